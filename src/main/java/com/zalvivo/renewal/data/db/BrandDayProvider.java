/*
 * Serves brand-day event lists and single event details as cursors by posting form requests to the
 * remote API. query matches the content URI, maps its path to an HTTP endpoint with
 * getHttpBaseUri, forwards selected query parameters as form fields, and parses the JSON reply
 * with the shared Gson into CEvent objects. The list path also stores the cart count when the cart
 * is enabled and, on the first page, prepends one synthetic banner row. CEventDao then turns the
 * list into the returned cursor. Most network or parse failures make query return null instead of
 * a cursor.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class BrandDayProvider extends BaseProvider {

	private static final String LOGTAG = "BrandDayProvider";
	private static final String AUTHORITY = "com.saybebe.bbs.brandday";

	private static final String BRANDDAY = "new/event/brandDay/list";
	private static final String BRANDDAY_DETAIL = "new/event/brandDay/detail";
	private static final String BRANDDAY_BASE = "new/event/brandDay";
	/**
	 * These match codes only need to be distinct within this provider's matcher.
	 */
	private static final int CODE_BRANDDAY_DIR = 5;
	private static final int CODE_BRANDDAY_ITEM = 6;
	
	private static final String DEFAULT_PLIMIT = "20";

	
	public static final Uri BRANDDAY_URI = Uri.parse("content://" + AUTHORITY + "/" + BRANDDAY);
	public static final Uri BRANDDAY_DETAIL_URI = Uri.parse("content://" + AUTHORITY + "/" + BRANDDAY_DETAIL);
	
	/**
	 * Not registered in sURIMatcher, so querying it falls through to null.
	 */
	public static final Uri BRANDDAY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + BRANDDAY_BASE);
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, BRANDDAY, CODE_BRANDDAY_DIR);
		sURIMatcher.addURI(AUTHORITY, BRANDDAY_DETAIL, CODE_BRANDDAY_ITEM);
	
	
	}

	/**
	 * Fixed notification URI for every list cursor: a change notified here refreshes all open
	 * brand-day lists, whatever their paging or filter parameters.
	 */
	private static final Uri BRANDDAY_REFRESH_URI = Uri.parse("content://" + AUTHORITY + "/cevent");
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);
		int code = sURIMatcher.match(uri);
		String strResponse = "";
		if (code == CODE_BRANDDAY_DIR) {
			String pstart = uri.getQueryParameter("pstart");
			String plimit = uri.getQueryParameter("plimit");
			String status = uri.getQueryParameter("status");
			String brandDayDt = uri.getQueryParameter("brandDayDt");
			
			// pstart가 없거나 "1"이면 첫 페이지
			boolean isFirstPage = pstart == null || pstart.equals("1");
			
			// The content path becomes the endpoint path; paging and filter values travel as form
			// fields below, not in the URL.
			Uri requestUri = getHttpBaseUri(uri);
			Builder bd = requestUri.buildUpon();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			
			// Missing query parameters are still added, with null values.
			params.add(new BasicNameValuePair("pstart", pstart));
			params.add(new BasicNameValuePair("plimit", plimit));
			params.add(new BasicNameValuePair("status", status));
			params.add(new BasicNameValuePair("brandDayDt", brandDayDt));
			
			final String ReportHttpUrl = bd.build().toString();
			ResponseHandler<String> responseHandler = new ResponseHandler<String>(){

				@Override
				public String handleResponse(HttpResponse httpResponse)
						throws IOException {
					Reporter.e("RECEIVE HttpPost, URL:"+ ReportHttpUrl);
					Reporter.d("requestResendAuthCode statusCode=" + httpResponse.getStatusLine().getStatusCode());
					return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}};
			try {
				// A thrown exception ends the list query with null rather than an empty cursor.
				strResponse = HttpUtils.post(mContext, ReportHttpUrl, new UrlEncodedFormEntity(params), true);
				Log.d(LOGTAG, "requestResendAuthCode result:"+strResponse);
			} catch (Exception e) {
				strResponse = "";
				Log.d(LOGTAG, "requestResendAuthCode: exception="+e);
				return null;
			}
			
			ArrayList<CEvent> cEventList = null;
			// An empty reply skips parsing and leaves the list empty, not null.
			if (strResponse != null && strResponse.length() > 0) {					
				try {
					resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("resultInfo"), resultInfo.class);
					if(resultInfo != null){
						// Only the exact success message yields events; any other errMsg leaves
						// cEventList null, and it is replaced by an empty list below.
						if ("성공".equals(resultInfo.errMsg)) {
							cEventList = sGson.fromJson(
									new JsonParser().parse(strResponse).getAsJsonObject().get("brandDayList"),	
									new TypeToken<ArrayList<CEvent>>(){}.getType());
							
							// Makes sure the cached init info is loaded, so the useCart check sees
							// it even if nothing else has set it yet.
							getAppInitInfoFromPreferences();
							if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo!= null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart){
								// With the cart enabled, the reply must carry cntCart; if it is
								// absent, Gson returns null, unboxing throws, and the catch
								// returns null for the whole query.
								int cntCart = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("cntCart"), Integer.class);
								mPreferencesManager.put("CNT_CART", cntCart);
							}
							
						
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
					return null;
				}
			}
			if(cEventList == null) cEventList = new ArrayList<CEvent>();
			// Banners are read from the same reply even when errMsg was not the success message.
			// On an empty reply the parse throws, the exception is reported, and no banner row is
			// added.
			if (isFirstPage) {
				ArrayList<CEvent> bannerList = new ArrayList<CEvent>();
				try {
					bannerList = sGson.fromJson(
						new JsonParser().parse(strResponse).getAsJsonObject().get("bannerList"),	
						new TypeToken<ArrayList<CEvent>>(){}.getType());
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
				}
				
				if(bannerList != null && bannerList.size() > 0){
					CEvent bannerEvent = new CEvent();
					bannerEvent.id = "";
					bannerEvent.isBanner = true;
					bannerEvent.cBannerList = bannerList;
					// Example: a first page with 20 events and 3 banners yields 21 rows, with row
					// 0 being this holder, which has an empty id and isBanner set.
					cEventList.add(0, bannerEvent);
				}
			}
			Cursor cursor = new CEventDao(getContext()).buildCursor(cEventList);
			
			cursor.setNotificationUri(getContext().getContentResolver(), BRANDDAY_REFRESH_URI);
			return cursor;
		} else if (code == CODE_BRANDDAY_ITEM) {
			String eventid = uri.getQueryParameter("eventid");
			
			String status = uri.getQueryParameter("status");
	
			Uri requestUri = getHttpBaseUri(uri);
			Builder bd = requestUri.buildUpon();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			params.add(new BasicNameValuePair("brandDayId", eventid));
			params.add(new BasicNameValuePair("status", status));
			final String d_ReportHttpUrl = bd.build().toString();
			ResponseHandler<String> responseHandler = new ResponseHandler<String>(){

				@Override
				public String handleResponse(HttpResponse httpResponse)
						throws IOException {
					Reporter.e("RECEIVE HttpPost, URL:"+ d_ReportHttpUrl);
					Log.d(LOGTAG, "requestResendAuthCode statusCode=" + httpResponse.getStatusLine().getStatusCode());
					return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}};
			try {
				strResponse = HttpUtils.post(mContext, d_ReportHttpUrl, new UrlEncodedFormEntity(params), true);
				Log.d(LOGTAG, "requestResendAuthCode result:"+strResponse);
			} catch (Exception e) {
				// Unlike the list branch, a failure here continues with an empty reply; parsing
				// that reply then throws in the block below, which returns null.
				strResponse = "";
				Log.d(LOGTAG, "requestResendAuthCode: exception="+e);
			}
			ArrayList<CEvent> cEventList = new ArrayList<CEvent>();
			try {
				CEvent event = null;
				resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("resultInfo"), resultInfo.class);

				if(resultInfo!= null){
					if ("성공".equals(resultInfo.errMsg)) {
						event = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("event"), CEvent.class);
						
					} else {
						event = new CEvent();
						event.errMsg = resultInfo.errMsg;
					}
				} else {
						// The reply has no resultInfo, so the row carries the generic network
						// error string instead.
						event = new CEvent();
						event.errMsg = mContext.getResources().getString(R.string.network_error);
				}
				
				// A reply without an event object parses to null and gives an empty cursor.
				if (event != null) {
					cEventList.add(event);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
				Reporter.reportException(getContext(), e);
				return null;
			}
			Cursor cursor = new CEventDao(getContext()).buildCursor(cEventList);
			
			// Detail cursors watch their own request URI, unlike list cursors.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}
		// Any URI not registered in the matcher gets no cursor.
		return null;
	}
	
	
	
	
	
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Logs only; nothing is inserted.
		Log.d(LOGTAG, "insert uri=" + uri);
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
