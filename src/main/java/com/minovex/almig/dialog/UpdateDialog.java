/*
 * Shows a simple update notice with a title, info text, a confirm view and a close icon. By
 * default, both the confirm view and the close icon dismiss the dialog. setConfirmClickListener
 * and setCloseClickListener replace those defaults, so a replacement must dismiss the dialog
 * itself if needed.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class UpdateDialog extends Dialog {

    private TextView confirmView;
    private TextView titleView;
    private TextView infoView;
    private ImageView closeView;

    private int style;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.Dialog);

        setContentView(R.layout.dialog_update);

        confirmView = findViewById(R.id.txt_conform);
        titleView = findViewById(R.id.tv_title);
        confirmView.setOnClickListener((v -> onConfirmClick(v)));

        infoView = findViewById(R.id.txt_info);

        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    private void onConfirmClick(View v) {
        this.dismiss();
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setInfo(String strInfo) {
        infoView.setText(strInfo);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Only STYLE_CLOSE_HIDDEN changes the view, making the close icon invisible while it keeps its
     * space. STYLE_CLOSE_SHOWN or any other value does nothing, so it never re-shows a hidden
     * icon.
     */
    public void setStyle(int style) {
        this.style = style;

        if (this.style == UpdateStyle.STYLE_CLOSE_HIDDEN) {
            closeView.setVisibility(View.INVISIBLE);
        }
    }

    public interface UpdateStyle {
        int STYLE_CLOSE_HIDDEN = 1;
        int STYLE_CLOSE_SHOWN = 2;
    }
}
