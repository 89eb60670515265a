/*
 * Deletes a single event or rental reply in the background and reports success as a boolean on the
 * UI thread. Success means the returned CBeforeReplyList has no error message. The result goes to
 * the required listener, or to the NewCEventDetailActivity that started the task if the listener
 * is null.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.annotation.NonNull;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

class EventReplyDeleteTask extends BaseAsyncTask<Void, Void, Boolean> {

    private final CReplyDao mCReplyDao;
    private final String replyId;
    private final String type;
    private final EventRepplyDeleteTaskListener listener;

    public EventReplyDeleteTask(@NonNull NewCEventDetailActivity activity, @NonNull String replyId, @NonNull String type, @NonNull EventRepplyDeleteTaskListener listener) {
        super(activity);
        mCReplyDao = new CReplyDao(activity);
        this.replyId = replyId;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.processReplyDeleteResult(result);
        } else {
            NewCEventDetailActivity activity = (NewCEventDetailActivity) getActivity();
            if (activity != null) {
                activity.processReplyDeleteResult(result);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // For "rental" only the reply id is sent; for any other type, the type string is passed to
        // deleteCEventReply as well.
        CBeforeReplyList result = "rental".equals(type)
                ? mCReplyDao.deleteRentalRepply(replyId) :
                mCReplyDao.deleteCEventReply(replyId, type);
        // Success is decided only by errMsg: both null and "" count as success, and any non-empty
        // message counts as failure.
        if (result.errMsg == null || result.errMsg.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public interface EventRepplyDeleteTaskListener {
        void processReplyDeleteResult(boolean result);
    }
}
