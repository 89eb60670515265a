/*
 * Shows a dialog-styled pager of front popups, built from a JSON array passed in the "param"
 * extra; each entry's HTML text is rendered in a WebView page, with one dot indicator per entry.
 * If the application's init info is still null after getAppInitInfoFromPreferences, it restarts at
 * IntroActivity and never builds its views. NowPosition tracks the visible page, and both the
 * detail button's label and its click handling read the entry at that index. A detail press writes
 * destination data into static fields of SaybebeApplication and finishes with RESULT_OK for
 * handled types. A close press with "not today" toggled stores the next day's date in shared
 * preferences, and view ("V") and click ("C") logs go out per popup id through
 * SendFrontPopupLogHelper.
 */
package com.zalvivo.renewal.init;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.IntroActivity;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendFrontPopupLogHelper;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity listens for clicks on three controls (detail button, "not today" text, close
 * button) and for pager page changes.
 */
public class NewNoticePopupActivity extends BaseDialogActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	public static final String TAG = "NewNoticePopupActivity";
	private Context mContext;
	/**
	 * Index of the visible page. It starts at 0 to match the pager's first page and changes only
	 * in onPageSelected, and onClickBtnNoticeDetail reads the entry at this index.
	 */
	private int NowPosition = 0;
	
	private TextView txtNoticeTodayNotView;
	private Button btnNoticeDetail;
	private ViewPager pagerNoticeContent;
	private SharedPreferences prefs;
	private LinearLayout linearIndicatorBase;
	/**
	 * One dot per popup entry, in the same order as arrAppFrontPopupInfo, so index i of both lists
	 * refers to the same page.
	 */
	private ArrayList<ImageView> arrImageIndicator;
	/**
	 * Flipped by the "not today" text control; read only when the close button is pressed.
	 */
	private boolean flagTodayNotView = false;
	private ArrayList<AppFrontPopupInfo> arrAppFrontPopupInfo;
	/**
	 * Raw JSON from the "param" extra. When it is null or empty, initView finishes the activity
	 * before any view is looked up.
	 */
	private String strFrontPopupInfo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        getAppInitInfoFromPreferences();
        // Init info is still missing, so the intent's flags clear the activities above
        // IntroActivity and bGoEvent is set to the inverse of bIsNotice. The return skips
        // setContentView and initView entirely.
        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
        	Intent intent = new Intent(this, IntroActivity.class);
			SaybebeApplication.bGoEvent = !SaybebeApplication.bIsNotice;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			startActivity(intent);
			finish();
	        // Every finish in this class is followed by the same default_not_action resource for
	        // both enter and exit.
	        overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
        	return;
        }
        
        Intent intent = getIntent();
        strFrontPopupInfo = intent.getStringExtra("param");

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Only the width is forced to the parent's width; the height stays as the window theme
        // sets it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
        setTitle(null);
        setContentView(R.layout.dialog_front_notice);
        mContext = this;
        // Kept for onClickBtnNoticeClose, which writes the hide-until date here.
        prefs = SettingManager.getDefaultSharedPreferences(this);
        initView();
        // Goes through the override at the end of the class, which skips the request on API 26.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initView() {
		// With nothing to show, this returns before the pager, indicators and listeners are set
		// up, so arrImageIndicator stays null and onPageSelected can't run.
		if(strFrontPopupInfo == null || "".equals(strFrontPopupInfo)) {
			finish();
			overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
			return;
		}

		// The anonymous TypeToken subclass keeps the generic type ArrayList<AppFrontPopupInfo>, so
		// Gson builds AppFrontPopupInfo elements instead of generic maps.
		Type type = new TypeToken<ArrayList<AppFrontPopupInfo>>(){}.getType();
		arrAppFrontPopupInfo = sGson.fromJson(strFrontPopupInfo, type);

		// Covers both a JSON null and an empty array such as "[]"; either one closes the popup.
		if(arrAppFrontPopupInfo == null || arrAppFrontPopupInfo.size() <= 0) {
			finish();
			overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
			return;
		}
		
		linearIndicatorBase = findViewById(R.id.linear_notice_indicator_base);
		pagerNoticeContent = findViewById(R.id.pager_notice_content);
		pagerNoticeContent.setOnPageChangeListener(this);
		btnNoticeDetail = findViewById(R.id.btn_notice_detail);
		btnNoticeDetail.setOnClickListener(this);
		btnNoticeDetail.setSelected(true);
        ((ImageButton)findViewById(R.id.btn_notice_close)).setOnClickListener(this);
        txtNoticeTodayNotView = findViewById(R.id.txt_notice_today_not_view);
        txtNoticeTodayNotView.setOnClickListener(this);

		// Label rule for page 0, repeated in onPageSelected. A non-empty btnName wins; otherwise
		// the type decides: exact "notice", then containing "shopping" or "mall_promotion_", then
		// containing "insurance", and anything else gets the event-join text. Example: empty
		// btnName with type "insurance_goods" gives desc_detail_content, and "shopping_peer" gives
		// do_buying.
		if(arrAppFrontPopupInfo.get(0).btnName != null && !"".equals(arrAppFrontPopupInfo.get(0).btnName)) {
			btnNoticeDetail.setText(arrAppFrontPopupInfo.get(0).btnName);
		} else {
			String strType = arrAppFrontPopupInfo.get(0).type;
			if("notice".equals(strType)) {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_notice_more));
			}
			else if(strType.contains("shopping") || strType.contains("mall_promotion_")) {
				btnNoticeDetail.setText(getResources().getString(R.string.do_buying));
			}
			else if(strType.contains("insurance")) {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_detail_content));
			}
			else {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_event_join));
			}
		}
		
		// addIndicator also attaches the adapter, so the pager is filled only after every dot
		// exists; onPageSelected indexes arrImageIndicator directly.
		addIndicator(arrAppFrontPopupInfo.size());
    }
    
    /**
     * Builds max square dots, each of the indicator width with a right margin, marks the first one
     * selected, and sends the first entry's "V" log. Later pages log from onPageSelected.
     */
    private void addIndicator(int max) {
    	arrImageIndicator = new ArrayList<ImageView>();
    	int magin = getResources().getDimensionPixelSize(R.dimen.saybebe__front_popup_indicator_margin);
    	int whidth = getResources().getDimensionPixelSize(R.dimen.saybebe__front_popup_indicator_width);
    	
    	for(int i = 0; i < max; i++) {
    		ImageView img = new ImageView(mContext);
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(whidth, whidth);
    		params.setMargins(0, 0, magin, 0);
    		img.setLayoutParams(params);
    		// sel_dot_indicator is used as a state drawable; the setSelected calls here and in
    		// onPageSelected switch its look.
    		img.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sel_dot_indicator, null));
    		
    		if(i == 0) {
    			img.setSelected(true);
            	saveFrontPopupLog(NewNoticePopupActivity.this,arrAppFrontPopupInfo.get(i).id,"V");    			
    		}
    		
    		arrImageIndicator.add(img);
    		linearIndicatorBase.addView(img);
    	}
    	
    	pagerNoticeContent.setAdapter(new PagerAdapterClass(mContext, arrAppFrontPopupInfo));
    }
    
	@Override
	public String getScreenNameForEventLog() {
		// No screen name is given through this hook; screen views are logged directly through
		// AppReport in onResume and onPageSelected.
		return null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// NowPosition is stored first because the label lookup below and the detail click both
		// read it. Example with three entries and position 2: dots 0 and 1 end up unselected and
		// dot 2 selected.
		NowPosition = position;
		for(int i = 0, max = arrImageIndicator.size(); i < max ; i++) {
			ImageView img = arrImageIndicator.get(i);
			img.setSelected(position == i ? true : false);
		}
		// Same label rule as in initView, applied to the newly shown entry.
		if(arrAppFrontPopupInfo.get(NowPosition).btnName != null && !"".equals(arrAppFrontPopupInfo.get(NowPosition).btnName)) {
			btnNoticeDetail.setText(arrAppFrontPopupInfo.get(NowPosition).btnName);
		} else {
			String strType = arrAppFrontPopupInfo.get(NowPosition).type;
			if("notice".equals(strType)) {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_notice_more));
			}
			else if(strType.contains("shopping") || strType.contains("mall_promotion_")) {
				btnNoticeDetail.setText(getResources().getString(R.string.do_buying));
			}
			else if(strType.contains("insurance")) {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_detail_content));
			}
			else {
				btnNoticeDetail.setText(getResources().getString(R.string.desc_event_join));
			}
		}
		btnNoticeDetail.setSelected(true);

		// The screen name is the front-popup prefix string, then ">", then the entry's title.
		AppReport.firebaselogEventScreenView(getResources().getString(R.string.fb_analytics_screen_view_log_front_popup_1)+">"+arrAppFrontPopupInfo.get(position).title, TAG);
		
    	// This runs on every selection, so swiping back to a page sends another "V" log for that
    	// id.
    	saveFrontPopupLog(NewNoticePopupActivity.this,arrAppFrontPopupInfo.get(position).id,"V");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_notice_detail) {
			onClickBtnNoticeDetail();
		} else if(id == R.id.txt_notice_today_not_view) {
			onClickBtnNoticeTodayNotView();
		} else if(id == R.id.btn_notice_close) {
			onClickBtnNoticeClose();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first onResume logs the first entry's screen view. Later resumes, such as
		// coming back from the background, skip it because callOnResume is already true.
		if(!callOnResume) {
			if(arrAppFrontPopupInfo != null && arrAppFrontPopupInfo.size() > 0) {
				String CONTENT_PREFIX = getResources().getString(R.string.fb_analytics_screen_view_log_front_popup_1);
				String log = CONTENT_PREFIX + ">"+arrAppFrontPopupInfo.get(0).title;
				AppReport.firebaselogEventScreenView(log, TAG);
			}
		}
		callOnResume = true;
	}

	/**
	 * Stays false until the first onResume finishes.
	 */
	boolean callOnResume = false;
	/**
	 * Looks up the entry at NowPosition, sends a "C" log when its id is non-empty, and then
	 * branches on type. Each handled branch sets a "type" extra on the result and/or fills
	 * SaybebeApplication's appData (title, name, query bundle), appDataType, cEventId and
	 * moveDetailTypeFromNotice.
	 */
	private void onClickBtnNoticeDetail() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_logfront_popup_3));
		Intent result = new Intent();
		String frontPoppupNumber = arrAppFrontPopupInfo.get(NowPosition).id;
		try {
			if(frontPoppupNumber != null && frontPoppupNumber.length() > 0) {
				// The click log is sent with the application context, unlike the view logs, which
				// pass the activity.
				saveFrontPopupLog(getApplicationContext(),frontPoppupNumber,"C");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		BoardNameUtil.boardTitle(this, arrAppFrontPopupInfo.get(NowPosition).type);
		// groupName is used only by the rental and link branches below.
		String groupName = BoardNameUtil.boardName(this, arrAppFrontPopupInfo.get(NowPosition).type);

		// categoryKey, not type, selects the link branch.
		String categoryKey = BoardNameUtil.getCategoryKey(arrAppFrontPopupInfo.get(NowPosition).type);
		BoardNameUtil.getCategoryName(arrAppFrontPopupInfo.get(NowPosition).type);
		// Every query below receives titleLog only when it is non-empty.
		String titleLog = BoardNameUtil.getFullTitleLog(arrAppFrontPopupInfo.get(NowPosition).type);


		// "notice" sets only the type extra. It writes no static destination data, and it gets no
		// fNumber in appData because that put sits inside the last else branch.
		if("notice".equals(arrAppFrontPopupInfo.get(NowPosition).type)) {
			result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);
		}
		else if("search_all".equals(arrAppFrontPopupInfo.get(NowPosition).type)) {
			result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);
			result.putExtra("searchValue", arrAppFrontPopupInfo.get(NowPosition).searchValue);
			result.putExtra("fNumber",frontPoppupNumber);
		}
		else if("search_shop".equals(arrAppFrontPopupInfo.get(NowPosition).type)) {
			result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

			String allGoodsTitle = BoardNameUtil.boardTitle(mContext, "all_goods");
			String allGoodsTitleLog = BoardNameUtil.getFullTitleLog("all_goods");
			String type = arrAppFrontPopupInfo.get(NowPosition).type;

			if(arrAppFrontPopupInfo.get(NowPosition).categoryKey != null && arrAppFrontPopupInfo.get(NowPosition).categoryKey.length() > 0) {
				SaybebeApplication.appDataTitle = arrAppFrontPopupInfo.get(NowPosition).categoryNm;
			}

			CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping")
					.setIsNewGoods("false")
					.setIsBestGoods("false")
					.setIsPeer("false")
					.setChildName("all_goods")
					.setcategoryKey("")
					.setFullTitle(allGoodsTitle)
					.setFullTitleLog(allGoodsTitleLog)
					.setFrontPopupNumber(frontPoppupNumber) // 팝업 번호
					.setKeywordFormFrontPopup(arrAppFrontPopupInfo.get(NowPosition).searchValue);

			SaybebeApplication.moveDetailTypeFromNotice = "all_goods";
			// A fresh Bundle replaces the old one, so extras from an earlier press can't leak into
			// this destination.
			SaybebeApplication.appData = null;
			SaybebeApplication.appData = new Bundle();
			SaybebeApplication.appData.putString("title", allGoodsTitle);
			SaybebeApplication.appData.putString("name", "all_goods");
			SaybebeApplication.appData.putBundle("query", query.getBundle());

			SaybebeApplication.appDataType = "event";
			SaybebeApplication.cEventId = type;
		}

		else {
			// The title prefers the entry's categoryNm and falls back to the board title looked up
			// for the type.
			String type = arrAppFrontPopupInfo.get(NowPosition).type;
			String title = arrAppFrontPopupInfo.get(NowPosition).categoryNm != null && !"".equals(arrAppFrontPopupInfo.get(NowPosition).categoryNm)
					? arrAppFrontPopupInfo.get(NowPosition).categoryNm
					: BoardNameUtil.boardTitle(mContext, arrAppFrontPopupInfo.get(NowPosition).type);

			String shoppingLogText = "";
		 	// The log text is the front-popup shopping prefix followed by the entry's title in
		 	// brackets. For example, title "Spring" gives prefix + "[Spring]".
		 	shoppingLogText = getResources().getString(R.string.shopping_log_front_popup)+"["+arrAppFrontPopupInfo.get(NowPosition).title+"]";
			// Branch order decides the outcome. Exact type matches come first, then the substring
			// test for "mall_promotion_", then the rental test, then link by categoryKey. For
			// example, an entry with type "event" and isRental "Y" takes the event branch, not the
			// rental one.
			if("shopping_moms".equals(type) || "moms_choice".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				// Unlike the other shopping branches, this one uses ShoppingCursorAdapter with
				// isBestGoods true, and appDataType is "moms_choice" instead of "event".
				ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query().setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("true")
						.setIsPeer("false")
						.setChildName("moms_choice")
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber)
						.setShoppingLogText(shoppingLogText)
						;

				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = "moms_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "moms_choice");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "moms_choice";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("shopping_sebe".equals(type) || "sebe_choice".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				// Same shape as moms_choice, but on CEventCursorAdapter with isNewGoods true.
				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping")
						.setIsNewGoods("true")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("sebe_choice")
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber)
						.setShoppingLogText(shoppingLogText)
						;

				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = "sebe_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "sebe_choice");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("shopping_peer".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("true")
						.setChildName("shopping_peer")
						.setIsSetting("false")
						.setFrontPopupNumber(frontPoppupNumber)
						.setFullTitle(title)
						.setShoppingLogText(shoppingLogText)
						;
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				// Adds baby-month data to the query. If the call throws, the query built above is
				// used unchanged.
				try {
					query =  SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);

				} catch (Exception e) {
					e.printStackTrace();
				}
				SaybebeApplication.moveDetailTypeFromNotice = "shopping_peer";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "shopping_peer");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("community_event".equals(type) || "event".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				// The event query gets an empty status and no section, unlike the shopping
				// queries.
				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
						.setStatus("")
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber)
						;
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = "community_event";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "community_event");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("insurance_goods".equals(type) || "insurance_money".equals(type)){
				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);
				CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
						.setSection(type)
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = type;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", type);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = type;
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("insurance_epilogue".equals(type)){
				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);
				// The review board goes through PostCursorAdapter with appDataType "board". Its
				// query carries no popup number, so the popup number reaches it only through the
				// fNumber put after the branches.
				PostCursorAdapter.Query query = new PostCursorAdapter.Query()
						.setBoard(type)
						.setFullTitle(title);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = type;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", type);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "board";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("shopping_all".equals(type) || "all_goods".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);
				CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("all_goods")
						.setcategoryKey("")
						.setFrontPopupNumber(frontPoppupNumber)
						.setFullTitle(title);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = "all_goods";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "all_goods");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if(type.contains("mall_promotion_")) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
						.setChildName(arrAppFrontPopupInfo.get(NowPosition).type)
						.setSearchValue(arrAppFrontPopupInfo.get(NowPosition).searchValue)
						.setSortType(arrAppFrontPopupInfo.get(NowPosition).sortType)
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber)
						.setGroupSelectPosition(arrAppFrontPopupInfo.get(NowPosition).tab)
						.setShoppingLogText(shoppingLogText)
						;
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.moveDetailTypeFromNotice = type;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", type);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "mall_promotion_";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;

			}
			else if("shopping_brand_day".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				// The brand-day query uses section "brandday", and appDataTitle is set to the
				// resolved title before appData is rebuilt.
				BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query()
						.setChildName(arrAppFrontPopupInfo.get(NowPosition).type)
						.setSection("brandday")
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.moveDetailTypeFromNotice = "shopping_brand_day";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", "shopping_brand_day");
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "brandday";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("Y".equals(arrAppFrontPopupInfo.get(NowPosition).isRental)
					|| "rental_event".equals(type)
					|| "water_purifier".equals(type)
					|| "air_cleaner".equals(type)
					|| "bidet".equals(type)
					|| "mattress".equals(type)
					|| "rental_etc".equals(type)) {

				result.putExtra("type", arrAppFrontPopupInfo.get(NowPosition).type);

				CRentalCursorAdapter.Query query = new CRentalCursorAdapter.Query()
						.setChildName(arrAppFrontPopupInfo.get(NowPosition).type)
						.setFullTitle(title)
						.setFrontPopupNumber(frontPoppupNumber);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}
				if("Y".equals(arrAppFrontPopupInfo.get(NowPosition).isRental)) {
					query.setGroupName("rental_event");
				}
				// Skipped when groupName is null or equals the community board name. Otherwise the
				// category is the part after the first "/": "A/B" gives "B", "A/B/C" also gives
				// "B", and "A" stays "A".
				if(groupName != null && !getResources().getString(R.string.board_name_community).equals(groupName)) {
					String categoryName = "";
					if(groupName.contains("/")) {
						categoryName = groupName.split("/")[1];
					}
					else {
						categoryName = groupName;
					}
					query.setCategoryName(categoryName);
				}
				SaybebeApplication.moveDetailTypeFromNotice = arrAppFrontPopupInfo.get(NowPosition).type;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = title;
				SaybebeApplication.appData.putString("title", title);
				SaybebeApplication.appData.putString("name", arrAppFrontPopupInfo.get(NowPosition).type);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.appDataType = "rental";
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
			}
			else if("link".equals(categoryKey)) {

				// The link destination is titled with groupName rather than title. It puts no type
				// extra on the result and leaves moveDetailTypeFromNotice unchanged.
				LinkCursorAdapter.Query query = new LinkCursorAdapter.Query().setChildName(type).setFullTitle(groupName).setFrontPopupNumber(frontPoppupNumber);
				if(titleLog.length() > 0) {
					query = query.setFullTitleLog(titleLog);
				}

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = groupName;
				SaybebeApplication.appData.putString("title", groupName);
				SaybebeApplication.appData.putString("name", type);
				SaybebeApplication.appData.putBundle("query", query.getBundle());
				SaybebeApplication.cEventId = arrAppFrontPopupInfo.get(NowPosition).linkageId;
				SaybebeApplication.appDataType = "link";
			}
			else {
				// The return skips the fNumber put and setResult, so the launching activity gets
				// Android's default RESULT_CANCELED.
				finish();
				overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
				return;
			}
			// Each else-branch that gets here adds the popup number to appData; the notice and
			// search branches above never reach this line.
			SaybebeApplication.appData.putString("fNumber", frontPoppupNumber);

		}
		// The caller gets RESULT_OK for every detail press that sets up a destination; other
		// types close above with no result.
		setResult(RESULT_OK, result);
		finish();
		overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
	}
	
	/**
	 * Only flips the flag and the text's selected state; nothing is saved until the close button
	 * is pressed.
	 */
	private void onClickBtnNoticeTodayNotView() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_logfront_popup_1));
		flagTodayNotView = !flagTodayNotView;
		txtNoticeTodayNotView.setSelected(flagTodayNotView);
	}
	
	private void onClickBtnNoticeClose() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_logfront_popup_2));
		// Only this close path writes the preference. The detail button finishes without ever
		// reading the flag.
		if(flagTodayNotView) {
			// Store tomorrow's date (yyyy-MM-dd) as the date until which the popup stays hidden
			Calendar c = Calendar.getInstance();
			// Adding one day carries into the next month or year as needed. Calendar months are
			// zero-based, hence the +1 below, and single digits are zero-padded, so month 3 and
			// day 9 become "03" and "09".
			c.add(Calendar.DAY_OF_MONTH, 1);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			String y = Integer.toString(year);
			String m = Integer.toString(month);
			if(m.length() == 1) m = "0"+ m;
			String d = Integer.toString(day);
			if(d.length() == 1) d = "0" + d;
			String date = y+"-"+m+"-"+d;
			SharedPreferences.Editor editor = prefs.edit();
			// The key comes from a string resource. apply() writes asynchronously, which lets
			// finish() proceed at once.
			editor.putString(getResources().getString(R.string.pref_notice_not_view_date), date);
			editor.apply();
		}
		finish();
		overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
	}
	
	/**
	 * Wraps an HTML body fragment in a page that zeroes margins and padding, declares UTF-8, and
	 * pins the viewport to device width at scale 1 with zoom disabled. The body is inserted as
	 * given, with no escaping.
	 */
	private String getHtmlData(String bodyHTML) {
		String head = "<html><head><style>*{margin:0; padding:0;}html, body{width:100%;}</style><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/></head>";

		return head + "<body>" + bodyHTML + "</body></html>";
	}
	
	/**
	 * Builds one WebView page per popup entry, using the View-based PagerAdapter callbacks.
	 */
	private class PagerAdapterClass extends PagerAdapter {
		private final LayoutInflater mInflater;
		private final ArrayList<AppFrontPopupInfo> popupInfoList;
	    public PagerAdapterClass(Context c, ArrayList<AppFrontPopupInfo> popupInfos){
	          super();
	          mInflater = LayoutInflater.from(mContext);
	          // getCount follows the size of this list, which is the same object the activity
	          // indexes by NowPosition.
	          popupInfoList = popupInfos;
	    }
		@Override
		public int getCount() {
			return popupInfoList.size();
		}

		@Override
		public Object instantiateItem(View pager, int position) {
			View view =  null;
			try{
				// The page is inflated with no parent and then added to the pager by hand at index
				// 0 further down.
				view = mInflater.inflate(R.layout.dialog_front_notice_pager_view, null);

				final ProgressBar pbWebLoding = view.findViewById(R.id.pb_web_loding);

				final WebView webView = view.findViewById(R.id.web_noti_pager_content);
				webView.setBackgroundColor(0);
			    // setBackgroundResource replaces the transparent color set just before, so the
			    // page shows white.
			    webView.setBackgroundResource(R.color.white);
		        webView.getSettings().setUseWideViewPort(true);
		        webView.getSettings().setLoadWithOverviewMode(true);
		        // JavaScript and DOM storage are on so popup HTML can run scripts; script alerts
		        // and confirms go to the app's dialogs below.
		        webView.getSettings().setJavaScriptEnabled(true);
		        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		        webView.getSettings().setDomStorageEnabled(true);
		        webView.setFocusable(false);
		        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		        webView.setScrollbarFadingEnabled(false);
		        // The spinner shows when loading starts and hides at page finish or at 100%
		        // progress, whichever comes first.
		        webView.setWebViewClient(new WebViewClient() {
		            @Override
		            public void onPageStarted(WebView view, String url, Bitmap favicon) {
		                super.onPageStarted(view, url, favicon);
		                pbWebLoding.setVisibility(View.VISIBLE);
		            }
		            @Override
		            public void onPageFinished(WebView view, String url) {
		                super.onPageFinished(view, url);
		                pbWebLoding.setVisibility(View.GONE);
		            }
		        });
				webView.setWebChromeClient(new WebChromeClient() {
		            @Override
		            public void onProgressChanged(WebView view, int newProgress) {
		                super.onProgressChanged(view, newProgress);
		                if(newProgress >= 100) pbWebLoding.setVisibility(View.GONE);
		            }
		            @Override
		            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		                // With the default behavior, no new window is opened for the popup's
		                // window requests.
		                return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
		            }

					@Override
					public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
						// Returning true tells the WebView the app will handle the alert. The
						// script stays blocked until result.confirm() runs from the dialog's
						// button.
						showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert),
								message,
								getResources().getString(R.string.confirm),
								null,
								null,
								(dialog, which) -> {
									result.confirm();
						});
						return true;
					}

					@Override
					public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
						showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert),
								message,
								getResources().getString(R.string.confirm),
								getResources().getString(R.string.cancel),
								null,
								(dialog, which) -> {
									// Positive maps to confirm and negative to cancel; no other
									// button value resolves the result.
									dialog.dismiss();
									switch(which) {
										case DialogInterface.BUTTON_POSITIVE :
											result.confirm();
											break;
										case DialogInterface.BUTTON_NEGATIVE :
											result.cancel();
											break;
									}
								}
						);
						return true;
					}

					@Override
					public boolean onConsoleMessage(ConsoleMessage cm) {
						// Writes page console output to the app log together with its source and
						// line.
						Log.d(TAG, cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
						return super.onConsoleMessage(cm);
					} 
		        });
				// Loads the entry's text as an HTML body with a null base URL, so relative URLs in
				// the HTML have no base to resolve against.
				webView.loadDataWithBaseURL(null, getHtmlData(popupInfoList.get(position).text), "text/html", "UTF-8", null);

				((ViewPager) pager).addView(view, 0);
			}
			catch(InflateException e){
				e.printStackTrace();
			}
			// If inflation failed, view is still null; the popup is closed through onBackPressed,
			// and null is returned to the pager.
			if(view == null){
				onBackPressed();
			}
			return view;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

	    @Override
	    public boolean isViewFromObject(View pager, Object obj) {
	          // The first argument is a page view, and instantiateItem returns the view itself as
	          // the key, so an identity check pairs them.
	          return pager == obj;
	    }

	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {}
	    @Override
	    public Parcelable saveState() {return null;}

	    @Override
	    public void finishUpdate(View container) {}
	    @Override
	    public void startUpdate(View container) {}
	}

	/**
	 * number is the popup id, and type is "V" for a view or "C" for a click. Any exception from
	 * building or launching the sender is printed and swallowed, so logging never interrupts the
	 * popup.
	 */
	private void saveFrontPopupLog(Context context, String number, String type) {
    	try {
			new SendFrontPopupLogHelper(getCoroutineContext(), context, number, type).launchSendFrontPopupLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// On API 26 the request is dropped and the popup keeps its current orientation; every
		// other level passes it through unchanged.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
