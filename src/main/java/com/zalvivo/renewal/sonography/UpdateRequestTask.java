package com.zalvivo.renewal.sonography;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.RequestShareDao;
import com.zalvivo.renewal.data.json.setting.RequestShare;

/**
 * Sends the new state (accepted or rejected) of one RequestShare off the UI thread and reports the DAO's result as the task's Boolean.
 */
class UpdateRequestTask extends BaseAsyncTask<RequestShare, Void, Boolean> {
    
    private final RequestShareDao mRequestShareDao;
    
    public UpdateRequestTask(BaseActivity context) {
        super(context);
        mRequestShareDao = new RequestShareDao(context);
    }
    
    @Override
    protected Boolean doInBackground(RequestShare... params) {
        // Only the first argument is used; calling execute with no arguments throws here.
        return mRequestShareDao.update(params[0]);
    }
}
