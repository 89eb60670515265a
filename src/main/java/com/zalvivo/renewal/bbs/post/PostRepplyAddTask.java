/*
 * Writes a reply to a CEvent through CReplyDao.writeCEventReply on a background thread. The reply
 * has a type, text, an optional image and a lock flag, all fixed at construction. The returned
 * CBeforeReplyList goes to the listener if one was given. Otherwise it goes to the host
 * PostDetailActivity, but only if that activity implements PostRepplyAddTaskListener. The three
 * constructors differ only in whether they take an image and a listener.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;

public class PostRepplyAddTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {
    private CReplyDao mPostReplyDao;

    private CEvent event;
    private String Type = "";
    private String Text = "";
    /**
     * Passed unchanged as the last argument of writeCEventReply.
     */
    private boolean isLockFlag;
    /**
     * Stays null with the constructor that takes no image, and that null is handed to
     * writeCEventReply as-is.
     */
    private Image img = null;

    private PostRepplyAddTaskListener listener;

    public PostRepplyAddTask(PostDetailActivity context, CEvent event, String type, String text, Image img, boolean isLockFlag) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.event = event;
        this.Type = type;
        this.Text = text;
        this.img = img;
        this.isLockFlag = isLockFlag;
        this.listener = null;
    }

    public PostRepplyAddTask(PostDetailActivity context, CEvent event, String type, String text, Image img, boolean isLockFlag, PostRepplyAddTaskListener listener) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.event = event;
        this.Type = type;
        this.Text = text;
        this.img = img;
        this.isLockFlag = isLockFlag;
        this.listener = listener;
    }

    /**
     * No image and no listener: img keeps its null default, and results use the activity fallback
     * in onPostExecute.
     */
    public PostRepplyAddTask(PostDetailActivity context, CEvent event, String type, String text, boolean isLockFlag) {
        super(context);
        this.mPostReplyDao = new CReplyDao(context);
        this.event = event;
        this.Type = type;
        this.Text = text;
        this.isLockFlag = isLockFlag;
        this.listener = null;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList result) {
        super.onPostExecute(result);

        if(listener != null){
            listener.processReplyReflash(result);
        }else {
            // If getActivity() returns null, instanceof is false and the result is discarded.
            PostDetailActivity activity = (PostDetailActivity) getActivity();
            if(activity instanceof PostRepplyAddTaskListener){
                ((PostRepplyAddTaskListener)activity).processReplyReflash(result);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        // The result is forwarded unchanged, so listeners may receive null.
        return mPostReplyDao.writeCEventReply(event, Type, Text, img, isLockFlag);
    }

    public interface PostRepplyAddTaskListener{
        void processReplyReflash(CBeforeReplyList result);
    }
}
