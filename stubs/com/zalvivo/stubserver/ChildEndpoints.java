// Stand-in for the app's servers (which cannot be had): children and the studio agreement.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

/**
 * Children as the app's Child class reads them (C_Num, BabyDue "yyyy-MM-dd", ...), listed by
 * GetChildListHelper, MyPageProvider (also the re-agreement list) and ChildProvider (api/2/child)
 * and added through MyPageProvider (ChildDao's multipart fields), changed (getChild, modifyChild,
 * regPhoto, deletePhoto) and removed (deleteChild); growth measures and
 * averages (ChildProvider), card codes, hospital search and the barcode of the sonography tab
 * (MyPageProvider, CodeDao, GetBarcodeInfoHelper); and the studio agreement of
 * CheckStudioTermHelper(V2) / UpdateStudioTermAgreeHelperV2; and the celebration messages members
 * leave for a child's parents (EventProvider's new/child/*CelebrateMessage*).
 */
public final class ChildEndpoints {

    private ChildEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("CHILD", "/api/new/child/getChildList", ChildEndpoints::childList);
        routes.add("CHILD", "/api/new/child/getMyChildinfo", ChildEndpoints::myChildInfo);
        routes.add("CHILD", "/api/new/child/addChild", ChildEndpoints::addChild);
        routes.add("CHILD", "/api/new/child/getChild", ChildEndpoints::childDetail);
        routes.add("CHILD", "/api/new/child/modifyChild", ChildEndpoints::modifyChild);
        routes.add("CHILD", "/api/new/child/deleteChild", ChildEndpoints::deleteChild);
        routes.add("CHILD", "/api/new/child/regPhoto", ChildEndpoints::childPhoto);
        routes.add("CHILD", "/api/new/child/deletePhoto", ChildEndpoints::deletePhoto);
        routes.add("CHILD", "/api/new/child/getReagreeChildList", ChildEndpoints::myChildren);
        routes.add("CHILD", "/api/2/child", ChildEndpoints::providerChildren);
        routes.add("CHILD", "/api/new/child/getMeasureList", ChildEndpoints::measureList);
        routes.add("CHILD", "/api/new/child/addMeasure", ChildEndpoints::saveMeasure);
        routes.add("CHILD", "/api/new/child/modifyMeasure", ChildEndpoints::saveMeasure);
        routes.add("CHILD", "/api/new/child/deleteMeasure", ChildEndpoints::deleteMeasure);
        routes.add("CHILD", "/api/new/child/average_measure", ChildEndpoints::averageMeasure);
        routes.add("CHILD", "/api/new/child/getMediaCodeList", ChildEndpoints::mediaCodeList);
        routes.add("CHILD", "/api/new/child/addMediaCode", ChildEndpoints::addMediaCode);
        routes.add("CHILD", "/api/new/child/deleteMediaCode", ChildEndpoints::deleteMediaCode);
        routes.add("CHILD", "/api/new/child/checkMediaCode", ChildEndpoints::checkMediaCode);
        routes.add("CHILD", "/api/new/child/checkChartMediaCode", ChildEndpoints::checkChartMediaCode);
        routes.add("CHILD", "/api/new/child/addChartNo", ChildEndpoints::addChartNo);
        routes.add("CHILD", "/api/new/child/getCelebrateMessageList", ChildEndpoints::celebrationList);
        routes.add("CHILD", "/api/new/child/writeCelebrateMessage", ChildEndpoints::writeCelebration);
        routes.add("CHILD", "/api/new/child/deleteCelebrateMessage", ChildEndpoints::deleteCelebration);
        routes.add("HOSPITAL", "/api/new/hospital/search/usechart", ChildEndpoints::searchHospital);
        routes.add("MEMBER", "/api/new/member/getBarcodeInfo", ChildEndpoints::barcodeInfo);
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
        String[] info = birthDayInfo(child);
        json.addProperty("birthDayInfo", info[0]);
        json.addProperty("birthDayDescInfo", info[1]);
        json.addProperty("DescBirthday", info[1]);
        json.addProperty("Show", "Y");
        json.addProperty("isMyChild", child.mNum == viewer);
        json.addProperty("parentId", parent == null ? "" : parent.id);
        json.addProperty("parentNickName", parent == null ? "" : parent.nickname);
        if (child.photoLink != null) {
            JsonObject photo = new JsonObject();
            photo.addProperty("link", child.photoLink);
            photo.addProperty("thumb", child.thumbLink);
            json.add("profilePhoto", photo);
        }
        return json;
    }

    /**
     * The two lines under a child's name (birthDayInfo, birthDayDescInfo), counted from its birthday
     * or else its due date as the app's DateCounter counts: before that day the week and day of
     * pregnancy (from 280 days before it) and "D-n"; from then the age (in weeks the first month,
     * months and weeks under two years, else years and months) and "D+n", the birth day being day 1.
     * None without a date (planning a pregnancy).
     */
    static String[] birthDayInfo(Store.Child child) {
        String born = child.birthday != null ? child.birthday : child.babyDue;
        if (born == null || born.length() < 10) {
            return new String[2];
        }
        java.time.LocalDate date = java.time.LocalDate.parse(born.substring(0, 10));
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Seoul"));
        long left = java.time.temporal.ChronoUnit.DAYS.between(today, date);
        if (left > 0 || (left == 0 && child.birthday == null)) {
            long days = 280 - left;
            return new String[] {String.format("임신 %d주 %d일", days / 7, days % 7), left == 0 ? "D-DAY" : "D-" + left};
        }
        long months = java.time.temporal.ChronoUnit.MONTHS.between(date, today);
        long week = java.time.temporal.ChronoUnit.DAYS.between(date.plusMonths(months), today) / 7 + 1;
        String age = months == 0 ? String.format("생후 %d주", week) : months < 24
                ? String.format("생후 %d개월 %d주", months, week) : String.format("%d세 %d개월", months / 12, months % 12);
        return new String[] {age, "D+" + (1 - left)};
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
        ex.ok("childList", childArray(ex.store, mNum, "true".equals(ex.param("includeShareChild")), viewer.mNum));
    }

    static void myChildInfo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        ex.ok("childList", childArray(ex.store, member.mNum, true, member.mNum));
    }

    /** The member's own children, as the service renewal lists them for the re-agreement (the app sends its own mNum). */
    static void myChildren(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        ex.ok("childList", childArray(ex.store, member.mNum, false, member.mNum));
    }

    /** ChildProvider's list (content://com.zalvivo.child/child): the member's children, shared ones too, as a bare array. */
    static void providerChildren(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        ex.json(200, childArray(ex.store, member.mNum, true, member.mNum));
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
        fill(ex, child, babyDue, birthday);
        ex.ok("child", childJson(ex.store, child, member.mNum));
    }

    private static void fill(Exchange ex, Store.Child child, String babyDue, String birthday) {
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
    }

    /** One child of the member (or shared with the member) with its registered card codes. */
    static void childDetail(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, false);
            JsonArray codes = new JsonArray();
            for (TimelineData.Code code : ex.store.timeline.codes.values()) {
                if (code.cNum.equals(child.cNum)) {
                    codes.add(mediaJson(ex.store, ex.store.timeline.issuedCodes.get(code.code), child));
                }
            }
            body.add("child", childJson(ex.store, child, member.mNum));
            body.add("mediaCodeList", codes);
        }
        ex.ok(body);
    }

    /** The parent changes the child's info; like addChild, a due date or a birthday is needed (none while planning, infoTypeCd 1). */
    static void modifyChild(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String babyDue = ex.param("babyDue");
        String birthday = ex.param("birthday");
        if ((babyDue == null || babyDue.isEmpty()) && (birthday == null || birthday.isEmpty()) && ex.intParam("infoTypeCd", 0) != 1) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "출산 예정일이나 생일을 입력해 주세요.");
        }
        JsonObject body;
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            fill(ex, child, babyDue, birthday);
            body = childJson(ex.store, child, member.mNum);
        }
        ex.ok(body);
    }

    /** The parent sends a new photo of the child (photoFile, with its thumbFile); the other fields stay. */
    static void childPhoto(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        byte[] photo = ex.file("photoFile");
        if (photo == null) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "사진이 없습니다.");
        }
        JsonObject body;
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            child.photoLink = ex.fileLink("photoFile");
            String thumb = ex.fileLink("thumbFile");
            child.thumbLink = (thumb == null) ? child.photoLink : thumb;
            body = childJson(ex.store, child, member.mNum);
        }
        ex.ok(body);
    }

    /** The parent removes the child's photo; the child has none until regPhoto sends another. */
    static void deletePhoto(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            child.photoLink = null;
            child.thumbLink = null;
        }
        ex.ok();
    }

    /** The parent removes the child, with its card codes and growth measures. */
    static void deleteChild(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            ex.store.removeChild(child.cNum);
            ex.store.timeline.codes.values().removeIf(code -> code.cNum.equals(child.cNum));
            ex.store.timeline.measures.values().removeIf(measure -> measure.cNum.equals(child.cNum));
        }
        ex.ok();
    }

    static void checkStudioTerm(Exchange ex) throws IOException {
        ex.ok(studioAgree(ex.member(), ex.intParam("step", 0)));
    }

    /**
     * The member's studio agreement as the app's StudioAgree reads it: is_need_studio_agree is "Y"
     * while a studio waits for the member's answer (for v2 also while the answer was given at an
     * earlier step than the one asked about), else "N".
     */
    private static JsonObject studioAgree(Store.Member member, int step) {
        boolean pending = member.studioId != null && (member.studioAgree == null || member.studioStep < step);
        JsonObject body = new JsonObject();
        body.addProperty("studio_info_id", member.studioId == null ? "" : member.studioId);
        body.addProperty("is_need_studio_agree", pending ? "Y" : "N");
        body.addProperty("m_num", String.valueOf(member.mNum));
        body.addProperty("studioName", member.studioName == null ? "" : member.studioName);
        body.addProperty("targetUrl", member.studioUrl == null ? "" : member.studioUrl);
        body.addProperty("msg", pending ? member.studioName + "에서 정보 제공 동의를 요청했습니다." : "");
        body.addProperty("noAgree3rdParty", "N".equals(member.studioAgree) ? "Y" : "N");
        body.addProperty("noAgreeMsg", "N".equals(member.studioAgree) ? "제3자 정보 제공에 동의하지 않았습니다." : "");
        body.addProperty("showBenefit", "F");
        return body;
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

    /** The child cNum when the member is its parent (or it is shared with the member, for reading). */
    private static Store.Child childOf(Exchange ex, Store.Member member, boolean write) {
        Store.Child child = ex.store.child(ex.required("cNum").trim());
        if (child == null || (child.mNum != member.mNum && (write || !child.sharedWith.contains(member.mNum)))) {
            throw new Exchange.Refusal("0004", "아이 정보를 찾을 수 없습니다.");
        }
        return child;
    }

    private static Double measureValue(Exchange ex, String name) {
        String value = ex.param(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            double number = Double.parseDouble(value.trim());
            // the app sends 0 for a value it was not given
            return number > 0 ? number : null;
        } catch (NumberFormatException e) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "숫자가 아닙니다: " + name);
        }
    }

    private static String measureDate(Exchange ex) {
        try {
            return String.format(java.util.Locale.US, "%04d-%02d-%02d", Integer.parseInt(ex.required("year").trim()),
                    Integer.parseInt(ex.required("month").trim()), Integer.parseInt(ex.required("day").trim()));
        } catch (NumberFormatException e) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "날짜가 올바르지 않습니다.");
        }
    }

    /** Months from the child's birthday (or due date) to the measure's date. */
    static double monthsOld(Store.Child child, String date) {
        String born = child.birthday != null ? child.birthday : child.babyDue;
        if (born == null || born.length() < 10 || date == null) {
            return 0;
        }
        java.time.LocalDate from = java.time.LocalDate.parse(born.substring(0, 10));
        java.time.LocalDate to = java.time.LocalDate.parse(date.substring(0, 10));
        return java.time.temporal.ChronoUnit.DAYS.between(from, to) / 30.4375;
    }

    static JsonObject measureJson(Store.Child child, TimelineData.Measure measure) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(measure.id));
        json.addProperty("date", measure.date);
        json.addProperty("comment", measure.comment);
        json.addProperty("week", monthsOld(child, measure.date));
        json.addProperty("height", measure.height);
        json.addProperty("weight", measure.weight);
        json.addProperty("headsize", measure.headsize);
        return json;
    }

    /** The child's measures by date, oldest first. */
    private static JsonArray measureArray(Store store, Store.Child child) {
        List<TimelineData.Measure> list = new java.util.ArrayList<>();
        for (TimelineData.Measure measure : store.timeline.measures.values()) {
            if (measure.cNum.equals(child.cNum)) {
                list.add(measure);
            }
        }
        list.sort((a, b) -> a.date.compareTo(b.date));
        JsonArray array = new JsonArray();
        for (TimelineData.Measure measure : list) {
            array.add(measureJson(child, measure));
        }
        return array;
    }

    static void measureList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            body.add("measureList", measureArray(ex.store, childOf(ex, member, false)));
        }
        ex.ok(body);
    }

    /** add and modify (measureId): a measure needs at least one of height, weight and head size. */
    static void saveMeasure(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        Double height = measureValue(ex, "height");
        Double weight = measureValue(ex, "weight");
        Double headsize = measureValue(ex, "headsize");
        if (height == null && weight == null && headsize == null) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "키, 몸무게, 머리둘레 중 하나는 입력해 주세요.");
        }
        String date = measureDate(ex);
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            TimelineData.Measure measure;
            if (ex.param("measureId") != null) {
                measure = ownMeasure(ex, child);
            } else {
                measure = new TimelineData.Measure();
                measure.id = ex.store.timeline.nextId();
                measure.cNum = child.cNum;
                ex.store.timeline.measures.put(measure.id, measure);
            }
            measure.date = date;
            measure.height = height;
            measure.weight = weight;
            measure.headsize = headsize;
            measure.comment = ex.param("comment");
            JsonArray list = new JsonArray();
            list.add(measureJson(child, measure));
            body.add("measureList", list);
        }
        ex.ok(body);
    }

    private static TimelineData.Measure ownMeasure(Exchange ex, Store.Child child) {
        try {
            TimelineData.Measure measure = ex.store.timeline.measures.get(Long.parseLong(ex.required("measureId").trim()));
            if (measure != null && measure.cNum.equals(child.cNum)) {
                return measure;
            }
        } catch (NumberFormatException e) {
            // not one of ours
        }
        throw new Exchange.Refusal("0004", "측정 기록을 찾을 수 없습니다.");
    }

    static void deleteMeasure(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            ex.store.timeline.measures.remove(ownMeasure(ex, childOf(ex, member, true)).id);
        }
        ex.ok();
    }

    /**
     * Average growth by month of age (0 to 36) for the chart's reference lines, from the usual
     * birth values (50 cm, 3.3 kg, 34 cm) growing fast at first and slower later.
     */
    static void averageMeasure(Exchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (int month = 0; month <= 36; month++) {
            double grow = Math.log1p(month);
            JsonObject average = new JsonObject();
            average.addProperty("week", month);
            average.add("male", average(50 + 10.5 * grow, 3.3 + 3.1 * grow, 34.5 + 4.1 * grow));
            average.add("female", average(49 + 10.3 * grow, 3.2 + 2.9 * grow, 33.9 + 4.0 * grow));
            average.add("min", average(46 + 9.5 * grow, 2.5 + 2.6 * grow, 32 + 3.8 * grow));
            average.add("max", average(54 + 11.5 * grow, 4.3 + 3.6 * grow, 37 + 4.4 * grow));
            list.add(average);
        }
        ex.ok("AverageMeasureList", list);
    }

    private static JsonObject average(double height, double weight, double headsize) {
        JsonObject json = new JsonObject();
        json.addProperty("height", Math.round(height * 10) / 10.0);
        json.addProperty("weight", Math.round(weight * 10) / 10.0);
        json.addProperty("headsize", Math.round(headsize * 10) / 10.0);
        return json;
    }

    static JsonObject mediaJson(Store store, TimelineData.IssuedCode issued, Store.Child child) {
        TimelineData.Hospital hospital = store.timeline.hospitals.get(issued.hCode);
        JsonObject json = new JsonObject();
        json.addProperty("C_Num", child == null ? -1 : Integer.parseInt(child.cNum));
        json.addProperty("Media_Code", issued.code);
        json.addProperty("mediaCode", issued.code);
        json.addProperty("HospitalCode", issued.hCode);
        json.addProperty("HospitalName", hospital == null ? "" : hospital.name);
        json.addProperty("SonoStartDate", issued.since);
        json.addProperty("SonoEndDate", issued.until);
        return json;
    }

    private static TimelineData.IssuedCode issued(Exchange ex) {
        TimelineData.IssuedCode issued = ex.store.timeline.issuedCodes.get(ex.required("mediaCode").trim().toUpperCase(java.util.Locale.ROOT));
        if (issued == null) {
            throw new Exchange.Refusal("0010", "등록되지 않은 카드 번호입니다.");
        }
        return issued;
    }

    /** The card codes registered to the child cNum. */
    static void mediaCodeList(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, false);
            for (TimelineData.Code code : ex.store.timeline.codes.values()) {
                if (code.cNum.equals(child.cNum)) {
                    list.add(mediaJson(ex.store, ex.store.timeline.issuedCodes.get(code.code), child));
                }
            }
        }
        ex.ok("mediaCodeList", list);
    }

    /** Registers an issued card code to the member's child; a code belongs to one child only. */
    static void addMediaCode(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            keep(ex, member, childOf(ex, member, true), issued(ex));
        }
        answerKept(ex, member);
    }

    /** Registers the chart number chartNo that the hospital hCode gave to the member's child. */
    static void addChartNo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            TimelineData.IssuedCode issued = ex.store.timeline.issuedCodes.get(ex.required("chartNo").trim());
            if (issued == null || !issued.hCode.equals(ex.required("hCode").trim())) {
                throw new Exchange.Refusal("0012", "병원에 등록된 차트 번호가 아닙니다.");
            }
            keep(ex, member, child, issued);
        }
        answerKept(ex, member);
    }

    private static void keep(Exchange ex, Store.Member member, Store.Child child, TimelineData.IssuedCode issued) {
        for (TimelineData.Code code : ex.store.timeline.codes.values()) {
            if (code.code.equals(issued.code)) {
                throw new Exchange.Refusal("0011", "이미 등록된 카드 번호입니다.");
            }
        }
        TimelineData.Code code = new TimelineData.Code();
        code.id = ex.store.timeline.nextId();
        code.mNum = member.mNum;
        code.cNum = child.cNum;
        code.code = issued.code;
        code.hospitalIdx = issued.hCode;
        ex.store.timeline.codes.put(code.id, code);
    }

    /** The member's studio agreement (the app keeps it as its StudioAgree), with the studio's request or else the registration as msg. */
    private static void answerKept(Exchange ex, Store.Member member) throws IOException {
        JsonObject body = studioAgree(member, 0);
        if (body.get("msg").getAsString().isEmpty()) {
            body.addProperty("msg", "카드 번호가 등록되었습니다.");
        }
        ex.ok(body);
    }

    static void deleteMediaCode(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            Store.Child child = childOf(ex, member, true);
            String mediaCode = ex.required("mediaCode").trim();
            if (!ex.store.timeline.codes.values().removeIf(code -> code.cNum.equals(child.cNum) && code.code.equals(mediaCode))) {
                throw new Exchange.Refusal("0004", "등록된 카드 번호가 아닙니다.");
            }
        }
        ex.ok();
    }

    /** What a card code is (hospital and service days), before it is registered. */
    static void checkMediaCode(Exchange ex) throws IOException {
        ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            body.add("mediaInfo", mediaJson(ex.store, issued(ex), null));
        }
        ex.ok(body);
    }

    /** Like checkMediaCode, for a code the hospital hCode gave; existsChart tells whether it did. */
    static void checkChartMediaCode(Exchange ex) throws IOException {
        ex.member();
        String hCode = ex.required("hCode").trim();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            TimelineData.IssuedCode issued = issued(ex);
            boolean exists = issued.hCode.equals(hCode);
            body.addProperty("existsChart", exists);
            if (exists) {
                body.add("mediaInfo", mediaJson(ex.store, issued, null));
            }
        }
        ex.ok(body);
    }

    /** Hospitals whose name holds the text, a page (page from 1) of limit at a time. */
    static void searchHospital(Exchange ex) throws IOException {
        String name = ex.param("name") == null ? "" : ex.param("name").trim();
        int page = Math.max(1, ex.intParam("page", 1));
        int limit = Math.max(1, ex.intParam("limit", 20));
        List<TimelineData.Hospital> found = new java.util.ArrayList<>();
        synchronized (ex.store) {
            for (TimelineData.Hospital hospital : ex.store.timeline.hospitals.values()) {
                if (hospital.name.contains(name)) {
                    found.add(hospital);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            JsonObject json = new JsonObject();
            json.addProperty("Name", found.get(i).name);
            json.addProperty("address", found.get(i).address);
            json.addProperty("H_Code", found.get(i).hCode);
            list.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("hospitals", list);
        body.addProperty("isPaging", found.size() > page * limit);
        ex.ok(body);
    }

    /** The card code the member registered last, shown as the barcode of the sonography tab. */
    static void barcodeInfo(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            TimelineData.Code last = null;
            for (TimelineData.Code code : ex.store.timeline.codes.values()) {
                if (code.mNum == member.mNum) {
                    last = code;
                }
            }
            if (last != null) {
                body.add("mediaInfo", mediaJson(ex.store, ex.store.timeline.issuedCodes.get(last.code), ex.store.child(last.cNum)));
            }
        }
        ex.ok(body);
    }
    /** The parent member named by mNum (the app also sends the parent's uid). */
    private static Store.Member parent(Exchange ex) {
        try {
            Store.Member parent = ex.store.memberByNum(Long.parseLong(ex.required("mNum").trim()));
            if (parent != null) {
                return parent;
            }
        } catch (NumberFormatException e) {
            // not one of ours
        }
        throw new Exchange.Refusal("0002", "존재하지 않는 회원입니다.");
    }

    private static JsonObject celebrationJson(Store store, TimelineData.Celebration message) {
        Store.Member author = store.memberByNum(message.mNum);
        JsonObject json = new JsonObject();
        json.addProperty("replyId", String.valueOf(message.id));
        json.addProperty("authorId", author == null ? "" : author.id);
        json.addProperty("authorName", author == null ? "" : author.name);
        json.addProperty("authorNickName", author == null ? "" : author.nickname);
        json.addProperty("authorProfileImg", "");
        json.addProperty("message", message.message);
        json.addProperty("regDate", message.created);
        return json;
    }

    /** Messages left for the children of mNum, newest first, limit a page (pageNum from 1). */
    static void celebrationList(Exchange ex) throws IOException {
        ex.member();
        int limit = Math.max(1, ex.intParam("limit", 25));
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(String.valueOf(ex.param("pageNum")).trim()) - 1);
        } catch (NumberFormatException e) {
            // the app may send no page, or the word null, for the first one
        }
        JsonArray list = new JsonArray();
        synchronized (ex.store) {
            Store.Member parent = parent(ex);
            List<TimelineData.Celebration> found = new java.util.ArrayList<>();
            for (TimelineData.Celebration message : ex.store.timeline.celebrations.values()) {
                Store.Child child = ex.store.child(message.cNum);
                if (child != null && child.mNum == parent.mNum) {
                    found.add(0, message);
                }
            }
            for (int i = page * limit; i < Math.min(found.size(), (page + 1) * limit); i++) {
                list.add(celebrationJson(ex.store, found.get(i)));
            }
        }
        ex.ok("celebrationMsgList", list);
    }

    /** A member leaves a message (up to 30 characters, as the screen allows) for the child cNum of mNum. */
    static void writeCelebration(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        String message = ex.param("message") == null ? "" : ex.param("message").trim();
        if (message.isEmpty()) {
            throw new Exchange.Refusal(Exchange.MISSING_FIELD, "메시지를 입력해 주세요.");
        }
        if (message.length() > 30) {
            throw new Exchange.Refusal("0013", "축하글은 30자까지 쓸 수 있습니다.");
        }
        JsonObject body = new JsonObject();
        synchronized (ex.store) {
            Store.Member parent = parent(ex);
            Store.Child child = ex.store.child(ex.required("cNum").trim());
            if (child == null || child.mNum != parent.mNum) {
                throw new Exchange.Refusal("0004", "아이 정보를 찾을 수 없습니다.");
            }
            TimelineData.Celebration celebration = new TimelineData.Celebration();
            celebration.id = ex.store.timeline.nextId();
            celebration.cNum = child.cNum;
            celebration.mNum = member.mNum;
            celebration.message = message;
            ex.store.timeline.celebrations.put(celebration.id, celebration);
            body.add("celebrationMsg", celebrationJson(ex.store, celebration));
        }
        ex.ok(body);
    }

    /** The writer, or the child's parent, removes a message (replyId). */
    static void deleteCelebration(Exchange ex) throws IOException {
        Store.Member member = ex.member();
        synchronized (ex.store) {
            TimelineData.Celebration message = null;
            try {
                message = ex.store.timeline.celebrations.get(Long.parseLong(ex.required("replyId").trim()));
            } catch (NumberFormatException e) {
                // not one of ours
            }
            Store.Child child = message == null ? null : ex.store.child(message.cNum);
            if (child == null) {
                throw new Exchange.Refusal("0004", "축하글을 찾을 수 없습니다.");
            }
            if (message.mNum != member.mNum && child.mNum != member.mNum) {
                throw new Exchange.Refusal("0007", "자신의 축하글만 지울 수 있습니다.");
            }
            ex.store.timeline.celebrations.remove(message.id);
        }
        ex.ok();
    }
}
