/*
 * Loads one page of books for a category and sort order and shows it in a CateBooksContract.View2.
 * When the language code contains "tw" in any case, non-empty major and minor values first pass
 * through AppUtils.decryptString, and the converted values then build both the cache key and the
 * request. Cached data, if any, is emitted before the network result, which is saved back under
 * the same key.
 */
package com.minovex.almig.presenter.search;

import android.text.TextUtils;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.CateBooksContract;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.utils.CacheStrategy;
import com.minovex.almig.utils.StringUtils;

import javax.inject.Inject;

import rx.Observable;

public class CategoryBooksPresenter extends BasePresenter<CateBooksContract.View2>
        implements CateBooksContract.Presenter<CateBooksContract.View2> {

    private ApiService dataManager;

    @Inject
    public CategoryBooksPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadBooksByCate(String gender, String major, String minor, String sortKey, int from, int limit) {
        // 语言为 tw 时先转换分类参数
        if(AppConstants.Language.toLowerCase().contains("tw")){
            // TextUtils.isEmpty is true for null and "", so those values skip the conversion and
            // go on unchanged.
            if(!TextUtils.isEmpty(major)){
                major = AppUtils.decryptString(major);
            }
            if(!TextUtils.isEmpty(minor)){
                minor = AppUtils.decryptString(minor);
            }
        }

        // from and limit are part of the key, so each page is cached separately: from=0 and
        // from=20 with the same other values map to different entries.
        String cacheKey = StringUtils.joinWithDash("category-list", gender, sortKey, major, minor, from, limit);
        Observable<BkByCates> network = dataManager.getBooksByCate(gender, sortKey, major, minor, from, limit)
                .compose(CacheStrategy.saveCache(cacheKey));
        addSubscription(Observable
                .concat(
                        CacheStrategy.loadCache(cacheKey, BkByCates.class),
                        network
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BkByCates>() {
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
                        try {
                            // The flag is true only for the first page: from=0 gives true, from=20
                            // gives false.
                            mView.showBooksByCate(data, from == 0);
                        }catch (Exception exception){
                            mView.showError();
                        }
                    }
                }));
    }
}
