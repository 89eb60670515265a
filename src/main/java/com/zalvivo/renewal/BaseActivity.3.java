package com.zalvivo.renewal;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("KotlinInternalInJava")
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {

    private BaseActivityInterfaceImpl mImpl;
    private String moveTabAfterShoppingDetail;
    private boolean clearCurrentActivity;
    private boolean addFlagActivityClearTop;

    private final Handler adBannerHandler;

    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher;

    @Override
    public void unregisterLogoutReceiver() {
        mImpl.unregisterLogoutReceiver();
    }

    @Override
    public void registerRESTResultObserver(RESTService.RESTObserver resultObserver) {
        mImpl.registerRESTResultObserver(resultObserver);
    }

    @Override
    public void clearRESTResultObserver() {
        mImpl.clearRESTResultObserver();
    }

    @Override
    public void addAsyncTask(BaseAsyncTask<?, ?, ?> task) {
        mImpl.addAsyncTask(task);
    }

    @Override
    public void stopAllAsyncTask() {
        mImpl.stopAllAsyncTask();
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return mImpl.getProgressDialog();
    }

    @Override
    public void showProgressDialog(final DialogInterface.OnCancelListener cancelListener) {
        try {
            mImpl.showProgressDialog(cancelListener);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public void showProgressDialog(final String message, final DialogInterface.OnCancelListener cancelListener) {
        // Posting to the UI thread lets this be called from worker threads. Failures are logged
        // rather than thrown.
        runOnUiThread(() -> {
            try {
                mImpl.showProgressDialog(message, cancelListener);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            try {
                mImpl.dismissProgressDialog();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public AlertDialog getAlertDialog() {
        return mImpl.getAlertDialog();
    }

    @Override
    public void dismissAlertDialog() {
        runOnUiThread(() -> {
            try {
                mImpl.dismissAlertDialog();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public void showAlertDialog(final String message) {
        runOnUiThread(() -> mImpl.showAlertDialog(message));
    }

    @Override
    public void showAlertDialog(final int resId) {
        runOnUiThread(() -> mImpl.showAlertDialog(resId));
    }

    @Override
    public void showAlertDialog(final Context context, final String title, final String message, final String button1, final String button2, final String button3, final DialogInterface.OnClickListener clickListener) {
        runOnUiThread(() -> mImpl.showAlertDialog(context, title, message, button1, button2, button3, clickListener));
    }

    private float MOVE_THRESHOLD_DP;     // 클릭으로 판단하는 이동 거리 기준 (PX)
    private float downTouchX;
    private float downTouchY;
    private float upTouchX;
    private float upTouchY;

    public void setAdBanner(FrameLayout rootFrame) {
        // The frame and all timers are application-wide fields, so banner state is shared across
        // every activity. The latest caller's frame becomes the one that gets drawn.
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = rootFrame;

        // Any running rotation timer is stopped first so that only one timer keeps changing the
        // banner. Message 1 is sent when a list is already held, and message 0 otherwise.
        if (SaybebeApplication.mAdBannerTimer != null) {
            Reporter.e("bottomBanner", "setAdBanner() ==> Thread Stop!!!");
            SaybebeApplication.mAdBannerTimer.cancel();
            SaybebeApplication.mAdBannerTimer = null;
            SaybebeApplication.mAdBannerTimerTask = null;
        }

        if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
            adBannerHandler.sendEmptyMessage(1);
        } else {
            adBannerHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The frame's views are cleared only when a rotation timer exists. The list timer is cancelled
     * independently.
     */
    public void clearAdBanner() {
        if (SaybebeApplication.mAdBannerTimer != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
            }

            SaybebeApplication.mAdBannerTimer.cancel();
            SaybebeApplication.mAdBannerTimer = null;
            SaybebeApplication.mAdBannerTimerTask = null;
        }

        if (SaybebeApplication.mAdBannerGetListTimer != null) {
            SaybebeApplication.mAdBannerGetListTimer.cancel();
            SaybebeApplication.mAdBannerGetListTimer = null;
            SaybebeApplication.mAdBannerGetListTimerTask = null;
        }
    }

    protected void moveToShoppingDetailPage(final Intent intent, final String tabId, final boolean isShoppingQuery) {
        moveToShoppingDetailPage(intent, tabId, isShoppingQuery, false);
    }

    protected void moveToShoppingDetailPage(
            final Intent intent,
            final String tab,
            final boolean isShoppingQuery,
            final boolean addFlagActivityClearTop) {
        this.moveTabAfterShoppingDetail = tab;
        this.clearCurrentActivity = isShoppingQuery;
        this.addFlagActivityClearTop = addFlagActivityClearTop;
        // These fields are stored before launching so the result callback can read where to go
        // after the detail page.
        shoppingOrderActivityResultLauncher.launch(intent);
    }

    public void moveToMyShoppingPage(final String tab, final boolean isShoppingQuery, final boolean isMyShopping) {
        Intent mIntent = null;

        if (isShoppingQuery) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setDetailTabInfo(tab);
            query.setChildName("moms_choice");

            // The shared bundle is replaced as a whole, so no keys from a previous navigation
            // remain for SaybebeMainActivity to read.
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("name", "shopping_mypage");
            SaybebeApplication.appData.putString("childname", "shopping_mypage");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "shopping_mypage";

            mIntent = new Intent(this, SaybebeMainActivity.class);
            mIntent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            SaybebeApplication.bGoEvent = true;
            SaybebeApplication.isPostShare = true;
        } else {
            mIntent = new Intent(this, MyPageMainActivity2.class);
            if (isMyShopping) {
                mIntent.addFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mIntent.putExtra("tab", tab);
        }

        try {
            startActivity(mIntent);
            // finish runs only if startActivity did not throw. The fields below are reset on both
            // paths.
            finish();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        // After navigation the detail-page state goes back to tab "0" with no clearing flags.
        moveTabAfterShoppingDetail = "0";
        clearCurrentActivity = false;
        addFlagActivityClearTop = false;

    }

    public void setAdBannerView(ArrayList<AdBannerInfo> bannerList) {
        if (!SaybebeApplication.isBannerVisibleFlag) {
            return;
        }

        SaybebeApplication.isBannerGetFlag = false;
        int deviceSize;
        if (SaybebeApplication.deviceWidthSize > 0) {
            deviceSize = SaybebeApplication.deviceWidthSize;
        } else {
            deviceSize = SaybebeApplication.getScreenWidth(this);
        }

        // A null list also falls back to the preferences copy. Unlike the error branch, it stays
        // null when that copy has no list.
        if (bannerList == null) {
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList != null)
                bannerList = new ArrayList<AdBannerInfo>(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList);
        } else if (!bannerList.isEmpty() && !"".equals(bannerList.get(0).errMsg)) {
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList != null)
                bannerList = new ArrayList<AdBannerInfo>(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList);
            else
                bannerList = null;
        }

        AdBannerInfo bannerInfo = null;
        if (bannerList != null && !bannerList.isEmpty()) {
            int totRatio = 0;
            // A positive totRatio on the first item overrides the sum of displayRatio. The ranges
            // must then be built against that same total, or some values will match no banner.
            if (bannerList.get(0).totRatio > 0) {
                totRatio = bannerList.get(0).totRatio;
            } else {
                for (AdBannerInfo bannerListInfo : bannerList) {
                    totRatio += bannerListInfo.displayRatio;
                }
            }
            // Picks a value in 0..totRatio-1 and selects the banner whose inclusive
            // rangeFromRatio..rangeToRatio span contains it. With ratios 30, 50 and 20 (total
            // 100), a value of 45 lands in the second banner if the server ranges are 0-29, 30-79
            // and 80-99. If several spans match, the last one wins. If none match, bannerInfo
            // stays null and the default image is shown.
            int randValue = SaybebeApplication.getZeroToMaxRandomValue(totRatio - 1);

            for (int i = 0; i < bannerList.size(); i++) {
                if (bannerList.get(i).rangeFromRatio <= randValue && bannerList.get(i).rangeToRatio >= randValue) {
                    bannerInfo = bannerList.get(i);
                }
            }
        } else {
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfo != null)
                bannerInfo = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfo;
        }

        if (bannerInfo != null) {
            // The tap tolerance is 20 dp converted to pixels, for example 60 px at density 3.0.
            MOVE_THRESHOLD_DP = getResources().getDisplayMetrics().density * 20;

            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null && bannerList != null) {
                if (!bannerList.isEmpty()) {
                    if (bannerList != null && !bannerList.isEmpty()) {
                        if (SaybebeApplication.isBannerVisibleFlag) {
                            saveAdBannerLog(bannerInfo, "V");
                        }

                    }

                    WebView wvView = null;

                    // The frame's first child must be the banner WebView, because it is cast and
                    // reused. Only its layout params are refreshed, so each banner is given the
                    // full device width at the bottom.
                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                        wvView = (WebView) SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildAt(0);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.BOTTOM;
                        wvView.setLayoutParams(params);
                    } else {
                        wvView = new WebView(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.BOTTOM;
                        wvView.setLayoutParams(params);
                        wvView.setFocusable(false);
                        wvView.getSettings().setUseWideViewPort(true);
                        wvView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                        wvView.setScrollbarFadingEnabled(false);
                        wvView.getSettings().setDomStorageEnabled(true);
                        wvView.getSettings().setLoadWithOverviewMode(true);
                        wvView.getSettings().setJavaScriptEnabled(true);
                        wvView.setWebViewClient(new WebViewClient());
                        wvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        // The WebView is inserted at index 0 so the reuse check above finds it on
                        // the next call.
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.addView(wvView, 0);
                    }

                    final AdBannerInfo mBannerInfo = bannerInfo;

                    wvView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    downTouchX = event.getX();
                                    downTouchY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upTouchX = event.getX();
                                    upTouchY = event.getY();
                                    // A release within the tolerance on both axes counts as a
                                    // banner tap. Larger movement is treated as a drag and does
                                    // not follow the link.
                                    if ((Math.abs(upTouchX - downTouchX) < MOVE_THRESHOLD_DP)
                                            && (Math.abs(upTouchY - downTouchY) < MOVE_THRESHOLD_DP)) {

                                        // 배너 선택
                                        adBennerLinkMove(mBannerInfo);
                                    }
                                    // Call performClick to be accessibility compliant.
                                    v.performClick();
                                    break;
                                default:
                            }
                            // Returning false leaves the event to the WebView, so its own touch
                            // handling still runs after the tap check.
                            return false;
                        }
                    });
                    // These listeners and clients are set again on every banner change, replacing
                    // the previous banner's tap target.
                    wvView.addJavascriptInterface(new JavaScriptInterface(), "SaybebeApp");
                    wvView.setWebViewClient(new BannerWebViewClient((wvView)));
                    wvView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage cm) {
                            Log.d("BaseActivity", cm.message() + " -- From line "
                                    + cm.lineNumber() + " of "
                                    + cm.sourceId());
                            return super.onConsoleMessage(cm);
                        }
                    });

                    String html = getHtmlData(bannerInfo.imgUrl);
                    // Without a base URL the HTML comes from getHtmlData, with the image URL
                    // embedded.
                    wvView.loadDataWithBaseURL(null, html,
                            "text/html", "UTF-8", null);

                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() <= 0) {
                        wvView.reload();
                    }

                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null && SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getVisibility() == View.GONE) {
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.VISIBLE);
                    }

                    // The rotation timer is created only when none exists, so repeated banner
                    // changes keep the first banner's delayTime until the timer is cancelled.
                    if (SaybebeApplication.mAdBannerTimerTask == null) {
                        initChangeBannerTimer(bannerInfo.delayTime);
                    }

                    if (SaybebeApplication.mAdBannerGetListTimerTask == null) {
                        if (!SaybebeApplication.isSettingAdBannerTimer) {
                            initGetAdBannerListTimer();
                        }
                    }
                }
            }
        } else {
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                WebView wvView = null;

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                    wvView = (WebView) SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildAt(0);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.BOTTOM;
                    wvView.setLayoutParams(params);
                } else {
                    wvView = new WebView(this);
                    wvView.getSettings().setUseWideViewPort(true);
                    wvView.getSettings().setLoadWithOverviewMode(true);
                    wvView.getSettings().setDomStorageEnabled(true);
                    wvView.getSettings().setJavaScriptEnabled(true);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.BOTTOM;
                    wvView.setLayoutParams(params);
                    wvView.setFocusable(false);
                    wvView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    wvView.setScrollbarFadingEnabled(false);
                    wvView.addJavascriptInterface(new JavaScriptInterface(), "SaybebeApp");
                    wvView.setWebViewClient(new BannerWebViewClient((wvView)));
                    wvView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage cm) {
                            Log.d("BaseActivity", cm.message() + " -- From line "
                                    + cm.lineNumber() + " of "
                                    + cm.sourceId());
                            return super.onConsoleMessage(cm);
                        }
                    });
                    wvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.addView(wvView, 0);
                }
                // The default image has no link, so any tap listener from an earlier banner is
                // removed.
                wvView.setOnTouchListener(null);
                String html = getHtmlData("file:///android_asset/adbanner_default_img.png");
                wvView.loadDataWithBaseURL(null, html,
                        "text/html", "UTF-8", null);

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getVisibility() == View.GONE) {
                    SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.VISIBLE);
                }

                if (SaybebeApplication.mAdBannerTimerTask == null) {
                    // The default image is rechecked every 5 seconds. If a list has arrived by
                    // then, the timer triggers a real banner.
                    initChangeBannerTimer(5);
                }
            }
        }
    }

    /**
     * The WebView is held here so the delayed script runs on the same view that finished loading.
     */
    static class BannerWebViewClient extends WebViewClient {
        private final WebView mWebView;

        public BannerWebViewClient(WebView wvView) {
            this.mWebView = wvView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            view.invalidate();
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.invalidate();
            }
            // The 1 ms post runs getActualHeight() in the page after the current layout pass.
            mWebView.postDelayed(() -> mWebView.evaluateJavascript("getActualHeight();", null), 1);
        }
    }

    private void initChangeBannerTimer(int delayTime) {
        Reporter.e("bottomBanner", "배너전환 Thread Start!!!");
        if (!SaybebeApplication.isBannerVisibleFlag) {
            return;
        }

        SaybebeApplication.mAdBannerTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d("bottomBanner", "## 배너 전환 ##");
                if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
                    adBannerHandler.sendEmptyMessage(1);
                }
            }
        };
        SaybebeApplication.mAdBannerTimer = new Timer();
        // The delay and period are in seconds, and 1000L keeps the product in long. Timer.schedule
        // throws when the period is not positive, so delayTime must be at least 1.
        SaybebeApplication.mAdBannerTimer.schedule(SaybebeApplication.mAdBannerTimerTask, 1000L * delayTime, 1000L * delayTime);
    }

    private void initGetAdBannerListTimer() {
        SaybebeApplication.mAdBannerGetListTimerTask = new TimerTask() {
            @Override
            public void run() {
                // While another app is on top, the list timer cancels itself instead of
                // requesting. setAdBannerVisibility(true) later clears isSettingAdBannerTimer and
                // sends message 0 so the cycle can restart.
                if (!isApplicationInBackground(BaseActivity.this)) {
                    Reporter.e("bottomBanner", "## 새로운 배너 목록조회 전문 호출 Thred Start!!! ##");
                    // The rotation timer is stopped before the new list is requested, so that the
                    // next setAdBannerView can schedule it again with the new delayTime.
                    if (SaybebeApplication.mAdBannerTimer != null) {
                        SaybebeApplication.mAdBannerTimer.cancel();
                        SaybebeApplication.mAdBannerTimer = null;
                        SaybebeApplication.mAdBannerTimerTask = null;
                    }

                    SaybebeApplication.isSettingAdBannerTimer = false;

                    adBannerHandler.sendEmptyMessage(0);
                } else {
                    if (SaybebeApplication.mAdBannerGetListTimer != null) {
                        SaybebeApplication.mAdBannerGetListTimer.cancel();
                        SaybebeApplication.mAdBannerGetListTimer = null;
                        SaybebeApplication.mAdBannerGetListTimerTask = null;
                    }
                }
            }
        };
        SaybebeApplication.mAdBannerGetListTimer = new Timer();
        // The banner list is re-requested every 3 hours (10,800,000 ms), with the first run also
        // after 3 hours.
        SaybebeApplication.mAdBannerGetListTimer.schedule(SaybebeApplication.mAdBannerGetListTimerTask, 3 * 60 * 60 * 1000, 3 * 60 * 60 * 1000);
        // Setting this flag stops later setAdBannerView calls from starting a second list timer
        // while this one is alive.
        SaybebeApplication.isSettingAdBannerTimer = true;
    }

    /**
     * Only the topmost task is inspected. When the task list or its top activity cannot be read,
     * this reports foreground (false).
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        if (activityManager != null) {
            runningTaskInfos = activityManager.getRunningTasks(1);
        }

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName taskTopActivity = runningTaskInfos.get(0).topActivity;

            if (taskTopActivity != null) {
                if (taskTopActivity.getPackageName().equals(context.getPackageName())) {
                    // 현재 실행중인 activity가 내 app 이면
                    return false;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    public void setAdBannerVisibility(boolean flag) {
        // Hiding removes the WebView, so the next visible banner builds a fresh one, and the
        // rotation timer is dropped.
        SaybebeApplication.isBannerVisibleFlag = flag;
        if (!SaybebeApplication.isBannerVisibleFlag) {
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.GONE);

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                    // Remove All View
                    try {
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }

                if (SaybebeApplication.mAdBannerTimer != null) {
                    Reporter.e("bottomBanner", "setAdBannerVisibility() ==> Thread stop!!!");
                    SaybebeApplication.mAdBannerTimer.cancel();
                    SaybebeApplication.mAdBannerTimer = null;
                    SaybebeApplication.mAdBannerTimerTask = null;
                }

                if (SaybebeApplication.mAdBannerTimerTask != null) {
                    SaybebeApplication.mAdBannerTimerTask = null;
                }
            }
        } else {
            // When no rotation timer is running, this shows a banner from the held list or
            // requests one. When only the list timer is gone, a fresh request is forced.
            if (SaybebeApplication.mAdBannerTimer == null) {
                if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
                    adBannerHandler.sendEmptyMessage(1);
                } else {
                    SaybebeApplication.isSettingAdBannerTimer = false;

                    adBannerHandler.sendEmptyMessage(0);
                }
            } else if (SaybebeApplication.mAdBannerGetListTimer == null) {
                SaybebeApplication.isSettingAdBannerTimer = false;

                adBannerHandler.sendEmptyMessage(0);
            }
        }
    }
}
