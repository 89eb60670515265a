/*
 * Recovers a regular member's password. The user enters an ID and a name, and a SearchPasswordTask
 * looks up the account; its callback stores memberEmail and memberHp and reveals the recovery
 * buttons. Those two fields gate the next step: a temporary password mailed through
 * SendTempPwTask, or an SMS code from RequestPhoneAuthCodeTask followed by a phone verification
 * screen. The phone and i-PIN identity checks need no prior search. Each verification ends in
 * onActivityResult, which opens ResetPasswordActivity with the member ID and finishes this screen.
 */
package com.zalvivo.renewal.account.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.JoinIPinAuthenticationActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.NameCheckActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.setting.auth.RequestPhoneAuthCodeTask;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * 일반회원 비밀번호찾기 화면
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, SearchPasswordTask.SearchPasswordTaskListener, RequestPhoneAuthCodeTask.RequestPhoneAuthCodeTaskListener, SendTempPwTask.SendTempPwTaskListener {

	public static final String TAG = "FindPasswordActivity";
	
	private LinearLayout llSearchId;	// 아이디 검색 ui
	private EditText etId;	// 아이디
	private EditText etName; 	// 이름
	private LinearLayout llSearchResult;
	private TextView tvResultPw;
	private Button btnAuthSms;		// 휴대폰 인증 (휴대폰 인증으로 비밀번호 변경시 사용)
	private Button btnSendTempPw;	// 이메일로 임시비밀번호 변경안내 메일 발송
	private Button btnPhoneResetPw;	// 휴대폰 본인인증 (휴대폰 본인인증으로 비밀번호 변경시 사용)
	private Button btnIpinResetPw;	// 아이핀 본인인증 (아이핀 본인인증으로 비밀번호 변경시 사용)
	private TextView tvCallCustomCenter;
	
	/**
	 * Set from the trimmed ID field by a search, or from the "id" extra of an identity-check
	 * result; it is the ID handed to the reset screen.
	 */
	private String memberId;
	/**
	 * Non-empty only after a successful search that returned it; every failure path resets it to
	 * null, and sendTempPw refuses to run without it.
	 */
	private String memberEmail;
	/**
	 * Same lifecycle as memberEmail; authSms refuses to request a code without it.
	 */
	private String memberHp;

	/**
	 * onActivityResult handles this code and REQUEST_CODE_IPIN the same way, reading "id" and
	 * "is_member" from the result.
	 */
	private static final int REQUEST_CODE_PHONE = 1000;	// phone
	private static final int REQUEST_CODE_IPIN = 1001;	// ipin
	
	// 휴대폰 인증 요청시 사용
	private static final int REQUEST_CODE_PHONE_AUTH = 1002;
	
	/**
	 * Dial number used only when the app init info has no non-empty tel value.
	 */
	private static final String MEDINBIZ_TEL = "0200000000";	// 전화걸기위한 번호
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		this.setTitle(getResources().getString(R.string.find_pw));
		// The layout must be set before initView, because initView's findViewById calls would
		// otherwise return null.
		this.setContentView(R.layout.find_pw);
		initView();
		setOnBackPressedCallback();
	}

	private void initView() {
		llSearchId = this.findViewById(R.id.ll_search_id);
		TextView tvId = this.findViewById(R.id.tv_id);
		if(tvId != null) {
			tvId.setOnClickListener(this);
		}
		
		TextView tvName = this.findViewById(R.id.tv_name);
		if(tvName != null) {
			tvName.setOnClickListener(this);
		}
		
		etId = findViewById(R.id.et_id);
		etName = findViewById(R.id.et_name);
		

		Button btnSearchPw = findViewById(R.id.btn_search_pw);
		btnSearchPw.setOnClickListener(this);
		
		llSearchResult = findViewById(R.id.ll_search_result);
		tvResultPw = findViewById(R.id.tv_result_pw);
		
		btnAuthSms = findViewById(R.id.btn_auth_sms);
		btnSendTempPw = findViewById(R.id.btn_send_temp_pw);
		btnPhoneResetPw = findViewById(R.id.btn_phone_reset_pw);	
		btnIpinResetPw = findViewById(R.id.btn_ipin_reset_pw);	
		tvCallCustomCenter = findViewById(R.id.tv_call_custom_center);
				
		btnAuthSms.setOnClickListener(this);
		btnSendTempPw.setOnClickListener(this);
		btnPhoneResetPw.setOnClickListener(this); 	
		btnIpinResetPw.setOnClickListener(this);				
		tvCallCustomCenter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each id routes to one handler; tapping a label (tv_id, tv_name) focuses its field and
		// opens the keyboard.
		if(id == R.id.btn_search_pw) {	// "비밀번호 찾기" 버튼
			searchPassword();
			
		} else  if(id == R.id.btn_auth_sms) {
			authSms();
			
		} else if(id == R.id.btn_send_temp_pw) {
			sendTempPw();
			
		} else if(id == R.id.btn_phone_reset_pw) {	// phone 인증으로 비밀번호 변경
			onClickSelectAuthPhone();
			
		} else if(id == R.id.btn_ipin_reset_pw) {	// ipin 인증으로 비밀번호 변경
			onClickSelectAuthIpin();
			
		} else if(id == R.id.btn_login) {
			onBackPressed();
			
		} else if(id == R.id.tv_call_custom_center) {	// 고객센터에 전화걸기
			callCustomerCenter();
			
		} else if(id == R.id.tv_id) {
			etId.requestFocus();
			showSoftInput(etId);
			
		} else if(id == R.id.tv_name) {
			etName.requestFocus();
			showSoftInput(etName);
		}
	}
	
	/** 비밀번호 검색 */
	private void searchPassword() {	
		String id = etId.getText().toString();
		String name = etName.getText().toString();
		
		// Only the ID is stored in the field. The name is trimmed locally and sent once with the
		// search, so sendTempPw later re-reads it from the field and trims it again.
		memberId = id.trim();
		name = name.trim(); 
		
		// 아이디 체크
		if(memberId != null && memberId.length() != 0) {
			
			// 이름 체크
			if(name.length() <= 0) {
				// An empty name shows an alert whose confirm returns focus to the name field, and
				// no search is sent.
				showAlertDialog(FindPasswordActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_name), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
					dialog.dismiss();
					etName.requestFocus();
				});
				
				return;
			}
			
			hideSoftInputWindow();
			
			SearchPasswordTask task = new SearchPasswordTask(FindPasswordActivity.this, this, memberId, name);
			task.setMessage(getString(R.string.loading_term));
			task.setCancelable(false);
			// The progress dialog is shown only if none is already showing, so repeated taps do
			// not stack dialogs; the completion callbacks dismiss it.
			if((getProgressDialog() == null || !getProgressDialog().isShowing())) {
				showProgressDialog(FindPasswordActivity.this);
			}
			// Runs asynchronously; the outcome arrives in onCompleteSearchPasswordTask.
			task.execute(new Void[] {});
			
		// id 가 없는 경우
		} else {
			showAlertDialog(FindPasswordActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_id), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
				dialog.dismiss();
				etId.requestFocus();
			});
		}
	}
	
	@Override
	public void onCompleteSearchPasswordTask(resultInfo result, String email, String hp) {
		// The progress dialog is dismissed first so every branch below leaves the screen
		// unblocked.
		if((getProgressDialog() != null && getProgressDialog().isShowing())) {
			dismissProgressDialog();
		}
		
		if(result != null ) {
			StringBuilder sb = new StringBuilder();
			// Success is recognised only by errMsg equal to the literal success text, not by
			// errCode.
			if("성공".equals(result.errMsg)) {
				memberHp = hp;
				memberEmail = email;
				
				// Builds HTML for Html.fromHtml; each line is wrapped in an orange font tag.
				sb.setLength(0);
				if(memberEmail != null && memberEmail.length() > 0) {
					sb.append("<br>");
					sb.append("이메일 : <font color='#FF7800'>").append(memberEmail).append("</font>");

				} 
				
				if(memberHp != null && memberHp.length() > 0) {
					if(sb.length() > 0) {
						sb.append("<br>");
					}
					// Hides the last four digits: "01012345678" (11 chars) becomes "0101234****".
					// A number of four characters or fewer is shown unmasked.
					if(memberHp.length() > 4) {
						sb.append("휴대폰 : <font color='#FF7800'>").append(memberHp.substring(0, memberHp.length() - 4)).append("****").append("</font>");
					} else {
						sb.append("휴대폰 : <font color='#FF7800'>").append(memberHp).append("</font>");
					}
						
				}
				// A trailing break is added only when an email or phone line was written, so an
				// empty builder still means neither was returned.
				if(sb.length() > 0) {
					sb.append("<br>");
				}

				// E메일, 휴대전화번호가 둘다 없는 경우는 에러처리
				if(sb.length() == 0) {
					sb.append("<br>");
					sb.append("<font color='#FF7800'>").append(getResources().getString(R.string.alert_fail_search_member)).append("</font>");
					sb.append("<br>");

					memberHp = null;
					memberEmail = null;
				}
				tvResultPw.setText(Html.fromHtml(sb.toString()));
				findViewById(R.id.ll_customer_center).setVisibility(View.GONE);
				
				// ui 업데이트
				llSearchId.setVisibility(View.VISIBLE);
				llSearchResult.setVisibility(View.VISIBLE);
				btnAuthSms.setVisibility(View.VISIBLE);
				btnSendTempPw.setVisibility(View.VISIBLE);
				btnPhoneResetPw.setVisibility(View.VISIBLE);
				btnIpinResetPw.setVisibility(View.VISIBLE);
				
			} else {
				sb.setLength(0);
				if(result.errMsg != null && result.errMsg.length() > 0) {
					// For these two error codes only the phone and i-PIN identity buttons remain,
					// and newlines in the server message become HTML breaks.
					if(result.errCode.equals("MEMBERINFO_0022") || result.errCode.equals("MEMBERINFO_0023")) {
						sb.append("<br>");
						sb.append("<font color='#FF7800'>").append(result.errMsg.replaceAll("\\n", "<br>")).append("</font>");
						sb.append("<br>");
						
						// Underlines the customer-center text so it reads as a link.
						tvCallCustomCenter.setPaintFlags(tvCallCustomCenter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						findViewById(R.id.ll_customer_center).setVisibility(View.GONE);
						tvResultPw.setText(Html.fromHtml(sb.toString()));
						
						btnAuthSms.setVisibility(View.GONE);
						btnSendTempPw.setVisibility(View.GONE);
						btnPhoneResetPw.setVisibility(View.VISIBLE);
						btnIpinResetPw.setVisibility(View.VISIBLE);

						llSearchId.setVisibility(View.VISIBLE);
						llSearchResult.setVisibility(View.VISIBLE);
												
					} else {
						findViewById(R.id.ll_customer_center).setVisibility(View.GONE);
						
						btnAuthSms.setVisibility(View.GONE);
						btnSendTempPw.setVisibility(View.GONE);
						btnPhoneResetPw.setVisibility(View.GONE);	
						btnIpinResetPw.setVisibility(View.GONE);	
										
						llSearchId.setVisibility(View.VISIBLE);
						llSearchResult.setVisibility(View.GONE);
						// The builder is empty here, so the alert shows errMsg alone.
						showAlertDialog(sb.append(result.errMsg).toString());
					}
					
					
				}  else {
					
					findViewById(R.id.ll_customer_center).setVisibility(View.GONE);
					
					btnAuthSms.setVisibility(View.GONE);
					btnSendTempPw.setVisibility(View.GONE);
					btnPhoneResetPw.setVisibility(View.GONE);	
					btnIpinResetPw.setVisibility(View.GONE);	
									
					llSearchId.setVisibility(View.VISIBLE);
					llSearchResult.setVisibility(View.GONE);
					showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
				}
				
				// Every non-success result clears both contact fields, which disables the SMS and
				// temporary-password paths.
				memberHp = null;
				memberEmail = null;
			}
		} else {
			// A null result hides all recovery buttons and shows the generic not-found alert.
			btnAuthSms.setVisibility(View.GONE);
			btnSendTempPw.setVisibility(View.GONE);
			btnPhoneResetPw.setVisibility(View.GONE);	
			btnIpinResetPw.setVisibility(View.GONE);	
			showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
			memberHp = null;
			memberEmail = null;
		}
	}
	
	/** 휴대폰 인증 * */
	private void authSms() {
		if(memberHp != null && memberHp.length() > 0) {
			
			RequestPhoneAuthCodeTask rt = new RequestPhoneAuthCodeTask(FindPasswordActivity.this, this);
			rt.setCancelable(false);
			// Sends memberHp as the only parameter; the reply comes back through
			// onReceiveAuthCode.
			rt.execute(new String[] { memberHp });

		} else {
			showAlertDialog(getResources().getString(R.string.alert_dont_use_auth_sms));
		}
	}
	
	@Override
	public void onReceiveAuthCode(String mobileNumber, String result) {
		// Any result other than the success text is shown directly as the alert message.
		if("성공".equals(result)) {
			Intent i = new Intent(this, JoinPhoneAuthenticationActivity.class);
			i.putExtra("mobile", mobileNumber);
			i.putExtra("from", TAG);
			// Passes the number and this screen's TAG to the verification screen; its RESULT_OK is
			// handled under REQUEST_CODE_PHONE_AUTH in onActivityResult.
			startActivityForResult(i, REQUEST_CODE_PHONE_AUTH);
			
		} else {
			showAlertDialog(result);
		}
	}
	
	/** 이메일 임시비밀번호 발송 * */
	private void sendTempPw() {
		// 이메일 임시비밀번호 발송하기 위하여
		if(memberEmail != null && memberEmail.length() > 0) {
			// memberId is always set by searchPassword before memberEmail can be non-empty, so
			// this fallback normally does not run. The name is trimmed as in the search.
			if(memberId == null)
				memberId = etId.getText().toString();
			
			// The task receives the ID and name; memberEmail is used only for the confirmation
			// message.
			SendTempPwTask task = new SendTempPwTask(this, this, memberId, etName.getText().toString().trim());
			task.setCancelable(false);
			task.execute(new Void[] {});			

		} else {
			showAlertDialog(getResources().getString(R.string.alert_dont_send_temp_pw));
		}
	}
	
	@Override
	public void onCompleteSendTempPwTask(resultInfo result, boolean isSendTask) {
		if((getProgressDialog() != null && getProgressDialog().isShowing())) {
			dismissProgressDialog();
		}
		
		if(result != null) {
			if("성공".equals(result.errMsg)) {
				// On success the confirm button closes this screen, so no reset screen follows the
				// email path.
				showAlertDialog(FindPasswordActivity.this, getResources().getString(R.string.alert_title_alert), memberEmail + " 주소로 임시비밀번호를 발송하였습니다.", getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
					dialog.dismiss();
					FindPasswordActivity.this.finish();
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
	
	/** 휴대폰 본인인증 */
	private void onClickSelectAuthPhone() {
		AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_57_1));
		
		Intent i = null;
		
		// Refreshes the app init info before reading useNewKmc. If the info is null or the flag is
		// false, the older NameCheckActivity is used.
		getAppInitInfoFromPreferences();
		
		if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc) {
			i = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
		} else {
			i = new Intent(this, NameCheckActivity.class);
		}
		
		// Both targets receive CheckType.FIND_PW, so their results arrive under
		// REQUEST_CODE_PHONE.
		i.putExtra("type", NameCheckActivity.CheckType.FIND_PW);
		startActivityForResult(i, REQUEST_CODE_PHONE);
	}
	
	/** 아이핀 본인인증 */
	private void onClickSelectAuthIpin() {

		AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_58_1));
		
		Intent i = new Intent(this, JoinIPinAuthenticationActivity.class);
		i.putExtra("type", NameCheckActivity.CheckType.FIND_PW);
		startActivityForResult(i, REQUEST_CODE_IPIN);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored and leave the screen as it was.
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_CODE_IPIN || requestCode == REQUEST_CODE_PHONE) {
				if(data != null) {
					String id = data.getStringExtra("id");
					// A missing "is_member" extra counts as not a member, which shows the
					// not-found alert.
					boolean isMember = data.getBooleanExtra("is_member", false);
					
					if(isMember) {
						// The ID from the identity check replaces any ID from an earlier search.
						memberId = id;
						moveToResetPw(id);
					
					} else {
						// 가입된 회원이 아님.
						showAlertDialog(FindPasswordActivity.this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_fail_search_member), getResources().getString(R.string.confirm), null, null, (dialog, which) -> dialog.dismiss());
					}
				}
			} else if(requestCode == REQUEST_CODE_PHONE_AUTH) {
				// Without a prior search, falls back to the raw field text, which is not trimmed
				// here.
				if(memberId == null) {
					memberId = etId.getText().toString();
				}
				moveToResetPw(memberId);
			}
		}
	}
	
	/**
	 * 비밀번호 변경으로 이동
	 * @param id
	 */
	private void moveToResetPw(String id) {
		Intent i = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
		i.putExtra("id", id);
		startActivity(i);
		// Finishing here means going back from the reset screen does not return to this search
		// screen.
		FindPasswordActivity.this.finish();
	}
	
	/** 고객센터 전화걸기 */
	private void callCustomerCenter() {
		// When PhoneNumber.aviliableCALL returns false, nothing happens and no dialog appears.
		if(PhoneNumber.aviliableCALL(getApplicationContext())) {
			
			getAppInitInfoFromPreferences();
			
			showAlertDialog(FindPasswordActivity.this, getResources().getString(R.string.alert_title_guide), 
					getResources().getString(R.string.alert_connect_call), getResources().getString(R.string.connect), getResources().getString(R.string.cancel),
					null, (dialog, which) -> {
				dialog.dismiss();
				// The dialer opens only for the positive button; any other button just closes the
				// dialog.
				if(which == DialogInterface.BUTTON_POSITIVE) {
					
					if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
							&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.medinbizTel != null
							&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.medinbizTel.length() > 0) {
						// ACTION_DIAL only opens the dialer with the number filled in, and hyphens
						// are stripped from the configured number first.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.medinbizTel.replaceAll("-", ""), null)));
					} else {
						// 기본 번호로
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", MEDINBIZ_TEL, null)));
					}
				}
			});
		
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected: " +item.getItemId());
		if(item.getItemId()==android.R.id.home) {
			onBackPressed();
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/** 백버튼 동작 */
	@Override
	protected void setOnBackPressedCallback() {
		// Created enabled, so it handles back presses as soon as it is registered.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Invalidates the stored session and clears the saved password; any exception is
				// swallowed, so the screen still closes.
				try {
					String sessionId = SaybebeAccountManager.getJSessionId(FindPasswordActivity.this);
					SaybebeAccountManager.invalidateJSessionId(FindPasswordActivity.this, sessionId);

					SaybebeAccountManager.clearPassword(FindPasswordActivity.this, SaybebeAccountManager.getAccount(FindPasswordActivity.this));
				} catch (Exception e) {

				}
				
				// Reports RESULT_CANCELED to the caller whether or not the cleanup succeeded.
				setResult(RESULT_CANCELED);
				FindPasswordActivity.this.finish();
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
		return getResources().getString(R.string.fb_analytics_screen_view_log_login_3);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Reacts only to cancellation of the progress dialog; other dialogs are left alone.
		if(dialog == getProgressDialog()) {
			Log.d(TAG,"onCancel");
			dialog.dismiss();
		}
	}
}
