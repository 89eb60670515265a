/*
 * Deletes one Code through CodeDao on a background thread for ChildCodeListActivity. Any exception
 * is logged and counts as failure. On failure the activity shows the stored server message as a
 * toast if there is one, and a generic failure text otherwise; success shows nothing here.
 */
package com.zalvivo.renewal.child;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.util.log.Log;

class DeleteCodeTask extends BaseAsyncTask<Code, Void, Boolean> {

	private final CodeDao mCodeDao;

	public DeleteCodeTask(ChildCodeListActivity codeListActivity) {
		super(codeListActivity);
		mCodeDao = new CodeDao(codeListActivity);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);


		if (!success) {
			if (SaybebeApplication.errorMsg != null && !SaybebeApplication.errorMsg.isEmpty()) {
				((ChildCodeListActivity)getActivity()).showToastMessage(SaybebeApplication.errorMsg);
			} else {
				((ChildCodeListActivity)getActivity()).showToastMessage(R.string.failed);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Code... params) {
		try {

			// Only the first Code passed to execute is deleted.
			return mCodeDao.delete(params[0]);

		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
		return false;
	}

}
