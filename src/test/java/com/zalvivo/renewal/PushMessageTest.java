/*
 * Turns Firebase data maps into notifications by calling
 * MyFirebaseMessagingService.onMessageReceived directly. It then reads what Robolectric's
 * NotificationManager shadow recorded: the content text, and the last intent saved in the content
 * or full-screen PendingIntent. setUp turns notices on. Tests whose message types show only in
 * daytime set the default zone so that local time is noon, and tearDown puts the zone back and
 * clears SaybebeApplication's static link fields. One test checks token rotation against the stub
 * Store. Another follows a locked-screen popup through the intro and the main screen to the event
 * detail in an AppHost.
 */
package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.testing.ShadowAccountManagerHost;
import com.zalvivo.testing.ShadowFullScreenIntentHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** A Firebase message becomes the notification its type asks for, opening its saybebe:// link. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Taken when the test instance is built, before any test changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notices are on in every test unless the test turns them off itself, as
        // noticesSwitchedOffPostNothing does.
        setNotices(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // as in a newly started app: no link of this test waits for the main screen
        SaybebeApplication.bGoEvent = false;
        SaybebeApplication.bIsNotice = false;
        SaybebeApplication.noticeUri = null;
        SaybebeApplication.appData = null;
        SaybebeApplication.appDataType = "";
        SaybebeApplication.cEventId = null;
    }

    private void setNotices(boolean enabled) {
        // Both switches are written with commit, which is synchronous, so the service reads the
        // new values when the message arrives right after.
        SettingManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_notice_enable_key), enabled)
                .putBoolean(context.getString(R.string.pref_app_run_alram_key), true).commit();
    }

    private void receive(Map<String, String> data) {
        // setupService runs the service's creation lifecycle; the message is then handled on the
        // test thread, so its notification is posted before receive returns.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    }

    /** The one notification posted, whose tap opens the link activity with the returned intent. */
    private Intent postedLink(String text) {
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        // Exactly one notification must be posted for the message.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(text, shadowOf(notification).getContentText().toString());
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // A PendingIntent for activities starts all of its saved intents, with the last one on
        // top, so the last intent is the screen the user lands on.
        Intent link = intents[intents.length - 1];
        assertEquals(DummyExternalLinkActivity.class.getName(), link.getComponent().getClassName());
        return link;
    }

    @Test
    public void messageWithOnlyAUriOpensThatPathAsANotice() {
        Map<String, String> data = new HashMap<>();
        data.put("uri", "/mypage/child");
        data.put("text", "child info changed");
        receive(data);

        Intent link = postedLink("child info changed");
        // A bare path is kept as the link's path with a trailing slash added: "/mypage/child"
        // becomes "/mypage/child/".
        assertEquals("/mypage/child/", link.getData().getPath());
        // A message with only a uri and a text is marked as a notice.
        assertTrue(link.getBooleanExtra("isNotice", false));
    }

    @Test
    public void shoppingMessageLinksToItsBoardWithTheGoods() {
        Map<String, String> data = new HashMap<>();
        data.put("uri", "/bbs/shopping_sebe");
        data.put("type", "shopping_sebe");
        data.put("id", "77");
        data.put("title", "sale");
        data.put("text", "new goods");
        receive(data);

        Intent link = postedLink("new goods");
        assertEquals("/bbs/shopping_sebe", link.getData().getPath());
        // The message's id and title go into the link as query parameters.
        assertEquals("77", link.getData().getQueryParameter("id"));
        assertEquals("sale", link.getData().getQueryParameter("title"));
    }

    @Test
    public void titleWithAmpersandAndHashKeepsTheWholeTitleAndTheGoods() {
        Map<String, String> data = new HashMap<>();
        data.put("uri", "/bbs/shopping_sebe");
        data.put("type", "shopping_sebe");
        data.put("id", "77");
        data.put("title", "Mom & Baby #1");
        data.put("text", "new goods");
        receive(data);

        Intent link = postedLink("new goods");
        // Unescaped, the '&' would split the title into a new parameter and the '#' would start a
        // fragment; both values must come back whole.
        assertEquals("Mom & Baby #1", link.getData().getQueryParameter("title"));
        assertEquals("77", link.getData().getQueryParameter("id"));
    }

    @Test
    public void sonoContentsMessageOpensItsWholeLink() {
        // typed pushes show from 9 to 20 o'clock only: the test runs at local noon
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Robolectric's alarm shadow sets, after each test, the zone it first saw: let it see the JVM's
        context.getSystemService(Context.ALARM_SERVICE);
        // Example: at 03 UTC the zone becomes "GMT+9", and at 20 UTC it becomes "GMT-8"; either
        // way local time is noon.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - utcHour)));
        Map<String, String> data = new HashMap<>();
        data.put("uri", "saybebe:///child/123?week=20&contentsIdx=7");
        data.put("type", "sono_contents");
        data.put("text", "new sono contents");
        receive(data);

        Intent link = postedLink("new sono contents");
        assertEquals("saybebe:///child/123?week=20&contentsIdx=7", link.getDataString());
    }

    @Test
    public void rotatedTokenIsKeptAndReplacesTheOldOneOnTheServer() {
        // nanoTime modulo 100000 gives a login id that is unlikely to clash with one from an
        // earlier test.
        SettingsTestSupport.login("rotate" + System.nanoTime() % 100000);
        Store store = ServerForTests.start();
        // The old token is registered on the server and stored under registration_id, as it would
        // be after an earlier registration.
        store.pushDevice("fcm-old-rotate", true);
        SettingManager.getDefaultSharedPreferences(context).edit().putString("registration_id", "fcm-old-rotate").commit();

        // onNewToken has to store the new token and swap the registrations on the server.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-new-rotate");

        assertEquals("fcm-new-rotate", SettingManager.getDefaultSharedPreferences(context).getString("registration_id", null));
        assertNotNull(store.pushDevice("fcm-new-rotate", false));
        // With false as the second argument, pushDevice is used only as a lookup: the old token
        // must be gone.
        assertNull(store.pushDevice("fcm-old-rotate", false));
    }

    @Test
    public void noticesSwitchedOffPostNothing() {
        setNotices(false);
        Map<String, String> data = new HashMap<>();
        data.put("uri", "/mypage/child");
        data.put("text", "ignored");
        receive(data);

        // With notices switched off, the message posts nothing at all.
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    @Test
    @Config(shadows = {ShadowFullScreenIntentHost.class, ShadowAccountManagerHost.class, ShadowJobSchedulerHost.class})
    public void popupOfALockedScreenShowsTheImageAndOpensTheEventOfItsLink() {
        // event pushes show from 9 to 20 o'clock only: the test runs at local noon
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Robolectric's alarm shadow sets, after each test, the zone it first saw: let it see the JVM's
        context.getSystemService(Context.ALARM_SERVICE);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - utcHour)));
        Store store = ServerForTests.start();
        Store.Member member = store.addMember("pushpop1", "pass1234!", "nickpop", "pushpop1@mail.example");
        // Logs in through the app's own login request, then saves the result as the app does, so
        // the event request later carries a real session.
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm(member.id, member.password);
        SaybebeAccountManager.saveLoginResultData(context,
                SaybebeAccountManager.requestLoginAndGetSessionId(context, form), form, false);
        BbsData.Event event;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60×90 PNG has the same 2:3 ratio as the 600×900 size the message gives; the store
        // serves it under the returned file name.
        Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "https://static.example/files/" + store.addFile(png.toByteArray(), "image/png");
        synchronized (store) {
            event = store.bbs.addEvent("spring stroller giveaway", "name_hp_terms");
            event.fromDate = "2000-01-01";
            // A range from 2000 to 2999 keeps the event open on any date the test runs.
            event.toDate = "2999-12-31";
        }
        AppHost host = new AppHost();
        try {
            // the screen is locked, and the user lets the app show full-screen notifications
            shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FULL_SCREEN_INTENT);
            Map<String, String> data = new HashMap<>();
            data.put("uri", "/bbs/event");
            data.put("type", "event");
            data.put("id", String.valueOf(event.id));
            data.put("title", "giveaway");
            data.put("text", "a stroller for you");
            data.put("popupImgUrl", image);
            data.put("popupImgWidth", "600");
            data.put("popupImgHeight", "900");
            receive(data);

            // the system shows the notification's full-screen popup: the message's image
            Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
            Intent[] intents = shadowOf(notification.fullScreenIntent).getSavedIntents();
            // The test starts the popup itself, as the system would start it on a locked screen.
            Activity popup = host.start(intents[intents.length - 1]);
            assertTrue(popup instanceof PushPopupActivity);
            WebView picture = popup.findViewById(R.id.wv_push_img);
            // The popup's WebView loads HTML that shows the message's image URL as the src of an
            // img tag.
            assertTrue(shadowOf(picture).getLastLoadDataWithBaseURL().data.contains("src=\"" + image + "\""));

            // its button starts the app, which opens the event the link names
            popup.findViewById(R.id.btn_detail).performClick();
            // The popup closes once it hands over to the app's start.
            assertTrue(popup.isFinishing());
            Activity intro = host.follow(10000);
            assertTrue(String.valueOf(intro), intro instanceof IntroActivity);
            Activity main = host.follow(20000);
            assertTrue(String.valueOf(main), main instanceof SaybebeMainActivity);
            Activity detail = host.follow(20000);
            assertTrue(String.valueOf(detail), detail instanceof NewCEventDetailActivity);
            assertEquals("saybebe://event/" + event.id, detail.getIntent().getDataString());
            // The server's visit count rises only after the detail screen has requested the event.
            assertTrue(AppHost.waitFor(10000, () -> event.visitCnt > 0));
        } finally {
            host.close();
        }
    }
}
