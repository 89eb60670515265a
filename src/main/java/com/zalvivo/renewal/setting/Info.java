/*
 * Holds a guide type, pregnancy period or baby care, plus a separate week for each type, and
 * builds the weekly guide URL for the current one. setWeek clamps the value to the current type's
 * range, and setType keeps each type's stored week, so switching back restores it. getWeek falls
 * back to 1 when nothing usable is stored.
 */
package com.zalvivo.renewal.setting;

import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

import java.util.EnumMap;
import java.util.Map;

class Info {
    public static final int MIN_PERIOD = 1;
    /**
     * PERIOD weeks are clamped to 1 to 40, and BABYCARE weeks to 1 to 100.
     */
    public static final int MAX_PERIOD = 40;
    private static final int MIN_WEEK = 1;
    public static final int MAX_WEEK = 100;
    public static final int MIN_MONTH = 0;
    public static final int MAX_MONTH = 24;
    private static final String WEEKA = "weekA";
    private final Map<Type, Integer> weeks;

    enum Type {
        PERIOD, BABYCARE,
    }

    private Type type;

    public Info(Type type, int week) {
        this.type = type;
        weeks = new EnumMap<Info.Type, Integer>(Info.Type.class);
        weeks.put(Info.Type.PERIOD, 1);
        weeks.put(Info.Type.BABYCARE, 1);
        // Both types are seeded with 1 before setWeek runs, so put always returns an earlier value
        // and the unboxing there gets a number.
        setWeek(week);
    }

    public Type getType() {
        return type;
    }

    public Type setType(Type type) {
        Type old = this.type;
        this.type = type;
        return old;
    }

    public int getWeek() {
        if (weeks == null || type == null) {
            return 1;
        }
        try {
            return weeks.get(type) != null ? weeks.get(type) : 1;
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return 1;
    }

    public boolean setWeek(int week) {
        switch (type) {
            case PERIOD:
                // Example: week 45 becomes 40 and week 0 becomes 1 for PERIOD.
                week = Math.min(Math.max(week, MIN_PERIOD), MAX_PERIOD);
                break;
            case BABYCARE:
                week = Math.min(Math.max(week, MIN_WEEK), MAX_WEEK);
                break;
        }
        if (weeks != null) {
            try {
                int old = weeks.put(type, week);
                // True only when the stored week actually changed.
                return old != week;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
        return false;
    }

    public String getInfoURL() {
        return getInfoURL(type, getWeek());
    }

    private static String getInfoURL(Type type, int week) {
        Uri.Builder builder;
        switch (type) {
            case PERIOD:
                builder = Uri.parse("http://www.weekly-guide.example/weekinfo/smart_pregweek.asp").buildUpon();
                break;
            case BABYCARE:
                builder = Uri.parse("http://www.weekly-guide.example/weekinfo/smart_babyweek.asp").buildUpon();
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        // The week is sent as the weekA query parameter on the type's page.
        builder.appendQueryParameter(WEEKA, String.valueOf(week));
        return builder.build().toString();
    }

}
