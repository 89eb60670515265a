/*
 * Keeps the signed-in member's identity for the app in two places. A single Android AccountManager
 * account of ACCOUNT_TYPE holds the login id, the password and several cached session tokens. A
 * private SharedPreferences store, guarded by uid, holds the profile returned at login. Login,
 * guest and full registration, guest upgrade and SNS profile updates are posted as UTF-8 forms
 * through HttpUtils, and each JSON reply's resultInfo decides success, mostly by an errCode
 * containing "0000". A login normally calls requestLoginAndGetSessionId, which parses the reply
 * and cookies and stores the profile, and then saveLoginResultData, which creates or switches the
 * account and saves the tokens.
 */
package com.zalvivo.renewal.data.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.json.common.Address;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.share.twitter.TwitterTokenStore;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.alarm.AlarmUtils;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Every member is static. Shared state lives outside the class: in the AccountManager account, in
 * the private profile preferences, in PreferencesManager keys and in fields of SaybebeApplication.
 * Each call therefore reads whatever is stored at that moment rather than anything held by this
 * class.
 */
public class SaybebeAccountManager {

    public static final String LOGTAG = "SaybebeAccountManager";

    /**
     * getAccount looks accounts up under this type, and every token getter and setter below works
     * on the first account of this type that AccountManager returns.
     */
    public static final String ACCOUNT_TYPE = "com.saybebe.account";
    /**
     * Token type names passed to setAuthToken and peekAuthToken. Each one names a separate cached
     * token slot on the account. saveLoginResultData fills the slots from the cookies parsed at
     * login.
     */
    public static final String AUTHTOKEN_TYPE_JSESSIONID = "jsessionid";
    public static final String AUTHTOKEN_TYPE_COMM_SAYBEBE = "comm_saybebe";
    public static final String AUTHTOKEN_TYPE_SESSION_TOKENID = "sessionTokenId";
    public static final String AUTHTOKEN_TYPE_APPS_ID = "appsid";
    public static final String AUTHTOKEN_TYPE_LINK_TOKEN = "linktoken";

    public static String ACTION_CHANGE_CART = "com.zalvivo.ACTION_CHANGE_CART";
    /**
     * LocalBroadcastManager action sent by deleteCurrentAccountAndFinishActivity once the accounts
     * and the stored profile have been removed.
     */
    public static String ACTION_LOGOUT = "com.zalvivo.ACTION_LOGOUT";

    /**
     * Login input for requestLoginAndGetSessionId. A loginType of Const.LOGIN_TYPE_SAYBEBE_ID_PW
     * sends uid and password to the id/password endpoint. Any other value goes to the SNS endpoint
     * as snsType, along with DI or snsId. Callers set key, sonographyOwner and mobile after
     * construction, and each is sent only when non-null.
     */
    public static class LoginForm {
        public int loginType;    // 0:일반 ID, 그 외: SNS 타입

        public String email;    //sns 타입의 email 받기
        public String uid;
        public String password;
        public String snsId;
        public String DI;
        public String key;
        public String sonographyOwner;
        public String mobile;

        /**
         * An id/password login. saveLoginResultData later uses exactly this uid and password as
         * the AccountManager account name and password.
         */
        public LoginForm(String uid, String password) {
            this.uid = uid;
            this.password = password;
            this.loginType = Const.LOGIN_TYPE_SAYBEBE_ID_PW;
        }

        /**
         * An SNS login by snsId. DI stays null, so the request sends this snsId and an empty DI.
         */
        public LoginForm(int loginType, String snsId, String email) {
            this.snsId = snsId;
            this.email = email;
            this.loginType = loginType;
        }

        /**
         * Keeps only one identifier: a non-null DI wins and snsId is set to null, otherwise snsId
         * is kept and DI is null. requestLoginAndGetSessionId relies on this, sending the kept
         * value and an empty string for the other parameter.
         */
        public LoginForm(int loginType, String snsId, String email, String DI) {

            if(DI != null) {
                this.DI = DI;
                this.snsId = null;
            } else {
                this.DI = null;
                this.snsId = snsId;
            }

            this.email = email;
            this.loginType = loginType;
        }

        public String toString() {
            return SaybebeApplication.getGson().toJson(this);
        }
    }

    /**
     * Filled by Gson from the "loginInfo" object of a login or SNS join reply, then completed by
     * the response handlers with children, childrenCount, cookie tokens, status and error fields.
     * storeLoginResult persists only part of it. The four tokens go to the account through
     * saveLoginResultData. status, bLoginResult, reason, errCode, errMsg, isAdmin, greeting and
     * changeSonoTerms are never written to the profile store.
     */
    public static class LoginResult {
        /**
         * Holds the HTTP status code for a non-200 reply or for a success. It is 409 when the
         * server answered 200 but its resultInfo errCode did not contain "0000".
         */
        public int status;
        public boolean bLoginResult;
        public String sessionId;
        public String comm_saybebe;
        public String sessionTokenId;
        public String linkToken;
        public String reason;

        public String errCode;
        public String errMsg;

        public String uid;
        public String name;
        public String nickname;
        /**
         * The response handlers overwrite this with children.size(), so it always matches the list
         * built from "childrenInfo" rather than any count inside "loginInfo".
         */
        public int childrenCount;
        public boolean identityVerified;
        public boolean domestic;
        public boolean mobileVerified;
        public ArrayList<Child> children;
        public boolean needReagreement;
        public boolean existsMCode;
        public boolean rcvMarketingPush;
        public boolean isAdmin;
        public int mlevel;
        public boolean isNewAddr;
        public String email;

        public long mNum;
        public String mobile;
        public int dormantFlag;
        public int snsType;
        public String snsId;
        public String snsToken;
        public boolean inputAddressFlag;
        public String greeting;
        public Image photo;
        /**
         * Copied into appInitInfo by saveLoginResultData when it differs, and never written to the
         * profile store.
         */
        public boolean changeSonoTerms = false;

        /**
         * Set to 0 or 1 by requestLoginAndGetSessionId just before storeLoginResult, and read back
         * from the store with a default of 0.
         */
        public int useMaPwFlag  = 0;
        public Address address = null;
        public boolean showFirstCouponAlert;


        @Override
        public String toString() {
            return SaybebeApplication.getGson().toJson(this);
        }

        /**
         * Name of the private preferences file that holds one member profile at a time. The
         * constants below are its keys, and the UID key decides which uid the stored profile
         * belongs to.
         */
        private static final String PROFILE_KEY = "profile_key";
        private static final String UID = "uid";
        private static final String NAME = "name";
        private static final String NICKNAME = "nickname";
        private static final String CHILDREN_COUNT = "childrenCount";
        private static final String CHILDREN = "children";
        private static final String IDENTITY_VERIFIED = "identityVerified";
        private static final String DOMESTIC = "domestic";
        private static final String MOBILE_VERIFIED = "mobileVerified";
        private static final String NEED_REAGREEMENT = "needReagreement";
        private static final String NEXT_NEED_REAGREEMENT_POPUP_TIME = "nextNeedReagreementPopupTime";
        private static final String EXISTSMCODE = "existsMCode";
        private static final String RCV_MARKETING_PUSH = "rcvMarketingPush";
        private static final String MLEVEL = "mlevel";
        private static final String IS_NEW_ADDR = "isNewAddr";
        private static final String EMAIL = "email";
        private static final String MNUM = "mNum";
        private static final String MOBILE = "mobile";
        private static final String DORMANT_FLAG = "dormantFlag";
        private static final String USE_MA_PW_FLAG = "useMaPwFlag";
        private static final String SHOW_FIRST_COUPON_ALERT = "showFirstCouponAlert";
        private static final String USER_PHOTO = "userPhoto";

        /**
         * Replaces the whole profile store with this result under the given uid and returns
         * commit()'s outcome. It returns false for a null uid, or when neither preferences file
         * could be opened. The stored uid is read before clearing, so a postponed re-agreement
         * popup time survives only when the same uid (case ignored) logs in again and still needs
         * re-agreement. Example: stored "Mom1" and new uid "mom1" with needReagreement true keeps
         * the saved time; new uid "dad2" drops it.
         */
        public static boolean storeLoginResult(Context context, String uid, LoginResult loginResult) {
            if(uid == null) {
                return false;
            }

            // The app-wide card flag is set before the store is opened, so it changes even when
            // this method later returns false.
            SaybebeApplication.isHaveCard = loginResult.existsMCode;

            SharedPreferences preferences = null;
            // Opens the private profile file, and if that throws, falls back to SettingManager's
            // default preferences. Every helper in this class repeats the same two-step lookup so
            // that writers and readers reach the same file.
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                // uid is non-null here, so a missing stored uid (null) simply fails the comparison
                // and no saved popup time is carried over.
                String savedNextPopupTime = uid.equalsIgnoreCase(preferences.getString(UID, null))
                        ? preferences.getString(NEXT_NEED_REAGREEMENT_POPUP_TIME, null) : null;
                Editor editor = preferences.edit();
                // Existing keys, including the previous user's, are cleared before the new values
                // are put. Only the same user's postponed re-agreement popup time is kept.
                editor.clear();
                editor.apply();
                editor.putString(UID, uid);
                editor.putString(NAME, loginResult.name);
                editor.putString(NICKNAME, loginResult.nickname);
                editor.putInt(CHILDREN_COUNT, loginResult.childrenCount);
                editor.putBoolean(IDENTITY_VERIFIED, loginResult.identityVerified);
                editor.putBoolean(DOMESTIC, loginResult.domestic);
                editor.putBoolean(MOBILE_VERIFIED, loginResult.mobileVerified);
                // Children are stored as a JSON array string. getLoginResult parses it back with a
                // TypeToken of ArrayList<Child>.
                String children = new Gson().toJson(loginResult.children);
                editor.putString(CHILDREN, children);
                editor.putBoolean(NEED_REAGREEMENT, loginResult.needReagreement);
                if (!loginResult.needReagreement) {
                    editor.remove(NEXT_NEED_REAGREEMENT_POPUP_TIME);    // 재동의가 필요 없으면 nextPopup 시간을 제거
                } else if (savedNextPopupTime != null) {
                    editor.putString(NEXT_NEED_REAGREEMENT_POPUP_TIME, savedNextPopupTime);
                }
                editor.putBoolean(EXISTSMCODE, loginResult.existsMCode);
                editor.putBoolean(RCV_MARKETING_PUSH, loginResult.rcvMarketingPush);
                editor.putInt(MLEVEL, loginResult.mlevel);
                editor.putBoolean(IS_NEW_ADDR, loginResult.isNewAddr);
                editor.putString(EMAIL, loginResult.email);
                editor.putLong(MNUM, loginResult.mNum);
                editor.putString(MOBILE, loginResult.mobile);
                editor.putInt(DORMANT_FLAG, loginResult.dormantFlag);
                editor.putInt(USE_MA_PW_FLAG, loginResult.useMaPwFlag);
                editor.putBoolean(SHOW_FIRST_COUPON_ALERT, loginResult.showFirstCouponAlert);
                editor.putInt("snsType", loginResult.snsType);
                editor.putString("snsId", loginResult.snsId);
                editor.putString("snsToken", loginResult.snsToken);
                editor.putBoolean("inputAddressFlag", loginResult.inputAddressFlag);

                // The address is flattened into three strings. With no address all three are "".
                // getAddressInfoFromSavedSession then returns null, because it treats an empty
                // postal code as "no address".
                StringBuilder addressInfo = new StringBuilder();
                String postalCode = "", stateOrProvince = "", street = "";
                if(loginResult.address != null) {
                    postalCode = getAddressInfo(addressInfo, loginResult.address.postalCode);
                    stateOrProvince = getAddressInfo(addressInfo, loginResult.address.stateOrProvince);
                    street = getAddressInfo(addressInfo, loginResult.address.street);
                }
                editor.putString("addressPostalCode", postalCode);
                editor.putString("addressStateOrProvince", stateOrProvince);
                editor.putString("addressStreet", street);
                addressInfo.setLength(0);

                // The photo is stored as JSON text and parsed back in getLoginResult with a
                // TypeToken of Image.
                String photo = new Gson().toJson(loginResult.photo);
                editor.putString(USER_PHOTO, photo);

                return editor.commit();
            }
            return false;
        }

        /**
         * Reuses the caller's builder: it clears the builder, appends info when non-null, and
         * returns a new String. A null part becomes "", and each returned value is unaffected when
         * the builder is reused for the next part.
         */
        private static String getAddressInfo(StringBuilder addressInfo, String info){
            addressInfo.setLength(0);
            if(info != null) {
                addressInfo.append(info);
            }
            return addressInfo.toString();
        }

        /**
         * Rebuilds a LoginResult from the store only when uid is non-null and equals the stored
         * uid, ignoring case. Otherwise, or when no preferences file could be opened, it returns
         * null. Missing keys take the default given in each get call: domestic true, mlevel
         * Const.M_LEVEL9_NOMAL, and -1 for mNum, dormantFlag and snsType. The returned uid is the
         * stored value, so its case can differ from the argument.
         */
        public static LoginResult getLoginResult(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.uid = resultUid;
                    loginResult.name = preferences.getString(NAME, "");
                    loginResult.childrenCount = preferences.getInt(CHILDREN_COUNT, 0);
                    loginResult.identityVerified = preferences.getBoolean(IDENTITY_VERIFIED, false);
                    loginResult.domestic = preferences.getBoolean(DOMESTIC, true);
                    loginResult.mobileVerified = preferences.getBoolean(MOBILE_VERIFIED, false);
                    String children = preferences.getString(CHILDREN, null);
                    // A missing children entry, or one that Gson can't parse, yields an empty list
                    // instead of failing the whole read.
                    if (children != null) {
                        try {
                            loginResult.children = new Gson().fromJson(children, new TypeToken<ArrayList<Child>>() {
                            }.getType());
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                            loginResult.children = new ArrayList<>();
                        }
                    } else {
                        loginResult.children = new ArrayList<>();
                    }
                    loginResult.needReagreement = preferences.getBoolean(NEED_REAGREEMENT, false);
                    loginResult.existsMCode = preferences.getBoolean(EXISTSMCODE, false);
                    loginResult.rcvMarketingPush = preferences.getBoolean(RCV_MARKETING_PUSH, false);
                    loginResult.mlevel = preferences.getInt(MLEVEL, Const.M_LEVEL9_NOMAL);
                    loginResult.isNewAddr = preferences.getBoolean(IS_NEW_ADDR, false);
                    loginResult.email = preferences.getString(EMAIL, "");
                    loginResult.mNum = preferences.getLong(MNUM, -1);
                    loginResult.nickname = preferences.getString(NICKNAME, "");
                    loginResult.mobile = preferences.getString(MOBILE, "");
                    loginResult.dormantFlag = preferences.getInt(DORMANT_FLAG, -1);
                    loginResult.useMaPwFlag = preferences.getInt(USE_MA_PW_FLAG, 0);
                    loginResult.showFirstCouponAlert = preferences.getBoolean(SHOW_FIRST_COUPON_ALERT, false);
                    loginResult.snsType = preferences.getInt("snsType", -1);
                    loginResult.snsId = preferences.getString("snsId", "");
                    loginResult.snsToken = preferences.getString("snsToken", "");
                    loginResult.inputAddressFlag = preferences.getBoolean("inputAddressFlag", false);
                    // Stays null unless a non-empty postal code was saved by storeLoginResult.
                    loginResult.address = getAddressInfoFromSavedSession(preferences);

                    // With no saved photo the string is null, and Gson's fromJson returns null for
                    // null input, so photo stays null.
                    String photo = preferences.getString(USER_PHOTO, null);
                    loginResult.photo = new Gson().fromJson(photo, new TypeToken<Image>() {
                    }.getType());

                    return loginResult;
                }
            }

            return null;
        }

        /**
         * Returns null when the saved postal code is empty or missing. Otherwise it builds an
         * Address from all three saved parts, and missing parts are read as "".
         */
        private static Address getAddressInfoFromSavedSession(SharedPreferences preferences) {
            String postalCode = preferences.getString("addressPostalCode", "");

            Address address = null;
            if(!postalCode.isEmpty()) {
                String stateOrProvince =  preferences.getString("addressStateOrProvince", "");
                String street =  preferences.getString("addressStreet", "");
                address = new Address(postalCode, stateOrProvince, street);
            }

            return address;
        }

        /**
         * Changes one flag only when the stored profile belongs to uid (case ignored). The write
         * uses apply(), so nothing is returned and the disk write happens asynchronously.
         */
        public static void setRcvMarketingPush(Context context, String uid, boolean rcvMarketingPush) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    Editor editor = preferences.edit();
                    editor.putBoolean(RCV_MARKETING_PUSH, rcvMarketingPush);
                    editor.apply();
                }
            }
        }

        /**
         * Same uid guard and apply() write as setRcvMarketingPush. Unlike storeLoginResult, it
         * leaves SaybebeApplication.isHaveCard unchanged.
         */
        public static void setExistsMCode(Context context, String uid, boolean existsMCode) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    Editor editor = preferences.edit();
                    editor.putBoolean(EXISTSMCODE, existsMCode);
                    editor.apply();
                }
            }
        }

        /**
         * Returns 0 both when no matching profile is stored and when the stored count is zero, so
         * callers can't tell those two cases apart.
         */
        public static int getChildrenCount(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    return preferences.getInt(CHILDREN_COUNT, 0);
                }
            }
            return 0;
        }

        /**
         * Returns false for a null uid, for a profile of another uid, or when the flag was never
         * stored.
         */
        public static boolean isIdentityVerified(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    return preferences.getBoolean(IDENTITY_VERIFIED, false);
                }
            }
            return false;
        }

        public static boolean isPhoneNumberVerified(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    return preferences.getBoolean(MOBILE_VERIFIED, false);
                }
            }
            return false;
        }

        /**
         * Writes with commit() and returns its result. It also returns false, without writing,
         * when the stored profile belongs to a different uid. setIdentityVerified below follows
         * the same rules.
         */
        public static boolean setPhoneNumberVerified(Context context, String uid, boolean phoneNumberVerified) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    Editor editor = preferences.edit();
                    editor.putBoolean(MOBILE_VERIFIED, phoneNumberVerified);
                    return editor.commit();
                }
            }
            return false;
        }

        public static boolean setIdentityVerified(Context context, String uid, boolean identityVerified) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    Editor editor = preferences.edit();
                    editor.putBoolean(IDENTITY_VERIFIED, identityVerified);
                    return editor.commit();
                }
            }
            return false;
        }

        /**
         * Removes every key in the profile file, including the uid and any postponed re-agreement
         * time. After this, every uid-guarded reader above returns its default. Both
         * account-deletion methods call it.
         */
        public static void clearLoginResult(Context context) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
            }
            return;
        }

        /**
         * 재동의 팝업의 다음 표시 시간을 저장한다. nextPopupTime이 null이면 재동의 관련 값을 제거한다.
         */
        public static void setNextReagreementPopupTime(Context context, String uid, Calendar nextPopupTime) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    Editor editor = preferences.edit();

                    // Removing NEED_REAGREEMENT together with the time makes
                    // isServiceRenewalNeeded return false until the next storeLoginResult. A
                    // non-null time is stored as text via DateHelper.format, which
                    // getNextReagreementPopupTime parses back with DateHelper.getCalendar.
                    if (nextPopupTime == null) {
                        editor.remove(NEXT_NEED_REAGREEMENT_POPUP_TIME);
                        editor.remove(NEED_REAGREEMENT);
                    } else {
                        editor.putString(NEXT_NEED_REAGREEMENT_POPUP_TIME, DateHelper.format(nextPopupTime));
                    }
                    editor.apply();
                }
            }
            return;
        }

        /**
         * Returns null for a null uid, for a profile of another uid, or when no time is saved.
         * storeLoginResult removes the time whenever a login reports that no re-agreement is
         * needed.
         */
        public static Calendar getNextReagreementPopupTime(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    String nextReagreementPopupTime = preferences.getString(NEXT_NEED_REAGREEMENT_POPUP_TIME, null);
                    if (nextReagreementPopupTime != null) {
                        return DateHelper.getCalendar(nextReagreementPopupTime);
                    }
                }
            }
            return null;
        }

        /**
         * Reads the needReagreement flag saved at login. The flag is false when it is absent,
         * including after setNextReagreementPopupTime(null) removes it.
         */
        public static boolean isServiceRenewalNeeded(Context context, String uid) {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences(PROFILE_KEY, Context.MODE_PRIVATE);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                try {
                    preferences = SettingManager.getDefaultSharedPreferences(context);
                } catch (Exception e1) {
                    Log.printStackTraceByException(e1);
                }
            }
            if (preferences != null) {
                String resultUid = preferences.getString(UID, null);
                if ((uid != null) && uid.equalsIgnoreCase(resultUid)) {
                    return preferences.getBoolean(NEED_REAGREEMENT, false);
                }
            }
            return false;
        }

        /**
         * Chains getCurrentUid into getLoginResult and returns the stored mNum. It returns -1 when
         * there is no account or the stored profile belongs to another uid, and also when mNum was
         * never stored, because -1 is that key's default.
         */
        public static long getMeberIdx(Context context) {
            String uid = getCurrentUid(context);
            LoginResult loginResult = getLoginResult(context, uid);

            if (loginResult != null) {
                return loginResult.mNum;
            } else {
                return -1;
            }
        }
    }

    /******************************************************************************************
     * 회원가입을 위한 Data
     ******************************************************************************************/
    public static class RegisterForm {
        public String domestic;
        public String uid;
        public String email;
        public String password;
        public String nickname;

        /**
         * When uid is null the member is treated as non-domestic and the email doubles as the uid.
         * Otherwise it is the uid and the member is domestic. domestic is sent as the text "true"
         * or "false".
         */
        public RegisterForm(String uid, String password, String email, String nickname) {
            if(uid == null){
                this.domestic = "false";
                this.uid = email;
            }else{
                this.domestic = "true";
                this.uid = uid;
            }
            this.email = email;
            this.password = password;
            this.nickname = nickname;
        }
    }

    /**
     * Input for requestMemberAuthentication. The AuthCodeRequestForm constructor copies only the
     * identity fields. The caller must fill address and terms before the request, which reads both
     * without null checks.
     */
    public static class MemberAuthenticateForm {

        //필수
        public String name;
        public String birthday;
        public String sex;
        public boolean isDomestic;//boolean false: 외국, true:내국인
        public String DI;
        public String CI;
        public String mobile;
        public Address address; //회원정보주소
        public String tel;


        //임산부 정보
        public String relationship;
        public ArrayList<Term> terms;//약관
        public String childBirthday;
        /**
         * 0 here means requestMemberAuthentication leaves out the childOrder parameter, since it
         * sends childOrder only when childSeq is above 0.
         */
        public int childSeq = 0;
        public String childName;//태명
        public String childSex = "x";
        public boolean sonoshare = false; //초음파 사진 공개 동의

        public String osType = "Android"; // OS 타입 구분(안드로이드 = Android , IOS = IOS )
        public int infoTypeCd = 0;

        public MemberAuthenticateForm() {
        }

        public MemberAuthenticateForm(MobileIdentity.AuthCodeRequestForm form) {
            this.name = form.name;
            this.birthday = form.birthday;
            this.sex = form.sex;
            this.isDomestic = form.isDomestic;
            this.DI = form.DI;
            this.CI = form.CI;
            this.mobile = form.mobile;
        }

        /**
         * Rebuilds terms as new Term objects that carry only the id, so any other Term fields keep
         * their defaults when the form is serialized. A null list is left as null. The other
         * forms' normalize methods do the same.
         */
        public void normalize() {
            if (terms == null) {
                return;
            }
            ArrayList<Term> normalizedTerms = new ArrayList<Term>();
            for (Term term : terms) {
                Term normalizedTerm = new Term();
                normalizedTerm.id = term.id;
                normalizedTerms.add(normalizedTerm);
            }
            terms = normalizedTerms;
        }

        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Input for requestRegisterMember. tel, childSeq and childSex have defaults, so the request
     * always has a value for them. AuthType selects the certType parameter, and an empty AuthType
     * sends "S".
     */
    public static class FullMembershipRegisterForm {

        //필수
        public String uid;
        public String password;
        public String name;
        public String nickname;
        public String birthday;
        public String sex;
        public boolean isDomestic;//boolean
        public String DI;
        public String CI;
        public String mobile;
        public boolean mobileVerified;
        public Address address; //회원정보주소
        public String email;
        public String tel="02-000-0000";


        //임산부 정보
        public String relationship;
        public ArrayList<Term> terms;//약관
        public String childBirthday;
        public int childSeq=1;
        public String childName;//태명
        public String childSex="x";
        public String AuthType="";

        public String osType = "Android"; // OS 타입 구분(안드로이드 = Android , IOS = IOS )
        public boolean isEmailYn = false;
        public boolean isSmsYn = false;
        public int infoTypeCd = 0;

        public FullMembershipRegisterForm() {
        }

        /**
         * Copies only name, birthday, sex, isDomestic, DI, CI and mobile. nickname is set from the
         * name and mobileVerified is set to true. uid, password, address, email and terms start
         * empty and must be filled before registration.
         */
        public FullMembershipRegisterForm(FullMembershipRegisterForm form) {
            this.name = form.name;
            this.nickname = form.name;
            this.birthday = form.birthday;
            this.sex = form.sex;
            this.isDomestic = form.isDomestic;
            this.DI = form.DI;
            this.CI = form.CI;
            this.mobile = form.mobile;
            this.mobileVerified = true;
        }

        /**
         * Builds the same identity-only form from a phone authentication request. nickname comes
         * from the name and mobileVerified is true.
         */
        public FullMembershipRegisterForm(MobileIdentity.AuthCodeRequestForm form) {
            Log.d("FullMembershipRegisterForm", "form=>"+form.toString());

            this.name = form.name;
            this.nickname = form.name;
            this.birthday = form.birthday;
            this.sex = form.sex;
            this.isDomestic = form.isDomestic;
            this.DI = form.DI;
            this.CI = form.CI;
            this.mobile = form.mobile;
            this.mobileVerified = true;
        }

        public void normalize() {
            if (terms == null) {
                return;
            }
            ArrayList<Term> normalizedTerms = new ArrayList<>();
            for (Term term : terms) {
                Term normalizedTerm = new Term();
                normalizedTerm.id = term.id;
                normalizedTerms.add(normalizedTerm);
            }
            terms = normalizedTerms;
        }

        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Input for requestRegisterSnsMember and requestUpdateSnsUserInfo. When snsType equals
     * Const.LOGIN_TYPE_MOBILE, the join sends the identity and credential fields. Any other type
     * sends only the refresh token besides the common SNS fields.
     */
    public static class SnsMembershipRegisterForm {

        //SNS 정보
        public int snsType;// 휴대폰 인증은 5
        public String snsRefreshToken;
        public String snsToken;

        public String uid;
        public String password;
        public String certNum;

        public String snsId;
        public String email;
        public String nickname;

        // 폰인증 받은 경우
        public String DI;
        public String CI;
        public String mobile;
        public boolean mobileVerified;

        public boolean isDomestic;//boolean
        public String birthday;
        public String sex;


        //회원가입 필수
        public String name;
        public Address address; //회원정보주소

        public String tel = "02-000-0000";


        //임산부 정보
        public String relationship;
        public String childBirthday;
        public int childSeq = 1;
        public String childName;//태명
        public String childSex = "x";

        public ArrayList<Term> terms;//약관


        public String AuthType = "";

        public String osType = "Android"; // OS 타입 구분(안드로이드 = Android , IOS = IOS )
        public boolean isEmailYn = false;
        public boolean isSmsYn = false;
        public int infoTypeCd = 0;

        public SnsMembershipRegisterForm() {
        }

        /**
         * Copies the SNS id, email, nickname and type. The refresh token is copied only when
         * present, otherwise it stays null and requestRegisterSnsMember does not send it. snsToken
         * is not set here.
         */
        public SnsMembershipRegisterForm(SnsUserInfo userInfo) {
            snsId = userInfo.id;
            if(userInfo.snsRefreshToken != null) {
                snsRefreshToken = userInfo.snsRefreshToken; //sns 인증 토큰
            }
            email = userInfo.email;
            nickname = userInfo.nickname;
            snsType = userInfo.snsType;
        }

        // 폰인증 정보를 가진 form으로 가입할 때 사용
        public SnsMembershipRegisterForm(FullMembershipRegisterForm form) {
            this.uid = form.uid;
            this.password = form.password;
            this.name = form.name;
            this.nickname = form.name;

            this.birthday = form.birthday;
            this.sex = form.sex;
            this.isDomestic = form.isDomestic;
            this.DI = form.DI;
            this.CI = form.CI;
            this.mobile = form.mobile;
            this.mobileVerified = true;
            this.snsType = Const.LOGIN_TYPE_MOBILE;           // 폰인증시엔 타입이 5
        }

        public void normalize() {
            if (terms == null) {
                return;
            }
            ArrayList<Term> normalizedTerms = new ArrayList<Term>();
            for (Term term : terms) {
                Term normalizedTerm = new Term();
                normalizedTerm.id = term.id;
                normalizedTerms.add(normalizedTerm);
            }
            terms = normalizedTerms;
        }

        /**
         * Reverse of the constructor above. It copies credentials, identity fields and address,
         * and sets nickname from the name. Email, terms, relationship, child fields and AuthType
         * are not carried over, so they keep FullMembershipRegisterForm's defaults, and an empty
         * AuthType gives certType "S".
         */
        public FullMembershipRegisterForm getFullMembershipRegisterForm() {
            FullMembershipRegisterForm fullMembershipRegisterForm = new FullMembershipRegisterForm();

            fullMembershipRegisterForm.uid = this.uid;
            fullMembershipRegisterForm.password = this.password;
            fullMembershipRegisterForm.name = this.name;
            fullMembershipRegisterForm.nickname = this.name;

            fullMembershipRegisterForm.birthday = this.birthday;
            fullMembershipRegisterForm.sex = this.sex;
            fullMembershipRegisterForm.isDomestic = this.isDomestic;
            fullMembershipRegisterForm.DI = this.DI;
            fullMembershipRegisterForm.CI = this.CI;
            fullMembershipRegisterForm.mobile = this.mobile;
            fullMembershipRegisterForm.address = this.address;

            return fullMembershipRegisterForm;
        }

        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Input for requestRegisterInformalMember. terms must be non-null there, because the ids are
     * joined without a null check.
     */
    public static class InformalRegisterForm {

        public String uid; // id
        public String password;
        public String nickname; // nick
        public String email; // email
        public ArrayList<Term> terms;
        public boolean isDomestic;

        public String toString() {
            return new Gson().toJson(this);
        }

        public void normalize() {
            if (terms == null) {
                return;
            }
            ArrayList<Term> normalizedTerms = new ArrayList<Term>();
            for (Term term : terms) {
                Term normalizedTerm = new Term();
                normalizedTerm.id = term.id;
                normalizedTerms.add(normalizedTerm);
            }
            terms = normalizedTerms;
        }
    }

    /**
     * Asks AccountManager to add an account of ACCOUNT_TYPE through the authenticator registered
     * for that type, requesting a token of the jsessionid type. The activity lets the
     * authenticator show its own screens, and the outcome reaches callback as a Bundle.
     */
    public static void requestAccount(Activity activity, AccountManagerCallback<Bundle> callback) {
        final AccountManager am = AccountManager.get(activity);
        am.addAccount(ACCOUNT_TYPE, AUTHTOKEN_TYPE_JSESSIONID, null, null, activity, callback, null);
    }

    /**
     * Asynchronously asks the authenticator for the current account's jsessionid token, which may
     * show UI on activity. With no account it throws AccountNotFoundException instead of calling
     * back, so callers must have signed in first.
     */
    public static void requestSessionId(Activity activity, AccountManagerCallback<Bundle> callback) {
        Account account = SaybebeAccountManager.getAccount(activity);
        if (account == null) {
            throw new AccountNotFoundException("account not found. should never happen!");
        }

        final AccountManager am = AccountManager.get(activity);
        am.getAuthToken(account, AUTHTOKEN_TYPE_JSESSIONID, null, activity, callback, null);
    }

    /**
     * When newAccount is true, the existing account (and its cached tokens) is removed first and a
     * fresh one is added under accountId. When newAccount is false and an account exists, only its
     * password is replaced and accountId is ignored. Example: stored "alice", newAccount true,
     * accountId "bob" removes alice and returns addAccount's result for bob.
     */
    public static boolean changeAccount(Context context, boolean newAccount, String accountId, String password) {
        Account account = getAccount(context);
        if (newAccount) {
            AccountManager am = AccountManager.get(context);
            if (account != null) {
                am.removeAccountExplicitly(account);
            }
            account = null;
        }

        if (account == null) {
            return addAccount(context, accountId, password);
        }
        return setPassword(context, password);
    }

    /**
     * Removes every account of ACCOUNT_TYPE, not just the first, together with their cached
     * tokens. It then clears the Twitter token store and the profile preferences. The result is
     * always true.
     */
    public static boolean deleteCurrentAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null) {
            return true;
        }
        for (Account myaccount : accounts) {
            AccountManager.get(context).removeAccountExplicitly(myaccount);
            Log.d(LOGTAG, " deleteCurrentAccount " + myaccount.name);
        }

        Log.d(LOGTAG, "remove db / facebook / twitter login info");
        TwitterTokenStore.clear(context);
        LoginResult.clearLoginResult(context);

        return true;
    }

    /**
     * Does the same cleanup as deleteCurrentAccount, then sends ACTION_LOGOUT. Only receivers
     * registered with LocalBroadcastManager in this process receive it.
     */
    public static boolean deleteCurrentAccountAndFinishActivity(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null) {
            return true;
        }
        for (Account myaccount : accounts) {
            AccountManager.get(context).removeAccountExplicitly(myaccount);
            Log.d(LOGTAG, " deleteCurrentAccountAndFinishActivity " + myaccount.name);
        }

        Log.d(LOGTAG, "remove db / facebook / twitter login info");
        TwitterTokenStore.clear(context);
        LoginResult.clearLoginResult(context);

        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent().setAction(ACTION_LOGOUT));

        return true;
    }

    /**
     * The account name is the member uid, so this returns null when no account exists.
     */
    public static String getCurrentUid(Context context) {
        Account account = getAccount(context);
        return (account == null) ? null : account.name;
    }

    /**
     * Returns the first account of ACCOUNT_TYPE, or null when there is none. If several exist,
     * every method in this class uses only the first.
     */
    public static Account getAccount(Context context) {

        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        Account account = (accounts == null) || (accounts.length == 0) ? null : accounts[0];
        Log.d(LOGTAG, " getAccount account: " + account);
        return account;
    }

    /**
     * Replaces the stored password of the first account. Returns false when no account exists.
     */
    public static boolean setPassword(Context context, String password) {
        AccountManager am = AccountManager.get(context);
        Account account = getAccount(context);

        if (account == null) {
            return false;
        }
        am.setPassword(account, password);
        return true;
    }

    /**
     * Returns null for a null account instead of calling AccountManager.
     */
    public static String getPassword(Context context, Account account) {
        if (account == null) {
            return null;
        }
        AccountManager am = AccountManager.get(context);
        return am.getPassword(account);
    }

    public static void clearPassword(Context context, Account account) {
        AccountManager am = AccountManager.get(context);
        am.clearPassword(account);
    }


    /**
     * Adds an account only when none exists, and returns it when addAccountExplicitly succeeds, or
     * null when it fails. When an account already exists, its password is cleared and set to the
     * new one (errors are only logged), accountId is ignored, and null is still returned. For that
     * reason changeAccount calls addAccount only when no account is present.
     */
    public static Account addAccountAndReturnAccount(Context context, String accountId, String password) {

        Log.d(LOGTAG, " addAccount calls addAccountExplicitly");
        AccountManager am = AccountManager.get(context);

        Account account = getAccount(context);
        if (account == null) {
            Account newAccount = new Account(accountId, ACCOUNT_TYPE);

            // Adds the account with the given password and no user data. A false result makes the
            // method return null, although the sync settings below are still applied.
            boolean success = am.addAccountExplicitly(newAccount, password, null);

            // Sync is enabled for the "com.zalvivo.user" authority whether or not the add
            // succeeded.
            ContentResolver.setIsSyncable(newAccount, "com.zalvivo.user", 1);
            ContentResolver.setSyncAutomatically(newAccount, "com.zalvivo.user", true);

            if(success) {
                return newAccount;
            } else {
                return null;
            }
        }

        // 이미 계정이 있으면 비밀번호만 갱신
        try {
            am.clearPassword(account);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        try {
            am.setPassword(account, password);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return null;

    }
    /**
     * Boolean form of addAccountAndReturnAccount. It is false both when adding failed and when an
     * account already existed and only its password was updated.
     */
    public static boolean addAccount(Context context, String accountId, String password) {

        Log.d(LOGTAG, " addAccount calls addAccountExplicitly");

        if (addAccountAndReturnAccount(context, accountId, password) == null) {
            return false;
        }

        return true;
    }

    /**
     * Compares the account name with uid ignoring case. Returns false for a null uid or when no
     * account exists.
     */
    public static boolean isMyAccount(Context context, String uid) {
        if (uid == null) {
            return false;
        }
        Account account = getAccount(context);
        if (account == null) {
            return false;
        }
        return account.name.equalsIgnoreCase(uid);
    }

    /**
     * peekAuthToken only reads the cached token and never calls the authenticator. A missing
     * account therefore becomes AccountNotFoundException and a missing token becomes
     * InvalidSessionIdException, which callers handle to send the user to login. The other token
     * getters below follow the same pattern.
     */
    public static String getJSessionId(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            Log.w(LOGTAG, " getJSessionId no account!");
            throw new AccountNotFoundException("need to login");
        }
        AccountManager am = AccountManager.get(context);
        String sessionId = am.peekAuthToken(account, AUTHTOKEN_TYPE_JSESSIONID);
        if (sessionId == null) {
            Log.w(LOGTAG, " getJSessionId no sessionId!");
            throw new InvalidSessionIdException(" need to login");
        }
        Log.d(LOGTAG, " getJSessionId sessionId found");
        return sessionId;
    }

    /**
     * Stores the token on the first account. Returns false when there is no account or sessionId
     * is null.
     */
    public static boolean setJSessionId(Context context, String sessionId) {
        Log.d(LOGTAG, " setJSessionId");

        Account account = getAccount(context);

        Log.d(LOGTAG, " setJSessionId account=>" + account);
        if (account == null || sessionId == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_JSESSIONID, sessionId);
        return true;
    }

    /**
     * Same as above, but for an account the caller already holds, for example one just returned by
     * addAccountAndReturnAccount.
     */
    public static boolean setJSessionId(Context context, Account account, String sessionId) {
        Log.d(LOGTAG, " setJSessionId");
        Log.d(LOGTAG, " setJSessionId account=>" + account);

        if (account == null || sessionId == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_JSESSIONID, sessionId);
        return true;
    }

    /**
     * Removes this token value from AccountManager's cache for ACCOUNT_TYPE. The next
     * getJSessionId then throws InvalidSessionIdException until setJSessionId stores a new value.
     */
    public static void invalidateJSessionId(Context context, String sessionId) {
        Log.d(LOGTAG, "invalidateJSessionId");
        final AccountManager am = AccountManager.get(context);
        am.invalidateAuthToken(ACCOUNT_TYPE, sessionId);
    }

    public static String getComm_Saybebe(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            Log.w(LOGTAG, " getComm_Saybebe no account!");
            throw new AccountNotFoundException("need to login");
        }
        AccountManager am = AccountManager.get(context);
        String commSaybebe = am.peekAuthToken(account, AUTHTOKEN_TYPE_COMM_SAYBEBE);
        if (commSaybebe == null) {
            Log.w(LOGTAG, " getComm_Saybebe no commSaybebe!");
            throw new InvalidSessionIdException(" need to login");
        }
        Log.d(LOGTAG, " getComm_Saybebe found");
        return commSaybebe;
    }

    /**
     * Only the account is checked here, not the value. saveLoginResultData calls this only with a
     * non-empty value taken from the login cookies.
     */
    public static boolean setComm_Saybebe(Context context, String commSaybebe) {
        Log.d(LOGTAG, " setComm_Saybebe");

        Account account = getAccount(context);
        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_COMM_SAYBEBE, commSaybebe);
        return true;
    }

    public static boolean setComm_Saybebe(Context context, Account account, String commSaybebe) {
        Log.d(LOGTAG, " setComm_Saybebe");

        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_COMM_SAYBEBE, commSaybebe);
        return true;
    }

    /**
     * saveLoginResultData fills this slot from the cookie that the response handlers copy into
     * LoginResult.sessionTokenId.
     */
    public static String getSessionTokenId(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            Log.w(LOGTAG, " getSessionTokenId no account!");
            throw new AccountNotFoundException("need to login");
        }
        AccountManager am = AccountManager.get(context);
        String sessionTokenId = am.peekAuthToken(account, AUTHTOKEN_TYPE_SESSION_TOKENID);
        if (sessionTokenId == null) {
            Log.w(LOGTAG, " getSessionTokenId no sessionTokenId!");
            throw new InvalidSessionIdException(" need to login");
        }
        Log.d(LOGTAG, " getSessionTokenId found");
        return sessionTokenId;
    }

    public static boolean setSessionTokenId(Context context, String sessionTokenId) {
        Log.d(LOGTAG, " setSessionTokenId");

        Account account = getAccount(context);
        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_SESSION_TOKENID, sessionTokenId);
        return true;
    }

    public static boolean setSessionTokenId(Context context, Account account, String sessionTokenId) {
        Log.d(LOGTAG, " setSessionTokenId");

        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_SESSION_TOKENID, sessionTokenId);
        return true;
    }

    /**
     * Same peek-and-throw pattern for the appsid token slot. In this class setAppsId is the only
     * writer of that slot.
     */
    public static String getAppsId(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            Log.w(LOGTAG, " getAppsId no account!");
            throw new AccountNotFoundException("need to login");
        }
        AccountManager am = AccountManager.get(context);
        String appsId = am.peekAuthToken(account, AUTHTOKEN_TYPE_APPS_ID);
        if (appsId == null) {
            Log.w(LOGTAG, " getAppsId no sessionTokenId!");
            throw new InvalidSessionIdException(" need to login");
        }
        Log.d(LOGTAG, " getAppsId found");
        return appsId;
    }

    public static boolean setAppsId(Context context, String appsId) {
        Log.d(LOGTAG, " setAppsId");

        Account account = getAccount(context);
        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_APPS_ID, appsId);
        return true;
    }

    /**
     * Same peek-and-throw pattern for the link token, which saveLoginResultData stores without
     * checking the setter's result.
     */
    public static String getLinkToken(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            Log.w(LOGTAG, " getLinkToken no account!");
            throw new AccountNotFoundException("need to login");
        }
        AccountManager am = AccountManager.get(context);
        String linkToken = am.peekAuthToken(account, AUTHTOKEN_TYPE_LINK_TOKEN);
        if (linkToken == null) {
            Log.w(LOGTAG, " getLinkToken no commSaybebe!");
            throw new InvalidSessionIdException(" need to login");
        }
        Log.d(LOGTAG, " getLinkToken found");
        return linkToken;
    }

    public static boolean setLinkToken(Context context, String linkToken) {
        Log.d(LOGTAG, " setLinkToken");

        Account account = getAccount(context);
        if (account == null) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setAuthToken(account, AUTHTOKEN_TYPE_LINK_TOKEN, linkToken);
        return true;
    }

    /**
     * 아이디 사용 가능 여부 확인 (성공 응답이고 존재하지 않는 아이디일 때 true)
     */
    public static boolean checkUid(Context context, String uid) {
        // Posts the id with callType "join". The result is true only when resultInfo.errMsg equals
        // the literal success text and isExistId is false. Example: resultInfo errMsg equal to the
        // success text with isExistId false gives true, and isExistId true gives false. Only
        // UnsupportedEncodingException is caught here, so other failures reach the caller.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("id", uid));
        params.add(new BasicNameValuePair("callType", "join"));

        boolean result = false;
        try {
            String responseText = HttpUtils.post(context, "https://forward.service.example/api/new/memberinfo/checkExistId", new UrlEncodedFormEntity(params, HTTP.UTF_8), false);
            resultInfo resultInfo = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("resultInfo"), resultInfo.class);
            if (resultInfo != null && "성공".equals(resultInfo.errMsg)
                    && !new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("isExistId"), Boolean.class).booleanValue()) {
                result = true;
            }
        } catch (UnsupportedEncodingException e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }

    /**
     * Second login step, after requestLoginAndGetSessionId. On success (errCode containing "0000")
     * it switches or creates the account, stores each non-empty token, records LAST_LOGIN_ID and
     * LAST_LOGIN_TYPE, and returns true. Each step runs only while nothing has failed yet, so a
     * failed account change skips every token write. loginForm must be non-null whenever
     * loginResult succeeds.
     */
    public static boolean saveLoginResultData(Context context, LoginResult loginResult, LoginForm loginForm, boolean bInitAppPopup) {

        boolean result = false;
        boolean fail = false;
        PreferencesManager prefs = new PreferencesManager(context);

        // A null result or any errCode without "0000" marks failure. In that case only the
        // optional popup reset at the end still runs.
        if (loginResult == null) {
            Log.d(LOGTAG, "saveLoginResultData");
            fail = true;
        } else {
            Log.d("saveLoginResultData","loginResult errCode=>"+loginResult.errCode);

            if (loginResult.errCode != null && loginResult.errCode.contains("0000")) {
                fail = false;
            } else {
                fail = true;
            }
        }

        if (fail == false) {
            // Keeps the app's init info in step with the login reply's changeSonoTerms when init
            // info exists.
            if((SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) &&
                    (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms != loginResult.changeSonoTerms)) {
                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms = loginResult.changeSonoTerms;
            }
            Account account = getAccount(context);
            // An id/password login uses the form's uid and password as account credentials. SNS
            // logins use the server's uid as account name and the snsId from the reply as the
            // account password.
            String accountId = loginResult.uid;
            String password;
            if (loginForm.loginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW) {
                accountId = loginForm.uid;
                password = loginForm.password;
            } else {
                password = loginResult.snsId;
            }
            // newAccount is true only when an account exists under a different name than
            // loginResult.uid, ignoring case. Example: stored "Alice" with uid "alice" gives
            // false, so only the password is updated. uid "bob" gives true, so Alice is removed
            // and bob is added. No account at all gives false, and changeAccount then adds one.
            boolean newAccount = (account != null) ? !account.name.equalsIgnoreCase(loginResult.uid) : false;
            if (changeAccount(context, newAccount, accountId, password) == false) {
                Log.d(LOGTAG, "login addAccount fail!");
                fail = true;
            }
        }

        // Tokens are stored only when present and non-empty. An absent cookie keeps the previous
        // value cached on an unchanged account.
        if (fail == false && loginResult.sessionId != null && loginResult.sessionId.isEmpty() == false) {
            if (SaybebeAccountManager.setJSessionId(context, loginResult.sessionId) == false) {
                Log.d(LOGTAG, "login setJSessionId fail!");
                fail = true;
            }
        }
        if (fail == false && loginResult.comm_saybebe != null && loginResult.comm_saybebe.isEmpty() == false) {
            if (SaybebeAccountManager.setComm_Saybebe(context, loginResult.comm_saybebe) == false) {
                Log.d(LOGTAG, "login setComm_Saybebe fail!");
                fail = true;
            }
        }
        if (fail == false && loginResult.sessionTokenId != null && loginResult.sessionTokenId.isEmpty() == false) {
            if (SaybebeAccountManager.setSessionTokenId(context, loginResult.sessionTokenId) == false) {
                Log.d(LOGTAG, "login setSessionTokenId fail!");
                fail = true;
            }
        }
        // The link token is stored without checking the setter's result, so failing to store it
        // never fails the login.
        if (fail == false && loginResult.linkToken != null && loginResult.linkToken.isEmpty() == false) {
            SaybebeAccountManager.setLinkToken(context, loginResult.linkToken);
        }

        if (fail == false) {

            // When the previous login id differs from the new uid, goods alarms and push info
            // saved for the previous id are cleared before LAST_LOGIN_ID is overwritten. Errors
            // there are logged and ignored.
            String preLoginId = prefs.getValue("LAST_LOGIN_ID",null);
            if(preLoginId != null && !preLoginId.equalsIgnoreCase(loginResult.uid)){
                try {
                    AlarmUtils.getIntance().clearAllGoodsAlarm(context.getApplicationContext(), preLoginId);
                    AlarmUtils.getIntance().clearGoodsPushOnfo(context.getApplicationContext(), preLoginId);
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }

            // 마지막 로그인정보
            prefs.put("LAST_LOGIN_ID", loginResult.uid);

            if(loginForm.loginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW){
                prefs.put("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_SAYBEBE_ID_PW);
            }else{
                prefs.put("LAST_LOGIN_TYPE", loginForm.loginType);
            }

            result = true;
        }

        // The front popup info is reset whenever the caller asks, whether or not the login was
        // saved.
        if(bInitAppPopup == true) {
            SaybebeApplication.getSaybebeApplicationContext().arrAppFrontPopupInfo = null;
        }

        return result;
    }

    /**
     * Posts the login and returns the parsed result. It returns null when the handler found no
     * resultInfo, or when the request or handler threw. On success it also stores the profile
     * through storeLoginResult but leaves the account alone, which saveLoginResultData handles. A
     * non-200 reply comes back with errCode set to the status as text, for example "500", and the
     * body as both reason and errMsg.
     */
    public static LoginResult requestLoginAndGetSessionId(Context context, LoginForm loginForm) {

        Log.d(LOGTAG, "requestLoginAndGetSessionId loginType=>" + loginForm.loginType);

        // versionName keeps "2.0" if the lookup throws. When looked up, it is the package
        // versionCode as text, cached in SaybebeApplication.appVersionCode, which every request in
        // this class sends as clientVersion.
        String versionName = "2.0";
        String swVersion = "";
        try {
            if (SaybebeApplication.appVersionCode == null) {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = String.valueOf(info.versionCode);
                SaybebeApplication.appVersionCode = versionName;
            } else {
                versionName = SaybebeApplication.appVersionCode;
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        swVersion = "Android" + "-" + versionName;
        Log.d(LOGTAG, "requestLoginAndGetSessionId: SWVERSION:" + swVersion);


        String httpUrl = null;
        // The endpoint depends only on loginType: id/password goes to member/login, and every
        // other type goes to member/sns/login.
        if(loginForm.loginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW){
            httpUrl =  "https://forward.service.example/api/new/member/login";
        }else{
            httpUrl =  "https://forward.service.example/api/new/member/sns/login";
        }

        String key = loginForm.key;
        String sonographyOwner = loginForm.sonographyOwner;
        String mobile = loginForm.mobile;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        // This sends the cached appVersionCode, which can still be null if the lookup above
        // failed. swVersion itself is only logged.
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        if(loginForm.loginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW){
            params.add(new BasicNameValuePair("userId", loginForm.uid));
            params.add(new BasicNameValuePair("password", loginForm.password));
        }else{
            // DI takes precedence over snsId. If both are null, neither parameter is sent, but
            // snsType and email still are.
            if(loginForm.DI != null){
                params.add(new BasicNameValuePair("snsId", ""));
                params.add(new BasicNameValuePair("DI", loginForm.DI));
            }else if  (loginForm.snsId != null){
                params.add(new BasicNameValuePair("snsId", loginForm.snsId));
                params.add(new BasicNameValuePair("DI", ""));
            }

            params.add(new BasicNameValuePair("snsType",String.valueOf(loginForm.loginType)));

            if(loginForm.email != null){
                params.add(new BasicNameValuePair("email",loginForm.email));
            }
        }

        if(key != null){
            params.add(new BasicNameValuePair("key", key));
        }
        if(sonographyOwner != null){
            params.add(new BasicNameValuePair("sonographyOwner", sonographyOwner));
        }
        if(mobile != null){
            params.add(new BasicNameValuePair("mobile", mobile));
        }

        LoginResult loginResult = null;
        try {
            final String url = httpUrl;
            // HttpUtils.post runs this handler on the raw response. The handler reads and parses
            // the body itself, and its return value becomes this method's loginResult.
            ResponseHandler<LoginResult> responseHandler = new ResponseHandler<LoginResult>() {
                @Override
                public LoginResult handleResponse(HttpResponse response) throws IOException {
                    {
                        Reporter.e("RECEIVE HttpPost, URL:" + url);
                        LoginResult loginReturn = null;
                        int statusCode = response.getStatusLine().getStatusCode();
                        Log.d(LOGTAG, "requestLoginAndGetSessionId statusCode=" + statusCode);
                        // Non-200 replies skip all JSON parsing. The body, when there is one,
                        // becomes both reason and errMsg.
                        if (statusCode != HttpStatus.SC_OK) {
                            LoginResult errorResult = new LoginResult();
                            errorResult.status = statusCode;
                            {
                                HttpEntity entity = response.getEntity();
                                if (entity != null) {
                                    errorResult.reason = EntityUtils.toString(entity, "UTF-8");
                                    Log.d(LOGTAG, "reason: " + errorResult.reason);
                                }
                            }

                            errorResult.errCode = String.valueOf(statusCode);
                            errorResult.errMsg = errorResult.reason;
                            return errorResult;
                        }
                        // Cookies are read from the response headers before the body is consumed.
                        // They are used only on the success branch.
                        HashMap<String, String> cookies = HttpUtils.getCookiesFromResponse(response);

                        {
                            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            try {
                                // If resultInfo is missing, loginReturn stays null and the method
                                // returns null without storing anything.
                                resultInfo resultInfo = SaybebeApplication.getGson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());

                                if(resultInfo != null){
                                    Log.d(LOGTAG, "requestLoginAndGetSessionId mResultInfo=>" + resultInfo.toString());

                                    // The success branch requires errCode to contain "0000". A
                                    // null errCode throws here and is caught below.
                                    if(resultInfo.errCode.contains("0000")){
                                        loginReturn = SaybebeApplication.getGson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("loginInfo"), new TypeToken<LoginResult>() {}.getType());

                                        ArrayList<Child> children = new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("childrenInfo"), new TypeToken<ArrayList<Child>>() {}.getType());
                                        if(children != null) {
                                            // Children are ordered by ascending babyDue using
                                            // compareTo, so the earliest due date comes first. A
                                            // missing "childrenInfo" becomes an empty list and
                                            // childrenCount 0.
                                            Collections.sort(children, (c1, c2) -> c1.getBabyDue().compareTo(c2.getBabyDue()));
                                        }else {
                                            children = new ArrayList<Child>();
                                        }
                                        loginReturn.children = children;

                                        loginReturn.childrenCount = (children == null) ? 0 : children.size();

                                        // Cookies are matched by name ignoring case, and
                                        // unrecognized names are skipped. A field whose cookie is
                                        // absent keeps whatever Gson set from "loginInfo".
                                        if (cookies != null) {
                                            for (String key : cookies.keySet()) {
                                                Reporter.e("RECEIVE POST, URL:" + url + ", ResponseHandler.handleResponse " + key);
                                                if ("JSESSIONID".equalsIgnoreCase(key)) {
                                                    loginReturn.sessionId = String.valueOf(cookies.get(key));
                                                } else if ("comm%5Fsaybebe".equalsIgnoreCase(key)) {
                                                    loginReturn.comm_saybebe = String.valueOf(cookies.get(key));
                                                } else if ("APPSID".equalsIgnoreCase(key)) {
                                                    loginReturn.sessionTokenId = String.valueOf(cookies.get(key));
                                                } else if ("LINKTOKEN".equalsIgnoreCase(key)) {
                                                    loginReturn.linkToken = String.valueOf(cookies.get(key));
                                                }
                                            }
                                        }
                                        loginReturn.status = statusCode;
                                    }else {
                                        LoginResult errorResult = new LoginResult();
                                        errorResult.status = 409;
                                        errorResult.reason = resultInfo.errMsg;
                                        errorResult.snsType = loginForm.loginType;
                                        loginReturn =  errorResult;
                                    }
                                    // Both branches end with the server's errCode and errMsg,
                                    // which saveLoginResultData and the check below test for
                                    // "0000".
                                    loginReturn.errCode = resultInfo.errCode;
                                    loginReturn.errMsg = resultInfo.errMsg;
                                }

                            } catch (Exception e) {
                                // A parsing failure is logged and the handler returns whatever
                                // loginReturn held at that point, which is null when parsing
                                // failed before it was assigned.
                                Reporter.e("EXCEPTION!!! httpUrl=>" + url);
                                Log.printStackTraceByException( e);
                            }
                        }
                        if (loginReturn != null) {
                            Log.d(LOGTAG, "requestLoginAndGetSessionId loginReturn status=>" + loginReturn.status + " errCode=>" + loginReturn.errCode);
                        }
                        return loginReturn;

                    }
                }
            };

            // This form entity uses UTF-8, like the entities used by the other requests here.
            loginResult = HttpUtils.post(context, httpUrl, new UrlEncodedFormEntity(params, HTTP.UTF_8), responseHandler, false);

            // The profile is stored only for a successful reply, so failed logins leave the
            // previous profile untouched. storeLoginResult runs under the uid chosen below,
            // together with the useMaPwFlag value set there.
            if (loginResult != null && loginResult.errCode != null && loginResult.errCode.contains("0000") ) {

                String uid = loginResult.uid;

                if ((loginForm.uid != null) && loginForm.uid.startsWith("###")
                        && loginForm.password != null && loginForm.password.equals("MASTER_PASSWORD_PLACEHOLDER")) {
                    loginResult.useMaPwFlag = 1;
                    uid = loginForm.uid;
                } else {
                    loginResult.useMaPwFlag = 0;
                }

                LoginResult.storeLoginResult(context, uid, loginResult);
                Log.d(LOGTAG, "requestLoginAndGetSessionId returns: uid=" + loginResult.uid);
            }
        } catch (Exception e) {
            // Any failure from building the entity, the post or the handler makes the method
            // return null.
            Log.d(LOGTAG, "requestLoginAndGetSessionId exception=" + e);
            loginResult = null;
        }

        if(loginResult != null){
            Log.d(LOGTAG, "requestLoginAndGetSessionId result status=>" + loginResult.status + " errCode=>" + loginResult.errCode);
        }else {
            Log.d(LOGTAG, "requestLoginAndGetSessionId result=>null");
        }

        return loginResult;

    }

    /**
     * Returns a message string rather than a flag. It returns the server's errMsg, which equals
     * the literal success text on success. For errCode MEMBER_0022 with a non-empty message it
     * returns the account_inuse string. When the post or parsing throws, or resultInfo is missing,
     * it returns the network_error string. Callers compare the text to detect success.
     */
    public static String requestRegisterInformalMember(Context context, InformalRegisterForm registerForm) {
        // 필수

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        params.add(new BasicNameValuePair("id", registerForm.uid));
        params.add(new BasicNameValuePair("pwd", registerForm.password));
        // A missing or empty nickname is replaced by the uid, and this also changes the caller's
        // form.
        if(registerForm.nickname == null || registerForm.nickname.length() <= 0){
            registerForm.nickname = registerForm.uid;
        }

        // Only the first 20 characters are sent. A 25-character nickname sends characters 0 to 19.
        if(registerForm.nickname.length() > 20){
            params.add(new BasicNameValuePair("nick", registerForm.nickname.substring(0, 20)));
        }else {
            params.add(new BasicNameValuePair("nick", registerForm.nickname));
        }

        params.add(new BasicNameValuePair("email", registerForm.email));
        StringBuilder sb = new StringBuilder();
        // Joins term ids with commas and no trailing comma. Ids 3, 7 and 9 give "3,7,9", and an
        // empty list gives "".
        for(int index = 0; index<registerForm.terms.size(); index++){
            sb.append(registerForm.terms.get(index).id);
            if(registerForm.terms.size() - 1  > index){
                sb.append(",");
            }
        }
        params.add(new BasicNameValuePair("agreeTermIdList", sb.toString()));
        String result = context.getResources().getString(R.string.network_error);

        try {

            String responseText = HttpUtils.post(context, "https://forward.service.example/api/new/member/joinGuest", new UrlEncodedFormEntity(params, HTTP.UTF_8), false);

            resultInfo resultInfo = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());
            if(resultInfo != null){
                result = resultInfo.errMsg;
                if("성공".equals(resultInfo.errMsg)){
                    result = resultInfo.errMsg;
                } else if(!"".equals(resultInfo.errMsg) && "MEMBER_0022".equals(resultInfo.errCode)){
                    result = context.getString(R.string.account_inuse);
                }
            }

            return result;

        } catch (Exception e) {
            Log.d(LOGTAG, "requestRegisterInformalMember exception " + e);
            return result;
        }
    }

    /**
     * 정식 회원가입 요청
     **/
    public static String requestRegisterMember(Context context, FullMembershipRegisterForm memberForm) throws IOException {
        // Returns the server's errMsg, or the network_error string for a null or empty reply, a
        // missing resultInfo or any exception in the post. It declares IOException because the
        // StringEntity is built outside the try. memberForm.address and memberForm.terms must be
        // non-null.
        Log.d(LOGTAG, "requestRegisterMember (full membership): uid=" + memberForm.uid);
        Log.d(LOGTAG, "requestRegisterMember (full membership): authType=" + memberForm.AuthType);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        params.add(new BasicNameValuePair("DI", memberForm.DI));
        params.add(new BasicNameValuePair("CI", memberForm.CI));
        // AuthType picks certType: "auth_type_phone" sends "M", "auth_type_ipin" sends "P", and
        // anything else, including the default "", sends "S".
        if ("auth_type_phone".equals(memberForm.AuthType)) {
            params.add(new BasicNameValuePair("certType", "M")); // "M"(휴대폰) or "P"(아이핀) or "S" (스킵)
        } else if ("auth_type_ipin".equals(memberForm.AuthType)) {
            params.add(new BasicNameValuePair("certType", "P")); // "M"(휴대폰) or "P"(아이핀) or "S" (스킵)
        } else {
            params.add(new BasicNameValuePair("certType", "S")); // "M"(휴대폰) or "P"(아이핀) or "S" (스킵)
        }

        params.add(new BasicNameValuePair("id", memberForm.uid));
        params.add(new BasicNameValuePair("pwd", memberForm.password));
        params.add(new BasicNameValuePair("name", memberForm.name));
        // Domestic members are sent as "0" and others as "1". requestMemberAuthentication instead
        // sends the boolean as "true" or "false".
        if (memberForm.isDomestic) {
            params.add(new BasicNameValuePair("nationalInfo", "0"));
        } else {
            params.add(new BasicNameValuePair("nationalInfo", "1"));
        }
        params.add(new BasicNameValuePair("gender", memberForm.sex));
        params.add(new BasicNameValuePair("birthday", memberForm.birthday));

        // 닉네임이 없으면 이름으로 대신한다
        if (memberForm.nickname == null || memberForm.nickname.isEmpty()) {
            memberForm.nickname = memberForm.name;
        }
        // Nicknames longer than 20 characters are cut to their first 20.
        if (memberForm.nickname.length() > 20) {
            params.add(new BasicNameValuePair("nick", memberForm.nickname.substring(0, 20)));
        } else {
            params.add(new BasicNameValuePair("nick", memberForm.nickname));
        }

        params.add(new BasicNameValuePair("tel", memberForm.tel));
        params.add(new BasicNameValuePair("mobile", memberForm.mobile));

        params.add(new BasicNameValuePair("email", memberForm.email));

        // The address is read without a null check, so a form without an address throws
        // NullPointerException here, before the try.
        params.add(new BasicNameValuePair("post", memberForm.address.postalCode));
        params.add(new BasicNameValuePair("addr1", memberForm.address.stateOrProvince));
        params.add(new BasicNameValuePair("addr2", memberForm.address.street));

        //임산부 정보
        if (memberForm.relationship != null) {
            // mother maps to "0", father to "1", family to "2", and any other text, including "",
            // to "3". A null relationship leaves childRelation out.
            switch (memberForm.relationship) {
                case "mother":
                    params.add(new BasicNameValuePair("childRelation", "0"));
                    break;
                case "father":
                    params.add(new BasicNameValuePair("childRelation", "1"));
                    break;
                case "family":
                    params.add(new BasicNameValuePair("childRelation", "2"));
                    break;
                default:
                    params.add(new BasicNameValuePair("childRelation", "3"));
                    break;
            }
        }

        // childOrder is always sent here. It uses this form's default childSeq of 1 unless the
        // caller changed it.
        params.add(new BasicNameValuePair("childOrder", String.valueOf(memberForm.childSeq)));

        if (memberForm.childBirthday != null) {
            // Only the part before the first "T" is sent, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss keeps just the date part. A value without "T" is sent whole.
            String[] birthSplit = memberForm.childBirthday.split("T");
            if (birthSplit != null && birthSplit.length > 0) {
                String birthday = birthSplit[0];
                params.add(new BasicNameValuePair("childBirthday", birthday));
            }
        }

        StringBuilder sb = new StringBuilder();
        for(int index = 0; index<memberForm.terms.size(); index++){
            sb.append(memberForm.terms.get(index).id);
            if(memberForm.terms.size() - 1  > index){
                sb.append(",");
            }
        }
        params.add(new BasicNameValuePair("agreeTermIdList", sb.toString()));

        params.add(new BasicNameValuePair("infoTypeCd", String.valueOf(memberForm.infoTypeCd)));

        String result = context.getResources().getString(R.string.network_error);

        StringEntity se = new StringEntity(new Gson().toJson(memberForm), "UTF-8");
        se.setContentType("application/json");

        try {

            String responseText = HttpUtils.post(context, "https://forward.service.example/api/new/member/joinMember", new UrlEncodedFormEntity(params, HTTP.UTF_8), false);

            if(responseText == null || "".equals(responseText)){
                return result;
            }

            resultInfo resultInfo = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());
            if(resultInfo != null){
                result = resultInfo.errMsg;
            }

            return result;

        } catch (Exception e) {
            Log.d(LOGTAG, "requestRegisterMember exception " + e);
            return result;
        }
    }


    /**
     * Upgrades the signed-in guest using verified identity data. It returns "" on success, after
     * marking identity verified and notifying observers of the MyPage child URI. On failure it
     * returns the server's or a fallback message, and the network_error string for an empty reply
     * or an exception. id is the current account name, and nick and email come from the stored
     * profile's name and email.
     */
    public static String requestMemberAuthentication(Context context, MemberAuthenticateForm memberForm) {
        String result = context.getResources().getString(R.string.network_error);
        String uid = SaybebeAccountManager.getCurrentUid(context);
        // This is null when there is no account or the stored profile belongs to another uid. The
        // else branch below then sends the form's name and an empty email.
        LoginResult loginResult = LoginResult.getLoginResult(context, uid);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // 필수
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("DI", memberForm.DI));
        params.add(new BasicNameValuePair("CI", memberForm.CI));
        params.add(new BasicNameValuePair("certType", "M")); // "M"(휴대폰)


        params.add(new BasicNameValuePair("id", uid));
        params.add(new BasicNameValuePair("name", memberForm.name));

        // nationalInfo is sent here as "true" or "false", unlike the "0"/"1" used by the
        // registration requests.
        params.add(new BasicNameValuePair("nationalInfo", String.valueOf(memberForm.isDomestic)));

        params.add(new BasicNameValuePair("gender", memberForm.sex));
        params.add(new BasicNameValuePair("birthday", memberForm.birthday));
        if(loginResult != null) {
            params.add(new BasicNameValuePair("nick", loginResult.name));

            params.add(new BasicNameValuePair("email", loginResult.email));
        }else {
            // 저장된 로그인 정보가 없으면 이름으로 대신하고 이메일은 비워서 보낸다
            params.add(new BasicNameValuePair("nick", memberForm.name));
            params.add(new BasicNameValuePair("email", ""));
        }

        // 선택

        params.add(new BasicNameValuePair("tel", memberForm.tel));
        params.add(new BasicNameValuePair("mobile", memberForm.mobile));

        params.add(new BasicNameValuePair("post", memberForm.address.postalCode));
        params.add(new BasicNameValuePair("addr1", memberForm.address.stateOrProvince));
        params.add(new BasicNameValuePair("addr2", memberForm.address.street));

        params.add(new BasicNameValuePair("sonoOpenYN", String.valueOf(memberForm.sonoshare))); //초음파 공개여부

        //임산부 정보
        String relationship = "";
        if (memberForm.relationship != null) {
            switch (memberForm.relationship) {
                case "mother":
                    relationship = "0";
                    break;
                case "father":
                    relationship = "1";
                    break;
                case "family":
                    relationship = "2";
                    break;
                default:
                    relationship = "3";
                    break;
            }
            params.add(new BasicNameValuePair("childRelation", relationship));
        }
        // childOrder is sent only for a positive childSeq. This form defaults to 0, so it is
        // omitted unless the caller sets it.
        if (memberForm.childSeq > 0) {
            params.add(new BasicNameValuePair("childOrder", String.valueOf(memberForm.childSeq)));
        }

        if(memberForm.childBirthday != null) {
            String[] childBirthDays = memberForm.childBirthday.split("T");
            String childBirthday = "";
            if(childBirthDays != null && childBirthDays.length > 0) {
                childBirthday = childBirthDays[0];
                params.add(new BasicNameValuePair("childBirthday", childBirthday));
            }
        }

        params.add(new BasicNameValuePair("infoTypeCd", String.valueOf(memberForm.infoTypeCd)));

        StringBuilder sb = new StringBuilder();
        for(int index = 0; index<memberForm.terms.size(); index++){
            sb.append(memberForm.terms.get(index).id);
            if(memberForm.terms.size() - 1  > index){
                sb.append(",");
            }
        }
        params.add(new BasicNameValuePair("agreeTermIdList", sb.toString()));


        try {
            StringEntity se = new StringEntity(new Gson().toJson(memberForm), "UTF-8");
            se.setContentType("application/json");

            String responseText = HttpUtils.post(context, "https://forward.service.example/api/new/member/auth/upgradeGuest", new UrlEncodedFormEntity(params, HTTP.UTF_8));

            if(responseText != null && !"".equals(responseText)){
                resultInfo resultInfo = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());

                if(resultInfo != null){
                    // The member-info mismatch code is checked before the success text. For it,
                    // the reply's top-level "msg" is preferred and the member_authentication_fail
                    // string is used when msg is empty.
                    if(resultInfo.errCode.contains("0023")){       //회원정보 불일치(0023)
                        String errMsg = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("msg"), new TypeToken<String>() {}.getType());
                        if(errMsg != null && !"".equals(errMsg)){
                            result = errMsg;
                        }else {
                            result = context.getResources().getString(R.string.member_authentication_fail);
                        }

                    }else if("성공".equals(resultInfo.errMsg)){
                        // On success the identity flag is written with commit under the current
                        // uid, and is skipped if the stored profile belongs to another uid.
                        // notifyChange then lets observers of MYPAGE_CHILD_URI reload.
                        Log.d(LOGTAG,"requestMemberAuthentication success" );
                        LoginResult.setIdentityVerified(context, SaybebeAccountManager.getCurrentUid(context), true);
                        context.getContentResolver().notifyChange(MyPageProvider.MYPAGE_CHILD_URI, null);
                        result = "";
                    }else {
                        result = resultInfo.errMsg;
                    }
                }
            }


            return result;

        } catch (Exception e) {
            Log.d(LOGTAG, "requestMemberAuthentication exception " + e);
        }

        Log.d(LOGTAG,"requestAuthenticate failed" );

        return result;
    }


    /**
     * Joins by SNS or phone and returns the parsed result, or null when the post throws or the
     * reply lacks resultInfo. On success the handler itself stores the profile under the uid from
     * the reply. The account and tokens are not saved here.
     */
    public static LoginResult requestRegisterSnsMember(Context context, SnsMembershipRegisterForm memberForm) {
        Log.d(LOGTAG, "requestRegisterSnsMember (full membership): snsType=" + memberForm.snsType);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("snsId", memberForm.snsId));
        params.add(new BasicNameValuePair("snsType", String.valueOf(memberForm.snsType)));

        // Nicknames are cut to 20 characters. When the nickname is null, the email is sent as nick
        // instead.
        if (memberForm.nickname != null) {
            if (memberForm.nickname.length() > 20) {
                params.add(new BasicNameValuePair("nick", memberForm.nickname.substring(0, 20)));
            } else {
                params.add(new BasicNameValuePair("nick", memberForm.nickname));
            }
        } else {
            params.add(new BasicNameValuePair("nick", memberForm.email));
        }

        params.add(new BasicNameValuePair("email", memberForm.email));

        // Phone-authenticated joins send the identity, credential and contact fields, plus certNum
        // when it is set. Other SNS types send only the refresh token, and only when it is
        // non-empty.
        if (memberForm.snsType == Const.LOGIN_TYPE_MOBILE) {
            params.add(new BasicNameValuePair("DI", memberForm.DI));
            params.add(new BasicNameValuePair("CI", memberForm.CI));
            params.add(new BasicNameValuePair("certType", "M")); // "M"(휴대폰)

            params.add(new BasicNameValuePair("id", memberForm.uid));
            params.add(new BasicNameValuePair("pwd", memberForm.password));

            params.add(new BasicNameValuePair("name", memberForm.name));

            if(memberForm.isDomestic) {
                params.add(new BasicNameValuePair("nationalInfo", "0"));
            }else {
                params.add(new BasicNameValuePair("nationalInfo", "1"));
            }

            params.add(new BasicNameValuePair("gender", memberForm.sex));
            params.add(new BasicNameValuePair("birthday", memberForm.birthday));

            params.add(new BasicNameValuePair("tel", memberForm.tel));
            params.add(new BasicNameValuePair("mobile", memberForm.mobile));

            if (memberForm.certNum != null) {
                params.add(new BasicNameValuePair("certNum", memberForm.certNum));
            }

        }else {
            if (memberForm.snsRefreshToken != null && !memberForm.snsRefreshToken.isEmpty()) {
                params.add(new BasicNameValuePair("snsRefreshToken", memberForm.snsRefreshToken));
            }
        }

        StringBuilder sb = new StringBuilder();
        for(int index = 0; index<memberForm.terms.size(); index++){
            sb.append(memberForm.terms.get(index).id);
            if(memberForm.terms.size() - 1  > index){
                sb.append(",");
            }
        }
        params.add(new BasicNameValuePair("agreeTermIdList", sb.toString()));

        LoginResult loginResult = null;
        try {
            final String url = "https://forward.service.example/api/new/member/sns/join";
            ResponseHandler<LoginResult> responseHandler = new ResponseHandler<LoginResult>() {
                @Override
                public LoginResult handleResponse(HttpResponse response) throws IOException {
                    {
                        Reporter.e("RECEIVE HttpPost, URL:" + url);
                        LoginResult loginReturn = null;
                        int statusCode = response.getStatusLine().getStatusCode();
                        Log.d(LOGTAG, "requestLoginAndGetSessionId statusCode=" + statusCode);
                        // Non-200 replies return status and reason, but errCode and errMsg stay
                        // null, unlike the login handler, so checks for "0000" treat them as
                        // failures.
                        if (statusCode != HttpStatus.SC_OK) {
                            LoginResult errorResult = new LoginResult();
                            errorResult.status = statusCode;
                            {
                                HttpEntity entity = response.getEntity();
                                if (entity != null) {
                                    errorResult.reason = EntityUtils.toString(entity, "UTF-8");
                                    Log.d(LOGTAG, "reason: " + errorResult.reason);
                                }
                            }
                            return errorResult;
                        }
                        HashMap<String, String> cookies = HttpUtils.getCookiesFromResponse(response);

                        {
                            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            Reporter.e("RECEIVE POST, URL:" + url + "ResponseHandler.handleResponse result:" + result);
                            try {
                                resultInfo resultInfo = SaybebeApplication.getGson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());
                                if(resultInfo != null) {
                                    if (resultInfo.errCode.contains("0000")) {
                                        loginReturn = SaybebeApplication.getGson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("loginInfo"), new TypeToken<LoginResult>() {}.getType());
                                        ArrayList<Child> children = new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("childrenInfo"), new TypeToken<ArrayList<Child>>() {}.getType());
                                        if (children != null) {
                                            Collections.sort(children, (c1, c2) -> c1.getBabyDue().compareTo(c2.getBabyDue()));
                                        } else {
                                            children = new ArrayList<Child>();
                                        }
                                        loginReturn.children = children;

                                        loginReturn.childrenCount = (children == null) ? 0 : children.size();

                                        if (cookies != null) {
                                            for (String key : cookies.keySet()) {
                                                Reporter.e("RECEIVE POST, URL:" + url + ", ResponseHandler.handleResponse " + key);
                                                if ("JSESSIONID".equalsIgnoreCase(key)) {
                                                    loginReturn.sessionId = String.valueOf(cookies.get(key));
                                                } else if ("comm%5Fsaybebe".equalsIgnoreCase(key)) {
                                                    loginReturn.comm_saybebe = String.valueOf(cookies.get(key));
                                                } else if ("APPSID".equalsIgnoreCase(key)) {
                                                    loginReturn.sessionTokenId = String.valueOf(cookies.get(key));
                                                } else if ("LINKTOKEN".equalsIgnoreCase(key)) {
                                                    loginReturn.linkToken = String.valueOf(cookies.get(key));
                                                }
                                            }
                                        }
                                        loginReturn.status = statusCode;
                                        // Stored under the uid from the reply. If that uid is
                                        // null, storeLoginResult writes nothing and returns false,
                                        // and the result is still returned.
                                        LoginResult.storeLoginResult(context, loginReturn.uid, loginReturn);
                                    } else {
                                        LoginResult errorResult = new LoginResult();
                                        errorResult.status = 409;
                                        errorResult.reason = resultInfo.errMsg;
                                        errorResult.snsType = memberForm.snsType;
                                        loginReturn =  errorResult;
                                    }
                                    loginReturn.errCode = resultInfo.errCode;
                                    loginReturn.errMsg = resultInfo.errMsg;
                                }
                            } catch (Exception e) {
                                // Any parsing failure discards partial data and returns a fresh
                                // result whose errMsg is the network_error string and whose
                                // errCode is null.
                                Reporter.e("EXCEPTION!!! httpUrl=>" + url);
                                Log.printStackTraceByException( e);
                                loginReturn = new LoginResult();
                                loginReturn.errMsg = context.getResources().getString(R.string.network_error);
                            }
                        }
                        return loginReturn;

                    }
                }
            };

            loginResult = HttpUtils.post(context, url, new UrlEncodedFormEntity(params, HTTP.UTF_8), responseHandler, false);
        } catch (Exception e) {
            Log.d(LOGTAG, "requestRegisterMember exception " + e);
            loginResult = null;
        }

        return loginResult;
    }

    /**
     * Sends only the fields that are non-null and non-empty, so blank fields leave server values
     * as they are. Every path inside the try returns a non-null result. An empty reply, a missing
     * resultInfo or any exception gives errCode "1111" with the network_error string as errMsg.
     */
    public static LoginResult requestUpdateSnsUserInfo(Context context, SnsMembershipRegisterForm memberForm) {
        LoginResult loginResult;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        if (memberForm.mobile != null && !"".equals(memberForm.mobile)) {
            params.add(new BasicNameValuePair("mobile", memberForm.mobile));
        }
        if (memberForm.name != null && !"".equals(memberForm.name)) {
            params.add(new BasicNameValuePair("name", memberForm.name));
        }
        if (memberForm.sex != null && !"".equals(memberForm.sex)) {
            params.add(new BasicNameValuePair("gender", memberForm.sex));
        }
        if (memberForm.birthday != null && !"".equals(memberForm.birthday)) {
            params.add(new BasicNameValuePair("birthday", memberForm.birthday));
        }

        // nationalInfo goes only together with DI, as "true" or "false".
        if (memberForm.DI != null && !"".equals(memberForm.DI)) {
            params.add(new BasicNameValuePair("DI", memberForm.DI));
            params.add(new BasicNameValuePair("nationalInfo", String.valueOf(memberForm.isDomestic)));
        }
        if (memberForm.CI != null && !"".equals(memberForm.CI)) {
            params.add(new BasicNameValuePair("CI", memberForm.CI));
        }

        if (memberForm.uid != null && !"".equals(memberForm.uid)) {
            params.add(new BasicNameValuePair("id", memberForm.uid));
        }
        if (memberForm.password != null && !"".equals(memberForm.password)) {
            params.add(new BasicNameValuePair("pwd", memberForm.password));
        }

        if (memberForm.certNum != null && !"".equals(memberForm.certNum)) {
            params.add(new BasicNameValuePair("certNum", memberForm.certNum));
        }

        //약관정보
        if (memberForm.terms != null && memberForm.terms.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < memberForm.terms.size(); index++) {
                sb.append(memberForm.terms.get(index).id);
                if (memberForm.terms.size() - 1 > index) {
                    sb.append(",");
                }
            }
            params.add(new BasicNameValuePair("agreeTermIdList", sb.toString()));
        }

        // The address is sent only when it has a non-empty postal code, and then all three parts
        // go together.
        if (memberForm.address != null && memberForm.address.postalCode != null && !memberForm.address.postalCode.isEmpty()) {
            params.add(new BasicNameValuePair("post", memberForm.address.postalCode));
            params.add(new BasicNameValuePair("addr1", memberForm.address.stateOrProvince));
            params.add(new BasicNameValuePair("addr2", memberForm.address.street));
        }
        String result = context.getResources().getString(R.string.network_error);
        try {
            StringEntity se = new StringEntity(new Gson().toJson(memberForm), "UTF-8");
            se.setContentType("application/json");
            String responseText = HttpUtils.post(context, "https://forward.service.example/api/new/member/sns/updateUserInfo", new UrlEncodedFormEntity(params, HTTP.UTF_8));

            if(responseText != null && !"".equals(responseText)){
                resultInfo resultInfo = new Gson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("resultInfo"), new TypeToken<resultInfo>() {}.getType());
                if(resultInfo != null) {
                    // On success the result is parsed from "loginInfo". If loginInfo is absent,
                    // the null result throws when errCode is assigned, and the catch below turns
                    // it into errCode "1111".
                    if (resultInfo.errCode.contains("0000")) {

                        loginResult = SaybebeApplication.getGson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("loginInfo"), new TypeToken<LoginResult>() {}.getType());
                        loginResult.errCode = resultInfo.errCode;
                        loginResult.errMsg = resultInfo.errMsg;

                    } else {
                        loginResult = new LoginResult();
                        String errMsg = null;
                        // The reply's top-level "msg" is optional, and a JSON syntax error while
                        // reading it is only logged.
                        try {
                            errMsg = SaybebeApplication.getGson().fromJson(JsonParser.parseString(responseText).getAsJsonObject().get("msg"), new TypeToken<String>() {}.getType());
                        }catch(JsonSyntaxException e) {
                            Log.printStackTraceByException( e);
                        }

                        loginResult.errCode = resultInfo.errCode;
                        // When msg is present it is appended on a new line in parentheses.
                        // Example: errMsg "X" with msg "Y" gives "X\n(Y)".
                        if(errMsg != null) {
                            loginResult.errMsg = resultInfo.errMsg + "\n(" + errMsg + ")";
                        }else {
                            loginResult.errMsg = resultInfo.errMsg;
                        }
                    }
                }else {
                    // A reply without resultInfo is reported like a network failure, with errCode
                    // "1111".
                    loginResult = new LoginResult();
                    loginResult.errCode = "1111";
                    loginResult.errMsg = result;
                }
            }else {
                loginResult = new LoginResult();
                loginResult.errCode = "1111";
                loginResult.errMsg = result;
            }

        } catch (Exception e) {
            Log.d(LOGTAG, "requestUpdateSnsUserInfo exception " + e);
            loginResult = new LoginResult();
            loginResult.errCode = "1111";
            loginResult.errMsg = result;
        }
        Log.d(LOGTAG, "requestUpdateSnsUserInfo failed");
        return loginResult;
    }
}
