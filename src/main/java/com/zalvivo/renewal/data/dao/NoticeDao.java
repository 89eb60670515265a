/*
 * Gives read-only access to notices, which are kept as one JSON string per cursor row. The base
 * notice URI lists all notices, and a notice with an id maps to that URI with the id appended as
 * an extra path segment. Every write path throws UnsupportedOperationException.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Notice;

import java.util.Collection;
import java.util.List;

public class NoticeDao extends AbstractDao<Notice> {
	private static final String TAG = "NoticeDao";
	private final static String[] COLUMNS = new String[] {
			"_id", "notice" };

	public NoticeDao(Context context) {
		super(context);
	}

	public List<Notice> load() {
		// A null item makes getContentUri return the base notice URI, so every notice is loaded.
		return loadWithQualification(getContentUri(null), null);
	}

	@Override
	public Uri getContentUri(Notice item) {
		// A notice without an id falls back to the collection URI and is not treated as an error.
		if (item != null && item.id != null) return Uri.withAppendedPath(MyPageProvider.MYPAGE_NOTICE_URI, item.id);
		return MyPageProvider.MYPAGE_NOTICE_URI;
	}

	@Override
	public Notice buildObject(Cursor cursor) {
		// If the cursor is null or the JSON cannot be parsed, an empty Notice is returned.
		Notice notice = new Notice();
		try {
			if (cursor != null) {
				notice = sGson.fromJson(
						cursor.getString(cursor.getColumnIndex("notice")),
						Notice.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return notice;
	}

	@Override
	public Cursor buildCursor(Collection<Notice> objects) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Notice object : objects)  {
			// The notice id must be non-null because its hashCode becomes the row _id.
			cursor.newRow().add(object.id.hashCode()).add(sGson.toJson(object));
		}
		return cursor;
	}

	@Override
	protected ContentValues toContentValues(Notice object) {
		// Notices can only be read here, so insert, update and delete below all refuse the same
		// way.
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public Uri insert(Notice object) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public boolean update(Notice object) {
		throw new UnsupportedOperationException("not supported");
	}

	@Override
	public boolean delete(Notice object) {
		throw new UnsupportedOperationException("not supported");
	}

}
