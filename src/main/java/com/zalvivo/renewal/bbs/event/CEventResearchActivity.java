/*
 * Shows an event research web page in a WebView and keeps link handling inside the app. onCreate
 * reads the title, the event JSON and the start URL from the intent. It configures the WebView,
 * attaches the two nested clients and loads the page. CommonWebViewClient sends phone, SMS, mail
 * and other scheme links to outside activities and keeps http and https links in the same WebView.
 * It closes the screen when a page asks for the app's own event list or event detail. The back key
 * walks WebView history before finishing, while the menu and home buttons finish at once.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.log.Log;

/**
 * Activity whose whole state is the WebView, its loading bar and the event parsed at start; the
 * nested clients read and write these fields directly.
 */
public class CEventResearchActivity extends BaseActivity {
	private final static String TAG = "CEventResearchActivity";

	private WebView wvContent;

	private ProgressBar pbWebLoading;
	private Context mContext;

	/**
	 * Holds the most recent URL, set on each page start and again just before back navigation.
	 */
	private String currentWebUrl = "";

	/**
	 * Parsed from the "cevent" extra and used only to build the screen name; it stays null when
	 * that extra is absent, since Gson returns null for a null string.
	 */
	private CEvent mCEvent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate " + savedInstanceState);
		mContext = this;

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}

		final String stTitle = getIntent().getStringExtra("mainTitle");
		// Falls back to the stock event-experience title when no "mainTitle" extra was passed.
		if (getIntent().getStringExtra("mainTitle") == null) {
			setTitle(getResources().getString(R.string.event_experience));
		} else {
			setTitle(stTitle);
		}

		mCEvent = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("cevent"),  CEvent.class);

		String reseach_url = getIntent().getStringExtra("research_url");
		currentWebUrl = reseach_url;

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.cevent_shopping_order);

		pbWebLoading = findViewById(R.id.pb_web_loding);
		wvContent = findViewById(R.id.wv_shopping_order_contents);
		WebSettings settings = wvContent.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		// Pages loaded from file URLs may not read other files or other origins.
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// Marks the browser as the app and drops the "Chrome" token, so a user agent containing
		// "Android ... Chrome/x" becomes "MobileApp Android ... /x".
		String stUa = settings.getUserAgentString();
		stUa = stUa.replace("Android", "MobileApp Android");
		stUa = stUa.replace("Chrome", "");
		settings.setUserAgentString(stUa);

		// JavaScriptInterface declares no methods, so page script sees a "SaybebeApp" object with
		// nothing to call on it.
		wvContent.addJavascriptInterface(new JavaScriptInterface(this),
				"SaybebeApp");
		wvContent.setWebViewClient(new CommonWebViewClient());
		wvContent.setWebChromeClient(new CommenWebChromeClient());

		// A plain-http start URL turns on mixed content before loading, so the page can also pull
		// https and http resources.
		if(reseach_url != null && reseach_url.startsWith("http://")) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		wvContent.loadUrl(reseach_url);
		// Registers the back handler that replaces the default finish with WebView history
		// navigation.
		setOnBackPressedCallback();
	}

	@Override
	protected void setOnBackPressedCallback() {
		// Enabled from the start, so every back press comes here: it steps back one page while
		// history exists and finishes only from the first page.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				currentWebUrl = wvContent.getUrl();
				if (wvContent.canGoBack()) {
					wvContent.goBack();
				} else {
					finish();
				}
			}
		};

		addOnBackPressCallback(CEventResearchActivity.this, onBackPressedCallback);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cevent_detail, menu);
		// The shared event-detail menu is reused, with its share item hidden on this screen.
		menu.findItem(R.id.menu_share).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Unlike the back key, these buttons close the screen without walking the WebView history.
		if (id == android.R.id.home || id == R.id.menu_go_back) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses the open WebView for a new "url" extra; the title and event stay as they were,
		// and a missing extra changes nothing.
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


	public static class JavaScriptInterface {
		Context mContext;
		public JavaScriptInterface(Context c) {
			mContext = c;
		}
	}

	private class CommenWebChromeClient extends WebChromeClient {
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {
			// Passes the activity's WebView on to the base class, whose default returns false, so
			// no popup window is created.
			return super.onCreateWindow(wvContent, isDialog, isUserGesture,
					resultMsg);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Returning true means the app shows the alert, and result.confirm() must run when it
			// closes, because the page's script waits until then.
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) -> result.confirm());
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
				dialog.dismiss();
				// OK resumes the page's confirm() with true and Cancel with false.
				switch (which){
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
			// Mirrors page console output into the app log with its source line and script.
			Log.d(TAG, consoleMessage.message() + " -- From line "
					+ consoleMessage.lineNumber() + " of "
					+ consoleMessage.sourceId());
			return super.onConsoleMessage(consoleMessage);
		}
	}
	
	private class CommonWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith("http://")) {
				view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}

			// The app's own event list or detail links end this screen with RESULT_OK instead of
			// loading.
			if (url.contains("saybebe:///bbs/event_list") || url.contains("saybebe:///bbs/event_detail")) {
				setResult(RESULT_OK);
				finish();
				return true;
			} else {
				// An empty URL is swallowed, because true is still returned below.
				if (!url.isEmpty()) {
					// Each scheme branch needs text after its prefix; a bare "tel:" misses them
					// all and reaches the generic ACTION_VIEW handoff at the end.
					if(url.startsWith("tel:") && !url.replace("tel:", "").trim().isEmpty() ) {
						Intent intentTel = new Intent(Intent.ACTION_DIAL,
								Uri.parse(url));
						startActivity(intentTel);
					} else if(url.startsWith("sms:") && !url.replace("sms:", "").trim().isEmpty() ) {
						if(PhoneNumber.aviliableSMS(getApplicationContext())) {
							Intent intent = new Intent(Intent.ACTION_SENDTO,
									Uri.parse(url));
							startActivity(intent);
						} else {
							showToastMessage(R.string.alert_sms_service_not_use_device);
						}
					} else if(url.startsWith("mailto:") && !url.replace("mailto:", "").trim().isEmpty() ) {
						Intent intent = new Intent(Intent.ACTION_SENDTO,
								Uri.parse(url));
						startActivity(intent);
					} else if (url.startsWith("http://") && !url.replace("http://", "").trim().isEmpty()
							|| url.startsWith("https://") && !url.replace("https://", "").trim().isEmpty() ) {
						wvContent.loadUrl(url);
					} else {
						// Any other scheme goes to an outside activity through the application's
						// startImplicitActivity helper.
						SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventResearchActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
					}
				}
				return true;
			}
		}
		@Override
		public void onPageStarted(WebView v, String url, Bitmap favicon) {
			pbWebLoading.setVisibility(View.VISIBLE);
			wvContent.setVisibility(View.VISIBLE);
			currentWebUrl = url;
		}
		@Override
		public void onLoadResource(WebView v, String url) {
			super.onLoadResource(v, url);
		}
		
		/**
		 * Also closes the screen if an app-event URL did finish loading, and scrolls other pages
		 * to the top.
		 */
		@Override
		public void onPageFinished(WebView v, String url) {
			try {
				if (url.contains("saybebe:///bbs/event_list")
						|| url.contains("saybebe:///bbs/event_detail")) {
					finish();
				} else {
					wvContent.scrollTo(0, 0);
				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
			pbWebLoading.setVisibility(View.GONE);
			wvContent.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			try {
				// The error page replaces only failures on URLs that checkUrlRealServerDomain
				// accepts, and never those from analytics.google.com; other failures leave the
				// WebView alone.
				if (failingUrl != null
						&& !failingUrl.contains("analytics.google.com")
						&& SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(failingUrl)) {
					// The page shows the failure text, then the error code in parentheses, then
					// WebView's description.
					String failHtml = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>" + 
							getResources().getString(R.string.desc_apply_fail_1) + "(" + errorCode + ")" + description								
							+ "</body></html>";
					view.loadData(failHtml, "text/html", "UTF-8");
				}
			} catch (Resources.NotFoundException e) {
				Log.printStackTraceByException(e);
			}
		}

	}

	@Override
	public String getScreenNameForEventLog() {
		// Builds the analytics name as the community label, then ">", then the event title;
		// without an event it uses the label alone.
		if(mCEvent != null) {
			return getResources().getString(R.string.google_log_community_59) + ">" + mCEvent.title;
		} else {
			return getResources().getString(R.string.google_log_community_59);
		}
	}
}
