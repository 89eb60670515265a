/*
 * Loads shop notices in pages, filtered by an optional category, from a DAO content URI. setFilter
 * stores a Query and restarts loading; getNextArgument advances a "pstart" offset by the page
 * size, and makeUri appends category, pstart and plimit to the base URI. Unlike the other paged
 * adapters here, the Query can set a starting offset of its own.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.MyPageShopNoticeDao;

/**
 * 마이페이지 샵 공지 Adapter
 * 
 * 
 */
public abstract class MyPageShopNoticeCursorAdapter extends BaseCursorAdapter {
	private final Uri mBaseUri;
	private Query mQuery;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param loaderManager
	 */
	public MyPageShopNoticeCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);

		// The DAO is used only to get the base URI, so it is not kept in a field.
		MyPageShopNoticeDao dao = new MyPageShopNoticeDao(context);
		mBaseUri = dao.getContentUri(null);
	}

	/**
	 * This must be called before the first load, because getNextArgument dereferences mQuery.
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
		// Any "pstart" set through Query.setStart is copied here, so the first page begins at that
		// offset.
		Bundle nextArgs = new Bundle(mQuery.getBundle());
	
		String currentStart = null;
		// Example: plimit 20 with previous "pstart" "40" gives "60"; with previous arguments that
		// lack "pstart" it gives "20".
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
    	
    	// A non-empty previous cursor is moved back to its first row.
    	if(prevData != null) {
    		if(prevData.getCount() > 0) {
    			prevData.moveToFirst();
    		}
    	}
		
    	nextArgs.putString("plimit", String.valueOf(mQuery.getRequestCount()));
		
		return nextArgs;
	}
	@Override
	public Uri makeUri(Uri baseUri, Bundle args) {
		Uri.Builder builder = baseUri.buildUpon();
		String pstart = args.getString("pstart");
		String category = args.getString("category");
		String plimit = args.getString("plimit");
		
		// Parameters are appended in this order, each only when its key is present: category, then
		// pstart, then plimit.
		if(category != null) {
			builder.appendQueryParameter("category", category);
		}
		if(pstart != null) {
			builder.appendQueryParameter("pstart", pstart);
		}
		if(plimit != null){
			builder.appendQueryParameter("plimit", plimit);
		}
		return builder.build();
	}
	

	/**
	 * The Bundle is final, so a Query always wraps the same Bundle, which is either new or a copy
	 * of the one passed in.
	 */
	public static class Query
	{
		private final Bundle bundle;

		public Query()
		{
			bundle = new Bundle();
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

		/**
		 * Unlike the other setters, a null or empty value is stored as it is and is not removed.
		 */
		public Query setStart(String pstart)
		{
			bundle.putString("pstart", pstart);

			return this;
		}
		public String getStart() {
			return bundle.getString("pstart");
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

		public String getCategory(){
			return bundle.getString("category");
		}

		/**
		 * An empty category removes the key, so makeUri then sends no category filter.
		 */
		public Query setCategory(String query) {
			if(TextUtils.isEmpty(query) == true )
			{
				bundle.remove("category");
			}
			else
			{
				bundle.putString("category", query);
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
