/*
 * Saves a chart-number Code through CodeDao on a background thread and hands the outcome to the
 * launching SearchChartHospitalActivity.
 */
package com.zalvivo.renewal.child;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;

class ChartCodeAddTask extends BaseAsyncTask<Code, Void, Boolean> {
    private final CodeDao mCodeDao;

    private Code mCodeAdded;

    public ChartCodeAddTask(BaseActivity activity) {
        super(activity);
        mCodeDao = new CodeDao(activity);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        ((SearchChartHospitalActivity)getActivity()).processChartCodeAddResult(result, mCodeAdded);
    }

    @Override
    protected Boolean doInBackground(Code... params) {
        mCodeAdded = params[0];
        // Success means addChartNumber returned non-null, and the Code is kept so onPostExecute
        // can pass it on.
        return mCodeDao.addChartNumber(mCodeAdded) != null;
    }
}
