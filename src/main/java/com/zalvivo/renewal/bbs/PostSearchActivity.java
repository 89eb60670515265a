/*
 * Shows post search results. It reads the query and the APP_DATA bundle from the launching intent,
 * records the query in recent suggestions, and builds a PostCursorAdapter.Query from the bundle's
 * query entry with the keyword applied. A PostListFragment in the content area displays the
 * results: an existing fragment receives the new query, otherwise a new one is added through
 * fragmentTransactionHandler. The keyword and author kept in fields drive the subtitle, the title
 * set in onStart and the event-log screen name.
 */
package com.zalvivo.renewal.bbs;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data2.db.CommunitySuggestionProvider;
import com.zalvivo.renewal.util.log.Log;

public class PostSearchActivity extends BaseActivity {

    private static final String TAG = "PostSearchActivity";

    private FragmentManager mFm;
    private String keyword;
    private String author;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFm = getSupportFragmentManager();

        Intent intent = getIntent();
        Log.d(TAG, "action: " + intent.getAction());
        Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
        String query = intent.getStringExtra(SearchManager.QUERY);
        Log.d(TAG, "appData: " + appData);
        Log.d(TAG, "query: " + query);

        // Each non-null query is saved to the suggestion provider whose history PostQueryActivity
        // clears from its delete menu item.
        if (query != null) {
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    "com.zalvivo.renewal.data2.db.CommunitySuggestionProvider",
                    CommunitySuggestionProvider.MODE);
            suggestions.saveRecentQuery(query, null);
            Log.d(TAG, " saveRecentQuery:" + query);
        }

        // appData must carry a bundle under query. The intent's search text, when present,
        // replaces the keyword stored in that bundle.
        PostCursorAdapter.Query q = new PostCursorAdapter.Query(appData.getBundle("query"));

        if (query != null) {
            q.setKeyword(query);
        }

        // author is kept only when it is non-empty; it is used for the event-log screen name.
        if (q.getAuthor() != null && q.getAuthor().length() > 0) {
            author = q.getAuthor();
        }

        q.setAppBannerVisibleFlag(true);

        // After re-creation the fragment already sits in android.R.id.content, so it is reused
        // with the new query instead of a second one being added.
        PostListFragment f = (PostListFragment) mFm.findFragmentById(android.R.id.content);

        if (f == null) {
            f = (PostListFragment) PostListFragment.newInstance(q, getIntent().getBooleanExtra("SHOW_BLOCKED", false));
            FragmentTransaction trans = mFm.beginTransaction();
            trans.add(android.R.id.content, f);
            // The add is not committed here. The transaction is handed to
            // fragmentTransactionHandler, and message 1 is sent to that handler after 1 ms.
            fragmentTransactionHandler.setFragmentTransaction(trans);
            fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
        } else {
            f.changeQuery(q);
        }

        String subTitle = appData.getString("title");
        // For example, title "Board" with keyword "cat" gives "Board <keyword label>:cat". With no
        // title the subtitle is just "<keyword label>:cat". With no keyword it is the title alone,
        // which may be null.
        keyword = q.getKeyword();
        if (keyword != null) {
            if (subTitle == null) {
                subTitle = String.format("%s:%s", getString(R.string.keyword), keyword);
            } else {
                subTitle = String.format("%s %s:%s", subTitle, getString(R.string.keyword), keyword);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PostListFragment postListFragment = (PostListFragment) (mFm.findFragmentById(android.R.id.content));
        PostCursorAdapter.Query query = null;
        if (postListFragment != null) {
            query = postListFragment.getQuery();
        }
        // Prefers the fragment's current query keyword and falls back to the field when no
        // fragment is found.
        String keyword = query == null ? this.keyword : query.getKeyword();
        if (keyword != null) {
            setTitle(R.string.community_search_result);
        } else {
            setTitle(R.string.community);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // The keyword takes precedence over the author, and a non-empty author gets a fixed member
        // prefix.
        if (keyword != null) {
            return getResources().getString(R.string.google_log_community_2_4) + keyword;
        } else if (author != null && author.length() > 0) {
            return getResources().getString(R.string.google_log_community_2_4) + "회원:" + author;
        } else {
            return getResources().getString(R.string.google_log_community_2_5);
        }
    }

}
