/*
 * Runs an identity check in a WebView and routes its result by the screen mode passed in the
 * "type" extra. The loaded page reports its result by navigating to a URL containing "ipininfo:".
 * CommonWebViewClient intercepts that URL and hands it to PaserIPinInfo, which parses the JSON
 * with Gson and decodes the name. It then either starts JoinTermAgreementActivity with a new
 * registration form, returns the account data to the caller for FIND_ID or FIND_PW, or shows an
 * existing-member alert handled in onClickAlertDialog. The page can also close the screen through
 * the "SaybebeApp" script bridge.
 */
package com.zalvivo.renewal.account.join;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.json.common.IPinInfo;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;

public class JoinIPinAuthenticationActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener {
	
	/**
	 * Read from the "type" extra in onCreate and switched on in onCreate, PaserIPinInfo and
	 * getScreenNameForEventLog, so the caller must always supply it.
	 */
	private NameCheckActivity.CheckType mType;
	public static final String TAG = "JoinIPinAuthenticationActivity";

	private WebView webIPinAuthtentication;
	
	/**
	 * Collects the parsed identity values; for a new sign-up it seeds the
	 * FullMembershipRegisterForm sent to the next screen.
	 */
	private final MobileIdentity.AuthCodeRequestForm mIdentityAuthForm = new MobileIdentity.AuthCodeRequestForm();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = (NameCheckActivity.CheckType) getIntent().getSerializableExtra("type");
		ActionBar actionBar = getSupportActionBar();
		// Only the two find modes show the Up arrow; every other mode is treated as sign-up and
		// only gets the title.
		switch (mType)
		{
			case FIND_PW:
				setTitle(R.string.find_pw);
				if (actionBar != null)
				{
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setDisplayShowHomeEnabled(false);
				}
				break;

			case FIND_ID:
				setTitle(R.string.find_id);
				if (actionBar != null)
				{
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setDisplayShowHomeEnabled(false);
				}
				break;

			default:
				setTitle(getResources().getString(R.string.join_identity_authentication));
				break;
		}

		// The layout must be set before initView, because initView looks up the WebView with
		// findViewById.
		setContentView(R.layout.join_ipin_authenication_activity);

		initView();
	}

	private void initView() {
		// 웹뷰 설정
		webIPinAuthtentication = findViewById(R.id.web_ipn_authentication);

		WebSettings ipinWebSettings = webIPinAuthtentication.getSettings();

		// Used as the charset for pages that do not declare one.
		ipinWebSettings.setDefaultTextEncodingName("euc-kr");

		ipinWebSettings.setJavaScriptEnabled(true);
		ipinWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Scale 1, together with overview mode and a wide viewport, lets the page start zoomed out
		// to its full width.
		webIPinAuthtentication.setInitialScale(1);

		ipinWebSettings.setLoadWithOverviewMode(true);
		ipinWebSettings.setUseWideViewPort(true);

	    ipinWebSettings.setLoadWithOverviewMode(true);
	    ipinWebSettings.setUseWideViewPort(true);
	    
	    ipinWebSettings.setDomStorageEnabled(true);

		// Page script can call SaybebeApp.moveBack() under this name.
		webIPinAuthtentication.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");
		webIPinAuthtentication.setWebViewClient(new CommonWebViewClient());
		webIPinAuthtentication.setWebChromeClient(new CommenWebChromeClient());
		// The app version is sent as a query parameter alongside the os value.
		webIPinAuthtentication.loadUrl("https://m.mobileapp.example/nMember/app_ipin_cert_maria.asp?os=android&version="+ SaybebeApplication.getAppversionName(mContext));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Takes the intercepted URL, for example ipininfo:{...}. The prefix is stripped and the rest
	 * is parsed. If that throws, each %22 is turned into a quote, so {%22name%22:...} becomes
	 * {"name":...}, and the parse is tried again. The isCorrectJsonForm flag records which path
	 * succeeded, and that choice decides how the name is decoded.
	 */
	private void PaserIPinInfo( String url){
		IPinInfo ipinInfo = null;
		url = url.replace("ipininfo:","");
		boolean isCorrectJsonForm = true;
		try{
			Gson gson = new Gson();
			ipinInfo = gson.fromJson(url.replace("ipininfo:", ""), IPinInfo.class);
		}catch(Exception ex){
			try{
				isCorrectJsonForm = false;
				url = url.replace("%22", "\"");
				Gson gson = new Gson();
				ipinInfo = gson.fromJson(url, IPinInfo.class);				
			}catch(Exception exp){
				// Both parse attempts failed: a network-error dialog is shown, its confirm button
				// closes the screen, and nothing more is processed.
				ipinInfo = null;

				showAlertDialog(this, getResources()
						.getString(
								R.string.desc_communication_error_guide_1),
						getResources().getString(
								R.string.network_error), getResources().getString(R.string.confirm),null,null,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											finish();
											break;
										}
									}
								});

				return;
			}
		}
		try{
			if( ipinInfo != null ){
				if(isCorrectJsonForm){				
					// In well-formed JSON the name arrives URL-encoded, so %XX sequences and '+'
					// are turned back into text.
					ipinInfo.name = URLDecoder.decode(ipinInfo.name);
				}else{
					if( ipinInfo.name.contains("/u") || ipinInfo.name.contains("\\u") ){
						ipinInfo.name = this.decode(ipinInfo.name.replace("/","\\"));
					}else{
						ipinInfo.name = URLDecoder.decode(ipinInfo.name);
					}
					
				}
				// "0" maps to female and "1" to male; any other value leaves sex unchanged, and
				// the same rule applies to national below.
				if ("0".equals(ipinInfo.gender))
				{
					mIdentityAuthForm.sex = Child.SEX_FEMALE;
				}
				else if ("1".equals(ipinInfo.gender))
				{
					mIdentityAuthForm.sex = Child.SEX_MALE;
				}
	
				if ("0".equals(ipinInfo.national))
				{
					mIdentityAuthForm.isDomestic = true;
				}
				else if ("1".equals(ipinInfo.national))
				{
					mIdentityAuthForm.isDomestic = false;
				}
				
				// A new registration starts only in sign-up mode and only when no account exists.
				// In the find modes control always takes the else branch, even when exists is
				// false.
				if( ipinInfo.exists == false
						&& mType != NameCheckActivity.CheckType.FIND_ID
						&& mType != NameCheckActivity.CheckType.FIND_PW ){
					
					mIdentityAuthForm.CI = ipinInfo.ci;
					mIdentityAuthForm.DI = ipinInfo.di;
					mIdentityAuthForm.name = ipinInfo.name;
					mIdentityAuthForm.birthday = ipinInfo.birthday;       
					if ("0".equals(ipinInfo.gender))
					{
						mIdentityAuthForm.sex = Child.SEX_FEMALE;
					}
					else if ("1".equals(ipinInfo.gender))
					{
						mIdentityAuthForm.sex = Child.SEX_MALE;
					}
					
					
		
					//신규 회원가입 시
					Intent intent = new Intent(this,JoinTermAgreementActivity.class);
					// The form is passed as a JSON string extra, and AuthType marks it as coming
					// from this check.
					SaybebeAccountManager.FullMembershipRegisterForm  registerForm  = new SaybebeAccountManager.FullMembershipRegisterForm(mIdentityAuthForm);
					registerForm.AuthType = "auth_type_ipin";
					intent.putExtra("form", SaybebeApplication.getGson().toJson(registerForm));
					startActivity(intent);
				}else{
					
					switch (mType) {
					case FIND_ID:
					case FIND_PW:
						// For find-ID and find-password the caller receives the id, DI, membership
						// flag and registration date through setResult, and the screen closes.
						Intent intent = new Intent();
						intent.putExtra("id", ipinInfo.id);
						intent.putExtra("DI", ipinInfo.di);
						intent.putExtra("is_member", ipinInfo.exists);
						intent.putExtra("regDate", ipinInfo.regDate);
		
						setResult(RESULT_OK, intent);
		
						finish();
						break;

					default:
						//기회원인 경우
						String errMsg = ipinInfo.msg;
						// An empty server message is replaced by the found id followed by a notice
						// text; the dialog's buttons are handled in onClickAlertDialog.
						if( "".equals(errMsg) )
							errMsg = ipinInfo.id+ getResources().getString(R.string.alert_have_saybebe_id);
						AlertDialogFragment alertFragment = AlertDialogFragment.newInstance(
								null, errMsg, true);
						alertFragment
								.show(getSupportFragmentManager(), "CodeConfirm");
						break;
					}
				}
	
			}else{
				// Reached when parsing produced null. For example, "ipininfo:" with nothing after
				// it makes Gson return null for the empty input.
				showAlertDialog(this, getResources()
						.getString(
								R.string.desc_communication_error_guide_1),
								getResources().getString(
										R.string.alert_not_smooth_connect_server), getResources().getString(R.string.confirm),null,null,
								new DialogInterface.OnClickListener() {
		
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											finish();
											break;
										}
									}
								});
			}
		} catch (Exception e) {
			// Other failures, such as a malformed escape thrown by decode, are only logged and the
			// screen stays open.
			e.printStackTrace();
		}
	}
    private String decode(String str) {
        StringBuilder sb = new StringBuilder();
        int idx = 0, escapeEnd = 0;

        // cut number etc up to \\uXX
        while ((idx = str.indexOf("\\u")) > -1) {
            escapeEnd = idx + 6;
            char c = (char) Integer.parseInt(str.substring(idx + 2, escapeEnd), 16);
            sb.append(str.substring(0, idx)).append(c);
            str = str.substring(escapeEnd);
        }

        // append the remaining tail
        return sb.append(str).toString();
    }
	/**
	 * Script bridge object; moveBack is the only method it exposes to the page.
	 */
	public class JavaScriptInterface {
		Context mContext;
		public JavaScriptInterface(Context c) {
			mContext = c;
		}

		/** 웹 페이지에서 화면을 닫을 때 호출되는 메소드 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void moveBack() {
			Log.d(TAG, "call moveBack");
			// Closes the screen without setting a result.
			finish();
		}

	}
	
	private class CommonWebViewClient extends WebViewClient {
		
		@SuppressWarnings("deprecated")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 

			Log.d(TAG, "call shouldOverrideUrlLoading, url=>" + url);
			// URLs with "ipininfo:" are parsed, not loaded; URLs with "close.cb" are ignored;
			// everything else is loaded into the same WebView. Returning true means the WebView
			// never navigates on its own.
			if( url.contains("ipininfo:") ){

				PaserIPinInfo(url);
				
				
			}else{
				if( url.contains("close.cb") ){
					
					
				}
				else
					view.loadUrl(url);
					
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		/**
		 * Load errors are deliberately left without any dialog or handling.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}
	private class CommenWebChromeClient extends WebChromeClient {
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			
			// Passes the activity's own WebView to the default handler, which opens no new window.
			return super.onCreateWindow( webIPinAuthtentication, isDialog, isUserGesture, resultMsg);
		}

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the alert is shown natively. The page's script
            // stays blocked until result.confirm() runs from the dialog button.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert),  message, getResources().getString(
					R.string.confirm), null, null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        	
        	// Maps the positive button to confirm and the negative button to cancel, so the
        	// script's confirm() call gets true or false.
        	showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert),  message, getResources().getString(
					R.string.confirm), getResources().getString(R.string.cancel), null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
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
						}
					});
            return true;
        }
		
		@Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Log.d(TAG, consoleMessage.message() + " -- From line "
                               + consoleMessage.lineNumber() + " of "
                               + consoleMessage.sourceId());
			return super.onConsoleMessage(consoleMessage);
        }
    }

	@Override
	public void onClickAlertDialog(AlertDialogFragment fragment, int which,
			Bundle bundle) {
		// Buttons of the existing-member alert: positive opens login with CLEAR_TOP, so an
		// existing login screen in the task is reused and the screens above it are removed;
		// negative just closes this screen.
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case DialogInterface.BUTTON_NEGATIVE:

			finish();
			break;
		}
		
		
	}
	@Override
	public String getScreenNameForEventLog(){
		
		String screenName = "";
		// The analytics screen name follows the same mode split as the title.
		switch (mType) {
		case FIND_ID:
			screenName = getResources().getString( R.string.google_log_join_regular_member_56);
			break;
		case FIND_PW:
			screenName = getResources().getString( R.string.google_log_join_regular_member_58 );
			break;
		default:
			screenName = getResources().getString( R.string.fb_analytics_screen_view_log_change_regular_member_6 );
			break;
		}
		return screenName;
	}
}
