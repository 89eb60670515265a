/*
 * Flat record of one benefit entry. Each of its fourteen fields is a String that defaults to
 * empty, and toString prints them all in declaration order.
 */
package com.zalvivo.renewal.data.json.common;

public class BenefitItem {
	
	public String num = "";
	
	public String cateCode = "";
	
	public String titleNm = "";
	
	public String contents = "";
	
	public String bannerImgNm = "";

	public String termsUrl = "";
	
	public String termsImgNm = "";
	
	/**
	 * Name, tel and email each have a UseYn and an AutoYn string. These are strings rather than
	 * booleans, and they start empty, holding neither flag value.
	 */
	public String requestNameUseYn = "";
	
	public String requestNameAutoYn = "";
	
	public String requestTelUseYn = "";
	
	public String requestTelAutoYn = "";
	
	public String requestEmailUseYn = "";
	
	public String requestEmailAutoYn = "";
	
	public String applyYn = "";

	@Override
	public String toString() {
		return "item [num=" + num + ", cateCode=" + cateCode + ", titleNm=" + titleNm + ", contents=" + contents
				+ ", bannerImgNm=" + bannerImgNm + ", termsUrl=" + termsUrl + ", termsImgNm=" + termsImgNm
				+ ", requestNameUseYn=" + requestNameUseYn + ", requestNameAutoYn=" + requestNameAutoYn
				+ ", requestTelUseYn=" + requestTelUseYn + ", requestTelAutoYn=" + requestTelAutoYn
				+ ", requestEmailUseYn=" + requestEmailUseYn + ", requestEmailAutoYn=" + requestEmailAutoYn
				+ ", applyYn=" + applyYn + "]";
	}
	
	
}
