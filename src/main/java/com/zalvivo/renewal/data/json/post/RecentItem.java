/*
 * Pairs a CEvent with BoardType and RegDate strings; all three start null.
 */
package com.zalvivo.renewal.data.json.post;

public class RecentItem {

    public CEvent ProductInfo; // 실제 이벤트 정보
    public String BoardType;
    public String RegDate;

}
