// Stand-in for the app's servers (which cannot be had): the diary timeline.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The timeline list of the first tab (TimelineHelper / TimelineAdapter, sent as query
 * parameters) and the diary write that fills it, with edit, delete, the calendar's daily summary,
 * sonography entries (shown to the parents and to members they share with) with their snapshots,
 * comment and replies (TimelineReplyHelper), share requests between members (MyPageProvider's
 * sono/*), SMS invitations, snapshots shared to an SNS (TimelineHelper.share), the hospitals'
 * contents with their apply (TimelineDao's contents/*)
 * and the replies of diary contents (CReplyDao). Entries are newest first and pages continue below max_id,
 * the sid of the last entry the app holds.
 */
public final class TimelineEndpoints {

    private static final int DEFAULT_LIMIT = 20;
    private static final int SHARE_PAGE = 10;

    private TimelineEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("TIMELINE", "/api/new/timeline/getMyTimelineList", TimelineEndpoints::list);
        routes.add("TIMELINE", "/api/new/timeline/writeDiary", TimelineEndpoints::writeDiary);
        routes.add("TIMELINE", "/api/new/timeline/modifyDiary", TimelineEndpoints::writeDiary);
        routes.add("TIMELINE", "/api/new/timeline/deleteDiary", TimelineEndpoints::deleteDiary);
        routes.add("TIMELINE", "/api/new/timeline/getMyTimeline", TimelineEndpoints::getDiary);
        routes.add("TIMELINE", "/api/new/timeline/getDailySummaryList", TimelineEndpoints::summaryList);
        routes.add("TIMELINE", "/api/new/timeline/getSnapshotList", TimelineEndpoints::snapshotList);
        routes.add("TIMELINE", "/api/new/timeline/invite", TimelineEndpoints::invite);
        routes.add("TIMELINE", "/api/new/timeline/shareSonographySnapshot", TimelineEndpoints::shareSnapshot);
        routes.add("SONO", "/api/new/sono/invite", TimelineEndpoints::invite);
        routes.add("SONO", "/api/new/sono/getRequestShareList", TimelineEndpoints::shareList);
        routes.add("SONO", "/api/new/sono/requestShareSonography", TimelineEndpoints::requestShare);
        routes.add("SONO", "/api/new/sono/acceptOrRejectShare", TimelineEndpoints::answerShare);
        routes.add("SONO", "/api/new/sono/deleteShare", TimelineEndpoints::deleteShare);
        routes.add("TIMELINE", "/api/new/timeline/getDiaryReply", TimelineEndpoints::diaryReplyList);
        routes.add("TIMELINE", "/api/new/timeline/saveDiaryReply", TimelineEndpoints::saveDiaryReply);
        routes.add("TIMELINE", "/api/new/timeline/deleteDiaryReply", TimelineEndpoints::deleteDiaryReply);
        routes.add("TIMELINE", "/api/new/timeline/contents/getDetail", TimelineEndpoints::contentsDetail);
        routes.add("TIMELINE", "/api/new/timeline/contents/getApplyInfo", TimelineEndpoints::contentsApplyInfo);
        routes.add("TIMELINE", "/api/new/timeline/contents/apply", ex -> applyContents(ex, false));
        routes.add("TIMELINE", "/api/new/timeline/contents/modifyApply", ex -> applyContents(ex, true));
        routes.add("REPLY", "/api/new/diaryContentsReply/list", TimelineEndpoints::replyList);
        routes.add("REPLY", "/api/new/diaryContentsReply/reg", TimelineEndpoints::regReply);
        routes.add("REPLY", "/api/new/diaryContentsReply/delete", TimelineEndpoints::deleteReply);
        routes.add("REPLY", "/api/new/diaryContentsReply/recommend", ex -> recommendReply(ex, true));
        routes.add("REPLY", "/api/new/diaryContentsReply/unrecommend", ex -> recommendReply(ex, false));
        routes.add("REPLY", "/api/new/diaryContentsReply/alert", TimelineEndpoints::alertReply);
    }

    /**
     * diaryCd 0 keeps diaries (memo, photo, voice), 1 sonography (with the hospitals' contents for
     * the child), 2 posts, anything else all;
     * since/until bound the local date (yyyy-MM-dd, both inclusive); targetMemberIdx names
     * another member, targetBabyIdx one child.
     */
    static void list(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        long mNum = self.mNum;
        String target = ex.param("targetMemberIdx");
        if (target != null && !target.isEmpty() && !"0".equals(target.trim())) {
            Store.Member other = null;
            try {
                other = ex.store.memberByNum(Long.parseLong(target.trim()));
            } catch (NumberFormatException e) {
                other = ex.store.memberById(target);
            }
            if (other == null) {
                throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
            }
            mNum = other.mNum;
        }
        String diaryCd = ex.param("diaryCd");
        String since = day(ex.param("since"));
        String until = day(ex.param("until"));
        String childId = ex.param("targetBabyIdx");
        long maxId = Long.MAX_VALUE;
        if (ex.param("max_id") != null && !ex.param("max_id").isEmpty()) {
            try {
                maxId = Long.parseLong(ex.param("max_id").trim());
            } catch (NumberFormatException e) {
                throw new Exchange.Refusal(Exchange.MISSING_FIELD, "max_id가 숫자가 아닙니다.");
            }
        }
        int limit = ex.intParam("limit", DEFAULT_LIMIT);

        JsonArray timelines = new JsonArray();
        boolean more = false;
        boolean existsSono = false;
        List<Store.Diary> diaries = ex.store.diariesOf(mNum);
        synchronized (ex.store) {
            for (Store.Diary diary : diaries) {
                if (diary.sid >= maxId || ex.store.timeline.deletedDiaries.contains(diary.sid)
                        || !kept(diary, diaryCd, since, until, childId)) {
                    continue;
                }
                if (timelines.size() == limit) {
                    more = true;
                    break;
                }
                timelines.add(diaryJson(ex.store, diary));
            }
            if (!"0".equals(diaryCd) && !"2".equals(diaryCd)) {
                for (TimelineData.Sonography sono : sonographiesOf(ex.store, mNum, self.mNum)) {
                    if (!more && timelines.size() < limit && sono.sid < maxId && inDays(day(sono.created), since, until)
                            && (childId == null || childId.isEmpty() || childId.equals(sono.cNum))) {
                        timelines.add(sonographyJson(ex.store, sono, self.mNum));
                        existsSono = true;
                    }
                }
                for (TimelineData.Contents item : ex.store.timeline.contents.values()) {
                    Store.Child child = ex.store.child(item.cNum);
                    if (!more && timelines.size() < limit && item.id < maxId && inDays(day(item.startDate), since, until)
                            && child != null && child.mNum == mNum
                            && (mNum == self.mNum || child.sharedWith.contains(self.mNum))
                            && (childId == null || childId.isEmpty() || childId.equals(item.cNum))) {
                        timelines.add(contentsJson(ex, item, self));
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("existsSono", existsSono);
        body.addProperty("existsNextTimeline", more);
        body.add("timelineList", timelines);
        ex.ok(body);
    }

    private static boolean kept(Store.Diary diary, String diaryCd, String since, String until, String childId) {
        if ("1".equals(diaryCd) || "2".equals(diaryCd)) {
            return false; // diaries are neither sonography nor posts
        }
        String date = day(diary.localTime);
        if (date == null) {
            date = day(diary.created);
        }
        if (since != null && date.compareTo(since) < 0) {
            return false;
        }
        if (until != null && date.compareTo(until) > 0) {
            return false;
        }
        return childId == null || childId.isEmpty() || childId.equals(diary.childId);
    }

    private static String day(String time) {
        return (time == null || time.length() < 10) ? null : time.substring(0, 10);
    }

    static JsonObject diaryJson(Store store, Store.Diary diary) {
        Store.Member author = store.memberByNum(diary.mNum);
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(diary.sid));
        json.addProperty("sid", String.valueOf(diary.sid));
        json.addProperty("author", author == null ? "" : author.id);
        // The diary's day is the one its writer chose (local_time), as the write screens compare.
        json.addProperty("created", diary.localTime == null ? diary.created : diary.localTime);
        json.addProperty("modified", diary.created);
        json.addProperty("local_time", diary.localTime);
        JsonObject content = new JsonObject();
        content.addProperty("text", diary.text);
        if ("photo".equals(diary.type)) {
            JsonObject image = new JsonObject();
            image.addProperty("link", diary.photoLink);
            image.addProperty("thumb", diary.thumbLink);
            content.add("image", image);
        } else if ("voice".equals(diary.type)) {
            JsonObject sound = new JsonObject();
            sound.addProperty("link", diary.soundLink);
            content.add("sound", sound);
        }
        json.add(diary.type, content);
        return json;
    }

    /**
     * type memo needs text (a field or the "text" of the meta part); photo needs the photoFile
     * part, voice the voice part.
     */
    static void writeDiary(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String type = ex.required("type");
        if ("sonography".equals(type) && ex.path().endsWith("/modifyDiary")) {
            writeSonographyComment(ex, member);
            return;
        }
        if (!"memo".equals(type) && !"photo".equals(type) && !"voice".equals(type)) {
            throw new Exchange.Refusal("0003", "쓸 수 없는 일기 종류입니다: " + type);
        }
        String text = ex.param("text");
        String meta = ex.param("meta");
        if ((text == null || text.isEmpty()) && meta != null) {
            try {
                JsonObject metaObject = JsonParser.parseString(meta).getAsJsonObject();
                text = metaObject.has("text") ? metaObject.get("text").getAsString() : null;
            } catch (RuntimeException e) {
                throw new Exchange.Refusal("0003", "meta가 JSON이 아닙니다.");
            }
        }
        if ("memo".equals(type) && (text == null || text.trim().isEmpty())) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "내용을 입력해 주세요.");
        }
        String part = "photo".equals(type) ? "photoFile" : "voice".equals(type) ? "voice" : null;
        if (part != null && ex.file(part) == null && !ex.path().endsWith("/modifyDiary")) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "필수 항목이 없습니다: " + part);
        }

        Store.Diary diary;
        if (ex.path().endsWith("/modifyDiary")) {
            synchronized (ex.store) {
                diary = ownDiary(ex, member);
            }
            diary.type = type;
        } else {
            diary = ex.store.addDiary(member.mNum, type);
        }
        diary.text = (text == null) ? "" : text;
        String localTime = ex.param("local_time");
        diary.localTime = (localTime == null || localTime.isEmpty()) ? diary.created : localTime;
        diary.childId = ex.param("childId");
        if (part != null && ex.file(part) == null) {
            // a modified photo or voice diary keeps its picture or sound
        } else if ("photo".equals(type)) {
            diary.photoLink = ex.fileLink("photoFile");
            String thumb = ex.fileLink("thumbFile");
            diary.thumbLink = (thumb == null) ? diary.photoLink : thumb;
        } else if ("voice".equals(type)) {
            diary.soundLink = ex.fileLink("voice");
        }
        ex.ok("timeline", diaryJson(ex.store, diary));
    }

    /** The diary named by diaryId, written by the member; otherwise the request is refused. */
    private static Store.Diary ownDiary(Exchange ex, Store.Member member) {
        String diaryId = ex.required("diaryId");
        for (Store.Diary diary : ex.store.diariesOf(member.mNum)) {
            if (String.valueOf(diary.sid).equals(diaryId.trim())
                    && !ex.store.timeline.deletedDiaries.contains(diary.sid)) {
                return diary;
            }
        }
        throw new Exchange.Refusal("0004", "일기를 찾을 수 없습니다.");
    }

    static void deleteDiary(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            ex.store.timeline.deletedDiaries.add(ownDiary(ex, member).sid);
        }
        ex.ok();
    }

    /** The member's own diary, or a sonography entry the member may see (its detail screen). */
    static void getDiary(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            if (isSonography(ex)) {
                body.add("timeline", sonographyJson(ex.store, visibleSonography(ex, member), member.mNum));
            } else {
                body.add("timeline", diaryJson(ex.store, ownDiary(ex, member)));
            }
        }
        ex.ok(body);
    }

    private static boolean isSonography(Exchange ex) {
        try {
            return ex.store.timeline.sonographies.containsKey(Long.parseLong(ex.required("diaryId").trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonArray diaryReplies(Store store, long diaryId) {
        JsonArray list = new JsonArray();
        for (TimelineData.DiaryReply reply : store.timeline.diaryReplies.values()) {
            if (reply.diaryId == diaryId) {
                list.add(diaryReplyJson(store, reply));
            }
        }
        return list;
    }

    private static JsonObject diaryReplyJson(Store store, TimelineData.DiaryReply reply) {
        JsonObject json = new JsonObject();
        json.addProperty("replyId", String.valueOf(reply.id));
        json.addProperty("parentid", String.valueOf(reply.diaryId));
        json.addProperty("text", reply.text);
        json.add("author", profileJson(store.memberByNum(reply.mNum)));
        json.addProperty("created", reply.created);
        return json;
    }

    /** The replies of a sonography entry the member may see (diaryId), oldest first. */
    static void diaryReplyList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            body.add("replyList", diaryReplies(ex.store, visibleSonography(ex, member).sid));
        }
        ex.ok(body);
    }

    static void saveDiaryReply(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String text = ex.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "내용을 입력해 주세요.");
        }
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.DiaryReply reply = new TimelineData.DiaryReply();
            reply.id = ex.store.timeline.nextId();
            reply.diaryId = visibleSonography(ex, member).sid;
            reply.mNum = member.mNum;
            reply.text = text.trim();
            ex.store.timeline.diaryReplies.put(reply.id, reply);
            body = diaryReplyJson(ex.store, reply);
        }
        ex.ok(body);
    }

    /** The writer of a reply, or the parent of the sonography's child, removes it. */
    static void deleteDiaryReply(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.Sonography sono = visibleSonography(ex, member);
            TimelineData.DiaryReply reply = null;
            try {
                reply = ex.store.timeline.diaryReplies.get(Long.parseLong(ex.required("replyId").trim()));
            } catch (NumberFormatException e) {
                // not one of ours
            }
            if (reply == null || reply.diaryId != sono.sid) {
                throw new Exchange.Refusal("0004", "댓글을 찾을 수 없습니다.");
            }
            if (reply.mNum != member.mNum && ex.store.child(sono.cNum).mNum != member.mNum) {
                throw new Exchange.Refusal("0007", "자신의 댓글만 지울 수 있습니다.");
            }
            ex.store.timeline.diaryReplies.remove(reply.id);
            body = diaryReplyJson(ex.store, reply);
        }
        ex.ok(body);
    }

    /** The content contentsIdx of a child the member may see (own or shared). */
    private static TimelineData.Contents visibleContents(Exchange ex, Store.Member member) {
        TimelineData.Contents item = null;
        try {
            item = ex.store.timeline.contents.get(Long.parseLong(ex.required("contentsIdx").trim()));
        } catch (NumberFormatException e) {
            // not one of ours
        }
        Store.Child child = item == null ? null : ex.store.child(item.cNum);
        if (child == null || (child.mNum != member.mNum && !child.sharedWith.contains(member.mNum))) {
            throw new Exchange.Refusal("0004", "선택하신 컨텐츠를 찾을 수 없습니다.");
        }
        return item;
    }

    /** standby before its first day, ongoing through its last, then ended. */
    private static String contentsStatus(TimelineData.Contents item) {
        String today = Store.now().substring(0, 10);
        if (item.startDate != null && today.compareTo(item.startDate) < 0) {
            return "standby";
        }
        return (item.endDate != null && today.compareTo(item.endDate) > 0) ? "ended" : "ongoing";
    }

    /** The content as the timeline entry the detail screen reads, for the viewer. */
    static JsonObject contentsJson(Exchange ex, TimelineData.Contents item, Store.Member viewer) {
        boolean applied = item.applicants.containsKey(viewer.mNum);
        JsonObject contents = new JsonObject();
        contents.addProperty("id", String.valueOf(item.id));
        contents.addProperty("title", item.title);
        contents.addProperty("text", item.text);
        contents.addProperty("contentsType", item.contentsType);
        contents.addProperty("startDate", item.startDate);
        contents.addProperty("endDate", item.endDate);
        contents.addProperty("status", contentsStatus(item));
        contents.addProperty("btnEndName", "신청 기간이 끝났습니다");
        contents.addProperty("btnApplyEndName", item.modifyName);
        contents.addProperty("is_apply_contents", applied ? "Y" : "N");
        contents.addProperty("viewCount", item.viewCount);
        contents.addProperty("applyCount", item.applicants.size());
        JsonObject btn = new JsonObject();
        btn.addProperty("btnType", "internal");
        btn.addProperty("btnUrl", "");
        btn.addProperty("name", item.btnName);
        btn.addProperty("modifyName", item.modifyName);
        btn.addProperty("contentsType", item.applyType);
        btn.addProperty("repeatYn", item.repeat ? "Y" : "N");
        btn.addProperty("useYn", "Y");
        btn.addProperty("isResult", applied ? "Y" : "N");
        contents.add("btn", btn);
        JsonObject replies = replyList(ex, viewer, String.valueOf(item.id), 0, 20);
        contents.addProperty("useReply", true);
        contents.addProperty("replyType", "PB");
        contents.add("replies", replies.get("replies"));
        contents.addProperty("replyCount", replies.get("total").getAsInt());
        contents.addProperty("existsReply", replies.get("existsReply").getAsBoolean());
        TimelineData.Hospital hospital = ex.store.timeline.hospitals.get(item.hCode);
        if (hospital != null) {
            JsonObject info = new JsonObject();
            info.addProperty("hCode", hospital.hCode);
            info.addProperty("name", hospital.name);
            info.addProperty("address", hospital.address);
            contents.add("hospitalInfo", info);
            contents.addProperty("hospitalName", hospital.name);
        }
        Store.Child child = ex.store.child(item.cNum);
        if (child != null) {
            contents.add("baby", ChildEndpoints.childJson(ex.store, child, viewer.mNum));
        }
        JsonObject timeline = new JsonObject();
        timeline.addProperty("id", String.valueOf(item.id));
        timeline.addProperty("created", item.startDate);
        timeline.add("contents", contents);
        return timeline;
    }

    /** A content's detail; each reading counts as a visit. */
    static void contentsDetail(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            TimelineData.Contents item = visibleContents(ex, member);
            item.viewCount++;
            body.add("timeline", contentsJson(ex, item, member));
        }
        ex.ok(body);
    }

    /** The questions of a variable content, with the member's earlier answers. */
    static void contentsApplyInfo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject applicant = new JsonObject();
        synchronized (ex.store) {
            TimelineData.Contents item = visibleContents(ex, member);
            String[] earlier = answers(item.applicants.get(member.mNum));
            JsonArray questions = new JsonArray();
            for (int i = 0; i < item.questions.size(); i++) {
                JsonObject question = new JsonObject();
                question.addProperty("id", String.valueOf(i + 1));
                question.addProperty("question", item.questions.get(i));
                question.addProperty("qType", "T");
                if (i < earlier.length) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", String.valueOf(i + 1));
                    answer.addProperty("answer", earlier[i]);
                    answer.addProperty("userId", member.id);
                    question.add("userAnswer", answer);
                }
                questions.add(question);
            }
            applicant.add("questions", questions);
        }
        JsonObject body = new JsonObject();
        body.add("applicant", applicant);
        body.add("sido", new JsonArray());
        body.add("sigungu", new JsonArray());
        body.add("dong", new JsonArray());
        ex.ok(body);
    }

    private static String[] answers(String kept) {
        return (kept == null || kept.isEmpty()) ? new String[0] : kept.split(java.util.regex.Pattern.quote("!|#"), -1);
    }

    /**
     * Applies once per member (a repeat content any number of times) while the content runs; a
     * variable content needs an answer to each question ("answers", joined by "!|#"), and modify
     * replaces the answers of an earlier application.
     */
    static void applyContents(Exchange ex, boolean modify) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            TimelineData.Contents item = visibleContents(ex, member);
            if (!"ongoing".equals(contentsStatus(item))) {
                throw new Exchange.Refusal("0010", "신청 기간이 아닙니다.");
            }
            boolean applied = item.applicants.containsKey(member.mNum);
            if (modify && !applied) {
                throw new Exchange.Refusal("0012", "신청한 내역이 없습니다.");
            }
            if (!modify && applied && !item.repeat) {
                throw new Exchange.Refusal("0011", "이미 신청하셨습니다.");
            }
            String answers = ex.param("answers") == null ? "" : ex.param("answers");
            if ("variable".equals(item.applyType) && answers(answers).length < item.questions.size()) {
                throw new Exchange.Refusal(Exchange.MISSING_FIELD, "모든 질문에 답해 주세요.");
            }
            item.applicants.put(member.mNum, answers);
            body.add("timeline", contentsJson(ex, item, member));
        }
        ex.ok(body);
    }

    private static boolean inDays(String date, String since, String until) {
        return date != null && (since == null || date.compareTo(since) >= 0) && (until == null || date.compareTo(until) <= 0);
    }

    /** Counts of the member's diaries and sonography per day from since to until, by date. */
    static void summaryList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String since = day(ex.param("since"));
        String until = day(ex.param("until"));
        java.util.TreeMap<String, JsonObject> days = new java.util.TreeMap<>();
        synchronized (ex.store) {
            for (Store.Diary diary : ex.store.diariesOf(member.mNum)) {
                String date = day(diary.localTime != null ? diary.localTime : diary.created);
                if (!ex.store.timeline.deletedDiaries.contains(diary.sid) && inDays(date, since, until)) {
                    count(days, date, diary.type);
                }
            }
            for (TimelineData.Sonography sono : sonographiesOf(ex.store, member.mNum, member.mNum)) {
                String date = day(sono.created);
                if (inDays(date, since, until)) {
                    count(days, date, "sonography");
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject summary : days.values()) {
            list.add(summary);
        }
        ex.ok("summaryList", list);
    }

    private static void count(java.util.Map<String, JsonObject> days, String date, String type) {
        JsonObject summary = days.get(date);
        if (summary == null) {
            summary = new JsonObject();
            summary.addProperty("date", date);
            for (String kind : new String[]{"sonography", "memo", "photo", "voice", "post", "order"}) {
                summary.addProperty(kind, 0);
            }
            days.put(date, summary);
        }
        summary.addProperty(type, summary.get(type).getAsInt() + 1);
    }

    /** Sonography of the owner's children that the viewer may see (own, or shared with the viewer). */
    static List<TimelineData.Sonography> sonographiesOf(Store store, long owner, long viewer) {
        List<TimelineData.Sonography> list = new java.util.ArrayList<>();
        for (TimelineData.Sonography sono : store.timeline.sonographies.values()) {
            Store.Child child = store.child(sono.cNum);
            if (child != null && child.mNum == owner && (owner == viewer || child.sharedWith.contains(viewer))) {
                list.add(0, sono);
            }
        }
        return list;
    }

    static JsonObject sonographyJson(Store store, TimelineData.Sonography sono, long viewer) {
        Store.Child child = store.child(sono.cNum);
        Store.Member owner = child == null ? null : store.memberByNum(child.mNum);
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(sono.sid));
        json.addProperty("sid", String.valueOf(sono.sid));
        json.addProperty("author", owner == null ? "" : owner.id);
        json.addProperty("created", sono.created);
        json.addProperty("modified", sono.created);
        JsonObject content = new JsonObject();
        content.addProperty("title", sono.hospital);
        content.addProperty("registrationDate", sono.created);
        content.addProperty("hospital", sono.hospital);
        content.addProperty("movie", sono.movieLink);
        content.addProperty("snapshotcnt", sono.snapshotLinks.size());
        content.addProperty("replyCount", diaryReplies(store, sono.sid).size());
        content.addProperty("description", sono.description);
        content.addProperty("isMyBaby", child != null && child.mNum == viewer);
        JsonObject image = new JsonObject();
        image.addProperty("link", sono.imageLink);
        image.addProperty("thumb", sono.imageLink);
        content.add("image", image);
        if (child != null) {
            content.add("baby", ChildEndpoints.childJson(store, child, viewer));
        }
        json.add("sonography", content);
        return json;
    }

    /** The snapshots of the sonography entry diaryId, when the member may see it. */
    static void snapshotList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            TimelineData.Sonography sono = visibleSonography(ex, member);
            for (int i = 0; i < sono.snapshotLinks.size(); i++) {
                JsonObject snapshot = new JsonObject();
                snapshot.addProperty("id", String.valueOf(i + 1));
                snapshot.addProperty("parentid", String.valueOf(sono.sid));
                snapshot.addProperty("thumb", sono.snapshotLinks.get(i));
                snapshot.addProperty("fileLinkUrl", sono.snapshotLinks.get(i));
                list.add(snapshot);
            }
        }
        ex.ok("snapshotList", list);
    }

    private static TimelineData.Sonography visibleSonography(Exchange ex, Store.Member member) {
        String diaryId = ex.required("diaryId").trim();
        for (TimelineData.Sonography sono : ex.store.timeline.sonographies.values()) {
            Store.Child child = ex.store.child(sono.cNum);
            if (String.valueOf(sono.sid).equals(diaryId) && child != null
                    && (child.mNum == member.mNum || child.sharedWith.contains(member.mNum))) {
                return sono;
            }
        }
        throw new Exchange.Refusal("0004", "초음파를 찾을 수 없습니다.");
    }

    /** The mother's comment on her own child's sonography entry (diaryId), sent as its text. */
    private static void writeSonographyComment(Exchange ex, Store.Member member) throws IOException {
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            TimelineData.Sonography sono = visibleSonography(ex, member);
            if (ex.store.child(sono.cNum).mNum != member.mNum) {
                throw new Exchange.Refusal("0007", "내 아이의 초음파에만 코멘트를 남길 수 있습니다.");
            }
            String text = ex.param("text");
            sono.description = (text == null) ? "" : text;
            body.add("timeline", sonographyJson(ex.store, sono, member.mNum));
        }
        ex.ok(body);
    }

    /** An SMS invitation to the numbers in "to" (comma separated); only the count is kept. */
    /**
     * Keeps an SMS invitation to the comma-joined numbers in to: on /timeline/invite for a
     * sonography entry the member may see (diaryId) and, unless snapshotId is "-1", one of its
     * snapshots (1-based, as the snapshot list numbers them); on /sono/invite for the member's
     * sonography as a whole.
     */
    static void invite(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        TimelineData.Invite invite = new TimelineData.Invite();
        for (String number : ex.required("to").split(",")) {
            if (!number.trim().isEmpty()) {
                invite.to.add(number.trim());
            }
        }
        if (invite.to.isEmpty()) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "초대할 번호가 없습니다.");
        }
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            invite.mNum = member.mNum;
            if (ex.path().startsWith("/api/new/timeline/")) {
                TimelineData.Sonography sono = visibleSonography(ex, member);
                String snapshotId = ex.param("snapshotId") == null ? "-1" : ex.param("snapshotId").trim();
                if (!"-1".equals(snapshotId)) {
                    snapshotLink(sono, snapshotId);
                }
                invite.diaryId = String.valueOf(sono.sid);
                invite.snapshotId = snapshotId;
            }
            invite.id = ex.store.timeline.nextId();
            ex.store.timeline.invites.put(invite.id, invite);
        }
        body.addProperty("count", invite.to.size());
        ex.ok(body);
    }

    static JsonObject profileJson(Store.Member member) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", member == null ? "" : member.id);
        json.addProperty("nickname", member == null ? "" : member.nickname);
        json.addProperty("memberIdx", member == null ? "" : String.valueOf(member.mNum));
        return json;
    }

    /** The link of a sonography's snapshot ("1" the first, as getSnapshotList numbers them). */
    private static String snapshotLink(TimelineData.Sonography sono, String snapshotId) {
        int index;
        try {
            index = Integer.parseInt(snapshotId);
        } catch (NumberFormatException e) {
            index = 0;
        }
        if (index < 1 || index > sono.snapshotLinks.size()) {
            throw new Exchange.Refusal("0004", "스냅샷을 찾을 수 없습니다.");
        }
        return sono.snapshotLinks.get(index - 1);
    }

    /** A snapshot of a sonography the member sees, shared to an SNS: kept, and answered with the snapshot's link. */
    static void shareSnapshot(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        TimelineData.SnapshotShare share = new TimelineData.SnapshotShare();
        synchronized (ex.store) {
            TimelineData.Sonography sono = visibleSonography(ex, member);
            share.snapshotId = ex.required("snapshotId").trim();
            share.link = snapshotLink(sono, share.snapshotId);
            share.id = ex.store.timeline.nextId();
            share.mNum = member.mNum;
            share.diaryId = sono.sid;
            share.sharewith = ex.param("sharewith");
            ex.store.timeline.snapshotShares.put(share.id, share);
        }
        JsonObject body = new JsonObject();
        body.addProperty("link", share.link);
        ex.ok(body);
    }

    /**
     * The member's share requests: type REQUEST those sent, ACCEPT those received, else both; page
     * is the offset of the page's first row (the app asks 0, 10, 20 ..., 10 rows a page).
     */
    static void shareList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String type = ex.param("type");
        int start = ex.intParam("page", 0);
        int row = 0;
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            for (TimelineData.ShareRequest request : ex.store.timeline.shareRequests.values()) {
                boolean sent = request.requester == member.mNum;
                boolean received = request.acceptor == member.mNum;
                if ((("REQUEST".equals(type) && sent) || ("ACCEPT".equals(type) && received) || (type == null && (sent || received)))
                        && row++ >= start && list.size() < SHARE_PAGE) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", String.valueOf(request.id));
                    json.add("requester", profileJson(ex.store.memberByNum(request.requester)));
                    json.add("acceptor", profileJson(ex.store.memberByNum(request.acceptor)));
                    json.addProperty("state", request.state);
                    json.addProperty("time", request.time);
                    list.add(json);
                }
            }
        }
        ex.ok("shareInfoList", list);
    }

    /** Asks the member named targetId to share their sonography (numbers only get an invitation). */
    static void requestShare(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String targetId = ex.param("targetId");
        if (targetId == null || targetId.trim().isEmpty()) {
            ex.required("targetMobileList");
            ex.ok();
            return;
        }
        Store.Member target = ex.store.memberById(targetId.trim());
        if (target == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        if (target.mNum == member.mNum) {
            throw new Exchange.Refusal("0005", "자신에게는 공유를 요청할 수 없습니다.");
        }
        synchronized (ex.store) {
            for (TimelineData.ShareRequest request : ex.store.timeline.shareRequests.values()) {
                if (request.requester == member.mNum && request.acceptor == target.mNum && !"rejected".equals(request.state)) {
                    throw new Exchange.Refusal("0006", "이미 공유를 요청했습니다.");
                }
            }
            TimelineData.ShareRequest request = new TimelineData.ShareRequest();
            request.id = ex.store.timeline.nextId();
            request.requester = member.mNum;
            request.acceptor = target.mNum;
            ex.store.timeline.shareRequests.put(request.id, request);
        }
        ex.ok();
    }

    private static TimelineData.ShareRequest shareRequest(Exchange ex) {
        try {
            TimelineData.ShareRequest request = ex.store.timeline.shareRequests.get(Long.parseLong(ex.required("shareInfoId").trim()));
            if (request != null) {
                return request;
            }
        } catch (NumberFormatException e) {
            // not one of ours
        }
        throw new Exchange.Refusal("0004", "공유 요청을 찾을 수 없습니다.");
    }

    /** The asked member accepts (approve=true: their children become visible to the requester) or rejects. */
    static void answerShare(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        boolean approve = "true".equals(ex.param("approve"));
        synchronized (ex.store) {
            TimelineData.ShareRequest request = shareRequest(ex);
            if (request.acceptor != member.mNum) {
                throw new Exchange.Refusal("0007", "받은 공유 요청이 아닙니다.");
            }
            request.state = approve ? "accepted" : "rejected";
            for (Store.Child child : ex.store.childrenOf(member.mNum, false)) {
                child.sharedWith.remove(Long.valueOf(request.requester));
                if (approve) {
                    child.sharedWith.add(request.requester);
                }
            }
        }
        ex.ok();
    }

    /** Either side removes a request; an accepted share ends with it. */
    static void deleteShare(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            TimelineData.ShareRequest request = shareRequest(ex);
            if (request.acceptor != member.mNum && request.requester != member.mNum) {
                throw new Exchange.Refusal("0007", "공유 요청의 당사자가 아닙니다.");
            }
            ex.store.timeline.shareRequests.remove(request.id);
            for (Store.Child child : ex.store.childrenOf(request.acceptor, false)) {
                child.sharedWith.remove(Long.valueOf(request.requester));
            }
        }
        ex.ok();
    }

    private static JsonObject replyList(Exchange ex, Store.Member viewer, String contentsId, int start, int limit) {
        JsonArray replies = new JsonArray();
        List<TimelineData.Reply> found = new ArrayList<>();
        for (TimelineData.Reply reply : ex.store.timeline.replies.values()) {
            if (reply.contentsId.equals(contentsId)) {
                found.add(reply);
            }
        }
        for (TimelineData.Reply reply : Exchange.page(found, start, limit)) {
            Store.Member author = ex.store.memberByNum(reply.mNum);
            JsonObject json = new JsonObject();
            json.addProperty("id", String.valueOf(reply.id));
            json.add("author", profileJson(author));
            json.addProperty("authorId", author == null ? "" : author.id);
            json.addProperty("text", reply.text);
            json.addProperty("recommendcnt", reply.recommenders.size());
            json.addProperty("isRecommend", viewer != null && reply.recommenders.contains(viewer.mNum));
            json.addProperty("created", reply.created);
            replies.add(json);
        }
        JsonObject body = new JsonObject();
        body.addProperty("existsReply", found.size() > start + replies.size());
        body.addProperty("total", found.size());
        body.add("replies", replies);
        return body;
    }

    /** Replies of one diary contents entry (objectId), oldest first, pstart/plimit paging. */
    static void replyList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String objectId = ex.required("objectId");
        JsonObject body;
        synchronized (ex.store) {
            body = replyList(ex, member, objectId, ex.intParam("pstart", 0), ex.intParam("plimit", 20));
        }
        ex.ok(body);
    }

    static void regReply(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String objectId = ex.required("objectId");
        String text = ex.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "내용을 입력해 주세요.");
        }
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.Reply reply = new TimelineData.Reply();
            reply.id = ex.store.timeline.nextId();
            reply.contentsId = objectId;
            reply.mNum = member.mNum;
            reply.text = text;
            ex.store.timeline.replies.put(reply.id, reply);
            body = replyList(ex, member, objectId, 0, 20);
        }
        ex.ok(body);
    }

    private static TimelineData.Reply reply(Exchange ex) {
        try {
            TimelineData.Reply reply = ex.store.timeline.replies.get(Long.parseLong(ex.required("replyId").trim()));
            if (reply != null) {
                return reply;
            }
        } catch (NumberFormatException e) {
            // not one of ours
        }
        throw new Exchange.Refusal("0004", "댓글을 찾을 수 없습니다.");
    }

    static void deleteReply(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.Reply reply = reply(ex);
            if (reply.mNum != member.mNum) {
                throw new Exchange.Refusal("0007", "자신의 댓글만 지울 수 있습니다.");
            }
            ex.store.timeline.replies.remove(reply.id);
            body = replyList(ex, member, reply.contentsId, 0, 20);
        }
        ex.ok(body);
    }

    /** A member recommends another's reply once; unrecommend takes it back. */
    static void recommendReply(Exchange ex, boolean recommend) throws IOException {
        Store.Member member = ex.member();
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.Reply reply = reply(ex);
            if (reply.mNum == member.mNum) {
                throw new Exchange.Refusal("0008", "자신의 댓글은 추천할 수 없습니다.");
            }
            if (recommend) {
                reply.recommenders.add(member.mNum);
            } else {
                reply.recommenders.remove(member.mNum);
            }
            body = replyList(ex, member, reply.contentsId, 0, 20);
        }
        ex.ok(body);
    }

    static void alertReply(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body;
        synchronized (ex.store) {
            TimelineData.Reply reply = reply(ex);
            if (!reply.reporters.add(member.mNum)) {
                throw new Exchange.Refusal("0009", "이미 신고한 댓글입니다.");
            }
            body = replyList(ex, member, reply.contentsId, 0, 20);
        }
        ex.ok(body);
    }
}
