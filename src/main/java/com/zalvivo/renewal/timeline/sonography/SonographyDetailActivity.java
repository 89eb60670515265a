/*
 * Shows a sonography timeline entry's reply thread and lets the user add and delete replies. The
 * entry arrives either as JSON in the "timeline" extra or as an id in the data URI; in the URI
 * case it is fetched first. Each load and each onResume rebuilds the list adapters through
 * updateUi. TimelineHelper loads the entry and reports to mTimelineListener, while
 * TimelineReplyHelper posts reply additions and deletions and reports to mTimelineReplyListener.
 * Deletion always goes through a confirmation dialog that carries the reply as JSON and hands it
 * back to onClickAlertDialog.
 */
package com.zalvivo.renewal.timeline.sonography;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.adapter.TimelineReplyAdapter;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.data2.helper.TimelineReplyHelper;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import java.net.HttpURLConnection;

public class SonographyDetailActivity extends BaseActivity implements View.OnClickListener,
        AlertDialogFragment.AlertDialogListener {
    private static final String TAG = "SonographyDetailActivity";

    /**
     * Request code for the comment editor; any return with it triggers a reload, whatever the
     * result code.
     */
    public static final int ACTIVITY_RESULT_CODE_EDIT = 666;

    private PullToRefreshListView mListView = null;

    private Timeline mTimeline;
    private TextView mTxtReplyCount;

    private TimelineHelper mTimelineHelper;
    private TimelineReplyAdapter mAdapter;
    private TimelineReplyHelper mTimelineReplyHelper;
    private EditText mEtxt_input;

    //region LifeCycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Null when the extra is missing, which sends onCreate down the link path below.
        mTimeline = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("timeline"), Timeline.class);
        Uri uri = getIntent().getData();

        // Both helpers are built before the link branch because doLoadTimeline needs
        // mTimelineHelper; the reply helper may get a null timeline here and is given the id
        // afterwards.
        mTimelineHelper = new TimelineHelper(this, mTimelineListener);
        mTimelineReplyHelper = new TimelineReplyHelper(this, mTimeline, mTimelineReplyListener);
        if (mTimeline == null && uri != null) {
            Log.d(TAG, "onCreate uri=" + uri);
            try {
                // The id is the second path segment, so a path such as /diary/abc yields "abc". A
                // URI with fewer segments throws, and the activity shows an error and closes
                // before any layout is set.
                String id = uri.getPathSegments().get(1);
                mTimelineReplyHelper.setTimeline(id);
                doLoadTimeline(id);
            } catch (Exception e) {
                showToastMessage(R.string.post_read_error);
                finish();
                return;
            }
        }
        setTitle(R.string.sonography_reply);
        setContentView(R.layout.sonography_detail);

        mListView = findViewById(R.id.listview);
        // Header row for the reply count, added as non-selectable so taps on it are ignored; the
        // data-set observer in updateUi hides it or fills it.
        mTxtReplyCount = (TextView) getLayoutInflater().inflate(R.layout.sonography_detail_header_replycount, null);
        mListView.getRefreshableView().addHeaderView(mTxtReplyCount, null, false);
        // Pull-to-refresh reloads the whole entry, and only when one is already known.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            if (mTimeline != null) {
                doLoadTimeline(mTimeline.id);
            }
        });

        mEtxt_input = findViewById(R.id.etxt_input);
        Button btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        // Registering the inner ListView makes long-presses deliver AdapterContextMenuInfo with
        // list positions, which the context-menu handlers below rely on.
        registerForContextMenu(mListView.getRefreshableView());
    }

    /**
     * Row adapter for replies; updateUi wraps it in a TimelineReplyAdapter.
     */
    class MyReplyAdapter extends ArrayAdapter<Reply> {
        private final Context context;
        final Drawable defaultUserPhotoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.profile_default_small, null);

        MyReplyAdapter(Context context) {
            super(context, R.layout.timeline_entry);
            this.context = context;
        }

        private View newView(Context context, Reply reply, ViewGroup parent) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.sonography_detail_reply_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txtBody = rowView.findViewById(R.id.txt_body);
            viewHolder.txtDate = rowView.findViewById(R.id.txt_date);
            viewHolder.txtName = rowView.findViewById(R.id.txt_name);
            viewHolder.imgUserPhoto = rowView.findViewById(R.id.img_user_photo);
            rowView.setTag(viewHolder);
            return rowView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            View rowView = convertView;
            final Reply reply = getItem(position);
            // A null item leaves the row untouched and returns convertView as given.
            if (reply != null) {
                if (rowView == null) {
                    rowView = newView(getContext(), reply, parent);
                }
                ViewHolder holder = (ViewHolder) rowView.getTag();
                holder.txtBody.setText(reply.text);
                holder.txtDate.setText(DateHelper.getRelativeDateTimeString(reply.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                holder.txtName.setText(String.format(getString(R.string.author), reply.author.nickname, reply.author.uid));
                // The default picture is set before the download so a recycled row does not keep
                // showing the previous author while the new image loads.
                holder.imgUserPhoto.setImageDrawable(defaultUserPhotoDrawable);
                Image photo = reply.author.photo;
                if (photo != null) {
                    // Loads the author's thumbnail, with the default drawable id passed as the
                    // fallback.
                    mImageDownloader.downloadByGlide(context, photo.thumb, holder.imgUserPhoto, R.drawable.profile_default_small);
                } else {
                    holder.imgUserPhoto.setImageResource(R.drawable.profile_default_small);
                }
                // Stores the row position on the name view; the activity's onClick reads such tags
                // to look up the reply.
                holder.txtName.setTag(position);
                // Both the picture and the name open the author's profile by uid.
                holder.imgUserPhoto.setOnClickListener(v -> {
                    Intent intent = new Intent(SonographyDetailActivity.this, UserProfileActivity.class);
                    intent.putExtra("uid", reply.author.uid);
                    startActivity(intent);
                });
                holder.txtName.setOnClickListener(v -> {
                    Intent intent = new Intent(SonographyDetailActivity.this, UserProfileActivity.class);
                    intent.putExtra("uid", reply.author.uid);
                    startActivity(intent);
                });
            }
            return rowView;
        }
    }

    static class ViewHolder {
        TextView txtBody;
        public TextView txtDate, txtName;
        ImageView imgUserPhoto;
    }

    /**
     * Runs on every onResume and after each successful load, building a fresh pair of adapters
     * each time. It builds nothing until an entry with sonography data is present, for example
     * while a link is still loading.
     */
    private void updateUi() {
        // Stops the pull-to-refresh indicator first, so the indicator also ends when no adapter is
        // built.
        mListView.onRefreshComplete();
        if (mTimeline != null && mTimeline.sonography != null) {
            final MyReplyAdapter adapter = new MyReplyAdapter(SonographyDetailActivity.this);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    int count = adapter.getCount();
                    if (count == 0) {
                        mTxtReplyCount.setVisibility(View.GONE);
                    } else {
                        mTxtReplyCount.setVisibility(View.VISIBLE);
                        mTxtReplyCount.setText(String.format(getString(R.string.reply_count_long), count));
                    }


                }
            });
            // Ties the wrapping adapter to this entry id; its refresh callback updates the
            // last-updated label and ends the refresh indicator.
            mAdapter = new TimelineReplyAdapter(SonographyDetailActivity.this, adapter, R.layout.timeline_entry_progress, mTimeline.id);
            mAdapter.setAdapterRefreshListener(() -> {
                Log.d(TAG, "onAdapterRefreshComplete");
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mAdapter.getLastUpdatedLabel());
                mListView.onRefreshComplete();
            });
            mListView.getRefreshableView().setAdapter(mAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        updateUi();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diary_detail, menu);
        // The delete and update entries of the shared diary menu are dropped, so this screen shows
        // only the rest of that menu.
        menu.removeItem(R.id.menu_delete);
        menu.removeItem(R.id.menu_update);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_update) {
            // Only an exactly empty description selects the second event; a null description takes
            // the first branch.
            if (mTimeline != null && mTimeline.sonography != null && !"".equals(mTimeline.sonography.description)) {
                AppReport.logAction(getResources().getString(R.string.google_log_diary_85));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_diary_84));
            }

            // The editor receives the current entry as JSON, and its return is handled in
            // onActivityResult.
            startActivityForResult(new Intent(SonographyDetailActivity.this, SonographyCommentActivity.class)
                            .putExtra("timeline", SaybebeApplication.getGson().toJson(mTimeline)),
                    ACTIVITY_RESULT_CODE_EDIT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Log.d(TAG, "onCreateContextMenu info.position:" + info.position);
        // The position is counted by the ListView, header rows included, so it matches
        // getItemAtPosition on the same view.
        final Reply reply = (Reply) mListView.getRefreshableView().getItemAtPosition(info.position);
        Log.d(TAG, "onCreateContextMenu reply:" + reply);
        // Only the reply's author gets menu items; for other replies the menu stays empty and
        // Android does not show it.
        if (SaybebeAccountManager.isMyAccount(this, reply.author.uid)) {
            getMenuInflater().inflate(R.menu.contextmenu_sonography_reply, menu);
        }
    }

    /**
     * Kept so onClickAlertDialog can tell this confirmation from other dialogs; it is replaced
     * each time a delete is requested.
     */
    AlertDialogFragment mDialogDeleteConfirm;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Log.d(TAG, "onContextItemSelected info.position:" + info.position + " item:" + item);

        final Reply reply = (Reply) mListView.getRefreshableView().getItemAtPosition(info.position);
        Log.d(TAG, "onContextItemSelected reply:" + reply);
        if (item.getItemId() == R.id.menu_delete) {
            Bundle b = new Bundle();
            // The reply travels through the dialog's argument bundle as JSON and comes back in
            // onClickAlertDialog.
            b.putString("reply", SaybebeApplication.getGson().toJson(reply));
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, b);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        Log.d(TAG, "onContextMenuClosed menu:" + menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of resultCode, so even a cancelled edit refreshes the entry.
        if (requestCode == ACTIVITY_RESULT_CODE_EDIT) {
            if (mTimeline != null) {
                doLoadTimeline(mTimeline.id);
            }
        }
    }

    //endregion
    //region REST

    public void processLoadTimelineResult(Timeline timeline) {
        // A missing result closes the screen with an error toast.
        if (timeline == null) {
            showToastMessage(R.string.post_read_error);
            finish();
            return;
        }

        // Replaces the entry and rebuilds the adapters through updateUi.
        mTimeline = timeline;
        updateUi();
    }

    private void doLoadTimeline(String id) {
        Log.d(TAG, "doLoadTimeline id=" + id);
        Bundle params = new Bundle();
        params.putString("clientType", "Android");
        params.putString("clientVersion", SaybebeApplication.appVersionCode);
        params.putString("diaryId", id);
        params.putString("pageNum", "0");
        params.putString("limit", "100");

        // no adapter yet when loading from a link before the first updateUi
        if (mAdapter != null) {
            mAdapter.initAdapterState();
        }
        // The result arrives on mTimelineListener.
        mTimelineHelper.get(mHandler, params);
    }

    private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {
        @Override
        public void onFinished(int resultCode, int resultType, Object data) {
            // Acts only on a 200 get result; any other outcome is ignored without a message,
            // and the screen stays as it was.
            if (resultCode == HttpURLConnection.HTTP_OK && resultType == RESTHelper.REST_RESULT_TYPE_GET) {
                Log.d(TAG, "onFinished:");
                processLoadTimelineResult((Timeline) data);
            }
        }

        @Override
        public void onChanged() {
        }
    };

    private final RESTHelper.RestRequestListener<Reply> mTimelineReplyListener = new RESTHelper.RestRequestListener<Reply>() {
        @Override
        public void onFinished(int resultCode, int resultType, Object data) {
            // Only post results are handled; success is taken from resultCode being 200, and
            // any other code counts as failure.
            if (resultType == RESTHelper.REST_RESULT_TYPE_POST) {
                processReplyResult(resultCode == HttpURLConnection.HTTP_OK);
            }
        }

        @Override
        public void onChanged() {
        }
    };

    /**
     * Shared by add and delete: on success the input is cleared and the keyboard hidden; on
     * failure a toast is shown.
     */
    public void processReplyResult(boolean success) {
        if (success) {
            mEtxt_input.setText(null);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when a focused view with a window token exists, because
            // hideSoftInputFromWindow needs that token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } else {
            showToastMessage(R.string.failed);
        }
    }

    //endregion
    //region Action

    private void doAddReply(Reply reply) {
        // Add and delete use the same post call and the same callback; the add request carries the
        // trimmed text.
        Bundle params = new Bundle();
        params.putString("clientType", "Android");
        params.putString("clientVersion", SaybebeApplication.appVersionCode);
        params.putString("diaryId", mTimeline.id);
        params.putString("text", reply.text);
        mTimelineReplyHelper.post(mHandler, reply, params);
    }

    private void doDeleteReply(Reply reply) {
        // A null reply, which Gson returns when the JSON argument is missing, sends nothing.
        if (reply != null) {
            Bundle params = new Bundle();
            params.putString("clientType", "Android");
            params.putString("clientVersion", SaybebeApplication.appVersionCode);
            params.putString("diaryId", mTimeline.id);
            // The delete request carries replyId instead of text.
            params.putString("replyId", reply.replyId);
            mTimelineReplyHelper.post(mHandler, reply, params);
        }
    }

    //region Dialog
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arg) {
        // Reacts only to the delete confirmation and only to its positive button; any other button
        // leaves the reply in place. A recreated dialog is a new instance, so it is also matched
        // by the key in its argument bundle once the entry is loaded again.
        if (dialog == mDialogDeleteConfirm || (arg != null && arg.containsKey("reply") && mTimeline != null)) {
            if (which == Dialog.BUTTON_POSITIVE) {
                Reply reply = SaybebeApplication.getGson().fromJson(arg.getString("reply"), Reply.class);
                doDeleteReply(reply);
            }
        }
    }

    //endregion
    //endregion
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_send) {
            String text = mEtxt_input.getText().toString().trim();
            // Blank input after trimming is ignored without a message.
            if (!isEmptyString(text) && mTimeline != null) {
                // Builds the reply from the current entry, so mTimeline must already be loaded.
                Reply reply = new Reply(mTimeline);
                reply.text = text;
                doAddReply(reply);
            }
        } else if (viewId == R.id.img_photo) {
            // Opens the full image only when the sonography image has a link.
            String imageUrl = mTimeline.sonography.image.link;
            if (imageUrl != null) {
                startActivity(new Intent(this, ImageDetailViewActivity.class).putExtra("image", imageUrl));
            }
        } else if (viewId == R.id.img_user_photo || viewId == R.id.txt_name) {
            // The position is read from the view's tag and looked up in mAdapter.
            Integer pos = (Integer) v.getTag();
            Reply reply = (Reply) mAdapter.getItem(pos);
            Intent i = new Intent(this, UserProfileActivity.class);
            i.putExtra("uid", reply.author.uid);
            startActivity(i);
        } else if (viewId == R.id.btn_delete) {
            Integer pos = (Integer) v.getTag();
            Reply reply = (Reply) mAdapter.getItem(pos);
            Log.d(TAG, "position=" + pos + " delete=" + reply.replyId);
            Bundle b = new Bundle();
            b.putString("reply", SaybebeApplication.getGson().toJson(reply));
            // Follows the same confirmation flow as the context menu, with the reply passed as
            // JSON.
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, b);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
        } else if (viewId == R.id.btn_snapshot) {
            AppReport.logAction(getResources().getString(R.string.google_log_diary_87));
            // The list opens only when the entry reports at least one snapshot; otherwise a toast
            // says there are none.
            if (mTimeline.sonography.snapshotcnt > 0) {
                startActivity(new Intent(SonographyDetailActivity.this, SnapshotListActivity.class)
                        .putExtra("timeline", SaybebeApplication.getGson().toJson(mTimeline)));
            } else {
                showToastMessage(R.string.alert_no_snapshop);
            }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_diary_83_1);
    }
}
