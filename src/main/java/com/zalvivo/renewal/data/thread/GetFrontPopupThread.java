/*
 * Reads the stored front-popup list through AppFrontPopupDao on its own thread and hands it to the
 * listener on that same thread.
 */
package com.zalvivo.renewal.data.thread;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.dao.AppFrontPopupDao;
import com.zalvivo.renewal.init.AppFrontPopupInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GetFrontPopupThread extends Thread {

    public static interface GetFrontPopupTaskListener {
        void onCompleteGetFrontPopupTask(final ArrayList<AppFrontPopupInfo> popupList);
    }

    private final GetFrontPopupTaskListener listener;
    private final WeakReference<BaseActivity> referenceActivity;

    public GetFrontPopupThread(final BaseActivity activity, final GetFrontPopupTaskListener listener) {
        this.listener = listener;
        referenceActivity = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void run() {
        // The DAO receives the activity from a weak reference, which may already be null if the
        // activity was collected.
        final AppFrontPopupDao dao = new AppFrontPopupDao(referenceActivity.get());

        // The DAO query runs only when a listener exists, since the read happens inside the
        // callback argument.
        if (null != listener) {
            listener.onCompleteGetFrontPopupTask(dao.getFrontPopupList());
        }
    }

}
