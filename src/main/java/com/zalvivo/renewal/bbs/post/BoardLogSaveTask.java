/*
 * Sends one board click log (name, title, week) through BoardLogDao from a background task. The
 * DAO call is made only when all three values are set and non-empty, and the task always returns
 * null.
 */
package com.zalvivo.renewal.bbs.post;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.BoardLogDao;

public class BoardLogSaveTask extends BaseAsyncTask<Void, Void, Void> {
    private String strName;
    private String strTitle;
    private String strWeek;
    private BoardLogDao mBoardLogDao;

    public BoardLogSaveTask(FragmentActivity activity, String strName, String strTitle, String strWeek) {
        super(activity, true);

        this.strName = strName;
        this.strTitle = strTitle;
        this.strWeek = strWeek;

        mBoardLogDao = new BoardLogDao(activity);
    }

    @Override
    protected Void doInBackground(Void... unused) {

        // A null or empty value, such as strWeek equal to "", skips the DAO call without any
        // error. The task still finishes normally either way.
        if (this.strName != null && !"".equals(this.strName) &&
            this.strTitle != null && !"".equals(this.strTitle) &&
            this.strWeek != null && !"".equals(this.strWeek)) {
            mBoardLogDao.sendBoardClickInfoLog(this.strName, this.strTitle, this.strWeek);
        }

        return null;
    }
}
