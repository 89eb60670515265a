/*
 * Shows a pull-to-refresh list of brand-day events loaded through a LoaderManager-backed cursor
 * adapter, where each row is either a banner row holding an auto-scrolling, wrapping pager or an
 * event row with title, dates, counts and status markers. onCreate builds the adapter,
 * onCreateView attaches it to the list, and the inner adapter reads the fragment's query, list and
 * DAO fields directly. Taps on event rows are routed by status: to the main activity through
 * static SaybebeApplication data, to an alert with the apply period, or to the event detail screen
 * with tracking extras. A pending event id left in SaybebeApplication is opened in
 * onActivityCreated. onPause saves the scroll position and stops banner scrolling, and onResume
 * restores both, while load results are reported to a hosting ShoppingSearchActivity through
 * handler messages.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.dao.BrandDayDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;

/**
 * The fragment is its own item-click listener for the list; onItemClick decides what a tap does
 * from the tapped row's ViewHolder tag, so rows without that tag do nothing.
 */
public class BrandDayListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "BrandDayListFragment";

    /**
     * The query is stored as a nested bundle under "query" and the subtitle under "subTitle".
     * onCreate reads these keys back and onSaveInstanceState writes them again, so a key changed
     * here must change in both of those places too.
     */
    public static BrandDayListFragment newInstance(BrandDayCursorAdapter.Query query, String subTitle) {
        BrandDayListFragment fragment = new BrandDayListFragment();
        Bundle args = new Bundle();
        args.putBundle("query", query.getBundle());
        args.putString("subTitle", subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Current filter for the adapter. onCreate sets it from arguments or saved state and
     * changeQuery replaces it; the adapter constructor, bindView, onLoadFinished and the search
     * handler all read it.
     */
    private BrandDayCursorAdapter.Query mQuery;
    /**
     * Created only in onCreate and only when an activity is attached, and it is always a
     * MyBrandDayCursorAdapter, which onResume and onPause rely on when they cast it.
     */
    private BrandDayCursorAdapter mAdapter;
    private String subTitle;
    private PreferencesManager mPreferencesManager;
    /**
     * Main-looper handler used by reload, so setFilter runs on the UI thread in a later message
     * rather than inside the caller.
     */
    private Handler mHandler;
    /**
     * Turns the current cursor row into a CEvent; bindView and onLoadFinished both depend on it,
     * so it must exist before the adapter delivers rows.
     */
    private BrandDayDao mBrandDayDao;
    /**
     * Message codes understood by mSearchResultHandler; onLoadFinished sends one of them after
     * each load to show or hide the search activity's empty view.
     */
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE = 1;
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE = 2;

    /**
     * Position restored after a load in onLoadFinished, but only when either value is non-zero,
     * after which both are cleared. The pull-to-refresh listener sets both to zero, so a pulled
     * refresh lands at the top instead.
     */
    private int indexBeforeRefresh;
    private int topBeforeRefresh;
    /**
     * These three tracking values are copied from the query in onActivityCreated and forwarded as
     * the "fNumber", "pNumber" and "sNumber" extras when a detail screen opens. Each is cleared
     * once the pending-event launch has forwarded it, or when needToInitializePNumber is set.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber;
    /**
     * Copy of SaybebeApplication.appBannerInfo taken in onActivityCreated, since that static is
     * cleared there; it is forwarded as the "banner" extra.
     */
    private String bannerInfo;
    /**
     * Scroll position saved in onPause and restored in onResume: index is the first visible row
     * and top is that row's pixel offset.
     */
    private int index;
    private int top;

    /**
     * Null until onCreateView assigns it, which is why the lifecycle callbacks and adapter code
     * test it before use.
     */
    private PullToRefreshListView mListView = null;

    /**
     * A retained instance keeps its fields and adapter across configuration changes; onCreateView
     * still runs for each new view and reattaches the same adapter to the new list.
     */
    public BrandDayListFragment() {
        this.setRetainInstance(true);
    }

    public BrandDayCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Replaces the filter and reloads the adapter. onCreate must have run first, since reload uses
     * mHandler and mAdapter, both created there.
     */
    public void changeQuery(BrandDayCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    private void reload() {
        // The lambda reads mQuery when it runs, not when it is posted, so two quick changeQuery
        // calls both apply the later query.
        mHandler.post(() -> mAdapter.setFilter(mQuery));
    }

    /**
     * Set by moveToChildList before it opens ChildListActivity; onResume reads it on return,
     * clears it and refreshes once if SaybebeApplication.isHaveCard is true.
     */
    private boolean moveToRegisterCode = false;
    /**
     * True between onResume and onPause; the banner page listener records viewed banners only
     * while it is true, so auto-scrolling in the background is not counted.
     */
    private boolean fragmentVisibleFlag = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each new view so a flag left from an earlier view cannot trigger a refresh on
        // the next resume.
        moveToRegisterCode = false;

        View rootView = inflater.inflate(R.layout.post_list, container, false);
        LinearLayout topView = rootView.findViewById(R.id.linear_select_category);
        // The shared post_list layout has a category selector row that this screen does not use,
        // so it is hidden.
        topView.setVisibility(View.GONE);

        mListView = rootView.findViewById(R.id.listview);
        // Pull-to-refresh clears the saved position and asks the adapter to reload; the spinner
        // stops when swapCursor receives the new cursor and calls onRefreshComplete.
        mListView.setOnRefreshListener(refreshView -> {
            indexBeforeRefresh = 0;
            topBeforeRefresh = 0;

            mAdapter.refresh();
        });
        // onCreate has already run by now, so this is the adapter built there; for a retained
        // instance the same adapter is reattached to each new list.
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true, onMyPauseOnScrollListener));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty view is built in code and given to the inner ListView, which shows it in place
        // of rows whenever the adapter reports no items.
        LinearLayout emptyLayout = new LinearLayout(mListView.getContext());
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.setOrientation(LinearLayout.VERTICAL);

        TextView emptyView = new TextView(mListView.getContext());
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyView.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setText(getResources().getString(R.string.desc_no_schedule));

        emptyView.setGravity(Gravity.CENTER);
        emptyLayout.addView(emptyView);
        // Touching the empty view shows the floating button; a move or lift also starts the hide
        // timer. Returning false leaves the event unconsumed, so other handlers still receive it.
        emptyLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setVisibilityFloatingButton(true, true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setVisibilityFloatingButton(true, true);
                setInvisibleFloatBtnTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setInvisibleFloatBtnTimer();
            }
            return false;
        });
        mListView.getRefreshableView().setEmptyView(emptyLayout);
        // Single choice mode lets the list keep the tapped row marked as checked.
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the creation arguments; both carry the same two keys.
        // When neither exists, mQuery and subTitle stay null.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            subTitle = args.getString("subTitle");
            mQuery = new BrandDayCursorAdapter.Query(args.getBundle("query"));
        }

        // Without an attached activity the preferences, DAO and adapter are left null, and later
        // code that tests mAdapter for null skips its work.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mPreferencesManager = new PreferencesManager(activity);
            mBrandDayDao = new BrandDayDao(activity);

            // The adapter constructor calls setFilter(mQuery) and reads mQuery.getFullTitle(), so
            // mQuery has to be assigned above before this line runs.
            mAdapter = new MyBrandDayCursorAdapter(activity, LoaderManager.getInstance(this));
        }
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Empty front-popup and push numbers are ignored, but adSonoContentsNumber is copied
        // whenever it is non-null; every later use checks for emptiness before forwarding it.
        if (mQuery != null) {
            if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                frontPopupNumber = mQuery.getFrontPopupNumber();
            }

            if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                pushNumber = mQuery.getPushNumber();
            }

            if (mQuery.getAdSonoContentsNumber() != null) {
                adSonoContentsNumber = mQuery.getAdSonoContentsNumber();
            }
        }

        // Taken from the static before the try block below clears it, so the value survives here
        // for onItemClick when no pending launch happens.
        if (SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty()) {
            bannerInfo = SaybebeApplication.appBannerInfo;
        }

        try {
            long eventId = 0;
            if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {
                eventId = Long.parseLong(SaybebeApplication.cEventId);
            }

            if (eventId > 0) {
                Intent i = new Intent(getActivity(), NewCEventDetailActivity.class);
                i.setData(Uri.parse("saybebe://event/" + SaybebeApplication.cEventId));
                i.putExtra("mainTitle", subTitle);
                i.putExtra("boardType", mQuery.getChildName());

                if (mQuery != null) {
                    // Each tracking value is forwarded once: it goes into the extras, then is
                    // cleared in the query and in the field, so a later tap in onItemClick does
                    // not send it again.
                    if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                        i.putExtra("fNumber", mQuery.getFrontPopupNumber());
                        mQuery.setFrontPopupNumber("");
                        frontPopupNumber = null;
                    }

                    if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                        i.putExtra("pNumber", mQuery.getPushNumber());
                        mQuery.setPushNumber("");
                        pushNumber = null;
                    }

                    if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                        i.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                        mQuery.setAdSonoContentsNumber("");
                        adSonoContentsNumber = null;
                    }
                }

                // The banner info is cleared both in the static and locally once forwarded, for
                // the same one-time reason as the numbers above.
                if (bannerInfo != null && !bannerInfo.isEmpty()) {
                    i.putExtra("banner", bannerInfo);
                    SaybebeApplication.appBannerInfo = null;
                    bannerInfo = null;
                }

                this.startActivity(i);
                // Cleared after the launch so that recreating this fragment does not open the same
                // event a second time.
                SaybebeApplication.cEventId = null;
            }
            // The static banner info is cleared on every path through the try block, whether or
            // not a launch happened; the local bannerInfo copy is kept when there was no launch.
            SaybebeApplication.appBannerInfo = null;

        } catch (NumberFormatException e) {
            // A non-numeric event id is logged and discarded, and both statics are cleared so the
            // next creation does not fail on the same value.
            Log.printStackTraceByException(e);
            SaybebeApplication.cEventId = null;
            SaybebeApplication.appBannerInfo = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentVisibleFlag = true;

        // Hides the host activity's ad banner while this screen is showing; the host has to be a
        // BaseActivity or the cast fails.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setAdBannerVisibility(false);
        }

        if (mListView != null) {
            mListView.postDelayed(() -> {
                try {
                    // The position saved in onPause is restored when either the index or the
                    // top offset is non-zero. The 200 ms delay lets the list lay out first.
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        // Cleared after a successful restore so the same position is applied only
                        // once; onPause saves a fresh one on the next pause.
                        top = 0;
                        index = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 200);
        }

        // Restarts the banner auto-scroll that onPause stopped; startBannerScrolling does nothing
        // when no row currently owns a pager with banners.
        if (mAdapter != null) {
            ((MyBrandDayCursorAdapter) mAdapter).startBannerScrolling();
        }

        // Returning from the card registration screen opened by moveToChildList: the list reloads
        // once, and only if a card now exists.
        if (moveToRegisterCode) {
            moveToRegisterCode = false;
            if (SaybebeApplication.isHaveCard) {
                mAdapter.refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner page listener from recording views while the screen is hidden.
        fragmentVisibleFlag = false;

        if (mListView != null) {
            // Saves the first visible row and its top edge. For example, with row 4 first and
            // scrolled 30 px up, index is 4 and top is -30, and onResume's setSelectionFromTop(4,
            // -30) puts it back at the same offset; a list at the very top saves 0 and 0 and
            // restores nothing.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View firstView = mListView.getRefreshableView().getChildAt(0);
            top = firstView != null ? firstView.getTop() : 0;

            // The banner pager is stopped here so it does not keep auto-scrolling and recording
            // banner views while paused.
            if (mAdapter != null) {
                ((MyBrandDayCursorAdapter) mAdapter).stopBannerScrolling();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mListView != null) {
            // Detaches the adapter from the old list; the retained fragment keeps the adapter and
            // attaches it to the next view in onCreateView.
            mListView.getRefreshableView().setAdapter(null);
        }

        // Tracking values are dropped with the view, and the application-level
        // needToInitializePNumber flag is reset to false.
        frontPopupNumber = null;
        pushNumber = null;
        bannerInfo = null;

        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Written under the same keys newInstance uses, so onCreate reads saved state and
        // arguments the same way; mQuery must be non-null here.
        outState.putBundle("query", mQuery.getBundle());
        outState.putString("subTitle", subTitle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows inflated by newView carry a ViewHolder tag, and its cEvent is set at the end
        // of bindView's non-banner-only branch.
        Object tag = view.getTag();

        if (tag instanceof ViewHolder) {
            CEvent info = ((ViewHolder) tag).cEvent;
            FragmentActivity activity = getActivity();

            if ((info != null) && !info.isBanner) {
                // Ongoing events marked moveBrandDay open a mall promotion in the main activity
                // instead of a detail screen. The check below runs first for boards in
                // checkBarcodeBoardNameSet: a logged-in user whose mlevel is above
                // Const.M_LEVEL3_ADMIN and who has no existsMCode gets the card registration
                // prompt instead.
                if ("ongoing".equals(info.status) && info.moveBrandDay) {
                    if (SaybebeApplication.checkBarcodeBoardNameSet != null && SaybebeApplication.checkBarcodeBoardNameSet.contains(info.boardType)) {
                        if (activity != null) {
                            SaybebeAccountManager.LoginResult result = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
                            if (result != null && result.mlevel > Const.M_LEVEL3_ADMIN && !result.existsMCode) {
                                // Pending navigation statics are cleared before the prompt, so
                                // nothing left over is opened once the user returns.
                                SaybebeApplication.appData = null;
                                SaybebeApplication.cEventId = null;

                                showAlertDialog(activity, getResources().getString(R.string.alert_title_guide),
                                        getResources().getString(R.string.alert_reg_card_guide),
                                        getResources().getString(R.string.confirm),
                                        getResources().getString(R.string.cancel),
                                        null,
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            // BUTTON1 has the same value as BUTTON_POSITIVE, so
                                            // only the confirm button opens the child list; cancel
                                            // just dismisses the dialog.
                                            if (which == DialogInterface.BUTTON1) {
                                                moveToChildList();
                                            }
                                        });
                                // Returns without counting the view or navigating; the user has to
                                // register first and tap again.
                                return;
                            }
                        }
                    }

                    if (activity != null) {
                        // The view-count task is started with the event id before the navigation
                        // below.
                        new BrandDayViewCountTask(getActivity(), info.id).execute();
                    }

                    String title = info.title;
                    String boardType = info.boardType;
                    String searchValue = info.searchValue;

                    // The mall query filters by the event's board and search value, sorted by
                    // "sort", with a full title of the shopping label, a slash and the event
                    // title, so an event titled "Spring" gets "<shopping label>/Spring".
                    MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
                            .setChildName(boardType).setSearchValue(searchValue).setSortType("sort")
                            .setFullTitle(getResources().getString(R.string.shopping) + "/" + title);

                    // The intent below carries no extras, so the target learns what to open only
                    // from these static fields and from appDataType "mall_promotion_".
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appData.putString("title", getResources().getString(R.string.shopping) + "/" + title);
                    SaybebeApplication.appData.putString("name", boardType);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                    SaybebeApplication.appDataType = "mall_promotion_";

                    // When the board is not shown, appData is still left filled in but no
                    // navigation happens.
                    if (boardType != null && !SaybebeApplication.getSaybebeApplicationContext().isShowBoard(boardType)) {
                        return;
                    }

                    if (activity != null) {
                        // bGoEvent is set before the launch. CLEAR_TOP with SINGLE_TOP brings an
                        // existing main activity to the front and closes the activities above it
                        // instead of stacking a new instance.
                        Intent intent = new Intent(getActivity(), SaybebeMainActivity.class);
                        SaybebeApplication.bGoEvent = true;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if ("standby".equals(info.status)) {
                    // Dates keep only the first 10 characters and only when the string is longer
                    // than 11 characters: a 19-character value gives its first 10, while a value
                    // of exactly 11 characters, or a null one, gives "".
                    String startDate = (info.from_date != null) && (info.from_date.length() > 11) ? info.from_date.substring(0, 10) : "";
                    String endDate = (info.to_date != null) && (info.to_date.length() > 11) ? info.to_date.substring(0, 10) : "";
                    if (activity != null) {
                        // The alert body is two joined strings followed by "start ~ end"; it has
                        // only a confirm button, which dismisses it.
                        showAlertDialog(activity, getResources().getString(R.string.alert_title_alert),
                                getResources().getString(R.string.alert_alarm_apply_term) +
                                        getResources().getString(R.string.desc_alarm_apply_term) +
                                        startDate + " ~ " + endDate,
                                getResources().getString(R.string.confirm), null, null,
                                (dialog, which) -> {
                                    if (which == DialogInterface.BUTTON1) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else {
                    // Every other status, including ongoing events without moveBrandDay, opens the
                    // detail screen with the event serialized to JSON by sGson, plus its status,
                    // the subtitle and the query's board name.
                    if (activity != null) {
                        Intent intent = new Intent(activity, NewCEventDetailActivity.class);
                        intent.putExtra("cevent", sGson.toJson(info));
                        intent.putExtra("status", info.status);
                        intent.putExtra("mainTitle", subTitle);
                        intent.putExtra("boardType", mQuery.getChildName());

                        // While needToInitializePNumber is false, the stored tracking values are
                        // forwarded with the tap. When it is true, all four are dropped and the
                        // flag is reset, so this launch and every later tap carry none of them.
                        if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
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
            }
        }
    }

    /**
     * The flag is set before the launch so onResume recognizes the return from the card screen.
     */
    private void moveToChildList() {
        moveToRegisterCode = true;
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        startActivity(intent);
    }

    /**
     * Marks the banner at position as viewed and stores the whole list as JSON under
     * "APP_BANNER_VIEW_BOARD_" plus the first banner's displayBoardKey. It acts only when group
     * promotion is visible and position is in range, and the range check also makes get(0) valid.
     * The flags add up: with 3 banners viewed at pages 0 then 1, entries 0 and 1 are both stored
     * as true.
     */
    private void saveAppBanerInfo(ArrayList<CEvent> bannerList, int position) {
        if (SaybebeApplication.isVisibleGroupPromotion && (bannerList.size() > position)) {
            bannerList.get(position).isBannerVisible = true;
            mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + bannerList.get(0).displayBoardKey, sGson.toJson(bannerList));
        }
    }

    /**
     * Jumps to the first row without animation; before onCreateView this does nothing.
     */
    public void moveToTop() {
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns null, so this screen gives no name for event logging.
        return null;
    }

    /**
     * Caches one row's child views so bindView can skip repeated lookups; newView creates one per
     * inflated row and stores it as the row's tag. cEvent holds the bound event for onItemClick.
     */
    static class ViewHolder {
        public FrameLayout img_frame = null;
        public CEvent cEvent = null;
        public LinearLayout llAppBannerBase;
        public AutoScrollViewPager pagerAppBannerContent;
        public FrameLayout frameEventBaseLayout;
        public TextView tvSubject;
        public TextView tvDueDate;
        public TextView tvCntVisit;
        public TextView tvCntApply;
        public TextView tvCntRepply;
        public ImageView ivEventThumb;
        public ImageView ivEventDim;
        public ImageView ivEventEnd;
        public LinearLayout linearEmptyView;
        public TextView txtEmptyMessage;
        public LinearLayout linearTodayView;
        public TextView txtTodayDueDate;
        public ImageView imgDivLine;

        public ViewHolder(View view) {
            llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);
            frameEventBaseLayout = view.findViewById(R.id.frame_event_base_layout);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvDueDate = view.findViewById(R.id.tv_duedate);
            tvCntVisit = view.findViewById(R.id.tv_cnt_visit);
            tvCntApply = view.findViewById(R.id.tv_cnt_apply);
            tvCntRepply = view.findViewById(R.id.tv_cnt_repply);
            ivEventThumb = view.findViewById(R.id.iv_cevent_thumb);
            ivEventDim = view.findViewById(R.id.iv_cevent_dim);
            ivEventEnd = view.findViewById(R.id.iv_cevent_end);
            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
            linearTodayView = view.findViewById(R.id.linear_today_view);
            txtTodayDueDate = view.findViewById(R.id.txt_today_duedate);
            imgDivLine = view.findViewById(R.id.img_div_line);
        }
    }

    /**
     * Inner, non-static adapter that reads the fragment's fields (mQuery, mListView, mBrandDayDao,
     * subTitle, fragmentVisibleFlag) directly. At most one row's pager runs banners at a time,
     * tracked in the wrapper field; any other row taking over stops it first.
     */
    class MyBrandDayCursorAdapter extends BrandDayCursorAdapter {
        public static final String TAG = "MyBrandDayCursorAdapter";

        private final Context mContext;
        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;

        private ArrayList<CEvent> arrAppBannerList;
        /**
         * Holder of the row whose pager currently shows banners. bindView has a local of the same
         * name, so inside it this.wrapper refers to the field.
         */
        private ViewHolder wrapper = null;

        /**
         * Index in arrAppBannerList of the banner on screen, derived from the pager page in
         * onPageSelected.
         */
        private int AppBannerRealPosition = 0;

        /**
         * A single pager adapter is shared by whichever row owns the banners; each bind wraps it
         * in a new InfinitePagerAdapter.
         */
        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;

        public MyBrandDayCursorAdapter(Context context, LoaderManager lm) {
            super(context, lm);
            // Setting the filter here starts loading with the current query, which is why the
            // fragment's mQuery must be set before construction.
            setFilter(mQuery);
            Log.d(TAG, "MyBrandDayCursorAdapter:");
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(mContext);

            arrAppBannerList = new ArrayList<>();
            // The list starts empty; bindView replaces it with the bound event's banners through
            // setBannerData.
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(mContext, arrAppBannerList, subTitle, mQuery.getFullTitle());
        }

        /**
         * Stops auto-scroll and detaches the page listener, so page changes stop being recorded
         * until startBannerScrolling or a new bind attaches it again.
         */
        public void stopBannerScrolling() {
            if (wrapper != null && wrapper.pagerAppBannerContent != null) {
                wrapper.pagerAppBannerContent.stopAutoScroll();
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
        }

        /**
         * Acts only when the pager's adapter is an InfinitePagerAdapter, which bindView sets only
         * when banners exist. Removing before adding keeps exactly one listener registration
         * across repeated resumes.
         */
        private void startBannerScrolling() {
            if (wrapper != null && wrapper.pagerAppBannerContent != null
                    && wrapper.pagerAppBannerContent.getAdapter() instanceof InfinitePagerAdapter) {
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.startAutoScroll();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Each new cursor ends the pull-to-refresh animation and updates the last-updated label
         * before the superclass swaps it in.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor) {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(newCursor);
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // The superclass installs the new cursor first, so the counts below are taken from the
            // new data.
            super.onLoadFinished(loader, cursor);

            String keyword = mQuery.getKeyword();

            // Tells the search activity whether to show its empty view. No rows with a keyword
            // shows it; one row shows it when that row is only the banner row and hides it
            // otherwise; two or more rows hide it. No rows without a keyword sends nothing, and
            // the handler ignores both messages when the keyword is empty.
            if (getCount() == 0) {
                if (keyword != null && !keyword.isEmpty()) {
                    mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                }
            } else if (getCount() == 1) {
                // getItem returns the adapter's cursor, which is then moved to the first row
                // before the DAO reads it.
                Cursor tempCursor = (Cursor) getItem(0);
                tempCursor.moveToFirst();

                CEvent info = mBrandDayDao.buildObject(tempCursor);

                if (info != null) {
                    if (!info.isBanner) {
                        mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
                    } else {
                        mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                    }
                }
            } else {
                mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
            }

            if (mListView != null) {
                // Posted so the restore runs after the list has laid out the rows from the new
                // cursor.
                mListView.post(() -> {
                    try {
                        if (indexBeforeRefresh != 0 || topBeforeRefresh != 0) {
                            mListView.getRefreshableView().setSelectionFromTop(indexBeforeRefresh, topBeforeRefresh);
                            indexBeforeRefresh = 0;
                            topBeforeRefresh = 0;
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                });
            }
        }

        /**
         * Each new row gets its ViewHolder as its tag; bindView returns early for any view without
         * one.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            View view = mInflater.inflate(R.layout.brandday_list_item, parent, false);
            view.setTag(new ViewHolder(view));
            return view;
        }

        /**
         * Binds one of three layouts. When the list has at most one row, that row is a banner and
         * the keyword is null, the banner shows together with the in-row empty message. A banner
         * row in a longer list shows the banner alone, and any other row shows the event.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder wrapper = (ViewHolder) view.getTag();
            if (wrapper == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            CEvent info = mBrandDayDao.buildObject(cursor);
            String keyword = mQuery.getKeyword();

            // For example, one banner row with a null keyword takes this branch, but the same row
            // with an empty keyword "" takes the else branch, since only null is tested here.
            if ((getCount() <= 1) && info.isBanner && keyword == null) {
                if (wrapper.imgDivLine != null) {
                    wrapper.imgDivLine.setVisibility(View.GONE);
                }

                wrapper.frameEventBaseLayout.setVisibility(View.GONE);

                // The banner container is shown only when it is currently hidden and the query's
                // getAppBannerVisibleFlag is false; otherwise its visibility is left as it was.
                if (wrapper.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                    wrapper.llAppBannerBase.setVisibility(View.VISIBLE);
                }

                // Before this row takes over the banners, the previous owner's scrolling is
                // stopped and its pager adapter cleared; this also applies when a recycled row is
                // bound again.
                if (this.wrapper != null) {
                    stopBannerScrolling();
                    this.wrapper.pagerAppBannerContent.setAdapter(null);
                }
                this.wrapper = wrapper;

                // The field is replaced, not copied into, so the page listener's index mapping
                // uses the banners of the row being bound.
                arrAppBannerList = info.cBannerList;

                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper.pagerAppBannerContent);
                    InfinitePagerAdapter infiniteAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);

                    if (arrAppBannerList.size() == 1) {
                        infiniteAdapter.setMAX_SIZE(1);
                    } else {
                        infiniteAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }

                    wrapper.pagerAppBannerContent.setAdapter(infiniteAdapter);

                    if (wrapper.pagerAppBannerContent.getAdapter() != null) {
                        // The pager starts near the middle of the count, rounded down to a multiple
                        // of the banner count, so it opens at a page whose index is a multiple of
                        // that count. The infinite wrap should then show the first banner and can
                        // be swiped either way. For example, count 500 gives 250, and with 3
                        // banners the pager opens on page 249. A MAX_SIZE of 1 yields page 0.
                        int InitialPosition = wrapper.pagerAppBannerContent.getAdapter().getCount() / 2;
                        wrapper.pagerAppBannerContent.setCurrentItem(InitialPosition - InitialPosition % arrAppBannerList.size());
                    }

                    // The listener is added after the start page is set, so that jump is not
                    // counted as a page change; the first banner is recorded just below.
                    // Removing before adding keeps this listener registered exactly once on a
                    // recycled row. Without it, each bind would add another copy and record each
                    // page change several times.
                    wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                    // The page listener fires only on later page changes, so the first banner is
                    // recorded as viewed right away.
                    AppBannerRealPosition = 0;
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                    wrapper.pagerAppBannerContent.startAutoScroll();
                } else {
                    // With no banners the plain adapter is set, so startBannerScrolling's
                    // InfinitePagerAdapter check fails and nothing auto-scrolls.
                    wrapper.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }

                // The in-row empty message shows below the banner, because no event rows exist in
                // this case.
                wrapper.linearEmptyView.setVisibility(View.VISIBLE);

                String strMessage = getResources().getString(R.string.desc_no_schedule);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                if (drawable != null) {
                    wrapper.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                wrapper.txtEmptyMessage.setText(strMessage);
            } else {
                // Any row outside the banner-only case hides the in-row empty message.
                wrapper.linearEmptyView.setVisibility(View.GONE);

                // A banner row among other rows goes through the same takeover, start page,
                // listener and first-banner steps as the banner-only branch above, without the
                // empty message.
                if (info.isBanner) {
                    if (wrapper.imgDivLine != null) {
                        wrapper.imgDivLine.setVisibility(View.GONE);
                    }

                    wrapper.frameEventBaseLayout.setVisibility(View.GONE);

                    if (wrapper.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                        wrapper.llAppBannerBase.setVisibility(View.VISIBLE);
                    }

                    if (this.wrapper != null) {
                        stopBannerScrolling();
                        this.wrapper.pagerAppBannerContent.setAdapter(null);
                    }
                    this.wrapper = wrapper;

                    arrAppBannerList = info.cBannerList;

                    if (!arrAppBannerList.isEmpty()) {
                        mAppBannerPagerAdapter.setBannerData(arrAppBannerList, wrapper.pagerAppBannerContent);
                        InfinitePagerAdapter infiniteAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);

                        if (arrAppBannerList.size() == 1) {
                            infiniteAdapter.setMAX_SIZE(1);
                        } else {
                            infiniteAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                        }

                        wrapper.pagerAppBannerContent.setAdapter(infiniteAdapter);

                        if (wrapper.pagerAppBannerContent.getAdapter() != null) {
                            int InitialPosition = wrapper.pagerAppBannerContent.getAdapter().getCount() / 2;
                            wrapper.pagerAppBannerContent.setCurrentItem(InitialPosition - InitialPosition % arrAppBannerList.size());
                        }

                        wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                        wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                        AppBannerRealPosition = 0;
                        saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                        wrapper.pagerAppBannerContent.startAutoScroll();
                    } else {
                        wrapper.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                    }
                } else {
                    // Event rows show the divider and the event frame, and hide the banner
                    // container.
                    if (wrapper.imgDivLine != null) {
                        wrapper.imgDivLine.setVisibility(View.VISIBLE);
                    }

                    wrapper.llAppBannerBase.setVisibility(View.GONE);
                    wrapper.frameEventBaseLayout.setVisibility(View.VISIBLE);
                }

                // Everything from here down runs for banner rows too, filling the event views that
                // stay hidden in the collapsed frame.
                view.setBackgroundResource(R.drawable.listview_item_background);

                // The thumbnail loads through Glide with the default image as placeholder; a null
                // or empty URL shows the default directly.
                if (info.banner_url != null && !info.banner_url.isEmpty()) {
                    mImageDownloader.downloadByGlide(context, info.banner_url,
                            wrapper.ivEventThumb, R.drawable.event_list_default_img);
                } else {
                    wrapper.ivEventThumb.setImageResource(R.drawable.event_list_default_img);
                }

                String startDate = (info.from_date != null) && (info.from_date.length() > 11) ? info.from_date.substring(0, 10) : "";
                String endDate = (info.to_date != null) && (info.to_date.length() > 11) ? info.to_date.substring(0, 10) : "";

                wrapper.tvSubject.setText(info.title);
                wrapper.tvDueDate.setText(String.format("%s~%s", startDate, endDate));

                // Counts from 1 to 99999 are shown as numbers, zero or below shows "0", and
                // anything larger shows the over-99999 string; for example 100000 shows that
                // string and -3 shows "0". The apply and reply counts below follow the same rule.
                if ((99999 >= info.visit_cnt) && (info.visit_cnt > 0)) {
                    wrapper.tvCntVisit.setText(String.valueOf(info.visit_cnt));
                } else if (info.visit_cnt <= 0) {
                    wrapper.tvCntVisit.setText("0");
                } else {
                    wrapper.tvCntVisit.setText(R.string.str_over_99999);
                }

                if ((99999 >= info.apply_cnt) && (info.apply_cnt > 0)) {
                    wrapper.tvCntApply.setText(String.valueOf(info.apply_cnt));
                } else if (info.apply_cnt <= 0) {
                    wrapper.tvCntApply.setText("0");
                } else {
                    wrapper.tvCntApply.setText(R.string.str_over_99999);
                }

                // Reply counts appear only for events that use replies; INVISIBLE keeps the view's
                // space, so the row layout does not shift.
                if (info.useReply) {
                    if ((99999 >= info.replyCnt) && (info.replyCnt > 0)) {
                        wrapper.tvCntRepply.setText(String.valueOf(info.replyCnt));
                    } else if (info.replyCnt <= 0) {
                        wrapper.tvCntRepply.setText("0");
                    } else {
                        wrapper.tvCntRepply.setText(R.string.str_over_99999);
                    }

                    wrapper.tvCntRepply.setVisibility(View.VISIBLE);
                } else {
                    wrapper.tvCntRepply.setVisibility(View.INVISIBLE);
                }

                // The remaining-time strip uses the same ongoing and moveBrandDay test that
                // onItemClick uses to route a tap to the main activity.
                if ("ongoing".equals(info.status) && info.moveBrandDay) {
                    String mRemainTime = DateCounter.getRemainShoppingTime(info.remainingTime, "", mContext);
                    wrapper.linearTodayView.setVisibility(View.VISIBLE);
                    wrapper.txtTodayDueDate.setText(mRemainTime);
                } else {
                    wrapper.linearTodayView.setVisibility(View.GONE);
                }

                // Any status other than ongoing or standby, including a null status, gets the dim
                // overlay and the end marker.
                if (!"ongoing".equals(info.status) && !"standby".equals(info.status)) {
                    wrapper.ivEventDim.setVisibility(View.VISIBLE);
                    wrapper.ivEventEnd.setVisibility(View.VISIBLE);
                } else {
                    wrapper.ivEventDim.setVisibility(View.GONE);
                    wrapper.ivEventEnd.setVisibility(View.GONE);
                }

                // Stored last, so onItemClick reads the event that was most recently bound into
                // this recycled row.
                wrapper.cEvent = info;
            }
        }

        /**
         * Only onPageSelected does any work; it records banner views and stops the pager once the
         * banner row has scrolled away.
         */
        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // When the list's first visible row is past position 1, scrolling stops and the
                // listener detaches itself; only startBannerScrolling or a new bind attaches it
                // again.
                if (mListView != null && mListView.getRefreshableView() != null && mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
                    stopBannerScrolling();
                } else {
                    if (fragmentVisibleFlag) {
                        // Maps the pager page to a banner index; for example page 250 with 3
                        // banners gives 250 % 3 = 1, the second banner. The empty check avoids a
                        // division by zero.
                        AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : i % arrAppBannerList.size();

                        saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                        if (mAppBannerPagerAdapter != null) {
                            mAppBannerPagerAdapter.setViewPagerLastHeight();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * fragment. onLoadFinished posts to it, so the search activity's view changes happen in a
     * later message.
     */
    private final Handler mSearchResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            if (msg.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE || msg.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE) {

                ShoppingSearchActivity shoppingSearchActivity = null;
                // Messages have an effect only when the host is a ShoppingSearchActivity; in any
                // other host both message kinds do nothing.
                if (getActivity() != null && getActivity() instanceof ShoppingSearchActivity) {
                    shoppingSearchActivity = (ShoppingSearchActivity) getActivity();
                }

                // Both message kinds also need a non-empty keyword, so browsing without a search
                // never touches the search activity's empty view.
                if (msg.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE) {
                    String tmpSearchTxt = mQuery.getKeyword();
                    if (tmpSearchTxt != null && !tmpSearchTxt.isEmpty() && shoppingSearchActivity != null) {
                        shoppingSearchActivity.setEmptyView(tmpSearchTxt);
                    }
                } else if (msg.what == MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE) {
                    String tmpSearchTxt = mQuery.getKeyword();
                    if (tmpSearchTxt != null && !tmpSearchTxt.isEmpty() && shoppingSearchActivity != null) {
                        shoppingSearchActivity.setGoneEmptyView();
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
