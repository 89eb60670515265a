/*
 * Shows a pull-to-refresh list of shopping orders whose rows come from a cursor adapter that loads
 * through this fragment's LoaderManager and is filtered by a query passed in the arguments. Two
 * pairs of position fields keep the scroll place: one pair is saved in onPause and reapplied
 * shortly after onResume, and the other is captured before a pull refresh and reapplied when the
 * load finishes, unless a move to the top was requested. Each row is bound from an order object
 * that the DAO builds from the current cursor row. Taps on the product, detail or review buttons
 * open the order activity through a result launcher once the host's mobile authentication check
 * passes. A result carrying a refresh flag clears every saved position and reloads from the top.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ShoppingOrderCursorAdapter;
import com.zalvivo.renewal.data.dao.ShoppingOrderDao;
import com.zalvivo.renewal.data.json.timeline.ShoppingOrder;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.Locale;

/**
 * List fragment whose nested adapter reads and writes its position fields directly, so both must
 * agree on when each field is set and cleared.
 */
public class ShoppingOrderListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {
    public static final String TAG = "ShoppingOrderListFragment";
    /**
     * These keys are used both for the arguments from newInstance and for onSaveInstanceState, so
     * onCreate can parse either bundle the same way.
     */
    private static final String KEY_BUNDLE_QUERY = "query";
    private static final String KEY_BUNDLE_SHOW_LIST = "showList";
    private static final String KEY_BUNDLE_SUBTITLE = "subTitle";
    private ShoppingOrderDao mShoppingOrderDao;
    private PullToRefreshListView mListView = null;
    private ShoppingOrderCursorAdapter mAdapter;
    private ShoppingOrderCursorAdapter.Query mQuery;
    private Handler mHandler;
    /**
     * Request to scroll to row 0 after the next load. onLoadFinished consumes it only when no
     * pre-refresh position is set, and clears it only there.
     */
    private boolean moveToTop = false;

    /**
     * Position saved in onPause: the first visible row and the pixel offset of its top edge.
     * onResume reapplies it once and then zeroes it, so a stored (0, 0) means nothing to restore.
     */
    private int index;
    private int top;
    /**
     * Position captured just before a pull refresh and reapplied in onLoadFinished. It takes
     * priority over moveToTop and is zeroed after use.
     */
    private int indexBeforeRefresh;
    private int topBeforeRefresh;
    /**
     * When false, onResume creates the adapter but does not attach it, so the list shows no rows
     * until changeShowList(true) is called or a new view is created.
     */
    private boolean bShowList;

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the result API requires. Only RESULT_OK with a
     * non-null intent is examined.
     */
    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        boolean isRefresh = data.getBooleanExtra("needRefresh", false);
                        boolean isPublished = data.getBooleanExtra("needMoveOrder", false);
                        // Either flag triggers the same full reset. Zeroing the pre-refresh pair
                        // makes onLoadFinished take the moveToTop branch. Zeroing index and top
                        // stops the delayed restore in onResume from scrolling back to the place
                        // saved in onPause, since results arrive before the fragment resumes.
                        if (isRefresh || isPublished) {
                            moveToTop = true;
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                            index = 0;
                            top = 0;
                            mAdapter.refresh();
                        }
                    }
                }
            });

    public ShoppingOrderListFragment() {
        // A retained instance keeps the adapter, query and position fields across configuration
        // changes. Only the view is rebuilt, which is why onDestroyView detaches the adapter and
        // onResume reattaches it.
        setRetainInstance(true);
    }

    /**
     * Convenience overload that always shows the list.
     */
    public static ShoppingOrderListFragment newInstance(ShoppingOrderCursorAdapter.Query query, String subTitle) {
        return newInstance(query, subTitle, true);
    }

    public static ShoppingOrderListFragment newInstance(ShoppingOrderCursorAdapter.Query query, String subTitle,
                                                    boolean showList) {
        ShoppingOrderListFragment f = new ShoppingOrderListFragment();
        Bundle b = new Bundle();
        // The query is stored as its own nested bundle, and onCreate rebuilds a Query from it.
        b.putBundle(KEY_BUNDLE_QUERY, query.getBundle());
        b.putString(KEY_BUNDLE_SUBTITLE, subTitle);
        b.putBoolean(KEY_BUNDLE_SHOW_LIST, showList);
        f.setArguments(b);
        return f;
    }

    public ShoppingOrderCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * The new query also becomes what onSaveInstanceState stores. The adapter picks it up through
     * reload on the main thread.
     */
    public void changeQuery(ShoppingOrderCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    /**
     * Only the false-to-true change does anything. Calling with false, or when already showing, is
     * ignored. Calling onResume directly reattaches the adapter, and it also re-hides the ad
     * banner and schedules the saved-position restore again.
     */
    public void changeShowList(boolean showList) {
        if(showList && !bShowList) {
            bShowList = true;
            onResume();
        }
    }

    /**
     * Performs the same reset as a refresh result from the launcher, so the finished load lands on
     * row 0 instead of on any saved place.
     */
    public void reloadAndMoveTop(){
        moveToTop = true;
        indexBeforeRefresh = 0;
        topBeforeRefresh = 0;
        index = 0;
        top = 0;
        mAdapter.refresh();
    }

    /**
     * Posted to the main-thread handler so setFilter runs on the UI thread. If the adapter does
     * not exist yet, nothing is lost, because the adapter's constructor applies the current mQuery
     * itself.
     */
    public void reload() {
        mHandler.post(() -> {
            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });
    }

    /**
     * Records the first visible row and the top offset of the first child before reloading. For
     * example, with row 12 first visible and its top at -40 px, onLoadFinished calls
     * setSelectionFromTop(12, -40), so the list reappears scrolled exactly as before. At the very
     * top both values are 0, so the restore step is skipped.
     */
    private void refreshListViewKeepLocation() {
        if (mAdapter != null && mListView != null) {
            View v = mListView.getRefreshableView().getChildAt(0);
            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = (v == null) ? 0 : (v.getTop());
            if (mAdapter != null) {
                mAdapter.refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        final View root = inflater.inflate(R.layout.post_list, container, false);

        mListView = root.findViewById(R.id.listview);
        // A pull gesture reloads while keeping the scroll place. swapCursor ends the pull
        // animation once the new cursor arrives.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            refreshListViewKeepLocation();
        });
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty view is built only while attached to an activity, because it needs the current
        // account and the activity's inflater.
        FragmentActivity fa = getActivity();
        if (fa != null) {

            // empty view showing the user's name and the order list guide
            String userId = SaybebeAccountManager.getCurrentUid(fa);
            LayoutInflater inf = LayoutInflater.from(fa);
            View myPageEmptyView = inf.inflate(R.layout.my_page_view_empty, container, false);
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(fa, userId);

            myPageEmptyView.setClickable(false);
            myPageEmptyView.setFocusable(false);
            myPageEmptyView.setEnabled(false);

            TextView txtView = myPageEmptyView.findViewById(R.id.my_page_user_name);
            // Falls back to the user id when there is no stored login result or its name is null
            // or empty.
            txtView.setText(loginResult == null || loginResult.name == null || loginResult.name.isEmpty() ? userId : loginResult.name);

            txtView = myPageEmptyView.findViewById(R.id.txt_my_page_state_text);
            txtView.setText(getResources().getString(R.string.desc_order_list_guide));

            txtView = myPageEmptyView.findViewById(R.id.txt_my_page_empty_message);
            txtView.setText(getResources().getString(R.string.desc_member_no_order_list));

            ImageView imView = myPageEmptyView.findViewById(R.id.img_my_page_state_icon);
            imView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.myshopping_icon_order, null));

            // The list shows this view instead of rows whenever the adapter reports no items.
            mListView.getRefreshableView().setEmptyView(myPageEmptyView);
            mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Main-looper handler used by reload so filter changes run on the UI thread whatever
        // thread calls it.
        mHandler = new Handler(Looper.getMainLooper());
        // On first creation there is no saved state, so the arguments are read instead. Both
        // bundles use the same keys. A missing show-list key defaults to true.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mQuery = new ShoppingOrderCursorAdapter.Query(savedInstanceState.getBundle(KEY_BUNDLE_QUERY));
            bShowList = savedInstanceState.getBoolean(KEY_BUNDLE_SHOW_LIST, true);
        }

        if(getActivity() != null) {
            // The DAO is required by bindView to turn cursor rows into order objects, and it is
            // created only if an activity is attached at this point.
            mShoppingOrderDao = new ShoppingOrderDao(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity c = getActivity();
        if(c != null) {
            // The host must be a BaseActivity; any other host makes this cast throw.
            BaseActivity baseActivity = (BaseActivity) c;
            baseActivity.setAdBannerVisibility(false);
        }
        // The adapter is created once and then kept, since the instance is retained, and it loads
        // through this fragment's LoaderManager.
        if (mAdapter == null && c != null) {
            mAdapter = new MyCShoppingOrderCursorAdapter(c, LoaderManager.getInstance(this));
        }
        // Attaches only when the list has no adapter yet, so repeated resumes do not reset it.
        // After onDestroyView detaches it, the next view gets it again here.
        if (bShowList && mListView != null && mListView.getRefreshableView().getAdapter() == null && mAdapter != null) {
            mListView.getRefreshableView().setAdapter(mAdapter);
        }

        if (mListView != null) {
            // The 500 ms delay gives the adapter time to fill before selecting. Any exception is
            // logged rather than propagated. After a successful restore, index and top are zeroed
            // so the restore runs only once.
            mListView.postDelayed(() -> {
                try {
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        top = 0;
                        index = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 500);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mListView != null) {
            ListView listView = mListView.getRefreshableView();
            // Saves the place for onResume. If the list has no children, the offset falls back to
            // 0.
            index = listView.getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : (v.getTop());
        }
        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        if (mListView != null) {
            // Detaches the adapter from the view being destroyed. Forcing bShowList to true means
            // any later view always shows the list, whatever the original argument was.
            mListView.getRefreshableView().setAdapter(null);
        }
        bShowList = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        outState.putBoolean(KEY_BUNDLE_SHOW_LIST, bShowList);
        // Writes under the same keys that onCreate reads, so a restored fragment rebuilds the same
        // query and show-list choice.
        outState.putBundle(KEY_BUNDLE_QUERY, mQuery.getBundle());
    }

    /**
     * Jumps to row 0 without reloading, and leaves the moveToTop field untouched despite sharing
     * its name.
     */
    public void moveToTop() {
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    /**
     * Caches the row's child views. One holder is created per inflated row in newView and stored
     * as the view's tag for bindView. Any id absent from the row layout leaves its field null.
     */
    static class ViewHolder {
        public TextView tvProductDueDate;
        public TextView tvProductName;
        public TextView tvProductDiscountRate;
        public TextView tvProductSellingPrice;
        public TextView tvProductDiscountedPrice;
        public TextView tvProductRemainingQuantity;
        public TextView tvProductOrderState;
        public TextView txtMyPageUserName;
        public TextView txtGuideText;
        public TextView txtDeliveryState;
        public TextView txtOrderDetailState;
        public TextView txtReviewWrite;
        public ImageView ivShoppingThumb;
        public ImageView ivEventThumb;
        public ImageView ivMyPageStatusIcon;
        public ShoppingOrder mOrderInfo;
        public LinearLayout lienarEventBaseLayout;
        public LinearLayout linearBottombutton;
        public LinearLayout linearMyPageStateBase;
        public FrameLayout img_frame = null;

        public ViewHolder(View v) {
            tvProductDueDate = v.findViewById(R.id.tv_product_duedate);
            tvProductName = v.findViewById(R.id.tv_product_name);
            tvProductDiscountRate = v.findViewById(R.id.tv_product_discount_rate);
            tvProductSellingPrice = v.findViewById(R.id.tv_product_selling_price);
            tvProductDiscountedPrice = v.findViewById(R.id.tv_product_discounted_price);
            tvProductRemainingQuantity = v.findViewById(R.id.tv_product_remaining_quantity);
            tvProductOrderState = v.findViewById(R.id.tv_product_order_state);
            ivShoppingThumb = v.findViewById(R.id.iv_shopping_thumb);
            lienarEventBaseLayout = v.findViewById(R.id.linear_event_base_layout);
            linearBottombutton = v.findViewById(R.id.linear_bottom_button_group);
            ivEventThumb = v.findViewById(R.id.iv_cevent_thumb);
            linearMyPageStateBase = v.findViewById(R.id.linear_my_page_state_base);
            txtMyPageUserName = v.findViewById(R.id.my_page_user_name);
            ivMyPageStatusIcon = v.findViewById(R.id.img_my_page_state_icon);
            txtGuideText = v.findViewById(R.id.txt_mypage_state_guide_text);
            txtDeliveryState = v.findViewById(R.id.tv_product_order_delivery_state);
            txtOrderDetailState = v.findViewById(R.id.tv_product_order_detail_state);
            txtReviewWrite = v.findViewById(R.id.tv_product_review_write);
        }
    }

    /**
     * Requires at least 19 characters. It takes characters 0 to 9 and 11 to 18, joins them with a
     * space and turns dashes into dots, dropping whatever sits at index 10 and anything past index
     * 18. For example, "2023-11-05T14:07:09.000" becomes "2023.11.05 14:07:09". A shorter string
     * throws StringIndexOutOfBoundsException.
     */
    private String convertDateTime(String date) {
        //2022-01-03 00:00:00
        //2022.01.03 00:00:00
        String yyyyMMddHHmmss = date.substring(0, 10) + " " + date.substring(11, 19);

        return yyyyMMddHHmmss.replace("-", ".");
    }

    /**
     * A non-static inner class, so it reads and writes the fragment's list view, position fields,
     * DAO and launcher directly.
     */
    class MyCShoppingOrderCursorAdapter extends ShoppingOrderCursorAdapter {
        public static final String TAG = "MyCShoppingOrderCursorAdapter";
        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;

        /**
         * In this constructor, we don't have a cursor but a filter, the cursor will
         * be loaded and changed upon onLoadFinished
         */
        public MyCShoppingOrderCursorAdapter(Context context, LoaderManager lm) {
            super(context, lm);
            // Applies whatever query the fragment holds at construction, so a changeQuery made
            // before the adapter existed is not lost.
            setFilter(ShoppingOrderListFragment.this.mQuery);
            Log.d(TAG, "MyCShoppingOrderCursorAdapter:");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The position restore runs after the superclass has handled the new data.
            super.onLoadFinished(loader, data);

            // restore the list location after refresh
            if (mListView != null) {
                // Posted so the selection runs after the list has taken the new data. The
                // pre-refresh place wins over moveToTop, and moveToTop stays set until a load
                // finishes with both pre-refresh values at 0.
                mListView.post(() -> {
                    try {
                        // either set index & top or set moveToTop
                        if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                        } else if (moveToTop) {
                            mListView.getRefreshableView().setSelectionFromTop(0, 0);
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                            moveToTop = false; // must set .. to false for next refresh
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Delegates unchanged to the superclass.
            return super.getItemViewType(position);
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            // Every new cursor, including the first load, ends any running pull-refresh animation
            // and updates its last-updated label.
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(cursor);
        }

        @Override
        public View newView(Context context, final Cursor cursor, final ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            final View view;
            view = mInflater.inflate(R.layout.shopping_order_list_item, parent, false);

            // set the view holder
            final ViewHolder holder = new ViewHolder(view);

            // bindView reads the holder back from this tag.
            view.setTag(holder); // set the tag
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder h = (ViewHolder) view.getTag();
            // A view without a holder is left as it is.
            if (h == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            // Builds the order object for the cursor's current row. mShoppingOrderDao must already
            // exist, as set in onCreate.
            ShoppingOrder orderEvent = mShoppingOrderDao.buildObject(cursor);

            // The account header appears only on the first row, and only inside
            // MyPageMainActivity2. Every other case hides it explicitly because row views are
            // recycled.
            if (cursor.getPosition() == 0) {
                if (ShoppingOrderListFragment.this.getActivity() instanceof MyPageMainActivity2) { // set my page state
                    String userId = SaybebeAccountManager.getCurrentUid(ShoppingOrderListFragment.this.getActivity());
                    SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(ShoppingOrderListFragment.this.getActivity(), userId);

                    h.linearMyPageStateBase.setVisibility(View.VISIBLE);
                    h.ivMyPageStatusIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.myshopping_icon_order, null));

                    // An empty listener makes the header clickable, so taps on it are consumed
                    // there and do nothing.
                    h.linearMyPageStateBase.setOnClickListener(v -> {
                    });

                    String title = loginResult == null || loginResult.name == null || loginResult.name.isEmpty() ? userId : loginResult.name;

                    h.txtMyPageUserName.setText(title);
                    h.txtGuideText.setText(getResources().getString(R.string.desc_order_list_guide));
                } else {
                    h.linearMyPageStateBase.setVisibility(View.GONE);
                }
            } else {
                h.linearMyPageStateBase.setVisibility(View.GONE);
            }

            h.lienarEventBaseLayout.setVisibility(View.VISIBLE);
            // Ignores taps when there is no product URL. Navigation happens only when the host is
            // a BaseActivity and its mobile authentication check returns true. The result comes
            // back to the launcher's refresh handling.
            h.lienarEventBaseLayout.setOnClickListener(clickedView -> {
                if (orderEvent == null || orderEvent.goods_url == null || orderEvent.goods_url.isEmpty())
                    return;

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    boolean bMove = false;
                    if (activity instanceof BaseActivity) {
                        bMove = ((BaseActivity) activity).moveToAuthenticateMobile(true, true,
                                false, ShoppingOrderListFragment.this.getString(R.string.agree_term_required_6), null);
                    }
                    if (bMove) {
                        Intent newIntent = new Intent(activity, CEventShoppingOrderActivity.class);
                        newIntent.putExtra("FullTitle", orderEvent.name);
                        newIntent.putExtra("shopping_order_url", orderEvent.goods_url);
                        shoppingOrderActivityResultLauncher.launch(newIntent);
                    }
                }
            });

            h.linearBottombutton.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.listview_item_background);

            // image view event thumb
            if (orderEvent.banner_url == null || orderEvent.banner_url.isEmpty()) {
                h.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
            } else {
                mImageDownloader.downloadByGlide(getActivity(), orderEvent.banner_url, h.ivShoppingThumb, R.drawable.event_list_default_img);
            }

            String dateNTime = convertDateTime(orderEvent.orddt);
            h.tvProductDueDate.setText(dateNTime);
            h.tvProductName.setText(orderEvent.name);

            String discount_rate;
            // The discount label is hidden when the amount is negative or the unit is blank.
            // Otherwise the amount and unit are joined as text, for example 15 and "%" give "15%".
            // An amount of 0 with a unit still shows, as "0%".
            if (orderEvent.amount < 0 || orderEvent.unit == null || orderEvent.unit.trim().equalsIgnoreCase("")) {
                h.tvProductDiscountRate.setVisibility(View.GONE);
                discount_rate = "0";
            } else {
                h.tvProductDiscountRate.setVisibility(View.VISIBLE);
                discount_rate = orderEvent.amount + orderEvent.unit;
            }
            h.tvProductDiscountRate.setText(discount_rate);

            // The price is grouped by the default locale, for example 12500 gives "12,500" in
            // English, followed by a suffix string. OR-ing the strike-through flag is harmless
            // when a recycled view already has it.
            h.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", orderEvent.price), getResources().getString(R.string.desc_won_1)));
            h.tvProductSellingPrice.setPaintFlags(h.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Only the exact lowercase "y" selects the alternate suffix string for the special
            // price.
            if ("y".equals(orderEvent.isAddPrice)) {
                h.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", orderEvent.specialPrice), getResources().getString(R.string.desc_won_2)));
            } else {
                h.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", orderEvent.specialPrice), getResources().getString(R.string.desc_won_1)));
            }

            h.tvProductRemainingQuantity.setVisibility(View.GONE);

            if (orderEvent.orderStatus == null || orderEvent.orderStatus.isEmpty()) {
                h.tvProductOrderState.setVisibility(View.GONE);
            } else {
                h.tvProductOrderState.setVisibility(View.VISIBLE);
                h.tvProductOrderState.setText(orderEvent.orderStatus);
            }

            // INVISIBLE keeps the button's space in the row. Clearing clickable matters because a
            // recycled row may still carry a listener from an earlier binding.
            if (orderEvent.delivery_url == null || orderEvent.delivery_url.isEmpty()) {
                h.txtDeliveryState.setVisibility(View.INVISIBLE);
                h.txtDeliveryState.setClickable(false);
            } else {
                h.txtDeliveryState.setVisibility(View.VISIBLE);
                h.txtDeliveryState.setClickable(true);
                h.txtDeliveryState.setOnClickListener(clickedView -> {
                    if (orderEvent.delivery_url == null || orderEvent.delivery_url.isEmpty())
                        return;

                    // Opens the delivery URL with an implicit VIEW intent through the
                    // application's helper, so any app that handles the URL can open it.
                    Uri uri = Uri.parse(orderEvent.delivery_url);
                    SaybebeApplication
                            .getSaybebeApplicationContext()
                            .startImplicitActivity(
                                    getActivity(),
                                    Intent.ACTION_VIEW,
                                    uri,
                                    null);
                });
            }

            if (orderEvent.detail_url == null || orderEvent.detail_url.isEmpty()) {
                h.txtOrderDetailState.setVisibility(View.INVISIBLE);
                h.txtOrderDetailState.setClickable(false);
            } else {
                h.txtOrderDetailState.setVisibility(View.VISIBLE);
                h.txtOrderDetailState.setClickable(true);
                // Passes the same authentication gate as the product tap. The intent carries the
                // detail URL with the external and order flags but no title.
                h.txtOrderDetailState.setOnClickListener(clickedView -> {
                    if (orderEvent.detail_url == null || orderEvent.detail_url.isEmpty())
                        return;

                    FragmentActivity activity = ShoppingOrderListFragment.this.getActivity();
                    if (activity != null) {
                        boolean bMove = false;
                        if (activity instanceof BaseActivity) {
                            bMove = ((BaseActivity) activity).moveToAuthenticateMobile(true, true,
                                    false, ShoppingOrderListFragment.this.getString(R.string.agree_term_required_6), null);
                        }
                        if (bMove) {
                            Intent newIntent = new Intent(activity, CEventShoppingOrderActivity.class);
                            newIntent.putExtra("shopping_order_url", orderEvent.detail_url);
                            newIntent.putExtra("external_url_flag", true);
                            newIntent.putExtra("is_order", true);
                            shoppingOrderActivityResultLauncher.launch(newIntent);
                        }
                    }
                });
            }

            if (orderEvent.review_url == null || orderEvent.review_url.isEmpty()) {
                h.txtReviewWrite.setVisibility(View.INVISIBLE);
                // Setting a listener here also replaces any review-link listener left from a
                // recycled row.
                h.txtReviewWrite.setOnClickListener(clickedView -> {
                    showAlertDialog(getResources().getString(R.string.alert_product_review_write_rule));
                });
            } else {
                h.txtReviewWrite.setVisibility(View.VISIBLE);
                // Passes the same authentication gate and launches with the product name as the
                // title and the review URL.
                h.txtReviewWrite.setOnClickListener(clickedView -> {
                    if (orderEvent.review_url == null || orderEvent.review_url.isEmpty())
                        return;

                    FragmentActivity activity = ShoppingOrderListFragment.this.getActivity();
                    if (activity != null) {
                        boolean bMove = false;
                        if (activity instanceof BaseActivity) {
                            bMove = ((BaseActivity) activity).moveToAuthenticateMobile(true, true,
                                    false, ShoppingOrderListFragment.this.getString(R.string.agree_term_required_6), null);
                        }
                        if (bMove) {
                            Intent newIntent = new Intent(activity, CEventShoppingOrderActivity.class);
                            newIntent.putExtra("FullTitle", orderEvent.name);
                            newIntent.putExtra("shopping_order_url", orderEvent.review_url);
                            shoppingOrderActivityResultLauncher.launch(newIntent);
                        }
                    }
                });
            }

            // Keeps the bound order on the holder so the view remembers which order it shows.
            h.mOrderInfo = orderEvent; // set related object
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
