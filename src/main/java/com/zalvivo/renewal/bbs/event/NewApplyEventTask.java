/*
 * Background task that submits an event application, or modifies an existing one, through
 * CInsuranceEventDao when isInsurance is set and CEventDao otherwise, and then reports the
 * returned CEvent. The short constructor fills only userId-based fields and the long one fills the
 * applicant form fields. doInBackground picks the DAO call from the event's type and, for "custom"
 * events, from the selected button's eventType, isResult and repeatYn. onPostExecute aligns the
 * insurance apply flag, then delivers the result to the listener, or else to the activity's first
 * fragment, or else to the activity itself.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.dao.CInsuranceEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;

public class NewApplyEventTask extends BaseAsyncTask<Void, Void, CEvent> {

    public final static String TAG = "NewApplyEventTask";

    /**
     * Used only by the three-argument DAO calls (types "default", "repeat" and unrecognised
     * types); the long constructor leaves it null.
     */
    private String userId;
    private String ApplyName;
    private String ApplyCallNum;
    private String EmailAddr;
    private String BlogUrl;
    private String applyYN;
    private String isBorn;
    private String weekOrMonth;
    private String location;
    /**
     * Passed to every DAO call, whichever branch is taken.
     */
    private String selectBtnType;

    /**
     * Forwarded only for non-custom form types and for the first group of custom button types;
     * every other custom branch sends the literal "false" instead.
     */
    private String twins;

    private ApplyEventTaskListener listener;

    private CEvent selectCEvent;
    private CEventBtnInfo selectEventBtnInfo;
    private boolean isInsurance;

    /**
     * Leaves the applicant form fields null, which suits events whose branch sends only the event,
     * userId and selectBtnType; with a "custom" type, the branch also reads selectEventBtnInfo.
     */
    public NewApplyEventTask(
        BaseActivity context,
        CEvent selectCEvent,
        String userId,
        String selectBtnType,
        CEventBtnInfo selectEventBtnInfo,
        boolean isInsurance,
        ApplyEventTaskListener listener
    ) {
        super(context);
        this.selectCEvent = selectCEvent;
        this.userId = userId;
        this.selectBtnType = selectBtnType;
        this.selectEventBtnInfo = selectEventBtnInfo;
        this.isInsurance = isInsurance;
        this.listener = listener;
    }

    /**
     * Leaves userId null; every form-based call sends selectCEvent.id together with these fields.
     */
    public NewApplyEventTask(
            BaseActivity context,
            CEvent selectCEvent,
            String ApplyName,
            String ApplyCallNum,
            String EmailAddr,
            String BlogUrl,
            String applyYN,
            String isBorn,
            String weekOrMonth,
            String selectBtnType,
            CEventBtnInfo selectEventBtnInfo,
            boolean isInsurance,
            String location,
            String twins,
            ApplyEventTaskListener listener) {
        super(context);

        this.selectCEvent = selectCEvent;

        this.ApplyName = ApplyName;
        this.ApplyCallNum = ApplyCallNum;
        this.EmailAddr = EmailAddr;
        this.BlogUrl = BlogUrl;
        this.applyYN = applyYN;
        this.isBorn = isBorn;
        this.weekOrMonth = weekOrMonth;
        this.selectBtnType = selectBtnType;
        this.selectEventBtnInfo = selectEventBtnInfo;
        this.isInsurance = isInsurance;
        this.location = location;
        this.twins = twins;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CEvent cEvent) {
        super.onPostExecute(cEvent);

        // For insurance events the server's is_apply_insurance value replaces is_apply_event, so
        // receivers read a single field in both flows.
        if(isInsurance && cEvent != null) {
            cEvent.is_apply_event = cEvent.is_apply_insurance;
        }

        if (listener != null) {
            listener.onCompleteApplyEvent(cEvent);
        } else {
            // Without a listener, the first fragment in the support fragment manager is cast to
            // ApplyEventTaskListener, and the activity is used when there are no fragments. A
            // failed cast or any other exception is caught and printed, so in that case the result
            // reaches no one.
            if (getActivity() != null) {
                try {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity.getSupportFragmentManager().getFragments().size() > 0) {
                        BaseFragment frag = (BaseFragment) activity.getSupportFragmentManager().getFragments().get(0);
                        ((ApplyEventTaskListener) frag).onCompleteApplyEvent(cEvent);
                    } else {
                        ((ApplyEventTaskListener) getActivity()).onCompleteApplyEvent(cEvent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected CEvent doInBackground(Void... params) {
        CEvent result = null;
        try {
            // "default", "repeat", "name_hp_terms" and "blog" are matched exactly, while
            // "location" and "custom" are matched ignoring case.
            if("default".equals(selectCEvent.type) || "repeat".equals(selectCEvent.type)) {
                result =  isInsurance ?
                          new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent, userId, selectBtnType):
                          new CEventDao(getActivity()).postApplyEvent(selectCEvent, userId, selectBtnType);
            } else if ("name_hp_terms".equals(selectCEvent.type)
                    || "blog".equals(selectCEvent.type) || "location".equalsIgnoreCase(selectCEvent.type)) {
                // An is_apply_event of "Y" (any case) sends a modify request instead of a new
                // application; a null value throws and ends in a null result through the catch
                // below.
                if (selectCEvent.is_apply_event.equalsIgnoreCase("Y")) {
                    result =  isInsurance ?
                              new CInsuranceEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins):
                              new CEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                } else {
                    result =  isInsurance ?
                              new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins):
                              new CEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                }

            } else if ("custom".equalsIgnoreCase(selectCEvent.type)) {

                // For these custom button types, twins is forwarded as given.
                if ("name_hp_terms".equals(selectEventBtnInfo.eventType) ||
                    "blog".equals(selectEventBtnInfo.eventType) ||
                    "location".equals(selectEventBtnInfo.eventType) ||
                    "twins".equals(selectEventBtnInfo.eventType)
                ) {
                    // 결과 확인이 가능하고 반복 응모가 아니면 기존 신청 정보를 수정
                    if ("Y".equals(selectEventBtnInfo.isResult) &&
                        !"Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)) {
                        if(isInsurance){
                            result = new CInsuranceEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                        } else {
                            result = new CEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                        }
                    } else {
                        // Normal Apply
                        if(isInsurance){
                            result = new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                        } else {
                            result = new CEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, twins);
                        }
                    }
                } else if ("default".equals(selectEventBtnInfo.eventType) || "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)) {
                    // Normal Apply
                    if(isInsurance){
                        result = new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                    } else {
                        result = new CEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                    }
                } else if ("name_hp_terms_born".equals(selectEventBtnInfo.eventType) ||
                           "blog_born".equals(selectEventBtnInfo.eventType)) {
                    // Follows the same modify-or-apply rule as the first custom group, but twins
                    // is fixed to "false".
                    if ("Y".equals(selectEventBtnInfo.isResult) &&
                        !"Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)) {

                        if(isInsurance) {
                            result = new CInsuranceEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                        } else {
                            result = new CEventDao(getActivity()).postModifyApplicant(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                        }

                    } else {
                        // Normal Apply
                        if(isInsurance){
                            result = new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                        } else {
                            result = new CEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                        }
                    }
                } else {
                    // Normal Apply
                    if(isInsurance){
                        result = new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                    } else {
                        result = new CEventDao(getActivity()).postApplyEvent(selectCEvent.id, ApplyName, ApplyCallNum, EmailAddr, BlogUrl, applyYN, isBorn, weekOrMonth, selectBtnType, location, "false");
                    }
                }
            } else {
                // Any other event type falls back to the short form, which sends the whole event
                // with userId.
                if(isInsurance){
                    result = new CInsuranceEventDao(getActivity()).postApplyEvent(selectCEvent, userId, selectBtnType);
                } else {
                    result = new CEventDao(getActivity()).postApplyEvent(selectCEvent, userId, selectBtnType);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Receivers must handle a null result, since doInBackground returns null on failure.
     */
    public interface ApplyEventTaskListener {

        void onCompleteApplyEvent(CEvent result);
    }
}
