/*
 * Reports whether there is a connected active network, for a given context or for the context
 * AppContext2 returns; a missing ConnectivityManager or no active network counts as offline.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isConnected() {
        return isConnected(AppContext2.getContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
