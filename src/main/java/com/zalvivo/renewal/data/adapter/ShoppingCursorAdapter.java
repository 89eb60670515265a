/*
 * Pages through shopping items from the ShoppingChoiceDao content URI, with filters kept in a
 * nested Query. A Query is built through chained setters and handed to setFilter, which stores it
 * and then calls resetInitialLoader. getNextArgument copies the Query's Bundle and adds the offset
 * paging keys pstart and plimit. makeUri appends a fixed set of keys from that Bundle to the base
 * URI as query parameters. Many Query keys are never read by makeUri and travel only inside the
 * Bundle.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.ShoppingChoiceDao;

public abstract class ShoppingCursorAdapter extends BaseCursorAdapter {
	/**
	 * Bundle-backed filter. Most String setters remove their key on null or empty input, but
	 * setCategory, setDetailTabInfo and the six number setters store the value as given, null or
	 * empty included.
	 */
	public static class Query {
		private final Bundle bundle;

		public Query() {
			this.bundle = new Bundle();
		}

		/**
		 * Copies the given Bundle's mappings, so later changes to the caller's Bundle do not reach
		 * this Query.
		 */
		public Query(Bundle bundle) {
			this.bundle = new Bundle(bundle);
		}

		public Query(Query q) {
			this.bundle = new Bundle(q.getBundle());
		}

		/**
		 * Returns the live Bundle, not a copy, so writes through it change this Query.
		 */
		public Bundle getBundle() {
			return bundle;
		}

		public Query setStatus(String status) {
			if (TextUtils.isEmpty(status))
				this.bundle.remove("status");
			else
				this.bundle.putString("status", status);
			return this;
		}

		public String getStatus() {
			return this.bundle.getString("status");
		}
		
		public Query setSection(String section) {
			if (TextUtils.isEmpty(section))
				this.bundle.remove("section");
			else
				this.bundle.putString("section", section);
			return this;
		}

		public String getSection() {
			return this.bundle.getString("section");
		}
		
		public Query setcategoryKey(String categorykey) {
			if (TextUtils.isEmpty(categorykey))
				this.bundle.remove("categoryKey");
			else
				this.bundle.putString("categoryKey", categorykey);
			return this;
		}

		public String getCategoryKey() {
			return this.bundle.getString("categoryKey");
		}
		
		/**
		 * isNewGoods, isBestGoods and isPeer have no getters here; makeUri reads them straight
		 * from the copied Bundle and sends them.
		 */
		public Query setIsNewGoods(String isNewGoods) {
			if (TextUtils.isEmpty(isNewGoods))
				this.bundle.remove("isNewGoods");
			else
				this.bundle.putString("isNewGoods", isNewGoods);
			return this;
		}
		
		
		public Query setIsBestGoods(String isBestGoods) {
			if (TextUtils.isEmpty(isBestGoods))
				this.bundle.remove("isBestGoods");
			else
				this.bundle.putString("isBestGoods", isBestGoods);
			return this;
		}
		
		public Query setIsPeer(String isPeer) {
			if (TextUtils.isEmpty(isPeer))
				this.bundle.remove("isPeer");
			else
				this.bundle.putString("isPeer", isPeer);
			return this;
		}
		
		
		/**
		 * fromAdBanner, childname, FullTitle, FullTitleLog, tab, log_text, pNumber, fNumber,
		 * bannerNumber, boardKey, adNumber and sNumber are never read by makeUri, so they stay in
		 * the Bundle and never reach the request URI.
		 */
		public Query setFromAdBanner(boolean fromAdBanner) {
			this.bundle.putBoolean("fromAdBanner", fromAdBanner);
			return this;
		}
		
		public boolean getFromAdBanner() {
			return this.bundle.getBoolean("fromAdBanner");
		}
		
		
		/**
		 * No setter here writes plimit, and getLong returns 0 for a missing key. The result is
		 * therefore 20 unless a Bundle given to Query(Bundle), or written through getBundle, holds
		 * a non-zero long under that key.
		 */
		public long getRequestCount() {
			long plimit = this.bundle.getLong("plimit");
			return (plimit == 0) ? 20 : plimit;
		}
		
		
		public String getCategory() {
			return this.bundle.getString("category");
		}
		
		/**
		 * Unlike most setters, this stores null or empty as given. makeUri then sends an empty
		 * string as an empty category parameter but skips null, because getString returns null for
		 * it.
		 */
		public Query setCategory(String s) {
			this.bundle.putString("category", s);
			return this;
		}

		public Query setChildName(String childName) {
			if (childName == null || childName.length() == 0)
				this.bundle.remove("childname");
			else
				this.bundle.putString("childname", childName);
			return this;
		}
		
		public String getChildName() {
			return this.bundle.getString("childname");
		}
		
		/**
		 * Returns void, so it cannot sit in a setter chain; makeUri sends its value as bestType.
		 */
		public void setbestType(String bestType) {
			if (TextUtils.isEmpty(bestType))
				this.bundle.remove("bestType");
			else
				this.bundle.putString("bestType", bestType);
		}
		
		public String getbestType() {
			return this.bundle.getString("bestType");
		}
		
		public Query setKeyword(String k) {
			if (k == null || k.length() == 0)
				this.bundle.remove("keyword");
			else
				this.bundle.putString("keyword", k);
			return this;
		}
		
		public String getFullTitle() {
			return this.bundle.getString("FullTitle");
		}
		
		public Query setFullTitle(String s) {
			if (s == null || s.length() == 0)
				this.bundle.remove("FullTitle");
			else
				this.bundle.putString("FullTitle", s);
			return this;
		}
		
		
		public String getFullTitleLog() {
			return this.bundle.getString("FullTitleLog");
		}
		
		public Query setFullTitleLog(String s) {
			if (s == null || s.length() == 0)
				this.bundle.remove("FullTitleLog");
			else
				this.bundle.putString("FullTitleLog", s);
			return this;
		}
		
		
		public String getKeyword() {
			return this.bundle.getString("keyword");
		}
		
		public Query setDetailTabInfo(String value) {
			this.bundle.putString("tab", value);
			return this;
		}
		
		public String getDetailTabInfo() {
			return this.bundle.getString("tab");
		}
		
		public Query setShoppingLogText(String value) {
			if (TextUtils.isEmpty(value))
				this.bundle.remove("log_text");
			else
				this.bundle.putString("log_text", value);
			return this;
		}
		
		
		public String getShoppingLogText() {
			return this.bundle.getString("log_text");
		}
		
		public Query setBabyMonth(String babyMonth) {
			if (TextUtils.isEmpty(babyMonth))
				this.bundle.remove("babyMonth");
			else
				this.bundle.putString("babyMonth", babyMonth);
			return this;
		}

		public String getBabyMonth() {
			return this.bundle.getString("babyMonth");
		}

		public Query setIsSetting(String isSetting) {
			if (TextUtils.isEmpty(isSetting))
				this.bundle.remove("isSetting");
			else
				this.bundle.putString("isSetting", isSetting);
			return this;
		}

		public String getIsSetting() {
			return this.bundle.getString("isSetting");
		}
		public Query setPushNumber(String PushNumber) {
			this.bundle.putString("pNumber", PushNumber);
			return this;
		}

		public String getPushNumber() {
			return this.bundle.getString("pNumber");
		}
		public Query setFrontPopupNumber(String FrontNumber) {
			this.bundle.putString("fNumber", FrontNumber);
			return this;
		}
		
		public String getFrontPopupNumber() {
			return this.bundle.getString("fNumber");
		}
		public Query setBannerNumber(String Number) {
			this.bundle.putString("bannerNumber", Number);
			return this;
		}
		
		public String getBannerNumber() {
			return this.bundle.getString("bannerNumber");
		}
		public Query setBannerBoard(String Number) {
			this.bundle.putString("boardKey", Number);
			return this;
		}
		
		public String getBannerBoard() {
			return this.bundle.getString("boardKey");
		}
		
		
		public Query setAdNumber(String Number) {
			this.bundle.putString("adNumber", Number);
			return this;
		}
		
		public String getAdNumber() {
			return this.bundle.getString("adNumber");
		}
		public Query setAdSonoContentsNumber(String Number) {
			this.bundle.putString("sNumber", Number);
			return this;
		}
		
		public String getAdSonoContentsNumber() {
			return this.bundle.getString("sNumber");
		}
		
		@Override
		public String toString() {
			return "Query [bundle=" + this.bundle.toString() + "]";
		}
	}

	/**
	 * Null until setFilter runs. getNextArgument reads it for both the Bundle and the request
	 * count, so setFilter must come before arguments are built.
	 */
	private Query mQuery;
	
	private final Uri mBaseUri;
	
	
	public ShoppingCursorAdapter(Context context, LoaderManager manager) {
		super(context, manager);
		ShoppingChoiceDao dao = new ShoppingChoiceDao(context);
		this.mBaseUri = dao.getContentUri(null);
	}

	
	/**
	 * The Query is stored before resetInitialLoader runs, so any argument building that call
	 * triggers sees the new filter.
	 */
	public void setFilter(Query query) {
		this.mQuery = query;
		this.resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}
	
	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle lastRequest) {
		// Works on a copy, so the pstart and the String plimit written below never change the
		// Query's own Bundle.
		Bundle bundle = new Bundle(this.mQuery.getBundle());
		String nextArg = null;

		// Offset paging: the first request has no pstart, and each later one uses the previous
		// pstart plus the request count. With the default of 20 the offsets run none, "20", "40".
		// A non-numeric previous pstart makes Long.parseLong throw.
		if (lastRequest != null) {
			long n = this.mQuery.getRequestCount();
			String ns = lastRequest.getString("pstart");
			nextArg = String.valueOf(ns != null ? n + Long.parseLong(ns) : n);
		}
		if (nextArg != null) {
			bundle.putString("pstart", nextArg);
		}
		bundle.putString("plimit", String.valueOf(this.mQuery.getRequestCount()));
		return bundle;
	}
	
	@Override
	public Uri makeUri(Uri base, Bundle arguments) {
		// Only the fourteen keys read below reach the URI, each one only when it is non-null, and
		// they are appended in this fixed order.
		Uri.Builder builder = base.buildUpon();

		String categoty = arguments.getString("category");
		String pstart = arguments.getString("pstart");
		// Neither a Query setter nor getNextArgument writes max_id, so it is sent only when the
		// Bundle behind the Query already carried it.
		String max_id = arguments.getString("max_id");
		String plimit = arguments.getString("plimit");
		String status = arguments.getString("status");
		String section = arguments.getString("section");
		String categoryKey = arguments.getString("categoryKey");
		String isNewGoods = arguments.getString("isNewGoods");
		String isBestGoods = arguments.getString("isBestGoods");
		String isPeer = arguments.getString("isPeer");
		String bestType = arguments.getString("bestType");
		String keyword = arguments.getString("keyword");
		String babyMonth = arguments.getString("babyMonth");
		String isSetting = arguments.getString("isSetting");

		if (categoty != null)
			builder.appendQueryParameter("category", categoty);
		if (pstart != null)
			builder.appendQueryParameter("pstart", pstart);
		if (max_id != null)
			builder.appendQueryParameter("max_id", max_id);
		if (plimit != null)
			builder.appendQueryParameter("plimit", plimit);
		if (status != null)
			builder.appendQueryParameter("status", status);
		if (section != null)
			builder.appendQueryParameter("section", section);
		if (categoryKey != null)
			builder.appendQueryParameter("categoryKey", categoryKey);
		if (isNewGoods != null)
			builder.appendQueryParameter("isNewGoods", isNewGoods);
		if (isBestGoods != null)
			builder.appendQueryParameter("isBestGoods", isBestGoods);
		if (isPeer != null)
			builder.appendQueryParameter("isPeer", isPeer);
		if (bestType != null)
			builder.appendQueryParameter("bestType", bestType);
		if (keyword != null)
			builder.appendQueryParameter("keyword", keyword);
		if (babyMonth != null)
			builder.appendQueryParameter("babyMonth", babyMonth);
		if (isSetting != null)
			builder.appendQueryParameter("isSetting", isSetting);

		return builder.build();
	}
}
