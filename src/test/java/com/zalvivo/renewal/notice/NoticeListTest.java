/*
 * Tests the notice screen and the notice notification against the test server. memberWithANotice
 * logs a member in, registers MyPageProvider and NoticeProvider, and places one unread notice for
 * that member on the server. NoticeMainActivity then shows it through NoticeProvider. The first
 * test taps the notice's row and checks that ChildListActivity is started and the notice is read.
 * The second enables the notice preferences, waits for the notification, and delivers its delete
 * intent to NoticeService. onlyNoticeIsRead checks the outcome through the provider in both tests.
 */
package com.zalvivo.renewal.notice;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data2.db.NoticeContract;
import com.zalvivo.renewal.data2.db.NoticeProvider;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice screen lists the member's notices; a tapped one is read and opens its page, and
 * swiping the notice notification away marks its notices read (NoticeService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class NoticeListTest {

    /**
     * Checks for a null adapter on every step, so a list not yet filled returns -1, which the
     * callers' wait treats as not yet shown. Only Cursor items are read.
     */
    private static int positionOf(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // buildObject reads the notice at the cursor's current row, which getItem(i) has moved
            // to.
            if (item instanceof Cursor && text.equals(NoticeContract.buildObject((Cursor) item).text)) {
                return i;
            }
        }
        return -1;
    }

    /** A member with one unread notice on the server, "child info changed". */
    private static void memberWithANotice(String id) {
        // login returns the server's member, whose mNum keys the notices map.
        Store.Member member = SettingsTestSupport.login(id);
        // Both providers are registered before any screen or query uses them.
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(NoticeProvider.class, NoticeContract.CONTENT_AUTHORITY);
        JsonObject notice = new JsonObject();
        // The id is derived from the member id, so each test's notice is distinct.
        notice.addProperty("id", id + "-1");
        notice.addProperty("text", "child info changed");
        notice.addProperty("time", Store.now());
        // The tapped notice's uri points at the child page. The first test expects
        // ChildListActivity to open from it.
        notice.addProperty("uri", "/mypage/child/");
        List<JsonObject> notices = new ArrayList<>();
        notices.add(notice);
        // put replaces whatever list the member had, leaving exactly this one notice.
        SettingEndpoints.data(StubServer.store()).notices.put(member.mNum, notices);
    }

    private static boolean onlyNoticeIsRead(Context context) {
        try (Cursor cursor = context.getContentResolver().query(NoticeContract.Notices.CONTENT_URI, null, null, null, null)) {
            // The rows are copied out before try-with-resources closes the cursor.
            List<Notice> now = new ArrayList<>(NoticeContract.buildObjects(cursor));
            // True only when exactly one notice exists and it is marked read.
            return now.size() == 1 && now.get(0).read;
        }
    }

    @Test
    public void tappedNoticeIsReadAndOpensItsPage() {
        memberWithANotice("noticelist1");
        ActivityController<NoticeMainActivity> controller = Robolectric.buildActivity(NoticeMainActivity.class).setup();
        NoticeMainActivity screen = controller.get();
        // The pull-to-refresh view wraps the real ListView, which holds the adapter and takes item
        // clicks.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // Waits until the row appears. The position is then looked up again, because the lambda
        // cannot hand it back.
        await(() -> positionOf(list, "child info changed") >= 0);
        int position = positionOf(list, "child info changed");
        // A null view is passed, so only the position and id reach the click listener.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));

        // The activity that the tap started is taken from the shadow's queue.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChildListActivity.class.getName(), opened.getComponent().getClassName());
        // The read flag is written asynchronously, so it is polled rather than checked once.
        await(() -> onlyNoticeIsRead(screen));
        // a screen left running would reload on the next test's notice changes and cancel its notification
        controller.pause().stop().destroy();
    }

    @Test
    public void swipedNotificationMarksTheNoticesRead() {
        Context context = RuntimeEnvironment.getApplication();
        // Both switches are committed synchronously, so they are in place before the screen and
        // notification code read them.
        SettingManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_notice_enable_key), true)
                .putBoolean(context.getString(R.string.pref_notice_set_read_on_delete_notification_key), true).commit();
        memberWithANotice("noticeswipe1");
        NoticeMainActivity screen = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice notification is looked up by the id StatusBarNotificationHelper uses for it.
        await(() -> shadowOf(notifications).getNotification(StatusBarNotificationHelper.NOTIFICATION_ID_NOTICE) != null);
        // The screen is finished once the notification exists. The notification is then read again
        // from the manager.
        screen.finish();

        Notification shown = shadowOf(notifications).getNotification(StatusBarNotificationHelper.NOTIFICATION_ID_NOTICE);
        assertEquals("child info changed", shadowOf(shown).getContentText().toString());
        // deleteIntent is a PendingIntent, and its saved Intent is what the system would deliver
        // when the notification is swiped away.
        Intent swiped = shadowOf(shown.deleteIntent).getSavedIntent();
        // The service is created and then given that intent with flags 0 and start id 1, as the
        // system would deliver it.
        Robolectric.buildService(NoticeService.class, swiped).create().startCommand(0, 1);
        // Checked through the application context, since no screen is left to use.
        await(() -> onlyNoticeIsRead(context));
    }
}
