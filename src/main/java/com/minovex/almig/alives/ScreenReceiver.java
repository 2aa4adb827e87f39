package com.minovex.almig.alives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off and unlock wake the keep-alive service, e.g. SCREEN_OFF gives
 * "waked_by_screen_off".
 */
public class ScreenReceiver extends BroadcastReceiver {

    static String wakeTag(Intent intent) {
        String action = String.valueOf(intent.getAction());
        return "waked_by_" + action.substring(action.lastIndexOf('.') + 1).toLowerCase();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AliveService.startAliveService(context, wakeTag(intent));
    }
}
