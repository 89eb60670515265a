// Stand-in for the app's servers (which cannot be had): log in, join, identity and SMS codes,
// terms and their re-agreement, find id and password, member info, join benefits, mall sign-on.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
        routes.add("MEMBER", "/api/new/member/joinMember", AccountEndpoints::joinMember);
        routes.add("MEMBER", "/api/new/member/sns/join", AccountEndpoints::snsJoin);
        routes.add("MEMBER", "/api/new/member/sns/updateUserInfo", AccountEndpoints::snsUpdateUserInfo);
        routes.add("MEMBER", "/api/new/member/auth/upgradeGuest", AccountEndpoints::upgradeGuest);
        routes.add("MEMBER", "/api/new/member/enableDormantAccount", AccountEndpoints::enableDormantAccount);
        routes.add("COMMON", "/api/new/common/terms", AccountEndpoints::terms);
        routes.addPrefix("COMMON", "/api/new/common/terms/", AccountEndpoints::term);
        routes.add("COMMON", "/api/new/common/mobileAuth", AccountEndpoints::mobileAuth);
        routes.add("COMMON", "/api/new/common/mobileVerify", AccountEndpoints::mobileVerify);
        routes.add("TOOLS", "/api/new/tools/identity/mobile/auth", AccountEndpoints::identityAuth);
        routes.add("TOOLS", "/api/new/tools/identity/mobile/retry", AccountEndpoints::identityRetry);
        routes.add("TOOLS", "/api/new/tools/identity/mobile/verify", AccountEndpoints::identityVerify);
        routes.add("MEMBERINFO", "/api/new/memberinfo/searchId", AccountEndpoints::searchId);
        routes.add("MEMBERINFO", "/api/new/memberinfo/verify/user", AccountEndpoints::verifyUser);
        routes.add("MEMBERINFO", "/api/new/memberinfo/searchPassword", AccountEndpoints::searchPassword);
        routes.add("MEMBERINFO", "/api/new/memberinfo/sendTempPassword", AccountEndpoints::sendTempPassword);
        routes.add("MEMBERINFO", "/api/new/memberinfo/sendJunTempPassword", AccountEndpoints::sendJunTempPassword);
        routes.add("MEMBERINFO", "/api/new/memberinfo/resavePassword", AccountEndpoints::resavePassword);
        routes.add("MEMBER", "/api/new/member/auth/termReagree", AccountEndpoints::termReagree);
        routes.add("MEMBER", "/api/new/member/getBenefitList", AccountEndpoints::benefitList);
        routes.addPrefix("MEMBER", "/api/new/member/applyBenefit/", AccountEndpoints::applyBenefit);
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
            member = SettingEndpoints.memberBySnsLink(ex.store, snsType, snsId);
        }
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
        body.add("loginInfo", loginInfo(ex.store, member));
        body.add("childrenInfo", children);
        ex.ok(body);
    }

    /** Whether a card code (ChildEndpoints' code list) is registered to one of the member's children. */
    private static boolean hasCardCode(Store store, Store.Member member) {
        synchronized (store) {
            for (TimelineData.Code code : store.timeline.codes.values()) {
                if (code.mNum == member.mNum) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject loginInfo(Store store, Store.Member member) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", member.id);
        info.addProperty("name", member.name);
        info.addProperty("nickname", member.nickname);
        info.addProperty("email", member.email);
        info.addProperty("mNum", member.mNum);
        info.addProperty("mobile", member.mobile);
        info.addProperty("mobileVerified", !member.mobile.isEmpty());
        info.addProperty("identityVerified", member.identityVerified);
        info.addProperty("inputAddressFlag", !member.post.isEmpty());
        info.addProperty("domestic", true);
        info.addProperty("dormantFlag", member.dormant ? 1 : 0);
        info.addProperty("snsType", member.snsType);
        info.addProperty("snsId", member.snsId);
        info.addProperty("rcvMarketingPush", member.rcvMarketingPush);
        info.addProperty("mlevel", member.mlevel);
        info.addProperty("greeting", member.greeting);
        info.addProperty("needReagreement", member.needReagreement);
        info.addProperty("existsMCode", hasCardCode(store, member));
        info.addProperty("showFirstCouponAlert", !member.firstCouponShown);
        addressAndPhoto(store, member, info);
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

    /** The logged-in member's profile, or that of searchId, with whether the member follows or blocks them. */
    /** The member's address (Address: postalCode, stateOrProvince, street) and profile photo (Image), where kept. */
    static void addressAndPhoto(Store store, Store.Member member, JsonObject json) {
        if (!member.post.isEmpty()) {
            JsonObject address = new JsonObject();
            address.addProperty("postalCode", member.post);
            address.addProperty("stateOrProvince", member.addr1);
            address.addProperty("city", "");
            address.addProperty("street", member.addr2);
            json.add("address", address);
        }
        synchronized (SettingEndpoints.class) {
            json.add("photo", SettingEndpoints.data(store).photos.get(member.mNum));
        }
    }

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
        user.addProperty("tel", member.tel);
        addressAndPhoto(ex.store, member, user);
        JsonObject body = new JsonObject();
        body.add("userInfo", user);
        synchronized (ex.store) {
            body.addProperty("isFollow", ex.store.bbs.followsOf(self.mNum).contains(member.mNum) ? "Y" : "N");
            body.addProperty("isBlocked", ex.store.bbs.blocksOf(self.mNum).contains(member.mNum) ? "Y" : "N");
        }
        body.add("snsInfo", SettingEndpoints.snsInfo(ex.store, member));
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

    private static final String[] FAMILIES = {"mother", "father", "family", "etc"};

    /** A full member (FullMembershipRegisterForm), proven by the DI of an identity check. */
    static void joinMember(Exchange ex) throws IOException {
        String id = ex.required("id");
        String password = ex.required("pwd");
        synchronized (ex.store) {
            if (ex.store.memberById(id) != null) {
                throw new Exchange.Refusal("0022", "이미 사용중인 아이디입니다.");
            }
            String di = ex.param("DI");
            if (di != null && !di.isEmpty() && memberByDi(ex.store, di) != null) {
                throw new Exchange.Refusal("0023", "이미 가입된 회원입니다.");
            }
            String nick = ex.param("nick");
            Store.Member member = ex.store.addMember(id, password, (nick == null || nick.isEmpty()) ? id : nick, ex.param("email"));
            fillIdentity(ex, member);
            member.identityVerified = !"S".equals(ex.param("certType"));
            String childBirthday = ex.param("childBirthday");
            if (childBirthday != null && !childBirthday.isEmpty() && ex.intParam("infoTypeCd", 0) == 0) {
                Store.Child child = ex.store.addChild(member.mNum);
                child.babyDue = childBirthday + "T00:00:00+0900";
                child.family = FAMILIES[Math.min(Math.max(ex.intParam("childRelation", 0), 0), 3)];
                child.ordinal = ex.intParam("childOrder", 4);
            }
        }
        ex.ok();
    }

    /** The fields that full, sns and upgraded members send about themselves (and the profile screen, its mobile and address). */
    static void fillIdentity(Exchange ex, Store.Member member) {
        String[][] fields = {{"name", "name"}, {"gender", "sex"}, {"birthday", "birthday"}, {"DI", "di"}, {"CI", "ci"},
                {"tel", "tel"}, {"mobile", "mobile"}, {"post", "post"}, {"addr1", "addr1"}, {"addr2", "addr2"}};
        for (String[] field : fields) {
            String value = ex.param(field[0]);
            if (value == null) {
                continue;
            }
            switch (field[1]) {
                case "name": member.name = value; break;
                case "sex": member.sex = value; break;
                case "birthday": member.birthday = value; break;
                case "di": member.di = value; break;
                case "ci": member.ci = value; break;
                case "tel": member.tel = value; break;
                case "mobile": member.mobile = value; break;
                case "post": member.post = value; break;
                case "addr1": member.addr1 = value; break;
                default: member.addr2 = value; break;
            }
        }
        String terms = ex.param("agreeTermIdList");
        if (terms != null && !terms.isEmpty()) {
            member.agreedTermIds.addAll(Arrays.asList(terms.split(",")));
        }
    }

    private static Store.Member memberByDi(Store store, String di) {
        for (Store.Member member : store.members()) {
            if (di.equals(member.di)) {
                return member;
            }
        }
        return null;
    }

    /** An sns member joins with its sns id, then is logged in as sns/login would. */
    static void snsJoin(Exchange ex) throws IOException {
        int snsType = ex.intParam("snsType", 0);
        String snsId = ex.required("snsId");
        Store.Member member;
        synchronized (ex.store) {
            if (ex.store.memberBySns(snsType, snsId) != null) {
                throw new Exchange.Refusal("0022", "이미 가입된 SNS 계정입니다.");
            }
            String id = ex.param("id");
            if (id == null || id.isEmpty()) {
                id = "sns" + snsType + "_" + snsId;
            } else if (ex.store.memberById(id) != null) {
                throw new Exchange.Refusal("0022", "이미 사용중인 아이디입니다.");
            }
            String password = ex.param("pwd");
            member = ex.store.addMember(id, (password == null) ? "" : password, ex.param("nick"), ex.param("email"));
            member.snsType = snsType;
            member.snsId = snsId;
            fillIdentity(ex, member);
        }
        answerLogin(ex, member);
    }

    /** The logged-in sns member adds its identity or address; answers the new loginInfo. */
    static void snsUpdateUserInfo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            fillIdentity(ex, member);
            String password = ex.param("pwd");
            if (password != null && !password.isEmpty()) {
                member.password = password;
            }
        }
        ex.ok("loginInfo", loginInfo(ex.store, member));
    }

    /** An informal member becomes a full member by an identity check (MemberAuthenticateForm). */
    static void upgradeGuest(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String di = ex.required("DI");
        synchronized (ex.store) {
            Store.Member other = memberByDi(ex.store, di);
            if (other != null && other != member) {
                JsonObject body = new JsonObject();
                body.add("resultInfo", Exchange.resultInfo("MEMBER_0023", "회원정보 불일치"));
                body.addProperty("msg", "이미 " + other.id + " 아이디로 가입된 회원입니다.");
                ex.json(200, body);
                return;
            }
            fillIdentity(ex, member);
            member.identityVerified = true;
        }
        ex.ok();
    }

    static void enableDormantAccount(Exchange ex) throws IOException {
        ex.member().dormant = false;
        ex.ok();
    }

    /** The terms of each type (TermManager.loadTermList): groups of terms under "TermsGroup". */
    static void terms(Exchange ex) throws IOException {
        String type = ex.param("type");
        ex.ok("TermsGroup", termGroups((type == null || type.isEmpty()) ? "main" : type));
    }

    /** The groups of terms the service holds for a type ("main" for any other). */
    private static JsonArray termGroups(String type) {
        JsonArray groups = new JsonArray();
        switch (type) {
            case "sub":
                groups.add(termGroup("event", "이벤트 약관", term("eventinfo", "이벤트 정보 수신 동의", "sub", false)));
                break;
            case "phone_auth":
                groups.add(termGroup("phone_auth", "휴대폰 본인확인 약관",
                        term("personalinfo", "개인정보 이용 동의", "main", true),
                        term("uniqueid", "고유식별정보 처리 동의", "main", true),
                        term("telecom", "통신사 이용약관 동의", "main", true)));
                break;
            case "sms_agree":
                groups.add(termGroup("sms", "수신 동의", term("sms", "SMS 수신 동의", "main", false)));
                break;
            default:
                groups.add(termGroup("required", "필수 약관",
                        term(TERMS_OF_SERVICE, "서비스 이용약관", "main", true),
                        term(DATA_USE_POLICY, "개인정보 수집 및 이용", "main", true)));
                groups.add(termGroup("alliance", "제휴 약관",
                        term(THIRD_PARTY, "제3자 개인정보 제공", "main", false)));
                break;
        }
        return groups;
    }

    /** One term the service holds, by its key (TermManager.loadTerm), answered as the plain Term object; another key is not found. */
    static void term(Exchange ex) throws IOException {
        String key = ex.path().substring("/api/new/common/terms/".length());
        for (String type : new String[]{"main", "sub", "phone_auth", "sms_agree"}) {
            for (JsonElement group : termGroups(type)) {
                for (JsonElement term : group.getAsJsonObject().getAsJsonArray("terms")) {
                    if (key.equals(term.getAsJsonObject().get("key").getAsString())) {
                        ex.json(200, term);
                        return;
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("resultInfo", Exchange.resultInfo("COMMON_0404", "없는 약관입니다: " + key));
        ex.json(404, body);
    }

    /**
     * The re-agreement of the terms (TermManager.postTermAgreementV3): termsIds and termsAgree
     * ("yes"/"no") pair by position; the member's agreed terms, mobile and address follow, and no
     * re-agreement is asked any more.
     */
    static void termReagree(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String[] ids = ex.required("termsIds").split("\\|");
        String[] agrees = ex.required("termsAgree").split("\\|");
        synchronized (ex.store) {
            for (int i = 0; i < ids.length; i++) {
                member.agreedTermIds.remove(ids[i]);
                if (i < agrees.length && "yes".equals(agrees[i])) {
                    member.agreedTermIds.add(ids[i]);
                }
            }
            member.mobile = ex.required("mobile");
            if (ex.param("post") != null) {
                member.post = ex.param("post");
                member.addr1 = ex.param("addr1");
                member.addr2 = ex.param("addr2");
            }
            member.needReagreement = false;
        }
        ex.ok();
    }

    /** The join benefits the service offers, each with whether the member userId applied (applyYn). */
    static void benefitList(Exchange ex) throws IOException {
        Store.Member member = ex.store.memberById(ex.required("userId"));
        if (member == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        answerBenefits(ex, member);
    }

    private static void answerBenefits(Exchange ex, Store.Member member) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (SettingEndpoints.class) {
            SettingEndpoints.Data data = SettingEndpoints.data(ex.store);
            Map<String, Map<String, String>> applied = data.benefitApplies.getOrDefault(member.mNum, new HashMap<>());
            for (JsonObject benefit : data.benefits) {
                JsonObject item = benefit.deepCopy();
                item.addProperty("applyYn", applied.containsKey(benefit.get("num").getAsString()) ? "Y" : "N");
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", String.valueOf(list.size()));
        body.addProperty("email", member.email);
        body.add("benefitList", list);
        ex.ok(body);
    }

    /** The member userId applies for the benefit numbered in the path, with the name, mobile and e-mail sent; answers the list again. */
    static void applyBenefit(Exchange ex) throws IOException {
        String num = ex.path().substring("/api/new/member/applyBenefit/".length());
        Store.Member member = ex.store.memberById(ex.required("userId"));
        if (member == null) {
            throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
        }
        synchronized (SettingEndpoints.class) {
            SettingEndpoints.Data data = SettingEndpoints.data(ex.store);
            boolean offered = false;
            for (JsonObject benefit : data.benefits) {
                offered |= benefit.get("num").getAsString().equals(num);
            }
            if (!offered) {
                throw new Exchange.Refusal("0030", "신청할 수 없는 혜택입니다.");
            }
            Map<String, String> apply = new HashMap<>();
            for (String field : new String[]{"userNm", "userTelNum", "userEmail", "osType"}) {
                if (ex.param(field) != null) {
                    apply.put(field, ex.param(field));
                }
            }
            data.benefitApplies.computeIfAbsent(member.mNum, k -> new HashMap<>()).put(num, apply);
        }
        answerBenefits(ex, member);
    }

    private static final String TERMS_OF_SERVICE = "termsofservice";
    private static final String DATA_USE_POLICY = "datausepolicy";
    private static final String THIRD_PARTY = "privateInfoToThirdParty";

    private static JsonObject termGroup(String id, String title, JsonObject... terms) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (JsonObject term : terms) {
            list.add(term);
        }
        group.add("terms", list);
        return group;
    }

    private static JsonObject term(String key, String title, String type, boolean required) {
        JsonObject term = new JsonObject();
        term.addProperty("id", String.valueOf(Math.abs(key.hashCode() % 1000)));
        term.addProperty("key", key);
        term.addProperty("title", title);
        term.addProperty("type", type);
        term.addProperty("required", required);
        term.addProperty("content", title + " 내용");
        term.addProperty("agreement", "no");
        term.addProperty("showOnSetting", true);
        term.addProperty("sex", "all");
        return term;
    }

    /** Sends a new six-digit code to the mobile (kept in the store, where tests read it). */
    static void mobileAuth(Exchange ex) throws IOException {
        String mobile = ex.required("mobile");
        synchronized (ex.store) {
            ex.store.phoneCodes.put(mobile, newCode());
        }
        ex.ok();
    }

    /** Checks the code sent to the mobile; a match proves the number (and gives it to memberIdx). */
    static void mobileVerify(Exchange ex) throws IOException {
        String mobile = ex.required("mobile");
        String code = ex.required("authCode");
        synchronized (ex.store) {
            if (!code.equals(ex.store.phoneCodes.get(mobile))) {
                throw new Exchange.Refusal("0011", "인증번호가 일치하지 않습니다.");
            }
            ex.store.phoneCodes.remove(mobile);
            ex.store.verifiedMobiles.add(mobile);
            String memberIdx = ex.param("memberIdx");
            Store.Member member = (memberIdx == null) ? ex.optionalMember() : ex.store.memberByNum(Long.parseLong(memberIdx));
            if (member != null) {
                member.mobile = mobile;
            }
        }
        ex.ok();
    }

    /**
     * An identity check by mobile: the name, birthday, sex and number are kept under a serial
     * number with a new code; verify answers the person's DI and the member who holds it.
     */
    static void identityAuth(Exchange ex) throws IOException {
        Map<String, String> request = new HashMap<>();
        for (String field : new String[]{"mobile", "operator", "birthday", "sex", "name"}) {
            String value = ex.param(field);
            if (value == null || value.trim().isEmpty()) {
                identityRefusal(ex, "0009", "입력 정보를 확인해 주세요: " + field);
                return;
            }
            request.put(field, value.trim());
        }
        request.put("isDomestic", String.valueOf(!"false".equals(ex.param("isDomestic"))));
        String serial = ex.store.token();
        synchronized (ex.store) {
            request.put("code", newCode());
            ex.store.identityRequests.put(serial, request);
            ex.store.phoneCodes.put(request.get("mobile"), request.get("code"));
        }
        answerIdentity(ex, serial, request);
    }

    static void identityRetry(Exchange ex) throws IOException {
        String serial = identitySerial(ex);
        Map<String, String> request;
        synchronized (ex.store) {
            request = ex.store.identityRequests.get(serial);
            if (request != null) {
                request.put("code", newCode());
                ex.store.phoneCodes.put(request.get("mobile"), request.get("code"));
            }
        }
        if (request == null) {
            identityRefusal(ex, "0010", "인증 요청이 만료되었습니다. 처음부터 다시 시도해 주세요.");
            return;
        }
        answerIdentity(ex, serial, request);
    }

    static void identityVerify(Exchange ex) throws IOException {
        String serial = identitySerial(ex);
        String code = ex.param("authCode");
        Map<String, String> request;
        synchronized (ex.store) {
            request = ex.store.identityRequests.get(serial);
            if (request == null) {
                identityRefusal(ex, "0010", "인증 요청이 만료되었습니다. 처음부터 다시 시도해 주세요.");
                return;
            }
            if (code == null || !code.trim().equals(request.get("code"))) {
                identityRefusal(ex, "0011", "인증번호가 일치하지 않습니다.");
                return;
            }
            ex.store.identityRequests.remove(serial);
            ex.store.phoneCodes.remove(request.get("mobile"));
            ex.store.verifiedMobiles.add(request.get("mobile"));
        }
        answerIdentity(ex, serial, request);
    }

    /** The serial number, sent on its own or as smsAuthParam1. */
    private static String identitySerial(Exchange ex) {
        String serial = ex.param("serialNumber");
        return (serial == null || serial.isEmpty()) ? ex.param("smsAuthParam1") : serial;
    }

    /** The serial number and the person's DI, with the member who already holds that DI. */
    private static void answerIdentity(Exchange ex, String serial, Map<String, String> request) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("serialNumber", serial);
        result.addProperty("smsAuthParam1", serial);
        result.addProperty("smsAuthParam2", "");
        result.addProperty("smsAuthParam3", "");
        result.addProperty("errorMessage", "ok");
        String di = di(request);
        result.addProperty("DI", di);
        result.addProperty("CI", "CI" + di);
        Store.Member member = memberByDi(ex.store, di);
        result.addProperty("exists", member != null);
        if (member != null) {
            result.addProperty("uid", member.id);
            result.addProperty("regDate", member.regDate);
        }
        ex.ok("result", result);
    }

    private static void identityRefusal(Exchange ex, String number, String message) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("errorMessage", message);
        JsonObject body = new JsonObject();
        body.add("resultInfo", Exchange.resultInfo(ex.area + "_" + number, message));
        body.add("result", result);
        ex.json(200, body);
    }

    /** The person's fixed identifier: the same name, birthday, sex and number give the same DI. */
    static String di(Map<String, String> person) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((person.get("name") + "|" + person.get("birthday") + "|" + person.get("sex")
                    + "|" + person.get("mobile")).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    /** Ids and join dates of the members with this name and birthday (yyyyMMdd). */
    static void searchId(Exchange ex) throws IOException {
        String name = ex.required("name");
        String birthday = ex.required("birthday");
        JsonArray list = new JsonArray();
        for (Store.Member member : ex.store.members()) {
            if (name.equals(member.name) && birthday.equals(member.birthday.replace("-", ""))) {
                JsonObject info = new JsonObject();
                info.addProperty("id", member.id);
                info.addProperty("regdate", member.regDate.substring(0, 10));
                list.add(info);
            }
        }
        ex.ok("userInfoList", list);
    }

    static void verifyUser(Exchange ex) throws IOException {
        Store.Member member = memberByDi(ex.store, ex.required("DI"));
        if (member == null) {
            throw new Exchange.Refusal("0002", "가입된 회원정보가 없습니다.");
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", member.id);
        body.addProperty("regDate", member.regDate.substring(0, 10));
        ex.ok(body);
    }

    private static Store.Member memberByIdAndName(Exchange ex) {
        Store.Member member = ex.store.memberById(ex.required("id"));
        if (member == null || !ex.required("name").equals(member.name)) {
            throw new Exchange.Refusal("0002", "일치하는 회원정보가 없습니다.");
        }
        return member;
    }

    /** Where a member can get a new password: its mobile and e-mail address. */
    static void searchPassword(Exchange ex) throws IOException {
        Store.Member member = memberByIdAndName(ex);
        JsonObject body = new JsonObject();
        body.addProperty("hp", member.mobile);
        body.addProperty("email", member.email);
        ex.ok(body);
    }

    /** Sets a temporary password that is "mailed" to the member: kept as its password. */
    static void sendTempPassword(Exchange ex) throws IOException {
        Store.Member member = ex.store.memberById(ex.required("id"));
        setTempPassword(ex, (member == null || !ex.required("name").equals(member.name)) ? null : member);
    }

    static void sendJunTempPassword(Exchange ex) throws IOException {
        Store.Member member = ex.store.memberById(ex.required("id"));
        setTempPassword(ex, (member == null || !ex.required("email").equalsIgnoreCase(member.email)) ? null : member);
    }

    private static void setTempPassword(Exchange ex, Store.Member member) throws IOException {
        if (member == null) {
            answerUpdate(ex, "0002", "일치하는 회원정보가 없습니다.");
        } else if (member.email.isEmpty()) {
            answerUpdate(ex, "0005", "등록된 이메일 주소가 없습니다.");
        } else {
            synchronized (ex.store) {
                member.password = "tmp" + newCode();
                ex.store.expireSessions(member.mNum);
            }
            answerUpdate(ex, null, null);
        }
    }

    /** A new password, allowed once the member's mobile has been proven by a code. */
    static void resavePassword(Exchange ex) throws IOException {
        Store.Member member = ex.store.memberById(ex.required("id"));
        String password = ex.required("resavePwd");
        synchronized (ex.store) {
            if (member == null || !ex.store.verifiedMobiles.remove(member.mobile)) {
                answerUpdate(ex, "0006", "본인인증 후 비밀번호를 변경할 수 있습니다.");
                return;
            }
            member.password = password;
            ex.store.expireSessions(member.mNum);
        }
        answerUpdate(ex, null, null);
    }

    /** The password calls always answer isUpdate; number is null on success. */
    private static void answerUpdate(Exchange ex, String number, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("isUpdate", number == null);
        if (number == null) {
            ex.ok(body);
        } else {
            body.add("resultInfo", Exchange.resultInfo(ex.area + "_" + number, message));
            ex.json(200, body);
        }
    }
}
