package com.zalvivo.renewal.data.json.common;

/**
 * Member's postal address: the zip code, the address found by the zip search (stateOrProvince)
 * and the rest the member typed (street). city is sent empty.
 */
public class Address {
	public String postalCode;

	public String stateOrProvince;

	public String city;

	public String street;

	public Address(String postalCode, String stateOrProvince, String street) {
		this.postalCode = postalCode;
		this.stateOrProvince = stateOrProvince;
		this.street = street;
	}
}
