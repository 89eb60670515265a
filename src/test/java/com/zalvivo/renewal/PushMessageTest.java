package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.renewal.data.setting.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Firebase message becomes the notification its type asks for, opening its saybebe:// link. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Context context;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setNotices(true);
    }

    private void setNotices(boolean enabled) {
        SettingManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_notice_enable_key), enabled)
                .putBoolean(context.getString(R.string.pref_app_run_alram_key), true).commit();
    }

    private void receive(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    }

    /** The one notification posted, whose tap opens the link activity with the returned intent. */
    private Intent postedLink(String text) {
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(text, shadowOf(notification).getContentText().toString());
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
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
        assertEquals("/mypage/child/", link.getData().getPath());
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
        assertEquals("77", link.getData().getQueryParameter("id"));
        assertEquals("sale", link.getData().getQueryParameter("title"));
    }

    @Test
    public void noticesSwitchedOffPostNothing() {
        setNotices(false);
        Map<String, String> data = new HashMap<>();
        data.put("uri", "/mypage/child");
        data.put("text", "ignored");
        receive(data);

        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
