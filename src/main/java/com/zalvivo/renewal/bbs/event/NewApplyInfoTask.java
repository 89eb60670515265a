/*
 * Loads the apply information for one event on a background thread and hands the resulting CEvent
 * to a receiver on the UI thread. The isInsurance flag picks CInsuranceEventDao or CEventDao; both
 * get the same event id and button type. When no listener is passed in, the result goes to the
 * first fragment in the activity's support fragment manager, or to the activity itself when it has
 * no fragments. Whichever receives it must implement ApplyInfoTaskListener, or the cast fails.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.dao.CInsuranceEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;

public class NewApplyInfoTask extends BaseAsyncTask<Void, Void, CEvent> {

    public static final String TAG = "ApplyInfoTask";

    private String strEventId;
    private String selectBtnType;
    private boolean isInsurance;
    private Context mContext;
    private ApplyInfoTaskListener listener;

    public interface ApplyInfoTaskListener {
        void onCompleteApplyInfo(CEvent result);
    }

    public NewApplyInfoTask(BaseActivity context, String eventId, String selectBtnType, boolean isInsurance) {
        super(context);

        this.mContext = context;
        this.strEventId = eventId;
        this.selectBtnType = selectBtnType;
        this.isInsurance = isInsurance;
        this.listener = null;
    }

    public NewApplyInfoTask(BaseActivity context, String eventId, String selectBtnType, boolean isInsurance, ApplyInfoTaskListener listener) {
        super(context);

        this.mContext = context;
        this.strEventId = eventId;
        this.selectBtnType = selectBtnType;
        this.isInsurance = isInsurance;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CEvent result) {
        super.onPostExecute(result);

        // An explicit listener always wins over the fragment and activity lookup below.
        if (listener != null) {
            listener.onCompleteApplyInfo(result);
        } else {
            // The fragment list is checked for null and for emptiness before get(0) is called.
            if (((BaseActivity) getActivity()).getSupportFragmentManager().getFragments() != null &&
                    ((BaseActivity) getActivity()).getSupportFragmentManager().getFragments().size() > 0) {
                // Only the fragment at index 0 is notified, so it must be a BaseFragment that also
                // implements ApplyInfoTaskListener.
                BaseFragment fragment = (BaseFragment) ((BaseActivity) getActivity()).getSupportFragmentManager().getFragments().get(0);
                if (fragment != null) {
                    ((ApplyInfoTaskListener) fragment).onCompleteApplyInfo(result);
                }
            } else {
                // The activity fallback is used only when the fragment manager holds no fragments.
                BaseActivity activity = (BaseActivity) getActivity();
                if(activity instanceof BaseActivity) {
                    ((ApplyInfoTaskListener) activity).onCompleteApplyInfo(result);
                }
            }
        }
    }

    @Override
    protected CEvent doInBackground(Void... voids) {
        CEvent result = null;

        try {
            // Both DAO branches expose getApplyInfo with the same arguments, so only the data
            // source changes.
            if (isInsurance == true) {
                CInsuranceEventDao dao = new CInsuranceEventDao(mContext);
                result = dao.getApplyInfo(strEventId, selectBtnType);

            } else {
                CEventDao dao = new CEventDao(mContext);
                result = dao.getApplyInfo(strEventId, selectBtnType);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
