/*
 * Shows a pull-to-refresh list of coupon products, loaded through a cursor adapter whose filter is
 * a Query bundle taken from the arguments or from saved state. onCreate restores the query and
 * creates the main-thread handler and the DAO, onCreateView builds the list and its empty panel,
 * and onViewCreated creates the inner adapter, so changeQuery and refreshes work only after those
 * steps. The inner adapter turns each cursor row into a MypageInfo through the DAO and binds it
 * into a ViewHolder, which the click handler later reads back. Scroll position is kept in two
 * pairs of fields: one pair saved on pause and restored on resume, the other saved before a
 * refresh and restored when loading finishes. Taps lead to an order page, to a guide dialog that
 * may open the child list, or to a restock request, and each of these is gated by a mobile
 * authentication check on the hosting activity.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.MyPageCouponProductCursorAdapter;
import com.zalvivo.renewal.data.coroutine.shopping.ApplyGoodsEncoreHelper;
import com.zalvivo.renewal.data.dao.MyPageRecentDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.Locale;

/**
 * Retained list fragment that acts as its own row click listener, so onItemClick receives every
 * tap on a list row.
 */
public class MyPageCouponProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "MyPageCouponProductListFragment";
    /**
     * Current filter. changeQuery replaces it, onSaveInstanceState writes it out, and the
     * adapter's constructor reads it when the adapter is built.
     */
    private MyPageCouponProductCursorAdapter.Query mQuery = null;
    /**
     * First visible row and its pixel offset, captured in onPause and reset to zero once onResume
     * restores them. A value of zero for both means there is nothing to restore.
     */
    private int index, top;
    private PullToRefreshListView mListView = null;
    /**
     * Built in onCreate only when an activity is attached. bindView relies on it to turn each
     * cursor row into a MypageInfo.
     */
    private MyPageRecentDao mMyPageRecenthDao;
    private MyPageCouponProductAdapter mAdapter;
    /**
     * Main-looper handler created in onCreate. reload posts the filter change through it.
     */
    private Handler mHandler;
    /**
     * Position captured by refreshListViewKeepLocation just before a reload, then restored and
     * zeroed in onLoadFinished. For example, if row 7 is the first visible row and its top sits 40
     * px above the list, these fields become 7 and -40.
     */
    private int indexBeforeRefresh, topBeforeRefresh;
    /**
     * Set when the user leaves for the child list. The next onResume clears it and may refresh.
     */
    private boolean moveToRegisterCode = false;
    /**
     * Ticket flag read from the query and passed to the adapter constructor in onViewCreated.
     */
    private boolean isTicket = false;

    /**
     * Stores the query's bundle under "query" and the subtitle under "subTitle". onCreate reads
     * back only "query".
     */
    public static MyPageCouponProductListFragment newInstance(MyPageCouponProductCursorAdapter.Query query, String subTitle) {
        MyPageCouponProductListFragment fragment = new MyPageCouponProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());
        bundle.putString("subTitle", subTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MyPageCouponProductListFragment() {
        super();
        // Retaining the instance keeps fields such as the query and the saved scroll offsets
        // across configuration changes, while the view and the adapter are rebuilt by onCreateView
        // and onViewCreated.
        setRetainInstance(true);
    }

    public MyPageCouponProductCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Swaps the filter and reloads. A null query resets the ticket flag to false and is still
     * passed on to the adapter's setFilter. onCreate must have run, because reload uses mHandler.
     * onViewCreated must have run before the posted runnable executes, because that runnable uses
     * mAdapter.
     */
    public void changeQuery(MyPageCouponProductCursorAdapter.Query newQuery) {
        mQuery = newQuery;
        if(mQuery != null){
            isTicket = mQuery.getIsTicket();
        } else {
            isTicket = false;
        }
        reload();
    }

    /**
     * Posting defers setFilter to a later pass of the main loop even when reload is called on the
     * main thread, so mAdapter and mQuery are read when the runnable runs, not when reload is
     * called.
     */
    private void reload() {
        // Apply the new filter on the main thread
        mHandler.post(() -> {
            mAdapter.setFilter(mQuery);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        // Reset for each new view, so that only a trip to the child list started from this view
        // leads to a refresh in onResume.
        moveToRegisterCode = false;
        View view = inflater.inflate(R.layout.post_list, container, false);
        mListView = view.findViewById(R.id.listview);
        // A pull-to-refresh reloads the data while remembering the current scroll spot. swapCursor
        // later ends the refresh animation.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            refreshListViewKeepLocation();
        });
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true, onMyPauseOnScrollListener));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty panel is built in code, and the ListView shows it whenever the adapter reports
        // no rows.
        LinearLayout llEmptyPanel = new LinearLayout(mListView.getContext());
        llEmptyPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llEmptyPanel.setOrientation(LinearLayout.VERTICAL);

        TextView emptyView = new TextView(mListView.getContext());
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null), null, null);
        emptyView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyView.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParam.gravity = Gravity.CENTER;
        layoutParam.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyView.setLayoutParams(layoutParam);
        emptyView.setText(getResources().getString(R.string.desc_no_reg_product));
        emptyView.setGravity(Gravity.CENTER);
        llEmptyPanel.addView(emptyView);
        // Touches on the empty panel show the floating button and start its hide timer. Returning
        // false leaves the event unconsumed, so other handlers still receive it.
        llEmptyPanel.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                //손가락이 스크린에 터치됬을때.
                setVisibilityFloatingButton(true, true);

            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                //손가락이 스크린에 터치된 채로 좌표가 움직였을때.
                setVisibilityFloatingButton(true, true);
                setInvisibleFloatBtnTimer();

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //손가락이 스크린에서 떨어졌을때
                setInvisibleFloatBtnTimer();

            }
            return false;
        });
        // setEmptyView makes the ListView swap in this panel only when the adapter count is zero.
        // A cursor that holds just the total-count row is handled inside bindView instead.
        mListView.getRefreshableView().setEmptyView(llEmptyPanel);
        // Single choice mode lets the list keep one row checked at a time.
        mListView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        Bundle arguments = null;
        // Saved state is preferred over the arguments. Both hold the query bundle under "query",
        // because onSaveInstanceState and newInstance write it under that key.
        if (savedInstanceState != null) {
            arguments = savedInstanceState;
        } else {
            arguments = getArguments();
        }
        if (arguments != null) {
            // If neither source exists, mQuery stays null and the ticket flag stays false.
            mQuery = new MyPageCouponProductCursorAdapter.Query(arguments.getBundle("query"));
            isTicket = mQuery.getIsTicket();
            if(getActivity() != null) {
                mMyPageRecenthDao = new MyPageRecentDao(getActivity());
            }
        }
        // Created on every onCreate. reload depends on it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Open the order page for a pending event id once mobile authentication passes
        try {
            // The pending event id must parse as a positive number. A non-numeric value throws
            // NumberFormatException, which is caught below, so the order page is skipped and the
            // id is not cleared.
            if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty() && Long.parseLong(SaybebeApplication.cEventId) > 0) {
                final FragmentActivity activity = getActivity();
                if(activity != null) {
                    boolean isCertMobile = false;
                    if (activity instanceof BaseActivity) {
                        // The hosting activity decides whether mobile authentication has passed.
                        // Any other activity type leaves the flag false, which blocks navigation.
                        isCertMobile = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    }

                    if (isCertMobile) {
                        Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                        // Init info is reloaded from preferences before goodsUrl is read. The
                        // order URL is goodsUrl with the event id appended, so a base B and an id
                        // of 123 give B123.
                        getAppInitInfoFromPreferences();
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                            intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId);

                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                        }
                    }

                    // The id is cleared whenever an activity is present, whether or not
                    // authentication passed or the page opened, so one view creation consumes it.
                    SaybebeApplication.cEventId = null;
                }
            }
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }

        // The adapter is created here, after the view exists, and its constructor applies mQuery
        // at once. A new adapter is made each time the view is recreated.
        mAdapter = new MyPageCouponProductAdapter(getActivity(), LoaderManager.getInstance(this), isTicket);
        if (mListView != null) {
            mListView.getRefreshableView().setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // When the query's text contains section=shopping, every resume hides the host activity's
        // ad banner.
        if(mQuery != null) {
            String queryString = mQuery.toString();

            if(queryString.contains("section=shopping")) {
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    ((BaseActivity) activity).setAdBannerVisibility(false);
                }
            }
        }

        if (mListView != null) {
            mListView.postDelayed(() -> {
                try {
                    // Either the row index or the pixel offset being non-zero is enough to
                    // restore, so only a position at the very top is skipped here. The delay of
                    // 200 ms gives the list time to lay out after resume before jumping.
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        index = top = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 200L);
        }

        // On returning from the child list, the list is refreshed only when the application's
        // isHaveCard flag is set. The refresh keeps the scroll spot.
        if (moveToRegisterCode) {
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
            // Captures the first visible row and its view's top, which is zero or negative when
            // that row is partly scrolled off, for onResume to restore.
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
        // Detaching the adapter drops the old list's hold on it. onViewCreated attaches a new
        // adapter when the view is rebuilt.
        if (mListView != null) mListView.getRefreshableView().setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Saves only the query, under the key that onCreate reads back.
        outState.putBundle("query", mQuery.getBundle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows carry a ViewHolder tag set in newView. A view without one is ignored.
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            final MypageInfo mypageInfo = ((ViewHolder) tag).Mypage;
            if (mypageInfo != null) {
                // The total-count sentinel row is not a product, so tapping it does nothing.
                if("is_total_count".equals(mypageInfo.goodsNo)){
                    return;
                }

                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    boolean isCertMobile = false;
                    if (activity instanceof BaseActivity) {
                        // Authentication is requested from the activity before the status is
                        // checked. It therefore runs on every product tap, while its result only
                        // gates the navigation below.
                        isCertMobile = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    }

                    // An ongoing product, or an ended one with useLimitEa, opens the order page
                    // with the row's contents URL and with the whole MypageInfo serialized as JSON
                    // under "cevent". Statuses other than these and limitedGoods do nothing on
                    // tap.
                    if("ongoing".equals(mypageInfo.goodsStatus) || ("end".equals(mypageInfo.goodsStatus) && mypageInfo.useLimitEa)) {
                        if(isCertMobile) {
                            Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                            intent.putExtra("shopping_order_url", mypageInfo.contentsUrl);
                            intent.putExtra("cevent", sGson.toJson(mypageInfo));

                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                        }
                    } else if("limitedGoods".equals(mypageInfo.goodsStatus)) {
                        if(isCertMobile) {
                            String alertMessage;

                            // The dialog text comes from init info when it is present, otherwise
                            // from a bundled string.
                            getAppInitInfoFromPreferences();
                            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                                alertMessage = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg;
                            } else {
                                alertMessage = getString(R.string.alert_msg_limit_goods);
                            }
                            showAlertDialog(activity,
                                    getString(R.string.alert_title_guide),
                                    alertMessage,
                                    getString(R.string.confirm),
                                    getString(R.string.cancel),
                                    null,
                                    (dialog, which) -> {
                                        dialog.dismiss();

                                        // Either button dismisses the dialog first. Only the
                                        // positive button goes on to the child list.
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

    /**
     * Sets the flag so that onResume can refresh the list when the user comes back.
     */
    private void moveToChildList() {
        moveToRegisterCode = true;
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        startActivity(intent);
    }

    /**
     * Jumps straight to the first row. It does nothing before the view exists.
     */
    public void moveToTop() {
        if(mListView != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * Saves the first visible row and its offset into the before-refresh pair, then asks the
     * adapter to reload, and onLoadFinished restores that position. It does nothing until
     * onViewCreated has made the adapter and the list view exists.
     */
    private void refreshListViewKeepLocation() {
        if(mAdapter != null) {
            if(mListView != null) {
                View view = mListView.getRefreshableView().getChildAt(0);
                indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
                topBeforeRefresh = (view == null) ? 0 : view.getTop();

                if(mAdapter != null) {
                    mAdapter.refresh();
                }
            }
        }
    }

    /**
     *
     *
     *                          재입고 요청
     *
     */
    private void requestEncore(Context context, MypageInfo result) {
        // The helper sends a restock request for this product's goodsNo. Its callback is posted to
        // the main looper because it shows dialogs and toasts.
        new ApplyGoodsEncoreHelper(getCoroutineContext(), context, result.goodsNo, applyGoodsEncoreResult -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Only a result that carries a non-empty error message is handled. With an empty
                // or missing message, nothing is shown and the list is not refreshed.
                if(applyGoodsEncoreResult != null && applyGoodsEncoreResult.errMsg != null && !applyGoodsEncoreResult.errMsg.isEmpty()) {
                    // Error code SHOPPING_0008, compared without regard to case, gets a dialog
                    // whose button refreshes the list. Any other error gets a short toast and an
                    // immediate refresh. Both paths keep the scroll spot.
                    if("SHOPPING_0008".equalsIgnoreCase(applyGoodsEncoreResult.errCode)) {
                        showAlertDialog(getContext(), null, applyGoodsEncoreResult.errMsg, "확인", null, null,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    refreshListViewKeepLocation();
                                });

                    } else {
                        Toast.makeText(context, applyGoodsEncoreResult.errMsg, Toast.LENGTH_SHORT).show();
                        refreshListViewKeepLocation();
                    }
                }
            });
        }).launchApplyGoodsEncore();
    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns null, so this screen supplies no name for event logging.
        return null;
    }

    /**
     * Custom CursorAdapter을 extend 해서 구현한 Mypage 쿠폰 상품 리스트 Adapter
     */
    class MyPageCouponProductAdapter extends MyPageCouponProductCursorAdapter {
        public static final String TAG = "MyPageCouponProductCursorAdapter";

        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;
        public MyPageCouponProductAdapter(Context context, LoaderManager loaderManager, boolean isTicket) {
            super(context, loaderManager, isTicket);
            // The filter is applied in the constructor from the fragment's current query, so no
            // separate setFilter call is needed after creation.
            setFilter(mQuery);
            Log.d(TAG, "MyPageCouponProductCursorAdapter:");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
            // After the base class takes the cursor, the restore is posted so that it runs once
            // the list has handled the new rows.
            super.onLoadFinished(loader, c);

            if (mListView != null) {
                mListView.post(() -> {
                    try {
                        // A saved position is restored only when it is non-zero, then reset so
                        // that a later load without a refresh does not jump back.
                        if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                            indexBeforeRefresh = topBeforeRefresh = 0;
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int viewType) {
            return super.getItemViewType(viewType);
        }


        @Override
        public Cursor swapCursor(Cursor newCursor) {
            if (mListView != null) {
                // Every cursor swap, including a null one, stamps the last-updated label and ends
                // any pull-to-refresh in progress before the cursor is handed to the base class.
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(newCursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());

            View view = mInflater.inflate(R.layout.mypage_coupon_product_list_item, parent, false);
            // One holder is created per inflated row and is reused on every bind of that row.
            view.setTag(new ViewHolder(view));
            return view;
        }


        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                // Views without a holder cannot be bound
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            // The DAO converts the cursor's current row. A null result leaves the row's views and
            // its holder untouched.
            final MypageInfo result = mMyPageRecenthDao.buildObject(cursor);

            if (result != null) {
                // The restock button is hidden at the start of each bind. Only the ended,
                // limited-quantity branch below can show it again.
                holder.btnOldShoppingEncore.setVisibility(View.GONE);

                // When the cursor holds at most one row and that row is the total-count sentinel,
                // the row itself shows the empty message instead of product content.
                if(getCount() <= 1 && "is_total_count".equals(result.goodsNo)){
                    if(holder.imgDivLine != null) {
                        holder.imgDivLine.setVisibility(View.GONE);
                    }

                    holder.linearEmptyView.setVisibility(View.VISIBLE);
                    holder.linearBaseLayout.setVisibility(View.GONE);

                    Drawable topImage = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
                    String emptyMessage = getResources().getString(R.string.desc_no_reg_product);

                    holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, topImage, null, null);
                    holder.txtEmptyMessage.setText(emptyMessage);
                } else {
                    holder.linearEmptyView.setVisibility(View.GONE);
                    if(holder.imgDivLine != null) {
                        holder.imgDivLine.setVisibility(View.VISIBLE);
                    }
                }

                // Product content is filled in only for real products. The sentinel row skips all
                // of it.
                if (!"is_total_count".equals(result.goodsNo)) {
                    holder.linearBaseLayout.setVisibility(View.VISIBLE);

                    view.setBackgroundResource(R.drawable.listview_item_background);

                    // The badge is loaded and shown only when the icon URL is non-empty. Otherwise
                    // it is hidden.
                    if (result.iconUrl != null && !result.iconUrl.isEmpty()) {
                        mImageDownloader.downloadByGlide(getActivity(), result.iconUrl, holder.ivShoppingBadgeIcon, -1);
                        holder.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivShoppingBadgeIcon.setVisibility(View.GONE);
                    }

                    // Without a thumbnail URL, the default event image is set directly.
                    if (result.smallImageUrl != null && !result.smallImageUrl.isEmpty()) {
                        mImageDownloader.downloadByGlide(getActivity(), result.smallImageUrl, holder.ivShoppingThumb, R.drawable.event_list_default_img);
                    } else {
                        holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                    }

                    String amountUnit = "";
                    // The rate label is the amount followed by the unit, so an amount of 30 and a
                    // unit of % give 30%. A negative amount or a blank unit leaves the label
                    // empty, and later branches may replace it.
                    if (result.amount >= 0 && result.unit != null && !result.unit.trim().equalsIgnoreCase("")) {
                        amountUnit = result.amount + result.unit;
                    }

                    Drawable leftImage = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock,null);
                    // DateCounter builds the remaining-time text from the seconds left and the
                    // status.
                    String remainTime = DateCounter.getRemainShoppingTime(result.remainingSeconds, result.goodsStatus, getMContext());

                    holder.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(leftImage, null, null, null);
                    holder.tvProductDueDate.setText(remainTime);

                    // The stock text is a prefix string, the stock number and a count suffix, so a
                    // stock of 5 gives the prefix, then 5, then the suffix.
                    String remainStock = getResources().getString(R.string.desc_residual) + result.stocks + getResources().getString(R.string.count);
                    holder.tvProductRemainingQuantity.setText(remainStock);
                    holder.tvProductName.setText(result.goodsNm);

                    // showTime, showStock and existsCoupon each toggle one view. The ended branch
                    // below can override the due date, the stock and the coupon icon.
                    if (result.showTime) {
                        holder.tvProductDueDate.setVisibility(View.VISIBLE);
                    } else{
                        holder.tvProductDueDate.setVisibility(View.GONE);
                    }

                    if (result.showStock) {
                        holder.tvProductRemainingQuantity.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvProductRemainingQuantity.setVisibility(View.GONE);
                    }

                    if (result.existsCoupon) {
                        holder.ivShoppingCouponUse.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivShoppingCouponUse.setVisibility(View.GONE);
                    }

                    // Default size for the rate label. The branches below may swap in other
                    // dimensions.
                    int amountUnitTextSize_px = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);
                    // A non-empty replaceText takes the rate slot. Both prices are hidden with
                    // INVISIBLE, which keeps their space, while the coupon price row is removed
                    // with GONE.
                    if (result.replaceText != null && !result.replaceText.isEmpty()) {
                        holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                        holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                        holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                        holder.tvProductSellingPrice.setText("");
                        holder.tvProductDiscountedPrice.setText("");
                        holder.llCouponAppliedPrice.setVisibility(View.GONE);

                        amountUnit = result.replaceText;
                    } else {
                        // Standby and limitedGoods products show a status word in the rate slot
                        // instead of prices.
                        if ("standby".equals(result.goodsStatus) || "limitedGoods".equals(result.goodsStatus)) {
                            holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                            holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                            holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                            holder.tvProductSellingPrice.setText("");
                            holder.tvProductDiscountedPrice.setText("");
                            holder.llCouponAppliedPrice.setVisibility(View.GONE);

                            amountUnit = "limitedGoods".equals(result.goodsStatus) ?
                                getResources().getString(R.string.desc_limited_goods) :
                                getResources().getString(R.string.desc_wait_sale);
                            // A status word longer than 10 characters switches the label to the
                            // second replace-text size.
                            if (amountUnit.length() > 10) {
                                amountUnitTextSize_px = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
                            }
                        } else {
                            // Ongoing products show the list price struck through and the sale
                            // price. The sale price and the coupon price use the second won suffix
                            // when isAddPrice is y.
                            if ("ongoing".equals(result.goodsStatus)) {
                                holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                                holder.tvProductSellingPrice.setVisibility(View.VISIBLE);
                                holder.tvProductDiscountedPrice.setVisibility(View.VISIBLE);

                                amountUnitTextSize_px = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);

                                int price = 0;
                                try {
                                    // A price that cannot be parsed is logged and shown as 0.
                                    price = Integer.parseInt(result.price);
                                } catch (NumberFormatException e) {
                                    Log.printStackTraceByException(e);
                                }

                                // The %,d format with the default locale groups digits, so in a
                                // locale that groups with commas, 12000 becomes 12,000 before the
                                // won suffix is appended.
                                holder.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", price), getResources().getString(R.string.desc_won_1)));
                                // OR-ing the flag keeps the view's other paint flags.
                                holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                if ("y".equals(result.isAddPrice)) {
                                    holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.sPrice), getResources().getString(R.string.desc_won_2)));
                                } else {
                                    holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.sPrice), getResources().getString(R.string.desc_won_1)));
                                }

                                // When the coupon price is shown, both regular prices turn light
                                // grey. Otherwise they get their normal grey tones and the coupon
                                // row is removed.
                                if(result.isShowCouponAppliedPrice) {
                                    holder.llCouponAppliedPrice.setVisibility(View.VISIBLE);
                                    if ("y".equals(result.isAddPrice)) {
                                        holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
                                    }else {
                                        holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
                                    }

                                    holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                    holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                } else {
                                    holder.llCouponAppliedPrice.setVisibility(View.GONE);
                                    holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
                                    holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
                                }
                            } else {
                                // Every remaining status, such as end, binds its prices the same
                                // way as ongoing, then applies the limited-quantity label below.
                                holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
                                holder.tvProductSellingPrice.setVisibility(View.VISIBLE);
                                holder.tvProductDiscountedPrice.setVisibility(View.VISIBLE);

                                amountUnitTextSize_px = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);

                                int price = 0;
                                try {
                                    price = Integer.parseInt(result.price);
                                } catch (NumberFormatException e) {
                                    Log.printStackTraceByException(e);
                                }

                                holder.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", price), getResources().getString(R.string.desc_won_1)));
                                holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                if ("y".equals(result.isAddPrice)) {
                                    holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.sPrice), getResources().getString(R.string.desc_won_2)));
                                } else {
                                    holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.sPrice), getResources().getString(R.string.desc_won_1)));
                                }

                                if(result.isShowCouponAppliedPrice) {
                                    holder.llCouponAppliedPrice.setVisibility(View.VISIBLE);
                                    if ("y".equals(result.isAddPrice)) {
                                        holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
                                    }else {
                                        holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(),"%,d", result.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
                                    }

                                    holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                    holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                } else {
                                    holder.llCouponAppliedPrice.setVisibility(View.GONE);
                                    holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
                                    holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
                                }

                                // With useLimitEa, the rate label becomes a fixed literal.
                                if (result.useLimitEa) {
                                    amountUnit = "??%";
                                }
                            }
                        }
                    }

                    // The size is set in raw pixels because the value came from
                    // getDimensionPixelSize.
                    holder.tvProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountUnitTextSize_px);
                    holder.tvProductDiscountRate.setText(amountUnit);

                    // The status decides the sold-out overlays. Standby, and any status other than
                    // end, clears them all along with the restock button.
                    if ("standby".equals(result.goodsStatus)) {
                        holder.txtSoldOut.setVisibility(View.GONE);
                        holder.imgSoldOutDim.setVisibility(View.GONE);

                        holder.ivShoppingDim.setVisibility(View.GONE);
                        holder.ivShoppingEnd.setVisibility(View.GONE);

                        holder.btnOldShoppingEncore.setVisibility(View.GONE);
                    } else if ("end".equals(result.goodsStatus)) {
                        // An ended product always shows the sold-out text and the sale-end label
                        // in the due-date view, whatever showTime says.
                        holder.txtSoldOut.setVisibility(View.VISIBLE);
                        holder.ivShoppingEnd.setVisibility(View.GONE);
                        holder.tvProductDueDate.setVisibility(View.VISIBLE);
                        holder.tvProductDueDate.setText(getResources().getString(R.string.desc_sale_end));

                        // An ended limited-quantity product hides its prices, stock and coupon
                        // icon and drops both dim overlays, leaving room for the restock button.
                        if (result.useLimitEa) {
                            holder.ivShoppingCouponUse.setVisibility(View.GONE);
                            holder.ivShoppingDim.setVisibility(View.GONE);
                            holder.imgSoldOutDim.setVisibility(View.GONE);
                            holder.tvProductSellingPrice.setText("");
                            holder.tvProductDiscountedPrice.setText("");
                            holder.tvProductRemainingQuantity.setVisibility(View.GONE);
                            holder.tvProductSellingPrice.setVisibility(View.GONE);
                            holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                            holder.llCouponAppliedPrice.setVisibility(View.GONE);

                            //재입고 요청 버튼 표시 여부
                            if (result.useEncore && (result.replaceText == null || result.replaceText.isEmpty())) {
                                // The selected state shows whether a restock request has already
                                // been made.
                                holder.btnOldShoppingEncore.setSelected(result.isApplyEncore);

                                // The listener captures this bind's result. A tap on an
                                // already-applied item, or one made before authentication passes,
                                // does nothing.
                                holder.btnOldShoppingEncore.setOnClickListener(v -> {
                                    final FragmentActivity activity = getActivity();
                                    if (activity != null && !result.isApplyEncore) {
                                        boolean isCertMobile = false;
                                        if (activity instanceof BaseActivity) {
                                            isCertMobile = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                                        }

                                        if (isCertMobile) {
                                            requestEncore(context, result);
                                        }
                                    }
                                });

                                holder.btnOldShoppingEncore.setVisibility(View.VISIBLE);
                            } else {
                                holder.btnOldShoppingEncore.setVisibility(View.GONE);
                            }

                        } else {
                            // Other ended products are dimmed.
                            holder.ivShoppingDim.setVisibility(View.VISIBLE);
                            holder.imgSoldOutDim.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.txtSoldOut.setVisibility(View.GONE);
                        holder.imgSoldOutDim.setVisibility(View.GONE);

                        holder.ivShoppingDim.setVisibility(View.GONE);
                        holder.ivShoppingEnd.setVisibility(View.GONE);

                        holder.btnOldShoppingEncore.setVisibility(View.GONE);
                    }
                }
                // Stored last, so that onItemClick reads the product most recently bound to this
                // row.
                holder.Mypage = result;
            }
        }
    }

    /**
     * Caches a row's child views, looked up once in newView. bindView null-checks only imgDivLine,
     * so the other ids must exist in the row layout.
     */
    static class ViewHolder {
        public FrameLayout img_frame = null;
        /**
         * Set at the end of bindView and read by onItemClick.
         */
        public MypageInfo Mypage = null;

        public LinearLayout linearBaseLayout;
        public TextView tvProductDueDate;
        public ImageView ivShoppingCouponUse;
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
        public ImageView imgSoldOutDim;
        public ImageView ivShoppingBadgeIcon;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public ImageView imgDivLine;
        public Button btnOldShoppingEncore;

        public ViewHolder(View view) {
            linearBaseLayout = view.findViewById(R.id.linear_event_base_layout);
            tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
            ivShoppingCouponUse = view.findViewById(R.id.iv_shopping_use_coupon);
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
            imgSoldOutDim = view.findViewById(R.id.img_sold_out_dim);
            ivShoppingBadgeIcon = view.findViewById(R.id.iv_shopping_badge_icon);
            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
            imgDivLine = view.findViewById(R.id.img_div_line);
            btnOldShoppingEncore = view.findViewById(R.id.btn_shopping_encore);
        }
    }
}
