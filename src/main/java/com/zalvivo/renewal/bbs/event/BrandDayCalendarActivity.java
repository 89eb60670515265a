/*
 * Shows a month calendar of brand-day schedules above a list of brand days. On creation it
 * requests the current month's schedule with BrandDayScheduleTask, and the task reports back
 * through BrandDayScheduleList. The first result builds the calendar, marks the days that have a
 * schedule and loads the month's list. Swiping to another month sets isPageChange and requests
 * that month. Its result then re-marks days on the existing calendar instead of rebuilding it.
 * Tapping a marked day loads a list for that single day.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvoro.calendarview.CalendarView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.BrandDayScheduleInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.CountDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class BrandDayCalendarActivity extends BaseActivity
		implements BrandDayScheduleTask.BrandDayScheduleTaskListener, CalendarView.setOnPageChangeListener {

	private String strTitle;
	private Context mContext;
	private CalendarView mCalendarView;
	/**
	 * Days that have a schedule, parsed from each entry's _id. The date-pick observer reads this
	 * field on every tap, so a refresh can swap in a new list and the observer still sees the
	 * current one.
	 */
	private ArrayList<Calendar> arrCalendar;
	private FragmentManager mFm;
	private String boardType = "";
	
	/**
	 * Tells BrandDayScheduleList whether a result belongs to a month swipe (refresh the existing
	 * calendar) or to the first load (build the view).
	 */
	private boolean isPageChange = false;  //새로고침 판단 변수
	/**
	 * Used both to parse schedule _id values and to format a picked day, so a picked date goes
	 * into the list query in the same yyyy-MM-dd form.
	 */
	private final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

	@Override
	protected void setOnBackPressedCallback() {
		// Back finishes the activity and passes default_not_action for both the enter and the exit
		// animation.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				BrandDayCalendarActivity.this.finish();
				BrandDayCalendarActivity.this.overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
			}
		};
		addOnBackPressCallback(this, onBackPressedCallback);
	}

	@Deprecated
	@Override
	public void onBackPressed() {
		// The options menu's list item calls this. super dispatches to the registered callback,
		// which finishes the screen.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brandday_calendar_activity);

		mContext = this;
		mFm = getSupportFragmentManager();
		strTitle = getIntent().getStringExtra("title");
		boardType = getIntent().getStringExtra("boardType");

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getResources().getString(R.string.community));
			getSupportActionBar().setSubtitle(strTitle);
		}

		setTitlebarTitle(strTitle);

		// 현재 날짜 구하여 월별로 캘린더 태그
		Calendar cal = Calendar.getInstance();

		// The yyyy-MM-dd string is split at its dashes and only year and month are kept, giving a
		// yyyy-MM key. Both the schedule request and the first list query use this key.
		String strCurrentMonth = format1.format(cal.getTime());
		String[] strArrCurrentMonthDate = strCurrentMonth.split("-");
		String strYear = strArrCurrentMonthDate[0];
		String strMonth = strArrCurrentMonthDate[1];
		strCurrentMonth = strYear + "-" + strMonth;

		// 스케줄 정보를 가져올 이벤트 설정
		getBrandDaySchedule(strCurrentMonth);

		setOnBackPressedCallback();
	}

	/**
	 * Runs only for the first schedule result. It hides the wait message, replaces whatever the
	 * base layout holds with a new CalendarView and loads the list for monthDate.
	 */
	private void initView(ArrayList<BrandDayScheduleInfo> arrSchedule, String monthDate) {
		arrCalendar = new ArrayList<>();

		TextView txtWaitMessage = findViewById(R.id.txt_wait_message);
		txtWaitMessage.setVisibility(View.GONE);

		LinearLayout linearBase = findViewById(R.id.linear_brandday_list_base);
		linearBase.removeAllViews();

		mCalendarView = new CalendarView(mContext);
		mCalendarView.setOnPagerChangeListener(this);
		// Taps on days outside arrCalendar are ignored. A marked day becomes the current day and
		// the list is reloaded for that date only.
		mCalendarView.registerCalendarDatePickObserver(calendarCell -> {
			if(arrCalendar.contains(calendarCell.getDate())) {
				Calendar selectCal = calendarCell.getDate();
				String selectDate = format1.format(selectCal.getTime());
				mCalendarView.setCurrentDay(selectCal);

				setBrandDayList(selectDate);
			}
		});
		Calendar cal;
		if (arrSchedule != null && !arrSchedule.isEmpty()) {
			// A first entry with an empty errMsg means the data is valid. Otherwise no days are
			// marked, but the calendar is still added and the list still loads.
			if ("".equals(arrSchedule.get(0).errMsg)) {
				for (BrandDayScheduleInfo info : arrSchedule) {
					try {
						cal = Calendar.getInstance();
						// An _id that fails to parse is logged and skipped, so one bad entry
						// leaves the other days marked.
						cal.setTime(Objects.requireNonNull(format1.parse(info._id)));
						arrCalendar.add(cal);
					} catch (ParseException e) {
						Log.printStackTraceByException(e);
					}
				}
				mCalendarView.setSelectDay(arrCalendar);
			}
		}

		linearBase.addView(mCalendarView);
		setBrandDayList(monthDate);
	}

	private void setBrandDayList(String strSelectDate) {
		// A null or empty date gives a query with no date filter. A yyyy-MM key or a single
		// yyyy-MM-dd day is passed as it is.
		BrandDayCursorAdapter.Query mQuery = strSelectDate != null && !strSelectDate.isEmpty() ?
				new BrandDayCursorAdapter.Query().setDateInfo(strSelectDate) :
				new BrandDayCursorAdapter.Query();

		// boardType from the launching intent goes into the query as the child name.
		mQuery.setAppBannerVisibleFlag(true).setChildName(boardType);

		BrandDayListFragment mFragment = BrandDayListFragment.newInstance(mQuery, strTitle);

		FragmentTransaction ft = mFm.beginTransaction();
		ft.replace(R.id.frame_brandday_list_base, mFragment);
		// The replace is handed to fragmentTransactionHandler and triggered by message 1 after 1
		// ms instead of being committed here.
		fragmentTransactionHandler.setFragmentTransaction(ft);
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.renewal_bbs_fragment, menu);
		menu.findItem(R.id.menu_total_search).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		menu.findItem(R.id.menu_write).setVisible(false);
		menu.findItem(R.id.menu_shopping_peer).setVisible(false);
		menu.findItem(R.id.menu_shopping_search).setVisible(false);
		menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
		menu.findItem(R.id.menu_brandday_list).setVisible(true);
		menu.findItem(R.id.menu_search_rental).setVisible(false);
		menu.findItem(R.id.menu_my_page_rental).setVisible(false);
		menu.findItem(R.id.menu_search_link).setVisible(false);

		// App init info is reloaded from preferences first. A null appInitInfo shows My Page, just
		// as useCart being false does.
		getAppInitInfoFromPreferences();
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
				menu.findItem(R.id.menu_my_page).setVisible(false);
				MenuItem menuMyCart = menu.findItem(R.id.menu_my_cart);
				CountDrawable.setCount(menuMyCart, this);
				menuMyCart.setVisible(true);
			} else {
				menu.findItem(R.id.menu_my_page).setVisible(true);
				menu.findItem(R.id.menu_my_cart).setVisible(false);
			}
		} else {
			menu.findItem(R.id.menu_my_page).setVisible(true);
			menu.findItem(R.id.menu_my_cart).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if(itemId == R.id.menu_brandday_list) {
			onBackPressed();
		} else if (itemId == R.id.menu_my_page) {
			// When CB_MYPAGE parses as true, only a logged-in user whose login result lacks
			// existsMCode gets the prompt. Confirming it opens ChildListActivity. A logged-in user
			// with existsMCode goes to My Page.
			if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE)) {
				SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
				if (loginResult != null) {
					if (!loginResult.existsMCode) {
						showAlertDialog(this,
								getResources().getString(R.string.alert_title_guide),
								getResources().getString(R.string.alert_reg_card_guide),
								getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null,
								(dialog, which) -> {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											dialog.dismiss();

											Intent mIntent = new Intent(BrandDayCalendarActivity.this, ChildListActivity.class);
											startActivity(mIntent);
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											dialog.dismiss();
											break;
									}
								});
					} else {
						Intent intent = new Intent(this, MyPageMainActivity2.class);
						startActivity(intent);
					}
				}
			} else {
				Intent intent = new Intent(this, MyPageMainActivity2.class);
				startActivity(intent);
			}
		} else if(itemId == R.id.menu_my_cart) {
			// The cart page opens only when moveToAuthenticateMobile returns true.
			if (moveToAuthenticateMobile(true, true, false,
					getString(R.string.agree_term_required_6), null)) {
				Intent orderPageIntent = new Intent(this, CEventShoppingOrderActivity.class);
				getAppInitInfoFromPreferences();
				orderPageIntent.putExtra("shopping_order_url",
						SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(this));
				orderPageIntent.putExtra("basket", true);
				moveToShoppingDetailPage(orderPageIntent, Const.MY_SHOPING_TAB_ORDER, false);
			}
		}
		// Every item is reported as handled, including ids not matched above.
		return true;
	}

	/**
	 * 브랜드데이 일정 조회
	 */
	private void getBrandDaySchedule(String strMonthDate) {
		// Runs asynchronously. The result arrives in BrandDayScheduleList together with the same
		// month key.
		BrandDayScheduleTask mTask = new BrandDayScheduleTask(this, strMonthDate, this);
		mTask.execute();
	}

	@Override
	public void BrandDayScheduleList(ArrayList<BrandDayScheduleInfo> arrSchedule, String monthDate) {
		// A single entry carrying errMsg is shown as a toast. The list is still passed on, and the
		// branches below skip marking days for it.
		if (arrSchedule != null && arrSchedule.size() == 1 && !"".equals(arrSchedule.get(0).errMsg)) {
			showToastMessage(arrSchedule.get(0).errMsg);
		}
		if (!isPageChange && mCalendarView == null) {
			initView(arrSchedule, monthDate);
		} else {
			// The flag is cleared before the refresh. Once the calendar exists, later results
			// refresh it rather than rebuilding the view.
			isPageChange = false;
			onPageRefresh(arrSchedule);
			setBrandDayList(monthDate);
		}
	}

	/**
	 * Unlike initView, this keeps the existing CalendarView and only replaces the marked days.
	 */
	private void onPageRefresh(ArrayList<BrandDayScheduleInfo> arrSchedule) {
		arrCalendar = new ArrayList<>();
		if (arrSchedule != null && !arrSchedule.isEmpty()) {
			if ("".equals(arrSchedule.get(0).errMsg)) {
				Calendar cal;
				for (BrandDayScheduleInfo info : arrSchedule) {
					try {
						cal = Calendar.getInstance();
						cal.setTime(Objects.requireNonNull(format1.parse(info._id)));
						arrCalendar.add(cal);
					} catch (ParseException e) {
						Log.printStackTraceByException(e);
					}
				}
				mCalendarView.setSelectDay(arrCalendar);
			}
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}

	@Override
	public void OnPageChange(String date) {
		// The flag is set before the request so that its result takes the refresh branch.
		// Meanwhile the calendar clears its current day and re-marks the previous list. The new
		// month's days arrive later through onPageRefresh.
		isPageChange = true;
		getBrandDaySchedule(date);
		mCalendarView.setCurrentDay(null);
		mCalendarView.setSelectDay(arrCalendar);
	}
}
