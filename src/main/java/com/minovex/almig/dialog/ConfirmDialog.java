/*
 * Confirmation dialog whose title and description are set through chainable setters. Its confirm
 * and cancel texts run whatever click listeners the caller attaches. The close icon is the only
 * control that dismisses the dialog by itself.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class ConfirmDialog extends Dialog {

    private TextView titleText;
    private TextView descText;
    private TextView confirmText;
    private TextView cancelText;
    private ImageView ivClose;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_conform);
        descText = findViewById(R.id.desc);
        // The title view is looked up with an id from butterknife's R class rather than the app's
        // R, so dialog_conform must contain a view with that id. If it does not, titleText is null
        // and setTitleText fails.
        titleText = findViewById(butterknife.R.id.title);
        confirmText = findViewById(R.id.confirm);
        cancelText = findViewById(R.id.cancel);
        ivClose = findViewById(R.id.tv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public ConfirmDialog setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public ConfirmDialog setDescText(String desc) {
        descText.setText(desc);
        return this;
    }

    /**
     * These listeners replace any click behaviour on the texts. Nothing here dismisses the dialog
     * after a confirm or cancel click, so a listener must call dismiss itself if the dialog should
     * close.
     */
    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        cancelText.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        confirmText.setOnClickListener(listener);
        return this;
    }
}
