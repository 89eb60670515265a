/*
 * Runs a foreigner sign-up flow as a web page inside a WebView, and lets the page call native code
 * through a JavaScript bridge. onCreate picks default dialog button labels from the language_code
 * extra, then builds the page URL from stored init info and loads it. The page later replaces
 * those labels, the back target and the permission texts through setInitTxt. Back presses go to
 * the page's moveBackView while the page has reported a back view other than "init". The page can
 * ask for a barcode scan, which passes a camera permission check, a scanner activity and returns
 * through setBarcode; it can also hand off to login or, after an async fetch, to the insurance
 * benefit screen.
 */
package com.zalvivo.renewal.account.join;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.bbs.CommonWebViewActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.JoinForeignerMemberActionBar;

import java.util.ArrayList;

/**
 * Listens both for the shared alert dialog fragment's buttons and for the insurance event list
 * task's result, which opens the benefit screen.
 */
public class JoinIForeignerMemberActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener, GetInsuranceEventList.GetInsuranceEventListListener {
    public static final String TAG = "JoinIForeignerMemberActivity";

    private static final boolean INCLUDE_STRING_BACK_BUTTON = false;
    /**
     * Request code for the scanner activity; onActivityResult acts only on results carrying this
     * value.
     */
    private final int REQ_INTENT_FLAG_BARCODE_CAPTURE = 1;
    private JoinForeignerMemberActionBar customActionbar;
    private ActionBar actionBar;
    private WebView wvJoinForeigner;
    private String alertBtnConfirm;
    private String alertBtnCancel;
    /**
     * Set only by the page through setInitTxt; while it is null or "init", back closes this screen
     * instead of stepping back inside the page.
     */
    private String backView;
    /**
     * Texts handed to the camera permission request; they stay null until the page calls
     * setInitTxt.
     */
    private String permissionMsg;
    private String permissionMsg2;

    /**
     * These four user fields are cached by moveBenefit so they are still at hand when the async
     * insurance task reports back.
     */
    private String userMobile;
    private String userEmail;
    private String userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lcode = getIntent().getStringExtra("language_code");

        // The labels chosen here are only defaults until the page sends its own; the code is
        // compared ignoring case, and any unknown code or a missing extra falls back to the last
        // pair of labels.
        if (lcode != null) {
            if (lcode.equalsIgnoreCase("01")) {
                alertBtnConfirm = "Confirm";
                alertBtnCancel = "Cancel";
                // The title starts empty and is filled in later by the page through
                // changeActivityTitle.
                setTitle("");
            } else if (lcode.equalsIgnoreCase("02")) {
                alertBtnConfirm = "确认";
                alertBtnCancel = "キャンセル";
                setTitle("");
            } else if (lcode.equalsIgnoreCase("03")) {
                alertBtnConfirm = "Xác nhận";
                alertBtnCancel = "Cancel";
                setTitle("");
            } else if (lcode.equalsIgnoreCase("04")) {
                alertBtnConfirm = "ตกลง";
                alertBtnCancel = "Cancel";
                setTitle("");
            } else { // 기본
                alertBtnConfirm = "확인";
                alertBtnCancel = "취소";
                setTitle("");
            }
        } else {
            alertBtnConfirm = "확인";
            alertBtnCancel = "취소";
            setTitle("");
        }

        // The layout must be set before setActionBar and initView, because both look up views and
        // the action bar it provides.
        setContentView(R.layout.join_ipin_authenication_activity);

        setActionBar();
        initView(lcode);
        setOnBackPressedCallback();
    }

    /**
     * Keeps the action bar in a field so changeActivityTitle can set the subtitle; without a
     * support action bar the field stays null and the subtitle is skipped.
     */
    private void setActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.btn_title_back);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void initView(String lcode) {
        wvJoinForeigner = findViewById(R.id.web_ipn_authentication);
        WebSettings webSettings = wvJoinForeigner.getSettings();
        // 멀티 윈도우 사용 여부를 설정한다.
        webSettings.setSupportMultipleWindows(false); 					// 멀티윈도우 사용여부를 설정한다.
        // javascript 사용여부를 설정한다. Android에서는 자바스크립트 사용시 보안에 취약점이 있을수 있다.
        webSettings.setJavaScriptEnabled(true);						// javascript 사용여부를 설정한다.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);	// javascript 새창 띄우기(멀티뷰) 허용 여부를 설정한다.
        // Scale 1 together with overview mode and a wide viewport makes the page load zoomed out
        // to fit the screen width.
        wvJoinForeigner.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        // The bridge is registered before loadUrl so scripts on the first page can already call
        // it.
        wvJoinForeigner.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");

        wvJoinForeigner.setWebViewClient(new CommonWebViewClient());
        wvJoinForeigner.setWebChromeClient(new CommenWebChromeClient());

        StringBuilder targetUrl = new StringBuilder();
        targetUrl.append("https://www.babyshop.example");

        // Runs before the check below, which reads appInitInfo from the application object.
        getAppInitInfoFromPreferences();

        // Uses the server-supplied sign-up path when init info and its foreignRegistUrl are both
        // present, and the fixed path otherwise.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignRegistUrl != null) {
            targetUrl.append(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignRegistUrl);
        } else {
            targetUrl.append("/nForeign/reg_foreign.asp");
        }

        // For language code 01 the query ends as ?version=<app version name>&os=Android&lcode=01,
        // so the page knows the app version, platform and language.
        targetUrl.append("?version=").append(SaybebeApplication.getAppversionName(mContext));
        targetUrl.append("&os=Android&lcode=").append(lcode);

        wvJoinForeigner.loadUrl(targetUrl.toString());
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Created enabled, so this callback takes every back press while the activity is
        // registered.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // For example, after the page sends backView "step2", back runs
                // moveBackView('step2') in the page and this screen stays open.
                if (backView != null && !backView.equalsIgnoreCase("init")) {
                    wvJoinForeigner.evaluateJavascript("moveBackView('" + backView + "');", null);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, the same path as the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Static, so it cannot reach the activity's fields; it opens external links through the
     * WebView's own context.
     */
    private static class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "call shouldOverrideUrlLoading, url=>" + url);
            String currentUrl = view.getUrl();
            String currentHost = currentUrl != null ? Uri.parse(currentUrl).getHost() : null;
            // A link on the same host as the current page, compared ignoring case, loads in this
            // WebView; a different host, or no current URL, is handed to another app through
            // ACTION_VIEW.
            if (currentHost != null && currentHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link, only the stack trace is printed and the click
                    // does nothing.
                    e.printStackTrace();
                }
            }
            //매개변수 url (String) : 읽어올 페이지의 URL
            //여기서 return값에 따라 함수 내용이 달라진다.
            //true: 호출한 app 내에서 처리한다.
            return true;
        }


        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }


    /**
     * An inner class, unlike the WebViewClient, because it needs the activity's current button
     * labels and context.
     */
    private class CommenWebChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Multiple windows are turned off in initView, and the base implementation declines
            // the request, so no new window is opened.
            return super.onCreateWindow(wvJoinForeigner, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the page's alert as a native dialog with the current confirm label; the script
            // stays blocked until result.confirm runs, and returning true tells the WebView the
            // app handles the dialog.
            showAlertDialog(mContext, null, message, alertBtnConfirm, null, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The positive button returns true to the page's confirm() and the negative button
            // returns false.
            showAlertDialog(mContext, null, message, alertBtnConfirm, alertBtnCancel, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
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
            Log.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Its methods are called from the page's script on a WebView background thread, not the UI
     * thread, so anything that touches views must be posted to the UI thread.
     */
    public class JavaScriptInterface {
        //WebView에 등록한 자바스크립트 함수에서 파라미터로 넘어온 객체에 접근하기 위해 선언합니다.
        Context mContext;

        /**
         * Instantiate the interface and set webview context
         */
        public JavaScriptInterface(Context c) {
            // Holds the activity passed in initView; moveLink uses it to start external apps.
            mContext = c;
        }

        @JavascriptInterface
        public void moveBack() {
            Log.d(TAG, "call moveBack");
            finish();
        }

        /**
         * Overwrites the labels picked in onCreate, so later dialogs and permission prompts use
         * the page's text. The back target comes from the fifth argument, and the title change is
         * routed through changeActivityTitle.
         */
        @JavascriptInterface
        public void setInitTxt(String title,
                               String backViewParam,
                               String alertBtnConfirm,
                               String alertBtnCancel,
                               String backView,
                               String permissionMsg,
                               String permissionMsg2,
                               String subTitle) {
            Log.d(TAG, "call setInitTxt");

            JoinIForeignerMemberActivity.this.alertBtnConfirm = alertBtnConfirm;
            JoinIForeignerMemberActivity.this.alertBtnCancel = alertBtnCancel;
            JoinIForeignerMemberActivity.this.backView = backView;
            JoinIForeignerMemberActivity.this.permissionMsg = permissionMsg;
            JoinIForeignerMemberActivity.this.permissionMsg2 = permissionMsg2;

            changeActivityTitle(title, subTitle);
        }


        @JavascriptInterface
        public void moveBenefit(String userId, String userName, String userEmail, String userMobile) {
            Log.d(TAG, "call moveBenefit, uid=>" + userId);
            JoinIForeignerMemberActivity.this.userId = userId;
            JoinIForeignerMemberActivity.this.userName = userName;
            JoinIForeignerMemberActivity.this.userMobile = userMobile;
            JoinIForeignerMemberActivity.this.userEmail = userEmail;

            SaybebeAccountManager.FullMembershipRegisterForm params = new SaybebeAccountManager.FullMembershipRegisterForm();
            params.uid = userId;
            getInsuranceEventList(params);
        }


        @JavascriptInterface
        public void callBarcodeScan() {
            Log.d(TAG, "call callBarcodeScan");
            // 요기에서 바코드 스캔하는 기능을 실행합니다.
            if (PermissionUtils.getInstance().requestPermissionDenial(JoinIForeignerMemberActivity.this,
                    new String[]{Manifest.permission.CAMERA}, Const.CAMERA_PERMISSION_REQUEST_CODE, false, null,
                    permissionMsg, permissionMsg2,
                    alertBtnConfirm, alertBtnCancel)) {
                moveToBarcodeScan();
            }
        }


        @JavascriptInterface
        public void moveSono(String authAccount, String password) {
            Log.d(TAG, "call moveSono");
            // Sets the application-wide flag, then opens login with the account, password and
            // auto-login set; CLEAR_TOP removes any activities above an existing login screen, and
            // this screen finishes.
            SaybebeApplication.isCompleteJoinForeigner = true;
            Intent intent = new Intent(JoinIForeignerMemberActivity.this, LoginActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("authAccount", authAccount);
            intent.putExtra("password", password);
            intent.putExtra("autologin", true);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void hideKeypad() {
            Log.d(TAG, "call hideKeypad");
            hideSoftInputWindow();
        }

        /**
         * Link type 0 opens the URL in the app's own web view screen; any other value hands it to
         * an external app.
         */
        @JavascriptInterface
        public void moveLink(int linkType, String targetUrl) {  // 이동하고자 하는 URL을 지정한다.
            if (linkType == 0) { // 웹형태의 url일 경우,
                Intent intent = new Intent(JoinIForeignerMemberActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", targetUrl);
                startActivity(intent);
            } else {
                try {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(mContext, Intent.ACTION_VIEW, Uri.parse(targetUrl), null);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posted to the UI thread because the bridge calls it from the WebView's background thread.
     */
    private void changeActivityTitle(String title, String subTitle) {
        runOnUiThread(() -> {
            setTitle(title);
            // ActionBar의 subTitle 셋팅
            if (actionBar != null) {
                actionBar.setSubtitle(subTitle);
            }
        });
    }


    /**
     * The positive button opens login with CLEAR_TOP and the negative button closes this screen;
     * any other button is ignored.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int btnId, Bundle bundles) {
        if (btnId == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (btnId == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }


    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.fb_analytics_screen_view_log_join_foreigner_1);
    }


    /**
     * Starts the scanner by its intent action with every barcode format allowed; the result
     * returns to onActivityResult under request code 1.
     */
    private void moveToBarcodeScan() {
        Intent scanIntent = new Intent("com.saybebe.zxing.client.android.SCAN");
        scanIntent.putExtra("SCAN_MODE", "ALL");
        startActivityForResult(scanIntent, REQ_INTENT_FLAG_BARCODE_CAPTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_INTENT_FLAG_BARCODE_CAPTURE) {
            // Portrait is forced whenever the scanner returns, even on cancel; the code reaches
            // the page only on RESULT_OK with data.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (resultCode == Activity.RESULT_OK && data != null) {
                String barcodeResult = data.getStringExtra("SCAN_RESULT");
                callMobileWebFunction(barcodeResult);
            }
        }
    }


    /**
     * Each denied permission for which no rationale can be shown is recorded as "don't ask again",
     * and every denied one is collected. For example, camera denied with "don't ask again" checked
     * is stored in preferences, and the toast is shown instead of the scanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PreferencesManager pm = new PreferencesManager(this);
        ArrayList<String> checkPermissionFalseList = new ArrayList();

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean pedmessionCheck = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!pedmessionCheck) {
                    pm.setDontAskAgainPermission(permissions[i], true); // 다시 묻지 않음이 체크된 것이다. 그렇다면, 앱 설정 화면으로 가도록 유도해야 한다.
                }
                checkPermissionFalseList.add(permissions[i]);
            }
        }

        if (requestCode == Const.CAMERA_PERMISSION_REQUEST_CODE) {
            if (checkPermissionFalseList.size() > 0) {
                showToastMessage("권한을 허용하셔야 바코드 스캔을 할 수 있습니다.");
            } else {
                moveToBarcodeScan();
            }
        } else {
            // Results for other request codes go to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Builds a call to the page's setBarcode with the scanned text as a quoted argument.
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled: It's becomes setBarcode('It\'s');. A null result is appended as the text null.
     */
    private void callMobileWebFunction(String barcode) {
        // 스캔 결과가 자바스크립트 문자열을 벗어나지 않도록 이스케이프한다.
        String escapedBarcode = barcode;
        if (escapedBarcode != null) {
            escapedBarcode = escapedBarcode.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
        StringBuilder jsFuncion = new StringBuilder();
        jsFuncion.append("setBarcode('").append(escapedBarcode).append("');");
        wvJoinForeigner.evaluateJavascript(jsFuncion.toString(), null);
    }


    private void getInsuranceEventList(SaybebeAccountManager.FullMembershipRegisterForm params) {
        // The activity is passed both as the context and as the listener that receives
        // onCompleteGetInsuranceEventList.
        GetInsuranceEventList task = new GetInsuranceEventList(JoinIForeignerMemberActivity.this, JoinIForeignerMemberActivity.this);
        task.setMessage(getResources().getString(R.string.please_wait));
        // The progress dialog cannot be cancelled, so the user waits until the task reports back.
        task.setCancelable(false);
        task.execute(params);
    }


    @Override
    public void onCompleteGetInsuranceEventList(Benefit response) {
        // The response is kept in the application object before the benefit screen opens. It may
        // be null, and then no errMsg extra is added.
        SaybebeApplication.insuranceEventList = response;
        Intent intent = new Intent(JoinIForeignerMemberActivity.this, SnsJoinEndInsuranceActivity.class);
        intent.putExtra("from_activity", "JoinFullMembershipActivity");
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_phone", userMobile);
        intent.putExtra("user_email", userEmail);

        if (response != null) {
            intent.putExtra("errMsg", response.errMsg);
        }
        startActivity(intent);
    }
}
