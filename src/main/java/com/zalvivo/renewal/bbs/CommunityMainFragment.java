/*
 * Hosts the community tab as a retained fragment with two stacked containers: a board list in the
 * main container and, above it, whichever list the user picks, placed in the sub container through
 * the child fragment manager's back stack. The onSelect callbacks from the board list set
 * menu-visibility flags, record the choice in static fields on the application object, and then
 * either add or reuse a tagged list fragment or start an activity. Fragment transactions go to a
 * shared handler rather than being committed inline. A back-stack listener rebuilds the title,
 * flags and container visibility from whichever tagged fragment is present, and resets everything
 * when the stack empties. onPrepareOptionsMenu turns the flags into visible menu items and
 * floating buttons.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.event.BestProductActivity;
import com.zalvivo.renewal.bbs.event.BrandDayCalendarActivity;
import com.zalvivo.renewal.bbs.event.BrandDayProductFragment;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.CGovernmentEventListFragment;
import com.zalvivo.renewal.bbs.event.CInsuranceEventListFragment;
import com.zalvivo.renewal.bbs.event.CInsuranceMainActivity;
import com.zalvivo.renewal.bbs.event.CRentalListFragment;
import com.zalvivo.renewal.bbs.event.CRentalMyPageMainActivity;
import com.zalvivo.renewal.bbs.event.LinkListFragment;
import com.zalvivo.renewal.bbs.event.MallEventTabListFragment;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.bbs.event.ShoppingCustomSettingPopup;
import com.zalvivo.renewal.bbs.event.ShoppingOrderListFragment;
import com.zalvivo.renewal.bbs.event.ShoppingOrderListFragment2;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.RentalSearchActivity;
import com.zalvivo.renewal.bbs.post.UserListActivity;
import com.zalvivo.renewal.bbs.post.UserListFragment;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.MypageCouponCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingOrderCursorAdapter;
import com.zalvivo.renewal.data.coroutine.child.GetMyChildInfoHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CountDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Receives board-list selections through BoardListFragment.OnSelectBoardListener. Because the
 * constructor calls setRetainInstance, this instance survives activity re-creation, and so do all
 * of its flag, title and saved-query fields.
 */
public class CommunityMainFragment extends BaseFragment implements BoardListFragment.OnSelectBoardListener {

    public static final String TAG = "CommunityMainFragment";
    /**
     * Child fragment manager, assigned in onActivityCreated, onResume and
     * callEventShoppingActivity. The click listeners, menu handlers and onSelect callbacks
     * dereference it directly, so one of those methods must have run before they are called.
     */
    private FragmentManager mFm;
    /**
     * mViewMain holds the board list and mViewSub holds the selected list. Exactly one of them is
     * visible at a time, chosen by whether the sub container holds a fragment or the back stack
     * has entries.
     */
    private View mViewMain;
    private View mViewSub;
    /**
     * Its subtitle is copied into mSubtitle on pause and is sent as the title to the search
     * screens. fragmentTransactionCommit turns the up arrow on, and the back-stack listener turns
     * it off when the stack empties.
     */
    private ActionBar mActionBar;  /* ActionBar 관련 멤버 정의 */
    private PreferencesManager mPreferencesManager;

    /**
     * The floating buttons show only when the cart feature is on and isMyPageOptionVisibleFlag is
     * set. The public methods at the end of the class let other code set and read their
     * visibility.
     */
    private Button btnMypageFlot;
    private Button btnTopFlot;

    /**
     * Request codes used to match onActivityResult; the shopping category result is matched there
     * by CEventListFragment.REQ_SHOPPING_CATEGORY.
     */
    private final int REQ_INTENT_PEER_SETTING_POPUP = 4000;
    /**
     * Request code for CInsuranceMainActivity. When that activity returns, only the ad-banner
     * visibility is re-applied; the returned data is not read.
     */
    private final int REQ_INTENT_INSURANCE_MAIN = 5000;

    /**
     * Last action-bar subtitle, saved in onPause and by setChangeSubTitle. onStart puts it back as
     * the title for most restored selections.
     */
    private CharSequence mSubtitle = null;
    /**
     * These flags are read only by onPrepareOptionsMenu, and the selection paths assign them
     * before refreshing the menu. The declared defaults match the board-list state, which the
     * back-stack listener restores when the stack becomes empty.
     */
    private boolean isTotalSearchOptionVisibleFlag = true; //통합검색
    /**
     * False on the board list, where the write item shows. Set to true while a sub list is open,
     * which hides both the write item and the board-search item.
     */
    private boolean isOptionVisibleFlag = false; //글쓰기
    private boolean isOptionVisibleFlagPeer = false; //설정팝업
    private boolean isInsuranceOptionVisibleFlag = false;
    private boolean isMyPageOptionVisibleFlag = false; //마이페이지
    private boolean isShoppingSearchOptionVisibleFlag = false; //검색
    private boolean isBrandDayOptionVisibleFlag = false; //캘린더
    private boolean isMyCartVisibleFlag = false; //장바구니
    /**
     * Controls two items at once: rental search and rental my page always show or hide together.
     */
    private boolean isRnetalOptionFlag = false;
    private boolean isLinkSearchOptionVisibleFlag = false; //퀵링크검색

    /**
     * Title of the current selection. The peer-shopping paths rebuild it with a suffix in
     * parentheses, and the brand-day calendar item passes it on as an extra.
     */
    private String mSaveTitle = "";
    private String mSaveName = "";
    /**
     * Query for the peer-shopping list. onSelectEvent, processChildLoadResult, CallPeerList and
     * the peer-setting result all share it. onSelectEvent must set it first, because the other
     * three dereference it.
     */
    private CEventCursorAdapter.Query mSaveQuery = null;
    /**
     * Last kind and month position returned by the peer-setting popup. Both are passed back to the
     * popup each time it is opened.
     */
    private String mSavePeerSettingKind = "";
    private String mSavePeerSettingMonth = "";
    /**
     * Name of the last brand-day selection, sent to the calendar activity as boardType.
     */
    private String brandDayBoardType = "";
    /**
     * Set by selections that can change the ad banner. When the stack returns to the board list,
     * the listener re-applies the banner setting once and then clears this flag.
     */
    private boolean isCallAdBannerFlag = false;

    /**
     * Write code and board key sent to NewPostWriteActivity. The listener resets them to
     * WRITE_CD_POST and null when the back stack empties.
     */
    private int currentWriteCd = Const.WRITE_CD_POST;
    private String currentBoardKey = null;

    /**
     * setRetainInstance keeps this object across configuration changes. setHasOptionsMenu makes
     * the host call this fragment's menu callbacks.
     */
    public CommunityMainFragment() {
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach:" + this + " context:" + activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate:" + savedInstanceState + " this:" + this);

        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // The cast assumes the host is a BaseActivity. Standard navigation mode is also
            // re-applied in onActivityCreated, onStart and onResume.
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if(mActionBar != null) {
                mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);  //Navigation 모드를 STANDARD 모드로 설정
            }
        }
        mPreferencesManager = new PreferencesManager(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction(SaybebeAccountManager.ACTION_CHANGE_CART);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:" + savedInstanceState);
        // The main container starts visible and the sub container hidden. onActivityCreated
        // corrects this if a sub fragment is still attached.
        View v = inflater.inflate(R.layout.community_main, container, false);
        mViewMain = v.findViewById(R.id.main);
        mViewSub = v.findViewById(R.id.sub);

        btnMypageFlot = v.findViewById(R.id.btn_mypage_flot);
        btnMypageFlot.setOnClickListener(clickedView -> {
            if (getActivity() != null) {
                // Only signed-in accounts continue. For an mlevel above M_LEVEL3_ADMIN where
                // CB_MYPAGE parses as true (case-insensitive) and existsMCode is false, a guide
                // dialog is shown, and its confirm button opens ChildListActivity. Every other
                // combination opens MyPageMainActivity2 directly. Examples: CB_MYPAGE "TRUE" with
                // existsMCode false gives the dialog; CB_MYPAGE null or "false" goes straight to
                // my page.
                SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getActivity(), SaybebeAccountManager.getCurrentUid(getActivity()));
                if (loginResult != null) {
                    if (loginResult.mlevel > Const.M_LEVEL3_ADMIN) //일반회원
                    {
                        if (!(SaybebeApplication.CB_MYPAGE == null)) {
                            if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && !loginResult.existsMCode) {
                                // The recorded selection and event id are cleared before the
                                // dialog appears, so code that reads appData afterwards sees no
                                // selection.
                                SaybebeApplication.appData = null;
                                SaybebeApplication.cEventId = null;

                                showAlertDialog(getActivity(),
                                        getResources().getString(R.string.alert_title_guide),
                                        getResources().getString(R.string.alert_reg_card_guide),
                                        getResources().getString(R.string.confirm),
                                        getResources().getString(R.string.cancel), null,
                                        (dialog, which) -> {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(getActivity(), ChildListActivity.class);
                                                    startActivity(intent);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                );
                            } else {
                                Intent intent = new Intent(getActivity(), MyPageMainActivity2.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MyPageMainActivity2.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), MyPageMainActivity2.class);
                        startActivity(intent);
                    }
                }
            }
        });

        btnTopFlot = v.findViewById(R.id.btn_top_flot);
        btnTopFlot.setOnClickListener(clickedView -> {
            // Scrolls the newest child fragment back to its top. The board list always takes one
            // slot, so at least two fragments are needed. Example: board list plus
            // CEventListFragment gives size 2, index 1, and calls CEventListFragment.moveToTop().
            // Types other than the five checked here are ignored.
            List<Fragment> fmlist = mFm.getFragments();
            int fmSize = fmlist.size();

            if (fmSize > 1) {
                Fragment fm = fmlist.get(fmSize - 1);
                if (fm instanceof CEventListFragment) {
                    ((CEventListFragment) fm).moveToTop();
                } else if (fm instanceof ShoppingOrderListFragment) {
                    ((ShoppingOrderListFragment) fm).moveToTop();
                } else if (fm instanceof ShoppingOrderListFragment2) {
                    ((ShoppingOrderListFragment2) fm).moveToTop();
                } else if (fm instanceof MallEventTabListFragment) {
                    ((MallEventTabListFragment) fm).moveToTop();
                } else if (fm instanceof BrandDayProductFragment) {
                    ((BrandDayProductFragment) fm).moveToTop();
                }
            }
        });

        mViewMain.setVisibility(View.VISIBLE);
        mViewSub.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated:" + savedInstanceState + " view:" + view);
        Log.d(TAG, "onViewCreated: getView():" + getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated:" + savedInstanceState);
        // The action bar is looked up again here, since this retained fragment outlives the
        // activity that created it.
        if (getActivity() != null) {
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }
        if (mActionBar != null) {
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);  //Navigation 모드를 STANDARD 모드로 설정
        }

        // Child manager of this fragment. The board list lives in R.id.main and every selected
        // list goes into R.id.sub.
        mFm = getChildFragmentManager();
        Fragment fm = mFm.findFragmentByTag("BoardListFragment");
        // A board list already registered under its tag is kept, so repeated runs add at most one
        // board list.
        if (fm == null) {
            BoardListFragment boardListFragment = BoardListFragment.newInstance();
            FragmentTransaction transaction = mFm.beginTransaction();
            transaction.add(R.id.main, boardListFragment, "BoardListFragment");
            // Once state is saved, a plain commit throws IllegalStateException, so
            // commitAllowingStateLoss is used directly. Otherwise a normal commit is tried first,
            // and the lossy commit is the fallback if it throws.
            if (mFm != null && mFm.isStateSaved()) {
                try {
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            } else {
                try {
                    transaction.commit();
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e1) {
                        Log.printStackTraceByException(e1);
                    }
                }
            }
            // Removing the listener before adding it keeps a single registration however often
            // this code runs.
            mFm.removeOnBackStackChangedListener(backStackListener);
            mFm.addOnBackStackChangedListener(backStackListener);
        }

        // Container visibility follows whether a non-detached fragment sits in the sub container,
        // for example when the view is rebuilt while a list is still open.
        Fragment subFragment = mFm.findFragmentById(R.id.sub);
        if (subFragment != null && !subFragment.isDetached()) {
            mViewSub.setVisibility(View.VISIBLE);
            mViewMain.setVisibility(View.GONE);
        } else {
            mViewSub.setVisibility(View.GONE);
            mViewMain.setVisibility(View.VISIBLE);
        }

        String appDataType = SaybebeApplication.appDataType;  //AppData의 Type 설정(board, shopping, event, shopping_order...)
        // A non-empty appDataType means a selection was recorded, so bMoveToBoard is raised and
        // the board-list banner setting is skipped.
        if (appDataType != null && !appDataType.isEmpty()) {
            SaybebeApplication.bMoveToBoard = true;
        } else {
            if (getActivity() != null) {
                //게시판 상단 배너 사용 체크
                getAppInitInfoFromPreferences();
                // Without init info the banner is shown by default; with init info, useAdCommunity
                // decides.
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                }else{
                    ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                }
            }
        }

        //Push 튕김
        if (SaybebeApplication.bIsNotice && SaybebeApplication.noticeUri.getPath().startsWith("/bbs")) {
            // A push notice whose URI path starts with /bbs opens in PostDetailActivity. The flag
            // and URI are cleared after the attempt, even when starting fails, so the notice opens
            // at most once.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, SaybebeApplication.noticeUri, getActivity(), PostDetailActivity.class);

                startActivity(intent);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            SaybebeApplication.bIsNotice = false;
            SaybebeApplication.noticeUri = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart " + this);
        // Restores the title bar from the saved subtitle, except for moms_choice, my_rental, a
        // query whose groupname is rental_event, and any selection with a non-empty appDataTitle.
        // Example: an event selection with an empty appDataTitle and mSubtitle "Sale" sets the
        // title to "Sale". A my_rental selection leaves the title unchanged.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            String title = null;
            if (SaybebeApplication.appData != null) {
                String name = SaybebeApplication.appData.getString("name");
                Bundle query = SaybebeApplication.appData.getBundle("query");
                String rentalName = null;
                if (query != null) {
                    rentalName = query.getString("groupname");
                }

                if (!"moms_choice".equals(name) && !"my_rental".equals(SaybebeApplication.appData.getString("name")) && !"rental_event".equals(rentalName) && (SaybebeApplication.appDataTitle == null || SaybebeApplication.appDataTitle.isEmpty())) {

                    if (mSubtitle != null) {
                        title = mSubtitle.toString();
                    }
                }
            }
            if (title != null) {
                // SubTitle 내용을 타이틀로 설정
                ((BaseActivity) activity).setTitlebarTitle(title);
            }
        }

        if (mActionBar != null) {
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);  //Navigation 모드를 STANDARD 모드로 설정
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is fetched only if it is still missing. mFm is reassigned, and the
        // listener is registered again after being removed, so it stays registered exactly once.
        if (mActionBar == null && getActivity() != null) {
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }
        if (mActionBar != null) {
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);  //Navigation 모드를 STANDARD 모드로 설정
        }

        mFm = getChildFragmentManager();
        mFm.removeOnBackStackChangedListener(backStackListener);
        mFm.addOnBackStackChangedListener(backStackListener);

        Log.d(TAG, "onResume activity:" + getActivity());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.d(TAG, "onViewStateRestored :" + savedInstanceState);
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState :" + outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);
        if (mActionBar != null) {
            // Captured here so that onStart can put the subtitle back as the title when the
            // fragment returns.
            mSubtitle = mActionBar.getSubtitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu: ");
        // Inflates every item in the menu; onPrepareOptionsMenu decides which ones are visible.
        inflater.inflate(R.menu.renewal_bbs_fragment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With no sub list open, the write item shows. The insurance flag hides both searches;
        // otherwise either total search or board search shows. With a sub list open, board search
        // and write are both hidden.
        if (!isOptionVisibleFlag) {
            if (isInsuranceOptionVisibleFlag) {
                menu.findItem(R.id.menu_total_search).setVisible(false);
                menu.findItem(R.id.menu_search).setVisible(false);
            } else if (isTotalSearchOptionVisibleFlag) {
                menu.findItem(R.id.menu_total_search).setVisible(true);
                menu.findItem(R.id.menu_search).setVisible(false);
            } else {
                menu.findItem(R.id.menu_total_search).setVisible(false);
                menu.findItem(R.id.menu_search).setVisible(true);
            }

            menu.findItem(R.id.menu_write).setVisible(true);
        } else {
            menu.findItem(R.id.menu_search).setVisible(false);

            menu.findItem(R.id.menu_write).setVisible(false);
        }

        menu.findItem(R.id.menu_shopping_peer).setVisible(isOptionVisibleFlagPeer);
        menu.findItem(R.id.menu_shopping_search).setVisible(isShoppingSearchOptionVisibleFlag);
        // This assignment runs after the branches above, so total search always ends up matching
        // isTotalSearchOptionVisibleFlag.
        menu.findItem(R.id.menu_total_search).setVisible(isTotalSearchOptionVisibleFlag);

        // BrandDay 캘린더 메뉴 숨김
        if (isBrandDayOptionVisibleFlag) {
            menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        } else {
            menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        }


        getAppInitInfoFromPreferences();
        // Cart mode is on when init info has useCart or when isUseCart is set. In cart mode the
        // my-page menu item is always hidden, and the floating buttons follow
        // isMyPageOptionVisibleFlag instead. Outside cart mode the my-page item follows the flag,
        // while the floating buttons and the cart item stay hidden.
        if((SaybebeApplication.getSaybebeApplicationContext().appInitInfo!= null &&SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) || SaybebeApplication.isUseCart){
            if (isMyCartVisibleFlag) {
                MenuItem menuItem = menu.findItem(R.id.menu_my_cart);

                // CountDrawable.setCount receives the cart item and the activity before the item
                // is made visible, on every menu preparation.
                CountDrawable.setCount(menuItem,getActivity());
                menuItem.setVisible(true);
            } else {
                menu.findItem(R.id.menu_my_cart).setVisible(false);
            }

            if (isMyPageOptionVisibleFlag) {
                btnMypageFlot.setVisibility(View.VISIBLE);
                btnTopFlot.setVisibility(View.VISIBLE);
                // setInvisibleFloatBtnTimer() is called on every preparation that shows the two
                // floating buttons.
                setInvisibleFloatBtnTimer();
            } else {
                btnMypageFlot.setVisibility(View.GONE);
                btnTopFlot.setVisibility(View.GONE);
            }
            menu.findItem(R.id.menu_my_page).setVisible(false);
        }else {
            menu.findItem(R.id.menu_my_page).setVisible(isMyPageOptionVisibleFlag);
            btnMypageFlot.setVisibility(View.GONE);
            btnTopFlot.setVisibility(View.GONE);
            menu.findItem(R.id.menu_my_cart).setVisible(false);
        }


        menu.findItem(R.id.menu_search_rental).setVisible(isRnetalOptionFlag);
        menu.findItem(R.id.menu_my_page_rental).setVisible(isRnetalOptionFlag);

        menu.findItem(R.id.menu_brandday_list).setVisible(false);

        menu.findItem(R.id.menu_search_link).setVisible(isLinkSearchOptionVisibleFlag);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        // Looked up once for the write item; both search items look it up again before using it.
        PostListFragment fm = (PostListFragment) mFm.findFragmentByTag("PostListFragment");
        if (activity != null) {
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
            int itemId = item.getItemId();
            // The up arrow is handled like the back key of the host activity.
            if (itemId == android.R.id.home) {
                activity.onBackPressed();
                return true;
            }
            // Gives PostQueryActivity the open post list's query, but only while that list is
            // resumed; otherwise it gets an empty query. The action-bar subtitle goes along as the
            // title. The is_total_search extra is the only difference from the board-search item
            // below.
            if (itemId == R.id.menu_total_search) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_2_1));

                fm = (PostListFragment) mFm.findFragmentByTag("PostListFragment");
                PostCursorAdapter.Query query = null;
                if (fm != null && fm.isResumed()) {
                    query = new PostCursorAdapter.Query(fm.getQuery());
                } else {
                    query = new PostCursorAdapter.Query();
                }

                Bundle data = new Bundle();
                if (mActionBar != null) {
                    CharSequence subTitle = mActionBar.getSubtitle();
                    if (subTitle != null) {
                        data.putString("title", subTitle.toString());
                    }
                }
                data.putBundle("query", query.getBundle());

                Intent intent = new Intent(activity, PostQueryActivity.class);
                intent.putExtra("app_data", data);
                intent.putExtra("is_total_search", true);
                startActivity(intent);

                return true;
            }
            // strIntentCallActivity records this fragment as the caller, and then
            // moveToAuthenticateMobile decides whether writing may start. The log label differs
            // for insurance reviews. The intent carries the open list's board, the insurance flag,
            // and the write code and board key from the last selection.
            if (itemId == R.id.menu_write) {
                Intent intent = new Intent(getActivity(), NewPostWriteActivity.class);
                boolean isPostWriteEnabled = false;
                if (activity instanceof BaseActivity) {
                    SaybebeApplication.strIntentCallActivity = "CommunityMainFragment";
                    isPostWriteEnabled = ((BaseActivity) activity).moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_2), null);
                }
                if (isPostWriteEnabled) {
                    if (fm != null && fm.isResumed()) {
                        if (fm.getQuery() != null) {
                            intent.putExtra("board", fm.getQuery().getBoard());
                        }

                        if (isInsuranceOptionVisibleFlag) {
                            AppReport.logAction(getResources().getString(R.string.google_log_community_3) + fm.getQuery().getFullTitle() + getResources().getString(R.string.google_log_review_write));
                        } else {
                            AppReport.logAction(getResources().getString(R.string.google_log_community_3) + fm.getQuery().getFullTitle() + getResources().getString(R.string.google_log_write));
                        }
                    } else {
                        if (isInsuranceOptionVisibleFlag) {
                            if (fm != null)
                                AppReport.logAction(getResources().getString(R.string.google_log_community_3) + fm.getQuery().getFullTitle() + getResources().getString(R.string.google_log_review_write));

                        } else {
                            AppReport.logAction(getResources().getString(R.string.google_log_community_3) + getResources().getString(R.string.google_log_write_2));
                        }
                    }
                    intent.putExtra("insurance_epilogue", isInsuranceOptionVisibleFlag);
                    intent.putExtra("WRITE_CD", currentWriteCd);
                    intent.putExtra("boardKey", currentBoardKey);
                    startActivity(intent);
                }
                return true;
            }
            if (itemId == R.id.menu_search) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_2_3));

                fm = (PostListFragment) mFm.findFragmentByTag("PostListFragment");
                PostCursorAdapter.Query query = null;
                if (fm != null && fm.isResumed()) {
                    query = new PostCursorAdapter.Query(fm.getQuery());
                } else {
                    query = new PostCursorAdapter.Query();
                }

                Bundle data = new Bundle();
                if (mActionBar != null) {
                    CharSequence subTitle = mActionBar.getSubtitle();
                    if (subTitle != null) {
                        data.putString("title", subTitle.toString());
                    }
                }
                data.putBundle("query", query.getBundle());

                Intent intent = new Intent(activity, PostQueryActivity.class);
                intent.putExtra("app_data", data);
                startActivity(intent);

                return true;
            }
            // Blocks and follows both open UserListActivity; they differ only in the mode extra.
            if (itemId == R.id.menu_block) {
                Intent intent = new Intent(activity, UserListActivity.class);
                intent.putExtra("mode", UserListFragment.Mode.BLOCKS);
                startActivity(intent);
                return true;
            }
            if (itemId == R.id.menu_follow) {
                Intent intent = new Intent(activity, UserListActivity.class);
                intent.putExtra("mode", UserListFragment.Mode.FOLLOWS);
                startActivity(intent);
                return true;
            }

            // Opened for a result. The answer comes back in onActivityResult under
            // REQ_INTENT_PEER_SETTING_POPUP and rebuilds the peer list.
            if (itemId == R.id.menu_shopping_peer) {
                Intent intent = new Intent(activity, ShoppingCustomSettingPopup.class);

                intent.putExtra("peerSettingKind", mSavePeerSettingKind);
                intent.putExtra("peerSettingMonthPosition", mSavePeerSettingMonth);

                startActivityForResult(intent, REQ_INTENT_PEER_SETTING_POPUP);

                return true;
            }
            // Passes the last saved title and brand-day board name to the calendar. The empty
            // animation pair replaces the default transition.
            if (itemId == R.id.menu_brandday_calendar) {
                Intent intent = new Intent(activity, BrandDayCalendarActivity.class);
                intent.putExtra("title", mSaveTitle);
                intent.putExtra("boardType", brandDayBoardType);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
                return true;
            }

            // Same account gate as the floating my-page button. A user who is not signed in gets
            // nothing, but the item is still reported as handled.
            if (itemId == R.id.menu_my_page) {
                if (loginResult != null) {   //로그인 상태이면
                    if (loginResult.mlevel > Const.M_LEVEL3_ADMIN) //일반회원
                    {
                        if (!(SaybebeApplication.CB_MYPAGE == null)) {
                            if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && !loginResult.existsMCode) {
                                SaybebeApplication.appData = null;
                                SaybebeApplication.cEventId = null;

                                showAlertDialog(activity,
                                        getResources().getString(R.string.alert_title_guide),
                                        getResources().getString(R.string.alert_reg_card_guide),
                                        getResources().getString(R.string.confirm),
                                        getResources().getString(R.string.cancel), null,
                                        (dialog, which) -> {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(activity, ChildListActivity.class);
                                                    startActivity(intent);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                );
                            } else {
                                Intent intent = new Intent(activity, MyPageMainActivity2.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(activity, MyPageMainActivity2.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, MyPageMainActivity2.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
            // Passes the search screen the query of the open event list, or failing that the mall
            // list, with a from extra naming the source. If neither list exists, the activity
            // starts without a query.
            if (itemId == R.id.menu_shopping_search) {
                Intent intent = new Intent(activity, ShoppingSearchActivity.class);
                CEventListFragment eFm = (CEventListFragment) mFm.findFragmentByTag("CEventListFragment");
                MallEventTabListFragment mallEventFm = (MallEventTabListFragment) mFm.findFragmentByTag("MallEventTabListFragment");
                if (eFm != null) {
                    intent.putExtra("query", eFm.getQuery().getBundle());
                    intent.putExtra("from", "CEventListFragment");
                } else if (mallEventFm != null) {
                    intent.putExtra("query", mallEventFm.getQuery().getBundle());
                    intent.putExtra("from", "MallEventTabListFragment");
                }
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                return true;
            }
            // The cart opens only after moveToAuthenticateMobile allows it.
            // needToInitializePNumber is raised, and the cart URL is read after
            // getAppInitInfoFromPreferences(). The intent is then handed to
            // moveToShoppingDetailPage with the order tab.
            if (itemId == R.id.menu_my_cart) {
                boolean isCartEnabled = false;
                if (activity instanceof BaseActivity) {
                    isCartEnabled = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                }

                if (isCartEnabled) {
                    SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = true;
                    Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);

                    getAppInitInfoFromPreferences();
                    String url = SaybebeApplication.getSaybebeApplicationContext().getShoppingCartUrl(activity);

                    intent.putExtra("shopping_order_url", url);  //상품구매 WebView를 root로 하는 Activity Intent 설정
                    intent.putExtra("basket", true);
                    moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);


                }
                return true;
            }
            // Rental search slides in from the bottom; rental my page below uses the default
            // transition.
            if (itemId == R.id.menu_search_rental) {
                Intent intent = new Intent(activity, RentalSearchActivity.class);
                startActivity(intent);

                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                return true;
            }
            if (itemId == R.id.menu_my_page_rental) {
                Intent intent = new Intent(activity, CRentalMyPageMainActivity.class);
                startActivity(intent);


                return true;
            }
            // Link search gets the open link list's query and a from extra. If no link list
            // exists, it starts without a query.
            if (itemId == R.id.menu_search_link) {
                Intent intent = new Intent(activity, LinkSearchActivity.class);
                LinkListFragment lFm = (LinkListFragment) mFm.findFragmentByTag("LinkListFragment");
                if (lFm != null) {
                    intent.putExtra("query", lFm.getQuery().getBundle());
                    intent.putExtra("from", "LinkListFragment");
                }
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                return true;
            }
        }
        // Unhandled items, and any call made while no activity is attached, fall through to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectBoard(String title, final PostCursorAdapter.Query query) {
        Log.d(TAG, "onSelectBoard");

        isTotalSearchOptionVisibleFlag = false;
        isOptionVisibleFlag = false;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = false;
        isMyCartVisibleFlag = false;
        isShoppingSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isCallAdBannerFlag = true;
        isRnetalOptionFlag = false;
        isLinkSearchOptionVisibleFlag = false;

        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        // Boards named insurance_epilogue switch the write item to review logging and also hide
        // both searches. The writer receives insurance_epilogue as true.
        if ("insurance_epilogue".equals(query.getBoard())) {
            isInsuranceOptionVisibleFlag = true;
        } else {
            isInsuranceOptionVisibleFlag = false;
        }

        // A write code that is not a number falls back to WRITE_CD_POST. For example, "2" gives 2,
        // while "x" or a missing code gives WRITE_CD_POST.
        if (query.getWriteCd() != null) {
            try {
                currentWriteCd = Integer.parseInt(query.getWriteCd());
            } catch (NumberFormatException e) {
                Log.printStackTraceByException(e);
                currentWriteCd = Const.WRITE_CD_POST;
            }
        } else {
            currentWriteCd = Const.WRITE_CD_POST;
        }
        currentBoardKey = query.getChildName();

        // An existing post list is reused with the new query, unless the selection came from an ad
        // banner. In that case the flag is cleared and a fresh list is added as a new back-stack
        // entry, so back removes it again.
        fm = mFm.findFragmentByTag("PostListFragment");
        //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
        if (fm != null && !query.getFromAdBanner()) {
            ((PostListFragment) fm).changeQuery(query);
            transaction.attach(fm);
        } else {
            query.setFromAdBanner(false);
            fm = PostListFragment.newInstance(query);

            transaction.add(R.id.sub, fm, "PostListFragment");
            transaction.addToBackStack("CommunityMainFragment");

        }
        mSaveTitle = title;

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }

        // appData records this selection's title and query with the type board. onStart and
        // callEventShoppingActivity read these static fields, and the listener clears them when
        // the stack empties.
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "board";

        // Passing true turns on the up arrow, since a list now sits above the board list.
        fragmentTransactionCommit(mFm, transaction, true);
    }

    /**
     * Commits nothing itself. The transaction and manager are handed to
     * fragmentTransactionHandler, and message 1 is sent with zero delay, so the work happens when
     * that handler processes the message. With enabled true, the up arrow shows and the home icon
     * is hidden; with false, the action bar is left as it is.
     */
    private void fragmentTransactionCommit(FragmentManager fm, FragmentTransaction transaction, boolean enabled) {
        fragmentTransactionHandler.setFragmentTransaction(transaction);
        fragmentTransactionHandler.setFragmentManager(fm);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 0);
        if(null != mActionBar) {
            if(enabled) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }

    @Override
    public void onSelectEvent(String title, String name, CEventCursorAdapter.Query query, boolean isMoveToMypage) {
        SaybebeAccountManager.LoginResult loginResult = null;
        if (getActivity() != null) {
            loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getActivity(), SaybebeAccountManager.getCurrentUid(getActivity()));
        }



        Fragment fm = null;
        FragmentTransaction transaction = null;

        // Shopping-section events hide the ad banner and get the shopping string as title when
        // none is given. The account gate below applies only to these events.
        boolean isShopping = "shopping".equals(query.getSection());
        if (isShopping) {
            FragmentActivity activity = getActivity();

            if (activity != null) {
                ((BaseActivity) activity).setAdBannerVisibility(false);
                isCallAdBannerFlag = true;
            }
            if ("".equals(title) || null == title) {
                title = getResources().getString(R.string.shopping);
            }


            // Signed-in accounts with mlevel above M_LEVEL3_ADMIN, no existsMCode and
            // isMoveToMypage set get the guide dialog, and nothing else opens. Confirming leads to
            // ChildListActivity.
            if (loginResult != null && loginResult.mlevel > Const.M_LEVEL3_ADMIN && isMoveToMypage && !loginResult.existsMCode) {
                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;

                showAlertDialog(activity,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel), null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, ChildListActivity.class);
                                    startActivity(intent);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                );
                return;
            }
        }

        // The board key is the selection name, or the query's child name when no name is given.
        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }

        // Any name that contains shopping_peer takes this path, not only an exact match.
        if (name != null && name.contains("shopping_peer")) {
            refreshOptionMenu();


            String info = null;
            FragmentActivity activity = getActivity();

            if (activity != null) {
                String uid = SaybebeAccountManager.getCurrentUid(activity);
                if (uid != null) {
                    // Settings are stored per account under pref_<uid>_shopping_peer_info. If that
                    // is empty, the lowercased uid key is tried. Example: uid "Ab1" reads
                    // pref_Ab1_shopping_peer_info, then pref_ab1_shopping_peer_info.
                    info = mPreferencesManager.getValue("pref_" + uid + "_shopping_peer_info", "");
                    if("".equals(info)) {
                        info = mPreferencesManager.getValue("pref_" + uid.toLowerCase() + "_shopping_peer_info", "");
                    }
                }

                mSaveTitle = title;
                if (info != null && !info.isEmpty()) { //설정된값이 있을경우에만  아니면 모성에 맞는 설정이 됨

                    ArrayList<String> peerInfos = new ArrayList<>();

                    // StringTokenizer treats each of !, |, # and $ as a separate delimiter and
                    // drops empty tokens. So "P!|#$5!|#$care" yields P, 5 and care.
                    StringTokenizer tokenizer = new StringTokenizer(info, "!|#$");
                    while (tokenizer.hasMoreElements()) {
                        peerInfos.add(tokenizer.nextToken());
                    }

                    if (!peerInfos.isEmpty()) {
                        // Any earlier suffix is removed by cutting at the first " (": "Goods (x)"
                        // becomes "Goods". An empty result falls back to the peer_product string.
                        String shoppingTitle = mSaveTitle != null ? mSaveTitle.split(" \\(")[0].trim() : "";
                        if(shoppingTitle.isEmpty()) {
                            shoppingTitle = getResources().getString(R.string.peer_product);
                        }

                        // A first token of C means the second token is a Child in JSON. Its
                        // pregnancy info's menu3 becomes the suffix. The exception is infertility
                        // in any case, which keeps the bare title and forces babyMonth to 0 and
                        // isSetting to false. An empty menu3 also keeps the bare title.
                        String dateCode = peerInfos.get(0);
                        if ("C".equals(dateCode)) {
                            Child child = sGson.fromJson(peerInfos.get(1), Child.class);
                            if (child != null) {
                                DateCounter.PregnancyInfo pregnancyInfo = child.getPregnancyInfo(activity);
                                if(pregnancyInfo.menu3 != null && !pregnancyInfo.menu3.isEmpty()) {
                                    if("infertility".equalsIgnoreCase(pregnancyInfo.menu3)) {
                                        mSaveTitle = shoppingTitle;
                                        query.setBabyMonth("0");
                                        query.setIsSetting("false");
                                    }else {
                                        mSaveTitle = shoppingTitle + " (" + pregnancyInfo.menu3 + ")";
                                    }
                                }else {
                                    mSaveTitle = shoppingTitle;
                                }
                            }
                        }
                        else if (peerInfos.size() >= 3 && "pregnancy".equals(peerInfos.get(2))) {
                            // Reached with at least three tokens when the third is pregnancy; the
                            // care branch below works the same way with its own prefix. Example:
                            // tokens P, 5, pregnancy give the bare title, then the prefix, 5 and
                            // the month_3 string in parentheses. Any other third token leaves
                            // mSaveTitle as the given title.
                            mSaveTitle = shoppingTitle + " (임신 " + peerInfos.get(1) + getResources().getString(R.string.month_3) + ")";
                        } else if (peerInfos.size() >= 3 && "care".equals(peerInfos.get(2))) {
                            mSaveTitle = shoppingTitle + " (육아 " + peerInfos.get(1) + getResources().getString(R.string.month_3) + ")";
                        }

                        // The composed title becomes the query's full title, which the back-stack
                        // listener later shows in the title bar.
                        query.setFullTitle(mSaveTitle);
                    }
                } else {
                    // Without saved settings, babyMonth comes from the signed-in account's
                    // children.
                    if (loginResult != null) {
                        query.setBabyMonth(Child.getChildWeekByChildList(activity, loginResult.children));
                    }
                }
            }
            // Stored before the child lookup starts, because processChildLoadResult and
            // CallPeerList work on these fields rather than on parameters.
            mSaveName = name;
            mSaveQuery = query;

            if (activity != null) {
                // processChildLoadResult receives the children. This path returns here, and the
                // list is added only after that callback has run.
                new GetMyChildInfoHelper(getCoroutineContext(), activity, this::processChildLoadResult).launchGetMyChildInfo();
            }
            return;
        } else {
            // Non-peer events hide the write and board-search items. community_event,
            // community_government_event and check_winner also hide my page, cart and shopping
            // search; every other event shows those three.
            isInsuranceOptionVisibleFlag = false;
            isBrandDayOptionVisibleFlag = false;

            isOptionVisibleFlag = true;
            isOptionVisibleFlagPeer = false;

            isTotalSearchOptionVisibleFlag = false;

            if ("community_event".equals(name) || "community_government_event".equals(name) || "check_winner".equals(name)) {
                isMyPageOptionVisibleFlag = false;
                isMyCartVisibleFlag = false;
                isShoppingSearchOptionVisibleFlag = false;
            } else {
                isMyPageOptionVisibleFlag = true;
                isMyCartVisibleFlag = true;
                isShoppingSearchOptionVisibleFlag = true;
            }

            isLinkSearchOptionVisibleFlag = false;


            refreshOptionMenu();

            transaction = mFm.beginTransaction();
            // Reuse follows onSelectBoard: an existing list takes the new query unless the query
            // came from an ad banner.
            fm = mFm.findFragmentByTag("CEventListFragment");
            //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
            if (fm != null && !query.getFromAdBanner()) {
                ((CEventListFragment) fm).changeQuery(query);
                transaction.attach(fm);
            } else {
                query.setFromAdBanner(false);
                fm = CEventListFragment.newInstance(query, title);

                transaction.add(R.id.sub, fm, "CEventListFragment");
                transaction.addToBackStack("CommunityMainFragment");
            }

            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).setTitlebarTitle(title);
            }
            mSaveTitle = title;

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", name);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            fragmentTransactionCommit(mFm, transaction, true);
        }
    }

    /**
     * Caches the children on the application object, and as JSON under ARR_PEER_CHILD_LIST, then
     * sets babyMonth. It is 0 when Child.checkOnlySubfertility returns true or when the list is
     * null or empty. Otherwise it is the last pregnancy's baby_week_count, applied only if
     * babyMonth is still empty.
     */
    public void processChildLoadResult(List<Child> arrChild) {
        if (arrChild != null && !arrChild.isEmpty()) {
            boolean isOnlySubfertility = Child.checkOnlySubfertility(arrChild);

            // The cast requires the delivered list to be an ArrayList.
            SaybebeApplication.arrPeerChildList = (ArrayList<Child>) arrChild;
            mPreferencesManager.put("ARR_PEER_CHILD_LIST", SaybebeApplication.sGson.toJson(arrChild));

            if (isOnlySubfertility) {
                mSaveQuery.setBabyMonth("0");
            } else {
                if (mSaveQuery.getBabyMonth() == null || mSaveQuery.getBabyMonth().isEmpty()) {
                    DateCounter.PregnancyInfo pInfo = Child.getLastPregnancyInfoByChildList(getActivity(), arrChild);
                    mSaveQuery.setBabyMonth(pInfo.baby_week_count);
                }
            }
        } else {
            SaybebeApplication.arrPeerChildList = null;
            mPreferencesManager.put("ARR_PEER_CHILD_LIST", "");

            mSaveQuery.setBabyMonth("0");
        }

        // CallPeerList is posted to the main looper, so the fragment transaction and view work run
        // on the main thread whichever thread delivers this result.
        new Handler(Looper.getMainLooper()).post(this::CallPeerList);
    }

    /**
     * Final stage of the peer list. It turns on the peer-setting item, my page and cart, and turns
     * the searches off. It then applies the saved parameter string, adds or reuses
     * CEventListFragment with mSaveQuery and mSaveTitle, and records the selection as event.
     */
    private void CallPeerList() {

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = true;
        isMyPageOptionVisibleFlag = true;
        isMyCartVisibleFlag = true;
        isShoppingSearchOptionVisibleFlag = false;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isRnetalOptionFlag = false;
        isLinkSearchOptionVisibleFlag = false;


        String infoToken = null;
        String uid = SaybebeAccountManager.getCurrentUid(getActivity());
        if (uid != null) {
            // Uses the same per-uid key scheme and lowercase fallback as the peer info, but reads
            // the parameter string.
            infoToken = mPreferencesManager.getValue("pref_" + uid + "_shopping_peer_param_info", "");
            if("".equals(infoToken)) {
                infoToken = mPreferencesManager.getValue("pref_" + uid.toLowerCase() + "_shopping_peer_param_info", "");
            }
        }
        if (infoToken != null && !infoToken.isEmpty()) {  //설정된값이 있을경우에만  아니면 모성에 맞는 설정이 됨

            ArrayList<String> peerPramValue = new ArrayList<>();

            StringTokenizer tokenizer = new StringTokenizer(infoToken, "!|#$");
            while (tokenizer.hasMoreElements()) {
                peerPramValue.add(tokenizer.nextToken());
            }

            // Needs at least two tokens. A second token of C sets isSetting to false. Anything
            // else sets isSetting to true and babyMonth to the first token. Example: "7!|#$P"
            // gives babyMonth 7 and isSetting true; a single token changes nothing.
            if (peerPramValue.size() >= 2) {
                String mode = peerPramValue.get(1);
                if ("C".equals(mode)) { //자녀선택한 경우
                    mSaveQuery.setIsSetting("false");
                } else {
                    mSaveQuery.setIsSetting("true");
                    mSaveQuery.setBabyMonth(peerPramValue.get(0));
                }
            }
        }

        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        // The ad-banner check reads mSaveQuery, so a peer query that came from a banner still gets
        // a fresh fragment.
        fm = mFm.findFragmentByTag("CEventListFragment");
        //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
        if (fm != null && !mSaveQuery.getFromAdBanner()) {
            ((CEventListFragment) fm).changeQuery(mSaveQuery);
            transaction.attach(fm);
        } else {
            mSaveQuery.setFromAdBanner(false);
            fm = CEventListFragment.newInstance(mSaveQuery, mSaveTitle);
            transaction.add(R.id.sub, fm, "CEventListFragment");
            transaction.addToBackStack("CommunityMainFragment");
        }

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(mSaveTitle);
        }

        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = mSaveTitle;
        SaybebeApplication.appData.putString("title", mSaveTitle);
        SaybebeApplication.appData.putString("name", mSaveName);
        SaybebeApplication.appData.putBundle("query", mSaveQuery.getBundle());
        SaybebeApplication.appDataType = "event";

        fragmentTransactionCommit(mFm, transaction, true);
    }

    @Override
    public void onSelectGovernmentEvent(String title, String name, CEventCursorAdapter.Query query) {
        Log.d(TAG, "onSelectGovernmentEvent");

        isCallAdBannerFlag = true;
        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = false;
        isMyCartVisibleFlag = false;
        isShoppingSearchOptionVisibleFlag = false;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isRnetalOptionFlag = false;
        isLinkSearchOptionVisibleFlag = false;


        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        fm = mFm.findFragmentByTag("CGovernmentEventListFragment");
        //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
        if (fm == null) {
            fm = CGovernmentEventListFragment.newInstance(query, title);

            transaction.add(R.id.sub, fm, "CGovernmentEventListFragment");
            transaction.addToBackStack("CommunityMainFragment");
        } else {
            ((CGovernmentEventListFragment) fm).changeQuery(query);
            transaction.attach(fm);
        }

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "governmentevent";

        fragmentTransactionCommit(mFm, transaction, true);
    }

    @Override
    public void onSelectShoppingChoice(String title, String name, ShoppingCursorAdapter.Query query, boolean isMoveToMypage) {
        isCallAdBannerFlag = true;

        FragmentActivity activity = getActivity();

        if (activity != null) {
            //로그인이 되어있고 자녀등록이 되어있지 않는 상태
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
            if (loginResult != null && loginResult.mlevel > Const.M_LEVEL3_ADMIN && isMoveToMypage && !loginResult.existsMCode) {
                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;

                showAlertDialog(activity,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel), null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, ChildListActivity.class);
                                    startActivity(intent);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                );

                return;
            }
        }

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        // The selection name itself becomes appDataType here, unlike the board and event paths,
        // which record fixed types.
        SaybebeApplication.appDataType = name;

        if (activity != null) {
            Intent intent = new Intent(getActivity(), BestProductActivity.class);

            intent.putExtra("subject", title);
            intent.putExtra("boardKey", name);
            intent.putExtra("FullTitle", query.getFullTitle());
            intent.putExtra("log_text", query.getShoppingLogText());

            startActivity(intent);
        }
    }

    @Override
    public void onSelectInsuranceEvent(String title, String name, CInsuranceEventCursorAdapter.Query query) {
        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        if ("insurance_goods".equals(query.getSection())) {
            SaybebeApplication.appDataType = "insurance_goods";
        } else {
            SaybebeApplication.appDataType = "insurance_money";
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CInsuranceMainActivity.class);
            intent.putExtra("title", query.getFullTitle());
            intent.putExtra("section", query.getSection());
            intent.putExtra("query", query.getBundle());
            startActivityForResult(intent, REQ_INTENT_INSURANCE_MAIN);
        }
    }

    @Override
    public void onSelectShoppingOrder(String title, String name, ShoppingOrderCursorAdapter.Query query, boolean isMoveToMypage) {
        isCallAdBannerFlag = true;

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = true;
        isMyCartVisibleFlag = true;
        isShoppingSearchOptionVisibleFlag = false;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isRnetalOptionFlag = false;
        isLinkSearchOptionVisibleFlag = false;


        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        getAppInitInfoFromPreferences();
        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo!= null &&SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
            fm = mFm.findFragmentByTag("ShoppingOrderListFragment2");
            //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
            if (fm == null) {
                fm = ShoppingOrderListFragment2.newInstance(query, title);

                transaction.add(R.id.sub, fm, "ShoppingOrderListFragment2");
                transaction.addToBackStack("CommunityMainFragment");
            } else {
                ((ShoppingOrderListFragment2) fm).changeQuery(query);
                transaction.attach(fm);
            }
        }else{
            fm = mFm.findFragmentByTag("ShoppingOrderListFragment");
            //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
            if (fm == null) {
                fm = ShoppingOrderListFragment.newInstance(query, title);

                transaction.add(R.id.sub, fm, "ShoppingOrderListFragment");
                transaction.addToBackStack("CommunityMainFragment");
            } else {
                ((ShoppingOrderListFragment) fm).changeQuery(query);
                transaction.attach(fm);
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "shopping_order";

        fragmentTransactionCommit(mFm, transaction, true);
    }

    @Override
    public void onSelectMallEvent(String title, String name, MallEventCursorAdapter.Query query, boolean isMoveToMypage) {
        isCallAdBannerFlag = true;

        FragmentActivity activity = getActivity();

        if (activity != null) {

            //로그인이 되어있고 자녀등록이 되어있지 않는 상태
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
            if (loginResult != null && loginResult.mlevel > Const.M_LEVEL3_ADMIN && isMoveToMypage && !loginResult.existsMCode) {

                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;

                showAlertDialog(activity,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel), null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, ChildListActivity.class);
                                    startActivity(intent);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                );
                return;
            }
        }

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = true;
        isMyCartVisibleFlag = true;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isRnetalOptionFlag = false;
        isShoppingSearchOptionVisibleFlag = true;
        isLinkSearchOptionVisibleFlag = false;

        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        fm = mFm.findFragmentByTag("MallEventTabListFragment");
        //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
        if (fm != null && !query.getFromAdBanner()) {
            ((MallEventTabListFragment) fm).changeQuery(query);
            transaction.attach(fm);
        } else {
            query.setFromAdBanner(false);
            fm = MallEventTabListFragment.newInstance(query, title);

            transaction.add(R.id.sub, fm, "MallEventTabListFragment");
            transaction.addToBackStack("CommunityMainFragment");
        }

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }
        mSaveTitle = title;

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = name;

        fragmentTransactionCommit(mFm, transaction, true);

    }

    @Override
    public void onSelectBrandDay(String title, String name, BrandDayCursorAdapter.Query query, boolean isMoveToMypage) {
        isCallAdBannerFlag = true;

        FragmentActivity activity = getActivity();
        SaybebeAccountManager.LoginResult loginResult = null;
        if (activity != null) {
            loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
        }


        boolean isShopping = "brandday".equals(query.getSection());
        if (isShopping) {
            if ("".equals(title) || null == title) {
                title = getResources().getString(R.string.shopping);
            }


            if (loginResult != null && loginResult.mlevel > Const.M_LEVEL3_ADMIN && isMoveToMypage && !loginResult.existsMCode) {  //로그인이 되어있고 자녀등록이 되어있지 않는 상태
                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;

                showAlertDialog(activity,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel), null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, ChildListActivity.class);
                                    startActivity(intent);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                );
                return;
            }
        }

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = true;
        isMyCartVisibleFlag = true;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = true;
        isRnetalOptionFlag = false;
        isShoppingSearchOptionVisibleFlag = false;
        isLinkSearchOptionVisibleFlag = false;


        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        fm = mFm.findFragmentByTag("BrandDayProductFragment");
        //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
        if (fm != null && !query.getFromAdBanner()) {
            ((BrandDayProductFragment) fm).changeQuery(query);
            transaction.attach(fm);
        } else {
            query.setFromAdBanner(false);
            fm = BrandDayProductFragment.newInstance(query, title);

            transaction.add(R.id.sub, fm, "BrandDayProductFragment");
            transaction.addToBackStack("CommunityMainFragment");
        }

        brandDayBoardType = name;
        mSaveTitle = title;

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "shopping";

        fragmentTransactionCommit(mFm, transaction, true);

    }

    @Override
    public void onSelectMyPage(String title, String name, String tab, boolean isMoveToMypage, MypageCouponCursorAdapter.Query query) {

        FragmentActivity activity = getActivity();

        if (activity != null) {
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));

            if (loginResult != null) {   //로그인 상태이면
                if (loginResult.mlevel > Const.M_LEVEL3_ADMIN) //일반회원
                {
                    if (isMoveToMypage && !loginResult.existsMCode) {
                        SaybebeApplication.appData = null;
                        SaybebeApplication.cEventId = null;

                        showAlertDialog(activity,
                                getResources().getString(R.string.alert_title_guide),
                                getResources().getString(R.string.alert_reg_card_guide),
                                getResources().getString(R.string.confirm),
                                getResources().getString(R.string.cancel), null,
                                (dialog, which) -> {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent intent = new Intent(activity, ChildListActivity.class);
                                            startActivity(intent);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                        );

                        return;
                    } else {
                        SaybebeApplication.appData = null;
                        SaybebeApplication.appDataTitle = "";
                        SaybebeApplication.appDataType = "";


                        if (name != null) {
                            currentBoardKey = name;
                        } else {
                            currentBoardKey = query.getChildName();
                        }

                        Intent intent = new Intent(activity, MyPageMainActivity2.class);
                        intent.putExtra("tab", tab);
                        if(query != null) {
                            if(query.getPushNumber() != null) {
                                intent.putExtra("pNumber", query.getPushNumber());
                            }
                            if(query.getFrontPopupNumber() != null) {
                                intent.putExtra("fNumber", query.getFrontPopupNumber());
                            }
                            if(query.getAdSonoContentsNumber() != null) {
                                intent.putExtra("sNumber", query.getAdSonoContentsNumber());
                            }
                        }

                        startActivity(intent);

                    }
                } else {
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appDataTitle = "";
                    SaybebeApplication.appDataType = "";


                    if (name != null) {
                        currentBoardKey = name;
                    } else {
                        currentBoardKey = query.getChildName();
                    }

                    Intent intent = new Intent(activity, MyPageMainActivity2.class);
                    intent.putExtra("title", title);
                    intent.putExtra("tab", tab);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onSelectRental(String title, String name, CRentalCursorAdapter.Query query) {
        isCallAdBannerFlag = true;

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = false;
        isMyCartVisibleFlag = false;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isShoppingSearchOptionVisibleFlag = false;
        isRnetalOptionFlag = true;
        isLinkSearchOptionVisibleFlag = false;



        if ("my_rental".equals(name)) {

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", name);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = name;

            currentBoardKey = name;

            Intent intent = new Intent(getActivity(), CRentalMyPageMainActivity.class);
            startActivity(intent);

        } else if ("rental_event".equals(query.getGroupName())) {
            // Only the id of the CEvent is filled. It is serialized with Gson and passed as
            // cevent, with status ongoing and isRental true.
            CEvent cEvent = new CEvent();
            cEvent.id = query.getChildName();

            Intent intent = new Intent(getActivity(), NewCEventDetailActivity.class);
            intent.putExtra("cevent", sGson.toJson(cEvent));
            intent.putExtra("status", "ongoing");
            intent.putExtra("mainTitle", query.getFullTitle());
            intent.putExtra("isRental", true);

            currentBoardKey = "rental_event";

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", name);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = name;

            startActivity(intent);
            // cEventId is cleared once the detail screen has been started.
            SaybebeApplication.cEventId = null;
        } else {

            refreshOptionMenu();

            Fragment fm = null;
            FragmentTransaction transaction = mFm.beginTransaction();

            fm = mFm.findFragmentByTag("CRentalListFragment");
            //현재 액티비티의 메뉴명을 선택(클릭) 한 경우에 갱신처리
            if (fm != null && !query.getFromAdBanner()) {
                ((CRentalListFragment) fm).changeQuery(query);
                transaction.attach(fm);
            } else {
                query.setFromAdBanner(false);
                fm = CRentalListFragment.newInstance(query, title);

                transaction.add(R.id.sub, fm, "CRentalListFragment");
                transaction.addToBackStack("CommunityMainFragment");
            }

            FragmentActivity activity = getActivity();

            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).setTitlebarTitle(title);
            }

            mSaveTitle = title;

            if (name != null) {
                currentBoardKey = name;
            } else {
                currentBoardKey = query.getChildName();
            }
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", name);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = name;

            fragmentTransactionCommit(mFm, transaction, true);

        }
    }

    @Override
    public void onSelectLink(String title, String name, LinkCursorAdapter.Query query, boolean isMoveToMypage) {
        Log.d(TAG, "onSelectLink");

        SaybebeAccountManager.LoginResult loginResult = null;
        if (getActivity() != null) {
            loginResult = SaybebeAccountManager.LoginResult.getLoginResult(getActivity(), SaybebeAccountManager.getCurrentUid(getActivity()));
        }


        if (loginResult != null && loginResult.mlevel > Const.M_LEVEL3_ADMIN && isMoveToMypage && !loginResult.existsMCode) {
            SaybebeApplication.appData = null;
            SaybebeApplication.cEventId = null;

            showAlertDialog(getActivity(),
                    getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.alert_reg_card_guide),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel), null,
                    (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), ChildListActivity.class);
                                startActivity(intent);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
            );
            return;
        }

        isCallAdBannerFlag = true;

        isOptionVisibleFlag = true;
        isOptionVisibleFlagPeer = false;
        isMyPageOptionVisibleFlag = false;
        isMyCartVisibleFlag = false;
        isShoppingSearchOptionVisibleFlag = false;
        isTotalSearchOptionVisibleFlag = false;
        isBrandDayOptionVisibleFlag = false;
        isRnetalOptionFlag = false;
        isLinkSearchOptionVisibleFlag = true;


        refreshOptionMenu();

        Fragment fm = null;
        FragmentTransaction transaction = mFm.beginTransaction();

        fm = mFm.findFragmentByTag("LinkListFragment");
        if (fm == null) {
            fm = LinkListFragment.newInstance(query, title);

            transaction.add(R.id.sub, fm, "LinkListFragment");
            transaction.addToBackStack("CommunityMainFragment");
        } else {
            ((LinkListFragment) fm).changeQuery(query);
            transaction.attach(fm);
        }

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitlebarTitle(title);
        }

        if (name != null) {
            currentBoardKey = name;
        } else {
            currentBoardKey = query.getChildName();
        }
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appDataTitle = title;
        SaybebeApplication.appData.putString("title", title);
        SaybebeApplication.appData.putString("name", name);
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "link";

        fragmentTransactionCommit(mFm, transaction, true);
    }

    /**
     * Same /bbs push check as onActivityCreated, but it sends a plain ACTION_VIEW limited to this
     * app's package, so the app's own intent filters choose the screen. The flag and URI are
     * cleared after a single attempt.
     */
    public void moveToPushLink() {
        if (SaybebeApplication.bIsNotice && SaybebeApplication.noticeUri.getPath().startsWith("/bbs")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, SaybebeApplication.noticeUri);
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

    /**
     * Queues one pop per entry counted at the start. Pops run asynchronously, so with three
     * entries three pops run later, the stack empties, and the listener restores the board list.
     */
    public void removeCommunityFragment() {
        int count = mFm.getBackStackEntryCount();

        for (int i = 0; i < count; i++) {
            mFm.popBackStack();
        }
    }

    /**
     * Re-syncs with the static fields on the application object. A post share, or an all_goods
     * selection while an event list exists, clears the back stack first. Then the board list is
     * added if it is missing, or is told about appDataType and appData through setMoveToBoard.
     * Finally the container visibility is recomputed.
     */
    public void callEventShoppingActivity() {
        //SaybebeApplication 객체에 저장된 Data를 이용해 BoardListFragment showing
        mFm = getChildFragmentManager();

        if (SaybebeApplication.isPostShare) {
            removeCommunityFragment();
            SaybebeApplication.isPostShare = false;

        } else if (SaybebeApplication.appData != null &&
                "all_goods".equalsIgnoreCase(SaybebeApplication.appData.getString("name"))) {
            Fragment fm = mFm.findFragmentByTag("CEventListFragment");
            if (fm != null) {
                removeCommunityFragment();
            }
        }

        try {
            BoardListFragment boardListFragment = (BoardListFragment) mFm.findFragmentByTag("BoardListFragment");
            if (boardListFragment == null) {
                boardListFragment = BoardListFragment.newInstance();
                FragmentTransaction transaction = mFm.beginTransaction();
                transaction.add(R.id.main, boardListFragment, "BoardListFragment");

                // Passing false means adding the board list itself does not turn on the up arrow.
                fragmentTransactionCommit(mFm, transaction, false);

                mFm.removeOnBackStackChangedListener(backStackListener);
                mFm.addOnBackStackChangedListener(backStackListener);
            } else {
                boardListFragment.setMoveToBoard(SaybebeApplication.appDataType, SaybebeApplication.appData);
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        Fragment subFragment = mFm.findFragmentById(R.id.sub);
        if (subFragment != null && !subFragment.isDetached()) {
            mViewSub.setVisibility(View.VISIBLE);
            mViewMain.setVisibility(View.GONE);
        } else {
            mViewSub.setVisibility(View.GONE);
            mViewMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every back-stack change. It invalidates the menu, then the first match in this order
     * sets the title and flags: brand-day list (only at exactly one entry), event list, mall list,
     * insurance list, post list.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        Log.d(TAG, "onBackStackChanged() count:" + mFm.getBackStackEntryCount());
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();  //실제로 Menu를 다시 그리도록 설정
        }

        int count = mFm.getBackStackEntryCount();

        PostListFragment fm = (PostListFragment) mFm.findFragmentByTag("PostListFragment");
        CEventListFragment cEventFm = (CEventListFragment) mFm.findFragmentByTag("CEventListFragment");
        MallEventTabListFragment mallEventFm = (MallEventTabListFragment) mFm.findFragmentByTag("MallEventTabListFragment");
        BrandDayProductFragment brandDayProdFm = (BrandDayProductFragment) mFm.findFragmentByTag("BrandDayProductFragment");
        CInsuranceEventListFragment cInsuranceFm = (CInsuranceEventListFragment) mFm.findFragmentByTag("CInsuranceEventListFragment");
        if (mActionBar == null && getActivity() != null) {
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }

        // Brand-day state is restored only at depth one. The title is replaced only when
        // mSaveTitle is non-empty and the list has a full title.
        if (brandDayProdFm != null && count == 1) {
            if (!"".equals(mSaveTitle) && brandDayProdFm.getQuery() != null && brandDayProdFm.getQuery().getFullTitle() != null && !brandDayProdFm.getQuery().getFullTitle().isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(brandDayProdFm.getQuery().getFullTitle());
                }
            }

            isOptionVisibleFlag = true;
            isOptionVisibleFlagPeer = false;
            isMyPageOptionVisibleFlag = true;
            isMyCartVisibleFlag = true;
            isTotalSearchOptionVisibleFlag = false;
            isBrandDayOptionVisibleFlag = true;
            isShoppingSearchOptionVisibleFlag = false;
            isInsuranceOptionVisibleFlag = false;
            isRnetalOptionFlag = false;
            isLinkSearchOptionVisibleFlag = false;
        } else if (cEventFm != null) {
            if (cEventFm.getQuery() != null && cEventFm.getQuery().getFullTitle() != null && !cEventFm.getQuery().getFullTitle().isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(cEventFm.getQuery().getFullTitle());
                }
            }

            if (cEventFm.getQuery() != null) {
                // My page stays available only for event lists in the shopping section.
                isMyPageOptionVisibleFlag = "shopping".equals(cEventFm.getQuery().getSection());
            }
        } else if (mallEventFm != null) {

            if (mallEventFm.getQuery() != null && mallEventFm.getQuery().getFullTitle() != null && !mallEventFm.getQuery().getFullTitle().isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(mallEventFm.getQuery().getFullTitle());
                }
            }

            isMyCartVisibleFlag = true;
        } else if (cInsuranceFm != null) {

            if (cInsuranceFm.getQuery() != null && cInsuranceFm.getQuery().getFullTitle() != null && !cInsuranceFm.getQuery().getFullTitle().isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(cInsuranceFm.getQuery().getFullTitle());
                }
            }

            isMyPageOptionVisibleFlag = false;
        } else if (fm != null) {

            if (fm.getQuery() != null && fm.getQuery().getFullTitle() != null && !fm.getQuery().getFullTitle().isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(fm.getQuery().getFullTitle());
                }
            }

            // Back at depth one on a post list, the community banner setting is re-applied and the
            // pending banner flag is cleared.
            if (count == 1) {
                if (getActivity() != null) {
                    //게시판 상단 배너 사용 체크
                    getAppInitInfoFromPreferences();
                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                    }else{
                        ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                    }
                }
                isCallAdBannerFlag = false;
            }

            isMyPageOptionVisibleFlag = false;
        }

        // An empty stack means the board list is showing. The up arrow goes away, the title
        // becomes the community string, every selection static is cleared, and the flags, write
        // code and board key return to their declared defaults.
        if (count == 0) {  //Community 메인화면으로 돌아 왔을 때
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(false);
                mActionBar.setDisplayShowHomeEnabled(false);
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(R.string.community);
                }
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appDataType = "";
            SaybebeApplication.appDataTitle = "";
            SaybebeApplication.appDataQuery = null;

            SaybebeApplication.arrMallEventGroup = null;
            SaybebeApplication.keyMallEventGroup = null;

            isTotalSearchOptionVisibleFlag = true;
            isOptionVisibleFlag = false;
            isOptionVisibleFlagPeer = false;
            isInsuranceOptionVisibleFlag = false;
            isMyPageOptionVisibleFlag = false;
            isMyCartVisibleFlag = false;
            isShoppingSearchOptionVisibleFlag = false;
            isBrandDayOptionVisibleFlag = false;
            isRnetalOptionFlag = false;
            isLinkSearchOptionVisibleFlag = false;
            currentWriteCd = Const.WRITE_CD_POST;
            currentBoardKey = null;


            refreshOptionMenu();

            // The banner is re-applied only if some selection has set isCallAdBannerFlag since the
            // last reset.
            if (isCallAdBannerFlag) {
                if (getActivity() != null) {
                    //게시판 상단 배너 사용 체크
                    getAppInitInfoFromPreferences();
                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                    }else{
                        ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                    }
                }
                isCallAdBannerFlag = false;
            }
            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_1), "BoardListFragment");
        }

        // Any entry means a list is on top, so the sub container shows; zero entries shows the
        // board list.
        if (0 != count) {
            mViewMain.setVisibility(View.GONE);
            mViewSub.setVisibility(View.VISIBLE);
        } else {
            mViewMain.setVisibility(View.VISIBLE);
            mViewSub.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Peer popup result. babyMonth replaces the query's value; a kind of child sets isSetting
        // to false, any other kind to true. The title suffix is rebuilt from saved peer info as in
        // onSelectEvent, and without saved info only the bare title is kept. CallPeerList then
        // shows the updated list. A result with no data is ignored.
        if (requestCode == REQ_INTENT_PEER_SETTING_POPUP) {
            if (data != null) {
                String babyMonth = data.getStringExtra("babyMonth");
                mSavePeerSettingKind = data.getStringExtra("peerSettingKind");
                mSavePeerSettingMonth = data.getStringExtra("peerSettingMonthPosition");

                mSaveQuery.setBabyMonth(babyMonth);

                if ("child".equals(mSavePeerSettingKind)) {
                    mSaveQuery.setIsSetting("false");
                } else {
                    mSaveQuery.setIsSetting("true");
                }

                String info = null;
                String uid = SaybebeAccountManager.getCurrentUid(getActivity());
                if (uid != null) {
                    info = mPreferencesManager.getValue("pref_" + uid + "_shopping_peer_info", "");
                    if("".equals(info)) {
                        info = mPreferencesManager.getValue("pref_" + uid.toLowerCase() + "_shopping_peer_info", "");
                    }
                }

                String shoppingTitle = mSaveTitle != null ? mSaveTitle.split(" \\(")[0].trim() : "";
                if(shoppingTitle.isEmpty()) {
                    shoppingTitle = getResources().getString(R.string.peer_product);
                }

                if (info != null && !info.isEmpty()) { //설정된값이 있을경우에만  아니면 모성에 맞는 설정이 됨

                    ArrayList<String> peerInfos = new ArrayList<>();

                    StringTokenizer tokenizer = new StringTokenizer(info, "!|#$");
                    while (tokenizer.hasMoreElements()) {
                        peerInfos.add(tokenizer.nextToken());
                    }

                    String dateCode = peerInfos.get(0);
                    if ("C".equals(dateCode)) {
                        Child child = sGson.fromJson(peerInfos.get(1), Child.class);
                        if (child != null) {
                            DateCounter.PregnancyInfo pregnancyInfo = child.getPregnancyInfo(getActivity());
                            if(pregnancyInfo.menu3 != null && !pregnancyInfo.menu3.isEmpty()) {
                                if("infertility".equalsIgnoreCase(pregnancyInfo.menu3)) {
                                    mSaveTitle = shoppingTitle;
                                }else {
                                    mSaveTitle = shoppingTitle + " (" + pregnancyInfo.menu3 + ")";
                                }
                            }else {
                                mSaveTitle = shoppingTitle;
                            }
                        }
                    }
                    else if (peerInfos.size() >= 3 && "pregnancy".equals(peerInfos.get(2))) {
                        mSaveTitle = shoppingTitle + " (임신 " + peerInfos.get(1) + getResources().getString(R.string.month_3) + ")";
                    } else if (peerInfos.size() >= 3 && "care".equals(peerInfos.get(2))) {
                        mSaveTitle = shoppingTitle + " (육아 " + peerInfos.get(1) + getResources().getString(R.string.month_3) + ")";
                    }
                } else {
                    mSaveTitle = shoppingTitle;
                }

                CallPeerList();
            }
        } else if (requestCode == CEventListFragment.REQ_SHOPPING_CATEGORY) {
            // Category result. The current title is kept in prevCategorySelectTitle. Then an
            // all_goods shopping query, with new, best and peer set to false and the chosen
            // category_key, goes through onSelectEvent with isMoveToMypage false, so the account
            // gate never stops it.
            if (data != null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    if(baseActivity.getCustomTitleTextView() != null && baseActivity.getCustomTitleTextView().getText() != null) {
                        SaybebeApplication.prevCategorySelectTitle = baseActivity.getCustomTitleTextView().getText().toString();
                    }
                }

                String categoryTitle = data.getStringExtra("display_name");

                CEventCursorAdapter.Query activeQuery = new CEventCursorAdapter.Query();
                activeQuery.setChildName("all_goods");
                activeQuery.setSection("shopping");
                activeQuery.setIsNewGoods("false");
                activeQuery.setIsBestGoods("false");
                activeQuery.setIsPeer("false");
                String categoryKey = data.getStringExtra("category_key");
                activeQuery.setcategoryKey(categoryKey);

                onSelectEvent(categoryTitle, "all_goods", activeQuery, false);

                SaybebeApplication.selectAllGoodsCategoryTitle = categoryTitle;
            }
        } else if (requestCode == REQ_INTENT_INSURANCE_MAIN) {
            // When insurance main returns, only the banner setting is re-applied.
            if (getActivity() != null) {
                //게시판 상단 배너 사용 체크
                getAppInitInfoFromPreferences();
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                }else{
                    ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                }
            }
        }
    }

    /**
     * The subtitle is kept in mSubtitle even without an action bar, so onStart can still use it.
     */
    public void setChangeSubTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setSubtitle(title);
        }
        mSubtitle = title;
    }

    /**
     * Ignored unless isMyPageOptionVisibleFlag is set. The change is posted to the main looper, so
     * callers on any thread may use it. The arguments are View visibility constants.
     */
    public void setVisibilityFloatingButton(int mypageVisibility, int topVisibility) {
        if (isMyPageOptionVisibleFlag) {
            new Handler(Looper.getMainLooper()).post(() -> {
                btnMypageFlot.setVisibility(mypageVisibility);
                btnTopFlot.setVisibility(topVisibility);
            });
        }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as false.
     */
    public boolean getVisibilityMypageButton() {
        return btnMypageFlot.getVisibility() == View.VISIBLE ? true : false;
    }

    public boolean getVisibilityMoveToTopButton() {
        return btnTopFlot.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }
}
