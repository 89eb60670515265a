/*
 * Fetches the insurance main info through CInsuranceEventDao on the background thread and passes
 * the result to an optional listener on completion. The listener can be given in the constructor
 * or later through setListener, which must be done before the task finishes for the result to be
 * delivered.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CInsuranceEventDao;
import com.zalvivo.renewal.data.json.post.CInsuranceMainResult;

public class CInsuranceMainTask extends BaseAsyncTask<Void, Void, CInsuranceMainResult> {
	public interface CInsuranceMainTaskListener {
		void onCompleteLoadInsuranceMainInfo(CInsuranceMainResult cInsuranceMainResult);
	}

	private Context mContext;
	private CInsuranceMainTaskListener listener;

	public CInsuranceMainTask(FragmentActivity context) {
		this(context, null);
	}

	public CInsuranceMainTask(FragmentActivity context, CInsuranceMainTaskListener listener) {
		super(context);
		this.mContext = context;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(CInsuranceMainResult result) {
		super.onPostExecute(result);

		// With no listener the result is dropped.
		if(listener != null) {
			listener.onCompleteLoadInsuranceMainInfo(result);
		}
	}

	public void setListener(CInsuranceMainTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected CInsuranceMainResult doInBackground(Void... params) {
		CInsuranceEventDao dao = new CInsuranceEventDao(mContext);

		return dao.getMainInfo();
	}
}
