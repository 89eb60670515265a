/*
 * Checks that the timeline adapter loads its rows a page at a time. The test adds a member with 25
 * diary entries to the test server's store and saves a login for that member. It then wraps a
 * plain ArrayAdapter in a TimelineAdapter and waits for the first 20 rows, during which the
 * adapter reports one extra position for its pending row. Requesting that row's view brings in the
 * last 5 entries, and after that the adapter's count equals the row count, so no pending row
 * remains. The login is stored before the adapter is built and before its first load is started.
 */
package com.zalvivo.renewal.data2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The timeline list appends its next page when the list shows its pending row, and stops at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class TimelinePagingTest {

    @Test
    public void pendingRowLoadsTheNextPageUntilNoneIsLeft() {
        // The returned Store holds the server's data, so members and diaries added here are what
        // the app's requests get back.
        Store store = ServerForTests.start();
        Store.Member member = store.addMember("pager1", "pass1234!", "nickpager", "pager@mail.example");
        member.identityVerified = true;
        // The first diary added is kept by sid. With newest-first order it must be the very last
        // row, index 24, of the second page.
        long oldest = store.addDiary(member.mNum, "memo").sid;
        // Adds 24 more entries, 25 in all: one full page of 20 and a remainder of 5.
        for (int i = 1; i < 25; i++) {
            store.addDiary(member.mNum, "memo");
        }
        Context context = RuntimeEnvironment.getApplication();
        ((SaybebeApplication) context).appInitInfo = new AppInitInfo();
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm("pager1", member.password);
        SaybebeAccountManager.saveLoginResultData(context, SaybebeAccountManager.requestLoginAndGetSessionId(context, form), form, false);

        // The inner adapter holds only loaded Timeline rows. The test reads its count directly,
        // apart from the outer count that includes the pending row.
        ArrayAdapter<Timeline> rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // The progress layout passed here is the one used for the pending row at the end of the
        // list.
        TimelineAdapter adapter = new TimelineAdapter(context, rows, R.layout.timeline_entry_progress);
        // apply() starts the first load, filtered to diary entries such as the ones added above.
        adapter.getParams().setFilter("diary").apply();
        // waitFor polls the condition for up to 10000 ms and returns whether it became true.
        assertTrue(AppHost.waitFor(10000, () -> rows.getCount() == 20));
        // 21 is the 20 loaded rows plus the pending row at position 20.
        assertEquals(21, adapter.getCount());

        // Asking for the view at position 20, the pending row, is what triggers the next page. The
        // new ListView only serves as a parent.
        adapter.getView(20, null, new ListView(context));
        // 25 is the first 20 rows plus the 5 rows of the second page.
        assertTrue(AppHost.waitFor(10000, () -> rows.getCount() == 25));
        // Timeline.sid is compared as a String, so the long sid from the store is converted first.
        assertEquals(String.valueOf(oldest), rows.getItem(24).sid);
        // The count is now equal to the row count, 25, so no pending row is shown and no further
        // page is asked for.
        assertEquals(25, adapter.getCount());
    }
}
