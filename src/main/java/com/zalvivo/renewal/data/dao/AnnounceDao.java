/*
 * Read-only DAO for help announcements stored as JSON text. buildCursor serialises each Announce
 * into a two-column MatrixCursor, and buildObject parses the announce column back. Every write
 * operation throws UnsupportedOperationException.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.HelpProvider;
import com.zalvivo.renewal.data.json.help.Announce;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

public class AnnounceDao extends AbstractDao<Announce> {
	private static final String TAG = AnnounceDao.class.getSimpleName();

	public static final String[] COLUMNS = new String[] {
		"_id",
		"announce"
	};

	public AnnounceDao(Context context) {
		super(context);
	}

	/**
	 * With an id, the URI addresses that single announcement (id 7 gives HELP_ANNOUNCE_URI/7);
	 * otherwise the list URI is returned.
	 */
	@Override
	public Uri getContentUri(Announce object) {
		Log.d(TAG, "getContentUri for announce: " + object);
		if (object != null && object.id != null) {
			return Uri.withAppendedPath(HelpProvider.HELP_ANNOUNCE_URI, object.id);
		}
		return HelpProvider.HELP_ANNOUNCE_URI;
	}

	@Override
	protected ContentValues toContentValues(Announce object) {
		throw new UnsupportedOperationException("not supported");
	}

	/**
	 * Never returns null: a null cursor or malformed JSON leaves a freshly constructed, empty
	 * Announce.
	 */
	@Override
	public Announce buildObject(Cursor cursor) {
		Announce announce = new Announce();
		try {
			if (cursor != null) {
				String json = cursor.getString(cursor.getColumnIndex("announce"));
				announce = sGson.fromJson(json, Announce.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return announce;
	}

	@Override
	public Cursor buildCursor(Collection<Announce> object) {
		MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);
		for (Announce a : object) {
			Log.d(TAG, " announce: " + a);
			// _id is the hash of the string id, so two different ids can share a row id; the full
			// object travels in the announce column.
			matrixCursor.newRow()
				.add(a.id.hashCode())
				.add(sGson.toJson(a));
		}
		return matrixCursor;
	}

	@Override
	public Uri insert(Announce object) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public boolean update(Announce object) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public boolean delete(Announce object) {
		throw new UnsupportedOperationException("not supported");
	}
}
