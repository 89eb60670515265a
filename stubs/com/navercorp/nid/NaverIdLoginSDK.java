// Stand-in for the Naver login SDK's NaverIdLoginSDK object (not served by the registry): a Naver
// login that can be driven by system properties instead of the Naver app or page.
//   stub.naver.result   success (default) | cancel | error
//   stub.naver.id       the user's Naver id (default naver-user-0001)
//   stub.naver.email    default naver.user@example.com
//   stub.naver.name     default Naver User
//   stub.naver.nickname default the name
//   stub.naver.image    profile picture URL (default none)
// A login stores the user with fresh random tokens in SharedPreferences, as the SDK keeps its
// tokens; logout clears them. An access token names its user ("NID" + base64url(id) + "." +
// random), so the open API stand-in (stubserver NaverEndpoints) knows whose blog it serves.
// The last error code and description are kept for the caller. Callbacks run later on the main
// looper.
package com.navercorp.nid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.navercorp.nid.oauth.NidOAuthBehavior;
import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.profile.data.NidProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class NaverIdLoginSDK {

    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private Context context;
    private NidOAuthErrorCode lastErrorCode = NidOAuthErrorCode.NONE;
    private String lastErrorDescription;

    private NaverIdLoginSDK() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        lastErrorCode = NidOAuthErrorCode.NONE;
        lastErrorDescription = null;
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        init(context);
    }

    public void showDevelopersLog(boolean show) {
    }

    public void setShowMarketLink(boolean show) {
    }

    public void setShowBottomTab(boolean show) {
    }

    public void setBehavior(NidOAuthBehavior behavior) {
    }

    public NidOAuthLoginState getState() {
        return getAccessToken() != null ? NidOAuthLoginState.OK : NidOAuthLoginState.NEED_LOGIN;
    }

    public String getAccessToken() {
        return store().getString("access_token", null);
    }

    public String getRefreshToken() {
        return store().getString("refresh_token", null);
    }

    public NidOAuthErrorCode getLastErrorCode() {
        return lastErrorCode;
    }

    public String getLastErrorDescription() {
        return lastErrorDescription;
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        String result = System.getProperty("stub.naver.result", "success");
        post(() -> {
            if ("cancel".equals(result)) {
                fail(NidOAuthErrorCode.CLIENT_USER_CANCEL, "user_cancel");
                callback.onError(-1, lastErrorDescription);
            } else if ("error".equals(result)) {
                fail(NidOAuthErrorCode.SERVER_ERROR_SERVER_ERROR, "The Naver login failed");
                callback.onFailure(500, lastErrorDescription);
            } else {
                String name = System.getProperty("stub.naver.name", "Naver User");
                String id = System.getProperty("stub.naver.id", "naver-user-0001");
                store().edit().clear()
                        .putString("access_token", newAccessToken(id))
                        .putString("refresh_token", newToken())
                        .putString("id", id)
                        .putString("email", System.getProperty("stub.naver.email", "naver.user@example.com"))
                        .putString("name", name)
                        .putString("nickname", System.getProperty("stub.naver.nickname", name))
                        .putString("image", System.getProperty("stub.naver.image"))
                        .apply();
                lastErrorCode = NidOAuthErrorCode.NONE;
                lastErrorDescription = null;
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        store().edit().clear().apply();
    }

    /** The stand-in's own, for NidOAuthLogin: replaces the access token of the login. */
    public void renewAccessToken() {
        store().edit().putString("access_token", newAccessToken(store().getString("id", ""))).apply();
    }

    /** The stand-in's own, for NidOAuthLogin: the logged-in user. */
    public NidProfile getProfile() {
        SharedPreferences store = store();
        return new NidProfile(store.getString("id", null), store.getString("name", null),
                store.getString("nickname", null), store.getString("email", null), store.getString("image", null));
    }

    /** The stand-in's own: records the error that getLastErrorCode and its description report. */
    public void fail(NidOAuthErrorCode code, String description) {
        lastErrorCode = code;
        lastErrorDescription = description;
    }

    /** The stand-in's own: runs a callback later on the main looper, as the SDK does. */
    public void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private SharedPreferences store() {
        if (context == null) {
            throw new IllegalStateException("NaverIdLoginSDK.init has not been called");
        }
        return context.getSharedPreferences("naver_id_login_standin", Context.MODE_PRIVATE);
    }

    private static String newAccessToken(String id) {
        return "NID" + Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)
                + "." + newToken();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
