package com.minovex.almig.alives;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

/**
 * AliveService's part that answers each wake-up: while running, every start command (whatever woke
 * the service) posts the ongoing notification again, so a closed one comes back.
 */
public class KeepAliveHelper {

    private final Service service;
    private boolean running;

    public KeepAliveHelper(Service service) {
        this.service = service;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /**
     * A null intent is a sticky restart by the system.
     */
    public void handleCommand(Intent intent) {
        if (!running) {
            return;
        }
        String from = intent == null ? AliveService.WAKED_FROM_RESTART : intent.getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM);
        Log.d(AliveService.TAG, "waked from " + from);
        NotifiUtil.getInstance().showNotification(service, from);
    }
}
