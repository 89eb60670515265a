/*
 * Checks how NoticeProvider merges the server's notice list with local read and delete state. Each
 * test logs a member in, registers the providers, and places a notice list for that member on the
 * test server. It then reads rows through NoticeContract.buildObjects. The tests rely on each
 * query picking up the current server list. The first test marks a notice read, adds a second
 * notice, and checks newest-first order with the read flag kept, then deletes the read rows. The
 * second test deletes one notice and checks that the next query does not bring it back.
 */
package com.zalvivo.renewal.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data2.db.NoticeContract;
import com.zalvivo.renewal.data2.db.NoticeProvider;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The notice list polls the member's notices from the server and keeps their read state. */
@RunWith(RobolectricTestRunner.class)
public class NoticeProviderTest {

    /**
     * Builds a notice as the server holds it: id, text and a time from Store.now().
     */
    private static JsonObject notice(String id, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("text", text);
        notice.addProperty("time", Store.now());
        return notice;
    }

    /**
     * The rows are copied into a new list before the cursor closes.
     */
    private static List<Notice> query(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(NoticeContract.Notices.CONTENT_URI, null, null, null, null)) {
            return new ArrayList<>(NoticeContract.buildObjects(cursor));
        }
    }

    @Test
    public void pollAddsNewNoticesAndKeepsReadState() {
        Store.Member member = SettingsTestSupport.login("notice1");
        // Both providers must be registered before the first query through the resolver.
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(NoticeProvider.class, NoticeContract.CONTENT_AUTHORITY);
        List<JsonObject> notices = new ArrayList<>();
        notices.add(notice("n1", "child added"));
        // The same list object is stored, so the notice added to it later is seen by the server
        // without another put.
        SettingEndpoints.data(StubServer.store()).notices.put(member.mNum, notices);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        List<Notice> first = query(resolver);
        assertEquals(1, first.size());
        assertFalse(first.get(0).read);

        ContentValues read = new ContentValues();
        read.put("read", true);
        // The update goes through the single notice's URI, so exactly one row changes.
        assertEquals(1, resolver.update(NoticeContract.Notices.buildUri(first.get(0)), read, null, null));
        // Added only after the first query, to act as a newly arrived notice.
        notices.add(notice("n2", "share requested"));

        List<Notice> second = query(resolver);
        assertEquals(2, second.size());
        // Index 0 is the newer "share requested" and unread. Index 1 is the older notice, which
        // keeps the read flag set before.
        assertEquals("share requested", second.get(0).text);
        assertFalse(second.get(0).read);
        assertTrue(second.get(1).read);

        // The read flag is matched as "1", and only the older notice has it.
        assertEquals(1, resolver.delete(NoticeContract.Notices.CONTENT_URI, "read=?", new String[]{"1"}));
    }

    @Test
    public void deletedNoticeIsNotPolledBack() {
        Store.Member member = SettingsTestSupport.login("notice2");
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(NoticeProvider.class, NoticeContract.CONTENT_AUTHORITY);
        List<JsonObject> notices = new ArrayList<>();
        notices.add(notice("n1", "child added"));
        notices.add(notice("n2", "share requested"));
        SettingEndpoints.data(StubServer.store()).notices.put(member.mNum, notices);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        List<Notice> first = query(resolver);
        assertEquals(2, first.size());
        // Index 1 holds "child added", the notice deleted next through its own URI.
        assertEquals("child added", first.get(1).text);
        assertEquals(1, resolver.delete(NoticeContract.Notices.buildUri(first.get(1)), null, null));

        // The server still lists both notices, yet only one comes back, so the deleted one is not
        // added again.
        List<Notice> second = query(resolver);
        assertEquals(1, second.size());
        assertEquals("share requested", second.get(0).text);
    }
}
