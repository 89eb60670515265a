/*
 * Exposes timeline snapshots as read-only rows: each snapshot is stored whole as JSON in one
 * column, written by buildCursor and parsed back by buildObject, while getContentUri addresses
 * them per parent under the timeline provider. toContentValues, insert, update and delete all
 * throw UnsupportedOperationException, so this DAO can only be used for reading.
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
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

public class TimelineSnapshotDao extends AbstractDao<Snapshot>{
    private static final String TAG = "TimelineSnapshotDao";

    public TimelineSnapshotDao(Context context) {
        super(context);
    }

    public static final String[] COLUMNS = {
        BaseColumns._ID, 
        "snapshot"
        };

    @Override
    public Uri getContentUri(Snapshot entity) {
        Log.d(TAG, "getContentUri for snapshot: " + entity);
        // A null entity gives TIMELINE_URI/0/snapshot; parent id "p1" gives
        // TIMELINE_URI/p1/snapshot?parentid=p1.
        if (entity == null) {
            return Uri.withAppendedPath(TimelineProvider.TIMELINE_URI, "0/snapshot");
        } else {
            Uri uri = Uri.withAppendedPath(
                    TimelineProvider.TIMELINE_URI,entity.parentid + "/snapshot");
            return uri.buildUpon()
                    .appendQueryParameter("parentid", entity.parentid)
                    .build();
        }
    }

    @Override
    protected ContentValues toContentValues(Snapshot snapshot) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public Snapshot buildObject(Cursor cursor) {
        Snapshot snapshot = new Snapshot();

        if (cursor != null) {
            try {
                String sn = cursor.getString(cursor.getColumnIndex("snapshot"));
                // The parsed object replaces the empty default; if the column lookup or parsing
                // throws, the error is printed and the empty Snapshot is returned.
                snapshot = sGson.fromJson(sn, Snapshot.class);
            } catch(JsonSyntaxException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return snapshot;
    }

    @Override
    public Cursor buildCursor(Collection<Snapshot> data) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Snapshot item : data) {
            Log.d(TAG, " snapshot: " + item);
            // The row id is the hash of the snapshot id, so each item needs a non-null id; the
            // JSON column holds the whole snapshot, id included.
            cursor.newRow()
                .add(Integer.valueOf(item.id.hashCode()))
                .add(sGson.toJson(item));
        }
        return cursor;
    }

    @Override
    public Uri insert(Snapshot entity) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean update(Snapshot entity) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean delete(Snapshot entity) {
        throw new UnsupportedOperationException("not supported");
    }

}
