/*
 * Sends the member authentication form in the background and hands the server's error message
 * (empty on success) to the AuthenticationCompleteActivity that started the task.
 */
package com.zalvivo.renewal.setting.auth;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;

class MemberAuthenticationTask extends BaseAsyncTask<SaybebeAccountManager.MemberAuthenticateForm, Void, String> {

	MemberAuthenticationTask(AuthenticationCompleteActivity activity) {
		super(activity);
	}

	@Override
	protected void onPostExecute(String errMsg) {
		super.onPostExecute(errMsg);
		AuthenticationCompleteActivity activity = (AuthenticationCompleteActivity) getActivity();
		activity.processMemberAuthenticationResult(errMsg);
	}

	@Override
	protected String doInBackground(SaybebeAccountManager.MemberAuthenticateForm... params) {
		return SaybebeAccountManager.requestMemberAuthentication(getActivity(), params[0]);
	}
}
