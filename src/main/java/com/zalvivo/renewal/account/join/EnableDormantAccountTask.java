/*
 * Posts a form request to the enableDormantAccount endpoint on a background thread and parses the
 * reply. The body carries only the client type and app version code. The "resultInfo" member of
 * the JSON response is mapped with Gson onto resultInfo. Empty responses and any exception produce
 * null. onPostExecute always passes the outcome, null or not, to the listener given at
 * construction.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class EnableDormantAccountTask extends BaseAsyncTask<Void, Void, resultInfo> {

	public interface EnableDormantAccountTaskListener {
		public void onCompleteTask(resultInfo info);
	};

	private final static String TAG = "EnableDormantAccountTask";

	/**
	 * Required, because onPostExecute calls it without a null check.
	 */
	private final EnableDormantAccountTaskListener listener;

	public EnableDormantAccountTask(BaseActivity activity, EnableDormantAccountTaskListener listener) {
		super(activity, true, TAG);
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(resultInfo info) {
		super.onPostExecute(info);
		Log.d(TAG, "AppStudioAgreeTask.onPostExecute");
		listener.onCompleteTask(info);
	}

	@Override
	protected resultInfo doInBackground(Void... params) {
		Log.d(TAG, "AppStudioAgreeTask.doInBackground");

		Activity activity = getActivity();

		String url = Uri.parse("https://api.babyapp.example/api/new/member/enableDormantAccount").toString();
		JsonParser parser = null;
		JsonElement element = null;
		Gson gson = null;

		String jsonStr = null;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// The server identifies the account from the session, since no user id is sent, only
		// client type and version.
		data.add(new BasicNameValuePair("clientType", "Android"));
		data.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

		try {
			// The pairs are URL-encoded as UTF-8 form data.
			UrlEncodedFormEntity req = new UrlEncodedFormEntity(data, "UTF-8");
			boolean isReLogin = true;
			jsonStr = HttpUtils.post(activity, url, req, isReLogin);

			// An empty or null body becomes null, which the activity reports with its generic
			// failure alert.
			if (jsonStr == null || jsonStr.length() == 0) {
				// 실패처리
				return null;
			}

			parser = new JsonParser();
			element = parser.parse(jsonStr);
			JsonObject responseJson = element.getAsJsonObject();
			gson = new Gson();
			// Only the "resultInfo" object is mapped, and Gson returns null if that member is
			// absent.
			return gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);

		} catch (Exception e) {
			Log.d(TAG, " load StudioAgree fail e=" + e);
			e.printStackTrace();
			return null;
		}
	}
}
