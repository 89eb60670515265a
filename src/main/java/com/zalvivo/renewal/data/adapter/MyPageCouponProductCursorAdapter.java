/*
 * Feeds a paged list of coupon products from a DAO content URI, with a flag chosen at construction
 * time. setFilter stores the Query and restarts loading, getNextArgument builds the Bundle for the
 * next page from the Query plus the previous page's "start", and makeUri turns that Bundle into
 * query parameters on the base URI. The nested Query is a builder that wraps a Bundle of filter
 * values.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.MypageCouponProductDao;

/**
 * 마이페이지 쿠폰 상품리스트 Adapter
 * 
 * 
 */
public abstract class MyPageCouponProductCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;
	private MypageCouponProductDao mDao = null;
	private Query mQuery;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param loaderManager
	 * @param isTicket
	 */
	public MyPageCouponProductCursorAdapter(Context context, LoaderManager loaderManager, boolean isTicket) {
		super(context, loaderManager);
		// The ticket flag is set before getContentUri is called, so the DAO already holds the flag
		// when it produces the base URI that is kept for every request.
		mDao = new MypageCouponProductDao(context);
		mDao.setIsTicket(isTicket);
		mBaseUri = mDao.getContentUri(null);
	}
	
	/**
	 * This must be called before any page is requested, because getNextArgument dereferences
	 * mQuery without a null check.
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
		// Copies the filter bundle so that the page keys added below never change the stored
		// Query.
		Bundle nextArgs = new Bundle(mQuery.getBundle());
	
		String currentStart = null;
		
		// With no previous arguments no "start" key is added here, so the first request carries
		// only the filter keys and "plimit".
		if( prevArgs != null )
		{
			
			String start = prevArgs.getString("start");
			// Example: plimit 20; the second call has no "start" in its previous arguments and
			// yields "20", and the call after it yields "40".
			long count = mQuery.getRequestCount();
			
			if( start != null )
	    	{
				// A non-numeric "start" throws NumberFormatException here, since this code does
				// not catch it.
				count += Long.parseLong(start);
	    	}
			
			currentStart = String.valueOf(count);
		}
		
    	if( currentStart != null )
    	{
    		nextArgs.putString("start", currentStart);
    	}
    	
    	// When the previous page's cursor holds rows, it is moved back to its first row; an empty
    	// or null cursor is left as it is.
    	if(prevData != null){
    		if(prevData.getCount() > 0){
    			prevData.moveToFirst();
    		}
    	}
		
    	// The page size is sent as a String, while Query.getRequestCount reads "plimit" as a long.
    	nextArgs.putString("plimit", String.valueOf(mQuery.getRequestCount()));
    	return nextArgs;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle args) {
		Uri.Builder builder = baseUri.buildUpon();
		// Only these four keys become URI parameters; section, keyword, childname and the boolean
		// flags stay in the Bundle only.
		String start = args.getString("start");
		String plimit = args.getString("plimit");
		String stype = args.getString("status");
		String couponCD = args.getString("couponcd");
		
		if( start != null ) {
			builder.appendQueryParameter("start", start);
		}

		if(plimit != null){
			builder.appendQueryParameter("plimit", plimit);
		}

		if(stype != null){
			builder.appendQueryParameter("status", stype);
		}
		if(couponCD != null ){
			builder.appendQueryParameter("couponcd", couponCD);
		}

		return builder.build();
	}

	/**
	 * A fluent builder over a Bundle, in which each setter returns this so that calls can be
	 * chained.
	 */
	public static class Query
	{
		private Bundle bundle = new Bundle();

		public Query()
		{

		}

		public Query(Bundle bundle)
		{
			// Copies the given Bundle, so later changes to the caller's Bundle do not reach this
			// Query.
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
		 * An empty or null value removes the key rather than storing it, so makeUri then leaves
		 * out the "status" parameter.
		 */
		public Query setStatus(String status)
		{
			if(TextUtils.isEmpty(status) == true )
			{
				bundle.remove("status");
			}
			else
			{
				bundle.putString("status", status);
			}

			return this;
		}
		public String getStatus() { return bundle.getString("status");}

		public Query setSection(String section)
		{
			if(TextUtils.isEmpty(section) == true )
			{
				bundle.remove("section");
			}
			else
			{
				bundle.putString("section", section);
			}

			return this;
		}
		public String getSection() { return bundle.getString("section");}

		/**
		 * Query has no setter for this key, so the value is 20 unless the Bundle passed to the
		 * constructor held a nonzero long "plimit".
		 */
		public long getRequestCount()
		{
			long plimit = bundle.getLong("plimit");

			if (plimit == 0L) {
                plimit = 20L;
            }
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

		public Query setKeyword(String keyword) {
			if(TextUtils.isEmpty(keyword) == true )
			{
				bundle.remove("keyword");
			}
			else
			{
				bundle.putString("keyword", keyword);
			}

			return this;
		}

		public String getKeyword()
		{
			return bundle.getString("keyword");

		}

		public Query setCouponCD(String couponCD) {
			if(TextUtils.isEmpty(couponCD) == true )
			{
				bundle.remove("couponcd");
			}
			else
			{
				bundle.putString("couponcd", couponCD);
			}

			return this;
		}

		public String getCouponCD()
		{
			return bundle.getString("couponcd");

		}
		
		/**
		 * Boolean flags are always stored, and getBoolean returns false when the key is absent.
		 */
		public Query setAppBannerVisibleFlag(boolean visible)
		{
			bundle.putBoolean("visibleFlag", visible);
			
			return this;
		}
		
		public boolean getAppBannerVisibleFlag()
		{
			return bundle.getBoolean("visibleFlag");
		}
		
		public String getFullTitle()
		{
			return this.bundle.getString("FullTitle");
		}
		
		public Query setFullTitle(String fullTitle)
		{
			if(TextUtils.isEmpty(fullTitle) == true )
			{
				bundle.remove("FullTitle");
			}
			else
			{
				bundle.putString("FullTitle", fullTitle);
			}
			
			return this;
		}
		
		public Query setFromAdBanner(boolean fromAdBanner)
		{
			bundle.putBoolean("fromAdBanner", fromAdBanner);
			
			return this;
		}
		
		public boolean getFromAdBanner()
		{
			return bundle.getBoolean("fromAdBanner");
		}

		public Query setIsTicket(boolean isTicket)
		{
			bundle.putBoolean("is_ticket", isTicket);

			return this;
		}

		public boolean getIsTicket()
		{
			return bundle.getBoolean("is_ticket");
		}

		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}

    }

	
}
