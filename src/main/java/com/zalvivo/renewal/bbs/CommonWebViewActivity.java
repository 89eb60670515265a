/*
 * Shows the web page whose address arrives in the intent's "url" extra, under the title from the
 * "title" extra. It sets up the WebView and registers a back callback that walks the page history
 * before closing the screen. Page scripts' alert and confirm calls appear as the app's own
 * dialogs. Every link opens in the same WebView. An SSL error cancels the load and shows a message
 * naming the certificate problem.
 */
package com.zalvivo.renewal.bbs;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

/**
 *
 * @Description 전달받은 URL의 웹 페이지를 보여주기 위한 화면
 *
 */
public class CommonWebViewActivity extends BaseActivity
{
	// 웹 페이지를 보여주는 웹뷰
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String mUrl = getIntent().getStringExtra("url");

		String fragmentTitle = getIntent().getStringExtra("title");
		// With no "title" extra, the app name is used.
		if (fragmentTitle == null)
		{
			fragmentTitle = getResources().getString(R.string.app_name);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// The up arrow sends android.R.id.home, which onOptionsItemSelected answers by closing
			// the screen.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		setTitle(fragmentTitle);

		// 화면 컨탠츠 화면 설정
		setContentView(R.layout.auth_term_detail);
		mWebView = findViewById(R.id.webview_detail);

		// 자바스크립트 사용 허용
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);

		// 캐시가 있으면 캐시를 우선 사용
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// 자바스크립트가 창을 열 수 있도록 허용
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 크기 조절
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setDomStorageEnabled(true);
		// Wide viewport together with overview mode lays the page out at its own viewport width,
		// then zooms out so that width fits the screen.
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// DOM 스토리지 허용(localstorage 사용: Html5 로컬 웹 스토리지)
		mWebSettings.setDomStorageEnabled(true);
		// 자바스크립트 인터페이스 등록
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "Android");

		// 웹뷰에 클라이언트 등록
		mWebView.setWebViewClient(new CommonWebViewClient());
		// These clients must be set before loadUrl so the first page load already uses them.
		mWebView.setWebChromeClient(new CommenWebChromeClient());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setFocusable(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.loadUrl(mUrl);

		// Registered after mWebView is assigned, so the callback sees the loaded view.
		setOnBackPressedCallback();
	}

	@Override
	protected void setOnBackPressedCallback() {
		// Created enabled, so it takes every back press. While the WebView has history it steps
		// back one page; otherwise the screen finishes.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (mWebView != null) { //mWebView가 null이 아닌 경우 onBackPressed 로직 실행
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				} else { //mWebView가 null인 경우 finish
					finish();
				}
			}
		};

		addOnBackPressCallback(this, onBackPressedCallback);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Returns true for every item, so no menu item falls through to default handling; only home
	 * closes the screen.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}

	/**
	 * WebChromeClient를 상속하여 만든 클래스
	 */
	private class CommenWebChromeClient extends WebChromeClient
	{
		public CommenWebChromeClient()
		{
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
		{
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		/**
		 * Returning true tells the WebView the app shows the alert itself. The page's alert call
		 * waits until result.confirm() runs in the button handler. If the message contains the
		 * card_barcode string, the confirm is followed by a back press, which goes through the
		 * callback above.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result)
		{
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) ->
			{
				result.confirm();
				if(message.contains(getResources().getString(R.string.card_barcode))){
					((Activity)mContext).onBackPressed();
				}
			});
			return true;
		}

		/**
		 * The positive button resolves the page's confirm call as true and the negative button as
		 * false. Either way the dialog is dismissed first.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result)
		{
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) ->
			{
				dialog.dismiss();
				switch (which)
				{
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
		public boolean onConsoleMessage(ConsoleMessage msg)
		{
			return super.onConsoleMessage(msg);
		}
	}

	/**
	 * WebViewClient를 상속하여 만든 클래스
	 */
	private class CommonWebViewClient extends WebViewClient
	{

		/**
		 * Every navigation is loaded into this same WebView, and returning true keeps the system
		 * from handling the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url)
		{
			try
			{
				view.loadUrl(url);
			}	catch (NullPointerException e) {
				Log.printStackTraceByException(e);
			}

			return true;
		}

		/**
		 * The message starts with a base line; one explanatory line is added for each recognised
		 * primary error code, and any other code leaves only the base line.
		 */
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
		{
			String message = "SSL 인증서 오류";
			int primaryError = error.getPrimaryError();
			if (primaryError == SslError.SSL_UNTRUSTED) {
				message += "\n" + "인증기관을 신뢰할 수 없습니다.";
			} else if (primaryError == SslError.SSL_EXPIRED) {
				message += "\n" + "인증서가 만료되었습니다.";
			} else if (primaryError == SslError.SSL_IDMISMATCH) {
				message += "\n" + "인증서 호스트 이름이 일치하지 않습니다.";
			} else if (primaryError == SslError.SSL_NOTYETVALID) {
				message += "\n" + "인증서가 아직 유효하지 않습니다.";
			} else if (primaryError == SslError.SSL_DATE_INVALID) {
				message +="\n" + "인증서의 날짜가 잘못되었습니다.";
			}
			// Cancelling stops the load of the page with the certificate error. The dialog that
			// follows only informs and offers no way to continue.
			handler.cancel();

			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) ->
			{
				dialog.dismiss();
			});
		}

	}

	static public class JavaScriptInterface
	{
	}
}
