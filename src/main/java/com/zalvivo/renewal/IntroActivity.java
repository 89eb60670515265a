/*
 * Runs the app's launch sequence on the main thread: each onResume posts a message to
 * mProcHandler, which first loads app init info, then registers the FCM push token once no
 * inspection notice or update prompt holds startup back, and then runs mRunnable to auto-login
 * with the last used login type. Login results, account-manager results and dormant-account
 * results all end in gotoTimelineAndFinish or movetoLoginActivity. The isNoUpdate flag, the retry
 * counter and goToTimelineAndFinish are shared across these steps and decide where a later resume
 * re-enters the chain.
 */
package com.zalvivo.renewal;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.join.EnableDomantAccountActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.GetInitInfoHelper;
import com.zalvivo.renewal.data.coroutine.LoginHelper;
import com.zalvivo.renewal.data.coroutine.SetSnsUnlinkInfoHelper;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.SnsUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * Implementing AccountManagerCallback routes the results of requestAccount and requestSessionId
 * back to run(), and OnCancelListener lets a cancelled progress dialog be dismissed.
 */
public class IntroActivity extends BaseActivity implements AccountManagerCallback<Bundle>, DialogInterface.OnCancelListener {
    private static final String TAG = "IntroActivity";
    /**
     * Message codes for mProcHandler, one per stage; a normal launch handles them in the order 1,
     * 0, 2 (init info, push token, auto-login).
     */
    private static final int PROC_REGISTER_GCM_TOKEN = 0;
    private static final int PROC_LOAD_APP_INIT_INFO = 1;
    private static final int PROC_AUTO_LOGIN = 2;
    private String strRegistrationId;
    private SharedPreferences mPref;
    private PreferencesManager mPreferencesManager;
    /**
     * Set once the update check lets startup go on; from then on onResume skips the init-info load
     * and restarts at token registration.
     */
    private boolean isNoUpdate = false;
    private Runnable mRunnable;
    /**
     * Set when leaving for the main or dormant-account screen so later onResume calls return at
     * once; reset in onCreate.
     */
    boolean goToTimelineAndFinish = false;

    /**
     * Every stage is dispatched through this main-looper handler, so stages posted from background
     * callbacks such as FCM or init info run on the UI thread, one message at a time.
     */
    private final Handler mProcHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROC_REGISTER_GCM_TOKEN:
                    registerGcmToken();
                    break;
                case PROC_LOAD_APP_INIT_INFO:
                    loadAppInitInfo();
                    break;
                case PROC_AUTO_LOGIN:
                    // mRunnable is assigned in onCreate, which always runs before the onResume
                    // that starts the chain.
                    mRunnable.run();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String oldSessionId = null;
    /**
     * Time of the last onResume that was acted on; it starts at 0, so the first resume always
     * passes the 300 ms check.
     */
    private long callOnResumeTime = 0;

    /**
     * Count of init-info requests launched by this activity instance; onCompleteLoadAppInitInfo
     * stops automatic retries when it reaches 3.
     */
    private int cntLoadAppInitInfo = 0;

    /**
     * The three SNS listeners differ only in which provider calls them; each treats a null
     * userInfo as a failure, so loginBySns never reads a null userInfo on its success path.
     */
    private final SnsUtils.SnsUtilsUserInfoListener kakaoUserInfoListener = (kakaologinSuccess, errMsg, userInfo) -> {
        loginBySns(kakaologinSuccess && userInfo != null, userInfo);
    };

    private final SnsUtils.SnsUtilsUserInfoListener naverUserInfoListener = (naverLoginSuccess, errMsg, userInfo) -> {
        loginBySns(naverLoginSuccess && userInfo != null, userInfo);
    };

    private final SnsUtils.SnsUtilsUserInfoListener googleUserInfoListener = (googleLoginSuccess, errMsg, userInfo) -> {
        loginBySns(googleLoginSuccess && userInfo != null, userInfo);
    };

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy " + this);
        // Dismissing any showing dialog here keeps its window from outliving the destroyed
        // activity.
        if(getProgressDialog() != null && getProgressDialog().isShowing()) {
            dismissProgressDialog();
        }
        if(getAlertDialog() != null && getAlertDialog().isShowing()) {
            dismissAlertDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void setOnBackPressedCallback() {
        // The handler body is empty, so while this enabled callback is registered the back gesture
        // on the intro screen does nothing.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate " + this);
        // Window animations are cleared before super.onCreate and setContentView, so the intro
        // screen appears without a transition.
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);
        goToTimelineAndFinish = false;
        // The statics below live on the application object and outlive this activity; they are
        // reset on every intro so a relaunch does not see login, init-info or notice state from an
        // earlier run.
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
        Reporter.e("========================================================");
        Reporter.e("=====================START INTRO=====================");
        SaybebeApplication.getDensity(this);
        Reporter.e("R.dimen.saybebe__customer_comment_list_content_margin_1=>" + getResources().getDimensionPixelSize(R.dimen.saybebe__customer_comment_list_content_margin_1));
        SaybebeApplication.isNoHaveChild = false;
        SaybebeApplication.isCompleteJoinForeigner = false;
        if(SaybebeApplication.isUseFirebase) {
            try {
                // Obtain the FirebaseAnalytics instance.
                SaybebeApplication.mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            } catch(Exception e) {
                Log.printStackTraceByException(e);
            }
        }

        setContentView(R.layout.renewal_intro);
        SaybebeApplication.deviceWidthSize = SaybebeApplication.getScreenWidth(this);

        mPref = SettingManager.getDefaultSharedPreferences(this);
        mPreferencesManager = new PreferencesManager(this);
        SaybebeApplication.bCompleteLogin = false;
        SaybebeApplication.appVersionCode = null;
        SaybebeApplication.getSaybebeApplicationContext().appInitInfo = null;
        SaybebeApplication.isShowNoticePopup = false;
        // The notice popup flag and the bottom tab to restore are reset in preferences on each
        // launch, the tab to the community tab.
        mPreferencesManager.put("IS_SHOW_NOTICE_POPUP", false);
        mPreferencesManager.put("LAST_BOTTOM_TAB", Const.TAB_COMMUNITY);
        SaybebeApplication.bIsChangedGcmPushToken = false;
        cntLoadAppInitInfo = 0;

        SaybebeApplication.appVersionCode = SaybebeApplication.getAppversionCode(this);
        // Auto-login entry, run by PROC_AUTO_LOGIN. A missing account triggers requestAccount and
        // an invalid session id triggers requestSessionId, both answered in run(); any other error
        // shows a network toast and finishes.
        mRunnable = () -> {
            if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                // NO-OP
            } else {
                showProgressDialog(IntroActivity.this);
            }

            try {
                oldSessionId = SaybebeAccountManager.getJSessionId(IntroActivity.this);
            } catch (AccountNotFoundException e) {
                Log.printStackTraceByException(e);
                if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                    dismissProgressDialog();
                }
                SaybebeAccountManager.requestAccount(IntroActivity.this, IntroActivity.this);
                return;
            } catch(InvalidSessionIdException e) {
                Log.printStackTraceByException(e);
                if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                    dismissProgressDialog();
                }
                SaybebeAccountManager.requestSessionId(IntroActivity.this, IntroActivity.this);
                return;
            } catch(Exception e) {
                Log.printStackTraceByException(e);
                if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                    dismissProgressDialog();
                }
                showToastMessage(R.string.network_error);
                finish();
                return;
            }
            // Reached only after a session id was read; that id is invalidated and a full login
            // follows, so auto-login does not reuse the stored session.
            SaybebeAccountManager.invalidateJSessionId(this, oldSessionId);
            startAutoLogin();
        };

        // The SNS SDKs are initialized here, before onResume can reach startAutoLogin, which may
        // ask them for user info.
        SnsUtils.getInstance().naverInitialize(IntroActivity.this);
        SnsUtils.getInstance().googleInitialize(this);

        setOnBackPressedCallback();
    }

    /**
     * On failure userInfo is read for its snsType only when present; a null userInfo skips the
     * unlink call.
     */
    private void loginBySns(boolean success, SnsUserInfo userInfo) {
        if(success) {
            // A successful lookup logs in with the provider type, id and email; the provider type
            // is also passed on as the login type to save.
            SaybebeAccountManager.LoginForm loginForm = new SaybebeAccountManager.LoginForm(userInfo.snsType, userInfo.id, userInfo.email);
            loginByLoginForm(loginForm, userInfo.snsType);
        } else {
            // On failure, if a previous login id is saved and the provider returned a user, an
            // unlink request is sent; its callback is empty, so the flow does not wait for it.
            String strLastLoginId = mPreferencesManager.getValue("LAST_LOGIN_ID", null);
            if(strLastLoginId != null && userInfo != null) {
                SetSnsUnlinkInfoHelper setSnsUnlinkInfoHelper = new SetSnsUnlinkInfoHelper(getCoroutineContext(), IntroActivity.this, userInfo.snsType, strLastLoginId, (snsUnlinkResultInfo, errMsg) -> {

                });
                setSnsUnlinkInfoHelper.launchSetSnsUnlinkInfo();
            }
            runOnUiThread(this::dismissProgressDialog);
            // movetoLoginActivity asks the account manager for a session, and its answer lands in
            // run().
            movetoLoginActivity();
        }
    }

    private void startAutoLogin() {
        showProgressDialog(getString(R.string.account_login_inprogress), IntroActivity.this);
        // LAST_LOGIN_TYPE picks the path, with id/password as the default when nothing is saved.
        // SNS types fetch user info from the provider and finish in loginBySns; the other types
        // build a LoginForm from the stored account.
        int lastLoginType = mPreferencesManager.getValue("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_SAYBEBE_ID_PW);
        if(lastLoginType == Const.LOGIN_TYPE_SNS_KAKAO) {
            Log.d(TAG, "startAutoLogin.lastLoginType=>LOGIN_TYPE_SNS_KAKAO");
            SnsUtils.getInstance().kakaoGetUserInfo(kakaoUserInfoListener, null);
        } else if(lastLoginType == Const.LOGIN_TYPE_SNS_NAVER) {
            Log.d(TAG, "startAutoLogin.lastLoginType=>LOGIN_TYPE_SNS_NAVER");
            SnsUtils.getInstance().naverGetUserInfo(naverUserInfoListener);
        } else if(lastLoginType == Const.LOGIN_TYPE_SNS_GOOGLE) {
            Log.d(TAG, "startAutoLogin.lastLoginType=>LOGIN_TYPE_SNS_GOOGLE");
            SnsUtils.getInstance().googleGetUserInfo(googleUserInfoListener, null);
        } else {
            Account account = SaybebeAccountManager.getAccount(IntroActivity.this);
            String password = SaybebeAccountManager.getPassword(IntroActivity.this, account);

            SaybebeAccountManager.LoginForm loginForm = null;
            // Mobile login puts the stored password in the second LoginForm slot and passes no
            // email; id/password login uses the account name and the password.
            if(lastLoginType == Const.LOGIN_TYPE_MOBILE) {
                Log.d(TAG, "startAutoLogin.lastLoginType=>LOGIN_TYPE_MOBILE");
                loginForm = new SaybebeAccountManager.LoginForm(lastLoginType, password, null);
            } else {
                Log.d(TAG, "startAutoLogin.lastLoginType=>LOGIN_TYPE_SAYBEBE_ID_PW");
                loginForm = new SaybebeAccountManager.LoginForm(account.name, password);
            }
            loginByLoginForm(loginForm, lastLoginType);
        }
    }

    private void loginByLoginForm(SaybebeAccountManager.LoginForm loginForm, int type) {
        // The current account is deleted before every login attempt, for SNS and stored-credential
        // logins alike.
        SaybebeAccountManager.deleteCurrentAccount(IntroActivity.this);
        // The callback is wrapped in runOnUiThread so onAutoLoginComplete handles dialogs and
        // starts activities on the UI thread; type is carried through so it can be saved as
        // LAST_LOGIN_TYPE on success.
        LoginHelper loginHelper = new LoginHelper(getCoroutineContext(), IntroActivity.this, true, loginForm, loginResult -> runOnUiThread(() -> {
            onAutoLoginComplete(loginResult, type);
        }));
        loginHelper.launchLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        unregisterLogoutReceiver();

        if(goToTimelineAndFinish) {
            return;
        }

        long currentCallTime = System.currentTimeMillis();
        // Resumes less than 300 ms after the last handled one are ignored. Example: handled at
        // 10000 ms and resumed at 10200 ms gives |10000 - 10200| = 200 < 300, so it returns; a
        // resume at 10400 ms gives 400 and proceeds.
        if(Math.abs(callOnResumeTime - currentCallTime) < 300) {
            return;
        }

        callOnResumeTime = currentCallTime;
        Log.d(TAG, "onResume " + this);
        // After the update check has passed, a later resume, such as a return from the store,
        // restarts at token registration instead of reloading init info.
        if(isNoUpdate) {
            mProcHandler.sendEmptyMessage(PROC_REGISTER_GCM_TOKEN);
        } else {
            mProcHandler.sendEmptyMessage(PROC_LOAD_APP_INIT_INFO);
        }
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Log.d(TAG, "run, AccountManagerFuture=>" + future);
        try {
            Log.d(TAG, "run, result.getResult()=>" + future.getResult());
            // The bundle from requestAccount or requestSessionId carries LAST_LOGIN_TYPE, and
            // getInt returns 0 when the key is absent. A cancelled or failed request throws from
            // getResult, and the activity then finishes.
            int lastLoginType = future.getResult().getInt("LAST_LOGIN_TYPE");
            gotoTimelineAndFinish(true, lastLoginType);

        } catch (Exception e) {
            Log.printStackTraceByException(e);
            finish();
        }
    }

    //Intro-->SaybebeMainActivity : Go Timeline Activity.
    private void gotoTimelineAndFinish(boolean success, int lastLoginType) {
        // The login type is saved first so the next launch's startAutoLogin takes the same path.
        mPreferencesManager.put("LAST_LOGIN_TYPE", lastLoginType);
        // While the dormant-account screen is open this activity stays alive; the flag keeps its
        // onResume from restarting the chain, and the launcher result decides what happens next.
        goToTimelineAndFinish = true;
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(IntroActivity.this));
        // A dormantFlag of 1 opens the dormant-account screen for that uid and waits for its
        // result; any other value or a missing LoginResult opens SaybebeMainActivity and finishes.
        boolean isDormantAccount = loginResult != null && loginResult.dormantFlag == 1;
        if (!isDormantAccount) {
            Intent mainIntent = new Intent(IntroActivity.this, SaybebeMainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                dismissProgressDialog();
            }
            startActivity(mainIntent);
            finish();
        }else{
            Intent mainIntent = new Intent(IntroActivity.this, EnableDomantAccountActivity.class);
            mainIntent.putExtra("id", loginResult.uid);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                dismissProgressDialog();
            }
            enableDomantAccountActivityResultLauncher.launch(mainIntent);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // Analytics preference settings: Screen name
        return getResources().getString(R.string.fb_analytics_screen_view_log_intro);
    }

    public void onAutoLoginComplete(SaybebeAccountManager.LoginResult loginResult, int lastLoginType) {
        if(getProgressDialog() != null && getProgressDialog().isShowing()) {
            dismissProgressDialog();
        }
        // A null loginResult goes straight to movetoLoginActivity without a toast; a failed one
        // first toasts the server message, or a generic login-failure text when there is none.
        if(loginResult != null) {
            if(loginResult.bLoginResult) {
                gotoTimelineAndFinish(true, lastLoginType);
                // finish() only marks the activity to close, so the user properties are still sent
                // after the main screen is started.
                AppReport.setAllUserProperty(this);
                return;
            } else {
                if(loginResult.errMsg != null) {
                    showToastMessage(loginResult.errMsg);
                } else {
                    showToastMessage(getString(R.string.login_fail));
                }
            }
        }
        movetoLoginActivity();
    }

    private void movetoLoginActivity() {
        try {
            // Asks for a new session id, answered in run(); if that call throws, it falls back to
            // asking for an account, which is also answered in run().
            SaybebeAccountManager.requestSessionId(this, this);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                dismissProgressDialog();
            }
            SaybebeAccountManager.requestAccount(this, this);
        }
    }

    private void loadAppInitInfo() {
        // A progress dialog is shown only when none is showing, so repeated retries do not stack
        // dialogs.
        if(getProgressDialog() != null && getProgressDialog().isShowing()) {
            // NO-OP
        } else {
            showProgressDialog(this);
        }
        // The callback toasts any non-empty error on the UI thread but always passes result on,
        // and onCompleteLoadAppInitInfo branches on null, true and false.
        GetInitInfoHelper getInitInfoHelper = new GetInitInfoHelper(getCoroutineContext(), this, (result, errMsg) -> {
            if(errMsg != null && !errMsg.isEmpty()) {
                runOnUiThread(() -> {
                    showToastMessage(errMsg);
                });
            }
            onCompleteLoadAppInitInfo(result);
        });
        getInitInfoHelper.launchGetInitInfo();
        // Counted per launch rather than per failure, so the limit caps the total automatic
        // requests made by this instance.
        cntLoadAppInitInfo++;
    }

    public void onCompleteLoadAppInitInfo(Boolean result) {
        // A null result runs ServerDownCheckTask. True reads the saved init info and applies the
        // inspection and update rules. False uses saved info only to show an inspection notice,
        // otherwise it offers a retry. Startup moves on to token registration only where
        // isNoUpdate is set.
        if(result == null) {
            dismissProgressDialog();
            ServerDownCheckTask serverDownCheckTask = new ServerDownCheckTask(this, (canUseServer, errorMsg) -> {
                // A "Y" answer shows the returned message, or a default service-check text when
                // that is empty, and closing the alert finishes; any other answer shows the retry
                // popup.
                if ("Y".equalsIgnoreCase(canUseServer)) {
                    if(errorMsg == null || errorMsg.isEmpty()) {
                        errorMsg = getResources().getString(R.string.error_message_for_service_check);
                    }
                    String finalErrorMsg = errorMsg;
                    runOnUiThread(() -> {
                        showAlertDialog(this, getResources().getString(R.string.alert_title_guide), finalErrorMsg, getResources().getString(R.string.close), null, null, (dialog, which) -> {
                            finish();
                        });
                    });
                } else {
                    runOnUiThread(this::showNetworkErrorPopup);
                }
            });
            serverDownCheckTask.execute();
        } else if (result) {
            // appInitInfo is read back from preferences, not from the callback. If it is still
            // null the load is retried. Example: after the first launch the count is 1, so it
            // retries; after the third it is 3, 3 < 3 is false and the retry popup appears.
            getAppInitInfoFromPreferences();
            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
                if(cntLoadAppInitInfo < 3) {
                    mProcHandler.sendEmptyMessage(PROC_LOAD_APP_INIT_INFO);
                } else {
                    runOnUiThread(this::showNetworkErrorPopup);
                }
                return;
            }
            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage.isEmpty()) {
                // The message may contain the literal characters backslash-r backslash-n; these
                // become a real line break for the dialog, so the typed text A\r\nB shows as A, a
                // newline, then B.
                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage.replace("\\r\\n", "\n");
            }
            // An INSPECT_0000 code takes priority over the update checks; with a message it shows
            // a notice whose confirm button finishes, and startup goes no further.
            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.errCode.equals("INSPECT_0000")) {
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg.isEmpty()) {
                    if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                        runOnUiThread(this::dismissProgressDialog);
                    }
                    runOnUiThread(() -> {
                        showAlertDialog(this, getResources().getString(R.string.desc_notice), SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        });
                    });
                }
            } else if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.forceUpdate == 2) {
                if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                    runOnUiThread(this::dismissProgressDialog);
                }
                runOnUiThread(() -> {
                    showAlertDialog(this, getResources().getString(R.string.desc_update_notice), SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage, getResources().getString(R.string.confirm), getResources().getString(R.string.desc_do_update), null, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE -> {
                                finish();
                            }
                            case DialogInterface.BUTTON_NEGATIVE -> {
                                moveToPlayStore();
                            }
                        }
                    });
                });

            } else if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.forceUpdate == 1) {
                if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                    runOnUiThread(this::dismissProgressDialog);
                }
                runOnUiThread(() -> {
                    showAlertDialog(this, getResources().getString(R.string.desc_update_notice), SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage, getResources().getString(R.string.close), getResources().getString(R.string.desc_do_update), null, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE -> {
                                isNoUpdate = true;
                                mProcHandler.sendEmptyMessage(PROC_REGISTER_GCM_TOKEN);
                            }
                            case DialogInterface.BUTTON_NEGATIVE -> {
                                moveToPlayStore();
                            }
                        }
                    });
                });
            } else {
                isNoUpdate = true;
                mProcHandler.sendEmptyMessage(PROC_REGISTER_GCM_TOKEN);
            }
            // useCart is copied on every path that reaches here, including while an inspection or
            // update dialog is showing.
            SaybebeApplication.isUseCart = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart;
        } else {
            // On a false result the saved init info, if present, still decides whether an
            // inspection notice is shown; otherwise the retry popup appears.
            if(getProgressDialog() != null && getProgressDialog().isShowing()) {
                runOnUiThread(this::dismissProgressDialog);
            }
            getAppInitInfoFromPreferences();
            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.errCode.equals("INSPECT_0000")) {
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg.isEmpty()) {
                    runOnUiThread(() -> {
                        showAlertDialog(this, getResources().getString(R.string.desc_notice), SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.inspectMsg, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                            if(which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        });
                    });
                }
            } else {
                runOnUiThread(this::showNetworkErrorPopup);
            }
        }
    }

    private void showNetworkErrorPopup() {
        // The retry button posts another init-info load; the close button or any other choice
        // finishes.
        showAlertDialog(this, getResources().getString(R.string.desc_communication_error_guide_1), getResources().getString(R.string.desc_communication_error_guide_2), getResources().getString(R.string.desc_re_try), getResources().getString(R.string.close), null, (dialog, which) -> {
            if(which == DialogInterface.BUTTON_POSITIVE) {
                mProcHandler.sendEmptyMessage(PROC_LOAD_APP_INIT_INFO);
            } else {
                finish();
            }
        });
    }

    private void moveToPlayStore() {
        // appInitInfo is reloaded from preferences so marketUrl comes from the saved copy; any
        // failure to parse or open the link is only logged.
        getAppInitInfoFromPreferences();
        try {
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(IntroActivity.this, Intent.ACTION_VIEW, Uri.parse(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.marketUrl), null);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    private void registerGcmToken() {
        if(getProgressDialog() != null && getProgressDialog().isShowing()) {
            // NO-OP
        } else {
            showProgressDialog(this);
        }
        // Only a result of 0 fetches a push token; 1 and 2 start auto-login at once with no new
        // token.
        int googlePlayServices = checkPlayServices();
        if(googlePlayServices == 0) {
            getAppInitInfoFromPreferences();
            registerInBackgroundByFcm();
        } else if(googlePlayServices == 1) {
            mProcHandler.sendEmptyMessage(PROC_AUTO_LOGIN);
        } else {
            mProcHandler.sendEmptyMessage(PROC_AUTO_LOGIN);
        }
    }

    /**
     * Maps the availability check to 0 when available, 2 when the user can resolve the error and 1
     * otherwise; no resolution dialog is shown here.
     */
    private int checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int googlePlayStatus = apiAvailability.isGooglePlayServicesAvailable(this);
        if(googlePlayStatus != ConnectionResult.SUCCESS) {
            if(apiAvailability.isUserResolvableError(googlePlayStatus)) {
                return 2;//Google Play Service 사용불가 (사용자 조치로 해결 가능)...
            } else {
                Log.w(TAG, "This device is not supported.");
                return 1;//Google Play Service 사용불가...
            }
        }
        return 0;//Google Play Service 사용가능...
    }

    private void registerInBackgroundByFcm() {
        try {
            // getToken completes asynchronously, and every outcome, whether success, a failed task
            // or an exception from the call itself, posts PROC_AUTO_LOGIN, so login never depends
            // on getting a token.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    mProcHandler.sendEmptyMessage(PROC_AUTO_LOGIN);
                    return;
                }

                if(task.getResult() != null) {
                    strRegistrationId = task.getResult();
                    Log.v(TAG, "call registerInBackgroundByFcm, onComplete, strRegistrationId=>" + strRegistrationId);
                    String storedRegistrationId = mPref.getString("registration_id", null);
                    // A token that differs from the previously saved one is kept as
                    // old_registration_id and flagged as changed; a first-ever token has no saved
                    // value and sets no flag. The new token is then saved either way.
                    if (storedRegistrationId != null && strRegistrationId != null && !strRegistrationId.equals(storedRegistrationId)) {
                        mPref.edit().putString("old_registration_id", storedRegistrationId).apply();
                        SaybebeApplication.bIsChangedGcmPushToken = true;
                    }
                    storeRegistrationId(strRegistrationId);
                }
                mProcHandler.sendEmptyMessage(PROC_AUTO_LOGIN);
            });
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            mProcHandler.sendEmptyMessage(PROC_AUTO_LOGIN);
        }
    }

    /**
     * Stores the registration ID in the application's
     * {@code SharedPreferences}.
     *
     * @param regId registration ID
     */
    private void storeRegistrationId(String regId) {
        //Store Registration ID in preferences...
        mPref.edit().putString("registration_id", regId).apply();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancelled progress dialog is dismissed here; other dialogs reporting to this
        // listener are left alone.
        if(dialog == getProgressDialog()) {
            dialog.dismiss();
        }
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. RESULT_OK from the dormant-account screen finishes the intro; any other
     * result goes back to the session request.
     */
    private final ActivityResultLauncher<Intent> enableDomantAccountActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                } else {
                    movetoLoginActivity();
                }
            }
    );
}
