/*
 * Loads the event term groups in the background through TermManager and hands the list to the
 * AuthenticationCompleteActivity that started the task, which treats a null list as a network
 * error.
 */
package com.zalvivo.renewal.setting.auth;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.TermGroup;

import java.util.ArrayList;

class EventTermLoadTask extends BaseAsyncTask<Void, Void, ArrayList<TermGroup>> {

	EventTermLoadTask(AuthenticationCompleteActivity activity) {
		super(activity);
	}

	@Override
	protected void onPostExecute(ArrayList<TermGroup> results) {
		super.onPostExecute(results);

		// The constructor accepts only AuthenticationCompleteActivity, so this cast matches the
		// task's owner.
		AuthenticationCompleteActivity activity = (AuthenticationCompleteActivity) getActivity();
		activity.processEventTermList(results);
	}

	@Override
	protected ArrayList<TermGroup> doInBackground(Void... params) {
		return TermManager.loadEventTermList(getActivity());
	}
}
