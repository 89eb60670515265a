/*
 * Shows best-product rankings in a three-page ViewPager: weekly, monthly and all-time lists, each
 * a ShoppingChoiceListFragment built from a shared shopping query. The starting page comes from
 * the "tab" value in the global SaybebeApplication.appData "query" bundle. Each fragment's query
 * is written back into that bundle as it is built. Tab headers, swipes and the floating top button
 * all go through selectTabIndicator and selectTabPosition, which keep the header highlight,
 * screen-view logging and the visible fragment in step. Pressing back clears the global appData
 * fields before finishing. The my-page floating button hides itself three seconds after the menu
 * is built.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the click listener itself, so the tab headers and both floating buttons share the
 * single onClick dispatcher below.
 */
public class BestProductActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "BestProductActivity";

    private LinearLayout linearBestAll;
    private TextView txtBestAll;
    private LinearLayout linearMonthAll;
    private TextView txtMonthAll;
    private LinearLayout linearWeekAll;
    private TextView txtWeekAll;
    private LinearLayout linearPeer;
    private TextView txtPeer;
    private ViewPager vpPager;

    /**
     * Starts false in onCreate and is changed only by getBabyMonthInfo; the peer tab header is
     * hidden in initView regardless.
     */
    private boolean showPeerTab;
    /**
     * Suffix appended to the peer tab label, either empty or a newline plus a parenthesised stage
     * text; it is still empty when initView sets the label.
     */
    private String babyMonthInfo;

    private String babyMonth;


    /**
     * Page indexes inside the pager adapter; fragments are added in this order, so these values
     * must match the adapter list positions.
     */
    private final int P_WEEK_ALL = 0;
    private final int P_MONTH_ALL = 1;
    private final int P_BEST_ALL = 2;

    /**
     * Kept as the strings "true"/"false" rather than a boolean; getBabyMonthInfo sets it from the
     * second token of the stored peer parameter.
     */
    private String isSetting = "false";

    /**
     * Index of the page currently shown, updated in selectTabIndicator and used by the top button
     * to scroll the right fragment.
     */
    private int selectTabPosition = 0;

    private BestProductPagerAdapter2 BPPagerAdapter2;

    private SaybebeAccountManager.LoginResult mLoginResult;

    private Button btnMypageFlot;
    private Button btnTopFlot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_product_layout);

        // Read once here; onCreateOptionsMenu uses it to decide whether the shopping search item
        // is shown.
        mLoginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
        // Both extras are read before initView because getBestProductFragmentByType passes
        // subTitle and logText into every fragment; either may be null if the extra is absent.
        subTitle = getIntent().getStringExtra("subject");
        logText = getIntent().getStringExtra("log_text");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            this.setTitlebarTitle(subTitle);
        } else if (subTitle != null && !subTitle.isEmpty()) {
            setTitle(subTitle);
        } else {
            setTitle(getResources().getString(R.string.community));
        }

        // initView runs right after these defaults, so the peer label always starts without a
        // suffix.
        showPeerTab = false;
        babyMonthInfo = "";

        initView();
        // Registers the back handler that clears the global appData state.
        setOnBackPressedCallback();
    }

    /**
     * Works out babyMonth/isSetting and the babyMonthInfo label from per-user preferences, falling
     * back to stored child data; showPeerTab ends false only when neither peer info nor a usable
     * child pregnancy record exists.
     */
    private void getBabyMonthInfo() {
        babyMonthInfo = "";
        showPeerTab = true;
        PreferencesManager prefManager = new PreferencesManager(this);
        String uid = SaybebeAccountManager.getCurrentUid(this);
        String shoppingPeerParamInfo = null;
        if (uid != null) {
            // The key is tried with the uid as stored and then lowercased, so values saved under
            // either spelling are found.
            shoppingPeerParamInfo = prefManager.getValue("pref_" + uid + "_shopping_peer_param_info", "");
            if ("".equals(shoppingPeerParamInfo)) {
                shoppingPeerParamInfo = prefManager.getValue("pref_" + uid.toLowerCase() + "_shopping_peer_param_info", "");
            }
        }
        if (shoppingPeerParamInfo != null && !shoppingPeerParamInfo.isEmpty()) {
            List<String> list = new ArrayList<>();
            // StringTokenizer treats each of '!', '|', '#' and '$' as a separate delimiter and
            // drops empty tokens; for example "12!|#$P" yields ["12", "P"], giving babyMonth "12"
            // and isSetting "true".
            StringTokenizer tokens = new StringTokenizer(shoppingPeerParamInfo, "!|#$");
            while (tokens.hasMoreElements()) {
                list.add(tokens.nextToken());
            }
            if (list.size() >= 2) {
                babyMonth = list.get(0);
                // Case-insensitive: both "C" and "c" give isSetting "false"; any other second
                // token gives "true".
                if ("C".equalsIgnoreCase(list.get(1))) {
                    isSetting = "false";
                } else {
                    isSetting = "true";
                }
            }
        } else {
            // No peer parameter saved, so babyMonth comes from the JSON child list, using the last
            // child's week count unless every child is a subfertility entry.
            String arrChildList = prefManager.getValue("ARR_PEER_CHILD_LIST", "");
            if (arrChildList != null && !arrChildList.isEmpty()) {
                List<Child> list = SaybebeApplication.getGson().fromJson(
                        JsonParser.parseString(arrChildList), new TypeToken<ArrayList<Child>>() {
                        }.getType()
                );
                if (Child.checkOnlySubfertility(list)) {
                    babyMonth = "0";
                } else {
                    babyMonth = list.get(list.size() - 1).getPregnancyInfo(this).baby_week_count;
                }
            } else {
                babyMonth = "0";
            }
        }
        String peerInfo = null;
        if (uid != null) {
            peerInfo = prefManager.getValue("pref_" + uid + "_shopping_peer_info", "");
            if ("".equals(peerInfo)) {
                peerInfo = prefManager.getValue("pref_" + uid.toLowerCase() + "_shopping_peer_info", "");
            }
        }
        // Peer info has two shapes: "C" followed by a Child serialized as JSON, or a stage number
        // followed by "pregnancy" or "care".
        if (peerInfo != null && !peerInfo.isEmpty()) {
            List<String> list = new ArrayList<>();
            StringTokenizer tokens = new StringTokenizer(peerInfo, "!|#$");
            while (tokens.hasMoreElements()) {
                list.add(tokens.nextToken());
            }
            if (list.size() >= 2) {
                // Exact match here, unlike the case-insensitive check on the parameter info above.
                if ("C".equals(list.get(0))) {
                    Child child = SaybebeApplication.getGson().fromJson(list.get(1), Child.class);
                    if (child != null) {
                        DateCounter.PregnancyInfo pregnancyInfo = child.getPregnancyInfo(this);
                        // A stage text of "infertility", in any case, is treated as no stage, so
                        // the label gets no suffix.
                        if (pregnancyInfo.menu3 != null && !pregnancyInfo.menu3.isEmpty()
                                && !"infertility".equalsIgnoreCase(pregnancyInfo.menu3)) {
                            babyMonthInfo = "\n(" + pregnancyInfo.menu3 + ")";
                        } else {
                            babyMonthInfo = "";
                        }
                    }
                } else if (list.size() >= 3 && "pregnancy".equals(list.get(2))) {
                    // For tokens ["P", "5", "pregnancy"] the suffix is a newline, "( ", the
                    // pregnancy string, "5" and the month string, then ")".
                    babyMonthInfo = "\n( " + getResources().getString(R.string.pregnancy) + list.get(1) + getResources().getString(R.string.month_3) + ")";
                } else if (list.size() >= 3 && "care".equals(list.get(2))) {
                    babyMonthInfo = "\n( " + getResources().getString(R.string.babycare) + list.get(1) + getResources().getString(R.string.month_3) + ")";
                }
            }
        } else {
            // No stored peer info: the label comes from the last pregnancy info across the
            // logged-in user's children, and the peer tab is allowed only if such info exists.
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult != null && loginResult.children != null && !loginResult.children.isEmpty()) {
                DateCounter.PregnancyInfo pregnancyInfo = Child.getLastPregnancyInfoByChildList(this, loginResult.children);
                if (pregnancyInfo != null) {
                    if (pregnancyInfo.menu3 != null && !pregnancyInfo.menu3.isEmpty()
                            && !"infertility".equalsIgnoreCase(pregnancyInfo.menu3)) {
                        babyMonthInfo = "\n(" + pregnancyInfo.menu3 + ")";
                    } else {
                        babyMonthInfo = "";
                    }
                    showPeerTab = true;
                } else {
                    babyMonthInfo = "";
                    showPeerTab = false;
                }
            } else {
                babyMonthInfo = "";
                showPeerTab = false;
            }
        }
    }

    private void initView() {
        // Defaults to the weekly page when appData has no query bundle, no "tab" value, or a value
        // that does not parse as an integer or lies outside the three pages.
        int tab = 0;
        if (SaybebeApplication.appData != null) {
            Bundle query = SaybebeApplication.appData.getBundle("query");
            if (query != null && query.getString("tab") != null) {
                try {
                    tab = Integer.parseInt(query.getString("tab"));
                    if (tab < P_WEEK_ALL || tab > P_BEST_ALL) {
                        tab = P_WEEK_ALL;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
        }
        linearBestAll = findViewById(R.id.linear_best_all);
        linearBestAll.setOnClickListener(this);

        txtBestAll = findViewById(R.id.txt_best_all);

        linearMonthAll = findViewById(R.id.linear_month_all);
        linearMonthAll.setOnClickListener(this);

        txtMonthAll = findViewById(R.id.txt_month_all);

        linearWeekAll = findViewById(R.id.linear_week_all);
        linearWeekAll.setOnClickListener(this);

        txtWeekAll = findViewById(R.id.txt_week_all);

        linearPeer = findViewById(R.id.linear_peer);
        linearPeer.setOnClickListener(this);

        txtPeer = findViewById(R.id.txt_peer);
        // babyMonthInfo is appended to the fixed label text; from onCreate it is still empty at
        // this point.
        txtPeer.setText(String.format("요맘때%s", babyMonthInfo));

        vpPager = findViewById(R.id.pager_best_product);

        // Fragments are built only when no adapter exists yet, because setChildFragmentFromResume
        // may already have created one.
        if (BPPagerAdapter2 == null) {
            BPPagerAdapter2 = new BestProductPagerAdapter2(getSupportFragmentManager());
            // The peer tab is never part of the pager, so its header is hidden whenever the
            // adapter is built here.
            linearPeer.setVisibility(View.GONE);
            // Only the fragment whose type matches the requested tab gets isShow true. Each call
            // also rewrites appData's "query" bundle, so after these three calls it holds the
            // all-time query.
            BPPagerAdapter2.addFragment(getBestProductFragmentByType(P_WEEK_ALL, tab == P_WEEK_ALL));
            BPPagerAdapter2.addFragment(getBestProductFragmentByType(P_MONTH_ALL, tab == P_MONTH_ALL));
            BPPagerAdapter2.addFragment(getBestProductFragmentByType(P_BEST_ALL, tab == P_BEST_ALL));
        }

        // Keeping every page offscreen-alive means fragments are not destroyed while swiping, so
        // the direct getItem casts keep pointing at live instances.
        vpPager.setOffscreenPageLimit(BPPagerAdapter2.getCount());
        vpPager.setAdapter(BPPagerAdapter2);
        vpPager.addOnPageChangeListener(mOnPageChangeListener);
        // Called directly because setCurrentItem to the page already shown (such as 0 right after
        // setAdapter) fires no onPageSelected, which would leave the header unhighlighted.
        if (vpPager.getCurrentItem() == tab) {
            selectTabIndicator(tab);
        }
        vpPager.setCurrentItem(tab);

        btnMypageFlot = findViewById(R.id.btn_mypage_flot);
        btnMypageFlot.setOnClickListener(this);
        btnTopFlot = findViewById(R.id.btn_top_flot);
        btnTopFlot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_best_all) {
            // Switching the page triggers onPageSelected, which updates the header state, so the
            // header clicks only move the pager.
            vpPager.setCurrentItem(P_BEST_ALL);
        } else if (id == R.id.linear_month_all) {
            vpPager.setCurrentItem(P_MONTH_ALL);
        } else if (id == R.id.linear_week_all) {
            vpPager.setCurrentItem(P_WEEK_ALL);
        } else if (id == R.id.btn_mypage_flot) {
            onClickMypageFlot();
        } else if (id == R.id.btn_top_flot) {
            // Every adapter entry is a ShoppingChoiceListFragment, so the cast is valid for any
            // page index.
            if (BPPagerAdapter2 != null) {
                ((ShoppingChoiceListFragment) BPPagerAdapter2.getItem(selectTabPosition)).moveToTop();
            }
        }
    }

    /**
     * Only page selection matters; scroll callbacks are left empty.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            selectTabIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Records the page, highlights exactly one header (and its text) out of week, month and
     * all-time, logs a screen view named after that tab, then tells the page's fragment to show
     * its list. The peer header is always deselected.
     */
    private void selectTabIndicator(int position) {
        selectTabPosition = position;
        getScreenNameForEventLog();
        // An index outside 0 to 2 changes no highlight, but still reaches the getItem call below.
        if (position == P_BEST_ALL) {
            linearBestAll.setSelected(true);
            txtBestAll.setSelected(true);
            linearMonthAll.setSelected(false);
            txtMonthAll.setSelected(false);
            linearWeekAll.setSelected(false);
            txtWeekAll.setSelected(false);
            linearPeer.setSelected(false);
            txtPeer.setSelected(false);
            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + getResources().getString(R.string.total_best_2), TAG);
        } else if (position == P_MONTH_ALL) {
            linearBestAll.setSelected(false);
            txtBestAll.setSelected(false);
            linearMonthAll.setSelected(true);
            txtMonthAll.setSelected(true);
            linearWeekAll.setSelected(false);
            txtWeekAll.setSelected(false);
            linearPeer.setSelected(false);
            txtPeer.setSelected(false);
            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + getResources().getString(R.string.month_best_2), TAG);
        } else if (position == P_WEEK_ALL) {
            linearBestAll.setSelected(false);
            txtBestAll.setSelected(false);
            linearMonthAll.setSelected(false);
            txtMonthAll.setSelected(false);
            linearWeekAll.setSelected(true);
            txtWeekAll.setSelected(true);
            linearPeer.setSelected(false);
            txtPeer.setSelected(false);
            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + getResources().getString(R.string.week_best_2), TAG);
        }
        ((ShoppingChoiceListFragment) BPPagerAdapter2.getItem(position)).changeShowList(true);
    }

    /**
     * Opens my page unless the user is above level 3, the CB_MYPAGE flag parses as true and the
     * account has no membership code; in that case it asks the user to register a card and can
     * open the child list instead.
     */
    private void onClickMypageFlot() {
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
        Intent intent;
        if (loginResult != null) {
            if (loginResult.mlevel > Const.M_LEVEL3_ADMIN) {
                if (null != SaybebeApplication.CB_MYPAGE) {
                    // Boolean.parseBoolean is true only for "true" in any case; any other non-null
                    // value takes the plain my-page path.
                    if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && !loginResult.existsMCode) {
                        // The global deep-link state is cleared before the dialog, so it is not
                        // used again if the user leaves for the child list.
                        SaybebeApplication.appData = null;
                        SaybebeApplication.cEventId = null;
                        showAlertDialog(this,
                                getResources().getString(R.string.alert_title_guide),
                                getResources().getString(R.string.alert_reg_card_guide),
                                getResources().getString(R.string.confirm),
                                getResources().getString(R.string.cancel),
                                null,
                                (dialog, which) -> {
                                    // Any other button id, including the neutral one passed as
                                    // null, does nothing.
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;

                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent intent1 = new Intent(BestProductActivity.this, ChildListActivity.class);
                                            startActivity(intent1);
                                            break;
                                    }
                                });
                    } else {
                        intent = new Intent(this, MyPageMainActivity2.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(this, MyPageMainActivity2.class);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(this, MyPageMainActivity2.class);
                startActivity(intent);
            }
        } else {
            intent = new Intent(this, MyPageMainActivity2.class);
            startActivity(intent);
        }
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Enabled from the start so this callback always handles back, clearing all four global
        // appData fields before the activity finishes.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SaybebeApplication.appData = null;
                SaybebeApplication.appDataType = "";
                SaybebeApplication.appDataTitle = "";
                SaybebeApplication.appDataQuery = null;
                finish();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu resource carries many items; all are hidden here except search for
        // logged-in users and either my page or the cart.
        getMenuInflater().inflate(R.menu.renewal_bbs_fragment, menu);
        menu.findItem(R.id.menu_total_search).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_write).setVisible(false);
        menu.findItem(R.id.menu_shopping_peer).setVisible(false);
        menu.findItem(R.id.menu_brandday_list).setVisible(false);
        menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        menu.findItem(R.id.menu_search_rental).setVisible(false);
        menu.findItem(R.id.menu_my_page_rental).setVisible(false);
        menu.findItem(R.id.menu_shopping_search).setVisible(mLoginResult != null);
        menu.findItem(R.id.menu_search_link).setVisible(false);

        // Called before appInitInfo is read so the cart decision below uses the stored init info.
        getAppInitInfoFromPreferences();

        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
            menu.findItem(R.id.menu_my_page).setVisible(false);

            MenuItem item = menu.findItem(R.id.menu_my_cart);
            // Shows the count badge on the cart icon before it is made visible.
            CountDrawable.setCount(item, this);
            item.setVisible(true);

            // The my-page floating button is shown only in cart mode, then auto-hidden after three
            // seconds by the timer.
            btnMypageFlot.setVisibility(View.VISIBLE);
            setInvisibleFloatBtnTimer();
        } else {
            menu.findItem(R.id.menu_my_page).setVisible(true);
            menu.findItem(R.id.menu_my_cart).setVisible(false);
            btnMypageFlot.setVisibility(View.GONE);
        }
        // The top button is shown each time the menu is built, even though the timer later hides
        // it.
        btnTopFlot.setVisibility(View.VISIBLE);

        // Always returns what super returns; a menu is built whenever the activity calls this.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_shopping_search) {
            Intent intent = new Intent(this, ShoppingSearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
        } else if (itemId == R.id.menu_my_page) {
            onClickMypageFlot();
        } else if (itemId == R.id.menu_my_cart) {
            // The cart opens only once the mobile-authentication check passes; when it returns
            // false nothing more happens here.
            if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
                // Called again right before the cart URL is built, so the URL reflects the current
                // stored init info.
                getAppInitInfoFromPreferences();
                intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
                intent.putExtra("basket", true);
                moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
            }
        }
        // Returns true for every item, including unknown ones, so no menu event is passed on to
        // other handlers.
        return true;
    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns null here; selectTabIndicator calls it but ignores the result and logs screen
        // views itself.
        return null;
    }

    /**
     * May be called from the Timer's background thread, so view changes are posted to the UI
     * thread. The first visibility applies only in cart mode, matching where the my-page button is
     * shown.
     */
    public void setVisibilityFloatingButton(int firstButtonVisibility, int secondButtonVisibility) {
        runOnUiThread(() -> {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                btnMypageFlot.setVisibility(firstButtonVisibility);
            }
            btnTopFlot.setVisibility(secondButtonVisibility);
        });
    }

    /**
     * Replaces the fragment at an existing position. ArrayList.set requires the index to be
     * already filled, so this works only after initView has added the three pages.
     */
    public void setChildFragmentFromResume(int index, Fragment fragment) {
        if (BPPagerAdapter2 == null) {
            BPPagerAdapter2 = new BestProductPagerAdapter2(getSupportFragmentManager());
        }
        BPPagerAdapter2.setFragment(index, fragment);
    }

    private TimerTask invisibleFloatingButtonTimerTask;
    /**
     * One Timer for the activity's lifetime; only the most recent task is kept.
     */
    private final Timer invisibleFloatingButtonTimer = new Timer();

    protected void setInvisibleFloatBtnTimer() {
        // Cancelling the pending task restarts the three-second countdown instead of stacking hide
        // calls.
        if (invisibleFloatingButtonTimerTask != null) {
            invisibleFloatingButtonTimerTask.cancel();
        }
        invisibleFloatingButtonTimerTask = new TimerTask() {
            @Override
            public void run() {
                setVisibilityFloatingButton(View.GONE, View.GONE);
            }
        };
        // Timer.schedule throws if the timer has been cancelled; such failures are only logged,
        // leaving the buttons visible.
        try {
            invisibleFloatingButtonTimer.schedule(invisibleFloatingButtonTimerTask, Const.TIME_INVISIBLE_FLOATING_BTN);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    protected void onDestroy() {
        invisibleFloatingButtonTimer.cancel();
        super.onDestroy();
    }

    /**
     * Starts from a copy of the deep-link query bundle when there is one, then overrides fields so
     * every page asks for best goods in the moms-choice shopping category, not new or peer goods.
     */
    private ShoppingCursorAdapter.Query getQueryBestProduct(Bundle appBundle) {
        ShoppingCursorAdapter.Query query;
        if (appBundle != null) {
            query = new ShoppingCursorAdapter.Query(appBundle);
        } else {
            query = new ShoppingCursorAdapter.Query();
        }
        // These values override whatever the incoming bundle had for the same fields; only fields
        // not set here keep their values from appData.
        query.setChildName("moms_choice");
        query.setCategory("MC");
        query.setcategoryKey("");
        query.setSection("shopping");
        query.setIsNewGoods("false");
        query.setIsBestGoods("true");
        query.setIsPeer("false");
        query.setShoppingLogText(logText);

        return query;
    }

    private String subTitle = "";
    private String logText = "";

    /**
     * Builds one page: the best-product query with its period ("all", "month", or "week" for
     * P_WEEK_ALL and any other value), stored back into appData and passed to a new fragment.
     */
    private Fragment getBestProductFragmentByType(int type, boolean isShow) {
        Bundle appBundle = SaybebeApplication.appData != null ? SaybebeApplication.appData.getBundle("query") : null;
        ShoppingCursorAdapter.Query query = getQueryBestProduct(appBundle);
        if (type == P_BEST_ALL) {
            query.setbestType("all");
        } else if (type == P_MONTH_ALL) {
            query.setbestType("month");
        } else {
            query.setbestType("week");
        }

        if (SaybebeApplication.appData != null) {
            // Writes this page's query into the global bundle, so the next page built starts from
            // it; the last call in initView determines what remains stored.
            SaybebeApplication.appData.putBundle("query", query.getBundle());
        }

        return ShoppingChoiceListFragment.newInstance(query, subTitle, isShow, type);
    }

    /**
     * Serves a fixed list of fragment instances owned by the activity. The activity also calls
     * getItem directly to reach the live fragments, so the list order must match the P_ page
     * indexes.
     */
    public static class BestProductPagerAdapter2 extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public BestProductPagerAdapter2(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to the end, so the order of calls sets each fragment's page index.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        public void setFragment(int index, Fragment fragment) {
            mFragmentList.set(index, fragment);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one; an index outside the list throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
