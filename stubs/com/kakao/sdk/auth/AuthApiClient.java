// Stand-in for the Kakao SDK's AuthApiClient (not served by the registry): tells whether the
// stand-in holds a token from an earlier Kakao login (see UserApiClient).
package com.kakao.sdk.auth;

import com.kakao.sdk.common.KakaoSdk;

public final class AuthApiClient {

    private static final AuthApiClient INSTANCE = new AuthApiClient();

    private AuthApiClient() {
    }

    public static AuthApiClient getInstance() {
        return INSTANCE;
    }

    public boolean hasToken() {
        return KakaoSdk.getStore().contains("access_token");
    }
}
