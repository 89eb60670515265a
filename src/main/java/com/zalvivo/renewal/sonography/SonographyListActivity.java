/*
 * Shows a pull-to-refresh list of sonography timeline entries, either for the author given as JSON
 * in the "author" extra or, when that extra is missing, for the current user. A TimelineAdapter
 * wraps the SonographyAdapter, is filtered to "sonography", and is refreshed both on creation and
 * on each pull. Its refresh listener updates the last-updated label and ends the pull animation.
 * In the current user's list, an empty view offers to add or edit a child, and the child it passes
 * on is whatever mChild holds at that moment. Each bound row overwrites mChild with its baby
 * through setBabyInfo. Tapping a row forwards the tap to the row's photo, which opens either the
 * snapshot list or the video player.
 */
package com.zalvivo.renewal.sonography;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.adapter.TimelineAdapter;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;

public class SonographyListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String TAG = "SonographyListActivity";

	private PullToRefreshListView mListView;
	private TimelineAdapter mAdapter;
	/**
	 * Starts from the "child" extra, is overwritten with the baby of each row getView binds, and
	 * is passed to ChildActivity when btn_ok is tapped.
	 */
	private Child mChild;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gson returns null for a null string, so a missing extra gives a null profile, which the
		// rest of onCreate treats as the current user's own list.
		Profile profile = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("author"), Profile.class);

		mChild = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("child"), Child.class);
		setContentView(R.layout.common_listview_pull_to_refresh);

		ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.sonography_list_header, null);

		TextView txtMessage = header.findViewById(R.id.txt_message);
		// The message view is hidden here, although its text is still set below and its click only
		// writes a log line.
		txtMessage.setVisibility(View.GONE);

		txtMessage.setOnClickListener(this);

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(false);
		}

		if (profile == null) {
			txtMessage.setText(R.string.celebration_message_view);
			setTitle(R.string.sonography_me);
		} else {

			String nickName = profile.getDisplayName(this);
			// The message uses the raw nickname, while the title below uses getDisplayName.
			txtMessage.setText(String.format(getString(R.string.celebration_message_write), profile.nickname));
			setTitle(String.format(getString(R.string.sonography_user), nickName));
		}

		SonographyAdapter sonographyAdapter = new SonographyAdapter(this);
		mAdapter = new TimelineAdapter(this, sonographyAdapter, R.layout.timeline_entry_progress);
		// The current user's list passes "0" as the author; any other author passes their
		// memberIdx.
		mAdapter.getParams().setAuthor(profile != null ? profile.memberIdx : "0").setFilter("sonography").apply();
		mAdapter.refresh();

		mAdapter.setAdapterRefreshListener(() -> {
			// This runs after each refresh completes: it updates the pull header's label and ends
			// the refresh animation.
			mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
			mListView.onRefreshComplete();
		});

		mListView = findViewById(R.id.listview);
		mListView.setOnRefreshListener(refreshView -> {
			Log.d(TAG, "onRefresh.. ");
			mAdapter.refresh();
		});

		// Only the current user's list gets an empty view; another author's empty list shows just
		// the header.
		if (profile == null) {
			int btnResId;
			String txtGuideString;
			// With no child in the extra, the button reads "add child" and the guide uses the
			// plain header; with a child, it reads "edit child" and uses the update text.
			if (mChild == null) {
				btnResId = R.string.add_child;
				txtGuideString = getString(R.string.child_list_header);
			} else {
				btnResId = R.string.edit_child;
				txtGuideString = getString(R.string.child_list_header_update_child);
			}

			// Joins the guide and the waiting note with a blank line between them.
			txtGuideString = String.format("%s\n\n%s", txtGuideString, getString(R.string.sonography_wait));

			ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.sonography_list_entry_empty, null);
			TextView txtEmptyMessage = emptyView.findViewById(R.id.txt_message);
			TextView txtGuide = emptyView.findViewById(R.id.txt_guide);
			Button btnOk = emptyView.findViewById(R.id.btn_ok);

			txtEmptyMessage.setText(R.string.celebration_message_view);
			txtGuide.setText(txtGuideString);
			btnOk.setText(btnResId);

			txtEmptyMessage.setOnClickListener(this);
			btnOk.setOnClickListener(this);

			mListView.getRefreshableView().setEmptyView(emptyView);
		}

		// The header is added before setAdapter, as older ListView versions require. It shifts row
		// positions, so onItemClick relies on the view's tag rather than on the position.
		mListView.getRefreshableView().addHeaderView(header);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_message) {
			Log.d(TAG, "onClick ");
		} else if (id == R.id.btn_ok) {

			Intent intent = new Intent(this, ChildActivity.class);
			if (mChild != null) {
				intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
			}
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick position: " + position + " id: " + id);
		// The header and any rows that are not sonography entries carry no Holder, so tapping them
		// does nothing.
		Holder holder = (Holder) view.getTag();
		if (holder != null) {
			// Reuses the photo's listener, so a row tap behaves the same as a tap on the photo.
			holder.imgPhoto.performClick();
		}
	}

	class SonographyAdapter extends ArrayAdapter<Timeline> {

		private final Context context;

		SonographyAdapter(Context context) {
			super(context, R.layout.sonography_list_entry);
			this.context = context;
		}

		/**
		 * Only sonography items get the entry layout with a Holder tag; every other type gets an
		 * untagged empty row.
		 */
		private View newView(Context context, Timeline item, ViewGroup parent) {

			// type 1: sonography entry
			if (item.getType() == Timeline.TYPE_SONOGRAPHY) {
				View view = getLayoutInflater().inflate(R.layout.sonography_list_entry, parent, false);
				Holder holder = new Holder(view);
				view.setTag(holder);
				return view;
			}

			return getLayoutInflater().inflate(R.layout.common_listview_item_empty, parent, false);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Timeline item = getItem(position);

			if (item != null) {
				// A recycled view without a Holder is replaced when a type 1 item needs one.
				if (convertView == null || (item.getType() == Timeline.TYPE_SONOGRAPHY && !(convertView.getTag() instanceof Holder))) {
					convertView = newView(getContext(), item, parent);
				}

				int type = item.getType();
				// Outside the sonography branch this may be null, so it is read only inside that
				// branch.
				Holder holder = (Holder) convertView.getTag();

				if (type == Timeline.TYPE_SONOGRAPHY) {
					// Each row bound here replaces the activity's mChild, so the child later
					// passed by btn_ok comes from the most recently bound row.
					setBabyInfo(item.sonography.baby);
					holder.txtName.setText(item.sonography.baby == null ? "" : item.sonography.baby.getNameString());

					holder.txtDate.setText(DateHelper.getRelativeDateTimeString(item.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));

					if (!TextUtils.isEmpty(item.sonography.title)) {
						holder.txtInfo.setText(item.sonography.title);
					} else {
						holder.txtInfo.setText(item.sonography.getSonographyInformationString(getContext()));
					}

					holder.txtHospital.setText(item.sonography.hospital);
					// With a snapshot count of 3, the label reads as the snapshot string followed
					// by " 3"; a count of 0 hides the button.
					holder.btnSnapshot.setText(String.format("%s %d", getContext().getString(R.string.snapshot), item.sonography.snapshotcnt));

					if (item.sonography.snapshotcnt > 0) {
						holder.btnSnapshot.setVisibility(View.VISIBLE);
						holder.btnSnapshot.setOnClickListener(new SonographySnapshotListener(SonographyListActivity.this, item));
					} else {
						holder.btnSnapshot.setVisibility(View.GONE);
						// The listener is cleared as well, because a recycled row could still hold
						// the one from an earlier item.
						holder.btnSnapshot.setOnClickListener(null);
					}
					holder.btnSnapshot.setFocusable(false);
					// Without a movie, the photo opens the snapshot list; with one, isMyBaby is
					// set to false on the item before it goes to the video player.
					if (item.sonography.movie == null) {
						holder.imgPhoto.setOnClickListener(new SonographySnapshotListener(SonographyListActivity.this, item));
					} else {
						holder.imgPlayIcon.setVisibility(View.VISIBLE);
						item.sonography.isMyBaby = false;

						holder.imgPhoto.setOnClickListener(new VideoPlayListener(SonographyListActivity.this, item.sonography, new Handler()));
					}

					// Clears the previous bitmap so a recycled row does not show the old image
					// while the new one loads.
					holder.imgPhoto.setImageBitmap(null);

					// Sets the icon's visibility in both cases, since the movie branch above only
					// ever makes it visible.
					holder.imgPlayIcon.setVisibility(item.sonography.movie != null ? View.VISIBLE : View.GONE);

					// image 출력
					Image image = item.sonography.image;
					if (null != image) {
						// The item's image size is set to 640 by 480 before the download.
						image.width = 640;
						image.height = 480;
						mImageDownloader.downloadByGlide(context, image.link, holder.imgPhoto, R.drawable.image_background_default, true);
					} else {
						// When there is no image, the photo area gets a black background.
						Log.d(TAG, "no image!!!");
						// 동영상만
						holder.imgPhoto.setBackgroundColor(getResources().getColor(R.color.black));
					}
				}
			}
			return convertView;
		}
	}

	static class Holder {
		public ImageView imgPhoto;
		ImageView imgPlayIcon;
		public TextView txtName;
		public TextView txtDate;
		TextView txtHospital;
		TextView txtInfo;
		Button btnSnapshot;

		Holder(View root) {

			imgPhoto = root.findViewById(R.id.img_photo);
			imgPlayIcon = root.findViewById(R.id.img_play_icon);
			txtName = root.findViewById(R.id.txt_name);
			txtDate = root.findViewById(R.id.txt_date);
			txtHospital = root.findViewById(R.id.txt_hospital);
			txtInfo = root.findViewById(R.id.txt_info);
			btnSnapshot = root.findViewById(R.id.btn_snapshot);
		}
	}

	/**
	 * Opens SnapshotListActivity with the whole Timeline as JSON in the "timeline" extra. The
	 * snapshot button and the photo both use it.
	 */
	public static class SonographySnapshotListener implements View.OnClickListener {

		private final Activity mContext;
		private final Timeline mTimeline;

		public SonographySnapshotListener(Activity context, Timeline timeline) {
			this.mContext = context;
			this.mTimeline = timeline;
		}

		@Override
		public void onClick(View v) {
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_ultra_video_11));
			Intent intent = new Intent(mContext, SnapshotListActivity.class).putExtra("timeline", SaybebeApplication.getGson().toJson(mTimeline));
			mContext.startActivity(intent);
		}

	}

	/**
	 * The context must be a BaseActivity, because onClick casts it before passing the timeline as
	 * JSON to ShareBabySeeMovie.
	 */
	public static class BabySeeMovieShareListener implements View.OnClickListener {

		private final Context mContext;
		private final Timeline mTimeline;

		public BabySeeMovieShareListener(Context context, Timeline timeline) {
			this.mContext = context;
			this.mTimeline = timeline;
		}

		@Override
		public void onClick(View v) {
			((BaseActivity) mContext).ShareBabySeeMovie(SaybebeApplication.getGson().toJson(mTimeline));
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_40_2);
	}

	/**
	 * Replaces mChild with the row's baby, which may be null.
	 */
	private void setBabyInfo(Child child) {
		mChild = child;
	}
}
