/*
 * Shows the user's rental lists as a two-page ViewPager: page 0 holds the apply list and page 1
 * the reservation list, and two tab views track the current page through the page-change listener
 * and selectTabIndicator. The start page comes from the "tab" intent extra. Background tasks
 * report back through the two listener interfaces. A finished unreservation refreshes the pages,
 * and fetched apply info opens a popup; if that popup returns OK with reload_list "true", the
 * adapter is replaced. nowPosition, updated on every page change, decides which delete-all request
 * the delete button sends.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.post.RentalSearchActivity;
import com.zalvivo.renewal.data.adapter.CRentalMyPageCursorAdapter;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;
import com.zalvivo.renewal.data.json.post.MypageInfo;

import java.util.ArrayList;

public class CRentalMyPageMainActivity extends BaseActivity
		implements View.OnClickListener, CRentalUnReservationTask.CRentalUnReservationTaskListener,
		CRentalApplyInfoTask.RentalApplyInfoTaskListener {
	private Context mContext;
	private TextView txtTabWishList, txtTabRecentList;
	private LinearLayout linearTabWishList, linearTabRecentList;
	private MyPagePagerAdapter MyPageAdapter;
	private ViewPager vpPager;
	/**
	 * Only p_ReservList is read, in getItem; every other position falls through to the apply list.
	 */
	private final int p_ApplyList = 0, p_ReservList = 1;
	private int nowPosition = 0;
	private String tabInfo;
	/**
	 * Registered as a field initializer so the launcher exists before the activity starts, which
	 * the result API requires. On reload, a new adapter is set instead of notifying the old one,
	 * so both pages get fresh fragments.
	 */
	private final ActivityResultLauncher<Intent> cRentalApplyPopupActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null && "true".equals(data.getStringExtra("reload_list"))) {
				MyPageAdapter = new MyPagePagerAdapter(getSupportFragmentManager());
				vpPager.setAdapter(MyPageAdapter);
			}
		}
	});


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crental_my_page_main_layout);

		mContext = this;

		// Actionbar
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
        	mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(false);
        }

        setTitle(getResources().getString(R.string.desc_my_rental));

		// May be null or empty, in which case the pager stays on page 0.
		tabInfo = getIntent().getStringExtra("tab");
		initView();
	}

	private void initView() {
		linearTabWishList = findViewById(R.id.linear_my_page_tab_wish_list);
		linearTabWishList.setOnClickListener(this);
		txtTabWishList = findViewById(R.id.txt_my_page_tab_wish_list);
		linearTabRecentList = findViewById(R.id.linear_my_page_tab_recent_list);
		linearTabRecentList.setOnClickListener(this);
		txtTabRecentList = findViewById(R.id.txt_my_page_tab_recent_list);

		vpPager = findViewById(R.id.pager_my_page);
		MyPageAdapter = new MyPagePagerAdapter(getSupportFragmentManager());
		vpPager.setAdapter(MyPageAdapter);
		// Removing before adding keeps the listener from being attached twice if initView runs
		// again.
		vpPager.removeOnPageChangeListener(mOnPageChangeListener);
		vpPager.addOnPageChangeListener(mOnPageChangeListener);
		// The pager already sits at page 0 after setAdapter, so no onPageSelected fires for it and
		// the tabs must be marked by hand.
		selectTabIndicator(0);

		if (tabInfo != null && !"".equals(tabInfo)) {
			if ("coupon".equals(tabInfo)) {
				vpPager.setCurrentItem(3);
			} else {
				try {
					int tempNum = Integer.parseInt(tabInfo);
					// With two pages only 1 passes this check: "1" selects the reservation page,
					// while "0", "-1" or "5" fall back to page 0.
					if (tempNum > 0 && tempNum <= (MyPageAdapter.getCount() -1)) {
						vpPager.setCurrentItem(tempNum);
					} else {
						vpPager.setCurrentItem(0);
					}
				} catch(NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.linear_my_page_list_all_del) {
				// nowPosition mirrors the visible page, so page 0 asks to clear the "wish" list
				// and page 1 the "recent" list.
				if (nowPosition == 0) {
					showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
							getResources().getString(R.string.alert_wish_list_all_del),
							getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									dialogInterface.dismiss();
									if (which == DialogInterface.BUTTON_POSITIVE) {
										MypageInfo info = new MypageInfo();
										info.goodsNo = "0";

										// mContext is this activity, so the cast to BaseActivity
										// holds. The task shows a non-cancelable progress message
										// while it runs.
										DelAllWishListTask task = new DelAllWishListTask((BaseActivity) mContext, info, "true", "wish");
										task.setMessage(getString(R.string.loading_term));
										task.setCancelable(false);
										task.execute();
									}
								}
							});
				} else if (nowPosition == 1) {
					showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
							getResources().getString(R.string.alert_recent_list_all_del),
							getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									dialogInterface.dismiss();
									if (which == DialogInterface.BUTTON_POSITIVE) {
										MypageInfo info = new MypageInfo();
										info.goodsNo = "0";

										DelAllWishListTask task = new DelAllWishListTask((BaseActivity) mContext, info, "true", "recent");
										task.setMessage(getString(R.string.loading_term));
										task.setCancelable(false);
										task.execute();
									}
								}
							});
				}
		} else if (id == R.id.linear_my_page_tab_wish_list) {
				vpPager.setCurrentItem(0);
		} else if (id == R.id.linear_my_page_tab_recent_list) {
				vpPager.setCurrentItem(1);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.renewal_bbs_fragment, menu);
		// Every item of the shared menu resource is hidden except the rental search entry.
		menu.findItem(R.id.menu_total_search).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		menu.findItem(R.id.menu_write).setVisible(false);
		menu.findItem(R.id.menu_shopping_peer).setVisible(false);
		menu.findItem(R.id.menu_brandday_list).setVisible(false);
		menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
		menu.findItem(R.id.menu_shopping_search).setVisible(false);
		menu.findItem(R.id.menu_my_page).setVisible(false);
		menu.findItem(R.id.menu_my_cart).setVisible(false);
		menu.findItem(R.id.menu_my_page_rental).setVisible(false);
		menu.findItem(R.id.menu_search_rental).setVisible(true);
		menu.findItem(R.id.menu_search_link).setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
		} else if (itemId == R.id.menu_search_rental) {
			startActivity(new Intent(this, RentalSearchActivity.class));
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
		}

		// Returns true even for items this screen does not handle, so they are not passed on.
		return true;
	}

	@Override
	public void onCompleteUnRentalReservation(ArrayList<CRental> rentalItems) {
		// A null result means the task produced nothing, and the pages are left as they are.
		if (rentalItems != null) {
			// Because getItemPosition returns POSITION_NONE, this drops and rebuilds both page
			// fragments.
			MyPageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCompleteRentalApplyInfo(CRentalApplicant applicant) {
		// The whole applicant is passed to the popup as JSON, and title and id are read from
		// applicant.rental, which must be non-null here.
		String responseVal = SaybebeApplication.getGson().toJson(applicant);
		Intent intent = new Intent(this, CRentalApplyPopupActivity.class);
		intent.putExtra("rental_title", applicant.rental.title);
		intent.putExtra("rental_id", applicant.rental.id);
		intent.putExtra("apply_info_result", responseVal);
		intent.putExtra("is_apply_event", applicant.agree_term);
		cRentalApplyPopupActivityResultLauncher.launch(intent);
	}

	/**
	 * Public so that callers holding this activity can force both pages to rebuild the same way a
	 * finished unreservation does.
	 */
	public void NotifyViewPager() {
		MyPageAdapter.notifyDataSetChanged();
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}

	private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			selectTabIndicator(position);
		}
	};

	/**
	 * Stores the position before styling the tabs; positions other than 0 and 1 update nowPosition
	 * but change no tab.
	 */
	private void selectTabIndicator(int position) {
		nowPosition = position;
		switch (position) {
			case 0 :
				linearTabWishList.setSelected(true);
				txtTabWishList.setSelected(true);
				linearTabRecentList.setSelected(false);
				txtTabRecentList.setSelected(false);
				break;
			case 1 :
				linearTabWishList.setSelected(false);
				txtTabWishList.setSelected(false);
				linearTabRecentList.setSelected(true);
				txtTabRecentList.setSelected(true);
				break;
		}
	}


	public class MyPagePagerAdapter extends FragmentStatePagerAdapter {
		private final int NUM_ITEMS = 2;

		public MyPagePagerAdapter(FragmentManager fm) {
			// Only the visible page's fragment is moved to the resumed state; the other stays at
			// most started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		// Returns total number of pages
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public int getItemPosition(Object object){
			// Reports every fragment as gone, so notifyDataSetChanged recreates pages instead of
			// reusing them.
			return POSITION_NONE;
		}

		// Returns the fragment to display for that page
		@Override
		public Fragment getItem(int position) {
			if (position == p_ReservList) {
				// Each page gets a new query naming its own child, and its title comes from string
				// resources.
				return CRentalMyPageReservListFragment.newInstance(new CRentalMyPageCursorAdapter.Query().setChildName("my_rental_reserv"), getResources().getString(R.string.desc_rental_reservation_list));
			} else {
				// The apply-list fragment is handed this activity, unlike the reservation
				// fragment.
				return CRentalMyPageListFragment.newInstance(new CRentalMyPageCursorAdapter.Query().setChildName("my_rental_apply"), getResources().getString(R.string.desc_rental_apply_list), CRentalMyPageMainActivity.this);
			}
		}
	}
}
