/*
 * Turns due dates, birth dates and countdown seconds into display text for a pregnancy and baby
 * timeline. Day counts come from getDateDiff, which divides a millisecond gap by one day.
 * getPregnancyDays measures from a start 280 days before the due date, and WeekDate splits a day
 * count into weeks and leftover days. getPregnancyInfo combines these into a PregnancyInfo with
 * menu strings, counters and a help intent, taking one branch before the due date and another
 * after it. Dates are expected at midnight, as DateHelper.getTodayCalendar gives, so that
 * whole-day division stays exact.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Child;

import java.util.Calendar;

public class DateCounter {
    /**
     * Units in seconds, used by getRemainShoppingTime to split a second count into days, hours and
     * minutes.
     */
    private static final int ONE_MINUTE = 60;
	private static final int ONE_HOUR = 3600;
	private static final int ONE_DAY = 86400;

	/**
	 * Splits a day count into whole weeks and leftover days; for example, 45 days gives week 6 and
	 * dayWeekLeft 3.
	 */
	private static class WeekDate {
		public long week;
		public long dayWeekLeft;

		public WeekDate(long daysCount) {
			week = daysCount / 7;
			dayWeekLeft = daysCount % 7;
		}
	}

	/**
	 * Does the same split with a fixed 28-day month; for example, 60 days gives month 2 and
	 * dayMonthLeft 4.
	 */
	private static class MonthDate {
		public long month;
		public long dayMonthLeft;

		public MonthDate(long daysCount) {
			month = daysCount / 28;
			dayMonthLeft = daysCount % 28;
		}
	}

	/**
	 * Returns whole days from today to date1. The result is positive when date1 is later and
	 * negative when it is earlier. Integer division truncates toward zero, so a 1.5-day gap gives
	 * 1 and a -1.5-day gap gives -1, which is why callers pass midnight calendars. A null today
	 * means the current day at midnight.
	 */
	public static long getDateDiff(Calendar date1, Calendar today) {

		if (today == null) {
			today = DateHelper.getTodayCalendar();
		}

		return (date1.getTimeInMillis() - today.getTimeInMillis())
				/ (60l * 60l * 24l * 1000l);
	}

	/**
	 * Counts the days elapsed since the start date, which is the due date minus 280 days. The sign
	 * is flipped because getDateDiff measures start minus today. For example, a due date 100 days
	 * ahead puts the start 180 days back, so the result is 180. dueDate is cloned so the caller's
	 * calendar is not moved.
	 */
	public static long getPregnancyDays(Calendar dueDate, Calendar today) {
		Calendar startDate = (Calendar) dueDate.clone();
		startDate.add(Calendar.DAY_OF_MONTH, -280);
		return getDateDiff(startDate, today) * -1;
	}

	/**
	 * Treats the sonography date as "today" for getPregnancyDays, so the result is the pregnancy
	 * age on the day of the scan, formatted as weeks and days.
	 */
	public static String getSonographyDateInfomationString(Context context,
			String sonoDate, String dueDate) {
		if (sonoDate == null)
			throw new IllegalArgumentException();
		Calendar sono = DateHelper.getCalendar(sonoDate, true);
		Calendar due = DateHelper.getCalendar(dueDate, true);
		long pregnancyDays = getPregnancyDays(sono, due);

		// Outside 0 to 335 days, the scan is more than 280 days before the due date or more than
		// 55 days after it, and the call throws.
		if (pregnancyDays < 0 || pregnancyDays > 335)
			throw new IllegalArgumentException();
		WeekDate date = new WeekDate(pregnancyDays);
		return String.format(context.getString(R.string.due_date_info),
				date.week, date.dayWeekLeft);
	}

	/**
	 * Same as the method above but without the range check, so any day count is formatted as is.
	 * For example, -10 days yields week -1 and -3 leftover days, because Java division truncates
	 * toward zero.
	 */
	public static String getSonographyDateInfomationString2(Context context,
			String sonoDate, String dueDate) {
		if (sonoDate == null)
			throw new IllegalArgumentException();
		Calendar sono = DateHelper.getCalendar(sonoDate, true);
		Calendar due = DateHelper.getCalendar(dueDate, true);
		WeekDate date = new WeekDate(getPregnancyDays(sono, due));

		return String.format(context.getString(R.string.due_date_info),
				date.week, date.dayWeekLeft);
	}

	/**
	 * Result of getPregnancyInfo. The meaning of menu1 to menu4 depends on the branch taken, the
	 * counters are strings, and intent stays null when no help page is chosen.
	 */
	public static class PregnancyInfo {
		public String menu1;
		public String menu2;
		public String menu3;
		public String menu4;
		public String baby_month_count = "";
		public String baby_week_count = "";
		public long baby_week;
		public Intent intent;	// opens the matching help info page
	}

	/**
	 * Uses the current day at midnight as today.
	 */
	public static PregnancyInfo getPregnancyInfo(Context context,
												 Calendar dueDate, boolean isBBSMain) {
		return getPregnancyInfo(context, dueDate,
				DateHelper.getTodayCalendar(), isBBSMain);
	}

	// Counts steps of the given field until d1 passes d2; d1 is left at the last step not after d2.
	private static int getDateDiff(Calendar d1, Calendar d2, int type) {
		// The count includes the starting point itself. For example, with d1 on day 10 of a month,
		// d2 on day 20 two months later, and MONTH as the field, the result is 3 and d1 is left on
		// day 10 of d2's month, so callers subtract 1 to get full steps. If d1 is already after
		// d2, the result is 0 and d1 moves one step back.
		int steps = 0;
		while (!d1.after(d2)) {
			steps++;
			d1.add(type, 1);
		}
		d1.add(type, -1);
		return steps;
	}

	public static PregnancyInfo getPregnancyInfo(Context context,
												 Calendar dueDate_, Calendar today_, boolean isBBSMain) {

		PregnancyInfo r_info = new PregnancyInfo();
		// Midnight copies. In the after-birth branch, the year and month counters also advance
		// dueDate.
		Calendar today = (Calendar) today_.clone();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		Calendar dueDate = (Calendar) dueDate_.clone();
		dueDate.set(Calendar.HOUR_OF_DAY, 0);
		dueDate.set(Calendar.MINUTE, 0);
		dueDate.set(Calendar.SECOND, 0);
		dueDate.set(Calendar.MILLISECOND, 0);
		// Days from today to the due date; zero or more means still pregnant.
		long diff = getDateDiff(dueDate, today);
		int day_of_year_today = today.get(Calendar.DAY_OF_YEAR);
		int day_of_year_due = dueDate.get(Calendar.DAY_OF_YEAR);
		if (diff >= 0) {
			// A due date more than a full 280-day term away gets only an error message in menu1;
			// the other menus are left empty.
			if (diff > 280) {
				r_info.menu1 = context.getString(R.string.due_date_error);
				r_info.menu2 = "";
				r_info.menu3 = "";
				r_info.menu4 = "";
			} else {
				long pregnancyDays = getPregnancyDays(dueDate, today);
				WeekDate date = new WeekDate(pregnancyDays);
				// Week 0 gets no help intent; from week 1 on, the intent opens the help page for
				// that week.
				if (date.week == 0) {

				} else {
					Uri intentUri = Uri.withAppendedPath(Uri.parse("saybebe:///help/info/pregnancy/"+date.week), "");
					r_info.intent = new Intent(Intent.ACTION_VIEW, intentUri);
				}

				// On the due date itself the texts show a fixed 40 weeks and 0 days, and isBBSMain
				// chooses which strings fill menu1 to menu3.
				if (diff == 0) {
					if (!isBBSMain) {
						r_info.menu1 = String.format(
								context.getString(R.string.menu_due_date_info),
								40, 0);
						r_info.menu2 = context
								.getString(R.string.due_date_today);
						r_info.menu3 = String
								.format(context
										.getString(R.string.due_date_passed_week_preg),
										40);
					} else {
						r_info.menu1 = String
								.format(context
										.getString(R.string.due_date_passed_week),
										1);
						r_info.menu2 = context
								.getString(R.string.due_date_today_2);
						r_info.menu3 = String
								.format(context
										.getString(R.string.due_date_passed_week),
										1);
					}
					r_info.menu4 = String
							.format(context
									.getString(R.string.due_date_passed_week_preg_firebase),
									40);
				} else {
					// Example: a due date 100 days away gives 180 pregnancy days, shown as 25
					// weeks 5 days, with 100 as the countdown.
					r_info.menu1 = String.format(
							context.getString(R.string.menu_due_date_info),
							date.week, date.dayWeekLeft);
					r_info.menu2 = String.format(
							context.getString(R.string.menu_due_date_count),
							diff);
					r_info.menu3 = String
							.format(context
											.getString(R.string.due_date_passed_week_preg),
									date.week);
					r_info.menu4 = String
							.format(context
									.getString(R.string.due_date_passed_week_preg_firebase),
									date.week);
				}
				// Counts month steps from today up to the due date and reports the distance from
				// 10. For example, day 10 of one month to day 20 three months later gives a count
				// of 4 and a result of 6. This call steps the local today copy forward.
				r_info.baby_month_count = String.valueOf(Math.abs(getDateDiff(
						today, dueDate, Calendar.MONTH) - 10));
				r_info.baby_week_count = String.valueOf(date.week);
			}
		} else {
			// After the due date, d_day counts the birth day as day 1. For example, 10 days past
			// gives 11, and baby_week is then 11 / 7 + 1 = 2.
			long d_day = diff * -1 + 1;
			r_info.baby_week = d_day / 7 + 1;

			// full years since birth; moves dueDate forward by that many years
			int baby_full_year = getDateDiff(dueDate, today, Calendar.YEAR) - 1;
			// By now dueDate has moved to the last birthday on or before today, so this value is
			// zero or minus the days since that birthday. For example, -40 becomes 325 days to the
			// next birthday.
			long next_birthday = getDateDiff(dueDate, today);
			long days_to_next_birthday;
			if (next_birthday < 0) days_to_next_birthday = next_birthday + 365;
			else days_to_next_birthday = 365 - next_birthday;

			String str_age;
			String str_age_preg;
			String str_today;
			int baby_full_month;
			if (dueDate.equals(today)) {
				// birthday is today
				str_age = context.getResources().getString(R.string.desc_age_1) + baby_full_year
						+ context.getResources().getString(R.string.desc_age_2);
				str_age_preg = context.getResources().getString(R.string.desc_age_3) + baby_full_year
						+ context.getResources().getString(R.string.desc_age_4);
				// On the first birthday baby_full_year is 1, and that day has its own string.
				if (baby_full_year == 1) {
					str_today = context.getResources().getString(R.string.desc_today_frist_birthday);
				} else {
					str_today = context.getResources().getString(R.string.desc_today_age_1) + baby_full_year
							+ context.getResources().getString(R.string.desc_today_age_2);
				}
				baby_full_month = 0;
			} else {
				// full months past the last birthday
				baby_full_month = getDateDiff(dueDate, today, Calendar.MONTH) - 1;
				// Under two full years, the age is shown in months and weeks. w is the week within
				// the current month, counted from dueDate_ moved forward by all full months. For
				// example, 14 months and 10 days old gives months 14 and w = 11 / 7 + 1 = 2.
				if (baby_full_year < 2) {
					Calendar cal = (Calendar) dueDate_.clone();
					int months = baby_full_year * 12 + baby_full_month;
					cal.add(Calendar.MONTH, months);
					long w = getDateDiff(cal, today, Calendar.DAY_OF_YEAR) / 7 + 1;

					// Under one month old, only weeks are shown.
					if (baby_full_year == 0 && baby_full_month < 1) {
						str_age = context.getResources().getString(R.string.babycare) + " " + w
								+ context.getResources().getString(R.string.week);
						str_age_preg = context.getResources().getString(R.string.babycare) + " " + w
								+ context.getResources().getString(R.string.week);
					} else {
						str_age = context.getResources().getString(R.string.babycare) + " " + months
								+ context.getResources().getString(R.string.month_2) + w
								+ context.getResources().getString(R.string.week);
						str_age_preg = context.getResources().getString(R.string.babycare) + " " + months
								+ context.getResources().getString(R.string.month_3);
					}
				} else {
					// From two full years on, years and months are shown.
					str_age = context.getResources().getString(R.string.desc_age_1) + baby_full_year
							+ context.getResources().getString(R.string.desc_age_2_b) + baby_full_month
							+ context.getResources().getString(R.string.month_3);
					str_age_preg = context.getResources().getString(R.string.desc_age_3) + baby_full_year
							+ context.getResources().getString(R.string.desc_age_and_blank) + baby_full_month
							+ context.getResources().getString(R.string.month_3);
				}
				// Shows the days since birth and the days to the next birthday.
				str_today = context.getResources().getString(R.string.after_birth_2)
						+ d_day + context.getResources().getString(R.string.desc_days_and_next_brithday)
						+ days_to_next_birthday + context.getResources().getString(R.string.desc_days_left);
			}

			// A help intent is set only for weeks 1 to 100; later weeks leave intent null.
			if (r_info.baby_week > 0 && r_info.baby_week <= 100) {
				Uri intentUri = Uri.withAppendedPath(Uri.parse("saybebe:///help/info/baby/" + r_info.baby_week), "");
				r_info.intent = new Intent(Intent.ACTION_VIEW, intentUri);
			}

			int year_months = baby_full_year * 12;
			// While baby_full_year is 0, the month count is fixed at "1"; after that it is the
			// total number of months.
			r_info.baby_month_count = year_months == 0 ? "1" : String.valueOf(year_months + baby_full_month);
			r_info.menu1 = str_age;
			r_info.menu2 = str_today;
			r_info.menu3 = str_age;
			r_info.menu4 = str_age_preg;
			// Continues from the 40 pregnancy weeks, so week 2 after birth gives 42.
			r_info.baby_week_count = String.valueOf(r_info.baby_week + 40);
		}
		return r_info;
	}

	/**
	 * Formats a remaining time in seconds as an optional day count plus HH:mm:ss, followed by a
	 * status text. A status of "standby" picks a different trailing text, and zero or less gives
	 * the sale-ended text.
	 */
	public static String getRemainShoppingTime(long remainingSeconds,
			String goodsStatus, Context context) {
		String result = "";
		String bottomText = "";
		long dayLeft = 0;
		long minuteLeft = 0;
		long hourLeft = 0;
		long secondLeft = 0;

		bottomText = context.getResources().getString(R.string.desc_time_left);
		if (goodsStatus != null && !"".equals(goodsStatus)
				&& "standby".equals(goodsStatus))
			bottomText = context.getResources().getString(R.string.descafter_sales);

		if (remainingSeconds > 0) {
			// Example: 93784 seconds gives 1 day, 2 hours, 3 minutes and 4 seconds, shown as the
			// day count followed by " 02:03:04".
			dayLeft = remainingSeconds / ONE_DAY;
			hourLeft = (remainingSeconds - (dayLeft * ONE_DAY)) / ONE_HOUR;
			minuteLeft = (remainingSeconds - ((dayLeft * ONE_DAY) + (hourLeft * ONE_HOUR)))
					/ ONE_MINUTE;
			secondLeft = remainingSeconds
					- ((dayLeft * ONE_DAY) + (hourLeft * ONE_HOUR) + (minuteLeft * ONE_MINUTE));
			result = (dayLeft > 0 ? dayLeft
					+ context.getResources().getString(R.string.day) : "")
					+ String.format(" %02d", hourLeft)
					+ ":"
					+ String.format("%02d", minuteLeft)
					+ ":"
					+ String.format("%02d", secondLeft) + bottomText;
		} else {
			result = context.getResources().getString(R.string.desc_sale_end);
		}

		return result;
	}

	/**
	 * Returns a D-day label: "D-n" before the target, "D-DAY" on a due date, and "D+n" after it,
	 * counting the target day as day 1. A recorded birthday takes precedence over the due date.
	 * Children for whom isSubfertility is true get an empty string.
	 */
	public static String getD_Day(Child child) {
		if (child.isSubfertility()) {
			return "";
		}
		Calendar today = DateHelper.getTodayCalendar();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		boolean born = false;
		Calendar dday;
		if (child.Birthday != null && child.Birthday.length() > 0) {
			dday = child.getBirthday();
			born = true;
		} else {
			dday = child.getBabyDue();
		}
		// The calendar taken from child is truncated to midnight so getDateDiff counts whole days.
		dday.set(Calendar.HOUR_OF_DAY, 0);
		dday.set(Calendar.MINUTE, 0);
		dday.set(Calendar.SECOND, 0);
		dday.set(Calendar.MILLISECOND, 0);

		StringBuilder dDayText = new StringBuilder();
		long dDay = DateCounter.getDateDiff(dday, today);

		// On the birth day itself the label is "D+1", matching the rule used for later days; for
		// example, 5 days after gives "D+6".
		if (dDay == 0) {
			if (born) {
				dDayText.append("D+1");
			} else {
				dDayText.append("D-DAY");
			}
		}
		else if (dDay > 0) {
			dDayText.append("D-").append(dDay);
		} else {
			dDayText.append("D+").append(Math.abs(dDay) + 1);
		}

		return dDayText.toString();
	}
}
