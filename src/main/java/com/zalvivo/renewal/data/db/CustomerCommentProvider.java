/*
 * Exposes one content URI for the customer-center enquiry list under its own authority. Every
 * provider operation is a stub that returns null or zero, and insert only logs the URI.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

public class CustomerCommentProvider extends BaseProvider{

    public static final String LOGTAG = "CustomerCommentProvider";

    private static final String AUTHORITY = "com.saybebe.setting.customercomment";

    private static final String CUSTOMER_COMMENT_LIST = "new/customercenter/enquire/getList";

    public static final Uri CUSTOMER_COMMENT_LIST_URI = Uri.parse("content://" + AUTHORITY + "/" + CUSTOMER_COMMENT_LIST);

    /**
     * Returns null for every URI, including CUSTOMER_COMMENT_LIST_URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(LOGTAG, "insert uri="+ uri);

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
