/*
 * Posts one banner log entry to the server on a background thread and turns the reply into a
 * CEvent. The entry is a UTF-8 form with client type, app version, log type, banner number and
 * board key. doInBackground builds the endpoint through BaseProvider, sends it with HttpUtils.post
 * and parses the body with Gson. Any failure becomes a CEvent whose errMsg holds the raw response
 * or a localized retry message. The execute arguments are never read, and onPostExecute does
 * nothing beyond the superclass call.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BannerServiceProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 배너 광고 로그 처리
 *
 */
public class AppBannerLogTask extends AsyncTask<Integer, Void, CEvent> {
	/**
	 * Shared static endpoint; reassigning it changes the target for every task created afterwards.
	 */
	public static Uri AppBannerInfoUrl = BannerServiceProvider.AppBannerLog;

	protected static Gson sGson = SaybebeApplication.getGson();


	// 서버에 보낼 데이터
	private CEvent mBannerInfo;
	private Context mContext;
	private String strLogType;

	/**
	 * The activity is kept as a strong Context for the task's lifetime, because it is needed both
	 * for the post and for reading the fallback error string.
	 */
	public AppBannerLogTask(FragmentActivity context, CEvent bannerInfo, String logType) {
		this.mContext = context;
		this.mBannerInfo = bannerInfo;
		this.strLogType = logType;
	}

	@Override
	protected void onPostExecute(CEvent result) {
		super.onPostExecute(result);

	}

	@Override
	protected CEvent doInBackground(Integer... params) {
		CEvent cEventList = null;
		String httpResponce = null;

		// buildUpon().build() adds no path or query, so the URI sent is the base URI exactly as
		// BaseProvider returns it.
		Uri baseAdvertisementInfoUri = BaseProvider.getHttpAppBannerBaseUri(AppBannerInfoUrl);
		baseAdvertisementInfoUri = baseAdvertisementInfoUri
				.buildUpon()
				.build();

		String strUri = baseAdvertisementInfoUri.toString();

		List<BasicNameValuePair> basicPairs = new ArrayList<BasicNameValuePair>();
		basicPairs.add(new BasicNameValuePair("clientType", "Android"));
		basicPairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		basicPairs.add(new BasicNameValuePair("logType", strLogType));
		// These reads sit outside the try block, so a null mBannerInfo throws out of
		// doInBackground instead of becoming an errMsg.
		basicPairs.add(new BasicNameValuePair("bannerNumber", mBannerInfo.id));
		basicPairs.add(new BasicNameValuePair("boardKey", mBannerInfo.displayBoardKey));

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(basicPairs, "UTF-8");

			httpResponce = HttpUtils.post(mContext, strUri, entity, false);

			// A body that is not valid JSON throws here and is handled by the catch below.
			JsonElement element = JsonParser.parseString(httpResponce);
			cEventList = sGson.fromJson(element, CEvent.class);

		} catch (Exception e) {
			// Example: if the server answers with plain text "fail", parsing throws and errMsg
			// becomes "fail". If the post itself throws, httpResponce is still null and the
			// temporary_error_retry string is used instead.
			cEventList = new CEvent();
			if (httpResponce != null && httpResponce.length() > 0)
				cEventList.errMsg = httpResponce;
			else {
				cEventList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		}

		return cEventList;
	}

}
