/*
 * Sends one share request off the UI thread by inserting it through RequestShareDao. It then shows
 * a success or failure alert on the owning activity, depending on the insert's result.
 */
package com.zalvivo.renewal.sonography;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.RequestShareDao;
import com.zalvivo.renewal.data.json.setting.RequestShare;

class RequestShareTask extends BaseAsyncTask<RequestShare, Void, Boolean> {

	private final RequestShareDao mRequestShareDao;

	public RequestShareTask(BaseActivity activity) {
		super(activity);
		mRequestShareDao = new RequestShareDao(activity);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		if (success) {
			((BaseActivity)getActivity()).showAlertDialog(R.string.request_success);
		} else {
			((BaseActivity)getActivity()).showAlertDialog(R.string.request_failed);
		}
	}

	@Override
	protected Boolean doInBackground(RequestShare... params) {
		try {
			return mRequestShareDao.insert(params[0]) != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
