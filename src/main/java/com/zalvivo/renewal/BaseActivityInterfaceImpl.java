/*
 * Holds the shared dialog, receiver and background-task bookkeeping that an activity hands off to
 * it, and each instance is tied to one FragmentActivity. Receivers go through the app-local
 * LocalBroadcastManager. One logout receiver finishes the activity, and any number of REST result
 * receivers are kept in a set so they can be unregistered together. Background tasks register
 * themselves through addAsyncTask and are cancelled as a group by stopAllAsyncTask. One
 * ProgressDialog and one AlertDialog are created lazily and reused, and the owning activity must
 * call the unregister, clear and stop methods when it is destroyed.
 */
package com.zalvivo.renewal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BaseActivityInterfaceImpl implements BaseActivityInterface {

    private static final String TAG = "BaseActivityInterfaceImpl";

    private final LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Null means no logout receiver is registered. Both register and unregister check it first, so
     * repeated calls do nothing.
     */
    private BroadcastReceiver mLogoutReceiver = null;

    /**
     * Every REST receiver registered here, kept so clearRESTResultObserver can unregister them
     * all. A receiver added twice is stored once.
     */
    private final Set<BroadcastReceiver> mReceiverSet = new HashSet<>();

    /**
     * Guarded by its own monitor rather than by this, so task bookkeeping never waits on receiver
     * registration.
     */
    private final Set<BaseAsyncTask<?, ?, ?>> mTaskList = new HashSet<>();

    private final FragmentActivity mActivity;

    private ProgressDialog mDialog;

    private AlertDialog mAlertDialog;

    public BaseActivityInterfaceImpl(FragmentActivity activity) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        mActivity = activity;
    }

    @Override
    public synchronized void registerLogoutReceiver() {
        // This runs on every resume, so the early return keeps at most one logout receiver per
        // instance.
        if (mLogoutReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(SaybebeAccountManager.ACTION_LOGOUT);
        mLogoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, " onReceive ACTION_LOGOUT finish:" + mActivity);
                // Any logout broadcast sent through LocalBroadcastManager closes this activity.
                mActivity.finish();
            }
        };

        mLocalBroadcastManager.registerReceiver(mLogoutReceiver, filter);
    }

    @Override
    public synchronized void unregisterLogoutReceiver() {
        if (mLogoutReceiver == null) {
            return;
        }

        try {
            mLocalBroadcastManager.unregisterReceiver(mLogoutReceiver);
            // The field is cleared only after a successful unregister. If the receiver was not
            // registered, the exception is printed and the field keeps its value.
            mLogoutReceiver = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void registerRESTResultObserver(RESTService.RESTObserver ob) {
        mLocalBroadcastManager.registerReceiver(ob.receiver, ob.filter);
        mReceiverSet.add(ob.receiver);
    }

    @Override
    public synchronized void  clearRESTResultObserver() {

        Log.d(TAG, "clearRESTResultObserver start for:" + mActivity + " count:" + mReceiverSet.size());
        // Removal goes through the iterator, because removing from the set directly inside the
        // loop would throw ConcurrentModificationException.
        Iterator<BroadcastReceiver> iterator = mReceiverSet.iterator();
        while (iterator.hasNext()) {
            BroadcastReceiver receiver = iterator.next();
            mLocalBroadcastManager.unregisterReceiver(receiver);
            Log.d(TAG, " unregister " + receiver);
            iterator.remove();
        }

        Log.d(TAG, "clearRESTResultObserver end for:" + mActivity + " count:" + mReceiverSet.size());
    }

    @Override
    public void addAsyncTask(BaseAsyncTask<?, ?, ?> task) {
        synchronized(mTaskList) {
            // Null tasks are ignored, and because this is a set the same task is kept once.
            if (task != null) {
                mTaskList.add(task);
            }
        }
    }

    @Override
    public void stopAllAsyncTask() {
        synchronized (mTaskList) {
            // stop dismisses each task's dialog and cancels the task. Tasks that already finished
            // are still in the set, and stopping them changes nothing.
            for (BaseAsyncTask<?, ?, ?> task : mTaskList) {
                task.stop();
                Log.d(TAG, "stopAllAsyncTask " + task);
            }
            // The set is emptied so a later call does not stop the same tasks again.
            mTaskList.clear();
        }
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return mDialog;
    }

    @Override
    public void showProgressDialog(DialogInterface.OnCancelListener listener) {
        showProgressDialog(mActivity.getString(R.string.alert_loding), listener);
    }

    @Override
    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
        // The call is skipped for a finishing activity, because a window cannot be shown for it.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // One dialog is reused. A second call swaps in the new listener and message, and shows the
        // dialog again if it had been dismissed.
        if (mDialog != null) {
            mDialog.setOnCancelListener(listener);
            mDialog.setMessage(message);
            if(!mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            // The dialog is indeterminate and not cancelable, so back press does not cancel it.
            // The listener runs only if something calls cancel on the dialog.
            mDialog = ProgressDialog.show(mActivity, null, message, true, false, listener);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismissProgressDialog() {

        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public void dismissAlertDialog() {
        try {
            // If no alert dialog was ever created this throws, and the exception is only printed.
            mAlertDialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showAlertDialog(String message) {

        FragmentManager fm = mActivity.getSupportFragmentManager();
        if( !mActivity.isFinishing() ) {
            // Every call adds a new fragment under the tag "uid". Earlier ones are not looked up
            // or replaced.
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(null, message);
            alertDialogFragment.show(fm, "uid");
        }
    }

    @Override
    public void showAlertDialog(int id) {
        // The resource id is resolved against the application context.
        showAlertDialog(mActivity.getApplicationContext().getString(id));
    }

    @Override
    public void showAlertDialog(final Context context, String title, String message, String ok, String cancel, String neutral, DialogInterface.OnClickListener listener) {

        // Only one alert dialog exists at a time. While the stored one is showing, new requests
        // are dropped rather than queued.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }

        // The dialog is built from the context passed in, while the finishing check below uses
        // mActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        mAlertDialog = builder.create();
        // All buttons share one listener, which tells them apart by its which argument, for
        // example DialogInterface.BUTTON_POSITIVE for ok.
        if (ok != null)
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, listener);
        if (cancel != null)
            mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, listener);
        if (neutral != null)
            mAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, listener);

        // Neither back press nor an outside touch can close it, so a button or dismissAlertDialog
        // has to.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);

        try {

            if (mActivity != null && !mActivity.isFinishing()) {
                mAlertDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            // If the window token is no longer valid, a toast appears instead of the dialog.
            // mAlertDialog still refers to the dialog that was never shown.
            Toast.makeText(context, context.getResources().getString(R.string.next_try), Toast.LENGTH_LONG).show();
        }
    }
}
