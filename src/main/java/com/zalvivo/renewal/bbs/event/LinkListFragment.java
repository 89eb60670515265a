/*
 * Shows a pull-to-refresh list of links, where each cursor row is drawn as an app banner pager, a
 * strip of sort chips, or a link card with rank badge, stars and review counts. The query comes
 * from the arguments or saved state in onCreate. It becomes the filter of MyLinkAdapter, which is
 * created in onActivityCreated, or in onResume as a fallback. changeQuery and sort-chip taps
 * re-filter through that same adapter. Popup, push, ad, banner and content numbers are copied from
 * the query and forwarded to the link detail screen. A pending app-wide event id opens that screen
 * at once, forwards the numbers and clears them. onPause saves the scroll position and stops
 * banner auto scroll, and onResume restores the position and restarts the scroll.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.dao.LinkDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.data.json.post.LinkSortCd;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;
import com.zalvivo.renewal.widget.LinkSortCdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LinkListFragment
 * - 앱배너, 정렬 항목, 링크(상품) 목록을 보여주는 Fragment
 */
public class LinkListFragment extends BaseFragment implements OnItemClickListener {
	public static final String TAG = "LinkListFragment";

	/**
	 * Stays null until onCreateView runs, so onPause, moveToTop, swapCursor and the banner
	 * listener check it first.
	 */
	private PullToRefreshListView mListView = null;
	private LinkDao mLinkDao;
	private LinkCursorAdapter mAdapter;
	private PreferencesManager mPreferencesManager;
	/**
	 * Cleared in onPause and set again in onResume. The banner page listener logs banner views
	 * only while this is true.
	 */
	private boolean fragmentVisibleFlag = true; // 화면 표시 여부

	public LinkListFragment() {
		super();
		// Keeps this instance across configuration changes of the activity, so fields such as
		// mQuery, index and top outlive a view rebuild.
		setRetainInstance(true);
	}



	/**
	 * Holds every view of link_list_normal_item. One layout serves the banner, sort, empty and
	 * link row kinds, and bindView toggles which section is visible. mLink is the link last bound
	 * to the row, and onItemClick reads it.
	 */
	static class ViewHolder {
		public LinearLayout llAppBannerBase, llLinkBase, llSortCdBase, llLinkReviewPoint, llLinkCount, llLinkReviewCount, llLinkRecommendCount;
		public LinearLayout llEmptyView, llLinkReview;
		public ImageView ivStart1, ivStart2, ivStart3, ivStart4, ivStart5;
		public ImageView ivReviewCount, ivRecommendCount;
		public TextView txtEmptyMessage, tvLinkReviewPoint, tvLinkReviewCount, tvLinkRecommendCount;
		public HorizontalScrollView hsvSortCdBase;
		public AutoScrollViewPager  pagerAppBannerContent;
		public RelativeLayout rlLink;
		public ImageView ivLinkThumb, ivStartBg1, ivStartBg2, ivStartBg3, ivStartBg4, ivStartBg5;
		public TextView tvLinkTagBadgeCount, tvLinkTitle;
		public Link mLink = null;

		/**
		 * Kept in star order 1 to 5 so that bindView can size the i-th background star by index.
		 */
		public List<ImageView> starBgImageViewList = new ArrayList<>();

		public ViewHolder(View view) {

			llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
			pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);

			hsvSortCdBase = view.findViewById(R.id.hsv_sort_cd_base);
			llSortCdBase = view.findViewById(R.id.ll_sort_cd_base);

			llEmptyView = view.findViewById(R.id.linear_empty_view);
			txtEmptyMessage = view.findViewById(R.id.tv_empty_message);

			llLinkBase = view.findViewById(R.id.ll_link_base_layout);
			rlLink = view.findViewById(R.id.rl_link);
			ivLinkThumb = view.findViewById(R.id.iv_link_thumb);

			tvLinkTagBadgeCount = view.findViewById(R.id.tv_link_tag_badge_count);

			ivStartBg1 = view.findViewById(R.id.iv_start_bg1);
			ivStart1 = view.findViewById(R.id.iv_start1);
			ivStartBg2 = view.findViewById(R.id.iv_start_bg2);
			ivStart2 = view.findViewById(R.id.iv_start2);
			ivStartBg3 = view.findViewById(R.id.iv_start_bg3);
			ivStart3 = view.findViewById(R.id.iv_start3);
			ivStartBg4 = view.findViewById(R.id.iv_start_bg4);
			ivStart4 = view.findViewById(R.id.iv_start4);
			ivStartBg5 = view.findViewById(R.id.iv_start_bg5);
			ivStart5 = view.findViewById(R.id.iv_start5);

			starBgImageViewList.add(ivStartBg1);
			starBgImageViewList.add(ivStartBg2);
			starBgImageViewList.add(ivStartBg3);
			starBgImageViewList.add(ivStartBg4);
			starBgImageViewList.add(ivStartBg5);

			tvLinkTitle = view.findViewById(R.id.tv_link_title);

			llLinkReview = view.findViewById(R.id.ll_link_review);
			llLinkReviewPoint = view.findViewById(R.id.ll_link_review_point);
			tvLinkReviewPoint = view.findViewById(R.id.tv_link_review_point);
			llLinkCount = view.findViewById(R.id.ll_link_count);
			llLinkReviewCount = view.findViewById(R.id.ll_link_review_count);
			ivReviewCount = view.findViewById((R.id.iv_review_count));
			tvLinkReviewCount = view.findViewById(R.id.tv_link_review_count);

			llLinkRecommendCount = view.findViewById(R.id.ll_link_recommend_count);
			ivRecommendCount = view.findViewById(R.id.iv_recommend_count);
			tvLinkRecommendCount = view.findViewById(R.id.tv_link_recommend_count);

		}
	}

	/**
	 * Set in onCreate from the bundle and changed in place by the sort chips and by
	 * onActivityCreated. onSaveInstanceState writes its bundle back under "query".
	 */
	private LinkCursorAdapter.Query mQuery;

	private String subTitle; // 서브 타이틀
	private String fullTitle; // 로깅용 서브타이틀


	// 각 개별 리스트의 앱배너 이벤트 팝업 번호
	private String frontPopupNumber , pushNumber, adNumber, bannerNumber, bannerBoard, adSonoContentsNumber;



	/**
	 * Packs the query bundle under "query" and the subtitle under "subTitle". onCreate reads these
	 * same keys back when there is no saved state.
	 */
	public static LinkListFragment newInstance(LinkCursorAdapter.Query query, String subTitle) {

		LinkListFragment f = new LinkListFragment();

		Bundle args = new Bundle();
		args.putBundle("query", query.getBundle());
		args.putString("subTitle", subTitle);
		f.setArguments(args);

		return f;

	}

	public LinkCursorAdapter.Query getQuery() {
		return mQuery;
	}

	/**
	 * Replaces the query and re-filters on a later main-thread pass. Call it only after onCreate,
	 * because the handler is created there.
	 */
	public void changeQuery(LinkCursorAdapter.Query query) {
		this.mQuery = query;
		reload();
	}


	private Handler mHandler;

	/**
	 * If the adapter does not exist yet when the posted task runs, nothing is filtered, but the
	 * MyLinkAdapter constructor applies mQuery itself.
	 */
	private void reload() {
		mHandler.post(() -> {
			if (mAdapter != null) {
				mAdapter.setFilter(mQuery);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView " + savedInstanceState);

		View view = inflater.inflate(R.layout.post_list, container, false);

		mListView = view.findViewById(R.id.listview);

		// A pull asks the adapter to reload. The spinner is ended in swapCursor once the new
		// cursor arrives.
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(TAG, "onRefresh.. ");
				if (mAdapter != null) {
					mAdapter.refresh();
				}
			}
		});

		mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
		mListView.getRefreshableView().setDrawSelectorOnTop(false);

		// Row taps go to this fragment's onItemClick, which opens only link rows.
		mListView.getRefreshableView().setOnItemClickListener(this);


		// Builds the list's empty view in code: a vertical layout holding one centered text with
		// the alert icon above it. The ListView shows it only while the adapter reports no rows.
		LinearLayout emptyView = new LinearLayout(mListView.getContext());
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setOrientation(LinearLayout.VERTICAL);

		TextView emptyMessage = new TextView(mListView.getContext());
		emptyMessage.setCompoundDrawablesWithIntrinsicBounds(null,
				ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null), null, null);
		emptyMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
		emptyMessage.setTextColor(getResources().getColor(R.color.text_list_empty,null));
		emptyMessage.setPadding(0,getResources().getDimensionPixelSize(R.dimen.empty_margin),0,0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
		emptyMessage.setLayoutParams(params);
		emptyMessage.setText(getResources().getString(R.string.no_list));
		emptyMessage.setGravity(Gravity.CENTER);
		emptyView.addView(emptyMessage);

		mListView.getRefreshableView().setEmptyView(emptyView);

		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return view;
	}

	// 목록 스크롤 위치 복원용
	private int top = 0, index = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		// Created on the thread running onCreate, the main thread, so reload's posted filter
		// change runs there.
		mHandler = new Handler();

		// Saved state wins. On a first creation, the arguments from newInstance are used instead.
		// Both carry the query under "query".
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}

		if (savedInstanceState != null) {
			subTitle = savedInstanceState.getString("subTitle");
			mQuery = new LinkCursorAdapter.Query(savedInstanceState.getBundle("query"));
			// Both titles end up as the query's full title, and onResume recomputes them the same
			// way.
			subTitle = mQuery.getFullTitle();
			fullTitle = mQuery.getFullTitle();
		}

		// The preferences manager and the DAO need an attached activity. bindView and
		// saveAppBanerInfo use them.
		FragmentActivity activity = this.getActivity();
		if (activity != null) {
			mPreferencesManager = new PreferencesManager(activity);
			mLinkDao = new LinkDao(activity);
		}
	}


	/**
	 * Copies each non-empty number from the query into a field, so onItemClick can forward them to
	 * the detail screen. bannerBoard is taken only together with a non-empty banner number.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 리스트 광고배너 클릭 관련

		if (mQuery != null) {
			if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
				frontPopupNumber = mQuery.getFrontPopupNumber();
			}

			if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
				pushNumber = mQuery.getPushNumber();
			}

			if (mQuery.getAdNumber() != null && !mQuery.getAdNumber().isEmpty()) {
				adNumber = mQuery.getAdNumber();
			}

			if (mQuery.getBannerNumber() != null && !mQuery.getBannerNumber().isEmpty()) {
				bannerNumber = mQuery.getBannerNumber();
				bannerBoard = mQuery.getBannerBoard();
			}
			if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
				adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
			}
		}

		// A pending app-wide event id opens its detail screen straight away. An id that is not a
		// number throws NumberFormatException, which is logged and skips the jump. An id of "0" or
		// below also skips it.
		try {
			if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {
				if (Long.parseLong(SaybebeApplication.cEventId) > 0) {
					// The detail screen gets a Link whose only set field is linkIdx, serialized to
					// JSON.
					Link link = new Link();
					link.linkIdx = SaybebeApplication.cEventId;

					Intent intent = new Intent(getActivity(), LinkDetailActivity.class);
					intent.putExtra("cevent", SaybebeApplication.appBannerInfo);                    // CEvent 에 대한 정보 송부
					intent.putExtra("FullTitle", mQuery.getBundle().getString("FullTitle"));    // Log 전송용 FullTitle
					intent.putExtra("FullTitleLog", mQuery.getBundle().getString("FullTitleLog"));    // Log 전송용 FullTitle
					intent.putExtra("link", sGson.toJson(link));
					intent.putExtra("linkIdx", SaybebeApplication.cEventId);


					// 앱 데이터가 있으면 게시판 이름을 함께 넘긴다.
					if (SaybebeApplication.appData != null) {
						intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
					}

					// 쿼리에 담긴 각 번호를 인텐트로 넘기고 초기화한다.
					if (mQuery != null) {
						// Each number is forwarded once and then emptied in the query and nulled
						// in its field, so a later row tap from this list does not send it again.
						if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
							intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
							mQuery.setFrontPopupNumber("");
							frontPopupNumber = null;
						}

						if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
							intent.putExtra("pNumber", mQuery.getPushNumber());
							mQuery.setPushNumber("");
							pushNumber = null;
						}

						if (mQuery.getAdNumber() != null && !mQuery.getAdNumber().isEmpty()) {
							intent.putExtra("adNumber", mQuery.getAdNumber());
							mQuery.setAdNumber("");
							adNumber = null;
						}

						if (mQuery.getBannerNumber() != null && !mQuery.getBannerNumber().isEmpty()) {
							intent.putExtra("bannerNumber", mQuery.getBannerNumber());
							intent.putExtra("boardKey", mQuery.getBannerBoard());

							mQuery.setBannerNumber("");
							mQuery.setBannerBoard("");
							bannerNumber = null;
							bannerBoard = null;
						}

						if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
							intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
							mQuery.setAdSonoContentsNumber("");
							adSonoContentsNumber = null;
						}
					}

					startActivity(intent);
				}
			}
		} catch (NumberFormatException ex) {
			com.zalvivo.renewal.util.log.Log.printStackTraceByException(ex);
		}

		// Cleared whether or not the jump happened, including after a parse error, so the pending
		// event is handled at most once.
		SaybebeApplication.cEventId = null;
		SaybebeApplication.appBannerInfo = null;

		if (getActivity() != null) {
			// The constructor applies mQuery as the filter, and the loader is scoped to this
			// fragment through LoaderManager.
			mAdapter = new MyLinkAdapter(getActivity(), LoaderManager.getInstance(this));
			mListView.getRefreshableView().setAdapter(mAdapter);
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		fragmentVisibleFlag = true;
		Log.d(TAG, "onResume");

		FragmentActivity activity = this.getActivity();
		// Hides the activity's ad banner while this list is showing. onDestroyView may turn it
		// back on for shopping lists.
		if (activity != null) {
			((BaseActivity) activity).setAdBannerVisibility(false);
		}

		// Fallback for the case where onActivityCreated had no activity and so built no adapter.
		if (mAdapter == null && activity != null) {
			mAdapter = new MyLinkAdapter(activity, LoaderManager.getInstance(this));
			mListView.getRefreshableView().setAdapter(mAdapter);

			((BaseActivity) activity).setAdBannerVisibility(false);

		}

		// Titles are refreshed from the query on each resume and pushed to the fragment tagged
		// "CommunityMainFragment", if one is attached.
		subTitle = mQuery.getFullTitle();
		fullTitle = mQuery.getFullTitle();
		if (activity != null) {
			CommunityMainFragment communityMainFragment =
					(CommunityMainFragment) activity.getSupportFragmentManager().findFragmentByTag("CommunityMainFragment");
			if (communityMainFragment != null) {
				communityMainFragment.setChangeSubTitle(subTitle);
			}
		}

		// 저장해 둔 스크롤 위치 복원
		if (index != 0 || top != 0) {
			// Restores the position saved in onPause. For example, index 12 with top -40 puts row
			// 12 forty pixels above the list top. Both are then reset, so the restore applies
			// once.
			mListView.getRefreshableView().setSelectionFromTop(index, top);
			top = 0;
			index = 0;
		}

		// startBannerScrolling acts only if a banner row is bound and its pager holds an
		// InfinitePagerAdapter.
		if (mAdapter != null) {
			((MyLinkAdapter) mAdapter).startBannerScrolling();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		fragmentVisibleFlag = false;
		// 스크롤 위치 저장
		if (mListView != null) {
			// Saves the first visible row and its top offset. For example, row 5 scrolled 30 px
			// out of view gives index 5 and top -30.
			index = mListView.getRefreshableView().getFirstVisiblePosition();

			View v = mListView.getRefreshableView().getChildAt(0);
			top = (v != null) ? v.getTop() : 0;

			if (mAdapter != null) {
				((MyLinkAdapter) mAdapter).stopBannerScrolling();
			}
		}

		Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
	}

	/**
	 * For shopping-section queries, which are recognized by "section=shopping" in the query's
	 * text, it calls getAppInitInfoFromPreferences and sets the ad banner from useAdCommunity. If
	 * there is no init info, the ad banner is made visible.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView " + this);

		// 쇼핑 섹션 목록이면 광고 배너 표시 여부를 설정값에 맞게 되돌린다.
		if (mQuery != null && mQuery.toString().contains("section=shopping")) {
			if (getActivity() != null) {
				getAppInitInfoFromPreferences();
				if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
					((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
				} else {
					((BaseActivity) getActivity()).setAdBannerVisibility(true);
				}
			}
		}

		// Detaches the adapter from the list view. mAdapter is kept, and onActivityCreated builds
		// a new one for the next view.
		mListView.getRefreshableView().setAdapter(null);

		// A rebuilt view gets the numbers again from mQuery in onActivityCreated, minus any that
		// the pending-event jump emptied.
		frontPopupNumber = null;
		pushNumber = null;
		adNumber = null;
		bannerNumber = null;
		bannerBoard = null;
		adSonoContentsNumber = null;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		// Only the query is saved. onCreate derives both titles from it on restore.
		outState.putBundle("query", mQuery.getBundle());
	}


	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Menu.findItem returns null for an id the inflated menu lacks, so each id listed here
		// must exist in the menu.
		menu.findItem(R.id.menu_total_search).setVisible(false);

		menu.findItem(R.id.menu_search).setVisible(false);
		menu.findItem(R.id.menu_shopping_peer).setVisible(false);
		menu.findItem(R.id.menu_shopping_search).setVisible(false);
		menu.findItem(R.id.menu_total_search).setVisible(false);
		menu.findItem(R.id.menu_brandday_calendar).setVisible(false);

		menu.findItem(R.id.menu_my_cart).setVisible(false);
		menu.findItem(R.id.menu_my_page).setVisible(false);

		menu.findItem(R.id.menu_search_rental).setVisible(false);
		menu.findItem(R.id.menu_my_page_rental).setVisible(false);
		menu.findItem(R.id.menu_brandday_list).setVisible(false);

		menu.findItem(R.id.menu_write).setVisible(false);

		super.onPrepareOptionsMenu(menu);
	}


	/**
	 * An inner class, so it reads the fragment's mQuery, mListView, mLinkDao, subTitle and
	 * fragmentVisibleFlag directly. One banner pager adapter is shared by every banner row. It is
	 * attached to only the pager of the holder in wrapper.
	 */
	class MyLinkAdapter extends LinkCursorAdapter {

		public static final String TAG = "MyLinkAdapter";
		private final LayoutInflater mInflater;

		private final ImageDownloader mImageDownloader;

		/**
		 * The holder whose pager currently shows banners. Binding another banner row detaches this
		 * one's pager first, so at most one pager auto-scrolls.
		 */
		private ViewHolder wrapper = null;

		private final CEventAppBannerListAdapter mAppBannerPagerAdapter;

		/**
		 * Once set to true, these flags stay true for this adapter. They shift the rank numbers of
		 * link rows.
		 */
		private boolean isIncludeBanner, isIncludeSortCd;

		private ArrayList<CEvent> arrAppBannerList;

		/**
		 * Index in arrAppBannerList of the banner on screen, used to mark and log it.
		 */
		private int AppBannerRealPosition;

		public MyLinkAdapter(FragmentActivity activity, LoaderManager lm) {
			super(activity, lm);

			setFilter(mQuery);

			Log.d(TAG, "MyPageWishAdapter:");

			isIncludeBanner = false;	// banner가 포함되었는지 유무를 체크 용
			isIncludeSortCd = false;
			mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mImageDownloader = new ImageDownloader(activity);


			arrAppBannerList = new ArrayList<CEvent>();

			// Starts with an empty list. bindView later hands real banners over through
			// setBannerData.
			mAppBannerPagerAdapter = new CEventAppBannerListAdapter(activity, arrAppBannerList, subTitle, mQuery.getFullTitle());
			AppBannerRealPosition = 0;

		}


		/**
		 * Does nothing until a banner row has been bound.
		 */
		public void stopBannerScrolling() {
			if (wrapper != null && wrapper.pagerAppBannerContent != null) {
				wrapper.pagerAppBannerContent.stopAutoScroll();
				wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
			}
		}

		/**
		 * Restarts what stopBannerScrolling stopped, when the bound pager holds banners.
		 */
		public void startBannerScrolling() {
			if (wrapper != null && wrapper.pagerAppBannerContent != null
					&& wrapper.pagerAppBannerContent.getAdapter() instanceof InfinitePagerAdapter) {
				// Removing before adding keeps a single registration even when this is called on
				// consecutive resumes.
				wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
				wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
				wrapper.pagerAppBannerContent.startAutoScroll();
			}
		}


		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}


		/**
		 * Each cursor the loader delivers ends the pull-to-refresh spinner and updates its
		 * last-updated label, whether the load came from a pull or from a filter change.
		 */
		@Override
		public Cursor swapCursor(Cursor newCursor) {
			if (mListView != null) {
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
				mListView.onRefreshComplete();
				Log.d(TAG, "onRefreshComplete");
			}
			return super.swapCursor(newCursor);
		}


		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			super.onLoadFinished(loader, data);
		}


		@Override
		public Object getItem(int position) {
			return super.getItem(position);
		}

		/**
		 * Every row uses the same layout. The holder is stored as the view tag for bindView and
		 * onItemClick.
		 */
		@Override
		public View newView(final Context context, Cursor cursor, ViewGroup parent) {

			Log.d(TAG, "newView cursor position:" + cursor.getPosition());
			View view = mInflater.inflate(R.layout.link_list_normal_item, parent, false);

			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);

			return view;

		}


		@Override
		public void bindView(final View view, Context context, Cursor cursor) {

			final Link link = mLinkDao.buildObject(cursor);

			// Header detection. Rows 0 and 1 are read directly, because they may not have been
			// bound yet. For example, binding row 5 with a banner at 0 and sort chips at 1 sets
			// both flags. The cursor is moved back afterwards, since the rank below reads its
			// position. Once both flags are true, the scan is skipped.
			if(!isIncludeBanner || !isIncludeSortCd){
				// 앞쪽 행이 아직 바인딩되지 않았을 수 있으므로 처음 두 행을 직접 확인한다.
				int curPos = cursor.getPosition();
				for (int p = 0; p < curPos && p < 2 && cursor.moveToPosition(p); p++) {
					Link headLink = mLinkDao.buildObject(cursor);
					isIncludeBanner |= headLink.isBanner;
					isIncludeSortCd |= headLink.isLinkSortCd;
				}
				cursor.moveToPosition(curPos);
				isIncludeBanner |= link.isBanner;
				isIncludeSortCd |= link.isLinkSortCd;
			}

			// Views without a holder tag are left as they are.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				Log.d(TAG, "bindView empty view? just return");
				return;
			}

			String keyword = mQuery.getKeyword();

			int rank = 0;

			// A lone banner row with no search keyword. The row shows the banner and its own "no
			// link" message, because with one row the list's empty view would not appear.
			if (getCount() <= 1 && link.isBanner && keyword == null) {
				holder.llAppBannerBase.setVisibility(View.VISIBLE);
				holder.hsvSortCdBase.setVisibility(View.GONE);
				holder.llEmptyView.setVisibility(View.GONE);
				holder.llLinkBase.setVisibility(View.GONE);

				// Stops and detaches the previously bound pager so only this row's pager runs.
				if(wrapper != null){
					stopBannerScrolling();
					wrapper.pagerAppBannerContent.setAdapter(null);
				}
				wrapper = holder;

				// Requires link.bannerList to be non-null, since isEmpty is called on it.
				arrAppBannerList = link.bannerList;
				if(!arrAppBannerList.isEmpty()) {

					mAppBannerPagerAdapter.setBannerData(arrAppBannerList, holder.pagerAppBannerContent);
					InfinitePagerAdapter infiniteAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);

					if (arrAppBannerList.size() == 1) {
						infiniteAdapter.setMAX_SIZE(1);
					} else {
						infiniteAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
					}

					holder.pagerAppBannerContent.setAdapter(infiniteAdapter);

					if (!arrAppBannerList.isEmpty() && holder.pagerAppBannerContent.getAdapter() != null) {
						// The pager starts near the middle of the page count, rounded down to a
						// multiple of the banner count, so it opens on the first banner and can be
						// swiped either way. 500 pages with 3 banners give 250 - 250 % 3 = 249; a
						// count of 1 gives 0.
						int setCount = holder.pagerAppBannerContent.getAdapter().getCount() / 2;

						holder.pagerAppBannerContent.setCurrentItem(setCount - setCount % arrAppBannerList.size());
					}

					// The listener is added after the start page is set, so that jump is not
					// counted as a page change.
					holder.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
					holder.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

					// The first banner, which the start page shows, is marked seen and logged each
					// time the banner row is bound.
					AppBannerRealPosition = 0;
					// The helper defined in the fragment marks banner 0 as seen, stores the list
					// and sends a view log.
					saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

					holder.pagerAppBannerContent.startAutoScroll();

				}else{
					// With no banners, the plain adapter is set instead of the infinite wrapper,
					// so startBannerScrolling will not restart auto scroll for this pager.
					holder.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
				}

				holder.llEmptyView.setVisibility(View.VISIBLE);
				String strMessage = getResources().getString(R.string.desc_no_link);
				Drawable uploadImage = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
				if( null != uploadImage ){
					holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, uploadImage, null, null);

				}
				holder.txtEmptyMessage.setText(strMessage);
				holder.llEmptyView.setVisibility(View.VISIBLE);

			}else {


				// Several rows, or a keyword search. Each row shows exactly one section, chosen
				// from the link's banner and sort flags.
				holder.llEmptyView.setVisibility(View.GONE);
				if (link.isBanner) {

					holder.hsvSortCdBase.setVisibility(View.GONE);
					holder.llLinkBase.setVisibility(View.GONE);

					if(holder.llAppBannerBase.getVisibility() == View.GONE){
						holder.llAppBannerBase.setVisibility(View.VISIBLE);
					}

					if(wrapper != null){
						stopBannerScrolling();
						wrapper.pagerAppBannerContent.setAdapter(null);
					}
					wrapper = holder;

					arrAppBannerList = link.bannerList;
					if(!arrAppBannerList.isEmpty()) {
						mAppBannerPagerAdapter.setBannerData(arrAppBannerList, holder.pagerAppBannerContent);
						InfinitePagerAdapter infiniteAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
						if (arrAppBannerList.size() == 1) {
							infiniteAdapter.setMAX_SIZE(1);
						} else {
							infiniteAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
						}

						holder.pagerAppBannerContent.setAdapter(infiniteAdapter);

						// Same start-page rule as in the single-row branch: the middle page
						// rounded down to a multiple of the banner count.
						if (!arrAppBannerList.isEmpty() && holder.pagerAppBannerContent.getAdapter() != null) {
							int setCount = holder.pagerAppBannerContent.getAdapter().getCount() / 2;

							holder.pagerAppBannerContent.setCurrentItem(setCount - setCount % arrAppBannerList.size());
						}

						holder.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
						holder.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

						AppBannerRealPosition = 0;
						saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

						holder.pagerAppBannerContent.startAutoScroll();

					}else{
						holder.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
					}

				} else if(link.isLinkSortCd) {

					holder.llAppBannerBase.setVisibility(View.GONE);
					holder.llLinkBase.setVisibility(View.GONE);
					// Recycled rows may still hold chips from an earlier bind, so the strip is
					// rebuilt from scratch.
					holder.llSortCdBase.removeAllViews();
					if(link.linkSortCdList!= null && !link.linkSortCdList.isEmpty()){
						holder.hsvSortCdBase.setVisibility(View.VISIBLE);

						int idx = 0;
						for(final LinkSortCd linkSortCd : link.linkSortCdList){

							LinkSortCdView linkSortCdView = new LinkSortCdView(context);
							linkSortCdView.setIdx(idx++);
							linkSortCdView.setLinkSortCd(linkSortCd);
							// Only a tap on a chip that is not selected acts. It writes the new
							// sort code into the shared query, re-filters and jumps to the first
							// row. A tap on the current sort does nothing.
							linkSortCdView.setListener((boolean selected, LinkSortCd linkSortCd1) -> {
								if(!selected) {
									mQuery.setSortCd(String.valueOf(linkSortCd1.sortCd));
									setFilter(mQuery);

									mListView.getRefreshableView().setSelection(0);
								}
							});

							// The selected chip is the one whose sortCd equals the parsed
							// selectedSortCd. For example, "2" selects the chip with sortCd 2. An
							// unparsable value is logged and leaves every chip unselected.
							if(link.selectedSortCd != null && !link.selectedSortCd.isEmpty()){

								try{
									linkSortCdView.setSelectedState(Integer.parseInt(link.selectedSortCd) == linkSortCd.sortCd);

								}catch(NumberFormatException e){
									Log.printStackTraceByException(e);
									linkSortCdView.setSelectedState(false);
								}

							}else{

								linkSortCdView.setSelectedState(false);
							}

							holder.llSortCdBase.addView(linkSortCdView);
						}

					} else {
						holder.hsvSortCdBase.setVisibility(View.GONE);
					}

				} else {

					if(!"".equals(link.linkIdx)) {
						holder.llAppBannerBase.setVisibility(View.GONE);
						holder.hsvSortCdBase.setVisibility(View.GONE);
						holder.llLinkBase.setVisibility(View.VISIBLE);

						LinearLayout.LayoutParams linkThumbParams;
						// The thumbnail area height is the app-wide newShoppingImgHeight when it
						// is positive. Otherwise the dimension resource is used.
						if (SaybebeApplication.newShoppingImgHeight > 0) {
							linkThumbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SaybebeApplication.newShoppingImgHeight);
						} else {
							linkThumbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_img_height));
						}
						holder.rlLink.setLayoutParams(linkThumbParams);

						holder.tvLinkTitle.setText(link.title);

						// The rank is the cursor position minus the header rows, plus one. With
						// both a banner and sort chips at rows 0 and 1, the link at row 2 gets
						// rank 1. With neither, row 0 gets rank 1.
						if (link.showRank) {

							if (isIncludeBanner && isIncludeSortCd) {
								rank = cursor.getPosition() - 1;
							} else if (isIncludeBanner) {
								rank = cursor.getPosition();
							} else if (isIncludeSortCd) {
								rank = cursor.getPosition();
							} else {
								rank = cursor.getPosition() + 1;
							}

							holder.tvLinkTagBadgeCount.setText(String.valueOf(rank));

							// Ranks 1 to 3 get the filled badge with white text, and later ranks
							// the white badge.
							if (rank <= 3) {
								holder.tvLinkTagBadgeCount.setTextColor(getResources().getColor(R.color.white, null));
								holder.tvLinkTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img, null));
							} else {
								holder.tvLinkTagBadgeCount.setTextColor(getResources().getColor(R.color.text_best_tag_color, null));
								holder.tvLinkTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img_white, null));
							}

							// In keyword results, the badge is hidden even though the rank is
							// still computed.
							if (keyword != null && !keyword.isEmpty()) {
								holder.tvLinkTagBadgeCount.setVisibility(View.GONE);
							} else {
								holder.tvLinkTagBadgeCount.setVisibility(View.VISIBLE);
							}
						} else {

							holder.tvLinkTagBadgeCount.setVisibility(View.GONE);
						}

						// 태그랭킹의 리스트 후기가 있을경우
						if (!link.showReviewPoint && !link.showReviewCount) {
							holder.llLinkCount.setVisibility(View.GONE);
							holder.llLinkReviewPoint.setVisibility(View.GONE);

						} else {
							if (link.showReviewPoint) {
								// Star fill from reviewPoint. For 3.5, fillCount is 3 and the
								// leftover is 0.5: stars 1 to 3 take full width, star 4 half width
								// and star 5 zero. The full width is read from ivStart1's layout
								// width, so that view needs a fixed pixel width.
								int fillCount = (int) link.reviewPoint;
								float leftoverPoint = (float) (link.reviewPoint - fillCount);
								RelativeLayout.LayoutParams imgStarParam = (RelativeLayout.LayoutParams) holder.ivStart1.getLayoutParams();
								int fillStarWidth = imgStarParam.width;

								for (int i = 0; i < holder.starBgImageViewList.size(); i++) {
									RelativeLayout.LayoutParams imgStarBgLayoutparams = (RelativeLayout.LayoutParams) holder.starBgImageViewList.get(i).getLayoutParams();
									if (i >= fillCount) {
										if (i > fillCount) {
											imgStarBgLayoutparams.width = 0;
										} else if (i == fillCount) {
											imgStarBgLayoutparams.width = (int) (fillStarWidth * leftoverPoint);
										}
									} else {
										imgStarBgLayoutparams.width = fillStarWidth;
									}
									holder.starBgImageViewList.get(i).setLayoutParams(imgStarBgLayoutparams);
								}

								// 후기 평점표시
								holder.tvLinkReviewPoint.setText(link.displayReviewPoint);
								holder.llLinkReviewPoint.setVisibility(View.VISIBLE);
							} else {
								holder.tvLinkReviewPoint.setText("");
								// INVISIBLE keeps the view's space, so the other counters stay in
								// place in the row.
								holder.llLinkReviewPoint.setVisibility(View.INVISIBLE);
							}

							// 후기 갯수
							if (link.showReviewCount) {
								holder.llLinkCount.setVisibility(View.VISIBLE);
								holder.llLinkReviewCount.setVisibility(View.VISIBLE);
								holder.tvLinkReviewCount.setText(link.displayReviewCount);
								holder.tvLinkReviewCount.setVisibility(View.VISIBLE);
							} else {
								holder.llLinkCount.setVisibility(View.INVISIBLE);
								holder.llLinkReviewCount.setVisibility(View.INVISIBLE);
								holder.tvLinkReviewCount.setText("");
								holder.tvLinkReviewCount.setVisibility(View.INVISIBLE);
							}

							// 후기 추천수
							if (link.showRecommendCount) {
								holder.llLinkRecommendCount.setVisibility(View.VISIBLE);
								holder.tvLinkRecommendCount.setText(link.displayRecommendCount);
								holder.tvLinkRecommendCount.setVisibility(View.VISIBLE);
							} else {
								holder.llLinkRecommendCount.setVisibility(View.INVISIBLE);
								holder.tvLinkRecommendCount.setText("");
								holder.tvLinkRecommendCount.setVisibility(View.INVISIBLE);
							}
						}

						// Without a URL the default image is set directly, so a recycled row does
						// not keep another link's thumbnail.
						if (link.bannerImageUrl != null && !link.bannerImageUrl.isEmpty()) {
							mImageDownloader.downloadByGlide(LinkListFragment.this.getActivity(), link.bannerImageUrl, holder.ivLinkThumb, R.drawable.shopping_list_default);
						} else {
							holder.ivLinkThumb.setImageResource(R.drawable.shopping_list_default);
						}
					}
				}
				// Kept for onItemClick, which opens only rows whose link is neither a banner nor
				// sort chips.
				holder.mLink = link;
			}

		}

		/**
		 * Only onPageSelected does work. The other two callbacks are empty.
		 */
		private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}


			@Override
			public void onPageScrollStateChanged(int i) {

			}


			@Override
			public void onPageSelected(final int i) {
				// 배너 행이 화면에서 벗어나면 자동 스크롤을 멈춘다.
				if (mListView != null && mListView.getRefreshableView() != null) {
					// Once the first visible position passes 1, the banner row is treated as off
					// screen. Scrolling stops without logging until onResume calls
					// startBannerScrolling.
					if (mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
						stopBannerScrolling();
						return;
					}
				}

				// Pages that turn while the fragment is paused are not logged.
				if (fragmentVisibleFlag) {
					// The rotating index follows the selected page, wrapped over the banner list.
					// With an empty list it stays at 0, and saveAppBanerInfo then returns without
					// logging.
					if (arrAppBannerList.isEmpty()) {
						AppBannerRealPosition = 0;
					} else {
						// For example, page 250 with 3 banners gives 250 % 3 = 1, the second
						// banner.
						AppBannerRealPosition = i % arrAppBannerList.size();
					}

					saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
				}
			}
		};
	}


	/**
	 * Marks the banner at position as seen, stores the whole list as JSON, then sends a "V" view
	 * log for it. A position at or past the list size, including any position in an empty list,
	 * returns before storing or logging. Requires mPreferencesManager to have been created in
	 * onCreate.
	 */
	private void saveAppBanerInfo(ArrayList<CEvent> bannerList, int position) {

		if (bannerList.size() > position) {

			bannerList.get(position).isBannerVisible = true;
			// The key takes the board key from the first banner, so the whole list is stored under
			// one board. The seen flags build up, because the same CEvent objects are stored each
			// time.
			mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + bannerList.get(0).displayBoardKey, sGson.toJson(bannerList));

		} else {
			return;
		}
		// A failure while starting the log is caught and logged, so banner binding and paging
		// carry on.
		try {
			if (getActivity() != null) {
				new SendAppBannerLogHelper(getCoroutineContext(), getActivity(), bannerList.get(position), "V")
						.launchSendAppBannerLog();
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

	}


	/**
	 * 목록 상단으로 이동한다.
	 */
	public void moveToTop() {

		// Does nothing before the view exists.
		if (mListView != null) {
			mListView.getRefreshableView().setSelection(0);
		}
	}


	/**
	 * Reads the link from the tapped row's holder. Banner rows, sort rows and rows with no bound
	 * link are ignored, and position and id are not used.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		Object o = view.getTag();
		if (o instanceof ViewHolder) {

			Link link = ((ViewHolder)o).mLink;

			if (link != null && !link.isBanner && !link.isLinkSortCd) {

				Intent intent = new Intent(getActivity(), LinkDetailActivity.class);
				intent.putExtra("FullTitle", mQuery.getBundle().getString("FullTitle"));
				intent.putExtra("FullTitleLog", mQuery.getBundle().getString("FullTitleLog"));


				intent.putExtra("link", sGson.toJson(link));

				// While the app-wide flag is false, each non-empty number is forwarded. When it is
				// true, all numbers are dropped and the flag is reset, so this tap and later taps
				// send none. The detail screen opens in both cases.
				if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
					// 각각의 push 등의 팝업이벤트 번호를 intent에 담아서 보낸다.
					if (this.frontPopupNumber != null && !this.frontPopupNumber.isEmpty()) {
						intent.putExtra("fNumber", this.frontPopupNumber);
					}
					if (this.pushNumber != null && !this.pushNumber.isEmpty()) {
						intent.putExtra("pNumber", this.pushNumber);
					}
					if (this.adNumber != null && !this.adNumber.isEmpty()) {
						intent.putExtra("adNumber", this.adNumber);
					}
					if (this.bannerNumber != null && !this.bannerNumber.isEmpty()) {
						intent.putExtra("bannerNumber", this.bannerNumber);
						intent.putExtra("boardKey", this.bannerBoard);
					}
					if (this.adSonoContentsNumber != null && !this.adSonoContentsNumber.isEmpty()) {
						intent.putExtra("sNumber", this.adSonoContentsNumber);
					}
				} else {
					this.frontPopupNumber = null;
					this.pushNumber = null;
					this.adNumber= null;
					this.bannerNumber= null;
					this.bannerBoard= null;
					this.adSonoContentsNumber = null;
					SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
				}
				startActivity(intent);

			}
		}
	}


	/**
	 * The name is the community log prefix followed by fullTitle. When fullTitle is null, it falls
	 * back to subTitle, or to a fixed default label if subTitle is null too.
	 */
	@Override
	public String getScreenNameForEventLog() {

		if (fullTitle != null)
			return getResources().getString(R.string.google_log_community_3) + fullTitle;
		else
			return getResources().getString(R.string.google_log_community_3) + Objects.requireNonNullElse(subTitle,"브랜드존 목록");

	}


}
