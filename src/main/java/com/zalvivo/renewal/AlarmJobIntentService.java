/*
 * Turns an alarm intent's extras into a system notification. onHandleWork reads string extras,
 * URL-decodes the text and image fields, passes everything to sendNotification, and then clears
 * the saved goods push info for the id. sendNotification checks the notice preferences and whether
 * the app is in front. It maps the type extra to an in-app saybebe deep link aimed at
 * DummyExternalLinkActivity and drops typed notices in quiet hours. It then posts either a
 * big-picture notification, with the image loaded synchronously through Glide, or a big-text one.
 * When the screen is off and a popup image is given, the image path may also raise a full-screen
 * intent and, after a delay, open PushPopupActivity with the same link.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class AlarmJobIntentService extends JobIntentService {
    static final String TAG = "LOCAL_ALARM" + "  AlarmJobIntentService";
    public static int JOB_ID = 1000;
    /**
     * Fixed id that is cancelled whenever notices are disabled or withheld; the notifications that
     * sendNotification posts use time-based ids instead.
     */
    public static final int NOTIFICATION_ID_NOTICE = 1234;

    /**
     * Runs on JobIntentService's background thread, so the blocking Glide load further down does
     * not stall the UI. Every extra is read as a String, and a missing key gives null. The
     * notification step is wrapped in a try so that a failure there cannot stop
     * completeWakefulIntent from running.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "call AlarmJobIntentService.onHandleIntent");
        // エクストラを取り出して、メッセージを表示する
        Bundle extras = intent.getExtras();
        // An intent with no extras posts nothing and goes straight to completeWakefulIntent.
        if (extras != null && !extras.isEmpty()) {

            Log.d(TAG, "Received : " + extras.toString());
            String deeplink = extras.getString("uri");
            String msg = extras.getString("text");
            String type = extras.getString("type");
            String id = extras.getString("id");
            String title = extras.getString("title");
            String imgUrl = extras.getString("imgUrl");
            String searchValue = extras.getString("searchValue");
            String sortType = extras.getString("sortType");
            String categoryKey = extras.getString("categoryKey");
            String popupImgUrl = extras.getString("popupImgUrl");
            String popupImgWidth = extras.getString("popupImgWidth");
            String popupImgHeight = extras.getString("popupImgHeight");
            String titleExpandImg = extras.getString("titleExpandImg");
            String titleCollapseImg = extras.getString("titleCollapseImg");
            String textCollapseImg = extras.getString("textCollapseImg");
            String tab = extras.getString("tab");
            String isRental = extras.getString("isRental");

            // デコード結果が空白を除いた元の値と同じなら元の値のまま使う
            if (msg != null && msg.length() > 0) {
                try {
                    // Malformed escapes, such as a lone '%' in "100%", make URLDecoder throw
                    // IllegalArgumentException; the catch then keeps the raw text.
                    String decoded = URLDecoder.decode(msg, "UTF-8");
                    if (!decoded.equals(msg.replace(" ", ""))) {
                        msg = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty value becomes "", so the later length checks on these fields
                // never meet null.
                msg = "";
            }

            // Same decode rule as for msg; the decoded title becomes destTitle in sendNotification
            // and is re-encoded into the deep link queries.
            if (title != null && title.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(title, "UTF-8");
                    if (!decoded.equals(title.replace(" ", ""))) {
                        title = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                title = "";
            }

            // Same rule for the image URLs below; an empty imgUrl selects the big-text style, and
            // an empty popupImgUrl rules out the full-screen intent and the popup.
            if (imgUrl != null && imgUrl.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(imgUrl, "UTF-8");
                    if (!decoded.equals(imgUrl.replace(" ", ""))) {
                        imgUrl = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgUrl = "";
            }

            if (popupImgUrl != null && popupImgUrl.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(popupImgUrl, "UTF-8");
                    if (!decoded.equals(popupImgUrl.replace(" ", ""))) {
                        popupImgUrl = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                popupImgUrl = "";
            }

            // These three fields carry text rather than images: they become the expanded title,
            // the collapsed title and the collapsed text of the notification.
            if (titleExpandImg != null && titleExpandImg.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(titleExpandImg, "UTF-8");
                    if (!decoded.equals(titleExpandImg.replace(" ", ""))) {
                        titleExpandImg = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                titleExpandImg = "";
            }

            if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(titleCollapseImg, "UTF-8");
                    if (!decoded.equals(titleCollapseImg.replace(" ", ""))) {
                        titleCollapseImg = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                titleCollapseImg = "";
            }

            if (textCollapseImg != null && textCollapseImg.length() > 0) {
                try {
                    String decoded = URLDecoder.decode(textCollapseImg, "UTF-8");
                    if (!decoded.equals(textCollapseImg.replace(" ", ""))) {
                        textCollapseImg = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                textCollapseImg = "";
            }

            try {
                // Clearing runs only when sendNotification returns normally, including its early
                // returns for disabled notices, quiet hours or a missing link; if it throws, the
                // catch skips clearing.
                String goodsUuid = id;
                sendNotification(deeplink, msg, type, id, title, imgUrl, searchValue, sortType, categoryKey, popupImgUrl, titleExpandImg, titleCollapseImg, textCollapseImg, tab, popupImgWidth, popupImgHeight, isRental);
                AlarmUtils.getIntance().clearSavedGoodsPushInfo(getApplicationContext(), goodsUuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs for every intent, with or without extras, once all the work above has finished.
        AlarmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * 通知を表示する
     */
    private void sendNotification(String uriStr, String text, String type, String id, String title, String imgUrl, String searchValue, String sortType, String categoryKey, String popupImgUrl, String titleExpandImg, String titleCollapseImg, String textCollapseImg, String tab, String popupImgWidth, String popupImgHeight, String isRental) {
        // title is not reassigned in this method, so destTitle and title hold the same decoded
        // text; the rental branches use title and the others use destTitle.
        String destTitle = title;

        // 通知マネージャの取得
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one passed to the builder on Android 8 and later;
            // IMPORTANCE_HIGH lets these notices appear as heads-up notifications.
            NotificationChannel channel = new NotificationChannel("saybebe_01", "saybebe", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        SharedPreferences prefs = SettingManager.getDefaultSharedPreferences(this);
        // Defaults to false, so nothing is shown until the user turns notices on.
        boolean isNoticeEnable = prefs.getBoolean(getString(R.string.pref_notice_enable_key), false);

        if (!isNoticeEnable) {
            Log.d(TAG, "updateNotification. notice disabled:");

            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID_NOTICE);
            }
            return;
        }

        // When this setting is off, notices are withheld while an activity of this app is on top;
        // when it is on, they are shown regardless.
        boolean isAppRunAlarm = prefs.getBoolean(getString(R.string.pref_app_run_alram_key), false);

        if (!isAppRunAlarm) {
            boolean isRunningProcess = isRunningProcess(this);
            if (isRunningProcess) {
                Log.d(TAG, "updateNotification. notice disabled:");

                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                }
                return;
            }
            if (!isNoticeEnable) {
                Log.d(TAG, "updateNotification. notice disabled:");

                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                }
                return;
            }
        }


        Intent callIntent;
        Uri uri = null;
        boolean isNotice = false;
        // Without a uri extra, no notification is built at all.
        if (uriStr != null && uriStr.length() != 0) {
            uri = Uri.parse(uriStr);
            String scheme = uri.getScheme();
            if (scheme != null) {
                uri = Uri.parse(scheme);
            }

            // The sender may pass the literal text "null"; it is treated as no id, so it becomes
            // "" in the links below.
            if (id != null && id.equalsIgnoreCase("null")) {
                id = null;
            }

            // Branches are tested in order with contains, so the first matching substring wins.
            // "announce" beats every later type, and "rental_event" contains "event" but is
            // excluded there so that it reaches the rental branch.
            if (type != null && type.length() > 0) {
                if (type.contains("announce")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uri = Uri.parse("saybebe:///bbs/announce");
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("event") && !"rental_event".equals(type)) { // 커뮤니티 이벤트
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    String eventId = id;
                    if (eventId == null) eventId = "";
                    // destTitle is encoded, so a '&', '#' or space in it stays part of the title.
                    uri = Uri.parse("saybebe:///bbs/event" + "?title=" + Uri.encode(destTitle) + "&name=community_event" + "&eventId=" + eventId);

                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_sebe")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/shopping_sebe" + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&tab=" + tab);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_moms") || type.contains("moms_choice")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/shopping_moms" + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&tab=" + tab);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_all")) {
                    // 전체 쇼핑 수신 알람 페이지 띄우기
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    categoryKey = categoryKey == null ? "" : categoryKey;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/shopping_all" + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&categoryKey=" + categoryKey + "&tab=" + tab);

                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_peer")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    categoryKey = categoryKey == null ? "" : categoryKey;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/shopping_peer" + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&categoryKey=" + categoryKey + "&tab=" + tab);

                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("mall_promotion")) {
                    // 쇼핑 푸시 수신 알람 페이지 띄우기
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    // position follows tab but defaults to "0" when tab is absent, while tab
                    // itself defaults to "".
                    String position = tab == null ? "0" : tab;
                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + tab + "&position=" + position);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_brand_day")) {
                    // 브랜드 데이 수신 알람 페이지 띄우기
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + tab);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("shopping_mypage")) {
                    // 구매페이지 수신 알람 페이지 띄우기
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + tab);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("insurance_goods") || type.contains("insurance_money")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    id = id == null ? "" : id;

                    tab = tab == null ? "" : tab;

                    uri = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(destTitle) + "&id=" + id + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType + "&tab=" + tab);
                    callIntent.setData(uri);
                    isNotice = true;
                } else if ("Y".equals(isRental) || "my_rental".equals(type) || "rental_event".equals(type) || "water_purifier".equals(type)
                        || "air_cleaner".equals(type) || "bidet".equals(type) || "mattress".equals(type) || "rental_etc".equals(type)) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if ("Y".equals(isRental)) {
                        uri = Uri.parse("saybebe:///bbs/rental/rental_event" + "?eventId=" + type + "&title=" + Uri.encode(title) + "&isRental=" + isRental);
                    } else {
                        uri = Uri.parse("saybebe:///bbs/rental" + "/" + type + "?title=" + Uri.encode(title) + "&eventId=" + (id == null ? "" : id));
                    }
                    callIntent.setData(uri);
                    isNotice = true;
                } else if (type.contains("sono_contents")) {
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The link here is the original uri as received.
                    uri = Uri.parse(uriStr);
                    callIntent.setData(uri);
                    isNotice = true;
                } else {
                    // Unknown types still get a launch intent, but it carries no data, and
                    // isNotice stays false, so quiet hours do not apply.
                    callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uri = null;
                }
            } else {
                callIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri = Uri.withAppendedPath(Uri.parse("saybebe://" + uriStr), "");
                callIntent.setData(uri);
                callIntent.putExtra("isNotice", true);
            }
        } else {
            return;
        }

        Calendar c = Calendar.getInstance();
        int currHour = c.get(Calendar.HOUR_OF_DAY);
        Log.d(TAG, "currHour=>" + currHour);
        // Typed notices are dropped from 21:00 through 08:59. Hour 8 satisfies currHour <= 8 and
        // hour 21 satisfies currHour >= 21, so only hours 9 to 20 pass.
        if (isNotice && (currHour <= 8 || currHour >= 21)) {
            return;
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(callIntent);

        PendingIntent pending;
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent matches
        // this one by action, data and component reuses the same PendingIntent and replaces its
        // extras; FLAG_IMMUTABLE is added from API 23, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pending = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pending = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String contentTitle;
        // titleExpandImg serves as the expanded title, falling back to the app name; contentTitle is
        // therefore never empty.
        if (titleExpandImg == null || titleExpandImg.length() == 0) {
            contentTitle = getResources().getString(R.string.app_name);
        } else {
            contentTitle = titleExpandImg;
        }

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, "saybebe_01");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // setContentInfo puts the fixed text "1" in the header on versions that show content info.
        builder.setContentTitle(contentTitle)
                .setContentInfo("1")
                .setOnlyAlertOnce(true);

        // 化面がスリープしている状態か判定し、
        // スリープ状態なら全画面表示にする
        boolean isScreenOn = false;
        // isInteractive replaces isScreenOn from API 20; any failure leaves isScreenOn false,
        // which counts as the screen being off.
        try {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (powerManager != null) {
                    isScreenOn = powerManager.isInteractive();
                }
            } else {
                if (powerManager != null) {
                    isScreenOn = powerManager.isScreenOn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A full-screen intent is used only on Android 10 and later, with the screen off and a
        // popup image given, and on Android 14 and later only if canUseFullScreenIntent allows it.
        // A full-screen notification gets no separate content intent; in all other cases a tap
        // opens pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isScreenOn && popupImgUrl != null && popupImgUrl.length() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (notificationManager.canUseFullScreenIntent()) {
                        builder.setFullScreenIntent(pending, true);
                    } else {
                        builder.setContentIntent(pending);
                    }
                } else {
                    builder.setContentIntent(pending);
                }
            } else {
                builder.setContentIntent(pending);
            }
        } else {
            builder.setContentIntent(pending);
        }

        // スライド前の説明テキスト
        builder.setContentText(text);
        // デバイスステータスバーのテキスト
        builder.setTicker(text);

        // Defaults to false, so the default sound is requested only when the user has enabled it.
        boolean isDefaultSoundEnable = prefs.getBoolean(getString(R.string.pref_notice_enable_default_sound_key), false);
        if (isDefaultSoundEnable) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        builder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
        // Priority applies before Android 8; from Android 8 on, the channel importance set above
        // decides.
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true); // 通知を押したら自動消去

        if (imgUrl != null && imgUrl.length() > 0) {
            try {

                // submit().get() blocks this worker thread until the image is loaded; a failed
                // load throws into the catch below, which posts the plain notification instead.
                Bitmap bigIconImage = Glide.with(getApplicationContext()).asBitmap().load(imgUrl).submit().get();

                Notification bigNotification;
                if (bigIconImage != null) {
                    // The large icon is the app icon, not the downloaded image; the downloaded
                    // picture appears only as the big picture in the expanded view.
                    Bitmap largeImage = BitmapFactory.decodeResource(getResources(), R.drawable.saybebe_app_icon);
                    builder.setLargeIcon(largeImage);
                    // In the collapsed view, titleCollapseImg and textCollapseImg replace the
                    // title and text when they are non-empty; the expanded view still shows
                    // contentTitle and text.
                    if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
                        builder.setContentTitle(titleCollapseImg);
                    }
                    if (textCollapseImg != null && textCollapseImg.length() > 0) {
                        builder.setContentText(textCollapseImg);
                    }
                    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(builder);
                    bigStyle.bigPicture(bigIconImage)
                            .setBigContentTitle(contentTitle)
                            .setSummaryText(text)
                            .bigLargeIcon(largeImage);

                    bigNotification = bigStyle.build();
                } else {
                    bigNotification = builder.build();
                }

                // The assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
                if (bigNotification != null)
                    bigNotification.flags = Notification.FLAG_AUTO_CANCEL;

                if (notificationManager != null) {
                    // The id is the current time in milliseconds cast to int, which keeps the low
                    // 32 bits, so each alarm posts a new notification rather than replacing an
                    // earlier one.
                    notificationManager.notify((int) System.currentTimeMillis(), bigNotification);
                }

                // The popup is scheduled only in the image path, on the main thread 1000 ms after
                // the notification is posted.
                if (!isScreenOn && popupImgUrl != null && popupImgUrl.length() > 0) {
                    // uri is reassigned earlier in the method, so it is copied into an effectively
                    // final local for the lambda.
                    Uri finalUri = uri;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        try {
                            Intent getIntent = new Intent(getApplicationContext(), PushPopupActivity.class);
                            // NEW_TASK is required to start an activity from a service context;
                            // CLEAR_TOP with SINGLE_TOP reuses a PushPopupActivity already on top
                            // and delivers the new extras to it.
                            getIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            getIntent.putExtra("popupImgFile", popupImgUrl);
                            getIntent.putExtra("popupImgWidth", popupImgWidth);
                            getIntent.putExtra("popupImgHeight", popupImgHeight);
                            getIntent.setData(finalUri);
                            getApplicationContext().startActivity(getIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1000);
                }
            } catch (Exception e) {
                // Any failure in loading or styling falls back to the plain builder, which still
                // has the title, text and intent set above; no popup is started on this path.
                e.printStackTrace();
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                if (notificationManager != null) {
                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }
            }
        } else {
            // Without an image, the full text is shown in the expanded view through BigTextStyle.
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(builder);
            String bigTitle;

            // contentTitle is never empty here, so titleCollapseImg is not used.
            if (contentTitle == null || contentTitle.length() <= 0) {
                bigTitle = titleCollapseImg;
            } else {
                bigTitle = contentTitle;
            }

            bigStyle.bigText(text).setBigContentTitle(bigTitle);
            Notification bigNotificationBuilder = bigStyle.build();
            if (bigNotificationBuilder != null)
                bigNotificationBuilder.flags = Notification.FLAG_AUTO_CANCEL;

            if (notificationManager != null) {
                notificationManager.notify((int) System.currentTimeMillis(), bigNotificationBuilder);
            }
        }
    }

    /**
     * getRunningTasks(1) reads only the top task, and since Android 5.0 it returns at least the
     * caller's own tasks, which is what this package check needs. Returns false when the service
     * or the task list is unavailable.
     */
    private boolean isRunningProcess(Context context) {
        String packageName = getPackageName();
        boolean isRunningProcess = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        if (am != null) {
            tasks = am.getRunningTasks(1);
        }

        if (tasks != null && tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null) {
                // The top activity's package is compared case-insensitively with this app's
                // package name.
                if (topActivity.getPackageName().equalsIgnoreCase(packageName)) {
                    isRunningProcess = true;
                }
            }
        }
        return isRunningProcess;
    }
}
