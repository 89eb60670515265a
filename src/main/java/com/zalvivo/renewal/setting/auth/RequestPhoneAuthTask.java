/*
 * Submits a mobile number and verification code in the background and delivers the returned
 * message to a listener. With no listener given, the host activity receives it if it implements
 * the listener interface; otherwise the result is dropped.
 */
package com.zalvivo.renewal.setting.auth;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;

public class RequestPhoneAuthTask extends BaseAsyncTask<String, Void, String> {

    public interface RequestPhoneAuthTaskListener {
        void onRequestPhoneAuthResult(String result);
    }

    private RequestPhoneAuthTaskListener listener;

    public RequestPhoneAuthTask(FragmentActivity activity) {
        this(activity, null);
    }

    public RequestPhoneAuthTask(FragmentActivity activity,
                                RequestPhoneAuthTaskListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Activity activity = getActivity();
        if (listener != null) {
            listener.onRequestPhoneAuthResult(result);
        } else if (activity instanceof RequestPhoneAuthTaskListener) {
            ((RequestPhoneAuthTaskListener) activity).onRequestPhoneAuthResult(result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Two arguments send a null third value. With three or more, the third is forwarded
            // and any extra ones are ignored.
            if(params.length <= 2) {
                return MobileIdentity.requestPhoneAuthentication(
                        getActivity(), params[0], params[1], null);
            } else {
                return MobileIdentity.requestPhoneAuthentication(
                        getActivity(), params[0], params[1], params[2]);
            }
        } catch (Exception e) {
            // Any exception, including one from too few arguments, becomes the localized network
            // error text, which is not the success value callers check for.
            return getActivity().getResources().getString(R.string.network_error);
        }
    }
}
