/*
 * Loads the term groups on a background thread through TermManager. The list, or null if loading
 * threw, is handed either to the given listener or to the hosting ApplicationInfoActivity.
 */
package com.zalvivo.renewal.setting;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.TermGroup;

import java.util.ArrayList;

class TermListLoadTask extends BaseAsyncTask<Void, Void, ArrayList<TermGroup>> {
	
	private LoadTermCompleteListener listener;

	public TermListLoadTask(FragmentActivity activity, LoadTermCompleteListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(ArrayList<TermGroup> result) {
		super.onPostExecute(result);
		
		// A supplied listener takes priority. Without one, the activity is cast to
		// ApplicationInfoActivity, so a task built with a null listener has to be started from
		// that activity.
		if (listener != null) {
			listener.onLoadTermComplete(result);
		} else {
		ApplicationInfoActivity activity = (ApplicationInfoActivity)getActivity();
		if(activity != null) {
				activity.onLoadTermComplete(result);
		}
		}
	}

	@Override
	protected ArrayList<TermGroup> doInBackground(Void... params) {
		try {
			return TermManager.AppInfoloadTermList(getActivity());
		}catch (Exception e) {e.printStackTrace();}
		return null;
	}
	
	public interface LoadTermCompleteListener {
		public void onLoadTermComplete(ArrayList<TermGroup> result);
	}

}
