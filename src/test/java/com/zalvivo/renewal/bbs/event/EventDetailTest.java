/*
 * Robolectric tests of the event detail and result screens. Most tests add an event or rental to
 * the store with an open date range and start the detail screen with an id-only JSON extra and an
 * ongoing status. They then wait for the screen's asynchronous load before checking the share row,
 * the apply footer or posted replies. Replies are checked both on screen and in the store. The
 * last test adds an event that has ended, with one applicant who is also its winner, and opens its
 * result from the winners board.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An event that allows sharing shows its share row and shares its landing link; a reply written on
 * an event or a rental shows under it; an ended event's result shows its winners.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        EventTestSupport.forgetScreens();
    }

    @Test
    public void sharedEventShowsItsShareRowAndSharesItsLandingLink() {
        EventTestSupport.login("evshare1");
        BbsData.Event event;
        synchronized (store) {
            event = store.bbs.addEvent("shared stroller event", "name_hp_terms");
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
            event.useSharing = true;
            // The landing URL includes the event id, and the share screen must receive exactly
            // this string as shareUrl.
            event.landingUrl = "https://www.babycare.example/nEvent/landing.asp?eventId=" + event.id;
        }
        // Only the id goes in the JSON extra; the screen loads the rest itself, which is why every
        // check below waits.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCEventDetailActivity.class)
                .putExtra("cevent", "{\"id\":\"" + event.id + "\"}").putExtra("status", "ongoing");
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        View share = detail.findViewById(R.id.linear_event_detail_share_base);
        // the share row and the share menu item follow the event's answer
        await(() -> share.isShown() && shadowOf(detail).getOptionsMenu().findItem(R.id.menu_share).isVisible());

        // Sharing to the app's own board should start the post-write screen with the landing link.
        detail.findViewById(R.id.img_event_detail_share_saybebe).performClick();
        Intent write = EventTestSupport.startedForResult(detail, NewPostWriteActivity.class).intent;
        assertEquals(event.landingUrl, write.getStringExtra("shareUrl"));
    }

    @Test
    public void applyButtonOfAnOngoingEventStaysAfterComingBack() {
        EventTestSupport.login("evfooter1");
        BbsData.Event event;
        synchronized (store) {
            event = store.bbs.addEvent("event with an apply button", "name_hp_terms");
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCEventDetailActivity.class)
                .putExtra("cevent", "{\"id\":\"" + event.id + "\"}").putExtra("status", "ongoing");
        // The controller is kept so the screen can be paused and resumed as if the user came back
        // from another screen.
        ActivityController<NewCEventDetailActivity> controller = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup();
        NewCEventDetailActivity detail = controller.get();
        View footer = detail.findViewById(R.id.area_footer);
        // The footer has to be visible and show the "신청하기" apply label before the test pauses.
        await(() -> footer.getVisibility() == View.VISIBLE && EventTestSupport.shows(detail.getWindow().getDecorView(), "신청하기"));

        // back from another screen: the footer with the apply button is still there
        controller.pause().resume();
        // Checked right after resume with no wait, so the footer must not be hidden at any point
        // during the resume.
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void replyWrittenOnAnEventIsShownAndKept() {
        Store.Member member = EventTestSupport.login("evreply1");
        BbsData.Event event;
        synchronized (store) {
            event = store.bbs.addEvent("event with replies", "name_hp_terms");
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
            event.useReply = true;
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCEventDetailActivity.class)
                .putExtra("cevent", "{\"id\":\"" + event.id + "\"}").putExtra("status", "ongoing");
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        View reply = detail.findViewById(R.id.btn_event_detail_body_reppl);
        // The reply button appears only after the event loads with useReply set.
        await(reply::isShown);
        reply.performClick();
        ((EditText) detail.findViewById(R.id.edit_repply_input)).setText("count me in please");
        detail.findViewById(R.id.btn_repply_send).performClick();

        // The reply must show inside the screen's reply container, and the store must keep it with
        // the member as author.
        await(() -> EventTestSupport.shows(detail.findViewById(R.id.ll_event_detail_request_apply_ripple), "count me in please"));
        synchronized (store) {
            // Reads the first stored reply under the store's lock; it throws if no reply was
            // stored.
            assertEquals(member.mNum, event.replies.get(0).authorNum);
        }
    }

    @Test
    public void replyWrittenOnARentalIsShownAndKept() {
        Store.Member member = EventTestSupport.login("rentreply1");
        EventData.Rental rental;
        synchronized (store) {
            rental = store.events.addRental("rental with replies", "bidet");
            rental.startDate = "2000-01-01";
            rental.endDate = "2999-12-31";
            rental.useReply = true;
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCEventDetailActivity.class)
                .putExtra("cevent", "{\"id\":\"" + rental.id + "\"}").putExtra("status", "ongoing").putExtra("isRental", true);
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        View reply = detail.findViewById(R.id.btn_event_detail_body_reppl);
        await(reply::isShown);
        reply.performClick();
        ((EditText) detail.findViewById(R.id.edit_repply_input)).setText("is installation free?");
        detail.findViewById(R.id.btn_repply_send).performClick();

        await(() -> EventTestSupport.shows(detail.findViewById(R.id.ll_event_detail_request_apply_ripple), "is installation free?"));
        synchronized (store) {
            assertEquals(member.mNum, rental.replies.get(0).authorNum);
        }
    }

    @Test
    public void endedEventResultShowsItsWinners() {
        EventTestSupport.login("evwin1");
        Store.Member winner = store.addMember("evwin2", "pass1234!", "lucky winner mom", "evwin2@mail.example");
        BbsData.Event event;
        synchronized (store) {
            event = store.bbs.addEvent("last spring giveaway", "name_hp_terms");
            event.fromDate = "2000-01-01";
            // An end date in the past makes the event count as ended, so it is listed on the
            // winners board.
            event.toDate = "2001-01-01";
            // The winner is added as an applicant with no answers and also listed as a winner.
            event.applicants.put(winner.mNum, new TreeMap<>());
            event.winners.add(winner.mNum);
        }

        SaybebeMainActivity main = EventTestSupport.openBoard("이벤트", "당첨자 발표");
        EventTestSupport.tap(main, "last spring giveaway");
        // A one-element array lets the lambda store the found intent, since a lambda can only
        // capture effectively final locals.
        Intent[] open = new Intent[1];
        // AppHost.started returns the result screen's started intent, or null while none has been
        // started yet.
        await(() -> (open[0] = AppHost.started(main, CEventResultDetailActivity.class)) != null);
        CEventResultDetailActivity result = Robolectric.buildActivity(CEventResultDetailActivity.class, open[0]).setup().get();
        WebView web = result.findViewById(R.id.wv_event_contents);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(EventTestSupport.shows(result.getWindow().getDecorView(), "last spring giveaway"));
        // the web view shows this event's winners page
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("?eventId=" + event.id));
    }
}
