package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.ShaConf;
import com.minovex.almig.data.WRConfig;

/**
 * release has no matching view callback; ad, share config, read config and shelf update each do.
 */
public interface ConfigContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadAd();

        void loadConfig();

        void loadReadConfig();

        void loadShelf();

        void release();
    }

    interface View2 extends BaseContract.BaseView {
        void showAd(ChaMidAd ad);

        /**
         * The shelf books are updated.
         */
        void onBooksUpdated();

        /** The shelf books could not be updated. */
        void onBookUpdateFailed();

        void showConfig(ShaConf data);

        void showReadConfig(WRConfig data);
    }
}
