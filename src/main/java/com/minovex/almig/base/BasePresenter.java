package com.minovex.almig.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view while it is attached, and the requests started for it: detaching cancels them,
 * so no answer reaches a view that is gone.
 */
public class BasePresenter<T> implements BaseContract.BasePresenter<T> {
    protected T mView;

    protected CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
