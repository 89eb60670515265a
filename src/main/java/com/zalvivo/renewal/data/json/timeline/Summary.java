/*
 * Per-day counts of timeline entries by kind, keyed by a yyyy-MM-dd date string. One shared static
 * formatter writes date from a Calendar and parses it back in getCalendar. The hasValue overloads
 * say whether a day has entries, filtered by a type name, a list of names or a Timeline type
 * constant. With no filter, each falls back to the plain total check.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Summary {
    public int sonography;
    public int memo;
    public int photo;
    public int voice;
    public int post;
    public int order;
    public String date;
    /**
     * Shared by every instance and by the static getCalendar, so writing and parsing the date use
     * the same pattern.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

    public Summary(Calendar cal) {
        date = formatter.format(cal.getTime());
    }

    public Summary() {
    }

    public Calendar getCalendar() {
        return getCalendar(date);
    }

    /**
     * Returns null instead of throwing when the text does not match yyyy-MM-dd, so callers must
     * check the result.
     */
    public static Calendar getCalendar(String date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(formatter.parse(date));
            return cal;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null or empty name means no filter. 'diary' counts memo, photo, voice and sonography but
     * not post or order, so a day with only a post gives false for 'diary'. Any unrecognised name
     * gives false.
     */
    public boolean hasValue(String timelineType) {
        if (TextUtils.isEmpty(timelineType)) {
            return hasValue();
        } else if ("diary".equals(timelineType)) {
            return memo != 0 || photo != 0 || voice != 0 || sonography != 0;
        } else if ("sonography".equals(timelineType)) {
            return sonography != 0;
        } else if ("post".equals(timelineType)) {
            return post != 0;
        } else if ("order".equals(timelineType)){
            return order != 0;
        }
        return false;
    }

    /**
     * Any listed entry among memo, photo, voice, sonography, post and order with a non-zero
     * count makes the result true. For ["post","memo"] both post and memo are checked.
     */
    public boolean hasValue(ArrayList<String> summaryTypes){
        if (summaryTypes == null || summaryTypes.size() == 0) {
            return hasValue();
        } else if (summaryTypes.contains("memo") && memo != 0) {
            return true;
        } else if (summaryTypes.contains("photo") && photo != 0) {
            return true;
        } else if (summaryTypes.contains("voice") && voice != 0) {
            return true;
        } else if (summaryTypes.contains("sonography") && sonography != 0) {
            return true;
        } else if (summaryTypes.contains("post") && post != 0) {
            return true;
        } else if (summaryTypes.contains("order") && order != 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps a Timeline TYPE_ constant to its count. TYPE_NOTICE, TYPE_NONE and any other unlisted
     * value leave count at zero and return false.
     */
    public boolean hasValue(int type) {
        int count = 0;
        switch (type) {
            case Timeline.TYPE_MEMO:
                count = memo;
                break;
            case Timeline.TYPE_PHOTO:
                count = photo;
                break;
            case Timeline.TYPE_VOICE:
                count = voice;
                break;
            case Timeline.TYPE_SONOGRAPHY:
                count = sonography;
                break;
            case Timeline.TYPE_POST:
                count = post;
                break;
            case Timeline.TYPE_ORDER:
                count = order;
                break;
            default:
                break;
        }
        return count != 0;
    }

    /**
     * True when the six counts do not sum to zero; for example, memo 2 with the rest 0 sums to 2
     * and gives true.
     */
    public boolean hasValue() {
        return (memo + photo + voice + sonography + post + order) != 0;
    }

    @Override
    public String toString() {
        return "Summary [date=" + date + ", sonography=" + sonography + ", memo=" + memo + ", photo=" + photo + ", voice=" + voice + ", post=" + post + ", order=" + order + "]";
    }


}
