/*
 * Shows a pull-to-refresh list of events from a cursor adapter whose filter is a Query read from
 * the fragment's arguments or its saved state. onCreate builds the adapter and the DAO.
 * onCreateView attaches the adapter to the list, sets the empty-list message and sends
 * pull-to-refresh to adapter.refresh(). Each new cursor passes through swapCursor, which ends the
 * refresh animation. bindView fills each row with either a shopping layout or a plain event
 * layout, and a tap opens the detail activity with that row's event as JSON. onPause saves the
 * scroll position and onResume restores it, and changeQuery posts a new filter through a Handler.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter.Query;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

public class CGovernmentEventListFragment extends BaseFragment implements OnItemClickListener {
	/**
	 * Caches one row's views, looked up once in newView and stored as the row's tag; cEvent is
	 * filled at the end of bindView and read back by onItemClick.
	 */
	static class ViewHolder {
		public TextView tvSubject;
		public TextView tvDueDate;
		public TextView tvProductDueDate;
		public TextView tvCntVisit;
		public TextView tvCntApply;

		public TextView tvProductName;
		public TextView tvProductDiscountRate;
		public TextView tvProductSellingPrice;
		public TextView tvProductDiscountedPrice;
		public TextView tvProductRemainingQuantity;
		public LinearLayout llCEventLayout;
		public LinearLayout llShoppingLayout;
		public ImageView ivThumb;
		public ImageView ivDim;
		public ImageView ivEnd;
		public FrameLayout img_frame = null;
		public CEvent cEvent = null;
		public ViewHolder(View v) {
			llCEventLayout = v.findViewById(R.id.ll_cevent_layout);
			tvSubject = v.findViewById(R.id.tv_subject);
			tvDueDate = v.findViewById(R.id.tv_duedate);
			tvCntVisit = v.findViewById(R.id.tv_cnt_visit);
			tvCntApply = v.findViewById(R.id.tv_cnt_apply);

			llShoppingLayout = v.findViewById(R.id.ll_shopping_layout);
			tvProductDueDate = v.findViewById(R.id.tv_product_duedate);
			tvProductName = v.findViewById(R.id.tv_product_name);
			tvProductDiscountRate = v.findViewById(R.id.tv_product_discount_rate);
			tvProductSellingPrice = v.findViewById(R.id.tv_product_selling_price);
			tvProductDiscountedPrice = v.findViewById(R.id.tv_product_discounted_price);
			tvProductRemainingQuantity = v.findViewById(R.id.tv_product_remaining_quantity);

			ivThumb = v.findViewById(R.id.iv_thumb);
			ivDim = v.findViewById(R.id.iv_dim);
			ivEnd = v.findViewById(R.id.iv_end);
		}
	}

	/**
	 * Inner class, so it reads the enclosing fragment's mQuery, mListView and mCEventDao directly.
	 */
	class MyCEventCursorAdapter extends CEventCursorAdapter {
		public static final String TAG = "MyCEventCursorAdapter";
		private final LayoutInflater mInflater;
		private final ImageDownloader mImageDownloader;

		public MyCEventCursorAdapter(Context context, LoaderManager loader) {
			super(context, loader);

			// The filter comes from the fragment's mQuery, so onCreate must assign mQuery before
			// it constructs this adapter.
			setFilter(CGovernmentEventListFragment.this.mQuery);

			Log.d(TAG, "MyCEventCursorAdapter:");
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mImageDownloader = new ImageDownloader(context);
		}

		/**
		 * Every cursor delivered to the adapter ends the pull-to-refresh animation and stamps the
		 * last-updated label; before onCreateView, mListView is null and only the swap happens.
		 */
		@Override public Cursor swapCursor(Cursor c) {
			if(mListView != null) {
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
				mListView.onRefreshComplete();
				Log.d(TAG, "onRefreshComplete");
			}

			return super.swapCursor(c);
		}

		@Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newView cursor position:" + cursor.getPosition());
			View view = mInflater.inflate(R.layout.cgovernment_event_list_item, parent, false);

			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
			return view;
		}

		/**
		 * Fills a recycled or new row from the cursor's current position; rows without a
		 * ViewHolder tag are left untouched.
		 */
		@Override public void bindView(View view, Context context, Cursor cursor) {
			ViewHolder holder = (ViewHolder)view.getTag();

			if(holder == null) {
				Log.d(TAG, "bindView empty view? just return");
				return;
			}

			// mCEventDao is created in onCreate right after the adapter, and it is in place before
			// any row is bound.
			CEvent cevent = mCEventDao.buildObject(cursor);

			// The else branch resets the image explicitly, because a recycled row would otherwise
			// keep the previous event's banner.
			if(cevent.banner_url != null && !cevent.banner_url.isEmpty()) {
				mImageDownloader.downloadByGlide(context, cevent.banner_url, holder.ivThumb, R.drawable.event_list_default_img);
			} else {
				holder.ivThumb.setImageResource(R.drawable.event_list_default_img);
			}

			view.setBackgroundResource(R.drawable.listview_item_background);

			// custom shopping/payment events with an external http(s) saymall button use the shopping layout
			boolean isSaymall = false;

			if(("shopping".equalsIgnoreCase(cevent.section) || "payment".equalsIgnoreCase(cevent.section))
					&& "custom".equalsIgnoreCase(cevent.type)) {

				if(cevent.btn1 != null && "external".equalsIgnoreCase(cevent.btn1.btnType) && cevent.is_saymall
					&& (cevent.btn1.btnAction.startsWith("http://") || cevent.btn1.btnAction.startsWith("https://"))) {
					isSaymall = true;
				}

				if(cevent.btn2 != null && "external".equalsIgnoreCase(cevent.btn2.btnType) && cevent.is_saymall
					&& (cevent.btn2.btnAction.startsWith("http://") || cevent.btn2.btnAction.startsWith("https://"))) {
					isSaymall = true;
				}
			}

			// The two layouts are toggled on every bind, because the same row view can be reused
			// for either kind of event.
			if(isSaymall) {
				holder.llCEventLayout.setVisibility(View.GONE);
				holder.llShoppingLayout.setVisibility(View.VISIBLE);

				String remainDueTime = "";
				Drawable timeIconDrawable = null;
				timeIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);

				String discountedRateStr = "";
				String price = "";
				String sPrice = "";
				String remaining = "";
				Drawable salesStatusIconDrawable = null;

				// The check is >= 0, so an amount of 0 with a non-blank unit still shows "0"
				// followed by the unit; a blank or null unit hides the label.
				if(cevent.amount >= 0 && cevent.unit != null && !cevent.unit.trim().equalsIgnoreCase("")){
					discountedRateStr = cevent.amount + cevent.unit;
				}

				// For "time_quantity", stocks 1200 gives the residual label, "1,200" and the count
				// suffix, next to a countdown built from remainingSeconds. "time" keeps the
				// countdown but blanks the stock text. With stocks 0, either type shows the
				// sale-end text, the sold-out icon and no stock text.
				if("time_quantity".equalsIgnoreCase(cevent.saleType) || "time".equalsIgnoreCase(cevent.saleType)){
					remaining = getResources().getString(R.string.desc_residual) +  String.format("%,d", cevent.stocks) + getResources().getString(R.string.count);
					remainDueTime = DateCounter.getRemainShoppingTime(cevent.remainingSeconds, "", getMContext());
					timeIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);

					if("time".equalsIgnoreCase(cevent.saleType)) {
						remaining = "";
					}
					if(cevent.stocks == 0){
						remainDueTime = getResources().getString(R.string.desc_sale_end);
						salesStatusIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_soldout, null);
						remaining = "";
					}

				}else if("quantity".equalsIgnoreCase(cevent.saleType)){
					// Limited-quantity sales show a fixed label and the limit icon instead of a
					// countdown, and use the same sold-out override at zero stock. Any other
					// saleType leaves both texts empty with the clock icon from the start of this
					// branch.
					remainDueTime = getResources().getString(R.string.desc_limit_sale);
					remaining = getResources().getString(R.string.desc_residual) +  String.format("%,d", cevent.stocks) + getResources().getString(R.string.count);
					timeIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);

					if(cevent.stocks == 0){
						remainDueTime = getResources().getString(R.string.desc_sale_end);
						salesStatusIconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_soldout, null);
						remaining = "";
					}
				}


				holder.tvProductDueDate.setText(remainDueTime);
				holder.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(timeIconDrawable, null, null, null);

				holder.tvProductName.setText(cevent.title);

				// Prices use grouping separators plus the currency suffix, for example 25000
				// becomes "25,000" followed by that suffix. The regular price is struck through
				// below, and the sale price is shown beside it.
				price = String.format("%,d", cevent.price) + getResources().getString(R.string.desc_won_1);
				sPrice =String.format("%,d", cevent.sPrice) + getResources().getString(R.string.desc_won_1);
				holder.tvProductRemainingQuantity.setText(remaining);

				holder.tvProductDiscountRate.setText(discountedRateStr);
				holder.tvProductSellingPrice.setText(price);
				holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tvProductDiscountedPrice.setText(sPrice);

				// This second call keeps the left time icon set above and adds the right-hand
				// sold-out icon, if any.
				holder.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(timeIconDrawable, null, salesStatusIconDrawable, null);

			} else {
				holder.llCEventLayout.setVisibility(View.VISIBLE);
				holder.llShoppingLayout.setVisibility(View.GONE);

				String from_date = "";
				// Only strings longer than 11 characters are cut to their first 10. A null or
				// shorter date shows as empty, so a row may read just "~".
				if(cevent.from_date != null && cevent.from_date.length() > 11)
					from_date = cevent.from_date.substring(0, 10);

				String to_date = "";
				if(cevent.to_date != null && cevent.to_date.length() > 11)
					to_date = cevent.to_date.substring(0, 10);

				holder.tvSubject.setText(cevent.title);
				holder.tvDueDate.setText(from_date + "~" + to_date);
				holder.tvCntVisit.setText(cevent.visit_cnt + "");
				holder.tvCntApply.setText(cevent.apply_cnt + "");

			}

			// Any status other than "ongoing" shows both the dim and the end overlays.
			if(!cevent.status.equals("ongoing")){
				holder.ivDim.setVisibility(View.VISIBLE);
				holder.ivEnd.setVisibility(View.VISIBLE);
			} else {
				holder.ivDim.setVisibility(View.GONE);
				holder.ivEnd.setVisibility(View.GONE);
			}
			// Kept on the holder so a tap on this row can open the event without reading the
			// cursor again.
			holder.cEvent = cevent;
		}
	}

	public static final String TAG = "CGovernmentEventListFragment";
	private PullToRefreshListView mListView = null;
	private CEventCursorAdapter mAdapter;
	private CEventDao mCEventDao;
	/**
	 * First visible list position and that row's pixel offset, captured in onPause and consumed by
	 * onResume.
	 */
	private int index;
	private int top;
	private Handler mHandler;
	/**
	 * The query bundle's "status" value; "result" switches the empty-list message to the no-winner
	 * text.
	 */
	private String cEventType = null;
	private String subTitle;

	/**
	 * Stores the query bundle and title under "query" and "subTitle", the same keys
	 * onSaveInstanceState writes, so onCreate can read either source the same way.
	 */
	public static CGovernmentEventListFragment newInstance(Query query, String title) {
		CGovernmentEventListFragment fragment = new CGovernmentEventListFragment();

		Bundle args = new Bundle();
		args.putBundle("query", query.getBundle());
		Log.d(TAG, "QUERY = " + query.getBundle());

		args.putString("subTitle", title);

		fragment.setArguments(args);
		return fragment;
	}

	private Query mQuery;
	/**
	 * setRetainInstance(true) keeps this instance, with its adapter and saved scroll position,
	 * across configuration changes; only the view is rebuilt.
	 */
	public CGovernmentEventListFragment() {
		index = top = 0;
		setRetainInstance(true);
	}

	public Query getQuery(){
		return mQuery;
	}

	/**
	 * Call only after onCreate, because reload posts through mHandler, which onCreate creates.
	 */
	public void changeQuery(Query query) {
		mQuery = query;
		reload();
	}

	/**
	 * The filter is applied in a posted message on the handler's thread rather than inside the
	 * caller's stack.
	 */
	private void reload() {
		mHandler.post(() -> {
			if(mAdapter != null) {
				mAdapter.setFilter(mQuery);
			}
		});
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView " + savedInstanceState);

		View v = inflater.inflate(R.layout.post_list, container, false);

		mListView = v.findViewById(R.id.listview);

		// The adapter's new cursor reaches swapCursor, which is what stops this refresh.
		mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            mAdapter.refresh();
        });

		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
		mListView.getRefreshableView().setDrawSelectorOnTop(false);
		mListView.getRefreshableView().setOnItemClickListener(this);

		String emptyMessage = getResources().getString(R.string.alert_not_going_event);

		// Until onCreate reads a status, cEventType is null and the default not-ongoing message is
		// used.
		if(cEventType!=null && cEventType.equals("result")){
			emptyMessage = getResources().getString(R.string.alert_no_winner_event);
		}

		TextView tv = new TextView(mListView.getContext());
		tv.setTextColor(getResources().getColor(R.color.secondary_text_holo_light, null));
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setText(emptyMessage);
		tv.setGravity(Gravity.CENTER);

		mListView.getRefreshableView().setEmptyView(tv);
		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return v;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		// Saved state is preferred over the arguments; onSaveInstanceState stores "query" and
		// "subTitle".
		Bundle args = (savedInstanceState != null) ? savedInstanceState : getArguments();

		// The query bundle is read twice, once wrapped as a Query and once for its raw "status"
		// string.
		if(args != null) {
			subTitle = args.getString("subTitle");
			mQuery = new Query(args.getBundle("query"));
			cEventType = args.getBundle("query").getString("status");
		}

		// Adapter and DAO are built only when attached to an activity, and with the application
		// context, which outlives any one activity the retained fragment passes through.
		FragmentActivity a = getActivity();

		if(a != null) {
			mAdapter = new MyCEventCursorAdapter(a.getApplicationContext(), LoaderManager.getInstance(this));

			mCEventDao = new CEventDao(a.getApplicationContext());
		}

		mHandler = new Handler();
	}

	@Override public void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");

		// Restores only when onPause saved a non-top position, then zeros both values so the
		// position is applied once per save.
		if(index != 0 || top != 0) {
			mListView.getRefreshableView().setSelectionFromTop(index, top);
			index = top = 0;
		}
	}

	@Override public void onPause() {
		super.onPause();

		if(mListView != null) {
			// For example, with row 5 at the top scrolled 40 px up, index is 5 and top is -40; an
			// empty list gives top 0.
			index = mListView.getRefreshableView().getFirstVisiblePosition();

			View v = mListView.getRefreshableView().getChildAt(0);

			top = (v == null) ? 0 : v.getTop();
		}

		Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
	}


	@Override public void onDestroyView() {
		super.onDestroyView();

		Log.d(TAG, "onDestroyView " + this);

		// The retained adapter outlives this view, so it is detached from the list being
		// destroyed.
		mListView.getRefreshableView().setAdapter(null);
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Log.d(TAG, "onSaveInstanceState");

		// Written under the same keys newInstance uses, which onCreate prefers when saved state
		// exists.
		outState.putBundle("query", mQuery.getBundle());
		outState.putString("subTitle", subTitle);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();

		// Only rows carrying a ViewHolder tag open the detail screen; the event is passed as JSON
		// produced by sGson, along with its status and the list's subtitle.
		if(tag instanceof ViewHolder) {
			CEvent cevent = ((ViewHolder)tag).cEvent;
			String status = cevent.status;

			startActivity(new Intent(view.getContext(), CGovernmentEventDetailActivity.class)
					.putExtra("cevent", sGson.toJson(cevent))
					.putExtra("status", status)
					.putExtra("mainTitle", subTitle));
		}
	}

	/**
	 * Returns null as this screen's name for event logging.
	 */
	@Override
	public String getScreenNameForEventLog() {
		return null;
	}
}
