/*
 * Runs one share-count request off the main thread and passes the returned CEventShare to a
 * callback. doInBackground sends the stored share, type and service through SendShareSnsInfo.
 * onPostExecute gives the result to the listener passed in or, when that is null, to the activity.
 */
package com.zalvivo.renewal.timeline.sonography;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventShareDao;
import com.zalvivo.renewal.data.json.post.CEventShare;

class ShareCountTask extends BaseAsyncTask<Void, Void, CEventShare> {
	private final CEventShareDao mShareDao;
	private final CEventShare cShare;
	private final String Type;
	private final String Service;
	private final ShareCountTaskListener listener;

	public ShareCountTask(BaseActivity activity, CEventShare cShare, String Type, String Service, ShareCountTaskListener listener) {
		super(activity);
		mShareDao = new CEventShareDao(activity);
		this.cShare = cShare;
		this.Type = Type;
		this.Service = Service;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(CEventShare result) {
		super.onPostExecute(result);

		if (listener != null) {
			listener.shareSnsCountUpComplete(result);
		} else {
			// With no listener given, the activity must implement ShareCountTaskListener or this
			// cast throws ClassCastException.
			ShareCountTaskListener act = (ShareCountTaskListener) getActivity();
			if (act != null) {
				act.shareSnsCountUpComplete(result);
			}
		}

	}

	@Override
	protected CEventShare doInBackground(Void... params) {
		return mShareDao.SendShareSnsInfo(cShare, Type, Service);
	}

	/**
	 * Callback interface definition
	 */
	public interface ShareCountTaskListener {

		/**
		 * 서버에 shareLogCount 가져오거나 올릴때 
		 */
		public void shareSnsCountUpComplete(CEventShare mShare);


	}

}
