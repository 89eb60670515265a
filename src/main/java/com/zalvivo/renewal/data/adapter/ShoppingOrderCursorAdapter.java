/*
 * Pages through shopping orders from the ShoppingOrderDao content URI by key, so each next request
 * carries the order number of the last row loaded as max_id. A nested Query holds the filter, and
 * setFilter stores it and then calls resetInitialLoader. getNextArgument copies the Query's Bundle
 * and adds max_id and plimit. makeUri sends only those two, with the page size under the name
 * limit.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.ShoppingOrderDao;

public abstract class ShoppingOrderCursorAdapter extends BaseCursorAdapter {
	public static class Query {
		private Bundle bundle;

		public Query() {
			this.bundle = new Bundle();
		}

		public Query(Bundle bundle) {
			this.bundle = new Bundle(bundle);
		}

		public Query(Query q) {
			this.bundle = new Bundle(q.getBundle());
		}

		public Bundle getBundle() {
			return bundle;
		}

		
		public Query setRequestCount(long limit) {
			this.bundle.putLong("plimit", limit);
			return this;
		}
		/**
		 * A max_id set here is sent as the starting key. Once a cursor has rows whose last ordno
		 * is non-null, getNextArgument overwrites it in its own copy.
		 */
		public Query setMax_Id(String id) {
			if (TextUtils.isEmpty(id))
				this.bundle.remove("max_id");
			else
				this.bundle.putString("max_id", id);
			return this;
		}
		
		public String getMax_Id() {
			return this.bundle.getString("max_id");
		}
		
		/**
		 * A missing key reads as 0, so both an unset count and setRequestCount(0) give 20.
		 */
		public long getRequestCount() {
			long plimit = this.bundle.getLong("plimit");
			return (plimit == 0) ? 20 : plimit;
		}
		
		public Query setChildName(String childName) {
			if (childName == null || TextUtils.isEmpty(childName))
				this.bundle.remove("childname");
			else
				this.bundle.putString("childname", childName);
			return this;
		}
		
		public String getChildName() {
			return this.bundle.getString("childname");
		}
		
		@Override
		public String toString() {
			return "Query [bundle=" + this.bundle.toString() + "]";
		}
	}

	/**
	 * Null until setFilter runs. getNextArgument dereferences it, so setFilter must be called
	 * before arguments are built.
	 */
	private Query mQuery;

	private ShoppingOrderDao mDao = null;
	private Uri mBaseUri;

	public ShoppingOrderCursorAdapter(Context context, LoaderManager manager) {
		super(context, manager);
		mDao = new ShoppingOrderDao(context);
		this.mBaseUri = mDao.getContentUri(null);
	}

	public void setFilter(Query query) {
		this.mQuery = query;
		resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return this.mBaseUri;
	}
	
	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle lastRequest) {
		// Copying keeps the Query's own max_id and long plimit untouched by the values written
		// below.
		Bundle bundle = new Bundle(this.mQuery.getBundle());
		String lastOrdno = null;
		
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				cursor.moveToLast();
				// The last row decides the key. For example, a last row with ordno "A100" sends
				// max_id=A100, while a null ordno or an empty cursor leaves whatever max_id the
				// Query held.
				lastOrdno = this.mDao.buildObject(cursor).ordno;
				
				cursor.moveToFirst();
			}
		}
		
		if (lastOrdno != null)
			bundle.putString("max_id", lastOrdno);
		bundle.putString("plimit", String.valueOf(mQuery.getRequestCount()));

		return bundle;
	}

	@Override
	public Uri makeUri(Uri base, Bundle arguments) {
		// Every other key in the Bundle is ignored, so only max_id and the page size reach the
		// URI.
		Uri.Builder builder = base.buildUpon();

		String max_id = arguments.getString("max_id");
		// Reads "plimit", as written by getNextArgument, and sends the page size as "limit" in
		// this URI.
		String plimit = arguments.getString("plimit");

		if (max_id != null)
			builder.appendQueryParameter("max_id", max_id);
		if (plimit != null)
			builder.appendQueryParameter("limit", plimit);

		return builder.build();
	}
}
