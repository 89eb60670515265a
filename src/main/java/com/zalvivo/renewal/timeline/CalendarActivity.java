/*
 * The diary calendar under its earlier name, which BaseActivity still tells apart among the
 * screens it returns from; it shows the same calendar and day timeline as RenewalCalendarActivity.
 */
package com.zalvivo.renewal.timeline;

public class CalendarActivity extends RenewalCalendarActivity {
}
