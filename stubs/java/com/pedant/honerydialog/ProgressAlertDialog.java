// Stand-in for honerydialog's ProgressAlertDialog: a dialog with a 0-100 progress bar and a title.
package com.pedant.honerydialog;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressAlertDialog extends HoneryDialog {
    public ProgressAlertDialog(Context context, int type) {
        super(context, new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
        progressHelper.bar.setMax(100);
        progressHelper.bar.setMinimumWidth((int) (200 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public ProgressAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    public ProgressAlertDialog setMode(int mode) { return this; }

    public void setProgress(int progress) { progressHelper.bar.setProgress(progress); }
}
