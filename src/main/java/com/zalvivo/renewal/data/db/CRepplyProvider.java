/*
 * Declares content URIs under one authority for reply features of several content areas, such as
 * events, posts, rentals, shopping, banners and diary contents. Every provider operation is a
 * stub: query and getType return null, insert only logs the URI, and delete and update report zero
 * rows. The URIs are public constants for other code, and nothing in this class matches or handles
 * them.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

public class CRepplyProvider extends BaseProvider {

    public static final String LOGTAG = "CEventRepplyProvider";

    private static final String AUTHORITY = "com.saybebe.bbs.event.repply";

    /**
     * Base paths, one per content area, each appended to AUTHORITY to form the public base URIs
     * below.
     */
    private static final String CEVENT_REPLY_BASE = "new/reply";
    private static final String POST_REPLY_BASE = "new/post";
    private static final String RENTAL_REPLY_BASE = "new/rental";
    private static final String BRANDDAY_REPLY_BASE = "new/shopping";
    private static final String APPBANNER_REPLY_BASE = "new/banner";
    private static final String DIARY_CONTENTS_REPLY_BASE = "new/diaryContentsReply";

    /**
     * The shopping reply paths share the "cReply/app" prefix, with recommend, unrecommend and
     * alert as sub-paths.
     */
    private static final String CEVENT_SHOPPING_REPPLY = "cReply/app";
    private static final String CEVENT_SHOPPING_REPPLY_RECOMMEND = "cReply/app/recommend";
    private static final String CEVENT_SHOPPING_REPPLY_UNRECOMMEND = "cReply/app/unrecommend";
    private static final String CEVENT_SHOPPING_REPPLY_REPORT = "cReply/app/alert";

    public static final Uri CEVENT_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_REPLY_BASE);
    public static final Uri CEVENT_SHOPPING_REPPLY_LIST_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING_REPPLY);
    public static final Uri CEVENT_SHOPPING_REPPLY_RECOMMEND_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING_REPPLY_RECOMMEND);
    public static final Uri CEVENT_SHOPPING_REPPLY_UNRECOMMEND_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING_REPPLY_UNRECOMMEND);
    /**
     * Built from the same path as the list URI, so the two are equal Uri values.
     */
    public static final Uri CEVENT_SHOPPING_REPPLY_DELETE_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING_REPPLY);
    public static final Uri CEVENT_SHOPPING_REPPLY_REPORT_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING_REPPLY_REPORT);

    public static final Uri POST_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + POST_REPLY_BASE);
    public static final Uri RENTAL_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_REPLY_BASE);
    public static final Uri BRANDDAY_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + BRANDDAY_REPLY_BASE);
    public static final Uri APPBANNER_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + APPBANNER_REPLY_BASE);
    public static final Uri DIARY_CONTENTS_REPLY_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + DIARY_CONTENTS_REPLY_BASE);

    /**
     * Returns null for every URI, so any cursor query against this authority gets no data.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only logs the URI; the null return means no inserted-row URI is ever produced.
     */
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
