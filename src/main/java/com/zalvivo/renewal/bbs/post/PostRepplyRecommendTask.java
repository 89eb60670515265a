/*
 * Sends a reply recommendation through the reply DAO in doInBackground and hands back the returned
 * CBeforeReplyList with the reply's isRecommend flag in onPostExecute. The result goes to an
 * explicit listener when one was given. Otherwise it goes to the hosting PostDetailActivity, but
 * only if that activity implements the listener interface.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CReply;

public class PostRepplyRecommendTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {
    private CReplyDao mPostReplyDao;
    private CReply mCReply;
    private String postId;
    private PostRepplyRecommendTaskListener listener;

    /**
     * Leaves listener null, so onPostExecute falls back to notifying the activity.
     */
    public PostRepplyRecommendTask(PostDetailActivity activity, CReply mCReply, String postId) {
        super(activity);
        mPostReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.postId = postId;
        listener = null;
    }

    public PostRepplyRecommendTask(PostDetailActivity activity, CReply mCReply, String postId,PostRepplyRecommendTaskListener listener) {
        super(activity);
        mPostReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.postId = postId;
        this.listener=listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList mCBeforeReplyList) {
        super.onPostExecute(mCBeforeReplyList);

        // An explicit listener takes precedence; isRecommend is read from mCReply when the task
        // finishes, not when it was created.
        if (listener != null) {
            listener.replyRecommendComplit(mCBeforeReplyList, mCReply.isRecommend);
        } else {
            PostDetailActivity activity = (PostDetailActivity) getActivity();
            // A null activity fails instanceof, so the result is dropped when there is no listener
            // and no activity.
            if (activity instanceof PostRepplyRecommendTaskListener) {
                activity.replyRecommendComplit(mCBeforeReplyList, mCReply.isRecommend);
            }
        }


    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        // The DAO result is passed through unchanged to onPostExecute.
        return mPostReplyDao.RecommendCEventShoppingRepply(mCReply, postId);
    }

    public interface PostRepplyRecommendTaskListener {
        void replyRecommendComplit(CBeforeReplyList mCBeforeReplyList, boolean isRecommend);

    }
}
