/*
 * Checks a uid on a background thread through SaybebeAccountManager.checkUid and reports the uid
 * together with the outcome. A listener passed to the constructor takes priority; otherwise the
 * result goes to the hosting activity if it implements UidCheckTaskListener, and is dropped if
 * not.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;

class UidCheckTask extends BaseAsyncTask<String, Void, Boolean> {

    private String mUid;
    private final UidCheckTaskListener listener;

    public UidCheckTask(BaseActivity activity, UidCheckTaskListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onUidCheckResult(mUid, result);
        } else {
            Activity act = getActivity();
            if (act instanceof UidCheckTaskListener) {
                ((UidCheckTaskListener) act).onUidCheckResult(mUid, result);
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // The first parameter is the uid; it is kept in a field so onPostExecute can report which
        // uid was checked.
        mUid = params[0];

        try {
            return SaybebeAccountManager.checkUid(getActivity(), mUid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception yields false, the same value as a negative check.
        return false;
    }

    public interface UidCheckTaskListener {
        void onUidCheckResult(String uid, boolean result);
    }
}
