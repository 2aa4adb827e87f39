/*
 * Sends the package name and version code through ApiService.logAppInfo and routes the answer to a
 * ChooseContract.View2 on the main thread. A reply goes to showChooseData. Any error is logged and
 * turned into showEmpty, so a failure still produces a response on screen. Both paths skip the
 * view when it has been detached.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.ChooseContract;
import com.minovex.almig.data.ChooseDATA;
import com.minovex.almig.utils.ErrorLogger;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Reports the installed app to the server and hands its answer, whether the chooser data is on,
 * to the splash screen.
 */
public class SplashPresenter extends BasePresenter<ChooseContract.View2> {
    private final ApiService api;

    @Inject
    public SplashPresenter(ApiService api) {
        this.api = api;
    }

    public void logAppInfo(String packageName, String versionCode) {
        addSubscription(api.logAppInfo(packageName, versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChooseDATA>() {
                    // Completion is ignored; the view hears only from onNext or onError, so a
                    // stream that ends with no item calls neither.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                        if (mView != null) {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(ChooseDATA data) {
                        if (mView != null) {
                            mView.showChooseData(data);
                        }
                    }
                }));
    }
}
