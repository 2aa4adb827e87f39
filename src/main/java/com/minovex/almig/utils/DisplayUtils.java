/*
 * Converts between dp, sp and px. dpToPx uses DisplayMetrics that the app context supplies on
 * first use and that are then kept in a static field, while the other conversions read the metrics
 * of the Context passed in on every call.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {
    /**
     * Throws even when reached through reflection, so the class is only used through its static
     * members.
     */
    private DisplayUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static DisplayMetrics displayMetrics;

    /**
     * dp转px
     *
     * @param dpVal
     */
    public static int dpToPx(float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.75
        // with 10dp gives 27.5 + 0.5 = 28.
        return (int) (dpVal * getDisplayMetrics().density + 0.5f);
    }
    public static int dpToPxWithContext(Context context, float dpVal) {
        // applyDimension returns a float and the cast truncates it, so 10dp at density 2.75 gives
        // 27 here but 28 from dpToPx.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 获取手机的屏幕分辨率
     * @return
     */
    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = AppContext2.getAppContext().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * px转dp
     *
     * @param pxVal
     */
    public static float pxToDp(Context context, final float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxVal / scale;
    }

    /**
     * px转sp
     *
     * @param pxVal
     */
    public static float pxToSp(Context context, final float pxVal) {
        // scaledDensity includes the user's font size setting, so the same px gives a smaller sp
        // when fonts are enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxVal / fontScale;

    }

    /**
     * sp转px
     *
     * @param spVal
     */
    public static int spToPx(Context context, final float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }
}
