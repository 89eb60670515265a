/*
 * Cursor adapter over timeline summaries whose query can be narrowed by an optional since/until
 * pair. setDate stores the bounds and restarts the initial loader when one of them changes.
 * getNextArgument packs the stored bounds into the loader arguments, and makeUri turns those
 * arguments into query parameters on the summary content URI.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.TimelineSummaryDao;
import com.zalvivo.renewal.util.log.Log;

public abstract class TimelineSummaryCursorAdapter extends BaseCursorAdapter {
	private static final String TAG = TimelineSummaryCursorAdapter.class.getSimpleName();

	private Uri mBaseUri;

	private String mSince;
	private String mUntil;

	public TimelineSummaryCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);
		mBaseUri = new TimelineSummaryDao(context).getContentUri(null);
	}

	/**
	 * Only a non-null value that differs from the stored one triggers a reload. Clearing a bound
	 * to null is stored but does not restart loading: with since "A" stored, setDate(null,
	 * unchanged until) leaves updated false.
	 */
	public void setDate(String since, String until) {
		Log.d(TAG, "setDate since=" + since + " until=" + until);
		boolean updated = false;

		if (since != null && !since.equals(mSince)) {
			updated = true;
		} 
		if (until != null && !until.equals(mUntil)) {
			updated = true;
		}
		mSince = since;
		mUntil = until;
		if (updated)	// become true by setDate with different value
			resetInitialLoader();
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle oldArguments) {
		if (cursor != null) // always load from the scratch 
			return null;

		Bundle argument = new Bundle();
		if (mSince != null)
			argument.putString("since", mSince);
		if (mUntil != null)
			argument.putString("until", mUntil);

		return argument;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle argument) {
		Uri.Builder builder = baseUri.buildUpon();
		String since = argument.getString("since");
		String until = argument.getString("until");
		if (since != null)
			builder.appendQueryParameter("since", since);
		if (until != null)
			builder.appendQueryParameter("until", until);
		return builder.build();
	}
}
