/*
 * Fetches the apply information for one event and apply type off the main thread, then hands the
 * CEvent, or null on failure, to a listener. Without an explicit listener, the task's activity
 * receives the result and must implement UserApplyInfoTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;

class UserApplyInfoTask extends BaseAsyncTask<Void, Void, CEvent> {

    private final String strEventId;
    private final String selectBtnType;

    private final CEventDao mCEventDao;

    private final UserApplyInfoTaskListener listener;

    public UserApplyInfoTask(BaseActivity activity, String eventId, String applyType, UserApplyInfoTaskListener listener) {

        super(activity);
        mCEventDao = new CEventDao(activity);
        strEventId = eventId;
        selectBtnType = applyType;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(final CEvent result) {
        super.onPostExecute(result);

        // With a null listener, getActivity() is cast to the interface, so an activity that does
        // not implement it throws ClassCastException here.
        if(listener != null){
            listener.onCompleteApplyInfo(result);
        }else{
            ((UserApplyInfoTaskListener)getActivity()).onCompleteApplyInfo(result);
        }
    }

    @Override
    protected CEvent doInBackground(final Void... params) {

        CEvent result = null;

        // Any exception is printed and swallowed, so callers get null instead of an error.
        try {
            result = mCEventDao.getApplyInfo(strEventId, selectBtnType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public interface UserApplyInfoTaskListener{
        public void onCompleteApplyInfo(CEvent cEvent);
    }

}
