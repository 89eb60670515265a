/*
 * Lists the replies to the pregnancy-type event of the member named in the launching intent, and
 * lets the user post and delete replies. onCreate builds a Profile from the uid, nickname and mNum
 * extras, and that Profile is set as the author of each reply sent or deleted. The event loader
 * queries events, filtered by that uid when it is set. onLoadFinished picks the first pregnancy
 * event and rebuilds the reply adapter with its id, or closes the screen if there is none. A
 * delete is first confirmed in a dialog that carries the reply as JSON, and the delete task
 * reports back through processReplyReflash, which refreshes the adapter.
 */
package com.zalvivo.renewal.sonography;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.adapter.EventReplyCursorAdapter;
import com.zalvivo.renewal.data.dao.EventDao;
import com.zalvivo.renewal.data.dao.EventReplyDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.event.Event;
import com.zalvivo.renewal.data.json.event.EventReply;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.List;

public class PregnancyCelebrationActivity extends BaseActivity
        implements View.OnClickListener, AlertDialogFragment.AlertDialogListener, DialogInterface.OnCancelListener,
        LoaderManager.LoaderCallbacks<Cursor>, EventReplyDao.ReplyDeleteTask.CelebarationDeleteTaskListener {
    
    /**
     * Compared with Event.type ignoring case, so a stored type of "pregnancy" or "Pregnancy" both
     * match.
     */
    private static final String TYPE_PREGNANCY = "PREGNANCY";
    private static final String TAG = "PregnancyCelebrationActivity";
    
    private LoaderManager mLoaderManager;
    /**
     * Identifies the event-list loader in restartLoader and destroyLoader.
     */
    private static final int LOADER_ID = 666;
    private PullToRefreshListView mListView = null;
    private EventReplyDao mReplyDao;
    private EditText mEtxt_input;
    private MyAdapter mAdapter;
    private AlertDialogFragment mDialogDeleteConfirm;
    /**
     * Stays null until onLoadFinished finds a pregnancy event, and the send button builds each
     * reply with whatever value this holds at that moment.
     */
    private String mEventId;
    /**
     * Assigned only in onCreate, inside the action-bar check; when it is non-null, onCreateLoader
     * adds the uid and mNum filters to the event query.
     */
    private String mUid;
    private Profile profile = null;
    /**
     * Overwritten in onCreate with the cNum intent extra, which is null if the extra is absent,
     * and copied onto every reply sent or deleted.
     */
    private String cNum = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoaderManager = LoaderManager.getInstance(this);
        mReplyDao = new EventReplyDao(this);
        ActionBar ab = getSupportActionBar();
        // Missing extras leave null fields in the Profile built below, which becomes the author of
        // the replies this screen sends and deletes.
        String uid = getIntent().getStringExtra("uid");
        String nickname = getIntent().getStringExtra("nickname");
        String mNum = getIntent().getStringExtra("mNum");
        profile = new Profile();
        profile.uid = uid;
        profile.nickname = nickname;
        profile.memberIdx = mNum;
        
        cNum = getIntent().getStringExtra("cNum");

        setContentView(R.layout.post_reply_list);
        if (ab != null) {
            if (profile == null) { // my celebration message, event id
                setTitlebarTitle(R.string.celebration_message_me);
            } else { // user uid, event id
                mUid = profile.uid;
                setTitlebarTitle(R.string.celebration_message);
            }
        }
        
        mListView = findViewById(R.id.listview);
        // A pull reloads the reply adapter, or restarts the event loader if there is no adapter
        // yet, and the restarted loader shows the progress dialog again in onCreateLoader.
        mListView.setOnRefreshListener(view -> {
            Log.d(TAG, "onRefresh.. ");
            if (mAdapter != null) {
                mAdapter.refresh();
            } else {
                mLoaderManager.restartLoader(LOADER_ID, null, this);
            }
        });
        
        findViewById(R.id.btn_send).setOnClickListener(this);
        mEtxt_input = findViewById(R.id.etxt_input);
        // LengthFilter drops characters past 30, so a pasted 40-character message keeps only its
        // first 30.
        mEtxt_input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(30) });
        mEtxt_input.setHint(R.string.celebration_message_max);
        // onLoadFinished replaces this adapter with one built from the event id it finds and
        // attaches it to the same list.
        mAdapter = new MyAdapter(this, LoaderManager.getInstance(this), "eventId", profile); // placeholder until the event is loaded
        mListView.getRefreshableView().setAdapter(mAdapter);
        registerForContextMenu(mListView.getRefreshableView());
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.contextmenu_reply_entry, menu);
        
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The row's tag is the ViewHolder set in newView, and its reply is the object that
        // bindView last bound to that row.
        ViewHolder holder = (ViewHolder) info.targetView.getTag();
        EventReply reply = holder.reply;
        
        // Own replies show delete but not profile, other users' replies show profile but not
        // delete, and a reply with no author shows only delete; the alert and recommend items are
        // hidden in every case.
        if (reply.author != null) {
            if (SaybebeAccountManager.isMyAccount(this, reply.author.uid)) {
                menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
            } else {
                menu.findItem(R.id.menu_reply_delete).setEnabled(false).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
        }
        menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ViewHolder holder = (ViewHolder) info.targetView.getTag();
        final EventReply reply = holder.reply;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_reply_profile) {
            String uid = null;
            if (reply.author != null) {
                uid = reply.author.uid;
            }
            // uid stays null when the reply has no author, and it is passed on unchanged.
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("uid", uid));
            return true;
        } else if (itemId == R.id.menu_reply_delete) {
            Bundle data = new Bundle();
            // The reply travels as JSON in the dialog data, so onClickAlertDialog can rebuild it
            // even when the dialog is a recreated instance.
            data.putString("reply", SaybebeApplication.getGson().toJson(reply));
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, data);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
            
            return true;
        }
        return super.onContextItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_user_photo || id == R.id.txt_name || id == R.id.txt_date) {
            // Name and date views carry the cursor position as their tag, set in bindView, and
            // CursorAdapter.getItem moves the cursor to that row before buildObject reads it.
            Integer index = (Integer) v.getTag();
            Cursor cursor = (Cursor) mAdapter.getItem(index);
            EventReply reply = mReplyDao.buildObject(cursor);
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", reply.author.uid);
            startActivity(intent);
        } else if (id == R.id.btn_send) {
            AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_18));
            // Input made only of whitespace trims to empty and is rejected with a toast before any
            // task starts.
            String text = mEtxt_input.getText().toString().trim();
            if (isEmptyString(text)) {
                showToastMessage(R.string.message_required);
                return;
            }
            // The reply is tied to mEventId as it stands now, and it gets the intent's profile as
            // author and the screen's cNum.
            EventReply reply = new EventReply(mEventId, text);
            reply.author = profile;
            reply.cNum = cNum;
            EventReplyDao.ReplyTask task = new EventReplyDao.ReplyTask(this);
            task.setCancelable(false);
            task.execute(reply);
        } else if (id == R.id.btn_delete) {
            // This follows the same confirmation flow as the context-menu delete, with the reply
            // stored as JSON under the key "reply".
            Integer index = (Integer) v.getTag();
            Cursor cursor = (Cursor) mAdapter.getItem(index);
            EventReply reply = mReplyDao.buildObject(cursor);
            Bundle data = new Bundle();
            data.putString("reply", SaybebeApplication.getGson().toJson(reply));
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, data);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
        }
    }
    
    @Override
    public void resetKeypad() {
        super.resetKeypad();
        // Besides the base reset, this empties the message field.
        mEtxt_input.setText(null);
    }
    
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle data) {
        // Only the delete confirmation is handled; other dialogs routed here are ignored. A
        // recreated dialog is a new instance, so it is also matched by the key in its data.
        if (dialog == mDialogDeleteConfirm || (data != null && data.containsKey("reply"))) {
            // Only the positive button deletes. The author and cNum are overwritten with this
            // screen's values before the task runs, and passing this activity as the listener lets
            // the task call processReplyReflash.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                EventReply reply = SaybebeApplication.getGson().fromJson(data.getString("reply"), EventReply.class);
                reply.author = profile;
                reply.cNum = cNum;
                EventReplyDao.ReplyDeleteTask task = new EventReplyDao.ReplyDeleteTask(this, this);
                task.setCancelable(false);
                task.execute(reply);
            }
        }
    }
    
    @Override
    public void processReplyReflash() {
        // Reloads the reply list after a delete, and the null check covers a call made before any
        // adapter exists.
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancelling the progress dialog closes the screen; any other dialog that is
        // cancelled is ignored.
        if (dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            finish();
        }
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        EventDao dao = new EventDao(this);
        Uri uri = dao.getContentUri(null);
        // When mUid is set, the URI gains query parameters, for example uid u1 and memberIdx 7
        // give ...?uid=u1&mNum=7; otherwise the plain event URI is used.
        if (mUid != null) {
            uri = uri.buildUpon()
                     .appendQueryParameter("uid", mUid)
                     .appendQueryParameter("mNum", profile.memberIdx)
                     .build();
        }
        // The dialog is dismissed again in onLoadFinished or onLoaderReset.
        showProgressDialog(this);
        
        return new EventListLoader(this, uri);
    }
    
    static class EventListLoader extends BaseCursorLoader {
        public EventListLoader(Context context, Uri uri) {
            // Only the URI is given, and the other four arguments are null.
            super(context, uri, null, null, null, null);
        }
    }
    
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Log.d(TAG, "onLoadFinished ");
        dismissProgressDialog();
        mListView.onRefreshComplete();
        Log.d(TAG, "onRefreshComplete");
        
        EventDao dao = new EventDao(this);
        List<Event> list = dao.buildObjects(cursor);
        // Cleared first, so an id from an earlier load is not kept when the new list has no
        // pregnancy event.
        mEventId = null;
        for (Event event : list) {
            // The first matching event wins, and events with a null type are skipped.
            if (event.type != null && event.type.equalsIgnoreCase(TYPE_PREGNANCY.toLowerCase())) {
                mEventId = event.id;
                break;
            }
        }
        // With no pregnancy event there is nothing to attach replies to, so a toast is shown and
        // the activity finishes.
        if (mEventId == null) {
            showToastMessage(R.string.no_pregnancy_celebration_event);
            finish();
            return;
        }
        
        mAdapter = new MyAdapter(this, LoaderManager.getInstance(this), mEventId, profile);
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Destroying the loader once the event id is known stops further cursor deliveries here,
        // so the adapter is not rebuilt again.
        mLoaderManager.destroyLoader(LOADER_ID);
    }
    
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the progress dialog needs cleanup, because the event cursor is never kept after
        // onLoadFinished builds its list.
        dismissProgressDialog();
        Log.d(TAG, "onLoaderReset");
    }
    
    /**
     * ListAdapter
     */
    class MyAdapter extends EventReplyCursorAdapter {
        public static final String TAG = "MyAdaper";
        
        public MyAdapter(Context context, LoaderManager loader, String text, Profile profile) {
            super(context, loader, text, profile);
        }
        
        @Override
        public Cursor swapCursor(Cursor cursor) {
            // Each new reply cursor updates the pull-to-refresh timestamp label and ends the
            // refresh animation before the base class swaps it in.
            mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            mListView.onRefreshComplete();
            Log.d(TAG, "onRefreshComplete");
            return super.swapCursor(cursor);
        }
        
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each row view gets its ViewHolder as tag here, and both bindView and the context
            // menu cast that tag back.
            View view = LayoutInflater.from(context).inflate(R.layout.post_reply_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }
        
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            EventReply reply = mReplyDao.buildObject(cursor);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Storing the bound reply lets the context menu act on it without reading the cursor
            // again.
            holder.reply = reply;
            int index = cursor.getPosition();
            Image image = null;
            String username = "";
            if (reply.author != null) {
                image = reply.author.photo;
                username = reply.author.getDisplayName(context);
            }
            // A photo is downloaded only when its link is non-null and non-empty; a missing photo
            // or link falls back to the default profile drawable.
            if (image != null && image.link != null && !"".equals(image.link)) {
                mImageDownloader.downloadByGlide(context, image.link, holder.imgPhoto, R.drawable.profile_default_small);
            } else {
                holder.imgPhoto.setImageResource(R.drawable.profile_default_small);
            }
            holder.txtName.setText(username);
            // A space is put before each newline, so "hi\nthere" becomes "hi \nthere", and Linkify
            // then turns web addresses, emails, phone numbers and map addresses into links.
            holder.txtBody.setText(reply.text.replaceAll("\n", " \n"));
            Linkify.addLinks(holder.txtBody, Linkify.ALL);
            holder.txtDate.setText(DateHelper.getRelativeDateTimeString(reply.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
            // Only name and date get the cursor position as tag, which onClick reads for those
            // ids; the photo uses the listener below instead.
            holder.txtName.setTag(index);
            holder.txtDate.setTag(index);
            
            // The listener captures this row's reply, so a recycled view gets a fresh listener
            // with the new reply on each bind, and a reply with no author ignores the tap.
            holder.imgPhoto.setOnClickListener(v -> {
                if (reply.author == null) {
                    return;
                }
                Intent intent = new Intent(PregnancyCelebrationActivity.this, UserProfileActivity.class);
                intent.putExtra("uid", reply.author.uid);
                startActivity(intent);
            });
            
        }
    }
    
    /**
     * Holds one row's views plus the reply bound to it, and the recommend view is always hidden,
     * in line with the recommend menu items being hidden.
     */
    private static class ViewHolder {
        public ImageView imgPhoto;
        public TextView txtName;
        public TextView txtBody;
        public TextView txtDate;
        
        public EventReply reply;     // raw data
        
        public ViewHolder(View view) {
            imgPhoto = view.findViewById(R.id.img_user_photo);
            txtName = view.findViewById(R.id.txt_name);
            txtBody = view.findViewById(R.id.txt_body);
            txtDate = view.findViewById(R.id.txt_date);
            View recommend = view.findViewById(R.id.txt_recommend);
            recommend.setVisibility(View.GONE);
        }
    }
    
    @Override
    public String getScreenNameForEventLog() {
        // Returns a string resource that is used as this screen's name in event logging.
        return getResources().getString(R.string.google_log_ultra_video_17);
    }
}
