/*
 * Forwards a click to the subclass only when more than one second has passed since the last
 * forwarded click.
 */
package com.minovex.almig.utils;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public final int debounceInterval = 1_000;
    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater, so a click exactly 1000 ms after the last forwarded one is dropped.
        if (currentTime - lastClickTime > debounceInterval) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
