/*
 * Unzips the downloaded archive into the listener's destination directory on the subscribing
 * thread, deletes the archive, then emits one empty string as the success signal.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.ZipUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class UnzipCall implements Observable.OnSubscribe<Object> {
    final DownloadListener downloadListener;

    UnzipCall(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            ZipUtils.unzip(downloadListener.zipPath, downloadListener.destDir);
            // The archive is deleted only after unzip returns, so a failed unzip leaves it in
            // place and reports the exception through onError.
            FileUtils.deleteFile(new File(downloadListener.zipPath));
            subscriber.onNext("");
        } catch (Exception e) {
            e.printStackTrace();

            subscriber.onError(e);
        }
    }
}
