/*
 * Wraps Android SharedPreferences so the app can store settings as strings, booleans, ints and
 * string lists. Each method opens the private preferences file named by PREFERENCE_NAME and falls
 * back to the default shared preferences if that open throws. It then reads or writes a single
 * entry. Writes go through apply(), which updates memory at once and saves to disk later, while
 * reads return the caller's default when no store opens or the read throws. The studio popup
 * counters are keyed per member index, and getStudioPopupStep combines three of them with the
 * login result to pick which popup to show.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferencesManager {
    /**
     * Every method uses this instance field as the file name on each call, so changing it on an
     * instance sends all later reads and writes to another file.
     */
    public String PREFERENCE_NAME = "com.saybebe.pref";
    /**
     * Only removeAllPreferences writes this, storing its argument here.
     */
    public String DELETE_KEY = "";
    /**
     * Every method opens the preferences again from this context instead of keeping a
     * SharedPreferences object.
     */
    private final Context mContext;

    public final static String TAB_INDEX = "TAB_INDEX";
    public static final String CNT_CART = "CNT_CART";
    public final static String LAST_COMMUNITY_TAB_TITLEBAR_TEXT = "LAST_COMMUNITY_TAB_TITLEBAR_TEXT";
    public final static String LAST_TITLEBAR_TEXT = "LAST_TITLEBAR_TEXT";
    public final static String LAST_BOTTOM_TAB = "LAST_BOTTOM_TAB";

    // Member
    public static final String IS_RESET = "IS_RESET";
    public static final String LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";
    public static final String LAST_LOGIN_ID = "LAST_LOGIN_ID";
    public static final String DONT_SHOW_ALL_PERMISSION_ALERT = "dont_show_all_permission_alert";

    /**
     * These key strings are static but not final, so any reassignment changes the key for every
     * instance.
     */
    public static String PERF_M_NUM_LIST = "com.saybebe.pref.studio.m_num";
    public static String PERF_SHOPPING_SEARCH_ID = "com.saybebe.pref.shoppingsearch";
    public static String PREF_STUDIO_TOTAL = "com.saybebe.pref.studio.total";
    public static String PREF_STUDIO_MOUTH = "com.saybebe.pref.studio.mouth";
    public static String PREF_STUDIO_ID = "com.saybebe.pref.studio.id";
    public static String PERF_DEVICE_ID = "com.saybebe.pref.deviceid";

    public static final String NO_MORE_NOTICE_ID = "NO_MORE_NOTICE_ID";
    public static final String IS_SHOW_NOTICE_POPUP = "IS_SHOW_NOTICE_POPUP";

    public static final String APP_BANNER_VIEW_BOARD = "APP_BANNER_VIEW_BOARD_";
    public static final String APP_INIT_INFO = "APP_INIT_INFO";
    public static final String DEVICE_PUSH_STATE = "DEVICE_PUSH_STATE";
    public static final String SHOW_COUPON_GUIDE_MEMBERIDX_ = "SHOW_COUPON_GUIDE_MEMBERIDX_";
    public static final String GOODS_PUSH_ALARM_IDS = "GOODS_PUSH_ALARM_IDS";
    public static final String GOODS_PUSH_INFO = "GOODS_PUSH_INFO";
    public static final String STUDIO_AGREE_POPUP_ID = "STUDIO_AGREE_POPUP_ID";
    public static final String STUDIO_AGREE_POPUP_M_NUM = "STUDIO_AGREE_POPUP_M_NUM";
    public static final String STUDIO_AGREE_POPUP_NOT_VIEW = "STUDIO_AGREE_POPUP_NOT_VIEW";
    public static final String STUDIO_AGREE_POPUP_VIEW_COUNT = "STUDIO_AGREE_POPUP_VIEW_COUNT";
    public static final String ARR_BOARD_KEY_LIST = "ARR_BOARD_KEY_LIST";
    public static final String SHOPPING_SEARCH_RECENT_KEYWORD = "SHOPPING_SEARCH_RECENT_KEYWORD";
    public static final String LINK_SEARCH_RECENT_KEYWORD = "LINK_SEARCH_RECENT_KEYWORD";
    public static final String SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT = "SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT";
    public static final String STUDIO_AGREE_INFO = "STUDIO_AGREE_INFO";
    public static final String ARR_CATEGORYS = "ARR_CATEGORYS";
    public static final String RENTAL_SEARCH_RECENT_KEYWORD = "RENTAL_SEARCH_RECENT_KEYWORD";
    public static final String ARR_PEER_MONTH_RANGE = "ARR_PEER_MONTH_RANGE";
    public static final String ARR_PEER_CHILD_LIST = "ARR_PEER_CHILD_LIST";

    /**
     * Opens nothing up front, so a bad context shows up only when a method runs and falls into its
     * fallback path.
     */
    public PreferencesManager(Context context) {
        mContext = context;
    }

    /**
     * Passing a null value to putString removes the key, so a later getValue returns its default.
     */
    public void put(String key, String value) {
        SharedPreferences pref = null;
        try {
            // If opening the named file throws, the default shared preferences are tried next; if
            // both fail, pref stays null and the write is dropped without notice.
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Shares put(String, String)'s store lookup and silent drop when no store opens; only the
     * stored type differs.
     */
    public void put(String key, boolean value) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Storing an int under a key that already holds another type replaces it, and getValue then
     * has to read it with the int overload.
     */
    public void put(String key, int value) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * Returns dftValue in three cases: no store could be opened, the key is missing, or the read
     * throws, such as a ClassCastException when the key holds a non-string.
     */
    public String getValue(String key, String dftValue) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            try {
                // A key that holds an explicit null string is not the same as a missing key, but
                // either way the caller's default comes back.
                return pref.getString(key, dftValue);
            } catch (Exception e) {
                return dftValue;
            }
        } else {
            return dftValue;
        }
    }

    /**
     * A call such as getValue(key, 0) picks this overload because the literal is an int, and a key
     * that holds a string then makes getInt throw, which returns 0.
     */
    public int getValue(String key, int dftValue) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            try {
                return pref.getInt(key, dftValue);
            } catch (Exception e) {
                return dftValue;
            }
        } else {
            return dftValue;
        }
    }

    /**
     * Follows the same fallback as the other getValue overloads, so a type mismatch reads as
     * dftValue and does not fail.
     */
    public boolean getValue(String key, boolean dftValue) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            try {
                return pref.getBoolean(key, dftValue);
            } catch (Exception e) {
                return dftValue;
            }
        } else {
            return dftValue;
        }
    }

    /**
     * Despite the parameter, clear() removes every entry in the opened file; delete_key is only
     * kept in DELETE_KEY.
     */
    public void removeAllPreferences(String delete_key) {//TODO 이거 이렇게하지 맙시다.
        DELETE_KEY = delete_key;
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            // Clearing and then applying in one editor removes all keys, including the per-member
            // studio counters and the permission flags.
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Stores the list as the text of a JSON array, e.g. ["a","b"] is saved under key as that
     * string; values must be non-null because isEmpty() is called on it.
     */
    public void setStringArrayPref(String key, ArrayList<String> values) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            // An empty list writes null, which removes the key, so getStringArrayPref later
            // returns an empty list rather than "[]" parsed.
            if (!values.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < values.size(); i++) {
                    array.put(values.get(i));
                }
                editor.putString(key, array.toString());
            } else {
                editor.putString(key, null);
            }
            editor.apply();
        }
    }

    /**
     * Always returns a new list, never null: it is empty when no store opens, the key is missing
     * or the text is not valid JSON.
     */
    public ArrayList<String> getStringArrayPref(String key) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        String json = null;
        if (pref != null) {
            // This read is outside any try, unlike getValue, so an exception from getString
            // propagates to the caller.
            json = pref.getString(key, null);
        }
        ArrayList<String> values = new ArrayList<>();
        if (json != null) {
            try {
                // If parsing throws, nothing has been added yet, so the caller gets an empty list
                // and the stack trace is logged.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // optString turns each element into text, so non-string elements stored under
                    // this key also come back as strings.
                    values.add(array.optString(i));
                }
            } catch (JSONException e) {
                Log.printStackTraceByException(e);
            }
        }
        return values;
    }


    /**
     * Prefixes the permission name to make one flag per permission, e.g.
     * "android.permission.CAMERA" is stored as "dont_ask_again_android.permission.CAMERA".
     */
    public void setDontAskAgainPermission(String permission, boolean value) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            // The prefix here must match the one in getDontAskAgainPermission, or the flag written
            // here is never found.
            edit.putBoolean("dont_ask_again_" + permission, value);
            edit.apply();
        }
    }

    /**
     * Defaults to false for an unknown permission, an unopened store or a read failure, so the
     * caller keeps asking in those cases.
     */
    public boolean getDontAskAgainPermission(String permission) {
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            try {
                return pref.getBoolean("dont_ask_again_" + permission, false);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the single app-wide flag under DONT_SHOW_ALL_PERMISSION_ALERT, not a per-permission
     * key.
     */
    public void setDontShowAllPermissionAlert(boolean value){
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(DONT_SHOW_ALL_PERMISSION_ALERT, value);
            edit.apply();
        }
    }
    /**
     * Starts at false and keeps it when the store fails to open or the read throws.
     */
    public boolean getDontShowAllPermissionAlert() {
        boolean dontShow = false;
        SharedPreferences pref = null;
        try {
            pref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            try {
                pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            } catch (Exception exception) {
                Log.printStackTraceByException(exception);
            }
        }
        if (pref != null) {
            try {
                dontShow = pref.getBoolean(DONT_SHOW_ALL_PERMISSION_ALERT, false);
            } catch (Exception e) {

            }
        }
        return dontShow;
    }

    /**
     * 스튜디오 가입 팝업 : STEP 1 단계 팝업 확인 여부
     */
    public void setStudioPupupStep1Count(int count) {
        // The key ends in the logged-in member's index, e.g. index 42 gives
        // "com.saybebe.pref.studio.id_step_1_42", so each member has separate counters and logging
        // in as another member starts from zero.
        String key = PREF_STUDIO_ID + "_step_1_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        put(key, count);
    }

    /**
     * 스튜디오 가입 팝업 : STEP 1 단계 팝업 확인 여부
     */
    public int getStudioPupupStep1Count() {
        // Reads with default 0, so a member who has never seen step 1 counts as 0.
        String key = PREF_STUDIO_ID + "_step_1_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        return getValue(key, 0);
    }

    /**
     * Same key scheme as step 1 with "_step_2_"; getStudioPopupStep treats a value of 2 or more as
     * step 2 being done.
     */
    public void setStudioPupupStep2Count(int count) {
        String key = PREF_STUDIO_ID + "_step_2_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        put(key, count);
    }

    /**
     * Defaults to 0 for a member with no stored value.
     */
    public int getStudioPupupStep2Count() {
        String key = PREF_STUDIO_ID + "_step_2_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        return getValue(key, 0);
    }

    /**
     * Same key scheme with "_step_3_"; getStudioPopupStep treats 3 or more as step 3 being done.
     */
    public void setStudioPupupStep3Count(int count) {
        String key = PREF_STUDIO_ID + "_step_3_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        put(key, count);
    }

    /**
     * Defaults to 0, so step 3 counts as not done until it has been stored at least 3 times.
     */
    public int getStudioPupupStep3Count() {
        String key = PREF_STUDIO_ID + "_step_3_" + SaybebeAccountManager.LoginResult.getMeberIdx(mContext);
        return getValue(key, 0);
    }

    /**
     * 현재 학습팝업 Step 을 리턴.
     *
     * 0 은 정지, 1~3은 해당 팝업 진행.
     * @return 위에 참조.
     */
    public int getStudioPopupStep() {

        // While step 1 count is below 1, popup 1 is returned only if the login result has no
        // existsMCode; if it has one, control falls through and returns 2.
        if (getStudioPupupStep1Count() < 1) {
            // The login result is read for the current uid on each call, so this check follows
            // whichever account is logged in now.
            if (!SaybebeAccountManager.LoginResult.getLoginResult(mContext, SaybebeAccountManager.getCurrentUid(mContext)).existsMCode) {
                // 팝업1 호출.
                return 1;
            }
        } else if (getStudioPupupStep2Count() >= 2) {
            // Reached once step 1 count is at least 1 and step 2 count is at least 2, e.g. counts
            // 1, 2, 1 give 3 and counts 1, 2, 3 give 0.
            if (getStudioPupupStep3Count() < 3) {
                // 팝업3 호출.
                return 3;
            }

            // 정지.
            return 0;
        }

        // 팝업2 호출.
        return 2;
    }

}
