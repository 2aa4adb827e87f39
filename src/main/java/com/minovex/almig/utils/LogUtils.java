/*
 * Static wrappers around the orhanobut Logger. Each method silently drops a zero resource id, a
 * null object or an empty message instead of logging it. installApk sits alongside them and starts
 * the system viewer for an APK file.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.minovex.almig.BKApplication;

import java.io.File;

public class LogUtils {

    private LogUtils() {
        // Throwing here stops instances being made even through reflection, because the class is
        // meant only for static use.
        throw new RuntimeException("cant create this object....");
    }

    public static void logResource(@StringRes int name) {
        // 0 is never a valid resource id, so it is skipped rather than looked up.
        if (name == 0) return;

        // Depends on BKApplication.appContext already being set.
        com.orhanobut.logger.Logger.d(BKApplication.appContext.getResources().getString(name));
    }

    public static void logObject(Object object) {
        if (object == null) return;

        com.orhanobut.logger.Logger.d(object);
    }

    public static void logString(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.d(msg);
    }

    public static void logTagVerbose(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.t(tag).v(msg);
    }

    public static void logError(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.e(msg);
    }

    public static void logTagDebug(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.t(tag).d(msg);
    }

    public static void logTagException(String tag, Throwable throwable, String msg) {
        // If the message is empty, the throwable is not logged either.
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.t(tag).e(throwable, msg);
    }

    public static void logException(Throwable throwable, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.e(throwable, msg);
    }

    public static void logWtf(String wtf) {
        if (TextUtils.isEmpty(wtf)) return;

        com.orhanobut.logger.Logger.wtf(wtf);
    }

    public static void installApk(final Context context, final File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK lets the activity start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI plus the package-archive MIME type asks the system to open its installer for
        // the file.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    public static void logJson(String json) {
        if (TextUtils.isEmpty(json)) return;

        com.orhanobut.logger.Logger.json(json);
    }

    public static void logXml(String xml) {
        if (TextUtils.isEmpty(xml)) return;

        com.orhanobut.logger.Logger.xml(xml);
    }

    public static void logInfo(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.i(msg);
    }

    public static void logInfoFormatted(String format, Object ... args) {
        if (TextUtils.isEmpty(format)) return;

        // The arguments are handed to the Logger for formatting, so an empty format string drops
        // them all.
        com.orhanobut.logger.Logger.i(format, args);
    }

    public static void logTrace(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        com.orhanobut.logger.Logger.v(msg);
    }
}
