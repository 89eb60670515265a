/*
 * Shows the full text of one term in a WebView. The term comes either as JSON in the "term" extra
 * or, failing that, is fetched with TermTask by the "key" query parameter of the launch URI. If
 * neither is present the screen shows a failure toast and closes. updateUi renders the term once
 * one is available.
 */
package com.zalvivo.renewal.setting.auth;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.util.log.Log;

public class TermDetailActivity extends BaseActivity implements TermTask.TermTaskListener {

    public static final String TAG = "TermDetailActivity";
    /**
     * Prepended to the term's HTML so the WebView reads the content as UTF-8.
     */
    public static final String META = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />";
    private WebView mWebView;
    private String mKey;
    private Term mTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTerm = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("term"), Term.class);
        Uri uri = getIntent().getData();
        Log.d(TAG, "onCreate uri=" + uri);
        if (uri != null) {
            mKey = uri.getQueryParameter("key");
        }
        setTitle(R.string.term);
        setContentView(R.layout.auth_term_detail);
        mWebView = findViewById(R.id.webview_detail);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // The cache mode is applied only on KitKat and later; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTerm == null) {
            // Without a term object or a key there is nothing to show, so the screen closes at
            // once.
            if (mKey == null) {
                showToastMessage(R.string.failed);
                finish();
                return;
            } else {
                // The term is loaded by key in the background and delivered to onTermLoaded;
                // updateUi below then returns early because mTerm is still null.
                TermTask task = new TermTask(this, this);
                task.setCancelable(false);
                task.execute(mKey);
            }
        }
        updateUi();
    }

    @Override
    public void onTermLoaded(Term term) {
        // A null result means the load failed, and TermTask also returns null when an exception is
        // thrown.
        if (term == null) {
            showToastMessage(R.string.network_error);
            finish();
            return;
        }
        mTerm = term;
        updateUi();
    }

    private void updateUi() {
        if (mTerm == null) return;
        setTitle(mTerm.title);
        // The content is treated as an HTML fragment, with the charset meta tag put in front.
        String html = META+mTerm.content;
        mWebView.loadDataWithBaseURL("saybebe", html, "text/html", "UTF-8", null);
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }
}
