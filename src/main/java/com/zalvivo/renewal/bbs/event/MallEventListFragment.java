/*
 * Shows one board of shopping events in a pull-to-refresh list fed by a cursor loader, draws
 * banner rows and two styles of product rows, and sends each tap to the order page, a
 * limited-goods dialog or a time-sale alarm request. The query comes in the arguments bundle,
 * onCreate restores it, and reload or changeQuery passes it to the inner adapter, whose
 * onLoadFinished reports the row count to the search screen and the parent tab fragment. Tracking
 * numbers from the query, and the banner and event values held in the application object's static
 * fields, are kept in fields and forwarded with the order page that opens first. Scroll position
 * is saved in onPause and before a refresh, and restored when the view resumes or the new cursor
 * arrives. Banner auto-scrolling stops in onPause and starts again in onResume.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendNightGoodsPushLogHelper;
import com.zalvivo.renewal.data.coroutine.shopping.ApplyGoodsEncoreHelper;
import com.zalvivo.renewal.data.dao.MallEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.GoodsPushInfo;
import com.zalvivo.renewal.data.push.PushManager;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 이벤트 게시판 리스트
 *
 */
public class MallEventListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "MallEventListFragment";

    private PreferencesManager mPreferencesManager;
    /**
     * Created lazily by reload, onResume or changeShowList, and every one of those creates a
     * MyMallEventCursorAdapter, which is what lets onResume and onPause cast it to that type. It
     * stays null while the fragment has no activity.
     */
    private MallEventCursorAdapter mAdapter;
    /**
     * Current filter. onCreate rebuilds it from the bundle, changeQuery replaces it, and
     * onSaveInstanceState writes it back. The adapter constructor, onLoadFinished, bindView and
     * onSaveInstanceState read it directly, so it has to be set before the adapter exists or state
     * is saved.
     */
    private MallEventCursorAdapter.Query mQuery;
    private MallEventDao mMallEventDao;
    /**
     * Passed to the banner pager adapter when the list adapter is built, and saved with the
     * instance state under the same key newInstance uses.
     */
    private String subTitle;

    /**
     * Null until onCreateView runs, so every method that touches the list checks it first.
     */
    private PullToRefreshListView mListView = null;
    /**
     * Created in onCreate. reload posts through it, so reload and changeQuery must not be called
     * before onCreate has run.
     */
    private Handler mHandler;
    /**
     * True from onResume to onPause. The banner page listener records which banner was shown only
     * while this is true.
     */
    private boolean fragmentVisibleFlag = true;
    /**
     * Set by moveToChildList and cleared by the next onResume or by onCreateView. When onResume
     * finds it set and the application reports isHaveCard, the list is refreshed in place.
     */
    private boolean moveToRegisterCode = false;
    /**
     * Whether the list should show rows. onResume attaches the adapter only while this is true.
     * The value comes from the arguments or the saved state, defaults to true, and onDestroyView
     * resets it to true.
     */
    private boolean bShowList = true;

    /**
     * Message codes handled by mSearchResultHandler: the first one shows the search screen's empty
     * view and the second one hides it.
     */
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE = 1111;
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE = 1112;
    /**
     * Tracking values copied from the query in onViewCreated and sent as extras when an order page
     * opens. onDestroyView clears them, and onItemClick drops them when the application's
     * needToInitializePNumber flag is set at the time of the click.
     */
    private String frontPopupNumber;
    private String pushNumber;
    /**
     * Copy of the application's appBannerInfo taken in onViewCreated. It is forwarded as the
     * banner extra on the direct jump, or as the cevent extra on an item click.
     */
    private String bannerInfo;
    private String adSonoContentsNumber;
    /**
     * Position and pixel offset saved by refreshListViewKeepLocation and restored by
     * onLoadFinished once the reloaded cursor arrives. They are kept apart from index and top,
     * which belong to the pause and resume pair.
     */
    private int indexBeforeRefresh;
    private int topBeforeRefresh;
    /**
     * First visible position and its row's top offset, saved in onPause and restored in onResume.
     */
    private int index;
    private int top;

    // 검색 결과 유무에 따라 검색 화면의 빈 뷰를 표시하거나 숨김
    private final Handler mSearchResultHandler = new Handler(message -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String keyword = mQuery.getKeyword();
            // Messages with no keyword in the query are ignored, so only a search query changes
            // the host's empty view. When a keyword is present, the host activity is cast to
            // ShoppingSearchActivity.
            if (keyword != null && !keyword.isEmpty()) {
                if (message.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE) {
                    ((ShoppingSearchActivity) activity).setEmptyView(keyword);
                } else if (message.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE) {
                    ((ShoppingSearchActivity) activity).setGoneEmptyView();
                }
            }
        }
        // Returning false passes the message on to Handler.handleMessage, which does nothing in
        // the base class.
        return false;
    });

    /**
     * setRetainInstance keeps this instance across configuration changes. onCreate is then not
     * called again, so the query, the adapter and the saved positions stay in the fields as they
     * were.
     */
    public MallEventListFragment() {
        setRetainInstance(true);
    }

    /**
     * Holds one row's views and the event bound to it. onItemClick reads cEvent from it, and
     * getView will not reuse a recycled view tagged with it for a row whose listType is 1 or 2.
     */
    static class ViewHolder {
        public FrameLayout img_frame = null;
        public CEvent cEvent = null;
        public LinearLayout llAppBannerBase;
        public AutoScrollViewPager pagerAppBannerContent;
        public TextView tvShoppingCntApply;
        public ImageView ivShoppingEnd;
        public TextView txtSoldOut;
        public ImageView imgDivLine;
        public ImageView imgSoldOutDim;
        public ImageView ivAlarmBell;
        public ImageView ivShoppingCouponUse;
        public RelativeLayout rlNewShopping;
        public TextView tvNewProductDueDate;
        public TextView tvNewProductName;
        public TextView tvNewProductDiscountRate;
        public TextView tvNewProductSellingPrice;
        public TextView tvNewProductDiscountedPrice;
        public TextView tvNewProductRemainingQuantity;
        public ImageView ivNewShoppingThumb;
        public ImageView ivNewShoppingDim;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;

        /**
         * Looks up each view once by id so that binding does not search the view tree every time.
         * An id missing from the inflated layout leaves its field null.
         */
        public ViewHolder(View v) {
            llAppBannerBase = v.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = v.findViewById(R.id.pager_app_banner_content);
            tvShoppingCntApply = v.findViewById(R.id.tv_shopping_cnt_apply);
            ivShoppingEnd = v.findViewById(R.id.iv_shopping_end);
            txtSoldOut = v.findViewById(R.id.txt_shopping_sold_out);
            imgDivLine = v.findViewById(R.id.img_div_line);
            imgSoldOutDim = v.findViewById(R.id.img_sold_out_dim);
            ivAlarmBell = v.findViewById(R.id.iv_alarm_bell);
            ivShoppingCouponUse = v.findViewById(R.id.iv_shopping_use_coupon);



            rlNewShopping = v.findViewById(R.id.rl_new_shopping);
            tvNewProductDueDate = v.findViewById(R.id.tv_new_product_duedate);
            tvNewProductName = v.findViewById(R.id.tv_new_product_name);
            tvNewProductDiscountRate = v.findViewById(R.id.tv_new_product_discount_rate);
            tvNewProductSellingPrice = v.findViewById(R.id.tv_new_product_selling_price);
            tvNewProductDiscountedPrice = v.findViewById(R.id.tv_new_product_discounted_price);
            tvNewProductRemainingQuantity = v.findViewById(R.id.tv_new_product_remaining_quantity);
            ivNewShoppingThumb = v.findViewById(R.id.iv_new_shopping_thumb);
            ivNewShoppingDim = v.findViewById(R.id.iv_new_shopping_dim);

            linearEmptyView = v.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = v.findViewById(R.id.tv_empty_message);

        }
    }

    /**
     * 쇼핑 리스트 아이템 뷰 홀더
     */
    static class ViewHolderBanner {
        // 배너 베이스 영역
        public LinearLayout llAppBannerBase;
        //배너 컨텐츠 페이저
        public AutoScrollViewPager pagerAppBannerContent;
        // 기본 뼈대
        public LinearLayout lienarEventBaseLayout;

        // 신규 상품 상단 가격 정보
        public LinearLayout llNewProductPriceInfo;

        // 신규 보험 추가 정보 표기 영역
        public LinearLayout llInsuranceInfoBase;

        public FrameLayout img_frame = null;
        /**
         * Set at the end of each product bind in bindView and read by onItemClick to decide what a
         * tap on the row does.
         */
        public CEvent cEvent = null;
        public LinearLayout incOldShoppingBase;
        public LinearLayout incNewShoppingBase;
        public RelativeLayout rlNewShopping;
        public LinearLayout llNewShoppingLayout;
        public LinearLayout llDrawSoldOut;
        public ImageView ivNewShoppingDrawSoldOut;
        public LinearLayout llNewProductRemaining_QuantityBase;
        public TextView tvNewProductDiscountRatePercent;
        public TextView tvNewProductRemainingQuantityHeader;
        public TextView tvNewShoppingCntRepply;
        public TextView tvNewProductBestTagBadgeCount;
        public ImageView ivDrawBeSoldOut;
        public ImageView ivNewShoppingThumb;
        public ImageView ivNewShoppingCouponUse;
        public ImageView ivNewShoppingCouponUse2; // 두 번째 쿠폰 사용 마크
        public ImageView ivNewAlarmBell;

        public Button btnNewShoppingEncore;
        public TextView tvNewProductDueDate;
        public TextView tvNewProductName;
        public TextView tvNewProductDiscountRate;
        public TextView tvNewProductSellingPrice;
        public TextView tvNewProductDiscountedPrice;
        public LinearLayout llNewCouponAppliedPrice;
        public TextView tvNewCouponAppliedPrice;
        public TextView tvNewProductRemainingQuantity;
        public ImageView ivNewShoppingDim;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public RelativeLayout rlThumeBase;
        public ImageView ivShoppingThumb;
        public ImageView ivShoppingDim;
        public ImageView ivShoppingEnd;
        public TextView txtSoldOut;
        public ImageView ivSoldOut;
        public ImageView ivShoppingBadgeIcon;
        public TextView tvProductDueDate;
        public ImageView ivShoppingCouponUse3;
        public TextView tvProductName;
        public TextView tvProductDiscountRate;
        public TextView tvProductSellingPrice;
        public TextView tvProductDiscountedPrice;
        public LinearLayout llCouponAppliedPrice;
        public TextView tvCouponAppliedPrice;
        public TextView tvProductRemainingQuantity;
        public ImageView imgSoldOutDim;
        public ImageView ivAlarmBell;
        public Button btnOldShoppingEncore;

        /**
         * Collects the views of the three row forms that bindView switches between: the banner
         * pager, the new product style under inc_new_shopping_base and the old style under
         * inc_old_shopping_base. bindView changes each group's visibility rather than inflating a
         * separate layout for each form, so a recycled row can take any form.
         */
        public ViewHolderBanner(View v) {
            llAppBannerBase = v.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = v.findViewById(R.id.pager_app_banner_content);
            lienarEventBaseLayout = v.findViewById(R.id.linear_event_base_layout);
            llNewProductPriceInfo = v.findViewById(R.id.linear_new_product_price_info);
            llInsuranceInfoBase = v.findViewById(R.id.linear_insurance_info_base);

            incNewShoppingBase = v.findViewById(R.id.inc_new_shopping_base);
            llNewShoppingLayout = v.findViewById(R.id.ll_new_shopping_layout);
            llDrawSoldOut = v.findViewById(R.id.ll_draw_sold_out);
            ivNewShoppingDrawSoldOut = v.findViewById(R.id.img_draw_sold_out);
            llNewProductRemaining_QuantityBase = v.findViewById(R.id.linear_new_product_remaining_quantity_base);
            tvNewProductDiscountRatePercent = v.findViewById(R.id.tv_new_product_discount_rate_percent);
            tvNewProductRemainingQuantityHeader = v.findViewById(R.id.tv_new_product_remaining_quantity_header);
            tvNewShoppingCntRepply = v.findViewById(R.id.tv_new_shopping_cnt_repply);
            tvNewProductBestTagBadgeCount = v.findViewById(R.id.tv_new_product_best_tag_badge_count);
            ivDrawBeSoldOut = v.findViewById(R.id.img_draw_be_sold_out);
            ivNewShoppingThumb = v.findViewById(R.id.iv_new_shopping_thumb);
            ivNewShoppingCouponUse = v.findViewById(R.id.iv_new_shopping_use_coupon);
            ivNewShoppingCouponUse2 = v.findViewById(R.id.iv_new_shopping_use_coupon_2);
            ivNewAlarmBell = v.findViewById(R.id.iv_new_alarm_bell);
            btnNewShoppingEncore = v.findViewById(R.id.btn_new_shopping_encore);

            rlNewShopping = v.findViewById(R.id.rl_new_shopping);
            tvNewProductDueDate = v.findViewById(R.id.tv_new_product_duedate);
            tvNewProductName = v.findViewById(R.id.tv_new_product_name);
            tvNewProductDiscountRate = v.findViewById(R.id.tv_new_product_discount_rate);
            tvNewProductSellingPrice = v.findViewById(R.id.tv_new_product_selling_price);
            tvNewProductDiscountedPrice = v.findViewById(R.id.tv_new_product_discounted_price);
            llNewCouponAppliedPrice = v.findViewById(R.id.ll_new_coupon_applied_price);
            tvNewCouponAppliedPrice = v.findViewById(R.id.tv_new_coupon_applied_price);

            tvNewProductRemainingQuantity = v.findViewById(R.id.tv_new_product_remaining_quantity);

            tvNewProductRemainingQuantity = v.findViewById(R.id.tv_new_product_remaining_quantity);
            ivNewShoppingDim = v.findViewById(R.id.iv_new_shopping_dim);

            linearEmptyView = v.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = v.findViewById(R.id.tv_empty_message);

            // 구버전
            incOldShoppingBase = v.findViewById(R.id.inc_old_shopping_base);
            rlThumeBase = v.findViewById(R.id.rl_thumb_base);
            ivShoppingThumb = v.findViewById(R.id.iv_shopping_thumb);
            ivShoppingDim = v.findViewById(R.id.iv_shopping_dim);
            ivShoppingEnd = v.findViewById(R.id.iv_shopping_end);
            txtSoldOut = v.findViewById(R.id.txt_shopping_sold_out);
            ivSoldOut = v.findViewById(R.id.iv_shopping_sold_out);
            ivShoppingBadgeIcon = v.findViewById(R.id.iv_shopping_badge_icon);
            tvProductDueDate = v.findViewById(R.id.tv_product_duedate);
            ivShoppingCouponUse3 = v.findViewById(R.id.iv_shopping_use_coupon);
            tvProductName = v.findViewById(R.id.tv_product_name);
            tvProductDiscountRate = v.findViewById(R.id.tv_product_discount_rate);
            tvProductSellingPrice = v.findViewById(R.id.tv_product_selling_price);
            tvProductDiscountedPrice = v.findViewById(R.id.tv_product_discounted_price);
            llCouponAppliedPrice = v.findViewById(R.id.ll_coupon_applied_price);
            tvCouponAppliedPrice = v.findViewById(R.id.tv_coupon_applied_price);
            tvProductRemainingQuantity = v.findViewById(R.id.tv_product_remaining_quantity);
            imgSoldOutDim = v.findViewById(R.id.img_sold_out_dim);
            ivAlarmBell = v.findViewById(R.id.iv_alarm_bell);
            btnOldShoppingEncore = v.findViewById(R.id.btn_shopping_encore);
        }
    }

    /**
     * Shorthand for a fragment that shows its list straight away.
     */
    public static MallEventListFragment newInstance(MallEventCursorAdapter.Query query, String subTitle) {
        return newInstance(query, subTitle, true);
    }

    /**
     * Stores the query as a nested bundle together with the sub title and the show flag. onCreate
     * reads these keys back, and onSaveInstanceState writes the same keys, so the three names must
     * stay in step across all three methods.
     */
    public static MallEventListFragment newInstance(MallEventCursorAdapter.Query query, String subTitle, boolean bShowList) {

        final MallEventListFragment instance = new MallEventListFragment();

        final Bundle arguments = new Bundle();
        arguments.putBundle("query", query.getBundle());
        arguments.putString("subTitle", subTitle);
        arguments.putBoolean("showList", bShowList);

        instance.setArguments(arguments);

        return instance;
    }

    public MallEventCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Replaces the filter and applies it through reload, which takes effect on mHandler's next
     * turn rather than at once.
     */
    public void changeQuery(MallEventCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    /**
     * When the list is turned on after being off, the flag is set and onResume is called directly,
     * which attaches the adapter and restores the scroll position. Otherwise, if the list has no
     * adapter attached, an existing adapter is attached and the flag set. If no adapter exists
     * yet, one is only created here and gets attached by a later call or by onResume. Passing
     * false leaves bShowList unchanged.
     */
    public void changeShowList(boolean bShowList) {
        if (bShowList && this.bShowList == false) {
            this.bShowList = true;
            onResume();
        } else if (mListView != null) {

            boolean bEmptyAdapter = mListView.getRefreshableView().getAdapter() == null;

            if (bEmptyAdapter) {
                if (mAdapter == null) {
                    if (getActivity() != null) {
                        mAdapter = new MyMallEventCursorAdapter(getActivity(), LoaderManager.getInstance(this));
                    }
                } else {
                    mListView.getRefreshableView().setAdapter(mAdapter);
                    this.bShowList = true;
                }
            }
        }
    }

    /**
     * Posted rather than run inline, so a call made in the middle of a lifecycle step takes effect
     * after that step. The adapter is created on first use when an activity is attached, then
     * setFilter hands it the current mQuery. While the fragment is detached, the posted task does
     * nothing.
     */
    private void reload() {
        mHandler.post(() -> {
            if (mAdapter == null) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    mAdapter = new MyMallEventCursorAdapter(fragmentActivity, LoaderManager.getInstance(this));
                }
            }

            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });
    }

    /**
     * Inflates the list, wires pull-to-refresh to an in-place refresh, pauses image loading during
     * scrolls through ImageDownloader's listener, and builds the empty view in code. The adapter
     * is not attached here; onResume attaches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared so that only a moveToChildList call made after this view was created can trigger
        // the refresh in onResume.
        moveToRegisterCode = false;
        View view = inflater.inflate(R.layout.post_list, container, false);

        mListView = view.findViewById(R.id.listview);
        // A pull asks for an in-place reload. The pull indicator is closed in the adapter's
        // swapCursor when the new cursor arrives.
        mListView.setOnRefreshListener(base -> {
            refreshListViewKeepLocation();
        });

        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true, onMyPauseOnScrollListener));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);
        // set a custom empty view

        LinearLayout emptyView = new LinearLayout(mListView.getContext());
        // The ListView shows this view whenever the adapter has no rows. It is a vertical layout
        // holding one centered text with the alert icon drawn above it.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setOrientation(LinearLayout.VERTICAL);

        TextView emptyTextView = new TextView(mListView.getContext());

        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null),
                null,
                null);

        emptyTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyTextView.setTextColor(getResources().getColor(R.color.text_list_empty, null));

        emptyTextView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        emptyTextView.setTextColor(getResources().getColor(R.color.secondary_text_holo_light, null));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyTextView.setLayoutParams(layoutParams);
        emptyTextView.setText(getResources().getString(R.string.alert_no_sale_product));
        emptyTextView.setGravity(Gravity.CENTER);
        emptyView.addView(emptyTextView);

        // Returning false leaves the touch unconsumed, so the floating buttons react to it without
        // taking the gesture away from the views underneath.
        emptyView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setVisibilityFloatingButton(true, true); // 버튼셋이 다 사라져 있을 때, 처음 터치를 해서 버튼셋이 나오도록 처리 한다
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setVisibilityFloatingButton(true, true); // 이동하는 동안에는 켜저있도록 유지 처리 한다
                setInvisibleFloatBtnTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setInvisibleFloatBtnTimer(); // 이동후 손을 떼면 버튼셋을 사라지게 하는 타이머를 발동 시킨다
            }
            return false;
        });
        // Attached to the inner ListView rather than the pull-to-refresh wrapper, next to the
        // click and scroll listeners set above.
        mListView.getRefreshableView().setEmptyView(emptyView);
        mListView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        return view;
    }

    /**
     * The saved state is preferred over the arguments because both carry the same keys. The
     * preferences manager and the DAO need an activity; if none is attached they stay null, and
     * both saveAppBanerInfo and the adapter's row binding use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // new Handler() binds to the calling thread's looper. onCreate runs on the main thread, so
        // the tasks posted by reload run there too.
        mHandler = new Handler();
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            mPreferencesManager = new PreferencesManager(fragmentActivity);
            mMallEventDao = new MallEventDao(fragmentActivity);
        }
        if (bundle != null) {
            subTitle = bundle.getString("subTitle");
            // Defaults to true when the key is absent.
            bShowList = bundle.getBoolean("showList", true);
            mQuery = new MallEventCursorAdapter.Query(bundle.getBundle("query"));
        }
    }

    /**
     * Copies the query's tracking numbers and the application's banner info into fields. If the
     * application holds a pending event id, the order page for that event is opened once. The
     * pending id and the banner info are cleared afterwards, so the jump does not happen again for
     * later views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only non-empty values replace a field, so a value kept from before survives when the
        // query now holds an empty one.
        if (mQuery != null) {
            if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty())
                frontPopupNumber = mQuery.getFrontPopupNumber();
            if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty())
                pushNumber = mQuery.getPushNumber();
            if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty())
                adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
        }

        // Taken only when non-empty. The static field itself is cleared at the end of this method
        // either way.
        if (SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty())
            this.bannerInfo = SaybebeApplication.appBannerInfo;


        // A pending event id set elsewhere in the app opens that event's order page directly. Only
        // an id greater than zero counts.
        if (SaybebeApplication.cEventId != null &&
                !SaybebeApplication.cEventId.isEmpty() &&
                Long.parseLong(SaybebeApplication.cEventId) > 0) {

            FragmentActivity activity = getActivity();
            if (activity != null) {
                boolean validCode = false;
                if (activity instanceof BaseActivity) {
                    // The boolean from moveToAuthenticateMobile decides whether the jump happens.
                    // A host that is not a BaseActivity never opens the page.
                    validCode = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                }

                if (validCode) {
                    // Loads appInitInfo, which provides the goodsUrl used below.
                    getAppInitInfoFromPreferences();
                }

                if (validCode && SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    Intent i = new Intent(activity, CEventShoppingOrderActivity.class);

                    // The event id is appended directly to goodsUrl with no separator added here.
                    String url = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId;

                    i.putExtra("shopping_order_url", url);
                    i.putExtra("tab", mQuery.getDetailTabInfo());
                    i.putExtra("cevent", SaybebeApplication.appBannerInfo);
                    i.putExtra("log_text", mQuery.getShoppingLogText());

                    // Each tracking number that gets forwarded is also blanked in the query and
                    // nulled in its field, so the same number is not sent again with a later item
                    // click.
                    if (mQuery != null) {
                        if (mQuery.getChildName() != null)
                            i.putExtra("boardKey", mQuery.getChildName());
                        if (mQuery.getFrontPopupNumber() != null) {
                            i.putExtra("fNumber", mQuery.getFrontPopupNumber());
                            mQuery.setFrontPopupNumber("");
                            frontPopupNumber = null;
                        }
                        if (mQuery.getPushNumber() != null) {
                            i.putExtra("pNumber", mQuery.getPushNumber());
                            mQuery.setPushNumber("");
                            pushNumber = null;
                        }
                        if (mQuery.getAdSonoContentsNumber() != null) {
                            i.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                            mQuery.setAdSonoContentsNumber("");
                            adSonoContentsNumber = null;
                        }
                    }

                    // The banner info goes along once and is then cleared both in the application
                    // and in this fragment.
                    if (bannerInfo != null && !bannerInfo.isEmpty()) {
                        i.putExtra("banner", bannerInfo);
                        SaybebeApplication.appBannerInfo = null;
                        bannerInfo = null;
                    }

                    moveToShoppingDetailPage(i, Const.MY_SHOPING_TAB_ORDER, false);
                }
            }

            // Cleared after the attempt whether or not the page opened, including when
            // authentication returned false.
            SaybebeApplication.cEventId = null;
        }

        // Cleared even when no event id was pending, so only the first view created after the
        // value is set can pick it up.
        SaybebeApplication.appBannerInfo = null;
    }

    /**
     * Marks the fragment visible, makes sure an adapter exists and is attached, restores the
     * scroll position, and restarts banner scrolling.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentVisibleFlag = true;

        if (mAdapter == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                mAdapter = new MyMallEventCursorAdapter(fragmentActivity, LoaderManager.getInstance(this));
            }
        }

        // Attaches the adapter only when the list should show and none is attached yet, so
        // resuming never replaces an adapter already in place.
        if (bShowList && mListView != null) {
            boolean bEmptyAdapter = mListView.getRefreshableView().getAdapter() == null;
            if (bEmptyAdapter && mAdapter != null) {
                mListView.getRefreshableView().setAdapter(mAdapter);
            }
        }

        // 이전 스크롤 위치 복원
        if (mListView != null) {
            // The restore runs 200 ms after resume rather than immediately. index and top are
            // reset to 0 after use, so a second resume with no pause in between does not jump
            // back.
            mListView.postDelayed(() -> {
                try {
                    // The position saved in onPause is restored when either the index or the
                    // offset is non-zero. Position 0 with offset 0 is skipped.
                    if (index != 0 || top != 0) {
                        try {
                            mListView.getRefreshableView().setSelectionFromTop(index, top);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                        top = 0;
                        index = 0;
                    }

                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 200);
        }

        // The cast holds because every adapter this class creates is a MyMallEventCursorAdapter.
        // startBannerScrolling restarts only a banner pager that actually holds banners.
        if (mAdapter != null) {
            ((MyMallEventCursorAdapter) mAdapter).startBannerScrolling();
        }

        // Set when the user went to the child list from the limited-goods dialog. On return, a
        // card reported by isHaveCard triggers a refresh that keeps the current position.
        if (moveToRegisterCode) {
            moveToRegisterCode = false;
            if (SaybebeApplication.isHaveCard) {
                refreshListViewKeepLocation();
            }
        }
    }

    /**
     * Saves the first visible position and the pixel offset of its top edge, which is negative
     * when the row is partly scrolled off. For example, row 12 whose top sits 40 px above the list
     * edge saves index 12 and top -40, which onResume passes to setSelectionFromTop. Banner
     * auto-scroll stops here and starts again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        fragmentVisibleFlag = false;
        if (mListView != null) {
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View viewFirst = mListView.getRefreshableView().getChildAt(0);
            top = (viewFirst != null) ? viewFirst.getTop() : 0;
            if (mAdapter != null) {
                ((MyMallEventCursorAdapter) mAdapter).stopBannerScrolling();
            }
        }
    }

    /**
     * Detaches the adapter, which onResume attaches again, and resets the show flag and the
     * tracking numbers so a rebuilt view begins without them. The application's
     * needToInitializePNumber flag is cleared as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mListView != null) {
            mListView.getRefreshableView().setAdapter(null);
        }
        bShowList = true;
        frontPopupNumber = null;
        pushNumber = null;
        bannerInfo = null;
        adSonoContentsNumber = null;
        SaybebeApplication ctx = SaybebeApplication.getSaybebeApplicationContext();
        ctx.needToInitializePNumber = false;
    }

    /**
     * Writes the same three keys newInstance uses, so onCreate can read either bundle the same
     * way. mQuery must be non-null at this point.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showList", bShowList);
        outState.putString("subTitle", subTitle);
        outState.putBundle("query", mQuery.getBundle());
    }

    /**
     * Takes the event from the row's holder and ignores banner rows and rows with no bound event.
     * Authentication is requested before the status is checked. The ongoing or ended branch and
     * the limited-goods branch act only when authentication returned true; the standby branch does
     * not look at that result.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Intent 실행
        Object tag = view.getTag();
        CEvent cEvent = null;
        if (tag instanceof ViewHolder) {
            cEvent = ((ViewHolder) tag).cEvent;
        }

        if (tag instanceof ViewHolderBanner)
            cEvent = ((ViewHolderBanner) tag).cEvent;

        if (cEvent != null && !cEvent.isBanner) {

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // 신규 회원 로그인 팝업
                boolean validCode = false;
                if (activity instanceof BaseActivity) {
                    validCode = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                }

                // An event counts as open or ended when either the status or the goodsStatus field
                // says so. This check runs first, so it wins over limitedGoods and standby.
                if (("ongoing".equals(cEvent.status) || "end".equals(cEvent.status))
                        || ("ongoing".equals(cEvent.goodsStatus) || "end".equals(cEvent.goodsStatus))
                ) {

                    if (validCode) {
                        Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                        intent.putExtra("shopping_order_url", cEvent.contentsUrl);
                        // The event is serialized with the base fragment's sGson. A non-empty
                        // bannerInfo replaces this cevent extra further down.
                        intent.putExtra("cevent", sGson.toJson(cEvent));

                        if (mQuery != null) {
                            if (mQuery.getChildName() != null)
                                intent.putExtra("boardKey", mQuery.getChildName());
                        }

                        // Tracking values go along only while the application's
                        // needToInitializePNumber flag is clear. When the flag is set, the values
                        // are dropped from the fields and the flag is reset, so later clicks
                        // forward nothing either.
                        if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
                            if (bannerInfo != null && !bannerInfo.isEmpty())
                                intent.putExtra("cevent", bannerInfo);
                            if (frontPopupNumber != null && !frontPopupNumber.isEmpty())
                                intent.putExtra("fNumber", frontPopupNumber);
                            if (pushNumber != null && !pushNumber.isEmpty())
                                intent.putExtra("pNumber", pushNumber);
                            if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty())
                                intent.putExtra("sNumber", adSonoContentsNumber);
                        } else {
                            bannerInfo = null;
                            frontPopupNumber = null;
                            pushNumber = null;
                            adSonoContentsNumber = null;

                            SaybebeApplication ctx = SaybebeApplication.getSaybebeApplicationContext();
                            ctx.needToInitializePNumber = false;
                        }

                        moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
                    }
                }
                // 한정 상품
                else if (("limitedGoods".equals(cEvent.status) || "limitedGoods".equals(cEvent.goodsStatus))) {
                    // 로그인 팝업
                    if (validCode) {
                        // Uses the server's limited-goods message when appInitInfo is available
                        // after loading from preferences, and a bundled string otherwise.
                        // Confirming opens the child list, and onResume handles the return.
                        getAppInitInfoFromPreferences();
                        String limitedGoodsMsg;
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                            limitedGoodsMsg = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg;
                        else
                            limitedGoodsMsg = getString(R.string.alert_msg_limit_goods);

                        showAlertDialog(activity, getString(R.string.alert_title_guide), limitedGoodsMsg,
                                getString(R.string.confirm), getString(R.string.cancel), null,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        moveToChildList();
                                    }
                                });
                    }
                }
                // 알림신청
                else if ("standby".equals(cEvent.status)) {
                    // 타임 특가 알림 신청
                    if (cEvent.showPush && (!AlarmUtils.getIntance().chkRegisterGoodsAlarmId(getContext(), cEvent.goodsNo) || !cEvent.applyPush)) {
                        // Only the status field is checked for standby. The dialog appears when
                        // push is offered for the event and either no local alarm is registered
                        // for goodsNo or the event is not marked as applied; otherwise the tap
                        // does nothing. A null result from getAlertStrings means appInitInfo was
                        // unavailable, so no dialog is shown.
                        ArrayList<String> alertStrings = getAlertStrings(cEvent.nightGoods);
                        if (alertStrings == null) {
                            return;
                        }
                        // Copied into an effectively final local because cEvent is reassigned
                        // above, and the dialog lambdas can capture only effectively final
                        // variables.
                        CEvent event = cEvent;

                        // Night goods get a single button that is the positive one, so closing the
                        // dialog with it sends the night-goods log. The log is sent only when a
                        // login result exists for the current uid.
                        if (cEvent.nightGoods) {
                            showAlertDialog(getContext(), alertStrings.get(0), alertStrings.get(1), "닫기", null, null, (dialog, which) -> {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // 야간 타임특가 로그 발송
                                    SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
                                    if (loginResult != null)
                                        sendLogNightGoods(event, loginResult.mNum);
                                }
                            });
                        } else {
                            // Day goods get two buttons. Only the positive one applies for the
                            // alarm push.
                            showAlertDialog(getContext(), alertStrings.get(0), alertStrings.get(1), "알림받기", "닫기", null, (dialog, which) -> {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // 일반 알림 설정
                                    applyAalarmPush(event);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 타임특가 팝업 문구 가져옴
     *
     * @param nightGoods 야간 상품 여부
     * @return 제목과 본문 문구 목록, 앱 초기 정보가 없으면 null
     */
    private ArrayList<String> getAlertStrings(boolean nightGoods) {
        String timeGoodsMsg = ""; //시간 팝업 가져옴
        String message_title = "";
        String message_body_text = "";
        ArrayList<String> alertString = null;
        String[] transString;

        getAppInitInfoFromPreferences();
        getAppInitInfoFromPreferences();
        // Nothing is built when appInitInfo is missing, which makes the method return null.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            // 서버 문구와 기본 문구
            if (nightGoods) {
                timeGoodsMsg = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.timeGoodsNightMsg;
                message_title = "야간 타임특가 알림은 조만간 오픈됩니다.";
                message_body_text = "커밍쑨~";

            } else {
                timeGoodsMsg = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.timeGoodsDayMsg;
                message_title = "세이베베 타임특가 알림 설정하고 푸시 알림 받으시겠어요?";
                message_body_text = "알림 설정 시 세이베베 앱을 통해 푸시 발송됩니다.";
            }

            // transfer to ArrayList
            transString = timeGoodsMsg.split("\\^\\|\\$");
            alertString = new ArrayList<String>(Arrays.asList(transString)); //시간 알림-> 어레이 리스트로 변환

            // The message was split on the literal ^|$ above. "A^|$B" gives [A, B], which is kept
            // as it is. "A" gives one element, so the default body is added to make [A, default
            // body]. A message that is only the separator splits to no elements, so both default
            // strings are used. Callers read index 0 as the title and index 1 as the body.
            if (alertString.isEmpty()) {// 문구가 없으면 기본 문구 사용
                alertString.add(message_title);
                alertString.add(message_body_text);
            } else if (transString.length < 2) {// 단순히 body text 추가시키기
                alertString.add(message_body_text);
            }
        }
        return alertString;
    }

    /**
     * [API] 야간 타임특가 사용자 로그 발송
     *
     */
    private void sendLogNightGoods(CEvent cEvent, long userNo) {
        // Runs the helper on the base fragment's coroutine context, sending the member number as
        // text together with the event's goodsNo. Nothing is sent while the fragment is detached.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null)
            new SendNightGoodsPushLogHelper(getCoroutineContext(), fragmentActivity, String.valueOf(userNo), cEvent.goodsNo).launchSendNightGoodsPush();
    }


    /**
     * 상품 푸시 신청
     */
    private void applyAalarmPush(CEvent cEvent) {
        // The server request is made only when the app's notifications are enabled. Otherwise a
        // dialog offers to open the system notification settings.
        if (SaybebeApplication.areNotificationsEnabled()) {
            FragmentActivity fragmentActivity = this.getActivity();
            if (fragmentActivity != null) {
                ApplyGoodsPushTask applyGoodsPushTask = new ApplyGoodsPushTask(fragmentActivity, cEvent.goodsNo, info -> {

                    // A null result does nothing. A non-empty errMsg means the request failed:
                    // SHOPPING_0005 shows a dialog that refreshes the list when dismissed, and any
                    // other code shows a toast.
                    if (info != null) {
                        if (info.errMsg != null && !info.errMsg.isEmpty()) {
                            if ("SHOPPING_0005".equalsIgnoreCase(info.errCode)) {
                                showAlertDialog(getContext(), null, info.errMsg, "확인", null, null, (dialog, which) -> {
                                    dialog.dismiss();
                                    refreshListViewKeepLocation();
                                });
                            } else {
                                Toast.makeText(fragmentActivity, info.errMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On success, a local alarm is added only if exact alarms may be
                            // scheduled. If they may not, the user is offered the system screen
                            // that grants that permission for this package, and no alarm is added
                            // from this result, so the request has to be made again after the
                            // permission is granted.
                            if (AlarmUtils.getIntance().canScheduleExactAlarms(fragmentActivity.getApplicationContext())) {
                                // The refresh that follows rebinds the rows, so the alarm bell
                                // reads the new registration.
                                AlarmUtils.getIntance().addGoodsAlarm(fragmentActivity.getApplicationContext(), cEvent, info);
                                refreshListViewKeepLocation();
                                Toast.makeText(fragmentActivity, "알림신청이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                PermissionUtils.getInstance().alertScheduleExactAlarmsPermission(fragmentActivity,
                                        new PermissionUtils.OnClickConfirmListener() {
                                            @Override
                                            public void onClickConfirm() {
                                                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + fragmentActivity.getPackageName())));
                                            }

                                            @Override
                                            public void onClickClose() {

                                            }
                                        });
                            }
                        }
                    }
                });

                applyGoodsPushTask.execute();
            }
        } else {
            showAlertDialog(getContext(), null,
                    "안드로이드 설정> 어플리케이션 > 세이베베 > 알림의 설정이 off상태 입니다.\n알림을 받으시려면 ON 으로 변경하시기 바랍니다.",
                    "변경", "닫기", null, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SaybebeApplication.moveToNotificationSetting();
                        }
                    });
        }
    }

    /**
     * 상품 푸시 신청 작업
     */
    static class ApplyGoodsPushTask extends BaseAsyncTask<Void, Void, GoodsPushInfo> {
        /**
         * Static nested, so it keeps no implicit reference to the fragment; the result reaches the
         * fragment only through the listener.
         */
        private final ApplyGoodsPushTask.ApplyGoodsPushTaskListener listener;
        private final String goodsNo;

        public ApplyGoodsPushTask(FragmentActivity activity, String goodsNo, ApplyGoodsPushTask.ApplyGoodsPushTaskListener listener) {
            super(activity);
            this.listener = listener;
            this.goodsNo = goodsNo;
        }

        @Override
        protected void onPostExecute(GoodsPushInfo resultInfo) {
            super.onPostExecute(resultInfo);

            // The listener is optional, and a null listener drops the result.
            if (listener != null) {
                listener.onCompleteApplyGoodsPushTaskTask(resultInfo);
            }
        }

        @Override
        protected GoodsPushInfo doInBackground(Void... voids) {

            // Sends the request through PushManager, using the activity held by the base task and
            // the goods number given to the constructor.
            return PushManager.applyGoodsPush(getActivity(), goodsNo);

        }

        /**
         * Receives the push result, which may be null.
         */
        public interface ApplyGoodsPushTaskListener {
            void onCompleteApplyGoodsPushTaskTask(GoodsPushInfo resultInfo);
        }

    }


    /**
     * Saves where the list stands and asks the adapter to reload, and onLoadFinished restores that
     * position when the new cursor arrives. Nothing happens before both the adapter and the list
     * exist.
     */
    private void refreshListViewKeepLocation() {
        if (mAdapter != null && mListView != null) {
            View view = mListView.getRefreshableView().getChildAt(0);
            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = (view != null) ? view.getTop() : 0;

            if (mAdapter != null)
                mAdapter.refresh();
        }
    }

    private void moveToChildList() {
        //자녀 목록 페이지로 이동
        moveToRegisterCode = true;

        // The flag above is set even when no activity is attached. onResume reads it when the user
        // comes back from the child list.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Intent i = new Intent(fragmentActivity, ChildListActivity.class);
            startActivity(i);
        }
    }

    /**
     * Runs only when group promotion is visible and position is inside the list. It marks that
     * banner as seen and stores the whole list as JSON under a key built from the first banner's
     * displayBoardKey. Flags set earlier on the same list stay set, so the stored JSON marks every
     * banner shown since the list was bound.
     */
    private void saveAppBanerInfo(ArrayList<CEvent> listBanner, int position) {
        if (SaybebeApplication.isVisibleGroupPromotion && listBanner.size() > position) {
            listBanner.get(position).isBannerVisible = true;
            mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + listBanner.get(0).displayBoardKey, sGson.toJson(listBanner));
        }
    }

    /**
     * Jumps to the first row without animation.
     */
    public void moveToTop() {
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * Inner rather than static because it reads the fragment's query, DAO, list view and flags. It
     * keeps the holders of the row that last bound a banner, so the fragment's lifecycle can stop
     * and start that pager, and it shares one banner pager adapter across all binds.
     */
    class MyMallEventCursorAdapter extends MallEventCursorAdapter {

        public static final String TAG = "MyCEventCursorAdapter";

        /**
         * Holders of the row most recently bound as a banner, replaced on each banner bind.
         */
        private ViewHolder wrapper = null;
        private ViewHolderBanner wrapper2 = null;

        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;
        /**
         * Replaced by the event's cBannerList on each banner bind. The page listener reads it to
         * map a pager page to a banner.
         */
        private ArrayList<CEvent> arrAppBannerList;
        /**
         * Index in arrAppBannerList of the banner on screen, reset to 0 on each banner bind.
         */
        private int AppBannerRealPosition = 0;

        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;

        /**
         * Reads mQuery's full title for the banner adapter, so the fragment must hold a query
         * before this adapter is built.
         */
        public MyMallEventCursorAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);
            setFilter(mQuery);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
            arrAppBannerList = new ArrayList<>();
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(context, arrAppBannerList, subTitle,mQuery.getFullTitle());
        }

        /**
         * Stops auto-scroll and removes the page listener on both holders, so no banner is
         * recorded while the fragment is paused or the banner row has scrolled away.
         */
        public void stopBannerScrolling() {
            if (wrapper != null && wrapper.pagerAppBannerContent != null) {
                wrapper.pagerAppBannerContent.stopAutoScroll();
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
            if (wrapper2 != null && wrapper2.pagerAppBannerContent != null) {
                wrapper2.pagerAppBannerContent.stopAutoScroll();
                wrapper2.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
        }

        // Restarts what stopBannerScrolling stopped, when the banner row's pager holds banners.
        public void startBannerScrolling() {
            if (wrapper2 != null && wrapper2.pagerAppBannerContent != null
                    && wrapper2.pagerAppBannerContent.getAdapter() instanceof InfinitePagerAdapter) {
                // Removing the listener before adding it keeps a single registration when this is
                // called more than once.
                wrapper2.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper2.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper2.pagerAppBannerContent.startAutoScroll();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Each new cursor closes the pull-to-refresh indicator and sets the last-updated label
         * before the base adapter takes the cursor.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor) {

            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
            }
            return super.swapCursor(newCursor);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {
            super.onLoadFinished(loader, newCursor);

            // The row count decides the search screen's empty view. No rows, or a single row that
            // is only the banner, counts as no result; anything else hides the empty view. The
            // handler ignores these messages when the query has no keyword.
            String keyword = mQuery.getKeyword();
            int count = getCount();

            if (count == 0) { // 없는경우
                if (keyword != null && !keyword.isEmpty()) {
                    mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                }
            } else if (count == 1) {
                // The single row is read by moving its cursor to the first position before the DAO
                // builds the event.
                Cursor cursor = (Cursor) getItem(0);
                cursor.moveToFirst();

                CEvent cEvent = mMallEventDao.buildObject(cursor);
                if (cEvent != null) {
                    if (cEvent.isBanner) {
                        mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                    } else {
                        mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
                    }
                }
            } else {
                mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
            }

            // Posted to run after this callback returns. Both values are reset after use, so each
            // refresh restores the position only once.
            mListView.post(() -> {
                try {
                    if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                        topBeforeRefresh = 0;
                        indexBeforeRefresh = 0;
                    }

                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            });
            // Tells the parent fragment the load finished. Either tab type reloads its group list
            // when isMallEventGroupChange is set. Otherwise the main tab rebuilds its tab content
            // when group data exists, and calls setNewDrawFlag(false) when it does not.
            Fragment fragment = getParentFragment();
            if (fragment != null) {
                if (fragment instanceof MallEventSubTabListFragment) {
                    if (SaybebeApplication.isMallEventGroupChange) {
                        ((MallEventSubTabListFragment) fragment).reloadGroupMallEventList();
                    }
                } else if (fragment instanceof MallEventTabListFragment) {
                    if (SaybebeApplication.isMallEventGroupChange) {
                        ((MallEventTabListFragment) fragment).reloadGroupMallEventList();
                    } else {
                        if (SaybebeApplication.isMallEventGroup && SaybebeApplication.arrMallEventGroup != null && !SaybebeApplication.arrMallEventGroup.isEmpty()) {
                            ((MallEventTabListFragment) fragment).setTabContent();
                        } else {
                            ((MallEventTabListFragment) fragment).setNewDrawFlag(false);

                        }
                    }
                }
            }
        }

        /**
         * A recycled row is reused only when its holder type suits the event's style; otherwise
         * null is passed so the base adapter builds a new row. Rows whose listType is 1 or 2
         * refuse views tagged ViewHolder, and all other rows refuse views tagged ViewHolderBanner.
         * Because newView gives every row here a ViewHolderBanner, rows of other listTypes are
         * built afresh each time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null || getCursor() == null) {
                return super.getView(position, convertView, parent);
            }

            Object tag = convertView.getTag();
            CEvent cEvent = mMallEventDao.buildObject(getCursor());

            if (cEvent != null && tag != null) {
                if (cEvent.listType == 1 || cEvent.listType == 2) {
                    if (tag instanceof ViewHolder) {
                        return super.getView(position, null, parent);
                    }
                } else {
                    if (tag instanceof ViewHolderBanner) {
                        return super.getView(position, null, parent);
                    }
                }
            }

            return super.getView(position, convertView, parent);
        }

        /**
         * Every row, whether banner or product and new or old style, inflates the same layout and
         * gets a ViewHolderBanner. bindView then decides which parts to show.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = mInflater.inflate(R.layout.shopping_list_item, parent, false);

            ViewHolderBanner wrapper = new ViewHolderBanner(view);
            view.setTag(wrapper);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Builds the event from the cursor's current row. When the DAO returns null, the row's
            // views are left as they were.
            CEvent cEvent = mMallEventDao.buildObject(cursor);
            ViewHolderBanner wrapper2 = null;
            if (cEvent != null) {
                ViewHolder wrapper = null;
                if (view.getTag() instanceof ViewHolder) {
                    wrapper = (ViewHolder) view.getTag();
                    if (wrapper == null) {
                        Log.d(TAG, "bindView empty view? just return");
                        return;
                    }
                } else if (view.getTag() instanceof ViewHolderBanner) {
                    wrapper2 = (ViewHolderBanner) view.getTag();
                    if (wrapper2 == null) {
                        Log.d(TAG, "bindView empty view? just return");
                        return;
                    }
                }

                // 베너 영역
                boolean isUseNewShoppingStyle = cEvent.listType == 1 || cEvent.listType == 2;

                // listType 1 or 2 selects the new product style, and any other value selects the
                // old style. A banner row takes over the adapter's pager state: the pager of the
                // previously recorded banner row is stopped and its adapter removed before this
                // row's holders are recorded, so only one pager holds the shared banner adapter at
                // a time.
                if (cEvent.isBanner) {
                    view.setBackground(null);
                    arrAppBannerList = cEvent.cBannerList;
                    if (this.wrapper2 != null) {
                        stopBannerScrolling();
                        this.wrapper2.pagerAppBannerContent.setAdapter(null);
                    }
                    this.wrapper = wrapper;
                    this.wrapper2 = wrapper2;

                    if (wrapper2 != null) {
                        wrapper2.lienarEventBaseLayout.setVisibility(View.GONE);
                        wrapper2.llAppBannerBase.setVisibility(View.VISIBLE);
                        // Only a non-empty list gets the infinite wrapper, a start page and
                        // auto-scroll. An empty list gets the shared adapter directly, and
                        // startBannerScrolling skips such a pager because its adapter is not an
                        // InfinitePagerAdapter.
                        if (!arrAppBannerList.isEmpty()) {
                            mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper2.pagerAppBannerContent);
                            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                            // 배너가 하나면 순환하지 않음
                            if (arrAppBannerList.size() == 1) {
                                infinitePagerAdapter.setMAX_SIZE(1);
                            } else {
                                infinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                            }
                            wrapper2.pagerAppBannerContent.setAdapter(infinitePagerAdapter);
                            if (!arrAppBannerList.isEmpty() && wrapper2.pagerAppBannerContent.getAdapter() != null) {
                                // The pager starts near the middle of the count, rounded down to a
                                // multiple of the banner count, so it shows the first banner and
                                // can be swiped either way. For example, with a count of 500 and 3
                                // banners, 250 - 250 % 3 = 249. A MAX_SIZE of 1 gives item 0.
                                int startPosition = wrapper2.pagerAppBannerContent.getAdapter().getCount() / 2;
                                wrapper2.pagerAppBannerContent.setCurrentItem(startPosition - startPosition % arrAppBannerList.size());
                            }
                            // The listener is added after the start page is set, so that jump is
                            // not counted as a page change. It is removed before it is added, so
                            // rebinding the same row does not register it twice. A duplicate would
                            // record each page twice.
                            wrapper2.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                            wrapper2.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                            // Position 0 is saved right away because the start page shows the
                            // first banner, and the page listener was attached only after that
                            // page was set.
                            AppBannerRealPosition = 0;
                            saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
                            wrapper2.pagerAppBannerContent.startAutoScroll();
                        } else {
                            // No banners: the pager gets the plain shared adapter with no wrapper,
                            // no start page and no listener.
                            wrapper2.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                        }
                    }

                } else { // 상품 영역
                    String goodsThumb;
                    goodsThumb = cEvent.bannerImageUrl;
                    // bannerImageUrl is preferred and banner_url is the fallback. A null or empty
                    // result shows the default drawable.
                    if (goodsThumb == null && cEvent.banner_url != null) {
                        goodsThumb = cEvent.banner_url;
                    }

                    if (isUseNewShoppingStyle) { // 신규 이벤트 스타일
                        view.setBackground(null);

                        // Every new-style part is set on each bind because the same row may have
                        // shown a banner or the old style before.
                        if (wrapper2 != null) {
                            wrapper2.incOldShoppingBase.setVisibility(View.GONE);
                            wrapper2.incNewShoppingBase.setVisibility(View.VISIBLE);
                            wrapper2.linearEmptyView.setVisibility(View.GONE);
                            wrapper2.llAppBannerBase.setVisibility(View.GONE);
                            wrapper2.lienarEventBaseLayout.setVisibility(View.VISIBLE);
                            wrapper2.llNewProductPriceInfo.setVisibility(View.VISIBLE);
                            wrapper2.llInsuranceInfoBase.setVisibility(View.GONE);

                            //인코어 버튼 GONE
                            wrapper2.btnNewShoppingEncore.setVisibility(View.GONE);
                            //이미지
                            if (goodsThumb == null) {
                                wrapper2.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
                            } else if (goodsThumb.isEmpty()) {
                                wrapper2.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
                            } else {
                                mImageDownloader.downloadByGlide(getMContext(), goodsThumb, wrapper2.ivNewShoppingThumb, R.drawable.shopping_list_default);
                            }

                            //계산된 이미지 높이가 있으면 사용하고, 없으면 기본 dimen 값 사용
                            wrapper2.incNewShoppingBase.setVisibility(View.VISIBLE);
                            // A positive height on the application object wins over the dimension
                            // resource.
                            LinearLayout.LayoutParams imgFrameParams = SaybebeApplication.newShoppingImgHeight > 0 ?
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SaybebeApplication.newShoppingImgHeight) :
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_img_height));
                            wrapper2.rlNewShopping.setLayoutParams(imgFrameParams);

                            // 베스트 관련
                            wrapper2.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying));
                            wrapper2.tvNewProductRemainingQuantityHeader.setVisibility(View.GONE); // 베스트 영역 현재는 사용하지 않음
                            wrapper2.tvNewProductBestTagBadgeCount.setVisibility(View.GONE); // 베스트 영역 현재는 사용하지 않음

                            wrapper2.tvNewProductDueDate.setVisibility(View.GONE); // 마감시간 세팅 안함. 무조건 숨김

                            wrapper2.ivDrawBeSoldOut.setVisibility(View.GONE); // 곧 품절 이미지 숨김
                            wrapper2.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);// 남은 수량 영역 숨김

                            // These strings start empty, so a sale type other than quantity, time
                            // or time_quantity shows no due date and no count.
                            String remainingDueDate = "";
                            String discountRate = "";
                            String remainingCount = "";
                            Drawable drawable ;

                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_list_time, null);

                            // The rate shows only for a non-negative amount with a non-blank unit.
                            // The unit goes into a separate text view further down.
                            if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase(""))
                                discountRate = String.valueOf(cEvent.amount);


                            // Quantity sales show a remaining count when stock is non-zero and the
                            // sale-end text when it is zero.
                            if ("quantity".equalsIgnoreCase(cEvent.saleType)) { // 수량 기반
                                // 한정 수량

                                if (cEvent.stocks !=0 ) {// 수량이 남아 있음

                                    // The stock is printed with grouping separators between
                                    // desc_residual and count. For example, 1234 in stock gives
                                    // desc_residual, then 1,234, then count in an English or
                                    // Korean locale.
                                    remainingCount = String.format("%s%s%s", getResources().getString(R.string.desc_residual), String.format(Locale.getDefault(), "%,d", cEvent.stocks), getResources().getString(R.string.count));

                                    remainingDueDate = getResources().getString(R.string.desc_limit_sale);
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);
                                } else {
                                    remainingDueDate = getResources().getString(R.string.desc_sale_end);
                                }

                            } else if ("time_quantity".equalsIgnoreCase(cEvent.saleType) || "time".equalsIgnoreCase(cEvent.saleType)) { // 시간 기반
                                // Time-based sales have ended when stock reaches 0 or no seconds
                                // remain. Otherwise the clock icon and the remaining time show,
                                // and time_quantity also shows the remaining count.
                                if (cEvent.stocks == 0 || cEvent.remainingSeconds <= 0) {
                                    remainingDueDate = getResources().getString(R.string.desc_sale_end);
                                }

                                else {// 남은 시간이 아직은 남아 있을 때
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                    // time_quantity 는 남은 수량도 출력
                                    if (!"time".equalsIgnoreCase(cEvent.saleType)) {
                                        remainingDueDate = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());
                                        remainingCount = String.format("%s%s%s", getResources().getString(R.string.desc_residual), String.format(Locale.getDefault(), "%,d", cEvent.stocks), getResources().getString(R.string.count));
                                    } else {
                                        remainingDueDate = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());
                                    }

                                }
                            }

                            wrapper2.tvNewProductDueDate.setText(remainingDueDate);
                            wrapper2.tvNewProductDueDate.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                            // addTitle is wrapped in a font tag with addTitleColor and placed
                            // before goodsNm, then Html.fromHtml renders the markup.
                            wrapper2.tvNewProductName.setText((Html.fromHtml(setKeywordColor(cEvent.addTitle, cEvent.addTitleColor, cEvent.goodsNm))));

                            wrapper2.tvNewProductDiscountRate.setText(discountRate);

                            // The list price is struck through, and the sale price follows it.
                            // isAddPrice "y" switches the suffix to desc_won_2. For example, price
                            // 12000 shows as 12,000 followed by desc_won_1.
                            wrapper2.tvNewProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
                            wrapper2.tvNewProductSellingPrice.setPaintFlags(wrapper2.tvNewProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            if ("y".equals(cEvent.isAddPrice)) {
                                wrapper2.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_2)));
                            } else {
                                wrapper2.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_1)));
                            }
                            // 쿠폰 적용가
                            if (cEvent.isShowCouponAppliedPrice) {
                                // When the coupon price shows, both other prices are greyed. The
                                // else branch sets the normal colors back, which a recycled row
                                // needs.
                                wrapper2.llNewCouponAppliedPrice.setVisibility(View.VISIBLE);
                                if ("y".equals(cEvent.isAddPrice)) {
                                    wrapper2.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
                                } else {
                                    wrapper2.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
                                }

                                wrapper2.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                wrapper2.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                            } else { // 숨김 처리, 텍스트 컬러 복원
                                wrapper2.llNewCouponAppliedPrice.setVisibility(View.GONE);
                                wrapper2.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFB9B9B9"));
                                wrapper2.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FF2B2B2B"));
                            }

                            // 남은 수량
                            if (cEvent.showStock) {
                                // The count shows only when showStock is set, and its base row
                                // shows only for listType 2 or a useLimitEa item.
                                wrapper2.tvNewProductRemainingQuantity.setText(remainingCount);
                                wrapper2.tvNewProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                wrapper2.tvNewProductRemainingQuantity.setVisibility(View.VISIBLE);
                                if (cEvent.listType == 2 || cEvent.useLimitEa)
                                    wrapper2.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
                                else
                                    wrapper2.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                            } else {
                                wrapper2.tvNewProductRemainingQuantity.setVisibility(View.GONE);
                                wrapper2.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                            }

                            wrapper2.tvNewShoppingCntRepply.setVisibility(View.GONE); // 사용 안함. 무조건 숨김

                            // 쿠폰 마크
                            if (cEvent.existsCoupon) {
                                // listType 2 without useLimitEa uses the second coupon mark, and
                                // every other item with a coupon uses the first one.
                                if (cEvent.listType == 2 && !cEvent.useLimitEa){
                                    wrapper2.ivNewShoppingCouponUse2.setVisibility(View.VISIBLE);
                                    wrapper2.ivNewShoppingCouponUse.setVisibility(View.GONE);
                                }
                                else {
                                    wrapper2.ivNewShoppingCouponUse2.setVisibility(View.GONE);
                                    wrapper2.ivNewShoppingCouponUse.setVisibility(View.VISIBLE);
                                }
                            } else {
                                wrapper2.ivNewShoppingCouponUse2.setVisibility(View.GONE);
                                wrapper2.ivNewShoppingCouponUse.setVisibility(View.GONE);
                            }

                            // The discount area has three modes, checked in this order:
                            // replaceText, then a standby or limitedGoods goodsStatus, then the
                            // normal rate. Only the normal mode switches to the discount text size
                            // and shows the unit, falling back to a percent sign when the unit is
                            // blank.
                            int textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount_persent);

                            // 대체 문구가 있는 경우
                            if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty()) {
                                wrapper2.tvNewProductSellingPrice.setVisibility(View.GONE);
                                wrapper2.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                                wrapper2.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
                                discountRate = cEvent.replaceText;
                                wrapper2.llNewCouponAppliedPrice.setVisibility(View.GONE);
                            } // 대기중, 타임 특가 알림
                            else if ("standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus)) {
                                wrapper2.tvNewProductSellingPrice.setVisibility(View.GONE);
                                wrapper2.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                                wrapper2.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
                                if ("limitedGoods".equals(cEvent.goodsStatus)) {
                                    discountRate = getResources().getString(R.string.desc_limited_goods);
                                } else {
                                    discountRate = getResources().getString(R.string.desc_wait_sale);
                                }
                                wrapper2.llNewCouponAppliedPrice.setVisibility(View.GONE);
                            } else { // 일반적인 형태일때
                                textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount);
                                // An ended useLimitEa item hides both prices, keeps the coupon
                                // price's space, and replaces the rate with fixed text.
                                if ("end".equalsIgnoreCase(cEvent.goodsStatus) && cEvent.useLimitEa) { //일반적인 품절은 아래에 표시 못하게 예외처리
                                    wrapper2.tvNewProductSellingPrice.setVisibility(View.GONE);
                                    wrapper2.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                                    wrapper2.llNewCouponAppliedPrice.setVisibility(View.INVISIBLE);
                                    discountRate = "??";
                                } else {
                                    wrapper2.tvNewProductSellingPrice.setVisibility(View.VISIBLE);
                                    wrapper2.tvNewProductDiscountedPrice.setVisibility(View.VISIBLE);
                                }

                                if (cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase(""))
                                    wrapper2.tvNewProductDiscountRatePercent.setText(cEvent.unit);
                                else
                                    wrapper2.tvNewProductDiscountRatePercent.setText("%");
                                wrapper2.tvNewProductDiscountRatePercent.setVisibility(View.VISIBLE);
                            }
                            wrapper2.tvNewProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            wrapper2.tvNewProductDiscountRate.setText(discountRate);

                            // 판매 완료 뷰
                            if ("standby".equalsIgnoreCase(cEvent.goodsStatus)) {
                                // For standby goods the encore button is hidden, and the sold-out
                                // overlay follows soldOut.
                                wrapper2.btnNewShoppingEncore.setVisibility(View.GONE);
                                if (cEvent.soldOut) {
                                    wrapper2.llDrawSoldOut.setVisibility(View.VISIBLE);
                                } else {
                                    wrapper2.llDrawSoldOut.setVisibility(View.GONE);
                                }

                            } else if ("end".equalsIgnoreCase(cEvent.goodsStatus)) {
                                // Ended goods always show the sold-out overlay. useLimitEa items
                                // switch to the second sold-out image and drop their coupon marks
                                // and count; other items keep the first image.
                                wrapper2.llDrawSoldOut.setVisibility(View.VISIBLE);
                                if (cEvent.useLimitEa) {
                                    wrapper2.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout2); // 이미지를 다른것으로 변경
                                    wrapper2.ivNewShoppingCouponUse2.setVisibility(View.GONE);
                                    wrapper2.ivNewShoppingCouponUse.setVisibility(View.GONE);
                                    wrapper2.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                                    wrapper2.tvNewProductRemainingQuantity.setVisibility(View.GONE);

                                    // The encore button shows only when encore is enabled and
                                    // there is no replacement text. Its selected state mirrors
                                    // isApplyEncore. A tap requests an encore only while one has
                                    // not been applied and authentication succeeds, and the
                                    // request uses the event captured in this bind.
                                    if(cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty())) {
                                        wrapper2.btnNewShoppingEncore.setSelected(cEvent.isApplyEncore);
                                        wrapper2.btnNewShoppingEncore.setOnClickListener(v -> {
                                            FragmentActivity activity = getActivity();
                                            if (activity != null) {
                                                if (!cEvent.isApplyEncore) {
                                                    if (activity instanceof BaseActivity && ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                                                        requestEncore(context, cEvent);
                                                    }
                                                }
                                            }
                                        });
                                        wrapper2.btnNewShoppingEncore.setVisibility(View.VISIBLE);
                                    }
                                    else
                                        wrapper2.btnNewShoppingEncore.setVisibility(View.GONE);

                                } else {
                                    wrapper2.btnNewShoppingEncore.setVisibility(View.GONE);
                                    wrapper2.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout);
                                }

                            } else {
                                wrapper2.btnNewShoppingEncore.setVisibility(View.GONE);
                                if (cEvent.soldOut) {
                                    wrapper2.llDrawSoldOut.setVisibility(View.VISIBLE);
                                } else {
                                    wrapper2.llDrawSoldOut.setVisibility(View.GONE);
                                }
                            }

                            // 가격과 쿠폰 적용 마크의 비율 조절
                            LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) wrapper2.tvNewProductDiscountedPrice.getLayoutParams();
                            // The layout params are changed in place and set back on both views at
                            // the end. Items without useLimitEa give the coupon mark its own width
                            // and align it to the end. useLimitEa items align the mark to the
                            // start, and give the mark its own width when it is hidden, or the
                            // price its own width when it is shown.
                            LinearLayout.LayoutParams couponMarkParams = (LinearLayout.LayoutParams) wrapper2.ivNewShoppingCouponUse.getLayoutParams();

                            if(!cEvent.useLimitEa){
                                couponMarkParams.weight       = 0;
                                couponMarkParams.width        = LinearLayout.LayoutParams.WRAP_CONTENT;
                                wrapper2.ivNewShoppingCouponUse.setScaleType(ImageView.ScaleType.FIT_END);
                            }
                            else {
                                if(wrapper2.ivNewShoppingCouponUse.getVisibility() == View.GONE){
                                    couponMarkParams.weight       = 0;
                                    couponMarkParams.width        = LinearLayout.LayoutParams.WRAP_CONTENT;
                                }
                                else {
                                    priceParams.weight = 0;
                                    priceParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                                }
                                wrapper2.ivNewShoppingCouponUse.setScaleType(ImageView.ScaleType.FIT_START);
                            }
                            wrapper2.ivNewShoppingCouponUse.setLayoutParams(couponMarkParams);
                            wrapper2.tvNewProductDiscountedPrice.setLayoutParams(priceParams);

                            // Stored for onItemClick.
                            wrapper2.cEvent = cEvent;
                        }

                    } else { // 이전 이벤트 스타일

                        // The old style uses the list item background, which the new style and
                        // banner rows clear.
                        view.setBackgroundResource(R.drawable.listview_item_background);

                        if (wrapper2 != null) {
                            wrapper2.incOldShoppingBase.setVisibility(View.VISIBLE);
                            wrapper2.incNewShoppingBase.setVisibility(View.GONE);
                            wrapper2.btnOldShoppingEncore.setVisibility(View.GONE);

                            //배지 아이콘
                            if (cEvent.iconUrl != null && !cEvent.iconUrl.isEmpty()) {
                                // The badge loads with no placeholder and is hidden when there is
                                // no icon URL.
                                mImageDownloader.downloadByGlide(context, cEvent.iconUrl, wrapper2.ivShoppingBadgeIcon, -1);
                                wrapper2.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
                            } else {
                                wrapper2.ivShoppingBadgeIcon.setVisibility(View.GONE);
                            }

                            //이미지
                            if (goodsThumb == null) {
                                wrapper2.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                            } else if (goodsThumb.isEmpty()) {
                                wrapper2.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                            } else {
                                mImageDownloader.downloadByGlide(context, goodsThumb, wrapper2.ivShoppingThumb, R.drawable.event_list_default_img);
                            }

                            String title;
                            String remainingTime;
                            String content;
                            String discountRate = "";
                            String remainingCount = "";

                            Drawable drawable;

                            // The old style joins amount and unit into one string; for example,
                            // amount 30 with unit "%" gives "30%".
                            if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
                                discountRate = cEvent.amount + cEvent.unit;
                            }

                            // Follows the same sale-type rules as the new style, but always sets
                            // an icon. Unknown sale types show a clock icon with no text.
                            if ("quantity".equalsIgnoreCase(cEvent.saleType)) {
                                // 한정 수량

                                if (cEvent.stocks != 0) {
                                    title = getResources().getString(R.string.desc_limit_sale);
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);
                                    content = getResources().getString(R.string.desc_residual) +
                                            String.format(Locale.getDefault(), "%,d", cEvent.stocks) +
                                            getResources().getString(R.string.count);
                                } else {
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                    title = getResources().getString(R.string.desc_sale_end);
                                    content = "";
                                }

                            } else if ("time_quantity".equalsIgnoreCase(cEvent.saleType) || "time".equalsIgnoreCase(cEvent.saleType)) {
                                // 시간 기반
                                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                content = "";

                                if (cEvent.stocks == 0 || cEvent.remainingSeconds <= 0) {
                                    title = getResources().getString(R.string.desc_sale_end);
                                } else {
                                    // time_quantity 는 남은 수량도 출력
                                    if (!"time".equalsIgnoreCase(cEvent.saleType)) {
                                        title = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());

                                        content = getResources().getString(R.string.desc_residual) +
                                                String.format(Locale.getDefault(), "%,d", cEvent.stocks) +
                                                getResources().getString(R.string.count);
                                    } else {
                                        title = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());
                                    }

                                }
                            } else {
                                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                title = "";
                                content = "";
                            }

                            remainingTime = title;
                            remainingCount = content;

                            wrapper2.tvProductDueDate.setText(remainingTime);

                            wrapper2.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                            wrapper2.tvProductName.setText(cEvent.goodsNm);
                            wrapper2.tvProductDiscountRate.setText(discountRate);
                            wrapper2.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
                            wrapper2.tvProductSellingPrice.setPaintFlags(wrapper2.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            if ("y".equals(cEvent.isAddPrice)) {
                                wrapper2.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_2)));
                            } else {
                                wrapper2.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_1)));
                            }

                            // 쿠폰 적용가
                            if (cEvent.isShowCouponAppliedPrice) {
                                wrapper2.llCouponAppliedPrice.setVisibility(View.VISIBLE);
                                if ("y".equals(cEvent.isAddPrice)) {
                                    wrapper2.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
                                } else {
                                    wrapper2.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
                                }

                                wrapper2.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                                wrapper2.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                            } else { // 숨김 처리, 텍스트 컬러 복원
                                wrapper2.llCouponAppliedPrice.setVisibility(View.GONE);
                                wrapper2.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
                                wrapper2.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
                            }

                            // 남은 수량
                            wrapper2.tvProductRemainingQuantity.setText(remainingCount);
                            wrapper2.tvProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            // showTime and showStock decide whether the due date and the count are
                            // shown. The alarm bell starts hidden, and only the standby branch
                            // below may show it.
                            if (cEvent.showTime)
                                wrapper2.tvProductDueDate.setVisibility(View.VISIBLE);
                            else
                                wrapper2.tvProductDueDate.setVisibility(View.GONE);
                            if (cEvent.showStock)
                                wrapper2.tvProductRemainingQuantity.setVisibility(View.VISIBLE);
                            else
                                wrapper2.tvProductRemainingQuantity.setVisibility(View.GONE);
                            // 쿠폰 마크
                            if (cEvent.existsCoupon) {
                                wrapper2.ivShoppingCouponUse3.setVisibility(View.VISIBLE);
                            } else {
                                wrapper2.ivShoppingCouponUse3.setVisibility(View.GONE);
                            }
                            wrapper2.ivAlarmBell.setVisibility(View.GONE);


                            // 대체 문구 / 할인율 텍스트 크기
                            int textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);
                            // Text size follows the same three modes as the new style. Replacement
                            // or status text longer than 10 characters switches to the _2 size.
                            if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty()) {
                                if (cEvent.replaceText.length() > 10)
                                    textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
                                wrapper2.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                                wrapper2.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                                wrapper2.tvProductSellingPrice.setText("");
                                wrapper2.tvProductDiscountedPrice.setText("");

                                discountRate = cEvent.replaceText;
                                wrapper2.llCouponAppliedPrice.setVisibility(View.GONE);
                            } else if ("standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus)) {
                                // INVISIBLE hides the prices but keeps their space, and their text
                                // is emptied as well.
                                wrapper2.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                                wrapper2.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                                wrapper2.tvProductSellingPrice.setText("");
                                wrapper2.tvProductDiscountedPrice.setText("");

                                wrapper2.llCouponAppliedPrice.setVisibility(View.GONE);
                                if ("limitedGoods".equals(cEvent.goodsStatus)) {
                                    discountRate = getResources().getString(R.string.desc_limited_goods);
                                } else {
                                    discountRate = getResources().getString(R.string.desc_wait_sale);
                                }
                                // The length check uses the resolved status string, so the size
                                // depends on the translation in use.
                                if (discountRate.length() > 10)
                                    textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);

                            } else {
                                textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
                                wrapper2.tvProductSellingPrice.setVisibility(View.VISIBLE);
                                wrapper2.tvProductDiscountedPrice.setVisibility(View.VISIBLE);
                                // An ended useLimitEa item keeps its prices visible here; the
                                // ended branch below blanks them.
                                if ("end".equalsIgnoreCase(cEvent.goodsStatus) && cEvent.useLimitEa) {
                                    discountRate = "??%";
                                }
                            }
                            wrapper2.tvProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            wrapper2.tvProductDiscountRate.setText(discountRate);
                            // 알람 벨 처리
                            if ("standby".equals(cEvent.status)) { // standby 으로 오면 알람 처리해야함

                                // The bell branch checks status, while the ended branch below
                                // checks goodsStatus.
                                wrapper2.txtSoldOut.setVisibility(View.GONE);
                                wrapper2.ivSoldOut.setVisibility(View.GONE);
                                wrapper2.ivShoppingDim.setVisibility(View.GONE);
                                wrapper2.ivShoppingEnd.setVisibility(View.GONE);
                                wrapper2.imgSoldOutDim.setVisibility(View.GONE);
                                wrapper2.btnOldShoppingEncore.setVisibility(View.GONE);
                                // 알림 벨 표시
                                if (cEvent.showPush) {
                                    // Selected when a local alarm exists for goodsNo and applyPush
                                    // is set. This is the inverse of the test onItemClick uses to
                                    // decide whether to offer the alarm dialog.
                                    wrapper2.ivAlarmBell.setSelected(AlarmUtils.getIntance().chkRegisterGoodsAlarmId(getContext(), cEvent.goodsNo) && cEvent.applyPush);
                                    wrapper2.ivAlarmBell.setVisibility(View.VISIBLE);
                                }

                            } else if ("end".equalsIgnoreCase(cEvent.goodsStatus)) {
                                // Ended items show the sold-out text and force the due date to the
                                // sale-end text, even when showTime hid it above.
                                wrapper2.txtSoldOut.setVisibility(View.VISIBLE);
                                wrapper2.ivShoppingEnd.setVisibility(View.GONE);
                                wrapper2.ivSoldOut.setVisibility(View.GONE);

                                wrapper2.tvProductDueDate.setVisibility(View.VISIBLE);
                                wrapper2.tvProductDueDate.setText(getResources().getString(R.string.desc_sale_end));

                                // useLimitEa items drop their prices, count, coupon and dims, and
                                // may get the encore button under the same rules as the new style.
                                // Other items show the sold-out dim instead.
                                if (cEvent.useLimitEa) {
                                    wrapper2.ivShoppingCouponUse3.setVisibility(View.GONE);
                                    wrapper2.ivShoppingDim.setVisibility(View.GONE);
                                    wrapper2.imgSoldOutDim.setVisibility(View.GONE);
                                    wrapper2.tvProductSellingPrice.setText("");
                                    wrapper2.tvProductDiscountedPrice.setText("");
                                    wrapper2.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                                    wrapper2.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                                    wrapper2.tvProductRemainingQuantity.setVisibility(View.GONE);
                                    wrapper2.llCouponAppliedPrice.setVisibility(View.GONE);

                                    if(cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty())) {
                                        wrapper2.btnOldShoppingEncore.setSelected(cEvent.isApplyEncore);
                                        wrapper2.btnOldShoppingEncore.setOnClickListener(v -> {
                                            FragmentActivity activity = getActivity();
                                            if (activity != null) {
                                                if (!cEvent.isApplyEncore) {
                                                    if (activity instanceof BaseActivity && ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                                                        requestEncore(context, cEvent);
                                                    }
                                                }
                                            }
                                        });
                                        wrapper2.btnOldShoppingEncore.setVisibility(View.VISIBLE);
                                    }
                                    else
                                        wrapper2.btnOldShoppingEncore.setVisibility(View.GONE);

                                } else {
                                    wrapper2.ivShoppingDim.setVisibility(View.GONE);
                                    wrapper2.imgSoldOutDim.setVisibility(View.VISIBLE);
                                    wrapper2.btnOldShoppingEncore.setVisibility(View.GONE);
                                }

                            } else {
                                wrapper2.txtSoldOut.setVisibility(View.GONE);
                                wrapper2.ivSoldOut.setVisibility(View.GONE);
                                wrapper2.ivShoppingDim.setVisibility(View.GONE);
                                wrapper2.ivShoppingEnd.setVisibility(View.GONE);
                                wrapper2.imgSoldOutDim.setVisibility(View.GONE);
                                wrapper2.btnOldShoppingEncore.setVisibility(View.GONE);
                            }

                            wrapper2.cEvent = cEvent;
                        }
                    }
                }

                // The in-row empty message appears only when the list has at most one row, the
                // query's keyword is null and this row is a banner, which means the board holds
                // nothing but its banner. For example, a count of 1 with a banner row and no
                // keyword shows the message inside that row.
                String keyword = mQuery.getKeyword();
                int count = getCount();
                if (count > 1 || keyword != null || (cEvent != null && !cEvent.isBanner)) {
                    if(wrapper2 != null) wrapper2.linearEmptyView.setVisibility(View.GONE);
                } else {
                    if (wrapper2 != null) {
                        wrapper2.linearEmptyView.setVisibility(View.VISIBLE);
                        String text = getResources().getString(R.string.alert_no_sale_product);
                        Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                        if (img != null) {
                            wrapper2.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                        }
                        wrapper2.txtEmptyMessage.setText(text);
                    }
                }

            }

            // The holder is set back on the view. Rows tagged with a plain ViewHolder keep their
            // tag unchanged.
            if (wrapper2 != null) {
                view.setTag(wrapper2);
            }
        }

        /**
         * Builds the HTML for the product name. With keyword "NEW", color "red" and name "Bag" it
         * returns <font color="red">NEW </font>Bag. A null keyword or color is joined in as the
         * text "null".
         */
        private String setKeywordColor(String keyword, String color, String productName) {
            return "<font color=\"" + color + "\">" + keyword + " </font>" + productName;
        }

        /**
         * 배너 페이지 변경 리스너
         */
        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Once the list's first visible position is greater than 1, auto-scroll and this
                // listener are stopped instead of recording the page. onResume or the next banner
                // bind starts them again.
                if (mListView != null && mListView.getRefreshableView() != null && mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
                    stopBannerScrolling();
                } else {
                    if (fragmentVisibleFlag) {
                        // AppBannerRealPosition follows the selected page modulo the list size,
                        // as the InfinitePagerAdapter does. For example, with 3 banners pages 0,
                        // 1, 2, 3 show 0, 1, 2, 0. An empty list resets it to 0.
                        AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : position % arrAppBannerList.size();

                        saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
                        if (mAppBannerPagerAdapter != null) {
                            mAppBannerPagerAdapter.setViewPagerLastHeight();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
    }

    /**
     * 인코어 신청 (코루틴)
     */
    private void requestEncore(Context ctx, CEvent cEvent) {
        // The helper's callback is posted onto the main looper before any dialog, toast or
        // refresh. Only an error message gets a response: SHOPPING_0008 shows a dialog that
        // refreshes on dismissal, and any other code shows a toast and refreshes at once. A null
        // result, or one without an error message, changes nothing here.
        new ApplyGoodsEncoreHelper(getCoroutineContext(), ctx, cEvent.goodsNo, resultInfo -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (resultInfo != null) {
                    if (resultInfo.errMsg != null && !resultInfo.errMsg.isEmpty()) {
                        if ("SHOPPING_0008".equalsIgnoreCase(resultInfo.errCode)) {
                            showAlertDialog(getContext(), null, resultInfo.errMsg, "확인", null, null, (dialog, which) -> {
                                dialog.dismiss();
                                refreshListViewKeepLocation();
                            });
                        } else {
                            Toast.makeText(ctx, resultInfo.errMsg, Toast.LENGTH_SHORT).show();
                            refreshListViewKeepLocation();
                        }
                    }
                }
            });
        }).launchApplyGoodsEncore();
    }



    /**
     * Returns null, so this fragment reports no screen name for event logs.
     */
    @Override
    public String getScreenNameForEventLog() {
        return null;
    }
}
