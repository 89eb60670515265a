// Stand-in for the app's servers (which cannot be had): children and the studio agreement.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Children as the app's Child class reads them (C_Num, BabyDue "yyyy-MM-dd", ...), listed by
 * GetChildListHelper and MyPageProvider and added through MyPageProvider (ChildDao's multipart
 * fields); and the studio agreement of CheckStudioTermHelper(V2) / UpdateStudioTermAgreeHelperV2.
 */
public final class ChildEndpoints {

    private ChildEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("CHILD", "/api/new/child/getChildList", ChildEndpoints::childList);
        routes.add("CHILD", "/api/new/child/getMyChildinfo", ChildEndpoints::myChildInfo);
        routes.add("CHILD", "/api/new/child/addChild", ChildEndpoints::addChild);
        routes.add("MEMBER", "/api/new/member/auth/checkStudioTerm", ChildEndpoints::checkStudioTerm);
        routes.add("MEMBER", "/api/new/member/auth/checkStudioTerm/v2", ChildEndpoints::checkStudioTerm);
        routes.add("MEMBER", "/api/new/member/auth/updateStudioTerm", ChildEndpoints::updateStudioTerm);
        routes.add("MEMBER", "/api/new/member/auth/updateStudioTerm/v2", ChildEndpoints::updateStudioTerm);
    }

    static JsonObject childJson(Store store, Store.Child child, long viewer) {
        Store.Member parent = store.memberByNum(child.mNum);
        JsonObject json = new JsonObject();
        json.addProperty("C_Num", child.cNum);
        json.addProperty("M_Num", String.valueOf(child.mNum));
        json.addProperty("BabyDue", child.babyDue);
        json.addProperty("Birthday", child.birthday);
        json.addProperty("BirthdayHour", child.birthdayHour);
        json.addProperty("BirthdayMinute", child.birthdayMinute);
        json.addProperty("Name", child.name);
        json.addProperty("FetusName", child.fetusName);
        json.addProperty("BabySex", child.babySex);
        json.addProperty("Family", child.family);
        json.addProperty("Ordinal", child.ordinal);
        json.addProperty("infoTypeCd", child.infoTypeCd);
        json.addProperty("RegDate", child.regDate);
        json.addProperty("Show", "Y");
        json.addProperty("isMyChild", child.mNum == viewer);
        json.addProperty("parentId", parent == null ? "" : parent.id);
        json.addProperty("parentNickName", parent == null ? "" : parent.nickname);
        return json;
    }

    private static JsonArray childArray(Store store, long mNum, boolean includeShared, long viewer) {
        JsonArray list = new JsonArray();
        for (Store.Child child : store.childrenOf(mNum, includeShared)) {
            list.add(childJson(store, child, viewer));
        }
        return list;
    }

    /** The children of mNum, with those shared with that member when includeShareChild is "true". */
    static void childList(Exchange ex) throws IOException {
        Store.Member viewer = ex.member();
        long mNum;
        try {
            mNum = Long.parseLong(ex.required("mNum").trim());
        } catch (NumberFormatException e) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        if (ex.store.memberByNum(mNum) == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        JsonObject body = new JsonObject();
        body.add("childList", childArray(ex.store, mNum, "true".equals(ex.param("includeShareChild")), viewer.mNum));
        ex.ok(body);
    }

    static void myChildInfo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        body.add("childList", childArray(ex.store, member.mNum, true, member.mNum));
        ex.ok(body);
    }

    /** A child needs a due date or a birthday; the due date stands in for a missing one. */
    static void addChild(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String babyDue = ex.param("babyDue");
        String birthday = ex.param("birthday");
        if ((babyDue == null || babyDue.isEmpty()) && (birthday == null || birthday.isEmpty())) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "출산 예정일이나 생일을 입력해 주세요.");
        }
        Store.Child child = ex.store.addChild(member.mNum);
        child.babyDue = (babyDue == null || babyDue.isEmpty()) ? birthday : babyDue;
        child.birthday = (birthday == null || birthday.isEmpty()) ? null : birthday;
        child.birthdayHour = ex.param("birthdayHour");
        child.birthdayMinute = ex.param("birthdayMinute");
        child.name = orEmpty(ex.param("name"));
        child.fetusName = orEmpty(ex.param("fetusName"));
        child.babySex = (ex.param("babySex") == null) ? "x" : ex.param("babySex");
        child.family = (ex.param("family") == null) ? "mother" : ex.param("family");
        child.ordinal = ex.intParam("ordinal", 4);
        child.infoTypeCd = ex.intParam("infoTypeCd", 0);
        JsonObject body = new JsonObject();
        body.add("child", childJson(ex.store, child, member.mNum));
        ex.ok(body);
    }

    /**
     * An agreement is asked for while a studio waits for the member's answer; for v2 also while
     * the answer was given at an earlier step than the one asked about.
     */
    static void checkStudioTerm(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        int step = ex.intParam("step", 0);
        boolean pending = member.studioId != null && (member.studioAgree == null || member.studioStep < step);
        JsonObject body = new JsonObject();
        body.addProperty("studio_info_id", member.studioId == null ? "" : member.studioId);
        body.addProperty("is_need_studio_agree", pending ? "T" : "F");
        body.addProperty("m_num", String.valueOf(member.mNum));
        body.addProperty("studioName", member.studioName == null ? "" : member.studioName);
        body.addProperty("targetUrl", "");
        body.addProperty("msg", pending ? member.studioName + "에서 정보 제공 동의를 요청했습니다." : "");
        body.addProperty("noAgree3rdParty", "N".equals(member.studioAgree) ? "Y" : "N");
        body.addProperty("noAgreeMsg", "N".equals(member.studioAgree) ? "제3자 정보 제공에 동의하지 않았습니다." : "");
        body.addProperty("showBenefit", "F");
        ex.ok(body);
    }

    static void updateStudioTerm(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String agree = ex.required("studio_agree");
        if (!"Y".equals(agree) && !"N".equals(agree)) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "studio_agree는 Y나 N이어야 합니다.");
        }
        if (member.studioId == null) {
            throw new Exchange.Refusal("0031", "동의를 요청한 스튜디오가 없습니다.");
        }
        member.studioAgree = agree;
        member.studioStep = ex.intParam("step", 0);
        ex.ok();
    }

    private static String orEmpty(String value) {
        return (value == null) ? "" : value;
    }
}
