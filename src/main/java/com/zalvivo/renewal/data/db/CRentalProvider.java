/*
 * Serves rental listings and single rental details as cursors: each query turns a content URI into
 * a form-encoded HTTP POST, parses the JSON reply with Gson, and wraps the resulting CRental list
 * in a cursor built by CRentalDao. The request URL comes from passing a content URI to
 * getHttpBaseUri from the base class. Server notices and non-success messages are shown as toasts
 * posted to the main looper, and the cursor is then null or empty. Insert, update, delete and
 * getType do no work.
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
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalCategory;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CRentalProvider extends BaseProvider {

    private static final String LOGTAG = "CRentalProvider";

    private static final String AUTHORITY = "com.saybebe.renewal.bbs.rental";
    private static final String RENTAL_LIST = "new/rental/getList";
    private static final String RENTAL_DETAIL = "new/rental/getDetail";
    private static final String RENTAL_SET_LIKE = "new/rental/regLikeRental";
    private static final String RENTAL_DEL_LIKE = "new/rental/deleteLikeRental";
    private static final String RENTAL_GET_APPLY = "new/rental/apply";
    private static final String RENTAL_GET_APPLY_INFO = "new/rental/getApplyInfo";
    private static final String RENTAL_GET_MODIFY = "new/rental/modifyApplyInfo";
    private static final String RENTAL_DEL_APPLY = "new/rental/cancel";


    private static final String RENTAL_SEARCH_KEYWORD = "new/rental/keyword";
    private static final String RENTAL_SEARCH = "new/rental/searchList";

    /**
     * Only the list and detail URIs are registered in the matcher, so query returns null for every
     * other URI here. RENTAL_SEARCH_URI is also used internally as the keyword-search endpoint.
     */
    public static final Uri RENTAL_LIST_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_LIST);
    public static final Uri RENTAL_DETAIL_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_DETAIL);
    public static final Uri RENTAL_GET_APPLY_INFO_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_GET_APPLY_INFO);
    public static final Uri RENTAL_APPLY_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_GET_APPLY);
    public static final Uri RENTAL_MODIFY_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_GET_MODIFY);
    public static final Uri RENTAL_SET_LIKE_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_SET_LIKE);
    public static final Uri RENTAL_DEL_LIKE_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_DEL_LIKE);
    public static final Uri RENTAL_DEL_APPLY_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_DEL_APPLY);
    public static final Uri RENTAL_SEARCH_KEYWORD_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_SEARCH_KEYWORD);
    public static final Uri RENTAL_SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + RENTAL_SEARCH);

    private static final int CODE_RENTAL_LIST = 5;
    private static final int CODE_RENTAL_DETAIL = 6;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, RENTAL_LIST, CODE_RENTAL_LIST);
        sURIMatcher.addURI(AUTHORITY, RENTAL_DETAIL, CODE_RENTAL_DETAIL);
    }

    /**
     * List cursors watch this root URI, and setNotificationUri observes descendants too, so a
     * change notified on the root or on any path under it refreshes them.
     */
    private static final Uri CRENTAL_REFRESH_URI = Uri.parse("content://" + AUTHORITY);


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri="+ uri + " selection="+ selection);


        Cursor cursor = null;
        // UriMatcher compares only the path, so query strings such as ?pstart=20 still match.
        int i = sURIMatcher.match(uri);
        if (i == CODE_RENTAL_LIST) {

            // Missing query parameters come back null and are still added to the form as
            // null-valued pairs.
            String plimit = uri.getQueryParameter("plimit");
            String pstart = uri.getQueryParameter("pstart");
            String status = uri.getQueryParameter("status");
            String type = uri.getQueryParameter("type");
            String searchTitle = uri.getQueryParameter("keyword");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("clientType", "Android"));
            parameters.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            parameters.add(new BasicNameValuePair("pstart", pstart));
            parameters.add(new BasicNameValuePair("plimit", plimit));
            parameters.add(new BasicNameValuePair("status", status));
            parameters.add(new BasicNameValuePair("type", type));

            String url;
            // A non-empty keyword switches to the searchList endpoint and adds it as "title";
            // otherwise the list URI itself gives the endpoint.
            if(searchTitle != null && !"".equals(searchTitle)){
                parameters.add(new BasicNameValuePair("title", searchTitle));
                url = getHttpBaseUri(RENTAL_SEARCH_URI).buildUpon().build().toString();
            } else {
                url = getHttpBaseUri(uri).buildUpon().build().toString();
            }
            ArrayList<CRental> rentalList = null;
            ArrayList<CRentalCategory> rentalCategory = null;
            ArrayList<CEvent> bannerList = null;
            String totalCnt = "";

            try {
                // The response is returned from the call itself, so query blocks until the POST
                // finishes.
                TranResponse response = HttpUtils.post2(mContext, url,
                        new UrlEncodedFormEntity(parameters, "UTF-8"));

                if (response != null) {
                    // An inspection notice takes precedence: its message is toasted and nothing is
                    // parsed, so all three lists stay null.
                    if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) { //검수상태
                    	final String msg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable(){
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.getResultInfo() != null) {
                        // Parsing happens only when errMsg equals the exact success text and a
                        // stream is present. The stream is re-parsed for each field, and a missing
                        // field makes fromJson return null for that field.
                        if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                            rentalList = sGson.fromJson(new JsonParser().parse(
                                    response.getStream()).getAsJsonObject().get("rentalList"), new TypeToken<ArrayList<CRental>>(){}.getType());
                            rentalCategory = sGson.fromJson(new JsonParser().parse(
                                    response.getStream()).getAsJsonObject().get("rentalCategory"), new TypeToken<ArrayList<CRentalCategory>>(){}.getType());
                            bannerList = sGson.fromJson(new JsonParser().parse(
                                    response.getStream()).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>(){}.getType());

                            totalCnt = sGson.fromJson(new JsonParser().parse(
                                    response.getStream()).getAsJsonObject().get("totalCnt"), String.class);

                        } else {
                            final String msg = response.getResultInfo().errMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable(){
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG," query CODE_CEVENT_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                return cursor;
            }

            // A keyword search with no results keeps rentalList null and ends with a null cursor.
            // A plain listing gets an empty list instead, so its first page still has a header
            // row: no keyword with a null list and pstart null gives a cursor of one header row.
            if (rentalList == null && (searchTitle == null || "".equals(searchTitle))) {
                rentalList = new ArrayList<CRental>();
            }

            // A missing banner list is read as empty, which routes the header to the category-only
            // form below.
            if(bannerList == null){
                bannerList = new ArrayList<CEvent>();
            }

            // A null pstart marks the first page; only that page gets a header inserted at
            // position 0, ahead of the rentals.
            if(pstart == null){
                // This header carries totalCnt and the categories, but it is only inserted when
                // banners exist.
                CRental listHeader = new CRental();
                listHeader.id = "";
                listHeader.totalCnt = totalCnt;

                if(rentalCategory!=null && rentalCategory.size()>0){
                    listHeader.rentalCategory = rentalCategory;
                }

                if(bannerList !=null && bannerList.size()>0){
                    listHeader.isBanner = true;
                    listHeader.bannerList = bannerList;
                    if(rentalList != null)rentalList.add(0, listHeader);
                } else {
                    // The category-only header has id "category" and no totalCnt; its
                    // rentalCategory may be null or empty.
                    CRental header = new CRental();
                    header.id = "category";
                    header.rentalCategory = rentalCategory;
                    if(rentalList != null)rentalList.add(0, header);
                }
            }

            if(rentalList != null) cursor = new CRentalDao(getContext()).buildCursor(rentalList);

            if(cursor != null)cursor.setNotificationUri(getContext().getContentResolver(), CRENTAL_REFRESH_URI);
            return cursor;

        } else if (i == CODE_RENTAL_DETAIL){
            // The URI parameter "id" is sent to the server as "rentalId".
            String id = uri.getQueryParameter("id");

            String url = getHttpBaseUri(uri).buildUpon().build().toString();

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("clientType", "Android"));
            parameters.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            parameters.add(new BasicNameValuePair("rentalId", id));

            // Starts empty, so the detail query returns a cursor of zero or one row unless an
            // exception occurs.
            ArrayList<CRental> rentalList = new ArrayList<CRental>();

            try {
                TranResponse response = HttpUtils.post2(mContext, url,
                        new UrlEncodedFormEntity(parameters, "UTF-8"));

                if (response != null) {
                    if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) { //검수상태
                    	final String msg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable(){
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (response.getResultInfo() != null) {
                        if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                            // The detail reply holds one object under "rental", not an array.
                            CRental rental = sGson.fromJson(new JsonParser().parse(
                                    response.getStream()).getAsJsonObject().get("rental"), new TypeToken<CRental>(){}.getType());
                            if(rental != null) rentalList.add(rental);

                        } else {
                            final String msg = response.getResultInfo().errMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable(){
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                return cursor;
            }

            cursor = new CRentalDao(getContext()).buildCursor(rentalList);
            // Detail cursors watch the exact query URI, query string included, not the root
            // refresh URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is stored; the URI is only logged and no row URI is returned.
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
