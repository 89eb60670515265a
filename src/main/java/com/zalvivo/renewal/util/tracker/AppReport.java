/*
 * Sends analytics events and user properties to Firebase Analytics, using the analytics instance
 * and the enable flag held as statics on the application class. The event methods (screen view,
 * button press, shopping product view, sono playback) return quietly when analytics is off or the
 * instance is null. Otherwise each builds a Bundle and logs exactly one event. The user-property
 * methods take the current account's LoginResult, either passed in or looked up by the current
 * uid, and turn its fields into short string values. setAllUserProperty looks that result up once
 * and feeds it to all five property setters in turn.
 */
package com.zalvivo.renewal.util.tracker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collections;
import java.util.Set;

public class AppReport {

    private static final String TAG = "AppReport";

    public static final String TIMELINE = "다이어리";

    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private AppReport() {
    }

    /**
     * A null screenName skips logging entirely. A null or empty screenClass only leaves out the
     * screen_class key, so the event is still sent with just the name.
     */
    public static void firebaselogEventScreenView(String screenName, String screenClass) {
        if (!SaybebeApplication.isUseFirebase || SaybebeApplication.mFirebaseAnalytics == null) {
            return;
        }
        if (screenName == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            if (screenClass != null && screenClass.length() > 0) {
                bundle.putString("screen_class", screenClass);
            }
            SaybebeApplication.mFirebaseAnalytics.logEvent("screen_view", bundle);
            Log.d(TAG, "call firebaselogEventScreenView, screenClass=>" + screenClass + ", screenName=>" + screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null-label check runs before the analytics check, but either one ends the call without
     * logging.
     */
    public static void logAction(String eventLabel) {
        if (eventLabel == null) {
            return;
        }
        if (!SaybebeApplication.isUseFirebase || SaybebeApplication.mFirebaseAnalytics == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // Labels longer than 100 characters keep only their first 100. For example, a
            // 130-character label is logged as characters 0 through 99.
            if (eventLabel.length() > 100) {
                eventLabel = eventLabel.substring(0, 100);
            }
            bundle.putString("label", eventLabel);
            SaybebeApplication.mFirebaseAnalytics.logEvent("button_press", bundle);
            Log.d(TAG, "call logAction, [button_press] eventLabel=>" + eventLabel);
        } catch (Throwable e) {
            // Any Throwable is caught, not just Exception, so even errors raised inside the
            // analytics call stay inside this method.
            Log.d(TAG, "firebase logAction exception:" + e);
        }
    }

    public static void logShoppingEvent(String url, String productName) {
        if (!SaybebeApplication.isUseFirebase || SaybebeApplication.mFirebaseAnalytics == null) {
            return;
        }
        try {
            // Scans the URL's query parameters in order and logs each one until the first name
            // equal to goodsno in any letter case. For example, "?GoodsNo=123&x=1" yields 123 and
            // stops before x.
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            Log.d(TAG, "----------------------------------------------");
            String goodsno = null;
            for (String name : keys) {
                String val = uri.getQueryParameter(name);
                Log.d(TAG, "param[" + name + "]=>" + val);
                if ("goodsno".equalsIgnoreCase(name)) {
                    goodsno = uri.getQueryParameter(name);
                    break;
                }
            }
            Log.d(TAG, "----------------------------------------------");
            // An event is sent only when a product number was found and the URL does not contain
            // "asp?". Such URLs are skipped even if they carry goodsno.
            if (goodsno != null && !url.contains("asp?")) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsNo", goodsno);
                bundle.putString("goodsName", productName);
                SaybebeApplication.mFirebaseAnalytics.logEvent("shopping_product_pageview", bundle);
                Log.d(TAG, "call logShoppingEvent, [shopping_product_pageview] goodsNo=>" + goodsno + ", goodsName=>" + productName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "firebase logEvent exception:" + e);
        }
    }

    public static void logSonoPlayEvent(String sonoDate, String pos, String mode) {
        if (!SaybebeApplication.isUseFirebase || SaybebeApplication.mFirebaseAnalytics == null) {
            return;
        }
        // sonoDate must be exactly 8 characters and start with "2". A 7-character value, or an
        // 8-character value starting with "1", logs nothing.
        if (sonoDate == null || sonoDate.length() != 8 || !sonoDate.startsWith("2")) {
            return;
        }
        // Position and mode are both required. A null in either drops the event rather than
        // sending a partial bundle.
        if (pos == null || mode == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("sono_date", sonoDate);
            bundle.putString("sono_location", pos);
            bundle.putString("sono_my", mode);
            SaybebeApplication.mFirebaseAnalytics.logEvent("sono_play", bundle);
            Log.d(TAG, "call logSonoPlayEvent, [sono_play] sono_date=>" + sonoDate + ", sono_location=>" + pos + ", sono_my=>" + mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * One LoginResult lookup is shared by all five setters. Each setter returns early on a null
     * result, so when no login is found no property is set.
     */
    public static void setAllUserProperty(Context context) {
        try {
            LoginResult loginResult = LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
            setUserPropertyMemberLevel(loginResult);
            setUserPropertyChildInfo(context, loginResult);
            setUserPropertyShoppingMember(loginResult);
            setUserPropertyDevicePush(context, loginResult);
            setUserPropertyMarketingPush(loginResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserPropertyMemberLevel(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        try {
            String value;
            // The order of checks decides the label. An account with an unverified identity gets
            // the first label even at an admin or partner level. Admin covers every mlevel at or
            // below the admin constant, and the mobile check is reached only for other levels.
            if (!loginResult.identityVerified) {
                value = "준회원";
            } else if (loginResult.mlevel <= Const.M_LEVEL3_ADMIN) {
                value = "관리자";
            } else if (loginResult.mlevel == Const.M_LEVEL4_PATNER) {
                value = "제휴사";
            } else if (loginResult.mobileVerified) {
                value = "본인인증 완료 회원";
            } else {
                value = "본인인증 미완료 회원";
            }
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("memberLevel", value);
            Log.d(TAG, "call setUserPropertyMemberLevel, [회원레벨] => " + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This convenience overload looks up the current user's LoginResult and delegates to the
     * two-argument version. Nothing is set when no result is found.
     */
    public static void setUserPropertyChildInfo(Context context) {
        LoginResult loginResult = LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
        if (loginResult != null) {
            setUserPropertyChildInfo(context, loginResult);
        }
    }

    public static void setUserPropertyChildInfo(Context context, LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        try {
            // These defaults cover a null or empty children list: a count of 0 and the no-child
            // label.
            int childcnt = 0;
            String pregnancy = "아이없음";
            if (loginResult.children != null) {
                childcnt = loginResult.children.size();
                if (childcnt > 0) {
                    // Sorts the children in place by due date, ascending, so the last element is
                    // the child with the latest due date. This reorders the same list that
                    // loginResult holds for any other reader.
                    Collections.sort(loginResult.children, (o1, o2) -> o1.getBabyDue().compareTo(o2.getBabyDue()));
                    // When checkOnlySubfertility holds for the list, a fixed week-zero label is
                    // used. Otherwise the value is the menu4 text from the latest-due child's
                    // pregnancy info.
                    pregnancy = Child.checkOnlySubfertility(loginResult.children) ? "임신 0주"
                            : loginResult.children.get(loginResult.children.size() - 1).getPregnancyInfo(context).menu4;
                }
            }
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("자녀수", String.valueOf(childcnt));
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("막내아이", pregnancy);
            Log.d(TAG, "call setUserPropertyMemberLevel, [자녀수] => " + childcnt);
            Log.d(TAG, "call setUserPropertyMemberLevel, [막내아이] => " + pregnancy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserPropertyShoppingMember(Context context) {
        LoginResult loginResult = LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
        if (loginResult != null) {
            setUserPropertyShoppingMember(loginResult);
        }
    }

    public static void setUserPropertyShoppingMember(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        try {
            // Reports "y" when the account has an MCode and "n" otherwise.
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("exclusiveShopMember", loginResult.existsMCode ? "y" : "n");
            Log.d(TAG, "call setUserPropertyMemberLevel, [쇼핑전용회원] => " + (loginResult.existsMCode ? "y" : "n"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserPropertyDevicePush(Context context) {
        LoginResult loginResult = LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
        if (loginResult != null) {
            setUserPropertyDevicePush(context, loginResult);
        }
    }

    public static void setUserPropertyDevicePush(Context context, LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        try {
            // The value comes from the notification-permission check on the device, not from the
            // account. loginResult only decides whether anything is set at all.
            String value = PermissionUtils
                    .getInstance()
                    .checkAndroid13NotificationRuntime(context) ? "on" : "off";
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("devicePush", value);
            Log.d(TAG, "call setUserPropertyMemberLevel, [디바이스푸시] => " + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserPropertyMarketingPush(Context context) {
        LoginResult loginResult = LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
        if (loginResult != null) {
            setUserPropertyMarketingPush(loginResult);
        }
    }

    public static void setUserPropertyMarketingPush(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        try {
            // Mirrors the account's marketing-push consent as "y" or "n".
            SaybebeApplication.mFirebaseAnalytics.setUserProperty("marketingPush", loginResult.rcvMarketingPush ? "y" : "n");
            Log.d(TAG, "call setUserPropertyMemberLevel, [푸시마케팅동의] => " + (loginResult.rcvMarketingPush ? "y" : "n"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
