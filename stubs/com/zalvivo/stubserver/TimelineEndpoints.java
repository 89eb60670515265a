// Stand-in for the app's servers (which cannot be had): the diary timeline.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

/**
 * The timeline list of the first tab (TimelineHelper / TimelineAdapter, sent as query
 * parameters) and the diary write that fills it. Entries are newest first and pages continue
 * below max_id, the sid of the last entry the app holds.
 */
public final class TimelineEndpoints {

    private static final int DEFAULT_LIMIT = 20;

    private TimelineEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("TIMELINE", "/api/new/timeline/getMyTimelineList", TimelineEndpoints::list);
        routes.add("TIMELINE", "/api/new/timeline/writeDiary", TimelineEndpoints::writeDiary);
    }

    /**
     * diaryCd 0 keeps diaries (memo, photo, voice), 1 sonography, 2 posts, anything else all;
     * since/until bound the local date (yyyy-MM-dd, both inclusive); targetMemberIdx names
     * another member, targetBabyIdx one child.
     */
    static void list(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        long mNum = self.mNum;
        String target = ex.param("targetMemberIdx");
        if (target != null && !target.isEmpty()) {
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
        List<Store.Diary> diaries = ex.store.diariesOf(mNum);
        for (Store.Diary diary : diaries) {
            if (diary.sid >= maxId || !kept(diary, diaryCd, since, until, childId)) {
                continue;
            }
            if (timelines.size() == limit) {
                more = true;
                break;
            }
            timelines.add(diaryJson(ex.store, diary));
        }
        JsonObject body = new JsonObject();
        body.addProperty("existsNextTimeline", more);
        body.add("timelineList", timelines);
        ex.ok(body);
    }

    private static boolean kept(Store.Diary diary, String diaryCd, String since, String until, String childId) {
        if ("1".equals(diaryCd) || "2".equals(diaryCd)) {
            return false; // no sonography or post entries are kept here yet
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
        json.addProperty("created", diary.created);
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
        if (part != null && ex.file(part) == null) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "필수 항목이 없습니다: " + part);
        }

        Store.Diary diary = ex.store.addDiary(member.mNum, type);
        diary.text = (text == null) ? "" : text;
        String localTime = ex.param("local_time");
        diary.localTime = (localTime == null || localTime.isEmpty()) ? diary.created : localTime;
        diary.childId = ex.param("childId");
        if ("photo".equals(type)) {
            diary.photoLink = ex.baseUrl() + "/files/" + ex.store.addFile(ex.file("photoFile"), ex.fileType("photoFile"));
            byte[] thumb = ex.file("thumbFile");
            diary.thumbLink = (thumb == null) ? diary.photoLink
                    : ex.baseUrl() + "/files/" + ex.store.addFile(thumb, ex.fileType("thumbFile"));
        } else if ("voice".equals(type)) {
            diary.soundLink = ex.baseUrl() + "/files/" + ex.store.addFile(ex.file("voice"), ex.fileType("voice"));
        }
        JsonObject body = new JsonObject();
        body.add("timeline", diaryJson(ex.store, diary));
        ex.ok(body);
    }
}
