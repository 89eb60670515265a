// Stand-in for the Kakao SDK's Profile (not served by the registry): nickname and picture.
package com.kakao.sdk.user.model;

public class Profile {

    private final String nickname;
    private final String profileImageUrl;

    public Profile(String nickname, String profileImageUrl) {
        this.nickname = nickname;
        this.profileImageUrl = profileImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
