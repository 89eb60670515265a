// Stand-in for the Kakao SDK's UserApiClient (not served by the registry): a Kakao login that
// can be driven by system properties instead of KakaoTalk or the Kakao account page.
//   stub.kakao.result   success (default) | cancel | error
//   stub.kakao.id       the user's Kakao id (default 4000000001)
//   stub.kakao.email    default kakao.user@example.com
//   stub.kakao.name     default Kakao User
//   stub.kakao.nickname default the name
//   stub.kakao.image    profile picture URL (default none)
// A login stores the user with fresh random tokens (access 12 hours, refresh 60 days); me and
// accessTokenInfo answer from them, renewing an expired access token; logout and unlink clear
// them. KakaoTalk login is available when the com.kakao.talk package is installed. Every
// callback runs later on the main looper.
package com.kakao.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.AccessTokenInfo;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserApiClient {

    private static final UserApiClient INSTANCE = new UserApiClient();
    private static final long ACCESS_TOKEN_LIFETIME_MS = 12L * 60 * 60 * 1000;
    private static final long REFRESH_TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        return KakaoSdk.isKakaoTalkInstalled(context);
    }

    /**
     * Unlike the SDK, which hands off to the KakaoTalk app for the user's consent, this ignores
     * the context and opens no app; the outcome comes from stub.kakao.result exactly as in
     * loginWithKakaoAccount.
     */
    public void loginWithKakaoTalk(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        login(callback);
    }

    /**
     * The SDK shows the Kakao account sign-in page for this call; here nothing is shown and the
     * context is ignored.
     */
    public void loginWithKakaoAccount(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        login(callback);
    }

    private void login(Function2<OAuthToken, Throwable, Unit> callback) {
        String result = System.getProperty("stub.kakao.result", "success");
        KakaoSdk.post(() -> {
            if ("cancel".equals(result)) {
                callback.invoke(null, new ClientError(ClientErrorCause.Cancelled, "The user cancelled the Kakao login"));
            } else if ("error".equals(result)) {
                callback.invoke(null, new AuthError(AuthErrorCause.ServerError, "The Kakao login failed"));
            } else {
                callback.invoke(storeLogin(), null);
            }
        });
    }

    private static OAuthToken storeLogin() {
        long id = Long.parseLong(System.getProperty("stub.kakao.id", "4000000001"));
        String email = System.getProperty("stub.kakao.email", "kakao.user@example.com");
        String name = System.getProperty("stub.kakao.name", "Kakao User");
        String nickname = System.getProperty("stub.kakao.nickname", name);
        String image = System.getProperty("stub.kakao.image");
        long now = System.currentTimeMillis();
        String refreshToken = newToken();
        KakaoSdk.getStore().edit().clear()
                .putString("access_token", newToken())
                .putLong("access_expires_at", now + ACCESS_TOKEN_LIFETIME_MS)
                .putString("refresh_token", refreshToken)
                .putLong("refresh_expires_at", now + REFRESH_TOKEN_LIFETIME_MS)
                .putLong("id", id)
                .putString("email", email)
                .putString("name", name)
                .putString("nickname", nickname)
                .putString("image", image)
                .apply();
        List<String> scopes = new ArrayList<>();
        if (email != null && !email.isEmpty()) scopes.add("account_email");
        if (name != null && !name.isEmpty()) scopes.add("name");
        if (nickname != null && !nickname.isEmpty()) scopes.add("profile_nickname");
        if (image != null && !image.isEmpty()) scopes.add("profile_image");
        return new OAuthToken(refreshToken, new Date(now + ACCESS_TOKEN_LIFETIME_MS),
                new Date(now + REFRESH_TOKEN_LIFETIME_MS), scopes);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    /** Returns the error that stops a call made with the stored token, renewing it when expired. */
    private static Throwable checkToken(SharedPreferences store) {
        if (!store.contains("access_token")) {
            return new ClientError(ClientErrorCause.TokenNotFound, "No Kakao token; log in first");
        }
        long now = System.currentTimeMillis();
        if (store.getLong("access_expires_at", 0) <= now) {
            if (store.getLong("refresh_expires_at", 0) <= now) {
                store.edit().clear().apply();
                return new AuthError(AuthErrorCause.InvalidGrant, "The Kakao refresh token has expired");
            }
            store.edit().putString("access_token", newToken())
                    .putLong("access_expires_at", now + ACCESS_TOKEN_LIFETIME_MS).apply();
        }
        return null;
    }

    public void accessTokenInfo(Function2<AccessTokenInfo, Throwable, Unit> callback) {
        SharedPreferences store = KakaoSdk.getStore();
        KakaoSdk.post(() -> {
            Throwable error = checkToken(store);
            if (error != null) {
                callback.invoke(null, error);
                return;
            }
            long expiresIn = (store.getLong("access_expires_at", 0) - System.currentTimeMillis()) / 1000;
            callback.invoke(new AccessTokenInfo(store.getLong("id", 0), expiresIn), null);
        });
    }

    public void me(Function2<User, Throwable, Unit> callback) {
        SharedPreferences store = KakaoSdk.getStore();
        KakaoSdk.post(() -> {
            Throwable error = checkToken(store);
            if (error != null) {
                callback.invoke(null, error);
                return;
            }
            Profile profile = new Profile(store.getString("nickname", null), store.getString("image", null));
            Account account = new Account(store.getString("email", null), store.getString("name", null), profile);
            callback.invoke(new User(store.getLong("id", 0), account), null);
        });
    }

    public void logout(Function1<Throwable, Unit> callback) {
        endSession(callback);
    }

    /**
     * In the SDK, unlink also disconnects the app from the user's Kakao account on Kakao's side;
     * here it only clears the stored login, exactly as logout does, so a later login behaves the
     * same as after a logout.
     */
    public void unlink(Function1<Throwable, Unit> callback) {
        endSession(callback);
    }

    private static void endSession(Function1<Throwable, Unit> callback) {
        SharedPreferences store = KakaoSdk.getStore();
        KakaoSdk.post(() -> {
            boolean hadToken = store.contains("access_token");
            store.edit().clear().apply();
            callback.invoke(hadToken ? null : new ClientError(ClientErrorCause.TokenNotFound, "No Kakao token to end"));
        });
    }
}
