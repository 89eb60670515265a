// Stand-in for the app's servers (which cannot be had): settings (profile, photo, SNS links), customer
// center and notices.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Profile changes (MyPageProvider/ProfileDao), announcements and enquiries (HelpProvider, QnaDao,
 * CustomerCommentListDao), the member's notices (NoticeDao) and leaving the service
 * (DropMemberHelper). Announcements and notices are written by the service's staff: tests and
 * runs add them through {@link #data(Store)}.
 */
public final class SettingEndpoints {

    /** The data of this area, kept beside one Store. */
    public static class Data {
        /** Announcements, oldest first: maps with id, title, text, time. */
        public final List<Map<String, String>> announces = new ArrayList<>();
        /** Enquiries per member, oldest first. */
        public final Map<Long, List<JsonObject>> enquiries = new HashMap<>();
        /** Notices per member, as the app's Notice JSON (id, text, time, typeCd ...). */
        public final Map<Long, List<JsonObject>> notices = new HashMap<>();
        /** The profile photo per member, as the app's Image JSON (link, thumb). */
        public final Map<Long, JsonObject> photos = new HashMap<>();
        /** The SNS accounts linked to each member, by sns type, as the app's SnsUserInfo JSON. */
        public final Map<Long, Map<Integer, JsonObject>> snsLinks = new HashMap<>();
        /** Join benefits offered by the service's staff, as the app's BenefitItem JSON (num, titleNm ...). */
        public final List<JsonObject> benefits = new ArrayList<>();
        /** The benefit numbers each member applied for, with what they sent (userNm, userTelNum, userEmail). */
        public final Map<Long, Map<String, Map<String, String>>> benefitApplies = new HashMap<>();
        /** Shares reported by the app (objectId, shareType, shareService, mNum), oldest first. */
        public final List<JsonObject> shares = new ArrayList<>();
        private int nextEnquiry = 1;
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    private SettingEndpoints() {
    }

    public static synchronized Data data(Store store) {
        return DATA.computeIfAbsent(store, s -> new Data());
    }

    static void register(Routes routes) {
        routes.add("MEMBERINFO", "/api/new/memberinfo/auth/modify", SettingEndpoints::modifyProfile);
        routes.add("MEMBERINFO", "/api/new/memberinfo/profile/save/photo", SettingEndpoints::profilePhoto);
        routes.add("MEMBERINFO", "/api/new/memberinfo/profile/delete/photo", SettingEndpoints::deleteProfilePhoto);
        routes.add("MEMBER", "/api/new/member/sns/setSNSLinkInfo", SettingEndpoints::linkSns);
        routes.add("MEMBER", "/api/new/member/sns/setSNSUnLinkInfo", SettingEndpoints::unlinkSns);
        routes.add("CUSTOMER", "/api/new/customercenter/notice/getList", SettingEndpoints::announceList);
        routes.add("CUSTOMER", "/api/new/customercenter/writeEnquire", SettingEndpoints::writeEnquire);
        routes.add("CUSTOMER", "/api/new/customercenter/enquire/getList", SettingEndpoints::enquireList);
        routes.add("MYPAGE", "/api/mypage/notice", SettingEndpoints::noticeList);
        routes.add("MEMBER", "/api/new/member/auth/goodbye", SettingEndpoints::goodbye);
        routes.add("SHARE", "/api/new/common/share", SettingEndpoints::share);
    }

    /**
     * Changes the member's profile fields (nick, email, mobile, tel, address, greeting) and, when all three
     * password fields come, the password: the old one must match and the new ones agree. Answers
     * the changed profile as getInfo does.
     */
    static void modifyProfile(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String oldPass = ex.param("oldPass");
        String newPass1 = ex.param("newPass1");
        String newPass2 = ex.param("newPass2");
        if (oldPass != null && !oldPass.isEmpty()) {
            if (!oldPass.equals(member.password)) {
                throw new Exchange.Refusal("0003", "현재 비밀번호가 일치하지 않습니다.");
            }
            if (newPass1 == null || !newPass1.equals(newPass2)) {
                throw new Exchange.Refusal("0004", "새 비밀번호가 일치하지 않습니다.");
            }
        }
        String nick = ex.param("nick");
        synchronized (ex.store) {
            if (nick != null && !nick.isEmpty()) {
                member.nickname = nick;
            }
            if (ex.param("email") != null) {
                member.email = ex.param("email");
            }
            AccountEndpoints.fillIdentity(ex, member);
            if (ex.param("greeting") != null) {
                member.greeting = ex.param("greeting");
            }
            if (oldPass != null && !oldPass.isEmpty()) {
                member.password = newPass1;
            }
        }
        AccountEndpoints.getInfo(ex);
    }

    /** Keeps the uploaded photoFile (and thumbFile) as the member's profile photo; getInfo answers it. */
    static void profilePhoto(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String link = ex.fileLink("photoFile");
        if (link == null) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "사진이 없습니다.");
        }
        String thumb = ex.fileLink("thumbFile");
        JsonObject image = new JsonObject();
        image.addProperty("link", link);
        image.addProperty("thumb", (thumb == null) ? link : thumb);
        synchronized (SettingEndpoints.class) {
            data(ex.store).photos.put(member.mNum, image);
        }
        ex.ok("photo", image);
    }

    /** Forgets the member's profile photo. */
    static void deleteProfilePhoto(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (SettingEndpoints.class) {
            data(ex.store).photos.remove(member.mNum);
        }
        ex.ok();
    }

    /** The SNS accounts linked to the member, as getInfo and the link calls answer them (snsInfo). */
    static JsonArray snsInfo(Store store, Store.Member member) {
        JsonArray list = new JsonArray();
        synchronized (SettingEndpoints.class) {
            for (JsonObject link : data(store).snsLinks.getOrDefault(member.mNum, new HashMap<>()).values()) {
                list.add(link);
            }
        }
        return list;
    }

    /** The member linked to this SNS account, or null. */
    static synchronized Store.Member memberBySnsLink(Store store, int snsType, String snsId) {
        for (Map.Entry<Long, Map<Integer, JsonObject>> links : data(store).snsLinks.entrySet()) {
            JsonObject link = links.getValue().get(snsType);
            if (link != null && link.get("id").getAsString().equals(snsId)) {
                return store.memberByNum(links.getKey());
            }
        }
        return null;
    }

    /** Links an SNS account (snsType, snsId, snsRefreshToken) to the logged-in member; another member's account is refused. */
    static void linkSns(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        int snsType = ex.intParam("snsType", 0);
        String snsId = ex.required("snsId");
        synchronized (SettingEndpoints.class) {
            Store.Member other = memberBySnsLink(ex.store, snsType, snsId);
            if (other == null) {
                other = ex.store.memberBySns(snsType, snsId);
            }
            if (other != null && other != member) {
                throw new Exchange.Refusal("0022", "이미 다른 계정에 연동된 SNS 계정입니다.");
            }
            JsonObject link = new JsonObject();
            link.addProperty("snsType", snsType);
            link.addProperty("id", snsId);
            link.addProperty("snsRefreshToken", ex.param("snsRefreshToken"));
            link.addProperty("status_cd", true);
            data(ex.store).snsLinks.computeIfAbsent(member.mNum, k -> new HashMap<>()).put(snsType, link);
        }
        ex.ok("snsInfo", snsInfo(ex.store, member));
    }

    /** Ends the link of this SNS type for the member userId. */
    static void unlinkSns(Exchange ex) throws IOException {
        Store.Member member = ex.store.memberById(ex.required("userId"));
        if (member == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        synchronized (SettingEndpoints.class) {
            data(ex.store).snsLinks.getOrDefault(member.mNum, new HashMap<>()).remove(ex.intParam("snsType", 0));
        }
        ex.ok("snsInfo", snsInfo(ex.store, member));
    }

    /** Announcements newest first, a page of "limit" from "pstart" (0-based). */
    static void announceList(Exchange ex) throws IOException {
        int start = ex.intParam("pstart", 0);
        int limit = ex.intParam("limit", 20);
        JsonArray list = new JsonArray();
        synchronized (SettingEndpoints.class) {
            List<Map<String, String>> announces = data(ex.store).announces;
            for (int i = announces.size() - 1 - start; i >= 0 && list.size() < limit; i--) {
                list.add(ex.toJson(announces.get(i)));
            }
        }
        ex.ok("AnnounceList", list);
    }

    static void writeEnquire(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String title = ex.required("title");
        String content = ex.required("content");
        JsonObject enquiry = new JsonObject();
        synchronized (SettingEndpoints.class) {
            Data data = data(ex.store);
            enquiry.addProperty("AppIdx", String.valueOf(data.nextEnquiry++));
            enquiry.addProperty("Subject", title);
            enquiry.addProperty("Content", content);
            enquiry.addProperty("Kind", String.valueOf(ex.intParam("kind", 0)));
            enquiry.addProperty("RegDate", Store.now());
            data.enquiries.computeIfAbsent(member.mNum, k -> new ArrayList<>()).add(enquiry);
        }
        JsonObject body = new JsonObject();
        body.addProperty("isInsert", true);
        ex.ok(body);
    }

    /** The member's enquiries newest first, "plimit" a page, "pagenumber" from 0 (the app's first page). */
    static void enquireList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        int limit = ex.intParam("plimit", 10);
        int page = ex.intParam("pagenumber", 0);
        JsonArray list = new JsonArray();
        int total;
        synchronized (SettingEndpoints.class) {
            List<JsonObject> mine = data(ex.store).enquiries.getOrDefault(member.mNum, new ArrayList<>());
            total = mine.size();
            for (int i = total - 1 - page * limit; i >= 0 && list.size() < limit; i--) {
                list.add(mine.get(i));
            }
        }
        JsonObject body = new JsonObject();
        body.add("EnquireList", list);
        body.addProperty("more", (page + 1) * limit < total);
        body.addProperty("Total", total);
        ex.ok(body);
    }

    /** The member's notices newest first, as a bare JSON array (NoticeDao reads no resultInfo). */
    static void noticeList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonArray list = new JsonArray();
        synchronized (SettingEndpoints.class) {
            List<JsonObject> mine = data(ex.store).notices.getOrDefault(member.mNum, new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0; i--) {
                list.add(mine.get(i));
            }
        }
        ex.json(200, list);
    }

    /**
     * Ends the membership: the password must match unless the member proved who they are another
     * way (isGuest "true"); the member's sessions end and neither the id nor the SNS account can
     * log in any more.
     */
    static void goodbye(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String password = ex.param("password");
        boolean verified = "true".equals(ex.param("isGuest"));
        if (!verified && (password == null || !password.equals(member.password))) {
            throw new Exchange.Refusal("0003", "비밀번호가 일치하지 않습니다.");
        }
        synchronized (ex.store) {
            member.id = null;
            member.password = null;
            member.snsId = null;
        }
        ex.store.expireSessions(member.mNum);
        ex.ok();
    }

    /** Counts one share of an object (ShareSnsLogTask, CEventShareDao) and answers the record. */
    static void share(Exchange ex) throws IOException {
        Store.Member member = ex.optionalMember();
        JsonObject share = new JsonObject();
        synchronized (SettingEndpoints.class) {
            Data data = data(ex.store);
            share.addProperty("id", String.valueOf(data.shares.size() + 1));
            share.addProperty("objectId", ex.required("objectId"));
            share.addProperty("ShareType", ex.param("shareType"));
            share.addProperty("shareService", ex.required("shareService"));
            share.addProperty("mNum", member == null ? 0 : member.mNum);
            data.shares.add(share);
        }
        ex.ok("shareResult", share);
    }
}
