/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and routes taps to coupon detail,
 * order or product-list screens. onCreate reads the query from saved state or arguments and
 * creates the DAO and Handler. onResume lazily builds the cursor adapter, whose bindView turns
 * each cursor row into a MypageInfo through the DAO and fills a cached ViewHolder. Row 0 also
 * carries header totals for the host activity, and rows whose goodsNo is "is_total_count" are
 * summary rows with no coupon body. Scroll position is saved in onPause and restored in onResume,
 * and saved again before a pull-to-refresh and restored in onLoadFinished. onDestroyView detaches
 * the adapter and resets per-view state.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.MypageCouponCursorAdapter;
import com.zalvivo.renewal.data.dao.MypageCouponDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

/**
 * The fragment is its own item-click listener; onCreateView registers it on the inner ListView.
 */
public class MyPageCouponListFragment extends BaseFragment implements OnItemClickListener {

	public static final String TAG = "MyPageCouponListFragment";

	/**
	 * Caches the views of one mypage_coupon_list_item row; newView stores it as the row's tag, and
	 * bindView and onItemClick read it back from there.
	 */
	static class ViewHolder {

		public FrameLayout img_frame = null;
		public TextView txtCouponThumbReplaceText;
		public TextView txtEmptyMessage;
		public ImageView imgCouponUseMessage;
		/**
		 * Row data from the last complete bindView; onItemClick reads it to decide where a tap
		 * goes, and it stays null until a bind reaches its end.
		 */
		public MypageInfo mMypage = null;
		public TextView tvCouponDueDate, tvCouponName, tvCouponRestore;
		public TextView tvCouponDiscountRate, tvGuideMsg, txtProductMessage;
		public ImageView ivCouponUseDim, ivCouponThumb, ivMyPageCouponStatusIcon;
		public LinearLayout linearEmptyView, linearMyPageCouponStateBase, linearBaseLayout;

		public ViewHolder(View rowView) {
			tvGuideMsg = rowView.findViewById(R.id.txt_my_page_coupon_state_msg);
			linearBaseLayout = rowView.findViewById(R.id.linear_coupon_base_layout);
			tvCouponDueDate = rowView.findViewById(R.id.tv_coupon_duedate);
			tvCouponName = rowView.findViewById(R.id.tv_coupon_name);
			tvCouponDiscountRate = rowView.findViewById(R.id.tv_coupon_discount_rate);
			ivCouponThumb = rowView.findViewById(R.id.iv_coupon_thumb);
			ivCouponUseDim = rowView.findViewById(R.id.img_coupon_use_dim);
			txtCouponThumbReplaceText = rowView.findViewById(R.id.txt_coupon_thumb_replace_text);
			linearEmptyView = rowView.findViewById(R.id.linear_coupon_list_empty_view);
			txtEmptyMessage = rowView.findViewById(R.id.txt_empty_coupon_message);
			linearMyPageCouponStateBase = rowView.findViewById(R.id.linear_my_page_coupon_state_base);
			ivMyPageCouponStatusIcon = rowView.findViewById(R.id.img_my_page_coupon_state_icon);
			imgCouponUseMessage = rowView.findViewById(R.id.img_coupon_use_message);
			txtProductMessage = rowView.findViewById(R.id.tv_product_message);
			tvCouponRestore = rowView.findViewById(R.id.tv_coupon_restore);
		}

	}

	/**
	 * Non-static, so it reads the fragment's mQuery, mListView, mMyPageCouponDao and the
	 * before-refresh position fields directly.
	 */
	class MyPageCouponAdapter extends MypageCouponCursorAdapter {
		public static final String TAG = "MypageCouponCursorAdapter";
		private final FragmentActivity activity;
		private final ImageDownloader mImageDownloader;
		private final LayoutInflater mInflater;

		/**
		 * Applies the current mQuery at construction, so a query set through changeQuery before
		 * the adapter existed still takes effect; the activity is captured once and may be null.
		 */
		public MyPageCouponAdapter(Context context, LoaderManager lm) {
			super(context, lm);
			setFilter(mQuery);
			activity = getActivity();

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mImageDownloader = new ImageDownloader(context);

		}

		@Override
		public Cursor swapCursor(Cursor c) {
			// Every new cursor ends the pull-to-refresh spinner and updates its label before the
			// cursor reaches the base adapter.
			if (mListView != null) {
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
				mListView.onRefreshComplete();
				Log.d(TAG, "after call onRefreshComplete");
			}
			return super.swapCursor(c);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflates the row and attaches a fresh ViewHolder; bindView returns early on any view
			// without one.
			Log.d(TAG, "newView cursor position:" + cursor.getPosition());
			View view = mInflater.inflate(R.layout.mypage_coupon_list_item, parent, false);
			view.setTag(new ViewHolder(view));
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final ViewHolder tag = (ViewHolder) view.getTag();
			if (tag == null) {
				Log.d(TAG, "bindView empty view? just return");
				return;
			}
			// The DAO maps the cursor's current row; on null the bind stops, so the view and its
			// mMypage keep whatever they held before.
			MypageInfo mypageInfo = mMyPageCouponDao.buildObject(cursor);

			if (mypageInfo == null)
				return;

			// Row 0 doubles as the header: it shows the guide message, hides the coupon body and
			// passes the totals carried on that row to the host activity.
			if (cursor.getPosition() == 0) {
				int wishColor = getResources().getColor(R.color.admin_subject_selected, null);

				String desc = getResources().getString(R.string.desc_coupon_guide_text);
				SpannableStringBuilder strBuilder = new SpannableStringBuilder(desc);
				// Colours characters 30 through 49 of the guide string; setSpan throws
				// IndexOutOfBoundsException if that string is shorter than 50 characters.
				strBuilder.setSpan(new ForegroundColorSpan(wishColor), 30, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Clearing first keeps a recycled row from appending the guide text a second time.
				tag.tvGuideMsg.setText("");
				tag.tvGuideMsg.append(strBuilder);
				tag.linearMyPageCouponStateBase.setVisibility(View.VISIBLE);
				tag.linearBaseLayout.setVisibility(View.GONE);
				tag.ivMyPageCouponStatusIcon.setBackground(getResources().getDrawable(R.drawable.myshopping_icon_coupon, null));
				if (activity != null) {
					// The cast throws ClassCastException under any other host activity; the catch
					// logs it and the row still binds.
					try {
						((MyPageMainActivity2) activity).setTotalCounts(mypageInfo.orderGoodsCnt, mypageInfo.wishGoodsCnt, mypageInfo.recentGoodsCnt, mypageInfo.couponCnt, mypageInfo.shopNoticeNewCnt, mypageInfo.showShopNoticeNewIcon);
					} catch (Exception e) {
						Log.printStackTraceByException(e);
					}
				}
			} else {
				tag.linearMyPageCouponStateBase.setVisibility(View.GONE);
			}

			// With at most one row and that row a summary, the cursor holds no coupons, so the
			// in-row empty message is shown; for example a cursor of one summary row gives
			// getCount() 1 and shows it.
			if (getCount() <= 1 && ("is_total_count".equals(mypageInfo.goodsNo))) {
				tag.linearEmptyView.setVisibility(View.VISIBLE);
				tag.linearBaseLayout.setVisibility(View.GONE);
				String desc = getResources().getString(R.string.desc_no_reg_coupon);
				Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
				tag.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				tag.txtEmptyMessage.setText(desc);

			} else {
				tag.linearEmptyView.setVisibility(View.GONE);
			}

			// The restore link appears only for a used, unexpired, restorable coupon; the listener
			// captures this bind's mypageInfo, and other rows hide the link.
			if (mypageInfo.restoreCoupon && mypageInfo.useCoupon && !mypageInfo.expiredCoupon) {
				tag.tvCouponRestore.setVisibility(View.VISIBLE);
				tag.tvCouponRestore.setOnClickListener(v -> {
					if (mypageInfo.restoreUrl != null && !mypageInfo.restoreUrl.isEmpty()) {
						// Navigation happens only if mobile authentication reports success; a host
						// that is not a BaseActivity leaves this false, so the tap does nothing.
						boolean isAuthorizeSuccess = false;
						if (activity == null)
							return;
						if (activity instanceof BaseActivity) {
							isAuthorizeSuccess = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false,
									getString(R.string.agree_term_required_6), null);
						}
						if (isAuthorizeSuccess) {
							Intent detailIntent = new Intent(activity, CEventShoppingOrderActivity.class);
							detailIntent.putExtra("shopping_order_url", mypageInfo.restoreUrl);
							detailIntent.putExtra("external_url_flag", true);
							detailIntent.putExtra("is_order", true);
							moveToShoppingDetailPage(detailIntent, Const.MY_SHOPING_TAB_ORDER, false, true);
						}
					}
				});
			} else {
				tag.tvCouponRestore.setVisibility(View.GONE);
			}

			// Coupon details are filled only for real coupon rows; summary rows keep the body
			// state set above.
			if (!("is_total_count".equals(mypageInfo.goodsNo))) {
				tag.linearBaseLayout.setVisibility(View.VISIBLE);
				view.setBackgroundResource(R.drawable.listview_item_background);

				// Uses the downloaded image when there is a URL; otherwise the default image is
				// shown under a text overlay taken from displayCouponImgTxt, or built from the
				// price plus the sale_1 string.
				if (mypageInfo.couponImg != null && !mypageInfo.couponImg.isEmpty()) {
					tag.txtCouponThumbReplaceText.setVisibility(View.GONE);
					mImageDownloader.downloadByGlide(context, mypageInfo.couponImg,
							tag.ivCouponThumb, R.drawable.coupon_default_img);

				} else {
					tag.txtCouponThumbReplaceText.setVisibility(View.VISIBLE);
					if (mypageInfo.displayCouponImgTxt != null && !mypageInfo.displayCouponImgTxt.isEmpty()) {
						tag.txtCouponThumbReplaceText.setText(mypageInfo.displayCouponImgTxt);
					} else {
						String text = mypageInfo.price + getResources().getString(R.string.sale_1);
						// Formatting with "%s" returns the text unchanged.
						tag.txtCouponThumbReplaceText.setText(String.format("%s", text));
					}
					tag.ivCouponThumb.setImageDrawable(getResources().getDrawable(R.drawable.coupon_default_img, null));
				}

				tag.ivCouponThumb.setVisibility(View.VISIBLE);

				// A useDate of 1 shows the validity period, preferring the server text; the
				// fallback keeps the part before "T" of each date, so a value shaped
				// YYYY-MM-DDThh:mm:ss gives YYYY-MM-DD, and a missing side leaves that end of " ~
				// " blank.
				if (mypageInfo.useDate == 1) {
					tag.tvCouponDueDate.setVisibility(View.VISIBLE);
					if (mypageInfo.displayCouponDateTxt != null && !mypageInfo.displayCouponDateTxt.isEmpty()) {
						tag.tvCouponDueDate.setText(mypageInfo.displayCouponDateTxt);
					} else {
						StringBuilder strBuilder = new StringBuilder();
						if (mypageInfo.sdate != null && !mypageInfo.sdate.isEmpty()) {
							strBuilder.append(mypageInfo.sdate.split("T")[0]);
						}
						strBuilder.append(" ~ ");
						if (mypageInfo.edate != null && !mypageInfo.edate.isEmpty()) {
							strBuilder.append(mypageInfo.edate.split("T")[0]);
						}
						tag.tvCouponDueDate.setText(strBuilder.toString());
					}
				} else {
					tag.tvCouponDueDate.setVisibility(View.GONE);
				}

				tag.tvCouponName.setText(mypageInfo.couponNm);
				// Server-supplied discount text wins; otherwise price plus the sale_2 string.
				if (mypageInfo.displayCouponDiscription != null && !mypageInfo.displayCouponDiscription.isEmpty()) {
					tag.tvCouponDiscountRate.setText(mypageInfo.displayCouponDiscription);
				} else {

					String text = mypageInfo.price + getResources().getString(R.string.sale_2);
					tag.tvCouponDiscountRate.setText(String.format("%s", text));
				}

				// Used and expired coupons are dimmed with a stamp; when both flags are set, the
				// used stamp takes precedence.
				if (mypageInfo.useCoupon || mypageInfo.expiredCoupon) {
					tag.imgCouponUseMessage.setVisibility(View.VISIBLE);
					if (mypageInfo.useCoupon) {
						tag.imgCouponUseMessage.setImageDrawable(getResources().getDrawable(R.drawable.coupon_use_complete_img, null));
					} else if (mypageInfo.expiredCoupon) {
						tag.imgCouponUseMessage.setImageDrawable(getResources().getDrawable(R.drawable.coupon_expiration_img, null));
					}
					tag.ivCouponUseDim.setVisibility(View.VISIBLE);
				} else {
					tag.ivCouponUseDim.setVisibility(View.GONE);
					tag.imgCouponUseMessage.setVisibility(View.GONE);
				}
			}

			// Set last, so only a bind that got this far updates what onItemClick sees.
			tag.mMypage = mypageInfo;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
			super.onLoadFinished(loader, data);

			if (mListView != null) {
				mListView.post(() -> {
					try {
						if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
							mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
							indexBeforeRefresh = 0;
							topBeforeRefresh = 0;
						}
					} catch (Exception e) {
						Log.printStackTraceByException(e);
					}

				});
			}

		}

		@Override
		public int getItemViewType(int position) {

			return super.getItemViewType(position);
		}

	}

	/**
	 * Position saved by onPause and restored by onResume: adapter index of the first visible row,
	 * then its pixel offset.
	 */
	private int index;

	private int top;
	private MypageCouponCursorAdapter mAdapter;
	private boolean bShowList;
	private Handler mHandler;
	private PullToRefreshListView mListView = null;
	/**
	 * Position saved by refreshListViewKeepLocation and restored by the adapter's onLoadFinished.
	 */
	private int indexBeforeRefresh;

	private int topBeforeRefresh;

	/**
	 * Copied from the query in onViewCreated and forwarded as fNumber, pNumber and sNumber extras
	 * when a single-product coupon opens the order page; cleared in onDestroyView, by a
	 * multi-product tap, or when the app-wide needToInitializePNumber flag is set.
	 */
	private String frontPopupNumber;
	private String pushNumber;
	private String adSonoContentsNumber;
	private MypageCouponCursorAdapter.Query mQuery;
	private MypageCouponDao mMyPageCouponDao;

	public MyPageCouponListFragment() {
		// Retaining the instance keeps these fields across activity recreation, so onCreate does
		// not run again for the same fragment then.
		setRetainInstance(true);
	}

	/**
	 * Packs the query bundle and showList under the same keys onSaveInstanceState writes, so
	 * onCreate reads either source the same way.
	 */
	public static MyPageCouponListFragment newInstance(MypageCouponCursorAdapter.Query q, String title, boolean showList) {
		MyPageCouponListFragment f = new MyPageCouponListFragment();
		Bundle args = new Bundle();
		args.putBundle("query", q.getBundle());
		args.putString("subTitle", title);
		args.putBoolean("showList", showList);
		f.setArguments(args);
		return f;
	}

	public MypageCouponCursorAdapter.Query getQuery() {
		return mQuery;
	}

	/**
	 * reload posts through mHandler, which is created in onCreate, so this must not be called
	 * before onCreate.
	 */
	public void changeQuery(MypageCouponCursorAdapter.Query q) {
		mQuery = q;
		reload();
	}

	/**
	 * Only switches the list on; false is ignored, and calling onResume directly attaches the
	 * adapter if none is set yet.
	 */
	public void changeShowList(boolean showList) {
		if (showList) {
			if (!bShowList) {
				bShowList = true;
				onResume();
			}
		}
	}

	/**
	 * Posted to the Handler, so the filter change runs on the thread that created it; with no
	 * adapter yet, the new mQuery is applied when onResume builds one.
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

		View root = inflater.inflate(R.layout.post_list, container, false);

		mListView = root.findViewById(R.id.listview);
		// Pull-to-refresh reloads while remembering the scroll position; the adapter's swapCursor
		// ends the spinner.
		mListView.setOnRefreshListener(refreshView -> {
			Log.d(TAG, "onRefresh.. ");
			refreshListViewKeepLocation();
		});
		// The scroll listener comes from ImageDownloader and controls image loading while the list
		// scrolls.
		mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
		mListView.getRefreshableView().setDrawSelectorOnTop(false);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.getRefreshableView().setDivider(null);
		// Empty view showing a guide message when no coupon has been issued
		LinearLayout custom_empty_view = new LinearLayout(mListView.getContext());
		custom_empty_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		custom_empty_view.setOrientation(LinearLayout.VERTICAL);
		TextView txtEmptyMessage = new TextView(mListView.getContext());
		Drawable drawable = getResources().getDrawable(R.drawable.shopping_icon_alert, null);
		txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		txtEmptyMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
		txtEmptyMessage.setTextColor(getResources().getColor(R.color.text_list_empty, null));
		txtEmptyMessage.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		layoutParam.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
		txtEmptyMessage.setLayoutParams(layoutParam);
		txtEmptyMessage.setText(getResources().getString(R.string.desc_no_reg_coupon));
		txtEmptyMessage.setGravity(Gravity.CENTER);
		custom_empty_view.addView(txtEmptyMessage);
		mListView.getRefreshableView().setEmptyView(custom_empty_view);
		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		// Saved state wins over arguments; showList defaults to true, and mQuery stays null when
		// neither bundle exists.
		Bundle args = savedInstanceState;
		if (args == null)
			args = getArguments();
		if (args != null) {
			mQuery = new MypageCouponCursorAdapter.Query(args.getBundle("query"));
			bShowList = args.getBoolean("showList", true);
		}

		if (getActivity() != null) {
			mMyPageCouponDao = new MypageCouponDao(getActivity());
		}
		// A Handler made here posts to the looper of the thread running onCreate.
		mHandler = new Handler();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		setRetainInstance(true);

		// Copies each tracking number only when non-empty, so an absent value never clears one
		// already held.
		if (mQuery != null) {
			if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
				frontPopupNumber = mQuery.getFrontPopupNumber();
			}

			if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
				pushNumber = mQuery.getPushNumber();
			}

			if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
				adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		final FragmentActivity activity = getActivity();
		// The shopping section hides the activity's ad banner while this list is shown;
		// onDestroyView turns it back on.
		if (mQuery != null && mQuery.toString().contains("section=shopping")) {
			if (activity != null) {
				((BaseActivity) activity).setAdBannerVisibility(false);
			}
		}
		// The adapter is built once per view, since onDestroyView nulls it; attaching is posted
		// and skipped if the list already has an adapter, so repeated resumes do not reset the
		// list.
		if (mAdapter == null) {
			if (activity != null) {
				mAdapter = new MyPageCouponAdapter(activity, LoaderManager.getInstance(this));
			}
		}
		if (bShowList && mAdapter != null) {
			if (mListView != null) {
				mListView.post(() -> {
					if (mListView.getRefreshableView().getAdapter() == null) {
						if (mAdapter != null) {
							mListView.getRefreshableView().setAdapter(mAdapter);
						}
					}
				});
			}
		}

		if (mListView != null) {
			// The 200 ms delay gives the adapter time to attach before the saved position is
			// applied.
			mListView.postDelayed(() -> {
				try {

					// A non-zero index or top means a position was saved. Index 0 with top 0 is
					// the list top, so nothing is restored then.
					if (index != 0 || top != 0) {
						mListView.getRefreshableView().setSelectionFromTop(index, top);
						index = 0;
						top = 0;
					}
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}
			}, 200);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		if (mListView != null) {
			// Saves the first visible index and that child's top offset, which is negative when
			// partly scrolled off; for example 3 and -40 are restored as setSelectionFromTop(3,
			// -40).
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

		// Restores the banner per the app's useAdCommunity setting, or shows it when no init info
		// is loaded.
		if (mQuery != null && mQuery.toString().contains("section=shopping")) {
			if (getActivity() != null) {
				getAppInitInfoFromPreferences();
				if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
					((BaseActivity) getActivity())
							.setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
				} else {
					((BaseActivity) getActivity()).setAdBannerVisibility(true);
				}
			}
		}
		if (mListView != null) {
			// Detaching the adapter and nulling it makes the next onResume build a fresh adapter
			// for the new view; showList is forced back on and tracking numbers are cleared.
			mListView.getRefreshableView().setAdapter(null);
		}
		mAdapter = null;
		bShowList = true;
		frontPopupNumber = null;
		pushNumber = null;
		adSonoContentsNumber = null;
		SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		outState.putBoolean("showList", bShowList);
		// Writes the same keys newInstance uses, so onCreate restores from either.
		outState.putBundle("query", mQuery.getBundle());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Taps are ignored on rows without a ViewHolder, on summary rows, without an activity, and
		// on used or expired coupons.
		Object tag = v.getTag();
		if (tag instanceof ViewHolder) {
			MypageInfo mypage = ((ViewHolder) tag).mMypage;

			if (mypage == null)
				return;
			if (mypage.goodsNo.equals("is_total_count"))
				return;

			final FragmentActivity activity = getActivity();
			if (activity == null)
				return;

			if (mypage.useCoupon || mypage.expiredCoupon)
				return;

			// A coupon with a view URL opens CouponDetailActivity with the whole MypageInfo
			// serialized to JSON by Gson, after authentication succeeds.
			if (mypage.couponViewUrl != null && !"".equalsIgnoreCase(mypage.couponViewUrl)) {
				// show URL
				boolean isAuthorizeSuccess = false;
				if (activity instanceof BaseActivity) {
					isAuthorizeSuccess = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false,
							getString(R.string.agree_term_required_6), null);
				}
				if (isAuthorizeSuccess) {
					Intent detailIntent = new Intent(activity, CouponDetailActivity.class);
					detailIntent.putExtra("coupon", SaybebeApplication.getGson().toJson(mypage));
					startActivity(detailIntent);
				}

			} else {
				// Without a view URL, the product count decides: 1 opens that product's order
				// page, more than 1 opens the coupon's product list, and 0 or less does nothing.
				if (mypage.goodsCnt == 1) {
					// 상품상세 페이지로...
					if (mypage.goodsno != null && !mypage.goodsno.isEmpty()) {
						boolean isAuthorizeSuccess = false;
						if (activity instanceof BaseActivity) {
							isAuthorizeSuccess = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false,
									getString(R.string.agree_term_required_6), null);
						}
						if (isAuthorizeSuccess) {

							Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
							// Loads app init info before goodsUrl is read; the order URL is
							// goodsUrl with goodsno appended.
							getAppInitInfoFromPreferences();
							intent.putExtra("FullTitle", mypage.goodsNm);
							intent.putExtra("shopping_order_url",
									SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + mypage.goodsno);

							// When the app flag is set, the held tracking numbers are dropped and
							// not sent, and the flag is cleared so the next tap sends whatever is
							// held again.
							boolean needToInitializePNumber = SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber;
							if (needToInitializePNumber) {
								frontPopupNumber = null;
								pushNumber = null;
								adSonoContentsNumber = null;
								SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
							} else {
								// 파라미터 전달시에만
								if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) {
									intent.putExtra("fNumber", frontPopupNumber);
								}

								if (pushNumber != null && !pushNumber.isEmpty()) {
									intent.putExtra("pNumber", pushNumber);
								}

								if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()) {
									intent.putExtra("sNumber", adSonoContentsNumber);
								}
							}

							moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false, true);
						}
					}
				} else if (mypage.goodsCnt > 1) {
					// 리스트페이지로...

					frontPopupNumber = null;
					pushNumber = null;
					adSonoContentsNumber = null;

					// The list page gets the coupon code and name; the tracking numbers were
					// cleared just above, so a later single-product tap does not forward them.
					Intent intent = new Intent(activity, MyPageCouponProductActivity.class);
					intent.putExtra("couponcd", mypage.couponcd);
					intent.putExtra("couponnm", mypage.couponNm);
					startActivity(intent);
					activity.overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);

				}
			}
		}

	}

	/**
	 * Records the first visible row and its offset, then reloads; onLoadFinished restores the pair
	 * once new data arrives, and nothing is reloaded when the adapter or list is missing.
	 */
	private void refreshListViewKeepLocation() {
		if (mAdapter != null) {
			if (mListView != null) {

				View v = mListView.getRefreshableView().getChildAt(0);
				indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
				topBeforeRefresh = (v == null) ? 0 : v.getTop();
				if (mAdapter != null) {
					mAdapter.refresh();
				}

			}
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}
}
