/*
 * Runs the SMS code step for a phone number passed in the launching intent. The request button
 * sends the number through RequestPhoneAuthCodeTask, and the verify button sends the number and
 * the typed code through RequestPhoneAuthTask. Each task reports back through its listener
 * callback. A matching success string in the verify callback returns RESULT_OK with the number to
 * the caller. The optional "renewal" and "from" extras only change which analytics events and
 * screen names are logged.
 */
package com.zalvivo.renewal.account.join;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.setting.auth.RequestPhoneAuthCodeTask;
import com.zalvivo.renewal.setting.auth.RequestPhoneAuthTask;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class JoinPhoneAuthenticationActivity extends BaseDialogActivity implements View.OnClickListener, RequestPhoneAuthTask.RequestPhoneAuthTaskListener, RequestPhoneAuthCodeTask.RequestPhoneAuthCodeTaskListener {
	private static final String TAG = "JoinPhoneAuthenticationActivity";
	/**
	 * Set from the "renewal" extra; when true, both button presses log a service re-agreement
	 * action.
	 */
	private boolean isRenewal = false;
	/**
	 * Caller tag from the "from" extra, read only to choose the analytics screen name.
	 */
	private String from;
	// view
	private EditText mEtxtAuthKey;
	private Button mBtnAuth;
	
	// data
	private String mMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		from = getIntent().getStringExtra("from");
		
		mMobile = getIntent().getStringExtra("mobile");
		// The number is required by both tasks, so without it the screen closes before any layout
		// is inflated.
		if(mMobile == null){
			showToastMessage(R.string.check_phonenumber);
			finish();
			return;
		}
		
		setTitle(R.string.join_identity_authentication);
		setContentView(R.layout.join_phone_authentication);
		
		isRenewal = getIntent().getBooleanExtra("renewal", false);
		
		mEtxtAuthKey = findViewById(R.id.etxt_auth_key);
		
		Button btnRequestAuthKey = findViewById(R.id.btn_request_auth_key);

		mBtnAuth = findViewById(R.id.btn_request_auth);
		Button btnCancel = findViewById(R.id.btn_cancel);
		
		TextView txtMessage = findViewById(R.id.txt_message);
		String num = "";
		// Masks the last four characters of the formatted number; for example, a 13-character
		// formatted string keeps its first 9 characters and ends in "****". Strings of four
		// characters or fewer are shown unmasked.
		if(mMobile != null) {
			num = PhoneNumberUtils.formatNumber(mMobile);
			if(num.length() > 4)
				num = num.substring(0, num.length() - 4) + "****";
		}
		txtMessage.setText(String.format(getString(R.string.auth_code_send_with_phonenumber), num));
		
		btnRequestAuthKey.setOnClickListener(this);
		mBtnAuth.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	
		mEtxtAuthKey.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing the keyboard's Done action runs the same checks and request as tapping
				// the verify button.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mBtnAuth.performClick();
					return true;
				}
				return false;
			}
		});
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onReceiveAuthCode(String response, String errorMessage) {
		// The task reports success through its message text; any other text is shown to the user
		// and the screen closes, so a new code needs a fresh start of this activity.
		if ("성공".equals(errorMessage)) {
			// Clears any previously typed code so that only the newly sent one is submitted.
			mEtxtAuthKey.setText(null);
			mEtxtAuthKey.requestFocus();
			showAlertDialog(R.string.auth_code_send);
		} else {
			showAlertDialog(errorMessage);
			finish();
		}
	}


	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_request_auth_key) {
			
			// Both buttons use a non-cancelable task, so the user cannot dismiss a request while
			// it runs.
			if(isRenewal) {
				AppReport.logAction(getResources().getString(R.string.google_log_service_reagree_4));
			}
			
			RequestPhoneAuthCodeTask task = new RequestPhoneAuthCodeTask(this, this);
			task.setCancelable(false);
			task.execute(mMobile);
		} else if (v.getId() == R.id.btn_request_auth) {
			String key = mEtxtAuthKey.getText().toString().trim();
			// Whitespace-only input counts as empty because the text is trimmed first.
			if(TextUtils.isEmpty(key)) {
				showToastMessage(R.string.auth_code_needed);
				mEtxtAuthKey.requestFocus();
				return;
			}
			
			if(isRenewal) {
				AppReport.logAction(getResources().getString(R.string.google_log_service_reagree_3));
			}
			
			RequestPhoneAuthTask task = new RequestPhoneAuthTask(this, this);
			task.setCancelable(false);
			task.execute(mMobile, key);
		} else if (v.getId() == R.id.btn_cancel) {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch that reaches the activity as handled, so the base Activity behaviour
		// never runs; that behaviour can finish a window-style activity on a touch outside it.
		return true;
	}

	@Override
	public void onRequestPhoneAuthResult(String message) {
		// On a failed check the screen stays open with focus back in the code field, so the user
		// can retry without requesting a new code.
		if ("성공".equals(message)) {
			showToastMessage(R.string.authentication_complete);
			setResult(RESULT_OK, new Intent().putExtra("mobile", mMobile));
			finish();
		} else {
			mEtxtAuthKey.requestFocus();
			showAlertDialog(message);
		}
	}

	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// On API level 26 the requested orientation is silently dropped; on every other level it
		// is passed through.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
			super.setRequestedOrientation(requestedOrientation);
	}
	
	@Override
	public String getScreenNameForEventLog() {
		// Returns null when "from" is absent or matches none of the three known callers.
		String screenName = null;
		if(from != null) {
			if (from.equalsIgnoreCase("FindPasswordActivity")) {
				screenName = getResources().getString(R.string.fb_analytics_screen_view_log_login_7);
			} else if (from.equalsIgnoreCase("JoinIPinMobileVerified")) {
				screenName = getResources().getString(R.string.fb_analytics_screen_view_log_change_regular_member_8);
			} else if (from.equalsIgnoreCase("ServiceRenewalActivity")){
				screenName = getResources().getString(R.string.google_log_service_reagree_7);
			}
		}
		
		return screenName;
	}

}
