/*
 * Fills a SearchView's suggestion dropdown with one MergeCursor per typed query: first a cursor
 * that SearchAdDao builds from the ads stored through setSearchResult, then recent-query rows from
 * the searchable's content provider, which are added only while the search view and its window are
 * visible. Each row's type is chosen from its own columns, since MergeCursor answers column
 * lookups from whichever part the row lies in. Ad rows become WebViews that render an HTML
 * snippet. Other rows use the inflated item layout with a text line and a refine icon, and
 * clicking the icon copies that text back into the search view.
 */
package com.zalvivo.renewal.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zalvivo.R;
import com.zalvivo.renewal.data.dao.SearchAdDao;
import com.zalvivo.renewal.data.json.ad.Ad;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 
 * [설  명] AutoComplete 처리하는 Adapter
 *
 */
class SuggestionAdapter extends ResourceCursorAdapter implements View.OnClickListener {
	private static final String LOG_TAG = "SuggestionAdapter";
	static final int REFINE_NONE = 0;
	static final int REFINE_ALL = 2;
	static final int REFINE_BY_ENTRY = 1;
	static final int INVALID_INDEX = -1;
	/**
	 * Passed to getSuggestions and sent to the provider as the "limit" query parameter, so at most
	 * fifty history rows are asked for.
	 */
	private static final int QUERY_LIMIT = 50;

	private static final String SUGGEST_PARAMETER_LIMIT = "limit";

	private final SearchView mSearchView;
	private final SearchableInfo mSearchable;
	private final Context mContext;
	private ColorStateList mUrlColor;
	private final SearchAdDao mDao;

	private WeakHashMap<String, Drawable.ConstantState> mOutsideDrawablesCache;
	private final Activity activity;

	private static final int TYPE_AD = 0;
	private static final int TYPE_HISTORY = 1;
	private static final int TYPE_COUNT = 2;

	/**
	 * Defaults to REFINE_BY_ENTRY, which, like REFINE_ALL, makes bindView show the refine icon;
	 * only other modes hide it.
	 */
	private int mQueryRefinement = REFINE_BY_ENTRY;
	/**
	 * Ad set merged into each query's cursor; it grows with each setSearchResult call and empties
	 * only when that is called with null.
	 */
	private final Collection<Ad> mSearchResult = new HashSet<>();

	public SuggestionAdapter(final Context context, final SearchView searchView,
	                         final SearchableInfo searchable, Activity activity) {
		super(context, R.layout.post_query_item, null, true);
		this.mContext = context;
		this.mDao = new SearchAdDao(mContext);
		this.mSearchView = searchView;
		this.mSearchable = searchable;
		this.activity = activity;

		// The provider runs for every filter request and returns ad rows first, then history, so
		// ads always sit at the top of the list.
		setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(final CharSequence query) {
				final Cursor history = getQueryHistory(query);

				Log.d(LOG_TAG, "runQuery history:" + history + " count:" + (history != null ? history.getCount() : ""));

				final List<Cursor> cursorList = new ArrayList<Cursor>(TYPE_COUNT);
				// The ad cursor is added even when the ad set is empty, so a merged cursor is
				// returned on every query and the history cursor alone may be missing.
				cursorList.add(mDao.buildCursor(mSearchResult));

				if (history != null) {
					cursorList.add(history);
				}

				Log.d(LOG_TAG, "runQuery(" + query + ")");

				return new MergeCursor(cursorList.toArray(new Cursor[cursorList.size()]));
			}

			private Cursor getQueryHistory(final CharSequence query) {
				Log.d(LOG_TAG, "getQueryHistory(" + query + ")");
				// A null query becomes the empty string so that getSuggestions can still put it
				// into the selection args or the path.
				String localQuery = query == null ? "" : query.toString();
				// With the search view or its window hidden, no provider query is made and only ad
				// rows are shown.
				if ((mSearchView.getVisibility() != View.VISIBLE)
						|| (mSearchView.getWindowVisibility() != View.VISIBLE)) {
					Log.d(LOG_TAG, "getQueryHistory: !visible return null");
					return null;
				}
				try {
					final Cursor cursor = getSuggestions(mSearchable, localQuery, QUERY_LIMIT);
					if (cursor != null) {
						// Reads the row count inside the try so that an error raised while
						// counting is caught and logged here instead of escaping later from the
						// adapter.
						cursor.getCount();
						return cursor;
					}
				} catch (final RuntimeException e) {
					Log.w(LOG_TAG, "Search suggestions query threw an exception.", e);
				}
				// no cursor, or the query failed.
				return null;
			}
		});
	}

	/**
	 * Adds to the ads already held rather than replacing them; passing null is the only way to
	 * empty the set.
	 */
	public void setSearchResult(final Collection<Ad> searchResult) {
		if (searchResult == null) {
			mSearchResult.clear();
		} else {
			mSearchResult.addAll(searchResult);
		}
	}

	/**
	 * Runs a query with the specified parameters and returns a Cursor with the results.
	 * <p>
	 *
	 * @return A {@link Cursor} with the results of the query.
	 */
	public Cursor getSuggestions(final SearchableInfo searchable, final String query, final int limit) {
		// Returns null when there is no searchable or no suggest authority, and the filter then
		// merges ads only.
		if (searchable == null) {
			return null;
		}

		String authority = searchable.getSuggestAuthority();
		if (authority == null) {
			return null;
		}

		Uri.Builder uriBuilder = new Uri.Builder()
				.scheme(ContentResolver.SCHEME_CONTENT)
				.authority(authority)
				.query("")
				.fragment("");

		
		// if content path provided, insert it now
		final String contentPath = searchable.getSuggestPath();
		if (contentPath != null) {
			uriBuilder.appendEncodedPath(contentPath);
		}

		// append standard suggestion query path
		uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);

		// get the query selection, may be null
		String selection = searchable.getSuggestSelection();
		// inject query, either as selection args or inline
		String[] selArgs = null;
		// With a selection, the query text travels as its single argument and the path stays
		// without the query; without one, it becomes the last path segment.
		if (selection != null) {    // use selection args (safe)
			selArgs = new String[]{query};
		} else {                    // use inline query (less-safe)
			uriBuilder.appendPath(query);
		}

		// Zero or a negative limit leaves the limit parameter out entirely.
		if (limit > 0) {
			uriBuilder.appendQueryParameter(SUGGEST_PARAMETER_LIMIT, String.valueOf(limit));
		}

		Uri uri = uriBuilder.build();
		return mContext.getContentResolver().query(uri, null, selection, selArgs, null);
	}

	@Override
	public void changeCursor(final Cursor newCursor) {
		Log.d(LOG_TAG, "changeCursor(" + newCursor + ")");

		// A failing cursor swap is only logged, so the dropdown keeps working instead of crashing
		// the filter callback.
		try {
			super.changeCursor(newCursor);
		} catch (final Exception e) {
			Log.w(LOG_TAG, "error changing cursor and caching columns", e);
		}
	}

	/**
	 * Rows with a "json" column count as ads. A null cursor, a missing column or an error while
	 * looking it up all fall back to the history type.
	 */
	private int getType(final Cursor cursor) {
		try {
			if (cursor == null || cursor.getColumnIndex("json") == -1) {
				return TYPE_HISTORY;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return TYPE_HISTORY;
		}
		return TYPE_AD;
	}

	@Override
	public int getItemViewType(int position) {
		// CursorAdapter's getItem moves the cursor to the position and returns it, so the type
		// reflects that row's own columns.
		return getType((Cursor)getItem(position));
	}

	/**
	 * Holds the row's child views, stored as the view tag by newView and read back by bindView to
	 * avoid repeated lookups.
	 */
	private static final class ChildViewCache {
		public final TextView mText1;
		public final ImageView mIcon1;
		public final ImageView mIcon2;
		public final ImageView mIconRefine;

		public ChildViewCache(final View v) {
			mText1 = v.findViewById(android.R.id.text1);
			mIcon1 = v.findViewById(android.R.id.icon1);
			mIcon2 = v.findViewById(android.R.id.icon2);
			mIconRefine = v.findViewById(R.id.edit_query);
		}
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final int type = getType(cursor);

		// Ad rows get a bare WebView rather than the inflated layout, which is why bindView casts
		// by type and never reads a ChildViewCache from them.
		if (type == TYPE_AD) {
			final WebView view = new WebView(context);
			view.setBackgroundColor(Color.TRANSPARENT);
			// The WebView neither takes clicks nor focus, leaving touches and keyboard focus to
			// the list row that holds it.
			view.setClickable(false);
			view.setLongClickable(false);
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
			view.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					Log.d(LOG_TAG, "onReceivedSslError:" + error);

					// The failing URL appears twice in the message, placed between the three guide
					// strings.
					String message = mContext.getResources().getString(R.string.alert_security_cert_guide_1) + error.getUrl() + mContext.getResources().getString(R.string.alert_security_cert_guide_2) + error.getUrl() + mContext.getResources().getString(R.string.alert_security_cert_guide_3);
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage(message);

					// The load is cancelled before the dialog is built, so a page with a
					// certificate error is never shown.
					handler.cancel();
					builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), null);

					final AlertDialog dialog = builder.create();
					// only show the dialog while the activity is still alive
					if (activity != null && !activity.isFinishing()) {
						dialog.show();
					}
				}
			});
			return view;
		} else {
			View v = super.newView(context, cursor, parent);
			// The cache stored as the tag here is what bindView expects on every non-ad view.
			v.setTag(new ChildViewCache(v));

			return v;
		}
	}


	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		if (null == cursor) {
			return;
		}

		final int type = getType(cursor);

		if (type == TYPE_AD) {
			// The HTML snippet comes from the first text column of the ad row.
			String html = getStringOrNull(cursor, cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
			Log.d(LOG_TAG, "html:" + html);
			final WebView webView = (WebView) view;
			// The tag keeps the last HTML loaded into this WebView; reloading only when it differs
			// avoids restarting the page each time a recycled view is bound to the same ad.
			final String oldHtml = (String) webView.getTag();
			if (oldHtml == null || !oldHtml.equals(html)) {
				webView.loadDataWithBaseURL("https://forward.example/api", html, "text/html",  "UTF-8", null);
				webView.setTag(html);

				getStringOrNull(cursor, cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
			}
			return;
		} else {
			// Relies on newView having set a ChildViewCache tag for every non-ad view; a view of
			// the wrong type here would fail the cast.
			final ChildViewCache views = (ChildViewCache) view.getTag();

			// Set the text fields and icons
			String text = null;
			if (views.mText1 != null) {
				text = getStringOrNull(cursor, cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
				Log.d(LOG_TAG, "bindView text1:" + text);
				// Up to two lines are shown, and longer text is cut with an ellipsis at the end.
				views.mText1.setSingleLine(false);
				views.mText1.setMaxLines(2);
				views.mText1.setEllipsize(TextUtils.TruncateAt.END);
				setViewText(views.mText1, text);
			}
			// Set the icons
			final ImageView mIcon1 = views.mIcon1;
			final ImageView mIcon2 = views.mIcon2;

			final ImageView mIconRefine = views.mIconRefine;

			if (mIconRefine != null) {
				if (mQueryRefinement == REFINE_ALL || mQueryRefinement == REFINE_BY_ENTRY) {
					mIconRefine.setVisibility(View.VISIBLE);
					// The row text stored as the icon's tag is what onClick later puts into the
					// search box; when the layout has no text view it is null, and onClick then
					// does nothing.
					mIconRefine.setTag(text);
					mIconRefine.setOnClickListener(this);
				} else {
					mIconRefine.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Returns null when the column is absent, because getStringOrNull treats index -1 as missing.
	 */
	public static String getColumnString(final Cursor cursor, final String columnName) {
		final int col = cursor.getColumnIndex(columnName);
		return getStringOrNull(cursor, col);
	}

	/**
	 * Sets the search UI's query refinement mode.
	 *
	 * @param mode One of {@link #REFINE_NONE}, {@link #REFINE_ALL} or {@link #REFINE_BY_ENTRY}.
	 */
	public void setQueryRefinement(final int mode) {
		this.mQueryRefinement = mode;
	}

	/**
	 * Gets the search UI's query refinement mode.
	 */
	public int getQueryRefinement() {
		return mQueryRefinement;
	}

	/**
	 * Cursor.getString() can throw if the cursor is closed, or the row
	 * has gone away, or the column has gone away.  This catches those
	 * exceptions and returns null in any such case.
	 */
	private static String getStringOrNull(final Cursor cursor, final int col) {
		// Index -1 is what getColumnIndex returns for a missing column.
		if (col == -1) {
			return null;
		}
		try {
			return cursor.getString(col);
		} catch (final Exception e) {
			Log.w(LOG_TAG,
					"unexpected error retrieving valid column from cursor, "
							+ "did the remote process die?", e);
			return null;
		}
	}

	@Override
	public void onClick(final View v) {
		final Object tag = v.getTag();
		// Only a text tag, set by bindView on the refine icon, triggers a change; the false
		// argument puts the text into the box without submitting it.
		if (tag instanceof CharSequence) {
			Log.d(LOG_TAG, " onQueryRefine:" + tag);
			mSearchView.setQuery((CharSequence) tag, false);
		}
	}

	private CharSequence formatUrl(final CharSequence url) {
		if (mUrlColor == null) {
			// Lazily resolve the URL text color from the theme.
			TypedValue colorValue = new TypedValue();
			mContext.getTheme().resolveAttribute(R.attr.textColorSearchUrl, colorValue, true);
			mUrlColor = mContext.getResources().getColorStateList(colorValue.resourceId);
		}
		final SpannableString text = new SpannableString(url);
		text.setSpan(new TextAppearanceSpan(null, 0, 0, mUrlColor, null), 0, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	private void setViewText(final TextView v, final CharSequence text) {
		// Set the text even if the text is empty, otherwise the view
		// may show default data, such as 'text1'.
		v.setText(text);
		// Only show each text field if it contains data.
		if (TextUtils.isEmpty(text)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
}
