/*
 * Models one timeline entry as a set of optional payloads, and the entry's kind is decided by
 * which payload is set. getType checks the payloads in a fixed order and returns the constant for
 * the first non-null one. Static tables, filled once when the class loads, translate between type
 * constants, filter names and display string resources.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.setting.Hospital;

import java.util.ArrayList;
import java.util.HashMap;

public class Timeline {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SONOGRAPHY = 1;
    public static final int TYPE_MEMO = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_POST = 5;
    public static final int TYPE_NOTICE = 6;
    public static final int TYPE_COUNT = 7;
    public static final int TYPE_ORDER = 8; // 주문 타임라인
    public static final int TYPE_DIARY_CONTENTS = 9; // 일기애드 타임라인
    public static final int TYPE_NOT_APPROVE_HOSPITAL = 10; // 승인필요 병원 정보
    public static final int TYPE_NO_SONO = 11; // 소노가 없을 시 타임라인
    public static final int TYPE_YOUTUBE = 12; // 유투브 타임라인
    public static final int TYPE_HOSPITAL_INFO = 13; // 병원 정보 타임라인
    public static final int TYPE_AD_SONO_CONTENTS = 14; // 소노 애드 타임라인

    /**
     * Filter name to type constant; the inverse of sTypeFilterMap over the same six types: memo,
     * photo, voice, sonography, post and notice.
     */
    public static HashMap<String, Integer> sFilterTypeMap;

    public static SparseArray<String> sTypeFilterMap;

    /**
     * Type constant to display string resource id; TYPE_NONE maps to the 'all' label. TYPE_ORDER
     * and the constants after it have no entry, so a SparseIntArray lookup for them yields 0.
     */
    public static SparseIntArray sTypeDisplayResourceIdMap;
    public String id;
    public String author;
    public String sid;
    public String created;
    public String modified;
    public boolean deleteFlag = false;
    public boolean commentFlag = false;
    public Sonography sonography;
    public Memo memo;
    public Photo photo;
    public Voice voice;
    public Post post;
    public Notice notice;
    public Order order;
    public AdSonoContents adSonoContent; // 사이바비 애드소노 타임라인
    public YoutubeContents youtube; // 유투브 타임라인
    public Hospital hospitalInfo; // 병원 정보
    public Hospital sonographyHospitalInfo; // 소노 병원 정보
    public DiaryContents contents; // 오늘의 일기 문구 타임라인
    public int selectedChildIdx; // 활성화 된 아이 인덱스
    public Child selectedChild; // 활성화 된 아이 정보
    public Child noSonoChild; // 소노가 없을 시 임시 추가 된 아이 정보
    public ArrayList<NotApproveHospitalInfo> notApproveHospitals; // 승인이 필요한 병원 정보
    public ArrayList<Child> childList; // 아이 정보 리스트
    public boolean isDetail = false; // 타임라인이 상세 페이지로 열렸는지 여부
    public String errMsg = "";
    public boolean existsNextTimeline = false; // 다음 타임라인 유무를 알려줌

    public String local_time;

    public Timeline() {
    }

    /**
     * Each of these constructors fills only one payload, so getType reports TYPE_MEMO, TYPE_PHOTO
     * or TYPE_VOICE respectively.
     */
    public Timeline(String memo) {
        this.memo = new Memo(memo);
    }

    public Timeline(String content, Image image) {
        photo = new Photo(content, image);
    }

    public Timeline(String content, Sound sound) {
        voice = new Voice(content, sound);
    }

    static {
        sTypeDisplayResourceIdMap = new SparseIntArray();
        sTypeDisplayResourceIdMap.put(TYPE_NONE, R.string.all);
        sTypeDisplayResourceIdMap.put(TYPE_MEMO, R.string.memo);
        sTypeDisplayResourceIdMap.put(TYPE_PHOTO, R.string.photo);
        sTypeDisplayResourceIdMap.put(TYPE_VOICE, R.string.voice);
        sTypeDisplayResourceIdMap.put(TYPE_SONOGRAPHY, R.string.sonography);
        sTypeDisplayResourceIdMap.put(TYPE_POST, R.string.post);
        sTypeDisplayResourceIdMap.put(TYPE_NOTICE, R.string.notice);

        sTypeFilterMap = new SparseArray<String>();
        sTypeFilterMap.put(TYPE_MEMO, "memo");
        sTypeFilterMap.put(TYPE_PHOTO, "photo");
        sTypeFilterMap.put(TYPE_VOICE, "voice");
        sTypeFilterMap.put(TYPE_SONOGRAPHY, "sonography");
        sTypeFilterMap.put(TYPE_POST, "post");
        sTypeFilterMap.put(TYPE_NOTICE, "notice");

        sFilterTypeMap = new HashMap<String, Integer>();
        sFilterTypeMap.put("memo", TYPE_MEMO);
        sFilterTypeMap.put("photo", TYPE_PHOTO);
        sFilterTypeMap.put("voice", TYPE_VOICE);
        sFilterTypeMap.put("sonography", TYPE_SONOGRAPHY);
        sFilterTypeMap.put("post", TYPE_POST);
        sFilterTypeMap.put("notice", TYPE_NOTICE);
    }

    /**
     * Order matters because the first non-null payload wins, so an entry holding both memo and
     * sonography reports TYPE_MEMO. notApproveHospitals counts only when non-empty. hospitalInfo
     * is not checked; only sonographyHospitalInfo yields TYPE_HOSPITAL_INFO. An entry with no
     * listed payload gives TYPE_NONE.
     */
    public int getType() {
        if (memo != null) {
            return TYPE_MEMO;
        } else if (photo != null) {
            return TYPE_PHOTO;
        } else if (voice != null) {
            return TYPE_VOICE;
        } else if (sonography != null) {
            return TYPE_SONOGRAPHY;
        } else if (post != null) {
            return TYPE_POST;
        } else if (notice != null) {
            return TYPE_NOTICE;
        } else if (order != null) {
            return TYPE_ORDER;
        } else if (youtube != null) {
            return TYPE_YOUTUBE;
        } else if (contents != null) {
            return TYPE_DIARY_CONTENTS;
        } else if (noSonoChild != null) {
            return TYPE_NO_SONO;
        } else if (sonographyHospitalInfo != null) {
            return TYPE_HOSPITAL_INFO;
        } else if (notApproveHospitals != null && !notApproveHospitals.isEmpty()) {
            return TYPE_NOT_APPROVE_HOSPITAL;
        } else if (adSonoContent != null) {
            return TYPE_AD_SONO_CONTENTS;
        }
        return TYPE_NONE;
    }

    /**
     * Covers only the six filterable types, in the same precedence as getType, and returns null
     * for all others, such as order or YouTube entries. The returned strings match the keys of
     * sFilterTypeMap.
     */
    public String getTypeString() {
        if (memo != null) {
            return "memo";
        } else if (photo != null) {
            return "photo";
        } else if (voice != null) {
            return "voice";
        } else if (sonography != null) {
            return "sonography";
        } else if (post != null) {
            return "post";
        } else if (notice != null) {
            return "notice";
        }
        return null;
    }

    @Override
    public String toString() {
        // Appends the getType result after the Gson JSON so log output shows the resolved kind.
        return new Gson().toJson(this) + " type:" + getType();
    }
}
