/*
 * Loads the recently viewed coupon list in pages from a DAO content URI. setFilter stores a Query
 * and restarts loading; getNextArgument then adds a running "pstart" offset and a "plimit" page
 * size to a copy of the Query's Bundle, and makeUri appends pstart, max_id and plimit as URI
 * parameters.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.MyPageRecentDao;

/**
 * 최근 본 쿠폰 Adapter
 * 
 * 
 */
public abstract class MyPageRecentCursorAdapter extends BaseCursorAdapter {
	private MyPageRecentDao mDao = null;
	private Uri mBaseUri;
	private Query mQuery;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param loaderManager
	 */
	public MyPageRecentCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);

		mDao = new MyPageRecentDao(context);
		// The base URI is fetched once, here, and reused for every page.
		mBaseUri = mDao.getContentUri(null);
	}

	/**
	 * This must be called before loading starts, because getNextArgument reads mQuery without a
	 * null check.
	 */
	public void setFilter(Query query) {

		mQuery = query;
		resetInitialLoader();
	}
	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}
	@Override
	protected Bundle getNextArgument(Cursor prevData, Bundle prevArgs) {
		// The page keys below are added to a copy, so the Query itself never gets "pstart".
		Bundle nextArgs = new Bundle(mQuery.getBundle());
	
		String currentStart = null;
		// Example: with plimit 20, the first call adds no "pstart"; then previous "pstart" absent
		// gives "20", and "20" gives "40".
		if(prevArgs != null )
		{
			long count = mQuery.getRequestCount();
			
			String pstart = prevArgs.getString("pstart");
			if( pstart != null )
	    	{
				count += Long.parseLong(pstart);
	    	}
			
			currentStart = String.valueOf(count);
		}
		
    	if( currentStart != null )
    	{
    		nextArgs.putString("pstart", currentStart);
    	}
    	
    	// A non-empty previous cursor is moved back to its first row; a null or empty one is left
    	// alone.
    	if(prevData != null) {
    		if(prevData.getCount() > 0) {
    			prevData.moveToFirst();
    		}
    	}
		
    	// Sent as a String; "max_id" reaches the URI only if the Query's Bundle carried it as a
    	// String.
    	nextArgs.putString("plimit", String.valueOf(mQuery.getRequestCount()));
		
		return nextArgs;
	}
	@Override
	public Uri makeUri(Uri baseUri, Bundle args) {
		Uri.Builder builder = baseUri.buildUpon();
		String pstart = args.getString("pstart");
		String max_id = args.getString("max_id");
		String plimit = args.getString("plimit");
		
		if(pstart != null) {
			builder.appendQueryParameter("pstart", pstart);
		}
		if(max_id != null) {
			builder.appendQueryParameter("max_id", max_id);
		}
		if(plimit != null){
			builder.appendQueryParameter("plimit", plimit);
		}
		return builder.build();
	}
	

	/**
	 * A chainable builder over a Bundle, with a page size and a child name.
	 */
	public static class Query
	{
		private Bundle bundle = new Bundle();

		public Query()
		{

		}

		public Query(Bundle bundle)
		{
			this.bundle = new Bundle(bundle);
		}

		public Query(Query other)
		{
			bundle = new Bundle(other.getBundle());
		}

		public Bundle getBundle()
		{
			return bundle;
		}
		
		/**
		 * Storing 0 counts as unset, because getRequestCount then falls back to 20.
		 */
		public Query setRequestCount(long count)
		{
			bundle.putLong("plimit", count);
			
			return this;
		}
		public long getRequestCount() {
			long plimit = bundle.getLong("plimit");
			if(plimit == 0L) plimit = 20L;
			return plimit;
		}
		
		public Query setChildName(String childName)
		{
			if(TextUtils.isEmpty(childName) == true )
			{
				bundle.remove("childname");
			}
			else
			{
				bundle.putString("childname", childName);
			}

			return this;
		}
		
		public String getChildName()
		{
			return bundle.getString("childname");
		}


		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}

    }

	
}
