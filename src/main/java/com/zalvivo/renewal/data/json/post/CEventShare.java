/*
 * Records one share of an event: the user who shared it, a share id, the target object, the
 * service used and an error message.
 */
package com.zalvivo.renewal.data.json.post;

public class CEventShare {

	public String id;
	public CUser shareUser;
	public String shareUid; // 이벤트 고유아이디
	/**
	 * The field name starts with an upper-case S, so a mapper that uses field names reads and
	 * writes the key ShareType.
	 */
	public String ShareType;
	public String objectId;
	public String shareService; // kakao, facebook
	public String errMsg;
	
	@Override
	public String toString() {
		return "CEventShare [id=" + id + ", shareUser=" + shareUser + ", shareUid=" + shareUid + ", ShareType="
				+ ShareType + ", objectId=" + objectId + ", shareService=" + shareService + ", errMsg=" + errMsg + "]";
	}
}
