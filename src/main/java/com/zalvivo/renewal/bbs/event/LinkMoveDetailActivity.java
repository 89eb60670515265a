/*
 * Shows the web page named by the "url" intent extra in a WebView popup screen, with logo, back
 * and forward buttons and a back key that walks the WebView history before closing. onCreate reads
 * the URL, configures the WebView, attaches a JavaScript bridge and the two client classes, then
 * loads the page; onNewIntent loads a later URL into the same WebView. CommonWebViewClient keeps
 * currentWebUrl in step with page loads and routes non-web schemes to moveToLinkUrl, which hands
 * tel, sms and mailto links to other apps. Windows that page script opens are caught in
 * CommenWebChromeClient and their first URL is routed through moveToLinkUrl with "Y", so web links
 * open in the main WebView. Every BaseActivityInterface method forwards to one
 * BaseActivityInterfaceImpl.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivityInterface;
import com.zalvivo.renewal.BaseActivityInterfaceImpl;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BasePopupActivity;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class LinkMoveDetailActivity extends BasePopupActivity implements View.OnClickListener , BaseActivityInterface {

    private static final String TAG = "LinkMoveDetailActivity";

    private Context mContext;
    private BaseActivityInterfaceImpl mImpl;

    //webview
    private WebView wvContent;
    /**
     * Last URL reported by onPageStarted or onPageFinished. shouldOverrideUrlLoading compares each
     * request against it, so a request for the page already showing is left to the WebView instead
     * of being restarted through loadUrl.
     */
    private String currentWebUrl = "";
    private ProgressBar pbWebLoading;

    // for backpress override
    protected OnBackPressedCallback onBackPressedCallback;
    /**
     * Makes the screen-view event fire once per activity instance, even though onResume runs every
     * time the screen returns to the foreground.
     */
    private boolean bCalledLogFirebaseAnalytics = false;

    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before any content view is set, which is
        // why it comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);

        setTitle(null);
        mContext = LinkMoveDetailActivity.this;

        // The helper is bound to this activity, and all dialog, receiver and async-task calls
        // below go through it.
        if (mImpl == null)
            mImpl = new BaseActivityInterfaceImpl(this);


        Intent intent = getIntent();
        String strUrl = intent.getStringExtra("url");

        // A null or empty URL shows a toast and backs out, then returns before setContentView.
        // None of the view or WebView setup below runs, and the back callback is never registered.
        if(strUrl == null || strUrl.isEmpty()) {
            showToastMessage(getResources().getString(R.string.network_error));
            onBackPressed();
            return;
        } else {
            currentWebUrl = strUrl;
        }



        setContentView(R.layout.link_move_detail);

        pbWebLoading = findViewById(R.id.pb_web_loding);
        // Stays hidden until onPageStarted shows it for the first load.
        pbWebLoading.setVisibility(View.GONE);

        ImageView ivLogo = findViewById(R.id.iv_saybebe);
        ivLogo.setOnClickListener(this);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        ImageView ivForward = findViewById(R.id.iv_forward);
        ivForward.setOnClickListener(this);


        // WebView
        wvContent = findViewById(R.id.wv_link_detail);

        WebSettings settings = wvContent.getSettings();
        // Multiple-window support and letting script open windows send window.open and
        // target=_blank links to CommenWebChromeClient.onCreateWindow instead of the current page.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);

        // Wide viewport plus overview mode scales desktop-width pages down to fit the screen
        // width.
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

        // local data control
        settings.setAllowFileAccessFromFileURLs(false);
        // File URLs may not read other files or other origins. This applies only to pages loaded
        // from file: URLs.
        settings.setAllowUniversalAccessFromFileURLs(false);

        String userAgentString = settings.getUserAgentString();
        // Every "Android" in the default agent becomes "MobileApp Android". For example "(Linux;
        // Android 13; ...)" becomes "(Linux; MobileApp Android 13; ...)", which gives pages a
        // marker that they run inside the app.
        String newUserAgent = userAgentString.replace("Android", "MobileApp Android");
        settings.setUserAgentString(newUserAgent);


        // javascript interface
        wvContent.addJavascriptInterface(new JavaScriptInterface(this),"SaybebeApp");
        // Normal navigations go through CommonWebViewClient. The chrome client handles new
        // windows, JS dialogs and console output.
        wvContent.setWebViewClient(new CommonWebViewClient());
        wvContent.setWebChromeClient(new CommenWebChromeClient());
        // Mixed content is allowed only when the starting page is plain http.
        // shouldOverrideUrlLoading does the same for later http navigations, and the setting stays
        // on for the rest of this WebView's life.
        if (strUrl.startsWith("http://")) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Log.d(TAG, "url=>"+strUrl);
        wvContent.loadUrl(strUrl);

        // 백버튼 커스텀 동작 설정
        setOnBackPressedCallback();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dims the root background each time the screen resumes.
        findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.bg_black_dim));

        if (!bCalledLogFirebaseAnalytics) {
            bCalledLogFirebaseAnalytics = true;
            AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), getClass().getSimpleName());
        }
    }

    public String getScreenNameForEventLog(){
        return getResources().getString(R.string.google_log_community_81);
    }


    private void showToastMessage(int resID){
        showToastMessage(getString(resID));
    }

    /**
     * runOnUiThread lets this run from any thread. The application context keeps the toast
     * independent of this activity's lifetime.
     */
    private void showToastMessage(String message) {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Every other item is also reported as handled, so nothing passes
        // on to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }

    // 백키 커스텀 동작 세팅
    private void setOnBackPressedCallback() {
        // OnBackPressedCallback()으로 콜백을 생성할 때, 첫 번째 파라미터에 넣는 bool 값이 만약
        // true 일 때는, enable 콜백이 활성화되고,
        // false 일 때는, disable 콜백이 비활성화된다.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            // Steps back one page while the WebView has history, otherwise closes the screen. The
            // callback is created enabled and never disabled, so it replaces the default back
            // action once registered.
            @Override
            public void handleOnBackPressed() {
                /*
                 Optional Back Press Handling
                 If you need to know if your WebBackForwardList contains any values, you can
                 check at any time with canGoBack() or canGoForward() .
                 You can move backward or forward in the WebBackForwardList with goBack() and goForward()
                 */
                if(wvContent != null) {
                    if (wvContent.canGoBack()) {
                        wvContent.goBack();
                    }
                    else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        };
        // Registered at the end of onCreate, after the empty-URL check, so the early exit above
        // still uses the default back handling.
        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null extra is ignored. Unlike onCreate there is no empty check or toast, and the URL
        // replaces the current page in the existing WebView.
        String strUrl = intent.getStringExtra("url");
        if(strUrl != null)
            wvContent.loadUrl(strUrl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    public void onClick(View v) {
        // The logo closes the screen. The back and forward buttons move one step only when the
        // history allows it and do nothing otherwise.
        if (v.getId() == R.id.iv_saybebe) {
            finish();
        } else if(v.getId() == R.id.iv_back) {
            if(wvContent.canGoBack()) {
                wvContent.goBack();
            }

        } else if(v.getId() == R.id.iv_forward) {
            if (wvContent.canGoBackOrForward(1)) {
                wvContent.goBackOrForward(1);
            }
        }
    }

    @Override
    public void registerLogoutReceiver() {
        mImpl.registerLogoutReceiver();
    }

    @Override
    public void unregisterLogoutReceiver() {
        mImpl.unregisterLogoutReceiver();
    }

    @Override
    public void registerRESTResultObserver(RESTService.RESTObserver observer) {
        mImpl.registerRESTResultObserver(observer);
    }

    @Override
    public void clearRESTResultObserver() {
        mImpl.clearRESTResultObserver();
    }

    @Override
    public void addAsyncTask(BaseAsyncTask<?, ?, ?> asyncTask) {
        mImpl.addAsyncTask(asyncTask);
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
    public void showProgressDialog(DialogInterface.OnCancelListener onCancelListener) {
        // Exceptions from the helper are logged and swallowed, so callers continue even if the
        // dialog could not be shown. The other dialog wrappers below use the same pattern.
        try {
            mImpl.showProgressDialog(onCancelListener);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return;
    }

    @Override
    public void showProgressDialog(String title, DialogInterface.OnCancelListener onCancelListener) {
        try {
            mImpl.showProgressDialog(title, onCancelListener);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return;
    }

    @Override
    public void dismissProgressDialog() {
        try {
            mImpl.dismissProgressDialog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return;
    }

    @Override
    public AlertDialog getAlertDialog() {
        return mImpl.getAlertDialog();
    }

    @Override
    public void dismissAlertDialog() {
        try {
            mImpl.dismissAlertDialog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return;
    }
    @Override
    public void showAlertDialog(String message) {
        mImpl.showAlertDialog(message);
    }

    @Override
    public void showAlertDialog(int resID) {
        mImpl.showAlertDialog(resID);
    }

    @Override
    public void showAlertDialog(Context context, String title, String message, String positiveLabel, String negativeLabel, String negativeLabel2, DialogInterface.OnClickListener listener) {
        mImpl.showAlertDialog(context, title, message, positiveLabel, negativeLabel, negativeLabel2, listener);
    }


    /**
     * javascript interface class
     */
    public class JavaScriptInterface {

        /**
         * Built when the bridge is created. moveBack does not use it.
         */
        PreferencesManager mPreferencesManager = null;
        Context mContext;

        /** Instantiate the interface and set the context */
        public JavaScriptInterface(Context c) {
            mContext = c;
            mPreferencesManager = new PreferencesManager(mContext);
        }

        /** Called from javascript, closes this screen */
        @JavascriptInterface
        public void moveBack() {
            finish();
        }
    }


    /**
     * Each scheme needs non-blank text after its prefix: "tel:" alone is ignored, while
     * "tel:0212345678" opens the dialer with that number. SMS checks that the device can send
     * messages and otherwise shows a toast. For http or https, "Y" loads the link in this WebView
     * and anything else hands it to startImplicitActivity with ACTION_VIEW. Null, empty and other
     * schemes fall through with no action.
     */
    private void moveToLinkUrl(String exLinkUrl, String openinnewchild) {
        if (exLinkUrl == null || exLinkUrl.isEmpty()) return;

        if (exLinkUrl.startsWith("tel:") && !exLinkUrl.replace("tel:", "").trim().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(exLinkUrl));
            startActivity(intent);
        }
        else if (exLinkUrl.startsWith("sms:")&& !exLinkUrl.replace("sms:", "").trim().isEmpty()) {
            if(PhoneNumber.aviliableSMS(getApplicationContext())) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(exLinkUrl));
                startActivity(intent);
            } else {
                showToastMessage(R.string.alert_sms_service_not_use_device);
            }
        }
        else if (exLinkUrl.startsWith("mailto:") && !exLinkUrl.replace("mailto:", "").trim().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(exLinkUrl));
            startActivity(intent);
        }
        else if ((exLinkUrl.startsWith("http://") && !exLinkUrl.replace("http://", "").trim().isEmpty())
                || (exLinkUrl.startsWith("https://") && !exLinkUrl.replace("https://", "").trim().isEmpty())) {

            if ("Y".equalsIgnoreCase(openinnewchild)) {
                Log.d(TAG, "exLinkUrl=>"+exLinkUrl);
                wvContent.loadUrl(exLinkUrl);
            }
            else {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(LinkMoveDetailActivity.this, Intent.ACTION_VIEW, Uri.parse(exLinkUrl), null);
            }
        }


    }
    /**
     * WebView event Class
     */
    private class CommonWebViewClient extends WebViewClient {
        /**
         * Every request is logged with its URL. The current URL returns false so the WebView loads
         * it itself. Web and javascript: URLs are restarted through loadUrl and return true, which
         * fires onPageStarted again. Any other scheme, such as tel: or intent-style links, goes to
         * moveToLinkUrl and returns true so the WebView never tries to load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "call shouldOverrideUrlLoading, url => " + url);
            // Firebase log
            AppReport.logAction(getResources().getString(R.string.google_log_community_82) + url);

            if (url.startsWith("http://")) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            try {
                if (currentWebUrl.equals(url)) {
                    return false;
                } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
                    wvContent.loadUrl(url);
                    return true;
                } else {
                    // 웹뷰내부에서 tel: 이나 웹 주소가 아닌 url이 호출되었을경우 핸들 처리해 준다.
                    moveToLinkUrl(url, "N");
                    return true;
                }
            } catch (NullPointerException e) {
                Log.w(TAG, e.getLocalizedMessage(), e);
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted() URL => " + url);


            // The bar is shown for at most about 2500 ms, or until onPageFinished hides it sooner.
            // The isFinishing check skips the hide once the screen is closing.
            pbWebLoading.setVisibility(View.VISIBLE);
            pbWebLoading.postDelayed(() -> {
                if (!isFinishing()) {
                    pbWebLoading.setVisibility(View.GONE);
                }
            }, 2500);

            wvContent.setVisibility(View.VISIBLE);

            // Stored at both start and finish, so after a redirect currentWebUrl holds the final
            // address that was loaded.
            currentWebUrl = url;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.d(TAG, "onLoadResource() URL => " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished, URL => " + url);
            currentWebUrl = url;

            // After a page whose address contains "/nLink/m_detail.asp" finishes, earlier history
            // is dropped. canGoBack then turns false, so the back key and back button close the
            // screen instead of returning to previous pages.
            if(url.contains("/nLink/m_detail.asp")) {
                wvContent.clearHistory();
            }

            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.d(TAG, "onReceivedError() errorCode => " + errorCode + ", description => " + description + ", failingUrl => " + failingUrl);

            // The page is replaced with an inline HTML message only when the failing URL passes
            // checkUrlRealServerDomain and is not an analytics.google.com address. For errorCode
            // -2 the body reads the desc_apply_fail_1 text, then "(-2)", then the description.
            // Errors on other hosts leave the page unchanged.
            if(failingUrl != null) {
                try {
                    if (!failingUrl.contains("analytics.google.com")/*해당 도메인 처리 제외*/ && SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(failingUrl)) {
                        String mErrPageHtml = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>" + getResources().getString(R.string.desc_apply_fail_1) + "(" + errorCode + ")" + description + "</body></html>";
                        view.loadData(mErrPageHtml, "text/html", "UTF-8");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.printStackTraceByException(e);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());
            String message = "SSL 인증서 오류";

            // The base message gains one line for each known primary error. Any other code gets
            // only the opening and closing lines.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message += "\n인증기관을 신뢰할 수 없습니다.";
                    break;
                case SslError.SSL_EXPIRED:
                    message += "\n인증서가 만료되었습니다.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message += "\n인증서 호스트 이름이 일치하지 않습니다.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message += "\n인증서가 아직 유효하지 않습니다.";
                    break;
                case SslError.SSL_DATE_INVALID:
                    message += "\n인증서의 날짜가 잘못되었습니다.";
                    break;
            }
            message += "\n페이지를 열 수 없습니다.";

            // The load is cancelled before the dialog appears, so the page never opens whatever
            // the user taps. The dialog only reports the reason.
            handler.cancel();
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                dialog.dismiss();


            });
        }

    }

    private class CommenWebChromeClient extends WebChromeClient {


        /**
         * Builds a WebView that is never added to the layout and hands it back through the
         * transport message. Its client catches the first URL the new window navigates to and
         * passes it to moveToLinkUrl with "Y": web links load in the main WebView, while tel, sms
         * and mailto go to other apps. Returning true tells the WebView that the window was
         * created.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.d(TAG, "onCreateWindow, resultMsg=>" + resultMsg.toString());

            view.requestFocusNodeHref(view.getHandler().obtainMessage());

            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                    moveToLinkUrl(url, "Y");
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // The transport has to carry the new WebView before the message is sent, or the
            // pending window request gets no view.
            resultMsg.sendToTarget();

            return true;
        }

        /**
         * Returning true makes the page wait until result.confirm is called, which happens only
         * when the button is tapped. An alert whose text contains the card_barcode string also
         * backs the activity out after confirming.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {

            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                result.confirm();
                if (message.contains(getResources().getString(R.string.card_barcode))) {
                    ((Activity) mContext).onBackPressed();
                }
            });

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            // The positive button confirms and the negative button cancels the script's confirm()
            // call. The dialog is dismissed before the result is delivered.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) result.confirm();
                else if (which == DialogInterface.BUTTON_NEGATIVE) result.cancel();
            });

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to the app log with its source file and line, then follows
            // the default handling.
            Log.d(TAG, "call onConsoleMessage, " + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

    }
}
