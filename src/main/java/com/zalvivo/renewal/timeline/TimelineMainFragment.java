/*
 * Hosts the diary timeline screen: it fills its area with a child RenewalTimelineFragment, passes
 * the chosen timeline filter to it, and builds the top menu that opens the memo, photo, voice,
 * post, calendar and notice screens. Filter changes from the action bar navigation and the default
 * "all" filter both go through changeTimelineFilter, which either updates the existing child's
 * arguments or adds a new child. Lifecycle callbacks mostly log; onStart and onResume also refresh
 * the title bar, clear the application-wide notice flag and set the ad banner's visibility. The
 * child fragment manager is cached in mFm so the menu handler can find other child fragments
 * later.
 */
package com.zalvivo.renewal.timeline;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.PostListFragment;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.notice.NoticeMainActivity;
import com.zalvivo.renewal.timeline.diary.DiaryMemoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

public class TimelineMainFragment extends BaseFragment implements ActionBar.OnNavigationListener {

	/**
	 * Used as the log tag and also as the SharedPreferences key read in moveToPushLink.
	 */
	public static final String TAG = "TimelineMainFragment";

	private ActionBar mActionBar;
	/**
	 * Set in onCreate only when an activity is attached, and read later by moveToPushLink.
	 */
	private SharedPreferences mPref;
	/**
	 * Holds the filter items that onNavigationItemSelected looks up by position and that
	 * moveToPushLink counts; it is never assigned in this class.
	 */
	private ArrayAdapter<TimelineFilterAdapter.TimelineFilterItem> mAdapter;
	/**
	 * Child fragment manager, cached by changeTimelineFilter and reused by onOptionsItemSelected
	 * to look up PostListFragment by tag.
	 */
	private FragmentManager mFm;

	public TimelineMainFragment() {
		Log.d(TAG, "this:" + this);
		// A retained instance is kept when the activity is recreated, so onCreate does not run
		// again, while onCreateView does.
		setRetainInstance(true);
		// Without this flag, the options menu callbacks below are not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(TAG, "onAttach ");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate:" + savedInstanceState);
		super.onCreate(savedInstanceState);

		final FragmentActivity activity = getActivity();

		if (activity != null) {
			mPref = SettingManager.getDefaultSharedPreferences(activity);
			if (activity instanceof BaseActivity) {
				BaseActivity ba = (BaseActivity) activity;
				// Only a BaseActivity has a title bar to set. onStart repeats this so the title is
				// restored on every start, not only at creation.
				ba.setTitlebarTitle(R.string.diary);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView:" + savedInstanceState);

		// The empty filter string stands for "all"; onNavigationItemSelected logs this same case
		// with google_log_diary_5.
		TimelineFilterAdapter.TimelineFilterItem defaultValue = new TimelineFilterAdapter.TimelineFilterItem(getString(R.string.all), "");
		// This runs before the layout holding R.id.timeline is inflated and returned. On a first
		// creation no child is found, so the add is queued and committed later.
		changeTimelineFilter(defaultValue);	// 디폴트 전체로 수정

		return inflater.inflate(R.layout.timeline_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated:" + savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart " + this);

		FragmentActivity activity = getActivity();

		if (activity != null) {
			if(activity instanceof BaseActivity) {
				((BaseActivity)activity).setTitlebarTitle(R.string.diary);
			}
		}

		// A pending notice from SaybebeApplication is consumed here by clearing both the flag and
		// its URI, so a later moveToPushLink call finds nothing to handle.
		if (SaybebeApplication.bIsNotice) {
			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
	}

	@Override
	public void onResume() {
		// The flag is cleared before super.onResume() so the superclass's resume logic sees it
		// reset.
		bCalledLogFirebaseAnalytics = false;

		super.onResume();
		Log.d(TAG, "onResume " + this + " activity:" + getActivity());

		if (getActivity() != null) {
			getAppInitInfoFromPreferences();

			// When app init info has loaded, its useAdDiary setting decides whether the banner
			// shows; otherwise the banner is shown by default.
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
				((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdDiary);
			} else {
				((BaseActivity) getActivity()).setAdBannerVisibility(true);
			}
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
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView " + this);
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
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// itemPosition indexes mAdapter directly, so the adapter must hold the same items the
		// action bar list displays.
		final TimelineFilterAdapter.TimelineFilterItem filter = this.mAdapter.getItem(itemPosition);
		Log.d(TAG, "onNavigationItemSelected:" + filter.name + "|" + filter.filter + " itemId:" + itemId);

		// Each known filter key logs its own analytics action. An unknown key is not logged, but
		// it is still applied below.
		if("diary".equals(filter.filter)) {
			AppReport.logAction(getResources().getString(R.string.google_log_diary_2));
		} else if("sonography".equals(filter.filter)) {
			AppReport.logAction(getResources().getString(R.string.google_log_diary_3));
		} else if("post".equals(filter.filter)) {
			AppReport.logAction(getResources().getString(R.string.google_log_diary_4));
		} else if("".equals(filter.filter)) {
			AppReport.logAction(getResources().getString(R.string.google_log_diary_5));
		}

		changeTimelineFilter(filter);
		// Returning true tells the action bar that the selection was handled.
		return true;

	}

	private boolean changeTimelineFilter(final TimelineFilterAdapter.TimelineFilterItem filter) {
		RenewalTimelineFragment mainFragment;

		mFm = getChildFragmentManager();
		// The child is found by container id rather than by tag, so any fragment placed in
		// R.id.timeline must be a RenewalTimelineFragment or this cast fails.
		mainFragment = (RenewalTimelineFragment) mFm.findFragmentById(R.id.timeline);
		if (mainFragment != null) {
			Bundle changeArg = new Bundle();
			changeArg.putString("filter", filter.filter);
			// needRefresh is set only on the update path. A newly created child gets just the
			// filter.
			changeArg.putBoolean("needRefresh", true);
			mainFragment.changeArgument(changeArg);
		} else {
			Log.d(TAG, "  mFm:" + mFm);
			Log.d(TAG, "  create new TimelineFragment");
			Bundle newArg = new Bundle();
			newArg.putString("filter", filter.filter);
			RenewalTimelineFragment newFragment = RenewalTimelineFragment.newInstance(newArg);
			FragmentTransaction ft = mFm.beginTransaction();

			ft.add(R.id.timeline, newFragment);
			// The child is added with a deferred commit rather than committed straight away.
			fragmentTransactionCommit(mFm, ft);
		}

		return true;
	}

	// commit is posted through the handler with a short delay
	private void fragmentTransactionCommit(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
		// The transaction and manager are handed to the handler before the message is sent, so
		// they are in place when message 1 arrives about 1 ms later.
		fragmentTransactionHandler.setFragmentTransaction(fragmentTransaction);
		fragmentTransactionHandler.setFragmentManager(fragmentManager);
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		//상단 메뉴 추가
		Log.d(TAG,"onCreateOptionsMenu");

		inflater.inflate(R.menu.renewal_timeline_main, menu);

		MenuItem item_memo = menu.findItem(R.id.menu_write_memo);
		SpannableString spanString1 = new SpannableString(item_memo.getTitle().toString());
		int end_memo = spanString1.length();
		// AbsoluteSizeSpan with dip=true sets each title to 15 density-independent pixels across
		// its whole length.
		spanString1.setSpan(new AbsoluteSizeSpan(15, true), 0, end_memo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		item_memo.setTitle(spanString1);
		Drawable drawable_memo = item_memo.getIcon();
		// mutate() gives this menu's icon its own drawable state, so the tint below does not
		// change other places that use the same icon resource.
		drawable_memo.mutate();
		// SRC_IN keeps the icon's shape and fills it with the text_menu colour.
		drawable_memo.setColorFilter(getResources().getColor(R.color.text_menu, null), PorterDuff.Mode.SRC_IN);

		MenuItem item_photo = menu.findItem(R.id.menu_write_photo);
		SpannableString spanString2 = new SpannableString(item_photo.getTitle().toString());
		int end_photo = spanString2.length();
		spanString2.setSpan(new AbsoluteSizeSpan(15, true), 0, end_photo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		item_photo.setTitle(spanString2);
		Drawable drawable_photo = item_photo.getIcon();
		drawable_photo.mutate();
		drawable_photo.setColorFilter(getResources().getColor(R.color.text_menu, null), PorterDuff.Mode.SRC_IN);

		MenuItem item_voice = menu.findItem(R.id.menu_write_voice);
		SpannableString spanString3 = new SpannableString(item_voice.getTitle().toString());
		int end_voice = spanString3.length();
		spanString3.setSpan(new AbsoluteSizeSpan(15, true), 0, end_voice, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		item_voice.setTitle(spanString3);
		Drawable drawable_voice = item_voice.getIcon();
		drawable_voice.mutate();
		drawable_voice.setColorFilter(getResources().getColor(R.color.text_menu, null), PorterDuff.Mode.SRC_IN);

		MenuItem item_post = menu.findItem(R.id.menu_write_post);
		SpannableString spanString4 = new SpannableString(item_post.getTitle().toString());
		int end_post = spanString4.length();
		spanString4.setSpan(new AbsoluteSizeSpan(15, true), 0, end_post, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		item_post.setTitle(spanString4);
		Drawable drawable_post = item_post.getIcon();
		drawable_post.mutate();
		drawable_post.setColorFilter(getResources().getColor(R.color.text_menu, null), PorterDuff.Mode.SRC_IN);

		MenuItem item = menu.findItem(R.id.menu_noti);
		SpannableString spanString = new SpannableString(item.getTitle().toString());
		// Unlike the write items, the notification title keeps its size and only gets a white
		// colour.
		spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanString.length(), 0);
		item.setTitle(spanString);
		CountDrawable.setCount(item, getActivity(), R.id.menu_noti, 30);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected: "+item.getItemId());
		boolean result;

		// Handle item selection
		FragmentActivity activity = getActivity();

		if (activity != null) {

			if (item.getItemId() == R.id.menu_write_memo) {
				AppReport.logAction(getResources().getString(R.string.google_log_diary_7));

				//일기에 글을 남기는 액션
				Intent intent = new Intent(activity, DiaryMemoActivity.class);
				startActivity(intent);
				return true;
			} else if (item.getItemId() == R.id.menu_write_photo) {
				AppReport.logAction(getResources().getString(R.string.google_log_diary_8));

				//일기에 사진을 남기는 액션
				Intent intent = new Intent(activity, DiaryPhotoActivity.class);
				startActivity(intent);
				return true;
			} else if (item.getItemId() == R.id.menu_write_voice) {
				AppReport.logAction(getResources().getString(R.string.google_log_diary_9));

				//일기에 음성을 남기는 액션
				Intent intent = new Intent(activity, DiaryVoiceActivity.class);
				startActivity(intent);
				return true;
			} else if (item.getItemId() == R.id.menu_write_post) {
				AppReport.logAction(getResources().getString(R.string.google_log_diary_10));

				// 일기에 글을 남기는 액션
				Intent intent = new Intent(activity, NewPostWriteActivity.class);
				// The lookup uses the child manager cached by changeTimelineFilter, which has
				// already run from onCreateView by the time the menu can be used.
				PostListFragment fragment = (PostListFragment)mFm.findFragmentByTag("PostListFragment");
				boolean isVerifiedSuccess = false;

				if (activity instanceof BaseActivity) {
					// Click writing button
					SaybebeApplication.strIntentCallActivity = "TimelineMainFragment";
					// The write screen opens only if this check returns true; otherwise the tap is
					// still consumed without opening anything.
					isVerifiedSuccess = ((BaseActivity) activity).moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_2), null);
				}

				if (isVerifiedSuccess) {
					// The current board is passed along only when a PostListFragment is present
					// and resumed; otherwise the write screen opens with no board extra.
					if ( null != fragment && fragment.isResumed()) {
						intent.putExtra("board", fragment.getQuery().getBoard());
					}
				} else {
					return true;
				}

				startActivity(intent);
				return true;
			} else if (item.getItemId() == R.id.menu_calendar) {

				AppReport.logAction(getResources().getString(R.string.google_log_diary_6));

				Intent intent = new Intent(activity, RenewalCalendarActivity.class);
				startActivity(intent);
				return true;
			} else if (item.getItemId() == R.id.menu_noti) {

				AppReport.logAction(getResources().getString(R.string.google_log_diary_89));

				Intent intent = new Intent(activity, NoticeMainActivity.class);
				startActivity(intent);
				return true;
			}

		}

		// Reached for menu ids not handled above, or when the fragment has no activity.
		result = super.onOptionsItemSelected(item);

		return result;

	}

	public void moveToPushLink() {
		// request link from push.

		final int total = null != this.mAdapter ? this.mAdapter.getCount() : 0;
		// The default is the last filter index, for example 3 when the adapter holds 4 items, or 0
		// when it is empty or missing.
		final int lastSelect = this.mPref.getInt(TimelineMainFragment.TAG, total > 0 ? total - 1 : 0);
		if (SaybebeApplication.bIsNotice) {
			SaybebeApplication.noticeUri.getPath().startsWith("/sono");
			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
	}

	// screen name for event log
	@Override
	public String getScreenNameForEventLog() {
		// Read from resources on each call, so the fragment must be attached when the event log
		// asks for it.
		return getResources().getString(R.string.google_log_diary_1);
	}
}
