/*
 * Pairs a presenter whose loadCatLv2 takes no arguments with a view that shows the CatListLv2 it
 * receives.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.CatListLv2;

public interface CatLv2Contract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadCatLv2();
    }

    interface View2 extends BaseContract.BaseView {
        void showCatLv2(CatListLv2 data);
    }
}
