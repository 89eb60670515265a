// Stand-in for the Naver login SDK's profile data (not served by the registry): the logged-in
// Naver user.
package com.navercorp.nid.profile.data;

public class NidProfile {

    private final String id;
    private final String name;
    private final String nickname;
    private final String email;
    private final String profileImage;

    public NidProfile(String id, String name, String nickname, String email, String profileImage) {
        this.id = id;
        this.name = name;
        this.nickname = nickname;
        this.email = email;
        this.profileImage = profileImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
