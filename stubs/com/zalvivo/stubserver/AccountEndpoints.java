// Stand-in for the app's servers (which cannot be had): log in, join, member info, mall sign-on.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Members and their sessions, as SaybebeAccountManager uses them: a login answers resultInfo,
 * loginInfo and childrenInfo and sets the JSESSIONID, comm%5Fsaybebe, APPSID and LINKTOKEN
 * cookies; the app sends JSESSIONID back on every call that needs a member.
 */
public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("MEMBER", "/api/new/member/login", AccountEndpoints::login);
        routes.add("MEMBER", "/api/new/member/sns/login", AccountEndpoints::snsLogin);
        routes.add("MEMBER", "/api/new/member/joinGuest", AccountEndpoints::joinGuest);
        routes.add("MEMBERINFO", "/api/new/memberinfo/checkExistId", AccountEndpoints::checkExistId);
        routes.add("MEMBERINFO", "/api/new/memberinfo/auth/getInfo", AccountEndpoints::getInfo);
        routes.add("MEMBER", "/member/newLogin.asp", AccountEndpoints::mallSignOn);
    }

    static void login(Exchange ex) throws IOException {
        String id = ex.required("userId");
        String password = ex.required("password");
        Store.Member member = ex.store.memberById(id);
        if (member == null || member.snsType != 0) {
            throw new Exchange.Refusal("0003", "존재하지 않는 아이디입니다.");
        }
        if (!member.password.equals(password)) {
            throw new Exchange.Refusal("0004", "비밀번호가 일치하지 않습니다.");
        }
        answerLogin(ex, member);
    }

    /** An sns member is found by its sns type and id (or DI); an unknown one is told to join. */
    static void snsLogin(Exchange ex) throws IOException {
        int snsType = ex.intParam("snsType", 0);
        String snsId = ex.param("snsId");
        if (snsId == null || snsId.isEmpty()) {
            snsId = ex.required("DI");
        }
        Store.Member member = ex.store.memberBySns(snsType, snsId);
        if (member == null) {
            throw new Exchange.Refusal("0002", "가입되지 않은 회원입니다.");
        }
        answerLogin(ex, member);
    }

    private static void answerLogin(Exchange ex, Store.Member member) throws IOException {
        Store.Session session = ex.store.openSession(member);
        ex.setCookie("JSESSIONID", session.jsessionId);
        ex.setCookie("comm%5Fsaybebe", session.commToken);
        ex.setCookie("APPSID", session.appsId);
        ex.setCookie("LINKTOKEN", session.linkToken);

        JsonArray children = new JsonArray();
        for (Store.Child child : ex.store.childrenOf(member.mNum, false)) {
            children.add(ChildEndpoints.childJson(ex.store, child, member.mNum));
        }
        JsonObject body = new JsonObject();
        body.add("loginInfo", loginInfo(member));
        body.add("childrenInfo", children);
        ex.ok(body);
    }

    static JsonObject loginInfo(Store.Member member) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", member.id);
        info.addProperty("name", member.name);
        info.addProperty("nickname", member.nickname);
        info.addProperty("email", member.email);
        info.addProperty("mNum", member.mNum);
        info.addProperty("mobile", member.mobile);
        info.addProperty("mobileVerified", !member.mobile.isEmpty());
        info.addProperty("identityVerified", false);
        info.addProperty("domestic", true);
        info.addProperty("dormantFlag", member.dormant ? 1 : 0);
        info.addProperty("snsType", member.snsType);
        info.addProperty("snsId", member.snsId);
        info.addProperty("rcvMarketingPush", member.rcvMarketingPush);
        info.addProperty("mlevel", member.mlevel);
        info.addProperty("greeting", member.greeting);
        info.addProperty("needReagreement", false);
        info.addProperty("existsMCode", false);
        info.addProperty("showFirstCouponAlert", !member.firstCouponShown);
        return info;
    }

    /** Fields of InformalRegisterForm: id, pwd, nick (defaults to the id), email, agreeTermIdList. */
    static void joinGuest(Exchange ex) throws IOException {
        String id = ex.required("id");
        String password = ex.required("pwd");
        String nick = ex.param("nick");
        synchronized (ex.store) {
            if (ex.store.memberById(id) != null) {
                throw new Exchange.Refusal("0022", "이미 사용중인 아이디입니다.");
            }
            Store.Member member = ex.store.addMember(id, password, (nick == null || nick.isEmpty()) ? id : nick, ex.param("email"));
            String terms = ex.param("agreeTermIdList");
            if (terms != null && !terms.isEmpty()) {
                member.agreedTermIds.addAll(Arrays.asList(terms.split(",")));
            }
        }
        ex.ok();
    }

    static void checkExistId(Exchange ex) throws IOException {
        boolean exists = ex.store.memberById(ex.required("id")) != null;
        JsonObject body = new JsonObject();
        body.addProperty("isExistId", exists);
        body.addProperty("msg", exists ? "이미 사용중인 아이디입니다." : "사용 가능한 아이디입니다.");
        ex.ok(body);
    }

    /** The logged-in member's profile, or that of searchId. */
    static void getInfo(Exchange ex) throws IOException {
        Store.Member self = ex.member();
        String searchId = ex.param("searchId");
        Store.Member member = (searchId == null || searchId.isEmpty()) ? self : ex.store.memberById(searchId);
        if (member == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", member.id);
        user.addProperty("memberIdx", String.valueOf(member.mNum));
        user.addProperty("name", member.name);
        user.addProperty("nickname", member.nickname);
        user.addProperty("email", member.email);
        user.addProperty("mobile", member.mobile);
        user.addProperty("greeting", member.greeting);
        user.addProperty("mlevel", member.mlevel);
        JsonObject body = new JsonObject();
        body.add("userInfo", user);
        body.addProperty("isFollow", "N");
        body.addProperty("isBlocked", "N");
        body.add("snsInfo", new JsonArray());
        ex.ok(body);
    }

    /**
     * The mall's sign-on page (HttpUtils.getSSOSaymallLink): a live session token signs the
     * member in on the mall with a cookie and forwards to returnUrl.
     */
    static void mallSignOn(Exchange ex) throws IOException {
        String returnUrl = ex.param("returnUrl");
        if (returnUrl == null || returnUrl.isEmpty()) {
            ex.send(400, "text/plain;charset=UTF-8", "returnUrl is missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.Session session = ex.store.sessionByToken(ex.param("token"));
        Store.Member member = (session == null) ? null : ex.store.memberByNum(session.mNum);
        if (member == null) {
            ex.send(401, "text/plain;charset=UTF-8", "로그인이 필요합니다.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.setCookie("JSESSIONID", session.jsessionId);
        ex.redirect(returnUrl);
    }
}
