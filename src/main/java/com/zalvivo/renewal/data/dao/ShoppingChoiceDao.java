/*
 * Stores multi-product choice events as JSON rows and reads them back. buildCursor writes one row
 * per event, with an _id from the hash of goodsNo and the event's JSON. buildObject parses that
 * JSON column back into an event. toContentValues carries only goodsNo, under "id".
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.ShoppingChoiceProvider;
import com.zalvivo.renewal.data.json.post.CEvent;

import java.util.Collection;

/**
 * 多商品选择数据访問
 * 
 *
 */
public class ShoppingChoiceDao extends AbstractDao<CEvent> {
    public static final String[] COLUMNS = { "_id",
            "json" };
    /**
     * This field is public and non-final, and getContentUri reads it on each call, so reassigning
     * it changes every URI built here.
     */
    public static Uri SHOPPING_CHOIDE_URI=ShoppingChoiceProvider.SHOPPING_CHOICE_URI;
	public ShoppingChoiceDao(Context context) {
		super(context);
	}

	@Override
	protected ContentValues toContentValues(CEvent content) {
		ContentValues values = new ContentValues();
		values.put("id", content.goodsNo);
		return values;
	}

	@Override
	public CEvent buildObject(Cursor cursor) {
		CEvent object=new CEvent();
		if(null!=cursor){

			try {
				String json = cursor.getString(cursor.getColumnIndex("json"));
				object = sGson.fromJson(json, CEvent.class);
			}
			catch (JsonSyntaxException e){
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}

			return object;
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CEvent> events) {

		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for(CEvent event: events){
			// goodsNo must be non-null for the hash, and events whose goodsNo strings hash alike
			// share an _id.
			cursor.newRow()
			.add(event.goodsNo.hashCode())
			.add(sGson.toJson(event));
		}
		return cursor;
	}

	@Override
	public Uri getContentUri(CEvent event) {
		// The URI is keyed by event.id, whereas the rows and the content values use goodsNo.
		if (null != event && null != event.id) {
			return Uri.withAppendedPath(SHOPPING_CHOIDE_URI, event.id);
		} else {
			return SHOPPING_CHOIDE_URI;
		}	}

}
