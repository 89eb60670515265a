/*
 * Shows the user's shop notices in a pull-to-refresh list that is fed by a cursor loader and
 * filtered by a query. The query and the show-list flag arrive as arguments from newInstance, or
 * from the saved state, and onCreate reads them. onResume creates the inner adapter, which applies
 * the current query as its filter, and attaches it to the list only while bShowList is true. The
 * cursor's first row is a header with category tabs and totals; tapping a tab rewrites the query's
 * category and reapplies the query. Scroll position is saved on pause and after a refresh, then
 * restored once the list has laid out or new data has loaded.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.MyPageShopNoticeCursorAdapter;
import com.zalvivo.renewal.data.dao.MyPageShopNoticeDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

/**
 * Handles row clicks for its own list; onItemClick casts the host activity to MyPageMainActivity2,
 * so it assumes it is hosted by that activity.
 */
public class MyPageShopNoticeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "MyPageShopNoticeListFragment";

    private PullToRefreshListView mListView = null;
    private MyPageShopNoticeCursorAdapter mAdapter;

    private MyPageShopNoticeCursorAdapter.Query mQuery;
    /**
     * Set by moveToChildList before opening ChildListActivity; onResume clears it and refreshes
     * the list if SaybebeApplication.isHaveCard is true.
     */
    private boolean moveToRegisterCode = false;
    /**
     * Decides whether onResume attaches the adapter; onDestroyView sets it back to true.
     */
    private boolean bShowList;
    /**
     * First visible position and its pixel offset, captured in onPause and restored in onResume.
     */
    private int index, top;
    /**
     * A separate position pair captured just before a refresh and restored in onLoadFinished, so a
     * refresh and a pause do not overwrite each other's saved position.
     */
    private int indexBeforeRefresh, topBeforeRefresh;

    private MyPageShopNoticeDao mMyPageShopNoticeDao;
    private Handler mHandler;
    public MyPageShopNoticeListFragment() {
        // A retained instance keeps mAdapter and the saved positions across configuration changes,
        // while the view is rebuilt; this is why onDestroyView detaches the adapter and onResume
        // reattaches it.
        setRetainInstance(true);
    }

    /**
     * Packs the query's bundle, a subtitle and the show-list flag into the fragment arguments;
     * onCreate reads back only "query" and "showList".
     */
    public static MyPageShopNoticeListFragment newInstance(MyPageShopNoticeCursorAdapter.Query arg, String title, boolean showList) {
        MyPageShopNoticeListFragment f = new MyPageShopNoticeListFragment();

        Bundle b = new Bundle();
        b.putBundle("query", arg.getBundle());
        b.putString("subTitle", title);
        b.putBoolean("showList", showList);
        f.setArguments(b);

        return f;
    }

    public MyPageShopNoticeCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * An empty or null category becomes "all", so changeSelector highlights the All tab; mHandler
     * must already exist, so this can only run after onCreate.
     */
    public void changeQuery(MyPageShopNoticeCursorAdapter.Query query) {
        mQuery = query;
        this.category = query.getCategory();
        if(category == null || category.isEmpty()) {
            category = "all";
        }
        reload();
    }
    /**
     * Acts only on a change from false to true; calling onResume again attaches the adapter, which
     * was skipped while bShowList was false.
     */
    public void changeShowList(boolean showList) {
        if(showList && bShowList != true) {
            bShowList = true;
            onResume();
        }
    }
    private void reload() {
        // Posting to the main-looper handler runs setFilter on the UI thread; it does nothing if
        // onResume has not yet created the adapter.
        mHandler.post(() -> {
            if(mAdapter !=null)
                mAdapter.setFilter(mQuery);
        });
    }
    private String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        moveToRegisterCode = false;

        View view = inflater.inflate(R.layout.post_list, container, false);

        // listview (plv: pull to refresh view)
        mListView = view.findViewById(R.id.listview);
        // A pull gesture refreshes the data but keeps the current scroll spot through
        // refreshListViewKeepLocation.
        mListView.setOnRefreshListener(plv -> {
            Log.d(TAG, "onRefresh.. ");
            if (mAdapter != null) {
                refreshListViewKeepLocation();
            }
        });
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // Builds the empty view in code, with an alert icon above centred text; ListView shows it
        // only when the adapter reports zero rows.
        LinearLayout emptyview = new LinearLayout(mListView.getContext());
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyview.setOrientation(LinearLayout.VERTICAL);
        //텍스트
        TextView mTextViewNoItem = new TextView(mListView.getContext());
        mTextViewNoItem.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null), null, null);
        mTextViewNoItem.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        mTextViewNoItem.setTextColor(getResources().getColor(R.color.text_list_empty, null)); // Set text color
        mTextViewNoItem.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        mTextViewNoItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextViewNoItem.setText(getResources().getString(R.string.desc_no_reg_shop_notice));
        mTextViewNoItem.setGravity(Gravity.CENTER);
        emptyview.addView(mTextViewNoItem); // Manually setting a text // 빈 화면 view

        mListView.getRefreshableView().setEmptyView(emptyview);

        ListView actualListView = mListView.getRefreshableView();
        actualListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Saved state is read before the arguments because onSaveInstanceState writes the same
        // "query" and "showList" keys, so a category picked from a tab survives recreation.
        Bundle args = savedInstanceState;
        if (args == null)
            args = getArguments();

        if (args != null) {
            mQuery = new MyPageShopNoticeCursorAdapter.Query(args.getBundle("query"));
            // When the flag is absent, the list is shown by default.
            bShowList = args.getBoolean("showList", true);

            this.category = mQuery.getCategory();
            if(category == null || category.isEmpty()) {
                category = "all";
            }
        }

        // The DAO needs an attached activity; bindView uses it to turn each cursor row into a
        // Notice.
        if(getActivity() != null)
            mMyPageShopNoticeDao = new MyPageShopNoticeDao(getActivity());
        // Used by reload to post filter changes on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // For example, cEventId "123" parses to 123, which is positive, so the order page may
            // open if bShowList is true; a null or non-numeric id throws NumberFormatException,
            // which is caught, so nothing happens and the id is left as it was.
            long iEvent = Long.parseLong(SaybebeApplication.cEventId);
            if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty() && Long.valueOf(iEvent) > 0 && bShowList) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    boolean isAuthenticated = false;
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        // Only a BaseActivity can report authentication; for any other host
                        // isAuthenticated stays false and no order page opens.
                        isAuthenticated = baseActivity.moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    }
                    if (isAuthenticated) {
                        Intent enableCommonCEventShoppingIntent = new Intent(activity, CEventShoppingOrderActivity.class);
                        getAppInitInfoFromPreferences();
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                            // The order URL is the goodsUrl from the app init info with the event
                            // id appended, for example goodsUrl followed by "123".
                            enableCommonCEventShoppingIntent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId);

                            moveToShoppingDetailPage(enableCommonCEventShoppingIntent, Const.MY_SHOPING_TAB_ORDER, false, true);
                        }
                    }
                    // Cleared whether or not authentication passed, so the pending event id is
                    // handled at most once; it is not cleared when there is no activity.
                    SaybebeApplication.cEventId = null;
                }
            }
        } catch (NumberFormatException nfe){
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        FragmentActivity activity = getActivity();
        if(mQuery != null) {
            // Queries whose text contains "section=shopping" hide the ad banner; the activity is
            // cast to BaseActivity here without a check.
            if(mQuery.toString().contains("section=shopping")) {
                if( activity != null) {
                    ((BaseActivity) activity).setAdBannerVisibility(false);
                }
            }
        }

        // Created once per fragment instance and reused when the view is rebuilt, because the
        // instance is retained.
        if (mAdapter == null && activity != null) {
            mAdapter = new MyPageShopNoticeAdapter(activity, LoaderManager.getInstance(this));
        }

        if(bShowList) {
            if (mListView != null) {
                // A freshly inflated ListView has no adapter, so this reattaches the retained
                // adapter after each view rebuild.
                if(mListView.getRefreshableView().getAdapter() == null && mAdapter != null)
                    mListView.getRefreshableView().setAdapter(mAdapter);
            }
        }

        if(mListView != null) {
            // Exceptions while restoring are swallowed; resetting the pair to zero stops a later
            // onResume without a pause in between from jumping back to the old spot.
            mListView.postDelayed(() -> {
                try {
                    // The position is restored unless both index and top are zero, which is
                    // already the top of the list. The 200
                    // ms delay gives the list time to lay out after the adapter is attached.
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        index = 0;
                        top = 0;
                    }
                } catch (Exception e) {

                }
            }, 200);
        }

        // True only when returning from ChildListActivity opened by moveToChildList.
        if(moveToRegisterCode) {
            moveToRegisterCode = false;
            if(SaybebeApplication.isHaveCard == true)
                refreshListViewKeepLocation();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mListView != null) {
            // For example, if row 5 is the first visible row and sits 40 px above the list top,
            // index becomes 5 and top becomes -40.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            // Without any child view the offset falls back to 0.
            top = (v == null) ? 0 : v.getTop();
        }

        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        if (mListView != null) {
            // Detaches the retained adapter from the old ListView before that view is dropped.
            mListView.getRefreshableView().setAdapter(null);
        }
        // Ensures the next view created for this instance shows the list.
        bShowList = true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");

        outState.putBoolean("showList", bShowList);
        // Relies on mQuery having been set in onCreate from the arguments or saved state.
        outState.putBundle("query", mQuery.getBundle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the ViewHolder set in newView; the header row, whose id is "is_total_count",
        // is ignored.
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            Notice notice = ((ViewHolder) tag).notice;
            if (notice != null) {
                Log.e(TAG, notice.toString());
                if ("is_total_count".equals(notice.id))
                    return;

                FragmentActivity activity = getActivity();
                if (activity != null){
                    ((MyPageMainActivity2) activity).moveToSelectedShopNotice(notice);
                }
            }
        }
    }

    private void moveToChildList() {
        moveToRegisterCode = true;
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        startActivity(intent);
    }

    private void changeShopNoticeCategory(String category){
        // Taps are ignored while the adapter is waiting; otherwise the category is set, the start
        // value is cleared, and changeQuery reapplies the query.
        if(mAdapter.isWaiting()){
            // Do nothing.
        } else {
            mQuery.setCategory(category);
            mQuery.setStart(null);
            changeQuery(mQuery);
        }
    }

    private void deleteShopNotice(Notice notice, String category){
        DelShopNoticeItemTask delTask;
        // Runs the delete in the background with a loading message that the user cannot cancel.
        delTask = new DelShopNoticeItemTask(getActivity(), notice, category);
        delTask.setMessage(getString(R.string.loading_term));
        delTask.setCancelable(false);
        delTask.execute();
    }

    /**
     * Static, so it holds no reference to the fragment; it builds its own DAO from the activity it
     * is given.
     */
    private static class DelShopNoticeItemTask extends BaseAsyncTask<Void, Void, ArrayList<Notice>> {
        private final MyPageShopNoticeDao mMyPageShopNoticeDao;
        private final Notice notice;
        private final String category;

        public DelShopNoticeItemTask(FragmentActivity activity, Notice notice, String category) {
            super(activity);
            mMyPageShopNoticeDao = new MyPageShopNoticeDao(activity);
            this.notice = notice;
            this.category = category;
        }
        @Override
        protected void onPostExecute(ArrayList<Notice> result) {
            super.onPostExecute(result);

            // A non-null result makes the host activity refresh its pager; a null result leaves
            // the screen unchanged.
            if (result != null) {
                ((MyPageMainActivity2) getActivity()).NotifyViewPager();
            }
        }
        @Override
        protected ArrayList<Notice> doInBackground(Void... args) {
            return mMyPageShopNoticeDao.DelShopNoticeList(notice, category);
        }
    }
    /**
     * Saves the first visible position and offset into the refresh pair, then asks the adapter to
     * reload; onLoadFinished restores them, for example row 7 at -12 px.
     */
    private void refreshListViewKeepLocation(){
        if(mAdapter != null && mListView != null) {
            View v = mListView.getRefreshableView().getChildAt(0);
            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = (v == null) ? 0 : v.getTop();
            if(mAdapter!=null) mAdapter.refresh();
        }
    }

    /**
     * Caches the row's views; notice is filled in bindView and read by onItemClick to find the
     * tapped item.
     */
    static class ViewHolder {
        public FrameLayout linearBaseLayout;
        public TextView tvRegistration, tvNoticeMsg;
        public ImageView ivShoppingThumb;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public ImageView imgDivLine;
        public TextView txtDeleteNotice;

        public HorizontalScrollView hsMyPageStateBase;
        public LinearLayout linearMyPageStateBase;
        public TextView tv_category_all, tv_category_order ;
        public TextView tv_category_event, tv_category_qna;
        public ImageView imgSoldOutDim;
        public FrameLayout img_frame = null;
        public TextView txtNoticeDescription ;
        public Notice notice = null;

        public ViewHolder(View v) {
            linearBaseLayout = v.findViewById(R.id.linear_event_base_layout);
            tvRegistration = v.findViewById(R.id.tv_product_duedate);
            tvNoticeMsg = v.findViewById(R.id.tv_notice_msg);
            ivShoppingThumb = v.findViewById(R.id.iv_shopping_thumb);
            linearEmptyView = v.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = v.findViewById(R.id.tv_empty_message);
            imgDivLine = v.findViewById(R.id.img_div_line);
            txtDeleteNotice = v.findViewById(R.id.tv_delete_notice);

            hsMyPageStateBase = v.findViewById(R.id.hs_my_page_state_base);
            linearMyPageStateBase = v.findViewById(R.id.linear_my_page_state_base);
            tv_category_all = v.findViewById(R.id.tv_category_all);
            tv_category_order = v.findViewById(R.id.tv_category_order);
            tv_category_event = v.findViewById(R.id.tv_category_event);
            tv_category_qna = v.findViewById(R.id.tv_category_qna);
            imgSoldOutDim = v.findViewById(R.id.img_sold_out_dim);
            txtNoticeDescription = v.findViewById(R.id.tv_notice_description);
        }
    }

    /**
     * An inner class, so it reads the fragment's list, saved refresh position, current category
     * and DAO directly.
     */
    class MyPageShopNoticeAdapter extends MyPageShopNoticeCursorAdapter {
        public static final String TAG = "MyPageShopNoticeCursorAdapter";

        private final ImageDownloader mImageDownloader;
        private final FragmentActivity activity;
        private final LayoutInflater mInflater;

        public MyPageShopNoticeAdapter(Context context, LoaderManager manager) {
            super(context, manager);
            activity = MyPageShopNoticeListFragment.this.getActivity();
            // Applies the fragment's query at construction, so the first load already uses the
            // current category.
            setFilter(MyPageShopNoticeListFragment.this.mQuery);
            Log.d(TAG, "MyPageShopNoticeCursorAdapter:");

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
            super.onLoadFinished(loader, c);

            if (mListView != null) {
                // Posted so the restore happens after the list has taken the new cursor; a saved
                // pair of 0 and 0 is left alone because it is already the top, and errors are
                // swallowed.
                mListView.post(() -> {
                    try {
                        if (indexBeforeRefresh == 0 && topBeforeRefresh == 0) {
                        } else {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                        }
                    } catch (Exception e) {
                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public Cursor swapCursor(Cursor newCursor) {
            if (mListView != null) {
                // Each new cursor updates the last-updated label and ends the pull-to-refresh
                // spinner before the cursor is swapped in.
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }

            return super.swapCursor(newCursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            View view = mInflater.inflate(R.layout.mypage_shop_notice_list_item, parent, false);
            // The holder is stored as the tag so bindView and onItemClick can find it.
            view.setTag(new ViewHolder(view));

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final FragmentActivity activity = getActivity();
            ViewHolder holder = (ViewHolder) view.getTag();

            if(holder == null){
                Log.d(TAG, "bindView empty view? just return");
                return ;
            }

            int position = cursor.getPosition();
            // A null Notice leaves the recycled row exactly as it was.
            Notice item = MyPageShopNoticeListFragment.this.mMyPageShopNoticeDao.buildObject(cursor);

            if(item != null) {
                // Row 0 is the header: it shows the tab bar, hides normal notice content and
                // pushes the totals to the host activity.
                if(position == 0 ) { // total count
                    holder.hsMyPageStateBase.setVisibility(View.VISIBLE);
                    holder.linearMyPageStateBase.setVisibility(View.VISIBLE);
                    holder.linearBaseLayout.setVisibility(View.GONE);
                    if(activity != null) {
                        try {
                            ((MyPageMainActivity2) activity).setTotalCounts(item.orderGoodsCnt, item.wishGoodsCnt, item.recentGoodsCnt, item.couponCnt, item.shopNoticeNewCnt, item.showShopNoticeNewIcon);
                        }  catch (Exception e) {
                            // activity가 MyPageMainActivity2 가 아닐때 발생할 수 있음. 아무 작업 안함
                        }
                    }
                    // Highlights the tab matching the fragment's current category.
                    changeSelector(MyPageShopNoticeListFragment.this.category, holder);

                    holder.tv_category_all.setOnClickListener((v) -> changeShopNoticeCategory("all"));
                    holder.tv_category_order.setOnClickListener((v) -> changeShopNoticeCategory("order"));
                    holder.tv_category_event.setOnClickListener((v) -> changeShopNoticeCategory("event"));
                    holder.tv_category_qna.setOnClickListener((v) -> changeShopNoticeCategory("qna"));

                    // Disables the header bar when the row is the count row, or when the adapter
                    // reports no rows.
                    if(getCount() >= 1) {
                        if(item.id.equals("is_total_count")) {
                            holder.linearMyPageStateBase.setClickable(false);
                            holder.linearMyPageStateBase.setEnabled(false);
                        }
                    }else{
                        holder.linearMyPageStateBase.setClickable(false);
                        holder.linearMyPageStateBase.setEnabled(false);
                    }

                    // Gives the bar a listener that does nothing, so taps on it have no effect.
                    holder.linearMyPageStateBase.setOnClickListener((v) -> {
                        // intentionally empty
                    });
                    holder.hsMyPageStateBase.setClickable(true);
                } else {
                    holder.hsMyPageStateBase.setVisibility(View.GONE);
                    holder.linearMyPageStateBase.setVisibility(View.GONE);
                }


                // Only when the header is the sole row, for example getCount() of 1 and id
                // "is_total_count", the empty message and icon are shown inside the header row.
                if((getCount() <= 1) && ("is_total_count".equals(item.id))) { // Do not exist posting
                    if(holder.imgDivLine != null){
                        holder.imgDivLine.setVisibility(View.GONE);
                    }
                    holder.linearEmptyView.setVisibility(View.VISIBLE);
                    holder.linearBaseLayout.setVisibility(View.GONE);

                    String message = MyPageShopNoticeListFragment.this.getResources().getString(R.string.desc_no_reg_shop_notice);
                    Drawable emptyIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
                    holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, emptyIcon, null, null);
                    holder.txtEmptyMessage.setText(message);
                } else {
                    holder.linearEmptyView.setVisibility(View.GONE);
                    if(holder.imgDivLine != null){
                        holder.imgDivLine.setVisibility(View.VISIBLE);
                    }
                }

                // Every row except the count row is filled as a notice with thumbnail, text, date
                // and delete button.
                if(!("is_total_count".equals(item.id))) {
                    holder.linearBaseLayout.setVisibility(View.VISIBLE);

                    view.setBackgroundResource(R.drawable.listview_item_background);
                    // A missing image path shows the default thumbnail; otherwise Glide loads it
                    // with the same default as placeholder.
                    if (item.imgPath == null || item.imgPath.isEmpty()) {
                        holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                    } else {
                        mImageDownloader.downloadByGlide(context, item.imgPath, holder.ivShoppingThumb, R.drawable.event_list_default_img);
                    }
                    holder.tvNoticeMsg.setText(item.text);
                    // Type code 6 shows three lines of text and hides the description; any other
                    // type shows two lines and the description.
                    if(item.typeCd == 6){
                        holder.tvNoticeMsg.setLines(3);
                        holder.txtNoticeDescription.setVisibility(View.GONE);
                    }else{
                        holder.tvNoticeMsg.setLines(2);
                        holder.txtNoticeDescription.setVisibility(View.VISIBLE);
                    }

                    holder.txtNoticeDescription.setText(item.description);

                    String dateTime = item.time;
                    String registeredTime;

                    // The stored time is read with the year-month-day hour-minute format and shown
                    // as a relative date.
                    registeredTime = DateHelper.getRelativeDateTimeString(dateTime, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM);
                    holder.tvRegistration.setText(registeredTime);
                    holder.txtDeleteNotice.setVisibility(View.VISIBLE);
                    // The delete captures this row's notice and the category current at bind time.
                    holder.txtDeleteNotice.setOnClickListener(v -> {
                        MyPageShopNoticeListFragment.this.deleteShopNotice(item, MyPageShopNoticeListFragment.this.category);
                    });
                    holder.tvRegistration.setVisibility(View.VISIBLE);
                }

                // Stored so a click on this row can tell which notice it shows.
                holder.notice = item;
            }
        }

        /**
         * Marks exactly one tab as selected for the four known categories; for "event" and "qna"
         * the bar scrolls to its right end so that tab is in view, and any other value changes
         * nothing.
         */
        private void changeSelector(String category, ViewHolder holder){
            if("all".equalsIgnoreCase(category)){
                holder.tv_category_all.setSelected(true);
                holder.tv_category_order.setSelected(false);
                holder.tv_category_event.setSelected(false);
                holder.tv_category_qna.setSelected(false);
            }
            else if("order".equalsIgnoreCase(category)){
                holder.tv_category_all.setSelected(false);
                holder.tv_category_order.setSelected(true);
                holder.tv_category_event.setSelected(false);
                holder.tv_category_qna.setSelected(false);
            }
            else if("event".equalsIgnoreCase(category)){
                holder.tv_category_all.setSelected(false);
                holder.tv_category_order.setSelected(false);
                holder.tv_category_event.setSelected(true);
                holder.tv_category_qna.setSelected(false);
                holder.hsMyPageStateBase.fullScroll(View.FOCUS_RIGHT);
            }
            else if("qna".equalsIgnoreCase(category)){
                holder.tv_category_all.setSelected(false);
                holder.tv_category_order.setSelected(false);
                holder.tv_category_event.setSelected(false);
                holder.tv_category_qna.setSelected(true);
                holder.hsMyPageStateBase.fullScroll(View.FOCUS_RIGHT);
            }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns null rather than a screen name for the event log.
        return null;
    }
}
