/*
 * Hosts a ViewPager of brand-day lists under an ongoing/ended tab header, all filtered by one
 * query that comes from the fragment arguments. Tab clicks and page swipes both go through
 * selectTabIndicator, which records the selected position. The adapter always supplies
 * a single page: a BrandDayListFragment built from a copy of the query with status "ongoing".
 */
package com.zalvivo.renewal.bbs.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class BrandDayProductFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "BrandDayProductFragment";

	/**
	 * Restored in onCreate. It stays null when no query bundle is present, and the adapter copies
	 * it for each page.
	 */
	private BrandDayCursorAdapter.Query mQuery;

	private FragmentManager mFm;

	private LinearLayout linearOnGoingBranday, linearEndBrandDay;
	private TextView txtOnGoingBrandDay, txtEndBrandDay;

	private ViewPager vpPager;
	private BrandDayProductPagerAdapter mBrandDayProductPagerAdapter;

	private final int onGoing = 0, end = 1;

	/**
	 * The last position passed to selectTabIndicator.
	 */
	private int selectTabPosition = onGoing;

	private String subTitle = "";
		
	/**
	 * The query is stored as a bundle under "query" and the subtitle under "subTitle". onCreate
	 * reads both keys back.
	 */
	public static BrandDayProductFragment newInstance(BrandDayCursorAdapter.Query query, String strSubTitle) {
		BrandDayProductFragment mFragment = new BrandDayProductFragment();
		Bundle args = new Bundle();
		args.putBundle("query", query.getBundle());
		args.putString("subTitle", strSubTitle);
		mFragment.setArguments(args);
		return mFragment;
	}

	public void changeQuery(BrandDayCursorAdapter.Query query) {
		mQuery = query;
		if (mBrandDayProductPagerAdapter != null && getView() != null)
			mBrandDayProductPagerAdapter.notifyDataSetChanged();
	}

	public BrandDayCursorAdapter.Query getQuery() {
		return mQuery;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brandday_product_layout, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// Saved state is used when present, otherwise the arguments.
		if(savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		mFm = getChildFragmentManager();
		if(savedInstanceState != null) {
			subTitle = savedInstanceState.getString("subTitle");
			Bundle query = savedInstanceState.getBundle("query");
			if(query != null) {
				mQuery = new BrandDayCursorAdapter.Query(query);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mQuery != null) {
			outState.putBundle("query", mQuery.getBundle());
		}
		outState.putString("subTitle", subTitle);
	}

	private void initView(View view) {
		linearOnGoingBranday = view.findViewById(R.id.linear_ongoing_brandday);
		linearOnGoingBranday.setOnClickListener(this);

		linearEndBrandDay = view.findViewById(R.id.linear_end_brandday);
		linearEndBrandDay.setOnClickListener(this);

		txtOnGoingBrandDay = view.findViewById(R.id.txt_ongoing_brandday);
		txtEndBrandDay = view.findViewById(R.id.txt_end_brandday);

		vpPager = view.findViewById(R.id.pager_brandday_product);
		// A child fragment manager keeps the pager's pages owned by this fragment.
		mBrandDayProductPagerAdapter = new BrandDayProductPagerAdapter(mFm);
		vpPager.setAdapter(mBrandDayProductPagerAdapter);
		vpPager.addOnPageChangeListener(mOnPageChangeListener);

		selectTabIndicator(onGoing);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad banner is hidden each time the fragment resumes, provided it is attached to an
		// activity.
		if (getActivity() != null)
			((BaseActivity) getActivity()).setAdBannerVisibility(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView " + this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.linear_ongoing_brandday) {
			onClickOnGoingBrandDay();
			vpPager.setCurrentItem(onGoing);
		} else if (id == R.id.linear_end_brandday) {
			onClickEndBrandDay();
			// The adapter has one page, so ViewPager clamps index 1 to the last page, 0.
			vpPager.setCurrentItem(end);
		}
	}

	private void onClickOnGoingBrandDay() {
		selectTabIndicator(onGoing);
	}

	private void onClickEndBrandDay() {
		selectTabIndicator(end);
	}

	/**
	 * Only the onGoing position logs a screen view (when the query has a full title) and updates
	 * the selected states. Any other position only records selectTabPosition.
	 */
	private void selectTabIndicator(int position) {
		selectTabPosition = position;
		String strSubtitle = null;
		if(mQuery != null) {
			strSubtitle = mQuery.getFullTitle();
		}
		if(position == onGoing) {
			if(strSubtitle != null)
				AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) +
						strSubtitle + ">" + getResources().getString(R.string.desc_ongoion), TAG);

			linearOnGoingBranday.setSelected(true);
			txtOnGoingBrandDay.setSelected(true);
			linearEndBrandDay.setSelected(false);
			txtEndBrandDay.setSelected(false);
		}
	}

	public class BrandDayProductPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * A single page, so positions other than 0 are never requested.
		 */
		private final int ITEM_COUNT = 1;
		public BrandDayProductPagerAdapter(FragmentManager fm) {
			// Only the visible page is resumed. The others are kept at STARTED.
			super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			// The page gets a copy, so setting the status does not change this fragment's mQuery.
			BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query(mQuery);
			String strStatus;
			switch(position) {
				// default shares the onGoing branch, so any position yields status "ongoing".
				default:
				case onGoing:
					strStatus = "ongoing";
					break;
			}

			query.setStatus(strStatus);
			return BrandDayListFragment.newInstance(query, subTitle);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return ITEM_COUNT;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate the page on every notifyDataSetChanged.
			return POSITION_NONE;
		}
	}
	
	private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			selectTabIndicator(position);
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public void moveToTop() {
		try {
			if (mBrandDayProductPagerAdapter != null && vpPager != null) {
				// instantiateItem between startUpdate and finishUpdate returns the existing page
				// for the pager's current item, or creates it and commits it. Any failure, such as a cast
				// error, is logged and ignored.
				mBrandDayProductPagerAdapter.startUpdate(vpPager);

				((BrandDayListFragment) mBrandDayProductPagerAdapter
						.instantiateItem(vpPager, vpPager.getCurrentItem())).moveToTop();

				mBrandDayProductPagerAdapter.finishUpdate(vpPager);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}
}
