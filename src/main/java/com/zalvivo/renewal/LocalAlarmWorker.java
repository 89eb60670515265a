/*
 * Runs as a WorkManager job that turns a locally scheduled alarm payload into a system
 * notification. doWork reads string fields from the input Data, URL-decodes the display texts and
 * image URLs, and hands everything to sendNotification. Afterwards it asks AlarmUtils to clear the
 * saved push info for the goods id. sendNotification checks shared preferences, whether the app is
 * in the foreground, and quiet hours. It maps the type field to an in-app link opened through
 * DummyExternalLinkActivity, then posts either a big-picture or a big-text notification, and in
 * the picture path may also launch PushPopupActivity when the screen is off.
 */
package com.zalvivo.renewal;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * Extends Worker, so WorkManager runs doWork synchronously on a background thread. Blocking calls
 * such as the Glide download further down depend on that.
 */
public class LocalAlarmWorker extends Worker {
    /**
     * Only the cancel calls in the preference checks use this id. Notifications posted by this
     * class use time-derived ids, so those cancels remove only a notification that was posted
     * under this fixed id.
     */
    public static final int NOTIFICATION_ID_NOTICE = 1234;

    static final String TAG = "LOCAL_ALARM  " + LocalAlarmWorker.class.getSimpleName();

    public LocalAlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        Log.d(TAG, "Received : " + data.toString());

        // Every key is optional, and Data.getString gives null for a missing one. Only the texts
        // and image URLs below are turned into empty strings; the other values can reach
        // sendNotification as null.
        String uri = data.getString("uri");
        String vendorUrl = data.getString("text");
        String type = data.getString("type");
        String goodsId = data.getString("id");
        String title = data.getString("title");
        String imgUrl = data.getString("imgUrl");
        String searchValue = data.getString("searchValue");
        String sortType = data.getString("sortType");
        String categoryKey = data.getString("categoryKey");
        String popupImgUrl = data.getString("popupImgUrl");
        String popupImgWidth = data.getString("popupImgWidth");
        String popupImgHeight = data.getString("popupImgHeight");
        String titleExpandImg = data.getString("titleExpandImg");
        String titleCollapseImg = data.getString("titleCollapseImg");
        String textCollapseImg = data.getString("textCollapseImg");
        String tab = data.getString("tab");
        String isRental = data.getString("isRental");

        // On success the value becomes the decoded text: "a%20b" becomes "a b", "a+b" becomes "a
        // b", and a plain "ab" decodes to itself. A malformed escape such as "%zz" throws
        // IllegalArgumentException, which is caught, and the raw value is kept.
        if (vendorUrl != null && vendorUrl.length() > 0) {
            try {
                String newString = URLDecoder.decode(vendorUrl, "UTF-8");
                if (!newString.equals(vendorUrl.replace(" ", "")))
                    vendorUrl = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vendorUrl = "";
        }

        // Same decode rule for the title, which is later placed into link queries through
        // Uri.encode.
        if (title != null && title.length() > 0) {
            try {
                String newString = URLDecoder.decode(title, "UTF-8");
                if (!newString.equals(title.replace(" ", ""))) title = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            title = "";
        }

        // Same rule for the image URLs. Later, imgUrl selects the picture or text layout, and
        // popupImgUrl controls the full-screen intent and the popup.
        if (imgUrl != null && imgUrl.length() > 0) {
            try {
                String newString = URLDecoder.decode(imgUrl, "UTF-8");
                if (!newString.equals(imgUrl.replace(" ", ""))) imgUrl = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imgUrl = "";
        }

        if (popupImgUrl != null && popupImgUrl.length() > 0) {
            try {
                String newString = URLDecoder.decode(popupImgUrl, "UTF-8");
                if (!newString.equals(popupImgUrl.replace(" ", ""))) popupImgUrl = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            popupImgUrl = "";
        }

        // Same rule for the three texts that override the titles in the expanded and collapsed
        // views.
        if (titleExpandImg != null && titleExpandImg.length() > 0) {
            try {
                String newString = URLDecoder.decode(titleExpandImg, "UTF-8");
                if (!newString.equals(titleExpandImg.replace(" ", ""))) titleExpandImg = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titleExpandImg = "";
        }

        if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
            try {
                String newString = URLDecoder.decode(titleCollapseImg, "UTF-8");
                if (!newString.equals(titleCollapseImg.replace(" ", ""))) titleCollapseImg = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titleCollapseImg = "";
        }

        if (textCollapseImg != null && textCollapseImg.length() > 0) {
            try {
                String newString = URLDecoder.decode(textCollapseImg, "UTF-8");
                if (!newString.equals(textCollapseImg.replace(" ", ""))) textCollapseImg = newString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textCollapseImg = "";
        }

        // If building or posting the notification throws, the clearing call is skipped. The worker
        // still reports success, so WorkManager does not retry the job.
        try {
            // The clear runs whenever this call returns normally. That includes its early returns
            // for disabled notices, a foreground app, an empty uri and quiet hours.
            sendNotification(uri, vendorUrl, type, goodsId, title, imgUrl, searchValue, sortType, categoryKey, popupImgUrl, titleExpandImg, titleCollapseImg, textCollapseImg, tab, popupImgWidth, popupImgHeight, isRental);

            // 수신 완료 후 데이터 클리어
            AlarmUtils.getIntance().clearSavedGoodsPushInfo(getApplicationContext(), goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every path returns success.
        return Result.success();
    }

    /**
     * Returns without posting when notices are disabled, or when the run-alarm setting is off and
     * this app is on top. It also returns when uri is empty, or when a typed notice arrives during
     * quiet hours. Otherwise it builds the link intent and posts a notification.
     */
    private void sendNotification(String uri, String vendorUrl, String type, String goodsId, String title, String imgUrl, String searchValue, String sortType, String categoryKey, String popupImgUrl, String titleExpandImg, String titleCollapseImg, String textCollapseImg, String tab, String popupImgWidth, String popupImgHeight, String isRental) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later, channel importance controls sound and heads-up display.
        // Re-creating an existing channel with the same id does not reset settings the user
        // changed, so running this on every call does not undo them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "saybebe_01";
            String CHANNEL_NAME = "saybebe";

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        SharedPreferences sharedPreferences = SettingManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing preference counts as false, so notices stay off until the key has been stored
        // as true.
        if (!sharedPreferences.getBoolean(getApplicationContext().getString(R.string.pref_notice_enable_key), false)) {
            Log.d(TAG, "updateNotification. notice disabled:");
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID_NOTICE);
            }
            return;
        }

        // With the run-alarm setting off, a notice that arrives while this app's activity is on
        // top is dropped. With it on, the foreground check is skipped.
        if (!sharedPreferences.getBoolean(getApplicationContext().getString(R.string.pref_app_run_alram_key), false)) {
            //실행 중이면 푸시 울리지 않음
            if (isRunningProcess(getApplicationContext())) {                        // 실행중
                Log.d(TAG, "updateNotification. notice disabled:");
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                }
                return;
            } else { //실행되지 않은 상태
                //앱 미실행시에도 푸시설정이 되어 있으면 무조건 푸쉬 울려줌.
                if (!sharedPreferences.getBoolean(getApplicationContext().getString(R.string.pref_notice_enable_key), false)) {
                    Log.d(TAG, "updateNotification. notice disabled:");
                    if (notificationManager != null) {
                        notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                    }
                    return;
                }
            }
        }

        // This check comes after the preference checks, so a disabled notice is still cancelled
        // when the uri is empty. With an empty uri, nothing is posted for any type.
        if (uri == null || uri.length() == 0) {
            return;
        }

        // true: 야간 시간대(21시~8시)에는 알림을 보내지 않음
        boolean disturb = false;

        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();

        if (scheme != null) {
            // The whole parsed uri is kept, path and query included. Only the
            // "sono_contents" branch keeps this value as the intent data; every other type branch
            // overwrites parsedUri.
            parsedUri = Uri.parse(uri);
        }

        String goodsIdVar = goodsId;
        // A literal "null" string in the input is treated like a missing id, so the query carries
        // an empty id rather than the text "null". The rental branch below follows the same rule.
        if (goodsIdVar != null && goodsIdVar.equalsIgnoreCase("null")) goodsIdVar = null;

        Intent intent = null;
        // Order matters because most tests use contains. A type holding both "announce" and
        // "event" takes the announce branch. "rental_event" is excluded from the event branch by
        // an exact match, so it reaches the rental branch. Every matched branch sets disturb,
        // which makes that notice subject to quiet hours.
        if (type != null && type.length() > 0) {//상품링크 추가
            intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (type.contains("announce")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The announce link carries no query, so the title and id are not passed.
                parsedUri = Uri.parse("saybebe:///bbs/announce");
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("event") && !"rental_event".equals(type)) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Example: title "Spring sale" and id "12" give the path bbs/event with
                // title=Spring%20sale&name=community_event&eventId=12. A null id gives "eventId="
                // with an empty value.
                parsedUri = Uri.parse("saybebe:///bbs/event" + "?title=" + Uri.encode(title) + "&name=community_event" + "&eventId=" + (goodsIdVar == null ? "" : goodsIdVar));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_sebe")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                parsedUri = Uri.parse("saybebe:///bbs/shopping_sebe" + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_moms") || type.contains("moms_choice")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                parsedUri = Uri.parse("saybebe:///bbs/shopping_moms" + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_all")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // categoryKey is appended as given, while the title and tab go through Uri.encode.
                parsedUri = Uri.parse("saybebe:///bbs/shopping_all" + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&categoryKey=" + (categoryKey == null ? "" : categoryKey) + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_peer")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                parsedUri = Uri.parse("saybebe:///bbs/shopping_peer" + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&categoryKey=" + (categoryKey == null ? "" : categoryKey) + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("mall_promotion")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The type itself becomes the path segment, and sortType is appended as given.
                // position repeats the encoded tab, or is "0" when tab is null.
                parsedUri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + (tab != null ? Uri.encode(tab) : "") + "&position=" + (tab == null ? "0" : Uri.encode(tab)));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_brand_day")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                parsedUri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("shopping_mypage")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                parsedUri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("insurance_goods") || type.contains("insurance_money")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                parsedUri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (goodsIdVar == null ? "" : goodsIdVar) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + (tab != null ? Uri.encode(tab) : ""));
                intent.setData(parsedUri);
                disturb = true;
            } else if ("Y".equals(isRental) || "my_rental".equals(type) || "rental_event".equals(type) || "water_purifier".equals(type) || "air_cleaner".equals(type) || "bidet".equals(type) || "mattress".equals(type) || "rental_etc".equals(type)) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if ("Y".equals(isRental)) {
                    // With isRental "Y", the type is sent as eventId and the goods id is not used.
                    // For example, type "mattress" gives
                    // rental/rental_event?eventId=mattress&title=...&isRental=Y.
                    parsedUri = Uri.parse("saybebe:///bbs/rental/rental_event" + "?eventId=" + type + "&title=" + Uri.encode(title) + "&isRental=" + isRental);
                } else {
                    // Otherwise the type becomes the segment under rental, and the goods id, after
                    // the "null" rule, becomes the eventId.
                    parsedUri = Uri.parse("saybebe:///bbs/rental/" + type + "?title=" + Uri.encode(title) + "&eventId=" + (goodsIdVar == null ? "" : goodsIdVar));
                }
                intent.setData(parsedUri);
                disturb = true;
            } else if (type.contains("sono_contents")) {
                intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                disturb = true;
                // Uses the incoming uri unchanged as the link data.
                intent.setData(parsedUri);
            } else {
                // An unrecognised type keeps the intent from the first assignment, which has no
                // data, so tapping opens DummyExternalLinkActivity without a link. disturb stays
                // false.
                parsedUri = null;
            }
        } else {
            // Without a type, the uri is used as a path under the app's own scheme and the intent
            // is marked with isNotice. disturb stays false, so these notices ignore quiet hours.
            intent = new Intent(getApplicationContext(), DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            parsedUri = Uri.withAppendedPath(Uri.parse("saybebe://" + uri), "");
            intent.setData(parsedUri);
            intent.putExtra("isNotice", true);
        }

        Calendar cal = Calendar.getInstance();
        int currHour = cal.get(Calendar.HOUR_OF_DAY);
        Log.d(TAG, "currHour=>" + currHour);

        // Uses the device's default time zone. Hours 0 through 8 and 21 through 23 block typed
        // notices: 8:45 gives currHour 8 and returns, 9:00 gives 9 and continues, and 21:00
        // returns.
        if (disturb && (currHour <= 8 || currHour >= 21)) {
            return;
        }

        // The back stack holds only this one intent.
        TaskStackBuilder backStackBuilder = TaskStackBuilder.create(getApplicationContext());
        backStackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, hence the split. With request code 0 and
        // FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused with its extras
        // replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Title for the expanded view, or the app name when no titleExpandImg was given. It also
        // starts out as the collapsed title, which the picture path may override.
        String bigTitle = titleExpandImg == null || titleExpandImg.length() == 0 ? getApplicationContext().getResources().getString(R.string.app_name) : titleExpandImg;

        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel created above. On Android O and later, a notification
            // whose channel does not exist is not shown.
            builder = new NotificationCompat.Builder(getApplicationContext(), "saybebe_01");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }

        builder.setContentTitle(bigTitle)
                .setContentInfo("1")
                .setOnlyAlertOnce(true);

        // Stays false if PowerManager is missing or throws, so an unknown screen state is handled
        // like a screen that is off.
        boolean isInteractive = false;
        try {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (powerManager != null) {
                    isInteractive = powerManager.isInteractive();
                }
            } else {
                if (powerManager != null) {
                    isInteractive = powerManager.isScreenOn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The SDK test comes first, so canUseFullScreenIntent is never called on releases before
        // API 34. The full-screen intent is set only with the screen off, a popup image URL
        // present and permission granted. Otherwise the same PendingIntent becomes the ordinary
        // tap action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isInteractive && popupImgUrl != null && popupImgUrl.length() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && notificationManager.canUseFullScreenIntent()) {
            builder.setFullScreenIntent(resultPendingIntent, true);
        } else {
            builder.setContentIntent(resultPendingIntent);
        }

        // The body text and the ticker both show the decoded text field.
        builder.setContentText(vendorUrl);
        builder.setTicker(vendorUrl);

        // The default sound is added only when this setting is stored as true.
        if (sharedPreferences.getBoolean(getApplicationContext().getString(R.string.pref_notice_enable_default_sound_key), false)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        builder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
        // Priority applies to releases before O. From O onward, the channel importance set above
        // takes its place.
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        // An image URL selects the big-picture layout. Without one, the big-text layout below is
        // used.
        if (imgUrl != null && imgUrl.length() > 0) {
            try {
                // Blocks this worker thread until Glide finishes. A failed load throws from get(),
                // which lands in the catch below and posts a plain notification from the same
                // builder.
                Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(imgUrl).submit().get();

                Notification notification = null;

                if (bitmap != null) {
                    // The app icon, not the downloaded image, is used as the large icon. The
                    // download appears only as the big picture.
                    Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.saybebe_app_icon);
                    builder.setLargeIcon(bm);

                    // The collapsed title and text replace bigTitle and vendorUrl only when given.
                    // The expanded view still shows bigTitle, with vendorUrl as the summary.
                    if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
                        builder.setContentTitle(titleCollapseImg);
                    }

                    if (textCollapseImg != null && textCollapseImg.length() > 0) {
                        builder.setContentText(textCollapseImg);
                    }

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
                    bigPictureStyle.bigPicture(bitmap)
                            .setBigContentTitle(bigTitle)
                            .setSummaryText(vendorUrl)
                            .bigLargeIcon(bm);

                    notification = bigPictureStyle.build();
                } else {
                    notification = builder.build();
                }

                if (notification != null) {
                    // Assignment replaces the flags the builder set, leaving FLAG_AUTO_CANCEL as
                    // the only one.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                }

                if (notificationManager != null) {
                    // Casting the current time to int gives each post a new id, so notifications
                    // stack instead of replacing one another. Two posts in the same millisecond
                    // would share an id.
                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }

                // The popup is launched only in this picture path, after the notification is
                // posted, even when the full-screen intent was also set.
                if (!isInteractive) {
                    //화면이 꺼져있다면 팝업 노출
                    if (popupImgUrl != null && popupImgUrl.length() > 0) {
                        // The lambda needs an effectively final copy, because parsedUri is
                        // reassigned above. It may be null for an unrecognised type, which leaves
                        // the popup without link data.
                        Uri finalParsedUri = parsedUri;
                        // Runs on the main thread one second later, possibly after doWork has
                        // returned. NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            try {
                                Intent popupIntent = new Intent(getApplicationContext(), PushPopupActivity.class);
                                popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                popupIntent.putExtra("popupImgFile", popupImgUrl);
                                popupIntent.putExtra("popupImgWidth", popupImgWidth);
                                popupIntent.putExtra("popupImgHeight", popupImgHeight);
                                popupIntent.setData(finalParsedUri);
                                getApplicationContext().startActivity(popupIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback for any failure in the picture path: posts the builder as configured so
                // far, without a style.
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                if (notificationManager != null) {
                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }
            }
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);

            // bigTitle already holds the app name when titleExpandImg was empty, so
            // titleCollapseImg is used only if that name is also empty.
            bigTitle = (bigTitle != null && bigTitle.length() > 0) ? bigTitle : titleCollapseImg;

            bigTextStyle.bigText(vendorUrl).setBigContentTitle(bigTitle);

            Notification notification = bigTextStyle.build();
            if (notification != null) {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }

            if (notificationManager != null) {
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        }

    }

    /**
     * Requests one task and compares the package of its top activity with this app's package. A
     * missing ActivityManager, an empty list or a missing top activity all give false. On Android
     * 5.0 and later, the returned list is mostly limited to the caller's own tasks.
     */
    private boolean isRunningProcess(Context context) {
        String packageName = getApplicationContext().getPackageName();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningTasks(1);
        }

        boolean isShown = false;
        if (appProcesses != null && appProcesses.size() > 0) {
            ComponentName componentInfo = appProcesses.get(0).topActivity;
            if (componentInfo != null) {
                // The package names are compared without regard to case.
                isShown = componentInfo.getPackageName().equalsIgnoreCase(packageName);
            }
        }

        return isShown;
    }

}
