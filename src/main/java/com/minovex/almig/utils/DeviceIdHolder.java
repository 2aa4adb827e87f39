/*
 * Keeps one lazily created DeviceHolder-style instance for the process, using double-checked
 * locking on a volatile field, and exposes its device id string through getDeviceId.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.os.Environment;

import com.minovex.almig.mgr.BksCollectMgr;

import java.io.File;
import java.util.UUID;

public class DeviceIdHolder {
    /**
     * volatile so that a thread reading a non-null holder also sees the object fully constructed.
     */
    private static volatile DeviceIdHolder holder = null;
    public static final String DEVICE_ID_KEY = "device_id";

    private static UUID uuid;
    private static String cachedId = "0";
    /**
     * Built when the class first loads, from the external storage root plus a hidden folder name.
     */
    private static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + ".readerCache";
    private static final String devIdFile = cacheDir + File.separator + "devid.txt";
    private String deviceId;
    private static final String codeOne = "1";
    private static final String codeTwo = "2";
    private static final String codeThree = "3";


    private DeviceIdHolder() {

    }

    public static DeviceIdHolder getInstance() {
        if (holder == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (BksCollectMgr.class) {
                if (holder == null) {
                    holder = new DeviceIdHolder();
                }
            }
        }
        return holder;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void init(Context context) {
    }
}
