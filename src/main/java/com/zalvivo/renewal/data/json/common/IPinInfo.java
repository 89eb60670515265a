/*
 * Record of ci, di, id and personal and contact details. All of them are strings defaulting to
 * empty, so none starts null, and there is also an exists flag that starts false.
 */
package com.zalvivo.renewal.data.json.common;

public class IPinInfo {
	public String ci = "";
	
	public String di = "";

	public String id = "";
	
	public String gender = "";

	public String birthday = "";
	
	public String name = "";
	
	public String msg = "";

	public String national = "";
	
	public String mobile = "";
	
	public String regDate = "";
	
	public boolean exists;
	
	/**
	 * Prints exists first and then every string field; the order differs slightly from the
	 * declaration order, with mobile before national.
	 */
	@Override
	public String toString() {
		return "IPinInfo [exists=" + exists + ", ci=" + ci + ", di=" + di + ", id=" + id + ", gender=" + gender + ", birthday=" + birthday + ", name=" + name + ", msg=" + msg + ", mobile=" + mobile
				+ ", national=" + national + ", regDate=" + regDate + "]";
	}
	
}
