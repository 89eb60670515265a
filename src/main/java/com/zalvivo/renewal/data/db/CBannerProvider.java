/*
 * Fetches one app banner's detail by posting its id to the remote API and returns it as a CEvent
 * cursor. query maps the content path to an HTTP endpoint, sends the form through HttpUtils.post2,
 * and reads the TranResponse in priority order: an inspection notice first, then the result info,
 * then a fallback network-error message. Most error outcomes still produce a single row whose
 * errMsg carries the text, so callers read errors from the cursor.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CBannerProvider extends BaseProvider {

	private static final String LOGTAG = "CBannerProvider";
	private static final String AUTHORITY = "com.saybebe.bbs.event.banner";

	private static  final String CBANNER = "new/banner/getAppBannerDetailInfo";
	
	public static final Uri CBANNER_URI = Uri.parse("content://" + AUTHORITY + "/" + CBANNER);

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int CODE_CBANNER_ITEM = 6;
	
	static {
		
		// Only this one path is matched; any other URI makes query return null.
		sURIMatcher.addURI(AUTHORITY, CBANNER, CODE_CBANNER_ITEM);
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);
		int code = sURIMatcher.match(uri);
		if (code == CODE_CBANNER_ITEM) {
			Uri requestUri = getHttpBaseUri(uri);
			Builder bd = requestUri.buildUpon();
			
			// The id query parameter is sent to the server as bannerNumber.
			String bannerId  = uri.getQueryParameter("id");
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			
			params.add(new BasicNameValuePair("bannerNumber", bannerId));
			final String d_ReportHttpUrl = bd.build().toString();
			TranResponse trRes = null;
			ArrayList<CEvent> cEventList = new ArrayList<CEvent>();
	
			try {
				// The form is encoded with an explicit UTF-8 charset. A null trRes skips all
				// handling and yields an empty cursor.
				trRes =  HttpUtils.post2(mContext, d_ReportHttpUrl, new UrlEncodedFormEntity(params, "UTF-8"));
			
				if(trRes != null){
					CEvent event = null;
					// An inspection notice whose errCode contains _0000 takes precedence over
					// resultInfo, even when the rest of the reply is valid.
					if (trRes.getInspectInfo() != null && trRes.getInspectInfo().errCode.contains("_0000")) {// 제정보 alert
						final String errMsg = trRes.getInspectInfo().inspectMsg;
						// query may run off the main thread, so the toast is posted to the main
						// looper rather than shown directly.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CBannerProvider.this.getContext(), errMsg, Toast.LENGTH_LONG).show();
							}
						});
						
						event = new CEvent();
						event.errMsg = errMsg;
						cEventList.add(event);
					} else if(trRes.getResultInfo() != null){
						// Parsing needs both the exact success message and a non-null stream;
						// otherwise the server's errMsg becomes the row.
						if ("성공".equals(trRes.getResultInfo().errMsg) && trRes.getStream() != null) {
							event = sGson.fromJson(new JsonParser().parse(trRes.getStream()).getAsJsonObject().get("banner"), CEvent.class);
						}else{
							event = new CEvent();
							event.errMsg = trRes.getResultInfo().errMsg;
						}
					}else{
							event = new CEvent();
							event.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
					}
					// The contains check stops the inspection event, which was already added
					// above, from being added twice.
					if(event != null && !cEventList.contains(event)) cEventList.add(event);
					
				}
			} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
					Reporter.reportException(getContext(), e);
					// Network or parse failures give null instead of an empty cursor.
					return null;
			}
			Cursor cursor = new CEventDao(getContext()).buildCursor(cEventList);
				
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}
		return null;
	}
	
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
