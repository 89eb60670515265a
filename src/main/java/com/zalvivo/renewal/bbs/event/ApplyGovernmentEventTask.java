/*
 * Submits or modifies an event application on a background thread. It picks the CEventDao call
 * from the event's type and, for "custom" events, from the pressed button's CEventBtnInfo. The two
 * constructors fill different fields. The first sets userId for the calls that take the whole
 * event. The second sets the applicant form fields for the calls that take the event id. The
 * result, or null on any exception, goes to the listener or else to the activity.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;

class ApplyGovernmentEventTask extends BaseAsyncTask<Void, Void, CEvent> {
    private final CEventDao mCEventDao;

    private final ApplyGovernmentEventTaskListener listener;
    private final CEvent selectCEvent;

    private String ApplyName;
    private String ApplyCallNum;
    private String EmailAddr;
    private String BlogUrl;
    private String applyYN;

    private String userId;
    private final String selectBtnType;
    private final CEventBtnInfo selectEventBtnInfo;

    /**
     * For "default", "repeat" and unrecognized types, which post the whole event with userId. The
     * form fields stay null here, so such a task sent down a form branch would post nulls.
     */
    public ApplyGovernmentEventTask(BaseActivity activity, CEvent selectCEvent,
                                    String userId, String btnType, CEventBtnInfo selectEventBtnInfo,
                                    ApplyGovernmentEventTaskListener listener) {
        super(activity);
        this.mCEventDao = new CEventDao(activity);
        this.selectCEvent = selectCEvent;
        this.userId = userId;
        this.selectBtnType = btnType;
        this.selectEventBtnInfo = selectEventBtnInfo;
        this.listener = listener;
    }

    /**
     * Leaves userId null; meant for "name_hp_terms", "blog" and "custom" events, whose calls send
     * the form fields and the event id.
     */
    public ApplyGovernmentEventTask(BaseActivity activity, CEvent selectCEvent,
                                    String applyName, String applyCallNum, String emailAddr,
                                    String blogUrl, String applyYN,
                                    String btnType, CEventBtnInfo selectEventBtnInfo,
                                    ApplyGovernmentEventTaskListener listener) {
        super(activity);
        this.mCEventDao = new CEventDao(activity);
        this.selectCEvent = selectCEvent;
        this.ApplyName = applyName;
        this.ApplyCallNum = applyCallNum;
        this.EmailAddr = emailAddr;
        this.BlogUrl = blogUrl;
        this.applyYN = applyYN;

        this.selectBtnType = btnType;
        this.selectEventBtnInfo = selectEventBtnInfo;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CEvent cEvent) {
        super.onPostExecute(cEvent);
        // With no listener, the activity is cast unconditionally, so a host that does not
        // implement ApplyGovernmentEventTaskListener throws ClassCastException.
        if (listener != null) {
            listener.onCompleteApplyEvent(cEvent);
        } else {
            ((ApplyGovernmentEventTaskListener) getActivity()).onCompleteApplyEvent(cEvent);
        }
    }

    @Override
    protected CEvent doInBackground(Void... params) {
        CEvent cEvent = null;
        try {
            // Type checks are case-sensitive except for "custom". For example, "Custom" takes the
            // custom branch, while "Default" misses the first check and falls to the final else,
            // which makes the same whole-event call.
            if ("default".equals(selectCEvent.type) || "repeat".equals(selectCEvent.type)) {
                cEvent = mCEventDao.postApplyEvent(selectCEvent, userId, selectBtnType);
            } else if ("name_hp_terms".equals(selectCEvent.type) || "blog".equals(selectCEvent.type)) {
                // is_apply_event equal to "Y" in any case means an application already exists, so
                // it is modified rather than created. A null is_apply_event throws, and the task
                // yields null.
                if (selectCEvent.is_apply_event.equalsIgnoreCase("Y")) {
                    cEvent = mCEventDao.postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                            BlogUrl, applyYN, null, null, selectBtnType, null, null);
                } else {
                    cEvent = mCEventDao.postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                            BlogUrl, applyYN, null, null, selectBtnType, null, null);
                }
            } else if ("custom".equalsIgnoreCase(selectCEvent.type)) {
                // Custom events decide per button, so selectEventBtnInfo must be non-null here.
                // Only an exact "Y" in isResult switches to modifying the existing application.
                if ("name_hp_terms".equals(selectEventBtnInfo.eventType)
                        || "blog".equals(selectEventBtnInfo.eventType)) {
                    if ("Y".equals(selectEventBtnInfo.isResult)) {
                        cEvent = mCEventDao.postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                                BlogUrl, applyYN, null, null, selectBtnType, null, null);
                    } else {
                        cEvent = mCEventDao.postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                                BlogUrl, applyYN, null, null, selectBtnType, null, null);
                    }
                } else if ("default".equals(selectEventBtnInfo.eventType) || "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)) {
                    cEvent = mCEventDao.postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                            BlogUrl, applyYN, null, null, selectBtnType, null, null);
                } else {
                    cEvent = mCEventDao.postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr,
                            BlogUrl, applyYN, null, null, selectBtnType, null, null);
                }
            } else {
                cEvent = mCEventDao.postApplyEvent(selectCEvent, userId, selectBtnType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cEvent = null;
        }

        return cEvent;
    }

    public interface ApplyGovernmentEventTaskListener {
        void onCompleteApplyEvent(CEvent cEvent);
    }
}
