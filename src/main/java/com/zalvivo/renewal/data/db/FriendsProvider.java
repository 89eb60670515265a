/*
 * Serves one query route that fetches a member's child list from a remote service and returns it
 * as a cursor. Insert, update and delete only log and return null or 0. For FRIENDS_CHILDREN_URI,
 * query posts mNum and an includeShareChild flag to the endpoint built from GETCHILDLIST_URI. It
 * then branches on the TranResponse: an inspect message or error message is toasted, and a success
 * result is parsed into Child objects. Even after a failure it builds the cursor from an empty
 * list.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class FriendsProvider extends BaseProvider {

	private static final String LOGTAG = "FriendsProvider";


	public static final String FRIENDS = "friends";
	public static final String CHILDREN = "children";



	private static final String NEWFRIENDS_CHILD = "new/friend/children";
	private static final String FRIENDS_CHILDREN = FRIENDS + "/" + CHILDREN;
	private static final String GETCHILDLIST = "new/child/getChildList";	
	

	private static final String AUTHORITY = "com.saybebe.friends";




	public static final Uri FRIENDS_CHILDREN_URI = Uri.parse("content://" + AUTHORITY + "/" + FRIENDS_CHILDREN);
	
	
	public static final Uri FRIENDCHILD_URI = Uri.parse("content://" + AUTHORITY + "/" + NEWFRIENDS_CHILD);
	/**
	 * GETCHILDLIST_URI is not registered with sURIMatcher; only its path is used, through
	 * getHttpBaseUri, to form the HTTP endpoint.
	 */
	public static final Uri GETCHILDLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + GETCHILDLIST);

	private static final int FRIENDS_CHILDREN_DIR = 1;

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// This is the only registered route, so query returns null for any other URI.
		sURIMatcher.addURI(AUTHORITY, FRIENDS_CHILDREN, FRIENDS_CHILDREN_DIR);
	}

	
	static class tmpChildInfo{
		public String relationship="father";
		public String id;
		public String name;
		public String createdOn;
		public int seq;
		public Image photo;
		public ArrayList<String> codes;
		public String prename;
		public String sex;
		public String birthday;
		public String realBirthday;
		public boolean onlineService;
		public ArrayList<Measure> measures;
		public Image wallpaper;
		public Profile parent;
	}


	/**
	 * Every URI gets null here; the provider supports no inserts.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(LOGTAG, "insert uri=" + uri);

		return null;
	}
	
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "update uri=" + uri);
		return 0;
	}


	@Override
	public int delete(final Uri uri, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "delete uri=" + uri + " selection=" + selection);

		return 0;
	}

	/**
	 * selection, selectionArgs, projection and sortOrder are not used; mNum and mychild come from
	 * the URI's query parameters.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

		Cursor  c = null;
		int code = sURIMatcher.match(uri);
		
		switch (code) {
			case FRIENDS_CHILDREN_DIR:
				Collection <Child> childList = new ArrayList<Child>();
				
				String mychild = uri.getQueryParameter("mychild");
				String mNum = uri.getQueryParameter("mNum");
				
				// A missing or empty mychild becomes "false"; a request with only mNum=12 posts
				// includeShareChild=false.
				if (mychild == null || mychild.length() == 0)
					mychild = "false";
				
				
				String url = getHttpBaseUri(GETCHILDLIST_URI).toString();
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("clientType", "Android"));
				params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
				params.add(new BasicNameValuePair("mNum", mNum));
				params.add(new BasicNameValuePair("includeShareChild", mychild));
				
				try {
					TranResponse tranres = HttpUtils.post2(mContext, url, new UrlEncodedFormEntity(params, HTTP.UTF_8));
					if (tranres != null) {
						// An inspect info whose errCode contains "_0000" is checked first; its
						// message is toasted and childList stays the initial empty list.
						if (tranres.getInspectInfo() != null && tranres.getInspectInfo().errCode.contains("_0000")) {
							final String msg = tranres.getInspectInfo().inspectMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
								}
							});
						}
						else {
							if (tranres.getResultInfo() != null) {
								// Success needs errMsg to equal the fixed literal and a non-null
								// stream; any other errMsg is toasted and the list stays empty.
								if ("성공".equals(tranres.getResultInfo().errMsg) && tranres.getStream() != null) {
									JsonParser parser = new JsonParser();										
									JsonObject jsonObj = parser.parse(tranres.getStream()).getAsJsonObject();
									
									// A missing "childList" makes childList null; the check after the
									// try turns that into an empty list.
									childList = sGson.fromJson(jsonObj.get("childList"), new TypeToken<ArrayList<Child>>(){}.getType());
								}
								else {
									final String msg = tranres.getResultInfo().errMsg;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
										}
									});						
								}
							}
						}
					}
				} catch (Exception e) {
					// After an exception, childList keeps whatever it held, which is either the
					// initial empty list or the result of the parse.
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_BBS_DIR error:" + e);
					Reporter.reportException(getContext(), e);
				}
				
				if (childList == null) {
					childList = new ArrayList<Child>();
				}
				
				// The cursor is built even after a failed or rejected call, so a matched query
				// normally returns an empty cursor instead of null.
				ChildDao childDao = new ChildDao(getContext());
				c = childDao.buildCursor(childList);

				if (c != null) {
					// Registers the cursor for change notification on the request URI.
					c.setNotificationUri(getContext().getContentResolver(), uri);
				}
				break;
		}
		
		Log.d(LOGTAG, "query returns! " + ((c == null) ? "null" : c.getCount() + " cursor") + " for uri:" + uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI; no MIME types are declared.
		Log.d(LOGTAG, "getType uri=" + uri);
		sURIMatcher.match(uri);

		return null;
	}

}
