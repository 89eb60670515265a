/*
 * Holds one hospital's code, name, address, image urls and contacts. equals and hashCode both rest
 * on hCode alone, so two objects with different names or addresses still match.
 */
package com.zalvivo.renewal.data.json.setting;

import java.util.ArrayList;

/**
 * Hospital information. Two hospitals are equal when their hospital codes are equal, so the same
 * hospital found twice counts once.
 */
public class Hospital {

	public String gethCode() {
		return hCode;
	}

	public void sethCode(String hCode) {
		this.hCode = hCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public String getCiImage() {
		return ciImage;
	}

	/**
	 * Returns the stored list itself, not a copy; null when none was set.
	 */
	public ArrayList<HospitalContact> getContactList() {
		return contactList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Hospital)) return false;
		Hospital other = (Hospital) o;
		// A null code matches another null code, so all hospitals without a code are equal to each
		// other.
		return hCode == null ? other.hCode == null : hCode.equals(other.hCode);
	}

	@Override
	public int hashCode() {
		// Uses only hCode, as equals does; a null code hashes to 0.
		return hCode == null ? 0 : hCode.hashCode();
	}

	@Override
	public String toString() {
		return "Hospital{" +
				"hCode='" + hCode + '\'' +
				", name='" + name + '\'' +
				", address='" + address + '\'' +
				", profileImage='" + profileImage + '\'' +
				", ciImage='" + ciImage + '\'' +
				", contactList=" + contactList +
				'}';
	}

	private String hCode;
	private String name;
	private String address;
	private String profileImage; // 병원 프로필 이미지 url
	private String ciImage; // 병원 CI 이미지 url
	private ArrayList<HospitalContact> contactList;
}
