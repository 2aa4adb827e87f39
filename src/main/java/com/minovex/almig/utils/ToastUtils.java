/*
 * Shows toasts through the app context captured when the class loads, so that context must already
 * be available on first use. The methods form two groups: the cached ones reuse one static Toast
 * and change its text and duration, while the others create a new Toast on every call.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 主要封装 {@link Toast},使得若不用更改为任何样式,可以直接使用
 */
public class ToastUtils {
    /**
     * Shared by makeCachedToast and showWithDuration. It is created on the first cached call and
     * kept afterward.
     */
    private static Toast toast;

    /**
     * Read once during class initialization; later calls do not ask AppContext again.
     */
    private static Context appContext = AppContext.getAppContext();

    public static Toast showCachedRes(int stringID, int duration) {
        // getText may return styled text, but toString drops the styling before the text is shown.
        CharSequence text = appContext.getResources().getText(stringID);

        return makeCachedToast(text.toString(), duration);
    }

    public static Toast makeCachedToast(String s, int duration) {
        // One shared Toast. A new message replaces the text and duration on screen instead of
        // queuing.
        if (toast == null) {
            toast = Toast.makeText(appContext, s, duration);
        } else {
            toast.setDuration(duration);
            toast.setText(s);
        }
        return toast;
    }

    public static Toast makeToastRes(int stringID, int duration) {
        CharSequence text = appContext.getResources().getText(stringID);

        return makeToast(text.toString(), duration);
    }

    public static Toast makeToast(String s, int duration) {
        // A fresh Toast on each call, so several calls queue up one after another instead of
        // replacing each other.
        return Toast.makeText(appContext, s, duration);
    }

    public static void showLong(String s) {
        makeToast(s, Toast.LENGTH_LONG).show();
    }

    public static void showLongRes(int stringID) {
        // Goes through the cached Toast, so it replaces any cached message on screen.
        showCachedRes(stringID, Toast.LENGTH_LONG).show();
    }

    public static void showShortRes(int stringID) {
        showCachedRes(stringID, Toast.LENGTH_SHORT).show();
    }

    public static void showShortCached(String s) {
        makeCachedToast(s, Toast.LENGTH_SHORT).show();
    }

    public static void showShortResUncached(int stringID) {
        makeToastRes(stringID, Toast.LENGTH_SHORT).show();
    }

    public static void showWithDuration(final CharSequence s, final int duration) {

        // Uses the same cached Toast as makeCachedToast.
        if (toast == null) {
            // Unlike makeCachedToast, this takes a CharSequence, so styled text keeps its styling.
            toast = Toast.makeText(appContext.getApplicationContext(), s, duration);
        } else {
            toast.setDuration(duration);
            toast.setText(s);
        }
        toast.show();
    }

    public static void showShort(String s) {
        makeToast(s, Toast.LENGTH_SHORT).show();
    }
}
