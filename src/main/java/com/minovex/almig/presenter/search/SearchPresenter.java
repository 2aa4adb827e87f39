/*
 * Drives the search screen through three independent requests, each added with addSubscription and
 * delivered on the Android main thread. Autocomplete and search submission call the network
 * directly on the io scheduler and only log failures; hot words read the cache first and then the
 * network, saving the network result under a fixed key, and ignore failures. A null autocomplete
 * reply, and a null or empty list in the other two flows, never reaches the view.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.SearchContract;
import com.minovex.almig.data.AutoDATA;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.data.HotBkKeyWords;
import com.minovex.almig.utils.CacheStrategy;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchPresenter extends BasePresenter<SearchContract.View2>
        implements SearchContract.Presenter<SearchContract.View2> {

    private ApiService dataManager;

    @Inject
    public SearchPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * 字符变化，获取自动完成数据，返回应该展示的数据
     */
    @Override
    public void onKeywordChanged(final String keyword) {
        // Each call starts its own request; the keyword passed to showAutoData is the one this
        // request was made with, not necessarily the latest text.
        addSubscription(dataManager
                .searchAutoComplete(keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<AutoDATA>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error text is logged; the view gets no error callback.
                        ErrorLogger.logError(e.toString());
                    }

                    @Override
                    public void onNext(AutoDATA data) {
                        // A null reply is dropped, and the mView check skips delivery once no view
                        // is attached.
                        if (data != null) {
                            if (mView != null) {
                                mView.showAutoData(data, keyword);
                            }
                        }
                    }
                })
        );
    }

    /**
     * 获取热门搜索词，先读缓存再请求网络
     */
    @Override
    public void loadHotWords() {
        // With a single part the key never changes, so every hot-word load shares one cache entry.
        String cacheKey = StringUtils.joinWithDash("hot-word-list");
        Observable<HotBkKeyWords> network = dataManager.getHotKeywords()
                .compose(CacheStrategy.saveCache(cacheKey));
        // Because of concat, cached words can be shown first and then followed by a second
        // showHotWordList call with the network list.
        addSubscription(Observable
                .concat(
                        CacheStrategy.loadCache(cacheKey, HotBkKeyWords.class),
                        network
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<HotBkKeyWords>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures from either source are dropped without logging or a view callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HotBkKeyWords hotWordRes) {
                        List<String> hotWords = hotWordRes.hotWords;
                        // Null or empty lists never reach showHotWordList, so it always gets at least
                        // one word.
                        if (hotWords != null && !hotWords.isEmpty()) {
                            if (mView != null) {
                                mView.showHotWordList(hotWords);
                            }
                        }
                    }
                })
        );
    }

    /**
     * 提交搜索词去搜索，获取搜索结果后返回该结果
     */
    @Override
    public void onSearchSubmit(final String keyword) {
        // No cache is read or written here, so each submit goes to the network.
        addSubscription(dataManager
                .searchBooks(keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<SearchDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                    }

                    @Override
                    public void onNext(SearchDetail data) {
                        // A reply with a null or empty book list calls nothing on the view, so for
                        // the view zero results and a failed request both mean no callback.
                        List<SearchDetail.BksSearch> bookList = data.books;
                        if (bookList != null && !bookList.isEmpty()) {
                            if (mView != null) {
                                mView.showSearchResult(bookList, keyword);
                            }
                        }
                    }
                })
        );
    }
}
