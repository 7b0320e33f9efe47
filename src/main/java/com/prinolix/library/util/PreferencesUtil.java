package com.prinolix.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * App settings in one SharedPreferences file. Every value is kept as a string, so a key written
 * as "" (as logout does) reads back from getInt as 0. Call init once from the Application.
 */
public class PreferencesUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hmall", Context.MODE_PRIVATE);
    }

    public static void setValue(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    /** A null value removes the key. */
    public static void setValue(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** 0 when absent or empty. */
    public static int getInt(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /** null when absent. */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }
}
