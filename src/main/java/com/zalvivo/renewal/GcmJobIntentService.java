/*
 * Handles push messages from Google Cloud Messaging on a JobIntentService worker thread and turns
 * each data message into a system notification. onHandleWork reads the payload strings from the
 * intent extras, URL-decodes the text and image fields, and passes them to sendNotification.
 * sendNotification checks the notice preferences and whether the app is in the foreground, maps
 * the message type to a custom-scheme deep link aimed at DummyExternalLinkActivity, and posts a
 * big-picture or big-text notification. Preferences from SettingManager decide whether anything is
 * shown, and a local-hour window blocks typed messages at night. When an image is posted with the
 * screen off and a popup image is given, a popup activity is also started on the main thread one
 * second later.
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
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.log.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * Work is queued through enqueueWork and run one intent at a time by onHandleWork;
 * sendNotification and isRunningProcess are helpers reached only from that path.
 */
public class GcmJobIntentService extends JobIntentService {

    /**
     * Job id passed with every enqueue; JobIntentService requires every enqueue for one service
     * class to use the same id. It is public and not final, so other code can reassign it.
     */
    public static int JOB_ID = 1000;

    private static final String TAG = "GcmJobIntentService";

    /**
     * Fixed notification id that is cancelled whenever the preferences suppress a message; posted
     * notifications use time-based ids instead.
     */
    public static final int NOTIFICATION_ID_NOTICE = 1234;

    /**
     * Entry point for the receiver: hands the intent to the JobIntentService queue under JOB_ID,
     * so onHandleWork later runs it on a worker thread.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GcmJobIntentService.class, JOB_ID, intent);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same JobIntentService, but it will not hold up anything else.
     * When all requests have been handled, the JobIntentService requests to be stopped via its
     * stopSelf() method.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "call GcmJobIntentService.onHandleIntent");

        // The extras carry the payload, and GoogleCloudMessaging reads the message type from the
        // same intent.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM will be extended in the future
             * with new message types, just ignore any message types you're not interested in, or that you don't
             * recognize. For example, if you were to start encrypting your messages using a type called
             * "encrypted", you can catch them before they become a problem.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Send-error and deleted-message notices are only logged, and no notification is
                // built for them.
                Log.d(TAG, "Send error : " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.d(TAG, "Deleted messages on server : " + extras.toString());
            } else {
                // Only ordinary data messages are processed; any other or unknown type falls
                // through, and only the completion call at the end runs.
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    Log.d(TAG, "Received : " + extras.toString());
                    // Each payload field is read as a string and may be null. pNumber, type, id,
                    // tab, searchValue, sortType, categoryKey, isRental, isLink and the popup
                    // sizes are passed on without decoding.
                    String pNumber = extras.getString("pNumber");
                    String uri = extras.getString("uri");
                    String text = extras.getString("text");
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
                    String isLink = extras.getString("isLink");

                    // Decode-and-compare step, repeated below for each text and image field.
                    // URLDecoder turns %XX escapes and '+' into characters, and the decoded form
                    // replaces the raw one unless it equals the raw value with its spaces removed.
                    // For example, 'a%20b' decodes to 'a b', which differs from 'a%20b', so 'a b'
                    // is kept, while 'abc' decodes to itself and stays. A malformed escape such as
                    // a trailing '%' throws, is caught, and leaves the raw value.
                    if (uri != null && uri.length() > 0) {
                        try {
                            String decodedUri = URLDecoder.decode(uri, "UTF-8");
                            if (!decodedUri.equals(uri.replace(" ", ""))) {
                                uri = decodedUri;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty uri becomes null rather than empty, and sendNotification
                        // returns early on it, so a message without a uri never shows a
                        // notification.
                        uri = null;
                    }
                    if (text != null && text.length() > 0) {
                        try {
                            String decodedText = URLDecoder.decode(text, "UTF-8");
                            if (!decodedText.equals(text.replace(" ", ""))) {
                                text = decodedText;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Missing text and the later fields default to an empty string, so length
                        // checks and URL building downstream never see null for them.
                        text = "";
                    }
                    if (title != null && title.length() > 0) {
                        try {
                            String decodedTitle = URLDecoder.decode(title, "UTF-8");
                            if (!decodedTitle.equals(title.replace(" ", ""))) {
                                title = decodedTitle;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        title = "";
                    }
                    if (imgUrl != null && imgUrl.length() > 0) {
                        try {
                            String decodedImgUrl = URLDecoder.decode(imgUrl, "UTF-8");
                            if (!decodedImgUrl.equals(imgUrl.replace(" ", ""))) {
                                imgUrl = decodedImgUrl;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imgUrl = "";
                    }
                    if (popupImgUrl != null && popupImgUrl.length() > 0) {
                        try {
                            String decodedPopupImgUrl = URLDecoder.decode(popupImgUrl, "UTF-8");
                            if (!decodedPopupImgUrl.equals(popupImgUrl.replace(" ", ""))) {
                                popupImgUrl = decodedPopupImgUrl;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        popupImgUrl = "";
                    }
                    if (titleExpandImg != null && titleExpandImg.length() > 0) {
                        try {
                            String decodedTitleExpandImg = URLDecoder.decode(titleExpandImg, "UTF-8");
                            if (!decodedTitleExpandImg.equals(titleExpandImg.replace(" ", ""))) {
                                titleExpandImg = decodedTitleExpandImg;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        titleExpandImg = "";
                    }
                    if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
                        try {
                            String decodedTitleCollapseImg = URLDecoder.decode(titleCollapseImg, "UTF-8");
                            if (!decodedTitleCollapseImg.equals(titleCollapseImg.replace(" ", ""))) {
                                titleCollapseImg = decodedTitleCollapseImg;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        titleCollapseImg = "";
                    }
                    if (textCollapseImg != null && textCollapseImg.length() > 0) {
                        try {
                            String decodedTextCollapseImg = URLDecoder.decode(textCollapseImg, "UTF-8");
                            if (!decodedTextCollapseImg.equals(textCollapseImg.replace(" ", ""))) {
                                textCollapseImg = decodedTextCollapseImg;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        textCollapseImg = "";
                    }
                    // Failures while building or posting are caught, so the completion call after
                    // the branches still runs for this intent.
                    try {
                        sendNotification(
                                uri, text, type, id, title, imgUrl, searchValue, sortType, categoryKey, popupImgUrl,
                                titleExpandImg, titleCollapseImg, textCollapseImg, tab, popupImgWidth, popupImgHeight,
                                isRental, isLink, pNumber
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached on every normal path through this method, including ignored types and empty
        // extras, so completeWakefulIntent is called once for each handled intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Gates, routes and posts one message. The order is: make sure the channel exists, apply the
     * preference and foreground checks, drop messages without a uri, build the deep-link intent
     * from type, then apply the hour window before building and posting. Parameters arrive as
     * onHandleWork left them, so the text and image fields are decoded and never null, while uri_
     * may be null.
     */
    private void sendNotification(
            String uri_, String message, String type, String id, String title, String imgUrl, String searchValue,
            String sortType, String categoryKey, String popupImgUrl, String titleExpandImg, String titleCollapseImg,
            String textCollapseImg, String tab, String popupImgWidth, String popupImgHeight, String isRental,
            String isLink, String pNumber
    ) {
        // uri is the working copy that the no-type branch may decode again; uri_ keeps the
        // received value for the null check and for that decode.
        String uri = uri_;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later every notification needs a channel. This one is registered with
        // high importance on each call, and the same id is used for the builder further down, so
        // both must change together. Registering an existing id again does not reset settings the
        // user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "saybebe_01";
            CharSequence CHANNEL_NAME = "saybebe";
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // Master switch, which defaults to false, so it is off until set. While it is off, the
        // fixed-id notification is cancelled and nothing is posted.
        SharedPreferences sp = SettingManager.getDefaultSharedPreferences(this);
        if (!sp.getBoolean(getString(R.string.pref_notice_enable_key), false)) {
            Log.d(TAG, "updateNotification. notice disabled:");
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
            }
            return;
        }

        // When the setting for alerts while the app runs is off, messages that arrive while this
        // app's activity is on top are suppressed. If the app is not on top, the notice switch is
        // checked again before continuing.
        if (!sp.getBoolean(getString(R.string.pref_app_run_alram_key), false)) {
            if (isRunningProcess(this /* context */)) {
                Log.d(TAG, "updateNotification. notice disabled:");
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
                }
                return;
            } else {
                if (!sp.getBoolean(getString(R.string.pref_notice_enable_key), false)) {
                    Log.d(TAG, "updateNotification. notice disabled:");
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(NOTIFICATION_ID_NOTICE);
                    }
                    return;
                }
            }
        }

        // Checked after the preference gates, so a disabled setting still cancels the fixed
        // notification even for a message without a uri.
        if (uri_ == null || uri_.length() == 0)
            return;

        // Only the sono_contents branch uses this value unchanged.
        Uri uri_obj = Uri.parse(uri);

        // The literal string 'null' in the payload is treated as no id, so the URLs below get an
        // empty id parameter.
        if (id != null && id.equalsIgnoreCase("null")) {
            id = null;
        }

        // Each typed branch below points the intent at DummyExternalLinkActivity with CLEAR_TOP
        // and sets a custom-scheme URI built from the payload. Types are matched with contains, so
        // branch order decides which route wins when a type holds more than one keyword.
        Intent intent = null;
        // Plain notices (no type) are exempt from the night-time restriction below
        boolean isNotice = false;
        if (type != null && type.length() > 0) {
            // Checked first, so a type that contains both 'announce' and another keyword, such as
            // 'event_announce', opens the announcement board.
            if (type.contains("announce")) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri_obj = Uri.parse("saybebe:///bbs/announce");
                intent.setData(uri_obj);
            } else if (type.contains("event") && !"rental_event".equals(type)) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The title is encoded, so a '&' or '#' in it stays part of the title.
                uri_obj = Uri.parse("saybebe:///bbs/event?" +
                        "title=" + Uri.encode(title) +
                        "&name=" + ("community_event") +
                        "&eventId=" + (id != null ? id : "") +
                        "&pNumber=" + (pNumber != null ? pNumber : "")
                );
                intent.setData(uri_obj);
            } else if (type.contains("shopping_sebe")) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri_obj = Uri.parse("saybebe:///bbs/shopping_sebe" +
                        "?title=" + Uri.encode(title) +
                        "&id=" + (id != null ? id : "") +
                        "&tab=" + (tab != null ? tab : "") +
                        "&pNumber=" + (pNumber != null ? pNumber : "")
                );
                intent.setData(uri_obj);
            } else if (type.contains("shopping_moms") || type.contains("moms_choice")) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri_obj = Uri.parse("saybebe:///bbs/shopping_moms" +
                        "?title=" + Uri.encode(title) +
                        "&id=" + (id != null ? id : "") +
                        "&tab=" + (tab != null ? tab : "") +
                        "&pNumber=" + (pNumber != null ? pNumber : "")
                );
                intent.setData(uri_obj);
            } else if (type.contains("shopping_all")) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri_obj = Uri.parse("saybebe:///bbs/shopping_all" +
                        "?title=" + Uri.encode(title) +
                        "&id=" + (id != null ? id : "") +
                        "&categoryKey=" + (categoryKey != null ? categoryKey : "") +
                        "&tab=" + (tab != null ? tab : "") +
                        "&pNumber=" + (pNumber != null ? pNumber : "")
                );
                intent.setData(uri_obj);
            } else if (type.contains("shopping_peer")) {
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                uri_obj = Uri.parse("saybebe:///bbs/shopping_peer" +
                        "?title=" + Uri.encode(title) +
                        "&id=" + (id != null ? id : "") +
                        "&categoryKey=" + (categoryKey != null ? categoryKey : "") +
                        "&tab=" + (tab != null ? tab : "") +
                        "&pNumber=" + (pNumber != null ? pNumber : "")
                );
                intent.setData(uri_obj);
            } else {
                // mall_promotion keeps the type as the path and adds a position parameter equal to
                // tab, or '0' when tab is null. searchValue is encoded, while sortType is appended
                // as received.
                if (type.contains("mall_promotion")) {
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    uri_obj = Uri.parse("saybebe:///bbs/" + type +
                            "?title=" + Uri.encode(title) + "&id=" + (id != null ? id : "") +
                            "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType +
                            "&tab=" + (tab != null ? tab : "") +
                            "&position=" + (tab != null ? tab : "0") +
                            "&pNumber=" + (pNumber != null ? pNumber : "")
                    );

                    intent.setData(uri_obj);
                } else {
                    // Shared URI for the brand-day, my-page and insurance branches: the type
                    // becomes the path under bbs, and title, id, searchValue, sortType, tab and
                    // pNumber form the query. It is built even when a later branch does not use
                    // it.
                    String uriTemp = "saybebe:///bbs/" + type +
                            "?title=" + Uri.encode(title) + "&id=" + (id != null ? id : "") +
                            "&searchValue=" + Uri.encode(searchValue) + "&sortType=" + sortType +
                            "&tab=" + (tab != null ? tab : "") +
                            "&pNumber=" + (pNumber != null ? pNumber : "");
                    if (type.contains("shopping_brand_day")) {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uri_obj = Uri.parse(uriTemp);
                        intent.setData(uri_obj);
                    } else if (type.contains("shopping_mypage")) {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uri_obj = Uri.parse(uriTemp);
                        intent.setData(uri_obj);
                    } else if (type.contains("insurance_goods") || type.contains("insurance_money")) {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uri_obj = Uri.parse(uriTemp);
                        intent.setData(uri_obj);
                    } else if ("Y".equals(isRental) || "my_rental".equals(type) || "rental_event".equals(type)
                            || "water_purifier".equals(type) || "air_cleaner".equals(type)
                            || "bidet".equals(type) || "mattress".equals(type) || "rental_etc".equals(type)) {
                        // Rental route, taken when isRental is 'Y' or the type is one of the
                        // listed rental categories. With isRental 'Y', the type is sent as eventId
                        // and the id field is not used. Otherwise the type becomes the path
                        // segment under rental and id is the eventId, so type 'bidet' with id '7'
                        // gives a path ending in rental/bidet and eventId=7.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if ("Y".equals(isRental)) {
                            uri_obj = Uri.parse("saybebe:///bbs/rental/rental_event" +
                                    "?eventId=" + type +
                                    "&title=" + Uri.encode(title) +
                                    "&isRental=" + isRental +
                                    "&pNumber=" + (pNumber != null ? pNumber : "")
                            );
                        } else {
                            uri_obj = Uri.parse("saybebe:///bbs/rental/" + type +
                                    "?title=" + Uri.encode(title) + "&eventId=" + (id != null ? id : "") +
                                    "&pNumber=" + (pNumber != null ? pNumber : "")
                            );
                        }

                        intent.setData(uri_obj);
                    } else if ("Y".equals(isLink) || type.startsWith("link_")) {
                        // Link route for isLink 'Y' or for types starting with 'link_'; the type
                        // goes under the link path and isLink is appended as received.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uri_obj = Uri.parse("saybebe:///bbs/link/" + type +
                                "?title=" + Uri.encode(title) + "&id=" + (id != null ? id : "") +
                                "&isLink=" + isLink +
                                "&pNumber=" + (pNumber != null ? pNumber : "")
                        );
                        intent.setData(uri_obj);
                    } else if (type.contains("sono_contents")) {
                        // The only typed route that passes the payload uri through as parsed, with
                        // no title or id added.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setData(uri_obj);
                    } else {
                        // Fallback for any other type: the scheme prefix is joined to the decoded
                        // payload uri, and title, id, tab and pNumber are added. For example, uri
                        // 'bbs/free' with id '3' and null tab and pNumber yields
                        // bbs/free?title=...&id=3&tab=&pNumber= after the scheme.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uri_obj = Uri.parse("saybebe://" + uri +
                                "?title=" + Uri.encode(title) + "&id=" + (id != null ? id : "") +
                                "&tab=" + (tab != null ? tab : "") +
                                "&pNumber=" + (pNumber != null ? pNumber : ""));
                        intent.setData(uri_obj);
                    }
                }
            }
        } else {
            // No type means a plain notice: the uri alone is the link target, with no query
            // parameters added.
            intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The same decode-and-compare step as in onHandleWork, run on uri_. uri_ already went
            // through it there, so the value changes only if decoding it once more still alters
            // it.
            try {
                String decodedUri = URLDecoder.decode(uri_, "UTF-8");
                if (!decodedUri.equals(uri_.replace(" ", ""))) {
                    uri = decodedUri;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri uri_tmp = Uri.parse("saybebe://" + uri);
            uri_obj = Uri.withAppendedPath(uri_tmp, "");
            intent.setData(uri_obj);
            // The extra marks the intent as a plain notice for the receiving activity, and the
            // local flag exempts it from the hour window below.
            intent.putExtra("isNotice", true);
            isNotice = true;
        }

        boolean isTime = true;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Typed messages are shown only from 09:00 to 20:59 local time, because hour 8 fails hour
        // > 8 and hour 21 fails hour < 21. A typed message at 21:30 is dropped without any
        // notification, while a plain notice at that time still posts.
        isTime = isNotice || (hour > 8 && hour < 21);

        if (isTime) {
            // The task stack holds only the deep-link intent. Request code 0 with
            // FLAG_UPDATE_CURRENT means that an intent matching an earlier one, with the same
            // target and data, updates that pending intent's extras instead of creating another.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(intent);

            PendingIntent contentIntent = null;
            // FLAG_IMMUTABLE stops holders of the pending intent from filling in its intent;
            // Android 12 and later require the mutability to be stated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentIntent = stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String contentTitle = null;
            // The collapsed title is titleExpandImg when given and the app name otherwise. The
            // image branch may override it with titleCollapseImg and reuses this value as the
            // expanded title.
            if (titleExpandImg == null || titleExpandImg.length() == 0) {
                contentTitle = getResources().getString(R.string.app_name);
            } else {
                contentTitle = titleExpandImg;
            }
            NotificationCompat.Builder mBuilder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "saybebe_01";
                mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }

            // setOnlyAlertOnce applies to updates of the same notification id, and content info
            // shows a fixed '1'.
            mBuilder.setContentTitle(contentTitle)
                    .setContentInfo("1")
                    .setOnlyAlertOnce(true);
            PowerManager pm = null;
            boolean isScreenOn = false;
            // Screen state decides whether the full-screen intent and the delayed popup are used.
            // isInteractive replaces isScreenOn from API 20, and any failure leaves the screen
            // treated as off.
            try {
                pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (pm != null) {
                        isScreenOn = pm.isInteractive();
                    }
                } else {
                    if (pm != null) {
                        isScreenOn = pm.isScreenOn();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A full-screen intent is used only on Android 10+ with the screen off and a popup
            // image URL; on Android 14+ it also needs the permission that canUseFullScreenIntent
            // reports. In every other case the pending intent is the normal tap action, and the
            // full-screen intent is never also set as the content intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (
                        !isScreenOn &&
                                (popupImgUrl != null && popupImgUrl.length() > 0)
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (mNotificationManager.canUseFullScreenIntent()) {
                            mBuilder.setFullScreenIntent(contentIntent, true);
                        } else {
                            mBuilder.setContentIntent(contentIntent);
                        }
                    } else {
                        mBuilder.setContentIntent(contentIntent);
                    }
                } else {
                    mBuilder.setContentIntent(contentIntent);
                }
            } else {
                mBuilder.setContentIntent(contentIntent);
            }

            mBuilder.setContentText(message)
                    .setTicker(message);
            // The default sound flag is added only when that preference is on; on Android 8.0+ the
            // channel's settings govern sound.
            if (sp.getBoolean(getString(R.string.pref_notice_enable_default_sound_key), false)) {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }

            Bitmap bitmap = null;
            mBuilder
                    .setSmallIcon(R.drawable.saybebe_app_icon_notification_48)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true);
            // With an image URL, Glide loads it synchronously: get() blocks this worker thread
            // until the download ends, which is allowed because onHandleWork does not run on the
            // main thread. Any load failure drops to the catch below, which posts the builder's
            // notification without the picture or the popup.
            if (imgUrl != null && imgUrl.length() > 0) {
                try {
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(imgUrl)
                            .submit()
                            .get();

                    Notification notification = null;
                    if (bitmap != null) {
                        // The app icon bitmap is both the collapsed large icon and, through
                        // bigLargeIcon, the icon in the expanded view. titleCollapseImg and
                        // textCollapseImg replace the collapsed title and text only when
                        // non-empty, while contentTitle and message show when expanded.
                        Bitmap bm =
                                BitmapFactory.decodeResource(getResources(), R.drawable.saybebe_app_icon);
                        mBuilder
                                .setLargeIcon(bm);
                        if (titleCollapseImg != null && titleCollapseImg.length() > 0) {
                            mBuilder.setContentTitle(titleCollapseImg);
                        }
                        if (textCollapseImg != null && textCollapseImg.length() > 0) {
                            mBuilder.setContentText(textCollapseImg);
                        }

                        NotificationCompat.BigPictureStyle pictureStyle =
                                new NotificationCompat.BigPictureStyle(mBuilder);
                        pictureStyle
                                .bigPicture(bitmap)
                                .setBigContentTitle(contentTitle)
                                .setSummaryText(message)
                                .bigLargeIcon(bm);
                        notification = pictureStyle.build();
                    } else {
                        notification = mBuilder.build();
                    }
                    if (notification != null) {
                        // Assigns rather than ORs, so the flags end up exactly FLAG_AUTO_CANCEL.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                    }

                    if (mNotificationManager != null) {
                        // The id is the current time in milliseconds truncated to an int, so posts
                        // made at different milliseconds get different ids and stack instead of
                        // replacing each other.
                        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                        Log.d(TAG, "NOTIFY SUCCESS 1");
                    }

                    // The popup is posted to the main looper one second after the notification and
                    // may run after this method has returned. It starts PushPopupActivity with the
                    // popup image URL, the raw width and height strings, and the same deep-link
                    // URI.
                    if (
                            !isScreenOn &&
                                    (popupImgUrl != null && popupImgUrl.length() > 0)
                    ) {
                        // uri_obj is reassigned above, so the anonymous Runnable needs this final
                        // copy to capture it.
                        final Uri uri_obj_ = uri_obj;
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Started from the application context, which has no
                                            // task of its own, so FLAG_ACTIVITY_NEW_TASK is
                                            // needed.
                                            Intent intent = new Intent(getApplicationContext(), PushPopupActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            );
                                            intent.putExtra("popupImgFile", popupImgUrl);
                                            intent.putExtra("popupImgWidth", popupImgWidth);
                                            intent.putExtra("popupImgHeight", popupImgHeight);
                                            intent.setData(uri_obj_);

                                            getApplicationContext().startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback after a failed image load: the builder already holds the title,
                    // text, intent and icon, so only the picture style is missing.
                    Notification notification = mBuilder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    if (mNotificationManager != null) {
                        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                        Log.d(TAG, "NOTIFY SUCCESS 2");
                    }
                }
            } else {
                // Without an image the message is shown with BigTextStyle, so long text expands in
                // full. The expanded title falls back to titleCollapseImg only when contentTitle
                // is empty.
                NotificationCompat.BigTextStyle iconStyle = new NotificationCompat.BigTextStyle(mBuilder);
                String bigContentTitle = null;
                if (contentTitle == null || contentTitle.length() <= 0) {
                    bigContentTitle = titleCollapseImg;
                } else {
                    bigContentTitle = contentTitle;
                }
                iconStyle
                        .bigText(message)
                        .setBigContentTitle(bigContentTitle);
                Notification notification = iconStyle.build();
                if (notification != null) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                }

                if (mNotificationManager != null) {
                    mNotificationManager.notify((int) System.currentTimeMillis(), notification);
                    Log.d(TAG, "NOTIFY SUCCESS 3");
                }
            }
        }
    }

    /**
     * Reports whether the top activity of the top task belongs to this app's package, asking
     * ActivityManager for at most one running task. A null manager, an empty list or a missing
     * component all count as not running.
     */
    private boolean isRunningProcess(Context context) {
        boolean isRunningProcess = false;

        final String PACKAGE_NAME = getPackageName();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks =
                (am != null ? am.getRunningTasks(1) : null);
        if (tasks != null && tasks.size() > 0) {
            ComponentName componentName = tasks.get(0).topActivity;
            if (componentName != null)
                isRunningProcess = componentName.getPackageName().equalsIgnoreCase(PACKAGE_NAME);
        }

        return isRunningProcess;
    }
}
