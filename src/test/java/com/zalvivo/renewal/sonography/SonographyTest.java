/*
 * Lists a child's ultrasound entries, saves the mother's comment on one, and shows its snapshots.
 * The entry is seeded in the stub server's store. The listed Timeline is then serialized with the
 * app's Gson and handed as the "timeline" extra to the comment and snapshot screens, the same way
 * the list passes it. A last test checks that a sonography row drawn into a recycled content row
 * shows the sonography's own data.
 */
package com.zalvivo.renewal.sonography;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyCommentActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.ShadowJobSchedulerHost;
import com.zalvivo.stubserver.TimelineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The sonography job: the list of a child's ultrasound entries, the mother's comment and the snapshots. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class SonographyTest {

    /**
     * Returns the first Timeline row that has a sonography, or null. It skips other item types and
     * timelines without one, and it returns null while there is no adapter.
     */
    private static Timeline firstSonography(SonographyListActivity list) {
        ListAdapter adapter = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Timeline && ((Timeline) adapter.getItem(i)).sonography != null) {
                return (Timeline) adapter.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void sonographyIsListedCommentedAndItsSnapshotsShown() {
        Store.Member member = login("sono" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        TimelineData.Sonography sono = StubServer.store().timeline.addSonography(child.cNum, "서울여성병원", "https://files.example/sono.jpg");
        sono.snapshotLinks.add("https://files.example/snap1.jpg");
        sono.snapshotLinks.add("https://files.example/snap2.jpg");

        SonographyListActivity list = Robolectric.buildActivity(SonographyListActivity.class).setup().get();
        Timeline[] shown = new Timeline[1];
        await(() -> (shown[0] = firstSonography(list)) != null);
        // The listed Timeline's id is the entry's sid as a string.
        assertEquals(String.valueOf(sono.sid), shown[0].id);
        assertEquals("서울여성병원", shown[0].sonography.hospital);
        // The serialized Timeline is the only thing linking the comment and snapshot screens to
        // this entry.
        String json = SaybebeApplication.getGson().toJson(shown[0]);

        SonographyCommentActivity comment = Robolectric.buildActivity(SonographyCommentActivity.class,
                new Intent().putExtra("timeline", json)).setup().get();
        ((EditText) comment.findViewById(R.id.etxt_diary)).setText("our baby waved");
        // Saving goes through the options menu, and the screen finishes once the store has the
        // comment.
        comment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        await(() -> comment.isFinishing());
        assertEquals("our baby waved", sono.description);

        SnapshotListActivity snapshots = Robolectric.buildActivity(SnapshotListActivity.class,
                new Intent().putExtra("timeline", json)).setup().get();
        CursorAdapter shots = (CursorAdapter) ((GridView) snapshots.findViewById(R.id.grid)).getAdapter();
        // Both snapshot links come back as two cursor rows in the grid.
        await(() -> shots.getCursor() != null && shots.getCursor().getCount() == 2);
    }

    @Test
    public void commentWithoutATimelineClosesOnSave() {
        login("sononone" + System.nanoTime() % 100000);
        // No "timeline" extra is given, so the screen has no entry to save to.
        SonographyCommentActivity comment = Robolectric.buildActivity(SonographyCommentActivity.class).setup().get();
        ((EditText) comment.findViewById(R.id.etxt_diary)).setText("our baby waved");
        comment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Without an entry, save finishes the screen at once, so no await is needed.
        assertTrue(comment.isFinishing());
    }

    @Test
    public void sonographyRowTakesTheRecycledRowOfAHospitalContent() {
        Store.Member member = login("sonomix" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        StubServer.store().timeline.addSonography(child.cNum, "하늘산부인과", "https://files.example/sono.jpg");
        // A hospital content on the same child gives the list a second kind of Timeline row.
        StubServer.store().timeline.addContents(child.cNum, "H001", "산모 요가 교실", "2026-01-01", "2099-12-31");

        // the list shows the content's row and the sonography's row; scrolling hands one's view to the other
        SonographyListActivity list = Robolectric.buildActivity(SonographyListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Arrays let the lambda report the indexes it found. Each keeps the last matching row, and
        // -1 means that kind is not listed yet.
        int[] sono = {-1}, content = {-1};
        await(() -> {
            ListAdapter adapter = rows.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof Timeline) {
                    if (((Timeline) adapter.getItem(i)).sonography != null) {
                        sono[0] = i;
                    } else if (((Timeline) adapter.getItem(i)).contents != null) {
                        content[0] = i;
                    }
                }
            }
            return sono[0] >= 0 && content[0] >= 0;
        });
        View recycled = rows.getAdapter().getView(content[0], null, rows);
        // Passing the content row as convertView checks that the sonography row fills in its own
        // hospital field and does not keep the content's view state.
        View row = rows.getAdapter().getView(sono[0], recycled, rows);
        assertEquals("하늘산부인과", ((TextView) row.findViewById(R.id.txt_hospital)).getText().toString());
    }
}
