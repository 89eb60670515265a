/*
 * Declares content URIs for banner replies (list, recommend, delete and report) but implements
 * none of them: query and insert return null, and delete and update return 0.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class CBannerRepplyProvider extends BaseProvider {

	public static final String LOGTAG = "CEventRepplyProvider";
	private static final String AUTHORITY = "com.saybebe.bbs.event.repply";

	private static final String CEVENT_BANNER_REPPLY = "cReply/app";
	private static final String CEVENT_BANNER_REPPLY_RECOMMEND = "cReply/app/recommend"; //추천
	private static final String CEVENT_BANNER_REPPLY_REPORT = "cReply/app/alert"; //신고


	public static final Uri CEVENT_BANNER_REPPLY_LIST_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_BANNER_REPPLY);
	public static final Uri CEVENT_BANNER_REPPLY_RECOMMEND_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_BANNER_REPPLY_RECOMMEND);
	/**
	 * Uses the same path as the list URI, so the two URIs are equal; nothing in the path separates
	 * a delete from a listing.
	 */
	public static final Uri CEVENT_BANNER_REPPLY_DELETE_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_BANNER_REPPLY);
	public static final Uri CEVENT_BANNER_REPPLY_REPORT_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_BANNER_REPPLY_REPORT);
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// There is no matcher here, so every URI, including those above, gets null.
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

	/**
	 * No MIME type is reported for any of these URIs.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
