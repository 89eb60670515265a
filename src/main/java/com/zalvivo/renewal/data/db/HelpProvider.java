/*
 * Backs two content URIs with calls to a remote HTTP server instead of local storage. An insert on
 * the QNA Uri reads a Qna from the JSON string under the "json" value, posts it as a UTF-8 form,
 * and returns the given Uri only when the server confirms the enquiry was stored. A query on the
 * announce Uri posts the paging parameters and wraps the returned announcements in a cursor built
 * by AnnounceDao. Both requests send the same clientType and clientVersion fields. update and
 * delete always return 0, and getType returns null.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.AnnounceDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.help.Announce;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HelpProvider extends BaseProvider {
    private static final String LOGTAG = "HelpProvider";
    private static final String AUTHORITY = "com.saybebe.help";

    /**
     * These two paths are the only ones registered with sURIMatcher. Any other Uri under AUTHORITY
     * gives NO_MATCH and yields null or an empty result.
     */
    private static final String HELP_ANNOUNCE = "help/announce";
    private static final String HELP_QNA = "help/qna";

    private static final String CUSTOMERCENTER_BASE = "new/customercenter";

    public static final Uri HELP_ANNOUNCE_URI = Uri.parse("content://"+AUTHORITY+"/"+HELP_ANNOUNCE);
    public static final Uri HELP_QNA_URI = Uri.parse("content://"+AUTHORITY+"/"+HELP_QNA);

    /**
     * The customer-center Uris are never matched. They only serve as input to getHttpBaseUri,
     * which builds the request URLs for insert and query.
     */
    public static final Uri CUSTOMERCENTER_NOTICE_GETLIST_URI = Uri.parse("content://"+AUTHORITY+"/"+CUSTOMERCENTER_BASE+"/notice/"+"getList");
    public static final Uri CUSTOMERCENTER_ENQUIRE_ADD_URI = Uri.parse("content://"+AUTHORITY+"/"+CUSTOMERCENTER_BASE+"/"+"writeEnquire");

    /**
     * Match codes from sURIMatcher. insert acts only on HELP_QNA_DIR, and query acts only on
     * HELP_ANNOUNCE_DIR.
     */
    private static final int HELP_ANNOUNCE_DIR = 1;
    private static final int HELP_QNA_DIR = 4;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, HELP_ANNOUNCE, HELP_ANNOUNCE_DIR);
        sURIMatcher.addURI(AUTHORITY, HELP_QNA, HELP_QNA_DIR);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(LOGTAG, "insert uri="+uri);

        // Every code other than HELP_QNA_DIR, including the announce Uri, skips the request and
        // reaches the final return null.
        int code = sURIMatcher.match(uri);

        if(code == HELP_QNA_DIR) {
            // HELP_QNA
            String strUrl = getHttpBaseUri(CUSTOMERCENTER_ENQUIRE_ADD_URI).buildUpon().build().toString();

            // values must hold the enquiry as a Qna JSON string under the "json" key. Its title,
            // text and category become the form fields.
            Qna mQna = sGson.fromJson(values.getAsString("json"),
                    Qna.class);
            List<NameValuePair> entities = new ArrayList<NameValuePair>();
            entities.add(new BasicNameValuePair("clientType", "Android"));
            entities.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

            entities.add(new BasicNameValuePair("title", mQna.title));
            entities.add(new BasicNameValuePair("content", mQna.text));
            // The numeric category is sent as its decimal text, e.g. 3 becomes "3".
            entities.add(new BasicNameValuePair("kind", String.valueOf(mQna.category)));

            try {
                // The form is encoded as UTF-8 so that non-ASCII title and content text reach the
                // server intact.
                String stream = HttpUtils.post(mContext, strUrl, new UrlEncodedFormEntity(entities, HTTP.UTF_8));

                // A null response body is treated as failure, and no JSON parsing is attempted.
                if(stream == null)
                    return null;
                else {
                    JsonObject jsonObject = new JsonParser().parse(stream).getAsJsonObject();
                    resultInfo resultinfo = sGson.fromJson(jsonObject.get("resultInfo"), resultInfo.class);
                    if( resultinfo != null ) {
                        // Only an exact match of errMsg against the expected text counts as
                        // accepted. Any other message, or a missing resultInfo, returns null.
                        if("성공".equals(resultinfo.errMsg)) {
                            // isInsert is the server's report of whether the enquiry was stored;
                            // insert returns the given Uri only when it is true, otherwise null.
                            boolean isInsert = sGson.fromJson(jsonObject.get("isInsert"), Boolean.class);
                            if(isInsert)
                                return uri;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                // Exceptions from the post, the JSON parsing or the Gson conversions are logged
                // and reported, then control falls through to return null.
                e.printStackTrace();
                Log.d(LOGTAG, " insert HELP_QNA_DIR error:"+e);
                Reporter.reportException(getContext(), e);
            }
        }

        // Reached for unmatched Uris, after an exception, and when the server reports isInsert as
        // false.
        return null;
    }

    /**
     * No rows are updated: the match result is discarded and 0 is returned for every Uri.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        Log.d(LOGTAG, "update uri="+uri);
        sURIMatcher.match(uri);
        int count = 0;

        return count;
    }

    /**
     * No rows are deleted: the match result is discarded and 0 is returned for every Uri.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(LOGTAG, "delete uri="+uri+ " selection="+selection);
        sURIMatcher.match(uri);
        int count = 0;

        return count;
    }

    /**
     * Only the announce Uri produces a cursor. For any other Uri the cursor stays null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri="+uri+ " selection="+selection);
        int code = sURIMatcher.match(uri);
        Cursor cursor = null;

        switch(code) {
            case HELP_ANNOUNCE_DIR:
                String since_id = uri.getQueryParameter("since_id");
                String max_id = uri.getQueryParameter("max_id");
                String pstart = uri.getQueryParameter("pstart");
                String limit = uri.getQueryParameter("limit");

                String strUrl = getHttpBaseUri(CUSTOMERCENTER_NOTICE_GETLIST_URI).toString();
                List<NameValuePair> entities = new ArrayList<NameValuePair>();

                entities.add(new BasicNameValuePair("clientType", "Android"));
                entities.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

                // pstart and limit are copied from the Uri's query parameters exactly as given. No
                // defaults are applied here.
                entities.add(new BasicNameValuePair("pstart", pstart));
                entities.add(new BasicNameValuePair("limit", limit));

                Collection<Announce> announceList = null;
                try {
                    String stream = HttpUtils.post(mContext, strUrl, new UrlEncodedFormEntity(entities, HTTP.UTF_8));
                    // If the post or the parse throws, the catch below leaves announceList null,
                    // and the null check later turns it into an empty list.
                    JsonObject jsonObject = new JsonParser().parse(stream).getAsJsonObject();
                    resultInfo resultinfo = sGson.fromJson(jsonObject.get("resultInfo"), resultInfo.class);
                    if( resultinfo != null ) {
                        if("성공".equals(resultinfo.errMsg)) {
                            // The AnnounceList array is read with a TypeToken so that Gson builds
                            // Announce elements rather than untyped maps.
                            announceList = sGson.fromJson(jsonObject.get("AnnounceList"),
                                    new TypeToken<Collection<Announce>>(){}.getType());
                        } else {
                            // When the server reports a different errMsg, the result is an empty
                            // list rather than an error, so callers get a zero-row cursor.
                            announceList = new ArrayList<Announce>();
                        }
                    } else {
                        announceList = new ArrayList<Announce>();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_BBS_DIR error:"+e);
                    Reporter.reportException(getContext(), e);
                }

                // This guarantees that buildCursor always receives a list. A failed request on the
                // announce Uri therefore yields a 0-row cursor, never null.
                if(announceList == null)
                    announceList = new ArrayList<Announce>();

                AnnounceDao dao = new AnnounceDao(getContext());
                cursor = dao.buildCursor(announceList);
                // The cursor watches the exact requested Uri, so a change notification on that
                // Uri, paging parameters included, reaches it.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

                break;
        }

        // Logs either the row count or "null", where null marks an unmatched Uri.
        Log.d(LOGTAG, "query returns! "+(cursor != null ? (cursor.getCount()+" cursor") : "null") + " for uri:"+uri);

        return cursor;
    }

    /**
     * No MIME type is reported for any Uri.
     */
    @Override
    public String getType(Uri uri) {
        Log.d(LOGTAG, "getType uri="+uri);
        sURIMatcher.match(uri);

        return null;
    }

}
