package com.elvoro.calendarview;

/**
 * Told when a day of the calendar is tapped.
 */
public interface CalendarDatePick {
    void onDatePick(MonthPagerAdapter.CalendarCell calendarCell);
}
