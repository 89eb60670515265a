/*
 * Shows a coupon's detail page in a WebView and turns page links and page script calls into app
 * screens. onCreate reads the coupon JSON and three tracking numbers from the launching intent,
 * sets up the WebView with a script bridge and the two client classes, and loads the coupon URL
 * after wrapping it for single sign-on. The WebViewClient adds each finished URL to listLoadedUrl,
 * and the back callback walks that list to step backward or to finish once the start page is
 * showing. Script calls and non-web links are routed to moveToSelectedPage, moveToLinkUrl or the
 * goods screens, many of whose branches pass data to the next screen through static fields on the
 * application class.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.sonography.ShareManageActivity;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;

public class CouponDetailActivity extends BaseActivity {

	/**
	 * Log tag for every message written by this activity and its inner classes.
	 */
	private static final String TAG = "CouponDetailActivity";
	/**
	 * Set to this activity in onCreate; the dialogs shown by the web clients use it as their
	 * context.
	 */
	private Context mContext;
	/**
	 * Tracking numbers read from the intent extras "fNumber", "pNumber" and "sNumber";
	 * moveToCouponGoodsDetail forwards them to the goods order screen or clears all three.
	 */
	private String frontPopupNumber;
	private String pushNumber;
	private String adSonoContentsNumber;

	/**
	 * Bridge object exposed to page scripts. WebView calls its annotated methods on a background
	 * thread rather than the UI thread, which is why the methods that touch wvContent do so inside
	 * wvContent.post.
	 */
	public class JavaScriptInterface {

		Context mContext;
		PreferencesManager mPreferencesManager;

		public JavaScriptInterface(final Context context) {

			mContext = context;
			mPreferencesManager = new PreferencesManager(mContext);
		}

		/**
		 * Closes this activity directly, without going through the back callback and its URL
		 * history.
		 */
		@JavascriptInterface
		public void moveBack() {

			finish();

		}

		/*
		 * 마이세베 회원번호 전달
		 */
		@JavascriptInterface
		public void getMUPNDIX() {

			// Looks up the login result for the current account and sends its mNum to the page's
			// setMUPNDIX function. Nothing is sent when there is no login result, and the page
			// check is made on the UI thread so it sees the URL that is showing when the script
			// actually runs.
			LoginResult result = LoginResult.getLoginResult(getApplicationContext(),
					SaybebeAccountManager.getCurrentUid(getApplicationContext()));
			if (result != null) {
				wvContent.post(() -> {
					if (isServicePage(wvContent.getUrl())) {
						wvContent.evaluateJavascript("setMUPNDIX('" + result.mNum + "');", null);
					}
				});
			}

		}

		/*
		 * jsessionid 전달
		 */
		@JavascriptInterface
		public void getNDSIEEOJ() {

			// The stored session value may be a whole cookie string; the loop keeps only the value
			// of the segment that contains JSESSIONID. Example: "a=1; JSESSIONID=XYZ; b=2" splits
			// into "a=1", " JSESSIONID=XYZ" and " b=2", and the second gives ["JSESSIONID",
			// "XYZ"], so "XYZ" is sent. If no segment matches, the whole string is sent, trimmed.
			String jsessionId = SaybebeAccountManager.getJSessionId(CouponDetailActivity.this);
			Reporter.e("getSSOLinkUrl jsessionId requested");
			// Only the text between the first and second '=' of the matching segment is kept, and
			// the first matching segment that has a value ends the loop.
			for (String ssoinfo : jsessionId.split(";")) {
				if (ssoinfo.contains("JSESSIONID")) {
					String cookieParts[] = ssoinfo.split("=");
					if (cookieParts.length > 1) {
						jsessionId = cookieParts[1];
						break;
					}
				}
			}
			final String target = jsessionId.trim();
			wvContent.post(() -> {
				// isServicePage keeps the value from pages outside the service domain and the
				// coupon's own host.
				if (isServicePage(wvContent.getUrl())) {
					wvContent.evaluateJavascript("setNDSIEEOJ('" + target + "');", null);
				}
			});
		}

		/**
		 * Opens the coupon's goods list only when couponIdx parses as a long greater than zero;
		 * null, zero, negative and non-numeric values are ignored, and a parse failure is only
		 * logged.
		 */
		@JavascriptInterface
		public void moveCouponGoodsList(String couponIdx, String couponName, int isTicket) {

			Log.d(TAG, "call moveCouponGoodsList, couponIdx=>" + couponIdx + ", couponName=>" + couponName + ", isTicket=>" + isTicket);
			if (couponIdx != null) {
				try {
					if (Long.parseLong(couponIdx) > 0) {
						moveToCouponGoodsList(couponIdx, couponName, isTicket);
					}
				} catch (NumberFormatException e1) {
					Log.printStackTraceByException(e1);
				}
			}
		}

		/**
		 * Same guard as moveCouponGoodsList: goodsIdx must parse as a positive long before the
		 * goods order screen is opened.
		 */
		@JavascriptInterface
		public void moveGoodsView(String goodsIdx) {

			Log.d(TAG, "call moveGoodsView, goodsIdx=>" + goodsIdx);
			if (goodsIdx != null) {
				try {
					if (Long.parseLong(goodsIdx) > 0) {
						moveToCouponGoodsDetail(goodsIdx);
					}
				} catch (NumberFormatException e1) {
					Log.printStackTraceByException(e1);
				}
			}
		}

		/**
		 * Passes the page's URL to moveCouponGoods, which routes it through moveToSelectedPage.
		 */
		@JavascriptInterface
		public void moveCommunityBoard(String url) {

			Log.d(TAG, "call moveCommunityBoard, url=>" + url);
			moveCouponGoods(url);
		}

	}

	/**
	 * Chrome client that keeps pop-up windows inside the same WebView and shows script alert and
	 * confirm boxes as app dialogs.
	 */
	private class CommenWebChromeClient extends WebChromeClient {

		/**
		 * No new window is created. The href of the focused link is requested into a message, read
		 * back from its data under "url" and loaded in this view; returning false tells WebView
		 * that no window was made.
		 */
		@Override
		public boolean onCreateWindow(final WebView view, final boolean dialog, final boolean userGesture, final Message resultMsg) {

			Log.d(TAG, "onCreateWindow, resultMsg=>" + resultMsg.toString());
			Message href = view.getHandler().obtainMessage();
			view.requestFocusNodeHref(href);
			String url = href.getData().getString("url");
			Log.d(TAG, "onCreateWindow, href.url=>" + url);
			if (url != null) {
				view.loadUrl(url);
			}
			return false;
		}

		/**
		 * Returning true means the app shows the dialog and must finish the JsResult itself. When
		 * the message contains the card barcode string, confirming it also runs the activity's
		 * back handling, which walks listLoadedUrl or finishes.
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
		};

		/**
		 * The page waits on the JsResult until a button is chosen: the positive button confirms
		 * and the negative button cancels.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {


			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {

				dialog.dismiss();
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE: {
						result.confirm();
					}
					break;
					case DialogInterface.BUTTON_NEGATIVE: {
						result.cancel();
					}
					break;
				}
			});
			return true;
		    };


		/**
		 * Writes page console output to the log with its source file and line, then keeps the
		 * default handling.
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage cmsg) {

			Log.d(TAG, "call onConsoleMessage, " + cmsg.message() + " -- From line "
					+ cmsg.lineNumber() + " of "
					+ cmsg.sourceId());
			return super.onConsoleMessage(cmsg);
		}
	}

	/**
	 * Web client that decides which links stay in the WebView, tracks the current URL and the list
	 * of finished pages, and replaces failed service pages with an inline error message.
	 */
	private class CommonWebViewClient extends WebViewClient {

		// Link 을 누를 때 해당 URL을 Web view에서 load 할 지 여부.

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d(TAG, "call shouldOverrideUrlLoading, url => " + url);
			if( url.startsWith("http://") )
				view.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
			try {
				// A link equal to the current URL, and any http, https or javascript link, loads
				// in the WebView (false). Any other scheme, such as tel: or mailto:, goes to
				// moveToLinkUrl and the WebView does not load it (true).
				if (!currentWebUrl.equals(url)) {
					if( url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:") ){
						return false;
					}else{
						moveToLinkUrl(url);
						return true;
					}
				}
			} catch (NullPointerException localNullPointerException) {

				// A NullPointerException from the checks above is logged, and the URL then loads
				// in the WebView.
				Log.w(TAG, localNullPointerException.getLocalizedMessage(), localNullPointerException);
			}
			return false;
		}

		// 페이지 loading이 시작될때 발생
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Shows the progress bar and records the URL as current, so a later link to the same
			// URL is treated as a reload in shouldOverrideUrlLoading.
			Log.d(TAG, "onPageStarted() URL => " + url);

			pbWebLoading.setVisibility(View.VISIBLE);
			wvContent.setVisibility(View.VISIBLE);
			currentWebUrl = url;
		}

		// 모든 element가 load 될 때마다 발생
		@Override
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
			Log.d(TAG, "onLoadResource() URL => " + url);
		}

		/**
		 * Each finished page is appended to listLoadedUrl, even when it repeats the previous
		 * entry; the back callback reads the last two entries of this list.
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
		 * Only main-frame errors are handled, and only for URLs that checkUrlRealServerDomain
		 * accepts and that do not contain analytics.google.com. Those are replaced by an inline
		 * UTF-8 HTML page with the failure text, the error code in brackets and the description;
		 * other errors keep the WebView's default handling.
		 */
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

			super.onReceivedError(view, request, error);
			Log.d(TAG, "onReceivedError() errorCode => " + error.getErrorCode()
					+ ", description => " + error.getDescription().toString()
					+ ", failingUrl => " + request.getUrl().toString());
			try {
				if (request.isForMainFrame() && ! request.getUrl().toString().contains("analytics.google.com")) {
					if (SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(request.getUrl().toString())) {
						String 	newData = "<html><head>";
						newData += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>";
						newData += "</head><body>";
						newData += getResources().getString(R.string.desc_apply_fail_1);
						newData += "(" + error.getErrorCode() + ")";
						newData += error.getDescription().toString();
						newData += "</body></html>";
						view.loadData(newData, "text/html", "UTF-8");
					}
				}
			} catch (Resources.NotFoundException e1) {

				Log.printStackTraceByException(e1);
			}
		}
		/**
		 * The load is always cancelled with handler.cancel(). The alert text starts with a general
		 * certificate line, adds one line for the primary error when it is one of the five known
		 * types, and ends with a line saying the page cannot be opened.
		 */
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

			Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());
			int errorCode = error.getPrimaryError();
			String message = "SSL 인증서 오류";

			if (errorCode == SslError.SSL_UNTRUSTED) {

				//- the certificate authority is not trusted.
				message += "\n인증기관을 신뢰할 수 없습니다.";

			} else if (errorCode == SslError.SSL_EXPIRED) {

				//- the certificate has expired.
				message += "\n인증서가 만료되었습니다.";

			} else if (errorCode == SslError.SSL_IDMISMATCH) {

				//- the certificate hostname mismatch.
				message += "\n인증서 호스트 이름이 일치하지 않습니다.";

			} else if (errorCode == SslError.SSL_NOTYETVALID) {

				//-  the certificate is not yet valid.
				message += "\n인증서가 아직 유효하지 않습니다.";

			} else if (errorCode == SslError.SSL_DATE_INVALID) {

				//- the certificate date is invalid"
				message += "\n인증서의 날짜가 잘못되었습니다.";

			}

			message += "\n페이지를 열 수 없습니다.";

			handler.cancel();
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {

				dialog.dismiss();
			});
		};
	}

	/**
	 * Coupon data parsed from the "coupon" intent extra; supplies the start URL, goodsNo and
	 * goodsNm.
	 */
	private MypageInfo mMypageInfo = null;

	private WebView wvContent;
	private ProgressBar pbWebLoading;
	/**
	 * URL most recently started or finished in the WebView; after onCreate it holds the
	 * SSO-wrapped form of the coupon URL.
	 */
	private String currentWebUrl = "";
	/**
	 * Finished page URLs in load order, used as the back history; onPageFinished appends and
	 * removeOneUrlFromList removes from the end.
	 */
	private final ArrayList<String> listLoadedUrl = new ArrayList<String>();
	/**
	 * Coupon URL before SSO wrapping; the back callback compares against it to find the start
	 * page, and isServicePage uses its host.
	 */
	private String originalUrl;


	/**
	 * When the coupon has no view URL, a network error toast is shown and the activity backs out
	 * without setting a layout, so wvContent stays null. Otherwise the WebView is configured, the
	 * script bridge and clients are attached, and the SSO-wrapped URL is loaded.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate " + savedInstanceState);

		setAdBannerVisibility(false);

		mContext = this;

		Gson gson = SaybebeApplication.getGson();
		mMypageInfo = gson.fromJson(getIntent().getStringExtra("coupon"), MypageInfo.class);

		frontPopupNumber = getIntent().getStringExtra("fNumber");
		pushNumber = getIntent().getStringExtra("pNumber");
		adSonoContentsNumber = getIntent().getStringExtra("sNumber");

		ActionBar actionbar = getSupportActionBar();
		if(actionbar != null){
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowHomeEnabled(false);
		}
		setTitlebarTitle(R.string.coupon);

		boolean isfailed = mMypageInfo.couponViewUrl == null || mMypageInfo.couponViewUrl.isEmpty();

		if (isfailed) {

			showToastMessage(getResources().getString(R.string.network_error));

			onBackPressed();

		} else {

			// currentWebUrl must be set before the clients are attached, since
			// shouldOverrideUrlLoading compares each link against it.
			currentWebUrl = mMypageInfo.couponViewUrl;

			originalUrl = mMypageInfo.couponViewUrl;

			setContentView(R.layout.coupon_detail);

			pbWebLoading = findViewById(R.id.pb_web_loding);

			wvContent = findViewById(R.id.wv_coupon_detail);

			WebSettings mWebSettings = wvContent.getSettings();

			mWebSettings.setSupportMultipleWindows(true);
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setUseWideViewPort(true);
			mWebSettings.setLoadWithOverviewMode(true);
			mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebSettings.setBuiltInZoomControls(true); 
			mWebSettings.setDisplayZoomControls(false);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebSettings.setGeolocationEnabled(true);
			mWebSettings.setLoadsImagesAutomatically(true);
			// String.replace changes every "Android" in the default agent string, so a server can
			// tell requests from this app apart from a plain browser.
			mWebSettings.setUserAgentString(mWebSettings.getUserAgentString().replace("Android", "MobileApp Android"));
			// Page scripts reach the JavaScriptInterface methods through this registered name.
			wvContent.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");

			wvContent.setWebViewClient(new CommonWebViewClient());
			wvContent.setWebChromeClient(new CommenWebChromeClient());

			if( currentWebUrl.startsWith("http://") )
				mWebSettings.setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );

			Log.d(TAG, "couponDetailUrl111=>" + currentWebUrl);
			// The URL is rewritten by HttpUtils before loading, so currentWebUrl and the first
			// history entry can differ from originalUrl.
			currentWebUrl = HttpUtils.getSSOSaymallLink(this,  currentWebUrl);

			wvContent.loadUrl(currentWebUrl);

			// The back callback is only registered on this path, where wvContent exists.
			setOnBackPressedCallback();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home (up) button finishes the activity; every item, handled or not, returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home: {

				finish();
			}
			break;
		}
		
		return true;
	}

    /**
     * Drops the newest entry of listLoadedUrl; does nothing when the list is empty.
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
    
    /**
     * Back walks the WebView's own history list instead of the activity stack. With one entry or
     * none, or no WebView, the activity finishes.
     */
    @Override
    protected void setOnBackPressedCallback() {

    	onBackPressedCallback = new  OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

				if (wvContent != null) {

					if (listLoadedUrl.size() > 1) {

						final int index = listLoadedUrl.size() - 1;
						String historyUrl = listLoadedUrl.get(index);
						String previousUrl = listLoadedUrl.get(index - 1);

						String nextUrl;

						if (originalUrl.contains("https:")) {

							nextUrl = originalUrl.replace("https:", "http:");
						}
						else {

							nextUrl = originalUrl.replace("http:", "https:");
						}

						// Back on the start page closes the activity instead of loading the page
						// before it.
						if (originalUrl.equalsIgnoreCase(historyUrl) || nextUrl.equalsIgnoreCase(historyUrl)) {

							finish();

						} else {

							wvContent.loadUrl(previousUrl);

							if (previousUrl != null) {

								// Both the current and previous entries are removed because
								// loading previousUrl appends it again in onPageFinished. Example:
								// [A, B, C] becomes [A], and once B finishes the list is [A, B].
								for (int i = 0; i < 2; i++) {

									removeOneUrlFromList();
								}

								wvContent.loadUrl(previousUrl);

							} else {

								finish();
							}
						}

					} else {

						finish();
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
		super.onBackPressed();
	}
	
	/**
	 * A new intent with a "url" extra loads that URL in the existing WebView instead of starting
	 * another instance.
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		
		super.onNewIntent(intent);
		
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
	 * Routes a URL from the page only when coupon data exists and its goodsNo is not
	 * "is_total_count".
	 */
	private void moveCouponGoods(final String url) {

		if (mMypageInfo != null && !mMypageInfo.goodsNo.equals("is_total_count")) {

			moveToSelectedPage(Uri.parse(url));
		}

    }


	/**
	 * Opens the goods order screen only when the base class's moveToAuthenticateMobile check
	 * returns true. The order URL is appInitInfo.goodsUrl with goodsIdx appended with no
	 * separator.
	 */
	private void moveToCouponGoodsDetail(String goodsIdx) {

		if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

			Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
			getAppInitInfoFromPreferences();
			intent.putExtra("FullTitle", mMypageInfo.goodsNm);

			intent.putExtra("shopping_order_url",
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + goodsIdx);

			// While the application flag needToInitializePNumber is false, each non-empty tracking
			// number is forwarded. When it is true, all three are cleared and the flag is reset,
			// so the numbers are dropped and later calls forward nothing.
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

			moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
		}
	}


	/**
	 * 쿠폰상품 리스트 이동
	 */
	private void moveToCouponGoodsList(String couponCode, String couponName, int isTicket) {
		// isTicket equal to 1 becomes true in the "is_ticket" extra; every other value becomes
		// false.
		Intent intent = new Intent(CouponDetailActivity.this, MyPageCouponProductActivity.class);
		intent.putExtra("couponcd", couponCode);
		intent.putExtra("couponnm", couponName);
		intent.putExtra("is_ticket", isTicket == 1 ? true : false);
		startActivity(intent);
		overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
	}


	private void moveToSelectedPage(Uri modelUri) {

		String url = modelUri.toString();
		String isRental = modelUri.getQueryParameter("isRental");
		// Title, board name, category key and full log title all come from the URL's last path
		// segment through BoardNameUtil.
		String title = BoardNameUtil.boardTitle(this, modelUri.getLastPathSegment());
		String eventboardName = BoardNameUtil.boardName(this, modelUri.getLastPathSegment());
		String categorykey = BoardNameUtil.getCategoryKey(modelUri.getLastPathSegment());
		String fulltitle = BoardNameUtil.getFullTitleLog(modelUri.getLastPathSegment());

		Intent moveIntent = null;

		boolean isMultiInstance = false;
		boolean isShoppingPage 	= false;
		String boardName = null;

		getAppInitInfoFromPreferences();

		if (url.contains("saybebe://announce/")) { // Notice(공지사항) Board

			moveIntent = new Intent(Intent.ACTION_VIEW, modelUri, CouponDetailActivity.this, AnnounceListActivity.class);
		}  else if (url.contains("saybebe://mypage/child/") ) { // 마이세베 아기정보입력 페이지

			moveIntent = new Intent(Intent.ACTION_VIEW, modelUri, this, ChildListActivity.class);

		} else if(url.contains("saybebe://event") || url.contains("saybebe://bbs/event")){

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");
			// An id opens that event's detail screen; without one, the event list is opened in the
			// main activity through appData.
			if (index != null && ! index.isEmpty()) {

				moveIntent = new Intent(this, NewCEventDetailActivity.class)
						.setData(Uri.parse("saybebe://event/" + index))
						.putExtra("mainTitle", mainTitle);

			} else {

				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
				.setStatus("");

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = mainTitle;
				SaybebeApplication.appData.putString("title", mainTitle);
				SaybebeApplication.appData.putString("name", "community_event");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";

				moveIntent = new Intent(this, SaybebeMainActivity.class);
				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				SaybebeApplication.bGoEvent = true;
				SaybebeApplication.bFromCoupon = true;
				boardName = "community_event";
			}

		} else if(url.contains("saybebe://shopping_sebe") || url.contains("saybebe://bbs/shopping_sebe")){

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");

			// In each shopping branch, an id opens the order page for that goods number behind the
			// phone check; without one, the list page is built instead.
			if (index != null && ! index.isEmpty()) {

				if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

					moveIntent = new Intent(this, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
						moveIntent.putExtra("shopping_order_url",
								SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + index);
					}
					isShoppingPage = true;
				}

			} else {

				boolean createPage = false;

				// An empty flag string leaves createPage false, so the method returns without
				// navigating. "true" or "false" is passed to checkRegisterMCode, and "false"
				// always passes because only the true case can block.
				if ("".equals(SaybebeApplication.CB_SHOPPING_NEW)) {

				} else {

					// shopping_new
					createPage = checkRegisterMCode(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW));
				}

				if (!createPage) {

					return;
				}

				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("true")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("sebe_choice")
						.setDetailTabInfo(modelUri.getQueryParameter("tab"));

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "sebe_choice");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";

				moveIntent = new Intent(this, SaybebeMainActivity.class);
				// CLEAR_TOP with SINGLE_TOP lets an existing main activity receive the new list
				// setup instead of a second copy being stacked.
				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				SaybebeApplication.bGoEvent = true;
				SaybebeApplication.bFromCoupon = true;
				boardName = "sebe_choice";
			}
		} else if(url.contains("saybebe://shopping_moms") || url.contains("saybebe://bbs/shopping_moms")){

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");
			boolean createPage = false;

			if (index != null && ! index.isEmpty()) {

				if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

					moveIntent = new Intent(this, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
						moveIntent.putExtra("shopping_order_url",
								SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + index);
					}
					moveIntent.putExtra("tab", modelUri.getQueryParameter("tab"));
					isShoppingPage = true;
				}

			} else {

				if ("".equals(SaybebeApplication.CB_SHOPPING_BEST)) {

				} else {

					// shopping_best
					createPage = checkRegisterMCode(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST));
				}

				if (!createPage) {

					return;
				}

				ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("true")
						.setIsPeer("false")
						.setChildName("moms_choice")
						.setDetailTabInfo(modelUri.getQueryParameter("tab"));

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "moms_choice");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				// Unlike the other shopping lists, this branch sets the data type to "moms_choice"
				// instead of "event".
				SaybebeApplication.appDataType = "moms_choice";

				moveIntent = new Intent(this, SaybebeMainActivity.class);
				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				SaybebeApplication.bGoEvent = true;
				SaybebeApplication.bFromCoupon = true;
				boardName = "moms_choice";
			}
		} else if(url.contains("saybebe://shopping_all") || url.contains("saybebe://bbs/shopping_all") || url.contains("saybebe://all_goods") || url.contains("saybebe://bbs/all_goods")){

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");
			String categoryKey = modelUri.getQueryParameter("categoryKey");

			if (index != null && ! index.isEmpty()) {

				if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

					moveIntent = new Intent(this, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
						moveIntent.putExtra("shopping_order_url",
								SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + index);
					}
					moveIntent.putExtra("tab", modelUri.getQueryParameter("tab"));
					isShoppingPage = true;
				}

			} else {

				boolean createPage = false;

				if ("".equals(SaybebeApplication.CB_SHOPPING_ALL)) {

				} else {

					// shopping_all
					createPage = checkRegisterMCode(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL));
				}

				if (!createPage) {

					return;
				}

				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("all_goods")
						.setcategoryKey(categoryKey)
						.setDetailTabInfo(modelUri.getQueryParameter("tab"));

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "all_goods");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";

				moveIntent = new Intent(this, SaybebeMainActivity.class);
				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				SaybebeApplication.bGoEvent = true;
				SaybebeApplication.bFromCoupon = true;
				boardName = "all_goods";
			}

		} else if(url.contains("saybebe://shopping_peer") || url.contains("saybebe://bbs/shopping_peer")){

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");
			String categoryKey = modelUri.getQueryParameter("categoryKey");

			if (index != null && ! index.isEmpty()) {

				if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

					moveIntent = new Intent(this, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
						moveIntent.putExtra("shopping_order_url",
								SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + index);
					}
					moveIntent.putExtra("tab", modelUri.getQueryParameter("tab"));
					isShoppingPage = true;
				}

			} else {

				boolean createPage = false;

				if ("".equals(SaybebeApplication.CB_SHOPPING_PEER)) {

				} else {

					// shopping_peer
					createPage = checkRegisterMCode(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER));
				}

				if (!createPage) {

					return;
				}

				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("true")
						.setChildName("shopping_peer")
						.setcategoryKey(categoryKey)
						.setDetailTabInfo(modelUri.getQueryParameter("tab"));

				// Baby month data from the application is added to the peer query; a failure is
				// logged and the query is used without it.
				try {
					query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "shopping_peer");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";

				moveIntent = new Intent(this, SaybebeMainActivity.class);
				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				SaybebeApplication.bGoEvent = true;
				SaybebeApplication.bFromCoupon = true;
				boardName = "shopping_peer";
			}

		} else if (url.contains("/sono/") && url.contains("/child/") || !url.contains("/reply") && url.contains("/sono/")) { // 아이초음파 메인화면, 새로운 초음파 구매

			String[] paths = url.split("/");
			String childNumber = paths[4];

			boolean hasChildNumber 	= false;

			LoginResult result = LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

			try {
				if (childNumber != null && result != null && result.children != null && !result.children.isEmpty()) {

					for (Child child : result.children) {

						if (childNumber.equals(child.C_Num)) {

							hasChildNumber = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}

			// The main activity opens only when that number matches a child of the logged-in
			// account; otherwise moveIntent stays null and nothing starts.
			if (hasChildNumber) {

				moveIntent = new Intent(Intent.ACTION_VIEW, modelUri, CouponDetailActivity.this, SaybebeMainActivity.class);
				isMultiInstance = true;
				SaybebeApplication.bFromCoupon = true;
			}

		} else if (url.contains("/requestshare/")) { // 내 초음파 공동소유 신청 관리

			moveIntent = new Intent(Intent.ACTION_VIEW, modelUri, CouponDetailActivity.this, ShareManageActivity.class);

		} else if (url.contains("shopping_brand_day")) {

			String mainTitle = modelUri.getQueryParameter("title");
			String index = modelUri.getQueryParameter("id");
			SaybebeApplication.cEventId = index;

			BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query()
					.setChildName(modelUri.getLastPathSegment())
					.setSection("brandday")
					;

			SaybebeApplication.appData = null;
			SaybebeApplication.appData = new Bundle();
			SaybebeApplication.appDataTitle = mainTitle;
			SaybebeApplication.appData.putString("title", mainTitle);
			SaybebeApplication.appData.putString("name", "shopping_brand_day");
			SaybebeApplication.appData.putBundle("query", query.getBundle());
			SaybebeApplication.appDataType = "brandday";


			moveIntent = new Intent(this, SaybebeMainActivity.class);
			moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			SaybebeApplication.bGoEvent = true;
			SaybebeApplication.bFromCoupon = true;
			boardName = modelUri.getLastPathSegment();

		} else if (url.contains("shopping_mypage")) {

			LoginResult result = LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

			// With the my-page flag on, an account without an MCode gets a guide dialog whose
			// confirm button opens the child list, and no intent is built.
			if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && result != null && !result.existsMCode) {

				showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide),
						getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {

							switch (which) {

								case DialogInterface.BUTTON_POSITIVE: {

									dialog.dismiss();

									//가입완료 아기 리스트 화면으로 이동
									Intent intent = new Intent(this, ChildListActivity.class);
									startActivity(intent);
								}
								break;
								case DialogInterface.BUTTON_NEGATIVE: {

									dialog.dismiss();
								}
							}
						});

			} else {

				boardName = modelUri.getLastPathSegment();
				moveIntent = new Intent(this, MyPageMainActivity2.class);
				moveIntent.putExtra("tab", modelUri.getQueryParameter("tab"));
				isMultiInstance = true;
			}

		} else if (url.contains("my_rental") || url.contains("water_purifier") || url.contains("air_cleaner") || url.contains("bidet") || url.contains("mattress") || url.contains("rental_etc") || "Y".equals(isRental)) {

			String mainTitle = modelUri.getQueryParameter("title");
			String cookieName = modelUri.getLastPathSegment();
			String eventId = modelUri.getQueryParameter("id");

			// isRental "Y" builds a rental event query keyed by the id parameter. Otherwise the
			// last path segment names the rental board, and only that case sets cEventId and a
			// board name.
			if ("Y".equals(isRental)) {

				CRentalCursorAdapter.Query query = new CRentalCursorAdapter.Query()
						.setGroupName("rental_event")
						.setChildName(eventId)
						.setFullTitle(BoardNameUtil.boardTitle(mContext, "rental_event"));

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = mainTitle;
				SaybebeApplication.appData.putString("title", mainTitle);
				SaybebeApplication.appData.putString("name", eventId);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "rental";

			} else {

				CRentalCursorAdapter.Query query = new CRentalCursorAdapter.Query()
						.setChildName(cookieName);

				String fullTitle = BoardNameUtil.boardName(this, cookieName);
				if (fullTitle != null && !getResources().getString(R.string.board_name_community).equals(fullTitle)) {
					// A board name with a slash keeps the part after the first slash, for example
					// "A/B" gives "B"; the community board name is not used as a category.
					query.setCategoryName(fullTitle.contains("/") ? fullTitle.split("/")[1] : fullTitle);
				}

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = mainTitle;
				SaybebeApplication.appData.putString("title", mainTitle);
				SaybebeApplication.appData.putString("name", cookieName);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "rental";

				SaybebeApplication.cEventId = eventId;
				boardName = modelUri.getLastPathSegment();
			}

			moveIntent = new Intent(this, SaybebeMainActivity.class);
			moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			SaybebeApplication.bGoEvent = true;
			SaybebeApplication.bFromCoupon = true;

		} else if (url.contains("insurance_money")) {


			String mainTitle = modelUri.getQueryParameter("title");
			String index = modelUri.getQueryParameter("id");
			SaybebeApplication.cEventId = index;

			// The whole URL, not a path segment, is stored as the board name in appData.
			String cookieName = url;

			CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
					.setSection("insurance_money")
					.setFullTitle(mainTitle);

			SaybebeApplication.appData = null;
			SaybebeApplication.appData = new Bundle();
			SaybebeApplication.appDataTitle = mainTitle;
			SaybebeApplication.appData.putString("title", mainTitle);
			SaybebeApplication.appData.putString("name", cookieName);
			SaybebeApplication.appData.putBundle("query", query.getBundle());
			SaybebeApplication.appDataType = "insurance_money";

			moveIntent = new Intent(this, CInsuranceMainActivity.class);
			moveIntent.putExtra("title", mainTitle);
			moveIntent.putExtra("section", "insurance_money");


		} else if (url.contains("insurance_goods")) {

			String mainTitle = modelUri.getQueryParameter("title");
			String index = modelUri.getQueryParameter("id");
			SaybebeApplication.cEventId = index;

			String cookieName = url;

			CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
					.setSection("insurance_goods")
					.setFullTitle(mainTitle);

			SaybebeApplication.appData = null;
			SaybebeApplication.appData = new Bundle();
			SaybebeApplication.appDataTitle = mainTitle;
			SaybebeApplication.appData.putString("title", mainTitle);
			SaybebeApplication.appData.putString("name", cookieName);
			SaybebeApplication.appData.putBundle("query", query.getBundle());
			SaybebeApplication.appDataType = "insurance_goods";

			moveIntent = new Intent(this, CInsuranceMainActivity.class);
			moveIntent.putExtra("title", mainTitle);
			moveIntent.putExtra("section", "insurance_goods");

		} else if (url.contains("saybebe://mall_promotion") || url.contains("saybebe://bbs/mall_promotion")) {

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");
			String searchValue = modelUri.getQueryParameter("searchValue");
			String sortType = modelUri.getQueryParameter("sortType");
			int groupSelectPosition = -1;

			try {
				// A missing or non-numeric tab leaves groupSelectPosition at -1.
				groupSelectPosition = Integer.parseInt(modelUri.getQueryParameter("tab"));
			} catch (NumberFormatException e) {}

			if (index != null && ! index.isEmpty()) {

				if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {

					moveIntent = new Intent(this, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
						moveIntent.putExtra("shopping_order_url",
								SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + index);
					}
					moveIntent.putExtra("tab", modelUri.getQueryParameter("tab"));
					isShoppingPage = true;
				}

			} else {

				if (SaybebeApplication.CB_SHOPPING_PROMOTION == null || SaybebeApplication.CB_SHOPPING_PROMOTION.isEmpty()) {

					return;
				}

				// every entry matching the search value rebuilds the target page
				for (String translation : SaybebeApplication.CB_SHOPPING_PROMOTION) {

					// Each entry is "searchValue:flag"; the flag after the colon decides whether
					// checkRegisterMCode may block. When no entry matches, moveIntent stays null
					// and nothing starts.
					String[] attr = translation.split(":");

					if (attr[0].equals(searchValue)) {

						boolean isPepperMall = Boolean.parseBoolean(attr[1]);

						if (!checkRegisterMCode(isPepperMall)) {

							return;
						}

						MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
								.setChildName(modelUri.getLastPathSegment())
								.setSearchValue(searchValue)
								.setSortType(sortType)
								.setDetailTabInfo(modelUri.getQueryParameter("tab"))
								.setGroupSelectPosition(groupSelectPosition);

						SaybebeApplication.appData = null;
						SaybebeApplication.appData = new Bundle();
						SaybebeApplication.appDataTitle = title;
						SaybebeApplication.appData.putString("title", title);
						SaybebeApplication.appData.putString("name", modelUri.getLastPathSegment());
						SaybebeApplication.appData.putBundle("query", query.getBundle());
						SaybebeApplication.appDataType = "mall_promotion_";

						moveIntent = new Intent(this, SaybebeMainActivity.class);
						moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

						SaybebeApplication.bGoEvent = true;
						SaybebeApplication.bFromCoupon = true;
						boardName = modelUri.getLastPathSegment();
					}
				}
			}


		} else if ("link".equals(categorykey)) {

			String index = modelUri.getQueryParameter("id");
			String mainTitle = modelUri.getQueryParameter("title");

			// With no title in the URL, the board name from BoardNameUtil is used as the title.
			if ((mainTitle == null || mainTitle.isEmpty()) && eventboardName != null && ! eventboardName.isEmpty()) {

				mainTitle = eventboardName;
			}


			LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
					.setChildName(modelUri.getLastPathSegment())
					.setFullTitle(eventboardName)
					;

			if(!fulltitle.isEmpty()) {
				query = query.setFullTitleLog(fulltitle);
			}

			SaybebeApplication.appData = null;
			SaybebeApplication.appData = new Bundle();
			SaybebeApplication.appDataTitle = mainTitle;
			SaybebeApplication.appData.putString("title", mainTitle);
			SaybebeApplication.appData.putString("name", modelUri.getLastPathSegment());
			SaybebeApplication.appData.putBundle("query", query.getBundle());

			SaybebeApplication.cEventId = index;
			SaybebeApplication.appDataType = "link";

			moveIntent = new Intent(this, SaybebeMainActivity.class);
			moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			SaybebeApplication.bGoEvent = true;
			SaybebeApplication.bFromCoupon = true;
			boardName = modelUri.getLastPathSegment();

		} else if(url.contains("saybebe://bbs") || url.contains("saybebe:///bbs")){
			
			if (url.contains("/reply/")) {
				url = url.replace("/reply/", "/");
			} 
			
			Uri bbsUri = Uri.parse(url);
			
			moveIntent = new Intent(Intent.ACTION_VIEW, bbsUri, CouponDetailActivity.this, SaybebeMainActivity.class);
			
			SaybebeApplication.bFromCoupon = true;
		} else {
			
			
			
			// Any other URL becomes a VIEW intent limited to this app's package, so only this
			// app's screens can receive it.
			moveIntent = new Intent(Intent.ACTION_VIEW, modelUri);
			moveIntent.setPackage(getPackageName());															
		}
		
		
		try {

			// Branches that set isMultiInstance reuse an existing instance of the target by
			// clearing the activities above it.
			if (isMultiInstance) {

				moveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			if (isShoppingPage) {

				moveToShoppingDetailPage(moveIntent, Const.MY_SHOPING_TAB_ORDER, true);
			} else if (moveIntent != null) {

				// When a board name was set, the intent starts only if the application says that
				// board is shown.
				if (boardName != null && !SaybebeApplication.getSaybebeApplicationContext().isShowBoard(boardName)) {

					return;
				}

				startActivity(moveIntent);
			}

		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

	}

	private boolean isServicePage(String url) {

		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return false;
		}
		if (SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(url)) {
			return true;
		}
		String host = Uri.parse(url).getHost();
		String originalHost = originalUrl == null ? null : Uri.parse(originalUrl).getHost();
		return host != null && host.equalsIgnoreCase(originalHost);
	}

	/**
	 * Returns false only when there is a login result, its mlevel is above M_LEVEL3_ADMIN,
	 * isPepperMall is true and the account has no MCode. In that case appData and cEventId are
	 * cleared so no half-built list state remains, and a guide dialog offers the child list. Every
	 * other case, including no login result, returns true.
	 */
	private boolean checkRegisterMCode(boolean isPepperMall) {

		boolean createPage = true;

		LoginResult result = LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

		if (result != null) {

			if (result.mlevel > Const.M_LEVEL3_ADMIN && isPepperMall) {

				if (!result.existsMCode) {

					createPage = false;

					SaybebeApplication.appData = null;
					SaybebeApplication.cEventId = null;

					showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide),
							getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {

						dialog.dismiss();

						if (which == DialogInterface.BUTTON_POSITIVE) {

							Intent intent;
							intent = new Intent(this, ChildListActivity.class);
							startActivity(intent);
						}
					});
				}

			}
		}

		return createPage;
	}

	/**
	 * Handles tel, sms, mailto and web links outside the WebView. A scheme with nothing after it,
	 * such as "tel:" or "tel: ", does nothing, and other schemes are ignored.
	 */
	private void moveToLinkUrl(String target) {

		if (target != null && ! target.isEmpty()) {

			if (target.startsWith("tel:") && !target.replace("tel:", "").trim().isEmpty()) {

				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(target)));

			} else if (target.startsWith("sms:") && !target.replace("sms:", "").trim().isEmpty()) {

				// SMS opens only when the device supports it; otherwise a toast explains that it
				// cannot.
				if (PhoneNumber.aviliableSMS(getApplicationContext())) {

					startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(target)));

				} else {

					showToastMessage(R.string.alert_sms_service_not_use_device);
				}

			} else if (target.startsWith("mailto:") && !target.replace("mailto:", "").trim().isEmpty()) {

				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(target)));

			} else if (target.startsWith("http://") && !target.replace("http://", "").trim().isEmpty()
					|| target.startsWith("https://") && !target.replace("https://", "").trim().isEmpty()) {

				try {

					// Web links are handed to the application's implicit-activity helper, and any
					// failure there is only logged.
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(target), null);

				} catch (Exception e) {

					Log.printStackTraceByException(e);
				}
			}
		}
	}

	/**
	 * Screen name used when logging events for this activity.
	 */
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_community_85);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
    }
}
