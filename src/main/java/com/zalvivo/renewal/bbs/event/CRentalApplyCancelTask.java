/*
 * Cancels the rental application identified by rentalId on the background thread and passes the
 * returned CRental to the listener when the task completes. Any exception from the DAO is printed
 * and produces a null result. Neither constructor sets a listener, so setListener must be called
 * before completion for the result to be seen.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.post.CRental;

public class CRentalApplyCancelTask extends BaseAsyncTask<Void, Void, CRental> {
	public static final String TAG = "CRentalApplyTask";
	private Context mContext;
	private String rentalId;

	private RentalApplyCancelTaskListener listener;

	public CRentalApplyCancelTask(BaseActivity context, String rentalId) {
		super(context);
		this.mContext = context;
		this.rentalId = rentalId;
	}

	public CRentalApplyCancelTask(BaseDialogActivity context, String rentalId) {
		super(context);
		this.mContext = context;
		this.rentalId = rentalId;

	}

	public void setListener(RentalApplyCancelTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(CRental result) {
		super.onPostExecute(result);
		// With no listener the result, including a null from a failed cancel, is dropped.
		if(listener != null){
			listener.onCompleteRentalApplyCancel(result);
		}
	}

	@Override
	protected CRental doInBackground(Void... params) {
		CRental ret = null;

		// A failure in creating the DAO or in the cancel call itself leaves ret null.
		try {
			CRentalDao dao = new CRentalDao(mContext);

			ret = dao.doRentalApplyCancel(rentalId);

		} catch(Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public interface RentalApplyCancelTaskListener {
		void onCompleteRentalApplyCancel(CRental result);
	}
}
