/*
 * Wraps an ArrayAdapter as an endless list whose pages come from a RESTHelper request. refresh
 * resets paging state through initAdapterState and issues a request. The helper answers through
 * onFinished, which clears the list for a first page and appends each item while the subclass
 * records a paging cursor. It then uses the cursor or a Timeline flag to decide whether more pages
 * exist. When cacheInBackground is called, another request goes out only while that flag is true;
 * subclasses supply the parameters, cursor and helper.
 */
package com.zalvivo.renewal.data2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.adapter.base.EndlessAdapter;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.util.log.Log;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RESTAdapter<T> extends EndlessAdapter implements RESTHelper.RestRequestListener<T> {
    private static final String TAG = "RESTAdapter";
    private static final long DEFAULT_LIMIT = 20L;
    /**
     * Starts true so the first cacheInBackground call issues a request.
     */
    private AtomicBoolean hasMoreData = new AtomicBoolean(true);
    private AdapterRefreshListener mListener = null;
    private long lastRefreshTime = 0;

    private RESTHelper<T> mHelper = null;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the adapter has to be built
     * on a thread that has one; it is passed to every helper post.
     */
    private Handler mHandler = new Handler();

    public RESTAdapter(Context context, ArrayAdapter<T> wrapped, int pendingResource) {
        super(context, wrapped, pendingResource, true);
        setRunInBackground(false);
    }

    public void refresh() {

        Log.d(TAG, "refresh");

        long refreshTime = System.currentTimeMillis();

        if (refreshTime - lastRefreshTime < 500L) {
            lastRefreshTime = refreshTime;
        }

        lastRefreshTime = refreshTime;

        // Resetting first lets subclasses clear their cursor and page before requestLoad builds
        // parameters, so the reply is handled as a first page.
        initAdapterState();
        requestLoad();
    }

    /**
     * Formats the current time into the last-modified string, not lastRefreshTime.
     */
    public String getLastUpdatedLabel() {
        String updateJustNow;
        Context context = getContext();
        updateJustNow = context.getString(R.string.last_modified);
        final SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format_long), Locale.KOREA);
        final String lastModified = dateFormat.format(new Date());
        return String.format(updateJustNow, lastModified);
    }

    public void setAdapterRefreshListener(AdapterRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void appendCachedData() {
    }

    @Override
    public void onChanged() {
        Log.d(TAG, "onChanged");
        // A data change reported through this callback triggers a full reload from the first page.
        refresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinished(int statusCode, int resultType, final Object extraData) {
        // The refresh listener is told before the items are applied, including on an error status.
        if (mListener != null) {
            mListener.onAdapterRefreshComplete();
        }

        ArrayList<T> items = (ArrayList<T>) extraData;

        Log.d(TAG, "onFinished code:" + statusCode + " data count:" + (items == null ? null : items.size()));

        @SuppressWarnings("unchecked")
        ArrayAdapter<T> adapter = (ArrayAdapter<T>) getWrappedAdapter();

        // A null cursor marks a first-page reply, so old rows are dropped even when the status
        // below is an error.
        if (getLastItemIdForAppend() == null)
            adapter.clear();

        if (statusCode != HttpURLConnection.HTTP_OK) {
            stopAppending();
            return;
        }

        if (items != null) {
            for (T i : items) {
                adapter.add(i);
                setLastItemIdForAppend(i);
            }
        }

        // More pages exist only if the batch was non-empty and produced a cursor; for example, 20
        // items whose last set the cursor give true, an empty list gives false. Timeline batches
        // replace this with the first item's existsNextTimeline flag.
        boolean hasMore = items != null && items.size() != 0 && getLastItemIdForAppend() != null;

        if (items != null && items.size() > 0 && items.get(0) instanceof Timeline) {
            Timeline t = (Timeline) items.get(0);
            hasMore = t.existsNextTimeline;
        }

        setHasMoreData(hasMore);

        if (hasMore)
            restartAppending();
        else
            stopAppending();

        onDataReady();
    }

    /**
     * Null tells onFinished that the current reply is a first page.
     */
    protected abstract String getLastItemIdForAppend();

    protected abstract void setLastItemIdForAppend(T last);

    protected long getDataLimit() {
        return DEFAULT_LIMIT;
    }

    protected void initAdapterState() {
        Log.d(TAG, "initAdapterState");
        setHasMoreData(true);
    }

    protected abstract Bundle getHttpParams();

    @Override
    protected boolean cacheInBackground() throws Exception {

        // Returns true after only starting an asynchronous request; the rows arrive later through
        // onFinished.
        if (hasMoreData.get()) {
            Log.d(TAG, "cacheInBackground: request more data ");
            requestLoad();
            return true;
        } else {
            Log.d(TAG, "cacheInBackground: return false ");
            return false;
        }
    }

    private void setHasMoreData(boolean hasMore) {
        Log.d(TAG, "setHasMoreData: " + hasMore);
        hasMoreData.set(hasMore);
    }

    private void requestLoad() {
        Log.d(TAG, "requestLoad");
        // The helper is created and starts listening once, on the first load, and is reused
        // afterwards.
        if (mHelper == null) {
            mHelper = getHelperInstance();
            mHelper.startListeningDataChange();
        }
        // getHttpParams runs for every request, so subclasses can advance page counters there.
        mHelper.post(mHandler, getHttpParams());
    }

    protected abstract RESTHelper<T> getHelperInstance();

    public interface AdapterRefreshListener {
        void onAdapterRefreshComplete();
    }
}
