/*
 * Adapts CEvent items for content-provider access, storing each as a JSON column plus an _id
 * hashed from goodsNo. buildObject parses the JSON back into a CEvent. Every item maps to one
 * fixed provider URI.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.MallEventProvider;
import com.zalvivo.renewal.data.json.post.CEvent;

import java.util.Collection;

public class MallEventDao extends AbstractDao<CEvent> {
    private static final String LOGTAG = "MallEventDao";
    public static final String[] COLUMNS = {
        "_id",
        "json"
    };
    public static Uri MALLEVENT_URI = MallEventProvider.MALLEVENT_URI;

    public static String section="";

    public MallEventDao(Context context) {
        super(context);
    }

    /**
     * The section passed here is stored in a static field, so it replaces the value seen by every
     * other MallEventDao.
     */
    public MallEventDao(Context context, String section) {
        this(context);
        MallEventDao.section = section;
    }

    @Override
    protected ContentValues toContentValues(CEvent item) {

        ContentValues value = new ContentValues();
        // Only goodsNo is written, under the key "id".
        value.put("id", item.goodsNo);
        return value;
    }

    @Override
    public CEvent buildObject(Cursor c) {

        CEvent result = new CEvent();

        if (c != null) {
            try {
                // On malformed JSON the empty CEvent created above is returned.
                result = sGson.fromJson(c.getString(c.getColumnIndex("json")), CEvent.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public Cursor buildCursor(Collection<CEvent> list) {

        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (CEvent item : list) {
            // goodsNo must be non-null for each item, because its hash is the _id.
            cursor.newRow().add(item.goodsNo.hashCode()).add(sGson.toJson(item));
        }

        return cursor;
    }

    @Override
    public Uri getContentUri(CEvent item) {

        // The item is ignored, so lookups and writes all go to the same URI.
        return MALLEVENT_URI;
    }

}
