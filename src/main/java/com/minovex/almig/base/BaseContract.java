package com.minovex.almig.base;

/**
 * What every presenter and every view share: a presenter is attached to its view while the view
 * lives; a view hears of errors and of the end of each load.
 */
public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void showError();

        void complete();
    }
}
