/*
 * Stores and serves recent search queries through SearchRecentSuggestionsProvider under its own
 * authority; the only added behaviour is logging each suggestion query before passing it to the
 * superclass.
 */
package com.zalvivo.renewal.data2.db;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

import com.zalvivo.renewal.util.log.Log;

public class CommunitySuggestionProvider extends android.content.SearchRecentSuggestionsProvider {
    public static final String TAG = "CommunitySuggestionProvider";
    public final static String AUTHORITY = "com.zalvivo.renewal.data2.db.CommunitySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    /**
     * The authority and mode given to setupSuggestions must match those used by
     * SearchRecentSuggestions when queries are saved.
     */
    public CommunitySuggestionProvider() {
        Log.d(TAG, "CommunitySuggestionProvider");
        setupSuggestions(AUTHORITY, MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(TAG, "query:"+uri+" selection:"+selection);
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
