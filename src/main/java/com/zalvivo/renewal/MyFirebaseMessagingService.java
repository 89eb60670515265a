/*
 * Receives push messages, turns their data payload into a deep-link intent and posts a system
 * notification, optionally with a downloaded picture and a full-screen popup. onMessageReceived
 * scans the data map, URL-decodes most text fields and hands all nineteen values to
 * sendNotification. sendNotification checks user preferences and whether the app is in front,
 * picks a deep link by the message type, applies an hour window, builds and posts the
 * notification, then briefly holds a wake lock. onNewToken stores a changed registration token in
 * shared preferences and registers it again when an earlier token was stored. The wakeLock field
 * is shared by acquireWakeLock and releaseWakeLock, and the first schedules the second after the
 * same timeout.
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.push.PushManager;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Messaging service that the platform starts for incoming messages and token changes. The only
 * mutable instance state is the wake lock, so separate messages do not share parsed values.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Wake lock most recently taken by acquireWakeLock. A later call overwrites it, and
     * releaseWakeLock clears it back to null once it has been released.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Id cancelled when notices are switched off or suppressed. The notifications this class posts
     * use time-based ids instead.
     */
    public static final int NOTIFICATION_ID_NOTICE = 1234;

    /**
     * Called by the messaging library when an upstream send fails. The failure is only logged,
     * with no retry.
     */
    @Override
    public void onSendError(String s, Exception e)
    {
        super.onSendError(s, e);
        com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
    }

    /**
     * Runs for each incoming message on the messaging library's worker thread, which is why the
     * blocking image download later in sendNotification is allowed. This method only gathers
     * fields. Any exception thrown while building or posting the notification is caught and logged
     * at the end.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if(existsMsg(remoteMessage))
        {
            Map<String, String> data = remoteMessage.getData();

            // Defaults matter for keys the payload leaves out. uri, type and the plain
            // pass-through fields start as null, while text, title and the image fields start as
            // empty strings. sendNotification sees exactly these values for any missing key.
            String uri = null;
            String text = "";
            String title = "";
            String type = null;
            String imgUrl = "";

            String popupImgUrl = "";
            String titleExpandImg = "";
            String titleCollapseImg = "";
            String textCollapseImg = "";

            String popupImgWidth = null;
            String popupImgHeight = null;

            String id = null;
            String searchValue = null;
            String sortType = null;
            String categoryKey = null;
            String tab = null;
            String isRental = null;
            String isLink = null;
            String pNumber = null;

            // Keys are matched exactly and case-sensitively. Unlisted keys only reach the log
            // line. A map holds no duplicate keys, so each field is assigned at most once, in
            // whatever order the map iterates.
            for (String key : data.keySet())
            {
                String value = data.get(key);

                if(value != null)
                {
                    // Logs every non-null key and value with its runtime class at the reporter's
                    // error level. The class is always String because the data map is typed
                    // Map<String, String>.
                    Reporter.e(TAG, "|" + String.format("%s : %s (%s)", key, value, value.getClass().getName()) + "|");
                }

                if("uri".equals(key))
                {
                    uri = data.get(key);

                    // An empty or null uri is left as received. sendNotification later skips the
                    // whole notification for it.
                    if(uri != null && !uri.isEmpty())
                    {
                        try
                        {
                            // Decoding rule shared by the text fields below: the value goes
                            // through URLDecoder, and the decoded form is kept when it differs
                            // from the raw value with spaces removed. For a value without spaces,
                            // decoding is applied only if it changes something: "a%2Fb" becomes
                            // "a/b", "a+b" becomes "a b", and "abc" stays "abc".
                            String dec = URLDecoder.decode(uri, "UTF-8");

                            if(!dec.equals(uri.replace(" ", "")))
                                uri = dec;
                        }
                        catch(Exception e)
                        {
                            // A malformed escape such as a lone '%' in "100%" makes decode throw.
                            // For uri the raw string is kept, unlike title and the image fields,
                            // which are reset.
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                        }
                    }
                }
                else if("text".equals(key))
                {
                    text = data.get(key);

                    if(text != null && !text.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(text, "UTF-8");

                            if(!dec.equals(text.replace(" ", "")))
                                text = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                        }
                    }
                    else
                    {
                        // A missing or empty text becomes "", so setContentText, setTicker and the
                        // summary lines never receive null.
                        text = "";
                    }
                }
                else if("title".equals(key))
                {

                    title = data.get(key);

                    if(title != null && !title.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(title, "UTF-8");

                            if(!dec.equals(title.replace(" ", "")))
                                title = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            // A title that fails to decode is dropped to "" rather than shown
                            // half-encoded. The deep links then carry "title=" with no value.
                            title = "";
                        }
                    }
                    else
                    {
                        title = "";
                    }
                }
                else if("type".equals(key))
                {
                    // type ends as null when it is absent, empty or undecodable. That sends
                    // sendNotification to its no-type branch, which opens the received uri
                    // directly.
                    type = data.get(key);

                    if(type != null && !type.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(type, "UTF-8");

                            if(!dec.equals(type.replace(" ", "")))
                                type = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            type = null;
                        }
                    }
                    else
                    {
                        type = null;
                    }
                }
                else if("imgUrl".equals(key))
                {
                    // An empty or undecodable imgUrl becomes "". sendNotification then skips the
                    // picture download and posts a big-text notification.
                    imgUrl = data.get(key);

                    if(imgUrl != null && !imgUrl.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(imgUrl, "UTF-8");

                            if(!dec.equals(imgUrl.replace(" ", "")))
                                imgUrl = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            imgUrl = "";
                        }
                    }
                    else
                    {
                        imgUrl = "";
                    }
                }
                else if("popupImgUrl".equals(key))
                {
                    // An empty popupImgUrl turns off both popup paths in sendNotification: the
                    // full-screen intent and the delayed popup activity.
                    popupImgUrl = data.get(key);

                    if(popupImgUrl != null && !popupImgUrl.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(popupImgUrl, "UTF-8");

                            if(!dec.equals(popupImgUrl.replace(" ", "")))
                                popupImgUrl = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            popupImgUrl = "";
                        }
                    }
                    else
                    {
                        popupImgUrl = "";
                    }
                }
                else if("titleExpandImg".equals(key))
                {
                    // A non-empty titleExpandImg replaces the app name as the notification title
                    // and as the expanded picture title.
                    titleExpandImg = data.get(key);

                    if(titleExpandImg != null && !titleExpandImg.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(titleExpandImg, "UTF-8");

                            if(!dec.equals(titleExpandImg.replace(" ", "")))
                                titleExpandImg = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            titleExpandImg = "";
                        }
                    }
                    else
                    {
                        titleExpandImg = "";
                    }
                }
                else if("titleCollapseImg".equals(key))
                {
                    // titleCollapseImg and textCollapseImg are used only when the picture actually
                    // loads. They then replace the collapsed title and text.
                    titleCollapseImg = data.get(key);

                    if(titleCollapseImg != null && !titleCollapseImg.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(titleCollapseImg, "UTF-8");

                            if(!dec.equals(titleCollapseImg.replace(" ", "")))
                                titleCollapseImg = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            titleCollapseImg = "";
                        }
                    }
                    else
                    {
                        titleCollapseImg = "";
                    }
                }
                else if("textCollapseImg".equals(key))
                {
                    textCollapseImg = data.get(key);

                    if(textCollapseImg != null && !textCollapseImg.isEmpty())
                    {
                        try
                        {
                            String dec = URLDecoder.decode(textCollapseImg, "UTF-8");

                            if(!dec.equals(textCollapseImg.replace(" ", "")))
                                textCollapseImg = dec;
                        }
                        catch(Exception e)
                        {
                            com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                            textCollapseImg = "";
                        }
                    }
                    else
                    {
                        textCollapseImg = "";
                    }
                }
                else if("popupImgWidth".equals(key))
                {
                    // The remaining fields are copied verbatim without decoding, so they may still
                    // hold percent escapes, or be null when absent. Width and height stay strings
                    // and are passed on as popup extras unparsed.
                    popupImgWidth = data.get(key);
                }
                else if("popupImgHeight".equals(key))
                {
                    popupImgHeight = data.get(key);
                }
                else if("id".equals(key))
                {
                    id = data.get(key);
                }
                else if("searchValue".equals(key))
                {
                    searchValue = data.get(key);
                }
                else if("sortType".equals(key))
                {
                    sortType = data.get(key);
                }
                else if("categoryKey".equals(key))
                {
                    categoryKey = data.get(key);
                }
                else if("tab".equals(key))
                {
                    tab = data.get(key);
                }
                else if("isRental".equals(key))
                {
                    isRental = data.get(key);
                }
                else if("pNumber".equals(key))
                {
                    pNumber = data.get(key);
                }
                else if("isLink".equals(key))
                {
                    isLink = data.get(key);
                }
            }

            try
            {
                // Any exception from building or posting lands in the catch below and is only
                // logged. This includes the RuntimeException that acquireWakeLock wraps around its
                // own failures.
                sendNotification(uri, text, type, id, title, imgUrl,  searchValue, sortType, categoryKey, popupImgUrl, titleExpandImg, titleCollapseImg, textCollapseImg, tab, popupImgWidth, popupImgHeight, isRental, isLink, pNumber);
            }
            catch(Exception e)
            {
                com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
            }
        }
    }

    @Override
    public void onMessageSent(String msgId)
    {
        super.onMessageSent(msgId);
    }

    /**
     * Called when the messaging library issues a new registration token. The token is saved and
     * registered only when a different token was already stored.
     */
    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        Log.d(TAG, "Refreshed token received");

        // With no preferences object the new token is neither stored nor registered.
        SharedPreferences sp = SettingManager.getDefaultSharedPreferences(getApplicationContext());

        if(sp != null)
        {
            // A null old token means none was ever stored here, so a first token is not saved or
            // registered by this method. An unchanged token is also skipped.
            String oldToken = SettingManager.getDefaultSharedPreferences(getApplicationContext()).getString("registration_id", null);

            if(oldToken != null && !oldToken.equals(token))
            {
                try
                {
                    // The new token is written first, with apply's asynchronous commit. It stays
                    // stored even if the registration call below throws.
                    sp.edit().putString("registration_id", token).apply();

                    // The shopping setting defaults to false when unset. It is handed to
                    // PushManager together with the new and the old token.
                    boolean isOn = SettingManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.pref_shopping_enable_key), false);

                    PushManager.registerFcmToken(getApplicationContext(), token, oldToken, isOn, false, true);
                }
                catch(Exception e)
                {
                    com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                }
            }
        }
    }

    /**
     * Decides whether and how to show one message. The order is: preference gates, the deep link
     * chosen by type, the hour window, then posting with an optional picture or popup and a short
     * wake lock. Each early return leaves no notification.
     */
    private void sendNotification(final String _uri, final String text, final String type, String id, String title, String imgUrl, String searchValue, String sortType, String categoryKey,
                                  String popupImgUrl, String titleExpandImg, String titleCollapseImg, String textCollapseImg, String tab, String popupImgWidth, String popupImgHeight, String isRental, String isLink, String pNumber)
    {
        // Local copy, because the no-type branch decodes and reassigns uri while the parameter
        // stays final.
        String uri = _uri;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "saybebe_01";
        String channelDescription = "saybebe";

        // On Android 8 and later a notification must name an existing channel. Creating a channel
        // with an id that already exists does not add a second one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_HIGH);

            if(notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }

        SharedPreferences defPref = SettingManager.getDefaultSharedPreferences(this);

        // Master notice switch, read with default false, so a device with no stored value never
        // shows these notifications.
        if(!defPref.getBoolean(getString(R.string.pref_notice_enable_key), false))
        {
            Log.d(TAG, "updateNotification. notice disabled:");
            if(notificationManager != null) notificationManager.cancel(NOTIFICATION_ID_NOTICE);
            return;
        }

        // When the show-while-running option is off (default false), messages that arrive while
        // this app's activity is on top are dropped.
        if(!defPref.getBoolean(getString(R.string.pref_app_run_alram_key), false))
        {
            if(isRunningProcess())
            {
                Log.d(TAG, "updateNotification. notice disabled:");
                if(notificationManager != null) notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                return;
            }
            else
            {
                if(!defPref.getBoolean(getString(R.string.pref_notice_enable_key), false))
                {
                    Log.d(TAG, "updateNotification. notice disabled:");
                    if(notificationManager != null) notificationManager.cancel(NOTIFICATION_ID_NOTICE);
                    return;
                }
            }
        }

        // Without a uri nothing is shown at all, whatever the type.
        if(uri != null && !uri.isEmpty())
        {
            Intent intent;
            // noticeUri is the received uri, rebuilt in every branch below except "sono_contents",
            // whose intent carries it unchanged.
            Uri noticeUri = Uri.parse(uri);

            // The id may arrive as the literal text "null" in any letter case. It becomes "", so
            // deep links read "id=" instead of "id=null".
            if(id != null && id.equalsIgnoreCase("null")) id = "";

            // 알림 표시 시간 제한(9시~20시에만 표시)을 적용할지 여부
            boolean isRestrictHours = true;

            // Types are matched by substring and the first matching branch wins, so order matters.
            // "mall_promotion_event" hits the event branch before mall_promotion. "rental_event"
            // is kept out of the event branch by an exact check and reaches the rental branch.
            // Every branch opens DummyExternalLinkActivity with CLEAR_TOP and differs only in its
            // deep link and hour rule.
            if(type != null && !type.isEmpty())
            {
                if(type.contains("announce"))
                {
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The announce link has no query, so title and id are not carried.
                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/announce");

                    intent.setData(noticeUri);
                }
                else if(type.contains("event") && !"rental_event".equals(type))
                {
                    // Event links fix the name parameter and pass id as eventId.
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // title is encoded, so a '&', '=' or '?' in it stays part of the title.
                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/event" + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "name" + "=" + "community_event" + "&" +
                            "eventId" + "=" + (id == null ? "" : id) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                }
                else if(type.contains("shopping_sebe"))
                {
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Worked example: title "A&B", id "7", tab null and pNumber "3" give the path
                    // "/bbs/shopping_sebe?title=A%26B&id=7&tab=&pNumber=3" after the scheme.
                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/shopping_sebe" + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                    // Pushes of this type skip the 9-to-20 hour window below.
                    isRestrictHours = false;
                }
                else if(type.contains("shopping_moms") || type.contains("moms_choice"))
                {
                    // shopping_moms and moms_choice share one link path.
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/shopping_moms" + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                }
                else if(type.contains("shopping_all"))
                {
                    // shopping_all and shopping_peer also carry categoryKey, which is empty when
                    // absent.
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/shopping_all" + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "categoryKey" + "=" + (categoryKey == null ? "" : categoryKey) + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                }
                else if(type.contains("shopping_peer"))
                {
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/shopping_peer" + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "categoryKey" + "=" + (categoryKey == null ? "" : categoryKey) + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                }
                else if(type.contains("mall_promotion"))
                {
                    intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // position mirrors tab but defaults to "0". With tab null the link reads
                    // "tab=&position=0".
                    String positionParam = tab == null ? "0" : tab;

                    // The path ends with the whole type text. sortType is appended unencoded and
                    // reads "null" when absent.
                    noticeUri = Uri.parse("saybebe" + "://" + "/bbs/" + type + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "searchValue" + "=" + Uri.encode(searchValue) + "&" +
                            "sortType" + "=" + sortType + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "position" + "=" + positionParam + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                    intent.setData(noticeUri);
                }
                else
                {
                    // Built once and used by the brand-day, mypage and insurance branches. The
                    // later sub-branches build their own links.
                    String detailUri = "saybebe" + "://" + "/bbs/" + type + "?" +
                            "title" + "=" + Uri.encode(title) + "&" +
                            "id" + "=" + (id == null ? "" : id) + "&" +
                            "searchValue" + "=" + Uri.encode(searchValue) + "&" +
                            "sortType" + "=" + sortType + "&" +
                            "tab" + "=" + (tab == null ? "" : tab) + "&" +
                            "pNumber" + "=" + (pNumber == null ? "" : pNumber);

                    if(type.contains("shopping_brand_day"))
                    {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        noticeUri = Uri.parse(detailUri);
                        intent.setData(noticeUri);
                    }
                    else if(type.contains("shopping_mypage"))
                    {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        noticeUri = Uri.parse(detailUri);
                        intent.setData(noticeUri);
                    }
                    else if(type.contains("insurance_goods") || type.contains("insurance_money"))
                    {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        noticeUri = Uri.parse(detailUri);
                        intent.setData(noticeUri);
                        // Insurance pushes are exempt from the hour window.
                        isRestrictHours = false;
                    }
                    //RENTAL Y or 파라미터가 없는 경우에도 풀어봄.
                    else if("Y".equals(isRental) || "my_rental".equals(type) || "rental_event".equals(type) || "water_purifier".equals(type) || "air_cleaner".equals(type) || "bidet".equals(type) || "mattress".equals(type) || "rental_etc".equals(type))
                    {
                        // Entered for any type when isRental is "Y", or for one of the exact
                        // rental type names.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        //isRental 파라미터가 있을 경우 강제로 여기로 들어오게 하고, 혜택타입 정보를 파라미터로 추가
                        if("Y".equals(isRental))
                        {
                            // With isRental "Y" the type moves into eventId under a fixed path.
                            // For example, type "spring" gives
                            // "/bbs/rental/rental_event?eventId=spring&..." and id is not used.
                            noticeUri = Uri.parse("saybebe" + "://" + "/bbs/rental/rental_event" + "?" +
                                    "eventId" + "="  + type + "&" +
                                    "title" + "=" + Uri.encode(title) + "&" +
                                    "isRental" + "=" + isRental + "&" +
                                    "pNumber" + "=" + (pNumber == null ? "" : pNumber));
                        }
                        //렌탈탭 푸시일 경우 게시판번호를 파라미터로 추가
                        else
                        {
                            // Rental types without the flag keep the type as the last path segment
                            // and pass id as eventId.
                            noticeUri = Uri.parse("saybebe" + "://" + "/bbs/rental/" + type + "?" +
                                    "title" + "=" + Uri.encode(title) + "&" +
                                    "eventId" + "=" + (id == null ? "" : id) + "&" +
                                    "pNumber" + "=" + (pNumber == null ? "" : pNumber));
                        }

                        intent.setData(noticeUri);
                    }
                    else if("Y".equals(isLink) || type.startsWith("link_"))
                    {
                        // isLink is written raw. A "link_" type sent without the flag therefore
                        // gives "isLink=null".
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        noticeUri = Uri.parse("saybebe" + "://" + "/bbs/link/" + type + "?" +
                                "title" + "=" + Uri.encode(title) + "&" +
                                "id" + "=" + (id == null ? "" : id) + "&" +
                                "isLink" + "=" + isLink + "&" +
                                "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                        intent.setData(noticeUri);
                    }
                    else if(type.contains("sono_contents"))
                    {
                        // Checked only after the rental and link tests, so "link_sono_contents"
                        // takes the link branch instead.
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setData(noticeUri);
                    }
                    else
                    {
                        intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Fallback that inserts the received uri right after "://". For example,
                        // uri "/bbs/qna" becomes that path followed by the title, id, tab and
                        // pNumber query.
                        noticeUri = Uri.parse("saybebe" + "://" + uri + "?" +
                                "title" + "=" + Uri.encode(title) + "&" +
                                "id" + "=" + (id == null ? "" : id) + "&" +
                                "tab" + "=" + (tab == null ? "" : tab) + "&" +
                                "pNumber" + "=" + (pNumber == null ? "" : pNumber));

                        intent.setData(noticeUri);
                    }
                }
            }
            else
            {
                // A message with no type opens the received uri as the deep link, marks the intent
                // as a notice and ignores the hour window.
                intent = new Intent(this, DummyExternalLinkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try
                {
                    // The uri was already decoded once in onMessageReceived, so this is a second
                    // pass. "%252F" becomes "%2F" there and "/" here.
                    String dec = URLDecoder.decode(uri, "UTF-8");

                    if(!dec.equals(uri.replace(" ", "")))
                        uri = dec;
                }
                catch(Exception e)
                {
                    com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                }

                String schema = "saybebe://" + uri;
                noticeUri = Uri.withAppendedPath(Uri.parse(schema), "");

                intent.setData(noticeUri);
                // isNotice is set only on this path.
                intent.putExtra("isNotice", true);
                isRestrictHours = false;
            }

            // 제한 대상 푸시는 9시~20시 사이에만 표시
            int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // Hours 9 through 20 pass, so 9:00 to 20:59. At 21:05 a restricted push is dropped
            // silently and no wake lock is taken.
            if(!isRestrictHours || (h > 8 && h < 21))
            {
                // Create the TaskStackBuilder
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                // Add the intent, which inflates the back stack
                stackBuilder.addNextIntent(intent);

                // Get the PendingIntent containing the entire back stack
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                // The title falls back to the app name, so it is never empty.
                String contentTitle = (titleExpandImg != null && !titleExpandImg.isEmpty()) ? titleExpandImg : getResources().getString(R.string.app_name);
                NotificationCompat.Builder builder;

                // Builders on Android 8 and later must carry the channel created above.
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                {
                    builder = new NotificationCompat.Builder(this, channelId);
                }
                else
                {
                    builder = new NotificationCompat.Builder(this);
                }

                // This title may later be replaced by titleCollapseImg in the picture style.
                builder.setContentTitle(contentTitle).setContentInfo("1")
                        .setOnlyAlertOnce(true);

                // 화면이 비활성 상태(꺼짐/잠김)인지 확인. 확인할 수 없으면 비활성 상태로 간주
                boolean isScreenOffOrLocked = true;
                // Defaults to treating the screen as off, so a failed check still allows the popup
                // paths.
                try
                {
                    Context appContext = getApplicationContext();
                    PowerManager pmReplyCheck = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                    if(pmReplyCheck != null)
                    {
                        // API 20+ 에서 권장 API (isScreenOn deprecated). isInteractive()는 화면이 켜져 있고
                        // 사용자와 상호작용 가능한 경우에만 true를 반환하므로 lock screen 등의 비활성 상태를 포함.
                        boolean isInteractive = pmReplyCheck.isInteractive();
                        isScreenOffOrLocked = !isInteractive;
                    }
                }
                catch(Exception e)
                {
                    com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                    isScreenOffOrLocked = true;
                }

                // Android 10 이상 비활성 상태(Lock 등)에서 팝업 이미지가 있으면 전체 화면 인텐트로 팝업을 띄운다.
                // Android 14 이상에서는 전체 화면 인텐트 사용 가능 여부를 확인한다.
                boolean canUseFullScreenIntent = false;
                // Android 14 and later ask the manager, because full-screen permission can be
                // withheld there. Versions 10 to 13 assume it is allowed. Below 10 the value stays
                // false, and the popup comes from the delayed activity start instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                {
                    canUseFullScreenIntent = notificationManager != null && notificationManager.canUseFullScreenIntent();
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    canUseFullScreenIntent = true;
                }

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isScreenOffOrLocked && popupImgUrl != null && !popupImgUrl.isEmpty() && canUseFullScreenIntent)
                {
                    // The popup gets the image under the "popupImgFile" extra plus the same deep
                    // link, so it can open the same target as the notification.
                    Intent intentPopup = new Intent(getApplicationContext(), PushPopupActivity.class);
                    intentPopup.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPopup.putExtra("popupImgFile", popupImgUrl);
                    intentPopup.putExtra("popupImgWidth", popupImgWidth);
                    intentPopup.putExtra("popupImgHeight", popupImgHeight);

                    intentPopup.setData(noticeUri);

                    // Create the TaskStackBuilder
                    TaskStackBuilder stackBuilder2 = TaskStackBuilder.create(this);
                    // Add the intent, which inflates the back stack
                    stackBuilder2.addNextIntent(intentPopup);
                    // Get the PendingIntent containing the entire back stack
                    PendingIntent fullScreenPendingIntent = stackBuilder2.getPendingIntent(0,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // The second argument asks for a high-priority full-screen launch when the
                    // device is locked.
                    builder.setFullScreenIntent(fullScreenPendingIntent, true);
                }

                // Request code 0 with FLAG_UPDATE_CURRENT. Intents with different deep-link data
                // get separate PendingIntents, while a repeated link reuses and updates the
                // existing one.
                builder.setContentIntent(pendingIntent);
                builder.setContentText(text);
                builder.setTicker(text);

                // The default sound is added only when its preference is on (default false).
                if(defPref.getBoolean(getString(R.string.pref_notice_enable_default_sound_key), false))
                    builder.setDefaults(Notification.DEFAULT_SOUND);

                Notification notification;
                builder.setSmallIcon(R.drawable.saybebe_app_icon_notification_48);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // Tapping the notification removes it.
                builder.setAutoCancel(true);

                if(imgUrl != null && !imgUrl.isEmpty())
                {
                    try
                    {
                        // Glide's submit().get() blocks until the bitmap loads. That is allowed
                        // only because this runs off the main thread. A network, decode or
                        // interrupt failure jumps to the catch below, which posts without a
                        // picture.
                        Bitmap image = Glide.with(this.getApplicationContext()).asBitmap().load(imgUrl).submit().get();

                        if(image != null)
                        {
                            // The large icon is the bundled app icon, not the downloaded image.
                            // The download appears only as the big picture.
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.saybebe_app_icon);

                            builder.setLargeIcon(icon);

                            // In the image style, the collapsed title and text may differ from the
                            // expanded ones, which use contentTitle and text.
                            if(titleCollapseImg != null && !titleCollapseImg.isEmpty())
                                builder.setContentTitle(titleCollapseImg);

                            if(textCollapseImg != null && !textCollapseImg.isEmpty())
                                builder.setContentText(textCollapseImg);

                            // The style is bound to the builder, so building through it yields the
                            // builder's notification with the picture layout applied.
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);

                            bigPictureStyle
                                    .bigPicture(image)
                                    .setBigContentTitle(contentTitle)
                                    .setSummaryText(text)
                                    .bigLargeIcon(icon);

                            notification = bigPictureStyle.build();
                        }
                        else
                        {
                            notification = builder.build();
                        }

                        // Assigns the flags field outright, so afterwards it holds
                        // FLAG_AUTO_CANCEL alone.
                        if(notification != null)
                            notification.flags = Notification.FLAG_AUTO_CANCEL;

                        // The id is the current time in milliseconds cut to int, so each message
                        // gets its own entry and entries pile up. Two messages in the same
                        // millisecond would share an id.
                        if(notificationManager != null)
                            notificationManager.notify((int) System.currentTimeMillis(), notification);

                        // API 29 미만 & 비활성 상태에서 팝업 이미지가 있을 때
                        // 약간의 딜레이 후에 팝업 activity 를 띄운다.
                        if(isScreenOffOrLocked
                                && popupImgUrl != null && !popupImgUrl.isEmpty()
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        {
                            // The lambda needs an effectively final value, and noticeUri is
                            // reassigned above, so it is copied here.
                            Uri finalDeepLinkUri = noticeUri;
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Runs one second later on the main looper, after the notification is
                            // posted. Starting an activity from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK. This path is reached only when imgUrl is
                            // non-empty.
                            handler.postDelayed(() -> {
                                try
                                {
                                    Context appContext = getApplicationContext();
                                    Intent intentPopupDelay = new Intent(appContext, PushPopupActivity.class);
                                    intentPopupDelay.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentPopupDelay.putExtra("popupImgFile", popupImgUrl);
                                    intentPopupDelay.putExtra("popupImgWidth", popupImgWidth);
                                    intentPopupDelay.putExtra("popupImgHeight", popupImgHeight);
                                    intentPopupDelay.setData(finalDeepLinkUri);
                                    appContext.startActivity(intentPopupDelay);
                                }
                                catch(Exception e)
                                {
                                    com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                                }
                            }, 1000L);
                        }
                    }
                    catch(Exception e)
                    {
                        com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);

                        // Posts the notification without a picture. The collapsed title and text
                        // overrides apply only if they were set before the failure.
                        notification = builder.build();

                        notification.flags = Notification.FLAG_AUTO_CANCEL;

                        if(notificationManager != null)
                            notificationManager.notify((int) System.currentTimeMillis(), notification);
                    }
                }
                else
                {
                    // Big-text layout used when no image URL was given.
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);

                    // The fallback to titleCollapseImg applies only if contentTitle is empty. contentTitle
                    // falls back to the app name, so in practice it is never empty.
                    contentTitle = (contentTitle != null && !contentTitle.isEmpty()) ? contentTitle : titleCollapseImg;

                    bigTextStyle.bigText(text).setBigContentTitle(contentTitle);

                    // Built through the style so the expanded text layout is applied.
                    notification = bigTextStyle.build();

                    if(notification != null)
                        notification.flags = Notification.FLAG_AUTO_CANCEL;

                    if(notificationManager != null)
                        notificationManager.notify((int) System.currentTimeMillis(), notification);
                }

                // Holds the device awake for one second after posting. It is reached only when a
                // notification was shown inside the hour rules.
                acquireWakeLock(this, 1000L);
            }
        }
    }

    /**
     * True when the top activity of the most recent running task belongs to this package. Recent
     * Android versions report only the caller's own tasks to getRunningTasks.
     */
    private boolean isRunningProcess()
    {
        ComponentName task;
        String packageName = getPackageName();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A missing activity manager yields null and so false, and the message is treated as
        // arriving in the background.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager != null ? activityManager.getRunningTasks(1) : null;

        return tasks != null && !tasks.isEmpty() && (task = tasks.get(0).topActivity) != null && task.getPackageName().equalsIgnoreCase(packageName);
    }

    /**
     * Takes a wake lock that times out on its own after timeout milliseconds and also posts an
     * explicit release after the same delay.
     */
    private void acquireWakeLock(Context context, long timeout)
    {
        try
        {
            PowerManager pmReplyCheck = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // The tag is the context's class name. Each call creates a new lock and overwrites the
            // field, while an earlier lock still ends through its own timeout.
            wakeLock = pmReplyCheck.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, context.getClass().getName());

            if(wakeLock != null)
            {
                wakeLock.acquire(timeout);
            }

            // Scheduled on the main looper, so the release runs even if this service thread has
            // moved on.
            new Handler(Looper.getMainLooper()).postDelayed(this::releaseWakeLock, timeout);
        }
        catch(Exception e)
        {
            // Any failure is rethrown unchecked. It leaves sendNotification after the notification
            // is already posted and is logged by onMessageReceived.
            throw new RuntimeException(e);
        }
    }

    /**
     * Releases the lock in the field, if any, and forgets it.
     */
    private void releaseWakeLock()
    {
        if(wakeLock != null)
        {
            // The timed acquire may already have expired. Releasing a lock that is not held
            // throws, so the isHeld check guards the call.
            if(wakeLock.isHeld())
            {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    private boolean existsMsg(RemoteMessage message)
    {
        return true;
    }
}
