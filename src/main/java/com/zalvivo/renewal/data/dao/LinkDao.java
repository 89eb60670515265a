/*
 * Adapts Link items for content-provider access. A Link is stored as one JSON column plus an _id
 * derived from linkIdx. buildObject restores the whole object from that JSON, and getContentUri
 * picks the list URI or a detail URI carrying the link id.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.LinkProvider;
import com.zalvivo.renewal.data.json.post.Link;

import java.util.Collection;

public class LinkDao extends AbstractDao<Link>{

    public static final String[] COLUMNS = {
        "_id",
        "json"
    };

    public static Uri LINK_LIST_URI = LinkProvider.LINK_LIST_URI;

    public static Uri LINK_DETAIL_URI = LinkProvider.LINK_DETAIL_URI;

    /**
     * The static field is shared by every LinkDao, and getContentUri clears it on each call.
     */
    public static String section="";

    public LinkDao(Context context) {
        super(context);
    }

    @Override
    protected ContentValues toContentValues(Link link) {
        ContentValues value = new ContentValues();
        // Only linkIdx is written, under the key "id"; the rest of the Link is not part of the
        // values.
        value.put("id", link.linkIdx);
        return value;
    }

    @Override
    public Link buildObject(Cursor c) {
        Link result = new Link();

        if (c != null) {
            try {
                // On malformed JSON the empty Link created above is returned instead.
                result = sGson.fromJson(c.getString(c.getColumnIndex("json")), Link.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public Cursor buildCursor(Collection<Link> list) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (Link link : list) {
            // linkIdx must be non-null for every item, because its hash becomes the _id.
            cursor.newRow().add(link.linkIdx.hashCode()).add(sGson.toJson(link));
        }

        return cursor;
    }

    @Override
    public Uri getContentUri(Link link) {
        section = "";
        // A null link or null linkIdx selects the list URI; otherwise the detail URI gets linkIdx
        // as the "id" query parameter.
        if (link==null||link.linkIdx==null)
            return LINK_LIST_URI;

        return LINK_DETAIL_URI.buildUpon().appendQueryParameter("id", link.linkIdx).build();
    }

}
