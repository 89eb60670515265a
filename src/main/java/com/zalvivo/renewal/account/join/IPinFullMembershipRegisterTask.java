/*
 * Runs the registration request for an IPin full-member form in the background and returns the
 * server's message with the form. doInBackground keeps the form in mForm and calls
 * SaybebeAccountManager.requestRegisterMember. onPostExecute hands the form and message to the
 * given listener, or to an activity that implements IPinFullMembershipRegisterTaskListener.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;

class IPinFullMembershipRegisterTask extends BaseAsyncTask<SaybebeAccountManager.FullMembershipRegisterForm, Void, String> {
    public interface IPinFullMembershipRegisterTaskListener {
        public void onMembershipRegisterResult(SaybebeAccountManager.FullMembershipRegisterForm form, String message);
    }

    public IPinFullMembershipRegisterTask(BaseActivity activity, IPinFullMembershipRegisterTaskListener listener) {
        super(activity);
        this.listener = listener;
    }
    private final IPinFullMembershipRegisterTaskListener listener;
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;


    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        // The constructor's listener wins. The activity fallback is used only when that listener
        // is null, and otherwise the result is not delivered.
        if(listener != null) {
            listener.onMembershipRegisterResult(mForm, message);
        }else {
            Activity activity = getActivity();
            if(activity instanceof IPinFullMembershipRegisterTaskListener) {
                IPinFullMembershipRegisterTaskListener listener = (IPinFullMembershipRegisterTaskListener) activity;
                listener.onMembershipRegisterResult(mForm, message);
            }
        }
    }

    @Override
    protected String doInBackground(SaybebeAccountManager.FullMembershipRegisterForm... params) {
        // mForm has to be assigned here, before the request, because onPostExecute passes it back
        // alongside the message.
        mForm = params[0];
        try {
            return SaybebeAccountManager.requestRegisterMember(getActivity(), mForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the request ends up here as "", which listeners must read as failure.
        return "";
    }
}
