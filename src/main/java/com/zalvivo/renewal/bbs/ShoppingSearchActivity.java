/*
 * Runs a keyword search screen. A task fetches recommended keywords, and its callback builds the
 * views: two tabbed pagers, recommended and recent, each of 8-keyword grids up to 3 pages, sharing
 * one dot indicator. Each search, whether typed, tapped or passed in at launch, moves the keyword
 * to the front of a recent list stored as JSON in preferences per account id. It then loads
 * results into one of two list fragments, chosen by a launch extra and reused by tag. setEmptyView
 * and setGoneEmptyView swap a no-result message with the results, and a Timer later hides the top
 * button.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.MallEventListFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the tabs and the close, delete-all and top buttons, as the
 * recommend task's listener, and as the editor-action listener for the search field.
 */
public class ShoppingSearchActivity extends BaseActivity implements
            View.OnClickListener, RecommendKeywordTask.RecommendTaskListener,
            TextView.OnEditorActionListener
    {
        private final String TAG = ShoppingSearchActivity.class.getSimpleName();
        private Context mContext = null;
        private PreferencesManager mPreferencesManager = null;

        /**
         * Used to look up the result fragments by their tags, "CEventListFragment" or
         * "MallEventListFragment", so a later search reuses the one already added.
         */
        private FragmentManager mFm = null;

        private LinearLayout linearRecommentSearchKey = null;
        private TextView txtReCommentKey = null;
        private LinearLayout linearRecentSearchKey = null;
        private TextView txtRecentKey = null;
        private ViewPager vpSearchKeyReCommendType = null;
        private PagerAdapterSearchKeyReCommendType PagerReCommendAdapter = null;
        private ViewPager vpSearchKeyReCentType = null;
        private PagerAdapterSearchKeyReCentType PagerRecentAdapter = null;
        private TextView txtClose = null;
        private EditText editSearchKey = null;

        private ArrayList<ImageView> arrImageIndicator = null;
        private LinearLayout linearPagerIndecator = null;
        private Button btnRecentKeywordAllDelete = null;

        /**
         * Number of recommended keywords received, 0 when the task returned null or an empty list;
         * it drives the recommend tab's indicator and its empty message.
         */
        private int RecommendTotalCount = 0;
        /**
         * Recent searches, newest first, kept free of duplicates and capped at 24 by
         * searchProduct; each change is written back as JSON under the same preference key.
         */
        private ArrayList<String> arrRecentKeyword = null;

        /**
         * Current account id, used as the suffix of the recent-keyword preference key so each
         * account keeps its own history.
         */
        private String strID = "";

        private ScrollView svEmptyView = null;
        private FrameLayout frameFragBase = null;
        private TextView txtEmptyKeyword = null;
        private LinearLayout linearResultEmptyView = null;
        private TextView txtResultEmptyKeyword = null;

        private Button btnTopFlot = null;

        /**
         * Holds the view id of the selected tab, not a page index; searchProduct uses it to size
         * the indicator for whichever tab is shown.
         */
        private int nowPosition = 0;
        /**
         * Launch extra "from". Only "MallEventTabListFragment", together with a built query, sends
         * searches to MallEventListFragment; any other value, or the null default, goes to
         * CEventListFragment.
         */
        private String fromFragment = null;
        /**
         * Keyword passed in with extra "key"; when it is non-empty, initView searches it at once
         * instead of opening the keyboard.
         */
        private String fromTotalSearchKeyword = null;
        /**
         * The "fNumber" and "pNumber" extras ride along with the first matching search only:
         * searchProduct drops them for a different keyword and clears each one once it is copied
         * into a query.
         */
        private String frontPopupNumber = null;
        private String pushNumber = null;
        /**
         * Built from the "query" bundle extra only on the mall route; searchProduct rewrites its
         * keyword on every search and keeps reusing this same object.
         */
        private MallEventCursorAdapter.Query queryMallEvent = null;

        private final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        /**
         * Only the latest scheduled hide task is kept, so restarting the countdown can cancel the
         * pending one.
         */
        private TimerTask invisibleFloatingButtonTimerTask = null;
        /**
         * A single Timer thread runs the hide tasks; it is cancelled in onDestroy, after which
         * scheduling on it throws.
         */
        private final Timer invisibleFloatingButtonTimer = new Timer();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.shopping_search_layout);

            mContext = this;
            // strID must be set before initView builds the preference key from it.
            strID = SaybebeAccountManager.getCurrentUid(ShoppingSearchActivity.this);
            mPreferencesManager = new PreferencesManager(mContext);

            mFm = getSupportFragmentManager();

            // The views are looked up only when this task calls onGetRecommentTaskListener, so
            // every view field stays null until then; onResume guards for that.
            RecommendKeywordTask mTask = new RecommendKeywordTask(this, this);
            mTask.setCancelable(false);
            mTask.execute();

            // Each extra is read once here; a missing one stays null.
            this.frontPopupNumber = getIntent().getStringExtra("fNumber");
            this.pushNumber = getIntent().getStringExtra("pNumber");

            this.fromTotalSearchKeyword = getIntent().getStringExtra("key");
            fromFragment = getIntent().getStringExtra("from");
            // A missing extra defaults to the CEventListFragment route; the mall query is built
            // only when that route is named.
            if (fromFragment == null) {
                fromFragment = "CEventListFragment";
            } else if ("MallEventTabListFragment".equals(fromFragment)) {
                Bundle bundle = getIntent().getBundleExtra("query");
                queryMallEvent = new MallEventCursorAdapter.Query(bundle);
            }
            setOnBackPressedCallback();
        }

        @Override
        public void onGetRecommentTaskListener( ArrayList<String> result ) {
            initView(result);
        }

        private void initView( ArrayList<String> result ) {

            // History is written under the id as is; if nothing is stored there, the key built
            // from the lower-cased id is read instead.
            String keywordJson = mPreferencesManager.getValue(
                    "SHOPPING_SEARCH_RECENT_KEYWORD_" + strID, "");

            if ("".equals(keywordJson)) {
                keywordJson = mPreferencesManager.getValue(
                        "SHOPPING_SEARCH_RECENT_KEYWORD_"
                                + strID.toLowerCase(), "");
            }
            // Gson returns null for an empty string, so a missing history comes back as null here
            // and is replaced by an empty list below.
            arrRecentKeyword = SaybebeApplication
                    .getGson()
                    .fromJson(
                            keywordJson,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());

            if (arrRecentKeyword == null)
                arrRecentKeyword = new ArrayList<String>();

            // The search field reports the keyboard's search action to onEditorAction.
            editSearchKey = findViewById(R.id.edit_search_key_input);
            editSearchKey.setOnEditorActionListener(this);
            editSearchKey.addTextChangedListener(textWatcher);

            txtClose = findViewById(R.id.txt_shopping_search_close);
            txtClose.setOnClickListener(this);

            svEmptyView = findViewById(R.id.sv_empty_view);

            // --------- pager view-----
            nowPosition = R.id.linear_recomment_search_key;

            linearRecommentSearchKey = findViewById(R.id.linear_recomment_search_key);
            linearRecommentSearchKey.setOnClickListener(this);
            linearRecentSearchKey = findViewById(R.id.linear_recent_search_key);
            linearRecentSearchKey.setOnClickListener(this);

            txtReCommentKey = findViewById(R.id.txt_recomment_search_key);
            txtRecentKey = findViewById(R.id.txt_recent_search_key);

            vpSearchKeyReCommendType = findViewById(R.id.pager_shopping_search_recommend_keyword);
            PagerReCommendAdapter = new PagerAdapterSearchKeyReCommendType(mContext, result);
            vpSearchKeyReCommendType.setAdapter(PagerReCommendAdapter);
            // Removing the listener before adding it keeps a single registration, even if initView
            // runs again on the same pager.
            try {
                vpSearchKeyReCommendType.removeOnPageChangeListener(mRecommendChangeListener);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            vpSearchKeyReCommendType
                    .addOnPageChangeListener(mRecommendChangeListener);

            // txtEmptyKeyword is shared: the recommend and recent tabs each put their own message
            // text in it.
            txtEmptyKeyword = findViewById(R.id.txt_empty_recent_keyword);
            vpSearchKeyReCentType = findViewById(R.id.pager_shopping_search_recent_keyword);
            PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
            vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
            try {
                vpSearchKeyReCentType.removeOnPageChangeListener(mRecentChangeListener);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            vpSearchKeyReCentType
                    .addOnPageChangeListener(mRecentChangeListener);

            linearPagerIndecator = findViewById(R.id.linear_view_pagerindecator);
            btnRecentKeywordAllDelete = findViewById(R.id.btn_recent_search_key_all_delete);
            btnRecentKeywordAllDelete.setOnClickListener(this);

            frameFragBase = findViewById(R.id.frame_shopping_search_fragment_base);

            linearResultEmptyView = findViewById(R.id.linear_shopping_search_result_empty);
            txtResultEmptyKeyword = findViewById(R.id.txt_shopping_search_empty_keyword);

            btnTopFlot = findViewById(R.id.btn_top_flot);
            btnTopFlot.setOnClickListener(this);

            if (result == null || result.isEmpty()) {
                RecommendTotalCount = 0;
            } else {
                RecommendTotalCount = result.size();
            }

            // With no recommendations but some history, the recent tab opens first; otherwise the
            // recommend tab opens and shows its empty message if there is nothing to list.
            if ((result == null || result.isEmpty())
                    && arrRecentKeyword != null
                    && !arrRecentKeyword.isEmpty()) {
                onClickRecendSearchKeyword();
            } else {
                onClickRecommentSearckKeyword();
            }

            // A keyword handed in at launch is placed in the field with the cursor at its end and
            // searched right away with the keyboard hidden; otherwise the field gets focus and the
            // keyboard opens.
            if (fromTotalSearchKeyword != null && !fromTotalSearchKeyword.isEmpty()) {
                editSearchKey.setText(fromTotalSearchKeyword);
                editSearchKey.setSelection(fromTotalSearchKeyword.length());
                searchProduct(fromTotalSearchKeyword);
                hideSoftInputWindow();
            } else {
                editSearchKey.requestFocus();
                showInputWindow();
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // When recommendations are loaded and non-empty, the recent tab is selected and
            // recorded in nowPosition.
            if (PagerReCommendAdapter != null && PagerReCommendAdapter.getCount() > 0) {
                nowPosition = R.id.linear_recent_search_key;
                onClickRecendSearchKeyword();
            }

            if (fromTotalSearchKeyword == null || fromTotalSearchKeyword.isEmpty()) {
                if (editSearchKey != null) {
                    editSearchKey.requestFocus();
                }
                showInputWindow();
            }
        }

        /**
         * Marks the dot whose index equals the selected page and clears the rest; it reads
         * arrImageIndicator, which addIndicator rebuilds on each tab switch.
         */
        private final ViewPager.OnPageChangeListener mRecommendChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < arrImageIndicator.size(); i++) {
                    if (position == i) {
                        arrImageIndicator.get(i).setSelected(true);
                    } else {
                        arrImageIndicator.get(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        /**
         * Applies the same dot update as the recommend listener to the shared indicator list.
         */
        private final ViewPager.OnPageChangeListener mRecentChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < arrImageIndicator.size(); i++) {
                    if (position == i) {
                        arrImageIndicator.get(i).setSelected(true);
                    } else {
                        arrImageIndicator.get(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        /**
         * Rebuilds the dots for a keyword count using the same 8-per-page, 3-page rule as the
         * adapters' getCount, with the first dot selected. A count of 0 or less hides the strip
         * and leaves arrImageIndicator as it was.
         */
        private void addIndicator( int pager_number ) {
            if( pager_number <= 0 ) {
                linearPagerIndecator.setVisibility(View.GONE);
            } else {
                linearPagerIndecator.setVisibility(View.VISIBLE);
                linearPagerIndecator.removeAllViews();

                // 8 keywords per page, at most 3 pages
                float page_number = (float) ( pager_number / 8.0);
                int indicator_number = 0;
                // Example: 5 keywords give 0.625, so 1 dot; 13 give 1.625, so 2 dots; 17 give
                // 2.125, so 3 dots; 24 or more also give 3.
                if (page_number <= 1) {
                    indicator_number = 1;
                } else if (page_number > 1 && page_number <= 2) {
                    indicator_number = 2;
                } else {
                    indicator_number = 3;
                }

                // A fresh list replaces the old one, so the page listeners only index dots that
                // are currently in the strip.
                arrImageIndicator = new ArrayList<>();

                int margin = getResources().getDimensionPixelSize(
                        R.dimen.saybebe__shopping_search_indicator_margin);
                int size = getResources().getDimensionPixelSize(
                        R.dimen.saybebe__shopping_search_indicator_size);
                for (int i = 0; i < indicator_number; i++) {
                    ImageView img = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            size, size);
                    params.setMargins(0, 0, margin, 0);
                    img.setLayoutParams(params);
                    // If the drawable fails to load, the failure is logged and the dot is still
                    // added, without a background.
                    try {
                        Drawable mDrawable = ResourcesCompat.getDrawable(getResources(),
                                R.drawable.sel_shopping_search_dot_indicator, null);
                        img.setBackground(mDrawable);
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                    if (i == 0)
                        img.setSelected(true);
                    arrImageIndicator.add(img);
                    linearPagerIndecator.addView(img);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Tab clicks record the chosen tab id in nowPosition before redrawing; setEmptyView
            // also reaches these branches through performClick.
            if (id == R.id.linear_recomment_search_key) {
                nowPosition = R.id.linear_recomment_search_key;
                onClickRecommentSearckKeyword();
            } else if (id == R.id.linear_recent_search_key) {
                nowPosition = R.id.linear_recent_search_key;
                onClickRecendSearchKeyword();
            } else if (id == R.id.txt_shopping_search_close) {
                hideSoftInputWindow();
                finish();
            } else if (id == R.id.btn_recent_search_key_all_delete) {
                onClickRecentKeywordAllDelete();
            } else if (id == R.id.btn_top_flot) {
                // The top button scrolls whichever result fragment this screen's route uses;
                // nothing happens if that fragment has not been added yet.
                if ("MallEventTabListFragment".equals(fromFragment) && queryMallEvent != null) {
                    MallEventListFragment fragment = (MallEventListFragment) mFm.findFragmentByTag("MallEventListFragment");
                    if (fragment != null) {
                        fragment.moveToTop();
                    }
                } else {
                    CEventListFragment cef = (CEventListFragment) mFm.findFragmentByTag("CEventListFragment");
                    if (cef != null) {
                        cef.moveToTop();
                    }
                }
            }
        }

        /**
         * Shows the recommend pager and hides the recent pager and the delete-all button; with no
         * recommendations, the message replaces the pager.
         */
        private void onClickRecommentSearckKeyword() {
            txtReCommentKey.setSelected(true);
            txtRecentKey.setSelected(false);
            vpSearchKeyReCommendType.setVisibility(View.VISIBLE);
            vpSearchKeyReCentType.setVisibility(View.GONE);
            btnRecentKeywordAllDelete.setVisibility(View.GONE);

            if (RecommendTotalCount <= 0) {
                vpSearchKeyReCommendType.setVisibility(View.GONE);
                txtEmptyKeyword.setVisibility(View.VISIBLE);
                txtEmptyKeyword.setText(getResources().getString(
                        R.string.desc_no_recommend_keyword));
                linearPagerIndecator.setVisibility(View.GONE);
            } else {
                txtEmptyKeyword.setVisibility(View.GONE);
                linearPagerIndecator.setVisibility(View.VISIBLE);
            }
            // Called even when the count is 0, in which case addIndicator hides the strip again.
            addIndicator(RecommendTotalCount);
        }

        /**
         * Shows the recent pager, or the no-history message when the list is empty; the delete-all
         * button appears only when there is history.
         */
        private void onClickRecendSearchKeyword() {
            txtReCommentKey.setSelected(false);
            txtRecentKey.setSelected(true);
            vpSearchKeyReCommendType.setVisibility(View.GONE);
            vpSearchKeyReCentType.setVisibility(View.VISIBLE);

            if (arrRecentKeyword == null || arrRecentKeyword.isEmpty()) {
                vpSearchKeyReCentType.setVisibility(View.GONE);
                txtEmptyKeyword.setVisibility(View.VISIBLE);
                linearPagerIndecator.setVisibility(View.GONE);
                txtEmptyKeyword.setText(getResources().getString(
                        R.string.desc_no_recent_history));
            } else {
                linearPagerIndecator.setVisibility(View.VISIBLE);
                btnRecentKeywordAllDelete.setVisibility(View.VISIBLE);
                txtEmptyKeyword.setVisibility(View.GONE);
            }
            // arrRecentKeyword must be non-null here; initView sets it before any tab is shown.
            addIndicator(arrRecentKeyword.size());
        }

        /**
         * Asks for confirmation; only the positive button clears the history, while the negative
         * one just dismisses the dialog.
         */
        private void onClickRecentKeywordAllDelete() {
            showAlertDialog(this,
                    getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.desc_recent_key_all_del),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    // Overwrites the stored JSON with an empty string under the
                                    // key searchProduct writes, and a fresh adapter over an empty
                                    // list replaces the recent pages.
                                    mPreferencesManager.put(
                                            "SHOPPING_SEARCH_RECENT_KEYWORD_" + strID,
                                            "");
                                    arrRecentKeyword = new ArrayList<String>();
                                    PagerRecentAdapter
                                            = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
                                    vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
                                    vpSearchKeyReCentType.setVisibility(View.GONE);
                                    vpSearchKeyReCommendType.setVisibility(View.GONE);
                                    btnRecentKeywordAllDelete.setVisibility(View.GONE);
                                    txtEmptyKeyword.setText(getResources().getString(
                                            R.string.desc_no_recent_history));
                                    txtEmptyKeyword.setVisibility(View.VISIBLE);
                                    // After clearing, the view returns to the recommend tab on its
                                    // first page, which also redraws the indicator.
                                    vpSearchKeyReCommendType.setCurrentItem(0);
                                    onClickRecommentSearckKeyword();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        }

        @Override
        public String getScreenNameForEventLog() {
            return getResources().getString(R.string.google_log_community_12);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; other actions fall through untouched.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!editSearchKey.getText().toString().isEmpty()) {
                    searchProduct(editSearchKey.getText().toString());
                    hideSoftInputWindow();
                } else {
                    // An empty field shows a toast and takes focus again after 500 ms through
                    // mHandler.
                    showToastMessage(R.string.alert_input_keyword);
                    mHandler.postDelayed(() -> editSearchKey.requestFocus(), 500L);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }

        private void searchProduct( final String keyword ) {
            // Launch extras belong to the launch keyword, so a different keyword, compared
            // ignoring case, drops them. Example: launched with "Shoes", a search for "shoes"
            // keeps them, but "bag" clears them.
            if (fromTotalSearchKeyword != null
                    && !fromTotalSearchKeyword.equalsIgnoreCase(keyword)) {
                frontPopupNumber = null;
                pushNumber = null;
            }

            hideSoftInputWindow();

            // Removing the keyword before re-adding it at index 0 keeps the list free of
            // duplicates and moves a repeated search to the front.
            arrRecentKeyword.remove(keyword);

            // At 24 entries the last one is dropped before inserting, so the list never exceeds
            // 24. Example: 24 entries plus a new keyword go to 23, then back to 24. A repeated
            // keyword was already removed above, leaving 23, so nothing more is dropped.
            if (arrRecentKeyword.size() >= 24) {
                arrRecentKeyword.remove(arrRecentKeyword.size() - 1);
            }
            arrRecentKeyword.add(0, keyword);
            String strRecentKeyword = SaybebeApplication.getGson()
                    .toJson(arrRecentKeyword);
            mPreferencesManager.put("SHOPPING_SEARCH_RECENT_KEYWORD_" + strID,
                    strRecentKeyword);
            // The indicator follows whichever tab nowPosition names, since the recent count may
            // just have changed.
            if (nowPosition == R.id.linear_recomment_search_key) {
                addIndicator(RecommendTotalCount);
            } else {
                addIndicator(arrRecentKeyword.size());
            }

            // A new adapter makes the pager rebuild its pages from the updated list rather than
            // keep the old grids.
            PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
            vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);

            // Results replace the empty view before the fragment loads; setEmptyView can reverse
            // this when nothing is found.
            svEmptyView.setVisibility(View.GONE);
            linearResultEmptyView.setVisibility(View.GONE);
            frameFragBase.setVisibility(View.VISIBLE);
            btnTopFlot.setVisibility(View.VISIBLE);

            FragmentTransaction mTransaction = mFm.beginTransaction();
            // The mall route copies the keyword and the one-shot numbers into the shared query,
            // while the other route builds a fresh query per search with section "shopping", an
            // empty category and false flags.
            if ("MallEventTabListFragment".equals(fromFragment) && queryMallEvent != null) {
                queryMallEvent.setKeyword(keyword);
                {
                    // Each number is cleared after it is copied, so only the first query to reach
                    // here carries it.
                    if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) {
                        queryMallEvent.setFrontPopupNumber(frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    if (pushNumber != null && !pushNumber.isEmpty()) {
                        queryMallEvent.setPushNumber(pushNumber);
                        pushNumber = null;
                    }
                }

                MallEventListFragment fragment = (MallEventListFragment) mFm.findFragmentByTag("MallEventListFragment");
                // The first search adds the fragment with a back-stack entry; later searches give
                // the new query to the existing instance and attach it.
                if (fragment == null) {
                    fragment = MallEventListFragment.newInstance(queryMallEvent, "");
                    mTransaction.add(frameFragBase.getId(), fragment, "MallEventListFragment");
                    mTransaction.addToBackStack("ShoppingSearchActivity");
                } else {
                    fragment.changeQuery(queryMallEvent);
                    mTransaction.attach(fragment);
                }
            } else {
                CEventCursorAdapter.Query query = new CEventCursorAdapter.Query();
                query.setKeyword(keyword);
                query.setcategoryKey("");
                query.setSection("shopping");
                query.setIsNewGoods("false");
                query.setIsBestGoods("false");
                query.setIsPeer("false");
                {
                    if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) {
                        query.setFrontPopupNumber(frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    if (pushNumber != null && !pushNumber.isEmpty()) {
                        query.setPushNumber(pushNumber);
                        pushNumber = null;
                    }
                }

                CEventListFragment fragment = (CEventListFragment) mFm.findFragmentByTag("CEventListFragment");
                if (fragment == null) {
                    fragment = CEventListFragment.newInstance(query, "");
                    mTransaction.add(frameFragBase.getId(), fragment, "CEventListFragment");
                    mTransaction.addToBackStack("ShoppingSearchActivity");
                } else {
                    fragment.changeQuery(query);
                    mTransaction.attach(fragment);
                }
            }

            // The transaction is not committed here; it is handed to fragmentTransactionHandler,
            // and a message is sent with a 1 ms delay.
            fragmentTransactionHandler.setFragmentTransaction(mTransaction);
            fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);

            // Focus moves to the close button so the search field gives it up before the keyboard
            // is hidden.
            txtClose.requestFocus();
            hideSoftInputWindow();

            // Each search is logged with the keyword appended to the screen's action label.
            AppReport.logAction(getResources().getString(R.string.google_log_community_12_1) + " - " + keyword);
        }

        /**
         * Removes the first entry equal to the keyword, saves the list and rebuilds the recent
         * pages. When the last entry goes, the recommend tab is shown on its first page; otherwise
         * only the dots are recounted.
         */
        private void deleteRecentSearchItem( final String keyword ) {
            arrRecentKeyword.remove(keyword);
            String strRecentKeyword = SaybebeApplication.getGson().toJson(arrRecentKeyword);
            mPreferencesManager.put("SHOPPING_SEARCH_RECENT_KEYWORD_" + strID,
                    strRecentKeyword);
            PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
            vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);

            if (arrRecentKeyword.isEmpty()) {
                vpSearchKeyReCommendType.setCurrentItem(0);
                onClickRecommentSearckKeyword();
            } else {
                addIndicator(arrRecentKeyword.size());
            }
        }

        /**
         * Shows the no-result message with the keyword in bold, hides the results and the top
         * button, and then selects a tab by the same rule initView uses.
         */
        public void setEmptyView( final String searchKey) {
            svEmptyView.setVisibility(View.VISIBLE);
            linearResultEmptyView.setVisibility(View.VISIBLE);
            // The keyword is HTML-escaped before Html.fromHtml, so characters such as < or & show
            // as text instead of becoming markup.
            String desc = "'<b>" + (searchKey == null ? null : TextUtils.htmlEncode(searchKey)) + "</b>' "
                    + getResources().getString(R.string.desc_no_search_result_to_keyword);
            Spanned emptyDesc = Html.fromHtml(desc);
            txtResultEmptyKeyword.setText(emptyDesc);
            frameFragBase.setVisibility(View.GONE);

            btnTopFlot.setVisibility(View.GONE);

            // performClick runs onClick, which updates nowPosition and redraws the chosen tab
            // before its pager is reset to page 0.
            if (RecommendTotalCount == 0 && arrRecentKeyword != null
                    && !arrRecentKeyword.isEmpty()) {
                linearRecentSearchKey.performClick();
                vpSearchKeyReCentType.setCurrentItem(0);
            } else {
                linearRecommentSearchKey.performClick();
                vpSearchKeyReCommendType.setCurrentItem(0);
            }
            editSearchKey.requestFocus();
        }

        /**
         * Reverses the hiding done by setEmptyView and restarts the countdown that hides the top
         * button again.
         */
        public void setGoneEmptyView () {
            svEmptyView.setVisibility(View.GONE);
            linearResultEmptyView.setVisibility(View.GONE);
            frameFragBase.setVisibility(View.VISIBLE);
            btnTopFlot.setVisibility(View.VISIBLE);

            setInvisibleFloatBtnTimer();
        }

        @Override
        public void onPause() {
            super.onPause();
            overridePendingTransition(R.anim.default_not_action,R.anim.slide_out_to_bottom);
        }

        @Override
        protected void onDestroy() {
            // Cancelling the Timer discards pending hide tasks and ends its thread; any later
            // schedule call then throws and is logged in setInvisibleFloatBtnTimer.
            invisibleFloatingButtonTimer.cancel();
            super.onDestroy();

            hideSoftInputWindow();
        }

        @Override
        protected void setOnBackPressedCallback() {
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            };
            addOnBackPressCallback(this, onBackPressedCallback);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        /**
         * Caches a keyword cell's child views in the view's tag so recycled cells skip the
         * lookups.
         */
        static class GridViewHolder {
            public TextView txtKeyword = null;
            public ImageView ivItemLeftDiv = null;
            public ImageView ivItemRightDiv = null;
            public ImageView ivItemTopiv = null;
            public ImageView ivItemBottomiv = null;
            public ImageView ivItemDelete = null;
        }

        /**
         * Pages the recommended keywords into grids of 8 for up to three pages, working from the
         * list reference it was given.
         */
        private class PagerAdapterSearchKeyReCommendType extends PagerAdapter {

            private final Context context;
            private final LayoutInflater mInflater;
            private final ArrayList<String> keywrodList;

            public PagerAdapterSearchKeyReCommendType( Context c, ArrayList<String> keywrodList ) {
                context = c;
                mInflater = LayoutInflater.from(context);

                this.keywrodList = keywrodList;
            }

            /**
             * Example: a null or empty list gives 0 pages, 5 keywords give 1, 9 give 2 (1.125), 16
             * give 2, and 17 or more give 3; keywords past the 24th get no page.
             */
            @Override
            public int getCount() {
                if (keywrodList == null || keywrodList.isEmpty()) {
                    return 0;
                } else {
                    float page_number = (float) ( keywrodList.size() / 8.0);
                    if (page_number <= 1) {
                        return 1;
                    } else if (page_number > 1 && page_number <= 2) {
                        return 2;
                    }
                }
                return 3;
            }

            /**
             * Pages are the inflated views themselves, which instantiateItem returns as their own
             * keys.
             */
            @Override
            public boolean isViewFromObject(View v, Object obj) {
                return v == obj;
            }

            @Override
            public void finishUpdate(View container) {
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {

            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

            /**
             * Copies this page's slice into a new list: page 0 takes indices 0-7, page 1 takes
             * 8-15, and any later page takes 16-23, each cut short at the list's end. Example: 13
             * keywords give page 1 indices 8-12.
             */
            @Override
            public Object instantiateItem(View v, int position) {
                final ArrayList<String> list = new ArrayList<String>();

                View view = null;

                view = mInflater.inflate(
                        R.layout.shopping_search_keyword_recommend_view, null);
                GridView gv = (GridView) view
                        .findViewById(R.id.grid_shopping_recommend_keyword);

                if (position == 0) {
                    if (keywrodList.size() <= 8) {
                        list.addAll(keywrodList);
                    } else {
                        for (int i = 0; i < 8; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                } else if (position == 1) {
                    if (keywrodList.size() <= 16) {
                        for (int i = 8; i < keywrodList
                                .size(); i++) {
                            list.add(keywrodList.get(i));
                        }
                    } else {
                        for (int i = 8; i < 16; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                } else {
                    if (keywrodList.size() <= 24) {
                        for (int i = 16; i < keywrodList
                                .size(); i++) {
                            list.add(keywrodList.get(i));
                        }
                    } else {
                        for (int i = 16; i < 24; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                }

                // false keeps the delete icon invisible in recommend cells.
                GridBaseAdapter mGridBaseAdapter = new GridBaseAdapter(context,
                        list, false);
                gv.setAdapter(mGridBaseAdapter);

                // A tap puts the tapped keyword in the field with the cursor at its end and
                // searches it; list is this page's own slice, so itemPosition indexes it directly.
                gv.setOnItemClickListener((parent, itemView, itemPosition, id) -> {

                    ShoppingSearchActivity.this.editSearchKey.setText("");
                    ShoppingSearchActivity.this.editSearchKey.setText(list.get(itemPosition));
                    ShoppingSearchActivity.this.editSearchKey.setSelection(
                            list.get(itemPosition).length());

                    searchProduct(list.get(itemPosition));
                    hideSoftInputWindow();
                });
                ((ViewPager) v).addView(view, 0);

                return view;
            }

            /**
             * Removes the page view that instantiateItem added to the pager.
             */
            @Override
            public void destroyItem(View v, int position, Object obj) {
                ((ViewPager) v).removeView((View) obj);
            }

        }

        /**
         * Pages the recent history the same way as the recommend adapter, but with a delete icon
         * shown on every cell.
         */
        private class PagerAdapterSearchKeyReCentType extends PagerAdapter {

            private final Context context;
            private final LayoutInflater mInflater;
            private final ArrayList<String> keywrodList;

            public PagerAdapterSearchKeyReCentType( Context c, ArrayList<String> keywrodList ) {
                context = c;
                mInflater = LayoutInflater.from(context);

                this.keywrodList = keywrodList;
            }

            /**
             * Unlike the recommend adapter it never reports 0: an empty list gives 1 page. The
             * list must be non-null.
             */
            @Override
            public int getCount() {
                float page_number = (float) (keywrodList.size() / 8.0);
                if (page_number <= 1) {
                    return 1;
                } else if (page_number > 1 && page_number <= 2) {
                    return 2;
                }
                return 3;
            }

            @Override
            public boolean isViewFromObject(View v, Object obj) {
                return v == obj;
            }

            @Override
            public void finishUpdate(View container) {
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {

            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

            /**
             * Slices the list the same way as the recommend pages; for example, 20 entries give
             * page 2 indices 16-19.
             */
            @Override
            public Object instantiateItem(View v, int position) {
                final ArrayList<String> list = new ArrayList<>();

                View view = mInflater.inflate(
                        R.layout.shopping_search_keyword_recent_view, null);
                GridView gv = (GridView) view
                        .findViewById(R.id.grid_shopping_recent_keyword);

                if (position == 0) {
                    if (keywrodList.size() <= 8) {
                        list.addAll(keywrodList);
                    } else {
                        for (int i = 0; i < 8; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                } else if (position == 1) {
                    if (keywrodList.size() <= 16) {
                        for (int i = 8; i < keywrodList
                                .size(); i++) {
                            list.add(keywrodList.get(i));
                        }
                    } else {
                        for (int i = 8; i < 16; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                } else {
                    if (keywrodList.size() <= 24) {
                        for (int i = 16; i < keywrodList
                                .size(); i++) {
                            list.add(keywrodList.get(i));
                        }
                    } else {
                        for (int i = 16; i < 24; i++) {
                            list.add(keywrodList.get(i));
                        }
                    }
                }

                // true shows the delete icon, whose click removes that keyword through
                // deleteRecentSearchItem.
                GridBaseAdapter mGridBaseAdapter = new GridBaseAdapter(context,
                        list, true);
                gv.setAdapter(mGridBaseAdapter);

                // Same tap handling as the recommend grid; searchProduct then moves the keyword to
                // the front and rebuilds these pages.
                gv.setOnItemClickListener((parent, itemView, itemPosition, id) -> {
                    ShoppingSearchActivity.this.editSearchKey.setText("");
                    ShoppingSearchActivity.this.editSearchKey.setText(list.get(itemPosition));
                    ShoppingSearchActivity.this.editSearchKey.setSelection(
                            list.get(itemPosition).length());

                    searchProduct(list.get(itemPosition));

                    hideSoftInputWindow();
                });

                ((ViewPager) v).addView(view, 0);

                return view;
            }

            @Override
            public void destroyItem(View v, int position, Object obj) {
                ((ViewPager) v).removeView((View) obj);
            }

        }

        /**
         * Binds one page's keyword slice to grid cells; the flag decides whether each cell's
         * delete icon is visible or only holds its space as INVISIBLE.
         */
        private class GridBaseAdapter extends BaseAdapter {

            private final int gridViewNumColumns = 2;
            private final ArrayList<String> arrKeywowrdList;
            private final LayoutInflater inflater;
            private final boolean isCloseVisibleFlag;

            public GridBaseAdapter( Context context, ArrayList<String> arrKeywowrdList,
                    boolean isCloseFlag ) {
                this.arrKeywowrdList = arrKeywowrdList;
                this.inflater = LayoutInflater.from(context);
                this.isCloseVisibleFlag = isCloseFlag;
            }

            @Override
            public int getCount() {
                return arrKeywowrdList.size();
            }

            @Override
            public Object getItem(int position) {
                return arrKeywowrdList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView,
                    ViewGroup parent) {
                GridViewHolder holder = null;
                View view = convertView;

                if (view == null) {
                    holder = new GridViewHolder();
                    view = inflater
                            .inflate(R.layout.shopping_search_keyword_recommend_view_item, parent, false);

                    holder.txtKeyword = (TextView) view
                            .findViewById(R.id.txt_shopping_search_item_title);
                    holder.ivItemLeftDiv = (ImageView) view
                            .findViewById(R.id.iv_shopping_search_item_left_div);
                    holder.ivItemRightDiv = (ImageView) view
                            .findViewById(R.id.iv_shopping_search_item_right_div);
                    holder.ivItemTopiv = (ImageView) view
                            .findViewById(R.id.iv_shopping_search_item_top_div);
                    holder.ivItemBottomiv = (ImageView) view
                            .findViewById(R.id.iv_shopping_search_item_bottom_div);
                    holder.ivItemDelete = (ImageView) view
                            .findViewById(R.id.iv_shopping_search_item_delete);

                    view.setTag(holder);
                } else {
                    holder = (GridViewHolder) view.getTag();
                }

                // Every binding resets the divider visibilities, so a recycled cell never keeps an
                // earlier state.
                holder.txtKeyword.setText(arrKeywowrdList.get(position));
                holder.ivItemRightDiv.setVisibility(View.VISIBLE);

                holder.ivItemLeftDiv.setVisibility(View.GONE);
                holder.ivItemRightDiv.setVisibility(View.VISIBLE);
                holder.ivItemTopiv.setVisibility(View.GONE);
                holder.ivItemBottomiv.setVisibility(View.VISIBLE);

                if (isCloseVisibleFlag) {
                    holder.ivItemDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.ivItemDelete.setVisibility(View.INVISIBLE);
                }
                // The listener is set again on each bind because a recycled cell may now show a
                // different position.
                holder.ivItemDelete.setOnClickListener(v ->deleteRecentSearchItem(arrKeywowrdList.get(position)));

                return view;
            }

        }

        /**
         * Posts the change to the UI thread, since the Timer calls this from its own thread.
         */
        public void setVisibilityFloatingButton(final int from, final int visibility) {
            runOnUiThread(() -> ShoppingSearchActivity.this.btnTopFlot.setVisibility(visibility));
        }

        /**
         * Restarts the hide countdown: any pending task is cancelled and a new one is scheduled
         * Const.TIME_INVISIBLE_FLOATING_BTN milliseconds ahead.
         */
        protected void setInvisibleFloatBtnTimer() {
            if (invisibleFloatingButtonTimerTask != null) {
                invisibleFloatingButtonTimerTask.cancel();
            }
            invisibleFloatingButtonTimerTask = new TimerTask() {
                @Override
                public void run() {
                    setVisibilityFloatingButton(View.GONE, View.GONE);
                }
            };
            // Scheduling fails once the Timer has been cancelled in onDestroy; the exception is
            // logged and the button keeps its current visibility.
            try {
                invisibleFloatingButtonTimer.schedule(invisibleFloatingButtonTimerTask, Const.TIME_INVISIBLE_FLOATING_BTN);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }
