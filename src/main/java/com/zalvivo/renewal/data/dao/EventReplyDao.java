/*
 * Maps event replies between EventReply objects, content values, cursors and content URIs under
 * the event provider. It also supplies two background tasks that insert or delete one reply
 * through this DAO and then update the calling activity. getContentUri builds the path from
 * eventId and an optional replyId. toContentValues and buildCursor write the author profile as
 * Gson JSON, and buildObject parses it back, so author travels as a JSON string in both
 * directions. toHttpEntity turns stored values into a browser-compatible multipart body that
 * carries only the reply text.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.EventProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.event.EventReply;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class EventReplyDao extends AbstractDao<EventReply>{

    public static Uri URI = EventProvider.EVENT_URI;
    private static final String TAG = "EventReplyDao";

    /**
     * MatrixCursor fills columns by position, so this order must match the add calls in
     * buildCursor, where author comes before cNum.
     */
    public static final String[] COLUMNS = {
        "_id",
        "eventid",
        "replyid",
        "created",
        "text",
        "author",
        "cNum"
    };

    public EventReplyDao(Context context) {
        super(context);
    }

    @Override
    public Uri getContentUri(EventReply reply) {
        Log.d(TAG, "getContentUri for reply: " + reply);
        if (reply == null)
            return null;

        // Example: eventId "7" and replyId "3" give URI/7/reply/3. Without a replyId the path ends
        // at reply, which addresses the whole reply collection of the event.
        Uri uri = Uri.withAppendedPath(URI, reply.eventId + "/" + "reply");
        if (reply.replyId != null) {
            uri = Uri.withAppendedPath(uri, reply.replyId);
        }

        // mNum, cNum and uid are appended only when an author is set, and mNum and uid are read
        // from the profile.
        if (reply.author != null) {
            uri = uri.buildUpon()
            .appendQueryParameter("mNum", reply.author.memberIdx)
            .appendQueryParameter("cNum", reply.cNum)
            .appendQueryParameter("uid", reply.author.uid)
            .build();
        }

        // eventid is always appended, after any author parameters, so the event id is available
        // both in the path and as a query value.
        uri = uri.buildUpon().appendQueryParameter("eventid", reply.eventId).build();

        return uri;
    }

    @Override
    protected ContentValues toContentValues(EventReply reply) {
        ContentValues cv = new ContentValues();
        cv.put("replyid", reply.replyId);
        cv.put("created", reply.created);
        cv.put("text", reply.text);

        cv.put("cNum", reply.cNum);
        cv.put("author", sGson.toJson(reply.author));
        return cv;
    }

    @Override
    public EventReply buildObject(Cursor c) {
        // A null cursor yields an empty EventReply. A malformed author JSON is printed and leaves
        // author unset while keeping the fields already read.
        EventReply restult = new EventReply();
        if (c != null) {
            try {
                restult.id = c.getString(c.getColumnIndex("_id"));
                restult.eventId = c.getString(c.getColumnIndex("eventid"));
                restult.replyId = c.getString(c.getColumnIndex("replyid"));
                restult.created = c.getString(c.getColumnIndex("created"));
                restult.text = c.getString(c.getColumnIndex("text"));
                restult.cNum = c.getString(c.getColumnIndex("cNum"));
                restult.author = sGson.fromJson(c.getString(c.getColumnIndex("author")), Profile.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return restult;
    }

    @Override
    public Cursor buildCursor(Collection<EventReply> list) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        // _id is the hash of the string id, or -1 when id is null, so every reply without an id
        // shares the same _id.
        for (EventReply reply : list) {
            cursor.newRow()
                .add((reply.id == null) ? -1 : reply.id.hashCode())
                .add(reply.eventId)
                .add(reply.replyId)
                .add(reply.created)
                .add(reply.text)
                .add(sGson.toJson(reply.author))
                .add(reply.cNum);
        }

        return cursor;
    }

    /**
     * Only the "text" value is turned into a part. A missing text leaves the builder without
     * parts. If addMultipart throws, the error is printed and the builder is returned without
     * reassignment.
     */
    public static MultipartEntityBuilder toHttpEntity(ContentValues values) {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        String text = values.getAsString("text");
        if (text != null) try {
            Log.d("EventReplyDao", "addPart: " +text);
            entityBuilder = addMultipart(entityBuilder, "text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entityBuilder;
    }

    /**
     * Inserts one reply in the background and resets the keypad of the activity only when the
     * insert returns a URI.
     */
    public static class ReplyTask extends BaseAsyncTask<EventReply, Void, Boolean> {
        private final EventReplyDao mReplyDao;

        public ReplyTask(BaseActivity activity) {
            super(activity);
            mReplyDao = new EventReplyDao(activity);
        }

        @Override
        protected Boolean doInBackground(EventReply... params) {
            // Only params[0] is read, so execute must receive at least one reply. A null URI from
            // insert counts as failure.
            Uri uri = mReplyDao.insert(params[0]);
            if (uri == null) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            BaseActivity activity = (BaseActivity) getActivity();

            // On failure nothing is shown to the user; the keypad stays as it was.
            if (!result) {
                return;
            }

            activity.resetKeypad();

        }

    }

    /**
     * Deletes one reply in the background, then asks a listener to refresh the reply list, or
     * shows a toast on failure.
     */
    public static class ReplyDeleteTask extends BaseAsyncTask<EventReply, Void, Boolean> {
        private final CelebarationDeleteTaskListener listener;
        private final EventReplyDao mReplyDao;

        public interface CelebarationDeleteTaskListener {
            public void processReplyReflash();
        }

        public ReplyDeleteTask(BaseActivity activity, CelebarationDeleteTaskListener listener) {
            super(activity);
            mReplyDao = new EventReplyDao(activity);
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(EventReply... params) {
             // The Boolean from delete is returned unchanged and decides the branch taken in
             // onPostExecute.
             return mReplyDao.delete(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            BaseActivity activity = (BaseActivity) getActivity();

            if (!result) {
                // A failed delete shows the failure string and skips the refresh entirely.
                activity.showToastMessage(R.string.failed);
                return;
            }

            if (listener != null) {
                listener.processReplyReflash();
            } else {
                // without an explicit listener the activity itself must implement it
                CelebarationDeleteTaskListener listener = (CelebarationDeleteTaskListener)activity;
                listener.processReplyReflash();
            }

        }

    }

}
