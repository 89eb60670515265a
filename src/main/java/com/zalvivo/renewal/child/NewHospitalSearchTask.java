/*
 * Searches hospitals by the given name on a background thread through CodeDao, asking for one page
 * of 10, and hands the result to SearchChartHospitalActivity.processHospital.
 */
package com.zalvivo.renewal.child;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.HospitalList;

class NewHospitalSearchTask extends BaseAsyncTask<String, Void, HospitalList>
{
    private final String hopital;
    private final int page;

    private final CodeDao mCodeDao;


    public NewHospitalSearchTask(SearchChartHospitalActivity activity, String hopital, int page)
    {
        super(activity);

        mCodeDao = new CodeDao(activity);
        setCancelable(false);
        this.hopital = hopital;
        this.page = page;
    }

    @Override
    protected void onPostExecute(HospitalList result)
    {
        super.onPostExecute(result);
        ((SearchChartHospitalActivity) getActivity()).processHospital(result);
    }

    @Override
    protected HospitalList doInBackground(String... urls)
    {
        return mCodeDao.searchHospital(hopital, page, 10);
    }


}
