/*
 * The presenter loads ads and is told which position the user selected. The view shows the
 * EFinishReadData and the FinishedAdsData it is given.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.FinishedAdsData;
import com.minovex.almig.data.cool.EFinishReadData;

public interface ReadFinishContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadAds();

        void onAdSelected(int position);
    }

    interface View2 extends BaseContract.BaseView {
        void showFinishData(EFinishReadData data);

        void showAds(FinishedAdsData data);
    }
}
