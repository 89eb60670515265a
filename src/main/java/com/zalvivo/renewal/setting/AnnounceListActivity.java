/*
 * Lists announcements as rows that expand to show their HTML body. A cursor adapter builds one
 * ViewHolder per inflated row and sets up its WebView once. Each bind fills in the title, a
 * formatted date and the body, then shows or hides the body. The body state comes from a
 * SparseBooleanArray keyed by cursor position. A row tap logs the announcement and toggles that
 * key, and notifyDataSetChanged rebinds the visible rows.
 */
package com.zalvivo.renewal.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.AnnounceCursorAdapter;
import com.zalvivo.renewal.data.dao.AnnounceDao;
import com.zalvivo.renewal.data.json.help.Announce;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnnounceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "AnnounceListActivity";

	AnnounceDao mAnnounceDao;
	private AnnounceAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		// The DAO is created before the adapter because both bindView and onItemClick turn cursor
		// rows into Announce objects through it.
		mAnnounceDao = new AnnounceDao(this);
		setTitle(R.string.announcement);
		setContentView(R.layout.common_listview2);
		ListView list = findViewById(android.R.id.list);
		mAdapter = new AnnounceAdapter(this, getSupportLoaderManager());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(TAG, "onItemClick:"+position);
		// For a cursor-backed list the item is the adapter's Cursor, already moved to the tapped
		// row.
		Cursor cursor = (Cursor)parent.getItemAtPosition(position);
		// buildObject may return null, which is checked before logging; the toggle still runs.
		Announce announce = mAnnounceDao.buildObject(cursor);

		if(announce!=null) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_44) + announce.title + "_" + announce.time);
		}
		// The key is the cursor's row index, the same key bindView reads through
		// cursor.getPosition().
		mAdapter.toggle(cursor.getPosition());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: "+item.getItemId());
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * The constructor sets up the WebView and hides the icon once per inflated row, so recycled
	 * rows skip this work.
	 */
	static class ViewHolder {
		public TextView txtTitle;
		public TextView txtDate;
		public View areaTitle;
		public LinearLayout content;
		public WebView wvContent;
		public View divider;
		public ViewHolder(View v) {
			areaTitle = v.findViewById(android.R.id.title);
			txtTitle = v.findViewById(android.R.id.text1);
			txtDate = v.findViewById(android.R.id.text2);
			content = v.findViewById(android.R.id.content);
			wvContent = v.findViewById(R.id.wv_content);
			wvContent.getSettings().setUseWideViewPort(true);			//와이드뷰 설정
			wvContent.getSettings().setLoadWithOverviewMode(true);
			wvContent.getSettings().setJavaScriptEnabled(true);
			wvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 텍스트만 다시 계산
			wvContent.getSettings().setDomStorageEnabled(true);
			// A focusable child would take clicks away from the row, so the WebView is made
			// non-focusable to let taps reach onItemClick.
			wvContent.setFocusable(false);
			wvContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			wvContent.setScrollbarFadingEnabled(false);					//스크롤바 이펙트 차단
			wvContent.setWebViewClient(new WebViewClient());
			divider = v.findViewById(R.id.divider);
			ImageView imgBadge = v.findViewById(android.R.id.icon);
			imgBadge.setBackgroundResource(android.R.color.transparent);
			imgBadge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgBadge.setVisibility(View.GONE);
		}

		/**
		 * The content container, the WebView and the divider are always shown or hidden together.
		 */
		public void setExpanded(boolean expanded) {
			content.setVisibility(expanded ? View.VISIBLE : View.GONE);
			wvContent.setVisibility(expanded ? View.VISIBLE : View.GONE);
			divider.setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
	}
	
	class AnnounceAdapter extends AnnounceCursorAdapter {
		/**
		 * Keys are cursor positions; only expanded rows are stored, and get() returns false for a
		 * missing key.
		 */
		private final SparseBooleanArray mExpanded = new SparseBooleanArray();
		public AnnounceAdapter(Context context, LoaderManager lm) {
			super(context, lm);
		}
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newView cursor position:"+cursor.getPosition());
			View view = LayoutInflater.from(context).inflate(R.layout.announce_list_entry, parent, false);
			view.setTag(new ViewHolder(view));
			return view;
		}
		
		@SuppressLint("SimpleDateFormat")
		@SuppressWarnings("deprecation")
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Announce item = mAnnounceDao.buildObject(cursor);
			boolean expanded = false;
			int position = cursor.getPosition();
			
			ViewHolder holder = (ViewHolder)view.getTag();
			holder.txtTitle.setText(item.title);
			// The date pattern comes from a string resource and is formatted with the Korean
			// locale; a new formatter is built on each bind.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);
			holder.txtDate.setText(simpleDateFormat.format(DateHelper.convert(item.time)));
			
			// The body is trimmed and wrapped by getHtmlData before loading; it is loaded on every
			// bind, even for collapsed rows.
			String htmlData = getHtmlData(item.text.trim());
			holder.wvContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null); 
			
			// Recycled views carry the last row's visibility, so each bind sets it again from
			// mExpanded.
			expanded = mExpanded.get(position);
			holder.setExpanded(expanded);
		}
		
		/**
		 * Expanding stores true and collapsing deletes the key, so the array only ever holds
		 * expanded positions.
		 */
		public void toggle(int position) {
			if(mExpanded.get(position)) {
				mExpanded.delete(position);
			} else {
				mExpanded.put(position, true);
			}
			// Rebinding the visible rows applies the new state through bindView.
			notifyDataSetChanged();
		}
		
		/**
		 * The head clears all margins and padding and fixes the viewport to the device width at
		 * scale 1.0 with zoom disabled. The HTML body is placed into it unchanged.
		 */
		private String getHtmlData(String bodyHTML) {
			String head = "<html><head><style>*{margin:0; padding:0;}"
				+"html, body{width:100%;}</style>"
				+"<meta charset=\"utf-8\" />"
				+"<meta name=\"viewport\" content=\"width=device-width,"
				+"initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,"
				+"user-scalable=no\"/></head>"; 
		    return head + "<body>" + bodyHTML + "</body></html>";
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_43);
	}
}
