package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.RecommendContract;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.LocaleUtils;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The shelf's data: the recommended books of a first run, a book's table of contents for caching,
 * the reading and delete status of shelf books sent to the server, the shelf's ad, and the options
 * of a book's long press.
 */
public class BookcasePresenter extends BasePresenter<RecommendContract.View2> {
    private final Context context;
    private final ApiService api;

    @Inject
    public BookcasePresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }

    /** Loads the shelf's ad. */
    public void initialize() {
        addSubscription(api.getChapterAd().observeOn(AndroidSchedulers.mainThread()).subscribe(ad -> {
            if (mView != null) {
                mView.showAd(ad);
            }
        }, e -> ErrorLogger.logError(e.toString())));
    }

    /** The books recommended for the reader's gender, for the shelf of a first run. */
    public void loadRecommendBooks() {
        addSubscription(api.getRecommendBooks(SettingMgr.getInstance().getBKUserSex())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mView != null) {
                        mView.showRecommendBooks(data.books);
                        mView.complete();
                    }
                }, e -> {
                    ErrorLogger.logError(e.toString());
                    if (mView != null) {
                        mView.onLoadFailed();
                    }
                }));
    }

    public void loadBookToc(String bookId) {
        addSubscription(api.getBookMixAToc(bookId, "chapters")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toc -> {
                    if (mView != null) {
                        mView.showChapters(bookId, toc.mixToc.chapters);
                    }
                }, e -> {
                    ErrorLogger.logError(e.toString());
                    if (mView != null) {
                        mView.onLoadFailed();
                    }
                }));
    }

    /** Sends the books' status: type 0 read up to chapter, 1 deleted. */
    public void uploadBookStatus(boolean isShelf, List<BkStatus> statuses) {
        addSubscription(api.syncBookStatus(statuses).subscribe(
                data -> { }, e -> ErrorLogger.logError(e.toString())));
    }

    public void syncBookStatus(boolean isShelf, List<BkStatus> statuses) {
        uploadBookStatus(isShelf, statuses);
    }

    public void updateBookStatus(boolean isShelf, List<BkStatus> statuses) {
        uploadBookStatus(isShelf, statuses);
    }

    /** Applies the language to the app's resources. */
    public void changeLanguage(String language) {
        LocaleUtils.setLanguage(context, language);
    }

    /** Pin (or unpin), book info (online books only), cache the whole book, delete, batch. */
    public List<BookOption> getBookOptions(boolean isFromSD, boolean isTop) {
        List<BookOption> options = new ArrayList<>();
        Context res = LocaleUtils.wrapContext(context);
        options.add(new BookOption(res.getString(isTop ? R.string.unpin : R.string.pin_to_top), 0, 0));
        if (!isFromSD) {
            options.add(new BookOption(res.getString(R.string.book_details), 1, 0));
        }
        options.add(new BookOption(res.getString(R.string.cache_whole_book), 2, 0));
        options.add(new BookOption(res.getString(R.string.delete), 3, 0));
        options.add(new BookOption(res.getString(R.string.batch_manage), 4, 0));
        return options;
    }
}
