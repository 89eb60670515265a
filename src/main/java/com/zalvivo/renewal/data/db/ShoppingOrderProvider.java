/*
 * Fetches one page of the user's shopping orders from a remote server and exposes it as a
 * read-only content provider cursor. query matches a single list URI, turns its limit and max_id
 * parameters into an HTTP URL plus a form body, posts it, and parses the JSON reply into account
 * counters and a list of ShoppingOrder rows. The counters are attached to the first row, or to a
 * placeholder row when there are no orders, and ShoppingOrderDao builds the cursor. Insert,
 * delete, update and getType do no work.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.ShoppingOrderDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.timeline.ShoppingOrder;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ShoppingOrderProvider extends BaseProvider {
    private static final String LOGTAG = "ShoppingOrderProvider";
    private static final String AUTHORITY = "com.saybebe.bbs.shoppingorder";
    private static final String CSHOPPING_ORDER = "new/shopping/order/list";
    /**
     * Clients query this URI and may add limit and max_id query parameters to choose the page.
     */
    public static final Uri CSHOPPING_ORDER_URI = Uri.parse("content://" + AUTHORITY + "/" + CSHOPPING_ORDER);
    /**
     * Returned cursors watch the bare authority rather than the list path.
     */
    private static final Uri CSHOPPING_ORDER_REFRESH_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Used when the caller's limit is absent or empty: a query with no parameters puts limit=20 on
     * the HTTP URL.
     */
    private final static String DEFAULT_PLIMIT = "20";

    private static final int CODE_CSHOPPING_ORDER_DIR = 5;

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // This is the only registered path, so any other URI reaches the default branch and query
        // returns null.
        sURIMatcher.addURI(AUTHORITY, CSHOPPING_ORDER, CODE_CSHOPPING_ORDER_DIR);
    }

    public ShoppingOrderProvider() {
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);
        Builder builder;
        String params;
        switch (sURIMatcher.match(uri)) {
            case CODE_CSHOPPING_ORDER_DIR:
                String max_id = uri.getQueryParameter("max_id");
                String limit = uri.getQueryParameter("limit");
                // getHttpBaseUri from BaseProvider maps the content URI to the server URL; limit
                // and max_id go on it as URL parameters.
                builder = getHttpBaseUri(uri).buildUpon();
                builder.appendQueryParameter("limit", (limit != null && !limit.isEmpty()) ?
                        limit : DEFAULT_PLIMIT);
                if (max_id!= null && !max_id.isEmpty()){
                    builder.appendQueryParameter("max_id", max_id);
                }
                List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
                parameters.add(new BasicNameValuePair("clientType",                 "Android"));
                parameters.add(new BasicNameValuePair("clientVersion",              SaybebeApplication.appVersionCode));
                // ordno and plimit take the raw max_id and limit values, which may be null, unlike
                // the URL parameters where limit falls back to the default.
                parameters.add(new BasicNameValuePair("ordno",                      max_id));
                parameters.add(new BasicNameValuePair("plimit",                     limit));
                params = builder.build().toString();
                List<ShoppingOrder> shoppingOrder = null;
                // Counters start as empty strings and false, so a reply without a success status
                // still yields a placeholder row carrying these defaults.
                String orderGoodsCnt = "";
                String wishGoodsCnt = "";
                String recentGoodsCnt = "";
                String couponCnt = "";
                String shopNoticeNewCnt = "";
                boolean showShopNoticeNewIcon = false;
                try{
                    String result = null;
                    // Any exception from the post, the form encoding or the JSON parsing reaches
                    // the catch below, which returns a null cursor rather than an empty one.
                    result = HttpUtils.post(mContext, params, new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
                    resultInfo _resultinf = (com.zalvivo.renewal.data.json.common.resultInfo) sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
                    // Counters and orders are read only when errMsg equals this literal; otherwise
                    // shoppingOrder stays null and becomes an empty list below.
                    if(_resultinf != null && "성공".equals(_resultinf.errMsg)){
                        orderGoodsCnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("orderGoodsCnt"), String.class);
                        wishGoodsCnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("wishGoodsCnt"), String.class);
                        recentGoodsCnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("recentGoodsCnt"), String.class);
                        couponCnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("couponCnt"), String.class);
                        shopNoticeNewCnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("shopNoticeNewCnt"), String.class);
                        showShopNoticeNewIcon = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("showShopNoticeNewIcon"), Boolean.class);
                        Type orderShoppingList = new TypeToken<ArrayList<ShoppingOrder>>() {}.getType();
                        shoppingOrder = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("orderGoods"), orderShoppingList);
                        // Loads the app init info from preferences so the useCart check below can
                        // read it.
                        getAppInitInfoFromPreferences();
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                            // The cart count is stored in preferences under CNT_CART only when
                            // useCart is on; if the reply has no cntCart, unboxing throws and the
                            // catch returns null.
                            int cntCart = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("cntCart"), Integer.class);
                            mPreferencesManager.put("CNT_CART", cntCart);
                        }
                    }
                    // Makes sure the list is non-null before the size check below.
                    if (shoppingOrder == null) {
                        shoppingOrder = new ArrayList<ShoppingOrder>();
                    }
                }catch(Exception e){
                    Log.printStackTraceByException(e);
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return cursor;
                }
                // Exactly one row carries the counters: with 0 orders the cursor has a single
                // placeholder row whose ordno is "is_total_count", and with 3 orders it has 3 rows
                // with the counters on row 0.
                if(shoppingOrder.size() <= 0){
                    // Placeholder row that only carries the counters
                    ShoppingOrder tempCnt = new ShoppingOrder();
                    tempCnt.wishGoodsCnt = orderGoodsCnt;
                    tempCnt.orderGoodsCnt = wishGoodsCnt;
                    tempCnt.recentGoodsCnt = recentGoodsCnt;
                    tempCnt.couponCnt = couponCnt;
                    tempCnt.shopNoticeNewCnt = shopNoticeNewCnt;
                    tempCnt.showShopNoticeNewIcon = showShopNoticeNewIcon;
                    tempCnt.ordno = "is_total_count";
                    shoppingOrder.add(tempCnt);
                } else {
                    shoppingOrder.get(0).wishGoodsCnt = orderGoodsCnt;
                    shoppingOrder.get(0).orderGoodsCnt = wishGoodsCnt;
                    shoppingOrder.get(0).recentGoodsCnt = recentGoodsCnt;
                    shoppingOrder.get(0).couponCnt = couponCnt;
                    shoppingOrder.get(0).shopNoticeNewCnt = shopNoticeNewCnt;
                    shoppingOrder.get(0).showShopNoticeNewIcon = showShopNoticeNewIcon;
                }
                // The DAO turns the list into the cursor that is handed back to the caller.
                ShoppingOrderDao shoppingOrderDao = new ShoppingOrderDao(getContext());
                cursor = shoppingOrderDao.buildCursor(shoppingOrder);
                // Lets a notifyChange on the authority root tell observers to re-query.
                cursor.setNotificationUri(getContext().getContentResolver(), CSHOPPING_ORDER_REFRESH_URI);
                break;
            default:
                break;
        }
        return cursor;
    }

    /**
     * Writes are not supported: insert only logs and returns null.
     */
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
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
