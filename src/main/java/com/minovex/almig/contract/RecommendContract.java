/*
 * The presenter loads recommendations and chapters. The view receives an ad, the list of
 * recommended books, a book string together with its chapters, and a callback for load failure.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.RecommendBooks;

import java.util.List;

public interface RecommendContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadRecommend();

        void loadChapters();
    }

    interface View2 extends BaseContract.BaseView {
        void showAd(ChaMidAd ad);

        void showRecommendBooks(List<RecommendBooks> data);

        void showChapters(String book,List<BkMixAToc.MixToc.Chapters> chapters);

        void onLoadFailed();
    }
}
