/*
 * Exercises the child screens against the shared store. Each test logs in a fresh member, seeds or
 * creates a child, and drives an activity through Robolectric. It then waits with await for the
 * store or the UI to reflect the change. The edit tests reach ChildActivity through the child list
 * via editFromList, which waits for the list cursor and the edit screen's load to finish. The
 * chart test reads the y values of the named series out of every XYPlot under the chart view. The
 * list, renewal and provider tests read rows back from cursor adapters and the content provider.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data2.db.ChildContract;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * The child job: add a child, record a growth measure and see it as a point of the chart; rename a
 * child, change or delete its photo and delete it from its edit screen; the list rows' birthday
 * info, the service renewal's child list and the child provider's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildTest {

    /**
     * Depth-first walk that adds each XYPlot it meets; it does not look inside a plot's own
     * children.
     */
    private static void plots(View view, List<XYPlot> found) {
        if (view instanceof XYPlot) {
            found.add((XYPlot) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                plots(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The y values the chart's plots show for the series named name. */
    private static List<Number> points(ChildMeasureActivity activity, String name) {
        List<XYPlot> found = new ArrayList<>();
        plots(activity.findViewById(R.id.chart), found);
        List<Number> values = new ArrayList<>();
        for (XYPlot plot : found) {
            // Every series titled with the name is read across all plots, so one list collects the
            // values of several charts; the height and the weight are both looked for in it.
            for (XYSeries series : plot.getRegistry().getSeriesList()) {
                if (name.equals(series.getTitle())) {
                    for (int i = 0; i < series.size(); i++) {
                        values.add(series.getY(i));
                    }
                }
            }
        }
        return values;
    }

    @Test
    public void addedChildsMeasureIsDrawnOnTheChart() {
        // A nanoTime suffix of up to five digits gives each test its own member, so the children
        // and measures it checks are not mixed with other tests'.
        Store.Member member = login("child" + System.nanoTime() % 100000);

        // Built with no child extra, as the add screen.
        ChildActivity add = Robolectric.buildActivity(ChildActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etxt_name)).setText("Dana");
        add.findViewById(R.id.birthday).performClick();
        await(() -> add.getSupportFragmentManager().findFragmentByTag("birthday") != null);
        Calendar due = Calendar.getInstance();
        // Three months back from today. The date is passed to onSelectDate as if the picker tagged
        // birthday had returned it.
        due.add(Calendar.MONTH, -3);
        add.onSelectDate((DatePickerDialogFragment) add.getSupportFragmentManager().findFragmentByTag("birthday"), due);
        add.findViewById(R.id.btn_save).performClick();
        // The store is polled until the member has a child, since the save does not complete
        // within the click.
        await(() -> !StubServer.store().childrenOf(member.mNum, false).isEmpty());
        Store.Child stored = StubServer.store().childrenOf(member.mNum, false).get(0);
        assertEquals("Dana", stored.name);

        // The measure screens take the child as Gson JSON carrying its number, name and due date,
        // copied from the stored child.
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.Name = "Dana";
        child.BabyDue = stored.babyDue;
        String json = SaybebeApplication.getGson().toJson(child);
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                new Intent().putExtra("child", json)).setup().get();
        ((EditText) edit.findViewById(R.id.height)).setText("61.5");
        ((EditText) edit.findViewById(R.id.weight)).setText("6.2");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishing is the signal that the measure was saved.
        await(edit::isFinishing);
        // the stand-in keeps the measures of earlier tests: take this child's one
        TimelineData.Measure measure = StubServer.store().timeline.measures.values().stream()
                .filter(m -> m.cNum.equals(stored.cNum)).findFirst().orElse(null);
        assertNotNull(measure);
        assertEquals(61.5, measure.height, 0.001);
        // No head size was typed, so it must stay null rather than become zero.
        assertEquals(null, measure.headsize);

        ChildMeasureActivity chart = Robolectric.buildActivity(ChildMeasureActivity.class,
                new Intent().putExtra("child", json)).setup().get();
        // Waits until the series holds at least two values, since both 61.5 and 6.2 are expected
        // among them.
        await(() -> points(chart, child.getNameString()).size() >= 2);
        List<Number> shown = points(chart, child.getNameString());
        assertTrue(shown.toString(), shown.stream().anyMatch(v -> Math.abs(v.doubleValue() - 61.5) < 0.001));
        assertTrue(shown.toString(), shown.stream().anyMatch(v -> Math.abs(v.doubleValue() - 6.2) < 0.001));
    }

    @Test
    public void measureWithoutValuesIsNotSent() {
        Store.Member member = login("nomeasure" + System.nanoTime() % 100000);
        // Seeded straight in the store with only a due date, so no screen is needed to create it.
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-01-01";
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-01-01T00:00:00+0900";
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        ((EditText) edit.findViewById(R.id.height)).setText("0");
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> edit.getString(R.string.measure_enter_value).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
        assertNotNull(StubServer.store().child(stored.cNum));
        assertTrue(StubServer.store().timeline.measures.values().stream().noneMatch(m -> m.cNum.equals(stored.cNum)));
    }

    /**
     * Opens the only child of the child list in its edit screen, once the list holds it (until then
     * its one row is the loading row, which opens an empty add screen), and waits until the screen's
     * loader has filled the form with the stored name and closed its progress dialog (a name typed
     * before that would be overwritten by the load).
     */
    private static ChildActivity editFromList(ChildListActivity children, String name) {
        ListView list = children.findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) list.getAdapter();
        await(() -> rows.getCursor() != null && rows.getCursor().getCount() == 1);
        // The click is given no row view, just position 0 and the adapter's id for it.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        // The edit screen is built from the intent that AppHost.started reports for ChildActivity,
        // so it gets the extras the list put in.
        ChildActivity edit = Robolectric.buildActivity(ChildActivity.class,
                AppHost.started(children, ChildActivity.class)).setup().get();
        EditText field = edit.findViewById(R.id.etxt_name);
        await(() -> name.equals(field.getText().toString()) && !LoaderManager.getInstance(edit).hasRunningLoaders()
                && !edit.getProgressDialog().isShowing());
        return edit;
    }

    /**
     * Adds a child for the member straight into the store, with the given name and a due date,
     * without going through the app.
     */
    private static Store.Child storedChild(Store.Member member, String name) {
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.name = name;
        stored.babyDue = "2026-05-01";
        return stored;
    }

    @Test
    public void childsNameIsChangedFromTheChildList() {
        Store.Member member = login("rename" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        ((EditText) edit.findViewById(R.id.etxt_name)).setText("Dora");
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The store's child object is read directly, as the save writes its new name there.
        assertEquals("Dora", stored.name);
    }

    @Test
    public void cancelledBirthDatePickerKeepsTheBirthDate() {
        Store.Member member = login("keepbirth" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");
        // A known birthday to compare against after the cancelled pick.
        stored.birthday = "2025-03-10";

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        edit.findViewById(R.id.real_birthday).performClick();
        DatePickerDialogFragment[] picker = new DatePickerDialogFragment[1];
        await(() -> (picker[0] = (DatePickerDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("realbirthday")) != null
                && picker[0].getDialog() != null);
        ((AlertDialog) picker[0].getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored.birthday, stored.birthday.startsWith("2025-03-10"));
    }

    @Test
    public void cancelledBirthTimePickerSetsNoBirthDate() {
        Store.Member member = login("notime" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        edit.findViewById(R.id.time).performClick();
        DialogFragment[] picker = new DialogFragment[1];
        await(() -> (picker[0] = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timePicker")) != null
                && picker[0].getDialog() != null);
        ((AlertDialog) picker[0].getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored.birthday);
    }

    @Test
    public void birthTimeInTheMidnightHourReplacesTheSavedHour() {
        Store.Member member = login("midnight" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");
        stored.birthday = "2025-03-10";
        // A saved time of 5:30 that the new pick must replace.
        stored.birthdayHour = "5";
        stored.birthdayMinute = "30";

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        edit.findViewById(R.id.time).performClick();
        DialogFragment[] picker = new DialogFragment[1];
        await(() -> (picker[0] = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timePicker")) != null
                && picker[0].getDialog() != null);
        ((NumberPicker) picker[0].getDialog().findViewById(R.id.picker_hour)).setValue(0);
        ((AlertDialog) picker[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handling run on the main looper before save, so the chosen hour
        // is in the form.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored.birthdayHour);
        assertEquals("30", stored.birthdayMinute);
    }

    @Test
    public void childIsDeletedFromItsEditScreen() {
        Store.Member member = login("delchild" + System.nanoTime() % 100000);
        storedChild(member, "Dana");

        ChildListActivity children = Robolectric.buildActivity(ChildListActivity.class).setup().get();
        ChildActivity edit = editFromList(children, "Dana");
        edit.findViewById(R.id.btn_delete).performClick();
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        // The delete button asks first through an AlertDialogFragment tagged CodeConfirm, whose
        // dialog must exist before its button can be pressed.
        await(() -> (confirm[0] = (AlertDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null
                && confirm[0].getDialog() != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing follows a successful delete; the store must then have no child for
        // the member.
        await(edit::isFinishing);
        assertTrue(StubServer.store().childrenOf(member.mNum, false).isEmpty());

        // The edit screen's result is fed back to the list by hand, after which the list must come
        // to show no rows.
        shadowOf(children).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ListView list = children.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void refusedDeleteKeepsTheEditScreenOpen() {
        Store.Member member = login("keepchild" + System.nanoTime() % 100000);
        // A second member owns the child and shares it with the logged-in one, so the delete
        // targets a child this member does not own.
        Store.Member owner = StubServer.store().addMember("o" + member.id, "pass1234!", "owner", "o" + member.id + "@mail.example");
        Store.Child theirs = storedChild(owner, "Dana");
        theirs.sharedWith.add(member.mNum);

        Child child = new Child();
        child.C_Num = theirs.cNum;
        // Opened directly with only the child's number in the JSON; the name field filling in
        // shows that the screen loaded the rest.
        ChildActivity edit = Robolectric.buildActivity(ChildActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        EditText field = edit.findViewById(R.id.etxt_name);
        await(() -> "Dana".equals(field.getText().toString()) && !edit.getProgressDialog().isShowing());
        edit.findViewById(R.id.btn_delete).performClick();
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        await(() -> (confirm[0] = (AlertDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null
                && confirm[0].getDialog() != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused delete shows as the network error toast, with the screen left open and the
        // child still in the store.
        await(() -> edit.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
        assertNotNull(StubServer.store().child(theirs.cNum));
    }

    @Test
    public void childsPhotoIsChangedFromTheAlbum() throws Exception {
        Store.Member member = login("childphoto" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dana.png");
        // A plain 64×48 RGB image is written as PNG in the cache dir; its file URI is later
        // returned as the album's pick.
        javax.imageio.ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        // The album action of the photo context menu must start PhotoSelectActivity2 for a result.
        edit.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity2.class.getName(), album.intent.getComponent().getClassName());
        // Answers the album request with RESULT_OK and the picture's URI as data.
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded file is found in the store by the last path segment of the child's new
        // photo link; the name must survive the photo update.
        byte[] kept = StubServer.store().file(stored.photoLink.substring(stored.photoLink.lastIndexOf('/') + 1));
        assertTrue(kept != null && kept.length > 0);
        assertEquals("Dana", stored.name);
    }

    @Test
    public void childsPhotoIsDeletedFromItsEditScreen() {
        Store.Member member = login("delphoto" + System.nanoTime() % 100000);
        Store.Child stored = storedChild(member, "Dana");
        // The child starts with a one-byte file in the store, linked as both photo and thumbnail,
        // so there is a photo to delete.
        stored.photoLink = "https://forward.babystore.example/files/" + StubServer.store().addFile(new byte[] {1}, "image/png");
        stored.thumbLink = stored.photoLink;

        ChildActivity edit = editFromList(Robolectric.buildActivity(ChildListActivity.class).setup().get(), "Dana");
        // The delete action of the photo context menu must clear the stored photo link once the
        // update completes.
        edit.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_delete));
        await(() -> edit.getString(R.string.child_update_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored.photoLink);
    }

    /** The second line of the list's row at position (the child's birthday info). */
    private static String rowInfo(ListView list, int position) {
        // Builds the row afresh through the adapter and reads its text2 view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void childListRowsShowTheBirthdayInfo() {
        Store.Member member = login("birthinfo" + System.nanoTime() % 100000);
        storedChild(member, "Dana").babyDue = LocalDate.now().plusDays(100).toString();

        ListView list = Robolectric.buildActivity(ChildListActivity.class).setup().get().findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) list.getAdapter();
        await(() -> rows.getCursor() != null && rows.getCursor().getCount() == 1);
        // A due date 100 days away gives D-100. The pregnancy age of 25 weeks and 5 days is 180
        // days, which is 280 less the 100 days left.
        assertEquals("임신 25주 5일\nD-100", rowInfo(list, 0));
    }

    @Test
    public void serviceRenewalListsTheMembersChildren() {
        Store.Member member = login("reagree" + System.nanoTime() % 100000);
        storedChild(member, "Dana").babyDue = LocalDate.now().plusDays(30).toString();

        ListView list = Robolectric.buildActivity(ServiceRenewalGuideActivity.class).setup().get().findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) list.getAdapter();
        // Waits for the loader to deliver a cursor holding exactly the member's one child.
        await(() -> rows.getCursor() != null && rows.getCursor().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dana", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Only the D-day tail is checked: a due date 30 days ahead must end the info with D-30.
        assertTrue(rowInfo(list, 0), rowInfo(list, 0).endsWith("\nD-30"));
    }

    @Test
    public void childProviderListsTheMembersChildren() {
        Store.Member member = login("provider" + System.nanoTime() % 100000);
        storedChild(member, "Dana");

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.zalvivo.child/child"), null, null, null, null);
        Collection<Child> children = ChildContract.Childs.buildObjects(cursor);
        assertEquals(1, children.size());
        assertEquals("Dana", children.iterator().next().Name);
    }
}
