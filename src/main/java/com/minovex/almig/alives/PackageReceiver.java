package com.minovex.almig.alives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any app installed, removed, replaced or restarted wakes the keep-alive service, e.g.
 * "waked_by_package_added".
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AliveService.startAliveService(context, ScreenReceiver.wakeTag(intent));
    }
}
