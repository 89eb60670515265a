package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The child job: add a child, record a growth measure and see it as a point of the chart. */
@RunWith(RobolectricTestRunner.class)
public class ChildTest {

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
        Store.Member member = login("child" + System.nanoTime() % 100000);

        ChildActivity add = Robolectric.buildActivity(ChildActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etxt_name)).setText("Dana");
        add.findViewById(R.id.birthday).performClick();
        await(() -> add.getSupportFragmentManager().findFragmentByTag("birthday") != null);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, -3);
        add.onSelectDate((DatePickerDialogFragment) add.getSupportFragmentManager().findFragmentByTag("birthday"), due);
        add.findViewById(R.id.btn_save).performClick();
        await(() -> !StubServer.store().childrenOf(member.mNum, false).isEmpty());
        Store.Child stored = StubServer.store().childrenOf(member.mNum, false).get(0);
        assertEquals("Dana", stored.name);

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
        await(edit::isFinishing);
        TimelineData.Measure measure = StubServer.store().timeline.measures.values().iterator().next();
        assertEquals(stored.cNum, measure.cNum);
        assertEquals(61.5, measure.height, 0.001);
        assertEquals(null, measure.headsize);

        ChildMeasureActivity chart = Robolectric.buildActivity(ChildMeasureActivity.class,
                new Intent().putExtra("child", json)).setup().get();
        await(() -> points(chart, child.getNameString()).size() >= 2);
        List<Number> shown = points(chart, child.getNameString());
        assertTrue(shown.toString(), shown.stream().anyMatch(v -> Math.abs(v.doubleValue() - 61.5) < 0.001));
        assertTrue(shown.toString(), shown.stream().anyMatch(v -> Math.abs(v.doubleValue() - 6.2) < 0.001));
    }

    @Test
    public void measureWithoutValuesIsNotSent() {
        Store.Member member = login("nomeasure" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-01-01";
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-01-01T00:00:00+0900";
        ChildMeasureEditActivity edit = Robolectric.buildActivity(ChildMeasureEditActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        ((EditText) edit.findViewById(R.id.height)).setText("0");
        edit.findViewById(R.id.btn_save).performClick();
        await(() -> true);
        assertTrue(!edit.isFinishing());
        assertNotNull(StubServer.store().child(stored.cNum));
        assertTrue(StubServer.store().timeline.measures.values().stream().noneMatch(m -> m.cNum.equals(stored.cNum)));
    }
}
