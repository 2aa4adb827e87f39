/*
 * Pairs a presenter that loads book lists, filtered by duration, sort, tag and gender with
 * start/limit paging, with a view that is told whether each delivered batch is a refresh.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkLists;

import java.util.List;

public interface BookListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadBookLists(String duration, String sort, int start, int limit, String tag, String gender);
    }

    interface View2 extends BaseContract.BaseView {
        void showBookLists(List<BkLists.BkListsData> data, boolean isRefresh);
    }
}
