/*
 * Runs two-step phone verification: the user enters a mobile number, requests a code, then types
 * the code to confirm it. The prefilled number arrives in the "mobile" intent extra and a member
 * number in "mNum", which defaults to -1. A valid number starts RequestPhoneAuthCodeTask. On
 * success a confirmation dialog appears, and only tapping it reveals the code-entry area.
 * RequestPhoneAuthTask then checks the code, and its callback either finishes with RESULT_OK and
 * the verified number or shows the returned message.
 */
package com.zalvivo.renewal.setting.auth;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;

/**
 * 휴대폰 인증
 */
public class PhoneAuthenticationActivity extends BaseActivity implements
        AlertDialogFragment.AlertDialogListener, View.OnClickListener,
        RequestPhoneAuthTask.RequestPhoneAuthTaskListener {

    private static final String TAG = "PhoneAuthenticationActivity";

    private EditText mEtxtPhoneMobile;
    private EditText mEtxtAuthKey;
    private View mAreaAuth;
    private Button mBtnAuthKey;
    private Button mBtnAuth;

    private String mOldMobile;
    /**
     * Sent as the third verification argument, so it is -1 when the extra is absent.
     */
    private int mNum;

    /**
     * onClickAlertDialog compares these by identity to decide what a tap does, so a dialog must be
     * stored here to get a follow-up action.
     */
    AlertDialogFragment mDialogAuthCodeSent;
    AlertDialogFragment mDialogAuthCodeNotMatch;
    AlertDialogFragment mDialogMemberAuthenticationFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        mOldMobile = intent.getStringExtra("mobile");
        mNum = intent.getIntExtra("mNum", -1);

        // 헤더 영역 세팅
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 액션 바에 표시 될 Up 버튼의 아이콘을 결정한다.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        setTitle(R.string.phone_authentication);

        setContentView(R.layout.auth_phone_authentication);

        mEtxtPhoneMobile = findViewById(R.id.etxt_phone_mobile);
        mEtxtAuthKey = findViewById(R.id.etxt_auth_key);
        mAreaAuth = findViewById(R.id.area_auth);
        mBtnAuthKey = findViewById(R.id.btn_request_auth_key);
        mBtnAuth = findViewById(R.id.btn_request_auth);

        mBtnAuthKey.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        // INVISIBLE keeps the area's layout space. It is shown only after the code-sent dialog is
        // tapped.
        mAreaAuth.setVisibility(View.INVISIBLE);

        // If attaching the formatter throws SecurityException, the field keeps working without
        // formatting.
        try {
            mEtxtPhoneMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } catch (SecurityException e) {
        }

        // Set after the watcher is attached, so the prefilled number is formatted too.
        mEtxtPhoneMobile.setText(mOldMobile);

        // 에딧 텍스트에 리턴키를 바인딩한다.
        mEtxtPhoneMobile.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnAuthKey.performClick();
                return true;
            }
            return false;
        });

        mEtxtAuthKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnAuth.performClick();
                return true;
            }
            return false;
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which,
                                   Bundle parameters) {
        // A tap on the code-sent dialog reveals and focuses the code field. A tap on the mismatch
        // dialog refocuses it for retyping. Dialogs shown for failed code requests are not stored,
        // so tapping them matches neither branch.
        if (dialog == mDialogAuthCodeSent) {
            mAreaAuth.setVisibility(View.VISIBLE);
            mEtxtAuthKey.requestFocus();
        } else if (dialog == mDialogAuthCodeNotMatch) {
            mEtxtAuthKey.requestFocus();
        }
    }

    private void doRequestAuthKey(String mobile) {
        // Runs after the task completes. Any result other than "성公" is shown verbatim as the
        // dialog message, including the empty string the task returns on an exception.
        RequestPhoneAuthCodeTask.RequestPhoneAuthCodeTaskListener requestPhoneAuthCodeTaskListener = (receivedMobile, result) -> {
            if ("성공".equals(result)) {
                // Created once and reused, so the identity check in onClickAlertDialog keeps
                // matching across repeated requests.
                if (mDialogAuthCodeSent == null) {
                    mDialogAuthCodeSent = AlertDialogFragment.newInstance(null,
                            getString(R.string.auth_code_send));
                }

                mDialogAuthCodeSent.show(getSupportFragmentManager(),
                        "CodeConfirm");

            } else {
                AlertDialogFragment.newInstance(null, result).show(getSupportFragmentManager(), "CodeConfirm");
            }
        };

        RequestPhoneAuthCodeTask task = new RequestPhoneAuthCodeTask(this, requestPhoneAuthCodeTaskListener);
        task.setCancelable(false);
        task.execute(mobile);
    }

    @Override
    public void onRequestPhoneAuthResult(String result) {
        if ("성공".equals(result)) {
            showToastMessage(R.string.update_complete);
            // The result holds a "mobile" flag of true and, under "hp", the number as currently
            // displayed in the field.
            setResult(RESULT_OK, new Intent().putExtra("mobile", true).putExtra("hp", mEtxtPhoneMobile.getText().toString()));
            finish();
        } else {
            // Replaced on each failure, so the newest dialog is the one onClickAlertDialog
            // recognizes.
            mDialogAuthCodeNotMatch = AlertDialogFragment.newInstance(null,
                    result);
            mDialogAuthCodeNotMatch.show(getSupportFragmentManager(),
                    "CodeConfirm");
        }
    }

    private void doSendAuthKey(String mobile, String authKey) {
        RequestPhoneAuthTask task = new RequestPhoneAuthTask(this, this);
        task.setCancelable(false);
        // Always passes three arguments, so RequestPhoneAuthTask takes its branch that forwards
        // the member number.
        task.execute(mobile, authKey, String.valueOf(mNum));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_request_auth_key: // 본인확인 인증번호 받기
                // Validation runs on the raw text. Only a valid number is normalized with
                // PhoneNumber.trim before sending.
                String mobile = mEtxtPhoneMobile.getText().toString();
                if (!PhoneNumber.isValid(mobile)) {
                    showToastMessage(R.string.check_phonenumber);
                    mEtxtPhoneMobile.performClick();
                    return;
                }

                doRequestAuthKey(PhoneNumber.trim(mobile));
                break;

            case R.id.btn_request_auth: // 인증번호 확인
                String hp = mEtxtPhoneMobile.getText().toString().trim();
                String authKey = mEtxtAuthKey.getText().toString().trim();

                if (!PhoneNumber.isValid(hp)) {
                    showToastMessage(R.string.check_phonenumber);
                    mEtxtPhoneMobile.performClick();
                    return;
                }

                // The number is checked before the code, so an invalid number is reported first
                // even when the code is also empty.
                hp = PhoneNumber.trim(hp);

                if (isEmptyString(authKey)) {
                    showToastMessage(R.string.auth_code_needed);
                    mEtxtAuthKey.requestFocus();
                    return;
                }

                doSendAuthKey(hp, authKey);
                break;
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // The event-log screen name is the setting label, ">", then this screen's title.
        return getString(R.string.google_log_setting_18) + ">" + getString((R.string.phone_authentication));
    }
}
