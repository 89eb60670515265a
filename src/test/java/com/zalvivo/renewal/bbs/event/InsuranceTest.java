/*
 * Drives the insurance zone against a fresh stub server. The first test seeds an insurance and two
 * zone menus, then opens the zone from the community board. From there it loads the guide slot's
 * address in the insurance web view, and goes list, detail, apply popup, handing the popup's
 * result back to the detail and polling the store for the applicant. The second test seeds an
 * apply slot bound to an insurance and an outside-link slot. It checks which link the outside slot
 * opens before and after the partner's package is installed, then applies straight from the apply
 * slot and waits for the completion alert.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The insurance zone: its menu opens a guide page and the insurance list, whose detail takes an application; an apply slot takes one at once, an outside-link slot opens the partner. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    /** This test's slots, taken off the zone again (the other test counts the zone's menus from the first). */
    private EventData.ZoneMenu apply;
    private EventData.ZoneMenu partner;

    @After
    public void tearDown() {
        // Static screen state is cleared first; the zone slots this test class added are then
        // taken off the shared store under its lock.
        EventTestSupport.forgetScreens();
        synchronized (store) {
            store.events.insuranceZone.remove(apply);
            store.events.insuranceZone.remove(partner);
        }
    }

    @Test
    public void zoneMenuToGuideAndInsuranceApplication() {
        Store.Member member = EventTestSupport.login("insure1");
        BbsData.Event insurance;
        synchronized (store) {
            insurance = store.events.addInsurance("newborn insurance quote", "insurance_money");
            insurance.fromDate = "2000-01-01";
            insurance.toDate = "2999-12-31";
            // Slot 1 points at the insurance list board; its board fields carry the section name
            // and the same label as the board the test taps on the main screen.
            EventData.ZoneMenu list = store.events.addZoneMenu(1, "get a quote", 2, "insurance_money");
            list.boardName = "insurance_money";
            list.boardDisplayname = "보험료 받아보기";
            list.boardUri = "saybebe:///insurance?section=insurance_money";
            // Slot 3 carries a web address, which the guide click below must load unchanged.
            store.events.addZoneMenu(3, "insurance guide", 1, "https://www.babycare.example/insurance/guide");
        }

        // Tapping this board starts the zone screen for a result, so the zone is built from that
        // intent rather than found on the main screen.
        SaybebeMainActivity main = EventTestSupport.openBoard(null, "보험료 받아보기");
        Intent zone = EventTestSupport.startedForResult(main, CInsuranceMainActivity.class).intent;
        CInsuranceMainActivity insuranceMain = Robolectric.buildActivity(CInsuranceMainActivity.class, zone).setup().get();
        // The zone screen sets tags on its slot views only once the menus arrive; waiting for slot
        // 1's tag to equal 0 keeps the clicks below from running too early.
        await(() -> Integer.valueOf(0).equals(insuranceMain.findViewById(R.id.ll_insurance_move_event_1).getTag()));

        // the guide slot opens its page in the insurance web view
        insuranceMain.findViewById(R.id.ll_insurance_move_event_3).performClick();
        Intent guide = EventTestSupport.startedForResult(insuranceMain, CInsuranceWebviewActivity.class).intent;
        Activity web = Robolectric.buildActivity(CInsuranceWebviewActivity.class, guide).setup().get();
        // The shadow web view records the last address passed to loadUrl, so this checks that the
        // guide slot handed its address over as stored.
        assertEquals("https://www.babycare.example/insurance/guide",
                shadowOf((WebView) web.findViewById(R.id.web_insurance)).getLastLoadedUrl());

        // the list slot lists the section's insurances; the detail's apply form sends the application
        insuranceMain.findViewById(R.id.ll_insurance_move_event_1).performClick();
        // tap finds the row through the list's adapter, so it works even before the list is laid
        // out.
        EventTestSupport.tap(insuranceMain, "newborn insurance quote");
        Intent open = EventTestSupport.startedForResult(insuranceMain, NewCEventDetailActivity.class).intent;
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        // The visit count shows that the detail fetched the insurance; the apply button being
        // shown means it can be clicked.
        await(() -> insurance.visitCnt > 0 && detail.findViewById(R.id.btn_apply).isShown());
        detail.findViewById(R.id.btn_apply).performClick();
        Intent form = EventTestSupport.startedForResult(detail, CEventApplyPopupActivity.class).intent;

        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, form).setup().get();
        // send itself fails unless the popup has finished with RESULT_OK.
        send(popup);
        // Results are not carried between screens on their own here, so the popup's result intent
        // is handed to the detail, and the store is then polled for the application that follows.
        shadowOf(detail).receiveResult(form, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        await(() -> {
            synchronized (store) {
                return insurance.applicants.containsKey(member.mNum);
            }
        });
        // Read after the await has seen the member's key under the lock, so the entry is present.
        Map<String, String> application = insurance.applicants.get(member.mNum);
        assertNotNull(application);
        // The stored name and phone must be exactly what send typed into the form.
        assertEquals("김하나", application.get("name"));
        assertEquals("01098765432", application.get("hp"));
    }

    @Test
    public void applySlotTakesAnApplicationAndOutsideLinkSlotOpensThePartner() {
        Store.Member member = EventTestSupport.login("insure2");
        BbsData.Event insurance;
        synchronized (store) {
            insurance = store.events.addInsurance("twin insurance quote", "insurance_goods");
            insurance.fromDate = "2000-01-01";
            insurance.toDate = "2999-12-31";
            // Slot 4 is an apply slot with an empty link, bound to the new insurance by its id.
            apply = store.events.addZoneMenu(4, "apply at once", 3, "");
            apply.insuranceId = insurance.id;
            // an outside link: the partner's app link, and its web link (in the title) where that app is missing
            partner = store.events.addZoneMenu(5, "https://pf.partner.example/insurance", 4, "kakaoplus://plusfriend/home/insurance");
        }
        SaybebeMainActivity main = EventTestSupport.openBoard(null, "보험료 받아보기");
        Intent zone = EventTestSupport.startedForResult(main, CInsuranceMainActivity.class).intent;
        CInsuranceMainActivity insuranceMain = Robolectric.buildActivity(CInsuranceMainActivity.class, zone).setup().get();
        // Any Integer tag on slot 5 shows that the menus loaded; its value is not checked here.
        await(() -> insuranceMain.findViewById(R.id.ll_insurance_move_event_5).getTag() instanceof Integer);

        insuranceMain.findViewById(R.id.ll_insurance_move_event_5).performClick();
        // With the partner's app missing, the click opens the web link, which the slot keeps in
        // its title.
        assertEquals("https://pf.partner.example/insurance", linkOpened(insuranceMain));
        PackageInfo kakao = new PackageInfo();
        kakao.packageName = "com.kakao.talk";
        kakao.applicationInfo = new ApplicationInfo();
        kakao.applicationInfo.packageName = "com.kakao.talk";
        // Installing a package under the partner app's name in the shadow package manager makes
        // the next click of the same slot open the app link instead.
        shadowOf(insuranceMain.getPackageManager()).installPackage(kakao);
        insuranceMain.findViewById(R.id.ll_insurance_move_event_5).performClick();
        assertEquals("kakaoplus://plusfriend/home/insurance", linkOpened(insuranceMain));

        insuranceMain.findViewById(R.id.ll_insurance_move_event_4).performClick();
        Intent form = EventTestSupport.startedForResult(insuranceMain, CEventApplyPopupActivity.class).intent;
        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, form).setup().get();
        send(popup);
        // The popup's result goes to the zone screen itself, since no detail screen stands between
        // them on this path.
        shadowOf(insuranceMain).receiveResult(form, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        String complete = insuranceMain.getString(R.string.alert_event_apply_complete);
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The message must be the completion text, not just any dialog, since the latest
            // dialog may be an earlier one; contentEquals compares it with the CharSequence
            // message.
            return dialog != null && dialog.isShowing() && complete.contentEquals(shadowOf(dialog).getMessage());
        });
        synchronized (store) {
            assertEquals("김하나", insurance.applicants.get(member.mNum).get("name"));
            // selBtn records which button sent the application, and for this slot it must be
            // apply.
            assertEquals("apply", insurance.applicants.get(member.mNum).get("selBtn"));
        }
    }

    /** The address of the next link the screen opened in a chooser (earlier starts are passed over). */
    private static String linkOpened(Activity activity) {
        // Each call takes starts off the shadow's queue, so the second check after installing the
        // app sees only what the second click started.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                // The chooser wraps the real view intent in EXTRA_INTENT; that intent's data is
                // the address opened.
                return ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString();
            }
        }
        // With no chooser started, null is returned and the caller's assertEquals fails, showing
        // the expected address.
        return null;
    }

    /** Fills the apply form with a name and phone, agrees to the terms and sends it. */
    private static void send(CEventApplyPopupActivity popup) {
        ((EditText) popup.findViewById(R.id.edit_apply_name)).setText("김하나");
        ((EditText) popup.findViewById(R.id.edit_apply_call_num)).setText("01098765432");
        ((CheckBox) popup.findViewById(R.id.check_terms_agree)).setChecked(true);
        // The click runs synchronously, so the popup must have set its result before the next line
        // reads it.
        popup.findViewById(R.id.btn_event_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
    }
}
