/*
 * Shows the settings menu as a list of section headers and rows. Each row carries the title used
 * to recognise it and usually an intent to launch. On creation it builds the rows, and if
 * SaybebeApplication has a notice pending it routes the notice URI to a screen by path and then
 * clears it. A click logs an analytics action keyed by the row title, then does one of three
 * things: shows the image cache dialog, asks the parent fragment through OnReplaceFragmentListener
 * to open community settings, or starts the row's intent. onStart and onResume reset the action
 * bar, title and ad banner each time the list shows.
 */
package com.zalvivo.renewal.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseListFragment;
import com.zalvivo.renewal.account.LogoutActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.MenuAdapter;
import com.zalvivo.renewal.data.adapter.MenuAdapter.ListItem;
import com.zalvivo.renewal.data.coroutine.image.DeleteCacheHelper;
import com.zalvivo.renewal.notice.NoticeMainActivity;
import com.zalvivo.renewal.sonography.RequestShareActivity;
import com.zalvivo.renewal.sonography.ShareManageActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

public class SettingMainFragment extends BaseListFragment {

	public static final String TAG = "SettingMainFragment";
	

	private ActionBar mActionBar;

	public SettingMainFragment() {
		super();
		// Kept across activity recreation, which is why onStart reads the action bar again from
		// the current activity.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FragmentActivity activity = getActivity();

		if(activity != null) {
			BaseActivity base = (BaseActivity)activity;
			mActionBar = base.getSupportActionBar();
			
			// Rows are built only while an activity is attached, because initMenuItems needs it
			// for the intents and strings.
			setListAdapter(new MenuAdapter(activity, initMenuItems()));
			
			base.setAdBannerVisibility(false);
		}

		// Paths are matched with contains, in this order: /announce, /mypage/child,
		// /mypage/requestshare/request, /mypage/requestshare/accept. The first hit wins, so
		// /mypage/child/list opens ChildListActivity. With no match nothing starts, but the notice
		// is still cleared below, so each notice is acted on at most once.
		if(SaybebeApplication.bIsNotice) {
			Log.d(TAG,"SaybebeApplication.noticeUri="+SaybebeApplication.noticeUri);

			if (SaybebeApplication.noticeUri.getPath().contains("/announce")  && activity != null) {
				Intent intent = new Intent(activity, AnnounceListActivity.class);
				intent.setData(SaybebeApplication.noticeUri);
				Log.d(TAG, "intent="+intent.toString());
				startActivity(intent);
			} else  {
				if (SaybebeApplication.noticeUri.getPath().contains("/mypage/child")  && activity != null) {
					Intent intent = new Intent(activity, ChildListActivity.class);
					intent.setData(SaybebeApplication.noticeUri);
					Log.d(TAG, "intent="+intent.toString());
					startActivity(intent);
				}else {
					if (SaybebeApplication.noticeUri.getPath().contains("/mypage/requestshare/request") && activity != null) {
						Intent intent = new Intent(activity, RequestShareActivity.class);
						intent.setData(SaybebeApplication.noticeUri);
						Log.d(TAG, "intent="+intent.toString());
						startActivity(intent);
					}else {
						if (SaybebeApplication.noticeUri.getPath().contains("/mypage/requestshare/accept") && activity != null) {
							Intent intent = new Intent(activity, ShareManageActivity.class);
							intent.setData(SaybebeApplication.noticeUri);
							Log.d(TAG, "intent="+intent.toString());
							startActivity(intent);
						}
					}
				}
			}	

			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
	}

	@Override
	public void onResume() {
		// Cleared before super.onResume() runs, so the base class sees it reset on every resume.
		bCalledLogFirebaseAnalytics = false;
		super.onResume();
		if(mActionBar != null) {
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
		if(getActivity() != null)
		((BaseActivity)getActivity()).setAdBannerVisibility(false);
	}
	
	public void moveToPushLink() {

		// Uses a prefix match, unlike the contains checks in onCreate. Any path under /announce or
		// /mypage goes out as an implicit VIEW intent bound to this package. The notice is cleared
		// even when the start throws.
		if (SaybebeApplication.bIsNotice && 
				(SaybebeApplication.noticeUri.getPath().startsWith("/announce") || SaybebeApplication.noticeUri.getPath().startsWith("/mypage"))) {
			Log.d(TAG,"SaybebeApplication.noticeUri="+SaybebeApplication.noticeUri);
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(SaybebeApplication.noticeUri);
				intent.setPackage(getContext().getPackageName());
				Log.d(TAG, "intent="+intent.toString());
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart "+this);
		FragmentActivity activity = getActivity();
		// The action bar is fetched again here, since this retained fragment outlives the
		// activity that created it.
		if(activity != null) {
		 mActionBar = ((BaseActivity)activity).getSupportActionBar();
		}
		if(mActionBar != null) {
			// This list is the root settings page, so the up arrow is hidden and the title reset
			// on every start.
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
		if(activity != null && activity instanceof BaseActivity) {
			((BaseActivity)activity).setTitlebarTitle(R.string.setting);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			// Rows are identified by comparing title1 with string resources, so changing one of
			// those strings changes which branch a row takes.
			ListItem item = (ListItem)l.getItemAtPosition(position);
			Activity activity = getActivity();
			if(activity == null) return;
			
			//구글 로깅
			if (getResources().getString(R.string.manage_account).equals(item.title1)) {
				AppReport.logAction(  getResources().getString(R.string.google_log_setting_2) );
			} else if (getResources().getString(R.string.manage_child).equals(item.title1)) {
				AppReport.logAction(  getResources().getString(R.string.google_log_setting_3) );
			} else if (getResources().getString(R.string.do_invite).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_4) );
			} else if (getResources().getString(R.string.request_share2).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_5) );
			} else if (getResources().getString(R.string.notice).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_6) );
			} else if (getResources().getString(R.string.customer_service_weekinfo).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_7) );
			} else if (getResources().getString(R.string.announcement).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_8) );
			} else if (getResources().getString(R.string.email_customer_service).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_9) );
			} else if (getResources().getString(R.string.logout).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_10) );
			} else if(getResources().getString(R.string.app_preference).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_15) );
			} else if(getString(R.string.app_information).equals(item.title1)) {
				AppReport.logAction( getResources().getString(R.string.google_log_setting_14) );
			}


			// The cache row has no intent and is handled by a dialog. Community settings is
			// handled by the parent fragment, so that row's own MainPreferenceActivity intent is
			// never started. Every other row reaches startActivity.
			if(getResources().getString(R.string.image_cache_delete).equals(item.title1)) {
				
				//구글 로깅
				AppReport.logAction(  getResources().getString(R.string.google_log_setting_17) );
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(getResources().getString(R.string.image_cache_delete));
				builder.setMessage(getResources().getString(R.string.alert_cache_delete));
				builder.setCancelable(true);
				
				// Deletion runs through DeleteCacheHelper on the fragment's coroutine context, and
				// only after confirmation. Cancel, or back (the dialog is cancelable), closes it
				// without deleting.
				builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
					//삭제 코루틴 작업
					new DeleteCacheHelper(getCoroutineContext(), activity).launchDeleteCache();
					dialog.dismiss();
				});
				
				builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog,which) -> dialog.dismiss());

				AlertDialog alertDialog = builder.create();

				// No dialog is shown over an activity that is already closing.
				if(!activity.isFinishing()) {
					alertDialog.show();
				}
			}
			else if(getResources().getString(R.string.community_set).equals(item.title1)) {
				AppReport.logAction(  getResources().getString(R.string.google_log_setting_16) );
				// The parent is the fragment whose child manager added this list. If the parent
				// does not implement the interface, the click only logs.
				if(getParentFragment() instanceof OnReplaceFragmentListener) {
					((OnReplaceFragmentListener)getParentFragment()).onReplaseFragment();
				}
			}
			else {
				startActivity(item.intent);
			}
		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Implemented by the hosting fragment, which swaps in the community settings page when
	 * onReplaseFragment is called.
	 */
	public interface OnReplaceFragmentListener{
		public void onReplaseFragment();
	}
	
	/**
	 * 문자열을 지정한 컬러의 font 태그로 감싸서 반환
	 * @param original		감쌀 문자열
	 * @param color		적용할 컬러 값
	 * @return font 태그로 감싼 문자열
	 */
	private String setKeywordColor(String original, String color) {
		// For example, ("5", "#ff0000") gives <font color="#ff0000">5 </font>, with a space before
		// the closing tag.
		return "<font color=\"" + color + "\">" + original + " </font>";
	}

	@Override
	public String getScreenNameForEventLog() {
		// The screen name comes from a string resource, so this needs the fragment attached.
		return getResources().getString(R.string.google_log_setting_1);
	}


	private ArrayList<ListItem> initMenuItems() {
		// Returns an empty list when no activity is attached. List order is display order: three
		// sections, each opened by a header row built with icon 0 and a trailing true, followed by
		// rows built with an icon, a title and an intent.
		ArrayList<ListItem> data = new ArrayList<ListItem>();
		FragmentActivity activity = getActivity();
		if(activity != null) {
			
			data.add(new ListItem(0, getResources().getString(R.string.desc_member_info), null, null, true));
			data.add(new ListItem(R.drawable.menu_icon_profile, 
					getString(R.string.manage_account), 
					new Intent(activity, SettingProfileActivity.class)));
			data.add(new ListItem(R.drawable.menu_icon_child, 
					getString(R.string.manage_child), 
					new Intent(activity, ChildListActivity.class)));
			data.add(new ListItem(0, getResources().getString(R.string.desc_ultra_sound_info), null, null, true));
			data.add(new ListItem(R.drawable.menu_icon_share_manage, 
					getString(R.string.do_invite), 
					new Intent(activity, ShareManageActivity.class)));
			data.add(new ListItem(R.drawable.menu_icon_request_share, 
					getString(R.string.request_share2), 
					new Intent(activity, RequestShareActivity.class)));
			data.add(new ListItem(0, getResources().getString(R.string.desc_default_info), null, null, true));  //사용법 & 알림 & 환경설정
						
			//사용법과 알림, 환경설정
			data.add(new ListItem(R.drawable.menu_icon_announce, 
					getString(R.string.announcement), 
					new Intent(activity, AnnounceListActivity.class)));
			data.add(new ListItem(R.drawable.menu_icon_push,  
					getString(R.string.notice), 
					new Intent(activity, NoticeMainActivity.class)));
			data.add(new ListItem(R.drawable.menu_icon_mailto, 
					getString(R.string.email_customer_service), 
					new Intent(activity, NewCustomerCommentActivity.class)));
			data.add(new ListItem(R.drawable.menu_icon_push_setting,
					getString(R.string.notice_set),
					new Intent(activity, MainPreferenceActivity2.class)));
			data.add(new ListItem(R.drawable.ico_communityset,
					getString(R.string.community_set),
					new Intent(activity, MainPreferenceActivity.class)));
			// The version name is shown as extra text on the app information row.
			String version = SaybebeApplication.getAppversionName(activity);
			data.add(new ListItem(R.drawable.menu_icon_setup, 
					getString(R.string.app_information), version,
					new Intent(activity, ApplicationInfoActivity.class)));


			// Built with no intent; a click on this row opens the confirmation dialog in
			// onListItemClick instead.
			data.add(new ListItem(R.drawable.menu_icon_delete, 
					getString(R.string.image_cache_delete), 
					null, null, false));//이미지 캐시 삭제
			

			//로그아웃
			data.add(new ListItem(0, 
					getString(R.string.logout), 
					new Intent(activity, LogoutActivity.class)));
		}

		return data;
	}

}
