/*
 * Stores ads in a SQLite table keyed by id. Each row holds the whole ad serialized as JSON, next
 * to its start, end and snooze times in milliseconds. save inserts a row, or updates the row with
 * the same id; removeExpired deletes rows whose end has passed; loadAvailable returns one ad that
 * is currently active and not snoozed. Every public method is synchronized and opens and closes
 * the database itself. fillContent derives the millisecond columns from the ad's date fields, and
 * buildObject copies them back into its ms fields.
 */
package com.zalvivo.renewal.data2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.ad.Ad;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdDao {
	private static final String TAG = "AdDao";

	private static final String ID = "id";
	private static final String JSON = "json";
	private static final String SINCEMS = "since";
	private static final String UNTILMS = "until";
	/**
	 * Nullable column; loadAvailable treats NULL or 0 as not snoozed.
	 */
	private static final String SNOOZEUNTILMS = "snoozeUntil";

	private final DBHelper mHelper;
	private final String mTable;

	public AdDao(final Context context) {
		mHelper = new DBHelper(context);
		mTable = mHelper.getTableName();
	}

	public synchronized void clear() {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			db.delete(mTable, null, null);
		} finally {
			close(null, db);
		}
	}

	public synchronized void save(final Ad ad) {
		Log.d(TAG, "save item:" + ad);
		final ContentValues values = new ContentValues();
		fillContent(values, ad);
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			// The id column is PRIMARY KEY and UNIQUE, so a second save of the same id throws
			// SQLiteConstraintException and falls through to the update below. Other exceptions
			// propagate to the caller.
			db.insertOrThrow(mTable, null, values);
		} catch (SQLiteConstraintException e) {
			// The row is already stored: update it instead
			Log.d(TAG, "save already exist. update it");
			final String[] selectionArgs = new String[] { ad.id };
			if (db != null) {
				db.update(mTable, values, ID + "=?", selectionArgs);
			}
		} finally {
			close(null, db);
		}
		Log.d(TAG, "save returns successfully");
	}

	public synchronized void removeExpired() {
		// Bound as text, but the INTEGER affinity of the column makes SQLite compare it
		// numerically.
		final String currentMS = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			final String[] selectionArgs = new String[] { currentMS };
			// Strictly less than: with now = 1000, a row with until = 1000 survives, and one with
			// until = 999 is deleted.
			db.delete(mTable, UNTILMS + " < ?", selectionArgs);
		} finally {
			close(null, db);
		}
	}

	public synchronized Ad loadAvailable() {
		Log.d(TAG, "loadAvailable:");
		final String currentMS = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());
		// Example with now = 1000: since = 500, until = 2000 and snooze NULL or 0 is returned.
		// With snooze = 1500 the same row is skipped until the clock passes 1500.
		final String query = new StringBuilder("SELECT * FROM ").append(mTable)
				.append(" WHERE ").append(SINCEMS).append(" < ? AND ")
				.append(UNTILMS).append(" > ? AND (").append(SNOOZEUNTILMS)
				.append(" is NULL OR ").append(SNOOZEUNTILMS).append("= 0 OR ")
				.append(SNOOZEUNTILMS).append(" < ? )").toString();
		final String[] selectionArgs = new String[] { currentMS, currentMS,
				currentMS };
		Log.d(TAG, "loadAvailable: query:" + query);
		Cursor cursor = null;
		Ad ad = null;
		SQLiteDatabase db = null;
		try {
			db = mHelper.getReadableDatabase();
			cursor = db.rawQuery(query, selectionArgs);
			// Only the first row the query yields is used, even when several match.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				ad = buildObject(cursor);
			}
			Log.d(TAG, "loadAvailable returns:" + ad);
		} catch (Exception e) {
			Log.d(TAG, "loadAvailable exception:" + e);
		} finally {
			close(cursor, db);
		}
		return ad;
	}

	/**
	 * Closing the database after every call means each method reopens it through the helper.
	 */
	private synchronized void close(final Cursor cursor, final SQLiteDatabase db) {
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	public synchronized List<Ad> loadAll() {
		final String query = new StringBuilder("SELECT * FROM ").append(mTable)
				.toString();
		Log.d(TAG, "loadAvailable: query:" + query);
		Cursor cursor = null;
		List<Ad> ads = null;
		SQLiteDatabase db = null;
		try {
			db = mHelper.getReadableDatabase();
			cursor = db.rawQuery(query, null);
			// An empty table leaves ads null rather than an empty list.
			if (cursor.getCount() > 0) {
				ads = new ArrayList<Ad>(cursor.getCount());
				cursor.moveToFirst();
				do {
					ads.add(buildObject(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
			Log.d(TAG, "loadAvailable: returns:" + ads);
		} catch (Exception e) {
			Log.d(TAG, "loadAvailable exception:" + e);
		} finally {
			close(cursor, db);
		}
		return ads;
	}

	/**
	 * If the stored JSON is malformed, the Gson exception is caught and the default-constructed Ad
	 * is returned without its ms fields set.
	 */
	private Ad buildObject(final Cursor cursor) {
		Ad ad = new Ad();
		if (cursor != null) {
			try {
				ad = SaybebeApplication.getGson().fromJson(
						cursor.getString(cursor.getColumnIndex(JSON)), Ad.class);
				// The ms fields come from the columns rather than from the JSON text.
				ad.sinceMS = cursor.getLong(cursor.getColumnIndex(SINCEMS));
				ad.untilMS = cursor.getLong(cursor.getColumnIndex(UNTILMS));
				ad.snoozeMS = cursor.getLong(cursor
						.getColumnIndex(SNOOZEUNTILMS));
			} catch (final JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		return ad;
	}

	private void fillContent(final ContentValues values, final Ad ad) {
		values.clear();
		values.put(ID, ad.id);
		values.put(JSON, SaybebeApplication.getGson().toJson(ad));
		// since and until must be convertible to dates; the columns are NOT NULL.
		values.put(SINCEMS, DateHelper.convert(ad.since).getTime());
		values.put(UNTILMS, DateHelper.convert(ad.until).getTime());
		// When snoozeUntil is null, the column is left out. An insert then stores NULL, and an
		// update leaves the existing value in place.
		if (ad.snoozeUntil != null) {
			values.put(SNOOZEUNTILMS, DateHelper.convert(ad.snoozeUntil)
					.getTime());
		}
	}

	/**
	 * Creates the ads table in the database named by DB_NAME, and recreates it on a version
	 * change.
	 */
	static class DBHelper extends SQLiteOpenHelper {
		public static final String DB_NAME = "saybebe";
		public static final String DB_TABLE_ADS = "t_ads";
		public static final int DB_VERSION = 1;

		public DBHelper(final Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DB_TABLE_ADS
					+ " ("
					+ ID
					+ " VARCHAR UNIQUE NOT NULL PRIMARY KEY"
					+ ", "
					+ JSON
					+ " VARCHAR NOT NULL"
					+ ", "
					+ SINCEMS
					+ " INTEGER NOT NULL"
					+ ", "
					+ UNTILMS
					+ " INTEGER NOT NULL"
					+ ", "
					+ SNOOZEUNTILMS
					+ " INTEGER" + ")");
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// Any version change drops every stored ad before the table is created again.
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_ADS);
			onCreate(db);
		}

		public String getTableName() {
			return DB_TABLE_ADS;
		}
	}

}
