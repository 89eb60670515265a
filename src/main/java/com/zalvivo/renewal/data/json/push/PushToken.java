/*
 * Holds the push-notification settings returned for a device: an unread badge count, one boolean
 * opt-in flag per notification category and an error message, with toString listing every field
 * for logging.
 */
package com.zalvivo.renewal.data.json.push;

public class PushToken {

	public Integer badgeCount = 0;

	/**
	 * The first five category flags start as on and the last three start as off, until
	 * deserialized values overwrite them.
	 */
	public boolean rcvAnnounce = true;
	public boolean rcvChild = true;
	public boolean rcvTimelline = true;
	public boolean rcvCommunity = true;
	public boolean rcvSonography = true;
	public boolean rcvMarketing = false;
	public boolean rcvHospital = false;
	public boolean rcvPregInfant = false;

	public String errMsg = ""; // 에러 메시지

	@Override
	public String toString() {
		return "PushToken{" +
				"badgeCount=" + badgeCount +
				", rcvAnnounce=" + rcvAnnounce +
				", rcvChild=" + rcvChild +
				", rcvTimelline=" + rcvTimelline +
				", rcvCommunity=" + rcvCommunity +
				", rcvSonography=" + rcvSonography +
				", rcvMarketing=" + rcvMarketing +
				", rcvHospital=" + rcvHospital +
				", rcvPregInfant=" + rcvPregInfant +
				", errMsg='" + errMsg + '\'' +
				'}';
	}
}
