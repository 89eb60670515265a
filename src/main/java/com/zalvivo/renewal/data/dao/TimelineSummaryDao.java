/*
 * Reads daily timeline summaries from one fixed provider address and turns them into cursor rows,
 * storing each summary as JSON beside its date. The three-argument buildCursor walks calendar days
 * from a start date, pairing each day with a stored summary when the dates match and emitting an
 * empty Summary for that day otherwise, so the cursor has exactly one row per day.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.timeline.Summary;
import com.zalvivo.renewal.util.DateHelper;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class TimelineSummaryDao extends AbstractDao<Summary>{
    public TimelineSummaryDao(Context context) {
        super(context);
    }

    public static final String[] COLUMNS = {
        BaseColumns._ID, 
        "date",
        "summary"
        };

    @Override
    public Uri getContentUri(Summary entity) {
        return TimelineProvider.TIMELINE_SUMMARY_URI;
    }

    @Override
    protected ContentValues toContentValues(Summary snapshot) {
        // Returns null, so this DAO supplies no values for writes.
        return null;
    }

    @Override
    public Summary buildObject(Cursor cursor) {
        Summary summary = new Summary();

        if (cursor != null) {
            try {
                String sn = cursor.getString(cursor.getColumnIndex("summary"));
                // On a lookup or parse failure the error is printed and the empty default Summary
                // is returned.
                summary = sGson.fromJson(sn, Summary.class);
            } catch(JsonSyntaxException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return summary;
    }

    static String printCalendar(Calendar cal) {
        // Calendar.MONTH is zero-based, hence the +1: a January date prints as month 1.
        return "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + " " + DateHelper.format(cal);
    }

    // One row per day from startDate up to endDate; days without a stored summary get an empty one.
    public Cursor buildCursor(Collection<Summary> data, String startDate, String endDate) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        Calendar startCal = Summary.getCalendar(startDate);
        Calendar endCal = Summary.getCalendar(endDate);
        Iterator<Summary> iterator = data.iterator();

        Calendar summaryCal = null;
        Summary itemSummary = null;

        // The end day is excluded: start day 1 and end day 4 give rows for days 1, 2 and 3; if
        // either calendar is null the cursor is empty.
        while(startCal != null 
                && endCal != null 
                && startCal.compareTo(endCal) < 0) {

            // Data is assumed sorted by date and at most one per day; a summary dated before the
            // current day is never matched and is passed over.
            while (iterator.hasNext() && (itemSummary == null || summaryCal.compareTo(startCal) < 0)) {
                itemSummary = iterator.next();
                summaryCal = itemSummary.getCalendar();
            } 

            // Calendar.compareTo compares instants, so a match needs the summary calendar to equal
            // the day's calendar exactly, time fields included.
            if (itemSummary != null && summaryCal.compareTo(startCal) == 0) {
                Summary item = itemSummary;
                cursor.newRow()
                .add(Integer.valueOf(item.date.hashCode()))
                .add(item.date)
                .add(sGson.toJson(item));
                // Clearing the held summary makes the inner loop fetch the next one; a summary
                // dated after the current day stays held until its day comes.
                itemSummary = null;
            } else {
                Summary item = new Summary(startCal);
                cursor.newRow()
                .add(Integer.valueOf(item.date.hashCode()))
                .add(item.date)
                .add(sGson.toJson(item));
            }

            startCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return cursor;
    }
            
    @Override
    public Cursor buildCursor(Collection<Summary> data) {
        return null;
    }

}
