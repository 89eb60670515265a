/*
 * Reports an event or rental reply in the background and returns the server's CBeforeReplyList to
 * a listener on the UI thread. The reply id and optional type are fixed at construction, and the
 * report reason is passed as the first argument to execute. If no listener was supplied, the
 * result goes to the hosting activity when it implements CEventReplyReportListener.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.annotation.NonNull;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;

public class EventReplyAlertTask extends BaseAsyncTask<Integer, Void, CBeforeReplyList> {
    private CReplyDao mCReplyDao;
    private String id;
    /**
     * Left null by the first two constructors, so those tasks always take the non-rental report
     * path.
     */
    private String type;
    private CEventReplyReportListener listener;

    public EventReplyAlertTask(@NonNull BaseActivity activity, @NonNull String id) {
        super(activity);
        mCReplyDao = new CReplyDao(activity);
        this.id = id;
        this.listener = null;
    }

    public EventReplyAlertTask(@NonNull BaseActivity activity, @NonNull String id, @NonNull CEventReplyReportListener listener) {
        super(activity);
        mCReplyDao = new CReplyDao(activity);
        this.id = id;
        this.listener = listener;
    }

    public EventReplyAlertTask(@NonNull BaseActivity activity, @NonNull String id, @NonNull String type) {
        super(activity);
        mCReplyDao = new CReplyDao(activity);
        this.id = id;
        this.type = type;
        this.listener = null;
    }

    public EventReplyAlertTask(@NonNull BaseActivity activity, @NonNull String id, @NonNull String type, @NonNull CEventReplyReportListener listener) {
        super(activity);
        mCReplyDao = new CReplyDao(activity);
        this.id = id;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CBeforeReplyList result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.processReplyReport(result);
        } else {
            // getActivity is cast to BaseActivity; the instanceof test below also filters out
            // null.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity instanceof CEventReplyReportListener) {
                ((CEventReplyReportListener) activity).processReplyReport(result);
            }
        }
    }

    @Override
    protected CBeforeReplyList doInBackground(Integer... reasons) {
        // The execute call must supply at least one reason, or reasons[0] throws. Only "rental"
        // uses the integer as is; every other type, including null, sends it as text, for example
        // 3 becomes "3".
        return "rental".equals(type)
                ? mCReplyDao.ReportRentalRepply(id, reasons[0]) :
                mCReplyDao.reportCEventReply(id, String.valueOf(reasons[0]));
    }

    public interface CEventReplyReportListener {
        void processReplyReport(CBeforeReplyList result);
    }
}
