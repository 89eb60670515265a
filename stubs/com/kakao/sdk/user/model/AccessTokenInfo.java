// Stand-in for the Kakao SDK's AccessTokenInfo (not served by the registry): the user id behind
// the current token and its remaining lifetime in seconds.
package com.kakao.sdk.user.model;

public class AccessTokenInfo {

    private final Long id;
    private final Long expiresIn;

    public AccessTokenInfo(Long id, Long expiresIn) {
        this.id = id;
        this.expiresIn = expiresIn;
    }

    public Long getId() {
        return id;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }
}
