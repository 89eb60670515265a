/*
 * Asks the server on a background thread to resend an auth code for a verify form, via
 * MobileIdentity.requestResendAuthCode. The raw result, including null after any exception, goes
 * to the explicit listener or, failing that, to the activity if it implements the listener
 * interface. Error display is left to the receiver.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeVerifyForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult;

class AuthCodeResendTask extends BaseAsyncTask<AuthCodeVerifyForm, Void, AuthResult> {
	public interface AuthCodeResendTaskListener {
		public void onFinishAuthCodeResend(AuthResult result);
	}

	private final AuthCodeResendTaskListener listener;

	AuthCodeResendTask(FragmentActivity activity, AuthCodeResendTaskListener listener) {
		super(activity);

		this.listener = listener;
	}

	@Override
	protected void onPostExecute(AuthResult result) {
		super.onPostExecute(result);

		// Unlike the request task, null and error results are forwarded unfiltered, so the
		// receiver must handle both.
		if (listener != null) {
			listener.onFinishAuthCodeResend(result);
		} else {
			Activity activity = getActivity();
			if (activity instanceof AuthCodeResendTaskListener) {
				AuthCodeResendTaskListener l = (AuthCodeResendTaskListener) activity;
				l.onFinishAuthCodeResend(result);
			}
		}
	}

	@Override
	protected AuthResult doInBackground(AuthCodeVerifyForm... forms) {
		try {
			// Only forms[0] is used, and any failure is logged and turned into a null result.
			return MobileIdentity.requestResendAuthCode(getActivity(), forms[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
