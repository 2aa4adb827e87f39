package com.minovex.almig.alives;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorAuthService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the authenticator exists here.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }


}
