/*
 * Posts customer-center questions and prepares Qna objects as JSON bodies for the provider layer.
 * Cursor conversion, update and delete all throw here. toContentValues stores a copy of the Qna
 * without categoryString under json, and toHttpEntity sends that string unchanged as an
 * application/json body. QnaTask posts a question as form fields in the background and hands the
 * Boolean result to the activity.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.HelpProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.setting.NewCustomerCommentActivity;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class QnaDao extends AbstractDao<Qna> {

	private static final String TAG = "QnaDao";

	public QnaDao(Context context) {
		super(context);
	}

	/**
	 * A question with an id gets its own URI by appending the id; otherwise the collection URI is
	 * returned.
	 */
	@Override
	public Uri getContentUri(Qna qna) {
		Log.d(TAG, "getContentUri for qna: " + qna);
		if (qna != null && qna.id != null) {
			return Uri.withAppendedPath(HelpProvider.HELP_QNA_URI, qna.id);
		}
		return HelpProvider.HELP_QNA_URI;
	}

	@Override
	public Qna buildObject(Cursor cursor) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public Cursor buildCursor(Collection<Qna> objects) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	protected ContentValues toContentValues(Qna qna) {
		ContentValues values = new ContentValues();
		// The Gson round trip produces a separate copy, so clearing categoryString leaves the
		// caller's Qna untouched. Gson drops null fields by default, so the field is left out of
		// the JSON.
		Qna clone = sGson.fromJson(sGson.toJson(qna), Qna.class);
		clone.categoryString = null;
		values.put("json", sGson.toJson(clone));
		return values;
	}

	/**
	 * Returns null if the UTF-8 charset is reported as unsupported.
	 */
	public HttpEntity toHttpEntity(ContentValues values) {
		try {
			StringEntity entity = new StringEntity(values.getAsString("json"),
					"UTF-8");
			entity.setContentType("application/json");
			Log.d(TAG, "toHttpEntity entity:" + values.getAsString("json"));
			return entity;
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			return null;
		}
	}

	@Override
	public boolean update(Qna qna) {
		throw new UnsupportedOperationException("not supported");
	}

	// cannot delete
	@Override
	public boolean delete(Qna qna) {
		throw new UnsupportedOperationException("not supported");
	}

	/**
	 * Inserts a new qna
	 */
	public static class QnaTask extends
			BaseAsyncTask<Qna, Void, Boolean> {

		private QnaDao mDao;

		/**
		 * Implemented by the hosting activity to learn whether the post succeeded.
		 */
		public interface QnaTaskListener {
			public void processQnaPostResult(boolean result);
		}
		
		public QnaTask(FragmentActivity context) {
			super(context);
			mDao = new QnaDao(context);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The result is delivered only while the activity still exists and implements
			// QnaTaskListener; otherwise it is dropped.
			NewCustomerCommentActivity tempActivity = (NewCustomerCommentActivity) getActivity();
			
			if(tempActivity == null) 
				return;		
			if (!(tempActivity instanceof QnaTaskListener)) 
				return;
			
			tempActivity.processQnaPostResult(result);
		}		
		
		@Override
		protected Boolean doInBackground(Qna... params) {
			String url = BaseProvider
					.getHttpBaseUri(HelpProvider.CUSTOMERCENTER_ENQUIRE_ADD_URI)
					.buildUpon().build().toString();
			Qna qna = (Qna) params[0];
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("clientType", "Android"));
			nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			nvps.add(new BasicNameValuePair("title", qna.title));
			nvps.add(new BasicNameValuePair("content", qna.text));
			nvps.add(new BasicNameValuePair("kind", String.valueOf(qna.category)));
			
			try {
				String res = HttpUtils.post(getActivity(), url,
						new UrlEncodedFormEntity(nvps, "UTF-8"));
				if (res == null) {
					// A null response counts as a failed post.
					return false;
				}

				resultInfo resultInfo = sGson.fromJson(
						new JsonParser().parse(res).getAsJsonObject().get("resultInfo"), resultInfo.class);
			
				
				if ((resultInfo != null) && ("성공".equals(resultInfo.errMsg))) {					
					return sGson.fromJson(
							new JsonParser().parse(res).getAsJsonObject().get("isInsert"), Boolean.class);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
}
