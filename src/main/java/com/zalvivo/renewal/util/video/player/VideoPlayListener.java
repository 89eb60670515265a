/*
 * Starts video playback of a sonography's movie link in VideoPlayer2 when a view is clicked. The
 * click handler checks the link, logs an action and a sono play event tagged "sono", then calls
 * playVideo on a new thread through run. playVideo sends VideoPlayer2 the parsed Uri, the raw link
 * and a file-name prefix. If that throws, it asks FileCheckService for a check and gives it a
 * CheckReceiver. On the check result, the receiver opens the player with the Uri from the service
 * and, if the status is false, also requests a download from FileDownloadService.
 */
package com.zalvivo.renewal.util.video.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Toast;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.util.froyo.FileCheckService;
import com.zalvivo.renewal.util.froyo.FileDownloadService;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class VideoPlayListener implements View.OnClickListener, Runnable {
	final private static String TAG = "VideoPlayListener";

	/**
	 * Source of string resources and the component that starts the player activity and the
	 * services.
	 */
	private final Activity mContext;
	/**
	 * Handler that receives the results posted to CheckReceiver.
	 */
	private final Handler mHandler;

	String mLink;
	String mPrefix;
	/**
	 * Always SONOGRAPHY_VIDEO; it is passed as "type" to both services.
	 */
	SaybebeApplication.MediaType mType;

	boolean isMyBaby;	// My Baby 여부

	public VideoPlayListener(Activity context, Sonography sonography, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

		// The link comes from the sonography's movie field; the prefix is built by Sonography from
		// the context.
		this.mLink = sonography.movie;
		this.mPrefix = sonography.makeFileNamePrefix(context);
		this.mType = SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;

		isMyBaby = sonography.isMyBaby;
	}

	@Override
	public void onClick(View v) {
		// A null or empty link, or one without "http", gives only a toast; no thread or service is
		// started.
		if (mLink != null && !"".equals(mLink) && mLink.contains("http")) {
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_ultra_video_1));

			// 분석 로그
			// 붙여진 소노 아이디 추출
			String []	splitSonoLink = mLink.split("/");

			String	sonoId = null;
			for (String split : splitSonoLink) {
				if (split.contains("mp4")) {
					// The first segment containing "mp4" gives the sono id as its first 8
					// characters; a shorter segment gives no sono id.
					sonoId = split.length() >= 8 ? split.substring(0,8) : null;
					break;
				}
			}

			// A null sonoId skips only the analytics event; the thread below still starts.
			if (sonoId != null && !sonoId.isEmpty()) {
				AppReport.logSonoPlayEvent( sonoId,
											"sono",
											(isMyBaby ? "y" : "n") );
			}


			// run() simply calls playVideo, so playback setup happens off the calling thread.
			new Thread(this).start();
		} else {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_file_path_error),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void run() {
		// request watch
		this.playVideo();
	}

	private void playVideo() {
		try {
			// Logged on every playback attempt, before the Uri is parsed.
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_diary_20));


			Uri uri = Uri.parse(this.mLink);

			Log.d(TAG, "play uri:" + uri);
			Intent intent = new Intent(this.mContext, VideoPlayer2.class);
			// "url" holds the Uri as a Parcelable, "link" the original string and "prefix" the
			// local file-name prefix.
			intent.putExtra("url", uri);
			intent.putExtra("link", mLink);
			intent.putExtra("prefix", mPrefix);

			mContext.startActivity(intent);
		} catch (Throwable t) {
			// Any Throwable, not only exceptions, switches to the file-check path; the receiver is
			// bound to mHandler.
			Log.d(TAG, "start FileCheckService");
			// 실패하면 파일 체크를 요청.
			Intent intent = new Intent(mContext, FileCheckService.class)
				.putExtra("url", mLink)
				.putExtra("prefix", mPrefix)
				.putExtra("type", mType)
				.putExtra("receiver", new CheckReceiver(mHandler));
			mContext.startService(intent);
		}
	}

	/**
	 * Inner, non-static class that uses the enclosing listener's context, link, prefix and type.
	 */
	class CheckReceiver extends ResultReceiver {

		public CheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle data) {
			super.onReceiveResult(resultCode, data);
			// Result codes other than RESULT_CODE_FILE_CHECK fall through and do nothing.
			switch ( resultCode ) {
				case FileCheckService.RESULT_CODE_FILE_CHECK:
					Uri uri = data.getParcelable("uri");
					// The null check guards only the log line; the player below is started with
					// the Uri either way.
					if (uri != null) {
						Log.d( TAG, "start play:" + uri);
					}

					Intent intent = new Intent(mContext, VideoPlayer2.class);
					intent.putExtra("url", uri);
					mContext.startActivity(intent);

                    // A false status adds a download request for the same link, prefix and type
                    // after the player has been started.
                    boolean status = data.getBoolean("status");
					if (!status) {
                        Log.d(TAG, "request download:" + mLink);
                        Intent i = new Intent(mContext, FileDownloadService.class)
                                .putExtra("url", mLink)
                                .putExtra("prefix", mPrefix)
                                .putExtra("type", mType);
                        mContext.startService(i);
					}
					break;
			}
		}
	}
}
