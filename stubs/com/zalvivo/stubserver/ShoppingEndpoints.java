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
 * tickets (MyPageCouponProvider, GetMyShoppingTicketListHelper, MyPageCouponProductProvider), the
 * my page's wish, recent, order and mall notice lists (MyPageWishProvider, MyPageShopNoticeProvider,
 * ShoppingOrderProvider and their DAOs' deletes) and the mall's recommended keywords
 * (RecommendKeywordTask), kept in {@link Store#bbs}.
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
        routes.add("SHOPPING", "/api/new/shopping/wish/list", ex -> myGoods(ex, true));
        routes.add("SHOPPING", "/api/new/shopping/recent/list", ex -> myGoods(ex, false));
        routes.add("SHOPPING", "/api/new/shopping/wishNrecent/delete", ShoppingEndpoints::deleteMyGoods);
        routes.add("SHOPPING", "/api/new/mypage/shopNotice/list", ShoppingEndpoints::shopNotices);
        routes.add("SHOPPING", "/api/new/mypage/shopNotice/delete", ShoppingEndpoints::deleteShopNotice);
        routes.add("SHOPPING", "/api/new/shopping/order/list", ShoppingEndpoints::orders);
        routes.add("SHOPPING", "/api/new/shopping/recomm/keyword", ex -> BbsEndpoints.keywords(ex, "shopping", 10));
    }

    /** The my page counts every my page list answers beside its rows (caller holds the Store). */
    private static void counts(Exchange ex, Store.Member member, JsonObject body) {
        BbsData bbs = ex.store.bbs;
        int newNotices = 0;
        for (BbsData.ShopNotice notice : bbs.shopNoticesOf(member.mNum)) {
            if (!notice.read) {
                newNotices++;
            }
        }
        body.addProperty("orderGoodsCnt", String.valueOf(bbs.ordersOf(member.mNum).size()));
        body.addProperty("wishGoodsCnt", String.valueOf(bbs.wishesOf(member.mNum).size()));
        body.addProperty("recentGoodsCnt", String.valueOf(bbs.recentsOf(member.mNum).size()));
        body.addProperty("couponCnt", String.valueOf(bbs.couponsOf(member.mNum).size()));
        body.addProperty("shopNoticeNewCnt", String.valueOf(newNotices));
        body.addProperty("showShopNoticeNewIcon", newNotices > 0);
        body.addProperty("cntCart", 0);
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
            // the shopping tickets are the member's coupons marked isTicket (the ticket list's rows)
            int tickets = 0;
            for (BbsData.Coupon coupon : ex.store.bbs.couponsOf(member.mNum)) {
                if (coupon.isTicket == 1 && !coupon.useCoupon && !coupon.expiredCoupon) {
                    tickets++;
                }
            }
            body.addProperty("existsShoppingTicket", tickets > 0 || !member.shoppingTickets.isEmpty());
            counts(ex, member, body);
        }
        ex.ok(body);
    }

    /**
     * The member's coupons (tickets only, for the ticket list), paged by start/plimit, with the my
     * page counts beside them.
     */
    static void coupons(Exchange ex, boolean ticketsOnly) throws IOException {
        Store.Member member = ex.member();
        JsonArray list = new JsonArray();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            List<BbsData.Coupon> coupons = new ArrayList<>();
            for (BbsData.Coupon coupon : ex.store.bbs.couponsOf(member.mNum)) {
                if (!ticketsOnly || coupon.isTicket == 1) {
                    coupons.add(coupon);
                }
            }
            for (BbsData.Coupon coupon : ex.page(coupons, "start", "plimit", 20)) {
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
            counts(ex, member, body);
            body.addProperty("couponCnt", String.valueOf(coupons.size()));
        }
        body.add("coupons", list);
        ex.ok(body);
    }

    /**
     * The goods of the mall's catalogue (Store.events) a coupon of the member applies to, paged by
     * start (an offset) and plimit (20 by default).
     */
    static void couponGoods(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String couponcd = ex.required("couponcd");
        JsonArray goods = new JsonArray();
        synchronized (ex.store) {
            List<EventData.Goods> found = new ArrayList<>();
            for (BbsData.Coupon coupon : ex.store.bbs.couponsOf(member.mNum)) {
                if (coupon.couponcd.equals(couponcd)) {
                    for (String goodsNo : coupon.goodsNos) {
                        EventData.Goods item = ex.store.events.goods.get(Long.parseLong(goodsNo.trim()));
                        if (item != null) {
                            found.add(item);
                        }
                    }
                }
            }
            for (EventData.Goods item : ex.page(found, "start", "plimit", 20)) {
                JsonObject g = new JsonObject();
                g.addProperty("goodsNo", String.valueOf(item.goodsNo));
                g.addProperty("goodsNm", item.goodsNm);
                g.addProperty("price", String.valueOf(item.price));
                g.addProperty("sPrice", item.sPrice);
                g.addProperty("goodsStatus", "ongoing");
                g.addProperty("existsCoupon", true);
                g.addProperty("contentsUrl", EventEndpoints.goodsUrl(item.goodsNo));
                goods.add(g);
            }
        }
        ex.ok("goods", goods);
    }

    // ---- my page lists

    /** The wished (or lately seen) goods of the member, newest first, paged by pstart/plimit. */
    static void myGoods(Exchange ex, boolean wishes) throws IOException {
        Store.Member member = ex.member();
        JsonArray list = new JsonArray();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            List<BbsData.MyGoods> goods = wishes ? ex.store.bbs.wishesOf(member.mNum) : ex.store.bbs.recentsOf(member.mNum);
            for (BbsData.MyGoods item : ex.page(goods, "pstart", "plimit", 20)) {
                JsonObject g = new JsonObject();
                g.addProperty("goodsNo", item.goodsNo);
                g.addProperty("goodsNm", item.goodsNm);
                g.addProperty("price", String.valueOf(item.price));
                g.addProperty("sPrice", item.sPrice);
                g.addProperty("smallImageUrl", item.smallImageUrl);
                g.addProperty("contentsUrl", item.contentsUrl);
                g.addProperty("goodsStatus", item.goodsStatus);
                list.add(g);
            }
            counts(ex, member, body);
        }
        body.add("goods", list);
        ex.ok(body);
    }

    /** Deletes one goods (goodsNo) or all (isAll true) of the wish or recent list (deleteType). */
    static void deleteMyGoods(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String type = ex.required("deleteType");
        boolean all = "true".equals(ex.param("isAll"));
        String goodsNo = all ? null : ex.required("goodsNo");
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            List<BbsData.MyGoods> goods;
            if ("wish".equals(type)) {
                goods = ex.store.bbs.wishesOf(member.mNum);
            } else if ("recent".equals(type)) {
                goods = ex.store.bbs.recentsOf(member.mNum);
            } else {
                throw new Exchange.Refusal(Exchange.MISSING_FIELD, "deleteType이 올바르지 않습니다.");
            }
            if (all) {
                goods.clear();
            } else if (!goods.removeIf(item -> item.goodsNo.equals(goodsNo))) {
                throw new Exchange.Refusal("0002", "삭제되었거나 없는 상품입니다.");
            }
            counts(ex, member, body);
        }
        ex.ok(body);
    }

    private static boolean inCategory(BbsData.ShopNotice notice, String category) {
        switch (category) {
            case "order":
                return notice.typeCd >= 1 && notice.typeCd <= 3;
            case "qna":
                return notice.typeCd == 4;
            case "event":
                return notice.typeCd == 5 || notice.typeCd == 6;
            default:
                return true;
        }
    }

    private static JsonArray shopNoticeList(Exchange ex, Store.Member member, String category, int start, int limit) {
        JsonArray list = new JsonArray();
        List<BbsData.ShopNotice> found = new ArrayList<>();
        for (BbsData.ShopNotice notice : ex.store.bbs.shopNoticesOf(member.mNum)) {
            if (inCategory(notice, category)) {
                found.add(notice);
            }
        }
        for (BbsData.ShopNotice notice : Exchange.page(found, start, limit)) {
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(notice.id));
            n.addProperty("typeCd", notice.typeCd);
            n.addProperty("text", notice.text);
            n.addProperty("description", notice.description);
            n.addProperty("time", notice.time);
            n.addProperty("linkIdx", notice.linkIdx);
            n.addProperty("uri", notice.uri);
            n.addProperty("read", notice.read);
            list.add(n);
        }
        return list;
    }

    /**
     * The member's mall notices of a category (all, order, qna, event), newest first, paged by
     * start/limit; the counts go with them, and the notices listed are read from then on.
     */
    static void shopNotices(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String category = ex.param("category") == null ? "all" : ex.param("category");
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            counts(ex, member, body);
            JsonArray list = shopNoticeList(ex, member, category, ex.intParam("start", 0), ex.intParam("limit", 20));
            for (BbsData.ShopNotice notice : ex.store.bbs.shopNoticesOf(member.mNum)) {
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(notice.id).equals(list.get(i).getAsJsonObject().get("id").getAsString())) {
                        notice.read = true;
                    }
                }
            }
            body.add("shopNoticeList", list);
        }
        ex.ok(body);
    }

    /** Deletes one notice of the member and answers the category's first page. */
    static void deleteShopNotice(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String id = ex.required("noticeId");
        String category = ex.param("category") == null ? "all" : ex.param("category");
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            if (!ex.store.bbs.shopNoticesOf(member.mNum).removeIf(notice -> String.valueOf(notice.id).equals(id))) {
                throw new Exchange.Refusal("0002", "삭제되었거나 없는 알림입니다.");
            }
            counts(ex, member, body);
            body.add("shopNoticeList", shopNoticeList(ex, member, category, 0, 20));
        }
        ex.ok(body);
    }

    /** The member's orders, newest first; pages continue after the order ordno (max_id) and hold plimit. */
    static void orders(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String after = ex.param("ordno");
        int limit = ex.intParam("plimit", ex.intParam("limit", 20));
        JsonArray list = new JsonArray();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            List<BbsData.Order> orders = ex.store.bbs.ordersOf(member.mNum);
            boolean started = after == null || after.isEmpty();
            for (BbsData.Order order : orders) {
                if (!started) {
                    started = order.ordno.equals(after);
                    continue;
                }
                if (list.size() >= limit) {
                    break;
                }
                JsonObject o = new JsonObject();
                o.addProperty("m_no", String.valueOf(member.mNum));
                o.addProperty("ordno", order.ordno);
                o.addProperty("orddt", order.orddt);
                o.addProperty("name", order.name);
                o.addProperty("goodsno", order.goodsno);
                o.addProperty("price", order.price);
                o.addProperty("specialPrice", order.specialPrice);
                o.addProperty("amount", order.amount);
                o.addProperty("unit", order.unit);
                o.addProperty("orderStatus", order.orderStatus);
                o.addProperty("goods_url", order.goodsUrl);
                o.addProperty("detail_url", order.detailUrl);
                list.add(o);
            }
            counts(ex, member, body);
        }
        body.add("orderGoods", list);
        ex.ok(body);
    }
}
