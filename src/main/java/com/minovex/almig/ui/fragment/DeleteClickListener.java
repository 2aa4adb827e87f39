/*
 * Confirms a delete from DeleteDialog by closing the dialog and starting RemoveBooksTask. That
 * task reads the fragment, the book list and the checked flag held here. The checked array is
 * shared with the dialog's toggle listener, so its final state is read when the deletion runs.
 */
package com.minovex.almig.ui.fragment;

import android.view.View;

import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.dialog.DeleteDialog;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final RecFragment_almig fragment;
    final DeleteDialog dialog;
    final List<RecommendBooks> books;
    final boolean[] checked;

    DeleteClickListener(RecFragment_almig fragment, DeleteDialog dialog, List<RecommendBooks> books, boolean[] checked) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.books = books;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        (new RemoveBooksTask(this)).execute(new String[0]);
    }
}
