/*
 * Holds one contact entry for a hospital: the hospital index, a numeric contact code, a display
 * name, the contact value and a button image URL. These are exposed through plain getters and
 * setters, and toString prints all five fields for logging.
 */
package com.zalvivo.renewal.data.json.setting;

public class HospitalContact {

	public long getHospitalIdx() {
		return hospitalIdx;
	}

	public void setHospitalIdx(long hospital_idx) {
		this.hospitalIdx = hospital_idx;
	}

	public int getContactCd() {
		return contactCd;
	}

	public void setContactCd(int contact_cd) {
		this.contactCd = contact_cd;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactValue() {
		return contactValue;
	}

	public void setContactValue(String contactValue) {
		this.contactValue = contactValue;
	}

	public String getButtonImageUrl() {
		return buttonImageUrl;
	}

	public void setButtonImageUrl(String buttonImageUrl) {
		this.buttonImageUrl = buttonImageUrl;
	}

	@Override
	public String toString() {
		return "HospitalContact{" +
				"hospitalIdx=" + hospitalIdx +
				", contactCd=" + contactCd +
				", contactName='" + contactName + '\'' +
				", contactValue='" + contactValue + '\'' +
				", buttonImageUrl='" + buttonImageUrl + '\'' +
				'}';
	}

	/**
	 * The fields are declared after the accessors; a fresh instance has 0 for both numbers and
	 * null for the three strings until the setters fill them.
	 */
	private long hospitalIdx;

	private int contactCd;
	private String contactName;
	private String contactValue;
	private String buttonImageUrl;
}
