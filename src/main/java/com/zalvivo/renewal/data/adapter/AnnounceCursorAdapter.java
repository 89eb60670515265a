/*
 * Pages announcement rows from the content URI that AnnounceDao supplies. makeUri turns a paging
 * Bundle's "pstart", "max_id" and "limit" strings into query parameters. getNextArgument derives
 * the next page's Bundle from the current cursor and the previous arguments. Query wraps a Bundle
 * whose "plimit" defaults to 20.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.AnnounceDao;

public abstract class AnnounceCursorAdapter extends BaseCursorAdapter {

	private Uri mBaseUri;
	private Query mQuery;

	private AnnounceDao mAnnounceDao;

	public AnnounceCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);
		mAnnounceDao = new AnnounceDao(context);  
		// The base URI is taken from the DAO once, with a null argument; makeUri only adds query
		// parameters to it.
		mBaseUri = mAnnounceDao.getContentUri(null);
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle args) {
		Uri.Builder builder = baseUri.buildUpon();

		// Each parameter is added only when present, so an empty Bundle yields the bare base URI;
		// args must not be null.
		String pstart = args.getString("pstart");
		String maxid = args.getString("max_id");
		String pcount = args.getString("limit");

		if (pstart != null) {
			builder.appendQueryParameter("pstart", pstart);
		}
		if (maxid != null) {
			builder.appendQueryParameter("max_id", maxid);
		}
		if (pcount != null) {
			builder.appendQueryParameter("limit", pcount);
		}

		return builder.build();
	}

	@Override
	public Bundle getNextArgument(Cursor cursor, Bundle args) {
		Bundle bundle = new Bundle();

		String maxId = null;
		// The last row's id becomes max_id, and the cursor is moved back to its first row.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToLast();
			maxId = mAnnounceDao.buildObject(cursor).id;
			cursor.moveToFirst();
		}

		if (maxId != null) {
			bundle.putString("max_id", maxId);
		}

		String pStart = null;
		if (args != null) {
			// pstart advances by one page: getRequestCount() plus the previous pstart, so "20"
			// with a count of 20 gives "40". With no previous value it is just the count, and with
			// null args no pstart is sent.
			long pStartLong = 0;

			pStartLong += getRequestCount();

			String previousPstart = args.getString("pstart");

			if (previousPstart != null) {
				// A non-numeric previous pstart throws NumberFormatException here.
				pStartLong += Long.parseLong(previousPstart);
			}

			pStart = String.valueOf(pStartLong);
		}

		if (pStart != null) {
			bundle.putString("pstart", pStart);
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		String pCount = String.valueOf(getRequestCount());
		bundle.putString("limit", pCount);

		return bundle;
	}

	/**
	 * Each copy constructor makes a new Bundle, so puts on the copy don't change the source.
	 */
	public static class Query {
		private Bundle bundle;

		public Query() {
			bundle = new Bundle();
		}

		public Query(Bundle bundle) {
			this.bundle = new Bundle(bundle);
		}

		public Query(Query query) {
			bundle = new Bundle(query.getBundle());
		}

		public Bundle getBundle() {
			return bundle;
		}

		public Query setRequestCount(long count) {
			bundle.putLong("plimit", count);
			return this;
		}

		/**
		 * A missing or zero "plimit" reads as 0 and falls back to 20, so setRequestCount(0) also
		 * yields 20.
		 */
		public long getRequestCount() {
			long plimit = bundle.getLong("plimit");
			if (plimit == 0L)
				plimit = 20L;

			return plimit;
		}

		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}
	}
}
