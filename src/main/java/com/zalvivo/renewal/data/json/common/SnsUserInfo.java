/*
 * Holds one sns account's type number, refresh token, id and profile fields; toString serializes
 * them to JSON.
 */
package com.zalvivo.renewal.data.json.common;

import com.google.gson.Gson;

public class SnsUserInfo {
	// sns 서비스 번호
	public int snsType;
	
	public String snsRefreshToken;
	
	// sns id
	public String id;
	
	public String name;
	
	public String nickname;
	
	public String email;
	
	public String profileImage;
	
	/**
	 * This is a boolean despite the _cd suffix.
	 */
	public boolean status_cd;
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
