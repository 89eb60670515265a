/*
 * Shows a pull-to-refresh timeline of diary entries, sonography records, posts, notices and
 * orders, and routes taps, long-press menus and row popup menus to detail, edit and delete
 * screens. onCreate wraps the inner MyTimelineAdapter, which inflates and binds rows, in a
 * TimelineAdapter whose author, filter and date params come from the arguments; onResume refreshes
 * it every time. Own rows are labelled from mProfile, which comes from the "author" argument or a
 * profile loader. Delete confirmations return to onClickAlertDialog, which sends entries to
 * TimelineHelper and posts to DeletePostTask. Static helpers turn checked filter indices into
 * choice items, filter keys and a label.
 */
package com.zalvivo.renewal.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.bbs.PostListFragment;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.Voice;
import com.zalvivo.renewal.data2.adapter.TimelineAdapter;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.data2.helper.RESTHelper.RestRequestListener;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.setting.SettingProfileActivity;
import com.zalvivo.renewal.sonography.RequestShareActivity;
import com.zalvivo.renewal.timeline.TimeLineEntryHolder.DiaryHolder;
import com.zalvivo.renewal.timeline.TimeLineEntryHolder.NoticeHolder;
import com.zalvivo.renewal.timeline.TimeLineEntryHolder.PostHolder;
import com.zalvivo.renewal.timeline.TimeLineEntryHolder.SonographyHolder;
import com.zalvivo.renewal.timeline.diary.DiaryDetailActivity;
import com.zalvivo.renewal.timeline.diary.DiaryMemoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.timeline.diary.NewTimelineWriteActivity;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyCommentActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyDetailActivity;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment.DefaultChoiceDialogItem;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NewTimelineFragment extends BaseFragment implements OnItemClickListener, AlertDialogFragment.AlertDialogListener, OnClickListener {
    public static final String TAG = "NewTimelineFragment";

    /**
     * Sends timeline changes such as deletions; its results arrive at mTimelineListener.
     */
    private TimelineHelper mTimelineHelper = null;
    /**
     * The pull-to-refresh list; it is null until onCreateView, and the adapter's refresh listener
     * checks it before ending the refresh spinner.
     */
    private PullToRefreshListView mListView = null;
    private View mBackgroundVerticalLine = null;
    /**
     * Built in onCreate and kept across view re-creation because the instance is retained;
     * onDestroyView only detaches it from the list.
     */
    private TimelineAdapter mAdapter = null;
    /**
     * The most recent confirmation dialog of each kind; onClickAlertDialog compares the clicked
     * dialog against these by identity.
     */
    private AlertDialogFragment mDialogDeleteConfirm;
    private AlertDialogFragment mDialogDeletePostConfirm;
    private AlertDialogFragment mDialogEditChild;
    /**
     * Child passed to ChildActivity when the edit-child dialog is confirmed, then cleared.
     */
    private Child mChildEdit;
    /**
     * Profile of the viewer or of the author given in the arguments; diary rows always show it,
     * and sonography rows show it only when its uid matches the entry's author.
     */
    private Profile mProfile;
    /**
     * Created in onCreate on the thread running the fragment lifecycle, so changeArgument runs its
     * updates on that thread.
     */
    private Handler mHandler;
    /**
     * Label naming the current filter; it is shown while scrolling or refreshing, and a delayed
     * message is queued when scrolling stops.
     */
    private TextView tvSelectedFilter;
    /**
     * First visible row index from the last scroll callback; onScroll uses it to notice row
     * changes, and it is sent as arg1 of the delayed message.
     */
    private int lastVisibleItem;
    /**
     * Floating write menu; every button handler in onClick collapses it after acting.
     */
    private FloatingActionMenu famWrite;

    // 지연 메시지를 받기만 하고 별도 처리는 하지 않는다.
    private final Handler tvSelectedFilterhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * setRetainInstance keeps this instance across configuration changes, where onCreate is not
     * called again, so the adapter and loader setup and fields such as mAdapter and mProfile
     * survive a re-created activity.
     */
    public NewTimelineFragment() {
        Log.d(TAG, "this:" + this);
        setRetainInstance(true);
    }

    /**
     * Always sets an arguments bundle, an empty one for null, so onCreate finds non-null arguments
     * for instances made here.
     */
    public static NewTimelineFragment newInstance(Bundle args) {
        final NewTimelineFragment f = new NewTimelineFragment();
        f.setArguments(args != null ? args : new Bundle());
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + this + " savedInstanceState:" + savedInstanceState);
        // Each value stays null when the arguments lack its key, and null author, filter and
        // duration are passed to the params as they are.
        String authorIdx = null, filter = null, since = null, until = null;
        Profile author = null;
        Bundle arg = getArguments();
        if (arg != null) {
            // The "author" argument is a JSON Profile; when present, its memberIdx limits the
            // timeline to that member and the profile itself becomes mProfile.
            author = sGson.fromJson(arg.getString("author"), Profile.class);
            authorIdx = author != null ? author.memberIdx : null;
            filter = arg.getString("filter");
            since = arg.getString("since");
            until = arg.getString("until");
        }
        // Handler() binds to the looper of the calling thread, here the one running onCreate, and
        // changeArgument relies on that to post UI work.
        mHandler = new Handler();
        mTimelineHelper = new TimelineHelper(getActivity(), mTimelineListener);
        MyTimelineAdapter timelineAdapter = new MyTimelineAdapter(getActivity());
        mAdapter = new TimelineAdapter(getActivity(), timelineAdapter, R.layout.timeline_entry_progress);
        // Params are configured by chaining setters and take effect only on apply.
        mAdapter.getParams().setAuthor(authorIdx).setFilter(filter).setDuration(since, until).apply();

        // With no author, the own profile is loaded under LoaderIds.PROFILE_SELF. The
        // pull-to-refresh handler later restarts this loader only if it exists, so a passed author
        // is never replaced.
        if (author == null) {
            LoaderManager.getInstance(this).initLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
        } else {
            mProfile = author;
        }
    }


    /**
     * Applies new date, filter and refresh settings from a bundle after the fragment exists; a
     * null bundle is ignored. The work is posted to mHandler, so it runs after the current
     * message, and it expects tvSelectedFilter from onCreateView when the filter is one of the
     * four known keys.
     */
    void changeArgument(Bundle arg) {
        if (arg != null) {
            String since = arg.getString("since");
            String until = arg.getString("until");
            String filter = arg.getString("filter");
            final boolean needRefresh = arg.getBoolean("needRefresh");

            mHandler.post(() -> {
                TimelineAdapter.Params p = mAdapter.getParams();
                // The duration changes only when both ends are given; if one end is missing, the
                // previous duration stays in place.
                if (since != null && until != null) {
                    p.setDuration(since, until);
                }
                if (filter != null) {
                    p.setFilter(filter);
                }
                // apply runs even when nothing was changed, which re-applies the existing params.
                p.apply();
                // needRefresh reads as false when the key is absent, so a refresh happens only on
                // request.
                if (needRefresh) {
                    refreshTimelineList();
                }
                // Only the four known filter keys relabel the view; an empty string means all
                // types, and any other value, or no filter, leaves the label as it was.
                if ("diary".equals(filter)) {
                    tvSelectedFilter.setText(getString(R.string.diary));
                } else if ("sonography".equals(filter)) {
                    tvSelectedFilter.setText(getString(R.string.sonography));
                } else if ("post".equals(filter)) {
                    tvSelectedFilter.setText(getString(R.string.community_posting));
                }else if ("".equals(filter)) {
                    tvSelectedFilter.setText(getString(R.string.all));
                }
            });
        }
    }

    /**
     * Inflates the timeline layout and wires the list, the scroll-driven filter label, refresh
     * callbacks, the context menu and the write buttons to the adapter built in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        // With no container there is nothing to host the view, so no view is created and the view
        // fields set below stay null.
        if (container == null) {
            Log.d(TAG, "onCreateView no container. just return null");
            return null;
        }

        View view = inflater.inflate(R.layout.timeline, container, false);

        tvSelectedFilter = view.findViewById(R.id.tv_selected_filter);

        mListView = view.findViewById(R.id.list_timeline);
        // A pull refreshes the adapter and, through refreshTimelineList, also shows the filter
        // label.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            refreshTimelineList();
            // A pull also reloads the profile when onCreate started its loader, with the same
            // loader id, so names and photos in rows update. A passed author is kept.
            if (LoaderManager.getInstance(NewTimelineFragment.this).getLoader(LoaderIds.PROFILE_SELF) != null) {
                LoaderManager.getInstance(NewTimelineFragment.this).restartLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
            }
        });

        // Any scroll movement shows the filter label; when scrolling settles to idle, a delayed
        // message is queued instead.
        mListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    sendMsgInvisibleFilterText();
                } else {
                    if (tvSelectedFilter != null) {
                        tvSelectedFilter.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the first visible index with the previous callback, so the label is
                // shown only when the list has moved by at least one row, not on every callback.
                if (lastVisibleItem != firstVisibleItem) {
                    if (tvSelectedFilter != null) {
                        tvSelectedFilter.setVisibility(View.VISIBLE);
                    }
                    lastVisibleItem = firstVisibleItem;
                }

            }
        });
        // Called by the adapter when a refresh ends: it copies the last-updated label to the pull
        // header and stops the refresh spinner. mListView is checked because the view may be gone.
        mAdapter.setAdapterRefreshListener(() -> {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
                mListView.onRefreshComplete();
            }
        });
        // Set on the inner refreshable list, which holds the rows, rather than on the
        // pull-to-refresh wrapper.
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        // Registers long-press menus; onCreateContextMenu builds them for each row.
        registerForContextMenu(mListView.getRefreshableView());

        // The timeline's vertical background line; newView positions it once under the first
        // profile photo and then clears this field.
        mBackgroundVerticalLine = view.findViewById(R.id.vertical_line);

        famWrite = view.findViewById(R.id.fam_write);
        FloatingActionButton fabMemo = view.findViewById(R.id.fab_write_memo);
        FloatingActionButton fabSchedule = view.findViewById(R.id.fab_write_schedule);
        FloatingActionButton fabPost = view.findViewById(R.id.fab_write_post);
        fabMemo.setOnClickListener(this);
        fabSchedule.setOnClickListener(this);
        fabPost.setOnClickListener(this);

        return view;
    }

    /**
     * Queues a message 1500 ms ahead on tvSelectedFilterhandler, carrying the current
     * lastVisibleItem in arg1; each idle scroll or refresh queues another one.
     */
    private void sendMsgInvisibleFilterText() {
        Message msg = tvSelectedFilterhandler.obtainMessage();
        msg.arg1 = lastVisibleItem;
        tvSelectedFilterhandler.sendMessageDelayed(msg, 1500);
    }

    /**
     * Handles the three write buttons of the floating menu by their view ids.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Memo writing logs the action, then opens the new timeline entry screen.
        if(viewId == R.id.fab_write_memo){
            AppReport.logAction(getResources().getString(R.string.google_log_diary_7));
            startActivity(new Intent(getActivity(), NewTimelineWriteActivity.class));
            famWrite.close(false);
        } else if (viewId == R.id.fab_write_schedule){

            // The schedule button only collapses the menu.
            famWrite.close(false);
        } else if (viewId == R.id.fab_write_post){
            AppReport.logAction(getResources().getString(R.string.google_log_diary_10));
            Intent newPostWriteActivity = new Intent(getActivity(), NewPostWriteActivity.class);
            // The child fragment found by tag supplies the board for a new post, but only when it
            // is resumed.
            PostListFragment postListFragment = (PostListFragment) getChildFragmentManager().findFragmentByTag("PostListFragment");
            FragmentActivity activity = getActivity();
            boolean move = false;
            // Post writing is gated by the activity's moveToAuthenticateMobile check; a host that
            // is not a BaseActivity never opens the writer.
            if (activity instanceof BaseActivity) {
                move = ((BaseActivity) activity).moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_2), null);
            }

            // When allowed and a resumed PostListFragment exists, its current board is passed as
            // the "board" extra; otherwise the writer opens without one.
            if (move) {
                if (postListFragment != null && postListFragment.isResumed()) {
                    newPostWriteActivity.putExtra("board", postListFragment.getQuery().getBoard());
                }
                startActivity(newPostWriteActivity);
            }

            famWrite.close(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated:" + savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    /**
     * Refreshes the timeline each time the fragment resumes, so entries written or deleted in
     * other screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + this + " activity:" + getActivity());

        // mAdapter is normally non-null because onCreate built it and the instance is retained;
        // the else branch rebuilds it the same way.
        if (mAdapter != null) {
            Log.d("test", "다이어리 새로고침");
        } else {
            Log.d("test", "다이어리 처음 샛팅");
            MyTimelineAdapter timelineAdapter = new MyTimelineAdapter(getActivity());
            mAdapter = new TimelineAdapter(getActivity(), timelineAdapter, R.layout.timeline_entry_progress);

            String authorIdx = null, filter = null, since = null, until = null;
            Bundle arg = getArguments();
            // Here the author comes from mProfile rather than the "author" argument, so a profile
            // set by the loader also sets the author filter.
            authorIdx = mProfile != null ? mProfile.memberIdx : null;
            if (arg != null) {
                filter = arg.getString("filter");
                since = arg.getString("since");
                until = arg.getString("until");
            }
            mAdapter.getParams().setAuthor(authorIdx).setFilter(filter).setDuration(since, until).apply();

            mAdapter.setAdapterRefreshListener(() -> {
                if (mListView != null) {
                    mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
                    mListView.onRefreshComplete();
                }
            });
            // The list may not exist yet; in that case onCreateView attaches the adapter.
            if(mListView != null){
                mListView.getRefreshableView().setAdapter(mAdapter);
            }
        }

        // refresh reloads the data, and the two notify calls redraw existing rows, for example
        // after mProfile changed.
        refreshTimelineList();
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState " + this + " bundle:" + outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);
    }

    /**
     * Detaches the adapter because it outlives the view in this retained fragment; onCreateView
     * attaches it to the next list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        if (mListView != null) {
            mListView.getRefreshableView().setAdapter(null);
        }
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
     * Builds the long-press menu from contextmenu_timeline and trims it for each entry type.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.d(TAG, "onCreateContextMenu: menuInfo:" + menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The entry is looked up with info.id cast to int, the same way as in
        // onContextItemSelected and onItemClick.
        Timeline timeline = (Timeline) mAdapter.getItem((int) info.id);
        if (timeline != null) {
            int type = timeline.getType();
            // Sonography entries, a null entry or a detached fragment get no menu items at all.
            if (type != Timeline.TYPE_SONOGRAPHY && getActivity() != null) {
                MenuInflater inflater = getActivity().getMenuInflater();
                inflater.inflate(R.menu.contextmenu_timeline, menu);
                // For posts the generic delete is dropped; the viewer's own post keeps "delete
                // post" and anyone else's keeps "hide post", decided by the author's uid.
                if (timeline.getType() == Timeline.TYPE_POST) {
                    menu.removeItem(R.id.menu_delete);
                    if (SaybebeAccountManager.isMyAccount(getActivity(), timeline.post.author.uid)) {
                        menu.removeItem(R.id.menu_hide_post);
                    } else {
                        menu.removeItem(R.id.menu_delete_post);
                    }
                } else {
                    // Non-post entries keep only the generic delete item.
                    menu.removeItem(R.id.menu_hide_post);
                    menu.removeItem(R.id.menu_delete_post);
                }
            }
        }
    }

    /**
     * Maps the chosen context menu item to a delete confirmation for the long-pressed entry.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            Log.d(TAG, "onContextItemSelected: info.id:" + info.id + " info.position:" + info.position + " info.targetView:" + info.targetView);
            Timeline timeline = (Timeline) mAdapter.getItem((int) info.id);
            int itemId = item.getItemId();
            // Generic delete asks for confirmation through DeleteButtonListener, and a missing
            // entry shows a retry toast; both outcomes report the item as handled.
            if (itemId == R.id.menu_delete) {
                if (timeline != null) {
                    new DeleteButtonListener(timeline).showDeleteConfirm();
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            } else if (itemId == R.id.menu_delete_post || itemId == R.id.menu_hide_post) {
                if (timeline != null) {
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_18));
                    new DeletePostButtonListener(timeline.post).showDeleteConfirm();
                    return true;
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // Reached for unknown items, or when a post item has no entry, so the default handling
        // runs.
        return super.onContextItemSelected(item);
    }

    /**
     * Opens the screen for the tapped entry type, passing the entry or post as JSON in the intent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position:" + position + " id:" + id + " data:" + mAdapter.getItem(position));
        Log.d(TAG, "onItemClick getItemId:" + mAdapter.getItemId(position));
        // timeline is used without a null check, so every tapped id must map to an entry.
        Timeline timeline = (Timeline) mAdapter.getItem((int) id);
        Log.d(TAG, "onItemClick timeline:" + timeline);
        int type = timeline.getType();
        switch (type) {
            case Timeline.TYPE_POST: // 포스트
                Log.d(TAG, " post=" + timeline.post);
                AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
                Intent intentPostDetailAc = new Intent(view.getContext(), PostDetailActivity.class);
                intentPostDetailAc.putExtra("post", sGson.toJson(timeline.post));
                startActivity(intentPostDetailAc);
                break;
            case Timeline.TYPE_SONOGRAPHY: // 소노그라피
                AppReport.logAction(getResources().getString(R.string.google_log_diary_19));
                Intent intentSonoDetailAc = new Intent(view.getContext(), SonographyDetailActivity.class);
                intentSonoDetailAc.putExtra("timeline", sGson.toJson(timeline));
                startActivity(intentSonoDetailAc);
                break;
            case Timeline.TYPE_MEMO: // 메모
            case Timeline.TYPE_PHOTO: // 사진
            case Timeline.TYPE_VOICE: // 음성
                Intent intent;
                if(type == Timeline.TYPE_MEMO){
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_11));
                    intent = new Intent(view.getContext(), DiaryMemoActivity.class);
                } else if(type == Timeline.TYPE_PHOTO){
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_13));
                    intent = new Intent(view.getContext(), DiaryPhotoActivity.class);
                } else {
                    AppReport.logAction(getResources().getString(R.string.google_log_diary_15));
                    intent = new Intent(view.getContext(), DiaryVoiceActivity.class);
                }
                intent.putExtra("timeline", sGson.toJson(timeline));
                startActivity(intent);
                break;
            // Order entries open the shopping order page only after the moveToAuthenticateMobile
            // check passes; the detail url is passed with external_url_flag set.
            case Timeline.TYPE_ORDER: // 쇼핑 주문
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    boolean move = false;
                    if (activity instanceof BaseActivity) {
                        move = ((BaseActivity) activity).moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    }

                    if (move) {
                        Intent goShoppingOrderIntent = new Intent(activity, CEventShoppingOrderActivity.class);
                        goShoppingOrderIntent.putExtra("shopping_order_url", timeline.order.detail_url);
                        goShoppingOrderIntent.putExtra("external_url_flag", true);
                        startActivity(goShoppingOrderIntent);
                    }
                }
                break;

             // Any other type, such as diary contents, opens the generic diary detail screen.
             default:
                intent = new Intent(view.getContext(), DiaryDetailActivity.class);
                intent.putExtra("timeline", sGson.toJson(timeline));
                startActivity(intent);
                break;
        }
    }

    /**
     * which is the button id; only BUTTON_POSITIVE acts, so cancel and dismiss change nothing.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arg) {
        // Dialogs are matched by identity against the last instance stored in each field, or by
        // the key in their argument bundle when the dialog was recreated.
        if (dialog == mDialogDeleteConfirm || (arg != null && arg.containsKey("timeline"))) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The entry is rebuilt from the JSON stored in the dialog's arguments rather than
                // from the list, so it stays usable after the list has been refreshed.
                doDeleteTimeline(sGson.fromJson(arg.getString("timeline"), Timeline.class));
            }
        } else if (dialog == mDialogDeletePostConfirm || (arg != null && arg.containsKey("post"))) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                doDeletePost(sGson.fromJson(arg.getString("post"), Post.class));
            }
        } else if (dialog == mDialogEditChild) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(getActivity(), ChildActivity.class);
                intent.putExtra("child", sGson.toJson(mChildEdit));
                startActivity(intent);
                mChildEdit = null;
            }
        }
    }

    /**
     * 타임라인 아이템에 대한 삭제 처리
     */
    private void doDeleteTimeline(Timeline timeline) {
        // Sets deleteFlag and sends the entry through TimelineHelper.post with the params built
        // for it; the result goes to mTimelineListener, which only logs it.
        timeline.deleteFlag = true;
        mTimelineHelper.post(mHandler, timeline, mTimelineHelper.getPostParams(timeline));
    }

    /**
     * 타임라인 - 포스트 삭제이다.<br>
     * 삭제 후 타임라인 목록을 새로고침한다.
     */
    private void doDeletePost(Post post) {
        // Assumes the host is a BaseActivity. The task cannot be cancelled, and the list is
        // refreshed when it completes, whether or not the delete succeeded.
        DeletePostTask task = new DeletePostTask((BaseActivity) getActivity(), () -> refreshTimelineList());
        task.setCancelable(false);
        task.execute(post);
    }

    /**
     * 게시글 삭제요청
     * - 백그라운드 처리를 위한 클래스이다.
     */
    static class DeletePostTask extends BaseAsyncTask<Post, Void, Boolean> {
        /**
         * DAO built from the activity passed to the constructor.
         */
        private final PostDao mPostDao;
        private final DeletePostTaskListener listener;

        public interface DeletePostTaskListener {
            void completeDeletePostTask();
        }

        /**
         * listener is called from onPostExecute after every run.
         */
        DeletePostTask(BaseActivity context, DeletePostTaskListener listener) {
            super(context);
            mPostDao = new PostDao(context);
            this.listener = listener;
        }

        /**
         * A false result, which includes any exception in doInBackground, shows a network error
         * toast; the listener is called in either case.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.showToastMessage(R.string.network_error);
            }
            listener.completeDeletePostTask();
        }

        /**
         * Only post[0] is used. The viewer's own post is deleted outright, and anyone else's is
         * removed from the viewer's interests through deleteInterest. Any exception is logged and
         * yields false.
         */
        @Override
        protected Boolean doInBackground(Post... post) {
            boolean result = false;

            try {
                if (SaybebeAccountManager.isMyAccount(getActivity(), post[0].author.uid)) {
                    result = mPostDao.delete(post[0]);
                } else {
                    result = mPostDao.deleteInterest(post[0]);
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            return result;
        }
    }

    /**
     * Shows the delete or hide confirmation for a post; the wording depends on whether the viewer
     * wrote it.
     */
    class DeletePostButtonListener implements OnClickListener {
        Post post;
        boolean isMine;

        /**
         * Ownership is fixed when the listener is built, by comparing the post author's uid with
         * the signed-in account.
         */
        DeletePostButtonListener(Post post) {
            this.post = post;
            isMine = SaybebeAccountManager.isMyAccount(getActivity(), post.author.uid);
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "delete post: " + post);
            Log.d(TAG, "       ismine: " + isMine);
            showDeleteConfirm();
        }

        /**
         * onClickAlertDialog reads back the post JSON stored under "post", and the key also lets
         * it recognise this dialog after re-creation.
         */
        void showDeleteConfirm() {
            Bundle arg = new Bundle();
            arg.putString("post", sGson.toJson(post));

            // Own posts get a delete prompt made of two strings joined by a space; other posts get
            // a do-not-show-again prompt with custom button labels.
            if (isMine) {
                String alertTitle = String.format("%s %s",
                        getString(R.string.delete_confirm),
                        getString(R.string.post_will_be_deleted));
                mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, alertTitle, true, arg);
            } else {
                String confirm = getString(R.string.no_more_see_confirm);
                mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, confirm, true, arg, R.string.show_no_more, R.string.cancel);
            }


            // The dialog is built and stored even without a fragment manager, but it is shown only
            // when one exists.
            mDialogDeletePostConfirm.setTargetFragment(NewTimelineFragment.this, 0);
            if (getFragmentManager() != null) {
                mDialogDeletePostConfirm.show(getFragmentManager(), "CodeConfirm");
            }
        }
    }

    /**
     * Shows the confirmation for removing a timeline entry; it is used for generic deletes, notice
     * dismissal and releasing interest in a post.
     */
    class DeleteButtonListener implements OnClickListener {
        Timeline timeline;
        private final int mConfirmId;
        private final int mOkStringId;

        /**
         * Defaults to the delete prompt with a confirm button; notice rows pass the
         * do-not-show-again strings instead.
         */
        DeleteButtonListener(Timeline timeline) {
            this(timeline, R.string.delete_confirm, R.string.confirm);
        }

        DeleteButtonListener(Timeline timeline, int confirm, int okButton) {
            this.timeline = timeline;
            mConfirmId = confirm;
            mOkStringId = okButton;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "delete timeline: " + timeline);
            showDeleteConfirm();
        }

        /**
         * onClickAlertDialog deserialises the entry JSON stored under "timeline" on confirmation;
         * nothing is shown without a fragment manager.
         */
        void showDeleteConfirm() {
            if (getFragmentManager() != null) {
                Bundle arg = new Bundle();
                arg.putString("timeline", sGson.toJson(timeline));
                mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(mConfirmId), true, arg, mOkStringId, R.string.cancel);
                mDialogDeleteConfirm.setTargetFragment(NewTimelineFragment.this, 0);
                mDialogDeleteConfirm.show(getFragmentManager(), "CodeConfirm");
            }
        }
    }

    /**
     * Builds six choice items for type indices 0 to 5, each labelled from
     * sTypeDisplayResourceIdMap with its index as the value string. Indices missing from checked
     * count as unchecked, since SparseBooleanArray.get defaults to false.
     */
    public static ArrayList<DefaultChoiceDialogItem> getFilterList(Context context, SparseBooleanArray checked) {
        Resources resources = context.getResources();
        ArrayList<DefaultChoiceDialogItem> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            DefaultChoiceDialogItem item = new DefaultChoiceDialogItem(resources.getString(Timeline.sTypeDisplayResourceIdMap.get(i)), String.valueOf(i));
            item.checked = checked.get(i);
            data.add(item);
        }
        return data;
    }

    /**
     * Index 0 stands for all types and yields null rather than a list; otherwise indices 1 to 6
     * map through sTypeFilterMap. With 2 and 4 checked, the result is the filters for 2 and 4 in
     * that order; with nothing checked, it is an empty list.
     */
    public static ArrayList<String> getSelectedFilterList(SparseBooleanArray checked) {
        if (checked.get(0)) {
            return null;
        } else {
            ArrayList<String> filters = new ArrayList<>();
            for (int i = 1; i < 7; i++) {
                if (checked.get(i)) {
                    String filter = Timeline.sTypeFilterMap.get(i);
                    filters.add(filter);
                }
            }
            return filters;
        }
    }

    /**
     * Returns the label for all types when index 0 is checked; otherwise returns the label of the
     * lowest checked index from 1 to 6.
     */
    public static String getFilterDisplayName(Context context, SparseBooleanArray checked) {
        if (checked.get(0)) {
            return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));
        } else {
            ArrayList<String> arrays = new ArrayList<>();
            // The break stops at the first checked index, so the joined result holds one name;
            // with 3 and 5 checked, only the name for 3 is returned.
            for (int i = 1; i < 7; i++) {
                if (checked.get(i)) {
                    String name = context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(i));
                    arrays.add(name);
                    break;
                }
            }

            // 선택된 항목이 없으면 전체로 되돌린다
            if(arrays.isEmpty()){
                // This writes into the caller's array, so after a call with nothing checked, index
                // 0 reads as checked.
                checked.put(0, true);
                return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));
            }

            return TextUtils.join("/", arrays);
        }
    }

    /**
     * Reloads the adapter and, once the view exists, shows the filter label and queues the delayed
     * message.
     */
    private void refreshTimelineList() {
        mAdapter.refresh();
        if (tvSelectedFilter != null) {
            tvSelectedFilter.setVisibility(View.VISIBLE);
            sendMsgInvisibleFilterText();
        }
    }

    /**
     * Screen name reported for analytics events.
     */
    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_diary_1);
    }

    //region LoaderCallbacks, Inner class
    private final RestRequestListener<Timeline> mTimelineListener = new RestRequestListener<Timeline>() {
        // Only logs the result code of TimelineHelper requests; it does not refresh the list.
        @Override
        public void onFinished(int resultCode, int resultType, Object result) {
            Log.d(TAG, "onFinished: code:" + resultCode);
        }

        @Override
        public void onChanged() {
        }
    };

    private final LoaderCallbacks<Cursor> mCallbackProfile = new LoaderCallbacks<Cursor>() {
        // Created in onCreateLoader and reused to turn the first cursor row into a Profile.
        private ProfileDao mProfileDao;

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Returns SettingProfileActivity's ProfileLoader, the same loader type for any id
            // passed here.
            FragmentActivity context = getActivity();
            mProfileDao = new ProfileDao(context);
            return new SettingProfileActivity.ProfileLoader(context);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished ");
            // A null or empty cursor leaves mProfile unchanged.
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            cursor.moveToFirst();
            // Built here too if onCreateLoader has not set it on this callback.
            if (mProfileDao == null) {
                mProfileDao = new ProfileDao(getActivity());
            }
            // Replacing mProfile and notifying makes visible rows rebind with the new name and
            // photo.
            mProfile = mProfileDao.buildObject(cursor);
            mAdapter.notifyDataSetChanged();
        }

        // Clears mProfile, so diary rows fall back to an empty name and the default photo until
        // the next load.
        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");
            mProfile = null;
            mAdapter.notifyDataSetInvalidated();
        }
    };

    /**
     * Inflates and binds each timeline row by entry type, recycling views through holders stored
     * in their tags.
     */
    private class MyTimelineAdapter extends ArrayAdapter<Timeline> {
        /**
         * View type codes returned by getItemViewType; each must stay below __TYPE_COUNT.
         */
        private static final int __TYPE_NONE = 0;
        private static final int __TYPE_SONOGRAPHY = 1;
        private static final int __TYPE_DIARY = 2;
        private static final int __TYPE_POST = 3;
        private static final int __TYPE_POST_IMAGE = 4;
        private static final int __TYPE_NOTICE = 5;
        private static final int __TYPE_CONTENTS = 9;
        /**
         * ListView needs every view type to be below this count; the highest code, __TYPE_CONTENTS
         * at 9, needs a count of at least 10.
         */
        private static final int __TYPE_COUNT = 10;
        public static final String TAG = "MyTimelineAdapter";
        SimpleDateFormat mFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);
        SimpleDateFormat mFormatLong = new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA);
        /**
         * Today's date is taken once, when the adapter is built.
         */
        private final String mToday = DateHelper.format(Calendar.getInstance());
        private final Context mContext;
        private final ImageDownloader mImageDownloader;
        private final LayoutInflater mLayoutInflater;
        /**
         * Shared placeholder for sonography rows without an image.
         */
        private final Drawable mDrawableDefault;

        /**
         * The field initialisers call getString, so the adapter must be built while the fragment
         * is attached.
         */
        MyTimelineAdapter(Context context) {
            super(context, R.layout.timeline_entry);
            mContext = context;
            mImageDownloader = new ImageDownloader(context);
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDrawableDefault = ResourcesCompat.getDrawable(context.getResources(), R.drawable.sonography_default, null);
        }

        @Override
        public int getViewTypeCount() {
            return __TYPE_COUNT;

        }

        /**
         * Classifies an item by its first non-null payload in this order: sonography, then memo,
         * photo or voice, then post, notice, contents. A post with an image gets its own code. For
         * example, an item with both a post and a notice is a post row; an item with none of them,
         * or a null item, is __TYPE_NONE.
         */
        @Override
        public int getItemViewType(int position) {
            int type = __TYPE_NONE;
            Timeline item = getItem(position);
            if (item != null) {
                if (item.sonography != null)
                    type = __TYPE_SONOGRAPHY;
                else if (item.memo != null || item.photo != null || item.voice != null)
                    type = __TYPE_DIARY;
                else if (item.post != null) {
                    if (item.post.image != null)
                        type = __TYPE_POST_IMAGE;
                    else
                        type = __TYPE_POST;
                } else if (item.notice != null)
                    type = __TYPE_NOTICE;
                else if (item.contents != null) {
                    type = __TYPE_CONTENTS;
                }
            }
            Log.d(TAG, "getItemViewType position:" + position + " type:" + type);

            return type;
        }

        /**
         * Inflates the common row, fills only the stubs for the entry's type, then stores a
         * type-specific holder in the tag for getView to reuse.
         */
        private View newView(Context context, Timeline timeline, ViewGroup parent) {
            Log.d(TAG, "newView timeline:" + timeline.toString());
            int type = timeline.getType();
            View imgProfile = null;

            View v = mLayoutInflater.inflate(R.layout.timeline_item, parent, false);

            // Every listed type except notices also inflates the profile stub, so imgProfile stays
            // null for notice and unknown rows.
            switch (type) {
                case Timeline.TYPE_SONOGRAPHY: // 소노그라피
                    imgProfile = ((ViewStub) v.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) v.findViewById(R.id.stub_sonography)).inflate();

                    break;


                case Timeline.TYPE_MEMO:
                case Timeline.TYPE_PHOTO:
                case Timeline.TYPE_VOICE:
                    imgProfile = ((ViewStub) v.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) v.findViewById(R.id.stub_diary)).inflate();

                    break;

                case Timeline.TYPE_POST: // 포스트
                    imgProfile = ((ViewStub) v.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) v.findViewById(R.id.stub_post_image)).inflate();

                    break;

                case Timeline.TYPE_NOTICE: // 안내 멘트
                    ViewStub stub = v.findViewById(R.id.stub_notice);
                    stub.inflate();
                    break;

                // Diary contents rows get the profile stub and the contents stub, then continue
                // into default.
                case Timeline.TYPE_DIARY_CONTENTS:
                    imgProfile = ((ViewStub) v.findViewById(R.id.stub_profile)).inflate();
                    ViewStub stub1 = v.findViewById(R.id.stub_diary_contents);
                    stub1.inflate();

                default:
                    break;
            }

            Log.d(TAG, "newView before wrapper.type:" + type + " view:" + v);

            // The holder kind follows the type, which is why getView casts the tag to the holder
            // for the row's type.
            v.setTag(TimeLineEntryHolder.newInstance(mContext, v, type, mImageDownloader));

            Log.d(TAG, "newView wrapper.type:" + type + " view:" + v);
            // The background line is aligned only once. The first row created with a profile photo
            // measures the list's window x and hands both views to a one-shot layout listener; the
            // fragment's field is then cleared so later rows skip this step. A new view from
            // onCreateView sets the field again.
            if (mBackgroundVerticalLine != null && imgProfile != null) {
                View userPhoto = imgProfile.findViewById(R.id.img_user_photo);
                if (userPhoto != null) {
                    int[] location = new int[2];
                    mListView.getLocationInWindow(location);
                    userPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundVerticalLinePositionChanger(location[0], userPhoto, mBackgroundVerticalLine));
                    mBackgroundVerticalLine = null;
                }
            }

            return v;
        }

        /**
         * Reuses convertView when given, otherwise builds one from the entry's type, then binds
         * it. Each bind replaces the click listeners, because a recycled view still carries those
         * of its previous entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Timeline timeline = getItem(position);

            if (timeline != null) {
                if (convertView == null) {
                    convertView = newView(mContext, timeline, parent);
                }
                int type = timeline.getType();
                Image image = null;
                String text = null;
                Voice voice = null;

                Log.d(TAG, "timeline :" + timeline);
                // Pulls text, image and voice out of whichever diary payload the type names; other
                // types leave all three null.
                switch (type) {
                    case Timeline.TYPE_MEMO: // 메모
                        text = timeline.memo.text;
                        break;

                    case Timeline.TYPE_PHOTO: // 사진
                        image = timeline.photo.image;
                        text = timeline.photo.text;
                        break;

                    case Timeline.TYPE_VOICE: // 음성
                        voice = timeline.voice;
                        text = timeline.voice.text;
                        break;
                }

                // Stays empty unless a sonography row has a baby.
                String childName = "";
                switch (type) {
                    case Timeline.TYPE_SONOGRAPHY:
                        Log.d(TAG, "type : Timeline.TYPE_SONOGRAPHY");
                        Sonography sonography = timeline.sonography;
                        final Child baby = timeline.sonography.baby;
                        SonographyHolder sonographyHolder;

                        // A recycled view built for another type has a different holder, so the
                        // cast fails and a fresh view is built for this entry.
                        try {
                            sonographyHolder = (SonographyHolder) convertView.getTag();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                            convertView = newView(mContext, timeline, parent);
                            sonographyHolder = (SonographyHolder) convertView.getTag();
                        }

                        // The viewer's nickname and photo show only when the entry's author equals
                        // mProfile.uid; otherwise the author value itself is shown as the name,
                        // with the default photo.
                        if (mProfile != null && mProfile.uid.equals(timeline.author)) {
                            sonographyHolder.txtName.setText(mProfile.nickname);
                            if (mProfile.photo != null && mProfile.photo.thumb != null) {
                                mImageDownloader.downloadByGlide(mContext, mProfile.photo.thumb, sonographyHolder.imgProfile, R.drawable.profile_default_small);
                            } else {
                                sonographyHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                            }
                        } else {
                            sonographyHolder.txtName.setText(timeline.author);
                            sonographyHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                        }

                        if (baby != null) {
                            childName = baby.getNameString();
                        }
                        // Date formatting errors are logged, and the date text is not updated.
                        try {
                            sonographyHolder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        String infoTitle;
                        // Without a title, the line shows a summary built by the sonography
                        // itself.
                        if (TextUtils.isEmpty(sonography.title)) {
                            infoTitle = sonography.getSonographyInformationString(mContext);
                        } else {
                            infoTitle = sonography.title;
                        }
                        sonographyHolder.txtInfo1.setText(infoTitle);
                        sonographyHolder.txtInfo2.setText(sonography.hospital);

                        sonographyHolder.txtChildName.setText(childName);

                        if (TextUtils.isEmpty(sonography.description)) {
                            sonographyHolder.txtBody.setVisibility(View.GONE);
                        } else {
                            sonographyHolder.txtBody.setVisibility(View.VISIBLE);
                            sonographyHolder.txtBody.setText(sonography.description);
                        }

                        sonographyHolder.replyCount.setText(String.valueOf(sonography.replyCount));
                        sonographyHolder.snapshotCount.setText(String.valueOf(sonography.snapshotcnt));

                        Image showImage = sonography.image;

                        // Without a snapshot image the shared placeholder is shown; otherwise the
                        // link is loaded, with the same placeholder resource shown while it
                        // downloads.
                        if (showImage == null) {
                            sonographyHolder.imgSnapshot.setImageDrawable(mDrawableDefault);
                        } else {
                            mImageDownloader.downloadByGlide(mContext, showImage.link, sonographyHolder.imgSnapshot, R.drawable.sonography_default);
                        }

                        // INVISIBLE keeps the play button's space in the layout, unlike GONE.
                        if (sonography.movie == null) {
                            sonographyHolder.btnVideo.setVisibility(View.INVISIBLE);
                        } else {
                            sonographyHolder.btnVideo.setVisibility(View.VISIBLE);
                            // isMyBaby is set on the entry before the player listener receives it.
                            sonography.isMyBaby = true;
                            sonographyHolder.btnVideo.setOnClickListener(new VideoPlayListener(getActivity(), sonography, new Handler()));
                        }

                        // With no snapshots the button's listener is removed, so a recycled row
                        // does not keep a listener from an earlier entry.
                        if (sonography.snapshotcnt == 0)
                            sonographyHolder.btnSnapshot.setOnClickListener(null);
                        else
                            sonographyHolder.btnSnapshot.setOnClickListener(v -> {
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_22));
                                Intent intent = new Intent(mContext, SnapshotListActivity.class).putExtra("timeline", sGson.toJson(timeline));
                                mContext.startActivity(intent);
                            });

                        // Reply opens the sonography detail screen, the same screen a tap on the
                        // row opens.
                        sonographyHolder.btnReply.setOnClickListener(v -> {
                            AppReport.logAction(getResources().getString(R.string.google_log_diary_21));
                            Intent intent = new Intent(v.getContext(), SonographyDetailActivity.class);
                            intent.putExtra("timeline", sGson.toJson(timeline));
                            mContext.startActivity(intent);
                        });

                        if (baby != null && baby.profilePhoto != null) {
                            mImageDownloader.downloadByGlide(mContext, baby.profilePhoto.thumb, sonographyHolder.imgChild, R.drawable.image_default_baby);
                        } else {
                            sonographyHolder.imgChild.setImageResource(R.drawable.image_default_baby);
                        }

                        // Passes the baby to ChildActivity as JSON; baby may be null here.
                        sonographyHolder.areaChild.setOnClickListener(v -> {
                            AppReport.logAction(getResources().getString(R.string.google_log_diary_23));
                            Intent intent = new Intent(getContext(), ChildActivity.class);
                            intent.putExtra("child", SaybebeApplication.getGson().toJson(baby));
                            getContext().startActivity(intent);
                        });

                        // Pregnancy info is shown only when the sonography has a baby.
                        if (baby != null) {
                            DateCounter.PregnancyInfo pi = baby.getPregnancyInfo(mContext);
                            sonographyHolder.txtChildInfo.setText(pi.menu1);
                        }

                        // The popup starts from the shared contents menu and drops the three
                        // non-sonography items, which leaves the edit-description and reply items.
                        sonographyHolder.imgDelete.setOnClickListener(v -> {
                            FragmentActivity context = getActivity();
                            if (context != null) {
                                PopupMenu popupMenu = new PopupMenu(context, v);
                                context.getMenuInflater().inflate(R.menu.timeline_contents_menu, popupMenu.getMenu());
                                // 소노그라피용 항목만 남긴다
                                popupMenu.getMenu().removeItem(R.id.menu_delete_contents);
                                popupMenu.getMenu().removeItem(R.id.menu_modify_contents);
                                popupMenu.getMenu().removeItem(R.id.menu_release_interest);

                                // Edit opens SonographyCommentActivity and reply opens
                                // SonographyDetailActivity; returning false for anything else
                                // leaves the click unhandled.
                                popupMenu.setOnMenuItemClickListener(item -> {
                                    Toast.makeText(mContext, "팝업메뉴 이벤트 처리 - " + item.getTitle() + "\n다이어리=>" + timeline.toString(), Toast.LENGTH_SHORT).show();
                                    int itemId = item.getItemId();
                                    if (itemId == R.id.menu_modify_sono_desc) {
                                        AppReport.logAction(getResources().getString(R.string.google_log_diary_19));
                                        Intent editIntent = new Intent(context, SonographyCommentActivity.class);
                                        editIntent.putExtra("timeline", sGson.toJson(timeline));
                                        startActivity(editIntent);
                                    } else if (itemId == R.id.menu_sono_reply) {
                                        AppReport.logAction(getResources().getString(R.string.google_log_diary_21));
                                        Intent replyIntent = new Intent(context, SonographyDetailActivity.class);
                                        replyIntent.putExtra("timeline", sGson.toJson(timeline));
                                        startActivity(replyIntent);
                                    } else {
                                        return false;
                                    }
                                    return true;
                                });

                                popupMenu.show();

                            }
                        });

                        // The post icon area is shown for sonography and post rows and hidden for
                        // diary and notice rows.
                        sonographyHolder.llPostIcons.setVisibility(View.VISIBLE);

                        break;

                    case Timeline.TYPE_VOICE:
                    case Timeline.TYPE_MEMO:
                    case Timeline.TYPE_PHOTO:
                        Log.d(TAG, "type : Timeline.TYPE_MEMO");
                        DiaryHolder diaryHolder;

                        try {
                            diaryHolder = (DiaryHolder) convertView.getTag();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                            convertView = newView(mContext, timeline, parent);
                            diaryHolder = (DiaryHolder) convertView.getTag();
                        }
                        // Diary rows show mProfile without comparing authors; with no profile
                        // loaded, the name is empty and the default photo shows.
                        if (mProfile != null) {
                            diaryHolder.txtName.setText(mProfile.nickname);

                            if (mProfile.photo != null && mProfile.photo.thumb != null) {
                                mImageDownloader.downloadByGlide(mContext, mProfile.photo.thumb, diaryHolder.imgProfile, R.drawable.profile_default_small);
                            } else {
                                diaryHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                            }
                        } else {
                            diaryHolder.txtName.setText("");
                            diaryHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                        }
                        diaryHolder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                        if (TextUtils.isEmpty(text)) {
                            diaryHolder.txtBody.setVisibility(View.GONE);
                        } else {
                            diaryHolder.txtBody.setVisibility(View.VISIBLE);
                            diaryHolder.txtBody.setText(text);
                        }

                        if (image != null) {
                            diaryHolder.imgPhoto.setVisibility(View.VISIBLE);
                            // The photo keeps its width-to-height ratio; for example, 1200 by 800
                            // gives 1.5. A zero side would make the ratio zero or infinite, so
                            // 1.66 is used instead.
                            if (image.width != 0 && image.height != 0) {
                                diaryHolder.imgPhoto.setRatio(((float) image.width) / image.height);
                            } else {
                                diaryHolder.imgPhoto.setRatio(1.66f);
                            }

                            mImageDownloader.downloadByGlide(mContext, image.link, diaryHolder.imgPhoto, R.drawable.img_picbase);
                            // Copied into an effectively final local for the click lambda.
                            final String finalLink = image.link;

                            diaryHolder.imgPhoto.setOnClickListener(v -> {
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_12));
                                Intent intent = new Intent(mContext, ImageDetailViewActivity.class);
                                intent.putExtra("image", finalLink);
                                mContext.startActivity(intent);
                            });

                        } else {
                            diaryHolder.imgPhoto.setVisibility(View.GONE);
                        }

                        // The play button is shown only for voice entries, and it opens the voice
                        // screen with mode 1.
                        if (voice != null) {
                            diaryHolder.imgPlay.setVisibility(View.VISIBLE);
                            diaryHolder.imgPlay.setOnClickListener(v -> {
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_14));
                                Intent intent = new Intent(mContext, DiaryVoiceActivity.class);
                                intent.putExtra("timeline", sGson.toJson(timeline));
                                intent.putExtra("mode", 1);
                                mContext.startActivity(intent);
                            });
                        } else {
                            diaryHolder.imgPlay.setVisibility(View.GONE);
                        }

                        // The popup keeps the delete and modify items: delete confirms through
                        // DeleteButtonListener, and modify opens the editor that matches the entry
                        // type.
                        diaryHolder.imgDelete.setOnClickListener(v -> {
                            FragmentActivity context = getActivity();
                            if (context != null) {
                                PopupMenu popupMenu = new PopupMenu(context, v);
                                context.getMenuInflater().inflate(R.menu.timeline_contents_menu, popupMenu.getMenu());

                                // 다이어리용 항목만 남긴다
                                popupMenu.getMenu().removeItem(R.id.menu_modify_sono_desc);
                                popupMenu.getMenu().removeItem(R.id.menu_sono_reply);
                                popupMenu.getMenu().removeItem(R.id.menu_release_interest);

                                popupMenu.setOnMenuItemClickListener(item -> {
                                    Toast.makeText(mContext, "팝업메뉴 이벤트 처리 - " + item.getTitle() + "\n다이어리=>" + timeline.toString(), Toast.LENGTH_SHORT).show();
                                    int itemId = item.getItemId();
                                    if (itemId == R.id.menu_delete_contents) {
                                        new DeleteButtonListener(timeline).showDeleteConfirm();
                                    } else if (itemId == R.id.menu_modify_contents) {
                                        Intent editIntent;
                                        int timelineType = timeline.getType();
                                        // Editing opens the same screen for each type that
                                        // onItemClick opens for viewing.
                                        switch (timelineType) {
                                            case Timeline.TYPE_MEMO:
                                                AppReport.logAction(getResources().getString(R.string.google_log_diary_11));
                                                editIntent = new Intent(context, DiaryMemoActivity.class);
                                                editIntent.putExtra("timeline", sGson.toJson(timeline));
                                                startActivity(editIntent);
                                                break;
                                            case Timeline.TYPE_PHOTO:
                                                AppReport.logAction(getResources().getString(R.string.google_log_diary_13));
                                                editIntent = new Intent(context, DiaryPhotoActivity.class);
                                                editIntent.putExtra("timeline", sGson.toJson(timeline));
                                                startActivity(editIntent);
                                                break;
                                            case Timeline.TYPE_VOICE:
                                                AppReport.logAction(getResources().getString(R.string.google_log_diary_15));
                                                editIntent = new Intent(context, DiaryVoiceActivity.class);
                                                editIntent.putExtra("timeline", sGson.toJson(timeline));
                                                startActivity(editIntent);
                                                break;
                                            default:
                                                AppReport.logAction(getResources().getString(R.string.google_log_diary_11));
                                                editIntent = new Intent(context, DiaryDetailActivity.class);
                                                editIntent.putExtra("timeline", sGson.toJson(timeline));
                                                startActivity(editIntent);
                                                break;
                                        }
                                    } else {
                                        return false;
                                    }
                                    return true;
                                });

                                popupMenu.show();

                            }
                        });

                        diaryHolder.llPostIcons.setVisibility(View.GONE);

                        break;

                    case Timeline.TYPE_POST:
                        Log.d(TAG, "type : Timeline.TYPE_POST");
                        PostHolder postHolder;
                        final Post post = timeline.post;

                        // As with the other types, a tag of another holder kind means a fresh view
                        // is built.
                        try {
                            postHolder = (PostHolder) convertView.getTag();
                        } catch (Exception e) {
                            convertView = newView(mContext, timeline, parent);
                            postHolder = (PostHolder) convertView.getTag();
                            Log.printStackTraceByException(e);
                        }

                        // The profile listener is set for every post, but anonymous posts disable
                        // the image below, so taps on it do not open the author's profile.
                        postHolder.imgProfile.setOnClickListener(v -> {
                            AppReport.logAction(getResources().getString(R.string.google_log_diary_17));
                            Intent intent = new Intent(mContext, UserProfileActivity.class).putExtra("uid", post.author.uid);
                            mContext.startActivity(intent);
                        });

                        // Anonymous posts show the anonymous icon and no name; other posts show
                        // the author's photo and display name, with defaults when the author is
                        // absent.
                        if (!post.isAnonymity) {
                            postHolder.imgProfile.setEnabled(true);
                            if (post.author != null) {
                                if (post.author.photo != null && post.author.photo.thumb != null) {
                                    mImageDownloader.downloadByGlide(mContext, post.author.photo.thumb, postHolder.imgProfile, R.drawable.profile_default_small);
                                } else {
                                    postHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                                }
                                postHolder.txtName.setText(post.author.getDisplayName(false));
                            } else {
                                postHolder.imgProfile.setImageResource(R.drawable.profile_default_small);
                                postHolder.txtName.setText("");
                            }
                        } else {
                            postHolder.imgProfile.setImageResource(R.drawable.anonymity_profile_small);
                            postHolder.imgProfile.setEnabled(false);
                            postHolder.txtName.setText("");
                        }

                        // Manager posts put the title, name, date, counts and subject in the
                        // selected state and show the manager icon; every other post resets them,
                        // since the view may be recycled.
                        if (post.isAdmin) { // 매니저 여부
                            postHolder.rlTitle.setSelected(true);
                            postHolder.txtName.setSelected(true);
                            postHolder.txtDate.setSelected(true);
                            postHolder.txtReplyCnt.setSelected(true);
                            postHolder.txtInterestCnt.setSelected(true);
                            postHolder.ImgManagerIcon.setVisibility(View.VISIBLE);
                            postHolder.txtSubject.setSelected(true);
                        } else {
                            postHolder.rlTitle.setSelected(false);
                            postHolder.txtName.setSelected(false);
                            postHolder.txtDate.setSelected(false);
                            postHolder.txtReplyCnt.setSelected(false);
                            postHolder.txtInterestCnt.setSelected(false);
                            postHolder.ImgManagerIcon.setVisibility(View.GONE);
                            postHolder.txtSubject.setSelected(false);
                        }

                        postHolder.txtSubject.setText(post.subject);
                        // Runs of line breaks collapse to one space, so "a\n\nb" shows as "a b".
                        postHolder.txtText.setText(post.text.replaceAll("\n+", " "));
                        postHolder.txtReplyCnt.setText(String.valueOf(post.replycnt));
                        postHolder.txtInterestCnt.setText(String.valueOf(post.interestcnt));
                        postHolder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));

                        // The image comes from post.image when it has a link, else from the first
                        // entry of post.images; with neither, the view is hidden. If imageWarning
                        // is set, the warning drawable is shown instead of downloading.
                        if (post.image == null || post.image.link == null) {
                            if (post.images == null || post.images.isEmpty()) {
                                postHolder.imgPhoto.setVisibility(View.GONE);
                            } else {
                                postHolder.imgPhoto.setVisibility(View.VISIBLE);
                                if (post.imageWarning) {
                                    postHolder.imgPhoto.setImageResource(R.drawable.timeline_post_default_warning);
                                } else {
                                    mImageDownloader.downloadByGlide(mContext, post.images.get(0).link, postHolder.imgPhoto, R.drawable.img_picbase);
                                }
                            }
                        } else {
                            postHolder.imgPhoto.setVisibility(View.VISIBLE);
                            if (post.imageWarning) {
                                postHolder.imgPhoto.setImageResource(R.drawable.timeline_post_default_warning);
                            } else {
                                mImageDownloader.downloadByGlide(mContext, post.image.link, postHolder.imgPhoto, R.drawable.img_picbase);
                            }
                        }

                        // The popup drops the sonography items; the viewer's own post keeps delete
                        // and modify, and anyone else's keeps only release interest, decided by
                        // the author's uid.
                        postHolder.imgDelete.setOnClickListener(v -> {
                            FragmentActivity context = getActivity();
                            if (context != null) {
                                PopupMenu popupMenu = new PopupMenu(context, v);
                                context.getMenuInflater().inflate(R.menu.timeline_contents_menu, popupMenu.getMenu());

                                popupMenu.getMenu().removeItem(R.id.menu_modify_sono_desc);
                                popupMenu.getMenu().removeItem(R.id.menu_sono_reply);

                                if (SaybebeAccountManager.isMyAccount(context, timeline.post.author.uid)) {
                                    // 본인 글의 관심포스팅 해제는 필요가 없음
                                    popupMenu.getMenu().removeItem(R.id.menu_release_interest);
                                } else {
                                    // 본인 글이 아니면 관심포스팅 해제만 보여주면 됨.
                                    popupMenu.getMenu().removeItem(R.id.menu_delete_contents);
                                    popupMenu.getMenu().removeItem(R.id.menu_modify_contents);
                                }

                                popupMenu.setOnMenuItemClickListener(item -> {
                                    Toast.makeText(mContext, "팝업메뉴 이벤트 처리 - " + item.getTitle() + "\n다이어리=>" + timeline.toString(), Toast.LENGTH_SHORT).show();
                                    int itemId = item.getItemId();
                                    // Delete confirms through DeletePostButtonListener, which
                                    // removes the post, while release interest confirms through
                                    // DeleteButtonListener, which removes the timeline entry.
                                    if (itemId == R.id.menu_delete_contents) {
                                        AppReport.logAction(getResources().getString(R.string.google_log_diary_18));
                                        new DeletePostButtonListener(timeline.post).showDeleteConfirm();
                                    } else if (itemId == R.id.menu_modify_contents) {
                                        AppReport.logAction(getResources().getString(R.string.google_log_diary_16));
                                        Intent editIntent = new Intent(context, NewPostWriteActivity.class);
                                        editIntent.putExtra("post", sGson.toJson(timeline.post));
                                        // Tells the editor whether the post belongs to the
                                        // insurance_epilogue board.
                                        editIntent.putExtra("insurance_epilogue", "insurance_epilogue".equals(timeline.post.board));
                                        startActivity(editIntent);
                                    } else if (itemId == R.id.menu_release_interest) {
                                        new DeleteButtonListener(timeline).showDeleteConfirm();
                                    } else {
                                        return false;
                                    }
                                    return true;
                                });

                                popupMenu.show();

                            }
                        });

                        postHolder.llPostIcons.setVisibility(View.VISIBLE);
                        break;

                    case Timeline.TYPE_NOTICE:
                        NoticeHolder noticeHolder;
                        Notice notice = timeline.notice;
                        try {
                            noticeHolder = (NoticeHolder) convertView.getTag();
                        } catch (Exception e) {
                            convertView = newView(mContext, timeline, parent);
                            noticeHolder = (NoticeHolder) convertView.getTag();
                            Log.printStackTraceByException(e);
                        }
                        // The "/mypage/child" notice shows the header and sub area with a fixed
                        // message and no date, and its sub button opens RequestShareActivity;
                        // other notices show their own text and date and hide that area.
                        if ("/mypage/child".equals(notice.uri)) {
                            noticeHolder.areaHeader.setVisibility(View.VISIBLE);
                            noticeHolder.areaBodySub.setVisibility(View.VISIBLE);
                            noticeHolder.txtBody.setText(R.string.timeline_add_child_message);
                            noticeHolder.txtDate.setVisibility(View.GONE);
                            noticeHolder.btnActionSub.setOnClickListener(v -> startActivity(new Intent(getActivity(), RequestShareActivity.class)));
                        } else {
                            noticeHolder.areaHeader.setVisibility(View.GONE);
                            noticeHolder.areaBodySub.setVisibility(View.GONE);
                            noticeHolder.txtBody.setText(notice.text);
                            noticeHolder.txtDate.setVisibility(View.VISIBLE);
                            noticeHolder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                        }
                        // The action button is labelled by the notice, but it always opens
                        // ChildListActivity.
                        noticeHolder.btnAction.setText(notice.getActionButtonLabelId());
                        noticeHolder.btnAction.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), ChildListActivity.class);
                            startActivity(intent);
                        });
                        // Dismissing a notice uses the do-not-show-again strings and, once
                        // confirmed, deletes the entry through doDeleteTimeline.
                        noticeHolder.btnDelete.setOnClickListener(new DeleteButtonListener(timeline, R.string.no_more_see_confirm, R.string.show_no_more));
                        noticeHolder.llPostIcons.setVisibility(View.GONE);
                        break;

                    default:
                        // 뭔지 모르는 것은 날라와도 처리 생략
                }
            }
            // Unknown types are returned without binding; a null item returns convertView
            // untouched, which may be null.
            return convertView;
        }
    }

    //endregion

    private static class BackgroundVerticalLinePositionChanger implements OnGlobalLayoutListener {
        /**
         * Window x of the list, used as the origin for the line's margin.
         */
        private final int mBaseLeftPosition;
        private final View mBase;
        private final View mLine;

        BackgroundVerticalLinePositionChanger(int basePosition, View base, View line) {
            mBaseLeftPosition = basePosition;
            mBase = base;
            mLine = line;
        }

        /**
         * Runs once: it unregisters itself first, then centres the line under the photo and makes
         * it visible.
         */
        @Override
        public void onGlobalLayout() {
            mBase.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int[] location = new int[2];
            mBase.getLocationInWindow(location);
            int parentWidth = mBase.getMeasuredWidth();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
            // The left margin is the photo's x relative to the list plus half the width
            // difference: a photo at x 64, a list at 16, a photo width of 40 and a line width of 2
            // give 48 + 19 = 67. The cast requires RelativeLayout params, and lp.width is used as
            // a pixel width.
            int left = location[0] - mBaseLeftPosition + ((parentWidth - lp.width) / 2);
            lp.setMargins(left, 0, 0, 0);
            mLine.setLayoutParams(lp);
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
