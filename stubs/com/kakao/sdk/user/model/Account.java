// Stand-in for the Kakao SDK's Account (not served by the registry): the items a Kakao user shares.
// The stand-in shares no gender, age range or CI, so those are null.
package com.kakao.sdk.user.model;

public class Account {

    private final String email;
    private final String name;
    private final Profile profile;

    public Account(String email, String name, Profile profile) {
        this.email = email;
        this.name = name;
        this.profile = profile;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getGender() {
        return null;
    }

    public String getAgeRange() {
        return null;
    }

    public String getCi() {
        return null;
    }
}
