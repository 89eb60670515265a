/*
 * Seeds the server's store with one member's wishes, recently seen goods, an order, a shop notice
 * and a shopping ticket, and only then opens my page on tab 0. The test deletes a wish from its
 * row and checks that the store lost exactly that one. It then moves the pager to tabs 1, 2 and 4
 * and waits for each seeded row, and checks that listing the notice marked it read. Finally it
 * follows the shopping-ticket menu into the ticket popup and waits for the seeded ticket there.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.bbs.event.MyShoppingTicketListPopup;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** My page: the wish list (with a delete), the recently seen goods, the orders, the mall's notices and the shopping tickets. */
@RunWith(RobolectricTestRunner.class)
public class MyPageListTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    /**
     * Builds a goods entry with fixed prices; only the number and the name change. The name is
     * what the tests look for on screen, and the number identifies which wish survives a delete.
     */
    private static BbsData.MyGoods goods(String goodsNo, String name) {
        BbsData.MyGoods goods = new BbsData.MyGoods();
        goods.goodsNo = goodsNo;
        goods.goodsNm = name;
        goods.price = 12000;
        goods.sPrice = 9900;
        return goods;
    }

    @Test
    public void myPageTabsListTheMembersGoodsOrdersAndNotices() {
        Store.Member member = BbsTestSupport.login("bbsmypage1");
        // All seeding happens under the store's lock and before any screen exists, so every tab's
        // first load already finds its data.
        synchronized (store) {
            store.bbs.wishesOf(member.mNum).add(goods("G1", "baby lotion"));
            store.bbs.wishesOf(member.mNum).add(goods("G2", "swaddle blanket"));
            store.bbs.recentsOf(member.mNum).add(goods("G3", "teething ring"));
            BbsData.Order order = new BbsData.Order();
            order.ordno = "O100";
            order.name = "stroller rain cover";
            order.orderStatus = "배송중";
            store.bbs.ordersOf(member.mNum).add(order);
            // addShopNotice returns the new notice, so its link can be set in place; this is the
            // row that tab 4 later lists and marks read.
            store.bbs.addShopNotice(member.mNum, 2, "your order has shipped").uri = "/shopping_mypage?tab=2";
            BbsData.Coupon ticket = new BbsData.Coupon();
            ticket.couponcd = "T1";
            ticket.couponNm = "free delivery ticket";
            ticket.isTicket = 1;
            // The ticket is set as unused and unexpired, with an end date far ahead.
            ticket.useCoupon = false;
            ticket.expiredCoupon = false;
            ticket.edate = "2999-12-31";
            store.bbs.couponsOf(member.mNum).add(ticket);
        }

        // The tab extra is a string; with "0" the page opens on the wish list, where the first row
        // is awaited.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyPageMainActivity2.class).putExtra("tab", "0");
        MyPageMainActivity2 myPage = Robolectric.buildActivity(MyPageMainActivity2.class, open).setup().get();
        View root = myPage.getWindow().getDecorView();
        // A one-slot array lets the await lambda hand back the row it found, because a lambda
        // cannot assign a local variable.
        View[] row = new View[1];
        await(() -> (row[0] = BbsTestSupport.rowWith(root, "baby lotion")) != null);
        row[0].findViewById(R.id.tv_wish_list_delete).performClick();
        // The delete goes through the server, so the test waits for the store to hold one wish.
        // Checking that the survivor is G2 proves the tapped row's goods, G1, was the one removed.
        await(() -> store.bbs.wishesOf(member.mNum).size() == 1);
        assertEquals("G2", store.bbs.wishesOf(member.mNum).get(0).goodsNo);

        ViewPager pager = myPage.findViewById(R.id.pager_my_page);
        // Tabs are switched directly on the pager. Tab 3 is never visited, and tab 4 holds the
        // mall's notices.
        pager.setCurrentItem(1);
        await(() -> BbsTestSupport.rowWith(root, "teething ring") != null);
        pager.setCurrentItem(2);
        await(() -> BbsTestSupport.rowWith(root, "stroller rain cover") != null);
        pager.setCurrentItem(4);
        await(() -> BbsTestSupport.rowWith(root, "your order has shipped") != null);
        // the listed notice is read from then on
        assertTrue(store.bbs.shopNoticesOf(member.mNum).get(0).read);

        // the shopping ticket menu opens the member's tickets
        myPage.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_shopping_ticket));
        // The ticket menu starts a plain activity, not one for a result, so getNextStartedActivity
        // is the call that catches it.
        Intent tickets = shadowOf(myPage).getNextStartedActivity();
        assertEquals(MyShoppingTicketListPopup.class.getName(), tickets.getComponent().getClassName());
        MyShoppingTicketListPopup popup = Robolectric.buildActivity(MyShoppingTicketListPopup.class, tickets).setup().get();
        await(() -> BbsTestSupport.listHolds(popup.getWindow().getDecorView(), "free delivery ticket"));
    }
}
