package com.minovex.almig.data;

/** The running app's device-side settings: the language in use. */
public class AppDevInfo {
    private static final AppDevInfo INSTANCE = new AppDevInfo();

    public String lan = "zh";

    public static AppDevInfo getInstance() {
        return INSTANCE;
    }
}
