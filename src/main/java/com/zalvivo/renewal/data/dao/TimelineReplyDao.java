/*
 * Maps replies to and from provider rows and URIs under the timeline provider, and turns reply
 * values into a multipart HTTP body. getContentUri picks the address, toContentValues and
 * toHttpEntity feed writes, and buildCursor and buildObject convert between reply collections and
 * rows in the COLUMNS layout, with the author stored as a JSON string both ways.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class TimelineReplyDao extends AbstractDao<Reply> {
    private static final String TAG = "TimelineReplyDao";

    public TimelineReplyDao(Context context) {
        super(context);
    }

    /**
     * Column order matches the order of the add calls in buildCursor, while buildObject looks
     * columns up by name.
     */
    public static final String[] COLUMNS = {
            BaseColumns._ID, 
            "parentid",
            "replyid",
            "created",
            "text",
            "author"
            };

    @Override
    public Uri getContentUri(Reply entity) {
        Log.d(TAG, "getContentUri for reply: " + entity);
        // A null entity gives the collection address with parent id 0, TIMELINE_URI/0/reply, and
        // no query parameter.
        if (entity == null) {
            return Uri.withAppendedPath(TimelineProvider.TIMELINE_URI, "0/reply");
        } else {
            Uri parentUri = Uri.withAppendedPath(TimelineProvider.TIMELINE_URI, 
                    entity.parentid + "/reply");
            // For parentid "p1" and replyId "r9" the result is
            // TIMELINE_URI/p1/reply/r9?parentid=p1; with no reply id it ends at /p1/reply.
            parentUri = (entity.replyId != null) ? Uri.withAppendedPath(parentUri, entity.replyId) : parentUri;
            return parentUri.buildUpon()
                    .appendQueryParameter("parentid", entity.parentid)
                    .build();

        }
    }

    @Override
    protected ContentValues toContentValues(Reply reply) {
        ContentValues values = new ContentValues();
        // Only reply fields go in; the parent id travels in the URI from getContentUri, not as a
        // column.
        values.put("replyid", reply.replyId);
        values.put("created", reply.created);
        values.put("text", reply.text);
        values.put("author", sGson.toJson(reply.author));
        return values;
    }

    @Override
    public Reply buildObject(Cursor cursor) {
        Reply reply = new Reply();

        if (cursor != null) {
            try {
                reply.parentid = cursor.getString(cursor.getColumnIndex("parentid"));
                reply.replyId = cursor.getString(cursor.getColumnIndex("replyid"));
                reply.created = cursor.getString(cursor.getColumnIndex("created"));
                reply.text = cursor.getString(cursor.getColumnIndex("text"));
                String author = cursor.getString(cursor.getColumnIndex("author"));
                // If the author JSON is malformed the exception is printed and the reply comes
                // back with the fields read before it and no author.
                reply.author = sGson.fromJson(author, Profile.class);
            } catch(JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return reply;
    }

    @Override
    public Cursor buildCursor(Collection<Reply> data) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Reply item : data) {
            // The row id is the hash of replyId, so each item needs a non-null replyId, and
            // replies with equal ids share a row id.
            cursor.newRow()
                .add(Integer.valueOf(item.replyId.hashCode()))
                .add(item.parentid)
                .add(item.replyId)
                .add(item.created)
                .add(item.text)
                .add(sGson.toJson(item.author));
        }
        return cursor;
    }

    public static HttpEntity toHttpEntity(ContentValues values) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // Only the text value becomes a form part and other keys are ignored; with no text the
        // entity has no parts, and an error while adding is printed and the entity is built
        // without it.
        String text = values.getAsString("text");
        if (text != null) {
            try {
                Log.d(TAG, "addPart: " + text);
                builder = addMultipart(builder, "text", text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder.build();
    }

}
