/*
 * Receives GCM push intents, unpacks their string extras, URL-decodes the display fields and posts
 * a notification that opens DummyExternalLinkActivity with a saybebe deep link built from the
 * payload's type. onHandleIntent classifies the message, and only ordinary messages reach
 * sendNotification. That method checks the notice preferences and whether this app's task is on
 * top, chooses the deep link, drops typed pushes outside the daytime window, then posts a
 * big-picture or big-text notification. With the screen off and a popup image given, it may use a
 * full-screen intent and start PushPopupActivity one second after posting.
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
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

// Google Cloud Message 수신을 처리한다.
public class GcmIntentService extends IntentService {
    private static final String TAG = "GcmIntentService";

    /**
     * Id passed to cancel when notices are disabled or suppressed; the posts in this file use a
     * time-derived id instead.
     */
    public static final int NOTIFICATION_ID_NOTICE = 1234;

    public GcmIntentService() {
        // The name labels the worker thread on which IntentService runs onHandleIntent, one queued
        // intent at a time.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null or empty extras bundle skips all handling but still reaches the completion call
        // at the end.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Classifies the intent as a send error, a server-side deletion or a normal message; only
        // a normal message produces a notification.
        String messageType = gcm.getMessageType(intent);

        if (extras != null) {
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    Log.d(TAG, "Send error : " + extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    Log.d(TAG, "Deleted messages on server : " + extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    Log.d(TAG, "Received : " + extras.toString());
                    String uri = null;
                    String message = null;
                    String type = null ;
                    String id = null;
                    String title = null;
                    String imgUrl = null;
                    String sort = null;
                    String searchValue = null;
                    String categoryKey = null;
                    String popupImgFileKey = null;
                    String popupImgWidth = null;
                    String popupImgHeight = null;
                    String autoExpandTitle = null;
                    String expandTitle = null;
                    String collapseMsg = null;
                    String tab = null;
                    String isRental = null;
                    String isLink = null;
                    String pNumber = null;

                    // Several payload keys differ from the local names: "text" becomes message,
                    // "sortType" becomes sort and "popupImgUrl" becomes popupImgFileKey. Likewise
                    // "titleExpandImg" becomes autoExpandTitle, "titleCollapseImg" becomes
                    // expandTitle and "textCollapseImg" becomes collapseMsg.
                    pNumber = extras.getString("pNumber");
                    uri = extras.getString("uri");
                    message = extras.getString("text");
                    type  = extras.getString("type");
                    id = extras.getString("id");
                    title = extras.getString("title");
                    imgUrl = extras.getString("imgUrl");
                    searchValue = extras.getString("searchValue");
                    sort = extras.getString("sortType");
                    categoryKey = extras.getString("categoryKey");

                    popupImgFileKey = extras.getString("popupImgUrl");
                    popupImgWidth = extras.getString("popupImgWidth");
                    popupImgHeight = extras.getString("popupImgHeight");

                    autoExpandTitle = extras.getString("titleExpandImg");
                    expandTitle = extras.getString("titleCollapseImg");
                    collapseMsg = extras.getString("textCollapseImg");

                    tab = extras.getString("tab");

                    isRental = extras.getString("isRental");
                    isLink = extras.getString("isLink");

                    // A missing message becomes "". Otherwise it is URL-decoded, and the decoded
                    // form is kept only when it differs from the raw text with its spaces removed.
                    // For example, "a%20b" decodes to "a b", which differs from "a%20b", so "a b"
                    // is used. A decode failure keeps the raw text.
                    if (message == null || message.length() <= 0) {
                        message = "";
                    } else {
                        try {
                            String decodeMsg = URLDecoder.decode(message, "UTF-8");
                            if (!decodeMsg.equals(message.replace(" ", ""))) {
                                message = decodeMsg;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same decode rule as the message: null or empty becomes "", and a decoded
                    // value is kept only when it differs from the raw value with spaces removed.
                    if (title == null || title.length() <= 0) title = "";
                    else {
                        try {
                            String decodeTitle = URLDecoder.decode(title, "UTF-8");
                            if (!decodeTitle.equals(title.replace(" ", ""))) {
                                title = decodeTitle;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The image URL uses the same decode rule; the empty string it may get here is
                    // what later selects the big-text layout instead of the big-picture one.
                    if (imgUrl == null || imgUrl.length() <= 0) {
                        imgUrl = "";
                    } else {
                        try {
                            String decodeImgUrl = URLDecoder.decode(imgUrl, "UTF-8");
                            if (!decodeImgUrl.equals(imgUrl.replace(" ", ""))) {
                                imgUrl = decodeImgUrl;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The popup image key uses the same decode rule; after this it is never null,
                    // so later checks depend only on its length.
                    if (popupImgFileKey == null || popupImgFileKey.length() <= 0) {
                        popupImgFileKey = "";
                    } else {
                        try {
                            String decodepopupImgFileKey = URLDecoder.decode(popupImgFileKey, "UTF-8");
                            if (!decodepopupImgFileKey.equals(popupImgFileKey.replace(" ", ""))) {
                                popupImgFileKey = decodepopupImgFileKey;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Title fields for the expanded and collapsed image layouts use the same
                    // decode rule as the message.
                    if (autoExpandTitle == null || autoExpandTitle.length() <= 0) {
                        autoExpandTitle = "";
                    } else {
                        try {
                            String decodeAutoExpnadTitle = URLDecoder.decode(autoExpandTitle, "UTF-8");
                            if (!decodeAutoExpnadTitle.equals(autoExpandTitle.replace(" ", ""))) {
                                autoExpandTitle = decodeAutoExpnadTitle;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (expandTitle == null || expandTitle.length() <= 0) {
                        expandTitle = "";
                    } else {
                        try {
                            String decodeexpandTitle = URLDecoder.decode(expandTitle, "UTF-8");
                            if (!decodeexpandTitle.equals(expandTitle.replace(" ", ""))) {
                                expandTitle = decodeexpandTitle;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (collapseMsg == null || collapseMsg.length() <= 0) {
                        collapseMsg = "";
                    } else {
                        try {
                            String decodecollapseMsg = URLDecoder.decode(collapseMsg, "UTF-8");
                            if (!decodecollapseMsg.equals(collapseMsg.replace(" ", ""))) {
                                collapseMsg = decodecollapseMsg;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Any failure while building or posting is caught here, so the completion call
                    // below always runs.
                    try {
                        sendNotification(uri, message, type, id, title, imgUrl, searchValue, sort, categoryKey, popupImgFileKey, autoExpandTitle, expandTitle, collapseMsg, tab, popupImgWidth, popupImgHeight, isRental, isLink, pNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached on every path, including unknown message types and empty extras, so the receiver
        // is told the work is done even when nothing is shown.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Gates the push on preferences and foreground state, then builds the deep-link intent and
     * applies the time window. Only after that does it build and post the notification. With a
     * null or empty uri, nothing is posted at all.
     */
    private void sendNotification(String uri, String message, String type, String id, String title, String imgUrl, String searchValue, String sort, String categoryKey, String popupImgFileKey, String autoExpandTitle, String expandTitle, String collapseMsg, String tab, String popupImgWidht, String popupImgHeight, String isRental, String isLink, String pNumber) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id must match the one given to the builder on Android O and later; creating
        // a channel that already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Notification Channel 설정
            NotificationChannel channel = new NotificationChannel
                    ("saybebe_01", "saybebe", NotificationManager.IMPORTANCE_HIGH);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        SharedPreferences prefs = SettingManager.getDefaultSharedPreferences(this);
        // With notices turned off, the notice id is cancelled and nothing is posted.
        boolean noticeEnable = prefs.getBoolean(getString(R.string.pref_notice_enable_key), false);
        if(!noticeEnable) {
            Log.d(TAG, "updateNotification. notice disabled:");
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
            }
            return;
        } else {
            // When the app-run alarm option is off, a push that arrives while this app's task is
            // on top is dropped.
            boolean isChecked = prefs.getBoolean(getString(R.string.pref_app_run_alram_key), false);
            if (!isChecked) {
                if (isRunningProcess(this)) {
                    Log.d(TAG, "updateNotification. notice disabled:");
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
                    }
                    return;
                } else {
                    if(!prefs.getBoolean(getString(R.string.pref_notice_enable_key), false)) {
                        Log.d(TAG, "updateNotification. notice disabled:");
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
                        }
                        return;
                    }
                }
            }
        }

        Intent notificationIntent;
        // Every notification branch sits inside this check, so a push without a uri produces
        // nothing.
        if(uri != null && uri.length() != 0) {
            String packageName = "saybebe";
            Uri uriLink = Uri.parse(uri);
            String scheme = uriLink.getScheme();
            if (scheme != null) {
                packageName = scheme;
            }
            // A missing id and the literal text "null" (any case) are treated alike, and both put
            // an empty id into the deep link.
            boolean isNull = (id == null);
            if (id != null && id.equalsIgnoreCase("null")) {
                isNull = true;
            }
            // 타입이 지정된 알림만 시간대 제한을 받는다
            boolean limitTime;
            // Branch order matters because matching uses contains(). The event branch leaves out
            // the rental_event type, which goes to the rental branch.
            if (type != null && type.length() > 0) {
                // Type matching uses contains(), so the first matching branch wins. For example, a
                // type "mall_promotion_event" contains "event" and is routed to the community
                // event link, never to mall_promotion.
                if(type.contains("announce")) {         //공지사항
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uriLink = Uri.parse("saybebe:///bbs/announce");
                    notificationIntent.setData(uriLink);
                } else if(type.contains("event") && !"rental_event".equals(type)) {     //소전 이벤트
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The title is encoded so that an '&' or '?' inside it does not change how
                    // the deep link's query is split.
                    uriLink = Uri.parse("saybebe:///bbs/event?title=" + Uri.encode(title) + "&name=community_event&eventId=" + (isNull ? "" : id) +
                            "&pNumber=" + (pNumber != null ? pNumber : ""));
                    notificationIntent.setData(uriLink);
                } else if(type.contains("shopping_sebe")) {
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uriLink = Uri.parse("saybebe:///bbs/shopping_sebe?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&tab=" + (tab == null ? "" : tab) +
                            "&pNumber=" + (pNumber != null ? pNumber : ""));
                    notificationIntent.setData(uriLink);
                } else if(type.contains("shopping_moms") || type.contains("moms_choice")) {
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uriLink = Uri.parse("saybebe:///bbs/shopping_moms?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&tab=" + (tab == null ? "" : tab) +
                            "&pNumber=" + (pNumber != null ? pNumber : ""));
                    notificationIntent.setData(uriLink);
                } else if(type.contains("shopping_all")) {
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uriLink = Uri.parse("saybebe:///bbs/shopping_all?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&categoryKey=" + (categoryKey == null ? "" : categoryKey) + "&tab=" + (tab == null ? "" : tab) +
                            "&pNumber=" + (pNumber == null ? "" : pNumber));
                    notificationIntent.setData(uriLink);
                } else if(type.contains("shopping_peer")) {
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    uriLink = Uri.parse("saybebe:///bbs/shopping_peer?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&categoryKey=" + (categoryKey == null ? "" : categoryKey) + "&tab=" + (tab == null ? "" : tab) +
                            "&pNumber=" + (pNumber == null ? "" : pNumber));
                    notificationIntent.setData(uriLink);
                } else if(type.contains("mall_promotion")) {
                    notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The type itself becomes the path segment. position mirrors tab, or is "0"
                    // without a tab, and sortType is appended as received.
                    uriLink = Uri.parse("saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sort + "&tab=" + (tab == null ? "" : tab) + "&position=" + (tab == null ? "0" : tab) +
                            "&pNumber=" + (pNumber == null ? "" : pNumber));
                    notificationIntent.setData(uriLink);
                } else {
                    // Shared link for the brand-day, my-page and insurance branches below, all of
                    // which set it unchanged.
                    String bbsUrl = "saybebe:///bbs/" + type + "?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sort + "&tab=" + (tab == null ? "" : tab) +
                            "&pNumber=" + (pNumber == null ? "" : pNumber);
                    if(type.contains("shopping_brand_day")) {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uriLink = Uri.parse(bbsUrl);
                        notificationIntent.setData(uriLink);
                    } else if(type.contains("shopping_mypage")) {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uriLink = Uri.parse(bbsUrl);
                        notificationIntent.setData(uriLink);
                    } else if(type.contains("insurance_goods") || type.contains("insurance_money")) {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uriLink = Uri.parse(bbsUrl);
                        notificationIntent.setData(uriLink);
                    } else if("Y".equals(isRental) || "my_rental".equals(type) || "rental_event".equals(type) || "water_purifier".equals(type) || "air_cleaner".equals(type) || "bidet".equals(type) || "mattress".equals(type) || "rental_etc".equals(type)) {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if("Y".equals(isRental)) {
                            uriLink = Uri.parse("saybebe:///bbs/rental/rental_event?eventId=" + type + "&title=" + Uri.encode(title) + "&isRental=" + isRental +
                                    "&pNumber=" + (pNumber == null ? "" : pNumber));
                        } else {
                            uriLink = Uri.parse("saybebe:///bbs/rental/" + type + "?title=" + Uri.encode(title) + "&eventId=" + (isNull ? "" : id) +
                                    "&pNumber=" + (pNumber == null ? "" : pNumber));
                        }
                        notificationIntent.setData(uriLink);
                    } else if("Y".equals(isLink) || type.startsWith("link_")) {    // 링크
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uriLink = Uri.parse("saybebe:///bbs/link/" + type + "?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&isLink=" + isLink +
                                "&pNumber=" + (pNumber == null ? "" : pNumber));
                        notificationIntent.setData(uriLink);
                    } else if(type.contains("sono_contents")) {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Uses the Uri parsed from the pushed uri unchanged, with no title or id
                        // query added.
                        notificationIntent.setData(uriLink);
                    } else {
                        notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Fallback: the pushed uri is placed after the scheme and a title, id, tab
                        // and pNumber query is appended to it.
                        uriLink = Uri.parse("saybebe://" + uri + "?title=" + Uri.encode(title) + "&id=" + (isNull ? "" : id) + "&tab=" + (tab == null ? "" : tab) +
                                "&pNumber=" + (pNumber == null ? "" : pNumber));
                        notificationIntent.setData(uriLink);
                    }
                }
                // Every typed push is subject to the daytime window below.
                limitTime = true;
            } else {
                notificationIntent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Reverse of the field rule: the decoded uri is used unless it equals the raw uri
                // without spaces, in which case the raw uri is kept.
                String nUri = uri;
                try {
                    nUri = URLDecoder.decode(uri, "UTF-8");
                    if (nUri.equals(uri.replace(" ", ""))) {
                        nUri = uri;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uriLink = Uri.parse("saybebe://" + nUri);
                uriLink = Uri.withAppendedPath(uriLink, "");

                notificationIntent.setData(uriLink);
                // Only untyped pushes carry the isNotice extra, and they skip the time window.
                notificationIntent.putExtra("isNotice", true);
                limitTime = false;
            }

            int noticeStartTime = 8;
            int noticeEndTime = 21;
            Calendar cal = Calendar.getInstance();
            int time = cal.get(Calendar.HOUR_OF_DAY);
            // Typed pushes are dropped, not deferred, unless the hour is 9 through 20. At 08:30
            // the hour is 8, which is at most 8, so the push is dropped. At 20:59 it passes, and
            // at 21:00 it is dropped.
            if (limitTime && (time <= noticeStartTime || time >= noticeEndTime)) {
                return;
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // The stack holds only the deep-link intent, so tapping the notification starts
            // DummyExternalLinkActivity without a parent activity behind it.
            stackBuilder.addNextIntent(notificationIntent);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0 with FLAG_UPDATE_CURRENT means pushes whose intents match (the
                // same deep link) share one PendingIntent, and the newest extras replace the older
                // ones. Newer Android versions require an explicit mutability flag.
                contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The pushed "title" appears only inside the deep links. The visible title is the app
            // name unless titleExpandImg supplied one.
            String localTitle = getResources().getString(R.string.app_name);
            if (autoExpandTitle != null && autoExpandTitle.length() != 0) {
                localTitle = autoExpandTitle;
            }

            NotificationCompat.Builder mBuilder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Android O and later need the channel id created at the top of this method.
                mBuilder = new NotificationCompat.Builder(this, "saybebe_01");
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }

            // setOnlyAlertOnce affects only updates to the same notification id; each post here
            // uses a fresh id.
            mBuilder.setContentTitle(localTitle)
                    .setContentInfo("1")
                    .setOnlyAlertOnce(true);

            boolean isScreenOn = false;
            // Screen state decides the full-screen intent and the popup. If the lookup fails,
            // isScreenOn stays false and the screen is treated as off.
            try {
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                // isInteractive exists from API 20; older devices use the deprecated isScreenOn.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = (pm != null) && pm.isInteractive();
                } else {
                    isScreenOn = (pm != null) && pm.isScreenOn();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            // A full-screen intent is used only on API 34 or later, with the screen off, a popup
            // image key present and the system allowing full-screen intents. Otherwise the intent
            // is attached as an ordinary tap action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isScreenOn && popupImgFileKey != null && popupImgFileKey.length() > 0
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && mNotificationManager.canUseFullScreenIntent()) {
                mBuilder.setFullScreenIntent(contentIntent, true);
            } else {
                mBuilder.setContentIntent(contentIntent);
            }

            mBuilder.setContentText(message);

            {
                mBuilder.setTicker(message);
                // The default sound is added only when that preference is on; otherwise the
                // channel's own settings apply on Android O and later.
                boolean enable = prefs.getBoolean(getString(R.string.pref_notice_enable_default_sound_key), false);
                if(enable) {
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                }
                mBuilder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setAutoCancel(true);

                // A non-empty image URL selects the big-picture layout. Any load or build failure
                // falls to the catch below, which posts the plain builder instead.
                if (imgUrl != null && imgUrl.length() > 0) { //커스텀
                    try {
                        // get() blocks until Glide finishes, which is acceptable because
                        // onHandleIntent runs off the main thread.
                        Bitmap bitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(imgUrl)
                                .submit()
                                .get();
                        Notification notification;
                        if(bitmap != null) {
                            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.saybebe_app_icon);
                            mBuilder.setLargeIcon(largeIcon);

                            // In the picture layout, the collapsed view uses titleCollapseImg and
                            // textCollapseImg when given, while the expanded view keeps localTitle
                            // with the message as its summary.
                            if (expandTitle != null && expandTitle.length() > 0) {
                                mBuilder.setContentTitle(expandTitle);
                            }
                            if (collapseMsg != null && collapseMsg.length() > 0) {
                                mBuilder.setContentText(collapseMsg);
                            }

                            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle(mBuilder);
                            bigPicStyle.bigPicture(bitmap).setBigContentTitle(localTitle).setSummaryText(message).bigLargeIcon(largeIcon);

                            notification = bigPicStyle.build();
                        } else {
                            notification = mBuilder.build();
                        }
                        if (notification != null) {
                            // Assigning the field, rather than OR-ing into it, leaves
                            // FLAG_AUTO_CANCEL as the only flag bit on the notification.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                        }
                        if (mNotificationManager != null) {
                            // Truncating the millisecond clock to int gives each post its own id,
                            // so a new push does not replace an earlier notification.
                            mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                        }
                        // The popup is started only on this successful picture path. When the
                        // picture path falls to the catch below, or when there is no image URL, no
                        // popup is started.
                        if (!isScreenOn && popupImgFileKey != null && popupImgFileKey.length() > 0) {
                            // The lambda needs an effectively final value, and uriLink is
                            // reassigned earlier, so it is copied here.
                            Uri uriLink2 = uriLink;
                            // The popup is posted to the main looper one second after the
                            // notification. NEW_TASK is required because it starts from the
                            // application context.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                try {
                                    Intent intent = new Intent(getApplicationContext(), PushPopupActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    // Width and height are passed as the raw payload strings;
                                    // unlike the image key, they are never decoded.
                                    intent.putExtra("popupImgFile", popupImgFileKey);
                                    intent.putExtra("popupImgWidth", popupImgWidht);
                                    intent.putExtra("popupImgHeight", popupImgHeight);

                                    intent.setData(uriLink2);

                                    getApplicationContext().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback used on any failure above: the notification is built without a
                        // picture style but with the same title, text and intent.
                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        if (mNotificationManager != null) {
                            mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                        }
                    }
                } else {
                    // Without an image URL, the expanded view shows the full message. Its title
                    // falls back to titleCollapseImg only when localTitle is empty.
                    NotificationCompat.BigTextStyle expStyleSub = new NotificationCompat.BigTextStyle(mBuilder);
                    String bigTitle = (localTitle == null || localTitle.length() <= 0) ? expandTitle : localTitle;
                    expStyleSub.bigText(message).setBigContentTitle(bigTitle);
                    Notification notification = expStyleSub.build();
                    if (notification != null) {
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                    }
                    if (mNotificationManager != null) {
                        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                    }
                }
            }

        }
    }

    /**
     * True when the top task's top activity belongs to this package, compared case-insensitively.
     * If the service, the task list or the top activity is unavailable, it returns false.
     */
    private boolean isRunningProcess(Context context) {
        String packageName = getPackageName();
        List<ActivityManager.RunningTaskInfo> taskInfo;
        boolean isSameActivity = false;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the single most recent task is requested, because only the top task decides the
            // result.
            taskInfo = am.getRunningTasks(1);
        } else {
            taskInfo = null;
        }

        if (taskInfo != null) {
            if (taskInfo.size() > 0) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (topActivity != null) {
                    isSameActivity = topActivity.getPackageName().equalsIgnoreCase(packageName);
                }
            }
        }
        return  isSameActivity;
    }
}
