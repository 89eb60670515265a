/*
 * Requests a verification code for a mobile number in the background. It reports the server's
 * reply, with the number it was sent for, to an optional listener on the UI thread.
 */
package com.zalvivo.renewal.setting.auth;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;

public class RequestPhoneAuthCodeTask extends BaseAsyncTask<String, Void, String> {

    public interface RequestPhoneAuthCodeTaskListener {
        void onReceiveAuthCode(String mobile, String result);
    }

    private RequestPhoneAuthCodeTaskListener mListener;
    private String mMobile;

    public RequestPhoneAuthCodeTask(FragmentActivity activity,
                                    RequestPhoneAuthCodeTaskListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (mListener != null) {
            mListener.onReceiveAuthCode(mMobile, result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Stored so onPostExecute can pass back the number the code was requested for. Any
            // exception yields an empty string as the result.
            mMobile = params[0];
            return MobileIdentity.requestPhoneAuthCode(getActivity(),
                    mMobile);
        } catch (Exception e) {
            return "";
        }
    }

}
