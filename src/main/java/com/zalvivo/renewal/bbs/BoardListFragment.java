/*
 * Builds the community board menu as an expandable list. It turns a tap, or a pending request to
 * open a board, into a call on whichever parent fragment or host activity implements
 * OnSelectBoardListener. Each load of category rows from the cursor loader is flattened into
 * parallel lists of string-keyed group and child maps. BoardAdapter2 reads those maps to choose
 * layouts, titles, colors and icons, and the click listeners read them to pick a select or
 * callOnSelect method. The loader restarts on every onResume, so the list and any pending request
 * stored by setMoveToBoard or in application-wide fields are re-checked; a match by board name is
 * dispatched as if tapped. The last tapped position lives in shared preferences, while ViewState
 * carries the scroll position across view recreation because the instance is retained.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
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
import com.zalvivo.renewal.data.coroutine.log.SendBoardLogHelper;
import com.zalvivo.renewal.data.dao.PostCategoryDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.GetSSOSaymallLinkTask;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * The fragment instance is retained, so its fields outlive its view. The adapter, the pending
 * request and ViewState survive a configuration change, while mListView is replaced in each
 * onCreateView and must not be touched before it.
 */
public class BoardListFragment extends BaseFragment {

    public static final String TAG = "BoardListFragment";

    /**
     * Id under which the category loader is created and restarted. mCategoryCallback ignores the
     * id it is given, so this value only has to stay unique within this fragment's LoaderManager.
     */
    private static final int LOADERID_CATEGORY = 0xD80;

    /**
     * Key in child maps holding board.showNewIcon as "true" or "false". bindChildView parses it
     * with Boolean.parseBoolean to show or hide the tv_new badge.
     */
    private static final String SHOW_NEW_ICON = "SHOW_NEW_ICON";

    /**
     * Keys of the group and child maps built in onLoadFinished and read back by the adapter, the
     * click listeners and isCollapsable. Every value is a String, so numbers and booleans go in
     * through String.valueOf and come back out through Integer.parseInt or Boolean.parseBoolean.
     */
    private static final String NAME = "NAME";
    private static final String ICON_PATH = "ICON_PATH";
    private static final String ICON_TYPE_CD = "ICON_TYPE_CD";
    private static final String TEXT_COLOR = "TEXT_COLOR";
    private static final String TITLE = "TITLE";
    private static final String COMMENT = "COMMENT";
    private static final String TYPE = "TYPE";
    private static final String PLAN_TITLE = "PLAN_TITLE";
    private static final String URI = "URI";
    private static final String LONG_TITLE = "LONG_TITLE";
    /**
     * LONG_TITLE is the title handed on as the screen or full title when a child is tapped.
     * LONG_TITLE_LOG is the variant used for analytics and setFullTitleLog; for STATIC boards it
     * is built as "category>board", for example "Shop>Best".
     */
    private static final String LONG_TITLE_LOG = "LONG_TITLE_LOG";

    /**
     * SEARCHVALUE and SORTTYPE are written into a child map only when the board has a non-empty
     * value. SCREEN_TITLE holds the screen title for new_shopping boards and the display name
     * otherwise. BOARD_COUNT lives only on group maps, where isCollapsable and getChildView parse
     * it.
     */
    private static final String SEARCHVALUE = "SEARCHVALUE";
    private static final String SCREEN_TITLE = "SCREEN_TITLE";
    private static final String SORTTYPE = "SORTTYPE";
    private static final String BOARD_COUNT = "BOARD_COUNT";

    /**
     * Preference keys for the last tapped group and child position. They are written only for
     * DYNAMIC or STATIC rows in mChildClickListener, and onLoadFinished reads them to expand that
     * group again or to reset them to 0 when the group no longer exists.
     */
    private static final String BBS_GROUP_INDEX = "BBS_GROUP_INDEX";
    private static final String BBS_CHILD_INDEX = "BBS_CHILD_INDEX";
    /**
     * CHECKBARCODE holds board.checkBarcode as a string; bindChildView uses it to keep the
     * application-wide name set current. WRITE_CD holds board.writeCd as a string, which the click
     * listener parses and falls back to WRITE_CD_ETC on failure.
     */
    private static final String CHECKBARCODE = "CHECKBARCODE";
    private static final String CATEGORY_DISPLAY_TITLE = "CATEGORY_DISPLAY_TITLE";
    private static final String WRITE_CD = "WRITE_CD";

    /**
     * Holds list scroll state between onDestroyView and the next onViewCreated. Because the
     * fragment is retained, this one object spans both view instances.
     */
    private final ViewState mState = new ViewState();
    /**
     * Set in onCreate from the host activity; onLoadFinished uses it to turn the cursor into
     * Category objects.
     */
    private PostCategoryDao mCategoryDao;
    private ExpandableListView mListView;
    private SharedPreferences mPref;
    /**
     * Replaced by a fresh adapter on every completed load. onCreateView reattaches the existing
     * one so a recreated view shows the last data until the restarted loader delivers.
     */
    private BoardAdapter2 mAdapter;
    /**
     * Localized title compared against board titles in getIcon and getIconResourceId. It is filled
     * in onCreateView, so icon lookups depend on the view having been created first.
     */
    private String BOARD_SAYTOGETHER;

    /**
     * Pending open-a-board request from setMoveToBoard. onLoadFinished reads it before the
     * application-wide request and nulls both fields, so it is acted on at most once.
     */
    private String appDataType;
    private Bundle appData;

    /**
     * Null until onCreate runs with an attached activity. onLoadFinished and sendBoardClickLog
     * read stored peer info through it, and onLoadFinished stores the board key list and the
     * notice popup flag with it.
     */
    private PreferencesManager mPreferencesManager = null;

    /**
     * setRetainInstance(true) keeps this object across configuration changes, so only the view
     * methods run again and the fields above keep their values.
     */
    public BoardListFragment() {
        setRetainInstance(true);
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments,
     * so the request to open a board goes through setMoveToBoard instead.
     */
    public static BoardListFragment newInstance() {
        BoardListFragment f = new BoardListFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: " + savedInstanceState);

        // The DAO and both preference helpers are created only when an activity is attached. The
        // loader callbacks and the click listener use them without null checks, so they must exist
        // before the first load completes.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mCategoryDao = new PostCategoryDao(activity);
            mPref = SettingManager.getDefaultSharedPreferences(activity);
            mPreferencesManager = new PreferencesManager(activity);
        }
    }

    /**
     * Resets the application-wide set of check-barcode board names each time a view is built.
     * bindChildView then adds or removes names as child rows bind, so the set reflects only rows
     * bound since this view was created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + savedInstanceState);

        // checkBarcodeBoardNameSet 초기화
        SaybebeApplication.checkBarcodeBoardNameSet = new HashSet<>();

        View v = inflater.inflate(R.layout.post_boardlist, container, false);

        // The layout supplies the standard list and empty ids. The empty view shows while the
        // adapter has no groups, which includes the time before the first load.
        mListView = v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        // Keeps row clicks going to the group and child listeners instead of to focusable widgets
        // inside the rows.
        mListView.setItemsCanFocus(false);
        mListView.setOnGroupClickListener(mGroupClickListener);
        mListView.setOnChildClickListener(mChildClickListener);

        // On a view rebuilt for the retained instance the old adapter is reused; on the very first
        // view mAdapter is still null and the list stays empty until onLoadFinished sets one.
        if (mAdapter != null)
            mListView.setAdapter(mAdapter);

        // Read here rather than in onCreate; getIcon and getIconResourceId compare titles against
        // it.
        BOARD_SAYTOGETHER = getString(R.string.community_say_together);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: " + savedInstanceState);
        // Applies the scroll state captured in the last onDestroyView. On the first view nothing
        // was saved, and restoreViewState does nothing because its fields are null or zero.
        mState.restoreViewState();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + this);

        // restartLoader drops the previous loader's data and queries again, so each return to the
        // screen rebuilds the list and rechecks any pending request to open a board.
        LoaderManager.getInstance(this).restartLoader(LOADERID_CATEGORY, null, mCategoryCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState :" + outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores a request for the next onLoadFinished, where it takes priority over the
     * application-wide request. The application-wide bMoveToBoard flag must be true for the match
     * to run at all, so setting it here is required.
     */
    public void setMoveToBoard(String _appDataType, Bundle _appData) {
        appDataType = _appDataType;
        appData = _appData;

        SaybebeApplication.bMoveToBoard = true;

        // Clearing the application-wide type keeps a later load from acting on a request left
        // there once these instance fields have been consumed.
        SaybebeApplication.appDataType = "";
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);

        // Captures scroll state while mListView still refers to the view being destroyed;
        // onViewCreated restores it into the next view.
        mState.saveViewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach " + this);
    }

    /**
     * Returning true consumes the click so the list does not toggle the group. isCollapsable is
     * false for DYNAMIC groups, single-board groups and the group named insurance; onLoadFinished
     * expands those, and this listener keeps them open. Every other group returns false and
     * expands or collapses normally.
     */
    private final ExpandableListView.OnGroupClickListener mGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            Map<String, String> row = (Map<String, String>) parent.getExpandableListAdapter().getGroup(groupPosition);
            if ("new_shopping".equals(row.get(NAME))) {
                if (mListView.isGroupExpanded(groupPosition))
                    return !isCollapsable(row);
            }

            return !isCollapsable(row);
        }
    };

    private final ExpandableListView.OnChildClickListener mChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Reads the tapped group's and child's maps straight from the adapter. The group name
            // decides several of the branches below, because board names alone do not identify
            // event, government event, rental and link entries.
            Map<String, String> groupRow = (Map<String, String>) parent.getExpandableListAdapter().getGroup(groupPosition);

            String groupName = groupRow.get(NAME);
            Map<String, String> row = (Map<String, String>) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            String name = row.get(NAME);
            String title = row.get(LONG_TITLE);
            String screenTitle = row.get(SCREEN_TITLE);
            Category.Type type = Category.Type.fromString(row.get(TYPE));
            String uri = row.get(URI);

            String logBoardTitle = row.get(LONG_TITLE);
            String logBoardTitleLog = row.get(LONG_TITLE_LOG);

            // Boards without a parsable write code are treated as WRITE_CD_ETC, which is the only
            // code that can reach the special shopping, event, rental and link branches below.
            int writeCd = Const.WRITE_CD_ETC;
            if (row.get(WRITE_CD) != null) {
                try {
                    writeCd = Integer.parseInt(Objects.requireNonNull(row.get(WRITE_CD)));
                } catch (NumberFormatException e) {
                    Log.printStackTraceByException(e);
                }
            }

            // Logs the tap with the LONG_TITLE_LOG value. For a STATIC board in category "Shop"
            // named "Best" that label is "Shop>Best".
            AppReport.logAction(getResources().getString(R.string.google_log_community_3) + "[" + logBoardTitleLog + "]");

            // A missing value parses as false, so boards without the key are treated as not
            // requiring a barcode check.
            boolean checkBarcode = Boolean.parseBoolean(row.get(CHECKBARCODE));

            // Branches are tried in order and the first match wins. The first eight need
            // WRITE_CD_ETC and test group or board names; any other write code falls through to
            // the server check or to selectBoard. For example, a board named "sebe_choice" in any
            // group goes to selectEvent, not selectShoppingEvent. A board whose name contains
            // "mall_promotion_" goes to selectMallEvent with group position -1.
            if (writeCd == Const.WRITE_CD_ETC && ("event".equals(groupName) || "sebe_choice".equals(name) || "government_event".equals(groupName) || "all_goods".equals(name) || "shopping_peer".equals(name))) {
                selectEvent(screenTitle, name, uri, checkBarcode, title, logBoardTitleLog);
                // The board click log is sent for shopping-style boards but not for rows inside
                // the event or government_event groups.
                if (!"event".equals(groupName) && !"government_event".equals(groupName)) {
                    sendBoardClickLog(name, row.get(PLAN_TITLE));
                }
            } else if (writeCd == Const.WRITE_CD_ETC && "rental".equals(groupName)) {
                // selectRental receives the long title both as the category name and as the full
                // title, and the plain TITLE becomes the query's category name.
                selectRental(title, name, uri, title, row.get(TITLE), logBoardTitleLog);
            } else if (writeCd == Const.WRITE_CD_ETC && "moms_choice".equals(name)) {
                selectShoppingEvent(screenTitle, name, uri, checkBarcode, title, logBoardTitleLog);
                sendBoardClickLog(name, row.get(PLAN_TITLE));
            } else if (writeCd == Const.WRITE_CD_ETC && ("insurance_goods".equals(name) || "insurance_money".equals(name))) {
                // Both insurance board names share one handler; the section comes from the board
                // URI there.
                selectInsuranceEvent(title, name, uri, title, logBoardTitleLog);
            } else if (writeCd == Const.WRITE_CD_ETC && (name != null && name.contains("mall_promotion_"))) {
                String searchValue = row.get(SEARCHVALUE);
                String sortType = row.get(SORTTYPE);
                // Search value and sort type are taken only from this row's map; the -1 group
                // position makes selectMallEvent set both the group position and the detail tab to
                // -1.
                selectMallEvent(screenTitle, name, uri, searchValue, sortType, checkBarcode, title, logBoardTitleLog, -1);
                sendBoardClickLog(name, row.get(PLAN_TITLE));
            } else if (writeCd == Const.WRITE_CD_ETC && "shopping_mypage".equals(name)) {
                // My page opens with an empty tab index and no coupon query, unlike the request
                // path in onLoadFinished, which passes the requested tab and may build a coupon
                // query.
                selectMyPage(screenTitle, name, "", checkBarcode, null);
                sendBoardClickLog(name, row.get(PLAN_TITLE));
            } else if (writeCd == Const.WRITE_CD_ETC && "shopping_brand_day".equals(name)) {
                selectBrandDay(screenTitle, name, uri, checkBarcode, title, logBoardTitleLog);
                sendBoardClickLog(name, row.get(PLAN_TITLE));
            } else if (writeCd == Const.WRITE_CD_ETC && "link".equals(groupName)) {
                selectLink(title, name, uri, checkBarcode, title, logBoardTitleLog);
                sendBoardClickLog(name, row.get(PLAN_TITLE));
            } else if (uri != null && SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(uri)) {
                // writeCd is reassigned inside the parse block above, so the lambda needs this
                // effectively final copy.
                int finalWriteCd = writeCd;
                // The callback may arrive off the main thread, so it hops to the UI thread before
                // selectBoard. requireActivity throws if the fragment has been detached by then;
                // that exception is logged instead of escaping the callback.
                GetSSOSaymallLinkTask getLinkTask = new GetSSOSaymallLinkTask(getActivity(), Uri.parse(uri), uri, false, false, saymallLink -> {
                    try {
                        requireActivity().runOnUiThread(() -> selectBoard(title, type, saymallLink, name, title, logBoardTitleLog, finalWriteCd));
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                });
                getLinkTask.start();
            } else {

                selectBoard(title, type, uri, name, title, logBoardTitleLog, writeCd);
            }

            // getPackedPositionForChild packs group and child into one long, and
            // getFlatListPosition turns that into the row index of the flattened list, which
            // setItemChecked expects. This runs at once, even while a server link is still being
            // resolved.
            parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);

            // Only DYNAMIC and STATIC rows record their position. Taps in ADS or other groups
            // leave the stored position unchanged, so onLoadFinished keeps expanding the group
            // chosen earlier.
            switch (type) {
                case DYNAMIC:
                case STATIC:
                    mPref.edit()
                            .putInt(BBS_GROUP_INDEX, groupPosition)
                            .putInt(BBS_CHILD_INDEX, childPosition)
                            .apply();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Loader callbacks that turn the category cursor into the list's data and act on any pending
     * request to open a board.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCategoryCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            FragmentActivity context = getActivity();
            // A new DAO supplies the content URI; the loader is created without projection,
            // selection or sort arguments, so it loads every category row the provider returns.
            Uri uri = new PostCategoryDao(context).getContentUri(null);
            return new BaseCursorLoader(context, uri, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);

            // When the loader redelivers the cursor the adapter already holds, the list is left as
            // is. The request variables below are not read in that case, so a pending request
            // waits for the next new cursor.
            if (mAdapter != null && cursor != null && mAdapter.getCursor() == cursor) {
                Log.d(TAG, "onLoadFinished. same cursor just return");
                return;
            }

            //MoveToBoard 데이타 체크
            String findAppDataType;
            Bundle findAppData;
            boolean bFoundBoard = false;
            int tabIdx = -1;
            boolean bFindBoard = false;

            // The request stored by setMoveToBoard wins over the application-wide one. The
            // instance fields are nulled, while the application-wide source has only its type
            // reset to empty, so each request is picked up once.
            if (appDataType != null) {
                findAppDataType = appDataType;
                findAppData = appData;

                appDataType = null;
                appData = null;
            } else {
                findAppDataType = SaybebeApplication.appDataType;
                findAppData = SaybebeApplication.appData;
                SaybebeApplication.appDataType = "";
            }

            // A match is attempted only when a non-empty type exists and the application-wide flag
            // is set. The flag is reset right after, so a request that arrives without the flag is
            // dropped.
            if (findAppDataType != null && !"".equals(findAppDataType) && SaybebeApplication.bMoveToBoard) {
                bFindBoard = true;
            }
            SaybebeApplication.bMoveToBoard = false;

            String childname = null; //찾을 보드 네임
            String findSearchValue = null;
            // The target board name comes from the "childname" entry of the request's query
            // bundle, or from its top-level "name" when that is missing or empty.
            if (findAppData != null) {
                Bundle queryData = findAppData.getBundle("query");
                if (queryData != null) {
                    childname = queryData.getString("childname");
                    findSearchValue = queryData.getString("searchValue");
                    try {
                        // A missing tab makes Integer.parseInt(null) throw NumberFormatException,
                        // so absent and non-numeric tabs both end up as -1.
                        tabIdx = Integer.parseInt(queryData.getString("tab"));
                    } catch (NumberFormatException e) {
                        tabIdx = -1;
                    }
                }

                if ((childname == null || childname.isEmpty()) && findAppData.getString("name") != null) {
                    childname = findAppData.getString("name");
                }
            }

            String findBoardTitle = null;
            Category.Type findBoardType = null;
            String findBoardUri = null;
            String findBoardLogTitle = null;
            String findBoardLogTitleLog = null;
            int findBoardWriteCd = Const.WRITE_CD_ETC;
            String findBoardSortType = null;

            List<Map<String, String>> groupData = new ArrayList<>();
            List<List<Map<String, String>>> childData = new ArrayList<>();
            // -1 means no row was ever tapped; the loop below may then pick a default position.
            int groupIndex = mPref.getInt(BBS_GROUP_INDEX, -1);
            int childIndex = mPref.getInt(BBS_CHILD_INDEX, -1);

            // The parsed category list is also published application-wide. Later rewrites of
            // board.uri in this loop change the same objects, so readers of that field see the
            // rewritten URIs.
            List<Category> categories = mCategoryDao.buildObjects(cursor);
            SaybebeApplication.categories = categories;

            ArrayList<String> listBoardKeys = new ArrayList<>();

            SaybebeAccountManager.LoginResult loginResult = null;
            FragmentActivity activity = getActivity();
            DateCounter.PregnancyInfo pregnancyInfo = null; //last pregnancy info

            // Pregnancy info is computed only for a logged-in user with children who is not
            // subfertility-only. It feeds the week rewrite and the peer board titles below;
            // otherwise it stays null.
            if (activity != null) {
                loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
                if (loginResult != null && !Child.checkOnlySubfertility(loginResult.children) && loginResult.children != null && !loginResult.children.isEmpty())
                    pregnancyInfo = Child.getLastPregnancyInfoByChildList(activity, loginResult.children);
            }

            // Each category that has boards yields one group map and, at the same index, one list
            // of child maps. The adapter indexes both lists by group position, so skipping empty
            // categories must skip both.
            for (Category category : categories) {
                if (category.boards == null || category.boards.isEmpty()) {
                    // skip category if it has no boards
                    continue;
                }

                // DYNAMIC groups get no TITLE or COMMENT. Their header is never drawn, because
                // getGroupView returns an empty layout for groups that isCollapsable rejects.
                Map<String, String> g = new HashMap<String, String>();
                //초기 Title, content 설정
                if (!Category.Type.DYNAMIC.equals(category.type)) {
                    g.put(TITLE, category.displayname);
                    g.put(COMMENT, category.comment);
                }

                g.put(TYPE, category.type.toString());
                g.put(NAME, category.name);

                if (category.imagePath != null && !category.imagePath.isEmpty()) {
                    g.put(ICON_PATH, category.imagePath);
                    g.put(ICON_TYPE_CD, String.valueOf(category.imageTypeCd));
                }
                // The group's text color goes in as a string; bindGroupView maps "black" and
                // "white" and otherwise prefixes "#" before parsing.
                g.put(TEXT_COLOR, String.valueOf(category.textColor));

                groupData.add(g);

                List<Map<String, String>> children = new ArrayList<Map<String, String>>();
                int boardCount = 0;

                // BOARD_COUNT decides layouts later. A count of exactly 1 makes the group
                // non-collapsable and gives its only child the single-board layout.
                if (category.boards != null)
                    boardCount = category.boards.size();

                g.put(BOARD_COUNT, String.valueOf(boardCount));

                //List Board 설정
                for (Board board : category.boards) {
                    Map<String, String> r = new HashMap<String, String>();

                    // PLAN_TITLE keeps the plain display name, even when the peer logic below
                    // appends a stage label to TITLE. The click listener passes it to
                    // sendBoardClickLog.
                    r.put(PLAN_TITLE, board.displayname);
                    r.put(TITLE, board.displayname);

                    // Only boards of the new_shopping category use their separate screen title;
                    // the others reuse the display name.
                    if ("new_shopping".equalsIgnoreCase(category.name))
                        r.put(SCREEN_TITLE, board.screenTitle);
                    else
                        r.put(SCREEN_TITLE, board.displayname);

                    r.put(TYPE, category.type.toString());

                    // The child gets the category's icon type code only when the category has a
                    // single board. Multi-board children have no ICON_TYPE_CD, so bindChildView
                    // falls back to the right-hand icon for them.
                    if (board.imagePath != null && !board.imagePath.isEmpty())
                        r.put(ICON_PATH, board.imagePath);
                    //Item이 하나인 경우 카테고리의 아이콘 타입코드를 적용해 주자.
                    if (boardCount == 1)
                        r.put(ICON_TYPE_CD, String.valueOf(category.imageTypeCd));

                    // Week boards need a week value. When the URI's week is missing or empty, the
                    // user's week count, or "0" without pregnancy info, is appended to the URI
                    // text, and then sort=week is added. For example, a URI ending in "bbs?week="
                    // with a count of "12" becomes "...bbs?week=12&sort=week".
                    if (board.uri.toLowerCase().contains("bbs?week")) { //capture board "uri?week" had to be add week parameter.
                        Uri u = Uri.parse(board.uri);
                        String week_number = u.getQueryParameter("week");

                        if (TextUtils.isEmpty(week_number)) { //if empty, default value is 0
                            String uriText = u.toString();

                            if (pregnancyInfo != null) {
                                try {
                                    // A negative or non-numeric week count appends nothing. The
                                    // URI then keeps an empty week, and selectBoard later shows a
                                    // toast for such users instead of opening the board.
                                    if (Integer.parseInt(pregnancyInfo.baby_week_count) >= 0) {
                                        uriText = uriText + pregnancyInfo.baby_week_count;
                                    }
                                } catch (NumberFormatException e) {
                                    Log.printStackTraceByException(e);
                                }
                            } else {
                                uriText = uriText + "0";
                            }
                            u = Uri.parse(uriText);
                        }

                        Uri.Builder builder = u.buildUpon();
                        builder.appendQueryParameter("sort", "week");

                        // The rewritten URI replaces board.uri on the shared Category object, so
                        // the string checks further down see the new query string.
                        board.uri = builder.build().toString();
                    }
                    r.put(URI, board.uri);

                    // Records the target board's title, type and URI when its name matches.
                    // Several of these values are overwritten by the type-specific blocks below;
                    // if more than one board shares the name, the last one wins.
                    if (bFindBoard) {
                        if (board.name.equals(childname)) {
                            findBoardTitle = "new_shopping".equalsIgnoreCase(category.name) ? board.screenTitle : board.displayname; //fullTitle
                            findBoardType = category.type; //type
                            findBoardUri = board.uri;
                            childname = board.name;
                            if ("new_shopping".equalsIgnoreCase(category.name)) {
                                findBoardLogTitle = board.screenTitle;
                                findBoardLogTitleLog = board.screenTitle;
                            } else {
                                findBoardLogTitle = board.displayname;
                                findBoardLogTitleLog = board.displayname;
                            }
                            bFoundBoard = true;
                        }
                    }
                    r.put(NAME, board.name);

                    // With no stored position, the default is the first board whose URI equals
                    // this fixed value. groupData.size() - 1 is the index of the group just added,
                    // and indexOf gives the board's place in its category.
                    if (groupIndex < 0 && childIndex < 0 && "saybebe:///bbs?sort=new".equals(board.uri)) {
                        groupIndex = groupData.size() - 1;
                        childIndex = category.boards.indexOf(board);
                    }

                    // Titles differ by category type. DYNAMIC boards use the plain name for both
                    // titles. STATIC boards log "category>board"; non-shopping STATIC targets also
                    // get "category/board" as their full title, for example "Shop/Best". ADS
                    // boards show the category name as their long title and log the board name.
                    if (category.type == Category.Type.DYNAMIC) {
                        r.put(LONG_TITLE, board.displayname);
                        r.put(LONG_TITLE_LOG, board.displayname);
                        r.put(COMMENT, board.comment);

                        if (bFindBoard) {
                            if (board.name.equals(childname)) {
                                findBoardLogTitle = board.displayname;
                                findBoardLogTitleLog = board.displayname;
                            }
                        }

                    } else if (category.type == Category.Type.STATIC) {
                        if (category.name.equalsIgnoreCase("new_shopping")) {
                            r.put(COMMENT, board.comment);
                            r.put(LONG_TITLE, board.displayname);
                            r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname));
                            if (bFindBoard) {
                                if (board.name.equals(childname)) {
                                    findBoardLogTitle = board.displayname;
                                    findBoardLogTitleLog = String.format("%s>%s", category.displayname, board.displayname);
                                }
                            }
                        } else {
                            r.put(COMMENT, board.comment);
                            r.put(LONG_TITLE, board.displayname);
                            r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname));
                            if (bFindBoard) {
                                if (board.name.equals(childname)) {
                                    findBoardLogTitle = String.format("%s/%s", category.displayname, board.displayname);
                                    findBoardLogTitleLog = String.format("%s>%s", category.displayname, board.displayname);
                                }
                            }
                        }
                        // The category display title is stored only for STATIC children; nothing
                        // else in this class reads it back.
                        r.put(CATEGORY_DISPLAY_TITLE, board.categoryDisplayName);
                    } else if (category.type == Category.Type.ADS) {
                        r.put(COMMENT, board.comment);
                        r.put(LONG_TITLE, category.displayname);
                        r.put(LONG_TITLE_LOG, board.displayname);
                        if (bFindBoard) {
                            if (board.name.equals(childname)) {
                                findBoardLogTitle = category.displayname;
                                findBoardLogTitleLog = board.displayname;
                            }
                        }
                    }

                    // A matching board's search value replaces the one taken from the request's
                    // query bundle, so the board definition wins for promotion requests.
                    if (board.searchValue != null && !"".equals(board.searchValue)) {
                        r.put(SEARCHVALUE, board.searchValue);
                        if (bFindBoard) {
                            if (board.name.equals(childname)) {
                                findSearchValue = board.searchValue;
                            }
                        }
                    }

                    // The sort type is captured the same way and is later set on the mall
                    // promotion query.
                    if (board.sortType != null && !"".equals(board.sortType)) {
                        r.put(SORTTYPE, board.sortType);
                        if (bFindBoard) {
                            if (board.name.equals(childname)) {
                                findBoardSortType = board.sortType;
                            }
                        }
                    }

                    // Always written, so the click listener finds a write code for every child;
                    // the target's code picks which dispatch branch runs below.
                    r.put(WRITE_CD, String.valueOf(board.writeCd));
                    r.put(TEXT_COLOR, board.textColor);

                    if (bFindBoard) {
                        if (board.name.equals(childname)) {
                            findBoardWriteCd = board.writeCd;
                        }
                    }

                    // Fills application-wide check-barcode flags by URI substring, testing the
                    // lower-cased URI in order, so only the first match applies. A URI containing
                    // "section=shopping" sets the new-goods flag even if it also contains another
                    // keyword. The request dispatch below reads these flags.
                    if (board.uri.toLowerCase().contains("section=shopping")) {
                        SaybebeApplication.CB_SHOPPING_NEW = String.valueOf(board.checkBarcode);
                    } else if (board.uri.toLowerCase().contains("moms_choice")) {
                        SaybebeApplication.CB_SHOPPING_BEST = String.valueOf(board.checkBarcode);
                    } else if (board.uri.toLowerCase().contains("all_goods")) {
                        SaybebeApplication.CB_SHOPPING_ALL = String.valueOf(board.checkBarcode);
                    } else if (board.uri.toLowerCase().contains("shopping/promotion")) {
                        // Promotion entries are stored as "searchValue:checkBarcode" and added
                        // only if that exact string is not already present. The mall promotion
                        // dispatch splits them on ':' to match a search value and read the flag.
                        if (SaybebeApplication.CB_SHOPPING_PROMOTION == null) //validation check
                            SaybebeApplication.CB_SHOPPING_PROMOTION = new ArrayList<>();

                        if (!SaybebeApplication.CB_SHOPPING_PROMOTION.contains(board.searchValue + ":" + board.checkBarcode))
                            SaybebeApplication.CB_SHOPPING_PROMOTION.add(board.searchValue + ":" + board.checkBarcode);
                    } else if (board.uri.toLowerCase().contains("shopping/mypage")) {
                        SaybebeApplication.CB_MYPAGE = String.valueOf(board.checkBarcode);
                    } else if (board.uri.toLowerCase().contains("bbs?week")) {
                        // Keeps the week from a week board's URI, which after the rewrite above
                        // usually holds a value, as application-wide state.
                        Uri u = Uri.parse(board.uri);
                        String week_number = u.getQueryParameter("week");
                        if (week_number != null && !"".equals(week_number)) {
                            SaybebeApplication.CB_WEEK_URI = u.getQueryParameter("week");
                        }
                    } else if (board.uri.toLowerCase().contains("shopping/peer")) {
                        // Peer boards get a stage label in their titles. Stored peer info is read
                        // under a key built from the user id, then retried with the id lower-cased
                        // when the first lookup is empty.
                        SaybebeApplication.CB_SHOPPING_PEER = String.valueOf(board.checkBarcode);

                        String currentUserInfo = null;
                        String currentUid = SaybebeAccountManager.getCurrentUid(getActivity());

                        if (currentUid != null) {
                            currentUserInfo = mPreferencesManager.getValue("pref_" + currentUid + "_shopping_peer_info", "");
                            if ("".equals(currentUserInfo))
                                currentUserInfo = mPreferencesManager.getValue("pref_" + currentUid.toLowerCase() + "_shopping_peer_info", "");
                        }
                        if (currentUserInfo != null && !"".equals(currentUserInfo)) {
                            ArrayList<String> pref_current_user_info = new ArrayList();
                            // StringTokenizer treats each of '!', '|', '#' and '$' as a separate
                            // delimiter and drops empty tokens. So "P!3!pregnancy" gives ["P",
                            // "3", "pregnancy"], and any of those characters inside a token also
                            // splits it.
                            StringTokenizer stk = new StringTokenizer(currentUserInfo, "!|#$");
                            while (stk.hasMoreElements()) {
                                pref_current_user_info.add(stk.nextToken());
                            }
                            if (pref_current_user_info.size() >= 2) {
                                // A leading "C" marks a stored child in JSON at index 1; otherwise
                                // index 1 holds a month number and index 2 must be "pregnancy" or
                                // "care". A list of exactly two tokens in that second form gets
                                // no stage label.
                                if ("C".equals(pref_current_user_info.get(0))) {
                                    // children user
                                    Child child = null;
                                    try {
                                        // Malformed JSON is logged and leaves child null, which
                                        // leads to the unlabeled titles below.
                                        child = sGson.fromJson(pref_current_user_info.get(1), Child.class);
                                    } catch (JsonSyntaxException e) {
                                        Log.printStackTraceByException(e);
                                    }

                                    if (child != null) {
                                        DateCounter.PregnancyInfo peerInfo = child.getPregnancyInfo(activity);
                                        // The label from the child's pregnancy info is appended in
                                        // parentheses unless it is empty or "infertility" in any
                                        // case; all four title keys are updated together so the
                                        // list, screen and logs agree.
                                        if (peerInfo.menu3 != null && !"".equals(peerInfo.menu3) && !"infertility".equalsIgnoreCase(peerInfo.menu3)) {
                                            r.put(TITLE, board.displayname + " (" + peerInfo.menu3 + ")");
                                            r.put(SCREEN_TITLE, board.screenTitle + " (" + peerInfo.menu3 + ")");
                                            r.put(LONG_TITLE, board.displayname + " (" + peerInfo.menu3 + ")");
                                            r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname) + "(" + peerInfo.menu3 + ")");
                                        } else {
                                            r.put(TITLE, board.displayname);
                                            r.put(SCREEN_TITLE, board.screenTitle);
                                            r.put(LONG_TITLE, board.displayname);
                                            r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname));
                                        }
                                    } else {
                                        r.put(TITLE, board.displayname);
                                        r.put(SCREEN_TITLE, board.screenTitle);
                                        r.put(LONG_TITLE, board.displayname);
                                        r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname));
                                    }
                                } else if (pref_current_user_info.size() >= 3) {
                                    // pregnancy user
                                    if ("pregnancy".equals(pref_current_user_info.get(2))) {
                                        // The label is built from the localized pregnancy word,
                                        // the month token and the localized month suffix. For
                                        // example, token "3" gives displayname + "( " + pregnancy
                                        // + "3" + month_3 + ")". Token values other than
                                        // "pregnancy" or "care" leave the titles as set earlier.
                                        r.put(TITLE, board.displayname + "( " + getResources().getString(R.string.pregnancy) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(SCREEN_TITLE, board.screenTitle + "( " + getResources().getString(R.string.pregnancy) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(LONG_TITLE, board.displayname + "( " + getResources().getString(R.string.pregnancy) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname) + "( " + getResources().getString(R.string.pregnancy) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                    } else if ("care".equals(pref_current_user_info.get(2))) {
                                        r.put(TITLE, board.displayname + "( " + getResources().getString(R.string.babycare) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(SCREEN_TITLE, board.screenTitle + "( " + getResources().getString(R.string.babycare) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(LONG_TITLE, board.displayname + "( " + getResources().getString(R.string.babycare) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                        r.put(LONG_TITLE_LOG, String.format("%s>%s", category.displayname, board.displayname) + "( " + getResources().getString(R.string.babycare) + pref_current_user_info.get(1) + getResources().getString(R.string.month_3) + ")");
                                    }
                                }
                            }
                        } else if (activity != null && loginResult != null) {
                            // title 셋팅 case 1. 임신시도자
                            if (Child.checkOnlySubfertility(loginResult.children)) {
                                // Without stored peer info, titles come from the login result.
                                // Subfertility-only users get plain titles. The log title here
                                // uses "/" between category and board, unlike the ">" used for
                                // stored peer info.
                                r.put(TITLE, board.displayname);
                                r.put(SCREEN_TITLE, board.screenTitle);
                                r.put(LONG_TITLE, board.displayname);
                                r.put(LONG_TITLE_LOG, String.format("%s/%s", category.displayname, board.displayname));
                            }
                            // title 셋팅 case 2. 임신, 출산, 육아 유저
                            else if (loginResult.children != null && !loginResult.children.isEmpty()) {
                                // Users with children get the label from the pregnancy info
                                // computed before the loop, under the same empty and "infertility"
                                // rules as the stored-child case.
                                if (pregnancyInfo != null) {
                                    if (pregnancyInfo.menu3 != null && !"".equals(pregnancyInfo.menu3) && !"infertility".equalsIgnoreCase(pregnancyInfo.menu3)) {
                                        r.put(TITLE, board.displayname + " (" + pregnancyInfo.menu3 + ")");
                                        r.put(SCREEN_TITLE, board.screenTitle + " (" + pregnancyInfo.menu3 + ")");
                                        r.put(LONG_TITLE, board.displayname + " (" + pregnancyInfo.menu3 + ")");
                                        r.put(LONG_TITLE_LOG, String.format("%s/%s", category.displayname, board.displayname) + "(" + pregnancyInfo.menu3 + ")");
                                    } else {
                                        r.put(TITLE, board.displayname);
                                        r.put(SCREEN_TITLE, board.screenTitle);
                                        r.put(LONG_TITLE, board.displayname);
                                        r.put(LONG_TITLE_LOG, String.format("%s/%s", category.displayname, board.displayname));
                                    }
                                } else {
                                    r.put(TITLE, board.displayname);
                                    r.put(SCREEN_TITLE, board.screenTitle);
                                    r.put(LONG_TITLE, board.displayname);
                                    r.put(LONG_TITLE_LOG, String.format("%s/%s", category.displayname, board.displayname));
                                }
                            }
                        }
                    } else if ("link".equals(category.name)) {
                        // Link boards are stored as "name:checkBarcode" entries, deduplicated by
                        // exact string; the link dispatch below uses the first entry whose name
                        // matches.
                        if (SaybebeApplication.CB_LINK == null) //validation check
                            SaybebeApplication.CB_LINK = new ArrayList<>();

                        if (!SaybebeApplication.CB_LINK.contains(board.name + ":" + board.checkBarcode))
                            SaybebeApplication.CB_LINK.add(board.name + ":" + board.checkBarcode);
                    }

                    // Both booleans are stored as strings for the adapter to parse.
                    r.put(CHECKBARCODE, String.valueOf(board.checkBarcode));
                    //NEW 아이콘 표시 여부 추가
                    r.put(SHOW_NEW_ICON, String.valueOf(board.showNewIcon));
                    children.add(r);
                    // Collects every board name in display order; the list is saved below only
                    // when non-empty, so an empty load keeps the previously saved list.
                    listBoardKeys.add(board.name);
                }

                childData.add(children);
            }

            if (!listBoardKeys.isEmpty())
                mPreferencesManager.setStringArrayPref("ARR_BOARD_KEY_LIST", listBoardKeys);

            // A new adapter holds the freshly built lists. The cursor goes along only so the next
            // onLoadFinished can recognize a redelivered cursor.
            mAdapter = new BoardAdapter2(getActivity(), cursor, groupData, childData);
            mListView.setAdapter(mAdapter);

            // Expands DYNAMIC, single-board and insurance groups. That is the same set
            // isCollapsable rejects, so these stay open because mGroupClickListener consumes their
            // clicks.
            for (int i = 0; i < groupData.size(); i++) {
                Map<String, String> row = groupData.get(i);
                Category.Type type = Category.Type.fromString(row.get(TYPE));
                int count = Integer.parseInt(row.get(BOARD_COUNT));

                if ((type == Category.Type.DYNAMIC) || count == 1 || "insurance".equalsIgnoreCase(row.get(NAME))) {
                    mListView.expandGroup(i);
                }
            }

            // A stored group index that still exists is expanded. One past the end, for example
            // stored group 7 when only 5 groups loaded, resets both stored indices to 0 for the
            // next load. The child index is not checked against the group's size.
            if ((groupIndex >= 0 && childIndex >= 0)
                    && !groupData.isEmpty() && !childData.isEmpty()) {
                if (groupIndex < mAdapter.getGroupCount()) {
                    mListView.expandGroup(groupIndex);
                } else {
                    mPref.edit()
                            .putInt(BBS_GROUP_INDEX, 0)
                            .putInt(BBS_CHILD_INDEX, 0)
                            .apply();
                }
            }

            // The request is dispatched when the target board was found, or whenever the name is
            // "insurance_money" even if not found; the insurance branch can build its titles from
            // the request alone. The notice popup flag is set in memory and in preferences the
            // first time.
            if (((bFindBoard && bFoundBoard) || "insurance_money".equalsIgnoreCase(childname)) && findAppData != null) {
                if (!SaybebeApplication.isShowNoticePopup) {
                    SaybebeApplication.isShowNoticePopup = true;
                    mPreferencesManager.put("IS_SHOW_NOTICE_POPUP", true);
                }

                // fullTitle 확인 및 보정
                String fullTitle = findAppData.getString("title");
                // The request's title is used only when its query bundle has a non-empty
                // categoryKey; otherwise the matched board's title replaces it. That title is null
                // when no board matched.
                Bundle queryData = findAppData.getBundle("query");

                if (queryData == null || queryData.getString("categoryKey") == null || queryData.getString("categoryKey").isEmpty()) {
                    fullTitle = findBoardTitle;
                }

                // Event requests pick a check-barcode flag by which of the best, new and peer
                // query values is set. An empty stored flag means true, so "" gives true while
                // "false" gives false. A request with a query bundle is dispatched as is; one
                // without rebuilds its query from the board URI through selectEvent.
                if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("event")) {
                    Bundle searchBundle = findAppData.getBundle("query");
                    CEventCursorAdapter.Query query = new CEventCursorAdapter.Query(searchBundle);

                    if ("false".equals(query.getIsBestGoods()) && "false".equals(query.getIsNewGoods()) && "false".equals(query.getIsPeer())) {
                        if (searchBundle != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_ALL))
                                callOnSelectEvent(fullTitle, childname, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL), query);
                            else
                                callOnSelectEvent(fullTitle, childname, true, query);
                        } else if (findBoardUri != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_ALL))
                                selectEvent(fullTitle, childname, findBoardUri, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL), fullTitle, findBoardLogTitleLog);
                            else
                                selectEvent(fullTitle, childname, findBoardUri, true, fullTitle, findBoardLogTitleLog);
                        }
                    } else if ("true".equals(query.getIsNewGoods())) {
                        // New-goods event requests follow the same pattern using the new-goods
                        // flag.
                        if (searchBundle != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_NEW))
                                callOnSelectEvent(fullTitle, childname, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW), query);
                            else
                                callOnSelectEvent(fullTitle, childname, true, query);
                        } else if (findBoardUri != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_NEW))
                                selectEvent(fullTitle, childname, findBoardUri, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW), fullTitle, findBoardLogTitleLog);
                            else
                                selectEvent(fullTitle, childname, findBoardUri, true, fullTitle, findBoardLogTitleLog);
                        }
                    } else if ("true".equals(query.getIsPeer())) {
                        // Peer event requests follow the same pattern using the peer flag.
                        if (searchBundle != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_PEER))
                                callOnSelectEvent(fullTitle, childname, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER), query);
                            else
                                callOnSelectEvent(fullTitle, childname, true, query);
                        } else if (findBoardUri != null) {
                            if (!"".equals(SaybebeApplication.CB_SHOPPING_PEER))
                                selectEvent(fullTitle, childname, findBoardUri, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER), fullTitle, findBoardLogTitleLog);
                            else
                                selectEvent(fullTitle, childname, findBoardUri, true, fullTitle, findBoardLogTitleLog);
                        }
                    } else {
                        // Remaining event requests always pass true for the check-barcode flag
                        // and, when rebuilt from the URI, use the board's own log title as the
                        // full title.
                        if (searchBundle != null) {
                            callOnSelectEvent(fullTitle, childname, true, query);
                        } else if (findBoardUri != null) {
                            selectEvent(fullTitle, childname, findBoardUri, true, findBoardLogTitle, findBoardLogTitleLog);
                        }
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("governmentevent")) {
                    // Government event requests need the matched board, whose URI supplies the
                    // section; without a match nothing is dispatched.
                    if (findBoardUri != null) {
                        String section = Uri.parse(findBoardUri).getQueryParameter("section");
                        Bundle searchBundle = findAppData.getBundle("query");
                        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query(searchBundle).setSection(section);
                        callOnSelectGovernmentEvent(fullTitle, childname, query);
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && (findAppDataType.equals("sebe_choice") || findAppDataType.equals("moms_choice"))) {
                    // Both choice request types become a moms_choice shopping query when a query
                    // bundle is present, whatever the requested type. Without a requested tab, the
                    // detail tab is forced to "0". An empty best-goods flag means false here,
                    // unlike the event branch.
                    Bundle bundle = findAppData.getBundle("query");
                    if (bundle != null) {

                        ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query(bundle)
                                .setSection("shopping")
                                .setIsNewGoods("false")
                                .setIsBestGoods("true")
                                .setIsPeer("false")
                                .setCategory("MC")
                                .setChildName("moms_choice");
                        if (tabIdx <= -1)
                            query.setDetailTabInfo("0");

                        if (!"".equals(SaybebeApplication.CB_SHOPPING_BEST)) {
                            callOnSelectShoppingChoice(fullTitle, childname, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST), query);
                        } else {
                            callOnSelectShoppingChoice(fullTitle, childname, false, query);
                        }

                    } else {
                        // Without a bundle, selectShoppingEvent rebuilds the query from the board
                        // name, so a sebe_choice request keeps the SC category on this path.
                        if (!"".equals(SaybebeApplication.CB_SHOPPING_BEST))
                            selectShoppingEvent(fullTitle, childname, findBoardUri, Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST), fullTitle, findBoardLogTitleLog);
                        else
                            selectShoppingEvent(fullTitle, childname, findBoardUri, false, fullTitle, findBoardLogTitleLog);
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && (findAppDataType.equals("insurance_goods") || findAppDataType.equals("insurance_money"))) {
                    // With a matched board, the section comes from its URI. Without one, titles
                    // come from the request's "title" and its FullTitle and FullTitleLog entries,
                    // or from the title alone when no query bundle exists, and the section is the
                    // requested name.
                    String section = null;

                    if (findBoardUri != null) {
                        Uri uri = Uri.parse(findBoardUri);
                        section = uri.getQueryParameter("section");
                    } else {
                        fullTitle = findAppData.getString("title");
                        if (queryData != null) {
                            findBoardLogTitle = queryData.getString("FullTitle");
                            findBoardLogTitleLog = queryData.getString("FullTitleLog");
                        } else {
                            findBoardLogTitle = fullTitle;
                            findBoardLogTitleLog = findBoardLogTitle;
                        }
                        section = childname;
                    }

                    CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query(queryData)
                            .setSection(section)
                            .setFullTitle(findBoardLogTitle)
                            .setFullTitleLog(findBoardLogTitleLog);

                    callOnSelectInsuranceEvent(fullTitle, childname, query);

                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("shopping_order")) {
                    // Order requests carry only the requested name besides the bundle's own
                    // values, and always pass false for the check-barcode flag.
                    Bundle bundle = findAppData.getBundle("query");
                    ShoppingOrderCursorAdapter.Query query = new ShoppingOrderCursorAdapter.Query(bundle).setChildName(childname);
                    callOnSelectShoppingOrder(fullTitle, childname, query, false);
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && (findAppDataType.contains("mall_promotion_"))) {
                    // Each stored promotion entry whose search value equals the request's triggers
                    // its own dispatch with that entry's flag, and no dispatch happens when none
                    // match. When no entries exist, one dispatch with true follows.
                    Bundle searchBundle = findAppData.getBundle("query");
                    MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query(searchBundle);
                    if (SaybebeApplication.CB_SHOPPING_PROMOTION != null && !SaybebeApplication.CB_SHOPPING_PROMOTION.isEmpty()) {
                        for (String value : SaybebeApplication.CB_SHOPPING_PROMOTION) {
                            String[] entryParts = value.split(":");

                            if (entryParts[0].equals(query.getSearchValue())) {
                                MallEventCursorAdapter.Query mallQuery = new MallEventCursorAdapter.Query(searchBundle).setChildName(childname).setSearchValue(findSearchValue).setSortType(findBoardSortType).setFullTitle(fullTitle).setFullTitleLog(findBoardLogTitleLog);
                                // A requested tab fills the group position only if the query has
                                // none below 0, and the detail tab only if it is "" or "-1". For
                                // example, tab 2 with group -1 and detail "-1" gives group 2 and
                                // detail "2".
                                if (tabIdx > -1) {
                                    if (mallQuery.getGroupSelectPosition() < 0)
                                        mallQuery.setGroupSelectPosition(tabIdx);
                                    if ("".equals(mallQuery.getDetailTabInfo()) || "-1".equals(mallQuery.getDetailTabInfo()))
                                        mallQuery.setDetailTabInfo(String.valueOf(tabIdx));
                                }
                                callOnSelectMallEvent(fullTitle, childname, mallQuery, Boolean.parseBoolean(entryParts[1]));
                            }
                        }
                    } else {
                        query = new MallEventCursorAdapter.Query(searchBundle).setChildName(childname).setSearchValue(findSearchValue).setSortType(findBoardSortType).setFullTitle(fullTitle).setFullTitleLog(findBoardLogTitleLog);
                        if (tabIdx > -1) {
                            if (query.getGroupSelectPosition() < 0)
                                query.setGroupSelectPosition(tabIdx);
                            if ("".equals(query.getDetailTabInfo()) || "-1".equals(query.getDetailTabInfo()))
                                query.setDetailTabInfo(String.valueOf(tabIdx));
                        }
                        callOnSelectMallEvent(fullTitle, childname, query, true);
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && (findAppDataType.equals("shopping") || findAppDataType.equals("brandday"))
                        && (findAppDataType.equals("brandday") || childname.equals("shopping_brand_day"))) {
                    // Brand day requests need the matched board; its URI section defaults to
                    // "brandday" when empty, as in selectBrandDay.
                    if (findBoardUri != null) {
                        String section = Uri.parse(findBoardUri).getQueryParameter("section");
                        if (section == null || "".equals(section))
                            section = "brandday";
                        Bundle searchBundle = findAppData.getBundle("query");
                        BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query(searchBundle).setChildName(childname).setSection(section).setFullTitle(fullTitle).setFullTitleLog(findBoardLogTitleLog);
                        callOnSelectBrandDay(fullTitle, childname, query, false);
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("shopping_mypage")) {
                    // A coupon query is created only when at least one of the three number entries
                    // is present, and each present one is set on the same query. The tab index is
                    // passed as text, so a missing tab arrives as "-1".
                    Bundle bundle = findAppData.getBundle("query");
                    MypageCouponCursorAdapter.Query query = null;
                    if (bundle != null) {
                        if (bundle.getString("fNumber") != null)
                            query = new MypageCouponCursorAdapter.Query().setFrontPopupNumber(bundle.getString("fNumber"));
                        if (bundle.getString("pNumber") != null)
                            query = (query == null ? new MypageCouponCursorAdapter.Query() : query).setPushNumber(bundle.getString("pNumber"));
                        if (bundle.getString("sNumber") != null)
                            query = (query == null ? new MypageCouponCursorAdapter.Query() : query).setAdSonoContentsNumber(bundle.getString("sNumber"));
                    }
                    selectMyPage(fullTitle, childname, String.valueOf(tabIdx), Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE), query);
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("rental")) {
                    // A rental URI whose last path segment is rental_event targets the event
                    // group, with the child taken from its id parameter. Any other URI uses the
                    // last path segment itself as the child, for example a path ending in bidet
                    // gives child "bidet".
                    if (findBoardUri != null) {
                        Uri uri = Uri.parse(findBoardUri);
                        String section = uri.getQueryParameter("id");
                        String lastPathSegment = uri.getLastPathSegment();
                        CRentalCursorAdapter.Query query = null;
                        Bundle searchBundle = findAppData.getBundle("query");
                        if ("rental_event".equals(lastPathSegment)) {
                            query = new CRentalCursorAdapter.Query(searchBundle).setGroupName(lastPathSegment).setChildName(section).setFullTitle(findBoardLogTitle).setFullTitleLog(findBoardLogTitleLog).setCategoryName(fullTitle);
                        } else {
                            query = new CRentalCursorAdapter.Query(searchBundle).setChildName(lastPathSegment).setFullTitle(findBoardLogTitle).setFullTitleLog(findBoardLogTitleLog).setCategoryName(fullTitle);
                        }

                        callOnSelectRental(fullTitle, childname, query);
                    }
                } else if (findBoardWriteCd == Const.WRITE_CD_ETC && findAppDataType.equals("link")) {
                    // Link requests default to requiring the barcode check; the first stored link
                    // entry with the requested name overrides that with its stored flag.
                    boolean checkBarcode = true;

                    if (SaybebeApplication.CB_LINK != null && !SaybebeApplication.CB_LINK.isEmpty()) {
                        for (String value : SaybebeApplication.CB_LINK) {
                            String[] entryParts = value.split(":");

                            if (entryParts[0].equals(childname)) {
                                checkBarcode = Boolean.parseBoolean(entryParts[1]);
                                break;
                            }
                        }
                    }
                    LinkCursorAdapter.Query query = new LinkCursorAdapter.Query(findAppData.getBundle("query")).setFullTitle(fullTitle).setFullTitleLog(findBoardLogTitleLog).setChildName(childname);
                    callOnSelectLink(fullTitle, childname, query, checkBarcode);
                } else {
                    // Requests of other types, or targets whose write code is not WRITE_CD_ETC,
                    // open like a tapped board, using the matched board's type and URI and the
                    // resolved full title.
                    selectBoard(fullTitle, findBoardType, findBoardUri, childname, fullTitle, findBoardLogTitleLog, findBoardWriteCd);
                }
            }
        }

        // Only logs; the adapter keeps its cursor reference, which is used solely for the
        // same-cursor comparison.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset loader:" + loader);
        }
    };

    /**
     * Caches the two standard text views of a row.
     */
    static class ViewHolder2 {
        public TextView title1;
        public TextView title2;

        public ViewHolder2(View view) {
            title1 = view.findViewById(android.R.id.text1);
            title2 = view.findViewById(android.R.id.text2);
        }
    }

    /**
     * Caches the row's title, comment, both icon slots and NEW badge. A layout without one of
     * these ids leaves that field null, which is why the binding code checks each before use.
     */
    static class ViewHolder {
        public TextView title1;
        public TextView title2;
        public ImageView icon2;
        public ImageView icon3;
        public TextView tvNew;

        public ViewHolder(View view) {
            title1 = view.findViewById(android.R.id.text1);
            title2 = view.findViewById(android.R.id.text2);
            icon2 = view.findViewById(R.id.img_icon_2);
            icon3 = view.findViewById(R.id.img_icon_3);
            tvNew = view.findViewById(R.id.tv_new);
        }
    }

    /**
     * Implemented by the parent fragment or the host activity. Every dispatch method checks the
     * parent fragment first, so a parent that implements it hides the activity, and when neither
     * implements it the selection is silently dropped.
     */
    public interface OnSelectBoardListener {
        void onSelectBoard(String categoryName, PostCursorAdapter.Query query);

        void onSelectEvent(String categoryName, String event, CEventCursorAdapter.Query query, boolean checkBarcode);

        void onSelectGovernmentEvent(String categoryName, String governmentEvent, CEventCursorAdapter.Query query);

        void onSelectShoppingChoice(String categoryName, String shoppingChoice, ShoppingCursorAdapter.Query q, boolean checkBarcode);

        void onSelectInsuranceEvent(String categoryName, String insuranceEvent, CInsuranceEventCursorAdapter.Query query);

        void onSelectShoppingOrder(String categoryName, String shoppingEvent, ShoppingOrderCursorAdapter.Query q, boolean checkBarcode);

        void onSelectMallEvent(String categoryName, String groupName, MallEventCursorAdapter.Query query, boolean checkBarcode);

        void onSelectMyPage(String categoryName, String groupName, String tabIdx, boolean checkBarcode, MypageCouponCursorAdapter.Query query);

        void onSelectBrandDay(String categoryName, String groupName, BrandDayCursorAdapter.Query query, boolean checkBarcode);

        void onSelectRental(String categoryName, String groupName, CRentalCursorAdapter.Query query);

        void onSelectLink(String categoryName, String groupName, LinkCursorAdapter.Query query, boolean checkBarcode);
    }

    /**
     * Plain holder pairing a text view with a left drawable and a URL.
     */
    static class TextViewData {
        public TextView tv;
        public Drawable leftD;
        public String url;
    }


    /**
     * Adapter over the map lists built in onLoadFinished. The lists are never changed after
     * construction; new data always arrives as a new adapter.
     */
    class BoardAdapter2 extends BaseExpandableListAdapter {
        /**
         * Kept only so onLoadFinished can compare a redelivered cursor with the one already shown;
         * the adapter never reads rows from it.
         */
        private final Cursor mCursor;
        private final ImageDownloader imageDownloader;

        private final List<? extends Map<String, ?>> groupData;
        private final List<? extends List<? extends Map<String, ?>>> childData;

        public BoardAdapter2(Context context, Cursor c, List<? extends Map<String, ?>> groupData, List<? extends List<? extends Map<String, ?>>> childData) {
            mCursor = c;
            this.groupData = groupData;
            this.childData = childData;
            imageDownloader = new ImageDownloader(context);
        }

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on childData having one list per group in the same order as groupData.
            return childData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids. hasStableIds can return true because this adapter's lists
            // never change, so a position always names the same row.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childData.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public Cursor getCursor() {
            return mCursor;
        }

        @Override
        public int getGroupType(int groupPosition) {
            // Type 0 uses the inflated ads header and type 1 the empty placeholder, matching the
            // two types declared in getGroupTypeCount, so a recycled convertView is always of the
            // right kind.
            return isCollapsable((Map<String, String>)getGroup(groupPosition)) ? 0 : 1;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Only collapsable groups draw a header; the others return an empty LinearLayout, so
            // their expanded children appear without a visible group row.
            if (isCollapsable((Map<String, String>)getGroup(groupPosition))) {
                Map<String, String> row = (Map<String, String>) getGroup(groupPosition);
                Category.Type type = Category.Type.fromString(row.get(TYPE));
                if (convertView == null) {
                    // Inflated with no parent, so the layout's own root layout parameters are not
                    // applied here.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_boardlist_ads, null);
                }

                bindGroupView(convertView, row);
                return convertView;
            } else {
                if (convertView == null)
                    return new LinearLayout(parent.getContext());
                else
                    return convertView;
            }
        }

        private void bindGroupView(View v, Map<String, String> row) {
            // Creates the holder once per view and stores it as the tag so recycled headers skip
            // the lookups.
            ViewHolder holder = (ViewHolder) v.getTag();

            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }

            // Set TextColor
            String colorHex = row.get(TEXT_COLOR);

            // "black" and "white" in any case become hex; any other value is treated as hex
            // without the "#". "FF0000" gives "#FF0000", while a value Color.parseColor rejects
            // throws IllegalArgumentException and falls back to #444444 in the catch below.
            if (colorHex != null) {
                if (colorHex.equalsIgnoreCase("black"))
                    colorHex = "000000";
                else if (colorHex.equalsIgnoreCase("white"))
                    colorHex = "FFFFFF";
            }

            // Categories
            if (holder.title1 != null) {
                String title = row.get(TITLE);
                holder.title1.setText(title);
                try {
                    if (colorHex == null || colorHex.isEmpty())
                        holder.title1.setTextColor(Color.parseColor("#444444"));
                    else
                        holder.title1.setTextColor(Color.parseColor("#" + colorHex));
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    holder.title1.setTextColor(Color.parseColor("#444444"));
                }
            }

            if (holder.title2 != null) {
                holder.title2.setText(row.get(COMMENT));
            }

            // ICON SET
            String imagePath = row.get(ICON_PATH);
            String iconTypeCd = row.get(ICON_TYPE_CD);
            // With an image path and a numeric type code, code 0 hides both slots, 1 and 2 use the
            // left or right slot, and 3 uses both. Codes outside 0 to 3, or a non-numeric code,
            // leave both slots as they were on a recycled view.
            if (imagePath != null) {
                if (iconTypeCd != null) {
                    try {
                        int typeCd = Integer.parseInt(iconTypeCd);

                        int defaultResourceId = getCategoryDefaultResourceId(row.get(NAME));
                        int width = getCategoryImageSize(row.get(NAME));
                        if (typeCd == 0) {
                            // 0: 이미지 출력 안함
                            holder.icon2.setVisibility(View.GONE);
                            holder.icon3.setVisibility(View.GONE);
                        } else if (typeCd == 1) {
                            // 1: 왼쪽 이미지 출력 (url)
                            imageDownloader.download(imagePath, holder.icon2, defaultResourceId, width);
                            holder.icon2.setVisibility(View.VISIBLE);
                            holder.icon3.setVisibility(View.GONE);
                        } else if (typeCd == 2) {
                            // 2: 오른쪽 이미지 출력 (url)
                            holder.icon2.setVisibility(View.GONE);
                            imageDownloader.download(imagePath, holder.icon3, defaultResourceId, width);
                            holder.icon3.setVisibility(View.VISIBLE);
                        } else if (typeCd == 3) {
                            // 3: 좌우측 이미지 출력 (url)
                            imageDownloader.download(imagePath, holder.icon2, defaultResourceId, width);
                            imageDownloader.download(imagePath, holder.icon3, defaultResourceId, width);
                            holder.icon2.setVisibility(View.VISIBLE);
                            holder.icon3.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    holder.icon2.setVisibility(View.GONE);
                    holder.icon3.setVisibility(View.GONE);
                }
            } else {
                // Without an image path, a local drawable is chosen by passing the group NAME as
                // the URI argument of getIcon with isOneBoard true. Only names containing event,
                // new_shopping, insurance or rental get an icon.
                holder.icon2.setVisibility(View.GONE);
                String title = row.get(TITLE);
                String name = row.get(NAME);
                Drawable icon = getIcon(title, name, true);
                if (icon != null) {
                    holder.icon3.setImageDrawable(icon);
                    holder.icon3.setVisibility(View.VISIBLE);
                } else {
                    holder.icon3.setVisibility(View.GONE);
                }
            }
        }

        // 카테고리 디폴트 이미지
        private int getCategoryDefaultResourceId(String name) {
            // Picks a fallback drawable by substring of the lower-cased name, tested in order.
            // "government_event" contains "event" and gets the event icon; a null or unmatched
            // name yields -1.
            int resId = -1;

            if (name != null) {
                if (name.toLowerCase().contains("event"))
                    resId = R.drawable.icon_event;
                else if (name.toLowerCase().contains("new_shopping"))
                    resId = R.drawable.cummunity_icon_shopping;
                else if (name.toLowerCase().contains("insurance"))
                    resId = R.drawable.insurance_icon;
                else if (name.toLowerCase().contains("rental"))
                    resId = R.drawable.community_category_rental_icon;
            }
            return resId;
        }

        private int getCategoryImageSize(String name) {
            // Any non-null name gets the size3 dimension except names containing new_shopping,
            // which get size4; a null name, or a dimension resolving to 0, falls back to size2.
            int iconSize = 0;

            if (name != null) {
                if (name.toLowerCase().contains("event"))
                    iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size3);
                else if (name.toLowerCase().contains("new_shopping"))
                    iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size4);
                else if (name.toLowerCase().contains("insurance"))
                    iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size3);
                else if (name.toLowerCase().contains("rental"))
                    iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size3);
                else
                    iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size3);

            }
            if (iconSize == 0)
                iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size2);
            return iconSize;
        }

        @Override
        public int getGroupTypeCount() {
            // Two group view types: the ads header and the empty placeholder chosen in
            // getGroupView.
            return 2;
        }

        // -------- Children
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            Map<String, String> row = (Map<String, String>) getGroup(groupPosition);
            Category.Type type = Category.Type.fromString(row.get(TYPE));

            // DYNAMIC is 0, ADS is 1 and everything else is 2, within the three types declared
            // below. getChildView inflates a fresh view on every call and never reuses
            // convertView.
            return type == Category.Type.DYNAMIC ? 0 : type == Category.Type.ADS ? 1 : 2;
        }

        @Override
        public int getChildTypeCount() {
            return 3;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Map<String, String> data =  (Map<String, String>) getGroup(groupPosition);
            Map<String, String> row =  (Map<String, String>) getChild(groupPosition, childPosition);
            Category.Type type = Category.Type.fromString(data.get(TYPE));

            int layoutId = 0;

            // A missing or non-numeric board count is logged and left at 0, which takes the
            // multi-board layout below.
            int boardCount = 0;
            try {
                boardCount = Integer.parseInt(Objects.requireNonNull(data.get(BOARD_COUNT)));
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            // The layout and the type passed to bindChildView are chosen here. DYNAMIC keeps the
            // ads layout. ADS becomes ONE_BOARD with the ads layout when its URI contains
            // "insurance" or it is the only board, and STATIC with board2 otherwise. Other types
            // become ONE_BOARD when they are the only board.
            if (type == Category.Type.DYNAMIC) {
                layoutId = R.layout.post_boardlist_ads;
            } else if (type == Category.Type.ADS) {
                // insurance 가 포함된 URI 이거나 보드가 하나인 경우 ONE_BOARD
                String board_Uri = null;
                if (row != null) {
                    board_Uri = row.get(URI);
                }

                if ((board_Uri != null && board_Uri.contains("insurance")) || boardCount == 1) {
                    layoutId = R.layout.post_boardlist_ads;
                    type = Category.Type.ONE_BOARD;
                } else {
                    layoutId = R.layout.post_boardlist_board2;
                    type = Category.Type.STATIC;
                }
            } else {
                if (boardCount == 1) {
                    layoutId = R.layout.post_boardlist_ads;
                    type = Category.Type.ONE_BOARD;
                } else {
                    layoutId = R.layout.post_boardlist_board2;
                }
            }

            // A new view and holder are built for every bind, so nothing from an earlier row can
            // leak into this one.
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

            ViewHolder holder = new ViewHolder(v);
            holder = bindChildView(holder, type, row);

            v.setTag(holder);
            return v;
        }

        private ViewHolder bindChildView(ViewHolder holder, Category.Type type, Map<String, String> row) {
            // Binding also updates the application-wide check-barcode name set: a row with the
            // flag adds its name and a row without it removes it, so the set follows the rows as
            // they are bound.
            int iconResourceId = 0;
            if (holder.title1 != null) {
                String title = row.get(TITLE);

                boolean checkBarcode = Boolean.parseBoolean(row.get(CHECKBARCODE));
                String name = row.get(NAME);

                if (checkBarcode) {
                    if (SaybebeApplication.checkBarcodeBoardNameSet == null) //validation check
                        SaybebeApplication.checkBarcodeBoardNameSet = new HashSet<>();

                    SaybebeApplication.checkBarcodeBoardNameSet.add(name);
                } else {
                    if (SaybebeApplication.checkBarcodeBoardNameSet != null)
                        SaybebeApplication.checkBarcodeBoardNameSet.remove(name);
                }

                holder.title1.setText(title);
                String imagePath = row.get(ICON_PATH);
                String iconTypeCd =  row.get(ICON_TYPE_CD);
                String colorHex = row.get(TEXT_COLOR);

                if (colorHex != null) {
                    if (colorHex.equalsIgnoreCase("black"))
                        colorHex = "000000";
                    else if (colorHex.equalsIgnoreCase("white"))
                        colorHex = "FFFFFF";
                }

                try {
                    if (colorHex == null || colorHex.isEmpty())
                        holder.title1.setTextColor(Color.parseColor("#444444"));
                    else
                        holder.title1.setTextColor(Color.parseColor("#" + colorHex));
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    holder.title1.setTextColor(Color.parseColor("#444444"));
                }
                String uri = row.get(URI);

                //NEW 노출
                String markYn = row.get(SHOW_NEW_ICON);
                // ONE_BOARD rows use the short substring-based icon rules; all other rows use the
                // full URI rules in getIconResourceId.
                boolean isOneBoard = Category.Type.ONE_BOARD.equals(type);
                boolean showMark = Boolean.parseBoolean(markYn);
                if (holder.tvNew != null)
                    holder.tvNew.setVisibility(showMark ? View.VISIBLE : View.GONE);

                // Fallback drawable for this row, also used as the placeholder for remote images.
                // It is -1 only for ONE_BOARD rows whose URI matches none of the event,
                // new_shopping, insurance or rental substrings.
                iconResourceId = getIconResourceId(title, uri, isOneBoard);

                // STATIC rows show one left icon with a right margin, loading a remote image when
                // one exists and a local drawable otherwise, and hide the right icon and the
                // comment line.
                switch (type) {
                    case STATIC:
                        if (holder.icon2 != null) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon2.getLayoutParams();
                            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.saybebe__customer_comment_list_content_line_right_margin), 0);
                            holder.icon2.setLayoutParams(params);

                            if (imagePath != null && !imagePath.isEmpty()) {
                                int height = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size);
                                imageDownloader.download(imagePath, holder.icon2, iconResourceId, height);
                            } else {
                                if (iconResourceId != -1)
                                    holder.icon2.setImageResource(iconResourceId);
                            }
                            holder.icon2.setVisibility(View.VISIBLE);
                        }

                        if (holder.icon3 != null)
                            holder.icon3.setVisibility(View.GONE);

                        if (holder.title2 != null)
                            holder.title2.setVisibility(View.GONE);
                        break;
                    // DYNAMIC and ONE_BOARD rows size their icon with the URI passed as the name
                    // to getCategoryImageSize, so the URI's substrings decide between size3 and
                    // size4. A DYNAMIC board named follow in any case uses size5 instead.
                    case DYNAMIC:
                    case ONE_BOARD:
                        int iconSize = getCategoryImageSize(uri);

                        if ((type == Category.Type.DYNAMIC) && (name != null && name.equalsIgnoreCase("follow"))) {
                            iconSize = getResources().getDimensionPixelSize(R.dimen.saybebe_board_icon_height_size5);
                        }

                        // With an image path, the type code picks the slots as in bindGroupView.
                        // Without a code, which holds for every child of a multi-board category,
                        // the image goes to the right slot only.
                        if (imagePath != null) {
                            if (iconTypeCd != null) {
                                try {
                                    int typeCode = Integer.parseInt(iconTypeCd);

                                    if (typeCode == 0) {
                                        if (holder.icon2 != null)
                                            holder.icon2.setVisibility(View.GONE);
                                        if (holder.icon3 != null)
                                            holder.icon3.setVisibility(View.GONE);
                                    } else if (typeCode == 1) {
                                        if (holder.icon2 != null) {
                                            imageDownloader.download(imagePath, holder.icon2, iconResourceId, iconSize);
                                            holder.icon2.setVisibility(View.VISIBLE);
                                        }
                                        if (holder.icon3 != null)
                                            holder.icon3.setVisibility(View.GONE);
                                    } else if (typeCode == 2) {
                                        if (holder.icon2 != null)
                                            holder.icon2.setVisibility(View.GONE);
                                        if (holder.icon3 != null) {
                                            imageDownloader.download(imagePath, holder.icon3, iconResourceId, iconSize);
                                            holder.icon3.setVisibility(View.VISIBLE);
                                        }
                                    } else if (typeCode == 3) {
                                        if (holder.icon2 != null) {
                                            imageDownloader.download(imagePath, holder.icon2, iconResourceId, iconSize);
                                            holder.icon2.setVisibility(View.VISIBLE);
                                        }
                                        if (holder.icon3 != null) {
                                            imageDownloader.download(imagePath, holder.icon3, iconResourceId, iconSize);
                                            holder.icon3.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    Log.printStackTraceByException(e);
                                }
                            } else {
                                if (holder.icon2 != null)
                                    holder.icon2.setVisibility(View.GONE);
                                if (holder.icon3 != null) {
                                    imageDownloader.download(imagePath, holder.icon3, iconResourceId, iconSize);
                                    holder.icon3.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Without an image path, the same slot rules apply but
                            // setBoardIconImage draws the local drawable at the chosen size, or
                            // hides the slot when the fallback is -1.
                            if (iconTypeCd != null) {
                                try {
                                    int typeCode = Integer.parseInt(iconTypeCd);

                                    if (typeCode == 0) {
                                        if (holder.icon2 != null)
                                            holder.icon2.setVisibility(View.GONE);
                                        if (holder.icon3 != null)
                                            holder.icon3.setVisibility(View.GONE);
                                    } else if (typeCode == 1) {
                                        if (holder.icon2 != null)
                                            setBoardIconImage(iconResourceId, iconSize, holder.icon2);
                                        if (holder.icon3 != null)
                                            holder.icon3.setVisibility(View.GONE);
                                    } else if (typeCode == 2) {
                                        if (holder.icon2 != null)
                                            holder.icon2.setVisibility(View.GONE);
                                        if (holder.icon3 != null)
                                            setBoardIconImage(iconResourceId, iconSize, holder.icon3);
                                    } else if (typeCode == 3) {
                                        if (holder.icon2 != null)
                                            setBoardIconImage(iconResourceId, iconSize, holder.icon2);
                                        if (holder.icon3 != null)
                                            setBoardIconImage(iconResourceId, iconSize, holder.icon3);
                                    }
                                } catch (NumberFormatException e) {
                                    Log.printStackTraceByException(e);
                                }
                            } else {
                                if (holder.icon2 != null)
                                    holder.icon2.setVisibility(View.GONE);
                                if (holder.icon3 != null)
                                    setBoardIconImage(iconResourceId, iconSize, holder.icon3);
                            }
                        }
                        // ONE_BOARD rows show their comment line; DYNAMIC rows hide it.
                        if (holder.title2 != null) {
                            if (type == Category.Type.DYNAMIC)
                                holder.title2.setVisibility(View.GONE);
                            else
                                holder.title2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // For an ADS type, an insurance URI shows the same image in both slots, remote
                    // when a path exists and local otherwise, and other URIs hide both icons.
                    case ADS:
                        String board_Uri = row.get(URI);
                        if (board_Uri != null && board_Uri.contains("insurance")) {
                            iconSize = getCategoryImageSize(uri);

                            if (holder.icon2 != null) {
                                if (imagePath != null && !imagePath.isEmpty()) {
                                    holder.icon2.setVisibility(View.VISIBLE);
                                    imageDownloader.download(imagePath, holder.icon2, iconResourceId, iconSize);
                                } else {
                                    setBoardIconImage(iconResourceId, iconSize, holder.icon2);
                                }
                            }
                            if (holder.icon3 != null) {
                                if (imagePath != null && !imagePath.isEmpty()) {
                                    holder.icon3.setVisibility(View.VISIBLE);
                                    imageDownloader.download(imagePath, holder.icon3, iconResourceId, iconSize);
                                } else {
                                    setBoardIconImage(iconResourceId, iconSize, holder.icon3);
                                }
                            }
                        } else {
                            if (holder.icon2 != null)
                                holder.icon2.setVisibility(View.GONE);
                            if (holder.icon3 != null)
                                holder.icon3.setVisibility(View.GONE);
                        }
                        if (holder.title2 != null)
                            holder.title2.setVisibility(View.GONE);
                        break;
                    // For any other type the left icon turns INVISIBLE, keeping its space, and the
                    // fallback drawable is placed to the right of the title text.
                    default:
                        if (holder.icon2 != null)
                            holder.icon2.setVisibility(View.INVISIBLE);
                        if (holder.icon3 != null)
                            holder.icon3.setVisibility(View.GONE);
                        if (iconResourceId != -1) {
                            Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconResourceId, null);
                            holder.title1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                        if (holder.title2 != null)
                            holder.title2.setVisibility(View.GONE);
                }
            }

            // The comment text is set only when a branch above left the comment line visible.
            if(holder.title2 != null && holder.title2.getVisibility() == View.VISIBLE) {
                holder.title2.setText(row.get(COMMENT));
            }


            return holder;
        }

        /**
         * Sets both dimensions to size, making the icon square, before showing the drawable; -1
         * means no drawable and hides the slot instead.
         */
        private void setBoardIconImage(int iconResourceId, int size, ImageView icon) {
            if (iconResourceId != -1) {
                ViewGroup.LayoutParams imageParams = icon.getLayoutParams();
                imageParams.height = size;
                imageParams.width = size;
                icon.setLayoutParams(imageParams);
                icon.setImageResource(iconResourceId);
                icon.setVisibility(View.VISIBLE);
            } else
                icon.setVisibility(View.GONE);
        }

        /**
         * Returning true lets child taps reach mChildClickListener.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Routes a board by its URI scheme. The internal scheme becomes a post-list query built from
     * its parameters. Any other non-empty scheme opens outside the list. A URI without a scheme
     * does nothing.
     */
    private void selectBoard(String categoryName, Category.Type type, String uri, String name, String plantitle, String pLogTitleLog, int writeCd) {
        Log.d(TAG, "onSelectBoard uriString:" + uri);

        Uri u = Uri.parse(uri);
        String scheme = u.getScheme();

        if ("saybebe".equals(scheme)) {
            String board = u.getQueryParameter("board");
            String sort = u.getQueryParameter("sort");
            String tag = u.getQueryParameter("tag");
            String keyword = u.getQueryParameter("keyword");
            String week = u.getQueryParameter("week");
            String filter = u.getQueryParameter("filter");

            // A URI without a board parameter uses the board's name as the board, except for
            // WRITE_CD_ETC and WRITE_CD_POST boards, which keep it null.
            if (board == null && writeCd != Const.WRITE_CD_ETC && writeCd != Const.WRITE_CD_POST)
                board = name;

            // Week-sorted boards need a week value. Subfertility-only users without one get "0";
            // anyone else gets a toast and the board is not opened.
            if ("week".equals(sort)) {
                boolean isOnlySubfertility = false;
                BaseActivity activity = (BaseActivity) getActivity();

                if (activity != null) {
                    SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
                    if (loginResult != null)
                        isOnlySubfertility = Child.checkOnlySubfertility(loginResult.children);
                }

                if (week == null || week.isEmpty()) {
                    if (isOnlySubfertility)
                        week = "0";
                    else {
                        if (activity != null) {
                            try {
                                activity.showToastMessage(getActivity().getResources().getString(R.string.alert_post_peer));
                            } catch (Resources.NotFoundException e) {
                                Log.printStackTraceByException(e);
                            }
                        }
                        return;
                    }
                }
            }

            // Every URI parameter goes on the query as is, missing ones as null, together with the
            // board name, titles and write code as text.
            showPostList(
                    categoryName,
                    new PostCursorAdapter.Query()
                            .setBoard(board)
                            .setSort(sort)
                            .setPostTag(tag)
                            .setKeyword(keyword)
                            .setWeek(week)
                            .setFilter(filter)
                            .setChildName(name)
                            .setFullTitle(plantitle)
                            .setFullTitleLog(pLogTitleLog)
                            .setWriteCd(String.valueOf(writeCd))
            );
        } else if (!TextUtils.isEmpty(scheme)) {
            try {
                if ("saybebe_magazine".equals(name))
                    AppReport.logAction(getResources().getString(R.string.google_log_community_3) + "[" + pLogTitleLog + "]");

                // embed=true, in any case, or embed=1 opens the URI in the in-app web view titled
                // with the log title; other values go to the application's implicit-intent helper
                // with ACTION_VIEW. Exceptions on either path are logged.
                String embed = u.getQueryParameter("embed");
                if ("true".equalsIgnoreCase(embed)
                        || "1".equals(embed)) {
                    Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
                    i.putExtra("url", uri);
                    i.putExtra("title", pLogTitleLog);
                    startActivity(i);
                } else {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(getActivity(), Intent.ACTION_VIEW, u, null);
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Delivers a post-list query to the parent fragment if it implements the listener, otherwise
     * to the host activity.
     */
    private void showPostList(String categoryName, final PostCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectBoard(categoryName, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectBoard(categoryName, query);
    }


    /**
     * Builds an event query from the URI's status and section. Substrings are tested in order:
     * all_goods gives the plain shopping list, week gives the peer list, and shopping gives new
     * goods. Each replaces the full title with the category name. A URI containing both "week" and
     * "shopping" therefore becomes the peer list.
     */
    private void selectEvent(String categoryName, String name, String uriString, boolean checkBarcode, String plantitle, String pLogTitleLog) {
        Uri uri = Uri.parse(uriString);

        String status = uri.getQueryParameter("status");
        String section = uri.getQueryParameter("section");

        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                .setStatus(status)
                .setSection(section)
                .setChildName(name);

        if (uriString.contains("all_goods")) {
            query.setcategoryKey("");
            query.setSection("shopping");
            query.setIsNewGoods("false");
            query.setIsBestGoods("false");
            query.setIsPeer("false");
            plantitle = categoryName; //전체상품
        } else if (uriString.contains("week")) {
            query.setcategoryKey("");
            query.setSection("shopping");
            query.setIsNewGoods("false");
            query.setIsBestGoods("false");
            query.setIsPeer("true");
            query.setIsSetting("false");
            plantitle = categoryName;
        } else if (uriString.contains("shopping")) {
            query.setcategoryKey("");
            query.setSection("shopping");
            query.setIsNewGoods("true");
            query.setIsBestGoods("false");
            query.setIsPeer("false");
            plantitle = categoryName;
        }

        query.setFullTitle(plantitle);
        // An empty or null log title falls back to the full title chosen above.
        if (pLogTitleLog != null && !pLogTitleLog.isEmpty())
            query.setFullTitleLog(pLogTitleLog);
        else
            query.setFullTitleLog(plantitle);

        callOnSelectEvent(categoryName, name, checkBarcode, query);
    }

    /**
     * Note the argument order: the check-barcode flag comes before the query here but after it in
     * the listener method.
     */
    private void callOnSelectEvent(String categoryName, String name, boolean checkBarcode, CEventCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectEvent(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectEvent(categoryName, name, query, checkBarcode);
    }

    /**
     * Builds a government event query from the URI section, using the group title as the query's
     * child name rather than the board name.
     */
    protected void selectGovernmentEvent(String categoryName, String name, String uriString, String groupTitle) {
        Uri uri = Uri.parse(uriString);
        String section = uri.getQueryParameter("section");

        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                .setSection(section)
                .setChildName(groupTitle);

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectGovernmentEvent(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectGovernmentEvent(categoryName, name, query);
    }

    private void callOnSelectGovernmentEvent(String categoryName, String name, CEventCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectGovernmentEvent(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectGovernmentEvent(categoryName, name, query);
    }

    /**
     * sebe_choice sets only the SC category, while moms_choice also sets the full shopping filter.
     * Any other name leaves the query with just its child name and titles.
     */
    private void selectShoppingEvent(String categoryName, String name, String uriString, boolean checkBarcode, String plantitle, String pLogTitleLog) {
        ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query();
        query.setChildName(name);
        if ("sebe_choice".equals(name)) {
            query.setCategory("SC");
        } else if ("moms_choice".equals(name)) {
            query.setCategory("MC");
            query.setcategoryKey("");
            query.setSection("shopping");
            query.setIsNewGoods("false");
            query.setIsBestGoods("true");
            query.setIsPeer("false");
        }

        try {
            Uri uri = Uri.parse(uriString);
            String tabIdx = uri.getQueryParameter("tab");
            // A numeric tab parameter becomes the detail tab; a non-numeric one becomes "-1"; a
            // missing one leaves the detail tab unset. Parse failures of the URI itself are logged
            // and skipped.
            if (tabIdx != null && !tabIdx.isEmpty()) {
                try {
                    Integer.parseInt(tabIdx);
                    query.setDetailTabInfo(tabIdx);
                } catch (NumberFormatException e) {
                    Log.printStackTraceByException(e);
                    query.setDetailTabInfo("-1");
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        // The full title is the category name, and the log title passes through unchanged.
        query.setFullTitle(categoryName);
        query.setFullTitleLog(pLogTitleLog);

        callOnSelectShoppingChoice(categoryName, name, checkBarcode, query);
    }

    private void callOnSelectShoppingChoice(String categoryName, String name, boolean checkBarcode, ShoppingCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectShoppingChoice(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectShoppingChoice(categoryName, name, query, checkBarcode);
    }

    /**
     * Builds an insurance query from the URI section and passes the given titles through.
     */
    private void selectInsuranceEvent(String categoryName, String name, String uriString, String plantitle, String pLogTitleLog) {
        Uri uri = Uri.parse(uriString);
        String section = uri.getQueryParameter("section");
        CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
                .setSection(section)
                .setChildName(name)
                .setFullTitle(plantitle)
                .setFullTitleLog(pLogTitleLog);

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectInsuranceEvent(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectInsuranceEvent(categoryName, name, query);
    }

    private void callOnSelectInsuranceEvent(String categoryName, String name, CInsuranceEventCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectInsuranceEvent(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectInsuranceEvent(categoryName, name, query);
    }

    /**
     * Builds an order query carrying only the board name.
     */
    private void selectShoppingOrder(String categoryName, String name, String uriString, boolean checkBarcode) {
        ShoppingOrderCursorAdapter.Query query = new ShoppingOrderCursorAdapter.Query().setChildName(name);
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectShoppingOrder(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectShoppingOrder(categoryName, name, query, checkBarcode);
    }

    private void callOnSelectShoppingOrder(String categoryName, String name, ShoppingOrderCursorAdapter.Query query, boolean checkBarcode) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectShoppingOrder(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectShoppingOrder(categoryName, name, query, checkBarcode);
    }

    /**
     * The group position feeds both the group selection and the detail tab; the tap path passes
     * -1, so both become -1 and "-1".
     */
    private void selectMallEvent(String categoryName, String name, String uriString, String searchValue, String sortType, boolean checkBarcode, String plantitle, String pLogTitleLog, int groupPosition) {
        MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query().setChildName(name).setSearchValue(searchValue).setSortType(sortType).setFullTitle(categoryName).setFullTitleLog(pLogTitleLog);
        query.setGroupSelectPosition(groupPosition);
        query.setDetailTabInfo(String.valueOf(groupPosition));

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectMallEvent(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectMallEvent(categoryName, name, query, checkBarcode);
    }

    private void callOnSelectMallEvent(String categoryName, String name, MallEventCursorAdapter.Query query, boolean checkBarcode) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectMallEvent(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectMallEvent(categoryName, name, query, checkBarcode);
    }

    /**
     * Passes my page arguments through unchanged, including a possibly null coupon query.
     */
    private void selectMyPage(String categoryName, String name, String tabIdx, boolean checkBarcode, MypageCouponCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectMyPage(categoryName, name, tabIdx, checkBarcode, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectMyPage(categoryName, name, tabIdx, checkBarcode, query);
    }

    /**
     * An empty or missing section parameter defaults to "brandday".
     */
    private void selectBrandDay(String categoryName, String name, String uriString, boolean checkBarcode, String plantitle, String pLogTitleLog) {
        Uri uri = Uri.parse(uriString);
        String section = uri.getQueryParameter("section");
        if (section == null || section.isEmpty())
            section = "brandday";

        BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query().setChildName(name).setSection(section).setFullTitle(categoryName).setFullTitleLog(pLogTitleLog);

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectBrandDay(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectBrandDay(categoryName, name, query, checkBarcode);
    }

    private void callOnSelectBrandDay(String categoryName, String name, BrandDayCursorAdapter.Query query, boolean checkBarcode) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectBrandDay(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectBrandDay(categoryName, name, query, checkBarcode);
    }

    /**
     * A last path segment of rental_event targets the event group, with the child from the id
     * parameter; any other segment is itself the child. The title argument becomes the query's
     * category name.
     */
    private void selectRental(String categoryName, String name, String uriString, String plantitle, String title, String pLogTitleLog) {
        Uri uri = Uri.parse(uriString);
        String id = uri.getQueryParameter("id");
        String path = uri.getLastPathSegment();

        CRentalCursorAdapter.Query query = null;

        if ("rental_event".equals(path))
            query = new CRentalCursorAdapter.Query().setGroupName(path).setChildName(id).setFullTitle(plantitle).setFullTitleLog(pLogTitleLog).setCategoryName(title);
        else
            query = new CRentalCursorAdapter.Query().setChildName(path).setFullTitle(plantitle).setFullTitleLog(pLogTitleLog).setCategoryName(title);

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectRental(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectRental(categoryName, name, query);
    }

    private void callOnSelectRental(String categoryName, String name, CRentalCursorAdapter.Query query) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectRental(categoryName, name, query);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectRental(categoryName, name, query);
    }

    /**
     * Builds a link query from the board name and titles only.
     */
    private void selectLink(String categoryName, String name, String uriString, boolean checkBarcode, String plantitle, String pLogTitleLog) {
        Uri uri = Uri.parse(uriString);
        LinkCursorAdapter.Query query = new LinkCursorAdapter.Query().setChildName(name).setFullTitle(plantitle).setFullTitleLog(pLogTitleLog);

        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectLink(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectLink(categoryName, name, query, checkBarcode);
    }

    private void callOnSelectLink(String categoryName, String name, LinkCursorAdapter.Query query, boolean checkBarcode) {
        if (getParentFragment() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getParentFragment()).onSelectLink(categoryName, name, query, checkBarcode);
        else if (getActivity() instanceof OnSelectBoardListener)
            ((OnSelectBoardListener) getActivity()).onSelectLink(categoryName, name, query, checkBarcode);
    }


    /**
     * A group is collapsable unless it is DYNAMIC, has exactly one board, or is named insurance in
     * any case. STATIC with 3 boards gives true, STATIC with 1 gives false. A missing count parses
     * as 0, which keeps the group collapsable.
     */
    public static boolean isCollapsable(Map<String, String> row) {
        // STATIC, ADS
        // OR NAMED INSURANCE
        int boardCount = 0;
        Category.Type type = Category.Type.fromString(row.get(TYPE));
        try {
            boardCount = Integer.parseInt(Objects.requireNonNull(row.get(BOARD_COUNT)));
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return !(type == Category.Type.DYNAMIC) && (boardCount != 1) && !"insurance".equalsIgnoreCase(row.get(NAME));
    }

    /**
     * Picks a drawable for a row, or null for a null URI. ONE_BOARD rows test only four substrings
     * and may yield null. Other rows start from the generic board icon, and the parameter and
     * substring rules below can replace it.
     */
    private Drawable getIcon(String title, String uri, boolean isOneBoard) {
        if (uri == null)
            return null;

        Drawable icon = null;
        Uri u = Uri.parse(uri);

        Resources res = getResources();

        if (isOneBoard) {
            if (uri.toLowerCase().contains("event"))
                icon = ResourcesCompat.getDrawable(res, R.drawable.icon_event, null);
            else if (uri.toLowerCase().contains("new_shopping"))
                icon = ResourcesCompat.getDrawable(res, R.drawable.cummunity_icon_shopping, null);
            else if (uri.toLowerCase().contains("insurance"))
                icon = ResourcesCompat.getDrawable(res, R.drawable.insurance_icon, null);
            else if (uri.toLowerCase().contains("rental"))
                icon = ResourcesCompat.getDrawable(res, R.drawable.community_category_rental_icon, null);
        } else {
            icon = ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_board, null);

            String sort = u.getQueryParameter("sort");
            String week = u.getQueryParameter("week");
            String filter = u.getQueryParameter("filter");

            // When a sort parameter exists, only the new, favorite, follow and numeric-week rules
            // are tried; a sort value matching none keeps the generic icon, and the substring
            // rules in the else branch are skipped.
            if (sort != null) {
                if ("new".equals(sort)) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_new, null);
                } else if ("favorite".equals(sort)) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_hot, null);
                } else if ("follow".equals(sort) || "follow".equals(filter)) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_people, null);
                } else if (week != null && TextUtils.isDigitsOnly(week) && !uri.toLowerCase().contains("shopping")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_peer2, null);
                }
            } else {
                // Without a sort parameter, rules run in order and most return at once. Magazine
                // titles and non-shopping event URIs set the icon and fall through to the return.
                // An event URI containing "result" gets the win icon.
                if (week != null && TextUtils.isDigitsOnly(week) && !uri.toLowerCase().contains("shopping")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_peer2, null);
                } else if ("follow".equals(filter)) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_people, null);
                } else if (BOARD_SAYTOGETHER.equals(title)) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_saytogether, null);
                } else if (uri.toLowerCase().contains("saysocial")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_shopping, null);
                } else if (uri.toLowerCase().contains("istyle24.com")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_istyle, null);
                } else if (uri.toLowerCase().contains("government_event")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.icon_government, null);
                } else if (title.contains("magazine")) {
                    icon = ResourcesCompat.getDrawable(res, R.drawable.cummunity_icon_magazine, null);
                } else if (uri.toLowerCase().contains("event")) {
                    if (uri.toLowerCase().contains("section=shopping"))
                        return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_new, null);
                    else {
                        icon = ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_event, null);

                        if (uri.toLowerCase().contains("result"))
                            icon = ResourcesCompat.getDrawable(res, R.drawable.bbs_icon_win, null);
                    }
                } else if (uri.toLowerCase().contains("moms_choice")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_best, null);
                } else if (uri.toLowerCase().contains("insurance_money")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.insurance_icon_cash, null);
                } else if (uri.toLowerCase().contains("insurance_epilogue")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.insurance_icon_write, null);
                } else if (uri.toLowerCase().contains("insurance") || uri.toLowerCase().contains("insurance_goods")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.community_category_insurance_zone_icon, null);
                } else if (uri.toLowerCase().contains("all_goods")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_all, null);
                } else if (uri.toLowerCase().contains("peer?week=")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_same, null);
                } else if (uri.toLowerCase().contains("order")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_order, null);
                } else if (uri.toLowerCase().contains("shopping/promotion")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_hotdeal, null);
                } else if (uri.toLowerCase().contains("shopping/mypage")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.shopping_icon_myshopping, null);
                } else if (uri.toLowerCase().contains("shopping/brand_day")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.brandday_category_img, null);
                } else if (uri.toLowerCase().contains("/water_purifier")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_water_purifier_icon, null);
                } else if (uri.toLowerCase().contains("/air_cleaner")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_air_cleaner_icon, null);
                } else if (uri.toLowerCase().contains("/bidet")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_bidet_icon, null);
                } else if (uri.toLowerCase().contains("/mattress")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_mattress_icon, null);
                } else if (uri.toLowerCase().contains("/rental_etc")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_etc_icon, null);
                } else if (uri.toLowerCase().contains("/my_rental")) {
                    return ResourcesCompat.getDrawable(res, R.drawable.rental_my_rental_icon, null);
                }
            }
        }
        return icon;
    }

    /**
     * Mirrors getIcon but returns resource ids for bindChildView. A null URI returns the generic
     * board icon, and ONE_BOARD URIs with no matching substring return -1.
     */
    private int getIconResourceId(String title, String uri, boolean isOneBoard) {
        if (uri == null) {
            return R.drawable.bbs_icon_board;
        }

        Uri u = Uri.parse(uri);

        int resId = R.drawable.bbs_icon_board;

        if (isOneBoard) {
            if (uri.toLowerCase().contains("event"))
                resId = R.drawable.icon_event;
            else if (uri.toLowerCase().contains("new_shopping"))
                resId = R.drawable.cummunity_icon_shopping;
            else if (uri.toLowerCase().contains("insurance"))
                resId = R.drawable.insurance_icon;
            else if (uri.toLowerCase().contains("rental"))
                resId = R.drawable.community_category_rental_icon;
            else
                resId = -1;
        } else {


            String sort = u.getQueryParameter("sort");
            String week = u.getQueryParameter("week");
            String filter = u.getQueryParameter("filter");

            // As in getIcon, a sort value that matches none of these rules keeps the generic board
            // icon. For example, sort=new gives the new icon, while sort=latest gives the generic
            // one.
            if (sort != null) {
                if ("new".equals(sort)) {
                    resId = R.drawable.bbs_icon_new;
                    return resId;
                } else if ("favorite".equals(sort)) {
                    resId = R.drawable.bbs_icon_hot;
                    return resId;
                } else if ("follow".equals(sort) || "follow".equals(filter)) {
                    resId = R.drawable.bbs_icon_people;
                    return resId;
                } else if (week != null && TextUtils.isDigitsOnly(week) && !uri.toLowerCase().contains("shopping")) {
                    resId = R.drawable.bbs_icon_peer2;
                    return resId;
                }
            } else {
                if (week != null && TextUtils.isDigitsOnly(week) && !uri.toLowerCase().contains("shopping")) {
                    resId = R.drawable.bbs_icon_peer2;
                    return resId;
                } else if ("follow".equals(filter)) {
                    resId = R.drawable.bbs_icon_people;
                    return resId;
                } else if (BOARD_SAYTOGETHER.equals(title)) {
                    resId = R.drawable.bbs_icon_saytogether;
                    return resId;
                } else if (uri.toLowerCase().contains("saysocial")) {
                    resId = R.drawable.bbs_icon_shopping;
                    return resId;
                } else if (uri.toLowerCase().contains("istyle24.com")) {
                    resId = R.drawable.bbs_icon_istyle;
                    return resId;
                } else if (uri.toLowerCase().contains("government_event")) {
                    resId = R.drawable.icon_government;
                    return resId;
                } else if (title.contains("magazine")) {
                    // Magazine titles, and event URIs without "section=shopping", set resId and
                    // fall through to the return, which keeps these cases parallel to getIcon.
                    resId = R.drawable.cummunity_icon_magazine;
                } else if (uri.toLowerCase().contains("event")) {
                    if (uri.toLowerCase().contains("section=shopping")) {
                        return R.drawable.shopping_icon_new;
                    } else {
                        resId = R.drawable.bbs_icon_event;

                        if (uri.toLowerCase().contains("result"))
                            resId = R.drawable.bbs_icon_win;
                    }
                } else if (uri.toLowerCase().contains("moms_choice")) {
                    return R.drawable.shopping_icon_best;
                } else if (uri.toLowerCase().contains("insurance_money")) {
                    return R.drawable.insurance_icon_cash;
                } else if (uri.toLowerCase().contains("insurance_epilogue")) {
                    return R.drawable.insurance_icon_write;
                } else if (uri.toLowerCase().contains("insurance") || uri.toLowerCase().contains("insurance_goods")) {
                    return R.drawable.community_category_insurance_zone_icon;
                } else if (uri.toLowerCase().contains("all_goods")) {
                    return R.drawable.shopping_icon_all;
                } else if (uri.toLowerCase().contains("peer?week=")) {
                    return R.drawable.shopping_icon_same;
                } else if (uri.toLowerCase().contains("order")) {
                    return R.drawable.shopping_icon_order;
                } else if (uri.toLowerCase().contains("shopping/promotion")) {
                    return R.drawable.shopping_icon_hotdeal;
                } else if (uri.toLowerCase().contains("shopping/mypage")) {
                    return R.drawable.shopping_icon_myshopping;
                } else if (uri.toLowerCase().contains("shopping/brand_day")) {
                    return R.drawable.brandday_category_img;
                } else if (uri.toLowerCase().contains("/water_purifier")) {
                    return R.drawable.rental_water_purifier_icon;
                } else if (uri.toLowerCase().contains("/air_cleaner")) {
                    return R.drawable.rental_air_cleaner_icon;
                } else if (uri.toLowerCase().contains("/bidet")) {
                    return R.drawable.rental_bidet_icon;
                } else if (uri.toLowerCase().contains("/mattress")) {
                    return R.drawable.rental_mattress_icon;
                } else if (uri.toLowerCase().contains("/rental_etc")) {
                    return R.drawable.rental_etc_icon;
                } else if (uri.toLowerCase().contains("/my_rental")) {
                    return R.drawable.rental_my_rental_icon;
                }
            }
        }
        return resId;
    }

    /**
     * Sends a board click log tagged with the user's week. The week starts at "-1". Stored peer
     * info of the "C" form gives the stored child's week count. Other stored info with at least
     * two tokens, or no stored info at all, takes the week from the login result. Stored info with
     * a single token keeps "-1".
     */
    private void sendBoardClickLog(String name, String planTitle) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            String currentUserInfo = null;
            String currentUid = SaybebeAccountManager.getCurrentUid(activity); //현재 로그인 중인 아이디 가져오기
            if (currentUid != null) {
                currentUserInfo = mPreferencesManager.getValue("pref_" + currentUid + "_shopping_peer_info", "");
                if ("".equals(currentUserInfo))
                    currentUserInfo = mPreferencesManager.getValue("pref_" + currentUid.toLowerCase() + "_shopping_peer_info", "");
            }

            String week = "-1";

            if (currentUserInfo != null && !currentUserInfo.isEmpty()) {
                ArrayList<String> pref_current_user_info = new ArrayList();
                StringTokenizer stk = new StringTokenizer(currentUserInfo, "!|#$");
                while (stk.hasMoreElements()) {
                    pref_current_user_info.add(stk.nextToken());
                }

                if (pref_current_user_info.size() >= 2) {
                    if ("C".equals(pref_current_user_info.get(0))) {
                        // children user
                        Child child = sGson.fromJson(pref_current_user_info.get(1), Child.class);
                        if (child != null)
                            week = child.getPregnancyInfo(activity).baby_week_count;

                    } else {
                        week = getChildWeekFromLoginResult(activity, week);
                    }
                }
            } else {
                week = getChildWeekFromLoginResult(activity, week);
            }

            boolean isPeerComponentLog = "shopping_peer".equals(name);

            try {
                // The helper runs on the fragment's coroutine context; exceptions thrown while
                // starting it are logged and the tap continues.
                new SendBoardLogHelper(getCoroutineContext(), activity, name, planTitle, week).launchSendBoardLog();

            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

        }
    }

    /**
     * Returns the week from the logged-in user's children, or the given default when there is no
     * login result.
     */
    private String getChildWeekFromLoginResult(FragmentActivity activity, String week) {
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, SaybebeAccountManager.getCurrentUid(activity));
        if (loginResult != null)
            week = Child.getChildWeekByChildList(activity, loginResult.children);
        return week;
    }

    /**
     * Screen name this fragment reports for event logging, from a string resource.
     */
    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_community_1);
    }


    /**
     * Keeps list scroll state across view recreation in two forms: the list's own saved state and
     * the first visible position with its top offset. Both are cleared once applied, so a restore
     * takes effect only once per save.
     */
    private class ViewState {

        private Parcelable mListViewState;
        private int index;
        private int top;

        public void saveViewState() {
            mListViewState = mListView.onSaveInstanceState();
            index = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            // Offset of the first visible row from the list top, often negative when partly
            // scrolled off; 0 when the list has no children.
            top = (v == null) ? 0 : v.getTop();
        }

        public void restoreViewState() {
            if (mListViewState != null) {
                mListView.onRestoreInstanceState(mListViewState);
                mListViewState = null;
            }

            // Zero index and offset are skipped as nothing to restore. For example, a saved index
            // 4 with top -20 calls setSelectionFromTop(4, -20).
            if (index != 0 || top != 0) {
                mListView.setSelectionFromTop(index, top);
                index = 0;
                top = 0;
            }
        }
    }
}
