/*
 * Pages rows from a content URI into a list by running one loader per page and showing their
 * cursors joined into a single MergeCursor. When the list asks for the row just past the loaded
 * data, getView returns a progress row and starts a loader with the argument the previous page
 * left behind. onLoadFinished stores each page's cursor and next argument, then rebuilds and swaps
 * the merged cursor. Two key-ordered maps tie this together: page start position to loader id, and
 * loader id to its result. Subclasses supply the base URI, the row views, and how each next
 * argument and URI are built.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.db.EventProvider;
import com.zalvivo.renewal.util.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseCursorAdapter extends CursorAdapter implements LoaderManager.LoaderCallbacks<Cursor> {

	private final String TAG = "BaseCursorAdapter";

	protected static final long DEFAULT_LIMIT = 20;

	public static final String KEY_PROJECTION = "projection";
	public static final String KEY_SORTORDER = "sortorder";

	/**
	 * One progress row shared by every getView call at the end of the list; it is inflated on
	 * first use with the first parent passed in.
	 */
	private View mPendingView = null;

	private final LoaderManager mLoaderManager;
	private final Context mContext;

	protected boolean mShowToast = true;

	/**
	 * Set when a page load is started and cleared when any load finishes; refresh does nothing
	 * while it is set.
	 */
	private boolean waiting = false;
	/**
	 * Loader id for the next page. It starts from this object's hash with the sign bit masked off
	 * so it is not negative, and rises by one per page, so ascending ids follow the order pages
	 * were requested.
	 */
	private int nextLoaderId;

	/**
	 * Loader id to its page cursor and the argument for the page after it; merging walks it in id
	 * order, so pages appear in the order they were requested.
	 */
	private final TreeMap<Integer, LoaderResult> mLoaderResultMap = new TreeMap<Integer, LoaderResult>();
	/**
	 * Adapter position where a page begins to the loader id that fetches it; an id of 0 is read as
	 * "no loader" throughout.
	 */
	private final TreeMap<Integer, Integer> mPositionLoaderMap = new TreeMap<Integer, Integer>();

	public BaseCursorAdapter(final Context context, final LoaderManager loaderManager) {
		super(context, null, 0);
		this.mContext = context;
		this.mLoaderManager = loaderManager;

		nextLoaderId = hashCode() & 0x7fffffff;

		resetFlags();
	}

	protected void setToastMessage(final boolean flag) {
		this.mShowToast = flag;
	}

	private void resetFlags() {
		Log.d(TAG, "resetFlags:");
	}

	protected void resetInitialLoader() {
		refresh();
	}

	public boolean isWaiting() {
		return waiting;
	}

	public Context getMContext() {
		return mContext;
	}

	/**
	 * Reloads from the first page: the loader at position 0 is restarted with a fresh argument,
	 * and every later page's loader is destroyed. If no page has been requested yet, there is
	 * nothing to do, and the next getView starts the first load.
	 */
	public void refresh() {
		Log.d(TAG, "refresh");

		if (isWaiting()) {
			return;
		}

		resetFlags();

		Log.d(TAG, "refresh destroy start mPositionLoaderMap.size():" + mPositionLoaderMap.size());
		ArrayList<Integer> loaderIds = new ArrayList<Integer>(mPositionLoaderMap.size());
		for(Map.Entry<Integer, Integer> entry : mPositionLoaderMap.entrySet()) {
			final int  position = entry.getKey();
			final int  id = entry.getValue();
			if(id == 0) {
				continue;
			}
			if(position == 0) {
				// The page counter for BBS and event URIs starts over with the first page.
				pStart = 0;
				mLoaderManager.restartLoader(id, getNextArgument(null,null), BaseCursorAdapter.this);
				waiting = true;
				// Dropping the old result makes onLoadFinished treat the reload as a first result,
				// so pStart advances again.
				mLoaderResultMap.remove(id);
			} else {
				loaderIds.add(id);
			}
		}
		// Destroying a loader can call onLoaderReset, which removes entries from
		// mPositionLoaderMap; gathering the ids first keeps the loop above from walking a map that
		// is being changed.
		for(int id : loaderIds) {
			mLoaderManager.destroyLoader(id);
		}
		Log.d(TAG, "refresh destroy end");
	}

	/**
	 * Base rule: an empty bundle for the first page (no cursor yet) and null after a loaded page,
	 * which ends paging. Subclasses override it to keep paging.
	 */
	protected Bundle getNextArgument(final Cursor data, final Bundle currentArgument) {
		if (data == null) {
			return new Bundle();
		}

		return null;
	}

	protected View getPendingView(final ViewGroup parent) {
		return LayoutInflater.from(mContext).inflate(R.layout.timeline_entry_progress, parent, false);
	}

	/**
	 * Example: a first page of 20 rows that carried a next argument gives 21, and row 20 is the
	 * progress row; a last page with no next argument gives exactly 20. Before any load the map is
	 * empty, so the count is 1, which makes the list ask for row 0 and start the first load.
	 */
	@Override
	public int getCount() {
		Integer loaderId = 0;
		Map.Entry<Integer, Integer> entry = mPositionLoaderMap.lastEntry();
		if(entry != null) {
			loaderId = entry.getValue();
		}

		LoaderResult loaderResult=null;
		if(loaderId != 0) {
			loaderResult = mLoaderResultMap.get(loaderId);
		}

		// One extra row for the pending view unless the last loader has nothing more to load
		if(loaderResult == null) {
			return super.getCount() + 1;
		}

		if(loaderResult.mNextArgument != null) {
			return super.getCount() + 1;
		}
		else {
			return super.getCount();
		}
	}

	/**
	 * Keeping the progress row out of view recycling stops it from being passed back as a
	 * convertView for a data row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == super.getCount())
			return IGNORE_ITEM_VIEW_TYPE;
		else
			return super.getItemViewType(position);
	}

	/**
	 * One extra type is counted for the progress row.
	 */
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView:" + position + " super.getCount()=" + super.getCount());
		if (mPendingView == null) {
			mPendingView = getPendingView(parent);
		}

		// For the row just past the loaded data, return the progress row and, unless a loader for
		// this position already exists, start the next page.
		if (position == super.getCount()) {

			Bundle nextArgument=null;
			Integer loaderId = mPositionLoaderMap.get(position);
			if(loaderId == null) {
				//This position are not loaded before!
				Map.Entry<Integer, Integer> entry = mPositionLoaderMap.lowerEntry(position);
				loaderId = 0;
				if(entry != null) {
					loaderId = entry.getValue();
				}

				// No earlier page means this is the first load, so the base argument is requested.
				if(loaderId == 0) {
					nextArgument = getNextArgument(null,null);
				}
				else {
					LoaderResult loaderResult = mLoaderResultMap.get(loaderId);
					if(loaderResult != null) {
						nextArgument = loaderResult.mNextArgument;
					}
				}
				// A null argument (end of data, or no stored result yet) starts nothing and leaves
				// the progress row in place.
				if(nextArgument != null) {

					Log.d(TAG, " get more! loader id:" + nextLoaderId);

					mLoaderManager.restartLoader(nextLoaderId, nextArgument, this);
					// Recording the position before the load finishes keeps later getView calls
					// for the same row from starting a second loader.
					mPositionLoaderMap.put(position, nextLoaderId);
					nextLoaderId++;
					waiting = true;
				}
			}
			Log.d(TAG, " waiting for the loader to finish...");
			return mPendingView;

		} else {
			return super.getView(position, convertView, parent);
		}
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getDropDownView:" + position + " super.getCount()=" + super.getCount());
		// Drop-down lists get a new progress view each time and never trigger loading.
		if (position == super.getCount()) {
			return getPendingView(parent);
		} else {
			return super.getDropDownView(position, convertView, parent);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {

		Log.d(TAG, "onCreateLoader id:" + id + " uri:" + getBaseUri() + " bundle:" + bundle);

		final Uri uri = makeUri(getBaseUri(), bundle);

		String[] projection = null;
		String sortorder = null;
		if (bundle != null) {
			projection = bundle.getStringArray(KEY_PROJECTION);
			sortorder = bundle.getString(KEY_SORTORDER);
		}

		BaseCursorLoader baseCursorLoader = new BaseCursorLoader(mContext, uri, projection, null, null, sortorder);
		baseCursorLoader.setArgument(bundle);

		return baseCursorLoader;
	}

	/**
	 * Page number sent as "pstart" for BBS and event URIs, shared by all pages of this adapter.
	 */
	private int pStart = 0;
	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
		Log.d(TAG, "onLoadFinished id:" + loader.getId() + (data == null ? " data:null" : " data:" + data.getCount()));
		// Every finished load, including an empty or failed one, broadcasts ACTION_CHANGE_CART.
		Intent intent = new Intent();
		intent.setAction(SaybebeAccountManager.ACTION_CHANGE_CART);
		mContext.sendBroadcast(intent);

		Bundle nextArgument = null;

		final int loaderId = loader.getId();
		// A page that reloads (its content changed, or its screen started again) already holds
		// its page number, so the shared page counter advances only on a page's first result.
		final LoaderResult previousResult = mLoaderResultMap.get(loaderId);
		final boolean firstResult = previousResult == null || previousResult.mNextArgument == null;

		// Only a page with rows gets a next argument; a null or empty cursor leaves it null, which
		// ends paging after this page.
		if (data != null && data.getCount() > 0) {
			String uri = getBaseUri().toString();

			if (uri.contains(BBSProvider.BBS_URI.toString())) {
				// getArgument hands back the loader's own bundle, so writing "pstart" into it also
				// changes what a later reload of this loader carries.
				nextArgument = ((BaseCursorLoader) loader).getArgument();
				if (firstResult) {
					pStart++;
					nextArgument.putString("pstart",String.valueOf(pStart));
				}
				nextArgument = getNextArgument(data, nextArgument);
			} else if(uri.contains(EventProvider.EVENT_URI.toString())) {
				// Event pages count from 2, because the first result moves pStart from 1 to 2; BBS
				// pages count from 1.
				if(pStart<=0)
					pStart = 1;
				nextArgument = ((BaseCursorLoader) loader).getArgument();
				if (firstResult) {
					pStart++;
					nextArgument.putString("pstart",String.valueOf(pStart));
				}
				nextArgument = getNextArgument(data, nextArgument);
			} else {
				nextArgument = getNextArgument(data, ((BaseCursorLoader) loader).getArgument());
			}
		}
		// The result is stored even for a null cursor, so getCount can see that this loader has
		// finished with no next page.
		mLoaderResultMap.put(loaderId, new LoaderResult(data, nextArgument));
		Log.d(TAG, "  mLoaderResultMap.size():" + mLoaderResultMap.size());
		ArrayList<Cursor> datas = new ArrayList<Cursor>(mLoaderResultMap.size());
		// Rebuilds one cursor from every stored page in loader id order, skipping loaders that
		// returned null.
		for(LoaderResult loaderResult : mLoaderResultMap.values()) {
			if(loaderResult.mCursor != null) {
				datas.add(loaderResult.mCursor);
			}
		}

		int count = datas.size();
		if(count == 0) {
			swapCursor(null);
		}
		else {
			MergeCursor cursor = new MergeCursor(datas.toArray(new Cursor[count]));
			// swapCursor leaves the previous MergeCursor open; closing it would also close the
			// page cursors it wraps, which the loaders still own.
			swapCursor(cursor);
		}

		waiting = false;
	}

	/**
	 * Forgets the reset loader's cursor and position, then rebuilds the merged cursor from the
	 * pages that remain, or clears it when none are left, so the list stops reading a cursor its
	 * loader has released.
	 */
	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {

		final int loaderId = loader.getId();
		Log.d(TAG, "onLoaderReset  id:" + loader.getId());
		mLoaderResultMap.remove(loaderId);
		// Removes the first position mapped to this id; each id is recorded at only one position.
		mPositionLoaderMap.values().remove(loaderId);
		printPostionLoadermap();

		final int count = mLoaderResultMap.size();
		final Cursor[] datas = new Cursor[count];
		int i=0;
		for(LoaderResult loaderResult : mLoaderResultMap.values()) {
			datas[i++] = loaderResult.mCursor;
		}

		if (count > 0) {
			final Cursor mergecursor = new MergeCursor(datas);
			swapCursor(mergecursor);
		} else {
			swapCursor(null);
		}
	}

	@SuppressWarnings("unused")
	private void printLoaderCursorMap() {
		Iterator<Map.Entry<Integer, LoaderResult>> iterator = mLoaderResultMap.entrySet().iterator();
		Log.d(TAG, "=============================");
		Log.d(TAG, " Loader Cursor Map iterator");
		while(iterator.hasNext()) {
			Map.Entry<Integer, LoaderResult> mapEntry = (Map.Entry<Integer, LoaderResult>) iterator.next();
			int id = mapEntry.getKey();
			LoaderResult loaderResult = mapEntry.getValue();

			Log.d(TAG, String.format(" - %d: %s", id, loaderResult.toString()));
		}
		Log.d(TAG, "=============================");
	}

	private void printPostionLoadermap() {
		Iterator<Map.Entry<Integer, Integer>> iterator = mPositionLoaderMap.entrySet().iterator();
		Log.d(TAG, "=============================");
		Log.d(TAG, " Position Loader Map iterator");
		while(iterator.hasNext()) {
			Map.Entry<Integer, Integer> mapEntry = (Map.Entry<Integer, Integer>) iterator.next();
			int pos = mapEntry.getKey();
			int loaderId = mapEntry.getValue();

			Log.d(TAG, String.format(" - pos:%d id:%s",pos, loaderId));
		}
		Log.d(TAG, "=============================");
	}

	/**
	 * Fills the last_modified string with the current time, formatted by the date_format_long
	 * pattern in the Korean locale.
	 */
	protected String getLastUpdatedLabel() {
		return String.format(mContext.getString(R.string.last_modified), new SimpleDateFormat(mContext.getString(R.string.date_format_long), Locale.KOREA).format(new Date()));
	}

	protected abstract Uri getBaseUri();

	/**
	 * Default page size of 20 rows.
	 */
	protected long getRequestCount() {
		return DEFAULT_LIMIT;
	}

	/**
	 * By default the URI is left unchanged, so the argument bundle has no effect on the query
	 * unless a subclass overrides this.
	 */
	protected Uri makeUri(final Uri baseUri, final Bundle nextArgument) {
		return baseUri;
	}

	@Override
	public abstract void bindView(final View view, final Context context, final Cursor cursor);

	@Override
	public abstract View newView(final Context context, final Cursor cursor, final ViewGroup parent);

	/**
	 * One page's outcome: its cursor, which may be null, and the argument for the next page, where
	 * null means no further page.
	 */
	static class LoaderResult {
		public Cursor mCursor;
		public Bundle mNextArgument;

		public LoaderResult(final Cursor data, final Bundle nextArgument) {
			mCursor = data;
			mNextArgument = nextArgument;
		}

		@Override
		public String toString() {
			return "c:" + mCursor + (mCursor != null ? " count:" + mCursor.getCount() : "");
		}
	}
}
