/*
 * Runs on the UI thread after a successful download and unzip. It closes the download dialog if
 * one exists, records a success analytics event, then asks the activity to start reading.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.analytics.AnalyticsEvents;

class DismissAndRestart implements Runnable {
    final UnzipObserver unzipObserver;

    DismissAndRestart(UnzipObserver unzipObserver) {
        this.unzipObserver = unzipObserver;
    }

    @Override
    public void run() {
        if (unzipObserver.downloadListener.activity.downloadDialog != null) {
            unzipObserver.downloadListener.activity.downloadDialog.dismiss();
        }
        AnalyticsEvents.logEventWithParams2(unzipObserver.downloadListener.activity
                , "reader_play_dig_click", "click_fun", "down", "result", "suc");
        unzipObserver.downloadListener.activity.startReading();
    }
}
