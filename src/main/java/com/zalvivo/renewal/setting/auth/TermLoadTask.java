/*
 * Fetches the main term group list off the UI thread and hands it to
 * TermAgreementActivity.processTermList. Any exception is logged and turned into a null result,
 * which the activity reports as a network error.
 */
package com.zalvivo.renewal.setting.auth;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

class TermLoadTask extends BaseAsyncTask<Void, Void, ArrayList<TermGroup>> {

    TermLoadTask(TermAgreementActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(ArrayList<TermGroup> list) {
        super.onPostExecute(list);
        ((TermAgreementActivity) getActivity()).processTermList(list);
    }

    @Override
    protected ArrayList<TermGroup> doInBackground(Void... voids) {
        try {
            return TermManager.loadMainTermList(getActivity());
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            return null;
        }
    }
}
