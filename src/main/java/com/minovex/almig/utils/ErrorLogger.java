/*
 * Static wrappers over android.util.Log. e, logDebug and logError write under the fixed tag
 * "Reader"; log, logTag and logTagged take the caller's tag. log writes at info level, logTag and
 * logTagged at debug.
 */
package com.minovex.almig.utils;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "Reader";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, msg);
    }
}
