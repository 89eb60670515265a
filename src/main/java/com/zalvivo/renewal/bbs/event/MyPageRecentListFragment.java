/*
 * Shows the user's recently viewed goods in a pull-to-refresh list that is backed by a
 * loader-driven cursor adapter, and sends taps either to an order screen or to a guide dialog.
 * onCreateView builds the list and its empty view, while onResume creates the adapter once and
 * attaches it only while bShowList is true. The adapter binds each cursor row into a ViewHolder,
 * and row 0 also carries the user header and the totals passed to the host activity. Two pairs of
 * fields keep the scroll position: index/top across pause and resume, and
 * indexBeforeRefresh/topBeforeRefresh across a reload; each pair is restored once and then reset
 * to zero. Deletions run in DelRecentItemTask, and on success the host activity is asked to
 * refresh its pager.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.MyPageRecentCursorAdapter;
import com.zalvivo.renewal.data.adapter.MyPageRecentCursorAdapter.Query;
import com.zalvivo.renewal.data.dao.MyPageRecentDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.Locale;

/**
 * Handles taps on its own rows through onItemClick, which reads the bound item back from the row's
 * ViewHolder tag.
 */
public class MyPageRecentListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "MyPageRecentListFragment";

    /**
     * Created once in onResume and then reused; because the instance is retained, it outlives any
     * single list view and is reattached to each new one.
     */
    private MyPageRecentCursorAdapter mAdapter;

    /**
     * Null until onCreateView runs, and replaced each time a new view is inflated.
     */
    private PullToRefreshListView mListView = null;

    // for save position
    private int index;
    /**
     * Pixel offset of the first visible row's top edge, paired with index; both are saved in
     * onPause and restored 200 ms after onResume.
     */
    private int top;
    /**
     * Set by refreshListViewKeepLocation just before a reload and consumed in the adapter's
     * onLoadFinished, so the list returns to the same row once new data arrives.
     */
    private int indexBeforeRefresh;
    private int topBeforeRefresh;

    /**
     * Gates whether onResume attaches the adapter; it comes from the arguments or saved state
     * (default true) and is forced back to true in onDestroyView.
     */
    private boolean bShowList;

    private Query mQuery;

    /**
     * Turns cursor rows into MypageInfo objects in bindView; it stays null if no activity was
     * attached when onCreate ran.
     */
    private MyPageRecentDao mMyPageRecenthDao;

    /**
     * Bound to the main looper, so work posted through it, such as reload's filter change, runs on
     * the UI thread.
     */
    private Handler mHandler;

    /**
     * Set when the user leaves for the child list; onResume clears it and reloads the list only if
     * SaybebeApplication.isHaveCard is then true.
     */
    private boolean moveToRegisterCode = false;

    public MyPageRecentListFragment() {
        // A retained instance keeps every field, including mAdapter and the saved scroll
        // positions, across configuration changes, and onCreate is not run again for it.
        setRetainInstance(true);
    }

    /**
     * The keys written here ("query", "showList") are the ones onCreate reads back when no saved
     * state exists.
     */
    public static MyPageRecentListFragment newInstance(Query query, String subTitle, boolean showList) {
        MyPageRecentListFragment fragment = new MyPageRecentListFragment();

        Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());
        bundle.putString("subTitle", subTitle);
        bundle.putBoolean("showList", showList);
        fragment.setArguments(bundle);

        return fragment;
    }

    public Query getQuery() {
        return mQuery;
    }

    /**
     * If the adapter does not exist yet, the new query is picked up when onResume constructs it,
     * because the adapter constructor calls setFilter(mQuery).
     */
    public void changeQuery(Query query) {
        mQuery = query;
        reload();
    }

    /**
     * Acts only on a false-to-true change; onResume is called directly so the adapter is attached
     * now, and the ad-banner check and scroll restore also run again.
     */
    public void changeShowList(boolean showList) {
        if (showList && !this.bShowList) {
            this.bShowList = showList;
            onResume();
        }
    }

    private void reload() {
        // The filter is applied on the main thread after any work already queued; with no adapter
        // yet, nothing happens here.
        mHandler.post(() -> {
            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);

        // Each new view starts with the flag cleared, so a reload on resume happens only after
        // moveToChildList sets it again.
        moveToRegisterCode = false;

        View view = inflater.inflate(R.layout.post_list, container, false);

        mListView = view.findViewById(R.id.listview);

        // The cast picks the single-method OnRefreshListener type for the lambda; a pull only
        // reloads once an adapter exists.
        mListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>)refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            if (mAdapter != null) {
                refreshListViewKeepLocation();
            }
        });

        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        // register the selected/clicked item
        mListView.getRefreshableView().setOnItemClickListener(this);

        // This layout becomes the ListView's empty view, showing the alert icon and the "no recent
        // product" text that bindView also uses when only the count row is present.
        LinearLayout footerView = new LinearLayout(mListView.getContext());

        // set params for footerview
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        footerView.setLayoutParams(params);
        footerView.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(mListView.getContext());

        Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        textView.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(getResources().getString(R.string.desc_no_reg_recent_product));
        textView.setGravity(Gravity.CENTER);

        footerView.addView(textView);
        // ListView shows this view instead of rows whenever the attached adapter reports zero
        // items.
        mListView.getRefreshableView().setEmptyView(footerView);

        // Single-choice mode lets the ListView track one checked row.
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // With no saved state (first creation), the newInstance arguments are read instead; after
        // recreation, the values written by onSaveInstanceState are read.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            mQuery = new Query(savedInstanceState.getBundle("query"));
            // Defaults to true when the key is absent, so the list shows unless the caller said
            // otherwise.
            bShowList = savedInstanceState.getBoolean("showList", true);
        }

        if (getActivity() != null) {
            mMyPageRecenthDao = new MyPageRecentDao(getActivity());
        }

        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Continues only for a non-empty id that parses to a positive number while the list is
            // shown; a non-numeric id throws before the id is cleared and lands in the catch
            // below.
            if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()
                    && Long.parseLong(SaybebeApplication.cEventId) > 0 && this.bShowList) {
                FragmentActivity activity = getActivity();

                if (activity != null) {
                    boolean valid = false;

                    if (activity instanceof BaseActivity) {
                        // The boolean result gates navigation; on a host that is not a
                        // BaseActivity, valid stays false and nothing opens.
                        valid = ((BaseActivity)activity).moveToAuthenticateMobile(true, true, false,
                                getString(R.string.agree_term_required_6), null);
                    }

                    if (valid) {
                        Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                        // This loads appInitInfo so that goodsUrl is available; the event id is
                        // appended to it to build the order URL. Without init info nothing opens.
                        getAppInitInfoFromPreferences();
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                            intent.putExtra("shopping_order_url",
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl
                                            + SaybebeApplication.cEventId);
                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                        }
                    }

                    // Cleared whenever an activity is present, whether or not the order screen
                    // opened, so a given id is acted on once.
                    SaybebeApplication.cEventId = null;
                }
            }
        } catch (NumberFormatException exception) {
            Log.printStackTraceByException(exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        FragmentActivity fragmentActivity = getActivity();

        // A substring test on the query's string form; when it matches, the host is cast to
        // BaseActivity to hide the ad banner.
        if (mQuery != null && mQuery.toString().contains("section=shopping") && fragmentActivity != null) {
            ((BaseActivity)fragmentActivity).setAdBannerVisibility(false);
        }

        // Built once and kept; later resumes reuse the same adapter and its loader instead of
        // starting a new one.
        if (mAdapter == null && fragmentActivity != null) {
            mAdapter = new MyPageRecentAdapter(fragmentActivity, LoaderManager.getInstance(this));
        }

        if (bShowList) {
            // Attaches only when the list has no adapter, which is the case after onDestroyView
            // cleared it or on the first resume of a new view.
            if (mListView != null && mListView.getRefreshableView().getAdapter() == null && mAdapter != null) {
                mListView.getRefreshableView().setAdapter(mAdapter);
            }
        }

        if (mListView != null) {
            // The 200 ms delay lets the list lay out its rows first; (0, 0) means nothing was
            // saved, and the fields are zeroed after use so the position is restored only once.
            mListView.postDelayed(() -> {
                try {
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        index = 0;
                        top = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 200);
        }

        // True only after moveToChildList; reloading here keeps the scroll position through
        // refreshListViewKeepLocation.
        if(moveToRegisterCode) {
            moveToRegisterCode = false;
            if (SaybebeApplication.isHaveCard) {
                refreshListViewKeepLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mListView != null) {
            // Example: if the first visible row is 5 and it is scrolled 40 px off the top, the
            // saved values are index 5 and top -40, later passed to setSelectionFromTop(5, -40).
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View view = mListView.getRefreshableView().getChildAt(0);
            top = (view == null) ? 0 : view.getTop();
        }
        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        if (mListView != null) {
            // Detaches the retained adapter from the view being destroyed; onResume attaches it to
            // the next view.
            mListView.getRefreshableView().setAdapter(null);
        }
        // Resets to true, so a recreated view shows the list no matter what changeShowList last
        // set.
        this.bShowList = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Written under the same keys that onCreate reads, so state survives recreation.
        outState.putBoolean("showList", this.bShowList);
        outState.putBundle("query", mQuery.getBundle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the ViewHolder set in newView; bindView stores the row's item in its Mypage
        // field.
        Object tag = view.getTag();

        if (tag instanceof ViewHolder) {
            MypageInfo myPageRecentItem = ((ViewHolder)tag).Mypage;
            if (myPageRecentItem != null) {
                // The "is_total_count" row holds only the header and totals, so taps on it are
                // ignored.
                if ("is_total_count".equals(myPageRecentItem.goodsNo)) {
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    boolean valid = false;
                    if (activity instanceof BaseActivity) {
                        valid = ((BaseActivity)activity).moveToAuthenticateMobile(true, true, false,
                                getString(R.string.agree_term_required_6), null);

                    }

                    // && binds tighter than ||, so this matches "ongoing", or "end" with
                    // useLimitEa; for example, "end" with useLimitEa false falls through to the
                    // limitedGoods test and does nothing.
                    if ("ongoing".equals(myPageRecentItem.goodsStatus)
                            || "end".equals(myPageRecentItem.goodsStatus) && myPageRecentItem.useLimitEa) {

                        if (valid) {
                            Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                            intent.putExtra("shopping_order_url", myPageRecentItem.contentsUrl);
                            // The whole item goes to the order screen as JSON under "cevent", next
                            // to its contents URL.
                            String eventJson = sGson.toJson(myPageRecentItem);
                            intent.putExtra("cevent", eventJson);
                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                        }

                    } else if ("limitedGoods".equals(myPageRecentItem.goodsStatus)) {
                        if (valid) {
                            getAppInitInfoFromPreferences();
                            // Uses the server-provided limitedGoodsMsg when init info is loaded,
                            // and otherwise the bundled alert_msg_limit_goods string.
                            String limitedGoodsMsg =
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                                            ? SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg
                                            : getString(R.string.alert_msg_limit_goods);

                            showAlertDialog(getActivity(), getString(R.string.alert_title_guide), limitedGoodsMsg,
                                    getString(R.string.confirm), getString(R.string.cancel), null, (dialog, which) -> {
                                        dialog.dismiss();
                                        // Only the confirm button leads on to the child list;
                                        // cancel just closes the dialog.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            moveToChildList();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    private void moveToChildList() {
        // Set before leaving so the next onResume knows to reload the list on return.
        moveToRegisterCode = true;
        startActivity(new Intent(getActivity(), ChildListActivity.class));
    }

    /**
     * Asks for confirmation, then deletes every recent item in one DAO call.
     */
    private void RecentListAllDelete() {
        showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_guide),
                getResources().getString(R.string.alert_recent_list_all_del),
                getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        MypageInfo mypageInfo = new MypageInfo();
                        // The whole-list delete sends a placeholder item with goodsNo "0" along
                        // with isAll "true"; DelRecentItemTask passes both through to
                        // DelRecentList.
                        mypageInfo.goodsNo = "0";
                        DelRecentItemTask task = new DelRecentItemTask(getActivity(), mypageInfo, "true", "recent");
                        task.setMessage(getString(R.string.loading_term));
                        // The task cannot be cancelled once started, so the delete and its result
                        // toast always finish.
                        task.setCancelable(false);
                        task.execute();
                    }
                });
    }

    /**
     * local data 삭제 하고 다시 load 할 때 위치를 유지한 채로 이동 한다
     */
    private void refreshListViewKeepLocation() {
        // Captures the first visible row and its pixel offset, then reloads; onLoadFinished
        // restores that position once the new cursor arrives.
        if (mAdapter != null && mListView != null) {
            View view = mListView.getRefreshableView().getChildAt(0);
            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = (view == null) ? 0 : view.getTop();

            if (mAdapter != null) {
                mAdapter.refresh();
            }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // No screen name is reported for event logging from this fragment.
        return null;
    }

    /**
     * Caches the views of one inflated mypage_list_item row so bindView does not search again;
     * Mypage holds the last item bound, which is read by onItemClick.
     */
    static class ViewHolder {
        public LinearLayout linearBaseLayout;
        public TextView tvProductDueDate;
        public TextView tvProductName;
        public TextView tvProductDiscountRate;
        public TextView tvProductSellingPrice;
        public TextView tvProductDiscountedPrice;
        public LinearLayout llCouponAppliedPrice;
        public TextView tvCouponAppliedPrice;
        public TextView tvProductRemainingQuantity;
        public TextView tvShoppingCntApply;
        public ImageView ivShoppingThumb;
        public ImageView ivShoppingDim;

        public ImageView ivShoppingEnd;

        public TextView txtSoldOut;
        public ImageView ivShoppingCouponUse;
        public ImageView ivShoppingBadgeIcon;
        /**
         * Never assigned in the constructor, so it stays null.
         */
        public FrameLayout img_frame = null;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public ImageView imgDivLine;
        public TextView txtWishListDelete;
        public MypageInfo Mypage = null;
        public LinearLayout linearMyPageStateBase;
        public ImageView ivMyPageStatusIcon;
        public TextView txtMyPageUserName;
        public TextView txtMyPageStateText;
        public LinearLayout linearMyPageAllDelete;
        public TextView txtGuideText;
        public ImageView imgSoldOutDim;
        public TextView txtProductMessage;
        public LinearLayout linearPrice;

        public ViewHolder(View view) {
            linearBaseLayout = view.findViewById(R.id.linear_event_base_layout);
            tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductDiscountRate = view.findViewById(R.id.tv_product_discount_rate);
            tvProductSellingPrice = view.findViewById(R.id.tv_product_selling_price);
            tvProductDiscountedPrice = view.findViewById(R.id.tv_product_discounted_price);
            llCouponAppliedPrice = view.findViewById(R.id.ll_coupon_applied_price);
            tvCouponAppliedPrice = view.findViewById(R.id.tv_coupon_applied_price);
            tvProductRemainingQuantity = view.findViewById(R.id.tv_product_remaining_quantity);
            tvShoppingCntApply = view.findViewById(R.id.tv_shopping_cnt_apply);
            ivShoppingThumb = view.findViewById(R.id.iv_shopping_thumb);
            ivShoppingDim = view.findViewById(R.id.iv_shopping_dim);
            ivShoppingEnd = view.findViewById(R.id.iv_shopping_end);
            txtSoldOut = view.findViewById(R.id.txt_shopping_sold_out);
            ivShoppingCouponUse = view.findViewById(R.id.iv_shopping_use_coupon);
            ivShoppingBadgeIcon = view.findViewById(R.id.iv_shopping_badge_icon);
            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
            // The code treats imgDivLine as possibly null and checks it before each use.
            imgDivLine = view.findViewById(R.id.img_div_line);
            txtWishListDelete = view.findViewById(R.id.tv_wish_list_delete);
            linearMyPageStateBase = view.findViewById(R.id.linear_my_page_state_base);
            ivMyPageStatusIcon = view.findViewById(R.id.img_my_page_state_icon);
            txtMyPageUserName = view.findViewById(R.id.my_page_user_name);
            txtMyPageStateText = view.findViewById(R.id.txt_my_page_state_text);
            linearMyPageAllDelete = view.findViewById(R.id.linear_my_page_list_all_del);
            txtGuideText = view.findViewById(R.id.txt_mypage_state_guide_text);
            imgSoldOutDim = view.findViewById(R.id.img_sold_out_dim);
            txtProductMessage = view.findViewById(R.id.tv_product_message);
            linearPrice = view.findViewById(R.id.ll_price);
        }
    }

    /**
     * An inner class, so it reads the fragment's list view, scroll fields and DAO directly, and
     * calls fragment methods such as RecentListAllDelete.
     */
    class MyPageRecentAdapter extends MyPageRecentCursorAdapter {

        public static final String TAG = "MyPageRecentCursorAdapter";

        private final LayoutInflater mInflater;

        private final ImageDownloader mImageDownloader;

        public MyPageRecentAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);

            // The filter is set from the fragment's current query when the adapter is built;
            // changeQuery updates it later through reload.
            setFilter(MyPageRecentListFragment.this.mQuery);
            Log.d(TAG, "MyPageRecentCursorAdapter:");

            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mImageDownloader = new ImageDownloader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // After the base class handles the load, position restoring is posted so it runs once
            // the list has taken the new data.
            super.onLoadFinished(loader, data);

            if (mListView != null) {
                mListView.post(() -> {
                    try {
                        // Only a position captured by refreshListViewKeepLocation is restored, and
                        // it is zeroed afterward so a later load does not jump back.
                        if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh,
                                    topBeforeRefresh);
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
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

            // Each cursor swap, including the first load, stops the pull-to-refresh indicator and
            // updates its last-updated label before the base swap.
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }

            return super.swapCursor(newCursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            // Every row, including the count/header row, uses the same layout; bindView hides or
            // shows parts of it.
            View view = mInflater.inflate(R.layout.mypage_list_item, parent, false);

            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The current host is read on each bind, so a retained adapter does not keep a
            // destroyed activity; it is null while the fragment is detached.
            final FragmentActivity activity = MyPageRecentListFragment.this.getActivity();
            // A view without a holder is skipped.
            ViewHolder holder = (ViewHolder)view.getTag();
            if (holder == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            // The DAO maps the current cursor row; a null result returns before holder.Mypage is
            // updated.
            MypageInfo contentsItem = mMyPageRecenthDao.buildObject(cursor);
            if (contentsItem == null) {
                return;
            }

            // The first row shows the user header and pushes the totals to the host activity, in
            // addition to its own item content below.
            if (cursor.getPosition() == 0) {

                SaybebeAccountManager.LoginResult loginResult = null;
                String currentUid = null;
                if (activity != null) {
                    // Falls back to an empty uid when no one is signed in; with no activity,
                    // currentUid stays null and the name field is set to null.
                    currentUid = SaybebeAccountManager.getCurrentUid(activity);
                    if (currentUid != null) {
                        loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getMContext(), currentUid);
                    } else {
                        currentUid = "";
                    }
                }

                holder.linearMyPageStateBase.setVisibility(View.VISIBLE);
                holder.linearBaseLayout.setVisibility(View.GONE);
                holder.ivMyPageStatusIcon.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.myshopping_icon_recent, null));
                if (loginResult != null) {
                    // Shows the account name when it is non-empty, and otherwise the uid.
                    if (loginResult.name != null && !loginResult.name.isEmpty()) {
                        holder.txtMyPageUserName.setText(loginResult.name);
                    } else {
                        holder.txtMyPageUserName.setText(currentUid);
                    }
                } else {
                    holder.txtMyPageUserName.setText(currentUid);
                }
                holder.txtGuideText.setText(getResources().getString(R.string.desc_my_page_guide_text_1));
                holder.txtMyPageStateText.setText(getResources().getString(R.string.desc_recent_product));
                if (activity != null) {
                    try {
                        ((MyPageMainActivity2)activity).setTotalCounts(contentsItem.orderGoodsCnt,
                                contentsItem.wishGoodsCnt, contentsItem.recentGoodsCnt, contentsItem.couponCnt,
                                contentsItem.shopNoticeNewCnt,
                                contentsItem.showShopNoticeNewIcon);
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }

                if (getCount() >= 1) {
                    // The delete-all button is shown only when the first row is a real item, not
                    // the count row.
                    if (!contentsItem.goodsNo.equals("is_total_count")) {
                        holder.linearMyPageAllDelete.setVisibility(View.VISIBLE);
                        holder.linearMyPageAllDelete.setEnabled(true);
                        holder.linearMyPageAllDelete.setClickable(true);
                        holder.linearMyPageAllDelete.setOnClickListener(v -> {
                            RecentListAllDelete();

                        });
                    } else {
                        holder.linearMyPageAllDelete.setVisibility(View.GONE);
                        holder.linearMyPageAllDelete.setClickable(false);
                        holder.linearMyPageAllDelete.setEnabled(false);
                        holder.linearMyPageStateBase.setClickable(false);
                        holder.linearMyPageStateBase.setEnabled(false);
                    }
                } else {
                    holder.linearMyPageAllDelete.setVisibility(View.GONE);
                    holder.linearMyPageAllDelete.setClickable(false);
                    holder.linearMyPageAllDelete.setEnabled(false);
                    holder.linearMyPageStateBase.setClickable(false);
                    holder.linearMyPageStateBase.setEnabled(false);
                }

                holder.linearMyPageStateBase.setOnClickListener(v -> {

                });
            } else {
                holder.linearMyPageStateBase.setVisibility(View.GONE);
            }
            // 본문 없이 카운트 항목만 있는 경우 빈 화면을 표시함.
            if (getCount() <= 1 && "is_total_count".equals(contentsItem.goodsNo)) {
                if (holder.imgDivLine != null) {
                    holder.imgDivLine.setVisibility(View.GONE);
                }
                holder.linearEmptyView.setVisibility(View.VISIBLE);
                holder.linearBaseLayout.setVisibility(View.GONE);
                holder.linearMyPageAllDelete.setVisibility(View.GONE);

                String strMessage = getResources().getString(R.string.desc_no_reg_recent_product);
                Drawable drawable2 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shopping_icon_alert, null);

                holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                holder.txtEmptyMessage.setText(strMessage);
            } else {
                holder.linearEmptyView.setVisibility(View.GONE);
                if (holder.imgDivLine != null) {
                    holder.imgDivLine.setVisibility(View.VISIBLE);
                }
                // Outside the empty case, the count row hides the delete-all button and item rows
                // show it.
                if ("is_total_count".equals(contentsItem.goodsNo)) {
                    holder.linearMyPageAllDelete.setVisibility(View.GONE);
                } else {
                    holder.linearMyPageAllDelete.setVisibility(View.VISIBLE);
                }
            }

            // Everything below fills in a real goods row; the count row keeps its item layout as
            // set above.
            if (!"is_total_count".equals(contentsItem.goodsNo)) {
                holder.linearBaseLayout.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.listview_item_background);
                // load thumbnail
                if (contentsItem.iconUrl != null && !contentsItem.iconUrl.isEmpty()) {
                    // The badge icon is downloaded only when a URL is present, and hidden
                    // otherwise.
                    mImageDownloader.downloadByGlide(context, contentsItem.iconUrl, holder.ivShoppingBadgeIcon, -1);
                    holder.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShoppingBadgeIcon.setVisibility(View.GONE);
                }

                if (contentsItem.smallImageUrl != null && !contentsItem.smallImageUrl.isEmpty()) {
                    // The default image is passed as the placeholder and is also set directly when
                    // there is no thumbnail URL.
                    mImageDownloader.downloadByGlide(context, contentsItem.smallImageUrl, holder.ivShoppingThumb,
                            R.drawable.event_list_default_img);
                } else {
                    holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                }

                String replaceText = "";
                String strAmountUnit = "";
                // Example: amount 3 with a non-blank unit gives strAmountUnit "3" + unit; a blank
                // unit or a negative amount leaves it empty.
                if (contentsItem.amount >= 0 && contentsItem.unit != null && !contentsItem.unit.trim().equalsIgnoreCase("")) {
                    strAmountUnit = contentsItem.amount + contentsItem.unit;
                }

                holder.tvProductName.setText(contentsItem.goodsNm);

                holder.tvProductRemainingQuantity.setVisibility(View.GONE);

                holder.txtWishListDelete.setVisibility(View.VISIBLE);
                // Deletes only this row's item (isAll "false"), using the activity captured at
                // bind time.
                holder.txtWishListDelete.setOnClickListener(v -> {
                    DelRecentItemTask task = new DelRecentItemTask(activity, contentsItem, "false", "recent");
                    task.setMessage(getString(R.string.loading_term));
                    task.setCancelable(false);
                    task.execute();
                });

                if (contentsItem.existsCoupon) {
                    holder.ivShoppingCouponUse.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShoppingCouponUse.setVisibility(View.GONE);
                }

                holder.tvProductDueDate.setVisibility(View.GONE);

                // 기본 replace text size
                int sizeOfReplaceText = getMContext().getResources()
                        .getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);

                // The branches are checked in order: server replace text first, then
                // standby/limitedGoods, then ongoing, then every other status; only one of them
                // sets the price views.
                if (contentsItem.replaceText != null && !contentsItem.replaceText.isEmpty()) { // 패치중인
                    // 상품
                    // 등
                    // 가격은
                    // 대체
                    // 텍스트로
                    // 표시함
                    holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                    holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                    holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                    holder.tvProductSellingPrice.setText("");
                    holder.tvProductDiscountedPrice.setText("");
                    holder.linearPrice.setVisibility(View.VISIBLE);
                    holder.txtProductMessage.setVisibility(View.GONE);

                    holder.llCouponAppliedPrice.setVisibility(View.GONE);
                    // The server's text replaces the price at the default size.
                    replaceText = contentsItem.replaceText;
                } else if ("standby".equals(contentsItem.goodsStatus)
                        || "limitedGoods".equals(contentsItem.goodsStatus)) {// 가격이
                    // 없고
                    // 텍스트를
                    // 대체
                    // 해서
                    // 보여줘야
                    // 하는
                    // 상황
                    holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                    holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                    holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                    holder.tvProductSellingPrice.setText("");
                    holder.tvProductDiscountedPrice.setText("");
                    holder.linearPrice.setVisibility(View.VISIBLE);
                    holder.txtProductMessage.setVisibility(View.GONE);

                    holder.llCouponAppliedPrice.setVisibility(View.GONE);
                    if ("limitedGoods".equals(contentsItem.goodsStatus)) {
                        replaceText = getResources().getString(R.string.desc_limited_goods);
                    } else {
                        replaceText = getResources().getString(R.string.desc_wait_sale);
                    }

                    // Strings longer than 10 characters switch to the second replace-text size;
                    // for example, a 12-character message uses
                    // saybebe__shopping_replace_text_size_2.
                    if (replaceText.length() > 10) {
                        sizeOfReplaceText = getResources()
                                .getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
                    }
                } else if ("ongoing".equals(contentsItem.goodsStatus)) {// 진행
                    // 중
                    // 상품
                    holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                    holder.tvProductSellingPrice.setVisibility(View.VISIBLE);
                    holder.tvProductDiscountedPrice.setVisibility(View.VISIBLE);
                    holder.linearPrice.setVisibility(View.VISIBLE);
                    holder.txtProductMessage.setVisibility(View.GONE);

                    // The discount-rate view shows the amount/unit text here, at the amount-unit
                    // size.
                    replaceText = strAmountUnit;
                    sizeOfReplaceText = getMContext().getResources()
                            .getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);

                    // selling price
                    int price = 0;
                    // An unparsable price leaves it at 0, so the struck-through price shows 0 plus
                    // the currency suffix.
                    try {
                        price = Integer.parseInt(contentsItem.price);
                    } catch (NumberFormatException e) {
                        Log.printStackTraceByException(e);
                    }

                    // Example: price 12500 becomes "12,500" followed by desc_won_1, with the
                    // grouping separator taken from the default locale.
                    holder.tvProductSellingPrice.setText(String.format("%s%s",
                            String.format(Locale.getDefault(), "%,d", price),
                            getResources().getString(R.string.desc_won_1)));
                    holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);

                    // discount price
                    if ("y".equals(contentsItem.isAddPrice)) {
                        holder.tvProductDiscountedPrice.setText(String.format("%s%s",
                                String.format(Locale.getDefault(), "%,d", Integer.valueOf(contentsItem.sPrice)),
                                getResources().getString(R.string.desc_won_2)));
                    } else {
                        holder.tvProductDiscountedPrice.setText(String.format("%s%s",
                                String.format(Locale.getDefault(), "%,d", Integer.valueOf(contentsItem.sPrice)),
                                getResources().getString(R.string.desc_won_1)));
                    }

                    // set coupon applied price
                    if (contentsItem.isShowCouponAppliedPrice) {
                        holder.llCouponAppliedPrice.setVisibility(View.VISIBLE);
                        if ("y".equals(contentsItem.isAddPrice)) {
                            holder.tvCouponAppliedPrice.setText(String.format("%s%s",
                                    String.format(Locale.getDefault(), "%,d",
                                            Integer.valueOf(contentsItem.couponAppliedPrice)),
                                    getResources().getString(R.string.desc_won_2)));
                        } else {
                            holder.tvCouponAppliedPrice.setText(String.format("%s%s",
                                    String.format(Locale.getDefault(), "%,d",
                                            Integer.valueOf(contentsItem.couponAppliedPrice)),
                                    getResources().getString(R.string.desc_won_1)));
                        }

                        holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                        holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                    } else {
                        holder.llCouponAppliedPrice.setVisibility(View.GONE);

                        holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
                        holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
                    }
                } else {

                    // Reached for any status not matched above, such as "end"; useLimitEa shows
                    // the fixed "??%" text with no prices, and otherwise the sale-finished message
                    // replaces the price block.
                    if (contentsItem.useLimitEa) {
                        sizeOfReplaceText = getMContext().getResources()
                                .getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
                        replaceText ="??%";
                        holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                        holder.tvProductSellingPrice.setVisibility(View.GONE);
                        holder.tvProductDiscountedPrice.setVisibility(View.GONE);
                        holder.llCouponAppliedPrice.setVisibility(View.INVISIBLE);
                        holder.linearPrice.setVisibility(View.VISIBLE);
                        holder.txtProductMessage.setVisibility(View.GONE);
                    } else {
                        replaceText = strAmountUnit;
                        holder.tvProductDiscountRate.setVisibility(View.GONE);
                        holder.tvProductSellingPrice.setVisibility(View.GONE);
                        holder.tvProductDiscountedPrice.setVisibility(View.GONE);
                        holder.linearPrice.setVisibility(View.GONE);
                        holder.txtProductMessage.setVisibility(View.VISIBLE);
                        holder.txtProductMessage
                                .setText(getResources().getString(R.string.desc_sale_finished_product));
                        holder.llCouponAppliedPrice.setVisibility(View.GONE);
                    }
                }

                // The size chosen by the branch above is applied before the text.
                holder.tvProductDiscountRate.setTextSize(0, sizeOfReplaceText);

                holder.tvProductDiscountRate.setText(replaceText);

                // For "end" items, useLimitEa shows the sold-out label and hides the coupon icon;
                // otherwise the sold-out dim image is shown.
                if ("end".equals(contentsItem.goodsStatus)) {// 판매
                    // 종료
                    holder.ivShoppingEnd.setVisibility(View.GONE);
                    if(contentsItem.useLimitEa) {
                        holder.txtSoldOut.setVisibility(View.VISIBLE);
                        holder.ivShoppingDim.setVisibility(View.GONE);
                        holder.imgSoldOutDim.setVisibility(View.GONE);
                        holder.ivShoppingCouponUse.setVisibility(View.GONE);
                    } else {
                        holder.txtSoldOut.setVisibility(View.GONE);
                        holder.ivShoppingDim.setVisibility(View.GONE);
                        holder.imgSoldOutDim.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rows that have not ended clear every overlay, because recycled views may
                    // still show one from an earlier bind.
                    holder.txtSoldOut.setVisibility(View.GONE);
                    holder.ivShoppingDim.setVisibility(View.GONE);
                    holder.imgSoldOutDim.setVisibility(View.GONE);
                    holder.ivShoppingDim.setVisibility(View.GONE);
                    holder.ivShoppingEnd.setVisibility(View.GONE);
                }
            }

            // Stored last so onItemClick sees the item for this row; the count row stores its item
            // too, and taps on it are then ignored.
            holder.Mypage = contentsItem;
        }
    }

    /**
     * A static nested class, so it holds no fragment reference; it gets the activity through
     * BaseAsyncTask and keeps its own DAO.
     */
    private static class DelRecentItemTask extends BaseAsyncTask<Void, Void, Boolean> {

        private final MyPageRecentDao mMyPageRecentDaoo;

        private final MypageInfo mMypageInfo;

        /**
         * "true" deletes the whole list, "false" deletes one item; the value is passed unchanged
         * to DelRecentList.
         */
        private final String isAll;

        private final String deleteType;

        public DelRecentItemTask(FragmentActivity activity, MypageInfo itemInfo, String isAll, String deleteType) {
            super(activity);

            this.mMyPageRecentDaoo = new MyPageRecentDao(activity);
            this.mMypageInfo = itemInfo;
            this.isAll = isAll;
            this.deleteType = deleteType;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A whole-list delete shows a toast for both success and failure; a single delete is
            // silent, and only a success refreshes the host's pager.
            if ("true".equals(isAll)) {
                if (result) {
                    // The activity is cast to MyPageMainActivity2 so NotifyViewPager can be called
                    // after the toast.
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.alert_all_del_complite), Toast.LENGTH_LONG)
                            .show();
                    ((MyPageMainActivity2)getActivity()).NotifyViewPager();
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.alert_all_del_fail), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                if (result) {
                    ((MyPageMainActivity2)getActivity()).NotifyViewPager();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The DAO's result becomes the Boolean handed to onPostExecute.
            return mMyPageRecentDaoo.DelRecentList(mMypageInfo, isAll, deleteType);
        }
    }
}
