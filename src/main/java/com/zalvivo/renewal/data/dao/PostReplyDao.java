/*
 * Maps a post's replies between the board content provider and Reply objects. getContentUri builds
 * a path from the parent post id and an optional reply id, buildCursor flattens replies into nine
 * columns, and buildObject reads them back by column name. The author profile is kept as a JSON
 * string in both the cursor and the ContentValues. toHttpEntity starts a multipart request that
 * carries only the reply text, leaving the caller to add any other parts and build it.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class PostReplyDao extends AbstractDao<Reply> {
    private static final String TAG = "PostReplyDao";

    public static Uri POST_URI = BBSProvider.BBS_URI;

    /**
     * The order must match the add calls in buildCursor; buildObject reads by name, so only the
     * names must match there.
     */
    public static final String[] COLUMNS = {
        "_id",
        "parentid",
        "replyid",
        "created",
        "text",
        "author",
        "recommend",
        "errMsg",
        "mlevel"
    };

    public PostReplyDao(Context context) {
        super(context);
    }

    public List<Reply> load(Post post) {
        // The Reply built from the post is used only to derive the reply-list URI.
        return loadWithQualification(getContentUri(new Reply(post)), null);
    }

    @Override
    public Uri getContentUri(Reply reply) {
        Log.d(TAG, "getContentUri for reply: " + reply);
        // A null reply gives POST_URI/0/reply. Otherwise parentid "7" with replyId "15" gives
        // POST_URI/7/reply/15?parentid=7, and a null replyId leaves out the /15 segment.
        if (reply == null) {
            return Uri.withAppendedPath(POST_URI, "0/reply");
        }
        Uri resultUri = Uri.withAppendedPath(POST_URI, reply.parentid + "/reply");
        if(reply.replyId != null) {
            resultUri = Uri.withAppendedPath(resultUri, reply.replyId);
        }
        return resultUri.buildUpon().appendQueryParameter("parentid", reply.parentid).build();
    }

    @Override
    protected ContentValues toContentValues(Reply t) {
        ContentValues values = new ContentValues();
        values.put("replyid", t.replyId);
        values.put("created", t.created);
        values.put("text", t.text);
        values.put("author", sGson.toJson(t.author));
        return values;
    }

    @Override
    public Reply buildObject(Cursor cursor) {
        // A reply is always returned: a null cursor gives an empty Reply, and bad author JSON
        // leaves parentid, replyId, created and text set and the later fields unset.
        Reply reply = new Reply();
        if (cursor != null) {
            try {
                reply.parentid = cursor.getString(cursor.getColumnIndex("parentid"));
                reply.replyId = cursor.getString(cursor.getColumnIndex("replyid"));
                reply.created = cursor.getString(cursor.getColumnIndex("created"));
                reply.text = cursor.getString(cursor.getColumnIndex("text"));
                String json = cursor.getString(cursor.getColumnIndex("author"));
                reply.author = sGson.fromJson(json, Profile.class);

                reply.recommendcnt = cursor.getInt(cursor.getColumnIndex("recommend"));
                reply.errMsg = cursor.getString(cursor.getColumnIndex("errMsg"));
                reply.mlevel = cursor.getInt(cursor.getColumnIndex("mlevel"));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return reply;
    }

    @Override
    public Cursor buildCursor(Collection<Reply> data) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Reply reply : data) {
            // _id is replyId.hashCode(), so every reply needs a non-null replyId.
            cursor.newRow()
                    .add(reply.replyId.hashCode())
                    .add(reply.parentid)
                    .add(reply.replyId)
                    .add(reply.created)
                    .add(reply.text)
                    .add(sGson.toJson(reply.author))
                    .add(reply.recommendcnt)
                    .add(reply.errMsg)
                    .add(reply.mlevel);
        }
        return cursor;
    }

    /**
     * Returns the unbuilt builder so the caller can add more parts. A null text adds no part, and
     * an exception from addMultipart is printed and the builder is returned without the text.
     */
    public static MultipartEntityBuilder toHttpEntity(ContentValues values) {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        MultipartEntityBuilder multipartBuilder = entityBuilder;

        String text = values.getAsString("text");
        if (text != null) {
            try {
                Log.d(TAG, "addPart: " + text);
                multipartBuilder = addMultipart(multipartBuilder, "text", text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return multipartBuilder;
    }
}
