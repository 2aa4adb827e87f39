/*
 * Reads the channel name from the application's own manifest meta-data and falls back to a fixed
 * default when it is absent or the lookup fails.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel: the application's meta-data "UMENG_CHANNEL", else "official".
 */
public class ChannelUtils {
    private static final String DEFAULT_CHANNEL = "official";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both fall through to the default.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because a meta-data value that looks like a number is
                // stored as a number, not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package lookup failing is only logged; the default is returned below.
            LogUtils.logError(e.toString());
        }
        return DEFAULT_CHANNEL;
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }
}
