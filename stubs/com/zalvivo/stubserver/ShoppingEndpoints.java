// Stand-in for the app's servers (which cannot be had): the shopping checks of the main screen.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The first-coupon notice (CheckFirstCouponHelper), shown once per member, and the shopping
 * counts of the my page (CheckShoppingTicketHelper), and the member's coupons and shopping
 * tickets (MyPageCouponProvider, GetMyShoppingTicketListHelper, MyPageCouponProductProvider),
 * kept in {@link Store#bbs}.
 */
public final class ShoppingEndpoints {

    private ShoppingEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("SHOPPING", "/api/new/member/checkFirstCoupon", ShoppingEndpoints::checkFirstCoupon);
        routes.add("SHOPPING", "/api/new/member/checkShoppingTicket", ShoppingEndpoints::checkShoppingTicket);
        routes.add("SHOPPING", "/api/new/shopping/coupon/list", ex -> coupons(ex, false));
        routes.add("SHOPPING", "/api/new/shopping/shoppingTicket/list", ex -> coupons(ex, true));
        routes.add("SHOPPING", "/api/new/shopping/coupon/goods/list", ShoppingEndpoints::couponGoods);
        routes.add("SHOPPING", "/api/new/shopping/coupon/goods/listV2", ShoppingEndpoints::couponGoods);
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

    /**
     * The member's coupons (tickets only, for the ticket list), paged by start/plimit, with the my
     * page counts beside them.
     */
    static void coupons(Exchange ex, boolean ticketsOnly) throws IOException {
        Store.Member member = ex.member();
        int start = ex.intParam("start", 0);
        int limit = ex.intParam("plimit", 20);
        JsonArray list = new JsonArray();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            List<BbsData.Coupon> coupons = new ArrayList<>();
            for (BbsData.Coupon coupon : ex.store.bbs.couponsOf(member.mNum)) {
                if (!ticketsOnly || coupon.isTicket == 1) {
                    coupons.add(coupon);
                }
            }
            for (int i = start; i < coupons.size() && list.size() < limit; i++) {
                BbsData.Coupon coupon = coupons.get(i);
                JsonObject c = new JsonObject();
                c.addProperty("couponcd", coupon.couponcd);
                c.addProperty("couponNm", coupon.couponNm);
                c.addProperty("summa", coupon.summa);
                c.addProperty("sdate", coupon.sdate);
                c.addProperty("edate", coupon.edate);
                c.addProperty("couponImg", coupon.couponImg);
                c.addProperty("isTicket", coupon.isTicket);
                c.addProperty("useCoupon", coupon.useCoupon);
                c.addProperty("expiredCoupon", coupon.expiredCoupon);
                c.addProperty("goodsCnt", coupon.goodsNos.size());
                if (coupon.goodsNos.size() == 1) {
                    c.addProperty("goodsno", coupon.goodsNos.get(0));
                }
                // the coupon's page in the mall, opened (through the mall's sign-on) by CouponDetailActivity
                c.addProperty("couponViewUrl", "https://mall.babycare.example/mypage/coupon_view.asp?couponcd=" + coupon.couponcd);
                list.add(c);
            }
            body.addProperty("orderGoodsCnt", String.valueOf(member.orderGoodsCnt));
            body.addProperty("wishGoodsCnt", String.valueOf(member.wishGoodsCnt));
            body.addProperty("recentGoodsCnt", String.valueOf(member.recentGoodsCnt));
            body.addProperty("couponCnt", String.valueOf(coupons.size()));
            body.addProperty("shopNoticeNewCnt", String.valueOf(member.shopNoticeNewCnt));
            body.addProperty("showShopNoticeNewIcon", member.shopNoticeNewCnt > 0);
            body.addProperty("cntCart", 0);
        }
        body.add("coupons", list);
        ex.ok(body);
    }

    /** The goods a coupon of the member applies to. */
    static void couponGoods(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String couponcd = ex.required("couponcd");
        JsonArray goods = new JsonArray();
        synchronized (ex.store) {
            for (BbsData.Coupon coupon : ex.store.bbs.couponsOf(member.mNum)) {
                if (coupon.couponcd.equals(couponcd)) {
                    for (String goodsNo : coupon.goodsNos) {
                        JsonObject g = new JsonObject();
                        g.addProperty("goodsNo", goodsNo);
                        g.addProperty("goodsNm", goodsNo);
                        goods.add(g);
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("goods", goods);
        ex.ok(body);
    }
}
