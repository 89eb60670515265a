/*
 * Toggles a recommendation on an event or rental reply in the background and returns the server's
 * CBeforeReplyList to a listener on the UI thread. On success it first shows a toast. The toast
 * uses the released text when mCReply.isRecommend is true and the registered text otherwise.
 * Results go to the explicit listener if one was given, or else to the activity when it implements
 * EventRepplyRecommendTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CReply;

public class EventRepplyRecommendTask extends BaseAsyncTask<Void, Void, CBeforeReplyList> {

    private CReplyDao mCReplyDao;
    private CReply mCReply;
    /**
     * Kept as a BaseActivity, separate from getActivity, so that onPostExecute can call
     * showToastMessage and getResources directly.
     */
    private BaseActivity activity;
    private EventRepplyRecommendTaskListener listener;
    /**
     * Null in the constructors without a type, which selects the non-rental recommend call.
     */
    private String type;

    public EventRepplyRecommendTask(BaseActivity activity, CReply mCReply) {
        super(activity);
        this.activity = activity;
        this.mCReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.listener = null;
    }

    public EventRepplyRecommendTask(BaseActivity activity, CReply mCReply, String type) {
        super(activity);
        this.activity = activity;
        this.mCReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.type = type;
        this.listener = null;
    }

    public EventRepplyRecommendTask(BaseActivity activity, CReply mCReply, EventRepplyRecommendTaskListener listener) {
        super(activity);
        this.activity = activity;
        mCReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.listener = listener;
    }

    public EventRepplyRecommendTask(BaseActivity activity, CReply mCReply, String type, EventRepplyRecommendTaskListener listener) {
        super(activity);
        this.activity = activity;
        mCReplyDao = new CReplyDao(activity);
        this.mCReply = mCReply;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList result) {
        super.onPostExecute(result);
        if (listener != null) {
            // A toast is shown only when errMsg is null or empty, but the listener below is called
            // in every case, so it must check errMsg itself.
            if (result.errMsg == null || "".equals(result.errMsg)) {

            // isRecommend is read after the DAO call has returned, so the message reflects
            // whatever value the reply object holds at that point.
            if(mCReply.isRecommend) {
                    activity.showToastMessage(activity.getResources().getString(R.string.released));
                }
                else {
                    activity.showToastMessage(activity.getResources().getString(R.string.registered));
                }
            }
            listener.processReplyReflash(result);
        } else if (activity instanceof EventRepplyRecommendTaskListener) {
            if (result.errMsg == null || "".equals(result.errMsg)) {

            if(mCReply.isRecommend) {
                    activity.showToastMessage(activity.getResources().getString(R.string.released));
                }
                else {
                    activity.showToastMessage(activity.getResources().getString(R.string.registered));
                }
            }
            ((EventRepplyRecommendTaskListener) activity).processReplyReflash(result);
        }

    }

    @Override
    protected CBeforeReplyList doInBackground(Void... params) {
        // Every non-"rental" type, including null, is sent to the event-reply recommend endpoint.
        return "rental".equals(type) ?
                mCReplyDao.RecommendRentalRepply(mCReply) :
                mCReplyDao.RecommendCEventReply(mCReply) ;
    }

    public interface EventRepplyRecommendTaskListener {
        void processReplyReflash(CBeforeReplyList result);
    }

}
