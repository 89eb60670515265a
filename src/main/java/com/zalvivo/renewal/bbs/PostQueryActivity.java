/*
 * Runs a search box in one of two modes, chosen by the is_total_search extra. In community mode it
 * filters a suggestion list as the user types and sends a submitted query or a picked suggestion
 * as a search intent. In total mode it hands the query to TotalSearchActivity and finishes.
 * mSearchView and mAdapter are only assigned in onCreateOptionsMenu, so every listener that
 * touches them relies on the menu having been built first. In community mode each text change also
 * feeds a debounced ad lookup: AdSearcher restarts a loader, and the loader's results are kept
 * only if they still match the current query text.
 */
package com.zalvivo.renewal.bbs;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.dao.SearchAdDao;
import com.zalvivo.renewal.data2.db.CommunitySuggestionProvider;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CustomViewUtil;

public class PostQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener, MenuItem.OnActionExpandListener, TextView.OnEditorActionListener {
    private static final String TAG = "PostQueryActivity";
    /**
     * Used with restartLoader, so each new ad search replaces the previous load rather than
     * running beside it.
     */
    private static final int AD_SEAERCH_LOADER_ID = 7878;

    private ListView mListView = null;
    /**
     * Taken from the launching intent's app_data extra and may be null. It is forwarded unchanged
     * to the intents this screen starts, as APP_DATA from createIntent or as app_data for
     * TotalSearchActivity.
     */
    private Bundle mAppSearchData;
    private SearchView mSearchView;
    /**
     * Searchable configuration read from SearchManager for this component. It supplies the default
     * suggestion action and data, and the activity that ACTION_SEARCH intents are sent to.
     */
    private SearchableInfo mSearchable;
    private SuggestionAdapter mAdapter;

    /**
     * Both callbacks return true, marking the event as handled by this listener.
     */
    private final SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            Log.d(TAG, "onQueryTextSubmit: " + query);

            // Community mode: createIntent builds an ACTION_SEARCH intent carrying the query and
            // pins it to the searchable's search activity.
            if (!isTotalSearch) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_4_1) + query);
                Intent i = createIntent(Intent.ACTION_SEARCH, null, null, query, 0, null);
                startActivity(i);
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_4) + query);
                // Total mode hides the keyboard before leaving, then opens TotalSearchActivity
                // with the text under key and finishes this screen.
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Intent i = new Intent(PostQueryActivity.this, TotalSearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("app_data", mAppSearchData);
                i.putExtra("key", query);

                startActivity(i);
                finish();
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            Log.d(TAG, "onQueryTextChange: " + query);

            // Only community mode filters and requests ads on each change; in total mode typing
            // triggers nothing here.
            if (!isTotalSearch) {
                mAdapter.getFilter().filter(query);
                requestAdSearch(query);
            }
            return true;
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions to the default handling.
        return false;
    }

    /**
     * A single reusable Runnable, so requestAdSearch can cancel the pending run by identity before
     * posting it again.
     */
    private final AdSearcher mAdSearcher = new AdSearcher();

    private final LoaderManager.LoaderCallbacks<Cursor> mCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Converts the loader cursor into the objects handed to SuggestionAdapter.setSearchResult.
        private final SearchAdDao dao = new SearchAdDao(PostQueryActivity.this);

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Null args give an empty keyword, which SearchAdLoader still places in the URI.
            return SearchAdLoader.newInstance(PostQueryActivity.this, args != null ? args.getString("keyword") : "");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.d(TAG, "onLoadFinished data:" + data + " count:" + (data != null ? data.getCount() : ""));

            // The keyword comes back out of the loader's URI, so it names the search this cursor
            // belongs to.
            String keyword = ((SearchAdLoader) loader).getKeyword();
            CharSequence query = mSearchView.getQuery();

            // Drops stale results. For example, a load for "ba" that finishes after the user has
            // typed "bab" has a keyword that does not equal the query, so the list is left
            // unchanged. On a match the filter is rerun so the new ad results appear.
            if (keyword != null && query != null && keyword.equals(query.toString())) {
                mAdapter.setSearchResult(dao.buildObjects(data));
                mAdapter.getFilter().filter(keyword);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");

            // Clears the ad results when the loader's cursor is about to be released, so the
            // adapter holds nothing built from it.
            mAdapter.setSearchResult(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);

        Intent intent = getIntent();
        mAppSearchData = intent.getBundleExtra("app_data");
        // Read before the menu is built, because onCreateOptionsMenu uses it to pick the hint.
        isTotalSearch = intent.getBooleanExtra("is_total_search", false);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Needs a searchable configuration for this component; createIntentFromSuggestion and
        // createIntent read from it.
        mSearchable = searchManager.getSearchableInfo(getComponentName());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        setContentView(R.layout.post_query_activity);
        mListView = findViewById(R.id.listview);

        String fNumber = getIntent().getStringExtra("fNumber");
        String keyword = getIntent().getStringExtra("searchValue");

        // When the caller already supplies a non-empty searchValue, this screen is skipped: the
        // value and fNumber go straight to TotalSearchActivity and the activity finishes.
        if(keyword != null && !"".equals(keyword)){
            Intent i = new Intent(this, TotalSearchActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("app_data", mAppSearchData);
            i.putExtra("key", keyword);
            i.putExtra("fNumber", fNumber);

            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Log.d(TAG, "onCreateOptionsMenu ");

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.post_query, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // This is where mSearchView, and below mAdapter, are first assigned.
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setQueryRefinementEnabled(true);
        // Expands the search item so the box shows open at once. The expand listener is attached
        // afterwards, and collapsing the item later finishes the activity.
        searchItem.expandActionView();

        searchItem.setOnActionExpandListener(this);

        CustomViewUtil.styleSearchView(mSearchView);

        mSearchView.setOnQueryTextListener(mQueryListener);
        mSearchView.requestFocus();

        if (isTotalSearch) {
            mSearchView.setQueryHint(getString(R.string.total_search));
        } else {
            mSearchView.setQueryHint(getString(R.string.search_hint_community));
        }

        // Keeps the field expanded instead of shrinking it to an icon.
        mSearchView.setIconifiedByDefault(false);

        // launchSuggestion later reads this adapter's cursor by list position, so list rows and
        // cursor rows must line up.
        mAdapter = new SuggestionAdapter(this, mSearchView, mSearchable, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Posted so it runs after menu setup completes. It runs an initial filter with the current
        // query text and requests focus again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.getFilter().filter(mSearchView.getQuery());
                mSearchView.requestFocus();
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (id == R.id.menu_search) {
            // Logs an event label that depends on the mode, then opens the search UI through
            // onSearchRequested.
            if (!isTotalSearch) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_4_1));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_4));
            }

            onSearchRequested();
            return true;

        } else if (id == R.id.menu_delete) {
            // Same authority and mode as the saveRecentQuery call in PostSearchActivity, so
            // this clears the history that screen records.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    "com.zalvivo.renewal.data2.db.CommunitySuggestionProvider",
                    CommunitySuggestionProvider.MODE);
            // After the history is cleared, the query text is reset and the filter rerun with no
            // constraint, so the list reloads without the removed entries.
            suggestions.clearHistory();
            mSearchView.setQuery("", true);
            mAdapter.getFilter().filter(null);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Collapsing the search action view closes the whole screen.
        finish();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // KEYCODE_UNKNOWN means no action key was pressed, so createIntent adds no ACTION_KEY or
        // ACTION_MSG extras.
        launchSuggestion(position, KeyEvent.KEYCODE_UNKNOWN, null);
    }

    private void launchSuggestion(int position, int actionKey, String actionMsg) {
        Cursor c = mAdapter.getCursor();

        // moveToPosition returns false for a position outside the cursor, and then nothing
        // happens.
        if (c != null && c.moveToPosition(position)) {
            if (!isTotalSearch) {
                // A null intent means reading this row threw an exception. Failures from
                // startActivity, such as no matching activity, are caught and only printed.
                Intent intent = createIntentFromSuggestion(c, actionKey, actionMsg);
                Log.d(TAG, "intent: " + intent);
                if (intent != null) {
                    String action = intent.getAction();
                    Bundle appData = intent.getExtras();
                    String extra = appData.getString(SearchManager.EXTRA_DATA_KEY);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Total mode uses only the row's SUGGEST_COLUMN_QUERY text as the search key.
                String suggestion = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_QUERY);

                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Intent i = new Intent(this, TotalSearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("app_data", mAppSearchData);
                i.putExtra("key", suggestion);

                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Each part of the intent comes from the current row first and from the searchable defaults
     * second. Any RuntimeException while reading the cursor is logged with the row number and
     * turns the result into null.
     */
    private Intent createIntentFromSuggestion(Cursor c, int actionKey, String actionMsg) {
        try {

            // use specific action if supplied, or default action if supplied, or fixed default
            String action = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
            if (action == null) {
                action = mSearchable.getSuggestIntentAction();
            }
            if (action == null) {
                action = Intent.ACTION_SEARCH;
            }

            // use specific data if supplied, or default data if supplied
            String data = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_INTENT_DATA);
            if (data == null) {
                data = mSearchable.getSuggestIntentData();
            }

            // then, if an ID was provided, append it.
            if (data != null) {
                String id = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
                if (id != null) {
                    // The id is percent-encoded before it is appended. For example, data ending in
                    // /items with the id "a b" becomes .../items/a%20b.
                    data = data + "/" + Uri.encode(id);
                }
            }

            Uri dataUri = (data == null) ? null : Uri.parse(data);
            // Both of these may be null; createIntent leaves out any extra whose value is null.
            String query = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_QUERY);
            String extraData = SuggestionAdapter.getColumnString(c, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);

            return createIntent(action, dataUri, extraData, query, actionKey, actionMsg);
        } catch (RuntimeException e) {
            // Stays -1 in the log if getPosition also throws.
            int rowNum = -1;
            try {                                // be really paranoid now
                rowNum = c.getPosition();
            } catch (RuntimeException e2) {
            }
            Log.w(TAG, "Search suggestions cursor at row " + rowNum
                    + " returned exception.", e);
            return null;
        }
    }

    /**
     * Every intent gets FLAG_ACTIVITY_NEW_TASK, and each optional part is added only when it is
     * non-null.
     */
    private Intent createIntent(String action, Uri data, String extraData, String query, int actionKey, String actionMsg) {
        // Now build the Intent
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            intent.setData(data);
        }
        if (query != null) {
            intent.putExtra(SearchManager.QUERY, query);
        }
        if (extraData != null) {
            intent.putExtra(SearchManager.EXTRA_DATA_KEY, extraData);
        }
        if (mAppSearchData != null) {
            intent.putExtra(SearchManager.APP_DATA, mAppSearchData);
        }
        if (actionKey != KeyEvent.KEYCODE_UNKNOWN) {
            intent.putExtra(SearchManager.ACTION_KEY, actionKey);
            intent.putExtra(SearchManager.ACTION_MSG, actionMsg);
        }

        // ACTION_SEARCH intents are pinned to the searchable's search activity; intents with other
        // actions are left for the system to resolve.
        if (Intent.ACTION_SEARCH.equals(action)) {
            intent.setComponent(mSearchable.getSearchActivity());
        }
        return intent;
    }

    /**
     * Set once in onCreate from is_total_search; false means community mode.
     */
    private boolean isTotalSearch = false;

    @Override
    public String getScreenNameForEventLog() {
        if (isTotalSearch) {
            return getResources().getString(R.string.google_log_community_2);
        } else {
            return getResources().getString(R.string.google_log_community_2_2);
        }
    }

    // debounce: only the last keyword typed within 500ms triggers an ad search
    private void requestAdSearch(String keyword) {
        // For example, typing "b", "ba" and "bab" 200 ms apart cancels the first two posts, so
        // only "bab" is searched, 500 ms after the last key.
        mAdSearcher.setKeyword(keyword);
        mHandler.removeCallbacks(mAdSearcher);
        mHandler.postDelayed(mAdSearcher, 500);
    }

    private class AdSearcher implements Runnable {
        /**
         * Overwritten by each setKeyword call, so a run that fires always uses the latest text.
         */
        private String mKeyword = null;

        public void setKeyword(String keyword) {
            mKeyword = keyword;
        }

        @Override
        public void run() {
            // Empty or null text clears the ad results instead of starting a load. In both cases
            // the list filter is rerun with the keyword.
            if (TextUtils.isEmpty(mKeyword)) {
                mAdapter.setSearchResult(null);
            } else {
                Bundle args = new Bundle();
                args.putString("keyword", mKeyword);
                getSupportLoaderManager().restartLoader(AD_SEAERCH_LOADER_ID, args, mCallbacks);
            }
            mAdapter.getFilter().filter(mKeyword);
        }
    }
}
