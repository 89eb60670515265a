/*
 * Reads the board keyword list from the content provider as plain text rows and rebuilds Keyword
 * objects from them; keywords cannot be written through this class.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.json.post.Keyword;

import java.util.Collection;
import java.util.List;

public class PostKeywordDao extends AbstractDao<Keyword> {

    /**
     * Two columns: _id, taken from the text's hash, and the keyword text, which buildObject reads
     * by name.
     */
    private static final String[] COLUMNS = { "_id", "text" };

    public PostKeywordDao(Context context) {
        super(context);
    }

    public List<Keyword> load() {
        return loadWithQualification(BBSProvider.BBS_KEYWORDS_URI, null);
    }

    @Override
    public Uri getContentUri(Keyword t) {
        return BBSProvider.BBS_KEYWORDS_URI;
    }

    @Override
    protected ContentValues toContentValues(Keyword t) {
        // Keywords are read-only here, and any path that asks for write values throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Keyword buildObject(Cursor cursor) {
        // Starts from an empty Keyword, so a null cursor still returns a non-null object.
        Keyword keyword = new Keyword();
        if (cursor != null) {
            try {
                String text = cursor.getString(cursor.getColumnIndex("text"));
                keyword = new Keyword(text);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return keyword;
    }

    @Override
    public Cursor buildCursor(Collection<Keyword> collection) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Keyword keyword : collection) {
            // Every keyword needs non-null text, since its hash becomes the row's _id.
            cursor.newRow().add(keyword.text.hashCode()).add(keyword.text);
        }
        return cursor;
    }

}
