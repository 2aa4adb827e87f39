/*
 * Holds one process-wide Context in a static field; getResources calls through it, so
 * setAppContext has to run first.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.res.Resources;

public class AppContext {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

}
