/*
 * Supplies paged content URIs for a mall event list backed by MallEventDao. It is driven by a
 * Query that holds search, sort, group and tracking values in a Bundle. setFilter stores the Query
 * and calls resetInitialLoader. getNextArgument copies it and adds pstart and plimit for the next
 * page. makeUri appends the search, sort, keyword, sub-group and change-key values along with the
 * paging keys, and a searchValue starting with "eg" with no sub-group set forces an empty
 * subGroupCd parameter.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.MallEventDao;

public abstract class MallEventCursorAdapter extends BaseCursorAdapter {

	/**
	 * getNextArgument dereferences this field, so setFilter must be called before the first page
	 * is requested.
	 */
	private Query mQuery;
	private final Uri mBaseUri;


	/**
	 * The setters for group search value, isGroup, JSON sub-group, sub-group code and change key
	 * return void, so they cannot be chained; the other setters return this.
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
		 * Empty search text removes the key, so makeUri sends no searchValue and the "eg" rule
		 * there cannot apply.
		 */
		public Query setSearchValue(String  searchValue) {
			if (TextUtils.isEmpty(searchValue)) {
				bundle.remove("searchValue");
			} else {
				bundle.putString("searchValue", searchValue);
			}
			return this;
		}

		public String getSearchValue() {
			return bundle.getString("searchValue");
		}

		/**
		 * An empty sort type removes the key, so no sortType parameter is sent.
		 */
		public Query setSortType(String sortType) {
			if (TextUtils.isEmpty(sortType)) {
				bundle.remove("sortType");
			} else {
				bundle.putString("sortType", sortType);
			}
			return this;
		}

		public String getSortType() {
			return bundle.getString("sortType");
		}

		public Query setRequestCount(long count){
			bundle.putLong("plimit", count);
			return this;
		}

		/**
		 * A missing or zero plimit gives the default of 20, since Bundle.getLong returns 0 for an
		 * absent key.
		 */
		public long getRequestCount() {
			long count = bundle.getLong("plimit");
			return count == 0 ? 20 : count;
		}

		public Query setChildName(String childName) {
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

		public void setGroupSearchValue(String searchValue){
			if (TextUtils.isEmpty(searchValue)) {
				bundle.remove("groupSearchValue");
			} else {
				bundle.putString("groupSearchValue", searchValue);
			}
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

		/**
		 * An unset flag reads as false, because Bundle.getBoolean defaults to false.
		 */
		public Query setFromAdBanner(boolean FromAdBanner) {
			bundle.putBoolean("fromAdBanner", FromAdBanner);
			return this;
		}

		public boolean getFromAdBanner() {
			return bundle.getBoolean("fromAdBanner");
		}

		/**
		 * A negative position removes the key, and the getter defaults to -1. For example,
		 * setGroupSelectPosition(-5) reads back as -1, while 0 and above are kept as given.
		 */
		public Query setGroupSelectPosition(int position) {
			if (position < 0) {
				bundle.remove("promotion_groupkey");
			} else {
				bundle.putInt("promotion_groupkey", position);
			}
			return this;
		}

		public int getGroupSelectPosition() {
			return bundle.getInt("promotion_groupkey", -1);
		}

		public String getGroupSearchValue(){
			return bundle.getString("groupSearchValue");
		}

		public void setIsGroup(boolean isGroup){
			bundle.putBoolean("isGroup",isGroup);
		}

		public boolean getIsGroup(){
			return bundle.getBoolean("isGroup");
		}

		public Query setDetailTabInfo(String detailsTabInfo){
			// The tab value is stored as given, null included, and makeUri does not send it.
			bundle.putString("tab", detailsTabInfo);
			return this;
		}

		public String getDetailTabInfo(){
			return bundle.getString("tab");
		}

		public Query setShoppingLogText(String shoppingLopgText) {
			if (TextUtils.isEmpty(shoppingLopgText)) {
				bundle.remove("log_text");
			} else {
				bundle.putString("log_text", shoppingLopgText);
			}
			return this;
		}

		public String getShoppingLogText() {
			return bundle.getString("log_text");
		}

		public void  setStrJsonSubGroup(String strJsonSubGroup){
			if (TextUtils.isEmpty(strJsonSubGroup)) {
				bundle.remove("strJsonSubGroup");
			} else {
				bundle.putString("strJsonSubGroup", strJsonSubGroup);
			}
		}

		public String getStrJsonSubGroup(){
			return bundle.getString("strJsonSubGroup");
		}

		public void  setSubGroupCd(String subgroup){
			// Only null removes the key. An empty string is kept, and makeUri then sends
			// subGroupCd with an empty value.
			if (subgroup == null ) {
				bundle.remove("subGroupCd");
			} else {
				bundle.putString("subGroupCd", subgroup);
			}
		}

		public String getSubGroupCd(){
			return bundle.getString("subGroupCd");
		}

		public void setChangeKey(String changeKey){
			// Only null removes the key, so an empty change key is stored and sent as an empty
			// parameter.
			if (changeKey == null ) {
				bundle.remove("changeKey");
			} else {
				bundle.putString("changeKey", changeKey);
			}

		}

		public String getChangeKey(){
			return bundle.getString("changeKey");
		}

		//push 에 따라 추가된 number
		public Query setPushNumber(String pNumber) {
			// The push number is stored as given, even null, unlike the isEmpty-checked setters.
			bundle.putString("pNumber", pNumber);
			return this;
		}

		public String getPushNumber(){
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

		public Query setAdSonoContentsNumber(String sNumber){
			bundle.putString("sNumber", sNumber);
			return this;
		}

		public String getAdSonoContentsNumber(){
			return bundle.getString("sNumber");
		}


		@Override
		public String toString() {
			return "Query"
					+ " [bundle=" + (bundle != null ? bundle.toString() : "")
					+ "]";
		}

	}

	public MallEventCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);
		MallEventDao dao = new MallEventDao(context);

		// The base URI is fixed at construction, so filters change requests only through the
		// per-page argument bundle.
		mBaseUri = dao.getContentUri(null);
	}

	public void setFilter(Query query) {
		mQuery = query;
		resetInitialLoader();
	}

	@Override
	protected Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle previous) {
		// Starts from a copy, so the paging keys are not written into mQuery.
		Bundle nextArgument = new Bundle(mQuery.getBundle());
		String pstart = null;
		if (previous != null) {
			long count = mQuery.getRequestCount();
			String oldLastPageStartNumber = previous.getString("pstart");
			if (oldLastPageStartNumber != null) {
				// A non-numeric previous pstart is caught and logged, leaving the offset at one
				// page size. For example, "abc" with a size of 20 gives pstart "20".
				try {
					count += Long.parseLong(oldLastPageStartNumber);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			pstart = String.valueOf(count);
		}

		if (pstart != null) {
			nextArgument.putString("pstart", pstart);
		}

		// Moves a non-empty cursor to its first row and leaves a null or empty cursor untouched.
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
		String max_id = argument.getString("max_id");
		String plimit = argument.getString("plimit");
		String searchValue = argument.getString("searchValue");
		String sortType = argument.getString("sortType");
		String keyword = argument.getString("keyword");
		String subGroupCd = argument.getString("subGroupCd");
		String changeKey = argument.getString("changeKey");


		//subGroupCd 가없는 그룹과 어린이 최상위리스트를 구분으로 searchValue 에 eg로 시작하면 그룹 최상위임.//
		if(subGroupCd == null && searchValue != null && searchValue.startsWith("eg")){
			subGroupCd = "";
		}


		// Each key is appended only when non-null. makeUri does not read values such as FullTitle,
		// the group position or the tracking numbers.
		if (pstart != null) {
			uriBuilder.appendQueryParameter("pstart", pstart);
		}
		if (max_id != null) {
			uriBuilder.appendQueryParameter("max_id", max_id);
		}
		if (plimit != null) {
			uriBuilder.appendQueryParameter("plimit", plimit);
		}
		if (searchValue != null) {
			uriBuilder.appendQueryParameter("searchValue", searchValue);
		}
		if(sortType != null) {
			uriBuilder.appendQueryParameter("sortType", sortType);
		}
		if (keyword != null) {
			uriBuilder.appendQueryParameter("keyword", keyword);
		}

		if (subGroupCd != null){
			uriBuilder.appendQueryParameter("subGroupCd", subGroupCd);
		}

		if (changeKey != null){
			uriBuilder.appendQueryParameter("changeKey", changeKey);
		}

		return uriBuilder.build();
	}
}
