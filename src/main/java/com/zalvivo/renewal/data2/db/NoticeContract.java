package com.zalvivo.renewal.data2.db;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Notice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Contract for the notice content provider: authority, URIs, column names and helpers that queue
 * read marks and deletes through an AsyncQueryHandler. A row holds one notice as JSON, with its id
 * and read flag in their own columns so they can be selected and updated.
 */
public class NoticeContract {
	public static final String TAG = "NoticeContract";

	public static final String CONTENT_AUTHORITY = "com.zalvivo.notice";

	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

	static final String PATH_NOTICES = "notices";

	private interface NoticeColumns {
		String NOTICE_ID = "notice_id";
		/**
		 * Stored as 1 for read and 0 for unread.
		 */
		String READ = "read";
		String JSON = "json";
	}

	public static class Notices implements NoticeColumns, BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTICES).build();

		/**
		 * One notice, e.g. ".../notices/42" for id "42".
		 */
		public static Uri buildUri(final Notice notice) {
			return CONTENT_URI.buildUpon().appendPath(notice.id).build();
		}

		/**
		 * Marks every notice read.
		 */
		public static void setRead(AsyncQueryHandler handler) {
			handler.startUpdate(0, null, CONTENT_URI, readValues(), null, null);
		}

		public static void setRead(AsyncQueryHandler handler, final Notice notice) {
			handler.startUpdate(0, null, buildUri(notice), readValues(), null, null);
		}

		public static void delete(AsyncQueryHandler handler, final Notice notice) {
			handler.startDelete(0, null, buildUri(notice), null, null);
		}

		/**
		 * Deletes every notice already read.
		 */
		public static void deleteReadNotice(AsyncQueryHandler handler) {
			handler.startDelete(0, null, CONTENT_URI, READ + "=?", new String[]{"1"});
		}

		private static ContentValues readValues() {
			ContentValues values = new ContentValues();
			values.put(READ, true);
			return values;
		}
	}

	/**
	 * The notice stored in the cursor's current row, with the read flag taken from the READ column
	 * when the cursor has it. A null cursor or unreadable JSON gives null.
	 */
	public static Notice buildObject(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		Notice notice = null;
		try {
			notice = SaybebeApplication.getGson().fromJson(
					cursor.getString(cursor.getColumnIndexOrThrow(Notices.JSON)), Notice.class);
		} catch (JsonSyntaxException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		int readIndex = cursor.getColumnIndex(Notices.READ);
		if (notice != null && readIndex >= 0) {
			notice.read = cursor.getInt(readIndex) != 0;
		}
		return notice;
	}

	/**
	 * Moves the cursor itself from the first row to past the last; an empty or null cursor gives
	 * an empty list. Rows that cannot be read are left out.
	 */
	public static Collection<Notice> buildObjects(Cursor cursor) {
		List<Notice> notices = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Notice notice = buildObject(cursor);
				if (notice != null) {
					notices.add(notice);
				}
			} while (cursor.moveToNext());
		}
		return notices;
	}
}
