/*
 * Runs the chart-number flow. A member gets one child and a chart number issued in the store for a
 * hospital, and the hospital search screen is opened with the child as JSON. The test searches,
 * picks the single result and triggers the add-chart menu action. The barcode popup that starts is
 * built from its intent, given the number and confirmed, and its result is fed back. Once the
 * confirm dialog is answered, the store must hold a code with that number, linked to the child and
 * the hospital.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.widget.HospitalView;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The chart job: search a hospital by name, pick it and keep its chart number for the child. */
@RunWith(RobolectricTestRunner.class)
public class ChartHospitalTest {

    @Test
    public void pickedHospitalsChartNumberIsKeptForTheChild() {
        // The nanoTime suffix, 0 to 99999 when nanoTime is non-negative, keeps this login apart
        // from those of other tests against the same store.
        Store.Member member = login("chart" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-03-01";
        // For a non-negative nanoTime this is 10000000 to 99999998, always eight digits, and it
        // changes per run so the lookup below finds this test's code.
        String chartNo = String.valueOf(10000000 + System.nanoTime() % 89999999);
        // The number must be issued for hospital H002 first; the last assert checks that the saved
        // code points to that hospital.
        StubServer.store().timeline.issue(chartNo, "H002", "2026-01-01", "2026-12-31");
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-03-01T00:00:00+0900";

        SearchChartHospitalActivity search = Robolectric.buildActivity(SearchChartHospitalActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        ((EditText) search.findViewById(R.id.etxt_search)).setText("아이");
        search.findViewById(R.id.btn_search).performClick();
        ViewGroup rows = search.findViewById(R.id.ll_hospital_base);
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0) instanceof HospitalView);
        // Exactly one hospital row must match the search, so the row taken next is the only
        // candidate.
        assertEquals(1, rows.getChildCount());
        HospitalView row = (HospitalView) rows.getChildAt(0);
        assertEquals("서울아이병원\n서울시 마포구 월드컵로 2", ((TextView) row.findViewById(R.id.txt_zip)).getText().toString());
        row.performClick();
        // Calls the context-menu handler directly with a fake item, after the row above was
        // clicked.
        search.onContextItemSelected(new RoboMenuItem(R.id.menu_add_chart));

        Intent popupIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        AddCardBarcodePopup popup = Robolectric.buildActivity(AddCardBarcodePopup.class, popupIntent).setup().get();
        ((EditText) popup.findViewById(R.id.etxt_card)).setText(chartNo);
        popup.findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // The popup's RESULT_OK and data are fed back by hand with the intent it was started with.
        shadowOf(search).receiveResult(popupIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());

        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        await(() -> (confirm[0] = (AlertDialogFragment) search.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null);
        // Answers the confirm dialog through the screen's own callback instead of a button click.
        search.onClickAlertDialog(confirm[0], DialogInterface.BUTTON_POSITIVE, null);
        await(() -> StubServer.store().timeline.codes.values().stream().anyMatch(c -> chartNo.equals(c.code)));
        TimelineData.Code code = StubServer.store().timeline.codes.values().stream()
                .filter(c -> chartNo.equals(c.code)).findFirst().get();
        assertEquals(stored.cNum, code.cNum);
        assertEquals("H002", code.hospitalIdx);
    }
}
