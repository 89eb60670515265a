/*
 * Sends the same banner log form as the AsyncTask variant, but as fire-and-forget work on a plain
 * Thread. The response body is discarded, and failures are only printed. The activity is held
 * through a WeakReference, so the thread does not keep it alive. If the activity has already been
 * collected, get() yields null, and that null is what HttpUtils.post receives.
 */
package com.zalvivo.renewal.bbs.event;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BannerServiceProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 배너 광고 로그 처리
 *
 */
public class AppBannerLogThread extends Thread {
	public static Uri AppBannerInfoUrl = BannerServiceProvider.AppBannerLog;

	protected static Gson sGson = SaybebeApplication.getGson();


	private final CEvent mBannerInfo;
	/**
	 * Weak so that a long-running post does not pin a finished activity in memory.
	 */
	private final WeakReference<FragmentActivity> referenceActivity;
	private final String strLogType;

	public AppBannerLogThread(FragmentActivity context, CEvent bannerInfo, String logType) {
		this.referenceActivity = new WeakReference<>(context);

		this.mBannerInfo = bannerInfo;
		this.strLogType = logType;
	}

	@Override
	public void run() {
		Uri baseAdvertisementInfoUri = BaseProvider.getHttpAppBannerBaseUri(AppBannerInfoUrl);
		baseAdvertisementInfoUri = baseAdvertisementInfoUri
				.buildUpon()
				.build();

		String strUri = baseAdvertisementInfoUri.toString();

		List<BasicNameValuePair> basicPairs = new ArrayList<>();
		basicPairs.add(new BasicNameValuePair("clientType", "Android"));
		basicPairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		basicPairs.add(new BasicNameValuePair("logType", strLogType));
		// Read on the worker thread outside the try block, so bannerInfo must be non-null when the
		// thread starts.
		basicPairs.add(new BasicNameValuePair("bannerNumber", mBannerInfo.id));
		basicPairs.add(new BasicNameValuePair("boardKey", mBannerInfo.displayBoardKey));

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(basicPairs, "UTF-8");

			// The return value is ignored; no result or error reaches the caller.
			HttpUtils.post(referenceActivity.get(), strUri, entity, false);

		} catch (Exception e) {
			// Encoding or network failures end here with only a stack trace; nothing is retried or
			// reported.
			e.printStackTrace();
		}
	}
}
