/*
 * Loads the main screen's remote data through ApiService and sends it either to a
 * ConfigContract.View2 or into preferences. The request*, refresh and reload methods are entry
 * points that fan out to loadConfig, loadReadConfig, loadAd, loadShelf and loadData, and each
 * subscription is handed to addSubscription. Config and ad answers go through request(), which
 * switches to the main thread and drops the answer when the view is gone. loadShelf walks the
 * shelf collection one book at a time and writes each answer into CollsMgr.
 */
package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.AppConstants;
import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.ConfigContract;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.ShaConf;
import com.minovex.almig.data.UpdateInfo;
import com.minovex.almig.data.WRConfig;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The main screen's data: the update figures (kept in the pre_* preferences), the share and reading
 * configs, the chapter ad, and the refresh of the shelf books' latest chapters.
 */
public class MainPresenter extends BasePresenter<ConfigContract.View2>
        implements ConfigContract.Presenter<ConfigContract.View2> {
    private final ApiService api;

    @Inject
    public MainPresenter(ApiService api) {
        this.api = api;
    }

    /** Fetches the newest version's figures into the pre_* preferences. */
    public void loadData() {
        // There is no observeOn here, because the preference writes touch no view and so need no
        // view check. Errors are only logged.
        addSubscription(api.getUpdateInfo().subscribe(info -> {
            Context context = AppContext2.getContext();
            SharedPrefUtils.putString(context, AppConstants.PRE_VC, info.vc);
            SharedPrefUtils.putString(context, AppConstants.PRE_INFO, info.info);
            SharedPrefUtils.putString(context, AppConstants.PRE_URL, info.url);
            SharedPrefUtils.putString(context, AppConstants.PRE_FORCE, info.force);
            SharedPrefUtils.putString(context, AppConstants.PRE_PACEAGE_NAME, info.package_name);
        }, e -> ErrorLogger.logError(e.toString())));
    }

    /**
     * These are two separate subscriptions, so their answers can reach the view in either order.
     */
    public void requestInitData() {
        loadConfig();
        loadReadConfig();
    }

    public void requestPageData() {
        loadAd();
    }

    public void refreshBooks() {
        loadShelf();
    }

    public void reload() {
        loadShelf();
    }

    public void requestDelayedData() {
        loadData();
    }

    /**
     * Fetches only the share config, not the read config.
     */
    public void requestRegInfo() {
        loadConfig();
    }

    @Override
    public void loadAd() {
        request(api.getChapterAd(), ad -> mView.showAd(ad));
    }

    @Override
    public void loadConfig() {
        request(api.getShareConfig(), (ShaConf config) -> mView.showConfig(config));
    }

    @Override
    public void loadReadConfig() {
        request(api.getReadConfig(), (WRConfig config) -> mView.showReadConfig(config));
    }

    /**
     * Asks for each online shelf book's detail and stores its latest chapter, update time and
     * chapter count; the view then hears that the books are updated, or that it failed.
     */
    @Override
    public void loadShelf() {
        // Books imported from SD (isFromSD) are left out. A null collection yields an empty list,
        // which completes at once, so the view still gets onBooksUpdated.
        List<RecommendBooks> books = new ArrayList<>();
        List<RecommendBooks> collection = CollsMgr.getInstance().getBKCollectionList();
        if (collection != null) {
            for (RecommendBooks book : collection) {
                if (!book.isFromSD) {
                    books.add(book);
                }
            }
        }
        // concatMap sends the detail requests one after another in shelf order. The first failure
        // ends the whole pass through onError, so later books are not refreshed, while earlier
        // ones keep what was already stored.
        addSubscription(Observable.from(books)
                .concatMap(book -> api.getBookDetail(book._id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BkDetail>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onBooksUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                        if (mView != null) {
                            mView.onBookUpdateFailed();
                        }
                    }

                    @Override
                    public void onNext(BkDetail detail) {
                        // Writes into CollsMgr on the main thread even when the view has been
                        // detached.
                        CollsMgr.getInstance().setLatelyUpdateLastChapter(detail._id, detail.lastChapter,
                                detail.updated, detail.chaptersCount);
                    }
                }));
    }

    @Override
    public void release() {
        detachView();
    }

    /**
     * Shared path for single-answer requests. The answer is delivered on the main thread and
     * dropped when mView is null. Errors are only logged, so the view gets no failure callback.
     */
    private <D> void request(Observable<D> call, Action1<D> show) {
        addSubscription(call.observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (mView != null) {
                show.call(data);
            }
        }, e -> ErrorLogger.logError(e.toString())));
    }
}
