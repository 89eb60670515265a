// Stand-in for the app's servers (which cannot be had): insurance events, rentals, brand days and the mall's goods.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The insurance zone (CInsuranceEventDao main list, CInsuranceEventProvider list and detail,
 * apply info, apply and modify), rentals (CRentalProvider list, search and detail, the search's
 * recommended keywords, CRentalDao apply, modify, cancel, apply info and wishes,
 * CRentalMyPageProvider's lists, their replies: CReplyDao's rental list, write, recommend, delete,
 * report), brand days
 * (BrandDayProvider list and detail, BrandDayDao month calendar, view count and start alarm),
 * the mall's promotions (MallEventProvider), its goods by sales (ShoppingChoiceProvider), the
 * encore a member asks for a sold-out goods (ApplyGoodsEncoreHelper), the push a member asks for
 * a time sale's goods (PushManager.applyGoodsPush) and the goods' pages they link to. Data lives
 * in {@link Store#events}.
 */
public final class EventEndpoints {

    private static final String INSURANCE = "/api/new/insurance/";
    private static final String RENTAL = "/api/new/rental/";
    private static final String BRANDDAY = "/api/new/event/brandDay/";
    /** The mall's goods page (the app reads its goodsno for the sign-on target and the page view log). */
    private static final String GOODS_PAGE = "/m2/goods/goods_view.php";
    private static final String MALL = "https://mall.babycare.example";

    private EventEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("INSURANCE", INSURANCE + "main/list", EventEndpoints::insuranceZone);
        routes.add("INSURANCE", INSURANCE + "getList", EventEndpoints::insuranceList);
        routes.add("INSURANCE", INSURANCE + "getDetail", EventEndpoints::insuranceDetail);
        routes.add("INSURANCE", INSURANCE + "getApplyInfo", EventEndpoints::insuranceApplyInfo);
        routes.add("INSURANCE", INSURANCE + "apply", ex -> insuranceApply(ex, false));
        routes.add("INSURANCE", INSURANCE + "modify", ex -> insuranceApply(ex, true));
        routes.add("RENTAL", RENTAL + "getList", EventEndpoints::rentalList);
        routes.add("RENTAL", RENTAL + "searchList", EventEndpoints::rentalList);
        routes.add("RENTAL", RENTAL + "keyword", ex -> BbsEndpoints.keywords(ex, "rental", 24));
        routes.add("RENTAL", RENTAL + "getDetail", EventEndpoints::rentalDetail);
        routes.add("RENTAL", RENTAL + "getApplyInfo", EventEndpoints::rentalApplyInfo);
        routes.add("RENTAL", RENTAL + "apply", ex -> rentalApply(ex, false));
        routes.add("RENTAL", RENTAL + "modifyApplyInfo", ex -> rentalApply(ex, true));
        routes.add("RENTAL", RENTAL + "cancel", EventEndpoints::rentalCancel);
        routes.add("RENTAL", RENTAL + "regLikeRental", EventEndpoints::rentalLike);
        routes.add("RENTAL", RENTAL + "deleteLikeRental", EventEndpoints::rentalUnlike);
        routes.add("RENTAL", RENTAL + "applyRentalList", ex -> myRentals(ex, true));
        routes.add("RENTAL", RENTAL + "likeRentalList", ex -> myRentals(ex, false));
        routes.add("RENTAL", RENTAL + "getReplyList", ex -> BbsEndpoints.replyList(ex, e -> rental(e).replies, ex.intParam("pstart", 0) * ex.intParam("plimit", 10)));
        routes.add("RENTAL", RENTAL + "regReply", ex -> BbsEndpoints.writeListedReply(ex, e -> rental(e).replies));
        routes.add("RENTAL", RENTAL + "recommendReply", ex -> BbsEndpoints.recommendListedReply(ex, EventEndpoints::rentalReplyHolder, true));
        routes.add("RENTAL", RENTAL + "unrecommendReply", ex -> BbsEndpoints.recommendListedReply(ex, EventEndpoints::rentalReplyHolder, false));
        routes.add("RENTAL", RENTAL + "delReply", ex -> BbsEndpoints.deleteListedReply(ex, EventEndpoints::rentalReplyHolder));
        routes.add("RENTAL", RENTAL + "alertReply", ex -> BbsEndpoints.alertListedReply(ex, EventEndpoints::rentalReplyHolder));
        routes.add("EVENT", BRANDDAY + "list", EventEndpoints::brandDayList);
        routes.add("EVENT", BRANDDAY + "detail", EventEndpoints::brandDayDetail);
        routes.add("EVENT", BRANDDAY + "month/info", EventEndpoints::brandDayMonth);
        routes.add("EVENT", BRANDDAY + "view", EventEndpoints::brandDayView);
        routes.add("SHOPPING", "/api/new/shopping/applyBrandDay", EventEndpoints::brandDayAlarm);
        routes.add("SHOPPING", "/api/new/shopping/promotion/list", EventEndpoints::promotionGoods);
        routes.add("SHOPPING", "/api/new/shopping/list", EventEndpoints::shoppingGoods);
        routes.add("SHOPPING", "/api/new/shopping/apply/goods/encore", EventEndpoints::applyEncore);
        routes.add("SHOPPING", "/api/new/shopping/apply/goods/push", EventEndpoints::applyGoodsPush);
        routes.add("SHOPPING", GOODS_PAGE, EventEndpoints::goodsPage);
    }

    private static String today() {
        return Store.now().substring(0, 10);
    }

    /** ready before fromDate, end after toDate, else ongoing (dates are yyyy-MM-dd). */
    static String period(String fromDate, String toDate, String today) {
        if (fromDate != null && today.compareTo(fromDate) < 0) {
            return "ready";
        }
        if (toDate != null && today.compareTo(toDate.substring(0, Math.min(10, toDate.length()))) > 0) {
            return "end";
        }
        return "ongoing";
    }

    private static long id(Exchange ex, String field, String missing) {
        try {
            return Long.parseLong(ex.required(field).trim());
        } catch (NumberFormatException e) {
            throw new Exchange.Refusal("0002", missing);
        }
    }

    // ---- insurance zone

    static void insuranceZone(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (EventData.ZoneMenu menu : ex.store.events.insuranceZone) {
                JsonObject m = new JsonObject();
                m.addProperty("menuLocation", menu.menuLocation);
                m.addProperty("title", menu.title);
                m.addProperty("imageUrl", menu.imageUrl);
                m.addProperty("linkValue", menu.linkValue);
                m.addProperty("linkCd", menu.linkCd);
                m.addProperty("actionCd", menu.actionCd);
                if (menu.boardName != null) {
                    JsonObject board = new JsonObject();
                    board.addProperty("id", menu.boardName);
                    board.addProperty("name", menu.boardName);
                    board.addProperty("displayname", menu.boardDisplayname);
                    board.addProperty("writeCd", 0);
                    board.addProperty("uri", menu.boardUri);
                    m.add("board", board);
                }
                BbsData.Event insurance = (menu.insuranceId == null) ? null : ex.store.events.insurances.get(menu.insuranceId);
                if (insurance != null) {
                    m.add("insurance", insurance(insurance, self, today()));
                }
                list.add(m);
            }
        }
        ex.ok("insuranceZoneList", list);
    }

    /** Newest first, of the section asked for; pstart/plimit page (5 by default). */
    static void insuranceList(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        String section = ex.param("section");
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            List<BbsData.Event> all = new ArrayList<>(ex.store.events.insurances.values());
            List<BbsData.Event> found = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (section == null || section.isEmpty() || section.equals(all.get(i).section)) {
                    found.add(all.get(i));
                }
            }
            for (BbsData.Event insurance : ex.page(found, "pstart", "plimit", 5)) {
                list.add(insurance(insurance, self, today()));
            }
        }
        JsonObject body = new JsonObject();
        body.add("insurances", list);
        body.add("bannerList", new JsonArray());
        ex.ok(body);
    }

    static void insuranceDetail(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Event insurance = insurance(ex);
            insurance.visitCnt++;
            body.add("insurance", insurance(insurance, self, today()));
        }
        ex.ok(body);
    }

    static void insuranceApplyInfo(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonObject applicant;
        synchronized (ex.store) {
            applicant = BbsEndpoints.applicant(insurance(ex), self);
        }
        ex.ok("applicant", applicant);
    }

    /** One application a member (a modify replaces it), while the insurance event runs, with the agreement. */
    static void insuranceApply(Exchange ex, boolean modify) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Event insurance = insurance(ex);
            if (!"ongoing".equals(period(insurance.fromDate, insurance.toDate, today()))) {
                throw new Exchange.Refusal("0010", "신청 기간이 아닙니다.");
            }
            boolean applied = insurance.applicants.containsKey(self.mNum);
            if (applied && !modify) {
                throw new Exchange.Refusal("0011", "이미 신청하셨습니다.");
            }
            if (!applied && modify) {
                throw new Exchange.Refusal("0012", "신청 내역이 없습니다.");
            }
            Map<String, String> application = new TreeMap<>();
            if (ex.param("name") == null) {
                // the zone's one-tap apply sends only the member's id and the button
                application.put("userId", ex.required("userId"));
            } else {
                application.put("name", ex.required("name"));
                application.put("hp", ex.required("hp"));
                if (!"Y".equalsIgnoreCase(ex.param("agree"))) {
                    throw new Exchange.Refusal("0013", "개인정보 수집에 동의해 주세요.");
                }
            }
            BbsEndpoints.optionalFields(ex, application);
            // the answer tells whether the member had applied before this one (the zone's message follows it)
            body.add("insurance", insurance(insurance, self, today()));
            insurance.applicants.put(self.mNum, application);
        }
        ex.ok(body);
    }

    private static BbsData.Event insurance(Exchange ex) {
        BbsData.Event insurance = ex.store.events.insurances.get(id(ex, "insuranceId", "없는 보험 이벤트입니다."));
        if (insurance == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 보험 이벤트입니다.");
        }
        return insurance;
    }

    private static JsonObject insurance(BbsData.Event insurance, Store.Member self, String today) {
        String status = period(insurance.fromDate, insurance.toDate, today);
        boolean applied = self != null && insurance.applicants.containsKey(self.mNum);
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(insurance.id));
        e.addProperty("type", insurance.type);
        e.addProperty("title", insurance.title);
        e.addProperty("section", insurance.section);
        e.addProperty("from_date", insurance.fromDate);
        e.addProperty("to_date", insurance.toDate);
        e.addProperty("content_url", insurance.contentUrl);
        e.addProperty("banner_url", insurance.bannerUrl);
        e.addProperty("useSharing", insurance.useSharing);
        e.addProperty("landingUrl", insurance.landingUrl);
        e.addProperty("status", status);
        e.addProperty("visit_cnt", insurance.visitCnt);
        e.addProperty("apply_cnt", insurance.applicants.size());
        e.addProperty("is_apply_event", applied ? "Y" : "N");
        e.addProperty("is_apply_insurance", applied ? "Y" : "N");
        e.addProperty("apply_btn_yn", "ongoing".equals(status) ? "Y" : "N");
        e.addProperty("apply_btn_name", "신청하기");
        e.addProperty("apply_btn_type", "internal");
        // the apply button (the insurance zone's apply slot sends its key back as selBtn)
        JsonObject button = new JsonObject();
        button.addProperty("btnType", "internal");
        button.addProperty("eventBtn", "apply");
        button.addProperty("eventType", "custom".equals(insurance.type) ? "name_hp_terms" : insurance.type);
        button.addProperty("name", "신청하기");
        button.addProperty("modifyName", "신청 정보 수정");
        button.addProperty("isResult", applied ? "Y" : "N");
        button.addProperty("repeatYn", "N");
        button.addProperty("useYn", "Y");
        e.add("btn1", button);
        return e;
    }

    // ---- rentals

    /**
     * The rentals of a board (type), or those whose title holds the search word (title);
     * newest first, pstart/plimit page; with the rental boards and the count of all matches.
     */
    static void rentalList(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        String type = ex.param("type");
        String title = ex.param("title");
        int start = ex.intParam("pstart", 0);
        int limit = ex.intParam("plimit", 20);
        JsonArray list = new JsonArray();
        JsonArray categories = new JsonArray();
        List<EventData.Rental> found = new ArrayList<>();
        synchronized (ex.store) {
            if (start == 0) {
                ex.store.bbs.searched("rental", title);
            }
            List<EventData.Rental> all = new ArrayList<>(ex.store.events.rentals.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                EventData.Rental rental = all.get(i);
                if ((type != null && !type.isEmpty() && !type.equals(rental.type))
                        || (title != null && !rental.title.toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT)))) {
                    continue;
                }
                found.add(rental);
            }
            for (EventData.Rental rental : Exchange.page(found, start, limit)) {
                list.add(rental(rental, self));
            }
            for (Map.Entry<String, String> category : ex.store.events.rentalCategories.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("name", category.getKey());
                c.addProperty("displayname", category.getValue());
                categories.add(c);
            }
        }
        JsonObject body = new JsonObject();
        body.add("rentalList", list);
        body.add("rentalCategory", categories);
        body.add("bannerList", new JsonArray());
        body.addProperty("totalCnt", String.valueOf(found.size()));
        ex.ok(body);
    }

    static void rentalDetail(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            EventData.Rental rental = rental(ex);
            rental.viewCount++;
            JsonObject r = rental(rental, self);
            JsonObject replies = BbsEndpoints.replyPage(ex.store, rental.replies, self, ex.baseUrl(), 0, 10);
            r.add("replies", replies.get("replies"));
            r.add("exists_reply", replies.get("existsReply"));
            body.add("rental", r);
        }
        ex.ok(body);
    }

    /** The member's application (or the profile's name and phone) and whether it may still change. */
    static void rentalApplyInfo(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonObject applicant = new JsonObject();
        synchronized (ex.store) {
            EventData.Rental rental = rental(ex);
            Map<String, String> earlier = rental.applications.get(self.mNum);
            applicant.addProperty("applicant_name", earlier == null ? self.name : earlier.get("name"));
            applicant.addProperty("applicant_hp", earlier == null ? self.mobile : earlier.get("hp"));
            applicant.addProperty("counselTime", earlier == null ? "" : earlier.get("counselTime"));
            applicant.addProperty("agree_term", earlier == null ? "N" : earlier.get("agree"));
            applicant.addProperty("status_happy_call", rental.counselled.contains(self.mNum) ? "1" : "0");
            applicant.addProperty("term_url", ex.baseUrl() + "/terms/rental");
            applicant.add("rental", rental(rental, self));
        }
        ex.ok("applicant", applicant);
    }

    /** One application a member, while the rental runs and before the counsel call; name, phone, time and agreement. */
    static void rentalApply(Exchange ex, boolean modify) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            EventData.Rental rental = rental(ex);
            if (!"ongoing".equals(period(rental.startDate, rental.endDate, today()))) {
                throw new Exchange.Refusal("0010", "신청 기간이 아닙니다.");
            }
            boolean applied = rental.applications.containsKey(self.mNum);
            if (applied && !modify) {
                throw new Exchange.Refusal("0011", "이미 상담 신청하셨습니다.");
            }
            if (!applied && modify) {
                throw new Exchange.Refusal("0012", "신청 내역이 없습니다.");
            }
            if (rental.counselled.contains(self.mNum)) {
                throw new Exchange.Refusal("0014", "상담이 진행 중이라 변경할 수 없습니다.");
            }
            if (!"Y".equalsIgnoreCase(ex.param("agree"))) {
                throw new Exchange.Refusal("0013", "개인정보 제3자 제공에 동의해 주세요.");
            }
            Map<String, String> application = new TreeMap<>();
            application.put("name", ex.required("name"));
            application.put("hp", ex.required("hp"));
            application.put("counselTime", ex.required("counselTime"));
            application.put("agree", "Y");
            rental.applications.put(self.mNum, application);
            body.add("rental", rental(rental, self));
        }
        ex.ok(body);
    }

    static void rentalCancel(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            EventData.Rental rental = rental(ex);
            if (!rental.applications.containsKey(self.mNum)) {
                throw new Exchange.Refusal("0012", "신청 내역이 없습니다.");
            }
            if (rental.counselled.contains(self.mNum)) {
                throw new Exchange.Refusal("0014", "상담이 진행 중이라 취소할 수 없습니다.");
            }
            rental.applications.remove(self.mNum);
            body.add("rental", rental(rental, self));
        }
        ex.ok(body);
    }

    static void rentalLike(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            rental(ex).likedBy.add(self.mNum);
        }
        ex.ok();
    }

    /** Takes one rental (rentalId) or, with deleteType "all", every rental off the wish list; answers the rest. */
    static void rentalUnlike(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonArray left = new JsonArray();
        synchronized (ex.store) {
            if ("all".equalsIgnoreCase(ex.param("deleteType"))) {
                for (EventData.Rental rental : ex.store.events.rentals.values()) {
                    rental.likedBy.remove(self.mNum);
                }
            } else {
                rental(ex).likedBy.remove(self.mNum);
            }
            for (EventData.Rental rental : ex.store.events.rentals.values()) {
                if (rental.likedBy.contains(self.mNum)) {
                    left.add(rental(rental, self));
                }
            }
        }
        ex.ok("likeRentalList", left);
    }

    /** The rentals the member applied for, or wishes; start/limit page. */
    static void myRentals(Exchange ex, boolean applied) throws IOException {
        Store.Member self = ex.member();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            List<EventData.Rental> mine = new ArrayList<>();
            for (EventData.Rental rental : ex.store.events.rentals.values()) {
                if (applied ? rental.applications.containsKey(self.mNum) : rental.likedBy.contains(self.mNum)) {
                    mine.add(rental);
                }
            }
            for (EventData.Rental rental : ex.page(mine, "start", "limit", 20)) {
                JsonObject r = rental(rental, self);
                r.addProperty("my_rental_tab", applied ? "apply" : "like");
                list.add(r);
            }
        }
        ex.ok(applied ? "applyRentalList" : "likeRentalList", list);
    }

    /** The replies of the rental that holds the reply replyId. */
    private static List<BbsData.Reply> rentalReplyHolder(Exchange ex) {
        List<List<BbsData.Reply>> lists = new ArrayList<>();
        ex.store.events.rentals.values().forEach(rental -> lists.add(rental.replies));
        return BbsEndpoints.holderOf(ex, lists);
    }

    private static EventData.Rental rental(Exchange ex) {
        EventData.Rental rental = ex.store.events.rentals.get(id(ex, "rentalId", "없는 렌탈입니다."));
        if (rental == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 렌탈입니다.");
        }
        return rental;
    }

    private static JsonObject rental(EventData.Rental rental, Store.Member self) {
        String status = period(rental.startDate, rental.endDate, today());
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(rental.id));
        r.addProperty("title", rental.title);
        JsonObject board = new JsonObject();
        board.addProperty("name", rental.type);
        r.add("boardInfo", board);
        r.addProperty("monthly_rental_fee", rental.monthlyFee);
        r.addProperty("status", status);
        r.addProperty("start_date", rental.startDate);
        r.addProperty("end_date", rental.endDate);
        r.addProperty("content_url", rental.contentUrl);
        r.addProperty("image_path", rental.imagePath);
        r.addProperty("partner", rental.partner);
        r.addProperty("like_rental_id", self != null && rental.likedBy.contains(self.mNum) ? String.valueOf(rental.id) : "");
        r.addProperty("is_apply_rental", self != null && rental.applications.containsKey(self.mNum) ? "Y" : "N");
        r.addProperty("view_count", rental.viewCount);
        r.addProperty("apply_count", rental.applications.size());
        r.addProperty("reply_count", rental.replies.size());
        r.addProperty("use_reply_flag", rental.useReply);
        r.addProperty("use_share_flag", rental.useSharing);
        r.addProperty("land_url", rental.landingUrl);
        return r;
    }

    // ---- brand days

    /**
     * The brand days of a month (yyyy-MM) or a day (yyyy-MM-dd), or of a status (standby,
     * ongoing, end; the ongoing list, the board's only tab, holds those yet to start too), by day;
     * pstart (an offset)/plimit page.
     */
    static void brandDayList(Exchange ex) throws IOException {
        String day = ex.param("brandDayDt");
        String status = ex.param("status");
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            List<EventData.BrandDay> days = new ArrayList<>(ex.store.events.brandDays.values());
            days.sort(Comparator.comparing(d -> d.date));
            days.removeIf(brandDay -> (day != null && !day.isEmpty() && !brandDay.date.startsWith(day))
                    || (status != null && !status.isEmpty() && !status.equals(brandDayStatus(brandDay))
                        && !("ongoing".equals(status) && "standby".equals(brandDayStatus(brandDay)))));
            for (EventData.BrandDay brandDay : ex.page(days, "pstart", "plimit", 20)) {
                list.add(brandDay(brandDay));
            }
        }
        JsonObject body = new JsonObject();
        body.add("brandDayList", list);
        body.add("bannerList", new JsonArray());
        body.addProperty("cntCart", 0);
        ex.ok(body);
    }

    static void brandDayDetail(Exchange ex) throws IOException {
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            body.add("event", brandDay(brandDay(ex, "brandDayId")));
        }
        ex.ok(body);
    }

    /** The days of the month (dateInfo yyyy-MM) that hold brand days, with how many. */
    static void brandDayMonth(Exchange ex) throws IOException {
        String month = ex.required("dateInfo");
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (ex.store) {
            for (EventData.BrandDay brandDay : ex.store.events.brandDays.values()) {
                if (brandDay.date.startsWith(month)) {
                    counts.merge(brandDay.date, 1, Integer::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", count.getKey());
            c.addProperty("count", count.getValue());
            list.add(c);
        }
        ex.ok("monthInfoList", list);
    }

    static void brandDayView(Exchange ex) throws IOException {
        synchronized (ex.store) {
            brandDay(ex, "brandDayId").views++;
        }
        ex.ok();
    }

    /** Asks (or, asked again, stops asking) to be told when a brand day that has not started yet starts. */
    static void brandDayAlarm(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            EventData.BrandDay brandDay = brandDay(ex, "eventId");
            if (!"standby".equals(brandDayStatus(brandDay))) {
                throw new Exchange.Refusal("0015", "시작 전인 브랜드데이만 알림을 받을 수 있습니다.");
            }
            if (!brandDay.alarms.remove(self.mNum)) {
                brandDay.alarms.add(self.mNum);
            }
            JsonObject e = brandDay(brandDay);
            e.addProperty("applyPush", brandDay.alarms.contains(self.mNum));
            body.add("event", e);
        }
        ex.ok(body);
    }

    private static EventData.BrandDay brandDay(Exchange ex, String field) {
        EventData.BrandDay brandDay = ex.store.events.brandDays.get(id(ex, field, "없는 브랜드데이입니다."));
        if (brandDay == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 브랜드데이입니다.");
        }
        return brandDay;
    }

    /** standby before it starts, ongoing during it, end after it. */
    private static String brandDayStatus(EventData.BrandDay brandDay) {
        String status = period(brandDay.fromDate, brandDay.toDate, today());
        return "ready".equals(status) ? "standby" : status;
    }

    private static JsonObject brandDay(EventData.BrandDay brandDay) {
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(brandDay.id));
        e.addProperty("title", brandDay.title);
        e.addProperty("section", "brandday");
        e.addProperty("status", brandDayStatus(brandDay));
        e.addProperty("from_date", brandDay.fromDate + " 00:00:00");
        e.addProperty("to_date", brandDay.toDate + " 23:59:59");
        e.addProperty("boardType", brandDay.boardType);
        // one with a promotion board opens its goods; one without opens its own detail
        e.addProperty("moveBrandDay", !brandDay.boardType.isEmpty());
        e.addProperty("searchValue", brandDay.searchValue);
        e.addProperty("banner_url", brandDay.bannerUrl);
        e.addProperty("visit_cnt", brandDay.views);
        return e;
    }

    // ---- mall goods

    /** The goods of a promotion (searchValue; all promotions without it), by name or price (sortType), searched by keyword. */
    static void promotionGoods(Exchange ex) throws IOException {
        String promotion = ex.param("searchValue");
        String keyword = ex.param("keyword");
        String sort = ex.param("sortType");
        List<EventData.Goods> found = new ArrayList<>();
        synchronized (ex.store) {
            for (EventData.Goods item : ex.store.events.goods.values()) {
                if (item.promotion.isEmpty()
                        || (promotion != null && !promotion.isEmpty() && !promotion.equals(item.promotion))
                        || (keyword != null && !keyword.isEmpty() && !item.goodsNm.contains(keyword))) {
                    continue;
                }
                found.add(item);
            }
        }
        if ("lowPrice".equals(sort)) {
            found.sort(Comparator.comparingInt(g -> g.sPrice));
        } else if ("highPrice".equals(sort)) {
            found.sort(Comparator.comparingInt((EventData.Goods g) -> g.sPrice).reversed());
        } else if ("sale".equals(sort)) {
            found.sort(Comparator.comparingInt((EventData.Goods g) -> g.soldTotal).reversed());
        }
        JsonObject body = new JsonObject();
        body.add("goods", page(ex, found));
        body.add("group", new JsonArray());
        body.addProperty("isChange", false);
        body.addProperty("changeKey", "");
        body.add("bannerList", new JsonArray());
        body.addProperty("cntCart", 0);
        ex.ok(body);
    }

    /**
     * The mall's goods of a category or its sub-categories (categoryKey), new ones (isNewGoods) or the
     * best sellers (isBestGoods) of the week, month or all time (bestType), searched by keyword (counted
     * for the recommended keywords), with the categories that hold goods.
     */
    static void shoppingGoods(Exchange ex) throws IOException {
        String category = ex.param("categoryKey");
        String keyword = ex.param("keyword");
        boolean newOnly = "true".equals(ex.param("isNewGoods"));
        boolean best = "true".equals(ex.param("isBestGoods"));
        String bestType = ex.param("bestType");
        List<EventData.Goods> found = new ArrayList<>();
        synchronized (ex.store) {
            ex.store.bbs.searched("shopping", keyword);
            for (EventData.Goods item : ex.store.events.goods.values()) {
                if ((category != null && !category.isEmpty() && !item.categoryKey.startsWith(category))
                        || (keyword != null && !keyword.isEmpty() && !item.goodsNm.contains(keyword))
                        || (newOnly && !item.isNew)
                        || (best && sold(item, bestType) == 0)) {
                    continue;
                }
                found.add(item);
            }
        }
        if (best) {
            found.sort(Comparator.comparingInt((EventData.Goods g) -> sold(g, bestType)).reversed());
        }
        JsonObject body = new JsonObject();
        body.add("goods", page(ex, found));
        synchronized (ex.store) {
            body.add("category", categories(ex.store.events));
        }
        body.add("bannerList", new JsonArray());
        body.addProperty("cntCart", 0);
        ex.ok(body);
    }

    /** The categories that hold goods, in the mall's order: each main category with its sub-categories that hold goods. */
    private static JsonArray categories(EventData events) {
        Set<String> used = new HashSet<>();
        for (EventData.Goods item : events.goods.values()) {
            used.add(item.categoryKey);
            used.add(item.categoryKey.substring(0, Math.min(3, item.categoryKey.length())));
        }
        Map<String, JsonObject> mains = new LinkedHashMap<>();
        for (Map.Entry<String, String> c : events.shoppingCategories.entrySet()) {
            if (c.getKey().length() <= 3 && used.contains(c.getKey())) {
                mains.put(c.getKey(), category(c.getKey(), c.getValue(), c.getValue()));
            }
        }
        for (Map.Entry<String, String> c : events.shoppingCategories.entrySet()) {
            JsonObject main = mains.get(c.getKey().substring(0, Math.min(3, c.getKey().length())));
            if (c.getKey().length() > 3 && used.contains(c.getKey()) && main != null) {
                String displayName = main.get("categoryName").getAsString() + "/" + c.getValue();
                main.getAsJsonArray("subCategories").add(category(c.getKey(), c.getValue(), displayName));
            }
        }
        JsonArray list = new JsonArray();
        mains.values().forEach(list::add);
        return list;
    }

    private static JsonObject category(String key, String name, String displayName) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryKey", key);
        category.addProperty("categoryName", name);
        category.addProperty("displayName", displayName);
        category.add("subCategories", new JsonArray());
        return category;
    }

    private static int sold(EventData.Goods item, String bestType) {
        if ("month".equals(bestType)) {
            return item.soldMonth;
        }
        if ("all".equals(bestType)) {
            return item.soldTotal;
        }
        return item.soldWeek;
    }

    /** pstart (an offset) and plimit (20 by default) page the goods. */
    private static JsonArray page(Exchange ex, List<EventData.Goods> goods) {
        Store.Member self = ex.optionalMember();
        JsonArray list = new JsonArray();
        for (EventData.Goods item : ex.page(goods, "pstart", "plimit", 20)) {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(item.goodsNo));
            g.addProperty("goodsNo", String.valueOf(item.goodsNo));
            g.addProperty("goodsNm", item.goodsNm);
            g.addProperty("title", item.goodsNm);
            g.addProperty("price", item.price);
            g.addProperty("sPrice", item.sPrice);
            g.addProperty("saleCnt", item.soldTotal);
            g.addProperty("section", "shopping");
            g.addProperty("type", "custom");
            String status = item.soldOut ? "end" : waiting(item) ? "standby" : "ongoing";
            g.addProperty("status", status);
            g.addProperty("showPush", item.saleStart != null);
            g.addProperty("applyPush", self != null && item.pushes.contains(self.mNum));
            g.addProperty("goodsStatus", status);
            g.addProperty("useLimitEa", item.limited);
            g.addProperty("useEncore", item.limited);
            g.addProperty("isApplyEncore", self != null && item.encores.contains(self.mNum));
            g.addProperty("contentsUrl", goodsUrl(item.goodsNo));
            list.add(g);
        }
        return list;
    }

    /** A member asks for a sold-out limited goods (goodsno) to be sold again. */
    static void applyEncore(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        long goodsNo = id(ex, "goodsno", "삭제되었거나 없는 상품입니다.");
        synchronized (ex.store) {
            EventData.Goods item = ex.store.events.goods.get(goodsNo);
            if (item == null || !item.limited || !item.soldOut) {
                throw new Exchange.Refusal("0008", "앵콜 신청할 수 없는 상품입니다.");
            }
            item.encores.add(self.mNum);
        }
        ex.ok();
    }

    /** Whether a time sale's goods waits for its start. */
    private static boolean waiting(EventData.Goods item) {
        return item.saleStart != null && Store.now().substring(0, 19).replace('T', ' ').compareTo(item.saleStart) < 0;
    }

    /** A member asks for a push when a waiting goods (goodsno) goes on sale: the push it will get (goodsPushInfo). */
    static void applyGoodsPush(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        long goodsNo = id(ex, "goodsno", "삭제되었거나 없는 상품입니다.");
        JsonObject info = new JsonObject();
        synchronized (ex.store) {
            EventData.Goods item = ex.store.events.goods.get(goodsNo);
            if (item == null || !waiting(item)) {
                throw new Exchange.Refusal("0005", "판매가 시작되었거나 없는 상품입니다.");
            }
            item.pushes.add(self.mNum);
            BbsData.Board board = ex.store.bbs.board("mall_promotion_" + item.promotion);
            info.addProperty("idx", item.goodsNo);
            info.addProperty("goodsno", item.goodsNo);
            info.addProperty("contents", item.goodsNm);
            // the push's art (title and collapsed images, popup image): the stand-in keeps no goods images
            for (String image : new String[] {"title", "titleCollapseImg", "contentCollapseImg", "imgUrl", "popupImageUrl"}) {
                info.addProperty(image, "");
            }
            info.addProperty("boardKey", "mall_promotion_" + item.promotion);
            info.addProperty("boardTitle", board == null ? "" : board.displayname);
            info.addProperty("searchValue", item.promotion);
            info.addProperty("sendDate", item.saleStart.substring(0, 10));
            info.addProperty("sendHour", item.saleStart.substring(11, 13));
            info.addProperty("sendMinute", item.saleStart.substring(14, 16));
            info.addProperty("pushSendDate", item.saleStart);
            info.addProperty("goodsStartDate", item.saleStart);
        }
        ex.ok("goodsPushInfo", info);
    }

    /** The link of a goods to its page in the mall (the goods lists, coupon goods and the total search hand it out). */
    static String goodsUrl(long goodsNo) {
        return MALL + GOODS_PAGE + "?goodsno=" + goodsNo;
    }

    /** The mall's page of one goods (goodsno): its name and price. */
    static void goodsPage(Exchange ex) throws IOException {
        EventData.Goods item = null;
        try {
            synchronized (ex.store) {
                item = ex.store.events.goods.get(Long.parseLong(String.valueOf(ex.param("goodsno")).trim()));
            }
        } catch (NumberFormatException e) {
            // no such goods
        }
        String html = (item == null) ? "<html><body>판매가 종료되었거나 없는 상품입니다.</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + BbsEndpoints.escape(item.goodsNm) + "</title></head><body><h1>"
                + BbsEndpoints.escape(item.goodsNm) + "</h1><p>" + String.format(Locale.KOREA, "%,d원", item.sPrice) + "</p></body></html>";
        ex.send(item == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
