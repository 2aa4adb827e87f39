/*
 * Static getters and setters over one private preferences file. Each call looks the file up again
 * from the given context. Writes use apply, and each getter has a default or a fixed fallback for
 * a missing key.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags and server figures (language, first run, update info, counters), kept in one
 * preferences file.
 */
public class SharedPrefUtils {
    private static final String NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** A missing key reads as -1. */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored with a different type throws ClassCastException instead of
        // giving the default.
        return prefs(context).getInt(key, defValue);
    }

    /**
     * The same as getInt with a default.
     */
    public static int getIntOr(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A missing key reads as "". */
    public static String getString(Context context, String key) {
        // The "" default keeps callers free of null checks.
        return getStringOr(context, key, "");
    }

    public static String getStringOr(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
