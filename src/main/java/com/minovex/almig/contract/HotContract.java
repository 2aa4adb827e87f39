/*
 * The presenter adds nothing to its base type. The view receives a ManHotData item with its index,
 * the detail of an item with its index, and the index of the hot tab to show.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.ManHotData;

public interface HotContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

    }

    interface View2 extends BaseContract.BaseView {
        void showHotItem(ManHotData item, int index);

        void showHotItemDetail(ManHotData item, int index);

        void showHotTab(int index);
    }
}
