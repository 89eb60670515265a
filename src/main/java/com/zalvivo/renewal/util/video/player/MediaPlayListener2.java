/*
 * Launches video playback in VideoPlayer2 when a view showing a timeline media item is clicked. A
 * click checks that the link holds "http", logs an action and a sono play event tagged "diary",
 * then runs playVideo on a new thread. playVideo starts VideoPlayer2 with the parsed Uri, the raw
 * link and a file-name prefix. If anything in it throws, it starts FileCheckService with a
 * CheckReceiver instead. The receiver starts the player with the Uri the service sends back and,
 * when the returned status is false, also starts FileDownloadService for the same link, prefix and
 * type.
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
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.util.froyo.FileCheckService;
import com.zalvivo.renewal.util.froyo.FileDownloadService;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class MediaPlayListener2 implements View.OnClickListener, Runnable {
	final private static String TAG = "VideoPlayListener";

	/**
	 * Used to read string resources, show the toast and start the player activity and both
	 * services.
	 */
	private final Activity mContext;
	/**
	 * Passed to each CheckReceiver, so file-check results are delivered through this handler.
	 */
	private final Handler mHandler;

	String mLink;
	String mPrefix;
	/**
	 * Set to SONOGRAPHY_VIDEO in the constructor and sent as the "type" extra to both services.
	 */
	SaybebeApplication.MediaType mType;

	boolean isMyBaby;	// My Baby 여부

	public MediaPlayListener2(Activity context, MediaData mediaData, String subPath, String prefix,
							  Handler handler) {
		this.mContext = context;
		this.mHandler = handler;

		this.mLink = mediaData.link;
		// Built by MediaData from the context, subPath and prefix; it goes to the player and both
		// services.
		this.mPrefix = mediaData.makeFileNamePrefix(context, subPath, prefix);
		this.mType = SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;

		isMyBaby = mediaData.isMyBaby;
	}

	@Override
	public void onClick(View v) {
		// The link must be non-null, non-empty and contain "http" somewhere; otherwise only a
		// toast is shown and nothing is started.
		if (mLink != null && !"".equals(mLink) && mLink.contains("http")) {
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_ultra_video_1));

			// 분석 로그
			// 링크에서 mp4 파일명을 찾아 앞 8자를 소노 아이디로 사용
			String	splitSonoLink[] = mLink.split("/");

			// Counts segments only for the debug log below.
			int		i = 0;
			String	sonoId = null;
			for (String split : splitSonoLink) {
				Log.d( "MediaPlayListener2", "splitSonoLink[" + i + "]=>" + split );
				if (split.contains( "mp4" )) {
					// The first segment containing "mp4" is cut to its first 8 characters as the
					// sono id; a segment shorter than 8 characters is used whole.
					sonoId = split.substring(0, Math.min(8, split.length()));
					break;
				}
				i++;
			}

			// With no "mp4" segment the play event is skipped, but playback still starts.
			if (sonoId != null && !sonoId.isEmpty()) {
				AppReport.logSonoPlayEvent( sonoId,
											"diary",
											(isMyBaby ? "y" : "n") );
			}

			// playVideo runs on this new thread, and any Throwable it raises is caught there.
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
			// Logged each time playback is attempted, before the link is parsed.
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_diary_20));

			Uri uri = Uri.parse(this.mLink);

			Log.d(TAG, "play uri:" + uri);
			Intent intent = new Intent(this.mContext, VideoPlayer2.class);
			// The player gets the link twice: as a parcelable Uri under "url" and as the raw
			// string under "link".
			intent.putExtra("url", uri);
			intent.putExtra("link", mLink);
			intent.putExtra("prefix", mPrefix);

			mContext.startActivity(intent);
		} catch (Throwable t) {
			// Any Throwable from logging, parsing or startActivity falls through to a file check,
			// whose result comes back through mHandler.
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
	 * A non-static inner class, so it reads mContext, mLink, mPrefix and mType from the listener
	 * that created it.
	 */
	class CheckReceiver extends ResultReceiver {

		public CheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle data) {
			super.onReceiveResult(resultCode, data);
			// Only RESULT_CODE_FILE_CHECK is handled; any other result code is ignored.
			switch (resultCode) {
				case FileCheckService.RESULT_CODE_FILE_CHECK:
					Uri uri = data.getParcelable("uri");
					Log.d(TAG, "start play:" + uri.toString());
					Intent intent = new Intent(mContext, VideoPlayer2.class);
					intent.putExtra("url", uri);
					mContext.startActivity(intent);

					// The player is already started at this point; a false status also starts a
					// download of the same link, prefix and type, without a receiver.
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
