/*
 * Fetches the end-of-book ads and recommendations from ApiService, delivering both on the main
 * thread and keeping each subscription through addSubscription. A failed ad request is only
 * logged, while a failed recommendation request also calls showError. Every view call checks mView
 * for null.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.ReadFinishContract;
import com.minovex.almig.utils.ErrorLogger;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the end-of-book screen's ads and its recommended books.
 */
public class FinishedPresenter extends BasePresenter<ReadFinishContract.View2> {
    private final ApiService api;

    @Inject
    public FinishedPresenter(ApiService api) {
        this.api = api;
    }

    public void loadFinishedAds() {
        addSubscription(api.getFinishedAds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mView != null) mView.showAds(data);
                }, e -> ErrorLogger.logError(e.toString())));
    }

    /** sex: 1 male, 2 female. */
    public void loadFinishRecommend(int sex) {
        // sex goes straight into the request, with no check that it is 1 or 2.
        addSubscription(api.getFinishRecommend(sex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A reply without a list is dropped, and no error is shown.
                    if (mView != null && data != null && data.getList() != null) mView.showFinishData(data);
                }, e -> {
                    ErrorLogger.logError(e.toString());
                    if (mView != null) mView.showError();
                }));
    }
}
