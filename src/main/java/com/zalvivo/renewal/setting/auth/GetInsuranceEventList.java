/*
 * Posts the client type, app version code and user id as a URL-encoded form to the benefit list
 * endpoint and turns the JSON reply into a Benefit. The reply's resultInfo decides the outcome.
 * The fixed success message gives the whole reply parsed as a Benefit; any other message gives an
 * empty Benefit carrying that message; a missing resultInfo gives the network error text.
 * onPostExecute delivers the result to the given listener, or else to the activity when it
 * implements the listener interface.
 */
package com.zalvivo.renewal.setting.auth;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class GetInsuranceEventList extends BaseAsyncTask<SaybebeAccountManager.MemberAuthenticateForm, Void, Benefit> {

	private final GetInsuranceEventListListener listener;
	private final String userId;

	/*
	* 보험 혜택 목록 조회
	*/
	GetInsuranceEventList(FragmentActivity activity, String userId, GetInsuranceEventListListener listener) {
		super(activity, true);
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Benefit results) {
		super.onPostExecute(results);

		if (listener != null) {
			listener.onCompleteGetInsuranceEventList(results);
		} else {
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity instanceof GetInsuranceEventList.GetInsuranceEventListListener) {
				((GetInsuranceEventList.GetInsuranceEventListListener) activity).onCompleteGetInsuranceEventList(results);
			}
		}
	}

	@Override
	protected Benefit doInBackground(SaybebeAccountManager.MemberAuthenticateForm... params) {
		Activity activity = getActivity();

		String jsonResult = null;

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("clientType", "Android"));
		postParams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		postParams.add(new BasicNameValuePair("userId", userId));

		Benefit benefit = null;
		try {
			HttpEntity entity = new UrlEncodedFormEntity(postParams, "UTF-8");
			jsonResult = HttpUtils.post(activity, "https://api.example/api/new/member/getBenefitList", entity, false);

			// A null or empty response returns null instead of a Benefit, so the listener receives
			// null.
			if (jsonResult == null || jsonResult.length() == 0)
				return null;

			Gson gson = new Gson();
			// Only the resultInfo member is decoded first; the full object is parsed again only on
			// success.
			JsonElement result = JsonParser.parseString(jsonResult).getAsJsonObject().get("resultInfo");
			resultInfo resultInfo = gson.fromJson(result, resultInfo.class);

			if (resultInfo != null) {
				// Success is judged by comparing the message text with a fixed string, not by a
				// code.
				if ("성공".equals(resultInfo.errMsg)) {
					benefit = gson.fromJson(JsonParser.parseString(jsonResult).getAsJsonObject(), Benefit.class);

				} else {
					benefit = new Benefit();
					benefit.errMsg = resultInfo.errMsg;
				}
			} else {
				benefit = new Benefit();
				benefit.errMsg = activity.getResources().getString(R.string.network_error);
			}

		} catch (Exception e) {
			// Any exception is logged and benefit keeps its current value, which is null if the
			// failure came before an assignment, so the listener can receive null.
			Log.d("", " load Insurance Event Get List fail e=" + e);

			e.printStackTrace();
		}

		return benefit;
	}

	/**
	 * Receives the task's result, which may be null in the cases above.
	 */
	public interface GetInsuranceEventListListener {
		void onCompleteGetInsuranceEventList(Benefit results);
	}
}
