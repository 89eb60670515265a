/*
 * Maps banner events (CEvent) to and from a cursor of id hash and JSON, and addresses each one
 * through CBANNER_URI with an "id" query parameter; no network call is made here.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.CBannerProvider;
import com.zalvivo.renewal.data.json.post.CEvent;

import java.util.Collection;

public class CBannerDao extends AbstractDao<CEvent> {
	public static final String[] COLUMNS = new String[] {"_id", "json"};
	public static Uri CBANNER_URI = CBannerProvider.CBANNER_URI;

	public CBannerDao(Context context) {
		super(context);
	}

	@Override
	public CEvent buildObject(Cursor cursor) {
		CEvent object = new CEvent();
		if(cursor != null) {
			try{
				// Malformed JSON is logged, and the blank CEvent created above is returned.
				object = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), CEvent.class);
			}catch(JsonSyntaxException e){
				e.printStackTrace();
			}
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CEvent> objects) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for(CEvent entry : objects) {
			// The row id is the hash of the event id, so each entry needs a non-null id.
			cursor.newRow().add(entry.id.hashCode()).add(sGson.toJson(entry));
		}
		return cursor;
	}
	
	@Override
	protected ContentValues toContentValues(CEvent object) {
		ContentValues cv = new ContentValues();
		cv.put("id", object.id);
		return cv;
	}

	@Override
	public Uri getContentUri(CEvent object) {
		Uri.Builder builder = CBANNER_URI.buildUpon();
		// object must be non-null; for example, id "12" gives CBANNER_URI?id=12.
		builder.appendQueryParameter("id", object.id);
		
		return builder.build();
	}
}
