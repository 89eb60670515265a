/*
 * Shows a member's profile, chosen by the "uid" extra, and lets the viewer block, unblock, follow
 * or unfollow that member. Profile data comes from a cursor loader with id 111. Its onLoadFinished
 * sets BLOCKED and FOLLOWS from the row and clears every pending flag. Each relationship click
 * first adds a pending flag to mUserState and disables the buttons. It then starts an
 * AsyncQueryHandler write whose callback updates state and shows a toast. updateMenuButtons is the
 * one place that turns mUserState into button visibility, enablement, the options menu and the
 * progress spinner. When the uid is the signed-in account, the relationship controls are hidden
 * and an edit button is shown instead.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.PostSearchActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.sync.UserSyncService;
import com.zalvivo.renewal.data2.db.UserContract;
import com.zalvivo.renewal.setting.SettingProfileActivity;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.log.Log;

import java.util.EnumSet;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserProfileActivity";
    private String mUid;
    /**
     * Last profile passed to updateUi. It stays null until the first successful load, so click
     * handlers that need it either fall back to mUid or do nothing.
     */
    private Profile mProfile;
    private ImageView mImgPhoto;
    private TextView mTxtNickname;
    private TextView mTxtGreeting;
    private View mBtnBlock;
    private View mBtnUnblock;
    private View mBtnFollow;
    private View mBtnUnfollow;
    private TextView mNumFollow;
    private TextView mNumFollower;
    private ToastHelper mToastHelper;
    
    /**
     * Banner frame handed to the application object only while this screen is resumed; see
     * onResume and onPause.
     */
    private FrameLayout AdBannerBase;

	/**
	 * BLOCKED and FOLLOWS mirror the loaded relationship. Each *_READ_PENDING flag means a read or
	 * write for that part is still outstanding, and while any is set the spinner stays on.
	 */
	private static enum UserState {
        BLOCKED,
        FOLLOWS,
        BLOCKED_READ_PENDING,
        FOLLOWS_READ_PENDING,
        PROFILE_READ_PENDING;
    }

    /**
     * Starts with all three pending flags because nothing is loaded yet. onCreate removes the
     * block and follow flags for one's own profile, since those reads never apply there.
     */
    private final EnumSet<UserState> mUserState = EnumSet.of(
            UserState.BLOCKED_READ_PENDING,
            UserState.FOLLOWS_READ_PENDING,
            UserState.PROFILE_READ_PENDING);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because a window feature cannot be
        // requested once content exists. It enables the indeterminate spinner toggled throughout
        // the screen.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate ");
        mUid = getIntent().getStringExtra("uid");
        // Without a uid there is nothing to load or act on, so the screen closes and the rest of
        // onCreate is skipped.
        if (mUid == null) {
            finish();
            return;
        }
        mToastHelper = new ToastHelper(this);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
        }
        setTitle(R.string.profile);
        setContentView(R.layout.profile);
        
        
        AdBannerBase = findViewById(R.id.frame_adbanner_base);        

        // If either stub is missing, findViewById returns null and inflate throws. The screen then
        // shows a retry message and closes instead of running with absent views.
        try {
            ViewStub stub = findViewById(R.id.stub_basic);
            stub.inflate();
            stub = findViewById(R.id.stub_detail);
            stub.inflate();
        } catch (NullPointerException e) {
            showToastMessage(R.string.next_try);
            finish();
            return;
        }

        mTxtNickname = findViewById(R.id.nickname);
        final TextView uid = findViewById(R.id.uid);
        mImgPhoto = findViewById(R.id.img_photo);
        mTxtGreeting = findViewById(R.id.txt_greeting);
        final Button btnSearch = findViewById(R.id.btn_search);
        final View btnFollowList = findViewById(R.id.btn_follow_list);
        final View btnFollowerList = findViewById(R.id.btn_follower_list);
        mNumFollow = findViewById(R.id.num_follow);
        mNumFollower = findViewById(R.id.num_follower);
        final View btnBlockList = findViewById(R.id.btn_block_list);
        btnBlockList.setVisibility(View.GONE);
        mBtnBlock = findViewById(R.id.block);
        mBtnUnblock = findViewById(R.id.unblock);
        mBtnFollow = findViewById(R.id.follow);
        mBtnUnfollow = findViewById(R.id.unfollow);
        final View update = findViewById(R.id.update);

        mImgPhoto.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        mBtnBlock.setOnClickListener(this);
        mBtnUnblock.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mBtnUnfollow.setOnClickListener(this);
        btnFollowList.setOnClickListener(this);
        btnFollowerList.setOnClickListener(this);

        uid.setText(mUid);
        
        ((LinearLayout)findViewById(R.id.ll_btn_member_drop)).setVisibility(View.GONE);

        // Loader id 111 with mCallbackProfile is also used by the follow and unfollow callbacks,
        // so every profile result passes through the same onLoadFinished.
        LoaderManager.getInstance(this).initLoader(111, null, mCallbackProfile);
        // On one's own profile only PROFILE_READ_PENDING remains, so just the profile read keeps
        // the spinner on.
        if (SaybebeAccountManager.isMyAccount(this, mUid)) {
            mUserState.remove(UserState.BLOCKED_READ_PENDING);
            mUserState.remove(UserState.FOLLOWS_READ_PENDING);
            findViewById(R.id.controls).setVisibility(View.GONE);
            update.setVisibility(View.VISIBLE);
            update.setOnClickListener(this);
        } else {
            findViewById(R.id.controls).setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
        }
        
        // The spinner stays on until updateMenuButtons or updateUi find no pending flag left.
        setSupportProgressBarIndeterminateVisibility(true);
    }
    
    @Override
	protected void onResume() {
    	// The application-wide field points at this screen's banner frame only between onResume
    	// and onPause, so it never refers to a paused screen's view.
    	SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
		super.onResume();
		Log.d(TAG, "onResume");
	}

	@Override
	protected void onPause() 
	{
		SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu: ");
        // One's own profile gets no user_profile menu items.
        if (SaybebeAccountManager.isMyAccount(this, mUid)) {
            return super.onCreateOptionsMenu(menu);
        } else {
            final boolean blocked = mUserState.contains(UserState.BLOCKED);
            final boolean follows = mUserState.contains(UserState.FOLLOWS);
            // The non-short-circuit | evaluates both contains calls, giving the same result as ||.
            // PROFILE_READ_PENDING is not counted here.
            final boolean pending = mUserState.contains(UserState.BLOCKED_READ_PENDING)
                    | mUserState.contains(UserState.FOLLOWS_READ_PENDING);
            final MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.user_profile, menu);
            // The block item is hidden while a block or follow change is pending, when already
            // blocked, or when following. For example, blocked=false and follows=true hides it.
            if (pending || blocked || follows) {
                menu.findItem(R.id.menu_block).setEnabled(false).setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        if (item.getItemId() == R.id.menu_block) {
            // Routes the menu item through the block button's click path so both share the same
            // state handling, even though that button is always GONE.
            mBtnBlock.performClick();
            return true;
        } else if (item.getItemId() == R.id.menu_id_alert) {
            // The report screen opens only when moveToAuthenticateMobile returns true; in either
            // case the item counts as handled.
            if(moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_3), null)) {
                final Intent intent = new Intent(this, PostIdReportActivity.class);
                // The report screen receives a Post as JSON under "post". It carries only id "0"
                // and this uid as authorId, serialized with the application's Gson.
                final Post post = new Post();
                post.id = "0";
                post.authorId = mUid;                
                intent.putExtra("post",  SaybebeApplication.getGson().toJson(post));
                startActivity(intent);
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True while any of the three pending flags is set; drives the spinner. The | operator checks
     * every flag.
     */
    private boolean isAllReadPending() {
        return mUserState.contains(UserState.BLOCKED_READ_PENDING) |
               mUserState.contains(UserState.FOLLOWS_READ_PENDING) |
               mUserState.contains(UserState.PROFILE_READ_PENDING);
    }

    /**
     * Called before each async write so a second tap cannot start another request.
     * updateMenuButtons re-enables the buttons only once no block or follow flag is pending.
     */
    private void disableAllButtons() {
        mBtnBlock.setEnabled(false);
        mBtnUnblock.setEnabled(false);
        mBtnFollow.setEnabled(false);
        mBtnUnfollow.setEnabled(false);
    }

    private void updateMenuButtons() {
        // Makes onCreateOptionsMenu run again so the block menu item tracks the same state.
        invalidateOptionsMenu();
        final boolean blocked = mUserState.contains(UserState.BLOCKED);
        final boolean follows = mUserState.contains(UserState.FOLLOWS);
        final boolean pending = mUserState.contains(UserState.BLOCKED_READ_PENDING) |
                                    mUserState.contains(UserState.FOLLOWS_READ_PENDING);

        Log.d(TAG, "updateMenuButtons blocked:" + blocked + " follows:" + follows
                + " pending:" + pending);
        // The block button is always GONE, so blocking is reached through the menu item via
        // performClick. Unblock uses INVISIBLE rather than GONE, so it keeps its layout space when
        // hidden.
        mBtnBlock.setVisibility(View.GONE);
        mBtnUnblock.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
        mBtnFollow.setVisibility(follows ? View.GONE : View.VISIBLE);
        mBtnUnfollow.setVisibility(follows ? View.VISIBLE : View.GONE);
        // Enablement is recomputed only when nothing is pending, which leaves disableAllButtons in
        // effect during a write. Example: blocked=true and follows=false gives unblock visible and
        // enabled, follow visible but disabled, and unfollow gone.
        if (!pending) {
             mBtnBlock.setEnabled(!follows);
            mBtnUnblock.setEnabled(blocked);
            mBtnFollow.setEnabled(!blocked);
            mBtnUnfollow.setEnabled(follows);
        }
        // Unlike the pending check above, this also counts PROFILE_READ_PENDING.
        setSupportProgressBarIndeterminateVisibility(isAllReadPending());
    }

    private void updateUi(Profile profile) {
        // A null profile leaves both the views and mProfile unchanged.
        if (profile != null) {
            Log.d(TAG, "updateUi " + profile);
            mProfile = profile;
            mTxtNickname.setText(profile.nickname != null ? profile.nickname : "");
            mTxtGreeting.setText(profile.greeting);
            // Without a photo the default large drawable is set directly. Otherwise
            // mImageDownloader loads photo.link into the view, also given that drawable.
            if(profile.photo == null) 
            	mImgPhoto.setImageResource(R.drawable.profile_default_large);
            else
            	mImageDownloader.downloadByGlide(UserProfileActivity.this, profile.photo.link, mImgPhoto, R.drawable.profile_default_large);
            // The follow counts are shown as plain decimal text.
            mNumFollow.setText(String.valueOf(profile.numOfFollowings));
            mNumFollower.setText(String.valueOf(profile.numOfFollowers));
            setSupportProgressBarIndeterminateVisibility(isAllReadPending());
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.update) {
            startActivity(new Intent(this, SettingProfileActivity.class));
        } else if (id == R.id.img_photo) {
            // Only a loaded profile with a photo link opens the full-size viewer; taps before the
            // load finishes do nothing.
            if (mProfile != null && mProfile.photo != null && mProfile.photo.link != null) {
                startActivity(new Intent(this, ImageDetailViewActivity.class)
                        .putExtra("image", mProfile.photo.link));
            }
        } else if (id == R.id.btn_follow_list) {
            // The follow lists need the whole profile, so they do nothing until mProfile is set.
            // The profile travels as JSON together with a UserListFragment.Mode.
            if (mProfile != null) {
                startActivity(new Intent(this, UserListActivity.class)
                        .putExtra("profile",  SaybebeApplication.getGson().toJson(mProfile))
                        .putExtra("mode", UserListFragment.Mode.FOLLOWS));
            }
        } else if (id == R.id.btn_follower_list) {
            if (mProfile != null) {
                startActivity(new Intent(this, UserListActivity.class)
                        .putExtra("profile", SaybebeApplication.getGson().toJson(mProfile))
                        .putExtra("mode", UserListFragment.Mode.FOLLOWERS));
            }
        
        } else if (id == R.id.btn_search) {
            // Searches this member's posts, newest first. The title uses the display name, or
            // falls back to the raw uid before the profile loads.
            final PostCursorAdapter.Query query = new PostCursorAdapter.Query();
            query.setAuthor(mUid).setSort("new");
            final Bundle b = new Bundle();
           
           
            b.putString("title", mProfile != null ? mProfile.getDisplayName(this) : mUid);
            b.putBundle("query", query.getBundle());
            final Intent intent = new Intent(this, PostSearchActivity.class);
            intent.putExtra("app_data", b);
            intent.putExtra("SHOW_BLOCKED", true);
            startActivity(intent);
            
        } else if (id == R.id.unblock) {
            // Marks the block state as pending and locks the buttons before the write, so the UI
            // shows progress until the callback arrives.
            mUserState.add(UserState.BLOCKED_READ_PENDING);
            disableAllButtons();
            updateMenuButtons();
            // AsyncQueryHandler delivers on the thread that created it, here the main thread, so
            // the callback can touch views directly. The callback clears BLOCKED and its pending
            // flag for any uri; uri only chooses between the unblocked toast and the network-error
            // toast.
            UserContract.Blocks.unblockAsync(
                    new UnblockHandler(this, new UnblockHandler.UnblockHandlerListener() {

                        @Override
                        public void onInsertComplete(int token, Object cookie, Uri uri) {
                            Log.d(TAG, "onInsertComplete " + String.valueOf(uri));
                            mUserState.remove(UserState.BLOCKED);
                            mUserState.remove(UserState.BLOCKED_READ_PENDING);
                            updateMenuButtons();
                            if (mToastHelper != null) {
                                mToastHelper.show(
                                        uri != null ? R.string.user_unblocked_message : R.string.network_error);
                            }
                        }
                    }),
                    mUid);
            // A user sync is requested right after starting the write, without waiting for its
            // callback.
            UserSyncService.requestSync(this);
            
        
        
        } else if (id == R.id.block) {
            mUserState.add(UserState.BLOCKED_READ_PENDING);
            disableAllButtons();
            updateMenuButtons();
            UserContract.Blocks.blockAsync(
                    new BlockHandler(this,
                            new BlockHandler.BlockHandlerListener() {
                                @Override
                                public void onInsertComplete(int token, Object cookie, Uri uri) {
                                    Log.d(TAG, "BlockHandler.onInsertComplete " + String.valueOf(uri));
                                    // Sets BLOCKED and clears the pending flag before the toast.
                                    // The message names the member by display name, or by uid if
                                    // the profile never loaded.
                                    mUserState.add(UserState.BLOCKED);
                                    mUserState.remove(UserState.BLOCKED_READ_PENDING);
                                    updateMenuButtons();
                                    final Context context = getApplicationContext();
                                    if (context != null && mToastHelper != null) {
                                        final String message;
                                        if (uri != null) {
                                            message = String.format(
                                                    context.getString(R.string.user_blocked_message),
                                                    mProfile != null ?
                                                            mProfile.getDisplayName(context) : mUid);
                                        } else {
                                            message = context.getString(R.string.network_error);
                                        }
                                        mToastHelper.show(message);
                                    }
                                }
                            }),
                     mUid);
            // As with unblock, the sync request does not wait for the block write to complete.
            UserSyncService.requestSync(this);
        } else if (id == R.id.follow) {
            mUserState.add(UserState.FOLLOWS_READ_PENDING);
            disableAllButtons();
            updateMenuButtons();
            UserContract.Follows.followAsync(
                    new FollowHandler(this, new FollowHandler.FollowHandlerListener() {
                        @Override
                        public void onInsertComplete(int token, Object cookie, Uri uri) {
                            // The follow state is not set here. FOLLOWS_READ_PENDING stays until
                            // the id 111 loader delivers to onLoadFinished, which reads isFollow
                            // from the row and clears the flag.
                            Log.d(TAG, "onInsertComplete " + String.valueOf(uri));
                            final Context context = getApplicationContext();
                            
                            // 로더 리로드
                            LoaderManager.getInstance(UserProfileActivity.this).restartLoader(111, null, mCallbackProfile);
                        
                            if (context != null && mToastHelper != null) {
                                final String message;
                                if (uri != null) {
                                    message = String.format(
                                            getString(R.string.user_follow_message),
                                            mProfile != null ?
                                                    mProfile.getDisplayName(context) : mUid);
                                } else {
                                    message = context.getString(R.string.network_error);
                                }
                                mToastHelper.show(message);
                            }
                        }
                    }),
                    mUid);
        } else if (id == R.id.unfollow) {
            mUserState.add(UserState.FOLLOWS_READ_PENDING);
            disableAllButtons();
            updateMenuButtons();
            UserContract.Follows.unfollowAsync(
                    new UnfollowHandler(this, new UnfollowHandler.UnfollowHandlerListener() {
                        @Override
                        public void onDeleteComplete(int token, Object cookie, int result) {
                            // result is the deleted row count. Exactly 1 selects the success
                            // message, and any other count, such as 0, shows the network error;
                            // the state is again left to onLoadFinished.
                            Log.d(TAG, "onDeleteComplete " + String.valueOf(result));
                            // 로더 리로드
                            LoaderManager.getInstance(UserProfileActivity.this).restartLoader(111, null, mCallbackProfile);
                            
                            if (mToastHelper != null) {
                                mToastHelper.show(result == 1 ?
                                        R.string.user_unfollow_message : R.string.network_error);
                            }
                        }
                    }),
                    mUid);
        }
    }

    /**
     * Shared by every initLoader and restartLoader call with id 111. The DAO turns the cursor row into a Profile.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCallbackProfile =
            new LoaderManager.LoaderCallbacks<Cursor>() {
        private final ProfileDao mDao = new ProfileDao(UserProfileActivity.this);

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle b) {
            Log.d(TAG, "onCreateLoader. create ProfileLoader");
            return new ProfileLoader(UserProfileActivity.this, mUid);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // On a null or empty cursor only a toast is shown. The pending flags stay set, so the
            // buttons remain disabled and the spinner keeps running.
            if (data == null || data.getCount() == 0) {
                showToastMessage(R.string.network_error);
                return;
            }
            // Only the first row is read.
            data.moveToFirst();
            final Profile profile = mDao.buildObject(data);
            Log.d(TAG, "onLoadFinished profile:" + profile);
            // isBlocked and isFollow are strings; only exactly "Y" counts as true, so null or any
            // other value clears the flag.
            if("Y".equals(profile.isBlocked)) {
            	mUserState.add(UserState.BLOCKED);
            } else {
            	mUserState.remove(UserState.BLOCKED);
            }
            
            if("Y".equals(profile.isFollow)) {
            	mUserState.add(UserState.FOLLOWS);
            } else {
            	mUserState.remove(UserState.FOLLOWS);
            }
            
            // All three pending flags are cleared together, which also ends any block or follow
            // write still waiting, before the buttons and profile are refreshed.
            mUserState.remove(UserState.PROFILE_READ_PENDING);
            mUserState.remove(UserState.FOLLOWS_READ_PENDING);
            mUserState.remove(UserState.BLOCKED_READ_PENDING);
            // updateMenuButtons runs before updateUi, so when updateUi sets the spinner no flag is
            // pending and it turns off.
            updateMenuButtons();
            updateUi(profile);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset profile");
        }
    };

    /**
     * Builds MEMBER_URI with a "profile" path segment and the uid as a query parameter; for
     * example, uid "abc" ends in /profile?uid=abc. The remaining four arguments are passed as
     * null.
     */
    public static class ProfileLoader extends BaseCursorLoader {
        public ProfileLoader(Context context, String uid) {
            super(context,
                    MyPageProvider.MEMBER_URI.buildUpon()
                            .appendPath("profile")
                            .appendQueryParameter("uid", uid)
                            .build(),
                    null,
                    null,
                    null,
                    null);
            Log.d(TAG, "ProfileLoader uri:" + getUri().toString());
        }
    }

    /**
     * Keeps only the last toast and cancels it before showing a new one, so quick successive
     * results replace each other instead of queuing. It holds the application context, so it does
     * not keep the activity alive.
     */
    private static class ToastHelper {
        private final Context mContext;
        private Toast previous;

        public ToastHelper(Context context) {
            mContext = context.getApplicationContext();
        }

        public void show(CharSequence text) {
            if (previous != null) {
                previous.cancel();
            }
            previous = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            previous.show();
        }

        public void show(int resid) {
            show(mContext.getResources().getText(resid));
        }
    }

    /**
     * The four handlers share one pattern: a static AsyncQueryHandler on the activity's content
     * resolver that forwards a single completion callback to its listener. This keeps the
     * activity's state changes in the anonymous listeners inside onClick.
     */
    private static class BlockHandler extends AsyncQueryHandler {
        private final BlockHandlerListener listener;
        public interface BlockHandlerListener {
            public void onInsertComplete(int token, Object cookie, Uri uri);
        }
        public BlockHandler(FragmentActivity activity, BlockHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
        }
        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            listener.onInsertComplete(token, cookie, uri);
        }
    }

    /**
     * Unblock completion is forwarded as an insert completion, the same as block and follow.
     */
    private static class UnblockHandler extends AsyncQueryHandler {
        private final UnblockHandlerListener listener;
        public interface UnblockHandlerListener {
            public void onInsertComplete(int token, Object cookie, Uri uri);
        }
        public UnblockHandler(FragmentActivity activity, UnblockHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
        }
        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            listener.onInsertComplete(token, cookie, uri);
        }
    }

    private static class FollowHandler extends AsyncQueryHandler {
        private final FollowHandlerListener listener;
        public interface FollowHandlerListener {
            public void onInsertComplete(int token, Object cookie, Uri uri);
        }
        public FollowHandler(FragmentActivity activity, FollowHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
        }
        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            listener.onInsertComplete(token, cookie, uri);
        }
    }

    /**
     * Forwards the delete completion, where result is the number of affected rows.
     */
    private static class UnfollowHandler extends AsyncQueryHandler {
        private final UnfollowHandlerListener listener;
        public interface UnfollowHandlerListener {
            public void onDeleteComplete(int token, Object cookie, int result);
        }
        public UnfollowHandler(FragmentActivity activity, UnfollowHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
        }
        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            super.onDeleteComplete(token, cookie, result);
            listener.onDeleteComplete(token, cookie, result);
        }
    }

	@Override
	public String getScreenNameForEventLog() {
		// The screen name for event logging comes from a string resource.
		return this.getString(R.string.google_log_user_profile);
	}
    
}
