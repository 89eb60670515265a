/*
 * Shows insurance events in a pull-to-refresh list backed by a cursor adapter. A row flagged as a
 * banner becomes a looping, auto-scrolling banner pager, and every other row shows a thumbnail,
 * title, date range and capped counters. The query comes from the arguments or the saved state in
 * onCreate, which builds the adapter before onCreateView attaches it to the list; changeQuery
 * later re-filters through a Handler. onViewCreated can open a detail screen at once for an event
 * id held in static fields of SaybebeApplication, and it hands over push, popup and banner numbers
 * only once. Banner impressions are stored in preferences and logged while the fragment is
 * resumed, and onPause and onResume save and restore both the scroll position and the banner
 * auto-scroll.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter.Query;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;

/**
 * The fragment is its own item-click listener; onCreateView registers it on the inner ListView of
 * the pull-to-refresh view.
 */
public class CInsuranceEventListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    public static final String TAG = "CInsuranceEventListFragment";

    /**
     * Being a non-static inner class, the adapter reads the fragment's mQuery, subTitle,
     * mListView, mCEventDao and fragmentVisibleFlag directly. onCreate constructs it after mQuery
     * and subTitle are set, which the constructor needs.
     */
    class MyCInsuranceEventCursorAdapter extends CInsuranceEventCursorAdapter {

        public static final String TAG = "MyCEventCursorAdapter";

        private final LayoutInflater mInflater;

        private final ImageDownloader mImageDownloader;

        /**
         * Holder of the row that currently owns the banner pager. Each banner bind stops the
         * previous owner's pager, detaches its adapter and then replaces this reference, so at
         * most one pager runs the page listener.
         */
        private ViewHolder wrapper = null;

        /**
         * Index into arrAppBannerList of the banner last logged, kept in 0..size-1.
         */
        private int AppBannerRealPosition;

        /**
         * One page adapter is reused for every bind: setBannerData refreshes its data, and a new
         * InfinitePagerAdapter wraps it each time.
         */
        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;

        /**
         * Starts as an empty list handed to the page adapter; a banner bind replaces it by
         * reference with the event's cBannerList, which the page listener and saveAppBanerInfo
         * then read.
         */
        private ArrayList<CEvent> arrAppBannerList;

        public MyCInsuranceEventCursorAdapter(Context context, LoaderManager lm) {
            super(context, lm);
            setFilter(mQuery);

            Log.d(TAG, "MyCInsuranceEventCursorAdapter:");
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
            arrAppBannerList = new ArrayList<>();
            // subTitle and the query's full title are passed through to the page adapter; both are
            // already set, because onCreate assigns them before constructing this adapter.
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(getMContext(),arrAppBannerList, subTitle, mQuery.getFullTitle());
            AppBannerRealPosition = 0;
        }

        /**
         * Called from onResume. Scrolling restarts only when a banner row has been bound, its
         * pager has an adapter, the banner list is not empty and the banner section is visible.
         * The listener is removed before it is added so it is never registered twice.
         */
        private void resumeBannerScrolling(){
            if(wrapper != null && wrapper.pagerAppBannerContent != null
                    && wrapper.pagerAppBannerContent.getAdapter() != null && !arrAppBannerList.isEmpty()
                    && wrapper.llAppBannerBase.getVisibility() == View.VISIBLE){
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.startAutoScroll();
            }
        }

        /**
         * Called from onPause, when the banner row scrolls out of view, and before another row
         * takes over the pager. The listener is detached as well, so a stopped pager logs nothing.
         */
        public void stopBannerScrolling(){
            if(wrapper != null && wrapper.pagerAppBannerContent != null){
                wrapper.pagerAppBannerContent.stopAutoScroll();
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Each new cursor from the loader ends the pull-to-refresh spinner and updates its
         * last-updated label, so a refresh started by mAdapter.refresh() finishes here when the
         * data arrives.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor) {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();

                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(newCursor);
        }

        /**
         * Every row, banner or event, is inflated from the same layout. bindView switches its
         * sections on and off, and the holder kept as the tag is what bindView and onItemClick
         * look up.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            View view = mInflater.inflate(R.layout.shopping_list_item, parent, false);
            view.setTag(new ViewHolder(view));
            return view;
        }

        /**
         * This counts the banner impressions shown as the pager changes page. The pager's own
         * position runs across the looping range, so it is reduced to an index in 0..size-1.
         */
        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // the banner row has scrolled out of view
                if (mListView != null && mListView.getRefreshableView() != null && mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
                    stopBannerScrolling();
                    return;
                }

                // fragmentVisibleFlag is false between onPause and onResume, so page changes in
                // that time are not logged.
                if (!fragmentVisibleFlag) {
                    return;
                }

                // This maps the selected virtual page onto the banner list, as the pager's
                // InfinitePagerAdapter does. An empty list keeps the index 0, and
                // saveAppBanerInfo returns early because its bounds check fails.
                AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : position % arrAppBannerList.size();

                saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

            }
        };

        /**
         * Three cases: a banner that is the only row gets the pager and the no-ongoing-event
         * message; a banner among other rows gets the pager alone; any other event gets the event
         * layout. For example, a cursor with one banner row takes the first case, and three rows
         * with a banner on top send the banner to the second case.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // This local holder shadows the field this.wrapper, which refers to the row that owns
            // the banner pager.
            ViewHolder wrapper = (ViewHolder) view.getTag();
            // newView always sets a holder tag, so a view without one was not made by newView and
            // is left untouched.
            if (wrapper == null) {
                // bind empty view
                Log.d(TAG, "bindView empty view? just return");
                return;
            }
            // Turns the cursor's current row into a CEvent through the DAO created in onCreate.
            CEvent cEvent = mCEventDao.buildObject(cursor);
            if (getCount() <= 1 && cEvent.isBanner) {
                // The previous owner's pager is stopped and its adapter detached, so that row
                // neither keeps scrolling nor logs pages after this row takes over.
                if (this.wrapper != null) {
                    stopBannerScrolling();
                    this.wrapper.pagerAppBannerContent.setAdapter(null);
                }
                this.wrapper = wrapper;
                wrapper.lienarEventBaseLayout.setVisibility(View.GONE);

                // The banner section is made visible only when it is GONE and the query's
                // getAppBannerVisibleFlag() returns false; otherwise its visibility is left as it
                // is.
                if (wrapper.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                    wrapper.llAppBannerBase.setVisibility(View.VISIBLE);
                }

                arrAppBannerList = cEvent.cBannerList;
                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper.pagerAppBannerContent);

                    InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                    // With a single banner the looping range is 1, so the start page below works
                    // out to 0; two or more banners use Const.MAX_SIZE_TOP_BANNER.
                    if (arrAppBannerList.size() == 1) {
                        infinitePagerAdapter.setMAX_SIZE(1);
                    } else {
                        infinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }
                    wrapper.pagerAppBannerContent.setAdapter(infinitePagerAdapter);

                    if(!arrAppBannerList.isEmpty()){
                        if(wrapper.pagerAppBannerContent.getAdapter() != null){
                            // The start page is the middle of the looping range, rounded down to a
                            // multiple of the banner count, so the pager opens on the first banner
                            // and can also scroll backwards. With MAX_SIZE 500 and 3 banners that
                            // is 250 - 250 % 3 = 249; MAX_SIZE 1 gives 0.
                            int position = (wrapper.pagerAppBannerContent.getAdapter().getCount()/2);
                            wrapper.pagerAppBannerContent.setCurrentItem(position - position % arrAppBannerList.size());
                        }
                    }

                    // The listener is added after the start page is set, so that jump is not
                    // counted as a page change. It is removed before it is added, because a
                    // recycled row rebinding the same pager would otherwise get it twice and log
                    // each page twice.
                    wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                    // This logs the first banner, which the start page shows.
                    AppBannerRealPosition = 0;
                    saveAppBanerInfo(arrAppBannerList ,AppBannerRealPosition);
                    wrapper.pagerAppBannerContent.startAutoScroll();
                } else {
                    // An empty banner list gets the plain page adapter, with no looping wrapper,
                    // page listener, impression log or auto-scroll.
                    wrapper.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }

                // The banner is the only row, so the empty-state message is shown in this row
                // below the pager.
                wrapper.linearEmptyView.setVisibility(View.VISIBLE);
                final String alertMessage = getResources().getString(R.string.alert_not_ongoing_insurence_event);
                final Drawable alertIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                // getDrawable can return null; the icon is set only when it resolves.
                if (alertIcon != null) {
                    wrapper.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, alertIcon, null, null);
                }
                wrapper.txtEmptyMessage.setText(alertMessage);
            } else if (cEvent.isBanner) {
                wrapper.lienarEventBaseLayout.setVisibility(View.GONE);
                if (wrapper.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                    wrapper.llAppBannerBase.setVisibility(View.VISIBLE);
                }

                if (this.wrapper != null) {
                    stopBannerScrolling();
                    this.wrapper.pagerAppBannerContent.setAdapter(null);
                }
                this.wrapper = wrapper;
                arrAppBannerList = cEvent.cBannerList;
                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper.pagerAppBannerContent);

                    InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                    if (arrAppBannerList.size() == 1) {
                        infinitePagerAdapter.setMAX_SIZE(1);
                    } else {
                        infinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }
                    wrapper.pagerAppBannerContent.setAdapter(infinitePagerAdapter);

                    if(!arrAppBannerList.isEmpty()){
                        if(wrapper.pagerAppBannerContent.getAdapter() != null) {
                            int position = (wrapper.pagerAppBannerContent.getAdapter().getCount() / 2);
                            wrapper.pagerAppBannerContent.setCurrentItem(position - position % arrAppBannerList.size());
                        }
                    }

                    wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                    AppBannerRealPosition = 0;
                    saveAppBanerInfo(arrAppBannerList ,AppBannerRealPosition);
                    wrapper.pagerAppBannerContent.startAutoScroll();
                } else {
                    wrapper.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }

                wrapper.cEvent = cEvent;
            } else {
                wrapper.llAppBannerBase.setVisibility(View.GONE);
                wrapper.lienarEventBaseLayout.setVisibility(View.VISIBLE);

                wrapper.incNewShoppingBase.setVisibility(View.VISIBLE);

                // A null or empty URL sets the default image directly, so a recycled row does not
                // keep the previous row's thumbnail.
                if (cEvent.banner_url != null && !cEvent.banner_url.isEmpty()) {
                    mImageDownloader.downloadByGlide(context, cEvent.banner_url, wrapper.ivNewShoppingThumb, R.drawable.shopping_list_default);
                } else {
                    wrapper.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
                }

                // The layout is shared with product rows; price and badge are hidden here and the
                // insurance info block is shown instead.
                wrapper.llNewProductPriceInfo.setVisibility(View.GONE);
                wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);


                //shopping 관련...
                wrapper.llInsuranceInfoBase.setVisibility(View.VISIBLE);
                wrapper.incNewShoppingBase.setVisibility(View.VISIBLE);

                wrapper.tvNewProductName.setMaxLines(2);

                wrapper.tvNewProductName.setText(cEvent.title);

                // Each side of the range keeps the first 10 characters of a value longer than 11
                // characters; a null or shorter value leaves that side empty. A 19-character
                // from_date therefore gives its first 10 characters, and two short values give
                // just "~".
                if (cEvent.isShow) {
                    String fromDate = "";
                    String toDate = "";

                    if (cEvent.from_date != null && cEvent.from_date.length() > 11) {
                        fromDate = cEvent.from_date.substring(0, 10);
                    }

                    if (cEvent.to_date != null && cEvent.to_date.length() > 11) {
                        toDate = cEvent.to_date.substring(0, 10);
                    }

                    wrapper.txtInsuranceDuedate.setText(String.format("%s~%s", fromDate, toDate));
                    wrapper.txtInsuranceDuedate.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the view's space in the layout, unlike GONE.
                    wrapper.txtInsuranceDuedate.setVisibility(View.INVISIBLE);
                }

                // Each counter shows values 1..99999 as numbers, zero or negative values as "0",
                // and anything larger as the str_over_99999 text. For example, 123456 shows the
                // over-99999 text and -3 shows "0".
                if (cEvent.visit_cnt <= 99999 && cEvent.visit_cnt > 0) {
                    wrapper.txtInsuranceCntVisit.setText(String.valueOf(cEvent.visit_cnt));
                } else if (cEvent.visit_cnt <= 0) {
                    wrapper.txtInsuranceCntVisit.setText("0");
                } else {
                    wrapper.txtInsuranceCntVisit.setText(R.string.str_over_99999);
                }

                if (cEvent.apply_cnt <= 99999 && cEvent.apply_cnt > 0) {
                    wrapper.txtInsuranceCntApply.setText(String.valueOf(cEvent.apply_cnt));
                } else if (cEvent.apply_cnt <= 0) {
                    wrapper.txtInsuranceCntApply.setText("0");
                } else {
                    wrapper.txtInsuranceCntApply.setText(R.string.str_over_99999);
                }

                if (cEvent.replyCnt <= 99999 && cEvent.replyCnt > 0) {
                    wrapper.txtInsuranceCntRepply.setText(String.valueOf(cEvent.replyCnt));
                } else if (cEvent.replyCnt <= 0) {
                    wrapper.txtInsuranceCntRepply.setText("0");
                } else {
                    wrapper.txtInsuranceCntRepply.setText(R.string.str_over_99999);
                }

                //shopping 관련...

                view.setBackgroundResource(R.drawable.listview_item_background);

                wrapper.cEvent = cEvent;
            }
        }
    }
    /**
     * Declared as the base type, but onCreate only ever assigns the inner subclass, which is why
     * onResume and onPause can cast it.
     */
    private CInsuranceEventCursorAdapter mAdapter;
    /**
     * Assigned in onCreateView and null before that; the adapter reads it in swapCursor and in the
     * page listener.
     */
    private PullToRefreshListView mListView = null;
    /**
     * Comes from the arguments or the saved state; onSaveInstanceState writes it back under the
     * same "query" key.
     */
    private Query mQuery;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that ran onCreate.
     */
    private Handler mHandler;
    private PreferencesManager mPreferencesManager;
    private CEventDao mCEventDao;
    /**
     * These numbers are copied from the query in onViewCreated and added as extras on item clicks.
     * They are cleared once forwarded, or dropped when the application's needToInitializePNumber
     * is set.
     */
    private String pushNumber;
    private String frontPopupNumber;
    private String bannerInfo;
    private String adSonoContentsNumber;

    /**
     * onCreate takes this from the query's getSubTitle(), not from the separate "subTitle"
     * argument that newInstance stores.
     */
    private String subTitle;

    /**
     * A retained fragment instance survives configuration changes, so fields such as index and top
     * keep their values across recreation.
     */
    public CInsuranceEventListFragment() {
        setRetainInstance(true);
    }

    /**
     * The query's bundle is nested under "query", the key that onCreate and onSaveInstanceState
     * both use.
     */
    public static CInsuranceEventListFragment newInstance(Query query, String subTitle) {
        CInsuranceEventListFragment f = new CInsuranceEventListFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());
        bundle.putString("subTitle", subTitle);
        f.setArguments(bundle);
        return f;
    }

    public Query getQuery() {
        return this.mQuery;
    }

    /**
     * Needs mHandler, so it must be called after onCreate.
     */
    public void changeQuery(Query q) {
        mQuery = q;
        reload();
    }

    /**
     * The "status" value of the query bundle; when it equals "result", a click opens the result
     * detail instead of the event detail.
     */
    private String cEventType = null;

    /**
     * setFilter runs on the next turn of the handler's looper; when onCreate had no activity and
     * mAdapter stayed null, nothing happens.
     */
    private void reload() {
        mHandler.post(() -> {
            if(mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });
    }

    /**
     * Attaches the adapter built in onCreate. A pull calls mAdapter.refresh(), and the spinner is
     * stopped later in swapCursor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        View root= inflater.inflate(R.layout.event_list, container, false);

        mListView = root.findViewById(R.id.listview);

        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            if(mAdapter != null) {
                mAdapter.refresh();
            }
        });

        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false,true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);

        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty view is built in code as a centered column with the alert icon over the
        // no_list text; the ListView shows it while the adapter has no rows.
        LinearLayout emptyLayout = new LinearLayout(mListView.getContext());
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);

        TextView emptyText = new TextView(mListView.getContext());
        final Drawable alertIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, alertIcon, null, null);
        emptyText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyText.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyText.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);

        LinearLayout.LayoutParams emptyTxtParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyTxtParams.gravity = Gravity.CENTER;
        emptyTxtParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);

        emptyText.setLayoutParams(emptyTxtParams);
        emptyText.setText(getResources().getString(R.string.no_list));
        emptyText.setGravity(Gravity.CENTER);

        emptyLayout.addView(emptyText);

        mListView.getRefreshableView().setEmptyView(emptyLayout);
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return root;
    }

    /**
     * Saved state takes precedence over the arguments; both carry the query under "query".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        mHandler = new Handler();

        Bundle args;

        if (savedInstanceState != null) {
            // if restored from state
            args = savedInstanceState;
        } else {
            // otherwise
            args = getArguments();
        }

        if (args != null) {
            mQuery = new Query(args.getBundle("query"));
            subTitle = mQuery.getSubTitle();
            cEventType = args.getBundle("query").getString("status");
        }

        FragmentActivity activity = getActivity();

        // Preferences, adapter and DAO are created only when an activity is attached; later code
        // checks mAdapter for null.
        if(activity != null) {
            mPreferencesManager = new PreferencesManager(activity);
            mAdapter = new MyCInsuranceEventCursorAdapter(activity, LoaderManager.getInstance(this));
            mCEventDao = new CEventDao(activity);

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setTitlebarTitle(subTitle);
            }


        }
    }

    /**
     * First copies any non-empty tracking numbers from the query into fields for later clicks.
     * Then, if the application holds a pending positive numeric event id, it opens that event's
     * detail at once and hands the numbers to it instead.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(mQuery != null){
            if(mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()){
                frontPopupNumber = mQuery.getFrontPopupNumber();
            }

            if(mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()){
                pushNumber = mQuery.getPushNumber();
            }

            if(mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()){
                adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
            }

        }

        if(SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty()){
            bannerInfo = SaybebeApplication.appBannerInfo;
        }

        try {
            // verify argument
            if ((SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) && Long.parseLong(SaybebeApplication.cEventId) > 0) {
                Intent i = new Intent(getActivity(), NewCEventDetailActivity.class);
                i.setData(Uri.parse("saybebe://insurance/app/"+SaybebeApplication.cEventId));

                i.putExtra("mainTitle", subTitle);
                i.putExtra("newStyle", true);
                i.putExtra("isInsurance", true);

                // First set from the application's banner info; when bannerInfo holds a copy of it
                // from above, the extra is set again below and both sources are cleared.
                i.putExtra("banner", SaybebeApplication.appBannerInfo);

                if (SaybebeApplication.appData != null) {
                    i.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                } else {

                    if (SaybebeApplication.postShareType != null) {
                        i.putExtra("boardType", SaybebeApplication.postShareType);
                    }
                }

                // Each number is forwarded once: it goes into the intent, is cleared on the query
                // and in its field, and so is not sent again by a later click.
                if(mQuery != null){

                    if(mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()){
                        i.putExtra("fNumber", mQuery.getFrontPopupNumber());
                        mQuery.setFrontPopupNumber("");
                        frontPopupNumber = null;
                    }

                    if(mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()){
                        i.putExtra("pNumber", mQuery.getPushNumber());
                        mQuery.setPushNumber("");
                        pushNumber = null;
                    }

                    if(mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()){
                        i.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                        mQuery.setAdSonoContentsNumber("");
                        adSonoContentsNumber = null;
                    }
                }

                if(bannerInfo != null && !bannerInfo.isEmpty()){
                    i.putExtra("banner", bannerInfo);
                    SaybebeApplication.appBannerInfo = null;
                    bannerInfo = null;
                }

                // The pending id and banner info are cleared after launch, so the next
                // onViewCreated does not open the detail again.
                startActivity(i);
                SaybebeApplication.cEventId = null;
                SaybebeApplication.appBannerInfo = null;
            }
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * The cast to BaseActivity requires the host to be one. Ad banner visibility follows
     * appInitInfo.useAdCommunity and defaults to visible when no init info is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        fragmentVisibleFlag = true;
        Log.d(TAG, "onResume");

        if(getActivity() != null){
            getAppInitInfoFromPreferences();


            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
            } else {
                ((BaseActivity) getActivity()).setAdBannerVisibility(true);
            }

        }

        // A saved position of (0, 0) is the top of the list, so nothing needs restoring. Resetting
        // both values makes the restore happen once per pause.
        if(index != 0 || top != 0) {
            mListView.getRefreshableView().setSelectionFromTop(index, top);

            index = 0;
            top = 0;
        }

        if(mAdapter != null){
            ((MyCInsuranceEventCursorAdapter) mAdapter).resumeBannerScrolling();
        }
    }

    /**
     * Saves the first visible position and the pixel offset of its view. For example, position 5
     * with a child top of -40 is restored in onResume by setSelectionFromTop(5, -40).
     */
    @Override
    public void onPause() {
        super.onPause();

        fragmentVisibleFlag = false;
        if(mListView != null){
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
            if(mAdapter != null){
                MyCInsuranceEventCursorAdapter adapter = (MyCInsuranceEventCursorAdapter) mAdapter;
                adapter.stopBannerScrolling();
            }
        }

        Log.d(TAG, "onPause " + this + " index:"+index+" top:"+top);
    }

    /**
     * The adapter is detached from the list view; the adapter itself stays with the retained
     * fragment, ready for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);

        mListView.getRefreshableView().setAdapter(null);
        frontPopupNumber = null;
        pushNumber = null;
        bannerInfo = null;
        SaybebeApplication application = SaybebeApplication.getSaybebeApplicationContext();
        application.needToInitializePNumber = false;
    }

    /**
     * Relies on mQuery being set, which onCreate does when arguments or saved state exist.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        outState.putBundle("query", mQuery.getBundle());
    }

    // 아래 두 값은 fragment destroy/recreate 때 유지된다고 함.
    private int index = 0;
    private int top = 0;
    /**
     * True from construction and between onResume and onPause; the banner page listener logs
     * impressions only while it is true.
     */
    private boolean fragmentVisibleFlag = true;

    /**
     * One holder per inflated row, covering both the banner and event sections plus the
     * empty-state message, so bindView can switch between them on recycled views.
     */
    static class ViewHolder {
        public FrameLayout img_frame = null;
        /**
         * Event last stored by bindView; onItemClick reads it to build the detail intent.
         */
        public CEvent cEvent = null;

        //Left Item
        //common...
        public LinearLayout llAppBannerBase;
        public AutoScrollViewPager pagerAppBannerContent;
        public LinearLayout lienarEventBaseLayout;

        //shopping(Product) 관련...
        public LinearLayout incNewShoppingBase;
        public RelativeLayout rlNewShopping;
        public ImageView ivNewShoppingThumb;
        public LinearLayout llNewShoppingLayout;
        public TextView tvNewProductName;
        public LinearLayout llNewProductRemaining_QuantityBase;
        public LinearLayout llNewProductPriceInfo;
        public TextView tvNewProductDueDate;
        public TextView tvNewProductBestTagBadgeCount;

        public LinearLayout llInsuranceInfoBase;
        public TextView txtInsuranceDuedate;
        public TextView txtInsuranceCntVisit;
        public TextView txtInsuranceCntApply;
        public TextView txtInsuranceCntRepply;

        //empty View
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;


        public ViewHolder(View view) {
            //Left Item
            //common...
            llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);
            lienarEventBaseLayout = view.findViewById(R.id.linear_event_base_layout);

            //shopping(Product) 관련...
            incNewShoppingBase = view.findViewById(R.id.inc_new_shopping_base);
            llNewShoppingLayout = view.findViewById(R.id.ll_new_shopping_layout);
            llNewProductRemaining_QuantityBase = view.findViewById(R.id.linear_new_product_remaining_quantity_base);
            tvNewProductDueDate = view.findViewById(R.id.tv_new_product_duedate);
            tvNewProductName = view.findViewById(R.id.tv_new_product_name);
            tvNewProductBestTagBadgeCount = view.findViewById(R.id.tv_new_product_best_tag_badge_count);
            ivNewShoppingThumb = view.findViewById(R.id.iv_new_shopping_thumb);
            rlNewShopping = view.findViewById(R.id.rl_new_shopping);
            llNewProductPriceInfo = view.findViewById(R.id.linear_new_product_price_info);

            llInsuranceInfoBase = view.findViewById(R.id.linear_insurance_info_base);
            txtInsuranceDuedate = view.findViewById(R.id.txt_insurance_duedate);
            txtInsuranceCntVisit = view.findViewById(R.id.txt_insurance_cnt_visit);
            txtInsuranceCntApply = view.findViewById(R.id.txt_insurance_cnt_apply);
            txtInsuranceCntRepply = view.findViewById(R.id.txt_insurance_cnt_repply);

            //empty View
            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
        }
    }

    // AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows carrying a holder respond. In a "result" list, an event whose
        // is_register_result is "Y" opens its result detail and any other shows an alert;
        // otherwise the event detail opens with the event as JSON.
        Object o = view.getTag();
        if (o instanceof ViewHolder) {
            ViewHolder wrapper = (ViewHolder) o;
            CEvent cEvent = wrapper.cEvent;
            String status = cEvent.status;

            if(cEventType != null && cEventType.equals("result")) {
                if (cEvent.is_register_result.equals("Y")) {
                    startActivity(new Intent(view.getContext(), CEventResultDetailActivity.class)
                            .putExtra("cevent", sGson.toJson(cEvent))
                            .putExtra("mainTitle", subTitle));
                } else {
                    showAlertDialog(getResources().getString(R.string.alert_not_result_reg_event));
                }
            } else {
                final Intent intent = new Intent(view.getContext(), NewCEventDetailActivity.class);

                intent.putExtra("cevent", sGson.toJson(cEvent));
                intent.putExtra("status", status);
                intent.putExtra("mainTitle", subTitle);
                intent.putExtra("isbanner", cEvent.isBanner);
                intent.putExtra("newStyle", cEvent.newBanner);
                intent.putExtra("isInsurance", true);

                // When the application flag is set, no tracking numbers are attached, the fields
                // are cleared and the flag is reset, so it affects one click only.
                if(!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {

                    if(bannerInfo != null && !bannerInfo.isEmpty()){
                        intent.putExtra("banner",bannerInfo);
                    }

                    if(frontPopupNumber != null && !frontPopupNumber.isEmpty()){
                        intent.putExtra("fNumber", frontPopupNumber);
                    }

                    if(pushNumber != null && !pushNumber.isEmpty()){
                        intent.putExtra("pNumber", pushNumber);
                    }

                    if(adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()){
                        intent.putExtra("sNumber", adSonoContentsNumber);
                    }
                }else{
                    bannerInfo = null;
                    frontPopupNumber = null;
                    pushNumber = null;
                    adSonoContentsNumber = null;
                    SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
                }

                startActivity(intent);
            }
        }
    }

    /**
     * Returns early when the position is past the list's end; for example, position 3 in a list of
     * 3 does nothing. Otherwise it marks that banner as visible, saves the whole list, and sends a
     * view log with "V" while an activity is attached, logging any exception.
     */
    private void saveAppBanerInfo(ArrayList<CEvent> arrBannerList,int position){

        if(arrBannerList.size() <= position){
            return;
        }

        CEvent descBanner = arrBannerList.get(position);
        descBanner.isBannerVisible = true;

        // The key uses the first banner's displayBoardKey. The visible flags stay on the same
        // objects between calls, so the stored JSON collects every banner marked so far for this
        // list.
        mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + arrBannerList.get(0).displayBoardKey, sGson.toJson(arrBannerList));

        try {

            if (getActivity() != null) {
                new SendAppBannerLogHelper(getCoroutineContext(), getActivity(), descBanner, "V").launchSendAppBannerLog();
            }

        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

    }

    /**
     * Returns the community screen-name prefix followed by the query's full title, or null when
     * there is no query or the title is empty.
     */
    @Override
    @Nullable
    public String getScreenNameForEventLog() {
        if(mQuery != null){
            String title = mQuery.getFullTitle();
            if(title != null && !title.isEmpty()){
                return getResources().getString(R.string.google_log_community_3) + title;
            }
        }
        return null;
    }
}
