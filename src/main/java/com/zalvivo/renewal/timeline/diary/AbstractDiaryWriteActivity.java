/*
 * Base screen for writing or editing a diary entry. onCreate turns the intent extras into a
 * Timeline (null when the entry is new) and a working Calendar, and keeps a copy of that starting
 * date. Subclasses show mCalendar, change it through showDatePicker and onSelectDate, and save
 * through doPostTimeline. On a 200 or 201 reply, onFinished closes the screen and reopens
 * RenewalCalendarActivity only when the saved date differs from the starting one.
 */
package com.zalvivo.renewal.timeline.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.timeline.RenewalCalendarActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;

import java.net.HttpURLConnection;
import java.util.Calendar;

public abstract class AbstractDiaryWriteActivity extends BaseActivity
    implements DatePickerDialogFragment.DatePickerDialogListener, RESTHelper.RestRequestListener<Timeline> {
  protected static final String TAG = "AbstractDiaryWriteActivity";

  /**
   * Built in onCreate with this activity as both context and listener, so doPostTimeline only
   * works after onCreate has run.
   */
  private TimelineHelper mHelper;

  /**
   * Null means a new entry and non-null means an edit; subclasses choose their title, logging and
   * save path from this.
   */
  protected Timeline mTimeline;
  /**
   * The date being edited. The picker changes this object in place, and it is saved and restored
   * across instance state.
   */
  protected Calendar mCalendar;
  protected String mDate;
  /**
   * Snapshot of the starting date, compared in onFinished against the created time the server
   * returns.
   */
  private Calendar mInitialCalendar;

  /**
   * Called after a date is picked so the subclass can redraw its date label from mCalendar.
   */
  protected abstract void updateUi();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(true);

    // Gson returns null for a null string, so a missing "timeline" extra leaves mTimeline null and
    // the screen treats the entry as new.
    mTimeline = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("timeline"), Timeline.class);
    mDate = getIntent().getStringExtra("date");

    if (mDate != null) {
      Log.d(TAG, "mDate=" + mDate);
      mCalendar = DateHelper.getCalendar(mDate);
    }
    Log.d(TAG, "mCalendar=" + mCalendar);

    // Precedence: an existing timeline's created time wins, then the "date" extra, then now. So a
    // new entry opened with a date extra starts on that date, and one opened without it starts
    // today.
    if (mTimeline == null) {
      if (mCalendar == null)
        mCalendar = Calendar.getInstance();
    } else {
      mCalendar = DateHelper.getCalendar(mTimeline.created);
    }

    // A clone, so later picker edits to mCalendar leave the snapshot unchanged.
    mInitialCalendar = (Calendar) mCalendar.clone();

    mHelper = new TimelineHelper(this, this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Calendar is Serializable. onRestoreInstanceState runs after onCreate, so the restored date
    // replaces the one derived from the intent, while mInitialCalendar still holds the intent's
    // date.
    outState.putSerializable("mCalendar", mCalendar);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    mCalendar = (Calendar) savedInstanceState.getSerializable("mCalendar");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.diary, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * this handles date picker
   */
  public void showDatePicker() {
    DatePickerDialogFragment frag = DatePickerDialogFragment.newInstance(mCalendar);
    frag.show(getSupportFragmentManager(), "datePicker");
  }

  @Override
  public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
    // Only year, month and day are copied, so the time of day is kept. Picking the 3rd for a 14:30
    // entry on the 1st gives the 3rd at 14:30.
    mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
    mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
    mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

    updateUi();
  }

  protected void doPostTimeline(Timeline timeline) {
    Log.d(TAG, "doPostTimeline");
    // The reply comes back through onFinished, because this activity was registered as the
    // helper's listener.
    mHelper.post(mHandler, timeline, mHelper.getPostParams(timeline), RESTHelper.REST_RESULT_WRITE_POST);
  }

  @Override
  public void onFinished(int resultCode, int resultType, Object obj) {
    Timeline timeline = (Timeline) obj;
    Log.d(TAG, "onFinished code:" + resultCode + " timeline:" + obj);

    // Only 200 and 201 are handled; any other code leaves the screen open and does nothing.
    switch (resultCode) {
    case HttpURLConnection.HTTP_OK:
    case HttpURLConnection.HTTP_CREATED:
      // The screen is closed first, and the calendar may still be started from this activity while
      // the callback is running.
      finish();

      Log.d(TAG, "mInitialCalendar:" + DateHelper.format(mInitialCalendar));
      if (timeline == null)
        return;

      Calendar cal = DateHelper.getCalendar(timeline.created);

      // 날짜가 바뀌지 않았다면 캘린더를 다시 열 필요가 없다.
      if (cal.get(Calendar.YEAR) == mInitialCalendar.get(Calendar.YEAR)
          && cal.get(Calendar.DAY_OF_YEAR) == mInitialCalendar.get(Calendar.DAY_OF_YEAR))
        return;

      Intent intent = new Intent(this, RenewalCalendarActivity.class);
      // The same Calendar goes in as both "month" and "date", so the calendar opens on the saved
      // entry's month with that day selected.
      intent.putExtra("month", cal);
      intent.putExtra("date", cal);
      // CLEAR_TOP removes the screens above an existing RenewalCalendarActivity in the task
      // instead of stacking a second copy.
      intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      break;
    }

  }

  @Override
  public void onChanged() {
  }

  @Override
  public String getScreenNameForEventLog() {
    return null;
  }
}
