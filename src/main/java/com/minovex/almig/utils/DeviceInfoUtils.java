/*
 * Reads device and app identifiers: the IMEI from TelephonyManager with a fixed fallback, the
 * serial number from the ro.serialno system property through reflection, USB vendor and product
 * ids from sysfs files, and the app's version code and name from PackageManager. getDeviceStatus
 * and getDeviceStatusAlt both hash IMEI plus serial and store the result in the shared static
 * deviceStatus, so whichever runs first fixes the value for both. The IMEI, the status and the
 * URL-encoded version name are cached in static fields once they are non-empty, and versionCode
 * keeps the last value read.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class DeviceInfoUtils {
    private static final String DEFAULT_IMEI = "360_DEFAULT_IMEI";
    private static final String USB_VENDOR_PATH = "/sys/class/android_usb/android0/idVendor";
    private static final String USB_PRODUCT_PATH = "/sys/class/android_usb/android0/idProduct";

    /**
     * Empty means not yet read; getImei stores the first non-empty value it gets here.
     */
    private static String imei = "";
    private static String deviceStatus;
    private static String encodedVersionName;
    private static int versionCode;

    private static String getSerialNo() {
        String serialNo = "";
        try {
            // SystemProperties is not public API, so it is looked up by name. get is static, so
            // the class object passed as the receiver to invoke is ignored. Any reflection failure
            // leaves serialNo as "".
            Class localClass = Class.forName("android.os.SystemProperties");
            Method mt = localClass.getMethod("get", new Class[]{String.class});
            serialNo = (String) mt.invoke(localClass, new Object[]{"ro.serialno"});
        } catch (Exception e) {
            //ignore
        }
        return serialNo;
    }

    private static String getSerialNoCopy() {
        String serialNo = "";
        try {
            // Same property lookup as getSerialNo; this copy feeds getDeviceStatusAlt.
            Class localClass = Class.forName("android.os.SystemProperties");
            Method mt = localClass.getMethod("get", new Class[]{String.class});
            serialNo = (String) mt.invoke(localClass, new Object[]{"ro.serialno"});
        } catch (Exception e) {
            //ignore
        }
        return serialNo;
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }

    /**
     * 获取Imei
     * @param ctx
     * @return
     */
    public static String getImei(Context ctx) {
        try {
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as a SecurityException when the phone-state permission is
            // not granted, goes to the catch and then to the fallback.
            imei = tm.getDeviceId();

            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is returned but never stored in imei, so every later call asks
        // TelephonyManager again.
        return DEFAULT_IMEI;
    }

    /**
     * 从 /sys/class/android_usb/android0/idProduct 中读取product id
     * 读取不到时返回空字符串
     */
    public static String getUsbProductId() {
        return readFirstLine(USB_PRODUCT_PATH);
    }

    /**
     * 与getDeviceStatus相同：以Imei加序列号计算设备状态编码
     */
    public static String getDeviceStatusAlt(Context ctx) {
        // Reuses a status computed by either status method; only a null or empty value leads to a
        // new computation.
        if (!TextUtils.isEmpty(deviceStatus)) {
            return deviceStatus;
        }
        // With no readable IMEI and an empty serial, the hash input is the fallback IMEI string
        // alone, so all such devices get the same status.
        String imei = getImei(ctx);
        String serialNo = getSerialNoCopy();
        // The same input as getDeviceStatus, so both store and return the same value in either order.
        deviceStatus = Md5Utils.md5(imei + serialNo);
        ErrorLogger.logTagged("getStatus2","imei = " + imei + ", serialNo = " + serialNo + ", sstatus2 = " + deviceStatus);
        return deviceStatus;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo mPackageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // On failure versionCode keeps its previous value, which is 0 if nothing was ever
            // read, because the field persists between calls.
            versionCode = mPackageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 从 /sys/class/android_usb/android0/idVendor 读取vendor id
     * 读取不到时返回空字符串
     */
    public static String getUsbVendorId() {
        return readFirstLine(USB_VENDOR_PATH);
    }

    public static String getEncodedVersionName() {
        try {
            // An empty cache, including the "" stored after a failure, is computed again on the
            // next call.
            if (encodedVersionName == null || encodedVersionName.length() == 0) {
                String versionName;
                try {
                    versionName = DeviceInfoUtils.getVersionName(AppContext2.getAppContext());
                    // URL-encodes the name for use in query strings; e.g. "1.2 beta" becomes
                    // "1.2+beta".
                    encodedVersionName = URLEncoder.encode(versionName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    encodedVersionName = "";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // The outer catch covers failures outside encoding, such as a failing context or
            // package lookup, and also stores "" so the next call retries.
            encodedVersionName = "";
            e.printStackTrace();
        }
        return encodedVersionName;
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo mPackageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Only NameNotFoundException is caught; in that case the method returns the initial
            // "".
            version = String.format("%s", mPackageInfo.versionName);
            if (version == null || version.length() == 0) {
                version = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the trimmed first line of the file, or "" when the file is absent, empty or
     * unreadable. The reader is closed in finally whether or not reading succeeds, and bytes are
     * decoded with the platform default charset.
     */
    private static String readFirstLine(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = reader.readLine();
            if (line != null) {
                return line.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return "";
    }

    public static String getDeviceStatus(Context ctx) {
        if (!TextUtils.isEmpty(deviceStatus)) {
            return deviceStatus;
        }
        String imei = getImei(ctx);
        // Uses getSerialNo where getDeviceStatusAlt uses getSerialNoCopy; both read the same
        // property.
        String serialNo = getSerialNo();

        deviceStatus = Md5Utils.md5(imei + serialNo);
        ErrorLogger.logTagged("getStatus2","imei = " + imei + ", serialNo = " + serialNo + ", sstatus2 = " + deviceStatus);
        return deviceStatus;
    }
}
