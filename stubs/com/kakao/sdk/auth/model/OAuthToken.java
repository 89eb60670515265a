// Stand-in for the Kakao SDK's OAuthToken (not served by the registry): what a Kakao login
// returns.
package com.kakao.sdk.auth.model;

import java.util.Date;
import java.util.List;

/**
 * This stub holds no access token or ID token, unlike the Kakao SDK's OAuthToken, which carries
 * both.
 */
public class OAuthToken {

    private final String refreshToken;
    private final Date accessTokenExpiresAt;
    private final Date refreshTokenExpiresAt;
    private final List<String> scopes;

    public OAuthToken(String refreshToken, Date accessTokenExpiresAt, Date refreshTokenExpiresAt, List<String> scopes) {
        this.refreshToken = refreshToken;
        this.accessTokenExpiresAt = accessTokenExpiresAt;
        this.refreshTokenExpiresAt = refreshTokenExpiresAt;
        this.scopes = scopes;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    public Date getRefreshTokenExpiresAt() {
        return refreshTokenExpiresAt;
    }

    public List<String> getScopes() {
        return scopes;
    }
}
