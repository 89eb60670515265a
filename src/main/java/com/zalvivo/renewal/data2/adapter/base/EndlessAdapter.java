package com.zalvivo.renewal.data2.adapter.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.zalvivo.renewal.util.log.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a list adapter and, while appending is on, shows one more row at the end: the pending row,
 * inflated from pendingResource. When the list shows that row, the next page is asked for through
 * cacheInBackground. Run in the background (the default), it runs on a worker thread and then
 * appendCachedData and onDataReady run on the main thread. Otherwise cacheInBackground runs on the
 * main thread and the subclass calls onDataReady itself when its data has arrived. A false result
 * from cacheInBackground stops appending. Changes of the wrapped adapter are passed on to the list.
 */
public abstract class EndlessAdapter extends BaseAdapter {
    private static final String TAG = "EndlessAdapter";

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private final AtomicBoolean keepOnAppending;
    private boolean runInBackground = true;
    /**
     * Set while a page is asked for, so the pending row shown again does not ask twice.
     */
    private boolean loading = false;
    private View pendingView = null;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource, boolean keepOnAppending) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        this.keepOnAppending = new AtomicBoolean(keepOnAppending);

        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Asks for more data. True means more may follow; false stops appending.
     */
    protected abstract boolean cacheInBackground() throws Exception;

    /**
     * Adds what cacheInBackground fetched to the wrapped adapter. Runs on the main thread, only
     * when running in the background.
     */
    protected abstract void appendCachedData();

    public Context getContext() {
        return context;
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    public void stopAppending() {
        loading = false;
        setKeepOnAppending(false);
    }

    public void restartAppending() {
        loading = false;
        setKeepOnAppending(true);
    }

    /**
     * Ends a load: the pending row is let go and the list redrawn, so it shows the new rows and,
     * while appending is on, a new pending row that asks for the page after.
     */
    public void onDataReady() {
        loading = false;
        pendingView = null;
        notifyDataSetChanged();
    }

    /**
     * The row shown while a page loads; by default inflated from the pending resource.
     */
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(pendingResource, parent, false);
    }

    /**
     * A failed load stops appending unless this returns true.
     */
    protected boolean onException(View pendingView, Exception e) {
        Log.d(TAG, "load failed: " + e);
        return false;
    }

    private void setKeepOnAppending(boolean newValue) {
        boolean same = (newValue == keepOnAppending.get());
        keepOnAppending.set(newValue);
        if (!same) {
            notifyDataSetChanged();
        }
    }

    private boolean isPendingPosition(int position) {
        return keepOnAppending.get() && position == wrapped.getCount();
    }

    @Override
    public int getCount() {
        if (keepOnAppending.get()) {
            return wrapped.getCount() + 1;
        }
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (position >= wrapped.getCount()) {
            return null;
        }
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (position >= wrapped.getCount()) {
            return -1;
        }
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wrapped.getCount()) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position >= wrapped.getCount()) {
            return false;
        }
        return wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPendingPosition(position)) {
            return wrapped.getView(position, convertView, parent);
        }

        if (pendingView == null) {
            pendingView = getPendingView(parent);
        }
        if (!loading) {
            loading = true;
            if (runInBackground) {
                new AppendTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                try {
                    if (!cacheInBackground()) {
                        stopAppending();
                    }
                } catch (Exception e) {
                    loading = false;
                    setKeepOnAppending(onException(pendingView, e));
                }
            }
        }
        return pendingView;
    }

    /**
     * Runs cacheInBackground on a worker thread, then the append on the main thread.
     */
    private static class AppendTask extends AsyncTask<Void, Void, Exception> {
        private final EndlessAdapter adapter;
        private boolean more = false;

        AppendTask(EndlessAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                more = adapter.cacheInBackground();
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception e) {
            if (e == null) {
                adapter.appendCachedData();
                adapter.setKeepOnAppending(more);
            } else {
                adapter.setKeepOnAppending(adapter.onException(adapter.pendingView, e));
            }
            adapter.onDataReady();
        }
    }
}
