package com.zalvivo.renewal.data.json.timeline;

/**
 * 승인이 필요한 병원 정보
 */
public class NotApproveHospitalInfo {

    /**
     * Only the phone number and hospital name are carried for a hospital shown as needing
     * approval.
     */
    public String tel; // 전화번호
    public String name; // 병원 이름
}
