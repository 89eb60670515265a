/*
 * Marks unread notices as read and schedules or cancels the periodic notice sync. onHandleIntent
 * reads a JSON list of notices from the "unread" extra and acts only when the matching preference
 * is on. It then clears the local notice table and sends one "read" update per notice to the
 * "com.zalvivo.notice" provider on a separate thread. scheduleNoticeUpdate turns the periodic sync
 * for that authority on or off from the login state and the enable preference. cancelNoticeUpdate
 * removes the periodic sync and passes null to the notice notification helper.
 */
package com.zalvivo.renewal.notice;

import android.accounts.Account;
import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data2.db.NoticeContract;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticeService extends IntentService{
	private static final String TAG = "NoticeService";
	
	public NoticeService() {
		super(TAG);
	}
	
	public static final String UNREAD = "unread";
	@Override
	protected void onHandleIntent(final Intent intent) {
		final String strUnreads = intent.getStringExtra(UNREAD);
		Log.d(TAG, "onHandleIntent:"+intent);
		Log.d(TAG, "onHandleIntent extras:"+intent.getExtras());
		Log.d(TAG, "onHandleIntent unreads: "+strUnreads);
		
		SharedPreferences prefs = SettingManager.getDefaultSharedPreferences(NoticeService.this);
		// A missing extra ends the call before any parsing, so only intents that carry the
		// "unread" string do any work.
		if(strUnreads == null) {
			return;
		}
		// An absent preference reads as false, so by default nothing is parsed or updated.
		boolean setReadForNotification = prefs.getBoolean(getString(R.string.pref_notice_set_read_on_delete_notification_key), false);
		
		if(setReadForNotification) {
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds Notice objects rather than untyped maps.
			final List<Notice> unreads = SaybebeApplication.getGson().fromJson(strUnreads, new TypeToken<ArrayList<Notice>>() {}.getType());
			// The table clear and the batch run on their own thread, so onHandleIntent returns
			// before any update is applied.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
					for (Notice notice : unreads) {
						// Each parsed notice yields one update that sets the "read" column to true
						// at the URI built from that notice.
						batch.add(ContentProviderOperation.newUpdate(NoticeContract.Notices.buildUri(notice)).withValue("read", true).build());
					}
					NoticeDbAdapter dbAdapter = new NoticeDbAdapter(getApplicationContext());
					dbAdapter.open();
					// The local notice table is emptied before the provider batch is applied.
					dbAdapter.deleteAllNotice();
					dbAdapter.close();
					try {
						getContentResolver().applyBatch("com.zalvivo.notice", batch);
					} catch (Exception e) {
						Log.d(TAG, "applyBatch exception!"+e);
					}
				}
			}).start();
		}
	}
	
	public static void scheduleNoticeUpdate(Context context) {
		Log.d(TAG, "scheduleNoticeUpdate: ");
		SharedPreferences prefs = SettingManager.getDefaultSharedPreferences(context);
		try {
			// Only the thrown exception matters here; the returned session id is not used, and a
			// throw means no login, so the update is cancelled.
			SaybebeAccountManager.getJSessionId(context);
		} catch (Exception e) {
			Log.d(TAG, "scheduleNoticeUpdate no session id. not logged in. cancel scheduled update");
			// With a null account and authority, cancelNoticeUpdate skips removePeriodicSync and
			// only updates the notification.
			cancelNoticeUpdate(context, null, null);
			return;
		}
		Account account = SaybebeAccountManager.getAccount(context);
		// A null account returns without cancelling anything.
		if(account == null) {
			return;
		}
		boolean enable = prefs.getBoolean(context.getString(R.string.pref_notice_enable_key), false);
		if(!enable) {
			Log.d(TAG, "scheduleNoticeUpdate setting disabled. cancel scheduled update");
			cancelNoticeUpdate(context, account, "com.zalvivo.notice");
			return;
		}
		// Periodic syncs do not run while the global auto-sync switch is off, so it is turned on
		// first.
		if(!ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(true);
		}
		long pollSecons = context.getResources().getInteger(R.integer.pref_notice_poll_seconds);
		Log.d(TAG, "scheduleNoticeUpdate poll seconds: "+pollSecons);
		ContentResolver.setIsSyncable(account, "com.zalvivo.notice", 1);
		ContentResolver.setSyncAutomatically(account, "com.zalvivo.notice", true);
		// The empty Bundle must match the extras used in cancelNoticeUpdate, since a periodic sync
		// is identified by account, authority and extras; calling again with the same three only
		// changes the period.
		ContentResolver.addPeriodicSync(account, "com.zalvivo.notice", new Bundle(), pollSecons);
		// This loop only logs the registered periodic syncs.
		for(PeriodicSync sync : ContentResolver.getPeriodicSyncs(account, "com.zalvivo.notice")) {
			Log.d(TAG, "scheduleNoticeUpdate existing sync authority:"+sync.authority+" period:"+sync.period+" extras:"+sync.extras);
		}
		Log.d(TAG, "scheduleNoticeUpdate set syncadapter and returns.");
	}
	
	public static void cancelNoticeUpdate(Context context, Account account, String authority) {
		Log.d(TAG, "cancelNoticeUpdate");
		if(account != null && authority != null) {
			// An empty Bundle here matches the empty extras given to addPeriodicSync, so the same
			// periodic sync is removed.
			Bundle extras = new Bundle();
			ContentResolver.removePeriodicSync(account, authority, extras);
		}
		StatusBarNotificationHelper.updateNoticeNotification(context, null);
	}
}
