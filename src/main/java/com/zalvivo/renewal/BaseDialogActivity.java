/*
 * Base for the app's dialog-style activities, which forwards the BaseActivityInterface dialog,
 * receiver and task methods to a BaseActivityInterfaceImpl created in onCreate. onResume registers
 * the logout receiver and logs one screen-view event per instance. On the next main-loop pass it
 * restores the shared AppInitInfo from preferences, or restarts the app through
 * SaybebeMainActivity when none can be found. onDestroy undoes the bookkeeping in a fixed order.
 * Helper methods refill cached lists on the application class from JSON stored in preferences.
 */
package com.zalvivo.renewal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.PeerMonthRange;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseDialogActivity extends BasePopupActivity implements BaseActivityInterface, CoroutineScope {

    private static final String TAG = "BaseDialogActivity";

    /**
     * Left for subclasses to assign; nothing here sets it.
     */
    protected OnBackPressedCallback onBackPressedCallback;

    /**
     * Shared Gson instance taken from the application when this class loads.
     */
    protected static Gson sGson = SaybebeApplication.getGson();

    /**
     * Created in every onCreate and cancelled in onDestroy.
     */
    protected Job mCoroutineJob;

    /**
     * Holds this activity's dialogs, receivers and tasks. Every interface override below forwards
     * to it.
     */
    private BaseActivityInterfaceImpl mImpl;

    protected void addOnBackPressCallback(LifecycleOwner owner, OnBackPressedCallback onBackPressedCallback) {
        getOnBackPressedDispatcher().addCallback(owner, onBackPressedCallback);
    }

    protected void setOnBackPressedCallback() {

    }

    /**
     * Returning true consumes the long click, so views given this listener do nothing else on a
     * long press.
     */
    public View.OnLongClickListener mOnLongClickListener = v -> {
        return true;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A SupervisorJob with no parent, so one failing child job does not cancel the others.
        mCoroutineJob = SupervisorKt.SupervisorJob(null);

        Log.d(TAG, "onCreate getSimpleName=>" + getClass().getSimpleName());

        // Created before super.onCreate, so interface calls made while the superclass creates the
        // activity already have a delegate.
        if (mImpl == null) {
            mImpl = new BaseActivityInterfaceImpl(this);
        }
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate " + getLocalClassName() + " " + this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart " + getClass().getSimpleName());
    }

    /**
     * A per-instance flag, so the screen-view event fires on the first resume only and not on each
     * return to this activity.
     */
    private boolean bCalledLogFirebaseAnalytics = false;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");

        // Safe to call on every resume, because the delegate ignores a repeated registration.
        registerLogoutReceiver();

        if(!bCalledLogFirebaseAnalytics) {
            bCalledLogFirebaseAnalytics = true;
            AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), getClass().getSimpleName());
        }

        // Posted with zero delay, so the check runs after onResume returns rather than inside it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 초기화 정보가 없으면 프리퍼런스에서 복원하고, 그래도 없으면 앱을 다시 시작함
            getAppInitInfoFromPreferences();
            // restartSaybebeApp sets this extra on its intent, so the restarted activity does not
            // start another restart in a loop.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null && !getIntent().getBooleanExtra("is_init_saybebe", false)) {
                restartSaybebeApp();
            }
        }, 0);
    }

    private void restartSaybebeApp() {
        Intent intent = new Intent(this, SaybebeMainActivity.class);
        // Clearing the task removes this activity and every other one in the task, so the app
        // starts again with SaybebeMainActivity alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("is_init_saybebe",true);
        startActivity(intent);
        // Zero resource ids switch off the transition animation, together with the no-animation
        // flag.
        overridePendingTransition(0, 0);
    }

    /**
     * Screen name sent with the one-time screen-view event in onResume.
     */
    public abstract String getScreenNameForEventLog();

    // 재 초기화. 초기화 정보들을 SaybebeApplication에 저장하는데 혹시나 저장 된게 없을 경우 프리퍼런스에서 다시 가져옴
    public void getAppInitInfoFromPreferences() {
        try {
            //저장 된 게 없을 경우
            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
                PreferencesManager mPreferencesManager = new PreferencesManager(this);
                // A missing key yields null here, and an empty string is also treated as absent.
                String appInitInfoJsonData = mPreferencesManager.getValue("APP_INIT_INFO", null);
                if (appInitInfoJsonData != null && !appInitInfoJsonData.isEmpty()) {
                    // A parse failure is caught below and only logged, which leaves appInitInfo
                    // null so the onResume check can still restart the app.
                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(appInitInfoJsonData, AppInitInfo.class);
                }
            }
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Refills the shared peer month range list from preferences only while it is null. The next
     * method follows the same steps.
     */
    public void getArrPeerMonthRangeFromPreferences() {
        try {
            //저장 된 게 없을 경우
            if(SaybebeApplication.arrPeerMonthRange == null) {
                PreferencesManager mPreferencesManager = new PreferencesManager(this);
                // The default is an empty string, so a missing key is caught by the isEmpty check.
                String peerMonthRangeJsonData = mPreferencesManager.getValue("ARR_PEER_MONTH_RANGE", "");
                if (peerMonthRangeJsonData != null && !peerMonthRangeJsonData.isEmpty()) {
                    ArrayList<PeerMonthRange> data = sGson.fromJson(JsonParser.parseString(peerMonthRangeJsonData), new TypeToken<ArrayList<PeerMonthRange>>() {}.getType());
                    // An empty parsed list is not stored, so the field stays null and the next
                    // call reads preferences again.
                    if (data != null && !data.isEmpty()) {
                        SaybebeApplication.arrPeerMonthRange = data;
                    }
                }
            }
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Same steps as getArrPeerMonthRangeFromPreferences, for the shared peer child list under
     * ARR_PEER_CHILD_LIST.
     */
    public void getArrPeerChildListFromPreferences() {
        try {
            //저장 된 게 없을 경우
            if(SaybebeApplication.arrPeerChildList == null) {
                PreferencesManager mPreferencesManager = new PreferencesManager(this);
                String peerChildListJsonData = mPreferencesManager.getValue("ARR_PEER_CHILD_LIST", "");
                if (peerChildListJsonData != null && !peerChildListJsonData.isEmpty()) {
                    ArrayList<Child> data = sGson.fromJson(JsonParser.parseString(peerChildListJsonData), new TypeToken<ArrayList<Child>>() {}.getType());
                    if (data != null && !data.isEmpty()) {
                        SaybebeApplication.arrPeerChildList = data;
                    }
                }
            }
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState " + getLocalClassName() + " " + this);

        try{
            // Puts a fixed key and value into the bundle before the superclass saves its own
            // state. A failure here is logged and saving continues.
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        Log.d(TAG, "onDestroy " + getLocalClassName() + " " + this);
        // Teardown runs in this order: stop listening for logout, stop tasks and their dialogs,
        // drop REST receivers, cancel the job, then let the superclass destroy the activity.
        unregisterLogoutReceiver();
        // Cancelling every registered BaseAsyncTask means none of them reaches onPostExecute after
        // this activity is gone.
        stopAllAsyncTask();

        clearRESTResultObserver();

        if (mCoroutineJob != null) {
            mCoroutineJob.cancel(null);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed " + getLocalClassName() + " " + this);
        // An IllegalStateException is rethrown with this activity's class name added to its
        // message, so the message shows which activity was on screen.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            String message = e.getMessage() + " " + getLocalClassName();
            throw new IllegalStateException(message);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return mCoroutineJob != null ? mCoroutineJob : EmptyCoroutineContext.INSTANCE;
    }

    public void showToastMessage(final int resid) {
        showToastMessage(getString(resid));
    }

    public void showToastMessage(final String message) {
        // Posted to the UI thread so it can be called from background threads. The application
        // context keeps the toast from holding this activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void registerLogoutReceiver() {
        // This and the overrides below forward to mImpl unchanged, except dismissAlertDialog,
        // which wraps the call in its own catch.
        mImpl.registerLogoutReceiver();
    }

    @Override
    public void unregisterLogoutReceiver() {
        mImpl.unregisterLogoutReceiver();
    }

    @Override
    public void registerRESTResultObserver(RESTService.RESTObserver ob) {
        mImpl.registerRESTResultObserver(ob);
    }

    @Override
    public void clearRESTResultObserver() {
        mImpl.clearRESTResultObserver();
    }

    @Override
    public void addAsyncTask(BaseAsyncTask<?, ?, ?> task) {
        mImpl.addAsyncTask(task);
    }

    @Override
    public void stopAllAsyncTask() {
        mImpl.stopAllAsyncTask();
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return mImpl.getProgressDialog();
    }

    @Override
    public void showProgressDialog(DialogInterface.OnCancelListener listener) {
        mImpl.showProgressDialog(listener);
    }

    @Override
    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
        mImpl.showProgressDialog(message, listener);
    }

    @Override
    public void dismissProgressDialog() {
        mImpl.dismissProgressDialog();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return mImpl.getAlertDialog();
    }

    @Override
    public void dismissAlertDialog() {
        try {
            mImpl.dismissAlertDialog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public void showAlertDialog(String message) {
        mImpl.showAlertDialog(message);
    }

    @Override
    public void showAlertDialog(int id) {
        mImpl.showAlertDialog(id);
    }

    @Override
    public void showAlertDialog(Context context, String title, String message, String ok, String cancel, String neutral, DialogInterface.OnClickListener listener) {
        // The alert is built with the context passed in, which need not be this activity.
        mImpl.showAlertDialog(context, title, message, ok, cancel, neutral, listener);
    }
}
