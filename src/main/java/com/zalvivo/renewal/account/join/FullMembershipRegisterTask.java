/*
 * Sends one full-member registration form off the UI thread and reports the server's message back.
 * doInBackground stores the form in mForm and calls SaybebeAccountManager.requestRegisterMember.
 * onPostExecute then passes that same form and the message to the constructor's listener, or to
 * the activity if it implements the listener interface.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;

class FullMembershipRegisterTask extends BaseAsyncTask<SaybebeAccountManager.FullMembershipRegisterForm, Void, String> {
    public interface FullMembershipRegisterTaskListener {
        public void onMembershipRegisterResult(SaybebeAccountManager.FullMembershipRegisterForm form, String message);
    }

    public FullMembershipRegisterTask(BaseActivity activity, FullMembershipRegisterTaskListener listener) {
        super(activity);
        this.listener = listener;
    }
    private final FullMembershipRegisterTaskListener listener;
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        // A listener given to the constructor takes priority. The activity is tried only when it
        // is null, and if the activity doesn't implement the interface the result goes nowhere.
        if(listener != null) {
            listener.onMembershipRegisterResult(mForm, message);
        }else {
            Activity activity = getActivity();
            if(activity instanceof FullMembershipRegisterTaskListener) {
                FullMembershipRegisterTaskListener listener = (FullMembershipRegisterTaskListener) activity;
                listener.onMembershipRegisterResult(mForm, message);
            }
        }
    }

    @Override
    protected String doInBackground(SaybebeAccountManager.FullMembershipRegisterForm... params) {
        // Only the first form is used. mForm must be set here because onPostExecute reads it to
        // return the form with the result.
        mForm = params[0];
        try {
            return SaybebeAccountManager.requestRegisterMember(getActivity(), mForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is turned into an empty string, so callers must treat "" as failure rather
        // than expect null.
        return "";
    }
}
