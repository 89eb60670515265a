/*
 * Hosts the notification settings screen. The activity places a preference fragment in its layout
 * and handles the results of the notification runtime permission request. The fragment shows
 * checkboxes for local options and for three push categories whose state is kept on a server. When
 * a push token is stored, the fragment fetches the server state on creation, fills the checkboxes
 * from it, and only then attaches its click listener. Clicks on the server-backed boxes send the
 * new set through a coroutine helper bound to the fragment's job, with a progress dialog shown
 * until the callback. The activity finds the fragment by the tag "SettingsFragment" to uncheck the
 * master switch when permission is missing.
 */
package com.zalvivo.renewal.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.push.GetMyPushTokenStateHelper;
import com.zalvivo.renewal.data.coroutine.push.UpdatePushTokenStateHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.push.PushToken;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.notice.NoticeService;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Owns the full-screen-intent launcher, which is handed both to the fragment and to
 * canUseFullScreenIntent. Each notification-permission path here ends in the same sequence:
 * recheck the permission, show a toast, and uncheck the master box.
 */
public class MainPreferenceActivity2 extends BaseActivity {

    private PreferencesManager mPreferencesManager;
    private boolean bCalledLogFirebaseAnalytics = false;

    /**
     * Registered in a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires. The result callback ignores the result; the launcher
     * is only passed on to canUseFullScreenIntent, from here and from the fragment.
     */
    private final ActivityResultLauncher<Intent> manageAppUseFullScreenActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
            }
    );

    @Override
    public String getScreenNameForEventLog() {
        // The screen name reported for event logging is read from a string resource.
        return this.getResources().getString(R.string.google_log_setting_49);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Must exist before any permission callback arrives, because onRequestPermissionsResult
        // and onActivityResult read and write DEVICE_PUSH_STATE through it.
        mPreferencesManager = new PreferencesManager(this);

        // Every later findFragmentByTag call in this file uses the tag "SettingsFragment". If the
        // tag changes in one place only, those lookups return null and the uncheck step is skipped
        // without error.
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment(manageAppUseFullScreenActivityResultLauncher), "SettingsFragment");
        // The transaction is not committed here. It is handed to fragmentTransactionHandler, and
        // message 1 is sent after a 1 ms delay, so the commit is left to that handler.
        fragmentTransactionHandler.setFragmentTransaction(ft1);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Keeps the up arrow but hides the home icon; the title is only set when an action bar
            // exists.
            actionBar.setDisplayShowHomeEnabled(false);
            setTitle(R.string.app_preference);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like back, so it returns to the previous screen on the
        // back stack.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void launchNotiRuntime() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so nothing is requested on
        // older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.getInstance().requestPermissionDenial(MainPreferenceActivity2.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE, new PermissionUtils.OnClickConfirmListener () {

                @Override
                public void onClickConfirm() {

                }

                @Override
                public void onClickClose() {
                    // Looked up when the callback runs rather than captured earlier, so a fragment
                    // re-created since the request is still found.
                    SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                    try {
                        // If the prompt was closed and the permission is still absent, the toast
                        // is shown and the master notice box is unchecked so the screen matches
                        // the real state.
                        if (!PermissionUtils.getInstance().checkAndroid13NotificationRuntime(MainPreferenceActivity2.this)) {
                            showToastMessage("알림 권한을 허용하셔야 초음파 / 커뮤니티 / 쇼핑 관련 알림을 받을 수 있습니다.");

                            if(settingsFragment != null) {
                                settingsFragment.changeEnable(false);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> denyPermissionList = new ArrayList<>();

        // Walks grantResults in step with permissions. A denied permission whose rationale check
        // now returns false is recorded as don't-ask-again, since the system will no longer show
        // its prompt.
        for(int i = 0; i < grantResults.length; i++) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    mPreferencesManager.setDontAskAgainPermission(permissions[i], true);
                }

                denyPermissionList.add(permissions[i]);
            }
        }

        // Only the notification request code gets follow-up work; every other code stops after the
        // bookkeeping above.
        switch (requestCode) {
            case Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE:
                SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                try {
                    // Reads the live permission state instead of grantResults, so the outcome does
                    // not depend on which callback led here.
                    boolean success = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(getApplicationContext());
                    if (!success) {
                        showToastMessage("알림 권한을 허용하셔야 초음파 / 커뮤니티 / 쇼핑 관련 알림을 받을 수 있습니다.");

                        if (settingsFragment != null) {
                            settingsFragment.changeEnable(false);
                        }

                    }

                    // DEVICE_PUSH_STATE caches the last reported state as 1 or 0, with -1 meaning
                    // never stored. Example: with stored -1 and success true, the status is 1, so
                    // the user property is reported and 1 is stored; a later call with stored 1
                    // and success true reports nothing.
                    int devicePushStatus = success ? 1 : 0;
                    int currentStatus = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1);

                    if(currentStatus == -1 || (currentStatus != devicePushStatus)) {
                        AppReport.setUserPropertyDevicePush(getApplicationContext());
                        mPreferencesManager.put("DEVICE_PUSH_STATE", devicePushStatus);
                    }

                    // From API 34 the full-screen intent check runs after every outcome, whether
                    // the permission was granted or not.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        canUseFullScreenIntent(manageAppUseFullScreenActivityResultLauncher, false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("SettingsFragment");

        switch (requestCode) {
            case Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE:
                try {
                    // Runs the same recheck, cache update and full-screen check as
                    // onRequestPermissionsResult, for results delivered with this request code
                    // through the activity-result path.
                    boolean success = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(getApplicationContext());
                    if (!success) {
                        showToastMessage("알림 권한을 허용하셔야 초음파 / 커뮤니티 / 쇼핑 관련 알림을 받을 수 있습니다.");

                        if (settingsFragment != null) {
                            settingsFragment.changeEnable(false);
                        }

                    }

                    int devicePushStatus = success ? 1 : 0;

                    int currentStatus = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1);

                    if(currentStatus == -1 || (currentStatus != devicePushStatus)) {
                        AppReport.setUserPropertyDevicePush(getApplicationContext());
                        mPreferencesManager.put("DEVICE_PUSH_STATE", devicePushStatus);
                    }

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        canUseFullScreenIntent(manageAppUseFullScreenActivityResultLauncher, false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * A static nested class, so the framework can re-create it without an outer instance. It is
     * its own CoroutineScope: each helper it starts receives getCoroutineContext, which is the job
     * created in onCreate.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope {
        private static final String TAG = "SettingsFragment";
        /**
         * The push token read in onCreatePreferences. When it is null or empty, both the initial
         * fetch and every later update are skipped.
         */
        private String gcmToken = null;
        private String KEY_PREF_NOTICE_ENABLE;
        private CheckBoxPreference prefEnable;
        private CheckBoxPreference prefEnableSound;
        private CheckBoxPreference prefEnableRun;
        private CheckBoxPreference PrefCommunity;
        private CheckBoxPreference PrefSonography;
        private CheckBoxPreference PrefShopping;
        protected Job mCoroutineJob;
        /**
         * isCheckedShopping, isCheckedCommunity and isCheckedSonography hold the last state the
         * server confirmed. A failed update restores the checkboxes to these values.
         */
        private boolean isCheckedShopping = false;
        private boolean isCheckedCommunity = false;
        private boolean isCheckedSonography = false;
        private boolean isCheckedHospital = false;
        private boolean isCheckedPregInfant = false;

        /**
         * A progress dialog shared by the fetch path and the update path. It is created only when
         * an activity is present in onCreatePreferences, so each use checks it for null.
         */
        private ProgressDialog mDialog;

        private ActivityResultLauncher<Intent> manageAppUseFullScreenActivityResultLauncher;

        /**
         * The launcher is passed to the activity's canUseFullScreenIntent when the master box is
         * turned on.
         */
        public SettingsFragment(ActivityResultLauncher<Intent> manageAppUseFullScreenActivityResultLauncher) {
            this.manageAppUseFullScreenActivityResultLauncher = manageAppUseFullScreenActivityResultLauncher;
        }

        /**
         * Required because the framework re-creates fragments through a public no-argument
         * constructor.
         */
        public SettingsFragment() {
        }

        /**
         * Sends the five category flags to the server for the stored token. It returns without a
         * call when there is no token or the fragment is detached. Otherwise it shows the progress
         * dialog, which updatePushTokenStateHelperListener dismisses when the helper calls back.
         */
        private void updateGcmTokenStatus(boolean pref_community_checked, boolean pref_sonography_checked, boolean pref_shopping_checked, boolean pref_hospital_checked, boolean pref_preg_infant_checked) {
            if (gcmToken == null || gcmToken.length() <= 0) {
                return;
            }

            FragmentActivity activity = getActivity();

            if (activity == null) {
                return;
            }

            if(mDialog != null) {
                if(!mDialog.isShowing() && !activity.isFinishing()) {
                    mDialog.show();
                }
            }

            // Runs under this fragment's job, so the cancel in onDestroy stops the coroutine.
            new UpdatePushTokenStateHelper(getCoroutineContext(), activity, gcmToken, pref_community_checked, pref_sonography_checked, pref_shopping_checked, pref_hospital_checked, pref_preg_infant_checked, updatePushTokenStateHelperListener).launchUpdatePushTokenState();
        }

        /**
         * Handles the server's reply to an update. All work is posted to the main looper, so view
         * and dialog changes happen on the UI thread whichever thread the helper calls back on.
         */
        private final UpdatePushTokenStateHelper.UpdatePushTokenStateHelperListener updatePushTokenStateHelperListener = new UpdatePushTokenStateHelper.UpdatePushTokenStateHelperListener() {
            @Override
            public void onComplete(PushToken result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    FragmentActivity activity = getActivity();
                    // A request already under way still calls back after onDestroy cancels the job.
                    if (activity == null) {
                        return;
                    }
                    if (mDialog != null) {
                        if (mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                            mDialog.dismiss();
                        }
                    }

                    // Success means a non-null result whose errMsg is null or empty. Example: an
                    // errMsg of "" counts as success, so the server's three flags are shown and
                    // cached as the new confirmed state. setChecked does not fire the click
                    // listener, so this sends no further update.
                    if (result != null && (result.errMsg == null || "".equals(result.errMsg))) {
                        PrefCommunity.setChecked(result.rcvCommunity);
                        PrefSonography.setChecked(result.rcvSonography);
                        PrefShopping.setChecked(result.rcvMarketing);
                        isCheckedShopping = result.rcvMarketing;
                        isCheckedCommunity = result.rcvCommunity;
                        isCheckedSonography = result.rcvSonography;
                        return;
                    }

                    String ErrMsg = null;

                    // A null result shows the network error text; otherwise the server's own
                    // message is shown.
                    if (result == null) {
                        ErrMsg = getResources().getString(R.string.network_error);
                    } else {
                        ErrMsg = result.errMsg;
                    }

                    if (activity != null) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                        alertDialogBuilder.setMessage(ErrMsg);
                        alertDialogBuilder.setCancelable(false);

                        // The dialog cannot be cancelled, so confirm is the only way out.
                        // Confirming rolls the three boxes back to the last confirmed values,
                        // undoing the user's click.
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
                            PrefCommunity.setChecked(isCheckedCommunity);
                            PrefSonography.setChecked(isCheckedSonography);
                            PrefShopping.setChecked(isCheckedShopping);
                            dialog.dismiss();
                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        if (!activity.isFinishing()) {
                            alertDialog.show();
                        }
                    }
                });
            }
        };

        /**
         * Handles the initial fetch started in onCreatePreferences, again on the main looper.
         */
        private final GetMyPushTokenStateHelper.GetMyPushTokenStateHelperListener getMyPushTokenStateHelperListener = new GetMyPushTokenStateHelper.GetMyPushTokenStateHelperListener() {
            @Override
            public void onComplete(PushToken result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    FragmentActivity activity = getActivity();
                    if(activity != null) {
                        // The stored login result's marketing flag is synced to the server's value
                        // and written back. When result is null, the record is stored again
                        // unchanged.
                        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));

                        if (loginResult != null) {
                            if (result != null) {
                                loginResult.rcvMarketingPush = result.rcvMarketing;
                            }

                            SaybebeAccountManager.LoginResult.storeLoginResult(activity, loginResult.uid, loginResult);
                        }

                        if (mDialog != null) {
                            if (mDialog.isShowing() && !activity.isFinishing()) {
                                mDialog.dismiss();
                            }
                        }

                        // A null result leaves the checkboxes at their persisted local values and
                        // the cached confirmed state at its initial false.
                        if (result != null) {
                            PrefCommunity.setChecked(result.rcvCommunity);
                            PrefSonography.setChecked(result.rcvSonography);
                            PrefShopping.setChecked(result.rcvMarketing);
                            isCheckedShopping = result.rcvMarketing;
                            isCheckedCommunity = result.rcvCommunity;
                            isCheckedSonography = result.rcvSonography;
                        }

                        // No click listener is set until this point. So without a stored token, or
                        // before the fetch returns, a click only toggles the box, with no logging
                        // and no server update.
                        prefEnable.setOnPreferenceClickListener(mOnPrefClickListener);
                        PrefCommunity.setOnPreferenceClickListener(mOnPrefClickListener);
                        PrefSonography.setOnPreferenceClickListener(mOnPrefClickListener);
                        PrefShopping.setOnPreferenceClickListener(mOnPrefClickListener);
                        prefEnableSound.setOnPreferenceClickListener(mOnPrefClickListener);
                        prefEnableRun.setOnPreferenceClickListener(mOnPrefClickListener);

                        // Posted again so it runs after the current message. If the notification
                        // permission is missing, the master box is unchecked, and setChecked
                        // persists that value.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                if (!PermissionUtils.getInstance().checkAndroid13NotificationRuntime(activity)) {
                                    prefEnable.setChecked(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The job is created before super.onCreate because onCreatePreferences runs inside
            // super.onCreate and may already launch a coroutine. getCoroutineContext returns
            // this job, so cancelling it in onDestroy cancels the coroutines those helpers launch.
            mCoroutineJob = SupervisorKt.SupervisorJob(null);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Both XML resources add to one preference screen, so keys from either file are found
            // through the same manager below.
            KEY_PREF_NOTICE_ENABLE = getString(R.string.pref_notice_enable_key);
            addPreferencesFromResource(R.xml.preference_notice);
            addPreferencesFromResource(R.xml.preference_alrim);

            // Each cast requires its key to be declared as a checkbox in one of the two files. A
            // key that is not found leaves its field null.
            prefEnable = (CheckBoxPreference) findPreference(KEY_PREF_NOTICE_ENABLE);
            prefEnableSound = (CheckBoxPreference) this.getPreferenceManager().findPreference(getResources().getString(R.string.pref_notice_enable_default_sound_key));
            prefEnableRun = (CheckBoxPreference) this.getPreferenceManager().findPreference(getResources().getString(R.string.pref_app_run_alram_key));
            PrefCommunity = (CheckBoxPreference) this.getPreferenceManager().findPreference(getResources().getString(R.string.pref_community_enable_key));
            PrefSonography = (CheckBoxPreference) this.getPreferenceManager().findPreference(getResources().getString(R.string.pref_sonography_enable_key));
            PrefShopping = (CheckBoxPreference) this.getPreferenceManager().findPreference(getResources().getString(R.string.pref_shopping_enable_key));

            FragmentActivity activity = getActivity();

            if (activity != null) {
                mDialog = new ProgressDialog(activity);
                mDialog.setCancelable(false);
                mDialog.setMessage(getString(R.string.please_wait));

                SharedPreferences sharedPreferences = SettingManager.getDefaultSharedPreferences(activity);
                // The push token is kept under registration_id in this preference store.
                gcmToken = sharedPreferences.getString("registration_id", null);

                if (gcmToken != null && gcmToken.length() > 0) {
                    if (mDialog != null) {
                        if (!mDialog.isShowing() && !activity.isFinishing()) {
                            mDialog.show();
                        }
                    }

                    // Runs only when a token exists. The dialog stays up until
                    // getMyPushTokenStateHelperListener dismisses it.
                    new GetMyPushTokenStateHelper(getCoroutineContext(), activity, gcmToken, getMyPushTokenStateHelperListener).launchGetMyPushTokenState();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is registered only between onResume and onPause, so changes to the
            // master box made while paused trigger no rescheduling.
            if (getPreferenceScreen() != null && getPreferenceScreen().getSharedPreferences() != null) {
                getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            Log.d(TAG, "onPause");

            if (getPreferenceScreen() != null && getPreferenceScreen().getSharedPreferences() != null) {
                getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onDestroy() {
            // Cancelling the job stops running helper coroutines. Dismissing the dialog before the
            // window goes away avoids a leaked window.
            if(mCoroutineJob != null) {
                mCoroutineJob.cancel(null);
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the master notice key reacts here, for both on and off. Without available Play
            // services, automatic sync is switched off device-wide through ContentResolver;
            // otherwise NoticeService schedules its update.
            if (key.equals(KEY_PREF_NOTICE_ENABLE)) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                        ContentResolver.setMasterSyncAutomatically(false);
                    } else {
                        NoticeService.scheduleNoticeUpdate(activity);
                    }
                }
            }
        }

        @NonNull
        @Override
        public CoroutineContext getCoroutineContext() {
            // The context is only the SupervisorJob, so a failing child coroutine does not cancel
            // its siblings, while cancelling the job in onDestroy cancels all of them.
            return mCoroutineJob;
        }

        /**
         * Shared by all six checkboxes and dispatched on the preference key. When it runs, the
         * checkbox has already toggled, so isChecked returns the new value. Each branch logs an on
         * or off action, and only the three server-backed keys go on to update the server.
         */
        Preference.OnPreferenceClickListener mOnPrefClickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String key = preference.getKey();
                boolean isServerBackedKey = false;
                final FragmentActivity activity = getActivity();

                if (key.equals(getResources().getString(R.string.pref_notice_enable_key))) {
                    // Turning the master box on also checks the app-level notification setting. If
                    // that setting is off, a dialog offers to open the system notification
                    // settings. If it is on and the device runs API 34 or later, full-screen
                    // intent use is checked.
                    if (prefEnable.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_50));

                        try {
                            if (!SaybebeApplication.areNotificationsEnabled()) {
                                ((MainPreferenceActivity2) activity).showAlertDialog(getContext(), null, "안드로이드 설정> 어플리케이션 > 세이베베 > 알림의 설정이 off상태 입니다.\n알림을 받으시려면 ON 으로 변경하시기 바랍니다.", "변경", "닫기", null, (dialog, which) -> {
                                    dialog.dismiss();

                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SaybebeApplication.moveToNotificationSetting();
                                    }
                                });
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    ((MainPreferenceActivity2) activity).canUseFullScreenIntent(manageAppUseFullScreenActivityResultLauncher, false, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_51));
                    }
                } else if (key.equals(getResources().getString(R.string.pref_notice_enable_default_sound_key))) {
                    if (prefEnableSound.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_52));
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_53));
                    }
                } else if (key.equals(getResources().getString(R.string.pref_app_run_alram_key))) {
                    if (prefEnableRun.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_56));
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_57));
                    }
                } else if (key.equals(getResources().getString(R.string.pref_sonography_enable_key))) {
                    if (PrefSonography.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_58));
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_59));
                    }

                    // isServerBackedKey marks the three server-backed keys. Only those keys lead to a
                    // server update further down.
                    isServerBackedKey = true;
                } else if (key.equals(getResources().getString(R.string.pref_community_enable_key))) {
                    if (PrefCommunity.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_60));
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_61));
                    }

                    isServerBackedKey = true;

                } else if (key.equals(getResources().getString(R.string.pref_shopping_enable_key))) {
                    if (PrefShopping.isChecked()) {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_62));
                    } else {
                        AppReport.logAction(getResources().getString(R.string.google_log_setting_63));
                    }

                    isServerBackedKey = true;
                }

                // Shopping has its own path because turning it off needs confirmation.
                if(key.equals(getResources().getString(R.string.pref_shopping_enable_key))) {
                    if(!PrefShopping.isChecked()) {
                        if(activity != null) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                            alertDialogBuilder.setMessage(getResources().getString(R.string.pref_push_not_agree_message));
                            alertDialogBuilder.setCancelable(false);

                            // The positive button carries the cancel label. It undoes the click by
                            // re-checking shopping and makes no server call.
                            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                                PrefShopping.setChecked(true);
                                dialog.dismiss();
                            });

                            boolean finalIsServerBackedKey = isServerBackedKey;
                            // Confirm sends the other two boxes as they are, with shopping and the
                            // last two flags set to false. Example: community on and sonography
                            // off give updateGcmTokenStatus(true, false, false, false, false), and
                            // the stored login result's marketing flag becomes false.
                            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.confirm), (dialog, which) -> {
                                PrefShopping.setChecked(false);
                                dialog.dismiss();

                                boolean community = PrefCommunity.isChecked();
                                boolean sonography = PrefSonography.isChecked();

                                // finalIsServerBackedKey is always true on this path, because the shopping
                                // key sets isServerBackedKey above.
                                if (finalIsServerBackedKey) {
                                    //활성화된 결과만 서버의 결과와 동일 시킨다.
                                    updateGcmTokenStatus(community, sonography, false, false, false);

                                    //사용자 정보 업데이트
                                    SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));

                                    if (loginResult != null) {
                                        loginResult.rcvMarketingPush = false;
                                        SaybebeAccountManager.LoginResult.storeLoginResult(activity, loginResult.uid, loginResult);
                                        AppReport.setUserPropertyMarketingPush(activity);
                                    }
                                }

                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // If the activity is finishing, no dialog is shown, and the box stays
                            // unchecked without a server call.
                            if(!activity.isFinishing()) {
                                alertDialog.show();
                            }
                        }
                    } else {
                        // Turning shopping on needs no confirmation: both the update and the
                        // stored marketing flag use true directly.
                        boolean community = PrefCommunity.isChecked();
                        boolean sonography = PrefSonography.isChecked();

                        if(isServerBackedKey) {
                            updateGcmTokenStatus(community, sonography, true, false, false);

                            //사용자 정보 업데이트
                            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));

                            if(loginResult != null) {
                                loginResult.rcvMarketingPush = true;
                                SaybebeAccountManager.LoginResult.storeLoginResult(activity, loginResult.uid, loginResult);
                                AppReport.setUserPropertyMarketingPush(activity);
                            }
                        }
                    }
                } else {
                    // The master, sound and run keys stop here after logging. Sonography and
                    // community send the current three boxes, with the last two flags always
                    // false.
                    boolean community = PrefCommunity.isChecked();
                    boolean sonography = PrefSonography.isChecked();
                    boolean shopping = PrefShopping.isChecked();
                    boolean hospital = false;
                    boolean pregInfant = false;

                    if (isServerBackedKey) {
                        //활성화된 결과만 서버의 결과와 동일 시킨다.
                        updateGcmTokenStatus(community, sonography, shopping, hospital, pregInfant);
                    }
                }

                // Returning false lets the preference framework continue its normal click handling
                // after this listener.
                return false;
            }
        };

        /**
         * Called by the activity to set the master box. setChecked persists the value, so
         * onSharedPreferenceChanged fires when the value changes while the fragment is resumed.
         */
        public void changeEnable(boolean state) {
            prefEnable.setChecked(state);
        }
    }
}
