/*
 * Loads replies for a CEvent through CReplyDao.getCEventReply on a background thread, using the
 * start value and type fixed at construction. The resulting CBeforeReplyList goes to the listener
 * if one was given. Otherwise it goes to the host PostDetailActivity, but only if that activity
 * implements PostRepplyTaskListener.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;

public class PostReplyTask extends BaseAsyncTask<CBeforeReplyList, Void, CBeforeReplyList> {
    private CReplyDao mPostReplyDao;

    private CEvent mEvent;
    /**
     * The "" defaults never survive construction, because both constructors overwrite these fields
     * with their arguments, null included.
     */
    private String pStart = "";
    private String Type = "";

    private PostRepplyTaskListener listener;

    public PostReplyTask(PostDetailActivity context, CEvent event, String pstart, String type) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.mEvent = event;
        this.pStart = pstart;
        this.Type = type;
        this.listener = null;
    }

    public PostReplyTask(PostDetailActivity context, CEvent event, String pstart, String type, PostRepplyTaskListener listener) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.mEvent = event;
        this.pStart = pstart;
        this.Type = type;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList reply) {
        super.onPostExecute(reply);

        if(listener != null){
            listener.processReplyResult(reply);
        }else {
            // With a null activity, instanceof is false and the result is dropped.
            PostDetailActivity activity = (PostDetailActivity) getActivity();
            if (activity instanceof PostRepplyTaskListener) {
                ((PostRepplyTaskListener) activity).processReplyResult(reply);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(CBeforeReplyList... params) {
        // The varargs passed to execute are ignored; every input comes from the constructor.
        return mPostReplyDao.getCEventReply(mEvent, pStart, Type);
    }

    public interface PostRepplyTaskListener{
        void processReplyResult(CBeforeReplyList result);
    }
}
