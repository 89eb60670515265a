/*
 * Collects content URIs and server paths for the ad banner list and for ad, ad-sono, app-banner,
 * front-popup and push logs under one authority. Each provider operation here does nothing and
 * returns null or 0, so the provider itself fetches and logs nothing.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class BannerServiceProvider extends BaseProvider{

	private static final String AUTHORITY = "com.zalvivo.data.db.bannerservice";

	private static final String Ad_SONO_LOG_URL = "new/log/saveAdSonoLog";

	private static final String FRONT_POPUP_LOG_URL = "new/log/saveFrontPopupLog";

	private static final String PUSH_LOG_URL = "new/log/savePushLog";


	public static final String AdBannerListURL = "new/ad/getAdInfoList";

	public static final String AdBannerEventLogURL = "new/ad/saveAdLog";

	public static final String AppBannerLogURL = "new/banner/saveAppBannerLog";


	public static final Uri AdBannerList = Uri.parse("content://" + AUTHORITY + "/" + AdBannerListURL);
	
	public static final Uri AdBannerLog = Uri.parse("content://" + AUTHORITY + "/" + AdBannerEventLogURL);
	
	public static final Uri AppBannerLog = Uri.parse("content://" + AUTHORITY + "/" + AppBannerLogURL);
	
	public static final Uri FRONT_POPUP_LOG = Uri.parse("content://" + AUTHORITY + "/" + FRONT_POPUP_LOG_URL);

	public static final Uri PUSH_LOG = Uri.parse("content://" + AUTHORITY + "/"	+ PUSH_LOG_URL);

	public static final Uri Ad_SONO_LOG = Uri.parse("content://" + AUTHORITY + "/"	+ Ad_SONO_LOG_URL);

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	/**
	 * Returns null for any URI, so a resolver query on these URIs gives no cursor.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}


}
