// Stand-in for honerydialog's ProgressHelper: colours the dialog's progress bar.
package com.pedant.honerydialog;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressHelper {
    final ProgressBar bar;

    ProgressHelper(ProgressBar bar) { this.bar = bar; }

    public void setBarColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        bar.setIndeterminateTintList(tint);
        bar.setProgressTintList(tint);
    }
}
