/*
 * Shows a four-page pager of wish list, recently viewed goods, orders and coupons, with custom tab
 * headers that carry count badges, and an options menu with cart and shopping-ticket items.
 * onCreate reads the intent extras, builds the pager in initView, starts a coroutine helper that
 * reports the counts and whether a shopping ticket exists, and then checks identity and mobile
 * verification. Every page change, whether from a swipe, a header tap or setCurrentItem, goes
 * through mOnPageChangeListener to selectTabIndicator. That method updates the header state, tells
 * the page's fragment to show its list and logs a screen view. The coupon-number extras are used
 * once, when the coupon fragment is first built, and a change in the coupon count reloads that
 * page.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.MyPageRecentCursorAdapter;
import com.zalvivo.renewal.data.adapter.MyPageWishCursorAdapter;
import com.zalvivo.renewal.data.adapter.MypageCouponCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingOrderCursorAdapter;
import com.zalvivo.renewal.data.coroutine.CheckShoppingTicketHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

/**
 * 마이페이지
 */
public class MyPageMainActivity extends BaseActivity implements View.OnClickListener, DelAllWishListTask.DelAllWishListTaskListener {
    /**
     * Tag for the debug logs written in onNewIntent and setPageAndRefresh.
     */
    public static final String TAG = "MyPageMainActivity";

    /**
     * Always this activity; the delete-all handlers cast it to BaseActivity to build
     * DelAllWishListTask.
     */
    private Context mContext;

    /**
     * Created in initView, so every method that touches it needs initView to have run first:
     * refreshCouponTabAndMenu, chkCouponCount, selectTabIndicator and the click handlers.
     */
    private MyPagePagerAdapter myPageAdapter;

    /**
     * Each tab header is a container, a label and a count badge; selectTabIndicator always
     * switches the selected state of all three together.
     */
    private LinearLayout linearTabWishList;
    private TextView txtTabWishList;
    private TextView txtTabWishListCount;

    private LinearLayout linearTabRecentList;
    private TextView txtTabRecentList;
    private TextView txtTabRecentListCount;

    private LinearLayout linearTabOrderList;
    private TextView txtTabOrderList;
    private TextView txtTabOrderListCount;

    private LinearLayout linearTabCoupon;
    private TextView txtTabCoupon;
    private TextView txtTabCouponCount;

    private ViewPager vpPager;

    /**
     * Page indices used by the adapter's getItem switch and by selectTabIndicator's cases;
     * together they cover NUM_ITEMS, which is 4.
     */
    private final int p_WishList = 0;
    private final int p_RecentList = 1;
    private final int p_OrderList = 2;
    private final int p_CouponList = 3;

    /**
     * Index last passed to selectTabIndicator; onClick reads it to choose between deleting all
     * wishes (0) and all recent items (1), and the delete button does nothing on pages 2 and 3.
     */
    private int nowPosition = 0;
    /**
     * Written only by the coroutine callback and read in onCreateOptionsMenu, so the ticket menu
     * item stays hidden until the check returns true.
     */
    private boolean existsShoppingTicket = false;

    /**
     * Raw "tab" extra: either the word "coupon" or a page index as text; initView parses it.
     */
    private String tabInfo;
    /**
     * The three coupon-number extras are copied into the coupon query the first time getItem
     * builds page 3, and then set to null.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber; //광고 > 다이렉트 쿠폰 추가

    /*=============================================================================================
     * 생성
     *=============================================================================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopping_main_layout);

        mContext = this;

        ActionBar actionBar = this.getSupportActionBar();

        // The default title is replaced only by a "title" extra that is present and not empty.
        String title = getString(R.string.desc_my_shopping);
        if (getIntent() != null) {
            String customTitle = getIntent().getStringExtra("title");
            if (customTitle != null) {
                if (!customTitle.isEmpty()) {
                    title = customTitle;
                }
            }
        }
        setTitle(title);

        // The up arrow shown here is handled in onOptionsItemSelected as android.R.id.home, which
        // calls onBackPressed.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // The extras are read before initView because initView parses tabInfo and the adapter's
        // getItem reads the coupon numbers.
        tabInfo = getIntent().getStringExtra("tab");
        frontPopupNumber = getIntent().getStringExtra("fNumber"); //전면팝업 쿠폰
        pushNumber = getIntent().getStringExtra("pNumber"); //개별 push 쿠폰
        adSonoContentsNumber = getIntent().getStringExtra("sNumber"); //광고 > 다이렉트 쿠폰 추가

        // 구매권 있는지 체크해야 함.
        existsShoppingTicket = false;

        // initView must run before the helper starts, because its callback writes to the count
        // TextViews that initView looks up.
        initView();


        // 구매권 체크 코루틴.
        new CheckShoppingTicketHelper(
                getCoroutineContext(),
                this,
                (existsShoppingTicket, wishCount, recentCount, orderCount, couponCount, shopNoticeCount, showShopNoticeNewIcon) -> {
                    // The callback is posted to the UI thread before it touches views or the menu;
                    // setTotalCounts takes wish, order, recent, coupon, so orderCount goes second
                    // even though the callback lists recentCount first.
                    runOnUiThread(() -> {
                        this.existsShoppingTicket = existsShoppingTicket;
                        // Rebuilds the menu so that onCreateOptionsMenu reads the new
                        // existsShoppingTicket value.
                        this.invalidateOptionsMenu();
                        setTotalCounts(String.valueOf(wishCount), String.valueOf(orderCount), String.valueOf(recentCount), String.valueOf(couponCount));
                    });
                }
        ).launchCheckShoppingTicket();

        // Runs after the pager exists, so a verification that succeeds can at once refresh the
        // coupon page through refreshCouponTabAndMenu.
        chkMember();
    }

    /**
     * Returns true at once when the stored login result has both identityVerified and
     * mobileVerified; otherwise it returns the value of moveToAuthenticateMobile. A failed attempt
     * calls chkMember again, either directly when retry is set or after the user confirms the
     * alert, so the prompt comes back until verification succeeds.
     */
    private boolean chkMember() {
        String uid = SaybebeAccountManager.getCurrentUid(this);
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
        if (loginResult == null || !loginResult.identityVerified || !loginResult.mobileVerified) {
            return moveToAuthenticateMobile(true, true, true, getString(R.string.agree_term_required_6), (success, retry, result) -> {
                // The login result is read again from storage when the callback runs, so the flags
                // are written onto the latest stored copy.
                SaybebeAccountManager.LoginResult loginResult2 = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
                if (success && result != null) {
                    if (loginResult2 != null) {
                        // inputAddressFlag is set only when the result has a non-empty postal
                        // code; otherwise it is left as it was.
                        if(result.address != null && result.address.postalCode != null  && !result.address.postalCode.isEmpty()) {
                            loginResult2.inputAddressFlag = true;
                        }
                        loginResult2.identityVerified = true;
                        loginResult2.mobileVerified = true;
                        loginResult2.mobile = result.mobile;
                        loginResult2.name = result.name;
                        loginResult2.domestic = result.isDomestic;
                        // Storing under the same uid makes the checks in initView and
                        // onCreateOptionsMenu see the user as verified from now on.
                        SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult2.uid, loginResult2);
                        refreshCouponTabAndMenu();
                    }
                } else {
                    // retry starts the verification again at once; otherwise an alert is shown and
                    // its confirm button also starts it again.
                    if(retry){
                        chkMember();
                    }else{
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

    private void refreshCouponTabAndMenu(){
        // instantiateItem hands back the coupon fragment if it exists and builds it otherwise;
        // running its own query again reloads the list. Either of the two coupon classes may be
        // there, depending on useNewCoupon.
        Object obj = myPageAdapter.instantiateItem(vpPager, p_CouponList);
        if(obj instanceof MyPageCouponListFragment) {
            MyPageCouponListFragment fragment = (MyPageCouponListFragment) obj;
            fragment.changeQuery(fragment.getQuery());
        }else if(obj instanceof MyPageCouponListWebViewFragment) {
            MyPageCouponListWebViewFragment fragment = (MyPageCouponListWebViewFragment) obj;
            fragment.changeQuery(fragment.getQuery());
        }

        // Rebuilds the menu because the ticket item's visibility depends on the verification that
        // has just succeeded.
        invalidateMenu();
    }

    private void initView() {
        linearTabWishList = findViewById(R.id.linear_my_page_tab_wish_list);
        linearTabWishList.setOnClickListener(this);
        txtTabWishList = findViewById(R.id.txt_my_page_tab_wish_list);
        txtTabWishListCount = findViewById(R.id.txt_my_page_tab_wish_list_count);

        linearTabRecentList = findViewById(R.id.linear_my_page_tab_recent_list);
        linearTabRecentList.setOnClickListener(this);
        txtTabRecentList = findViewById(R.id.txt_my_page_tab_recent_list);
        txtTabRecentListCount = findViewById(R.id.txt_my_page_tab_recent_list_count);

        linearTabOrderList = findViewById(R.id.linear_my_page_tab_order_list);
        linearTabOrderList.setOnClickListener(this);
        txtTabOrderList = findViewById(R.id.txt_my_page_tab_order_list);
        txtTabOrderListCount = findViewById(R.id.txt_my_page_tab_order_list_count);

        linearTabCoupon = findViewById(R.id.linear_my_page_tab_coupon);
        linearTabCoupon.setOnClickListener(this);
        txtTabCoupon = findViewById(R.id.txt_my_page_tab_coupon);
        txtTabCouponCount = findViewById(R.id.txt_my_page_tab_coupon_count);

        vpPager = findViewById(R.id.pager_my_page);

        // The tab is parsed like this: "coupon" gives 3, a number from 1 to 3 is kept, and
        // anything else gives 0. For example "2" gives 2, "5" or "0" give 0, and "abc" throws, is
        // logged and gives 0.
        int tabPosition = 0;

        if (tabInfo != null && !tabInfo.isEmpty()) {
            if ("coupon".equals(tabInfo)) {
                tabPosition = p_CouponList;
            } else {
                try {
                    tabPosition = Integer.parseInt(tabInfo);
                    if (tabPosition <= 0 || tabPosition > 3) {
                        tabPosition = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    tabPosition = 0;
                }
            }
        }

        myPageAdapter = new MyPagePagerAdapter(getSupportFragmentManager());


        // 쿠폰 탭은 본인인증한 회원만 바로 열림
        if(tabPosition == p_CouponList){
            boolean authenticated = false;
            String uid = SaybebeAccountManager.getCurrentUid(this);
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
            if (loginResult != null && loginResult.identityVerified && loginResult.mobileVerified) {
                authenticated = true;
            }
            if(!authenticated){
                tabPosition = 0;
            }
        }
        // Set before setAdapter so that getItem builds the starting page with curPosition ==
        // position as true.
        myPageAdapter.setCurPosition(tabPosition);
        // A limit of 4 keeps all four pages alive, so instantiateItem for any index finds the
        // retained fragment instead of building a new one.
        vpPager.setOffscreenPageLimit(4);
        vpPager.setAdapter(myPageAdapter);
        // Removing first means the listener is never registered twice if initView runs again.
        vpPager.removeOnPageChangeListener(mOnPageChangeListener);
        vpPager.addOnPageChangeListener(mOnPageChangeListener);

        // The headers start on page 0 without loading a list. When a tab was asked for,
        // setCurrentItem moves to another page and onPageSelected then calls
        // selectTabIndicator(tabPosition, true); staying on page 0 does not fire that callback.
        selectTabIndicator(0, false);
        if (tabInfo != null && !tabInfo.isEmpty()) {
            vpPager.setCurrentItem(tabPosition);
        }
    }

    @Override
    public void onClick(View v) {

        // Handles the delete-all button and the four tab headers. A header tap sets curPosition
        // before it changes page, so any fragment that getItem builds later for that page is
        // created as the current one.
        int viewId = v.getId();

        // Asks for confirmation first; the positive button starts DelAllWishListTask with goodsNo
        // "0", the flag "true" and the type "wish". The task can't be cancelled, and its result
        // reaches onDelAllWishListResult because the activity is the listener.
        if (viewId == R.id.linear_my_page_list_all_del) {          //전체삭제
            if (nowPosition == p_WishList) {     // 찜 목록 탭

                showAlertDialog(MyPageMainActivity.this, getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_wish_list_all_del),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    MypageInfo mypageInfo = new MypageInfo();
                                    mypageInfo.goodsNo = "0";

                                    //찜 목록 삭제하기 서버 연동
                                    DelAllWishListTask newTask = new DelAllWishListTask((BaseActivity) mContext, mypageInfo, "true",
                                            "wish", this);
                                    newTask.setMessage(getString(R.string.loading_term));
                                    newTask.setCancelable(false);
                                    newTask.execute();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }

                        });
            } else if (nowPosition == p_RecentList) {  //최근 본 상품 탭

                // Same flow as the wish branch, but with the type "recent" and its own
                // confirmation text.
                showAlertDialog(MyPageMainActivity.this, getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_recent_list_all_del),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    MypageInfo mypageInfo = new MypageInfo();
                                    mypageInfo.goodsNo = "0";

                                    //최근본 상품 삭제하기 서버 연동
                                    DelAllWishListTask newTask = new DelAllWishListTask((BaseActivity) mContext, mypageInfo, "true",
                                            "recent", this);
                                    newTask.setMessage(getString(R.string.loading_term));
                                    newTask.setCancelable(false);
                                    newTask.execute();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        });

            }
        } else if (viewId == R.id.linear_my_page_tab_wish_list) {   //찜 목록 탭뷰
            // curPosition only affects fragments that getItem builds later, for instance after
            // notifyDataSetChanged rebuilds every page.
            myPageAdapter.setCurPosition(p_WishList);
            vpPager.setCurrentItem(p_WishList);
        } else if (viewId == R.id.linear_my_page_tab_recent_list) { //최근 본 상품 탭뷰
            myPageAdapter.setCurPosition(p_RecentList);
            vpPager.setCurrentItem(p_RecentList);
        } else if (viewId == R.id.linear_my_page_tab_order_list) { //주문배송 조회 탭뷰
            myPageAdapter.setCurPosition(p_OrderList);
            vpPager.setCurrentItem(p_OrderList);
        } else if (viewId == R.id.linear_my_page_tab_coupon) { //쿠폰
            myPageAdapter.setCurPosition(p_CouponList);
            vpPager.setCurrentItem(p_CouponList);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the "tab" extra is read from a new intent; the title and the coupon numbers keep
        // their first values.
        String tabInfo = intent.getStringExtra("tab");
        com.zalvivo.renewal.util.log.Log.d(TAG, "call onNewIntent, tab=>" + tabInfo);
        if (tabInfo != null) {
            // Any non-null tab is passed on; a non-numeric value such as "coupon" throws inside
            // setPageAndRefresh, where the error is caught and logged.
            setPageAndRefresh(tabInfo);
        }
    }

    /**
     * Moves the pager to the numeric tab and, when that page holds either order-list fragment,
     * reloads it and scrolls it to the top. Other pages are only switched. A bad number or an
     * exception from instantiateItem is caught and logged.
     */
    private void setPageAndRefresh(String tabInfo) {
        com.zalvivo.renewal.util.log.Log.d(TAG, "call setPageAndRefresh, tab=>" + tabInfo);
        try {
            vpPager.setCurrentItem(Integer.parseInt(tabInfo));
            Object tab = myPageAdapter.instantiateItem(vpPager, Integer.parseInt(tabInfo));
            if (tab instanceof ShoppingOrderListFragment2) {
                ((ShoppingOrderListFragment2) tab).reloadAndMoveTop();
            } else if (tab instanceof ShoppingOrderListFragment) {
                ((ShoppingOrderListFragment) tab).reloadAndMoveTop();
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // buy is true only for a user with both identity and mobile verification, the same rule
        // that initView and chkMember use.
        boolean buy = false;

        String uid = SaybebeAccountManager.getCurrentUid(this);
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
        if (loginResult != null && loginResult.identityVerified && loginResult.mobileVerified) {
            buy = true;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_my_page_main, menu);

        // The ticket item can be shown only when appInitInfo exists, useNewCoupon is set and the
        // user is verified, and then it follows existsShoppingTicket; in every other case it is
        // hidden.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewCoupon && buy) {//본인인증을 한 유저라면.
                MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
                item.setVisible(existsShoppingTicket);
            } else {
                MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
                item.setVisible(false);
            }
        } else {
            MenuItem item = menu.findItem(R.id.menu_my_shopping_ticket);
            item.setVisible(false);
        }

        // Called before the cart check, which then reads appInitInfo from the application again.
        getAppInitInfoFromPreferences();

        MenuItem item = menu.findItem(R.id.menu_my_cart);
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            // With useCart the cart item is shown and CountDrawable.setCount draws its badge;
            // otherwise, or when appInitInfo is null, it is hidden.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                CountDrawable.setCount(item, this);
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } else {
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Always returns true, so every item is treated as handled here. The cart opens only when
        // chkMember returns true, and the order screen is started through the result launcher so
        // that a request to move to orders can come back.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_my_cart) {
            if (chkMember()) {
                Intent i = new Intent(this, CEventShoppingOrderActivity.class);
                getAppInitInfoFromPreferences();
                i.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
                i.putExtra("basket", true);
                shoppingOrderActivityResultLauncher.launch(i);
            }
        } else if (itemId == R.id.menu_my_shopping_ticket) {
            startActivity(new Intent(this, MyShoppingTicketListPopup.class));
        }

        return true;
    }

    /**
     * Registered when the field is initialised, that is before the activity starts, which
     * registerForActivityResult requires. An OK result with needMoveOrder set switches to the
     * order page (2) and reloads it.
     */
    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        boolean needMoveOrder = data.getBooleanExtra("needMoveOrder", false);
                        if (needMoveOrder) {
                            setPageAndRefresh(Const.MY_SHOPING_TAB_ORDER);
                        }
                    }
                }
            }
    );

    @Override
    public String getScreenNameForEventLog() {
        // No screen name is given here; selectTabIndicator logs a screen view for each tab itself.
        return null;
    }

    @Override
    public void onDelAllWishListResult(boolean isOk) {

        // On success every page is rebuilt, because getItemPosition returns POSITION_NONE; on
        // failure only a toast is shown and the lists stay as they were.
        if (isOk) {
            showToastMessage(R.string.alert_all_del_complite);
            myPageAdapter.notifyDataSetChanged();
        } else {
            showToastMessage(R.string.alert_all_del_fail);
        }
    }

    /**
     * Lets a caller force all four pages to be destroyed and built again through getItem.
     */
    public void NotifyViewPager() {
        myPageAdapter.notifyDataSetChanged();
    }

    /**
     * Parameter order is wish, order, recent, coupon. The coupon badge is compared with its old
     * text before it is overwritten, so that a change can reload the coupon page.
     */
    public void setTotalCounts(String totalWishListCount, String totalOrderListCount, String totalRecentListCount, String totalCouponCount) {
        txtTabWishListCount.setText(totalWishListCount);
        txtTabRecentListCount.setText(totalRecentListCount);
        txtTabOrderListCount.setText(totalOrderListCount);

        String oldCouponCount = txtTabCouponCount.getText().toString();
        try {
            chkCouponCount(oldCouponCount, totalCouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }
        txtTabCouponCount.setText(totalCouponCount);
    }

    /**
     * Text that can't be parsed counts as 0, so this method never lets a NumberFormatException
     * out. For example, an old value of "3" with a new "3" does nothing, while "3" and "4" ask the
     * coupon page to show its list again.
     */
    private void chkCouponCount(String oldCouponCount, String totalCouponCount) {
        int oldCount = 0;
        try {
            oldCount = Integer.parseInt(oldCouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }
        int newCount = 0;
        try {
            newCount = Integer.parseInt(totalCouponCount);
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }

        if (oldCount != newCount) {//쿠폰 수에 변동이 있을 때 쿠폰 목록 갱신
            // This reaches the coupon fragment whatever page is showing, and builds it if it does
            // not exist yet.
            Object tab = myPageAdapter.instantiateItem(vpPager, p_CouponList);
            if(tab instanceof MyPageCouponListFragment) {
                ((MyPageCouponListFragment) tab).changeShowList(true);
            }else if(tab instanceof MyPageCouponListWebViewFragment) {
                ((MyPageCouponListWebViewFragment) tab).changeShowList(true);
            }
        }
    }

    /**
     * 쿠폰 카운트 값 변경
     *
     * @param couponCount
     */
    public void setCouponCounts(String couponCount) {
        // Posted to the UI thread so it can be called from any thread; it uses the same
        // compare-then-set order as setTotalCounts.
        runOnUiThread(() -> {
            String oldCouponCount = txtTabCouponCount.getText().toString();
            try {
                chkCouponCount(oldCouponCount, couponCount);
            } catch (NumberFormatException e) {
                Log.printStackTraceByException(e);
            }
            txtTabCouponCount.setText(couponCount);
        });
    }

    public int getCouponTotalCount() {
        // Throws NumberFormatException when the badge text is not a plain integer.
        return Integer.parseInt(txtTabCouponCount.getText().toString());
    }

    /**
     * 입력 포지션의 탭을 선택 상태로 표시
     *
     * @param position
     */
    private void selectTabIndicator(int position, boolean isChangePage) {
        // Stores the index for onClick and gets that page's fragment. It then marks only the
        // matching header's three views as selected. With isChangePage it tells the fragment to
        // show its list, and it always logs a screen view with a string for each tab. An index
        // outside 0 to 3 only updates nowPosition.
        nowPosition = position;
        // Returns the retained fragment, or builds it through getItem if it does not exist yet.
        Object fragment = myPageAdapter.instantiateItem(vpPager, position);
        switch (position) {
            case p_WishList:
                linearTabWishList.setSelected(true);
                txtTabWishList.setSelected(true);
                txtTabWishListCount.setSelected(true);

                linearTabRecentList.setSelected(false);
                txtTabRecentList.setSelected(false);
                txtTabRecentListCount.setSelected(false);

                linearTabOrderList.setSelected(false);
                txtTabOrderList.setSelected(false);
                txtTabOrderListCount.setSelected(false);

                linearTabCoupon.setSelected(false);
                txtTabCoupon.setSelected(false);
                txtTabCouponCount.setSelected(false);
                if (isChangePage) {
                    if (fragment instanceof MyPageWishListFragment) {
                        ((MyPageWishListFragment) fragment).changeShowList(true);
                    }
                }

                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_10), "MyPageMainActivity");
                break;
            case p_RecentList:
                linearTabWishList.setSelected(false);
                txtTabWishList.setSelected(false);
                txtTabWishListCount.setSelected(false);

                linearTabRecentList.setSelected(true);
                txtTabRecentList.setSelected(true);
                txtTabRecentListCount.setSelected(true);

                linearTabOrderList.setSelected(false);
                txtTabOrderList.setSelected(false);
                txtTabOrderListCount.setSelected(false);

                linearTabCoupon.setSelected(false);
                txtTabCoupon.setSelected(false);
                txtTabCouponCount.setSelected(false);
                if (isChangePage) {
                    if (fragment instanceof MyPageRecentListFragment) {
                        ((MyPageRecentListFragment) fragment).changeShowList(true);
                    }
                }

                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_11), "MyPageMainActivity");

                break;
            case p_OrderList:
                linearTabWishList.setSelected(false);
                txtTabWishList.setSelected(false);
                txtTabWishListCount.setSelected(false);

                linearTabRecentList.setSelected(false);
                txtTabRecentList.setSelected(false);
                txtTabRecentListCount.setSelected(false);

                linearTabOrderList.setSelected(true);
                txtTabOrderList.setSelected(true);
                txtTabOrderListCount.setSelected(true);

                linearTabCoupon.setSelected(false);
                txtTabCoupon.setSelected(false);
                txtTabCouponCount.setSelected(false);

                if (isChangePage) {
                    changeShowOrderList(fragment);
                }

                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_9), "MyPageMainActivity");
                break;
            case p_CouponList:
                linearTabWishList.setSelected(false);
                txtTabWishList.setSelected(false);
                txtTabWishListCount.setSelected(false);

                linearTabRecentList.setSelected(false);
                txtTabRecentList.setSelected(false);
                txtTabRecentListCount.setSelected(false);

                linearTabOrderList.setSelected(false);
                txtTabOrderList.setSelected(false);
                txtTabOrderListCount.setSelected(false);

                linearTabCoupon.setSelected(true);
                txtTabCoupon.setSelected(true);
                txtTabCouponCount.setSelected(true);
                if (isChangePage) {
                    // Either coupon class can sit on this page, depending on the useNewCoupon
                    // value that getItem saw.
                    if (fragment instanceof MyPageCouponListFragment) {
                        ((MyPageCouponListFragment) fragment).changeShowList(true);
                    }else if(fragment instanceof MyPageCouponListWebViewFragment) {
                        ((MyPageCouponListWebViewFragment) fragment).changeShowList(true);
                    }
                }

                AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_64), "MyPageMainActivity");
                break;
        }
    }

    private void changeShowOrderList(Object fragment) {
        // Chooses the expected fragment class by the same useCart rule that getItem uses for page
        // 2; if the page holds the other class, nothing is done.
        getAppInitInfoFromPreferences();
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                if (fragment instanceof ShoppingOrderListFragment2) {
                    ((ShoppingOrderListFragment2) fragment).changeShowList(true);
                }
            } else {
                if (fragment instanceof ShoppingOrderListFragment) {
                    ((ShoppingOrderListFragment) fragment).changeShowList(true);
                }
            }
        } else {
            if (fragment instanceof ShoppingOrderListFragment) {
                ((ShoppingOrderListFragment) fragment).changeShowList(true);
            }
        }
    }

    /*=============================================================================================
     * 페이지 어댑터
     *=============================================================================================*/
    public class MyPagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed page count; getItem maps each index from 0 to 3 to one fragment type.
         */
        public static final int NUM_ITEMS = 4;
        /**
         * Page whose fragment is built as the current one; getItem passes curPosition == position
         * as the third newInstance argument.
         */
        private int curPosition;

        public MyPagePagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page's fragment reaches RESUMED, and the pages
            // kept off screen stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged therefore throws away all pages and builds them again
            // through getItem.
            return POSITION_NONE;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // default shares the wish-list branch, so an unexpected index also gets a wish-list
            // fragment.
            switch (position) {
                case p_WishList: // 찜 목록
                default:

                    return MyPageWishListFragment.newInstance(
                            new MyPageWishCursorAdapter.Query().setChildName("shopping_mypage"),
                            getResources().getString(R.string.desc_wish_list),
                            curPosition == position
                    );

                case p_RecentList: // 최근본 상품

                    return MyPageRecentListFragment.newInstance(
                            new MyPageRecentCursorAdapter.Query().setChildName("shopping_recent"),
                            getResources().getString(R.string.desc_recent_product),
                            curPosition == position
                    );
                case p_CouponList: // 쿠폰

                    // Each extra is applied and then cleared, so only the first coupon fragment
                    // receives them; a coupon page built again after notifyDataSetChanged gets a
                    // plain query.
                    MypageCouponCursorAdapter.Query couponQuery = new MypageCouponCursorAdapter.Query().setChildName("shopping_coupon");
                    if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) { //전면팝업 쿠폰 추가
                        couponQuery = couponQuery.setFrontPopupNumber(frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    if (pushNumber != null && !pushNumber.isEmpty()) { //개별 push 쿠폰 수신
                        couponQuery = couponQuery.setPushNumber(pushNumber);
                        pushNumber = null;
                    }

                    if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()) { //광고 > 다이렉트 쿠폰 추가
                        couponQuery = couponQuery.setAdSonoContentsNumber(adSonoContentsNumber);
                        adSonoContentsNumber = null;
                    }

                    // useNewCoupon chooses the web-view fragment loaded from myCouponListUrl;
                    // otherwise, and whenever appInitInfo is null, the list fragment is used.
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewCoupon) {
                            return MyPageCouponListWebViewFragment.newInstance(
                                    couponQuery,
                                    getResources().getString(R.string.coupon),
                                    curPosition == position,
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.myCouponListUrl
                            );
                        } else {
                            return MyPageCouponListFragment.newInstance(
                                    couponQuery,
                                    getResources().getString(R.string.coupon),
                                    curPosition == position
                            );
                        }
                    } else {
                        return MyPageCouponListFragment.newInstance(
                                couponQuery,
                                getResources().getString(R.string.coupon),
                                curPosition == position
                        );
                    }

                case p_OrderList: // 주문 배송 조회
                    // useCart chooses ShoppingOrderListFragment2; otherwise, and whenever
                    // appInitInfo is null, ShoppingOrderListFragment is used. changeShowOrderList
                    // and setPageAndRefresh depend on this same choice.
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                            return ShoppingOrderListFragment2.newInstance(
                                    new ShoppingOrderCursorAdapter.Query().setChildName("shopping_order"),
                                    getResources().getString(R.string.desc_order_list),
                                    curPosition == position
                            );
                        } else {
                            return ShoppingOrderListFragment.newInstance(
                                    new ShoppingOrderCursorAdapter.Query().setChildName("shopping_order"),
                                    getResources().getString(R.string.desc_order_list),
                                    curPosition == position
                            );
                        }
                    } else {
                        return ShoppingOrderListFragment.newInstance(
                                new ShoppingOrderCursorAdapter.Query().setChildName("shopping_order"),
                                getResources().getString(R.string.desc_order_list),
                                curPosition == position
                        );
                    }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public void setCurPosition(int position) {
            curPosition = position;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The only callback that does work: swipes, header taps and setCurrentItem calls all
            // arrive here and load the new page's list.
            selectTabIndicator(position, true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
