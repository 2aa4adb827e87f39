/*
 * Unlike the other contracts, this presenter is not generic: it is bound to this contract's View2.
 * It is notified of a selected tag, and the view shows a list of TagBk entries.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.BksByTag;

import java.util.List;

public interface TagContract {
    interface Presenter extends BaseContract.BasePresenter<View2> {
        void onTagSelected(String tag);
    }

    interface View2 extends BaseContract.BaseView {
        void showTags(List<BksByTag.TagBk> data);
    }
}
