/*
 * Opens a sonography entry's detail screen from a deep link, and plays an entry's movie from the
 * sonography list. Each test logs in a fresh member and seeds the stub server's store directly. It
 * then drives the screens through Robolectric and checks both the store and the views.
 * Asynchronous loads are waited on with await, or flushed with AppHost.idle, before anything is
 * asserted.
 */
package com.zalvivo.renewal.sonography;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.timeline.sonography.SonographyDetailActivity;
import com.zalvivo.renewal.util.video.player.VideoPlayer2;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A sonography entry's detail with its reply thread, and its movie played from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class SonographyDetailTest {

    /**
     * Builds one sonography entry for a new member: log in, add a child with a due date, then add
     * the entry to that child's timeline. The returned object is the one the store keeps, so tests
     * can still change its fields afterwards.
     */
    private static TimelineData.Sonography sonographyOfNewMember(String prefix) {
        // The suffix is nanoTime modulo 100000, a number from 0 to 99999, so the prefix "sdet"
        // with a remainder of 4213 logs in as "sdet4213".
        Store.Member member = login(prefix + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        return StubServer.store().timeline.addSonography(child.cNum, "서울여성병원", "https://files.example/sono.jpg");
    }

    /**
     * Returns the first Reply item in the detail's reply list, or null. It also returns null while
     * the list has no adapter yet, so it can be polled inside await.
     */
    private static Reply shownReply(SonographyDetailActivity detail) {
        ListAdapter adapter = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Reply) {
                return (Reply) adapter.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void linkedSonographyOpensAndTakesAReply() {
        TimelineData.Sonography sono = sonographyOfNewMember("sdet");
        // The entry's sid is the last path segment of the deep link, and the detail screen loads
        // that entry from it.
        SonographyDetailActivity detail = Robolectric.buildActivity(SonographyDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("saybebe://timeline/diary/" + sono.sid))).setup().get();

        PullToRefreshListView replies = detail.findViewById(R.id.listview);
        // Typing before the list has an adapter would race the initial load, so the test waits for
        // it first.
        await(() -> replies.getRefreshableView().getAdapter() != null);
        ((EditText) detail.findViewById(R.id.etxt_input)).setText("  so tiny!  ");
        detail.findViewById(R.id.btn_send).performClick();
        // the stand-in keeps the replies of earlier tests: wait for this diary's one
        await(() -> StubServer.store().timeline.diaryReplies.values().stream().anyMatch(r -> r.diaryId == sono.sid));
        TimelineData.DiaryReply stored = StubServer.store().timeline.diaryReplies.values().stream()
                .filter(r -> r.diaryId == sono.sid).findFirst().get();
        // The text was typed with surrounding spaces, so an equal stored value shows that sending
        // trims it.
        assertEquals("so tiny!", stored.text);

        Reply[] shown = new Reply[1];
        // A one-element array lets the lambda hand out the reply it found, because a local
        // captured by a lambda must be effectively final.
        await(() -> (shown[0] = shownReply(detail)) != null);
        assertEquals("so tiny!", shown[0].text);
        // An empty input box after the reply appears shows that the screen clears it once the send
        // succeeds.
        assertEquals("", ((EditText) detail.findViewById(R.id.etxt_input)).getText().toString());
    }

    @Test
    public void sendOnALinkWhoseEntryDidNotLoadKeepsTheScreen() {
        // A login is still needed so that the refused load comes from a missing entry, not from a
        // missing session.
        login("sgone" + System.nanoTime() % 100000);
        // a link to an entry that is gone: the load is refused and the screen stays without it
        SonographyDetailActivity detail = Robolectric.buildActivity(SonographyDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("saybebe://timeline/diary/999999999"))).setup().get();
        // Flushes the failed load before sending, so the send happens on a screen that has no
        // entry.
        AppHost.idle();
        ((EditText) detail.findViewById(R.id.etxt_input)).setText("hello");
        detail.findViewById(R.id.btn_send).performClick();
        AppHost.idle();
        // The typed text is still there, so the send was not carried out and the input was left
        // alone.
        assertEquals("hello", ((EditText) detail.findViewById(R.id.etxt_input)).getText().toString());
    }

    @Test
    public void sonographyMovieOpensInThePlayer() {
        TimelineData.Sonography sono = sonographyOfNewMember("movie");
        // Set on the stored object after it is created; the list reads it when it loads.
        sono.movieLink = "https://files.example/sono0001.mp4";
        SonographyListActivity list = Robolectric.buildActivity(SonographyListActivity.class).setup().get();
        PullToRefreshListView listView = list.findViewById(R.id.listview);
        await(() -> {
            ListAdapter adapter = listView.getRefreshableView().getAdapter();
            // Waits for more than one item, since the sonography row comes after other items in
            // the adapter.
            return adapter != null && adapter.getCount() > 1;
        });
        ListAdapter adapter = listView.getRefreshableView().getAdapter();
        int row = 0;
        // Skips rows that are not Timeline items until it reaches the entry's row.
        while (!(adapter.getItem(row) instanceof com.zalvivo.renewal.data.json.timeline.Timeline)) {
            row++;
        }
        View view = adapter.getView(row, null, listView.getRefreshableView());
        // Clicking the row's photo is what opens the movie player.
        view.findViewById(R.id.img_photo).performClick();

        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call removes one intent from the queue, so intents for other
        // screens are dropped until the player's intent turns up.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && VideoPlayer2.class.getName().equals(started[0].getComponent().getClassName()));
        ActivityController<VideoPlayer2> player = Robolectric.buildActivity(VideoPlayer2.class, started[0]).setup();
        AppHost.idle();
        Player playing = ((PlayerView) player.get().findViewById(R.id.pv_player_view)).getPlayer();
        assertNotNull(playing);
        // The player's current item must point at the entry's movie link.
        assertEquals(Uri.parse(sono.movieLink), playing.getCurrentMediaItem().localConfiguration.uri);
        player.pause().stop();
        // After pause and stop the view holds no player, so the player is let go by the time the
        // screen stops.
        assertEquals(null, ((PlayerView) player.get().findViewById(R.id.pv_player_view)).getPlayer());
        player.destroy();
    }
}
