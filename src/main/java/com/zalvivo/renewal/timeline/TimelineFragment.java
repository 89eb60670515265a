/*
 * Shows a pull-to-refresh list of timeline entries (sonography records, memo, photo and voice
 * diary notes, board posts and notices) and sends taps to detail, edit, share and delete screens.
 * The fragment keeps one TimelineAdapter, which holds the query params (author, type filter, date
 * range) taken from the arguments, and gives it a nested ArrayAdapter that builds and binds each
 * row. Because the fragment instance is retained, onResume rebuilds the adapter whenever the
 * hosting activity has changed. Deletes first show an AlertDialogFragment whose args carry the
 * entry as JSON; the answer comes back in onClickAlertDialog and goes on to TimelineHelper or to a
 * background DeletePostTask. The static filter helpers turn a SparseBooleanArray of type indexes
 * into dialog items, filter keys and a display label.
 */
package com.zalvivo.renewal.timeline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.bbs.PostListImageItem;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.Voice;
import com.zalvivo.renewal.data2.adapter.TimelineAdapter;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.setting.SettingProfileActivity;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.sonography.RequestShareActivity;
import com.zalvivo.renewal.timeline.diary.DiaryMemoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyCommentActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyDetailActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.ImageInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment is its own AlertDialogListener: both confirm dialogs shown here set it as their
 * target, so positive-button handling lands in onClickAlertDialog.
 */
public class TimelineFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AlertDialogFragment.AlertDialogListener {

    public static final String TAG = "TimelineFragment";

    /**
     * Built in onCreate with the logging-only mTimelineListener; here it is used only to send a
     * deleted timeline entry.
     */
    private TimelineHelper mTimelineHelper = null;

    private PullToRefreshListView mListView = null;
    private TimelineAdapter mAdapter = null;
    /**
     * The activity the current mAdapter was built for. onResume compares it by identity with
     * getActivity() and rebuilds the adapter when they differ, because the row adapter keeps its
     * activity as context.
     */
    private FragmentActivity mAdapterActivity = null;

    /**
     * First visible list position, paired with top, the pixel offset of that row. onPause saves
     * both and onResume restores them once; both at zero means there is nothing to restore.
     */
    private int index;

    private int top;

    /**
     * Created in onCreate, so it is bound to the main thread's looper. changeArgument posts to it,
     * and it is also passed to TimelineHelper.post.
     */
    private Handler mHandler;

    /**
     * Author profile, taken from the "author" argument or loaded by mCallbackProfile when none was
     * passed. onResume reads its memberIdx when it rebuilds the adapter.
     */
    private Profile mProfile;

    /**
     * The confirm dialogs shown most recently. onClickAlertDialog compares incoming dialogs with
     * these by identity.
     */
    private AlertDialogFragment mDialogDeleteConfirm;
    private AlertDialogFragment mDialogDeletePostConfirm;
    private AlertDialogFragment mDialogEditChild;
    /**
     * The child handed to ChildActivity when mDialogEditChild is confirmed; cleared after that
     * hand-off.
     */
    private Child mChildEdit;

    /**
     * A retained instance keeps mAdapter, mProfile and the saved scroll position when the activity
     * is recreated. That is why onResume checks mAdapterActivity before reusing the adapter.
     */
    public TimelineFragment() {
        Log.d(TAG, "this:" + this);
        setRetainInstance(true);
    }

    /**
     * @param args arguments for the fragment, may be null.
     * @return An instance of TimelineFragment.
     */
    public static TimelineFragment newInstance(Bundle args) {
        TimelineFragment fragment = new TimelineFragment();
        Bundle arguments = args;
        // A null bundle is replaced by an empty one, so an instance made here always has
        // arguments, and onCreate reads each missing key as null.
        if (arguments == null) {
            arguments = new Bundle();
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the optional query arguments (author JSON, a type filter and a since/until range) and
     * sets up the helper, the adapter pair and, when no author is given, the profile loader.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + this + " savedInstanceState:" + savedInstanceState);

        Bundle args = getArguments();
        String memberIdx = null;
        String filter = null;
        String startDate = null;
        String endDate = null;
        Profile profile = null;
        if (args != null) {
            // The author comes in as Profile JSON. When this gives no profile, memberIdx stays
            // null and the self-profile loader below is started.
            String authorJson = args.getString("author");
            profile = sGson.fromJson(authorJson, Profile.class);
            memberIdx = profile != null ? profile.memberIdx : null;
            filter = args.getString("filter");
            startDate = args.getString("since");
            endDate = args.getString("until");
        }

        mHandler = new Handler();
        mTimelineHelper = new TimelineHelper(getActivity(), mTimelineListener);

        // MyTimelineAdapter draws the rows, and TimelineAdapter wraps it with the progress layout
        // and owns the query params. The params chain sets author, filter and duration before the
        // first load.
        MyTimelineAdapter myAdapter = new MyTimelineAdapter((BaseActivity) getActivity());
        mAdapter = new TimelineAdapter(getActivity(), myAdapter, R.layout.timeline_entry_progress);
        mAdapterActivity = getActivity();
        mAdapter.getParams().setAuthor(memberIdx).setFilter(filter).setDuration(startDate, endDate).apply(false);

        // Without a passed author, the signed-in user's own profile is loaded under
        // LoaderIds.PROFILE_SELF. The refresh listener in onCreateView restarts this loader only
        // when it was started here.
        if (profile == null) {
            // query profile
            getLoaderManager().initLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
        } else {
            mProfile = profile;
        }
    }

    /**
     * Changes the timeline query from a new bundle. The change is posted to mHandler, so it runs
     * on the main thread after the current message. The date range is replaced only when both
     * since and until are present, a missing filter keeps the current one, and a null bundle does
     * nothing.
     */
    void changeArgument(final Bundle bundle) {
        if (bundle != null) {
            final String since = bundle.getString("since");
            final String until = bundle.getString("until");
            final String filter = bundle.getString("filter");

            mHandler.post(() -> {
                TimelineAdapter.Params params = mAdapter.getParams();
                if (since != null && until != null) {
                    params.setDuration(since, until);
                }
                if (filter != null) {
                    params.setFilter(filter);
                }
                params.apply();
            });
        }
    }

    // UI Views

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);

        if (container == null) {
            // currently in a layout without a container, so no reason to create view.
            Log.d(TAG, "onCreateView no container. just return null");
            return null;
        }

        final View rootView = inflater.inflate(R.layout.timeline, container, false);

        mListView = rootView.findViewById(R.id.list_timeline);
        // Every pull starts a timeline reload. The list leaves its refreshing state in the adapter
        // refresh listener below, which also sets the last-updated label.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");

            refreshTimelineList();
            // A pull-to-refresh reloads both the timeline and the profile, so the author header
            // reflects any edits. A passed author is kept.
            if (getLoaderManager().getLoader(LoaderIds.PROFILE_SELF) != null) {
                getLoaderManager().restartLoader(LoaderIds.PROFILE_SELF, null, mCallbackProfile);
            }
        });
        // TimelineAdapter calls this when a refresh completes. mListView is null when onCreateView
        // returned early for lack of a container, so the check is needed.
        mAdapter.setAdapterRefreshListener(() -> {
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
                mListView.onRefreshComplete();
            }
        });
        // The pull-to-refresh widget wraps an inner ListView reached through getRefreshableView.
        // The adapter and the context menu are both attached to that inner view.
        mListView.getRefreshableView().setAdapter(mAdapter);

        registerForContextMenu(mListView.getRefreshableView());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated:" + savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + this + " activity:" + getActivity());

        // The adapter is rebuilt here if it was lost or was built for an earlier activity.
        if (mAdapter != null && mAdapterActivity == getActivity()) {
            Log.d("test", "다이어리 새로고침");
        } else {
            Log.d("test", "다이어리 처음 샛팅");
            // This rebuild repeats the setup from onCreate, except that the author comes from
            // mProfile instead of the "author" argument. It also repeats the refresh listener and
            // list binding from onCreateView.
            MyTimelineAdapter myAdapter = new MyTimelineAdapter((BaseActivity) getActivity());
            mAdapter = new TimelineAdapter(getActivity(), myAdapter, R.layout.timeline_entry_progress);
            mAdapterActivity = getActivity();
            Bundle bundle = getArguments();
            String memberIdx;
            if (mProfile != null) {
                memberIdx = mProfile.memberIdx;
            } else {
                memberIdx = null;
            }
            String filter = null;
            String startDate = null;
            String endDate = null;

            if (bundle != null) {
                filter = bundle.getString("filter");
                startDate = bundle.getString("since");
                endDate = bundle.getString("until");
            }
            mAdapter.getParams().setAuthor(memberIdx).setFilter(filter).setDuration(startDate, endDate).apply(false);
            mAdapter.setAdapterRefreshListener(() -> {
                if (mListView != null) {
                    mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
                    mListView.onRefreshComplete();
                }
            });

            if (mListView != null) {
                mListView.getRefreshableView().setAdapter(mAdapter);
            }
        }

        // A reload runs on every resume, so changes made in the detail, diary or child screens are
        // visible on return.
        refreshTimelineList();

        mAdapter.notifyDataSetChanged();
        // After notifyDataSetChanged, notifyDataSetInvalidated tells the ListView that its current
        // data is no longer valid, so the rows are laid out again from the adapter.
        mAdapter.notifyDataSetInvalidated();

        // Example: if the pause saved item 5 with its top at -40 px, the list returns to item 5
        // shifted 40 px up. Both values are reset after use, so a resume with no new saved
        // position does not scroll.
        if (index != 0 || top != 0) {
            mListView.getRefreshableView().setSelectionFromTop(index, top);
            index = 0;
            top = 0;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState " + this + " bundle:" + outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);

        // ListView children are only the rows on screen, so getChildAt(0) is the first visible
        // row. Its top is negative when the row is partly scrolled off, and top falls back to 0
        // when there is no child.
        if (mListView != null) {
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            if (v != null) {
                top = v.getTop();
            } else
                top = 0;
        }

        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        // Clearing the adapter detaches the retained adapter from the ListView being destroyed, so
        // the adapter, which outlives the view, no longer has that ListView as an observer.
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
     * Builds the long-press menu for a row. info.id is used as the position passed to getItem, as
     * in the other handlers. A missing item or a sonography entry gets no menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Log.d(TAG, "onCreateContextMenu: menuInfo:" + menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        Timeline timeline = (Timeline) mAdapter.getItem((int) info.id);
        if (timeline == null || timeline.getType() == Timeline.TYPE_SONOGRAPHY) {
            return;
        }

        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.contextmenu_timeline, menu);

            // Post rows never keep menu_delete. The signed-in user's own post keeps
            // menu_delete_post and another user's post keeps menu_hide_post. Every other type
            // keeps menu_delete and loses both post items.
            if (timeline.getType() == Timeline.TYPE_POST) {
                menu.removeItem(R.id.menu_delete);

                if (SaybebeAccountManager.isMyAccount(getActivity(), timeline.post.author.uid)) {
                    menu.removeItem(R.id.menu_hide_post);
                } else {
                    menu.removeItem(R.id.menu_delete_post);
                }

            } else {
                menu.removeItem(R.id.menu_hide_post);
                menu.removeItem(R.id.menu_delete_post);
            }
        }
    }

    /**
     * Handles the three timeline menu items and leaves any other item to the default handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            Log.d(TAG, "onContextItemSelected: info.id:" + info.id + " info.position:" + info.position + " info.targetView:" + info.targetView);

            Timeline timeline = (Timeline) mAdapter.getItem((int) info.id);

            int itemId = item.getItemId();
            if (itemId == R.id.menu_delete) {
                if (timeline != null) {
                    new DeleteButtonListener(timeline).showDeleteConfirm();
                } else {
                    // When no item sits at that position, a retry toast is shown. The delete case
                    // still returns true, while the post case falls through to super.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            } else if (itemId == R.id.menu_hide_post || itemId == R.id.menu_delete_post) {
                // The hide item and the delete item take the same route: DeletePostButtonListener
                // picks its own wording and buttons from post ownership, so the menu item only
                // selects the post path.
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

        return super.onContextItemSelected(item);
    }

    /**
     * Only logs the clicked entry and its id. Taps inside rows are handled by the listeners that
     * getView sets on each view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position:" + position + " id:" + id + " data:" + mAdapter.getItem(position));
        Log.d(TAG, "onItemClick getItemId:" + mAdapter.getItemId(position));

        Timeline timeline = (Timeline) mAdapter.getItem((int) id);
        Log.d(TAG, "onItemClick timeline:" + timeline);
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    /**
     * Both callbacks only log; a timeline delete sent through the helper does not trigger a list
     * reload here.
     */
    private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {
        @Override
        public void onChanged() {
        }

        @Override
        public void onFinished(int resultCode, int resultType, Object result) {
            Log.d(TAG, "onFinished: code:" + resultCode);
        }
    };

    /**
     * Marks the entry deleted and sends it through TimelineHelper. The flag is set first, so
     * getPostParams, which runs after it, builds its params from the flagged entry. The entry is
     * the copy rebuilt from the dialog's JSON, not the object held by the adapter.
     */
    private void doDeleteTimeline(final Timeline timeline) {
        timeline.deleteFlag = true;
        mTimelineHelper.post(mHandler, timeline, mTimelineHelper.getPostParams(timeline));
    }

    /**
     * Sends a button press to the matching action. A dialog matches either by identity with the
     * last one shown or by the key in its args; the key also matches a dialog the field no longer
     * refers to, such as one the FragmentManager showed again. Only BUTTON_POSITIVE acts, and the
     * entry is rebuilt from the JSON the dialog carried.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle args) {
        if (fragment == mDialogDeleteConfirm || (args != null && args.containsKey("timeline"))) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                doDeleteTimeline(sGson.fromJson(args.getString("timeline"), Timeline.class));
            }
        } else if (fragment == mDialogDeletePostConfirm || (args != null && args.containsKey("post"))) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                doDeletePost(sGson.fromJson(args.getString("post"), Post.class));
            }
        } else if (fragment == mDialogEditChild) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The child goes to ChildActivity as JSON under "child", and mChildEdit is cleared
                // only after a positive press.
                Intent intent = new Intent(getActivity(), ChildActivity.class);
                intent.putExtra("child", sGson.toJson(mChildEdit));
                startActivity(intent);
                mChildEdit = null;
            }
        }
    }

    /**
     * Loader callbacks for the own-profile cursor. mProfileDao is made together with the loader,
     * and again if it is missing, because it turns the cursor's first row into a Profile.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCallbackProfile = new LoaderManager.LoaderCallbacks<Cursor>() {

        private ProfileDao mProfileDao;

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            FragmentActivity context = getActivity();

            mProfileDao = new ProfileDao(context);
            return new SettingProfileActivity.ProfileLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.d(TAG, "onLoadFinished ");
            // A null cursor is ignored and an empty cursor leaves mProfile unchanged. Only the
            // first row is read.
            if (data == null) {
                return;
            }

            // data loaded
            if (data.getCount() != 0) {
                data.moveToFirst();
                if (mProfileDao == null) mProfileDao = new ProfileDao(getActivity());
                mProfile = mProfileDao.buildObject(data);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");
            // Resetting the loader drops the cursor, so the profile built from it is dropped as
            // well and the list is invalidated.
            mProfile = null;
            mAdapter.notifyDataSetInvalidated();
        }

    };

    /**
     * Deletes or hides the post in the background, then reloads the timeline whether or not that
     * worked. The network-error toast appears only while the fragment still has an activity.
     */
    private void doDeletePost(Post post) {
        DeletePostTask task = new DeletePostTask((BaseActivity) getActivity(), success -> {
            if (getActivity() != null && !success) {
                ((BaseActivity) getActivity()).showToastMessage(R.string.network_error);
            }
            refreshTimelineList();
        });
        task.setCancelable(false);
        task.execute(post);
    }

    /**
     * Background task that takes a single Post; only params[0] is read. Its listener receives the
     * Boolean result.
     */
    static class DeletePostTask extends BaseAsyncTask<Post, Void, Boolean> {
        public interface DeletePostTaskListener {
            void onComplete(boolean success);
        }

        private final DeletePostTaskListener listener;
        private final PostDao mPostDao;

        DeletePostTask(BaseActivity activity, DeletePostTaskListener listener) {
            super(activity);
            mPostDao = new PostDao(activity);
            this.listener = listener;
        }

        /**
         * Passes the result to the listener when one was given.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onComplete(result);
            }
        }

        @Override
        protected Boolean doInBackground(Post... params) {
            try {
                // Ownership decides the call: the signed-in user's own post goes to delete, and
                // another user's post goes to deleteInterest. Any exception is logged and reported
                // as false, which doDeletePost shows as a network error.
                if (SaybebeAccountManager.isMyAccount(getActivity(), params[0].author.uid)) {
                    return mPostDao.delete(params[0]);
                } else {
                    return mPostDao.deleteInterest(params[0]);
                }
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
                return false;
            }
        }
    }

    /**
     * Opens the confirm dialog for removing one timeline entry. A positive press returns through
     * onClickAlertDialog to doDeleteTimeline. The three-argument form lets notices use their own
     * wording and button label on the same delete path.
     */
    class DeleteButtonListener implements View.OnClickListener {

        Timeline timeline;
        private final int mConfirmId;
        private final int mOkStringId;

        DeleteButtonListener(Timeline timeline) {
            this(timeline, R.string.delete_confirm, R.string.confirm);
        }

        DeleteButtonListener(Timeline timeline, int confirmId, int okId) {
            this.timeline = timeline;
            mConfirmId = confirmId;
            mOkStringId = okId;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "delete timeline: " + timeline);

            showDeleteConfirm();
        }

        /**
         * The entry travels in the dialog args as JSON under "timeline", the key
         * onClickAlertDialog checks for. Nothing is shown when getFragmentManager returns null, as
         * it does for a fragment that is not attached.
         */
        void showDeleteConfirm() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                Bundle args = new Bundle();
                args.putString("timeline", sGson.toJson(timeline));
                mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(mConfirmId),
                        true, args, mOkStringId, R.string.cancel);
                // The target is this fragment, which is the AlertDialogListener that handles the
                // answer.
                mDialogDeleteConfirm.setTargetFragment(TimelineFragment.this, 0);
                mDialogDeleteConfirm.show(fm, "CodeConfirm");
            }
        }
    }

    // 게시물 삭제
    class DeletePostButtonListener implements View.OnClickListener {

        Post post;
        boolean ismine;

        /**
         * Ownership is fixed when the listener is built and decides the dialog text and buttons
         * that showDeleteConfirm uses.
         */
        DeletePostButtonListener(Post post) {
            this.post = post;
            ismine = SaybebeAccountManager.isMyAccount(getActivity(), post.author.uid);
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "delete post: " + post);
            Log.d(TAG, "       ismine: " + ismine);

            showDeleteConfirm();
        }

        void showDeleteConfirm() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                Bundle args = new Bundle();
                args.putString("post", sGson.toJson(post));
                // For the user's own post, the delete wording is joined with the post-deleted
                // notice and shown with the default buttons. For another user's post, a
                // do-not-show-again prompt is shown with its own labels. Both end in doDeletePost,
                // where DeletePostTask checks ownership again.
                if (ismine) {
                    //본인인증,현재 로그인한 계정
                    String msg = String.format("%s %s",
                            getString(R.string.delete_confirm),
                            getString(R.string.post_will_be_deleted));
                    mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, msg,
                            true, args);
                } else {
                    String msg = getString(R.string.no_more_see_confirm);
                    mDialogDeletePostConfirm = AlertDialogFragment.newInstance(null, msg,
                            true, args, R.string.show_no_more, R.string.cancel);
                }
                mDialogDeletePostConfirm.setTargetFragment(TimelineFragment.this, 0);
                mDialogDeletePostConfirm.show(fm, "CodeConfirm");
            }
        }
    }

    private void refreshTimelineList() {
        mAdapter.refresh();
    }

    /**
     * Builds one choice item for each filter index from 0 to 5. Each is labelled from
     * sTypeDisplayResourceIdMap, carries its index as a string value, and is checked from filter;
     * an index absent from filter reads as unchecked.
     */
    static public ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> getFilterList(Context context, SparseBooleanArray filter) {
        Resources r = context.getResources();
        ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> list;
        list = new ArrayList<>();
        for (int i = 0; i < 6; i += 1) {
            ChoiceDialogFragment.DefaultChoiceDialogItem itm;
            String item = r.getString(Timeline.sTypeDisplayResourceIdMap.get(i));
            itm = new ChoiceDialogFragment.DefaultChoiceDialogItem(item, String.valueOf(i));
            itm.checked = filter.get(i);
            list.add(itm);
        }

        return list;
    }

    /**
     * Returns null when index 0 is set. Otherwise it collects the sTypeFilterMap keys for the set
     * indexes from 1 to 6, in index order: with 2 and 5 set it holds entry 2 and then entry 5, and
     * with none set it is empty.
     */
    public static ArrayList<String> getSelectedFilterList(SparseBooleanArray filter) {
        if (filter.get(0)) return null;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i < 7; i += 1) {
            if (filter.get(i)) {
                list.add(Timeline.sTypeFilterMap.get(i));
            }
        }

        return list;
    }

    /**
     * Returns the label for index 0 when that index is set. Otherwise the loop stops at the first
     * set index from 1 to 6, so names holds at most one label and the join returns it alone: with
     * 3 and 5 set, only the label for 3 comes back. With nothing set, index 0 is written into the
     * caller's array and its label is returned.
     */
    static public String getFilterDisplayName(Context context, SparseBooleanArray filter) {
        if (filter.get(0))
            return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));

        ArrayList<String> names = new ArrayList<>();
        for (int i = 1; i < 7; i += 1) {
            if (filter.get(i)) {
                String item = context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(i));
                names.add(item);
                break;
            }
        }

        if (names.isEmpty()) {
            filter.put(0, true);
            return context.getResources().getString(Timeline.sTypeDisplayResourceIdMap.get(0));
        }
        return TextUtils.join("/", names);
    }

    /**
     * Builds the rows. Every row starts from one inflated timeline_item: newView expands the stubs
     * for the entry's type and tags the row with a holder, and getView binds data and click
     * targets through that holder.
     */
    private class MyTimelineAdapter extends ArrayAdapter<Timeline> {

        public static final String TAG = "MyTimelineAdapter";
        private final BaseActivity mContext;
        private final ImageDownloader mImageDownloader;

        /**
         * View-type codes returned by getItemViewType. They are separate from the Timeline TYPE_
         * constants that newView and getView switch on.
         */
        private static final int
                __TYPE_NONE = 0, // 컨텐츠 타입 - 없음
                __TYPE_SONOGRAPHY = 1, // 컨텐츠 타입 - 초음파
                __TYPE_DIARY = 2, // 컨텐츠 타입 - 다이어리
                __TYPE_POST = 3, //게시물 사진 없음
                __TYPE_POST_IMAGE = 4, //게시물 사진 있음
                __TYPE_NOTICE = 5, // 모두안내
                __TYPE_CONTENTS = 9; // 컨텐츠 타입 - 컨텐츠

        /**
         * getViewTypeCount has to be larger than every code getItemViewType returns. The largest
         * code is 9, so 10 covers it.
         */
        private static final int
                __TYPE_COUNT = 10; // 컨텐츠 타입 전체 개수

        @Override
        public int getViewTypeCount() {
            return __TYPE_COUNT;
        }

        private final LayoutInflater mLayoutInflater;
        /**
         * Fallback picture for a sonography whose image has no link.
         */
        private final Drawable mDrawableDefault;

        /**
         * One list reused by every diary photo row. getView clears and refills it before building
         * each PostListImageItem.
         */
        private ArrayList<ImageInfo> imgList;

        int diaryMemoPadding;
        int diaryMemoProfilePadding;

        private final int memoImgMargin;

        private final String STRING_AUTHOR;

        SimpleDateFormat mFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);
        SimpleDateFormat mFormatLong = new SimpleDateFormat(getString(R.string.date_format_long), Locale.KOREA);

        private final String mToday = DateHelper.format(Calendar.getInstance());

        /**
         * Built anew for each post row that has images and passed to that row's PostListImageItem.
         */
        private ArrayList<ImageInfo> arrImgInfo;

        /**
         * Pixel width used for diary photos: the cached device width when it is positive,
         * otherwise the width measured from the activity. It stays 0 when neither is available.
         */
        private int memoWidthSize;

        /**
         * Builders reused for the sonography name and title. Each use clears them with
         * setLength(0) first.
         */
        private final StringBuilder sbProfileName;
        private final StringBuilder sbTitle;

        MyTimelineAdapter(BaseActivity context) {
            super(context, R.layout.timeline_entry);
            this.mContext = context;
            mImageDownloader = new ImageDownloader(context);

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDrawableDefault = ResourcesCompat.getDrawable(context.getResources(), R.drawable.sonography_default, null);

            // 10 dp and 3 dp converted to pixels for this screen: at a density of 3.0 they become
            // 30 px and 9 px. The int cast drops any fraction.
            diaryMemoPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            diaryMemoProfilePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());

            STRING_AUTHOR = context.getString(R.string.author);
            imgList = new ArrayList<>();

            // Twice the list image margin, one for each side. It is subtracted from memoWidthSize
            // for diary photos that are not horizontal.
            memoImgMargin = getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_image_margin) * 2;

            if (SaybebeApplication.deviceWidthSize > 0) {
                memoWidthSize = SaybebeApplication.deviceWidthSize;
            } else if (getActivity() != null) {
                memoWidthSize = SaybebeApplication.getScreenWidth(getActivity());
            }

            sbProfileName = new StringBuilder();
            sbTitle = new StringBuilder();
        }

        /**
         * The first non-null part of the entry sets the code, checked in this order: sonography,
         * any diary part, post, notice, contents. An entry holding both a sonography and a post is
         * therefore a sonography row. A post is split by whether post.image is set, and a null
         * item is __TYPE_NONE.
         */
        @Override
        public int getItemViewType(int position) {
            int type = __TYPE_NONE;

            Timeline timeline = getItem(position);

            if (timeline != null) {
                if (timeline.sonography != null) {
                    type = __TYPE_SONOGRAPHY;
                } else if (timeline.memo != null || timeline.photo != null || timeline.voice != null) {
                    type = __TYPE_DIARY;
                } else if (timeline.post != null) {
                    if (timeline.post.image != null) {
                        type = __TYPE_POST_IMAGE;
                    } else {
                        type = __TYPE_POST;
                    }
                } else if (timeline.notice != null) {
                    type = __TYPE_NOTICE;
                } else if (timeline.contents != null) {
                    type = __TYPE_CONTENTS;
                } else {
                    type = __TYPE_NONE;
                }
            }

            Log.d(TAG, "getItemViewType position:" + position + " type:" + type);

            return type;
        }

        /**
         * Inflates a new row and expands only the stubs its Timeline type needs. Sonography,
         * diary, diary-contents and post types each get the profile stub plus one body stub,
         * notices get only the notice stub, and other types keep the bare layout. The holder from
         * TimeLineEntryHolder.newInstance is stored as the tag for getView to cast back.
         */
        private View newView(Context context, Timeline timeline, ViewGroup parent) {
            Log.d(TAG, "newView timeline:" + timeline.toString());

            Object wrapper = null;

            int type = timeline.getType();
            View layout = mLayoutInflater.inflate(R.layout.timeline_item, parent, false);
            layout.findViewById(R.id.view_top_margin).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.img_post_list_memver_level_label).setVisibility(View.VISIBLE);

            switch (type) {
                case Timeline.TYPE_SONOGRAPHY:
                    ((ViewStub) layout.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) layout.findViewById(R.id.stub_sonography)).inflate();
                    break;

                case Timeline.TYPE_MEMO:
                case Timeline.TYPE_PHOTO:
                case Timeline.TYPE_VOICE:
                    ((ViewStub) layout.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) layout.findViewById(R.id.stub_diary)).inflate();
                    break;

                case Timeline.TYPE_DIARY_CONTENTS:
                    ((ViewStub) layout.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) layout.findViewById(R.id.stub_diary_contents)).inflate();
                    break;

                case Timeline.TYPE_POST:
                    ((ViewStub) layout.findViewById(R.id.stub_profile)).inflate();
                    ((ViewStub) layout.findViewById(R.id.stub_post_image)).inflate();
                    break;

                case Timeline.TYPE_NOTICE:
                    ((ViewStub) layout.findViewById(R.id.stub_notice)).inflate();
                    break;
            }

            Log.d(TAG, "newView before wrapper.type:" + type + " view:" + layout);

            wrapper = TimeLineEntryHolder.newInstance(mContext, layout, type, mImageDownloader, true);
            layout.setTag(wrapper);

            Log.d(TAG, "newView wrapper.type:" + type + " view:" + layout);
            return layout;
        }

        /**
         * Binds one entry to a row. A recycled row can carry a holder of another type; each branch
         * catches the failed cast and inflates a new row instead. Any view property set in one
         * case must also be set in every other case using the same holder, because a recycled row
         * keeps whatever the previous entry left.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BaseActivity context = mContext;
            Timeline timeline = getItem(position);
            if (timeline == null) {
                return convertView;
            }

            if (convertView == null) {
                convertView = newView(context, timeline, parent);
            }

            int type = timeline.getType();

            String bodyText = "";
            int iconId = R.drawable.ic_memo;
            int profileBg = 0;
            String name = "";
            Image image = null;
            Voice voice = null;
            String text = null;

            // This first pass chooses the diary icon, the icon background, the label, and the
            // image, voice and text to show. Other types keep the memo icon, no background and an
            // empty label; only the diary branch reads these.
            switch (type) {
                case Timeline.TYPE_MEMO:
                    text = timeline.memo.text;
                    profileBg = R.drawable.background_diary_filter;
                    name = "글 메모";
                    break;
                case Timeline.TYPE_PHOTO:
                    image = timeline.photo.image;
                    text = timeline.photo.text;
                    name = "사진 메모";
                    iconId = R.drawable.ic_photo;
                    profileBg = R.drawable.background_diary_filter;
                    break;
                case Timeline.TYPE_VOICE:
                    voice = timeline.voice;
                    text = timeline.voice.text;
                    name = "녹음 메모";
                    iconId = R.drawable.ic_voice;
                    profileBg = R.drawable.background_diary_filter;
                    break;
                default:
                    break;
            }

            switch (type) {
                case Timeline.TYPE_SONOGRAPHY: {
                    Log.d(TAG, "type : Timeline.TYPE_SONOGRAPHY");
                    final Sonography son = timeline.sonography;

                    Child baby = son.baby;

                    TimeLineEntryHolder.NewSonographyHolder holder;
                    // A recycled row built for another type makes the cast fail here, and a new
                    // row built for this entry replaces it.
                    try {
                        holder = (TimeLineEntryHolder.NewSonographyHolder) convertView.getTag();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                        convertView = newView(mContext, timeline, parent);
                        holder = (TimeLineEntryHolder.NewSonographyHolder) convertView.getTag();
                    }

                    holder.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.txtSubject.setVisibility(View.VISIBLE);
                    sbProfileName.setLength(0);
                    if (baby != null) {
                        sbProfileName.append(baby.getNameString());
                    }
                    holder.txtName.setText(sbProfileName.toString());
                    sbTitle.setLength(0);

                    // A null or empty title is replaced by text built from the sonography itself.
                    if (TextUtils.isEmpty(son.title)) {
                        sbTitle.append(son.getSonographyInformationString(mContext));
                    } else {
                        sbTitle.append(son.title);
                    }

                    holder.txtSubject.setText(sbTitle.toString());

                    // The background is cleared because diary rows put an icon background on this
                    // same image view.
                    holder.imgProfile.setBackground(null);
                    if (baby != null && baby.profilePhoto != null) {
                        mImageDownloader.downloadByGlide(mContext, baby.profilePhoto.thumb, holder.imgProfile,
                                R.drawable.image_default_baby);
                    } else {
                        holder.imgProfile.setImageResource(R.drawable.image_default_baby);
                    }

                    // If the date cannot be formatted, the error is logged and the rest of the row
                    // is still bound.
                    try {
                        holder.txtTopDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                    holder.txtTopDate.setVisibility(View.VISIBLE);

                    Image img = son.image;

                    if (img != null && img.link != null && !img.link.isEmpty()) {
                        mImageDownloader.downloadByGlide(context, img.link, holder.imgPhoto,
                                R.drawable.sonography_default);

                    } else {
                        holder.imgPhoto.setImageDrawable(mDrawableDefault);
                    }

                    // The count appears only when it is positive: 3 replies give the label
                    // followed by (3), and zero gives the bare label.
                    if (son.replyCount > 0) {
                        holder.btnReply.setText("댓글(" + son.replyCount + ")");
                    } else {
                        holder.btnReply.setText("댓글");
                    }
                    holder.btnReply.setOnClickListener(v -> {
                        AppReport.logAction(getResources().getString(R.string.google_log_diary_21));

                        Intent intent = new Intent(getActivity(), SonographyDetailActivity.class);
                        intent.putExtra("timeline", sGson.toJson(timeline));
                        startActivity(intent);
                    });

                    // Without a movie, the video button is hidden but keeps its space (INVISIBLE)
                    // and the link loses its listener. With a movie, the sonography is marked as
                    // the user's own baby, and then both the button and the link start playback.
                    if (son.movie == null) {
                        holder.btnVideo.setVisibility(View.INVISIBLE);
                        holder.tvSonoLink.setOnClickListener(null);
                    } else {
                        holder.btnVideo.setVisibility(View.VISIBLE);
                        son.isMyBaby = true;
                        holder.btnVideo.setOnClickListener(new VideoPlayListener(getActivity(), son, new Handler()));
                        holder.tvSonoLink.setOnClickListener(new VideoPlayListener(getActivity(), son, new Handler()));
                    }

                    // The share button is made visible in both cases; what a click does is decided
                    // in setShareMovie.
                    setShareMovie(timeline, holder.btnShare, holder.tvSonoLink, son.movie);

                    // With no snapshots the button is removed from the layout and its listener
                    // cleared, so a recycled row cannot open an earlier entry's snapshots.
                    if (son.snapshotcnt == 0) {
                        holder.btnSnapshot.setVisibility(View.GONE);
                        holder.btnSnapshot.setOnClickListener(null);
                    } else {
                        holder.btnSnapshot.setVisibility(View.VISIBLE);
                        holder.btnSnapshot.setText("스냅샷(" + son.snapshotcnt + ")");
                        holder.btnSnapshot.setOnClickListener(v -> {
                            AppReport.logAction(getResources().getString(R.string.google_log_diary_22));

                            Intent intent = new Intent(context, SnapshotListActivity.class)
                                .putExtra("timeline", sGson.toJson(timeline));

                            context.startActivity(intent);
                        });
                    }

                    holder.txtDate.setVisibility(View.GONE);

                    // An empty description shows a prompt in the hint color. Tapping the body
                    // opens the comment screen in either case.
                    if (TextUtils.isEmpty(son.description)) {
                        holder.txtBody.setText("설명을 달아주세요.");
                        holder.txtBody.setTextColor(getResources().getColor(R.color.text_diary_write_contents, null));
                    } else {
                        holder.txtBody.setText(son.description);
                        holder.txtBody.setTextColor(getResources().getColor(R.color.text_default, null));
                    }

                    holder.txtBody.setVisibility(View.VISIBLE);
                    holder.txtBody.setOnClickListener(v -> {
                        AppReport.logAction(getResources().getString(R.string.google_log_diary_19));

                        Intent intent = new Intent(context, SonographyCommentActivity.class);
                        intent.putExtra("timeline", sGson.toJson(timeline));
                        startActivity(intent);
                    });

                    holder.imgDelete.setOnClickListener(v -> new DeleteButtonListener(timeline).showDeleteConfirm());
                }

                break;

                case Timeline.TYPE_MEMO:
                case Timeline.TYPE_PHOTO:
                case Timeline.TYPE_VOICE: {
                    Log.d(TAG, "type : Timeline.TYPE_MEMO");
                    TimeLineEntryHolder.NewDiaryHolder holder;
                    try {
                        holder = (TimeLineEntryHolder.NewDiaryHolder) convertView.getTag();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                        convertView = newView(mContext, timeline, parent);
                        holder = (TimeLineEntryHolder.NewDiaryHolder) convertView.getTag();
                    }

                    holder.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The profile slot shows the type icon, padded and on a tinted background, in
                    // place of a person's picture.
                    holder.imgProfile.setImageResource(iconId);
                    holder.imgProfile.setPadding(diaryMemoProfilePadding, diaryMemoProfilePadding, diaryMemoProfilePadding, diaryMemoProfilePadding);
                    holder.imgProfile.setBackgroundDrawable(
                        ResourcesCompat.getDrawable(getResources(), profileBg, null));
                    holder.txtName.setText(name);

                    holder.txtTopDate.setVisibility(View.GONE);
                    holder.txtSubject.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    holder.txtSubject.setVisibility(View.VISIBLE);

                    // A photo note puts one ImageInfo into the shared imgList after clearing it.
                    // Orientation picks the layout: wider than tall is horizontal and spans the
                    // row (MATCH_PARENT), taller is vertical, and equal is normal. Photos that are
                    // not horizontal use memoWidthSize minus memoImgMargin, for example 1080 - 32
                    // = 1048 px.
                    if (image != null) {

                        holder.flImgPhoto.setVisibility(View.VISIBLE);

                        if (imgList != null) {
                            imgList.clear();
                        } else {
                            imgList = new ArrayList<>();
                        }

                        ImageInfo imgInfo = new ImageInfo();
                        imgInfo.img = image;
                        imgInfo.position = 0;
                        String imgCheckGravity = "gravity_nomal";
                        if (image.width > image.height) {
                            imgCheckGravity = "gravity_horizontal";
                        } else if (image.width < image.height) {
                            imgCheckGravity = "gravity_vertical";
                        }
                        imgInfo.imgGravity = imgCheckGravity;
                        imgList.add(imgInfo);

                        int single_image_width_size = (memoWidthSize - memoImgMargin);

                        if ("gravity_horizontal".equals(imgInfo.imgGravity)) {
                            single_image_width_size = LayoutParams.MATCH_PARENT;
                        }

                        // The frame may come from a recycled row, so old image views are removed
                        // before the new item is added.
                        holder.flImgPhoto.removeAllViews();
                        PostListImageItem item = new PostListImageItem(mContext, imgList, imgInfo.imgGravity, single_image_width_size);
                        holder.flImgPhoto.addView(item);

                        final String link = image.link;
                        holder.flImgPhoto.setOnClickListener(v -> {
							AppReport.logAction(getResources().getString(R.string.google_log_diary_12));

							Intent intent = new Intent(mContext, ImageDetailViewActivity.class);
							intent.putExtra("image", link);
							mContext.startActivity(intent);
						});

                        // Body text is limited to 2 lines next to a photo and to 1000 lines, in
                        // effect no limit, without one.
                        holder.txtBody.setMaxLines(2);

                    } else {
                        holder.flImgPhoto.setVisibility(View.GONE);
                        holder.imgPhoto.setVisibility(View.GONE);
                        holder.txtBody.setMaxLines(1000);
                    }

                    // The play button opens DiaryVoiceActivity with mode 1, while a tap on the
                    // body opens the same activity without a mode extra.
                    if (voice != null) {
                        holder.imgPlay.setVisibility(View.VISIBLE);
                        holder.imgPlay.setOnClickListener(v -> {

                            AppReport.logAction(getResources().getString(R.string.google_log_diary_14));

                            Intent intent = new Intent(context, DiaryVoiceActivity.class);
                            intent.putExtra("timeline", sGson.toJson(timeline));
                            intent.putExtra("mode", 1);
                            context.startActivity(intent);
                        });
                    } else {
                        holder.imgPlay.setVisibility(View.GONE);
                    }

                    // Empty text shows a prompt in the hint color for voice and photo notes. A
                    // memo with empty text shows an empty body.
                    if (!TextUtils.isEmpty(text)) {
                        bodyText = text;
                        holder.txtBody.setTextColor(getResources().getColor(R.color.text_default, null));
                    } else {
                        switch (type) {
                            case Timeline.TYPE_VOICE:
                                bodyText = "녹음에 설명을 붙여 보세요.";
                                break;
                            case Timeline.TYPE_PHOTO:
                                bodyText = "사진에 설명을 붙여 보세요.";
                                break;
                        }
                        holder.txtBody.setTextColor(getResources().getColor(R.color.text_diary_write_contents, null));
                    }

                    final int finalType = type;
                    holder.txtBody.setText(bodyText);
                    holder.txtBody.setVisibility(View.VISIBLE);
                    holder.txtBody.setOnClickListener(v -> {
                        switch (finalType) {
                            case Timeline.TYPE_MEMO:
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_11));

                                Intent intent = new Intent(mContext, DiaryMemoActivity.class);
                                intent.putExtra("timeline", sGson.toJson(timeline));
                                startActivity(intent);
                                break;
                            case Timeline.TYPE_PHOTO:
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_13));

                                // intent is declared in the TYPE_MEMO case and only assigned in
                                // the later cases. All cases share the scope of the switch block.
                                intent = new Intent(mContext, DiaryPhotoActivity.class);
                                intent.putExtra("timeline", sGson.toJson(timeline));
                                startActivity(intent);
                                break;
                            case Timeline.TYPE_VOICE:
                                AppReport.logAction(getResources().getString(R.string.google_log_diary_15));

                                intent = new Intent(mContext, DiaryVoiceActivity.class);
                                intent.putExtra("timeline", sGson.toJson(timeline));
                                startActivity(intent);
                                break;
                        }
                    });

                    // Deleting a diary note goes through the same timeline confirm dialog as
                    // sonography rows.
                    holder.tvDeleteDiary.setOnClickListener(v -> new DeleteButtonListener(timeline).showDeleteConfirm());
                }
                break;

                case Timeline.TYPE_POST: {
                    Log.d(TAG, "type : Timeline.TYPE_POST");
                    final Post post = timeline.post;

                    TimeLineEntryHolder.NewPostHolder holder;
                    try {
                        holder = (TimeLineEntryHolder.NewPostHolder) convertView.getTag();
                    } catch (Exception e) {
                        convertView = newView(mContext, timeline, parent);
                        holder = (TimeLineEntryHolder.NewPostHolder) convertView.getTag();
                        Log.printStackTraceByException(e);
                    }

                    holder.imgLevelLabel.setVisibility(View.VISIBLE);
                    holder.imgLevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.imgProfile.setOnClickListener(v -> {
                        AppReport.logAction(getResources().getString(R.string.google_log_diary_17));

                        // Tapping the avatar opens the profile screen for the author's uid.
                        Intent intent = new Intent(mContext, UserProfileActivity.class).putExtra("uid", post.author.uid);
                        context.startActivity(intent);
                    });

                    holder.imgProfile.setBackground(null);
                    // Anonymous posts show the hidden avatar and a placeholder name. Otherwise,
                    // admins (mlevel at or below Const.M_LEVEL3_ADMIN, or the isAdmin flag) get
                    // the admin avatar fallback, a filled name badge with side padding and the
                    // admin tag. Other users get the default avatar and a colored name on white. A
                    // post with no author shows an empty name.
                    Profile profile = post.author;
                    if (!post.isAnonymity) {
                        if (profile != null) {
                            if (post.mlevel <= Const.M_LEVEL3_ADMIN || post.isAdmin) {
                                if (post.author.photo != null) {
                                    mImageDownloader.downloadByGlide(mContext, post.author.photo.thumb, holder.imgProfile,
                                            R.drawable.img_profileadmin);
                                } else {
                                    holder.imgProfile.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                                            R.drawable.img_profileadmin, null));
                                }
                                holder.txtName.setBackgroundColor(Color.parseColor("#ff9933"));
                                holder.txtName.setTextColor(Color.parseColor("#ffffff"));
                                holder.txtName.setPadding(getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0,
                                        getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0);
                                holder.imgLevelLabel.setBackgroundResource(R.drawable.img_tagadmin);
                            } else {
                                if (post.author.photo != null) {
                                    mImageDownloader.downloadByGlide(mContext, post.author.photo.thumb, holder.imgProfile,
                                            R.drawable.img_profiledefault);
                                } else {
                                    holder.imgProfile.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                                            R.drawable.img_profiledefault, null));
                                }
                                holder.txtName.setTextColor(Color.parseColor("#ff9933"));
                                holder.txtName.setSelected(false);
                                holder.txtName.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            // STRING_AUTHOR is a format string that takes the nickname first and
                            // then the uid.
                            String nickname = String.format(STRING_AUTHOR, post.author.nickname, post.author.uid);
                            holder.txtName.setText(nickname);
                        } else {
                            holder.txtName.setText("");
                        }
                    } else {
                        holder.imgProfile.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.img_profilehide, null));
                        holder.txtName.setSelected(false);
                        holder.txtName.setPadding(0, 0, 0, 0);
                        holder.txtName.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.txtName.setText(getResources().getString(R.string.desc_close));
                        holder.txtName.setTextColor(Color.parseColor("#cccccc"));
                    }

                    String dateString = null;

                    dateString = DateHelper.getRelativeDateTimeString(timeline.post.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM);

                    holder.txtTopDate.setText(dateString);

                    holder.txtSubject.setVisibility(View.VISIBLE);
                    holder.txtSubject.setText(post.subject);

                    int max_line = 2;

                    // A post flagged with imageWarning shows a blind thumbnail in place of its
                    // images, and its text may use 3 lines.
                    if (!post.imageWarning) {
                        holder.flBlindImgaeBase.setVisibility(View.GONE);

                        // -1 is the value of LayoutParams.MATCH_PARENT; it is kept when the post
                        // has a single horizontal image.
                        int single_image_width_size = -1;
                        // gravity of the first image decides the layout of the image list
                        String imgCheckGravity = "";

                        if (post.images != null && !post.images.isEmpty()) {
                            arrImgInfo = new ArrayList<>();

                            String imgGravity = "";

                            int horizontalCount = 0;
                            int verticalCount = 0;
                            int normalCount = 0;
                            ImageInfo imgInfo;
                            // The first image's orientation goes into imgCheckGravity, which picks
                            // the layout for the whole list. Later images get their own
                            // imgGravity, and the first entry keeps whatever imgGravity holds at
                            // that point. The three counts record how many images fall into each
                            // orientation.
                            for (int i = 0; i < post.images.size(); i++) {
                                imgInfo = new ImageInfo();
                                if (i == 0) {
                                    if (post.images.get(0).width > post.images.get(0).height) {
                                        imgCheckGravity = "gravity_horizontal";
                                        horizontalCount += 1;
                                    } else if (post.images.get(0).width < post.images.get(0).height) {
                                        imgCheckGravity = "gravity_vertical";
                                        verticalCount += 1;
                                    } else {
                                        imgCheckGravity = "gravity_nomal";
                                        normalCount += 1;
                                    }
                                } else {
                                    if (post.images.get(i).width > post.images.get(i).height) {
                                        imgGravity = "gravity_horizontal";
                                        horizontalCount += 1;
                                    } else if (post.images.get(i).width < post.images.get(i).height) {
                                        imgGravity = "gravity_vertical";
                                        verticalCount += 1;
                                    } else {
                                        imgGravity = "gravity_nomal";
                                        normalCount += 1;
                                    }
                                }
                                imgInfo.position = i;
                                imgInfo.imgGravity = imgGravity;
                                imgInfo.img = post.images.get(i);
                                arrImgInfo.add(imgInfo);
                            }

                            int margin = getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_image_margin) * 2;

                            int imgWidth = 0;

                            if (SaybebeApplication.deviceWidthSize > 0) {
                                imgWidth = SaybebeApplication.deviceWidthSize;
                            } else if (getActivity() != null) {
                                imgWidth = SaybebeApplication.getScreenWidth(getActivity());
                            }

                            // A two-image post becomes two half-width normal cells unless both
                            // images are vertical or both horizontal. Example: a width of 1080 and
                            // a margin of 16 px give (1080 / 2) - 16 = 524 px per cell. A single
                            // horizontal image keeps -1, and every other case uses the full width
                            // minus the margin.
                            if ("gravity_nomal".equals(imgCheckGravity) && post.images.size() == 2) {
                                single_image_width_size = (imgWidth / 2) - margin;
                                max_line = 2;
                            } else if ("gravity_horizontal".equals(imgCheckGravity) && post.images.size() == 1) {
                                max_line = 2;
                            } else if (verticalCount == 1 && horizontalCount == 1 && post.images.size() == 2) {
                                single_image_width_size = (imgWidth / 2) - margin;
                                imgCheckGravity = "gravity_nomal";
                                max_line = 2;
                            } else if (verticalCount == 1 && normalCount == 1 && post.images.size() == 2) {
                                single_image_width_size = (imgWidth / 2) - margin;
                                imgCheckGravity = "gravity_nomal";
                                max_line = 2;
                            } else if (horizontalCount == 1 && normalCount == 1 && post.images.size() == 2) {
                                single_image_width_size = (imgWidth / 2) - margin;
                                imgCheckGravity = "gravity_nomal";
                            } else {
                                single_image_width_size = imgWidth - margin;
                                max_line = 2;
                            }
                        } else {
                            max_line = 3;
                        }

                        // arrImgInfo was rebuilt above under the same condition, so the item
                        // receives this post's images.
                        if (post.images != null && !post.images.isEmpty()) {

                            holder.llPhotoBase.setVisibility(View.VISIBLE);
                            holder.llPhotoBase.removeAllViews();
                            PostListImageItem item = new PostListImageItem(mContext, arrImgInfo, imgCheckGravity, single_image_width_size);

                            holder.llPhotoBase.addView(item);
                            holder.llPhotoBase.setVisibility(View.VISIBLE);

                        } else {
                            holder.llPhotoBase.setVisibility(View.GONE);
                        }

                    } else { // 블라인드 썸네일
                        holder.llPhotoBase.setVisibility(View.GONE);

                        if (post.images != null && !post.images.isEmpty()) {
                            holder.flBlindImgaeBase.setVisibility(View.VISIBLE);
                            holder.imgBlindImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.flBlindImgaeBase.setVisibility(View.GONE);
                            holder.imgBlindImage.setVisibility(View.GONE);
                        }

                        // The count shows how many images come after the first: three images give
                        // +2.
                        if (post.images != null && post.images.size() >= 2) {
                            holder.txtBlindImageCount.setVisibility(View.VISIBLE);
                            holder.txtBlindImageCount.setText("+" + (post.images.size() - 1));
                        } else {
                            holder.txtBlindImageCount.setVisibility(View.GONE);
                        }

                        max_line = 3;
                    }

                    String readcnt = "0";
                    String commentcnt = "0";
                    String recommendcnt;

                    // A count of zero or less is shown as "0".
                    if (post.visitcnt > 0) {
                        readcnt = String.valueOf(post.visitcnt);
                    }
                    if (post.replycnt > 0) {
                        commentcnt = String.valueOf(post.replycnt);
                    }
                    if (post.interestcnt > 0) {
                        recommendcnt = String.valueOf(post.interestcnt);
                    } else {
                        recommendcnt = "0";
                    }

                    holder.txtText.setMaxLines(max_line);
                    // Runs of line breaks become a single space, so the preview reads as one
                    // paragraph: "a\n\nb" becomes "a b".
                    holder.txtText.setText(post.text.replaceAll("\n+", " "));

                    holder.tvViewCount.setText(readcnt);
                    holder.tvReplyCount.setText(commentcnt);
                    holder.tvInterestCount.setText(recommendcnt);

                    // The row's delete control takes the same post path as the context menu,
                    // including its ownership check.
                    holder.tvDeletePost.setOnClickListener(v -> {

                        AppReport.logAction(getResources().getString(R.string.google_log_diary_18));

                        new DeletePostButtonListener(timeline.post).showDeleteConfirm();
                    });

                    // The subject, the text, the photos and the blind thumbnail all open the post
                    // detail.
                    holder.txtSubject.setOnClickListener(v -> movePostDetail(timeline));

                    holder.txtText.setOnClickListener(v -> movePostDetail(timeline));

                    holder.llPhotoBase.setOnClickListener(v -> movePostDetail(timeline));

                    holder.flBlindImgaeBase.setOnClickListener(v -> movePostDetail(timeline));
                }
                break;

                case Timeline.TYPE_NOTICE: {
                    final Notice notice = timeline.notice;

                    TimeLineEntryHolder.NewNoticeHolder holder;
                    try {
                        holder = (TimeLineEntryHolder.NewNoticeHolder) convertView.getTag();
                    } catch (Exception e) {
                        convertView = newView(mContext, timeline, parent);
                        holder = (TimeLineEntryHolder.NewNoticeHolder) convertView.getTag();
                        Log.printStackTraceByException(e);
                    }

                    holder.imgLevelLabel.setVisibility(View.GONE);

                    // A notice whose uri is "/mypage/child" shows the header, a fixed add-child
                    // message and a sub button that opens RequestShareActivity. Other notices show
                    // their own text. The date is hidden in both cases.
                    if ("/mypage/child".equals(notice.uri)) {
                        holder.areaHeader.setVisibility(View.VISIBLE);
                        holder.areaBodySub.setVisibility(View.VISIBLE);

                        holder.txtBody.setText(R.string.timeline_add_child_message);
                        holder.btnActionSub.setOnClickListener(v -> startActivity(new Intent(getActivity(), RequestShareActivity.class)));
                    } else {
                        holder.areaHeader.setVisibility(View.GONE);
                        holder.areaBodySub.setVisibility(View.GONE);

                        holder.txtBody.setText(notice.text);
                        holder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    }
                    holder.txtDate.setVisibility(View.GONE);
                    // The main button's label comes from the notice, but the button always opens
                    // ChildListActivity.
                    holder.btnAction.setText(notice.getActionButtonLabelId());
                    holder.btnAction.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), ChildListActivity.class);
                        startActivity(intent);
                    });

                    // Dismissing a notice uses the timeline delete path with do-not-show-again
                    // wording and button label.
                    holder.btnDelete.setOnClickListener(new DeleteButtonListener(timeline, R.string.no_more_see_confirm, R.string.show_no_more));
                }
                break;

                default:
                    break;
            }

            return convertView;
        }

        /**
         * Opens the post detail with the post passed as JSON under "post".
         */
        private void movePostDetail(final Timeline timeline) {
            AppReport.logAction(getResources().getString(R.string.google_log_diary_16));

            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("post", sGson.toJson(timeline.post));
            startActivity(intent);
        }

        /**
         * Sets up the sonography share button. The local file name is worked out in advance from
         * the movie URL and a prefix built from the sonography. A click shares the video only when
         * the user needs no service renewal and the video is found on the device.
         */
        private void setShareMovie(final Timeline timeline, View shareButton, TextView tvSonoLink, String movieUrl) {
            shareButton.setVisibility(View.VISIBLE);

            if (timeline == null) {
                return;
            }

            String fileName = SaybebeApplication.makeLocalSonographyFileName(movieUrl, timeline.sonography.makeFileNamePrefix(mContext));
            shareButton.setOnClickListener(v -> {

                BaseActivity context = mContext;
                String currentUid = SaybebeAccountManager.getCurrentUid(context);

                // A user who has to renew consent is sent to the guide screen when appInitInfo
                // reports changed sonography terms, and otherwise straight to the renewal screen.
                // Nothing is shared in that case.
                if (SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(context, currentUid)) {
                    getAppInitInfoFromPreferences();
                    //관련 약관 변경 부분이 있을 시 안내페이지. 약관이 변경이 없을 시 재동의창으로

                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {

                        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms ) {
                            context.startActivity(new Intent(context, ServiceRenewalGuideActivity.class));
                        } else {
                            context.startActivity(new Intent(context, ServiceRenewalActivity.class));
                        }
                    } else {
                        context.startActivity(new Intent(context, ServiceRenewalActivity.class));
                    }

                    return;
                }

                // A null uri means the video is not on the device.
                Uri uri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(context, fileName);

                if (uri != null) {
                    String hospital = timeline.sonography != null? timeline.sonography.hospital: "";
                    String relativeDate = DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM);
                    shareSonoMovie(hospital, relativeDate, uri);

                    // The share is logged by a separate task. Failures while building or starting
                    // that task are only logged, and the share itself still goes ahead.
                    if (getActivity() != null) {
                        try {
                            CEventShare share = new CEventShare();
                            share.id = timeline.id;

                            ShareSnsLogTask shareSnsLogTask = new ShareSnsLogTask((BaseActivity) getActivity(), share, "sono", "6");

                            shareSnsLogTask.setCancelable(false);

                            shareSnsLogTask.setOnShareSnsLogTaskListener(result -> {
                                Log.d(TAG, "call ShareSnsLogTaskListener.onComplete");
                            });
                            shareSnsLogTask.execute();

                        } catch (Exception ex) {
                            Log.printStackTraceByException(ex);
                        }
                    }

                } else if (!mContext.isFinishing()) {
                    // When no local file exists, an alert offers playback instead. Its positive
                    // button clicks the sonography link, which carries the playback listener when
                    // the entry has a movie.
                    mContext.showAlertDialog(mContext, mContext.getResources().getString(R.string.alert_title_alert),
                            mContext.getResources().getString(R.string.alert_share_movie),
                            mContext.getResources().getString(R.string.confirm), mContext.getResources().getString(R.string.cancel), null, (dialog, which) -> {
                                dialog.dismiss();

                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    tvSonoLink.performClick();
                                }
                            });
                }
            });
        }

        private void shareSonoMovie(String hospital, String relativeDate, Uri uri) {

            AppReport.logAction(mContext.getResources().getString(R.string.google_log_ultra_video_19));

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, "[세이베베] 초음파 동영상을 공유합니다.\n(" + hospital + ", " + relativeDate + ")");
            Intent shareIntent = Intent.createChooser(share, "공유하기");
            mContext.startActivity(shareIntent);
        }
    }
}
