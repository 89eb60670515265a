/*
 * Shows a pull-to-refresh list of board posts that a PostCursorAdapter loads for a query, and
 * renders the banner row as an auto-scrolling pager. The query and the show-blocked flag come from
 * saved state or from the arguments. onCreate builds the adapter and, unless blocked posts are
 * shown, starts a loader whose callback fills mBlockedUid and then re-attaches or refreshes the
 * adapter, so rows by blocked authors become empty views. Taps open the post detail, behind a
 * warning dialog for flagged images, or the banner event screen. The context menu opens the
 * author's profile, searches their posts or follows them. onPause saves the scroll position and
 * stops banner scrolling, and onResume restores both.
 */
package com.zalvivo.renewal.bbs;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventAppBannerListAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data2.db.UserContract;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.adapter.InfinitePagerAdapter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment listing posts for one PostCursorAdapter.Query. It also handles row taps itself as the
 * list's item-click listener.
 */
public class PostListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "PostListFragment";
    /**
     * Loader id used both by initLoader in onCreate and by restartLoader in onActivityCreated, so
     * both calls address the same blocked-user loader.
     */
    static final int LOADERID_BLOCKED_USER = 1;
    public static final String SHOW_BLOCKED = "SHOW_BLOCKED";
    private PullToRefreshListView mListView = null;
    private PostCursorAdapter mAdapter;
    private PreferencesManager mPref;
    private PostCursorAdapter.Query mQuery;
    /**
     * Uids of blocked authors. It starts as an immutable empty set, so isBlocked returns false
     * until the loader delivers. onLoadFinished then replaces it with a new HashSet.
     */
    private Set<String> mBlockedUid = Collections.emptySet();
    private Handler mHandler;
    /**
     * When false, the blocked-user loader runs and rows by blocked authors are hidden. When true,
     * the loader is never started and every row is shown.
     */
    private Boolean mShowBlocked;
    /**
     * First visible list position and its pixel offset, saved in onPause and applied once in
     * onResume. A pair of 0 and 0 means there is nothing to restore.
     */
    private int index;
    private int top;
    /**
     * True between onResume and onPause. The pager listener records a shown banner only while this
     * is true.
     */
    private boolean fragmentVisibleFlag = true;
    private PostDao mPostDao;

    /**
     * A retained instance survives activity re-creation, so the adapter, the query and the blocked
     * set are kept rather than rebuilt.
     */
    public PostListFragment() {
        setRetainInstance(true);
    }

    /**
     * Default factory: blocked authors' posts are hidden.
     */
    public static PostListFragment newInstance(PostCursorAdapter.Query q) {
        return newInstance(q, false);
    }

    /**
     * Stores the query's bundle under "query" and the flag under SHOW_BLOCKED. These are the keys
     * onCreate reads back.
     */
    public static PostListFragment newInstance(PostCursorAdapter.Query q, boolean showBlock) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("query", q.getBundle());
        bundle.putBoolean(SHOW_BLOCKED, showBlock);

        fragment.setArguments(bundle);
        return fragment;
    }

    public PostCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Swaps the query and re-filters the adapter. mHandler is created in onCreate, so this must
     * not be called before onCreate.
     */
    public void changeQuery(PostCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    /**
     * The filter change is posted to the main looper, so setFilter runs on the UI thread whichever
     * thread calls changeQuery. It does nothing if the adapter was never built.
     */
    private void reload() {
        mHandler.post(() -> {
            if (mAdapter != null) {
                mAdapter.setFilter(mQuery);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mHandler = new Handler(Looper.getMainLooper());
        // Saved state takes priority over the arguments. It holds "query" and SHOW_BLOCKED.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }

        if (args != null) {
            // Rebuilds the query from the bundle stored by newInstance or by onSaveInstanceState.
            mQuery = new PostCursorAdapter.Query(args.getBundle("query"));
            mShowBlocked = args.getBoolean(SHOW_BLOCKED, false);
            // The blocked-user loader is started only when blocked posts are hidden, so with
            // SHOW_BLOCKED set, mBlockedUid stays the empty set.
            if (!mShowBlocked) {
                LoaderManager.getInstance(this).initLoader(LOADERID_BLOCKED_USER, null, mBlockedUserLoaderCallback);
            }
        }
        FragmentActivity context = getActivity();
        if (context != null) {
            mPref = new PreferencesManager(context);
            // The adapter is built before any view exists. Its constructor calls
            // setFilter(mQuery), so mQuery must already be set above.
            mAdapter = new MyPostCursorAdapter(context, LoaderManager.getInstance(this));
            mPostDao = new PostDao(context);

        }
    }

    /**
     * Inflates the list, wires refresh, clicks and scroll handling, and builds the empty-list view
     * in code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);

        View view = inflater.inflate(R.layout.post_list, container, false);
        mListView = view.findViewById(R.id.listview);

        // A pull asks the adapter to refresh. The refresh indicator is ended later by swapCursor,
        // when the new cursor arrives.
        mListView.setOnRefreshListener(refreshView -> {
            // 사용자가 당길 때.
            Log.d(TAG, "onRefresh.. ");
            if (mAdapter != null) {
                mAdapter.refresh();
            }
        });
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnScrollListener(
                new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);

        // Row taps go to onItemClick below.
        mListView.getRefreshableView().setOnItemClickListener(this);


        // 글이 존재하지 않을 떄 가운데 아래에 보여주기위한 처리를 한다.
        LinearLayout emptyList_Layout = new LinearLayout(mListView.getContext());
        emptyList_Layout
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        emptyList_Layout.setOrientation(LinearLayout.VERTICAL);

        TextView mEmptyListTextView = new TextView(mListView.getContext());
        mEmptyListTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert,
                        null), null, null);
        mEmptyListTextView
                .setCompoundDrawablePadding(getResources()
                        .getDimensionPixelSize(
                                R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        mEmptyListTextView.setTextColor(getResources().getColor(
                R.color.text_list_empty, null));
        mEmptyListTextView.setPadding(0, getResources().getDimensionPixelSize(
                R.dimen.empty_margin), 0, 0);


        LinearLayout.LayoutParams emptyListTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyListTextLayoutParams.gravity = Gravity.CENTER;
        emptyListTextLayoutParams.topMargin = getResources()
                .getDimensionPixelSize(R.dimen.empty_margin);
        mEmptyListTextView.setLayoutParams(emptyListTextLayoutParams);
        // A query sorted by "follow" gets its own empty message. Every other sort shows the
        // generic no-list text.
        if ("follow".equals(mQuery.getSort())) {
            mEmptyListTextView
                    .setText(R.string.post_list_empty_follow);
        } else {
            mEmptyListTextView.setText(getResources().getString(R.string.no_list));
        }
        mEmptyListTextView.setGravity(Gravity.CENTER);
        emptyList_Layout.addView(mEmptyListTextView);


        mListView.getRefreshableView().setEmptyView(emptyList_Layout);
        mListView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        return view;
    }

    /**
     * restartLoader drops any earlier blocked-user result and loads again, so the blocked set is
     * re-read each time the host activity is created, not only once in onCreate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated:" + savedInstanceState);
        if (!mShowBlocked) {
            LoaderManager.getInstance(this).restartLoader(LOADERID_BLOCKED_USER, null, mBlockedUserLoaderCallback);
        }
    }

    /**
     * Uses the activity's menu inflater. When the fragment is detached, no items are added.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (getActivity() == null) { return; }
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.contextmenu_post_list, menu);
    }

    /**
     * Takes the long-pressed row's Post from its ViewHolder tag. The dialog title built from the
     * nickname and uid is used only by the search action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ViewHolder holder = (ViewHolder) info.targetView.getTag();
        Post post = holder.post;
        String uid = post.author.uid;
        String nickname = post.author.nickname;
        String title = String.format(getString(R.string.author), nickname, uid);
        // When the author has no uid, every action falls through to the default handling.
        if (uid != null) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_profile) {
                startActivity(new Intent(getActivity(),
                        UserProfileActivity.class).putExtra("uid", uid));
                return true;
            } else if (itemId == R.id.menu_search) {
                // Searches for this author's posts, newest first. SHOW_BLOCKED is set to true so
                // that the author's posts are listed even if they are blocked.
                PostCursorAdapter.Query query = new PostCursorAdapter.Query();
                query.setAuthor(uid).setSort("new");
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putBundle("query", query.getBundle());

                startActivity(new Intent(getActivity(),
                        PostSearchActivity.class).putExtra("app_data", bundle)
                        .putExtra(PostListFragment.SHOW_BLOCKED, true));
                return true;
            } else if (itemId == R.id.menu_follow) {
                if (getActivity() != null) {
                    // The handler has no overrides, so the follow request is sent and its
                    // completion is not acted on here.
                    AsyncQueryHandler handler = new AsyncQueryHandler(
                            getActivity().getContentResolver()) {
                    };
                    UserContract.Follows.followAsync(handler, uid);
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Opens a tapped row. Blocked rows are bare RelativeLayouts without a tag, so the instanceof
     * check makes taps on them do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Log.d(TAG, "onItemClick position:" + position + " parent:" + parent);

        Object obj = view.getTag();
        if (obj instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) obj;
            final Post post = holder.post;

            final String currentUid = SaybebeAccountManager.getCurrentUid(getActivity());
            if (!post.isBanner) {   // 일반 글일 경우
                // The warning dialog is shown only when the post is flagged, someone is logged in,
                // and that uid differs from the author's, ignoring case. With no logged-in uid the
                // post opens directly.
                if (getActivity() != null && post.imageWarning && currentUid != null && !currentUid.equalsIgnoreCase(post.author.uid)) {   // 경고가 있으면서 작성자가 직접 본게 아닐경우 경고 메세지 표시

                    showAlertDialog(getActivity(),
                            getResources().getString(R.string.alert_title_alert),
                            getResources().getString(R.string.alert_content_safty_msg),
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.cancel),
                            null,
                            (dialog, which) -> {
                                // Confirming opens the detail exactly as the direct path below
                                // does. Cancelling only closes the dialog.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        Intent intent = new Intent(view
                                                .getContext(), PostDetailActivity.class);
                                        if (mQuery != null) {
                                            intent.putExtra("FullTitle", mQuery.getFullTitle());
                                        }
                                        intent.putExtra("post",
                                                sGson.toJson(post));
                                        startActivity(intent);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        return;
                                }

                            });
                    // Returns so that the detail opens only through the dialog's confirm button.
                    return;
                }
                // The detail screen receives the whole post as Gson JSON, plus the board's full
                // title when a query exists.
                Intent intent = new Intent(view.getContext(), PostDetailActivity.class);
                if (mQuery != null) {
                    intent.putExtra("FullTitle", mQuery.getFullTitle());
                }
                intent.putExtra("post",
                        sGson.toJson(post));
                startActivity(intent);
            } else {    // 배너의 경우
                // Banner rows open the event detail instead, passing the post JSON as "cevent", an
                // empty status, and the post's subject and section.
                startActivity(new Intent(view.getContext(),
                        NewCEventDetailActivity.class).putExtra("cevent", sGson.toJson(post))
                        .putExtra("status", "")
                        .putExtra("mainTitle", post.subject)
                        .putExtra("isbanner", post.isBanner)
                        .putExtra("isBannerType", post.section));
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    /**
     * Restores visibility state when the fragment returns to the front. The host activity must be
     * a BaseActivity because of the cast.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentVisibleFlag = true;
        Log.d(TAG, "onResume");

        if (getActivity() != null) {
            getAppInitInfoFromPreferences();
            // The ad banner follows appInitInfo.useAdCommunity, read after refreshing the info
            // from preferences. It defaults to visible when no info is loaded.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
            } else {
                ((BaseActivity) getActivity()).setAdBannerVisibility(true);
            }
        }

        // Re-applies the position captured in onPause, then zeroes it so it is applied once. For
        // example, index 12 and top -40 put item 12 forty pixels above the list's top edge.
        if (index != 0 || top != 0) {
            mListView.getRefreshableView().setSelectionFromTop(index, top);
            index = 0;
            top = 0;
        }

        // Restarts the banner pager's auto-scroll and page listener, which onPause stopped.
        if (mAdapter != null) {
            ((MyPostCursorAdapter) mAdapter).startBannerScrolling();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);

        // Detaching the adapter frees the rows. onLoadFinished checks for a null adapter and
        // attaches mAdapter again.
        mListView.getRefreshableView().setAdapter(null);

    }

    @Override
    public void onPause() {
        super.onPause();

        fragmentVisibleFlag = false;

        if (mListView != null) {
            // Saves the first visible position and its top offset. The offset is negative when
            // that row is partly scrolled off, and 0 when no child exists.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View view = mListView.getRefreshableView().getChildAt(0);
            top = (view == null) ? 0 : view.getTop();
            if (mAdapter != null) {
                ((MyPostCursorAdapter) mAdapter).stopBannerScrolling();
            }
        }
        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroy() {
        // Drops the list reference, which the adapter's callbacks test for null before use.
        if (mListView != null) {
            mListView = null;
        }
        super.onDestroy();
        Log.d(TAG, "onDestroy " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach " + this);
    }

    /**
     * Caches a row's subviews, found once per inflated row in newView. post is set in bindView and
     * read by the click and context-menu handlers.
     */
    static class ViewHolder {
        public LinearLayout linearBannerBaseLayout; // 앱 버너 및 커뮤니티 글 기본 레이아웃
        public LinearLayout relaPostBaseLayout; // 리스트형 or 카드형 기본 레이아웃 , 커뮤니티 글 기본 레아이 아웃
        public WebView webBannerContent; // 배너의 본문
        public LinearLayout llAppBannerBase;    // App Banner LinearLayout
        public AutoScrollViewPager pagerAppBannerContent;   // 앱배너 컨텐츠 ViewPager
        public LinearLayout llAreaMiddle; // 중간 영역
        public ImageView imgLevelLabel;            //멤버 레벨 이미지
        public FramedImageView imgUserPhoto;  // 사진
        public TextView txt_subject; // 제목
        public TextView txt_body;
        public TextView txt_name; // 이름
        public TextView txt_date; // 날짜
        public TextView txtReplyCnt;            //댓글 수
        public TextView txtInterestCnt;         //인기
        public TextView txtVisitCnt;            //조회 수

        public Post post = null;

        public LinearLayout llAreaBottom;
        public LinearLayout linearEmptyView; // 글없을 시 메세지 뷰
        public TextView txtEmptyMessage;    // 글없을 시 메세지

        public ViewHolder(View view) {
            linearBannerBaseLayout = view.findViewById(R.id.linear_banner_base_layout);
            relaPostBaseLayout = view.findViewById(R.id.rela_post_base_layout);

            webBannerContent = view.findViewById(R.id.webview_banner_content);
            // The banner WebView runs JavaScript and DOM storage and loads pages inside itself
            // through a plain WebViewClient.
            webBannerContent.setFocusable(false);

            webBannerContent.getSettings().setJavaScriptEnabled(true);
            webBannerContent.getSettings().setDomStorageEnabled(true); // 스토리지 허용
            webBannerContent.setWebViewClient(new WebViewClient());

            // Clicks, long clicks and focus are disabled so that taps reach the list row and
            // onItemClick, rather than stopping in the WebView.
            webBannerContent.setClickable(false);
            webBannerContent.setLongClickable(false);
            webBannerContent.setFocusable(false);
            webBannerContent.setFocusableInTouchMode(false);

            llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);


            llAreaMiddle = view.findViewById(R.id.area_middle);

            imgLevelLabel = view.findViewById(R.id.img_post_list_memver_level_label);

            imgUserPhoto = view.findViewById(R.id.img_post_list_item_user_photo);
            txt_subject = view.findViewById(R.id.txt_subject);
            txt_body = view.findViewById(R.id.txt_body);
            txt_name = view.findViewById(R.id.txt_name);
            txt_date = view.findViewById(R.id.txt_date);
            txtReplyCnt = view.findViewById(R.id.txt_reply_count);
            txtInterestCnt = view.findViewById(R.id.txt_interest_count);
            txtVisitCnt = view.findViewById(R.id.txt_visit_count);

            llAreaBottom = view.findViewById(R.id.area_bottom);

            linearEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message); // 글없을 시 메세지


        }
    }

    /**
     * Cursor adapter that reads the fragment's blocked set, DAO, query, list and preferences. It
     * binds post rows and manages the single banner pager that currently owns auto-scroll.
     */
    class MyPostCursorAdapter extends PostCursorAdapter {
        public static final String TAG = "MyPostCursorAdapter";

        private final LayoutInflater mInflater;

        /**
         * Replaced by the bound post's cBannerList on every banner bind. The page listener and
         * saveAppBanerInfo read this current list.
         */
        private ArrayList<CEvent> arrAppBannerList; // 앱 배너 전체 리스트
        private final CEventAppBannerListAdapter mAppBannerPagerAdapter;  // 앱 배너 Adapter

        /**
         * Holder of the row whose pager last got banner data. stop and startBannerScrolling act
         * only on this holder.
         */
        private ViewHolder wrapper = null;
        /**
         * Index into arrAppBannerList of the banner now shown. It is reset to 0 on each banner
         * bind.
         */
        private int AppBannerRealPosition;  // 현재 표시 되는 App Banner의 Position


        // 앱배너 뷰페이저 스크롤 리스너
        private final ViewPager.OnPageChangeListener appBannerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 사용안함
            }

            // Records a page change as a shown banner, provided the banner row is still near the
            // top and the fragment is visible.
            @Override
            public void onPageSelected(int position) {

                // App Banner가 보여지는 상태에서 다른 아이템으로 넘어갈경우 Auto Scroll을 멈춘다.
                if (mListView != null && mListView.getRefreshableView() != null &&
                        mListView.getRefreshableView().getFirstVisiblePosition() > 1) {
                    stopBannerScrolling();
                    return;
                }

                if (fragmentVisibleFlag) {
                    // The shown-banner index is taken from the pager position, which the infinite
                    // adapter wraps modulo the banner count. For example, with 3 banners pages
                    // 0, 1, 2, 3 show banners 0, 1, 2, 0, in either swipe direction.
                    AppBannerRealPosition = arrAppBannerList.isEmpty() ? 0 : position % arrAppBannerList.size();
                    // Marks the newly shown banner as visible, saves the list and sends its view
                    // log.
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                    // 뷰페이저 높이를 다시 맞춰준다.
                    if (mAppBannerPagerAdapter != null) {
                        // Re-measures the pager height after the page changes.
                        mAppBannerPagerAdapter.setViewPagerLastHeight();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 사용안함
            }
        };

        //  AutoScroll을 멈춘다.
        public void stopBannerScrolling() {
            if (wrapper != null && wrapper.pagerAppBannerContent != null) {
                wrapper.pagerAppBannerContent.stopAutoScroll();
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
            }
        }

        // Restarts what stopBannerScrolling stopped, when the holder's pager shows banners.
        public void startBannerScrolling() {
            // Acts only when the last bind installed an InfinitePagerAdapter, that is, when the
            // banner list was non-empty. A pager given the plain adapter is left alone.
            if (wrapper != null && wrapper.pagerAppBannerContent != null
                    && wrapper.pagerAppBannerContent.getAdapter() instanceof InfinitePagerAdapter) {
                // Removing before adding keeps the pager from ever holding the listener twice,
                // even when onResume runs repeatedly.
                wrapper.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);
                wrapper.pagerAppBannerContent.startAutoScroll();
            }
        }

        /**
         * Runs from onCreate. The banner pager adapter initially shares the empty arrAppBannerList
         * and takes the query's full title.
         */
        public MyPostCursorAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);
            setFilter(mQuery);
            Log.d(TAG, "MyPostCursorAdapter:");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            arrAppBannerList = new ArrayList<>();
            mAppBannerPagerAdapter = new CEventAppBannerListAdapter(context, arrAppBannerList, "", mQuery.getFullTitle());
            AppBannerRealPosition = 0;

        }

        /**
         * A null post or author is never treated as blocked.
         */
        private boolean isBlocked(Post post) {
            if (post != null && post.author != null) {
                return mBlockedUid.contains(post.author.uid);
            }
            return false;
        }

        /**
         * Builds the row's Post from the cursor to decide its type. Blocked authors get
         * IGNORE_ITEM_VIEW_TYPE, so the ListView does not put their empty views into its recycle
         * pool.
         */
        @Override
        public int getItemViewType(int position) {
            Cursor cursor = (Cursor) getItem(position);
            Post post = null;
            if (cursor != null) {
                post = mPostDao.buildObject(cursor);
                if (post != null && isBlocked(post)) {
                    Log.d(TAG, post.author.uid + " is blocked. ignore post:" + post.subject);
                    return IGNORE_ITEM_VIEW_TYPE;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }

            return super.swapCursor(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());
            Post post = null;
            post = mPostDao.buildObject(cursor);
            if (isBlocked(post)) {
                Log.d(TAG, "      return empty view");
                return new RelativeLayout(context);
            }

            View v = null;
            // If inflation fails, the error is logged and null is returned. bindView then receives
            // a null view.
            try {
                v = mInflater.inflate(R.layout.post_list_item, parent, false);
                v.setTag(new ViewHolder(v));
            } catch (InflateException e) {
                Log.printStackTraceByException(e);
            }

            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Log.d(TAG, "bindView " + view + " cursor position:" + cursor.getPosition());
            // A null view from failed inflation shows a retry toast and backs out of the screen.
            if (view == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.next_try), Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                }
                return;
            }

            final ViewHolder holder = (ViewHolder) view.getTag();
            // An untagged view is a blocked author's empty row, so there is nothing to bind.
            if (holder == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            Post post = mPostDao.buildObject(cursor);

            // 커뮤니티 앱 배너는 항상 리스트 가장 위에만 존재하고 1개 이기 때문에 갯수가 1이면서 Banner 이면 App Banner 영역임
            if (getCount() <= 1 && post.isBanner) {

                // The previous holder stops scrolling and loses its pager adapter before this
                // holder takes over, so at most one bound pager auto-scrolls.
                if (wrapper != null) {
                    stopBannerScrolling();
                    wrapper.pagerAppBannerContent.setAdapter(null);
                }

                wrapper = holder;
                holder.post = post;
                holder.linearBannerBaseLayout.setVisibility(View.GONE);
                holder.relaPostBaseLayout.setVisibility(View.GONE);

                // App Banner가 이미 있으면 고정 Banner를 Visible 상태로 변경
                if (holder.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                    holder.llAppBannerBase.setVisibility(View.VISIBLE);
                }

                arrAppBannerList = post.cBannerList;

                if (!arrAppBannerList.isEmpty()) {
                    mAppBannerPagerAdapter.setBannerData(arrAppBannerList, holder.pagerAppBannerContent);
                    InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                    // One banner caps the infinite adapter at 1. More banners use
                    // Const.MAX_SIZE_TOP_BANNER.
                    if (arrAppBannerList.size() == 1) {
                        infinitePagerAdapter.setMAX_SIZE(1);
                    } else {
                        infinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                    }

                    holder.pagerAppBannerContent.setAdapter(infinitePagerAdapter);

                    // 현재 페이지를 설정해줌
                    if (holder.pagerAppBannerContent.getAdapter() != null) {
                        // The start page is the middle of the count, rounded down to a multiple of
                        // the banner count, so it shows the first banner and can be swiped either
                        // way. For example, 500 pages and 3 banners give 250 - 250 % 3 = 249.
                        int currentItem = holder.pagerAppBannerContent.getAdapter().getCount() / 2;
                        // arrAppBannerList is known to be non-empty here, so this modulo cannot
                        // be by zero.
                        holder.pagerAppBannerContent.setCurrentItem(currentItem - currentItem % arrAppBannerList.size());
                    }

                    // The listener is added after the start page is set, so that jump is not
                    // counted as a page change. It is removed before it is added so a rebound
                    // holder never ends up with it twice. Each extra copy would record every page
                    // change again.
                    holder.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                    holder.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                    // Each bind restarts on the first banner and records it as shown. A rebind
                    // therefore logs a view of banner 0 again.
                    AppBannerRealPosition = 0;
                    saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                    holder.pagerAppBannerContent.startAutoScroll();
                } else {
                    // An empty banner list sets the plain pager adapter without the infinite
                    // wrapper and without starting auto-scroll.
                    holder.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                }

                // Shows the alert icon, when it resolves, and the no-list text under the banner.
                holder.linearEmptyView.setVisibility(View.VISIBLE);
                Drawable mEmptyListImageResource = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
                String emptyDescText = getResources().getString(
                        R.string.no_list);
                if (mEmptyListImageResource != null) {
                    holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null,
                            mEmptyListImageResource, null, null);
                }

                holder.txtEmptyMessage.setText(emptyDescText);
            } else {
                // A banner row among posts follows the same pager setup as above, with the row's
                // empty message hidden.
                if (post.isBanner) {    // 앱 배너 일경우 App Banner가 들어가는 영역은 같으므로 데이터만 바꿔서 보여준다.

                    if (wrapper != null) {
                        stopBannerScrolling();
                        wrapper.pagerAppBannerContent.setAdapter(null);
                    }
                    wrapper = holder;
                    // App Banner가 이미 있으면 고정 Banner를 Visible 상태로 변경
                    if (holder.llAppBannerBase.getVisibility() == View.GONE && !mQuery.getAppBannerVisibleFlag()) {
                        holder.llAppBannerBase.setVisibility(View.VISIBLE);
                    }

                    holder.linearBannerBaseLayout.setVisibility(View.GONE);
                    holder.relaPostBaseLayout.setVisibility(View.GONE);
                    holder.linearEmptyView.setVisibility(View.GONE);

                    arrAppBannerList = post.cBannerList;

                    if (!arrAppBannerList.isEmpty()) {
                        mAppBannerPagerAdapter.setBannerData(arrAppBannerList, holder.pagerAppBannerContent);
                        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(mAppBannerPagerAdapter);
                        if (arrAppBannerList.size() == 1) {
                            infinitePagerAdapter.setMAX_SIZE(1);
                        } else {
                            infinitePagerAdapter.setMAX_SIZE(Const.MAX_SIZE_TOP_BANNER);
                        }

                        holder.pagerAppBannerContent.setAdapter(infinitePagerAdapter);

                        // 현재 페이지를 설정해줌
                        if (holder.pagerAppBannerContent.getAdapter() != null) {
                            // Same start-page arithmetic as the banner-only branch: the middle
                            // page rounded down to a multiple of the banner count.
                            int currentItem = holder.pagerAppBannerContent.getAdapter().getCount() / 2;
                            holder.pagerAppBannerContent.setCurrentItem(currentItem - currentItem % arrAppBannerList.size());
                        }

                        holder.pagerAppBannerContent.removeOnPageChangeListener(appBannerOnPageChangeListener);
                        holder.pagerAppBannerContent.addOnPageChangeListener(appBannerOnPageChangeListener);

                        AppBannerRealPosition = 0;
                        saveAppBanerInfo(arrAppBannerList, AppBannerRealPosition);

                        holder.pagerAppBannerContent.startAutoScroll();
                    } else {
                        holder.pagerAppBannerContent.setAdapter(mAppBannerPagerAdapter);
                    }

                } else {    // 게시글일 경우
                    // Post rows hide the banner parts, which a recycled banner row may have made
                    // visible, and show the post container.
                    holder.linearBannerBaseLayout.setVisibility(View.GONE);

                    holder.llAppBannerBase.setVisibility(View.GONE);

                    holder.relaPostBaseLayout.setVisibility(View.VISIBLE);
                    holder.linearEmptyView.setVisibility(View.GONE);

                    // 리스트형이 기본값이고, 그 외의 값이면 카드형으로 보여준다.
                    String lineType = mPref.getValue("community_list_type", "community_list_type_list");
                    if ("community_list_type_list".equals(lineType)) {
                        // A new child view is built on every bind, and the old children are
                        // removed first, so a recycled row never stacks two posts. The cursor
                        // position is passed along.
                        PostListLineType postListLineTypeView = new PostListLineType(getActivity(), post, cursor.getPosition());
                        holder.relaPostBaseLayout.removeAllViews();
                        holder.relaPostBaseLayout.addView(postListLineTypeView);
                    } else {
                        PostListCardType postListCardTypeView = new PostListCardType(getActivity(), post, cursor.getPosition());
                        holder.relaPostBaseLayout.removeAllViews();
                        holder.relaPostBaseLayout.addView(postListCardTypeView);
                    }
                }

                // The holder stores its post in every branch. Click and
                // context-menu handling read the post from here.
                holder.post = post;
            }
        }
    }

    /**
     * Wraps an HTML fragment in a full page with zeroed margins, UTF-8 and a fixed, non-zoomable
     * device-width viewport.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<html><head><style>*{margin:0; padding:0;}html, body{width:100%;}</style>" +
                "<meta charset=\"utf-8\" /><meta name=\"viewport\" " +
            "content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/></head><body>";
        String tail = "</body></html>";

        return head + bodyHTML + tail;
    }

    /**
     * Loads the blocked-user uids. URI, PROJECTION_UID and DEFAULT_SELECTION_ARGS come from
     * UserContract.Blocks.LoaderCallback.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mBlockedUserLoaderCallback = new UserContract.Blocks.LoaderCallback() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(PostListFragment.TAG, "onCreateLoader");
            if (getActivity() != null) {
                // Selects rows whose status differs from the value in DEFAULT_SELECTION_ARGS.
                // Returns null when the fragment is detached.
                return new CursorLoader(getActivity(), URI, PROJECTION_UID, "status!=?",
                        DEFAULT_SELECTION_ARGS, null);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> cLoader, Cursor cursor) {
            Log.d(PostListFragment.TAG, "onLoadFinished cursor:" + cursor);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            Log.d(PostListFragment.TAG, "onLoadFinished count:" + count);
            // A new set replaces the old one, so uids missing from this result stop being blocked.
            mBlockedUid = new HashSet<String>(count);

            // Rewinds to before the first row, because the cursor may already have been moved.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                try {
                    String uid = cursor.getString(cursor
                            .getColumnIndexOrThrow("uid"));

                    mBlockedUid.add(uid);
                } catch (IllegalArgumentException e) {
                    Log.printStackTraceByException(e);
                }
            }

            // After onDestroyView the list has no adapter, so it is attached again. Otherwise the
            // rows are re-evaluated so that getItemViewType and newView see the new blocked set.
            if (mListView.getRefreshableView().getAdapter() == null) {
                mListView.getRefreshableView().setAdapter(mAdapter);
            } else {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(PostListFragment.TAG, "onLoaderReset loader:" + loader);
            // Clears the set when the loader's data goes away.
            mBlockedUid.clear();
        }

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // The query and SHOW_BLOCKED are saved so onCreate can restore both.
        outState.putBundle("query", mQuery.getBundle());
        outState.putBoolean(SHOW_BLOCKED, mShowBlocked);
    }

    /**
     * Flags the banner at toggleNumber as visible, saves the whole list as JSON under a key built
     * from the first banner's displayBoardKey, and sends a "V" log. An index past the end does
     * nothing. The flags are never cleared here: with 3 banners, showing 0 and then 1 leaves both
     * flagged, and an index of 3 changes nothing.
     */
    private void saveAppBanerInfo(ArrayList<CEvent> cEventList, int toggleNumber) {
        if (cEventList.size() > toggleNumber) {
            cEventList.get(toggleNumber).isBannerVisible = true;
            mPref.put("APP_BANNER_VIEW_BOARD_" + cEventList.get(0).displayBoardKey, sGson.toJson(cEventList));

            try {   // 광고 노출 로그를 보낸다.
                if (getActivity() != null) {
                    SendAppBannerLogHelper appBannerLog = new SendAppBannerLogHelper(getCoroutineContext(), getActivity(),
                            cEventList.get(toggleNumber), "V");
                    appBannerLog.launchSendAppBannerLog();
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        if (mQuery != null) {
            String boardName = mQuery.getFullTitle();
            if (boardName != null && !boardName.isEmpty()) {
                String viewType = mPref.getValue("community_list_type", "community_list_type_list");

                String desc = "";
                if ("community_list_type_list".equals(viewType)) {
                    desc = getResources().getString(R.string.desc_list_type);
                } else if ("community_list_type_card".equals(viewType)) {
                    desc = getResources().getString(R.string.desc_card_type);
                }

                return getResources().getString(R.string.google_log_community_3) + boardName + desc;
            }
        }

        return null;
    }

}
