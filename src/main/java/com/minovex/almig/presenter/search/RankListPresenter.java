/*
 * Fetches the ranking lists and hands them to a RankContract.View2 on the main thread. The data
 * goes to showRankList, followed by complete() when the stream ends, or to showError() on failure.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.RankContract;
import com.minovex.almig.data.DataRankList;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/** The ranking lists of both genders; complete() follows the list. */
public class RankListPresenter extends BasePresenter<RankContract.View2> {
    private final ApiService api;

    @Inject
    public RankListPresenter(ApiService api) {
        this.api = api;
    }

    public void getRankList() {
        // The callbacks use mView without a null check, so the view has to stay attached until the
        // request finishes. Each call adds a separate subscription.
        addSubscription(api.getRankList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DataRankList>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(DataRankList data) {
                mView.showRankList(data);
            }
        }));
    }
}
