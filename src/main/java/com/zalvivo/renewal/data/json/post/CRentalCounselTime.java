/*
 * Holds two counsel time strings, counselTime and strCounselTime, both null until set.
 */
package com.zalvivo.renewal.data.json.post;

public class CRentalCounselTime {

	public String strCounselTime;
	public String counselTime;
}
