/*
 * Loads a single term by key in the background and delivers it through TermTaskListener. A null
 * result stands for failure, since exceptions are caught and turned into null.
 */
package com.zalvivo.renewal.setting.auth;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.Term;

final class TermTask extends BaseAsyncTask<String, Void, Term> {

    /**
     * Callback for the loaded term, called on the UI thread from onPostExecute.
     */
    public interface TermTaskListener {
        void onTermLoaded(Term term);
    }

    private final TermTaskListener listener;

    public TermTask(BaseActivity activity, TermTaskListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Term term) {
        super.onPostExecute(term);
        // An explicit listener is preferred; without one the task's activity is used if it
        // implements the interface, and otherwise the result is dropped.
        if (listener != null) {
            listener.onTermLoaded(term);
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity instanceof TermTaskListener) {
                ((TermTaskListener) activity).onTermLoaded(term);
            }
        }
    }

    @Override
    protected Term doInBackground(String... params) {
        try {
            // The first argument is the term key; only that one is read.
            return TermManager.loadTerm(getActivity(), params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
