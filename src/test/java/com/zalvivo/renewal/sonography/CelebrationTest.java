/*
 * A logged-in friend opens the pregnancy celebration screen for another member's child, sends a
 * message, and the test checks that the stub server stored it under the friend's mNum. A second
 * instance of the screen must then list that single message. The nanoTime suffix keeps member ids
 * apart from those of earlier runs against the shared store.
 */
package com.zalvivo.renewal.sonography;

import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Celebration messages: a friend leaves one for an expecting mother, and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class CelebrationTest {

    @Test
    public void friendLeavesACelebrationMessage() {
        long n = System.nanoTime() % 100000;
        Store.Member friend = login("friend" + n);
        // The mother is only added to the store, not logged in, so the app's account stays the
        // friend's.
        Store.Member mother = StubServer.store().addMember("mom" + n, "pass1234!", "momnick" + n, "mom" + n + "@mail.example");
        Store.Child child = StubServer.store().addChild(mother.mNum);
        child.babyDue = "2027-05-01";

        // The screen identifies whose child it is only from these extras: mother uid, nickname,
        // mNum as a string, and cNum.
        Intent celebrate = new Intent().putExtra("uid", mother.id).putExtra("nickname", mother.nickname)
                .putExtra("mNum", String.valueOf(mother.mNum)).putExtra("cNum", child.cNum);
        PregnancyCelebrationActivity screen = Robolectric.buildActivity(PregnancyCelebrationActivity.class, celebrate).setup().get();
        ((EditText) screen.findViewById(R.id.etxt_input)).setText("congratulations!");
        screen.findViewById(R.id.btn_send).performClick();
        // the stand-in keeps the messages of earlier tests: wait for this child's one
        assertTrue(AppHost.waitFor(10000, () -> StubServer.store().timeline.celebrations.values().stream()
                .anyMatch(c -> child.cNum.equals(c.cNum))));
        TimelineData.Celebration stored = StubServer.store().timeline.celebrations.values().stream()
                .filter(c -> child.cNum.equals(c.cNum)).findFirst().get();
        assertEquals("congratulations!", stored.message);
        // Checks that the message is credited to the logged-in sender, not to the mother.
        assertEquals(friend.mNum, stored.mNum);
        // A cleared input box shows that the screen handled the server's reply.
        assertTrue(AppHost.waitFor(10000, () -> ((EditText) screen.findViewById(R.id.etxt_input)).getText().length() == 0));

        // the messages, opened again, list it
        PregnancyCelebrationActivity messages = Robolectric.buildActivity(PregnancyCelebrationActivity.class, celebrate).setup().get();
        ListView rows = ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        // The list loads in the background. The count must be exactly one, because this child is
        // new and has only this message.
        assertTrue(AppHost.waitFor(10000, () -> rows.getAdapter() != null && ((CursorAdapter) rows.getAdapter()).getCursor() != null
                && ((CursorAdapter) rows.getAdapter()).getCursor().getCount() == 1));
        // Asks the adapter for the row just after the list's header views, which is the first
        // message row.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("congratulations!", ((TextView) row.findViewById(R.id.txt_body)).getText().toString());
    }
}
