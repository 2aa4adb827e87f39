// Stand-in for Umeng's DeviceConfig: device id from Settings.Secure.ANDROID_ID, and the MAC that modern Android reports.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) { return "02:00:00:00:00:00"; }
}
