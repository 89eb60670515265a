/*
 * Tests the government-events board against a fresh stub server. The first test seeds a
 * government-section event and an ordinary one, opens the board and taps the government event's
 * row. It then checks that the other title is in no shown list, and opens the detail screen the
 * tap started for a result, waiting for both the server's visit count and the title. The second
 * test switches the community fragment to the government list, recreates the activity, and checks
 * that the rebuilt list's adapter does not hold the first activity. tearDown clears the
 * application's static screen fields so no later test reopens a board or event from here.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Government events: their board lists only the government section's events, and one opens in the event detail. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentEventTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        EventTestSupport.forgetScreens();
    }

    @Test
    public void governmentBoardListsItsEventsAndOpensOne() {
        EventTestSupport.login("gov1");
        BbsData.Event grant;
        // Each edit of the stub store is made under its monitor, the same lock other tests take
        // when they read it back.
        synchronized (store) {
            grant = store.bbs.addEvent("birth grant guide", "name_hp_terms");
            // Only this event is put in the government section; the other keeps its default
            // section, so its title must stay off this board.
            grant.section = "government";
            grant.fromDate = "2000-01-01";
            grant.toDate = "2999-12-31";
            BbsData.Event other = store.bbs.addEvent("diaper sample", "name_hp_terms");
            other.fromDate = "2000-01-01";
            other.toDate = "2999-12-31";
        }

        SaybebeMainActivity main = EventTestSupport.openBoard(null, "정부지원 이벤트");
        // tap waits until the row exists, so the board's list has loaded before lists reads the
        // shown rows below.
        EventTestSupport.tap(main, "birth grant guide");
        List<List<String>> lists = EventTestSupport.lists(main.getWindow().getDecorView(), new ArrayList<>());
        // Each list becomes its rows' joined texts, so a row holding the other title anywhere
        // fails; the message prints every shown list.
        assertTrue(lists.toString(), lists.stream().noneMatch(rows -> rows.toString().contains("diaper sample")));

        // startedForResult passes over starts of other screens and takes only the detail's launch.
        Intent open = EventTestSupport.startedForResult(main, NewCEventDetailActivity.class).intent;
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        // A visit count above zero shows that the detail reached the stub server, and the shown
        // title shows that its reply was drawn.
        await(() -> grant.visitCnt > 0 && EventTestSupport.shows(detail.getWindow().getDecorView(), "birth grant guide"));
    }

    @Test
    public void governmentListAfterRotationHoldsNoDestroyedScreen() {
        EventTestSupport.login("gov2");
        ActivityController<SaybebeMainActivity> controller = Robolectric.buildActivity(SaybebeMainActivity.class);
        SaybebeMainActivity main = EventTestSupport.openBoard(controller, null, "정부지원 이벤트");
        CommunityMainFragment community = (CommunityMainFragment) main.getSupportFragmentManager().findFragmentByTag("CommunityMainFragment");
        // The fragment's handler is called directly with the government query, so the child list
        // fragment exists before the activity is recreated.
        community.onSelectGovernmentEvent("정부지원 이벤트", "government_event", new CEventCursorAdapter.Query().setSection("government"));
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, as a rotation would; the community
        // fragment comes back under the same tag.
        SaybebeMainActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityMainFragment kept = (CommunityMainFragment) rotated.getSupportFragmentManager().findFragmentByTag("CommunityMainFragment");
        PullToRefreshListView list = kept.getChildFragmentManager().findFragmentByTag("CGovernmentEventListFragment").getView().findViewById(R.id.listview);
        CEventCursorAdapter adapter = (CEventCursorAdapter) list.getRefreshableView().getAdapter();
        // The adapter's context must not be the destroyed activity.
        assertNotSame(main, adapter.getMContext());
    }
}
