/*
 * Runs the app's main tabbed screen: a tab host with four fragment tabs (timeline, sonography,
 * community, settings), whose start tab is picked from intent extras, a deep-link URI and one-shot
 * flags on the application object. Each resume also drives a chained startup popup sequence: the
 * notification runtime permission, then the full-screen intent permission on newer Android, then
 * checkAllPopup on a worker thread. That method shows the push-agree, studio free-shot, front
 * notice and coupon guide popups one after another. Each next step is started from a network
 * helper callback or from onActivityResult. State is shared through static fields on the
 * application class and PreferencesManager keys, so the order of flag writes decides which step
 * runs next. onNewIntent routes push links to the matching tab, and the back callback unwinds
 * full-screen views, category selection and child fragment stacks before finishing.
 */
package com.zalvivo.renewal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.BoardListFragment;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.bbs.PostListFragment;
import com.zalvivo.renewal.bbs.PostQueryActivity;
import com.zalvivo.renewal.bbs.TotalSearchActivity;
import com.zalvivo.renewal.bbs.event.BestProductActivity;
import com.zalvivo.renewal.bbs.event.BrandDayProductFragment;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.MallEventTabListFragment;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.child.ChildStudioFreeShotActivity;
import com.zalvivo.renewal.child.RenewalTabNewSonographyFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.coroutine.CheckFirstCouponHelper;
import com.zalvivo.renewal.data.coroutine.CheckStudioTermHelper;
import com.zalvivo.renewal.data.coroutine.GetFronPopupHelper;
import com.zalvivo.renewal.data.coroutine.push.RegisterFcmTokenHelper;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.init.AppFrontPopupInfo;
import com.zalvivo.renewal.init.CouponGuidePopupActivity;
import com.zalvivo.renewal.init.NewNoticePopupActivity;
import com.zalvivo.renewal.init.PushAgreePopupActivity;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.setting.SettingMainBaseFragment;
import com.zalvivo.renewal.timeline.TimelineMainFragment;
import com.zalvivo.renewal.util.FullscreenableChromeClient;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.MyFragmentTabHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 베이베 런칭 Activity
 */
public class SaybebeMainActivity extends BaseActivity {
    public SaybebeMainActivity() {}

    public static final String TAG = "SaybebeMainActivity";
    /**
     * Request codes for popups started with startActivityForResult. onActivityResult checks them
     * in one if/else chain together with CEventListFragment.REQ_SHOPPING_CATEGORY and the
     * notification permission code, so a clash between any of these values would send a result to
     * the wrong branch.
     */
    public static final int REQ_INTENT_FLAG_STUDIO_AGREE = 1;
    private final int REQ_INTENT_FLAG_NOTICE = 2;
    private final int REQ_INTENT_FLAG_PUSHPOPUP = 3;
    private final int REQ_INTENT_FLAG_COUPON_GUIDE = 4;
    private MyFragmentTabHost mTabHost;
    /**
     * Index of the selected tab, matching the tab host's add order. The tab-change listener reads
     * it before overwriting it, so at that moment it still holds the tab being left.
     */
    private int currentTab = Const.TAB_COMMUNITY;
    private FrameLayout AdBannerBase;
    /**
     * Always this activity once onCreate gets past the restart path. Lambdas and listeners use it
     * to reach the banner helpers.
     */
    private SaybebeMainActivity baseActivity;
    private PreferencesManager mPreferencesManager;
    private FragmentManager mFm;
    /**
     * True when the screen was entered through the one-shot event flag. onResume then hides the ad
     * banner and skips the whole startup popup sequence.
     */
    private boolean fromEvent;
    /**
     * lastActionbarTitle is captured from the custom title view in onPause.
     */
    private String lastActionbarTitle, lastActionbarSubTitle;
    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * which the androidx result API requires. The callback ignores the result and only marks the
     * full-screen intent step as done. The next onResume then moves on to checkAllPopup.
     */
    private final ActivityResultLauncher<Intent> manageAppUseFullScreenActivityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                        showUseFullScreenIntentPopup = true;
                    });
    /**
     * Set when the user chose the positive button of the full-screen intent dialog. While it is
     * true, onResume does not start checkAllPopup. It is cleared on a later resume, but only if
     * the application reports it is in the foreground.
     */
    boolean moveUseFullScreenIntentPopup = false;
    /**
     * showNotiRuntimePopup limits the notification permission request to once per activity
     * instance, even though onResume is re-entered from popup listeners.
     * showUseFullScreenIntentPopup records that the full-screen intent step has finished or is not
     * needed.
     */
    boolean showNotiRuntimePopup = false, showUseFullScreenIntentPopup = false;
    /**
     * When true, onCreate returned early without creating the tab host or the preferences manager.
     * onResume checks this flag first so it never touches those null fields.
     */
    private boolean isInitSaybebe;
    /**
     * bCompleteCheckStudioAgree makes checkStudioAgree run at most once per instance.
     * showStudioPopup makes the studio free-shot popup launch at most once per instance.
     */
    boolean bCompleteCheckStudioAgree = false, showStudioPopup = false;

    /**
     * Chooses the start tab and builds the tab host. It then runs one-time preference cleanup and
     * the all-permission alert, and registers the back callback. Finally it handles the search and
     * child-registration extras. The "is_init_saybebe" extra takes a separate path that restarts
     * the intro flow and initialises nothing else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState + " this:" + this);

        // Restart path: clears the login flag, opens IntroActivity in a fresh task and finishes
        // this activity. It returns before setContentView, so no view, tab or preference field is
        // set.
        isInitSaybebe = getIntent().getBooleanExtra("is_init_saybebe", false);
        boolean gotoRegChild = getIntent().getBooleanExtra("goto_reg_child", false);
        if (isInitSaybebe) {
            // 로그인정보 초기화
            SaybebeApplication.bCompleteLogin = false;

            // 다시 온보딩으로 이동
            Intent intentForIntro = new Intent(SaybebeMainActivity.this, IntroActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return
            // here. NO_ANIMATION plus overridePendingTransition(0, 0) suppress the transition.
            intentForIntro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentForIntro);
            overridePendingTransition(0, 0);

            // 베이베 MainActivity는 종료처리
            SaybebeMainActivity activity = SaybebeMainActivity.this;
            // finish() is posted 300 ms later on the main looper instead of being called at once.
            // The captured reference keeps the target explicit inside the lambda.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                activity.finish();
            }, 300);

            return;
        }

        baseActivity = SaybebeMainActivity.this;
        mFm = getSupportFragmentManager();
        mPreferencesManager = new PreferencesManager(baseActivity);
        // The extra is read under the key "form". When it equals "ChildStudioFreeShotActivity" the
        // tab index comes from the "index" extra, otherwise from "TAB_INDEX". Both fall back to
        // Const.TAB_COMMUNITY.
        String comeFrom = getIntent().getStringExtra("form");
        currentTab = Const.TAB_COMMUNITY;
        if (!"ChildStudioFreeShotActivity".equals(comeFrom)){
            currentTab = getIntent().getIntExtra("TAB_INDEX", currentTab);
        } else {
            currentTab = getIntent().getIntExtra("index", currentTab);
        }
        // One-shot flag from the application object: it forces the sonography tab and is cleared
        // right away, so it affects only this launch.
        if (SaybebeApplication.isCompleteJoinForeigner) {
            currentTab = Const.TAB_SONO;
            SaybebeApplication.isCompleteJoinForeigner = false;
        }

        // A URI from this intent is stored on the application object. The test below reads the
        // stored static, so a URI kept from an earlier launch also picks the tab. Path substrings
        // are tested in order and the first match wins. For example "/child/sono/1" matches
        // "/sono" first and gives TAB_SONO. A path with none of the substrings leaves the tab
        // unchanged.
        Uri uri = getIntent().getData();
        if (uri != null) {
            SaybebeApplication.noticeUri = uri;
            SaybebeApplication.bIsNotice = true;
        }
        Log.d(TAG, "onCreate uri:" + SaybebeApplication.bIsNotice);
        if (SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null) {
            if (SaybebeApplication.noticeUri.getPath().contains("/sono")) {
                currentTab = Const.TAB_SONO;
            } else if (SaybebeApplication.noticeUri.getPath().contains("/child") && SaybebeApplication.noticeUri.getPath().contains("/sono")) {
                currentTab = Const.TAB_SONO;
            } else if (SaybebeApplication.noticeUri.getPath().contains("/diary_contents")) {
                currentTab = Const.TAB_TIMELINE;
            } else if (SaybebeApplication.noticeUri.getPath().contains("/announce") || SaybebeApplication.noticeUri.getPath().contains("/mypage")) {
                currentTab = Const.TAB_SETTING;
            } else if (SaybebeApplication.noticeUri.getPath().contains("/bbs")) {
                currentTab = Const.TAB_COMMUNITY;
            }
        }

        // Checked after the URI, so the event flag overrides any tab chosen from the link. The
        // flag is consumed here, and fromEvent remembers it for onResume.
        if (SaybebeApplication.bGoEvent) {
            fromEvent = true;
            currentTab = Const.TAB_COMMUNITY;
            SaybebeApplication.bGoEvent = false;
        } else {
            fromEvent = false;
        }

        setContentView(R.layout.saybebe_main);

        AdBannerBase = findViewById(R.id.frame_adbanner_base);

        // setup() must come before addTab. The fragments are placed in the realtabcontent
        // container through the support fragment manager.
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Tab_Timeline
        View tab_timeline = LayoutInflater.from(this).inflate(R.layout.tab_timeline, null);
        // Tab_Sonography
        View tab_sonography = LayoutInflater.from(this).inflate(R.layout.tab_sonography, null);
        // Tab_Community
        View tab_community = LayoutInflater.from(this).inflate(R.layout.tab_community, null);
        // Tab_Setting
        View tab_setting = LayoutInflater.from(this).inflate(R.layout.tab_setting, null);

        // Each tab's tag is the fragment's class name, and onNewIntent, onActivityResult and the
        // back callback look fragments up by these tags. The index given to setCurrentTab is the
        // position in this add order, so the Const tab constants must follow it.
        mTabHost.addTab(mTabHost.newTabSpec("TimelineMainFragment").setIndicator(tab_timeline), TimelineMainFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("RenewalTabNewSonographyFragment").setIndicator(tab_sonography), RenewalTabNewSonographyFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("CommunityMainFragment").setIndicator(tab_community), CommunityMainFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("SettingMainBaseFragment").setIndicator(tab_setting), SettingMainBaseFragment.class, null);

        // Whenever the community tab is left, its current title text is saved on the application
        // object, so it can be restored when the user comes back to that tab.
        mTabHost.setOnTabChangedListener(tabId -> {
            if ("TimelineMainFragment".equalsIgnoreCase(tabId)) {
                if (currentTab == Const.TAB_COMMUNITY) {
                    SaybebeApplication.lastCommunityTabTitle = getCustomTitleTextView().getText().toString();
                }

                baseActivity.setAdBanner(AdBannerBase);
                currentTab = Const.TAB_TIMELINE;
            } else if ("TabNewSonographyFragment2".equalsIgnoreCase(tabId) ||
                    "RenewalTabNewSonographyFragment".equalsIgnoreCase(tabId)) {
                if (currentTab == Const.TAB_COMMUNITY) {
                    SaybebeApplication.lastCommunityTabTitle = getCustomTitleTextView().getText().toString();
                }
                
                baseActivity.setAdBanner(AdBannerBase);
                currentTab = Const.TAB_SONO;
            } else if ("CommunityMainFragment".equalsIgnoreCase(tabId)) {
                // Re-entering community rebuilds the banner state and title from whichever child
                // fragments the community fragment holds right now.
                currentTab = Const.TAB_COMMUNITY;
                Fragment tFragment  = mFm.findFragmentByTag("CommunityMainFragment");
                boolean isRootBoardListFragment = false;
                String title = "";
                // Starts from the title saved when community was last left, or an empty string if
                // none was saved.
                if (SaybebeApplication.lastCommunityTabTitle != null && !SaybebeApplication.lastCommunityTabTitle.isEmpty()) {
                    title = SaybebeApplication.lastCommunityTabTitle;
                }
                if (tFragment != null) {
                    CEventListFragment cEventFragment    = (CEventListFragment)tFragment.getChildFragmentManager().findFragmentByTag("CEventListFragment");
                    MallEventTabListFragment mEventFragment      = (MallEventTabListFragment)tFragment.getChildFragmentManager().findFragmentByTag("MallEventTabListFragment");
                    BrandDayProductFragment bdFragment   = (BrandDayProductFragment)tFragment.getChildFragmentManager().findFragmentByTag("BrandDayProductFragment");
                    BoardListFragment boardListFragment = (BoardListFragment)tFragment.getChildFragmentManager().findFragmentByTag("BoardListFragment");

                    // A shopping-section event list hides the banner. A pending category title
                    // replaces the saved one only while category selection is active. The field is
                    // cleared to null a few lines below in every case, so it is used once.
                    if (cEventFragment != null && "shopping".equals(cEventFragment.getQuery().getSection())){
                        baseActivity.setAdBannerVisibility(false);
                        if (SaybebeApplication.IsCategorySelectFlag && SaybebeApplication.selectAllGoodsCategoryTitle != null && !SaybebeApplication.selectAllGoodsCategoryTitle.isEmpty()){
                            title = SaybebeApplication.selectAllGoodsCategoryTitle;
                            SaybebeApplication.selectAllGoodsCategoryTitle = "";
                        }
                    } else {
                        // Mall event or brand-day fragments also hide the banner. Any other state
                        // restores it on the base frame.
                        if (mEventFragment != null || bdFragment != null) {
                            baseActivity.setAdBannerVisibility(false);
                        } else {
                            baseActivity.setAdBanner(AdBannerBase);
                        }
                    }
                    SaybebeApplication.selectAllGoodsCategoryTitle = null;

                    // A board list that is the only child fragment counts as the root, which
                    // forces the community title. Deeper stacks enable the action bar up arrow
                    // instead.
                    if (boardListFragment != null) {
                        if (tFragment.getChildFragmentManager().getFragments().size() == 1) {
                            isRootBoardListFragment = true;
                        } else {
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            }
                        }
                    }
                }

                if (isRootBoardListFragment) {
                    title = getResources().getString(R.string.community);
                } else {
                    if (tFragment != null){
                        // If the saved title is one of these three fixed strings, it is replaced
                        // by the community string resource. With no community fragment at all, the
                        // community string is always used.
                        if (title.equals("다이어리") || title.equals("초음파") || title.equals("설정")) {
                            title = getResources().getString(R.string.community);
                        }
                    } else {
                        title = getResources().getString(R.string.community);
                    }
                }
                setTitlebarTitle(title);
            } else if ("SettingMainBaseFragment".equalsIgnoreCase(tabId)) {
                if (currentTab == Const.TAB_COMMUNITY) {
                    SaybebeApplication.lastCommunityTabTitle = getCustomTitleTextView().getText().toString();
                }
                
                baseActivity.setAdBannerVisibility(false);
                currentTab = Const.TAB_SETTING;
            }
        });

        // The listener is attached before the start tab is selected.
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mTabHost.setCurrentTab(currentTab);

        // One-time cleanup guarded by IS_RESET: it blanks two per-user shopping preference
        // entries. For uid "42" the keys are "pref_42_shopping_peer_info" and
        // "pref_42_shopping_peer_param_info". The flag is set only when a uid exists, so without a
        // user the cleanup is retried on a later create.
        if (!mPreferencesManager.getValue("IS_RESET", false)) {
            String uId = SaybebeAccountManager.getCurrentUid(this);
            if (uId != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("pref_").append(uId).append("_shopping_peer_info");
                mPreferencesManager.put(sb.toString(), "");
                sb.setLength(0);
                sb.append("pref_").append(uId).append("_shopping_peer_param_info");
                mPreferencesManager.put(sb.toString(), "");
                mPreferencesManager.put("IS_RESET", true);
            }
        }
        
        // A failure to hide the soft keyboard is only logged, so it cannot abort onCreate.
        try {
            hideSoftInputWindow();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        // The all-permission alert is shown at most once. Both buttons set the don't-show flag and
        // call onResume directly, because onResume's popup gate needs that flag. When
        // requestPermissionDenial reports nothing was shown, the flag is set at once so the gate
        // opens on the normal resume.
        if (!mPreferencesManager.getDontShowAllPermissionAlert()) {
            boolean show = PermissionUtils.getInstance().requestPermissionDenial(this, Const.ALL_PERMISSION_REQUEST_CODE, false, new PermissionUtils.OnClickConfirmListener() {
                /**
                 * 전체 approve 받지 못한 권한을 승인 요청하는 팝업의 확인 버튼 눌렀을 때 리스너
                 */
                @Override
                public void onClickConfirm() {
                    mPreferencesManager.setDontShowAllPermissionAlert(true);
                    onResume(); // permission alert showing 이후로 한번더 호출해주기 위함. 그렇지 않으면 notication등 다른 permission체크해야되는 팝업들이 나타나지 않음.
                }

                /**
                 * 전체 approve 받지 못한 권한을 승인 요청하는 팝업의 닫기 버튼 눌렀을 때 리스너
                 */
                @Override
                public void onClickClose() {
                    mPreferencesManager.setDontShowAllPermissionAlert(true);
                    onResume(); // permission alert showing 이후로 한번더 호출해주기 위함. 그렇지 않으면 notication등 다른 permission체크해야되는 팝업들이 나타나지 않음.
                }
            });
            if (!show) {
                mPreferencesManager.setDontShowAllPermissionAlert(true);
            }
        } else {
            mPreferencesManager.setDontShowAllPermissionAlert(true);
        }

        // The goods push retry runs only when the exact alarm capability check passes. It uses the
        // application context so no activity is held.
        if(AlarmUtils.getIntance().canScheduleExactAlarms(SaybebeMainActivity.this.getApplicationContext())) {
            AlarmUtils.getIntance().retryRegisterGoodsPush(SaybebeMainActivity.this.getApplicationContext());
        }

        setOnBackPressedCallback();

        // Before opening search, the community app data, event id and data type on the application
        // object are cleared. Search is opened only for a non-empty "keyword" extra.
        if (getIntent().getBooleanExtra("move_to_search_all", false)) {
            SaybebeApplication.appData = null;
            SaybebeApplication.cEventId = null;
            SaybebeApplication.appDataType = "";

            String CSPGoodsTagString = getIntent().getStringExtra("keyword");
            if (CSPGoodsTagString != null && !CSPGoodsTagString.isEmpty()) {
                moveToSearchAll2(CSPGoodsTagString);
            }
        }

        // Child registration opens on top of this fully built screen, so returning from it lands
        // on the selected tab.
        if (gotoRegChild) {
            Intent intent = new Intent(SaybebeMainActivity.this, ChildListActivity.class);
            intent.putExtra("goto_reg_child", true);
            startActivity(intent);
        }
    }

    // 키워드로 통합검색 화면을 연다
    private void moveToSearchAll2(String keyWordForSearchAllString) {
        // Adds a leading '#' unless the keyword already contains '#' anywhere. For example
        // "bottle" becomes "#bottle", and "a#b" is left unchanged. A fresh empty post query is
        // sent as a bundle under "app_data" → "query".
        String keyWord = keyWordForSearchAllString;
        if (!keyWord.contains("#")) {
            keyWord = "#" + keyWord;
        }

        PostCursorAdapter.Query query 	 = new PostCursorAdapter.Query();
        Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());

        Intent siIntent = new Intent(SaybebeMainActivity.this, TotalSearchActivity.class);
        siIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        siIntent.putExtra("app_data", bundle);
        siIntent.putExtra("key", keyWord);
        startActivity(siIntent);
    }

    /**
     * For each permission that is denied while the platform no longer offers a rationale, a
     * don't-ask-again flag is stored; index i keeps permissions and grantResults aligned. The
     * notification request marks the prompt as shown, warns when denied and reports the push state
     * only when it changes. Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    mPreferencesManager.setDontAskAgainPermission(permissions[i], true);
                }
            }
            i++;
        }
        if (requestCode == Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE) {
            mPreferencesManager.put(getResources().getString(R.string.pref_notification_runtime_show), true);
            boolean isAllowPushNoti = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(SaybebeMainActivity.this);
            int state = isAllowPushNoti ? 1 : 0;
            if (state == 0) {
                showToastMessage("알림 권한을 허용하셔야 초음파 / 커뮤니티 / 쇼핑 관련 알림을 받을 수 있습니다.");
            }

            // DEVICE_PUSH_STATE is -1 until first stored. For example, previous 1 and now 0
            // reports and stores 0, while previous 0 and now 0 does nothing.
            int preNotiState = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1); // 초기값 -1
            if (preNotiState == -1 || preNotiState != state) {
                AppReport.setUserPropertyDevicePush(getApplicationContext());
                mPreferencesManager.put("DEVICE_PUSH_STATE", state);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    /**
     * Decides the application-level isStudioPopup flag for the free-shot studio popup, and keeps a
     * tracked list of per-m_num counter keys in preferences. Nothing happens unless studio info is
     * loaded and is_need_studio_agree is "Y". The counters are named PREF_STUDIO_ID + "_" + m_num.
     */
    private void checkStudioAgree(String isNeedStudioAgree) {
        getStudioAgreeInfoFromPreferences();

        if (mPreferencesManager != null) {
            if (SaybebeApplication.mStudioAgree != null) {
                if ("Y".equals(isNeedStudioAgree)) {
                    String storedPopupId = mPreferencesManager.getValue("STUDIO_AGREE_POPUP_ID", "");

                    // No popup id has been stored yet: the first sighting stores the id and m_num,
                    // turns the popup on and appends the counter key for this m_num.
                    if ("".equals(storedPopupId)) {
                        mPreferencesManager.put("STUDIO_AGREE_POPUP_ID", SaybebeApplication.mStudioAgree.studio_info_id);
                        mPreferencesManager.put("STUDIO_AGREE_POPUP_M_NUM", SaybebeApplication.mStudioAgree.m_num);

                        SaybebeApplication.isStudioPopup = true;

                        // 무료촬영권 사용횟수 초기화 및 서버의 studio_info_id, m_num 최신값을 preference에 계속 trakking
                        ArrayList<String> array = mPreferencesManager.getStringArrayPref(PreferencesManager.PREF_STUDIO_ID);
                        array.add(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num);
                        mPreferencesManager.setStringArrayPref(PreferencesManager.PREF_STUDIO_ID, array);
                    } else {
                        // 서버의 m_num정보와 preference의 m_num정보 최신값으로 동기화시키기
                        String currentPrefMappedMnum = mPreferencesManager.getValue("STUDIO_AGREE_POPUP_M_NUM", "");
                        if (!currentPrefMappedMnum.equals(SaybebeApplication.mStudioAgree.m_num)) {
                            ArrayList<String> array = mPreferencesManager.getStringArrayPref(PreferencesManager.PREF_STUDIO_ID);
                            String studioIdKey = PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num;
                            if (!array.contains(studioIdKey)) {
                                array.add(studioIdKey);
                                mPreferencesManager.setStringArrayPref(PreferencesManager.PREF_STUDIO_ID, array);
                            }
                        }

                        // 무료촬영권 팝업 노출횟수를 최대3회까지 체크
                        if (storedPopupId.equals(SaybebeApplication.mStudioAgree.studio_info_id)) {
                            if (mPreferencesManager.getValue(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num, 0) < 3) {
                                // With no stored date the popup shows. Otherwise today, built as
                                // zero-padded yyyy-MM-dd, must be strictly after the stored date,
                                // and the stored date is cleared when the popup is allowed. A
                                // stored date equal to today keeps it hidden.
                                String prefMouth = mPreferencesManager.getValue(PreferencesManager.PREF_STUDIO_MOUTH + "_" + SaybebeApplication.mStudioAgree.m_num, "");
                                if (!"".equals(prefMouth)) {
                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                    int date = calendar.get(Calendar.DATE);
                                    String monthText = Integer.toString(month);
                                    String dayText = Integer.toString(date);
                                    if (monthText.length() == 1) {
                                        monthText = "0" + monthText;
                                    }
                                    if (dayText.length() == 1) {
                                        dayText = "0" + dayText;
                                    }
                                    String nowTime = Integer.toString(year) + "-" + monthText + "-" + dayText;
                                    String pref = mPreferencesManager.getValue(PreferencesManager.PREF_STUDIO_MOUTH + "_" + SaybebeApplication.mStudioAgree.m_num, "");
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                                    Date today = new Date();
                                    Date prefDate = new Date();
                                    // If the stored value fails to parse, prefDate keeps the
                                    // current instant. Today parsed to midnight is not after it,
                                    // so the popup stays off.
                                    try {
                                        today = format.parse(nowTime);
                                        prefDate = format.parse(pref);
                                    } catch (ParseException e) {
                                        Log.printStackTraceByException(e);
                                    }

                                    if (today != null) {
                                        if (today.after(prefDate)) {
                                            SaybebeApplication.isStudioPopup = true;
                                            mPreferencesManager.put(PreferencesManager.PREF_STUDIO_MOUTH + "_" + SaybebeApplication.mStudioAgree.m_num, "");
                                        } else {
                                            SaybebeApplication.isStudioPopup = false;
                                        }
                                    } else {
                                        SaybebeApplication.isStudioPopup = false;
                                    }
                                } else {
                                    SaybebeApplication.isStudioPopup = true;
                                }
                            } else {
                                SaybebeApplication.isStudioPopup = false;
                            }
                        } else {
                            SaybebeApplication.isStudioPopup = true;
                            mPreferencesManager.put("STUDIO_AGREE_POPUP_ID", SaybebeApplication.mStudioAgree.studio_info_id);

                            // 서버에서 새로 받아온 정보에 대해 순차적으로 preference에 tracking
                            ArrayList<String> array = new ArrayList<>();
                            mPreferencesManager.setStringArrayPref(PreferencesManager.PREF_STUDIO_ID, array);
                            array = mPreferencesManager.getStringArrayPref(PreferencesManager.PREF_STUDIO_ID);
                            array.add(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num);
                            mPreferencesManager.setStringArrayPref(PreferencesManager.PREF_STUDIO_ID, array);
                            mPreferencesManager.put(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * The event flag opens the community event shopping screen, switching tabs first when needed.
     * Otherwise the stored notice URI picks a tab. If that tab is already current, its fragment's
     * moveToPushLink runs directly; if not, only the tab is switched. The "/bbs" test uses
     * startsWith while the other tests use contains.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String currentTabTag = mTabHost.getCurrentTabTag();
        if (SaybebeApplication.bGoEvent) {
            fromEvent = true;
            SaybebeApplication.bGoEvent = false;
            if ("CommunityMainFragment".equals(currentTabTag)){
                CommunityMainFragment tFragment  = (CommunityMainFragment)mFm.findFragmentByTag(currentTabTag);
                if (tFragment != null) {
                    // The coupon flag is one-shot: it removes the community fragment's content
                    // before the event shopping screen opens.
                    if (SaybebeApplication.bFromCoupon) {
                        SaybebeApplication.bFromCoupon = false;
                        tFragment.removeCommunityFragment();
                        tFragment.callEventShoppingActivity();
                    } else {
                        tFragment.callEventShoppingActivity();
                    }
                }
            } else {
                mTabHost.setCurrentTab(Const.TAB_COMMUNITY);
            }
        } else {
            fromEvent = false;

            Uri uri = intent.getData();
            if (SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null) {
                if (SaybebeApplication.noticeUri.getPath().startsWith("/bbs")) {
                    if (!"CommunityMainFragment".equals(currentTabTag)) {
                        mTabHost.setCurrentTab(Const.TAB_COMMUNITY);
                    } else {
                        CommunityMainFragment tFragment = (CommunityMainFragment) mFm.findFragmentByTag(currentTabTag);
                        if (tFragment != null) {
                            tFragment.moveToPushLink();
                        }
                    }
                } else if (SaybebeApplication.noticeUri.getPath().contains("/diary_contents")) {
                    if (!"TimelineMainFragment".equals(currentTabTag)) {
                        mTabHost.setCurrentTab(Const.TAB_TIMELINE);
                    } else {
                        TimelineMainFragment tFragment = (TimelineMainFragment) mFm.findFragmentByTag(currentTabTag);
                        if (tFragment != null) {
                            tFragment.moveToPushLink();
                        }
                    }

                    // A diary link with category "1" and a non-empty week opens the pregnancy web
                    // page, with the week appended as a query parameter.
                    if (uri != null) {
                        String noticeCategory = uri.getQueryParameter("category");
                        if (noticeCategory != null && noticeCategory.equals("1")) {
                            String noticeWeek = uri.getQueryParameter("week");
                            if (noticeWeek != null && !noticeWeek.isEmpty()) {
                                Intent intentForSmartCare = new Intent(SaybebeMainActivity.this, NewPregnancyActivity.class);
                                intentForSmartCare.putExtra("url", "http://www.babyapp.example/nSmartCare/smart_care.asp?week=" + noticeWeek);
                                startActivity(intentForSmartCare);
                            }
                        }
                    }
                } else if (SaybebeApplication.noticeUri.getPath().contains("/child") || SaybebeApplication.noticeUri.getPath().contains("/sono")) {
                    if (!"RenewalTabNewSonographyFragment".equals(currentTabTag)) {
                        mTabHost.setCurrentTab(Const.TAB_SONO);
                    } else {
                        RenewalTabNewSonographyFragment tFragment = (RenewalTabNewSonographyFragment) mFm.findFragmentByTag(currentTabTag);
                        if (tFragment != null) {
                            tFragment.moveToPushLink();
                        }
                    }
                } else if (SaybebeApplication.noticeUri.getPath().contains("/announce") || SaybebeApplication.noticeUri.getPath().contains("/mypage")) {
                    if (!"SettingMainBaseFragment".equals(currentTabTag)) {
                        mTabHost.setCurrentTab(Const.TAB_SETTING);
                    } else {
                        SettingMainBaseFragment tFragment = (SettingMainBaseFragment) mFm.findFragmentByTag(currentTabTag);
                        if (tFragment != null) {
                            tFragment.moveToPushLink();
                        }
                    }
                }
            }

            // Falls back to the stored notice URI. A "/sono" link switches to the sonography tab
            // and clears the stored notice, unless it also contains "/barcode", in which case both
            // notice fields stay set.
            if (uri == null) {
                uri = SaybebeApplication.noticeUri;
            }

            if (uri != null) {
                if (uri.toString().contains("/sono")) {
                    if (!"RenewalTabNewSonographyFragment".equals(currentTabTag)) {
                        mTabHost.setCurrentTab(Const.TAB_SONO);
                    }

                    if (!uri.toString().contains("/barcode")) {
                        SaybebeApplication.bIsNotice = false;
                        SaybebeApplication.noticeUri = null;
                    }
                }
            }
        }
    }

    /**
     * Publishes the banner frame and visibility flag before super.onResume(), then advances the
     * startup popup chain. Popup listeners call this method directly to re-check from the top.
     * Each step either returns early or sets the flag that lets the next call go further.
     */
    @Override
    protected void onResume() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;

        SaybebeApplication.isBannerVisibleFlag = !fromEvent;

        super.onResume();

        if (moveUseFullScreenIntentPopup && SaybebeApplication.getSaybebeApplicationContext().isForeground()) {
            moveUseFullScreenIntentPopup = false;
        }

        // The whole chain is skipped on the restart path, for event or notice entries, and until
        // the all-permission alert has been handled.
        if (!isInitSaybebe) {
            if (!fromEvent && !SaybebeApplication.bIsNotice && mPreferencesManager.getDontShowAllPermissionAlert()) {
                boolean alreadyPushPermissionCheckPopupedInSaybebe = mPreferencesManager.getValue(getResources().getString(R.string.pref_notification_runtime_show), false);

                // If notifications are already allowed, the prompt is just marked as shown.
                // Otherwise on API 33+ the request is made once per instance; confirm re-enters
                // onResume, while close marks the prompt shown, stores and reports the state, then
                // re-enters onResume.
                if (!alreadyPushPermissionCheckPopupedInSaybebe) {
                    boolean isAllowPushNoti = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(SaybebeMainActivity.this);
                    if (isAllowPushNoti) {
                        mPreferencesManager.put(getResources().getString(R.string.pref_notification_runtime_show), true);
                        alreadyPushPermissionCheckPopupedInSaybebe = true;
                    } else {
                        if (!showNotiRuntimePopup) {
                            showNotiRuntimePopup = true;
                            runOnUiThread(() -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    PermissionUtils.getInstance().requestPermissionDenial(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE,new PermissionUtils.OnClickConfirmListener() {
                                        /**
                                         * 알림 권한을 승인 요청하는 팝업의 확인 버튼 눌렀을 때 리스너
                                         */
                                        @Override
                                        public void onClickConfirm() {
                                            onResume();
                                        }

                                        /**
                                         * 알림 권한을 승인 요청하는 팝업의 닫기 버튼 눌렀을 때 리스너
                                         */
                                        @Override
                                        public void onClickClose() {
                                            mPreferencesManager.put(getResources().getString(R.string.pref_notification_runtime_show), true);

                                            boolean isAllowPushNoti2 = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(getApplicationContext());
                                            int state = isAllowPushNoti2 ? 1 : 0;

                                            mPreferencesManager.put("DEVICE_PUSH_STATE", state);
                                            AppReport.setUserPropertyDevicePush(getApplicationContext());

                                            onResume();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

                // Restores the persisted "sequence done" flag. Once checkAllPopup has stored it,
                // later launches skip the popup chain and only reselect the current tab.
                if (!SaybebeApplication.isShowNoticePopup) {
                    if (mPreferencesManager.getValue("IS_SHOW_NOTICE_POPUP", false)) {
                        SaybebeApplication.isShowNoticePopup = true;
                        mPreferencesManager.put("IS_SHOW_NOTICE_POPUP", true);
                    }
                }

                if (!SaybebeApplication.isShowNoticePopup && alreadyPushPermissionCheckPopupedInSaybebe) {
                    // On API 34+ the full-screen intent check returns whether the step is done.
                    // Positive sets the move flag to hold back checkAllPopup until the launcher
                    // callback returns; negative re-enters onResume. Older versions treat the step
                    // as done.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !showUseFullScreenIntentPopup) {
                        ActivityResultLauncher<Intent> launcher = manageAppUseFullScreenActivityResultLauncher;
                        showUseFullScreenIntentPopup = canUseFullScreenIntent(launcher, true, (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    moveUseFullScreenIntentPopup = true;
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    onResume();
                                    break;
                            }
                        });
                    } else {
                        showUseFullScreenIntentPopup = true;
                    }

                    // checkAllPopup runs on a new worker thread. Its UI steps go back through
                    // runOnUiThread or a main-looper Handler.
                    if (showUseFullScreenIntentPopup && !moveUseFullScreenIntentPopup) {
                        new Thread(() -> {
                            checkAllPopup();
                        }).start();
                    }
                } else {
                    mTabHost.setCurrentTab(currentTab);
                }
            }
        }
    }

    /**
     * Runs on a worker thread. Without a stored login result it restarts the intro flow and
     * finishes. Without push popup history or marketing consent it shows the push agree popup when
     * the app version code is at least the standard. Otherwise it marks the sequence done, chains
     * studio check then front popup, and registers the push token.
     */
    private void checkAllPopup() {
        getAppInitInfoFromPreferences();
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            SharedPreferences sp = SettingManager.getDefaultSharedPreferences(SaybebeMainActivity.this);
            boolean showPushPopupAlready = false;
            if (mPreferencesManager != null) {
                showPushPopupAlready = mPreferencesManager.getValue(getResources().getString(R.string.pref_push_agree_popup_show), false);
            }
            // Today is parsed from getTodayDate. The "not view" date is parsed only when stored,
            // otherwise it stays the current instant. Both feed chkAppFrontPopup.
            String pref_not_view_date = sp.getString(getResources().getString(R.string.pref_notice_not_view_date), "");
            // quinnyday -> 현재날짜
            String quinnyday = getTodayDate();
            Date quinnyDate = new Date();
            Date prefNotViewDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            try {
                quinnyDate = format.parse(quinnyday);
                if (!pref_not_view_date.isEmpty())
                    prefNotViewDate = format.parse(pref_not_view_date);
            } catch (ParseException e) {
                Log.printStackTraceByException(e);
            }

            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult != null) {
                if (!showPushPopupAlready && !loginResult.rcvMarketingPush) {
                    // 마케팅활용동의 권한을 받지 않았을 경우의 push 허용 팝업 처리
                    if (Const.PUSH_AGREE_POPUP_STANDARD_VERSION <= Integer.parseInt(SaybebeApplication.appVersionCode)) {
                        startActivityForResult(new Intent(this, PushAgreePopupActivity.class), REQ_INTENT_FLAG_PUSHPOPUP);
                        overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
                    }
                } else {

                    // Saving the flag both in memory and in preferences is what makes later
                    // onResume calls skip this sequence.
                    SaybebeApplication.isShowNoticePopup = true;
                    mPreferencesManager.put("IS_SHOW_NOTICE_POPUP", true);

                    boolean isNextPopupSequence;

                    // With no cached studio info the helper fetches it. Its callback caches the
                    // result and, on the UI thread, runs the one-time agree check, then the front
                    // popup only if no studio popup was launched. The final copies exist so the
                    // lambda can capture them.
                    if (SaybebeApplication.mStudioAgree == null) {
                        try {
                            Date finalQuinnyDate = quinnyDate;
                            Date finalPrefNotViewDate = prefNotViewDate;
                            String finalPref_not_view_date = pref_not_view_date;
                            new CheckStudioTermHelper(this.getCoroutineContext(), this,studioAgree -> {
                                SaybebeApplication.mStudioAgree = studioAgree;

                                runOnUiThread(() -> {
                                    if (!bCompleteCheckStudioAgree) {
                                        checkStudioAgree(SaybebeApplication.mStudioAgree != null ? SaybebeApplication.mStudioAgree.is_need_studio_agree : "");
                                        bCompleteCheckStudioAgree = true;
                                    }

                                    if (chkNeedChkAppFrontPopupAfterChkStudioPpup()) {
                                        chkAppFrontPopup(finalPref_not_view_date, finalQuinnyDate, finalPrefNotViewDate);
                                    }
                                });
                            }).launchCheckStudioTerm();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    } else {
                        if (!bCompleteCheckStudioAgree) {
                            checkStudioAgree(SaybebeApplication.mStudioAgree.is_need_studio_agree);
                            bCompleteCheckStudioAgree = true;
                        }

                        // Cached studio info: the same check and popup decision run directly on
                        // this worker thread.
                        if (chkNeedChkAppFrontPopupAfterChkStudioPpup()) {
                            isNextPopupSequence = true;
                        } else {
                            isNextPopupSequence = false;
                        }

                        if (isNextPopupSequence) {
                            chkAppFrontPopup(pref_not_view_date, quinnyDate, prefNotViewDate);
                        }
                    }

                    // 현재 fcm token을 서버에 등록하고, 변경된 경우 이전 token도 함께 전달함.
                    {
                        // The current push token is registered only when it is non-empty. The old
                        // token is sent only when the change flag is set. The work is posted to
                        // the main looper, and the old token preference is cleared after launch so
                        // it is sent once.
                        final String updatedToken = SettingManager.getDefaultSharedPreferences(this).getString("registration_id", null);
                        String oldUpdatedToken = "";
                        if (SaybebeApplication.bIsChangedGcmPushToken) {
                            oldUpdatedToken = SettingManager.getDefaultSharedPreferences(this).getString("old_registration_id", null);
                        }


                        if (updatedToken != null && !updatedToken.isEmpty()) { // 토큰보유되어 있는 상태에서만 갱신가능하도록함.
                            final String finalOldUpdatedToken = oldUpdatedToken;
                            new Handler(Looper.getMainLooper()).post(() -> {
                                new RegisterFcmTokenHelper(this.getCoroutineContext(), this, updatedToken, finalOldUpdatedToken, false, false).launchRegisterFcmToken();
                                SettingManager.getDefaultSharedPreferences(this).edit().putString("old_registration_id", null).apply();
                            });
                        }
                    }
                }
            } else {
                // ** 우선 로그인을 성공하지 못한 상황이므로 로그인 상태를 false 로 함.
                new Handler(Looper.getMainLooper()).post(() -> {
                    SaybebeApplication.bCompleteLogin = false;

                    Intent intent = new Intent(SaybebeMainActivity.this, IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                });

                // 베이베 MainActivity는 종료처리
                SaybebeMainActivity activity = SaybebeMainActivity.this;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    activity.finish();
                }, 500);
            }
        }
    }



    /**
     * Shows the front popup when the stored "not view" date is empty, equals today, or is before
     * today; a future date skips to the coupon guide. && binds tighter than ||. The popup list is
     * fetched once and cached on the application object, and the fetch callback continues on the
     * UI thread.
     */
    private void chkAppFrontPopup(String prefNoticePopupViewDate, Date currDate, Date prefPopupViewDate) {
        if ("".equals(prefNoticePopupViewDate)
                || getTodayDate().equals(prefNoticePopupViewDate)
                || currDate != null && currDate.after(prefPopupViewDate)) {
            if (SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo == null) {
                try {
                    new GetFronPopupHelper(this.getCoroutineContext(), this,appFrontPopupInfoArray -> {
                        SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo = appFrontPopupInfoArray;

                        runOnUiThread(() -> {
                            chkShowAppFrontPopup();
                        });
                    }).launchGetFronPopup();
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            } else {
                chkShowAppFrontPopup();
            }
        } else {
            showCouponGuidePopup();
        }
    }
    /**
     * A null list, an empty list or an empty filtered result all fall through to the coupon guide.
     * Otherwise the notice popup gets the JSON array and reports back under
     * REQ_INTENT_FLAG_NOTICE.
     */
    private void chkShowAppFrontPopup() {
        if (SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo != null) {
            if (!SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo.isEmpty()) {
                // 첫번째 팝업정보의 errMsg가 "성공"이 아니면 초기화정보의 팝업리스트를 필터링하여 사용함
                boolean ok = !"성공".equals(SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo.get(0).errMsg);
                String appPopupInfoArray = checkNoticeContent(ok);
                if (!"".equals(appPopupInfoArray)) {
                    try {
                        Intent intent = new Intent(this, NewNoticePopupActivity.class);
                        intent.putExtra("param", appPopupInfoArray);
                        startActivityForResult(intent, REQ_INTENT_FLAG_NOTICE);
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    showCouponGuidePopup();
                }
            } else {
                showCouponGuidePopup();
            }
        } else {
            showCouponGuidePopup();
        }
    }

    /**
     * Goes on to the front popup, when no other studio popup is due, once the studio popup has
     * returned (done or cancelled).
     */
    private void chkAppFrontPopupAfterStudioPopup() {
        if (chkNeedChkAppFrontPopupAfterChkStudioPpup()) {
            // Re-reads the stored "not view" date and today's date the same way checkAllPopup
            // does, because this path starts from onActivityResult on the UI thread, where the
            // earlier locals no longer exist.
            String prefNoticePopupViewDate = SettingManager.getDefaultSharedPreferences(SaybebeMainActivity.this).getString(getResources().getString(R.string.pref_notice_not_view_date), "");
            // quinnyday -> 현재날짜
            Date currDate = new Date();
            Date prefPopupViewDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            try {
                currDate = format.parse(getTodayDate());
                if (!prefNoticePopupViewDate.isEmpty()) {
                    prefPopupViewDate = format.parse(prefNoticePopupViewDate);
                }
            } catch (ParseException e) {
                Log.printStackTraceByException(e);
            }

            chkAppFrontPopup(prefNoticePopupViewDate, currDate, prefPopupViewDate);
        }
    }

    /**
     * Returns false after starting the studio popup when it is due, is needed and has not been
     * shown yet; otherwise returns true so the caller moves on to the front popup. The m_num
     * counter is increased before launch, for example 2 becomes 3, which blocks the popup later
     * through the 3-limit in checkStudioAgree.
     */
    private boolean chkNeedChkAppFrontPopupAfterChkStudioPpup() {
        boolean isNextPopupSequence = true;
        if (SaybebeApplication.isStudioPopup
                && "Y".equals(SaybebeApplication.mStudioAgree.is_need_studio_agree) && !showStudioPopup) {
            int photoPopupCount = mPreferencesManager.getValue(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num, 0);
            mPreferencesManager.put(PreferencesManager.PREF_STUDIO_ID + "_" + SaybebeApplication.mStudioAgree.m_num, photoPopupCount + 1);

            // The launch is posted to the UI thread because callers may be on the worker thread.
            // showStudioPopup is set inside the runnable, so it is set only when the launch
            // actually runs.
            runOnUiThread(() -> {
                mPreferencesManager.getStudioPopupStep();

                showStudioPopup = true;
                Intent intent = new Intent(this, ChildStudioFreeShotActivity.class);
                intent.putExtra("from", "SaybebeMainActivity");
                startActivityForResult(intent, REQ_INTENT_FLAG_STUDIO_AGREE);
                overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
            });
            isNextPopupSequence = false;
        }

        return isNextPopupSequence;
    }

    /**
     * The published banner frame is cleared and the title text is saved before the base pause.
     */
    @Override
    protected void onPause() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
        if (getCustomTitleTextView() != null &&  getCustomTitleTextView().getText()  != null) {
            lastActionbarTitle = getCustomTitleTextView().getText().toString();
        }

        super.onPause();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1, and single digits get a zero pad. For example
     * month index 2 and day 7 give "…-03-07", the same yyyy-MM-dd form used for stored dates.
     */
    private String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        String monthText = Integer.toString(month);
        String dayText = Integer.toString(date);
        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        }
        if (dayText.length() == 1) {
            dayText = "0" + dayText;
        }
        return Integer.toString(year) + "-" + monthText + "-" + dayText;
    }

    // 현재 인증된 회원 정보에 따라 필터링된 팝업정보 array를 json으로 반환함
    private String checkNoticeContent(boolean isCoronaUseNotBlank) {
        // With the flag true, the popup list from init info is filtered by login state; false uses
        // the fetched list as it is. Verified members get notice and event always, and other types
        // when no barcode check is needed or they have a barcode. Unverified members get
        // everything except types containing "shopping" or "mall_promotion_". No login gives an
        // empty list and so "".
        String result = "";
        ArrayList<AppFrontPopupInfo> filteredArrAppFrontPopupInfo = null;
        if (isCoronaUseNotBlank) {
            ArrayList<AppFrontPopupInfo> initAppFrontPopupInfo = null;
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                 initAppFrontPopupInfo = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appFrontPopup;
            }
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            ArrayList<AppFrontPopupInfo> tempArrAppFrontPopupInfo = new ArrayList<>();
            if (loginResult != null) {
                if (initAppFrontPopupInfo != null) {
                    for (AppFrontPopupInfo info : initAppFrontPopupInfo) {
                        if (loginResult.mobileVerified) { // notice, event는 모두 노출
                            if ("notice".equals(info.type) || "event".equals(info.type)) {
                                tempArrAppFrontPopupInfo.add(info);
                            } else if (info.checkBarcode && loginResult.existsMCode) { // 바코드 체크가 필요한 팝업은 바코드 보유 회원에게만 노출
                                tempArrAppFrontPopupInfo.add(info);
                            } else if (!info.checkBarcode) {
                                tempArrAppFrontPopupInfo.add(info);
                            }
                        } else {
                            if ("notice".equals(info.type)) {
                                tempArrAppFrontPopupInfo.add(info);
                            } else if (info.type.contains("shopping") || info.type.contains("mall_promotion_")) {
                                ;
                            } else {
                                tempArrAppFrontPopupInfo.add(info);
                            }
                        }
                    }
                }
            }

            filteredArrAppFrontPopupInfo = new ArrayList<>(tempArrAppFrontPopupInfo);
        } else {
            filteredArrAppFrontPopupInfo = SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo;
        }
        // An empty or null list gives "", which callers treat as "no front popup".
        if (filteredArrAppFrontPopupInfo != null && !filteredArrAppFrontPopupInfo.isEmpty()) {
            result = SaybebeApplication.getGson().toJson(filteredArrAppFrontPopupInfo);
        }

        return result;
    }

    /**
     * The guide is tracked per member by mNum. While not yet marked, the server is asked; its
     * answer is stored into the login result, then either the guide opens or the member is marked
     * so the server is not asked again. Exceptions at every level are logged, so this last step
     * cannot break the chain.
     */
    private void showCouponGuidePopup() {
        try {
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            // 이전에 쿠폰 가이드 팝업 확인 여부를 mPreferencesManager에서 확인함.
            if (loginResult != null) {
                boolean isShowCouponGuidePopup = mPreferencesManager.getValue("SHOW_COUPON_GUIDE_MEMBERIDX_" + loginResult.mNum, false);
                if (!isShowCouponGuidePopup) {
                    // 쿠폰 확인용 api구동시작
                    try {
                        new CheckFirstCouponHelper(this.getCoroutineContext(), this,isShowfirstCoupon -> {

                            try {
                                loginResult.showFirstCouponAlert = isShowfirstCoupon;
                                SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult.uid, loginResult); //업데이트 된 쿠폰 여부를 함께 저장해줌
                                if (isShowfirstCoupon) {
                                    runOnUiThread(() -> {
                                        startActivityForResult(new Intent(this, CouponGuidePopupActivity.class), REQ_INTENT_FLAG_COUPON_GUIDE);
                                        overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
                                    });
                                } else {
                                    mPreferencesManager.put("SHOW_COUPON_GUIDE_MEMBERIDX_" + loginResult.mNum, true);
                                }
                            } catch (Exception e) {
                                Log.printStackTraceByException(e);
                            }
                        }).launchCheckFirstCoupon();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                    // 쿠폰 확인용 api구동처리 끝
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart " + this);
    }

    /**
     * The current tab index is saved. The null check also covers the restart path, where neither
     * mPreferencesManager nor mTabHost was set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop " + this);

        if (mPreferencesManager != null) {
            mPreferencesManager.put("TAB_INDEX", mTabHost.getCurrentTab());
        }

    }

    /**
     * OK results continue the popup chain or open the chosen destination. Cancelled results still
     * continue the chain, so one closed popup does not stop the ones after it. The notification
     * permission code is handled after both branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A completed studio popup moves to the sonography tab, then continues the chain as
            // the existing notes say.
            if (requestCode == REQ_INTENT_FLAG_STUDIO_AGREE) {
                // 무료촬영권에서 돌아온 경우 임신초음파탭으로 이동
                mTabHost.setCurrentTab(Const.TAB_SONO);

                // 무료촬영권을 보여주고 난 후 중앙 이벤트 팝업을 보여주기 전 어떤 팝업을 보여줄 것인지 체크함.
                chkAppFrontPopupAfterStudioPopup();
            }
            else if (requestCode == REQ_INTENT_FLAG_NOTICE) {
                // "notice" opens the announcement list on the settings tab. "search_all" opens
                // total search. Any other type opens community event shopping. No data at all
                // continues to the coupon guide.
                if (data != null) {
                    String selectType = data.getStringExtra("type");
                    if ("notice".equals(selectType)) {
                        mTabHost.setCurrentTab(Const.TAB_SETTING);
                        startActivity(new Intent(SaybebeMainActivity.this, AnnounceListActivity.class));
                    } else if ("search_all".equals(selectType)) {
                        String selectedData = data.getStringExtra("searchValue");
                        String fNumber = data.getStringExtra("fNumber");

                        // The query is copied from the post list only when that fragment is found
                        // and resumed; otherwise an empty query is used. fNumber is passed only
                        // when non-empty.
                        PostListFragment plFragment = (PostListFragment) mFm.findFragmentByTag("PostListFragment");
                        PostCursorAdapter.Query query = plFragment != null && plFragment.isResumed()
                                ? new PostCursorAdapter.Query(plFragment.getQuery()) : new PostCursorAdapter.Query();
                        Bundle bundle = new Bundle();
                        bundle.putBundle("query", query.getBundle());
                        Intent siIntent = new Intent(SaybebeMainActivity.this, PostQueryActivity.class);
                        siIntent.putExtra("app_data", bundle);
                        siIntent.putExtra("is_total_search", true);
                        siIntent.putExtra("searchValue", selectedData);
                        if (fNumber != null && !fNumber.isEmpty()) {
                            siIntent.putExtra("fNumber", fNumber);
                        }
                        startActivity(siIntent);
                    } else {
                        String currTag = mTabHost.getCurrentTabTag();
                        if ("CommunityMainFragment".equals(currTag)) {
                            CommunityMainFragment tFragment = (CommunityMainFragment) mFm.findFragmentByTag(currTag);
                            if (tFragment != null) {
                                tFragment.callEventShoppingActivity();
                            }
                        } else {
                            mTabHost.setCurrentTab(Const.TAB_COMMUNITY);
                        }
                    }
                } else {
                    showCouponGuidePopup();
                }
            } else if (requestCode == REQ_INTENT_FLAG_PUSHPOPUP) {
                // The push agree popup re-registers the token either way, here with the stored
                // shopping-push opt-in and the final flag true. The old token is cleared
                // afterwards so it is sent once.
                String devicePushRegistrationToken = SettingManager.getDefaultSharedPreferences(this).getString("registration_id", null);
                String oldDevicePushRegistrationToken = "";
                if (SaybebeApplication.bIsChangedGcmPushToken) {
                    oldDevicePushRegistrationToken = SettingManager.getDefaultSharedPreferences(this).getString("old_registration_id", null);
                }
                if (devicePushRegistrationToken != null && !devicePushRegistrationToken.isEmpty()) {
                    boolean isAgreePushAllowMarketingCb = SettingManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.pref_shopping_enable_key), false);
                    new RegisterFcmTokenHelper(this.getCoroutineContext(), this, devicePushRegistrationToken, oldDevicePushRegistrationToken, isAgreePushAllowMarketingCb, true).launchRegisterFcmToken();
                    SettingManager.getDefaultSharedPreferences(this).edit().putString("old_registration_id", null).apply();
                }
            } else if (requestCode == CEventListFragment.REQ_SHOPPING_CATEGORY) {
                // The shopping category result is forwarded to the community fragment found by its
                // tab tag.
                String currTag = mTabHost.getCurrentTabTag();
                CommunityMainFragment tFragment;
                if ("CommunityMainFragment".equals(currTag)) {
                    tFragment = (CommunityMainFragment) mFm.findFragmentByTag(currTag);
                } else {
                    tFragment = (CommunityMainFragment) mFm.findFragmentByTag("CommunityMainFragment");
                }
                if (tFragment != null) {
                    tFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == REQ_INTENT_FLAG_COUPON_GUIDE) {
                // Move position 1, also the default when the extra is missing, opens the my-page
                // coupon tab; any other value opens the best product screen. The community tab is
                // then selected beneath it.
                int movePosition = data.getIntExtra("couponGuidePopupMove", 1);
                Intent intent;
                if (movePosition == 1) { // 마이페이지쿠폰함
                    intent = new Intent(this, MyPageMainActivity2.class);
                    intent.putExtra("tab", "coupon");
                } else { // 쇼핑몰
                    intent = new Intent(this, BestProductActivity.class);
                }
                startActivity(intent);
                mTabHost.setCurrentTab(Const.TAB_COMMUNITY);
            }
        } else {
            // Cancelled popups still advance: the push popup registers the token the same way as
            // on OK, a closed notice goes to the coupon guide, and a closed studio popup continues
            // to the front popup check.
            if (requestCode == REQ_INTENT_FLAG_PUSHPOPUP) {
                String devicePushRegistrationToken = SettingManager.getDefaultSharedPreferences(this).getString("registration_id", null);
                String oldDevicePushRegistrationToken = "";
                if (SaybebeApplication.bIsChangedGcmPushToken) {
                    oldDevicePushRegistrationToken = SettingManager.getDefaultSharedPreferences(this).getString("old_registration_id", null);
                }
                if (devicePushRegistrationToken != null && !devicePushRegistrationToken.isEmpty()) {
                    boolean isAgreePushAllowMarketingCb = SettingManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.pref_shopping_enable_key), false);
                    new RegisterFcmTokenHelper(this.getCoroutineContext(), this, devicePushRegistrationToken, oldDevicePushRegistrationToken, isAgreePushAllowMarketingCb, true).launchRegisterFcmToken();
                    SettingManager.getDefaultSharedPreferences(this).edit().putString("old_registration_id", null).apply();
                }
            } else if (requestCode == REQ_INTENT_FLAG_NOTICE) {
                showCouponGuidePopup();
            } else if (requestCode == REQ_INTENT_FLAG_STUDIO_AGREE) {
                chkAppFrontPopupAfterStudioPopup();
            }
        }

        // Request code POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE is the notification runtime request. It is handled here as well as in
        // onRequestPermissionsResult. The prompt is marked shown, the user is warned if denied,
        // and the push property is reported only when the state changes. An unset state is -1.
        if (requestCode == Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE) {
            mPreferencesManager.put(getResources().getString(R.string.pref_notification_runtime_show), true);
            boolean isAllowPushNoti = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(SaybebeMainActivity.this);
            int state = isAllowPushNoti ? 1 : 0;
            if (state == 0) {
                showToastMessage("알림 권한을 허용하셔야 초음파 / 커뮤니티 / 쇼핑 관련 알림을 받을 수 있습니다.");
            }

            int preNotiState = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1); // 초기값 -1
            if (preNotiState == -1 || preNotiState != state) {
                AppReport.setUserPropertyDevicePush(getApplicationContext());
                mPreferencesManager.put("DEVICE_PUSH_STATE", state);
            }
        }
    }

    /**
     * Set by the web full-screen client. The next back press only exits the full-screen view and
     * clears this field.
     */
    private FullscreenableChromeClient.HideCustomViewListener hideCustomViewListener = null;
    @Override
    protected void setOnBackPressedCallback() {
        // Back handling in order: exit a web full-screen view, undo category selection, pop the
        // current tab's child back stack, let a BaseFragment consume the key, then finish. The
        // first step that applies ends the handling.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (hideCustomViewListener != null) {
                    hideCustomViewListener.setHideCustomView();
                    hideCustomViewListener = null;
                } else {
                    String currTag = mTabHost.getCurrentTabTag();
                    Fragment fm = mFm.findFragmentByTag(currTag);
                    // In category selection mode, the previous category title or the default
                    // string is restored and the event is reselected with an empty category key.
                    // Without app data it only selects the community tab. The flag is cleared in
                    // both cases.
                    if (SaybebeApplication.IsCategorySelectFlag) {
                        if (SaybebeApplication.appData != null) {
                            Fragment tempFragment = mFm.findFragmentByTag(currTag);
                            if (tempFragment instanceof CommunityMainFragment) {
                                CommunityMainFragment fragment = (CommunityMainFragment)tempFragment;
                                SaybebeApplication.selectAllGoodsCategoryTitle = null;
                                String title = getResources().getString(R.string.desc_shopping_total_product);
                                if (SaybebeApplication.prevCategorySelectTitle != null && !SaybebeApplication.prevCategorySelectTitle.isEmpty()) {
                                    title = SaybebeApplication.prevCategorySelectTitle;
                                    SaybebeApplication.prevCategorySelectTitle = null;
                                }
                                String name = SaybebeApplication.appData.getString("name");
                                Bundle bundle = SaybebeApplication.appData.getBundle("query");
                                CEventCursorAdapter.Query query = new CEventCursorAdapter.Query(bundle);
                                query.setcategoryKey("");

                                fragment.onSelectEvent(title, name, query, false);
                            }
                        } else {
                            mTabHost.setCurrentTab(Const.TAB_COMMUNITY);
                        }
                        SaybebeApplication.IsCategorySelectFlag = false;
                    } else {
                        // 내부적으로 childfragmentmanager가 존재하는 tab인 경우 childfragmentmanager pop시켜주기
                        if (fm != null) {
                            // Only one child entry is popped, synchronously, and handling stops
                            // there.
                            if (!fm.isDetached() && fm.getChildFragmentManager().getBackStackEntryCount() >= 1) {
                                fm.getChildFragmentManager().popBackStackImmediate();
                                return;
                            }
                        }

                        if (fm instanceof BaseFragment) {
                            if (((BaseFragment) fm).onBackKey() == true) {
                                return;
                            }
                        }

                        // The login flag is cleared before finishing. finish() is posted through a
                        // Handler so it runs after this callback returns.
                        SaybebeApplication.bCompleteLogin = false;

                        new Handler().post(() -> {
                            callBackPressed();
                        });
                    }
                }
            }
        };
        addOnBackPressCallback(SaybebeMainActivity.this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void callBackPressed() {
        finish();
    }

    /**
     * Stores the listener that the next back press uses to leave a web view's full-screen mode.
     */
    public void setOnHideCustomViewListener(FullscreenableChromeClient.HideCustomViewListener listener) {
        hideCustomViewListener = listener;
    }


    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

}
