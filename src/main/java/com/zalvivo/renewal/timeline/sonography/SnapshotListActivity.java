/*
 * Snapshots of one sonography entry (the "timeline" extra, as JSON): the large picture of the
 * chosen snapshot above a grid of all of them, loaded through the timeline provider's snapshot
 * list. A tap on a grid cell shows that snapshot; a long press sends it as an invitation through
 * SonographyInviteActivity.
 */
package com.zalvivo.renewal.timeline.sonography;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.databinding.SonographySnapshotListEntryBinding;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.TimelineSnapshotCursorAdapter;
import com.zalvivo.renewal.data.dao.TimelineSnapshotDao;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class SnapshotListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "SnapshotListActivity";

	/**
	 * Parsed from the "timeline" extra. Gson gives null for a missing extra, which leaves the date
	 * and hospital texts unset.
	 */
	private Timeline mTimeline;
	private TimelineSnapshotDao mSnapshotDao;
	private SnapshotAdapter mAdapter;
	private GridView mGrid;
	private ViewPager mPager;
	private TextView mTxtCount;
	/**
	 * The snapshots of the current cursor, in grid order. This list is shared by the pager adapter
	 * and the long-press handler, so pager page n and grid cell n are the same snapshot.
	 */
	private final List<Snapshot> mSnapshots = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		setTitlebarTitle(R.string.snapshot);
		setContentView(R.layout.sonography_snapshot_list);

		mTimeline = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("timeline"), Timeline.class);
		mSnapshotDao = new TimelineSnapshotDao(this);

		TextView txtDate = findViewById(R.id.text1);
		TextView txtHospital = findViewById(R.id.text2);
		mTxtCount = findViewById(R.id.text3);
		if (mTimeline != null && mTimeline.sonography != null) {
			// The registration date is preferred, then the creation time. When both are null, an
			// empty string fills the date text.
			String date = mTimeline.sonography.registrationDate != null ? mTimeline.sonography.registrationDate : mTimeline.created;
			txtDate.setText(getString(R.string.sonography_date_info, date == null ? "" : DateHelper.getRelativeDateTimeString(date, DateHelper.TYPE_FORMATTER_YYYY_MM_DD)));
			txtHospital.setText(mTimeline.sonography.hospital);
		}

		mPager = findViewById(R.id.pager);
		mPager.setAdapter(new SnapshotPagerAdapter());
		// Keeps the grid's checked cell on the page shown. mGrid is assigned below, but this
		// listener only runs on later page changes. Checking a cell does not call onItemClick, so
		// the grid and the pager do not loop.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mGrid.setItemChecked(position, true);
			}
		});

		mGrid = findViewById(R.id.grid);
		mGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		mAdapter = new SnapshotAdapter(this, LoaderManager.getInstance(this), mTimeline);
		mGrid.setAdapter(mAdapter);
		mGrid.setOnItemClickListener(this);
		mGrid.setOnItemLongClickListener(this);
	}

	/** Called when the provider's snapshot list arrives: the pager and the count follow the grid. */
	void onSnapshotsLoaded(Cursor cursor) {
		mSnapshots.clear();
		// A null or empty cursor leaves the list empty, which gives a count of 0 and no pages.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				mSnapshots.add(mSnapshotDao.buildObject(cursor));
			} while (cursor.moveToNext());
		}
		Log.d(TAG, "snapshots: " + mSnapshots.size());
		mTxtCount.setText(getString(R.string.snapshot) + " " + mSnapshots.size());
		// Because the pager adapter returns POSITION_NONE, this rebuilds every page from the new
		// list.
		mPager.getAdapter().notifyDataSetChanged();
		// The first cell is checked only when none is checked yet, so a reload keeps the user's
		// choice.
		if (!mSnapshots.isEmpty() && mGrid.getCheckedItemPosition() == AdapterView.INVALID_POSITION) {
			mGrid.setItemChecked(0, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mGrid.setItemChecked(position, true);
		mPager.setCurrentItem(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against a cell with no matching entry in mSnapshots. Returning false leaves the
		// long press unhandled.
		if (position >= mSnapshots.size()) {
			return false;
		}
		Snapshot snapshot = mSnapshots.get(position);
		Intent intent = new Intent(this, SonographyInviteActivity.class);
		intent.putExtra("timeline", SaybebeApplication.getGson().toJson(mTimeline));
		intent.putExtra("snapshot", SaybebeApplication.getGson().toJson(snapshot));
		// The "sequence" extra is added only when the id parses as an int. For example, "12" gives
		// 12, while a non-numeric id sends no sequence extra.
		try {
			intent.putExtra("sequence", Integer.parseInt(snapshot.id));
		} catch (NumberFormatException e) {
			Log.d(TAG, "snapshot id is not a number: " + snapshot.id);
		}
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_ultra_video_11);
	}

	private class SnapshotAdapter extends TimelineSnapshotCursorAdapter {
		SnapshotAdapter(Context context, LoaderManager loaderManager, Timeline timeline) {
			super(context, loaderManager, timeline);
		}

		@Override
		public Cursor swapCursor(Cursor newCursor) {
			Cursor old = super.swapCursor(newCursor);
			// Each new cursor, including a null one on reset, also refreshes mSnapshots, the pager
			// and the count, after the grid has taken the cursor.
			onSnapshotsLoaded(newCursor);
			return old;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return SonographySnapshotListEntryBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Snapshot snapshot = mSnapshotDao.buildObject(cursor);
			SonographySnapshotListEntryBinding entry = SonographySnapshotListEntryBinding.bind(view);
			// Cells are numbered from 1, so cursor position 0 shows "1".
			entry.text1.setText(String.valueOf(cursor.getPosition() + 1));
			// The grid uses the thumbnail and falls back to the full file link when there is none.
			mImageDownloader.downloadByGlide(SnapshotListActivity.this, snapshot.thumb != null ? snapshot.thumb : snapshot.fileLinkUrl,
					entry.content, R.drawable.image_background_default);
		}
	}

	private class SnapshotPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mSnapshots.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager drop and recreate all its pages on notifyDataSetChanged instead of
			// keeping stale ones.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The page's key object is its ImageView itself, which is why isViewFromObject compares by
		 * identity and destroyItem can remove it directly.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(SnapshotListActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImageDownloader.downloadByGlide(SnapshotListActivity.this, mSnapshots.get(position).fileLinkUrl, image,
					R.drawable.image_background_default);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
