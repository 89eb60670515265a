/*
 * Shows a full-width, dialog-styled popup with two variants chosen by the SONO_ALERT_TYPE extra,
 * which defaults to the hospital variant. The CD-type variant shows a fixed title and description
 * and hides the hospital list. The hospital variant prefers the app init stop-service message and
 * lists each not-approved hospital's name and phone number from a timeline passed as JSON. The
 * confirm button and the back key both finish the popup with a no-op animation.
 */
package com.zalvivo.renewal.child;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;

import java.util.ArrayList;

public class SonoAlertPopupActivity extends BaseDialogActivity implements View.OnClickListener
{
	private ArrayList<NotApproveHospitalInfo> notApproveHospitalList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title feature is removed before any content is set, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The window width is set to MATCH_PARENT so the dialog spans the screen instead of
		// wrapping its content.
		LayoutParams lp = getWindow().getAttributes();
		lp.width=android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		setTitle(null);

		setContentView(R.layout.dialog_sono_alert);

		// 병원명과 병원 번호 참조.
		String strTimeline = getIntent().getStringExtra("timeline");
		// A missing or empty timeline extra leaves the list null, so the hospital variant hides
		// its list.
		if(strTimeline != null && !strTimeline.isEmpty())
		{
			Timeline timeline = SaybebeApplication.getGson().fromJson(strTimeline, Timeline.class);
			if(timeline != null)
			{
				notApproveHospitalList = timeline.notApproveHospitals;
			}
		}

		initView();

		setOnBackPressedCallback();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void initView()
	{
		TextView tvTitle = findViewById(R.id.tv_popup_title);
		TextView tvDesc = findViewById(R.id.tv_popup_desc);
		LinearLayout lyHospitalList = findViewById(R.id.ll_hospital_list);

		ImageView btnConfirm = findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);

		int sonoAlertType = getIntent().getIntExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL);
		if(sonoAlertType == Const.SONO_ALERT_TYPE_CDTYPE)
		{
			tvTitle.setText(R.string.sono_alert_title_cdtype);
			tvDesc.setText(R.string.sonography_cdtype_header2);
			lyHospitalList.setVisibility(View.GONE);
		}
		else
		{
			tvTitle.setText(R.string.desc_hospital_allience_finish_guide_1);
			getAppInitInfoFromPreferences();
			// A non-empty stop-service message from the app init info replaces the default
			// description.
			if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.stopHospitalServiceMsg != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.stopHospitalServiceMsg.isEmpty())
			{
				tvDesc.setText(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.stopHospitalServiceMsg);
			}
			else
			{
				tvDesc.setText(R.string.desc_hospital_allience_finish_guide_2);
			}

			if(notApproveHospitalList != null && !notApproveHospitalList.isEmpty())
			{
				// All rows share one LayoutParams with the same top margin and center gravity.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = getResources().getDimensionPixelSize(R.dimen.saybebe__sono_popup_hospital_margin);
				lp.gravity = Gravity.CENTER;

				lyHospitalList.removeAllViews();
				StringBuilder sb = new StringBuilder();
				for(NotApproveHospitalInfo hospitalInfo : notApproveHospitalList)
				{
					TextView text = new TextView(this);
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_text_size_001));
					text.setTextColor(Color.parseColor("#030303"));
					text.setTypeface(text.getTypeface(), Typeface.BOLD);
					// The builder is reset for each row. A row reads the hospital name and phone
					// number joined by two spaces.
					sb.setLength(0);
					sb.append(hospitalInfo.name).append("  ").append(hospitalInfo.tel);

					text.setText(sb.toString());
					text.setGravity(Gravity.CENTER);
					lyHospitalList.addView(text, lp);
				}
				lyHospitalList.setVisibility(View.VISIBLE);
			}
			else
			{
				lyHospitalList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		if(view.getId() == R.id.btn_confirm)
		{
			// Confirm goes through back handling, so it ends the same way as the back key.
			onBackPressed();
		}
	}

	@Override
	protected void setOnBackPressedCallback()
	{
		// The callback is enabled from creation. It finishes with the no-op animation for both
		// enter and exit.
		onBackPressedCallback = new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				finish();
				overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
			}
		};

		addOnBackPressCallback(this, onBackPressedCallback);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation)
	{
		// On Android O the requested orientation is ignored; every other version passes it to the
		// superclass.
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
		{
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	@Override
	public String getScreenNameForEventLog()
	{
		// Tests the type the same way as initView, so the logged screen name matches the variant
		// shown.
		int sonoAlertType = getIntent().getIntExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL);

		if(sonoAlertType == Const.SONO_ALERT_TYPE_CDTYPE)
		{
			return getResources().getString(R.string.google_log_ultra_video_23);
		}

		return getResources().getString(R.string.google_log_ultra_video_24);
	}
}
