/*
 * Shows a link's detail page in a WebView and connects that page to native screens, dialogs, the
 * camera and the gallery. onCreate rebuilds a Link from the JSON "link" extra, builds the page URL
 * with getLinkDetailUrl, configures the WebView and attaches CommonWebViewClient,
 * CommenWebChromeClient and a JavaScriptInterface exposed to pages as "SaybebeApp". The web client
 * keeps currentWebUrl up to date and appends every finished page to listLoadedUrl. The back
 * callback and the session-expiry handlers treat that list as a history stack when they reload or
 * step back. Images picked through addfile come back in onActivityResult, where they are scaled,
 * rotated, Base64-encoded into a JSON array and passed to the page's addThumNail function.
 */
package com.zalvivo.renewal.bbs.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.log.SendAdBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAdSonoContentsLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendFrontPopupLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendPushLogHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.image.crop.Util;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class LinkDetailActivity extends BaseActivity {

    /**
     * Request code for imageChooser's chooser launch. It is separate from the gallery and camera
     * codes that onActivityResult matches.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final String TAG = "LinkDetailActivity";
    private static final String TYPE_IMAGE = "image/*";

    /**
     * Filled from the "link" intent extra in onCreate. Its contentsUrl and linkIdx are the
     * defaults whenever the detail URL is rebuilt.
     */
    private Link mLink = null;
    private WebView wvContent;
    private ProgressBar pbWebLoading;
    private ActionBar actionBar;
    /**
     * Starts empty, is set to the built URL in onCreate, and is then overwritten on every page
     * start and page finish. shouldOverrideUrlLoading compares against it so that a navigation to
     * the page already showing is left to the WebView.
     */
    private String currentWebUrl = "";
    private Context mContext;
    /**
     * These log parameters are read from intent extras in onCreate. saveAllLog nulls all of them
     * the first time moveLink runs with linkYN 0, so each screen sends at most one log.
     */
    private String aNumber;//광고 Log Parameter
    private String bNumber;//공지  Log Parameter
    private String bdKey;//boardKey Parameter
    private String fNumber;//전면팝업 Log Parameter
    private String pNumber;//푸시 Log Parameter
    private String adSonoContentsNumber; // 광고 소노 콘텐츠 Log Parameter
    /**
     * onActivityResult uses these two request codes to tell gallery results from camera results.
     * The dialog listener and onRequestPermissionsResult pass the same codes.
     */
    private final int INTENT_KITKET_CALL_GALLERY = 4001;
    private final int INTENT_KITKET_CALL_CAMERA = 5001;

    /**
     * URLs in the order onPageFinished reported them, with the current page last. It is popped by
     * removeOneUrlFromList, cleared on refresh or session expiry, and read by the back callback
     * and by sessionExpiredR.
     */
    private final ArrayList<String> listLoadedUrl = new ArrayList<>();

    /**
     * Built in onCreate and attached by open. Item 0 starts the camera and item 1 the gallery,
     * matching the order of the two labels open takes from R.array.select_picture.
     */
    private DialogInterface.OnClickListener mDialogCallbackListener;


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate " + savedInstanceState);
        // Hides the ad banner before any layout is set.
        setAdBannerVisibility(false);

        mContext = this;

        aNumber = getIntent().getStringExtra("adNumber");
        bNumber = getIntent().getStringExtra("bannerNumber");
        bdKey = getIntent().getStringExtra("boardKey");
        fNumber = getIntent().getStringExtra("fNumber");
        pNumber = getIntent().getStringExtra("pNumber");
        adSonoContentsNumber = getIntent().getStringExtra("sNumber");

        String linkJsonString = getIntent().getStringExtra("link");

        // Everything below reads mLink.contentsUrl and mLink.linkIdx, so the "link" extra must
        // hold a Link in JSON form.
        mLink = SaybebeApplication.getGson().fromJson(linkJsonString, Link.class);

        // The URL is built before setContentView because getLinkDetailUrl only reads strings,
        // preferences and intent extras, not views.
        String linkDetailUrl = getLinkDetailUrl(mLink.contentsUrl, mLink.linkIdx);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        setTitlebarTitle(null);


        // With no URL, the screen shows a network error toast and leaves before the layout or
        // WebView exist. None of the WebView setup below runs in that case.
        if (linkDetailUrl.isEmpty()) {
            this.showToastMessage(getResources().getString(R.string.network_error));
            onBackPressed();
            return;
        }

        currentWebUrl = linkDetailUrl;
        setContentView(R.layout.link_detail);
        pbWebLoading = this.findViewById(R.id.pb_web_loding);

        // Created before the WebView starts loading, so it is ready whenever the page calls
        // addfile.
        mDialogCallbackListener = (dialog, which) -> {
            if (which == 0) {
                callCamera(INTENT_KITKET_CALL_CAMERA);
            } else if (which == 1) {
                callGallery(INTENT_KITKET_CALL_GALLERY);
            }
        };

        wvContent = this.findViewById(R.id.wv_link_detail);

        WebSettings webSettings = wvContent.getSettings();
        // Multiple windows and automatic window opening both route window.open and target="_blank"
        // links to onCreateWindow in CommenWebChromeClient.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // File URLs are barred from reading other files and from reaching other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        String agent = webSettings.getUserAgentString();
        // String.replace swaps every occurrence, so an agent containing "Linux; Android 14;"
        // becomes "Linux; MobileApp Android 14;". This lets pages tell they are running inside the
        // app.
        agent = agent.replace("Android", "MobileApp Android");
        webSettings.setUserAgentString(agent);

        // Pages reach the bridge as window.SaybebeApp. Only methods annotated with
        // @JavascriptInterface are callable from script.
        wvContent.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");

        wvContent.setWebViewClient(new CommonWebViewClient());
        wvContent.setWebChromeClient(new CommenWebChromeClient());

        // Mixed content is allowed only when the first URL is plain http. shouldOverrideUrlLoading
        // applies the same setting for later http navigations, and the setting then stays on for
        // this WebView.
        if (linkDetailUrl.startsWith("http://")) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        Log.d(TAG, "linkDetailUrl111=>" + linkDetailUrl);
        wvContent.loadUrl(linkDetailUrl);

        // Registered last, after wvContent and listLoadedUrl are ready for the back callback to
        // use.
        setOnBackPressedCallback();
    }

    @Override
    public String getScreenNameForEventLog() {
        if (mLink != null) {
            // The screen name is the prefix string followed by the link title. The shorter
            // fallback is used only when mLink is null.
            return getResources().getString(R.string.google_log_community_75_1) + mLink.title;
        }

        return getResources().getString(R.string.google_log_community_75);
    }

    /**
     * Null arguments fall back to mLink's fields. A contentsUrl that already mentions a link index
     * parameter is kept unchanged. Otherwise the URL is rebuilt from the fixed host plus either
     * the init-info path or the default path, carrying the index under both parameter spellings.
     * For example, index "123" with the default path gives host +
     * "/nLink/m_detail.asp?link_idx=123&linkIdx=123". Either result goes through
     * HttpUtils.getSSOLinkUrl before it is returned.
     */
    private String getLinkDetailUrl(String contentsUrl, String linkIdx) {
        // 비어 있는 인자는 mLink 값으로 채움
        if (mLink != null) {
            if (contentsUrl == null) {
                contentsUrl = mLink.contentsUrl;
            }

            if (linkIdx == null) {
                linkIdx = mLink.linkIdx;
            }
        }

        // The test is a plain substring check on the whole URL, so "linkIdx" or "link_idx"
        // anywhere in the text counts as an existing index.
        if (contentsUrl == null || !(contentsUrl.contains("linkIdx") || contentsUrl.contains("link_idx"))) {
            // linkIdx가 없으면 intent 파라미터의 값을 사용
            if (linkIdx == null) {
                // The "linkIdx" intent extra is the last fallback, used after both the argument
                // and mLink.linkIdx were null.
                linkIdx = getIntent().getStringExtra("linkIdx");
            }

            StringBuilder sb = new StringBuilder();
            sb.append("https://www.service.example");

            // Runs before appInitInfo is read, so the path below comes from what preferences hold
            // at this moment.
            getAppInitInfoFromPreferences();

            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.linkDetailUrl != null) {
                sb.append(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.linkDetailUrl);
            } else {
                sb.append("/nLink/m_detail.asp");
            }

            // The same index appears twice, once as link_idx and once as linkIdx.
            sb.append("?").append("link_idx").append("=").append(linkIdx)
                    .append("&").append("linkIdx").append("=").append(linkIdx);

            contentsUrl = sb.toString();
        }
        return HttpUtils.getSSOLinkUrl(this, contentsUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Every other item is still reported as handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }

    /**
     * Keeps all page traffic inside wvContent, updates currentWebUrl and listLoadedUrl, and turns
     * load and certificate failures into messages for the user.
     */
    private class CommonWebViewClient extends WebViewClient {

        CommonWebViewClient() {
            super();
        }

        /**
         * Every navigation is logged to the tracker first. A URL that differs from the current
         * page is taken over and true is returned: http, https and javascript: URLs load in
         * wvContent, while any other scheme goes to moveToLinkUrl with target "N", which opens
         * only tel:, sms: and mailto:. A URL equal to currentWebUrl returns false so the WebView
         * loads it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "call shouldOverrideUrlLoading, url => " + url);
            AppReport.logAction(getResources().getString(R.string.google_log_community_76) + url);

            // http://와 https://사이트가 혼용되어 있을때 문제를 해결하기 위하여
            if (url.startsWith("http://")) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            try {
                if (!currentWebUrl.equals(url)) {
                    if (url.startsWith("http://") || url.startsWith("https://")
                            || url.startsWith("javascript:")) {
                        wvContent.loadUrl(url);
                    } else {
                        moveToLinkUrl(url, "N");
                    }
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
            pbWebLoading.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);

            // Set at page start, so a redirect or a same-URL request during the load matches
            // currentWebUrl and is not taken over.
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

            // Every finish is appended, including repeat loads of the same URL. The back callback
            // relies on the last entries reflecting what was shown.
            listLoadedUrl.add(url);

            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);

        }

        /**
         * Main-frame failures are replaced with an inline HTML page showing the fail text, the
         * error code and the description. Only failures on the real server domain, and outside the
         * analytics host, get this page. Subresource errors and other hosts only get logged.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d(TAG, "onReceivedError() errorCode => " + error.getErrorCode()
                    + ", description => " + error.getDescription().toString()
                    + ", failingUrl => " + request.getUrl().toString()
            );

            try {
                if (request.isForMainFrame() && !request.getUrl().toString().contains("analytics.google.com")
                        && SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(request.getUrl().toString())) {
                    String data = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>"
                            + getResources().getString(R.string.desc_apply_fail_1)
                            + "(" + error.getErrorCode() + ")" + error.getDescription().toString()
                            + "</body></html>";
                    view.loadData(data, "text/html", "UTF-8");
                }
            } catch (Resources.NotFoundException e) {
                // Catches the exception that getString throws when the message resource is
                // missing.
                Log.printStackTraceByException(e);
            }
        }

        /**
         * The load is always cancelled, never resumed. The alert names the primary error when it
         * is one of the five listed codes; any other code gets only the general heading and the
         * closing line.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());
            int errorCode = error.getPrimaryError();
            String errorMsg = "SSL 인증서 오류";
            if (errorCode == SslError.SSL_UNTRUSTED) {
                errorMsg += "\n인증기관을 신뢰할 수 없습니다.";
            } else if (errorCode == SslError.SSL_EXPIRED) {
                errorMsg += "\n인증서가 만료되었습니다.";
            } else if (errorCode == SslError.SSL_IDMISMATCH) {
                errorMsg += "\n인증서 호스트 이름이 일치하지 않습니다.";
            } else if (errorCode == SslError.SSL_NOTYETVALID) {
                errorMsg += "\n인증서가 아직 유효하지 않습니다.";
            } else if (errorCode == SslError.SSL_DATE_INVALID) {
                errorMsg += "\n인증서의 날짜가 잘못되었습니다.";
            }

            errorMsg += "\n페이지를 열 수 없습니다.";

            handler.cancel();
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), errorMsg,
                    getResources().getString(R.string.confirm),
                    null,
                    null,
                    (dialog, buttonType) -> dialog.dismiss()
            );
        }
    }

    /**
     * Handles popup windows, JavaScript alert and confirm dialogs, and console logging for the
     * page.
     */
    private class CommenWebChromeClient extends WebChromeClient {
        public CommenWebChromeClient() {
            super();
        }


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
                    wvContent.loadUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Returning true tells the WebView that the app shows the alert itself, and script waits
         * until result.confirm runs. A message containing the card_barcode text also backs out of
         * the screen once confirmed.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm)
                    , null, null, (dialog, buttonType) -> {
                        result.confirm();

                        if (message.contains(getResources().getString(R.string.card_barcode))) {
                            ((Activity) mContext).onBackPressed();
                        }
                    }
            );

            return true;
        }

        /**
         * The negative button resolves the script's confirm() to false and the positive button to
         * true. No neutral button is passed.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message
                    , getResources().getString(R.string.confirm), getResources().getString(R.string.cancel)
                    , null, (dialog, buttonType) -> {
                        dialog.dismiss();
                        if (buttonType == DialogInterface.BUTTON_NEGATIVE) {
                            result.cancel();
                        } else if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                            result.confirm();
                        }
                    }
            );

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, "call onConsoleMessage, " + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Builds a chooser for picking an image file. When a camera app exists and a temp file can
         * be created in the cache, a capture intent writing to that file is offered alongside. The
         * file path is stored as a "file:" string in SaybebeApplication.mCameraPhotoPath so
         * getResultUri can find the photo later.
         */
        private void imageChooser() {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", SaybebeApplication.mCameraPhotoPath);
                } catch (IOException ex) {
                    Log.e(getClass().getName(), "Unable to create Image File", ex);
                }

                if (photoFile != null) {
                    SaybebeApplication.mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
        }
    }

    /**
     * Methods called from page script. The WebView invokes them off the UI thread, which is why
     * anything that touches views is posted through runOnUiThread or wvContent.post.
     */
    public class JavaScriptInterface {
        Context mContext;
        PreferencesManager mPreferencesManager;

        public JavaScriptInterface(Context c) {
            mContext = c;
            mPreferencesManager = new PreferencesManager(mContext);
        }

        @JavascriptInterface
        public void moveBack() {
            finish();
        }

        @JavascriptInterface
        public void addfile(String key, String thumbnailId) {
            Log.d(TAG, "call addfile, key=>" + key + ", thumbnailId=>" + thumbnailId);

            // Opens the camera/gallery choice. Images picked there reach the page through
            // onActivityResult and addThumNail.
            open(key, thumbnailId, LinkDetailActivity.this);
        }

        @JavascriptInterface
        public void setInitTxt(String mane, String ph, String countryname, String countrycode) {
            Log.d(TAG, "call setInitTxt");

            // Only the first argument is used, as the title bar text, and it is set on the UI
            // thread.
            runOnUiThread(() -> setTitlebarTitle(mane));
        }

        @JavascriptInterface
        public void refreshDetail() {
            Log.d(TAG, "call refreshDetail");
            wvContent.post(() -> {
                // Clearing first makes the reloaded detail page the only history entry once it
                // finishes loading.
                listLoadedUrl.clear();
                wvContent.loadUrl(getLinkDetailUrl(mLink.contentsUrl, mLink.linkIdx));
            });
        }

        @JavascriptInterface
        public void moveLink(int linkYN, String link) {
            if (linkYN == 0) {
                // A banner CEvent is built only when bNumber is set, and it carries the board key
                // alongside. saveAllLog then sends at most one of the logs.
                if (aNumber != null || bNumber != null || fNumber != null || pNumber != null || adSonoContentsNumber != null) {
                    CEvent banner = null;
                    if (bNumber != null) {
                        banner = new CEvent();
                        banner.id = bNumber;
                        banner.displayBoardKey = bdKey;
                    }
                    saveAllLog(aNumber, banner, fNumber, pNumber, adSonoContentsNumber);
                }
                Intent intent = new Intent(LinkDetailActivity.this, LinkMoveDetailActivity.class);
                intent.putExtra("url", link);
                startActivity(intent);
            } else {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(LinkDetailActivity.this, Intent.ACTION_VIEW, Uri.parse(link), null);
            }
        }

        @JavascriptInterface
        public void sessionExpired() {
            // When HttpUtils.updateSessionId2 returns true, the history is dropped and the screen
            // closes. When it returns false, nothing happens.
            if (HttpUtils.updateSessionId2(LinkDetailActivity.this, SaybebeAccountManager.getJSessionId(LinkDetailActivity.this))) {
                listLoadedUrl.clear();
                finish();
            }
        }

        @JavascriptInterface
        public void sessionExpiredBG() {
            if (HttpUtils.updateSessionId2(LinkDetailActivity.this, SaybebeAccountManager.getJSessionId(LinkDetailActivity.this))) {
                // Pops the current page and reloads the detail URL, which onPageFinished appends
                // again. For example, [A, B] becomes [A] and then [A, D], where D is the detail
                // page.
                wvContent.post(() -> {
                            //현재 목록에서 스스로를 지우고
                            removeOneUrlFromList();
                            //자신을 다시 로딩
                            wvContent.loadUrl(getLinkDetailUrl(mLink.contentsUrl, mLink.linkIdx)
                            );
                        }
                );
            }
        }

        @JavascriptInterface
        public void sessionExpiredR() {

            if (HttpUtils.updateSessionId2(LinkDetailActivity.this, SaybebeAccountManager.getJSessionId(LinkDetailActivity.this))) {
                wvContent.post(() -> {
                    // 마지막 URL에서 token 파라미터를 뺀 URL을 만듦
                    Uri uriWithoutToken = Uri.parse(listLoadedUrl.isEmpty() ? currentWebUrl : listLoadedUrl.get(listLoadedUrl.size() - 1));
                    StringBuilder urlWithoutToken = new StringBuilder();

                    urlWithoutToken.append(uriWithoutToken.getScheme()).append("://").append(uriWithoutToken.getEncodedAuthority()).append(uriWithoutToken.getEncodedPath())
                            .append("?");
                    int paramCount = 0;
                    for (String eachParam : uriWithoutToken.getQueryParameterNames()) {
                        if (!eachParam.equals("token")) {
                            if (paramCount > 0) {
                                urlWithoutToken.append("&");
                            }
                            urlWithoutToken.append(Uri.encode(eachParam)).append("=");
                            urlWithoutToken.append(Uri.encode(uriWithoutToken.getQueryParameter(eachParam)));
                            ++paramCount;
                        }
                    }

                    //현재 목록에서 스스로를 지우고
                    removeOneUrlFromList();
                    //자신을 다시 로딩
                    wvContent.loadUrl(getLinkDetailUrl(urlWithoutToken.toString(), mLink.linkIdx)
                    );
                });
            }
        }
    }

    /**
     * Pops the newest history entry. It does nothing when the list is empty.
     */
    private void removeOneUrlFromList() {
        if (!listLoadedUrl.isEmpty()) {
            try {
                listLoadedUrl.remove(listLoadedUrl.size() - 1);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    @Override
    protected void setOnBackPressedCallback() {
        // With one or zero history entries, back closes the screen. It also closes when the newest
        // entry is on the detail path, compared without ".asp" so that "/nLink/m_detail" is
        // matched. Otherwise the two newest entries are popped and the older one is reloaded, and
        // its finish re-adds it. For example, [D, X, Y] becomes [D] and then [D, X].
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int iLastIdx = listLoadedUrl.size();

                if (iLastIdx > 1) {
                    String strLastUrl1 = listLoadedUrl.get(iLastIdx - 1);
                    String strLastUrl2 = listLoadedUrl.get(iLastIdx - 2);
                    if (strLastUrl1.replace(".asp", "").contains("/nLink/m_detail.asp".replace(".asp", ""))) {
                        finish();
                    } else {
                        if (strLastUrl2 != null) {
                            for (int i = 0; i < 2; ++i) {
                                //현재 페이지를 2번 지움
                                removeOneUrlFromList();
                            }
                            //이전 페이지 로딩
                            wvContent.loadUrl(strLastUrl2);
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        // onCreate's early exit on an empty URL goes through this method.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new "url" extra loads in the existing WebView instead of starting another screen. An
        // intent without the extra changes nothing.
        String url = intent.getStringExtra("url");
        if (url != null) {
            wvContent.loadUrl(url);
        }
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

    /**
     * Shows the first two labels of R.array.select_picture, so that array needs at least two
     * entries. The dialog is skipped when the activity is already finishing. Choices are handled
     * by mDialogCallbackListener.
     */
    private void open(String title, String addfile, Context context) {
        String[] items = context.getResources().getStringArray(R.array.select_picture);
        String[] result = new String[]{items[0], items[1]};
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setItems(result, mDialogCallbackListener);
        AlertDialog dialog = ab.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 전달된 링크 URL에 따라 다양한 동작을 수행
     *
     * @param linkUrl    이동할 URL
     * @param linkTarget Y이면 http(s) URL을 현재 WebView에서 로딩
     */
    private void moveToLinkUrl(String linkUrl, String linkTarget) {
        // Each scheme requires non-blank text after its prefix, so a bare "tel:" or "mailto:" is
        // ignored. Schemes not listed here also do nothing. SMS is offered only when
        // PhoneNumber.aviliableSMS reports the device can send it.
        if (linkUrl != null && !linkUrl.isEmpty()) {
            if (linkUrl.startsWith("tel:") && !linkUrl.replace("tel:", "").trim().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(linkUrl)));
            } else if (linkUrl.startsWith("sms:") && !linkUrl.replace("sms:", "").trim().isEmpty()) {
                if (PhoneNumber.aviliableSMS(getApplicationContext())) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
                } else {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            } else if (linkUrl.startsWith("mailto:") && !linkUrl.replace("mailto:", "").trim().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
            } else if ((linkUrl.startsWith("http://") && !linkUrl.replace("http://", "").trim().isEmpty()) || (linkUrl.startsWith("https://") && !linkUrl.replace("https://", "").trim().isEmpty())) {
                if ("Y".equalsIgnoreCase(linkTarget)) {
                    Log.d(TAG, "exLinkUrl=>" + linkUrl);
                    wvContent.loadUrl(linkUrl);

                } else {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(linkUrl), null);
                }
            }
        }
    }


    /**
     * Sends only the first non-empty log, in the order front popup, push, ad, banner, ad content.
     * Afterwards it clears every log field, including bdKey, and flags the application to reset
     * its push number. The parameters shadow the fields, hence the explicit "this." below.
     */
    private void saveAllLog(String aNumber, CEvent banner, String fNumber, String pNumber, String adSonoContentsNumber) {
        if (fNumber != null && !fNumber.isEmpty()) {
            // 전면 팝업
            saveFrontPopupLog(fNumber);
        } else if (pNumber != null && !pNumber.isEmpty()) {
            // 푸시
            savePushLog(pNumber);
        } else if (aNumber != null && !aNumber.isEmpty()) {
            // 광고
            saveAdLog(aNumber);
        } else if (banner != null) {
            // 공지
            saveBannerpLog(banner);
        } else if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()) {
            // 콘텐츠 광고
            saveAdSonoLog(adSonoContentsNumber);
        }

        // With all fields null, the check in moveLink fails on later calls, so no further logs are
        // sent. Empty-string fields also pass that check, send nothing and still get cleared here.
        this.aNumber = null;
        bNumber = null;
        bdKey = null;
        this.fNumber = null;
        this.pNumber = null;
        this.adSonoContentsNumber = null;

        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = true;
    }


    /**
     * 광고 Log 를 전송
     *
     * @param aNumber 전송할 광고의 고유번호
     */
    private void saveAdLog(String aNumber) {
        // Each log helper is launched on this activity's coroutine context with type "A".
        // Exceptions from building or launching it are logged, not rethrown.
        try {
            new SendAdBannerLogHelper(getCoroutineContext(), this, aNumber, "A").launchSendAdBannerLog();
        } catch (Exception exception) {
            Log.printStackTraceByException(exception);
        }
    }


    private void saveBannerpLog(CEvent banner) {
        try {
            new SendAppBannerLogHelper(getCoroutineContext(), this, banner, "A").launchSendAppBannerLog();
        } catch (Exception exception) {
            Log.printStackTraceByException(exception);
        }
    }

    /**
     * 전면 팝업 Log 통신
     */
    private void saveFrontPopupLog(String fNumber) {
        try {
            // This helper and the ad content helper get the application context rather than the
            // activity.
            new SendFrontPopupLogHelper(getCoroutineContext(), getApplicationContext(), fNumber, "A").launchSendFrontPopupLog();
        } catch (Exception exception) {
            Log.printStackTraceByException(exception);
        }
    }

    private void savePushLog(String pNumber) {
        try {
            // Push logs carry one argument the other helpers do not have, the extra "0".
            new SendPushLogHelper(getCoroutineContext(), this, pNumber, "A", "0").launchSendPushLog();
        } catch (Exception exception) {
            Log.printStackTraceByException(exception);
        }
    }

    private void saveAdSonoLog(String adNumber) {
        try {
            new SendAdSonoContentsLogHelper(getCoroutineContext(), getApplicationContext(), adNumber, "A").launchSendAdSonoContentspLog();
        } catch (Exception exception) {
            Log.printStackTraceByException(exception);
        }
    }


    /**
     * Creates a temp JPEG in the internal cache. The name prefix is "JPEG_", then the
     * yyyyMMdd_HHmmss time, then an underscore; createTempFile adds a unique part and ".jpg". It
     * throws IOException when the file cannot be made.
     */
    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        final File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                this.getCacheDir()      /* directory */
        );

        return image;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Gallery results come back either as ClipData for several picks or as a single data URI.
        // Each one is encoded by fileToString, and a failed decode adds an empty string. Cancelled
        // results send nothing to the page.
        if (requestCode == INTENT_KITKET_CALL_GALLERY) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> base64Data = new ArrayList<>();
                if (intent != null) {
                    if (intent.getClipData() != null) {
                        ClipData clipData = intent.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            base64Data.add(fileToString(clipData.getItemAt(i).getUri()));
                        }
                    } else if (intent.getData() != null) {
                        base64Data.add(fileToString(intent.getData()));
                    }
                }

                final String data = SaybebeApplication.getGson().toJson(base64Data);
                // The JSON array goes inside a single-quoted script string. Base64 text contains
                // no quotes, and Gson escapes quote characters by default, so the literal stays
                // intact.
                wvContent.post(() -> wvContent.evaluateJavascript("addThumNail('" + data + "');", null));
            }
        } else if (requestCode == INTENT_KITKET_CALL_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Camera apps writing to EXTRA_OUTPUT may return no data, so getResultUri falls
                // back to the saved photo path.
                Uri uri = getResultUri(intent);


                final String data = fileToString(uri);
                ArrayList<String> base64Data = new ArrayList<>();

                base64Data.add(data);
                final String dataF = SaybebeApplication.getGson().toJson(base64Data);
                wvContent.post(() -> wvContent.evaluateJavascript("addThumNail('" + dataF + "');", null));
            }
        }
    }

    /**
     * Prefers the URI returned in the intent and otherwise uses the "file:" path stored by
     * callCamera. It returns null when there is neither.
     */
    private Uri getResultUri(Intent data) {
        Uri result = null;
        if (data != null) {
            if (!TextUtils.isEmpty(data.getDataString())) {
                result = Uri.parse(data.getDataString());
            } else if (SaybebeApplication.mCameraPhotoPath != null) {
                result = Uri.parse(SaybebeApplication.mCameraPhotoPath);
            }
        } else if (SaybebeApplication.mCameraPhotoPath != null) {
            result = Uri.parse(SaybebeApplication.mCameraPhotoPath);
        }
        return result;
    }

    public void callGallery(int requestCode) {
        // Proceeds only when the permission helper returns true. When the user answers a
        // permission prompt, onRequestPermissionsResult calls back into this method.
        if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.STORAGE_PERMISSION_REQUEST_CODE, false, false, false, false)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
            startActivityForResult(intent, requestCode);
        }
    }

    public void callCamera(int requestCode) {
        if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.CAMERA_PERMISSION_REQUEST_CODE, true, false, false, false)) {
            // The photo goes to a temp file in the external cache, or the internal cache when the
            // external one is unavailable. When file creation fails, the camera still opens
            // without EXTRA_OUTPUT, and getResultUri must then rely on the returned data or an
            // older saved path.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
                String imageFileName = "JPEG_" + timeStamp + "_";
                File storageDir = getExternalCacheDir();
                if (storageDir == null) {
                    storageDir = this.getCacheDir();
                }
                photoFile = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
                intent.putExtra("PhotoPath", SaybebeApplication.mCameraPhotoPath);
            } catch (IOException ex) {
                Log.e(getClass().getName(), "Unable to create Image File", ex);
            }
            if (photoFile != null) {
                SaybebeApplication.mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                // FileProvider throws IllegalArgumentException unless this authority belongs to a
                // declared provider whose paths cover storageDir.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.saybebe.renewal.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }

            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 카메라, 갤러리 권한 리스너
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On Android 14 and later, partial media access counts as enough, so a user who granted
        // only selected photos still gets the picker or camera.
        boolean visualUserSelected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        PreferencesManager preferencesManager = new PreferencesManager(LinkDetailActivity.this);

        List<String> noticePermission = new ArrayList<>();

        // Every denied permission is collected. A denial for which the system no longer shows a
        // rationale is saved as "don't ask again".
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    preferencesManager.setDontAskAgainPermission(permissions[i], true);
                }
                noticePermission.add(permissions[i]);
            }
        }

        switch (requestCode) {
            case Const.STORAGE_PERMISSION_REQUEST_CODE:
                if (!noticePermission.isEmpty() && !visualUserSelected) {
                    // 권한이 허용되지 않음.
                    showToastMessage("권한을 허용하셔야 사진을 선택할 수 있습니다.");
                    return;
                }
                // Retries the launch once permission is in place. callGallery checks through the
                // permission helper again before opening.
                callGallery(INTENT_KITKET_CALL_GALLERY);
                break;
            case Const.CAMERA_PERMISSION_REQUEST_CODE:
                if (!noticePermission.isEmpty() && !visualUserSelected) {
                    // 권한이 허용되지 않음.
                    showToastMessage("권한을 허용하셔야 사진을 촬영할 수 있습니다.");
                    return;
                }
                callCamera(INTENT_KITKET_CALL_CAMERA);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public Uri getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            int columnIndex = cursor.getColumnIndex("_data");
            String path = null;
            if (columnIndex > -1) {
                path = cursor.getString(columnIndex);
                if (!cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }
                // Case for Devices /sdcard, /scard and/or external storages
                if (!path.contains("file://")) {
                    path = "file://" + path;
                }
            } else {
                cursor.close();
            }
            if (path != null) {
                uri = Uri.parse(path);
            }
        }
        return uri;
    }

    /**
     * Decodes the whole image, and any Throwable, including running out of memory, gives a toast
     * and an empty string. Width and height are then halved until the longer side fits
     * MAX_TEXTURE_SIZE. For example, 5000×3000 against a limit of 2048 halves twice to 1250×750.
     * The result is rotated to its stored orientation and returned as full-quality JPEG in Base64.
     */
    public String fileToString(Uri uri) {
        Bitmap orig;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inScaled = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            orig = BitmapFactory.decodeStream(inputStream, null, options);

        } catch (Throwable e) {
            showToastMessage(mContext.getString(R.string.image_is_too_big));
            return "";
        }

        if (orig != null) {
            int w = orig.getWidth();
            int h = orig.getHeight();
            int size = orig.getWidth();
            if (size < orig.getHeight()) {
                size = orig.getHeight();
            }

            int factor = 1;
            if (size > SaybebeApplication.MAX_TEXTURE_SIZE) {
                while (size > SaybebeApplication.MAX_TEXTURE_SIZE) {
                    w /= 2;
                    h /= 2;
                    size /= 2;
                    factor *= 2;
                }
            }
            options.inSampleSize = factor;

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(orig, w, h, true);
            ByteArrayOutputStream baos;
            byte[] imageBytes;
            String strUri;
            // File URIs are read for orientation directly. Content URIs are first mapped to a file
            // path through getPathFromUri.
            int orientation = (int) (uri.toString().startsWith("file:") ?
                    ImageUtil.getImageOrientation(this, uri)
                    : ImageUtil.getImageOrientation(this, getPathFromUri(uri)));
            Bitmap resultB = Util.rotate(resizedBitmap, orientation);
            baos = new ByteArrayOutputStream();
            resultB.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imageBytes = baos.toByteArray();
            // NO_WRAP keeps the Base64 on one line, which the single-line script call in
            // onActivityResult needs.
            strUri = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

            return strUri;
        } else {
            showToastMessage(mContext.getString(R.string.image_is_too_big));
            return "";
        }
    }

}
