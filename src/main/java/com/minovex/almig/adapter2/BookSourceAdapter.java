/*
 * Renders each BkSor source as an item_book_source row with its host and lastChapter. Both texts
 * pass through AppUtils.encryptString when the language is LANGUAGE_TW.
 */
package com.minovex.almig.adapter2;

import android.content.Context;
import android.view.ViewGroup;

import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.data.BkSor;
import com.minovex.almig.wedgit.BKLetterView;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseViewHolder;
import com.runnovel.reader.R;

public class BookSourceAdapter extends BaseRecyclerAdapter<BkSor> {

    public BookSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BkSor>(parent, R.layout.item_book_source) {
            @Override
            public void setData(BkSor data) {
                if (AppConstants.Language.equals(AppConstants.LANGUAGE_TW)) {
                    holder.setText(R.id.tv_source_title, AppUtils.encryptString(data.host))
                            .setText(R.id.tv_source_content, AppUtils.encryptString(data.lastChapter));
                } else {
                    holder.setText(R.id.tv_source_title, data.host)
                            .setText(R.id.tv_source_content, data.lastChapter);
                }
                ((BKLetterView) holder.getView(R.id.letter_view)).setText(data.host);
            }
        };
    }
}
