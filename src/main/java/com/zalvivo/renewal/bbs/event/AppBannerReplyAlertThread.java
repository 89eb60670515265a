/*
 * Reports a banner reply on a plain Thread, with the reason passed as a string at construction
 * instead of as an execute argument. run() calls CReplyDao synchronously and hands the result to
 * the listener. That callback runs on this worker thread, not the main thread, so any UI work must
 * be posted back by the listener. With a null listener the result is discarded.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

import java.lang.ref.WeakReference;

/**
 * 배너 댓글 신고를 처리하는 Thread
 *
 */
public class AppBannerReplyAlertThread extends Thread {
	private final WeakReference<FragmentActivity> referenceActivity;

	private AppBannerReplyAlertThreadListener listener;
	private CReplyDao mEventShoppingReplyDao;
	private String mReplyId = "";
	private String mReasonType = "";

	public AppBannerReplyAlertThread(BaseActivity activity, String replyId, String msgContent,
	                                 AppBannerReplyAlertThreadListener listener) {

		this.referenceActivity = new WeakReference<FragmentActivity>(activity);

		this.mEventShoppingReplyDao = new CReplyDao(activity);
		this.mReplyId = replyId;
		this.mReasonType = msgContent;
		this.listener = listener;
	}

	@Override
	public void run() {
		CBeforeReplyList cReply = mEventShoppingReplyDao
				.ReportAppBannerRepply(mReplyId, mReasonType);

		// Called on the worker thread; the listener must not touch views directly.
		if (listener != null) {
			listener.processReplyReport(cReply);
		}
	}

	public interface AppBannerReplyAlertThreadListener {
		void processReplyReport(CBeforeReplyList reply);
	}
}
