/*
 * Shows a five-page shopping area: wish list, recently viewed goods, orders, coupons and shop
 * notices, each under its own tab that carries a count badge. onCreate reads the intent extras,
 * builds the pager and tab strip through initView, then starts a background check whose callback
 * writes the tab counts through setTotalCounts and rebuilds the options menu. chkMember runs an
 * identity and mobile verification flow at start and again before the cart opens. Every
 * order-screen launch goes through one result launcher, and its result can switch to the order
 * tab. The fixed page indices 0 to 4 tie together the adapter, the tab labels, selection handling
 * and the count badges.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.MyPageRecentCursorAdapter;
import com.zalvivo.renewal.data.adapter.MyPageShopNoticeCursorAdapter;
import com.zalvivo.renewal.data.adapter.MyPageWishCursorAdapter;
import com.zalvivo.renewal.data.adapter.MypageCouponCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingOrderCursorAdapter;
import com.zalvivo.renewal.data.coroutine.CheckShoppingTicketHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

/**
 * The activity is also the listener for DelAllWishListTask2, so the result of a delete-all request
 * comes back to onDelAllWishListResult.
 */
public class MyPageMainActivity2 extends BaseActivity implements View.OnClickListener,
        DelAllWishListTask2.DelAllWishListTaskListener {

    public static final String TAG = "MyPageMainActivity2";

    private MyPagePagerAdapter myPageAdapter;
    private ViewPager vpPager;
    private Context mContext;
    /**
     * Raw "tab" extra from the starting intent; initView turns it into the first page index.
     */
    private String tabInfo;
    /**
     * The "fNumber", "pNumber" and "sNumber" extras are handed once to the coupon page query and
     * then cleared by the adapter.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber;

    private SmartTabLayout viewPagerTab;

    /**
     * Page indices in pager order; getItem, the tab labels, selectTabIndicator and setTotalCounts
     * all rely on this order.
     */
    private final int p_WishList = 0;
    private final int p_RecentList = 1;
    private final int p_OrderList = 2;
    private final int p_CouponList = 3;
    private final int p_ShopNoticeList = 4;
    /**
     * Page last selected; onClick uses it to choose between deleting the wish list and the recent
     * list.
     */
    private int nowPosition = 0;

    /**
     * Set from the background ticket check; onCreateOptionsMenu shows the ticket menu item only
     * while this is true.
     */
    private boolean existsShoppingTicket = false;
    /**
     * Registered in a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires; every launch of the order screen goes through it.
     */
    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // 결과 데이터를 처리
                    Intent data = result.getData();
                    if (data != null) {
                        boolean needMoveOrder = data.getBooleanExtra("needMoveOrder", false);
                        // The order screen asks for a move to the orders page by returning
                        // needMoveOrder; MY_SHOPING_TAB_ORDER is p_OrderList, and setPageAndRefresh also reloads
                        // that list.
                        if (needMoveOrder) {
                            setPageAndRefresh(Const.MY_SHOPING_TAB_ORDER);
                        }
                    }
                }
            });

    /**
     * Cleared when the tabs are found wider than the screen and set again on every onResume.
     */
    private boolean isTabMoreFlag = true;
    /**
     * One-shot flag: once chkTabWidth measures a positive total width, the global layout listener
     * stops measuring.
     */
    private boolean completeChkTabWidth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopping_main_layout2);

        mContext = this;

        final ActionBar actionBar = getSupportActionBar();

        String title = null;
        // The title extra is used only when present and non-empty; otherwise the default shopping
        // title is shown.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            if (title == null || title.isEmpty()) {
                title = getString(R.string.desc_my_shopping);
            }
        } else {
            title = getString(R.string.desc_my_shopping);
        }

        setTitle(title);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        tabInfo = getIntent().getStringExtra("tab");
        frontPopupNumber = getIntent().getStringExtra("fNumber");
        pushNumber = getIntent().getStringExtra("pNumber");
        adSonoContentsNumber = getIntent().getStringExtra("sNumber");
        // Reset before the check starts, so the ticket menu item stays hidden until the callback
        // reports a ticket.
        existsShoppingTicket = false;
        // initView must run before the count callback, since setTotalCounts reads the tab views
        // created there.
        initView();

        // The callback's counts are reordered to fit setTotalCounts, which takes wish, order,
        // recent, coupon, notice.
        // The UI update is posted with runOnUiThread.
        new CheckShoppingTicketHelper(getCoroutineContext(),this, (checkFlag, wishCount, recentCount, orderCount, couponCount, shopNoticeCount, newNtcYn) -> runOnUiThread(() -> {
            existsShoppingTicket = checkFlag;
            invalidateOptionsMenu();

            setTotalCounts(String.valueOf(wishCount), String.valueOf(orderCount), String.valueOf(recentCount), String.valueOf(couponCount), String.valueOf(shopNoticeCount), newNtcYn);
        })).launchCheckShoppingTicket();

        // Starts the verification flow for unverified members as soon as the screen opens.
        chkMember();
    }

    /**
     * A member counts as verified only when a stored LoginResult exists and both identityVerified
     * and mobileVerified are true. Verified members get true at once. Otherwise the method returns
     * what moveToAuthenticateMobile returns, and the callback below handles the outcome.
     */
    private boolean chkMember(){
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this,SaybebeAccountManager.getCurrentUid(this));
        boolean isVerified = loginResult != null && loginResult.identityVerified  && loginResult.mobileVerified;

        if(!isVerified){
            return moveToAuthenticateMobile(true, true, true, getString(R.string.agree_term_required_6), (resultOK, retry, authForm) -> {

                // The stored result is read again here because it can change during
                // authentication.
                SaybebeAccountManager.LoginResult loginResult2 = SaybebeAccountManager.LoginResult.getLoginResult(this,SaybebeAccountManager.getCurrentUid(this));

                if (resultOK && authForm != null) {
                    if (loginResult2 != null) {
                        // The address flag is set only when the form has a non-empty postal code;
                        // otherwise the stored value is kept.
                        if (authForm.address != null && authForm.address.postalCode != null && !authForm.address.postalCode.isEmpty()) {
                            loginResult2.inputAddressFlag = true;
                        }

                        loginResult2.identityVerified = true;
                        loginResult2.mobileVerified = true;

                        loginResult2.mobile = authForm.mobile;
                        loginResult2.name = authForm.name;
                        loginResult2.domestic = authForm.isDomestic;

                        // The updated verification state is written back under the same uid, so
                        // later chkMember, initView and menu checks see the member as verified.
                        SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult2.uid, loginResult2);

                        //쿠폰탭 회원인증 후 갱신 처리.
                        refreshCouponTabAndMenu();
                    }


                } else {
                    // A retry request restarts the whole flow. A failure without retry shows a
                    // notice whose confirm button also restarts it, so the prompt keeps coming
                    // back until verification succeeds.
                    if (retry) {
                        chkMember();
                    } else {
                        String message = getString(R.string.name_verification_fail);

                        showAlertDialog(this, getString(R.string.alert_title_guide), message, getString(R.string.confirm), null, null, (dialog, which) -> {
                            dialog.dismiss();
                            chkMember();
                        });
                    }
                }

            });
        }

        return true;
    }

    //인증후 쿠폰탭과 아이템을 갱신시켜주기 위해.
    private void refreshCouponTabAndMenu(){
        // instantiateItem returns the fragment already attached for that position, or creates one,
        // so this reaches the live coupon page.
        Object item = myPageAdapter.instantiateItem(vpPager,p_CouponList);

        if(item instanceof MyPageCouponListFragment){
            final MyPageCouponListFragment couponListFragment = (MyPageCouponListFragment) item;
            couponListFragment.changeQuery(couponListFragment.getQuery());

        }else if(item instanceof MyPageCouponListWebViewFragment){
            final MyPageCouponListWebViewFragment couponListFragment = (MyPageCouponListWebViewFragment) item;
            couponListFragment.changeQuery(couponListFragment.getQuery());

        }

        invalidateMenu();

    }

    /**
     * Chooses the first page, builds the adapter and pager, inflates the SmartTabLayout strip with
     * custom tab views, and attaches a layout listener that measures the tab widths once.
     */
    private void initView() {
        vpPager = findViewById(R.id.pager_my_page);

        int nInitPage = 0;

        // Mapping of the tab extra: "coupon" gives 3; "1" to "4" are used as given; "0", "5", "-1"
        // or non-numbers such as "abc" give 0.
        if (tabInfo != null && !tabInfo.isEmpty()) {
            if ("coupon".equals(tabInfo)) {
                nInitPage = p_CouponList;
            } else {
                try {
                    nInitPage = Integer.parseInt(tabInfo);
                    if (nInitPage <= 0 || nInitPage > 4) {
                        nInitPage = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    nInitPage = 0;
                }
            }
        }

        myPageAdapter = new MyPagePagerAdapter(getSupportFragmentManager());
        // The coupon page may open first only for verified members; otherwise the wish list opens,
        // e.g. tab "3" from an unverified member ends up on page 0.
        if(nInitPage == p_CouponList){

            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this,SaybebeAccountManager.getCurrentUid(this));
            boolean isVerified = loginResult != null && loginResult.identityVerified  && loginResult.mobileVerified;
            if(!isVerified){
                nInitPage = 0;
            }

        }
        // curPosition is set once, here; getItem passes curPosition == position to each page's
        // newInstance, so only the first page gets true.
        myPageAdapter.setCurPosition(nInitPage);

        // A limit of 5 with 5 pages keeps every page's fragment alive while the user swipes.
        vpPager.setOffscreenPageLimit(5);
        vpPager.setAdapter(myPageAdapter);
        // Removing the listener first prevents a duplicate registration if initView runs again.
        vpPager.removeOnPageChangeListener(mOnPageChangeListener);
        vpPager.addOnPageChangeListener(mOnPageChangeListener);
        // Selects page 0 without forcing a list reload. viewPagerTab is still null at this point,
        // so only nowPosition, the fragment lookup and the screen-view log take effect.
        selectTabIndicator(0,false);

        // With no tab extra the pager stays on its default page 0.
        if (tabInfo != null && !tabInfo.isEmpty()) {
            vpPager.setCurrentItem(nInitPage);
        }

        ViewGroup tabFrame = findViewById(R.id.frame_tab);
        LayoutInflater inflater = LayoutInflater.from(this);
        View tabLayout = inflater.inflate(R.layout.tab_smart_tab_center, tabFrame, false);
        ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(lp);
        tabFrame.addView(tabLayout);
        tabFrame.setVisibility(View.VISIBLE);

        viewPagerTab = tabFrame.findViewById(R.id.viewpager_smart_tab);
        // The labels follow the page indices; any position other than 0 to 3 gets the shop notice
        // label. Every tab view shows its notice area and count text.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider(){

            @Override
            public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {

                View view = inflater.inflate(R.layout.my_shopping_tab, container, false);

                TextView textView = view.findViewById(R.id.txt_my_page_tab);
                if (position == p_WishList){
                    textView.setText(R.string.desc_wish_list);

                } else if (position == p_RecentList) {
                    textView.setText(R.string.desc_recent_product);

                } else if (position == p_OrderList) {
                    textView.setText(R.string.desc_order_list);

                } else if (position == p_CouponList) {
                    textView.setText(R.string.coupon);
                }else{
                    textView.setText(R.string.desc_shop_notice_list);
                }

                view.findViewById(R.id.rl_shop_notice).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txt_my_page_tab_count).setVisibility(View.VISIBLE);

                return view;
            }
        });

        viewPagerTab.setViewPager(vpPager);
        // The listener fires on every layout pass, but inCompleteTabWidth turns chkTabWidth into a
        // no-op after the first successful measurement.
        viewPagerTab.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (inCompleteTabWidth()){
                            chkTabWidth();
                        }
                    }
                });
    }

    public boolean inCompleteTabWidth(){
        return !completeChkTabWidth;
    }

    /**
     * Adds up the measured widths of all tab views. If the total is zero, the tabs are not
     * measured yet and the next layout pass tries again. If the total exceeds
     * SaybebeApplication.deviceWidthSize, the strip gets mHandler as its scroll event handler and
     * isTabMoreFlag is cleared.
     */
    public void chkTabWidth(){
        int totalTabWidth = 0;
        int maxTabHeight = 0;
        LinearLayout linearLayout = (((LinearLayout) viewPagerTab.getChildAt(0)));
        // Tabs are counted from the strip's first child, the LinearLayout that SmartTabLayout
        // fills with one view per page.
        for (int index = 0; index < linearLayout.getChildCount(); index++) {
            if (viewPagerTab == null)
                continue;

            if (maxTabHeight == 0){
                maxTabHeight = viewPagerTab.getTabAt(index).getMeasuredHeight();

            }
            if (viewPagerTab.getTabAt(index) != null)
                totalTabWidth += viewPagerTab.getTabAt(index).getMeasuredWidth();
        }

        if (totalTabWidth > 0 && !completeChkTabWidth) {
            completeChkTabWidth = true;

            if(totalTabWidth > SaybebeApplication.deviceWidthSize){
                if(viewPagerTab != null){

                    MallEventTabListFragment.setScrollEventHandler(viewPagerTab, mHandler);
                }
                if (isTabMoreFlag)
                    isTabMoreFlag = false;
            }

        }

    }

    @Override
    public void onClick(View v) {

        // Delete-all applies only to the wish list (page 0) and recent list (page 1); on other
        // pages the click does nothing. Both run DelAllWishListTask2 with goodsNo "0" and "true",
        // and only the "wish" or "recent" argument differs. The outcome comes back to
        // onDelAllWishListResult.
        if (v.getId() == R.id.linear_my_page_list_all_del) {

                if(nowPosition == p_WishList){
                    showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources()
                            .getString(R.string.alert_wish_list_all_del), getResources().getString(R.string.confirm), getResources()
                            .getString(R.string.cancel), null, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                MypageInfo mypageInfo = new MypageInfo();
                                mypageInfo.goodsNo = "0";
                                DelAllWishListTask2 delAllTask = new DelAllWishListTask2((BaseActivity) mContext, mypageInfo, "true", "wish", MyPageMainActivity2.this);
                                delAllTask.setMessage(getString(R.string.loading_term));
                                // The progress dialog cannot be cancelled while the delete request
                                // runs.
                                delAllTask.setCancelable(false);
                                delAllTask.execute();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    });

                }else if(nowPosition == p_RecentList){

                    showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources()
                            .getString(R.string.alert_recent_list_all_del), getResources().getString(R.string.confirm), getResources()
                            .getString(R.string.cancel), null, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                MypageInfo mypageInfo = new MypageInfo();
                                mypageInfo.goodsNo = "0";
                                DelAllWishListTask2 delAllTask = new DelAllWishListTask2((BaseActivity) mContext, mypageInfo, "true", "recent", MyPageMainActivity2.this);
                                delAllTask.setMessage(getString(R.string.loading_term));
                                delAllTask.setCancelable(false);
                                delAllTask.execute();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    });

                }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    public void setCouponCounts(String strCnt) {
    }

    // <--- Adapter pager start

    public class MyPagePagerAdapter extends FragmentStatePagerAdapter {
        public static final int NUM_ITEMS = 5;

        private int curPosition;

        public MyPagePagerAdapter(FragmentManager fragmentManager) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other
            // fragments stay created but not resumed.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case p_WishList:
                    MyPageWishCursorAdapter.Query queryWish = new MyPageWishCursorAdapter.Query().setChildName("shopping_mypage");
                    return MyPageWishListFragment.newInstance(queryWish, getResources()
                            .getString(R.string.desc_wish_list), curPosition == position);
                case p_RecentList:
                    MyPageRecentCursorAdapter.Query queryRecent = new MyPageRecentCursorAdapter.Query().setChildName("shopping_recent");
                    return MyPageRecentListFragment.newInstance(queryRecent, getResources()
                            .getString(R.string.desc_recent_product), curPosition == position);

                case p_OrderList:
                    // getAppInitInfoFromPreferences is called before appInitInfo is read. When
                    // useCart is set the order page is ShoppingOrderListFragment2, otherwise
                    // ShoppingOrderListFragment; changeShowOrderList and setPageAndRefresh check
                    // for the matching class.
                    getAppInitInfoFromPreferences();
                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                        ShoppingOrderCursorAdapter.Query queryOrder = new ShoppingOrderCursorAdapter.Query().setChildName("shopping_order");
                        return ShoppingOrderListFragment2.newInstance(queryOrder, getResources()
                                .getString(R.string.desc_order_list), curPosition == position);
                    }else{
                        ShoppingOrderCursorAdapter.Query queryOrder = new ShoppingOrderCursorAdapter.Query().setChildName("shopping_order");
                        return ShoppingOrderListFragment.newInstance(queryOrder, getResources()
                                .getString(R.string.desc_order_list), curPosition == position);
                    }
                case p_CouponList:
                    MypageCouponCursorAdapter.Query queryCoupon = new MypageCouponCursorAdapter.Query().setChildName("shopping_coupon");

                    // Each number is used once and then set to null, so a page recreated later,
                    // e.g. after notifyDataSetChanged, starts without it.
                    if(frontPopupNumber != null && !frontPopupNumber.isEmpty()){
                        queryCoupon = queryCoupon.setFrontPopupNumber(frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    if(pushNumber != null && !pushNumber.isEmpty()){
                        queryCoupon = queryCoupon.setPushNumber(pushNumber);
                        pushNumber = null;
                    }
                    if(adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()){
                        queryCoupon = queryCoupon.setAdSonoContentsNumber(adSonoContentsNumber);
                        adSonoContentsNumber = null;
                    }

                    // useNewCoupon selects the web-view coupon page loaded from myCouponListUrl;
                    // when it is off or appInitInfo is null, the list fragment is used.
                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewCoupon) {
                            return MyPageCouponListWebViewFragment.newInstance(queryCoupon, getResources().getString(R.string.coupon), curPosition == position,
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.myCouponListUrl);
                        }else{
                            return MyPageCouponListFragment.newInstance(queryCoupon, getResources()
                                    .getString(R.string.coupon), curPosition == position);
                        }
                    }
                    else {
                        return MyPageCouponListFragment.newInstance(queryCoupon, getResources()
                                .getString(R.string.coupon), curPosition == position);
                    }

                case p_ShopNoticeList:
                    MyPageShopNoticeCursorAdapter.Query queryNotice = new MyPageShopNoticeCursorAdapter.Query().setCategory("all").setChildName("shopping_notice");
                    return MyPageShopNoticeListFragment.newInstance(queryNotice, getResources()
                            .getString(R.string.desc_shop_notice_list), curPosition == position);

                // Unreachable while getCount is 5; any other position falls back to a wish list
                // page.
                default:
                    MyPageWishCursorAdapter.Query queryWish2 = new MyPageWishCursorAdapter.Query().setChildName("shopping_mypage");
                    return MyPageWishListFragment.newInstance(queryWish2, getResources()
                            .getString(R.string.desc_wish_list), curPosition == position);
            }
        }

        /**
         * Overridden but returns the superclass result unchanged: the attached fragment for that
         * position, or a new one from getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public void setCurPosition(int pos) {
            this.curPosition = pos;
        }
    }

    // <--- Adapter pager end

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            selectTabIndicator(position, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Records the page, marks its tab views as selected and the rest as not, and logs a screen
     * view named for that tab. With bForce set, it also tells the page fragment to show its list
     * again. Fragment types are checked with instanceof, because the order and coupon pages can
     * each be one of two classes.
     */
    private void selectTabIndicator(int position, boolean bForce) {
        nowPosition = position;

        // The fragment is fetched before the tab loop so the switch below can call into it.
        Object fg = myPageAdapter.instantiateItem(vpPager, nowPosition);

        if (viewPagerTab != null) {
            LinearLayout linearLayout = (((LinearLayout) viewPagerTab.getChildAt(0)));

            for (int index = 0; index < linearLayout.getChildCount(); index++) {
                // Tabs without a view are skipped.
                if (viewPagerTab.getTabAt(index) == null)
                    continue;

                boolean bSelect = index == position;
                viewPagerTab.getTabAt(index).findViewById(R.id.linear_my_page_tab).setSelected(bSelect);
                viewPagerTab.getTabAt(index).findViewById(R.id.txt_my_page_tab).setSelected(bSelect);
                viewPagerTab.getTabAt(index).findViewById(R.id.txt_my_page_tab_count).setSelected(bSelect);

            }
        }

        switch (position) {
            case p_WishList:
                if (bForce && fg instanceof MyPageWishListFragment) {
                    ((MyPageWishListFragment) fg).changeShowList(true);
                }
                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_10), "MyPageMainActivity2");
                break;
            case p_RecentList:
                if (bForce && fg instanceof MyPageRecentListFragment) {
                    ((MyPageRecentListFragment) fg).changeShowList(true);
                }
                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_11), "MyPageMainActivity2");
                break;
            case p_OrderList:
                if (bForce) {
                    // Which order fragment class applies depends on useCart, so the check is made
                    // in changeShowOrderList.
                    changeShowOrderList(fg);
                }
                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_9), "MyPageMainActivity2");
                break;
            case p_CouponList:
                if (bForce && fg instanceof MyPageCouponListFragment) {
                    ((MyPageCouponListFragment) fg).changeShowList(true);
                } else if (bForce && fg instanceof MyPageCouponListWebViewFragment) {
                    ((MyPageCouponListWebViewFragment) fg).changeShowList(true);

                }
                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_64), "MyPageMainActivity2");
                break;
            case p_ShopNoticeList:
                if (bForce && fg instanceof MyPageShopNoticeListFragment) {
                    ((MyPageShopNoticeListFragment) fg).changeShowList(true);
                }
                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_87), "MyPageMainActivity2");
                break;

            default:

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume; chkTabWidth clears it again only during its first measurement.
        isTabMoreFlag = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent that carries a tab extra moves the pager; other new intents are only
        // logged.
        String strTab = intent.getStringExtra("tab");
        Log.d(TAG, "call onNewIntent, tab=>" + strTab);
        if (strTab != null) {
            setPageAndRefresh(strTab);
        }
    }

    /**
     * Moves to the numbered page and, if it is an order page, reloads it and scrolls to the top. A
     * non-numeric tab such as "coupon" throws at parseInt, which is caught and logged, and the
     * page stays put. Used for order-screen results ("2") and for new intents.
     */
    private void setPageAndRefresh(String strTab) {
        Log.d(TAG, "call setPageAndRefresh, tab=>" + strTab);
        try {
            vpPager.setCurrentItem(Integer.parseInt(strTab));
            // Returns the attached fragment for that page, so the reload reaches the page that is
            // on screen.
            Object obj = myPageAdapter.instantiateItem(vpPager, Integer.parseInt(strTab));

            if (obj instanceof ShoppingOrderListFragment2) {
                ((ShoppingOrderListFragment2) obj).reloadAndMoveTop();
            }else if (obj instanceof ShoppingOrderListFragment) {
                ((ShoppingOrderListFragment) obj).reloadAndMoveTop();
            }

        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The ticket item needs three things: appInitInfo present, useNewCoupon on and a verified
        // member, and then its visibility follows existsShoppingTicket. Every other case hides it.
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this,SaybebeAccountManager.getCurrentUid(this));
        boolean isVerified = loginResult != null && loginResult.identityVerified  && loginResult.mobileVerified;

        getMenuInflater().inflate(R.menu.activity_my_page_main, menu);
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewCoupon && isVerified) {
                MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
                item.setVisible(existsShoppingTicket);
            } else {
                MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
                item.setVisible(false);
            }
        }else{
            MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
            item.setVisible(false);
        }

        getAppInitInfoFromPreferences();
        // The cart item is shown with a count badge from CountDrawable only when appInitInfo is
        // present and useCart is on; otherwise it is hidden.
        MenuItem item = menu.findItem(R.id.menu_my_cart);
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                // 장바구니 숫자 표시
                CountDrawable.setCount(item, this);
                item.setVisible(true);
            } else {
                //장바구니 미노출
                item.setVisible(false);
            }
        }else{
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    // 액션바 클릭
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_my_cart) {
            // The cart opens only when chkMember returns true; an unverified member is sent into
            // the verification flow first.
            if(!chkMember())
                return true;

            Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
            // 장바구니 링크 적용
            getAppInitInfoFromPreferences();
            // Uses the cart URL and the basket flag, and is launched through the shared launcher
            // so a needMoveOrder result can switch to the orders page.
            intent.putExtra("shopping_order_url",SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
            // 장바구니
            intent.putExtra("basket", true);

            shoppingOrderActivityResultLauncher.launch(intent);
        } else if (id == R.id.menu_my_shopping_ticket) {
            Intent intent = new Intent(this, MyShoppingTicketListPopup.class);
            startActivity(intent);
        }
        return true;
    }

    /** 관심상품 전체 삭제 결과 리스너 */
    @Override
    public void onDelAllWishListResult(boolean isSuccess) {
        // On success every page is rebuilt, since getItemPosition returns POSITION_NONE, so the
        // emptied list is reloaded; on failure only a toast is shown.
        if (isSuccess) {
            showToastMessage(R.string.alert_all_del_complite);
            myPageAdapter.notifyDataSetChanged();
        } else {
            showToastMessage(R.string.alert_all_del_fail);
        }
    }

    public void NotifyViewPager() {
        myPageAdapter.notifyDataSetChanged();
    }

    /**
     * Writes each tab's count through getOverCount, e.g. "1500" shows as "999+". The new markers
     * on tabs 0 to 3 are always hidden, and tab 4 shows its marker only when bTagNew is true. Tab
     * 3's old text is read before it is overwritten so chkCouponCount can compare the old and new
     * coupon counts. Tab 4 is updated inside its own try block, so an exception there is logged
     * without breaking the rest.
     */
    public void setTotalCounts(String p_WishCount, String p_OrderCount, String p_RecentCount
            , String p_CouponCount, String p_NoticeCount, boolean bTagNew) {
        ((TextView) viewPagerTab.getTabAt(p_WishList)
                .findViewById(R.id.txt_my_page_tab_count)).setText(getOverCount(p_WishCount));
        viewPagerTab.getTabAt(p_WishList).findViewById(R.id.tv_new).setVisibility(View.GONE);

        ((TextView) viewPagerTab.getTabAt(p_RecentList)
                .findViewById(R.id.txt_my_page_tab_count)).setText(getOverCount(p_RecentCount));
        viewPagerTab.getTabAt(p_RecentList).findViewById(R.id.tv_new).setVisibility(View.GONE);

        ((TextView) viewPagerTab.getTabAt(p_OrderList)
                .findViewById(R.id.txt_my_page_tab_count)).setText(getOverCount(p_OrderCount));
        viewPagerTab.getTabAt(p_OrderList).findViewById(R.id.tv_new).setVisibility(View.GONE);

        try {
            String strPreCouponCnt = ((TextView) viewPagerTab.getTabAt(p_CouponList)
                    .findViewById(R.id.txt_my_page_tab_count)).getText()
                    .toString();
            viewPagerTab.getTabAt(p_CouponList).findViewById(R.id.tv_new).setVisibility(View.GONE);

            chkCouponCount(strPreCouponCnt, p_CouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }

        ((TextView) viewPagerTab.getTabAt(p_CouponList).findViewById(
                R.id.txt_my_page_tab_count)).setText(getOverCount(p_CouponCount));
        try {
            ((TextView) viewPagerTab.getTabAt(p_ShopNoticeList)
                    .findViewById(R.id.txt_my_page_tab_count)).setText(getOverCount(p_NoticeCount));
            viewPagerTab.getTabAt(p_ShopNoticeList).findViewById(R.id.tv_new).setVisibility(!bTagNew ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

    }

    /**
     * Returns the count text unchanged up to 999, "999+" above it, and "0" when the text is not an
     * integer or is null, e.g. "42" stays "42" and "abc" gives "0".
     */
    private String getOverCount(String p_Count) {
        String ret_cnt = p_Count;
        try {
            if (Integer.parseInt(ret_cnt) > 999) {
                ret_cnt = "999+";
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            ret_cnt = "0";
        }
        return ret_cnt;
    }

    /**
     * Both counts fall back to 0 when they cannot be parsed, e.g. a shown "999+". A change such as
     * "3" to "5" makes the coupon page (index 3) show its list again; equal counts change nothing.
     */
    private void chkCouponCount(String p_OldCouponCount, String p_NewCouponCount) {
        int oldValue;
        int newValue;

        try {
            oldValue = Integer.parseInt(p_OldCouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
            oldValue = 0;
        }

        try {
            newValue = Integer.parseInt(p_NewCouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
            newValue = 0;
        }

        if(oldValue != newValue){
            Object fg = myPageAdapter.instantiateItem(vpPager, p_CouponList);
            if(fg instanceof MyPageCouponListFragment){
                ((MyPageCouponListFragment)fg).changeShowList(true);
            }else if(fg instanceof MyPageCouponListWebViewFragment){
                ((MyPageCouponListWebViewFragment)fg).changeShowList(true);
            }

        }
    }

    /**
     * Calls changeShowList on the order page only when it is the class chosen by the same useCart
     * check as getItem; a page of the other class is left as is.
     */
    private void changeShowOrderList(Object p_Fragment) {
        getAppInitInfoFromPreferences();
        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
            if (p_Fragment instanceof ShoppingOrderListFragment2) {
                ((ShoppingOrderListFragment2) p_Fragment).changeShowList(true);
            }
        }else {
            if(p_Fragment instanceof ShoppingOrderListFragment){
                ((ShoppingOrderListFragment)p_Fragment).changeShowList(true);
            }
        }
    }

    /**
     * Handles a tapped shop notice. If its link URI contains "shopping_mypage", the tab query
     * parameter picks the target page; if that parameter is missing or not a number, parseInt
     * throws and the page stays 0. Any other link goes to moveToSelectedPage along with the notice
     * text.
     */
    public void moveToSelectedShopNotice(Notice p_Notice) {

        Uri uri = p_Notice.getIntent().getData();

        if(uri.toString().contains("shopping_mypage")) {

            int goTab = 0;

            try {
                goTab = Integer.parseInt(uri.getQueryParameter("tab"));
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            boolean isMoved = false;
            // A notice with a linkIdx opens the order screen. Types 2 and 3, or type 1 aimed at
            // the orders tab, open order detail with "&ordno=" plus linkIdx. Any other target
            // except the coupon tab opens goodsUrl plus linkIdx. Example: tab=3, type 1 and
            // linkIdx "77" launch nothing.
            if (p_Notice.linkIdx != null && !p_Notice.linkIdx.isEmpty()) {
                getAppInitInfoFromPreferences();
                Intent i = new Intent(this, CEventShoppingOrderActivity.class);
                if( (goTab == p_OrderList && p_Notice.typeCd == 1)
                        || (p_Notice.typeCd == 3)  || (p_Notice.typeCd == 2)
                ) {
                    i.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().getShoppingOrderDetailUrl(this) + "&ordno=" + p_Notice.linkIdx);
                    shoppingOrderActivityResultLauncher.launch(i);
                    isMoved = true;
                }else {

                    if(goTab != p_CouponList && SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        i.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + p_Notice.linkIdx);
                        shoppingOrderActivityResultLauncher.launch(i);
                        isMoved = true;
                    }
                }
            }

            // When no order screen was launched, the pager switches to the linked tab instead.
            if(!isMoved)
                vpPager.setCurrentItem(goTab);
        } else {
            moveToSelectedPage(p_Notice.getIntent().getData(), p_Notice.text);
        }
    }

}
