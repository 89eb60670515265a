/*
 * Fetches a VariableCEvent for an event and a selected button name through
 * CEventDao.getApplyInfoV3 on a background thread. The result is then delivered on the UI thread.
 * It goes to the listener given to the constructor, or, when none was given, to the hosting
 * activity, which must then implement ApplyInfoV3TaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.VariableCEvent;

public class NewApplyInfoV3Task extends BaseAsyncTask<Void, Void, VariableCEvent> {


    private String strEventId;
    private String strSelectBtnName;
    private Context mContext;
    private ApplyInfoV3TaskListener listener;

    public interface ApplyInfoV3TaskListener {
        void onCompleteApplyInfoV3(VariableCEvent result);
    }

    public NewApplyInfoV3Task(FragmentActivity context, String eventId, String strSelectBtnName) {
        super(context);

        this.mContext = context;
        this.strEventId = eventId;
        this.strSelectBtnName = strSelectBtnName;
        this.listener = null;
    }

    public NewApplyInfoV3Task(FragmentActivity context, String eventId, String strSelectBtnName, ApplyInfoV3TaskListener listener) {
        super(context);

        this.mContext = context;
        this.strEventId = eventId;
        this.strSelectBtnName = strSelectBtnName;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(VariableCEvent result) {
        super.onPostExecute(result);

        // Without a listener, the activity returned by getActivity is cast to
        // ApplyInfoV3TaskListener, which throws if it does not implement it.
        if (listener != null) {
            listener.onCompleteApplyInfoV3(result);
        } else {
                ((ApplyInfoV3TaskListener) getActivity()).onCompleteApplyInfoV3(result);
        }
    }

    @Override
    protected VariableCEvent doInBackground(Void... voids) {
        // This method has no try/catch, so an exception from the DAO propagates out of
        // doInBackground instead of producing a null result.
        CEventDao dao = new CEventDao(mContext);
        return dao.getApplyInfoV3(strEventId, strSelectBtnName);
    }


}
