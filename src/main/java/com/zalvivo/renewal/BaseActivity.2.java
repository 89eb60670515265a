package com.zalvivo.renewal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.bbs.event.BrandDayProductFragment;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.CEventResultDetailActivity;
import com.zalvivo.renewal.bbs.event.CGovernmentEventDetailActivity;
import com.zalvivo.renewal.bbs.event.MallEventTabListFragment;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.bbs.post.NewPostInterestActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data2.dao.AdDao;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.timeline.CalendarActivity;
import com.zalvivo.renewal.timeline.RenewalCalendarActivity;
import com.zalvivo.renewal.util.AppUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {

	private final static String PREF_KEY_LAST_TITLEBAR_TEXT = "LAST_TITLEBAR_TEXT";

	private boolean bCalledLogFirebaseAnalytics;

	protected Job mCoroutineJob;

	private BaseActivityInterfaceImpl mImpl;

	protected Handler	mHandler;
	private Intent mResultData;
	private Timeline mTimeline;
	private Snapshot mSnapshot;
	private TimelineHelper mTimelineHelper;
	private final Handler adBannerHandler;

	public void setTitlebarTitle(String title) {
		runOnUiThread(() -> {
			try {
				boolean isNeedSetTitlebarText = false;
				ActionBar actionBar = getSupportActionBar();
				if (actionBar==null) return;
				actionBar.setSubtitle(null);
				TextView customTitleTextView = getCustomTitleTextView();
				if (customTitleTextView != null) {
					customTitleTextView.setVisibility(View.INVISIBLE);
					customTitleTextView.setTextSize(18);
					String titlebarText = getTitlebarText(title);
					// Spaces become non-breaking spaces (char 160) so the title wraps only where
					// the text view has to break it, not at every word. The view stays invisible
					// until setActionbarTitleGravity has measured the line count, so the user
					// never sees the first layout pass.
					customTitleTextView.setText(titlebarText.replace(" ", "" + (char) 160));
					setActionbarTitleGravity(customTitleTextView);
					saveLastTitlebarText(titlebarText);
				} else {
					isNeedSetTitlebarText = true;
				}
				if (isNeedSetTitlebarText) actionBar.setTitle(title);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		});
	}

	protected String getTitlebarText(String title) {
		PreferencesManager pm = new PreferencesManager(BaseActivity.this);
		String lastWriteTitlebarText = pm.getValue(PREF_KEY_LAST_TITLEBAR_TEXT, "");
		// An empty or null title falls back to the last title saved to preferences. If nothing has
		// been saved either, the original null or empty title is returned as is.
		if ((title==null||title.isEmpty())&&!lastWriteTitlebarText.isEmpty()) return lastWriteTitlebarText;
		return title;
	}

	protected void saveLastTitlebarText(String title) {
		PreferencesManager pm = new PreferencesManager(BaseActivity.this);
		// The stored text uses the same non-breaking-space form as the displayed title.
		// getTitlebarText can then return it unchanged as a fallback.
		pm.put(PREF_KEY_LAST_TITLEBAR_TEXT, title.replace(" ", "" + (char) 160));
	}

	private void setActionbarTitleGravity(TextView customTitleTextView) {
		// getLineCount is only valid after layout, so the check is posted to run after the view
		// has been measured. Multi-line titles shrink to 16sp and align to the start. Single-line
		// titles stay at 18sp and are centered.
		customTitleTextView.post(() -> {
			if (customTitleTextView.getLineCount() > 1) {
				customTitleTextView.setTextSize(16);
				customTitleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} else {
				customTitleTextView.setTextSize(18);
				customTitleTextView.setGravity(Gravity.CENTER);
			}
			customTitleTextView.setVisibility(View.VISIBLE);
		});
	}

	private void setActionbarTitleSize(TextView customTitleTextView, float size) {
		customTitleTextView.setVisibility(View.INVISIBLE);
		customTitleTextView.setTextSize(size);
		// Recursion shrinks the size by 1 on each layout pass until the text fits in at most 2
		// lines. The size has no lower bound here.
		customTitleTextView.post(() -> {
			if (customTitleTextView.getLineCount() > 2) {
				setActionbarTitleSize(customTitleTextView, size-1);
			} else {
				customTitleTextView.setVisibility(View.VISIBLE);
			}
		});
	}

	private Layout.Alignment getLayoutAlignment(TextView textView) {
		Layout.Alignment alignment;
		switch (textView.getTextAlignment()) {
			case View.TEXT_ALIGNMENT_GRAVITY:
				// Only the relative horizontal bits of the gravity are compared, so vertical
				// gravity flags do not change the alignment chosen.
				switch (textView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
					case Gravity.START:
						alignment = Layout.Alignment.ALIGN_NORMAL;
						break;
					case Gravity.END:
					case Gravity.RIGHT:
						alignment = Layout.Alignment.ALIGN_OPPOSITE;
						break;
					case Gravity.CENTER_HORIZONTAL:
						alignment = Layout.Alignment.ALIGN_CENTER;
						break;
					default:
						alignment = Layout.Alignment.ALIGN_NORMAL;
						break;
				}
				break;
			case View.TEXT_ALIGNMENT_TEXT_START:
				alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			case View.TEXT_ALIGNMENT_TEXT_END:
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
				break;
			case View.TEXT_ALIGNMENT_CENTER:
				alignment = Layout.Alignment.ALIGN_CENTER;
				break;
			case View.TEXT_ALIGNMENT_VIEW_START:
				if (textView.getLayoutDirection()== View.LAYOUT_DIRECTION_RTL)
					alignment = Layout.Alignment.ALIGN_NORMAL;
				else
					alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			case View.TEXT_ALIGNMENT_VIEW_END:
				if (textView.getLayoutDirection()== View.LAYOUT_DIRECTION_RTL)
					alignment = Layout.Alignment.ALIGN_NORMAL;
				else
					alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			default:
				alignment = Layout.Alignment.ALIGN_NORMAL;
		}
		return alignment;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("BaseActivity", "onStart " + this.getClass().getSimpleName());
		View decorContentParent = getWindow().getDecorView().findViewById(android.R.id.content);
		AppUtils.getInstance().applyTopBottomPaddingForEdgeToEdge(this, getWindow(), decorContentParent);
		AppUtils.getInstance().applyStatusBarColorForEdgeToEdge(getApplicationContext(), getWindow());
	}

	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("BaseActivity", "onResume ");
		IntentFilter filter = new IntentFilter();
		filter.addAction(SaybebeAccountManager.ACTION_CHANGE_CART);
		// A new receiver is created on every resume and unregistered in onPause, so exactly one is
		// registered while the activity is in the foreground.
		changeCartReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				invalidateOptionsMenu();
			}
		};

		// RECEIVER_NOT_EXPORTED is passed only when both the device and the app target are API 34
		// or higher. Other combinations use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			if (this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
				registerReceiver(changeCartReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			}
			else registerReceiver(changeCartReceiver, filter);
		}
		else registerReceiver(changeCartReceiver, filter);

		invalidateOptionsMenu();

		// The screen-view event is sent once per activity instance, not on every resume.
		if (!bCalledLogFirebaseAnalytics) {
			bCalledLogFirebaseAnalytics = true;
			AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), this.getClass().getSimpleName());
		}
		registerLogoutReceiver();
		// Posting with delay 0 defers the check until after the current resume work has finished.
		// Init info is first reloaded from preferences. Only if it is still missing does a
		// non-intro screen restart the app. The is_init_saybebe extra keeps an activity started by
		// restartSaybebeApp from restarting again.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null && !getLocalClassName().contains("IntroActivity")) {
				if(!getIntent().getBooleanExtra("is_init_saybebe", false)){
					restartSaybebeApp();
				}
			}
		},0);
		// Result data is consumed once and cleared at the end of this block, so the invite dialog
		// is not shown again on later resumes.
		if(mResultData != null) {
			Bundle bundle = mResultData.getExtras();
			if(bundle != null) {
				ArrayList<PhonebookChoiceActivity.PhonebookItem> pickOkMobileList = bundle.getParcelableArrayList("mobile");
				if(pickOkMobileList != null) {
					StringBuilder description = new StringBuilder();
					description.append(getString(R.string.sms_invite_confirm));
					for(PhonebookChoiceActivity.PhonebookItem phoneBookItem : pickOkMobileList){
						description.append("\n  " + phoneBookItem.name + " " + phoneBookItem.phoneNumber);
					}
					showAlertDialog(this, getResources().getString(R.string.alert_title_guide), description.toString(), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE: {   // 확인
								final ArrayList<String> phoneNumberList = new ArrayList<String>();
								for (PhonebookChoiceActivity.PhonebookItem phoneBookItem : pickOkMobileList) {
									phoneNumberList.add(phoneBookItem.phoneNumber);
								}
								// Uses mTimelineHelper, mTimeline and mSnapshot as they are when
								// the user confirms, so all three must be set by then.
								mTimelineHelper.invite(mHandler, mTimeline, String.valueOf(mSnapshot.id), phoneNumberList);
								}
								break;
							case DialogInterface.BUTTON_NEGATIVE:   // 취소
								dialog.dismiss();
								break;
						}
					});
				}
			}
			mResultData = null;
		}
		// Base 액티비티에서 광고배너 보이기
		{
			FragmentManager fm = getSupportFragmentManager();
			Class currentActivity = getClass();
			boolean isNeedCheckIsShowAdBanner = false;
			// When banner info already exists, only the main activity checks for a banner.
			// Otherwise the decision depends on which screen or visible fragment is showing.
			if (SaybebeApplication.appBannerInfo != null) {
				if (currentActivity != SaybebeMainActivity.class) {
					isNeedCheckIsShowAdBanner = false;
				} else {
					isNeedCheckIsShowAdBanner = true;
				}
			} else {
				// 광고 배너는 지정된 화면에서만 노출
				if (currentActivity == SaybebeMainActivity.class) {
					Fragment cmdf = fm.findFragmentByTag("CommunityMainFragment");
					if (cmdf instanceof CommunityMainFragment) {
						FragmentManager cmfm = cmdf.getChildFragmentManager();
						CEventListFragment cELf = (CEventListFragment)cmfm.findFragmentByTag("CEventListFragment");
						MallEventTabListFragment listMe = (MallEventTabListFragment)cmfm.findFragmentByTag("MallEventTabListFragment");
						BrandDayProductFragment brandDay = (BrandDayProductFragment) cmfm.findFragmentByTag("BrandDayProductFragment");
						if(listMe != null && listMe.isVisible()){
							isNeedCheckIsShowAdBanner = false;
						}
						else if(brandDay != null && brandDay.isVisible()){
							isNeedCheckIsShowAdBanner = false;
						}
						else if (cELf != null && cELf.isVisible()) {
							CEventCursorAdapter.Query query = cELf.getQuery();
							// The event list hides the banner only when its query contains
							// section=shopping.
							if (query != null && query.toString().contains("section=shopping")) {
								isNeedCheckIsShowAdBanner = false;
							} else {
								isNeedCheckIsShowAdBanner = true;
							}
						} else {
							isNeedCheckIsShowAdBanner = true;
						}
					} else {
						isNeedCheckIsShowAdBanner = true;
					}
					// A visible settings fragment hides the banner even when the community checks
					// above allowed it, so this check has to stay last.
					Fragment _pmf = fm.findFragmentByTag("SettingMainBaseFragment");
					if (_pmf != null && _pmf.isVisible()) {
						isNeedCheckIsShowAdBanner = false;
					}
				} else if (currentActivity == PostDetailActivity.class || currentActivity == CalendarActivity.class || currentActivity == RenewalCalendarActivity.class ||  currentActivity == CEventResultDetailActivity.class || currentActivity == CGovernmentEventDetailActivity.class || currentActivity == NewCEventDetailActivity.class || currentActivity == NewPostInterestActivity.class || currentActivity == UserProfileActivity.class) {
					isNeedCheckIsShowAdBanner = true;
				} else {
					isNeedCheckIsShowAdBanner = false;
				}
			}
			if (isNeedCheckIsShowAdBanner) {
				// With no list timer yet, the timer-set flag is reset and the banner handler is
				// triggered. Otherwise the banner is attached to the saved root layout.
				if (SaybebeApplication.mAdBannerGetListTimer == null) {
					SaybebeApplication.isSettingAdBannerTimer = false;
					adBannerHandler.sendEmptyMessage(0);
				} else {
					setAdBanner(SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout);
				}
			} else {
				setAdBannerVisibility(false);
			}
		}
	}

	/**
	 * Clears preferences, ad data, the notice notification and the stored account, then resets the
	 * in-memory login state. A failure in the notification or account step is logged and does not
	 * stop the static fields from being reset.
	 */
	protected void clearSaybebeLoginInfo() {
		SettingManager.clearDefaultSharedPreferences(this);
		AdDao adDao = new AdDao(this);
		adDao.clear();

		try {
			StatusBarNotificationHelper.updateNoticeNotification(BaseActivity.this, null);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		try {
			SaybebeAccountManager.deleteCurrentAccount(this);

			new PreferencesManager(this).put("LAST_LOGIN_ID", null);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		SaybebeApplication.appData = null;
		SaybebeApplication.appDataType = "";
		SaybebeApplication.appDataTitle = "";
		SaybebeApplication.appDataQuery = null;
		SaybebeApplication.bCompleteLogin = false;
	}

	protected void restartSaybebeApp() {
		Intent restartIntent = new Intent(this, SaybebeMainActivity.class);
		// NEW_TASK together with CLEAR_TASK discards the whole current task, so the main activity
		// starts as the only screen. The zero transition hides the switch.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		restartIntent.addFlags(flags);
		restartIntent.putExtra("is_init_saybebe", true);
		startActivity(restartIntent);
		overridePendingTransition(0, 0);
	}

	private BroadcastReceiver changeCartReceiver;

	/**
	 * Loads init info only when none is held in memory. Null or empty stored text leaves it null,
	 * and parse errors are logged and swallowed.
	 */
	public void getAppInitInfoFromPreferences() {
		try {
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
				String initInfoText = new PreferencesManager(this).getValue("APP_INIT_INFO", null);
				if (initInfoText != null && !initInfoText.isEmpty())
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(initInfoText, AppInitInfo.class);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	public void getArrCategoryFromPreferences() {
		try {
			if (SaybebeApplication.arrCategorys == null) {
				String arrCategorys = new PreferencesManager(this).getValue("ARR_CATEGORYS", "");
				if (arrCategorys != null && !arrCategorys.isEmpty()) {
					JsonElement jsonArray = JsonParser.parseString(arrCategorys);
					if (jsonArray != null) {
						Type arrayType = new TypeToken<ArrayList<ShoppingCategory>>() {}.getType();
						ArrayList<ShoppingCategory> categorys = SaybebeApplication.getGson().fromJson(jsonArray, arrayType);
						// An empty parsed list is not stored, so the categories stay null and a
						// later call will try again.
						if (categorys != null && !categorys.isEmpty()) SaybebeApplication.arrCategorys = categorys;
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	public void getStudioAgreeInfoFromPreferences() {
		try {
			if (SaybebeApplication.mStudioAgree == null) {
				String initInfoText = new PreferencesManager(this).getValue("STUDIO_AGREE_INFO", "");
				if (initInfoText != null && !initInfoText.isEmpty())
					SaybebeApplication.mStudioAgree = SaybebeApplication.sGson.fromJson(initInfoText, StudioAgree.class);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (SaybebeApplication.newShoppingImgHeight == 0) {
			try {
				int tmpScreenWidth = SaybebeApplication.getScreenWidth(this);
				// 좌우 여백 (Margin)
				int marginPadding = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_list_base_margin_horizontal) * 2;
				// 배너 이미지 좌우 여백
				int imagePadding = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_background_padding) * 2;
				// Usable image width is the screen width minus both horizontal margins and both
				// background paddings, each dimension doubled for left and right.
				int imgWidth = tmpScreenWidth - (marginPadding + imagePadding);
				
				// Height keeps a 690:243 width-to-height ratio in integer math, so a 690 px image
				// width gives 243 and 1380 gives 486. The result is computed once per process,
				// because it only runs while the stored height is still 0. A width of 0 leaves it
				// at 0 so a later focus change tries again.
				if (tmpScreenWidth > 0) SaybebeApplication.newShoppingImgHeight = imgWidth * 243 /690;
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}
	
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		Log.d("BaseActivity", "onSaveInstanceState " + getLocalClassName() + " " + this);
		try {
			// A dummy entry is put into the state before the superclass saves its own state. If
			// saving state throws, the app is restarted instead of crashing.
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
			super.onSaveInstanceState(outState);
		} catch (IllegalStateException e) {
			Log.printStackTraceByException(e);
			FragmentManager.enableDebugLogging(false);
			restartSaybebeApp();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
			restartSaybebeApp();
		}
	}

	@Override
	protected void onPause() {
		unregisterLogoutReceiver();


		// Banner timer, its task and the shared root layout are released whenever any activity
		// pauses. onResume recreates them when it needs them.
		if(SaybebeApplication.mAdBannerTimer != null) {
			if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
				SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
				SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
			}
			SaybebeApplication.mAdBannerTimer.cancel();
			SaybebeApplication.mAdBannerTimer = null;
			SaybebeApplication.mAdBannerTimerTask = null;
		}
		// Paired with the registration in onResume. The null check and reset make a second pause
		// without a resume harmless.
		if(changeCartReceiver != null) {
			unregisterReceiver(changeCartReceiver);
			changeCartReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		Reporter.e("bottomBanner","onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("BaseActivity", "call onDestroy,  " + getLocalClassName() + ",  " + this);

		stopAllAsyncTask();
		clearRESTResultObserver();
		// Only the main activity clears the ad banner when it is destroyed.
		if(getClass() == SaybebeMainActivity.class) clearAdBanner();

		try {
			if (getProgressDialog() != null && getProgressDialog().isShowing()) dismissProgressDialog();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
		}
		// Cancelling the job stops coroutines launched in this activity's scope.
		if (mCoroutineJob != null) { mCoroutineJob.cancel(null); }


		// If the superclass destroy throws, the error is logged and the app is restarted.
		try {
			super.onDestroy();
		} catch(IllegalStateException e) {
			Log.printStackTraceByException(e);
			FragmentManager.enableDebugLogging(false);
			restartSaybebeApp();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
			restartSaybebeApp();
		}
	}

	/**
	 * If the default back handling throws, the first visible fragment's child back stack is
	 * popped. When that stack is empty, the activity's own stack is popped, and the activity
	 * finishes once two or fewer fragments remain. A null fragment, no fragments, or a failed pop
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (!fragmentManager.getFragments().isEmpty()) {
				List<Fragment> fragments = fragmentManager.getFragments();
				for (Fragment fragment : fragments) {
					if (fragment != null) {
						if (fragment.isVisible()) {
							FragmentManager childFragmentManager = fragment.getChildFragmentManager();
							if (!childFragmentManager.getFragments().isEmpty()) {
								if (childFragmentManager.getBackStackEntryCount() > 0) {
									try {
										childFragmentManager.popBackStack();
									} catch (Exception ex) {
										Log.printStackTraceByException(ex);
										finish();
									}
								} else {
									try {
										fragmentManager.popBackStack();
										if (fragmentManager.getFragments().size() <= 2) {
											finish();
										}
									} catch (Exception ex) {
										Log.printStackTraceByException(ex);
										finish();
									}
								}
							} else {
								finish();
							}
							return;
						}
					} else {
						finish();
						return;
					}
				}
			} else {
				finish();
			}
		}
	}
	
	/**
	 * Null, empty and whitespace-only strings all count as empty.
	 */
	public static boolean isEmptyString(String value) {
		if(value == null || value.trim().isEmpty()) return true;
		
		return false;
	}
	
	public void showToastMessage(int message) {
		String strMessage = getString(message);
		showToastMessage(strMessage);
	}


	public void showToastMessage(String message) {
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
	}

	public void showShorttimeToastMessage(int message) {
		String strMessage = getString(message);
		showShorttimeToastMessage(strMessage);
	}

	public void showShorttimeToastMessage(String message) {
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
	}


	public void hideSoftInputWindow() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				if (getCurrentFocus() != null)
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	public void hideSoftInputWindow(EditText editText) {
		if (editText != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// The keyboard is hidden only while some view has focus, but the window token
					// comes from the given edit text.
					if (getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}
	
	public void showInputWindow() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	public void showSoftInput(EditText editText) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(editText, 0);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	public void resetKeypad() {
		hideSoftInputWindow();
	}


	public boolean verify(String password) {
		// Accepts 6 or more characters with at least one letter, one digit and one symbol from the
		// class. Inside the class, ")-+" is a range of characters, not a literal hyphen.
		String pattern = "((?=.*[a-zA-Z])(?=.*[0-9])(?=.*[~`!@#$%^&*()-+=<>/?,.;:]).{6,})";
		Pattern patern = Pattern.compile(pattern);
		boolean matches = patern.matcher(password).matches();
		return matches;
	}

	private String dumpFragmentManagerState() {
		StringWriter sw= new StringWriter();
		PrintWriter pw= new PrintWriter(sw);
		// Writes the activity and fragment dump to the log and also returns it, framed by marker
		// lines.
		dump("  ", null, pw, new String[0]);
		String msgParam= "\n---- FragmentState:\n" + sw + "\n----";
		Log.d("BaseActivity", msgParam);

		return msgParam;
	}

	@Override
	public void registerLogoutReceiver() {
		mImpl.registerLogoutReceiver();
	}
}
