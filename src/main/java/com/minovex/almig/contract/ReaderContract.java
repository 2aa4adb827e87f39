/*
 * The presenter loads a chapter by link and index, flagged as next or not, and saves a book's link
 * as progress. The view receives a chapter's data with that same index and flag, the chapter list,
 * and error and load-failure callbacks carrying the chapter index.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.ChaReader;

import java.util.List;

public interface ReaderContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadChapter(String link, int chapter, boolean isNext);

        void saveProgress(String book, String link);
    }

    interface View2 extends BaseContract.BaseView {
        void showChapter(ChaReader.ChapData data, int chapter, boolean isNext);

        void showChapterList(List<BkMixAToc.MixToc.Chapters> data);

        void showChapterError();

        void onChapterLoadFailed(int chapter);

        /** The detail screen's name for showChapterList. */
        default void showBookToc(List<BkMixAToc.MixToc.Chapters> data) {
            showChapterList(data);
        }

        /**
         * These hooks, like showBookToc, have default bodies, so an implementer overrides only the
         * ones its screen needs. Here the bodies do nothing.
         */
        default void onLoadSuccess() {
        }

        default void onRefreshStop() {
        }
    }
}
