/*
 * Lets a new member pick how to verify identity before joining: by phone, by i-PIN, by a plain
 * account join, or by a foreigner join with a language choice when the app init info enables it.
 * Each button click goes through onClick to a handler that logs an analytics action and starts the
 * matching screen. The foreigner button opens a context menu built from the init info's
 * foreignLanguage list. The chosen item's order indexes back into that same list to get the
 * language code that is passed on. getAppInitInfoFromPreferences is called before each block that
 * reads appInitInfo.
 */
package com.zalvivo.renewal.account.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.tracker.AppReport;

public class SelectAuthTypeActivity extends BaseActivity implements View.OnClickListener {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getAppInitInfoFromPreferences();
		setTitle(getResources().getString(R.string.member_join));
		setContentView(R.layout.join_select_auth_type);

		initView();
	}

	
	private void initView() {
		Button btn = findViewById(R.id.btn_select_auth_phone);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.btn_select_auth_ipin);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.btn_select_acc_member_join);
		btn.setOnClickListener(this);

		LinearLayout ll_join_foreigner = findViewById(R.id.ll_join_foreigner);
		
		getAppInitInfoFromPreferences();
		// appInitInfo may be null. In that case, as when useForeigner is false, the foreigner
		// section stays hidden and its button gets no listener or context menu.
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useForeigner) {
			btn = findViewById(R.id.btn_select_foreigner_member_join);
			// Registering the button lets openContextMenu in onClick build the menu through
			// onCreateContextMenu.
			registerForContextMenu(btn);
			btn.setOnClickListener(this);
			SaybebeApplication.getSaybebeApplicationContext().iniForeignLanguage();
			ll_join_foreigner.setVisibility(View.VISIBLE);
		}
		else{
			ll_join_foreigner.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_select_auth_phone) {
			onClickSelectAuthPhone();
		} else if (id == R.id.btn_select_auth_ipin) {
			onClickSelectAuthIpin();
		} else if (id == R.id.btn_select_acc_member_join) {
			onClickSelectAccMemberJoin();
		} else if (id == R.id.btn_select_foreigner_member_join) {
			openContextMenu(v);
		}
	}
	
	/**
	 * 휴대폰 본인인증
	 */
	private void onClickSelectAuthPhone() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_3));
		Intent intent;

		// The useNewKmc flag decides which phone verification screen opens, and a null init info
		// falls back to NameCheckActivity. Both screens get the JOIN check type under the "type"
		// extra.
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc) {
			intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
		} else {
			intent = new Intent(this, NameCheckActivity.class);
		}
		
		intent.putExtra("type", NameCheckActivity.CheckType.JOIN);
		startActivity(intent);
	}
	
	/**
	 * IPIN 본인인증
	 */
	private void onClickSelectAuthIpin() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_3));
		Intent intent = new Intent(this, JoinIPinAuthenticationActivity.class);
		intent.putExtra("type", NameCheckActivity.CheckType.JOIN);
		startActivity(intent);
	}
	
	/**
	 * 회원 가입 화면으로 이동
	 */
	private void onClickSelectAccMemberJoin() {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_4));
		Intent intent = new Intent(this, JoinActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * 외국인 회원 가입 언어 선택
	 */
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// context Menu로 설정
		
		getAppInitInfoFromPreferences();

		if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage != null){
			
			int contextMenuSize = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.size();
			
			if(contextMenuSize > 0) {
				// A list holding only one entry whose code is "01" (case ignored) skips the menu
				// and goes straight to the join screen with that code.
				if(contextMenuSize == 1 && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(0).code.equalsIgnoreCase("01")) {
					moveToForeignerMemberJoin(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(0).code);
				} else {
					super.onCreateContextMenu(menu, v, menuInfo);
					menu.setHeaderTitle("Choose your language");

					for(int i = 0; i < contextMenuSize; i++)	{
						// Each item's order is its index i in foreignLanguage, which
						// onContextItemSelected reads back with getOrder. For example, picking the
						// third entry gives order 2 and then foreignLanguage.get(2).code.
						menu.add(0, v.getId(), i, SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(i).displayTxt);
					}
				}
			}
		}	
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		getAppInitInfoFromPreferences();

		// With no language list the selection is consumed by returning true. Otherwise the join
		// screen is started and the call still falls through to the superclass.
		if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.size() > 0){
			moveToForeignerMemberJoin(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(item.getOrder()).code);
		} else {
			return true;
		}
        return super.onContextItemSelected(item);
    }
	
	/**
	 * 선택한 언어 코드로 외국인 회원 가입 화면을 연다.
	 */
	private void moveToForeignerMemberJoin(String languageCode) {
		AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_login_5));

		Intent intent = new Intent(this, JoinIForeignerMemberActivity.class);
		intent.putExtra("language_code", languageCode);
		startActivity(intent);
	}
	
	@Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.fb_analytics_screen_view_log_select_auth);
    }
}
