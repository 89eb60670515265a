/*
 * Serves two paged rental lists to content queries by posting a form request that carries
 * clientType, clientVersion, start and limit, then parsing the JSON reply into CRental objects
 * that CRentalMyPageDao turns into a cursor. The first path reads applyRentalList through a plain
 * post. The second reads likeRentalList through post2 and checks inspection info first. In both
 * paths, an empty first page is given one placeholder row whose id is "status", and both cursors
 * register on the same bare-authority URI. Writes are no-ops.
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
import com.zalvivo.renewal.data.dao.CRentalMyPageDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CRentalMyPageProvider extends BaseProvider{

    private static final String LOGTAG = "CRentalMyPageProvider";

    private static final String AUTHORITY = "com.saybebe.renewal.bbs.rental.mypage";

    private static final String RENTAL_MY_PAGE_APPLY_LIST = "new/rental/applyRentalList";
    private static final String RENTAL_MY_PAGE_RESERV_LIST = "new/rental/likeRentalList";

    public static final Uri RENTAL_MY_PAGE_APPLY_LIST_URI = Uri.parse("content://" + AUTHORITY
            + "/" + RENTAL_MY_PAGE_APPLY_LIST);

    public static final Uri RENTAL_MY_PAGE_RESERV_LIST_URI = Uri.parse("content://" + AUTHORITY
            + "/" + RENTAL_MY_PAGE_RESERV_LIST);

    /**
     * The values 5 and 6 only need to be distinct match results within this provider's matcher.
     */
    private final static int CODE_RENTAL_MY_PAGE_APPLY_DIR = 5;
    private final static int CODE_RENTAL_MY_PAGE_RESERV_DIR = 6;

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, RENTAL_MY_PAGE_APPLY_LIST, CODE_RENTAL_MY_PAGE_APPLY_DIR);

        sURIMatcher.addURI(AUTHORITY, RENTAL_MY_PAGE_RESERV_LIST, CODE_RENTAL_MY_PAGE_RESERV_DIR);
    }

    /**
     * Both list cursors share this notification URI, so one change notified under the authority
     * refreshes both lists.
     */
    private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY );

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        final int code = sURIMatcher.match(uri);
        ArrayList<CRental> rentals = null;
        switch (code) {

            case CODE_RENTAL_MY_PAGE_APPLY_DIR:
                // pstart and plimit are sent unconditionally, renamed to start and limit, even
                // when the URI lacks them.
                final String plimit = uri.getQueryParameter("plimit");
                final String pstart = uri.getQueryParameter("pstart");

                Uri httpUri = getHttpBaseUri(uri);
                Uri.Builder builder = httpUri.buildUpon();

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("start", pstart));
                params.add(new BasicNameValuePair("limit", plimit));

                String url = builder.build().toString();
                try {
                    String strResponse = null;
                    // The UTF-8 charset is given explicitly for the encoded form body.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                    // This path has no inspection check; a null or unparsable reply throws during
                    // parsing, ends in the catch, and makes query return null.
                    strResponse = HttpUtils.post(mContext, url, entity);

                    resultInfo info = sGson.fromJson(new JsonParser().parse(
                            strResponse).getAsJsonObject().get("resultInfo"),
                            resultInfo.class);

                    // applyRentalList is read only when errMsg equals the success literal; any
                    // other message leaves rentals null.
                    if(info != null) {
                        if ("성공".equals(info.errMsg)) {
                            rentals = sGson.fromJson(new JsonParser().parse(
                                    strResponse).getAsJsonObject().get("applyRentalList"),
                                    new TypeToken<ArrayList<CRental>>() {
                                    }.getType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }

                if (rentals == null) {
                    rentals = new ArrayList<CRental>();
                }
                // The placeholder row appears only on the first page (pstart absent or "0") when
                // no rows came back; pstart=0 with an empty reply gives one "status" row, while
                // pstart=20 with an empty reply gives zero rows.
                if((pstart == null || "0".equals(pstart)) && rentals.size() <= 0) {
                    CRental error01 = new CRental();
                    error01.id = "status";
                    rentals.add(error01);
                }
                Cursor cursor = new CRentalMyPageDao(getContext()).buildCursor(rentals);
                cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
                return cursor;

            case CODE_RENTAL_MY_PAGE_RESERV_DIR:
                final String plimit2 = uri.getQueryParameter("plimit");
                final String pstart2 = uri.getQueryParameter("pstart");

                Uri httpUri2 = getHttpBaseUri(uri);
                Uri.Builder builder2 = httpUri2.buildUpon();

                List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                params2.add(new BasicNameValuePair("clientType", "Android"));
                params2.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params2.add(new BasicNameValuePair("start", pstart2));
                params2.add(new BasicNameValuePair("limit", plimit2));

                String url2 = builder2.build().toString();
                try {
                    // post2 returns a TranResponse with separate inspection info, result info and
                    // stream, which are checked in that order.
                    TranResponse response = HttpUtils.post2(mContext, url2, new UrlEncodedFormEntity(params2, "UTF-8"));
                    if (response != null) {
                        // An inspection notice with "_0000" in errCode is only toasted; rentals
                        // stays null, so a first page falls through to the placeholder row.
                        if (response.getInspectInfo() != null
                                && response.getInspectInfo().errCode.contains("_0000")) {
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if(response.getResultInfo() != null) {
                            // A failure message from the server is shown as a toast and is not put
                            // into any row, so the caller sees an empty list or the placeholder.
                            if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                rentals = sGson.fromJson(new JsonParser().parse(
                                        response.getStream()).getAsJsonObject().get("likeRentalList"),
                                        new TypeToken<ArrayList<CRental>>() {
                                        }.getType());
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return null;
                }

                // A missing list becomes empty so that the placeholder check and buildCursor both
                // receive a list.
                if (rentals == null) {
                    rentals = new ArrayList<CRental>();
                }
                if((pstart2 == null || "0".equals(pstart2)) && rentals.size() <= 0) {
                    CRental error02 = new CRental();
                    error02.id = "status";
                    rentals.add(error02);
                }
                Cursor cursor2 = new CRentalMyPageDao(getContext()).buildCursor(rentals);
                cursor2.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
                return cursor2;

            default:
                break;
        }

        return null;
    }

    /**
     * Query-only provider: insert logs the URI and returns null, and the other write methods
     * report zero rows.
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
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
