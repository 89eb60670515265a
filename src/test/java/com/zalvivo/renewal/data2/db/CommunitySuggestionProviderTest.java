/*
 * Checks that a query saved through SearchRecentSuggestions comes back from
 * CommunitySuggestionProvider. The test registers the provider with Robolectric and saves
 * "stroller" using the provider's authority and mode. It then queries the provider's suggestion
 * URI with the prefix "strol" until a row appears, and finally checks for exactly one row whose
 * first text column is the full query.
 */
package com.zalvivo.renewal.data2.db;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community search keeps its recent queries as suggestions, the way the search screens save them. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySuggestionProviderTest {
    @Test
    public void savedQueryComesBackAsSuggestion() {
        // The provider must be registered before the save and the queries, or the resolver would
        // find nothing for the authority.
        Robolectric.setupContentProvider(CommunitySuggestionProvider.class, CommunitySuggestionProvider.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        new SearchRecentSuggestions(context, CommunitySuggestionProvider.AUTHORITY, CommunitySuggestionProvider.MODE)
                .saveRecentQuery("stroller", null);

        // The standard search-suggestion path. The typed prefix goes in the selection arguments,
        // not in the URI.
        Uri uri = Uri.parse("content://" + CommunitySuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // SearchRecentSuggestions saves on a thread of its own.
        long end = System.currentTimeMillis() + 5000;
        // The loop is bounded at 5000 ms. If no row ever appears it simply ends, and the
        // assertions below fail.
        while (System.currentTimeMillis() < end) {
            // try-with-resources closes each polling cursor before the next attempt.
            try (Cursor c = context.getContentResolver().query(uri, null, null, new String[]{"strol"}, null)) {
                if (c.getCount() > 0) {
                    break;
                }
            }
            // Waits 50 ms between attempts so polling does not spin.
            SystemClock.sleep(50);
        }
        try (Cursor c = context.getContentResolver().query(uri, null, null, new String[]{"strol"}, null)) {
            // Exactly one row, because the query was saved once.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("stroller", c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }
}
