/*
 * Parses server date strings into Date and Calendar values and formats them back, using shared
 * SimpleDateFormat instances fixed to the Korean locale. convert chooses a pattern from the
 * string's shape and falls back to reading the text as epoch milliseconds. getCalendar builds on
 * convert and can cut the time to midnight, which DateCounter relies on for whole-day counts.
 * getTodayCalendar supplies the current day at midnight.
 */
package com.zalvivo.renewal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.zalvivo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateHelper {

    /**
     * ISO-style pattern with a numeric zone offset, used by convert for strings containing T and
     * by format.
     */
    @SuppressLint("SimpleDateFormat")
	static SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREA);
    
    @SuppressLint("SimpleDateFormat")
	static SimpleDateFormat formatter2 = new SimpleDateFormat(
            "yyyy-MM-dd' 'HH:mm:ss.S", Locale.KOREA);
    
    @SuppressLint("SimpleDateFormat")
	static SimpleDateFormat formatter3 = new SimpleDateFormat(
            "yyyy.MM.dd' 'HH:mm", Locale.KOREA);
    
    @SuppressLint("SimpleDateFormat")
	static SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy.MM.dd",
            Locale.KOREA);
    
    @SuppressLint("SimpleDateFormat")
	static SimpleDateFormat formatter5 = new SimpleDateFormat(
            "yyyy-MM-dd' 'HH:mm:ss", Locale.KOREA);

    public static Date convert(String dateString) {
        try {
        	
        	if (dateString != null) {
        		
        		// A string of 10 characters or fewer, such as a yyyy-MM-dd date, gets a midnight
        		// time and a +0900 offset appended so it matches the T pattern.
        		if (dateString.length() <= 10) dateString += "T00:00:00+0900";
        		
        		// Strings with T use the ISO pattern, strings of exactly 19 characters use
        		// yyyy-MM-dd HH:mm:ss, and anything else uses the pattern with a fractional part.
        		return 
                        dateString.contains("T")
                                ? formatter.parse(dateString)
                                : dateString.length() == 19 ? formatter5.parse(dateString) : formatter2
                                        .parse(dateString);
        	} else {
        		
                // A null string yields the current time, not null.
                return new Date();
        	}
        	
        } catch (ParseException e) {
        	
            // If no pattern fits, the text is tried as milliseconds since the epoch; null is
            // returned only when that also fails.
            final Date d;
            try {
                d = new Date(Long.parseLong(dateString));
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
                return null;
            }
            return d;
        }
    }

    public static Calendar getCalendar(String dateString) {
        return getCalendar(dateString, false);
    }

    public static Calendar getCalendar(String dateString, boolean removeTime) {
        Calendar date = Calendar.getInstance();
        // When convert returns null, the calendar keeps the current time from
        // Calendar.getInstance.
        if (convert(dateString) != null) {
            date.setTime(convert(dateString));
            if (removeTime) {
                date.set(Calendar.HOUR_OF_DAY, 0);
                date.set(Calendar.MINUTE, 0);
                date.set(Calendar.SECOND, 0);
                date.set(Calendar.MILLISECOND, 0);
            }
        }
        return date;
    }

    public static String format(Calendar calendar) {
        try {
            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only 0 selects yyyy.MM.dd; any other value, including both constants equal to 1, selects
     * yyyy.MM.dd HH:mm.
     */
    public static final int TYPE_FORMATTER_YYYY_MM_DD = 0;
    public static final int TYPE_FORMATTER_YYYY_MM_DD_HH_MM2 = 1;
    public static final int TYPE_FORMATTER_YYYY_MM_DD_HH_MM = 1;
    
    public static String getRelativeDateTimeString(String dateString,
            int dateFormatterType) {
        // A string that convert cannot read shows as an empty date.
        final Date date = convert(dateString);
        if (date == null)
            return "";
        if (dateFormatterType == TYPE_FORMATTER_YYYY_MM_DD)
            return formatter4.format(date);
        else
            return formatter3.format(date);
    }

    /**
     * Any exception, such as one from a null calendar, is logged and reported as false.
     */
    public static boolean isToday(Calendar calendar) {
        boolean isToday = false;
        try {
            isToday = DateUtils.isToday(calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isToday;
    }

    public static Calendar getTodayCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String getLastUpdatedLabel(Context context) {
		String lastUpdatedLabel = context.getString(R.string.last_modified);
        Date today = new Date();
        // The pattern comes from a string resource, so the label's date layout follows the app's
        // resources.
        SimpleDateFormat formatter2 = new SimpleDateFormat(
        		context.getString(R.string.date_format_long), Locale.KOREA);
        lastUpdatedLabel = String.format(lastUpdatedLabel, formatter2.format(today));
			return lastUpdatedLabel;
	};
}
