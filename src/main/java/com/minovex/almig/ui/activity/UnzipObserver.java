/*
 * Receives the unzip result on the main thread. On success it shows a toast, logs, and hands off
 * to DismissAndRestart; on failure it only records an analytics event and a log line.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.utils.LogUtils;
import com.minovex.almig.utils.ToastUtils;
import com.runnovel.reader.R;

import rx.Observer;

class UnzipObserver implements Observer<Object> {
    final DownloadListener downloadListener;

    UnzipObserver(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onCompleted() {
        LogUtils.logTagVerbose("file_download", "un zip finished");
    }

    @Override
    public void onError(Throwable e) {
        AnalyticsEvents.logEventWithParams2(downloadListener.activity
                , "reader_play_dig_click", "click_fun", "down", "result", "err_un_zip_failed");
        LogUtils.logTagVerbose("file_download", "un zip faile");
    }

    @Override
    public void onNext(Object o) {
        ToastUtils.showShortRes(R.string.toast_download_init);
        LogUtils.logTagVerbose("file_download", "download & un zip success");
        // onNext already runs on the main thread through observeOn, so runOnUiThread executes
        // DismissAndRestart immediately rather than queueing it.
        downloadListener.activity.runOnUiThread(new DismissAndRestart(this));
    }
}
