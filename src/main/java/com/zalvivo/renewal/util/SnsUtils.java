/*
 * Wraps the Kakao, Naver and Google (through Firebase) sign-in SDKs behind one shared object, so
 * each provider offers the same operations: check a stored token, log in and fetch the profile,
 * log out, and unlink. Every operation is asynchronous and reports through a small listener
 * interface with a success flag, an error message and, for login, an SnsUserInfo tagged with the
 * provider type. Each login call first stores the caller's listener in a field and then starts the
 * SDK flow. A shared callback object later turns the SDK result into a profile request or an error
 * report, and it reads that stored listener. Naver needs naverInitialize, and Google needs
 * googleInitialize with the hosting activity, before their other methods run.
 */
package com.zalvivo.renewal.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.AccessTokenInfo;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthBehavior;
import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.NidOAuthLogin;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfileResponse;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.util.log.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * All callers reach one instance through getInstance. The per-provider listener fields and the
 * Google clients below are therefore shared, and the most recent login call for a provider decides
 * who gets that provider's result.
 */
public class SnsUtils {

    /**
     * volatile is what lets the double-checked locking in getInstance work: another thread that
     * sees a non-null value also sees a fully constructed object.
     */
    private static volatile SnsUtils instance = null;
    private static final String TAG = "SnsUtils";

    // 카카오
    private SnsUtilsUserInfoListener kakaoUserInfoListener = null;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each creating their own instance.
     */
    public static SnsUtils getInstance() {
        if (instance == null) {
            synchronized (SnsUtils.class) {
                if (instance == null) {
                    instance = new SnsUtils();
                }
            }
        }
        return instance;
    }




    //region Kakao

    public interface KakaoValidTokenListener {
        void kakaoValidTokenResult(boolean status, String errorMessage, AccessTokenInfo accessTokenInfo);
    }

    /**
     * With no Kakao token stored locally, failure is reported at once on the caller's thread.
     * Otherwise the Kakao token-info API is asked, and its callback reports either the SDK error's
     * message or the token info. The listener must not be null, because no branch checks it.
     */
    public void kakaoIsValidToken(KakaoValidTokenListener kakaoValidTokenListener) {
        if (AuthApiClient.getInstance().hasToken()) {
            UserApiClient.getInstance().accessTokenInfo((accessTokenInfo, error) -> {
                if (error != null) {
                    error.printStackTrace();
                    kakaoValidTokenListener.kakaoValidTokenResult(false, error.getMessage(), null);
                } else {
                    kakaoValidTokenListener.kakaoValidTokenResult(true, null, accessTokenInfo);
                    Log.i(TAG, "토큰 정보 보기 성공" +
                            "\n회원번호: " + accessTokenInfo.getId() +
                            "\n해당 토큰의 남은 만료시간: " + accessTokenInfo.getExpiresIn() + " 초");
                }
                // The SDK callback is a Kotlin function returning Unit, so the Java lambda has to
                // return a value; null is accepted in place of Unit. The same holds for every
                // Kakao lambda below.
                return null;
            });
        } else {
            // An empty message marks the no-token case. The API-error branch passes the
            // exception's message instead.
            kakaoValidTokenListener.kakaoValidTokenResult(false, "", null);
        }
    }





    /**
     * One result shape serves all three providers' login and profile calls. On success the message
     * is null. On failure it is the SDK's text, or an empty string when the user cancelled. Every
     * call made in this class passes a non-null snsUserInfo.
     */
    public interface SnsUtilsUserInfoListener {
        void snsUtilsUserInfoResult(boolean status, String errorMessage, SnsUserInfo snsUserInfo);
    }

    /**
     * Logout and unlink results use status true with a null message on success. On failure the
     * message comes from the SDK, or from the Naver last-error description and code.
     */
    public interface SnsUtilsLogoutListener {
        void snsUtilsLogoutResult(boolean status, String errorMessage);
    }

    public interface SnsUtilsUnlinkListener {
        void snsUtilsUnlinkResult(boolean status, String errorMessage);
    }

    /**
     * Logs only scopes and expiry times, never the token strings. A null token, as on error
     * callbacks, is skipped.
     */
    private void printKakaoOAuthTokeInfo(OAuthToken oAuthToken) {
        if(oAuthToken != null) {
            Log.d(TAG, "kakaoLoginCallback.invoke, oAuthToken.getScopes=>" + oAuthToken.getScopes());
            Log.d(TAG, "kakaoLoginCallback.invoke, oAuthToken.getAccessTokenExpiresAt=>" + oAuthToken.getAccessTokenExpiresAt());
            Log.d(TAG, "kakaoLoginCallback.invoke, oAuthToken.getRefreshTokenExpiresAt=>" + oAuthToken.getRefreshTokenExpiresAt());
        }
    }

    /**
     * Both Kakao login paths share this callback. It reads kakaoUserInfoListener, so kakaoLogin
     * must set that field before starting a flow. An error is mapped to a fixed Korean message per
     * cause. User cancellation and access denied are left as the empty string, so a caller can
     * stay silent. A token with no error moves on to the profile request, and that request's
     * result reaches the listener instead.
     */
    private final Function2<OAuthToken, Throwable, Unit> kakaoLoginCallback = (oAuthToken, error) -> {
        String errorMessage = "";

        // Runs before the error check. The helper itself ignores a null token.
        printKakaoOAuthTokeInfo(oAuthToken);

        SnsUserInfo snsUserInfo = new SnsUserInfo();
        snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_KAKAO;

        // The error is checked before the token, so an error wins even if a token also arrived.
        if( error != null ) {
            snsUserInfo.status_cd = false;

            if( error instanceof ClientError ) {
                if( ((ClientError)error).getReason() == ClientErrorCause.Cancelled ) {
                    // 사용자가 로그인을 취소한 경우: 메시지 없음
                }
                else if( ((ClientError)error).getReason() == ClientErrorCause.BadParameter ) {
                    errorMessage = "잘못된 파라메터를 입력하셨습니다.";
                }
                else if( ((ClientError)error).getReason() == ClientErrorCause.IllegalState ) {
                    errorMessage = "정상적으로 실행할 수 없는 상태입니다.";
                }
                else if( ((ClientError)error).getReason() == ClientErrorCause.NotSupported ) {
                    errorMessage = "지원되지 않는 기능입니다.";
                }
                else if( ((ClientError)error).getReason() == ClientErrorCause.TokenNotFound ) {
                    errorMessage = "API 요청에 사용할 토큰이 없습니다.";
                }
                else {
                    // Any ClientError cause not listed above falls back to the throwable's own
                    // message, which Java allows to be null.
                    errorMessage = error.getMessage();
                }
            }
            else if( error instanceof AuthError ) {
                if( ((AuthError)error).getReason() == AuthErrorCause.AccessDenied ) {
                    // 접근 거부: 메시지 없음
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.InvalidClient ) {
                    errorMessage = "유효하지 않은 앱입니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.InvalidRequest ) {
                    errorMessage = "요청 파라미터 오류입니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.Unauthorized ) {
                    errorMessage = "앱이 요청 권한이 없습니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.InvalidScope ) {
                    errorMessage = "유효하지 않은 scope ID입니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.InvalidGrant ) {
                    errorMessage = "인증 수단이 유효하지 않아 인증할 수 없는 상태입니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.Misconfigured ) {
                    errorMessage = "설정이 올바르지 않습니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.ServerError ) {
                    errorMessage = "서버 내부 에러입니다.";
                }
                else if( ((AuthError)error).getReason() == AuthErrorCause.Unknown ) {
                    errorMessage = "기타 에러입니다.";
                }
                else {
                    errorMessage = error.getMessage();
                }
            }
            else {
                // Unknown
                errorMessage = error.getMessage();
            }

            kakaoUserInfoListener.snsUtilsUserInfoResult(false, errorMessage, snsUserInfo);
        }
        else if( oAuthToken != null ) {
            // Success is not reported here. kakaoGetUserInfo reports it and receives the token, so
            // the token's refresh token ends up in snsRefreshToken.
            kakaoGetUserInfo(kakaoUserInfoListener, oAuthToken);
        }
        else {
            // oAuthToken null
            snsUserInfo.status_cd = false;
            kakaoUserInfoListener.snsUtilsUserInfoResult(false, "OAuthToken을 조회하지 못함", snsUserInfo);
        }

        return null;
    };

    /**
     * The listener is stored before either flow starts because the shared callback reads it.
     * KakaoTalk app login is used when the SDK says it is available on this device; otherwise
     * Kakao account login runs. Both end in kakaoLoginCallback.
     */
    public void kakaoLogin(Context context, SnsUtilsUserInfoListener snsUtilsUserInfoListener) {
        kakaoUserInfoListener = snsUtilsUserInfoListener;

        if( UserApiClient.getInstance().isKakaoTalkLoginAvailable(context) ) {
            UserApiClient.getInstance().loginWithKakaoTalk(context, kakaoLoginCallback);
        }
        else {
            UserApiClient.getInstance().loginWithKakaoAccount(context, kakaoLoginCallback);
        }
    }

    /**
     * Fetches the current Kakao user and reports once, through the listener if it is non-null. It
     * can also be called directly, outside login. With a null token, snsRefreshToken stays unset.
     */
    public void kakaoGetUserInfo(SnsUtilsUserInfoListener snsUtilsUserInfoListener, OAuthToken oAuthToken) {
        //사용자 정보 요청 (기본)
        UserApiClient.getInstance().me((user, error) -> {
            String errorMessage = null;
            // status tracks only whether the API call failed. A null user still reports status
            // true, with status_cd false and no profile fields.
            boolean status = true;
            SnsUserInfo snsUserInfo = new SnsUserInfo();
            snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_KAKAO;

            if( error != null ) {
                error.printStackTrace();
                status = false;
                errorMessage = error.getMessage();
                snsUserInfo.status_cd = false;
            }
            else  {
                Log.d(TAG, "getKakaoUserInfo Function2.invoke, user=>" + user);
                if( user != null ) {
                    Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getId()=>" + user.getId());
                    snsUserInfo.status_cd = true;
                    // The numeric Kakao id is stored as text; for example 12345 becomes "12345".
                    snsUserInfo.id = String.valueOf(user.getId());

                    if( user.getKakaoAccount() != null ) {
                        Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount()=>" + user.getKakaoAccount().toString());
                        Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount().getEmail()=>" + user.getKakaoAccount().getEmail());

                        // Name, email, nickname and profile image stay null when the account part,
                        // or its profile part, is absent from the response.
                        snsUserInfo.name = user.getKakaoAccount().getName();
                        snsUserInfo.email = user.getKakaoAccount().getEmail();

                        if( user.getKakaoAccount().getProfile() != null ) {
                            Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount().getProfile()=>" + user.getKakaoAccount().getProfile().toString());
                            snsUserInfo.nickname = user.getKakaoAccount().getProfile().getNickname();
                            snsUserInfo.profileImage = user.getKakaoAccount().getProfile().getProfileImageUrl();
                        }
                        Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount().getGender()=>" + user.getKakaoAccount().getGender());
                        Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount().getAgeRange()=>" + user.getKakaoAccount().getAgeRange());
                        Log.d(TAG, "getKakaoUserInfo Function2.invoke, user.getKakaoAccount().getCi()=>" + user.getKakaoAccount().getCi());
                    }
                }
                else {
                    snsUserInfo.status_cd = false;
                }

                // The refresh token is copied on any call without an error, including one that
                // returned a null user.
                if( oAuthToken != null ) {
                    snsUserInfo.snsRefreshToken = oAuthToken.getRefreshToken();
                }
            }

            if( snsUtilsUserInfoListener != null ) {
                snsUtilsUserInfoListener.snsUtilsUserInfoResult(status, errorMessage, snsUserInfo);
            }

            return null;
        });
    }


    /**
     * The SDK logout clears its stored token. The listener is optional, and with null the outcome
     * is only logged.
     */
    public void kakaoLogout(SnsUtilsLogoutListener snsKakaoLogoutListener) {
        UserApiClient.getInstance().logout(error -> {
            if (error != null) {
                Log.d(TAG, "로그아웃 실패. ", error);
                if( snsKakaoLogoutListener != null ) {
                    snsKakaoLogoutListener.snsUtilsLogoutResult(false, error.getMessage());
                }
            }
            else {
                Log.i(TAG, "로그아웃 성공. SDK에서 토큰 삭제됨");
                if( snsKakaoLogoutListener != null ) {
                    snsKakaoLogoutListener.snsUtilsLogoutResult(true, null);
                }
            }

            return null;
        });
    }

    /**
     * Calls the Kakao unlink API and reports through an optional listener, in the same pattern as
     * kakaoLogout.
     */
    public void kakaoUnlink(SnsUtilsUnlinkListener kakakUnlinkListener) {
        UserApiClient.getInstance().unlink(error -> {
            if (error != null) {
                Log.d(TAG, "연결끊기 실패. ", error);
                if( kakakUnlinkListener != null ) {
                    kakakUnlinkListener.snsUtilsUnlinkResult(false, error.getMessage());
                }
            }
            else {
                Log.i(TAG, "연결끊기 성공. SDK에서 토큰 삭제됨");
                if( kakakUnlinkListener != null ) {
                    kakakUnlinkListener.snsUtilsUnlinkResult(true, null);
                }
            }
            return null;
        });
    }
    //endregion






    //region Naver

    public interface NaverValidTokenListener {
        /**
         * accessToken is non-null only on success. It is the token read from the SDK right after a
         * forced refresh.
         */
        void naverValidTokenResult(boolean status, String errorMessage, String accessToken);
    }

    /**
     * Set by naverLogin and read by naverLoginCallback. A later naverLogin replaces it before an
     * earlier flow finishes.
     */
    private SnsUtilsUserInfoListener naverUserInfoListener = null;

    /**
     * Only logs. Callers build their own user-facing message from the SDK's last error code and
     * description, which describe the most recent Naver failure.
     */
    private void processNaverError(String title,int httpStatus, String message) {
        String errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode().toString();
        String errorDescription = NaverIdLoginSDK.INSTANCE.getLastErrorDescription();

        Log.d(TAG, title + ", httpStatus=>" + httpStatus);
        Log.d(TAG, title + ", message=>" + message);
        Log.d(TAG, title + ", errorCode=>" + errorCode);
        Log.d(TAG, title + ", errorDescription=>" + errorDescription);
    }

    /**
     * Must run before any other Naver method. It registers the client id, secret and client name
     * from string resources, turns off the SDK developer log, and enables the SDK's market-link
     * and bottom-tab options.
     */
    public void naverInitialize(Context context) {
        NaverIdLoginSDK.INSTANCE.showDevelopersLog(false);
        NaverIdLoginSDK.INSTANCE.initialize(context
                ,context.getString(R.string.naver_blog_app_id)
                ,context.getString(R.string.naver_blog_secret_app_id)
                ,context.getString(R.string.naver_blog_client_name)
        );
        NaverIdLoginSDK.INSTANCE.setShowMarketLink(true);
        NaverIdLoginSDK.INSTANCE.setShowBottomTab(true);
    }

    /**
     * Only the OK state counts as logged in. In that state an access-token refresh is forced and
     * the refreshed token is reported. Any other state fails at once with a prompt to log in, and
     * no network call is made.
     */
    public void naverIsValidToken(NaverValidTokenListener naverValidTokenListener) {
        if( NidOAuthLoginState.OK.equals(NaverIdLoginSDK.INSTANCE.getState()) ) {
            new NidOAuthLogin().callRefreshAccessTokenApi(new OAuthLoginCallback() {
                @Override
                public void onSuccess() {
                    String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                    Log.d(TAG, "callRefreshAccessTokenApi, onSuccess, accessToken =>" + (accessToken != null ? "<hidden>" : null));
                    if( naverValidTokenListener != null ) {
                        naverValidTokenListener.naverValidTokenResult(true, null, accessToken);
                    }
                }
                @Override
                public void onFailure(int httpStatus, String message) {
                    processNaverError("callRefreshAccessTokenApi.onFailure", httpStatus, message);
                    if( naverValidTokenListener != null ) {
                        NidOAuthErrorCode errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode();
                        // The message is the SDK description, a newline, then the error code in
                        // parentheses. The same format is built in several Naver failure paths
                        // below.
                        String errorMessage = NaverIdLoginSDK.INSTANCE.getLastErrorDescription() + "\n(에러코드 : " + errorCode + ")";
                        naverValidTokenListener.naverValidTokenResult(false, errorMessage, null);
                    }
                }
                @Override
                public void onError(int errorCode, String message) {
                    // SDK errors are routed through onFailure with the error code in the
                    // httpStatus slot. There that value is only logged, so nothing depends on it
                    // being an HTTP status.
                    onFailure(errorCode, message);
                }
            });
        }
        else {
            if( naverValidTokenListener != null ) {
                naverValidTokenListener.naverValidTokenResult(false, "네아로SDK의 상태가 정상이 아닙니다.\n로그인해주세요.", null);
            }
        }
    }


    /**
     * One callback is shared across naverLogin calls. On success it chains into the profile
     * request, so a successful login reaches the listener only after the profile fetch completes.
     */
    private final OAuthLoginCallback naverLoginCallback = new OAuthLoginCallback() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "authenticate.onSuccess!!!");
            naverGetUserInfo(naverUserInfoListener);
        }

        @Override
        public void onFailure(int httpStatus, String message) {
            processNaverError("OAuthLoginCallback.onFailure", httpStatus, message);
            NidOAuthErrorCode errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode();
            StringBuilder sb = new StringBuilder();

            // A missing Naver app gets an install prompt followed by the description and code. A
            // user cancel gives an empty message: either CLIENT_USER_CANCEL, or ACCESS_DENIED
            // whose description equals "Canceled By User" ignoring case. Anything else gives the
            // description plus code. For example, CLIENT_USER_CANCEL yields "", while
            // ACCESS_DENIED with another description yields that description, a newline and "(에러코드
            // : SERVER_ERROR_ACCESS_DENIED)".
            if( errorCode == NidOAuthErrorCode.NO_APP_FOR_AUTHENTICATION ) {
                sb.setLength(0);
                // This message begins with a newline, because the first append starts with one.
                sb.append("\n네이버 앱을 설치해주세요.");
                sb.append("\n" + NaverIdLoginSDK.INSTANCE.getLastErrorDescription());
                sb.append("\n(에러코드 : " + errorCode + ")");
            }
            else if( errorCode == NidOAuthErrorCode.SERVER_ERROR_ACCESS_DENIED ) {
                if( "Canceled By User".equalsIgnoreCase(NaverIdLoginSDK.INSTANCE.getLastErrorDescription()) ) {
                    sb.setLength(0);
                }
                else {
                    sb.append(NaverIdLoginSDK.INSTANCE.getLastErrorDescription());
                    sb.append("\n(에러코드 : " + errorCode + ")");
                }
            }
            else if( errorCode == NidOAuthErrorCode.CLIENT_USER_CANCEL ) {
                sb.setLength(0);
            }
            else {
                sb.append(NaverIdLoginSDK.INSTANCE.getLastErrorDescription());
                sb.append("\n(에러코드 : " + errorCode + ")");
            }

            SnsUserInfo snsUserInfo = new SnsUserInfo();
            snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_NAVER;
            snsUserInfo.status_cd = false;

            // naverUserInfoListener is not null-checked here, so naverLogin must have stored a
            // listener. Both status and status_cd are false on every failure path.
            naverUserInfoListener.snsUtilsUserInfoResult(false, sb.toString(), snsUserInfo);
        }

        @Override
        public void onError(int errorCode, String message) {
            onFailure(errorCode, message);
        }
    };

    /**
     * The listener is stored for naverLoginCallback. The behaviour is reset to DEFAULT before each
     * authenticate, so a behaviour set elsewhere on the shared SDK object is overwritten.
     */
    public void naverLogin(Context context, SnsUtilsUserInfoListener snsUtilsUserInfoListener) {
        naverUserInfoListener = snsUtilsUserInfoListener;
        NaverIdLoginSDK.INSTANCE.setBehavior(NidOAuthBehavior.DEFAULT);
        NaverIdLoginSDK.INSTANCE.authenticate(context, naverLoginCallback);
    }

    /**
     * Requests the profile using the token the SDK currently holds. When the response has no
     * profile, the fields stay null, yet status and status_cd are both still true. The refresh
     * token is read from the SDK after the call, not from the response.
     */
    public void naverGetUserInfo(SnsUtilsUserInfoListener snsUtilsUserInfoListener) {
        new NidOAuthLogin().callProfileApi(new NidProfileCallback<NidProfileResponse>() {
            @Override
            public void onSuccess(NidProfileResponse nidProfileResponse) {
                Log.d(TAG, "NidProfileCallback.onSuccess, nidProfileResponse=>" + nidProfileResponse.toString());
                Log.d(TAG, "NidProfileCallback.onSuccess, nidProfileResponse.getResultCode=>" + nidProfileResponse.getResultCode());
                Log.d(TAG, "NidProfileCallback.onSuccess, nidProfileResponse.getMessage=>" + nidProfileResponse.getMessage());

                SnsUserInfo snsUserInfo = new SnsUserInfo();
                snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_NAVER;
                snsUserInfo.status_cd = true;

                if( nidProfileResponse.getProfile() != null ) {
                    Log.d(TAG, "NidProfileCallback.onSuccess, nidProfileResponse.getProfile=>" + nidProfileResponse.getProfile().toString());
                    snsUserInfo.id = nidProfileResponse.getProfile().getId();
                    snsUserInfo.name = nidProfileResponse.getProfile().getName();
                    snsUserInfo.nickname = nidProfileResponse.getProfile().getNickname();
                    snsUserInfo.email = nidProfileResponse.getProfile().getEmail();
                    snsUserInfo.profileImage = nidProfileResponse.getProfile().getProfileImage();
                }
                snsUserInfo.snsRefreshToken = NaverIdLoginSDK.INSTANCE.getRefreshToken();
                if( snsUtilsUserInfoListener != null ) {
                    snsUtilsUserInfoListener.snsUtilsUserInfoResult(true, null, snsUserInfo);
                }
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                processNaverError("NidProfileCallback.onFailure", httpStatus, message);

                if( snsUtilsUserInfoListener != null ) {
                    SnsUserInfo snsUserInfo = new SnsUserInfo();
                    snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_NAVER;
                    snsUserInfo.status_cd = false;

                    NidOAuthErrorCode errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode();
                    String errorMessage = NaverIdLoginSDK.INSTANCE.getLastErrorDescription() + "\n(에러코드 : " + errorCode + ")";

                    snsUtilsUserInfoListener.snsUtilsUserInfoResult(false, errorMessage, snsUserInfo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                onFailure(errorCode, message);
            }
        });
    }


    /**
     * 네이버 SDK에 저장된 accessToken삭제. 연결끊기는 아님
     */
    public void naverLogout(SnsUtilsLogoutListener snsUtilsLogoutListener) {
        // Clears only the SDK's local tokens, so the state afterwards decides the result:
        // NEED_LOGIN counts as success, and any other state reports the last error description and
        // code. The logout runs even when no listener is given.
        NaverIdLoginSDK.INSTANCE.logout();

        if( snsUtilsLogoutListener != null ) {
            if (NidOAuthLoginState.NEED_LOGIN.equals(NaverIdLoginSDK.INSTANCE.getState())) {
                snsUtilsLogoutListener.snsUtilsLogoutResult(true, null);
            } else {
                NidOAuthErrorCode errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode();
                String errorMessage = NaverIdLoginSDK.INSTANCE.getLastErrorDescription() + "\n(에러코드 : " + errorCode + ")";
                snsUtilsLogoutListener.snsUtilsLogoutResult(false, errorMessage);
            }
        }
    }

    /**
     * 토큰을 삭제하여 네이버 계정과의 연결을 해제하고 로그아웃함
     */
    public void naverUnlink(SnsUtilsUnlinkListener naverUnlinkListener) {
        // Deletes the token on Naver's side first. The local logout runs only after that succeeds,
        // so a failure leaves the local tokens in place and the SDK state unchanged.
        new NidOAuthLogin().callDeleteTokenApi(new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "callDeleteTokenApi, Success");

                NaverIdLoginSDK.INSTANCE.logout();

                if( naverUnlinkListener != null ) {
                    naverUnlinkListener.snsUtilsUnlinkResult(true, null);
                }
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                processNaverError("callDeleteTokenApi.onFailure", httpStatus, message);
                if( naverUnlinkListener != null ) {
                    NidOAuthErrorCode errorCode = NaverIdLoginSDK.INSTANCE.getLastErrorCode();
                    String errorMessage = NaverIdLoginSDK.INSTANCE.getLastErrorDescription() + "\n(에러코드 : " + errorCode + ")";
                    naverUnlinkListener.snsUtilsUnlinkResult(false, errorMessage);
                }
            }
            @Override
            public void onError(int errorCode, String message) {
                // As in the other Naver callbacks, the error code only ends up in the log through
                // onFailure.
                onFailure(errorCode, message);
            }
        });
    }
    //endregion




    //region Google
    public interface GoogleValidTokenListener {
        /**
         * On success, accessToken holds a freshly forced Firebase ID token, not a Google OAuth
         * access token.
         */
        void googleValidTokenResult(boolean status, String errorMessage, String accessToken);
    }

    /**
     * Used only by googleLogout and googleUnlink. Sign-in itself goes through signInClient and
     * signInLauncher.
     */
    private GoogleSignInClient googleSignInClient;
    private SnsUtilsUserInfoListener googleUserInfoListener;
    /**
     * Set by googleLogin. It is the lifecycle owner for the Firebase sign-in listener in
     * handleSignInResult.
     */
    private ComponentActivity activity;
    private SignInClient signInClient;
    /**
     * Registered once in googleInitialize. Its callback forwards every result, including
     * cancellation, to handleSignInResult.
     */
    private ActivityResultLauncher<IntentSenderRequest> signInLauncher;
    private FirebaseAuth mAuth;

    //구글로그인을 위한 GoogleSignInClient객체 얻는 함수
    public void googleInitialize(ComponentActivity activity) {
        // Must run before googleLogin, googleIsValidToken, googleGetUserInfo, googleLogout and
        // googleUnlink, because those use the clients, launcher and mAuth set here. The ID token
        // request uses the web client id so Firebase can accept the resulting credential.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN) //DEFAULT_SIGN_IN parameter로 기본적인 권한을 요청함
                .requestIdToken(activity.getString(R.string.default_web_client_id)) //Firebase 사용자 인증에 필요
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso); //위에 옵션 넣은 GoogleSignInClient 객체 get

        //이하 firebase auth용 부분 :
        signInClient = Identity.getSignInClient(activity);
        // androidx requires registerForActivityResult before the activity reaches STARTED, so
        // googleInitialize has to be called early in the activity's life. A later call throws
        // IllegalStateException.
        signInLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Log.d(TAG, "onActivityResult, result=> " + result);
                        handleSignInResult(result.getResultCode(), result.getData());
                    }
                });

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Forces a fresh ID token for the signed-in Firebase user and reports it. With no Firebase
     * user it fails at once. The completion listener is bound to the activity, so nothing is
     * reported if the activity stops before the task finishes.
     */
    public void googleIsValidToken(Activity activity, GoogleValidTokenListener googleValidTokenListener) {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if( currentUser != null ) {
            currentUser.getIdToken(true)
                    .addOnCompleteListener(activity, task -> {
                        try {
                            // A failed task throws here rather than continuing. An ApiException
                            // carries its status code into the message, and any other exception
                            // goes to the generic handler.
                            GetTokenResult result = task.getResult(ApiException.class);
                            if (task.isSuccessful()) {
                                googleValidTokenListener.googleValidTokenResult(true, null, result.getToken());
                            }
                            else {
                                googleValidTokenListener.googleValidTokenResult(false, "유효한 토큰이 없습니다.", null);
                            }
                        }
                        catch (ApiException e) {
                            e.printStackTrace();
                            googleValidTokenListener.googleValidTokenResult(false, e.getMessage() + "\n(에러코드 : " + e.getStatusCode() + ")", null);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            googleValidTokenListener.googleValidTokenResult(false, e.getMessage(), null);
                        }
                    });
        }
        else {
            googleValidTokenListener.googleValidTokenResult(false, "로그인된 구글 계정이 없습니다.", null);
        }
    }

    /**
     * Stores the listener and activity for handleSignInResult. It then asks the Identity client
     * for a sign-in PendingIntent with the web client id, which requests a Google ID token. On
     * success, launchSignIn shows it through signInLauncher.
     */
    public void googleLogin(ComponentActivity activity, SnsUtilsUserInfoListener snsUtilsUserInfoListener) {
        googleUserInfoListener = snsUtilsUserInfoListener;
        this.activity = activity;

        GetSignInIntentRequest getSignInIntentRequest =
                GetSignInIntentRequest.builder()
                        .setServerClientId(activity.getString(R.string.default_web_client_id))
                        .build();

        Task<PendingIntent> googleTask;
        try {
            googleTask = signInClient.getSignInIntent(getSignInIntentRequest);
            googleTask.addOnSuccessListener(this::launchSignIn)
                    .addOnFailureListener(e -> {
                        e.printStackTrace();

                        StringBuilder sb = new StringBuilder();
                        if( e instanceof ApiException) {
                            // ApiException failures append the status code in the same
                            // parenthesised style used by the other providers.
                            sb.append(e.getMessage() + "\n(에러코드 : " + ((ApiException)e).getStatusCode() + ")");
                        }
                        else {
                            sb.append(e.getMessage());
                        }

                        SnsUserInfo snsUserInfo = new SnsUserInfo();
                        snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_GOOGLE;
                        snsUserInfo.status_cd = false;

                        snsUtilsUserInfoListener.snsUtilsUserInfoResult(false, sb.toString(), snsUserInfo);
                    });
        }
        catch (Exception e) {
            // Exceptions thrown synchronously while requesting the intent are only printed, and
            // the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * Runs when getSignInIntent succeeds. A launch failure is only logged, and the login listener
     * is never called for it.
     */
    private void launchSignIn(PendingIntent pendingIntent) {
        try {
            IntentSenderRequest intentSenderRequest =
                    new IntentSenderRequest.Builder(pendingIntent).build();
            signInLauncher.launch(intentSenderRequest);
        } catch (Exception e) {
            Log.d(TAG, "Couldn't start Sign In: " + e.getLocalizedMessage());
        }
    }

    /**
     * Handles every result from signInLauncher. Any code other than RESULT_CANCELED is treated as
     * a possible credential. Its ID token becomes a Firebase credential, Firebase sign-in runs,
     * and the profile is then built from the Firebase user. A cancelled result reports failure
     * with an empty message, matching the silent-cancel convention of the Kakao and Naver paths.
     */
    private void handleSignInResult(int resultCode, Intent data) {
        if( resultCode != Activity.RESULT_CANCELED ) {
            try {
                Log.d(TAG, "handleSignInResult, data=> " + data);
                // Throws ApiException when the returned intent holds no usable credential, which
                // lands in the catch below.
                SignInCredential signInCredential = signInClient.getSignInCredentialFromIntent(data);
                String idUser = signInCredential.getId();
                Log.d(TAG, "handleSignInResult, signInCredential.getId():" + idUser);

                String password = signInCredential.getPassword();
                Log.d(TAG, "handleSignInResult, signInCredential.getPassword():" + (password != null ? "<hidden>" : null));

                String idToken = signInCredential.getGoogleIdToken();
                Log.d(TAG, "handleSignInResult, signInCredential.getGoogleIdToken():" + (idToken != null ? "<hidden>" : null));
                if (idToken != null) {
                    // Got an ID token from Google. Use it to authenticate
                    // with Firebase.
                    Log.d(TAG, "Got ID token.");
                } else if (password != null) {
                    Log.d(TAG, "Got password.");
                }

                // This object is sent only on failure paths. Success builds a new one in
                // setUserInfoAndReturn, passing only the empty refresh token from here, so a
                // Google result's snsRefreshToken is "" rather than null.
                SnsUserInfo snsUserInfo = new SnsUserInfo();
                snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_GOOGLE;
                snsUserInfo.name = idUser;
                snsUserInfo.snsRefreshToken = "";

                // The Google ID token is exchanged for a Firebase credential. No access token is
                // supplied.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(activity, task -> {
                            if (task.isSuccessful()) {
                                try {
                                    AuthResult authResult = task.getResult(ApiException.class);
                                    FirebaseUser currentUser = authResult.getUser();
                                    setUserInfoAndReturn(googleUserInfoListener, currentUser, snsUserInfo.snsRefreshToken);
                                }
                                catch (ApiException e) {
                                    e.printStackTrace();
                                    snsUserInfo.status_cd = false;
                                    googleUserInfoListener.snsUtilsUserInfoResult(false, e.getMessage() + "\n(에러코드 : " + e.getStatusCode() + ")", snsUserInfo);
                                }
                                Log.d(TAG, "signInWithCredential:success");
                            }
                            else {
                                Log.w(TAG, "signInWithCredential:failure", task.getException());
                                // Used only when the failed task carries no exception.
                                String errorMessage = "구글 회원정보 조회 실패";
                                if( task.getException() != null ) {
                                    errorMessage = task.getException().getMessage();
                                }
                                snsUserInfo.status_cd = false;
                                googleUserInfoListener.snsUtilsUserInfoResult(false, errorMessage, snsUserInfo);
                            }
                        });
            }
            catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);

                SnsUserInfo snsUserInfo = new SnsUserInfo();
                snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_GOOGLE;
                snsUserInfo.status_cd = false;
                googleUserInfoListener.snsUtilsUserInfoResult(false, e.getMessage() + "\n(에러코드 : " + e.getStatusCode() + ")", snsUserInfo);
            }
        }
        else {
            SnsUserInfo snsUserInfo = new SnsUserInfo();
            snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_GOOGLE;
            snsUserInfo.status_cd = false;
            googleUserInfoListener.snsUtilsUserInfoResult(false, "", snsUserInfo);
        }
    }

    /**
     * Starts from the Firebase user's uid, display name (used for both name and nickname), email
     * and photo. The first provider entry whose provider id contains "google.com" then overrides
     * id, name, nickname and email. For example, provider data [firebase, google.com] takes the
     * second entry's values. The photo always comes from the Firebase user, and a null refresh
     * token leaves that field unset.
     */
    private void setUserInfoAndReturn(SnsUtilsUserInfoListener snsUtilsUserInfoListener, FirebaseUser currentUser, String snsRefreshToken) {
        Log.d(TAG, "setUserInfoAndReturn, currentUser=>" + currentUser);

        SnsUserInfo snsUserInfo = new SnsUserInfo();
        snsUserInfo.snsType = Const.LOGIN_TYPE_SNS_GOOGLE;

        if( currentUser != null ) {
            snsUserInfo.status_cd = true;
            snsUserInfo.id = currentUser.getUid();
            snsUserInfo.name = currentUser.getDisplayName();
            snsUserInfo.nickname = currentUser.getDisplayName();
            snsUserInfo.email = currentUser.getEmail();
            if( currentUser.getPhotoUrl() != null ) {
                snsUserInfo.profileImage = currentUser.getPhotoUrl().toString();
            }

            if( snsRefreshToken != null ) {
                snsUserInfo.snsRefreshToken = snsRefreshToken;
            }

            if (currentUser.getProviderData().size() > 0) {
                // i only numbers the log lines. The loop stops at the first Google entry.
                int i = 0;
                for (UserInfo userInfo : currentUser.getProviderData()) {
                    Log.d(TAG, "===================================================");
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getUid=>" + userInfo.getUid());
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getEmail=>" + userInfo.getEmail());
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getDisplayName=>" + userInfo.getDisplayName());
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getPhoneNumber=>" + userInfo.getPhoneNumber());
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getPhotoUrl=>" + userInfo.getPhotoUrl());
                    Log.d(TAG, "googleGetUserInfo, getProviderData(" + i + ").getProviderId=>" + userInfo.getProviderId());
                    if (userInfo.getProviderId().contains("google.com")) {
                        snsUserInfo.id = userInfo.getUid();
                        snsUserInfo.name = userInfo.getDisplayName();
                        snsUserInfo.nickname = userInfo.getDisplayName();
                        snsUserInfo.email = userInfo.getEmail();
                        break;
                    }
                    i++;
                }
            }

            snsUtilsUserInfoListener.snsUtilsUserInfoResult(true, null, snsUserInfo);
        }
        else {
            snsUserInfo.status_cd = false;
            snsUtilsUserInfoListener.snsUtilsUserInfoResult(false, "로그인한 사용자의 프로필 정보를 찾을 수 없습니다.", snsUserInfo);
        }
    }

    /**
     * Reports the currently signed-in Firebase user without a new sign-in. It fails with the
     * profile-not-found message when nobody is signed in. googleInitialize must have set mAuth.
     */
    public void googleGetUserInfo(SnsUtilsUserInfoListener snsUtilsUserInfoListener, String snsRefreshToken) {
        setUserInfoAndReturn(snsUtilsUserInfoListener, mAuth.getCurrentUser(), snsRefreshToken);
    }

    /**
     * Signs out the Google client, then Firebase once that task completes. It reports true whether
     * or not the Google sign-out succeeded. The listener is bound to the activity, so a stopped
     * activity gets no report.
     */
    public void googleLogout(Activity activity, SnsUtilsLogoutListener googleLogoutListener) {
        googleSignInClient.signOut().addOnCompleteListener(activity, task -> {
            Log.d(TAG, "googleSignInClient.revokeAccess, onComplete");
            mAuth.signOut();
            if( googleLogoutListener != null ) {
                googleLogoutListener.snsUtilsLogoutResult(true, null);
            }
        });
    }

    /**
     * Revokes the app's Google access, then signs out of Firebase. If revocation failed, failure is
     * reported and the Firebase session is kept.
     */
    public void googleUnlink(Activity activity, SnsUtilsUnlinkListener googleUnlinkListener) {
        // The listener is bound to the activity's lifecycle, so if the activity stops before
        // revocation completes, neither the Firebase sign-out nor the report happens.
        googleSignInClient.revokeAccess().addOnCompleteListener(activity, task -> {
            Log.d(TAG, "googleSignInClient.revokeAccess, onComplete");
            if( !task.isSuccessful() ) {
                if( googleUnlinkListener != null ) {
                    googleUnlinkListener.snsUtilsUnlinkResult(false, task.getException() != null ? task.getException().getMessage() : null);
                }
                return;
            }
            mAuth.signOut();
            if( googleUnlinkListener != null ) {
                googleUnlinkListener.snsUtilsUnlinkResult(true, null);
            }
        });
    }
    //endregion
}
