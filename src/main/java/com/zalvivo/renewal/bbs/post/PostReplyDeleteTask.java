/*
 * Deletes one reply through CReplyDao on a background thread using the post id, reply id and type
 * from the constructor. The returned CBeforeReplyList goes to the explicit listener if one was
 * given. Otherwise it goes to the host PostDetailActivity, but only if that activity implements
 * PostRepplyDeleteTaskListener.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

public class PostReplyDeleteTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {
    private CReplyDao mPostReplyDao;

    private String postId;
    private String replyId;
    private String type;

    /**
     * Null when the four-argument constructor is used, which makes onPostExecute fall back to the
     * host activity.
     */
    private PostRepplyDeleteTaskListener listener;

    public PostReplyDeleteTask(PostDetailActivity context, String postId, String replyId, String type) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.postId = postId;
        this.replyId = replyId;
        this.type = type;
        this.listener = null;
    }

    public PostReplyDeleteTask(PostDetailActivity context, String postId, String replyId, String type, PostRepplyDeleteTaskListener listener) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.postId = postId;
        this.replyId = replyId;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList result) {
        super.onPostExecute(result);
        if(listener != null){
            listener.processReplyDeleteResult(result);
        }else {
            // If getActivity() returns null, the cast succeeds but instanceof is false, so no one
            // is notified.
            PostDetailActivity activity = (PostDetailActivity) getActivity();
            if(activity instanceof PostRepplyDeleteTaskListener){
                ((PostRepplyDeleteTaskListener)activity).processReplyDeleteResult(result);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        // The DAO's result is passed on unchanged, including null, so listeners must handle a null
        // list.
        return this.mPostReplyDao.deletePostRepply(postId, replyId, type);
    }

    public interface PostRepplyDeleteTaskListener{
        void processReplyDeleteResult(CBeforeReplyList result);
    }
}
