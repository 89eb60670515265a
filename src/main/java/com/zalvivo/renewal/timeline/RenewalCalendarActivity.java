/*
 * Diary calendar: the month grid (TimelineCalendarFragment) above the timeline of the chosen day
 * (RenewalTimelineFragment). The "month" and "date" extras (Calendar) pick the month shown and the
 * day whose entries are listed; without them the current month and today are used. A tap on a day
 * lists that day's entries, and a month change lists the whole month.
 */
package com.zalvivo.renewal.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.util.Calendar;

public class RenewalCalendarActivity extends BaseActivity implements TimelineCalendarFragment.OnChangeCalendarDateListener {
	public static final String TAG = "RenewalCalendarActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		setTitlebarTitle(R.string.diary);
		setContentView(R.layout.calendar_main);

		if (savedInstanceState == null) {
			Calendar month = (Calendar) getIntent().getSerializableExtra("month");
			Calendar date = (Calendar) getIntent().getSerializableExtra("date");
			if (month == null) {
				month = Calendar.getInstance();
			}
			if (date == null) {
				date = month;
			}

			Bundle calendarArgs = new Bundle();
			calendarArgs.putString("month", DateHelper.format(month));
			Bundle timelineArgs = new Bundle();
			putDay(timelineArgs, date);

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.calendar, TimelineCalendarFragment.newInstance(calendarArgs))
					.replace(R.id.timeline, RenewalTimelineFragment.newInstance(timelineArgs))
					.commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reopened through CLEAR_TOP after a diary was saved on another day: show that day.
		Calendar date = (Calendar) intent.getSerializableExtra("date");
		if (date != null) {
			Bundle month = new Bundle();
			month.putString("month", DateHelper.format(date));
			TimelineCalendarFragment calendar = (TimelineCalendarFragment) getSupportFragmentManager().findFragmentById(R.id.calendar);
			if (calendar != null) {
				calendar.changeArgument(month);
			}
			onSelectCalendarDate(date);
		}
	}

	/** since is the start of the day and until its end, in the format the timeline list sends. */
	private static void putDay(Bundle args, Calendar date) {
		Calendar since = (Calendar) date.clone();
		since.set(Calendar.HOUR_OF_DAY, 0);
		since.set(Calendar.MINUTE, 0);
		since.set(Calendar.SECOND, 0);
		since.set(Calendar.MILLISECOND, 0);
		Calendar until = (Calendar) since.clone();
		until.add(Calendar.DAY_OF_YEAR, 1);
		until.add(Calendar.MILLISECOND, -1);
		args.putString("since", DateHelper.format(since));
		args.putString("until", DateHelper.format(until));
	}

	private void changeTimeline(Bundle args) {
		FragmentManager fm = getSupportFragmentManager();
		RenewalTimelineFragment timeline = (RenewalTimelineFragment) fm.findFragmentById(R.id.timeline);
		if (timeline != null) {
			timeline.changeArgument(args);
		}
	}

	@Override
	public void onSelectCalendarDate(Calendar calendar) {
		Log.d(TAG, "onSelectCalendarDate " + DateHelper.format(calendar));
		Bundle args = new Bundle();
		putDay(args, calendar);
		changeTimeline(args);
	}

	@Override
	public void onSelectCalendarMonth(Calendar calendar) {
		Log.d(TAG, "onSelectCalendarMonth " + DateHelper.format(calendar));
		Calendar since = (Calendar) calendar.clone();
		since.set(Calendar.DAY_OF_MONTH, 1);
		Calendar until = (Calendar) since.clone();
		until.add(Calendar.MONTH, 1);
		until.add(Calendar.DAY_OF_YEAR, -1);
		Bundle first = new Bundle();
		putDay(first, since);
		Bundle last = new Bundle();
		putDay(last, until);
		Bundle args = new Bundle();
		args.putString("since", first.getString("since"));
		args.putString("until", last.getString("until"));
		changeTimeline(args);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_diary_26);
	}
}
