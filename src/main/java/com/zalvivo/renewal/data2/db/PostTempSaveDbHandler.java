package com.zalvivo.renewal.data2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.log.Log;

/**
 * Local store of the post or diary a member was writing and has not sent yet, one draft per
 * member id. The draft is kept as the Post's JSON, local image uris included. isExist remembers
 * the id it found, and getPostInfo of the same handler reads the draft of that id.
 */
public class PostTempSaveDbHandler extends SQLiteOpenHelper {
    private static final String TAG = "PostTempSaveDbHandler";

    private static final String DATABASE_NAME = "post_temp_save.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_POST_TEMP = "post_temp";
    private static final String COLUMN_UID = "uid";
    private static final String COLUMN_POST = "post";

    /**
     * Id of the last isExist call that found a draft.
     */
    private String mFoundUid = null;

    private PostTempSaveDbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static PostTempSaveDbHandler open(Context context) {
        return new PostTempSaveDbHandler(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_POST_TEMP + " ("
                + COLUMN_UID + " TEXT PRIMARY KEY,"
                + COLUMN_POST + " TEXT NOT NULL"
                + ")");
    }

    /**
     * A version change drops the drafts.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST_TEMP);
        onCreate(db);
    }

    /**
     * Opens the database, creating the table on first use.
     */
    public void initialize() {
        getWritableDatabase();
    }

    public synchronized boolean isExist(String uid) {
        if (uid == null) {
            return false;
        }
        boolean exists = DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_POST_TEMP, COLUMN_UID + "=?", new String[]{uid}) > 0;
        if (exists) {
            mFoundUid = uid;
        }
        return exists;
    }

    /**
     * The draft of the id the last successful isExist found; null when there is none or it cannot
     * be read.
     */
    public synchronized Post getPostInfo() {
        if (mFoundUid == null) {
            return null;
        }
        Post post = null;
        try (Cursor cursor = getReadableDatabase().query(TABLE_POST_TEMP, new String[]{COLUMN_POST}, COLUMN_UID + "=?", new String[]{mFoundUid}, null, null, null)) {
            if (cursor.moveToFirst()) {
                post = SaybebeApplication.getGson().fromJson(cursor.getString(0), Post.class);
            }
        } catch (JsonSyntaxException e) {
            Log.printStackTraceByException(e);
        }
        return post;
    }

    public synchronized long insert(Post post, String uid) {
        return getWritableDatabase().insert(TABLE_POST_TEMP, null, toContentValues(post, uid));
    }

    public synchronized int update(Post post, String uid) {
        return getWritableDatabase().update(TABLE_POST_TEMP, toContentValues(post, uid), COLUMN_UID + "=?", new String[]{uid});
    }

    public synchronized int delete(String uid) {
        if (uid != null && uid.equals(mFoundUid)) {
            mFoundUid = null;
        }
        return getWritableDatabase().delete(TABLE_POST_TEMP, COLUMN_UID + "=?", new String[]{uid});
    }

    /**
     * Removes every member's draft.
     */
    public synchronized int deleteAll() {
        mFoundUid = null;
        int deleted = getWritableDatabase().delete(TABLE_POST_TEMP, null, null);
        Log.d(TAG, "deleteAll: " + deleted);
        return deleted;
    }

    private static ContentValues toContentValues(Post post, String uid) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UID, uid);
        values.put(COLUMN_POST, SaybebeApplication.getGson().toJson(post));
        return values;
    }
}
