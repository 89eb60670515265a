/*
 * Applies to an ongoing event from its detail screen: tapApply opens it and taps apply, the popup
 * started for a result is built from its intent, filled and submitted, and its result is handed
 * back to the detail screen. The first test polls the store until the member's application is kept
 * with the form's name and phone. The second moves the event's end date into the past before
 * handing the result back, then waits for an alert with the server's message and checks that
 * nothing was stored.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Events: open an event, apply through its popup form, and the application is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * Set in setUp; each test changes it only inside synchronized blocks, and the polling
     * conditions read it under the same lock.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    /**
     * Creates an event with the name, phone and terms form, open from 2000-01-01 to 2999-12-31 so
     * it counts as ongoing.
     */
    private BbsData.Event event(String title) {
        synchronized (store) {
            BbsData.Event event = store.bbs.addEvent(title, "name_hp_terms");
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
            return event;
        }
    }

    @Test
    public void applyThroughPopupStoresApplication() {
        Store.Member member = BbsTestSupport.login("bbsapply1");
        BbsData.Event event = event("stroller giveaway");

        NewCEventDetailActivity detail = BbsTestSupport.tapApply(event);

        // the form opens once the earlier application info has come back
        ShadowActivity shadow = shadowOf(detail);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The detail screen starts the popup for a result, so it is read from the shadow's
        // started-for-result queue.
        await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(CEventApplyPopupActivity.class.getName(), started[0].intent.getComponent().getClassName());

        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, started[0].intent).setup().get();
        BbsTestSupport.fillAndApply(popup);
        // The popup itself finishes with RESULT_OK after the form is submitted.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        // Hands the popup's result intent to the detail screen, which only then sends the
        // application to the server.
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        await(() -> {
            synchronized (store) {
                return event.applicants.containsKey(member.mNum);
            }
        });
        // The name and phone checked below are the values fillAndApply typed into the form.
        Map<String, String> application = event.applicants.get(member.mNum);
        assertNotNull(application);
        assertEquals("김하나", application.get("name"));
        assertEquals("01098765432", application.get("hp"));
    }

    @Test
    public void applicationTheServerRefusesShowsItsMessage() {
        Store.Member member = BbsTestSupport.login("bbsapply2");
        BbsData.Event event = event("baby food sample");
        NewCEventDetailActivity detail = BbsTestSupport.tapApply(event);
        ShadowActivity shadow = shadowOf(detail);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, started[0].intent).setup().get();
        BbsTestSupport.fillAndApply(popup);

        // the event ends while the form is open: the server refuses, and the screen shows its message
        synchronized (store) {
            // The end date moves into the past after the popup is filled but before the detail
            // screen gets its result, so the server refuses on submit.
            event.toDate = "2001-01-01";
        }
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        // Waits for an alert that is showing with exactly the server's message text.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "신청 기간이 아닙니다.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // No application is kept for the member when the server refuses.
        assertNull(event.applicants.get(member.mNum));
    }
}
