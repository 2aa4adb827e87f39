/*
 * Pairs a presenter that requests the book list tags, with no arguments, with a view that shows
 * the BkListTags it gets back.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkListTags;

public interface BookListTagsContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadBookListTags();
    }

    interface View2 extends BaseContract.BaseView {
        void showBookListTags(BkListTags data);
    }
}
