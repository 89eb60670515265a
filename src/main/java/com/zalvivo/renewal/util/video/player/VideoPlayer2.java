/*
 * Sonography video player opened by VideoPlayListener and MediaPlayListener2: streams the "url"
 * extra (a Uri) in a media3 PlayerView with its own controls, and shows the loading bar while the
 * player buffers. "link" and "prefix" name the original file, as for VideoPlayer.
 */
package com.zalvivo.renewal.util.video.player;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalvivo.R;
import com.zalvivo.databinding.UltraMovie2Binding;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

public class VideoPlayer2 extends BaseActivity {
	private static final String TAG = "VideoPlayer2";

	private UltraMovie2Binding mBinding;
	private ExoPlayer mPlayer;
	private Uri mVideoUri;
	/**
	 * Playback position in milliseconds. It carries across onStop/onStart and, through the
	 * "position" key, across recreation of the activity.
	 */
	private long mPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mVideoUri = getIntent().getParcelableExtra("url");
		Log.d(TAG, "onCreate, mVideoUri=>" + mVideoUri + " link:" + getIntent().getStringExtra("link"));
		// A missing or empty Uri closes the screen before the binding is inflated. mBinding then
		// stays null, and onStart returns early on that.
		if (mVideoUri == null || mVideoUri.toString().length() <= 0) {
			showToastMessage(R.string.failed);
			finish();
			return;
		}
		if (savedInstanceState != null) {
			mPosition = savedInstanceState.getLong("position", 0);
		}
		mBinding = UltraMovie2Binding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mBinding == null) {
			return;
		}
		// A player is built on each onStart and released in onStop, so it exists only while the
		// screen is visible.
		mPlayer = new ExoPlayer.Builder(this).build();
		mPlayer.addListener(new Player.Listener() {
			@Override
			public void onPlaybackStateChanged(int state) {
				// The loading bar shows only while buffering; the idle, ready and ended states
				// hide it.
				mBinding.pbVideoLoding.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPlayerError(PlaybackException error) {
				Log.d(TAG, "onPlayerError " + error);
				// An error only shows a message; the screen stays open.
				showToastMessage(R.string.alert_file_path_error);
			}
		});
		mBinding.pvPlayerView.setPlayer(mPlayer);
		mPlayer.setMediaItem(MediaItem.fromUri(mVideoUri));
		// Seeking before prepare resumes from the saved position instead of from the start.
		mPlayer.seekTo(mPosition);
		mPlayer.setPlayWhenReady(true);
		mPlayer.prepare();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mPlayer != null) {
			// The position is read before release so the next onStart can continue from it.
			mPosition = mPlayer.getCurrentPosition();
			mBinding.pvPlayerView.setPlayer(null);
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the live player when one exists; after onStop, the position stored there is used.
		outState.putLong("position", mPlayer != null ? mPlayer.getCurrentPosition() : mPosition);
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_diary_20);
	}
}
