/*
 * Shows the products a single coupon can be used on, in a list fragment under an action bar whose
 * menu can show only the cart item. onCreate reads the coupon code, name and ticket flag from the
 * intent and builds the fragment's query. It passes the replace transaction to
 * fragmentTransactionHandler instead of committing it. The floating top button scrolls that
 * fragment to its top. Building the menu shows the button and starts a 3-second Timer that hides
 * it again on the UI thread.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.MyPageCouponProductCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.CountDrawable;

import java.util.Timer;
import java.util.TimerTask;

public class MyPageCouponProductActivity extends BaseActivity {
    public static final String TAG = "MyPageCouponProductActivity";

    private Button btnTopFlot;
    /**
     * Only the latest task is kept, so each restart can cancel the pending hide before scheduling
     * a new one.
     */
    private TimerTask invisibleFloatingButtonTimerTask;
    /**
     * One Timer serves every restart, and its background thread runs the hide task.
     */
    private final Timer invisibleFloatingButtonTimer = new Timer();

    /**
     * Null when the intent has no "couponnm" extra, in which case the screen name uses the shorter
     * form.
     */
    private String couponNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_page_coupon_product_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        setTitlebarTitle(R.string.desc_coupon_product);
        FragmentManager fManager = getSupportFragmentManager();

        String couponCD = getIntent().getStringExtra("couponcd");
        MyPageCouponProductCursorAdapter.Query query;
        MyPageCouponProductListFragment fragment;
        couponNm = getIntent().getStringExtra("couponnm");
        // Defaults to false when the extra is absent.
        boolean isTiket = getIntent().getBooleanExtra("is_ticket", false);

        query = new MyPageCouponProductCursorAdapter.Query();
        // The setters chain on the same query, and the app banner flag is always set to true here.
        query.setAppBannerVisibleFlag(true).setCouponCD(couponCD).setIsTicket(isTiket);
        fragment = MyPageCouponProductListFragment.newInstance(query, getResources().getString(R.string.desc_use_coupon_product));
        FragmentTransaction fragTran = fManager.beginTransaction();
        fragTran.replace(R.id.frame_coupon_product_list_base, fragment);
        // The transaction is left to fragmentTransactionHandler, and message 1 is sent after 1 ms,
        // so applying it happens on a later pass of the message loop rather than inside onCreate.
        fragmentTransactionHandler.setFragmentTransaction(fragTran);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);

        btnTopFlot = findViewById(R.id.btn_top_flot);
        // The lambda captures the local fragment, so the button always scrolls the instance
        // created above.
        btnTopFlot.setOnClickListener(v -> fragment.moveToTop());

        setOnBackPressedCallback();
    }

    @Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                // Runs after finish so that both the closing and the revealed screen use
                // default_not_action.
                overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
            }
        };

        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        invisibleFloatingButtonTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.renewal_bbs_fragment, menu);
        // The shared menu resource holds many entries, and every one except the cart is hidden
        // here.
        menu.findItem(R.id.menu_total_search).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_write).setVisible(false);
        menu.findItem(R.id.menu_shopping_peer).setVisible(false);
        menu.findItem(R.id.menu_brandday_list).setVisible(false);
        menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        menu.findItem(R.id.menu_shopping_search).setVisible(false);
        menu.findItem(R.id.menu_my_page).setVisible(false);
        menu.findItem(R.id.menu_search_rental).setVisible(false);
        menu.findItem(R.id.menu_my_page_rental).setVisible(false);
        menu.findItem(R.id.menu_search_link).setVisible(false);
        MenuItem menuItem = menu.findItem(R.id.menu_my_cart);
        menuItem.setVisible(false);
        getAppInitInfoFromPreferences();
        // The cart stays hidden when appInitInfo is null or useCart is false.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
            CountDrawable.setCount(menuItem, this);
            menuItem.setVisible(true);
        }
        // Each rebuild of the menu makes the top button visible again and restarts the 3-second
        // hide countdown.
        btnTopFlot.setVisibility(View.VISIBLE);
        setInvisibleFloatBtnTimer();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home is sent through onBackPressed, the same path the system back key takes.
                onBackPressed();
                break;
            }
            case R.id.menu_my_cart:
                // The cart page opens only when moveToAuthenticateMobile returns true, and
                // otherwise the tap does nothing further.
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
                    intent.putExtra("basket", true);
                    moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                }
                break;
        }
        // Returns true for every item, including unmatched ones, so no selection reaches the
        // superclass.
        return true;
    }

    @Override
    public String getScreenNameForEventLog() {
        // With couponNm "X" the result is the google_log_community_85 label followed by ">X -
        // 상품목록", and without it the label followed by ">상품목록".
        if (couponNm != null) {
            return getResources().getString(R.string.google_log_community_85) + ">" + couponNm + " - 상품목록";
        } else {
            return getResources().getString(R.string.google_log_community_85) + ">상품목록";
        }
    }

    public void setVisibilityFloatingButton(int topButtonVisibility, int paginInfoVisibility) {
        // Only the second argument is used, and the change is posted to the UI thread because the
        // Timer thread calls this.
        runOnUiThread(() -> btnTopFlot.setVisibility(paginInfoVisibility));
    }

    protected void setInvisibleFloatBtnTimer() {

        // Cancelling the previous task stops an older countdown from hiding the button early.
        if (invisibleFloatingButtonTimerTask != null) {
            invisibleFloatingButtonTimerTask.cancel();
        }

        invisibleFloatingButtonTimerTask = new TimerTask() {

            @Override
            public void run() {
                setVisibilityFloatingButton(View.GONE, View.GONE);
            }
        };
        // Timer.schedule throws if the timer has been cancelled, and in that case the error is
        // only logged and the button stays visible.
        try {
            invisibleFloatingButtonTimer.schedule(invisibleFloatingButtonTimerTask, Const.TIME_INVISIBLE_FLOATING_BTN);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }
}
