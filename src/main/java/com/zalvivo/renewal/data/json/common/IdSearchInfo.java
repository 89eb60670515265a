package com.zalvivo.renewal.data.json.common;

/**
 * One id found by the id search, with the date the member joined.
 */
public class IdSearchInfo {
	private String id;

	private String regdate;

	public String getId() {
		return id;
	}

	public String getRegdate() {
		return regdate;
	}
}
