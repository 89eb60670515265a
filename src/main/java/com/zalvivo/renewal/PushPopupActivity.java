/*
 * Shows a push message as a popup holding one image in a WebView, and turns a tap on that image or
 * on the detail button into navigation inside the app. onCreate reads the image URL, its pixel
 * size and the push URI from the launching Intent, wakes the screen for five seconds and builds
 * the view. A layout listener then scales the web view's height to the image's aspect ratio.
 * startSaybebeApp parses the push URI, logs the click and writes the target screen's title, name,
 * query and type into static fields of SaybebeApplication. It then starts the main, intro or
 * shopping order activity and finishes this one, while links followed inside the page are handed
 * to other apps instead of being loaded in place.
 */
package com.zalvivo.renewal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendPushLogHelper;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.tracker.AppReport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Implements OnClickListener for the two buttons, and CoroutineScope so the push-log helper can be
 * given a context.
 */
public class PushPopupActivity extends BasePopupActivity implements View.OnClickListener, CoroutineScope {

    private WebView webPushImg;
    private ProgressBar mPbWebLoading;
    /**
     * Created at the start of onCreate and cancelled in onDestroy; it is not part of the context
     * that getCoroutineContext returns.
     */
    protected Job mCoroutineJob;
    /**
     * Data URI of the launching Intent. When it is null, startSaybebeApp skips all routing and
     * runs only the notice checks and the final launch.
     */
    private Uri pushUri;
    /**
     * Image URL placed in the page's img src. onCreate replaces the empty default with the Intent
     * extra, so it becomes null when that extra is absent.
     */
    private String popupImgFile = "";

    /**
     * Kept for at most the timeout passed to acquireWakeLock, and set to null once released, so a
     * second releaseWakeLock call does nothing.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Image size parsed from string extras. It stays 0 when the extra is absent and becomes -1
     * when the extra is not a number; either value turns off the height scaling in initView.
     */
    private int popupImgWidth;
    private int popupImgHeight;
    /**
     * Makes the touch listener in onWindowFocusChanged install only once, although focus changes
     * repeat.
     */
    private boolean alreadyResetView = false;
    /**
     * Keeps the screen-view event to one send per activity instance, because onResume runs on
     * every return to the screen.
     */
    private boolean bCalledLogFirebaseAnalytics = false;
    protected ImageDownloader mImageDownloader;

    /**
     * Returning true consumes every long press, so the WebView's own long-press handling does not
     * run.
     */
    public View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // remove title bar
        // Created first, so onDestroy has a job to cancel even when inflation fails below and the
        // activity finishes early.
        mCoroutineJob = SupervisorKt.SupervisorJob(null);
        super.onCreate(savedInstanceState);
        setTitle(null);
        try {
            setContentView(R.layout.push_popup);
        } catch (InflateException ex) {
            Toast.makeText(this, getResources().getString(R.string.next_try), Toast.LENGTH_LONG).show();
            finish(); return;
        }
        pushUri = getIntent().getData();
        // Turns the screen on for 5000 ms, so the popup is seen even when the device was asleep.
        acquireWakeLock(this, 5000);
        popupImgFile = getIntent().getStringExtra("popupImgFile");
        // The size arrives as text: "600" parses to 600, while "600px" throws and falls back to
        // -1.
        if (getIntent().getStringExtra("popupImgWidth") != null) {
            try {
                popupImgWidth = Integer.parseInt(getIntent().getStringExtra("popupImgWidth"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                popupImgWidth = -1;
            }
        }
        if (getIntent().getStringExtra("popupImgHeight") != null) {
            try {
                popupImgHeight = Integer.parseInt(getIntent().getStringExtra("popupImgHeight"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                popupImgHeight = -1;
            }
        }
        // Must come after the extras are read, because initView builds the page from popupImgFile
        // and its layout listener reads the parsed size.
        initView();
        // Locks the screen to portrait, except on the API level where the override below ignores
        // the request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Acquires a full wake lock that also turns the screen on, tagged with the activity's class
     * name. It then posts a main-thread release after the same timeout, which also clears the
     * field.
     */
    @SuppressWarnings("deprecation")
    private void acquireWakeLock(Context context, long timeout) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getClass().getName());
        if (wakeLock != null)
            wakeLock.acquire(timeout);
        // release the wake lock once the timeout has passed
        Handler handler = new Handler(Looper.getMainLooper());
        // This still runs if the activity was destroyed first. By then onDestroy has nulled
        // wakeLock, so the call does nothing.
        handler.postDelayed(new Runnable() {
            public void run() {
                releaseWakeLock();
            }
        }, timeout);
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // isHeld is checked because the lock may already have expired through its acquire
            // timeout.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the lock first so the screen is not kept on after the popup closes; the job is
        // then cancelled with no cause.
        releaseWakeLock();
        if (mCoroutineJob != null) {
            mCoroutineJob.cancel(null);
        }
        super.onDestroy();
    }

    /**
     * Configures the web view that shows the image and wires up both buttons. It adds a listener
     * that sizes the view to the image's aspect ratio on each layout, then loads the generated
     * page.
     */
    private void initView() {
        webPushImg = findViewById(R.id.wv_push_img);
        WebSettings webSettings = webPushImg.getSettings();
        webSettings.setDefaultTextEncodingName("euc-kr");
        webSettings.setJavaScriptEnabled(true);
        // Uses a cached copy of the image when one exists, so reopening the same popup does not
        // fetch it again.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webPushImg.setWebViewClient(new CustomWebViewClient());
        // Together with the consuming long-click listener, this keeps the web view from taking
        // focus or starting a long-press action.
        webPushImg.setFocusable(false);
        webPushImg.setLongClickable(false);
        webPushImg.setOnLongClickListener(mOnLongClickListener);
        mPbWebLoading = findViewById(R.id.pb_web_loding);

        Button btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        // Recomputes the height whenever the layout changes. For example, a 600x900 image in a
        // 1080-pixel-wide view gets a height of 900*1080/600 = 1620. It is skipped unless both
        // sizes are positive, which leaves the layout's own height in place.
        webPushImg.addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                try {
                    int width = webPushImg.getWidth();
                    if (popupImgWidth > 0 && popupImgHeight > 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webPushImg.getLayoutParams();
                        // The product is formed before the division, and the division is done in
                        // float, so a ratio such as 900/600 is not truncated to 1 first. The guard
                        // above ensures popupImgWidth is positive.
                        int webImageHeight = (int) ((float) (popupImgHeight * width) / popupImgWidth);
                        params.height = webImageHeight;
                        webPushImg.setLayoutParams(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The page comes from a string, with no base URL. The charset passed here matches the
        // page's own meta tag.
        webPushImg.loadDataWithBaseURL(null, getHtmlData(popupImgFile), "text/html", "UTF-8", null);
        webPushImg.setOnClickListener(this);
    }

    /**
     * Builds a page with zero margins and a fixed, non-zoomable viewport that holds one full-width
     * img. The URL is HTML-escaped so quotes or ampersands stay inside the src attribute; for
     * example, a.jpg?w=1&h=2 becomes a.jpg?w=1&amp;h=2, which the page decodes back.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>*{margin:0; padding:0;}html, body{width:100%;}</style><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/></head>";
        String src = (bodyHTML != null) ? TextUtils.htmlEncode(bodyHTML) : null;
        String body = "<body><img width=\"100%;\" src=\""+ src + "\"></body></html>";
        return head + body;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before the attempt, so a failure while installing the listener is
        // printed and not retried on later focus changes.
        if (!alreadyResetView) {
            try {
                alreadyResetView = true;
                // Treats a down followed by an up, with no move between them, as a tap. Down sets
                // the flag, any move clears it, and up opens the target only if the flag is still
                // set. Returning false lets the WebView handle every event as well.
                webPushImg.setOnTouchListener(new View.OnTouchListener() {
                    private boolean afterDown = false;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                afterDown = false;      // set false if ACTION_MOVE
                                break;
                            case MotionEvent.ACTION_DOWN:
                                afterDown = true;
                                break;
                            case MotionEvent.ACTION_UP:
                                if (afterDown) {
                                    startSaybebeApp();
                                }
                                break;
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The background colour is reapplied on every resume.
        findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.bg_black_dim));

        if (!bCalledLogFirebaseAnalytics) {     // execute only one time (AppReport.firebaselogEventScreenView is called on Resume)
            bCalledLogFirebaseAnalytics = true;
            AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), getClass().getSimpleName());
        }
    }



    /**
     * Turns the push URI into navigation. The last path segment picks a branch, and each branch
     * stores a title, name, query bundle and type in static fields of SaybebeApplication for the
     * launched activity to read. Branches are tested in order, so an earlier segment match wins
     * over flags tested later; for example, "shop" with isRental=Y still opens the shopping order
     * screen. Every path ends by starting an activity and finishing this one.
     */
    private void startSaybebeApp() {
        String pNumber;
        String isRental;
        String isLink;
        Intent noticeIntent;
        // Read from the Intent; a URI whose segment is "announce" also sets it below.
        boolean isNotice = getIntent().getBooleanExtra("isNotice", false);

        if (pushUri != null) {
            // This segment picks the branch. For a URI with no path segment it is null, and only
            // the link form tested below can fill it from the name parameter.
            String childName = pushUri.getLastPathSegment();

            String host = pushUri.getHost();
            boolean isKakaolink = false;
            // True for URIs whose text starts with the checked prefix and whose host matches
            // case-insensitively. Such URIs may carry the name and the id as query parameters
            // instead of as the path segment and eventId.
            if (pushUri.toString().startsWith("kakao") && host != null && host.equalsIgnoreCase("kakaolink")) {
                isKakaolink = true;
            }

            if (isKakaolink && childName == null) {
                childName = pushUri.getQueryParameter("name");
            }
            // insert send_PUSH_LOG if have pNumber
            pNumber = pushUri.getQueryParameter("pNumber");
            // Any non-empty pNumber is logged with the fixed codes "C" and "0". If starting the
            // log fails, the error is printed and routing continues.
            if (pNumber != null && pNumber.length() > 0) {
                try {
                    new SendPushLogHelper(getCoroutineContext(), getApplicationContext(), pNumber, "C", "0").launchSendPushLog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isRental = pushUri.getQueryParameter("isRental");
            isLink = pushUri.getQueryParameter("isLink");


            // All three event segments share the community_event query; only "event" also selects
            // a single event, by eventId, or by id for the link form.
            if ("eventList".equals(childName) || "event".equals(childName) || "community_event".equals(childName)) {
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");
                String title = pushUri.getQueryParameter("title");
                String name = pushUri.getQueryParameter("name");
                CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setChildName("community_event").setStatus("").setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                // A fresh Bundle replaces the target left by an earlier push, so no stale keys
                // carry over; the later branches follow the same rule.
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", name);
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = "event";

                if ("community_shopping_event".equalsIgnoreCase(name)) {
                    query.setSection("shopping");
                }
                if ("event".equals(childName)) {
                    SaybebeApplication.cEventId = pushUri.getQueryParameter("eventId");
                    if (isKakaolink && SaybebeApplication.cEventId == null) {
                        SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                    }
                }
            } else if ("shop".equals(childName)) {
                // The only branch that launches its own screen and returns, which skips the notice
                // and login checks below. The same url goes under both extra keys.
                noticeIntent = new Intent(PushPopupActivity.this, CEventShoppingOrderActivity.class);
                noticeIntent.putExtra("url", pushUri.getQueryParameter("url"));
                noticeIntent.putExtra("shopping_order_url", pushUri.getQueryParameter("url"));
                noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(noticeIntent);
                finish();
                return;
            } else if ("shopping_sebe".equals(childName) || "shopping_moms".equals(childName)
                    || "shopping_all".equals(childName) || "shopping_peer".equals(childName)) {
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");
                String title = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appData.putString("title", title);
                // Each shopping segment builds its own query. "shopping_sebe" and "shopping_all"
                // are renamed to sebe_choice and all_goods for the stored name, while moms and
                // peer keep their segment. Only moms uses ShoppingCursorAdapter and a type of its
                // own.
                switch (childName) {
                    case "shopping_sebe": {
                        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("true").setIsBestGoods("false")
                                .setIsPeer("false").setChildName("sebe_choice").setDetailTabInfo(pushUri.getQueryParameter("tab")).setPushNumber(pNumber);
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                        SaybebeApplication.appDataType = "event";
                        childName = "sebe_choice";
                        break;
                    }
                    case "shopping_moms": {
                        ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("true")
                                .setIsPeer("false").setCategory("MC").setChildName("moms_choice").setDetailTabInfo(pushUri.getQueryParameter("tab")).setPushNumber(pNumber);
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                        SaybebeApplication.appDataType = "moms_choice";
                        break;
                    }
                    case "shopping_peer": {
                        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false")
                                .setIsPeer("true").setChildName("shopping_peer").setIsSetting("false").setPushNumber(pNumber);
                        try {
                            // Passes the query through getBabyMonthInfo; if that throws, the query
                            // is kept as built.
                            query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Overwrites the title stored above with a fixed string resource.
                        SaybebeApplication.appData.putString("title", getResources().getString(R.string.peer_product));
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                        SaybebeApplication.appDataType = "event";
                        break;
                    }
                    default: {
                        String categoryKey = pushUri.getQueryParameter("categoryKey");
                        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false")
                                .setIsPeer("false").setChildName("all_goods").setcategoryKey(categoryKey).setDetailTabInfo(pushUri.getQueryParameter("tab")).setPushNumber(pNumber);
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                        SaybebeApplication.appDataType = "event";
                        childName = "all_goods";
                        break;
                    }
                }
                SaybebeApplication.appData.putString("name", childName);
            } else if (childName != null && (childName.contains("mall_promotion"))) {
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");
                String title = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                String searchValue = pushUri.getQueryParameter("searchValue");
                String sortType = pushUri.getQueryParameter("sortType");
                String tabValue = pushUri.getQueryParameter("tab");
                int groupSelectPosition = -1;

                // A numeric tab selects a group, so "2" gives 2; a missing or non-numeric tab
                // leaves -1.
                try {
                    groupSelectPosition = Integer.parseInt(tabValue);
                } catch (NumberFormatException e) {
                    // a missing or non-numeric tab keeps -1
                }
                MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query().setChildName(pushUri.getLastPathSegment()).setSearchValue(searchValue).setSortType(sortType)
                        .setDetailTabInfo(tabValue).setGroupSelectPosition(groupSelectPosition).setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = "mall_promotion" + "_";

            } else if ("shopping_brand_day".equals(childName)) {

                String eventTitle = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");

                // Uses the raw last path segment as the child name, with the fixed section
                // brandday.
                BrandDayCursorAdapter.Query bndayQuery = new BrandDayCursorAdapter.Query().setChildName(pushUri.getLastPathSegment()).setSection("brandday")
                                .setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = eventTitle;
                SaybebeApplication.appData.putString("title", eventTitle);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", bndayQuery.getBundle());
                SaybebeApplication.appDataType = "brandday";

            } else if ("shopping_mypage".equals(childName)) {

                String eventTitle = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");

                // No section or child name is set; only the tab and the push number go into the
                // query.
                CEventCursorAdapter.Query query = new CEventCursorAdapter.Query();
                query.setDetailTabInfo(pushUri.getQueryParameter("tab"));
                query.setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = eventTitle;
                SaybebeApplication.appData.putString("title", eventTitle);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = "shopping_mypage";
            } else if (childName != null && ("Y".equals(isRental) || "my_rental".equals(childName) || "rental".equals(childName) ||
                    "rental_event".equals(childName) || "water_purifier".equals(childName)
                    || "air_cleaner".equals(childName) || "bidet".equals(childName) || "mattress".equals(childName)
                    || "rental_etc".equals(childName))) {
                // Reached for the listed rental segments, or when isRental is Y, for any non-null
                // segment not matched by an earlier branch.
                String eventTitle = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("eventId");
                CRentalCursorAdapter.Query query;
                // A rental event uses its eventId both as the query's child name and as the stored
                // name.
                if ("rental_event".equals(childName) || "Y".equals(isRental)) {
                    query = new CRentalCursorAdapter.Query().setGroupName("rental_event").setChildName(pushUri.getQueryParameter("eventId")).setFullTitle(eventTitle).setPushNumber(pNumber);
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = eventTitle;
                    SaybebeApplication.appData.putString("title", eventTitle);
                    SaybebeApplication.appData.putString("name", pushUri.getQueryParameter("eventId"));
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                } else {
                    // The generic rental segment names its board in the name parameter.
                    if ("rental".equals(childName)) {
                        childName = pushUri.getQueryParameter("name");
                    }
                    String headTitle = BoardNameUtil.boardTitle(this, childName);
                    query = new CRentalCursorAdapter.Query().setChildName(childName).setFullTitle(headTitle).setPushNumber(pNumber);
                    String boardName = BoardNameUtil.boardName(this, childName);
                    // The category is the part after the first slash, so "A/B" gives "B" and
                    // "A/B/C" also gives "B". The community board name sets no category.
                    if (boardName != null && !getResources().getString(R.string.board_name_community).equals(boardName)) {
                        boardName = boardName.contains("/") ? boardName.split("/")[1] : boardName;
                        query.setCategoryName(boardName);
                    }

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = headTitle;
                    SaybebeApplication.appData.putString("title", headTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                }
                // Both rental paths share this type.
                SaybebeApplication.appDataType = "rental";
            } else if (childName != null && (childName.equals("insurance_goods") || childName.equals("insurance_money")
                    )) { // 보험
                String title = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");

                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");
                // The segment itself serves as the query section, the stored name and the type.
                CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query().setSection(childName).setFullTitle(title).setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = childName;

            } else if (childName != null && ("Y".equals(isLink) || childName.startsWith("link_"))) {
                // Links are matched by isLink=Y or by a link_ prefix, and only after every named
                // section above.
                String title = pushUri.getQueryParameter("title");
                SaybebeApplication.cEventId = pushUri.getQueryParameter("id");
                AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + pushUri.getQueryParameter("title") + "]");
                LinkCursorAdapter.Query query = new LinkCursorAdapter.Query().setChildName(childName).setFullTitle(title).setPushNumber(pNumber);

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = "link";

            } else if ("announce".equals(childName)) {
                // An announcement stores no target and takes the notice path below.
                isNotice = true;
            }
        }

        // The notice URI is the push URI, except that a bbs reply URL drops its /reply/ step; for
        // example, .../bbs/reply/12 becomes .../bbs/12.
        if (isNotice) {
            SaybebeApplication.bIsNotice = true;
            String url = (pushUri != null) ? pushUri.toString() : null;
            if (url != null && url.contains("bbs") && url.contains("reply")) {
                url = url.replace("/reply/", "/");
                SaybebeApplication.noticeUri = Uri.parse(url);
            } else {
                SaybebeApplication.noticeUri = pushUri;
            }
        }

        // Runs after the block above. When the Intent extra is set, it stores the unmodified push
        // URI, replacing any rewritten one.
        if (getIntent().getBooleanExtra("isNotice", false)) {
            SaybebeApplication.bIsNotice = true;
            SaybebeApplication.noticeUri = pushUri;
        }

        // 로그인
        getAppInitInfoFromPreferences();
        // Opens the main activity only when init info exists and login has completed; otherwise it
        // opens the intro activity.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.bCompleteLogin) {
            noticeIntent = new Intent(PushPopupActivity.this, SaybebeMainActivity.class);
        } else {
            noticeIntent = new Intent(PushPopupActivity.this, IntroActivity.class);
        }

        // This method never clears bIsNotice, so a true value left by an earlier notice also makes
        // bGoEvent false here.
        SaybebeApplication.bGoEvent = !SaybebeApplication.bIsNotice;
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and drops the
        // activities above it. NEW_TASK lets the start proceed from this popup.
        noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(noticeIntent);
        finish();
    }

    /**
     * Loads the cached init info from preferences only when the application holds none yet. An
     * absent or empty value, or a JSON parse error, leaves it null, which sends startSaybebeApp to
     * the intro activity.
     */
    public void getAppInitInfoFromPreferences() {
        try {
            if ( SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null ) {
                PreferencesManager preferencesManager = new PreferencesManager(this);
                String appInitJson = preferencesManager.getValue("APP_INIT_INFO", null);
                if ( appInitJson != null && appInitJson.length() > 0 ) {
                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(appInitJson, AppInitInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The detail button acts like a tap on the image, and the close button goes through
        // onBackPressed.
        int id = v.getId();
        if (id == R.id.btn_detail) {
            startSaybebeApp();
        } else if (id == R.id.btn_close) {
            onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // orientation requests are skipped on API 26
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Returning here ignores the request, so the portrait lock from onCreate is not applied on
        // this level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {  //android 8.0
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Keeps the web view from navigating anywhere. Every followed URL goes to another app, the
     * dialer or the SMS screen, and the progress bar covers the page while it loads.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The last four characters pick the handler. When the URL holds exactly one '?', they
            // are taken from the part before it, so "v.mp4?t=1" gives ".mp4"; with two or more
            // '?', the full URL's suffix is used.
            String fileExt = url.substring(url.length() - 4);

            String[] urlParts = url.split("\\?");
            if (urlParts.length == 2) { // parameter 가 포함된 경우..
                fileExt = urlParts[0].substring(urlParts[0].length() - 4);
            }

            // The suffixes .mp4 and atch, as in a URL ending in "watch", open as video/mp4.
            if (fileExt.equals(".mp4") || fileExt.equals("atch")) {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(PushPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in. Devices without
                // call support get a toast instead.
                if (PhoneNumber.aviliableCALL(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_call_service_not_use_device), Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("sms:")) {
                // ACTION_SENDTO opens a message screen for the sms: address. Devices without SMS
                // support get a toast instead.
                if (PhoneNumber.aviliableSMS(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_sms_service_not_use_device), Toast.LENGTH_SHORT).show();
                }
            } else {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(PushPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
            }
            // Always true, so the WebView itself never loads the clicked URL.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mPbWebLoading.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the view's size while the image loads.
            webPushImg.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPbWebLoading.setVisibility(View.GONE);
            webPushImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // An empty context holding no Job and no dispatcher; mCoroutineJob is not part of it.
        return EmptyCoroutineContext.INSTANCE;
    }

    public String getScreenNameForEventLog() {
        // This is the screen name sent once from onResume.
        return getResources().getString(R.string.google_log_push_popup);
    }

}
