package com.zalvivo.renewal.data.json.setting;

public class StudioAgree {

	public String studio_info_id = "";

	/**
	 * Every String field is set to "", except noAgree3rdParty, which is set to "N". This matches
	 * the field initializers, so no field starts out null.
	 */
	public StudioAgree() {
		this.studio_info_id = "";
		this.is_need_studio_agree = "";
		this.m_num = "";
		this.studioName = "";
		this.targetUrl = "";
		this.msg = "";

		this.noAgree3rdParty = "N";
		this.noAgreeMsg = "";
		this.showBenefit = "";
	}

	// 동의여부 : 스튜디오 동의 필요인지 T : 필요, F : 불필요
	public String is_need_studio_agree = "";

	public String m_num = "";

	// 스튜디오 명
	public String studioName = "";

	public String targetUrl = "";

	// 스튜디오 동의 메시지
	public String msg = "";

	// 제3자정보 제공동의 거부시 Y, 아닌경우 N
	public String noAgree3rdParty = "N";

	// 3자 제공 동의 관련 메시지
	public String noAgreeMsg = "";

	// 스튜디오 정보 활용 정보 T : 스튜디오에 베네핏 공개 설정이 있다면, F : 혜택안내 설정값이 없으면
	public String showBenefit = "";

	@Override
	public String toString() {

		// The key for targetUrl is printed as "target_url".
		return "StudioAgree [studio_info_id=" + studio_info_id + ", is_need_studio_agree=" + is_need_studio_agree + ", m_num=" + m_num + ", studioName=" + studioName
				+ ", target_url=" + targetUrl + ", msg=" + msg + ", noAgree3rdParty=" + noAgree3rdParty + ", noAgreeMsg=" + noAgreeMsg + ", showBenefit=" + showBenefit + "]";
	}
}
