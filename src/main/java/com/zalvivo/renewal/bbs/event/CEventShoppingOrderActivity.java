/*
 * Shows a shopping, cart or order web page in a WebView and connects it to the app through a
 * JavaScript bridge, payment-app hand-off, photo attach and a back button driven by its own URL
 * history. onCreate reads the intent extras, starts mobile authentication, and sets up two
 * WebViews: the main page and a slide-up panel that receives window.open targets. A background
 * task fetches an SSO link before loadWebView loads it. CommonWebViewClient sends non-web schemes
 * to other apps or to install dialogs, and onPageFinished appends each finished URL to
 * loadedUrlList, which the back callback reads to step back one or more entries. Attribution ids
 * from the intent are held until an order-end page, where saveAllLog sends at most one log and
 * clears them.
 */
package com.zalvivo.renewal.bbs.event;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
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
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.GetSSOSaymallLinkTask;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.image.crop.Util;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A single screen instance owns both WebViews, the history list and the attribution ids. Page
 * JavaScript, the WebView clients and the activity callbacks all read and write the same fields.
 */
public class CEventShoppingOrderActivity extends BaseActivity {
	private static final String TAG = "CEventShoppingOrderActivity";

	/**
	 * Ids for the legacy managed-dialog mechanism. onCreateDialog builds dialogs for ids 0, 2 and
	 * 3 and hands any other id to the superclass.
	 */
	private static final int DIALOG_PROGRESS_WEBVIEW = 0;
	private static final int DIALOG_PROGRESS_MESSAGE = 1;
	
	/**
	 * App-side history of finished main-page URLs, newest last. onPageFinished appends to it,
	 * skipping a URL equal (ignoring case) to the newest entry and skipping the login page.
	 * removeOneUrlFromList pops entries, and the back callback compares the newest two entries to
	 * decide how far to go back.
	 */
	private List<String> loadedUrlList;
	private static final int DIALOG_ISP = 2;
	private static final int DIALOG_CARDAPP = 3;
	private static final int DIALOG_SHARE_POPUP = 999;
	/**
	 * Request code for the chooser started by imageChooser.
	 */
	private static final int INPUT_FILE_REQUEST_CODE = 1;
	private static final String TYPE_IMAGE = "image/*";
	/**
	 * Card-app key set just before showDialog(DIALOG_CARDAPP) and read when onCreateDialog builds
	 * that dialog. It is static, so it is shared by every instance of this screen.
	 */
	private static String DIALOG_CARDNM = "";
	/**
	 * Request codes for the gallery and camera pickers. onActivityResult branches on them, and
	 * onRequestPermissionsResult passes them again when it retries after a permission prompt.
	 */
	private final int INTENT_KITKET_CALL_GALLERY = 4001;
	private final int INTENT_KITKET_CALL_CAMERA = 5001;
	
	private Context mContext;
	
	private WebView wvContent;
	private ProgressBar pbWebLoading;
	
	private RelativeLayout rlOptionView;
	private WebView wvOptionDetail;
	
	/**
	 * Handles clicks in the two-item picker built by open. Index 0 is the camera and index 1 is
	 * the gallery, which matches the order of the items array there.
	 */
	private DialogInterface.OnClickListener mDialogCallbackListener;
	
	/**
	 * Attribution ids. Their positions in the saveAllLog call make aNumber the ad id, bNumber and
	 * bBoardKey the banner event, fNumber the front popup, pNumber the push and sNumber the last
	 * log kind. All of them are cleared after one order-end log.
	 */
	private String bBoardKey;
	private String fNumber;
	private String pNumber;
	private String sNumber;
	private String bNumber;
	private String aNumber;
	private String goodsNm;
	
	private CEvent mCEvent = null;
	/**
	 * Options menu kept from onCreateOptionsMenu. It stays null until the menu is first built,
	 * which is why the page callbacks check it before toggling the cart item.
	 */
	private Menu menuCart = null;
	
	/**
	 * Share data stored by shoppingShare and read back when the share popup returns RESULT_OK in
	 * onActivityResult.
	 */
	private String shareShortUrl;
	private String shareGoodsNm;
	private String shareImgUrl;
	private String shareGoodsNo;
	private String shareBoardKey = "all_goods";
	
	/**
	 * When true, delivery URLs are opened outside the app instead of in the WebView.
	 */
	private boolean isExternalFlag = false;
	private boolean isOrder = false, isCart = false;
	/**
	 * Set to true just before an app-triggered goBack or goBackOrForward, so that onPageFinished
	 * can tell a back step from a new page. onPageFinished resets it at the end of every main-page
	 * load.
	 */
	private boolean webGoBack = false;
	
	/**
	 * URL of the main page as last seen by loadWebView, onPageStarted or onPageFinished.
	 * shouldOverrideUrlLoading compares new URLs against it, and the cart menu logic checks it.
	 */
	private String currentWebUrl = "";
	
	/**
	 * Three-state back mode. It stays NONE until the page calls WebViewInit. USE lets the up
	 * button go through the history-aware back callback. NOT_USE makes the back callback finish
	 * immediately.
	 */
	private int useHistoryBack = Const.SHOPPING_HISTORY_BACK_STATE_NONE;
	private boolean needRefreshPrevScreen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "onCreate " + savedInstanceState);
		
		// webBack 사용 플래그 초기화
		useHistoryBack = Const.SHOPPING_HISTORY_BACK_STATE_NONE;
		// Reset on each creation, so that a refresh request from an earlier page cannot reach this
		// screen's result.
		needRefreshPrevScreen = false;
		
		// O2O 로그 전달시 이전 번호에 대한 중복 저장방지 처리 : 초기화 처리
		SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		
		loadedUrlList = new ArrayList<String>();
		
		mContext = this;
		
		// The board key is used only as the last argument of the SNS share, and "all_goods" is its
		// fallback.
		this.shareBoardKey = getIntent().getStringExtra("boardKey");
		if (this.shareBoardKey == null) this.shareBoardKey = "all_goods";
		
		fNumber = getIntent().getStringExtra("fNumber");
		pNumber = getIntent().getStringExtra("pNumber");
		sNumber = getIntent().getStringExtra("sNumber");
		
		String mainTitle = getIntent().getStringExtra("mainTitle");
		
		this.isCart = getIntent().getBooleanExtra("basket", false);
		
		if (mainTitle == null) {
			setTitle(getResources().getString(R.string.shopping));
		} else {
			setTitle(mainTitle);
		}
		
		// Gson returns null for a null JSON string, so mCEvent is null whenever the "cevent" extra
		// is absent. Every later use checks for that.
		mCEvent = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("cevent"), CEvent.class);

		String shoppingOrderUrl = getIntent().getStringExtra("shopping_order_url");
		
		this.goodsNm = getIntent().getStringExtra("FullTitle");
		
		String logText = getIntent().getStringExtra("log_text");
		
		// Without a URL there is nothing to load. The screen shows a toast, leaves through the
		// back path and returns before setContentView, so none of the view setup below runs.
		if (shoppingOrderUrl == null || shoppingOrderUrl.isEmpty()) //shoppingOrderUrl null check
		{
			showToastMessage(getResources().getString(R.string.network_error));
			onBackPressed();
			return;
		}

		SaybebeApplication.strIntentCallActivity = "CEventShoppingOrderActivity";
		
		String message = getString(R.string.agree_term_required_6);
		// The callback sets the identity and mobile-verified flags on the stored login result,
		// plus name, mobile and domestic status. It sets the address flag only when the returned
		// postal code is non-empty, then saves the result under the same uid. A failed check, or
		// one without a form, closes the screen with no result. The setup below continues after
		// this call returns, whichever way the callback goes.
		moveToAuthenticateMobile(true, true, true, message, (result, agree, verificationForm) -> {
			if(result && verificationForm != null){
				String uid = SaybebeAccountManager.getCurrentUid(CEventShoppingOrderActivity.this);
				SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(CEventShoppingOrderActivity.this, uid);
				if(loginResult != null){
					if (verificationForm.address != null && verificationForm.address.postalCode != null && !verificationForm.address.postalCode.isEmpty()) {
						loginResult.inputAddressFlag = true;//주소 입력했다고 판단
					}
					loginResult.identityVerified = true;
					loginResult.mobileVerified = true;
					loginResult.mobile = verificationForm.mobile;
					loginResult.name = verificationForm.name;
					loginResult.domestic = verificationForm.isDomestic;
					SaybebeAccountManager.LoginResult.storeLoginResult(CEventShoppingOrderActivity.this, loginResult.uid, loginResult);
				}
			}else{
				finishActivity(false, false);
			}
		});

		// A banner event provides the banner id and board key that are logged when an order
		// completes.
		if (mCEvent != null && mCEvent.isBanner) {
			this.bNumber = mCEvent.id;
			this.bBoardKey = mCEvent.displayBoardKey;
		}
		
		// 광고 검색 바로가기 일 경우 LOG_TEXT 처리
		if (logText != null && !logText.isEmpty()) {
			Uri resultUri = Uri.parse(shoppingOrderUrl);
			Uri.Builder addParameterUrl = resultUri.buildUpon();
			addParameterUrl.appendQueryParameter("boardnm", logText);
			shoppingOrderUrl = addParameterUrl.build().toString();
		}
		
		// 광고 베너 일 경우(이벤트,광고)
		if (SaybebeApplication.isAdBannerDetialFlag) {
			// The app-wide ad flag is read once and cleared, so only this screen treats a
			// non-banner event id as the ad number aNumber.
			if (mCEvent != null && !mCEvent.isBanner) {
				this.aNumber = mCEvent.id;
			}
			
			SaybebeApplication.isAdBannerDetialFlag = false;
		}
		
		// 쇼핑 카테고리에서 탭 선택시 이동
		String selectMallTabId = getIntent().getStringExtra("tab");
		if (selectMallTabId != null && !selectMallTabId.isEmpty()) {
			// The tab id is added as a URL fragment, for example ".../mall" with tab "t2" becomes
			// ".../mall#t2".
			shoppingOrderUrl = shoppingOrderUrl + "#" + selectMallTabId;
		}
		
		this.isExternalFlag = getIntent().getBooleanExtra("external_url_flag", false);
		this.isOrder = getIntent().getBooleanExtra("is_order", false);
		
		// The layout is set only after the URL check above, so the early-exit path never inflates
		// views.
		setContentView(R.layout.cevent_shopping_order);
		
		pbWebLoading = findViewById(R.id.pb_web_loding);
		
		// 0 : 카메라, 1 : 갤러리
		mDialogCallbackListener = (dialogInterface, which) -> {
			if(which == 0) {
				callCamera(INTENT_KITKET_CALL_CAMERA);
			}else if(which == 1) {
				callGallery(INTENT_KITKET_CALL_GALLERY);
			}
		};
		
		wvContent = findViewById(R.id.wv_shopping_order_contents);
		
		WebSettings wsSetting = wvContent.getSettings();
		
		// With multiple windows supported, window.open calls reach
		// CommenWebChromeClient.onCreateWindow, which shows the target in the slide-up panel
		// instead of a new window.
		wsSetting.setSupportMultipleWindows(true);
		
		wsSetting.setJavaScriptEnabled(true);
		wsSetting.setUseWideViewPort(true); //wide viewport 설정
		wsSetting.setLoadWithOverviewMode(true); //컨텐츠가 웹뷰보다 클 경우 스크린 크기에 맞게 조정
		wsSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //적용할 렌더링 형태를 지정
		wsSetting.setJavaScriptCanOpenWindowsAutomatically(true); // JavaScript에서 Window를 여는 것을 허용 (JavaScript의 Window.open 허용)
		wsSetting.setBuiltInZoomControls(true); //줌기능 사용
		wsSetting.setDisplayZoomControls(false); // 화면에 줌 컨트롤 표시하지 않음
		wsSetting.setSupportZoom(true); //줌 사용
		wsSetting.setDomStorageEnabled(true); //javascript storage api
		wsSetting.setGeolocationEnabled(true); //위치인식 사용
		wsSetting.setLoadsImagesAutomatically(true); // 이미지 자동 로드
		wsSetting.setAllowFileAccessFromFileURLs(false);
		wsSetting.setAllowUniversalAccessFromFileURLs(false);
		
		// Every "Android" token in the default user agent becomes "MobileApp Android", for example
		// "Linux; Android 14" becomes "Linux; MobileApp Android 14". This marks requests as coming
		// from the app.
		wsSetting.setUserAgentString( wsSetting.getUserAgentString().replace("Android", "MobileApp Android"));
		
		// Exposes the @JavascriptInterface methods of JavaScriptInterface to page scripts under
		// the global name "SaybebeApp".
		wvContent.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");
		wvContent.setWebViewClient(new CommonWebViewClient());
		wvContent.setWebChromeClient(new CommenWebChromeClient());
		
		// Mixed content is allowed only when the starting URL is plain http. Later http
		// navigations turn it on in shouldOverrideUrlLoading.
		if (shoppingOrderUrl.startsWith("http://")) {
			if (android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
				wsSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
		}
		
		rlOptionView = findViewById(R.id.rl_option_view);
		rlOptionView.setVisibility(View.GONE);
		
		ImageView ivOptionViewCloseBtn = findViewById(R.id.iv_close_option);
		// Closing the panel also hides the shared progress bar, which the panel's own client may
		// have left visible during a load.
		ivOptionViewCloseBtn.setOnClickListener(v -> {
			pbWebLoading.setVisibility(View.GONE);
			optionLinkViewShow(false);
		});
		
		wvOptionDetail = findViewById(R.id.wv_option_detail);
		// Outline clipping keeps the panel and its WebView inside the rounded background. Any
		// exception is logged and the panel is still usable.
		try {
			rlOptionView.setClipToOutline(true);
			wvOptionDetail.setClipToOutline(true);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
		
		WebSettings optionSetting = wvOptionDetail.getSettings();
		optionSetting.setUseWideViewPort(true); //wide viewport 설정
		optionSetting.setLoadWithOverviewMode(true); //컨텐츠가 웹뷰보다 클 경우 스크린 크기에 맞게 조정
		optionSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //적용할 렌더링 형태를 지정
		optionSetting.setJavaScriptCanOpenWindowsAutomatically(true); // JavaScript에서 Window를 여는 것을 허용 (JavaScript의 Window.open 허용)
		optionSetting.setBuiltInZoomControls(true); //줌기능 사용
		optionSetting.setDisplayZoomControls(false); // 화면에 줌 컨트롤 표시하지 않음
		optionSetting.setSupportZoom(true); //줌 사용
		optionSetting.setDomStorageEnabled(true); //javascript storage api
		optionSetting.setGeolocationEnabled(true); //위치인식 사용
		optionSetting.setLoadsImagesAutomatically(true); // 이미지 자동 로드
		optionSetting.setAllowFileAccessFromFileURLs(false);
		optionSetting.setAllowUniversalAccessFromFileURLs(false);
		
		optionSetting.setUserAgentString( wsSetting.getUserAgentString().replace("Android", "MobileApp Android"));
		
		// The panel has its own client, so its navigation stays inside the panel and does not
		// touch loadedUrlList. It shares the chrome client, so its dialogs and window.open calls
		// behave like the main page's.
		wvOptionDetail.setWebViewClient(new OptionCommonWebViewClient());
		wvOptionDetail.setWebChromeClient(new CommenWebChromeClient());
		
		wvOptionDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wvOptionDetail.setScrollbarFadingEnabled(false);
		
		Uri resultUri = Uri.parse(shoppingOrderUrl);
		
		// Checks whether the URL already has a query, which decides below whether the timestamp is
		// joined with '&' or '?'.
		Set<String> paramKeySet = resultUri.getQueryParameterNames();
		boolean hasParameter = false;
		if (paramKeySet != null && !paramKeySet.isEmpty()) {
			hasParameter = true;
		}
		
		boolean isCartFlag = SaybebeApplication.getSaybebeApplicationContext().checkUrlCart(shoppingOrderUrl);
		if (isCartFlag) {
			if (hasParameter) {
				shoppingOrderUrl = shoppingOrderUrl + "&timemills=" + System.currentTimeMillis();
			} else {
				shoppingOrderUrl = shoppingOrderUrl + "?timemills=" + System.currentTimeMillis();
			}
			
			resultUri = Uri.parse(shoppingOrderUrl);
		}
		// Cookie settings are applied before the first load so the SSO session reaches the page.
		SaybebeApplication.getSaybebeApplicationContext().setCookieAllow(wvContent);
		
		// 웹뷰 로딩 전에 SSO 링크 받아오는 작업 수행
		new GetSSOSaymallLinkTask(this, resultUri, shoppingOrderUrl, isCart, isOrder, result -> {
			loadWebView(result);
		}).start();
		
		// Registered last, after the option panel and WebViews it reads have been assigned.
		setOnBackPressedCallback();
	}
	
	/**
	 * Records the URL right away on the calling thread, then loads it on the UI thread.
	 * runOnUiThread runs the load inline when it is called from the UI thread.
	 */
	private void loadWebView(String resultUrl) {
		this.currentWebUrl = resultUrl;
		
		runOnUiThread(() -> {
			wvContent.loadUrl(resultUrl);
		});
	}
	
	/**
	 * Shows the panel only when it is GONE and hides it only when it is VISIBLE, so repeated calls
	 * do nothing. While the panel is shown, a touch listener on the main WebView consumes every
	 * touch so the page underneath cannot be used. Hiding removes that listener, starts the
	 * slide-down animation and then sets the panel to GONE.
	 */
	private void optionLinkViewShow(boolean isShow) {
		if ( isShow && rlOptionView.getVisibility() == View.GONE ) {
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up2);
			
			rlOptionView.setVisibility(View.VISIBLE);
			rlOptionView.startAnimation(anim);
			
			wvContent.setOnTouchListener((v, event) -> {
				return true; // 무시
			});
		}
		
		if ( !isShow && rlOptionView.getVisibility() == View.VISIBLE ) {
			wvContent.setOnTouchListener(null);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
			rlOptionView.startAnimation(anim);
			rlOptionView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.renewal_bbs_fragment, menu);
        
        menu.findItem(R.id.menu_total_search).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_write).setVisible(false);
        menu.findItem(R.id.menu_shopping_peer).setVisible(false);
        menu.findItem(R.id.menu_brandday_list).setVisible(false);
        menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        menu.findItem(R.id.menu_shopping_search).setVisible(false);
        menu.findItem(R.id.menu_my_page).setVisible(false);
        menu.findItem(R.id.menu_search_rental).setVisible(false);
        menu.findItem(R.id.menu_my_page_rental).setVisible(false);
        menu.findItem(R.id.menu_search_link).setVisible(false);
        
		MenuItem myCart = menu.findItem(R.id.menu_my_cart);
		myCart.setVisible(false);
        
		// Called before appInitInfo is read, here and in the page callbacks, so the cart flag is
		// checked on current data.
		getAppInitInfoFromPreferences();
		
		if( SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
			&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
			
			if (this.isCart || this.isOrder) {
				// 장바구니/결제 화면일경우(단 상품 상세화면은 제외)
				if (SaybebeApplication.getSaybebeApplicationContext().checkUrlGoodsDetailView(this.currentWebUrl)) {
					CountDrawable.setCount( myCart, this);
					myCart.setVisible(true);
				} else {
					myCart.setVisible(false);
				}
			} else {
				CountDrawable.setCount( myCart, this);
				myCart.setVisible(true);
			}
		} else {
			myCart.setVisible(false);
		}
		
		menuCart = menu;
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
            if (useHistoryBack == Const.SHOPPING_HISTORY_BACK_STATE_USE) { //자바스크립트에서 플래그 전달받은경우에만
                onBackPressed();
            } else {
                finishActivity(false, false);
            }
        } else if (itemId == R.id.menu_my_cart) {
        	optionLinkViewShow(false);
        	
        	getAppInitInfoFromPreferences();
			wvContent.loadUrl(SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
        }
		
		return true;
	}
	
	@Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An open panel takes the back press first, and nothing else happens on that
                // press.
                if (rlOptionView.getVisibility() == View.VISIBLE) { //옵션뷰 표시된경우, 사라지도록~~
                    optionLinkViewShow(false);
                    return;
                }

                // NONE mode falls through to the history logic below. Only NOT_USE, set by the
                // page through WebViewInit, skips it.
                if (useHistoryBack == Const.SHOPPING_HISTORY_BACK_STATE_NOT_USE) {
                    finishActivity(false, false);
                    return;
                }

                // 웹뷰의 히스토리를 확인해서 처리 해야함
                if (wvContent == null) {
                    finishActivity(false, false);
                    return;
                }

                String curWebUrl = wvContent.getUrl();

                // Debug dump of the app history. It has no effect on navigation.
                if (loadedUrlList != null
                        && !loadedUrlList.isEmpty()) {
                    Log.d(TAG, "==========onBackPressed===========");
                    int index = 0;
                    for (String eachUrl : loadedUrlList) {
                        Log.d(TAG, "loadedUrlList[" + index + "]=>" + eachUrl);
                        index++;
                    }
                    Log.d(TAG, "curWebUrl=>" + curWebUrl);
                    Log.d(TAG, "==========onBackPressed===========");
                }

                // The second-newest entry is the page before the current one, because
                // onPageFinished appends the current page last. It stays null when the list has
                // fewer than two entries.
                String prevWebUrl = null;
                if (loadedUrlList != null
                        && loadedUrlList.size() > 1) {
                    prevWebUrl = loadedUrlList.get(loadedUrlList.size() - 2);
                }

                // With no current URL, the callback goes back one step when the list has more than
                // one entry and the WebView can go back. A one-entry list finishes the screen.
                if (curWebUrl == null || curWebUrl.isEmpty()) {
                    if (loadedUrlList != null
                            && loadedUrlList.size() > 1) {
                        if (wvContent.canGoBack()) {
                            webGoBack = true;
                            wvContent.goBack();
                            removeOneUrlFromList();
                        }
                    } else {
                        finishActivity(false, false);
                    }
                    return;
                }

                // When the previous page is a goods-detail, cart or order-detail page and the
                // WebView can go back, the callback steps back here. If the WebView cannot go
                // back, it falls through to the cart and finish checks further down.
                if (prevWebUrl != null && !prevWebUrl.isEmpty()) {
                    if (SaybebeApplication.getSaybebeApplicationContext().checkUrlGoodsDetailOrCartOrOrderDetail(prevWebUrl)) {
                        if (wvContent.canGoBack()) {
                            // A cart on top of a page other than the cart skips two steps. A cart
                            // on top of another cart skips two only when the list holds more than
                            // two entries, otherwise it finishes. For example, a list of [detail,
                            // cart, cart] on a cart page calls goBackOrForward(-2) and shrinks the
                            // list to [detail].
                            if (SaybebeApplication.getSaybebeApplicationContext().checkUrlCart(curWebUrl)) { //현재페이지가 장바구니일경우
                                // 이전 페이지도 장바구니인지 확인
                                if (SaybebeApplication.getSaybebeApplicationContext().checkUrlCart(prevWebUrl)) {
                                    if (loadedUrlList.size() > 2) {
                                        webGoBack = true;
                                        wvContent.goBackOrForward(-2);
                                        removeOneUrlFromList();
                                        removeOneUrlFromList();
                                    } else {
                                        finishActivity(false, false);
                                    }
                                } else {
                                    webGoBack = true;
                                    wvContent.goBackOrForward(-2);
                                    removeOneUrlFromList();
                                    removeOneUrlFromList();
                                }
                            } else {
                                webGoBack = true;
                                wvContent.goBack();
                                removeOneUrlFromList();
                            }
                            return;
                        }
                    } else if (SaybebeApplication.getSaybebeApplicationContext().checkUrlOrder(prevWebUrl)) {
                        // Order on top of order: the WebView goes back one step, but two entries
                        // are popped from the app list.
                        if (SaybebeApplication.getSaybebeApplicationContext().checkUrlOrder(curWebUrl)) {
                            webGoBack = true;
                            wvContent.goBack();
                            removeOneUrlFromList();
                            removeOneUrlFromList();
                            return;
                        }
                    } else if ((curWebUrl.startsWith("https://") && curWebUrl.replace("https://", "http://").equalsIgnoreCase(prevWebUrl))
                            || (!curWebUrl.startsWith("https://") && curWebUrl.replace("http://", "https://").equalsIgnoreCase(prevWebUrl))) {
                        if (loadedUrlList.size() > 2) {
                            webGoBack = true;
                            wvContent.goBackOrForward(-2);
                            removeOneUrlFromList();
                            removeOneUrlFromList();
                        } else {
                            finishActivity(false, false);
                        }
                        return;
                    }
                }

                // A cart page that did not match above steps back once when the list has more than
                // one entry and the WebView can go back, and finishes otherwise.
                if (SaybebeApplication.getSaybebeApplicationContext().checkUrlCart(curWebUrl)) {
                    if (loadedUrlList != null
                            && loadedUrlList.size() > 1) {
                        if (wvContent.canGoBack()) {
                            webGoBack = true;
                            wvContent.goBack();
                            removeOneUrlFromList();
                        }
                    } else {
                        finishActivity(false, false);
                    }
                } else if (SaybebeApplication.getSaybebeApplicationContext().checkUrlFinishShoppingOrderActivity(curWebUrl)) {
                    finishActivity(false, false);
                } else {
                    if (loadedUrlList != null
                            && loadedUrlList.size() > 1) {
                        // Counts entries from the newest backwards, including the first
                        // goods-detail or order URL found. For example, [detail, A, B] gives
                        // historyCount 3, so the WebView moves -3 and three entries are popped,
                        // which empties the list. With no match the count equals the list size.
                        int totalLoadedUrlSize = loadedUrlList.size();

                        // 상품 상세 또는 주문 페이지까지 되돌아갈 히스토리 수
                        int historyCount = 0;

                        for (int i = totalLoadedUrlSize; i > 0; i--) {
                            String loadedUrl = loadedUrlList.get(i - 1);

                            historyCount++;

                            if (SaybebeApplication.getSaybebeApplicationContext().checkUrlGoodsDetailView(loadedUrl)
                                    || SaybebeApplication.getSaybebeApplicationContext().checkUrlOrder(loadedUrl)) {
                                break;
                            }
                        }

                        wvContent.goBackOrForward(historyCount * -1);
                        webGoBack = true;

                        for (int i = 0; i < historyCount; i++) {
                            removeOneUrlFromList();
                        }
                    } else {
                        finishActivity(false, false);
                    }
                }
            }
        };

        // addOnBackPressCallback is inherited from the base activity and registers the callback
        // with this activity.
        addOnBackPressCallback(this, onBackPressedCallback);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Pops the newest entry. It does nothing on an empty or null list, so callers may request more
	 * removals than there are entries.
	 */
	private void removeOneUrlFromList() {
		if (loadedUrlList == null
				|| loadedUrlList.isEmpty()) {
			return;
		}
		
		try {
			loadedUrlList.remove(loadedUrlList.size() - 1);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String callUrl = intent.getStringExtra("url");
		
		if (callUrl != null) {
			wvContent.loadUrl(callUrl);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(TAG, "onResume");
		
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
	 * Offers the first two entries of the select_picture array, so that array must hold at least
	 * two items. The listener maps index 0 to the camera and index 1 to the gallery. The dialog is
	 * not shown while the activity is finishing.
	 */
	private void open(String type, String name, final Context context ) {
		String[] arPic = context.getResources().getStringArray(R.array.select_picture);
		
		String[] items = new String[] { arPic[0],arPic[1] };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, mDialogCallbackListener);
		AlertDialog alertDlg = builder.create();
		if (!isFinishing()) {
		    alertDlg.show();
		}
		
	}
	
	/**
	 * Bridge methods are called from page JavaScript on a WebView background thread. The fields
	 * they set, such as useHistoryBack, needRefreshPrevScreen and the share data, are read later
	 * on the UI thread.
	 */
	public class JavaScriptInterface {
		Context mContext;
		PreferencesManager mPreferencesManager;
		
		public JavaScriptInterface(Context context) {
			mContext = context;
			mPreferencesManager = new PreferencesManager(mContext);
		}
		
		@JavascriptInterface
		public void moveBack() { //자바스크립트에서 사용
			// Passes isJsMethod as true, so finishActivity attaches no refresh result even if the
			// page asked for one.
			finishActivity(true, false);
		}
		
		@JavascriptInterface
		public void moveOrder() {
			// Closes the screen with RESULT_OK and "needMoveOrder" set, so the previous screen can
			// go to the order page.
			finishActivity(true, true);
		}
		
		@JavascriptInterface
		public void addfile(String type, String name) {
			open(type, name, CEventShoppingOrderActivity.this );
		}
		
		@JavascriptInterface
		public void setCartCnt(String cartCnt) {
			// Stores the count under "CNT_CART", then broadcasts ACTION_CHANGE_CART so cart badges
			// elsewhere can update. A non-numeric string makes Integer.parseInt throw before the
			// broadcast is sent.
			mPreferencesManager.put("CNT_CART", Integer.parseInt(cartCnt));
			
			Intent intent = new Intent();
			intent.setAction(SaybebeAccountManager.ACTION_CHANGE_CART);
			mContext.sendBroadcast(intent);
		}
		
		@JavascriptInterface
		public void shoppingShare(String goodsNo, String goodsName, String shortUrl, String imgUrl){
			// 퍼머링크
			CEventShoppingOrderActivity.this.shareShortUrl = shortUrl;
			
			// 상품명
			CEventShoppingOrderActivity.this.shareGoodsNm = goodsName;
			
			// 상품 이미지 
			CEventShoppingOrderActivity.this.shareImgUrl = imgUrl;
			
			// 상품번호
			CEventShoppingOrderActivity.this.shareGoodsNo = goodsNo;

			// Only the short URL goes to the popup. The other share values wait in the fields
			// until the popup returns RESULT_OK with a "shareType", and then onActivityResult
			// calls doShareSNS.
			Intent intent = new Intent(CEventShoppingOrderActivity.this, ShoppingSharePopupActivity.class);
			intent.putExtra("url", CEventShoppingOrderActivity.this.shareShortUrl);
			startActivityForResult(intent, DIALOG_SHARE_POPUP);
			
			AppReport.logAction(getResources().getString(R.string.google_log_community_69));
		}
		
		@JavascriptInterface
		public void moveBackAndRefresh() { //자바스크립트에서 사용
			// Sets the flag before finishing with isJsMethod false, so finishActivity returns
			// RESULT_OK with "needRefresh".
			needRefreshPrevScreen = true;
			finishActivity(false, false);
		}
		
		@JavascriptInterface
		public void WebViewInit(boolean isHistoryBack, boolean needRefresh) {
			if (isHistoryBack) {
				useHistoryBack = Const.SHOPPING_HISTORY_BACK_STATE_USE;
			} else {
				useHistoryBack = Const.SHOPPING_HISTORY_BACK_STATE_NOT_USE;
			}
			
			needRefreshPrevScreen = needRefresh;
		}
	}
	
	/**
	 * Looks up cardName in two parallel tables: a label resource for the message and a store URL
	 * for the install button. cardName is expected to be one of the eight keys set in
	 * shouldOverrideUrlLoading. Dismissing calls removeDialog, so the next showDialog builds the
	 * dialog again with the current key instead of reusing the cached one.
	 */
	private AlertDialog getCardInstallAlertDialog(String cardName) {
		
		Hashtable<String, String> cardNmHt = new Hashtable<String, String>();
		cardNmHt.put("HYUNDAE", getResources().getString(R.string.hyndae_app_card));
		cardNmHt.put("SAMSUNG", getResources().getString(R.string.samsung_app_card));
		cardNmHt.put("LOTTE", getResources().getString(R.string.lotte_app_card));
		cardNmHt.put("SHINHAN", getResources().getString(R.string.shinhan_app_card));
		cardNmHt.put("KB", getResources().getString(R.string.kugmin_app_card));
		cardNmHt.put("HANASK", getResources().getString(R.string.hanask_total_click));
		cardNmHt.put("KBPAY NewLiiv", getResources().getString(R.string.kugmin_app_card));
		cardNmHt.put("KBPAY KBBANK", getResources().getString(R.string.kugmin_app_card));
		
		Hashtable<String, String> cardHt = new Hashtable<String, String>();
		cardHt.put("HYUNDAE", "market://details?id=com.hyundaicard.appcard");
		cardHt.put("SAMSUNG", "market://details?id=kr.co.samsungcard.mpocket");
		cardHt.put("LOTTE", "market://details?id=com.lotte.lottesmartpay");
		cardHt.put("SHINHAN", "market://details?id=com.shcard.smartpay");
		cardHt.put("KB", "market://details?id=com.kbcard.cxh.appcard");
		cardHt.put("HANASK", "market://details?id=com.ilk.visa3d");
		cardHt.put("KBPAY NewLiiv", "market://details?id=com.kbstar.reboot");
		cardHt.put("KBPAY KBBANK", "market://details?id=com.kbstar.kbbank");
		
		return new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getResources().getString(R.string.alert_title_alert))
		.setMessage(cardNmHt.get(cardName) + getResources().getString(R.string.alert_not_install_application_guide))
		.setPositiveButton(getResources().getString(R.string.install),
				(dialog, which) -> {
					Uri uri = Uri.parse(cardHt.get(cardName));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					Log.d("<INIPAYMOBILE>", "Call : " + uri.toString());
					
					try {
						// A chooser with an empty title opens the store URL. If nothing can handle
						// it, a toast names the card app.
						startActivity(Intent.createChooser(intent, ""));
					}
					catch (ActivityNotFoundException e) {
						showToastMessage(cardNmHt.get(cardName) + getResources().getString(R.string.alert_install_url_wrong));
					}
				})
		.setNegativeButton(getResources().getString(R.string.cancel),
				(dialog, which) -> {
					showToastMessage(R.string.alert_payment_cancel_1);
				})
		.setOnDismissListener(dialog -> removeDialog(DIALOG_CARDAPP)).create();
	}
	
	/**
	 * Managed dialogs are built once per id and cached by the activity until removeDialog is
	 * called. Both buttons of the ISP dialog close the screen with isJsMethod true, and the
	 * install button first loads the download page into the main WebView.
	 */
	protected Dialog onCreateDialog(int id) {
		
		switch(id) {
			case DIALOG_PROGRESS_WEBVIEW: {
				ProgressDialog dialog = new ProgressDialog(this);
				
				dialog.setMessage(getResources().getString(R.string.alert_loding));
				
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				
				return dialog;
			}
			case DIALOG_ISP: {
				return new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getResources().getString(R.string.alert_title_alert))
				.setMessage(getResources().getString(R.string.alert_payment_cancel_2))
				.setPositiveButton(getResources().getString(R.string.install),
						(dialog, whichButton) -> {
							wvContent.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
							finishActivity(true, false);
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						(dialog, whichButton) -> {
							showToastMessage(R.string.alert_payment_cancel_1); 
							finishActivity(true, false);
						}).create();
				
			}
			case DIALOG_CARDAPP: {
				return getCardInstallAlertDialog(DIALOG_CARDNM);
			}
			default:
				return super.onCreateDialog(id);
		}
	}
	
	/**
	 * Sends only the first available log, checked in this order: front popup, push, ad, banner
	 * event, then the last kind. For example, with fNumber "12" and pNumber "34" set, only the
	 * front-popup log is sent. All six ids are then cleared, so a later order-end page on this
	 * screen sends nothing more, and the app-wide flag that onCreate cleared is set again.
	 */
	private void saveAllLog(String adId, CEvent cEvent, String frontPopupId, String pushId, String adSonoId) {
		
		if (frontPopupId != null && !frontPopupId.isEmpty()) { //인앱 전면배너
			saveFrontPopupLog(frontPopupId);
		}
		else if (pushId != null && !pushId.isEmpty()) { //푸시
			savePushLog(pushId);
		}
		else if (adId != null && !adId.isEmpty()) { // 광고
			saveAdLog(adId);
		}
		else if (cEvent != null) {
			saveBannerpLog(cEvent); //이벤트
		}
		else if (adSonoId != null && !adSonoId.isEmpty()) {
			saveAdSonoLog(adSonoId);
		}
		
		this.aNumber = null;
		this.bNumber = null;
		this.bBoardKey = null;
		this.fNumber = null;
		this.pNumber = null;
		this.sNumber = null;
		
		SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = true;
	}
	
	/**
	 * Each save helper launches its log sender with this screen's coroutine context and the type
	 * "A". An exception while building or launching it is logged and not passed on, so logging
	 * never interrupts page handling.
	 */
	private void saveAdLog(String adNo) {
		try {
			new SendAdBannerLogHelper(getCoroutineContext(), this, adNo, "A").launchSendAdBannerLog();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	private void saveBannerpLog(CEvent cEvent) {
		try {
			new SendAppBannerLogHelper(getCoroutineContext(), this, cEvent, "A").launchSendAppBannerLog();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	private void saveFrontPopupLog(String eventNo) {
		try {
			new SendFrontPopupLogHelper(getCoroutineContext(), getApplicationContext(), eventNo, "A").launchSendFrontPopupLog();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	private void savePushLog(String pNumber) {
		try {
			new SendPushLogHelper(getCoroutineContext(), this, pNumber, "A", "0").launchSendPushLog();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	private void saveAdSonoLog(String adNo) {
		try {
			new SendAdSonoContentsLogHelper(getCoroutineContext(), getApplicationContext(), adNo, "A").launchSendAdSonoContentspLog();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	/**
	 * Sets RESULT_OK with "needRefresh" only for non-JavaScript finishes after a refresh request,
	 * and adds "needMoveOrder" for an order move, reusing the same intent when both apply. When
	 * neither applies, no result is set. For example, moveOrder passes (true, true) and gets only
	 * "needMoveOrder".
	 */
	private void finishActivity(boolean isJsMethod, boolean isMoveOrder) { //isJsMethod : 자바스크립트에서 앱 close 호출시의 파라미터
		
		Intent intent = null;
		
		if (!isJsMethod) {
			if (needRefreshPrevScreen) { //isJsMethod 가 false일때만, 자바스크립트에서 MoveBackAndRefresh 함수 호출시 true
				intent = new Intent(); 
				intent.putExtra("needRefresh", true);
				
				setResult(Activity.RESULT_OK, intent);
			}
		}
		
		if (isMoveOrder) {
			if (intent == null) {
				intent = new Intent(); 
			}
			
			intent.putExtra("needMoveOrder", true);
		}
		
		if (intent != null) {
			setResult(Activity.RESULT_OK, intent);
		}
		
		finish();
	}
	
	/**
	 * Chooses a handler by scheme and ignores a scheme with nothing after it, so "tel:" or "tel:
	 * " does nothing. Mall-server http(s) links are first turned into SSO links: with the goodsno
	 * parameter when present, without it otherwise, or with "order" on order screens. The flag "Y"
	 * loads the result in the main WebView. Any other value opens it through an implicit VIEW
	 * intent.
	 */
	private void moveToLinkUrl(String inputLinkUrl, String inputOpenFlag) {
		String exLinkUrl = inputLinkUrl;
		
		String openExWebView = null;
		if (inputOpenFlag != null) {
			openExWebView = inputOpenFlag;
		}
		
		if (exLinkUrl != null && !exLinkUrl.isEmpty()) {
			if (exLinkUrl.startsWith("tel:") && !exLinkUrl.replace("tel:", "").trim().isEmpty()) { // 전화링크
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(exLinkUrl));
				startActivity(intent);
			} else if (exLinkUrl.startsWith("sms:") && !exLinkUrl.replace("sms:", "").trim().isEmpty()) { // SMS 링크
				// SMS 전송 가능한지 여부 및 이동여부 결정 관련
				boolean isAviliableSMS = PhoneNumber.aviliableSMS(getApplicationContext());
				
				if (isAviliableSMS) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(exLinkUrl));
					startActivity(intent);
				} else {
					showToastMessage(R.string.alert_sms_service_not_use_device);
				}
			} else if (exLinkUrl.startsWith("mailto:") && !exLinkUrl.replace("mailto:", "").trim().isEmpty()) { // 메일 링크
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(exLinkUrl));
				startActivity(intent);
			} else if (exLinkUrl.startsWith("http://") && !exLinkUrl.replace("http://", "").trim().isEmpty()
					|| exLinkUrl.startsWith("https://") && !exLinkUrl.replace("https://", "").trim().isEmpty()) {
				
				// 세이몰 서버 일경우
				if(SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(exLinkUrl)) {
					Uri exLinkUri = Uri.parse(exLinkUrl);
					
					if(!this.isOrder) {
						String goodsNo = exLinkUri.getQueryParameter("goodsno");
						if(goodsNo != null && !goodsNo.isEmpty()) {
							exLinkUrl = HttpUtils.getSSOSaymallLink(this, exLinkUrl, goodsNo);
						} else {
							exLinkUrl = HttpUtils.getSSOSaymallLink(this, exLinkUrl);
						}
						
					} else { // 주문 URL
						String order = "order";
						exLinkUrl = HttpUtils.getSSOSaymallLink(this, exLinkUrl, order);
					}
				} 
				
				if ("Y".equalsIgnoreCase(openExWebView)) {
					Log.d(TAG, "exLinkUrl=>" + exLinkUrl);
					wvContent.loadUrl(exLinkUrl);
				} 
				else {
					try {
						SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(exLinkUrl), null);
					} catch (Exception e) {
						Log.printStackTraceByException(e);
					}
					
				}
			}
		}
	}
	
	/**
	 * File.createTempFile adds random digits between the timestamp prefix and ".jpg", so two files
	 * made in the same second get different names. The file is created in the internal cache
	 * directory.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";

		File cacheDir = getCacheDir();

		File imageFile = File.createTempFile(imageFileName,  /* prefix */
				".jpg",         /* suffix */
				cacheDir      /* directory */
		);
		return imageFile;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == INTENT_KITKET_CALL_GALLERY) {
			if (resultCode == Activity.RESULT_OK) {
				String base64 = fileToString(data == null ? null : data.getData());
				
				wvContent.post(() -> wvContent.evaluateJavascript("addThumNail('" + base64 + "');", null));
			}
		} else if (requestCode == INTENT_KITKET_CALL_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				String base64 = fileToString(getResultUri(data));
				
				wvContent.post(() -> wvContent.evaluateJavascript("addThumNail('" + base64 + "');", null));
			}
		} else if (requestCode == DIALOG_SHARE_POPUP) {
			if (resultCode == Activity.RESULT_OK) {
				doShareSNS(data.getStringExtra("shareType"), this.shareShortUrl, this.shareGoodsNm, this.shareImgUrl, this.shareGoodsNo);
			} 
		}
	}

	/**
	 * When the camera returns no data string, this falls back to the path callCamera stored in
	 * mCameraPhotoPath, for example "file:/.../JPEG_..._123.jpg". It returns null when neither is
	 * available, and fileToString then gives back "".
	 */
	private Uri getResultUri(Intent data) {
        Uri result = null;

        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (SaybebeApplication.mCameraPhotoPath != null) {
                result = Uri.parse(SaybebeApplication.mCameraPhotoPath);
            }
        } else {
            String filePath = data.getDataString();
            result = Uri.parse(filePath);
        }

        return result;
    }
	
	/**
	 * The picker starts only when the permission helper returns true. Otherwise
	 * onRequestPermissionsResult calls this method again after the user answers the prompt.
	 */
	public void callGallery(int mode){
		if(PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.STORAGE_PERMISSION_REQUEST_CODE, false, false, false, false)) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
			startActivityForResult(intent, mode);
		}
	}
	
	/**
	 * Creates a temp JPEG in the external cache, or the internal cache when there is none. It
	 * stores the path as "file:" plus the absolute path and passes a FileProvider content URI as
	 * EXTRA_OUTPUT, so the camera writes the full image there. If the file cannot be created, the
	 * capture still starts without an output target.
	 */
	public void callCamera(int mode){
		if(PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.CAMERA_PERMISSION_REQUEST_CODE, true, false, false, false)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File photoFile = null;
			try {
				// Create an image file name
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
				String imageFileName = "JPEG_" + timeStamp + "_";
				File cacheDir = getExternalCacheDir();
				if (null == cacheDir) {
					cacheDir = getCacheDir();
					
				}
				
				photoFile = File.createTempFile(imageFileName,  /* prefix */
						".jpg",         /* suffix */
						cacheDir      /* directory */
				);
				intent.putExtra("PhotoPath", SaybebeApplication.mCameraPhotoPath);
			} catch (IOException e) {
				Log.e(this.getClass().getName(), "Unable to create Image File", e);
			}
			
			if (null != photoFile) {
				SaybebeApplication.mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
				// FileProvider.getUriForFile needs this authority to match a provider declared in
				// the manifest, and the file must lie under one of that provider's configured
				// paths.
				Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.saybebe.renewal.fileprovider", photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			}
			
			startActivityForResult(intent, mode);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// On API 34 and above, partial photo access (READ_MEDIA_VISUAL_USER_SELECTED) counts as
		// enough. For example, a user who picks "select photos" has the full media permission
		// denied, but grantCheck is true and the gallery still opens.
		boolean grantCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
		PreferencesManager preferencesManager = new PreferencesManager(CEventShoppingOrderActivity.this);
		ArrayList<String> deniedPermissions = new ArrayList<>();
		for(int i = 0; i < grantResults.length; i++){
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
				// A denial without a rationale prompt is recorded as "don't ask again" for that
				// permission.
				if(!ActivityCompat.shouldShowRequestPermissionRationale(CEventShoppingOrderActivity.this, permissions[i])) { //권한 안물음
					preferencesManager.setDontAskAgainPermission(permissions[i], true);
				}
				deniedPermissions.add(permissions[i]);
			}
		}
		
		switch (requestCode) {
			case Const.STORAGE_PERMISSION_REQUEST_CODE:
				if (!deniedPermissions.isEmpty() && !grantCheck) {
					showToastMessage("권한을 허용하셔야 사진을 선택할 수 있습니다.");
				}else{
					callGallery(INTENT_KITKET_CALL_GALLERY);
				}
				break;
			case Const.CAMERA_PERMISSION_REQUEST_CODE:
				if (!deniedPermissions.isEmpty() && !grantCheck) {
					showToastMessage("권한을 허용하셔야 사진을 촬영할 수 있습니다.");
				}else{
					callCamera(INTENT_KITKET_CALL_CAMERA);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	public Uri getPathFromUri(Uri uri) {
		Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
		
		if (cursor != null) {
			cursor.moveToNext();
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String path = columnIndex > -1 ? cursor.getString(columnIndex) : null;
			
			if (!cursor.isClosed()) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}
				
			}
			
			if (path != null) {
				if (!path.contains("file://")) {
					path = "file://" + path;
				}
				
				uri = Uri.parse(path);
			}
		}
		
		return uri;
	}
	
	/**
	 * Decodes the whole image, then halves both sides until the larger side is no more than
	 * MAX_TEXTURE_SIZE. It scales to that size, rotates by the stored orientation, compresses to
	 * JPEG at quality 100 and base64-encodes without line breaks. Any Throwable while opening or
	 * decoding, including a null uri, and a null bitmap both show the "too big" toast and return
	 * "".
	 */
	public String fileToString(Uri uri) {
		// inSampleSize : 1/inSampleSize 만큼 원본 이미지를 줄여서 리사이징한다.
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options(); // 비트맵 변형을 담당하는 클래스
		int imageHeight;
		int imageWidth;
		
		float scale;
		try (InputStream is = mContext.getContentResolver().openInputStream(uri)) {
			
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inScaled = false;
			// 메모리가 부족할 때 비트맵 픽셀 메모리를 해제할 수 있도록 한다.
			options.inPurgeable = true;
			// 입력 데이터를 공유하도록 한다.
			options.inInputShareable = true;
			
			bitmap = BitmapFactory.decodeStream(is, null, options);
		} catch (Throwable thr) {
			showToastMessage(mContext.getString(R.string.image_is_too_big));
			return "";
		}
		
		if (null != bitmap) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			int inSampleSize = 1;
			
			// Worked example with a limit of 2048: a 4000x3000 image becomes 2000x1500 after one
			// pass, with inSampleSize 2. Integer halving rounds down, so a width of 4001 becomes
			// 2000.
			int resolution = (imageWidth > imageHeight) ? imageWidth : imageHeight;
			if (resolution > SaybebeApplication.MAX_TEXTURE_SIZE) {
				while (resolution > SaybebeApplication.MAX_TEXTURE_SIZE) {
					imageWidth = imageWidth / 2;
					imageHeight = imageHeight / 2;
					resolution = (imageWidth > imageHeight) ? imageWidth : imageHeight;
					
					// 2배수로 Sample Size를 계산한다.
					inSampleSize = inSampleSize * 2;
				}
				
			}
			
			// This is set after decodeStream has already run, so the resize is done by
			// createScaledBitmap with the halved sizes.
			options.inSampleSize = inSampleSize;
			// 계산된 Size 값이 설정 된다.
			
			// 계산된 크기로 비트맵을 리사이징한다.
			Bitmap resampledBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
			
			int rotateAngle;
			// A file: URI is read for orientation directly. A content URI is first resolved to a
			// file path through getPathFromUri.
			if (uri.toString().startsWith("file:")) {
				rotateAngle = (int)ImageUtil.getImageOrientation(this, uri);
			} else {
				Uri fileFullPath = getPathFromUri(uri);
				rotateAngle = (int)ImageUtil.getImageOrientation(this, fileFullPath);
			}

			resampledBitmap = Util.rotate(resampledBitmap, rotateAngle);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			scale = 100;
			resampledBitmap.compress(Bitmap.CompressFormat.JPEG, (int) scale, baos);
			
			return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} else {
			showToastMessage(mContext.getString(R.string.image_is_too_big));
			return "";
		}

	}

	/**
	 * Shared by both WebViews. It turns window.open into a panel load and shows JavaScript dialogs
	 * as app dialogs.
	 */
	private class CommenWebChromeClient extends WebChromeClient {

		@Override
		public boolean onCreateWindow(
				WebView view,
				boolean isDialog,
				boolean isUserGesture,
				final Message resultMsg) {
			Log.d(TAG, "onCreateWindow, resultMsg=>" + resultMsg.toString());
			
			// requestFocusNodeHref fills the message's data with the href of the focused link.
			// That URL is loaded in the panel, and returning true without sending resultMsg means
			// no new WebView is created.
			Message href = view.getHandler().obtainMessage();
			view.requestFocusNodeHref(href);
			String url = href.getData().getString("url");
			
			Log.d(TAG, "onCreateWindow, href.url=>" + url);
			
			// 팝업 링크를 옵션 웹뷰에 로드하고 표시한다.
			wvOptionDetail.loadUrl(url);
			
			optionLinkViewShow(true);
			
			return true;
		}

		//--------------------------------
		// 자바 스크립트 alert 처리
		//--------------------------------
		@Override
		public boolean onJsAlert(WebView view, String url, String message,	final JsResult result ) {

			// Returning true means the app handles the alert, so result.confirm() must run for the
			// page script to continue. An alert whose text contains the card_barcode string also
			// triggers a back press after it is confirmed.
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
				result.confirm();
				
				if (message.contains(getResources().getString(R.string.card_barcode))) {
					onBackPressed();
				}
			});
			
			return true;
		}
		
		//--------------------------------
		// 자바 스크립트 confirm 처리
		//--------------------------------
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
			
			// The negative button cancels and the positive button confirms, which gives the page's
			// confirm() false or true.
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null,
					(dialog, which) -> {
				dialog.dismiss();
				
				if ((which == DialogInterface.BUTTON_NEGATIVE)) { /* cancel */
					result.cancel();
				}else if ((which == DialogInterface.BUTTON_POSITIVE)) { /* Ok */
					result.confirm();
				}
			});
			
			return true;
		}
		
		//--------------------------------
		// 자바 스크립트 Console log 처리
		//--------------------------------
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Log.d(TAG, "call onConsoleMessage, " + consoleMessage.message() + " -- From line "
					+ consoleMessage.lineNumber() + " of "
					+ consoleMessage.sourceId());
			
			return super.onConsoleMessage(consoleMessage);
		}
		
		/**
		 * Builds a chooser whose main intent picks any openable image, with a camera capture
		 * offered as an extra choice. The capture is dropped only when a camera app resolves but
		 * the temp file cannot be created. Otherwise its target is a file URI whose path is stored
		 * in mCameraPhotoPath.
		 */
		private void imageChooser() {
			Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File imageFile = null;
			if (takePicture.resolveActivity(getPackageManager()) != null) {
				try {
					imageFile = createImageFile();
					takePicture.putExtra("PhotoPath", SaybebeApplication.mCameraPhotoPath);
					
				} catch (IOException ex) {
					Log.e(this.getClass().getName(), "Unable to create Image File", ex);
				}
				if (imageFile != null) {
					SaybebeApplication.mCameraPhotoPath = "file:" + imageFile.getAbsolutePath();
					takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
				} else {
					takePicture = null;
				}
			}
			
			Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			contentSelectionIntent.setType(TYPE_IMAGE);
			
			Intent[] intentArray;
			if (takePicture != null) {
				intentArray = new Intent[]{takePicture};
			} else {
				intentArray = new Intent[0];
			}
			
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
			
			startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
		}
	}

	
	private class CommonWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "call shouldOverrideUrlLoading, url => " + url);

			if (SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(url)) {
				try {
					if (!url.contains("appver")) {
						Uri uri = Uri.parse(url);

						Set<String> paramNames = uri.getQueryParameterNames();
						if (paramNames != null && !paramNames.isEmpty()) {
							url = url + "&appver=" + SaybebeApplication.appVersionCode;
						} else {
							url = url + "?appver=" + SaybebeApplication.appVersionCode;
						}
					}
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}

			}

			if (url.startsWith("http://")) {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}
			}

			// 모바일안심클릭(ISP 방식)
			if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
				//url 준비
				Intent intent = null;
				String scheme = null;

				try {
					Log.d("<INIPAYMOBILE>", "intent url : " + url);
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					scheme = intent.getDataString();
					String packageId = intent.getPackage();

					Log.d("<INIPAYMOBILE>", "intent getDataString : " + scheme);
					Log.d("<INIPAYMOBILE>", "intent getPackage : " + packageId);
				} catch (URISyntaxException ex) {
					return false;
				}

				if ( url.startsWith("intent://") ) {
					try {
						Intent excepIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						String excepPackage = excepIntent.getPackage();

						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + excepPackage));
					} catch (URISyntaxException ex) {
						Log.w( "<INIPAYMOBILE>" , "INTENT:// 인입될시 예외 처리  오류 : " + ex);
					}
				}
				try {
					Uri uri = Uri.parse(scheme);
					Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(appIntent);

					return true;

				} catch (ActivityNotFoundException e) {
					// When no app handles the scheme, the page is blanked and a dialog offers to
					// install the payment app. The ISP scheme gets its own dialog. Each card
					// scheme sets the key that getCardInstallAlertDialog looks up before
					// showDialog(DIALOG_CARDAPP). These branches return false.
					if (scheme == null || scheme.isEmpty()) {
						scheme = intent.getDataString();
					}

					//ispmobile 인 경우
					if( url.startsWith ( "ispmobile://" )) {

						//ispmobile app 미설치시
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_ISP);
						return false;
					}
					if(scheme != null && scheme.startsWith("hdcardappcardansimclick://")) { //현대계열
						DIALOG_CARDNM = "HYUNDAE";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("shinhan-sr-ansimclick://")) { //신한앱
						DIALOG_CARDNM = "SHINHAN";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("mpocket.online.ansimclick://")) { //삼성
						DIALOG_CARDNM = "SAMSUNG";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("lottesmartpay://")) { //롯데
						DIALOG_CARDNM = "LOTTE";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("kb-acp://")) { //국민카드
						DIALOG_CARDNM = "KB";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("hanaansim://")) { //하나SK
						DIALOG_CARDNM = "HANASK";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("newliiv://")) { //KbPay
						DIALOG_CARDNM = "KBPAY NewLiiv";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					if(scheme != null && scheme.startsWith("kbbank://")) { //KbPay
						DIALOG_CARDNM = "KBPAY KBBANK";
						view.loadData("<html><body></body></html>", "text/html", "euc-kr");
						showDialog(DIALOG_CARDAPP);
						return false;
					}
					
					if (scheme != null && scheme.startsWith("droidxantivirusweb")) {
						Log.d("<INIPAYMOBILE>", "ActivityNotFoundException, droidxantivirusweb 문자열로 인입될시 마켓으로 이동되는 예외 처리: ");
						SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventShoppingOrderActivity.this, Intent.ACTION_VIEW, Uri.parse("market://search?q=net.nshc.droidxantivirus"), null);
						return true;
					}

					//custom url 로 인입될시 에러처리
					if ( url.startsWith("intent://") ) {
						Log.d("<INIPAYMOBILE>", "Custom URL (intent://) 로 인입될시 마켓으로 이동되는 예외 처리: ");
						try {
							Intent excepIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							Log.d( "<INIPAYMOBILE>" , "excepIntent getPackage : " + excepIntent.getPackage() );
							SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventShoppingOrderActivity.this, Intent.ACTION_VIEW, Uri.parse("market://search?q=" + excepIntent.getPackage()), null);
						} catch (URISyntaxException | ActivityNotFoundException ex) {
							Log.w( "<INIPAYMOBILE>" , "INTENT:// 인입될시 예외 처리  오류 : " + ex);
						}
					}
					return true;
				}
			}
			
			// Only screens opened with external_url_flag send delivery-tracking URLs to an outside
			// app.
			if (isExternalFlag) {
				if (SaybebeApplication.getSaybebeApplicationContext().checkUrlDelivery(url)) {
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventShoppingOrderActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
					return true;
				}
			}
			
			try {
				// New web URLs are loaded explicitly, so the rewritten URL with appver is the one
				// that loads. One fixed payment-gateway root URL and non-web URLs go to
				// moveToLinkUrl instead. URLs containing the video host string open in an outside
				// app. If currentWebUrl is null, the NullPointerException is logged and false is
				// returned.
				if (!currentWebUrl.equals(url)) {
					if ((url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) && !url.equals("http://www.inicis.com/") ){
						if(url.contains("youtube.com")) { //url 이 www.youtube.com 인경우, youtube 앱으로 구동
							SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventShoppingOrderActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
							return true;
						}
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
		
		/**
		 * Start time in epoch milliseconds of the latest main-page load, set in onPageStarted.
		 */
		long startTime;
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "onPageStarted() URL => " + url);
			
			startTime = System.currentTimeMillis();
			
			pbWebLoading.setVisibility(View.VISIBLE);
			wvContent.setVisibility(View.VISIBLE);
		
			currentWebUrl = url;

			getAppInitInfoFromPreferences();
			
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
					&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart
				){
				if (menuCart != null) {
					// 상품 상세 화면이 아닌경우 숨김처리
					if (SaybebeApplication.getSaybebeApplicationContext().checkUrlGoodsDetailView(currentWebUrl)) {
						CountDrawable.setCount(menuCart.findItem(R.id.menu_my_cart), CEventShoppingOrderActivity.this);
						menuCart.findItem(R.id.menu_my_cart).setVisible(true);
					} else {
						menuCart.findItem(R.id.menu_my_cart).setVisible(false);
					}
				}
			} else {
				if (menuCart != null) {
					menuCart.findItem(R.id.menu_my_cart).setVisible(false);
				}
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished, URL => " + url);
			
			currentWebUrl = url;
			
			// 주문 완료시 결제로그 보내기(O2O)
			if (SaybebeApplication.getSaybebeApplicationContext().checkUrlOrderEnd(currentWebUrl)) {
				if (CEventShoppingOrderActivity.this.aNumber != null || CEventShoppingOrderActivity.this.bNumber != null || CEventShoppingOrderActivity.this.fNumber != null || CEventShoppingOrderActivity.this.pNumber != null || CEventShoppingOrderActivity.this.sNumber != null) {
					CEvent cEvent = null;
					if(CEventShoppingOrderActivity.this.bNumber != null ) {
						cEvent = new CEvent();
						cEvent.id = CEventShoppingOrderActivity.this.bNumber;
						cEvent.displayBoardKey = CEventShoppingOrderActivity.this.bBoardKey;

					}
					saveAllLog(CEventShoppingOrderActivity.this.aNumber, cEvent, CEventShoppingOrderActivity.this.fNumber, CEventShoppingOrderActivity.this.pNumber, CEventShoppingOrderActivity.this.sNumber); //광고 ,배너등 로그 적재
				}
			} 
			
			getAppInitInfoFromPreferences();
			
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null 
					&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart
				){
				if (menuCart != null) {
					// 상품 상세 화면이 아닌경우 숨김처리
					if (SaybebeApplication.getSaybebeApplicationContext().checkUrlGoodsDetailView(currentWebUrl)) {
						CountDrawable.setCount(menuCart.findItem(R.id.menu_my_cart), CEventShoppingOrderActivity.this);
						menuCart.findItem(R.id.menu_my_cart).setVisible(true);
					} else {
						menuCart.findItem(R.id.menu_my_cart).setVisible(false);
					}
				}
			} else {
				if (menuCart != null) {
					menuCart.findItem(R.id.menu_my_cart).setVisible(false);
				}
			}
			
			pbWebLoading.setVisibility(View.GONE);
			wvContent.setVisibility(View.VISIBLE);
			
			// Reports the finished URL with the event's goods name, or with null when the screen
			// had no event.
			if (mCEvent != null) {
				AppReport.logShoppingEvent(url, mCEvent.goodsNm);
			} else {
				AppReport.logShoppingEvent(url, null);
			}
			
			// 페이지 로딩 완료 된 후
			if (loadedUrlList == null) {
				loadedUrlList = new ArrayList<String>();
			}
			
			String lastWebUrl = null;
			// The newest entry is taken before any removal. If the finished page equals the
			// second-newest entry during an app-triggered back step, the two newest entries are
			// dropped. For example, [A, B] finishing A with webGoBack set becomes [], and A is
			// then appended below, giving [A].
			if (!loadedUrlList.isEmpty()) {
				lastWebUrl = loadedUrlList.get(loadedUrlList.size() - 1);
				
				if (loadedUrlList.size() > 1) {
					String lastPrevPageUrl = loadedUrlList.get(loadedUrlList.size() - 2);
					if (lastPrevPageUrl.equalsIgnoreCase(url) 
							&& webGoBack) {
						removeOneUrlFromList();
						removeOneUrlFromList();
					}
				}
			}
			
			// A URL is appended only when it differs, ignoring case, from the newest entry seen
			// before removals, and is not the login page. So reloads and case-only changes do not
			// grow the history.
			if (lastWebUrl != null) {
				if (!lastWebUrl.equalsIgnoreCase(url)) {
					// 로그인 페이지는 저장되지 않도록 처리
					if	(!url.contains("www.mall-host.example/member/newLogin.asp")) {
						loadedUrlList.add(url);
					}
				}
			} else {
				if	(!url.contains("www.mall-host.example/member/newLogin.asp")) {
					loadedUrlList.add(url);
				}
			}
			
			// Cleared after every main-page load so that a later normal navigation is not treated
			// as a back step.
			webGoBack = false;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d(TAG, "onReceivedError() errorCode => " + errorCode + ", description => " + description + ", failingUrl => " + failingUrl);
			
			if (failingUrl != null) {
				try {
					if (failingUrl != null
							&& !failingUrl.contains("analytics.google.com")
							&& SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(failingUrl)) {
						view.loadData("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>"
								+ getResources().getString(R.string.desc_apply_fail_1) + "("
								+ errorCode + ")" + description + "</body></html>",
								"text/html", "UTF-8");
					}
				} catch (Resources.NotFoundException e) {
					Log.printStackTraceByException(e);
				}
			}
		}
		
		//--------------------------------
		// SSL 에러시 로드를 취소하고 사용자에게 알림
		//--------------------------------
		@Override
		public void onReceivedSslError(WebView view,final SslErrorHandler handler, SslError error) {
			Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());
			
			int errorCode = error.getPrimaryError();
			String errorBody = "SSL 인증서 오류";
			
			if (errorCode == SslError.SSL_UNTRUSTED) {
				errorBody += "\n인증기관을 신뢰할 수 없습니다."; 
			} else if (errorCode == SslError.SSL_EXPIRED) {
				errorBody += "\n인증서가 만료되었습니다."; 
			} else if (errorCode == SslError.SSL_IDMISMATCH) {
				errorBody += "\n인증서 호스트 이름이 일치하지 않습니다.";
			} else if (errorCode == SslError.SSL_NOTYETVALID) {
				errorBody += "\n인증서가 아직 유효하지 않습니다.";
			} else if (errorCode == SslError.SSL_DATE_INVALID) {
				errorBody += "\n인증서의 날짜가 잘못되었습니다.";
			}

			errorBody += "\n페이지를 열 수 없습니다.";
			handler.cancel();
			showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), errorBody, getResources().getString(R.string.confirm), null, null, 
					(dialog, which) -> {
				dialog.dismiss();
			});
			
			return;
		}
	}

	/**
	 * Keeps every navigation inside the panel by loading it there and returning true. The panel's
	 * WebView is hidden while it loads and shown with clipping reapplied when it finishes. Its
	 * error handling matches the main client.
	 */
	private class OptionCommonWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "call OptionCommonWebViewClient.shouldOverrideUrlLoading, url => " + url);
			
			if (url.startsWith("http://")) {
				if (android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
					view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}
			}
			
			wvOptionDetail.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "OptionCommonWebViewClient.onPageStarted() URL => " + url);
			
			pbWebLoading.setVisibility(View.VISIBLE);
			wvOptionDetail.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			Log.d(TAG, "OptionCommonWebViewClient.onLoadResource() URL => " + url);
			
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "OptionCommonWebViewClient.onPageFinished, URL => " + url);
			
			pbWebLoading.setVisibility(View.GONE);
			wvOptionDetail.setVisibility(View.VISIBLE);
			
			try {
				rlOptionView.setClipToOutline(true);
				wvOptionDetail.setClipToOutline(true);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d(TAG, "OptionCommonWebViewClient.onReceivedError() errorCode => " + errorCode + ", description => " + description + ", failingUrl => " + failingUrl);
			
			if (failingUrl != null) {
				try {
					if (failingUrl != null
							&& !failingUrl.contains("analytics.google.com")
							&& SaybebeApplication.getSaybebeApplicationContext().checkUrlRealServerDomain(failingUrl)) {
						view.loadData("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>"
								+ getResources().getString(R.string.desc_apply_fail_1) + "("
								+ errorCode + ")" + description + "</body></html>",
								"text/html", "UTF-8");
					}
				} catch (Resources.NotFoundException e) {
					Log.printStackTraceByException(e);
				}
			}
		}
	}

	/**
	 * Logs the share action with the goods name, then shares through the inherited ShareSNS. It
	 * passes a fixed board index and share type, the goods number as the original number and the
	 * board key from the intent.
	 */
	private void doShareSNS(String type, String url, String goodsName, String imgUrl, String goodsNo) {
		// Google Analytics
		AppReport.logAction(getResources().getString(R.string.google_log_community_57) + goodsName + getResources().getString(R.string.google_log_event_detail_5));
		
		String bbi = "shopping"; // board big index 값임..게시판이름
		String baritem = "share_data_type_shopping"; // 슬라이드시트 > 특정기능 > 공유하기 > 타입
		String orinum = goodsNo;
		ShareSNS(baritem, goodsName, imgUrl, url, type, orinum, bbi, shareBoardKey);
	}
	
	@Override
	public String getScreenNameForEventLog() {
		if (this.isCart) {
			return getResources().getString(R.string.google_log_community_83);
		} else if (this.isOrder) {
			return getResources().getString(R.string.google_log_community_84);
		} else if (mCEvent != null) {
			return getResources().getString(R.string.google_log_community_57) + mCEvent.goodsNm;
		} else if(this.goodsNm != null) {
			return getResources().getString(R.string.google_log_community_57) + this.goodsNm;
		}
		
		return getResources().getString(R.string.google_log_community_80);
	}
}
