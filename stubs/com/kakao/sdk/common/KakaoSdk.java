// Stand-in for the Kakao SDK's KakaoSdk (not served by the registry): init keeps the app context
// and key for the other Kakao stand-ins, which keep their login state in SharedPreferences the way
// the SDK keeps its tokens, and answer on the main looper.
package com.kakao.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class KakaoSdk {

    private static Context sContext;
    private static String sAppKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }

    /** The stand-in's own: the app key given to init. */
    public static String getAppKey() {
        return sAppKey;
    }

    /** The stand-in's own: where the Kakao stand-ins keep the logged-in user and tokens. */
    public static SharedPreferences getStore() {
        if (sContext == null) {
            throw new IllegalStateException("KakaoSdk.init has not been called");
        }
        return sContext.getSharedPreferences("kakao_sdk_standin", Context.MODE_PRIVATE);
    }

    /** The stand-in's own: whether the KakaoTalk app is installed on this device. */
    public static boolean isKakaoTalkInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The stand-in's own: runs a callback later on the main looper, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
