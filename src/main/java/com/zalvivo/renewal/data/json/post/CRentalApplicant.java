package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class CRentalApplicant {

	public String applicant_hp; // 신청자 전화번호
	public String applicant_name; // 신청자 이름
	public ArrayList<CRentalCounselTime> counselTimeList; // 상담시간리스트
	public String counselTime; // 상담시간코드
	public String agree_term; // 개인정보 이용약관 동의
	public CRental rental;
	public String errMsg;
	/**
	 * Arrives as y or n and must be checked against those values.
	 */
	public String status_happy_call; // 해피콜 신청여부 포함하면 y아니면 n으로 오니 체크해야함
	public String term_url; // 개인정보 이용약관
}
