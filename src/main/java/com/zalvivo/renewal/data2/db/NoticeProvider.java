package com.zalvivo.renewal.data2.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.NoticeDao;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.util.log.Log;

import java.util.List;

/**
 * The member's notices under {@link NoticeContract#CONTENT_AUTHORITY}, kept in a local table with
 * their read state. A query of the list first polls the server (NoticeDao) and adds the notices
 * it doesn't hold yet; single notices (the list uri plus the notice id) are marked read or
 * deleted.
 */
public class NoticeProvider extends ContentProvider {
	private static final String TAG = "NoticeProvider";
	private static final String TABLE = NoticeContract.PATH_NOTICES;
	private static final int NOTICES = 1;
	private static final int NOTICE_ID = 2;

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(NoticeContract.CONTENT_AUTHORITY, NoticeContract.PATH_NOTICES, NOTICES);
		sURIMatcher.addURI(NoticeContract.CONTENT_AUTHORITY, NoticeContract.PATH_NOTICES + "/*", NOTICE_ID);
	}

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "notice.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, notice_id TEXT UNIQUE NOT NULL, "
						+ "read INTEGER NOT NULL DEFAULT 0, json TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = sURIMatcher.match(uri);
		if (code == NOTICES) {
			poll();
		}
		String where = (code == NOTICE_ID) ? "notice_id=?" : selection;
		String[] args = (code == NOTICE_ID) ? new String[]{uri.getLastPathSegment()} : selectionArgs;
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, live(where), args, null, null,
				sortOrder == null ? "_id DESC" : sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), NoticeContract.Notices.CONTENT_URI);
		return cursor;
	}

	/** Adds the server's notices that are new here, oldest first, so the newest has the highest _id. */
	private void poll() {
		List<Notice> notices;
		try {
			notices = new NoticeDao(getContext()).load();
		} catch (Exception e) {
			Log.d(TAG, "poll failed: " + e);
			return;
		}
		SQLiteDatabase db = mHelper.getWritableDatabase();
		for (int i = notices.size() - 1; i >= 0; i--) {
			Notice notice = notices.get(i);
			if (notice == null || notice.id == null) {
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("notice_id", notice.id);
			values.put("read", notice.read);
			values.put("json", SaybebeApplication.getGson().toJson(notice));
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return write(uri, selection, selectionArgs, values);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return write(uri, selection, selectionArgs, null);
	}

	/** Limits a selection to the rows that are not deleted. */
	private static String live(String where) {
		return TextUtils.isEmpty(where) ? "json IS NOT NULL" : "json IS NOT NULL AND (" + where + ")";
	}

	/**
	 * Updates (values given) or deletes the rows of the uri and selection. A deleted row keeps its
	 * notice_id without json, so the poll doesn't add it again.
	 */
	private int write(Uri uri, String selection, String[] selectionArgs, ContentValues values) {
		int code = sURIMatcher.match(uri);
		if (code != NOTICES && code != NOTICE_ID) {
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		String where = (code == NOTICE_ID) ? "notice_id=?" : selection;
		String[] args = (code == NOTICE_ID) ? new String[]{uri.getLastPathSegment()} : selectionArgs;
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues gone = new ContentValues();
		gone.putNull("json");
		int count = db.update(TABLE, (values == null) ? gone : values, live(where), args);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(NoticeContract.Notices.CONTENT_URI, null);
		}
		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Notices come from the server");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
