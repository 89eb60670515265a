/*
 * Declares the content authority and the content URI for the front popup list; every provider
 * operation here returns null or zero and touches no data, so a query through it yields a null
 * cursor and writes report nothing changed.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class AppFrontPopupProvider extends BaseProvider {
	
	private static final String AUTHORITY = "com.zalvivo.data.db.appfrontpopup";
	private static final String AppFrontPopupURL = "new/common/getFrontPopupList";
	
	public static final Uri AppFrontPopupList= Uri.parse("content://"+AUTHORITY+"/"+AppFrontPopupURL);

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
