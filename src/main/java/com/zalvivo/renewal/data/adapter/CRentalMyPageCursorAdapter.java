/*
 * Builds the paged content URIs for a rental my-page list backed by CRentalMyPageDao. The
 * constructor picks the DAO URI for either the apply tab or the reservation tab. setFilter stores
 * a Query and then calls resetInitialLoader. getNextArgument turns that Query and the previous
 * page's argument into the next page's bundle, and makeUri copies its paging keys onto the base
 * URI as query parameters.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.CRentalMyPageDao;
import com.zalvivo.renewal.data.json.post.CRental;

public abstract class CRentalMyPageCursorAdapter extends BaseCursorAdapter {
	/**
	 * getNextArgument dereferences this field, so setFilter must be called before the first page
	 * is requested.
	 */
	private Query mQuery;
	private Uri mBaseUri;
	private CRentalMyPageDao mDao = null;

	/**
	 * Keeps the filter values in one Bundle under fixed keys, and its setters return the Query so
	 * calls can be chained.
	 */
	public static class Query {
		private Bundle bundle;

		public Query() {
			bundle = new Bundle();
		}

		public Query(Bundle bundle) {
			// Copies the mappings, so later puts on the caller's bundle do not change this Query.
			this.bundle = new Bundle(bundle);
		}

		public Query(Query query) {
			this.bundle = new Bundle(query.getBundle());
		}

		public Bundle getBundle() {
			return bundle;
		}

		public Query setRequestCount(long conut) {
			bundle.putLong("plimit", conut);
			return this;
		}

		/**
		 * Bundle.getLong yields 0 for a missing key, so an unset count and an explicit 0 both
		 * become the default page size of 20.
		 */
		public long getRequestCount() {
			long count = bundle.getLong("plimit");
			return count == 0 ? 20 : count;
		}

		public Query setChildName(String childName) {
			// A null or empty name removes the key, so getChildName then returns null rather than
			// an empty string.
			if (childName == null || TextUtils.isEmpty(childName)) {
				bundle.remove("childname");
			} else {
				bundle.putString("childname", childName);
			}

			return this;
		}

		public String getChildName() {
			return bundle.getString("childname");
		}

		@Override
		public String toString() {
			return "Query"
				+ " [bundle=" + bundle.toString()
				+ "]";
		}
	}

	public CRentalMyPageCursorAdapter(Context context, LoaderManager loaderManager, String category) {
		super(context, loaderManager);

		mDao = new CRentalMyPageDao(context);
		CRental post = new CRental();
		// Any other category, including null, selects the reservation tab.
		if ( "my_rental_apply".equals(category) ) {
			post.my_rental_tab = "my_rental_apply";
		} else {
			post.my_rental_tab = "my_rental_reserv";
		}

		mBaseUri = mDao.getContentUri(post);
	}

	public void setFilter(Query query) {
		// The Query is kept by reference, not copied, so later changes to it reach the following
		// pages; resetInitialLoader is called after storing it.
		mQuery = query;
		resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle previous) {
		// Starts from a copy, so the paging keys added below are not written into mQuery itself.
		Bundle nextArgument = new Bundle(mQuery.getBundle());
		String pstart = null;
		// With no previous argument, pstart is left out. Otherwise the offset is the page size
		// plus the previous pstart. With a size of 20, the first page sends none, a previous
		// argument without pstart gives "20", and "20" gives "40".
		if (previous != null) {
			long count = mQuery.getRequestCount();
			String oldLastPageStartNumber = previous.getString("pstart");
			if (oldLastPageStartNumber != null)
				count += Long.parseLong(oldLastPageStartNumber);

			pstart = String.valueOf(count);
		}

		if (pstart != null) {
			nextArgument.putString("pstart", pstart);
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		// Written as a String over the long "plimit" copied from the Query, because makeUri reads
		// it with getString, which returns null for a value of another type.
		nextArgument.putString("plimit", String.valueOf(mQuery.getRequestCount()));
		return nextArgument;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle argument) {
		Uri.Builder uriBuilder = baseUri.buildUpon();
		String pstart = argument.getString("pstart");
		String max_id = argument.getString("max_id");
		String plimit = argument.getString("plimit");

		// Each parameter is appended only when present, so the first page's URI carries no pstart.
		if (pstart != null) {
			uriBuilder.appendQueryParameter("pstart", pstart);
		}
		if (max_id != null) {
			uriBuilder.appendQueryParameter("max_id", max_id);
		}
		if (plimit != null) {
			uriBuilder.appendQueryParameter("plimit", plimit);
		}

		return uriBuilder.build();
	}
}
