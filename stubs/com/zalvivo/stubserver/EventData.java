// Stand-in for the app's servers (which cannot be had): the data of the event and shopping areas.
package com.zalvivo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Insurance events and the insurance zone's menu, rentals with their applications, wishes and
 * replies, brand days, and the mall's goods with their sales and the members' encore and push
 * requests, kept in the Store ({@link Store#events}).
 * Government events are community events of section "government" ({@link BbsData#events}).
 * Handlers lock the Store while they read or change it.
 */
public class EventData {

    /** One slot of the insurance zone's main screen (CInsuranceMain). */
    public static class ZoneMenu {
        public int menuLocation;
        public String title = "";
        public String imageUrl = "";
        public String linkValue = "";
        /** 0 no link, 1 URL, 2 board, 3 share. */
        public int linkCd;
        /**
         * 0 detail, 1 web view, 2 list, 3 apply popup, 4 outside link (the app's link in linkValue,
         * the web link, opened where that app is missing, in title).
         */
        public int actionCd;
        /** The list a board slot opens (name, display name, uri). */
        public String boardName;
        public String boardDisplayname;
        public String boardUri;
        /** The insurance a detail or apply slot opens. */
        public Long insuranceId;
    }

    public static class Rental {
        public long id;
        public String title = "";
        /** The rental board it is listed in (water_purifier, air_cleaner, bidet, mattress, rental_etc). */
        public String type = "";
        public String partner = "";
        public int monthlyFee;
        public String contentUrl = "";
        public String imagePath = "";
        public String startDate;
        public String endDate;
        public int viewCount;
        /** Applications by member number: name, hp, counselTime, agree. */
        public final Map<Long, Map<String, String>> applications = new LinkedHashMap<>();
        /** Members that called (happy call) about their application; they can no longer change it. */
        public final Set<Long> counselled = new LinkedHashSet<>();
        /** Members that keep it in their wish list. */
        public final Set<Long> likedBy = new LinkedHashSet<>();
        /** Whether the detail offers sharing (and the link a share hands out) and replies; the replies, oldest first. */
        public boolean useSharing;
        public String landingUrl = "";
        public boolean useReply;
        public final List<BbsData.Reply> replies = new ArrayList<>();
    }

    public static class BrandDay {
        public long id;
        public String title = "";
        /** The day it is shown on in the calendar, yyyy-MM-dd. */
        public String date;
        public String fromDate;
        public String toDate;
        /** The mall promotion board its goods are listed in, and the promotion's key. */
        public String boardType = "";
        public String searchValue = "";
        public String bannerUrl = "";
        public int views;
        /** Members that asked to be told when it starts. */
        public final Set<Long> alarms = new LinkedHashSet<>();
    }

    public static class Goods {
        public long goodsNo;
        public String goodsNm = "";
        public int price;
        public int sPrice;
        public String categoryKey = "";
        /** The mall promotion (searchValue) it takes part in, or "". */
        public String promotion = "";
        public boolean isNew;
        public int soldWeek;
        public int soldMonth;
        public int soldTotal;
        public String regDate = Store.now();
        /** Sold in a limited quantity (useLimitEa), and whether none is left; members may then ask for an encore. */
        public boolean limited;
        public boolean soldOut;
        public final Set<Long> encores = new LinkedHashSet<>();
        /** A time sale's start (yyyy-MM-dd HH:mm:ss), or null: until then it waits, and members may ask for its push. */
        public String saleStart;
        public final Set<Long> pushes = new LinkedHashSet<>();
    }

    public final Map<Long, BbsData.Event> insurances = new LinkedHashMap<>();
    public final List<ZoneMenu> insuranceZone = new ArrayList<>();
    public final Map<Long, Rental> rentals = new LinkedHashMap<>();
    /** Rental boards: name and display name. */
    public final Map<String, String> rentalCategories = new LinkedHashMap<>();
    public final Map<Long, BrandDay> brandDays = new LinkedHashMap<>();
    /**
     * The mall's categories: key and name. A key of three characters names a main category, a longer
     * one a sub-category of the main category its first three characters name.
     */
    public final Map<String, String> shoppingCategories = new LinkedHashMap<>();
    public final Map<Long, Goods> goods = new LinkedHashMap<>();
    private long nextInsuranceId = 9001;
    private long nextRentalId = 1;
    private long nextBrandDayId = 1;
    private long nextGoodsNo = 1000001;

    /** Adds the event and shopping boards of these areas to the community's board list. */
    public EventData(BbsData bbs) {
        BbsData.Category government = new BbsData.Category("government_event", "정부지원", "static");
        government.boards.add(new BbsData.Board("community_government_event", "정부지원 이벤트", 0,
                "saybebe:///event?status=ongoing&section=government"));
        bbs.categories.add(government);

        BbsData.Category insurance = new BbsData.Category("insurance", "보험존", "static");
        insurance.boards.add(new BbsData.Board("insurance_money", "보험료 받아보기", 0, "saybebe:///insurance?section=insurance_money"));
        bbs.categories.add(insurance);

        rentalCategories.put("water_purifier", "정수기");
        rentalCategories.put("air_cleaner", "공기청정기");
        rentalCategories.put("bidet", "비데");
        rentalCategories.put("mattress", "매트리스");
        rentalCategories.put("rental_etc", "기타");
        BbsData.Category rental = new BbsData.Category("rental", "렌탈", "static");
        for (Map.Entry<String, String> category : rentalCategories.entrySet()) {
            rental.boards.add(new BbsData.Board(category.getKey(), category.getValue(), 0, "saybebe:///rental/" + category.getKey()));
        }
        rental.boards.add(new BbsData.Board("my_rental", "나의 렌탈", 0, "saybebe:///rental/my_rental"));
        bbs.categories.add(rental);

        shoppingCategories.put("001", "수유용품");
        shoppingCategories.put("001001", "젖병");
        shoppingCategories.put("001002", "젖꼭지");
        shoppingCategories.put("002", "기저귀");
        shoppingCategories.put("003", "외출용품");
        shoppingCategories.put("003001", "유모차");
        shoppingCategories.put("003002", "카시트");
        BbsData.Category shopping = new BbsData.Category("shopping", "쇼핑", "static");
        shopping.boards.add(new BbsData.Board("all_goods", "전체상품", 0, "saybebe:///shopping/all_goods"));
        shopping.boards.add(new BbsData.Board("moms_choice", "베스트 상품", 0, "saybebe:///shopping/moms_choice"));
        shopping.boards.add(new BbsData.Board("shopping_brand_day", "브랜드데이", 0, "saybebe:///shopping/brand_day"));
        shopping.boards.add(new BbsData.Board("mall_promotion_sale", "기획전", 0, "saybebe:///mall_promotion"));
        bbs.categories.add(shopping);
    }

    public BbsData.Event addInsurance(String title, String section) {
        BbsData.Event insurance = new BbsData.Event();
        insurance.id = nextInsuranceId++;
        insurance.title = title;
        insurance.section = section;
        insurances.put(insurance.id, insurance);
        return insurance;
    }

    public ZoneMenu addZoneMenu(int menuLocation, String title, int actionCd, String linkValue) {
        ZoneMenu menu = new ZoneMenu();
        menu.menuLocation = menuLocation;
        menu.title = title;
        menu.actionCd = actionCd;
        menu.linkValue = linkValue;
        insuranceZone.add(menu);
        return menu;
    }

    public Rental addRental(String title, String type) {
        Rental rental = new Rental();
        rental.id = nextRentalId++;
        rental.title = title;
        rental.type = type;
        rentals.put(rental.id, rental);
        return rental;
    }

    public BrandDay addBrandDay(String title, String date) {
        BrandDay brandDay = new BrandDay();
        brandDay.id = nextBrandDayId++;
        brandDay.title = title;
        brandDay.date = date;
        brandDay.fromDate = date;
        brandDay.toDate = date;
        brandDays.put(brandDay.id, brandDay);
        return brandDay;
    }

    public Goods addGoods(String goodsNm, int price) {
        Goods item = new Goods();
        item.goodsNo = nextGoodsNo++;
        item.goodsNm = goodsNm;
        item.price = price;
        item.sPrice = price;
        goods.put(item.goodsNo, item);
        return item;
    }
}
