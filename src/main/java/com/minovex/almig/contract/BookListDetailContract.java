/*
 * Pairs a presenter that loads one book list's detail by its id with a view that displays the
 * resulting BkListDetail.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkListDetail;

public interface BookListDetailContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadBookListDetail(String id);
    }

    interface View2 extends BaseContract.BaseView {
        void showBookListDetail(BkListDetail data);
    }
}
