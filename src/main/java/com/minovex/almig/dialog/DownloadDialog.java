/*
 * Download prompt assembled through Builder. Builder collects a touch-outside flag and start,
 * cancel and close listeners in Params. build constructs the dialog, and Params.apply attaches
 * each listener that was given through the dialog's private setters. updateProgress then replaces
 * the start button with a progress bar and a progress text.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class DownloadDialog extends Dialog {

    private TextView tvStart;
    private TextView tvCancel;
    private ImageView ivClose;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_download);
        tvStart = findViewById(R.id.tv_start);
        tvCancel = findViewById(R.id.tv_cancel);
        ivClose = findViewById(R.id.tv_close);
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
    }

    /**
     * These setters are private, so the only way to attach listeners is through Builder and
     * Params.apply. Params is nested in this class, so it can call them.
     */
    private void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    private void setCloseListener(View.OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }

    private void setStartListener(View.OnClickListener listener) {
        tvStart.setOnClickListener(listener);
    }

    /**
     * The start text is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * the bar and text show. pro goes unchanged both to the bar and into the format string; for
     * example, 40 sets the bar to 40 and formats the resource string with 40.
     */
    public void updateProgress(int pro){
        tvStart.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(pro);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText(String.format(getContext().getString(R.string.dvoice_download_user_running), pro));
    }

    public static class Builder {
        Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public DownloadDialog build() {
            // The constructor inflates the layout and looks up every view, so apply can attach
            // listeners immediately after construction.
            DownloadDialog dialog = new DownloadDialog(params.context);
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            params.apply(dialog);
            return dialog;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            params.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        public Builder setStartListener(View.OnClickListener listener) {
            params.startListener = listener;
            return this;
        }

        public DownloadDialog buildAndShow() {
            DownloadDialog mDialog = build();
            mDialog.show();
            return mDialog;
        }
    }

    public static class Params {
        public Context context;
        /**
         * Defaults to true, so tapping outside cancels the dialog unless the builder was given
         * false.
         */
        public boolean canceledOnTouchOutside = true;
        public View.OnClickListener cancelListener;
        public View.OnClickListener startListener;
        public View.OnClickListener closeListener;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(DownloadDialog dialog) {
            // A listener that was not given is skipped, leaving that view with no click handler.
            // Unlike the other dialogs, the close icon then does nothing, because the constructor
            // wires no dismiss to it.
            if (null != startListener) {
                dialog.setStartListener(startListener);
            }
            if (null != cancelListener) {
                dialog.setCancelListener(cancelListener);
            }
            if (null != closeListener) {
                dialog.setCloseListener(closeListener);
            }
        }
    }
}
