package com.minovex.almig.ui.activity;

/**
 * Pushes one download percent into the download dialog. DownloadListener posts it to the UI thread.
 */
class ProgressUpdater implements Runnable {
    final DownloadListener downloadListener;
    final int progress;

    ProgressUpdater(DownloadListener downloadListener, int progress) {
        this.downloadListener = downloadListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        downloadListener.activity.downloadDialog.updateProgress(progress);
    }
}
