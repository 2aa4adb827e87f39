/*
 * Pairs a presenter that loads more books for a page number given as a String with a view that
 * receives each further BkByCates batch.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkByCates;

public interface CateBooksPagedContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadMoreBooks(String curPage);
    }

    interface View2 extends BaseContract.BaseView {
        void showMoreBooks(BkByCates data);
    }
}
