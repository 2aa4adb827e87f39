/*
 * Requests tag groups and tag pages from ApiService and hands the results to the view on the main
 * thread, registering each subscription through addSubscription. Both loads end with complete on
 * success and report a failure as showTagsResult(false, message). The callbacks use mView
 * directly, so they expect the view to be attached when an answer arrives.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.TagBookListContract;
import com.minovex.almig.data.BkListTags;
import com.minovex.almig.data.BksByTag;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/** The tag groups, and the books of one tag page by page. A failure is told through showTagsResult. */
public class BksTagPresenter extends BasePresenter<TagBookListContract.View2> {
    private final ApiService api;

    @Inject
    public BksTagPresenter(ApiService api) {
        this.api = api;
    }

    public void loadTags() {
        // No subscribeOn is set here, so the thread the request runs on depends on how ApiService
        // builds the observable.
        addSubscription(api.getTags().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BkListTags>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                // The exception's message is passed on as it is, even when it is null.
                mView.showTagsResult(false, e.getMessage());
            }

            @Override
            public void onNext(BkListTags tags) {
                mView.showTagList(tags);
            }
        }));
    }

    /** A page at start "0" replaces the list; later pages are added to it. */
    public void loadBooksByTag(String tag, final String start, String limit) {
        addSubscription(api.getBooksByTag(tag, start, limit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BksByTag>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showTagsResult(false, e.getMessage());
            }

            @Override
            public void onNext(BksByTag data) {
                // start is final so the callback can read it. For example, start "0" passes true
                // and replaces the list, while start "20" passes false and appends the page.
                mView.showTagBooks(data.books, "0".equals(start));
            }
        }));
    }
}
