/*
 * Reports one reply through CReplyDao.ReportRepply on a background thread. It sends the reply id
 * and post id from the constructor plus the first Integer given to execute. The returned
 * CBeforeReplyList goes to the listener if one was given. Otherwise it goes to the host
 * PostDetailActivity, but only if that activity implements PostReplyAlertTaskListener.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

public class PostRepplyAlertTask extends BaseAsyncTask<Integer, Void, CBeforeReplyList> {
    private CReplyDao mPostReplyDao;
    private String replyId;
    private String postId;

    private PostReplyAlertTaskListener listener;

    /**
     * Takes the reply id before the post id, which is the same order ReportRepply receives them
     * in.
     */
    public PostRepplyAlertTask(PostDetailActivity context, String replyId, String postId) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.replyId = replyId;
        this.postId = postId;
        this.listener = null;
    }

    public PostRepplyAlertTask(PostDetailActivity context, String replyId, String postId, PostReplyAlertTaskListener listener) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.replyId = replyId;
        this.postId = postId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList result) {
        super.onPostExecute(result);

        if(listener != null){
            listener.processPostReplyAlertResult(result);
        }else {
            // With a null activity, instanceof is false and the result is dropped.
            PostDetailActivity activity = (PostDetailActivity) getActivity();
            if(activity instanceof PostReplyAlertTaskListener){
                ((PostReplyAlertTaskListener)activity).processPostReplyAlertResult(result);
            }
        }

    }

    @Override
    protected CBeforeReplyList doInBackground(Integer... params) {
        // execute must be given at least one Integer, otherwise indexing params[0] throws.
        return mPostReplyDao.ReportRepply(replyId, postId, params[0]);
    }

    /**
     * Receives the DAO's list unchanged, which may be null.
     */
    public interface PostReplyAlertTaskListener{
        void processPostReplyAlertResult(CBeforeReplyList result);

    }


}
