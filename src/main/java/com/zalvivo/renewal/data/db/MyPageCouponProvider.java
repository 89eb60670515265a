/*
 * Fetches a coupon list over HTTP and returns it as a cursor, folding summary counts into the
 * first row. query posts start and plimit, checks resultInfo, and on success reads five count
 * strings, a notice-icon flag, the coupons array and, when the app init info enables the cart, a
 * cart count that it stores in preferences. On the first page, when start is absent, the counts go
 * into row 0, or into a placeholder row tagged "is_total_count" when there are no coupons. Any
 * exception during the request or parsing yields a null cursor. Insert, update, delete and getType
 * do nothing.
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

public class MyPageCouponProvider extends BaseProvider {

    private static final String AUTHORITY = "com.saybebe.bbs.mypage_coupon";

    private static final String LOGTAG = "MyPageCouponProvider";

    private static final String MYPAGE_COUPON = "new/shopping/coupon/list";

    public static final Uri MY_PAGE_COUPON_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_COUPON);

    /**
     * Only the single list path is registered; for any other URI match gives NO_MATCH and query
     * returns null.
     */
    private static final int CODE_MY_PAGE_COUPON_DIR = 5;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, MYPAGE_COUPON, CODE_MY_PAGE_COUPON_DIR);
    }

    /**
     * The notification URI is the bare authority, so a notifyChange on it tells observers of
     * cursors from this provider to reload.
     */
    private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor = null;
        ArrayList<MypageInfo> list = null;

        final int code = sURIMatcher.match(uri);
        if (code == CODE_MY_PAGE_COUPON_DIR) {

            String max_id = uri.getQueryParameter("max_id");
            String plimit = uri.getQueryParameter("plimit");
            // start decides whether this is the first page: start null or "" gives isOverWrite
            // true, while start "20" gives false and the rows carry no summary counts.
            String start = uri.getQueryParameter("start");

            Uri httpBaseUri = getHttpBaseUri(uri);
            Uri.Builder builder = httpBaseUri.buildUpon();

            boolean isOverWrite = (start == null || start.isEmpty()) ? true : false;

            UrlEncodedFormEntity entity;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
            nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            nameValuePairs.add(new BasicNameValuePair("start", start));
            nameValuePairs.add(new BasicNameValuePair("plimit", plimit));

            String url = null;
            url = builder.build().toString();

            String orderGoodsCnt = "";
            String wishGoodsCnt = "";
            String recentGoodsCnt = "";
            String couponCnt = "";
            String shopNoticeNewCnt = "";
            boolean showShopNoticeNewIcon = false;

            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                // Everything from the request to the list default sits in one try, so an HTTP
                // failure, a null reply or a body that is not a JSON object is caught below and
                // returns null.
                String response = HttpUtils.post(mContext, url, entity);

                JsonParser parser = new JsonParser();
                // Each field below is read by parsing the full response again; nothing else is
                // read unless errMsg equals the fixed success literal.
                resultInfo resultInfo = sGson.fromJson(parser.parse(response).getAsJsonObject().get("resultInfo"), resultInfo.class);
                if (resultInfo != null && "성공".equals(resultInfo.errMsg)) {
                    // The counts are read as strings; a missing key gives null, which the
                    // emptiness checks below treat the same as an empty string.
                    orderGoodsCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("orderGoodsCnt"), String.class);
                    wishGoodsCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("wishGoodsCnt"), String.class);
                    recentGoodsCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("recentGoodsCnt"), String.class);
                    couponCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("couponCnt"), String.class);
                    shopNoticeNewCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("shopNoticeNewCnt"), String.class);
                    // The value is unboxed into a primitive boolean, so the key must be present;
                    // if it is absent the unboxing throws and query returns null.
                    showShopNoticeNewIcon = sGson.fromJson(parser.parse(response).getAsJsonObject().get("showShopNoticeNewIcon"), Boolean.class);

                    Type subjectType = new TypeToken<ArrayList<MypageInfo>>() {
                    }.getType();
                    list = sGson.fromJson(parser.parse(response).getAsJsonObject().get("coupons"), subjectType);

                    // This call comes before the useCart check that reads appInitInfo from the
                    // application context.
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                        // cntCart is stored as an int under CNT_CART; as with the flag above, a
                        // missing key throws on unboxing and ends in a null cursor.
                        int cartCnt = sGson.fromJson(parser.parse(response).getAsJsonObject().get("cntCart"), Integer.class);
                        mPreferencesManager.put("CNT_CART", cartCnt);
                    }
                }

                // A non-success result or a missing coupons key leaves list null, which becomes an
                // empty list so the size check below is safe.
                if (list == null) {
                    list = new ArrayList<>();
                }
            }catch (Exception e) {
                Log.printStackTraceByException(e);
                Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                // cursor is still null at this point, so every failure in the try returns null.
                return cursor;
            }

            // Counts are merged only on the first page and only if at least one of the five count
            // strings is non-empty; otherwise the coupon rows are returned unchanged.
            if (isOverWrite && ((orderGoodsCnt != null && !orderGoodsCnt.isEmpty()) ||
                    (wishGoodsCnt != null && !wishGoodsCnt.isEmpty()) ||
                    (recentGoodsCnt != null && !recentGoodsCnt.isEmpty()) ||
                    (couponCnt != null && !couponCnt.isEmpty()) ||
                    (shopNoticeNewCnt != null && !shopNoticeNewCnt.isEmpty()))) {
                // With no coupons, a single placeholder row holds the counts, and its goodsNo
                // "is_total_count" lets readers tell it from a coupon.
                if (list.size() <= 0) {
                    list = new ArrayList<>();
                    MypageInfo mypageInfo = new MypageInfo();

                    mypageInfo.wishGoodsCnt = orderGoodsCnt;
                    mypageInfo.orderGoodsCnt = wishGoodsCnt;
                    mypageInfo.recentGoodsCnt = recentGoodsCnt;
                    mypageInfo.couponCnt = couponCnt;
                    mypageInfo.shopNoticeNewCnt = shopNoticeNewCnt;
                    mypageInfo.showShopNoticeNewIcon = showShopNoticeNewIcon;
                    mypageInfo.goodsNo = "is_total_count";

                    list.add(mypageInfo);
                } else {
                    // With coupons present the counts ride on the first coupon row, so the row
                    // count still equals the coupon count.
                    list.get(0).wishGoodsCnt = orderGoodsCnt;
                    list.get(0).orderGoodsCnt = wishGoodsCnt;
                    list.get(0).recentGoodsCnt = recentGoodsCnt;
                    list.get(0).couponCnt = couponCnt;
                    list.get(0).shopNoticeNewCnt = shopNoticeNewCnt;
                    list.get(0).showShopNoticeNewIcon = showShopNoticeNewIcon;
                }
            }

            // The cursor rows are built from the MypageInfo objects by MyPageWishDao.
            MyPageWishDao dao = new MyPageWishDao(getContext());
            cursor = dao.buildCursor(list);
            cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);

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
