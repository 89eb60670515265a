/*
 * Shows a pull-to-refresh list of rental items that a cursor adapter loads and filters by the
 * Query held in mQuery. The list can also show an auto-scrolling banner row, a category picker and
 * an empty-state row. mQuery is rebuilt in onCreate from saved state or arguments, and the
 * adapter, the title logic, the search-result handler and the category dialog all read it.
 * Changing it through changeQuery re-filters the current adapter; picking a category instead
 * detaches and reattaches the fragment. On activity creation and on resume, an event id left in
 * static SaybebeApplication fields opens the event detail screen and is then cleared. Banner views
 * are logged to preferences and a log helper, and clicks on non-banner rows open the detail screen
 * with any popup, push and banner values still held.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.bbs.post.RentalSearchActivity;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalCategory;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment handles clicks on list rows and on the category row, and it listens to the category
 * choice dialog; all three paths read or change the shared mQuery.
 */
public class CRentalListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, ChoiceDialogFragment.ChoiceDialogListener<ChoiceDialogFragment.DefaultChoiceDialogItem> {

    /**
     * The inner adapter declares its own TAG, which hides this one inside the adapter's code.
     */
    public static final String TAG = "CRentalListFragment";
    /**
     * fullTitle and fullTitleLog are copied from the query and feed getScreenNameForEventLog,
     * which prefers the log form. subTitle goes to the detail screen as "mainTitle" and to the
     * banner pager adapter.
     */
    private String fullTitle;
    private String fullTitleLog;
    private String subTitle;

    /**
     * These three hold one-shot values taken from the query or from application state. Item clicks
     * forward them to the detail screen, and they are set to null when consumed, when the view is
     * destroyed, or when the application flag asks for a reset.
     */
    private String frontPopupNumber ;
    private String pushNumber ;
    private String bannerInfo ;
    private CRentalCursorAdapter.Query mQuery;
    /**
     * Message codes for mSearchResultHandler: VISIBLE asks the hosting search activity to show its
     * empty-result view, and GONE asks it to hide that view.
     */
    private final int MSG_RENTAL_SEARCH_VIEW_RESULT_VISIBLE = 1111;
    public final int MSG_RENTAL_SEARCH_VIEW_RESULT_GONE = 2222;
    private CRentalDao mCRentalDao;
    /**
     * Scroll position saved in onPause as the first visible row and that row's pixel offset.
     * onResume restores it once and then resets both to zero, so a later resume starts fresh
     * unless onPause saves a new position.
     */
    private int index, top;
    private PullToRefreshListView mListView = null;
    private CRentalCursorAdapter mAdapter;
    private Handler mHandler;
    private PreferencesManager mPreferencesManager;
    private TextView txtCategoryName;
    private LinearLayout linearRentalCategoryBase;
    /**
     * Built in onLoadFinished from the first row's category data, so it stays null until the first
     * load with categories completes.
     */
    private ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> mCategoryList;
    private ChoiceDialogFragment<ChoiceDialogFragment.DefaultChoiceDialogItem> mDialogCategory;
    /**
     * True between onResume and onPause. Banner page changes are logged only while this is true.
     */
    private boolean fragmentVisibleFlag = true;

    /**
     * Packs the query's bundle under "query" and the subtitle under "subTitle"; onCreate reads the
     * same keys, so both sides must change together. onCreate then overwrites the subtitle with
     * the query's full title.
     */
    public static CRentalListFragment newInstance(CRentalCursorAdapter.Query query, String sub_title){
        final CRentalListFragment f = new CRentalListFragment();
        final Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());
        bundle.putString("subTitle", sub_title);
        f.setArguments(bundle);
        return f;
    }

    public CRentalListFragment(){
        // A retained instance keeps fields such as mQuery, index and top across configuration
        // changes, while the view is rebuilt through onCreateView.
        setRetainInstance(true);
    }
    /** Get Query */
    public CRentalCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /** Change Query */
    public void changeQuery (CRentalCursorAdapter.Query query) {
        // Replaces the query and re-filters the existing adapter instead of creating a new one.
        mQuery = query;
        reload();
    }

    private void reload(){
        // mHandler is created in onCreate, so this must not run before onCreate. Posting runs the
        // filter change on the handler's thread after the current message is done.
        mHandler.post(() -> {
            if (null != mAdapter) {
                mAdapter.setFilter(mQuery);
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        // The post_list layout must contain the category row, its label and the pull-to-refresh
        // list, all of which are looked up by id below.
        final View root = inflater.inflate(R.layout.post_list, container, false);
        linearRentalCategoryBase = root.findViewById(R.id.linear_rental_category_base);
        linearRentalCategoryBase.setOnClickListener(this);
        txtCategoryName = root.findViewById(R.id.txt_rental_category_name);

        mListView = root.findViewById(R.id.listview);
        // Pulling down asks the adapter to refresh. The refresh indicator is closed again in the
        // adapter's swapCursor when the new cursor arrives.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            if (null != mAdapter) {
                mAdapter.refresh();
            }
        });

        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty view is built in code: a vertical container holding a centered message with an
        // alert icon above it. The ListView shows it whenever the adapter has no rows.
        LinearLayout emptyView = new LinearLayout(mListView.getContext());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setOrientation(LinearLayout.VERTICAL);

        TextView emptyMessage = new TextView(mListView.getContext());
        emptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null), null, null);
        emptyMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyMessage.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyMessage.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        LinearLayout.LayoutParams emptyMessageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyMessageParams.gravity = Gravity.CENTER;
        emptyMessageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyMessage.setLayoutParams(emptyMessageParams);
        emptyMessage.setText(getResources().getString(R.string.no_list));
        emptyMessage.setGravity(Gravity.CENTER);
        emptyView.addView(emptyMessage);

        mListView.getRefreshableView().setEmptyView(emptyView); // emptyView 설정
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // A no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so reload applies filters there.
        mHandler = new Handler();

        // Saved state takes precedence over the arguments. On first creation the arguments from
        // newInstance are used, and both bundles carry the query under "query".
        if (savedInstanceState == null)
            savedInstanceState = getArguments();

        if (savedInstanceState != null) {
            subTitle = savedInstanceState.getString("subTitle");
            mQuery = new CRentalCursorAdapter.Query(savedInstanceState.getBundle("query"));
            // The subtitle read from the bundle is replaced right away, so the query's full title
            // is what the screen and the detail intent use.
            subTitle = mQuery.getFullTitle();
            fullTitle = mQuery.getFullTitle();
            fullTitleLog = mQuery.getFullTitleLog();

        }

        FragmentActivity activity = getActivity();
        // Banner logging and row binding use mPreferencesManager and mCRentalDao later, so both
        // depend on an activity being attached at this point.
        if (activity != null) {
            this.mPreferencesManager = new PreferencesManager(activity);
            mCRentalDao = new CRentalDao(activity);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mQuery){
            // Copies the popup and push numbers out of the query only when they are non-empty. An
            // empty value in the query leaves the field as it was.
            if ( null == mQuery.getFrontPopupNumber() || mQuery.getFrontPopupNumber().isEmpty()){

            }else{
                frontPopupNumber =  mQuery.getFrontPopupNumber();
            }

            if ( null == mQuery.getPushNumber() || mQuery.getPushNumber().isEmpty()){

            }else{
                pushNumber =  mQuery.getPushNumber();
            }
        }


        // Takes the application-wide banner info only when it is non-empty; it is copied into the
        // detail intent below and cleared from the application just after.
        if(null == SaybebeApplication.appBannerInfo || SaybebeApplication.appBannerInfo.isEmpty()){
        }else{
            bannerInfo  = SaybebeApplication.appBannerInfo;
        }

        try{
            // A pending event id is parsed as a long, and only a positive value opens the detail
            // screen. For example, "42" opens event 42, "0" or "-1" does nothing, and a
            // non-numeric id is caught, logged and otherwise ignored.
            if (null == SaybebeApplication.cEventId || SaybebeApplication.cEventId.isEmpty()){

            }else if (Long.parseLong(SaybebeApplication.cEventId) > 0){
                // The detail screen gets a CEvent with only its id set, serialized as JSON under
                // "cevent", plus status "ongoing" and isRental true.
                CEvent ce = new CEvent();
                ce.id = SaybebeApplication.cEventId;
                Intent intent = new Intent(getActivity(), NewCEventDetailActivity.class);
                intent.putExtra("cevent", sGson.toJson(ce));
                intent.putExtra("status", "ongoing");
                intent.putExtra("mainTitle", SaybebeApplication.appDataTitle);
                intent.putExtra("isRental", true);
                if(null != SaybebeApplication.appData) {
                    intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                }
                if (null != mQuery){

                    if ( null == mQuery.getFrontPopupNumber() || mQuery.getFrontPopupNumber().isEmpty()){

                    }else{
                        intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                        // Forwarding clears the value from both the query and the local copy, so
                        // later item clicks do not send this popup number again; the push number
                        // below works the same way.
                        mQuery.setFrontPopupNumber("");
                        frontPopupNumber = null;
                    }

                    if ( null == mQuery.getPushNumber() || mQuery.getPushNumber().isEmpty()){
                    }else{
                        intent.putExtra("pNumber", mQuery.getPushNumber());
                        mQuery.setPushNumber("");
                        pushNumber = null;
                    }
                }

                if(null == bannerInfo || bannerInfo.isEmpty()){

                }else{
                    intent.putExtra("banner", bannerInfo);
                    // The banner info is consumed the same way, from both the application field
                    // and the local copy.
                    SaybebeApplication.appBannerInfo = null;
                    bannerInfo = null;
                }


                startActivity(intent);
            }
        }catch(NumberFormatException e){
            Log.printStackTraceByException(e);
        }
        // Both application fields are cleared even when nothing was opened or parsing failed, so a
        // pending event id is acted on at most once.
        SaybebeApplication.cEventId = null;
        SaybebeApplication.appBannerInfo = null;

        if (null != getActivity()) {
            // The adapter uses this fragment's LoaderManager, and its constructor applies mQuery
            // at once. onResume replaces this adapter with a new one.
            mAdapter = new MyCRentalAdapter(getActivity(), LoaderManager.getInstance(this));
            mListView.getRefreshableView().setAdapter(mAdapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentVisibleFlag = true;
        Log.d(TAG, "onResume");
        FragmentActivity activity = getActivity();

        try{
            // This repeats the pending-event check from onActivityCreated for ids that are set
            // after the fragment already exists. Here the local banner copy stays set.
            if (null == SaybebeApplication.cEventId || SaybebeApplication.cEventId.isEmpty()){

            }else if (Long.parseLong(SaybebeApplication.cEventId) > 0){
                CEvent ce = new CEvent();
                ce.id = SaybebeApplication.cEventId;
                if (null != activity) {
                    Intent intent = new Intent(activity, NewCEventDetailActivity.class);
                    intent.putExtra("cevent", sGson.toJson(ce));
                    intent.putExtra("status", "ongoing");
                    intent.putExtra("mainTitle", SaybebeApplication.appDataTitle);
                    intent.putExtra("isRental", true);
                    if(null != SaybebeApplication.appData) {
                        intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                    }
                    if (null != mQuery){

                        if ( null == mQuery.getFrontPopupNumber() || mQuery.getFrontPopupNumber().isEmpty()){

                        }else{
                            intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                            mQuery.setFrontPopupNumber("");
                            frontPopupNumber = null;
                        }

                        if ( null == mQuery.getPushNumber() || mQuery.getPushNumber().isEmpty()){
                        }else{
                            intent.putExtra("pNumber", mQuery.getPushNumber());
                            mQuery.setPushNumber("");
                            pushNumber = null;
                        }
                    }

                    startActivity(intent);
                }
            }
        }catch(NumberFormatException e){
            Log.printStackTraceByException(e);
        }
        SaybebeApplication.cEventId = null;
        SaybebeApplication.appBannerInfo = null;

        if (null != activity) {
            // A new adapter is built on every resume that has an activity, replacing the earlier
            // one and applying the current mQuery through its constructor. The cast below requires
            // the host to be a BaseActivity.
            mAdapter = new MyCRentalAdapter(activity, LoaderManager.getInstance(this));
            mListView.getRefreshableView().setAdapter(mAdapter);
            ((BaseActivity) activity).setAdBannerVisibility(false);
        }

        // mQuery is read without a null check, so a resume relies on onCreate having found a query
        // in saved state or arguments.
        String categoryName = mQuery.getCategoryName();
        subTitle = mQuery.getFullTitle();

        fullTitle = mQuery.getFullTitle();
        fullTitleLog = mQuery.getFullTitleLog();

        if (null != activity) {
            // The parent CommunityMainFragment is found by its tag and is given the new subtitle
            // only if it is present.
            CommunityMainFragment communityMainFragment = (CommunityMainFragment) activity.getSupportFragmentManager().findFragmentByTag("CommunityMainFragment");
            if (null != communityMainFragment) {
                communityMainFragment.setChangeSubTitle(subTitle);
            }
        }

        // The label shows the chosen category name, or a prompt string when no category is set.
        if (null != categoryName && !categoryName.isEmpty()) {
            txtCategoryName.setText(categoryName);
        }else{
            if(null != activity){
                txtCategoryName.setText(activity.getResources().getString(R.string.desc_category_select));
            }
        }

        // A saved position of (0, 0) means the top of the list, so there is nothing to restore.
        if (index != 0 || top != 0) {
            mListView.getRefreshableView().setSelectionFromTop(index, top);
            index = 0;
            top = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.fragmentVisibleFlag = false;
        if (null != mListView){
            // A partly scrolled first row has a negative top. For example, -40 means it sits 40 px
            // above the edge, and setSelectionFromTop in onResume gets both values back.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
            // mAdapter is only ever created as MyCRentalAdapter in this class, which makes the
            // cast hold. Stopping the pager here also removes its page listener, so no banner
            // views are logged while paused.
            if (null != mAdapter) {
                ((MyCRentalAdapter) mAdapter).stopBannerScrolling();
            }
        }
        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        // Only for queries whose string form contains "section=shopping", the ad banner that
        // onResume hid is turned back on. It follows useAdCommunity from the app init info, or is
        // shown when that info is null.
        if (mQuery != null && mQuery.toString().contains("section=shopping") && getActivity() != null){
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
            } else {
                ((BaseActivity) getActivity()).setAdBannerVisibility(true);
            }

        }

        // Removing the adapter lets the old list drop its cursor adapter. The one-shot values and
        // the application reset flag are cleared along with the view.
        mListView.getRefreshableView().setAdapter(null);
        frontPopupNumber = null ;
        pushNumber = null ;
        bannerInfo = null;
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Saved under the same "query" key that onCreate reads back.
        outState.putBundle("query", mQuery.getBundle());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_rental_category_base) {

            // The current category name is passed as the checked item code. mCategoryList comes
            // from the latest load and is still null if no load has supplied categories.
            String checkedItemCode = mQuery.getCategoryName();
            mDialogCategory = ChoiceDialogFragment.newInstance(
                    "", mCategoryList, null, false, true, checkedItemCode);
            mDialogCategory.setChoiceDialogListener(this);
            mDialogCategory.show(CRentalListFragment.this.getChildFragmentManager(), "categoryChoice");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only views tagged with a ViewHolder by newView are handled. Rows whose holder has no
        // CRental are ignored, which covers the lone banner row and the lone empty-category row.
        Object tagObject = view.getTag();
        if (!(tagObject instanceof ViewHolder)) {
            return;
        }

        CRental cRental = ((ViewHolder) tagObject).mCRental;
        if (cRental == null) {
            return;
        }

        // List fields are copied into a CEvent because the detail screen takes a JSON CEvent.
        // isBanner is forced to false.
        CEvent cEvent = new CEvent();
        cEvent.id = cRental.id;
        cEvent.title = cRental.title;
        cEvent.content_url = cRental.content_url;
        cEvent.from_date = cRental.start_date;
        cEvent.to_date = cRental.end_date;
        cEvent.visit_cnt = cRental.view_count;
        cEvent.apply_cnt = cRental.apply_count;
        cEvent.replyCnt = cRental.reply_count;
        cEvent.partner = cRental.partner;
        cEvent.isBanner = false;
        
        // Banner rows open nothing here. Their clicks go through the banner pager instead.
        if (!cRental.isBanner) {
            Intent intent = new Intent(view.getContext(), NewCEventDetailActivity.class);
            intent.putExtra("cevent", sGson.toJson(cEvent));
            intent.putExtra("status", "ongoing");
            intent.putExtra("mainTitle", subTitle);
            intent.putExtra("isRental", true);
            if(null != SaybebeApplication.appData) {
                intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
            }

            // When the application asks for a reset, the held numbers and banner info are dropped
            // and the flag is cleared, so this click sends none of them. Otherwise each non-empty
            // value is forwarded and kept, so repeated clicks send it again.
            if (SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber){
                bannerInfo = null;
                frontPopupNumber = null;
                pushNumber = null;
                
                SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
            } else {
                if (null == bannerInfo || bannerInfo.isEmpty()) {


                } else {
                    intent.putExtra("banner", bannerInfo);
                }
                if (null == frontPopupNumber || frontPopupNumber.isEmpty()) {

                } else {
                    intent.putExtra("fNumber", frontPopupNumber);
                }

                if (null == pushNumber || pushNumber.isEmpty()) {
                } else {
                    intent.putExtra("pNumber", pushNumber);
                }
            }

            startActivity(intent);
        }
    }

    @Override
    public void onSelectChoiceDialog(ChoiceDialogFragment<?> dialog, int requestCode,
                                     ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> selectedItems, Bundle userInputBundle) {
        // Only the first selected item is used. Its name becomes the label, and its action is
        // stored as the query's child name.
        if (selectedItems == null) return;
        ChoiceDialogFragment.DefaultChoiceDialogItem selectedItem = selectedItems.get(0);
        if (selectedItem == null) return;

        if (dialog == mDialogCategory) {

            if(getActivity() != null) {
                // The subtitle and the full title are both the rental_subtitle string followed by
                // the category name. This keeps the parent title and the event-log screen name in
                // step.
                subTitle = getActivity().getResources().getString(R.string.rental_subtitle)+selectedItem.name;
                mQuery.setChildName(selectedItem.action);
                mQuery.setFullTitle(getActivity().getResources().getString(R.string.rental_subtitle)+selectedItem.name);
                mQuery.setCategoryName(selectedItem.name);
                // refreshFragment rebuilds the view, and onResume then creates a new adapter from
                // the changed query.
                refreshFragment();
            }
        }
    }

    /**
     * Caches the child views of rental_list_item_base. That one layout holds the banner,
     * empty-message and rental sections, and bindView shows some of them and hides the rest for
     * each row.
     */
    static class ViewHolder {
        /**
         * Holds the row's item only after a general-branch bind; onItemClick treats null as "not
         * clickable".
         */
        public CRental mCRental = null;
        public LinearLayout llAppBannerBase;
        public AutoScrollViewPager pagerAppBannerContent;
        public LinearLayout llEmptyView;
        public TextView txtEmptyMessage;
        public LinearLayout llRentalBase;
        public ImageView ivRentalThumb;
        public ImageView ivRentalDim;
        public ImageView ivRentalEnd;
        public TextView tvSubject;
        public TextView tvDueDate;
        public TextView tvProductSellingPrice;
        public TextView tvCntVisit;
        public TextView tvCntApply;
        TextView tvCntRepply;
        ImageView imgDiv;

        public ViewHolder(View itemView) {
            llAppBannerBase = itemView.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = itemView.findViewById(R.id.pager_app_banner_content);
            llEmptyView = itemView.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = itemView.findViewById(R.id.tv_empty_message);
            llRentalBase = itemView.findViewById(R.id.linear_rental_base_layout);
            ivRentalThumb = itemView.findViewById(R.id.iv_rental_thumb);
            ivRentalDim  = itemView.findViewById(R.id.iv_rental_dim);
            ivRentalEnd  = itemView.findViewById(R.id.iv_rental_end);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvDueDate = itemView.findViewById(R.id.tv_duedate);
            tvProductSellingPrice = itemView.findViewById(R.id.tv_product_discounted_price);
            tvCntVisit = itemView.findViewById(R.id.tv_cnt_visit);
            tvCntApply = itemView.findViewById(R.id.tv_cnt_apply);
            tvCntRepply = itemView.findViewById(R.id.tv_cnt_repply);
            imgDiv = itemView.findViewById(R.id.img_div_line);

        }
    }

    /**
     * An inner class, so it reads the fragment's mQuery, mListView, subTitle and DAO directly.
     * Only one bound row at a time owns the banner pager.
     */
    class MyCRentalAdapter extends CRentalCursorAdapter {
        public static final String TAG = "MyPageWishAdapter";
        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;

        /**
         * Starts empty and is replaced by the banner list of whichever banner row was bound last.
         * The page listener and saveAppBanerInfo read it.
         */
        private ArrayList<CEvent> arrAppBannerList;
        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;
        /**
         * Holder of the row that currently shows the banner pager. When another row takes over,
         * the old pager is stopped and its adapter removed, so only one pager auto-scrolls.
         */
        private ViewHolder wrapper = null;

        /**
         * Index into arrAppBannerList of the banner last logged, set on bind and on each page
         * change.
         */
        private int AppBannerRealPosition;

        public MyCRentalAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);
            // The current query is applied as soon as the adapter is created, before any row is
            // bound.
            setFilter(mQuery);
            Log.d(TAG, "MyPageWishAdapter:");
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);

            arrAppBannerList = new ArrayList<>();
            // One banner pager adapter is made per list adapter. Later binds give it new data
            // through setBannerData instead of building another.
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(context,arrAppBannerList, subTitle, mQuery.getFullTitle());
            AppBannerRealPosition = 0;
        }

        public void stopBannerScrolling(){
            // Does nothing when no banner row has been bound yet or the bound holder has no pager.
            if (null != wrapper) {
                if ( null != wrapper.pagerAppBannerContent){
                    wrapper.pagerAppBannerContent.stopAutoScroll();
                    wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                }
            }
        }


        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener  = new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once the first visible position is past 1, the banner row is treated as scrolled
                // away. Auto-scroll and logging are stopped until a rebind starts them again.
                if (null != mListView && null != mListView.getRefreshableView()){
                    if( mListView.getRefreshableView().getFirstVisiblePosition() > 1){
                        stopBannerScrolling();
                        return;
                    }
                }

                if (fragmentVisibleFlag) {
                    // AppBannerRealPosition maps the selected virtual page onto the banner list.
                    AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : position % arrAppBannerList.size();
                    // For example, virtual page 250 with 3 banners gives 250 % 3 = 1, so the
                    // second banner is marked visible and logged.
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public Cursor swapCursor(Cursor newCursor) {
            // Each new cursor closes the pull-to-refresh indicator and updates its last-updated
            // label before the base class swaps the data.
            if (null != mListView) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(newCursor);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The base class handles the new cursor first, so getCount below reflects the loaded
            // rows.
            super.onLoadFinished(loader, data);

            String keyword = mQuery.getKeyword();
            // No rows with a keyword, or a lone row that is only the banner or the "category" row,
            // counts as no search results. Any real item hides the empty view. The handler acts
            // only when the keyword is non-empty.
            if (getCount() == 0) {
                if (null != keyword && !keyword.isEmpty()) {
                    mSearchResultHandler.sendEmptyMessage(MSG_RENTAL_SEARCH_VIEW_RESULT_VISIBLE);
                }
            } else {
                if (getCount() == 1) {
                    Cursor cursor = (Cursor) getItem(0);
                    // getItem hands back the shared cursor, so it is moved explicitly before
                    // building the CRental.
                    cursor.moveToFirst();
                    CRental cRental = mCRentalDao.buildObject(cursor);
                    if (null != cRental) {
                        if (cRental.isBanner ||
                                "category".equals(cRental.id)) {
                            mSearchResultHandler.sendEmptyMessage(MSG_RENTAL_SEARCH_VIEW_RESULT_VISIBLE);
                        } else {
                            mSearchResultHandler.sendEmptyMessage(MSG_RENTAL_SEARCH_VIEW_RESULT_GONE);
                        }
                    }
                } else {
                    mSearchResultHandler.sendEmptyMessage(MSG_RENTAL_SEARCH_VIEW_RESULT_GONE);
                }
            }
            // The first row is read again for category data. A search keyword hides the category
            // row; otherwise a non-empty rentalCategory list rebuilds mCategoryList and shows the
            // row.
            Cursor c = (Cursor) getItem(0);
            if (null != c) {
                c.moveToFirst();
                CRental cRental = mCRentalDao.buildObject(c);
                if (null != mQuery.getKeyword() && !"".equals(mQuery.getKeyword())) {
                    linearRentalCategoryBase.setVisibility(View.GONE);
                } else {
                    if (null != cRental && null != cRental.rentalCategory && !cRental.rentalCategory.isEmpty()) {

                        mCategoryList = new ArrayList<>();
                        for (CRentalCategory category : cRental.rentalCategory) {
                            // Each category shows its displayname and keeps its name as the item
                            // action, which the dialog result later stores as the query's child
                            // name.
                            mCategoryList.add(new ChoiceDialogFragment.DefaultChoiceDialogItem(category.displayname, category.name));
                        }
                        linearRentalCategoryBase.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            // Every row uses the same layout, and the holder is stored as the tag that bindView
            // and onItemClick read back.
            View view = mInflater.inflate(R.layout.rental_list_item_base, parent, false);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Get the post for the current row.
            final CRental cRental = mCRentalDao.buildObject(cursor);

            ViewHolder vh = (ViewHolder) view.getTag();
            if (vh == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }
            // Cleared first, so a recycled view never keeps the previous row's item; it is set
            // again only at the end of the general branch.
            vh.mCRental = null;

            String keyword = mQuery.getKeyword();
            // First case: the list has at most one row, that row is a banner, and there is no
            // keyword. The banner pager is shown with a no-rental-product message beneath it.
            if (getCount() <= 1 && cRental.isBanner && keyword == null){

                vh.llAppBannerBase.setVisibility(View.VISIBLE);
                vh.llEmptyView.setVisibility(View.GONE);
                if(null != vh.imgDiv){
                    vh.imgDiv.setVisibility(View.VISIBLE);
                }
                vh.llRentalBase.setVisibility(View.GONE);
                if (null != wrapper) {
                    // A previously bound banner row is stopped and detached before this holder
                    // takes over as the owner.
                    stopBannerScrolling();
                    wrapper.pagerAppBannerContent.setAdapter(null);
                }
                wrapper = vh;
                arrAppBannerList = cRental.bannerList;
                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, vh.pagerAppBannerContent);
                    InfinitePagerAdapter appBannerInfinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                    if (arrAppBannerList.size() == 1) {
                        // A single banner gets a max size of 1; more banners use
                        // Const.MAX_SIZE_TOP_BANNER.
                        appBannerInfinitePagerAdapter.setMAX_SIZE(1);
                    } else {
                        appBannerInfinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }

                    vh.pagerAppBannerContent.setAdapter(appBannerInfinitePagerAdapter);

                    if (!arrAppBannerList.isEmpty() && vh.pagerAppBannerContent.getAdapter() != null) {
                        // The pager starts near the middle of the wrapped adapter's count, rounded
                        // down to a multiple of the banner count, so it opens on the first banner
                        // and can be swiped either way: 500 pages and 3 banners give
                        // 250 - 250 % 3 = 249; with MAX_SIZE 1 the start is 0.
                        int virtualCurrentItem = vh.pagerAppBannerContent.getAdapter().getCount() / 2;
                        vh.pagerAppBannerContent.setCurrentItem(virtualCurrentItem - virtualCurrentItem % arrAppBannerList.size()); //fake page for deciding initial real position
                    }

                    // The listener is added after the start page is set, so that jump is not
                    // counted as a page change. It is removed before it is added so that a rebind
                    // of the same view never registers it twice; a duplicate would log each page
                    // twice.
                    vh.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    vh.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                    // view log save
                    AppBannerRealPosition = 0;
                    CRentalListFragment.this.saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                    vh.pagerAppBannerContent.startAutoScroll();
                } else {
                    // With no banners, the plain adapter is set with no wrapping, no listener, no
                    // logging and no auto-scroll.
                    vh.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }
                vh.llEmptyView.setVisibility(View.VISIBLE);
                if(null != vh.imgDiv){
                    vh.imgDiv.setVisibility(View.GONE);
                }
                // The message explains that there are no rental items under the banner, since this
                // row is the whole list.
                String mText = getResources().getString(R.string.desc_no_rental_product);
                Drawable mImageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                if (mImageDrawable != null) {
                    vh.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, mImageDrawable, null, null);
                }
                vh.txtEmptyMessage.setText(mText);
                vh.llEmptyView.setVisibility(View.VISIBLE);
                if(null != vh.imgDiv){
                    vh.imgDiv.setVisibility(View.GONE);
                }
            }else if (getCount() <= 1 && "category".equals(cRental.id)) {

                vh.llEmptyView.setVisibility(View.VISIBLE);
                if(null != vh.imgDiv){
                    vh.imgDiv.setVisibility(View.GONE);
                }
                vh.llAppBannerBase.setVisibility(View.GONE);
                vh.llRentalBase.setVisibility(View.GONE);

                String mText = getResources().getString(R.string.no_list);
                Drawable mImageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                vh.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, mImageDrawable, null, null);
                vh.txtEmptyMessage.setText(mText);

            } else {

                // General case: any row in a longer list, or a lone item row. The empty message is
                // hidden and the divider shown.
                vh.llEmptyView.setVisibility(View.GONE);
                if(null != vh.imgDiv){
                    vh.imgDiv.setVisibility(View.VISIBLE);
                }
                // A banner row inside a longer list is set up like the first case: it takes over
                // the pager, starts from a middle page, logs the first banner and auto-scrolls. It
                // shows no empty message.
                if (cRental.isBanner) {

                    vh.llRentalBase.setVisibility(View.GONE);
                    if (vh.llAppBannerBase.getVisibility() == View.GONE) {
                        vh.llAppBannerBase.setVisibility(View.VISIBLE);
                    }
                    if (null != wrapper) {
                        stopBannerScrolling();
                        wrapper.pagerAppBannerContent.setAdapter(null);
                    }
                    wrapper = vh;
                    arrAppBannerList = cRental.bannerList;
                    if (!arrAppBannerList.isEmpty()) {
                        mAppBannerPagerAdapter.setBannerData(arrAppBannerList, vh.pagerAppBannerContent);
                        InfinitePagerAdapter appBannerInfinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                        if (arrAppBannerList.size() == 1) {
                            appBannerInfinitePagerAdapter.setMAX_SIZE(1);
                        } else {
                            appBannerInfinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                        }
                        vh.pagerAppBannerContent.setAdapter(appBannerInfinitePagerAdapter);

                        if (!arrAppBannerList.isEmpty() && vh.pagerAppBannerContent.getAdapter() != null) {
                            int virtualCurrentItem = vh.pagerAppBannerContent.getAdapter().getCount() / 2;
                            vh.pagerAppBannerContent.setCurrentItem(virtualCurrentItem - virtualCurrentItem % arrAppBannerList.size()); //fake page for deciding initial real position
                        }

                        vh.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                        vh.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                        // view log save
                        AppBannerRealPosition = 0;
                        CRentalListFragment.this.saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                        vh.pagerAppBannerContent.startAutoScroll();
                    } else {
                        vh.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                    }

                }else if ("category".equals(cRental.id)) {

                    vh.llEmptyView.setVisibility(View.GONE);
                    if(null != vh.imgDiv){
                        vh.imgDiv.setVisibility(View.VISIBLE);
                    }
                    vh.llAppBannerBase.setVisibility(View.GONE);
                    vh.llRentalBase.setVisibility(View.GONE);

                } else {

                    // Rows with an empty id are skipped here and keep whatever the recycled view
                    // showed before.
                    if (!"".equals(cRental.id)) {

                        vh.llAppBannerBase.setVisibility(View.GONE);
                        vh.llRentalBase.setVisibility(View.VISIBLE);
                        // Each timestamp keeps only the text before its first "T", and the two
                        // parts are joined with " ~ ".
                        String regDate = cRental.start_date.split("T")[0] + " ~ " + cRental.end_date.split("T")[0];
                        vh.tvSubject.setText(cRental.title);
                        vh.tvDueDate.setText(regDate);
                        if (cRental.showApplyCount){
                            vh.tvCntApply.setVisibility(View.VISIBLE);
                            // Counts from 1 to 99999 show as numbers, zero or below shows "0", and
                            // larger values show the str_over_99999 string; for example, 100000
                            // gives that string. Views and replies below follow the same rule.
                            if (99999 >= cRental.apply_count && cRental.apply_count > 0) {
                                vh.tvCntApply.setText(String.valueOf(cRental.apply_count));
                            } else if (cRental.apply_count <= 0) {
                                vh.tvCntApply.setText("0");
                            }else{
                                vh.tvCntApply.setText(R.string.str_over_99999);
                            }
                        }else{
                            vh.tvCntApply.setVisibility(View.GONE);
                        }

                        if (99999 >= cRental.view_count && cRental.view_count > 0) {
                            vh.tvCntVisit.setText(String.valueOf(cRental.view_count));
                        } else if (cRental.view_count <= 0) {
                            vh.tvCntVisit.setText("0");
                        }else{
                            vh.tvCntVisit.setText(R.string.str_over_99999);
                        }
                        if (99999 >= cRental.reply_count && cRental.reply_count > 0) {
                            vh.tvCntRepply.setText(String.valueOf(cRental.reply_count));
                        } else if (cRental.reply_count <= 0) {
                            vh.tvCntRepply.setText("0");
                        }else{
                            vh.tvCntRepply.setText(R.string.str_over_99999);
                        }
                        if (cRental.use_reply_flag) {
                            vh.tvCntRepply.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the reply count's space, so the row
                            // layout does not shift.
                            vh.tvCntRepply.setVisibility(View.INVISIBLE);
                        }
                        int price = cRental.monthly_rental_fee;
                        // Grouping follows the default locale; for example, 35000 shows as
                        // "35,000" in an English locale.
                        vh.tvProductSellingPrice.setText(String.format(Locale.getDefault(), "%,d", price));

                        // Thumbnail.
                        if (null != cRental.image_path && !cRental.image_path.isEmpty()) {
                            mImageDownloader.downloadByGlide(getActivity(),cRental.image_path, vh.ivRentalThumb, R.drawable.event_list_default_img);
                        }else{
                            vh.ivRentalThumb.setImageResource(R.drawable.event_list_default_img);
                        }
                    } // else item is invalid.
                }
                // Set only in the general branch, including banner and category rows of longer
                // lists. onItemClick then skips banners by their flag.
                vh.mCRental = cRental;
            }
        }
    }

    /**
     * Casts the host to RentalSearchActivity only when the query has a non-empty keyword, so
     * keyword queries are expected to run inside that activity. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private final Handler mSearchResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what)  {
                case MSG_RENTAL_SEARCH_VIEW_RESULT_VISIBLE:
                    String keyword = mQuery.getKeyword();
                    if (null != keyword && !keyword.isEmpty() && getActivity() != null) {
                        ((RentalSearchActivity)getActivity()).setEmptyView(keyword);
                    }
                    break;

                case MSG_RENTAL_SEARCH_VIEW_RESULT_GONE:
                    String sch_keyword = mQuery.getKeyword();
                    if (null != sch_keyword && !sch_keyword.isEmpty() && getActivity() != null) {
                        ((RentalSearchActivity)getActivity()).setGoneEmptyView();
                    }
                    break;

            }

            return false;
        }
    });
    private void saveAppBanerInfo(ArrayList<CEvent> arrAppBannerList, int position){
        // A position at or past the list size is ignored. Otherwise that banner is marked visible
        // and the whole list is stored as JSON, under a key built from the first banner's
        // displayBoardKey.
        if (arrAppBannerList.size() > position) {
            arrAppBannerList.get(position).isBannerVisible = true;
            mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + arrAppBannerList.get(0).displayBoardKey, sGson.toJson(arrAppBannerList));
            // log save

            try {
                if (getActivity() != null) {
                    // Sends a view log marked "V" for the banner at this position. Any exception
                    // is caught and logged, so a logging failure does not interrupt binding or
                    // paging.
                    new SendAppBannerLogHelper(getCoroutineContext(), getActivity(), arrAppBannerList.get(position), "V").launchSendAppBannerLog();
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Updates the parent's subtitle first. Detaching and then attaching keeps the retained
     * instance and its mQuery, but rebuilds the view through onCreateView and the later callbacks,
     * which create a new adapter.
     */
    private void refreshFragment(){
        FragmentActivity activity = getActivity();
        if (null != activity) {
            CommunityMainFragment communityMainFragment = (CommunityMainFragment) activity.getSupportFragmentManager().findFragmentByTag("CommunityMainFragment");
            if (null != mQuery && null != communityMainFragment) {
                communityMainFragment.setChangeSubTitle(mQuery.getFullTitle());
            }
        }

        FragmentManager mFragmentManager = getFragmentManager();

        if (null != mFragmentManager) {
            FragmentTransaction tr = mFragmentManager.beginTransaction();
            tr.detach(CRentalListFragment.this).attach(CRentalListFragment.this);
            // we handle new FragmentTransaction mannually.
            fragmentTransactionCommit(mFragmentManager, tr);
        }
    }
    /**
     * Hands the transaction and manager to fragmentTransactionHandler and sends it message 1 after
     * 1 ms, leaving the commit to that handler.
     */
    private void fragmentTransactionCommit(FragmentManager mFragmentManager, FragmentTransaction tr) {
        fragmentTransactionHandler.setFragmentTransaction(tr);
        fragmentTransactionHandler.setFragmentManager(mFragmentManager);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
    }

    @Override
    public String getScreenNameForEventLog() {
        // The screen name is a fixed prefix plus the log title, or else the full title, or else
        // the rental subtitle with a fixed suffix when neither is set.
        if (fullTitleLog != null) {
            return getResources().getString(R.string.google_log_community_3) + fullTitleLog;
        }else if(fullTitle !=null) {
            return getResources().getString(R.string.google_log_community_3) + fullTitle;
        }else{

            return getResources().getString(R.string.google_log_community_3) + getResources().getString(R.string.rental_subtitle) +"목록";
        }
    }
}
