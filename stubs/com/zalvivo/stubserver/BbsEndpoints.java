// Stand-in for the app's servers (which cannot be had): the community boards, posts, replies and events.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Board list (BBSProvider category), post list, detail, write, modify, delete, report and
 * interest (BBSProvider, PostDao), post replies (CReplyDao: list, write, delete, recommend,
 * report), write categories (PostCategoryDao), the events of the community (CEventProvider,
 * CEventDao: list, detail, apply info, apply, modify, a custom event's question form and its
 * answers, the winners' result and its page) and their replies (CReplyDao with type event: list,
 * write, recommend, delete, report; rentals' replies share the handlers), the total search
 * (TotalSearchTask), the links (LinkProvider list, RecommendLinkKeywordTask, the link page
 * LinkDetailActivity opens), the members' profiles, follows and blocks (MyPageProvider member
 * profile, UserProvider) and reports of a member (PostDao.postAlert with a photo). Data lives in
 * {@link Store#bbs}.
 */
public final class BbsEndpoints {

    private static final String POST = "/api/new/post/";
    private static final String EVENT = "/api/new/event/";
    private static final String LINK = "/api/new/link/";
    private static final String FRIEND = "/api/new/friend/";
    private static final String REPLY = "/api/new/reply/";
    /** The page that lists an event's winners (the result's result_url). */
    private static final String WINNER_PAGE = "/nEvent/m_winner.asp";
    /** Answered when a post is gone; the app then returns to the list. */
    private static final String NO_POST = "0002";

    private BbsEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("POST", "/api/new/bbs/category", BbsEndpoints::categories);
        routes.add("POST", POST + "getWritePostCategoryList", BbsEndpoints::writeCategories);
        routes.add("POST", POST + "getPostList", BbsEndpoints::postList);
        routes.add("POST", POST + "getPost", BbsEndpoints::getPost);
        routes.add("POST", POST + "writePost", ex -> writePost(ex, false));
        routes.add("POST", POST + "modifyPost", ex -> writePost(ex, true));
        routes.add("POST", POST + "deletePost", BbsEndpoints::deletePost);
        routes.add("POST", POST + "alertPost", BbsEndpoints::alertPost);
        routes.add("POST", POST + "expressInterestPost", ex -> interest(ex, true));
        routes.add("POST", POST + "cancelInterestPost", ex -> interest(ex, false));
        routes.add("POST", POST + "getInterestedUserList", BbsEndpoints::interestedUsers);
        routes.add("POST", POST + "getPostReply", BbsEndpoints::replyList);
        routes.add("POST", POST + "writePostReply", BbsEndpoints::writeReply);
        routes.add("POST", POST + "deletePostReply", BbsEndpoints::deleteReply);
        routes.add("POST", POST + "recommendPostReply", ex -> recommendReply(ex, true));
        routes.add("POST", POST + "unrecommendPostReply", ex -> recommendReply(ex, false));
        routes.add("POST", POST + "alertPostReply", BbsEndpoints::alertReply);
        routes.add("EVENT", EVENT + "getList", BbsEndpoints::eventList);
        routes.add("EVENT", EVENT + "winner/list", BbsEndpoints::eventList);
        routes.add("EVENT", EVENT + "getDetail", BbsEndpoints::eventDetail);
        routes.add("EVENT", EVENT + "winner/getDetail", BbsEndpoints::winnerDetail);
        routes.add("EVENT", WINNER_PAGE, BbsEndpoints::winnerPage);
        routes.add("EVENT", EVENT + "getApplyInfo", BbsEndpoints::applyInfo);
        routes.add("EVENT", EVENT + "apply", ex -> apply(ex, false));
        routes.add("EVENT", EVENT + "modifyApply", ex -> apply(ex, true));
        routes.add("EVENT", EVENT + "variable/applyInfo", BbsEndpoints::questionForm);
        routes.add("EVENT", EVENT + "variable/apply", ex -> apply(ex, false));
        routes.add("EVENT", EVENT + "variable/modifyApply", ex -> apply(ex, true));
        routes.add("REPLY", REPLY + "list", ex -> replyList(ex, BbsEndpoints::eventReplies, ex.intParam("pstart", 0)));
        routes.add("REPLY", REPLY + "reg", ex -> writeListedReply(ex, BbsEndpoints::eventReplies));
        routes.add("REPLY", REPLY + "recommend", ex -> recommendListedReply(ex, BbsEndpoints::eventReplyHolder, true));
        routes.add("REPLY", REPLY + "unrecommend", ex -> recommendListedReply(ex, BbsEndpoints::eventReplyHolder, false));
        routes.add("REPLY", REPLY + "delete", ex -> deleteListedReply(ex, BbsEndpoints::eventReplyHolder));
        routes.add("REPLY", REPLY + "alert", ex -> alertListedReply(ex, BbsEndpoints::eventReplyHolder));
        routes.add("SEARCH", "/api/new/search/all", BbsEndpoints::totalSearch);
        routes.add("LINK", LINK + "list", BbsEndpoints::linkList);
        routes.add("LINK", LINK + "recommend/keyword/list", ex -> keywords(ex, "link", 10));
        routes.add("LINK", "/nLink/m_detail.asp", BbsEndpoints::linkPage);
        routes.add("FRIEND", FRIEND + "userinfo", BbsEndpoints::userInfo);
        routes.add("FRIEND", FRIEND + "following/list", ex -> userList(ex, true));
        routes.add("FRIEND", FRIEND + "follower/list", ex -> userList(ex, false));
        routes.add("FRIEND", FRIEND + "follow/add", ex -> follow(ex, true));
        routes.add("FRIEND", FRIEND + "follow/delete", ex -> follow(ex, false));
        routes.add("FRIEND", FRIEND + "block/list", BbsEndpoints::blockList);
        routes.add("FRIEND", FRIEND + "block/add", ex -> block(ex, true));
        routes.add("FRIEND", FRIEND + "block/delete", ex -> block(ex, false));
        routes.add("FRIEND", FRIEND + "accusedId", BbsEndpoints::reportMember);
    }

    // ---- boards

    static void categories(Exchange ex) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (BbsData.Category category : ex.store.bbs.categories) {
                list.add(category(category, category.boards));
            }
        }
        ex.ok("categories", list);
    }

    /** The boards a member may write in (writeCd other than 0). */
    static void writeCategories(Exchange ex) throws IOException {
        ex.member();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (BbsData.Category category : ex.store.bbs.categories) {
                List<BbsData.Board> writable = new ArrayList<>();
                for (BbsData.Board board : category.boards) {
                    if (board.writeCd != 0) {
                        writable.add(board);
                    }
                }
                if (!writable.isEmpty()) {
                    list.add(category(category, writable));
                }
            }
        }
        ex.ok("postCategoryList", list);
    }

    private static JsonObject category(BbsData.Category category, List<BbsData.Board> boards) {
        JsonObject c = new JsonObject();
        c.addProperty("id", category.name);
        c.addProperty("name", category.name);
        c.addProperty("displayname", category.displayname);
        c.addProperty("type", category.type);
        c.add("boards", boards(boards));
        return c;
    }

    private static JsonArray boards(List<BbsData.Board> boards) {
        JsonArray list = new JsonArray();
        for (BbsData.Board board : boards) {
            JsonObject b = new JsonObject();
            b.addProperty("id", board.name);
            b.addProperty("name", board.name);
            b.addProperty("displayname", board.displayname);
            b.addProperty("writeCd", board.writeCd);
            b.addProperty("uri", board.uri);
            b.addProperty("checkBarcode", board.checkBarcode);
            list.add(b);
        }
        return list;
    }

    // ---- posts

    /**
     * Newest first; filtered by board, author (member id) and keyword (subject or text); pages
     * continue below lastPostIdx and hold pageLimit posts (20 by default).
     */
    static void postList(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        String board = ex.param("board");
        String author = ex.param("author");
        String keyword = ex.param("keyword");
        String viewType = ex.param("viewType");
        int limit = ex.intParam("pageLimit", 20);
        long before = Long.MAX_VALUE;
        String last = ex.param("lastPostIdx");
        if (last != null && !last.isEmpty()) {
            try {
                before = Long.parseLong(last.trim());
            } catch (NumberFormatException e) {
                throw new Exchange.Refusal(Exchange.MISSING_FIELD, "lastPostIdx가 숫자가 아닙니다.");
            }
        }
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            List<BbsData.Post> posts = new ArrayList<>(ex.store.bbs.posts.values());
            for (int i = posts.size() - 1; i >= 0 && list.size() < limit; i--) {
                BbsData.Post post = posts.get(i);
                Store.Member writer = ex.store.memberByNum(post.authorNum);
                if (post.id >= before
                        || (board != null && !board.isEmpty() && !board.equals(post.board))
                        || (author != null && !author.isEmpty() && (writer == null || !author.equalsIgnoreCase(writer.id)))
                        || ("follow".equals(viewType) && self == null)
                        || (keyword != null && !keyword.isEmpty() && !contains(post, keyword))) {
                    continue;
                }
                list.add(post(ex.store, post, self, ex.baseUrl(), false));
            }
        }
        JsonObject body = new JsonObject();
        body.add("postList", list);
        body.add("bannerList", new JsonArray());
        ex.ok(body);
    }

    private static boolean contains(BbsData.Post post, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return post.subject.toLowerCase(Locale.ROOT).contains(k) || post.text.toLowerCase(Locale.ROOT).contains(k)
                || post.tag.toLowerCase(Locale.ROOT).contains(k);
    }

    static void getPost(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Post post = post(ex);
            post.visitcnt++;
            body.add("post", post(ex.store, post, self, ex.baseUrl(), true));
        }
        ex.ok(body);
    }

    /** Fields of the multipart form of PostDao.toHttpEntity; each image comes as one photoFileList part. */
    static void writePost(Exchange ex, boolean modify) throws IOException {
        Store.Member self = ex.member();
        String text = ex.param("text");
        if ((text == null || text.trim().isEmpty()) && ex.file("photoFileList") == null) {
            throw new Exchange.Refusal("0003", "내용을 입력해 주세요.");
        }
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Post post;
            if (modify) {
                post = post(ex);
                if (post.authorNum != self.mNum) {
                    throw new Exchange.Refusal("0004", "본인의 글만 수정할 수 있습니다.");
                }
            } else {
                String board = ex.required("board");
                BbsData.Board b = ex.store.bbs.board(board);
                if (b == null || b.writeCd == 0) {
                    throw new Exchange.Refusal("0005", "글을 쓸 수 없는 게시판입니다.");
                }
                post = ex.store.bbs.addPost(self.mNum, board);
            }
            post.text = (text == null) ? "" : text;
            if (ex.param("subject") != null) {
                post.subject = ex.param("subject");
            }
            if (ex.param("tag") != null) {
                post.tag = ex.param("tag");
            }
            if (ex.param("postType") != null) {
                post.postType = ex.param("postType");
            }
            post.isAnonymity = "true".equals(ex.param("isAnonymity"));
            List<byte[]> photos = ex.files("photoFileList");
            if (!photos.isEmpty()) {
                post.images.clear();
                for (int i = 0; i < photos.size(); i++) {
                    post.images.add(ex.store.addFile(photos.get(i), ex.fileTypes("photoFileList").get(i)));
                }
            }
            body.add("post", post(ex.store, post, self, ex.baseUrl(), false));
        }
        ex.ok(body);
    }

    static void deletePost(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            BbsData.Post post = post(ex);
            if (post.authorNum != self.mNum) {
                throw new Exchange.Refusal("0004", "본인의 글만 삭제할 수 있습니다.");
            }
            ex.store.bbs.posts.remove(post.id);
        }
        ex.ok();
    }

    static void alertPost(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            BbsData.Post post = post(ex);
            if (!post.alertedBy.add(self.mNum)) {
                throw new Exchange.Refusal("0006", "이미 신고한 글입니다.");
            }
        }
        ex.ok();
    }

    static void interest(Exchange ex, boolean add) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Post post = post(ex);
            if (add) {
                post.interested.add(self.mNum);
            } else {
                post.interested.remove(self.mNum);
            }
            body.addProperty("interestcnt", post.interested.size());
        }
        ex.ok(body);
    }

    static void interestedUsers(Exchange ex) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (long mNum : post(ex).interested) {
                list.add(user(ex.store.memberByNum(mNum), false));
            }
        }
        ex.ok("interestedUserList", list);
    }

    private static BbsData.Post post(Exchange ex) {
        BbsData.Post post = null;
        try {
            post = ex.store.bbs.posts.get(Long.parseLong(ex.required("postId").trim()));
        } catch (NumberFormatException e) {
            // no such post
        }
        if (post == null) {
            throw new Exchange.Refusal(NO_POST, "삭제되었거나 없는 글입니다.");
        }
        return post;
    }

    private static JsonObject post(Store store, BbsData.Post post, Store.Member self, String base, boolean withReplies) {
        JsonObject p = new JsonObject();
        Store.Member writer = store.memberByNum(post.authorNum);
        BbsData.Board board = store.bbs.board(post.board);
        p.addProperty("id", String.valueOf(post.id));
        p.addProperty("board", post.board);
        p.addProperty("boardName", board == null ? post.board : board.displayname);
        p.addProperty("authorId", writer == null ? "" : writer.id);
        p.add("author", user(writer, true));
        p.addProperty("subject", post.subject);
        p.addProperty("text", post.text);
        p.addProperty("postType", post.postType);
        p.addProperty("isAnonymity", post.isAnonymity);
        p.addProperty("created", post.created);
        p.addProperty("mlevel", writer == null ? 9 : writer.mlevel);
        JsonArray images = new JsonArray();
        for (String name : post.images) {
            JsonObject image = new JsonObject();
            image.addProperty("link", base + "/files/" + name);
            image.addProperty("thumb", base + "/files/" + name);
            images.add(image);
        }
        if (images.size() > 0) {
            p.add("image", images.get(0));
            p.add("images", images);
        }
        p.addProperty("imageWarning", images.size() > 0);
        p.addProperty("replycnt", post.replies.size());
        p.addProperty("existsReply", !post.replies.isEmpty());
        p.addProperty("interestcnt", post.interested.size());
        p.addProperty("isInterested", self != null && post.interested.contains(self.mNum));
        p.addProperty("alertcnt", post.alertedBy.size());
        p.addProperty("visitcnt", post.visitcnt);
        p.addProperty("isNewPost", false);
        if (withReplies) {
            p.add("replies", replies(store, post.replies, post.authorNum, self, base));
        }
        return p;
    }

    /** A member as the app's Profile / CUser. */
    private static JsonObject user(Store.Member member, boolean withPhoto) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", member == null ? "" : member.id);
        u.addProperty("nickname", member == null ? "" : member.nickname);
        u.addProperty("mlevel", member == null ? 9 : member.mlevel);
        if (member != null) {
            u.addProperty("memberIdx", String.valueOf(member.mNum));
            u.addProperty("greeting", member.greeting);
        }
        return u;
    }

    // ---- replies

    /** Replies as the app's CReply; a secret one shows only to its author and the owner (ownerNum) of what it replies to. */
    private static JsonArray replies(Store store, List<BbsData.Reply> replies, long ownerNum, Store.Member self, String base) {
        JsonArray list = new JsonArray();
        for (BbsData.Reply reply : replies) {
            Store.Member writer = store.memberByNum(reply.authorNum);
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(reply.id));
            r.add("author", user(writer, true));
            r.addProperty("authorId", writer == null ? "" : writer.id);
            boolean hidden = reply.isSecret && (self == null || (self.mNum != reply.authorNum && self.mNum != ownerNum));
            r.addProperty("text", hidden ? "비밀 댓글입니다." : reply.text);
            r.addProperty("recommendcnt", reply.recommendedBy.size());
            r.addProperty("isRecommend", self != null && reply.recommendedBy.contains(self.mNum));
            r.addProperty("created", reply.created);
            r.addProperty("isSecret", reply.isSecret);
            r.addProperty("mlevel", writer == null ? 9 : writer.mlevel);
            if (reply.image != null && !hidden) {
                JsonObject image = new JsonObject();
                image.addProperty("link", base + "/files/" + reply.image);
                image.addProperty("thumb", base + "/files/" + reply.image);
                r.add("image", image);
            }
            list.add(r);
        }
        return list;
    }

    /** The reply list in both shapes CReplyDao reads: postReplyList (list) and replies (after a change). */
    private static void answerReplies(Exchange ex, BbsData.Post post, Store.Member self) throws IOException {
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            JsonArray list = replies(ex.store, post.replies, post.authorNum, self, ex.baseUrl());
            body.add("postReplyList", list);
            body.add("replies", list);
            body.addProperty("total", list.size());
            body.addProperty("existsReply", list.size() > 0);
        }
        ex.ok(body);
    }

    static void replyList(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        BbsData.Post post;
        synchronized (ex.store) {
            post = post(ex);
        }
        answerReplies(ex, post, self);
    }

    static void writeReply(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        String text = ex.param("text");
        byte[] photo = ex.file("photoFile");
        if ((text == null || text.trim().isEmpty()) && photo == null) {
            throw new Exchange.Refusal("0003", "댓글 내용을 입력해 주세요.");
        }
        BbsData.Post post;
        synchronized (ex.store) {
            post = post(ex);
            BbsData.Reply reply = ex.store.bbs.addReply(post, self.mNum);
            reply.text = (text == null) ? "" : text;
            reply.isSecret = "true".equals(ex.param("isSecret"));
            if (photo != null) {
                reply.image = ex.store.addFile(photo, ex.fileType("photoFile"));
            }
        }
        answerReplies(ex, post, self);
    }

    private static BbsData.Reply reply(Exchange ex, List<BbsData.Reply> replies) {
        String id = ex.required("replyId").trim();
        for (BbsData.Reply reply : replies) {
            if (String.valueOf(reply.id).equals(id)) {
                return reply;
            }
        }
        throw new Exchange.Refusal("0007", "삭제되었거나 없는 댓글입니다.");
    }

    static void deleteReply(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        BbsData.Post post;
        synchronized (ex.store) {
            post = post(ex);
            BbsData.Reply reply = reply(ex, post.replies);
            if (reply.authorNum != self.mNum && post.authorNum != self.mNum) {
                throw new Exchange.Refusal("0004", "본인의 댓글만 삭제할 수 있습니다.");
            }
            post.replies.remove(reply);
        }
        answerReplies(ex, post, self);
    }

    static void recommendReply(Exchange ex, boolean add) throws IOException {
        Store.Member self = ex.member();
        BbsData.Post post;
        synchronized (ex.store) {
            post = post(ex);
            BbsData.Reply reply = reply(ex, post.replies);
            if (add && reply.authorNum == self.mNum) {
                throw new Exchange.Refusal("0008", "본인의 댓글은 추천할 수 없습니다.");
            }
            if (add) {
                reply.recommendedBy.add(self.mNum);
            } else {
                reply.recommendedBy.remove(self.mNum);
            }
        }
        answerReplies(ex, post, self);
    }

    static void alertReply(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        BbsData.Post post;
        synchronized (ex.store) {
            post = post(ex);
            if (!reply(ex, post.replies).alertedBy.add(self.mNum)) {
                throw new Exchange.Refusal("0006", "이미 신고한 댓글입니다.");
            }
        }
        answerReplies(ex, post, self);
    }

    // ---- events

    /**
     * status ongoing lists events whose period includes today, end those past it, result the
     * ended events (winner/list, as "events" of {event}); section filters; pstart/plimit page.
     */
    static void eventList(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        String status = ex.path().endsWith("winner/list") ? "result" : ex.param("status");
        String section = ex.param("section");
        String today = Store.now().substring(0, 10);
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            List<BbsData.Event> events = new ArrayList<>(ex.store.bbs.events.values());
            List<BbsData.Event> found = new ArrayList<>();
            for (int i = events.size() - 1; i >= 0; i--) {
                BbsData.Event event = events.get(i);
                String state = EventEndpoints.period(event.fromDate, event.toDate, today);
                boolean wanted = (status == null || status.isEmpty() || "all".equals(status))
                        || status.equals(state) || ("result".equals(status) && "end".equals(state));
                if (wanted && (section == null || section.isEmpty() || section.equals(event.section))) {
                    found.add(event);
                }
            }
            for (BbsData.Event event : ex.page(found, "pstart", "plimit", 20)) {
                JsonObject e = event(event, self, today);
                if ("result".equals(status)) {
                    JsonObject wrapper = new JsonObject();
                    wrapper.add("event", e);
                    list.add(wrapper);
                } else {
                    list.add(e);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("result".equals(status) ? "events" : "eventResults", list);
        body.add("bannerList", new JsonArray());
        ex.ok(body);
    }

    static void eventDetail(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            event.visitCnt++;
            JsonObject e = event(event, self, Store.now().substring(0, 10));
            JsonObject replies = replyPage(ex.store, event.replies, self, ex.baseUrl(), 0, 10);
            e.add("replies", replies.get("replies"));
            e.add("existsReply", replies.get("existsReply"));
            body.add("event", e);
        }
        ex.ok(body);
    }

    /** The result of an event whose winners are registered: the event and the page that lists them (result_url). */
    static void winnerDetail(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject result = new JsonObject();
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            if (event.winners.isEmpty()) {
                throw new Exchange.Refusal("0018", "당첨자 발표 전입니다.");
            }
            result.addProperty("id", String.valueOf(event.id));
            result.add("event", event(event, self, Store.now().substring(0, 10)));
            result.addProperty("result_url", ex.baseUrl() + WINNER_PAGE + "?eventId=" + event.id);
        }
        ex.ok("eventResult", result);
    }

    /** The event's title and its winners' nicknames. */
    static void winnerPage(Exchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            html.append("<h1>").append(escape(event.title)).append("</h1><ul>");
            for (long mNum : event.winners) {
                Store.Member winner = ex.store.memberByNum(mNum);
                html.append("<li>").append(escape(winner == null ? "" : winner.nickname)).append("</li>");
            }
        }
        html.append("</ul></body></html>");
        ex.send(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A custom event's questions with the member's earlier answers (userAnswer, whose id is the question's). */
    static void questionForm(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonArray questions = new JsonArray();
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            Map<String, String> earlier = event.applicants.get(self.mNum);
            for (Map<String, String> q : event.questions) {
                JsonObject question = ex.toJson(q).getAsJsonObject();
                if (earlier != null && earlier.containsKey(q.get("id"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", q.get("id"));
                    answer.addProperty("answer", earlier.get(q.get("id")));
                    answer.addProperty("userId", self.id);
                    question.add("userAnswer", answer);
                }
                questions.add(question);
            }
        }
        JsonObject applicant = new JsonObject();
        applicant.add("questions", questions);
        ex.ok("applicant", applicant);
    }

    /** The member's earlier application (or the profile's name) to fill the apply popup. */
    static void applyInfo(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonObject applicant;
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            applicant = applicant(event, self);
            Map<String, String> earlier = event.applicants.get(self.mNum);
            if (earlier != null) {
                applicant.addProperty("user_blog_url", earlier.get("blogUrl"));
            }
        }
        ex.ok("applicant", applicant);
    }

    /** The member's earlier application to the event (or the profile's name, phone and email) for the apply form. */
    static JsonObject applicant(BbsData.Event event, Store.Member self) {
        JsonObject applicant = new JsonObject();
        Map<String, String> earlier = event.applicants.get(self.mNum);
        applicant.addProperty("id", String.valueOf(event.id));
        applicant.addProperty("type", event.type);
        applicant.addProperty("is_apply_event", earlier == null ? "N" : "Y");
        applicant.addProperty("user_name", earlier == null ? self.name : earlier.get("name"));
        applicant.addProperty("user_hp", earlier == null ? self.mobile : earlier.get("hp"));
        applicant.addProperty("user_email", earlier == null ? self.email : earlier.get("email"));
        if (earlier != null) {
            applicant.addProperty("isBorn", earlier.get("isBorn"));
            applicant.addProperty("weekOrMonth", earlier.get("weekOrMonth"));
        }
        return applicant;
    }

    /** The optional fields of an apply request that it carries, into the application. */
    static void optionalFields(Exchange ex, Map<String, String> application) {
        for (String field : new String[] {"email", "blogUrl", "isBorn", "weekOrMonth", "location", "twins", "selBtn", "agree", "userId"}) {
            if (ex.param(field) != null) {
                application.put(field, ex.param(field));
            }
        }
    }

    /**
     * One application a member and event (a modify replaces it); only while the event runs.
     * Events of type name_hp_terms, blog and location need the name, phone and agreement.
     */
    static void apply(Exchange ex, boolean modify) throws IOException {
        Store.Member self = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            BbsData.Event event = event(ex);
            String today = Store.now().substring(0, 10);
            if (!"ongoing".equals(EventEndpoints.period(event.fromDate, event.toDate, today))) {
                throw new Exchange.Refusal("0010", "신청 기간이 아닙니다.");
            }
            boolean applied = event.applicants.containsKey(self.mNum);
            if (applied && !modify && !"repeat".equals(event.type)) {
                throw new Exchange.Refusal("0011", "이미 신청하셨습니다.");
            }
            if (!applied && modify) {
                throw new Exchange.Refusal("0012", "신청 내역이 없습니다.");
            }
            Map<String, String> application = new TreeMap<>();
            if ("name_hp_terms".equals(event.type) || "blog".equals(event.type) || "location".equals(event.type)) {
                application.put("name", ex.required("name"));
                application.put("hp", ex.required("hp"));
                if (!"Y".equalsIgnoreCase(ex.param("agree"))) {
                    throw new Exchange.Refusal("0013", "개인정보 수집에 동의해 주세요.");
                }
            }
            optionalFields(ex, application);
            // a custom event's question form: question ids (answerIds to modify) and answers, each joined by "!|#"
            String ids = ex.param(modify ? "answerIds" : "qIds");
            if (ids != null) {
                String[] answers = ex.required("answers").split(Pattern.quote("!|#"), -1);
                String[] questions = ids.split(Pattern.quote("!|#"), -1);
                for (int i = 0; i < questions.length && i < answers.length; i++) {
                    application.put(questions[i], answers[i]);
                }
            }
            event.applicants.put(self.mNum, application);
            body.add("event", event(event, self, today));
        }
        ex.ok(body);
    }

    // ---- replies of events and rentals (CReplyDao)

    /** A page of replies, newest first, as CReplyDao reads them (replies, total, existsReply). */
    static JsonObject replyPage(Store store, List<BbsData.Reply> replies, Store.Member self, String base, int start, int limit) {
        List<BbsData.Reply> newest = new ArrayList<>(replies);
        Collections.reverse(newest);
        JsonObject body = new JsonObject();
        body.add("replies", replies(store, Exchange.page(newest, start, limit), 0, self, base));
        body.addProperty("total", newest.size());
        body.addProperty("existsReply", newest.size() > start + limit);
        return body;
    }

    /** plimit (10) of the replies holder finds, from the offset start. */
    static void replyList(Exchange ex, Function<Exchange, List<BbsData.Reply>> holder, int start) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body;
        synchronized (ex.store) {
            body = replyPage(ex.store, holder.apply(ex), self, ex.baseUrl(), start, ex.intParam("plimit", 10));
        }
        ex.ok(body);
    }

    /** Of the reply lists, the one that holds the reply replyId. */
    static List<BbsData.Reply> holderOf(Exchange ex, Iterable<List<BbsData.Reply>> lists) {
        for (List<BbsData.Reply> replies : lists) {
            for (BbsData.Reply reply : replies) {
                if (String.valueOf(reply.id).equals(ex.required("replyId").trim())) {
                    return replies;
                }
            }
        }
        throw new Exchange.Refusal("0007", "삭제되었거나 없는 댓글입니다.");
    }

    /** The multipart form of CReplyDao's writes: text, isSecret and the photoFile image. */
    static void writeListedReply(Exchange ex, Function<Exchange, List<BbsData.Reply>> holder) throws IOException {
        Store.Member self = ex.member();
        String text = ex.param("text");
        byte[] photo = ex.file("photoFile");
        if ((text == null || text.trim().isEmpty()) && photo == null) {
            throw new Exchange.Refusal("0003", "댓글 내용을 입력해 주세요.");
        }
        synchronized (ex.store) {
            BbsData.Reply reply = ex.store.bbs.addReply(holder.apply(ex), self.mNum);
            reply.text = (text == null) ? "" : text;
            reply.isSecret = "true".equals(ex.param("isSecret"));
            if (photo != null) {
                reply.image = ex.store.addFile(photo, ex.fileType("photoFile"));
            }
        }
        replyList(ex, holder, 0);
    }

    static void recommendListedReply(Exchange ex, Function<Exchange, List<BbsData.Reply>> holder, boolean add) throws IOException {
        Store.Member self = ex.member();
        List<BbsData.Reply> replies;
        synchronized (ex.store) {
            replies = holder.apply(ex);
            BbsData.Reply reply = reply(ex, replies);
            if (add && reply.authorNum == self.mNum) {
                throw new Exchange.Refusal("0008", "본인의 댓글은 추천할 수 없습니다.");
            }
            if (add) {
                reply.recommendedBy.add(self.mNum);
            } else {
                reply.recommendedBy.remove(self.mNum);
            }
        }
        replyList(ex, e -> replies, 0);
    }

    static void deleteListedReply(Exchange ex, Function<Exchange, List<BbsData.Reply>> holder) throws IOException {
        Store.Member self = ex.member();
        List<BbsData.Reply> replies;
        synchronized (ex.store) {
            replies = holder.apply(ex);
            BbsData.Reply reply = reply(ex, replies);
            if (reply.authorNum != self.mNum) {
                throw new Exchange.Refusal("0004", "본인의 댓글만 삭제할 수 있습니다.");
            }
            replies.remove(reply);
        }
        replyList(ex, e -> replies, 0);
    }

    static void alertListedReply(Exchange ex, Function<Exchange, List<BbsData.Reply>> holder) throws IOException {
        Store.Member self = ex.member();
        List<BbsData.Reply> replies;
        synchronized (ex.store) {
            replies = holder.apply(ex);
            if (!reply(ex, replies).alertedBy.add(self.mNum)) {
                throw new Exchange.Refusal("0006", "이미 신고한 댓글입니다.");
            }
        }
        replyList(ex, e -> replies, 0);
    }

    /** The replies of the event a reply request names (objectId). */
    private static List<BbsData.Reply> eventReplies(Exchange ex) {
        BbsData.Event event = null;
        try {
            event = ex.store.bbs.events.get(Long.parseLong(ex.required("objectId").trim()));
        } catch (NumberFormatException e) {
            // no such event
        }
        if (event == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 이벤트입니다.");
        }
        return event.replies;
    }

    /** The replies of the event that holds the reply replyId. */
    private static List<BbsData.Reply> eventReplyHolder(Exchange ex) {
        List<List<BbsData.Reply>> lists = new ArrayList<>();
        ex.store.bbs.events.values().forEach(event -> lists.add(event.replies));
        return holderOf(ex, lists);
    }

    private static BbsData.Event event(Exchange ex) {
        BbsData.Event event = null;
        try {
            event = ex.store.bbs.events.get(Long.parseLong(ex.required("eventId").trim()));
        } catch (NumberFormatException e) {
            // no such event
        }
        if (event == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 이벤트입니다.");
        }
        return event;
    }

    private static JsonObject event(BbsData.Event event, Store.Member self, String today) {
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(event.id));
        e.addProperty("type", event.type);
        e.addProperty("title", event.title);
        e.addProperty("section", event.section);
        e.addProperty("from_date", event.fromDate);
        e.addProperty("to_date", event.toDate);
        e.addProperty("content_url", event.contentUrl);
        e.addProperty("banner_url", event.bannerUrl);
        e.addProperty("useSharing", event.useSharing);
        e.addProperty("landingUrl", event.landingUrl);
        e.addProperty("useReply", event.useReply);
        e.addProperty("replyCnt", event.replies.size());
        e.addProperty("status", EventEndpoints.period(event.fromDate, event.toDate, today));
        e.addProperty("visit_cnt", event.visitCnt);
        e.addProperty("apply_cnt", event.applicants.size());
        e.addProperty("is_register_result", event.winners.isEmpty() ? "N" : "Y");
        e.addProperty("is_apply_event", self != null && event.applicants.containsKey(self.mNum) ? "Y" : "N");
        e.addProperty("apply_btn_yn", "ongoing".equals(EventEndpoints.period(event.fromDate, event.toDate, today)) ? "Y" : "N");
        e.addProperty("apply_btn_name", "신청하기");
        e.addProperty("apply_btn_type", "internal");
        if ("custom".equals(event.type)) {
            // a custom event's button opens its question form
            JsonObject button = new JsonObject();
            button.addProperty("btnType", "internal");
            button.addProperty("eventBtn", "apply");
            button.addProperty("eventType", "variable");
            button.addProperty("name", "신청하기");
            button.addProperty("modifyName", "신청 정보 수정");
            button.addProperty("isResult", self != null && event.applicants.containsKey(self.mNum) ? "Y" : "N");
            button.addProperty("repeatYn", "N");
            button.addProperty("useYn", "Y");
            e.add("btn1", button);
        }
        return e;
    }

    // ---- total search

    /**
     * The posts, events, links, goods, insurance events and rentals whose text (title, name) holds
     * the keyword, newest first, searchCnt (3) of each with a flag when there are more.
     */
    static void totalSearch(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        String keyword = ex.required("keyword").trim();
        int count = ex.intParam("searchCnt", 3);
        String k = keyword.toLowerCase(Locale.ROOT);
        String today = Store.now().substring(0, 10);
        JsonArray posts = new JsonArray();
        JsonArray events = new JsonArray();
        JsonArray links = new JsonArray();
        int postTotal = 0;
        int eventTotal = 0;
        int linkTotal = 0;
        synchronized (ex.store) {
            ex.store.bbs.searched("total", keyword);
            List<BbsData.Post> allPosts = new ArrayList<>(ex.store.bbs.posts.values());
            for (int i = allPosts.size() - 1; i >= 0; i--) {
                if (contains(allPosts.get(i), keyword) && postTotal++ < count) {
                    posts.add(post(ex.store, allPosts.get(i), self, ex.baseUrl(), false));
                }
            }
            List<BbsData.Event> allEvents = new ArrayList<>(ex.store.bbs.events.values());
            for (int i = allEvents.size() - 1; i >= 0; i--) {
                if (allEvents.get(i).title.toLowerCase(Locale.ROOT).contains(k) && eventTotal++ < count) {
                    events.add(event(allEvents.get(i), self, today));
                }
            }
            List<BbsData.Link> allLinks = new ArrayList<>(ex.store.bbs.links.values());
            for (int i = allLinks.size() - 1; i >= 0; i--) {
                if (contains(allLinks.get(i), k) && linkTotal++ < count) {
                    links.add(link(allLinks.get(i), allLinks.size()));
                }
            }
        }
        // the mall's goods, insurance events and rentals of EventData
        JsonArray goods = new JsonArray();
        JsonArray insurances = new JsonArray();
        JsonArray rentals = new JsonArray();
        int goodsTotal = 0;
        int insuranceTotal = 0;
        int rentalTotal = 0;
        synchronized (ex.store) {
            for (EventData.Goods item : ex.store.events.goods.values()) {
                if (item.goodsNm.toLowerCase(Locale.ROOT).contains(k) && goodsTotal++ < count) {
                    JsonObject g = new JsonObject();
                    g.addProperty("goodsNo", String.valueOf(item.goodsNo));
                    g.addProperty("goodsNm", item.goodsNm);
                    g.addProperty("price", item.price);
                    g.addProperty("sPrice", item.sPrice);
                    g.addProperty("goodsStatus", "ongoing");
                    g.addProperty("contentsUrl", EventEndpoints.goodsUrl(item.goodsNo));
                    goods.add(g);
                }
            }
            for (BbsData.Event insurance : ex.store.events.insurances.values()) {
                if (insurance.title.toLowerCase(Locale.ROOT).contains(k) && insuranceTotal++ < count) {
                    insurances.add(event(insurance, self, today));
                }
            }
            for (EventData.Rental rental : ex.store.events.rentals.values()) {
                if (rental.title.toLowerCase(Locale.ROOT).contains(k) && rentalTotal++ < count) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", String.valueOf(rental.id));
                    r.addProperty("title", rental.title);
                    r.addProperty("partner", rental.partner);
                    r.addProperty("content_url", rental.contentUrl);
                    r.addProperty("image_path", rental.imagePath);
                    r.addProperty("start_date", rental.startDate);
                    r.addProperty("end_date", rental.endDate);
                    r.addProperty("view_count", rental.viewCount);
                    r.addProperty("apply_count", rental.applications.size());
                    rentals.add(r);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("goods", goods);
        body.addProperty("moreGoods", goodsTotal > count);
        body.addProperty("titleGoods", "쇼핑");
        body.add("insurances", insurances);
        body.addProperty("moreInsurance", insuranceTotal > count);
        body.addProperty("titleInsurance", "보험");
        body.add("rentals", rentals);
        body.addProperty("moreRental", rentalTotal > count);
        body.addProperty("titleRental", "렌탈");
        body.add("posts", posts);
        body.addProperty("morePost", postTotal > count);
        body.addProperty("titlePost", "커뮤니티");
        body.add("events", events);
        body.addProperty("moreEvent", eventTotal > count);
        body.addProperty("titleEvent", "이벤트");
        body.add("links", links);
        body.addProperty("moreLink", linkTotal > count);
        body.addProperty("titleLink", "상식백과");
        ex.ok(body);
    }

    // ---- links

    private static boolean contains(BbsData.Link link, String lowerKeyword) {
        return link.title.toLowerCase(Locale.ROOT).contains(lowerKeyword) || link.text.toLowerCase(Locale.ROOT).contains(lowerKeyword);
    }

    private static JsonObject link(BbsData.Link link, int total) {
        JsonObject l = new JsonObject();
        l.addProperty("linkIdx", String.valueOf(link.id));
        l.addProperty("title", link.title);
        // the link's page on the web server (LinkDetailActivity opens it with the member's link token)
        l.addProperty("contentsUrl", "https://www.service.example/nLink/m_detail.asp?linkIdx=" + link.id);
        l.addProperty("bannerImageUrl", link.bannerImageUrl);
        l.addProperty("sImagePath", link.bannerImageUrl);
        l.addProperty("listType", 0);
        l.addProperty("recommendCount", link.views);
        l.addProperty("displayRecommendCount", String.valueOf(link.views));
        l.addProperty("showRecommendCount", true);
        l.addProperty("total", String.valueOf(total));
        return l;
    }

    /**
     * The links of a board (boardKey, all when empty) holding the keyword, newest first (sortCd 1)
     * or most viewed first (2), paged by pstart/plimit; the sorts and the total go with them.
     */
    static void linkList(Exchange ex) throws IOException {
        String boardKey = ex.param("boardKey");
        String keyword = ex.param("keyword");
        String sortCd = (ex.param("sortCd") == null || ex.param("sortCd").isEmpty()) ? "1" : ex.param("sortCd");
        int start = ex.intParam("pstart", 0);
        int limit = ex.intParam("plimit", 20);
        List<BbsData.Link> found = new ArrayList<>();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            ex.store.bbs.searched("link", keyword);
            for (BbsData.Link link : ex.store.bbs.links.values()) {
                if ((boardKey == null || boardKey.isEmpty() || boardKey.equals(link.boardKey))
                        && (keyword == null || keyword.isEmpty() || contains(link, keyword.toLowerCase(Locale.ROOT)))) {
                    found.add(0, link);
                }
            }
            if ("2".equals(sortCd)) {
                found.sort((a, b) -> b.views - a.views);
            }
            for (BbsData.Link link : Exchange.page(found, start, limit)) {
                list.add(link(link, found.size()));
            }
        }
        JsonArray sorts = new JsonArray();
        String[] names = {"최신순", "인기순"};
        for (int i = 0; i < names.length; i++) {
            JsonObject sort = new JsonObject();
            sort.addProperty("sortCd", i + 1);
            sort.addProperty("sortName", names[i]);
            sorts.add(sort);
        }
        JsonObject body = new JsonObject();
        body.add("links", list);
        body.add("bannerList", new JsonArray());
        body.add("linkSorts", sorts);
        body.addProperty("selectedSortCd", sortCd);
        body.addProperty("total", String.valueOf(found.size()));
        ex.ok(body);
    }

    /** The keywords searched most often in an area (link, shopping, rental), up to limit. */
    static void keywords(Exchange ex, String area, int limit) throws IOException {
        JsonArray keywords = new JsonArray();
        synchronized (ex.store) {
            for (String keyword : ex.store.bbs.topSearches(area, limit)) {
                keywords.add(keyword);
            }
        }
        ex.ok("keywords", keywords);
    }

    /** The link's page (title and text), counting the view. */
    static void linkPage(Exchange ex) throws IOException {
        String id = ex.param("linkIdx") != null ? ex.param("linkIdx") : ex.param("link_idx");
        BbsData.Link link = null;
        synchronized (ex.store) {
            try {
                link = ex.store.bbs.links.get(Long.parseLong(id == null ? "" : id.trim()));
            } catch (NumberFormatException e) {
                // no such link
            }
            if (link != null) {
                link.views++;
            }
        }
        String html = (link == null) ? "<html><body>삭제되었거나 없는 글입니다.</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + escape(link.title) + "</title></head><body><h1>"
                + escape(link.title) + "</h1><p>" + escape(link.text) + "</p></body></html>";
        ex.send(link == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- members' profiles, follows and blocks

    private static Store.Member memberOf(Exchange ex, String field, Store.Member self) {
        String id = ex.param(field);
        if (id == null || id.isEmpty()) {
            if (self == null) {
                throw new Exchange.Refusal(Exchange.MISSING_FIELD, "필수 항목이 없습니다: " + field);
            }
            return self;
        }
        Store.Member member = ex.store.memberById(id);
        if (member == null) {
            throw new Exchange.Refusal("0014", "탈퇴했거나 없는 회원입니다.");
        }
        return member;
    }

    private static JsonObject profile(Store store, Store.Member member) {
        JsonObject u = user(member, true);
        int followers = 0;
        for (Map.Entry<Long, Set<Long>> follows : store.bbs.follows.entrySet()) {
            if (follows.getValue().contains(member.mNum)) {
                followers++;
            }
        }
        u.addProperty("numOfFollowings", store.bbs.followsOf(member.mNum).size());
        u.addProperty("numOfFollowers", followers);
        return u;
    }

    /** A member's profile (searchId, the session's member when absent) with whether the session's member follows or blocks them. */
    static void userInfo(Exchange ex) throws IOException {
        Store.Member self = ex.optionalMember();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            Store.Member member = memberOf(ex, "searchId", self);
            body.add("userInfo", profile(ex.store, member));
            body.addProperty("isFollow", self != null && ex.store.bbs.followsOf(self.mNum).contains(member.mNum) ? "Y" : "N");
            body.addProperty("isBlocked", self != null && ex.store.bbs.blocksOf(self.mNum).contains(member.mNum) ? "Y" : "N");
        }
        ex.ok(body);
    }

    /** Whom a member (searchId) follows, or who follows them, up to limit. */
    static void userList(Exchange ex, boolean followings) throws IOException {
        Store.Member self = ex.member();
        int limit = ex.intParam("limit", 500);
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            Store.Member member = memberOf(ex, "searchId", self);
            if (followings) {
                for (long mNum : ex.store.bbs.followsOf(member.mNum)) {
                    if (list.size() < limit && ex.store.memberByNum(mNum) != null) {
                        list.add(profile(ex.store, ex.store.memberByNum(mNum)));
                    }
                }
            } else {
                for (Map.Entry<Long, Set<Long>> follows : ex.store.bbs.follows.entrySet()) {
                    Store.Member follower = ex.store.memberByNum(follows.getKey());
                    if (list.size() < limit && follower != null && follows.getValue().contains(member.mNum)) {
                        list.add(profile(ex.store, follower));
                    }
                }
            }
        }
        ex.ok(followings ? "followings" : "followers", list);
    }

    /** Follows (or stops following) followId; nobody follows themselves or a member they block. */
    static void follow(Exchange ex, boolean add) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            Store.Member member = memberOf(ex, "followId", null);
            if (add && member.mNum == self.mNum) {
                throw new Exchange.Refusal("0015", "본인은 팔로우할 수 없습니다.");
            }
            if (add && ex.store.bbs.blocksOf(self.mNum).contains(member.mNum)) {
                throw new Exchange.Refusal("0016", "차단한 회원은 팔로우할 수 없습니다.");
            }
            if (add) {
                ex.store.bbs.followsOf(self.mNum).add(member.mNum);
            } else {
                ex.store.bbs.followsOf(self.mNum).remove(member.mNum);
            }
        }
        ex.ok();
    }

    static void blockList(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (long mNum : ex.store.bbs.blocksOf(self.mNum)) {
                if (ex.store.memberByNum(mNum) != null) {
                    list.add(profile(ex.store, ex.store.memberByNum(mNum)));
                }
            }
        }
        ex.ok("blocked", list);
    }

    /** Blocks (or unblocks) blockId; a block also ends following them. */
    static void block(Exchange ex, boolean add) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            Store.Member member = memberOf(ex, "blockId", null);
            if (add && member.mNum == self.mNum) {
                throw new Exchange.Refusal("0017", "본인은 차단할 수 없습니다.");
            }
            if (add) {
                ex.store.bbs.blocksOf(self.mNum).add(member.mNum);
                ex.store.bbs.followsOf(self.mNum).remove(member.mNum);
            } else {
                ex.store.bbs.blocksOf(self.mNum).remove(member.mNum);
            }
        }
        ex.ok();
    }

    /** The multipart form of PostDao.postAlert: the accused member (accusedId), postId, reason and the photoFile image. */
    static void reportMember(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        synchronized (ex.store) {
            Map<String, String> report = new TreeMap<>();
            report.put("reporter", String.valueOf(self.mNum));
            report.put("accused", String.valueOf(memberOf(ex, "accusedId", null).mNum));
            report.put("postId", ex.param("postId"));
            report.put("reason", ex.required("reason"));
            byte[] photo = ex.file("photoFile");
            report.put("photo", photo == null ? null : ex.store.addFile(photo, ex.fileType("photoFile")));
            ex.store.bbs.userReports.add(report);
        }
        ex.ok();
    }
}
