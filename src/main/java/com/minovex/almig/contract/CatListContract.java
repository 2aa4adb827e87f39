/*
 * Pairs a presenter that requests the category list, with no arguments, with a view that shows the
 * resulting CatList.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.CatList;

public interface CatListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadCatList();
    }

    interface View2 extends BaseContract.BaseView {
        void showCatList(CatList data);
    }
}
