/*
 * Loads the phone-authentication term groups through TermManager on a background thread and hands
 * them to the NameCheckActivity that started the task. Any exception yields null, so
 * processTermList must handle a null list. The cast in onPostExecute requires that the task was
 * built with a NameCheckActivity.
 */
package com.zalvivo.renewal.account.join;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.TermGroup;

import java.util.ArrayList;

class TermLoadTask extends BaseAsyncTask<Void, Void, ArrayList<TermGroup>> {

    TermLoadTask(NameCheckActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(ArrayList<TermGroup> result) {
        super.onPostExecute(result);
        NameCheckActivity activity = (NameCheckActivity) getActivity();
        activity.processTermList(result);
    }

    @Override
    protected ArrayList<TermGroup> doInBackground(Void... nothing) {
        try {
            return TermManager.loadPhonAuthTermList(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
