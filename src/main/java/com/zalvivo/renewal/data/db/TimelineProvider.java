/*
 * Serves timeline posts, replies, daily summaries and snapshots through a content provider that
 * keeps no local table: a matched request is turned into an HTTP URL by getHttpBaseUri and sent
 * through HttpUtils, and the reply is parsed with the shared Gson into objects that the DAO
 * classes turn into cursors or request bodies. Responses from post2 are checked for inspect info
 * first, then for result info, and any error text is shown as a toast on the main thread.
 * Successful writes notify the touched URIs plus the summary URI. Changes to timeline posts, but
 * not to replies, also send a local broadcast.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.TimelineDao;
import com.zalvivo.renewal.data.dao.TimelineReplyDao;
import com.zalvivo.renewal.data.dao.TimelineSnapshotDao;
import com.zalvivo.renewal.data.dao.TimelineSummaryDao;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Summary;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class TimelineProvider extends BaseProvider {
    private static final String LOGTAG = "TimelineProvider";
    /**
     * Match codes returned by sURIMatcher; each path pattern below gets its own value, and the
     * methods branch on them.
     */
    private static final int CODE_TIMELINE_DIR = 1;
    /**
     * Path shared by the matcher registration and, in full form, by TIMELINE_SUMMARY_URI.
     */
    private static final String TIMELINE_SUMMARY = "timeline/summary";
    private static final int CODE_TIMELINE_SUMMARY_DIR = 6;
    private static final int CODE_TIMELINE_ITEM = 2;
    private static final int CODE_TIMELINE_REPLY_DIR = 3;
    private static final int CODE_TIMELINE_SNAPSHOT_DIR = 5;
    private static final int CODE_TIMELINE_REPLY_ITEM = 4;

    private static final String AUTHORITY = "com.saybebe.timeline";
    /**
     * Public URIs that callers query and observe; every timeline write notifies
     * TIMELINE_SUMMARY_URI so summary cursors reload.
     */
    public static final Uri TIMELINE_URI = Uri.parse("content://"
            + AUTHORITY + "/timeline");
    public static final Uri TIMELINE_SUMMARY_URI = Uri.parse("content://"
            + AUTHORITY + "/timeline/summary");
    /**
     * Not registered with sURIMatcher; used only as input to getHttpBaseUri when the summary and
     * snapshot queries build their POST targets.
     */
    private final Uri TIMELINE_SUMMARY_LIST_URI = Uri.parse("content://"
            + AUTHORITY + "/new/timeline/getDailySummaryList");
    private final Uri TIMELINE_SNAPSHOT_LIST_URI = Uri.parse("content://"
            + AUTHORITY + "/new/timeline/getSnapshotList");


    /**
     * One Gson instance shared by every call; Gson instances are documented as safe to share
     * across threads.
     */
    private static Gson sGson = new Gson();

    /**
     * Unregistered URIs match as NO_MATCH (-1), so each method skips all its branches and returns
     * null or 0.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, TIMELINE_SUMMARY, CODE_TIMELINE_SUMMARY_DIR);
        sURIMatcher.addURI(AUTHORITY, "timeline", CODE_TIMELINE_DIR);
        sURIMatcher.addURI(AUTHORITY, "timeline/*", CODE_TIMELINE_ITEM);
        sURIMatcher.addURI(AUTHORITY, "timeline/*/reply", CODE_TIMELINE_REPLY_DIR);
        sURIMatcher.addURI(AUTHORITY, "timeline/*/reply/*", CODE_TIMELINE_REPLY_ITEM);
        sURIMatcher.addURI(AUTHORITY, "timeline/*/snapshot", CODE_TIMELINE_SNAPSHOT_DIR);

    }

    /**
     * Posts a new timeline entry or reply to the server and returns the caller's URI with the
     * server-assigned id appended, or null when the call, the server check or parsing fails.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(LOGTAG, "insert uri=" + uri);
        String id = null;
        int code = sURIMatcher.match(uri);
        if (code == CODE_TIMELINE_DIR) {
            String localTime = values.getAsString("local_time");
            // The query string carries the type and local_time. When local_time is absent, the
            // current time from currentTimeString is used, so a post with type A and no time
            // becomes base?type=A&local_time=<now>.
            String uriString = getHttpBaseUri(uri).buildUpon().appendQueryParameter("type", values.getAsString("type")).appendQueryParameter("local_time", (localTime == null) ? currentTimeString() : localTime).build().toString();
            HttpEntity entity = new TimelineDao(getContext()).toHttpEntity(values);
            try {
                final TranResponse response = HttpUtils.post2(mContext, uriString, entity);
                if (response == null) {
                    return null;
                } else if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String err = response.getInspectInfo().inspectMsg;
                    // Toast needs a thread with a Looper, and provider calls can arrive on worker
                    // threads, so the message is posted to the main looper; err is copied into a
                    // final local for the Runnable.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (response.getResultInfo() != null) {
                    // The fixed message is compared as the receiver, so a null errMsg just takes
                    // the else branch. A missing stream is treated like an error message.
                    if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        final Timeline timeline = sGson.fromJson(response.getStream(), Timeline.class);
                        Log.d(LOGTAG, " inserted " + "timeline = " + timeline);
                        if (timeline != null) {
                            // The id comes from the server's copy of the entry, not from the
                            // ContentValues sent.
                            id = timeline.id;
                            getContext().getContentResolver().notifyChange(TIMELINE_SUMMARY_URI, null);
                            // 입력시
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent().setAction("https://forward.babyapp.example/api/new/timeline"));
                        }
                    } else {
                        final String err = response.getResultInfo().errMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                            }
                        });

                        // Returns at once; falling through would also give null, since id is still
                        // unset.
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " insert CODE_TIMELINE_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                return null;
            }
        } else if (code == CODE_TIMELINE_REPLY_DIR) {
            // Reply inserts always stamp the current time; any local_time in values is not read
            // here.
            String uriString = getHttpBaseUri(uri).buildUpon().appendQueryParameter("local_time", currentTimeString()).build().toString();
            try {
                HttpEntity entity = TimelineReplyDao.toHttpEntity(values);
                final TranResponse response = HttpUtils.post2(mContext, uriString, entity);
                if (response == null) {
                    return null;
                } else if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String err = response.getInspectInfo().inspectMsg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (response.getResultInfo() != null) {
                    if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        Reply reply = sGson.fromJson(response.getStream(), Reply.class);
                        // A null parse leaves id null, so the insert returns null without a toast.
                        if (reply != null)
                            id = reply.replyId;
                    } else {
                        final String err = response.getResultInfo().errMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " insert CODE_TIMELINE_REPLY_DIR error:" + e);
                Reporter.reportException(getContext(), e);
            }
        }
        // Example: inserting at timeline/55/reply with server id 9 yields timeline/55/reply/9, a
        // URI that matches the reply-item pattern. Both the collection and the new item are
        // notified.
        if (id != null) {
            Uri newUri = Uri.withAppendedPath(uri, id);

            getContext().getContentResolver().notifyChange(uri, null);
            getContext().getContentResolver().notifyChange(newUri, null);

            Log.d(LOGTAG, "insert returns! " + newUri);
            return newUri;
        }
        return null;
    }

    /**
     * Only a single timeline item can be updated; selection and selectionArgs are ignored, and the
     * result is 1 when the server returns a parsable entry, otherwise 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Log.d(LOGTAG, "update uri=" + uri);
        int code = sURIMatcher.match(uri);
        if (code == CODE_TIMELINE_ITEM) {
            String localTime = values.getAsString("local_time");
            // Built the same way as the insert URL; the item id travels in the path that
            // getHttpBaseUri maps.
            String uriString = getHttpBaseUri(uri).buildUpon().appendQueryParameter("type", values.getAsString("type")).appendQueryParameter("local_time", (localTime == null) ? currentTimeString() : localTime).build().toString();
            try {
                HttpEntity entity = new TimelineDao(getContext()).toHttpEntity(values);
                final TranResponse response = HttpUtils.post2(mContext, uriString, entity);
                if (response == null) {
                    return 0;
                } else if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String err = response.getInspectInfo().inspectMsg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (response.getResultInfo() != null) {
                    if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        final Timeline timeline = sGson.fromJson(response.getStream(), Timeline.class);
                        Log.d(LOGTAG, " timeline = " + timeline);
                        // A response whose stream parses to null still returns 0, with no toast or
                        // notification.
                        if (timeline != null) {
                            // notify listeners
                            getContext().getContentResolver().notifyChange(uri,
                                    null);
                            getContext().getContentResolver().notifyChange(TIMELINE_SUMMARY_URI, null);
                            // 수정시
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent().setAction("https://forward.babyapp.example/api/new/timeline"));
                            return 1;
                        }
                    } else {
                        final String err = response.getResultInfo().errMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " insert CODE_TIMELINE_DIR error:" + e);
                Reporter.reportException(getContext(), e);
            }
        }
        return 0;
    }

    /**
     * Deletes one timeline item or one reply by id through postDelete; selection is ignored, and
     * the result is 1 only when postDelete reports true.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(LOGTAG, "delete uri=" + uri + " selection=" + selection);
        int code = sURIMatcher.match(uri);
        if (code == CODE_TIMELINE_ITEM) {
            // Nothing is appended; building and stringifying only turns the mapped base URI into
            // the request URL.
            String uriString = getHttpBaseUri(uri).buildUpon().build()
                    .toString();
            boolean succeed = HttpUtils.postDelete(mContext, uriString);
            if (succeed) {
                Log.d(LOGTAG, "deleted!");
                getContext().getContentResolver().notifyChange(uri, null);
                getContext().getContentResolver().notifyChange(TIMELINE_SUMMARY_URI, null);
                // 삭제시
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent().setAction("https://forward.babyapp.example/api/new/timeline"));
                return 1;
            }
        } else if (code == CODE_TIMELINE_REPLY_ITEM) {
            String uriString = getHttpBaseUri(uri).buildUpon().build()
                    .toString();
            boolean succeed = HttpUtils.postDelete(mContext, uriString);
            // Reply deletion notifies only the reply's own URI; the summary URI and the broadcast
            // are left out.
            if (succeed) {
                Log.d(LOGTAG, "deleted!");
                getContext().getContentResolver().notifyChange(uri, null);
                return 1;
            }
        }
        return 0;
    }


    /**
     * Returns null for unmatched URIs, for a null stream from a GET-based branch and for any parse
     * exception. A body that parses to no data gives an empty cursor instead.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor = null;
        int code = sURIMatcher.match(uri);
        if (code == CODE_TIMELINE_DIR) {
            // Only these query parameters are forwarded, and empty strings are dropped, so
            // since_id= in the caller's URI adds nothing to the HTTP request.
            String targetTime = uri.getQueryParameter("targettime");
            List<String> filters = uri.getQueryParameters("filter");
            String since_id = uri.getQueryParameter("since_id");
            String max_id = uri.getQueryParameter("max_id");
            String since = uri.getQueryParameter("since");
            String until = uri.getQueryParameter("until");
            String limit = uri.getQueryParameter("limit");
            String author = uri.getQueryParameter("author");
            String child_id = uri.getQueryParameter("child_id");
            Uri.Builder builder = getHttpBaseUri(uri).buildUpon();
            if (author != null && !author.equals(""))
                builder.appendQueryParameter("author", author);
            if (child_id != null && !child_id.equals(""))
                builder.appendQueryParameter("child_id", child_id);
            if (targetTime != null && !targetTime.equals(""))
                builder.appendQueryParameter("targettime", targetTime);
            else
                builder.appendQueryParameter("targettime", "created");
            // Every repeated filter value is copied, so filter=a&filter=b is sent as two filter
            // parameters in the same order.
            if (filters != null && filters.size() > 0)
                for (String filter : filters) {
                    builder.appendQueryParameter("filter", filter);
                }
            if (since_id != null && !since_id.equals(""))
                builder.appendQueryParameter("since_id", since_id);
            if (max_id != null && !max_id.equals(""))
                builder.appendQueryParameter("max_id", max_id);
            if (since != null && !since.equals(""))
                builder.appendQueryParameter("since", since);
            if (until != null && !until.equals(""))
                builder.appendQueryParameter("until", until);
            if (limit != null && !limit.equals(""))
                builder.appendQueryParameter("limit", limit);
            String uriString = builder.build().toString();
            // A null stream leaves cursor null, so callers cannot tell a network failure from an
            // unmatched URI.
            String stream = HttpUtils.retrieveStream(mContext, uriString);
            if (stream != null) {
                Collection<Timeline> timelines = null;
                // a parse failure yields no cursor at all
                boolean failed = false;
                try {
                    timelines = sGson.fromJson(stream, new TypeToken<Collection<Timeline>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_TIMELINE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    failed = true;
                }
                if (!failed) {
                    if (timelines == null) {
                        timelines = new ArrayList<Timeline>();
                    }
                    // The body must be a JSON array of timeline objects; each element becomes one
                    // cursor row.
                    cursor = new TimelineDao(getContext()).buildCursor(timelines);
                }
            }
        } else if (code == CODE_TIMELINE_ITEM) {
            String uriString = getHttpBaseUri(uri).buildUpon().build()
                    .toString();
            String stream = HttpUtils.retrieveStream(mContext, uriString);
            if (stream != null) {
                // The item endpoint returns a single object, wrapped in a list so the same
                // buildCursor gives a zero- or one-row cursor.
                Collection<Timeline> timelines = new ArrayList<Timeline>();
                boolean failed = false;
                try {
                    Timeline timeline = sGson.fromJson(stream, Timeline.class);
                    if (timeline != null)
                        timelines.add(timeline);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_TIMELINE_ITEM error:" + e);
                    Reporter.reportException(getContext(), e);
                    failed = true;
                }
                if (!failed)
                    cursor = new TimelineDao(getContext()).buildCursor(timelines);
            }
        } else if (code == CODE_TIMELINE_REPLY_DIR) {
            String uriString = getHttpBaseUri(uri).buildUpon().build()
                    .toString();
            String stream = HttpUtils.retrieveStream(mContext, uriString);
            if (stream != null) {
                Collection<Reply> replies = null;
                boolean failed = false;
                try {
                    // The body must be a JSON object. A non-object throws and ends as a null
                    // cursor; a missing replies key leaves replies null and gives an empty cursor.
                    JsonElement repliesObject = new JsonParser().parse(stream).getAsJsonObject().get("replies");
                    if (repliesObject != null) {
                        replies = sGson.fromJson(repliesObject, new TypeToken<Collection<Reply>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_TIMELINE_REPLY_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    failed = true;
                }
                if (!failed) {
                    if (replies == null) {
                        replies = new ArrayList<Reply>();
                    }
                    Iterator<Reply> rIt = replies.iterator();
                    while (rIt.hasNext()) {
                        Reply reply = rIt.next();
                        // Every reply gets the same parentid from the caller's query parameter,
                        // not from the path; without that parameter each gets null.
                        reply.parentid = uri.getQueryParameter("parentid");
                    }
                    cursor = new TimelineReplyDao(getContext()).buildCursor(replies);
                }
            }
        } else if (code == CODE_TIMELINE_SUMMARY_DIR) {
            String since = uri.getQueryParameter("since");
            String until = uri.getQueryParameter("until");
            // Builder.toString builds the URI, so this is the mapped base URL with nothing added;
            // the arguments travel in the form body instead.
            String uriString = getHttpBaseUri(TIMELINE_SUMMARY_LIST_URI).buildUpon().toString();

            // Form-encoded POST body; since and until are copied as given, even when the caller
            // omitted them.
            List params = new ArrayList();
            params.add(new BasicNameValuePair("clientType", "Android"));
            params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            params.add(new BasicNameValuePair("since", since));
            params.add(new BasicNameValuePair("until", until));
            Collection<Summary> summaryList = null;
            boolean failed = false;
            try {
                TranResponse response = HttpUtils.post2(mContext, uriString, new UrlEncodedFormEntity(params, "UTF-8"));

                // Unlike the GET branches, a null response, an inspect error or an error message
                // all end as an empty cursor here, not a null one; only an exception gives null.
                if (response == null) {
                    summaryList = null;
                } else if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String err = response.getInspectInfo().inspectMsg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                        }
                    });
                    summaryList = null;
                } else if (response.getResultInfo() != null) {
                    if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        JsonElement json = new JsonParser().parse(response.getStream());
                        // The list sits under summaryList in the response object; a missing key
                        // makes Gson return null, which becomes an empty list below.
                        JsonElement summaryListObj = json.getAsJsonObject().get("summaryList");
                        summaryList = sGson.fromJson(summaryListObj, new TypeToken<Collection<Summary>>() {
                        }.getType());
                    } else {
                        final String err = response.getResultInfo().errMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                            }
                        });
                        summaryList = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " query CODE_TIMELINE_SUMMARY_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                failed = true;
            }
            if (!failed) {
                if (summaryList == null) summaryList = new ArrayList<Summary>();

                for (Summary r : summaryList) {
                    Log.d(LOGTAG, "  " + r);
                }
                // The requested range is passed along with the rows, so the DAO receives since and
                // until even when the server returned no summaries.
                cursor = new TimelineSummaryDao(getContext()).buildCursor(summaryList, since, until);
            }
        } else if (code == CODE_TIMELINE_SNAPSHOT_DIR) {
            // The parentid query parameter is sent to the server as diaryId.
            String parentid = uri.getQueryParameter("parentid");
            String uriString = getHttpBaseUri(TIMELINE_SNAPSHOT_LIST_URI).buildUpon().toString();

            List params = new ArrayList();
            params.add(new BasicNameValuePair("clientType", "Android"));
            params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            params.add(new BasicNameValuePair("diaryId", parentid));
            Collection<Snapshot> snapshotList = null;
            boolean failed = false;
            try {
                TranResponse response = HttpUtils.post2(mContext, uriString, new UrlEncodedFormEntity(params, "UTF-8"));

                if (response == null) {
                    snapshotList = null;
                } else if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String err = response.getInspectInfo().inspectMsg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                        }
                    });
                    snapshotList = null;
                } else if (response.getResultInfo() != null) {
                    if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        JsonElement json = new JsonParser().parse(response.getStream());
                        // Snapshots are read from the snapshotList key, with the same null and
                        // error handling as the summary branch.
                        JsonElement summaryListObj = json.getAsJsonObject().get("snapshotList");
                        snapshotList = sGson.fromJson(summaryListObj, new TypeToken<Collection<Snapshot>>() {
                        }.getType());
                    } else {
                        final String err = response.getResultInfo().errMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                            }
                        });
                        snapshotList = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(LOGTAG, " query CODE_TIMELINE_SUMMARY_DIR error:" + e);
                Reporter.reportException(getContext(), e);
                failed = true;
            }
            if (!failed) {
                if (snapshotList == null) snapshotList = new ArrayList<>();

                cursor = new TimelineSnapshotDao(getContext()).buildCursor(snapshotList);
            }

        }
        // Registering the request URI lets the notifyChange calls in insert, update and delete
        // reach this cursor's observers.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        Log.d(LOGTAG, "query returns! "
                + (cursor == null ? "null" : (cursor.getCount() + " cursor"))
                + " for uri:" + uri);
        return cursor;
    }

    /**
     * Only the timeline item and collection patterns report a MIME type; every other URI, matched
     * or not, returns null.
     */
    @Override
    public String getType(Uri uri) {
        Log.d(LOGTAG, "getType uri=" + uri);
        switch (sURIMatcher.match(uri)) {

            case CODE_TIMELINE_ITEM:
                return "vnd.android.cursor.item/timeline";

            case CODE_TIMELINE_DIR:
                return "vnd.android.cursor.dir/timeline";

            default:
                return null;
        }
    }
}
