/*
 * Handles downloader callbacks for one zip archive. Progress is logged and pushed to the
 * activity's dialog on the UI thread. A completed download is unzipped into destDir, with the
 * result handed to UnzipObserver. A failure deletes the storage asset path and records an
 * analytics event.
 */
package com.minovex.almig.ui.activity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import tts.resource.offline.util.StorageUtils;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DownloadListener extends FileDownloadLargeFileListener {
    final BkReadingActivity activity;
    final String zipPath;
    final String destDir;

    DownloadListener(BkReadingActivity activity, String zipPath,
                     String destDir) {
        super();
        this.activity = activity;
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    /**
     * subscribeOn moves the unzip onto an I/O thread, and observeOn brings onNext and onError back
     * to the main thread, where UnzipObserver's toast and dialog calls run.
     */
    @Override
    protected void completed(BaseDownloadTask task) {

        LogUtils.logTagVerbose("file_download", "download success");

        // 下载成功从这里后开始解压
        Observable.create(new UnzipCall(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnzipObserver(this));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

        //删除下载的文件
        try {
            // A failed delete is only printed; the analytics event and log still follow.
            FileUtils.deleteFileOrThrow(new File(StorageUtils.assetsPath));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // The message is concatenated as is, so an exception without a message is reported as
        // err_null.
        AnalyticsEvents.logEventWithParams2(activity
                , "reader_play_dig_click", "click_fun", "down", "result", "err_"+e.getMessage());

        LogUtils.logTagDebug("file_download", "download fail " + e.getMessage());
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);

        LogUtils.logTagVerbose("file_download", "start download");
    }

    @Override
    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        // Adding 0f forces float division. For example, 512 of 2048 bytes gives 0.25 * 100 = 25,
        // whereas long division would give 0 until the download finished.
        final int progress = (int) (soFarBytes / (totalBytes + 0f) * 100);
        LogUtils.logTagVerbose("file_download", "download progress " + progress);
        // Only posts to the UI thread when a dialog exists to show the percentage.
        if (activity.downloadDialog != null) {
            activity.runOnUiThread(new ProgressUpdater(this, progress));
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
    }

    @Override
    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
