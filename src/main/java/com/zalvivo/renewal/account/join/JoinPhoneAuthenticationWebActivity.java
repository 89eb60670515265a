/*
 * Hosts a phone identity check that runs as a web page in a WebView and returns the result to the
 * app. The page reports its result by navigating to a "mobileinfo:" URL. CommonWebViewClient
 * intercepts that URL, and only when the current page is on the auth page's host over https, and
 * passes it to PaserMobileInfo. That method parses the payload and then chooses among four
 * outcomes: return a registration form, open a terms screen, return lookup data, or show an
 * existing-member dialog. The choice depends on the "type" and "auth_mobile_type" extras read in
 * onCreate. JavaScript dialogs are shown as native dialogs, and the page can close the screen
 * through the "SaybebeApp" bridge.
 */
package com.zalvivo.renewal.account.join;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.IPinInfo;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.auth.TermAgreementActivity;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;

import java.net.URISyntaxException;
import java.net.URLDecoder;

public class JoinPhoneAuthenticationWebActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener {
    private static final String TAG = "JoinPhoneAuthenticationWebActivity";
    private static final String AUTH_PAGE_URL = "https://m.kidcare.example/nMember/app_hp_cert_maria.asp";
    /**
     * Filled by PaserMobileInfo from the parsed payload and then wrapped in whichever form is sent
     * to the next screen or returned.
     */
    private final MobileIdentity.AuthCodeRequestForm mIdentityAuthForm = new MobileIdentity.AuthCodeRequestForm();
    /**
     * Which flow launched this screen. When it is null, the screen behaves as a plain auth step
     * returning a form, but only if authType is not -1.
     */
    private NameCheckActivity.CheckType mType;
    private WebView webIPinAuthtentication;
    /**
     * onCreate overwrites this initializer with the "auth_mobile_type" extra, so it holds -1 when
     * that extra is absent.
     */
    private int authType = Const.AUTH_MOBILE_TYPE_LOGIN;
    public static final String TYPE = "type";

    private class CommenWebChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Always hands the activity's own WebView to the default handler, whatever view the
            // call names.
            return super.onCreateWindow(webIPinAuthtentication, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the alert is handled; the page's script stays
            // blocked until the dialog's confirm resolves the JsResult.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), null, null,
                    (dialog, which) -> result.confirm());

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The page's confirm() gets true from the positive button and false from the negative
            // one. Any other button leaves the JsResult unresolved.
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null,
                    (dialog, whichButton) -> {
                        dialog.dismiss();
                        switch (whichButton) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                result.cancel();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                result.confirm();
                                break;

                            default:
                                break;
                        }
                    });

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            Log.d(TAG, message.message() + " -- From line " + message.lineNumber() + " of " + message.sourceId());

            // call super method to retain WebView's default console logging behavior
            return super.onConsoleMessage(message);

        }

    }


    private class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path except an unparseable intent URI, so the WebView never
            // loads a URL by itself; http(s) pages are loaded explicitly below.
            Log.d(TAG, "shouldOverrideUrlLoading, url=>" + url);

            // Plain-http pages keep mixed content blocked for the rest of the WebView's life.
            if (url.startsWith("http://")) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // The identity result arrives as a navigation to a URL containing "mobileinfo:". It is
            // acted on only when the page currently shown is the auth page, so other pages cannot
            // inject a result.
            if (url.contains("mobileinfo:")) {
                if (isFromAuthPage(view)) {
                    PaserMobileInfo(url);
                } else {
                    Log.w(TAG, "mobileinfo ignored from " + view.getUrl());
                }
            } else if (url.contains("close.cb")) {

            } else {
                // Any other scheme is treated as an intent URI, for example to open an external
                // app. Only the parsed data string is kept, and it is relaunched as a plain
                // ACTION_VIEW.
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                    Intent intent;
                    try {
                        Log.d(TAG, "intent url : " + url);
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                        Log.d(TAG, "intent getDataString : " + intent.getDataString());
                        Log.d(TAG, "intent getPackage : " + intent.getPackage());
                    } catch (URISyntaxException ex) {
                        return false;
                    }

                    Uri uri = Uri.parse(intent.getDataString());
                    Intent intent_action = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(intent_action);
                    } catch (ActivityNotFoundException e) {
                        if (url.startsWith("intent://")) {
                            try {
                                Intent excepIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                String packagename = excepIntent.getPackage();
                                Log.d(TAG, "excepIntent getPackage : " + packagename);

                                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(JoinPhoneAuthenticationWebActivity.this, Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packagename), null);
                            } catch (Exception anfe) {
                                Log.w(TAG, "INTENT:// 인입될시 예외 처리  오류 : " + anfe);
                            }
                        }
                    }
                } else {
                    // Loads http, https and javascript URLs in this same WebView instead of an
                    // external browser.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        private boolean isFromAuthPage(WebView view) {
            // Compares only the scheme and host of the current page with the constant auth page. A
            // different path on the same https host still passes, while http, another host, or no
            // page loaded yet fails.
            String current = view.getUrl();
            if (current == null) {
                return false;
            }
            Uri currentUri = Uri.parse(current);
            String authHost = Uri.parse(AUTH_PAGE_URL).getHost();
            return "https".equalsIgnoreCase(currentUri.getScheme())
                    && authHost != null && authHost.equalsIgnoreCase(currentUri.getHost());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getBooleanExtra("finish_activity", false)) {
            finish();
            return;
        }

        // Replaces the field's default with -1 when the extra is missing; both onCreate and
        // PaserMobileInfo test for -1 to detect the plain-auth caller.
        authType = intent.getIntExtra("auth_mobile_type", -1);

        mType = (NameCheckActivity.CheckType) intent.getSerializableExtra(TYPE);

        ActionBar actionBar = getSupportActionBar();

        // A type extra takes precedence over authType. FIND_ID and FIND_PW also enable the Up
        // arrow, which onOptionsItemSelected maps to back.
        if (mType != null) {
            switch (mType) {
                case FIND_ID:
                    setTitle(R.string.find_id);
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setDisplayShowHomeEnabled(false);
                    }
                    break;
                case FIND_PW:
                    setTitle(R.string.find_pw);
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setDisplayShowHomeEnabled(false);
                    }
                    break;
                case VERIFY:
                    setTitle(R.string.member_authentication);
                    break;
                case JOIN:
                    setTitle(R.string.join_identity_authentication);
                    break;
            }
        } else if (authType != -1) {
            setTitle(R.string.join_identity_authentication);
        }

        // initView must run after the layout is set, because it looks up the WebView from this
        // layout.
        setContentView(R.layout.join_ipin_authenication_activity);
        initView();

    }

    private void initView() {

        webIPinAuthtentication = findViewById(R.id.web_ipn_authentication);

        WebSettings webSettings = webIPinAuthtentication.getSettings();
        // Legacy Korean text encoding is used as the default for pages that declare none.
        webSettings.setDefaultTextEncodingName("euc-kr");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A scale of 1 combined with overview mode and a wide viewport lets the page choose its
        // own zoom, fitting its width to the screen.
        webIPinAuthtentication.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        // js 연결
        webIPinAuthtentication.addJavascriptInterface(new JoinPhoneAuthenticationWebActivity.JavaScriptInterface(this), "SaybebeApp");
        webIPinAuthtentication.setWebViewClient(new CommonWebViewClient());
        webIPinAuthtentication.setWebChromeClient(new CommenWebChromeClient());
        // The page is told the platform and the app's version name through query parameters.
        webIPinAuthtentication.loadUrl(AUTH_PAGE_URL + "?os=android&version=" + SaybebeApplication.getAppversionName(mContext));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int nMenuItem = item.getItemId();
        switch (nMenuItem) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void PaserMobileInfo(String result) {

        IPinInfo mobileInfo = null;
        boolean bIsJson = false;
        // Removes every "mobileinfo:" occurrence from the URL, not just a leading one. The
        // remainder is expected to be the JSON payload.
        String jsonresult = result.replace("mobileinfo:", "");

        // First parse attempt treats the payload as raw JSON. If Gson throws, the payload is
        // retried with "%22" turned back into quotes, and bIsJson records which attempt succeeded
        // so the name can be decoded to match.
        try {
            bIsJson = true;
            mobileInfo = new Gson().fromJson(jsonresult.replace("mobileinfo:", ""), IPinInfo.class);
        } catch (Exception e) {
            try {
                bIsJson = false;
                jsonresult = jsonresult.replace("%22", "\"");
                mobileInfo = new Gson().fromJson(jsonresult, IPinInfo.class);
            } catch (Exception ioex) {
                // Both parses failed: the user sees a network error dialog, and confirming it
                // closes the screen.
                showAlertDialog(this, getResources().getString(R.string.desc_communication_error_guide_1), getResources().getString(R.string.network_error), getResources().getString(R.string.confirm), null, null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;

                            }
                        });
                return;
            }
        }

        try {
            // If the payload parsed to nothing, mobileInfo is null and an error dialog is shown.
            if (mobileInfo != null) {
                Log.d(TAG, "mMobileInfo=>" + mobileInfo);

                if (bIsJson) {
                    mobileInfo.name = URLDecoder.decode(mobileInfo.name);
                } else {
                    if (mobileInfo.name.contains("/u") || mobileInfo.name.contains("\\u")) {
                        mobileInfo.name = decode(mobileInfo.name.replace("/", "\\"));
                    } else {
                        mobileInfo.name = URLDecoder.decode(mobileInfo.name);
                    }
                }

                // Values other than "0" or "1" leave sex and isDomestic as they already were in
                // the form.
                if ("0".equals(mobileInfo.gender))
                    mIdentityAuthForm.sex = Child.SEX_FEMALE;
                else if ("1".equals(mobileInfo.gender))
                    mIdentityAuthForm.sex = Child.SEX_MALE;

                if ("0".equals(mobileInfo.national))
                    mIdentityAuthForm.isDomestic = true;
                else if ("1".equals(mobileInfo.national))
                    mIdentityAuthForm.isDomestic = false;

                mIdentityAuthForm.CI = mobileInfo.ci;
                mIdentityAuthForm.DI = mobileInfo.di;
                mIdentityAuthForm.name = mobileInfo.name;
                mIdentityAuthForm.birthday = mobileInfo.birthday;
                mIdentityAuthForm.mobile = mobileInfo.mobile;

                // With no type but a valid authType, the caller gets the form as JSON, marked as
                // phone auth and not foreign, and the membership check below is skipped.
                if (mType == null && authType != -1) {
                    SaybebeAccountManager.FullMembershipRegisterForm form = new SaybebeAccountManager.FullMembershipRegisterForm(mIdentityAuthForm);
                    form.AuthType = "auth_type_phone";
                    setResult(RESULT_OK, new Intent()
                            .putExtra("is_foreigner_auth", false)
                            .putExtra("form", SaybebeApplication.getGson().toJson(form)));
                    finish();
                    return;
                }

                // not yet a member: continue to the terms agreement screen
                if (!mobileInfo.exists && mType != NameCheckActivity.CheckType.FIND_ID && mType != NameCheckActivity.CheckType.FIND_PW) {
                    Intent intent = null;

                    if (mType != null) {
                        switch (mType) {
                            case JOIN:
                                intent = new Intent(this, JoinTermAgreementActivity.class);
                                SaybebeAccountManager.FullMembershipRegisterForm form = new SaybebeAccountManager.FullMembershipRegisterForm(mIdentityAuthForm);
                                form.AuthType = "auth_type_phone";
                                intent.putExtra("form", SaybebeApplication.getGson().toJson(form));
                                break;
                            case VERIFY:
                                intent = new Intent(this, TermAgreementActivity.class);
                                SaybebeAccountManager.MemberAuthenticateForm authenticateForm = new SaybebeAccountManager.MemberAuthenticateForm(mIdentityAuthForm);
                                intent.putExtra("form", SaybebeApplication.getGson().toJson(authenticateForm));
                                break;
                            default:
                                break;
                        }
                    }

                    startActivity(intent);
                    return;
                }

                // In FIND_ID and FIND_PW the lookup data goes back to the caller whether or not
                // the person is a member, because the non-member branch above excludes these
                // types.
                if (mType != null) {
                    switch (mType) {
                        case FIND_ID:
                        case FIND_PW:
                            Intent data = new Intent();
                            data.putExtra("id", mobileInfo.id);
                            data.putExtra("DI", mobileInfo.di);
                            data.putExtra("is_member", mobileInfo.exists);
                            data.putExtra("regDate", mobileInfo.regDate);
                            setResult(RESULT_OK, data);
                            finish();
                            break;
                        default:
                            String desc = mobileInfo.msg;
                            // For an existing member in JOIN or VERIFY, the server message is
                            // shown, or the found id plus a fixed text when the message is empty.
                            // The buttons are handled in onClickAlertDialog.
                            AlertDialogFragment.newInstance(null, "".equals(desc) ? mobileInfo.id + getResources().getString(R.string.alert_have_saybebe_id) : desc, true)
                                    .show(getSupportFragmentManager(), "CodeConfirm");
                            break;
                    }
                }
            } else {
                showAlertDialog(this, getResources().getString(R.string.desc_communication_error_guide_1), getResources().getString(R.string.alert_not_smooth_connect_server), getResources().getString(R.string.confirm), null, null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception during mapping, for example a missing name, is only logged and the
            // screen stays open.
            Log.printStackTraceByException(e);
        }
    }

    private String decode(String asciiStr) {
        char uniChar;
        String tempStr;
        String returnStr = "";
        int escapeIndex = 0;

        while ((escapeIndex = asciiStr.indexOf("\\u")) > -1) {
            uniChar = (char) Integer.parseInt((asciiStr.substring(escapeIndex + 2, escapeIndex + 6)), 16);
            tempStr = asciiStr.substring(0, escapeIndex);
            returnStr += tempStr + uniChar;
            asciiStr = asciiStr.substring(escapeIndex + 6);
        }

        returnStr += asciiStr;
        return (returnStr);
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle bundle) {
        // The positive button of the existing-member dialog opens login with CLEAR_TOP added to
        // the intent's flags, and the negative button closes this screen.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.getFlags());
            startActivity(intent);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void moveBack() {
            Log.d(TAG, "call moveBack");
            finish();
        }

    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns "" rather than null when neither a type nor a valid authType is set. For a plain
        // auth step, only the login auth type gets the login screen name.
        String screenName = "";
        if (mType != null) {
            switch (mType) {
                case JOIN:
                    screenName = getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_4);
                    break;
                case VERIFY:
                    screenName = getResources().getString(R.string.fb_analytics_screen_view_log_change_regular_member_2);
                    break;
                case FIND_ID:
                    screenName = getResources().getString(R.string.google_log_join_regular_member_51);
                    break;
                case FIND_PW:
                    screenName = getResources().getString(R.string.google_log_join_regular_member_57);
                    break;
            }
        } else if (authType != -1) {
            if (authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                screenName = getResources().getString(R.string.fb_analytics_screen_view_log_login_8);
            } else {
                screenName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile);
            }
        }

        return screenName;
    }
}
