/*
 * Profile fields read from the response object of the user info call. RequsetUserInfoTask copies
 * resultcode and message onto it from the outer JSON. On failure, every field except message stays
 * an empty string.
 */
package com.zalvivo.renewal.naverblog;

public class NaverUserInfo {

	public String resultcode = "";
	public String message = "";
	public String email = "";
	public String nickname = "";
	public String enc_id = "";
	public String profile_image = "";
	public String age = "";
	public String gender = "";
	public String id = "";
	public String name = "";
	public String birthday = "";

	@Override
	public String toString() {
		return "NaverUserInfo{" +
				"resultcode='" + resultcode + '\'' +
				", message='" + message + '\'' +
				", email='" + email + '\'' +
				", nickname='" + nickname + '\'' +
				", enc_id='" + enc_id + '\'' +
				", profile_image='" + profile_image + '\'' +
				", age='" + age + '\'' +
				", gender='" + gender + '\'' +
				", id='" + id + '\'' +
				", name='" + name + '\'' +
				", birthday='" + birthday + '\'' +
				'}';
	}
}
