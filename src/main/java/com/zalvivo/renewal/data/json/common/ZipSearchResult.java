/*
 * One address match made of a zip code and two address lines, all null by default.
 */
package com.zalvivo.renewal.data.json.common;

public class ZipSearchResult {
	public String zip;
	
	public String address;
	
	public String address2;
	
	public ZipSearchResult() {}
}
