/*
 * Shows a coupon list web page in a WebView and links page script, list rows and links to other
 * screens of the app. Loading happens only for a logged-in user whose login result is
 * mobileVerified: the stored URL gets the domain prefix when checkUrlSaymallServer rejects it and
 * a fresh v= timestamp, then goes through GetSSOSaymallLinkTask, whose callback loads the result
 * on the UI thread. CommonWebViewClient keeps currentWebUrl and listLoadedUrl up to date and sends
 * non-web schemes to moveToLinkUrl. The chrome client handles popups and script dialogs.
 * JavaScriptInterface lets page script update the host's coupon count and open
 * CouponDetailActivity, but only while currentWebUrl passes checkUrlSaymallServer. onItemClick and
 * the bridge pass the three tracking numbers, taken from the query in onViewCreated, into the
 * intents they start unless the global needToInitializePNumber flag is set, in which case the
 * numbers are cleared.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.MypageCouponCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.GetSSOSaymallLinkTask;
import com.zalvivo.renewal.util.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows given to onItemClick must carry a ViewHolder as their view tag; any other row is ignored.
 */
public class MyPageCouponListWebViewFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    public static final String TAG = "MyPageCouponListWebViewFragment";
    /**
     * Restored from the "query" bundle in onCreate and saved back in onSaveInstanceState. It is
     * the source of the tracking numbers. Its toString form is checked for "section=shopping" to
     * decide whether the host's ad banner is hidden.
     */
    private MypageCouponCursorAdapter.Query mQuery;
    /**
     * When true, onCreateView loads the page at once. onDestroyView sets it back to true, so a
     * recreated view always loads.
     */
    private boolean bShowList;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private WebView wvContent;
    /**
     * The three numbers are copied from the query only when non-empty. They are nulled in
     * onDestroyView, and also whenever needToInitializePNumber is found set just before an intent
     * would carry them.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber;
    /**
     * Begins as the raw argument. After the first load it holds the absolute URL without the v
     * parameter, so each reload adds one fresh timestamp instead of stacking them.
     */
    private String originalUrl;
    /**
     * Written by the WebViewClient callbacks on the UI thread and read by the JavaScript bridge
     * methods, which WebView calls on its own background thread; volatile makes the latest value
     * visible there. It starts as the empty string, so isSaymallPageLoaded is false before any
     * page starts and the equals call in shouldOverrideUrlLoading has a non-null receiver.
     */
    private volatile String currentWebUrl = "";
    /**
     * Gets one entry per finished page load, reloads and repeats included. changeShowList treats
     * an empty list as meaning no page has finished yet.
     */
    private final ArrayList<String> listLoadedUrl = new ArrayList<>();
    private ProgressBar pbWebLoading;

    /**
     * A retained instance is kept across activity recreation, so the fields here, including the
     * rewritten originalUrl, outlive a configuration change.
     */
    public MyPageCouponListWebViewFragment(){
        setRetainInstance(true);
    }

    /**
     * The keys written here are read back by onCreate ("query", "showList") and by getOriginalUrl
     * ("myCouponListUrl").
     */
    public static MyPageCouponListWebViewFragment newInstance(MypageCouponCursorAdapter.Query query, String title, boolean showList, String myCouponListUrl) {
        MyPageCouponListWebViewFragment f = new MyPageCouponListWebViewFragment();
        Bundle args = new Bundle();
        args.putBundle("query", query.getBundle());
        args.putString("subTitle", title);
        args.putBoolean("showList", showList);
        args.putString("myCouponListUrl", myCouponListUrl);
        f.setArguments(args);
        return f;
    }

    public MypageCouponCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Reloads at once whatever bShowList is. The tracking numbers are not taken from the new
     * query, because onViewCreated is the only place they are copied.
     */
    public void changeQuery(MypageCouponCursorAdapter.Query query) {
        mQuery = query;
        loadCouponListUrl();
    }

    /**
     * Only a true argument does anything. It loads when the list was hidden, or when it was
     * already shown but no page has finished (listLoadedUrl empty). Passing false neither hides
     * nor clears the page.
     */
    public void changeShowList(boolean bShow) {
        if (bShow) {
            if (!bShowList) {
                bShowList = true;
                loadCouponListUrl();
            } else if (listLoadedUrl == null || listLoadedUrl.isEmpty()) {
                bShowList = true;
                loadCouponListUrl();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Drops the most recent finished URL. An empty list is left untouched.
     */
    private void removeOneUrlFromList() {
        if (listLoadedUrl != null && !listLoadedUrl.isEmpty()) {
            try {
                listLoadedUrl.remove(listLoadedUrl.size() - 1);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Saved state takes priority over the arguments. Saved state holds only query and showList, so
     * after a restore originalUrl stays null here and is filled later by getOriginalUrl from the
     * arguments. showList defaults to true when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) args = getArguments();
        if (args != null) {
            mQuery = new MypageCouponCursorAdapter.Query(args.getBundle("query"));
            bShowList = args.getBoolean("showList", true);
            originalUrl = args.getString("myCouponListUrl");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.coupon_list_webview, container, false);

        pullToRefreshScrollView = rootView.findViewById(R.id.ptr_coupon_list_webview);
        // With the mode disabled, pulling the view does not start a refresh. The listener below
        // reuses loadCouponListUrl, whose callback ends any refresh with onRefreshComplete.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshScrollView.setOnRefreshListener(refreshView -> loadCouponListUrl());

        pbWebLoading = rootView.findViewById(R.id.pb_web_loding);
        wvContent = rootView.findViewById(R.id.wv_coupon_list);
        WebSettings settings = wvContent.getSettings();
        // Multiple-window support, together with letting script open windows, sends window.open
        // and target=_blank links to CommenWebChromeClient.onCreateWindow instead of loading them
        // in place.
        settings.setSupportMultipleWindows(true);
        // JavaScript must be on for the page to call the JavaScriptInterface methods registered
        // below.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // replace changes every "Android" token, for example "Linux; Android" becomes "Linux;
        // MobileApp Android", so every request from this WebView carries the marker.
        settings.setUserAgentString(settings.getUserAgentString().replace("Android", "MobileApp Android"));
        // Page script reaches the bridge methods through the object name given as the second
        // argument. The bridge's context is the activity attached when the view is created.
        wvContent.addJavascriptInterface(new JavaScriptInterface(getActivity()), "SaybebeApp");
        wvContent.setWebViewClient(new MyPageCouponListWebViewFragment.CommonWebViewClient());
        wvContent.setWebChromeClient(new MyPageCouponListWebViewFragment.CommenWebChromeClient());

        // http 주소일 경우 mixed 컨텐츠 허용
        getOriginalUrl();
        // Only the starting URL is checked here. Later http navigations switch the same setting in
        // shouldOverrideUrlLoading, and nothing switches it back.
        if (originalUrl != null && originalUrl.startsWith("http://"))
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if (bShowList) {
            loadCouponListUrl();
        }
        return rootView;
    }

    /**
     * Fills the field only when it is null, so a value already made absolute by loadCouponListUrl
     * is kept.
     */
    private void getOriginalUrl() {
        if (originalUrl == null && getArguments() != null) {
            originalUrl = getArguments().getString("myCouponListUrl");
        }
    }

    /**
     * Sizes the WebView to the visible height of the scroll view that wraps it. The work is posted
     * so that it runs after layout. A zero height, meaning the view is not laid out yet, leaves
     * the WebView's height unchanged.
     */
    private void setWvContentHeight() {
        if (wvContent != null) {
            ViewGroup.LayoutParams layoutParams = wvContent.getLayoutParams();
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.post(() -> {
                    if (pullToRefreshScrollView.getHeight() > 0) {
                        layoutParams.height = pullToRefreshScrollView.getHeight();
                        wvContent.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }

    /**
     * Does nothing without an attached activity, a login result with mobileVerified, or a
     * non-null, non-empty originalUrl. In those cases a pending pull refresh is not completed.
     * Example: "/coupon/list" rejected by checkUrlSaymallServer becomes the domain plus
     * "/coupon/list", is stored in that form, and is requested as that string plus "?v=" and the
     * current epoch milliseconds. A URL that already contains "?" gets "&v=" instead.
     */
    private void loadCouponListUrl() {
        if (getActivity() != null) {
            String currentUid = SaybebeAccountManager.getCurrentUid(getActivity());
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getActivity(), currentUid);
            if (loginResult != null && loginResult.mobileVerified) {

                setWvContentHeight();
                getOriginalUrl();
                if (originalUrl != null) {
                    StringBuilder sb = new StringBuilder();
                    if (!originalUrl.isEmpty()) {
                        if (!SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(originalUrl)) {
                            sb.append(SaybebeApplication.getSaybebeApplicationContext().getSaymallDomain()).append(originalUrl);
                            originalUrl = SaybebeApplication.getSaybebeApplicationContext().getSaymallDomain() + originalUrl;
                        } else {
                            sb.append(originalUrl);
                        }
                        originalUrl = sb.toString();
                        if (originalUrl.contains("?")) {
                            sb.append("&v=").append(new Date().getTime());
                        } else {
                            sb.append("?v=").append(new Date().getTime());
                        }
                        // The task is started asynchronously and its callback may run off the UI
                        // thread, so the WebView work is posted to the activity. requireActivity
                        // throws when the fragment has detached by then, and that exception is
                        // caught and logged below.
                        new GetSSOSaymallLinkTask(getActivity(), Uri.parse(sb.toString()), sb.toString(), false, false, url -> {
                            try {
                                requireActivity().runOnUiThread(() -> {
                                    wvContent.loadUrl(url);
                                    try {
                                        // Formats the last-updated label with the long date
                                        // pattern in the Korean locale. A failure there is caught
                                        // so that onRefreshComplete still runs.
                                        pullToRefreshScrollView.getLoadingLayoutProxy()
                                                .setLastUpdatedLabel(String.format(getString(R.string.last_modified), new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA).format(new Date())));
                                    } catch (Exception e) {
                                        Log.printStackTraceByException(e);
                                    }
                                    pullToRefreshScrollView.onRefreshComplete();
                                });
                            } catch (Exception e) {
                                Log.printStackTraceByException(e);
                            }
                        }).start();
                    }
                }
            }
        }
    }

    private class CommonWebViewClient extends WebViewClient {

        /**
         * For a URL other than the current one, schemes besides http, https and javascript: are
         * given to moveToLinkUrl and consumed (true). Schemes that function does not handle, such
         * as intent:, are dropped. Web and javascript: URLs are loaded into wvContent explicitly
         * before false is returned. A URL equal to currentWebUrl just returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(TAG, "call shouldOverrideUrlLoading, url => " + url);

            // http 주소일 경우 mixed 컨텐츠 허용
            if (url.startsWith("http://")) view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            try {
                if (!currentWebUrl.equals(url)) {
                    if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                        moveToLinkUrl(url);
                        return true;
                    } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) wvContent.loadUrl(url);
                }
            } catch (NullPointerException e) {
                Log.w(TAG, e.getLocalizedMessage(), e);
            }
            return false;
        }

        /**
         * Records the URL as current as soon as loading starts, so later navigations are compared
         * against it. The progress bar stays visible until onPageFinished hides it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted() URL => " + url);
            pbWebLoading.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);
            currentWebUrl = url;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.d(TAG, "onLoadResource() URL => " + url);
        }

        /**
         * Sets the URL again at finish, since a redirect can end on a different address than the
         * one started.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished, URL => " + url);
            currentWebUrl = url;
            listLoadedUrl.add(url);

            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
        }

        /**
         * Errors for analytics.google.com URLs are ignored. Otherwise the page is replaced only
         * when checkUrlRealServerDomain accepts the failing URL. For example, errorCode -2 with
         * "net::ERR_NAME_NOT_RESOLVED" shows the fail text followed by
         * "(-2)net::ERR_NAME_NOT_RESOLVED".
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError() errorCode => " + errorCode + ", description => " + description + ", failingUrl => " + failingUrl);
            try {
                if (!failingUrl.contains("analytics.google.com")) {
                    boolean needToShowError = false;
                    needToShowError = SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(failingUrl);

                    if (needToShowError) {
                        String data = "<html>" +
                                "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" + "</head>" +
                                "<body>" +
                                getResources().getString(R.string.desc_apply_fail_1) + "(" + errorCode + ")" + description +
                                "</body></html>";
                        view.loadData(data, "text/html", "UTF-8");
                    }
                }
            } catch (Resources.NotFoundException e) {
                Log.printStackTraceByException(e);
            }
        }

        /**
         * The message is a base title plus one line chosen by the primary error code; codes not
         * listed add nothing. The load is cancelled before the dialog appears, so the dialog only
         * informs and offers no way to proceed.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());

            String message = "SSL 인증서 오류";
            if (error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
                message += "\n인증기관을 신뢰할 수 없습니다.";
            } else if (error.getPrimaryError() == SslError.SSL_EXPIRED) {
                message += "\n인증서가 만료되었습니다.";
            } else if (error.getPrimaryError() == SslError.SSL_IDMISMATCH) {
                message += "\n인증서 호스트 이름이 일치하지 않습니다.";
            } else if (error.getPrimaryError() == SslError.SSL_NOTYETVALID) {
                message += "\n인증서가 아직 유효하지 않습니다.";
            } else if (error.getPrimaryError() == SslError.SSL_DATE_INVALID) {
                message += "\n인증서의 날짜가 잘못되었습니다.";
            }

            handler.cancel();

            showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_alert), message
                    , getResources().getString(R.string.confirm), null, null, (dialog, which) -> dialog.dismiss());
        }
    }

    private class CommenWebChromeClient extends WebChromeClient {

        /**
         * A new WebView that is never added to any layout is handed back through the
         * WebViewTransport. Its client catches the popup's navigation: http and https URLs load in
         * the main wvContent, and anything else goes to moveToLinkUrl, so popups open in place.
         * The focused-link href is requested only for logging. Returning true tells WebView a
         * window was supplied.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.d(TAG, "onCreateWindow, resultMsg=>" + resultMsg.toString());
            Message href = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(href);

            Log.d(TAG, "onCreateWindow, href.url=>" + href.getData().getString("url"));
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) wvContent.loadUrl(url);
                    else moveToLinkUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * The script's alert stays blocked until the button calls result.confirm. When the message
         * contains the card_barcode string resource, the activity's back handling runs after the
         * confirm.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            showAlertDialog(getActivity(),
                    getResources().getString(R.string.alert_title_alert),
                    message,
                    getResources().getString(R.string.confirm),
                    null,
                    null,
                    (dialog, which) -> {
                        result.confirm();
                        if (message.contains(getResources().getString(R.string.card_barcode))) {
                            requireActivity().onBackPressed();
                        }
                    });
            return true;
        }

        /**
         * The positive button confirms, so the script's confirm() returns true. The negative
         * button cancels, so it returns false. The dialog is dismissed first in both cases.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null
                    , (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                result.confirm();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                result.cancel();
                                break;
                        }
                    });
            return true;
        }

        // WebView 콘솔 로그 처리용
        public boolean onConsoleMessage(ConsoleMessage cm) {
            Log.d(TAG, "call onConsoleMessage, " + cm.message() + " -- From line "
                    + cm.lineNumber() + " of "
                    + cm.sourceId());
            return super.onConsoleMessage(cm);
        }
    }

    /**
     * Only non-empty numbers from the query are copied. Because onDestroyView nulls them, an empty
     * value leaves the field null for the new view.
     */
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRetainInstance(true);

        if (mQuery != null) {
            if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                frontPopupNumber = mQuery.getFrontPopupNumber();
            }
            if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                pushNumber = mQuery.getPushNumber();
            }
            if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
            }
        }
    }

    /**
     * The cast requires a BaseActivity host. The banner is hidden only for queries whose string
     * form contains "section=shopping", and onDestroyView restores it for the same queries.
     */
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();

        if (mQuery != null && mQuery.toString().contains("section=shopping")) {
            if (activity != null) {
                ((BaseActivity) activity).setAdBannerVisibility(false);
            }
        }
    }


    public void onPause() {
        super.onPause();
    }

    /**
     * After calling getAppInitInfoFromPreferences, banner visibility follows
     * appInitInfo.useAdCommunity, or defaults to shown when appInitInfo is null. The tracking
     * numbers and the global flag are reset here so that the next view starts without them.
     */
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);

        if (mQuery != null && mQuery.toString().contains("section=shopping")) {
            if (getActivity() != null) {
                getAppInitInfoFromPreferences();
                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                } else {
                    ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                }
            }
        }

        bShowList = true;

        frontPopupNumber = null;
        pushNumber = null;
        adSonoContentsNumber = null;
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
    }

    /**
     * mQuery must be non-null here. The URL is not saved because onCreate and getOriginalUrl read
     * it from the arguments again.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        outState.putBoolean("showList", bShowList);
        outState.putBundle("query", mQuery.getBundle());
    }

    /**
     * Only rows with a MypageInfo whose coupon is neither used nor expired go further, and the
     * "is_total_count" row is skipped. A non-empty couponViewUrl opens the coupon detail after the
     * mobile authentication check passes. With no view URL, goodsCnt 1 opens the order page for
     * goodsno, goodsCnt above 1 opens the product list for the coupon, and 0 or less does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Object o = view.getTag();

        if (o instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) o;
            final MypageInfo mypage = holder.mMypage;
            if (mypage == null) return;
            if (mypage.goodsNo.equals("is_total_count"))
                return;
            FragmentActivity activity = getActivity();
            if (activity != null && !mypage.useCoupon && !mypage.expiredCoupon) { //쿠폰 사용하지 않거나, 기간 만료가 되지 않았을시

                if (mypage.couponViewUrl != null && !"".equalsIgnoreCase(mypage.couponViewUrl)) {//쿠폰상세화면 유알엘이 있을시
                    boolean useAvailableMobile = false;
                    if (activity instanceof BaseActivity) {
                        useAvailableMobile = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    }
                    if (useAvailableMobile) {
                        Intent intent = new Intent(activity, CouponDetailActivity.class);
                        // The coupon travels as a Gson JSON string under the "coupon" extra.
                        intent.putExtra("coupon", SaybebeApplication.getGson().toJson(mypage));
                        startActivity(intent);
                    }
                } else {//쿠폰 상세 화면 주소가 없을시

                    //오는 데이터가 1일경우 실제 쇼핑 화면으로 연결
                    if (mypage.goodsCnt == 1) { // 하나의 제품이 나올 경우
                        if (mypage.goodsno != null && !mypage.goodsno.isEmpty()) {

                            boolean moveToCurrQuery = false;
                            if (activity instanceof BaseActivity) {
                                moveToCurrQuery = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                            }
                            if (moveToCurrQuery) {
                                Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                                // Called before goodsUrl is read from appInitInfo. The page
                                // address is that prefix joined directly with goodsno, for example
                                // a prefix ending in "goodsNo=" plus "1234".
                                getAppInitInfoFromPreferences();
                                intent.putExtra("FullTitle", mypage.goodsNm);
                                intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + mypage.goodsno);
                                // When the global flag is set, the numbers are cleared instead of
                                // sent and the flag is reset, so this intent carries none of them.
                                if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
                                    if(frontPopupNumber!=null && !frontPopupNumber.isEmpty()) intent.putExtra("fNumber", frontPopupNumber);
                                    if(pushNumber!=null && !pushNumber.isEmpty()) intent.putExtra("pNumber", pushNumber);
                                    if(adSonoContentsNumber!=null && !adSonoContentsNumber.isEmpty()) intent.putExtra("sNumber", adSonoContentsNumber);
                                } else {
                                    frontPopupNumber = null;
                                    pushNumber = null;
                                    adSonoContentsNumber = null;
                                    SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
                                }
                                moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
                            }
                        }
                    } else if (mypage.goodsCnt > 1) {// 두개 이상의 제품이 나올 경우

                        // The product list path clears the numbers without passing them on, so
                        // later navigation from this fragment no longer carries them.
                        frontPopupNumber = null;
                        pushNumber = null;
                        adSonoContentsNumber = null;

                        Intent intent = new Intent(activity, MyPageCouponProductActivity.class);// 쇼핑제품 ACT 연결
                        intent.putExtra("couponcd", mypage.couponcd);
                        intent.putExtra("couponnm", mypage.couponNm);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
                    }
                }
            }
        }
    }

    /**
     * Called by the bridge methods with counts sent from the page. The host must be
     * MyPageMainActivity2; with any other host the failed cast is caught and logged, and the count
     * is lost.
     */
    public void updateCouponCount(int count) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                MyPageMainActivity2 myPageMainActivity = (MyPageMainActivity2) activity;
                myPageMainActivity.setCouponCounts(String.valueOf(count));
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Each scheme needs something after its prefix, for example "tel:" alone is ignored while
     * "tel:0212345678" opens the dialer with that number filled in but not called. sms: falls back
     * to a toast when aviliableSMS reports the device cannot send. http and https go to
     * startImplicitActivity with ACTION_VIEW, so they leave this WebView. Null, empty and other
     * schemes do nothing.
     */
    private void moveToLinkUrl(String linkUrl) {
        if (linkUrl != null && !linkUrl.isEmpty()) {
            if (linkUrl.startsWith("tel:") && !linkUrl.replace("tel:", "").trim().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(linkUrl)));
            } else if (linkUrl.startsWith("sms:") && !linkUrl.replace("sms:", "").trim().isEmpty()) {
                if(PhoneNumber.aviliableSMS(SaybebeApplication.getSaybebeApplicationContext().getApplicationContext())) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
                } else {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            } else if (linkUrl.startsWith("mailto:") && !linkUrl.replace("mailto:", "").trim().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
            } else if ((linkUrl.startsWith("http://") && !linkUrl.replace("http://", "").trim().isEmpty()) ||
                    (linkUrl.startsWith("https://") && !linkUrl.replace("https://", "").trim().isEmpty())) {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(getActivity(), Intent.ACTION_VIEW, Uri.parse(linkUrl), null);
            }
        }
    }

    /**
     * Gate for the bridge's navigation methods: true only when a page has started and its URL
     * passes checkUrlSaymallServer. A page that fails the check cannot open coupon screens.
     */
    private boolean isSaymallPageLoaded() {
        String url = currentWebUrl;
        return url != null && !url.isEmpty()
                && SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(url);
    }

    /**
     * Needs an attached fragment, because getResources throws when it is not attached.
     */
    private void showToastMessage(int msgId) {
        Toast.makeText(getActivity(), getResources().getString(msgId), Toast.LENGTH_LONG).show();
    }

    @Nullable
    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    /**
     * Holds a coupon row's views and the MypageInfo bound to it. onItemClick reads mMypage from
     * the row's tag. An ID missing from the row layout leaves its field null.
     */
    static class ViewHolder {

        public FrameLayout img_frame = null;
        public MypageInfo mMypage = null;
        public TextView tvGuideMsg;
        public LinearLayout linearBaseLayout;
        public TextView tvCouponDueDate;
        public TextView tvCouponName;
        public TextView tvCouponDiscountRate;
        public ImageView ivCouponThumb;
        public ImageView ivCouponUseDim;
        public TextView txtCouponThumbReplaceText;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public LinearLayout linearMyPageCouponStateBase;
        public ImageView ivMyPageCouponStatusIcon;
        public ImageView imgCouponUseMessage;
        public TextView txtProductMessage;
        public TextView tvCouponRestore;

        public ViewHolder(View view) {
            tvGuideMsg = view.findViewById(R.id.txt_my_page_coupon_state_msg);
            linearBaseLayout = view.findViewById(R.id.linear_coupon_base_layout);
            tvCouponDueDate = view.findViewById(R.id.tv_coupon_duedate);
            tvCouponName = view.findViewById(R.id.tv_coupon_name);
            tvCouponDiscountRate = view.findViewById(R.id.tv_coupon_discount_rate);
            ivCouponThumb = view.findViewById(R.id.iv_coupon_thumb);
            ivCouponUseDim = view.findViewById(R.id.img_coupon_use_dim);
            txtCouponThumbReplaceText = view.findViewById(R.id.txt_coupon_thumb_replace_text);
            linearEmptyView = view.findViewById(R.id.linear_coupon_list_empty_view);
            txtEmptyMessage = view.findViewById(R.id.txt_empty_coupon_message);
            linearMyPageCouponStateBase = view.findViewById(R.id.linear_my_page_coupon_state_base);
            ivMyPageCouponStatusIcon = view.findViewById(R.id.img_my_page_coupon_state_icon);
            imgCouponUseMessage = view.findViewById(R.id.img_coupon_use_message);
            txtProductMessage = view.findViewById(R.id.tv_product_message);
            tvCouponRestore = view.findViewById(R.id.tv_coupon_restore);
        }
    }

    // 함수를 자바스크립트에서 호출하기 위해서는
    // 접근 제한자가 public 이어야 한다.
    // API 17 이상에서는 @JavascriptInterface 어노테이션을 붙여야 한다.
    public class JavaScriptInterface {
        /**
         * Each WebView bridge instance keeps the activity it was built with and a
         * PreferencesManager created from it.
         */
        Context mContext;
        PreferencesManager mPreferencesManager;

        public JavaScriptInterface(Context context) {
            mContext = context;
            mPreferencesManager = new PreferencesManager(mContext);
        }

        /**
         * Same effect as setMyCouponCnt. Both forward the page's count to updateCouponCount.
         */
        @JavascriptInterface
        public void updateAvailableCouponCount(int availableCouponCnt) {
            updateCouponCount(availableCouponCnt);
        }

        /**
         * Ignored unless the current page passes isSaymallPageLoaded. Builds a MypageInfo with
         * only couponViewUrl set, sends it as JSON, and applies the same tracking-number rule as
         * onItemClick.
         */
        @JavascriptInterface
        public void moveCouponView(String couponViewUrl) {
            if (!isSaymallPageLoaded()) return;

            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);

            MypageInfo mypage = new MypageInfo();
            mypage.couponViewUrl = couponViewUrl;

            intent.putExtra("coupon", SaybebeApplication.getGson().toJson(mypage));

            if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
                if (frontPopupNumber != null && !frontPopupNumber.isEmpty())
                    intent.putExtra("fNumber", frontPopupNumber);
                if (pushNumber != null && !pushNumber.isEmpty())
                    intent.putExtra("pNumber", pushNumber);
                if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty())
                    intent.putExtra("sNumber", adSonoContentsNumber);
            } else {
                frontPopupNumber = null;
                pushNumber = null;
                adSonoContentsNumber = null;
                SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void setMyCouponCnt(int count) {
            updateCouponCount(count);
        }

        /**
         * Same flow as moveCouponView. The couponcd argument is stored as is in couponViewUrl.
         */
        @JavascriptInterface
        public void moveCouponDetail(String couponcd) {
            if (!isSaymallPageLoaded()) return;
            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);

            MypageInfo mypage = new MypageInfo();
            mypage.couponViewUrl = couponcd;

            intent.putExtra("coupon", SaybebeApplication.getGson().toJson(mypage));

            if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
                if (frontPopupNumber != null && !frontPopupNumber.isEmpty())
                    intent.putExtra("fNumber", frontPopupNumber);
                if (pushNumber != null && !pushNumber.isEmpty())
                    intent.putExtra("pNumber", pushNumber);
                if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty())
                    intent.putExtra("sNumber", adSonoContentsNumber);
            } else {
                frontPopupNumber = null;
                pushNumber = null;
                adSonoContentsNumber = null;
                SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
            }
            startActivity(intent);
        }
    }
}
