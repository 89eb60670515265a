/*
 * Looks up a hospital chart code for a child off the main thread and hands the result to
 * SearchChartHospitalActivity. doInBackground asks CodeDao with the child, hospital code and chart
 * number. Any exception is logged and yields null, and onPostExecute passes the result, null
 * included, to processSearchChartCodeResult.
 */
package com.zalvivo.renewal.child;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.log.Log;

class SearchChartCodeTask extends BaseAsyncTask<Void, Void, Code> {

    private final Child mChild;
    private final String hCode;
    private final String chartNumber;
    private final CodeDao mCodeDao;

    public SearchChartCodeTask(SearchChartHospitalActivity activity, Child child, String hCode, String chartNumber) {
        super(activity);
        // The DAO is built from the activity when the task is constructed, before any background
        // work starts.
        mCodeDao = new CodeDao(activity);
        mChild = child;
        this.hCode = hCode;
        this.chartNumber = chartNumber;
    }

    @Override
    protected void onPostExecute(Code result) {
        super.onPostExecute(result);
        ((SearchChartHospitalActivity) getActivity()).processSearchChartCodeResult(result);
    }

    /**
     * DAO를 통해 추출한 데이터를 리턴해주고 실질적이 처리는 onPostExecute를 Override해서 해준다.
     */
    @Override
    protected Code doInBackground(Void... params) {
        // Stays null when the lookup throws, so the activity must handle a null result.
        Code result = null;
        try {
            // The three values fixed in the constructor are passed unchanged to the DAO search.
            result = mCodeDao.searchChartNumber(mChild, hCode, chartNumber);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }
}
