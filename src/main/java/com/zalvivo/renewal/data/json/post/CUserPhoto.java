/*
 * Holds a photo's width, height and two URL strings, link and thumb, all defaulting to zero or
 * empty.
 */
package com.zalvivo.renewal.data.json.post;

public class CUserPhoto {

	public int height = 0;
	public int width = 0;
	public String link = "";
	public String thumb = "";

	@Override
	public String toString() {
		return "CEventShoppingApplicantUserPhoto [height=" + height + ", width=" + width + ", link=" + link + ", thumb="
				+ thumb + "]";
	}
}
