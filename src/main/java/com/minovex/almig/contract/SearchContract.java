package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.AutoDATA;
import com.minovex.almig.data.SearchDetail;

import java.util.List;

/**
 * Keyword edits, submits and the hot word request feed the autocomplete, hot word and result callbacks.
 */
public interface SearchContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void onKeywordChanged(String keyword);

        void onSearchSubmit(String keyword);

        void loadHotWords();
    }

    interface View2 extends BaseContract.BaseView {
        /**
         * Results arrive with the keyword they were produced for.
         */
        void showAutoData(AutoDATA data, String keyword);

        void showHotWordList(List<String> hotWords);

        void showSearchResult(List<SearchDetail.BksSearch> data, String keyword);
    }
}
