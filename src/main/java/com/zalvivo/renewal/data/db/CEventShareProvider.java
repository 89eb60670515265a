/*
 * Declares the content URI for the share endpoint, but every provider operation is a stub. query
 * returns null, insert only logs, and delete, update and getType return 0 or null.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

public class CEventShareProvider extends BaseProvider {

    public static final String LOGTAG = "CEventShareProvider";

    /*==============================
    URI
    ===============================*/
    private static final String AUTHORITY = "com.saybebe.bbs.eventshopping.share";
    private static final String SHARE_SNS = "new/common/share";
    /**
     * Public so callers can reference the share path. No matcher is registered, and query never
     * reads it.
     */
    public static final Uri SHARE_SNS_URI = Uri.parse("content://" + AUTHORITY + "/" + SHARE_SNS);

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
