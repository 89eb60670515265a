/*
 * Loader that fetches term groups from TermManager and flattens their terms into one list, caching
 * it for redelivery. The type constructors leave the reagreement flag false, while the reagreement
 * constructor passes a null type. deliverResult caches every result, onStartLoading either
 * redelivers the cache or forces a load, and onReset clears the cache and cancels any running
 * load.
 */
package com.zalvivo.renewal.account.join;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

public class TermLoader extends AsyncTaskLoader<ArrayList<Term>> {

    private static final String TAG = "TermLoader";

    private Context mContext;
    private String mType;
    private boolean mNeedReagreement;
    private boolean isInformal = false;
    private ArrayList<Term> mTerms;

    public TermLoader(Context context, String type) {
        super(context);

        mContext = context;
        mType = type;
    }

    public TermLoader(Context context, boolean needReagreement) {
        super(context);

        mContext = context;
        mType = null;
        mNeedReagreement = needReagreement;
    }

    public TermLoader(Context context, String type, boolean isInformal) {
        super(context);

        mContext = context;
        mType = type;
        this.isInformal = isInformal;
    }

    @Override
    public ArrayList<Term> loadInBackground() {
        Log.d(TAG, "loadInBackground");

        ArrayList<Term> result = new ArrayList<>();
        ArrayList<TermGroup> termGroups = TermManager.loadTermList(getContext(), mType, mNeedReagreement);
        // A null from TermManager is delivered as null; the cache then stays null, so the next
        // start loads again.
        if (termGroups == null) {
            return null;
        }
        for (TermGroup termGroup : termGroups) {
            // In informal mode, groups whose title contains the alliance string are left out
            // entirely.
            if (isInformal && termGroup.title.contains(mContext.getResources().getString(R.string.alliance))) {
                continue;
            }
            // Groups with no terms add nothing; the order of terms follows the order of the
            // groups.
            if (termGroup.terms == null || termGroup.terms.size() <= 0) {
                continue;
            }
            result.addAll(termGroup.terms);
        }

        return result;
    }

    @Override
    public void deliverResult(ArrayList<Term> data) {
        mTerms = data;

        // The result is cached even while stopped, so onStartLoading can hand it over later
        // without reloading.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mTerms != null) {
            deliverResult(mTerms);
        }

        if (mTerms == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        if (mTerms != null) {
            mTerms = null;
        }
        onStopLoading();
    }
}
