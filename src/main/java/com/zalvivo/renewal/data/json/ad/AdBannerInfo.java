/*
 * Banner record whose text fields all default to empty strings, so none starts null. delayTime
 * starts at 5, totRatio at -1, and the other ratios at 0.
 */
package com.zalvivo.renewal.data.json.ad;

public class AdBannerInfo {
	public String num = "";
	
	public String name = "";
	
	public String imgUrl = "";
	
	public String linkType = "";
	
	public String linkCategory = "";
	
	public String linkBoard = "";
	
	public String linkId = "";
	
	public String linkUrl = "";
	
	public int delayTime = 5;

	public String errMsg = "";
	
	public int displayRatio = 0;
	
	public int rangeFromRatio = 0;
	
	public int rangeToRatio = 0;
	
	public int totRatio = -1;
}
