// Stand-in for honerydialog's ProgressAlertDialog: the same spinning progress dialog with a title.
package com.pedant.honerydialog;

import android.content.Context;

public class ProgressAlertDialog extends HoneryDialog {
    public ProgressAlertDialog(Context context, int type) { super(context, type); }

    public ProgressAlertDialog setMode(int mode) { return this; }
}
