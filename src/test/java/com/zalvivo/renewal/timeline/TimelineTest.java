/*
 * Robolectric tests that drive the diary screens against the stub server's store, each first
 * logging in a member named with a nanoTime suffix so that rows from other tests do not match. A
 * memo typed into DiaryMemoActivity and saved must become the member's only diary. It must then
 * show up on RenewalCalendarActivity's timeline list, and its Gson form must open both the detail
 * and the edit screen with the same text. Other tests put a sonography or a contents entry into
 * the store and wait for the timeline to show it. They also check that tearing the calendar down
 * ends the contents row's playback thread, and that a blank memo is refused with a toast and
 * nothing is stored.
 */
package com.zalvivo.renewal.timeline;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.BbsTestSupport;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.timeline.diary.DiaryDetailActivity;
import com.zalvivo.renewal.timeline.diary.DiaryMemoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryWriteActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** The diary job: write a memo, find it on the calendar's timeline and open its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class TimelineTest {

    /** The first diary entry the calendar's timeline list shows, or null. */
    private static Timeline firstDiary(RenewalCalendarActivity calendar) {
        // The null check makes the helper answer null instead of throwing when the list view is
        // absent, so the caller's wait simply sees "not yet".
        PullToRefreshListView list = calendar.findViewById(R.id.list_timeline);
        // The adapter sits on the inner ListView that getRefreshableView answers, and it can still
        // be null before the timeline has loaded.
        ListAdapter adapter = list == null ? null : list.getRefreshableView().getAdapter();
        // The loop condition re-tests the adapter, so a null adapter skips the loop and falls
        // through to null.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only Timeline items with a memo count, so other entry kinds and any non-Timeline
            // items in the adapter are passed over.
            if (item instanceof Timeline && ((Timeline) item).memo != null) {
                return (Timeline) item;
            }
        }
        return null;
    }

    @Test
    public void memoWrittenShowsOnTheCalendarTimelineAndInDetail() {
        // System.nanoTime() % 100000 leaves at most five digits, so a name looks like
        // "diary12345".
        Store.Member member = login("diary" + System.nanoTime() % 100000);
        DiaryMemoActivity write = Robolectric.buildActivity(DiaryMemoActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.etxt_diary)).setText("first smile today");
        // Pressing the save menu item goes through the same handler as a tap in the action bar.
        write.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The test takes the screen's finishing as the end of the save, so the store is read only
        // after it.
        await(() -> write.isFinishing());

        // Exactly one row is expected, because the member is new and this is its only save.
        List<Store.Diary> diaries = StubServer.store().diariesOf(member.mNum);
        assertEquals(1, diaries.size());
        assertEquals("memo", diaries.get(0).type);
        assertEquals("first smile today", diaries.get(0).text);

        RenewalCalendarActivity calendar = Robolectric.buildActivity(RenewalCalendarActivity.class).setup().get();
        // A one-element array lets the lambda hand the found entry out, since a lambda may only
        // capture effectively final locals.
        Timeline[] shown = new Timeline[1];
        await(() -> (shown[0] = firstDiary(calendar)) != null);
        assertEquals("first smile today", shown[0].memo.text);

        // The entry travels as Gson JSON under "timeline", and the same intent is reused for the
        // edit screen below.
        Intent detail = new Intent().putExtra("timeline", SaybebeApplication.getGson().toJson(shown[0]));
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, detail).setup().get();
        assertEquals("first smile today", ((TextView) activity.findViewById(R.id.txt_body)).getText().toString());

        DiaryWriteActivity edit = Robolectric.buildActivity(DiaryWriteActivity.class, detail).setup().get();
        assertEquals("first smile today", ((EditText) edit.findViewById(R.id.etxt_text)).getText().toString());
    }

    @Test
    public void ultrasoundWithoutAMovieShowsOnTheTimeline() {
        Store.Member member = login("nomovie" + System.nanoTime() % 100000);
        // The child gets a due date so the calendar has a child to build a timeline for; the
        // sonography carries a hospital name and an image link but no movie.
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        TimelineData.Sonography sono = StubServer.store().timeline.addSonography(child.cNum, "하늘산부인과", "https://files.example/sono.jpg");

        RenewalCalendarActivity calendar = Robolectric.buildActivity(RenewalCalendarActivity.class).setup().get();
        // Passes once the timeline list shows the hospital name.
        await(() -> BbsTestSupport.shows(calendar.findViewById(R.id.list_timeline), "하늘산부인과"));
    }

    @Test
    public void contentsRowReleasesItsPlayerWithTheScreen() throws Exception {
        Store.Member member = login("player" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        // The contents entry's start is the first ten characters of Store.now(), so it is current
        // when the calendar loads.
        StubServer.store().timeline.addContents(child.cNum, "H001", "산모 요가 교실", Store.now().substring(0, 10), "2099-12-31");

        // The controller is kept, not just the activity, so the test can later drive pause, stop
        // and destroy.
        ActivityController<RenewalCalendarActivity> calendar = Robolectric.buildActivity(RenewalCalendarActivity.class).setup();
        ListView rows = ((PullToRefreshListView) calendar.get().findViewById(R.id.list_timeline)).getRefreshableView();
        ExoPlayer[] player = new ExoPlayer[1];
        // Rows exist only after the list has loaded and laid out its children, so the scan repeats
        // until a row tagged with a DiaryContentsHolder yields its player.
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).getTag() instanceof TimeLineEntryHolder.DiaryContentsHolder) {
                    player[0] = (ExoPlayer) ((TimeLineEntryHolder.DiaryContentsHolder) rows.getChildAt(i).getTag()).videoPlayer.getPlayer();
                }
            }
            return player[0] != null;
        });
        // The playback thread is taken before the screen is torn down, so it can still be checked
        // afterwards.
        Thread playback = player[0].getPlaybackLooper().getThread();
        calendar.pause().stop().destroy();
        // join waits at most 5000 ms; a thread still alive after that fails the next assert.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void blankMemoIsNotSent() {
        Store.Member member = login("blank" + System.nanoTime() % 100000);
        DiaryMemoActivity write = Robolectric.buildActivity(DiaryMemoActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.etxt_diary)).setText("   ");
        // The save is pressed with only spaces in the field, so the memo is blank once trimmed.
        write.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Waits until the latest toast is the required-field message, which shows the save was
        // refused rather than still running.
        await(() -> write.getString(R.string.message_required).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!write.isFinishing());
        // The store must hold no diary for this member, so the refusal happened before anything
        // was sent.
        assertTrue(StubServer.store().diariesOf(member.mNum).isEmpty());
    }
}
