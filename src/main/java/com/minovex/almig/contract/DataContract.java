package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.DataRep;
import com.minovex.almig.data.FBType;

/**
 * Presenter receives loaded data and retry requests; the view shows FBType feedback and hears
 * that a report was taken.
 */
public interface DataContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void onDataLoaded(DataRep data);

        void onRetry();
    }

    interface View2 extends BaseContract.BaseView {
        void showFeedback(FBType type);

        void onReportSubmitted();
    }
}
