package com.zalvivo.renewal.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * AudioPlayer an interface to start and stop audio playback, as
 * well as retrieving the state of the audio player
 */

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	// These are the possible states of the AudioPlayer
	public static final int IDLE_STATE = 0;
	/**
	 * States and errors are plain ints, and listeners compare them against these constants.
	 */
	public static final int PLAYING_STATE = 1;

	// These are the possible errors that can be reported by AudioPlayer
	public static final int NO_ERROR = 0;
	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;
	public static final int IN_CALL_RECORD_ERROR = 3;

	Context mContext;
	
	// Type OnStateChangedListener is used by the AudioPlayer to notify Android
	// of its state asyncronously
	public interface OnStateChangedListener {
		public void onStateChanged(int state);

		public void onError(int error);
	};

	int mState = IDLE_STATE;

	OnStateChangedListener mOnStateChangedListener = null;

	long mSampleStart = 0; // time at which latest record or play operation
							// started

	MediaPlayer mPlayer = null;

	public AudioPlayer(Context context, OnStateChangedListener listener) {
		mContext = context; 
		setOnStateChangedListener(listener);
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mOnStateChangedListener = listener;
	}

	public int state() {
		return mState;
	}

	public int progress() {
		if (mState == PLAYING_STATE) {
			// Wall-clock time since the start. It is not the player's position and does not stop
			// on pause.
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

	public void clear() {
		// reset the interface to the INTIAL_STATE
		stopPlayback();

		// Always notifies IDLE, even when the state did not change. setState alone would skip
		// that.
		signalStateChanged(IDLE_STATE);
	}

	/**
	 * Synchronous: prepare() blocks the calling thread until the source is ready. Any player that
	 * is already running is stopped first.
	 */
	public void startPlayback(Uri path) {
		stopPlayback();

		mPlayer  = new MediaPlayer();
		
		try {
			mPlayer.setDataSource(mContext, path);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			setError(INTERNAL_ERROR);
			// The failed player is released before it is dropped.
			mPlayer.release();
			mPlayer = null;
			return;
		} catch (IOException e) {
			setError(SDCARD_ACCESS_ERROR);
			mPlayer.release();
			mPlayer = null;
			return;
		}
		
		mSampleStart = System.currentTimeMillis();
		setState(PLAYING_STATE);
	}
	
	public void stopPlayback() {
		if (mPlayer == null) 
			return;
		
		mPlayer.stop();
		mPlayer.release();
		mPlayer = null;
		setState(IDLE_STATE);
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			setState(IDLE_STATE);
		}
		setError(SDCARD_ACCESS_ERROR);
		// Returning true marks the error as handled, so onCompletion is not called afterwards.
		return true;
	}

	public void onCompletion(MediaPlayer mp) {
		stopPlayback();
	}

	private void setState(int state) {
		// Repeated states are not reported again.
		if (state == mState)
			return;

		mState = state;
		signalStateChanged(mState);
	}

	private void signalStateChanged(int state) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onStateChanged(state);
	}

	private void setError(int error) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onError(error);
	}
}
