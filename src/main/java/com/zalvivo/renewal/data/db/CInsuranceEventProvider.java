/*
 * Answers content queries for insurance events by posting a form request to a remote server and
 * turning the JSON reply into a cursor built by CEventDao. Two paths are matched: a list path,
 * whose first page can gain one synthetic banner row at the top, and a detail path that yields one
 * event row or one error row. The HTTP reply is awaited inside query itself, so the cursor is
 * returned only after the request has finished or failed. The insert, delete, update and getType
 * methods change nothing and return null or 0.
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
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.CBannerUtil;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CInsuranceEventProvider extends BaseProvider {

    private static final String LOGTAG = "CInsuranceEventProvider";
    private static final String AUTHORITY = "com.saybebe.bbs.insurance.event";
    private static final String CIMSURANCE_BASE = "new/insurance";
    private static final String CIMSURANCE_LIST = CIMSURANCE_BASE + "/getList";
    private static final String CIMSURANCE_DETAIL = CIMSURANCE_BASE + "/getDetail";

    private static final String DEFAULT_PLIMIT = "5";
    /**
     * Only the list and detail paths are added to the matcher, so a query on this base URI falls
     * to the default case and returns null.
     */
    public static final Uri CCIMSURANCE_BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + CIMSURANCE_BASE);
    public final static Uri CCIMSURANCE_URI = Uri.parse("content://" + AUTHORITY + "/" + CIMSURANCE_LIST);

    public static final Uri CCIMSURANCE_DETAIL_URI = Uri.parse("content://" + AUTHORITY
            + "/" + CIMSURANCE_DETAIL);

    /**
     * The values 5 and 6 only need to differ from each other and from NO_MATCH inside this
     * provider's own matcher.
     */
    private final static int CODE_CINSURANCE_DIR = 5;
    private final static int CODE_CINSURANCE_ITEM = 6;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, CIMSURANCE_LIST, CODE_CINSURANCE_DIR);
        sURIMatcher.addURI(AUTHORITY, CIMSURANCE_DETAIL, CODE_CINSURANCE_ITEM);
    }
    /**
     * List cursors register on this bare-authority URI, so a change notified on it or on any URI
     * beneath it reaches every open list cursor.
     */
    private static final Uri CINSURANCE_REFRESH_URI = Uri.parse("content://" + AUTHORITY );

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        // An unmatched path gives NO_MATCH, which reaches the default case and returns null.
        final int code = sURIMatcher.match(uri);
        ArrayList<CEvent> events = null;
        ArrayList<CEvent> cEvents = null;
        boolean needBannerList = false;
        switch (code) {

            case CODE_CINSURANCE_DIR:
                // These query parameters are read from the content URI and are added to the POST
                // body only when non-null and non-empty.
                final String section = uri.getQueryParameter("section");
                final String max_id = uri.getQueryParameter("max_id");
                final String plimit = uri.getQueryParameter("plimit");
                final String pstart = uri.getQueryParameter("pstart");

                // Starting from an empty string means a thrown post leaves nothing to parse, so
                // the list ends up empty rather than the query returning null.
                String strResponse = "";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

                // Insurance 이벤트 목록 조회 query
                Uri httpUri = getHttpBaseUri(uri);
                Uri.Builder builder = httpUri.buildUpon();

                if(section != null && !section.equals("")) {
                    params.add(new BasicNameValuePair("section", section));
                }
                if(plimit != null && !plimit.equals("")) {
                    params.add(new BasicNameValuePair("plimit", plimit));
                }
                if(max_id != null && !max_id.equals("")) {
                    params.add(new BasicNameValuePair("max_id", max_id));
                }
                // A missing or empty pstart is treated as the first page and is the only case that
                // asks for banners; pstart=10 gives no banner row, while no pstart can give one.
                if(pstart != null && !pstart.equals("")) {
                    params.add(new BasicNameValuePair("pstart", pstart));
                } else {
                    needBannerList = true;
                }
                httpUri = builder.build();

                String url = httpUri.toString();
                // A network failure is only logged, and control falls through with the empty
                // response.
                try {
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
                    strResponse = HttpUtils.post(mContext, url, entity, true);
                    Log.d(LOGTAG, "requestResendAuthCode result:" + strResponse);
                } catch (Exception e) {
                    Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
                }

                // resultInfo is parsed first, and the insurances array is read only when errMsg
                // equals the success literal; malformed JSON makes query return null, unlike a
                // failed request.
                try {
                    if (strResponse != null && strResponse.length() > 0) {
                        resultInfo info = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("resultInfo"), resultInfo.class);
                        if (info != null) {
                            if("성공".equals(info.errMsg)) {
                                events = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("insurances"), new TypeToken<ArrayList<CEvent>>() {
                                }.getType());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }
                // A missing list becomes empty so that buildCursor always receives a list.
                if (events == null) {
                    events = new ArrayList<CEvent>();    // just for empty display
                }

                // Banners come from the same response body; a parse failure is reported but not
                // fatal and leaves the empty list created here.
                if(needBannerList) {
                    ArrayList<CEvent> mCBannerList = new ArrayList<CEvent>();
                    cEvents = new ArrayList<CEvent>();
                    //배너 데이터 처리
                    if (strResponse != null) {
                        try {
                            mCBannerList = sGson.fromJson(new JsonParser().parse(strResponse).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                            Reporter.reportException(getContext(), e);
                        }
                    }
                    // fromJson returns null when the bannerList key is absent, hence this check.
                    if (mCBannerList != null) {
                        //배너 순회 하면서 0보다 큰 displayRatio만 저장하도록
                        for (int i = 0; i < mCBannerList.size(); i++) {
                            if (mCBannerList.get(i).displayRatio > 0) {
                                cEvents.add(mCBannerList.get(i));
                            }
                        }

                        //배너 표시 여부 true
                        for (CEvent cEvent : cEvents) {
                            cEvent.isBanner = true;
                        }

                        // All kept banners are packed into one synthetic row with an empty id at
                        // index 0, so the list holds at most one banner row, placed before all
                        // events; its cBannerList is whatever setRatioRandomBannerList returns for
                        // them.
                        if (cEvents.size() > 0) {
                            CEvent bannerObj = new CEvent();
                            bannerObj.id = "";

                            bannerObj.isBanner = true;
                            bannerObj.cBannerList = CBannerUtil.setRatioRandomBannerList(cEvents);
                            events.add(0, bannerObj);
                        }
                    }
                }

                Cursor cursor = new CEventDao(getContext()).buildCursor(events);
                cursor.setNotificationUri(getContext().getContentResolver(), CINSURANCE_REFRESH_URI);
                return cursor;

            case CODE_CINSURANCE_ITEM:
                // The detail request sends insuranceId and section only when each one is
                // non-empty.
                httpUri = getHttpBaseUri(uri);
                builder = httpUri.buildUpon();

                String id = uri.getQueryParameter("id");
                String section2 = uri.getQueryParameter("section");

                List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                params2.add(new BasicNameValuePair("clientType", "Android"));
                params2.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

                if(id != null && !"".equals(id)) {
                    params2.add(new BasicNameValuePair("insuranceId", id));
                }

                if(section2 != null && !"".equals(section2)) {
                    params2.add(new BasicNameValuePair("section", section2));
                }

                url = builder.build().toString();
                try {
                    // The list is created before the request, so every path that does not throw
                    // returns a cursor; it has zero rows when the response is null or carries
                    // neither inspection info nor resultInfo.
                    events = new ArrayList<CEvent>();
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params2);
                    TranResponse response = HttpUtils.post2(mContext, url, entity);
                    if (response != null) {
                        // Inspection info whose errCode contains "_0000" takes precedence over
                        // resultInfo and produces a toast plus a single row holding only errMsg.
                        if (response.getInspectInfo() != null
                                && response.getInspectInfo().errCode.contains("_0000")) {
                            final String inspectMsg = response.getInspectInfo().inspectMsg;
                            // A Toast must be shown on the main thread, so it is posted to the
                            // main looper because query may run on a worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
                                }
                            });

                            CEvent error = new CEvent();
                            error.errMsg = inspectMsg;
                            events.add(error);
                        } else if(response.getResultInfo() != null) {
                            CEvent event = null;
                            // On success with a stream, the insurance object is parsed into one
                            // event; otherwise the row carries the server's errMsg, which lets
                            // callers tell an error row from an event row.
                            if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                event = sGson.fromJson((new JsonParser()).parse(response.getStream()).getAsJsonObject().get("insurance"), new TypeToken<CEvent>() {
                                }.getType());
                            } else {
                                event = new CEvent();
                                event.errMsg = response.getResultInfo().errMsg;
                            }
                            // fromJson yields null when the insurance key is missing, and in that
                            // case no row is added.
                            if(event != null ) { events.add(event); }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }

                Cursor cursor2 = new CEventDao(getContext()).buildCursor(events);
                // Unlike the list, the detail cursor is notified on its own request URI.
                cursor2.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor2;

            default:
                break;
        }
        return null;
    }

    /**
     * The provider is query-only; writes are ignored and report nothing changed.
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
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
