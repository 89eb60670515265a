/*
 * Serves a read-only content provider that turns a matched content URI into an HTTP POST and
 * returns the JSON reply's goods array as a cursor. Both the list and listV2 paths map to the same
 * match code, so they share one code path and differ only in the server path derived by
 * getHttpBaseUri. A failed HTTP call leaves the response empty and yields an empty cursor, while a
 * failed JSON parse makes query return null. Insert, update, delete and getType do nothing.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.MyPageWishDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyPageCouponProductProvider extends BaseProvider {

    private static final String AUTHORITY = "com.saybebe.bbs.mypage_coupon_product";

    private static final String LOGTAG = "MyPageCouponProductProvider";

    private static final String COUPON_PRODUCT_LIST = "new/shopping/coupon/goods/list";
    private static final String COUPON_PRODUCT_LIST_V2 = "new/shopping/coupon/goods/listV2";

    private static final String DEFAULT_PLIMIT = "20";

    /**
     * Callers query these URIs; their start, plimit and couponcd query parameters are forwarded to
     * the server.
     */
    public static final Uri COUPON_PRODUCT_LIST_URI = Uri.parse("content://" + AUTHORITY + "/" + COUPON_PRODUCT_LIST);
    public static final Uri COUPON_PRODUCT_LIST_URI_V2 = Uri.parse("content://" + AUTHORITY + "/" + COUPON_PRODUCT_LIST_V2);

    private static final int CODE_COUPON_PRODUCT_DIR = 5;

    /**
     * Both paths register code 5, so match returns 5 for either and query treats them alike; any
     * other URI gives NO_MATCH and query returns null.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, COUPON_PRODUCT_LIST, CODE_COUPON_PRODUCT_DIR);
        sURIMatcher.addURI(AUTHORITY, COUPON_PRODUCT_LIST_V2, CODE_COUPON_PRODUCT_DIR);
    }

    /**
     * Every cursor from query is registered against this URI, so a notifyChange on it tells
     * observers of those cursors to reload.
     */
    private static final Uri COUPON_PRODUCT_REFRESH_URI = Uri.parse("content://" + AUTHORITY + "/cevent");

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor = null;
        ArrayList<MypageInfo> list = null;
        String response = "";

        final int code = sURIMatcher.match(uri);
        if (code == CODE_COUPON_PRODUCT_DIR) {
            // Absent parameters come back as null and are posted as they are, with no default
            // filled in.
            String start = uri.getQueryParameter("start");
            String plimit = uri.getQueryParameter("plimit");
            String status = uri.getQueryParameter("status");
            String couponcd = uri.getQueryParameter("couponcd");

            // Only the string form of the built URI is used; the builder adds nothing to the base
            // URI.
            Uri httpBaseUri = getHttpBaseUri(uri);
            Uri.Builder builder = httpBaseUri.buildUpon();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
            nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            nameValuePairs.add(new BasicNameValuePair("start", start));
            nameValuePairs.add(new BasicNameValuePair("plimit", plimit));
            nameValuePairs.add(new BasicNameValuePair("couponcd", couponcd));

            String url = builder.build().toString();
            try {
                // No charset is passed, so the entity uses its default encoding.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                // Exceptions are caught here, so a network failure leaves response as the empty
                // string and the method falls through to an empty cursor rather than null.
                response = HttpUtils.post(mContext, url, entity, true);
                Log.d(LOGTAG, "requestResendAuthCode result:" + response);
            } catch (Exception e) {
                Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
            }

            if (response != null && response.length() > 0) {
                try {
                    JsonParser parser = new JsonParser();
                    // The reply is parsed twice, once for resultInfo and once for goods; goods is
                    // read only when errMsg equals the fixed success literal, otherwise list stays
                    // null.
                    resultInfo resultInfo = sGson.fromJson(parser.parse(response).getAsJsonObject().get("resultInfo"), resultInfo.class);
                    if (resultInfo != null && "성공".equals(resultInfo.errMsg)) {
                        Type subjectType = new TypeToken<ArrayList<MypageInfo>>() {}.getType();
                        list = sGson.fromJson(parser.parse(response).getAsJsonObject().get("goods"), subjectType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }
            }

            // A null list here means no response, a non-success result or a missing goods key;
            // each becomes a cursor with zero rows.
            if(list == null){
                list = new ArrayList<>();
            }
            // The cursor rows are built from the MypageInfo objects by MyPageWishDao.
            MyPageWishDao dao = new MyPageWishDao(getContext());
            cursor = dao.buildCursor(list);
            cursor.setNotificationUri(getContext().getContentResolver(), COUPON_PRODUCT_REFRESH_URI);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
