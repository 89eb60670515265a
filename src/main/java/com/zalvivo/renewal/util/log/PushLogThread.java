/*
 * Sends one push log record to the server as a URL-encoded form POST on its own thread, so the
 * caller is not held up by the network call. The constructor stores the three values. run builds
 * the endpoint URL and the five form fields, then hands them to HttpUtils.post. Callers must use
 * start(), because calling run() directly would do the request on the calling thread.
 */
package com.zalvivo.renewal.util.log;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BannerServiceProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PushLogThread extends Thread {
	protected static Gson sGson = SaybebeApplication.getGson();

	/**
	 * Held weakly so a pending send does not keep the caller's context alive. get() may return
	 * null by the time run executes, and that null is passed on to HttpUtils.post as it is.
	 */
	private final WeakReference<Context> referenceContext;
	
	private final String pushNumber;
	private final String strLogType;
	private final String pushType;
	
	/**
	 * push 로그(clientType, clientVersion, logType, pNumber, pushType)를 UI Blocking 없이 서버로 전송한다.
	 */
	public PushLogThread(Context context, String pushNumber, String strLogType, String pushType) {
		referenceContext = new WeakReference<>(context);
		
		this.pushNumber = pushNumber;
		this.strLogType = strLogType;
		this.pushType = pushType;
	}
	
	@Override
	public void run() {
		String reportUrl = BaseProvider.getHttpAppBannerBaseUri(BannerServiceProvider.PUSH_LOG).buildUpon().build().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("logType", strLogType));
		params.add(new BasicNameValuePair("pNumber", pushNumber));
		params.add(new BasicNameValuePair("pushType", pushType));
		
		try {
			// Any exception from encoding or posting is only printed, so a failed log is dropped
			// and never retried.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpUtils.post(referenceContext.get(), reportUrl, entity, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
