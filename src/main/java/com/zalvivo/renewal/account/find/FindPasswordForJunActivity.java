/*
 * Sends a temporary password for a JUN member. The ID is trimmed and must be non-empty, and the
 * email must be present and pass JoinActivity.isInvalidEmail; only then does SendTempPwJunTask
 * run, with its callback reporting the outcome. Success shows a confirmation whose button closes
 * the screen, while back clears the stored session and password and reports RESULT_CANCELED.
 */
package com.zalvivo.renewal.account.find;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.JoinActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.log.Log;

/**
 * JUN회원 비밀번호찾기 화면
 */
public class FindPasswordForJunActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener,  SendTempPwJunTask.SendTempPwJunTaskListener  {

	private static final String TAG = "FindPasswordForJunActivity";
	
	private EditText etId;	// 아이디
	private EditText etEmail;	// 이메일
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		this.setTitle(getResources().getString(R.string.dialog_select_jun_member));
		this.setContentView(R.layout.find_pw_jun);
		// initView needs the layout set first so its findViewById calls resolve.
		initView();
		setOnBackPressedCallback();
	}
	
	private void initView() {
		etId = findViewById(R.id.et_id);
		etEmail = findViewById(R.id.et_email);

		Button btnSearchPw = findViewById(R.id.btn_send_temp_pw_jun);
		btnSearchPw.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_send_temp_pw_jun) {	// "비밀번호 찾기" 버튼
			
			searchPassword();
	}	}
	
	/** 임시비밀번호 전송 */
	private void searchPassword() {
		// Only the ID is trimmed. An ID made of spaces fails the length check, while an email made
		// only of spaces passes its own length check.
		String id = etId.getText().toString().trim();
		String email = etEmail.getText().toString();
		
		// Unlike the regular flow, the email is sent untrimmed.
		if(id.length() == 0) {	// id 가 없는 경우
			// Checks run in order: ID, email presence, then email format. Only the first failure
			// is reported, with focus sent to the field at fault.
			showAlertDialog(FindPasswordForJunActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_id), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
				dialog.dismiss();
				etId.requestFocus();
			});
			
		} else if(email.length() <= 0) {
			showAlertDialog(FindPasswordForJunActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.email_required), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
				dialog.dismiss();
				etEmail.requestFocus();
			});
		
		} else if (JoinActivity.isInvalidEmail(email)) {	// 이메일형식 체크
			showAlertDialog(FindPasswordForJunActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.invalid_email), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
				dialog.dismiss();
				etEmail.requestFocus();
			});
			// Focus moves to the email field at once, and again when the alert is confirmed.
			etEmail.requestFocus();
			
		} else {
			
			// The keyboard is hidden before the request so the result dialog is not covered.
			hideSoftInputWindow();
						
			sendTempPw(id, email);		
		}
	}
	

	/** Jun 임시 비밀번호 전송 */
	private void sendTempPw(String id, String email) {
		
		SendTempPwJunTask task = new SendTempPwJunTask(FindPasswordForJunActivity.this, this, id ,email);
		task.setCancelable(false);
		// Runs asynchronously; the result arrives in onCompleteSendTempPwJunTask.
		task.execute(new Void[]{});
	}
	
	
	@Override
	public void onCompleteSendTempPwJunTask(resultInfo result) {
		
		// Any showing progress dialog is dismissed before the result is reported.
		if((getProgressDialog() != null && getProgressDialog().isShowing())) {
			dismissProgressDialog();
		}
		
		if(result != null) {
			// Success is matched on the literal success text in errMsg. Otherwise a non-empty
			// errMsg is shown as is, or a generic failure message if it is empty.
			if("성공".equals(result.errMsg)) {
				showAlertDialog(FindPasswordForJunActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_send_temp_pw_2), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
					dialog.dismiss();
					FindPasswordForJunActivity.this.finish();
				});
				
			} else if(result.errMsg != null && result.errMsg.length() > 0) {
				showAlertDialog(result.errMsg);
			} else {
				showAlertDialog(getResources().getString(R.string.alert_fail_send_temp_pw));
			}
		} else {
			showAlertDialog(getResources().getString(R.string.alert_fail_send_temp_pw));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected: " +item.getItemId());
		if(item.getItemId()==android.R.id.home) {
			// The home button runs the same path as back, ending in the registered back callback.
			onBackPressed();
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	/** 하드웨어 백버튼 동작 */
	@Override
	protected void setOnBackPressedCallback() {
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Invalidates the stored session and clears the saved password; any exception is
				// swallowed so the screen still closes with RESULT_CANCELED.
				try {
					String sessionId = SaybebeAccountManager.getJSessionId(FindPasswordForJunActivity.this);
					SaybebeAccountManager.invalidateJSessionId(FindPasswordForJunActivity.this, sessionId);

					SaybebeAccountManager.clearPassword(FindPasswordForJunActivity.this, SaybebeAccountManager.getAccount(FindPasswordForJunActivity.this));
				} catch (Exception e) {

				}
				setResult(RESULT_CANCELED);
				FindPasswordForJunActivity.this.finish();
			}
		};
		addOnBackPressCallback(this, onBackPressedCallback);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.fb_analytics_screen_view_log_login_4);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Only cancellation of the progress dialog is handled; it is simply dismissed.
		if(dialog == getProgressDialog()) {
			Log.d(TAG,"onCancel");
			dialog.dismiss();
		}
	}
}
