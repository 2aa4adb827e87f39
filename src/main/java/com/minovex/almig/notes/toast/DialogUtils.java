/*
 * Static helpers that build AlertDialogs which back press and outside touches cannot cancel.
 * createDialog wraps a caller's view and returns the dialog without showing it. The two show
 * helpers display a message with confirm and cancel buttons, and only confirm runs the caller's
 * listener.
 */
package com.minovex.almig.notes.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.runnovel.reader.R;

public class DialogUtils {

    public static AlertDialog createDialog(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Takes a string resource id; showTextDialog does the same for a plain String.
     */
    public static void showMessageDialog(final Context context, int message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false).setPositiveButton(R.string.confirm_t, listener).setNegativeButton(R.string.cancel_t, null);
        builder.create().show();
    }

    public static void showTextDialog(final Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false).setPositiveButton(R.string.confirm_t, listener).setNegativeButton(R.string.cancel_t, null);
        builder.create().show();
    }
}
