/*
 * Wraps AsyncTask so that a task started from an activity shows a please-wait ProgressDialog while
 * it runs and removes it when the task ends or is cancelled. Activity constructors build the
 * dialog and call attach. attach keeps only a weak reference to the activity and, if the activity
 * implements BaseActivityInterface, registers the task there so the activity can stop it. The
 * Context constructor creates no dialog and registers nothing. Cancelling the dialog or calling
 * stop cancels the task, after which onCancelled runs instead of onPostExecute and dismisses the
 * dialog again.
 */
package com.zalvivo.renewal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

import java.lang.ref.WeakReference;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements DialogInterface.OnCancelListener {

    /**
     * The log tag, which two constructors replace with the caller's tag.
     */
    private String TAG = "BaseAsyncTask";

    /**
     * Held weakly so a running task does not keep a destroyed activity alive. detach sets it to
     * null.
     */
    protected WeakReference<FragmentActivity> mActivityReference;
    protected WeakReference<Context> mContextReference;

    private ProgressDialog mDialog = null;
    /**
     * Read in onPreExecute, so setCancelable only takes effect if it is called before execute.
     */
    boolean cancelable = true;
    /**
     * When true, the task neither shows nor dismisses its own dialog.
     */
    boolean isControlDismiss = false;

    /**
     * Builds no dialog and registers nothing. getContext returns this context while it is alive.
     */
    public BaseAsyncTask(Context context){
        mContextReference = new WeakReference<>(context);
    }

    public BaseAsyncTask(FragmentActivity activity) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        // The task is its own cancel listener, so cancelling the dialog (for example by back
        // press) cancels the task.
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        attach(activity);
    }

    public BaseAsyncTask(FragmentActivity activity, boolean isControlDismiss) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        this.isControlDismiss = isControlDismiss;
        attach(activity);
    }

    public BaseAsyncTask(BaseActivity activity) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        attach(activity);
    }

    public BaseAsyncTask(BaseActivity activity, String tag) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        TAG = tag;
        attach(activity);
    }

    public BaseAsyncTask(BaseActivity activity,boolean isControlDismiss) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        this.isControlDismiss = isControlDismiss;
        attach(activity);
    }

    public BaseAsyncTask(BaseActivity activity,boolean isControlDismiss,String tag) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);
        mDialog.setMessage(activity.getString(R.string.please_wait));
        this.isControlDismiss = isControlDismiss;
        TAG = tag;
        attach(activity);
    }


    public void setMessage(String message) {
        mDialog.setMessage(message);
    }

    protected Activity getActivity() {
        return mActivityReference.get();
    }

    /**
     * Prefers the plain context reference and falls back to the activity. It returns null if
     * neither was set or the referent was collected.
     */
    protected Context getContext() {
        if (mContextReference != null) {
            return mContextReference.get();
        }

        if (mActivityReference != null) {
            return mActivityReference.get();
        }

        return null;
    }

    void attach(FragmentActivity activity) {
        mActivityReference = new WeakReference<>(activity);
        // Registering lets the activity stop this task together with its other tasks, for example
        // from its onDestroy.
        if (activity instanceof BaseActivityInterface) {
            ((BaseActivityInterface) activity).addAsyncTask(this);
        }
    }

    void detach() {
        mActivityReference = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A task cancelled before it started shows no dialog.
        if (isCancelled()) return;

        if(mDialog != null && !isControlDismiss){
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(cancelable);
            try {
                // The dialog is shown only while the activity still exists and is not finishing.
                if (mActivityReference.get() != null && !mActivityReference.get().isFinishing()) {
                    mDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                // If the window token is gone the dialog cannot be shown, so a toast with the same
                // text appears instead.
                Toast.makeText(mActivityReference.get(), mActivityReference.get().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void dismissDialog() {

        try{
            // The isShowing guard means calling this from both stop and onCancelled does no harm.
            // Any failure while dismissing is printed and ignored.
            if (mDialog != null && !isControlDismiss && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void stop() {
        dismissDialog();
        // Passing true lets running background work be interrupted. AsyncTask then calls
        // onCancelled instead of onPostExecute.
        cancel(true);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancellled()");
        dismissDialog();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute()");
        dismissDialog();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Ignores cancel events from any other dialog that uses this listener.
        if (dialogInterface == mDialog) {
            Log.d(TAG, "onCancel");
            cancel(true);
        }
    }
}
