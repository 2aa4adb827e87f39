/*
 * Fetches books for an author named by a tag and shows them in a TagContract.View2: the copy
 * cached under a key built from the tag is emitted first, then the network result, which
 * CacheStrategy.saveCache writes back under that key. Both reach the view on the Android main
 * thread, and the subscription is registered through addSubscription.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.TagContract;
import com.minovex.almig.data.BksByTag;
import com.minovex.almig.utils.CacheStrategy;
import com.minovex.almig.utils.StringUtils;

import javax.inject.Inject;

import rx.Observable;

public class AuthorSearchPresenter extends BasePresenter<TagContract.View2>
        implements TagContract.Presenter {

    private ApiService dataManager;

    @Inject
    public AuthorSearchPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onTagSelected(String tag) {
        String cacheKey = StringUtils.joinWithDash("search-by-author", tag);
        // compose only wraps the request; nothing runs until concat subscribes to it after the
        // cache source completes.
        Observable<BksByTag> network = dataManager.searchByAuthor(tag)
                .compose(CacheStrategy.saveCache(cacheKey));
        // concat keeps source order, so showTags can run for cached data and again for network
        // data; if the cache source errors, the network request is never made.
        addSubscription(Observable
                .concat(
                        CacheStrategy.loadCache(cacheKey, BksByTag.class),
                        network
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BksByTag>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after both sources finish; if either errors, onError runs
                        // instead and complete is not called.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BksByTag bkByTag) {
                        if (mView != null) {
                            mView.showTags(bkByTag.books);
                        }
                    }
                })
        );
    }
}
