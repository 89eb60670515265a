package com.zalvivo.renewal.data.setting;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zalvivo.R;

/**
 * Access to the app's default preferences, the file the notice and alarm preference screens
 * (R.xml.preference_notice, R.xml.preference_alrim) write to. init fills in the screens' default
 * values for keys that were never set, so services reading a key before the user ever opened the
 * settings see the same value the screen would show.
 */
public class SettingManager {

    public static void init(Context context) {
        setDefaultValues(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes every stored setting, then puts the screens' defaults back, so after a logout the
     * settings read as on a fresh install.
     */
    public static void clearDefaultSharedPreferences(Context context) {
        getDefaultSharedPreferences(context).edit().clear().commit();
        setDefaultValues(context);
    }

    /**
     * readAgain is true for both files: with false the second file would be skipped, because the
     * first call already marks the defaults as applied. Existing values are never overwritten.
     */
    private static void setDefaultValues(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.preference_notice, true);
        PreferenceManager.setDefaultValues(context, R.xml.preference_alrim, true);
    }
}
