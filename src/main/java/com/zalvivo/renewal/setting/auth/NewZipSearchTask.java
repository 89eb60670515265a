/*
 * Searches for postal codes matching an address on a background thread and hands the result list
 * back to the NewZipSearchActivity that started it. The constructor accepts only that activity
 * type, so the cast after completion holds.
 */
package com.zalvivo.renewal.setting.auth;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.ZipSearchResultList;

class NewZipSearchTask extends BaseAsyncTask<String, Void, ZipSearchResultList> {

    private final ProfileDao mProfileDao;
    private final String address;
    private final int page;

    NewZipSearchTask(NewZipSearchActivity activity, String address, int page) {
        super(activity);
        mProfileDao = new ProfileDao(activity);
        setCancelable(false);
        this.address = address;
        this.page = page;
    }

    @Override
    protected void onPostExecute(ZipSearchResultList result) {
        super.onPostExecute(result);
        NewZipSearchActivity activity = (NewZipSearchActivity) getActivity();
        activity.processZipSearchResult(result);
    }

    @Override
    protected ZipSearchResultList doInBackground(String... params) {
        // The address and page come from the constructor, not from the execute arguments, and each
        // request asks for ten results per page.
        return mProfileDao.searchNewZip(address, page, 10);
    }
}
