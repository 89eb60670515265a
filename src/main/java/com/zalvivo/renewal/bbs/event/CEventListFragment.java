/*
 * Shows a pull-to-refresh list of community events or shopping goods. A cursor adapter loads the
 * rows, filtered by a Query restored from the fragment arguments or from saved state. onCreate
 * builds the query, the DAO and the adapter, and onCreateView wires the list, the shopping
 * category bar and an empty view. onViewCreated and onResume read pending navigation from static
 * SaybebeApplication fields, open the matching detail, search or order screen, and clear what they
 * used. The inner adapter binds an auto-scrolling banner pager, goods in two layouts and event
 * rows, and item clicks route on the same event fields. The scroll position is saved on pause and
 * before a pull refresh, and restored after resume or reload.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.shopping.ApplyGoodsEncoreHelper;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment that owns the list, its adapter and the pending-navigation handling. It registers
 * itself as the item-click listener of the inner ListView in onCreateView. Several members used
 * here, such as sGson, showAlertDialog, getAppInitInfoFromPreferences and
 * moveToShoppingDetailPage, are not declared in this class and come from the BaseFragment
 * hierarchy.
 */
public class CEventListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public final static String TAG = "CEventListFragment";

    /**
     * Pull-to-refresh wrapper around the real ListView, which is reached through
     * getRefreshableView(). It is null until onCreateView runs, so the lifecycle methods and
     * moveToTop check it before use.
     */
    private PullToRefreshListView mListView = null;
    /**
     * First visible row, saved in onPause and restored by onResume's delayed task. For example,
     * index 12 with top -40 means row 12 was scrolled 40 px above the list edge. Both values are
     * reset to 0 after a restore.
     */
    private int index;
    /**
     * Pixel offset of the first visible child, taken from getTop(). It is 0 when the list had no
     * children at pause time.
     */
    private int top;

    /**
     * Always created in onCreate as a MyCEventCursorAdapter. onResume and onPause therefore cast
     * it to that type to start and stop the banner pager.
     */
    private CEventCursorAdapter mAdapter;
    /**
     * Main-looper handler, created in onCreate. reload posts the filter change to it, so
     * changeQuery can only be used after onCreate.
     */
    private Handler mHandler;
    /**
     * Filter for the cursor adapter, built in onCreate from the "query" bundle. onCreateView,
     * bindView, onLoadFinished and the search-result handler read it without a null check, so
     * those paths need the bundle to be present.
     */
    private CEventCursorAdapter.Query mQuery;
    private PreferencesManager mPreferencesManager;
    private String subTitle;
    private CEventDao mCEventDao;
    /**
     * Raw "status" value from the query bundle. The value "result" sends every row click to the
     * result detail screen and picks the no-winner empty message.
     */
    private String cEventType = null;
    /**
     * Popup, push and ad-contents numbers are copied from the query in onViewCreated and added to
     * the intent on row clicks. They are nulled as soon as a pending-navigation path hands them to
     * another screen, or when needToInitializePNumber is set at click time.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber;
    /**
     * Local copy of SaybebeApplication.appBannerInfo. The copy is needed because onViewCreated
     * clears the global when it ends, while item clicks still use this value.
     */
    private String bannerInfo;
    /**
     * State for the drag gesture on the list. The Y position of the first MOVE of a gesture is
     * compared with the UP position to decide whether to hide or show the category bar.
     */
    boolean firstDragFlag = true;
    boolean dragFlag = false;
    float startYPosition = 0;
    float endYPosition = 0;
    /**
     * True between onResume and onPause. Banner page changes are logged only while it is set, so
     * pages flipped by the auto scroller while the fragment is paused are not recorded.
     */
    private boolean fragmentVisibleFlag = true;
    /**
     * Request code for the category picker. The picker is started through the host activity's
     * startActivityForResult, so the result goes to the activity, not to this fragment.
     */
    public static final int REQ_SHOPPING_CATEGORY = 2222;
    /**
     * Category selector bar from the layout. It is shown only for the plain all-goods list, and it
     * hides or shows with drag direction.
     */
    private LinearLayout linearShoppingCategory = null;

    /**
     * Builds the argument bundle that onCreate reads. If the query has no full title, subTitle is
     * stored as the title first, and the banner adapter and the screen name use that title later.
     * A null query leaves "query" out of the arguments, so onCreate then creates neither mQuery
     * nor the DAO.
     */
    public static CEventListFragment newInstance(CEventCursorAdapter.Query query, String subTitle) {
        final CEventListFragment fragment = new CEventListFragment();

        final Bundle args = new Bundle();
        if (query != null) {
            if (query.getFullTitle() == null || query.getFullTitle().isEmpty()) {
                query.setFullTitle(subTitle);
            }
            args.putBundle("query", query.getBundle());
        }
        args.putString("subTitle", subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * setRetainInstance(true) keeps this instance when the host activity is recreated. onCreate
     * does not run again in that case, and the adapter, the query and the saved index and top
     * carry over to the new view.
     */
    public CEventListFragment() {
        setRetainInstance(true);
    }

    /**
     * Count of rows in the adapter's current cursor. A banner row counts like any other row.
     * Returns 0 before onCreate has created the adapter.
     */
    public int getCEventCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    public CEventCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Replaces the filter and reloads asynchronously. The adapter is expected to restart its load
     * when setFilter is called.
     */
    public void changeQuery(CEventCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    /**
     * Posting to the main-looper handler makes setFilter run on the UI thread even when the caller
     * is on another thread. It also runs after the current call returns, not inside it.
     */
    private void reload() {
        mHandler.post(() -> {
            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });
    }

    /**
     * Inflates the list layout and sets up the category bar, the drag listener, refresh and click
     * handling, and an empty view built in code. Here mQuery must already be set by onCreate,
     * because its getters are called without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        // Cleared when the view is recreated, so a stale flag from an earlier view cannot trigger
        // the card refresh in onResume.
        moveToRegisterCode = false;
        View v = inflater.inflate(R.layout.post_list, container, false);
        linearShoppingCategory = v.findViewById(R.id.linear_select_category);
        // 전체 상품일 때 카테고리 선택메뉴 보이도록
        if ("all_goods".equals(mQuery.getChildName())) {
            // The bar shows for the plain list only: no keyword and the new, best and peer flags
            // all equal to the string "false". A null flag does not equal "false", so it hides the
            // bar as any other value does.
            if (mQuery.getKeyword() == null && "false".equals(mQuery.getIsNewGoods()) && "false".equals(mQuery.getIsBestGoods()) && "false".equals(mQuery.getIsPeer())) {
                if (linearShoppingCategory.getVisibility() == View.GONE) {
                    linearShoppingCategory.setVisibility(View.VISIBLE);
                }
            } else {
                if (linearShoppingCategory.getVisibility() == View.VISIBLE) {
                    linearShoppingCategory.setVisibility(View.GONE);
                }
            }
            // Logs the action, then opens the category picker from the host activity with a
            // slide-up animation. The getActivity() check skips the click when the fragment is
            // detached.
            linearShoppingCategory.setOnClickListener(v1 -> {
                if (getActivity() != null) {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_6));
                    Intent intent = new Intent(getActivity(), ShoppingCategoryActivity.class);
                    getActivity().startActivityForResult(intent, REQ_SHOPPING_CATEGORY);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                }
            });
        } else {
            linearShoppingCategory.setVisibility(View.GONE);
        }

        mListView = v.findViewById(R.id.listview);
        // The drag listener is installed under the same plain-list condition, without checking the
        // child name. A keyword or a set flag therefore leaves the bar fixed during scrolling.
        if (mQuery.getKeyword() == null && "false".equals(mQuery.getIsNewGoods()) && "false".equals(mQuery.getIsBestGoods()) && "false".equals(mQuery.getIsPeer())) {
            // Returning false lets the ListView handle every event as well, so scrolling is
            // unaffected. Example: start 300 and end 250 differ by 50, which is more than 10 px,
            // so the bar hides. Start 250 and end 300 show it. A difference of 10 px or less
            // changes nothing.
            mListView.getRefreshableView().setOnTouchListener((view, event) -> {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_MOVE :
                    {
                        dragFlag = true;
                        if (firstDragFlag) {
                            startYPosition = event.getY();
                            firstDragFlag = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP :
                    {
                        // firstDragFlag is set again on UP, so the next gesture records a fresh
                        // start position on its first MOVE.
                        endYPosition = event.getY();
                        firstDragFlag = true;
                        if (dragFlag) {
                            // 위로 드래그 됬을 때
                            if ((startYPosition > endYPosition) && ((startYPosition - endYPosition) > 10.0)){
                                linearShoppingCategory.setVisibility(View.GONE);
                            }
                            // 아래로 드래그 됬을 때
                            else if ((startYPosition < endYPosition) && ((endYPosition - startYPosition) > 10.0)) {
                                linearShoppingCategory.setVisibility(View.VISIBLE);
                            }
                        }
                        // Both positions are zeroed so that a tap with no MOVE compares 0 with the
                        // UP position and cannot pass the direction checks.
                        startYPosition = 0;
                        endYPosition = 0;
                        break;
                    }
                }
                return false;
            });
        }

        // A pull refresh saves the current position before reloading. onLoadFinished restores it
        // once the new cursor arrives.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            refreshListViewKeepLocation();
        });
        // The adapter outlives the view because the fragment is retained, so a recreated list
        // attaches to the same adapter and its current cursor.
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Forwards scroll events to ImageDownloader's pause-on-scroll listener, together with the
        // inherited onMyPauseOnScrollListener callback.
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true, onMyPauseOnScrollListener));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // An empty view is built in code: a vertical layout that holds one centred TextView with
        // an alert icon above the text.
        String section = mQuery.getSection();
        String childName = mQuery.getChildName();
        LinearLayout linearLayout = new LinearLayout(mListView.getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView emptyTextView = new TextView(mListView.getContext());
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyTextView.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyTextView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);

        // Shopping sections choose the text by child name: "all_goods" gives no product in the
        // category, "shopping_peer" gives no search result, and any other name gives no sale
        // product. Other sections show no-winner when cEventType is "result", and otherwise no
        // ongoing event, in a different text colour.
        String message;
        if ("shopping".equals(section)) {
            if ("all_goods".equals(childName)) {
                message = getResources().getString(R.string.alert_category_no_product);
            } else if ("shopping_peer".equals(childName)) {
                message = getResources().getString(R.string.alert_no_search_result_product);
            } else {
                message = getResources().getString(R.string.alert_no_sale_product);
            }
        } else {
            message = (cEventType != null && cEventType.equals("result")) ? getResources().getString(R.string.alert_no_winner_event) : getResources().getString(R.string.alert_not_going_event);
            emptyTextView.setTextColor(getResources().getColor(R.color.secondary_text_holo_light, null));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyTextView.setLayoutParams(layoutParams);
        emptyTextView.setText(message);
        emptyTextView.setGravity(Gravity.CENTER);
        linearLayout.addView(emptyTextView);

        // Touching the empty view shows the floating button. MOVE and UP also restart the hide
        // timer. Returning false leaves the touch to other handlers.
        linearLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setVisibilityFloatingButton(true, true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                setVisibilityFloatingButton(true, true);
                setInvisibleFloatBtnTimer();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setInvisibleFloatBtnTimer();
            }
            return false;
        });
        // The ListView shows this layout only while the adapter has no rows. A cursor holding just
        // the banner row is handled inside bindView instead.
        mListView.getRefreshableView().setEmptyView(linearLayout);
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // A non-null saved state takes precedence over the arguments. onSaveInstanceState writes
        // the same "query" and "subTitle" keys, so both sources parse the same way.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        mPreferencesManager = new PreferencesManager(getActivity());
        if (args != null) {
            subTitle = args.getString("subTitle");
            Bundle bundle = args.getBundle("query");
            if (bundle != null) {
                mQuery = new CEventCursorAdapter.Query(bundle);
                // The status is read straight from the raw bundle, not through Query. Its "result"
                // value is what switches the click and empty-text behaviour.
                cEventType = bundle.getString("status");
                // Shopping sections get a DAO built with the "shopping" argument, and every other
                // section uses the default constructor. The adapter calls buildObject on this DAO
                // to turn each cursor row into a CEvent.
                if ("shopping".equals(bundle.getString("section"))) {
                    mCEventDao = new CEventDao(getActivity(), "shopping");
                } else {
                    mCEventDao = new CEventDao(getActivity());
                }
            }
        }

        // The adapter is created after mQuery because its constructor calls setFilter(mQuery) and
        // reads mQuery.getFullTitle(). getLoaderManager ties its cursor loading to this fragment.
        mAdapter = new MyCEventCursorAdapter(getActivity(), getLoaderManager());
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Consumes pending navigation that the application left in static fields, then clears the
     * global banner info. The view exists at this point, but the list rows may not be loaded yet.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();

        // Copies the forwarding numbers out of the query when they are non-empty. Item clicks can
        // then send them even after the branches below blank the query's own copies.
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
        // The banner info is a global handed over by the application object. It is copied here
        // because the global is cleared at the end of this method.
        if (SaybebeApplication.appBannerInfo != null && !SaybebeApplication.appBannerInfo.isEmpty()) {
            bannerInfo = SaybebeApplication.appBannerInfo;
        }

        // A non-empty cEventId selects one of three routes. "search_shop" opens the search screen.
        // An id flagged as an event board opens the event detail. Any other positive numeric id
        // opens the shopping order page after authentication.
        if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {
            // The event route is chosen when appData's "name" or moveDetailTypeFromNotice is
            // "community_event" or "community_shopping_event", or when postShareType equals
            // "community_event" ignoring case.
            if ("search_shop".equals(SaybebeApplication.cEventId) || ((SaybebeApplication.appData != null
                    && ("community_event".equals(SaybebeApplication.appData.getString("name"))
                    || "community_shopping_event".equals(SaybebeApplication.appData.getString("name"))))
                    || "community_event".equals(SaybebeApplication.moveDetailTypeFromNotice)
                    || "community_shopping_event".equals(SaybebeApplication.moveDetailTypeFromNotice)
                    || "community_event".equalsIgnoreCase(SaybebeApplication.postShareType))
            ) {
                if ("search_shop".equals(SaybebeApplication.cEventId)) {
                    // The id is cleared before the activity starts, so onResume, which runs next,
                    // does not open the search screen a second time.
                    SaybebeApplication.cEventId = null;
                    if (activity != null) {
                        Intent intent = new Intent(activity, ShoppingSearchActivity.class);
                        if (mQuery != null) {
                            intent.putExtra("key", mQuery.getKeywordFormFrontPopup());
                            if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                                intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                                // Each forwarded number is blanked in the query and nulled
                                // locally. onResume's identical checks then find it empty, so it
                                // is sent at most once.
                                mQuery.setFrontPopupNumber("");
                                frontPopupNumber = null;
                            }
                            if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                                intent.putExtra("pNumber", mQuery.getPushNumber());
                                mQuery.setPushNumber("");
                                pushNumber = null;
                            }
                            if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                                intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                                mQuery.setAdSonoContentsNumber("");
                                adSonoContentsNumber = null;
                            }
                        }
                        if (bannerInfo != null && !bannerInfo.isEmpty()) {
                            intent.putExtra("banner", bannerInfo);
                            SaybebeApplication.appBannerInfo = null;
                            bannerInfo = null;
                        }
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                    }
                } else {
                    // parseLong throws on a non-numeric id. The exception is caught and logged,
                    // and this branch then leaves cEventId set. A zero or negative id is skipped
                    // the same way and also stays set.
                    try {
                        if (Long.parseLong(SaybebeApplication.cEventId) > 0) {
                            Intent intent = new Intent(activity, NewCEventDetailActivity.class);
                            // The event id becomes the path of the intent's data URI. The detail
                            // screen also receives the list's subtitle as "mainTitle".
                            intent.setData(Uri.parse("saybebe://event/" + SaybebeApplication.cEventId));
                            intent.putExtra("mainTitle", subTitle);
                            // Set from the global first. The bannerInfo check below may overwrite it with the local
                            // copy when that copy is non-empty.
                            intent.putExtra("banner", SaybebeApplication.appBannerInfo);

                            // The board type comes from appData's "name" when appData exists, and
                            // from postShareType otherwise. If both are null, no "boardType" extra
                            // is added.
                            if (SaybebeApplication.appData != null) {
                                intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                            } else if (SaybebeApplication.postShareType != null) {
                                intent.putExtra("boardType", SaybebeApplication.postShareType);
                            }
                            if (mQuery != null) {
                                if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                                    intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                                    mQuery.setFrontPopupNumber("");
                                    frontPopupNumber = null;
                                }
                                if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                                    intent.putExtra("pNumber", mQuery.getPushNumber());
                                    mQuery.setPushNumber("");
                                    pushNumber = null;
                                }
                                if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                                    intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                                    mQuery.setAdSonoContentsNumber("");
                                    adSonoContentsNumber = null;
                                }
                            }
                            if (bannerInfo != null && !bannerInfo.isEmpty()) {
                                intent.putExtra("banner", bannerInfo);
                                SaybebeApplication.appBannerInfo = null;
                                bannerInfo = null;
                            }
                            startActivity(intent);
                            // Both pending markers are cleared only after a successful start, so
                            // onResume finds nothing left to route.
                            SaybebeApplication.cEventId = null;
                            SaybebeApplication.moveDetailTypeFromNotice = null;
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }
            } else {
                try {
                    if (Long.parseLong(SaybebeApplication.cEventId) > 0) {
                        boolean move = false;
                        if (activity instanceof BaseActivity) {
                            // The order page opens only when moveToAuthenticateMobile returns
                            // true. A host that is not a BaseActivity leaves move false, and the
                            // order page is skipped.
                            move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                        }
                        if (move) {
                            // Reloads the init info from preferences before appInitInfo is read
                            // below.
                            getAppInitInfoFromPreferences();
                        }
                        // Without init info there is no goods URL, so the order page is not
                        // opened and the pending id is still cleared below.
                        if (move && SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                            Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                            // The order URL is the init info's goodsUrl followed directly by the
                            // id. For example, a goodsUrl of "G" and the id "42" give "G42".
                            intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId);
                            // mQuery is dereferenced here before the null check below, so
                            // this path assumes a query is present.
                            intent.putExtra("tab", mQuery.getDetailTabInfo());
                            // "cevent" carries the global banner string as it stands, which may be
                            // null.
                            intent.putExtra("cevent", SaybebeApplication.appBannerInfo);

                            if (mQuery != null) {
                                intent.putExtra("log_text", mQuery.getShoppingLogText());

                                if (mQuery.getChildName() != null) {
                                    intent.putExtra("boardKey", mQuery.getChildName());
                                }
                                if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                                    intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                                    mQuery.setFrontPopupNumber("");
                                    frontPopupNumber = null;
                                }
                                if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                                    intent.putExtra("pNumber", mQuery.getPushNumber());
                                    mQuery.setPushNumber("");
                                    pushNumber = null;
                                }
                                if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                                    intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                                    mQuery.setAdSonoContentsNumber("");
                                    adSonoContentsNumber = null;
                                }
                            }
                            if (bannerInfo != null && !bannerInfo.isEmpty()) {
                                intent.putExtra("banner", bannerInfo);
                                SaybebeApplication.appBannerInfo = null;
                                bannerInfo = null;
                            }
                            // Opens the order page through the inherited helper with the order tab
                            // constant. Its third argument is false, as at every call site here.
                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
                        }
                        // Any positive id is cleared whether or not the order page opened, so a
                        // declined authentication does not retry on resume.
                        SaybebeApplication.cEventId = null;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
            // postShareType is cleared whenever a pending id was present, whichever route ran.
            if (SaybebeApplication.postShareType != null) {
                SaybebeApplication.postShareType = null;
            }
        }
        // Cleared unconditionally. A later onResume therefore forwards no stale banner, and
        // bannerInfo holds the only remaining copy.
        SaybebeApplication.appBannerInfo = null;
    }

    /**
     * Restores list state and ad visibility, restarts the banner pager, and repeats the
     * pending-navigation routing for ids set while the fragment was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        fragmentVisibleFlag = true;
        Log.d(TAG, "onResume");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Shopping sections are detected by "section=shopping" appearing in Query.toString(),
            // and they hide the ad banner. Other sections follow appInitInfo.useAdCommunity and
            // default to showing the banner when there is no init info. The host is cast to
            // BaseActivity with no check here.
            if (mQuery != null && mQuery.toString().contains("section=shopping")) {
                ((BaseActivity) activity).setAdBannerVisibility(false);
            } else {
                getAppInitInfoFromPreferences();
                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    ((BaseActivity) activity).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                } else {
                    ((BaseActivity) activity).setAdBannerVisibility(true);
                }
            }
        }

        if (mListView != null) {
            // The restore runs 200 ms later on the list's handler. Its try/catch keeps a failing
            // restore from crashing the resume.
            mListView.postDelayed(() -> {
                try {
                    // Restores when either index or top is non-zero. A list left at the very top
                    // needs no restore.
                    if (index != 0 || top != 0) {
                        mListView.getRefreshableView().setSelectionFromTop(index, top);
                        top = 0;
                        index = 0;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }, 200);
        }

        // Restarts auto scrolling and re-adds the page listener that onPause removed. It does
        // nothing until bindView has bound a banner row.
        if (mAdapter != null) {
            ((MyCEventCursorAdapter) mAdapter).startBannerScrolling();
        }

        // Same routing as onViewCreated, with three differences: the search route also needs an
        // attached activity, postShareType does not select the event route, and no banner info is
        // forwarded.
        if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {
            if (("search_shop".equals(SaybebeApplication.cEventId) && activity != null)
                    || (!"search_shop".equals(SaybebeApplication.cEventId) && ((SaybebeApplication.appData != null
                    && ("community_event".equals(SaybebeApplication.appData.getString("name"))
                    || "community_shopping_event".equals(SaybebeApplication.appData.getString("name"))))
                    || "community_event".equals(SaybebeApplication.moveDetailTypeFromNotice)
                    || "community_shopping_event".equals(SaybebeApplication.moveDetailTypeFromNotice)))
            ) {
                // This search route passes only the keyword. The forwarding numbers stay on the
                // query for later clicks.
                if ("search_shop".equals(SaybebeApplication.cEventId)) {
                    SaybebeApplication.cEventId = null;
                    Intent intent = new Intent(activity, ShoppingSearchActivity.class);
                    intent.putExtra("key", mQuery.getKeywordFormFrontPopup());
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                } else {
                    try {
                        if (Long.parseLong(SaybebeApplication.cEventId) > 0) {
                            if (activity != null) {
                                // The event route needs an attached activity. Without one,
                                // cEventId stays set and is routed on a later resume.
                                Intent intent = new Intent(activity, NewCEventDetailActivity.class);
                                intent.setData(Uri.parse("saybebe://event/" + SaybebeApplication.cEventId));
                                intent.putExtra("mainTitle", subTitle);
                                intent.putExtra("banner", SaybebeApplication.appBannerInfo);
                                if (SaybebeApplication.appData != null) {
                                    intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                                } else if (SaybebeApplication.postShareType != null) {
                                    intent.putExtra("boardType", SaybebeApplication.postShareType);
                                }
                                if (mQuery != null) {
                                    if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                                        intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                                        mQuery.setFrontPopupNumber("");
                                        frontPopupNumber = null;
                                    }
                                    if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                                        intent.putExtra("pNumber", mQuery.getPushNumber());
                                        mQuery.setPushNumber("");
                                        pushNumber = null;
                                    }
                                    if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                                        intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                                        mQuery.setAdSonoContentsNumber("");
                                        adSonoContentsNumber = null;
                                    }
                                }
                                startActivity(intent);
                                SaybebeApplication.cEventId = null;
                                SaybebeApplication.moveDetailTypeFromNotice = null;
                            }
                        }
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }
            } else {
                try {
                    if (Long.parseLong(SaybebeApplication.cEventId) > 0) {
                        boolean move = false;
                        if (activity != null) {
                            // The authentication call has its own try/catch. If it throws, move
                            // stays false, the order page is skipped and the id is still cleared
                            // below.
                            try {
                                move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                            } catch (Exception e) {
                                Log.printStackTraceByException(e);
                            }
                        }
                        if (move) {
                            getAppInitInfoFromPreferences();
                        }
                        if (move && SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                            Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                            intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + SaybebeApplication.cEventId);
                            intent.putExtra("tab", mQuery.getDetailTabInfo());
                            intent.putExtra("cevent", SaybebeApplication.appBannerInfo);

                            if (mQuery != null) {
                                intent.putExtra("log_text", mQuery.getShoppingLogText());

                                if (mQuery.getChildName() != null) {
                                    intent.putExtra("boardKey", mQuery.getChildName());
                                }
                                if (mQuery.getFrontPopupNumber() != null && !mQuery.getFrontPopupNumber().isEmpty()) {
                                    intent.putExtra("fNumber", mQuery.getFrontPopupNumber());
                                    mQuery.setFrontPopupNumber("");
                                    frontPopupNumber = null;
                                }
                                if (mQuery.getPushNumber() != null && !mQuery.getPushNumber().isEmpty()) {
                                    intent.putExtra("pNumber", mQuery.getPushNumber());
                                    mQuery.setPushNumber("");
                                    pushNumber = null;
                                }
                                if (mQuery.getAdSonoContentsNumber() != null && !mQuery.getAdSonoContentsNumber().isEmpty()) {
                                    intent.putExtra("sNumber", mQuery.getAdSonoContentsNumber());
                                    mQuery.setAdSonoContentsNumber("");
                                    adSonoContentsNumber = null;
                                }
                            }
                            moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
                        }
                        SaybebeApplication.cEventId = null;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
        }

        // The flag is set by moveToChildList. On the first resume after that screen it is reset,
        // and the list reloads once if SaybebeApplication.isHaveCard is true.
        if (moveToRegisterCode) {
            moveToRegisterCode = false;
            if (SaybebeApplication.isHaveCard && mAdapter != null) {
                mAdapter.refresh();
            }
        }
    }

    /**
     * Marks the fragment hidden for banner logging and records the scroll position for onResume.
     * The banner pager is stopped only when the list view exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        fragmentVisibleFlag = false;
        if (mListView != null) {
            // Position of the first visible row plus its child's top offset. Together they are
            // enough for setSelectionFromTop to put the list back to the same pixel.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            // An empty list has no child 0, so top falls back to 0.
            top = (v == null) ? 0 : v.getTop();

            if (mAdapter != null) {
                ((MyCEventCursorAdapter) mAdapter).stopBannerScrolling();
            }
        }
        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    /**
     * Drops the forwarded banner, popup and push values with the view and resets
     * needToInitializePNumber. Because the fragment is retained, a new view starts without these
     * values while the adapter and query remain.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);

        frontPopupNumber = null;
        pushNumber = null;
        bannerInfo = null;
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // The query and the subtitle are saved. onCreate rebuilds state from them, and mQuery
        // must be non-null here.
        outState.putBundle("query", mQuery.getBundle());
        outState.putString("subTitle", subTitle);
    }

    /**
     * Set when the user leaves for the child list from the limited-goods dialog, and read once in
     * onResume.
     */
    private boolean moveToRegisterCode = false;

    /**
     * Routes a row click by the CEvent that bindView stored on the row's ViewHolder. Rows without
     * a holder tag, or without an event, are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            final CEvent cEvent = ((ViewHolder) tag).cEvent;
            if (cEvent != null) {
                String status = cEvent.status;
                // A "result" list sends every row, banner rows included, to the result detail
                // screen with the event as JSON. No other check is made.
                if (cEventType != null && cEventType.equals("result")) {
                    startActivity(new Intent(view.getContext(), CEventResultDetailActivity.class)
                            .putExtra("cevent", sGson.toJson(cEvent))
                            .putExtra("mainTitle", subTitle)
                    );
                } else if (!cEvent.isBanner) {
                    // 행사 또는 쇼핑 클릭시
                    boolean detailType3_6 = false;
                    // Clicks treat shopping and payment sections with type "custom" as goods.
                    // bindView uses the goods layout for shopping only.
                    if (("shopping".equalsIgnoreCase(cEvent.section) ||
                            "payment".equalsIgnoreCase(cEvent.section)) &&
                            "custom".equalsIgnoreCase(cEvent.type)) {
                        detailType3_6 = true;
                    }

                    if (detailType3_6) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            boolean move = false;
                            if (activity instanceof BaseActivity) {
                                // Authentication is requested before the status is checked. Goods
                                // whose status matches neither branch below still trigger it and
                                // then do nothing.
                                move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                            }
                            // Ongoing or ended goods, judged by status or goodsStatus, open the
                            // order page at the event's contentsUrl, with the event as JSON under
                            // "cevent".
                            if ("ongoing".equals(cEvent.status) || "end".equals(cEvent.status) ||
                                    "ongoing".equals(cEvent.goodsStatus) || "end".equals(cEvent.goodsStatus)) {
                                if (move) {
                                    Intent intent = new Intent(activity, CEventShoppingOrderActivity.class);
                                    intent.putExtra("shopping_order_url", cEvent.contentsUrl);
                                    intent.putExtra("cevent", sGson.toJson(cEvent));
                                    if (mQuery != null && mQuery.getChildName() != null) {
                                        intent.putExtra("boardKey", mQuery.getChildName());
                                    }

                                    // While needToInitializePNumber is false, the forwarded values
                                    // are added to the intent. When it is true, all four are
                                    // dropped instead and the flag is reset, so this click
                                    // forwards nothing and the values are gone for later clicks.
                                    if (!SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber) {
                                        if (bannerInfo != null && !bannerInfo.isEmpty()) {
                                            // A non-empty bannerInfo replaces the serialized event
                                            // put under "cevent" above.
                                            intent.putExtra("cevent", bannerInfo);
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
                                    moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, false);
                                }
                            } else if ("limitedGoods".equals(cEvent.status) || "limitedGoods".equals(cEvent.goodsStatus)) {
                                if (move) {
                                    getAppInitInfoFromPreferences();
                                    String msg = getString(R.string.alert_msg_limit_goods);
                                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                                        msg = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg;
                                    }
                                    showAlertDialog(activity, getString(R.string.alert_title_guide), msg, getString(R.string.confirm), getString(R.string.cancel), null, (dialog, which) -> {
                                        dialog.dismiss();
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            moveToChildList();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Events and non-custom goods open the event detail screen. It receives
                        // the serialized event, its status, the subtitle and the banner flag.
                        final Intent intent = new Intent(view.getContext(), NewCEventDetailActivity.class);
                        intent.putExtra("cevent", sGson.toJson(cEvent));
                        intent.putExtra("status", status);
                        intent.putExtra("mainTitle", subTitle);
                        intent.putExtra("isbanner", cEvent.isBanner);
                        if (SaybebeApplication.appData != null) {
                            intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                        } else {
                            // Without appData the board type defaults to "event". Unlike the
                            // pending-id route, postShareType is not consulted here.
                            intent.putExtra("boardType", "event");
                        }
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
                        // Tells the detail screen whether the list came from a search, which is
                        // true when the keyword is non-null and non-empty.
                        intent.putExtra("from_search_view", !(mQuery.getKeyword() == null || mQuery.getKeyword().isEmpty()));
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Raises the flag first, so onResume knows to reload after the child list closes.
     */
    private void moveToChildList() {
        moveToRegisterCode = true;
        startActivity(new Intent(getActivity(), ChildListActivity.class));
    }

    /**
     * Cursor adapter for this list. Every row uses the same layout, and bindView shows the banner,
     * goods or event part of it. It reads fragment state directly (mQuery, mCEventDao, cEventType,
     * mListView), so it only works inside this fragment.
     */
    class MyCEventCursorAdapter extends CEventCursorAdapter {
        public final static String TAG = "MyCEventCursorAdapter";

        private final ImageDownloader mImageDownloader;
        private final LayoutInflater mInflater;
        private final Context mContext;
        /**
         * Holder of the row most recently bound as the banner row. stopBannerScrolling and
         * startBannerScrolling act only on this holder's pager.
         */
        private ViewHolder wrapper = null;
        /**
         * Starts as an empty list handed to the pager adapter. Each banner bind replaces it with
         * that row's cBannerList, and the page listener reads the current list.
         */
        private ArrayList<CEvent> arrAppBannerList;
        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;
        /**
         * Index into arrAppBannerList of the banner now shown. It is 0 after each bind and is
         * updated from the pager's virtual position.
         */
        private int AppBannerRealPosition = 0;

        /**
         * setFilter runs inside the constructor, so mQuery must already be assigned when the
         * fragment creates the adapter.
         */
        public MyCEventCursorAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);
            setFilter(mQuery);
            Log.d(TAG, "MyCEventCursorAdapter:");
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(mContext);
            arrAppBannerList = new ArrayList<>();
            // One pager adapter is kept for the adapter's lifetime. Banner binds feed it new data
            // with setBannerData, not by building a new one.
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(mContext, arrAppBannerList, subTitle, mQuery.getFullTitle());
            AppBannerRealPosition = 0;
        }

        /**
         * Logs each banner that becomes visible. It is attached in bindView and
         * startBannerScrolling and removed by stopBannerScrolling.
         */
        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // A first visible position above 1 means the banner row has scrolled away.
                // Scrolling is stopped, which also removes this listener, until onResume restarts
                // it.
                if (mListView != null && mListView.getRefreshableView() != null && mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
                    stopBannerScrolling();
                    return;
                }
                if (fragmentVisibleFlag) {
                    // Maps the selected virtual page onto the banner list, as the pager's
                    // InfinitePagerAdapter does. With an empty list the index stays 0.
                    AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : position % arrAppBannerList.size();
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };

        /**
         * Halts auto scroll and detaches the page listener, so no banner views are logged while
         * stopped. It does nothing when no banner row has been bound.
         */
        public void stopBannerScrolling()  {
            if (wrapper != null && wrapper.pagerAppBannerContent != null) {
                wrapper.pagerAppBannerContent.stopAutoScroll();
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
        }

        /**
         * Restarts what stopBannerScrolling stopped, when the bound pager holds banners.
         */
        public void startBannerScrolling() {
            // Only bindView's non-empty case installs an InfinitePagerAdapter, so an empty banner
            // row never resumes scrolling. The listener is removed before it is added, so repeated
            // resumes do not register it twice.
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

        @Override
        public Cursor swapCursor(Cursor c) {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(c);
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            super.onLoadFinished(loader, data);
            String searchKey = mQuery.getKeyword();
            // No rows with a keyword means no search results. No rows without a keyword sends
            // nothing.
            if (getCount() == 0) {
                if (searchKey != null && !searchKey.isEmpty()) {
                    mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                }
            }
            else if (getCount() == 1) {
                // CursorAdapter.getItem returns the cursor moved to that row, here row 0. A lone
                // banner row counts as no result, because it holds no goods.
                Cursor cursor = (Cursor)getItem(0);
                if (cursor != null) {
                    cursor.moveToFirst();
                    CEvent cEvent = mCEventDao.buildObject(cursor);
                    if (cEvent != null) {
                        if (cEvent.isBanner) {
                            mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                        }
                        else {
                            mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
                        }
                    }
                }
                else {
                    mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE);
                }
            }
            else {
                mSearchResultHandler.sendEmptyMessage(MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE);
            }


            if (mListView != null) {
                // Posted so that it runs after the list has taken the new cursor.
                mListView.post(() -> {
                    try {
                        // Restores the position saved by refreshListViewKeepLocation. As in
                        // onResume, either value being non-zero is enough. Both are then reset so
                        // the next load does not jump.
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
         * The event is built from the cursor only for the log line. One layout serves every row
         * kind, and the holder caches its views for bindView.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            CEvent cEvent = mCEventDao.buildObject(cursor);
            Log.d(TAG, "newView cursor position:" + cursor.getPosition() + ", cEvent=>" + cEvent);
            View rowView = mInflater.inflate(R.layout.event_list_item, parent, false);
            ViewHolder holder = new ViewHolder(rowView);
            rowView.setTag(holder);
            return rowView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // A row without a ViewHolder tag is left unbound.
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                return;
            }

            final CEvent cEvent = mCEventDao.buildObject(cursor);
            String searchKey = mQuery.getKeyword();

            // The banner row hides the event layout and the divider and shows the pager. It
            // becomes the new wrapper.
            if (cEvent.isBanner) {
                // The previous banner holder is stopped and its adapter detached before this
                // holder takes over, so the shared pager adapter is attached to one pager at a
                // time.
                if (wrapper != null) {
                    stopBannerScrolling();
                    wrapper.pagerAppBannerContent.setAdapter(null);
                }
                wrapper = holder;
                holder.lienarEventBaseLayout.setVisibility(View.GONE);
                if (holder.imgDivLine != null) {
                    holder.imgDivLine.setVisibility(View.GONE);
                }
                holder.llAppBannerBase.setVisibility(View.VISIBLE);
                // Replaces the list that the page listener reads. The banner events arrive inside
                // the row's CEvent as cBannerList.
                arrAppBannerList = cEvent.cBannerList;
                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, holder.pagerAppBannerContent);
                    InfinitePagerAdapter wrappedAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                    // A single banner gets a wrapped size of 1. The start-position arithmetic
                    // below then gives page 0, and the page listener's modulo maps every page to
                    // index 0.
                    if (arrAppBannerList.size() == 1) {
                        wrappedAdapter.setMAX_SIZE(1);
                    }
                    else {
                        wrappedAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }

                    holder.pagerAppBannerContent.setAdapter(wrappedAdapter);
                    if (holder.pagerAppBannerContent.getAdapter() != null) {
                        // Starts near the middle of the wrapped count, rounded down to a multiple
                        // of the banner count, so the pager opens on the first banner and can be
                        // swiped either way. For example, 500 pages and 3 banners give
                        // 250 - 250 % 3 = 249; a count of 1 gives 0. The list is non-empty here,
                        // so the modulo is safe.
                        final int middlePosition = holder.pagerAppBannerContent.getAdapter().getCount() / 2;
                        final int startPosition = middlePosition - middlePosition % arrAppBannerList.size();
                        holder.pagerAppBannerContent.setCurrentItem(startPosition);
                    }
                    // The listener is added after the start page is set, so that jump is not
                    // counted as a page change.
                    holder.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    holder.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                    // Logs the first banner, which the start page shows, each time the row is bound.
                    AppBannerRealPosition = 0;
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);
                    holder.pagerAppBannerContent.startAutoScroll();
                } else {
                    // With no banners the plain adapter is set, no listener or auto scroll is
                    // started, and nothing is logged.
                    holder.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }
            } else {
                // Non-banner rows restore what a recycled banner row may have hidden: the divider
                // and the event layout.
                holder.llAppBannerBase.setVisibility(View.GONE);
                if (holder.imgDivLine != null) {
                    holder.imgDivLine.setVisibility(View.VISIBLE);
                }
                holder.lienarEventBaseLayout.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.listview_item_background);
                boolean detailType3_6 = false;
                // Only shopping rows with type "custom" use the goods layouts. Every other row
                // uses the event layout.
                if ("shopping".equalsIgnoreCase(cEvent.section) &&
                        "custom".equalsIgnoreCase(cEvent.type)) {
                    detailType3_6 = true;
                }

                if (detailType3_6) {
                    holder.incEventBase.setVisibility(View.GONE);
                    holder.llInsuranceInfoBase.setVisibility(View.GONE);

                    // bannerImageUrl takes precedence, and banner_url is the fallback when it is
                    // null. A null or empty result shows the default image.
                    String thumb = cEvent.bannerImageUrl;
                    if (thumb == null && cEvent.banner_url != null) {
                        thumb = cEvent.banner_url;
                    }
                    // listType 1 or 2 selects the new goods layout, and any other value selects
                    // the old one.
                    if (cEvent.listType == 1 || cEvent.listType == 2) {
                        view.setBackground(null);
                        if (thumb == null) {
                            holder.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
                        } else if (thumb.isEmpty()) {
                            holder.ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
                        } else {
                            mImageDownloader.downloadByGlide(context, thumb, holder.ivNewShoppingThumb, R.drawable.shopping_list_default);
                        }

                        holder.incShoppingBase.setVisibility(View.GONE);
                        holder.incNewShoppingBase.setVisibility(View.VISIBLE);
                        holder.llNewProductPriceInfo.setVisibility(View.VISIBLE);
                        holder.btnNewShoppingEncore.setVisibility(View.GONE);
                        view.setBackgroundResource(R.drawable.listview_item_background);
                        ViewGroup.LayoutParams layoutParams;
                        // A positive SaybebeApplication.newShoppingImgHeight overrides the image
                        // height. Otherwise the dimension resource is used.
                        if (SaybebeApplication.newShoppingImgHeight > 0) {
                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SaybebeApplication.newShoppingImgHeight);
                        }
                        else {
                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_img_height));
                        }
                        holder.rlNewShopping.setLayoutParams(layoutParams);

                        // The header text is set and then hidden. The due date, the best badge,
                        // the be-sold-out image and the quantity row all start hidden and are
                        // turned back on below.
                        holder.tvNewProductRemainingQuantityHeader.setText(getResources().getString(R.string.desc_buying));
                        holder.tvNewProductRemainingQuantityHeader.setVisibility(View.GONE);
                        holder.tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
                        holder.tvNewProductDueDate.setVisibility(View.GONE);
                        holder.ivDrawBeSoldOut.setVisibility(View.GONE);
                        holder.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);

                        Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_list_time, null);
                        String dc = "";
                        // The discount number is shown only with a non-blank unit and amount >= 0.
                        // The new layout shows the number alone, e.g. 30, and puts the unit in a
                        // separate view (tvNewProductDiscountRatePercent).
                        if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
                            dc = String.valueOf(cEvent.amount);
                        }
                        String remainTimeText = "";
                        String quantityText = "";
                        // Quantity sales show a limit-sale text with the remaining stock, or a
                        // sale-end text when stock is 0. Stock is grouped with
                        // Locale.getDefault(), so 1234 prints as "1,234" in locales that group
                        // with commas. Sale types outside the ones handled keep empty texts.
                        if ("quantity".equalsIgnoreCase(cEvent.saleType)) {
                            if(cEvent.stocks != 0) {
                                remainTimeText = getResources().getString(R.string.desc_limit_sale);
                                quantityText = getResources().getString(R.string.desc_residual) + String.format(Locale.getDefault(), "%,d", cEvent.stocks) + getResources().getString(R.string.count);
                                iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);
                            }
                            else {
                                remainTimeText = getResources().getString(R.string.desc_sale_end);
                            }
                        }
                        else if("time_quantity".equalsIgnoreCase(cEvent.saleType)
                                || "time".equalsIgnoreCase(cEvent.saleType)) {
                            // Timed sales need both stock and seconds left. "time_quantity" adds
                            // the stock line, while "time" shows only the remaining time.
                            if(cEvent.stocks != 0 && cEvent.remainingSeconds > 0) {
                                iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                if (!"time".equalsIgnoreCase(cEvent.saleType)) {
                                    remainTimeText = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, mContext);
                                    quantityText = getResources().getString(R.string.desc_residual) + String.format(Locale.getDefault(), "%,d", cEvent.stocks) + getResources().getString(R.string.count);
                                } else {
                                    remainTimeText = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, mContext);
                                }
                            }
                            else {
                                remainTimeText = getResources().getString(R.string.desc_sale_end);
                            }
                        }
                        holder.tvNewProductDueDate.setText(remainTimeText);
                        holder.tvNewProductDueDate.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);

                        // The goods name is prefixed with a coloured add-title through
                        // setKeywordColor and parsed as HTML.
                        holder.tvNewProductName.setText(Html.fromHtml(setKeywordColor(cEvent.addTitle, cEvent.addTitleColor, cEvent.goodsNm)));
                        holder.tvNewProductDiscountRate.setText(dc);
                        holder.tvNewProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
                        // The selling price is struck through, marking it as the price before the
                        // discount.
                        holder.tvNewProductSellingPrice.setPaintFlags(holder.tvNewProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // isAddPrice "y" ends the price with the desc_won_2 suffix, and any other
                        // value uses desc_won_1.
                        if ("y".equals(cEvent.isAddPrice)) {
                            holder.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice),
                                    getResources().getString(R.string.desc_won_2)));
                        }
                        else {
                            holder.tvNewProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice),
                                    getResources().getString(R.string.desc_won_1)));
                        }
                        // With a coupon price shown, both other prices are greyed. Otherwise their
                        // default colours are set again, which a recycled row needs.
                        if (cEvent.isShowCouponAppliedPrice) {
                            holder.llNewCouponAppliedPrice.setVisibility(View.VISIBLE);
                            if ("y".equals(cEvent.isAddPrice)) {
                                holder.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice),
                                        getResources().getString(R.string.desc_won_2)));
                            }
                            else {
                                holder.tvNewCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice),
                                        getResources().getString(R.string.desc_won_1)));
                            }
                            holder.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                            holder.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                        }
                        else {
                            holder.llNewCouponAppliedPrice.setVisibility(View.GONE);
                            holder.tvNewProductSellingPrice.setTextColor(Color.parseColor("#FFB9B9B9"));
                            holder.tvNewProductDiscountedPrice.setTextColor(Color.parseColor("#FF2B2B2B"));
                        }
                        if (cEvent.showTime) {
                            holder.tvProductDueDate.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvProductDueDate.setVisibility(View.GONE);
                        }
                        // With showStock, the quantity row appears only for listType 2 or
                        // limited-count goods, while the quantity text itself is always made
                        // visible.
                        if (cEvent.showStock) {
                            if (cEvent.listType == 2 || cEvent.useLimitEa) {
                                holder.llNewProductRemaining_QuantityBase.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                            }
                            holder.tvNewProductRemainingQuantity.setText(quantityText);
                            holder.tvNewProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            holder.tvNewProductRemainingQuantity.setVisibility(View.VISIBLE);
                        } else {
                            holder.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                            holder.tvNewProductRemainingQuantity.setVisibility(View.GONE);
                        }
                        holder.tvNewShoppingCntRepply.setVisibility(View.GONE);

                        // Coupon icons use INVISIBLE, not GONE, so they keep their space. listType
                        // 2 without a count limit uses the second icon slot.
                        if (cEvent.existsCoupon) {
                            if (cEvent.listType == 2 && !cEvent.useLimitEa) {
                                holder.ivNewShoppingCouponUse2.setVisibility(View.VISIBLE);
                                holder.ivNewShoppingCouponUse.setVisibility(View.INVISIBLE);
                            }
                            else {
                                holder.ivNewShoppingCouponUse2.setVisibility(View.INVISIBLE);
                                holder.ivNewShoppingCouponUse.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.ivNewShoppingCouponUse2.setVisibility(View.INVISIBLE);
                            holder.ivNewShoppingCouponUse.setVisibility(View.INVISIBLE);
                        }
                        // Replacement text and standby or limited status keep the discount_persent
                        // size, with a word in place of the number and the percent view hidden.
                        // Normal goods switch to the discount size and show the unit, falling back
                        // to "%".
                        int fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount_persent);
                        if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty()) {
                            holder.tvNewProductSellingPrice.setVisibility(View.GONE);
                            holder.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                            holder.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
                            dc = cEvent.replaceText;
                            holder.llNewCouponAppliedPrice.setVisibility(View.GONE);
                        } else {
                            if ("standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus)) {
                                holder.tvNewProductSellingPrice.setVisibility(View.GONE);
                                holder.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                                holder.tvNewProductDiscountRatePercent.setVisibility(View.GONE);
                                dc = "limitedGoods".equals(cEvent.goodsStatus) ?
                                        getResources().getString(R.string.desc_limited_goods) : getResources().getString(R.string.desc_wait_sale);
                                holder.llNewCouponAppliedPrice.setVisibility(View.GONE);
                            }
                            else {
                                fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_discount);
                                // Ended goods with a count limit hide both prices and set a fixed
                                // placeholder in the discount slot. INVISIBLE keeps the
                                // coupon-price row's space.
                                if ("end".equalsIgnoreCase(cEvent.goodsStatus) && cEvent.useLimitEa) {
                                    holder.tvNewProductSellingPrice.setVisibility(View.GONE);
                                    holder.tvNewProductDiscountedPrice.setVisibility(View.GONE);
                                    dc = "??";
                                    holder.llNewCouponAppliedPrice.setVisibility(View.INVISIBLE);
                                }
                                else {
                                    holder.tvNewProductSellingPrice.setVisibility(View.VISIBLE);
                                    holder.tvNewProductDiscountedPrice.setVisibility(View.VISIBLE);
                                }
                                if (cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
                                    holder.tvNewProductDiscountRatePercent.setText(cEvent.unit);
                                }
                                else {
                                    holder.tvNewProductDiscountRatePercent.setText("%");
                                }
                                holder.tvNewProductDiscountRatePercent.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.tvNewProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                        holder.tvNewProductDiscountRate.setText(dc);

                        // Standby and other statuses show the sold-out overlay only when soldOut
                        // is set. Ended goods always show it and pick the sold-out image by
                        // useLimitEa.
                        if ("standby".equalsIgnoreCase(cEvent.goodsStatus)) {
                            holder.btnNewShoppingEncore.setVisibility(View.GONE);
                            if (cEvent.soldOut) {
                                holder.llDrawSoldOut.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.llDrawSoldOut.setVisibility(View.GONE);
                            }
                        } else if ("end".equalsIgnoreCase(cEvent.goodsStatus)) {
                            holder.llDrawSoldOut.setVisibility(View.VISIBLE);
                            if (cEvent.useLimitEa) {
                                // 한정수량 상품 - 판매 완료 icon 처리
                                holder.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout2);
                                holder.ivNewShoppingCouponUse2.setVisibility(View.GONE);
                                holder.ivNewShoppingCouponUse.setVisibility(View.GONE);
                                holder.llNewProductRemaining_QuantityBase.setVisibility(View.GONE);
                                holder.tvNewProductRemainingQuantity.setVisibility(View.GONE);

                                // The encore button appears only for ended limited goods with
                                // useEncore and no replacement text. Its selected state mirrors
                                // isApplyEncore.
                                if (cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty())) {
                                    holder.btnNewShoppingEncore.setSelected(cEvent.isApplyEncore);
                                    // A click requests an encore only when none has been applied
                                    // and authentication returns true. The result comes back
                                    // through callbackApplyEncore.
                                    holder.btnNewShoppingEncore.setOnClickListener(v -> {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            if (!cEvent.isApplyEncore) {
                                                boolean move = false;
                                                if (activity instanceof BaseActivity) {
                                                    move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                                                }
                                                if (move) {
                                                    requestEncore(context, cEvent);
                                                }
                                            }
                                        }
                                    });
                                    holder.btnNewShoppingEncore.setVisibility(View.VISIBLE);
                                } else {
                                    holder.btnNewShoppingEncore.setVisibility(View.GONE);
                                }
                            }
                            else {
                                holder.btnNewShoppingEncore.setVisibility(View.GONE);
                                holder.ivNewShoppingDrawSoldOut.setImageResource(R.drawable.shopping_img_soldout);
                            }
                        }
                        else {
                            holder.btnNewShoppingEncore.setVisibility(View.GONE);
                            if (cEvent.soldOut) {
                                holder.llDrawSoldOut.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.llDrawSoldOut.setVisibility(View.GONE);
                            }
                        }

                        // The layout params are the views' own objects, changed in place and set
                        // back below, so the weights given here go with the row into later binds.
                        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) holder.tvNewProductDiscountedPrice.getLayoutParams();

                        LinearLayout.LayoutParams couponParams = (LinearLayout.LayoutParams) holder.ivNewShoppingCouponUse.getLayoutParams();
                        // Without a count limit the coupon icon wraps its content and aligns to
                        // the end. With a limit, the icon wraps if it is gone and the price wraps
                        // otherwise, and the icon aligns to the start.
                        if (!cEvent.useLimitEa) {
                            couponParams.weight = 0.0F;
                            couponParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                            holder.ivNewShoppingCouponUse.setScaleType(ImageView.ScaleType.FIT_END);
                        }
                        else {
                            // 쿠폰 아이콘 표시 여부에 따라서 weight 조절
                            if (holder.ivNewShoppingCouponUse.getVisibility() == View.GONE) {
                                couponParams.weight = 0.0F;
                                couponParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            else {
                                priceParams.weight = 0.0F;
                                priceParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            holder.ivNewShoppingCouponUse.setScaleType(ImageView.ScaleType.FIT_START);
                        }
                        holder.ivNewShoppingCouponUse.setLayoutParams(couponParams);
                        holder.tvNewProductDiscountedPrice.setLayoutParams(priceParams);
                    }
                    else {
                        // Old goods layout: the thumbnail, an optional badge icon and the old
                        // price block.
                        view.setBackgroundResource(R.drawable.listview_item_background);
                        if (thumb == null) {
                            holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                        } else if (thumb.isEmpty()) {
                            holder.ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);
                        } else {
                            mImageDownloader.downloadByGlide(context, thumb, holder.ivShoppingThumb, R.drawable.event_list_default_img);
                        }

                        if (cEvent.iconUrl != null && !cEvent.iconUrl.isEmpty()) {
                            // The badge has no placeholder (-1) and is hidden when iconUrl is null
                            // or empty.
                            mImageDownloader.downloadByGlide(context, cEvent.iconUrl, holder.ivShoppingBadgeIcon, -1);
                            holder.ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.ivShoppingBadgeIcon.setVisibility(View.GONE);
                        }

                        holder.incShoppingBase.setVisibility(View.VISIBLE);
                        holder.incNewShoppingBase.setVisibility(View.GONE);
                        holder.llNewProductPriceInfo.setVisibility(View.GONE);
                        holder.btnOldShoppingEncore.setVisibility(View.GONE);
                        Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                        String dc = "";
                        // The old layout joins amount and unit in one string. For example, 30 and
                        // "%" give "30%".
                        if (cEvent.amount >= 0 && cEvent.unit != null && !cEvent.unit.trim().equalsIgnoreCase("")) {
                            dc = cEvent.amount + cEvent.unit;
                        }
                        String remainTimeText = "";
                        String quantityText = "";
                        if ("quantity".equalsIgnoreCase(cEvent.saleType)) {
                            if(cEvent.stocks != 0) {
                                remainTimeText = getResources().getString(R.string.desc_limit_sale);
                                quantityText = getResources().getString(R.string.desc_residual) + String.format(Locale.getDefault(), "%,d", cEvent.stocks) + getResources().getString(R.string.count);
                                iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_limit, null);
                            }
                            else {
                                remainTimeText = getResources().getString(R.string.desc_sale_end);
                            }
                        }
                        else if("time_quantity".equalsIgnoreCase(cEvent.saleType)
                                || "time".equalsIgnoreCase(cEvent.saleType)) {
                            if(cEvent.stocks != 0 && cEvent.remainingSeconds > 0) {
                                iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.event_list_icon_clock, null);
                                if (!"time".equalsIgnoreCase(cEvent.saleType)) {
                                    remainTimeText = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, mContext);
                                    quantityText = getResources().getString(R.string.desc_residual) + String.format(Locale.getDefault(), "%,d", cEvent.stocks) + getResources().getString(R.string.count);
                                } else {
                                    remainTimeText = DateCounter.getRemainShoppingTime(cEvent.remainingSeconds, cEvent.goodsStatus, mContext);
                                }
                            }
                            else {
                                remainTimeText = getResources().getString(R.string.desc_sale_end);
                            }
                        }
                        holder.tvProductDueDate.setText(remainTimeText);
                        holder.tvProductDueDate.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);

                        holder.tvProductName.setText(cEvent.goodsNm);

                        holder.tvProductDiscountRate.setText(dc);
                        holder.tvProductSellingPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.price), getResources().getString(R.string.desc_won_1)));
                        holder.tvProductSellingPrice.setPaintFlags(holder.tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        if ("y".equals(cEvent.isAddPrice)) {
                            holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice),
                                    getResources().getString(R.string.desc_won_2)));
                        }
                        else {
                            holder.tvProductDiscountedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.sPrice),
                                    getResources().getString(R.string.desc_won_1)));
                        }
                        if (cEvent.isShowCouponAppliedPrice) {
                            holder.llCouponAppliedPrice.setVisibility(View.VISIBLE);
                            if ("y".equals(cEvent.isAddPrice)) {
                                holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice),
                                        getResources().getString(R.string.desc_won_2)));
                            }
                            else {
                                holder.tvCouponAppliedPrice.setText(String.format("%s%s", String.format(Locale.getDefault(), "%,d", cEvent.couponAppliedPrice),
                                        getResources().getString(R.string.desc_won_1)));
                            }
                            holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                            holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FFCBCBCB"));
                        }
                        else {
                            holder.llCouponAppliedPrice.setVisibility(View.GONE);
                            holder.tvProductSellingPrice.setTextColor(Color.parseColor("#FF858585"));
                            holder.tvProductDiscountedPrice.setTextColor(Color.parseColor("#FF5A5A5A"));
                        }

                        holder.tvProductRemainingQuantity.setText(quantityText);
                        holder.tvProductRemainingQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        if (cEvent.showTime) {
                            holder.tvProductDueDate.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvProductDueDate.setVisibility(View.GONE);
                        }
                        if (cEvent.showStock) {
                            holder.tvProductRemainingQuantity.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvProductRemainingQuantity.setVisibility(View.GONE);
                        }

                        if (cEvent.existsCoupon) {
                            holder.ivShoppingCouponUse.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivShoppingCouponUse.setVisibility(View.GONE);
                        }

                        // Replacement text longer than 10 characters switches to the smaller
                        // size_2 font. For example, 11 characters use size_2 and 10 keep the
                        // normal replace size.
                        int fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size);
                        if (cEvent.replaceText != null && !cEvent.replaceText.isEmpty()) {
                            if (cEvent.replaceText.length() > 10) {
                                fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
                            }
                            holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                            holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                            holder.tvProductSellingPrice.setText("");
                            holder.tvProductDiscountedPrice.setText("");

                            dc = cEvent.replaceText;

                            holder.llCouponAppliedPrice.setVisibility(View.GONE);
                        } else {
                            // Standby and limited goods blank and hide the prices and put a status
                            // word in the discount slot, using the same length threshold of 10 for
                            // the font.
                            if ("standby".equals(cEvent.goodsStatus) || "limitedGoods".equals(cEvent.goodsStatus)) {
                                holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                                holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                                holder.tvProductSellingPrice.setText("");
                                holder.tvProductDiscountedPrice.setText("");
                                holder.llCouponAppliedPrice.setVisibility(View.GONE);
                                if ("limitedGoods".equals(cEvent.goodsStatus)) {
                                    dc = getResources().getString(R.string.desc_limited_goods);
                                } else {
                                    dc = getResources().getString(R.string.desc_wait_sale);
                                }
                                if (dc.length() > 10) {
                                    fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_replace_text_size_2);
                                }
                            } else {
                                fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_amount_unit_text_size);
                                holder.tvProductSellingPrice.setVisibility(View.VISIBLE);
                                holder.tvProductDiscountedPrice.setVisibility(View.VISIBLE);
                                // Ended goods with a count limit hide the sold-out dim and put a
                                // fixed placeholder in the discount slot.
                                if ("end".equalsIgnoreCase(cEvent.goodsStatus)) {
                                    if (cEvent.useLimitEa) {
                                        holder.imgSoldOutDim.setVisibility(View.GONE);
                                        dc = "??%";
                                    }
                                }
                            }
                        }

                        holder.tvProductDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                        holder.tvProductDiscountRate.setText(dc);

                        // The overlays check cEvent.status for "standby" first and goodsStatus for
                        // "end" second. Any other case clears every overlay and the old encore
                        // button, which recycled rows need.
                        if ("standby".equals(cEvent.status)) {
                            holder.txtSoldOut.setVisibility(View.GONE);
                            holder.ivSoldOut.setVisibility(View.GONE);
                            holder.imgSoldOutDim.setVisibility(View.GONE);
                            holder.ivShoppingDim.setVisibility(View.GONE);
                            holder.ivShoppingEnd.setVisibility(View.GONE);
                            holder.btnOldShoppingEncore.setVisibility(View.GONE);
                        } else if ("end".equalsIgnoreCase(cEvent.goodsStatus)) {
                            holder.txtSoldOut.setVisibility(View.VISIBLE);
                            holder.ivShoppingEnd.setVisibility(View.GONE);
                            holder.ivSoldOut.setVisibility(View.GONE);

                            holder.tvProductDueDate.setVisibility(View.VISIBLE);
                            holder.tvProductDueDate.setText(getResources().getString(R.string.desc_sale_end));

                            if (cEvent.useLimitEa) {
                                holder.ivShoppingCouponUse.setVisibility(View.GONE);
                                holder.ivShoppingDim.setVisibility(View.GONE);
                                holder.imgSoldOutDim.setVisibility(View.GONE);
                                holder.tvProductSellingPrice.setText("");
                                holder.tvProductDiscountedPrice.setText("");
                                holder.tvProductSellingPrice.setVisibility(View.INVISIBLE);
                                holder.tvProductDiscountedPrice.setVisibility(View.INVISIBLE);
                                holder.tvProductRemainingQuantity.setVisibility(View.GONE);
                                holder.llCouponAppliedPrice.setVisibility(View.GONE);

                                if (cEvent.useEncore && (cEvent.replaceText == null || cEvent.replaceText.isEmpty())) {
                                    holder.btnOldShoppingEncore.setSelected(cEvent.isApplyEncore);
                                    holder.btnOldShoppingEncore.setOnClickListener(v -> {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            if (!cEvent.isApplyEncore) {
                                                boolean move = false;
                                                if (activity instanceof BaseActivity) {
                                                    move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                                                }
                                                if (move) {
                                                    requestEncore(context, cEvent);
                                                }
                                            }
                                        }
                                    });
                                    holder.btnOldShoppingEncore.setVisibility(View.VISIBLE);
                                } else {
                                    holder.btnOldShoppingEncore.setVisibility(View.GONE);
                                }

                            }
                            else {
                                holder.ivShoppingDim.setVisibility(View.GONE);
                                holder.imgSoldOutDim.setVisibility(View.VISIBLE);
                                holder.btnOldShoppingEncore.setVisibility(View.GONE);
                            }
                        } else {
                            holder.txtSoldOut.setVisibility(View.GONE);
                            holder.ivSoldOut.setVisibility(View.GONE);
                            holder.imgSoldOutDim.setVisibility(View.GONE);
                            holder.ivShoppingDim.setVisibility(View.GONE);
                            holder.ivShoppingEnd.setVisibility(View.GONE);
                            holder.btnOldShoppingEncore.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The row background set here is replaced below by a flat colour.
                    view.setBackgroundResource(R.drawable.listview_item_background);
                    // Event rows load banner_url into the thumbnail, or show the default image
                    // when the URL is null or empty.
                    if (cEvent.banner_url != null && !cEvent.banner_url.isEmpty()) {
                        mImageDownloader.downloadByGlide(context, cEvent.banner_url, holder.ivEventThumb, R.drawable.event_list_default_img);
                    } else {
                        holder.ivEventThumb.setImageResource(R.drawable.event_list_default_img);
                    }
                    view.setBackground(null);
                    view.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    holder.incShoppingBase.setVisibility(View.GONE);
                    holder.incNewShoppingBase.setVisibility(View.GONE);
                    holder.incEventBase.setVisibility(View.VISIBLE);
                    // Dates keep their first 10 characters only when longer than 11 characters. A
                    // 19-character value keeps 10, and a null value or one of 11 characters or
                    // fewer gives an empty string.
                    String from_date = cEvent.from_date != null && cEvent.from_date.length() > 11 ? cEvent.from_date.substring(0, 10) : "";
                    String to_date = cEvent.to_date != null && cEvent.to_date.length() > 11 ? cEvent.to_date.substring(0, 10) : "";

                    holder.tvSubject.setText(cEvent.title);
                    if ("brandday".equals(cEvent.section)) {
                        holder.tvBrandDayDueDateGuide.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvBrandDayDueDateGuide.setVisibility(View.GONE);
                    }
                    holder.tvDueDate.setText(String.format("%s~%s", from_date, to_date));
                    // Counts from 1 to 99999 are shown as numbers, 0 or below shows "0", and
                    // anything larger shows the over-99999 string. For example, 100000 shows that
                    // string.
                    if (99999 >= cEvent.visit_cnt && cEvent.visit_cnt > 0) holder.tvCntVisit.setText(String.valueOf(cEvent.visit_cnt));
                    else if (cEvent.visit_cnt <= 0) holder.tvCntVisit.setText("0");
                    else holder.tvCntVisit.setText(R.string.str_over_99999);

                    if (99999 >= cEvent.apply_cnt && cEvent.apply_cnt > 0) holder.tvCntApply.setText(String.valueOf(cEvent.apply_cnt));
                    else if (cEvent.apply_cnt <= 0) holder.tvCntApply.setText("0");
                    else holder.tvCntApply.setText(R.string.str_over_99999);

                    // Reply counts show only when replies are enabled and the child name is not
                    // "check_winner". INVISIBLE keeps their space in the row.
                    if (cEvent.useReply && !"check_winner".equals(mQuery.getChildName())) {
                        if (99999 >= cEvent.replyCnt && cEvent.replyCnt > 0) holder.tvCntRepply.setText(String.valueOf(cEvent.replyCnt));
                        else if (cEvent.replyCnt <= 0) holder.tvCntRepply.setText("0");
                        else holder.tvCntRepply.setText(R.string.str_over_99999);

                        holder.tvCntRepply.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvCntRepply.setVisibility(View.INVISIBLE);
                    }

                    // Any status other than "ongoing" dims the event and shows the end mark.
                    // status must be non-null here.
                    if (!cEvent.status.equals("ongoing")) {
                        holder.ivEventDim.setVisibility(View.VISIBLE);
                        holder.ivEventEnd.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivEventDim.setVisibility(View.GONE);
                        holder.ivEventEnd.setVisibility(View.GONE);
                    }
                }
            }
            // When the cursor holds at most this banner row and there is no keyword, the
            // ListView's own empty view stays hidden. The row itself therefore shows the empty
            // message under the banner.
            if (getCount() <= 1 && searchKey == null && cEvent.isBanner) {
                holder.linearEmptyView.setVisibility(View.VISIBLE);
                String message;
                Drawable drawable = null;
                // Shopping lists show the category message with the alert icon. Other lists show
                // no ongoing event, or no winner for a "result" list, without an icon.
                if ("shopping".equals(mQuery.getSection())) {
                    message = getResources().getString(R.string.alert_category_no_product);
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                } else {
                    message = getResources().getString(R.string.alert_not_going_event);
                    if (cEventType != null && cEventType.equals("result")) {
                        message = getResources().getString(R.string.alert_no_winner_event);
                    }
                }
                if (drawable != null) {
                    holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                holder.txtEmptyMessage.setText(message);
            } else {
                holder.linearEmptyView.setVisibility(View.GONE);
            }
            // Stored last, so onItemClick reads the event for the row as most recently bound.
            holder.cEvent = cEvent;
        }

        /**
         * Wraps the add-title in a font tag ahead of the goods name. For example, "[A]", "#ff0000"
         * and "Bib" give a red "[A] " followed by "Bib". The values are joined as given, so markup
         * inside them is parsed by Html.fromHtml as well.
         */
        private String setKeywordColor(String addTitle, String addTitleColor, String goodsName) {
            return "<font color=\"" + addTitleColor + "\">" + addTitle + " </font>"+ goodsName;
        }
    }

    /**
     * Caches every view of the shared row layout, with separate groups for banners, events, old
     * goods, new goods and the in-row empty message. cEvent is set by bindView for click handling.
     */
    static class ViewHolder {
        public LinearLayout llAppBannerBase;
        public AutoScrollViewPager pagerAppBannerContent;
        // 행사
        public LinearLayout  incEventBase;
        public LinearLayout  llCEventLayout;
        public ImageView ivEventThumb = null;
        public TextView  tvSubject = null;
        public TextView  tvCntVisit = null;
        public TextView  tvCntApply = null;
        public TextView  tvCntRepply = null;
        public ImageView   ivEventDim = null;
        public ImageView   ivEventEnd = null;
        public TextView  tvDueDate = null;
        public TextView  tvBrandDayDueDateGuide = null;
        public RelativeLayout rlThumeBase = null;
        public LinearLayout lienarEventBaseLayout;
        // 쇼핑
        public LinearLayout incShoppingBase;
        public ImageView    ivShoppingThumb = null;
        public TextView     tvProductDueDate = null;
        public TextView     tvProductName = null;
        public TextView     tvProductDiscountRate = null;
        public TextView     tvProductSellingPrice = null;
        public TextView     tvProductDiscountedPrice = null;
        public LinearLayout llCouponAppliedPrice = null;
        public TextView     tvCouponAppliedPrice = null;
        public TextView     tvProductRemainingQuantity = null;
        public TextView     tvShoppingCntApply = null;
        public ImageView    ivShoppingBadgeIcon;
        public ImageView    ivShoppingDim = null;
        public ImageView    ivShoppingEnd = null;
        public TextView     txtSoldOut = null;
        public ImageView    ivSoldOut = null;
        public ImageView    ivShoppingCouponUse = null;
        public ImageView    imgSoldOutDim = null;
        public Button       btnOldShoppingEncore = null;
        public FrameLayout  img_frame = null;
        public CEvent       cEvent = null;
        public LinearLayout linearEmptyView = null;
        public TextView     txtEmptyMessage = null;
        public ImageView    imgDivLine;
        public LinearLayout incNewShoppingBase;
        public LinearLayout llNewShoppingLayout;
        public LinearLayout llDrawSoldOut;
        public ImageView    ivNewShoppingDrawSoldOut = null;
        public LinearLayout llNewProductPriceInfo;
        public LinearLayout llNewProductRemaining_QuantityBase;
        public TextView     tvNewProductDiscountRatePercent = null;
        public TextView     tvNewProductRemainingQuantityHeader = null;
        public TextView     tvNewShoppingCntRepply = null;
        public TextView     tvNewProductBestTagBadgeCount = null;
        public ImageView    ivDrawBeSoldOut = null;
        public ImageView    ivNewShoppingThumb = null;
        public RelativeLayout   rlNewShopping;
        public TextView     tvNewProductDueDate = null;
        public TextView     tvNewProductName = null;
        public TextView     tvNewProductDiscountRate = null;
        public TextView     tvNewProductSellingPrice = null;
        public TextView     tvNewProductDiscountedPrice = null;
        public LinearLayout llNewCouponAppliedPrice = null;
        public TextView     tvNewCouponAppliedPrice = null;
        public TextView     tvNewProductRemainingQuantity = null;
        public ImageView    ivNewShoppingDim = null;
        public ImageView    ivNewShoppingCouponUse = null;
        public ImageView    ivNewShoppingCouponUse2 = null;
        public ImageView    ivNewAlarmBell = null;
        public Button       btnNewShoppingEncore = null;
        // 보험
        public LinearLayout llInsuranceInfoBase;

        /**
         * All lookups run once per inflated row. bindView null-checks only imgDivLine.
         */
        public ViewHolder(View view) {
            llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);
            // 쇼핑
            incShoppingBase = view.findViewById(R.id.inc_shopping_base);
            tvProductDueDate = view.findViewById(R.id.tv_product_duedate);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductDiscountRate = view.findViewById(R.id.tv_product_discount_rate);
            // Keeps the font padding on the discount text, whose size bindView changes per row.
            tvProductDiscountRate.setIncludeFontPadding(true);
            tvProductSellingPrice = view.findViewById(R.id.tv_product_selling_price);
            tvProductDiscountedPrice = view.findViewById(R.id.tv_product_discounted_price);
            llCouponAppliedPrice = view.findViewById(R.id.ll_coupon_applied_price);
            tvCouponAppliedPrice = view.findViewById(R.id.tv_coupon_applied_price);

            tvProductRemainingQuantity = view.findViewById(R.id.tv_product_remaining_quantity);
            tvShoppingCntApply = view.findViewById(R.id.tv_shopping_cnt_apply);
            ivShoppingThumb = view.findViewById(R.id.iv_shopping_thumb);
            ivShoppingDim = view.findViewById(R.id.iv_shopping_dim);
            ivShoppingEnd = view.findViewById(R.id.iv_shopping_end);
            txtSoldOut = view.findViewById(R.id.txt_shopping_sold_out);
            ivSoldOut = view.findViewById(R.id.iv_shopping_sold_out);
            ivShoppingCouponUse = view.findViewById(R.id.iv_shopping_use_coupon);
            imgSoldOutDim = view.findViewById(R.id.img_sold_out_dim);
            ivShoppingBadgeIcon = view.findViewById(R.id.iv_shopping_badge_icon);

            // 행사
            incEventBase = view.findViewById(R.id.inc_event_base);
            lienarEventBaseLayout = view.findViewById(R.id.linear_event_base_layout);
            llCEventLayout = view.findViewById(R.id.ll_cevent_layout);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvBrandDayDueDateGuide = view.findViewById(R.id.txt_brandday_dudate_guide);
            tvDueDate = view.findViewById(R.id.tv_duedate);
            tvCntVisit = view.findViewById(R.id.tv_cnt_visit);
            tvCntApply = view.findViewById(R.id.tv_cnt_apply);
            tvCntRepply = view.findViewById(R.id.tv_cnt_repply);
            ivEventThumb = view.findViewById(R.id.iv_cevent_thumb);
            ivEventDim = view.findViewById(R.id.iv_cevent_dim);
            ivEventEnd = view.findViewById(R.id.iv_cevent_end);
            rlThumeBase = view.findViewById(R.id.rl_thumb_base);

            btnOldShoppingEncore = view.findViewById(R.id.btn_shopping_encore);

            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
            imgDivLine = view.findViewById(R.id.img_div_line);
            llNewProductPriceInfo = view.findViewById(R.id.linear_new_product_price_info);
            llInsuranceInfoBase = view.findViewById(R.id.linear_insurance_info_base);

            incNewShoppingBase = view.findViewById(R.id.inc_new_shopping_base);
            llNewShoppingLayout = view.findViewById(R.id.ll_new_shopping_layout);
            llDrawSoldOut = view.findViewById(R.id.ll_draw_sold_out);
            ivNewShoppingDrawSoldOut = view.findViewById(R.id.img_draw_sold_out);
            llNewProductRemaining_QuantityBase = view.findViewById(R.id.linear_new_product_remaining_quantity_base);
            tvNewProductDiscountRatePercent = view.findViewById(R.id.tv_new_product_discount_rate_percent);
            tvNewProductRemainingQuantityHeader = view.findViewById(R.id.tv_new_product_remaining_quantity_header);
            tvNewShoppingCntRepply = view.findViewById(R.id.tv_new_shopping_cnt_repply);
            tvNewProductBestTagBadgeCount = view.findViewById(R.id.tv_new_product_best_tag_badge_count);
            ivDrawBeSoldOut = view.findViewById(R.id.img_draw_be_sold_out);
            ivNewShoppingThumb = view.findViewById(R.id.iv_new_shopping_thumb);
            rlNewShopping = view.findViewById(R.id.rl_new_shopping);
            tvNewProductDueDate = view.findViewById(R.id.tv_new_product_duedate);
            tvNewProductName = view.findViewById(R.id.tv_new_product_name);
            tvNewProductDiscountRate = view.findViewById(R.id.tv_new_product_discount_rate);
            tvNewProductSellingPrice = view.findViewById(R.id.tv_new_product_selling_price);
            tvNewProductDiscountedPrice = view.findViewById(R.id.tv_new_product_discounted_price);
            llNewCouponAppliedPrice = view.findViewById(R.id.ll_new_coupon_applied_price);
            tvNewCouponAppliedPrice = view.findViewById(R.id.tv_new_coupon_applied_price);

            tvNewProductRemainingQuantity = view.findViewById(R.id.tv_new_product_remaining_quantity);
            ivNewShoppingDim = view.findViewById(R.id.iv_new_shopping_dim);
            ivNewShoppingCouponUse = view.findViewById(R.id.iv_new_shopping_use_coupon);
            ivNewShoppingCouponUse2 = view.findViewById(R.id.iv_new_shopping_use_coupon_2);
            ivNewAlarmBell = view.findViewById(R.id.iv_new_alarm_bell);
            btnNewShoppingEncore = view.findViewById(R.id.btn_new_shopping_encore);
        }
    }

    /**
     * Does nothing unless position is inside the list. It marks that banner visible and stores the
     * whole list as JSON under a key built from the first banner's displayBoardKey. It then sends
     * a "V" log for that banner while attached. Example: with 3 banners and position 1, item 1 is
     * flagged and item 0's key is used. Flags set earlier stay in the list.
     */
    private void saveAppBanerInfo(ArrayList<CEvent> cBannerList, int position) {
        if ((cBannerList.size()) > position) {
            cBannerList.get(position).isBannerVisible = true;
            mPreferencesManager.put("APP_BANNER_VIEW_BOARD_" + cBannerList.get(0).displayBoardKey, sGson.toJson(cBannerList));
            try {
                if (getActivity() != null) {
                    // The log is sent through a coroutine helper on the inherited coroutine
                    // context. Any exception from starting it is logged, so a failed log never
                    // breaks binding.
                    new SendAppBannerLogHelper(getCoroutineContext(), getActivity(), cBannerList.get(position), "V").launchSendAppBannerLog();
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Jumps to the first row. The category bar is shown for an all-goods list, or for any plain
     * list with no keyword and all flags "false".
     */
    public void moveToTop() {
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(0);
            // Either half of this condition is enough, whereas onCreateView requires both.
            if (mQuery != null && ("all_goods".equals(mQuery.getChildName()) || (mQuery.getKeyword() == null && "false".equals(mQuery.getIsNewGoods())
                    && "false".equals(mQuery.getIsBestGoods()) && "false".equals(mQuery.getIsPeer())))) {
                linearShoppingCategory.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Position saved by refreshListViewKeepLocation and restored then zeroed in onLoadFinished.
     * Zero in both means no restore.
     */
    private int indexBeforeRefresh, topBeforeRefresh;

    /**
     * Records the first visible row and its offset, asks the adapter to reload, and sets the
     * category bar again. mQuery and linearShoppingCategory must exist, so this runs only after
     * the view is created.
     */
    private void refreshListViewKeepLocation() {
        if (mAdapter != null && mListView != null) {
            View view = mListView.getRefreshableView().getChildAt(0);
            indexBeforeRefresh = mListView.getRefreshableView().getFirstVisiblePosition();
            topBeforeRefresh = (view == null) ? 0 : view.getTop();
            if (mAdapter != null) {
                mAdapter.refresh();
            }
        }

        // Same bar rules as onCreateView, except that this click listener does not log the action.
        if ("all_goods".equals(mQuery.getChildName())) {
            if (mQuery.getKeyword() == null && "false".equals(mQuery.getIsNewGoods()) && "false".equals(mQuery.getIsBestGoods()) && "false".equals(mQuery.getIsPeer())) {
                if (linearShoppingCategory.getVisibility() == View.GONE) {
                    linearShoppingCategory.setVisibility(View.VISIBLE);
                }
            } else {
                if (linearShoppingCategory.getVisibility() == View.VISIBLE) {
                    linearShoppingCategory.setVisibility(View.GONE);
                }
            }
            linearShoppingCategory.setOnClickListener(v -> {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ShoppingCategoryActivity.class);
                    getActivity().startActivityForResult(intent, REQ_SHOPPING_CATEGORY);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
                }
            });
        } else {
            linearShoppingCategory.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the encore request for the goods number. The helper calls back with the result, and
     * callbackApplyEncore handles it.
     */
    private void requestEncore(Context context, CEvent cEvent) {
        new ApplyGoodsEncoreHelper(getCoroutineContext(), context, cEvent.goodsNo, info -> callbackApplyEncore(context, info)).launchApplyGoodsEncore();
    }

    /**
     * Posts to the main looper before touching views or showing dialogs, so the thread the helper
     * calls back on does not matter.
     */
    private void callbackApplyEncore(Context context, resultInfo applyGoodsEncoreApiInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (applyGoodsEncoreApiInfo != null) {
                if (applyGoodsEncoreApiInfo.errMsg != null && !applyGoodsEncoreApiInfo.errMsg.isEmpty()) {
                    // Error code "SHOPPING_0008" shows a dialog that reloads the list on dismiss.
                    // Any other error message is shown as a toast and reloads at once. A null
                    // result, or one without errMsg, leaves the list as it is.
                    if ("SHOPPING_0008".equalsIgnoreCase(applyGoodsEncoreApiInfo.errCode)) {
                        showAlertDialog(getContext(), null, applyGoodsEncoreApiInfo.errMsg, "\ud655\uc778", null, null, (dialog, which) -> {
                            dialog.dismiss();
                            refreshListViewKeepLocation();
                        });
                    } else {
                        Toast.makeText(context, applyGoodsEncoreApiInfo.errMsg, Toast.LENGTH_SHORT).show();
                        refreshListViewKeepLocation();
                    }
                }
            }
        });
    }

    /**
     * Message codes for mSearchResultHandler. They are instance fields, so the handler matches
     * them as constants of this fragment.
     */
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE = 1;
    public final int MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE = 2;

    // 쇼핑 검색 화면의 결과 없음 표시 처리
    private final Handler mSearchResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Both messages act only for a non-empty keyword with a ShoppingSearchActivity host.
            // Other hosts ignore them. The handler was built without a looper and uses the looper
            // of the thread that constructed the fragment.
            switch (msg.what) {
                case MSG_SHOPPING_SEARCH_VIEW_RESULT_VISIBLE : {
                    String searchKey = mQuery.getKeyword();
                    if ((searchKey != null && !searchKey.isEmpty()) &&
                        getActivity() != null && getActivity() instanceof ShoppingSearchActivity) {
                        ((ShoppingSearchActivity)getActivity()).setEmptyView(searchKey);
                    }
                    break;
                }

                case MSG_SHOPPING_SEARCH_VIEW_RESULT_GONE : {
                    String searchKey = mQuery.getKeyword();
                    if ((searchKey != null && !searchKey.isEmpty()) &&
                        getActivity() != null && getActivity() instanceof ShoppingSearchActivity) {
                        ((ShoppingSearchActivity)getActivity()).setGoneEmptyView();
                    }
                    break;
                }
            }
            // Returning false means the message is not marked as handled, so the Handler falls
            // back to its own handleMessage.
            return false;
        }
    });

    /**
     * Builds the analytics screen name from the query's full title. Null is returned when there is
     * no title, or for a peer list without a baby month.
     */
    @Override
    public String getScreenNameForEventLog() {
        String section = null;
        if (mQuery != null && mQuery.getFullTitle() != null && !mQuery.getFullTitle().isEmpty()) {
            section = mQuery.getFullTitle();
            // Non-peer lists use the prefix plus the title alone.
            if (!"true".equals(mQuery.getIsPeer())) {
                return getResources().getString(R.string.google_log_community_3) + section;
            } else {
                // With the setting flag, babyMonth is read as months. An unparsable value becomes
                // the -999 marker and takes the care branch below.
                if ("true".equals(mQuery.getIsSetting())) {
                    if (mQuery.getBabyMonth() != null) {
                        int month;
                        try {
                            month = Integer.parseInt(mQuery.getBabyMonth());
                        } catch (NumberFormatException e) {
                            month = -999;
                            Log.printStackTraceByException(e);
                        }

                        // A month of 0 or below counts as pregnancy and is shifted by 10. For
                        // example, -3 becomes 7 and 0 becomes 10. A positive month uses the care
                        // label and the raw babyMonth string.
                        if (month <= 0 && (month != -999)) {
                            month = month + 10;
                            String strMonth = "0";
                            try {
                                strMonth = String.valueOf(month);
                            } catch (NumberFormatException e) {
                                Log.printStackTraceByException(e);
                            }
                            return getResources().getString(R.string.google_log_community_3) + section + getResources().getString(R.string.google_log_preg) +
                                    String.format(getString(R.string.month_number), strMonth);
                        } else {
                            return getResources().getString(R.string.google_log_community_3) + section + getResources().getString(R.string.google_log_care) +
                                    String.format(getString(R.string.month_number), mQuery.getBabyMonth());
                        }
                    }
                } else {
                    // Without the setting flag, babyMonth is read as weeks.
                    if (mQuery.getBabyMonth() != null) {
                        int week;
                        try {
                            week = Integer.parseInt(mQuery.getBabyMonth());
                        } catch (NumberFormatException e) {
                            week = -999;
                            Log.printStackTraceByException(e);
                        }

                        // Weeks up to 40 use the pregnancy label, and larger or unparsable values
                        // use care. For example, "38" gives pregnancy and "45" gives care. Both
                        // print the raw string followed by the week suffix.
                        if (week <= 40 && (week != -999)) {
                            return getResources().getString(R.string.google_log_community_3) + section + getResources().getString(R.string.google_log_preg) + mQuery.getBabyMonth()
                                    + getResources().getString(R.string.week);
                        } else {
                            return getResources().getString(R.string.google_log_community_3) + section + getResources().getString(R.string.google_log_care) + mQuery.getBabyMonth()
                                    + getResources().getString(R.string.week);
                        }
                    }
                }
            }
        }
        // Reached when there is no title, or when a peer list has no baby month.
        return null;
    }

}
