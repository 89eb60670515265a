/*
 * Toggles the recommend state of a banner reply through CReplyDao on a background thread. When the
 * result has no errMsg, a toast is shown first. The toast says "released" if mCReply.isRecommend
 * is true when onPostExecute runs, and "registered" otherwise. The result is then passed to the
 * listener, or, without one, to the activity if it implements the listener interface. The two
 * branches repeat the same toast logic, so a change to one must be copied to the other.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CReply;

public class AppBannerReplyRecommendTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {
    private final CReplyDao mEventShoppingReplyDao;
    private final AppBannerRepplyRecommendTaskListener listener;
    private CReply mCReply;
    private String mReplyId = "";
    private boolean mIsRecommend = false;
    private BaseActivity activity;

    public AppBannerReplyRecommendTask(BaseActivity activity, CReply reply) {
        this(activity, reply, null);
    }

    public AppBannerReplyRecommendTask(BaseActivity activity, CReply reply, AppBannerRepplyRecommendTaskListener listener) {
        super(activity);
        this.activity = activity;
        this.mEventShoppingReplyDao = new CReplyDao(activity);
        this.mCReply = reply;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList reflash) {
        super.onPostExecute(reflash);
        if (listener != null) {
            // A null errMsg is the success signal; the DAO result is read without a null check, so
            // it must always return an object.
            if (activity != null && reflash.errMsg == null) {
                if (this.mCReply.isRecommend) {
                    activity.showToastMessage(activity.getResources().getString(R.string.released));
                } else {
                    activity.showToastMessage(activity.getResources().getString(R.string.registered));
                }
            }
            // The callback runs even when errMsg is set, so the listener receives failures too and
            // must check errMsg itself.
            listener.processReplyReflash(reflash);
        } else {
            // Without a listener, an activity that does not implement the interface gets neither
            // the toast nor the callback.
            if (activity != null && activity instanceof AppBannerRepplyRecommendTaskListener) {
                if (reflash.errMsg == null) {
                    if (this.mCReply.isRecommend) {
                        activity.showToastMessage(activity.getResources().getString(R.string.released));
                    } else {
                        activity.showToastMessage(activity.getResources().getString(R.string.registered));
                    }
                }
                ((AppBannerRepplyRecommendTaskListener) activity).processReplyReflash(reflash);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        return mEventShoppingReplyDao.RecommendSetAppBannerRepply(mCReply);
    }

    public interface AppBannerRepplyRecommendTaskListener {
        void processReplyReflash(CBeforeReplyList reply);
    }
}
