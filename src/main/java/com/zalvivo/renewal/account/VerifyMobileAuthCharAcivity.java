/*
 * Shows a phone-authentication dialog for a verification form passed in as JSON, lets the user
 * request a new code or submit the typed one, and returns the verified result to the caller. The
 * form is parsed from the "form" extra in onCreate and kept across recreation through saved state.
 * It is updated in place: a resend stores new SMS parameters on it, and a submit stores the typed
 * code before sending it. Both network calls go through helper classes whose callbacks hop to the
 * UI thread. A successful verification ends with RESULT_OK and the result as JSON under "form",
 * while errors show a dialog and refocus the input. Each button also logs an analytics action
 * chosen by whether the flow is login or another mobile authentication.
 */
package com.zalvivo.renewal.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.coroutine.ResendMobileAuthCodeHelper;
import com.zalvivo.renewal.data.coroutine.VerifyMobileAuthCodeHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.Objects;

/**
 * 휴대전화 인증번호 확인 Activity
 */
public class VerifyMobileAuthCharAcivity extends BaseDialogActivity implements View.OnClickListener {
    private static final String TAG = "VerifyMobileAuthCharAcivity";
    /**
     * Read from the "auth_mobile_type" extra, defaulting to login; it picks the analytics names
     * and is passed to verification as a login flag.
     */
    private int authType;

    private Button mBtnAuth;
    private EditText     mEtxtAuthKey;

    private MobileIdentity.AuthCodeVerifyForm mForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // A missing extra yields a null form, which closes the screen with a toast before any view
        // is set up.
        mForm = sGson.fromJson(getIntent().getStringExtra("form"), MobileIdentity.AuthCodeVerifyForm.class);
        if (mForm == null) {
            showToastMessage(R.string.check_phonenumber);
            finish();
            return;
        }
        authType = getIntent().getIntExtra("auth_mobile_type", Const.AUTH_MOBILE_TYPE_LOGIN);
        setTitle(R.string.phone_authentication);
        setContentView(R.layout.join_phone_authentication);
        mEtxtAuthKey = findViewById(R.id.etxt_auth_key);
        Button btn_request_auth_key = findViewById(R.id.btn_request_auth_key);
        mBtnAuth = findViewById(R.id.btn_request_auth);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        TextView txt_message = findViewById(R.id.txt_message);
        // The phone number from the form fills the placeholder in the sent-code message.
        txt_message.setText(String.format(getString(R.string.auth_code_send_with_phonenumber), mForm.mobile));

        btn_request_auth_key.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The keyboard's done action acts as a tap on the verify button, so both paths run the
        // same checks.
        mEtxtAuthKey.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnAuth.performClick();
                return true;
            } else {
                return false;
            }
        });

        // Routed through the override below, so on API 26 the portrait lock is not applied.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-reads the form saved by onSaveInstanceState, including any code or SMS parameters set
        // before recreation.
        mForm = sGson.fromJson(savedInstanceState.getString("form"), MobileIdentity.AuthCodeVerifyForm.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("form", sGson.toJson(mForm));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_request_auth_key) {
            if (authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_login_15));
            } else {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_8));
            }

            // The helper's callback is wrapped in runOnUiThread before any views are touched.
            new ResendMobileAuthCodeHelper(getCoroutineContext(), getApplicationContext(), mForm, (resinfo, result) -> {
                runOnUiThread(() -> {
                    // A null response is ignored and no message is shown.
                    if (resinfo == null) {
                        return;
                    }
                    // Success needs both an error code containing 0000 and a result message of
                    // exactly ok; the result is required to be non-null when the code matches.
                    if (resinfo.errCode.contains("0000") && "ok".equals(Objects.requireNonNull(result).errorMessage)) {
                        onFinishAuthCodeResend(result);
                    } else {
                        // The message built here is shown in a dialog and focus moves back to the
                        // input.
                        StringBuilder sb = new StringBuilder();
                        if (resinfo.errMsg != null) {
                            sb.append(resinfo.errMsg);
                        } else {
                            sb.append(this.getString(R.string.failed));
                        }
                        showAlertDialog(sb.toString());
                        mEtxtAuthKey.requestFocus();
                    }
                });
            }).launchRequestMobileAuthCode();
        } else if (v.getId() == R.id.btn_request_auth) {
            if (authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_login_16));
            } else {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_9));
            }

            // Surrounding spaces are trimmed, so input made only of spaces counts as empty and is
            // rejected.
            String authCode = mEtxtAuthKey.getText().toString().trim();
            if (TextUtils.isEmpty(authCode)) {
                showToastMessage(R.string.auth_code_needed);
                mEtxtAuthKey.requestFocus();
                return;
            }
            // The typed code is written into the shared form, so it is also saved if the activity
            // is recreated.
            mForm.authCode = authCode;
            new VerifyMobileAuthCodeHelper(getCoroutineContext(), getApplicationContext(), mForm, authType == Const.AUTH_MOBILE_TYPE_LOGIN, (resinfo, result) -> {
                runOnUiThread(() -> {
                    if (resinfo == null) {
                        return;
                    }
                    // Unlike resend, only the error code is checked here; the result's message is
                    // not.
                    if (resinfo.errCode.contains("0000")) {
                        onFinishAuthCodeVerify(result);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (resinfo.errMsg != null) {
                            sb.append(resinfo.errMsg);
                        } else {
                            sb.append(getString(R.string.failed));
                        }
                        showAlertDialog(sb.toString());
                        mEtxtAuthKey.requestFocus();
                    }
                });
            }).launchVerifyMobileAuthCode();
        } else if (v.getId() == R.id.btn_cancel) {
            if (authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_login_17));
            } else {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_10));
            }
            finish();
        }
    }

    /**
     * Hands the verification result back to the calling screen as JSON under the same "form" key
     * used for input, then closes.
     */
    public void onFinishAuthCodeVerify(MobileIdentity.AuthResult result) {
        Intent intent = new Intent().putExtra("form", sGson.toJson(result));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null result or a message other than ok shows the result's message if it is non-empty, else
     * the generic failure text. On success, the three SMS parameters are copied into mForm so the
     * next verify call carries them, and the input is cleared for the new code.
     */
    public void onFinishAuthCodeResend(MobileIdentity.AuthResult result) {
        if (result == null || !"ok".equals(result.errorMessage)) {
            String msg = getString(R.string.failed);
            if (result != null && result.errorMessage != null && !"".equals(result.errorMessage)) {
                msg = result.errorMessage;
            }
            showAlertDialog(msg);
            mEtxtAuthKey.requestFocus();
        } else {
            mForm.smsAuthParam1 = result.smsAuthParam1;
            mForm.smsAuthParam2 = result.smsAuthParam2;
            mForm.smsAuthParam3 = result.smsAuthParam3;

            mEtxtAuthKey.setText(null);
            mEtxtAuthKey.requestFocus();
            showAlertDialog(R.string.auth_code_send);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped only on Android 8.0 (API 26); every other version
        // passes them through.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    @Override
    public String getScreenNameForEventLog () {
        String ret = "";
        // The screen name follows the same login-or-other split as the button analytics.
        if (authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
            ret = getResources().getString(R.string.fb_analytics_screen_view_log_login_22);
        } else {
            ret = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_16);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is reported as handled, so touch events reaching the activity go no further.
        return true;
    }

}
