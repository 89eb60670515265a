/*
 * Shows a pull-to-refresh list of shopping products from a cursor adapter filtered by a Query,
 * where a row can hold an auto-scrolling pager of app banners. onCreate reads the Query from
 * arguments or saved state, onAttach or onResume builds the adapter, its loader feeds swapCursor
 * and onLoadFinished, and bindView turns each row into a CEvent and fills one of two product
 * layouts. Taps on product rows pass an authentication check and open the order screen with event
 * numbers from the query and static application fields. Scroll position is saved on pause and on
 * refresh, then restored after resume or reload.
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
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter.Query;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.shopping.ApplyGoodsEncoreHelper;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shopping Product Best page
 */
public class ShoppingChoiceListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "ShoppingChoiceListFragment";

	/**
	 * Created lazily by setListAdapter or onResume and set to null in onDestroyView, so code here
	 * checks it before use. It is put on the ListView only while bShowList is true.
	 */
	private ShoppingCursorAdapter mAdapter;
	/**
	 * Filter applied to the adapter, restored in onCreate from the "query" bundle and replaced by
	 * changeQuery. A non-empty keyword marks a search: empty-result messages then go to the host
	 * search activity. bindView shows its own in-row empty message only when the keyword is null.
	 */
	private Query mQuery;
	/**
	 * Passed to the banner pager adapter and kept across recreation under the "subTitle" key.
	 */
	private String subTitle;
	
	/**
	 * Built in onCreate only when an activity is present; onLoadFinished and bindView use it to
	 * turn the current cursor row into a CEvent.
	 */
	private CEventDao mCEventDao;
	
	/**
	 * Scroll position saved in onPause: index is the first visible row and top is its pixel
	 * offset. onResume restores it after a delay and zeroes both, and a pair of zeros means there
	 * is nothing to restore.
	 */
	private int top, index;
	/**
	 * Used by saveAppBanerInfo to store the banner list under a per-board key.
	 */
	private PreferencesManager mPreferencesManager;

	/**
	 * Main-looper handler made in onCreate; reload posts through it, so changeQuery must not run
	 * before onCreate.
	 */
	private Handler mHandler;
	
	/**
	 * Position captured by refreshListViewKeepLocation just before a refresh, applied by
	 * onLoadFinished once the new cursor arrives, then reset to zero.
	 */
	private int indexBeforeRefresh;
	private int topBeforeRefresh;
	
	/**
	 * The two message codes handled by mSearchResultHandler: show or hide the host search
	 * activity's empty view.
	 */
	public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE = 1111;
	public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE = 1112;
	
	// event numbers passed via query
	private String frontPopupNumber;
	private String pushNumber;
	private String adSonoContentsNumber;
	/**
	 * These four values are copied in onViewCreated from the query and from the application's
	 * static appBannerInfo, added to the order intent on item click, and cleared in onDestroyView.
	 */
	private String bannerInfo;

	/**
	 * Set in onCreateView and nulled in onDestroyView; getRefreshableView gives the inner
	 * ListView. Several callbacks check it for null because they may run after the view is gone.
	 */
	private PullToRefreshListView mListView;
	/**
	 * True when cursor row 0 is a banner; set by bindView and reset in onCreateView. The best-rank
	 * badge uses it so a leading banner row is not counted in the rank.
	 */
	private boolean isIncludeBanner = false;

	/**
	 * True from onResume to onPause. Banner page changes are logged only while it is true.
	 */
	private boolean fragmentVisibleFlag = true;
	/**
	 * Set by moveToChildList when the user leaves through the limited-goods dialog. The next
	 * onResume clears it and refreshes the list if the application reports isHaveCard;
	 * onCreateView also clears it.
	 */
	private boolean moveToRegisterCode = false;

	/**
	 * Created by a field initializer with no Looper given, so it is bound to the looper of the
	 * thread that builds the fragment. onLoadFinished sends it messages. Both cases act only for a
	 * non-empty query keyword and an attached host, and they cast the host to
	 * ShoppingSearchActivity, so a query with a keyword needs that activity as host.
	 */
	private final Handler mSearchResultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){			
				case MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE:
					final String keyword = mQuery.getKeyword();
					if(keyword != null && !keyword.isEmpty() && getActivity() != null){
						((ShoppingSearchActivity)getActivity()).setEmptyView(keyword);
					}
					break;
				case MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE:
					final String keyword2 = mQuery.getKeyword();
					if(keyword2 != null && !keyword2.isEmpty() && getActivity() != null){
						((ShoppingSearchActivity)getActivity()).setGoneEmptyView();
					}
					break;
			}
			// Returning false reports the message as not fully handled, so Handler also calls its
			// own handleMessage, which does nothing by default.
			return false;
		}
	});

	/**
	 * Retaining the instance keeps fields such as mQuery, mHandler and mCEventDao across
	 * configuration changes, and onCreate is not run again for the retained instance. That is why
	 * onCreateView and onDestroyView reset the view-bound state themselves.
	 */
	public ShoppingChoiceListFragment() {
		setRetainInstance(true);
	}

	/**
	 * Short form: the list is shown and the sequence is 0.
	 */
	public static ShoppingChoiceListFragment newInstance(Query query, String subTitle){
		return newInstance(query, subTitle, true, 0);
	}

	/**
	 * The keys written here are the ones onCreate reads and onSaveInstanceState writes, so a new
	 * and a recreated fragment restore along one path. query must not be null, as its bundle is
	 * read here.
	 */
	public static ShoppingChoiceListFragment newInstance(Query query, String subTitle, boolean showList, int sequence) {
		ShoppingChoiceListFragment fragment = new ShoppingChoiceListFragment();

		Bundle args = new Bundle();
		args.putBundle("query", query.getBundle());
		args.putString("subTitle", subTitle);
		args.putBoolean("showList", showList);
		args.putInt("sequence", sequence);

		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * bShowList decides whether the adapter is put on the ListView. The field starts false, but
	 * onCreate reads "showList" with a default of true and onDestroyView resets it to true.
	 * sequence is the value passed to BestProductActivity when that activity hosts this fragment.
	 */
	private boolean bShowList = false;
	private int sequence = 0;

	public ShoppingCursorAdapter.Query getQuery() {
		return mQuery;
	}

	/**
	 * Swaps the filter and reapplies it on the main thread. If no adapter exists yet nothing is
	 * reapplied, but the next adapter picks up the new query in its constructor.
	 */
	public void changeQuery(ShoppingCursorAdapter.Query query) {
		mQuery = query;
		reload();
	}

	/**
	 * Only ever turns the list on. Going from off to on sets the flag and runs onResume to build
	 * and attach the adapter. Any other call, including false, runs onResume again only when there
	 * is no adapter or the ListView has none; for example, changeShowList(false) with an adapter
	 * attached changes nothing and never sets bShowList to false.
	 */
	public void changeShowList(boolean bShowList) {
		if (bShowList && !this.bShowList) {
			this.bShowList = true;
			onResume();
		} else {
			if (mAdapter == null) {
				onResume();
			} else if (mListView != null) {
				if (mListView.getRefreshableView().getAdapter() == null) {
					onResume();
				}
			}
		}
	}
	
	/**
	 * Posted rather than run directly so setFilter runs on the main looper whatever thread
	 * changeQuery came from. With no adapter the post does nothing.
	 */
	private void reload() {
		mHandler.post(() -> {
			if (mAdapter != null) {
				mAdapter.setFilter(mQuery);
			}
		});
	}

	/**
	 * Builds the list view each time the view is created. When the host is BestProductActivity,
	 * the fragment registers itself with it under sequence.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		FragmentActivity activity = getActivity();
		if(activity != null && activity instanceof BestProductActivity){
			((BestProductActivity)activity).setChildFragmentFromResume(sequence, this);
		}
		// The instance is retained, so without these resets a new view would start with the flags
		// left by the previous one.
		moveToRegisterCode = false;
		isIncludeBanner = false;
		
		final View rootView = inflater.inflate(R.layout.event_list, container, false);
		
		mListView = rootView.findViewById(R.id.listview);
		// A pull records the current position and asks the adapter to refresh; swapCursor ends the
		// refresh indicator when the new cursor arrives.
		mListView.setOnRefreshListener(refreshView -> refreshListViewKeepLocation());
		mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true, onMyPauseOnScrollListener));
		mListView.getRefreshableView().setDrawSelectorOnTop(false);
		// Row taps reach onItemClick, which reads the ViewHolder set on each row view.
		mListView.getRefreshableView().setOnItemClickListener(this);
		
		LinearLayout linear = new LinearLayout(mListView.getContext());
		linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		linear.setOrientation(LinearLayout.VERTICAL);
		TextView tvText = new TextView(mListView.getContext());
		Drawable icon_alert = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
		tvText.setCompoundDrawablesWithIntrinsicBounds(null, icon_alert, null, null);
		tvText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
		tvText.setTextColor(getResources().getColor(R.color.text_list_empty, null));
		tvText.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
		tvText.setTextColor(getResources().getColor(R.color.secondary_text_holo_light, null));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);


		tvText.setLayoutParams(params);
		tvText.setText(getResources().getString(R.string.alert_no_sale_product));
		tvText.setGravity(Gravity.CENTER);


		linear.addView(tvText);

		// 플로팅 버튼의 터치 상태 처리
		linear.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setVisibilityFloatingButton(true, true);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				setVisibilityFloatingButton(true, true);
				setInvisibleFloatBtnTimer();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				setInvisibleFloatBtnTimer();
			}
			return false;
		});


		// tvText shows the no-sale message while the ListView has no adapter or an empty one.
		mListView.getRefreshableView().setEmptyView(tvText);
		
		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return rootView;
	}

	/**
	 * Reads arguments on first creation and saved state otherwise, both under the same keys.
	 * Because the instance is retained, this runs once per instance rather than on each
	 * configuration change.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		
		// 번들 정보 처리 
		mPreferencesManager = new PreferencesManager(getActivity());
		if (savedInstanceState != null) {
			
			Bundle queryBundle = savedInstanceState.getBundle("query");
			if (queryBundle != null) {
				// mQuery is left unchanged when the bundle has no "query" entry.
				mQuery = new Query(queryBundle);
			}
			
			subTitle = savedInstanceState.getString("subTitle");
			// A missing "showList" key counts as true, unlike the field's initial false.
			bShowList = savedInstanceState.getBoolean("showList", true);
			sequence = savedInstanceState.getInt("sequence", 0);
		}
		
		// 패러램 처리 끝
		if (getActivity() != null) {
			// Without an activity the DAO stays null, while bindView and onLoadFinished depend on
			// it.
			mCEventDao = new CEventDao(getActivity());	
		}

		mHandler = new Handler(Looper.getMainLooper());

	}

	/**
	 * Handles a pending order jump once the view exists. Event numbers are first copied from the
	 * query only when non-empty, so an empty value never replaces one already held.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// 쿼리에 전달된 fNumber pNumber sNumber 를 먼저 저장
		if(mQuery != null){
			if(mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()){
				this.frontPopupNumber = mQuery.getFrontPopupNumber();
			}
			
			if(mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()){
				this.pushNumber = mQuery.getPushNumber();
			} 
			
			if(mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()){
				this.adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
			} 
		}
		
		// Copied before the static is cleared at the end of this method, so the field copy
		// outlives it.
		if( SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty() ){
			this.bannerInfo = SaybebeApplication.appBannerInfo;
		}
				
		// A pending id counts only when it is non-empty and parses to a long above zero.
		if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty() && Long.parseLong(SaybebeApplication.cEventId) > 0) {
			
			FragmentActivity activity = getActivity();
			
			if (activity != null) {
				
				// Stays false for a host that is not a BaseActivity, so no jump happens there.
				boolean moveToAuthenticateMobile = false;
				
				if( activity instanceof BaseActivity){
					moveToAuthenticateMobile = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false,
							getString(R.string.agree_term_required_6), null);
				}
				 
				// The jump happens only when moveToAuthenticateMobile returns true and init info is
				// available. The pending id is cleared either way, so it is never handled twice.
				getAppInitInfoFromPreferences();
				if( moveToAuthenticateMobile && SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null ){
					
					final Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
					getAppInitInfoFromPreferences();
					// The order URL is the init info's goodsUrl with the pending id appended as
					// text.
					intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId);
					intent.putExtra("cevent", SaybebeApplication.appBannerInfo);
					intent.putExtra("boardKey", "moms_choice");
					
					// Without a query no tab, log text or event numbers are sent.
					if(mQuery != null){
						intent.putExtra("tab", mQuery.getDetailTabInfo());
						intent.putExtra("log_text", mQuery.getShoppingLogText());
						
						// 상세로 넘긴 번호는 쿼리와 필드에서 초기화
						if(mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()){
							// Each number is moved into the intent, then emptied in the query and
							// nulled in the field, so a later item click does not send it again.
							intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
							mQuery.setFrontPopupNumber("");
							this.frontPopupNumber  = null;
						}
						
						if(mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()){
							intent.putExtra("pNumber", mQuery.getPushNumber());
							mQuery.setPushNumber("");
							this.pushNumber  = null;
						} 
						
						if(mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()){
							intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
							mQuery.setAdSonoContentsNumber("");
							this.adSonoContentsNumber  = null;
						} 						
					}
					// Sent under "banner", then both the field and the static are cleared.
					if(this.bannerInfo != null && !this.bannerInfo.isEmpty()){
						intent.putExtra("banner", this.bannerInfo);
						SaybebeApplication.appBannerInfo = null;
						this.bannerInfo = null;
					}
				 	
					moveToShoppingDetailPage(intent,Const.MY_SHOPING_TAB_ORDER,false);
					
				}

				// Cleared only when an activity was present; with no activity the id is kept for a
				// later onViewCreated.
				SaybebeApplication.cEventId = null;
			}
		}
		// Cleared on every call, even without a pending id; this fragment keeps its own copy in
		// bannerInfo.
		SaybebeApplication.appBannerInfo = null;
	}


	
	/**
	 * onAttach runs before onCreate, so on a first attach mQuery is still null and the adapter is
	 * left to onResume. A retained instance keeps mQuery, so re-attaching it to a new activity
	 * builds the adapter here.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if(mQuery != null) {
			setListAdapter();
		}
	}

	/**
	 * Builds the adapter only when none exists, and attaches it only when the list is shown, the
	 * ListView exists and has no adapter yet, so a current adapter is never replaced here.
	 */
	private void setListAdapter() {
		if (mAdapter == null) {
			// Create an empty adapter we will use to display the loaded data.
			FragmentActivity activity = getActivity();
			if (activity != null) {
				// The loader manager is scoped to this fragment, so loads follow its lifecycle.
				mAdapter = new MyShoppingCursorAdapter(activity, LoaderManager.getInstance(this));
			}
		}

		if (bShowList && mListView != null) {
			if (mListView.getRefreshableView().getAdapter() == null && mAdapter != null) {
				mListView.getRefreshableView().setAdapter(mAdapter);
			}
		}
	}
	
	/**
	 * Marks the fragment visible, hides the host's ad banner and makes sure an adapter exists.
	 * Unlike setListAdapter, it calls setAdapter every time the list is shown, which resets the
	 * ListView to its top; the delayed restore below puts the saved position back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		fragmentVisibleFlag = true;

		FragmentActivity activity = getActivity();
		if (activity != null) {
			((BaseActivity)activity).setAdBannerVisibility(false);

			if (mAdapter == null) {
				mAdapter = new MyShoppingCursorAdapter(activity, LoaderManager.getInstance(this));
			}
		}

		if (mAdapter != null && bShowList) {
			if (mListView != null) {
				mListView.getRefreshableView().setAdapter(mAdapter);
			}
		}
		
		if (mListView != null) {
			// The 200 ms delay lets the list lay out before the position saved in onPause is
			// restored. Restoring happens unless both index and top are zero, and both are then
			// reset.
			mListView.postDelayed(() -> {
				try {
					if (index != 0 || top != 0) {
						mListView.getRefreshableView().setSelectionFromTop(index, top);
						top = 0;
						index = 0;
					}
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}
			}, 200l);				
		}	
		
		// Runs once after returning from the child list opened by the limited-goods dialog: the
		// flag is cleared first, and the list is refreshed in place only when isHaveCard is true.
		if(moveToRegisterCode) {
			moveToRegisterCode = false;
			if (SaybebeApplication.isHaveCard) {
				refreshListViewKeepLocation();
			}
		}
	}
	/**
	 * Marks the fragment hidden, saves the scroll position for onResume and stops the banner pager
	 * so it neither scrolls nor logs while away.
	 */
	@Override
	public void onPause() {
		super.onPause();
		fragmentVisibleFlag = false;

		if (mListView != null) {
			index = mListView.getRefreshableView().getFirstVisiblePosition();
			View v = mListView.getRefreshableView().getChildAt(0);
			// top is the first child's pixel offset from the list's top, negative when partly
			// scrolled off. For example, row 5 first with its top 40 px above the edge saves index
			// 5 and top -40, which setSelectionFromTop(5, -40) restores.
			top = (v == null) ? 0 : v.getTop();
			if (mAdapter != null) {
				((MyShoppingCursorAdapter) mAdapter).stopBannerScrolling();
			}
		}
	}

	/**
	 * Gives the host back its ad banner: useAdCommunity from the init info when present, otherwise
	 * shown.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (getActivity() != null) {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
				((BaseActivity)getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
			} else {
				((BaseActivity)getActivity()).setAdBannerVisibility(true);
			}
		}
		if (mListView != null) {
			// The adapter is detached so the old ListView is not kept by it, and dropped with the
			// list, as both belong to the old activity. onResume builds and attaches a new one.
			mListView.getRefreshableView().setAdapter(null);
			mListView = null;
		}
		// Dropped even when there was no list, so the next onAttach or onResume builds a fresh
		// adapter.
		mAdapter = null;
		
		// 초기화 
		bShowList = true;
		
		// Event numbers and banner info belong to one view; clearing them, along with the
		// application's needToInitializePNumber flag, keeps them from reaching a later view.
		// bShowList is also set back to true just above.
		this.frontPopupNumber  = null;
		this.pushNumber  = null;
		this.bannerInfo = null;
		this.adSonoContentsNumber = null;
		SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;

	}


	/**
	 * Writes the same keys that newInstance puts in the arguments, so onCreate reads either source
	 * the same way.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("showList", bShowList);
		outState.putInt("sequence", sequence);
		outState.putString("subTitle", subTitle);
		
		outState.putBundle("query", mQuery.getBundle());
	}

	/**
	 * Opens the order page or the limited-goods dialog for the tapped product row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Views without a ViewHolder tag are ignored.
		Object tag = view.getTag();
		if (!(tag instanceof ViewHolder)) {
			return;
		}

		final ViewHolder wrapper = (ViewHolder) tag;
		final CEvent cEvent = wrapper.cEvent;

		// Banner rows, and rows whose holder has no CEvent, do nothing on tap.
		if (cEvent == null || cEvent.isBanner) {
			return;
		}

		FragmentActivity activity = getActivity();
		if ( activity != null ) {
			// The authentication check is asked for every product row before its status is looked
			// at, and its result gates both branches below.
			boolean moveToAuthenticateMobile = false;
			if( activity instanceof BaseActivity){
				moveToAuthenticateMobile = ((BaseActivity)activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
			}

			// Status is matched in both status and goodsStatus: ongoing or end opens the order
			// page, limitedGoods shows a dialog, and any other value does nothing further.
			if ("ongoing".equals(cEvent.status) || "end".equals(cEvent.status) || "ongoing".equals(cEvent.goodsStatus) || "end".equals(cEvent.goodsStatus)) {
				if( moveToAuthenticateMobile ) {
					final Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
					intent.putExtra("shopping_order_url", cEvent.contentsUrl);
					intent.putExtra("cevent", sGson.toJson(cEvent));
					intent.putExtra("boardKey", "moms_choice");
					// While needToInitializePNumber is false, the stored event numbers are sent on
					// every click and are kept. Once it is true, this click clears them and the
					// flag instead, so it sends none and later clicks find them empty.
					if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
						if (this.bannerInfo != null && !this.bannerInfo.isEmpty()) {
							intent.putExtra("cevent", this.bannerInfo);
						}

						if (this.frontPopupNumber != null && !this.frontPopupNumber.isEmpty()) {
							intent.putExtra("fNumber", this.frontPopupNumber);
						}

						if (this.pushNumber != null && !this.pushNumber.isEmpty()) {
							intent.putExtra("pNumber", this.pushNumber);
						}

						if (this.adSonoContentsNumber != null && !this.adSonoContentsNumber.isEmpty()) {
							intent.putExtra("sNumber", this .adSonoContentsNumber);
						}
					} else {
						this.bannerInfo = null;
						this.frontPopupNumber = null;
						this.pushNumber = null;
						this.adSonoContentsNumber = null;
						SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
					}

					moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
				}
			} else if ("limitedGoods".equals(cEvent.status) || "limitedGoods".equals(cEvent.goodsStatus)) {

				// The dialog text is the init info's limitedGoodsMsg when init info exists, else
				// the default string; only the positive button moves on to the child list.
				if( moveToAuthenticateMobile ) {
					getAppInitInfoFromPreferences();
					String msgLimit = SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
							? SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg
							: getString(R.string.alert_msg_limit_goods);
					showAlertDialog(activity, getString(R.string.alert_title_guide), msgLimit, getString(R.string.confirm), getString(R.string.cancel), null, (dialog, which) -> {
						dialog.dismiss();
						if (which == DialogInterface.BUTTON_POSITIVE) {
							moveToChildList();
						}
					});

				}
			}
		}

	}
	
	/**
	 * The flag is set before the new activity starts so that onResume, on return, knows to check
	 * for a refresh.
	 */
	private void moveToChildList() {
    moveToRegisterCode = true;
		Intent intent = new Intent(getActivity(), ChildListActivity.class);
		startActivity(intent);
	}

	/**
	 * Inner adapter that reads the fragment's mQuery, mCEventDao and mListView directly. It keeps
	 * one banner pager adapter for its whole life and tracks which row currently holds the banner
	 * pager.
	 */
	class MyShoppingCursorAdapter extends ShoppingCursorAdapter {
		public static final String TAG = "MyShoppingCursorAdapter";
		
		private final LayoutInflater mInflater;
		private final ImageDownloader mImageDownloader;
		private final CEventAppBannerListAdapter mAppBannerPagerAdapter;
		/**
		 * Banner list of the last banner row bound, replaced by that row's cBannerList; the page
		 * listener maps pages onto it.
		 */
		private ArrayList<CEvent> arrAppBannerList;
		/**
		 * Index into arrAppBannerList of the banner last logged as viewed.
		 */
		private int AppBannerRealPosition;
		/**
		 * Holder of the row that currently owns the banner pager, or null. Kept so the pager can
		 * be stopped when the fragment pauses or another row becomes the banner row.
		 */
		private ViewHolder wrapper = null;
		
		public MyShoppingCursorAdapter(Context context, LoaderManager loaderManager) {
			super(context, loaderManager);
			// The filter is applied first, and mQuery must be non-null here since its full title
			// is read below.
			setFilter(mQuery);

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mImageDownloader = new ImageDownloader(context);
			
			arrAppBannerList = new ArrayList<>();
			mAppBannerPagerAdapter = new CEventAppBannerListAdapter(context, arrAppBannerList, subTitle, mQuery.getFullTitle());
			
			AppBannerRealPosition = 0;
		}

		/**
		 * Stops auto-scrolling and removes the page listener from the current banner pager. Called
		 * from onPause, before another row takes the pager, and when the list's first visible
		 * position passes 1.
		 */
		public void stopBannerScrolling(){
			if(wrapper!=null && wrapper.pagerAppBannerContent !=null){
				wrapper.pagerAppBannerContent.stopAutoScroll();
				wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		/**
		 * Every new cursor updates the last-updated label and ends the refresh indicator, whether
		 * or not a pull started the load.
		 */
		@Override
		public Cursor swapCursor(Cursor cursor) {

			if (mListView != null) {
				mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
				mListView.onRefreshComplete();
			}

			return super.swapCursor(cursor);
		}

		/**
		 * After the base handling, asks a search host to show or hide its empty view, then
		 * restores the position saved before a refresh.
		 */
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			super.onLoadFinished(loader, cursor);
			// Only runs when the adapter has at most one row. A single banner row, or no row at
			// all, shows the host's empty view when there is a keyword, as a lone banner means no
			// products. A single product row sends nothing; the hide message is sent from the last
			// branch.
			if (getCount() <= 1 && cursor != null) {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					// buildObject reads the current row, so the cursor is first moved onto its
					// only row.
					CEvent cEvent = mCEventDao.buildObject(cursor);
					if (cEvent.isBanner) {
						final String keyword = mQuery.getKeyword();
						if(keyword != null && !keyword.isEmpty()){
							mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
						}
					}
				} else if (cursor.getCount() == 0 && getCount() <= 1) {
					final String keyword = mQuery.getKeyword();
					if(keyword != null && !keyword.isEmpty()){
						mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
					}
				} else{
					mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
				}
			}
			// Posted so the ListView has handled the new data before the saved position is
			// applied; zeros mean no refresh was recorded.
			if(mListView != null) {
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

		/**
		 * Each new row view carries one ViewHolder, so bindView and onItemClick find its child
		 * views without searching again.
		 */
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View v = mInflater.inflate(R.layout.shopping_list_item, parent, false);
			v.setTag(new ViewHolder(v));
			return v;
		}
		
		/**
		 * Fills a row as one of three shapes: the banner pager, the old product layout when
		 * listType is 0, or the new product layout for any other listType. A null CEvent hides
		 * every section.
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final ViewHolder wrapper = (ViewHolder) view.getTag();

			if (wrapper == null) {
				Log.d(TAG, "bindView empty view? just return");
				return;
			}

			final CEvent cEvent = mCEventDao.buildObject(cursor);
			if (cEvent != null) {
				// Row 0 decides isIncludeBanner, which later rows use for their best rank.
				if(cursor.getPosition() == 0){
					isIncludeBanner = cEvent.isBanner;
				}

				if (cEvent.isBanner) {

					wrapper.lienarEventBaseLayout.setVisibility(View.GONE);

					if (wrapper.llAppBannerBase.getVisibility() == View.GONE) {
						wrapper.llAppBannerBase.setVisibility(View.VISIBLE);
					}

					// The previous owner's pager is stopped and cleared before this row takes
					// over, so the shared banner adapter is never on two pagers at once.
					if(this.wrapper != null){
						stopBannerScrolling();
						this.wrapper.pagerAppBannerContent.setAdapter(null);
					}
					this.wrapper = wrapper;

					// cBannerList must not be null, as isEmpty is called on it next.
					arrAppBannerList = cEvent.cBannerList;

					if (!arrAppBannerList.isEmpty()) {
						mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper.pagerAppBannerContent);

						InfinitePagerAdapter appBannerListAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
						if (arrAppBannerList.size() == 1) {
							appBannerListAdapter.setMAX_SIZE(1);
						} else {
							appBannerListAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
						}
						wrapper.pagerAppBannerContent.setAdapter(appBannerListAdapter);

						if (wrapper.pagerAppBannerContent.getAdapter() != null) {
							// The middle of the count, rounded down to a multiple of the banner
							// count, so the first banner shows and the pager swipes either way. For
							// example, a count of 500 with 3 banners gives 250 - 250 % 3 = 249.
							int curPage = wrapper.pagerAppBannerContent.getAdapter().getCount() / 2;
							int banSize = arrAppBannerList.size();
							wrapper.pagerAppBannerContent.setCurrentItem(curPage - curPage % banSize);
						}

						// The listener is added after the start page is set, so that jump is not
						// counted as a page change. It is removed before it is added, so rebinding
						// the same row never registers it twice.
						wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
						wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

						// The first banner is logged as viewed before auto-scroll starts.
						AppBannerRealPosition = 0;
						saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
						wrapper.pagerAppBannerContent.startAutoScroll();
						
					} else {
						// With no banners the pager gets the plain adapter: no infinite wrapper,
						// no start page, no auto-scroll and nothing logged.
						wrapper.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
					}
				} else {

					// Product rows hide the banner section and the insurance block and show the
					// product price block.
					wrapper.llAppBannerBase.setVisibility(View.GONE);
					
					wrapper.lienarEventBaseLayout.setVisibility(View.VISIBLE);

					wrapper.llNewProductPriceInfo.setVisibility(View.VISIBLE);
					wrapper.llInsuranceInfoBase.setVisibility(View.GONE);
					
					// img url
					String url = cEvent.bannerImageUrl;
					// bannerImageUrl is preferred and banner_url is used only when it is null; a
					// null or empty result shows the default image.
					if (url == null && cEvent.banner_url != null) {
						url = cEvent.banner_url;
					}
					final String baseUrl = url;
					
					// 두가지 타입으로 나뉜다. listType 0: 구 타입, 그 외: 새 타입
					if(cEvent.listType == 0){
						// Old layout. The encore button starts hidden and is shown again only in
						// the sold-out branch further down.
						wrapper.incOldShoppingBase.setVisibility(View.VISIBLE);
						wrapper.incNewShoppingBase.setVisibility(View.GONE);
						wrapper.btnOldShoppingEncore.setVisibility(View.GONE);
						
						// badge icon
						if( cEvent.iconUrl != null && !cEvent.iconUrl.isEmpty() ){
							mImageDownloader.downloadByGlide(context, cEvent.iconUrl, wrapper.ivShoppingBadgeIcon, -1);
							wrapper.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
						} else {
							wrapper.ivShoppingBadgeIcon.setVisibility(View.GONE);
						}
						
						// thumb image
						if (baseUrl == null) {
							wrapper.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
						} else {
							if (baseUrl.isEmpty()) {
								wrapper.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
							} else { 				
								mImageDownloader.downloadByGlide(context, baseUrl, wrapper.ivShoppingThumb, R.drawable.event_list_default_img);					
							}	
						}

						// The clock icon is the default; a quantity sale with stock left switches
						// it to the limit icon.
						Drawable icon_clock = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
						
						String time = "";
						String discount = "";
						String quantityText = "";

						// Discount text is the amount followed by the unit, for example amount 30
						// and unit "%" give "30%". A negative amount or blank unit leaves it
						// empty. The value can be replaced further down before it is finally
						// shown.
						if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
							discount = cEvent.amount + cEvent.unit;							
						}
						// quantity: zero stock shows the sale-end text, otherwise the limited-sale
						// text and the remaining count. time and time_quantity: zero stock or no
						// remaining seconds shows sale end, otherwise the remaining time, with the
						// count added for time_quantity only. Any other sale type leaves both
						// texts empty.
						if ("quantity".equalsIgnoreCase(cEvent.saleType)) {

							if (cEvent.stocks == 0) {
								time = getResources().getString(R.string.desc_sale_end);
							} else {
								time = getResources().getString(R.string.desc_limit_sale);
								// The count uses the default locale's grouping, so 12345 stocks
								// reads as 12,345 in a locale that groups with commas, between the
								// residual and count strings.
								quantityText = String.format("%s%s%s", getResources().getString(R.string.desc_residual), String.format(Locale.getDefault(), "%,d", cEvent.stocks), getResources().getString(R.string.count));
								icon_clock = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);
							}
						} else if ("time_quantity".equalsIgnoreCase(cEvent.saleType) || "time".equalsIgnoreCase(cEvent.saleType)) {
							if (cEvent.stocks == 0 || cEvent.remainingSeconds <= 0) {
								time = getResources().getString(R.string.desc_sale_end);
							} else {

								icon_clock = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);

								if ("time".equalsIgnoreCase(cEvent.saleType)) {
									time = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());
								} else {
									time = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, getMContext());
									quantityText = String.format("%s%s%s", getResources().getString(R.string.desc_residual), String.format(Locale.getDefault(), "%,d", cEvent.stocks), getResources().getString(R.string.count));
								}
							}
						}

						wrapper.tvProductDueDate.setText(time);
						wrapper.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(icon_clock, null, null, null);
						wrapper.tvProductName.setText(cEvent.goodsNm);
						wrapper.tvProductDiscountRate.setText(discount);
						// The list price is struck through and shown with grouping and the
						// desc_won_1 suffix.
						wrapper.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
						wrapper.tvProductSellingPrice.setPaintFlags(wrapper.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

						// isAddPrice "y" picks the desc_won_2 suffix for the sale price; any other
						// value uses desc_won_1.
						if ("y".equals(cEvent.isAddPrice)) {
							wrapper.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_2)));
						} else {
							wrapper.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_1)));
						}
						
						// When a coupon price is shown, both other prices turn grey; otherwise
						// each gets its own colour.
						if(cEvent.isShowCouponAppliedPrice){
							wrapper.llCouponAppliedPrice.setVisibility(View.VISIBLE);
							if ("y".equals(cEvent.isAddPrice)) {
								wrapper.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
							} else {
								wrapper.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
							}
							wrapper.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
							wrapper.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
						} else{
							wrapper.llCouponAppliedPrice.setVisibility(View.GONE);
							wrapper.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
							wrapper.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
						}

						wrapper.tvProductRemainingQuantity.setText(quantityText);
						wrapper.tvProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

						if ( cEvent.showTime ) {
							wrapper.tvProductDueDate.setVisibility(View.VISIBLE);
						} else {
							wrapper.tvProductDueDate.setVisibility(View.GONE);
						}

						if ( cEvent.showStock ) {
							wrapper.tvProductRemainingQuantity.setVisibility(View.VISIBLE);
						} else {
							wrapper.tvProductRemainingQuantity.setVisibility(View.GONE);
						}

						if (cEvent.existsCoupon) {
							wrapper.ivShoppingCouponUse.setVisibility(View.VISIBLE);
						} else {
							wrapper.ivShoppingCouponUse.setVisibility(View.GONE);
						}

						// Discount text and size follow a priority: a non-empty replaceText, then
						// a standby or limitedGoods status, then normal pricing. Replacement texts
						// longer than 10 characters use the _2 size; a 12-character replaceText
						// does, a 10-character one does not. The first two cases hide the prices
						// as INVISIBLE, so their space is kept.
						int replaceTextSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);
						if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty())  {
							if (cEvent.replaceText.length() > 10) {
								replaceTextSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
							}
							wrapper.tvProductSellingPrice.setVisibility(View.INVISIBLE);
							wrapper.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
							wrapper.tvProductSellingPrice.setText("");
							wrapper.tvProductDiscountedPrice.setText("");
							wrapper.llCouponAppliedPrice.setVisibility(View.GONE);

							discount = cEvent.replaceText;
						} else if( "standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus) ) {
							wrapper.tvProductSellingPrice.setVisibility(View.INVISIBLE);
							wrapper.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
							wrapper.tvProductSellingPrice.setText("");
							wrapper.tvProductDiscountedPrice.setText("");
							wrapper.llCouponAppliedPrice.setVisibility(View.GONE);

							if ("limitedGoods".equals(cEvent.goodsStatus)) {
								discount = getResources().getString(R.string.desc_limited_goods);
							} else {
								discount = getResources().getString(R.string.desc_wait_sale);
							}

							if (discount.length() > 10) {
								replaceTextSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
							}
						} else {
							replaceTextSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
							wrapper.tvProductSellingPrice.setVisibility(View.VISIBLE);
							wrapper.tvProductDiscountedPrice.setVisibility(View.VISIBLE);
							// A sold-out item with useLimitEa shows "??%" where the discount would
							// be.
							if ("end".equalsIgnoreCase(cEvent.goodsStatus) && cEvent.useLimitEa) {
								discount = "??%";
							}
						}
						wrapper.tvProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, replaceTextSize);
						wrapper.tvProductDiscountRate.setText(discount);

						// A status of standby hides every sold-out overlay and the encore button.
						// Otherwise goodsStatus end shows the sold-out text and sale-end date, and
						// any other goodsStatus hides the overlays.
						if ("standby".equals(cEvent.status)) {
							wrapper.txtSoldOut.setVisibility(View.GONE);
							wrapper.ivSoldOut.setVisibility(View.GONE);
							wrapper.ivShoppingDim.setVisibility(View.GONE);
							wrapper.ivShoppingEnd.setVisibility(View.GONE);
	 						wrapper.imgSoldOutDim.setVisibility(View.GONE);
							wrapper.btnOldShoppingEncore.setVisibility(View.GONE);
						} else {
							if( "end".equalsIgnoreCase(cEvent.goodsStatus) ) {
								wrapper.txtSoldOut.setVisibility(View.VISIBLE);
								wrapper.ivShoppingEnd.setVisibility(View.GONE);
								wrapper.ivSoldOut.setVisibility(View.GONE);
								wrapper.tvProductDueDate.setVisibility(View.VISIBLE);
								wrapper.tvProductDueDate.setText(getResources().getString(R.string.desc_sale_end));
								// With useLimitEa, a sold-out row hides its prices, coupon, count
								// and dim overlays and may offer an encore; without it, only the
								// sold-out dim is shown.
								if(cEvent.useLimitEa){
									wrapper.ivShoppingCouponUse.setVisibility(View.GONE);
									wrapper.ivShoppingDim.setVisibility(View.GONE);
									wrapper.imgSoldOutDim.setVisibility(View.GONE);
									wrapper.tvProductSellingPrice.setText("");
									wrapper.tvProductDiscountedPrice.setText("");
									wrapper.tvProductSellingPrice.setVisibility(View.INVISIBLE);
									wrapper.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
									wrapper.tvProductRemainingQuantity.setVisibility(View.GONE);
									wrapper.llCouponAppliedPrice.setVisibility(View.GONE);
									// The encore button appears only when encore is used and there
									// is no replaceText; its selected state shows whether it was
									// already applied.
									if(cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty()) ) {
										wrapper.btnOldShoppingEncore.setSelected(cEvent.isApplyEncore);
										// Each bind that shows the button sets a new listener on
										// it, so a recycled row never acts on an earlier row's
										// event. A tap does nothing once the fragment is detached
										// or the encore is already applied, and otherwise goes
										// through the authentication check first.
										wrapper.btnOldShoppingEncore.setOnClickListener(v -> {
											final FragmentActivity validActivity = getActivity();
											if(validActivity == null){ return; }				
											if( cEvent.isApplyEncore ){ return; }						
											if(validActivity instanceof BaseActivity && ((BaseActivity)validActivity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)){
												requestEncore(context, cEvent);
											}
										});
										wrapper.btnOldShoppingEncore.setVisibility(View.VISIBLE);
									} else {
										wrapper.btnOldShoppingEncore.setVisibility(View.GONE);
									}
								} else {
									wrapper.ivShoppingDim.setVisibility(View.GONE);
 									wrapper.imgSoldOutDim.setVisibility(View.VISIBLE);
									wrapper.btnOldShoppingEncore.setVisibility(View.GONE);
								}
							} else {
								wrapper.txtSoldOut.setVisibility(View.GONE);
								wrapper.ivSoldOut.setVisibility(View.GONE);
								wrapper.imgSoldOutDim.setVisibility(View.GONE);
								wrapper.ivShoppingDim.setVisibility(View.GONE);
								wrapper.ivShoppingEnd.setVisibility(View.GONE);
								wrapper.btnOldShoppingEncore.setVisibility(View.GONE);
							}
						}
					} else {
						// listType이 0이 아닌 경우의 처리 new type...
						wrapper.incOldShoppingBase.setVisibility(View.GONE);
						// New layout. Stock, due date, best badge and sold-out visibility depend
						// on sCategory, isSecret, sType, soldOut, sLimit and stock counts, and
						// quantityCount carries the number for the count text, with -1 meaning no
						// count.
						wrapper.incNewShoppingBase.setVisibility(View.VISIBLE);
						wrapper.btnNewShoppingEncore.setVisibility(View.GONE);
						
						// thumb image
						if (baseUrl == null) {
							wrapper.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
						} else {
							if (baseUrl.isEmpty()) {
								wrapper.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
							} else { 				
								mImageDownloader.downloadByGlide(getMContext(), baseUrl, wrapper.ivNewShoppingThumb, R.drawable.shopping_list_default);					
							}	
						}

						wrapper.incNewShoppingBase.setVisibility(View.VISIBLE);
						
						Drawable icon_clock = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_list_time, null);

						String discount = "";

						int quantityCount = 0;

						// Only the number goes here; the unit is shown in its own view further
						// down, or "%" when the unit is blank.
						if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
							discount = String.valueOf(cEvent.amount);
						}

						// SC rows: sType R shows remaining stocks under the buying-possible
						// header, B shows saleCnt under the buying header, and any other sType has
						// no count.
						if ("SC".equals(cEvent.sCategory)) {
							if (cEvent.isSecret) {

								// A sold-out secret row hides its due date and count; otherwise
								// the due date hides only when sLimit is set and stocks are zero
								// or less. The badge, be-sold-out image and count block are hidden
								// for every secret SC row.
								if (cEvent.soldOut) {
									wrapper.tvNewProductDueDate.setVisibility(View.GONE);
									quantityCount = -1;
								} else {
									if ("R".equals(cEvent.sType)) {
										quantityCount = cEvent.stocks;
										wrapper.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying_possible));
										wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.VISIBLE);
									} else if ("B".equals(cEvent.sType)) {
										quantityCount = cEvent.saleCnt;
										wrapper.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying));
										wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.VISIBLE);
									} else {
										quantityCount = -1;
										wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.GONE);
									}

									if (cEvent.sLimit) {
										if (cEvent.stocks == 0 || cEvent.stocks < 0) {
											wrapper.tvNewProductDueDate.setVisibility(View.GONE);
										} else {
											wrapper.tvNewProductDueDate.setVisibility(View.VISIBLE);
										}
									} else {
										wrapper.tvNewProductDueDate.setVisibility(View.VISIBLE);
									}
								}
								wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
								wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
								wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);

							} else {
								// Non-secret SC rows with sType R show the count block only when
								// not sold out and stocks are above zero.
								if ("R".equals(cEvent.sType)) {
									quantityCount = cEvent.stocks;
									wrapper.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying_possible));
									wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.VISIBLE);


									if (cEvent.soldOut) {

										wrapper.tvNewProductDueDate.setVisibility(View.GONE);
										wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
										wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
										wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
									} else {
										if (cEvent.stocks == 0 || cEvent.stocks < 0) {
											wrapper.tvNewProductDueDate.setVisibility(View.GONE);
											wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
											wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
										} else {

											wrapper.tvNewProductDueDate.setVisibility(View.VISIBLE);
											wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
											wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
										}
									}
								} else if ("B".equals(cEvent.sType)) {
									quantityCount = cEvent.saleCnt;
									wrapper.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying));
									wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.VISIBLE);

									if (cEvent.soldOut) {

										wrapper.tvNewProductDueDate.setVisibility(View.GONE);
										wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
										wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
										wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
									} else {
										// For sType B, a sold-out row or sLimit with no stock
										// hides everything; otherwise the due date shows and the
										// count block needs a positive saleCnt.
										if (cEvent.sLimit) {
											if (cEvent.stocks == 0 || cEvent.stocks < 0) {

												wrapper.tvNewProductDueDate.setVisibility(View.GONE);
												wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
											}else{
												wrapper.tvNewProductDueDate.setVisibility(View.VISIBLE);
												wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);

												if(quantityCount > 0){
													wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
												}else{
													wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
												}
											}
										}else{
											wrapper.tvNewProductDueDate.setVisibility(View.VISIBLE);
											wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
											wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
											if(quantityCount > 0){
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
											}else{
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
											}
										}
									}
								} else{
									quantityCount = -1;
								}
							}
						} else {
							LinearLayout.LayoutParams imgFrameParams = null;
							// The image frame takes the application's newShoppingImgHeight when it
							// is above zero, else the dimension resource.
							if(SaybebeApplication.newShoppingImgHeight > 0){
								imgFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SaybebeApplication.newShoppingImgHeight);
							}else{
								imgFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_img_height));
							}
							wrapper.rlNewShopping.setLayoutParams(imgFrameParams);

							// Non-SC rows count sales, and the count header stays hidden.
							quantityCount = cEvent.saleCnt;

							wrapper.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying));
							wrapper.tvNewProductRemainingQuantityHeader.setVisibility(View.GONE);

							// Best rank counts from 1 over product rows. Without a banner, cursor
							// position 0 shows 1; with a banner at row 0, position 1 shows 1,
							// because the banner takes position 0. Ranks 1 to 3 get the filled tag
							// with white text, later ranks the white tag.
							if (cEvent.isbest) {
								wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.VISIBLE);

								if(isIncludeBanner){
									wrapper.tvNewProductBestTagBadgeCount.setText(String.valueOf(cursor.getPosition()));
									if(cursor.getPosition() < 4){
										wrapper.tvNewProductBestTagBadgeCount.setTextColor(getResources().getColor(R.color.white, null));
										wrapper.tvNewProductBestTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img, null));
									} else {
										wrapper.tvNewProductBestTagBadgeCount.setTextColor(getResources().getColor(R.color.text_best_tag_color, null));
										wrapper.tvNewProductBestTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img_white, null));
									}
								} else{
									wrapper.tvNewProductBestTagBadgeCount.setText(String.valueOf(cursor.getPosition() + 1));
									if(cursor.getPosition() + 1 < 4){
										wrapper.tvNewProductBestTagBadgeCount.setTextColor(getResources().getColor(R.color.white, null));
										wrapper.tvNewProductBestTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img, null));
									} else {
										wrapper.tvNewProductBestTagBadgeCount.setTextColor(getResources().getColor(R.color.text_best_tag_color, null));
										wrapper.tvNewProductBestTagBadgeCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.best_tag_img_white, null));
									}
								}
							} else {
								wrapper.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
							}

							// Non-SC rows never show the due date. The be-sold-out image shows for
							// a row not sold out, with sLimit set and stocks above zero but at or
							// below a positive soldOutCnt: soldOutCnt 10 shows it at 7 stocks but
							// not at 12. Secret rows keep the count block hidden; the others show
							// it for a positive quantityCount and at that threshold.
							if (cEvent.isSecret) {
								if (cEvent.soldOut) {
									wrapper.tvNewProductDueDate.setVisibility(View.GONE);
									wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
									wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
								} else {

									if (cEvent.sLimit) {
										if (cEvent.stocks == 0 || cEvent.stocks < 0) {
											wrapper.tvNewProductDueDate.setVisibility(View.GONE);
											wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
										} else {
											if(cEvent.soldOutCnt > 0 && cEvent.stocks <= cEvent.soldOutCnt){
												wrapper.tvNewProductDueDate.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.VISIBLE);
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
											} else {
												wrapper.tvNewProductDueDate.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
											}
										}
									} else {
										wrapper.tvNewProductDueDate.setVisibility(View.GONE);
										wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
										wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
									}
								}
							} else {
								if (cEvent.soldOut) {
									wrapper.tvNewProductDueDate.setVisibility(View.GONE);
									wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
									wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
								} else {
									if (cEvent.sLimit) {
										if (cEvent.stocks == 0 || cEvent.stocks < 0) {
											wrapper.tvNewProductDueDate.setVisibility(View.GONE);
											wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
										} else {

											if(cEvent.soldOutCnt > 0 && cEvent.stocks <= cEvent.soldOutCnt){
												wrapper.tvNewProductDueDate.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.VISIBLE);
												wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
											} else {
												wrapper.tvNewProductDueDate.setVisibility(View.GONE);
												wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
												if(quantityCount > 0){
													wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
												}else{
													wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
												}
											}
										}
									} else {
										wrapper.tvNewProductDueDate.setVisibility(View.GONE);
										wrapper.ivDrawBeSoldOut.setVisibility(View.GONE);
										if(quantityCount > 0){
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
										}else{
											wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
										}
									}
								}
							}
						}

						String time = "";
						String quantityText = "";
						Drawable limitIcon = null;

						// Timed sale types take their time text from DateCounter using status,
						// where the old layout uses goodsStatus. For timed and quantity types the
						// count text is empty below zero, the number up to 99999 and the
						// over-99999 string above, so 100000 shows that string.
						if ("time_quantity".equalsIgnoreCase(cEvent.saleType) || "time".equalsIgnoreCase(cEvent.saleType)) {

							if(getActivity() != null)
							   time = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.status, getActivity());

							if( quantityCount < 0 ){
								quantityText = "";
							} else if( 99999 >= quantityCount){
								quantityText = String.valueOf(quantityCount);
							}else{
								quantityText = getResources().getString(R.string.str_over_99999);
							}

						} else if ("quantity".equalsIgnoreCase(cEvent.saleType)){

							time = getResources().getString(R.string.desc_limit_sale);
							if( quantityCount < 0 ){
								quantityText = "";
							} else if( 99999 >= quantityCount){
								quantityText = String.valueOf(quantityCount);
							}else{
								quantityText = getResources().getString(R.string.str_over_99999);
							}

							icon_clock = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);

							// A quantity sale with no count left shows sale end and puts the
							// sold-out icon on the count, whose text is emptied.
							if(quantityCount == 0){
								time = getResources().getString(R.string.desc_sale_end);
								limitIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_soldout, null);

								quantityText = "";
							}

						}

						wrapper.tvNewProductDueDate.setText(time);
						wrapper.tvNewProductDueDate.setCompoundDrawablesWithIntrinsicBounds(icon_clock, null, null, null);

						// setKeywordColor puts addTitle in a font tag of addTitleColor before the
						// product name; for example title NEW with colour #FF0000 shows NEW in
						// that colour followed by the name. The parts go into the markup as they
						// are.
						wrapper.tvNewProductName.setText(Html.fromHtml(setKeywordColor(cEvent.addTitle, cEvent.addTitleColor, cEvent.goodsNm)));

						wrapper.tvNewProductDiscountRate.setText(discount);
						wrapper.tvNewProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
						wrapper.tvNewProductSellingPrice.setPaintFlags(wrapper.tvNewProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

						if ("y".equals(cEvent.isAddPrice)) {
							wrapper.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_2)));
						} else {
							wrapper.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice), getResources().getString(R.string.desc_won_1)));
						}

						if(cEvent.isShowCouponAppliedPrice){
							wrapper.llNewCouponAppliedPrice.setVisibility(View.VISIBLE);
							if ("y".equals(cEvent.isAddPrice)) {
								wrapper.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_2)));
							} else {
								wrapper.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice), getResources().getString(R.string.desc_won_1)));
							}
							wrapper.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
							wrapper.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
						} else{
							wrapper.llNewCouponAppliedPrice.setVisibility(View.GONE);
							wrapper.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFB9B9B9"));
							wrapper.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FF2B2B2B"));
						}

 						// An empty quantityText hides the count. This happens when the sale type
 						// is not timed or quantity, or when a quantity count is 0.
 						if( !"".equals(quantityText) ){
							wrapper.tvNewProductRemainingQuantity.setText(quantityText);
							wrapper.tvNewProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, limitIcon, null);
	 						wrapper.tvNewProductRemainingQuantity.setVisibility(View.VISIBLE);
						} else{
	 						wrapper.tvNewProductRemainingQuantity.setVisibility(View.GONE);
						}
						
						// Counts above 99999 get the over-99999 string.
						if( 99999 >= cEvent.replyCnt ){
							wrapper.tvNewShoppingCntRepply.setText(String.valueOf(cEvent.replyCnt));
						}else{
							wrapper.tvNewShoppingCntRepply.setText(R.string.str_over_99999);
						}

						// Runs after the visibility set above, so for showStock rows it decides
						// the count block: shown only for listType 2. The count text view is shown
						// even when its text is empty. Without showStock both are hidden. The
						// sold-out branch below can hide them again.
						if(cEvent.showStock){
							if(cEvent.listType == 2){
								wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
							} else {
								wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
							}
							wrapper.tvNewProductRemainingQuantity.setText(quantityText);
							wrapper.tvNewProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, limitIcon, null);
							wrapper.tvNewProductRemainingQuantity.setVisibility(View.VISIBLE);
						} else{
							wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
							wrapper.tvNewProductRemainingQuantity.setVisibility(View.GONE);
						}


						wrapper.tvNewShoppingCntRepply.setVisibility(View.GONE);
						wrapper.ivNewShoppingCouponUse2.setVisibility(View.GONE);
						// listType 2 uses the second coupon icon, every other type the first.
						if (cEvent.existsCoupon) {
							// listType 2 이면 두 번째 쿠폰 아이콘, 나머지는 기본 쿠폰 아이콘
							if(cEvent.listType == 2){
								wrapper.ivNewShoppingCouponUse2.setVisibility(View.VISIBLE);
								wrapper.ivNewShoppingCouponUse.setVisibility(View.GONE);
							} else{
								wrapper.ivNewShoppingCouponUse2.setVisibility(View.GONE);
								wrapper.ivNewShoppingCouponUse.setVisibility(View.VISIBLE);
							}
						} else {
							wrapper.ivNewShoppingCouponUse.setVisibility(View.GONE);
							wrapper.ivNewShoppingCouponUse2.setVisibility(View.GONE);
						}
						
						// The size starts at the _persent dimension for replacement texts and is
						// switched to the discount dimension for normal pricing.
						int replaceTextSizeNewShopping = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount_persent);

						// Same priority as the old layout, but hidden prices are GONE here and do
						// not keep their space.
						if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty())  {
							wrapper.tvNewProductSellingPrice.setVisibility(View.GONE);
							wrapper.tvNewProductDiscountedPrice.setVisibility(View.GONE);
							wrapper.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
							discount = cEvent.replaceText;
							wrapper.llNewCouponAppliedPrice.setVisibility(View.GONE);
 						} else if( "standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus) ) {
							wrapper.tvNewProductSellingPrice.setVisibility(View.GONE);
							wrapper.tvNewProductDiscountedPrice.setVisibility(View.GONE);
							wrapper.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
							if ("limitedGoods".equals(cEvent.goodsStatus)) {
								discount = getResources().getString(R.string.desc_limited_goods);
							} else {
								discount = getResources().getString(R.string.desc_wait_sale);
							}

							wrapper.llNewCouponAppliedPrice.setVisibility(View.GONE);

						} else {
							replaceTextSizeNewShopping = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount);
							// A sold-out useLimitEa row shows "??" and keeps the coupon price
							// space as INVISIBLE.
							if ("end".equalsIgnoreCase(cEvent.goodsStatus) && cEvent.useLimitEa) {
								wrapper.tvNewProductSellingPrice.setVisibility(View.GONE);
								wrapper.tvNewProductDiscountedPrice.setVisibility(View.GONE);
								wrapper.llNewCouponAppliedPrice.setVisibility(View.INVISIBLE);
								discount = "??";
							} else {
								wrapper.tvNewProductSellingPrice.setVisibility(View.VISIBLE);
								wrapper.tvNewProductDiscountedPrice.setVisibility(View.VISIBLE);
							}
							if (cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
								wrapper.tvNewProductDiscountRatePercent.setText(cEvent.unit);
							} else {
								wrapper.tvNewProductDiscountRatePercent.setText("%");
							}
							wrapper.tvNewProductDiscountRatePercent.setVisibility(View.VISIBLE);
						}
						wrapper.tvNewProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, replaceTextSizeNewShopping);
						wrapper.tvNewProductDiscountRate.setText(discount);

						// Sold-out rows show the cross overlay; with useLimitEa it uses the second
						// image, hides coupons and counts, and may show encore under the same
						// rules as the old layout.
						if( "end".equalsIgnoreCase(cEvent.goodsStatus) ) {
							wrapper.llDrawSoldOut.setVisibility(View.VISIBLE);
							if(cEvent.useLimitEa){ // useLimitEa 사용시 쿠폰 아이콘과 남은 수량 숨김
								wrapper.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout2); // 해당 타입일때만 x자 아이콘 변경
								wrapper.ivNewShoppingCouponUse2.setVisibility(View.GONE);
 								wrapper.ivNewShoppingCouponUse.setVisibility(View.GONE);
								wrapper.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
								wrapper.tvNewProductRemainingQuantity.setVisibility(View.GONE);

								if(cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty()) ) {
									wrapper.btnNewShoppingEncore.setSelected(cEvent.isApplyEncore);
									wrapper.btnNewShoppingEncore.setOnClickListener(v -> {
										final FragmentActivity validActivity = getActivity();
										if(validActivity == null){ return; }				
										if( cEvent.isApplyEncore ){ return; }						
										if(validActivity instanceof BaseActivity && ((BaseActivity) validActivity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)){
											requestEncore(context, cEvent);
										}
									});
									wrapper.btnNewShoppingEncore.setVisibility(View.VISIBLE);
								} else {
									wrapper.btnNewShoppingEncore.setVisibility(View.GONE);
								}
							} else{
								wrapper.btnNewShoppingEncore.setVisibility(View.GONE);
								wrapper.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout); // 기본 x자 아이콘으로 변경
							}
						}else{
							wrapper.btnNewShoppingEncore.setVisibility(View.GONE);
							wrapper.llDrawSoldOut.setVisibility(View.GONE);
						}
						
					}
					
				}
				
				// 데이터 없는 경우 처리 
				if (mQuery.getKeyword() == null && getCount() <= 1 && cEvent.isBanner) {
					wrapper.linearEmptyView.setVisibility(View.VISIBLE);
					String empty_message = getResources().getString(R.string.alert_no_sale_product);
					Drawable icon_alert = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
					if (icon_alert != null) {
						wrapper.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, icon_alert, null, null);
					}
					wrapper.txtEmptyMessage.setText(empty_message);
				} else {
					wrapper.linearEmptyView.setVisibility(View.GONE);
				}
				
				// Stored only for a built CEvent, so onItemClick can act on the row's data.
				wrapper.cEvent = cEvent;
				
			} else {
				wrapper.llAppBannerBase.setVisibility(View.GONE);
				wrapper.linearEmptyView.setVisibility(View.GONE);
				wrapper.lienarEventBaseLayout.setVisibility(View.GONE);
			}

			view.setTag(wrapper);
		}
		
		/**
		 * Returns markup, not plain text; the caller passes it through Html.fromHtml.
		 */
		private String setKeywordColor(String title, String color, String productName ){
			return "<font color=\"" + color + "\">" + title + " </font>" + productName;
		}
		
		/**
		 * Each selected page can log a banner view through saveAppBanerInfo.
		 */
		private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {

				if (mListView != null) {
					if (mListView.getRefreshableView() != null) {
						// Once the list's first visible position is above 1, the pager is stopped
						// and this listener removed, so no more views are logged until the banner
						// row is bound again.
						if (mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
							stopBannerScrolling();
							return;
						}
					}
				}
				
				if (fragmentVisibleFlag) {
					// The shown-banner index follows the selected page, wrapped over the banner
					// list as the InfinitePagerAdapter does. For example, with 3 banners pages 0,
					// 1, 2, 3 show 0, 1, 2, 0. It is recorded only while the fragment is visible.
					AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : pos % arrAppBannerList.size();
					saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
			
		};
	}
	
	/**
	 * Marks the banner at position as visible in the shared list, stores the whole list as JSON
	 * under a key built from the first banner's displayBoardKey, and sends a view log for it. A
	 * position outside the list does nothing. Marks build up, so the stored list shows every
	 * banner marked so far.
	 */
	private void saveAppBanerInfo(ArrayList<CEvent> arrayList, int position) {
		if (arrayList.size() > position) {
			CEvent cEvent = arrayList.get(position);
			cEvent.isBannerVisible = true;
			mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + arrayList.get(0).displayBoardKey, sGson.toJson(arrayList));
			// A failure to start the log is printed and otherwise ignored; the preference write
			// above has already happened.
			try {
				if (getActivity() != null) {
					new SendAppBannerLogHelper(getCoroutineContext(), getActivity(), arrayList.get(position), "V")
							.launchSendAppBannerLog();

				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}
	
	/**
	 * Child views of one row, looked up once in the constructor; cEvent is the row's data, set by
	 * bindView and read by onItemClick.
	 */
	static class ViewHolder {
		public ViewHolder(View view) {

			llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
			pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);
			lienarEventBaseLayout = view.findViewById(R.id.linear_event_base_layout);
			llNewProductPriceInfo = view.findViewById(R.id.linear_new_product_price_info);
			llInsuranceInfoBase = view.findViewById(R.id.linear_insurance_info_base);
			incNewShoppingBase = view.findViewById(R.id.inc_new_shopping_base);
			llNewShoppingLayout = view.findViewById(R.id.ll_new_shopping_layout);
			llDrawSoldOut = view.findViewById(R.id.ll_draw_sold_out);
			ivNewShoppingDrawSoldOut = view.findViewById(R.id.img_draw_sold_out);
			llNewProductRemaining_QuantityBase = view.findViewById(R.id.linear_new_product_remaining_quantity_base);
			tvNewProductDiscountRatePercent = view.findViewById(R.id.tv_new_product_discount_rate_percent);
			tvNewProductRemainingQuantityHeader = view.findViewById(R.id.tv_new_product_remaining_quantity_header);
			tvNewShoppingCntRepply = view.findViewById(R.id.tv_new_shopping_cnt_repply);
			tvNewProductBestTagBadgeCount = view.findViewById(R.id.tv_new_product_best_tag_badge_count);
			ivDrawBeSoldOut = view.findViewById(R.id.img_draw_be_sold_out);

			ivNewShoppingThumb = view.findViewById(R.id.iv_new_shopping_thumb);
			rlNewShopping = view.findViewById(R.id.rl_new_shopping);
			tvNewProductDueDate = view.findViewById(R.id.tv_new_product_duedate);
			tvNewProductName = view.findViewById(R.id.tv_new_product_name);
			tvNewProductDiscountRate = view.findViewById(R.id.tv_new_product_discount_rate);
			tvNewProductSellingPrice = view.findViewById(R.id.tv_new_product_selling_price);
			tvNewProductDiscountedPrice = view.findViewById(R.id.tv_new_product_discounted_price);
			llNewCouponAppliedPrice = view.findViewById(R.id.ll_new_coupon_applied_price);
			tvNewCouponAppliedPrice = view.findViewById(R.id.tv_new_coupon_applied_price);
			tvNewProductRemainingQuantity = view.findViewById(R.id.tv_new_product_remaining_quantity);

			ivNewShoppingDim = view.findViewById(R.id.iv_new_shopping_dim);
			ivNewShoppingCouponUse = view.findViewById(R.id.iv_new_shopping_use_coupon);
			ivNewShoppingCouponUse2 = view.findViewById(R.id.iv_new_shopping_use_coupon_2);
			btnNewShoppingEncore = view.findViewById(R.id.btn_new_shopping_encore);
			linearEmptyView = view.findViewById(R.id.linear_empty_view);
			txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
			incOldShoppingBase = view.findViewById(R.id.inc_old_shopping_base);
			rlThumeBase = view.findViewById(R.id.rl_thumb_base);
			ivShoppingThumb = view.findViewById(R.id.iv_shopping_thumb);
			ivShoppingDim = view.findViewById(R.id.iv_shopping_dim);
			ivShoppingEnd = view.findViewById(R.id.iv_shopping_end);
			txtSoldOut = view.findViewById(R.id.txt_shopping_sold_out);
			ivSoldOut = view.findViewById(R.id.iv_shopping_sold_out);
			ivShoppingBadgeIcon = view.findViewById(R.id.iv_shopping_badge_icon);
			tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
			ivShoppingCouponUse = view.findViewById(R.id.iv_shopping_use_coupon);
			tvProductName = view.findViewById(R.id.tv_product_name);
			tvProductDiscountRate = view.findViewById(R.id.tv_product_discount_rate);
			tvProductSellingPrice = view.findViewById(R.id.tv_product_selling_price);
			tvProductDiscountedPrice = view.findViewById(R.id.tv_product_discounted_price);

			llCouponAppliedPrice = view.findViewById(R.id.ll_coupon_applied_price);
			tvCouponAppliedPrice = view.findViewById(R.id.tv_coupon_applied_price);
			
			tvProductRemainingQuantity = view.findViewById(R.id.tv_product_remaining_quantity);

			imgSoldOutDim = view.findViewById(R.id.img_sold_out_dim);
			ivAlarmBell = view.findViewById(R.id.iv_alarm_bell);

			btnOldShoppingEncore = view.findViewById(R.id.btn_shopping_encore);
		}

		public FrameLayout img_frame = null;
		/**
		 * Set by bindView only for a built CEvent; onItemClick returns early while it is null.
		 */
		public CEvent cEvent = null;
		public LinearLayout llAppBannerBase;
		public AutoScrollViewPager pagerAppBannerContent;
		public LinearLayout lienarEventBaseLayout;
		public LinearLayout llNewProductPriceInfo, llInsuranceInfoBase, incNewShoppingBase, llNewShoppingLayout,
			llDrawSoldOut;
		public ImageView ivNewShoppingDrawSoldOut;
		public LinearLayout llNewProductRemaining_QuantityBase;
		public TextView tvNewProductDiscountRatePercent, tvNewProductRemainingQuantityHeader, tvNewShoppingCntRepply, tvNewProductBestTagBadgeCount;
		public ImageView ivDrawBeSoldOut, ivNewShoppingThumb;
		public RelativeLayout rlNewShopping;
		public TextView tvNewProductDueDate, tvNewProductName, tvNewProductDiscountRate,
			tvNewProductSellingPrice, tvNewProductDiscountedPrice;
		
		public LinearLayout llNewCouponAppliedPrice;
		public TextView tvNewCouponAppliedPrice;
		
		public TextView tvNewProductRemainingQuantity;
		public ImageView ivNewShoppingDim, ivNewShoppingCouponUse, ivNewShoppingCouponUse2;
		public Button btnNewShoppingEncore;
		public LinearLayout linearEmptyView;
		public TextView txtEmptyMessage;
		public LinearLayout incOldShoppingBase;

		public RelativeLayout rlThumeBase;
		public ImageView ivShoppingThumb, ivShoppingDim, ivShoppingEnd;
		public TextView txtSoldOut;
		public ImageView ivSoldOut;
		public ImageView ivShoppingBadgeIcon;
		public TextView tvProductDueDate;
		public ImageView ivShoppingCouponUse;
		public TextView tvProductName, tvProductDiscountRate, tvProductSellingPrice, tvProductDiscountedPrice;
		
		public LinearLayout llCouponAppliedPrice;
		public TextView tvCouponAppliedPrice;
		
		public TextView tvProductRemainingQuantity;
		public ImageView imgSoldOutDim, ivAlarmBell;
		public Button btnOldShoppingEncore;
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}
	
	/**
	 * Jumps to the first row, which may be the banner row.
	 */
	public void moveToTop() {
		if (mListView != null) {
			mListView.getRefreshableView().setSelection(0);
		}
	}
	
	/**
	 * Saves the first visible row and its offset, then asks the adapter to reload; onLoadFinished
	 * puts the position back. With no adapter or no list it does nothing.
	 */
	private void refreshListViewKeepLocation(){
        if(mAdapter == null){return;}
		if (mListView != null) {
			View topView = mListView.getRefreshableView().getChildAt(0);
			indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
			topBeforeRefresh = (topView == null) ? 0 : topView.getTop();
			if(mAdapter != null){
				mAdapter.refresh();
			}
		}
	}
	
	/**
	 * Applies an encore for the event's goodsNo through ApplyGoodsEncoreHelper and posts the
	 * result to the main looper before touching the UI.
	 */
	private void requestEncore(final Context context, final CEvent event){
		new ApplyGoodsEncoreHelper(getCoroutineContext(), context, event.goodsNo, appEncoreResultInfo -> new Handler(Looper.getMainLooper()).post(() -> {
			// A null result is ignored, and a result with no error message leaves the list as it
			// is.
			if(appEncoreResultInfo == null){return;}
			if(appEncoreResultInfo.errMsg != null && !appEncoreResultInfo.errMsg.isEmpty()) {
				// One error code gets a dialog whose confirm button refreshes the list in place;
				// any other error shows a toast and refreshes at once.
				if("SHOPPING_0008".equalsIgnoreCase(appEncoreResultInfo.errCode)) {
					showAlertDialog(getContext(), null,  appEncoreResultInfo.errMsg, "확인", null, null, (dlg, which) -> {
						dlg.dismiss();
						refreshListViewKeepLocation();
					});
				}else{
					Toast.makeText(context, appEncoreResultInfo.errMsg, Toast.LENGTH_SHORT).show();
					refreshListViewKeepLocation();
				}
			}
		})).launchApplyGoodsEncore();
	}
}
