/*
 * Pairs a presenter that loads the rank list, with no arguments, with a view that shows the
 * resulting DataRankList.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.DataRankList;

public interface RankContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadRankList();
    }

    interface View2 extends BaseContract.BaseView {
        void showRankList(DataRankList list);
    }
}
