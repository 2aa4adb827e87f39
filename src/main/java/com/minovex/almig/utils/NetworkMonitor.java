/*
 * Watches connectivity broadcasts on the application context and sorts each into one of three
 * listener calls. start registers the receiver and stop removes it, so the two must be called in
 * pairs. The listener can be set or replaced at any time; events arriving while it is null are
 * dropped.
 */
package com.minovex.almig.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its listener when the network goes down, comes up, or comes up on mobile data. */
public class NetworkMonitor {
    public interface Listener {
        void onDisconnected();

        void onMobileConnected();

        void onConnected();
    }

    private final Context context;
    private Listener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (listener == null) {
                return;
            }
            // No network or a network that is not connected comes first; a connected mobile
            // network gets its own call so callers can warn about data use, and any other
            // connected type counts as plain connected.
            if (info == null || !info.isConnected()) {
                listener.onDisconnected();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                listener.onMobileConnected();
            } else {
                listener.onConnected();
            }
        }
    };

    public NetworkMonitor(Context context) {
        // Holding the application context keeps the receiver from tying itself to an activity's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver is usually sent the current
        // state soon after registering.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so stop
        // must follow a start.
        context.unregisterReceiver(receiver);
    }
}
