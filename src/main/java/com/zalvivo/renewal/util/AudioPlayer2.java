/*
 * Plays audio from a Uri with a MediaPlayer that is prepared asynchronously, and reports state and
 * errors to one listener. startPlayback first tears down any current player, then builds a new one
 * with its callbacks and calls prepareAsync. Playback begins only in onPrepared, which records the
 * start time and moves the state to PLAYING_STATE. Completion, playback errors and stopPlayback
 * all release the player and return to IDLE_STATE. setState notifies the listener only when the
 * state really changes, and mPlayer is set to null after every release.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

import java.io.IOException;

/**
 * AudioPlayer2 an asynchronous interface to start and stop audio playback, as
 * well as retrieving the state of the audio player
 */

public class AudioPlayer2 {
	// These are the possible states of the AudioPlayer2
	public enum STATE {
		IDLE_STATE, PLAYING_STATE;
	};

	// These are the possible errors that can be reported by AudioPlayer2
	public enum ERROR {
		NO_ERROR, SDCARD_ACCESS_ERROR, INTERNAL_ERROR, IN_CALL_RECORD_ERROR;
	};

	private Context mContext;

	// Type OnStateChangedListener is used by the AudioPlayer2 to notify Android
	// of its state asyncronously
	public interface OnStateChangedListener {
		public void onStateChanged(STATE state);

		public void onError(ERROR error);
	};

	private STATE mState = STATE.IDLE_STATE;

	private static final String TAG = "AudioPlayer2";

	private OnStateChangedListener mOnStateChangedListener = null;

	private long mSampleStart = 0; // time at which latest record or play
									// operation
									// started

	private MediaPlayer mPlayer = null;

	private MediaPlayer.OnBufferingUpdateListener mBufferUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Log.d(TAG, "onBufferingUpdate: mp:" + mp + " precent:" + percent);
		}
	};

	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.d(TAG, "onCompletion: mp:" + mp + " mp.current:"
					+ mp.getCurrentPosition());
			stopPlayback();
		}
	};
 
	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d(TAG, "onError: mp:" + mp + " what:" + what + " extra:"
					+ extra);
			stopPlayback();
			setError(ERROR.SDCARD_ACCESS_ERROR);
			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener. If the player was playing, the listener sees IDLE_STATE before
			// the error.
			return true;
		}
	};

	private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Log.d(TAG, "onInfo: mp:" + mp + " what:" + what + " extra:" + extra);
			return false;
		}
	};

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.d(TAG, "onPrepared: mp:" + mp);
			Log.d(TAG, "onPrepared: duration:" + duration());
			mPlayer.start();
			// The clock for progress() starts here rather than in startPlayback, so time spent
			// preparing is not counted.
			mSampleStart = System.currentTimeMillis();
			setState(STATE.PLAYING_STATE);
		}
	};

	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.d(TAG, "onSeekComplete: mp:" + mp);

		}
	};

	public AudioPlayer2(Context context, OnStateChangedListener listener) {
		mContext = context;
		setOnStateChangedListener(listener);
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mOnStateChangedListener = listener;
	}

	public STATE state() {
		return mState;
	}

	/**
	 * Measures wall-clock time since onPrepared, not the player's position. Started at 10,000 ms
	 * and asked at 12,500 ms, it returns 2500; current() gives the player's own position.
	 */
	public int progress() {
		if (mState == STATE.PLAYING_STATE) {
			return (int) (System.currentTimeMillis() - mSampleStart);
		}
		return 0;
	}

	public int duration() {
		if (mPlayer != null) {
			return mPlayer.getDuration();
		}
		return 0;
	}

	public int current() {
		if (mPlayer != null) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void clear() {
		// reset the interface to the INTIAL_STATE
		stopPlayback();
		
		// Called directly rather than through setState, so the listener hears IDLE_STATE even when
		// the player was already idle.
		signalStateChanged(STATE.IDLE_STATE);
	}

	public void startPlayback(Uri path) {
		// Any earlier player is stopped and released first, so this class holds one MediaPlayer at
		// a time.
		stopPlayback();
		
		mPlayer = new MediaPlayer();

		try {
			mPlayer.setDataSource(mContext, path);
			mPlayer.setOnCompletionListener(mOnCompletionListener);
			mPlayer.setOnBufferingUpdateListener(mBufferUpdateListener);
			mPlayer.setOnErrorListener(mOnErrorListener);
			mPlayer.setOnInfoListener(mOnInfoListener);
			mPlayer.setOnPreparedListener(mPreparedListener);
			mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

			// Returns at once, and the state stays IDLE_STATE until onPrepared runs; a failure
			// during preparation arrives through mOnErrorListener.
			mPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			// The listener is told of the error before the failed player is released.
			setError(ERROR.INTERNAL_ERROR);
			// The failed player is released and dropped.
			mPlayer.release();
			mPlayer = null;
			return;
		} catch (IOException e) {
			setError(ERROR.SDCARD_ACCESS_ERROR);
			mPlayer.release();
			mPlayer = null;
			return;
		}
	}

	public void stopPlayback() {
		if (mPlayer == null)
			return;

		// stop() throws IllegalStateException in player states that do not allow it; the exception
		// is logged, and release still runs afterwards.
		try {
			mPlayer.stop();
		} catch (IllegalStateException e) {
			Log.d(TAG, "stopPlayback: stop not allowed in current state");
		}
		mPlayer.release();
		mPlayer = null;
		setState(STATE.IDLE_STATE);
	}

	private void setState(STATE state) {
		// Repeated states are dropped, so going idle twice notifies the listener only once.
		if (state == mState)
			return;

		mState = state;
		signalStateChanged(mState);
	}

	private void signalStateChanged(STATE state) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onStateChanged(state);
	}

	private void setError(ERROR error) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onError(error);
	}
}
