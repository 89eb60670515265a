/*
 * Shows a tab strip with one swipeable page per mall-event sub-group, with left and right arrows
 * when the tabs are wider than the screen. onCreate reads the query from saved state or arguments
 * and parses its sub-group JSON into mallEventSubGroupList. onActivityCreated sets isNewDrawFlag
 * so that the next onResume calls setSubGroupTabContent, which builds one MallEventListFragment
 * page per sub-group, each with a query derived from mQuery. It then either jumps to a requested
 * group position or sizes the arrows through chkTabWidth, which also runs from a layout listener
 * until the tabs have measured widths. mHandler and the page listener keep the arrows and the
 * selected page's list flag current.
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
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.json.post.MallEventSubGroup;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

public class MallEventSubTabListFragment extends BaseFragment {
    public static final String TAG = "MallEventSubTabListFragment";
    private ViewGroup tab;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewpagerMallEvent;
    private FragmentPagerItemAdapter adapter;
    private MallEventCursorAdapter.Query mQuery;
    /**
     * Stays null when the query bundle is missing or its sub-group JSON is null or empty; element
     * i backs pager page i.
     */
    ArrayList<MallEventSubGroup> mallEventSubGroupList;

    /**
     * Index of the last selected page; a rebuild passes bShowList only to this page, and
     * changeShowList re-fires selection for it.
     */
    private int curPage = 0;
    private String subTitle;
    /**
     * True until the first page build; together with the static isMallEventGroupChange it decides
     * whether setSubGroupTabContent rebuilds the adapter.
     */
    private boolean isFirstGroupSetting = true;
    /**
     * Set in onActivityCreated and cleared after a build, so onResume only rebuilds pages while it
     * is true.
     */
    private boolean isNewDrawFlag = false;
    /**
     * Reset to true on every resume; while true, the first overflow found by chkTabWidth shows
     * only the right arrow.
     */
    private boolean isTabMoreFlag = true;
    /**
     * Limits the report for an empty sub-group list in setSubGroupTabContent to once per instance.
     */
    private boolean isAppReportSend = false;
    private boolean bShowList = false;
    private ImageView imgMoveLeft, imgMoveRight;
    /**
     * Runs on the main looper, so arrow views change on the UI thread: what 0 shows only the right
     * arrow, 1 shows both and 2 shows only the left; other codes do nothing.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    imgMoveLeft.setVisibility(View.GONE);
                    imgMoveRight.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    imgMoveLeft.setVisibility(View.VISIBLE);
                    imgMoveRight.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    imgMoveLeft.setVisibility(View.VISIBLE);
                    imgMoveRight.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Attached to the tab strip in setSubGroupTabContent; only page selection does any work.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the adapter check so changeShowList can later re-fire selection for
            // this same page.
            curPage = position;
            if (adapter != null) {
                // getPage returns null for a page that has not been created yet; the cast holds
                // because every page built in setSubGroupTabContent is a MallEventListFragment.
                MallEventListFragment mallEventListFragment = (MallEventListFragment) adapter.getPage(position);
                if (mallEventListFragment != null) {
                    // Pushes this fragment's current list flag into the newly selected page.
                    mallEventListFragment.changeShowList(bShowList);

                    MallEventCursorAdapter.Query query = mallEventListFragment.getQuery();
                    if (query != null) {
                        // mallEventSubGroupList.get(position) runs before the isEmpty() check, so an
                        // index past the end of the list throws instead of being filtered; the
                        // page index must stay within the sub-group list.
                        if (mallEventSubGroupList != null && mallEventSubGroupList.get(position) != null && !mallEventSubGroupList.isEmpty() && getActivity() != null) {
                            // The screen name is a string resource plus the page's full title,
                            // such as "Events>Baby" for parent title "Events" and sub-group
                            // "Baby".
                            AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + query.getFullTitle(), TAG);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public MallEventSubTabListFragment() {
        // Keeps this object across configuration changes, so adapter and flags survive while
        // onCreateView rebuilds the views.
        setRetainInstance(true);
    }

    /**
     * query must be non-null, because its bundle is read here; onCreate reads these three keys
     * back.
     */
    public static MallEventSubTabListFragment newInstance(MallEventCursorAdapter.Query query, String subTitle, boolean bShowList) {
        MallEventSubTabListFragment fragment = new MallEventSubTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("query", query.getBundle());
        bundle.putString("subTitle", subTitle);
        bundle.putBoolean("showList", bShowList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MallEventCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Only replaces mQuery; pages use it the next time setSubGroupTabContent runs.
     */
    public void changeQuery(MallEventCursorAdapter.Query query) {
        mQuery = query;
    }

    /**
     * A false argument does nothing. True turns the list on once and reruns resume logic, then
     * re-fires selection so the current page gets the flag.
     */
    public void changeShowList(boolean _bShowList) {
        if (_bShowList == true) {
            if (bShowList == false) {
                bShowList = true;
                onResume();
            }
            onPageChangeListener.onPageSelected(curPage);
        }
    }

    /**
     * Hands the reload to the parent, which the cast requires to be a MallEventTabListFragment.
     */
    public void reloadGroupMallEventList() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            MallEventTabListFragment mallEventTabListFragment = (MallEventTabListFragment) parentFragment;
            mallEventTabListFragment.reloadGroupMallEventList();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_layout, container, false);
        imgMoveLeft = rootView.findViewById(R.id.img_move_left);
        imgMoveRight = rootView.findViewById(R.id.img_move_right);

        tab = rootView.findViewById(R.id.frame_tab);
        // The sub-group strip stays hidden until setSubGroupTabContent finds more than one
        // sub-group.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.tab_smart_tab_subgroup, tab, false));
        tab.setVisibility(View.GONE);
        viewpagerMallEvent = rootView.findViewById(R.id.viewpager_mall_event);
        viewPagerTab = tab.findViewById(R.id.viewpager_smart_tab_subgroup);

        // 처음 생성할때가 아닐때는 예전꺼로 셋팅
        {
            // adapter is null on first creation; after recreation of a retained instance it is the
            // earlier adapter.
            viewpagerMallEvent.setAdapter(adapter);
            viewPagerTab.setViewPager(viewpagerMallEvent);
            // Clearing the flag makes arrow sizing run again for the new views.
            completeChkTabWidth = false;
            viewPagerTab.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> {
                        if (inCompleteTabWidth()) {
                            chkTabWidth();
                        }
                    }
            );
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments; onSaveInstanceState writes the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            subTitle = savedInstanceState.getString("subTitle");
            // Defaults to true when the key is absent.
            bShowList = savedInstanceState.getBoolean("showList", true);
            Bundle bundle = savedInstanceState.getBundle("query");
            if(bundle != null) {
                mQuery = new MallEventCursorAdapter.Query(bundle);
                String strJsonSubGroup = mQuery.getStrJsonSubGroup();

                if (strJsonSubGroup != null && !strJsonSubGroup.isEmpty()) {
                    // Parses the JSON into a list of sub-groups with the application's shared
                    // Gson.
                    mallEventSubGroupList = SaybebeApplication.sGson.fromJson(new JsonParser().parse(strJsonSubGroup), new TypeToken<ArrayList<MallEventSubGroup>>() {
                    }.getType());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tells the next onResume to build the pages.
        isNewDrawFlag = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag, true while this fragment is resumed and cleared in onPause.
        SaybebeApplication.isVisibleGroupPromotion = true;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setAdBannerVisibility(false);
        }

        // Lets the next chkTabWidth show the start-of-strip arrow state again.
        isTabMoreFlag = true;

        if (isNewDrawFlag) {
            setSubGroupTabContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SaybebeApplication.isVisibleGroupPromotion = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("showList", bShowList);
        outState.putString("subTitle", subTitle);
        // mQuery must be non-null here.
        outState.putBundle("query", mQuery.getBundle());
    }

    /**
     * Needs the views from onCreateView, because it touches the pager, strip and tab frame without
     * null checks.
     */
    public void setSubGroupTabContent() {
        if (mallEventSubGroupList != null && !mallEventSubGroupList.isEmpty()) {
            if (mQuery != null) {
                long requestCount = mQuery.getRequestCount();
                String sortType = mQuery.getSortType();
                ArrayList<MallEventCursorAdapter.Query> arrQuery = new ArrayList<>();

                // Rebuilds only the first time or when the global group-change flag is set;
                // otherwise the existing adapter stays and only the position step below runs.
                if (isFirstGroupSetting || SaybebeApplication.isMallEventGroupChange) {//그룹이 바뀔떄만 그려지도록
                    FragmentPagerItems.Creator items = FragmentPagerItems.with(getActivity());
                    int size = mallEventSubGroupList.size();
                    for (int i = 0; i < size; i++) {
                        MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query();
                        query.setRequestCount(requestCount);
                        query.setSortType(sortType);
                        // Each page query keeps the parent's request count and sort type and adds
                        // its own sub-group idx.
                        query.setSubGroupCd(mallEventSubGroupList.get(i).idx);
                        if (mQuery != null) {
                            query.setSearchValue(mQuery.getSearchValue());
                            query.setGroupSearchValue(mQuery.getGroupSearchValue());// groupSearchValue 값을 설정하여, 하위 화면들에서도 사용할수 있도록 한다.
                            query.setGroupSearchValue(mQuery.getSearchValue());// groupsearchvalue를 searchvalue와 맞춤
                            query.setFullTitle(mQuery.getFullTitle() + ">" + mallEventSubGroupList.get(i).subname);
                            query.setChildName(mQuery.getChildName());
                            query.setChangeKey(mQuery.getChangeKey());

                            if (mQuery.getFrontPopupNumber() != null) {
                                query.setFrontPopupNumber(mQuery.getFrontPopupNumber());
                            }
                            if (mQuery.getPushNumber() != null) {
                                query.setPushNumber(mQuery.getPushNumber());
                            }
                        }
                        arrQuery.add(query);

                        Bundle bundle = new Bundle();
                        bundle.putBundle("query", query.getBundle());
                        bundle.putString("subTitle", subTitle);
                        // Only the current page starts with bShowList; the others start hidden and
                        // get the flag from onPageSelected when chosen.
                        if (curPage == i)
                            bundle.putBoolean("showList", bShowList);
                        else
                            bundle.putBoolean("showList", false);
                        bundle.putBoolean("parentIsSubgroupFragment", true);
                        items.add(FragmentPagerItem.of(mallEventSubGroupList.get(i).subname, MallEventListFragment.class, bundle));
                    }

                    adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), items.create());
                    // A limit equal to the page count keeps every page alive, so getPage can find
                    // any page for selection and moveToTop.
                    viewpagerMallEvent.setOffscreenPageLimit(size);
                    viewpagerMallEvent.setAdapter(adapter);
                    viewPagerTab.setViewPager(viewpagerMallEvent);
                    viewPagerTab.setOnPageChangeListener(onPageChangeListener);

                    // With a single sub-group its list shows without a strip.
                    if (mallEventSubGroupList != null && mallEventSubGroupList.size() > 1) {
                        tab.setVisibility(View.VISIBLE);
                    } else {
                        tab.setVisibility(View.GONE);
                    }

                    // Cleared so later resumes reuse the adapter until the flag is set again.
                    SaybebeApplication.isMallEventGroupChange = false;
                    isFirstGroupSetting = false;
                    isNewDrawFlag = false;
                }

                if(mQuery != null) {
                    // Jumps only for positions 1 to size-1; for 4 sub-groups, 2 selects the third
                    // page, while 0, -1 or 4 fall through to chkTabWidth.
                    int selectPosition = mQuery.getGroupSelectPosition();
                    if (selectPosition > 0 && selectPosition < mallEventSubGroupList.size()) {
                        viewpagerMallEvent.setCurrentItem(selectPosition);
                        // Reset so a later resume does not jump again.
                        mQuery.setGroupSelectPosition(-1);
                        MallEventTabListFragment.setScrollEventHandler(viewPagerTab, mHandler);
                        // After a jump the strip may be scrolled, so the forced right-only arrow
                        // state is skipped; sizing still comes from the layout listener.
                        isTabMoreFlag = false;
                    } else {
                        chkTabWidth();
                    }

                }else{
                    chkTabWidth();
                }

            }
        } else {
            // Empty or null sub-group list: a marked screen view is logged once instead of
            // building pages.
            if (!isAppReportSend) {
                isAppReportSend = true;
                if (mQuery != null) {
                    AppReport.firebaselogEventScreenView(getResources().getString(R.string.google_log_community_3) + mQuery.getFullTitle() + "(setSubGroupTabContent222)", TAG);
                }
            }
        }
    }

    public void moveToTop() {
        if (viewpagerMallEvent != null && adapter != null) {
            // Reads the pager's current item rather than the curPage field, which this local
            // shadows.
            int curPage = viewpagerMallEvent.getCurrentItem();
            MallEventListFragment mallEventListFragment = (MallEventListFragment) adapter.getPage(curPage);
            if (mallEventListFragment != null) {
                mallEventListFragment.moveToTop();
            }
        }
    }

    /**
     * True until chkTabWidth has sized the arrows for the current views.
     */
    public boolean inCompleteTabWidth() {
        return !completeChkTabWidth;
    }

    /**
     * This sums the measured widths of the tabs. If the total is wider than the device width, the
     * scroll arrows are enabled; otherwise both arrows are hidden. It runs its sizing only once
     * per view and always forwards the check to the parent tab fragment.
     */
    public void chkTabWidth() {
        if (mallEventSubGroupList != null) {
            int tabWidthSum = 0;
            int tabHeight = 0;
            for (int i = 0; i < mallEventSubGroupList.size(); i++) {
                if (viewPagerTab != null) {
                    if (tabHeight == 0) {
                        // Re-read each pass until the strip reports a nonzero measured height.
                        tabHeight = viewPagerTab.getMeasuredHeight();
                    }

                    // Missing tabs are skipped and add no width.
                    if (viewPagerTab.getTabAt(i) != null) {
                        tabWidthSum += viewPagerTab.getTabAt(i).getMeasuredWidth();
                    }
                }
            }

            // A zero sum means the tabs are not laid out yet; the flag stays false so the layout
            // listener retries.
            if (tabWidthSum > 0) {
                if (!completeChkTabWidth) {
                    completeChkTabWidth = true;
                    // 4dp converted to pixels for this display.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, imgMoveLeft.getContext().getResources().getDisplayMetrics());

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgMoveLeft.getLayoutParams();
                    // Arrow size comes from the strip height. For example, with tabHeight=90 and a
                    // padding of 12px, the width is 60, the height is 78, the top padding is 22
                    // and the bottom padding is 10.
                    params.width = tabHeight / 3 * 2;
                    params.height = tabHeight - padding;
                    imgMoveLeft.setLayoutParams(params);
                    imgMoveLeft.setPadding(0, tabHeight / 4, 0, (tabHeight / 4) - padding);

                    params = (FrameLayout.LayoutParams) imgMoveRight.getLayoutParams();
                    params.width = tabHeight / 3 * 2;
                    params.height = tabHeight - padding;
                    imgMoveRight.setLayoutParams(params);
                    imgMoveRight.setPadding(0, tabHeight / 4, 0, (tabHeight / 4) - padding);

                    // Tabs fit within the static device width, so neither arrow is needed.
                    if (tabWidthSum <= SaybebeApplication.deviceWidthSize) {
                        imgMoveLeft.setVisibility(View.GONE);
                        imgMoveRight.setVisibility(View.GONE);
                    } else {
                        if (viewPagerTab != null) {
                            // The strip overflows, so scrolling it now sends arrow messages to
                            // mHandler.
                            MallEventTabListFragment.setScrollEventHandler(viewPagerTab, mHandler);
                        }

                        if (isTabMoreFlag) {
                            imgMoveLeft.setVisibility(View.GONE);
                            imgMoveRight.setVisibility(View.VISIBLE);
                            isTabMoreFlag = false;
                        }
                    }
                }
            }
        }

        Fragment fragment = getParentFragment();
        // Reached whether or not this instance sized its arrows, so the parent's strip gets
        // checked too.
        if (fragment instanceof MallEventTabListFragment) {
            if (((MallEventTabListFragment) fragment).inCompleteTabWidth()) {
                ((MallEventTabListFragment) fragment).chkTabWidth();
            }
        }
    }

    /**
     * Cleared in onCreateView and set once sizing succeeds in chkTabWidth.
     */
    private boolean completeChkTabWidth = false;
}
