package com.minovex.almig.utils;

import android.content.Context;

/**
 * A second holder of the application context, set by the Application at start.
 */
public class AppContext2 {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }
}
