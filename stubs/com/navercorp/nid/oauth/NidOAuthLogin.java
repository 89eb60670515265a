// Stand-in for the Naver login SDK's NidOAuthLogin (not served by the registry): the token and
// profile calls for the login that NaverIdLoginSDK holds. Without a login each fails with
// SERVER_ERROR_INVALID_TOKEN (HTTP 401). Callbacks run later on the main looper.
package com.navercorp.nid.oauth;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfileResponse;

public class NidOAuthLogin {

    private static final NaverIdLoginSDK SDK = NaverIdLoginSDK.INSTANCE;

    public void callRefreshAccessTokenApi(OAuthLoginCallback callback) {
        SDK.post(() -> {
            if (SDK.getRefreshToken() == null) {
                callback.onFailure(401, noLogin());
                return;
            }
            SDK.renewAccessToken();
            callback.onSuccess();
        });
    }

    public void callProfileApi(NidProfileCallback<NidProfileResponse> callback) {
        SDK.post(() -> {
            if (SDK.getAccessToken() == null) {
                callback.onFailure(401, noLogin());
                return;
            }
            callback.onSuccess(new NidProfileResponse("00", "success", SDK.getProfile()));
        });
    }

    public void callDeleteTokenApi(OAuthLoginCallback callback) {
        SDK.post(() -> {
            if (SDK.getAccessToken() == null) {
                callback.onFailure(401, noLogin());
                return;
            }
            SDK.logout();
            callback.onSuccess();
        });
    }

    private static String noLogin() {
        SDK.fail(NidOAuthErrorCode.SERVER_ERROR_INVALID_TOKEN, "No Naver login; log in first");
        return SDK.getLastErrorDescription();
    }
}
