/*
 * Starts three SNS profile lookups (Kakao, Naver, Google) when the screen is created and, at the
 * same time, asks the user to confirm logout in a dialog. Each lookup callback records any profile
 * it finds and bumps shared counters. Whichever comes last, the confirm tap or the third lookup
 * callback, starts the sign-outs, so the order of those two events does not matter. Only accounts
 * whose lookup succeeded are signed out, and logoutAndRestart waits until the sign-out count
 * matches the connected count before clearing login data and restarting. Cancelling finishes the
 * screen without any sign-out.
 */
package com.zalvivo.renewal.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.util.SnsUtils;
import com.zalvivo.renewal.util.log.Log;

/**
 * Asks the user to confirm logout, signs out of every SNS account found connected, then clears
 * login data and restarts the app once all those sign-outs have finished.
 */
public class LogoutActivity extends BaseActivity {
    private static final String TAG = "LogoutActivity";
    /**
     * Number of profile lookups started in onCreate; cntLookupDone reaching this value means every
     * lookup has reported.
     */
    private static final int CNT_USER_INFO_LOOKUP = 3;
    private int cntLookupDone = 0;
    private boolean isLogoutConfirmed = false;
    /**
     * Counts lookups that returned a profile; it is the number of sign-out callbacks
     * logoutAndRestart waits for.
     */
    private int cntConnectedSns = 0;
    private int cntLogoutSns = 0;
    /**
     * Non-null only when that provider's lookup succeeded; logoutAllSns uses these three fields to
     * pick which accounts to sign out.
     */
    private SnsUserInfo kakaoUserInfo;
    private SnsUserInfo naverUserInfo;
    private SnsUserInfo googleUserInfo;

    /**
     * A failed lookup (isSig false or no info) still calls onUserInfoLookupDone, so the done count
     * reaches three even when an account is not connected.
     */
    private final SnsUtils.SnsUtilsUserInfoListener kakaoUserInfoListener = (isSig, errorMsg, resInfo) -> {
        if (isSig && resInfo != null) {
            kakaoUserInfo = resInfo;
            cntConnectedSns++;
        }
        onUserInfoLookupDone();
    };

    private final SnsUtils.SnsUtilsUserInfoListener naverUserInfoListener = (isSig, errorMsg, resInfo) -> {
        if (isSig && resInfo != null) {
            naverUserInfo = resInfo;
            cntConnectedSns++;
        }
        onUserInfoLookupDone();
    };

    private final SnsUtils.SnsUtilsUserInfoListener googleUserInfoListener = (isSig, errorMsg, resInfo) -> {
        if (isSig && resInfo != null) {
            googleUserInfo = resInfo;
            cntConnectedSns++;
        }
        onUserInfoLookupDone();
    };

    /**
     * Runs after each lookup. If the user has already confirmed, the third callback moves on; with
     * no connected account (for example, all three lookups failed) it goes straight to
     * logoutAndRestart, where 0 == 0 passes.
     */
    private void onUserInfoLookupDone() {
        cntLookupDone++;
        if (isLogoutConfirmed && cntLookupDone == CNT_USER_INFO_LOOKUP) {
            if (cntConnectedSns > 0) {
                logoutAllSns();
            } else {
                logoutAndRestart();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_intro);
        // Naver and Google clients are initialized before their lookups are requested below.
        SnsUtils.getInstance().naverInitialize(this);
        SnsUtils.getInstance().googleInitialize(this);

        SnsUtils.getInstance().kakaoGetUserInfo(kakaoUserInfoListener, null);
        SnsUtils.getInstance().naverGetUserInfo(naverUserInfoListener);
        SnsUtils.getInstance().googleGetUserInfo(googleUserInfoListener, null);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // The dialog is shown on every resume. A positive tap before all three lookups have
        // reported only sets the flag and leaves the next step to onUserInfoLookupDone.
        showAlertDialog(this, getResources().getString(R.string.app_name), this.getString(R.string.logout_confirm), this.getString(R.string.confirm), this.getString(R.string.cancel), null, (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    isLogoutConfirmed = true;
                    if (cntLookupDone < CNT_USER_INFO_LOOKUP) {
                        break;
                    }
                    if (cntConnectedSns > 0) {//SNS 로그아웃 수행 후 동시로그아웃 호출
                        logoutAllSns();
                    } else {//리뉴얼 로그아웃
                        logoutAndRestart();
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
            }
        });
    }

    /**
     * Starts one sign-out per stored profile; since cntConnectedSns counts exactly these profiles,
     * the number of sign-out callbacks equals it.
     */
    private void logoutAllSns() {
        if (kakaoUserInfo != null) {
            logoutSns(1);//카카오
        }
        if (naverUserInfo != null) {
            logoutSns(2);//네이버
        }
        if (googleUserInfo != null) {
            logoutSns(3);//구글
        }
    }

    /**
     * The values 1, 2 and 3 select Kakao, Naver and Google; any other value does nothing.
     */
    private void logoutSns(int snsMedia) {
        if (1 == snsMedia) {
            SnsUtils.getInstance().kakaoLogout((isSig, errorMsg) -> {
                // A failed sign-out still increments cntLogoutSns, so the counts match once every
                // sign-out has reported and the app is restarted.
                cntLogoutSns++;
                logoutAndRestart();
            });
        } else if (2 == snsMedia) {
            SnsUtils.getInstance().naverLogout((isSig, errorMsg) -> {
                cntLogoutSns++;
                logoutAndRestart();
            });
        } else if (3 == snsMedia) {
            SnsUtils.getInstance().googleLogout(this, (isSig, errorMsg) -> {
                cntLogoutSns++;
                logoutAndRestart();
            });
        }
    }

    private void logoutAndRestart() {
        // Each finished sign-out calls this; only the last one, when both counts are equal,
        // clears login info and restarts. With two connected accounts, the first callback sees 1
        // of 2 and returns.
        if (cntConnectedSns == cntLogoutSns) {
            clearSaybebeLoginInfo();
            (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                restartSaybebeApp();
                finish();
            }, 0);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        Log.d(TAG, "onResumeFragments " + this);
        unregisterLogoutReceiver();
    }
    @Override
    public String getScreenNameForEventLog () {
        return getResources().getString(R.string.logout);
    }

}
