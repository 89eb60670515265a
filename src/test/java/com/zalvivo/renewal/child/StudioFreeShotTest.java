/*
 * Tests the studio free shot offer under Robolectric. Agreeing on ChildStudioFreeShotActivity sets
 * the stored member's studio agreement and returns RESULT_OK. Registering a card code leads
 * through a second CodeConfirm dialog to that screen. The main screen also starts that screen for
 * a member with a studio once its start prompts are already answered. The static
 * SaybebeApplication fields the tests rely on are reset after each test, so one test's studio
 * state does not carry into the next.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The studio free shot: a studio asked for the member's agreement, the app offers the free shot, and the member agrees. */
@RunWith(RobolectricTestRunner.class)
public class StudioFreeShotTest {

    @After
    public void tearDown() {
        // Done in @After so the reset also runs when a test fails.
        SaybebeApplication.mStudioAgree = null;
        SaybebeApplication.isStudioPopup = false;
        SaybebeApplication.isShowNoticePopup = false;
    }

    @Test
    public void memberAgreesToTheStudio() {
        Store.Member member = login("studio" + System.nanoTime() % 100000);
        member.studioId = "S01";
        member.studioName = "햇살스튜디오";
        // what the main screen keeps from the studio check
        SaybebeApplication.mStudioAgree = SaybebeApplication.getGson().fromJson("{\"studio_info_id\":\"S01\","
                + "\"is_need_studio_agree\":\"Y\",\"m_num\":\"" + member.mNum + "\",\"studioName\":\"햇살스튜디오\","
                + "\"targetUrl\":\"https://forward.service.example/studio/info\"}", StudioAgree.class);

        // The from extra is set to the main activity's name.
        ChildStudioFreeShotActivity screen = Robolectric.buildActivity(ChildStudioFreeShotActivity.class,
                new Intent().putExtra("from", "SaybebeMainActivity")).setup().get();
        assertEquals("햇살스튜디오", screen.getCustomTitleTextView().getText().toString());
        // After the agree button, the test waits for the screen to finish, then checks the stored
        // agreement and the result code.
        screen.findViewById(R.id.btn_apply_video).performClick();
        await(screen::isFinishing);
        assertEquals("Y", member.studioAgree);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void freeShotIsOfferedAfterACardCode() {
        Store.Member member = login("studiocard" + System.nanoTime() % 100000);
        member.studioId = "S02";
        member.studioName = "달빛스튜디오";
        Store.Child stored = StubServer.store().addChild(member.mNum);
        stored.babyDue = "2026-03-01";
        // The card number is issued to the store first, as in the card code test, so the popup can
        // register it.
        StubServer.store().timeline.issue("5550002222", "H002", "2026-01-01", "2026-12-31");
        Child child = new Child();
        child.C_Num = stored.cNum;
        child.BabyDue = "2026-03-01T00:00:00+0900";

        ChildCodeListActivity codes = Robolectric.buildActivity(ChildCodeListActivity.class,
                new Intent().putExtra("child", SaybebeApplication.getGson().toJson(child))).setup().get();
        codes.onContextItemSelected(new RoboMenuItem(R.id.menu_add_card_barcode));
        Intent popupIntent = AppHost.started(codes, AddCardBarcodePopup.class);
        AddCardBarcodePopup popup = Robolectric.buildActivity(AddCardBarcodePopup.class, popupIntent).setup().get();
        ((EditText) popup.findViewById(R.id.etxt_card)).setText("5550002222");
        popup.findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm).performClick();
        shadowOf(codes).receiveResult(popupIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        AlertDialogFragment[] dialog = new AlertDialogFragment[1];
        await(() -> (dialog[0] = (AlertDialogFragment) codes.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != null);
        AlertDialogFragment add = dialog[0];
        // The first confirmation adds the code; a second dialog with the same tag follows.
        codes.onClickAlertDialog(add, DialogInterface.BUTTON_POSITIVE, null);

        // the code is kept and the studio's request is shown: its yes offers the free shot
        await(() -> (dialog[0] = (AlertDialogFragment) codes.getSupportFragmentManager().findFragmentByTag("CodeConfirm")) != add
                && dialog[0] != null);
        // A CodeConfirm fragment other than add is the studio's request, and its positive button
        // starts the free shot screen.
        codes.onClickAlertDialog(dialog[0], DialogInterface.BUTTON_POSITIVE, null);
        ChildStudioFreeShotActivity screen = Robolectric.buildActivity(ChildStudioFreeShotActivity.class,
                AppHost.started(codes, ChildStudioFreeShotActivity.class)).setup().get();
        // The title shows the studio name set on the stored member.
        assertEquals("달빛스튜디오", screen.getCustomTitleTextView().getText().toString());
    }

    @Test
    public void freeShotIsOfferedOnTheMainScreen() {
        Store.Member member = login("studiomain" + System.nanoTime() % 100000);
        member.studioId = "S03";
        member.studioName = "별빛스튜디오";
        member.studioUrl = "https://forward.service.example/studio/S03";
        // a member who answered the start's permission, notification, push agreement and full-screen prompts before
        SaybebeApplication app = (SaybebeApplication) RuntimeEnvironment.getApplication();
        // A fresh AppInitInfo is set on the application before the main screen starts.
        app.appInitInfo = new AppInitInfo();
        PreferencesManager preferences = new PreferencesManager(app);
        preferences.setDontShowAllPermissionAlert(true);
        preferences.put(app.getString(R.string.pref_notification_runtime_show), true);
        preferences.put(app.getString(R.string.pref_push_agree_popup_show), true);
        // This preference is stored under a literal key, unlike the string resources above.
        preferences.put("SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT", true);

        SaybebeMainActivity main = Robolectric.buildActivity(SaybebeMainActivity.class).setup().get();
        Intent[] offered = new Intent[1];
        // The offer can come after the main screen's own loading, so started intents are polled
        // until one is for the free shot screen.
        await(() -> (offered[0] = AppHost.started(main, ChildStudioFreeShotActivity.class)) != null);
        ChildStudioFreeShotActivity screen = Robolectric.buildActivity(ChildStudioFreeShotActivity.class, offered[0]).setup().get();
        assertEquals("별빛스튜디오", screen.getCustomTitleTextView().getText().toString());
        WebView page = screen.findViewById(R.id.webview_studio_free_shot_info);
        // The loaded page is the member's studio URL with the member number appended as the m_num
        // query parameter.
        assertEquals(member.studioUrl + "?m_num=" + member.mNum, shadowOf(page).getLastLoadedUrl());
    }
}
