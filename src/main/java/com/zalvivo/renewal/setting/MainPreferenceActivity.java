/*
 * Settings screen for notice and push options that mirrors the user's push subscriptions
 * (community, sonography, shopping) on the server. On creation it reads the stored
 * "registration_id" token and, if one exists, shows a progress dialog and launches
 * GetMyPushTokenStateHelper, whose callback ticks the boxes and only then attaches the click
 * listener to the six checkboxes. Each click logs an analytics action and, with a token, sends all
 * three subscription flags through UpdatePushTokenStateHelper; turning shopping off first needs
 * the user to confirm. Update failures show a message and roll the boxes back to the last state
 * the server returned, kept in the isChecked* fields. Both helpers run under mCoroutineJob, which
 * onDestroy cancels.
 */
package com.zalvivo.renewal.setting;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.push.GetMyPushTokenStateHelper;
import com.zalvivo.renewal.data.coroutine.push.UpdatePushTokenStateHelper;
import com.zalvivo.renewal.data.json.push.PushToken;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.notice.NoticeService;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public class MainPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope {

    /**
     * Used both as the log tag and as the screen class name in the screen-view event.
     */
    private static final String TAG = "MainPreferenceActivity";

    private CheckBoxPreference prefEnable;
    private CheckBoxPreference PrefCommunity;
    private CheckBoxPreference PrefSonography;
    private CheckBoxPreference PrefShopping;
    private CheckBoxPreference prefEnableSound;
    private CheckBoxPreference prefEnableRun;

    private String KEY_PREF_NOTICE_ENABLE;

    private ProgressDialog mDialog;
    private Context mContext;

    /**
     * Push registration token read in onCreate; while it is null or empty no server request is
     * ever made, from onCreate or from a click.
     */
    private String gcmToken = null;

    // GCM Token State
    private boolean isCheckedShopping = false;
    /**
     * Together with isCheckedShopping, these hold the last subscription state the server reported,
     * so a failed update can put the checkboxes back to it.
     */
    private boolean isCheckedCommunity = false;
    private boolean isCheckedSonography = false;

    /**
     * Makes the screen-view event fire once per activity instance rather than on every resume.
     */
    private boolean bCalledLogFirebaseAnalytics = false;

    /// ----------------------------------- Coroutine -----------------------------------

    protected Job mCoroutineJob;

    /**
     * The helpers receive mCoroutineJob as their context, so cancelling the job in onDestroy
     * cancels their coroutines.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        // Before onCreate assigns the job this falls back to the empty context, so a helper built
        // then would have no job to be cancelled with.
        return mCoroutineJob != null ? mCoroutineJob : EmptyCoroutineContext.INSTANCE;
    }

    /// ----------------------------------- Callback -----------------------------------

    private final GetMyPushTokenStateHelper.GetMyPushTokenStateHelperListener getMyPushTokenStateHelperListener = new GetMyPushTokenStateHelper.GetMyPushTokenStateHelperListener() {

        // Called once with the server's current subscription state, or with null when none could
        // be read.
        @Override
        public void onComplete(PushToken pushToken) {

            // View updates go through runOnUiThread so they are safe whatever thread the helper
            // calls back on.
            runOnUiThread(() -> {
                // The dialog is dismissed only while it is showing and the activity is still
                // alive, so a late callback does not touch a finishing window.
                if(mDialog != null && mDialog.isShowing() && !isFinishing()) {
                    mDialog.dismiss();
                }

                // A null result keeps the boxes as stored locally and leaves the rollback fields
                // at false.
                if( pushToken != null ) {
                    PrefCommunity.setChecked(pushToken.rcvCommunity);
                    PrefSonography.setChecked(pushToken.rcvSonography);
                    PrefShopping.setChecked(pushToken.rcvMarketing);

                    isCheckedShopping = pushToken.rcvMarketing;
                    isCheckedCommunity = pushToken.rcvCommunity;
                    isCheckedSonography = pushToken.rcvSonography;
                }

                // Listeners are attached only here, after the initial load, so clicks cannot send
                // updates while the server state is still loading; without a token this callback
                // never runs and clicks only toggle the local preference.
                prefEnable.setOnPreferenceClickListener(mOnPrefClickListener);
                PrefCommunity.setOnPreferenceClickListener(mOnPrefClickListener);
                PrefSonography.setOnPreferenceClickListener(mOnPrefClickListener);
                PrefShopping.setOnPreferenceClickListener(mOnPrefClickListener);
                prefEnableSound.setOnPreferenceClickListener(mOnPrefClickListener);
                prefEnableRun.setOnPreferenceClickListener(mOnPrefClickListener);
            });
        }

    };

    private final UpdatePushTokenStateHelper.UpdatePushTokenStateHelperListener updatePushTokenStateHelperListener = new UpdatePushTokenStateHelper.UpdatePushTokenStateHelperListener() {

        // Receives the server's reply to a subscription update, which carries the stored flags or
        // an error message.
        @Override
        public void onComplete(PushToken pushToken) {

            runOnUiThread(() -> {
                if(mDialog != null && mDialog.isShowing() && !isFinishing()) {
                    mDialog.dismiss();
                }

                // A reply counts as success only when it exists and its errMsg is null or empty;
                // the confirmed flags then become the new rollback state.
                if( pushToken != null && ( pushToken.errMsg == null || "".equals( pushToken.errMsg ) ) ) {
                    PrefCommunity.setChecked(pushToken.rcvCommunity);
                    PrefSonography.setChecked(pushToken.rcvSonography);
                    PrefShopping.setChecked(pushToken.rcvMarketing);

                    isCheckedShopping = pushToken.rcvMarketing;
                    isCheckedCommunity = pushToken.rcvCommunity;
                    isCheckedSonography = pushToken.rcvSonography;
                } else {

                    String errorMessage = "";

                    // Reaching here with a non-null reply means errMsg is non-null and non-empty,
                    // because a null or empty errMsg took the success branch; a null reply falls
                    // back to the generic network error text.
                    if( pushToken != null && pushToken.errMsg.length() > 0 ) {
                        errorMessage = pushToken.errMsg;
                    } else {
                        errorMessage = getResources().getString(R.string.network_error);
                    }

                    // On failure, restore the last known state after the user confirms
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.confirm), (dialogInterface, i) -> {
                        PrefCommunity.setChecked(isCheckedCommunity);
                        PrefSonography.setChecked(isCheckedSonography);
                        PrefShopping.setChecked(isCheckedShopping);

                        dialogInterface.dismiss();
                    });
                    AlertDialog alert = builder.create();
                    // Showing a dialog for a finishing or destroyed activity would fail because
                    // its window is gone.
                    if (!isFinishing() && !isDestroyed()) {
                        alert.show();
                    }
                }
            });
        }

    };

    /// ----------------------------------- Code -----------------------------------

    @Override
    public void onCreate(Bundle bundle) {
        // Init coroutine
        mCoroutineJob = SupervisorKt.SupervisorJob(null);

        // The job is created before super.onCreate so that getCoroutineContext already returns it
        // for the helper launched at the end of this method.
        super.onCreate(bundle);
        mContext = this;

        setTitle(R.string.app_preference);

        KEY_PREF_NOTICE_ENABLE = getString(R.string.pref_notice_enable_key);

        // Both XML resources are merged into one screen, and the findPreference lookups below only
        // work after they are added.
        addPreferencesFromResource(R.xml.preference_notice);
        addPreferencesFromResource(R.xml.preference_alrim);

        // preference setting
        PrefCommunity = (CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.pref_community_enable_key));
        PrefSonography = (CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.pref_sonography_enable_key));
        PrefShopping = (CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.pref_shopping_enable_key));
        prefEnable = (CheckBoxPreference) findPreference(KEY_PREF_NOTICE_ENABLE);

        prefEnableSound = (CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.pref_notice_enable_default_sound_key));
        prefEnableRun = (CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.pref_app_run_alram_key));

        // A transparent cache colour hint lets the list background show through while scrolling.
        getListView().setCacheColorHint(0);

        // onCreate runs once per instance, so the dialog is always built here; it is not
        // cancelable, which keeps the user from clicking during a request.
        if(mDialog == null){
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
            mDialog.setMessage(getString(R.string.please_wait));
        }

        // Load the current push subscription state for the stored registration id
        gcmToken = SettingManager.getDefaultSharedPreferences(this).getString("registration_id", null);

        if( gcmToken != null && gcmToken.length() > 0 ) {

            if(mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                mDialog.show();
            }

            // The helper's result arrives in getMyPushTokenStateHelperListener, which dismisses
            // the dialog shown just above.
            new GetMyPushTokenStateHelper(getCoroutineContext(), this, gcmToken, getMyPushTokenStateHelperListener).launchGetMyPushTokenState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The change listener is registered only between onResume and onPause, so changes made
        // while the screen is hidden are not handled.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        if( bCalledLogFirebaseAnalytics == false ) {
            bCalledLogFirebaseAnalytics = true;
            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_setting_49), TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Cancelling the job stops pending helpers, and dismissing the dialog keeps its window from
     * outliving the activity.
     */
    @Override
    protected void onDestroy() {

        // Cancel the coroutine job
        if (mCoroutineJob != null) mCoroutineJob.cancel(null);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Reacts only to the notice-enable key and runs the same branch whichever way the box was set.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(KEY_PREF_NOTICE_ENABLE)) {
            // The Play services check decides whether notices arrive by push or by the scheduled
            // NoticeService.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainPreferenceActivity.this);
            if (status == ConnectionResult.SUCCESS) {
                // Notices come by push, so only this app's notice sync is turned off, not the
                // device's sync of every account
                Account account = SaybebeAccountManager.getAccount(MainPreferenceActivity.this);
                if (account != null) {
                    ContentResolver.setSyncAutomatically(account, "com.zalvivo.notice", false);
                }
            } else {
                // Without Play services, notices are fetched by the scheduled service
                NoticeService.scheduleNoticeUpdate(MainPreferenceActivity.this);
            }
        }
    }

    /**
     * Shared by all six checkboxes; the checkbox toggles itself before this listener runs, so
     * isChecked already gives the value the user just chose.
     */
    Preference.OnPreferenceClickListener mOnPrefClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            final String key = preference.getKey();

            // First logs an on or off analytics action chosen by key and new state; for example
            // unchecking the sound box logs google_log_setting_53.
            if( key.equals(getResources().getString(R.string.pref_notice_enable_key)) ) {
                if(prefEnable.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_50));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_51));
                }
            } else if(key.equals(getResources().getString(R.string.pref_notice_enable_default_sound_key)) ) {
                if(prefEnableSound.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_52));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_53));
                }
            } else if(key.equals(getResources().getString(R.string.pref_app_run_alram_key)) ) {
                if(prefEnableRun.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_56));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_57));
                }
            } else if(key.equals(getResources().getString(R.string.pref_sonography_enable_key)) ) {
                if(PrefSonography.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_58));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_59));
                }
            } else if(key.equals(getResources().getString(R.string.pref_community_enable_key)) ) {
                if(PrefCommunity.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_60));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_61));
                }
            } else if(key.equals(getResources().getString(R.string.pref_shopping_enable_key)) ) {
                if(PrefShopping.isChecked() == true) {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_62));
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_63));
                }
            }

            // Turning off shopping pushes asks for confirmation before updating the server
            if(key.equals(getResources().getString(R.string.pref_shopping_enable_key))) {
                // Declared final so the confirm-button lambda can capture it.
                final boolean isShoppingEnable;

                // Unchecking shopping does not update the server at once; the box is restored to
                // checked if the user picks the button labelled cancel.
                if(PrefShopping.isChecked() == false) {
                    isShoppingEnable = false;

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(getResources().getString(R.string.pref_push_not_agree_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                        PrefShopping.setChecked(true);
                        dialogInterface.dismiss();
                    });
                    // The button labelled confirm keeps shopping off and sends the update; with
                    // community on and sonography off the helper receives community true,
                    // sonography false and shopping false.
                    builder.setNegativeButton(getResources().getString(R.string.confirm), (dialogInterface, i) -> {
                        PrefShopping.setChecked(false);
                        dialogInterface.dismiss();

                        // The other two flags are read when the user confirms, not when the dialog
                        // opened.
                        boolean isCommunityEnable = PrefCommunity.isChecked();
                        boolean isSonographyEnable = PrefSonography.isChecked();

                        if( gcmToken != null && gcmToken.length() > 0 ) {
                            if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                                mDialog.show();
                            }

                            new UpdatePushTokenStateHelper(getCoroutineContext(), MainPreferenceActivity.this, MainPreferenceActivity.this.gcmToken, isCommunityEnable, isSonographyEnable, isShoppingEnable, false, false, updatePushTokenStateHelperListener).launchUpdatePushTokenState();
                        }
                    });
                    AlertDialog alert = builder.create();

                    // The confirmation is shown only while the activity is not finishing; if it is
                    // skipped, the box stays unchecked locally and nothing is sent.
                    if (!isFinishing()) {
                        alert.show();
                    }
                } else {
                    // Checking shopping again needs no confirmation and sends the update straight
                    // away with the current community and sonography values.
                    isShoppingEnable = true;

                    boolean isCommunityEnable = PrefCommunity.isChecked();
                    boolean isSonographyEnable = PrefSonography.isChecked();

                    if( gcmToken != null && gcmToken.length() > 0 ) {
                        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                            mDialog.show();
                        }

                        new UpdatePushTokenStateHelper(getCoroutineContext(), MainPreferenceActivity.this, MainPreferenceActivity.this.gcmToken, isCommunityEnable, isSonographyEnable, isShoppingEnable, false, false, updatePushTokenStateHelperListener).launchUpdatePushTokenState();
                    }
                }
            }
            else {
                // Other preferences update the server state directly
                boolean isCommunityEnable = PrefCommunity.isChecked();
                // The server always receives all three subscription flags together, so even a
                // click on the notice, sound or app-run box resends the current community,
                // sonography and shopping state.
                boolean isSonographyEnable = PrefSonography.isChecked();
                boolean isShoppingEnable = PrefShopping.isChecked();

                if( gcmToken != null && gcmToken.length() > 0 ) {
                    if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                        mDialog.show();
                    }

                    new UpdatePushTokenStateHelper(getCoroutineContext(), MainPreferenceActivity.this, MainPreferenceActivity.this.gcmToken, isCommunityEnable, isSonographyEnable, isShoppingEnable, false, false, updatePushTokenStateHelperListener).launchUpdatePushTokenState();
                }
            }

            // Returning false leaves the click unhandled, so the framework goes on with its normal
            // preference click processing after the checkbox has toggled.
            return false;
        }
    };
}
