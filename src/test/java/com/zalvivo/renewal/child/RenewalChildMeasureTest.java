/*
 * Tests the growth measure screen under Robolectric. One test reaches it from the main screen's
 * sonography tab and adds a measure, and one edits and then deletes a stored measure through its
 * row's context menu. The third checks that the chart keeps the scale chosen in the spinner after
 * the list reloads. Results are read back from the StubServer store and from the views. The views
 * are read through the list adapter's rows and through two helpers that inspect the androidplot
 * series in each RenewalMeasureChartView inside ll_chart. Every check on loaded data polls with
 * await.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.widget.RenewalMeasureChartView;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The growth measure opened from the sonography tab's menu: a measure added shows as a list row and a chart point. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class RenewalChildMeasureTest {

    /** The y values of the child's series on the charts shown in ll_chart. */
    private static List<Number> points(LinearLayout charts, String name) {
        // Only direct children of the layout that are chart views are searched. In each plot,
        // every series titled with the name is read, so values from several charts land in one
        // list in view order. An empty list means nothing is drawn for that name yet.
        List<Number> values = new ArrayList<>();
        for (int c = 0; c < charts.getChildCount(); c++) {
            if (charts.getChildAt(c) instanceof RenewalMeasureChartView) {
                // Each chart view holds its plot under chart1; the lookup is scoped to that chart
                // so several charts do not hide one another.
                XYPlot plot = charts.getChildAt(c).findViewById(R.id.chart1);
                for (XYSeries series : plot.getRegistry().getSeriesList()) {
                    if (name.equals(series.getTitle())) {
                        for (int i = 0; i < series.size(); i++) {
                            // getY returns a Number, so callers compare its doubleValue with a
                            // tolerance, for example 60.5 within 0.001.
                            values.add(series.getY(i));
                        }
                    }
                }
            }
        }
        return values;
    }

    /**
     * Counts only direct children that are chart views; other views in the layout are skipped, so
     * the result is 0 before the first chart is added.
     */
    private static int chartCount(ViewGroup charts) {
        int count = 0;
        for (int c = 0; c < charts.getChildCount(); c++) {
            count += (charts.getChildAt(c) instanceof RenewalMeasureChartView) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void measureAddedFromTheSonographyTabIsListedAndDrawn() {
        // A unique login id keeps this member apart from members other tests left in the shared
        // store.
        Store.Member member = login("grow" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.name = "Mina";
        // LocalDate.toString gives the ISO yyyy-MM-dd form, here three months before today.
        stored.babyDue = LocalDate.now().minusMonths(3).toString();

        SaybebeMainActivity main = Robolectric.buildActivity(SaybebeMainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // the child's rows (hospital header and the child's empty-sonography row) are shown once its list has loaded
        await(() -> {
            // Looked up on every poll; the null checks cover the tab's list not existing or having
            // no adapter yet.
            RecyclerView rows = main.findViewById(R.id.rv_sonography_list);
            return rows != null && rows.isShown() && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        // The menu is clicked on the main activity, and the measure activity is then built from
        // the intent that click started.
        shadowOf(main).clickMenuItem(R.id.menu_measure);
        RenewalChildMeasureActivity measures = Robolectric.buildActivity(RenewalChildMeasureActivity.class,
                AppHost.started(main, RenewalChildMeasureActivity.class)).setup().get();
        LinearLayout charts = measures.findViewById(R.id.ll_chart);
        // Adding only after a chart exists means the add causes a redraw, which the single-chart
        // check at the end depends on.
        await(() -> chartCount(charts) > 0);

        measures.findViewById(R.id.add).performClick();
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                AppHost.started(measures, ChildMeasureEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.height)).setText("60.5");
        // Only height is entered, so the listed row hides its weight, as checked below.
        edit.findViewById(R.id.btn_save).performClick();
        // The editor finishing is what marks the save as done.
        await(edit::isFinishing);

        ListView list = measures.findViewById(android.R.id.list);
        // Exactly one row, because the new child had no measures before.
        await(() -> list.getAdapter().getCount() == 1);
        // getView with a null convert view inflates a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("60.5cm", ((TextView) row.findViewById(R.id.height)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.weight).getVisibility());
        // The chart is drawn separately from the list, so its point is awaited on its own.
        await(() -> points(charts, "Mina").stream().anyMatch(v -> Math.abs(v.doubleValue() - 60.5) < 0.001));
        // each redraw replaces the chart beside the scale spinner instead of stacking another one
        assertEquals(1, chartCount(charts));
    }

    /** The item itemId as picked from the context menu of a long press on the list's row at position. */
    private static RoboMenuItem rowMenu(ListView list, int position, int itemId) {
        // The row view, position and adapter id are packed into an AdapterContextMenuInfo, as a
        // long press would supply. The anonymous RoboMenuItem returns it from getMenuInfo, so
        // onContextItemSelected can read which row was picked.
        View row = list.getAdapter().getView(position, null, list);
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, list.getAdapter().getItemId(position));
        return new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    @Test
    public void storedMeasureIsChangedAndThenDeletedFromItsRow() {
        Store.Member member = login("regrow" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.name = "Yuna";
        stored.babyDue = LocalDate.now().minusMonths(4).toString();
        // The measure is put straight into the store with an id from nextId before the screen
        // opens, so the first load already lists it with both height and weight.
        TimelineData.Measure measure = new TimelineData.Measure();
        measure.id = StubServer.store().timeline.nextId();
        measure.cNum = stored.cNum;
        measure.date = LocalDate.now().minusDays(3).toString();
        measure.height = 58.0;
        measure.weight = 5.5;
        StubServer.store().timeline.measures.put(measure.id, measure);
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.Name = "Yuna";
        child.BabyDue = stored.babyDue;

        RenewalChildMeasureActivity measures = Robolectric.buildActivity(RenewalChildMeasureActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        ListView list = measures.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == 1);
        // Picking menu_update for row 0 opens the editor for the stored measure.
        measures.onContextItemSelected(rowMenu(list, 0, R.id.menu_update));
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                AppHost.started(measures, ChildMeasureEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.height)).setText("59.5");
        edit.findViewById(R.id.btn_save).performClick();
        await(edit::isFinishing);
        // One measure for the child after saving shows the edit changed the stored entry instead
        // of adding a second one.
        assertEquals(1, StubServer.store().timeline.measures.values().stream().filter(m -> m.cNum.equals(stored.cNum)).count());
        // The object put into the store is read back directly: height is now 59.5, and weight is
        // still 5.5 because it was not retyped.
        assertEquals(59.5, measure.height, 0.001);
        assertEquals(5.5, measure.weight, 0.001);
        // The row is re-inflated on each poll until the list has reloaded with the new height.
        await(() -> "59.5cm".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.height)).getText().toString()));

        // Deleting asks first through a dialog fragment tagged CodeConfirm, the same tag the code
        // list uses.
        measures.onContextItemSelected(rowMenu(list, 0, R.id.menu_delete));
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        // Waiting for getDialog as well ensures the positive button exists before it is pressed.
        await(() -> (confirm[0] = (AlertDialogFragment) measures.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null
                && confirm[0].getDialog() != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        // No measure of this child may remain in the store after the confirmed delete.
        assertTrue(StubServer.store().timeline.measures.values().stream().noneMatch(m -> m.cNum.equals(stored.cNum)));
    }

    @Test
    public void chosenScaleIsStillDrawnAfterAMeasureChanges() {
        Store.Member member = login("scale" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.name = "Sora";
        stored.babyDue = LocalDate.now().minusMonths(4).toString();
        // A stored measure with both values gives the chart a point on each scale: 58.0 for height
        // and 5.5 for weight.
        TimelineData.Measure measure = new TimelineData.Measure();
        measure.id = StubServer.store().timeline.nextId();
        measure.cNum = stored.cNum;
        measure.date = LocalDate.now().minusDays(3).toString();
        measure.height = 58.0;
        measure.weight = 5.5;
        StubServer.store().timeline.measures.put(measure.id, measure);
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.Name = "Sora";
        child.BabyDue = stored.babyDue;

        RenewalChildMeasureActivity measures = Robolectric.buildActivity(RenewalChildMeasureActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        LinearLayout charts = measures.findViewById(R.id.ll_chart);
        ListView list = measures.findViewById(android.R.id.list);
        // Both the row and the height point must be shown before the scale changes, so the weight
        // point awaited next comes from the spinner and not from the first draw.
        await(() -> list.getAdapter().getCount() == 1
                && points(charts, "Sora").stream().anyMatch(v -> Math.abs(v.doubleValue() - 58.0) < 0.001));
        // the member picks weight: the chart shows the weight
        ((Spinner) measures.findViewById(R.id.spinner_scale_type)).setSelection(1);
        // Spinner position 1 is weight, so 5.5 appears in the child's series.
        await(() -> points(charts, "Sora").stream().anyMatch(v -> Math.abs(v.doubleValue() - 5.5) < 0.001));

        // a changed measure reloads the list, and the chart stays on the weight the spinner shows
        measures.onContextItemSelected(rowMenu(list, 0, R.id.menu_update));
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                AppHost.started(measures, ChildMeasureEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.weight)).setText("6.5");
        edit.findViewById(R.id.btn_save).performClick();
        await(edit::isFinishing);
        // 6.5 can only be drawn if the reload kept the weight scale; a redraw on height would show
        // 58.0 instead.
        await(() -> points(charts, "Sora").stream().anyMatch(v -> Math.abs(v.doubleValue() - 6.5) < 0.001));
    }
}
