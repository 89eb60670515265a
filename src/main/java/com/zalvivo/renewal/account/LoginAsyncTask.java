/*
 * Runs one login request off the main thread. doInBackground sends the LoginForm through
 * SaybebeAccountManager and saves the returned session data. onPostExecute then passes the result
 * and the form's login type to the listener on the main thread.
 */
package com.zalvivo.renewal.account;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginForm;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;

public class LoginAsyncTask extends BaseAsyncTask<Void, Void, LoginResult> {

	public interface LoginAsyncTaskListener {
		void onLoginComplete(LoginResult result, int iLoginType);
	}

	private final LoginForm mForm;
	private final LoginAsyncTaskListener listener;

	public LoginAsyncTask(BaseActivity baseActivity, LoginForm form, LoginAsyncTaskListener l) {
		super(baseActivity);
		mForm = form;
		listener = l;
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		super.onPostExecute(result);
		if (listener != null) {
			// The login type comes from the form, because the result itself does not say which
			// path was used.
			listener.onLoginComplete(result, mForm.loginType);
		}
	}

	@Override
	protected LoginResult doInBackground(Void... params) {

		final Context context = getContext();
		final LoginResult data = SaybebeAccountManager.requestLoginAndGetSessionId(context, mForm);

		// The success flag onLoginComplete checks is the outcome of saving the data, replacing
		// whatever value the request set.
		data.bLoginResult = SaybebeAccountManager.saveLoginResultData(context, data, mForm, true);
		return data;
	}

}
