/*
 * Opens the blog link-share page in a WebView so the user can post a shared link and title. The
 * link and title come from intent extras and go into the page URL as query parameters. A
 * WebViewClient keeps navigation inside the WebView, except for nidlogin URLs, which go to an
 * outside activity. A WebChromeClient turns the page's JavaScript alert and confirm calls into
 * native dialogs. It also closes the activity when the console reports the window-close error that
 * follows the login popup.
 */
package com.zalvivo.renewal.naverblog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLEncoder;

public class NaverBlogCategorySelectActivity extends BaseActivity {
    private static final String TAG = "NaverBlogCategorySelectActivity";

    private String shareLink = "";
    private String shareTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naver_blog_category_select_activity);
        // The chrome client's dialogs and its back navigation use mContext, so it must be set
        // before initView attaches that client.
        mContext = this;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        setTitlebarTitle(R.string.desc_my_blog_add);

        // If either extra is missing, URLEncoder.encode throws on the null in initView. The catch
        // there only prints the trace, so no page is loaded.
        shareLink = getIntent().getStringExtra("NAVER_SHARE_IMG_URL");
        shareTitle = getIntent().getStringExtra("NAVER_SHARE_TITLE");

        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        WebView webView = ((WebView) findViewById(R.id.webview_blog_content));
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        // Page scripts can call window.Android.getHtml(html); the exposed method ignores the value
        // it receives.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with the nidlogin prefix are handed to a VIEW intent, and all other URLs
                // load in this same WebView. Returning true in both cases means the WebView never
                // follows the link itself.
                if (url.startsWith("nidlogin")) {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(NaverBlogCategorySelectActivity.this, "android.intent.action.VIEW", Uri.parse(url), null);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        // Without this client, JavaScript alert and confirm calls would not be shown as the app's
        // own dialogs.
        webView.setWebChromeClient(new CommenWebChromeClient());

        try {
            String requestString = "url=" + URLEncoder.encode(shareLink, "UTF-8") + "&title=" + URLEncoder.encode(shareTitle, "UTF-8");
            webView.loadUrl("https://blog.naver.com/LinkShare.nhn?" + requestString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts like the back key. Other items fall through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public static class MyJavascriptInterface {
        @JavascriptInterface
        public void getHtml(String html) {
        }
    }

    /**
     * Handles the page's JavaScript dialogs and console output. It uses mContext from onCreate for
     * its dialogs.
     */
    private class CommenWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final android.webkit.JsResult result) {
            String btnString = getResources().getString(R.string.confirm);
            // The page's script stays blocked until result.confirm() runs, so the button handler
            // must call it. If the alert text contains the card_barcode string, the activity also
            // goes back.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, btnString, null, null, (dialog, which) -> {
                result.confirm();
                if (message.contains(getResources().getString(R.string.card_barcode))) ((Activity) mContext).onBackPressed();
            });
            // Returning true tells the WebView that this client shows the alert, so the WebView
            // does not show its own.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final android.webkit.JsResult result) {
            String btnOkString = getResources().getString(R.string.confirm);
            String btnNoString = getResources().getString(R.string.cancel);
            // The positive button confirms and the negative button cancels, which gives the page's
            // confirm() call true or false.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, btnOkString, btnNoString, null, (dialog, which) -> {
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

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            // 네이버 로그인 후 팝업된 창이 닫히면서 에러 메시지가 발생된다.
            if (consoleMessage.message().contains("Scripts may close only the windows that were opened by it") || consoleMessage.message().contains("Scripts may close only the windows that were opened by them")) {
                // 해당 액티비티 닫기
                finish();
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
