/*
 * Memo editor built on AbstractDiaryWriteActivity. After the base onCreate settles mTimeline and
 * mCalendar, it sets a new or edit title, fills the text box when editing, and shows the date on a
 * button that opens the picker. Saving requires non-blank text. It then either builds a new memo
 * Timeline or updates the existing one, and sets local_time from the chosen date before posting.
 */
package com.zalvivo.renewal.timeline.diary;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DiaryMemoActivity extends AbstractDiaryWriteActivity implements View.OnClickListener {
  public static final String TAG = "DiaryMemoActivity";

  Button mBtnDate = null;
  EditText mEtxt_diary = null;
  /**
   * onResume runs every time the screen returns, so this flag limits the screen-view event to once
   * per activity instance.
   */
  private boolean bCalledLogFirebaseAnalytics = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The base onCreate must run first because mTimeline and mCalendar are read below.
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
    }

    if (mTimeline == null) {
      setTitle(R.string.do_memo);
    } else {
      setTitle(R.string.do_memo_edit);
    }

    setContentView(R.layout.diary_memo);

    mBtnDate = findViewById(R.id.btn_date);
    mBtnDate.setOnClickListener(this);

    mEtxt_diary = findViewById(R.id.etxt_diary);

    // In edit mode the timeline must carry a memo, since its text is read without a null check.
    if (mTimeline != null)
      mEtxt_diary.setText(mTimeline.memo.text);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Refreshed on every resume, so a date restored from saved state is shown.
    mBtnDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
    if (bCalledLogFirebaseAnalytics == false) {
      bCalledLogFirebaseAnalytics = true;

      // New and edit sessions log different screen-view names.
      if (mTimeline == null) {
        AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_diary_71), DiaryMemoActivity.TAG);
      } else {
        AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_diary_77), DiaryMemoActivity.TAG);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else if (item.getItemId() == R.id.menu_save) {
      // Trimmed first, so whitespace-only input counts as empty and is rejected.
      String text = mEtxt_diary.getText().toString().trim();

      if (isEmptyString(text)) {
        mEtxt_diary.requestFocus();
        showToastMessage(R.string.message_required);
        // Returning true consumes the click without posting, so the user stays on the screen.
        return true;
      }

      if (mTimeline == null) {
        AppReport.logAction(getResources().getString(R.string.google_log_diary_72));
        Timeline timeline = new Timeline(text);
// 현재 선택된 날짜로 설정되게.
        timeline.local_time = DateHelper.format(mCalendar);
        doPostTimeline(timeline);
      } else {
        AppReport.logAction(getResources().getString(R.string.google_log_diary_78));
        // The existing object is changed in place and reposted, which keeps its other fields
        // intact.
        mTimeline.memo.text = text;
        mTimeline.local_time = DateHelper.format(mCalendar);
        doPostTimeline(mTimeline);
      }
    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  protected void updateUi() {
    // Same formatting as onResume, so the label matches after a date is picked.
    mBtnDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_date) {
      showDatePicker();
    }
  }
}
