/*
 * Exercises rental screens against a fresh stub server. One path goes board, detail, counsel popup
 * and the stored application, then my rentals from the menu. Another builds the popup by hand,
 * from the app's own lookup, for an application already under counsel, and checks that a changed
 * name is refused with a toast. A third runs the rental search, checking its matches and that the
 * keyword is recommended to the next search. Two tests tap the message row of an empty list and
 * check that no event detail starts. tearDown clears the application's static screen fields after
 * each test.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.post.RentalSearchActivity;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rentals: a rental board lists its rentals, the detail takes a counsel application, and my rentals show it; an application under counsel stays as it is; the search finds rentals by title. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {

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
    public void rentalBoardToCounselApplicationAndMyRentals() {
        Store.Member member = EventTestSupport.login("rental1");
        EventData.Rental rental;
        synchronized (store) {
            rental = store.events.addRental("clear water purifier", "water_purifier");
            rental.partner = "AquaCo";
            rental.monthlyFee = 24900;
            rental.startDate = "2000-01-01";
            rental.endDate = "2999-12-31";
            // This rental is in another category than the board opened below, so the detail
            // reached by tapping must be the water purifier's.
            store.events.addRental("quiet air cleaner", "air_cleaner").startDate = "2000-01-01";
        }

        // The group row is opened before the board inside it is tapped.
        SaybebeMainActivity main = EventTestSupport.openBoard("렌탈", "정수기");
        EventTestSupport.tap(main, "clear water purifier");
        // A rental row starts the detail plainly, not for a result, so the plain next start is
        // read here.
        Intent open = EventTestSupport.started(main);
        assertEquals(NewCEventDetailActivity.class.getName(), open.getComponent().getClassName());

        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        // The view count shows that the detail fetched the rental; only then is the apply button
        // checked as shown.
        await(() -> rental.viewCount > 0 && detail.findViewById(R.id.btn_rental_apply).isShown());
        detail.findViewById(R.id.btn_rental_apply).performClick();
        Intent form = EventTestSupport.startedForResult(detail, CRentalApplyPopupActivity.class).intent;

        CRentalApplyPopupActivity popup = Robolectric.buildActivity(CRentalApplyPopupActivity.class, form).setup().get();
        ((EditText) popup.findViewById(R.id.edit_apply_name)).setText("김하나");
        ((EditText) popup.findViewById(R.id.edit_apply_call_num)).setText("01098765432");
        ((CheckBox) popup.findViewById(R.id.check_terms_agree)).setChecked(true);
        popup.findViewById(R.id.btn_event_apply).performClick();
        // The result code is polled on the main looper instead of being read at once after the
        // click.
        await(() -> shadowOf(popup).getResultCode() == Activity.RESULT_OK);
        Map<String, String> application;
        synchronized (store) {
            // The map is fetched under the lock, then checked outside it.
            application = rental.applications.get(member.mNum);
        }
        assertNotNull(application);
        assertEquals("김하나", application.get("name"));
        assertEquals("01098765432", application.get("hp"));
        // No counsel time was chosen on the form, and the store records that as "0".
        assertEquals("0", application.get("counselTime"));

        // my rentals, from the rental list's menu
        shadowOf(main).clickMenuItem(R.id.menu_my_page_rental);
        Intent mine = EventTestSupport.started(main);
        assertEquals(CRentalMyPageMainActivity.class.getName(), mine.getComponent().getClassName());
        Activity myPage = Robolectric.buildActivity(CRentalMyPageMainActivity.class, mine).setup().get();
        // My rentals must show the rental just applied for.
        await(() -> EventTestSupport.shows(myPage.getWindow().getDecorView(), "clear water purifier"));
    }

    @Test
    public void applicationUnderCounselCannotBeChanged() {
        Store.Member member = EventTestSupport.login("rental2");
        EventData.Rental rental;
        synchronized (store) {
            rental = store.events.addRental("firm mattress", "mattress");
            rental.startDate = "2000-01-01";
            // A stored application seeded directly in the store, as if sent in an earlier session.
            Map<String, String> earlier = new java.util.TreeMap<>();
            earlier.put("name", "김하나");
            earlier.put("hp", "01098765432");
            earlier.put("counselTime", "3");
            earlier.put("agree", "Y");
            rental.applications.put(member.mNum, earlier);
            // Marking the member as counselled puts this application under counsel.
            rental.counselled.add(member.mNum);
        }
        // The DAO returns the apply info directly on the test thread; its JSON goes into the
        // popup's intent together with the rental id and the apply flag.
        CRentalApplicant info = new CRentalDao(RuntimeEnvironment.getApplication()).getRentalApplyInfo(String.valueOf(rental.id));
        Intent form = new Intent(RuntimeEnvironment.getApplication(), CRentalApplyPopupActivity.class)
                .putExtra("rental_id", String.valueOf(rental.id)).putExtra("is_apply_event", "Y")
                .putExtra("apply_info_result", SaybebeApplication.getGson().toJson(info));

        CRentalApplyPopupActivity popup = Robolectric.buildActivity(CRentalApplyPopupActivity.class, form).setup().get();
        ((EditText) popup.findViewById(R.id.edit_apply_name)).setText("김두리");
        popup.findViewById(R.id.btn_event_apply).performClick();
        // Pending work is run before the latest toast is read.
        AppHost.idle();
        // The refusal is shown as the counsel-end toast.
        assertEquals(popup.getString(R.string.alert_rental_counsel_end), ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            // The stored name is still the first one, so the store was left unchanged.
            assertEquals("김하나", rental.applications.get(member.mNum).get("name"));
        }
    }

    @Test
    public void rentalSearchListsTheMatchingRentalsAndRecommendsTheKeyword() {
        EventTestSupport.login("rental3");
        synchronized (store) {
            // Two titles hold the keyword across two categories, and one bidet does not, so the
            // search has to match on the title alone.
            rentalRunning(store.events.addRental("ozone bidet", "bidet"));
            rentalRunning(store.events.addRental("ozone air cleaner", "air_cleaner"));
            rentalRunning(store.events.addRental("warm bidet", "bidet"));
        }
        SaybebeMainActivity main = EventTestSupport.openBoard("렌탈", "비데");
        // The board's list must be loaded before the menu is used.
        await(() -> EventTestSupport.lists(main.getWindow().getDecorView(), new ArrayList<>()).toString().contains("warm bidet"));

        // the search, from the rental list's menu
        shadowOf(main).clickMenuItem(R.id.menu_search_rental);
        Intent open = EventTestSupport.started(main);
        assertEquals(RentalSearchActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<RentalSearchActivity> screen = Robolectric.buildActivity(RentalSearchActivity.class, open).setup();
        RentalSearchActivity search = screen.get();
        EditText key = search.findViewById(R.id.edit_search_key_input);
        ViewPager recommended = search.findViewById(R.id.pager_shopping_search_recommend_keyword);
        // The recommended keywords load first; typing before that could race with the screen's
        // setup.
        await(() -> recommended.getAdapter() != null);
        // the input holds the focus, as on a device (Robolectric's activity reports none by itself)
        shadowOf(search).setCurrentFocus(key);
        key.setText("ozone");
        // The search action on the editor starts the search, as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the screen adds its result list a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Both ozone titles must appear though they sit on different boards, and the warm bidet
        // must not.
        await(() -> found(search).contains("ozone air cleaner"));
        assertTrue(found(search), found(search).contains("ozone bidet"));
        assertFalse(found(search), found(search).contains("warm bidet"));
        // back on the screen, the keyboard stays down over the results
        screen.pause().resume();
        assertFalse(shadowOf(search.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // the searched keyword is recommended to the next search
        RentalSearchActivity next = Robolectric.buildActivity(RentalSearchActivity.class).setup().get();
        await(() -> EventTestSupport.shows(next.findViewById(R.id.pager_shopping_search_recommend_keyword), "ozone"));
    }

    @Test
    public void theEmptyRentalBoardsMessageRowOpensNothing() {
        EventTestSupport.login("rental4");
        SaybebeMainActivity main = EventTestSupport.openBoard("렌탈", "기타");
        // the board has no rentals: its one row holds the "no list" message
        EventTestSupport.tap(main, main.getString(R.string.no_list));
        // Tapping the message row must start no detail.
        assertFalse(startedDetail(main));
    }

    @Test
    public void theEmptyReservationListsMessageRowOpensNothing() {
        EventTestSupport.login("rental5");
        // The tab extra selects which of my page's lists is shown first.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), CRentalMyPageMainActivity.class).putExtra("tab", "1");
        Activity myPage = Robolectric.buildActivity(CRentalMyPageMainActivity.class, mine).setup().get();
        // no liked rentals: the list's one row holds the "no reservations" message
        EventTestSupport.tap(myPage, myPage.getString(R.string.desc_no_reg_rental_reserv_list));
        assertFalse(startedDetail(myPage));
    }

    /** Whether the screen started an event detail (other starts are passed over). */
    private static boolean startedDetail(Activity activity) {
        // Each call takes one start off the queue until none are left, so any earlier start is
        // passed over.
        for (Intent next; (next = EventTestSupport.started(activity)) != null; ) {
            if (next.getComponent() != null && NewCEventDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static String found(Activity activity) {
        // Joins the shown lists' rows into one string for contains checks and failure messages.
        return EventTestSupport.lists(activity.getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    private static void rentalRunning(EventData.Rental rental) {
        // The period opens long before and closes long after the test runs, so the rental counts
        // as running.
        rental.startDate = "2000-01-01";
        rental.endDate = "2999-12-31";
    }
}
