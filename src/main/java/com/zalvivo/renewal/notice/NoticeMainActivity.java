/*
 * Shows the user's notices from a content provider in a pull-to-refresh list. A CursorLoader on
 * NoticeContract.Notices.CONTENT_URI feeds NoticeAdapter through swapCursor, which also stops the
 * refresh spinner, and pulling the list restarts that same loader. Tapping an unread notice marks
 * it read through the shared AsyncQueryHandler, removes its id from the NoticeDbAdapter table and
 * cancels two status-bar notifications, then opens the notice's target. Read notices can be
 * deleted from the options menu, one notice from the context menu, or several at once from the
 * multi-select action mode, which builds a batch on a background thread.
 */
package com.zalvivo.renewal.notice;

import android.app.NotificationManager;
import android.content.AsyncQueryHandler;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.data2.db.NoticeContract;
import com.zalvivo.renewal.setting.MainPreferenceActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class NoticeMainActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {
	public static final String TAG = "NoticeMainActivity";
	
	/**
	 * An anonymous handler with no overridden callbacks, so the provider writes sent through it
	 * run asynchronously and their results are not handled here.
	 */
	private AsyncQueryHandler mQHandler;
	private PullToRefreshListView mListView;
	private CursorAdapter mAdapter;		
	
	/**
	 * Selects which ContentProviderOperation updateBatch builds for each notice.
	 */
	private enum Mode { READ, DELETE }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		Log.d(TAG,"onCreate:" + this + " bundle:" + savedInstanceState);
		// The same loader id is used for the pull-to-refresh restart; the two ids must stay
		// equal or refresh starts a second loader.
		LoaderManager.getInstance(this).initLoader(LoaderIds.NOTICE, null, mLoaderCallback);

		mQHandler = new AsyncQueryHandler(getContentResolver()) { };

		ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		setTitlebarTitle(R.string.notice);
		// Must come before findViewById below, or the list view would not be found.
		setContentView(R.layout.notice_main_activity);
		
		mListView = findViewById(R.id.listview);
		mListView.getRefreshableView().setOnItemClickListener(this);
		// A pull restarts the loader; the reload ends in swapCursor, which calls onRefreshComplete
		// to stop the spinner.
		mListView.setOnRefreshListener(refreshView -> {
			Log.d(TAG,"onRefresh.. ");
			LoaderManager.getInstance(this).restartLoader(LoaderIds.NOTICE, null, mLoaderCallback);
		});		
		setItemActionModes();
		
		// empty view
		TextView textView = new TextView(this); 
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
		textView.setText(R.string.notice_empty);
		textView.setGravity(Gravity.CENTER); 			
		// The centred text is shown whenever the adapter has no rows.
		mListView.getRefreshableView().setEmptyView(textView);

		mAdapter = new NoticeAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
		// When the application flag is set, the stored uri is opened at once, before any data has
		// loaded; the flag and uri are then cleared so this happens only once.
		if(SaybebeApplication.bIsNotice) {
			moveToSelectedPage(SaybebeApplication.noticeUri,"");
			SaybebeApplication.bIsNotice = false;
			SaybebeApplication.noticeUri = null;
		}
		setOnBackPressedCallback();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG,"onDestroy:" + this);			
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.notice, menu);		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void setOnBackPressedCallback(){
		onBackPressedCallback = new OnBackPressedCallback(true){
			@Override
			public void handleOnBackPressed(){
				// Back clears the shared appData before finishing this screen.
				SaybebeApplication.appData = null;
				finish();
			}
		};
		addOnBackPressCallback(this,onBackPressedCallback);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
			// onBackPressed goes through the back dispatcher, so the callback registered above
			// also clears appData on Up.
			onBackPressed();
		} else if (itemId == R.id.menu_preference) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_72));
			Intent i = new Intent(this, MainPreferenceActivity.class);
			// CLEAR_TOP reuses an existing settings activity in the task instead of stacking a new
			// one.
			i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (itemId == R.id.menu_read_all) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_70));
			setReadAll();
		} else if (itemId == R.id.menu_delete) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_71));
			NoticeContract.Notices.deleteReadNotice(mQHandler);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;		
	}	

    /**
     * Marks every notice read in the provider, then empties the local id table and cancels both
     * notifications. If the database throws, the notifications stay, but the provider update has
     * already been sent.
     */
    private void setReadAll () {
    	NoticeContract.Notices.setRead(mQHandler);
    	// DBクリア
        NoticeDbAdapter adapter;
		try {
			adapter = new NoticeDbAdapter(this);
	        adapter.open();
	        adapter.deleteAllNotice();
	        adapter.close();
			
			//notificationをキャンセル
	        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(StatusBarNotificationHelper.NOTIFICATION_ID_NOTICE);
			notificationManager.cancel(StatusBarNotificationHelper.NOTIFICATION_ID_ALERT);
		} catch (SQLException e) {
			Log.printStackTraceByException(e);
		}
    }
    
    /**
     * Walks every row of the adapter's current cursor and collects the notices flagged read for a
     * DELETE batch. A null or empty cursor gives an empty list, which updateBatch ignores.
     */
    private void deleteRead() {
    	List<Notice> updateList = new ArrayList<>();
    	Cursor cursor = mAdapter.getCursor(); 
    	Notice notice;
    	if (cursor != null && cursor.moveToFirst()){
    		do {
    			notice = NoticeContract.buildObject(cursor);
    			if (notice != null && notice.read) {
    				updateList.add(notice);
    			}
    		} while (cursor.moveToNext());
    	}
    	updateBatch(updateList, Mode.DELETE);
    }
    private void updateBatch(final List<Notice> updateList, final Mode mode){
    	// A null or empty list starts no thread.
    	if (updateList != null && !updateList.isEmpty()) {
	    	// ContentResolver.applyBatch blocks, so the batch is built and applied off the main
	    	// thread.
	    	new Thread(() -> {
				ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
				for(Notice notice : updateList) {
					switch(mode) {
					case DELETE :
						batchOperations.add(ContentProviderOperation
								.newDelete(NoticeContract.Notices.buildUri(notice)).build());
						// continue moves on to the next notice without reaching the READ case.
						continue;
					case READ :
						batchOperations.add(ContentProviderOperation
								.newUpdate(NoticeContract.Notices.buildUri(notice))
								.withValue("read", true)
								.build());
					default:
						break;
					}
				}
				try {
					// Any exception from the batch is only logged, so a failed delete or update
					// gives the user no feedback.
					getContentResolver().applyBatch("com.zalvivo.notice", batchOperations);
				} catch (Exception e) {
					Log.d(TAG, "applyBatch exception!" + e);
				}
	    	}).start();
    	}
    }
			
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG,"onItemClick position: "+position+" id: "+id + " parent:" + parent);
		// getItemAtPosition returns the adapter cursor moved to the tapped row, and buildObject
		// turns it into a Notice; a null result stops the click.
		final Notice notice = NoticeContract.buildObject((Cursor)parent.getItemAtPosition(position));
		if(notice == null) return;

		Log.d(TAG,"notice id: "+notice.id);
		//Mark as Read
		if(!notice.read) {
			NoticeContract.Notices.setRead(mQHandler, notice);
			// DB上からも対象を削除
	        NoticeDbAdapter adapter;
			try {
				adapter = new NoticeDbAdapter(this);
		        adapter.open();
		        // The delete runs only when the id is present.
		        if(adapter.isExistNoticeId(notice.id)) {
		        	// 存在した場合のみ削除
		        	adapter.deleteNotice(notice.id);
		        }
		        adapter.close();
				
				//notificationをキャンセル
		        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(StatusBarNotificationHelper.NOTIFICATION_ID_NOTICE);
				notificationManager.cancel(StatusBarNotificationHelper.NOTIFICATION_ID_ALERT);
			} catch (SQLException e) {
				Log.printStackTraceByException(e);
			}
		}		
		// Navigation happens for every non-null notice, even when the database step threw.
		moveToSelectedPage(notice.getIntent().getData(),notice.text);
	}		
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Log.d(TAG,"onCreateContextMenu v:" + v);			
		Log.d(TAG,"onCreateContextMenu menuInfo:" + menuInfo);
		getMenuInflater().inflate(R.menu.contextmenu_notice_entry, menu);		
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Log.d(TAG," onCreateContextMenu notice:" + NoticeContract.buildObject((Cursor) mListView.getRefreshableView().getItemAtPosition(info.position)));
	}
	@Override
	public boolean onContextItemSelected(MenuItem item){
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The menu info position picks the row under the long-pressed item, and it is the same
		// index used with the refreshable list view.
		Notice notice = NoticeContract.buildObject((Cursor) mListView.getRefreshableView().getItemAtPosition(menuInfo.position));
		Log.d(TAG,"onContextItemSelected notice:"+notice);
		
		int itemId = item.getItemId();
		if (itemId == R.id.menu_delete) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_69));
			NoticeContract.Notices.delete(mQHandler, notice);
			return true;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
		Log.d(TAG, "onContextMenuClosed menu:" + menu);			
	}
	
	private void setItemActionModes(){
		// Modal multiple choice starts the action mode below on a long press and keeps the checked
		// positions for it.
		mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		mListView.getRefreshableView().setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener(){
			
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				if (item.getItemId() == R.id.menu_delete) {
					Notice notice;
					List<Notice> updateList = new ArrayList<>();					
					// The sparse array can also hold positions that were unchecked and are stored
					// as false, so valueAt is tested before each notice is built.
					SparseBooleanArray selectedlist = mListView.getRefreshableView().getCheckedItemPositions();	
					for (int i = 0; i < selectedlist.size(); ++i) {
				        if (selectedlist.valueAt(i) == true) {
				        	notice = NoticeContract.buildObject((Cursor)mListView.getRefreshableView().getItemAtPosition(selectedlist.keyAt(i)));
							updateList.add(notice);
				        }	
					}	
					AppReport.logAction(getResources().getString(R.string.google_log_setting_69));
					NoticeMainActivity.this.updateBatch(updateList, Mode.DELETE);
					// Ending the action mode clears the selection; the deletes go ahead on their
					// own thread.
					mode.finish();
					return true;
				}
				return false;
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.contextmenu_notice_entry, menu);
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {				
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
				int checkedCount = mListView.getRefreshableView().getCheckedItemCount();
				if (checkedCount == 0) {
					mode.setTitle(null);
				} else {
					// For example, three checked rows give a title of the select string followed
					// by ": 3".
					mode.setTitle(String.format(Locale.getDefault(),"%s: %d", getString(R.string.select), checkedCount));					
				}
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return true;
			}			
		});
	}
	
	private final LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback
	= new LoaderManager.LoaderCallbacks<Cursor>() {
		@NonNull
		@Override
		public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
			// No projection, selection or sort order is given, so the provider's defaults decide
			// which columns and rows come back, and in what order.
			return new CursorLoader(NoticeMainActivity.this, NoticeContract.Notices.CONTENT_URI, null, null, null, null);
		}		
		@Override
		public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
			Log.d(TAG,"onLoadFinished cursor:" + cursor);
			mAdapter.swapCursor(cursor);
			Collection<Notice> now = NoticeContract.buildObjects(cursor);
			// The notice notification is rebuilt from the loaded list only when Play services are
			// not reported as available.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NoticeMainActivity.this) != ConnectionResult.SUCCESS) {
				StatusBarNotificationHelper.updateNoticeNotification(NoticeMainActivity.this, now);
			}
		}
		@Override
		public void onLoaderReset(@NonNull Loader<Cursor> loader) {
			// Dropping the cursor here keeps the adapter from using one that the loader is about
			// to close.
			mAdapter.swapCursor(null);
		}
	};
	
	private class NoticeAdapter extends CursorAdapter {
		
		private final LayoutInflater mInflater;
		
		public NoticeAdapter(Context context) {		
			// No auto-requery flag, because the loader supplies each new cursor through
			// swapCursor.
			super(context,null,false);
			mInflater = LayoutInflater.from(context);			
		}

		@Override
		public Cursor swapCursor(Cursor newCursor) {
			Log.d(TAG,"swapCursor");		
			// Runs on every swap, including the null swap on reset, so the last-updated label and
			// the end of the refresh follow each load.
			mListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateHelper.getLastUpdatedLabel(NoticeMainActivity.this));
			mListView.onRefreshComplete();			
			return super.swapCursor(newCursor);
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Log.d(TAG,"bindView:" + cursor.getPosition());						
			Notice notice = NoticeContract.buildObject(cursor);
			NoticeMainActivity.Holder holder = (NoticeMainActivity.Holder) (view.getTag());
			// Without a user photo thumbnail, the default profile image is set directly.
			if(notice.user != null && notice.user.photo != null){
				mImageDownloader.downloadByGlide(context, notice.user.photo.thumb, holder.icon, R.drawable.profile_default_small);
			}else{
				holder.icon.setImageResource(R.drawable.profile_default_small);
			}
			holder.text1.setText(notice.text);
			// Read notices use a normal typeface and the menu text colour; unread ones are bold in
			// the highlight colour.
			if(notice.read){
				holder.text1.setTypeface(null, Typeface.NORMAL);
				holder.text1.setTextColor(getResources().getColor(R.color.text_menu,null));
			}else{
				holder.text1.setTypeface(null, Typeface.BOLD);
				holder.text1.setTextColor(getResources().getColor(R.color.text_default_highlight,null));
			}
			// Any failure while formatting the time leaves the date text blank instead of stopping
			// the bind.
			try{
				holder.text2.setText(DateHelper.getRelativeDateTimeString(notice.time, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
				holder.text2.setGravity(Gravity.RIGHT);
			}catch (Exception e) {
				holder.text2.setText("");
			}			
		}
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG,"newView:" + cursor.getPosition());			
			// bindView reads the Holder back with getTag, so each inflated row must carry one.
			View view = mInflater.inflate(R.layout.common_listview_item_activated, parent, false);
			view.setTag(new NoticeMainActivity.Holder(view));
			return view;
		}		
	}
	/**
	 * Caches the three child views of a row so bindView does not have to look them up again.
	 */
	static class Holder {//ListView getView holder
		public ImageView icon;
		public TextView text1;
		public TextView text2;
		public Holder(View view){
			icon = view.findViewById(android.R.id.icon);
			text1 = view.findViewById(android.R.id.text1);
			text2 = view.findViewById(android.R.id.text2);
		}
	}
	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_68);
	}
	/**
	 * Returns false and shows a guide dialog only when a login result exists, its mlevel is above
	 * Const.M_LEVEL3_ADMIN, isNotice is true and no MCode is registered; every other case returns
	 * true. The dialog's positive button opens ChildListActivity, and appData and cEventId are
	 * cleared first.
	 */
	private boolean checkRegisterMCode(final boolean isNotice){
		SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
		if(loginResult != null){
			if(loginResult.mlevel > Const.M_LEVEL3_ADMIN && isNotice && !loginResult.existsMCode){
				SaybebeApplication.appData = null;
				SaybebeApplication.cEventId = null;
				showAlertDialog(this,getResources().getString(R.string.alert_title_guide),getResources().getString(R.string.alert_reg_card_guide),getResources().getString(R.string.confirm),getResources().getString(R.string.cancel),null,(dialog, which) -> {
					dialog.dismiss();
					if(which == DialogInterface.BUTTON_POSITIVE) {
						startActivity(new Intent(this, ChildListActivity.class));
					}					
				});
				return false;
			}else{
				return true;
			}
		}else{
			return true;
		}
	}
	
}
