/*
 * Shows the settings screen as two stacked containers, a menu list and a sub page, and switches
 * between them with a child fragment manager. onActivityCreated either adds the menu list or
 * re-attaches a community settings page that already exists, and it registers a back stack
 * listener. After that, the child back stack count decides which container is visible and what the
 * action bar and title show. The menu list calls onReplaseFragment to open the community settings
 * page. The home button goes back through the activity.
 */
package com.zalvivo.renewal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.util.log.Log;

public class SettingMainBaseFragment extends BaseFragment implements SettingMainFragment.OnReplaceFragmentListener {

	public static final String TAG = "SettingMainBaseFragment";
	

	private ActionBar mActionBar;
	private View mViewMain;
	private View mViewSub;
	/**
	 * Child fragment manager, set in onActivityCreated. onReplaseFragment and the back stack
	 * listener read it, so they depend on that call having run first.
	 */
	private FragmentManager mFm;


	public SettingMainBaseFragment() {
		super();
		// Keeps this instance when the activity is recreated, so mFm and mActionBar carry over and
		// are read again in onActivityCreated.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate:"+savedInstanceState+" this:"+this);
		super.onCreate(savedInstanceState);
		if(getActivity() != null) {
			mActionBar = ((BaseActivity)getActivity()).getSupportActionBar();
		}
		if(mActionBar != null) {
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(getActivity() != null)
			((BaseActivity)getActivity()).setAdBannerVisibility(false);
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragMain = inflater.inflate(R.layout.setting_main_fragment, container, false);
		mViewMain = fragMain.findViewById(R.id.fl_setting_main);
		mViewSub =  fragMain.findViewById(R.id.fl_setting_sub);
		// Starts on the menu list. The sub container only shows once a page is pushed or
		// re-attached.
		mViewMain.setVisibility(View.VISIBLE);
		mViewSub.setVisibility(View.GONE);
		return fragMain;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up button defers to the activity's back handling, then restores the settings title
		// and hides the up arrow. This is the same end state the back stack listener sets when the
		// stack empties.
		if (itemId == android.R.id.home) {
			FragmentActivity activity = getActivity();
			if(activity != null) {
				activity.onBackPressed();
				if(activity instanceof BaseActivity)
					((BaseActivity)activity).setTitlebarTitle(R.string.setting);
			}
			if(mActionBar != null) {
				mActionBar.setDisplayHomeAsUpEnabled(false);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Makes the back stack depth decide which container is visible. Any entry means the community
	 * page is open, for example a count of 1 after onReplaseFragment pushes it. A count of 0
	 * restores the menu list, hides the up arrow and resets the title to settings.
	 */
	private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			Log.d(TAG, "onBackStackChanged() count:"+mFm.getBackStackEntryCount());
			if(mFm.getBackStackEntryCount() != 0) {
				mViewMain.setVisibility(View.GONE);
				mViewSub.setVisibility(View.VISIBLE);
			}
			else {
				mViewMain.setVisibility(View.VISIBLE);
				mViewSub.setVisibility(View.GONE);
				//닫을때 사용
				if(mActionBar != null) {
					mActionBar.setDisplayHomeAsUpEnabled(false);
					mActionBar.setDisplayShowHomeEnabled(false);
				}
				FragmentActivity activity = getActivity();
				if(activity != null && activity instanceof BaseActivity) {
					((BaseActivity)activity).setTitlebarTitle(R.string.setting);
				}
			}
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mFm = getChildFragmentManager();
		Log.d(TAG,"  mFm:"+mFm);
		// The action bar is fetched again here, since this retained fragment outlives the
		// activity that created it.
		mActionBar = ((BaseActivity)getActivity()).getSupportActionBar();
		// When the community page already exists after a recreate, the existing page is re-attached
		// and shown in place of the menu list instead of adding a second one.
		if(mFm.findFragmentByTag("CommunityListSettingFragment") != null) {
			CommunityListSettingFragment settingFragment = (CommunityListSettingFragment)mFm.findFragmentByTag("CommunityListSettingFragment");
			FragmentTransaction ft = mFm.beginTransaction();
			mViewMain.setVisibility(View.GONE);
			mViewSub.setVisibility(View.VISIBLE);
			ft.attach(settingFragment);
			
			// Once state is saved, commit() throws IllegalStateException, so only
			// commitAllowingStateLoss() is tried. Otherwise commit() is tried first, with
			// commitAllowingStateLoss() as the fallback if it throws.
			if(mFm != null && mFm.isStateSaved()) {
				//onsaveInstancestate 시점과 구분 때문에  가시적인 UI는 아님에도 분기처리가 필요함
				try {
					ft.commitAllowingStateLoss();
				}catch(Exception e) {Log.printStackTraceByException(e);}
			} else {
				try {
					ft.commit();
				}catch(Exception e) {Log.printStackTraceByException(e);
					try {
						ft.commitAllowingStateLoss();
					}catch(Exception ee) {Log.printStackTraceByException(ee);}
				}
			}
			
			if(mActionBar != null) {
				// Up arrow on, because the sub page is showing instead of the list.
				mActionBar.setDisplayHomeAsUpEnabled(true);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
			// Removing before adding keeps a single registration of the listener when this runs
			// again after recreation.
			mFm.removeOnBackStackChangedListener(backStackListener);
			mFm.addOnBackStackChangedListener(backStackListener);
		}
		else if(mFm.findFragmentByTag("SettingMainFragment") == null) {
			// Runs only when the manager holds no menu list yet, so a retained or restored list is
			// never added twice.
			SettingMainFragment settingFragment = new SettingMainFragment();
			FragmentTransaction ft = mFm.beginTransaction();
			// Added without addToBackStack, so the list is the base of the child stack and the
			// count stays 0 while only the list shows.
			ft.add(R.id.fl_setting_main, settingFragment, "SettingMainFragment");
			try {
				ft.commit();
			}catch(Exception e) {Log.printStackTraceByException(e);
				try {
					ft.commitAllowingStateLoss();
				}catch(Exception ee) {Log.printStackTraceByException(ee);}
			}
			
			if(mActionBar != null) {
				mActionBar.setDisplayHomeAsUpEnabled(false);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
			FragmentActivity activity = getActivity();
			if(activity != null && activity instanceof BaseActivity) {
				((BaseActivity)activity).setTitlebarTitle(R.string.setting);
			}
			mFm.removeOnBackStackChangedListener(backStackListener);
			mFm.addOnBackStackChangedListener(backStackListener);
		}
	}
	
	@Override
	public void onReplaseFragment() {

		// A new community page is added to the sub container and pushed on the back stack, and the
		// back stack listener then swaps the containers. A page the manager already holds is
		// re-attached instead; that leaves the back stack count unchanged, so the containers are
		// swapped here directly.
		FragmentTransaction ft = mFm.beginTransaction();
		CommunityListSettingFragment  settingFragment = (CommunityListSettingFragment)mFm.findFragmentByTag("CommunityListSettingFragment");
		if(settingFragment == null) {
			settingFragment = new CommunityListSettingFragment();
			ft.add(R.id.fl_setting_sub, settingFragment,"CommunityListSettingFragment");
			ft.addToBackStack("SettingMainBaseFragment");
		}else {
			mViewMain.setVisibility(View.GONE);
			mViewSub.setVisibility(View.VISIBLE);
			ft.attach(settingFragment);
		}
		
		fragmentTransactionCommit(mFm, ft);
		
		if(mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(false);
		}
		FragmentActivity activity = getActivity();
		if(activity != null && activity instanceof BaseActivity) {
			((BaseActivity)activity).setTitlebarTitle(R.string.community_set);
		}
		
	}
	/**
	 * Hands the transaction and manager to fragmentTransactionHandler and posts message 1 with no
	 * delay. The transaction is therefore processed from a later handler message rather than
	 * inside this call.
	 */
	private void fragmentTransactionCommit(FragmentManager fm, FragmentTransaction ft) {
		fragmentTransactionHandler.setFragmentTransaction(ft);
		fragmentTransactionHandler.setFragmentManager(fm);
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 0);
	}


	public void moveToPushLink() {

		// Acts only on a pending notice whose path starts with /announce or /mypage, for example
		// /mypage/child. The implicit VIEW intent is limited to this app's package. The notice is
		// cleared even if starting the activity throws; any other path leaves it pending.
		if (SaybebeApplication.bIsNotice && 
				(SaybebeApplication.noticeUri.getPath().startsWith("/announce") || SaybebeApplication.noticeUri.getPath().startsWith("/mypage"))) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(SaybebeApplication.noticeUri);
				if(getContext() != null) {
					intent.setPackage(getContext().getPackageName());
				}
				startActivity(intent);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
	}
}
