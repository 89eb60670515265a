/*
 * Turns an alarm's extras into a system notification on the IntentService worker thread.
 * onHandleIntent reads the string extras, URL-decodes the text, title and image fields, then calls
 * sendNotification and clears the saved goods push info for the item id. sendNotification checks
 * the user's notice preferences and whether the app is in front, maps the type code to a deep link
 * opened through DummyExternalLinkActivity, limits linked types to daytime hours, and posts either
 * a picture or a text notification. When the screen is off it can also use a full-screen intent or
 * launch PushPopupActivity.
 */
package com.zalvivo.renewal;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class AlarmIntentService extends IntentService {
	static final String TAG = "LOCAL_ALARM  AlarmIntentService";

	public AlarmIntentService() {
		super("LOCAL_ALARM  AlarmIntentService");
	}

	/**
	 * Only the cancel calls use this fixed id; the notify calls below use a time-derived id
	 * instead.
	 */
	public static final int NOTIFICATION_ID_NOTICE = 1234;

	@Override
	protected void onHandleIntent(Intent intent) {
		String uriValue = "";
		String message = "";
		String moduleCode = "";
		String moduleSeq = "";
		String moduleName = "";
		String imgUrl = "";
		String searchValue = "";
		String sortType = "";
		String categoryKey = "";
		String popupImgUrl = "";
		String popupImgWidth = "";
		String popupImgHeight = "";
		String titleExpandImg = "";
		String titleCollapseImg = "";
		String textCollapseImg = "";
		String tab = "";
		String isRental = "";

		// With no extras or an empty Bundle nothing is read or posted, and handling goes straight
		// to releasing the wake lock.
		Bundle extras = intent.getExtras();
		if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle


			Log.d(TAG, "Received : " + extras.toString());
			// getString returns null for an absent key, so any of these fields may be null; the
			// blocks below turn null or empty into "" only for the fields they decode.
			uriValue = extras.getString("uri");
			message = extras.getString("text");
			moduleCode = extras.getString("type");
			moduleSeq = extras.getString("id");
			moduleName = extras.getString("title");
			imgUrl = extras.getString("imgUrl");
			searchValue = extras.getString("searchValue");
			sortType = extras.getString("sortType");
			categoryKey = extras.getString("categoryKey");
			popupImgUrl = extras.getString("popupImgUrl");
			popupImgWidth = extras.getString("popupImgWidth");
			popupImgHeight = extras.getString("popupImgHeight");
			titleExpandImg = extras.getString("titleExpandImg");
			titleCollapseImg = extras.getString("titleCollapseImg");
			textCollapseImg = extras.getString("textCollapseImg");
			tab = extras.getString("tab");
			isRental = extras.getString("isRental");


			// The decoded text replaces the original unless it equals the original with spaces
			// removed, e.g. "50%25 off" decodes to "50% off" and is used. A malformed escape such
			// as a lone '%' throws, and the original text is kept.
			if (message != null && message.length() > 0) {
				try {
					String urlMsg = URLDecoder.decode( message, "UTF-8" );
					if (!urlMsg.equals(message.replace(" ", ""))) {
						message = urlMsg;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				message = "";
			}

			// The title and the image URL fields below follow the same decode-or-keep rule;
			// searchValue, sortType, categoryKey, tab, isRental and the popup size fields stay raw
			// and may be null.
			if (moduleName != null && moduleName.length() > 0) {
				try {
					String urlTitle = URLDecoder.decode( moduleName, "UTF-8" );
					if (!urlTitle.equals(moduleName.replace(" ", ""))) {
						moduleName = urlTitle;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				moduleName = "";
			}

			if (imgUrl != null && imgUrl.length() > 0) {
				try {
					String urlImgUrl = URLDecoder.decode(imgUrl, "UTF-8");
					if (!urlImgUrl.equals(imgUrl.replace(" ", ""))) {
						imgUrl = urlImgUrl;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				imgUrl = "";
			}

			if (popupImgUrl != null && popupImgUrl.length() > 0) {
				try {
					String urlPopupImgUrl = URLDecoder.decode(popupImgUrl, "UTF-8");
					if (!urlPopupImgUrl.equals(popupImgUrl.replace(" ", ""))) {
						popupImgUrl = urlPopupImgUrl;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				popupImgUrl = "";
			}

			if (titleExpandImg != null && titleExpandImg.length() > 0) {
				try {
					String urlTitleExpandImg = URLDecoder.decode(titleExpandImg, "UTF-8");
					if (!urlTitleExpandImg.equals(titleExpandImg.replace(" ", ""))) {
						titleExpandImg = urlTitleExpandImg;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				titleExpandImg = "";
			}

			if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
				try {
					String urlTitleCollapseImg = URLDecoder.decode(titleCollapseImg, "UTF-8");
					if (!urlTitleCollapseImg.equals(titleCollapseImg.replace(" ", ""))) {
						titleCollapseImg = urlTitleCollapseImg;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				titleCollapseImg = "";
			}

			if (textCollapseImg != null && textCollapseImg.length() > 0) {
				try {
					String urlTextCollapseImg = URLDecoder.decode(textCollapseImg, "UTF-8");
					if (!urlTextCollapseImg.equals(textCollapseImg.replace(" ", ""))) {
						textCollapseImg = urlTextCollapseImg;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				textCollapseImg = "";
			}

			try {

				// sendNotification can return without posting (notices off, app in front, no uri,
				// outside daytime hours), yet the saved push info is still cleared whenever no
				// exception was thrown first.
				sendNotification(uriValue, message, moduleCode, moduleSeq, moduleName, imgUrl, searchValue, sortType, categoryKey, popupImgUrl, titleExpandImg, titleCollapseImg, textCollapseImg, tab, popupImgWidth, popupImgHeight, isRental);
				AlarmUtils alarmUtils = AlarmUtils.getIntance();
				alarmUtils.clearSavedGoodsPushInfo(getApplicationContext(), moduleSeq);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		AlarmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String uriValue, String message, String moduleCode, String moduleSeq, String moduleName, String imgUrl, String searchValue, String sortType, String categoryKey, String popupImgUrl, String titleExpandImg, String titleCollapseImg, String textCollapseImg, String tab, String popupImgWidth, String popupImgHeight, String isRental) {

		// Channel id shared by the channel created here and the O+ builder below; creating a
		// channel that already exists keeps its current importance.
		String notiChannelId = "saybebe_01";


		NotificationManager notificationManager =
				(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel mChannel = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "saybebe";
			int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
			mChannel = new NotificationChannel(notiChannelId, name, importance);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(mChannel);
			}
		}

		SharedPreferences preferences = SettingManager.getDefaultSharedPreferences(this);
		// Master switch: when it is off, any notice with the fixed id is cancelled and nothing is
		// posted.
		if (!preferences.getBoolean(getString(R.string.pref_notice_enable_key), false)) {
			Log.d(TAG, "updateNotification. notice disabled:");
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_ID_NOTICE);
			}
			return;
		}

		// When the run-alarm option is off, a notice is dropped if one of this app's activities is
		// on top; otherwise the master switch is checked again before continuing.
		boolean isNotice = preferences.getBoolean(getString(R.string.pref_app_run_alram_key), false);
		if (!isNotice) {
			boolean isRunProcess = isRunningProcess(this);
			if (isRunProcess) {
				Log.d(TAG, "updateNotification. notice disabled:");
				if (notificationManager != null) {
					notificationManager.cancel(NOTIFICATION_ID_NOTICE);
				}
				return;
			} else {
				if (!preferences.getBoolean(getString(R.string.pref_notice_enable_key), false)) {
					Log.d(TAG, "updateNotification. notice disabled:");
					if (notificationManager != null) {
						notificationManager.cancel(NOTIFICATION_ID_NOTICE);
					}
					return;
				}
			}
		}

		// A missing or empty uri ends here for every type code, because every route is chosen only
		// after this check.
		if (uriValue == null || uriValue.length() == 0)
			return;




		Uri moduleUri = Uri.parse(uriValue);

		String scheme = moduleUri.getScheme();
		if (scheme != null) {
			moduleUri = moduleUri.normalizeScheme();
		}
		// A literal "null" id from the sender is treated as no id, so the routes below put an
		// empty id into the link.
		if (moduleSeq != null && moduleSeq.equalsIgnoreCase("null")) {
			moduleSeq = null;
		}
		Intent notificationIntent = null;
		// Marks routes that are limited to the daytime window checked after the routing.
		boolean isEveryCheck = false;
		// Branch order matters because matching uses contains: a code such as announce_event takes
		// the announce route, and rental_event is kept out of the event route so it reaches the
		// rental route.
		if (moduleCode != null && moduleCode.length() > 0 ) {
			if (moduleCode.contains("announce")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				moduleUri = Uri.parse("saybebe:///bbs/announce");
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("event") && !"rental_event".equals(moduleCode)) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String eventId = moduleSeq == null ? "" : moduleSeq;
				// The decoded title is encoded again before it is put into the query, so a '&'
				// or '#' in the title stays part of the title.
				moduleUri = Uri.parse("saybebe:///bbs/event?title=" + Uri.encode(moduleName) + "&name=community_event&eventId=" + eventId);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_sebe")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/shopping_sebe?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam + "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_moms") || moduleCode.contains("moms_choice")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/shopping_moms?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam + "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_all")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String categoryKeyParam = categoryKey == null ? "" : categoryKey;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/shopping_all?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam + "&categoryKey=" + categoryKeyParam + "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_peer")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String categoryKeyParam = categoryKey == null ? "" : categoryKey;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/shopping_peer?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam + "&categoryKey=" + categoryKeyParam + "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("mall_promotion")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				// Here moduleCode itself becomes the link path, and position falls back to "0"
				// while tab falls back to an empty value when no tab is given.
				String tabPosition = tab == null ? "0" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/" + moduleCode + "?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam
						+ "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType
						+ "&tab=" + tabParam + "&position=" + tabPosition);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_brand_day")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/" + moduleCode + "?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam
						+ "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType
						+ "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("shopping_mypage")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/" + moduleCode + "?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam
						+ "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType
						+ "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("insurance_goods") || moduleCode.contains("insurance_money")) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String moduleSeqParam = moduleSeq == null ? "" : moduleSeq;
				String tabParam = tab == null ? "" : tab;
				moduleUri = Uri.parse("saybebe:///bbs/" + moduleCode + "?title=" + Uri.encode(moduleName) + "&id=" + moduleSeqParam
						+ "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType
						+ "&tab=" + tabParam);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if ("Y".equals(isRental) || "my_rental".equals(moduleCode) || "rental_event".equals(moduleCode) || "water_purifier".equals(moduleCode) || "air_cleaner".equals(moduleCode) || "bidet".equals(moduleCode) || "mattress".equals(moduleCode) || "rental_etc".equals(moduleCode)) {
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if ("Y".equals(isRental)) {
					moduleUri = Uri.parse("saybebe:///bbs/rental/rental_event?eventId=" + moduleCode + "&title=" + Uri.encode(moduleName) + "&isRental=" + isRental);
				} else {
					moduleUri = Uri.parse("saybebe:///bbs/rental/" + moduleCode + "?title=" + Uri.encode(moduleName) + "&eventId=" + (moduleSeq == null ? "" : moduleSeq));
				}
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else if (moduleCode.contains("sono_contents")) {
				// sono_contents uses the sender's uri as the link, with its scheme normalized
				// above.
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.setData(moduleUri);
				isEveryCheck = true;
			} else {
				// An unrecognised code opens the activity with no data and skips the hour check.
				notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				moduleUri = null;
				isEveryCheck = false;
			}
		} else {
			notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			moduleUri = Uri.parse("saybebe://" + uriValue );
			moduleUri = Uri.withAppendedPath(moduleUri, "");
			notificationIntent.setData(moduleUri);
			notificationIntent.putExtra("isNotice", true);
			isEveryCheck = false;
		}

		// Linked routes post only from 9:00 to 20:59 local time: hour 8 or 21 returns without
		// posting, while hour 9 or 20 continues.
		int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Log.d(TAG, "currHour=>" + currHour);
		if (isEveryCheck) {
			if (currHour <= 8 || currHour >= 21) {
				return;
			}
		}


		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);


		// The stack holds just this one intent, so tapping opens DummyExternalLinkActivity as the
		// root of its task.
		stackBuilder.addNextIntent(notificationIntent);

		PendingIntent contentIntent = null;
		// FLAG_IMMUTABLE exists from API 23; older versions get only FLAG_UPDATE_CURRENT. Request
		// code 0 is shared by every notification, so an equal pending intent is updated instead of
		// being created again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		String notificationTitle;
		// titleExpandImg doubles as the notification title; an empty one falls back to the app
		// name, so from here on it is never empty.
		if (titleExpandImg == null || titleExpandImg.length() == 0) {
			titleExpandImg = getResources().getString(R.string.app_name);
		}

		NotificationCompat.Builder mBuilder = null;
		// The channel exists only from O on, so older versions use the builder without a channel
		// id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(this, notiChannelId);
		} else {
			mBuilder = new NotificationCompat.Builder(this);
		}
		// setOnlyAlertOnce only silences sound and vibration when a notification with the same id
		// is updated.
		mBuilder.setContentTitle(titleExpandImg)
				.setContentInfo("1").setOnlyAlertOnce(true);


		boolean isScreenOn = true;
		// Any failure or missing PowerManager counts as screen off, which opens the full-screen
		// and popup paths below.
		try {
			PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
				if (pm != null) {
					isScreenOn = pm.isInteractive(); // check if screen is on
				} else {
					isScreenOn = false;
				}
			} else {
				if (pm != null) {
					isScreenOn = pm.isScreenOn(); // check if screen is on
				} else {
					isScreenOn = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isScreenOn = false;
		}


		// Full-screen delivery needs Android 10 or later, a screen that is off and a popup image
		// URL; every other case gets an ordinary tap intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isScreenOn == false && popupImgUrl != null && popupImgUrl.length() > 0) {

			// full screen intent is only used from Android 14 on, and only when it is allowed
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && notificationManager.canUseFullScreenIntent()) {
				mBuilder.setFullScreenIntent(contentIntent, true);
			} else {
				mBuilder.setContentIntent(contentIntent);
			}
		} else {
			mBuilder.setContentIntent(contentIntent);
		}

		if (message != null) {
			mBuilder.setContentText(message);
			mBuilder.setTicker(message);
		}


		// setDefaults is called only when the default-sound option is on; otherwise the builder
		// keeps its own defaults.
		if (preferences.getBoolean(getString(R.string.pref_notice_enable_default_sound_key), false))
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);

		mBuilder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);

		// Priority decides heads-up display only before Android 8; from O on the channel's
		// IMPORTANCE_HIGH decides it.
		mBuilder.setPriority(Notification.PRIORITY_HIGH);
		mBuilder.setAutoCancel(true); // close automatically when notification is clicked.



		// add image in bigstyle
		if (imgUrl != null && imgUrl.length() > 0) {
			try {
				// submit().get() blocks until Glide has loaded the image, which this worker thread
				// allows; any load failure throws into the catch below, which posts the
				// notification without a picture.
				Bitmap bitmap = Glide.with(getApplicationContext())
						.asBitmap()
						.load(imgUrl)
						.submit()
						.get();


				Notification wearPageNotification = null;
				if (bitmap != null) {
					NotificationCompat.BigPictureStyle bigPicStyle;
					// With a picture, the collapsed view can switch to titleCollapseImg and
					// textCollapseImg, while the expanded view uses titleExpandImg as big title
					// and the message as summary.
					Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.saybebe_app_icon);
					mBuilder.setLargeIcon( largeIcon );

					if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
						mBuilder.setContentTitle(titleCollapseImg);
					}
					if (textCollapseImg != null && textCollapseImg.length() > 0){
						mBuilder.setContentText(textCollapseImg);
					}

					bigPicStyle = new NotificationCompat.BigPictureStyle(
							mBuilder);
					bigPicStyle.bigPicture(bitmap).setBigContentTitle(titleExpandImg).setSummaryText(message).bigLargeIcon(largeIcon);
					wearPageNotification = bigPicStyle.build();
				} else {
					wearPageNotification = mBuilder.build();
				}

				if (wearPageNotification != null) {
					// The assignment replaces every flag the builder set with FLAG_AUTO_CANCEL
					// alone.
					wearPageNotification.flags = Notification.FLAG_AUTO_CANCEL;
				}

				if (notificationManager != null) {
					// The id is the current time in milliseconds truncated to int, so each post
					// normally gets its own id and earlier notifications stay visible instead of
					// being replaced.
					notificationManager.notify((int) System.currentTimeMillis(), wearPageNotification);
				}

				// Reached only after the picture notification was posted, so a failed image load
				// never starts the popup.
				if (isScreenOn == false && popupImgUrl != null && popupImgUrl.length() > 0) {
					// The values are copied into finals so the lambda can capture them.
					final String popupImgUrl_tmp = popupImgUrl;
					final String popupImgWidth_tmp = popupImgWidth;
					final String popupImgHeight_tmp = popupImgHeight;
					final Uri moduleUri_tmp = moduleUri;
					Handler handler = new Handler(Looper.getMainLooper());
					// The popup starts one second later on the main looper, after onHandleIntent
					// may already have returned; NEW_TASK is set because it is started from the
					// application context.
					handler.postDelayed(() -> {
						try {
							final Intent messageIntent = new Intent(getApplicationContext(), PushPopupActivity.class);
							messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							messageIntent.putExtra("popupImgFile", popupImgUrl_tmp);
							messageIntent.putExtra("popupImgWidth", popupImgWidth_tmp);
							messageIntent.putExtra("popupImgHeight", popupImgHeight_tmp);
							messageIntent.setData(moduleUri_tmp);
							getApplicationContext().startActivity(messageIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}, 1000);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Fallback when loading or building the picture failed: the builder's plain title,
				// text and tap intent are posted without a style.
				Notification notification = mBuilder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				if (notificationManager != null) {
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}
			}
		} else {
			// use only text
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(mBuilder);
			// When expanded, the text-only style shows the whole message, titled with
			// titleExpandImg, which was already filled with the app name if it was empty.
			notificationTitle = titleExpandImg;
			if (notificationTitle == null || notificationTitle.length() <= 0) {
				notificationTitle = titleCollapseImg;
			}
			bigTextStyle.bigText(message).setBigContentTitle(notificationTitle);
			Notification wearPageNotification = bigTextStyle.build();
			if (wearPageNotification != null) {
				wearPageNotification.flags = Notification.FLAG_AUTO_CANCEL;
			}
			if (notificationManager != null) {
				notificationManager.notify((int) System.currentTimeMillis(), wearPageNotification);
			}
		}
	}
	/**
	 * Reports whether the top activity of the most recent running task belongs to this package,
	 * comparing names case-insensitively; a missing ActivityManager or an empty task list counts
	 * as not running.
	 */
	private boolean isRunningProcess(Context context) {
		boolean isRunningProcess = false;

		ActivityManager am;
		String packageName = getPackageName();
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = null;
		if (am != null) {
			taskList = am.getRunningTasks(1);
		}

		if (taskList != null && taskList.size() > 0) {
			ComponentName componentInfo = taskList.get(0).topActivity;
			if (componentInfo != null) {
				if (componentInfo.getPackageName().equalsIgnoreCase(packageName))
					isRunningProcess = true;
			}
		}

		return isRunningProcess;
	}

}
