/*
 * Drives the card code flow under Robolectric against the StubServer store. A logged-in member's
 * child gets a card number issued in the store, the code list opens the add popup, and the popup's
 * result is fed back to the list. The confirmation dialog tagged CodeConfirm is then accepted, and
 * the store is polled until a code for the child appears. The first test opens the listed row and
 * checks the BarcodeActivity it starts. The second recreates the list while the confirmation is
 * showing and checks that its button still registers the code.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.BarcodeActivity;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The card code job: register a hospital's card code to a child and show it as a barcode. */
@RunWith(RobolectricTestRunner.class)
public class CodeTest {

    @Test
    public void cardCodeIsRegisteredAndShownAsBarcode() {
        // The nanoTime suffix, taken modulo 100000, gives each run a member id such as card12345
        // that is unlikely to clash with members left in the shared store by other tests.
        Store.Member member = login("card" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-03-01";
        // The card number must be issued in the store before the popup submits it; the hospital
        // index given here is the one the registered code is checked against below.
        StubServer.store().timeline.issue("5550001111", "H002", "2026-01-01", "2026-12-31");
        // The list reads its child from a JSON extra, so only the number and due date are filled
        // in; this due date carries a time and zone offset, unlike the store's plain date.
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-03-01T00:00:00+0900";

        ChildCodeListActivity codes = Robolectric.buildActivity(ChildCodeListActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        // The item is passed straight to onContextItemSelected, so no context menu is shown; the
        // list may start other activities first, so the loop below takes started-for-result
        // intents until it reaches the popup's.
        codes.onContextItemSelected(new RoboMenuItem(R.id.menu_add_card_barcode));
        Intent popupIntent;
        do {
            // Each call removes one queued intent; if the queue runs empty, the null result fails
            // on .intent instead of looping forever.
            popupIntent = shadowOf(codes).getNextStartedActivityForResult().intent;
        } while (!AddCardBarcodePopup.class.getName().equals(popupIntent.getComponent().getClassName()));
        // The popup is built from the very intent the list started, so it sees the extras the list
        // sent.
        AddCardBarcodePopup popup = Robolectric.buildActivity(AddCardBarcodePopup.class, popupIntent).setup().get();
        ((EditText) popup.findViewById(R.id.etxt_card)).setText("5550001111");
        popup.findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // Robolectric does not pass a finished activity's result back by itself; receiveResult
        // hands the list the request intent and the popup's result data, as the framework would.
        shadowOf(codes).receiveResult(popupIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());

        // A one-element array lets the lambda passed to await keep the fragment it found, because
        // a lambda cannot assign a local variable.
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        await(() -> (confirm[0] = (AlertDialogFragment) codes.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null);
        // The listener is called as the positive button would call it, so the dialog's views need
        // not exist.
        codes.onClickAlertDialog(confirm[0], DialogInterface.BUTTON_POSITIVE, null);
        // the stand-in keeps the codes of earlier tests: wait for this child's one
        await(() -> StubServer.store().timeline.codes.values().stream().anyMatch(c -> stored.cNum.equals(c.cNum)));
        // The await above has already seen a matching code, so findFirst finds one here.
        TimelineData.Code code = StubServer.store().timeline.codes.values().stream()
                .filter(c -> stored.cNum.equals(c.cNum)).findFirst().get();
        assertEquals("H002", code.hospitalIdx);

        ListView list = codes.findViewById(android.R.id.list);
        // until its page comes the list's one row is its loading row
        await(() -> list.getAdapter() != null && ((CursorAdapter) list.getAdapter()).getCursor() != null
                && ((CursorAdapter) list.getAdapter()).getCursor().getCount() > 0);
        // The click passes position 0 and that row's adapter id, with no view, to the list's item
        // click handling.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Intent barcodeIntent;
        do {
            // The barcode screen is not started for a result, so plain started intents are taken
            // until one names BarcodeActivity.
            barcodeIntent = shadowOf(codes).getNextStartedActivity();
        } while (!BarcodeActivity.class.getName().equals(barcodeIntent.getComponent().getClassName()));
        BarcodeActivity barcode = Robolectric.buildActivity(BarcodeActivity.class, barcodeIntent).setup().get();
        // The screen must show the card number as text and hold a drawn image for it.
        assertEquals("5550001111", ((TextView) barcode.findViewById(R.id.text)).getText().toString());
        assertNotNull(((android.widget.ImageView) barcode.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void cardCodeConfirmedAfterTheScreenTurnsIsRegistered() {
        Store.Member member = login("turn" + System.nanoTime() % 100000);
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-03-01";
        StubServer.store().timeline.issue("5550003333", "H002", "2026-01-01", "2026-12-31");
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-03-01T00:00:00+0900";

        ActivityController<ChildCodeListActivity> controller = Robolectric.buildActivity(ChildCodeListActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup();
        ChildCodeListActivity codes = controller.get();
        codes.onContextItemSelected(new RoboMenuItem(R.id.menu_add_card_barcode));
        // AppHost.started is used here to get the popup's intent in place of the loop in the first
        // test.
        Intent popupIntent = AppHost.started(codes, AddCardBarcodePopup.class);
        AddCardBarcodePopup popup = Robolectric.buildActivity(AddCardBarcodePopup.class, popupIntent).setup().get();
        ((EditText) popup.findViewById(R.id.etxt_card)).setText("5550003333");
        popup.findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm).performClick();
        shadowOf(codes).receiveResult(popupIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        // Only the fragment's presence is awaited before the turn; its dialog is checked on the
        // new instance.
        await(() -> codes.getSupportFragmentManager().findFragmentByTag("CodeConfirm") != null);

        // the screen turns while the confirmation is open; its yes still adds the code
        controller.recreate();
        // recreate builds a new activity instance, so the restored fragment has to be looked up on
        // it rather than on codes.
        ChildCodeListActivity turned = controller.get();
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        // Waiting for getDialog as well keeps getButton from being reached before the restored
        // fragment has built its dialog.
        await(() -> (confirm[0] = (AlertDialogFragment) turned.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null
                && confirm[0].getDialog() != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Matching both the child number and the card number tells this code apart from codes that
        // other tests left in the store.
        await(() -> StubServer.store().timeline.codes.values().stream()
                .anyMatch(c -> stored.cNum.equals(c.cNum) && "5550003333".equals(c.code)));
    }
}
