/*
 * Gathers screen helpers. dp and px conversion and the screen size read the app context's display
 * metrics on every call, and the status bar height comes from the framework dimension resource.
 * Brightness is read from the system setting as a 0 to 100 percentage and written for one
 * activity's window. The automatic brightness mode is switched in system settings only when the
 * app is allowed to write them.
 */
package com.minovex.almig.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 与屏幕相关的工具类:比如dp与px的转换,屏幕的宽高
 */

public class ScreenUtils {


    public static float dpToPx(float dp) {
        // Returns the unrounded float; dpToPxInt rounds it.
        return dp * AppContext.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(float dp) {
        // Rounds half up for positive input: density 1.5 with 3dp gives 4.5 + 0.5 = 5.
        return (int) (dpToPx(dp) + 0.5f);
    }


    /**
     * 获取手机状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the resource is not found, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕的亮度
     *
     * @param context
     * @return
     */
    public static float getScreenBrightness(Context context) {
        // Default used when the setting cannot be read, which makes the result 100.
        int brightness = 255;
        try {
            brightness = android.provider.Settings.System.getInt(
                    context.getContentResolver(),
                    "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scales the 0 to 255 setting to a percentage: 128 gives 128 / 255 * 100, about 50.2.
        return brightness / (float) 255 * 100;
    }

    /**
     * 获取手机屏幕的高度
     *
     * @return
     */
    public static int getScreenHeight() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取手机屏幕的宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static float pxToDp(float px) {
        return px / AppContext.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int pxToDpInt(float px) {
        return (int) (pxToDp(px) + 0.5f);
    }

    /**
     * 设置屏幕的亮度
     * 0-100
     *
     * @param progress
     */
    public static void setScreenBrightness(int progress, Activity mContext) {
        // Floors the input at 5, so the smallest brightness this sets is 0.05; e.g. 3 becomes 5.
        if (progress <= 5) {
            progress = 5;
        }
        Window window = mContext.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // Window brightness is a 0 to 1 fraction, so 40 gives 0.4. It changes only this activity's
        // window, not the system setting.
        localLayoutParams.screenBrightness = progress / 100f;
        window.setAttributes(localLayoutParams);


    }

    public static void enableAutoBrightness(Activity mContext) {
        // canWrite exists from API 23 on. On older versions, or when write-settings permission is
        // not granted, the method does nothing and reports nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(mContext)) {
                //turn on the auto brightness
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);


            }
        }
    }

    public static void disableAutoBrightness(Activity mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same guards as enableAutoBrightness, with the same silent no-op when either check
            // fails.
            if (Settings.System.canWrite(mContext)) {
                //turn off the auto brightness
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);


            }
        }
    }


}
