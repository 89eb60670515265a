/*
 * Voice recorder screen that the diary write screens open for a result: record, stop, listen,
 * then accept (RESULT_OK with the file's Uri as data) or discard (RESULT_CANCELED). The intent's
 * type picks the container: "audio/3gpp2" records .3g2, anything else .3gp, both AMR narrowband.
 */
package com.zalvivo.renewal.util.soundrecorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.databinding.SoundRecorderBinding;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Screen state lives in nullable fields. A non-null mRecorder means recording, and a non-null
 * mPlayer means playing. A non-null mFile with no recorder means a finished take exists. updateUi
 * derives every button and label from these three fields.
 */
public class SoundRecorder extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SoundRecorder";
    private static final int REQUEST_CODE_RECORD_AUDIO = 3001;

    private SoundRecorderBinding mBinding;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private File mFile;
    private long mStartTime;
    private long mLength;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * While posted, this refreshes the elapsed time every 500 ms and reposts itself.
     * startRecording posts it and stop removes it, so it ticks only during a recording.
     */
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            updateTimer(SystemClock.elapsedRealtime() - mStartTime);
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebarTitle(R.string.voice);
        mBinding = SoundRecorderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.recordButton.setOnClickListener(this);
        mBinding.stopButton.setOnClickListener(this);
        mBinding.playButton.setOnClickListener(this);
        mBinding.acceptButton.setOnClickListener(this);
        mBinding.discardButton.setOnClickListener(this);
        mBinding.stateProgressBar.setVisibility(View.GONE);
        updateUi();
    }

    private boolean isRecording() {
        return mRecorder != null;
    }

    private boolean isPlaying() {
        return mPlayer != null;
    }

    private void updateTimer(long millis) {
        // Integer division truncates: 125400 ms gives 125 s, shown as 02:05.
        long seconds = millis / 1000;
        mBinding.timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void updateUi() {
        // mFile is set as soon as recording starts, so a take only counts as recorded once its
        // recorder is gone.
        boolean recorded = mFile != null && !isRecording();
        mBinding.recordButton.setEnabled(!isRecording() && !isPlaying());
        mBinding.stopButton.setEnabled(isRecording() || isPlaying());
        mBinding.playButton.setEnabled(recorded && !isPlaying());
        mBinding.exitButtons.setVisibility(recorded ? View.VISIBLE : View.INVISIBLE);
        mBinding.acceptButton.setEnabled(recorded);
        mBinding.stateLED.setVisibility(isRecording() ? View.VISIBLE : View.INVISIBLE);
        mBinding.stateMessage1.setText(isRecording() ? getString(R.string.voice) : "");
        mBinding.stateMessage2Layout.setVisibility(recorded ? View.GONE : View.VISIBLE);
        mBinding.stateMessage2.setText(recorded ? "" : getString(R.string.save_after_record));
        // Passing the recorder, or null once stopped, makes the meter swing only while recording.
        mBinding.uvMeter.setRecorder(mRecorder);
        // While recording, the timer runnable owns the text. Otherwise it shows the last take's
        // length, or 00:00 after deleteFile.
        if (!isRecording()) {
            updateTimer(mLength);
        }
    }

    private void startRecording() {
        // Without the permission, only the request is sent. Recording starts from
        // onRequestPermissionsResult once it is granted; a denial leaves the screen unchanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            return;
        }
        // A new take replaces the previous one: its file is deleted and the length is reset before
        // a new name is made.
        deleteFile();
        boolean threeGpp2 = "audio/3gpp2".equals(getIntent().getType());
        // The name is kept distinct by the current time in milliseconds, inside the app's cache
        // directory.
        mFile = new File(getCacheDir(), "record_" + System.currentTimeMillis() + (threeGpp2 ? ".3g2" : ".3gp"));
        MediaRecorder recorder = new MediaRecorder();
        // Any failure while configuring or starting releases the recorder and clears mFile, so
        // accept reports that nothing was recorded.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "startRecording failed: " + e);
            recorder.release();
            mFile = null;
            showToastMessage(R.string.failed);
            updateUi();
            return;
        }
        mRecorder = recorder;
        // The start time is taken only after start succeeded, so setup time is not counted in the
        // shown length.
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.post(mTimer);
        updateUi();
    }

    private void stop() {
        // The timer is removed first so it cannot overwrite the final length that updateUi shows.
        mHandler.removeCallbacks(mTimer);
        if (mRecorder != null) {
            // The take's length comes from the clock, not from the written file.
            mLength = SystemClock.elapsedRealtime() - mStartTime;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: nothing usable was written
                Log.d(TAG, "stop failed: " + e);
                deleteFile();
            }
            mRecorder.release();
            mRecorder = null;
        }
        // One stop serves both recording and playback; if both were running, both are released in
        // one call.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        updateUi();
    }

    private void startPlayback() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mFile.getAbsolutePath());
            // When playback ends on its own, stop releases the player and re-enables record and
            // play.
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "startPlayback failed: " + e);
            // A failed start leaves mPlayer null, so the buttons stay as they were.
            player.release();
            return;
        }
        mPlayer = player;
        updateUi();
    }

    private void deleteFile() {
        // A null or missing file is skipped, and a failed delete is only logged. mFile and mLength
        // are cleared in every case.
        if (mFile != null && mFile.exists() && !mFile.delete()) {
            Log.d(TAG, "could not delete " + mFile);
        }
        mFile = null;
        mLength = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recordButton) {
            startRecording();
        } else if (id == R.id.stopButton) {
            stop();
        } else if (id == R.id.playButton) {
            startPlayback();
        } else if (id == R.id.acceptButton) {
            // Stopping first finishes a running recording before its Uri is returned. mFile is
            // null here if nothing was recorded or stop dropped an empty take.
            stop();
            if (mFile == null) {
                showToastMessage(R.string.no_record);
                return;
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(mFile)));
            finish();
        } else if (id == R.id.discardButton) {
            stop();
            // The take is removed from the cache before the caller is told it was cancelled.
            deleteFile();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a recording or playback; what was recorded so far is kept.
        if (isRecording() || isPlaying()) {
            stop();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.voice);
    }
}
