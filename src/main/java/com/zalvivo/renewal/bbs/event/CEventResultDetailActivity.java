/*
 * Shows the results of one event: its subject, dates, visit and apply counts, and a results page
 * in a WebView. onCreate takes the event from the intent's JSON extra or from the last path
 * segment of its data URI. It then posts a message so that procGetCEventResult starts
 * GetCEventResultTask after setup is done. The task reports to onCompleteGetCEventResult, which
 * shows an error or passes the result to updateUI. updateUI loads result_url and fills in the
 * header views. Every link tapped in the page is handed to a dialer, an SMS app or another
 * activity, so the WebView itself loads only the result page.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventResult;
import com.zalvivo.renewal.util.log.Log;

import java.util.List;

/**
 * Implements the task's listener, so this activity receives the fetched CEventResult.
 */
public class CEventResultDetailActivity extends BaseActivity implements GetCEventResultTask.GetCEventResultTaskListener {

	private static final String TAG = "CEventDetailActivity";
	
	private ProgressBar pbWebLoading;
	private TextView tvDueDate, tvCntVisit, tvCntApply, tvSubject;

	private WebView wvContent;
	private FrameLayout AdBannerBase;
		
	private CEvent cEvent = null;

	private static final int PROC_GET_CEVENT_RESULT = 0;

	/**
	 * Runs on the thread that creates the activity, so the posted fetch starts only after onCreate
	 * has returned.
	 */
	private final Handler mProcHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROC_GET_CEVENT_RESULT :
				procGetCEventResult();
				break;
			}
			super.handleMessage(msg);
		}
	};	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate " + savedInstanceState);
		final ActionBar actionBar = getSupportActionBar();
		String stTitle = getIntent().getStringExtra("mainTitle");		
		cEvent = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("cevent"), CEvent.class);
		
		Uri u = getIntent().getData();
		// Deep links carry no JSON, so an event holding only the id is built from the URI;
		// ".../123" gives id "123". With neither source, cEvent stays null.
		if( (cEvent == null) && (u != null)) {
			Log.d(TAG, " getIntent().getData() uri=" + u);
			cEvent = new CEvent();
			cEvent.id = u.getLastPathSegment();
		}				
		
		if (stTitle == null) {
			setTitle(getResources().getString(R.string.desc_event_expirence_winner_check));
		} else {
			setTitle(stTitle);
		}
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setSubtitle(R.string.community);
		}

		setContentView(R.layout.cgovernment_event_detail);
		AdBannerBase = findViewById(R.id.frame_adbanner_base);
						
		tvSubject = findViewById(R.id.tv_subject);
		tvDueDate = findViewById(R.id.tv_duedate);
		tvCntVisit = findViewById(R.id.tv_cnt_visit);
		tvCntApply = findViewById(R.id.tv_cnt_apply);

		pbWebLoading = findViewById(R.id.pb_web_loding);
		wvContent = findViewById(R.id.wv_event_contents);
		WebSettings settings = wvContent.getSettings();
		settings.setJavaScriptEnabled(true);

		// A cached copy of the result page is used whenever one exists, even a stale one, and the
		// network only otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDomStorageEnabled(true);
		
		wvContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wvContent.setScrollbarFadingEnabled(false);
		wvContent.addJavascriptInterface(new JavaScriptInterface(), "Android");
		wvContent.setWebViewClient(new CommonWebViewClient());
		
		// Posted rather than called, so the fetch does not run inside onCreate.
		mProcHandler.sendEmptyMessage(PROC_GET_CEVENT_RESULT);
	}

	public static class JavaScriptInterface {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts like the back key.
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void updateUI(CEventResult cEventResult){
		// Both the result and its event are required; without them the user sees a retry toast and
		// the screen closes.
		if(cEventResult != null && cEventResult.event != null) {
			wvContent.loadUrl(cEventResult.result_url);
		}else{
			showToastMessage(getResources().getString(R.string.next_try));
			onBackPressed();
			finish();
			return;
		}
		
		findViewById(R.id.area_footer).setVisibility(View.GONE);
		String strFrom = "";
		String strTo = "";
		// A date is cut to its first 10 characters only when it is longer than 11; a 19-character
		// timestamp keeps its first 10, while strings of 11 characters or fewer show as empty.
		if(cEventResult.event.from_date != null && 11 < cEventResult.event.from_date.length())
			strFrom = cEventResult.event.from_date.substring(0, 10);
		if(cEventResult.event.to_date != null && 11 < cEventResult.event.to_date.length())
			strTo = cEventResult.event.to_date.substring(0, 10);
		
		tvDueDate.setText(strFrom + "~" + strTo);
		// Counts above 99999 show a fixed over-limit label, so 100000 shows the label and 99999
		// shows "99999".
		if(99999 < cEventResult.event.visit_cnt){
			tvCntVisit.setText(R.string.str_over_99999);
		}else{
			tvCntVisit.setText(cEventResult.event.visit_cnt + "");
		}		
		
		if(99999 < cEventResult.event.apply_cnt){
			tvCntApply.setText(R.string.str_over_99999);
		}else{
			tvCntApply.setText(cEventResult.event.apply_cnt + "");
		}
		tvSubject.setText(cEventResult.event.title);		
	}
	
	@Override
	protected void onResume() {
		// Lends the ad frame to the application while this screen is in front; onPause clears the
		// reference again.
		SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
		super.onResume();
		Log.d(TAG, "onResume");
	}

	@Override
	protected void onPause() {

		SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy ");
	}	

	/**
	 * Shows a loading message that the user cannot dismiss; the result arrives in
	 * onCompleteGetCEventResult.
	 */
	private void procGetCEventResult() {
		GetCEventResultTask task = new GetCEventResultTask(this, cEvent, this);
		task.setMessage(getString(R.string.loading_term));
		task.setCancelable(false);
		task.execute();
	}

	/**
	 * Asks the package manager which activities accept ACTION_SENDTO on "sms:" and keeps the last
	 * package name found. It returns true when that name is non-empty, so zero matches or any
	 * exception gives false.
	 */
	public static boolean aviliableSMS(Context oContext) {
		try {
			PackageManager packageManager = oContext.getPackageManager();
			String usePackageName = "";

			Uri URI_TEST_SMS = Uri.parse("sms:");
			Intent intentTest = new Intent(Intent.ACTION_SENDTO, URI_TEST_SMS);

			List<ResolveInfo> testList = packageManager.queryIntentActivities(intentTest, 0);
			int listCnt = testList.size();
			for (int i = 0; i < listCnt; i++) {
				usePackageName = testList.get(i).activityInfo.applicationInfo.packageName;
			}

			if (usePackageName != null && !usePackageName.equals("")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The same check as aviliableSMS, but for ACTION_DIAL on "tel:".
	 */
	public static boolean aviliableCALL(Context oContext) {
		try {
			PackageManager packageManager = oContext.getPackageManager();
			String usePackageName = "";

			Uri URI_TEST_CALL = Uri.parse("tel:");
			Intent intentTest = new Intent(Intent.ACTION_DIAL, URI_TEST_CALL);

			List<ResolveInfo> testList = packageManager.queryIntentActivities(intentTest, 0);
			int listCnt = testList.size();
			for (int i = 0; i < listCnt; i++) {
				usePackageName = testList.get(i).activityInfo.applicationInfo.packageName;
			}

			if (usePackageName != null && !usePackageName.equals("")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private class CommonWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the WebView never follows a link itself; even http links go
			// to an outside activity through the final branch.
			try {
				final Uri u = Uri.parse(url);
				if(u != null && u.toString().startsWith("tel:")) {
					if(aviliableCALL(getApplicationContext())) {
						Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(intentTel);
					} else {
						showToastMessage(R.string.alert_call_service_not_use_device);
					}
				}else if(url.startsWith("sms:")) {
					if(aviliableSMS(getApplicationContext())) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(intent);
					} else {
						showToastMessage(R.string.alert_sms_service_not_use_device);
					}
				}
				else{
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventResultDetailActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
				}
			} catch (NullPointerException e) {
				Log.w(TAG, e.getLocalizedMessage(), e);
			}

			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			pbWebLoading.setVisibility(View.GONE);
			wvContent.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pbWebLoading.setVisibility(View.VISIBLE);
			wvContent.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.e(TAG, "NetWork Error");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		// Appends the event title straight after the community label, or nothing when the title is
		// null.
		return getResources().getString(R.string.google_log_community_60) + (cEvent.title != null ? cEvent.title : "");
	}

	@Override
	public void onCompleteGetCEventResult(CEventResult result) {
		Log.d(TAG, "onCompleteApplyEvent, result=" + result);
		if(result != null) {
			// A non-empty errMsg is shown on its own and the views are left untouched; a null
			// result asks the user to try again.
			if(result.errMsg != null && !"".equals(result.errMsg)) {
				showToastMessage(result.errMsg);
			}else {
				updateUI(result);
			}
		}else {
			showToastMessage(mContext.getResources().getString(R.string.alert_next_re_try));
		}
	}
}
