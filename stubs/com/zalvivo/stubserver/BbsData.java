// Stand-in for the app's servers (which cannot be had): the community's data.
package com.zalvivo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Boards, posts and their replies, events with their applications and the members' coupons,
 * kept in the Store ({@link Store#bbs}). Handlers lock the Store while they read or change it.
 */
public class BbsData {

    public static class Board {
        public String name;
        public String displayname;
        /** 0 for a list that is not written to (events, shopping), 1 a community board, 2 an insurance board, 3 one without anonymous posts. */
        public int writeCd = 1;
        public String uri;

        Board(String name, String displayname, int writeCd, String uri) {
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

        Category(String name, String displayname, String type) {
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
        public int visitCnt;
        /** Applications by member number. */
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

    public final List<Category> categories = new ArrayList<>();
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<Long, Event> events = new LinkedHashMap<>();
    /** Coupons by member number. */
    public final Map<Long, List<Coupon>> coupons = new LinkedHashMap<>();
    private long nextPostId = 1;
    private long nextReplyId = 1;
    private long nextEventId = 1;

    public BbsData() {
        Category community = new Category("community", "커뮤니티", "dynamic");
        community.boards.add(new Board("free", "자유게시판", 1, "saybebe:///bbs?board=free&sort=new"));
        community.boards.add(new Board("qna", "질문게시판", 1, "saybebe:///bbs?board=qna&sort=new"));
        categories.add(community);
        Category event = new Category("event", "이벤트", "static");
        event.boards.add(new Board("ongoing_event", "진행중인 이벤트", 0, "saybebe:///event?status=ongoing&section=event"));
        event.boards.add(new Board("event_result", "당첨자 발표", 0, "saybebe:///event?status=result&section=event"));
        categories.add(event);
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
        Reply reply = new Reply();
        reply.id = nextReplyId++;
        reply.authorNum = authorNum;
        reply.created = Store.now();
        post.replies.add(reply);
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
}
