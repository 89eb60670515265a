/*
 * Shows mall event lists in a ViewPager, with a SmartTabLayout strip that has one tab per event
 * group. On resume it first builds a single list page from its arguments. setTabContent then
 * rebuilds the pages from the shared group list in SaybebeApplication, using a sub-tab fragment
 * for groups that have subgroups and a plain list fragment for the others. The order of lifecycle
 * steps matters: onCreate restores the query and subtitle, onCreateView builds the views, and
 * onActivityCreated sets the redraw flag that onResume acts on. When the tabs together are wider
 * than the device, chkTabWidth sizes and shows the left and right arrows, and a scroll listener
 * then posts messages to a main-thread handler that switches the arrows.
 */
package com.zalvivo.renewal.bbs.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;

public class MallEventTabListFragment extends BaseFragment {
    public static final String TAG = "MallEventTabListFragment";

    /**
     * Arrow images in the tab frame; chkTabWidth sets their size and first visibility, and
     * mHandler switches them as the strip scrolls.
     */
    private ImageView                   imgMoveLeft;
    private ImageView                   imgMoveRight;

    private ViewPager viewpagerMallEvent;
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItemAdapter adapter;
    /**
     * Holds the arguments or the saved state from onCreate; it is passed whole to the single list
     * page, and reloadGroupMallEventList also writes changeKey into it.
     */
    private Bundle bundle;

    private String          subTitle;

    /**
     * Parent query used as the template for each group query; its group select position is reset
     * to -1 once it has been applied.
     */
    private MallEventCursorAdapter.Query mQuery;

    /**
     * Index of the selected page. It is parsed from the detail tab info on a group rebuild,
     * updated by onPageSelected and reset to 0 on reload; only this page gets showList true.
     */
    private int curPage = 0;

    private boolean isFirstGroupSetting = true;         // 그룹 설정 여부
    private boolean isNewDrawFlag = false;              // 탭 재생성 여부
    private boolean isTabMoreFlag = true;               // frame layout 구역을 벗어나는 tab 이 있는지 여부
    private boolean isAppReportSend = false;            // firebase log 전송 여부

    /**
     * Frame that holds the inflated tab strip; it stays hidden until there are two or more groups.
     */
    private ViewGroup tab;
    private boolean completeChkTabWidth = false;        // tab 들의 너비 총합을 계산에서 프레임의 너비를 초과할 경우 tab좌우 스크롤 이동 표시

    /**
     * A retained instance keeps fields such as adapter and curPage across configuration changes,
     * while the views are created again.
     */
    public MallEventTabListFragment() {
        setRetainInstance(true);
    }

    /**
     * The query is stored as a nested bundle under "query", which onCreate reads back.
     */
    public static MallEventTabListFragment newInstance(MallEventCursorAdapter.Query query, String subTitle) {
        MallEventTabListFragment fragment = new MallEventTabListFragment();
        Bundle args = new Bundle();
        args.putBundle("query", query.getBundle());
        args.putString("subTitle", subTitle);
        args.putBoolean("showList", true);     // true : 그룹 or subgroup 중 첫번째 탭에 붙어있는 fragment에 설정해 준다.
        fragment.setArguments(args);
        return fragment;
    }

    public MallEventCursorAdapter.Query getQuery(){
        return mQuery;
    }

    /**
     * Only swaps the reference; the pages are not rebuilt until setTabContent runs with a rebuild
     * flag set.
     */
    public void changeQuery(MallEventCursorAdapter.Query query) {
        mQuery = query;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_layout, container, false);

        imgMoveLeft = view.findViewById(R.id.img_move_left);
        imgMoveRight = view.findViewById(R.id.img_move_right);

        tab = view.findViewById(R.id.frame_tab);

        // The tab strip layout is inflated without attaching to its root and then added, so it
        // takes the frame's layout params.
        View viewCut = LayoutInflater.from(getActivity()).inflate(R.layout.tab_smart_tab_center, tab, false);
        tab.addView(viewCut);
        tab.setVisibility(View.GONE);

        viewpagerMallEvent = view.findViewById(R.id.viewpager_mall_event);
        viewPagerTab = tab.findViewById(R.id.viewpager_smart_tab);
        // On first creation the adapter is still null; on a retained instance it is the earlier
        // adapter, so a recreated view shows the same pages.
        viewpagerMallEvent.setAdapter(adapter);
        viewPagerTab.setViewPager(viewpagerMallEvent);
        // Reset so that the layout listener sizes the arrows again for these new views.
        completeChkTabWidth = false;

        // layout 레이아웃 작업 후 처리
        viewPagerTab.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            // The global layout callback fires on every layout pass. The completion flag makes the
            // arrow sizing run only once per view or tab set, on the first pass where the tabs have a measured width.
            if (inCompleteTabWidth()) {
                chkTabWidth();
            }

        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, but it holds only query and subTitle, so showList
        // is then missing from the bundle.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        else{
            bundle = getArguments();
        }

        if (bundle != null) {
            subTitle = bundle.getString("subTitle");

            Bundle qryBundle = bundle.getBundle("query");
            if (qryBundle!=null) {
                mQuery = new MallEventCursorAdapter.Query(qryBundle);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs each time the host activity is created, so the next onResume rebuilds the single
        // page after creation or recreation.
        isNewDrawFlag = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the tab strip on every resume.
        viewPagerTab.invalidate();

        SaybebeApplication.isVisibleGroupPromotion = true;

        // Hides the host's ad banner; the cast assumes the host is a BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).setAdBannerVisibility(false);

        /**
         * ◆ resume 시점에 viewpager 처리
         */
        if (isNewDrawFlag) {
            // Builds one list page from the whole bundle and sets isFirstGroupSetting, so the next
            // setTabContent builds the group tabs again.
            FragmentPagerItems pages = new FragmentPagerItems(getActivity());
            pages.add(FragmentPagerItem.of(subTitle, MallEventListFragment.class, bundle));
            isFirstGroupSetting = true;
            adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
            viewpagerMallEvent.setAdapter(adapter);
            viewPagerTab.setViewPager(viewpagerMallEvent);

            // Called by hand so the page at curPage is marked as showing and logged as a screen
            // view.
            onPageChangeListener.onPageSelected(curPage);
        }

        // Reset so the next arrow check starts with the left arrow hidden and the right one shown.
        isTabMoreFlag = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared while paused, so the global flag is true only while this fragment is resumed.
        SaybebeApplication.isVisibleGroupPromotion = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // mQuery must be non-null here. The subtitle is saved with the query so that onCreate can
        // restore it after recreation.
        outState.putBundle("query", mQuery.getBundle());
        outState.putString("subTitle", subTitle);
    }

    /**
     * 그룹 / subgroup 이 새로 내려온 경우
     * -  그룹/subgroup 새로 설정
     */
    public void setNewDrawFlag(boolean isDraw) {
        // Both flags take the same value. True makes onResume rebuild the single page and makes
        // setTabContent rebuild the group tabs.
        isFirstGroupSetting = isDraw;       // 그룹 정보 변경됨 실제 그룹설정 수행
        isNewDrawFlag = isDraw;
    }

    public void setTabContent() {
        // Tabs are built only in group mode with a non-empty group list; otherwise only one
        // screen-view log is sent per instance.
        if (SaybebeApplication.isMallEventGroup && SaybebeApplication.arrMallEventGroup != null && ! SaybebeApplication.arrMallEventGroup.isEmpty()) {
            if (mQuery != null) {
                long requestCount = mQuery.getRequestCount();
                String sortType = mQuery.getSortType();

                FragmentPagerItems pages;
                List<MallEventCursorAdapter.Query> arrayQuery = new ArrayList<>();
                // A full rebuild happens only on first setup or after a global group change;
                // otherwise only the position selection and the arrow check run.
                if (isFirstGroupSetting || SaybebeApplication.isMallEventGroupChange) {     // 그룹 재설정 유무 혹은 그룹 정보 변경시
                    pages = new FragmentPagerItems(getActivity());

                    // 그룹 정보 설정
                    int size = SaybebeApplication.arrMallEventGroup.size();
                    // A non-numeric detail tab info throws NumberFormatException and a negative
                    // value is clamped. For example, "2" makes the third page the one that shows
                    // its list.
                    curPage = (mQuery.getDetailTabInfo() != null && !mQuery.getDetailTabInfo().isEmpty()) ? Integer.parseInt(mQuery.getDetailTabInfo()) : 0;
                    if (curPage < 0) curPage = 0;

                    for (int i = 0; i < size; i++) {
                        MallEventCursorAdapter.Query query;
                        query = new MallEventCursorAdapter.Query();
                        query.setSearchValue(SaybebeApplication.arrMallEventGroup.get(i).gsno);
                        query.setRequestCount(requestCount);
                        query.setSortType(sortType);
                        if (mQuery != null) {
                            query.setGroupSearchValue(mQuery.getSearchValue());
                            query.setFullTitle(mQuery.getFullTitle());
                            query.setChildName(mQuery.getChildName());
                            // With groupSelectPosition 1, only the query for i == 1 gets the front
                            // popup and push numbers; with -1, every query gets them.
                            if(mQuery.getGroupSelectPosition() < 0 || mQuery.getGroupSelectPosition() == i) {   // 연결된 그룹 순서(position)이 일치 해야 그룹번호를 전달해 준다.
                                if (mQuery.getFrontPopupNumber() != null)
                                    query.setFrontPopupNumber(mQuery.getFrontPopupNumber());    // front SrlNo
                                if (mQuery.getPushNumber() != null)
                                    query.setPushNumber(mQuery.getPushNumber());                // pushSrlNo
                            }
                        }
                        if (SaybebeApplication.keyMallEventGroup != null && !SaybebeApplication.keyMallEventGroup.isEmpty()) {
                            query.setChangeKey(SaybebeApplication.keyMallEventGroup);   // 그룹/sub그룹 정보 바뀌기 전 key 값 설정
                        }
                        // A group with subgroups passes them on as JSON and adds its name to the
                        // title, so a full title "A" with group "B" becomes "A>B".
                        boolean isExistSubGroup = (SaybebeApplication.arrMallEventGroup.get(i).subGroup != null && !SaybebeApplication.arrMallEventGroup.get(i).subGroup.isEmpty()) ? true : false;
                        if(isExistSubGroup){    // 해당 탭에 sub 그룹 존재 하는 경우
                            query.setStrJsonSubGroup(SaybebeApplication.sGson.toJson(SaybebeApplication.arrMallEventGroup.get(i).subGroup));
                            if (mQuery != null)
                                query.setFullTitle(mQuery.getFullTitle() + ">" + SaybebeApplication.arrMallEventGroup.get(i).gnm);
                        } else {
                            if (mQuery != null) {
                                query.setFullTitle(mQuery.getFullTitle());
                            }
                        }
                        arrayQuery.add(query);

                        Bundle upData = new Bundle();
                        upData.putBundle("query", query.getBundle());
                        upData.putString("subTitle", subTitle);
                        // The other pages start with showList false until onPageSelected calls
                        // changeShowList on them.
                        if (curPage==i){
                            // 현재 선택된 탭만 true
                            upData.putBoolean("showList", true);
                        } else {
                            upData.putBoolean("showList", false);
                        }

                        upData.putString("sub_group_name", SaybebeApplication.arrMallEventGroup.get(i).gnm);

                        if(isExistSubGroup) {
                            pages.add(FragmentPagerItem.of(SaybebeApplication.arrMallEventGroup.get(i).gnm, MallEventSubTabListFragment.class, upData));
                        } else {
                            pages.add(FragmentPagerItem.of(SaybebeApplication.arrMallEventGroup.get(i).gnm, MallEventListFragment.class, upData));
                        }
                    }

                    // The old pages must go before the new adapter is set; otherwise the pager
                    // adapter would find the old fragments by tag and reuse their old arguments.
                    clearPagerPages();
                    adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
                    // An offscreen limit equal to the group count keeps every group page alive
                    // once it has been created.
                    viewpagerMallEvent.setOffscreenPageLimit(size);
                    viewpagerMallEvent.setAdapter(adapter);
                    viewPagerTab.setViewPager(viewpagerMallEvent);
                    viewPagerTab.setOnPageChangeListener(onPageChangeListener);

                    if (arrayQuery!=null && !arrayQuery.isEmpty()) {
                        if(SaybebeApplication.arrMallEventGroup != null && !SaybebeApplication.arrMallEventGroup.isEmpty()) {
                            // The screen view is logged for the first group, using the first
                            // query's title.
                            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + arrayQuery.get(0).getFullTitle() + ">" + SaybebeApplication.arrMallEventGroup.get(0).gnm, TAG);
                        }
                    }

                    if (SaybebeApplication.arrMallEventGroup != null && SaybebeApplication.arrMallEventGroup.size() > 1) {
                        // 그룹이 둘 이상인 경우에만 탭 레이아웃을 보여준다.
                        tab.setVisibility(View.VISIBLE);
                    } else {
                        // 비어있거나 하나인 경우는 탭 레이아웃을 숨긴다.
                        tab.setVisibility(View.GONE);
                    }

                    // Clearing the flags stops later calls from rebuilding; completeChkTabWidth is
                    // cleared so the arrows are measured again for the new tabs.
                    SaybebeApplication.isMallEventGroupChange = false;
                    isFirstGroupSetting = false;
                    isNewDrawFlag = false;
                    completeChkTabWidth = false;
                }

                // Only positions above 0 move the pager, since 0 is already the default. The
                // position is reset to -1 so it is applied once, and isTabMoreFlag is cleared so
                // chkTabWidth keeps the arrow state set by scrolling.
                int groupSelectPosition = mQuery.getGroupSelectPosition();
                if (groupSelectPosition > 0 && groupSelectPosition<SaybebeApplication.arrMallEventGroup.size()){
                    viewpagerMallEvent.setCurrentItem(groupSelectPosition);
                    mQuery.setGroupSelectPosition(-1);
                    setScrollEventHandler(viewPagerTab, mHandler);
                    isTabMoreFlag = false;  // tab이 커버 영역을 넘었는지 혹은 그 안에 들어왔는지 여부를 판단해서 표시 (left arrow 의 활성 표시)
                }

                // If the tabs have not been measured yet the sum is 0 and nothing happens here;
                // the global layout listener retries on a later pass.
                chkTabWidth();
            }
        } else {
            if (!isAppReportSend) {     //firebase log send
                isAppReportSend = true;
                if (mQuery != null) {
                    AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + mQuery.getFullTitle() + "(group X)", TAG);
                }
            }
        }

    }

    public boolean inCompleteTabWidth() {
        // True until chkTabWidth has sized the arrows for the current tab set.
        return ! completeChkTabWidth;
    }

    /**
     * Adds up the measured width of each tab by group index. A sum of 0 means the strip has not
     * been laid out, so the completion flag stays false.
     */
    public void chkTabWidth() {
        if(SaybebeApplication.arrMallEventGroup != null && !SaybebeApplication.arrMallEventGroup.isEmpty()) {
            int tabWidthSum = 0;
            int tabHeight = 0;
            for (int i = 0; i < SaybebeApplication.arrMallEventGroup.size(); i++) {
                if (viewPagerTab != null) {
                    if (tabHeight == 0) tabHeight = viewPagerTab.getMeasuredHeight();  // height 는 한번만 획득해 놓으면 된다.
                    if (viewPagerTab.getTabAt(i) != null) {
                        tabWidthSum += viewPagerTab.getTabAt(i).getMeasuredWidth();   // 레이아웃 초기화 시점에서는 width 가 0 이다.
                    }
                }
            }
            if (tabWidthSum > 0){
                if (!completeChkTabWidth) {
                    completeChkTabWidth = true;
                    // Example: with a tab height of 48 px and a 4 dp margin at density 2 (8 px),
                    // imgSize is 32, the height is 40, the top padding is 12 and the bottom
                    // padding is 4.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, imgMoveLeft.getContext().getResources().getDisplayMetrics());  // margin 4dp
                    FrameLayout.LayoutParams params = null;
                    int imgSize = (tabHeight/3) * 2;    // 표시 아이콘 사이즈 조절 (tab 레이아웃 높이에 맞춤)
                    // left, right arrow img 의 scale 조절
                    params = (FrameLayout.LayoutParams) imgMoveLeft.getLayoutParams();
                    params.width = imgSize;
                    params.height = tabHeight - margin;
                    imgMoveLeft.setLayoutParams(params);
                    imgMoveLeft.setPadding(0, (tabHeight/4), 0, ((tabHeight/4) - margin));   // vertical 중심 spacing 를 위해서

                    params = (FrameLayout.LayoutParams) imgMoveRight.getLayoutParams();
                    params.width = imgSize;
                    params.height = tabHeight - margin;
                    imgMoveRight.setLayoutParams(params);
                    imgMoveRight.setPadding(0, (tabHeight/4), 0, ((tabHeight/4) - margin));  // vertical 중심 spacing 를 위해서

                    // The total tab width is compared with the device width, not with the frame
                    // width.
                    if (tabWidthSum <= SaybebeApplication.deviceWidthSize) {
                        // tabs 전체 너비가 화면사이즈 내에 들어오는 경우
                        imgMoveLeft.setVisibility(View.GONE);
                        imgMoveRight.setVisibility(View.GONE);
                    } else {
                        // tabs 전체 너비가 화면 밖에 벗어난 경우 => 좌우 확장 아이콘 노출 처리
                        if (viewPagerTab != null)
                            setScrollEventHandler(viewPagerTab, mHandler);
                        // 처음에 그룹/subgroup의 첫 tabs foucs 가 frame위치 내에 있는 경우 디폴트로 왼쪽 화살표는 off 처리
                        // 두번째 이후의 tabs의 경우 좌,우 화살표 활성화 상태가 유지되게 처리
                        if (isTabMoreFlag) {
                            imgMoveLeft.setVisibility(View.GONE);
                            imgMoveRight.setVisibility(View.VISIBLE);
                            isTabMoreFlag = false;
                        }
                    }
                }
            }
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so that the onResume replay and later rebuilds keep the selected page.
            curPage = position;

            MallEventCursorAdapter.Query query = null;
            if (adapter != null) {
                Fragment fragment =  adapter.getPage(position);
                if (fragment != null) {
                    // Only a list page gives a query here, so selecting a sub-tab page marks it as
                    // showing but logs nothing.
                    if (fragment instanceof MallEventListFragment) {
                        ((MallEventListFragment) fragment).changeShowList(true);
                        query = ((MallEventListFragment) fragment).getQuery();
                    } else if (fragment instanceof MallEventSubTabListFragment) {
                        ((MallEventSubTabListFragment) fragment).changeShowList(true);
                    }
                }
            }
            if (query != null) {
                String fullTitle = query.getFullTitle();
                if (getActivity() != null) {
                    if (SaybebeApplication.arrMallEventGroup != null) {
                        // Bounds check, because in single-page mode the position need not match
                        // the group list.
                        if (!SaybebeApplication.arrMallEventGroup.isEmpty() && position < SaybebeApplication.arrMallEventGroup.size() && SaybebeApplication.arrMallEventGroup.get(position) != null) {
                            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + fullTitle + ">" + SaybebeApplication.arrMallEventGroup.get(position).gnm, TAG);
                        }
                    } else {
                        // The plain title is logged only when the group list is null.
                        AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + fullTitle, TAG);
                    }
                }
            }
        }
    };

    /**
     * 확인 다이얼로그 후 탭을 단일 목록으로 처음부터 다시 설정해줌
     */
    public void reloadGroupMallEventList() {
        // Runs only after the groups have been set up. The pager is hidden before the dialog and
        // shown again only when the user confirms.
        if (!isFirstGroupSetting) {
            viewpagerMallEvent.setVisibility(View.GONE);
            if (getActivity() != null) {
                showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_reload_product_list), getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                    isFirstGroupSetting = true;
                    tab.setVisibility(View.GONE);
                    if (SaybebeApplication.keyMallEventGroup != null && ! SaybebeApplication.keyMallEventGroup.isEmpty()) {
                        // The key is written into the shared bundle, so the single list page gets
                        // it in its arguments.
                        bundle.putString("changeKey", SaybebeApplication.keyMallEventGroup);
                    }
                    if (getActivity() != null) {
                        curPage = 0;
                        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
                        pages.add(FragmentPagerItem.of(subTitle, MallEventListFragment.class, bundle));
                        clearPagerPages();
                        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
                        viewpagerMallEvent.setAdapter(adapter);
                        viewPagerTab.setViewPager(viewpagerMallEvent);

                        viewpagerMallEvent.setVisibility(View.VISIBLE);

                    }
                });
            }
        }
    }

    /**
     * Detaches the adapter, then removes the child fragments whose tags use the
     * android:switcher:<pagerId>: pattern that FragmentPagerAdapter gives its pages.
     */
    private void clearPagerPages() {
        viewpagerMallEvent.setAdapter(null);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String prefix = "android:switcher:" + viewpagerMallEvent.getId() + ":";
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getTag() != null && f.getTag().startsWith(prefix)) {
                ft.remove(f);
            }
        }
        // A synchronous commit finishes the removals before a new adapter creates pages; the
        // state-loss variant lets it run after the state has been saved.
        ft.commitNowAllowingStateLoss();
    }

    public void moveToTop() {
        if (viewpagerMallEvent != null) {
            int currentItem = viewpagerMallEvent.getCurrentItem();
            // Passes the call to the current page, whichever of the two page types it is.
            Fragment page = adapter.getPage(currentItem);
            if (page instanceof MallEventListFragment) {
                ((MallEventListFragment) page).moveToTop();
            } else if (page instanceof MallEventSubTabListFragment) {
                ((MallEventSubTabListFragment) page).moveToTop();
            }
        }

    }

    @Override
    public String getScreenNameForEventLog() {
        // Gives no screen name for the event log; screen views are logged by hand in this class.
        return null;
    }

    /**
     * Runs on the main looper so the scroll callbacks can change view visibility. Code 0 means the
     * left end, 1 the middle and 2 the right end of the strip.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: // INDEX <= 0     // left arrow disable
                    imgMoveLeft.setVisibility(View.GONE);
                    imgMoveRight.setVisibility(View.VISIBLE);
                    break;
                case 1: // INDEX > 0      // left arrow able
                    imgMoveLeft.setVisibility(View.VISIBLE);
                    imgMoveRight.setVisibility(View.VISIBLE);
                    break;
                case 2: // onStartScrollToMore => swipe left to right => right arrow
                    imgMoveLeft.setVisibility(View.VISIBLE);
                    imgMoveRight.setVisibility(View.GONE);
                    break;
            }

        }
    };


    /**
     * Sends the tab strip's scroll state to the handler on each scroll: 0 at the left end, 2 at
     * the right end, 1 in between.
     */
    static void setScrollEventHandler(com.ogaclejapan.smarttablayout.SmartTabLayout tab, Handler handler) {
        // Each call replaces the previous listener. max is the child's width minus the strip's
        // width. Example: with a child 1200 px wide and a strip 720 px wide, max is 480, so
        // scrollX 0 sends 0, 200 sends 1 and 480 sends 2. With no child, max is 0 and any positive
        // scroll sends 2.
        tab.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int max = tab.getChildCount() > 0 ? tab.getChildAt(0).getWidth() - tab.getWidth() : 0;
            handler.sendEmptyMessage(scrollX <= 0 ? 0 : (scrollX >= max ? 2 : 1));
        });
    }
}
