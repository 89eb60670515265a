/*
 * Feeds a paged list of posts from the content URI that PostDao supplies, with the filter held in
 * a nested Query. Callers build a Query through chained setters and pass it to setFilter, which
 * stores it and then calls resetInitialLoader. getNextArgument copies the Query's Bundle and adds
 * the paging keys pstart, max_id and plimit. makeUri reads back the keys it knows from such a
 * Bundle and appends them to the base URI as query parameters. Moving from page to page depends on
 * the id of the last non-banner post in the current cursor.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.post.Post;

public abstract class PostCursorAdapter extends BaseCursorAdapter {
	/**
	 * Wraps a Bundle of filter values keyed by string, and every setter returns this so calls can
	 * be chained. Each String setter removes its key on null or empty input, so the matching
	 * getter then returns null.
	 */
	public static class Query {
		private final Bundle bundle;

		public Query() {
			this.bundle = new Bundle();
		}

		/**
		 * Copies the given Bundle's mappings, so later puts to the caller's Bundle do not change
		 * this Query.
		 */
		public Query(Bundle bundle) {
			this.bundle = new Bundle(bundle);
		}

		public Query(Query q) {
			this.bundle = new Bundle(q.getBundle());
		}

		/**
		 * Returns the live Bundle, not a copy, so writes through it change this Query and also
		 * what getNextArgument copies.
		 */
		public Bundle getBundle() {
			return bundle;
		}

		public String getBoard() {
			return this.bundle.getString("board");
		}
		
		public String getSort() {
			return this.bundle.getString("sort");
		}
		
		/**
		 * Stored under the key "tag", which is the key makeUri reads.
		 */
		public String getPostTag() {
			return this.bundle.getString("tag");
		}

		public String getKeyword() {
			return this.bundle.getString("keyword");
		}
		
		public String getWeek() {
			return this.bundle.getString("week");
		}
		
		public String getAuthor() {
			return this.bundle.getString("author");
		}
		public String getFilter() {
			return this.bundle.getString("filter");
		}
		/**
		 * Bundle.getLong yields 0 for a missing key, so both an unset count and setRequestCount(0)
		 * give the default of 20. Any other value, negative included, is returned as stored.
		 */
		public long getRequestCount() {
			long plimit = this.bundle.getLong("plimit");
			return (plimit == 0) ? 20 : plimit;
		}
		
		public String getChildName() {
			return this.bundle.getString("childname");
		}
		
		public Query setBoard(String e) {
			if (e == null || e.length() == 0)
				this.bundle.remove("board");
			else
				this.bundle.putString("board", e);
			return this;
		}

		public Query setSort(String s) {
			if (s == null || s.length() == 0)
				this.bundle.remove("sort");
			else
				this.bundle.putString("sort", s);
			return this;
		}
		public Query setPostTag(String s) {
			if (s == null || s.length() == 0)
				this.bundle.remove("tag");
			else
				this.bundle.putString("tag", s);
			return this;
		}
		
		public Query setKeyword(String k) {
			if (k == null || k.length() == 0)
				this.bundle.remove("keyword");
			else
				this.bundle.putString("keyword", k);
			return this;
		}
		
		public Query setWeek(String e) {
			if (e == null || e.length() == 0)
				this.bundle.remove("week");
			else
				this.bundle.putString("week", e);
			return this;
		}
		
		public Query setAuthor(String e) {
			if (e == null || e.length() == 0)
				this.bundle.remove("author");
			else
				this.bundle.putString("author", e);
			return this;
		}
		
		public Query setFilter(String e) {
			if (e == null || e.length() == 0)
				this.bundle.remove("filter");
			else
				this.bundle.putString("filter", e);
			return this;
		}
		public Query setRequestCount(long limit) {
			this.bundle.putLong("plimit", limit);
			return this;
		}
		public Query setChildName(String childName) {
			if (childName == null || childName.length() == 0)
				this.bundle.remove("childname");
			else
				this.bundle.putString("childname", childName);
			return this;
		}

		
		/**
		 * The FullTitle, FullTitleLog, childname, visibleFlag, fromAdBanner and WRITE_CD keys
		 * travel in the Bundle, but makeUri reads none of them, so they never appear in the
		 * request URI.
		 */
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
		
		public Query setAppBannerVisibleFlag(boolean s) {
			this.bundle.putBoolean("visibleFlag", s);
			return this;
		}
		
		public boolean getAppBannerVisibleFlag() {
			return this.bundle.getBoolean("visibleFlag");
		}
		
		public Query setFromAdBanner(boolean fromAdBanner) {
			this.bundle.putBoolean("fromAdBanner", fromAdBanner);
			return this;
		}
		
		public boolean getFromAdBanner() {
			return this.bundle.getBoolean("fromAdBanner");
		}
		
		public String getWriteCd() {
			return this.bundle.getString("WRITE_CD");
		}
		
		public Query setWriteCd(String s) {
			if (s == null || s.length() == 0)
				this.bundle.remove("WRITE_CD");
			else
				this.bundle.putString("WRITE_CD", s);
			return this;
		}
		
		
		@Override
		public String toString() {
			return "Query [bundle=" + this.bundle.toString() + "]";
		}
	}

	/**
	 * Used both to get the base URI and, in getNextArgument, to turn the cursor's last row into a
	 * Post.
	 */
	private final PostDao mDao;
	private final Uri mBaseUri;

	/**
	 * Null until setFilter runs. getNextArgument dereferences it, so setFilter has to be called
	 * before arguments are built.
	 */
	private Query mQuery;

	public PostCursorAdapter(Context context, LoaderManager manager) {
		super(context, manager);
		this.mDao = new PostDao(context);
		this.mBaseUri = this.mDao.getContentUri(null);
	}

	/**
	 * The Query is stored before resetInitialLoader runs, so any argument building that call
	 * triggers already sees the new filter.
	 */
	public void setFilter(Query query) {
		this.mQuery = query;
		this.resetInitialLoader();
	}

	@Override
	public Uri getBaseUri() {
		return this.mBaseUri;
	}

	@Override
	protected Bundle getNextArgument(Cursor cursor, Bundle lastRequest) {
		// Copies the filter so the paging keys added below never leak back into mQuery. In the
		// copy "plimit" becomes a String, while the Query keeps its long.
		Bundle bundle = new Bundle(this.mQuery.getBundle());
		String lastPostIdx = null;
		
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				// Only the last row decides the page key. For example, a last row with id "512"
				// that is not a banner makes the next request carry max_id=512, while a banner in
				// the last row leaves max_id unset.
				cursor.moveToLast();

				Post post = this.mDao.buildObject(cursor);
				if (!post.isBanner)
					lastPostIdx = post.id;

				// 커서를 다시 맨 처음으로 이동
				cursor.moveToFirst();
			}
		}
		
		if (lastPostIdx != null)
			bundle.putString("max_id", lastPostIdx);
		
		// pstart is carried over unchanged from the previous request, not advanced, so progress
		// between pages comes only from max_id. The first request, which has no lastRequest, sends
		// an empty string.
		String startPos = (lastRequest != null) ? lastRequest.getString("pstart") : "";
		bundle.putString("pstart", String.valueOf(startPos));
		// Written as a String because makeUri reads plimit with getString; with no count set this
		// sends "20".
		bundle.putString("plimit", String.valueOf(this.mQuery.getRequestCount()));

		return bundle;
	}

	@Override
	public Uri makeUri(Uri base, Bundle arguments) {
		// Only the keys read below reach the URI, each one only when it is non-null; anything else
		// in the Bundle is ignored.
		Uri.Builder builder = base.buildUpon();

		String startPos = arguments.getString("pstart");
		String lastPostIdx = arguments.getString("max_id");
		String limit = arguments.getString("plimit");
		String tag = arguments.getString("tag");
		String sort = arguments.getString("sort");
		String board = arguments.getString("board");
		String keyword = arguments.getString("keyword");
		String week = arguments.getString("week");
		String author = arguments.getString("author");
		String filter = arguments.getString("filter");

		if (startPos != null)
			builder.appendQueryParameter("pstart", startPos);
		
		if (lastPostIdx != null) {
			// The same id is sent under two parameter names, max_id and lastPostIdx.
			builder.appendQueryParameter("max_id", lastPostIdx);
			builder.appendQueryParameter("lastPostIdx", lastPostIdx);
		}
		
		if (limit != null)
			builder.appendQueryParameter("plimit", limit);

		if (tag != null)
			builder.appendQueryParameter("tag", tag);

		if (sort != null)
			builder.appendQueryParameter("sort", sort);
		
		if (board != null)
			builder.appendQueryParameter("board", board);

		if (keyword != null)
			builder.appendQueryParameter("keyword", keyword);
		if (week != null)
			builder.appendQueryParameter("week", week);
		if (author != null)
			builder.appendQueryParameter("author", author);
		if (filter != null)
			builder.appendQueryParameter("filter", filter);

		return builder.build();
	}
}
