package com.minovex.almig.alives;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    /**
     * One adapter is shared by all instances. The lock stops two concurrent creations from
     * building two adapters.
     */
    private static AuthSyncAdapter syncAdapter;
    private static final Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new AuthSyncAdapter(getApplicationContext(), true);
            }
        }
    }

}
