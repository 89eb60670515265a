/*
 * Keeps a local SQLite table of notice id strings that other code uses to track which notices are
 * still pending. A private SQLiteOpenHelper subclass creates the table on first use and drops and
 * recreates it when the version number rises. Callers construct the adapter with a Context, call
 * open() before any query or write because open() sets the shared database handle, and call
 * close() when finished. Every insert, delete, fetch, update and existence check runs on that one
 * handle.
 */
package com.zalvivo.renewal.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NoticeDbAdapter {
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	private Context mContext;
	
    private static final String TAG = "NoticeDbAdapter";
	private static final String DATABASE_NAME = "NOTICE.sqlite";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_TABLE = "notices";
	/**
	 * The table has an autoincrement _id and a notice_id text column with no unique constraint, so
	 * inserting the same id twice stores two rows.
	 */
	private static final String DATABASE_CREATE =
	        "create table " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
	        + "notice_id text not null)";
	private static final String DATABASE_DROP = 
	    	"DROP TABLE IF EXISTS " + DATABASE_TABLE;
	
    public static final String KEY_ID = BaseColumns._ID;
    public static final String KEY_NOTICE_ID ="notice_id";

    public NoticeDbAdapter(Context context) { 
        this.mContext = context;
    }
    private static class DatabaseHelper extends SQLiteOpenHelper {
    	DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	//前のバージョンのものを削除
            db.execSQL(DATABASE_DROP);
        	
        	// Upgrading discards every stored id, because the table is dropped before it is
        	// recreated empty.
        	onCreate(db);
        }
    }    
    /**
     * Returns this so a caller can chain open() onto the constructor; mDb stays null until this
     * runs.
     */
    public NoticeDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();        
        return this;
    }
    /**
     * Only valid after open(), since mDbHelper is null until then.
     */
    public void close() {
        mDbHelper.close();
    }

    public long insertNotice(String noticeId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NOTICE_ID, noticeId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
    public boolean deleteNotice(String noticeId) {
        // Removes every row holding that id; true when at least one row was removed.
        return mDb.delete(DATABASE_TABLE, KEY_NOTICE_ID + "=?", new String[] {String.valueOf(noticeId)}) > 0;
    }
    public boolean deleteAllNotice() {
        // Returns false on an empty table, because no rows were deleted.
        return mDb.delete(DATABASE_TABLE, null, null) > 0;
    }
    public Cursor fetchAllNotes() {
        return mDb.query(DATABASE_TABLE, new String[] {KEY_ID,
                KEY_NOTICE_ID}, 
                null, null, null, null, null);
    }
    /**
     * The returned cursor sits on the first match, and the caller must close it; with no match,
     * moveToFirst returns false and the cursor is empty.
     */
    public Cursor fetchNotice(String noticeId) throws SQLException {
        Cursor cursor =
                        mDb.query(true, DATABASE_TABLE, new String[] {
                        		KEY_ID,
                        		KEY_NOTICE_ID}, 
                                KEY_NOTICE_ID + "=?", new String[] {String.valueOf(noticeId)},
                                null, null, null, null);
        
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
    public boolean updateNotice(long rowId, String noticeId) {
        ContentValues args = new ContentValues();
        args.put(KEY_NOTICE_ID, noticeId);
        // The row id is written into the where clause as a quoted literal rather than bound as an
        // argument.
        return mDb.update(DATABASE_TABLE, args, 
                         KEY_ID + "='" + rowId + "'", null) > 0;
    }
    
    public boolean isExistNoticeId(String noticeId) {
    	boolean bRet = false;
        Cursor cursor =
                mDb.query(true, DATABASE_TABLE, new String[] {
                		KEY_ID,
                		KEY_NOTICE_ID}, 
                        KEY_NOTICE_ID + "=?", new String[] {String.valueOf(noticeId)},
                        null, null, null, null);
        if(cursor != null) {
        	// moveToFirst is true only when some row matched, and the cursor is closed here so
        	// nothing is left open for the caller.
        	bRet = cursor.moveToFirst();
        	cursor.close();
        }        
        return bRet;
    }    
    
}
