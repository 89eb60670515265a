/*
 * Builds and posts the app's status-bar notifications: one summarising unread notices, and one
 * general alert. updateNoticeNotification reads the notice preferences and records each unread
 * notice id through NoticeDbAdapter. It reposts the notice notification only when a not-yet-stored
 * unread id appears. Tapping it opens NoticeMainActivity, and dismissing it starts NoticeService
 * with the unread list. On Android O and later, both kinds share the channel made by
 * createChannel.
 */
package com.zalvivo.renewal.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.notice.NoticeDbAdapter;
import com.zalvivo.renewal.notice.NoticeMainActivity;
import com.zalvivo.renewal.notice.NoticeService;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * 안드로이드들의 상태바 Notification 출력에 관련된 부분만 모아서 관리한다.
 */
public class StatusBarNotificationHelper
{
	/**
	 * Fixed ids: each new notice or alert notification replaces the previous one of its kind, and
	 * the two kinds never replace each other.
	 */
	public static int NOTIFICATION_ID_NOTICE = 1234;
	public static int NOTIFICATION_ID_ALERT = 3421;
	
	private final static String TAG = "StatusBarNotificationHelper";
	
	private StatusBarNotificationHelper() {}
	
	// Notice Notification을 반영시킨다
	public static void updateNoticeNotification(Context context, Collection<Notice> notices) {
		Log.d(TAG, "updateNoticeNotification notices:" + (notices == null ? "null" : notices.getClass()));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The channel must exist before anything is posted on O and later; creating it again with
		// the same id adds no second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel(notificationManager);
		}
		
		SharedPreferences preferences = SettingManager.getDefaultSharedPreferences(context);
		
		// The notice switch defaults to off, so until the user enables it any shown notice
		// notification is removed and nothing is posted.
		if(!preferences.getBoolean(context.getString(R.string.pref_notice_enable_key), false)) {
			Log.d(TAG, "updateNotification. notice disabled:");
			notificationManager.cancel(NOTIFICATION_ID_NOTICE);
			return;
		}
		
		if (notices == null || notices.size() == 0) {
			notificationManager.cancel(NOTIFICATION_ID_NOTICE);
			return;
		}

		// The adapter is opened before the loop and closed after it. Example: notices A (read), B
		// (unread, new id) and C (unread, id already stored) give unreadCount 2 and firstNotice B.
		// Both B and C go into unreadNotices, and anyChanged is true because B's id was inserted.
		NoticeDbAdapter dbAdapter = new NoticeDbAdapter(context);
		dbAdapter.open();
		Notice firstNotice = null;
		int unreadCount = 0;
		// 바뀐게 하나라도 있으면 반영을 시킨다
		boolean anyChanged = false;
		ArrayList<Notice> unreadNotices = new ArrayList<>();
		for (Notice notice : notices) {
			if(!notice.read) {
				++unreadCount;
				if (firstNotice == null) {
					firstNotice = notice;
				}
				unreadNotices.add(notice);
				
				// Once stored, the id no longer counts as a change on later calls, so the same
				// unread notice alerts only once.
				if(!dbAdapter.isExistNoticeId(notice.id)){
					dbAdapter.insertNotice(notice.id);
					anyChanged = true;
				}
			}
		}
		dbAdapter.close();
		
		// With no unread notice the shown notification is removed, so firstNotice below is never
		// null.
		if (unreadCount == 0) {
			notificationManager.cancel(NOTIFICATION_ID_NOTICE);
			return;
		}
		
		// 바뀐 게 하나도 없는데 반영할 필요가 없다
		if (!anyChanged) {
			return;
		}
		
        // With CLEAR_TOP, if NoticeMainActivity is already in the task, the activities above it
        // are cleared.
        Intent intent = new Intent(context, NoticeMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(intent);

		
		PendingIntent pendingIntent;
		// FLAG_IMMUTABLE exists only from Android M. Request code 0 with FLAG_UPDATE_CURRENT
		// reuses one PendingIntent across calls and refreshes it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		else 
			pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		Resources r = context.getResources();
		String title = r.getString(R.string.app_name);
		// The unread count as text, e.g. "2" in the example above.
		String info  = String.valueOf(unreadCount);

		NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Must match the id in createChannel, which already ran at the top of this method.
			String CHANNEL_ID = "saybebe_01";
			builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		} else {
			builder = new NotificationCompat.Builder(context);
		}
		
		builder.setContentTitle(title)
		.setContentInfo(info)
		.setOnlyAlertOnce(true)
		.setContentIntent(pendingIntent);
		
		// first unread notice message
		if(!TextUtils.isEmpty(firstNotice.text)) {
			// firstNotice is the first unread notice in the collection's iteration order. Its text
			// becomes both content text and ticker; when the text is empty, the generic
			// notification_title string is shown and no ticker is set.
			builder.setContentText(firstNotice.text);
			builder.setTicker(firstNotice.text);
		}
		else
			builder.setContentText(r.getString(R.string.notification_title));
		
		// The default sound plays only when the separate sound preference is on, and that
		// preference also defaults to off.
		if(preferences.getBoolean(context.getString(R.string.pref_notice_enable_default_sound_key), false))
			builder.setDefaults(Notification.DEFAULT_SOUND);
		
		
		// Notice Message의 "읽음" 처리 Intent 를 설정한다.
		PendingIntent cancelPendingIntent;
		// Fires when the user dismisses the notification. NoticeService receives every unread
		// notice, serialized with the app's Gson into the "unread" extra. The fixed request code
		// plus FLAG_UPDATE_CURRENT makes each call replace the previous extras.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			cancelPendingIntent = PendingIntent.getService(context.getApplicationContext(), REQUEST_CODE_POST_READ, new Intent(context, NoticeService.class).putExtra(
					"unread", SaybebeApplication.getGson().toJson(unreadNotices)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		else
			cancelPendingIntent = PendingIntent.getService(context.getApplicationContext(), REQUEST_CODE_POST_READ, new Intent(context, NoticeService.class).putExtra(
					"unread", SaybebeApplication.getGson().toJson(unreadNotices)), PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		Log.d(TAG, "updateNoticeNotification. set cancel intent:" + cancelPendingIntent);
		builder.setDeleteIntent(cancelPendingIntent);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
		} else {
			builder.setSmallIcon(R.drawable.saybebe_app_icon_notification_orange_48);
		}

		Notification notification = builder.build();
		// 해당 옵션을 통해서 터치를 하면 statusbar 에서 해당 notification 이 지워진다.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(NOTIFICATION_ID_NOTICE, notification);
		Log.d(TAG, "updateNoticeNotification returns ");
	}
	
	private static int REQUEST_CODE_POST_READ = 5678;
	
	public static void showAlertNotification(Context context, String title, String content, Intent intent) {
		TaskStackBuilder stackBuilder = null;
		PendingIntent resultPendingIntent = null;
		
		// Without an intent no content intent is set, so tapping only dismisses the alert through
		// auto-cancel.
		if(intent != null) {
			 stackBuilder = TaskStackBuilder.create(context).addNextIntent(intent);
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				 resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}
		
		// The same channel as the notice notification is used on Android O and later.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notificationBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// createChannel runs here too, because this method can be called before
			// updateNoticeNotification has ever created the channel.
			notificationBuilder = new NotificationCompat.Builder(context, createChannel(notificationManager));
		} else {
			notificationBuilder = new NotificationCompat.Builder(context);
		}
		notificationBuilder
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(resultPendingIntent)
				.setAutoCancel(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			notificationBuilder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
		} else {
			notificationBuilder.setSmallIcon(R.drawable.saybebe_app_icon_notification_orange_48);
		}

		notificationManager.notify(NOTIFICATION_ID_ALERT, notificationBuilder.build());
	}

	/** Creates the app's notification channel (Android O and later) and returns its id. */
	private static String createChannel(NotificationManager notificationManager) {
		String CHANNEL_ID = "saybebe_01";
		String CHANNEL_NAME = "saybebe";
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
		notificationManager.createNotificationChannel(channel);
		return CHANNEL_ID;
	}
}
