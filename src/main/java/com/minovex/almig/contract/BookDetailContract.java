/*
 * Pairs a presenter that fetches a book's detail, and its recommended books with the limit passed
 * as a String, with a view that shows each result and hides its loading state.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.RecBkList;

import java.util.List;

public interface BookDetailContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadBookDetail(String bookId);
        void loadRecBooks(String bookId, String limit);
    }

    interface View2 extends BaseContract.BaseView {
        void showBookDetail(BkDetail data);
        void showRecBooks(List<RecBkList.RecBk> data);
        void hideLoading();
    }
}
