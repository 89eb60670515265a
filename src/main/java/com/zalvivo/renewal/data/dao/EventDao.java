/*
 * Maps Event objects to URIs under EventProvider.EVENT_URI and to and from a four-column cursor,
 * storing the author Profile as JSON. Events can be read and listed this way, but toContentValues
 * always throws, so no Event can be turned into ContentValues.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.EventProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.event.Event;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

public class EventDao extends AbstractDao<Event> {

    private static final String TAG = "EventDao";

    public static Uri URI = EventProvider.EVENT_URI;

    /**
     * Row shape for buildCursor: _id is the hash of id, author holds the Profile as JSON, and type
     * is stored as-is.
     */
    public static final String[] COLUMNS = new String[]{"_id", "id", "author", "type"};

    public EventDao(Context context) {
        super(context);
    }

    @Override
    public Uri getContentUri(Event event) {
        Log.d(TAG, "getContentUri for event: " + event);
        // A null event gives the base URI, an event with an id gives URI/id, and an event without
        // an id also gives the base URI.
        if (event == null) {
            return URI;
        } else {
            Uri events = URI;
            if (event.id != null) {
                events = Uri.withAppendedPath(events, event.id);
            }
            return events;
        }
    }

    @Override
    protected ContentValues toContentValues(Event event) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public Event buildObject(Cursor cursor) {
        // A null cursor yields a blank Event. If the author JSON is malformed, the Event keeps its
        // id, but author and type stay unset because the exception skips them.
        Event event = new Event();
        if (cursor != null) {
            try {
                event.id = cursor.getString(cursor.getColumnIndex("id"));
                event.autho = sGson.fromJson(
                        cursor.getString(cursor.getColumnIndex("author")), Profile.class);
                event.type = cursor.getString(cursor.getColumnIndex("type"));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return event;
    }

    @Override
    public Cursor buildCursor(Collection<Event> events) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Event event : events) {
            // Each event.id must be non-null because its hashCode becomes _id.
            cursor.newRow()
                    .add(event.id.hashCode())
                    .add(event.id)
                    .add(sGson.toJson(event.autho))
                    .add(event.type);
        }
        return cursor;
    }

}
