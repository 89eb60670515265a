/*
 * Serves search ads through a content URI by passing its query parameters to the HTTP address and
 * returning the JSON ad list as a Cursor. A parse failure gives an empty cursor, an unmatched URI
 * a null one. The write methods only log.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.renewal.data.dao.SearchAdDao;
import com.zalvivo.renewal.data.json.ad.Ad;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class SearchAdProvider extends BaseProvider {
	private static final String LOGTAG = "SearchAdProvider";
	private static final String AUTHORITY = "com.saybebe.ad";
	private static final String ADS = "ads";
	private static final int ADS_DIR = 1;

	/**
	 * The only path the matcher knows; any query parameters on it are forwarded to the server.
	 */
	public static final Uri ADS_URI = Uri.parse("content://" + AUTHORITY+"/" + ADS);

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		sURIMatcher.addURI(AUTHORITY, ADS, ADS_DIR);
	}
	/**
	 * Insert, update and delete only log the call and report no rows or URI.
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
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "delete uri=" + uri + " selection=" + selection);
		return 0;
	}
	
	/**
	 * Only ADS_DIR builds a cursor. Other URIs return null, which the final log line reports as
	 * "null".
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

		Cursor cursor = null;
		try {
			switch (sURIMatcher.match(uri)) {
			case ADS_DIR:
				Uri.Builder result = getHttpBaseUri(uri).buildUpon();

				// Each parameter is copied with its first value, so a repeated parameter reaches
				// the server only once.
				Set<String> queryParameterNames = getQueryParameterNames(uri);
				
				for (String param : queryParameterNames){
					result.appendQueryParameter(param, uri.getQueryParameter(param));
				}
				
				String searchAdJson="";
				Collection<Ad> ad = null;
				
				String uriStr = result.build().toString();
				// Only the parse step below has its own try. A failure thrown by this fetch is not
				// caught here and reaches the caller.
				searchAdJson = HttpUtils.retrieveStream(mContext, uriStr);
				if (searchAdJson != null) {
					try {
						// The body is read as a JSON array of ads. A parse error is logged and
						// reported and leaves ad null.
						ad = sGson.fromJson(searchAdJson, new TypeToken<Collection<Ad>>() {}.getType());
					} catch (Exception e) {
						e.printStackTrace();
						Log.d(LOGTAG, " query CODE_BBS_DIR error:" + e);
						Reporter.reportException(getContext(), e);
					}
				}
				// A null body or a failed parse both give an empty cursor, not a null one.
				if (ad == null) {
					ad = new ArrayList<Ad>();
				}
				SearchAdDao dao = new SearchAdDao(getContext());
				cursor = dao.buildCursor(ad);
				// Unlike MyPageWishProvider, the cursor watches the exact request URI, query
				// parameters included.
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;

			}
		} finally {

		}
		Log.d(LOGTAG, "query returns! " +(cursor == null? "null":cursor.getCount() + " cursor") + " for uri:" + uri);
		return cursor;
	}

	/**
	 * Returns null for every URI, including the ads path.
	 */
	@Override
	public String getType(Uri uri) {
		Log.d(LOGTAG, "getType uri=" + uri);
		switch (sURIMatcher.match(uri)) {
		case ADS_DIR:
			break;

		}
		return null;
	}
}
