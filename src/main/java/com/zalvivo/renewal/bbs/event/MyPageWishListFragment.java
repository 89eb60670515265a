/*
 * Shows the signed-in user's wish list in a pull-to-refresh list fed by a cursor adapter, whose
 * rows are filtered by a query object. The query and a show-list flag come from the arguments or
 * the saved state. The adapter is attached in onResume only while that flag is set, and the scroll
 * position saved in onPause is restored there after a short delay. The first row doubles as a
 * header with the user's name, the page totals and a delete-all button, and a row whose goodsNo is
 * "is_total_count" carries only totals. Tapping a row either opens the order screen or shows a
 * limited-goods dialog that leads to the child list, and deletions run on a background task that
 * asks the host activity to refresh its pager.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.MyPageWishCursorAdapter;
import com.zalvivo.renewal.data.dao.MyPageWishDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.Locale;

/**
 * Retained list fragment that also serves as the item-click listener for its own ListView, so
 * every row tap arrives in onItemClick.
 */
public class MyPageWishListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final String TAG = "MyPageWishListFragment";

	/**
	 * Pull-to-refresh wrapper; the real ListView is reached through getRefreshableView(). It is
	 * rebuilt in each onCreateView, while the adapter outlives it.
	 */
	private PullToRefreshListView mListView = null;
	private MyPageWishCursorAdapter mAdapter;
	private MyPageWishCursorAdapter.Query mQuery;

	/**
	 * Scroll position captured in onPause and consumed once by the delayed restore in onResume;
	 * index is the first visible adapter position.
	 */
	private int index;
	/**
	 * Pixel offset of the first visible child's top edge; negative when that row is partly
	 * scrolled off.
	 */
	private int top;

	private Handler mHandler;
	/**
	 * When false, no adapter is attached, so the list stays blank until changeShowList(true) or a
	 * later view recreation sets it.
	 */
	private boolean bShowList;

	/**
	 * Packs the query as a nested bundle plus the flags under the same "query" and "showList" keys
	 * that onCreate reads back and onSaveInstanceState writes.
	 */
	public static MyPageWishListFragment newInstance(MyPageWishCursorAdapter.Query query, String subTitle, boolean showList) {
		MyPageWishListFragment f = new MyPageWishListFragment();
		Bundle args = new Bundle();
		args.putBundle("query", query.getBundle());
		args.putString("subTitle", subTitle);
		args.putBoolean("showList", showList);
		f.setArguments(args);
		return f;
	}

	/**
	 * Set when leaving for the child list from the limited-goods dialog and cleared in onResume,
	 * so the list is refreshed at most once per trip.
	 */
	private boolean moveToRegisterCode = false;

	/**
	 * With a retained instance the same object, and so mAdapter, mQuery and index/top, survives
	 * activity recreation; only the view hierarchy is rebuilt through onCreateView.
	 */
	public MyPageWishListFragment() {
		super();
		setRetainInstance(true);
	}

	public MyPageWishCursorAdapter.Query getQuery() {
		return mQuery;
	}

	/**
	 * Must run after onCreate, which creates mHandler, and after onResume has built mAdapter,
	 * because the posted runnable calls setFilter on it.
	 */
	public void changeQuery(MyPageWishCursorAdapter.Query query) {
		mQuery = query;
		reload();
	}

	/**
	 * Only a false-to-true change does anything; onResume is called directly to attach the adapter
	 * and run the position restore without waiting for a real resume.
	 */
	public void changeShowList(boolean showList) {
		if (showList && !bShowList) {
			bShowList = true;
			onResume();
		}
	}

	/**
	 * Posting to the main-looper handler makes setFilter run on the UI thread whichever thread
	 * calls changeQuery.
	 */
	private void reload() {
		mHandler.post(new Runnable() {
			@Override public void run() {
				mAdapter.setFilter(mQuery);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView " + savedInstanceState);
		// A new view means any earlier child-list trip belongs to an old view, so the pending
		// refresh is dropped.
		moveToRegisterCode = false;

		View v = inflater.inflate(R.layout.post_list, container, false);
		mListView = v.findViewById(R.id.listview);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				Log.d(TAG, "onRefresh.. ");

				refreshListViewKeepLocation();
			}
		});

		mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));

		mListView.getRefreshableView().setDrawSelectorOnTop(false);
		mListView.getRefreshableView().setOnItemClickListener(this);

		// Empty state built in code. AdapterView shows it when the adapter has zero rows and also
		// while no adapter is set, for example while bShowList is false.
		LinearLayout empty_layout = new LinearLayout(mListView.getContext());
		empty_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		empty_layout.setOrientation(LinearLayout.VERTICAL);

		final TextView emptyView = new TextView(mListView.getContext());
		Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		emptyView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
		emptyView.setTextColor(getResources().getColor(R.color.text_list_empty, null));
		emptyView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
		LinearLayout.LayoutParams empty_lay_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		empty_lay_params.gravity = Gravity.CENTER;
		empty_lay_params.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
		emptyView.setLayoutParams(empty_lay_params);
		emptyView.setText(getResources().getString(R.string.desc_no_reg_wish_list));
		emptyView.setGravity(Gravity.CENTER);
		empty_layout.addView(emptyView);

		// This covers a cursor with no rows at all; a cursor holding only the totals row is
		// instead drawn as an in-row empty message by bindView.
		mListView.getRefreshableView().setEmptyView(empty_layout);

		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		// Saved state wins over the arguments; both carry the same two keys. If both are null,
		// mQuery stays null and bShowList stays false.
		Bundle args = savedInstanceState;
		if (args == null) {
			args = getArguments();
		}
		if (args != null) {
			mQuery = new MyPageWishCursorAdapter.Query(args.getBundle("query"));
			// A bundle lacking "showList" defaults to showing the list.
			bShowList = args.getBoolean("showList", true);
		}
		// Bound to the main looper so posts from reload() always reach the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Handles a pending event id held in the application's static cEventId and opens its order
		// page once this list is visible.
		try {
			if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {

				// A non-numeric id throws and is caught below, and a zero or negative id is
				// ignored; in both cases cEventId is left unchanged.
				if (Long.parseLong(SaybebeApplication.cEventId) > 0) {

					if (bShowList) {

						FragmentActivity activity = getActivity();
						if (activity != null) {
							// The order screen opens only when moveToAuthenticateMobile returns
							// true. The URL is goodsUrl with the id appended, e.g. goodsUrl "A"
							// and id "42" give "A42".
							if (activity instanceof BaseActivity && ((BaseActivity)activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
								Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
								getAppInitInfoFromPreferences();
								if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
									String url = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId;
									intent.putExtra("shopping_order_url", url);
									moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
								}
							}
							// Cleared once an activity exists, whether or not authentication
							// passed or appInitInfo was found, so the id is acted on at most once.
							// When bShowList is false it is kept for a later view.
							SaybebeApplication.cEventId = null;
						}

					}
				}
			}
		} catch (NumberFormatException e) {
			// Parse failures are only logged; the fragment continues without opening anything.
			Log.printStackTraceByException(e);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();

		// Shopping-section queries hide the activity's ad banner while this list is resumed, and
		// onDestroyView restores it. The cast assumes the host extends BaseActivity.
		if (mQuery != null && mQuery.toString().contains("section=shopping") && activity != null) {
			((BaseActivity)activity).setAdBannerVisibility(false);
		}

		// Created once per retained instance and reused across views; the adapter picks up the
		// current mQuery in its constructor.
		if (mAdapter == null && activity != null) {
			mAdapter = new MyPageWishAdapter(activity, LoaderManager.getInstance(this));
		}

		// Attaches only if the current ListView has no adapter, because onDestroyView detaches it
		// from the old view and each new view starts empty.
		if (bShowList && mListView != null && mListView.getRefreshableView().getAdapter() == null) {
			if (mAdapter != null) {
				mListView.getRefreshableView().setAdapter(mAdapter);
			}
		}

		if (mListView != null) {
			// The restore is delayed 200 ms so the list has rows to position against. It is
			// skipped when index and top are both 0, so a saved position is not
			// restored only when both are 0, which is the top of the list. The values are reset after one use.
			mListView.postDelayed(new Runnable() {
				@Override public void run() {
					try {
						if (index != 0 || top != 0) {
							mListView.getRefreshableView().setSelectionFromTop(index, top);
							top = index = 0;
						}
					} catch (Exception e) {
						Log.printStackTraceByException(e);
					}
				}
			}, 200);
		}
		// Returning from the child list refreshes the rows only when the application flag
		// isHaveCard is set.
		if (moveToRegisterCode) {
			moveToRegisterCode = false;
			if (SaybebeApplication.isHaveCard) {
				refreshListViewKeepLocation();
			}
		}
	}

	/**
	 * Records the scroll position for onResume. With no child view, top is 0, and onResume skips
	 * the restore when index is also 0.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mListView != null) {
			// Example: with row 5 first on screen and 30 px of it scrolled off, index is 5 and top
			// is -30, which setSelectionFromTop restores exactly.
			index = mListView.getRefreshableView().getFirstVisiblePosition();
			View v = mListView.getRefreshableView().getChildAt(0);
			top = (v == null) ? 0 : v.getTop();
		}
		Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView " + this);

		// Puts the banner back as the resumed state found it: useAdCommunity from appInitInfo if
		// it is available, otherwise visible.
		if (mQuery != null && mQuery.toString().contains("section=shopping") && getActivity() != null) {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
				((BaseActivity)getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
			} else {
				((BaseActivity)getActivity()).setAdBannerVisibility(true);
			}
		}

		// Detaching keeps the retained adapter from staying bound to a discarded ListView, so
		// onResume can attach it to the next view.
		if (mListView != null) {
			mListView.getRefreshableView().setAdapter(null);
		}
		// Forces the next view to attach the adapter even if the fragment was created with
		// showList false.
		bShowList = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		outState.putBoolean("showList", bShowList);
		// mQuery must be non-null here; it is null only when onCreate found neither arguments nor
		// saved state.
		outState.putBundle("query", mQuery.getBundle());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The tag is the ViewHolder set in newView; views without one, such as the empty view, are
		// ignored.
		Object tag = itemView.getTag();
		if (tag instanceof ViewHolder == false) {
			return;
		}
		// mMypage is set only at the end of bindView, so a row not yet bound with data has nothing
		// to act on.
		MypageInfo mypage = ((ViewHolder)tag).mMypage;
		if (mypage == null) {
			return;
		}
		// 합계 행인지
		if ("is_total_count".equals(mypage.goodsNo)) {
			// The totals-only row is not a product and ignores taps.
			return;
		}
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Authentication is requested for every product row before its status is checked. A status
		// other than "ongoing", "limitedGoods" or "end" with useLimitEa then does nothing more.
		boolean isAuthenticated = false;
		if (activity instanceof BaseActivity) {
			isAuthenticated = ((BaseActivity)activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
		}

		// 판매중 또는 판매 종료-한정수량 상품은 해당 cevent 상세 화면으로 이동
		if ("ongoing".equals(mypage.goodsStatus) || ("end".equals(mypage.goodsStatus) && mypage.useLimitEa)) {
			// Example: "end" with useLimitEa true opens the order screen with contentsUrl and the
			// row serialized as JSON under "cevent"; "end" with useLimitEa false does nothing.
			if (isAuthenticated) {
				Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
				intent.putExtra("shopping_order_url", mypage.contentsUrl);
				intent.putExtra("cevent", sGson.toJson(mypage));
				moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
			}
			return;
		} else if ("limitedGoods".equals(mypage.goodsStatus)) { // 한정 상품
			if (isAuthenticated) {
				// The message comes from appInitInfo.limitedGoodsMsg when app init info is
				// available and falls back to the bundled string otherwise.
				getAppInitInfoFromPreferences();
				String message = null;
				if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
					message = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg;
				} else {
					message = getString(R.string.alert_msg_limit_goods);
				}

				showAlertDialog(activity, getString(R.string.alert_title_guide), message, getString(R.string.confirm), getString(R.string.cancel), null,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only the positive button moves on; cancel just closes the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							moveToChildList();
						}
					}
				});
			}
			return;
		}

	}

	private void moveToChildList() {
		// The flag is set before leaving so onResume, on return, can refresh the list if a card
		// was registered.
		moveToRegisterCode = true;
		startActivity(new Intent(getActivity(), ChildListActivity.class));
	}

	// 위시리스트 전체 삭제
	private void WishListAllDelete() {
		// Asks for confirmation, then runs the same delete task used for single rows with isAll
		// "true". Only that mode shows a toast for both success and failure.
		FragmentActivity activity = getActivity();
		showAlertDialog(activity, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_wish_list_all_del),
				getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// For delete-all the task is given a fresh MypageInfo whose only field set is
					// goodsNo "0".
					MypageInfo info = new MypageInfo();
					info.goodsNo = "0";
					DelWishItemTask task = new DelWishItemTask(getActivity(), info, "true", "wish");
					task.setMessage(getString(R.string.loading_term));
					task.setCancelable(false);

					task.execute();
				}
			}
		});
	}

	/**
	 * Static nested task, so it holds no reference to the fragment. It runs the DAO delete off the
	 * UI thread and reports back on it through BaseAsyncTask's activity.
	 */
	private static class DelWishItemTask extends BaseAsyncTask<Void, Void, Boolean> {

		private final MyPageWishDao mMyPageWishDao;
		private final MypageInfo mMypageInfo;
		private final String isAll;
		private final String deleteType;

		public DelWishItemTask(FragmentActivity activity, MypageInfo info, String isAll, String deleteType) {
			super(activity);
			mMyPageWishDao = new MyPageWishDao(activity);
			mMypageInfo = info;
			this.isAll = isAll;
			this.deleteType = deleteType;
		}

		@Override protected Boolean doInBackground(Void... params) {
			// The DAO result is the Boolean that onPostExecute unboxes, so a true return means the
			// deletion succeeded.
			return mMyPageWishDao.DelWishList(mMypageInfo, isAll, deleteType);
		}

		@Override protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute casts the activity to MyPageMainActivity2, so this task assumes that
			// host; a successful delete in either mode calls NotifyViewPager to reload the pages.
			if ("true".equals(isAll)) {
				if (result) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_all_del_complite), Toast.LENGTH_LONG).show();
					((MyPageMainActivity2)getActivity()).NotifyViewPager();
				} else {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_all_del_fail), Toast.LENGTH_LONG).show();
				}
			} else {
				// Single-row deletes are silent: nothing is shown on failure, and success only
				// triggers the pager refresh.
				if (result) {
					((MyPageMainActivity2)getActivity()).NotifyViewPager();
				}
			}
		}

	}

	/**
	 * Used by pull-to-refresh and by the return from the child list. It does nothing until both
	 * the adapter and the view exist; swapCursor later ends the refresh spinner.
	 */
	private void refreshListViewKeepLocation() {
		if (mAdapter != null && mListView != null) {
			mAdapter.refresh();
		}
	}

	/**
	 * Inner class rather than static, so it reads the fragment's mListView and mQuery and can call
	 * WishListAllDelete and getResources.
	 */
	class MyPageWishAdapter extends MyPageWishCursorAdapter {

		public static final String TAG = "MyPageWishAdapter";
		/**
		 * Captured from the fragment when the adapter is constructed; bindView uses its own fresh
		 * getActivity() instead.
		 */
		private final FragmentActivity activity = getActivity();
		private final LayoutInflater mInflater;
		private final ImageDownloader mImageDownloader;
		private final MyPageWishDao mMyPageWishDao;

		public MyPageWishAdapter(Context context, LoaderManager loaderManager) {
			super(context, loaderManager);
			// Applies the query current at construction, so the first load already uses the
			// fragment's filter.
			setFilter(MyPageWishListFragment.this.mQuery);
			Log.d(TAG, "MyPageWishAdapter:");
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mImageDownloader = new ImageDownloader(context);
			mMyPageWishDao = new MyPageWishDao(context);

		}

		@Override public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		/**
		 * Each cursor the loader delivers ends the pull-to-refresh state and updates its label
		 * before the cursor is swapped in.
		 */
		@Override public Cursor swapCursor(Cursor cursor) {
			if (mListView != null) {
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
				mListView.onRefreshComplete();
				Log.d(TAG, "onRefreshComplete");
			}
			return super.swapCursor(cursor);
		}

		@Override public View newView(Context context, Cursor cursor, ViewGroup parent) {

			Log.d(TAG, "newView cursor position:" + cursor.getPosition());

			View v = mInflater.inflate(R.layout.mypage_list_item, parent, false);

			ViewHolder holder = new ViewHolder(v);

			// The holder stored as the tag is what bindView reuses and what onItemClick inspects.
			v.setTag(holder);
			return v;
		}

		@Override public void bindView(View v, final Context context, Cursor cursor) {
			final FragmentActivity activity = getActivity();
			// A view without a holder is not from newView, so it is left untouched.
			ViewHolder holder = (ViewHolder)v.getTag();
			if (holder == null) {
				Log.d(TAG, "bindView empty view? just return");
				return;
			}
			// name is reused for different texts: first the header user name, then the text of the
			// discount-rate field for product rows.
			String name = "";
			final MypageInfo myPage = mMyPageWishDao.buildObject(cursor);

			if (myPage != null) {
				// Row 0 carries the header, and a recycled view is reset for other positions in
				// the else branch below.
				if (cursor.getPosition() == 0) {
					SaybebeAccountManager.LoginResult loginResult = null;

					if (activity != null) {
						String uId = SaybebeAccountManager.getCurrentUid(activity);
						if (uId != null) {
							loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getMContext(), uId);
							name = uId;
						}
					}
					// 마이 페이지 프래그먼트의 텝레이아웃 과 구매필요 위시리스트 전체삭제를 가진 레이아웃 표시 클릭 이벤트 등록
					holder.linearMyPageStateBase.setVisibility(View.VISIBLE);
					// Header rows hide the product area here; for a real item, the block further
					// down makes it visible again.
					holder.linearBaseLayout.setVisibility(View.GONE);
					holder.ivMyPageStatusIcon.setBackground(ResourcesCompat.getDrawable(MyPageWishListFragment.this.getResources(), R.drawable.myshopping_icon_wish, null));
					// The name falls back in order: the login result's name if not empty, then the
					// uid, then "". For example, uid "u1" with an empty login name shows "u1".
					if (loginResult != null) {
						if (loginResult.name != null && !loginResult.name.isEmpty()) {
							name = loginResult.name;
							holder.txtMyPageUserName.setText(name);
						} else {
							holder.txtMyPageUserName.setText(name);
						}
					} else {
						holder.txtMyPageUserName.setText(name);
					}
					holder.txtGuideText.setText(getResources().getString(R.string.desc_my_page_guide_text_2));
					holder.txtMyPageStateText.setText(getResources().getString(R.string.desc_wish_list));
					// 각 페이지 마다 합계 표기를 위해 부모 액티비티 마이페이지 액티비티 호출이 필요함
					try {
						// Every row carries the same counters, so row 0 pushes them to the host. A
						// host that is not MyPageMainActivity2 throws ClassCastException, which is
						// caught and logged.
						if (activity != null) {
							((MyPageMainActivity2)activity).setTotalCounts(myPage.orderGoodsCnt, myPage.wishGoodsCnt, myPage.recentGoodsCnt, myPage.couponCnt, myPage.shopNoticeNewCnt, myPage.showShopNoticeNewIcon);
						}
					} catch (Exception e) {
						Log.printStackTraceByException(e);
					}
					// 위시리스트 전체 삭제 이벤트들록 //
					if (getCount() >= 1) {
						// Delete-all is offered only when row 0 is a real item; when row 0 is the
						// totals row, the list holds no wish items.
						if (!myPage.goodsNo.equals("is_total_count")) {
							holder.linearMyPageAllDelete.setVisibility(View.VISIBLE);
							holder.linearMyPageAllDelete.setEnabled(true);
							holder.linearMyPageAllDelete.setClickable(true);
							holder.linearMyPageAllDelete.setOnClickListener(new View.OnClickListener() {
								@Override public void onClick(View v) {
									WishListAllDelete();
								}
							});

						} else {
							holder.linearMyPageAllDelete.setVisibility(View.GONE);
							holder.linearMyPageAllDelete.setClickable(false);
							holder.linearMyPageAllDelete.setEnabled(false);
							holder.linearMyPageStateBase.setClickable(false);
							holder.linearMyPageStateBase.setEnabled(false);
						}
					} else {
						holder.linearMyPageAllDelete.setVisibility(View.GONE);
						holder.linearMyPageAllDelete.setClickable(false);
						holder.linearMyPageAllDelete.setEnabled(false);
						holder.linearMyPageStateBase.setClickable(false);
						holder.linearMyPageStateBase.setEnabled(false);
					}
					// setOnClickListener makes the header clickable again even after
					// setClickable(false), so taps on it are absorbed by this no-op listener and
					// never reach onItemClick.
					holder.linearMyPageStateBase.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) { }
					});
				} else {
					// Recycled views may have shown the header before, so it is hidden explicitly
					// on every other position.
					holder.linearMyPageStateBase.setVisibility(View.GONE);
				}
				// 리스트 비엇을 때 블럭
				if(getCount() <= 1 && "is_total_count".equals(myPage.goodsNo)){

					// Reached when the cursor holds only the totals row (count 1). The row then
					// draws the empty message itself, because ListView's empty view appears only
					// at count 0.
					if(holder.imgDivLine != null){
						holder.imgDivLine.setVisibility(View.GONE);
					}
					holder.linearEmptyView.setVisibility(View.VISIBLE);
					holder.linearBaseLayout.setVisibility(View.GONE);
					holder.linearMyPageAllDelete.setVisibility(View.GONE);
					String tvText = getResources().getString(R.string.desc_no_reg_wish_list);
					Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
					holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

					holder.txtEmptyMessage.setText(tvText);

				}else{
					holder.linearEmptyView.setVisibility(View.GONE);

					if(holder.imgDivLine != null){
						holder.imgDivLine.setVisibility(View.VISIBLE);
					}

					// 총합계 행 사라질때도 전체 삭제 버튼을 같이 보이지 않게
					if ("is_total_count".equals(myPage.goodsNo)) {
						// Totals rows never show delete-all, and the branch hides or shows it
						// every time because views are recycled.
						holder.linearMyPageAllDelete.setVisibility(View.GONE);
					} else {
						holder.linearMyPageAllDelete.setVisibility(View.VISIBLE);
					}
				}

				// Everything below fills product rows; totals rows keep the product area hidden.
				if (!"is_total_count".equals(myPage.goodsNo)) {
					holder.linearBaseLayout.setVisibility(View.VISIBLE);
					// Only product rows get the list-item background resource.
					v.setBackgroundResource(R.drawable.listview_item_background);

					if (myPage.iconUrl != null && !myPage.iconUrl.isEmpty()) {
						mImageDownloader.downloadByGlide(context, myPage.iconUrl, holder.ivShoppingBadgeIcon, -1);
						holder.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
					} else {
						holder.ivShoppingBadgeIcon.setVisibility(View.GONE);
					}

					if (myPage.smallImageUrl != null && !myPage.smallImageUrl.isEmpty()) {
						mImageDownloader.downloadByGlide(context, myPage.smallImageUrl, holder.ivShoppingThumb, R.drawable.event_list_default_img);
					} else {
						holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
					}

					// Default text for the discount-rate field, e.g. amount 3 and unit "ea" give
					// "3ea". A negative amount or a blank unit gives "". The replaceText,
					// standby/limited and limited-end branches overwrite it, while "ongoing" and
					// plain "end" keep it.
					if (myPage.amount >= 0 && myPage.unit != null && !myPage.unit.trim().equalsIgnoreCase("")) {
						name = myPage.amount + myPage.unit;
					} else {
						name = "";
					}
					holder.tvProductName.setText(myPage.goodsNm);
					holder.tvProductRemainingQuantity.setVisibility(View.GONE);
					holder.txtWishListDelete.setVisibility(View.VISIBLE);

					// Each bind replaces the listener so it deletes the row's current item; the
					// closure captures this bind's myPage and activity.
					holder.txtWishListDelete.setOnClickListener(new View.OnClickListener() {

						@Override public void onClick(View v) {
							DelWishItemTask task = new DelWishItemTask(activity, myPage, "false", "wish");
							task.setMessage(getString(R.string.loading_term));
							task.setCancelable(false);

							task.execute();
						}
					});

					// The coupon icon may be hidden again below for limited items that have sold
					// out.
					if (myPage.existsCoupon) {
						holder.ivShoppingCouponUse.setVisibility(View.VISIBLE);
					} else {
						holder.ivShoppingCouponUse.setVisibility(View.GONE);
					}

					holder.tvProductDueDate.setVisibility(View.GONE);

					// Base text size for the discount-rate field; the ongoing and limited-end
					// branches switch to the amount-unit size, and long standby/limited labels
					// switch to the _2 size.
					int textSize = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);

					// replaceText takes precedence over goodsStatus. The prices are cleared and
					// hidden with INVISIBLE, so the price row keeps its height.
					if (myPage.replaceText != null && !myPage.replaceText.isEmpty()) {
						name = myPage.replaceText;
						holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
						holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
						holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
						holder.tvProductSellingPrice.setText("");
						holder.tvProductDiscountedPrice.setText("");
						holder.llCouponAppliedPrice.setVisibility(View.GONE);

						holder.linearPrice.setVisibility(View.VISIBLE);
						holder.txtProductMessage.setVisibility(View.GONE);
					} else if ("standby".equals(myPage.goodsStatus) || "limitedGoods".equals(myPage.goodsStatus)) {
						// Standby and limitedGoods rows show a status label in place of prices, as
						// the replaceText branch does.
						holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
						holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
						holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);

						holder.tvProductSellingPrice.setText("");
						holder.tvProductDiscountedPrice.setText("");
						holder.llCouponAppliedPrice.setVisibility(View.GONE);

						holder.linearPrice.setVisibility(View.VISIBLE);
						holder.txtProductMessage.setVisibility(View.GONE);

						if ("limitedGoods".equals(myPage.goodsStatus)) {
							name = getResources().getString(R.string.desc_limited_goods);
						} else {
							name = getResources().getString(R.string.desc_wait_sale);
						}

						// Labels longer than 10 characters use the _2 size dimension, so the text
						// size depends on the localized string.
						if (name.length() > 10) {
							textSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
						}
					} else if ("ongoing".equals(myPage.goodsStatus)) {

						// Shows the struck-through list price, the sale price and, optionally, the
						// coupon price, with name still holding the amount-and-unit text.
						holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
						holder.tvProductSellingPrice.setVisibility(View.VISIBLE);
						holder.tvProductDiscountedPrice.setVisibility(View.VISIBLE);

						holder.linearPrice.setVisibility(View.VISIBLE);
						holder.txtProductMessage.setVisibility(View.GONE);

						textSize = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
						int price = 0;
						try{
							// A non-numeric price string is logged and shown as 0.
							price = Integer.parseInt(myPage.price);
						}catch(NumberFormatException e){
							Log.printStackTraceByException(e);
						}
						// "%,d" groups digits by the default locale, e.g. 12000 becomes "12,000"
						// in an English locale, followed by the desc_won_1 suffix.
						holder.tvProductSellingPrice.setText(String.format("%s%s",
								String.format(Locale.getDefault(), "%,d", price),
								getResources().getString(R.string.desc_won_1)));

						holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG) ;

						// isAddPrice "y" selects the desc_won_2 suffix for the sale price; any
						// other value, including null, uses desc_won_1.
						if("y".equals(myPage.isAddPrice)){
							holder.tvProductDiscountedPrice.setText(String.format("%s%s",
									String.format(Locale.getDefault(), "%,d", myPage.sPrice),
									getResources().getString(R.string.desc_won_2)));
						}else{
							holder.tvProductDiscountedPrice.setText(String.format("%s%s",
									String.format(Locale.getDefault(), "%,d", myPage.sPrice),
									getResources().getString(R.string.desc_won_1)));
						}

						// The coupon price row takes the same suffix rule as the sale price.
						if (myPage.isShowCouponAppliedPrice) { // 쿠폰 할인 가격
							holder.llCouponAppliedPrice.setVisibility(View.VISIBLE);
							if("y".equals(myPage.isAddPrice)){
								holder.tvCouponAppliedPrice.setText(String.format("%s%s",
										String.format(Locale.getDefault(), "%,d", myPage.couponAppliedPrice),
										getResources().getString(R.string.desc_won_2)));
							}else{
								holder.tvCouponAppliedPrice.setText(String.format("%s%s",
										String.format(Locale.getDefault(), "%,d", myPage.couponAppliedPrice),
										getResources().getString(R.string.desc_won_1)));
							}
							// Both branches set the colors because a recycled view may carry the
							// colors from the other branch.
							holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
							holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
						} else {
							holder.llCouponAppliedPrice.setVisibility(View.GONE);
							holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
							holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
						}

					}else {// 판매종료
						// Reached for every status other than ongoing, standby and limitedGoods,
						// including "end". Only items with useLimitEa keep the price row.
						if (myPage.useLimitEa) {

							textSize = getMContext().getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
							name = "??%";
							holder.tvProductDiscountRate.setVisibility(View.VISIBLE);
							holder.tvProductSellingPrice.setVisibility(View.GONE);
							holder.tvProductDiscountedPrice.setVisibility(View.GONE);
							// INVISIBLE, unlike the GONE used in the other branches, keeps the
							// coupon row's space in the layout.
							holder.llCouponAppliedPrice.setVisibility(View.INVISIBLE);

							holder.linearPrice.setVisibility(View.VISIBLE);
							holder.txtProductMessage.setVisibility(View.GONE);
						} else {
							holder.tvProductDiscountRate.setVisibility(View.GONE);
							holder.tvProductSellingPrice.setVisibility(View.GONE);
							holder.tvProductDiscountedPrice.setVisibility(View.GONE);
							holder.llCouponAppliedPrice.setVisibility(View.GONE);

							holder.linearPrice.setVisibility(View.GONE);
							holder.txtProductMessage.setVisibility(View.VISIBLE);

							holder.txtProductMessage.setText(getResources().getString(R.string.desc_sale_finished_product));
						}
					}

					// The size comes from getDimensionPixelSize, so it is applied in raw pixels
					// and not rescaled as sp.
					holder.tvProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					holder.tvProductDiscountRate.setText(name);


					// Every branch sets all overlay views, so no overlay from a recycled row's
					// earlier item stays visible.
					if ("end".equals(myPage.goodsStatus)) {
						holder.ivShoppingDim.setVisibility(View.GONE);
						holder.ivShoppingEnd.setVisibility(View.GONE);

						// 한정 수량 판매 종료
						if (myPage.useLimitEa) {
							// A limited item that has ended shows the sold-out text and hides the
							// coupon icon set earlier. Other ended items get the dim image.
							holder.txtSoldOut.setVisibility(View.VISIBLE);
							holder.imgSoldOutDim.setVisibility(View.GONE);
							holder.ivShoppingCouponUse.setVisibility(View.GONE);
						} else {
							holder.txtSoldOut.setVisibility(View.GONE);
							holder.imgSoldOutDim.setVisibility(View.VISIBLE);
						}
					} else {
						holder.txtSoldOut.setVisibility(View.GONE);
						holder.imgSoldOutDim.setVisibility(View.GONE);
						holder.ivShoppingDim.setVisibility(View.GONE);
						holder.ivShoppingEnd.setVisibility(View.GONE);
					}
				}

				// Assigned last, and also for totals rows, so onItemClick always reads the item of
				// the most recent bind.
				holder.mMypage = myPage;

			}
		}
	}

	/**
	 * Caches the row's child views once per inflated row so bindView avoids repeated lookups;
	 * mMypage links the row to the item it shows.
	 */
	static class ViewHolder {
		public LinearLayout linearBaseLayout;// 리니어 베이스( 배경 )
		public TextView tvProductDueDate;// 제품 기간
		public TextView tvProductName;// 제품명
		public TextView tvProductDiscountRate;// 할인율
		public TextView tvProductSellingPrice;// 판매가
		public TextView tvProductDiscountedPrice;// 할인가

		public LinearLayout llCouponAppliedPrice;// 쿠폰 적용가 감싸는 레이아웃
		public TextView tvCouponAppliedPrice;// 쿠폰 적용가

		public TextView tvProductRemainingQuantity;// 잔여수량 명
		public TextView tvShoppingCntApply;// 잔여수량
		public ImageView ivShoppingThumb;// 구매 제품 이미지
		public ImageView ivShoppingDim;// 쇼핑몰 리스트 - 구매 종료 시 딤드 처리
		public ImageView ivShoppingEnd;// 쇼핑몰 리스트 - 구매 종료 텍스트 표기
		public TextView txtSoldOut;// 쇼핑몰 리스트 - 한정 수량 - 매진
		public ImageView ivShoppingCouponUse;// 쿠폰 사용 아이콘
		public ImageView ivShoppingBadgeIcon;

		public LinearLayout linearEmptyView;// 비었을 때 표시
		public TextView txtEmptyMessage; // 비었을 때 메시지
		public ImageView imgDivLine;// 구분선
		public TextView txtWishListDelete;// 위시리스트 항목 삭제
		public LinearLayout linearMyPageStateBase; // 구매 내역 , 위시 리스트 등등 표기되는 리스트 레이아웃 배경
		public ImageView ivMyPageStatusIcon; // 마이페이지의 상태 아이콘
		public TextView txtMyPageUserName; // 마이페이지 사용자명
		public TextView txtMyPageStateText; // 마이페이지 상태명 예 구매내역 혹은 위시리스트
		public LinearLayout linearMyPageAllDelete; // 마이페이지 전체삭제 버튼
		public TextView txtGuideText;
		public ImageView imgSoldOutDim;
		public TextView txtProductMessage;
		public LinearLayout linearPrice;

		public FrameLayout img_frame = null;
		public MypageInfo mMypage = null;

		/**
		 * Every lookup targets mypage_list_item. bindView null-checks only imgDivLine, so the
		 * other views are expected to exist in that layout.
		 */
		public ViewHolder(View view) {
			linearBaseLayout = view.findViewById(R.id.linear_event_base_layout);

			tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
			tvProductName = view.findViewById(R.id.tv_product_name);
			tvProductDiscountRate = view.findViewById(R.id.tv_product_discount_rate);
			tvProductSellingPrice = view.findViewById(R.id.tv_product_selling_price);
			tvProductDiscountedPrice = view.findViewById(R.id.tv_product_discounted_price);

			llCouponAppliedPrice = view.findViewById(R.id.ll_coupon_applied_price);
			tvCouponAppliedPrice = view.findViewById(R.id.tv_coupon_applied_price);

			tvProductRemainingQuantity = view.findViewById(R.id.tv_product_remaining_quantity);
			tvShoppingCntApply = view.findViewById(R.id.tv_shopping_cnt_apply);
			ivShoppingThumb = view.findViewById(R.id.iv_shopping_thumb);
			ivShoppingDim = view.findViewById(R.id.iv_shopping_dim);
			ivShoppingEnd = view.findViewById(R.id.iv_shopping_end);
			txtSoldOut = view.findViewById(R.id.txt_shopping_sold_out);
			ivShoppingCouponUse = view.findViewById(R.id.iv_shopping_use_coupon);
			ivShoppingBadgeIcon = view.findViewById(R.id.iv_shopping_badge_icon);
			linearEmptyView = view.findViewById(R.id.linear_empty_view);
			txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
			imgDivLine = view.findViewById(R.id.img_div_line);
			txtWishListDelete = view.findViewById(R.id.tv_wish_list_delete);
			linearMyPageStateBase = view.findViewById(R.id.linear_my_page_state_base);
			ivMyPageStatusIcon = view.findViewById(R.id.img_my_page_state_icon);
			txtMyPageUserName = view.findViewById(R.id.my_page_user_name);
			txtMyPageStateText = view.findViewById(R.id.txt_my_page_state_text);
			linearMyPageAllDelete = view.findViewById(R.id.linear_my_page_list_all_del);
			txtGuideText = view.findViewById(R.id.txt_mypage_state_guide_text);
			imgSoldOutDim = view.findViewById(R.id.img_sold_out_dim);
			txtProductMessage = view.findViewById(R.id.tv_product_message);
			linearPrice = view.findViewById(R.id.ll_price);
		}
	}

	/**
	 * Supplies null, so no screen name is given for event logging.
	 */
	@Override public String getScreenNameForEventLog() {
		return null;
	}
}
