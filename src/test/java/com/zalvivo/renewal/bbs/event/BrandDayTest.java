/*
 * Robolectric tests of the brand-day board under the shopping menu. The first test adds a brand
 * day whose date range covers both the phone's and the server's date, plus goods for two promotion
 * codes. It taps the brand day, which counts one view and starts the main screen again. That
 * intent is then delivered to the same main screen instance, which should show only the matching
 * promotion's goods. The second test adds a brand day far in the future and expects an alarm-term
 * dialog, no started screen and no counted view.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Brand days: today's brand day opens its mall promotion's goods; one yet to start tells when its alarms can be asked for. */
@RunWith(RobolectricTestRunner.class)
public class BrandDayTest {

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
    public void brandDayOpensItsPromotion() {
        // a level 3 member opens the promotions without a barcode card
        EventTestSupport.login("brand1", 3);
        // on the phone's day, and running on the server's day too
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());
        // Takes the first ten characters of the server's time, the yyyy-MM-dd part, so it can be
        // compared as a string with the phone's date.
        String serverToday = Store.now().substring(0, 10);
        EventData.BrandDay strollers;
        synchronized (store) {
            strollers = store.events.addBrandDay("stroller day", today);
            // The earlier of the two dates becomes fromDate and the later toDate. If the phone's
            // date is a day ahead of the server's, the range runs from the server's day to the
            // phone's, so the brand day is current on both sides.
            strollers.fromDate = today.compareTo(serverToday) < 0 ? today : serverToday;
            strollers.toDate = today.compareTo(serverToday) < 0 ? serverToday : today;
            strollers.boardType = "mall_promotion_sale";
            strollers.searchValue = "STROLLER";
            // Only goods whose promotion matches searchValue STROLLER should show; the bottle is
            // there to prove the filter.
            store.events.addGoods("light stroller", 189000).promotion = "STROLLER";
            store.events.addGoods("glass bottle", 12000).promotion = "BOTTLE";
        }

        // The controller is kept so the same main screen can be paused, given a new intent and
        // resumed later.
        ActivityController<SaybebeMainActivity> controller = Robolectric.buildActivity(SaybebeMainActivity.class);
        SaybebeMainActivity main = EventTestSupport.openBoard(controller, "쇼핑", "브랜드데이");
        EventTestSupport.tap(main, "stroller day");
        // The tap is counted on the server, which the test waits for before reading the started
        // intent.
        await(() -> strollers.views == 1);
        Intent promotion = EventTestSupport.started(main);
        assertEquals(SaybebeMainActivity.class.getName(), promotion.getComponent().getClassName());
        // the main screen (single top) comes back with the link, and its community tab opens the promotion
        controller.pause().newIntent(promotion).resume();
        await(() -> EventTestSupport.lists(main.getWindow().getDecorView(), new ArrayList<>()).toString().contains("light stroller"));
        assertTrue(!EventTestSupport.lists(main.getWindow().getDecorView(), new ArrayList<>()).toString().contains("glass bottle"));
    }

    @Test
    public void brandDayYetToStartShowsItsAlarmTermAndOpensNothing() {
        EventTestSupport.login("brand2", 3);
        EventData.BrandDay cribs;
        synchronized (store) {
            // A start date this far ahead keeps the brand day unstarted whatever the clock says.
            cribs = store.events.addBrandDay("crib day", "2999-01-05");
            cribs.toDate = "2999-01-07";
            cribs.boardType = "mall_promotion_sale";
        }
        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "브랜드데이");
        EventTestSupport.tap(main, "crib day");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The expected message is the two alarm strings followed by fromDate, " ~ " and toDate.
        assertEquals(main.getString(R.string.alert_alarm_apply_term) + main.getString(R.string.desc_alarm_apply_term)
                + "2999-01-05 ~ 2999-01-07", String.valueOf(shadowOf(dialog).getMessage()));
        // Nothing is started and, read under the store's lock, the view count stays at 0.
        assertNull(EventTestSupport.started(main));
        synchronized (store) {
            assertEquals(0, cribs.views);
        }
    }
}
