/*
 * Screen that reactivates a dormant account for the uid passed in the "id" extra. Tapping the
 * button shows a progress dialog and runs EnableDormantAccountTask, which reports back through
 * onCompleteTask. On success the cached login result gets its dormant flag cleared, and the main
 * activity is started with CLEAR_TOP, carrying strStudioFlag if one was given. Leaving with back
 * or the home button invalidates the session, clears the stored password and finishes with
 * RESULT_CANCELED.
 */
package com.zalvivo.renewal.account.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.log.Log;

public class EnableDomantAccountActivity extends BaseActivity implements View.OnClickListener, EnableDormantAccountTask.EnableDormantAccountTaskListener, DialogInterface.OnCancelListener {

	private static final String TAG = "EnableDomantAccountActivity";
	private String uid;
	private String strStudioFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		setTitle(getResources().getString(R.string.enable_dormant_account));

		setContentView(R.layout.enable_dormant_account);

		Intent intent = getIntent();
		// The uid is only displayed, substituted into the first description string.
		uid = intent.getStringExtra("id");
		// Null unless the launcher supplied it, and forwarded to the main activity only when
		// present.
		strStudioFlag = intent.getStringExtra("strStudioFlag");
		initView();

		setOnBackPressedCallback();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_desc1)).setText(Html.fromHtml(String.format(getString(R.string.enable_dormant_account_desc1), uid)));
		((TextView) findViewById(R.id.tv_desc2)).setText(Html.fromHtml(getString(R.string.enable_dormant_account_desc2)));

		((Button) findViewById(R.id.btn_enable_dormant_account)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_enable_dormant_account) {
			onClickEnableDormantAccount();
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		switch (item.getItemId()) {
		case android.R.id.home:
			// Routes the up arrow through the back dispatcher, so it runs the same sign-out
			// callback below.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setOnBackPressedCallback() {
		// Backing out abandons the login: the session id is invalidated and the saved password is
		// cleared before finishing.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				try {
					String jSessionId = SaybebeAccountManager.getJSessionId(EnableDomantAccountActivity.this);
					SaybebeAccountManager.invalidateJSessionId(EnableDomantAccountActivity.this, jSessionId);
					SaybebeAccountManager.clearPassword(EnableDomantAccountActivity.this, SaybebeAccountManager.getAccount(EnableDomantAccountActivity.this));
				} catch (Exception ignored) {

				}
				setResult(RESULT_CANCELED);
				finish();
			}
		};
		addOnBackPressCallback(this, onBackPressedCallback);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void onClickEnableDormantAccount() {
		EnableDormantAccountTask task = new EnableDormantAccountTask(this, this);
		task.setMessage(getString(R.string.loading_term));
		// The task is non-cancelable, so the user waits for the server reply.
		task.setCancelable(false);
		// Shows the progress dialog only when none is visible, so repeated taps do not stack
		// dialogs.
		if (getProgressDialog() == null || !getProgressDialog().isShowing()) {
			showProgressDialog(this);
		}
		task.execute();
	}

	@Override
	public void onCompleteTask(resultInfo info) {
		// The dialog is dismissed first so the following alert is not hidden behind it.
		if (getProgressDialog() != null && getProgressDialog().isShowing()) {
			dismissProgressDialog();
		}

		if (info != null) {
			String text;
			// Success is recognised only when errMsg equals the exact success literal, and any
			// other text is treated as an error message.
			if ("성공".equals(info.errMsg)) {
				showAlertDialog(this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.enable_dormant_account_desc3), getResources().getString(R.string.confirm), null, null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent;
								// Clears dormantFlag in the stored login result for the current
								// uid, so later reads of that cache see an active account.
								LoginResult result = SaybebeAccountManager.LoginResult.getLoginResult(EnableDomantAccountActivity.this, SaybebeAccountManager.getCurrentUid(EnableDomantAccountActivity.this));
								if (result != null) {
									result.dormantFlag = 0;
									LoginResult.storeLoginResult(EnableDomantAccountActivity.this, result.uid, result);
								}

								if (strStudioFlag != null) {
									intent = new Intent(EnableDomantAccountActivity.this, SaybebeMainActivity.class);
									intent.putExtra("strStudioFlag", strStudioFlag);
								} else {
									intent = new Intent(EnableDomantAccountActivity.this, SaybebeMainActivity.class);
								}
								// CLEAR_TOP removes activities above an existing main activity
								// instead of stacking a new one on top.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								setResult(RESULT_OK);
								startActivity(intent);
								finish();
							}
						});
			} else {
				// A non-empty server message is shown as is, and an empty or null one falls back
				// to the generic failure text.
				text = info.errMsg;
				if (text != null && text.length() > 0) {
					showAlertDialog(text);
				} else {
					showAlertDialog(getResources().getString(R.string.alert_enable_dormant_account));
				}
			}
		} else {
			// A null info means the request failed, returned nothing or could not be parsed.
			showAlertDialog(getResources().getString(R.string.alert_enable_dormant_account));
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.fb_analytics_screen_view_log_login_6);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the progress dialog's cancel is handled, and other dialogs are ignored.
		if (dialog == getProgressDialog()) {
			Log.d(TAG, "onCancel");
			dialog.dismiss();
		}
	}
}
