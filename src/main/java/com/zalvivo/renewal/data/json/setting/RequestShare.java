/*
 * Holds a share request between two profiles, with a string id, type, value, state and time; one
 * constructor sets only type and value.
 */
package com.zalvivo.renewal.data.json.setting;

import com.zalvivo.renewal.data.json.common.Profile;

public class RequestShare {
	public Profile requester;
	public Profile acceptor;
	public String id;
	public String type;
	public String value;
	public String state;
	public String time;
	
	public RequestShare(String type, String value) {
		this.type = type;
		this.value = value;
	}	
	
	public RequestShare() {
		
	}
}
