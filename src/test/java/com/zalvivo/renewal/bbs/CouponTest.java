/*
 * Gives the logged-in member one coupon in the store, opens my page on its coupon tab, waits for
 * the coupon's row and clicks it through its list. It then skips started intents until the one for
 * the coupon detail screen, checks that its extra names the coupon, builds that screen and checks
 * the URL its web view loads.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.CouponDetailActivity;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My page: the coupon tab lists the member's coupons and a coupon opens in its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @Test
    public void couponTabOpensCouponDetail() {
        Store.Member member = BbsTestSupport.login("bbscoupon1");
        synchronized (store) {
            BbsData.Coupon coupon = new BbsData.Coupon();
            coupon.couponcd = "C100";
            coupon.couponNm = "diaper 10% off";
            coupon.edate = "2999-12-31";
            // couponsOf(member.mNum) is the member's coupon list in the store; the code and name
            // set here are what the row and the detail intent are checked for.
            store.bbs.couponsOf(member.mNum).add(coupon);
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyPageMainActivity2.class).putExtra("tab", "coupon");
        MyPageMainActivity2 myPage = Robolectric.buildActivity(MyPageMainActivity2.class, open).setup().get();
        // A one-element array lets the polling lambda hand the found row back out.
        View[] row = new View[1];
        await(() -> (row[0] = BbsTestSupport.rowWith(myPage.getWindow().getDecorView(), "diaper 10% off")) != null);
        // The row's parent list gives the adapter position and id that performItemClick needs.
        ListView list = (ListView) row[0].getParent();
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));

        Intent detail = shadowOf(myPage).getNextStartedActivity();
        // My page may start other screens as well, so intents are read until the coupon detail
        // one; if none is found, detail ends null and the assertion below fails with a
        // NullPointerException.
        while (detail != null && !CouponDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(myPage).getNextStartedActivity();
        }
        assertTrue(detail.getStringExtra("coupon").contains("C100"));
        CouponDetailActivity coupon = Robolectric.buildActivity(CouponDetailActivity.class, detail).setup().get();
        WebView web = coupon.findViewById(R.id.wv_coupon_detail);
        // The URL is not loaded as the screen is set up, so the test waits for it before reading
        // it.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the mall page is opened through the mall's sign-on with the coupon page as return address
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Server.SAYMALL_SSO_SERVER));
        assertTrue(url, url.contains("C100"));
    }
}
