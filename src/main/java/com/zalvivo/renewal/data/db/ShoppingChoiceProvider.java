/*
 * Content provider that serves shopping goods lists fetched live from the server as cursors, with
 * nothing stored on the device. query matches the URI against two patterns. For the list pattern,
 * it turns non-empty query parameters into a UTF-8 form POST, checks the JSON resultInfo and reads
 * goods, the cart count and banners. On a first page it puts a single banner row in front of the
 * goods. For the item pattern, it fetches the URL and parses the whole body as one event. Both
 * paths hand the events to CEventDao to build the returned cursor. insert, update, delete and
 * getType do no work.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.CBannerUtil;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ShoppingChoiceProvider extends BaseProvider {

    private static final String LOGTAG = "ShoppingChoiceProvider";

    /**
     * Must match the authority declared for this provider, since content resolvers route URIs by
     * it; SHOPPING_CHOICE_URI and CEVENT_REFRESH_URI are both built from it.
     */
    private static final String AUTHORITY = "com.saybebe.bbs.shoppingchoice";

    // used for the UriMatcher
    private static final int CODE_SHOPPING_CHOICE_DIR = 5;
    /**
     * The list code matches the shopping path exactly, and the item code matches it followed by
     * any single extra segment through the * wildcard.
     */
    private static final int CODE_SHOPPING_CHOICE_ITEM = 6;


    /**
     * Rooted at NO_MATCH, so a URI fitting neither pattern yields -1, reaches the default branch,
     * and query returns null.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String SHOPPING = "new/shopping/list";

    public static final Uri SHOPPING_CHOICE_URI = Uri
            .parse("content://" + AUTHORITY + "/" + SHOPPING);

    // prepare the UriMatcher
    static {
        sURIMatcher.addURI(AUTHORITY, SHOPPING,
                CODE_SHOPPING_CHOICE_DIR);
        sURIMatcher.addURI(AUTHORITY, SHOPPING + "/*",
                CODE_SHOPPING_CHOICE_ITEM);
    }

    /**
     * List cursors register for change notifications on this URI rather than on the query URI, so
     * a notifyChange here refreshes every open list cursor whatever its query parameters.
     */
    private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY + "/cevent");

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only logs the URI; nothing is stored and no row URI is returned.
        Log.d(LOGTAG, "insert uri=" + uri);
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor;
        String requestUrl;
        ArrayList<CEvent> cEventList = null;
        ArrayList<CEvent> cEventList_temp, cEventList_temp2;
        CEvent cEventBanner;
        ArrayList<BasicNameValuePair> nvps;

        switch (sURIMatcher.match(uri)) {
            case CODE_SHOPPING_CHOICE_DIR:
                String categoryKey = uri.getQueryParameter("categoryKey");
                String max_id = uri.getQueryParameter("max_id");
                String plimit = uri.getQueryParameter("plimit");
                String pstart = uri.getQueryParameter("pstart");

                String isNewGoods = uri.getQueryParameter("isNewGoods");
                String isBestGoods = uri.getQueryParameter("isBestGoods");

                String isPeer = uri.getQueryParameter("isPeer");
                String bestType = uri.getQueryParameter("bestType");
                String keyword = uri.getQueryParameter("keyword");
                String babyMonth = uri.getQueryParameter("babyMonth");
                String isSetting = uri.getQueryParameter("isSetting");
                // A value of 1 marks a first page, where banners are prepended; any non-empty
                // pstart sets it to 0, so a query with pstart=20 returns goods with no banner row.
                int _startPosition = 1;
                // clientType and clientVersion are sent on every list request; every other
                // parameter is added only when present and non-empty, so a URI with categoryKey=
                // sends no categoryKey field at all.
                nvps = new ArrayList<BasicNameValuePair>();
                nvps.add(new BasicNameValuePair("clientType", "Android"));
                nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

                requestUrl = getHttpBaseUri(uri).buildUpon().build().toString();
                if (categoryKey != null && !categoryKey.equals("")) {
                    nvps.add(new BasicNameValuePair("categoryKey", categoryKey));
                }
                if (plimit != null && !"".equals(plimit)) {
                    nvps.add(new BasicNameValuePair("plimit", plimit));
                }
                if (max_id != null && !max_id.equals("")) {
                    nvps.add(new BasicNameValuePair("max_id", max_id));
                }
                if (pstart != null && !pstart.equals("")) {
                    nvps.add(new BasicNameValuePair("pstart", pstart));
                    _startPosition = 0;
                }
                if (isNewGoods != null && !isNewGoods.equals("")) {
                    nvps.add(new BasicNameValuePair("isNewGoods", isNewGoods));
                }
                if (isBestGoods != null && !isBestGoods.equals("")) {
                    nvps.add(new BasicNameValuePair("isBestGoods", isBestGoods));
                }
                if (isPeer != null && !isPeer.equals("")) {
                    nvps.add(new BasicNameValuePair("isPeer", isPeer));
                }
                if (bestType != null && !bestType.equals("")) {
                    nvps.add(new BasicNameValuePair("bestType", bestType));
                }


                if (keyword != null && !keyword.equals("")) {
                    nvps.add(new BasicNameValuePair("keyword", keyword));
                }

                if (babyMonth != null && !babyMonth.equals("")) {
                    nvps.add(new BasicNameValuePair("babyMonth", babyMonth));
                }

                if (isSetting != null && !isSetting.equals("")) {
                    nvps.add(new BasicNameValuePair("isSetting", isSetting));
                }



                // Stays empty if the POST throws, which skips all parsing below and leaves
                // cEventList null when the cursor is built.
                String cEventListStr = "";

                try {
                    cEventListStr = HttpUtils.post(mContext, requestUrl, new UrlEncodedFormEntity(
                            nvps, HTTP.UTF_8), true);
                    Log.d(LOGTAG, "requestResendAuthCode result:" + cEventListStr);
                } catch (Exception e) {
                    Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
                }
                cEventList = null;
                if (cEventListStr != null && cEventListStr.length() > 0) {
                    try {

                        resultInfo rInfo = null;
                        rInfo = sGson.fromJson(
                                new JsonParser().parse(cEventListStr).getAsJsonObject()
                                        .get("resultInfo"), resultInfo.class);
                        // Goods are read only when errMsg equals this fixed literal; otherwise the
                        // list stays empty, but banners are still parsed for a first page.
                        if (rInfo != null && "\uc131\uacf5".equals(rInfo.errMsg)) {
                            cEventList_temp2 = sGson.fromJson(
                                    new JsonParser().parse(cEventListStr).getAsJsonObject()
                                            .get("goods"), new TypeToken<ArrayList<CEvent>>() {
                                    }.getType());
                            cEventList = cEventList_temp2;
                            // Called before appInitInfo is read, so the useCart check below sees
                            // the values loaded from preferences.
                            getAppInitInfoFromPreferences();
                            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                                // If cntCart is absent, Gson returns null for the null element and
                                // unboxing it into int throws, which the outer catch turns into a
                                // null cursor.
                                int totCount = sGson.fromJson(
                                        new JsonParser().parse(cEventListStr).getAsJsonObject()
                                                .get("cntCart"), Integer.class);
                                mPreferencesManager.put("CNT_CART", totCount);
                            }
                            cEventList_temp2 = null;
                        }
                        if (cEventList == null) cEventList = new ArrayList<CEvent>();

                        // The banner row copies the listType of the first goods item, or 0 when
                        // there are no goods.
                        int _listType = 0;
                        if (cEventList.size() > 0) {
                            _listType = cEventList.get(0).listType;
                        }
                        if (_startPosition == 1) {
                            //배너먼저 뿌려주기
                            cEventList_temp2 = new ArrayList<>();
                            cEventList_temp = new ArrayList<>();
                            try {
                                // A failure here is caught locally, logged and reported, and
                                // leaves the empty list set above, so the goods are still returned
                                // with no banner.
                                cEventList_temp2 = sGson.fromJson(
                                        new JsonParser().parse(cEventListStr).getAsJsonObject()
                                                .get("bannerList"), new TypeToken<ArrayList<CEvent>>() {
                                                }.getType());

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                                Reporter.reportException(getContext(), e);
                            }
                            if (cEventList_temp2 != null) {
                                for (int i = 0; i < cEventList_temp2.size(); i++) {
                                    // Only banners with a positive displayRatio are kept; ratios
                                    // 3, 0 and 1 leave two banners.
                                    if (cEventList_temp2.get(i).displayRatio > 0) {
                                        cEventList_temp.add(cEventList_temp2.get(i));
                                    }
                                }

                                for (CEvent obj : cEventList_temp) {
                                    obj.isBanner = true;
                                }

                                if (cEventList_temp != null && cEventList_temp.size() > 0) {
                                    // All kept banners are folded into one synthetic row with an
                                    // empty id, inserted at index 0 so it comes before every goods
                                    // row.
                                    cEventBanner = new CEvent();
                                    cEventBanner.id = "";
                                    cEventBanner.isBanner = true;
                                    cEventBanner.listType = _listType;
                                    cEventBanner.cBannerList = CBannerUtil.setRatioRandomBannerList(cEventList_temp);
                                    cEventList_temp = null;
                                    cEventList.add(0, cEventBanner);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any parse failure in the list response returns a null cursor, not an
                        // empty one.
                        e.printStackTrace();
                        Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                        Reporter.reportException(getContext(), e);
                        return null;
                    }
                }

                // build and return a Cursor
                CEventDao dao = new CEventDao(getContext());
                cursor = dao.buildCursor(cEventList);
                cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
                return cursor;

            case CODE_SHOPPING_CHOICE_ITEM:

                requestUrl = getHttpBaseUri(uri).buildUpon().build().toString();

                // The item case issues a plain fetch with no form fields and parses the whole body
                // as one CEvent, without the resultInfo wrapper.
                String cEventStr = HttpUtils.retrieveStream(mContext, requestUrl);
                if (cEventStr != null) {
                    cEventList = new ArrayList<CEvent>();
                    try {
                        CEvent cEvent = sGson.fromJson(
                                new JsonParser().parse(cEventStr), CEvent.class);
                        // A body that parses to null gives an empty cursor, while a null body
                        // gives a null cursor.
                        if (cEvent != null) {
                            cEventList.add(cEvent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
                        Reporter.reportException(getContext(), e);
                        return null;
                    }

                    // build and return a Cursor
                    CEventDao dao_item = new CEventDao(getContext());
                    cursor = dao_item.buildCursor(cEventList);
                    // Unlike list cursors, an item cursor is notified on its own URI.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    return cursor;
                } else {
                    return null;
                }
            default:
                break;
        }
        // if there's a problem then return null cursor
        return null;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports zero rows changed for every URI.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Reports zero rows deleted for every URI.
        return 0;
    }

}
