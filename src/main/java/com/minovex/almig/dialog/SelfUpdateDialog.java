/*
 * Shows an in-app update dialog whose lower area switches between a confirm view and a download
 * progress text. The caller drives the state: showProgress hides the confirm view and shows the
 * percent, showContinueDownload marks the download paused, and showInstall marks it ready.
 * Clicking the progress text forwards to the UpdateListener, and closing notifies the listener and
 * then dismisses.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minovex.almig.utils.ApkDownloader;
import com.runnovel.reader.R;

public class SelfUpdateDialog extends Dialog {

    private TextView confirmView;
    private TextView titleView;
    private TextView infoView;
    private ImageView closeView;
    private ProgressBar progressBar;
    private TextView progressView;
    /**
     * readyToInstall is set only by showInstall and never cleared. paused is set by
     * showContinueDownload and cleared by showProgress.
     */
    private boolean readyToInstall;
    private boolean paused;

    private UpdateListener listener;

    public SelfUpdateDialog(@NonNull Context context) {
        super(context, R.style.Dialog);

        setContentView(R.layout.dialog_self_update);

        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> onCloseClick(v));

        titleView = findViewById(R.id.tv_title);

        progressBar = findViewById(R.id.progress);
        infoView = findViewById(R.id.txt_info);
        confirmView = findViewById(R.id.txt_conform);

        progressView = findViewById(R.id.tv_progress);
        progressView.setOnClickListener(v-> onProgressClick(v));

        readyToInstall = false;
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onCancelClick();
        }

        this.dismiss();
    }

    private void onProgressClick(View v) {
        // If both flags are set, paused wins, and the click resumes the download instead of
        // installing.
        if (listener != null && paused) {
            listener.onDownloadClick();
        } else if (readyToInstall && listener != null){
            listener.onInstallClick();
        }
    }

    public void showContinueDownload() {
        paused = true;
        progressView.setText(getContext().getString(R.string.continue_downoad));
    }

    public void showInstall() {
        readyToInstall = true;
        progressView.setText(getContext().getString(R.string.install_app));
    }

    /**
     * url is the key passed to ApkDownloader. Any lookup exception, including an empty or unknown
     * packageName, leaves packageInfo null.
     */
    public String getInstallStatus(String url, String packageName, Context context) {
        // Returns "open" when another app with packageName is installed, "install" when
        // ApkDownloader reports url as downloaded, and "down" otherwise. This app's own package
        // never counts as installed, so it falls through to the download check.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {}

        boolean installed = !TextUtils.isEmpty(packageName) && packageInfo != null && !packageName.equals(context.getPackageName());
        if (installed) {
            return "open";
        }

        if (ApkDownloader.getInstance().isApkDownloaded(url)) {
            return "install";
        }

        return "down";
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any click listener on the confirm view; the constructor sets none.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    /**
     * percent drives both the bar and the formatted running text. Clearing paused here means a
     * later click no longer requests a resume.
     */
    public void showProgress(int percent) {
        paused = false;
        confirmView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
        progressView.setVisibility(View.VISIBLE);
        progressView.setText(String.format(getContext().getString(R.string.dvoice_download_user_running), percent));
    }

    public void setInfo(String strInfo) {
        infoView.setText(strInfo);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    public interface UpdateListener {
        void onInstallClick();
        void onDownloadClick();
        void onCancelClick();
    }
}
