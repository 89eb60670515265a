/*
 * Shows a studio's free-shot information page in a WebView and lets the user pick agree or not
 * agree before moving on to the main screen's Const.TAB_SONO tab. onCreate builds the page address
 * from the studio agreement data held in SaybebeApplication. initView then wires the controls and
 * posts viewInitialize, which loads that address. Choosing agree and pressing apply sends the
 * agreement through StudioTermsAgreeTask, whose result either continues via goUltraVideo or opens
 * showErrorPopup, and that popup's retry button sends again. SaybebeApplication.errorMsg is shared
 * state: the task writes server messages into it, and showErrorPopup reads it and then empties it.
 * Links tapped inside the page are handed to other apps instead of opening in the WebView.
 */
package com.zalvivo.renewal.child;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ChildStudioFreeShotActivity extends BaseActivity implements View.OnClickListener, AlertDialogFragment.AlertDialogListener {
	private WebView mWebStudioFreeShotInfo;
	private PreferencesManager mPreferencesManager;

	/**
	 * Starts empty. onCreate sets it to the studio's targetUrl followed by "?m_num=" and the
	 * member number, so this form of the address is what viewInitialize loads.
	 */
	private String URL = "";
	/**
	 * Caller name read from the "from" extra; goUltraVideo compares it with "SaybebeMainActivity"
	 * to choose between returning a result and starting the main activity.
	 */
	private String from = null;
	private TextView txtStudioFreeShotAgree;
	private TextView txtStudioFreeShotNotAgree;

	/**
	 * Kept so onClickAlertDialog can tell, by identity, that a callback comes from this
	 * confirmation dialog.
	 */
	private AlertDialogFragment mDialogNotApply;
	private ProgressBar mPbWebLoading;
	/**
	 * Read from the "step" extra, with 2 when the extra is absent.
	 */
	private int step = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_studio_free_shot);

		from = getIntent().getStringExtra("from");
		step = getIntent().getIntExtra("step",2);
		mPreferencesManager = new PreferencesManager(this);
		getStudioAgreeInfoFromPreferences();

		// mStudioAgree is read only after getStudioAgreeInfoFromPreferences has run; when it is
		// null, the screen finishes with no transition animation.
		if (SaybebeApplication.mStudioAgree != null) {
			setTitle(SaybebeApplication.mStudioAgree.studioName);
			String m_num = SaybebeApplication.mStudioAgree.m_num;
			URL = SaybebeApplication.mStudioAgree.targetUrl;
			URL += "?m_num=" + m_num;
		} else {
			this.finish();
			overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
		}
		initView();

		setOnBackPressedCallback();
	}

	/**
	 * Agree starts selected, so pressing apply without any tap sends the agreement. The not-apply
	 * and one-month buttons are hidden but still get listeners.
	 */
	private void initView(){

		mPbWebLoading = findViewById(R.id.pb_web_loding);
		mWebStudioFreeShotInfo = findViewById(R.id.webview_studio_free_shot_info);

		txtStudioFreeShotAgree = findViewById(R.id.txt_studio_free_shot_agree);
		txtStudioFreeShotAgree.setOnClickListener(this);
		txtStudioFreeShotAgree.setSelected(true);
		txtStudioFreeShotNotAgree = findViewById(R.id.txt_studio_free_shot_not_agree);
		txtStudioFreeShotNotAgree.setOnClickListener(this);

		((Button)findViewById(R.id.btn_apply_video)).setOnClickListener(this);

		Button btnNotApplyVideo = findViewById(R.id.btn_not_apply_video);
		btnNotApplyVideo.setVisibility(View.GONE);
		btnNotApplyVideo.setOnClickListener(this);

		Button btnOneMonthNotView = findViewById(R.id.btn_one_month_not_view);
		btnOneMonthNotView.setVisibility(View.GONE);
		btnOneMonthNotView.setOnClickListener(this);

		// Posting runs viewInitialize later on the UI thread, after onCreate has returned.
		mWebStudioFreeShotInfo.post(this::viewInitialize);
	}

	/**
	 * Configures the WebView and loads URL. JavaScript, DOM storage and script-opened windows are
	 * enabled, and all link handling goes to CustomWebViewClient.
	 */
	private void viewInitialize() {

		WebSettings mWebSettings = mWebStudioFreeShotInfo.getSettings();
		mWebSettings.setDefaultTextEncodingName("euc-kr"); // 웹 페이지 인코딩
		mWebSettings.setJavaScriptEnabled(true); // 자바스크립트 허용 / 불허.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebStudioFreeShotInfo.setWebViewClient(new CustomWebViewClient());
		// Clearing the cache, disk files included, means the cache-first mode set above has no
		// stored copy of this page to serve on this load.
		mWebStudioFreeShotInfo.clearCache(true);
		mWebStudioFreeShotInfo.loadUrl(URL);
	}

	/**
	 * Agree and not-agree act as a two-way toggle: each tap selects one, deselects the other and
	 * swaps their text colours between dark and light grey. That selection decides what the apply
	 * and not-apply buttons do, and every branch logs an event first.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_studio_free_shot_agree) {
			AppReport.logAction(getResources().getString(R.string.google_log_studio_agree_2));
			txtStudioFreeShotAgree.setSelected(true);
			txtStudioFreeShotAgree.setTextColor(Color.parseColor("#4c4c4c"));
			txtStudioFreeShotNotAgree.setSelected(false);
			txtStudioFreeShotNotAgree.setTextColor(Color.parseColor("#b2b2b2"));
		} else if (id == R.id.txt_studio_free_shot_not_agree) {
			AppReport.logAction(getResources().getString(R.string.google_log_studio_agree_3));
			txtStudioFreeShotAgree.setSelected(false);
			txtStudioFreeShotAgree.setTextColor(Color.parseColor("#b2b2b2"));
			txtStudioFreeShotNotAgree.setSelected(true);
			txtStudioFreeShotNotAgree.setTextColor(Color.parseColor("#4c4c4c"));

		} else if (id == R.id.btn_apply_video) {
			AppReport.logAction(getResources().getString(R.string.google_log_studio_agree_4));
			// With neither option selected nothing happens, but initView and the toggle above keep
			// exactly one selected.
			if (txtStudioFreeShotAgree.isSelected()) {
				UpdateStudioTermToAgree();

			} else if (txtStudioFreeShotNotAgree.isSelected()) {
				goUltraVideo();
			}

		} else if (id == R.id.btn_not_apply_video) {
			AppReport.logAction(getResources().getString(R.string.google_log_studio_agree_5));
			if (txtStudioFreeShotAgree.isSelected()) {
				// While agree is still selected, skipping needs confirmation; a positive answer
				// reaches onClickAlertDialog and continues without sending anything.
				mDialogNotApply = AlertDialogFragment.newInstance(getString(R.string.confirm), getString(R.string.studio_terms_agree_case_2),true);
				mDialogNotApply.show(getSupportFragmentManager(), "");
			} else {
				goUltraVideo();

			}
		} else if (id == R.id.btn_one_month_not_view) {
			AppReport.logAction(getResources().getString(R.string.google_log_studio_agree_6));
			// Stores the date one month from now as yyyy-MM-dd. Calendar.MONTH is zero-based,
			// hence the +1, and one-digit parts get a leading zero: month index 2 and day 5 give
			// "03" and "05". Calendar.add clamps the day when the next month is shorter, so a 31st
			// can become a 30th.
			Calendar cal = Calendar.getInstance ( );
			cal.add(Calendar.MONTH, 1);

			int nYear = cal.get (Calendar.YEAR);
			int nMonth = cal.get (Calendar.MONTH)+1;
			int nDay = cal.get (Calendar.DAY_OF_MONTH);
			String sYear = Integer.toString(nYear);
			String sMonth = Integer.toString(nMonth);
			if(sMonth.length()==1)sMonth = "0"+sMonth;
			String sDay = Integer.toString(nDay);
			if(sDay.length()==1)sDay = "0"+sDay;
			String date = sYear+"-"+sMonth+"-"+sDay;

			// The same date is saved under a general key and under a key tied to this studio's
			// m_num, and then the screen closes.
			mPreferencesManager.put("STUDIO_AGREE_POPUP_NOT_VIEW",date);
			mPreferencesManager.put(PreferencesManager.PREF_STUDIO_MOUTH +"_"+ SaybebeApplication.mStudioAgree.m_num, date);

			this.finish();
			overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
		}

	}

	/**
	 * Reacts only to the not-apply confirmation. The dialog is dismissed first, and only its
	 * positive button goes on to goUltraVideo.
	 */
	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int result, Bundle data) {
		if (dialog == mDialogNotApply) {
			dialog.dismiss();

			switch (result) {
				case DialogInterface.BUTTON_POSITIVE:
				goUltraVideo();
				break;
			}
		}
	}

	/**
	 * Continues after the terms step. When the screen was opened from SaybebeMainActivity, it
	 * reports RESULT_OK and finishes so the caller carries on. Otherwise it starts the main
	 * activity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing
	 * instance in the task, and asks for the Const.TAB_SONO tab.
	 */
	public void goUltraVideo() {
		if ("SaybebeMainActivity".equals(from)) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			//메인 액티비티로 이동
			Intent intent = new Intent(this, SaybebeMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("form", "ChildStudioFreeShotActivity");
			intent.putExtra("index", Const.TAB_SONO);
			startActivity(intent);

		}
		overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);

	}
	//에러팝업 후 재처리 종료 팝업 호출
	public void showErrorPopup(){
		// Uses the server's message when one is stored and then empties errorMsg, so the same
		// message is not shown again on a later failure; otherwise it shows the generic
		// connection-failure text.
		String msg = "";
		if(SaybebeApplication.errorMsg != null && !SaybebeApplication.errorMsg.isEmpty()) { //서버에서 넘어온 에러메세지가 있는 경우
			msg = SaybebeApplication.errorMsg;
			SaybebeApplication.errorMsg = "";
		} else {
			msg = getResources().getString(R.string.alert_server_connect_fail);
		}

		// In the listener, BUTTON_NEGATIVE sends the agreement again through
		// UpdateStudioTermToAgree, while BUTTON_POSITIVE only closes the dialog.
		showAlertDialog(this,getResources().getString(R.string.error), msg, getResources().getString(R.string.cancel), getResources().getString(R.string.retry), null,(dialog, which) -> {
			dialog.dismiss();
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					break;
				case DialogInterface.BUTTON_NEGATIVE:

					UpdateStudioTermToAgree();
					break;
				default:
					break;
			}
		});
	}

	/**
	 * Maps a task result to the next step the same way StudioTermsAgreeTask.onPostExecute does;
	 * Boolean.TRUE.equals treats null as failure.
	 */
	private void onUpdateTermResult(Boolean success) {
		if (Boolean.TRUE.equals(success)) {
			goUltraVideo();
		} else {
			showErrorPopup();
		}
	}

	/**
	 * Starts a new StudioTermsAgreeTask with "Y" as the agreement value. It is called both from
	 * the apply button and from the error popup's retry.
	 */
	private void UpdateStudioTermToAgree() { //스튜디오 약관 동의 전송
		StudioTermsAgreeTask studioTermsAgreeTask = new StudioTermsAgreeTask(this);
		studioTermsAgreeTask.setCancelable(false);
		studioTermsAgreeTask.execute("Y");
	}

	/**
	 * Sends the agreement and calls back into the activity through getActivity(). doInBackground
	 * returns true only for the server's success message, and both false and null lead to
	 * showErrorPopup.
	 */
	static class StudioTermsAgreeTask extends BaseAsyncTask<String, Void, Boolean> {

		public StudioTermsAgreeTask(ChildStudioFreeShotActivity activity) {
			super(activity);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if (success != null) {
				if (success) {
					((ChildStudioFreeShotActivity)getActivity()).goUltraVideo();

				}else{
					((ChildStudioFreeShotActivity)getActivity()).showErrorPopup();
				}
			} else {
				((ChildStudioFreeShotActivity)getActivity()).showErrorPopup();
			}

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Form fields are clientType, clientVersion taken from
			// SaybebeApplication.appVersionCode, and studio_agree set to the first parameter.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
			String appVerCode = SaybebeApplication.appVersionCode;
			nameValuePairs.add(new BasicNameValuePair("clientVersion", appVerCode));
			nameValuePairs.add(new BasicNameValuePair("studio_agree", params[0]));
			String body = "";
			try {

				body = HttpUtils.post(getActivity(), "https://forward.service.example/api/new/member/auth/updateStudioTerm", new UrlEncodedFormEntity(nameValuePairs));

				// The response must be a JSON object with a "resultInfo" member that maps to
				// resultInfo. A parse error or a body that is not an object throws; it is caught
				// below and the method returns false, leaving errorMsg unchanged.
				JsonObject responseInfo = new JsonParser().parse(body).getAsJsonObject();
				resultInfo resultMessage = SaybebeApplication.getGson().fromJson(responseInfo.get("resultInfo"), resultInfo.class);

				if (resultMessage != null) {
					// Success is recognised only when errMsg equals this exact literal. Any other
					// errMsg counts as failure and is stored for showErrorPopup.
					if ("성공".equals(resultMessage.errMsg)) {
						return true;
					} else {
						SaybebeApplication.errorMsg = resultMessage.errMsg;
					}

				} else {
					// A missing resultInfo stores the network error text instead.
					SaybebeApplication.errorMsg = getActivity().getResources().getString(R.string.network_error);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

	}

	/**
	 * Every branch of shouldOverrideUrlLoading returns true, so the WebView never navigates away
	 * from the loaded page. Links go to other apps instead, and are only logged when starting one
	 * fails.
	 */
	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,  String url) {
			String videoCheck = url.substring(url.length()-4 , url.length());

			String[] temp = url.split("\\?");
			if(temp.length==2) {
				String video_check = temp[0];
				videoCheck = video_check.substring(video_check.length()-4 , video_check.length());
			}

			// A ".mp4" ending, or any path ending in "atch", is opened as video/mp4 by another
			// app.
			if (videoCheck.equals(".mp4") || (videoCheck).equals("atch")) {

				try {
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(ChildStudioFreeShotActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
				}catch(Exception e){
					Log.printStackTraceByException(e);
				}

				return true;
			}else if (url.startsWith("tel:")) {

				// Dial and SMS intents are sent only when PhoneNumber reports that the device can
				// call or text; otherwise a short toast is shown.
				if(PhoneNumber.aviliableCALL(getApplicationContext())) {
					try{
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call.
						Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(telIntent);
					}catch(Exception e){
						Log.printStackTraceByException(e);
					}
				}else{
					showShorttimeToastMessage(R.string.alert_call_service_not_use_device);
				}
				return true;
			}else if (url.startsWith("sms:")) {

				if(PhoneNumber.aviliableSMS(getApplicationContext())) {
					try {
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(smsIntent);
					}catch (Exception e){
						Log.printStackTraceByException(e);
					}
				}else{
					showShorttimeToastMessage(R.string.alert_sms_service_not_use_device);
				}
				return true;
			}else{

				try{
					// Any other link is opened with ACTION_VIEW and no MIME type.
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(ChildStudioFreeShotActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
				}catch (Exception e){
					Log.printStackTraceByException(e);
				}
				return true;
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The page stays hidden behind the progress bar while it loads, and onPageFinished
			// shows it again.
			mPbWebLoading.setVisibility(View.VISIBLE);
			mWebStudioFreeShotInfo.setVisibility(View.INVISIBLE);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			mPbWebLoading.setVisibility(View.GONE);
			mWebStudioFreeShotInfo.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Registers, through addOnBackPressCallback, an enabled callback whose handler is empty.
	 */
	@Override
	protected void setOnBackPressedCallback() {
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {

			}
		};
		addOnBackPressCallback(this, onBackPressedCallback);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}


	/**
	 * Name reported for this screen in event logs.
	 */
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_studio_agree_1);
	}
}
