/*
 * Signs the user in by typed ID and password, by one of three SNS providers, or by mobile identity
 * verification, and turns each path into a LoginForm that LoginAsyncTask submits, with the outcome
 * handled in onLoginComplete. When the Android AccountManager opens this screen, the authenticator
 * responses gathered in onCreate and onNewIntent are answered in finish. They receive the bundle
 * stored on success, or a cancel error otherwise. Server error MEMBER_0002 sends the user to the
 * terms-agreement screen, whose result either completes the login or unlinks the SNS session
 * remembered in loginSnsUserInfo. With the autologin extra, onResumeFragments submits saved
 * credentials without a tap.
 */
package com.zalvivo.renewal.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.find.FindIdActivity;
import com.zalvivo.renewal.account.find.FindPasswordActivity;
import com.zalvivo.renewal.account.find.FindPasswordForJunActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.SelectAuthTypeActivity;
import com.zalvivo.renewal.account.join.SnsJoinOrUpdateTermAgreementActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.FullMembershipRegisterForm;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginForm;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data2.db.PostTempSaveDbHandler;
import com.zalvivo.renewal.notice.NoticeService;
import com.zalvivo.renewal.util.FileManager;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.SnsUtils;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.io.File;
import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, LoginAsyncTask.LoginAsyncTaskListener {
	
	/**
	 * A list because onNewIntent can add more responses after onCreate; finish answers each entry
	 * once and then empties the list.
	 */
	private final ArrayList<AccountAuthenticatorResponse> mAccountAuthenticatorResponseList = new ArrayList<AccountAuthenticatorResponse>();
	/**
	 * Stays null until a login succeeds; finish reads null as "canceled" for every pending
	 * authenticator response.
	 */
	private Bundle mResultBundle = null;
	private PreferencesManager mPreferencesManager;
	private EditText mEtxtId;
	private EditText mEtxtPw;
	private Button mBtnLogin;
	/**
	 * Filled from the intent extras, replaced by the stored account in onResumeFragments only when
	 * both mId and mPw are null, and overwritten from the text fields when the login button is
	 * pressed.
	 */
	private String mId = null;
	private String mPw = null;
	/**
	 * mKey and mSonographyOwner come from the intent and are copied onto the LoginForm only on the
	 * ID/password path in loginByIdPw.
	 */
	private String mKey = null;
	private String mSonographyOwner = null;
	/**
	 * Cleared after any failed login so a later onResumeFragments does not resubmit the same
	 * credentials.
	 */
	private boolean mAutoLogin = false;
	/**
	 * Limits the focus request and soft keyboard in onResume to the first resume of this instance.
	 */
	private boolean chkFocus = false;
	/**
	 * The SNS profile or the mobile verification form behind the current login attempt;
	 * loginSaybebeBySnsOrMobile sets one and nulls the other. moveToSignup and unlinkLoginSns read
	 * them later.
	 */
	private SnsUserInfo loginSnsUserInfo = null;
	private FullMembershipRegisterForm loginFullMembershipRegisterForm = null;
	
	/**
	 * Registered as a field initializer because the Activity Result API requires registration
	 * before the activity reaches STARTED.
	 */
	private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult()
			, new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					// Any result other than OK with extras and a LOGIN_RESULT string ends in
					// unlinkLoginSns, undoing the SNS link made for this attempt.
					if( result.getResultCode() == Activity.RESULT_OK ) {
						Intent data = result.getData(); 
						if( data != null && data.getExtras() != null ) {
							int loginType = data.getExtras().getInt("LAST_LOGIN_TYPE");
							String loginResult = data.getExtras().getString("LOGIN_RESULT");
							if(loginResult != null) {
								
								// The agreement screen returns the server login result as JSON. It
								// is saved here on the main thread with a LoginForm rebuilt from
								// its snsId and email, then handed to onLoginComplete as if
								// LoginAsyncTask had produced it.
								LoginResult savedResult = SaybebeApplication.getGson().fromJson(loginResult, LoginResult.class);								
								LoginForm loginForm = new LoginForm(loginType, savedResult.snsId, savedResult.email);
								savedResult.bLoginResult = SaybebeAccountManager.saveLoginResultData(getApplicationContext(), savedResult, loginForm, true);
								onLoginComplete(savedResult, loginType);
								
							} else {
								unlinkLoginSns();
							}
						}else {
							unlinkLoginSns();
						}
					} else {
						unlinkLoginSns();
					}
				}
			});
	
	private final ActivityResultLauncher<Intent> mobileAuthenticateResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult()
			, new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					// A non-OK result, or one without extras, is ignored and the login screen
					// simply stays open.
					if( result.getResultCode() == Activity.RESULT_OK ) {
						Intent data = result.getData(); 
						if( data != null && data.getExtras() != null ) {
							boolean isForeigner = data.getExtras().getBoolean("is_foreigner_auth", false);
							FullMembershipRegisterForm form = SaybebeApplication.getGson().fromJson( data.getExtras().getString("form"), FullMembershipRegisterForm.class );
							// A foreign user logs in with the form's uid and password like a typed
							// login. Everyone else logs in by the DI value through the mobile
							// branch, with bResult forced to true.
							if(isForeigner) {
								LoginForm loginForm = new LoginForm(form.uid, form.password);
								doLoginByLoginForm(loginForm);
							} else {
								loginSaybebeBySnsOrMobile(Const.LOGIN_TYPE_MOBILE, true, null, null, form);
							}
						}
					}
				}
			});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		chkFocus = false;
		
		// onRequestContinued tells the AccountManager caller that this UI is still handling the
		// request, so it keeps waiting for the reply sent in finish.
		AccountAuthenticatorResponse accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (accountAuthenticatorResponse != null) {
			accountAuthenticatorResponse.onRequestContinued();
			mAccountAuthenticatorResponseList.add(accountAuthenticatorResponse);
		}

		mPreferencesManager = new PreferencesManager(this);

		mKey = getIntent().getStringExtra("key");
		mSonographyOwner = getIntent().getStringExtra("sonographyOwner");
		mAutoLogin = getIntent().getBooleanExtra("autologin", false);
		
		mId = getIntent().getStringExtra("authAccount");
		mPw = getIntent().getStringExtra("password");

		setContentView(R.layout.renewal_login);

		mEtxtId = findViewById(R.id.etxt_id);
		mEtxtPw = findViewById(R.id.etxt_pw);

		mBtnLogin = findViewById(R.id.btn_login);
		Button btn_join = findViewById(R.id.btn_join);

		mBtnLogin.setOnClickListener(this);
		btn_join.setOnClickListener(this);

		mEtxtPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mBtnLogin.performClick();
					return true;
				}
				return false;
			}
		});

		TextView tv_find_id = findViewById(R.id.tv_find_id);
		TextView tv_find_pw = findViewById(R.id.tv_find_pw);

		tv_find_id.setOnClickListener(this);
		tv_find_pw.setOnClickListener(this);
		registerForContextMenu(tv_find_pw);

		TextView tv_id = findViewById(R.id.tv_id);
		TextView tv_pw = findViewById(R.id.tv_pw);

		tv_id.setOnClickListener(this);
		tv_pw.setOnClickListener(this);

		getAppInitInfoFromPreferences();
		boolean isShowForeignerLogin = false;
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
			isShowForeignerLogin = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useForeigner;			
		}

		ImageButton ibLoginKakao = findViewById(R.id.ib_login_kakao);
		ibLoginKakao.setOnClickListener(this);

		ImageButton ibLoginNaver = findViewById(R.id.ib_login_naver);
		ibLoginNaver.setOnClickListener(this);
		// The provider SDKs are initialised here, before any button can start snsLogin.
		SnsUtils.getInstance().naverInitialize(this);

		ImageButton ibLoginGoogle = findViewById(R.id.ib_login_google);
		ibLoginGoogle.setOnClickListener(this);
		SnsUtils.getInstance().googleInitialize(this);

		ImageButton ibLoginMobile = findViewById(R.id.ib_login_mobile);
		ibLoginMobile.setOnClickListener(this);

		ibLoginKakao.setVisibility(View.VISIBLE);
		ibLoginNaver.setVisibility(View.VISIBLE);
		ibLoginGoogle.setVisibility(View.VISIBLE);
		ibLoginMobile.setVisibility(View.VISIBLE);
		
		// Any stored account is removed whenever the screen is created; failures are printed and
		// ignored so the screen still opens.
		try {
			SaybebeAccountManager.deleteCurrentAccount(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AccountAuthenticatorResponse accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (accountAuthenticatorResponse != null) {
			accountAuthenticatorResponse.onRequestContinued();
			mAccountAuthenticatorResponseList.add(accountAuthenticatorResponse);
		}

		mKey = intent.getStringExtra("key");
		mSonographyOwner = intent.getStringExtra("sonographyOwner");
		mAutoLogin = intent.getBooleanExtra("autologin", false);

		mId = intent.getStringExtra("authAccount");
		mPw = intent.getStringExtra("password");
	}

	@Override
    protected void onResume() {
        super.onResume();
        if (!chkFocus) {
            mEtxtId.requestFocus();
            showSoftInput(mEtxtId);
            chkFocus = true;
        }
    }
	
	@Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Defaults to the ID/password type, so credentials passed in the intent fill the fields.
        // When the stored account is used instead, the saved LAST_LOGIN_TYPE decides. If that type
        // is, say, an SNS type, the fields stay empty and no automatic login runs.
        int lastType = Const.LOGIN_TYPE_SAYBEBE_ID_PW;
        unregisterLogoutReceiver();
        if (mId == null && mPw == null) {
            Account account = SaybebeAccountManager.getAccount(this);
            if (account != null) {
                mId = account.name;
                mPw = SaybebeAccountManager.getPassword(this, account);
                lastType = mPreferencesManager.getValue("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_SAYBEBE_ID_PW);
            }
        }
        if( lastType == Const.LOGIN_TYPE_SAYBEBE_ID_PW ) {
	        mEtxtId.setText(mId);
	        mEtxtPw.setText(mPw);
        }
        if (mAutoLogin && lastType == Const.LOGIN_TYPE_SAYBEBE_ID_PW) {
            loginByIdPw();
        }
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes any progress dialog so it is not left attached when the screen leaves the
		// foreground.
		dismissProgressDialog();
	}
	 
	
	// ===========================================================
	// Abstract Method Implemented
	// ===========================================================

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.btn_login) {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_1));
			// The ID is trimmed but the password is taken as typed, so spaces inside or around a
			// password are kept.
			mId = mEtxtId.getText().toString().trim();
			mPw = mEtxtPw.getText().toString();
			loginByIdPw();
		} else if (id == R.id.btn_join) {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_2));
			startActivity(new Intent(this, SelectAuthTypeActivity.class));
		} else if (id == R.id.tv_find_id) {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_6));
			startActivity(new Intent(this, FindIdActivity.class));
		} else if (id == R.id.tv_find_pw) {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_7));
			// The context menu registered on this view in onCreate lets the user pick which
			// find-password screen to open.
			openContextMenu(v);
		} else if (id == R.id.tv_id) {
			mEtxtId.requestFocus();
			showSoftInput(mEtxtId);
		} else if (id == R.id.tv_pw) {
			mEtxtPw.requestFocus();
			showSoftInput(mEtxtPw);
		} else if (id == R.id.ib_login_kakao) {
			snsLogin(Const.LOGIN_TYPE_SNS_KAKAO);
		} else if (id == R.id.ib_login_naver) {
			snsLogin(Const.LOGIN_TYPE_SNS_NAVER);
		} else if (id == R.id.ib_login_google) {
			snsLogin(Const.LOGIN_TYPE_SNS_GOOGLE);
		} else if (id == R.id.ib_login_mobile) {
			authenticateMobile();
		}
	}

	/**
	 * Hides the keyboard and shows a progress dialog that this activity can cancel. Every provider
	 * reports back through the same listener, which forwards the outcome to
	 * loginSaybebeBySnsOrMobile.
	 */
	private void snsLogin(final int loginType) {
	    mEtxtId.clearFocus(); hideSoftInputWindow(mEtxtId);
	    mEtxtPw.clearFocus(); hideSoftInputWindow(mEtxtPw);
		showProgressDialog(getString(R.string.connecting_to_sns), this);
		SnsUtils.SnsUtilsUserInfoListener l = new SnsUtils.SnsUtilsUserInfoListener() {
			@Override
            public void snsUtilsUserInfoResult(boolean bResult, String errMSg, SnsUserInfo snsUserInfo) {
        		loginSaybebeBySnsOrMobile(loginType, bResult, errMSg, snsUserInfo, null);				
			}
		};
		if( loginType == Const.LOGIN_TYPE_SNS_KAKAO ) {
			SnsUtils.getInstance().kakaoLogin(this, l);
		} else if( loginType == Const.LOGIN_TYPE_SNS_NAVER ) {
			SnsUtils.getInstance().naverLogin(this, l);
		} else if( loginType == Const.LOGIN_TYPE_SNS_GOOGLE ) {
			SnsUtils.getInstance().googleLogin(this, l);
		}
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling only dismisses the progress dialog; it does not stop a login task already
		// running.
		if (dialog == getProgressDialog()) {
			dialog.dismiss();
		}
	}

	/**
	 * Does nothing when no SNS profile is remembered, as on the mobile path, and picks the
	 * provider from the remembered snsType.
	 */
	private void unlinkLoginSns() {
		if (loginSnsUserInfo != null) {
			SnsUtils.SnsUtilsUnlinkListener l = new SnsUtils.SnsUtilsUnlinkListener() {
				@Override
	            public void snsUtilsUnlinkResult(boolean bResult, String errMSg) {
					//실패해도 무시함
				}
			};
			if( Const.LOGIN_TYPE_SNS_KAKAO ==  loginSnsUserInfo.snsType ) {
				SnsUtils.getInstance().kakaoUnlink(l);
			} else if( Const.LOGIN_TYPE_SNS_NAVER ==  loginSnsUserInfo.snsType ) {
				SnsUtils.getInstance().naverUnlink(l);
			} else if( Const.LOGIN_TYPE_SNS_GOOGLE ==  loginSnsUserInfo.snsType ) {
				SnsUtils.getInstance().googleUnlink(this, l);
			}
		}
	}


	/**
	 * For the three SNS types the profile travels as JSON under its own login type. Any other type
	 * is treated as mobile, carries the verification form, and reports LAST_LOGIN_TYPE as mobile.
	 */
	private void moveToSignup(int loginType, SnsUserInfo snsUserInfo, FullMembershipRegisterForm memberAuthenticateForm) {
		Intent intent = new Intent(this, SnsJoinOrUpdateTermAgreementActivity.class);
		intent.putExtra("auth_mobile_type", Const.AUTH_MOBILE_TYPE_LOGIN);
		if( loginType == Const.LOGIN_TYPE_SNS_KAKAO ||  loginType == Const.LOGIN_TYPE_SNS_NAVER || loginType == Const.LOGIN_TYPE_SNS_GOOGLE ) {
			if(snsUserInfo != null) {
				intent.putExtra("sns_user_info", SaybebeApplication.getGson().toJson(snsUserInfo));
			}
			intent.putExtra("LAST_LOGIN_TYPE", loginType);
		}
		else {
			if( memberAuthenticateForm != null) {
				intent.putExtra("form", SaybebeApplication.getGson().toJson(memberAuthenticateForm));
			}
			intent.putExtra("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_MOBILE);
		}
		snsJoinOrUpdateTermAgreementActivityResultLauncher.launch(intent);
	}
	
	private void authenticateMobile() {
		Intent intent = null;
		// The web verification screen is used only when app init info exists and enables
		// useNewKmc; otherwise, including when that info is null, the native screen opens.
		if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc) {
			intent = new Intent( this, JoinPhoneAuthenticationWebActivity.class );
		} else {
			intent = new Intent( this, AuthenticateMobileNativeActivity.class );
		}
		intent.putExtra("auth_mobile_type", Const.AUTH_MOBILE_TYPE_LOGIN);
		mobileAuthenticateResultLauncher.launch(intent);
	}
	
	/**
	 * Turns a provider or verification outcome into a LoginForm. Mobile logins are keyed by DI and
	 * SNS logins by snsId, with email carried alongside either.
	 */
	private void loginSaybebeBySnsOrMobile(int loginType, boolean bResult, String errMSg, SnsUserInfo snsUserInfo, FullMembershipRegisterForm memberAuthenticateForm) {
		// loginType 5(휴대폰 인증)은 SnsUserInfo가 아니라 DI로 로그인함
		StringBuilder sb = new StringBuilder(); 
		if( loginType == Const.LOGIN_TYPE_SNS_KAKAO ) {
			sb.append("카카오 로그인");
		} else if( loginType == Const.LOGIN_TYPE_SNS_NAVER ) {
			sb.append("네이버 로그인");
		} else if( loginType == Const.LOGIN_TYPE_SNS_GOOGLE ) {
			sb.append("구글 로그인");
		} else if( loginType == Const.LOGIN_TYPE_MOBILE ) {
			sb.append("휴대폰 인증");
		}
		sb.append("\n성공여부:").append( bResult );
		sb.append("\n에러메시지:").append( errMSg );
		if( snsUserInfo != null ) {
			sb.append("\nsnsUserInfo:").append( snsUserInfo.toString() );			
		}
		if( memberAuthenticateForm != null ) {
			sb.append("\nmemberAuthenticateForm:").append( memberAuthenticateForm.toString() );			
		}		
		// The provider-specific message is prepared up front and shown only if no usable
		// identifier is found below.
		if( bResult ) {
			String errorMsg = null;
			if( loginType == Const.LOGIN_TYPE_SNS_KAKAO ) {
				errorMsg = "카카오 로그인 실패하였습니다.\n잠시 후 다시 시도하여주세요.";
			} else if( loginType == Const.LOGIN_TYPE_SNS_NAVER ) {
				errorMsg = "네이버 로그인 실패하였습니다.\n잠시 후 다시 시도하여주세요.";
			} else if( loginType == Const.LOGIN_TYPE_SNS_GOOGLE ) {
				errorMsg = "구글 로그인 실패하였습니다.\n잠시 후 다시 시도하여주세요.";
			} else if( loginType == Const.LOGIN_TYPE_MOBILE ) {
				errorMsg = "휴대폰 인증 로그인 실패하였습니다.\n잠시 후 다시 시도하여주세요.";
			} else {
				errorMsg = "로그인 실패하였습니다.\n잠시 후 다시 시도하여주세요.";
			}
			String snsId = null;
			String email = null;
			String di = null;
			// Besides picking the identifier, this records which source was used, so moveToSignup
			// and unlinkLoginSns later act on the right one.
			if( loginType ==  Const.LOGIN_TYPE_MOBILE && memberAuthenticateForm != null ) {
				di = memberAuthenticateForm.DI;
				email = memberAuthenticateForm.email;
				loginFullMembershipRegisterForm = memberAuthenticateForm;
				loginSnsUserInfo = null;
			} else {
				if( loginType != Const.LOGIN_TYPE_MOBILE && snsUserInfo != null ) {
					snsId = snsUserInfo.id;
					email = snsUserInfo.email;
					loginFullMembershipRegisterForm = null;
					loginSnsUserInfo = snsUserInfo;
				}
			}
			// Neither identifier is set when, for example, an SNS success arrives with a null
			// profile or a mobile success has no form; the attempt then stops with the prepared
			// message.
			if(  snsId == null && di == null ) {
				dismissProgressDialog();
				showAlertDialog(errorMsg);
			} else {
				LoginForm loginForm = new LoginForm( loginType, snsId, email, di );
				doLoginByLoginForm(loginForm);
			}
		} else {
			dismissProgressDialog();
			// A failure with a null or empty message just closes the progress dialog without an
			// alert.
			if( errMSg != null && errMSg.length()  > 0 ) {
				showAlertDialog(errMSg);				
			}
		}
	}
	
	/**
	 * The result reaches onLoginComplete through the LoginAsyncTaskListener this activity
	 * implements, together with the form's loginType.
	 */
	private void doLoginByLoginForm(LoginForm form) {
		showProgressDialog(getString(R.string.account_login_inprogress), this);
		final LoginAsyncTask task = new LoginAsyncTask(this, form, this);
		task.setMessage( getString(R.string.account_login_inprogress ) );
		task.setCancelable(false);
		task.execute();
	}
	
	@Override
	public void onLoginComplete(LoginResult result, int iLoginType) {
		dismissProgressDialog();
		if (result != null) {
			if (result.bLoginResult) {
				try {
					hideSoftInputWindow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Reads the account back from the store that saveLoginResultData filled during the
				// login, so the stored ID and password, not the typed ones, go into the result.
				Account account = SaybebeAccountManager.getAccount(this);
				String id = account.name;
				String password = SaybebeAccountManager.getPassword(this, account);
				
				AppReport.setAllUserProperty(LoginActivity.this);
				
				String lastAccount = mPreferencesManager.getValue("LAST_LOGIN_ID", null);
				// A different user is detected by a case-insensitive compare with LAST_LOGIN_ID.
				// The previous user's goods alarms and push info are cleared, and the notification
				// prompt flag is reset if notification permission is missing. On a first login,
				// with no saved ID, nothing is cleared.
				if (lastAccount != null && !id.equalsIgnoreCase(lastAccount) ) {
					try {
						AlarmUtils.getIntance().clearAllGoodsAlarm(getApplicationContext(), lastAccount);
						AlarmUtils.getIntance().clearGoodsPushOnfo(getApplicationContext(), lastAccount);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(!PermissionUtils.getInstance().checkAndroid13NotificationRuntime(LoginActivity.this)){
						mPreferencesManager.put(getResources().getString(R.string.pref_notification_runtime_show), false);
					}
				}
				
				// These extras become both the activity result and the AccountManager result
				// bundle, which finish below delivers.
				final Intent intent = new Intent();
				intent.putExtra("authAccount", id);
				intent.putExtra("password", password);
				intent.putExtra("accountType", "com.saybebe.account");
				intent.putExtra("LAST_LOGIN_TYPE", iLoginType); //결과로 전달할때 미리 설정해놓음
				setAccountAuthenticatorResult(intent.getExtras());
				setResult(RESULT_OK, intent);

				// Google Play 서비스 사용 가능 여부에 따라 자동 동기화를 끄거나 공지 업데이트를 예약
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
					ContentResolver.setMasterSyncAutomatically(false);
				} else {
					NoticeService.scheduleNoticeUpdate(this);
				}
				finish();
			} else {
				// Switching auto login off keeps onResumeFragments from resubmitting the refused
				// credentials.
				mAutoLogin = false;
				hideSoftInputWindow();
				if( "MEMBER_0002".equals( result.errCode ) ) {
					// 회원가입 시켜라
					moveToSignup(iLoginType, loginSnsUserInfo, loginFullMembershipRegisterForm);
				} else {
					// Any other refusal shows the server's errMsg as a toast.
					showToastMessage(result.errMsg);
				}
			}
		} else {
			// A null result is reported with the generic login failure message.
			showToastMessage(R.string.login_fail);
		}
	}

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		int id = v.getId();
		// Only the find-password view gets the member-type menu; other views get the default
		// context menu.
		if (id == R.id.tv_find_pw) {
			inflater.inflate(R.menu.contextmenu_select_member_type, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_select_member) {
			startActivity(new Intent(this, FindPasswordActivity.class));
			return true;
		} else if (id == R.id.menu_select_jun_member) {
			startActivity(new Intent(this, FindPasswordForJunActivity.class));
			return true;
		}
		return super.onContextItemSelected(item);
	}

	

	/**
	 * Does nothing if either the ID or the password is empty.
	 */
	private void loginByIdPw() {
		if (!isEmptyString(mId) && !isEmptyString(mPw)) {
			
			Account account = SaybebeAccountManager.getAccount(this);
			if( account != null ) {
				// Logging in as a different ID than the stored account wipes local post drafts,
				// the SaybebeTmp folder and the current uid's recent shopping keywords. The same
				// ID keeps them.
				if (!mId.equals(account.name)) {
					// 다른 계정으로 로그인시 로컬에 저장된 임시저장 내역 삭제
					PostTempSaveDbHandler handler = PostTempSaveDbHandler.open(this);
					handler.initialize();
					handler.deleteAll();
					File dir = new File(SaybebeApplication.getExternalStoragePath( LoginActivity.this ) + "/SaybebeTmp");
					FileManager.deleteFolder(dir);
					
					String uid = SaybebeAccountManager.getCurrentUid(LoginActivity.this);
					if( uid != null ) {
						SharedPreferences.Editor e = SettingManager.getDefaultSharedPreferences(LoginActivity.this).edit();
						e.putString("SHOPPING_SEARCH_RECENT_KEYWORD_" + uid, "");
						e.apply();			
					}					
				}				
			}

			LoginForm form = new LoginForm( mId, mPw );
			form.key = mKey;
			form.sonographyOwner = mSonographyOwner;
			doLoginByLoginForm(form);
		}
	}

	/**
	 * The stored bundle is sent to every waiting authenticator response when finish runs.
	 */
	private void setAccountAuthenticatorResult(Bundle result) {
		mResultBundle = result;
	}

	@Override
	public void finish() {
		// Every pending response gets either the result bundle or a canceled error. Clearing the
		// list keeps a second finish call from replying twice.
		for (AccountAuthenticatorResponse response : mAccountAuthenticatorResponseList) {
			if (mResultBundle != null) {
				response.onResult(mResultBundle);
			} else {
				response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
			}
		}
		mAccountAuthenticatorResponseList.clear();
		super.finish();
	}
	
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.fb_analytics_screen_view_log_login_1);
	}

	
}
