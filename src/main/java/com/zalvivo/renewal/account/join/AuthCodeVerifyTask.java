/*
 * Verifies an entered auth code on a background thread through MobileIdentity.verifyAuthCode,
 * passing along the isFindIdAndPw flag given at construction. The result, which is null whenever
 * the call throws, reaches the explicit listener or the activity if it implements the listener
 * interface. No success or error checking happens here, so the receiver decides how to react.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeVerifyForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult;

class AuthCodeVerifyTask extends BaseAsyncTask<AuthCodeVerifyForm, Void, AuthResult> {
    public interface AuthCodeVerifyTaskListener {
        public void onFinishAuthCodeVerify(AuthResult result);
    }

    private final AuthCodeVerifyTaskListener listener;
    /**
     * Chosen by the caller and forwarded unchanged to verifyAuthCode.
     */
    private final boolean isFindIdAndPw;
    AuthCodeVerifyTask(FragmentActivity activity, AuthCodeVerifyTaskListener listener, boolean isFindIdAndPw) {
        super(activity);

        this.listener = listener;
        this.isFindIdAndPw = isFindIdAndPw;
    }

    @Override
    protected void onPostExecute(AuthResult result) {
        super.onPostExecute(result);

        // The explicit listener takes priority, and the activity is tried only when the listener
        // is null.
        if (listener != null) {
            listener.onFinishAuthCodeVerify(result);
        } else {
            Activity activity = getActivity();
            if (activity instanceof AuthCodeVerifyTaskListener) {
                AuthCodeVerifyTaskListener l = (AuthCodeVerifyTaskListener) activity;
                l.onFinishAuthCodeVerify(result);
            }
        }
    }

    @Override
    protected AuthResult doInBackground(AuthCodeVerifyForm... forms) {
        try {
            // Only the first form is read, so execute needs at least one argument.
            return MobileIdentity.verifyAuthCode(getActivity(), forms[0], isFindIdAndPw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
