/*
 * Shows a pull-to-refresh list of timeline entries (sonography records, diary memos, photos and
 * voice notes, community posts and notices) and handles viewing, sharing and deleting them. A
 * TimelineAdapter is built in onCreate, or again in onResume if it is missing, around the inner
 * MyTimelineAdapter. That inner adapter fills view stubs for each entry type and binds rows
 * through TimeLineEntryHolder objects kept as view tags. Query parameters (author, filter, date
 * range) come from the fragment arguments and can be changed later through changeArgument. The
 * profile shown on diary rows either comes in as the author argument or is read by a cursor
 * loader. Every delete goes through an AlertDialogFragment whose answer reaches
 * onClickAlertDialog, which then posts a delete flag for timeline entries or runs DeletePostTask
 * for posts.
 */
package com.zalvivo.renewal.timeline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.bbs.PostListImageItem;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.Voice;
import com.zalvivo.renewal.data2.adapter.TimelineAdapter;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.setting.SettingProfileActivity;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.sonography.RequestShareActivity;
import com.zalvivo.renewal.timeline.diary.DiaryMemoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyCommentActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyDetailActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.ImageInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements OnItemClickListener only to log the tapped entry. Implements AlertDialogListener to
 * receive the answers of the delete dialogs it shows as their target fragment.
 */
public class RenewalTimelineFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AlertDialogFragment.AlertDialogListener {
	public static final String TAG = "RenewalTimelineFragment";

	/**
	 * Sends timeline entries through its post method; here it is used only to send an entry with
	 * deleteFlag set in doDeleteTimeline, and mTimelineListener only logs the results.
	 */
	private TimelineHelper mTimelineHelper = null;
	private PullToRefreshListView mListView = null;
	/**
	 * Adapter set on the list. It holds the query parameters and is built with a MyTimelineAdapter
	 * and a progress row layout. It lives as long as the retained instance, so views rebuilt later
	 * reattach the same object.
	 */
	private TimelineAdapter mAdapter = null;

	/**
	 * Created in onCreate. changeArgument posts its parameter updates through this handler, so
	 * changeArgument depends on onCreate having run first.
	 */
	private Handler mHandler;
	/**
	 * Supplies the photo and nickname on every diary row. It is set from the author argument or by
	 * the self-profile loader, and set back to null when that loader resets.
	 */
	private Profile mProfile;
	/**
	 * Compared by identity in onClickAlertDialog; a positive answer opens ChildActivity with
	 * mChildEdit.
	 */
	private AlertDialogFragment mDialogEditChild;
	private AlertDialogFragment mDialogDeleteConfirm;
	private AlertDialogFragment mDialogDeletePostConfirm;
	/**
	 * Child sent as JSON to ChildActivity when mDialogEditChild gets a positive answer, then set
	 * back to null.
	 */
	private Child mChildEdit;
	/**
	 * Scroll position saved in onPause: the index of the first visible row and the pixel offset of
	 * that row's top edge. onResume restores them once and then resets both to zero.
	 */
	private int index, top;

	/**
	 * Always sets a Bundle, so getArguments in onCreate is non-null for instances built here. The
	 * keys read later are author (profile JSON), filter, since and until.
	 */
	public static RenewalTimelineFragment newInstance(Bundle args) {
		RenewalTimelineFragment f = new RenewalTimelineFragment();
		f.setArguments(args != null ? args : new Bundle());
		return f;
	}

	public RenewalTimelineFragment() {
		Log.d(TAG, "this:" + this);
		// Retaining keeps the adapter, profile and saved scroll position when the activity is
		// recreated. Only the views are rebuilt in onCreateView.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate " + this + " savedInstanceState:" + savedInstanceState);

		String author = null, filter = null, since = null, until = null;
		Profile profile = null;
		final Bundle args = getArguments();
		if (args != null) {
			// Without an author string the profile stays null. The author parameter is then null
			// and the self-profile loader is started below.
			profile = sGson.fromJson(args.getString("author"), Profile.class);
			if (profile != null)
				author = profile.memberIdx;
			filter = args.getString("filter");
			since = args.getString("since");
			until = args.getString("until");
		}
		// Bound to the looper of the thread that runs onCreate, which for fragment callbacks is
		// the main thread.
		mHandler = new Handler();

		/**
		 * 타임라인 엔트리 리스트를 관리하기 위한 adapter
		 */
		mTimelineHelper = new TimelineHelper(getActivity(), mTimelineListener);
		// The cast requires the host to be a BaseActivity. MyTimelineAdapter uses it to start
		// activities, show alert dialogs and check isFinishing.
		mAdapter = new TimelineAdapter(getActivity(), new MyTimelineAdapter((BaseActivity) getActivity()),
				R.layout.timeline_entry_progress);
		// Builds the first query from the arguments. setDuration gets since and until even when
		// one of them is null, while changeArgument changes the range only when both are present.
		mAdapter.getParams().setAuthor(author).setFilter(filter).setDuration(since, until).apply(false);

		// With no author argument, the profile shown on diary rows is read by the PROFILE_SELF
		// loader, and its result arrives in mCallbackProfile.
		if (profile == null) {
			// 프로필 카드를 출력하기 위한 프로필 로더
			getLoaderManager().initLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
		} else {
			mProfile = profile;
		}
	}

	/**
	 * Applies a new filter or date range from a bundle. The range changes only when since and
	 * until are both present, a missing filter keeps the current one, and a null bundle does
	 * nothing.
	 */
	void changeArgument(Bundle args) {
		if (args != null) {
			final String since = args.getString("since");
			final String until = args.getString("until");
			final String filter = args.getString("filter");
			// Posting defers the update to a later turn of the looper, so it runs after the
			// current callback returns even when called on the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					final TimelineAdapter.Params p = mAdapter.getParams();
					if (since != null && until != null) {
						p.setDuration(since, until);
					}
					if (filter != null) {
						p.setFilter(filter);
					}
					p.apply();
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView " + savedInstanceState);
		// A null container means there is no parent for a view, so the fragment gets none and
		// mListView keeps its earlier value.
		if (container == null) {
			Log.d(TAG, "onCreateView no container. just return null");
			return null;
		}
		View view = inflater.inflate(R.layout.renewal_timeline, container, false);

		mListView = view.findViewById(R.id.list_timeline);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(TAG, "onRefresh.. ");

				// A pull reloads the entries; the pull indicator closes only when the adapter
				// reports completion through onAdapterRefreshComplete.
				refreshTimelineList();

				// 프로필도 다시 읽어 온다.
				// Only when onCreate started its loader, so a passed author is kept.
				if (getLoaderManager().getLoader(LoaderIds.PROFILE_SELF) != null) {
					getLoaderManager().restartLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
				}

			}
		});
		// Called by the adapter after a reload. It copies the adapter's last-updated label to the
		// pull header and ends the refresh animation.
		mAdapter.setAdapterRefreshListener(new TimelineAdapter.AdapterRefreshListener() {
			@Override
			public void onAdapterRefreshComplete() {
				if (mListView != null) {
					mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
					mListView.onRefreshComplete();
				}
			}
		});
		// Attaches the retained adapter to the inner ListView each time a view is created;
		// onDestroyView detaches it again.
		mListView.getRefreshableView().setAdapter(mAdapter);
		// Long press on a row opens the delete or hide menu built in onCreateContextMenu.
		registerForContextMenu(mListView.getRefreshableView());

		return view;
	}

	/**
	 * Results of the delete posted in doDeleteTimeline are only logged, so the list is not
	 * refreshed from here.
	 */
	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {
		@Override
		public void onFinished(int resultCode, int resultType, Object result) {
			Log.d(TAG, "onFinished: code:" + resultCode);
		}

		@Override
		public void onChanged() {
		}
	};

	/**
	 * Reads the profile for loader id PROFILE_SELF from a local cursor through
	 * SettingProfileActivity.ProfileLoader.
	 */
	private final LoaderManager.LoaderCallbacks<Cursor> mCallbackProfile = new LoaderManager.LoaderCallbacks<Cursor>() {
		private ProfileDao mProfileDao;

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			FragmentActivity activity = getActivity();
			// The DAO turns the first cursor row into a Profile in onLoadFinished.
			mProfileDao = new ProfileDao(activity);
			return new SettingProfileActivity.ProfileLoader(activity);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			Log.d(TAG, "onLoadFinished ");
			// A null or empty cursor leaves mProfile unchanged. Otherwise the first row becomes
			// the profile, and the rows are redrawn so diary entries show its nickname and photo.
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				// Creates the DAO here if onCreateLoader has not set it on this callback object.
				if (mProfileDao == null) {
					mProfileDao = new ProfileDao(getActivity());
				}
				mProfile = mProfileDao.buildObject(cursor);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			Log.d(TAG, "onLoaderReset");
			// After the reset, diary rows fall back to the default profile image and an empty
			// name.
			mProfile = null;
			mAdapter.notifyDataSetInvalidated();
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume " + this + " activity:" + getActivity());
		// mAdapter is normally built in onCreate. This branch rebuilds it only when it is null,
		// and takes the author from mProfile instead of the arguments.
		if (mAdapter != null) {
			Log.d("test", "다이어리 새로고침");
		} else {
			Log.d("test", "다이어리 처음 샛팅");
			mAdapter = new TimelineAdapter(getActivity(), new MyTimelineAdapter((BaseActivity) getActivity()),
					R.layout.timeline_entry_progress);
			Bundle args = getArguments();
			String author = null, filter = null, since = null, until = null;
			if (mProfile != null)
				author = mProfile.memberIdx;
			if (args != null) {

				filter = args.getString("filter");
				since = args.getString("since");
				until = args.getString("until");
			}
			// Same parameters as in onCreate, except that the author comes from mProfile, which is
			// still null if the profile loader has not finished.
			mAdapter.getParams().setAuthor(author).setFilter(filter).setDuration(since, until).apply(false);

			mAdapter.setAdapterRefreshListener(new TimelineAdapter.AdapterRefreshListener() {
				@Override
				public void onAdapterRefreshComplete() {
					if (mListView != null) {
						mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
						mListView.onRefreshComplete();
					}
				}
			});
			if (mListView != null) 
				mListView.getRefreshableView().setAdapter(mAdapter);
		}

		// Each resume reloads the entries and redraws the rows, so changes made in screens opened
		// from this list show up on return.
		refreshTimelineList();
		mAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetInvalidated();

		// An index and offset of zero mean the list was at the very top, so nothing is restored.
		// Example: onPause stored index 5 and top -40, so row 5 is placed 40 px above the list's
		// top edge. Both values are then reset to zero so later resumes do not jump back.
		if (index != 0 || top != 0) {
			mListView.getRefreshableView().setSelectionFromTop(index, top);
			index = top = 0;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState " + this + " bundle:" + outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause " + this);

		if (mListView != null) {
			index = mListView.getRefreshableView().getFirstVisiblePosition();
			// The first visible child's top is zero or negative when that row is partly scrolled
			// off. With no child, as in an empty list, the offset is 0.
			View v = mListView.getRefreshableView().getChildAt(0);
			top = (v == null) ? 0 : v.getTop();
		}
		Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView " + this);
		// Detaches the retained adapter from the old ListView before that view is thrown away;
		// onCreateView attaches it to the new one.
		if (mListView != null)
			mListView.getRefreshableView().setAdapter(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy " + this);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach " + this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Log.d(TAG, "onCreateContextMenu: menuInfo:" + menuInfo);

		// Looks the entry up by the row id cast to int, not by the menu position.
		// onContextItemSelected does the same, so both find the same entry.
		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Timeline timeline = (Timeline) mAdapter.getItem((int) mi.id);
		if (timeline == null)
			return;

		// 초음파 항목에는 컨텍스트 메뉴가 없다.
		if (timeline.getType() == Timeline.TYPE_SONOGRAPHY)
			return;

		// Inflating the menu needs the host activity; without it the menu stays empty.
		if(getActivity()!=null) {
			getActivity().getMenuInflater().inflate(R.menu.contextmenu_timeline, menu);

			// Posts use menu_delete_post or menu_hide_post instead of the generic delete. Example:
			// another user's post keeps only menu_hide_post of these three, while a memo keeps
			// menu_delete and loses both post items.
			if (timeline.getType() == Timeline.TYPE_POST) {

				menu.removeItem(R.id.menu_delete);

				// 본인 글이면 숨기기 메뉴를, 본인 글이 아니면 삭제 메뉴를 뺀다.
				if (SaybebeAccountManager.isMyAccount(getActivity(), timeline.post.author.uid)) {
					menu.removeItem(R.id.menu_hide_post);
				} else {
					menu.removeItem(R.id.menu_delete_post);
				}
			} else {
				menu.removeItem(R.id.menu_hide_post);
				menu.removeItem(R.id.menu_delete_post);
			}
		}
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Timeline timeline;

		// When getMenuInfo is null nothing is handled here and the call goes on to super.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (info != null) {
			Log.d(TAG, "onContextItemSelected: info.id:" + info.id + " info.position:" + info.position
					+ " info.targetView:" + info.targetView);

			timeline = (Timeline) mAdapter.getItem((int) info.id);

			final int id = item.getItemId();
			// The generic delete asks for confirmation first; if the entry is missing, a retry
			// toast is shown instead.
			if (id == R.id.menu_delete) {
				if (timeline != null) {
					new DeleteButtonListener(timeline).showDeleteConfirm();
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
				}
				return true;
			} else if (id == R.id.menu_delete_post || id == R.id.menu_hide_post) {
				if (timeline != null) {
					//구글 analytics intent
					AppReport.logAction(getResources().getString(R.string.google_log_diary_18));

					new DeletePostButtonListener(timeline.post).showDeleteConfirm();
					return true;
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
				}
			}
		}
		// Reached for items not handled above, for the post items when the entry is missing, and
		// when there is no menu info.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only logs the position, id and entry; row actions are wired to child views in getView.
		Log.d(TAG, "onItemClick position:" + position + " id:" + id + " data:" + mAdapter.getItem(position));
		Log.d(TAG, "onItemClick getItemId:" + mAdapter.getItemId(position));
		Log.d(TAG, "onItemClick timeline:" + (Timeline) mAdapter.getItem((int) id));
	}

	/**
	 * Dialogs are told apart by instance identity, or by the key in their extras when the dialog
	 * was recreated. Each show*Confirm replaces the matching field. The entry travels as JSON in
	 * the dialog extras, so it survives the dialog being recreated.
	 */
	@Override
	public void onClickAlertDialog(AlertDialogFragment dlg, int button, Bundle extra) {
		// Only the positive button acts. Example: confirming a memo's dialog parses the timeline
		// JSON from the extras and sends that copy with the delete flag; cancel does nothing.
		if (dlg == mDialogDeleteConfirm || (extra != null && extra.containsKey("timeline"))) {
			if (button == DialogInterface.BUTTON_POSITIVE) {
				Timeline timeline = sGson.fromJson(extra.getString("timeline"), Timeline.class);
				doDeleteTimeline(timeline);
			}
		} else if (dlg == mDialogDeletePostConfirm || (extra != null && extra.containsKey("post"))) {
			if (button == DialogInterface.BUTTON_POSITIVE) {
				Post post = sGson.fromJson(extra.getString("post"), Post.class);
				doDeletePost(post);
			}
		} else if (dlg == mDialogEditChild) {
			if (button == DialogInterface.BUTTON_POSITIVE) {
				// Opens the child editor with the stored child and then clears the field.
				Intent i = new Intent(getActivity(), ChildActivity.class);
				i.putExtra("child", sGson.toJson(mChildEdit));
				startActivity(i);
				mChildEdit = null;
			}
		}
	}

	/**
	 * Deletes by posting the entry again with deleteFlag set, through TimelineHelper and the
	 * fragment's handler. The list is not refreshed here, and the helper's listener only logs the
	 * outcome.
	 */
	private void doDeleteTimeline(Timeline timeline) {
		timeline.deleteFlag = true;
		mTimelineHelper.post(mHandler, timeline, mTimelineHelper.getPostParams(timeline));
	}

	private void doDeletePost(Post post) {
		// The listener refreshes the list whether or not the delete worked. It shows a network
		// error toast only on failure, and only while the fragment is still attached.
		DeletePostTask task = new DeletePostTask((BaseActivity) getActivity(), new DeletePostTask.DeletePostTaskListener() {
			@Override
			public void onComplete(boolean isSuccess) {
				if (getActivity() != null && !isSuccess)
					((BaseActivity) getActivity()).showToastMessage(R.string.network_error);
				refreshTimelineList();
			}
		});
		task.setCancelable(false);
		task.execute(post);
	}

	/**
	 * Deletes one post off the main thread. doInBackground uses only the first argument and
	 * returns false on any exception; onPostExecute passes the result to the listener.
	 */
	static class DeletePostTask extends BaseAsyncTask<Post, Void, Boolean> {
		private final PostDao mPostDao;
		private final DeletePostTaskListener listener;

		static public interface DeletePostTaskListener {
			void onComplete(boolean isSuccess);
		}

		DeletePostTask(BaseActivity activity, DeletePostTaskListener listener) {
			super(activity);
			mPostDao = new PostDao(activity);
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			super.onPostExecute(result);
			if (listener != null)
				listener.onComplete(result);
		}

		@Override
		protected Boolean doInBackground(Post... params) {
			try {
				// Ownership decides the call: the author's own post goes to delete and another
				// user's post to deleteInterest. Example: hiding someone else's post from the
				// context menu takes the second branch.
				if (SaybebeAccountManager.isMyAccount(getActivity(), params[0].author.uid)){
					return mPostDao.delete(params[0]);
				}else{
					return mPostDao.deleteInterest(params[0]);
				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
			// Reached only after an exception has been logged.
			return false;
		}
	}

	/**
	 * Builds six filter choices for indices 0 to 5. Each shows the display string for its index,
	 * carries the index as its value and is checked when states has that index set. Keys not in
	 * the array count as unchecked, because SparseBooleanArray.get returns false for them.
	 */
	public static ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> getFilterList(Context context,
			SparseBooleanArray states) {
		Resources res = context.getResources();
		ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> l = new ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem>();
		for (int i = 0; i < 6; i++) {
			ChoiceDialogFragment.DefaultChoiceDialogItem item = new ChoiceDialogFragment.DefaultChoiceDialogItem(
					res.getString(Timeline.sTypeDisplayResourceIdMap.get(i)), String.valueOf(i));
			item.checked = states.get(i);
			l.add(item);
		}
		return l;
	}

	/**
	 * Index 0 means all types and returns null. Otherwise the set indices 1 to 6 map through
	 * sTypeFilterMap in ascending order, and with none set the result is an empty list, not null.
	 * Example: {2:true, 4:true} gives [sTypeFilterMap(2), sTypeFilterMap(4)].
	 */
	public static ArrayList<String> getSelectedFilterList(SparseBooleanArray filterStates) {
		if (filterStates.get(0))
			return null;
		else {
			ArrayList<String> l = new ArrayList<String>();
			for (int i = 1; i < 7; i++) {
				if (filterStates.get(i))
					l.add(Timeline.sTypeFilterMap.get(i));
			}
			return l;
		}
	}

	/**
	 * Returns the all-types label when index 0 is set. Otherwise it returns the label of the
	 * lowest set index from 1 to 6, because the loop stops at the first match, so the join never
	 * adds a slash. Example: {3:true, 5:true} gives the label for 3.
	 */
	public static String getFilterDisplayName(Context context, SparseBooleanArray filterStates) {
		if (filterStates.get(0))
			return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));
		else {
			ArrayList<String> l = new ArrayList<String>();
			for (int i = 1; i < 7; i++) {
				if (filterStates.get(i)) {
					l.add(context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(i)));
					break;
				}
			}
			// When nothing is selected it falls back to all types and writes index 0 into the
			// caller's array. Later calls to getSelectedFilterList with that array then return
			// null.
			if (l.isEmpty()) {
				filterStates.put(0, true);
				return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));
			} else
				return TextUtils.join("/", l);
		}
	}

	/**
	 * Reloads through the outer adapter; its AdapterRefreshListener closes the pull indicator when
	 * the reload is done.
	 */
	private void refreshTimelineList() {
		mAdapter.refresh();
	}

	/**
	 * View type ids returned by MyTimelineAdapter.getItemViewType. The values 6 to 8 are unused,
	 * and __TYPE_NONE covers a null entry or one without any payload.
	 */
	private final static int __TYPE_SONOGRAPHY = 1;
	private final static int __TYPE_DIARY = 2;
	private final static int __TYPE_POST = 3;
	private final static int __TYPE_POST_IMAGE = 4;
	private final static int __TYPE_NOTICE = 5;
	private final static int __TYPE_NONE = 0;
	private final static int __TYPE_CONTENTS = 9;
	/**
	 * getViewTypeCount must be larger than every value getItemViewType returns. __TYPE_CONTENTS is
	 * 9, the largest value, so this count is one more than it.
	 */
	private final static int __TYPE_COUNT = __TYPE_CONTENTS + 1;

	/**
	 * Image list of the post row bound most recently. getView replaces it with a new list for each
	 * post that has images and passes it to PostListImageItem.
	 */
	private ArrayList<ImageInfo> mImageInfoArrayList;

	/**
	 * Renders the rows for timeline entries. It keeps one ImageDownloader and reuses string
	 * builders across all rows, and binds each row through the holder stored as the view's tag.
	 */
	private class MyTimelineAdapter extends ArrayAdapter<Timeline> {
		public static final String TAG = "MyTimelineAdapter";
		private final BaseActivity mContext;
		private final LayoutInflater mLayoutInflater;
		private final ImageDownloader mImageDownloader;
		private final String mToday = DateHelper.format(Calendar.getInstance());
		/**
		 * Placeholder shown on sonography rows whose image has no link.
		 */
		private final Drawable mDrawableDefault;

		int diaryMemoPadding;
		int diaryMemoProfilePadding;

		private final StringBuilder sbProfileName;
		private final StringBuilder sbTitle;
		private final String STRING_AUTHOR;

		private ArrayList<ImageInfo> imgList;
		private final int memoImgMargin;
		private int memoWidthSize;

		MyTimelineAdapter(BaseActivity context) {
			super(context, R.layout.timeline_entry);
			mContext = context;
			mImageDownloader = new ImageDownloader(mContext);
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mDrawableDefault = ResourcesCompat.getDrawable(context.getResources(),
					R.drawable.sonography_default, null);
			diaryMemoPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
					.getDisplayMetrics());
			// 3 dp converted to pixels and truncated, for example 9 px at density 3.0. It is used
			// as the inner padding of the diary profile image.
			diaryMemoProfilePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context
					.getResources().getDisplayMetrics());
			STRING_AUTHOR = context.getString(R.string.author);
			// Shared by all diary photo rows; each bind clears it and adds one ImageInfo for that
			// row's photo.
			imgList = new ArrayList<>();
			// The image margin dimension doubled for the left and right sides. It is subtracted
			// from the screen width for diary photos that are not landscape.
			memoImgMargin = getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_image_margin) * 2;
			// Uses the cached device width first and measures the screen through the activity
			// otherwise. If neither is available the width stays 0.
			if (SaybebeApplication.deviceWidthSize > 0) {
				memoWidthSize = SaybebeApplication.deviceWidthSize;
			} else if (getActivity() != null) {
				memoWidthSize = SaybebeApplication.getScreenWidth(getActivity());
			}
			sbProfileName = new StringBuilder();
			sbTitle = new StringBuilder();
		}

		@Override
		public int getViewTypeCount() {
			return __TYPE_COUNT;
		}

		/**
		 * Chooses the type by which payload field is set, checked in this order: sonography, diary
		 * (memo, photo or voice), post, notice, contents. Example: an entry with both a post and a
		 * notice is a post, and a post with an image is __TYPE_POST_IMAGE. A null entry or one
		 * with no payload gives __TYPE_NONE.
		 */
		@Override
		public int getItemViewType(int position) {
			int type = __TYPE_NONE;
			Timeline timeline = getItem(position);
			if (timeline != null) {
				if (timeline.sonography != null)
					type = __TYPE_SONOGRAPHY;
				else if (timeline.memo != null || timeline.photo != null || timeline.voice != null)
					type = __TYPE_DIARY;
				else if (timeline.post != null) {
					if (timeline.post.image != null) {
						type = __TYPE_POST_IMAGE;
					} else {
						type = __TYPE_POST;
					}
				} else if (timeline.notice != null)
					type = __TYPE_NOTICE;
				else if (timeline.contents != null)
					type = __TYPE_CONTENTS;
			}

			Log.d(TAG, "getItemViewType position:" + position + " type:" + type);
			return type;
		}

		/**
		 * Inflates the shared row layout and fills only the stubs the entry type needs. A ViewStub
		 * can be inflated just once, so each row gets a fresh view instead of reshaping a recycled
		 * one. The holder built for the type becomes the tag that getView casts.
		 */
		private View newView(Context context, Timeline timeline, ViewGroup parent) {
			Log.d(TAG, "newView timeline:" + timeline.toString());
			// Uses the entry's own getType, not getItemViewType, to choose the stubs and the
			// holder.
			int type = timeline.getType();

			View newView = mLayoutInflater.inflate(R.layout.renewal_timeline_item, parent, false);
			newView.findViewById(R.id.view_top_margin).setVisibility(View.VISIBLE);
			newView.findViewById(R.id.img_post_list_memver_level_label).setVisibility(View.VISIBLE);
			// Types without a case here get only the base layout and no stubs.
			switch (type) {
				case Timeline.TYPE_SONOGRAPHY: {
					((ViewStub) newView.findViewById(R.id.stub_profile)).inflate();
					((ViewStub) newView.findViewById(R.id.stub_sonography)).inflate();
					break;
				}
				// Memo, photo and voice share the diary stub; getView hides the parts a given kind
				// does not use.
				case Timeline.TYPE_MEMO:
				case Timeline.TYPE_PHOTO:
				case Timeline.TYPE_VOICE: {
					((ViewStub) newView.findViewById(R.id.stub_profile)).inflate();
					((ViewStub) newView.findViewById(R.id.stub_diary)).inflate();

					break;
				}

				case Timeline.TYPE_POST: {
					((ViewStub) newView.findViewById(R.id.stub_profile)).inflate();
					((ViewStub) newView.findViewById(R.id.stub_post_image)).inflate();
					break;
				}

				case Timeline.TYPE_DIARY_CONTENTS: {
					((ViewStub) newView.findViewById(R.id.stub_profile)).inflate();
					((ViewStub) newView.findViewById(R.id.stub_diary_contents)).inflate();
					break;
				}

				// Notices have no profile header, so only the notice stub is inflated.
				case Timeline.TYPE_NOTICE: {
					((ViewStub) newView.findViewById(R.id.stub_notice)).inflate();
					break;
				}
			}
			Log.d(TAG, "newView before wrapper.type:" + type + " view:" + newView);
			Object wrapper = TimeLineEntryHolder.newInstance(mContext, newView, type, mImageDownloader,
					true);
			newView.setTag(wrapper);

			Log.d(TAG, "newView wrapper.type:" + type + " view:" + newView);

			return newView;
		}

		/**
		 * 새로운 레이 아웃 활용.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			Timeline timeline = getItem(position);

			// For a null entry convertView is returned unchanged, so it can be null.
			if (timeline != null) {
				// Only a missing convertView gets a new row here. Recycled views are checked in
				// each case below by casting their tag.
				if (view == null) {
					view = newView(mContext, timeline, parent);
				}

				String lable = "";
				String dateString = "";
				int type = timeline.getType();
				int defalutbackimage = R.drawable.shape_renewal_sono_profile_gray_bg;
				int defaultProfileimage = R.drawable.ic_sono_default_child_profile;
				Image images = null;
				Voice voice = null;
				String text = null;
				// First pass, for diary rows: collects the body text, photo, voice, subject label
				// and default profile image. Every other type sets the gray background id to 0,
				// which only diary rows read.
				switch (type) {
					case Timeline.TYPE_MEMO: {
						text = timeline.memo.text;
						lable = "Text memo";
						defaultProfileimage = R.drawable.ic_sono_default_user_profile;
						break;
					}

					case Timeline.TYPE_PHOTO: {
						images = timeline.photo.image;
						text = timeline.photo.text;
						lable = "Photo memo";
						defaultProfileimage = R.drawable.ic_sono_default_user_profile;
						break;
					}

					case Timeline.TYPE_VOICE: {
						voice = timeline.voice;
						text = timeline.voice.text;
						lable = "Voice memo";
						defaultProfileimage = R.drawable.ic_sono_default_user_profile;
						break;
					}

					default: {
						defalutbackimage = 0;
						break;
					}
				}

				// Second pass: binds the holder for the entry's type. Each case sets the fields it
				// uses, including visibility and listeners, because the row may be a recycled view
				// that showed another entry.
				switch (type) {

					case Timeline.TYPE_SONOGRAPHY: {
						Log.d(TAG, "type : Timeline.TYPE_SONOGRAPHY");
						final Sonography sonography = timeline.sonography;
						final Child baby = timeline.sonography.baby;
						TimeLineEntryHolder.RenewalSonographyHolder wrapper;
						try {
							wrapper = (TimeLineEntryHolder.RenewalSonographyHolder) view.getTag();
						} catch (Exception e) {
							// 태그의 홀더 타입이 다르면 뷰를 새로 만든다.
							Log.printStackTraceByException(e);
							view = newView(mContext, timeline, parent);
							wrapper = (TimeLineEntryHolder.RenewalSonographyHolder) view.getTag();
						}

						wrapper.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));
						wrapper.txtSubject.setVisibility(View.VISIBLE);

						// The builders are shared by all rows and cleared before each use; with no
						// baby the name is empty.
						sbProfileName.setLength(0);
						if (baby != null) {
							sbProfileName.append(baby.getNameString());
						}
						wrapper.txtName.setText(sbProfileName.toString());

						sbTitle.setLength(0);
						// Without a title, the subject falls back to the information text built
						// from the sonography record.
						if (TextUtils.isEmpty(sonography.title)) {
							sbTitle.append((sonography.getSonographyInformationString(mContext)));
						} else {
							sbTitle.append(sonography.title);
						}
						wrapper.txtSubject.setText(sbTitle.toString());

						// Removes any background left on the profile image by a recycled diary
						// row, since diary rows set one.
						wrapper.imgProfile.setBackground(null);

						if (baby != null && baby.profilePhoto != null) {
							mImageDownloader.downloadByGlide(mContext, baby.profilePhoto.thumb, wrapper.imgProfile,
									defaultProfileimage);
						} else {
							wrapper.imgProfile.setImageResource(defaultProfileimage);
						}

						// set date string
						try {
							// If formatting throws, the error is logged and the date text keeps
							// whatever the view held before.
							wrapper.txtTopDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
						} catch (Exception e) {
							Log.printStackTraceByException(e);
						}
						wrapper.txtTopDate.setVisibility(View.VISIBLE);

						// set thumbnail image and movie image
						Image image = sonography.image;
						// An image with a null or empty link shows the default drawable without a
						// download.
						if (image != null && image.link != null && !image.link.isEmpty()) {
							mImageDownloader.downloadByGlide(mContext, image.link, wrapper.imgPhoto,
									R.drawable.sonography_default);
						} else {
							wrapper.imgPhoto.setImageDrawable(mDrawableDefault);
						}

						// set detail button listener
						wrapper.btnReply.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_21));
								Intent intent = new Intent(getActivity(), SonographyDetailActivity.class);
								intent.putExtra("timeline", sGson.toJson(timeline));
								startActivity(intent);
							}
						});

						// Without a movie, the video and share buttons are hidden, and the share
						// and link listeners are cleared so a recycled row keeps none from an
						// earlier entry.
						if (sonography.movie == null) {
							wrapper.btnVideo.setVisibility(View.INVISIBLE);
							wrapper.btnShare.setVisibility(View.INVISIBLE);
							wrapper.btnShare.setOnClickListener(null);
							wrapper.tvSonoLink.setOnClickListener(null);
						} else {
							wrapper.btnVideo.setVisibility(View.VISIBLE);
							// Sets the record's isMyBaby flag before the record is passed to
							// VideoPlayListener.
							sonography.isMyBaby = true;
							wrapper.btnVideo.setOnClickListener(new VideoPlayListener(getActivity(), sonography,
									new Handler()));
							// The link text plays the same movie. setShareMovie's fallback dialog
							// clicks this view when no local file URI is found.
							wrapper.tvSonoLink.setOnClickListener(new VideoPlayListener(getActivity(),
									sonography, new Handler()));
							// set share button listener
							setShareMovie(timeline, wrapper.btnShare, wrapper.tvSonoLink,sonography.movie);
						}

						// set display snapshot button
						if (sonography.snapshotcnt == 0) {
							// The snapshot button appears only when the snapshot count is nonzero;
							// otherwise it is hidden and its listener cleared.
							wrapper.btnSnapshot.setVisibility(View.GONE);
							wrapper.btnSnapshot.setOnClickListener(null);
						} else {
							wrapper.btnSnapshot.setVisibility(View.VISIBLE);

							wrapper.btnSnapshot.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Analytics intent
									AppReport
											.logAction(getResources().getString(R.string.google_log_diary_22));
									Intent intent = new Intent(mContext, SnapshotListActivity.class).putExtra(
											"timeline", sGson.toJson(timeline));
									mContext.startActivity(intent);
								}
							});
						}

						wrapper.txtDate.setVisibility(View.GONE);

						// 값이 없을때
						if (TextUtils.isEmpty(sonography.description)) {
							wrapper.txtBody.setText("우리 아이에게 하고싶은 말을 남겨주세요");
							wrapper.txtBody.setTextColor(getResources().getColor(R.color.text_child_tab_002, null));
						} else {
							wrapper.txtBody.setText(sonography.description);
							wrapper.txtBody.setTextColor(getResources().getColor(R.color.text_default, null));
						}

						wrapper.txtBody.setVisibility(View.VISIBLE);
						wrapper.txtBody.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_19));

								Intent intent = new Intent(mContext, SonographyCommentActivity.class);
								intent.putExtra("timeline", sGson.toJson(timeline));
								startActivity(intent);
							}
						});

						// Deleting a sonography row opens the generic confirmation; the answer
						// arrives in onClickAlertDialog.
						wrapper.imgDelete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new DeleteButtonListener(timeline).showDeleteConfirm();
							}
						});

						// Highlights the highlightExpire part inside the expiry description text.
						wrapper.tvDescSonoExpire.setText(StringUtils.highlightText(sonography.descSonoExpire,
								sonography.highlightExpire));
						wrapper.tvDescSonoExpire.setVisibility(View.VISIBLE);

						break;
					}

					case Timeline.TYPE_VOICE:
					case Timeline.TYPE_PHOTO:
					case Timeline.TYPE_MEMO: {
						Log.d(TAG, "type : Timeline.TYPE_MEMO");

						TimeLineEntryHolder.NewDiaryHolder wrapper;

						try {
							wrapper = (TimeLineEntryHolder.NewDiaryHolder) view.getTag();
						} catch (Exception e) {
							// 태그의 홀더 타입이 다르면 뷰를 새로 만든다.
							Log.printStackTraceByException(e);
							view = newView(mContext, timeline, parent);
							wrapper = (TimeLineEntryHolder.NewDiaryHolder) view.getTag();
						}

						wrapper.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));

						// Every diary row shows mProfile's photo and nickname, not data from the
						// entry. Until the profile is loaded, the default image and an empty name
						// appear.
						if (mProfile != null) {

							if (mProfile.photo != null && mProfile.photo.thumb != null) {
								mImageDownloader.downloadByGlide(mContext, mProfile.photo.thumb, wrapper.imgProfile,
										defaultProfileimage);
							} else {
								wrapper.imgProfile.setImageResource(defaultProfileimage);
							}
						} else {
							wrapper.imgProfile.setImageResource(defaultProfileimage);
						}

						// The padding and the gray background set in the first switch frame the
						// profile image of diary rows.
						wrapper.imgProfile.setPadding(diaryMemoProfilePadding, diaryMemoProfilePadding,
								diaryMemoProfilePadding, diaryMemoProfilePadding);
						wrapper.imgProfile.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
								defalutbackimage, null));
						if (mProfile != null) {
							wrapper.txtName.setText(mProfile.nickname);
						} else {
							wrapper.txtName.setText("");
						}
						wrapper.txtSubject.setText(lable);
						wrapper.txtTopDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
						wrapper.txtTopDate.setVisibility(View.VISIBLE);
						wrapper.txtSubject.setVisibility(View.VISIBLE);

						// Photo rows draw through PostListImageItem with a one-element list. Memo
						// and voice rows hide both image containers.
						if (images != null) {
							wrapper.flImgPhoto.setVisibility(View.VISIBLE);

							// Reuses the shared list: it is cleared here and refilled for this row
							// only.
							if (imgList != null)
								imgList.clear();
							else
								imgList = new ArrayList<>();

							ImageInfo imageInfo = new ImageInfo();
							imageInfo.img = images;
							imageInfo.position = 0;

							// Orientation comes from the image size: wider is horizontal, taller
							// is vertical, and equal stays gravity_nomal. Example: 1200x800 is
							// horizontal and 800x800 stays gravity_nomal.
							String gravity = "gravity_nomal";
							if (images.width > images.height) {
								gravity = "gravity_horizontal";
							} else if (images.width < images.height) {
								gravity = "gravity_vertical";
							}
							imageInfo.imgGravity = gravity;
							imgList.add(imageInfo);

							// Landscape photos take the full parent width; others use the screen
							// width minus both margins. Example: with memoWidthSize 1080 and
							// memoImgMargin 32, a portrait photo gets 1048 px.
							int widthParam = memoWidthSize - memoImgMargin;
							if ("gravity_horizontal".equals(imageInfo.imgGravity)) {
								widthParam = ViewGroup.LayoutParams.MATCH_PARENT;
							}
							// Removes the previous image item, since the container may belong to a
							// recycled row.
							wrapper.flImgPhoto.removeAllViews();
							PostListImageItem imageItem = new PostListImageItem(mContext, imgList,
									imageInfo.imgGravity, widthParam);
							wrapper.flImgPhoto.addView(imageItem);

							// Captures this photo's link now, so the tap opens the full-size
							// viewer for the entry that was bound.
							final String url = images.link;
							wrapper.flImgPhoto.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 구글 analytics intent
									AppReport.logAction(getResources().getString(R.string.google_log_diary_12));

									Intent ImageDetailViewIntent = new Intent(mContext, ImageDetailViewActivity.class);
									ImageDetailViewIntent.putExtra("image", url);
									mContext.startActivity(ImageDetailViewIntent);
								}
							});

							// Two body lines next to a photo; without a photo the limit of 1000
							// effectively shows all lines.
							wrapper.txtBody.setMaxLines(2);
						} else {
							wrapper.flImgPhoto.setVisibility(View.GONE);
							wrapper.imgPhoto.setVisibility(View.GONE);

							wrapper.txtBody.setMaxLines(1000);
						}

						// Only voice entries show the play button, which opens the voice screen
						// with mode 1.
						if (voice != null) {
							wrapper.imgPlay.setVisibility(View.VISIBLE);
							wrapper.imgPlay.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// 구글 analytics intent
									AppReport.logAction(getResources().getString(R.string.google_log_diary_14));

									Intent intent = new Intent(mContext, DiaryVoiceActivity.class);
									intent.putExtra("timeline", sGson.toJson(timeline));
									intent.putExtra("mode", 1);
									mContext.startActivity(intent);
								}
							});
						} else {
							wrapper.imgPlay.setVisibility(View.GONE);
						}

						// For photo and voice entries, empty text is replaced by a prompt in the
						// hint color. An empty memo keeps its empty text but still gets the hint
						// color.
						if (TextUtils.isEmpty(text)) {
							if (type == Timeline.TYPE_PHOTO) {
								text = "사진에 설명을 붙여 보세요.";
							} else if (type == Timeline.TYPE_VOICE) {
								text = "녹음에 설명을 붙여 보세요.";
							}

							wrapper.txtBody.setTextColor(getResources().getColor(R.color.text_child_tab_002, null));
						} else {
							wrapper.txtBody.setTextColor(getResources().getColor(R.color.text_default, null));
						}
						wrapper.txtBody.setText(text);

						wrapper.txtBody.setVisibility(View.VISIBLE);
						// Tapping the body opens the editor for the entry's kind with the entry as
						// JSON. type is assigned once, so the listener keeps the value from this
						// bind.
						wrapper.txtBody.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = null;
								switch (type) {
									case Timeline.TYPE_MEMO: {
										// 구글 analytics intent
										AppReport.logAction(getResources().getString(R.string.google_log_diary_11));

										intent = new Intent(mContext, DiaryMemoActivity.class);
										intent.putExtra("timeline", sGson.toJson(timeline));
										startActivity(intent);
										break;
									}

									case Timeline.TYPE_PHOTO: {
										// 구글 analytics intent
										AppReport.logAction(getResources().getString(R.string.google_log_diary_13));

										intent = new Intent(mContext, DiaryPhotoActivity.class);
										intent.putExtra("timeline", sGson.toJson(timeline));
										startActivity(intent);
										break;
									}

									case Timeline.TYPE_VOICE: {
										// 구글 analytics intent
										AppReport.logAction(getResources().getString(R.string.google_log_diary_15));

										intent = new Intent(mContext, DiaryVoiceActivity.class);
										intent.putExtra("timeline", sGson.toJson(timeline));
										startActivity(intent);
										break;
									}
								}
							}
						});

						wrapper.tvDeleteDiary.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								new DeleteButtonListener(timeline).showDeleteConfirm();
							}
						});
						break;
					}

					case Timeline.TYPE_POST: {
						Log.d(TAG, "type : Timeline.TYPE_POST");
						final Post post = timeline.post;
						TimeLineEntryHolder.NewPostHolder wrapper;

						try {
							wrapper = (TimeLineEntryHolder.NewPostHolder) view.getTag();
						} catch (Exception e) {
							view = newView(mContext, timeline, parent);
							wrapper = (TimeLineEntryHolder.NewPostHolder) view.getTag();
							Log.printStackTraceByException(e);
						}

						wrapper.imgLevelLabel.setVisibility(View.VISIBLE);
						wrapper.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));

						// The profile image opens the author's profile through post.author.uid,
						// even for anonymous posts.
						wrapper.imgProfile.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_17));

								Intent profileIntent = new Intent(mContext, UserProfileActivity.class).putExtra(
										"uid", post.author.uid);
								mContext.startActivity(profileIntent);
							}
						});

						Profile author = null;
						// Clears any background a recycled row may still carry before the image is
						// set.
						wrapper.imgProfile.setBackground(null);
						author = post.author;

						// Three styles. Anonymous posts show the hidden-profile image and the
						// closed label. Named posts by regular members show the plain name. All
						// others get the admin image, an orange name badge and the admin tag.
						if (!post.isAnonymity) {

							if (author != null) {
								// A post counts as regular only when mlevel is above
								// Const.M_LEVEL3_ADMIN and isAdmin is false. Example: isAdmin true
								// selects the admin style whatever mlevel is.
								if (post.mlevel > Const.M_LEVEL3_ADMIN && !post.isAdmin) {
									if (post.author.photo != null) {
										mImageDownloader.downloadByGlide(mContext, post.author.photo.thumb,
												wrapper.imgProfile, R.drawable.ic_sono_default_user_profile);
									} else {
										wrapper.imgProfile.setImageDrawable(ResourcesCompat.getDrawable(
												mContext.getResources(), R.drawable.ic_sono_default_user_profile, null));
									}
									// Resets the name colors an admin row may have left on a
									// recycled view.
									wrapper.txtName.setTextColor(Color.parseColor("#3C3C3C"));
									wrapper.txtName.setSelected(false);
									wrapper.txtName.setBackgroundColor(Color.parseColor("#ffffff"));
								} else {
									if (post.author.photo != null) {
										mImageDownloader.downloadByGlide(mContext, post.author.photo.thumb,
												wrapper.imgProfile, R.drawable.img_profileadmin);
									} else {

										wrapper.imgProfile.setImageDrawable(ResourcesCompat.getDrawable(
												mContext.getResources(), R.drawable.img_profileadmin, null));
									}

									wrapper.txtName.setBackgroundColor(Color.parseColor("#ff9933"));
									wrapper.txtName.setTextColor(Color.parseColor("#ffffff"));

									wrapper.txtName
											.setPadding(
													getResources().getDimensionPixelSize(
															R.dimen.saybebe__post_list_admin_name_padding),
													0,
													getResources().getDimensionPixelSize(
															R.dimen.saybebe__post_list_admin_name_padding), 0);

									wrapper.imgLevelLabel.setBackgroundResource(R.drawable.img_tagadmin);
								}
								wrapper.txtName.setText(author.nickname);
							} else {
								// A null author shows an empty name.
								wrapper.txtName.setText("");
							}
						} else {

							wrapper.imgProfile
									.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
											R.drawable.img_profilehide, null));
							wrapper.txtName.setSelected(false);
							wrapper.txtName.setPadding(0, 0, 0, 0);

							wrapper.txtName.setBackgroundColor(Color.parseColor("#ffffff"));
							wrapper.txtName.setText(getResources().getString(R.string.desc_close));
							wrapper.txtName.setTextColor(Color.parseColor("#3C3C3C"));
						}

						// Post rows show the post's own creation time, not the timeline entry's.
						dateString = DateHelper.getRelativeDateTimeString(timeline.post.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM);

						wrapper.txtTopDate.setText(dateString);

						wrapper.txtSubject.setVisibility(View.VISIBLE);
						wrapper.txtSubject.setText(post.subject);

						// Body line limit: 3 without shown images, 2 when images are laid out.
						int maxLine = 3;
						int widthParam = 0;
						if (!post.imageWarning) {

							wrapper.flBlindImgaeBase.setVisibility(View.GONE);

							// 첫 번째 이미지의 방향
							String strGravity = "";
							// Counts the orientation of every image while building the ImageInfo
							// list. strGravity keeps the first image's orientation, which drives
							// the layout choice below.
							if (post.images != null && !post.images.isEmpty()) {
								// A new list for each post, so image items built for earlier rows
								// keep their own lists.
								mImageInfoArrayList = new ArrayList<>();
								int horizontal = 0, nomal = 0, vertical = 0;
								// 두 번째 이후 이미지의 방향. 첫 번째 이미지 정보에는 빈 값이 들어간다.
								String imageGravity = "";

								ImageInfo imageInfo = null;
								for (int i = 0; i < post.images.size(); i++) {
									imageInfo = new ImageInfo();
									if (i == 0) {

										if (post.images.get(0).width > post.images.get(0).height) {
											horizontal++;
											strGravity = "gravity_horizontal";
										} else if (post.images.get(0).width < post.images.get(0).height) {
											vertical++;
											strGravity = "gravity_vertical";
										} else {
											nomal++;
											strGravity = "gravity_nomal";
										}
									} else {

										if (post.images.get(i).width > post.images.get(i).height) {
											horizontal++;
											imageGravity = "gravity_horizontal";
										} else if (post.images.get(i).width < post.images.get(i).height) {
											vertical++;
											imageGravity = "gravity_vertical";
										} else {
											nomal++;
											imageGravity = "gravity_nomal";
										}
									}

									imageInfo.position = i;
									imageInfo.imgGravity = imageGravity;
									imageInfo.img = post.images.get(i);

									mImageInfoArrayList.add(imageInfo);
								}

								/**
								 * 1. 화면 가로 길이를 구한다. 2. 1개 한장 일경우(가로, 세로, 정사각 ) 3. 2개 한장 일경우 (가로 + 세로)
								 * ( 가로 + 가로 ) ( 세로 + 세로) ( 정사각 + 가로) ( 정사각 + 세로) ( 정사각 + 정사각 )
								 */
								int maxWidth = 0;
								int margin = getResources().getDimensionPixelSize(
										R.dimen.saybebe__post_list_image_margin) * 2;

								// Same width source as memoWidthSize: the cached device width
								// first, then the measured screen.
								if (SaybebeApplication.deviceWidthSize > 0) {
									maxWidth = SaybebeApplication.deviceWidthSize;
								} else {
									if (getActivity() != null) {
										maxWidth = SaybebeApplication.getScreenWidth(getActivity());
									}
								}

								// By default the width is the screen minus both margins. Example:
								// with maxWidth 1080 and a 16 px margin dimension, margin is 32.
								// Two square images then get 1080/2 - 32 = 508 each, one landscape
								// image gets MATCH_PARENT, and three images keep 1048.
								widthParam = maxWidth - margin;
								if (("gravity_nomal").equals(strGravity) && post.images.size() == 2) { // 정사각
																										// 2개
									widthParam = (maxWidth / 2) - margin;
									maxLine = 2;
								} else if (("gravity_horizontal").equals(strGravity) && post.images.size() == 1) { // 가로
																													// 1개
									widthParam = ViewGroup.LayoutParams.MATCH_PARENT;
									maxLine = 2;
								} else if (vertical == 1 && horizontal == 1 && post.images.size() == 2) { // 가로
																											// +
																											// 세로
									widthParam = (maxWidth / 2) - margin;
									maxLine = 2;
									// Mixed pairs become two half-width tiles with the normal
									// gravity. Example: one tall and one wide image give vertical
									// 1 and horizontal 1, so each tile is maxWidth/2 - margin.
									strGravity = "gravity_nomal";
								} else if (vertical == 1 && nomal == 1 && post.images.size() == 2) { // 정사각
																										// +
																										// 세로
									widthParam = (maxWidth / 2) - margin;
									maxLine = 2;
									strGravity = "gravity_nomal";
								} else if (horizontal == 1 && nomal == 1 && post.images.size() == 2) { // 정사각
																										// +
																										// 가로
									widthParam = (maxWidth / 2) - margin;
									maxLine = 2;
									strGravity = "gravity_nomal";
								} else {
									// Any other image case keeps the full width and only lowers
									// the line limit.
									maxLine = 2;
								}
							} else {
								maxLine = 3;
							}

							if (post.images != null && !post.images.isEmpty()) {
								wrapper.llPhotoBase.setVisibility(View.VISIBLE);
								// Rebuilt on each bind because the row may be recycled.
								// PostListImageItem gets the list, the first-image gravity and the
								// width chosen above.
								wrapper.llPhotoBase.removeAllViews();
								PostListImageItem imageItem = new PostListImageItem(mContext, mImageInfoArrayList,
										strGravity, widthParam);
								wrapper.llPhotoBase.addView(imageItem);
								wrapper.llPhotoBase.setVisibility(View.VISIBLE);
							} else {
								wrapper.llPhotoBase.setVisibility(View.GONE);
							}
						} else {
							// With imageWarning set, the real images are hidden and a blind
							// placeholder stands in when the post has any images.
							wrapper.llPhotoBase.setVisibility(View.GONE);

							if (post.images != null && !post.images.isEmpty()) {
								wrapper.flBlindImgaeBase.setVisibility(View.VISIBLE);
								wrapper.imgBlindImage.setVisibility(View.VISIBLE);
							} else {
								wrapper.flBlindImgaeBase.setVisibility(View.GONE);
								wrapper.imgBlindImage.setVisibility(View.GONE);
							}

							// Shows how many images follow the first. Example: 3 images show +2,
							// and a single image shows no count.
							if (post.images != null && post.images.size() >= 2) {
								wrapper.txtBlindImageCount.setVisibility(View.VISIBLE);
								wrapper.txtBlindImageCount.setText("+" + (post.images.size() - 1));
							} else {
								wrapper.txtBlindImageCount.setVisibility(View.GONE);
							}
						}

						// Counts of zero or below are shown as 0.
						String viewCount = String.valueOf(0);
						if (post.visitcnt > 0) {
							viewCount = String.valueOf(post.visitcnt);
						}

						String commentCount = String.valueOf(0);
						if (post.replycnt > 0) {
							commentCount = String.valueOf(post.replycnt);
						}

						String interCount = String.valueOf(0);
						if (post.interestcnt > 0) {
							interCount = String.valueOf(post.interestcnt);
						}

						wrapper.txtText.setMaxLines(maxLine);

						// Runs of newlines collapse into one space so the body flows within
						// maxLine. Example: "a", two newlines, "b" becomes "a b".
						wrapper.txtText.setText(post.text.replaceAll("\n+", " "));
						wrapper.tvViewCount.setText(viewCount);
						wrapper.tvReplyCount.setText(commentCount);
						wrapper.tvInterestCount.setText(interCount);

						// Uses DeletePostButtonListener, so the dialog wording depends on whether
						// the post is the current account's own.
						wrapper.tvDeletePost.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								//구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_18));

								new DeletePostButtonListener(timeline.post).showDeleteConfirm();
							}
						});

						// The subject, body, photo area and blind placeholder all open the post
						// detail with the post as JSON.
						wrapper.txtSubject.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
								Intent intent = new Intent(mContext, PostDetailActivity.class);
								intent.putExtra("post", sGson.toJson(timeline.post));
								startActivity(intent);
							}
						});

						wrapper.txtText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
								Intent intent = new Intent(mContext, PostDetailActivity.class);
								intent.putExtra("post", sGson.toJson(timeline.post));
								startActivity(intent);
							}
						});

						wrapper.llPhotoBase.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
								Intent intent = new Intent(mContext, PostDetailActivity.class);
								intent.putExtra("post", sGson.toJson(timeline.post));
								startActivity(intent);
							}
						});

						wrapper.flBlindImgaeBase.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 구글 analytics intent
								AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
								Intent intent = new Intent(mContext, PostDetailActivity.class);
								intent.putExtra("post", sGson.toJson(timeline.post));
								startActivity(intent);
							}
						});

						break;
					}

					case Timeline.TYPE_NOTICE: {
						Notice notice = timeline.notice;
						TimeLineEntryHolder.NewNoticeHolder wrapper;

						try {
							wrapper = (TimeLineEntryHolder.NewNoticeHolder) view.getTag();
						} catch (Exception e) {
							// 태그의 홀더 타입이 다르면 뷰를 새로 만든다.
							view = newView(mContext, timeline, parent);
							wrapper = (TimeLineEntryHolder.NewNoticeHolder) view.getTag();
							Log.printStackTraceByException(e);
						}

						// Notices show no level label.
						wrapper.imgLevelLabel.setVisibility(View.GONE);

						// The child notice is recognized by its uri. It shows the header and a sub
						// area whose button opens RequestShareActivity; other notices show their
						// own text.
						if ("/mypage/child".equals(notice.uri)) {
							wrapper.areaHeader.setVisibility(View.VISIBLE);
							wrapper.areaBodySub.setVisibility(View.VISIBLE);
							wrapper.txtBody.setText(R.string.timeline_add_child_message);
							wrapper.btnActionSub.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(new Intent(getActivity(), RequestShareActivity.class));
								}
							});
						} else {
							wrapper.areaHeader.setVisibility(View.GONE);
							wrapper.areaBodySub.setVisibility(View.GONE);
							wrapper.txtBody.setText(notice.text);
							wrapper.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
						}

						wrapper.txtDate.setVisibility(View.GONE);

						// The label comes from the notice, but the button opens ChildListActivity
						// for every notice.
						wrapper.btnAction.setText(notice.getActionButtonLabelId());
						wrapper.btnAction.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), ChildListActivity.class);
								startActivity(intent);
							}
						});
						// Removing a notice asks with the no-more-see wording and then goes
						// through the same timeline delete path as other entries.
						wrapper.btnDelete.setOnClickListener(new DeleteButtonListener(timeline,
								R.string.no_more_see_confirm, R.string.show_no_more));

						break;
					}
				}
			}

			return view;
		}

		/** 게시글 디테일 페이지로 이동 */
		private void movePostDetail(Timeline tline) {
			//구글 analytics intent
			AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
			// Same navigation as the post row click handlers: logs the action and opens the post
			// detail with the entry's post as JSON.
			Intent intent = new Intent(mContext, PostDetailActivity.class);
			intent.putExtra("post", sGson.toJson(tline.post));
			startActivity(intent);
		}

		/**
		 * Shows the share button and, for a non-null entry, wires it to share the locally stored
		 * movie. The local file name is built once, from the movie link and a prefix made by the
		 * sonography record.
		 */
		private void setShareMovie(final Timeline timeline, View v, final TextView linkOrPlay, final String movieLink) {
			v.setVisibility(View.VISIBLE);
			if (timeline != null) {
				final String movieFileName = SaybebeApplication.makeLocalSonographyFileName(movieLink,
						timeline.sonography.makeFileNamePrefix(mContext));

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Accounts that need the service renewal go to a renewal screen instead of
						// sharing. The guide screen is chosen when appInitInfo reports changed
						// sonography terms.
						String uid = SaybebeAccountManager.getCurrentUid(mContext);
						if (SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(mContext, uid)) {
							
							getAppInitInfoFromPreferences();
							
							if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
								mContext.startActivity(new Intent(mContext, ServiceRenewalGuideActivity.class));
							} else {
								mContext.startActivity(new Intent(mContext, ServiceRenewalActivity.class));
							}
							
						} else {
							// For a null URI no share starts. If the activity is not finishing, an
							// alert with confirm and cancel is shown, and confirming clicks
							// linkOrPlay, the sonography link that carries a VideoPlayListener.
							Uri movieUri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(mContext,
									movieFileName);
							if (movieUri != null) {
								String hospital = "";
								// The hospital name is empty when the entry has no sonography.
								if(timeline.sonography != null) {
									hospital = timeline.sonography.hospital;
								}
								shareSonoMovie(hospital,DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM),
										movieUri);
								if (getActivity()!=null) {
									// Records the share under the entry's id. Any failure building
									// or running the log task is only logged and does not affect
									// the share already started.
									try {
										CEventShare eventShare = new CEventShare();

										eventShare.id = timeline.id;
										ShareSnsLogTask shareSnsTask = new ShareSnsLogTask((BaseActivity) getActivity(), eventShare, "sono",
												"6");

										shareSnsTask.setCancelable(false);
										shareSnsTask.setOnShareSnsLogTaskListener(param -> Log.d(TAG,
												"call ShareSnsLogTaskListener.onComplete"));
										shareSnsTask.execute();
									} catch (Exception e) {
										Log.printStackTraceByException(e);
									}
								}
							}else{
								// No dialog is shown while the activity is finishing.
								if(!mContext.isFinishing()) {
									mContext.showAlertDialog(mContext, mContext.getResources().getString(R.string.alert_title_alert), mContext.getResources().getString(R.string.alert_share_movie), mContext.getResources().getString(R.string.confirm), mContext.getResources().getString(R.string.cancel), null, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
	
											if (which == DialogInterface.BUTTON_POSITIVE) {
												linkOrPlay.performClick();
	
											}
	
										}});
								}
							}
						}
					}
				});
			}
		}

		/**
		 * Sends the video URI through the system chooser, with text naming the hospital and date.
		 * Example: hospital A and date string D give text ending in (A, D).
		 */
		private void shareSonoMovie(String hospitalName,String dateString,Uri movieUri) {
			//구글 analytics intent
			AppReport.logAction(mContext.getResources().getString(R.string.google_log_ultra_video_19));

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM, movieUri);
			intent.putExtra(Intent.EXTRA_TEXT, "[세이베베] 초음파 동영상을 공유합니다.\n(" + hospitalName + ", " + dateString + ")");
			Intent chooser = Intent.createChooser(intent, "공유하기");
			mContext.startActivity(chooser);
		}
	}

	/**
	 * Confirmation for deleting or dismissing one timeline entry, with the message and positive
	 * button text set per use: delete_confirm and confirm by default, the no-more-see strings for
	 * notices.
	 */
	class DeleteButtonListener implements View.OnClickListener {
		Timeline timeline;
		private final int mConfirmId;
		private final int mOkStringId;

		DeleteButtonListener(Timeline timeline) {
			this(timeline, R.string.delete_confirm, R.string.confirm);
		}

		DeleteButtonListener(Timeline timeline, int confirmId, int okStringId) {
			this.timeline = timeline;
			mConfirmId = confirmId;
			mOkStringId = okStringId;
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "delete timeline: " + timeline);
			showDeleteConfirm();
		}

		/**
		 * Does nothing when no FragmentManager is available, as when the fragment is detached. The
		 * target fragment makes the dialog send its answer to onClickAlertDialog.
		 */
		void showDeleteConfirm() {
			if (getFragmentManager() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("timeline", sGson.toJson(timeline));
				mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(mConfirmId), true, bundle,
						mOkStringId, R.string.cancel);
				mDialogDeleteConfirm.setTargetFragment(RenewalTimelineFragment.this, 0);
				mDialogDeleteConfirm.show(getFragmentManager(), "CodeConfirm");
			}
		}
	}

	/**
	 * Confirmation for removing a post from the timeline. Ownership is read when the listener is
	 * built and decides the wording.
	 */
	class DeletePostButtonListener implements View.OnClickListener {
		boolean ismine;
		Post post;

		DeletePostButtonListener(Post post) {
			this.post = post;
			this.ismine = SaybebeAccountManager.isMyAccount(getActivity(), post.author.uid);
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "delete post: " + post);
			Log.d(TAG, "       ismine: " + ismine);
			showDeleteConfirm();
		}

		void showDeleteConfirm() {
			if (getFragmentManager() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("post", sGson.toJson(post));

				// Own posts get the delete message with the dialog's default buttons; other posts
				// get the no-more-see message with a show_no_more button. In both cases a positive
				// answer reaches doDeletePost, which checks ownership again.
				if (ismine) {
					String message = String.format("%s %s", getString(R.string.delete_confirm),
							getString(R.string.post_will_be_deleted));
					mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, message, true, bundle);
				} else {
					String message = getString(R.string.no_more_see_confirm);
					mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, message, true, bundle,
							R.string.show_no_more, R.string.cancel);
				}
				mDialogDeletePostConfirm.setTargetFragment(RenewalTimelineFragment.this, 0);
				mDialogDeletePostConfirm.show(getFragmentManager(), "CodeConfirm");
			}
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		// Returns null, so this screen gives no name for event logging.
		return null;
	}
}
