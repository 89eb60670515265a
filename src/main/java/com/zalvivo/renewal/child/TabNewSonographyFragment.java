/*
 * Shows the timeline entries of type "sonography" for one child, chosen from a list in the action
 * bar, with a collapsible header that shows the child's pregnancy info and hospital details.
 * onCreate builds a cursor-backed child adapter and registers an observer on it. When the children
 * load or the user picks one, the selected row is turned into a Child and passed to setChild. That
 * goes through updateUi and settingChildView to a background task, whose response updateSonoList
 * uses to fill the list and header. The selected child, the hospital alert list and the tracked
 * visibility of the collapsed contact row are shared between these steps. The selected list index
 * is saved in onPause and restored in onStart.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCursorAdapter;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.dao.TimelineDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.TimelineListResponse;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the action bar's list-navigation callback for picking a child, and as the click listener
 * for the header alert icons and the add-child button.
 */
public class TabNewSonographyFragment extends BaseFragment implements ActionBar.OnNavigationListener, View.OnClickListener {

	/**
	 * Also used as the preference key under which the selected navigation index is stored
	 * (onPause) and read back (onStart).
	 */
	public static final String TAG = "TabNewSonographyFragment";

	/**
	 * Spinner adapter over the children cursor; it is created in onCreate only when an action bar
	 * is found, and later lifecycle methods dereference it directly, so they depend on that having
	 * happened.
	 */
	private ChildCursorAdapter mChildAdapter;
	private ActionBar mActionBar;
	/**
	 * Currently selected child; null means no child is selected or the children have not loaded
	 * yet, which is how updateUi chooses between the loading/empty views and the list.
	 */
	private Child mChild;
	private SharedPreferences mPref;

	private ChildDao mChildDao;

	/**
	 * Account uid with any "###" removed, compared case-insensitively with Child.parentId to
	 * decide whether a child belongs to the current user.
	 */
	private String mUid;

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_ultra_video_2);
	}

	public TabNewSonographyFragment() {
		super();
		// The instance is not retained across configuration changes, so the adapter, DAO and uid
		// are rebuilt with the new activity in onCreate. The views are rebuilt in onCreateView.
		setRetainInstance(false);
		// Needed so onCreateOptionsMenu runs; updateUi calls invalidateOptionsMenu so the menu is
		// rebuilt for each newly selected child.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate " + savedInstanceState);
		super.onCreate(savedInstanceState);

		// Without an activity, mActionBar stays null and so the child adapter below is never
		// created.
		if (getActivity() != null) {
			mPref = SettingManager.getDefaultSharedPreferences(getActivity());
			mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
			// A "###" prefix of the stored uid is stripped, as a child's parentId has none.
			String uid = SaybebeAccountManager.getCurrentUid(getActivity());
			// String.replace removes every "###", not only a leading one: "###abc" becomes "abc",
			// and "###a###b" becomes "ab".
			mUid = (uid != null && uid.startsWith("###")) ? uid.replace("###", "") : uid;

			mChildDao = new ChildDao(getActivity());
		}

		if (mActionBar != null) {
			// The action bar's themed context is used so the spinner rows are inflated with the
			// toolbar's theme rather than the page theme.
			mChildAdapter = new ChildAdapter(mActionBar.getThemedContext(), getLoaderManager(), true);
			// Every reload of the children cursor now reaches mChildObserver; the matching
			// unregister is in onDestroy.
			mChildAdapter.registerDataSetObserver(mChildObserver);
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		Log.d(TAG, "onNavigationItemSelected:" + itemPosition + " itemId:" + itemId);
		AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_3));
		try {
			// The adapter item is cast to a Cursor for that row; a null cursor leaves newChild
			// null, which setChild and updateUi treat as "no child".
			Cursor cursor = (Cursor) mChildAdapter.getItem(itemPosition);
			Child newChild = null;
			if (cursor != null) {
				newChild = mChildDao.buildObject(cursor);
			} else {
				Log.d(TAG, "onNavigationItemSelected: cursor is null");
			}
			// The list is scrolled to the top when either side is null or the Gson JSON of the two
			// children differs. Comparing serialized forms catches a change in any field, so
			// reselecting the same unchanged child does not reset the scroll.
			boolean resetList = (newChild == null || mChild == null) || !sGson.toJson(newChild).equals(sGson.toJson(mChild));
			setChild(newChild, resetList);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView:" + savedInstanceState);
		// A null root means the layout params in the layout's root element are not applied here;
		// the fragment machinery attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_sonography_list, null, false);

		/* 2. appbar 영역 뷰 */
		appbarLayout = view.findViewById(R.id.appbar);
		collapsingToolbar = view.findViewById(R.id.collapsingToolbar);
		tbToolbar = view.findViewById(R.id.tb_toolbar);
		llExpandedView = view.findViewById(R.id.ll_expanded_layout);
		llExpandedChildInfo = view.findViewById(R.id.ll_expanded_child_info);
		tvBabyPregInfo = view.findViewById(R.id.tv_baby_preg_info);
		tvBabyD_Day = view.findViewById(R.id.tv_baby_d_day);
		rlExpandHospitalInfoLayout = view.findViewById(R.id.rl_expand_hospital_info_layout);
		tvExpandHospitalName = view.findViewById(R.id.tv_expand_hospital_name);
		ivExpandSonoNotiCdtype = view.findViewById(R.id.iv_expand_sono_noti_cdtype);
		ivExpandSonoNotiHospital = view.findViewById(R.id.iv_expand_sono_noti_hospital);
		// The expanded and collapsed copies of both alert icons share onClick, which routes them
		// by view id.
		ivExpandSonoNotiCdtype.setOnClickListener(this);
		ivExpandSonoNotiHospital.setOnClickListener(this);
		llExpandHospitalContactLayout = view.findViewById(R.id.ll_hospital_contact_layout);

		llCollapedView = view.findViewById(R.id.ll_collaped_hospital_layout);
		rlCollapseHospitalInfoLayout = view.findViewById(R.id.rl_collapse_hospital_info_layout);
		tvCollapseHospitalName = view.findViewById(R.id.tv_collapse_hospital_name);
		ivCollapseSonoNotiCdtype = view.findViewById(R.id.iv_collapse_sono_noti_cdtype);
		ivCollapseSonoNotiHospital = view.findViewById(R.id.iv_collapse_sono_noti_hospital);
		ivCollapseSonoNotiCdtype.setOnClickListener(this);
		ivCollapseSonoNotiHospital.setOnClickListener(this);
		llCollapseHospitalContactLayout = view.findViewById(R.id.ll_hospital_contact_layout_2);
		// The collapsed contact row starts invisible, and lastVisibilityCollapseView is set to
		// match so the offset listener's change check begins in sync.
		llCollapseHospitalContactLayout.setVisibility(View.INVISIBLE);
		lastVisibilityCollapseView = View.INVISIBLE;

		try {
			// One Animation instance is started on both hospital icons; if the animation cannot be
			// loaded, this is only logged and the icons stay static.
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_blink);
			ivExpandSonoNotiHospital.startAnimation(anim);
			ivCollapseSonoNotiHospital.startAnimation(anim);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		/* 3. list data 영역 */
		recyclerView = view.findViewById(R.id.rv_sonography_list);
		adapter = new SonographyRecyclerViewAdapter((BaseActivity) getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Fixed size lets the RecyclerView skip re-measuring itself when item contents change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		/* 4. 자녀 데이터가 없는경우 처리 */
		nsvEmptyView = view.findViewById(R.id.nsv_empty_view);
		llEmptyChild = view.findViewById(R.id.ll_nochild_layout);
		View addChildButton = view.findViewById(R.id.btn_add_child);
		// The add-child button opens ChildActivity through onClick.
		addChildButton.setOnClickListener(this);

		/* 5. 데이터 로딩중일때(자녀 조회) */
		flLoaingLayout = view.findViewById(R.id.fl_loaing_layout);

		/* basic 화면 및 default 동작 */
		tvCollapseHospitalName.setVisibility(View.VISIBLE);
		llCollapedView.setVisibility(View.VISIBLE);

		appbarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
			final int _totalScrollRange = appBarLayout.getTotalScrollRange();
			// The fraction is |offset| / scroll range. For example, with a range of 300, an offset
			// of -300 gives 1, so the closed fraction is 0 and only the collapsed layout is shown.
			// An offset of -150 gives 0.5, which shows the expanded layout. A range of 0 gives NaN
			// rather than an exception, and NaN falls into the expanded branch.
			final float _percentage = Math.abs(verticalOffset) / (float) _totalScrollRange;
			final float _closedPercentage = 1 - _percentage;
			int visibilityCollapView = View.VISIBLE;
			if (_closedPercentage == 0) {
				llExpandedView.setAlpha(0f);
				llCollapedView.setAlpha(1f);
			} else {
				visibilityCollapView = View.INVISIBLE;
				llExpandedView.setAlpha(1f);
				llCollapedView.setAlpha(0f);
			}
			// The collapsed contact row's visibility is written only when it changes, instead of
			// on every scroll frame; other methods reset lastVisibilityCollapseView whenever they
			// set that row directly.
			if (lastVisibilityCollapseView != visibilityCollapView) {
				llCollapseHospitalContactLayout.setVisibility(visibilityCollapView);
			}
			lastVisibilityCollapseView = visibilityCollapView;
		});
		// Starts fully expanded without animation, which the offset listener maps to the expanded
		// layout.
		appbarLayout.setExpanded(true, false);

		if (mChildAdapter != null) {
			// Reloads the children; the result arrives through mChildObserver, which selects a
			// child and updates the UI.
			mChildAdapter.refresh();
		}

		return view;
	}

	/* 3-3. 임신 기간 표현 위젯 */
	private TextView tvBabyPregInfo; /* 아기 임신 기간 */
	private TextView tvBabyD_Day;    /* 아기 D-day */

	/**
	 * Overlay shown while children are known to exist but their cursor has not arrived.
	 */
	private FrameLayout flLoaingLayout;

	/* 1-1. 펼쳐졌을 때의 세팅 */
	private RelativeLayout rlExpandHospitalInfoLayout;
	private TextView tvExpandHospitalName;
	private LinearLayout llExpandHospitalContactLayout;

	/* 1-2. 숨겨졌을 때의 세팅 */
	private LinearLayout llCollapedView;
	private RelativeLayout rlCollapseHospitalInfoLayout;
	private TextView tvCollapseHospitalName;
	private LinearLayout llCollapseHospitalContactLayout;

	/* 2-1. 펼쳐졌을 때 실제 표현되는 layout */
	private LinearLayout llExpandedView;
	private LinearLayout llExpandedChildInfo;
	/* 알림 아이콘*/
	private ImageView ivExpandSonoNotiHospital, ivCollapseSonoNotiHospital;
	private ImageView ivExpandSonoNotiCdtype, ivCollapseSonoNotiCdtype;

	/* 2-2. Container RecyclerView */
	private RecyclerView recyclerView;
	/**
	 * 초음파파일 리스트 담을 RecyclerView Adapter
	 */
	private SonographyRecyclerViewAdapter adapter;

	/* appbar 영역 */
	private AppBarLayout appbarLayout;
	private CollapsingToolbarLayout collapsingToolbar;
	private Toolbar tbToolbar;

	/* 자녀 데이터가 없는 경우 표현되는 layout */
	private NestedScrollView nsvEmptyView;
	private LinearLayout llEmptyChild;
	
	/**
	 * When bWidth is true, the width argument is written as the AppBarLayout's height; the height
	 * argument always goes to the collapsing toolbar. The callers pass 0,0 to hide the header,
	 * WRAP_CONTENT/MATCH_PARENT to restore it, and false with a measured height to resize only the
	 * toolbar.
	 */
	private void setAppbarLayoutHeight(boolean bWidth, int width, int height) {
		if (bWidth) {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
			params.height = width;
			appbarLayout.setLayoutParams(params);
		}
		
		AppBarLayout.LayoutParams params2 = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
		params2.height = height;
		collapsingToolbar.setLayoutParams(params2);
	}

	/**
	 * Last visibility the offset listener gave the collapsed contact row; updateSonoList also
	 * resets it when it changes that row, so the listener does not skip a needed update.
	 */
	private int lastVisibilityCollapseView = View.INVISIBLE;

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart " + this);
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).setTitlebarTitle(null);
		}
		// Switches the action bar to list navigation backed by the child adapter, with this
		// fragment receiving selections.
		mActionBar.setListNavigationCallbacks(mChildAdapter, this);
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(false);

		// With saved preferences, the stored index is used and a missing entry yields -1, so
		// nothing is selected. When mPref was still null, it is loaded here and index 0 is tried.
		int selectedPosition = 0;
		if (mPref == null) {
			if (getActivity() != null) {
				mPref = SettingManager.getDefaultSharedPreferences(getActivity());
			}
		} else {
			selectedPosition = mPref.getInt(TAG, -1);
		}
		// An index outside the current row count is ignored. For example, a saved 3 with two
		// children is skipped, as is any index while the cursor is still empty.
		if (selectedPosition >= 0 && selectedPosition < mChildAdapter.getCount()) {
			Log.d(TAG, "  select prev index:" + selectedPosition);
			mActionBar.setSelectedNavigationItem(selectedPosition);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");

		if (getActivity() != null) {
			// Reads the app init info before deciding on the ad banner; when it is absent, the
			// banner is shown.
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
				((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdSono);
			} else {
				((BaseActivity) getActivity()).setAdBannerVisibility(true);
			}

		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy " + this);
		super.onDestroy();
		// Balances the registration made in onCreate, so the destroyed fragment stops receiving
		// cursor changes.
		mChildAdapter.unregisterDataSetObserver(mChildObserver);
	}

	/**
	 * Caches the name text and photo of a spinner row, using the platform ids text1 and icon1; it
	 * is stored as the view tag, which getDropDownView checks before reusing a view.
	 */
	static class Holder {
		public TextView txtName;
		public FramedImageView imgPhoto;

		public Holder(View view) {
			txtName = view.findViewById(android.R.id.text1);
			imgPhoto = view.findViewById(android.R.id.icon1);
			if (imgPhoto != null) {
				imgPhoto.setText(null);
			}
		}
	}

	// select child data in spinner
	private final DataSetObserver mChildObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			try {
				Log.d(TAG, "Child onChanged");
				int childIndex = mActionBar.getSelectedNavigationIndex();
				Cursor cursor = (Cursor) mChildAdapter.getItem(childIndex);
				Child newChild = null;
				if (cursor != null) {
					newChild = mChildDao.buildObject(cursor);
				}
				setChild(newChild, false);
			} catch (java.lang.Exception e) {
				Log.d(TAG, "Child onChanged exception! e:" + e);
				setChild(null, false);
			}
		}
	};

	/**
	 * Everything is first hidden by setAppbarViewGone, and then only the parts for the current
	 * state are shown again.
	 */
	private void updateUi() {
		Log.d(TAG, "updateUi mChild:" + mChild);
		setAppbarViewGone();

		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();
		}
		if (mChild == null) {
			Cursor childCursor = mChildAdapter.getCursor();
			Log.d(TAG, "  cursor:" + childCursor + " count:" + mChildAdapter.getCount());
			// A null cursor with a non-zero count is read as "children exist but are not loaded
			// yet"; every other case without a child shows the add-child empty view.
			if (childCursor == null && mChildAdapter.getCount() != 0) {
				// In this case child data is not loaded from db yet
				// Show Loading Image
				flLoaingLayout.setVisibility(View.VISIBLE);

				llEmptyChild.setVisibility(View.GONE);
			} else {
				setAppbarViewVisible();
				llCollapedView.setVisibility(View.GONE);
				llExpandedView.setVisibility(View.GONE);

				flLoaingLayout.setVisibility(View.GONE);

				llEmptyChild.setVisibility(View.VISIBLE);
			}
			// Clears the entries of any previously shown child.
			adapter.setTimelineList(null);
		} else {
			/* 자녀가 있는 경우 초음파 데이터 조회 */
			setAppbarViewVisible();
			// With a child, the header is shown and its entries are requested; the list itself
			// appears only when the response arrives.
			settingChildView(mChild);
		}

	}

	/**
	 * Does nothing for a null child. For a child flagged isSubfertility, the D-day text is hidden
	 * while the pregnancy info is still set.
	 */
	private void settingChildView(Child child) {
		if (child != null) {
			/* 3-3. 태아 정보 등록 */
			tvBabyPregInfo.setText(child.birthDayInfo);
			if (child.isSubfertility()) {
				/* 난임 시술자녀인 경우 D-Day 안표시 */
				tvBabyD_Day.setVisibility(View.INVISIBLE);
			} else {
				tvBabyD_Day.setText(DateCounter.getD_Day(child));
				tvBabyD_Day.setVisibility(View.VISIBLE);
			}

			refreshSonoList(child);
		}
	}

	private void refreshSonoList(Child noSonoChild) {
		// The task asks for "sonography" entries of the child's M_Num and C_Num. Its callback
		// hands the response and the same child to updateSonoList, and the progress dialog cannot
		// be cancelled. Each selection change starts a new request.
		TimelineDao.GetTimelineListTask getTimelineList = new TimelineDao.GetTimelineListTask((BaseActivity) getActivity(), "sonography", noSonoChild.M_Num, noSonoChild.C_Num, null, null, 0, 1000, response -> updateSonoList(response, noSonoChild));
		getTimelineList.setMessage(getString(R.string.loading_term));
		getTimelineList.setCancelable(false);
		getTimelineList.execute();
	}

	/**
	 * appbar 영역 숨김 처리
	 */
	private void setAppbarViewGone() {
		// Shrinks the app bar to zero height and hides every content region; the empty-view scroll
		// container is left visible but with both of its children hidden.
		appbarLayout.setVisibility(View.GONE);
		collapsingToolbar.setVisibility(View.GONE);
		llCollapedView.setVisibility(View.GONE);
		llExpandedView.setVisibility(View.GONE);
		setAppbarLayoutHeight(true,0,0);
		nsvEmptyView.setVisibility(View.VISIBLE);
		flLoaingLayout.setVisibility(View.GONE);
		llEmptyChild.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	/**
	 * appbar 영역 활성화
	 */
	private void setAppbarViewVisible() {
		// Restores the app bar and toolbar sizes and shows both header layouts; the list and
		// loading views are left to the caller.
		setAppbarLayoutHeight(true,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		appbarLayout.setVisibility(View.VISIBLE);
		collapsingToolbar.setVisibility(View.VISIBLE);
		llCollapedView.setVisibility(View.VISIBLE);
		llExpandedView.setVisibility(View.VISIBLE);
	}

	private void updateSonoList(TimelineListResponse response, Child noSonoChild) {
		// A null response, result info or errMsg leaves the screen as updateUi left it, with the
		// header shown and the list hidden.
		if (response != null && response.getResultInfo() != null && response.getResultInfo().errMsg != null) {
			// The call counts as successful when errCode contains "_0000" or errMsg equals the
			// fixed string in the code; any other case shows errMsg in an alert.
			if (!(response.getResultInfo().errCode.contains("_0000") || "\uc131\uacf5".equals(response.getResultInfo().errMsg))) {
				DialogInterface.OnClickListener listener = (dialog, which) -> {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							break;
					}
				};
				showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_alert), response.getResultInfo().errMsg, getResources().getString(R.string.confirm), null, null, listener);
			} else {
				// Rebuilds the list adapter if it is missing, so setTimelineList below has a
				// target.
				if (adapter == null) {
					adapter = new SonographyRecyclerViewAdapter((BaseActivity) getActivity());
					recyclerView.setAdapter(adapter);
				}
				/* 리스트 데이터가 있는경우 toolbar scroll 활성화 */
				AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
				// When the child has no sonography entries, a placeholder Timeline carrying the
				// child, and whether it belongs to this user, is put first in the list.
				if (response.getTimelineList() == null || response.getTimelineList().isEmpty() || !response.isExistsSono()) {
					int listCount = 0;
					if (response.getTimelineList() != null) {
						listCount = response.getTimelineList().size();
					}

					boolean isMyChild = mUid.startsWith("###") ? mUid.replace("###", "").equalsIgnoreCase(noSonoChild.parentId) : mUid.equalsIgnoreCase(noSonoChild.parentId);
					Timeline noSonoChildTimeline = new Timeline();
					noSonoChild.isMyChild = isMyChild;
					noSonoChildTimeline.noSonoChild = noSonoChild;
					// A null or empty list is replaced with a new ArrayList so the insert works.
					// For example, 3 entries without sonography become 4, with the placeholder
					// first.
					if (listCount == 0) {
						response.setTimelineList(new ArrayList<>());
					}
					response.getTimelineList().add(0, noSonoChildTimeline);

					flLoaingLayout.setVisibility(View.GONE);
					llEmptyChild.setVisibility(View.GONE);
					tbToolbar.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.VISIBLE);
					nsvEmptyView.setVisibility(View.GONE);

					// When only the placeholder is shown, the scroll flag is left out so the
					// header stays put; with real rows, the header scrolls and collapses.
					if (listCount == 0) {
						params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
					} else {
						params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
					}
				} else {
					flLoaingLayout.setVisibility(View.GONE);
					llEmptyChild.setVisibility(View.GONE);
					tbToolbar.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.VISIBLE);
					nsvEmptyView.setVisibility(View.GONE);
					params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
				}
				// The modified flags take effect only when the params are set back on the toolbar.
				collapsingToolbar.setLayoutParams(params);



				/* 초음파 리스트 데이터 adapter에세팅 */
				adapter.setTimelineList(response.getTimelineList());
				
				// A hospital is present: the full header sizes are restored, and the hospital name
				// and contacts are filled in.
				if (response.getHospitalInfo() != null) {
					setAppbarLayoutHeight(true,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
					/* 임신 중 병원 데이터 조회 되었으므로 1.병원 데이터 처리 진행 */
					if (response.getHospitalInfo().getName() != null && response.getHospitalInfo().getName().isEmpty() == false) {
						tvExpandHospitalName.setText(response.getHospitalInfo().getName());
						tvCollapseHospitalName.setText(response.getHospitalInfo().getName());
						rlExpandHospitalInfoLayout.setVisibility(View.VISIBLE);
						tvExpandHospitalName.setVisibility(View.VISIBLE);
					} else {
						rlExpandHospitalInfoLayout.setVisibility(View.GONE);
						tvExpandHospitalName.setVisibility(View.GONE);
					}
					rlCollapseHospitalInfoLayout.setVisibility(View.VISIBLE);
					tvCollapseHospitalName.setVisibility(View.VISIBLE);

					if (response.getHospitalInfo().getContactList() != null && response.getHospitalInfo().getContactList().isEmpty() == false) {
						// Both contact rows are emptied first so that repeated responses do not
						// stack up duplicate contact views.
						llExpandHospitalContactLayout.removeAllViews();
						llCollapseHospitalContactLayout.removeAllViews();
						/* Contact 정보 표현 및 click 정보 처리 */

						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

						int count = response.getHospitalInfo().getContactList().size();
						if (count > 0) {
							for (int i = 0; i < count; i++) {
								/* 2. contact 확장 정보 처리 */
								HospitalInfoContactExpandView hospitalInfoContactExpandView = new HospitalInfoContactExpandView(getActivity(), response.getHospitalInfo().getContactList().get(i), () -> {
								});
								params2.weight = 1;
								hospitalInfoContactExpandView.setLayoutParams(params2);
								llExpandHospitalContactLayout.addView(hospitalInfoContactExpandView);

								/* 3. contact 축약 정보 처리 */
								HospitalInfoContactCollapseView hospitalInfoContactCollapseView = new HospitalInfoContactCollapseView(getActivity(), response.getHospitalInfo().getContactList().get(i), () -> {
								});
								// A single contact is centred as spacer (weight 2), contact
								// (weight 20), spacer (weight 2). With several contacts, a
								// weight-1 spacer goes between them; for example, 3 contacts give
								// C, S, C, S, C.
								if (count == 1) {
									View v = createMarginView(getActivity(), 2);
									llCollapseHospitalContactLayout.addView(v);
									params2.weight = 20;
									hospitalInfoContactCollapseView.setLayoutParams(params2);
									llCollapseHospitalContactLayout.addView(hospitalInfoContactCollapseView);

									v = createMarginView(getActivity(), 2);
									llCollapseHospitalContactLayout.addView(v);
								} else {
									if (i > 0) {
										View v = createMarginView(getActivity(), 1);
										llCollapseHospitalContactLayout.addView(v);
									}
									params2.weight = 20;
									hospitalInfoContactCollapseView.setLayoutParams(params2);
									llCollapseHospitalContactLayout.addView(hospitalInfoContactCollapseView);
								}
							}
							llExpandHospitalContactLayout.setVisibility(View.VISIBLE);
							// Expands the header after filling it so the new contacts are visible.
							appbarLayout.setExpanded(true, false);
						}
						// The collapsed contact row starts invisible, and the tracker is synced,
						// matching the expanded header state.
						llCollapseHospitalContactLayout.setVisibility(View.INVISIBLE);
						lastVisibilityCollapseView = View.INVISIBLE;
					}
					tbToolbar.setVisibility(View.VISIBLE);
				} else {
					/* 임신 중 병원 데이터 없으므로 1.병원 페이지 데이터 미노출 처리 및 2. 앱바의 높이 수정 (자녀 페이지 영역 만큼만 표시되도록) */

					llExpandedChildInfo.post(() -> {
						int newHeight = llExpandedChildInfo.getHeight();
						LinearLayout.LayoutParams childChildInfoViewParams = (LinearLayout.LayoutParams) llExpandedChildInfo.getLayoutParams();
						int newHeight2 = newHeight + childChildInfoViewParams.topMargin;
						setAppbarLayoutHeight(false, ViewGroup.LayoutParams.WRAP_CONTENT, newHeight2);
					});
					rlExpandHospitalInfoLayout.setVisibility(View.GONE);
					rlExpandHospitalInfoLayout.setVisibility(View.GONE);
					tvExpandHospitalName.setVisibility(View.GONE);
					rlCollapseHospitalInfoLayout.setVisibility(View.GONE);
					tvCollapseHospitalName.setVisibility(View.GONE);
					llExpandHospitalContactLayout.setVisibility(View.GONE);
					llCollapseHospitalContactLayout.setVisibility(View.GONE);
					// GONE is recorded so the offset listener's next change check compares against
					// the state set here.
					lastVisibilityCollapseView = View.GONE;
					tbToolbar.setVisibility(View.GONE);
				}
				// The hospital alert list comes from the response. If the response has none, it is
				// taken from the first timeline entry and written back to the response.
				currentNotApproveHospitals = response.getNotApproveHospitals();
				/* 임신 중 데이터 페이지 처리 */
				if (response.getTimelineList() != null && response.getTimelineList().isEmpty() == false
						&& currentNotApproveHospitals == null && response.getTimelineList().get(0).notApproveHospitals != null && response.getTimelineList().get(0).notApproveHospitals.isEmpty() == false) {
					response.setNotApproveHospitals(response.getTimelineList().get(0).notApproveHospitals);
					currentNotApproveHospitals = response.getTimelineList().get(0).notApproveHospitals;
				}
				// The hospital alert icons are shown only when there is at least one entry, which
				// is the same condition onClick checks before opening the popup.
				if (currentNotApproveHospitals == null || currentNotApproveHospitals.isEmpty()) {
					ivExpandSonoNotiHospital.setVisibility(View.GONE);
					ivCollapseSonoNotiHospital.setVisibility(View.GONE);

				} else {
					ivExpandSonoNotiHospital.setVisibility(View.VISIBLE);
					ivCollapseSonoNotiHospital.setVisibility(View.VISIBLE);
				}

				/* 온라인 서비스 미사용 자녀인 경우 알림 아이콘 표시 */
				if (mChild == null || mChild.onlineService == true) {
					ivExpandSonoNotiCdtype.setVisibility(View.GONE);
					ivCollapseSonoNotiCdtype.setVisibility(View.GONE);
				} else {
					ivExpandSonoNotiCdtype.setVisibility(View.VISIBLE);
					ivCollapseSonoNotiCdtype.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Returns a spacer view with zero width and 1 px height, whose horizontal share is the given
	 * value used as the layout weight.
	 */
	private View createMarginView(Context context, float weightSum) {
		View view = new View(context);
		int dindividerHeight = 1;
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, dindividerHeight);
		params3.weight = weightSum;
		view.setLayoutParams(params3);
		return view;
	}

	/**
	 * Spinner adapter for the child list. Each row shows getTitle and the child's photo, and
	 * binding a row also handles a pending notice link that targets a child.
	 */
	private class ChildAdapter extends ChildCursorAdapter implements SpinnerAdapter {
		private final ChildDao mChildDao;
		private final Drawable defaultPhotoDrawable;
		private final ImageDownloader mImageDownloader;

		public ChildAdapter(Context context, LoaderManager loaderManager, boolean autoRequery) {
			super(context, loaderManager, autoRequery);
			mChildDao = new ChildDao(context);
			defaultPhotoDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.image_default_baby, null);
			mImageDownloader = new ImageDownloader(context);
		}

		@Override
		public Cursor swapCursor(Cursor cursor) {
			// Logs each new cursor and its row count; the swap itself is unchanged.
			Log.d(TAG, "swapCursor:" + cursor + ((cursor != null) ? " count:" + cursor.getCount() : ""));
			return super.swapCursor(cursor);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			Log.d(TAG, "getView returns:" + view + ", position=" + position);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// A recycled drop-down view without a tag was not built by newDropDownView, so it is
			// dropped to keep the Holder cast in bindView from failing.
			if (convertView == null || convertView.getTag() == null) {
				Log.d(TAG, "  incompatible convertview. ignore:");
				convertView = null;
			}
			View view = super.getDropDownView(position, convertView, parent);
			return view;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The closed spinner uses its own row layout; the drop-down rows use the icon layout
			// below, and both get a Holder tag.
			View view = LayoutInflater.from(context).inflate(R.layout.ab_spinner_item, parent, false);
			Holder holder = new Holder(view);
			view.setTag(holder);
			return view;
		}

		@Override
		public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newDropDownView");
			View view = LayoutInflater.from(context).inflate(R.layout.ab_spinner_dropdown_item_icon, parent, false);
			Holder holder = new Holder(view);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Each bound row is rebuilt into a Child from the cursor at its position.
			Child child = mChildDao.buildObject(cursor);
			Holder holder = (Holder) view.getTag();

			// set title
			holder.txtName.setText(getTitle(child));

			// set image
			if (holder.imgPhoto != null) {
				// 로딩을 시작하기 전에 디폴트 이미지를 설정함
				holder.imgPhoto.setImageDrawable(this.defaultPhotoDrawable);
				// The default image is set first, so a reused row never shows the previous child's
				// photo while the thumbnail loads.
				final Image image = child.profilePhoto;
				if (image != null) {
					mImageDownloader.downloadByGlide(getActivity(), image.thumb, holder.imgPhoto, R.drawable.image_default_baby);
				}
			}

			// A pending notice link is handled while a row is bound, since that is when the
			// children cursor is known to be available.
			if (SaybebeApplication.bIsNotice) {
				String uriPath = "";
				if (SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null) {
					uriPath = SaybebeApplication.noticeUri.getPath();
				}
				// For example, a path "/child/42" splits into "", "child" and "42", so index 2 is
				// the child id; a length of more than 2 guarantees that element exists.
				if (uriPath.startsWith("/child") && uriPath.split("/").length > 2) {
					String childId = "" + uriPath.split("/")[2];
					int count = getCount();
					boolean isFind = false;
					// Scans every row and selects the first child whose C_Num matches. If none
					// matches, the notice flags stay set, so a later bind can try again.
					for (int i = 0; i < count; i++) {
						if (mChildDao.buildObject((Cursor) getItem(i)).C_Num.equals(childId)) {
							isFind = true;
							mActionBar.setSelectedNavigationItem(i);
							break;
						}
					}

					// The notice is cleared before navigating so that later bindView calls do not
					// open the same screen again; contentsIdx takes precedence over week.
					if (isFind) {
						String week = SaybebeApplication.noticeUri.getQueryParameter("week");
						String idx = SaybebeApplication.noticeUri.getQueryParameter("contentsIdx");

						SaybebeApplication.bIsNotice = false;
						SaybebeApplication.noticeUri = null;

						if (idx != null) {
							// A Timeline holding only the contents id is sent as JSON to the
							// detail screen.
							Timeline sonoTimeline = new Timeline();

							DiaryContents contents = new DiaryContents();
							contents.id = idx;
							sonoTimeline.contents = contents;
							startActivity( new Intent(getActivity(), SonoContentsDetailActivity.class).putExtra("timeline", SaybebeApplication.getGson().toJson(sonoTimeline)));
						} else if (week != null && !week.isEmpty()) {
							// Opens the pregnancy screen with a url extra built from the week
							// parameter.
							startActivity(new Intent(getActivity(), NewPregnancyActivity.class).putExtra("url", "http://www.babycare.example/nSmartCare/smart_care.asp?week=" + week));
						}
					}
				}
			}
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		Log.d(TAG, "onPrepareOptionsMenu()");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.d(TAG, "onCreateOptionsMenu()");
		inflater.inflate(R.menu.tab_sonography, menu);
		// The measure and card items are shown only for a child whose parentId matches the current
		// uid; refresh is always hidden.
		boolean isMyChild = (mChild != null && mUid.equalsIgnoreCase(mChild.parentId));
		if (isMyChild) {
			menu.findItem(R.id.menu_measure).setVisible(true);
			menu.findItem(R.id.menu_card).setVisible(true);
		} else {
			menu.findItem(R.id.menu_measure).setVisible(false);
			menu.findItem(R.id.menu_card).setVisible(false);
		}
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_refresh:
				AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_4));
				// Reloads the children; the UI is updated through mChildObserver.
				mChildAdapter.refresh();
				return true;

			case R.id.menu_measure:
				// Ignored when no child is selected; otherwise the child is passed as JSON.
				if (mChild != null) {
					AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_5));
					Intent intent2 = new Intent(getActivity(), ChildMeasureActivity.class);
					intent2.putExtra("child", sGson.toJson(mChild));
					startActivity(intent2);
				}
				return true;

			case R.id.menu_card:
				moveToCardList();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs the result; no request code is handled here.
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
	}

	@Override
	public void onClick(View v) {
		// Each branch logs its event first. A missing string resource is only logged, and
		// navigation still happens.
		FragmentActivity activity = getActivity();
		switch (v.getId()) {
			case R.id.btn_add_child:
				if (activity != null) {
					try {
						AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_22));
					} catch (Resources.NotFoundException e) {
						Log.printStackTraceByException(e);
					}
				}
				startActivity(new Intent(v.getContext(), ChildActivity.class));
				break;
			case R.id.iv_collapse_sono_noti_cdtype:
			case R.id.iv_expand_sono_noti_cdtype:
				if (activity != null) {
					try {
						AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_20));
					} catch (Resources.NotFoundException e) {
						Log.printStackTraceByException(e);
					}
				}
				startActivity(new Intent(v.getContext(), SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_CDTYPE));
				break;
			case R.id.iv_collapse_sono_noti_hospital:
			case R.id.iv_expand_sono_noti_hospital:
				if (activity != null) {
					try {
						AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_21));
					} catch (Resources.NotFoundException e) {
						Log.printStackTraceByException(e);
					}
				}
				// The hospital popup opens only when alert entries exist; they are sent as JSON
				// inside a Timeline.
				if (currentNotApproveHospitals != null && currentNotApproveHospitals.isEmpty() == false) {
					Timeline sonoTimeline = new Timeline();

					sonoTimeline.notApproveHospitals = (ArrayList<NotApproveHospitalInfo>) currentNotApproveHospitals;
					startActivity(new Intent(v.getContext(), SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL).putExtra("timeline", SaybebeApplication.getGson().toJson(sonoTimeline)));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Set by updateSonoList and read by onClick; null or empty keeps the hospital alert icons
	 * hidden.
	 */
	private List<NotApproveHospitalInfo> currentNotApproveHospitals;

	private void moveToCardList() {
		// Passes the selected child as JSON to the card list screen.
		Intent intent = new Intent(getActivity(), ChildCodeListActivity.class);
		intent.putExtra("child", sGson.toJson(mChild));
		startActivity(intent);
	}

	/**
	 * Builds the spinner row title: ordinals 1 to 3 map to strings, and anything else, such as 4,
	 * yields no order text. The current user's own children use one format with order and name.
	 * Other children are prefixed with the parent's nickname. The trim removes spacing left over
	 * when the order text is empty.
	 */
	public String getTitle(Child child) {
		if (child == null) {
			return "";
		}
		String orderString = "";

		switch (child.Ordinal) {
			case 1:
				orderString = getString(R.string.child_first);
				break;
			case 2:
				orderString = getString(R.string.child_second);
				break;
			case 3:
				orderString = getString(R.string.child_third);
				break;
			default:
				orderString = "";
				break;
		}
		String title;
		boolean isMychild = (mUid.equalsIgnoreCase(child.parentId));
		if (isMychild) {
			title = String.format(getString(R.string.child_pager_title_me), orderString, child.getNameString());
		} else {
			title = String.format(getString(R.string.child_pager_title), child.parentNickName, orderString, child.getNameString());
		}

		return title.trim();
	}

	/**
	 * Stores the child, scrolls to the top only when asked, always re-expands the header without
	 * animation, and then rebuilds the UI for it.
	 */
	private void setChild(Child newChild, boolean resetList) {
		mChild = newChild;
		if (resetList == true) {
			recyclerView.smoothScrollToPosition(0);
		}
		appbarLayout.setExpanded(true, false);

		updateUi();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause " + this);
		if (mPref != null) {
			// Saves the selected index under TAG for onStart to restore.
			mPref.edit().putInt(TAG, mActionBar.getSelectedNavigationIndex()).apply();
		}
	}

	@Override
	public void onStop() {
		// Logging only; these remaining lifecycle callbacks release no state.
		Log.d(TAG, "onStop " + this);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView " + this);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach " + this);
	}

}
