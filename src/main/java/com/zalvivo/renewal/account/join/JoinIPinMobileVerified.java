/*
 * Finishes an identity-based sign-up. It reads a FullMembershipRegisterForm from the "form" extra,
 * then makes the user pass a text captcha, pick a mobile operator and enter a phone number before
 * requesting an SMS code through RequestPhoneAuthCodeTask. When the code is sent,
 * JoinPhoneAuthenticationActivity verifies it for a result. A RESULT_OK then starts
 * IPinFullMembershipRegisterTask, and on success IPinGetInsuranceEventList runs. Its result is
 * stored on SaybebeApplication before SnsJoinEndInsuranceActivity opens.
 */
package com.zalvivo.renewal.account.join;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.setting.auth.RequestPhoneAuthCodeTask;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.catpcha.TextCaptcha;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class JoinIPinMobileVerified extends BaseActivity implements View.OnClickListener,
		ChoiceDialogFragment.ChoiceDialogListener<ChoiceDialogFragment.DefaultChoiceDialogItem> ,
		IPinFullMembershipRegisterTask.IPinFullMembershipRegisterTaskListener,
				AlertDialogFragment.AlertDialogListener,
				RequestPhoneAuthCodeTask.RequestPhoneAuthCodeTaskListener,
				IPinGetInsuranceEventList.IPinGetInsuranceEventListListener
{
	public static final String TAG = "JoinIPinMobileVerified";

	/**
	 * Matches the phone-verification screen's result in onActivityResult.
	 */
	private static final int REQUEST_CODE_PHONE_AUTH = 1000;

	/**
	 * Operator codes stored in the form's operator field through the chosen item's action.
	 */
	private static final String SKT = "SKT";
	private static final String KT = "KT";
	private static final String LGT = "LGU+";
	private static final String SKM = "SKM";
	private static final String KTM = "KTM";
	private static final String LGM = "LGM";

	public static final String TYPE = "type";

	private ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> mOperatorList;
	private ChoiceDialogFragment<ChoiceDialogFragment.DefaultChoiceDialogItem> mDialogOperator;

	private Button btnOperator;

	private TextView txtCaptcha;
	private EditText editConfirmCaptcha,  editPhone;


	/**
	 * Built from mForm's name, birthday, sex and domestic flag, plus the operator chosen in the
	 * dialog and the entered phone number.
	 */
	private final MobileIdentity.AuthCodeRequestForm mIdentityAuthForm = new MobileIdentity.AuthCodeRequestForm();

	/**
	 * Six-character captcha of numbers and letters; it is checked against the typed answer in
	 * onClickBtnNameCheck.
	 */
	private TextCaptcha   tc;
	
	/**
	 * Deserialized in onCreate; it later gains the verified mobile number and is sent to the
	 * register task.
	 */
	private SaybebeAccountManager.FullMembershipRegisterForm mForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 액션바 타이틀 변경
		setTitle(getResources().getString(
				R.string.add_join_authentication));

		setContentView(R.layout.join_ipin_mobile_verified);
		Intent intent = getIntent();
		// Requires the "form" extra holding the JSON of a FullMembershipRegisterForm.
		mForm = SaybebeApplication.getGson().fromJson(intent.getStringExtra("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
		initView();

	}

	private void initView() {
		// Each item pairs a displayed label with the operator code returned as its action.
		mOperatorList = new ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem>(Arrays.asList(
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_skt), SKT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_kt), KT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_lgt), LGT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_skm), SKM),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_ktm), KTM),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(this.getString(R.string.operator_lgm), LGM)
		));
		txtCaptcha = findViewById(R.id. txt_ipin_display_captcha);
		txtCaptcha.setOnLongClickListener(null);
		(findViewById(R.id. btn_ipin_refresh_captcha)).setOnClickListener(this);
        editConfirmCaptcha = findViewById(R.id. edit_ipin_comfirm_captcha);
        // With long click disabled, the long-press text menu is not offered on the captcha field.
        editConfirmCaptcha.setLongClickable(false);
        tc = 
                new TextCaptcha(6, 
                        TextCaptcha.TextOptions.NUMBERS_AND_LETTERS);
                txtCaptcha.setText( tc.getCaptchaString());

		editPhone = findViewById(R.id.edit_ipin_phone_mobile);
        try {
        	// The watcher inserts separators as the user types, which is why the number is later
        	// trimmed and has its dashes removed. If it throws a SecurityException, input still
        	// works without formatting.
        	editPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } catch (SecurityException se) {
        }
		
		
		btnOperator = findViewById(R.id.btn_ipin_operator);
		btnOperator.setOnClickListener(this);

		((Button) findViewById(R.id.btn_ipin_name_check)).setOnClickListener(this);

	}
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.btn_ipin_refresh_captcha)
		{
			  txtCaptcha.setText( tc.getCaptchaString());
		}
		else if (id == R.id.btn_ipin_operator)
		{
			onClickBtnOperator();
		}
		else if (id == R.id.btn_ipin_name_check)
		{
			onClickBtnNameCheck();
		}
	}
	private void onClickBtnOperator()
	{
		// Created once and reused on later taps.
		if (mDialogOperator == null)
		{
			mDialogOperator = ChoiceDialogFragment.newInstance(getString(R.string.operator), mOperatorList);
		}
		mDialogOperator.show(getSupportFragmentManager(), "OperatorChoice");
	}

	/**
	 * Checks are made in this order: name, birthday, captcha, operator, phone. The first failure
	 * shows a toast and stops. An empty or wrong captcha also shows a new captcha and clears the
	 * answer field.
	 */
	private void onClickBtnNameCheck()
	{
		// 이름
		if (isEmptyString(mForm.name))
		{
			showToastMessage(String.format(getString(R.string.please_input), getString(R.string.name)));
			return;
		}
		mIdentityAuthForm.name = mForm.name;

		// 생년월일
		if (isEmptyString(mForm.birthday))
		{
			showToastMessage(String.format(getString(R.string.please_input), getString(R.string.birth_year_month_day)));
			return;
		}

		mIdentityAuthForm.birthday = mForm.birthday;

		// 성별과 외국인인지 확인
		mIdentityAuthForm.sex = mForm.sex;
		mIdentityAuthForm.isDomestic = mForm.isDomestic;

		// 보안문자
				String strComfirmCaptcha = editConfirmCaptcha.getText().toString();
				if (isEmptyString(strComfirmCaptcha)) {
					showToastMessage(String
							.format(getString(R.string.please_input),
									getResources().getString(
											R.string.desc_secret_text)));
					
					  txtCaptcha.setText( tc.getCaptchaString());
					    editConfirmCaptcha.setText("");
							editConfirmCaptcha.requestFocus();
					return;
				}
				if (!tc.checkAnswer(strComfirmCaptcha)) {
					
					showToastMessage( 
							getResources()
							.getString(
									R.string.alert_secret_text_wrong)
									);
					txtCaptcha.setText( tc.getCaptchaString());
				    editConfirmCaptcha.setText("");
						editConfirmCaptcha.requestFocus();
					return;
				}

		// 통신사
		if (isEmptyString(mIdentityAuthForm.operator))
		{
			showToastMessage(String.format(getString(R.string.please_select), getString(R.string.operator)));
			return;
		}

		// 휴대전화번호
		String strPhone = editPhone.getText().toString().trim();
		if (!PhoneNumber.isValid(strPhone))
		{
			showToastMessage(String.format(getString(R.string.please_input), getString(R.string.phonenum)));
			editPhone.requestFocus();
			return;
		}

		// The normalized number goes into the form, while the raw text is passed to the code
		// request.
		mIdentityAuthForm.mobile = PhoneNumber.trim(strPhone);

		// 휴대전화번호 인증로직 (문자인증코드 받는 로직 실행)
		RequestPhoneAuthCodeTask task = new RequestPhoneAuthCodeTask(this, this);
		task.setCancelable(false);
		task.execute(strPhone);
	}


	@Override
	public void onSelectChoiceDialog(ChoiceDialogFragment<?> container, int selectedIndex, ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> selectedItems, Bundle args)
	{
		// A null list is ignored; only the first selected item is used.
		if (selectedItems == null)
		{
			return;
		}

		ChoiceDialogFragment.DefaultChoiceDialogItem item = selectedItems.get(0);
		if (item == null)
		{
			return;
		}

		mIdentityAuthForm.operator = item.action;
		btnOperator.setText(item.name);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{

			case REQUEST_CODE_PHONE_AUTH:
				// Any result other than OK leaves the user on this screen without registering.
				if (resultCode == RESULT_OK)
				{
					String mobile = null;
					if (data != null)
					{
						mobile = data.getStringExtra("mobile");
					}

					// A returned number replaces the field and marks the form verified. mobile is
					// then read back from the field, so the form holds the field's current text
					// even when no number came back.
					if (mobile != null)
					{
						editPhone.setText(mobile);
						mForm.mobile = mobile;
						mForm.mobileVerified = true;
					}
					mForm.mobile = editPhone.getText().toString();
					// 회원가입 시작
					IPinFullMembershipRegisterTask task = new IPinFullMembershipRegisterTask(this, this);
					task.setMessage(getString(R.string.account_register_inprogress));
					task.setCancelable(false);
					task.execute(mForm);
				}
				break;
		}
	}
	
	
	@Override
	public void onMembershipRegisterResult(
			SaybebeAccountManager.FullMembershipRegisterForm form, String errMsg) {
		// Only the exact literal returned on success proceeds; any other non-empty message is
		// shown as is, and a null or empty one shows a network error.
		if( errMsg!=null &&!"".equals(errMsg) && "성공".equals(errMsg) ){
			getInsuranceEventList(form);
		}else  if( errMsg!=null &&!"".equals(errMsg) ){
			showAlertDialog(errMsg);
		}else {
			showAlertDialog(R.string.network_error);
		}
		
	}


	
	private void getInsuranceEventList(
			SaybebeAccountManager.FullMembershipRegisterForm form) {
		IPinGetInsuranceEventList task = new IPinGetInsuranceEventList(this, this);
		task.setMessage(getResources().getString( R.string.please_wait ));
		task.setCancelable(false);
		task.execute(form);
		
	}

	@Override
	public void onCompleteGetInsuranceEventList(Benefit resultInsuranceEvent) {

		// The event list is kept in a static field on the application for the next screen. Dashes
		// are stripped from the number, so 012-345-6789 becomes 0123456789.
		SaybebeApplication.insuranceEventList = resultInsuranceEvent;
		String  mobile = mForm.mobile.replace("-", "");
		Intent intent = new Intent(this, SnsJoinEndInsuranceActivity.class);
		intent.putExtra("from_activity", "JoinIPinMobileVerified");
		intent.putExtra("user_id", mForm.uid);
		intent.putExtra("user_name", mForm.name);
		intent.putExtra("user_phone", mobile);
		intent.putExtra("user_email", mForm.email);
		intent.putExtra("errMsg", resultInsuranceEvent.errMsg);
		startActivity(intent);
		
		
	}
	/**
	 * No button handling is needed for the alerts this screen shows.
	 */
	@Override
	public void onClickAlertDialog(AlertDialogFragment fragment, int which,
			Bundle bundle) {
		
	}

	@Override
	public String getScreenNameForEventLog(){
		
		return getResources().
		getString(R.string.
		fb_analytics_screen_view_log_change_regular_member_7);
	}


	@Override
	public void onReceiveAuthCode(String phoneNumber, String msg) {
		
		// On the success literal the phone is passed to the verification screen, and its answer
		// returns under REQUEST_CODE_PHONE_AUTH; any other message is shown in an alert.
		if("성공".equals(msg)){
				// 문자 인증 완료 후, 응답을 받은 후 사용자 문자 인증
				Intent intent = new Intent(this,
						JoinPhoneAuthenticationActivity.class);
				intent.putExtra("mobile", phoneNumber);

				intent.putExtra("from", "JoinIPinMobileVerified");
				startActivityForResult(intent, REQUEST_CODE_PHONE_AUTH);
		}else{
		showAlertDialog(msg);
		}
		
	}
}
