package com.minovex.almig.alives;

import android.app.Notification;

/**
 * Plain holder with public fields and no checks.
 */
public class NotifiPayload {

    public boolean enabled;
    public Notification notification;


    public int unreadCount;


}
