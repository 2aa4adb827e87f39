package com.minovex.almig.utils;

import android.content.Context;

public class Utils {
    /** The device id that the requests carry as imei: md5 of IMEI and serial. */
    public static String getDevId(Context context) {
        return DeviceInfoUtils.getDeviceStatus(context);
    }
}
