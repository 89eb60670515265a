/*
 * A dialog-style screen where the user enters the SMS code sent to the mobile number in an
 * AuthCodeVerifyForm passed as JSON. The verify button validates the entry, stores it in the form
 * and runs AuthCodeVerifyTask. That task's callback either returns the result as JSON with
 * RESULT_OK or shows the error. The resend button runs AuthCodeResendTask, whose callback copies
 * new SMS parameters into the same form. Both tasks read the shared mForm, so a verify after a
 * resend sends the refreshed values.
 */
package com.zalvivo.renewal.account.join;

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
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * 인증 번호 확인 화면
 */
public class MobileIdentityVerifyAcivity extends BaseDialogActivity implements View.OnClickListener, AuthCodeVerifyTask.AuthCodeVerifyTaskListener, AuthCodeResendTask.AuthCodeResendTaskListener {
    private static final String TAG = "MobileIdentityVerifyAcivity";

    private MobileIdentity.AuthCodeVerifyForm mForm;
    /**
     * Read from the intent; it only decides the flag passed to AuthCodeVerifyTask.
     */
    private NameCheckActivity.CheckType mType;
    private EditText mEtxtAuthKey;
    private Button mBtnAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        mForm = sGson.fromJson(getIntent().getStringExtra("form"), MobileIdentity.AuthCodeVerifyForm.class);
        // A missing form extra leaves nothing to verify, so the screen closes with a message
        // before any view is set up.
        if (mForm == null) {
            showToastMessage(R.string.check_phonenumber);
            finish();
            return;
        }

        mType = (NameCheckActivity.CheckType) getIntent().getSerializableExtra("type");

        setTitle(R.string.phone_authentication);
        setContentView(R.layout.join_phone_authentication);

        mEtxtAuthKey = findViewById(R.id.etxt_auth_key);
        Button btnRequestAuthKey = findViewById(R.id.btn_request_auth_key);
        mBtnAuth = findViewById(R.id.btn_request_auth);
        Button btnCancel = findViewById(R.id.btn_cancel);

        TextView txtMessage = findViewById(R.id.txt_message);
        txtMessage.setText(String.format(getString(R.string.auth_code_send_with_phonenumber), mForm.mobile));

        btnRequestAuthKey.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The keyboard's done action goes through performClick, so it takes the same validation
        // path as tapping the verify button. Other actions return false and keep the default
        // behaviour.
        mEtxtAuthKey.setOnEditorActionListener((textView, i, keyEvent) -> {
            // KeyEvent == null 이면 sw키보드.
            if (i == EditorInfo.IME_ACTION_DONE) {
                mBtnAuth.performClick();    // button's onClick invoke.
                return true;
            }
            return false;
        });

        // Goes through this class's override below, so the lock depends on the API level.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        Log.d(TAG, "onRestoreInstanceState " + bundle);

        mForm = sGson.fromJson(bundle.getString("form"), MobileIdentity.AuthCodeVerifyForm.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d(TAG, "onSaveInstanceState " + bundle);

        // The form is saved as JSON so SMS parameters from a resend survive recreation, and
        // onRestoreInstanceState puts it back in place of the intent's form.
        bundle.putString("form", sGson.toJson(mForm));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_request_auth_key) {

            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_7));


            AuthCodeResendTask task = new AuthCodeResendTask(this, this);
            task.setCancelable(false);
            task.execute(mForm);
        } else if (id == R.id.btn_request_auth) {

            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_6));

            // Surrounding spaces are trimmed. An empty result keeps the user on the screen with
            // the cursor in the field.
            String authCode = mEtxtAuthKey.getText().toString().trim();
            if (TextUtils.isEmpty(authCode)) {
                showToastMessage(R.string.auth_code_needed);
                mEtxtAuthKey.requestFocus();
                return;
            }

            mForm.authCode = authCode;

            AuthCodeVerifyTask task;

            // FIND_PW and FIND_ID both pass true as the third argument, and every other type
            // passes false.
            switch (mType) {
                case FIND_PW: {
                    task = new AuthCodeVerifyTask(this, this, true);
                    break;
                }
                case FIND_ID: {
                    task = new AuthCodeVerifyTask(this, this, true);
                    break;
                }
                default: {
                    task = new AuthCodeVerifyTask(this, this, false);
                    break;
                }
            }

            task.setCancelable(false);
            task.execute(mForm);
        } else if (id == R.id.btn_cancel) {
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_8));
            finish();
        }
    }

    @Override
    public void onFinishAuthCodeVerify(MobileIdentity.AuthResult result) {
        Log.d(TAG, "onFinishMobileIdentityVerify result" + result);

        // Success means a non-null result whose errMsg is null or empty. The whole result goes
        // back as JSON under "form" before the screen finishes.
        if (result != null && ("".equals(result.errMsg) || result.errMsg == null)) {
            setResult(RESULT_OK, new Intent().putExtra("form", sGson.toJson(result)));
            finish();
        } else {
            String defaultString = getString(R.string.failed);
            // Shows the server's errMsg when present, and the generic failure text otherwise.
            // Focus returns to the field for another try.
            showAlertDialog(result != null && result.errMsg != null && !"".equals(result.errMsg) ? result.errMsg : defaultString);
            mEtxtAuthKey.requestFocus();
        }
    }

    @Override
    public void onFinishAuthCodeResend(MobileIdentity.AuthResult result) {
        Log.d(TAG, "onFinishMobileIdentityRetry result" + result);

        // The resend callback tests errorMessage against "ok", a different field and a different
        // rule from the verify callback's errMsg check.
        if (result != null && "ok".equals(result.errorMessage)) {
            // Copying the new SMS parameters into mForm makes the next verify send them. The old
            // code is also cleared from the field.
            mForm.smsAuthParam1 = result.smsAuthParam1;
            mForm.smsAuthParam2 = result.smsAuthParam2;
            mForm.smsAuthParam3 = result.smsAuthParam3;
            mEtxtAuthKey.setText(null);
            mEtxtAuthKey.requestFocus();
            showAlertDialog(R.string.auth_code_send);
        } else {
            String defaultString = getString(R.string.failed);
            showAlertDialog(result != null && result.errorMessage != null && !"".equals(result.errorMessage) ? result.errorMessage : defaultString);
            mEtxtAuthKey.requestFocus();
        }
    }

    /**
     * Android 8.0(API 26)에서는 화면 방향을 고정하지 않는다.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        // The check matches API 26 exactly; every other level falls through to the normal lock.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //noop
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public String getScreenNameForEventLog(){
        return getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true without calling super consumes every touch that reaches the activity. It
        // also skips Activity's default handling, which for a dialog window can finish it on a
        // touch outside.
        return true;
    }
}
