/*
 * Sends a snapshot of a sonography entry by SMS invite, to a contact picked from a phone book that
 * the test supplies. PhoneBook stands in for the contacts provider under
 * ContactsContract.AUTHORITY. The test walks one chain of screens in order: sonography list,
 * snapshot list, invite screen, phone-book picker, then a confirm dialog and a done dialog. At
 * each hop the next activity is built from the intent the previous one started, and the invite
 * stored on the stub server is checked at the end.
 */
package com.zalvivo.renewal.sonography;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.timeline.sonography.SnapshotListActivity;
import com.zalvivo.renewal.timeline.sonography.SonographyInviteActivity;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The invite job: a snapshot of a sonography entry is sent by SMS to a contact picked from the phone book. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class SonographyInviteTest {

    /** The phone's contacts as the system's contacts provider answers them (phone rows with a name). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Rows in insert order, as {_ID, DISPLAY_NAME, NUMBER, PHOTO_ID}, the same order as the
         * columns array in query.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 and follow the insert order, and PHOTO_ID is always 0, so the first
            // contact gets _ID 1 and no photo.
            rows.add(new Object[]{(long) rows.size() + 1, values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER), 0});
            // Gives back the insert URI with the new row count appended, so the first insert
            // returns ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The full set of columns this provider can answer, in the order the rows store them.
            String[] columns = {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
            List<Object[]> sorted = new ArrayList<>(rows);
            // Rows come back sorted by display name on every query. Every row therefore needs a
            // name, because compareTo on a null name throws.
            sorted.sort((a, b) -> ((String) a[1]).compareTo((String) b[1]));
            // A null projection returns all four columns.
            MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
            for (Object[] row : sorted) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    // Maps each requested column to its slot in the stored row. A column missing
                    // from columns makes indexOf return -1, and the array access then throws.
                    builder.add(row[Arrays.asList(columns).indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Returns the dialog of the fragment tagged "invite" only while it is showing, and null
     * otherwise. This makes it usable inside await for both the confirm and the done dialog.
     */
    private static AlertDialog shownDialog(FragmentActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("invite");
        AlertDialog dialog = fragment == null ? null : (AlertDialog) fragment.getDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void snapshotIsSentToAPickedContact() {
        // Registering under the contacts authority routes the picker's queries on
        // Phone.CONTENT_URI to PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Store.Member member = login("invite" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        // The entry needs at least one snapshot link so that the snapshot screen has something to
        // long-press.
        TimelineData.Sonography sono = StubServer.store().timeline.addSonography(child.cNum, "서울여성병원", "https://files.example/sono.jpg");
        sono.snapshotLinks.add("https://files.example/snap1.jpg");
        ContentValues grandma = new ContentValues();
        grandma.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "할머니");
        grandma.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "010-2345-6789");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, grandma);

        // the sonography list's snapshot button, then a long press on the snapshot
        SonographyListActivity list = Robolectric.buildActivity(SonographyListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Starts at -1 so that await can tell when a sonography row has been found. The loop keeps
        // the last matching index.
        int[] row = {-1};
        await(() -> {
            ListAdapter adapter = rows.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof Timeline && ((Timeline) adapter.getItem(i)).sonography != null) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The row's snapshot button is clicked on a freshly built row view, which opens the
        // snapshot list.
        rows.getAdapter().getView(row[0], null, rows).findViewById(R.id.btn_snapshot).performClick();
        SnapshotListActivity snapshots = Robolectric.buildActivity(SnapshotListActivity.class,
                AppHost.started(list, SnapshotListActivity.class)).setup().get();
        GridView grid = snapshots.findViewById(R.id.grid);
        ViewPager pager = snapshots.findViewById(R.id.pager);
        // The pager count of 1 matches the single snapshot link, so the grid is loaded before it
        // is long-pressed.
        await(() -> pager.getAdapter().getCount() == 1);
        // Calls the grid's long-click listener directly for position 0, which opens the invite
        // screen for that snapshot.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);

        ActivityController<SonographyInviteActivity> inviteScreen = Robolectric.buildActivity(SonographyInviteActivity.class,
                AppHost.started(snapshots, SonographyInviteActivity.class)).setup();
        SonographyInviteActivity invite = inviteScreen.get();
        invite.findViewById(R.id.btn_share_invite).performClick();
        // The share button starts the phone-book picker for a result, and that request is picked
        // up here.
        ShadowActivity.IntentForResult pick = shadowOf(invite).getNextStartedActivityForResult();

        // the phone book lists the contact; it is checked and chosen
        PhonebookChoiceActivity phonebook = Robolectric.buildActivity(PhonebookChoiceActivity.class, pick.intent).setup().get();
        ListView contacts = phonebook.findViewById(android.R.id.list);
        CursorAdapter people = (CursorAdapter) contacts.getAdapter();
        // Waits until the provider's cursor has reached the adapter with the one inserted contact.
        await(() -> people.getCursor() != null && people.getCursor().getCount() == 1);
        // The item click checks the contact, and OK then returns it as the result.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, contacts.getItemIdAtPosition(0));
        phonebook.findViewById(R.id.btn_ok).performClick();
        assertTrue(phonebook.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(phonebook).getResultCode());

        // Pausing, delivering the result and resuming follows the order Android uses when it
        // returns a result to an activity.
        inviteScreen.pause();
        shadowOf(invite).receiveResult(pick.intent, shadowOf(phonebook).getResultCode(), shadowOf(phonebook).getResultIntent());
        inviteScreen.resume();
        AlertDialog[] confirm = new AlertDialog[1];
        await(() -> (confirm[0] = shownDialog(invite)) != null);
        // The confirm message names the picked contact as the display name and number joined by a
        // space.
        assertTrue(shadowOf(confirm[0]).getMessage().toString().contains("할머니 010-2345-6789"));
        confirm[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> StubServer.store().timeline.invites.values().stream().anyMatch(i -> i.mNum == member.mNum));
        TimelineData.Invite sent = StubServer.store().timeline.invites.values().stream()
                .filter(i -> i.mNum == member.mNum).findFirst().get();
        // The invite refers to the entry by its sid, written as a string.
        assertEquals(String.valueOf(sono.sid), sent.diaryId);
        // The only snapshot was long-pressed at position 0, and it is stored with id "1".
        assertEquals("1", sent.snapshotId);
        assertEquals(List.of("010-2345-6789"), sent.to);

        AlertDialog[] done = new AlertDialog[1];
        // Must differ from the confirm dialog, because the confirm dialog could still be showing
        // under the same tag.
        await(() -> (done[0] = shownDialog(invite)) != null && done[0] != confirm[0]);
        assertEquals(invite.getString(R.string.invite_sent), shadowOf(done[0]).getMessage().toString());
        done[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the done dialog finishes the invite screen.
        await(invite::isFinishing);
    }
}
