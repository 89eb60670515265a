/*
 * Creates and manages the SQLite file user.db, which holds the blocks table whose column names
 * mirror UserContract's. Any version change, up or down, drops the table and recreates it empty.
 */
package com.zalvivo.renewal.data2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zalvivo.renewal.util.log.Log;

class UserDatabase extends SQLiteOpenHelper {
    private static final String TAG = "UserDatabase";

    private static final String DATABASE_NAME = "user.db";

    private static final int DATABASE_VERSION = 1;
    private static final int VER_SESSION_TYPE = 1;
    private static final int VER_LAUNCH = VER_SESSION_TYPE;

    interface Tables {
        String BLOCKS = "blocks";
    }

    public UserDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate()");

        // UNIQUE (uid, login_uid) with ON CONFLICT REPLACE means an insert for a pair that already
        // exists deletes the old row and adds the new one with a fresh _id. A later unblock row
        // therefore replaces the earlier block row for the same pair.
        db.execSQL("CREATE TABLE " + Tables.BLOCKS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "login_uid" + " TEXT NOT NULL,"
                + "uid" + " TEXT NOT NULL,"
                + "nickname" + " TEXT,"
                + "link" + " TEXT,"
                + "thumb" + " TEXT,"
                + "status" + " TEXT NOT NULL,"
                + "updated" + " INTEGER NOT NULL,"
                + "server_result" + " INTEGER NOT NULL DEFAULT 0,"
                + "CONSTRAINT UID_LOGINUID UNIQUE (" + "uid" + ", " + "login_uid" + ")"
                + " ON CONFLICT REPLACE"
                + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() from " + oldVersion + " to " + newVersion);

        // Drops the table rather than migrating it, so every stored row is lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.BLOCKS);

        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onDowngrade() from " + oldVersion + " to " + newVersion);

        // Same reset as onUpgrade; without this override, SQLiteOpenHelper would throw on a
        // downgrade.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.BLOCKS);

        onCreate(db);
    }

    /**
     * Removes the whole database file; the next time a helper opens it, onCreate runs again.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
