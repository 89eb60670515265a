// Stand-in for the app's servers (which cannot be had): the community's data.
package com.zalvivo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Boards, posts and their replies, events with their applications and replies, the members'
 * coupons, my page goods, orders and mall notices, links, follows, blocks and reports of members,
 * and the searched keywords, kept in the Store ({@link Store#bbs}). Handlers lock the Store while
 * they read or change it.
 */
public class BbsData {

    public static class Board {
        public String name;
        public String displayname;
        /** 0 for a list that is not written to (events, shopping), 1 a community board, 2 an insurance board, 3 one without anonymous posts. */
        public int writeCd = 1;
        public String uri;
        /** Whether members above level 3 need a registered card code to open it (mall boards). */
        public boolean checkBarcode;

        public Board(String name, String displayname, int writeCd, String uri) {
            this.name = name;
            this.displayname = displayname;
            this.writeCd = writeCd;
            this.uri = uri;
        }
    }

    public static class Category {
        public String name;
        public String displayname;
        /** dynamic (member boards), static (fixed lists) */
        public String type;
        public final List<Board> boards = new ArrayList<>();

        public Category(String name, String displayname, String type) {
            this.name = name;
            this.displayname = displayname;
            this.type = type;
        }
    }

    public static class Post {
        public long id;
        public String board;
        public long authorNum;
        public String subject = "";
        public String text = "";
        public String tag = "";
        public String postType = "";
        public boolean isAnonymity;
        public String created;
        /** Names of the uploaded files under /files/. */
        public final List<String> images = new ArrayList<>();
        public final List<Reply> replies = new ArrayList<>();
        public final Set<Long> interested = new LinkedHashSet<>();
        public final Set<Long> alertedBy = new LinkedHashSet<>();
        public int visitcnt;
    }

    public static class Reply {
        public long id;
        public long authorNum;
        public String text = "";
        public String created;
        public boolean isSecret;
        public String image;
        public final Set<Long> recommendedBy = new LinkedHashSet<>();
        public final Set<Long> alertedBy = new LinkedHashSet<>();
    }

    public static class Event {
        public long id;
        /** default, repeat, name_hp_terms, blog, location, custom */
        public String type = "name_hp_terms";
        public String title = "";
        public String section = "event";
        public String fromDate;
        public String toDate;
        public String contentUrl = "";
        public String bannerUrl = "";
        /** Whether the detail offers its share row and menu, and the link a share hands out. */
        public boolean useSharing;
        public String landingUrl = "";
        /** A custom event's apply form: its questions (id, question, qType, hint). */
        public final List<Map<String, String>> questions = new ArrayList<>();
        /** Whether members reply on the detail, and the replies, oldest first. */
        public boolean useReply;
        public final List<Reply> replies = new ArrayList<>();
        public int visitCnt;
        /** Applications by member number (a custom event's: the answers by question id). */
        public final Map<Long, Map<String, String>> applicants = new LinkedHashMap<>();
        /** Members drawn as winners, once the result is registered. */
        public final List<Long> winners = new ArrayList<>();
    }

    public static class Coupon {
        public String couponcd;
        public String couponNm = "";
        public String summa = "";
        public String sdate = "";
        public String edate = "";
        public String couponImg = "";
        /** 1 for a shopping ticket, else 0. */
        public int isTicket;
        /** true once the coupon was used. */
        public boolean useCoupon;
        public boolean expiredCoupon;
        public final List<String> goodsNos = new ArrayList<>();
    }

    /** A goods of the mall as the my page lists it (wished, or seen lately). */
    public static class MyGoods {
        public String goodsNo;
        public String goodsNm = "";
        public int price;
        public int sPrice;
        public String smallImageUrl = "";
        public String contentsUrl = "";
        /** ongoing, end or limitedGoods */
        public String goodsStatus = "ongoing";
    }

    /** An order of a member in the mall. */
    public static class Order {
        public String ordno;
        /** yyyy-MM-dd HH:mm:ss */
        public String orddt = Store.now().substring(0, 19).replace('T', ' ');
        public String name = "";
        public String goodsno = "";
        public int price;
        public int specialPrice;
        public int amount;
        public String unit = "";
        public String orderStatus = "";
        public String goodsUrl = "";
        public String detailUrl = "";
    }

    /** A notice of the mall to a member (order, delivery, refund, answer, coupon, marketing). */
    public static class ShopNotice {
        public long id;
        /** 1 order, 2 delivery started, 3 refund done, 4 question answered, 5 coupon expiring, 6 marketing */
        public int typeCd;
        public String text = "";
        public String description = "";
        public String linkIdx = "";
        public String uri = "";
        public String time = Store.now();
        public boolean read;
    }

    /** A link (an article of the knowledge boards), shown in the link lists and opened as a web page. */
    public static class Link {
        public long id;
        public String boardKey = "";
        public String title = "";
        public String text = "";
        public String bannerImageUrl = "";
        public String created = Store.now();
        public int views;
    }

    public final List<Category> categories = new ArrayList<>();
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<Long, Event> events = new LinkedHashMap<>();
    /** Coupons by member number. */
    public final Map<Long, List<Coupon>> coupons = new LinkedHashMap<>();
    /** The my page goods by member number, newest first. */
    public final Map<Long, List<MyGoods>> wishes = new LinkedHashMap<>();
    public final Map<Long, List<MyGoods>> recents = new LinkedHashMap<>();
    /** Orders by member number, newest first. */
    public final Map<Long, List<Order>> orders = new LinkedHashMap<>();
    /** Mall notices by member number, newest first. */
    public final Map<Long, List<ShopNotice>> shopNotices = new LinkedHashMap<>();
    public final Map<Long, Link> links = new LinkedHashMap<>();
    /** Whom each member follows, and whom each member blocks (member numbers). */
    public final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    public final Map<Long, Set<Long>> blocks = new LinkedHashMap<>();
    /** Members' reports of members, oldest first: reporter and accused (member numbers), postId, reason and photo (file name). */
    public final List<Map<String, String>> userReports = new ArrayList<>();
    /** How often each keyword was searched, by area (link, shopping): the recommended keywords. */
    public final Map<String, Map<String, Integer>> searches = new LinkedHashMap<>();
    private long nextPostId = 1;
    private long nextNoticeId = 1;
    private long nextLinkId = 1;
    private long nextReplyId = 1;
    private long nextEventId = 1;

    public BbsData() {
        Category community = new Category("community", "커뮤니티", "dynamic");
        community.boards.add(new Board("free", "자유게시판", 1, "saybebe:///bbs?board=free&sort=new"));
        community.boards.add(new Board("qna", "질문게시판", 1, "saybebe:///bbs?board=qna&sort=new"));
        // a page of the web site, which the app shows in its own web view (embed=true)
        community.boards.add(new Board("saybebe_magazine", "매거진", 0, "https://m.babycare.example/nMagazine/list.asp?embed=true"));
        categories.add(community);
        Category event = new Category("event", "이벤트", "static");
        event.boards.add(new Board("community_event", "진행중인 이벤트", 0, "saybebe:///event?status=ongoing&section=event"));
        event.boards.add(new Board("event_result", "당첨자 발표", 0, "saybebe:///event?status=result&section=event"));
        categories.add(event);
        // the link boards (knowledge articles), opened as link lists by their name (boardKey)
        Category link = new Category("link", "상식백과", "static");
        link.boards.add(new Board("link_health", "건강 상식", 0, "saybebe:///bbs/link/link_health"));
        link.boards.add(new Board("link_parenting", "육아 상식", 0, "saybebe:///bbs/link/link_parenting"));
        categories.add(link);
    }

    public Board board(String name) {
        for (Category category : categories) {
            for (Board board : category.boards) {
                if (board.name.equals(name)) {
                    return board;
                }
            }
        }
        return null;
    }

    public Post addPost(long authorNum, String board) {
        Post post = new Post();
        post.id = nextPostId++;
        post.authorNum = authorNum;
        post.board = board;
        post.created = Store.now();
        posts.put(post.id, post);
        return post;
    }

    public Reply addReply(Post post, long authorNum) {
        return addReply(post.replies, authorNum);
    }

    /** A reply added to a list of replies (a post's, an event's or a rental's). */
    public Reply addReply(List<Reply> replies, long authorNum) {
        Reply reply = new Reply();
        reply.id = nextReplyId++;
        reply.authorNum = authorNum;
        reply.created = Store.now();
        replies.add(reply);
        return reply;
    }

    public Event addEvent(String title, String type) {
        Event event = new Event();
        event.id = nextEventId++;
        event.title = title;
        event.type = type;
        events.put(event.id, event);
        return event;
    }

    public List<Coupon> couponsOf(long mNum) {
        return coupons.computeIfAbsent(mNum, k -> new ArrayList<>());
    }

    public List<MyGoods> wishesOf(long mNum) {
        return wishes.computeIfAbsent(mNum, k -> new ArrayList<>());
    }

    public List<MyGoods> recentsOf(long mNum) {
        return recents.computeIfAbsent(mNum, k -> new ArrayList<>());
    }

    public List<Order> ordersOf(long mNum) {
        return orders.computeIfAbsent(mNum, k -> new ArrayList<>());
    }

    public List<ShopNotice> shopNoticesOf(long mNum) {
        return shopNotices.computeIfAbsent(mNum, k -> new ArrayList<>());
    }

    public ShopNotice addShopNotice(long mNum, int typeCd, String text) {
        ShopNotice notice = new ShopNotice();
        notice.id = nextNoticeId++;
        notice.typeCd = typeCd;
        notice.text = text;
        shopNoticesOf(mNum).add(0, notice);
        return notice;
    }

    public Link addLink(String boardKey, String title) {
        Link link = new Link();
        link.id = nextLinkId++;
        link.boardKey = boardKey;
        link.title = title;
        links.put(link.id, link);
        return link;
    }

    public Set<Long> followsOf(long mNum) {
        return follows.computeIfAbsent(mNum, k -> new LinkedHashSet<>());
    }

    public Set<Long> blocksOf(long mNum) {
        return blocks.computeIfAbsent(mNum, k -> new LinkedHashSet<>());
    }

    /** Counts a searched keyword of an area. */
    public void searched(String area, String keyword) {
        if (keyword != null && !keyword.trim().isEmpty()) {
            searches.computeIfAbsent(area, k -> new LinkedHashMap<>()).merge(keyword.trim(), 1, Integer::sum);
        }
    }

    /** The most searched keywords of an area, most often first. */
    public List<String> topSearches(String area, int limit) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.getOrDefault(area, new LinkedHashMap<>()).entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < entries.size() && i < limit; i++) {
            keywords.add(entries.get(i).getKey());
        }
        return keywords;
    }
}
