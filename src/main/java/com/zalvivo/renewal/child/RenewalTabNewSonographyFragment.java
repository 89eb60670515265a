/*
 * Shows the sonography timeline of one selected child in a pull-to-refresh list, with an options
 * menu for measurements and cards. A load starts with getSonographyChildList, from view creation,
 * resume without a child, pull-to-refresh, the refresh menu item or moveToPushLink.
 * onCompleteGetChildList then picks a child, and setChild runs updateUi. updateUi requests that
 * child's timeline through TimelineDao, and updateSonoList puts header rows in front of the result
 * and gives the list to the adapter. A barcode deep link first fetches barcode info, then the
 * child list, then opens BarcodeActivity after a short delay. The methods share mChild, childList,
 * selectedNavigationIndex and currentNotApproveHospitals, and they read and clear the static
 * notice fields on SaybebeApplication; video in list rows is stopped before each navigation and
 * when rows scroll away.
 */
package com.zalvivo.renewal.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.GetBarcodeInfoHelper;
import com.zalvivo.renewal.data.coroutine.child.GetChildListHelper;
import com.zalvivo.renewal.data.dao.TimelineDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.data.json.setting.HospitalContact;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.TimelineListResponse;
import com.zalvivo.renewal.data.model.MediaCode;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.util.BarcodeActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A retained fragment, so its fields outlive activity recreation while its views are rebuilt in
 * each onCreateView; it listens for clicks from the add-child button and the notice icons.
 */
public class RenewalTabNewSonographyFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "RenewalTabNewSonographyFragment";
    private ActionBar mActionBar;
    private SharedPreferences mPref;
    private Child mChild;
    private ArrayList<Child> childList;
    /**
     * Position in childList of the child on screen; passed to the header row so the picker can
     * mark it, reset to 0 in onCreateView and saved to preferences under TAG in onPause.
     */
    private int selectedNavigationIndex = 0;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView recyclerView;
    private RenewalSonographyRecyclerViewAdapter adapter;
    private NestedScrollView nsvEmptyView;
    private LinearLayout llEmptyChild;
    private FrameLayout flLoaingLayout;
    /**
     * Set by the pull listener and read and cleared by updateSonoList, which then scrolls to the
     * top instead of restoring currentRecyclerViewItemPosition.
     */
    private boolean isPullToRefresh = false;
    /**
     * Filled by the getBarcodeInfo callback; its C_Num steers child selection, and it is cleared
     * just before BarcodeActivity starts so a later child-list load does not open it again.
     */
    private MediaCode mBarcodeInfo = null;
    /**
     * Current account uid; after any leading "###" is removed it is compared, ignoring case, with
     * Child.parentId to decide whether a child belongs to this user.
     */
    private String mUid;

    public RenewalTabNewSonographyFragment() {
        // With a retained instance onCreate runs once per fragment while onCreateView runs again
        // after each activity recreation, which is why mChild and childList can already be set
        // when a new view is built.
        this.setRetainInstance(true);
        // Needed for onCreateOptionsMenu to be called; updateUi calls invalidateOptionsMenu so the
        // menu is rebuilt whenever mChild changes.
        this.setHasOptionsMenu(true);
    }

    @Override
    public String getScreenNameForEventLog() {
        return this.getResources().getString(R.string.google_log_ultra_video_2);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);

        StringBuilder userNum = new StringBuilder();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            mUid = SaybebeAccountManager.getCurrentUid(fragmentActivity);
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(fragmentActivity, mUid);
            if (loginResult != null) {
                userNum.append(loginResult.mNum);
            }
            mPref = SettingManager.getDefaultSharedPreferences(fragmentActivity);
            // Casts the host to BaseActivity, so this fragment must sit in a BaseActivity; mPref
            // stays null when no activity is attached here, and onPause then skips saving the
            // index.
            mActionBar = ((BaseActivity) fragmentActivity).getSupportActionBar();
            mUid = SaybebeAccountManager.getCurrentUid(fragmentActivity);
        }
    }

    /**
     * Builds the member number from the stored login result (empty text when there is none) and
     * starts GetChildListHelper; nothing happens while the fragment is detached.
     */
    private void getSonographyChildList() {
        StringBuilder userNum = new StringBuilder();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            String uid = SaybebeAccountManager.getCurrentUid(fragmentActivity);
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(fragmentActivity, uid);
            if (loginResult != null) {
                userNum.append(loginResult.mNum);
            }
            GetChildListHelper getChildListHelper = new GetChildListHelper(getCoroutineContext(), fragmentActivity, userNum.toString()
                    , true, (result, response) -> (new Handler(Looper.getMainLooper())).post(() -> {
                // A match on "0000" anywhere in errCode counts as success; any other code shows
                // errMsg and leaves the current child and list as they are.
                if (result.errCode.contains("0000")) {
                    onCompleteGetChildList(response);
                } else {
                    showAlertDialog(result.errMsg);
                }
            }));
            getChildListHelper.launchGetChildListHelper();
        }
    }


    /**
     * Chooses which child to show. A barcode C_Num wins over a child named in a notice link, which
     * wins over the child already shown; with no target, or a target absent from the list, the
     * first child is used. Example: list C_Num "11","12" and barcode C_Num 12 give target "12",
     * index 1 and setChild(child, false), which keeps the scroll position; target "99" falls back
     * to index 0 and scrolls to the top.
     */
    private void onCompleteGetChildList(ArrayList<Child> childList) {
        String selectedChildNum = null;
        String week = null;
        String idx = null;

        this.childList = childList;

        // A notice path such as "/child/12" splits on "/" into "", "child", "12", so element 2 is
        // the child number; week and contentsIdx come from the query. The static flag and URI are
        // cleared so the link runs once, while paths not starting with "/child" are left pending.
        if (SaybebeApplication.bIsNotice) {
            String path;
            if (SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null) {
                path = SaybebeApplication.noticeUri.getPath();
            } else {
                path = "";
            }
            if (path.startsWith("/child")) {
                String[] arrayParam = path.split("/");
                selectedChildNum = arrayParam.length > 2 ? arrayParam[2] : null;
                week = SaybebeApplication.noticeUri.getQueryParameter("week");
                idx = SaybebeApplication.noticeUri.getQueryParameter("contentsIdx");
                SaybebeApplication.bIsNotice = false;
                SaybebeApplication.noticeUri = null;
            }
        }
        // Null or empty list clears mChild; updateUi then shows the no-child layout.
        if (childList == null || childList.isEmpty()) {
            setChild(null, true);
        } else {
            int size = childList.size();
            int selectedIdx = -1;
            String targetChildNum;
            // A barcode without a positive child number does not steer selection, and the next
            // sources are tried.
            if (mBarcodeInfo != null && mBarcodeInfo.C_Num > 0) {
                targetChildNum = String.valueOf(mBarcodeInfo.C_Num);
            } else if (selectedChildNum != null) {
                targetChildNum = selectedChildNum;
            } else if (mChild != null) {
                targetChildNum = mChild.C_Num;
            } else {
                targetChildNum = "";
            }

            // An empty target skips the search, so selectedIdx stays -1 and the first child is
            // chosen.
            if (!Objects.equals(targetChildNum, "")) {
                for (int i = 0; i < size; i++) {
                    String num = childList.get(i).C_Num;
                    if (num.equalsIgnoreCase(targetChildNum)) {
                        selectedIdx = i;
                        break;
                    }
                }
            }

            // A fallback to the first child is treated as a change and scrolls to the top; finding
            // the wanted child keeps the saved scroll position, which updateSonoList restores.
            if (selectedIdx == -1) {
                mChild = childList.get(0);
                selectedNavigationIndex = 0;
                setChild(mChild, true);
            } else {
                // fire update
                mChild = childList.get(selectedIdx);
                selectedNavigationIndex = selectedIdx;
                setChild(mChild, false);
            }
            // Runs only when the notice named a child that is in the list; contentsIdx takes
            // priority over week. The detail screen gets a Timeline holding only contents.id,
            // serialized with the app's Gson.
            if (selectedChildNum != null && selectedIdx > -1) {
                if (idx != null) {
                    Timeline timeline = new Timeline();
                    DiaryContents content = new DiaryContents();
                    content.id = idx;
                    timeline.contents = content;
                    stopYoutubePlay();
                    startActivity(new Intent(getActivity(), SonoContentsDetailActivity.class).putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
                } else if (week != null && !week.isEmpty()) {
                    stopYoutubePlay();
                    // The week value is appended as a query parameter to a fixed page address
                    // opened in NewPregnancyActivity.
                    startActivity(new Intent(getActivity(), NewPregnancyActivity.class).putExtra("url", "http://www.babycare.example/nSmartCare/smart_care.asp?week=" + week));
                }
            } else {
                // The barcode screen opens 300 ms later, after the child has been set. The fields
                // are checked again inside the delayed task, because mBarcodeInfo may have changed
                // meanwhile, and a code or hospital code that is null or empty opens nothing.
                if (mBarcodeInfo != null) {
                    (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                        if (mBarcodeInfo != null && mBarcodeInfo.Media_Code != null && !mBarcodeInfo.Media_Code.isEmpty() && mBarcodeInfo.HospitalCode != null && !mBarcodeInfo.HospitalCode.isEmpty()) {
                            String media_Code = mBarcodeInfo.Media_Code;
                            String media_HospitalCode = mBarcodeInfo.HospitalCode;
                            mBarcodeInfo = null;
                            Intent in = new Intent(getActivity(), BarcodeActivity.class);
                            in.putExtra("code", media_Code);
                            in.putExtra("hospital_idx", media_HospitalCode);
                            startActivity(in);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Chains the requests: barcode info is stored first and the child list is loaded in the
     * callback, so onCompleteGetChildList already sees mBarcodeInfo when it picks the child.
     */
    private void getBarcodeInfo() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            GetBarcodeInfoHelper getBarcodeInfoHelper = new GetBarcodeInfoHelper(getCoroutineContext(), fragmentActivity, barcodeCodeNum -> {
                mBarcodeInfo = barcodeCodeNum;
                getSonographyChildList();
            });
            getBarcodeInfoHelper.launchGetBarcodeInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view starts at the first child until the child-list callback sets the real
        // index.
        selectedNavigationIndex = 0;

        Log.d(TAG, "onCreateView:" + savedInstanceState);

        // Inflated without a parent, so the root's layout params are not taken from the container.
        View rootView = inflater.inflate(R.layout.renewal_fragment_sonography_list, null, false);

        // Setup PullToRefresh
        pullToRefreshScrollView = rootView.findViewById(R.id.scroll_post_detail_base);
        // Pull-to-refresh starts enabled from the top; onScrollListener then switches it on and
        // off as the list moves.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With a child shown, a pull reloads only its timeline and later scrolls to the top;
        // without one, the whole child list is fetched again.
        pullToRefreshScrollView.setOnRefreshListener(refreshView -> {
            if (mChild != null) {
                isPullToRefresh = true;
                updateUi();
            } else {
                getSonographyChildList();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_sonography_list);
        adapter = new RenewalSonographyRecyclerViewAdapter((BaseActivity) getActivity(), hospitalInfoHolderListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Removing the listener first keeps it registered at most once on this RecyclerView.
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);

        nsvEmptyView = rootView.findViewById(R.id.nsv_empty_view);
        llEmptyChild = rootView.findViewById(R.id.ll_nochild_layout);
        // The add-child button goes to onClick, which opens ChildActivity.
        rootView.findViewById(R.id.btn_add_child).setOnClickListener(this);
        flLoaingLayout = rootView.findViewById(R.id.fl_loaing_layout);

        // Cleared when a barcode link is handled, because getBarcodeInfo loads the child list
        // itself after the barcode fetch; this avoids a second, earlier load that would ignore the
        // barcode.
        boolean isLoadedAll = true;

        // barcode deep link
        if (SaybebeApplication.bIsNotice && SaybebeApplication.noticeUri != null && SaybebeApplication.noticeUri.getPath() != null) {
            final String path = SaybebeApplication.noticeUri.getPath();
            // Only paths containing both "/sono" and "/barcode" are consumed here; other notices
            // stay pending for the "/child" check in onCompleteGetChildList.
            if (path.contains("/sono") && path.contains("/barcode")) {
                isLoadedAll = false;
                getBarcodeInfo();
                SaybebeApplication.bIsNotice = false;
                SaybebeApplication.noticeUri = null;
            }
        }

        // LoadAll
        if (isLoadedAll)
            getSonographyChildList();

        return rootView;
    }

    /**
     * Loads the child list again so onCompleteGetChildList can act on a notice URI set since the
     * last load.
     */
    public void moveToPushLink() {
        getSonographyChildList();
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart " + this);
        FragmentActivity act = getActivity();
        if (act != null) {
            if (act instanceof BaseActivity) {
                ((BaseActivity) act).setTitlebarTitle(R.string.sonography);
                // Fetched again here, since this retained fragment outlives the activity that
                // created it.
                mActionBar = ((BaseActivity) act).getSupportActionBar();
            }
        }
        // mActionBar is set only when an activity was attached; otherwise this throws.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onResume() {
        bCalledLogFirebaseAnalytics = false;
        super.onResume();
        Log.d(TAG, "onResume ");
        if (getActivity() != null) {
            getAppInitInfoFromPreferences();

            // The sonography ad flag from the app init info decides the banner; without init info
            // the banner is shown.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                boolean isUseAd = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdSono;
                ((BaseActivity) getActivity()).setAdBannerVisibility(isUseAd);
            } else {
                ((BaseActivity) getActivity()).setAdBannerVisibility(true);
            }
        }

        // A retained fragment that already has a child skips this load on resume; the list is
        // fetched only while no child is set.
        if (mChild == null) {
            getSonographyChildList();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy " + this);
        super.onDestroy();
    }

    /**
     * Hides all content first and rebuilds the menu for the current child. With no child the
     * adapter is cleared and either the no-child layout (empty list) or the loading layout is
     * shown, and the refresh is finished here; with a child a timeline request starts and
     * updateSonoList finishes the refresh.
     */
    private void updateUi() {
        Log.d(TAG, "updateUi mChild:" + mChild);
        setAppbarViewGone();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (mChild == null) {
            if (childList == null || childList.isEmpty()) {
                flLoaingLayout.setVisibility(View.GONE);
                llEmptyChild.setVisibility(View.VISIBLE);
            } else {
                flLoaingLayout.setVisibility(View.VISIBLE);
                llEmptyChild.setVisibility(View.GONE);
            }
            adapter.setTimelineList(null);
            try {
                // The label is the last_modified template filled with the current time in the
                // date_format_long pattern, Korean locale; a formatting failure is only logged.
                pullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(getString(R.string.last_modified), new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA).format(new Date())));
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            // Ends the pull spinner here, because no request starts on the no-child path.
            pullToRefreshScrollView.onRefreshComplete();
        } else {
            settingChildView(mChild);
        }
    }

    private void settingChildView(Child child) {
        if (child != null) {
            refreshSonoList(child);
        }
    }

    private void refreshSonoList(Child noSonoChild) {
        // Requests the "sonography" timeline for the child's M_Num and C_Num. The child is passed
        // into the callback, so the result is built for the child that was requested even if
        // mChild has changed since. The loading dialog cannot be cancelled.
        TimelineDao.GetTimelineListTask task = new TimelineDao.GetTimelineListTask((BaseActivity) getActivity(), "sonography", noSonoChild.M_Num, noSonoChild.C_Num, null, null, 0, 1000, timelineListResponse -> updateSonoList(timelineListResponse, noSonoChild));
        task.setMessage(getString(R.string.loading_term));
        task.setCancelable(false);
        task.execute();
    }

    /**
     * Shows only the empty scroll view while a load is running; a successful updateSonoList hides
     * it again and shows the list.
     */
    private void setAppbarViewGone() {
        nsvEmptyView.setVisibility(View.VISIBLE);
        flLoaingLayout.setVisibility(View.GONE);
        llEmptyChild.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Unapproved hospitals from the last successful response, used by the hospital notice handlers
     * in onClick and hospitalInfoHolderListener.
     */
    private List<NotApproveHospitalInfo> currentNotApproveHospitals;

    /**
     * Stamps the refresh label and ends the spinner before looking at the result. A null response,
     * or one without result info or errMsg, stops here and leaves the state set by updateUi.
     */
    private void updateSonoList(TimelineListResponse timelineListResponse, Child noSonoChild) {
        try {
            pullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(getString(R.string.last_modified), new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA).format(new Date())));
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        pullToRefreshScrollView.onRefreshComplete();

        if (timelineListResponse != null && timelineListResponse.getResultInfo() != null && timelineListResponse.getResultInfo().errMsg != null) {
            boolean isSuccess = false;
            // Success is an errCode containing "_0000", or errMsg equal to a fixed text; any other
            // result shows errMsg in an alert with one confirm button.
            if (timelineListResponse.getResultInfo().errCode.contains("_0000")) {
                isSuccess = true;
            } else if ("성공".equals(timelineListResponse.getResultInfo().errMsg)) {
                isSuccess = true;
            }

            if (isSuccess) {
                // Recreates the adapter if it is missing so the list below always has a target.
                if (adapter == null) {
                    adapter = new RenewalSonographyRecyclerViewAdapter((BaseActivity) getActivity(), hospitalInfoHolderListener);
                    recyclerView.setAdapter(adapter);
                }

                // Takes the unapproved-hospital list from the response; when the response has
                // none, the list of the first timeline item is used if it is not empty, and it is
                // also written back to the response.
                currentNotApproveHospitals = timelineListResponse.getNotApproveHospitals();
                if (timelineListResponse.getTimelineList() != null && !timelineListResponse.getTimelineList().isEmpty()) {
                    if (currentNotApproveHospitals == null) {
                        if (timelineListResponse.getTimelineList().get(0).notApproveHospitals != null && !timelineListResponse.getTimelineList().get(0).notApproveHospitals.isEmpty()) {
                            timelineListResponse.setNotApproveHospitals(timelineListResponse.getTimelineList().get(0).notApproveHospitals);
                            currentNotApproveHospitals = timelineListResponse.getTimelineList().get(0).notApproveHospitals;
                        }
                    }
                }
                boolean isMyChild = false;
                // Builds header rows in front of the server list. When sonography entries exist
                // the list is left as it is; otherwise a placeholder row carrying the child is
                // added. Example: server list A,B without sonography becomes expand, placeholder,
                // A, B; with sonography it becomes expand, A, B.
                if (timelineListResponse.getTimelineList() != null && !timelineListResponse.getTimelineList().isEmpty() && timelineListResponse.isExistsSono()) {
                    // 초음파 영상이 있는 경우
                } else {
                    // 초음파 영상이 없는 경우
                    int listCount = 0;
                    if (timelineListResponse.getTimelineList() != null) {
                        listCount = timelineListResponse.getTimelineList().size();
                    }
                    // Ownership is set only on this no-sonography path; when entries exist
                    // isMyChild stays false when it reaches the adapter.
                    String uid = mUid;
                    if (uid.startsWith("###")) {
                        uid = uid.replace("###", "");
                    }
                    if (uid.equalsIgnoreCase(noSonoChild.parentId)) {
                        isMyChild = true;
                    }
                    Timeline timeline = new Timeline();
                    noSonoChild.isMyChild = isMyChild;
                    timeline.noSonoChild = noSonoChild;
                    // With no items the list is replaced by a new one, so the add below works even
                    // when the server sent none.
                    if (listCount == 0) {
                        timelineListResponse.setTimelineList(new ArrayList<>());
                    }
                    timeline.noSonoChild = noSonoChild;
                    timelineListResponse.getTimelineList().add(0, timeline);
                }
                flLoaingLayout.setVisibility(View.GONE);
                llEmptyChild.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                nsvEmptyView.setVisibility(View.GONE);

                // A default Hospital makes sure the header row always has hospital info to show.
                if (timelineListResponse.getHospitalInfo() == null) {
                    timelineListResponse.setHospitalInfo(new Hospital());
                }
                Timeline expandTimeline = new Timeline();
                expandTimeline.sonographyHospitalInfo = timelineListResponse.getHospitalInfo();
                expandTimeline.childList = this.childList;
                expandTimeline.selectedChildIdx = this.selectedNavigationIndex;
                expandTimeline.selectedChild = noSonoChild;
                if (currentNotApproveHospitals != null) {
                    // The header gets its own shallow copy, so later reassignment or edits of the
                    // field do not change the list this row holds.
                    expandTimeline.notApproveHospitals = new ArrayList<>(currentNotApproveHospitals);
                } else {
                    expandTimeline.notApproveHospitals = null;
                }

                timelineListResponse.getTimelineList().add(0, expandTimeline);
                adapter.setIsMyBaby(isMyChild);
                adapter.setTimelineList(timelineListResponse.getTimelineList());

                if (timelineListResponse.getHospitalInfo() != null) {
                    if (timelineListResponse.getHospitalInfo().getContactList() != null && !timelineListResponse.getHospitalInfo().getContactList().isEmpty()) {
                        LinearLayout.LayoutParams hospitalInfoLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int hospitalListSize = timelineListResponse.getHospitalInfo().getContactList().size();
                        if (hospitalListSize > 0) {
                            for (int index = 0; index < hospitalListSize; index++) {
                                HospitalInfoContactExpandView hospitalInfoContactExpandView = new HospitalInfoContactExpandView(getActivity(), timelineListResponse.getHospitalInfo().getContactList().get(index), this::stopYoutubePlay);
                                hospitalInfoLayoutParams.weight = 1;
                                hospitalInfoContactExpandView.setLayoutParams(hospitalInfoLayoutParams);
                                HospitalInfoContactCollapseView hospitalInfoContactCollapseView = new HospitalInfoContactCollapseView(getActivity(), timelineListResponse.getHospitalInfo().getContactList().get(index), this::stopYoutubePlay);
                                hospitalInfoLayoutParams.weight = 20;
                                hospitalInfoContactCollapseView.setLayoutParams(hospitalInfoLayoutParams);
                            }
                        }
                    }
                }
                // Runs after the new items are set, so the list is sized to the pull container
                // once the layout has happened.
                setRecyclerViewHeightBasedOnChildren();
                // After a pull the list scrolls to the top and the saved position is reset;
                // otherwise a position saved in onDestroyView is restored when it is past the
                // first row.
                if (isPullToRefresh) {
                    recyclerView.smoothScrollToPosition(0);
                    currentRecyclerViewItemPosition = 0;
                    isPullToRefresh = false;
                } else {
                    if (currentRecyclerViewItemPosition > 0) {
                        recyclerView.scrollToPosition(currentRecyclerViewItemPosition);
                    }
                }
            } else {
                showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_alert),
                        timelineListResponse.getResultInfo().errMsg, getResources().getString(R.string.confirm), null, null,
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Posted so it runs after layout, when the pull container has its real height, and the
     * RecyclerView is then given that same height; the cast requires the list's parent to be a
     * CoordinatorLayout.
     */
    public void setRecyclerViewHeightBasedOnChildren() {
        recyclerView.post(() -> {
            int parentHeight = pullToRefreshScrollView.getHeight();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = parentHeight;
            recyclerView.setLayoutParams(params);
            recyclerView.requestLayout();
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d(TAG, "onPrepareOptionsMenu()");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu()");
        inflater.inflate(R.menu.renewal_tab_sonography, menu);

        if (mChild != null) {
            if (!(mUid.startsWith("###") ? mUid.replace("###", "") : mUid).equalsIgnoreCase(mChild.parentId)) {
                menu.findItem(R.id.menu_measure).setVisible(false);
                menu.findItem(R.id.menu_card).setVisible(false);
            } else {
                if (mChild.isSubfertility()) {
                    menu.findItem(R.id.menu_measure).setVisible(false);
                } else {
                    menu.findItem(R.id.menu_measure).setVisible(true);
                    menu.findItem(R.id.menu_card).setVisible(true);
                }
            }
        } else {
            menu.findItem(R.id.menu_measure).setVisible(false);
            menu.findItem(R.id.menu_card).setVisible(false);
        }

        menu.findItem(R.id.menu_refresh).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu choice stops video in visible rows before anything else runs.
        stopYoutubePlay();
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_4));
            getSonographyChildList();
            return true;
        } else if (itemId == R.id.menu_measure) {
            if (mChild != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_5));
                Intent measureIntent = new Intent(getActivity(), RenewalChildMeasureActivity.class);
                // The child goes to the measure screen as JSON from the shared Gson.
                String childJson = sGson.toJson(mChild);
                measureIntent.putExtra("child", childJson);
                startActivity(measureIntent);
            }
            return true;
        } else if (itemId == R.id.menu_card) {
            moveToCardList();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posted so the visible range is read after any pending layout, and the adapter is told to
     * stop playback from the first to the last visible row.
     */
    private void stopYoutubePlay() {
        Log.d(TAG, "call stopYoutubePlay 111");
        recyclerView.post(() -> {
            int firstVisible = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            adapter.stopYoutubePlay(firstVisible, lastVisible);
        });
    }

    private int currentRecyclerViewItemPosition = 0;
    /**
     * Callbacks from the list's header and notice rows; picking another child there stores its
     * index and scrolls to the top before the new timeline loads.
     */
    private final RenewalSonographyRecyclerViewAdapter.HospitalInfoHolderListener hospitalInfoHolderListener = new RenewalSonographyRecyclerViewAdapter.HospitalInfoHolderListener() {
        @Override
        public void onChangeChild(int position, Child child) {
            selectedNavigationIndex = position;
            stopYoutubePlay();
            setChild(child, true);
        }

        @Override
        public void onClickContact(HospitalContact hospitalContact) {
            stopYoutubePlay();
        }

        @Override
        public void onClickEndCdService() {
            try {
                FragmentActivity act = getActivity();
                if (act != null) {
                    AppReport.logAction(act.getResources().getString(R.string.google_log_ultra_video_20));
                }
                // Opens the alert popup in its CD-type mode; any failure, including a resource
                // lookup, is only logged.
                startActivity(new Intent(act, SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_CDTYPE));
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }

        @Override
        public void onClickEndHospital() {
            try {
                FragmentActivity act = getActivity();
                if (act != null) {
                    AppReport.logAction(act.getResources().getString(R.string.google_log_ultra_video_21));
                }
                // The hospital popup opens only when there are unapproved hospitals; they travel
                // to it inside a Timeline serialized as JSON.
                if (currentNotApproveHospitals != null && !currentNotApproveHospitals.isEmpty()) {
                    Timeline timeline = new Timeline();
                    timeline.notApproveHospitals = (ArrayList<NotApproveHospitalInfo>) currentNotApproveHospitals;
                    startActivity(new Intent(act, SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL).putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        FragmentActivity act = getActivity();
        int id = v.getId();
        stopYoutubePlay();
        if (id == R.id.btn_add_child) {
            try {
                if (act != null) {
                    AppReport.logAction(act.getResources().getString(R.string.google_log_ultra_video_22));
                }
            } catch (Resources.NotFoundException e) {
                Log.printStackTraceByException(e);
            }
            startActivity(new Intent(v.getContext(), ChildActivity.class));
        } else if (id == R.id.iv_collapse_sono_noti_cdtype || id == R.id.iv_expand_sono_noti_cdtype) {
            try {
                if (act != null) {
                    AppReport.logAction(act.getResources().getString(R.string.google_log_ultra_video_20));
                }
            } catch (Resources.NotFoundException e) {
                Log.printStackTraceByException(e);
            }
            startActivity(new Intent(v.getContext(), SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_CDTYPE));
        } else if (id == R.id.iv_expand_sono_noti_hospital || id == R.id.iv_collapse_sono_noti_hospital) {
            try {
                if (act != null) {
                    AppReport.logAction(act.getResources().getString(R.string.google_log_ultra_video_21));
                }
            } catch (Resources.NotFoundException e) {
                Log.printStackTraceByException(e);
            }
            if (this.currentNotApproveHospitals != null && !this.currentNotApproveHospitals.isEmpty()) {
                Timeline timeline = new Timeline();
                timeline.notApproveHospitals = (ArrayList<NotApproveHospitalInfo>) this.currentNotApproveHospitals;
                startActivity(new Intent(v.getContext(), SonoAlertPopupActivity.class).putExtra("SONO_ALERT_TYPE", Const.SONO_ALERT_TYPE_HOSPITAL).putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
            }
        }
    }

    /**
     * Opens the card list for the current child, sent as JSON with a "from" extra naming this
     * fragment.
     */
    private void moveToCardList() {
        stopYoutubePlay();
        Intent intent = new Intent(getActivity(), ChildCodeListActivity.class);
        String childJson = sGson.toJson(mChild);
        intent.putExtra("child", childJson);
        intent.putExtra("from", "RenewalTabNewSonographyFragment");
        startActivity(intent);
    }

    /**
     * Turns pull-to-refresh on only when the list cannot scroll further up, for example DISABLED
     * in the middle or at the bottom and PULL_FROM_START again once back at the top, so a downward
     * pull inside the list scrolls it instead of refreshing.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        int lastTopVisiblePosition = -1;
        int lastBottomVisiblePosition = -1;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!recyclerView.canScrollVertically(-1)) {
                // Top of list
                Log.d(TAG, "Top of list");
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else if (!recyclerView.canScrollVertically(1)) {
                // End of list
                Log.d(TAG, "End of list");
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                Log.d(TAG, "idle");
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Posts a stop request to the adapter when the first visible position grows, meaning a
            // row has left the top, and likewise when the last visible position shrinks at the
            // bottom. A stored value of -1 means there is no earlier value yet, so the first
            // callback only records positions.
            int firstVisiblePosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
            if (lastTopVisiblePosition > -1 && lastTopVisiblePosition < firstVisiblePosition) {
                recyclerView.post(() -> adapter.stopYoutubePlay(lastTopVisiblePosition, lastTopVisiblePosition));
            }
            lastTopVisiblePosition = firstVisiblePosition;

            int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastBottomVisiblePosition > -1 && lastBottomVisiblePosition > lastVisiblePosition) {
                recyclerView.post(() -> adapter.stopYoutubePlay(lastBottomVisiblePosition, lastBottomVisiblePosition));
            }
            lastBottomVisiblePosition = lastVisiblePosition;
        }
    };

    /**
     * Ordinals 1 to 3 map to string resources and others give an empty ordinal. The child owner's
     * title uses child_pager_title_me, and any other user's title adds the parent's nickname.
     * Trimming removes spaces left at either end when the ordinal is empty; a null child gives "".
     */
    public String getTitle(Child child) {
        if (child == null) {
            return "";
        }

        String strOrdinal = "";
        switch (child.Ordinal) {
            case 1:
                strOrdinal = getString(R.string.child_first);
                break;
            case 2:
                strOrdinal = getString(R.string.child_second);
                break;
            case 3:
                strOrdinal = getString(R.string.child_third);
                break;
            default:
                break;
        }
        String strTitle;
        if ((mUid.startsWith("###") ? mUid.replace("###", "") : mUid).equalsIgnoreCase(child.parentId)) {
            strTitle = String.format(getString(R.string.child_pager_title_me), strOrdinal, child.getNameString());
        } else {
            strTitle = String.format(getString(R.string.child_pager_title), child.parentNickName, strOrdinal, child.getNameString());
        }
        return strTitle.trim();
    }

    /**
     * Logs the screen action, stores the child, and when isChangeChild is true scrolls to the top
     * and drops the saved position before updateUi starts the reload.
     */
    private void setChild(Child child, boolean isChangeChild) {
        AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_3));
        mChild = child;
        if (isChangeChild) {
            recyclerView.smoothScrollToPosition(0);
            currentRecyclerViewItemPosition = 0;
        }
        updateUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);
        if (mPref != null) {
            // Saves the selected child index in preferences under the TAG key.
            mPref.edit().putInt(TAG, selectedNavigationIndex).apply();
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop " + this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView " + this);
        super.onDestroyView();

        // The position of the first visible row is saved so the next load that keeps the same
        // child, through setChild with isChangeChild false, can scroll back to it in
        // updateSonoList; it is read from the RecyclerView still held in the field.
        currentRecyclerViewItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach " + this);
    }
}
