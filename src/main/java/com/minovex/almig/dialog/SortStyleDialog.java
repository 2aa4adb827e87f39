/*
 * Dialog for sort options. The time and read rows take click listeners from the caller, and
 * setters change the three labels' text and two of them's colour. Every public method returns the
 * dialog so calls can be chained. The close icon dismisses it, and showGender reveals both gender
 * icons.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.runnovel.reader.R;

public class SortStyleDialog extends Dialog {
    private LinearLayout layoutSortTime;
    private LinearLayout layoutSortRead;
    private TextView txtBookSort;
    private TextView txtTimeSort;
    private TextView txtReadSort;
    private ImageView ivClose;

    private ImageView ivFemale;
    private ImageView ivMale;

    public SortStyleDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_bk_sort_style);
        layoutSortTime = findViewById(R.id.re_sort_time);
        layoutSortRead = findViewById(R.id.re_sort_read);
        txtBookSort = findViewById(R.id.txt_book_sort);
        txtTimeSort = findViewById(R.id.txt_time_sort);
        txtReadSort = findViewById(R.id.txt_read_sort_dialog);
        ivClose = findViewById(R.id.tv_close);
        ivMale = findViewById(R.id.gender_male);
        ivFemale = findViewById(R.id.gender_female);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public SortStyleDialog setTimeText(String time) {
        txtTimeSort.setText(time);
        return this;
    }
    public SortStyleDialog setTimeColor(@ColorInt int color) {
        txtTimeSort.setTextColor(color);
        return this;
    }
    /**
     * txtBookSort has only this text setter; no colour setter or click listener in this class
     * touches it.
     */
    public SortStyleDialog setBookSortText(String text) {
        txtBookSort.setText(text);
        return this;
    }

    /**
     * The listener goes on the whole row layout, not just its text, so a tap anywhere in the row
     * triggers it. The dialog stays open unless the listener dismisses it.
     */
    public SortStyleDialog setTimeSortClickListener(View.OnClickListener listener) {
        layoutSortTime.setOnClickListener(listener);
        return this;
    }

    public SortStyleDialog setReadSortClickListener(View.OnClickListener listener) {
        layoutSortRead.setOnClickListener(listener);
        return this;
    }

    public SortStyleDialog setReadSortText(String text) {
        txtReadSort.setText(text);
        return this;
    }
    public SortStyleDialog setReadSortColor(@ColorInt int color) {
        txtReadSort.setTextColor(color);
        return this;
    }

    /**
     * Both icons are shown together. Nothing in this class hides them again or gives them click
     * listeners.
     */
    public SortStyleDialog showGender() {
        ivMale.setVisibility(View.VISIBLE);
        ivFemale.setVisibility(View.VISIBLE);
        return this;
    }
}
