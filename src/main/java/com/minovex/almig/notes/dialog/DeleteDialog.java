/*
 * A confirmation dialog that uses the Dialog style and the dialog_delete layout. The constructor
 * inflates the layout, caches five views and makes the close icon dismiss the dialog. Callers
 * attach their own cancel, confirm and delete-area handlers through the setters after
 * construction.
 */
package com.minovex.almig.notes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class DeleteDialog extends Dialog {
    private TextView txtConfirm;
    private TextView tvTitle;
    private TextView txtCancel;
    private View deleteLayout;
    private ImageView tvClose;

    /**
     * setContentView must run before the findViewById calls, because the views are looked up in
     * the inflated layout. Only the close icon gets a listener here, so cancel, confirm and the
     * delete area do nothing until a caller sets one.
     */
    public DeleteDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_delete);
        txtConfirm = findViewById(R.id.txt_conform);
        tvTitle = findViewById(R.id.tv_title);
        txtCancel = findViewById(R.id.txt_cencel);
        deleteLayout = findViewById(R.id.delete_layout);
        tvClose = findViewById(R.id.tv_close);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        txtCancel.setOnClickListener(onClickListener);
    }

    public void setDeleteListener(View.OnClickListener onClickListener) {
        deleteLayout.setOnClickListener(onClickListener);
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        txtConfirm.setOnClickListener(onClickListener);
    }

}
