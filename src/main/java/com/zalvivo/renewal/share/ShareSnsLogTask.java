package com.zalvivo.renewal.share;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventShareDao;
import com.zalvivo.renewal.data.json.post.CEventShare;

/**
 * Reports one finished SNS share (the shared object's id, its type such as "sono" and the channel
 * number) to the server through CEventShareDao, and hands the server's answer to the listener.
 */
public class ShareSnsLogTask extends BaseAsyncTask<Void, Void, CEventShare> {
	private final CEventShareDao mShareDao;
	private final CEventShare mShare;
	private final String mShareType;
	private final String mShareService;
	private OnShareSnsLogTaskListener mListener;

	public ShareSnsLogTask(BaseActivity activity, CEventShare share, String shareType, String shareService) {
		super(activity);
		mShareDao = new CEventShareDao(activity);
		mShare = share;
		mShareType = shareType;
		mShareService = shareService;
	}

	public void setOnShareSnsLogTaskListener(OnShareSnsLogTaskListener listener) {
		mListener = listener;
	}

	@Override
	protected CEventShare doInBackground(Void... params) {
		return mShareDao.SendShareSnsInfo(mShare, mShareType, mShareService);
	}

	@Override
	protected void onPostExecute(CEventShare result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onComplete(result);
		}
	}

	public interface OnShareSnsLogTaskListener {
		void onComplete(CEventShare result);
	}
}
