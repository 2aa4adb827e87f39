/*
 * Requests the top-level category list from ApiService and hands it to the view on the main
 * thread, keeping the subscription through addSubscription. A result calls showCatList and the
 * stream's end calls complete. A failure calls showError without logging.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.CatListContract;
import com.minovex.almig.data.CatList;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/** The top-level categories of both genders. */
public class CategoryPresenter extends BasePresenter<CatListContract.View2> {
    private final ApiService api;

    @Inject
    public CategoryPresenter(ApiService api) {
        this.api = api;
    }

    public void loadData() {
        // No subscribeOn is set here, so the request runs on whatever thread ApiService's
        // observable uses.
        addSubscription(api.getCategoryList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CatList>() {
            @Override
            public void onCompleted() {
                // mView is used without a null check, so the view must still be attached when the
                // answer arrives.
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(CatList data) {
                mView.showCatList(data);
            }
        }));
    }
}
