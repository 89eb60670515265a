/*
 * Lets a logged-in member withdraw their account, either by re-entering a password or by signing
 * in again with a linked Kakao, Naver or Google account. onCreate parses the profile from the
 * intent and loads the stored login result. It then asks each SNS for its linked user; each
 * successful answer is kept and counted in cntConnectedSns. dropMember asks for confirmation and
 * hands the request to DropMemberHelper, whose answer arrives in completeDropMember. On success
 * every SNS still linked is unlinked, each answer is counted, and once the two counts match a
 * success alert clears the login and restarts the app.
 */
package com.zalvivo.renewal.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.DropMemberHelper;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.SnsUtils;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * Also listens for dialog cancellation so that a cancelled progress dialog can be dismissed in
 * onCancel.
 */
public class MemberDropActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {
    private final static String TAG = "MemberDropActivity";

    /**
     * Parsed from the "profile" JSON extra; when it is null the activity finishes and onClick
     * ignores every tap.
     */
    private Profile mProfile;

    private TextView tvId;
    private EditText etPw;
    private ImageView btnConnectKakao;
    private ImageView btnConnectNaver;
    private ImageView btnConnectGoogle;

    private SnsUserInfo kakaoUserInfo;
    private SnsUserInfo naverUserInfo;
    private SnsUserInfo googleUserInfo;
    /**
     * Loaded for the current uid in onCreate. Its mobileVerified flag, together with
     * identityVerified, picks the withdrawal path in both initBody and dropMember, so the two
     * checks must stay alike.
     */
    private SaybebeAccountManager.LoginResult mloginResult;
    private boolean identityVerified = false; // 본인인증 여부.
    /**
     * Incremented once per SNS whose user-info lookup succeeds. logoutAndRestart only finishes
     * when cntDisconnectedSns reaches this value, so a lookup that succeeds but whose unlink never
     * answers leaves the progress dialog up with no success alert.
     */
    private int cntConnectedSns = 0; //UnLink 시킬 대상
    /**
     * Incremented on every unlink callback, failed or not. For example, with Kakao and Google
     * linked, the target is 2 and the alert appears after the second unlink answers.
     */
    private int cntDisconnectedSns = 0; //실제 UnLink 된 대상

    // type: 1 = Kakao, 2 = Naver, 3 = Google
    private void changeSnsState(int type, SnsUserInfo snsUserInfo) {
        // A connected SNS gets a fully transparent filter, so the icon shows normally. A missing
        // one is dimmed with a translucent black filter and loses its click listener, so tapping
        // it does nothing. Unlink callbacks also pass null here, which dims icons after the drop.
        boolean isConnected = (snsUserInfo != null);
        if (1 == type) {
            kakaoUserInfo = snsUserInfo;
            if (isConnected) btnConnectKakao.setColorFilter(Color.parseColor("#00000000"));
            else {
                btnConnectKakao.setColorFilter(Color.parseColor("#55000000"));
                btnConnectKakao.setOnClickListener(null);
            }
        } else if (2 == type) {
            naverUserInfo = snsUserInfo;
            if (isConnected) btnConnectNaver.setColorFilter(Color.parseColor("#00000000"));
            else {
                btnConnectNaver.setColorFilter(Color.parseColor("#55000000"));
                btnConnectNaver.setOnClickListener(null);
            }
        } else if (3 == type) {
            googleUserInfo = snsUserInfo;
            if (isConnected) btnConnectGoogle.setColorFilter(Color.parseColor("#00000000"));
            else {
                btnConnectGoogle.setColorFilter(Color.parseColor("#55000000"));
                btnConnectGoogle.setOnClickListener(null);
            }
        }
    }

    /**
     * The counter rises only when the lookup both succeeds and returns info, which matches the
     * cases where kakaoUserInfo is left non-null.
     */
    private final SnsUtils.SnsUtilsUserInfoListener kakaoUserInfoListener = (result, errorMessage, snsInfo) -> {
        if (result && snsInfo != null) {
            ++cntConnectedSns;
            changeSnsState(1, snsInfo);
        } else {
            changeSnsState(1, null);
        }
    };

    private final SnsUtils.SnsUtilsUserInfoListener naverUserInfoListener = (result, errorMessage, snsInfo) -> {
        if (result && snsInfo != null) {
            ++cntConnectedSns;
            changeSnsState(2, snsInfo);
        } else {
            changeSnsState(2, null);
        }
    };

    private final SnsUtils.SnsUtilsUserInfoListener googleUserInfoListener = (result, errorMessage, snsInfo) -> {
        if (result && snsInfo != null) {
            ++cntConnectedSns;
            changeSnsState(3, snsInfo);
        } else {
            changeSnsState(3, null);
        }
    };

    /**
     * A missing profile is reported before setContentView, so the alert shows over an empty screen
     * and its confirm button finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate ");
        Intent intent = getIntent();
        if (intent != null)
            mProfile = SaybebeApplication.getGson().fromJson(intent.getStringExtra("profile"), Profile.class);
        if (mProfile == null) {
            String title = getResources().getString(R.string.alert_title_guide);
            String msg = getString(R.string.alert_fail_search_member);
            String positiveBtnText = getResources().getString(R.string.confirm);

            showAlertDialog(this, title, msg, positiveBtnText, null, null, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            return;
        }

        PreferencesManager pUtils = new PreferencesManager(this);
        pUtils.getValue("LAST_LOGIN_TYPE", 0);
        String currentUid = SaybebeAccountManager.getCurrentUid(this);
        // Without a stored login result for the current uid there is nothing to withdraw, so the
        // activity ends with a toast.
        mloginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, currentUid);
        if (mloginResult == null) {
            showToastMessage(R.string.login_required);
            finish();
            Log.d(TAG, "onCreate returns");
            return;
        }
        identityVerified = mloginResult.identityVerified;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        setTitle(R.string.title_member_drop);
        setContentView(R.layout.activity_member_drop);

        // initBody runs before the SNS lookups start, so the button fields that the listeners
        // touch are set by the time any answer arrives.
        initBody();

        // Naver and Google are initialised before their lookups; Kakao has no init call here.
        SnsUtils.getInstance().naverInitialize(this);
        SnsUtils.getInstance().googleInitialize(this);
        // All three lookups are started together and answer through their listeners, in whatever
        // order the services reply.
        SnsUtils.getInstance().kakaoGetUserInfo(kakaoUserInfoListener, null);
        SnsUtils.getInstance().naverGetUserInfo(naverUserInfoListener);
        SnsUtils.getInstance().googleGetUserInfo(googleUserInfoListener, null);
    }

    private void initBody() {
        //안내 섹션
        TextView tvDesc = findViewById(R.id.tv_desc);

        //일반로그인 탈퇴
        LinearLayout llMemberDropIdPw = findViewById(R.id.ll_member_drop_id_pw);
        tvId = findViewById(R.id.tv_id);
        TextView tvPw = findViewById(R.id.tv_pw);
        tvPw.setOnClickListener(this);
        etPw = findViewById(R.id.et_pw);

        //SNS 탈퇴
        LinearLayout llMemberSns = findViewById(R.id.ll_member_sns);

        LinearLayout llMemberSnsKakao = findViewById(R.id.ll_member_sns_kakao);
        llMemberSnsKakao.setVisibility(View.VISIBLE);
        btnConnectKakao = findViewById(R.id.btn_kakao_connect);
        btnConnectKakao.setOnClickListener(this);

        LinearLayout llMemberSnsNaver = findViewById(R.id.ll_member_sns_naver);
        llMemberSnsNaver.setVisibility(View.VISIBLE);
        btnConnectNaver = findViewById(R.id.btn_naver_connect);
        btnConnectNaver.setOnClickListener(this);

        LinearLayout llMemberSnsGoogle = findViewById(R.id.ll_member_sns_google);
        llMemberSnsGoogle.setVisibility(View.VISIBLE);
        btnConnectGoogle = findViewById(R.id.btn_google_connect);
        btnConnectGoogle.setOnClickListener(this);

        Button btnDrop = findViewById(R.id.btn_member_drop);
        btnDrop.setSelected(true);
        btnDrop.setOnClickListener(this);

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        // With identity verified but mobile not verified, the member must re-authenticate with an
        // SNS and there is no drop button. Any other combination shows the uid and password form.
        // For example, mobileVerified=false and identityVerified=true gives the SNS path, while
        // mobileVerified=true always gives the password path.
        if ((!mloginResult.mobileVerified) && identityVerified) {
            llMemberDropIdPw.setVisibility(View.GONE);
            llMemberSns.setVisibility(View.VISIBLE);
            tvDesc.setText(R.string.desc_member_drop3);
            btnDrop.setVisibility(View.GONE);

        } else {
            llMemberDropIdPw.setVisibility(View.VISIBLE);
            llMemberSns.setVisibility(View.GONE);
            tvDesc.setText(R.string.desc_member_drop2);
            tvId.setText(mProfile.uid);
            btnDrop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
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
    public void onClick(View v) {
        // Clicks are ignored when onCreate found no profile.
        if (mProfile == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_pw) {
            etPw.requestFocus();
            showSoftInput(etPw);
        } else if (id == R.id.btn_kakao_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_87));
            authenticateSns(1);
        } else if (id == R.id.btn_naver_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_88));
            authenticateSns(2);
        } else if (id == R.id.btn_google_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_89));
            authenticateSns(3);
        } else if (id == R.id.btn_member_drop) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_85));
            dropMember();
        } else if (id == R.id.btn_cancel) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_86));
            finish();
        }
    }

    private void authenticateSns(int type) {
        if (type == 1) {
            // Each lambda captures type, so the result handler knows which linked account to
            // compare against.
            SnsUtils.getInstance().kakaoLogin(this, (result, errorMessage, snsInfo) -> onResultAuthenticateSns(type, result, errorMessage, snsInfo));
        } else if (type == 2) {
            SnsUtils.getInstance().naverLogin(this, (result, errorMessage, snsInfo) -> onResultAuthenticateSns(type, result, errorMessage, snsInfo));
        } else if (type == 3) {
            SnsUtils.getInstance().googleLogin(this, (result, errorMessage, snsInfo) -> onResultAuthenticateSns(type, result, errorMessage, snsInfo));
        }
    }

    /**
     * Compares the id just authenticated with the id found for that SNS in onCreate, and goes on
     * to dropMember only when they match. A failed login with a null or empty error message shows
     * nothing.
     */
    private void onResultAuthenticateSns(int type, boolean result, String errorMessage, SnsUserInfo snsInfo) {
        if (result) {
            String authenticatedId = null;
            String linkedId = null;

            if (snsInfo != null) authenticatedId = snsInfo.id;
            if (type == 1) {
                if (kakaoUserInfo != null) linkedId = kakaoUserInfo.id;
            } else if (type == 2) {
                if (naverUserInfo != null) linkedId = naverUserInfo.id;
            } else if (type == 3) {
                if (googleUserInfo != null) linkedId = googleUserInfo.id;
            }

            // Example: Kakao was looked up with id "A". Signing in as "A" calls dropMember,
            // signing in as "B" shows the mismatch alert, and no Kakao lookup result at all shows
            // the "no login info" alert first.
            if (linkedId == null || authenticatedId == null)
                if (linkedId == null)
                    showAlertDialog("선택한 SNS로 로그인한 정보가 없습니다.");
                else
                    showAlertDialog("선택하신 SNS로 인증하지 못했습니다.");
            else if (linkedId.equals(authenticatedId))
                dropMember();
            else
                showAlertDialog("선택한 SNS로 로그인한 계정과 인증한 계정이 틀립니다.");

        } else if (errorMessage != null && errorMessage.length() > 0) {
            showAlertDialog(errorMessage);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the progress dialog is dismissed here; this method does not touch a drop request
        // that is already running.
        if (dialog == getProgressDialog()) {
            dialog.dismiss();
        }
    }

    /**
     * On the SNS path the id and password are left empty and no password check is run. On the
     * password path the typed password is passed as its own confirmation to
     * StringUtils.passwordChk, and any non-empty message stops the drop with a toast.
     */
    private void dropMember() {
        Log.d(TAG, "dropMember");
        String uid;
        String pw;
        String pwAgain;
        if ((!mloginResult.mobileVerified) && identityVerified) {
            uid = "";
            pw = "";
            pwAgain = "";
        } else {
            uid = tvId.getText().toString();
            pw = etPw.getText().toString();
            pwAgain = pw;

            String errorMsg = StringUtils.passwordChk(pw, pwAgain, null, uid);
            if (errorMsg != null && errorMsg.length() > 0) {
                showToastMessage(errorMsg);
                return;
            }
        }

        String title = getResources().getString(R.string.alert_title_guide);
        String msg = getResources().getString(R.string.alert_drop_member);
        String positiveBtnText = getResources().getString(R.string.confirm);
        String negativeBtnText = getResources().getString(R.string.cancel);
        String password = pw;
        // Only the positive button starts the request. A progress dialog stays up until
        // completeDropMember or logoutAndRestart dismisses it.
        showAlertDialog(this, title, msg, positiveBtnText, negativeBtnText, null,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        showProgressDialog(this);
                        // The helper receives the password and the identity flag, and reports its
                        // resultInfo to completeDropMember.
                        DropMemberHelper dropMemberHelper = new DropMemberHelper(getCoroutineContext(), getApplicationContext(), password, identityVerified, this::completeDropMember);
                        dropMemberHelper.launchDropMember();
                    }
                });
    }

    private void completeDropMember(resultInfo resultData) {
        // Success is tested by whether errCode contains "0000", not by equality. On any other code
        // the member is not dropped and the server's errMsg is shown.
        if (resultData.errCode.contains("0000")) {
            disconnectAllSns();
        } else {
            dismissProgressDialog();
            showAlertDialog(resultData.errMsg);
        }
    }


    /**
     * Each SNS whose info is still set is unlinked. The local count only decides whether any
     * unlink was started; when none was, the fields are both zero and logoutAndRestart finishes at
     * once.
     */
    private void disconnectAllSns() {
        int cntUnlinkTarget = 0;
        if (kakaoUserInfo != null) {
            ++cntUnlinkTarget;
            unlinkSns(1);
        }
        if (naverUserInfo != null) {
            ++cntUnlinkTarget;
            unlinkSns(2);
        }
        if (googleUserInfo != null) {
            ++cntUnlinkTarget;
            unlinkSns(3);
        }
        if (cntUnlinkTarget == 0) {
            logoutAndRestart();
        }
    }

    private void unlinkSns(int type) {
        if (1 == type) {
            SnsUtils.getInstance().kakaoUnlink((result, errorMessage) -> {
                // The member is already dropped on the server, so a failed unlink is counted
                // too. Every unlink answer calls logoutAndRestart, but only the call that brings
                // the counts level shows the alert. The earlier calls return with no effect.
                ++cntDisconnectedSns;
                logoutAndRestart();
                // This runs after logoutAndRestart, so the success alert may already be showing
                // when the icon is dimmed.
                if (result) {
                    changeSnsState(1, null);
                }
            });
        } else if (2 == type) {
            SnsUtils.getInstance().naverUnlink((result, errorMessage) -> {
                ++cntDisconnectedSns;
                logoutAndRestart();
                if (result) {
                    changeSnsState(2, null);
                }
            });
        } else if (3 == type) {
            // Unlike the other two, the Google unlink needs the activity passed in.
            SnsUtils.getInstance().googleUnlink(this, (result, errorMessage) -> {
                ++cntDisconnectedSns;
                logoutAndRestart();
                if (result) {
                    changeSnsState(3, null);
                }
            });
        }
    }

    private void logoutAndRestart() {
        // The counts are equal only after every SNS counted in onCreate has answered its unlink,
        // failed or not. The login info is cleared and the app restarted only after the user
        // confirms.
        if (cntConnectedSns == cntDisconnectedSns) {
            // The progress dialog opened in dropMember is closed only once every unlink has
            // answered.
            dismissProgressDialog();
            String title = getResources().getString(R.string.alert_title_guide);
            String msg = getString(R.string.alert_success_drop_member);
            String positiveBtnText = getResources().getString(R.string.confirm);

            showAlertDialog(this, title, msg, positiveBtnText, null, null, (dialog, which) -> {
                dialog.dismiss();
                clearSaybebeLoginInfo();
                restartSaybebeApp();
            });
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // The screen name for event logging comes from a string resource.
        return getResources().getString(R.string.google_log_setting_84);
    }
}
