// Stand-in for the app's servers (which cannot be had): diary, sonography and child records.
package com.zalvivo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the timeline, sonography and child screens keep beside the Store's diaries and children
 * ({@link Store#timeline}): deleted diaries, replies of diary contents, sonography entries with
 * their snapshots and replies, share requests between members, SMS invitations, snapshots shared
 * to an SNS, growth
 * measures, card codes, celebration messages and the hospitals' contents with their applicants.
 * Handlers lock the Store while they read or change it.
 */
public class TimelineData {

    public static class Reply {
        public long id;
        public String contentsId;
        public long mNum;
        public String text;
        public String created = Store.now();
        public final Set<Long> recommenders = new LinkedHashSet<>();
        public final Set<Long> reporters = new LinkedHashSet<>();
    }

    /** An ultrasound visit of a child: its picture, movie, snapshots and the mother's comment. */
    public static class Sonography {
        public long sid;
        public String cNum;
        public String hospital;
        public String created = Store.now();
        public String imageLink;
        public String movieLink;
        public String description = "";
        public final List<String> snapshotLinks = new ArrayList<>();
    }

    public static class ShareRequest {
        public long id;
        public long requester;
        public long acceptor;
        /** requesting, accepted or rejected */
        public String state = "requesting";
        public String time = Store.now();
    }

    /**
     * An SMS invitation a member sent to phone numbers: to one sonography entry (diaryId) and,
     * when snapshotId is not "-1", one of its snapshots; without a diary, to the member's
     * sonography as a whole.
     */
    public static class Invite {
        public long id;
        public long mNum;
        public String diaryId;
        public String snapshotId;
        public final List<String> to = new ArrayList<>();
        public String time = Store.now();
    }

    /** A sonography snapshot a member shared to an SNS (sharewith as the app sends it), and its link. */
    public static class SnapshotShare {
        public long id;
        public long mNum;
        public long diaryId;
        public String snapshotId;
        public String sharewith;
        public String link;
        public String time = Store.now();
    }

    public static class Measure {
        public long id;
        public String cNum;
        public String date;
        public Double height;
        public Double weight;
        public Double headsize;
        public String comment;
    }

    public static class Code {
        public long id;
        public long mNum;
        public String cNum;
        public String code;
        public String hospitalIdx;
    }

    /** A hospital that issues sonography card codes (hCode, name, address). */
    public static class Hospital {
        public String hCode;
        public String name;
        public String address;

        Hospital(String hCode, String name, String address) {
            this.hCode = hCode;
            this.name = name;
            this.address = address;
        }
    }

    /** A card code a hospital gave out, with the days its sonography service runs. */
    public static class IssuedCode {
        public String code;
        public String hCode;
        public String since;
        public String until;
    }

    /** A reply to a sonography entry (the sonography detail screen's thread). */
    public static class DiaryReply {
        public long id;
        public long diaryId;
        public long mNum;
        public String text;
        public String created = Store.now();
    }

    /** A celebration message a member left for a child's parents. */
    public static class Celebration {
        public long id;
        public String cNum;
        public long mNum;
        public String message;
        public String created = Store.now();
    }

    /**
     * A hospital's content for the parents of a child (today's diary text or an event), with the
     * days it runs and the members who applied (their answers, "" for a plain apply).
     */
    public static class Contents {
        public long id;
        public String cNum;
        public String hCode;
        public String title;
        public String text = "";
        /** 0 a diary text, 1 an event */
        public int contentsType = 1;
        public String startDate;
        public String endDate;
        /** default (apply once) or variable (answers to the questions) */
        public String applyType = "default";
        public boolean repeat;
        public String btnName = "신청하기";
        public String modifyName = "신청완료";
        public final List<String> questions = new ArrayList<>();
        public int viewCount;
        public final Map<Long, String> applicants = new LinkedHashMap<>();
    }

    public final Map<Long, DiaryReply> diaryReplies = new LinkedHashMap<>();
    public final Map<Long, Celebration> celebrations = new LinkedHashMap<>();
    public final Map<Long, Contents> contents = new LinkedHashMap<>();
    public final Map<String, Hospital> hospitals = new LinkedHashMap<>();
    /** Codes the hospitals issued, by code; a child's card code must be one of them. */
    public final Map<String, IssuedCode> issuedCodes = new LinkedHashMap<>();
    public final Set<Long> deletedDiaries = new LinkedHashSet<>();
    public final Map<Long, Reply> replies = new LinkedHashMap<>();
    public final Map<Long, Sonography> sonographies = new LinkedHashMap<>();
    public final Map<Long, ShareRequest> shareRequests = new LinkedHashMap<>();
    public final Map<Long, Invite> invites = new LinkedHashMap<>();
    public final Map<Long, SnapshotShare> snapshotShares = new LinkedHashMap<>();
    public final Map<Long, Measure> measures = new LinkedHashMap<>();
    public final Map<Long, Code> codes = new LinkedHashMap<>();
    private long nextId = 1;

    TimelineData() {
        for (Hospital hospital : new Hospital[]{
                new Hospital("H001", "서울여성병원", "서울시 강남구 테헤란로 1"),
                new Hospital("H002", "서울아이병원", "서울시 마포구 월드컵로 2"),
                new Hospital("H003", "부산여성의원", "부산시 해운대구 센텀로 3")}) {
            hospitals.put(hospital.hCode, hospital);
        }
        issue("1234567890", "H001", "2026-01-01", "2026-12-31");
    }

    /** A hospital's new sonography entry for the child (ids above a million, apart from diaries). */
    public synchronized Sonography addSonography(String cNum, String hospital, String imageLink) {
        Sonography sono = new Sonography();
        sono.sid = 1000000 + nextId();
        sono.cNum = cNum;
        sono.hospital = hospital;
        sono.imageLink = imageLink;
        sonographies.put(sono.sid, sono);
        return sono;
    }

    /** A hospital's new content for the child, running from since to until (yyyy-MM-dd). */
    public synchronized Contents addContents(String cNum, String hCode, String title, String since, String until) {
        Contents item = new Contents();
        item.id = 2000000 + nextId();
        item.cNum = cNum;
        item.hCode = hCode;
        item.title = title;
        item.startDate = since;
        item.endDate = until;
        contents.put(item.id, item);
        return item;
    }

    public synchronized IssuedCode issue(String code, String hCode, String since, String until) {
        IssuedCode issued = new IssuedCode();
        issued.code = code;
        issued.hCode = hCode;
        issued.since = since;
        issued.until = until;
        issuedCodes.put(code, issued);
        return issued;
    }

    public synchronized long nextId() {
        return nextId++;
    }
}
