/*
 * Fetches the result data for one CEvent through CEventDao in the background and hands it to the
 * required listener on the UI thread. Unlike the sibling tasks, it never falls back to the
 * activity. If there is no listener, the result is simply dropped.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.annotation.NonNull;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventResult;

class GetCEventResultTask extends BaseAsyncTask<Void, Void, CEventResult> {
    private static final String TAG = GetCEventResultTask.class.getSimpleName();
    private final CEventDao mCEventDao;
    private final CEvent cEvent;
    private final GetCEventResultTaskListener listener;

    public GetCEventResultTask(@NonNull BaseActivity activity, @NonNull CEvent cEvent, @NonNull GetCEventResultTaskListener listener) {
        super(activity);
        mCEventDao = new CEventDao(activity);
        this.cEvent = cEvent;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CEventResult result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onCompleteGetCEventResult(result);
        }
    }

    @Override
    protected CEventResult doInBackground(Void... params) {
        // Any exception from the DAO is caught and printed, and the listener then receives null.
        // Callers must therefore treat null as a failed load.
        try {
            return mCEventDao.getCEventResult(cEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public interface GetCEventResultTaskListener{
        void onCompleteGetCEventResult(CEventResult result);
    }
}
