// Stand-in for the app's servers (which cannot be had): the shopping checks of the main screen.
package com.zalvivo.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The first-coupon notice (CheckFirstCouponHelper), shown once per member, and the shopping
 * counts of the my page (CheckShoppingTicketHelper).
 */
public final class ShoppingEndpoints {

    private ShoppingEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("SHOPPING", "/api/new/member/checkFirstCoupon", ShoppingEndpoints::checkFirstCoupon);
        routes.add("SHOPPING", "/api/new/member/checkShoppingTicket", ShoppingEndpoints::checkShoppingTicket);
    }

    static void checkFirstCoupon(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        boolean show;
        synchronized (ex.store) {
            show = !member.firstCouponShown;
            member.firstCouponShown = true;
        }
        JsonObject body = new JsonObject();
        body.addProperty("showFirstCouponAlert", show);
        ex.ok(body);
    }

    static void checkShoppingTicket(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            body.addProperty("existsShoppingTicket", !member.shoppingTickets.isEmpty());
            body.addProperty("wishGoodsCnt", member.wishGoodsCnt);
            body.addProperty("recentGoodsCnt", member.recentGoodsCnt);
            body.addProperty("orderGoodsCnt", member.orderGoodsCnt);
            body.addProperty("couponCnt", member.shoppingTickets.size());
            body.addProperty("shopNoticeNewCnt", member.shopNoticeNewCnt);
            body.addProperty("showShopNoticeNewIcon", member.shopNoticeNewCnt > 0);
        }
        ex.ok(body);
    }
}
