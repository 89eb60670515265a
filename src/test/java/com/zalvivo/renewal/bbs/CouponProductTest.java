/*
 * Seeds a coupon that covers two goods plus one goods item it does not cover, opens the coupon
 * detail screen, and calls the page's JavaScript bridge method by reflection as the web page
 * would. It then builds the goods list screen from the intent that call started and checks that
 * both covered goods are listed and the third is not.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.CouponDetailActivity;
import com.zalvivo.renewal.bbs.event.MyPageCouponProductActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The coupon page's goods button lists the goods the coupon applies to. */
@RunWith(RobolectricTestRunner.class)
public class CouponProductTest {

    @Test
    public void couponPageListsTheCouponsGoods() throws Exception {
        Store store = ServerForTests.start();
        Store.Member member = BbsTestSupport.login("bbscoupongoods1");
        synchronized (store) {
            BbsData.Coupon coupon = new BbsData.Coupon();
            coupon.couponcd = "4100";
            coupon.couponNm = "wipes 20% off";
            coupon.edate = "2999-12-31";
            // goodsNos holds goods numbers as strings, taken from the goods the store creates, so
            // the coupon is tied to those two items only.
            coupon.goodsNos.add(String.valueOf(store.events.addGoods("organic wipes", 12000).goodsNo));
            coupon.goodsNos.add(String.valueOf(store.events.addGoods("travel wipes", 5000).goodsNo));
            store.bbs.couponsOf(member.mNum).add(coupon);
            // Goods outside the coupon, so the final assertFalse shows the list is limited to the
            // coupon's goods.
            store.events.addGoods("baby lotion", 9000);
        }

        // couponcd 4100 in the JSON extra matches the coupon seeded above for this member.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("coupon", "{\"couponcd\":\"4100\",\"couponNm\":\"wipes 20% off\",\"goodsNo\":\"\","
                        + "\"couponViewUrl\":\"https://mall.babycare.example/mypage/coupon_view.asp?couponcd=4100\"}");
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, open).setup().get();
        WebView web = detail.findViewById(R.id.wv_coupon_detail);
        // the coupon's page calls the app's goods list button
        Object page = shadowOf(web).getJavascriptInterface("SaybebeApp");
        page.getClass().getMethod("moveCouponGoodsList", String.class, String.class, int.class).invoke(page, "4100", "wipes 20% off", 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyPageCouponProductActivity.class.getName(), next.getComponent().getClassName());

        MyPageCouponProductActivity products = Robolectric.buildActivity(MyPageCouponProductActivity.class, next).setup().get();
        View root = products.getWindow().getDecorView();
        // idleFor inside the condition moves the main looper's clock ahead 10 ms on each poll, so
        // delayed posts also run, which a plain idle would leave pending.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return BbsTestSupport.listHolds(root, "organic wipes") && BbsTestSupport.listHolds(root, "travel wipes");
        });
        // Checked after both covered goods are found, so the list has loaded when "baby lotion" is
        // found missing.
        assertFalse(BbsTestSupport.listHolds(root, "baby lotion"));
    }
}
