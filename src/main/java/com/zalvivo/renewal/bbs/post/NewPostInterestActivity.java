/*
 * Shows the profiles of users who registered interest in a post, in a three-column pull-to-refresh
 * grid, and lets the current user add or remove their own interest. The post arrives as JSON in
 * the "post" intent extra. The inner PostInterestAdapter loads profile rows through a
 * LoaderManager. Each new cursor updates the title count and the mInterestDelete flag, and
 * onPrepareOptionsMenu reads that flag to show either the add item or the delete item. Menu picks
 * run PostInterestTask with this activity as its listener, and processPostInterestResult reloads
 * the adapter. Tapping a cell opens that user's profile.
 */
package com.zalvivo.renewal.bbs.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.PostInterestCursorAdapter;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.List;

public class NewPostInterestActivity extends BaseActivity implements AdapterView.OnItemClickListener,
                                                                                                                        PostInterestTask.PostInterestTaskListener {
    private static final String TAG = "NewPostInterestActivity";

    private PullToRefreshGridView mListView = null;
    /**
     * Parsed in onCreate from the intent. The title, the author check in the menu and the board
     * check for partner images all read it.
     */
    private Post mPost = null;

    PostDao mPostDao;
    ProfileDao mProfileDao;
    PostInterestAdapter mAdapter;

    /**
     * True when the current account appears in the most recent cursor. It is set in swapCursor and
     * read in onPrepareOptionsMenu to pick the delete item over the add item.
     */
    private boolean mInterestDelete = false;

    /**
     * The banner frame that is published to the application's saveRootFrameLayout only between
     * onResume and onPause.
     */
    private FrameLayout AdBannerBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPostDao = new PostDao(this);
        mProfileDao = new ProfileDao(this);

        Intent intent = getIntent();
        String jsonString = intent.getStringExtra("post");
        Gson gson = SaybebeApplication.getGson();
        // Gson returns null for a missing extra, which is how a post that cannot be read reaches
        // the error branch below.
        mPost = gson.fromJson(jsonString, Post.class);
        if (mPost == null) {
            showToastMessage(R.string.post_read_error);
            finish();
            // finish() does not stop onCreate, so this return keeps the code below from
            // dereferencing a null mPost.
            return;
        }

        // The title wraps the count in two string resources, so interestcnt 5 gives prefix + "5" +
        // suffix, while zero or a negative value shows "0". onLoadFinished later replaces it with
        // the real row count.
        if (mPost.interestcnt > 0) {
            setTitle(getResources().getString(R.string.desc_interest_count_1) + mPost.interestcnt + getResources().getString(R.string.desc_interest_count_2));
        } else {
            setTitle(getResources().getString(R.string.desc_interest_count_1) + "0" + getResources().getString(R.string.desc_interest_count_2));
        }

        setContentView(R.layout.new_post_interest_activity);

        AdBannerBase = findViewById(R.id.frame_adbanner_base);

        mListView = findViewById(R.id.grid_post_interest_view);
        ((GridView)mListView.getRefreshableView()).setNumColumns(3);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull reloads the data through the adapter. The refresh spinner is stopped in
                // swapCursor once the new cursor arrives.
                if (mAdapter != null) {
                    mAdapter.refresh();
                }
            }
        });

        mAdapter = new PostInterestAdapter(this, LoaderManager.getInstance(this), mPost);
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // A full-size, centered message built in code that the grid shows while the adapter has no
        // rows.
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setText(R.string.post_interest_empty);
        textView.setGravity(Gravity.CENTER);
        mListView.getRefreshableView().setEmptyView((textView));

        setOnBackPressedCallback();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume, and cleared in onPause before super.onPause, so the
        // shared field points at this frame only while the screen is resumed.
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;

        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;

        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu");

        // The post's author gets no options menu, because returning false hides it. Every other
        // user sees exactly one of add or delete, depending on mInterestDelete.
        if (SaybebeAccountManager.isMyAccount(this, mPost.author.uid)) {
            return false;
        } else {
            MenuItem item_add = menu.findItem(R.id.menu_add);
            MenuItem item_delete = menu.findItem(R.id.menu_delete);

            if (mInterestDelete) {
                item_add.setEnabled(false).setVisible(false);
                item_delete.setEnabled(true).setVisible(true);
            } else {
                item_add.setEnabled(true).setVisible(true);
                item_delete.setEnabled(false).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.post_interest, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean delete = false;
        int itemId = item.getItemId();
        // Only the delete and add items start the task, with delete passing true and add passing
        // false. Any other item id goes to the superclass.
        if (itemId == R.id.menu_delete) {
            delete = true;
        } else if (itemId != R.id.menu_add) {
            return super.onOptionsItemSelected(item);
        }
        // This activity is passed as the task's listener, and its processPostInterestResult
        // reloads the grid.
        new PostInterestTask(this, mPost, delete, this).execute(new Void[]{});
        return true;
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Back closes the screen with RESULT_OK and an empty intent rather than the default
        // result.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's items are cursors already moved to the tapped row, so ProfileDao reads that
        // row's profile directly.
        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
        Profile profile = mProfileDao.buildObject(cursor);

        Intent intent = new Intent(NewPostInterestActivity.this, UserProfileActivity.class);
        intent.putExtra("uid", profile.uid);
        startActivity(intent);
    }

    @Override
    public void processPostInterestResult() {
        mAdapter.refresh();
    }

    @NonNull
    @Override
    public String getScreenNameForEventLog() {
        // The screen name is a resource prefix followed by a fixed path segment for the interest
        // list under the post detail.
        return getResources().getString(R.string.google_log_community_3) + ">글 상세>관심목록";
    }

    /**
     * Holds the three child views looked up once in newView; bindView reads them back from the
     * view tag instead of searching again.
     */
    static class ViewHolder {
        public FramedImageView imgPhoto;
        public TextView txtName;
        public TextView txtName2;
    }

    /**
     * A non-static inner class, so it reads the activity's mListView, mProfileDao, mPost and
     * mInterestDelete directly.
     */
    class PostInterestAdapter extends PostInterestCursorAdapter {
        public static final String TAG = "PostInterestAdapter";

        private final NewPostInterestActivity activity;
        private final LayoutInflater mInflater;

        public PostInterestAdapter(NewPostInterestActivity activity, LoaderManager loaderManager, Post post) {
            super(activity, loaderManager, post);

            this.activity = activity;

            mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // After the base class handles the new cursor, the title shows its row count: 7 rows
            // give prefix + "7" + suffix, and a null or empty cursor gives "0".
            super.onLoadFinished(loader, cursor);

            if (activity != null) {
                if (cursor != null && cursor.getCount() > 0) {
                    activity.setTitle(getResources().getString(R.string.desc_interest_count_1) + cursor.getCount() + getResources().getString(R.string.desc_interest_count_2));
                } else {
                    activity.setTitle(getResources().getString(R.string.desc_interest_count_1) + "0" + getResources().getString(R.string.desc_interest_count_2));
                }
            }
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            // Stops the pull-to-refresh indicator and stamps the last-updated label each time a
            // cursor is swapped in.
            mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            mListView.onRefreshComplete();
            Log.d(TAG, "onRefreshComplete");

            // Reset before the scan so the flag reflects only the new cursor. If buildObjects
            // returns null, the flag stays false, and the loop stops at the first profile that is
            // the current account.
            mInterestDelete = false;

            List<Profile> profiles = mProfileDao.buildObjects(cursor);
            if (null != profiles) {
                for (Profile profile : profiles) {
                    if (SaybebeAccountManager.isMyAccount(getMContext(), profile.uid)) {
                        mInterestDelete = true;
                        break;
                    }
                }
            }

            // Makes the framework call onPrepareOptionsMenu again, so the add or delete item
            // follows the new flag.
            invalidateOptionsMenu();

            return super.swapCursor(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView" + " cursor position:" + cursor.getPosition());

            View view = mInflater.inflate(R.layout.post_interest_item, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imgPhoto = view.findViewById(R.id.img_user_photo);
            viewHolder.txtName = view.findViewById(R.id.txt_name);
            viewHolder.txtName2 = view.findViewById(android.R.id.text2);
            view.setTag(viewHolder);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cursor is already positioned at the row for this view.
            Profile profile = mProfileDao.buildObject(cursor);

            ViewHolder holder = (ViewHolder)view.getTag();

            int imgDef;
            // With a photo, the member level only picks the fallback image given to
            // downloadByGlide; without a photo, the same level rules set the drawable directly. A
            // level-4 user gets the second admin image only when the post's board name contains
            // "insurance".
            if (profile.photo != null) {
                switch(profile.mlevel) {
                    case Const.M_LEVEL0_ADMIN:
                    case Const.M_LEVEL1_ADMIN:
                    case Const.M_LEVEL2_ADMIN:
                    case Const.M_LEVEL3_ADMIN:
                        imgDef = R.drawable.img_profileadmin;
                        break;
                    case Const.M_LEVEL4_PATNER:
                        if (mPost.board.contains("insurance")) {
                            imgDef = R.drawable.img_profileadmin2nd;
                        } else {
                            imgDef = R.drawable.img_profiledefault;
                        }
                        break;
                    default:
                        imgDef = R.drawable.img_profiledefault;
                        break;
                }
                mImageDownloader.downloadByGlide(context, profile.photo.thumb, holder.imgPhoto, imgDef);
            } else {
                switch(profile.mlevel) {
                    case Const.M_LEVEL0_ADMIN:
                    case Const.M_LEVEL1_ADMIN:
                    case Const.M_LEVEL2_ADMIN:
                    case Const.M_LEVEL3_ADMIN:
                        holder.imgPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profileadmin, null));
                        break;
                    case Const.M_LEVEL4_PATNER:
                        if (mPost.board.contains("insurance")) {
                            holder.imgPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profileadmin2nd, null));
                        } else {
                            holder.imgPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profiledefault, null));
                        }
                        break;
                    // Level 9 and every unlisted level get the default image, so a recycled view
                    // never keeps its earlier picture.
                    case Const.M_LEVEL9_NOMAL:
                    default:
                        holder.imgPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profiledefault, null));
                        break;
                }
            }
            holder.txtName.setText(profile.nickname);
            // The second line of the cell shows the user's uid under the nickname.
            holder.txtName2.setText(profile.uid);
        }
    }
}
