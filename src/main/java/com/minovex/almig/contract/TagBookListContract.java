/*
 * The presenter loads the tag list and a tag's books, with limit and start passed as Strings. The
 * view receives the tags, each batch of books flagged as a refresh or not, and a result flag with
 * a message.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BkListTags;
import com.minovex.almig.data.BksByTag;

import java.util.List;

public interface TagBookListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadTags();

        void loadTagBooks(String tag, String limit, String start);
    }

    interface View2 extends BaseContract.BaseView {
        void showTagList(BkListTags tags);

        void showTagBooks(List<BksByTag.TagBk> data, boolean isRefresh);

        void showTagsResult(boolean result, String msg);
    }
}
