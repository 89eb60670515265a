/*
 * Deletes a banner reply by id on a background thread and passes the DAO's returned reply list on
 * for a refresh. The result goes to the listener if one was given. Otherwise it goes to the owning
 * NewCEventDetailActivity, but only when that activity implements
 * AppBannerReplyDeleteTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

public class AppBannerReplyDelTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {
    private final CReplyDao mEventShoppingReplyDao;
    private AppBannerReplyDeleteTaskListener listener;
    private String mReplyId = "";

    /**
     * Passes a null listener, so the result is routed to the activity in onPostExecute.
     */
    public AppBannerReplyDelTask(NewCEventDetailActivity activity, String replyId) {
        this(activity, replyId, null);
    }

    public AppBannerReplyDelTask(NewCEventDetailActivity activity, String replyId, AppBannerReplyDeleteTaskListener listener) {
        super(activity);
        this.mEventShoppingReplyDao = new CReplyDao(activity);
        this.mReplyId = replyId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList reflash) {
        super.onPostExecute(reflash);
        if (listener != null) {
            listener.processReplyReflash(reflash);
        } else {
            // The cast relies on the constructors accepting only NewCEventDetailActivity. A null
            // activity passes the cast, but fails the instanceof check, so nothing is called.
            NewCEventDetailActivity activity = (NewCEventDetailActivity) getActivity();
            if (activity instanceof AppBannerReplyDeleteTaskListener) {
                activity.processReplyReflash(reflash);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        // Takes no execute arguments; the only input is the reply id fixed at construction.
        return mEventShoppingReplyDao.deleteAppBannerRepply(mReplyId);
    }

    public interface AppBannerReplyDeleteTaskListener {
        void processReplyReflash(CBeforeReplyList reply);
    }
}
