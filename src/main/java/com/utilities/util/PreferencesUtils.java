/*
 * Each call opens the named private preferences file again and reads or writes one key. There is
 * no cached instance, so callers must pass the same file name to read back what they wrote.
 */
package com.utilities.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the SharedPreferences of the given name.
 */
public abstract class PreferencesUtils {

    private static SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setBooleanPrefrences(Context context, String key, boolean value, String prefsName) {
        // commit writes to storage before it returns, so a read right after sees the value.
        getPreferences(context, prefsName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPrefrences(Context context, String key, String prefsName) {
        // A key never written reads as false.
        return getPreferences(context, prefsName).getBoolean(key, false);
    }

    public static void setStringPrefrences(Context context, String key, String value, String prefsName) {
        getPreferences(context, prefsName).edit().putString(key, value).commit();
    }

    public static String getStringPrefrences(Context context, String key, String prefsName) {
        // A key never written reads as null.
        return getPreferences(context, prefsName).getString(key, null);
    }
}
