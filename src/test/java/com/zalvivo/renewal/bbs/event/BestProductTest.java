package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Best products: the weekly ranking lists this week's best sellers first and leaves out what did not sell this week. */
@RunWith(RobolectricTestRunner.class)
public class BestProductTest {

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
    public void weeklyRankingOrdersThisWeeksSales() {
        EventTestSupport.login("best1");
        synchronized (store) {
            EventData.Goods spoon = store.events.addGoods("soft spoon", 5000);
            spoon.soldWeek = 3;
            spoon.soldTotal = 3;
            EventData.Goods bottle = store.events.addGoods("best bottle", 15000);
            bottle.soldWeek = 9;
            bottle.soldTotal = 9;
            store.events.addGoods("old rattle", 8000).soldTotal = 50;
        }

        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "베스트 상품");
        Intent best = EventTestSupport.startedForResult(main, BestProductActivity.class).intent;
        BestProductActivity activity = Robolectric.buildActivity(BestProductActivity.class, best).setup().get();
        await(() -> weekly(activity) != null);
        List<String> rows = weekly(activity);
        assertTrue(rows.toString(), rows.toString().indexOf("best bottle") < rows.toString().indexOf("soft spoon"));
        assertTrue(rows.toString(), !rows.toString().contains("old rattle"));
    }

    /** The shown list that ranks the goods sold this week, or null before it is loaded. */
    private static List<String> weekly(BestProductActivity activity) {
        for (List<String> rows : EventTestSupport.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (rows.toString().contains("soft spoon") && !rows.toString().contains("old rattle")) {
                return rows;
            }
        }
        return null;
    }
}
