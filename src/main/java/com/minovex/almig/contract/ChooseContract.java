package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.ChooseDATA;

public interface ChooseContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadChooseData(String sex, String type);
    }

    interface View2 extends BaseContract.BaseView {
        void showChooseData(ChooseDATA data);

        /**
         * Used instead of showChooseData when there is nothing to show.
         */
        void showEmpty();
    }

    /** The splash screen: the choose data, and the moments its data and the splash are ready. */
    interface View extends View2 {
        void onDataLoaded();

        void onSplashReady();
    }
}
