/*
 * Fetches recommended search keywords from the server off the main thread and hands the list to a
 * listener. doInBackground posts clientType and clientVersion as a UTF-8 form to the rental search
 * keyword endpoint and checks resultInfo.errMsg. On the expected success value it parses the
 * "keywords" array; any other errMsg, or any exception, yields an empty list. onPostExecute
 * delivers the result to the listener given in the constructor, or otherwise to the attached
 * activity.
 */
package com.zalvivo.renewal.bbs.post;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class getReCommendKeywordTask extends BaseAsyncTask<Void, Void, ArrayList<String>>
{
	private final getRecommendTaskListener listener;
	public interface getRecommendTaskListener {
		public void onGetRecommentTaskListener(ArrayList<String> result);
	}
	
	public getReCommendKeywordTask(FragmentActivity activity, getRecommendTaskListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(ArrayList<String> result)
	{
		super.onPostExecute(result);
		// A null listener falls back to the attached activity. The callback is skipped silently
		// when that activity does not implement getRecommendTaskListener, and exceptions there are
		// only logged.
		if(listener != null)
		{
			listener.onGetRecommentTaskListener(result);
		}
		else
		{
			try 
			{
				Activity attachedActivity = getActivity();
				
				if (attachedActivity instanceof getRecommendTaskListener)
					((getRecommendTaskListener)attachedActivity).onGetRecommentTaskListener(result);
			}
			catch(Exception e) { Log.printStackTraceByException(e); }
		}
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params)
	{
		ArrayList<String> resultArray = new ArrayList<String>();
		
		String registBaseUrl = BaseProvider.getHttpBaseUri(CRentalDao.RENTAL_SEARCH_KEYWORD_URI).buildUpon().build().toString();
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("clientType", "Android"));
		parameters.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		
		try
		{
			String resultString = HttpUtils.post(getActivity(), registBaseUrl, new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
	
			// The response string is parsed twice, once for resultInfo here and again for keywords
			// below.
			JsonElement resultInfoJson = new JsonParser().parse(resultString).getAsJsonObject().get("resultInfo");
			resultInfo info = SaybebeApplication.getGson().fromJson(resultInfoJson, resultInfo.class);
			// Only an exact match of errMsg counts as success; anything else, including a null
			// errMsg, returns an empty list.
			if("성공".equals(info.errMsg))
			{
				
				JsonElement jsonData = new JsonParser().parse(resultString).getAsJsonObject().get("keywords");
				Type listType = new TypeToken<ArrayList<String>>() {}.getType();
				resultArray = SaybebeApplication.getGson().fromJson(jsonData, listType);
			}
			else
			{
				resultArray = new ArrayList<String>();
			}
		}
		catch(Exception e)
		{
			resultArray = new ArrayList<String>();
		}
		
		return resultArray;
	}
}
