/*
 * Pairs a presenter that loads books filtered by gender, type, major and minor, with start/limit
 * paging, with a view that is told whether each BkByCates result is a refresh.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkByCates;

public interface CateBooksContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadBooksByCate(String gender, String type, String major, String minor, int start, int limit);
    }

    interface View2 extends BaseContract.BaseView {
        void showBooksByCate(BkByCates data, boolean isRefresh);
    }
}
