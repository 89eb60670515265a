/*
 * Loads the user's coupon list in pages from a DAO content URI, with a "start" offset and a
 * "plimit" page size. setFilter stores a Query and restarts loading, getNextArgument derives the
 * next offset from the previous arguments, and makeUri appends start, max_id and plimit. The Query
 * also carries number and key values from pushes, popups, banners and ads as plain String entries.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.MypageCouponDao;

/**
 * 마이페이지 쿠폰 Adapter
 * 
 * 
 */
public abstract class MypageCouponCursorAdapter extends BaseCursorAdapter {
	private final Uri mBaseUri;
	private Query mQuery;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param loaderManager
	 */
	public MypageCouponCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);

		MypageCouponDao dao = new MypageCouponDao(context);
		// Only the base URI is kept; the DAO is not used after construction.
		mBaseUri = dao.getContentUri(null);
	}

	/**
	 * This must be called before loading, because getNextArgument reads mQuery without a null
	 * check.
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
		// Each request starts from a copy, so the keys added below never change the Query.
		Bundle nextArgs = new Bundle(mQuery.getBundle());
	
		String currentStart = null;
		// Example: plimit 20 and previous "start" "20" give "40"; previous arguments with no
		// "start" give "20".
		if(prevArgs != null )
		{
			long count = mQuery.getRequestCount();
			
			String start = prevArgs.getString("start");
			if( start != null )
	    	{
				// A non-numeric "start" is logged and skipped, so the offset falls back to one
				// page size; "abc" with plimit 20 gives "20".
				try
				{
					count += Long.parseLong(start);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				
	    	}
			
			currentStart = String.valueOf(count);
		}
		
    	if( currentStart != null )
    	{
    		nextArgs.putString("start", currentStart);
    	}
    	
    	// A non-empty previous cursor is moved back to its first row.
    	if(prevData != null) {
    		if(prevData.getCount() > 0) {
    			prevData.moveToFirst();
    		}
    	}
		
    	// The page size always goes out as a String, 20 unless the Query set another nonzero
    	// value.
    	nextArgs.putString("plimit", String.valueOf(mQuery.getRequestCount()));
		
		return nextArgs;
	}
	@Override
	public Uri makeUri(Uri baseUri, Bundle args) {
		// Each parameter is appended only when its key holds a String; the push, banner and ad
		// numbers are not sent in the URI.
		Uri.Builder builder = baseUri.buildUpon();
		String start = args.getString("start");
		String max_id = args.getString("max_id");
		String plimit = args.getString("plimit");
		
		if( start != null ) {
			builder.appendQueryParameter("start", start);
		}
		if( max_id != null ) {
			builder.appendQueryParameter("max_id", max_id);
		}
		if(plimit != null){
			builder.appendQueryParameter("plimit", plimit);
		}
		return builder.build();
	}
	

	/**
	 * A chainable builder over a final Bundle.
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

		public Query(MyPageWishCursorAdapter.Query other)
		{
			bundle = new Bundle(other.getBundle());
		}

		public Bundle getBundle()
		{
			return bundle;
		}
		
		/**
		 * Storing 0 counts as unset, since getRequestCount then returns 20.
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
		
		/**
		 * These number setters store the value as it is, null or empty included, unlike
		 * setChildName, which removes the key.
		 */
		public Query setPushNumber(String number)
		{
			bundle.putString("pNumber", number);
			
			return this;
		}
		
		public String getPushNumber()
		{
			return bundle.getString("pNumber");
		}
		
		public Query setFrontPopupNumber(String number)
		{
			bundle.putString("fNumber", number);
			
			return this;
		}
		
		public String getFrontPopupNumber()
		{
			return bundle.getString("fNumber");
		}
		
		public Query setBannerNumber(String number)
		{
			bundle.putString("bannerNumber", number);
			
			return this;
		}
		
		public String getBannerNumber()
		{
			return bundle.getString("bannerNumber");
		}
		
		public Query setBannerBoard(String key)
		{
			bundle.putString("boardKey", key);
			
			return this;
		}
		
		public String getBannerBoard()
		{
			return bundle.getString("boardKey");
		}
		
		public Query setAdNumber(String number)
		{
			bundle.putString("adNumber", number);
			
			return this;
		}
		
		public String getAdNumber()
		{
			return bundle.getString("adNumber");
		}
		
		public Query setAdSonoContentsNumber(String number)
		{
			bundle.putString("sNumber", number);
			
			return this;
		}
		
		public String getAdSonoContentsNumber()
		{
			return bundle.getString("sNumber");
		}

		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}

    }

	
}
