/*
 * List fragment base that gives subclasses a coroutine scope tied to the fragment's lifetime and a
 * one-time screen-view report, and restyles the list that ListFragment builds. onCreateView takes
 * that default view, then sets side margins, top and bottom padding that rows scroll through, a
 * one-pixel divider and an empty header view. The report passes whatever name the subclass
 * returns, with no null check.
 */
package com.zalvivo.renewal;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.ListFragment;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseListFragment extends ListFragment implements CoroutineScope {

    protected Job mCoroutineJob;
    private final String TAG = "BaseListFragment";
    protected boolean bCalledLogFirebaseAnalytics = false;
    protected static final Gson sGson = SaybebeApplication.sGson;

    public BaseListFragment() {
        setHasOptionsMenu(true);
    }

    public abstract String getScreenNameForEventLog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate so the scope already has its job; as a supervisor job, one
        // failed child does not cancel the others.
        mCoroutineJob = SupervisorKt.SupervisorJob(null);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate getSimpleName=>"+getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Log.d("KK", "onCreateView container:" + container);
        Log.d("KK", "onCreateView view:" + rootView);

        Resources res = getResources();
        if (rootView != null) {
            ListView listView = rootView.findViewById(android.R.id.list);
            // The cast needs the list's parent to supply margin-capable layout params; margins and
            // padding come from dimension resources, truncated to whole pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            params.setMargins(
                    (int) res.getDimension(R.dimen.saybebe__listview_page_margin_left),
                    0,
                    (int) res.getDimension(R.dimen.saybebe__listview_page_margin_right),
                    0);
            listView.setPadding(
                    0,
                    (int) res.getDimension(R.dimen.saybebe__listview_page_padding_top),
                    0,
                    (int) res.getDimension(R.dimen.saybebe__listview_page_padding_bottom));
            // With clip-to-padding off, rows scroll through the top and bottom padding instead of
            // being cut off at it.
            listView.setClipToPadding(false);
            listView.setHeaderDividersEnabled(false); // disable header top divider
            listView.setFooterDividersEnabled(false); // disable footer divider
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.listview_divider, null));
            // The divider is 1 pixel high regardless of the drawable's own size.
            listView.setDividerHeight(1);
            // The empty header shifts the positions that list click callbacks receive by one; this
            // line relies on container being non-null.
            listView.addHeaderView(new View(container.getContext()));
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the activity check, so the report is tried at most once per
        // instance.
        if(!bCalledLogFirebaseAnalytics) {
            bCalledLogFirebaseAnalytics = true;
            if (getActivity() != null) {
                AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every coroutine launched through this scope before the fragment is torn down.
        if (mCoroutineJob != null) {
            mCoroutineJob.cancel(null);
        }

        super.onDestroy();
    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // mCoroutineJob backs this scope, so cancelling it in onDestroy stops launches made
        // through the scope.
        return mCoroutineJob != null ? mCoroutineJob : EmptyCoroutineContext.INSTANCE;
    }
}
