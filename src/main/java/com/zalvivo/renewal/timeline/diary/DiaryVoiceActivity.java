/*
 * Voice diary editor built on AbstractDiaryWriteActivity, like the memo and photo editors: the
 * record button opens SoundRecorder for a result, play and stop listen to the recording (or to the
 * stored sound when editing), and saving needs text and, for a new entry, a recording. The sound
 * goes up as the voice part of the write through TimelineHelper.
 */
package com.zalvivo.renewal.timeline.diary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.AudioPlayer2;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.soundrecorder.SoundRecorder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DiaryVoiceActivity extends AbstractDiaryWriteActivity implements View.OnClickListener {
  public static final String TAG = "DiaryVoiceActivity";
  public final static int ACTIVITY_RESULT_CODE_RECORD = 669;

  private Button mBtnDate;
  private EditText mEtxtText;
  private ProgressBar mProgressBar;
  private TextView mTxtTime;
  private View mAreaPlayControl;
  private AudioPlayer2 mAudioPlayer;
  /**
   * Null means no recording. An http or https scheme is the sound already stored, any other
   * scheme a new recording that still needs uploading.
   */
  Uri mAudioUri;

  /**
   * Polls the player every 100 ms while it is playing, moving the bar and the time text to the
   * current position. As soon as the player is in any other state, the loop stops reposting itself
   * and fills the bar to its maximum.
   */
  private final Runnable mProgressUpdater = new Runnable() {
    @Override
    public void run() {
      if (mAudioPlayer.state() == AudioPlayer2.STATE.PLAYING_STATE) {
        mProgressBar.setProgress(mAudioPlayer.current());
        mTxtTime.setText(formatTime(mAudioPlayer.current()));
        mProgressBar.postDelayed(this, 100);
      } else {
        mProgressBar.setProgress(mProgressBar.getMax());
      }
    }
  };

  /**
   * Every state change posts mProgressUpdater. On entering the playing state the loop starts; on
   * any other state the bar is filled once.
   */
  private final AudioPlayer2.OnStateChangedListener mAudioPlayerListener = new AudioPlayer2.OnStateChangedListener() {
    @Override
    public void onStateChanged(AudioPlayer2.STATE state) {
      if (mAudioPlayer.state() == AudioPlayer2.STATE.PLAYING_STATE) {
        // The bar's maximum is set to the duration when playback starts, so the millisecond
        // positions from current() map straight onto it.
        mProgressBar.setMax(mAudioPlayer.duration());
      }
      mProgressBar.post(mProgressUpdater);
    }

    @Override
    public void onError(AudioPlayer2.ERROR error) {
      Log.d(TAG, "onError: error=" + error);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When editing, the stored sound's uri is preferred, with its link parsed as a fallback.
    // Either way mAudioUri normally has an http(s) scheme here, so saving will not upload it
    // again.
    if (mTimeline != null && mTimeline.voice != null && mTimeline.voice.sound != null) {
      mAudioUri = mTimeline.voice.sound.uri;
      if (mAudioUri == null && mTimeline.voice.sound.link != null) {
        mAudioUri = Uri.parse(mTimeline.voice.sound.link);
      }
    }

    setTitle(R.string.voice);
    setContentView(R.layout.diary_voice);

    mBtnDate = findViewById(R.id.btn_date);
    mBtnDate.setOnClickListener(this);
    findViewById(R.id.btn_rec).setOnClickListener(this);
    findViewById(R.id.btn_play).setOnClickListener(this);
    findViewById(R.id.btn_stop).setOnClickListener(this);
    mEtxtText = findViewById(R.id.etxt_text);
    mProgressBar = findViewById(R.id.progressbar);
    mTxtTime = findViewById(R.id.txt_time);
    mAreaPlayControl = findViewById(R.id.area_play_control);
    mAudioPlayer = new AudioPlayer2(this, mAudioPlayerListener);

    if (mTimeline != null && mTimeline.voice != null) {
      mEtxtText.setText(mTimeline.voice.text);
    }
  }

  /**
   * Drops the sub-second remainder, then splits into minutes and seconds. For example, 125400 ms
   * gives 125 s, shown as "02:05". Minutes are not capped at 59.
   */
  private static String formatTime(int millis) {
    int seconds = millis / 1000;
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateUi();
  }

  /**
   * Stops playback so the sound does not go on after the screen is left.
   */
  @Override
  protected void onPause() {
    super.onPause();
    mAudioPlayer.stopPlayback();
  }

  @Override
  protected void updateUi() {
    // The date button shows mCalendar, the date the entry is saved under, in Korean medium date
    // style.
    mBtnDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
    // With no recording, the play controls are hidden and play and stop are disabled.
    mAreaPlayControl.setVisibility(mAudioUri == null ? View.GONE : View.VISIBLE);
    findViewById(R.id.btn_play).setEnabled(mAudioUri != null);
    findViewById(R.id.btn_stop).setEnabled(mAudioUri != null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_save) {
      // The text is checked before the recording, so an empty text is reported first even when
      // both are missing.
      String text = mEtxtText.getText().toString().trim();

      if (isEmptyString(text)) {
        showToastMessage(R.string.message_required);
        mEtxtText.requestFocus();
        return true;
      }
      // Only a new entry needs a recording; an edited entry may keep its stored sound.
      if (mTimeline == null && mAudioUri == null) {
        showToastMessage(R.string.no_record);
        return true;
      }

      if (mTimeline == null) {
        Timeline timeline = new Timeline(text, new Sound(mAudioUri));
        // The entry's local time comes from the date chosen with the date button.
        timeline.local_time = DateHelper.format(mCalendar);
        doPostTimeline(timeline);
      } else {
        mTimeline.voice.text = text;
        // Only a new recording replaces the stored sound.
        if (mAudioUri != null && !mAudioUri.getScheme().startsWith("http")) {
          mTimeline.voice.sound = new Sound(mAudioUri);
        }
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
    if (id == R.id.btn_date) {
      showDatePicker();
    } else if (id == R.id.btn_rec) {
      // Playback is stopped before leaving for the recorder.
      mAudioPlayer.stopPlayback();
      Intent intent = new Intent(this, SoundRecorder.class);
      intent.setType("audio/3gpp2");
      startActivityForResult(intent, ACTIVITY_RESULT_CODE_RECORD);
    } else if (id == R.id.btn_play) {
      // Play only starts from the idle state, so tapping it again while a sound plays does not
      // restart it.
      if (mAudioUri != null && mAudioPlayer.state() == AudioPlayer2.STATE.IDLE_STATE) {
        mAudioPlayer.startPlayback(mAudioUri);
      }
    } else if (id == R.id.btn_stop) {
      mAudioPlayer.stopPlayback();
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mAudioUri = savedInstanceState.getParcelable("mAudioUri");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("mAudioUri", mAudioUri);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + intent);

    // A cancelled recording and an empty result each show an alert and keep the previous
    // mAudioUri. Only a returned data URI replaces it. Because that URI's scheme is not http,
    // saving uploads it, and the following onResume shows the play controls.
    if (requestCode == ACTIVITY_RESULT_CODE_RECORD) {
      if (resultCode != Activity.RESULT_OK) {
        showAlertDialog(R.string.save_after_record);
      } else if (intent == null || intent.getData() == null) {
        showAlertDialog(R.string.no_record);
      } else {
        mAudioUri = intent.getData();
      }
    }
  }
}
