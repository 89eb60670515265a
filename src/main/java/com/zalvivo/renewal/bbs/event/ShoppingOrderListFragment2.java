/*
 * Shows the signed-in user's shopping orders in a pull-to-refresh list backed by a loader-driven
 * cursor adapter, filtered by a query taken from the arguments or saved state. The inner adapter
 * builds each order row from a ShoppingOrder object. When hosted by MyPageMainActivity2, it also
 * puts a header with the user's name on the first row. Order and product detail pages are opened
 * through an activity-result launcher. Two scroll positions are kept: one captured in onPause and
 * restored shortly after onResume, and one captured on pull-to-refresh and restored when the
 * loader delivers the new cursor. A moveToTop flag, set when a detail page reports changes, makes
 * the next finished load scroll to the first row instead.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ShoppingOrderCursorAdapter;
import com.zalvivo.renewal.data.dao.ShoppingOrderDao;
import com.zalvivo.renewal.data.json.timeline.ShoppingOrder;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.ShoppingOrderProductView;

public class ShoppingOrderListFragment2 extends BaseFragment implements AdapterView.OnItemClickListener{
    public static final String TAG = "ShoppingOrderListFragment2";

    private PullToRefreshListView mListView = null;
    private Handler mHandler;
    /**
     * Current filter, read in onCreate from saved state or the arguments, applied to each new
     * adapter in its constructor and by reload, and written back in onSaveInstanceState.
     */
    private ShoppingOrderCursorAdapter.Query mQuery;
    private ShoppingOrderCursorAdapter mAdapter;
    /**
     * Whether onResume attaches the adapter to the list. Only a false-to-true change through
     * changeShowList attaches it later, and onDestroyView resets it to true.
     */
    private boolean bShowList;
    /**
     * Asks the next finished load to scroll to row 0. onLoadFinished clears it only when no
     * pull-to-refresh position is pending.
     */
    private boolean moveToTop = false;
    /**
     * Turns cursor rows into ShoppingOrder objects in bindView. It is created only in onCreate,
     * and only when an activity is attached.
     */
    private ShoppingOrderDao mShoppingOrderDao;

    public ShoppingOrderListFragment2() {
        // Keeps this instance across activity recreation, so fields such as mQuery, the adapter
        // and the saved positions survive without going through the saved-state bundle.
        setRetainInstance(true);
    }

    public static ShoppingOrderListFragment2 newInstance(final ShoppingOrderCursorAdapter.Query query, final String subTitle)
    {
        // Defaults to attaching the list as soon as the fragment resumes.
        return newInstance(query, subTitle, true);
    }

    /**
     * Packs the query bundle and show flag under the same keys that onCreate reads back and
     * onSaveInstanceState writes, so either bundle restores the fragment the same way.
     */
    public static ShoppingOrderListFragment2 newInstance(final ShoppingOrderCursorAdapter.Query query, final String subTitle, final boolean showList)
    {
        final ShoppingOrderListFragment2 f = new ShoppingOrderListFragment2();
        final Bundle b = new Bundle();
        b.putBundle("query", query.getBundle());
        b.putString("subTitle",subTitle);
        b.putBoolean("showList", showList);
        f.setArguments(b);
        return f;
    }

    public ShoppingOrderCursorAdapter.Query getQuery()
    {
        return mQuery;
    }
    /**
     * Replaces the filter and re-applies it through reload. It only takes effect once an adapter
     * exists.
     */
    public void changeQuery(ShoppingOrderCursorAdapter.Query query)
    {
        mQuery = query;
        reload();
    }
    /**
     * Acts only on a false-to-true change: it sets the flag and runs onResume again so the adapter
     * is attached. A true-to-false call is ignored and leaves the list attached.
     */
    public void changeShowList(boolean showList) {

        if (showList == true && bShowList == false) {
            bShowList = true;
            onResume();
        }
    }

    /**
     * Zeroing both saved position pairs makes onLoadFinished skip the keep-location branch and
     * take the moveToTop branch. Requires the adapter to exist already.
     */
    public void reloadAndMoveTop()
    {
        moveToTop = true;
        indexBeforeRefresh = 0;
        topBeforeRefresh = 0;
        index = 0;
        top = 0;
        mAdapter.refresh();
    }

    /**
     * Posts to the main thread, so it can be called from any thread. It needs onCreate to have
     * created mHandler, and it does nothing if no adapter exists when the post runs.
     */
    public void reload()
    {
        mHandler.post(()-> {
            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }

        });
    }

    /**
     * Position and pixel offset captured on pull-to-refresh. onLoadFinished restores them and then
     * zeroes them.
     */
    private int indexBeforeRefresh;
    private int topBeforeRefresh;
    /**
     * Records the first visible row and its child's top offset, which is zero or negative when
     * that row is partly scrolled off, then reloads. For example, row 5 scrolled 30 pixels past
     * the top stores 5 and -30, and the next finished load calls setSelectionFromTop(5, -30).
     */
    private void refreshListViewKeepLocation() {

        if (mAdapter != null && mListView != null) {
            View firstView = mListView.getRefreshableView().getChildAt(0);

            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = ((firstView == null) ? 0 : firstView.getTop());
            mAdapter.refresh();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView "+savedInstanceState);
        final View rootView = inflater.inflate(R.layout.post_list, container, false);

        mListView = rootView.findViewById(R.id.listview);

        // Pulling down reloads but keeps the reading position. The spinner is stopped in
        // swapCursor when the new cursor arrives.
        mListView.setOnRefreshListener((view) -> {
            Log.d(TAG, "onRefresh.. ");

            refreshListViewKeepLocation();
        });

        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        FragmentActivity fa = getActivity();

        // The empty view needs an activity for its inflater and account lookup. Without one, the
        // list gets no empty view and no single choice mode.
        if (fa != null) {
            View emptyView = LayoutInflater.from(fa).inflate(R.layout.my_page_view_empty, container, false);
            TextView tvUserName = emptyView.findViewById(R.id.my_page_user_name);

            String currentUid = SaybebeAccountManager.getCurrentUid(fa);
            SaybebeAccountManager.LoginResult mLoginResult = null;
            mLoginResult = SaybebeAccountManager.LoginResult.getLoginResult(fa, currentUid);

            // The empty view only displays information, so it takes no clicks or focus.
            emptyView.setClickable(false);
            emptyView.setFocusable(false);
            emptyView.setEnabled(false);

            // Uses the stored login name, or falls back to the uid when the name is missing or
            // empty. The row header in bindView uses the same fallback.
            String name = mLoginResult != null && mLoginResult.name != null && !mLoginResult.name.isEmpty() ? mLoginResult.name : currentUid;
            tvUserName.setText(name);


            ((TextView) emptyView.findViewById(R.id.txt_my_page_state_text)).setText(getResources().getString(R.string.desc_order_list_guide));

            ((TextView) emptyView.findViewById(R.id.txt_my_page_empty_message)).setText(this.getResources().getString(R.string.desc_member_no_order_list));
            ImageView imgCenter = emptyView.findViewById(R.id.img_my_page_state_icon);
            imgCenter.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.myshopping_icon_order, null));

            // The list shows this view in place of rows whenever the adapter reports no items.
            mListView.getRefreshableView().setEmptyView(emptyView);
            mListView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Bound to the main looper so reload's posts always run on the UI thread, whichever thread
        // calls it.
        mHandler = new Handler(Looper.getMainLooper());

        // Saved state takes precedence over the arguments, and both carry the same keys. If
        // neither exists, mQuery stays null.
        final Bundle b = savedInstanceState != null ? savedInstanceState : getArguments();
        if (b != null) {

            mQuery = new ShoppingOrderCursorAdapter.Query(b.getBundle("query"));
            // A missing flag means the list is shown.
            bShowList = b.getBoolean("showList", true);
        }

        if(getActivity() != null){
            mShoppingOrderDao = new ShoppingOrderDao(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity fa = getActivity();
        if (fa != null) {
            ((BaseActivity)fa).setAdBannerVisibility(false);
        }
        // The adapter is rebuilt when the host activity changes, and otherwise reused across view
        // recreations, because the instance is retained.
        if (fa != null && (mAdapter == null || ((MyCShoppingOrderCursorAdapter) mAdapter).activity != fa)) {
            mAdapter = new MyCShoppingOrderCursorAdapter(fa, LoaderManager.getInstance(this));
        }
        if (mAdapter != null && bShowList && mListView != null) {
            // Attaching is posted to the list's queue, so it runs after the current callbacks, and
            // only while bShowList is true.
            mListView.post(()-> {
                mListView.getRefreshableView().setAdapter(mAdapter);
            });
        }

        if(mListView != null){
            // The 200ms delay gives the adapter time to be set before the scroll position is
            // restored. The position is restored unless both values are zero.
            mListView.postDelayed(()->{
                try{
                    if(index != 0 || top != 0){
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        // Zeroed after use, so a direct onResume call from changeShowList does not
                        // restore the same position a second time.
                        index = top = 0;
                    }
                }catch(Exception e){
                    Log.printStackTraceByException(e);
                }
            }, 200);
        }

    }

    /**
     * Position and offset captured in onPause and restored after onResume. reloadAndMoveTop and
     * the detail-result handler zero them.
     */
    private int index,top;
    @Override
    public void onPause() {
        super.onPause();

        if(mListView != null){
            // Uses the same measurement as refreshListViewKeepLocation, but stores it in the pause
            // pair.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
        }

        Log.d(TAG, "onPause "+this+" index:"+index+" top:"+top);
    }

    @Override
    public void onDestroyView() {
        // Detaches the retained adapter from the list being destroyed, and resets bShowList so the
        // next view created gets the adapter in onResume.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView "+this);
        if (mListView != null) {
            mListView.getRefreshableView().setAdapter(null);
        }

        bShowList = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Writes the same keys onCreate reads. mQuery must be set here, since its bundle is taken
        // directly.
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        outState.putBoolean("showList", bShowList);
        outState.putBundle("query",mQuery.getBundle());
    }


    /**
     * Jumps to row 0 immediately. It does not reload and does not change the moveToTop flag or the
     * saved positions.
     */
    public void moveToTop(){
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as
     * registerForActivityResult requires. Only RESULT_OK with needRefresh or needMoveOrder set
     * reloads the list and scrolls to the top; any other result leaves the list as it is.
     */
    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {

                    boolean needRefresh = false;
                    boolean needMoveOrder = false;

                    needRefresh = data.getBooleanExtra("needRefresh", false);
                    needMoveOrder = data.getBooleanExtra("needMoveOrder", false);

                    // Runs the same steps as reloadAndMoveTop, so the finished load lands on row
                    // 0.
                    if (needRefresh || needMoveOrder) {
                        moveToTop = true;
                        indexBeforeRefresh = 0;
                        topBeforeRefresh = 0;
                        index = 0;
                        top = 0;
                        mAdapter.refresh();
                    }
                }
            }
        }
    );

    /**
     * Adapter tied to this fragment's list and fields. It restores scroll state when a load
     * finishes, ends pull-to-refresh on each cursor swap, and builds order rows.
     */
    class MyCShoppingOrderCursorAdapter extends ShoppingOrderCursorAdapter {
        public static final String TAG = "MyCShoppingOrderCursorAdapter";

        private final LayoutInflater mInflater;
        /**
         * Host activity at construction time. onResume compares it with the current host to decide
         * whether to rebuild the adapter, and bindView uses it for account lookups and for
         * launching detail pages.
         */
        private final FragmentActivity activity;

        public MyCShoppingOrderCursorAdapter(final Context context, final LoaderManager lm) {
            super(context, lm);

            activity = ShoppingOrderListFragment2.this.getActivity();

            // Applies the fragment's current query right away, so a newly built adapter starts
            // with the same filter.
            setFilter(mQuery);
            Log.d(TAG,"MyCShoppingOrderCursorAdapter:");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            super.onLoadFinished(loader, data);

            // Posting defers the scroll until after the base class has handled the cursor. A
            // pending refresh position wins over moveToTop, so the flag stays set until a load
            // finishes with no refresh position pending.
            if (mListView != null) {
                mListView.post(() -> {
                    try {
                        if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                            indexBeforeRefresh = topBeforeRefresh = 0;
                        } else if (moveToTop) {
                            mListView.getRefreshableView().setSelectionFromTop(0,0);
                            indexBeforeRefresh = topBeforeRefresh = 0;
                            moveToTop = false;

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
        public Cursor swapCursor(Cursor cursor) {

            if (mListView != null) {
                // Every cursor swap updates the last-updated label and stops the pull-to-refresh
                // indicator before the base class performs the swap.
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(cursor);
        }

        @Override
        public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {

            final View v = mInflater.inflate(R.layout.shopping_order_list_item2, parent, false);
            // The ViewHolder in the tag lets bindView reuse the children looked up once here.
            v.setTag(new ViewHolder(v));
            return v;
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {
            final ViewHolder vh = (ViewHolder) view.getTag();
            // Views without a ViewHolder tag did not come from newView, so they are left
            // untouched.
            if (vh == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }
            ShoppingOrder orderInfo = mShoppingOrderDao.buildObject(cursor);

            // Only the row at cursor position 0 can show the header and report totals to
            // MyPageMainActivity2. Every other row hides the header, because rows are recycled.
            if(cursor.getPosition() == 0) {
                String userName ="";
                String currentUid="";
                SaybebeAccountManager.LoginResult mLoginResult = null;

                if(activity != null) {
                    currentUid = SaybebeAccountManager.getCurrentUid(activity);
                    // No login lookup happens without a uid. The header then shows the uid value
                    // as is.
                    if (currentUid != null) {
                        mLoginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, currentUid);
                    }
                }

                if (activity != null && activity instanceof MyPageMainActivity2){
                    vh.linearMyPageStateBase.setVisibility(View.VISIBLE);
                    vh.ivMyPageStatusIcon.setBackground(ResourcesCompat.getDrawable(ShoppingOrderListFragment2.this.getResources(),
                        R.drawable.myshopping_icon_order, null));

                    vh.linearMyPageStateBase.setOnClickListener(v -> {


                    });

                    userName = mLoginResult != null && mLoginResult.name != null && ! mLoginResult.name.isEmpty() ? mLoginResult.name : currentUid;
                    vh.txtMyPageUserName.setText(userName);
                    vh.txtGuideText.setText(ShoppingOrderListFragment2.this.getResources().getString(R.string.desc_order_list_guide));
                } else {
                    vh.linearMyPageStateBase.setVisibility(View.GONE);
                }

                if(activity != null && activity instanceof MyPageMainActivity2) {

                    // Totals come from the first order row. A failure while passing them is
                    // logged, and the row still binds.
                    try {
                        ((MyPageMainActivity2) activity).setTotalCounts(orderInfo.orderGoodsCnt, orderInfo.wishGoodsCnt, orderInfo.recentGoodsCnt, orderInfo.couponCnt, orderInfo.shopNoticeNewCnt, orderInfo.showShopNoticeNewIcon);
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }
            }else{
                vh.linearMyPageStateBase.setVisibility(View.GONE);
            }
            // Turns a dashed date-time string into a dotted date, as traced at convertDateTime.
            String orderDate = convertDateTime(orderInfo.orddt);

            vh.tvProductDueDate.setText(orderDate);

            // A row whose order number is empty hides the number, so a recycled row does not
            // keep the previous row's number.
            if(orderInfo.ordno != null && ! orderInfo.ordno.isEmpty())
            {
                // Prefixes the order number with a fixed label.
                vh.tvOrderNumber.setText(String.format("주문번호:%s", orderInfo.ordno));
                vh.tvOrderNumber.setVisibility(View.VISIBLE);
            } else {
                vh.tvOrderNumber.setVisibility(View.GONE);
            }

            // The listener captures this row's orderInfo. Because it is replaced on every bind, a
            // recycled row opens the order it currently shows.
            vh.llOrderDetail.setOnClickListener(v -> {

                if(orderInfo.detail_url != null && ! orderInfo.detail_url.isEmpty())
                {
                    if(activity != null && activity instanceof BaseActivity) {
                        // The detail page opens only when moveToAuthenticateMobile returns true.
                        // The flags and the required-terms message are passed through unchanged.
                        boolean isVerified = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, ShoppingOrderListFragment2.this.getString(R.string.agree_term_required_6), null);
                        if(isVerified) {
                            Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                            intent.putExtra("shopping_order_url", orderInfo.detail_url);
                            // The external-URL and order extras are sent only for the whole order;
                            // the product link below passes just the URL.
                            intent.putExtra("external_url_flag", true);
                            intent.putExtra("is_order", true);
                            shoppingOrderActivityResultLauncher.launch(intent);
                        }
                    }
                }
            });

            // A list that is present but empty keeps the layout visible, and old children are
            // removed so a recycled row does not show the previous row's products.
            if(orderInfo.subOrderList != null) {
                int length = orderInfo.subOrderList.size();
                vh.linearProductLayout.setVisibility(View.VISIBLE);
                vh.linearProductLayout.removeAllViews();
                if(length>0){
                    vh.linearProductLayout.removeAllViews();
                    if(activity != null) {
                        // Product views are built only when an activity exists. Without one, the
                        // layout stays visible but empty.
                        for (int i = 0; i < length; i++) {

                            // Each sub-order gets its own view. Its callback opens the product
                            // page after the same mobile authentication check, and its result also
                            // goes through the launcher.
                            ShoppingOrderProductView productView = new ShoppingOrderProductView(((BaseActivity) activity), orderInfo.subOrderList.get(i), product -> {

                                if (product != null && product.goods_url != null && !product.goods_url.isEmpty() && context!=null) {

                                    boolean isVerified = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, ShoppingOrderListFragment2.this.getString(R.string.agree_term_required_6), null);
                                    if (isVerified) {
                                        Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                                        intent.putExtra("shopping_order_url", product.goods_url);
                                        shoppingOrderActivityResultLauncher.launch(intent);
                                    }
                                }
                            });

                            vh.linearProductLayout.addView(productView);
                        }
                    }
                }
            }else{
                vh.linearProductLayout.setVisibility(View.GONE);
            }

            // Keeps the bound order on the holder alongside its views.
            vh.setmOrderInfo(orderInfo);

        }

    }


    /**
     * Caches a row's child views, looked up once in newView. The first four fields belong to the
     * header block that only the position-0 row shows.
     */
    static class ViewHolder {
        public LinearLayout linearMyPageStateBase;
        public ImageView ivMyPageStatusIcon;
        public TextView txtMyPageUserName;
        public TextView txtGuideText;

        public TextView tvProductDueDate;
        public TextView tvOrderNumber;
        public LinearLayout linearProductLayout;
        public LinearLayout llOrderDetail;

        private ShoppingOrder mOrderInfo = null;

        public ViewHolder(View view) {
            linearMyPageStateBase = view.findViewById(R.id.linear_my_page_state_base);
            ivMyPageStatusIcon = view.findViewById(R.id.img_my_page_state_icon);
            txtMyPageUserName = view.findViewById(R.id.my_page_user_name);
            txtGuideText = view.findViewById(R.id.txt_mypage_state_guide_text);

            tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
            tvOrderNumber = view.findViewById(R.id.tv_product_order_number);
            llOrderDetail = view.findViewById(R.id.ll_product_order_detail);
            linearProductLayout = view.findViewById(R.id.linear_product_layout);
        }

        public ShoppingOrder getmOrderInfo() {
            return mOrderInfo;
        }

        public void setmOrderInfo(ShoppingOrder mOrderInfo) {
            this.mOrderInfo = mOrderInfo;
        }
    }

    /**
     * Turns dashes into dots and keeps the first ten characters, so a yyyy-MM-dd HH:mm:ss value
     * becomes yyyy.MM.dd. Null gives an empty string. Input must have at least ten characters, or
     * substring throws.
     */
    private String convertDateTime(String _time) {
        return (_time != null) ? _time.replace("-",".").substring(0,10) : "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
