/*
 * Lets the user write or edit the text comment on a sonography timeline entry and save it.
 * onCreate shows the entry date from the inherited calendar on a disabled date button and preloads
 * the existing description when a timeline is present. The save menu item checks the trimmed text,
 * logs one of two events, copies the text and date into the timeline and posts it through the
 * inherited doPostTimeline.
 */
package com.zalvivo.renewal.timeline.sonography;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.timeline.diary.AbstractDiaryWriteActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SonographyCommentActivity extends AbstractDiaryWriteActivity implements View.OnClickListener {
    /**
     * Logging
     */
    public static final String TAG = "DiaryVoiceActivity";

    Button mBtnDate = null;
    EditText mEtxtComment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sonography_comment);

        setContentView(R.layout.diary_memo);
        mBtnDate = findViewById(R.id.btn_date);
        // Medium date style in the Korean locale; updateUi uses the same format, so both paths
        // show the date identically.
        mBtnDate.setText(SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
        mBtnDate.setEnabled(false);

        mEtxtComment = findViewById(R.id.etxt_diary);
        mEtxtComment.setHint(R.string.please_write_sonography_comment);
        // With no timeline, the field starts empty and shows only the hint.
        if (mTimeline != null) {
            mEtxtComment.setText(mTimeline.sonography.description);
        }
    }

    @Override
    protected void updateUi() {
        mBtnDate.setText(SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            String comment = mEtxtComment.getText().toString().trim();
            // Whitespace-only input was trimmed to empty above, so it is rejected with a focus
            // move and a toast, and nothing is posted.
            if (isEmptyString(comment)) {
                mEtxtComment.requestFocus();
                showToastMessage(R.string.message_required);
            } else if (mTimeline == null) {
                // Without a timeline there is no sonography to comment on, so save closes the
                // screen as cancel does.
                finish();
            } else {
                // Picks the event by whether a non-empty description existed before this save, so
                // this check must run before the assignment below overwrites it.
                if (mTimeline.sonography.description != null && mTimeline.sonography.description.length() > 0) {
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_85));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_84));
                }

                mTimeline.sonography.description = comment;
                // The local time comes from the same calendar shown on the date button, formatted
                // by DateHelper.
                mTimeline.local_time = DateHelper.format(mCalendar);
                doPostTimeline(mTimeline);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_date) {
            showDatePicker();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.google_log_diary_83);
    }
}
