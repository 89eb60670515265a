/*
 * Logs the same board click as BoardLogSaveTask, but on a plain Thread. The constructor builds the
 * BoardLogDao up front, and run() sends the name, title and week only when none of them is null or
 * empty.
 */
package com.zalvivo.renewal.bbs.post;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.data.dao.BoardLogDao;

import java.lang.ref.WeakReference;

public class BoardLogSaveThread extends Thread {
    private final String strName;
    private final String strTitle;
    private final String strWeek;
    private final BoardLogDao mBoardLogDao;

    public BoardLogSaveThread(FragmentActivity activity, String strName, String strTitle, String strWeek) {
        // The weak reference is read back at once while the caller still holds the activity, so
        // the DAO receives the activity itself. Only the DAO is kept on the thread.
        WeakReference<FragmentActivity> weakReferenceFragmentActivity = new WeakReference<>(activity);

        this.strName = strName;
        this.strTitle = strTitle;
        this.strWeek = strWeek;

        mBoardLogDao = new BoardLogDao(weakReferenceFragmentActivity.get());
    }

    @Override
    public void run() {
        // If any of the three values is missing, run() ends without logging. No error is reported
        // to the caller.
        if (this.strName != null && !"".equals(this.strName) &&
            this.strTitle != null && !"".equals(this.strTitle) &&
            this.strWeek != null && !"".equals(this.strWeek)) {
            mBoardLogDao.sendBoardClickInfoLog(this.strName, this.strTitle, this.strWeek);
        }
    }
}
