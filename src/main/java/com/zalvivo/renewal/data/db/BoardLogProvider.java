/*
 * Declares the content URI for saving board statistics, but every ContentProvider operation here
 * ignores its arguments and returns null or 0, so nothing is fetched or stored through this
 * provider.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class BoardLogProvider  extends BaseProvider {

	private static final String AUTHORITY = "com.zalvivo.data.db.boardlogprovider";
	
	private static final String boardLogURL = "new/statistics/board/save";

	/**
	 * Built like the other providers' URIs: the authority plus a relative endpoint path.
	 */
	public static final Uri boardLogSaveUrl = Uri.parse("content://" + AUTHORITY + "/" + boardLogURL);
	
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
