/*
 * Lists brand-day entries page by page through BaseCursorAdapter, driven by a Query of filter
 * values. Each next-page argument is a copy of the query bundle plus a "pstart" offset and a
 * "plimit" size. makeUri turns four of those keys into query parameters on the brand-day content
 * URI. setFilter must be called before the list first asks for rows, because building an argument
 * reads the query.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.BrandDayDao;

public abstract class BrandDayCursorAdapter extends BaseCursorAdapter {

	/**
	 * Chainable filter builder over a Bundle. Most string setters remove their key for null or
	 * empty input, so an unset value reads back as null, and boolean getters read false when
	 * unset.
	 */
	public static class Query {
		private final Bundle bundle;
		public Query() {
			bundle = new Bundle();
		}

		/**
		 * Both copy constructors copy the bundle, so later setters on one Query do not change the
		 * other's keys.
		 */
		public Query(Bundle bundle) {
			if(bundle!=null)
				this.bundle = new Bundle(bundle);
			else
				this.bundle = new Bundle();
		}

		public Query(Query q) {
			if(q!=null && q.getBundle()!=null)
				this.bundle = new Bundle(q.getBundle());
			else
				this.bundle = new Bundle();
		}

		public Bundle getBundle() {
			return bundle;
		}

		public Query setStatus(final String status) {
			if(TextUtils.isEmpty(status))
				this.bundle.remove("status");
			else
				this.bundle.putString("status", status);
			return this;
		}

		public String getStatus() {
			return this.bundle.getString("status");
		}

		public Query setSection(final String section) {
			if(TextUtils.isEmpty(section))
				this.bundle.remove("section");
			else
				this.bundle.putString("section", section);
			return this;
		}

		public String getSection() {
			return this.bundle.getString("section");
		}

		/**
		 * getLong gives 0 when "plimit" is absent or not stored as a long, and 0 falls back to 20.
		 * No setter here writes "plimit", so the size is 20 unless the source bundle held a long
		 * value.
		 */
		public long getRequestCount() {
			long plimit = this.bundle.getLong("plimit");
			if(plimit == 0)
				plimit = BaseCursorAdapter.DEFAULT_LIMIT;
			return plimit;
		}

		public Query setChildName(String childName) {
			if(TextUtils.isEmpty(childName))
				this.bundle.remove("childname");
			else
				this.bundle.putString("childname",childName);
			return this;
		}
		public String getChildName() {
			return this.bundle.getString("childname");
		}

		public Query setKeyword(String keyword) {
			if(TextUtils.isEmpty(keyword))
				this.bundle.remove("keyword");
			else
				this.bundle.putString("keyword",keyword);
			return this;
		}
		public String getKeyword() {
			return this.bundle.getString("keyword");
		}

		public Query setDateInfo(String dateInfo) {
			if(TextUtils.isEmpty(dateInfo))
				this.bundle.remove("brandDayDt");
			else
				this.bundle.putString("brandDayDt",dateInfo);
			return this;
		}

		public String getDateInfo() {
			return this.bundle.getString("brandDayDt");
		}

		public Query setAppBannerVisibleFlag(boolean flag) {
			this.bundle.putBoolean("visibleFlag",flag);
			return this;
		}

		public boolean getAppBannerVisibleFlag() {
			return this.bundle.getBoolean("visibleFlag");
		}

		public String getFullTitle() {
			return this.bundle.getString("FullTitle");
		}

		public Query setFullTitle(final String fullTitle) {
			if(TextUtils.isEmpty(fullTitle))
				this.bundle.remove("FullTitle");
			else
				this.bundle.putString("FullTitle",fullTitle);
			return this;
		}

		public String getFullTitleLog() {
			return this.bundle.getString("FullTitleLog");
		}

		public Query setFullTitleLog(final String fullTitle) {
			if(TextUtils.isEmpty(fullTitle))
				this.bundle.remove("FullTitleLog");
			else
				this.bundle.putString("FullTitleLog",fullTitle);
			return this;
		}

		public Query setFromAdBanner(final boolean flag) {
			this.bundle.putBoolean("fromAdBanner",flag);
			return this;
		}

		public boolean getFromAdBanner() {
			return this.bundle.getBoolean("fromAdBanner");
		}

		/**
		 * These number setters store the value as given, null included, unlike the setters above.
		 */
		public Query setPushNumber(final String pId) {
			this.bundle.putString("pNumber",pId);
			return this;
		}
		public String getPushNumber() {
			return this.bundle.getString("pNumber");
		}

		public Query setFrontPopupNumber(final String fId) {
			this.bundle.putString("fNumber",fId);
			return this;
		}
		public String getFrontPopupNumber() {
			return this.bundle.getString("fNumber");
		}

		public Query setBannerNumber(final String bNumber) {
			this.bundle.putString("bannerNumber",bNumber);
			return this;
		}
		public String getBannerNumber() {
			return this.bundle.getString("bannerNumber");
		}

		public Query setBannerBoard(final String bBoard) {
			this.bundle.putString("boardKey",bBoard);
			return this;
		}
		public String getBannerBoard() {
			return this.bundle.getString("boardKey");
		}

		public Query setAdNumber(final String aId) {
			this.bundle.putString("adNumber",aId);
			return this;
		}
		public String getAdNumber() {
			return this.bundle.getString("adNumber");
		}

		public Query setAdSonoContentsNumber(final String sId) {
			this.bundle.putString("sNumber",sId);
			return this;
		}
		public String getAdSonoContentsNumber() {
			return this.bundle.getString("sNumber");
		}

		@Override
		public String toString() {
			return "Query [bundle=" + bundle.toString() + "]";
		}
	}

	/**
	 * Null until setFilter is called.
	 */
	private Query mQuery;

	private final Uri mBaseUri;

	public BrandDayCursorAdapter(final Context context, final LoaderManager loaderManager) {
		super(context, loaderManager);
		BrandDayDao dao = new BrandDayDao(context);
		// The base URI is fetched once from the DAO with a null argument.
		mBaseUri = dao.getContentUri(null);
	}

	/**
	 * Stores the query and reloads from the first page. While a load is in progress the reload is
	 * skipped, and the new query applies only to pages requested afterwards.
	 */
	public void setFilter(final Query query) {
		this.mQuery = query;
		resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(final Cursor cursor, final Bundle nextArgument) {
		final Bundle bundle = new Bundle(mQuery.getBundle());
		String pstart = null;
		if (nextArgument != null) {
			pstart = nextArgument.getString("pstart");
			pstart = String.valueOf((pstart == null ? mQuery.getRequestCount() : mQuery.getRequestCount() + Long.parseLong(pstart)));
		}
		if (pstart != null) {
			bundle.putString("pstart", pstart);
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		// Stored as a string because makeUri reads it with getString.
		bundle.putString("plimit", String.valueOf(mQuery.getRequestCount()));

		return bundle;
	}

	/**
	 * Only pstart, plimit, status and brandDayDt reach the URI, each appended only when present;
	 * section, keyword and the other Query keys stay in the bundle. Example: pstart "21", plimit
	 * "20" and a status S give base?pstart=21&plimit=20&status=S. The bundle must not be null.
	 */
	@Override
	public Uri makeUri(final Uri baseUri, final Bundle nextArgument) {
		Uri.Builder ub = baseUri.buildUpon();

		final String pstart = nextArgument.getString("pstart");
		final String plimit = nextArgument.getString("plimit");

		final String status = nextArgument.getString("status");
		final String brandDayDt = nextArgument.getString("brandDayDt");

		if (pstart != null) {
			ub.appendQueryParameter("pstart", pstart);
		}
		if (plimit != null) {
			ub.appendQueryParameter("plimit", plimit);
		}
		if(status != null) {
			ub.appendQueryParameter("status", status);
		}
		if(brandDayDt != null) {
			ub.appendQueryParameter("brandDayDt", brandDayDt);
		}

		return ub.build();
	}

}
