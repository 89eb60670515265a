package com.zalvivo.renewal.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part that Robolectric leaves out: the system's media store (authority "media"),
 * holding image and video rows (_id, _display_name, mime_type, relative_path, is_pending, _size,
 * date_added) whose bytes live in files. Queries answer every row of the collection (newest
 * first), or those whose one column equals the argument ("column=?"); insert, update, delete and
 * openFile work on the rows.
 */
public class MediaStoreHost extends ContentProvider {

    /**
     * Rows in insertion order; the newest rows come last.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    /**
     * Counts up from 1 within one provider and is never reused, even after a delete.
     */
    private long nextId = 1;

    /** Installs an empty media store and answers it. */
    public static MediaStoreHost install() {
        return Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /** Adds a JPEG photo of the given size, as the camera would, and answers its content uri. */
    public Uri addPhoto(String name, int width, int height) throws IOException {
        // The row is inserted first because its id names the file the JPEG is written to.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // The row is found again from the answered uri, which carries the new id.
        try (FileOutputStream out = new FileOutputStream(file(row(uri)))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    /** The rows of a collection ("images" or "video"). */
    public synchronized List<Map<String, Object>> rows(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (kind.equals(row.get("kind"))) {
                list.add(row);
            }
        }
        return list;
    }

    public File file(Map<String, Object> row) {
        return new File(getContext().getFilesDir(), "media-store/" + row.get(MediaStore.MediaColumns._ID));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : "";
    }

    private static long id(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Long.parseLong throws if the fourth segment is not a number.
        return segments.size() > 3 ? Long.parseLong(segments.get(3)) : -1;
    }

    private synchronized Map<String, Object> row(Uri uri) {
        long id = id(uri);
        for (Map<String, Object> row : rows) {
            if (Long.valueOf(id).equals(row.get(MediaStore.MediaColumns._ID)) && kind(uri).equals(row.get("kind"))) {
                return row;
            }
        }
        return null;
    }

    private synchronized List<Map<String, Object>> matching(Uri uri, String selection, String[] args) {
        List<Map<String, Object>> list = new ArrayList<>();
        // When the uri names an id, only that one row may match, and it is checked by identity in
        // the loop.
        Map<String, Object> single = id(uri) >= 0 ? row(uri) : null;
        // Walking backwards answers the newest rows first, which is the order that query gives
        // callers.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> row = rows.get(i);
            if (!kind(uri).equals(row.get("kind")) || (id(uri) >= 0 && row != single)) {
                continue;
            }
            if (selection != null) {
                // Only a single "column=?" selection is understood: "is_pending=?" becomes column
                // "is_pending".
                String column = selection.replace("=?", "").trim();
                // Values are compared as strings, so a stored Integer 0 matches the argument "0";
                // a selection with no arguments matches nothing.
                if (args == null || !args[0].equals(String.valueOf(row.get(column)))) {
                    continue;
                }
            }
            list.add(row);
        }
        return list;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Without a projection, the cursor offers id, display name, mime type and size.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // _size is never stored; it is read from the file's current length, so it follows
                // writes made through openFile.
                values[i] = MediaStore.MediaColumns.SIZE.equals(columns[i]) ? file(row).length() : row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        Map<String, Object> row = row(uri);
        return row == null ? null : (String) row.get(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new LinkedHashMap<>();
        long id = nextId++;
        row.put(MediaStore.MediaColumns._ID, id);
        row.put("kind", kind(uri));
        // Adding the id keeps the values increasing for rows inserted in the same second; for
        // example, at 1000 s, ids 1 and 2 get 1001 and 1002.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + id);
        // Caller values are copied after the defaults, so a value for the same key wins.
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        rows.add(row);
        // The folder is made here, so openFile in a write mode can create the row's file.
        file(row).getParentFile().mkdirs();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> list = matching(uri, selection, selectionArgs);
        // Matched rows are changed in place, so lists that rows() answered earlier see the new
        // values.
        for (Map<String, Object> row : list) {
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
        }
        return list.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> list = matching(uri, selection, selectionArgs);
        for (Map<String, Object> row : list) {
            // Files are deleted before the rows leave the list, while the rows still name their
            // files.
            file(row).delete();
        }
        rows.removeAll(list);
        return list.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Map<String, Object> row = row(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // parseMode turns the mode string ("r", "w", "rw" and so on) into open flags; a write mode
        // creates the file if it is missing.
        return ParcelFileDescriptor.open(file(row), ParcelFileDescriptor.parseMode(mode));
    }
}
