package com.elvoro.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Pages of months for the calendar pager. Page START_POSITION shows the base month (the month of
 * today until setMonth changes it), and each page before or after it the month before or after.
 * A page is a row of weekday names over six weeks of day cells; days of other months stay blank.
 * Selected days are marked, the current day more strongly, and tapping a day tells the pick
 * observer.
 */
public class MonthPagerAdapter extends PagerAdapter {

    static final int START_POSITION = 499;
    private static final int PAGE_COUNT = 1000;
    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;

    private static final int COLOR_SELECT_DAY = Color.parseColor("#FFE0B2");
    private static final int COLOR_CURRENT_DAY = Color.parseColor("#FF9300");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_TEXT_ON_CURRENT = Color.WHITE;

    private final Context context;
    private final ViewPager pager;
    private final Calendar baseMonth;
    private Calendar currentDay = null;
    private ArrayList<Calendar> selectDay = new ArrayList<>();
    private CalendarDatePick pickObserver;

    /**
     * A day cell; its date is the day at midnight, so it equals a Calendar parsed from that day's
     * date.
     */
    public static class CalendarCell extends TextView {
        private final Calendar date;

        CalendarCell(Context context, Calendar date) {
            super(context);
            this.date = date;
        }

        public Calendar getDate() {
            return date;
        }
    }

    public MonthPagerAdapter(LayoutInflater inflater, ViewPager pager) {
        this.context = inflater.getContext();
        this.pager = pager;
        this.baseMonth = firstDayOfMonth(Calendar.getInstance());
    }

    public void setPickObserver(CalendarDatePick pickObserver) {
        this.pickObserver = pickObserver;
    }

    /**
     * The day marked as current; null clears the mark.
     */
    public void setCurrentDay(Calendar currentDay) {
        this.currentDay = currentDay;
        notifyDataSetChanged();
    }

    public void setSelectDay(ArrayList<Calendar> selectDay) {
        this.selectDay = (selectDay == null) ? new ArrayList<>() : new ArrayList<>(selectDay);
        notifyDataSetChanged();
    }

    /**
     * Shows the given month on the page the pager is on now.
     */
    public void setMonth(Calendar month) {
        Calendar first = firstDayOfMonth(month);
        first.add(Calendar.MONTH, -(pager.getCurrentItem() - START_POSITION));
        baseMonth.setTimeInMillis(first.getTimeInMillis());
        notifyDataSetChanged();
    }

    /**
     * First day of the month on the pager's current page.
     */
    public Calendar getMonth() {
        return getMonth(pager.getCurrentItem());
    }

    private Calendar getMonth(int position) {
        Calendar month = (Calendar) baseMonth.clone();
        month.add(Calendar.MONTH, position - START_POSITION);
        return month;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are built again after every change of the marks or the month.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = buildMonthView(getMonth(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View buildMonthView(Calendar month) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        int firstDayOfWeek = month.getFirstDayOfWeek();

        LinearLayout header = newRow();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(COLOR_TEXT);
            name.setText(weekdays[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
            header.addView(name, new LinearLayout.LayoutParams(0, cellHeight, 1));
        }
        page.addView(header);

        Calendar day = (Calendar) month.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        day.add(Calendar.DAY_OF_MONTH, -offset);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = newRow();
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                CalendarCell cell = new CalendarCell(context, (Calendar) day.clone());
                cell.setGravity(Gravity.CENTER);
                if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    bindDay(cell);
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            page.addView(row);
        }
        return page;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private void bindDay(final CalendarCell cell) {
        Calendar date = cell.getDate();
        cell.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        cell.setTextColor(COLOR_TEXT);

        if (isSameDay(date, currentDay)) {
            cell.setBackgroundColor(COLOR_CURRENT_DAY);
            cell.setTextColor(COLOR_TEXT_ON_CURRENT);
            cell.setTypeface(null, Typeface.BOLD);
        } else {
            for (Calendar selected : selectDay) {
                if (isSameDay(date, selected)) {
                    cell.setBackgroundColor(COLOR_SELECT_DAY);
                    cell.setTypeface(null, Typeface.BOLD);
                    break;
                }
            }
        }

        cell.setOnClickListener(v -> {
            if (pickObserver != null) {
                pickObserver.onDatePick(cell);
            }
        });
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The first day of the month at midnight.
     */
    private static Calendar firstDayOfMonth(Calendar month) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        return first;
    }
}
