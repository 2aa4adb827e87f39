/*
 * Requests the second-level category list from ApiService and delivers it to the view on the main
 * thread, registering the subscription with addSubscription. A result goes to showCatLv2 and the
 * stream's end to complete. A failure calls showError without logging.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.CatLv2Contract;
import com.minovex.almig.data.CatListLv2;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/** The minor categories of every major category, per gender. */
public class CatListPresenter extends BasePresenter<CatLv2Contract.View2> {
    private final ApiService api;

    @Inject
    public CatListPresenter(ApiService api) {
        this.api = api;
    }

    public void start() {
        // The callbacks use mView without a null check, so they rely on the view still being
        // attached.
        addSubscription(api.getCategoryListLv2().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CatListLv2>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(CatListLv2 data) {
                // data is passed on unchecked, so a null answer reaches showCatLv2.
                mView.showCatLv2(data);
            }
        }));
    }
}
