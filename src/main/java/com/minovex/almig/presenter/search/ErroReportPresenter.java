/*
 * Loads the feedback types and submits a DataRep report through ApiService, each delivered on the
 * main thread with its subscription kept by addSubscription. Both requests share onError, which
 * logs the failure and shows an error, so the view cannot tell which request failed. The success
 * callbacks check mView for null before using it.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.DataContract;
import com.minovex.almig.data.DataRep;
import com.minovex.almig.utils.ErrorLogger;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the report reasons and sends an error report or feedback; onReportSubmitted means it was taken.
 */
public class ErroReportPresenter extends BasePresenter<DataContract.View2> {
    private final ApiService api;

    @Inject
    public ErroReportPresenter(ApiService api) {
        this.api = api;
    }

    public void loadFeedbackTypes() {
        addSubscription(api.getFeedbackTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> {
                    if (mView != null) mView.showFeedback(types);
                }, this::onError));
    }

    public void submitReport(DataRep report) {
        addSubscription(api.submitReport(report)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // The reply's content is ignored, so any successful emission counts as
                    // submitted.
                    if (mView != null) mView.onReportSubmitted();
                }, this::onError));
    }

    /**
     * The method reference gives both requests one error path, and the null check covers a view
     * that is already gone.
     */
    private void onError(Throwable e) {
        ErrorLogger.logError(e.toString());
        if (mView != null) mView.showError();
    }
}
