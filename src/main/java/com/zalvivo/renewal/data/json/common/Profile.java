/*
 * User profile record that toString serializes to JSON, with extra fields used when editing it.
 * These are an old password, two new password entries, an update result and an error message. Both
 * getDisplayName overloads prefer nickname, then uid, then name. One treats empty strings as
 * absent and uses a fixed pattern, while the other treats only null as absent and uses a string
 * resource.
 */
package com.zalvivo.renewal.data.json.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvivo.R;

import java.util.List;

public class Profile {
	public String uid;

	public String email;

	public String mobile;

	public String tel;

	public String jumin;

	public String password;
	
	public String name;
	
	public String nickname;
	
	public String greeting;

	/**
	 * Defaults to 9 when it is not set.
	 */
	public int mlevel = 9;

	public Image photo;
	
	public String memberIdx;
	
	public String sonoshare;

	public Address address = null;

    public int numOfFollowings;

    public int numOfFollowers;

	public List<SnsUserInfo> snsInfo;
	
	/* 회원정보 수정을 위한 추가 필드 */
	public String oldPass = null;
	public String newPass1 = null;
	public String newPass2 = null;
	/**
	 * Starts as FAIL and keeps that value until something sets it otherwise.
	 */
	public String updateResult = "FAIL";
	public String errMsg = null;
	
	/**
	 * Both flags are strings that default to N.
	 */
	public String isFollow = "N";
	public String isBlocked = "N";

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	/**
	 * Empty strings count as absent here. With showAll set, nickname neo and uid u1 give "neo
	 * (u1)", and without showAll they give "neo". When all three fields are empty, the result is
	 * an empty string.
	 */
	public String getDisplayName(boolean showAll) {
		if (showAll && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(uid)) {
			return String.format("%1$s (%2$s)", nickname, uid);
		} else if (!TextUtils.isEmpty(nickname)){
			return nickname;
		} else if (!TextUtils.isEmpty(uid)){
			return uid;
		} else if (!TextUtils.isEmpty(name)){
			return name;
		} else {
			return "";
		}		
	}

	/**
	 * Only null counts as absent here, so an empty nickname is returned as it is and blocks the
	 * fallback to uid. The author resource must accept two arguments.
	 */
	public String getDisplayName(Context context) {
		if (nickname != null && uid != null) {
			return String.format(context.getString(R.string.author), nickname, uid);
		} else if (nickname != null) {
			return nickname;
		} else if (uid != null) {
			return uid;
		} else if (name != null) {
			return name;
		} else {
			return "";
		}
	}
}
