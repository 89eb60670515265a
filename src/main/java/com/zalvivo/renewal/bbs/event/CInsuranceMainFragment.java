/*
 * Runs an insurance zone screen with two containers: a list child fragment in the main container,
 * and an event-list or post-list child fragment that is pushed onto the child back stack in the
 * sub container. Selection callbacks from the list fragment either start a detail, webview,
 * outside-link or apply activity, or swap the sub-container fragment, and the back-stack listener
 * switches which container is visible. State is shared through mQuery (arguments or saved state),
 * the front-popup, push, banner and sono numbers that are forwarded into the next navigation and
 * then cleared, and static SaybebeApplication fields that carry a pending deep link between
 * screens. Applying runs callAgreeIntent, then NewApplyInfoTask, then onCompleteApplyInfo launches
 * the popup, whose result runs NewApplyEventTask, and onCompleteApplyEvent shows the final alert.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.PostListFragment;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;

/**
 * Acts as the listener for row selections in CInsuranceMainListFragment and for completion of both
 * apply tasks, so each task and the child list call back into this instance.
 */
public class CInsuranceMainFragment extends BaseFragment implements CInsuranceMainListFragment.OnSelectInsuranceClickListener, NewApplyInfoTask.ApplyInfoTaskListener, NewApplyEventTask.ApplyEventTaskListener {
    public static final String TAG = "CInsuranceMainFragment";

    /**
     * Exactly one of the two containers is visible at a time: main holds the list fragment and sub
     * holds whatever was pushed onto the child back stack.
     */
    private View mViewMain, mViewSub;
    /**
     * Child fragment manager, set in onViewCreated and again in onResume; the back-stack listener
     * and both list-opening callbacks read it, so it must be set before any of them run.
     */
    private FragmentManager mFm;
    private ActionBar mActionBar;

    /**
     * Stores the query bundle under "query", the same key that onCreate reads and
     * onSaveInstanceState writes, so a first start and a restore follow the same path.
     */
    public static CInsuranceMainFragment newInstance(CInsuranceEventCursorAdapter.Query query) {
        CInsuranceMainFragment insuranceMainFragment = new CInsuranceMainFragment();
        Bundle args = new Bundle();
        args.putBundle("query", query.getBundle());
        insuranceMainFragment.setArguments(args);
        return insuranceMainFragment;
    }

    /**
     * Event currently being applied for, set in onSelectMoveInsuranceApplyPopup and then read and
     * updated by onCompleteApplyInfo and the result launcher, which therefore require that this
     * callback ran first.
     */
    private CEvent insuranceInfo;
    /**
     * btn1 of the selected event; the result launcher reads its eventBtn in both branches, so it
     * must be non-null by the time the popup returns.
     */
    private CEventBtnInfo selectEventBtnInfo = null;
    private CInsuranceEventCursorAdapter.Query mQuery = null;
    /**
     * Drives the visibility of the write menu item; only onSelectMoveInsurancePostList sets it
     * true, and every other navigation callback resets it to false.
     */
    private boolean isInsuranceOptionVisibleFlag = false;

    /**
     * 현재 MainFragment 에서만 사용/관리하는 PopupNumber 멤버들.
     */
    private String frontPopupNumber;
    /**
     * Filled from mQuery in onViewCreated, forwarded into the next activity or query, and then
     * nulled so each value is passed on only once.
     */
    private String pushNumber;
    private String bannerInfo;
    private String adSonoContentsNumber;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Saved state takes priority over the arguments, so edits made to mQuery later, such as
        // cleared numbers or shortened titles, survive recreation instead of the original values
        // coming back.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            mQuery = new CInsuranceEventCursorAdapter.Query(args.getBundle("query"));
        }

        if (getActivity() != null) {
            // Precondition: the host activity must be a BaseActivity, otherwise the cast throws.
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mQuery != null) {
            outState.putBundle("query", mQuery.getBundle());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onActivityCreated:" + savedInstanceState);

        // Only non-empty values are copied, so an empty string in the query leaves the field null,
        // and the later checks treat both cases alike.
        if (mQuery != null) {
            if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                frontPopupNumber = mQuery.getFrontPopupNumber();
            }
            if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                pushNumber = mQuery.getPushNumber();
            }
            if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
            }

        }

        // The banner value comes from a static application field rather than from the query, so
        // whatever screen set it last determines what this one forwards.
        if (SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty()) {
            bannerInfo = SaybebeApplication.appBannerInfo;
        }

        mFm = getChildFragmentManager();
        // The list fragment is added only when it is absent, because after recreation the child
        // manager restores it by tag and a second add would stack a duplicate.
        if (mFm.findFragmentByTag("CInsuranceMainListFragment") == null) {
            CInsuranceMainListFragment insuranceMainListFragment = CInsuranceMainListFragment.newInstance(this, SaybebeApplication.appDataType);
            FragmentTransaction transaction = mFm.beginTransaction();
            transaction.add(R.id.main_insurance, insuranceMainListFragment, "CInsuranceMainListFragment");

            // When state is already saved, commit() throws IllegalStateException, so
            // commitAllowingStateLoss is used directly; otherwise commit() is tried first and the
            // loss-allowing commit serves as the fallback.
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
            // Removing before adding keeps exactly one registration; onResume repeats this so the
            // listener is also present when the list fragment already existed.
            mFm.removeOnBackStackChangedListener(backStackListener);
            mFm.addOnBackStackChangedListener(backStackListener);
        }

        // Reading and then clearing appDataType consumes the pending deep link, so a later
        // onViewCreated with nothing new recorded skips the block below.
        String dataType = SaybebeApplication.appDataType;
        SaybebeApplication.appDataType = "";
        // All four conditions must hold: a non-empty type, non-null appData, a non-empty cEventId
        // and an id that parses to a positive long. For example "0" skips the block and "123"
        // opens the detail; a non-numeric id makes parseLong throw NumberFormatException.
        if (dataType != null && !dataType.isEmpty() &&
                SaybebeApplication.appData != null && SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty() &&
                (Long.parseLong(SaybebeApplication.cEventId) > 0)) {
            String boardUri = "saybebe:///insurance?section=" + mQuery.getSection();
            Board board = new Board();
            board.uri = boardUri;

            // A minimal event carrying only id and section is serialized with sGson as the
            // "cevent" extra for the detail screen.
            CEvent saveCEventInfo = new CEvent();
            saveCEventInfo.id = SaybebeApplication.cEventId;
            saveCEventInfo.section = mQuery.getSection();

            // Builds the title by prefixing a string resource to the query title, or to a fixed
            // suffix when the title is missing; getScreenNameForEventLog, onSelectMoveDetail and
            // onSelectMoveWebview repeat the same rule.
            String fullTitle = mQuery.getFullTitle();
            if (fullTitle != null && !fullTitle.isEmpty()) {
                fullTitle = getResources().getString(R.string.google_log_community_3) + fullTitle;
            } else {
                fullTitle = getResources().getString(R.string.google_log_community_3) + "보험존";
            }

            if (getActivity() != null) {
                Intent eventIntent = new Intent(getActivity(), NewCEventDetailActivity.class);
                String uri = "saybebe://insurance/app" + "/" + SaybebeApplication.cEventId;
                eventIntent.setData(Uri.parse(uri));
                eventIntent.putExtra("cevent", sGson.toJson(saveCEventInfo));
                eventIntent.putExtra("mainTitle", BoardNameUtil.boardTitle(getActivity(), mQuery.getSection()));
                eventIntent.putExtra("FullTitle", fullTitle);
                eventIntent.putExtra("newStyle", true);
                eventIntent.putExtra("isInsurance", true);

                eventIntent.putExtra("banner", SaybebeApplication.appBannerInfo);

                if (SaybebeApplication.appData != null) {
                    eventIntent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                } else if (SaybebeApplication.postShareType != null) {
                    eventIntent.putExtra("boardType", SaybebeApplication.postShareType);
                }

                // Each number goes to the detail screen once and is then blanked both in mQuery
                // and in the field, so the saved query does not replay it after recreation.
                if (mQuery != null) {
                    if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                        eventIntent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                        mQuery.setFrontPopupNumber("");
                        frontPopupNumber = null;
                    }
                    if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                        eventIntent.putExtra("pNumber", mQuery.getPushNumber());
                        mQuery.setPushNumber("");
                        pushNumber = null;
                    }
                    if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                        eventIntent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                        mQuery.setAdSonoContentsNumber("");
                        adSonoContentsNumber = null;
                    }
                }

                if (bannerInfo != null && !bannerInfo.isEmpty()) {
                    eventIntent.putExtra("banner", bannerInfo);
                    SaybebeApplication.appBannerInfo = null;
                    bannerInfo = null;
                }

                startActivity(eventIntent);
                // cEventId is cleared only after the activity starts, so the deep link cannot fire
                // twice; when there is no activity it stays set for a later attempt.
                SaybebeApplication.cEventId = null;
            }

        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:" + savedInstanceState);
        // The sub container starts hidden; the back-stack listener switches the containers as
        // entries are pushed and popped.
        View rootView = inflater.inflate(R.layout.insurance_main, container, false);
        mViewMain = rootView.findViewById(R.id.main_insurance);
        mViewSub = rootView.findViewById(R.id.sub_insurance);
        mViewMain.setVisibility(View.VISIBLE);
        mViewSub.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child manager is fetched again and the listener is re-registered with
        // remove-then-add, so resuming never attaches it twice.
        mFm = getChildFragmentManager();

        mFm.removeOnBackStackChangedListener(backStackListener);
        mFm.addOnBackStackChangedListener(backStackListener);

        Log.d(TAG, "onResume activity:" + getActivity());
    }


    @Override
    public String getScreenNameForEventLog() {
        // Gives the event-log screen name: the resource prefix plus the query title, or the prefix
        // plus the fixed suffix when the title is empty or there is no query.
        if (mQuery != null) {
            String fullTitle = mQuery.getFullTitle();

            if (fullTitle != null && !fullTitle.isEmpty()) {
                fullTitle = getResources().getString(R.string.google_log_community_3) + fullTitle;
            } else {
                fullTitle = getResources().getString(R.string.google_log_community_3) + "보험존";
            }
            return fullTitle;
        } else {
            return getResources().getString(R.string.google_log_community_3) + "보험존";
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Log.d(TAG, "onCreateOptionsMenu: ");
        // Inflates a menu shared with other screens; onPrepareOptionsMenu then hides every item
        // except write.
        menuInflater.inflate(R.menu.renewal_bbs_fragment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id that is absent from the inflated menu, so each listed id
        // must exist in R.menu.renewal_bbs_fragment or the call fails with a NullPointerException.
        menu.findItem(R.id.menu_total_search).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_shopping_peer).setVisible(false);
        menu.findItem(R.id.menu_shopping_search).setVisible(false);
        menu.findItem(R.id.menu_brandday_calendar).setVisible(false);
        menu.findItem(R.id.menu_my_cart).setVisible(false);
        menu.findItem(R.id.menu_my_page).setVisible(false);
        menu.findItem(R.id.menu_search_rental).setVisible(false);
        menu.findItem(R.id.menu_my_page_rental).setVisible(false);
        menu.findItem(R.id.menu_brandday_list).setVisible(false);
        menu.findItem(R.id.menu_search_link).setVisible(false);

        // The write item appears only while the post list opened by onSelectMoveInsurancePostList
        // is showing.
        menu.findItem(R.id.menu_write).setVisible(isInsuranceOptionVisibleFlag);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        FragmentActivity activity = getActivity();

        if (item.getItemId() == R.id.menu_write) {
            if (activity instanceof BaseActivity) {
                boolean isAuthentication = false;
                // The caller marker is set before authentication is requested; the write screen
                // opens only when moveToAuthenticateMobile returns true.
                SaybebeApplication.strIntentCallActivity = "CommunityMainFragment";
                isAuthentication = ((BaseActivity) activity).moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_2), null);

                if (isAuthentication) {
                    Intent intent = new Intent(getActivity(), NewPostWriteActivity.class);
                    intent.putExtra("board", "insurance_epilogue");
                    intent.putExtra("insurance_epilogue", true);
                    startActivity(intent);
                }
            }

            // The write item is consumed whether or not the write screen opened, so it never
            // reaches the superclass.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * When the child back stack empties, the main list is shown again, the ad banner is hidden and
     * the title is cut to the part before the first "/". Any other count shows the sub container.
     * This listener reads mQuery without a null check.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            Log.d(TAG, "onBackStackChanged() count:" + mFm.getBackStackEntryCount());
            if (mFm.getBackStackEntryCount() == 0) {
                isInsuranceOptionVisibleFlag = false;

                String fullTitle = "";
                if (mQuery.getFullTitle() != null && !mQuery.getFullTitle().isEmpty()) {
                    fullTitle = mQuery.getFullTitle();
                    // For example, "Zone/Goods" becomes "Zone"; when no title is set, the empty
                    // string is kept.
                    fullTitle = fullTitle.split("/")[0];
                }

                Activity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setTitlebarTitle(fullTitle);
                    }
                }

                // The shortened title is written back as both full title and subtitle, so the next
                // list selection builds "Zone>Name" rather than nesting deeper, and the value
                // persists through onSaveInstanceState.
                mQuery.setFullTitle(fullTitle);
                mQuery.setSubTitle(fullTitle);


                mViewMain.setVisibility(View.VISIBLE);
                mViewSub.setVisibility(View.GONE);

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setAdBannerVisibility(false);
                }

            } else {
                mViewMain.setVisibility(View.GONE);
                mViewSub.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Opens the event detail for a selected row; a null event is ignored, and the id passed in the
     * callback overwrites the event's own id before serialization.
     */
    @Override
    public void onSelectMoveDetail(String id, int positionGroup, int position, CEvent saveCEventInfo) {
        if (saveCEventInfo != null) {
            isInsuranceOptionVisibleFlag = false;

            String fullTitle = mQuery.getFullTitle();
            if (fullTitle != null && !fullTitle.isEmpty()) {
                fullTitle = getResources().getString(R.string.google_log_community_3) + fullTitle;
            } else {
                fullTitle = getResources().getString(R.string.google_log_community_3) + "보험존";
            }

            saveCEventInfo.id = id;

            Intent intent = new Intent(getContext(), NewCEventDetailActivity.class);
            intent.putExtra("cevent", sGson.toJson(saveCEventInfo));
            intent.putExtra("FullTitle", fullTitle);
            intent.putExtra("status", "ongoing");
            // The main title is the part of the query title before the first "/", for example
            // "Zone/Goods" gives "Zone"; an empty or missing title gives "".
            String mainTitle = (mQuery.getFullTitle() != null && !mQuery.getFullTitle().isEmpty()) ? mQuery.getFullTitle().split("/")[0] : "";
            intent.putExtra("mainTitle", mainTitle);
            intent.putExtra("isbanner", saveCEventInfo.isBanner);
            intent.putExtra("newStyle", saveCEventInfo.newBanner);
            intent.putExtra("isInsurance", true);

            // While needToInitializePNumber is false, the non-empty numbers are attached without
            // being cleared, so every later detail opened from this screen carries them as well.
            // When it is true, all four are dropped and the flag is reset, and this call forwards
            // none of them.
            if (SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber == false) {
                if (bannerInfo != null && !bannerInfo.isEmpty()) {
                    intent.putExtra("banner", bannerInfo);
                }
                if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) {
                    intent.putExtra("fNumber", frontPopupNumber);
                }
                if (pushNumber != null && !pushNumber.isEmpty()) {
                    intent.putExtra("pNumber", pushNumber);
                }
                if (adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()) {
                    intent.putExtra("sNumber", adSonoContentsNumber);
                }
            } else {
                bannerInfo = null;
                frontPopupNumber = null;
                pushNumber = null;
                adSonoContentsNumber = null;
                SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
            }
            startActivity(intent);
        }
    }

    /**
     * Opens a URL in the insurance webview; it reads mQuery without a null check, and the title
     * extra is taken from the host's custom title view only when the host is a BaseActivity.
     */
    @Override
    public void onSelectMoveWebview(String url, int positionGroup, int position, String subtitle) {
        isInsuranceOptionVisibleFlag = false;
        String fullTitle = mQuery.getFullTitle();
        if (fullTitle != null && !fullTitle.isEmpty()) {
            fullTitle = getResources().getString(R.string.google_log_community_3) + fullTitle;
        } else {
            fullTitle = getResources().getString(R.string.google_log_community_3) + "보험존";
        }

        Intent intent = new Intent(getActivity(), CInsuranceWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("FullTitle", fullTitle);
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                intent.putExtra("title", ((BaseActivity) activity).getCustomTitleTextView().getText());
            }
        }
        intent.putExtra("subTitle", subtitle);
        startActivity(intent);
    }

    @Override
    public void onSelectMoveInsuranceList(String eventType, int positionGroup, int position, Board board) {
        if (board != null) {
            isInsuranceOptionVisibleFlag = false;
            Uri boardUri = Uri.parse(board.uri);
            String section = boardUri.getQueryParameter("section");

            Activity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(board.displayname);
                }
            }

            String name = (board.name != null) ? board.name : "";
            String subTitle = "";
            String title = "";
            // With a subtitle of "Zone" and a display name of "Goods", the title becomes
            // "Zone>Goods"; without a display name, the subtitle is used alone with a fixed list
            // suffix. Without mQuery, both stay empty.
            if (mQuery != null) {
                if (board.displayname != null) {
                    subTitle = board.displayname;
                    title = mQuery.getSubTitle() + ">" + board.displayname;
                } else {
                    subTitle = mQuery.getSubTitle();
                    title = mQuery.getSubTitle() + ">" + "목록";
                }
            }

            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query().setSection(section).setChildName(name).setFullTitle(title).setSubTitle(subTitle);

            if (mQuery != null) {
                query.setTitle(mQuery.getTitle());
            }


            // The banner goes back into the static field rather than into the query, while the
            // front-popup and push numbers travel inside the new query; all of them are cleared
            // here once handed on.
            if (bannerInfo != null && !bannerInfo.isEmpty()) {
                SaybebeApplication.appBannerInfo = bannerInfo;
                bannerInfo = null;
            }
            if (frontPopupNumber != null && !frontPopupNumber.isEmpty()) {
                query.setFrontPopupNumber(frontPopupNumber);
                frontPopupNumber = null;
            }
            if (pushNumber != null && !pushNumber.isEmpty()) {
                query.setPushNumber(pushNumber);
                pushNumber = null;
            }

            FragmentTransaction transaction = mFm.beginTransaction();

            // An existing list fragment found by tag is given the new query and attached, which
            // adds no back-stack entry. Otherwise a new fragment is added and pushed, so pressing
            // back returns to the main list and triggers the listener.
            CInsuranceEventListFragment eventListFragment = (CInsuranceEventListFragment) mFm.findFragmentByTag("CInsuranceEventListFragment");
            if (eventListFragment != null && !query.getFromAdBanner()) {
                eventListFragment.changeQuery(query);
                transaction.attach(eventListFragment);
            } else {
                query.setFromAdBanner(false);
                Fragment fragment = CInsuranceEventListFragment.newInstance(query, board.displayname);
                transaction.add(R.id.sub_insurance, fragment, "CInsuranceEventListFragment");
                transaction.addToBackStack("CInsuranceEventListFragment");
            }
            // The commit is deferred through the handler rather than run inside this callback.
            fragmentTransactionCommit(mFm, transaction);

            // The selection is recorded in static fields: appData holds the title, name and query,
            // and appDataType is handed to the list fragment and gates the deep-link block on the
            // next onViewCreated.
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = board.displayname;
            SaybebeApplication.appData.putString("title", board.displayname);
            SaybebeApplication.appData.putString("name", board.name);
            SaybebeApplication.appData.putBundle("query", query.getBundle());

            // The section "insurance_goods" maps to the type "insurance_goods", and every other
            // section, including a null one, maps to "insurance_money".
            if ("insurance_goods".equals(query.getSection())) {
                SaybebeApplication.appDataType = "insurance_goods";
            } else {
                SaybebeApplication.appDataType = "insurance_money";
            }
        }
    }


    /**
     * 보험존 보험에피소드 게시판
     */
    @Override
    public void onSelectMoveInsurancePostList(String eventType, int positionGroup, int position, Board board) {
        // Opens or reuses the epilogue post list for a board; this is the only path that makes the
        // write menu visible. The board name comes from the "board" query parameter of board.uri,
        // and mQuery is read without a null check.
        if (board != null) {
            isInsuranceOptionVisibleFlag = true;

            Uri boardUri = Uri.parse(board.uri);
            String boardName = boardUri.getQueryParameter("board");
            PostCursorAdapter.Query query = new PostCursorAdapter.Query().setBoard(boardName);

            String title = mQuery.getSubTitle() + ">" + board.displayname;
            query.setFullTitle(title);

            FragmentTransaction transaction = mFm.beginTransaction();

            Activity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setTitlebarTitle(board.displayname);
                }
            }

            // Reuse follows the same rule as the event list: an existing fragment is attached with
            // the changed query, otherwise a new one is added and pushed onto the back stack.
            PostListFragment postListFragment = (PostListFragment) mFm.findFragmentByTag("PostListFragment");

            if (postListFragment != null && !query.getFromAdBanner()) {
                postListFragment.changeQuery(query);
                transaction.attach(postListFragment);
            } else {
                query.setFromAdBanner(false);
                Fragment fragment = PostListFragment.newInstance(query);
                transaction.add(R.id.sub_insurance, fragment, "PostListFragment");
                transaction.addToBackStack("PostListFragment");
            }
            fragmentTransactionCommit(mFm, transaction);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = board.displayname;
            SaybebeApplication.appData.putString("title", board.displayname);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            // Recording "board" as the type means that the next onViewCreated passes "board" to
            // the list fragment and that the insurance deep-link block sees a non-empty type.
            SaybebeApplication.appDataType = "board";
        }
    }


    @Override
    public void onSelectMoveInsuranceApplyPopup(String eventType, int positionGroup, int position, CEvent saveCEventInfo) {
        // Nothing happens unless callAgreeIntent returns true. After that, the event and its btn1
        // are kept for the later callbacks, and NewApplyInfoTask loads the user's apply info and
        // reports it to onCompleteApplyInfo. btn1 must be non-null here.
        if (saveCEventInfo != null) {
            if (false == callAgreeIntent(saveCEventInfo)) {
                return;
            } else {
                isInsuranceOptionVisibleFlag = false;
                insuranceInfo = saveCEventInfo;
                selectEventBtnInfo = saveCEventInfo.btn1;

                final NewApplyInfoTask task = new NewApplyInfoTask((BaseActivity) getActivity(), saveCEventInfo.id, saveCEventInfo.btn1.eventBtn, true, this);
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
        }
    }

    @Override
    public void onSelectMoveOutsideLink(String appUri, String webLink) {
        // Passing retry 1 allows at most two launch attempts: the raw strings first, then the
        // encoded ones.
        callKakaoTalkApp(appUri, webLink, 1);
    }

    /**
     * When the target app is installed, the app URI is opened; otherwise the web link is opened.
     * If starting the activity fails, characters not allowed in a URI are percent-encoded in both
     * strings and they are tried once more, because retry starts at 1 and goes down by one.
     */
    private void callKakaoTalkApp(String appUri, String webLink, int retry) {
        // Installation is checked again on every attempt, so the retry picks between the app URI
        // and the web link independently of the first try.
        boolean isInstall = isInstalledKakaoTalkApplication();

        try {
            Uri uri;
            if (isInstall) {
                uri = Uri.parse(appUri);
            } else {
                uri = Uri.parse(webLink);
            }

            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(getActivity(), Intent.ACTION_VIEW, uri, null);

        } catch (Exception e) {
            Log.printStackTraceByException(e);
            if (retry > 0) {
                retry = retry - 1;
                try {
                    // Uri.encode leaves the listed reserved characters and "%" as they are, so
                    // existing escapes survive while characters such as spaces become escapes; a
                    // space, for example, becomes "%20".
                    appUri = Uri.encode(appUri, ":/?#[]@!$&'()*+,;=%");
                    webLink = Uri.encode(webLink, ":/?#[]@!$&'()*+,;=%");
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
                callKakaoTalkApp(appUri, webLink, retry);
            }
        }
    }

    /**
     * Returns true only when an activity is attached and the package manager finds the package; a
     * detached fragment reports false, which makes callKakaoTalkApp use the web link.
     */
    private boolean isInstalledKakaoTalkApplication() {
        boolean result = true;
        Activity activity = getActivity();
        if (null != activity) {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo("com.kakao.talk", PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException se) {
                appInfo = null;
            }
            if (appInfo == null) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Copies the user and terms fields from the check result into the stored event, then opens the
     * apply popup through the launcher. A null result shows a lookup-failure alert and opens
     * nothing.
     */
    @Override
    public void onCompleteApplyInfo(CEvent checkCEventInfo) {
        if (checkCEventInfo != null) {
            insuranceInfo.user_name = checkCEventInfo.user_name;
            insuranceInfo.user_hp = checkCEventInfo.user_hp;
            insuranceInfo.user_email = checkCEventInfo.user_email;
            insuranceInfo.user_blog_url = checkCEventInfo.user_blog_url;
            insuranceInfo.terms_url = checkCEventInfo.terms_url;
            insuranceInfo.isBorn = checkCEventInfo.isBorn;
            insuranceInfo.weekOrMonth = checkCEventInfo.weekOrMonth;
            insuranceInfo.terms_image_url = checkCEventInfo.terms_image_url;

            insuranceInfo.setSido(checkCEventInfo.getSido());
            insuranceInfo.setSigungu(checkCEventInfo.getSigungu());
            insuranceInfo.setDong(checkCEventInfo.getDong());

            insuranceInfo.twins = checkCEventInfo.twins;

            Intent intent = new Intent(getActivity(), CEventApplyPopupActivity.class);

            intent.putExtra("event_title", insuranceInfo.title);

            // For a "custom" event with a selected button, the event type and apply flag come from
            // that button; otherwise they come from the event itself.
            if ("custom".equalsIgnoreCase(insuranceInfo.type) && (selectEventBtnInfo != null)) {
                intent.putExtra("event_type", selectEventBtnInfo.eventType);
                intent.putExtra("is_apply_event", selectEventBtnInfo.isResult);
            } else {
                intent.putExtra("event_type", insuranceInfo.type);
                intent.putExtra("is_apply_event", insuranceInfo.is_apply_event);
            }
            intent.putExtra("terms_image_url", insuranceInfo.terms_image_url);
            intent.putExtra("user_name", insuranceInfo.user_name);
            intent.putExtra("user_hp", insuranceInfo.user_hp);
            intent.putExtra("user_email", insuranceInfo.user_email);
            intent.putExtra("user_blog_url", insuranceInfo.user_blog_url);
            intent.putExtra("terms_url", insuranceInfo.terms_url);
            intent.putExtra("user_isborn", insuranceInfo.isBorn);
            intent.putExtra("user_weekormonth", insuranceInfo.weekOrMonth);
            intent.putExtra("location", insuranceInfo.getLocation());
            intent.putExtra("twins", insuranceInfo.twins);

            // The region lists are passed straight from the check result rather than from
            // insuranceInfo.
            intent.putParcelableArrayListExtra("sido", checkCEventInfo.getSido());
            intent.putParcelableArrayListExtra("sigungu", checkCEventInfo.getSigungu());
            intent.putParcelableArrayListExtra("dong", checkCEventInfo.getDong());

            cEventApplyPopupActivityResultLauncher.launch(intent);
        } else {
            showAlertDialog(getResources().getString(R.string.alert_terms_info_search_fail));
        }
    }


    /**
     * The launcher is registered in a field initializer, which satisfies the Activity Result API
     * rule that registration happen before the fragment is created. It runs only for RESULT_OK
     * with non-null data.
     */
    private final ActivityResultLauncher<Intent> cEventApplyPopupActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String user_name = data.getStringExtra("name");
                        String user_hp = data.getStringExtra("callnum");
                        String user_email = data.getStringExtra("emailaddr");
                        String user_agree = data.getStringExtra("agreeYN");
                        String user_blog_url = data.getStringExtra("blogUrl");
                        String user_isborn = data.getStringExtra("isBorn");
                        String user_weekormonth = data.getStringExtra("weekOrMouth");
                        String user_location = data.getStringExtra("location");
                        String twins = data.getStringExtra("twins");

                        final NewApplyEventTask eventTask;
                        // A "custom" event sends the birth and week-or-month answers and the
                        // selected button; any other type sends empty strings and a null button
                        // info. Both branches read selectEventBtnInfo.eventBtn.
                        if ("custom".equalsIgnoreCase(insuranceInfo.type)) {
                            eventTask = new NewApplyEventTask((BaseActivity) getActivity(), insuranceInfo, user_name, user_hp, user_email, user_blog_url, user_agree, user_isborn, user_weekormonth, selectEventBtnInfo.eventBtn, selectEventBtnInfo, true, user_location, twins, this);
                        } else {
                            eventTask = new NewApplyEventTask((BaseActivity) getActivity(), insuranceInfo, user_name, user_hp, user_email, user_blog_url, user_agree, "", "", selectEventBtnInfo.eventBtn, null, true, user_location, twins, this);
                        }
                        eventTask.setMessage(getString(R.string.loading_term));
                        eventTask.setCancelable(false);
                        eventTask.execute();
                    }
                }
            }
    );


    @Override
    public void onCompleteApplyEvent(CEvent checkCEventInfo) {
        if (checkCEventInfo != null) {
            // When neither flag is "Y", the message reports a first application; when either flag
            // is "Y", it reports a modification. A null result shows the finished-event message.
            if (!"Y".equals(checkCEventInfo.is_apply_event) && !"Y".equals(checkCEventInfo.is_apply_insurance)) {
                showAlertDialog(getResources().getString(R.string.alert_event_apply_complete));
            } else {
                showAlertDialog(getResources().getString(R.string.alert_event_apply_info_mod_complete));
            }
        } else {
            showAlertDialog(getResources().getString(R.string.finished_evnet));
        }
    }

    /**
     * Returns false without doing anything when the host is not a BaseActivity. Otherwise it
     * stores the caller marker and the event in static fields before requesting authentication,
     * then returns the authentication result.
     */
    private boolean callAgreeIntent(CEvent saveCEventInfo) {
        boolean result = false;

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            String msg = getString(R.string.agree_term_required_7);
            SaybebeApplication.strIntentCallActivity = "NewCEventDetailActivity";
            SaybebeApplication.saveCEventInfo = saveCEventInfo;

            result = ((BaseActivity) activity).moveToAuthenticateMobile(true, false, false, msg, null);
        }

        return result;
    }

    /**
     * Clears the forwarded numbers and the banner and resets needToInitializePNumber, so a rebuilt
     * view starts from the query and the static banner again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        frontPopupNumber = null;
        pushNumber = null;
        bannerInfo = null;
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
    }

    /**
     * Hands the transaction and the manager to fragmentTransactionHandler and posts message code 1
     * with zero delay, so the commit runs when the handler processes that message, after the
     * current callback returns.
     */
    private void fragmentTransactionCommit(FragmentManager fragmentManager, FragmentTransaction transaction) {
        fragmentTransactionHandler.setFragmentTransaction(transaction);
        fragmentTransactionHandler.setFragmentManager(fragmentManager);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 0);
    }
}
