/*
 * Carries out a confirmed delete. The progress dialog opens on the main thread and CollsMgr
 * removes the books on a background thread. The fragment then reports the deletions, shows a tip,
 * drops the books from the list, leaves batch mode and closes the dialog. All state comes through
 * the DeleteClickListener it holds.
 */
package com.minovex.almig.ui.fragment;

import android.os.AsyncTask;

import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.mgr.CollsMgr;
import com.runnovel.reader.R;

class RemoveBooksTask extends AsyncTask<String, String, String> {
    final DeleteClickListener listener;

    RemoveBooksTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // checked[0] is read here, after the dialog has closed, so the last toggle counts.
        CollsMgr.getInstance().removeCollections(this.listener.books, this.listener.checked[0]);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // verifyBack is false, so a running sync never skips this report, and isDeleteAction gives
        // every entry type 1.
        this.listener.fragment.updateBookStatus(false, false, this.listener.books, true);
        this.listener.fragment.recyclerView.showTipView(this.listener.fragment.getString(R.string.remove_bk_success));

        for (RecommendBooks book : this.listener.books) {
            this.listener.fragment.adapter.remove(book);
        }

        if (this.listener.fragment.isVisible(this.listener.fragment.layoutBatchManagement)) {
            this.listener.fragment.exitBatchMode();
        }

        this.listener.fragment.dismissDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.fragment.showDialog();
    }
}
