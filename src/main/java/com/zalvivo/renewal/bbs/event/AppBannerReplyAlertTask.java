/*
 * Reports a banner reply on a background thread, sending the reply id and a reason code through
 * CReplyDao. The first execute argument is the reason code, passed on as a string. The result goes
 * to the listener given at construction. If there is none, it goes to the hosting activity when
 * that activity implements AppBannerAlertTaskListener, and is otherwise dropped.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

public class AppBannerReplyAlertTask extends BaseAsyncTask<Integer, Void, CBeforeReplyList> {
	private final CReplyDao mEventShoppingReplyDao;
	private final String mReplyId;
	private final AppBannerAlertTaskListener listener;

	public AppBannerReplyAlertTask(BaseActivity activity, String replyId, AppBannerAlertTaskListener listener) {
		super(activity);
		mEventShoppingReplyDao = new CReplyDao(activity);
		this.mReplyId = replyId;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(CBeforeReplyList reflash) {
		super.onPostExecute(reflash);

		// An explicit listener takes priority, so the activity is not called even if it also
		// implements the interface.
		if (listener != null) {
			listener.processReplyReport(reflash);
		} else {
			if (getActivity() instanceof AppBannerAlertTaskListener) {
				((AppBannerAlertTaskListener) getActivity()).processReplyReport(reflash);
			}
		}
	}

	@Override
	protected CBeforeReplyList doInBackground(Integer... params) {
		// A reason code must be passed to execute; calling execute() with no arguments makes
		// params[0] throw. For example, execute(3) sends "3".
		return mEventShoppingReplyDao.ReportAppBannerRepply(mReplyId, String.valueOf(params[0]));
	}

	public interface AppBannerAlertTaskListener {
		void processReplyReport(CBeforeReplyList reply);
	}
}
