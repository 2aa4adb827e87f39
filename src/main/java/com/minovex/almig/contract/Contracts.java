/*
 * Declares a presenter and view pair that adds no methods to the BaseContract types.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;

public interface Contracts {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

    }

    interface View2 extends BaseContract.BaseView {

    }
}
