/*
 * Pages through share requests filtered by requester, acceptor or both, by offset in steps of ten.
 * The constructor fixes a base URI carrying whichever names are given, getNextArgument computes
 * the next pstart offset, and makeUri appends only that offset to the base URI.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.RequestShareDao;

public abstract class RequestShareCursorAdapter extends BaseCursorAdapter {

	private Uri mBaseUri;

	public RequestShareCursorAdapter(Context context, LoaderManager manager, String requester, String acceptor) {
		super(context, manager);
		// At least one filter is required; a single null one is simply left out of the URI.
		if (requester == null && acceptor == null) {
			throw new IllegalArgumentException("requester/requester cannot be null at the same time");
		}
		
		RequestShareDao dao = new RequestShareDao(context);
		Uri.Builder builder = dao.getContentUri(null).buildUpon();
		if (requester != null) {
			builder.appendQueryParameter("requester", requester);
		}
		if (acceptor != null) {
			builder.appendQueryParameter("acceptor", acceptor);
		}
		this.mBaseUri = builder.build();
	}
	
	@Override
	public Uri getBaseUri() {
		return this.mBaseUri;
	}
	@Override
	public Uri makeUri(Uri base, Bundle arguments) {
		Uri.Builder builder = base.buildUpon();
		String pstart = arguments.getString("pstart");
		if (pstart != null) {
			builder.appendQueryParameter("pstart", pstart);
		}
		return builder.build();
	}
	
	@Override
	public Bundle getNextArgument(Cursor cursor, Bundle lastRequest) {
		Bundle args = new Bundle();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToLast();
			cursor.moveToFirst();
		}
		String nextArg = null;
		// Offset paging: the first request has no pstart, and each later one uses the previous
		// pstart plus 10, or 10 when the previous request had none. The offsets therefore run
		// none, "10", "20". A non-numeric pstart makes Long.parseLong throw.
		if (lastRequest != null) {
			long n = this.getRequestCount();
			String ns = lastRequest.getString("pstart");
			nextArg = String.valueOf(ns != null ? n + Long.parseLong(ns) : n);
		}
		if (nextArg != null) {
			args.putString("pstart", nextArg);
		}
		return args;
	}
	
	/**
	 * The step used for pstart; it is never sent as a parameter.
	 */
	@Override
	public long getRequestCount() {
		return 10;
	}
}
