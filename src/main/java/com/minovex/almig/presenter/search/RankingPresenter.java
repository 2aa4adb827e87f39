/*
 * Loads the books of the ranking whose id is given and passes them to a
 * CateBooksPagedContract.View2 on the main thread. The result goes to showMoreBooks, complete()
 * follows when the stream ends, and showError() is called on failure.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.CateBooksPagedContract;
import com.minovex.almig.data.BkByCates;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/** The books of one ranking list (a week, month or total id). */
public class RankingPresenter extends BasePresenter<CateBooksPagedContract.View2> {
    private final ApiService api;

    @Inject
    public RankingPresenter(ApiService api) {
        this.api = api;
    }

    public void loadRankingBooks(String rankingId) {
        // mView is used without a null check, so the view has to be attached for the whole
        // request. Every call adds its own subscription.
        addSubscription(api.getRanking(rankingId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BkByCates>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(BkByCates data) {
                mView.showMoreBooks(data);
            }
        }));
    }
}
