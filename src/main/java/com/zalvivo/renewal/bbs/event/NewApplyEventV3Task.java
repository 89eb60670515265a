/*
 * Background task that submits a variable-form event application through
 * CEventDao.postApplyVariableEvent, using the flag, event id, question ids, answer, agreement and
 * selected button given to its constructor, and then hands the returned CEvent to a listener. With
 * no listener, onPostExecute casts the hosting activity to this class's own nested
 * ApplyEventTaskListener, so that activity must implement this interface and not the one in
 * NewApplyEventTask.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;

public class NewApplyEventV3Task extends BaseAsyncTask<Void, Void, CEvent> {

    private Context mContext;
    private String applyFlag;
    private String eventId;
    private String qIds;
    private String answer;
    private String agree;
    private String selBtn;

    private ApplyEventTaskListener listener;

    /**
     * Sets listener to null, so this constructor is only usable from an activity that implements
     * ApplyEventTaskListener.
     */
    public NewApplyEventV3Task(FragmentActivity context, String applyFlag, String eventId,
        String qIds, String answer, String agree, String selBtn) {
        super(context);
        this.mContext = context;
        this.applyFlag = applyFlag;
        this.eventId = eventId;
        this.qIds = qIds;
        this.answer = answer;
        this.agree = agree;
        this.selBtn = selBtn;
        this.listener = null;
    }

    public NewApplyEventV3Task(FragmentActivity context, String applyFlag, String eventId,
        String qIds, String answer, String agree, String selBtn, ApplyEventTaskListener listener) {
        super(context);
        this.mContext = context;
        this.applyFlag = applyFlag;
        this.eventId = eventId;
        this.qIds = qIds;
        this.answer = answer;
        this.agree = agree;
        this.selBtn = selBtn;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CEvent cEvent) {
        super.onPostExecute(cEvent);
        if (listener != null) {
            this.listener.onCompleteApplyEvent(cEvent);
        } else {
            ((ApplyEventTaskListener) getActivity()).onCompleteApplyEvent(cEvent);
        }
    }

    @Override
    protected CEvent doInBackground(Void... params) {
        // Runs off the main thread, and the DAO's return value goes to onPostExecute unchanged.
        return new CEventDao(mContext).postApplyVariableEvent(applyFlag, eventId, qIds, answer,
            agree, selBtn);
    }

    public interface ApplyEventTaskListener {

        void onCompleteApplyEvent(CEvent result);
    }
}
