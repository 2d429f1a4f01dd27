/*
 * Typed get and set helpers over one private SharedPreferences file. Each setter commits
 * synchronously, and each getter returns the caller's default when the key is missing.
 */
package com.garlarel.common.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，全部存在同一个文件里
 */
public class PreferencesUtils {

    /**
     * Every helper here reads and writes this file; changing the name leaves earlier saved values
     * behind in the old file.
     */
    static final String NAME = "garlarel_common";

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setStringPreferences(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void setIntPreference(Context context, String key, int value) {
        get(context).edit().putInt(key, value).commit();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // for example one written by setStringPreferences.
        return get(context).getInt(key, defValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * Wipes everything, PreferencesForObject's objects included.
     */
    public static void clear(Context context) {
        get(context).edit().clear().commit();
    }
}
