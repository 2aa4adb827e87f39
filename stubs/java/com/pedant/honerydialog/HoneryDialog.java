// Stand-in for honerydialog's HoneryDialog: a dialog with a spinning progress bar and a title.
package com.pedant.honerydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HoneryDialog extends Dialog {
    final ProgressHelper progressHelper;
    final TextView title;

    public HoneryDialog(Context context, int type) {
        super(context);
        ProgressBar bar = new ProgressBar(context);
        progressHelper = new ProgressHelper(bar);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(bar);
        layout.addView(title);
        setContentView(layout);
    }

    public ProgressHelper getProgressHelper() { return progressHelper; }

    /** An empty title hides the title line. */
    public HoneryDialog setTitleText(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public HoneryDialog setDisplayMode(int mode) { return this; }
}
