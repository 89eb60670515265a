/*
 * Holds one guide-page selection, a type plus a week, and turns it into a web address. A separate
 * week is kept for each type in an EnumMap, so after setType the getters and setters act on the
 * week last stored for the new type. The constructor seeds both weeks with 1 and assigns the type
 * before calling setWeek, whose switch reads it.
 */
package com.zalvivo.renewal.setting;

import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

class NewPregInfo {
    public static final int MAX_PERIOD = 40;
    public static final int MIN_PERIOD = 1;
    public static final int MAX_MONTH = 24;
    public static final int MIN_MONTH = 0;
    public static final int MAX_WEEK = 100;
    private static final int MIN_WEEK = 1;

    enum Type {
        PERIOD,
        BABYCARE
    }

    private Type type;
    /**
     * Both keys are filled in the constructor, so put in setWeek always returns a stored value to
     * unbox.
     */
    private final Map<Type, Integer> weeks;
    private String mainUrl;
    private String babyIdx;

    public NewPregInfo(Type type, int week, String babyIdx, String mainUrl) {
        this.type = type;
        weeks = new EnumMap<>(Type.class);
        weeks.put(Type.PERIOD, MIN_WEEK);
        weeks.put(Type.BABYCARE, MIN_WEEK);
        setMainUrl(mainUrl);
        setBabyIdx(babyIdx);
        setWeek(week);
    }

    public Type getType() {
        return type;
    }

    public Type setType(Type type) {
        final Type oldType = this.type;
        this.type = type;
        return oldType;
    }

    public int getWeek() {
        int week = MIN_WEEK;
        if (weeks != null && type != null && weeks.get(type) != null)
            week = weeks.get(type);
        return week;
    }

    /**
     * Clamps to 1..100 for BABYCARE or 1..40 for PERIOD before storing: 0 becomes 1, and 150 on
     * BABYCARE becomes 100. Returns true only when the stored week changed.
     */
    public boolean setWeek(int week) {
        switch (type) {
            case BABYCARE:
                week = Math.min(Math.max(week, MIN_WEEK), MAX_WEEK);
                break;
            case PERIOD:
                week = Math.min(Math.max(week, MIN_WEEK), MAX_PERIOD);
                break;
        }
        final int oldWeek = weeks.put(type, week);
        return oldWeek != week;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getBabyIdx() {
        return babyIdx;
    }

    public void setBabyIdx(String babyIdx) {
        this.babyIdx = babyIdx;
    }

    public String getInfoURL() {
        return getInfoURL(type, getWeek(), getBabyIdx(), getMainUrl());
    }

    /**
     * With a main URL both types share one address, so BABYCARE weeks are shifted past the 40
     * pregnancy weeks: BABYCARE week 3 is sent as week=43. Without one, each type has its own
     * fixed address and the week is sent unshifted. babyIdx is added only when it is non-empty.
     */
    private static String getInfoURL(Type type, int week, String babyIdx, String mainUrl) {
        final Uri.Builder builder;
        if (mainUrl != null) {
            builder = Uri.parse(mainUrl).buildUpon();
            if (type == Type.BABYCARE)
                week += MAX_PERIOD;
        } else {
            switch (type) {
                case PERIOD:
                    builder = Uri.parse("http://www.weekguide.example/weekinfo/smart_pregweek.asp").buildUpon();
                    break;
                case BABYCARE:
                    builder = Uri.parse("http://www.weekguide.example/weekinfo/smart_babyweek.asp").buildUpon();
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
        if (babyIdx != null && !babyIdx.isEmpty())
            builder.appendQueryParameter("babyIdx", babyIdx);
        return builder.appendQueryParameter("week", String.valueOf(week))
                .build().toString();
    }

}
