/*
 * Sends a mobile auth-code request on a background thread via MobileIdentity.requestAuthCode and
 * delivers the outcome on the UI thread. doInBackground passes the first form and the
 * isFindIdAndPw flag, and turns any exception into a null result. onPostExecute treats a non-null
 * result with an empty errMsg as success. It hands that result to the explicit listener or, if
 * there is none, to the activity when it implements the listener interface. Every other case shows
 * an alert built from errMsg, or a network-error string when the result is null.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;
import android.text.TextUtils;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeRequestForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult;

class AuthCodeRequestTask extends BaseAsyncTask<AuthCodeRequestForm, Void, AuthResult> {
    public interface AuthCodeRequestTaskListener {
        public void onFinishAuthCodeRequest(AuthResult result);
    }

    private final AuthCodeRequestTaskListener listener;
    private final boolean isFindIdAndPw;

    AuthCodeRequestTask(BaseActivity activity, AuthCodeRequestTaskListener listener, boolean isFindIdAndPw) {
        super(activity);

        this.listener = listener;
        this.isFindIdAndPw = isFindIdAndPw;
    }

    @Override
    protected void onPostExecute(AuthResult result) {
        super.onPostExecute(result);

        Activity activity = getActivity();

        // TextUtils.isEmpty is already true for null, so success means a result exists and carries
        // no error text.
        if (result != null
                && (TextUtils.isEmpty(result.errMsg) || result.errMsg == null)) {
            // 성공
            if (listener != null) {
                listener.onFinishAuthCodeRequest(result);
            } else if (activity instanceof AuthCodeRequestTaskListener) {
                AuthCodeRequestTaskListener l = (AuthCodeRequestTaskListener) activity;
                l.onFinishAuthCodeRequest(result);
            }
        } else {
            if(result != null) {
                String errmsg;
                // The uid is appended only when it is non-null and non-empty, so errMsg "X" with
                // uid "abc" shows "X Id = abc".
                if(result.uid != null && !"".equals(result.uid)) {
                    errmsg = result.errMsg + " Id = " + result.uid;
                    ((BaseActivity)activity).showAlertDialog(errmsg);
                }
                else ((BaseActivity)activity).showAlertDialog(result.errMsg);
            }
            else {
                // A null result covers both a thrown exception in doInBackground and a null return
                // from the request.
                if(activity != null) ((BaseActivity)activity).showAlertDialog(getActivity().getResources().getString(R.string.network_error));
            }
        }
    }

    @Override
    protected AuthResult doInBackground(AuthCodeRequestForm... forms) {
        try {
            // Only forms[0] is read, so execute must be called with at least one form.
            return MobileIdentity.requestAuthCode(getActivity(), forms[0], isFindIdAndPw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
