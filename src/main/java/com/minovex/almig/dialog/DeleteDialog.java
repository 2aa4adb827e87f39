/*
 * Delete confirmation dialog with a checkbox. Callers attach listeners to confirm, to cancel and
 * to the layout around the checkbox, and can read the box with isChecked, for example inside the
 * confirm listener. Only the close icon dismisses the dialog without a caller's help.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class DeleteDialog extends Dialog {
    private TextView txtConfirm;
    private TextView txtCancel;
    private CheckBox deleteCheckBox;
    private View deleteLayout;
    private ImageView ivClose;

    public DeleteDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_delete);
        txtConfirm = findViewById(R.id.txt_conform);
        txtCancel = findViewById(R.id.txt_cencel);
        deleteCheckBox = findViewById(R.id.delete_checkbox);
        deleteLayout = findViewById(R.id.delete_layout);
        ivClose = findViewById(R.id.tv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isChecked(){
        return deleteCheckBox.isChecked();
    }

    /**
     * Inverts whatever state the box currently has. This class never calls it itself, so a handler
     * passed to setDeleteLayoutListener must call it if tapping the surrounding layout should
     * toggle the box.
     */
    public void toggleChecked(){
        deleteCheckBox.setChecked(!deleteCheckBox.isChecked());
    }

    /**
     * As with the confirm listener, the dialog stays open after the click unless the given
     * listener dismisses it.
     */
    public void setCancelListener(View.OnClickListener cancelListener){
        txtCancel.setOnClickListener(cancelListener);
    }
    public void setDeleteLayoutListener(View.OnClickListener listener){
        deleteLayout.setOnClickListener(listener);
    }
    public void setConfirmListener(View.OnClickListener confirmListener){
        txtConfirm.setOnClickListener(confirmListener);
    }
}
