package com.minovex.almig.utils;

import android.app.Activity;
import android.content.Intent;

/** Hands the reader over to a sibling reader app that is installed: opens it. */
public class PackageUtils {
    public static void handleInstalledPackage(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
