/*
 * Fetches a book's table of contents and single chapters through ApiService, delivering each on
 * the main thread through subscriptions kept with addSubscription. getBookToc and
 * getChapterContent only forward to getBookMixAToc and getChapterRead. Every callback checks mView
 * for null, and incomplete answers are either dropped or turned into a chapter failure.
 * getCacheOptions builds its labels from resources alone, without the network.
 */
package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.ReaderContract;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.LocaleUtils;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads a book's table of contents and its chapters' text for the reader and the detail screen,
 * and lists the reader's cache choices.
 */
public class ChapterPresenter extends BasePresenter<ReaderContract.View2> {
    private final ApiService api;

    @Inject
    public ChapterPresenter(ApiService api) {
        this.api = api;
    }

    /** The detail screen's name for getBookMixAToc. */
    public void getBookToc(String bookId, String view) {
        getBookMixAToc(bookId, view);
    }

    public void getBookMixAToc(String bookId, String view) {
        addSubscription(api.getBookMixAToc(bookId, view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BkMixAToc>() {
                    @Override
                    public void onCompleted() {
                        // complete runs even when onNext dropped an incomplete answer, so the view
                        // can end its loading state without a list being shown.
                        if (mView != null) mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                        // A failed table-of-contents request is logged and reported to the view. A
                        // response missing mixToc or its chapters gets no error at all.
                        if (mView != null) mView.showChapterError();
                    }

                    @Override
                    public void onNext(BkMixAToc data) {
                        // A missing level anywhere in data.mixToc.chapters ends the call silently.
                        if (mView == null || data == null || data.mixToc == null || data.mixToc.chapters == null) return;
                        mView.showChapterList(data.mixToc.chapters);
                    }
                }));
    }

    /** Chapter n's text goes to showChapter; a failure is reported through onChapterLoadFailed(n). */
    public void getChapterRead(String link, int chapter, boolean showFirst) {
        // chapter and showFirst are captured by the observer and passed back unchanged, so the
        // view can tell which chapter an answer or a failure belongs to.
        addSubscription(api.getChapterRead(link)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChaReader>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError(e.toString());
                        if (mView != null) mView.onChapterLoadFailed(chapter);
                    }

                    @Override
                    public void onNext(ChaReader data) {
                        if (mView == null) return;
                        // A reply without a chapter body counts as a failure. For example, chapter
                        // 3 with a null body calls onChapterLoadFailed(3), just as a network error
                        // would.
                        if (data == null || data.chapter == null || data.chapter.body == null) mView.onChapterLoadFailed(chapter);
                        else mView.showChapter(data.chapter, chapter, showFirst);
                    }
                }));
    }

    public void getChapterContent(String link, int chapter, boolean showFirst) {
        getChapterRead(link, chapter, showFirst);
    }

    /** status 5: the next 50 chapters, 6: all the rest, 7: the whole book. */
    public List<BookOption> getCacheOptions() {
        List<BookOption> options = new ArrayList<>();
        // The labels are read through the context that LocaleUtils wraps, not directly from the
        // app context.
        Context res = LocaleUtils.wrapContext(AppContext.getAppContext());
        // The second argument is 0 in every option, so only the status 5, 6 or 7 tells the choices
        // apart.
        options.add(new BookOption(res.getString(R.string.cache_next_fifty), 0, 5));
        options.add(new BookOption(res.getString(R.string.cache_all_after), 0, 6));
        options.add(new BookOption(res.getString(R.string.cache_whole), 0, 7));
        return options;
    }
}
