/*
 * Loads shop notices over HTTP and exposes them as a cursor built by MyPageShopNoticeDao. query
 * fills defaults for category and limit, posts them with start, and branches on the TranResponse.
 * An inspection notice or a non-success result is shown as a long toast posted to the main thread.
 * A success yields summary counts, a new-notice icon flag, the notice list and, when the cart is
 * enabled, a cart count stored in preferences. On the first page the counts are put on row 0, or
 * on a placeholder notice with id "is_total_count", and any exception produces a null cursor.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.MyPageShopNoticeDao;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyPageShopNoticeProvider extends BaseProvider {

    private static final String AUTHORITY = "com.saybebe.bbs.mypage_shop_notice";

    private static final String LOGTAG = "MyPageShopNoticeProvider";

    private static final String MYPAGE_SHOP_NOTICE = "new/mypage/shopNotice/list";
    private static final String MYPAGE_SHOP_NOTICE_DEL = "new/mypage/shopNotice/delete";
    private static final String DEFAULT_PLIMIT = "20";

    public static final Uri MY_PAGE_SHOP_NOTICE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_SHOP_NOTICE);
    /**
     * This URI is not registered with the matcher, so query returns null for it, and delete
     * returns 0 for every URI.
     */
    public static final Uri MY_PAGE_SHOP_NOTICE_DEL_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_SHOP_NOTICE_DEL);

    /**
     * Match code 7 is used by the single list path; other URIs make query return null.
     */
    private static final int CODE_MY_PAGE_SHOP_NOTICE_DIR = 7;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, MYPAGE_SHOP_NOTICE, CODE_MY_PAGE_SHOP_NOTICE_DIR);
    }

    /**
     * Cursors are registered against the bare authority, so a notifyChange on it tells their
     * observers to reload.
     */
    private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor = null;
        ArrayList<Notice> list = null;

        final int code = sURIMatcher.match(uri);
        if (code == CODE_MY_PAGE_SHOP_NOTICE_DIR) {

            // Missing or empty values fall back: category becomes "all" and plimit becomes "20",
            // so a URI with only pstart=20 posts category=all, start=20, limit=20.
            String category = uri.getQueryParameter("category");
            if(category == null || category.isEmpty()){
                category = "all";
            }

            String plimit = uri.getQueryParameter("plimit");
            if(plimit == null || plimit.isEmpty()){
                plimit = DEFAULT_PLIMIT;
            }
            // pstart gets no default; a null value is posted as it is.
            String pstart = uri.getQueryParameter("pstart");

            Uri httpBaseUri = getHttpBaseUri(uri);
            Uri.Builder builder = httpBaseUri.buildUpon();

            // A null, empty or "0" pstart marks the first page; pstart "20" gives isOverWrite
            // false, so those rows carry no summary counts.
            boolean isOverWrite = (pstart == null || pstart.isEmpty() || pstart.equals("0")) ? true : false;

            UrlEncodedFormEntity entity;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
            nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            nameValuePairs.add(new BasicNameValuePair("category", category));
            nameValuePairs.add(new BasicNameValuePair("start", pstart));
            // The limit travels under the form key limit, although the URI parameter is named
            // plimit.
            nameValuePairs.add(new BasicNameValuePair("limit", plimit));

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
                // post2 returns a TranResponse; a null one skips every branch and yields an empty
                // cursor.
                TranResponse tranResponse = HttpUtils.post2(mContext, url, entity);

                if (tranResponse != null) {
                    // When inspect info is present and its errCode contains "_0000", only
                    // inspectMsg is shown and the result info is not examined; a null errCode
                    // throws here and ends in a null cursor.
                    if (tranResponse.getInspectInfo() != null && tranResponse.getInspectInfo().errCode.contains("_0000")) {
                        String message = tranResponse.getInspectInfo().inspectMsg;
                        // The toast is posted to the main looper because query may run on a thread
                        // without a looper.
                        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                        mainThreadHandler.post(() -> Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show());
                    } else if (tranResponse.getResultInfo() != null) {
                        // Success needs both the fixed success literal in errMsg and a non-null
                        // stream; the stream is parsed again for each field read.
                        if ("성공".equals(tranResponse.getResultInfo().errMsg) && tranResponse.getStream() != null) {
                            orderGoodsCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("orderGoodsCnt"), String.class);
                            wishGoodsCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("wishGoodsCnt"), String.class);
                            recentGoodsCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("recentGoodsCnt"), String.class);
                            couponCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("couponCnt"), String.class);
                            shopNoticeNewCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("shopNoticeNewCnt"), String.class);
                            // The value is unboxed into a primitive boolean, so a missing key
                            // throws and query returns null.
                            showShopNoticeNewIcon = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("showShopNoticeNewIcon"), Boolean.class);

                            Type subjectType = new TypeToken<ArrayList<Notice>>() {}.getType();
                            list = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("shopNoticeList"), subjectType);

                            getAppInitInfoFromPreferences();
                            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                                // cntCart is stored under CNT_CART only when appInitInfo exists
                                // and useCart is set; a missing key throws on unboxing.
                                int cartCnt = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("cntCart"), Integer.class);
                                mPreferencesManager.put("CNT_CART", cartCnt);
                            }
                        } else {
                            // Any other result, including a success with a null stream, shows
                            // errMsg as a toast and leaves list null.
                            String message = tranResponse.getResultInfo().errMsg;
                            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                            mainThreadHandler.post(() -> Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show());
                        }
                    }
                }

                // An inspection notice, a non-success result or a missing shopNoticeList key all
                // end as an empty list, so the size check below cannot hit null.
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

            // Merging needs the first page and a non-empty order, wish, recent or new-notice
            // count; couponCnt is copied below but does not trigger the merge on its own.
            if (isOverWrite && ((orderGoodsCnt != null && !orderGoodsCnt.isEmpty()) ||
                    (wishGoodsCnt != null && !wishGoodsCnt.isEmpty()) ||
                    (recentGoodsCnt != null && !recentGoodsCnt.isEmpty()) ||
                    (shopNoticeNewCnt != null && !shopNoticeNewCnt.isEmpty()))) {
                // With no notices, a single placeholder Notice carries the counts, and its id
                // "is_total_count" lets readers tell it from a real notice.
                if (list.size() <= 0) {
                    list = new ArrayList<>();
                    Notice mypageInfo = new Notice();

                    mypageInfo.wishGoodsCnt = orderGoodsCnt;
                    mypageInfo.orderGoodsCnt = wishGoodsCnt;
                    mypageInfo.recentGoodsCnt = recentGoodsCnt;
                    mypageInfo.couponCnt = couponCnt;
                    mypageInfo.shopNoticeNewCnt = shopNoticeNewCnt;
                    mypageInfo.showShopNoticeNewIcon = showShopNoticeNewIcon;
                    mypageInfo.id = "is_total_count";

                    list.add(mypageInfo);
                } else {
                    // With notices present the counts are attached to the first notice, so the row
                    // count still equals the notice count.
                    list.get(0).wishGoodsCnt = orderGoodsCnt;
                    list.get(0).orderGoodsCnt = wishGoodsCnt;
                    list.get(0).recentGoodsCnt = recentGoodsCnt;
                    list.get(0).couponCnt = couponCnt;
                    list.get(0).shopNoticeNewCnt = shopNoticeNewCnt;
                    list.get(0).showShopNoticeNewIcon = showShopNoticeNewIcon;
                }
            }

            // MyPageShopNoticeDao turns the Notice list, placeholder included, into the cursor's
            // rows.
            MyPageShopNoticeDao dao = new MyPageShopNoticeDao(getContext());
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
