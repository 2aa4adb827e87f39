package com.minovex.almig;

/**
 * The Baidu speech keys (the placeholders of AppConstants) and the keep-alive switch.
 */
public class BaiduConfig {
    /** Whether the keep-alive service may run; AliveService still checks the "switch" flag. */
    private static final boolean SERVICE_ALIVE = true;

    public static String getBaiduAppId() {
        return AppConstants.BAIDU_APP_ID;
    }

    public static String getBaiduAppKey() {
        return AppConstants.BAIDU_APP_KEY;
    }

    public static String getBaiduAppSecret() {
        return AppConstants.BAIDU_APP_SECRET_KEY;
    }

    public static boolean isServiceAlive() {
        return SERVICE_ALIVE;
    }
}
