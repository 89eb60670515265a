/*
 * Loads the page from the "url" extra into a web view with JavaScript and DOM storage on, and
 * decides what back does. A listener set through setOnHideCustomViewListener is closed and dropped
 * first, by back or by onStop. After that, back walks the web history and, at its start, finishes
 * the activity.
 */
package com.zalvivo.renewal.bbs.event;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.FullscreenableChromeClient;

/**
 * Shows an insurance zone page ("url" extra) in a web view, under the title of the screen that
 * opened it ("title", "subTitle"); a video may go full screen through FullscreenableChromeClient.
 */
public class CInsuranceWebviewActivity extends BaseActivity {

    private WebView wvInsurance;
    private String fullTitle;
    /**
     * Null except while a hide listener is set; each user clears it, so one back press closes the
     * video only once.
     */
    private FullscreenableChromeClient.HideCustomViewListener hideCustomViewListener = null;

    public void setOnHideCustomViewListener(FullscreenableChromeClient.HideCustomViewListener listener) {
        this.hideCustomViewListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        String url = getIntent().getStringExtra("url");
        // Read under "FullTitle", not "title"; it is only returned as the event-log screen name,
        // so it may be null.
        fullTitle = getIntent().getStringExtra("FullTitle");
        CharSequence title = getIntent().getCharSequenceExtra("title");
        String subTitle = getIntent().getStringExtra("subTitle");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Without a "title" extra, the app name is shown.
        setTitle(title != null ? title : getResources().getString(R.string.app_name));
        if (actionBar != null && subTitle != null) {
            actionBar.setSubtitle(subTitle);
        }

        setContentView(R.layout.cinsurance_web_activity);
        wvInsurance = findViewById(R.id.web_insurance);

        WebSettings settings = wvInsurance.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link loads inside this view, which is what gives canGoBack a
        // history to walk.
        wvInsurance.setWebViewClient(new WebViewClient());
        wvInsurance.setWebChromeClient(new FullscreenableChromeClient(this, wvInsurance));
        // With no url the view stays empty and, having no history, back finishes at once.
        if (url != null) {
            wvInsurance.loadUrl(url);
        }

        setOnBackPressedCallback();
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Enabled from creation, so it takes every back press while this activity is registered.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A full screen video closes first, then the page history is walked back.
                if (hideCustomViewListener != null) {
                    hideCustomViewListener.setHideCustomView();
                    hideCustomViewListener = null;
                } else if (wvInsurance != null && wvInsurance.canGoBack()) {
                    wvInsurance.goBack();
                } else {
                    finish();
                }
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping closes a full screen video as back would, and drops the listener so a later
        // back press goes to the history.
        if (hideCustomViewListener != null) {
            hideCustomViewListener.setHideCustomView();
            hideCustomViewListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes straight away, skipping the web history that back walks.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenNameForEventLog() {
        return fullTitle;
    }
}
