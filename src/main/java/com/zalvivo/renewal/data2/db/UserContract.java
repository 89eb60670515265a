/*
 * Defines the content URIs, column names and helper calls for the user lists (blocks, followers,
 * follows) served under the com.zalvivo.user authority, along with the remote endpoint URIs each
 * list pairs with. Writes go through Users, which turns a uid or Profile into ContentValues,
 * stamps a Status name and the current time, and queues an insert or delete on an
 * AsyncQueryHandler with the add_login_uid flag appended. Reads use the shared projections and a
 * selection that hides rows whose status is DELETE. buildCursor makes an in-memory cursor of the
 * same shape from Profile objects.
 */
package com.zalvivo.renewal.data2.db;

import android.content.AsyncQueryHandler;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.util.log.Log;

import java.net.HttpURLConnection;
import java.util.Collection;

public class UserContract {
    public static final String TAG = "UserContract";
    public static final String CONTENT_AUTHORITY = "com.zalvivo.user";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PARAM_UID = "uid";
    public static final String PARAM_STATUS = "status";

    /**
     * Sync state of a row. Writers store the constant's name (for example "DELETE") through
     * toString(), not the int from value(). dump parses the name back with valueOf, so renaming a
     * constant stops stored rows from matching.
     */
    public enum Status {
        NOT_DIRTY(0),
        INSERT(1),
        UPDATE(2),
        DELETE(3),
        ;

        private final int _value;

        Status(int value)
        {
            _value = value;
        }

        public int value()
        {
            return _value;
        }
    };

    public static final String[] DEFAULT_PROJECTION_UID =
    {
            Users._ID,
            Users.UID,
    };

    /**
     * Column order here fixes the order in which buildCursor adds values to each row: _id, uid,
     * nickname, thumb, server_result. Changing one requires changing the other.
     */
    public static final String[] DEFAULT_PROJECTION =
    {
            Users._ID,
            Users.UID,
            Users.NICKNAME,
            Users.PHOTO_THUMB,
            Users.SERVER_RESULT,
    };

    static final String PATH_BLOCKS = "block";
    static final String PATH_FOLLOWERS = "followers";
    static final String PATH_FOLLOWS = "follow";

    /**
     * Marks a URI as coming from a sync adapter; the check below accepts only the exact value
     * "true".
     */
    public static Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }

    public static boolean hasCallerIsSyncAdapterParameter(Uri uri) {
        return TextUtils.equals("true", uri.getQueryParameter("caller_is_syncadapter"));
    }

    private static final String ADD_LOGIN_ID_SELECTION_PARAMETER = "add_login_uid";
    /**
     * Appends add_login_uid=true. Every insert and delete queued by Users carries it, and so do
     * the LoaderCallback URIs.
     */
    public static Uri addLoginIdSelectionParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(ADD_LOGIN_ID_SELECTION_PARAMETER, "true").build();
    }

    public static boolean hasLoginIdSelectionParameter(Uri uri) {
        return TextUtils.equals("true", uri.getQueryParameter(ADD_LOGIN_ID_SELECTION_PARAMETER));
    }

    /**
     * Builds a cursor without touching the database. A null list yields an empty cursor, and null
     * entries are skipped. _id comes from the profile's hashCode rather than from a row id, thumb
     * is null when the profile has no photo, and server_result is always 200 (HTTP_OK).
     */
    public static Cursor buildCursor(Collection<Profile> list) {
        MatrixCursor cursor = new MatrixCursor(DEFAULT_PROJECTION);

        if (list != null) {
            for (Profile profile : list) {
                if (profile != null) {
                    cursor.newRow()
                            .add(profile.hashCode())
                            .add(profile.uid)
                            .add(profile.nickname)
                            .add((profile.photo != null) ? profile.photo.thumb : null)
                            .add(HttpURLConnection.HTTP_OK);
                }
            }
        }

        return cursor;
    }

    /**
     * Column names shared by the list classes; they match the columns of the blocks table created
     * in UserDatabase.
     */
    private interface UserColumns {
        String UID = "uid";
        String NICKNAME = "nickname";
        String PHOTO_LINK = "link";
        String PHOTO_THUMB = "thumb";
        String LOGIN_UID = "login_uid";
    }

    /**
     * Followers and Follows do not implement this interface, so only Blocks exposes status,
     * updated and server_result.
     */
    private interface SyncColumns {
        String UPDATED = "updated";
        String STATUS = "status";
        String SERVER_RESULT = "server_result";
    }

    /**
     * Shared helpers that the public list classes call with their own CONTENT_URI.
     */
    private static class Users implements BaseColumns, UserColumns, SyncColumns {
        public static Uri buildUri(Uri uri, String uid) {
            return uri.buildUpon().appendPath(uid).build();
        }

        public static String getId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static ContentValues toContentValues(final String uid) {
            ContentValues values = new ContentValues();

            values.put(UID, uid);
            return values;
        }

        /**
         * Photo columns are put only when a photo is present. An insert without a photo therefore
         * leaves link and thumb to the column defaults, which are NULL in the blocks table.
         */
        public static ContentValues toContentValues(final Profile profile) {
            ContentValues values = new ContentValues();

            values.put(UID, profile.uid);
            values.put(NICKNAME, profile.nickname);
            if (profile.photo != null) {
                values.put(PHOTO_LINK, profile.photo.link);
                values.put(PHOTO_THUMB, profile.photo.thumb);
            }

            return values;
        }

        /**
         * Queues an insert tagged INSERT with the current time in milliseconds as updated. Token
         * and cookie are always 0 and null, so the handler's completion callback cannot tell these
         * calls apart.
         */
        public static void insertAsync(final AsyncQueryHandler handler, final Uri uri, final Profile profile) {
            ContentValues values = toContentValues(profile);

            values.put(Users.STATUS, Status.INSERT.toString());
            values.put(Users.UPDATED, System.currentTimeMillis());
            handler.startInsert(0, null, addLoginIdSelectionParameter(uri), values);
        }

        public static void insertAsync(final AsyncQueryHandler handler, final Uri uri, final String uid) {
            ContentValues values = toContentValues(uid);

            values.put(Users.STATUS, Status.INSERT.toString());
            values.put(Users.UPDATED, System.currentTimeMillis());
            handler.startInsert(0, null, addLoginIdSelectionParameter(uri), values);
        }

        public static void deleteAsync(final AsyncQueryHandler handler, final Uri uri, final String uid, final boolean active) {
            ContentValues values = toContentValues(uid);

            values.put(Users.STATUS, Status.DELETE.toString());
            values.put(Users.UPDATED, System.currentTimeMillis());

            // when active, keep a row marked DELETE instead of removing it
            if (active) {
                handler.startInsert(0, null, addLoginIdSelectionParameter(uri), values);
            } else {
                // On this branch the uid travels in the path (for example .../follow/u42) with no
                // selection, instead of in the values built above.
                handler.startDelete(0, null, addLoginIdSelectionParameter(buildUri(uri, uid)), null, null);
            }
        }

        /**
         * Logs every row of the URI, sorted by status and then login uid, with updated printed in
         * hex. If reading the column indexes throws, the exception is printed and the indexes stay
         * at 0.
         */
        public static void dump(final ContentProviderClient client, final Uri uri) {
            Log.d(TAG, "== dump " + uri + " ==");

            Cursor cursor = null;
            try {
                // Only login_uid names ASC, but SQLite sorts status ascending by default too.
                cursor = client.query(uri, null, null, null, Users.STATUS + ", " + Users.LOGIN_UID + " ASC");
                int colLoginUid = 0;
                int colUid = 0;
                int colUpdated = 0;
                int colStatus = 0;
                int colResult = 0;
                try {
                    colLoginUid = cursor.getColumnIndex(Users.LOGIN_UID);
                    colUid = cursor.getColumnIndex(Users.UID);
                    colUpdated = cursor.getColumnIndex(Users.UPDATED);
                    colStatus = cursor.getColumnIndex(Users.STATUS);
                    colResult = cursor.getColumnIndex(Users.SERVER_RESULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                while (cursor.moveToNext()) {
                    final String uidParent = cursor.getString(colLoginUid);
                    final String uidChild = cursor.getString(colUid);
                    final long ts = cursor.getLong(colUpdated);
                    final String status = cursor.getString(colStatus);
                    final int result = cursor.getInt(colResult);

                    Log.d(TAG, String.format("Login:%s uid:%s updated:%x status:%s result:%d", uidParent, uidChild, ts, Status.valueOf(status), result));
                }
            } catch (RemoteException e) {
                Log.d(TAG, "RemoteException e:" + e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Log.d(TAG, "==============================");
        }
    }

    /**
     * Holds constants only. The default selection excludes rows whose status equals the stored
     * name "DELETE", so rows that deleteAsync keeps as DELETE are left out of lists that use it.
     */
    public static abstract class UsersLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        public static final String[] PROJECTION = DEFAULT_PROJECTION;
        public static final String[] PROJECTION_UID = new String[]{ Users.UID };
        public static final String DEFAULT_SELECTION = Users.STATUS + "!=?";
        public static final String[] DEFAULT_SELECTION_ARGS = new String[]{ Status.DELETE.toString() };
    }

    public static class Blocks implements BaseColumns, UserColumns, SyncColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BLOCKS).build();
        public static final Uri REMOTE_CONTENT_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("friends/block").build();

        public static final Uri BASE_URL = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/block").build();

        /**
         * Newest first, because _ID is AUTOINCREMENT in the blocks table.
         */
        public static final String DEFAULT_SORT = _ID + " DESC";

        public static Uri buildBlockUri(String uid) {
            return Users.buildUri(CONTENT_URI, uid);
        }

        public static String getBlockId(Uri uri) {
            return Users.getId(uri);
        }

        public static ContentValues toContentValues(final Profile profile) {
            return Users.toContentValues(profile);
        }

        public static void blockAsync(final AsyncQueryHandler handler, final String uid) {
            Users.insertAsync(handler, CONTENT_URI, uid);
        }

        public static void blockAsync(final AsyncQueryHandler handler, final Profile profile) {
            Users.insertAsync(handler, CONTENT_URI, profile);
        }

        /**
         * Passes active=true, so the row is inserted again with status DELETE instead of being
         * removed, and the default loader selection then hides it.
         */
        public static void unblockAsync(final AsyncQueryHandler handler, final String uid) {
            Users.deleteAsync(handler, CONTENT_URI, uid, true);
        }

        public static void dump(final ContentProviderClient client) {
            Users.dump(client, CONTENT_URI);
        }

        public static abstract class LoaderCallback extends UsersLoaderCallback {
            public static final Uri URI = addLoginIdSelectionParameter(CONTENT_URI);

            /**
             * Per-uid block URI that also carries the login flag, matching the flag on the list
             * URI above.
             */
            public static Uri URI(String uid) {
                return addLoginIdSelectionParameter(Blocks.buildBlockUri(uid));
            }
        }
    }

    /**
     * Holds only URIs: no sync columns and no write helpers.
     */
    public static class Followers implements BaseColumns, UserColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FOLLOWERS).build();

        public static final Uri REMOTE_CONTENT_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/follower/list").build();
    }

    public static class Follows implements BaseColumns, UserColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FOLLOWS).build();
        public static final Uri REMOTE_CONTENT_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/following/list").build();

        public static final Uri REMOTE_CONTENT_INFO_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/userinfo").build();

        public static final Uri REMOTE_UN_FOLLOW_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/follow/delete").build();
        public static final Uri REMOTE_FOLLOW_URI = Uri.parse("https://forward.service.example/api").buildUpon().appendEncodedPath("new/friend/follow/add").build();

        public static Uri buildFollowUri(String uid) {
            return Users.buildUri(CONTENT_URI, uid);
        }

        public static void followAsync(final AsyncQueryHandler handler, final String uid) {
            Users.insertAsync(handler, CONTENT_URI, uid);
        }

        public static void followAsync(final AsyncQueryHandler handler, final Profile profile) {
            Users.insertAsync(handler, CONTENT_URI, profile);
        }

        public static void unfollowAsync(final AsyncQueryHandler handler, final String uid) {
            Users.deleteAsync(handler, CONTENT_URI, uid, false);
        }
    }
}
