/*
 * Runs a dialog-styled form for applying to a rental consultation, editing an existing
 * application, or withdrawing it. onCreate reads the applicant record and tracking numbers from
 * the launching Intent, and initView fills the form, the terms WebView and the counsel-time
 * spinner from that record. The apply button validates input in checkValue and then starts
 * CRentalApplyTask. The cancel button either starts CRentalApplyCancelTask after a confirmation or
 * just closes the form. Both task listeners turn a successful CRental reply into CEvent JSON,
 * return it with RESULT_OK and finish. The static regex strings must be loaded in onCreate before
 * the name filter or isValidName runs.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.coroutine.log.SendAdBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendFrontPopupLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendPushLogHelper;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog activity that handles its own button clicks, so onClick dispatches on the clicked view's
 * id.
 */
public class CRentalApplyPopupActivity extends BaseDialogActivity implements View.OnClickListener {
	public static final String TAG = "CRentalApplyPopupActivity";
	
	/**
	 * Static regex strings loaded from resources in every onCreate; filterKor uses strPattern_3
	 * and isValidName uses strPattern_1, and both only work once an instance has set them.
	 */
	public static String strPattern_1;
	public static String strPattern_2;
	public static String strPattern_3;

	/**
	 * Screen name prefix for getScreenNameForEventLog; when it is null the name is built from
	 * rentalTitle instead.
	 */
	private String fullTitle = "";
	private String rentalTitle = "";
	private String rentalId = "";
	/**
	 * Hold the prefilled applicant values until checkValue overwrites them with the field text
	 * just before a task is built from them.
	 */
	private String strApplyName = "";
	private String strApplyCallNum = "";
	/**
	 * Replaced by the Intent extra in onCreate and may become null; compared only with
	 * "Y".equalsIgnoreCase, so null counts as a new application.
	 */
	private String isApplyEvent = "N";
	/**
	 * Tracking numbers passed to saveAllLog after a new application succeeds; aNumber comes from a
	 * non-banner CEvent's id.
	 */
	private String aNumber;
	private String fNumber;
	private String pNumber;
	/**
	 * Set only when the Intent's banner JSON has isBanner true; at most one of bannerInfo and
	 * aNumber is filled.
	 */
	private CEvent bannerInfo;
	
	private LinearLayout llPopup;
	private LinearLayout llRootLayout;
	
	private LinearLayout llTermsBase;
	private WebView webPrivateTermsInfo;
	private String strTerms_URL = "";
	
	private TextView txtTermOpenClose;
	private ProgressBar mPbWebLoading;
	
	private CheckBox checkTermsAgree;
	private EditText editApplyName;
	private EditText editApplyCallNum;
	private Spinner mSpinCounselTime    = null;
	/**
	 * Applicant record from the Intent; its agree_term and status_happy_call values pick the mode
	 * and which buttons are allowed.
	 */
	private CRentalApplicant mCRentalApplicant;
	
	private InputMethodManager imm;
	
	private Context mContext = null;
	
	/**
	 * Server value of the chosen counsel time; a placeholder choice leaves it as it was, and
	 * checkValue refreshes it from the spinner.
	 */
	private String selectCounselTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Stretches the dialog window to the full screen width.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);

		setTitle(null);
		setContentView(R.layout.crental_apply_popup);
		mContext = this;

		Intent intent = getIntent();
		fullTitle = intent.getStringExtra("FullTitle");
		rentalTitle = intent.getStringExtra("rental_title");
		rentalId = intent.getStringExtra("rental_id");
		isApplyEvent = intent.getStringExtra("is_apply_event");
		fNumber = intent.getStringExtra("fNumber");
		pNumber = intent.getStringExtra("pNumber");
		
		// A missing or empty banner extra leaves banner null, and no ad or banner log is then
		// kept.
		final CEvent banner = SaybebeApplication.getGson().fromJson(intent.getStringExtra("banner"), CEvent.class);
		
		if (banner != null) {
			if (banner.isBanner) {
				bannerInfo = banner;
			} else {
				aNumber = banner.id;
			}
		}
		String applyInfoJson = intent.getStringExtra("apply_info_result");
		// The extra is parsed into a JSON tree before mapping; the fields read just below need
		// this record to be non-null.
		mCRentalApplicant = sGson.fromJson(new JsonParser().parse(applyInfoJson), CRentalApplicant.class);
		strApplyName = mCRentalApplicant.applicant_name;
		strApplyCallNum = mCRentalApplicant.applicant_hp;
		strTerms_URL = mCRentalApplicant.term_url;

		// Patterns are loaded before initView so filterKor, attached there, has a pattern by the
		// time the user types.
		strPattern_1 = getResources().getString(R.string.regular_text_1);    
		strPattern_2 = getResources().getString(R.string.regular_text_2);      
		strPattern_3 = getResources().getString(R.string.regular_text_3);

		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		// Goes through the override below, which skips the call on Android 8.0.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Looks up the views, configures the terms WebView, picks the mode labels, prefills the fields
	 * and the spinner, and starts loading the terms page.
	 */
	private void initView() {
		TextView mRentalApplyTitile = findViewById(R.id.txt_rental_apply_title);
		ImageView btnClose = findViewById(R.id.btn_rental_title_close);
		btnClose.setOnClickListener(this);

		llTermsBase = findViewById(R.id.ll_terms_base);
		webPrivateTermsInfo = findViewById(R.id.wv_private_terms_info);
		WebSettings webSettings = webPrivateTermsInfo.getSettings();
		// Pages that declare no charset are decoded as EUC-KR; LOAD_CACHE_ELSE_NETWORK shows a
		// cached copy even when it has expired.
		webSettings.setDefaultTextEncodingName( "euc-kr" );
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
        webPrivateTermsInfo.setWebViewClient(new CustomWebViewClient());
        webPrivateTermsInfo.setFocusable(false);
        webPrivateTermsInfo.setLongClickable(false);
        // Uses the same inherited long-click handler that disableCopy puts on both input fields.
        webPrivateTermsInfo.setOnLongClickListener(mOnLongClickListener);
		
		mPbWebLoading = findViewById(R.id.pb_web_loding);
		
		checkTermsAgree = findViewById(R.id.check_terms_agree);
		checkTermsAgree.setButtonDrawable(R.drawable.popup_notice_agree_check);
		TextView txtTermsAgree = findViewById(R.id.txt_terms_agree);
		txtTermsAgree.setOnClickListener(this);
		
		editApplyName = findViewById(R.id.edit_apply_name);
		// filterKor checks each inserted chunk of the name against strPattern_3.
		editApplyName.setFilters(new InputFilter[]{filterKor});
		editApplyCallNum = findViewById(R.id.edit_apply_call_num);
		
		LinearLayout llApplyBtn = findViewById(R.id.btn_event_apply);
		llApplyBtn.setOnClickListener(this);
		TextView tvApplyBtn = findViewById(R.id.tv_rental_apply);
		LinearLayout llCancelBtn = findViewById(R.id.btn_event_cancel);
		llCancelBtn.setOnClickListener(this);
		TextView tvCancelBtn = findViewById(R.id.tv_rental_cancel);
		
		// agree_term "Y" marks an existing application: the consent checkbox is locked checked and
		// the buttons become modify and cancel-application.
		if("Y".equalsIgnoreCase(mCRentalApplicant.agree_term)) {
			checkTermsAgree.setChecked(true);
			checkTermsAgree.setEnabled(false);
			txtTermsAgree.setEnabled(false);
			
			tvApplyBtn.setText(mContext.getResources().getString(R.string.do_counsel_apply_modiry));
			tvCancelBtn.setText(mContext.getResources().getString(R.string.do_counsel_apply_cancel));
			mRentalApplyTitile.setText(mContext.getResources().getString(R.string.desc_rental_modify_popup_title));
		} else {
			tvApplyBtn.setText(mContext.getResources().getString(R.string.confirm));
			tvCancelBtn.setText(mContext.getResources().getString(R.string.cancel));

			mRentalApplyTitile.setText(mContext.getResources().getString(R.string.desc_rental_apply_popup_title));
		}
		
		// Null applicant values leave the fields at their layout defaults instead of failing in
		// setText.
		if(strApplyName != null)
			editApplyName.setText(strApplyName);

		if(strApplyCallNum != null)
			editApplyCallNum.setText(strApplyCallNum);
		
		txtTermOpenClose = findViewById(R.id.txt_term_open_close);
		txtTermOpenClose.setOnClickListener(this);

		mSpinCounselTime = findViewById(R.id.spin_counsel_time);
		CounselTimeAdapter counselTimeAdapter = new CounselTimeAdapter(this);
		int defaultIdx = 0;
		// Builds the spinner after its placeholder and remembers the last entry whose value equals
		// the saved counsel time; if none matches, defaultIdx stays 0.
		for(int i = 0; i < mCRentalApplicant.counselTimeList.size(); i++){
			if(mCRentalApplicant.counselTimeList.get(i).counselTime.equals(mCRentalApplicant.counselTime)) {
				defaultIdx = i;
			}
			counselTimeAdapter.add(new Board(mCRentalApplicant.counselTimeList.get(i).counselTime, mCRentalApplicant.counselTimeList.get(i).strCounselTime));	
        }
		mSpinCounselTime.setAdapter(counselTimeAdapter);
		mSpinCounselTime.setOnItemSelectedListener(mBoardSelectListener);
		// The +1 skips the placeholder item at adapter index 0; e.g. list [A,B,C] with saved B
		// gives defaultIdx 1, selection 2, which is B. With no match the first real time is
		// chosen.
		mSpinCounselTime.setSelection(defaultIdx+1);
		
		// Loaded after the client is set so onPageStarted can show the progress bar.
		webPrivateTermsInfo.loadUrl(strTerms_URL);

		llPopup = findViewById(R.id.ll_popup);
		llRootLayout = findViewById(R.id.ll_root);

		disableCopy();
	}

	/**
	 * Puts the inherited long-click handler on both input fields.
	 */
	private void disableCopy() {
		editApplyName.setOnLongClickListener(mOnLongClickListener);
		editApplyCallNum.setOnLongClickListener(mOnLongClickListener);
	}

  	/**
  	 * Keeps the layout swap in onWindowFocusChanged to one successful run; if it throws, the flag
  	 * stays false and the next focus change tries again.
  	 */
  	private boolean alreadyResetView = false;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
			if(!alreadyResetView){
				// Fix the measured heights once and move the root layout into a ScrollView
				try {
					// Reads the measured heights while the views still sit in the normal layout
					// and pins them as fixed sizes, so they keep their size once placed in a
					// ScrollView.
					int height = llPopup.getHeight();
					LinearLayout.LayoutParams llPaPo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
					llPopup.setLayoutParams(llPaPo);


					int rootHeight = llRootLayout.getHeight();
					LinearLayout.LayoutParams llPaRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rootHeight);
					llRootLayout.setLayoutParams(llPaRoot);

	


					ScrollView scroll = new ScrollView(this);
					// Replacing the content view first lets llRootLayout then be added to the
					// ScrollView, which makes the whole form scroll while the soft keyboard is up.
					setContentView(scroll);
					scroll.addView(llRootLayout);

					alreadyResetView = true;

					// The WebView asks its parents not to intercept touches, so a drag inside the
					// terms scrolls the page and not the outer ScrollView; returning false keeps
					// the WebView's own handling.
					webPrivateTermsInfo.setOnTouchListener((v, event) -> {
						((WebView) v).requestDisallowInterceptTouchEvent(true);
						return false;
					});



				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dims the area around the popup; done on every resume and looked up by id, since the root
		// layout may have been moved into the ScrollView.
		findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.bg_black_dim));
		
	}
	
	/**
	 * Handles the apply or modify reply: errMsg has priority, then msg, and only then the built-in
	 * completion text. An error leaves the form open; any other reply ends it.
	 */
	CRentalApplyTask.RentalApplyTaskListener listener = new CRentalApplyTask.RentalApplyTaskListener() {
		@Override
		public void onCompleteRentalApply(CRental result) {
			if (result != null) {
				if (result.errMsg != null && result.errMsg.length() > 0) {
					showToastMessage(result.errMsg);
				} else {
					if (result.msg != null && result.msg.length() > 0) {
						showToastMessage(result.msg);
					} else {
						// Modify mode shows a different text and keeps no tracking log; only a new
						// application calls saveAllLog.
						if ("Y".equalsIgnoreCase(isApplyEvent)) {
							showToastMessage(R.string.alert_rental_modify_complete);
						} else {
							showToastMessage(R.string.alert_rental_apply_complete);
							// saveAllLog also requires a non-empty string, so these non-null
							// checks alone do not guarantee a log is sent.
							if (aNumber != null || bannerInfo != null || fNumber != null || pNumber != null)
								saveAllLog(aNumber, bannerInfo, fNumber, pNumber);
						}
					}
					// Copies the reply into the CEvent shape and hands it back as JSON under
					// "result", so the caller can update its item without reloading.
					CEvent data =  new CEvent();
					CRental rental = result;
					data.id = rental.id;
					data.title = rental.title;
					data.content_url = rental.content_url;
					data.from_date = rental.start_date;
					data.to_date = rental.end_date;
					data.monthly_rental_fee = String.valueOf(rental.monthly_rental_fee);
					data.visit_cnt = rental.view_count;
					data.apply_cnt = rental.apply_count;
					data.status = rental.status;
					data.is_apply_event = rental.is_apply_rental;
					data.btnApplyEndName = rental.apply_end_button_name;
					data.btnEndName = rental.end_button_name;
					data.useReply = rental.use_reply_flag;
					data.useSharing = rental.use_share_flag;
					data.existsReply = rental.exists_reply;
					data.replyCnt = rental.reply_count;
					data.replyType = rental.reply_type_cd;

					data.reply_temporary_text = rental.reply_temporary_text;
					data.replies = rental.replies;

					String jsonInStr = sGson.toJson(data);
					Intent okIntent = new Intent();
					okIntent.putExtra("result", jsonInStr);
					((BaseDialogActivity)mContext).setResult(RESULT_OK, okIntent);

					((BaseDialogActivity)mContext).finish();
				}
			} else {
				// A null reply keeps the form open so the user can try again.
				showToastMessage(R.string.temporary_error_retry);
			}
		}
	};
	
	/**
	 * Same reply handling as the apply listener, but there is no tracking log and "reload_list" is
	 * also returned as "true".
	 */
	CRentalApplyCancelTask.RentalApplyCancelTaskListener applyCancelListener = new CRentalApplyCancelTask.RentalApplyCancelTaskListener() {
		@Override
		public void onCompleteRentalApplyCancel(CRental result) {
			if (result != null) {
				if (result.errMsg != null && result.errMsg.length() > 0) {
					showToastMessage(result.errMsg);
				} else {
					if(result.msg != null && !"".equals(result.msg)) {
						showToastMessage(result.msg);
					} else {
						showToastMessage(R.string.alert_rental_apply_cancel_complete);
					}
					CEvent data =  new CEvent();
					CRental rental = result;
					data.id = rental.id;
					data.title = rental.title;
					data.content_url = rental.content_url;
					data.from_date = rental.start_date;
					data.to_date = rental.end_date;
					data.monthly_rental_fee = String.valueOf(rental.monthly_rental_fee);
					data.visit_cnt = rental.view_count;
					data.apply_cnt = rental.apply_count;
					data.status = rental.status;
					data.is_apply_event = rental.is_apply_rental;
					data.btnApplyEndName = rental.apply_end_button_name;
					data.btnEndName = rental.end_button_name;
					data.useReply = rental.use_reply_flag;
					data.useSharing = rental.use_share_flag;
					data.existsReply = rental.exists_reply;
					data.replyCnt = rental.reply_count;
					data.replyType = rental.reply_type_cd;

					data.reply_temporary_text = rental.reply_temporary_text;
					data.replies = rental.replies;

					String jsonInStr = sGson.toJson(data);
					Intent okIntent = new Intent();
					okIntent.putExtra("reload_list", "true");
					okIntent.putExtra("result", jsonInStr);
					((BaseDialogActivity)mContext).setResult(RESULT_OK, okIntent);
					
					((BaseDialogActivity)mContext).finish();
				}
			} else {
				showToastMessage(R.string.temporary_error_retry);
			}
		}
	};
	
	/**
	 * Spinner adapter whose first item is a placeholder Board with a null value; every real
	 * counsel time comes after it, which is why initView offsets the selection by one.
	 */
	class CounselTimeAdapter extends ArrayAdapter<Board> {
        public CounselTimeAdapter(final Context context) {
            super(context, R.layout.common_spinner_item_2, android.R.id.text1);
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
            add(new Board(null, getString(R.string.select_kind_first)));
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_event_apply) {
			// Both apply and modify need status_happy_call "0"; any other value only shows a
			// toast.
			if("0".equals(mCRentalApplicant.status_happy_call)) {
				// checkValue also stores the current field text in strApplyName and
				// strApplyCallNum, so it must run before the task is built from them.
				if(checkValue()){
					// app log insert.
					CRentalApplyTask task;
					if ("Y".equalsIgnoreCase(isApplyEvent)) {
						AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_7));
						// The last argument is true only in modify mode; it is the one difference
						// from the new-application call.
						task = new CRentalApplyTask(this, rentalId, strApplyName, strApplyCallNum, selectCounselTime, "Y", true);
					} else {
						AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_2));
						task = new CRentalApplyTask(this, rentalId, strApplyName, strApplyCallNum, selectCounselTime, "Y", false);
					}
					task.setListener(listener);
					task.setMessage(getString(R.string.loading_term));
					// Cannot be dismissed, so the listener is always the one that ends the flow.
					task.setCancelable(false);
					task.execute();
				}
			} else {
				showToastMessage(R.string.alert_rental_counsel_end);
			}
			
		} else if (id == R.id.btn_event_cancel) {
			// For an existing application this button withdraws it, after a confirmation dialog
			// and only while status_happy_call is "0".
			if("Y".equalsIgnoreCase(mCRentalApplicant.agree_term)) {
				if("0".equals(mCRentalApplicant.status_happy_call)) {
					showAlertDialog(this, getResources().getString(R.string.alert_title_guide)
							, getResources().getString(R.string.alert_rental_apply_cancel)
							, getResources().getString(R.string.confirm)
							, getResources().getString(R.string.cancel)
							, null
							, new DialogInterface.OnClickListener() { 
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				dialog.dismiss();
		    				// Only the positive button starts the cancel task; any other choice
		    				// just closes the dialog.
		    				if(which == DialogInterface.BUTTON_POSITIVE){
	    						AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_8));
	    						CRentalApplyCancelTask task = new CRentalApplyCancelTask(CRentalApplyPopupActivity.this, rentalId);
	    						task.setListener(applyCancelListener);
	    						task.setMessage(getString(R.string.loading_term));
	    						task.setCancelable(false);
	    						task.execute();
		    				}
		    			}
		    		});
				} else {
					showToastMessage(R.string.alert_rental_counsel_cancel_end);
				}
			} else {
				// 취소버튼 : 팝업을 닫기만 한다
				AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_6));
				setResult(RESULT_OK);
				finish();
			}
		} else if (id == R.id.btn_rental_title_close) {
			// Finishes without setResult, so the caller gets Android's default RESULT_CANCELED,
			// unlike the plain cancel branch, which reports RESULT_OK.
			AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_9));
			finish();
		} else if (id == R.id.txt_terms_agree) {
			AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_1));
			// Lets the label toggle the checkbox; in modify mode the label is disabled and this
			// branch does not run.
			checkTermsAgree.setChecked(!checkTermsAgree.isChecked());
		} else if (id == R.id.txt_term_open_close) {
			// Toggles the full terms panel; the log appends the label shown before the click, and
			// the button text is switched to the other label.
			if(llTermsBase.getVisibility() == View.GONE) {
				llTermsBase.setVisibility(View.VISIBLE);
				txtTermOpenClose.setText(mContext.getResources().getString(R.string.close_with_icon));
				AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_4) + getResources().getString(R.string.all_text_view));
			} else {
				llTermsBase.setVisibility(View.GONE);
				txtTermOpenClose.setText(mContext.getResources().getString(R.string.all_text_view));
				AppReport.logAction(getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_4) + getResources().getString(R.string.close_with_icon));
			}
		}
	}

	/**
	 * Swaps the progress bar and the terms page during loading, and sends every link clicked in
	 * the terms to other apps.
	 */
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mPbWebLoading.setVisibility(View.VISIBLE);
			webPrivateTermsInfo.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Takes the last four characters as the extension; when the URL has exactly one '?',
			// they come from the part before the query instead, e.g. ".../clip.mp4?t=1" gives
			// ".mp4".
			String extension = url.substring(url.length() - 4);
			String[] urlParts = url.split("\\?");
			if (urlParts.length == 2) {
		        extension = urlParts[0].substring(urlParts[0].length() - 4);
			}
			// Matches open as video/mp4 through the application's startImplicitActivity helper.
			if (extension.equals(".mp4") || extension.equals("atch")) {
				try {
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CRentalApplyPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
				} catch(Exception e) {
					e.printStackTrace();
				}				
			} else if (url.startsWith("tel:")) {
				// tel: and sms: links first check that the device can call or text; if not, a
				// toast explains and nothing is started.
				if(PhoneNumber.aviliableCALL(getApplicationContext())) {
					try {
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					showToastMessage(R.string.alert_call_service_not_use_device);
				}
			} else if (url.startsWith("sms:")) {
				if(PhoneNumber.aviliableSMS(getApplicationContext())) {
					try {
						startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					showToastMessage(R.string.alert_sms_service_not_use_device);
				}
			} else {
				try {
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CRentalApplyPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			// Always true, so the WebView never navigates on its own and stays on the terms page.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mPbWebLoading.setVisibility(View.GONE);
			webPrivateTermsInfo.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Rejects the whole inserted chunk (returns "") unless it fully matches strPattern_3; null
	 * keeps the input as typed.
	 */
	public InputFilter filterKor = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                Spanned dst, int dstart, int dend) {

        	// The pattern is compiled again for each edit and read from the static field then, so
        	// it must already be loaded.
        	Matcher matchStr_3 = Pattern.compile(strPattern_3).matcher(src);
        	if(!matchStr_3.matches()) {
        		return "";
        	}
            return null;
        }
    };
	
    /**
     * Records the chosen counsel time; the placeholder's null value is ignored, so picking it
     * keeps the previous choice in selectCounselTime.
     */
    private final AdapterView.OnItemSelectedListener mBoardSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Board board = (Board) (parent.getItemAtPosition(position));
			if(board != null && board.name != null) {
				selectCounselTime = board.name;
			}
		}

		@Override public void onNothingSelected(AdapterView<?> parent) {}	
	};
    
	/**
	 * Checks the form in a fixed order and stops at the first failure, showing a single-button
	 * dialog whose click focuses the field at fault. Returns true only if every check passes.
	 */
	private boolean checkValue(){
		// The text is used as typed, with no trimming, and later sent to the task through these
		// fields.
		strApplyName = editApplyName.getText().toString();
		strApplyCallNum = editApplyCallNum.getText().toString();

		String alertTitle = mContext.getResources().getString(R.string.input_confirm);
		String alertContent = getResources().getString(R.string.alert_terms_agree_apply);
		
		// Consent comes first, so an empty form with the box unchecked shows only the terms alert.
		if(!checkTermsAgree.isChecked()) {
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
						checkTermsAgree.requestFocus();
				}
			});
			return false;
		}
		
		alertContent = getResources().getString(R.string.alert_input_name);
		if(strApplyName.length() == 0)
		{
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
						requestFocust(editApplyName);
				}
			});
			return false;
		}
		
		else if(strApplyName.length() <= 1)
		{
			alertContent = getResources().getString(R.string.alert_check_name);
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
					requestFocust(editApplyName);
				}
			});
			return false;
		}
		
		else if(!isValidName(strApplyName))
		{
			alertContent = getResources().getString(R.string.alert_check_name);
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
					requestFocust(editApplyName);
				}
			});
			return false;
		}

		alertContent = getResources().getString(R.string.alert_input_call_num);
		if(strApplyCallNum.length() == 0)
		{
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
			@Override
				public void onClick(DialogInterface dialog, int which) {
					requestFocust(editApplyCallNum);
				}
			});
			return false;
		}

		else if(!PhoneNumber.isValid(strApplyCallNum))
		{
			alertContent = getResources().getString(R.string.alert_check_call_num);
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
					requestFocust(editApplyCallNum);
				}
			});
			return false;
		}
		
		// Read straight from the spinner rather than trusting the listener, so the placeholder's
		// null value is caught here.
		selectCounselTime = ((Board) mSpinCounselTime.getSelectedItem()).name;
		// This dialog's click does nothing, since a spinner has no keyboard to show.
		if(selectCounselTime == null || "".equals(selectCounselTime)) {
			alertContent = getResources().getString(R.string.alert_check_counsel_time);
			showAlertDialog(mContext, alertTitle, alertContent, getString(R.string.button_ok), "", "", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				}
			});
			return false;
		}
		
		return true;
	}
	
	/**
	 * Focuses the field now and asks for the soft keyboard 500 ms later on this thread's Handler,
	 * using SHOW_FORCED.
	 */
	private void requestFocust(final EditText view) {
		view.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
        	    imm.showSoftInput(view , InputMethodManager.SHOW_FORCED);
            }
        }, 500);
	}

    /**
     * Sends at most one source log, in the order front popup, push, ad, app banner; the first
     * non-empty source wins. The application flag is set every time, even when no log was sent.
     */
    private void saveAllLog(String aNumber, CEvent bannerInfo, String fNumber, String pNumber) {
    	if(fNumber != null && fNumber.length() > 0) {
    		saveFrontPopupLog(fNumber);
		} else if (pNumber != null && pNumber.length() > 0) {
			savePushLog(pNumber);
		} else if(aNumber != null && aNumber.length() > 0) {
       		saveAdLog(aNumber);
		} else if(bannerInfo != null) {
			saveBannerpLog(bannerInfo);
		}
    	
    	SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = true;
    }
    
    private void saveAdLog(String aNumber) {
    	try {
			// Each helper is built with the activity's coroutine context and the marker "A" and
			// then launched; any exception is printed and does not stop the apply flow.
			SendAdBannerLogHelper sendAdBannerLog = new SendAdBannerLogHelper(getCoroutineContext(), this, aNumber, "A");
			sendAdBannerLog.launchSendAdBannerLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void saveBannerpLog(CEvent banner) {
    	try {
    		SendAppBannerLogHelper sendAppBannerLog = new SendAppBannerLogHelper(getCoroutineContext(), this, banner, "A");
			sendAppBannerLog.launchSendAppBannerLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void saveFrontPopupLog(String fNumber) {
    	try {
			// Unlike the other helpers, this one is given the application context instead of the
			// activity.
			SendFrontPopupLogHelper sendFrontPopupLog = new SendFrontPopupLogHelper(getCoroutineContext(), getApplicationContext(),fNumber, "A");
			sendFrontPopupLog.launchSendFrontPopupLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void savePushLog(String pNumber) {
    	try {
    		// The push helper takes an extra "0" argument besides the shared "A".
    		SendPushLogHelper sendPushLog = new SendPushLogHelper(getCoroutineContext(), this, pNumber, "A", "0");
			sendPushLog.launchSendPushLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

   /**
    * Static, so it depends on strPattern_1 set by an earlier onCreate; the whole name must match,
    * and any exception, such as a null pattern, gives false.
    */
   public static boolean isValidName(CharSequence str)
   {
	   try
	   {
		   Matcher matchStr_1 = Pattern.compile(strPattern_1).matcher(str);
		   if(matchStr_1.matches()) {
			   return true;
		   }
		   return false;
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }
	   return false;
   }
   
   /**
    * On API 26 the orientation request is dropped, so the popup is locked to portrait on every
    * other version only.
    */
   @Override
   public void setRequestedOrientation(int requestedOrientation) {
	   // orientation is not set on Android 8.0 (API 26).
	   if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
		   super.setRequestedOrientation(requestedOrientation);
	   }
   }

	/**
	 * Screen name for event logs: fullTitle plus a suffix when present, otherwise the community
	 * prefix, rentalTitle and the same suffix.
	 */
	@Override
	public String getScreenNameForEventLog() {
		if (fullTitle != null) {
			return fullTitle + getResources().getString(R.string.google_log_apply_popup_3);
		} else {
			return getResources().getString(R.string.google_log_community_66) + rentalTitle + getResources().getString(R.string.google_log_apply_popup_3);
		}
	}
}
