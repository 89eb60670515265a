/*
 * Robolectric tests of the best-products screen and the shopping order web screen it leads to.
 * Each test adds goods to the store with separate weekly and total sales counts. The weekly helper
 * then finds the ranking list on screen by which goods it contains. A product tap must lead
 * through the sign-on URL to the goods' own page. The last test drives the order screen's
 * WebViewClient directly with pay-app links, while Robolectric is set to fail launches that no
 * activity can handle.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Best products: the weekly ranking lists this week's best sellers first and leaves out what did not sell this week; a product opens its mall page. */
@RunWith(RobolectricTestRunner.class)
public class BestProductTest {

    /**
     * A new Store is taken in setUp for each test.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        // Runs after every test so the screens one test opened do not leak into the next.
        EventTestSupport.forgetScreens();
    }

    @Test
    public void weeklyRankingOrdersThisWeeksSales() {
        EventTestSupport.login("best1");
        synchronized (store) {
            // Seeds three cases: the bottle sold 9 this week and the spoon 3, so the bottle must
            // rank first. The rattle sold 50 overall but 0 this week, so it must be left out of
            // the weekly list.
            EventData.Goods spoon = store.events.addGoods("soft spoon", 5000);
            spoon.soldWeek = 3;
            spoon.soldTotal = 3;
            EventData.Goods bottle = store.events.addGoods("best bottle", 15000);
            bottle.soldWeek = 9;
            bottle.soldTotal = 9;
            store.events.addGoods("old rattle", 8000).soldTotal = 50;
        }

        // The two Korean labels select the shopping menu and its best-products board on the main
        // screen.
        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "베스트 상품");
        // The main screen starts the best-products screen for a result; its recorded intent is
        // used to build the screen.
        Intent best = EventTestSupport.startedForResult(main, BestProductActivity.class).intent;
        BestProductActivity activity = Robolectric.buildActivity(BestProductActivity.class, best).setup().get();
        await(() -> weekly(activity) != null);
        List<String> rows = weekly(activity);
        // The order is checked by where each name appears in the list's joined text.
        assertTrue(rows.toString(), rows.toString().indexOf("best bottle") < rows.toString().indexOf("soft spoon"));
        assertTrue(rows.toString(), !rows.toString().contains("old rattle"));
    }

    @Test
    public void linkToAPageTheScreenLacksOpensTheWeeklyRanking() {
        EventTestSupport.login("best3");
        synchronized (store) {
            EventData.Goods spoon = store.events.addGoods("soft spoon", 5000);
            spoon.soldWeek = 2;
            spoon.soldTotal = 2;
            store.events.addGoods("old rattle", 8000).soldTotal = 50;
        }
        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "베스트 상품");
        Intent best = EventTestSupport.startedForResult(main, BestProductActivity.class).intent;
        // a pushed or linked best-products page naming the former peer tab
        SaybebeApplication.appData.getBundle("query").putString("tab", "3");
        BestProductActivity activity = Robolectric.buildActivity(BestProductActivity.class, best).setup().get();
        await(() -> weekly(activity) != null);
        // Whatever tab the link names, the screen should end up on the weekly tab.
        assertTrue(activity.findViewById(R.id.linear_week_all).isSelected());
    }

    /** The shown list that ranks the goods sold this week, or null before it is loaded. */
    private static List<String> weekly(BestProductActivity activity) {
        // Gathers every list shown under the window's root view into a new list, one row list per
        // shown list.
        for (List<String> rows : EventTestSupport.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Only the weekly list holds the spoon, sold this week, without the rattle, sold only
            // earlier; a list with both would be the all-time ranking.
            if (rows.toString().contains("soft spoon") && !rows.toString().contains("old rattle")) {
                return rows;
            }
        }
        // Null until the lists have loaded; the tests use this as their wait condition.
        return null;
    }

    @Test
    public void bestProductOpensItsMallPageThroughTheSignOn() throws Exception {
        EventTestSupport.login("best2");
        EventData.Goods cup;
        synchronized (store) {
            cup = store.events.addGoods("straw cup", 9000);
            cup.soldWeek = 4;
            cup.soldTotal = 4;
        }
        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "베스트 상품");
        Intent best = EventTestSupport.startedForResult(main, BestProductActivity.class).intent;
        BestProductActivity activity = Robolectric.buildActivity(BestProductActivity.class, best).setup().get();
        EventTestSupport.tap(activity, "straw cup");

        Intent open = EventTestSupport.startedForResult(activity, CEventShoppingOrderActivity.class).intent;
        // The goods page URL is read from the intent before the screen is built, so it can be
        // compared with what the web view loads.
        String page = open.getStringExtra("shopping_order_url");
        CEventShoppingOrderActivity order = Robolectric.buildActivity(CEventShoppingOrderActivity.class, open).setup().get();
        WebView web = order.findViewById(R.id.wv_shopping_order_contents);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri link = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The web view first loads the sign-on server with the goods page as returnUrl and the
        // goods number as target.
        assertTrue(link.toString(), link.toString().startsWith(Server.SAYMALL_SSO_SERVER));
        assertEquals(page, link.getQueryParameter("returnUrl"));
        assertEquals(String.valueOf(cup.goodsNo), link.getQueryParameter("target"));
        // the page the sign-on forwards to is the goods' own
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("straw cup"));
        }
    }

    @Test
    public void payAppLinkWithoutTheAppOffersItsStorePage() {
        EventTestSupport.login("best4");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CEventShoppingOrderActivity.class)
                .putExtra("shopping_order_url", "https://mall.shop.example/m2/goods/goods_view.php?goodsno=78");
        CEventShoppingOrderActivity order = Robolectric.buildActivity(CEventShoppingOrderActivity.class, open).setup().get();
        WebView web = order.findViewById(R.id.wv_shopping_order_contents);
        // the payment page calls a pay app that is not installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "newliiv://pay?order=78");
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = shadowOf(install).getMessage().toString();
        assertTrue(message, message.startsWith(order.getString(R.string.kugmin_app_card)));
        // Checking is turned off before the install button is pressed, so the store-page intent is
        // recorded instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the store-page intent in EXTRA_INTENT; that inner intent must
        // point at a market details link.
        Intent store = shadowOf(order).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(store), store.getDataString().startsWith("market://details?id="));
        // another card's app, also missing, is named in its own dialog
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A second scheme checks that each card's app gets its own message, not a shared one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hdcardappcardansimclick://pay?order=78");
        message = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(order.getString(R.string.hyndae_app_card)));
    }
}
