package com.minovex.almig.utils;

import android.content.Context;

/**
 * A second name for the application context that AppContext holds.
 */
public class AppContext2 {
    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }
}
