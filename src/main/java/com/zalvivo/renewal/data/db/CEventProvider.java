/*
 * Serves event lists, a single event's detail and shopping goods through the content-provider
 * query call. Each matched URI becomes a form-encoded POST to the matching server path, and the
 * parsed JSON is wrapped in a cursor built by CEventDao. On the first page, list and shopping
 * queries also get a synthetic banner row at position 0, built from the banners with a positive
 * display ratio. Shopping queries also cache the cart count, categories and peer month ranges in
 * preferences and on the application class. Insert, delete, update and getType do no work.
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
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.inspectInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventResult;
import com.zalvivo.renewal.data.json.post.PeerMonthRange;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.util.CBannerUtil;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CEventProvider extends BaseProvider {
    private static final String LOGTAG = "CEventProvider";

    /**
     * Every content URI below starts with this authority. The same path strings are registered
     * with the matcher and passed, inside the content URI, to getHttpBaseUri to build the request
     * URL.
     */
    private static final String AUTHORITY = "com.saybebe.bbs.event";
    private static final String CEVENT_BASE = "new/event/";
    private static final String CEVENT_LIST = CEVENT_BASE + "getList";
    private static final String CEVENT_DETAIL = CEVENT_BASE + "getDetail";
    private static final String CEVENT_SHOPPING = "new/shopping/list";
    /**
     * The winner-list path is not registered in the matcher. It is reached only when a list query
     * carries status=result, which switches the request target to CEVENT_RESULT_URI.
     */
    private static final String CEVENT_RESULT = CEVENT_BASE + "winner/list";

    public static final Uri CEVENT_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_BASE);
    public static final Uri CEVENT_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_LIST);
    public static final Uri CEVENT_DETAIL_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_DETAIL);
    public static final Uri SHOPPING_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_SHOPPING);
    public static final Uri CEVENT_RESULT_URI = Uri.parse("content://" + AUTHORITY + "/" + CEVENT_RESULT);

    /**
     * Match codes returned by sURIMatcher, which query branches on. An unmatched URI falls through
     * every branch, so query returns null.
     */
    private static final int CODE_CEVENT_DIR = 5;
    private static final int CODE_CEVENT_ITEM = 6;
    private static final int CODE_CEVENT_SHOPPING = 7;

    private static final String DEFAULT_PLIMIT = "5";

    /**
     * The matcher is created with NO_MATCH as its root code, so any URI other than the three paths
     * added below yields NO_MATCH.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, CEVENT_LIST, CODE_CEVENT_DIR);
        sURIMatcher.addURI(AUTHORITY, CEVENT_DETAIL, CODE_CEVENT_ITEM);
        sURIMatcher.addURI(AUTHORITY, CEVENT_SHOPPING, CODE_CEVENT_SHOPPING);
    }

    /**
     * Notification URI set on list and shopping cursors. It has no matcher entry and serves only
     * as a shared key: one notifyChange on it reaches both kinds of cursor.
     */
    private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY + "/cevent");

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only logs, and returns null because no row is stored.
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

    /**
     * Runs the network request synchronously on the calling thread and returns a cursor of CEvent
     * rows. Returns null for an unmatched URI or when parsing the main response throws.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);
        Cursor cursor = null;

        final int code = sURIMatcher.match(uri);
        if (code == CODE_CEVENT_DIR) {
            // Each parameter is optional. A missing or empty one is left out of the POST body
            // rather than sent empty.
            String section = uri.getQueryParameter("section");
            String status = uri.getQueryParameter("status");
            String maxId = uri.getQueryParameter("max_id");
            String limit = uri.getQueryParameter("plimit");
            String start = uri.getQueryParameter("pstart");

            // POST
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            // Client type and version are sent with every list request, whatever the other
            // parameters are.
            nvps.add(new BasicNameValuePair("clientType", "Android"));
            nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

            if (status != null && !status.equals("")) {
                nvps.add(new BasicNameValuePair("status", status));
            }

            if (section != null && !section.equals("")) {
                nvps.add(new BasicNameValuePair("section", section));
            }
            if (limit != null && !limit.equals("")) {
                nvps.add(new BasicNameValuePair("plimit", limit));
            }
            if (maxId != null && !maxId.equals("")) {
                nvps.add(new BasicNameValuePair("max_id", maxId));
            }
            // A present pstart marks a later page. Only the first page, with no pstart, gets the
            // banner row.
            boolean isFirstPage = true;
            if (start != null && !start.equals("")) {
                nvps.add(new BasicNameValuePair("pstart", start));
                isFirstPage = false;
            }

            Uri.Builder builder = null;
            // status=result sends the POST to the winner-list endpoint, whose JSON has a different
            // shape, handled below.
            if ("result".equals(status)) {
                builder = getHttpBaseUri(CEVENT_RESULT_URI).buildUpon();
            } else {
                builder = getHttpBaseUri(uri).buildUpon();
            }
            String urlStr = builder.build().toString();

            String result = "";
            // A network failure is only logged. result stays "", so parsing is skipped and an
            // empty cursor is returned rather than null.
            try {
                result = HttpUtils.post(mContext, urlStr, new UrlEncodedFormEntity(nvps), true);
                Log.d(LOGTAG, "requestResendAuthCode result:" + result);
            } catch (Exception e) {
                Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
            }

            List<CEvent> eventResults = null;
            int listType = 0;

            if (result != null && result.length() > 0) {
                try {
                    // The body is parsed again for each field read. Either resultInfo or
                    // inspectInfo may come back null when its field is absent.
                    resultInfo ri = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
                    inspectInfo mii = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("inspectInfo"), inspectInfo.class);
                    // An errCode containing "_0000" is treated as an inspection notice. Its
                    // message is toasted through the main looper, because Toast needs a looper
                    // thread, and no events are parsed, so the list stays empty.
                    if(mii != null && mii.errCode.contains("_0000")) {
                        final String msg = mii.inspectMsg;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        });
                    } else if (ri != null && "성공".equals(ri.errMsg)) {
                        if ("result".equals(status)) {
                            // Winner responses wrap each event in a CEventResult. The inner event
                            // is unwrapped, so the cursor holds plain CEvent rows in both cases.
                            ArrayList<CEventResult> arre = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("events"), new TypeToken<ArrayList<CEventResult>>() {
                            }.getType());
                            eventResults = new ArrayList<CEvent>();
                            for (CEventResult er : arre) {
                                eventResults.add(er.event);

                                // listType takes the first non-zero value among the events: types
                                // 0, 2, 3 give 2. It is later copied onto the banner row.
                                if (listType == 0 && er.event.listType != 0) {
                                    listType = er.event.listType;
                                }
                            }
                        } else {
                            eventResults = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("eventResults"), new TypeToken<ArrayList<CEvent>>() {
                            }.getType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    // A malformed body aborts the query with null after reporting, unlike a
                    // network failure, which yields an empty cursor.
                    return null;
                }
            }
            if (eventResults == null) {
                eventResults = new ArrayList<CEvent>();
            }

            // Banners are parsed in their own try, so a bad bannerList only drops the banners and
            // the events are still returned.
            if (isFirstPage) {
                // get the banner list
                ArrayList<CEvent> bannerList = new ArrayList<CEvent>();
                ArrayList<CEvent> chosenBannerList = new ArrayList<CEvent>();
                if (result != null && result.length() > 0) {
                    try {
                        bannerList = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                        Reporter.reportException(getContext(), e);
                    }
                }

                if (bannerList != null) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        // Only banners with a positive displayRatio are flagged and kept: ratios
                        // 0, 3, 1 keep two entries.
                        if (bannerList.get(i).displayRatio > 0) {
                            bannerList.get(i).isBanner = true;
                            chosenBannerList.add(bannerList.get(i));
                        }
                    }
                    if (chosenBannerList.size() > 0) {
                        // add banner obj
                        CEvent be = new CEvent();
                        // The banner row is a synthetic CEvent with an empty id. Its cBannerList
                        // holds the list CBannerUtil.setRatioRandomBannerList returns for the
                        // chosen banners.
                        be.id = "";
                        be.isBanner = true;
                        be.listType = listType;
                        be.cBannerList = CBannerUtil.setRatioRandomBannerList(chosenBannerList);

                        // Inserted at index 0, so the banner row comes first in the cursor, ahead
                        // of every event.
                        eventResults.add(0, be);
                    }
                }
            }

            CEventDao dao = new CEventDao(getContext());
            cursor = dao.buildCursor(eventResults);
            // List cursors watch the shared refresh URI rather than the request URI, so their
            // notification does not depend on the query parameters.
            cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
        } else if (code == CODE_CEVENT_ITEM) {
            // Get detail

            Uri.Builder builder = getHttpBaseUri(uri).buildUpon();

            // POST
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("clientType", "Android"));
            nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

            // Without an id, the POST carries no eventId.
            String item_id = uri.getQueryParameter("id");
            if (item_id != null && item_id.length() > 0) {
                nvps.add(new BasicNameValuePair("eventId", item_id));
            }
            String urlStr = builder.build().toString();

            ArrayList<CEvent> bhArr = new ArrayList<CEvent>();
            try {
                // Detail requests use post2, whose TranResponse exposes inspectInfo, resultInfo
                // and the body stream through getters. It sits inside the try, so a failure here
                // is caught below.
                TranResponse response = HttpUtils.post2(mContext, urlStr, new UrlEncodedFormEntity(nvps));

                CEvent bbsItem = null;
                // A null response leaves bbsItem null, which gives an empty cursor.
                if(response != null) {
                    // Same inspection-notice rule as the list: the message is toasted and no row
                    // is added.
                    if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                        final String msg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        });
                    } else {
                        resultInfo ri = response.getResultInfo();
                        if (ri != null) {
                            // On success, the body's event object becomes the single row.
                            // Otherwise a placeholder row carries the server's errMsg so the
                            // caller can read it from the cursor.
                            if ("성공".equals(ri.errMsg) && response.getStream() != null) {
                                bbsItem = sGson.fromJson(new JsonParser().parse(response.getStream()).getAsJsonObject().get("event"), new TypeToken<CEvent>() {
                                }.getType());
                            } else {
                                bbsItem = new CEvent();
                                bbsItem.errMsg = ri.errMsg;
                            }
                        } else {
                            // When resultInfo is missing, the placeholder carries the localized
                            // network-retry string instead.
                            bbsItem = new CEvent();
                            bbsItem.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                        }
                    }
                }

                if (bbsItem != null) {
                    bhArr.add(bbsItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
                Reporter.reportException(getContext(), e);
                // Any exception, including a network failure from post2, returns null here, unlike
                // the list branch.
                return null;
            }

            CEventDao dao = new CEventDao(getContext());
            cursor = dao.buildCursor(bhArr);
            // Detail cursors are bound to the request URI itself.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } else if (code == CODE_CEVENT_SHOPPING) {
            // Every filter is optional and forwarded only when non-empty. keyword also decides
            // whether banners are added.
            String limitStr = uri.getQueryParameter("plimit");
            String pstartStr = uri.getQueryParameter("pstart");
            String categoryKey = uri.getQueryParameter("categoryKey");
            String isNewGoods = uri.getQueryParameter("isNewGoods");
            String isBestGoods = uri.getQueryParameter("isBestGoods");
            String isPeerGoods = uri.getQueryParameter("isPeer");
            String babyMonth = uri.getQueryParameter("babyMonth");
            String keyword = uri.getQueryParameter("keyword");
            String isSetting = uri.getQueryParameter("isSetting");
            String bestType = uri.getQueryParameter("bestType");
            String childname = uri.getQueryParameter("childname");

            // POST
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("clientType", "Android"));
            nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

            Uri.Builder builder = getHttpBaseUri(uri).buildUpon();

            if (limitStr != null && !"".equals(limitStr)) {
                nvps.add(new BasicNameValuePair("plimit", limitStr));
            }
            boolean isFirstPage = true;
            // As with events, pstart marks a later page and suppresses the banner row.
            if (pstartStr != null && !pstartStr.equals("")) {
                nvps.add(new BasicNameValuePair("pstart", pstartStr));
                isFirstPage = false;
            }
            if (categoryKey != null && !categoryKey.equals("")) {
                nvps.add(new BasicNameValuePair("categoryKey", categoryKey));
            }
            if (isNewGoods != null && !isNewGoods.equals("")) {
                nvps.add(new BasicNameValuePair("isNewGoods", isNewGoods));
            }
            if (isBestGoods != null && !isBestGoods.equals("")) {
                nvps.add(new BasicNameValuePair("isBestGoods", isBestGoods));
            }
            if (isPeerGoods != null && !isPeerGoods.equals("")) {
                nvps.add(new BasicNameValuePair("isPeer", isPeerGoods));
            }
            if (babyMonth != null && !babyMonth.equals("")) {
                nvps.add(new BasicNameValuePair("babyMonth", babyMonth));
            }
            if (keyword != null && !keyword.equals("")) {
                nvps.add(new BasicNameValuePair("keyword", keyword));
            }
            if (isSetting != null && !isSetting.equals("")) {
                nvps.add(new BasicNameValuePair("isSetting", isSetting));
            }

            if (bestType != null && !bestType.equals("")) {
                nvps.add(new BasicNameValuePair("bestType", bestType));
            }

            String urlStr = builder.build().toString();

            String result = "";
            try {
                // This body is encoded explicitly as UTF-8, so non-ASCII values such as keyword
                // keep their characters. The list branch uses the entity's default charset.
                result = HttpUtils.post(mContext, urlStr, new UrlEncodedFormEntity(nvps, "UTF-8"), true);
                Log.d(LOGTAG, "requestResendAuthCode result:" + result);
            } catch (Exception e) {
                Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
            }

            List<CEvent> itemArr = null;
            if (result != null && result.length() > 0) {
                try {
                    resultInfo ri = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
                    if (ri != null && "성공".equals(ri.errMsg)) {
                        itemArr = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("goods"), new TypeToken<ArrayList<CEvent>>() {
                        }.getType());
                        // add count of shop cart
                        getAppInitInfoFromPreferences();
                        // The cart count is read only when appInitInfo is set and useCart is true,
                        // checked after getAppInitInfoFromPreferences is called.
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
                                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                            // cntCart is unboxed into an int, so a missing field throws, and the
                            // catch below returns null for the whole query.
                            int cnt = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("cntCart"), Integer.class);
                            mPreferencesManager.put("CNT_CART", cnt);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }
            }

            if (itemArr == null) {
                itemArr = new ArrayList<CEvent>();
            }

            int listType = 0;
            // Every goods row is stamped with section "shopping" and type "custom". The first
            // non-zero listType is kept for the banner row.
            for (int i = 0; i < itemArr.size(); i++) {
                itemArr.get(i).section = "shopping";
                itemArr.get(i).type = "custom";
                if (listType == 0 && itemArr.get(i).listType != 0) {
                    listType = itemArr.get(i).listType;
                }
            }

            // Banners appear only on the first page of a listing without a keyword. A keyword
            // search never gets the banner row.
            if (isFirstPage && (keyword == null || "".equals(keyword))) {
                // get the banner list
                ArrayList<CEvent> bannerList = new ArrayList<CEvent>();
                ArrayList<CEvent> chosenBannerList = new ArrayList<CEvent>();
                if (result != null && result.length() > 0) {
                    try {
                        bannerList = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                        Reporter.reportException(getContext(), e);
                    }
                }

                if (bannerList != null) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        if (bannerList.get(i).displayRatio > 0) {
                            bannerList.get(i).isBanner = true;
                            chosenBannerList.add(bannerList.get(i));
                        }
                    }
                    if (chosenBannerList.size() > 0) {
                        // add banner obj
                        CEvent be = new CEvent();
                        // Here goodsNo is blanked, not id as in the event-list banner.
                        be.goodsNo = "";
                        be.isBanner = true;
                        be.listType = listType;
                        be.cBannerList = CBannerUtil.setRatioRandomBannerList(chosenBannerList);

                        itemArr.add(0, be);
                    }
                }
            }

            // CATEGORY
            //region Save categories into preferences
            ArrayList<ShoppingCategory> categorys = null;
            // Categories are cached on the application and in preferences on every shopping query
            // that gets a response. An empty or missing list in it writes "" so that stale
            // categories are cleared.
            if (result != null && result.length() > 0) {
                // A malformed category field aborts the query with null, even though the goods
                // were already parsed.
                try {
                    categorys = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("category"), new TypeToken<ArrayList<ShoppingCategory>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }
            }
            // A non-empty list also replaces the copy on the application class. An empty one
            // clears only the preference and leaves arrCategorys as it was.
            if (categorys != null && categorys.size() > 0) {
                SaybebeApplication.arrCategorys = categorys;
                mPreferencesManager.put("ARR_CATEGORYS", SaybebeApplication.sGson.toJson(categorys));
            } else if (result != null && result.length() > 0) {
                mPreferencesManager.put("ARR_CATEGORYS", "");
            }
            //endregion

            //region Save peer month ranges into preferences
            ArrayList<PeerMonthRange> arrPeerMonthRange = null;
            // Peer month ranges follow the same rule: the cached value is replaced on every
            // shopping query that gets a response, and "" is written when none come back.
            if (result != null && result.length() > 0) {
                try {
                    arrPeerMonthRange = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("monthRange"), new TypeToken<ArrayList<PeerMonthRange>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }
            }
            // As with categories, arrPeerMonthRange on the application class keeps its old value
            // when the response has none. Only the preference is cleared.
            if (arrPeerMonthRange != null && arrPeerMonthRange.size() > 0) {
                SaybebeApplication.arrPeerMonthRange = arrPeerMonthRange;
                mPreferencesManager.put("ARR_PEER_MONTH_RANGE", SaybebeApplication.sGson.toJson(arrPeerMonthRange));
            } else if (result != null && result.length() > 0) {
                mPreferencesManager.put("ARR_PEER_MONTH_RANGE", "");
            }
            //endregion

            CEventDao dao = new CEventDao(getContext());
            cursor = dao.buildCursor(itemArr);
            // Shopping cursors share the refresh URI with event-list cursors.
            cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
        }

        // Still null when the URI matched none of the three codes.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
