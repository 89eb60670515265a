/*
 * Supplies paged content URIs for a link list backed by LinkDao, filtered by a Query whose values
 * live in a Bundle. setFilter stores the Query and then calls resetInitialLoader. getNextArgument
 * copies the Query bundle and adds the pstart offset and plimit page size for the next page.
 * makeUri turns five of those keys into query parameters on the DAO's base URI. Other Query
 * values, such as titles, banner numbers and flags, travel only in the argument bundle.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.LinkDao;

public abstract class LinkCursorAdapter extends BaseCursorAdapter {

	/**
	 * getNextArgument dereferences this field, so setFilter must be called before the first page
	 * is requested.
	 */
	private Query mQuery;
	private final Uri mBaseUri;

	/**
	 * Every setter returns this for chaining, and each getter reads back the same key its setter
	 * wrote.
	 */
	public static class Query {
		private final Bundle bundle;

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

		/**
		 * There is no plimit setter here, so the count comes only from a bundle passed to a
		 * constructor or put through getBundle. A missing or zero value gives 20.
		 */
		public long getRequestCount() {
			long count = bundle.getLong("plimit");
			return count == 0 ? 20 : count;
		}

		public Query setChildName(String childName) {
			// A null or empty value removes the key instead of storing an empty string, so the
			// getter returns null. The other setters that use TextUtils.isEmpty follow the same
			// rule.
			if (TextUtils.isEmpty(childName)) {
				bundle.remove("childname");
			} else {
				bundle.putString("childname", childName);
			}
			return this;
		}

		public String getChildName() {
			return bundle.getString("childname");
		}

		public Query setGroupName(String groupName) {
			if (TextUtils.isEmpty(groupName)) {
				bundle.remove("groupname");
			} else {
				bundle.putString("groupname", groupName);
			}
			return this;
		}

		public String getGroupName() {
			return bundle.getString("groupname");
		}

		public String getFullTitle() {
			return bundle.getString("FullTitle");
		}

		public Query setFullTitle(String groupName) {
			if (TextUtils.isEmpty(groupName)) {
				bundle.remove("FullTitle");
			} else {
				bundle.putString("FullTitle", groupName);
			}
			return this;
		}

		public String getFullTitleLog() {
			return bundle.getString("FullTitleLog");
		}

		public Query setFullTitleLog(String groupName) {
			if (TextUtils.isEmpty(groupName)) {
				bundle.remove("FullTitleLog");
			} else {
				bundle.putString("FullTitleLog", groupName);
			}
			return this;
		}

		public Query setCategoryName(String categoryName) {
			if (TextUtils.isEmpty(categoryName)) {
				bundle.remove("category_name");
			} else {
				bundle.putString("category_name", categoryName);
			}
			return this;
		}

		public String getCategoryName() {
			return bundle.getString("category_name");
		}

		/**
		 * Bundle.getBoolean defaults to false, so an unset flag reads as false.
		 */
		public Query setFromAdBanner(boolean FromAdBanner) {
			bundle.putBoolean("fromAdBanner", FromAdBanner);
			return this;
		}

		public boolean getFromAdBanner() {
			return bundle.getBoolean("fromAdBanner");
		}

		public Query setStatus(String status) {
			if (TextUtils.isEmpty(status)) {
				bundle.remove("status");
			} else {
				bundle.putString("status", status);
			}
			return this;
		}

		public String getStatus() {
			return bundle.getString("status");
		}

		public Query setAppBannerVisibleFlag(boolean accessFlag) {
			bundle.putBoolean("visibleFlag", accessFlag);
			return this;
		}
		
		public boolean getAppBannerVisibleFlag() {
			return bundle.getBoolean("visibleFlag");
		}
		public Query setKeyword(String keyword) {
			if (TextUtils.isEmpty(keyword)) {
				bundle.remove("keyword");
			} else {
				bundle.putString("keyword", keyword);
			}
			return this;
		}

		public String getKeyword() {
			return bundle.getString("keyword");
		}

		//push 에 따라 추가된 number
		public Query setPushNumber(String pNumber) {
			// Unlike the setters above, this stores null as given instead of removing the key.
			// getPushNumber returns null in both cases.
			bundle.putString("pNumber", pNumber);
			return this;
		}

		public String getPushNumber() {
			return bundle.getString("pNumber");
		}

		//앱 팝업에 따라 사용된 number
		public Query setFrontPopupNumber(String fNumber) {
			bundle.putString("fNumber", fNumber);
			return this;
		}

		public String getFrontPopupNumber() {
			return bundle.getString("fNumber");
		}

		//앱배너에 따라 사용된 number
		public Query setBannerNumber(String bannerNumber) {
			bundle.putString("bannerNumber", bannerNumber);
			return this;
		}

		public String getBannerNumber() {
			return bundle.getString("bannerNumber");
		}

		//앱배너 boardkey
		public Query setBannerBoard(String boardKey) {
			// This value is stored under "boardKey", but makeUri fills the boardKey query
			// parameter from "childname", not from this key.
			bundle.putString("boardKey", boardKey);
			return this;
		}

		public String getBannerBoard() {
			return bundle.getString("boardKey");
		}

		//광고 sono number
		public Query setAdNumber(String bannerNumber) {
			bundle.putString("adNumber", bannerNumber);
			return this;
		}

		public String getAdNumber() {
			return bundle.getString("adNumber");
		}

		//sortCd
		public Query setSortCd(String sortCd) {
			// The sort code is one of the five values makeUri sends. It is stored as given, null
			// included, and a null value is simply not appended.
			bundle.putString("sortCd", sortCd);
			return this;
		}

		public String getSortCd() {
			return bundle.getString("sortCd");
		}

		public Query setAdSonoContentsNumber(String sNumber) {
			bundle.putString("sNumber", sNumber);
			return this;
		}

		public String getAdSonoContentsNumber() {
			return bundle.getString("sNumber");
		}

		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}

	}

	public LinkCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);
		LinkDao dao = new LinkDao(context);
		mBaseUri = dao.getContentUri(null);
	}

	public void setFilter(Query query) {
		// The Query is kept by reference, so later setter calls on it reach the following pages
		// without another setFilter.
		mQuery = query;
		resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle previous) {
		// Starts from a copy, so pstart and plimit are not written into mQuery.
		Bundle nextArgument = new Bundle(mQuery.getBundle());
		String pstart = null;
		// With a page size of 20, the first call (no previous argument) sends no pstart. A
		// previous argument without pstart gives "20", and a previous "20" gives "40".
		if (previous != null) {
			long count = mQuery.getRequestCount();
			String oldLastPageStartNumber = previous.getString("pstart");
			if (oldLastPageStartNumber != null) {
				// A non-numeric previous pstart makes Long.parseLong throw NumberFormatException
				// out of this method.
				count += Long.parseLong(oldLastPageStartNumber);
			}
			pstart = String.valueOf(count);
		}

		if (pstart != null) {
			nextArgument.putString("pstart", pstart);
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		// Written as a String over the long copied from the Query, because makeUri reads "plimit"
		// with getString, which returns null for a long.
		nextArgument.putString("plimit", String.valueOf(mQuery.getRequestCount()));
		return nextArgument;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle argument) {
		Uri.Builder uriBuilder = baseUri.buildUpon();
		String pstart = argument.getString("pstart");
		String plimit = argument.getString("plimit");
		String childname = argument.getString("childname");
		String keyword = argument.getString("keyword");
		String sortCd = argument.getString("sortCd");

		// Only pstart, plimit, childname, keyword and sortCd are sent, each only when non-null.
		if (pstart != null) {
			uriBuilder.appendQueryParameter("pstart", pstart);
		}
		if (plimit != null) {
			uriBuilder.appendQueryParameter("plimit", plimit);
		}
		if (childname != null) {
			// The child name is sent under the parameter name "boardKey".
			uriBuilder.appendQueryParameter("boardKey", childname);
		}
		if (keyword != null) {
			uriBuilder.appendQueryParameter("keyword", keyword);
		}
		if (sortCd != null) {
			uriBuilder.appendQueryParameter("sortCd", sortCd);
		}

		return uriBuilder.build();
	}
}
