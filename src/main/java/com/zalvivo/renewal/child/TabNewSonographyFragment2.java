/*
 * Shows the sonography timeline for one child, chosen from the action bar's list-navigation
 * spinner. onCreate builds ChildAdapter, a cursor adapter over the children, and registers
 * mChildObserver on it. A finished load or a spinner pick reaches setChild, which stores mChild
 * and calls updateUi; settingChildView then starts a GetTimelineListTask whose callback,
 * updateSonoList, fills the list, the hospital header, the contact rows and the notice icons. The
 * shared state is mChild, selectedNavigationIndex (saved to preferences in onPause and restored in
 * onStart), callOnCreateView and lastVisibilityCollapseView. Clicks, menu items, spinner opening
 * and scrolling call adapter.stopYoutubePlay for the rows that are on screen or have just left it.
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
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCursorAdapter;
import com.zalvivo.renewal.data.coroutine.GetBarcodeInfoHelper;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.dao.TimelineDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.TimelineListResponse;
import com.zalvivo.renewal.data.model.MediaCode;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.util.BarcodeActivity;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.FramedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 초음파 List 화면
 * 
 */
public class TabNewSonographyFragment2 extends BaseFragment implements ActionBar.OnNavigationListener, View.OnClickListener {
	/**
	 * Also used as the SharedPreferences key under which the selected spinner position is saved
	 * and restored.
	 */
	public static final String TAG = "TabNewSonographyFragment2";

	/**
	 * Set in updateSonoList when a hospital CI image is loaded; it decides whether the collapsed
	 * header shows the image or the hospital name.
	 */
	private boolean existsCiImage=false;

	private ActionBar mActionBar;
	
	private ChildCursorAdapter mChildAdapter;
	private ChildDao mChildDao;
	/**
	 * Spinner position of the shown child. onCreateView resets it to 0, onPause persists it, and
	 * onStart compares the saved value against it.
	 */
	private int selectedNavigationIndex = 0;
	
	private SharedPreferences mPref;
	
	/**
	 * The child whose sonography list is shown; null makes updateUi show either the loading view
	 * or the no-child view.
	 */
	private Child mChild;
	
	private ImageDownloader mImageDownloader;
	
	private SonographyRecyclerViewAdapter adapter;
	private RecyclerView recyclerView;
	private NestedScrollView nsvEmptyView;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private AppBarLayout appbarLayout;
	private CollapsingToolbarLayout collapsingToolbar;
	private Toolbar tbToolbar;
	private LinearLayout llCollapedView;
	private LinearLayout llExpandedChildInfo;
	private LinearLayout llEmptyChild;
	private LinearLayout llExpandedView;

	private TextView tvBabyPregInfo;
	private TextView tvBabyD_Day;
	private TextView tvCollapseHospitalName;
	private TextView tvExpandHospitalName;
	private ImageView ivExpandHospitalCi;
	private ImageView ivCollapseHospitalCi;
	private ImageView ivExpandSonoNotiCdtype;
	private ImageView ivCollapseSonoNotiCdtype;
	private ImageView ivExpandSonoNotiHospital;
	private ImageView ivCollapseSonoNotiHospital;
	private LinearLayout llExpandHospitalContactLayout;
	private LinearLayout llCollapseHospitalContactLayout;
	private FrameLayout flLoaingLayout;
	private RelativeLayout rlExpandHospitalInfoLayout;
	private RelativeLayout rlCollapseHospitalInfoLayout;
	/**
	 * Compared case-insensitively with Child.parentId to decide ownership for menu items, spinner
	 * titles and the isMyChild flag.
	 */
	private String mUid;
	/**
	 * Set by the pull listener and cleared in updateSonoList after the list is scrolled back to
	 * the top, so only a pull-triggered reload scrolls.
	 */
	private boolean isPullToRefresh=false;
	public TabNewSonographyFragment2() {
		// A retained instance keeps mChild, the adapter and the other fields across configuration
		// changes; only the views are rebuilt in onCreateView.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_ultra_video_2);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate "+savedInstanceState);
		super.onCreate(savedInstanceState);
		// The helpers are only built while attached to an activity. mChildAdapter exists only if
		// the activity has a support action bar, and later code uses it without a null check.
		FragmentActivity activity = getActivity();
		
		if (activity != null) {
			mImageDownloader = new ImageDownloader(activity);
			mPref = SettingManager.getDefaultSharedPreferences(activity);
			mActionBar = ((BaseActivity)activity).getSupportActionBar();
			mUid = SaybebeAccountManager.getCurrentUid(activity);
			mChildDao = new ChildDao(activity);	
		}
		
		if (mActionBar != null) {
			// bRefreshOnStart is passed as true. The observer registered here is removed in
			// onDestroy, so registration and removal span the fragment's whole life.
			mChildAdapter = new ChildAdapter(mActionBar.getThemedContext(), getLoaderManager(), true);
			mChildAdapter.registerDataSetObserver(mChildObserver);
		}	
	}
	
	
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		Log.d(TAG, "onNavigationItemSelected:"+itemPosition+" itemId:"+itemId);
		// Called by the action bar when the spinner selection changes. The child at that position
		// is rebuilt from its cursor row, and setChild runs only if the child differs from mChild.
		// Exceptions are logged, and the event is always reported as handled.
		selectedNavigationIndex = itemPosition;
		// 선택된 아이템으로 화면 변경을 한다. 
		try {
			Cursor c=(Cursor) mChildAdapter.getItem(itemPosition); 
			
			Child child = null;
	
			if (c != null) {
				child = mChildDao.buildObject(c);
			} else {
				Log.d(TAG, "onNavigationItemSelected: cursor is null");
			}
			
			if (child != null) {
				boolean isChanged = false;
				if (mChild == null) {
					isChanged = true;
				} else {
					// The whole object is compared through its JSON form, so the same C_Num with,
					// for example, a changed birthDayInfo still counts as a change and redraws the
					// screen.
					String newString = sGson.toJson(child);
					String oldString = sGson.toJson(mChild);
					if (!newString.equals(oldString)) {
						isChanged = true;
					}
				}
				
				if (isChanged) {
					setChild(child, true);
				}
			} else {
				// A position with no cursor row clears mChild, which makes updateUi show the
				// loading or no-child state.
				setChild(null, true);
			}		
		
		}
		catch(Exception e){
			Log.printStackTraceByException(e);
		}
	
		return true;
	}
	/**
	 * True from onCreateView until the next setChild. It lets mChildObserver redraw the same child
	 * after the views are recreated, when a C_Num comparison alone would find no change.
	 */
	private boolean callOnCreateView=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list-navigation callbacks are reattached on each view creation because the action
		// bar belongs to the activity, while the adapter survives with the retained fragment.
		callOnCreateView = true;
		// Resetting to 0 lets onStart reselect a saved non-zero position after the views are
		// rebuilt.
		selectedNavigationIndex = 0;
		if (getActivity() != null) {
			mActionBar = ((BaseActivity)getActivity()).getSupportActionBar();
		}
		// Inflate the layout for this fragment
		if (mActionBar != null) {
			this.mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			this.mActionBar.setListNavigationCallbacks(mChildAdapter, this);			
		}

		Log.d(TAG, "onCreateView:"+savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_sonography_list2, null, false);
		pullToRefreshScrollView = root.findViewById(R.id.scroll_post_detail_base);
		// Pulling starts in the enabled mode; the app bar offset listener below switches it off
		// whenever the bar is scrolled at all.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase ptrBase) {
				isPullToRefresh=true;
				updateUi();
			}
		});

		appbarLayout=root.findViewById(R.id.appbar);
		collapsingToolbar=root.findViewById(R.id.collapsingToolbar);
		tbToolbar=root.findViewById(R.id.tb_toolbar);
		llExpandedView=root.findViewById(R.id.ll_expanded_layout);
		llExpandedChildInfo=root.findViewById(R.id.ll_expanded_child_info);
		tvBabyPregInfo=root.findViewById(R.id.tv_baby_preg_info);
		tvBabyD_Day=root.findViewById(R.id.tv_baby_d_day);
		rlExpandHospitalInfoLayout=root.findViewById(R.id.rl_expand_hospital_info_layout);
		tvExpandHospitalName=root.findViewById(R.id.tv_expand_hospital_name);
		ivExpandHospitalCi=root.findViewById(R.id.iv_expand_hospital_ci_image);
		ivExpandSonoNotiCdtype=root.findViewById(R.id.iv_expand_sono_noti_cdtype);
		ivExpandSonoNotiHospital=root.findViewById(R.id.iv_expand_sono_noti_hospital);
		ivExpandSonoNotiCdtype.setOnClickListener(this);
		ivExpandSonoNotiHospital.setOnClickListener(this);
		llExpandHospitalContactLayout=root.findViewById(R.id.ll_hospital_contact_layout);
		llCollapedView=root.findViewById(R.id.ll_collaped_hospital_layout);
		rlCollapseHospitalInfoLayout=root.findViewById(R.id.rl_collapse_hospital_info_layout);
		tvCollapseHospitalName=root.findViewById(R.id.tv_collapse_hospital_name);
		ivCollapseHospitalCi=root.findViewById(R.id.iv_collapse_hospital_ci_image);
		ivCollapseSonoNotiCdtype=root.findViewById(R.id.iv_collapse_sono_noti_cdtype);
		ivCollapseSonoNotiHospital=root.findViewById(R.id.iv_collapse_sono_noti_hospital);
		ivCollapseSonoNotiCdtype.setOnClickListener(this);
		ivCollapseSonoNotiHospital.setOnClickListener(this);
		llCollapseHospitalContactLayout=root.findViewById(R.id.ll_hospital_contact_layout_2);
		// The collapsed contact row starts invisible, and lastVisibilityCollapseView mirrors that
		// so the offset listener changes visibility only when the state flips.
		llCollapseHospitalContactLayout.setVisibility(View.INVISIBLE);
		lastVisibilityCollapseView=View.INVISIBLE;
		try {
			// One Animation instance is started on both notice icons. A failure to load it is
			// logged without stopping the rest of the setup.
			Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_blink);
			ivExpandSonoNotiHospital.startAnimation(fadeInAnimation);
			ivCollapseSonoNotiHospital.startAnimation(fadeInAnimation);
		}catch(Exception e){
			Log.printStackTraceByException(e);
		}

		recyclerView = root.findViewById(R.id.rv_sonography_list);
		adapter = new SonographyRecyclerViewAdapter((BaseActivity) getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Removing before adding means repeated onCreateView calls never register the listener
		// twice.
		recyclerView.removeOnScrollListener(onScrollListener);
		recyclerView.addOnScrollListener(onScrollListener);

		nsvEmptyView=root.findViewById(R.id.nsv_empty_view);
		llEmptyChild=root.findViewById(R.id.ll_nochild_layout);
		Button btnAddChild=root.findViewById(R.id.btn_add_child);
		btnAddChild.setOnClickListener(this);
		flLoaingLayout=root.findViewById(R.id.fl_loaing_layout);


		tvCollapseHospitalName.setVisibility(View.VISIBLE);
		ivCollapseHospitalCi.setVisibility(View.GONE);
		llCollapedView.setVisibility(View.VISIBLE);
		//앱바 레이아웃 스크롤 상태값을 받기위한 리스너
		appbarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The collapsed layout shows only when the offset equals the full scroll range.
				// For example, with a range of 300, an offset of 300 gives percentage 1 and swaps
				// the alphas, while 299 keeps the expanded layout. A range of 0 divides to NaN or
				// infinity, so the expanded branch is taken.
				int maxScroll = appBarLayout.getTotalScrollRange();
				int offset = Math.abs(verticalOffset);
				float percentage = (float) offset / maxScroll;
				int newLastVisibilityView;
				if (1 - percentage==0) {
					llExpandedView.setAlpha(0);
					llCollapedView.setAlpha(1);
					newLastVisibilityView=View.VISIBLE;

				} else {
					llExpandedView.setAlpha(1);
					llCollapedView.setAlpha(0);
					newLastVisibilityView=View.INVISIBLE;
				}
				// Visibility is written only on a transition, because lastVisibilityCollapseView
				// remembers the last applied value.
				if(lastVisibilityCollapseView!=newLastVisibilityView) {
					llCollapseHospitalContactLayout.setVisibility(newLastVisibilityView);
				}
				// Pull-to-refresh is possible only while the app bar is fully expanded (offset 0);
				// any scroll disables it.
				if(offset<=0){
					pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				}

				lastVisibilityCollapseView=newLastVisibilityView;

				// The bottom padding follows the visible part of the app bar. For example, a
				// height of 500 with an offset of 200 gives a padding of 300.
				recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), appbarLayout.getHeight() - offset);
			}

		});

		// Expands without animation so each new view hierarchy starts in the expanded state.
		appbarLayout.setExpanded(true,false);

		if(mChildAdapter!=null){
			// The refresh reloads the child cursor; the load reaches mChildObserver, which calls
			// setChild because callOnCreateView is now true.
			mChildAdapter.refresh();
		}
		
		return root;
	}
	/**
	 * The last visibility applied to the collapsed contact row, as VISIBLE, INVISIBLE or GONE.
	 */
	private int lastVisibilityCollapseView=View.INVISIBLE;

	public void moveToPushLink(){
		// Rebinding the spinner views makes ChildAdapter.bindView check the pending notice URI
		// again, which can switch to the linked child.
		mChildAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onStart() {
		// Clears the activity title and restores the spinner position saved by onPause. When mPref
		// was null, it is loaded here, but prevIndex stays 0 for this start.
		super.onStart();
		Log.d(TAG, "onStart "+this);
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity)activity).setTitlebarTitle(null);			
		}

		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(false);

		int prevIndex = 0;

		if (mPref == null) {
			if (getActivity() != null) {
				mPref = SettingManager.getDefaultSharedPreferences(getActivity());
			}
		} else {
			prevIndex = mPref.getInt(TAG, 0);
		}

		// The saved position is used only if it is in range and differs from the current one. For
		// example, a saved 2 with three children and a current 0 selects 2; with only two
		// children, 2 is ignored. setSelectedNavigationItem leads to onNavigationItemSelected.
		if (prevIndex >= 0 && prevIndex < mChildAdapter.getCount() && prevIndex != selectedNavigationIndex) {
			Log.d(TAG, "  select prev index:"+prevIndex);
			selectedNavigationIndex = prevIndex;
			mActionBar.setSelectedNavigationItem(prevIndex);
		}
	}
	

	@Override
	public void onResume() {
		// The flag is reset before super.onResume runs. The ad banner then follows
		// appInitInfo.useAdSono and defaults to visible when no init info is loaded.
		bCalledLogFirebaseAnalytics = false;
		super.onResume();
		Log.d(TAG, "onResume "+"");
		if (getActivity() != null) {
			getAppInitInfoFromPreferences();
			if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo!=null) {
				((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdSono);
			}else{
				((BaseActivity) getActivity()).setAdBannerVisibility(true);
			}
		}
	}
	
	@Override
	public void onDestroy(){
		Log.d(TAG, "onDestroy "+this);
		super.onDestroy();
		
		// Pairs with the registration in onCreate so the adapter no longer calls back into this
		// fragment.
		mChildAdapter.unregisterDataSetObserver(mChildObserver);
	}
	
	/**
	 * Runs whenever the child cursor changes and rebuilds the child at selectedNavigationIndex.
	 * Only C_Num is compared here, and a null mChild counts as unchanged, so the first display
	 * depends on callOnCreateView being true. Any exception, for example a position beyond the new
	 * cursor, falls back to updateUi with the current mChild.
	 */
	private final DataSetObserver mChildObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			try {
				Cursor c=(Cursor) mChildAdapter.getItem(selectedNavigationIndex);
				Child child = null;	
				
				if (c != null) {
					child = mChildDao.buildObject(c);
				}
				
				boolean isChanged = false;
				if (mChild == null || child == null) {
					isChanged = false;
				} else {
					if (!mChild.C_Num.equals(child.C_Num)) {
						isChanged = true;
					}
				}	
				
				if (child != null) {
					if (isChanged || callOnCreateView) {
						setChild(child, true);
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "Child onChanged exception! e:"+e);
				updateUi();
			}
				
		}
	};
	
	/**
	 * 새로 임신주수를 등록하거나 수정할 때
	 * Child List가 변경 되었을 때
	 * Child가 선택 되었을 때 호출되는 함수 
	 */	
	private void updateUi() {
		// Hides the app bar, list and state views, then shows what applies. The options menu is
		// rebuilt because its items depend on mChild. With no child, a null cursor means the
		// children are still loading, and a loaded cursor means none is selected. The pull refresh
		// is finished here because no network request follows; otherwise settingChildView starts
		// one and updateSonoList finishes it.
		Log.d(TAG, "updateUi mChild:"+mChild);

		setAppbarViewGone();

		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();	
		}
		
		if (mChild == null ) {
			//child 를 선택하지 않았다면 등록된 아기가 없다고 판단

			if(mChildAdapter.getCursor() == null){
				flLoaingLayout.setVisibility(View.VISIBLE);
				llEmptyChild.setVisibility(View.GONE);
			}else{
				setAppbarViewVisible();
				llCollapedView.setVisibility(View.GONE);
				llExpandedView.setVisibility(View.GONE);
				flLoaingLayout.setVisibility(View.GONE);
				llEmptyChild.setVisibility(View.VISIBLE);
			}


			// Clears the list so no previous child's entries remain visible behind the no-child
			// view.
			adapter.setTimelineList(null);
			try {
				pullToRefreshScrollView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(String.format(getString(R.string.last_modified),
								new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA).format(new Date())));
			}catch(Exception e){
				Log.printStackTraceByException(e);
			}
			pullToRefreshScrollView.onRefreshComplete();
		}else{
			setAppbarViewVisible();
			settingChildView(mChild);

		}
	}

	/*채널이 변경될때 아기이름, 임신주수, 초음파 갯수등 내용을 변경한다*/
	private void settingChildView(Child child){
		// Null is ignored. For a subfertility child, the D-day view is hidden and keeps no space
		// in the layout flow; for others, DateCounter supplies the text. The list fetch follows
		// either way.
		if(child!=null){

			tvBabyPregInfo.setText(child.birthDayInfo);
			if (child.isSubfertility()) {
				tvBabyD_Day.setVisibility(View.INVISIBLE);
			}else{
				tvBabyD_Day.setText(DateCounter.getD_Day(child));
				tvBabyD_Day.setVisibility(View.VISIBLE);
			}


			refreshSonoList(child);
		}
	}


	/**
	 * 초음파 리스트 가져오기
	 * 
	 */
	private void refreshSonoList(Child child) {
		// A single request with page 0 and limit 1000 loads up to 1000 sonography entries. The
		// callback receives the child captured here, which can differ from mChild if the selection
		// changed while the non-cancelable task ran.
		int page = 0;
		int limit = 1000;
		final String q="sonography";
		final String memberNum = child.M_Num;
		final String cNum = child.C_Num;
		TimelineDao.GetTimelineListTask task = new TimelineDao.GetTimelineListTask(
				(BaseActivity)getActivity(), q, memberNum, cNum, null, null, page, limit,
				new TimelineDao.GetTimelineListTask.GetTimelineListTaskListener() {
					@Override
					public void onCompleteGetTimelineList(TimelineListResponse timelineListReponse) {
						updateSonoList(timelineListReponse, child);
					}
				});
		task.setMessage(getString(R.string.loading_term));
		task.setCancelable(false);				
		task.execute();
	}

	/**
	 * 	Appbar Layout 높이 수정
	 * 	@param	expanded  true 이면 appbarLayout 높이도 변경
	 * 	@param	appbarHeight  appbarLayout 높이
	 * 	@param	collapsingHeight  collapsingToolbar 높이
	 */
	private void setAppbarLayoutHeight(boolean expanded, int appbarHeight, int collapsingHeight){
		// With expanded false, only the collapsing toolbar is resized and the app bar keeps its
		// current height. The two callers use 0,0 to flatten the header and
		// WRAP_CONTENT/MATCH_PARENT to restore it.
		if(expanded) {
			CoordinatorLayout.LayoutParams ablLayoutParams = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
			ablLayoutParams.height = appbarHeight;

			appbarLayout.setLayoutParams(ablLayoutParams);
		}
		AppBarLayout.LayoutParams tbLayoutParams = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
		tbLayoutParams.height=collapsingHeight;
		collapsingToolbar.setLayoutParams(tbLayoutParams);
	}

	private void setAppbarViewGone(){
		// Resets to a blank state with the header at zero height, the list hidden and the empty
		// scroll view shown; callers then reveal what applies.
		appbarLayout.setVisibility(View.GONE);
		collapsingToolbar.setVisibility(View.GONE);
		llCollapedView.setVisibility(View.GONE);
		llExpandedView.setVisibility(View.GONE);
		setAppbarLayoutHeight(true, 0, 0);
		nsvEmptyView.setVisibility(View.VISIBLE);
		flLoaingLayout.setVisibility(View.GONE);
		llEmptyChild.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}
	private void setAppbarViewVisible(){
		// Restores the header sizes and visibility but leaves the list, empty and loading views
		// untouched; updateSonoList sets those.
		setAppbarLayoutHeight(true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		appbarLayout.setVisibility(View.VISIBLE);
		collapsingToolbar.setVisibility(View.VISIBLE);
		llCollapedView.setVisibility(View.VISIBLE);
		llExpandedView.setVisibility(View.VISIBLE);
	}

	/**
	 * 초음파 리스트 표시
	 
	 * @param timelineListReponse 
	 * @param noSonoChild
	 */


	private void updateSonoList(final TimelineListResponse timelineListReponse, Child noSonoChild) {

		//pull to refresh 완료 처리
		try {
			// The last-updated label and refresh completion run before any checks, so a failed or
			// empty response still ends the pull animation. After that, the response decides the
			// list rows, the header layout, the hospital contacts and the notice icons.
			pullToRefreshScrollView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(String.format(getString(R.string.last_modified),
							new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA).format(new Date())));
		}catch(Exception e){
			Log.printStackTraceByException(e);
		}
		pullToRefreshScrollView.onRefreshComplete();
		// A null response, result info or message returns silently and leaves the views as
		// updateUi set them: the header shown and the list hidden.
		if (timelineListReponse == null || timelineListReponse.getResultInfo()==null || timelineListReponse.getResultInfo().errMsg==null) {
			return;
		}

		// Either marker counts as success: an errCode containing "_0000", or errMsg equal to the
		// fixed success text. For example, errCode "E_0001" with that text passes. Otherwise the
		// server message is shown in a dialog and nothing else changes.
		if (!timelineListReponse.getResultInfo().errCode.contains("_0000") && !"성공".equals(timelineListReponse.getResultInfo().errMsg)) {
			showAlertDialog(getActivity(),
					getResources().getString(R.string.alert_title_alert), 
					timelineListReponse.getResultInfo().errMsg,
					getResources().getString(R.string.confirm), null, null, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								dialog.dismiss();
							}
						}
					});
					
			return;
		}
		
		// Rebuilds the adapter if it is missing, so the code below can always set rows on it.
		if (adapter == null) {
			adapter = new SonographyRecyclerViewAdapter((BaseActivity)getActivity());
			recyclerView.setAdapter(adapter);
		}

		boolean isMyChild=false;

		AppBarLayout.LayoutParams tbLayoutParams = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
		// The list is used as returned only when it has entries and isExistsSono is true.
		// Otherwise a synthetic Timeline carrying noSonoChild is inserted at index 0, so the
		// adapter shows a placeholder row ahead of any entries.
		if(!(timelineListReponse.getTimelineList()==null || timelineListReponse.getTimelineList().isEmpty()) && timelineListReponse.isExistsSono())//아기 img가 있는 테이블이라면
		{
			flLoaingLayout.setVisibility(View.GONE);
			llEmptyChild.setVisibility(View.GONE);
			tbToolbar.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
			nsvEmptyView.setVisibility(View.GONE);
			tbLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
		}else{

			int timelineSize=0;
			if(timelineListReponse.getTimelineList()!=null){
				timelineSize=timelineListReponse.getTimelineList().size();
			}

			// A leading "###" is removed from the uid before the case-insensitive comparison with
			// parentId. The result is stored on the child and passed to the adapter.
			String loginDecodeUid=mUid.startsWith("###")?mUid.replace("###",""):mUid;

			isMyChild=loginDecodeUid.equalsIgnoreCase(noSonoChild.parentId);

			Timeline noSonoTimeline=new Timeline();
			noSonoChild.isMyChild=isMyChild;
			noSonoTimeline.noSonoChild=noSonoChild;
			// timelineSize 0 covers both a null and an empty list; the list is replaced so that
			// add(0, ...) has a list to insert into.
			if(timelineSize==0){
				timelineListReponse.setTimelineList(new ArrayList<>());
			}
			timelineListReponse.getTimelineList().add(0, noSonoTimeline);
			flLoaingLayout.setVisibility(View.GONE);
			llEmptyChild.setVisibility(View.GONE);
			tbToolbar.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
			nsvEmptyView.setVisibility(View.GONE);
			// With only the placeholder row, the SCROLL flag is dropped so the header stays in
			// place; with entries, it scrolls and exits until collapsed.
			if(timelineSize==0){
				tbLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
			}else {
				tbLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
			}
		}
		collapsingToolbar.setLayoutParams(tbLayoutParams);
		adapter.setIsMyBaby(isMyChild);
		adapter.setTimelineList(timelineListReponse.getTimelineList());

		if(timelineListReponse.getHospitalInfo()!=null) {

			// Hospital info is present, so the full header size is restored. An empty name hides
			// the expanded info block; otherwise both headers show the name.
			setAppbarLayoutHeight(true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			if(timelineListReponse.getHospitalInfo().getName()==null || timelineListReponse.getHospitalInfo().getName().isEmpty()){
				rlExpandHospitalInfoLayout.setVisibility(View.GONE);
			}else{
				tvExpandHospitalName.setText(timelineListReponse.getHospitalInfo().getName());
				tvCollapseHospitalName.setText(timelineListReponse.getHospitalInfo().getName());
				rlExpandHospitalInfoLayout.setVisibility(View.VISIBLE);
			}

			// The expanded name starts hidden and is shown again only when there is no CI image or
			// no image downloader.
			tvExpandHospitalName.setVisibility(View.GONE);
			if(timelineListReponse.getHospitalInfo().getCiImage()==null || timelineListReponse.getHospitalInfo().getCiImage().isEmpty()){
				tvExpandHospitalName.setVisibility(View.VISIBLE);
				existsCiImage=false;
			}else{
				if(mImageDownloader!=null){
					// The image goes into both headers, but the collapsed image's visibility is
					// settled below from existsCiImage.
					mImageDownloader.downloadByGlide(getActivity(), timelineListReponse.getHospitalInfo().getCiImage(), ivExpandHospitalCi, -1);
					mImageDownloader.downloadByGlide(getActivity(), timelineListReponse.getHospitalInfo().getCiImage(), ivCollapseHospitalCi, -1);
					ivExpandHospitalCi.setVisibility(View.VISIBLE);
					ivCollapseHospitalCi.setVisibility(View.GONE);
					existsCiImage=true;
				}else{
					ivExpandHospitalCi.setVisibility(View.GONE);
					tvExpandHospitalName.setVisibility(View.VISIBLE);
					existsCiImage=false;
				}
			}


			rlCollapseHospitalInfoLayout.setVisibility(View.VISIBLE);
			if(existsCiImage){
				ivCollapseHospitalCi.setVisibility(View.VISIBLE);
				tvCollapseHospitalName.setVisibility(View.GONE);
			}else{
				ivCollapseHospitalCi.setVisibility(View.GONE);
				tvCollapseHospitalName.setVisibility(View.VISIBLE);
			}


			// The contact views are rebuilt from scratch on every response. The expanded row gets
			// one view per contact. The collapsed row gets margin(2), view, margin(2) for a single
			// contact; for several, it gets the first view, then margin(1) and a view for each
			// later contact. For example, 3 contacts give view, m1, view, m1, view.
			if(timelineListReponse.getHospitalInfo().getContactList()!=null && !timelineListReponse.getHospitalInfo().getContactList().isEmpty()) {
				llExpandHospitalContactLayout.removeAllViews();
				llCollapseHospitalContactLayout.removeAllViews();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				int contactSize = timelineListReponse.getHospitalInfo().getContactList().size();

				if (contactSize > 0) {
					for (int i = 0; i < contactSize; i++) {
						// this::stopYoutubePlay is passed so that tapping a contact stops playback
						// in the visible rows.
						HospitalInfoContactExpandView expandView = new HospitalInfoContactExpandView(getActivity(), timelineListReponse.getHospitalInfo().getContactList().get(i), this::stopYoutubePlay);
						lp.weight = 1;
						expandView.setLayoutParams(lp);
						llExpandHospitalContactLayout.addView(expandView);

						HospitalInfoContactCollapseView collapseView;

						if (contactSize == 1) {
							collapseView = new HospitalInfoContactCollapseView(getActivity(), timelineListReponse.getHospitalInfo().getContactList().get(i), this::stopYoutubePlay);
							llCollapseHospitalContactLayout.addView(createMarginView(getActivity(), 2));
							lp.weight = 10 * 2;
							collapseView.setLayoutParams(lp);
							llCollapseHospitalContactLayout.addView(collapseView);
							llCollapseHospitalContactLayout.addView(createMarginView(getActivity(), 2));
						} else if (i > 0) {
							collapseView = new HospitalInfoContactCollapseView(getActivity(), timelineListReponse.getHospitalInfo().getContactList().get(i), this::stopYoutubePlay);
							llCollapseHospitalContactLayout.addView(createMarginView(getActivity(), 1));  // weight 1 의 마진 뷰 생성
							lp.weight = 10 * 2;
							collapseView.setLayoutParams(lp);
							llCollapseHospitalContactLayout.addView(collapseView);
						} else if (i == 0) {
							collapseView = new HospitalInfoContactCollapseView(getActivity(), timelineListReponse.getHospitalInfo().getContactList().get(i), this::stopYoutubePlay);
							lp.weight = 10 * 2;
							collapseView.setLayoutParams(lp);
							llCollapseHospitalContactLayout.addView(collapseView);
						}
					}

					llExpandHospitalContactLayout.setVisibility(View.VISIBLE);
					// The header is expanded again after the contacts change so they start fully
					// visible.
					appbarLayout.setExpanded(true, false);
				}
				// Reset to invisible and kept in step with lastVisibilityCollapseView; the offset
				// listener shows the row when the bar is fully collapsed.
				llCollapseHospitalContactLayout.setVisibility(View.INVISIBLE);
				lastVisibilityCollapseView = View.INVISIBLE;
			}
			tbToolbar.setVisibility(View.VISIBLE);
		}else{
			// The height is read in a posted Runnable because the child info view has no measured
			// height before layout. The toolbar becomes info height plus top margin, for example
			// 120 + 16 = 136; the app bar height is left unchanged.
			llExpandedChildInfo.post(new Runnable() {
				@Override
				public void run() {
					setAppbarLayoutHeight(false, ViewGroup.LayoutParams.WRAP_CONTENT, llExpandedChildInfo.getHeight()+((LinearLayout.LayoutParams)llExpandedChildInfo.getLayoutParams()).topMargin);
				}
			});


			rlExpandHospitalInfoLayout.setVisibility(View.GONE);
			rlExpandHospitalInfoLayout.setVisibility(View.GONE);
			tvExpandHospitalName.setVisibility(View.GONE);
			ivExpandHospitalCi.setVisibility(View.GONE);
			rlCollapseHospitalInfoLayout.setVisibility(View.GONE);
			tvCollapseHospitalName.setVisibility(View.GONE);
			ivCollapseHospitalCi.setVisibility(View.GONE);

			llExpandHospitalContactLayout.setVisibility(View.GONE);
			llCollapseHospitalContactLayout.setVisibility(View.GONE);
			// GONE matches neither value the offset listener computes, so its next callback writes
			// a visibility to this row again.
			lastVisibilityCollapseView=View.GONE;

			tbToolbar.setVisibility(View.GONE);
		}
		// Sizing is deferred to a posted Runnable so it uses the measured heights after these
		// visibility changes.
		setRecyclerViewHeightBasedOnChildren();

		// Taken from the response, or else from the first list entry, which after a placeholder
		// insert is the synthetic row. A non-empty fallback is also written back into the
		// response. The value is kept for the notice-icon click.
		currentNotApproveHospitals=timelineListReponse.getNotApproveHospitals();
		if(!(timelineListReponse.getTimelineList()==null || timelineListReponse.getTimelineList().isEmpty()) && currentNotApproveHospitals==null){
			if(timelineListReponse.getTimelineList().get(0).notApproveHospitals!=null && !timelineListReponse.getTimelineList().get(0).notApproveHospitals.isEmpty()){
				timelineListReponse.setNotApproveHospitals( timelineListReponse.getTimelineList().get(0).notApproveHospitals);
				currentNotApproveHospitals=timelineListReponse.getTimelineList().get(0).notApproveHospitals;
			}
		}


		if(currentNotApproveHospitals!=null && !currentNotApproveHospitals.isEmpty()){
			ivExpandSonoNotiHospital.setVisibility(View.VISIBLE);
			ivCollapseSonoNotiHospital.setVisibility(View.VISIBLE);
		}else{
			ivExpandSonoNotiHospital.setVisibility(View.GONE);
			ivCollapseSonoNotiHospital.setVisibility(View.GONE);
		}

		// The cdtype notice icons show only when the selected child has onlineService false.
		if(mChild!=null && !mChild.onlineService){
			ivExpandSonoNotiCdtype.setVisibility(View.VISIBLE);
			ivCollapseSonoNotiCdtype.setVisibility(View.VISIBLE);
		}else{
			ivExpandSonoNotiCdtype.setVisibility(View.GONE);
			ivCollapseSonoNotiCdtype.setVisibility(View.GONE);
		}

		if(isPullToRefresh) {
			// Only a pull-triggered reload scrolls back to the first row; the flag is then
			// cleared.
			recyclerView.smoothScrollToPosition(0);
			isPullToRefresh=false;
		}

	}

	public void setRecyclerViewHeightBasedOnChildren() {

		// Posted so the measured sizes are available. It sets the list's height to the
		// pull-to-refresh view's height and its bottom padding to the full app bar height; the
		// offset listener later adjusts that padding as the bar scrolls.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				int height = pullToRefreshScrollView.getHeight();
				int top = recyclerView.getTop();
				recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), appbarLayout.getHeight());
				CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
				params.height = height;
				recyclerView.setLayoutParams(params);
				recyclerView.requestLayout();
			}

		});

	}


	private View createMarginView(Context context, float weight) {

		// An empty view 0 wide and 1 high whose weight takes a share of the row width between
		// contact views.
		View marginView = new View(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1);
		lp.weight = weight;
		marginView.setLayoutParams(lp);
		return marginView;
	}
	/**
	 * The not-approved hospital list from the last response, read by onClick to open the hospital
	 * notice popup.
	 */
	private  List<NotApproveHospitalInfo> currentNotApproveHospitals;


	@Override
	public void onPrepareOptionsMenu (Menu menu){
		// Only logs; all menu visibility is set in onCreateOptionsMenu, which
		// invalidateOptionsMenu in updateUi triggers again.
		super.onPrepareOptionsMenu(menu);
		Log.d(TAG, "onPrepareOptionsMenu()");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		//메뉴의 레이아웃을 정의한다.
		Log.d(TAG, "onCreateOptionsMenu()");

		// With no child, measure and card are hidden. They are also hidden when the uid differs
		// from the child's parentId. For the parent's own subfertility child, only measure is
		// hidden and card keeps its inflated state; for the parent's other children, both are
		// shown. Refresh is always hidden.
		inflater.inflate(R.menu.tab_sonography, menu);

		//아기가 등록되어 있을경우 활성화
		if(mChild!=null){
			if(!mUid.equalsIgnoreCase(mChild.parentId)){
				menu.findItem(R.id.menu_measure).setVisible(false);
				menu.findItem(R.id.menu_card).setVisible(false);

			}else{
				if (mChild != null && mChild.isSubfertility()) {
					menu.findItem(R.id.menu_measure).setVisible(false);
				} else {
					menu.findItem(R.id.menu_measure).setVisible(true);
					menu.findItem(R.id.menu_card).setVisible(true);
				}
			}
		}else{
			menu.findItem(R.id.menu_measure).setVisible(false);
			menu.findItem(R.id.menu_card).setVisible(false);

		}

		//새로고침은 pullrefresh 를 통해 구동
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Playback is stopped before any item is handled, including items passed to super. Refresh
		// reloads the child cursor, which reaches mChildObserver. Measure sends the child as JSON
		// and consumes the event even when there is no child.
		stopYoutubePlay();

		int itemId = item.getItemId();
		if (itemId == R.id.menu_refresh) {
			AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_4));
			mChildAdapter.refresh();

			return true;
		}
		if (itemId == R.id.menu_measure) {

			if (mChild != null) {
				AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_5));
				Intent intent = new Intent(getActivity(), ChildMeasureActivity.class);

				// Json String으로 변환하여 객체를 넘겨준다.
				intent.putExtra("child", sGson.toJson(mChild));

				startActivity(intent);
				return true;
			}

			return true;
		}
		if (itemId == R.id.menu_card) {
			moveToCardList();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void stopYoutubePlay(){
		Log.d(TAG, "call stopYoutubePlay 111");
		// Posted so the layout manager reports current positions; the whole visible range, first
		// to last, is passed to the adapter.
		recyclerView.post(() -> adapter.stopYoutubePlay(((LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition(), ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only logs the result; no request code is acted on here.
		super.onActivityResult(requestCode, resultCode, intent);

		Log.d(TAG, "onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode+" data:"+intent);
	}

	
	@Override
	public void onClick(View v) {
		// Every click stops playback first. A missing log-name resource is caught so the
		// navigation that follows still happens. The hospital notice opens only when
		// currentNotApproveHospitals is non-empty, wrapped in a Timeline and sent as JSON.
		FragmentActivity activity = getActivity();
		int id = v.getId();

		stopYoutubePlay();

		if(id==R.id.btn_add_child) {
			if(activity!=null){
				try {
					AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_22));
				}catch(Resources.NotFoundException e){
					Log.printStackTraceByException(e);
				}
			}
			Intent intent = new Intent(v.getContext(), ChildActivity.class);
			startActivity(intent);
		}else if(id==R.id.iv_expand_sono_noti_cdtype || id==R.id.iv_collapse_sono_noti_cdtype) {
			if(activity!=null){
				try {
					AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_20));
				}catch(Resources.NotFoundException e){
					Log.printStackTraceByException(e);
				}
			}
			Intent intent = new Intent(v.getContext(), SonoAlertPopupActivity.class);
			intent.putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_CDTYPE);
			startActivity(intent);
		}else if(id==R.id.iv_expand_sono_noti_hospital || id==R.id.iv_collapse_sono_noti_hospital){

			if(activity!=null){
				try {
					AppReport.logAction(activity.getResources().getString(R.string.google_log_ultra_video_21));
				}catch(Resources.NotFoundException e){
					Log.printStackTraceByException(e);
				}
			}
			if(currentNotApproveHospitals!=null && !currentNotApproveHospitals.isEmpty()) {
				Timeline timeline = new Timeline();
				timeline.notApproveHospitals=(ArrayList<NotApproveHospitalInfo>) currentNotApproveHospitals;
				Intent intent = new Intent(v.getContext(), SonoAlertPopupActivity.class);
				intent.putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL).
						putExtra("timeline", SaybebeApplication.getGson().toJson(timeline));
				startActivity(intent);
			}
		}
	}
	
	private void moveToCardList() {
		// mChild is sent as JSON, and the "from" extra names this fragment as the caller.
		stopYoutubePlay();

		Intent intent = new Intent(getActivity(), ChildCodeListActivity.class);
		intent.putExtra("child", sGson.toJson(mChild));
		intent.putExtra("from", "TabNewSonographyFragment2");
		startActivity(intent);
	}
	
	public String getTitle(Child child) {
		// Ordinals 1 to 3 map to ordinal words, and any other ordinal adds nothing. The owner's
		// format omits the parent nickname, which the other format includes. trim removes any
		// leading or trailing spaces from the formatted result.
		if (child == null) {
			return "";
		}
		
		String title = "";
		switch (child.Ordinal) {
			case 1:
				title += getString(R.string.child_first);
				break;
				
			case 2:
				title += getString(R.string.child_second);
				break;
				
			case 3:
				title += getString(R.string.child_third);
				break;
				
			default:
				break;
		}

		String returnString;
		if(mUid.equalsIgnoreCase(child.parentId)) {
			returnString = String.format(getString(R.string.child_pager_title_me), title, child.getNameString());
		}else{
			returnString = String.format(getString(R.string.child_pager_title), child.parentNickName, title, child.getNameString());

		}
		
		return returnString.trim();
	}
	private void setChild(Child child, boolean bScroll) {
		// Clearing callOnCreateView here ends the forced redraw after view recreation. mChild is
		// stored before updateUi because updateUi and updateSonoList read it. The header is
		// expanded without animation.
		AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_3));

		callOnCreateView = false;
		this.mChild = child;
		if (bScroll) {
			recyclerView.smoothScrollToPosition(0);
		}
		appbarLayout.setExpanded(true,false);
		
		updateUi();
	}
	
	private void getBarcodeInfo(){
		// The helper's callback is posted to the main looper before it touches views or starts
		// activities. Non-empty Media_Code and HospitalCode open BarcodeActivity. A C_Num other
		// than -1 is matched against each child's C_Num as a string, and the same switch rule as
		// mChildObserver is applied. Exceptions are logged.
		final FragmentActivity activity=getActivity();
		if(activity!=null){
			GetBarcodeInfoHelper getBarcodeInfoHelper=new GetBarcodeInfoHelper(getCoroutineContext(), activity, new GetBarcodeInfoHelper.GetBarcodeInfoHelperListener() {
				@Override
				public void onComplete(final MediaCode barcodeInfoResponse) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								if(barcodeInfoResponse!=null && barcodeInfoResponse.Media_Code!=null && !barcodeInfoResponse.Media_Code.isEmpty() && barcodeInfoResponse.HospitalCode!=null && !barcodeInfoResponse.HospitalCode.isEmpty()) {
										Intent intent = new Intent(activity, BarcodeActivity.class);
										intent.putExtra("code", barcodeInfoResponse.Media_Code);
										intent.putExtra("hospital_idx", barcodeInfoResponse.HospitalCode);
										startActivity(intent);
								}
								if(barcodeInfoResponse!=null && barcodeInfoResponse.C_Num!=-1){
									int count = mChildAdapter.getCount();
									if (count >= 1) {
										for(int i = 0 ; i < count; i++){
											Cursor c=(Cursor) mChildAdapter.getItem(i);
											if(c != null) {
												Child child = mChildDao.buildObject(c);
												if(child.C_Num.equals(String.valueOf(barcodeInfoResponse.C_Num))){
													boolean isChanged = false;
													if (mChild == null || child == null) {
														isChanged = false;
													} else {
														if (!mChild.C_Num.equals(child.C_Num)) {
															isChanged = true;
														}
													}
													if (child != null) {
														if (isChanged || callOnCreateView) {
															setChild(child, true);
														}
													}
												}
											}
										}
									}
								}
							} catch (Exception e) {
								Log.printStackTraceByException(e);
							}

						}
					});



				}


			});
			getBarcodeInfoHelper.launchGetBarcodeInfo();

		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause "+this);
		
		if (mPref != null) {
			// Saves the spinner position under TAG; apply writes asynchronously, and onStart reads
			// it back.
			mPref.edit().putInt(TAG, selectedNavigationIndex).apply();
		}
	}
	
	@Override
	public void onStop() {
		Log.d(TAG, "onStop "+this);
		
		super.onStop();
	}


	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView "+this);
		super.onDestroyView();
	}	
	

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach "+this);
	}
	

	/**
	 * Cursor adapter behind the action bar spinner. availableStopYoutube is set when the closed
	 * view binds and is consumed when the dropdown builds, so opening the spinner stops playback
	 * once per bind instead of once per dropdown row.
	 */
	private class ChildAdapter extends ChildCursorAdapter implements SpinnerAdapter {
		private final ChildDao mChildDao;
		private final Drawable defaultPhotoDrawable;
		private final ImageDownloader mImageDownloader;
		private boolean availableStopYoutube=false;
		
		public ChildAdapter(Context context, LoaderManager loaderManager, boolean bRefreshOnStart) {
			super(context, loaderManager, bRefreshOnStart);
			
			mChildDao = new ChildDao(context);
			defaultPhotoDrawable = ResourcesCompat.getDrawable(getResources(), 
					R.drawable.image_default_baby, null);
			mImageDownloader = new ImageDownloader(context);
		}
		

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			// An empty result returns early, which also skips the notice check. A notice URI
			// containing both "/sono" and "/barcode" starts the barcode lookup and clears the
			// global notice state so it runs only once.
			super.onLoadFinished(loader, data);
			
			Log.d(TAG, "onLoadFinished data:"+data+" count:"+(data != null ? data.getCount() : ""));
			
			if (getCount() == 0) {
				return;
			}
			
			if (getCount() == 1) {
				Cursor c=(Cursor) getItem(0); 
				if (c != null) {
					c.moveToFirst();
					Child child = mChildDao.buildObject(c);
				}
			}
			
			if (SaybebeApplication.noticeUri!=null && SaybebeApplication.noticeUri.toString().contains("/sono") && SaybebeApplication.noticeUri.toString().contains("/barcode")) {
				getBarcodeInfo();
				SaybebeApplication.bIsNotice = false;
				SaybebeApplication.noticeUri = null;
			}
		}
		
		@Override
		public Cursor swapCursor(Cursor cursor) {
			Log.d(TAG, "swapCursor:"+cursor+(cursor != null ? " count:"+cursor.getCount() : ""));
			return super.swapCursor(cursor);
		}



		/*드랍다운이 아닌 기본 선택 표시*/
		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			convertView=super.getView(position, convertView, container);
			availableStopYoutube=true;
			Log.d(TAG, "getView returns:"+convertView+", position="+position);
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			if(availableStopYoutube){
				availableStopYoutube=false;
				stopYoutubePlay();
			}

			// A recycled view without a Holder tag is dropped so the superclass builds a fresh one
			// through newDropDownView.
			if (convertView == null || convertView.getTag() == null) {
				Log.d(TAG, "  incompatible convertview. ignore:");
				convertView = null;					
			}
			
			return super.getDropDownView(position, convertView, parent);
		}


		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The Holder tag is required by bindView and by the convertView check in
			// getDropDownView.
			View v = LayoutInflater.from(context).inflate(R.layout.ab_spinner_item, parent, false);
			v.setTag(new Holder(v));
			return v;
		}
		
		@Override
		public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newDropDownView");
			View v = LayoutInflater.from(context).inflate(R.layout.ab_spinner_dropdown_item_icon, parent, false);
			v.setTag(new Holder(v));
			return v;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Sets the title and the default photo, then loads the thumbnail if there is a profile
			// photo.
			Child child = mChildDao.buildObject(cursor);
			Holder holder = (Holder) view.getTag();

			holder.txtName.setText(getTitle(child));
			
			if (holder.imgPhoto != null) {
				holder.imgPhoto.setImageDrawable(defaultPhotoDrawable);
				
				if (child.profilePhoto != null) {
					mImageDownloader.downloadByGlide(getActivity(), child.profilePhoto.thumb, holder.imgPhoto, R.drawable.image_default_baby);
				}				
			}
			
			// 노티 체크
			if (SaybebeApplication.bIsNotice) {
				
				String path = "";
				
				if(SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null){
					path = SaybebeApplication.noticeUri.getPath();
				}
				
				// A pending "/child" notice switches the spinner to the linked child. For example,
				// "/child/123" splits into "", "child", "123", so the child number is "123". The
				// loop reuses the local cursor and child variables to scan every row. If no child
				// matches, the notice stays pending for a later bind.
				if (path.startsWith("/child") && path.split("/").length > 2) {
					String[] paramList = path.split("/");
					String paramChildNum = paramList[2];
					
					boolean existPushLink = false;
					int count = getCount();
					for (int i = 0; i < count; i++) {
						cursor = (Cursor) getItem(i);
					
						child = mChildDao.buildObject(cursor);
						
						if (child.C_Num.equals(paramChildNum)) {
							existPushLink = true;
							
							selectedNavigationIndex = i;
							mActionBar.setSelectedNavigationItem(i);
							
							break;
						}
						
					}
					
					// On a match, the global notice is cleared first. A contentsIdx opens the
					// content detail and takes precedence over week; otherwise a non-empty week
					// opens the pregnancy page.
					if (existPushLink) {
						String week = SaybebeApplication.noticeUri.getQueryParameter("week");
						String contentsIdx = SaybebeApplication.noticeUri.getQueryParameter("contentsIdx");
						SaybebeApplication.bIsNotice = false;
						SaybebeApplication.noticeUri = null;

						if(contentsIdx!=null){
							Timeline timeline = new Timeline();
							DiaryContents diaryContents = new DiaryContents();
							diaryContents.id = contentsIdx;
							timeline.contents = diaryContents;

							stopYoutubePlay();
							startActivity(new Intent(getActivity(), SonoContentsDetailActivity.class).
									putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
							return;
						}
						
						if (week != null && !week.isEmpty()) {
							stopYoutubePlay();
							Intent intent = new Intent(getActivity(), NewPregnancyActivity.class);
							intent.putExtra("url", "http://www.babycare.example/nSmartCare/smart_care.asp?week="+week);
							startActivity(intent);
							return;
						}
					}
				}

			}
		}
	}

	static class Holder {
		public TextView txtName;
		public FramedImageView imgPhoto;
		
		public Holder(View v) {
			// imgPhoto is null for layouts without icon1; bindView checks for that before setting
			// a photo.
			txtName = v.findViewById(android.R.id.text1);
			
			imgPhoto = v.findViewById(android.R.id.icon1);
			if (imgPhoto != null) {
				imgPhoto.setText(null);
			}	
		}
	}


	/**
	 * Tracks the first and last visible positions between scroll callbacks; -1 means nothing is
	 * recorded yet, so the first callback only records. When the top position grows, for example
	 * from 2 to 3, playback stops at 2. When the bottom position shrinks, it stops at the previous
	 * bottom.
	 */
	private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

		int lastTopVisiblePosition = -1;
		int lastBottomVisiblePosition = -1;

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			int visibleTopPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();

			if (lastTopVisiblePosition > -1 && lastTopVisiblePosition < visibleTopPosition){
				final int leftTopPosition = lastTopVisiblePosition;
				recyclerView.post(() -> adapter.stopYoutubePlay(leftTopPosition, leftTopPosition));
			}

			lastTopVisiblePosition = visibleTopPosition;

			int visibleBottomPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

			if (lastBottomVisiblePosition > -1 && lastBottomVisiblePosition > visibleBottomPosition){
				final int leftBottomPosition = lastBottomVisiblePosition;
				recyclerView.post(() -> adapter.stopYoutubePlay(leftBottomPosition, leftBottomPosition));
			}

			lastBottomVisiblePosition = visibleBottomPosition;
		}
	};
}
