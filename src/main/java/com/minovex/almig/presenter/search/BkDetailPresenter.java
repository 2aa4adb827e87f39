/*
 * Fetches a book's detail and its recommended book lists through ApiService, each as an Rx
 * subscription registered with addSubscription. Both requests run on the io scheduler and deliver
 * on the main thread, so the view is touched only there. Every callback checks mView for null,
 * because an answer may arrive after the view is gone.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.BookDetailContract;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.RecBkList;
import com.minovex.almig.utils.ErrorLogger;

import javax.inject.Inject;

/**
 * Loads one book's detail and the book lists recommended with it, for the detail screen.
 */
public class BkDetailPresenter extends BasePresenter<BookDetailContract.View2>
        implements BookDetailContract.Presenter<BookDetailContract.View2> {

    /**
     * Set once by the injecting constructor and used by both loads.
     */
    private ApiService dataManager;

    @Inject
    public BkDetailPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadBookDetail(String bookId) {
        addSubscription(dataManager.getBookDetail(bookId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BkDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail load is logged and also reported to the view, unlike a
                        // failed recommendation load.
                        ErrorLogger.logError(e.toString());
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BkDetail data) {
                        // A null detail is dropped silently, so the view gets neither data nor an
                        // error.
                        if (data != null && mView != null) {
                            mView.showBookDetail(data);
                        }
                    }
                }));
    }

    @Override
    public void loadRecBooks(String bookId, String limit) {
        addSubscription(dataManager.getRecommendBookLists(bookId, limit)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RecBkList>() {
                    @Override
                    public void onCompleted() {
                    }

                    // The recommendations are extra; a failure leaves the detail as it is.
                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                    }

                    @Override
                    public void onNext(RecBkList data) {
                        // The lists are shown only when the response and its booklists are both
                        // present; otherwise nothing is shown.
                        if (data != null && data.booklists != null && mView != null) {
                            mView.showRecBooks(data.booklists);
                        }
                    }
                }));
    }
}
