// Stand-in for the app's servers (which cannot be had): the in-memory data they keep.
package com.zalvivo.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Members, sessions, children, diaries and the service settings, kept for the life of one
 * server. Every method is synchronized, so handlers on different threads see one state. Areas
 * that need more data add their own fields or maps here.
 */
public class Store {

    public static class Member {
        public long mNum;
        public String id;
        public String password;
        public String name = "";
        public String nickname = "";
        public String email = "";
        public String mobile = "";
        public String greeting = "";
        public int mlevel = 9;
        public boolean dormant;
        /** 0 for an id member, else the sns type it joined with. */
        public int snsType;
        public String snsId;
        public boolean rcvMarketingPush;
        /** The service asks the member to agree to the terms again (loginInfo), until termReagree. */
        public boolean needReagreement;
        public List<String> agreedTermIds = new ArrayList<>();
        /** Shown once, on the first check after joining. */
        public boolean firstCouponShown;
        /** A studio that asked for the member's agreement, or null. */
        public String studioId;
        public String studioName;
        /** That studio's free-shot page (the studio check's targetUrl). */
        public String studioUrl;
        /** "Y" or "N" once the member answered the studio, else null. */
        public String studioAgree;
        public int studioStep;
        public int wishGoodsCnt;
        public int recentGoodsCnt;
        public int orderGoodsCnt;
        public List<String> shoppingTickets = new ArrayList<>();
        public int shopNoticeNewCnt;
        // Identity and address of a full member (account area).
        public String birthday = "";
        public String sex = "";
        public String di;
        public String ci;
        public String tel = "";
        public String post = "";
        public String addr1 = "";
        public String addr2 = "";
        public boolean identityVerified;
        public String regDate = now();
    }

    public static class Session {
        public String jsessionId;
        public String commToken;
        public String appsId;
        public String linkToken;
        public long mNum;
    }

    public static class Child {
        public String cNum;
        public long mNum;
        public String babyDue;
        public String birthday;
        public String birthdayHour;
        public String birthdayMinute;
        public String name = "";
        public String fetusName = "";
        public String babySex = "x";
        public String family = "mother";
        public int ordinal = 4;
        public int infoTypeCd;
        public String regDate;
        /** The profile photo and its thumbnail, as links under /files/ (null until one is sent). */
        public String photoLink, thumbLink;
        /** Members the child is shared with. */
        public List<Long> sharedWith = new ArrayList<>();
    }

    public static class Diary {
        public long sid;
        public long mNum;
        /** memo, photo or voice. */
        public String type;
        public String text = "";
        public String created;
        public String localTime;
        public String childId;
        public String photoLink;
        public String thumbLink;
        public String soundLink;
    }

    public static class PushDevice {
        public String token;
        public long mNum;
        public boolean rcvCommunity = true;
        public boolean rcvSonography = true;
        public boolean rcvMarketing;
        public boolean rcvHospital;
        public boolean rcvPregInfant;
    }

    // Service settings, read by the start job and changed by tests or a future admin area.
    public String connectNewServer = "Y";
    /** A message here puts the whole service under inspection. */
    public String inspectMsg;
    public int latestVersionCode;
    public int minVersionCode;
    public String updateMessage = "";
    public String marketUrl = "market://details?id=com.zalvivo";
    public final List<Map<String, Object>> frontPopups = new ArrayList<>();
    /** Boards, posts, replies, events and coupons of the community (BbsEndpoints, ShoppingEndpoints). */
    public final BbsData bbs = new BbsData();
    /** Diaries' extras, sonography, share requests, measures and codes (TimelineEndpoints, ChildEndpoints). */
    public final TimelineData timeline = new TimelineData();
    /** Insurance events, rentals, brand days and the mall's goods (EventEndpoints). */
    public final EventData events = new EventData(bbs);
    /** Account area: the SMS code last sent to each mobile number, and the numbers proven since. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final Set<String> verifiedMobiles = new HashSet<>();
    /** Account area: identity checks waiting for their SMS code, by serial number. */
    public final Map<String, Map<String, String>> identityRequests = new HashMap<>();

    private long nextMemberNum = 1001;
    private long nextChildNum = 501;
    private long nextDiarySid = 1;
    private long nextFileNum = 1;
    private final Map<Long, Member> membersByNum = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Child> children = new LinkedHashMap<>();
    private final Map<Long, Diary> diaries = new LinkedHashMap<>();
    private final Map<String, PushDevice> pushDevices = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    public synchronized Member addMember(String id, String password, String nickname, String email) {
        Member member = new Member();
        member.mNum = nextMemberNum++;
        member.id = id;
        member.password = password;
        member.nickname = (nickname == null) ? "" : nickname;
        member.name = member.nickname;
        member.email = (email == null) ? "" : email;
        membersByNum.put(member.mNum, member);
        return member;
    }

    public synchronized Member memberById(String id) {
        if (id == null) {
            return null;
        }
        for (Member member : membersByNum.values()) {
            if (id.equalsIgnoreCase(member.id)) {
                return member;
            }
        }
        return null;
    }

    public synchronized List<Member> members() {
        return new ArrayList<>(membersByNum.values());
    }

    public synchronized Member memberByNum(long mNum) {
        return membersByNum.get(mNum);
    }

    public synchronized Member memberBySns(int snsType, String snsId) {
        for (Member member : membersByNum.values()) {
            if (member.snsType == snsType && snsId != null && snsId.equals(member.snsId)) {
                return member;
            }
        }
        return null;
    }

    public synchronized Session openSession(Member member) {
        Session session = new Session();
        session.jsessionId = token();
        session.commToken = token();
        session.appsId = token();
        session.linkToken = token();
        session.mNum = member.mNum;
        sessions.put(session.jsessionId, session);
        return session;
    }

    public synchronized Member memberOfSession(String jsessionId) {
        Session session = (jsessionId == null) ? null : sessions.get(jsessionId);
        return (session == null) ? null : membersByNum.get(session.mNum);
    }

    /** Finds a live session by its app or link token. */
    public synchronized Session sessionByToken(String token) {
        for (Session session : sessions.values()) {
            if (token != null && (token.equals(session.appsId) || token.equals(session.linkToken))) {
                return session;
            }
        }
        return null;
    }

    /** Ends every session of the member, as a server restart or a password change would. */
    public synchronized void expireSessions(long mNum) {
        sessions.values().removeIf(session -> session.mNum == mNum);
    }

    public synchronized Child addChild(long mNum) {
        Child child = new Child();
        child.cNum = String.valueOf(nextChildNum++);
        child.mNum = mNum;
        child.regDate = now();
        children.put(child.cNum, child);
        return child;
    }

    public synchronized void removeChild(String cNum) {
        children.remove(cNum);
    }

    public synchronized Child child(String cNum) {
        return (cNum == null) ? null : children.get(cNum);
    }

    /** The member's own children, then (when asked) those shared with the member. */
    public synchronized List<Child> childrenOf(long mNum, boolean includeShared) {
        List<Child> list = new ArrayList<>();
        for (Child child : children.values()) {
            if (child.mNum == mNum || (includeShared && child.sharedWith.contains(mNum))) {
                list.add(child);
            }
        }
        return list;
    }

    public synchronized Diary addDiary(long mNum, String type) {
        Diary diary = new Diary();
        diary.sid = nextDiarySid++;
        diary.mNum = mNum;
        diary.type = type;
        diary.created = now();
        diaries.put(diary.sid, diary);
        return diary;
    }

    /** The member's diaries, newest first. */
    public synchronized List<Diary> diariesOf(long mNum) {
        List<Diary> list = new ArrayList<>();
        for (Diary diary : diaries.values()) {
            if (diary.mNum == mNum) {
                list.add(0, diary);
            }
        }
        return list;
    }

    public synchronized PushDevice pushDevice(String token, boolean create) {
        PushDevice device = pushDevices.get(token);
        if (device == null && create) {
            device = new PushDevice();
            device.token = token;
            pushDevices.put(token, device);
        }
        return device;
    }

    public synchronized void removePushDevice(String token) {
        pushDevices.remove(token);
    }

    /** Keeps an uploaded file and returns its name under /files/. */
    public synchronized String addFile(byte[] data, String contentType) {
        String name = (nextFileNum++) + "-" + token().substring(0, 8);
        files.put(name, data);
        fileTypes.put(name, contentType);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized String fileType(String name) {
        return fileTypes.get(name);
    }

    public String token() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.format(new Date());
    }
}
