/*
 * Gathers small Android helpers: a device status code taken from DeviceInfoUtils, showing and
 * hiding the soft keyboard for a view, checking whether a package is installed, starting its
 * uninstall, and a lowercase hex MD5 of a string. The methods are static and do not depend on each
 * other. Only getDeviceStatus shares state, through the value that DeviceInfoUtils caches.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.minovex.almig.BKApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    //获取设备状态编码
    public static String getDeviceStatus(Context context) {

        // Once DeviceInfoUtils has computed the status it returns that cached string, so repeated
        // calls give the same value.
        return DeviceInfoUtils.getDeviceStatusAlt(BKApplication.appContext);
    }

    //隐藏输入法
    public static void hideSoftInput(View view) {
        Context context = view.getContext();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            LogUtils.logError("hideSoftInput InputMethodManager is null");
            return;
        }
        // Flag 0 asks for the keyboard to be hidden however it was shown; the request is tied to
        // the window that owns the view's token.
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any failure, including NameNotFoundException for a package that is absent, falls
            // through to return false.
            PackageInfo pmInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pmInfo != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @NonNull
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            // An empty or null input has already returned "" above. The string is turned into
            // bytes with the platform default charset, so non-ASCII text depends on that charset.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bs) {
                // Masking with 0xFF maps negative bytes to 0..255, and one-digit hex is
                // zero-padded, so each byte gives two characters and the result has 32; e.g. byte
                // -1 gives 255, which is "ff", and byte 10 gives "a", which becomes "0a".
                int x = b & 0xFF;
                String s = Integer.toHexString(x);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    //显示输入法
    public static void showSoftInput(View view) {
        if (view == null) {
            LogUtils.logError("showSoftInput view is null");
            return;
        }
        // Makes the view focusable first so that requestFocus can succeed, because the keyboard
        // attaches to the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        Context context = view.getContext();

        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            LogUtils.logError("showSoftInput InputMethodManager is null");
            return;
        }

        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 卸载程序
     */
    public static void uninstallPackage(Context context, String packageName) {
        // Opens the system uninstall screen for a package: URI. NEW_TASK lets a non-activity
        // context start it, and the method returns once the activity is started, not when the
        // package is removed.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

}
