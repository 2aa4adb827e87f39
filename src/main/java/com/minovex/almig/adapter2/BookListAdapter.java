/*
 * Binds each BkLists.BkListsData entry to an item_sub_category_list row. The base adapter calls
 * onCreateBaseViewHolder, and the returned holder's setData fills a fixed cover and six text
 * views. Every text goes through AppUtils.encryptString only when AppConstants.Language equals
 * LANGUAGE_TW.
 */
package com.minovex.almig.adapter2;

import android.content.Context;
import android.view.ViewGroup;

import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.data.BkLists;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseViewHolder;
import com.runnovel.reader.R;

public class BookListAdapter extends BaseRecyclerAdapter<BkLists.BkListsData> {

    public BookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BkLists.BkListsData>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(BkLists.BkListsData data) {
                super.setData(data);
                // The cover is always the static ic_detail_default drawable, and no image URL from
                // the data is loaded.
                holder.setImageResource(R.id.ivSubCateCover, R.drawable.ic_detail_default);
                if (AppConstants.Language.equals(AppConstants.LANGUAGE_TW)) {
                    // Each count is joined to its suffix before the call, so the whole label goes
                    // through encryptString as one string: for example, collectorCount 12 becomes
                    // "12人收藏". tvSubCate is cleared in both branches.
                    holder.setText(R.id.tvSubCateTitle, AppUtils.encryptString(data.title))
                            .setText(R.id.tvSubCateAuthor, AppUtils.encryptString(data.author))
                            .setText(R.id.tvSubCate, "")
                            .setText(R.id.tvSubCateShort,AppUtils.encryptString(data.desc))
                            .setText(R.id.tvSubCatelc, AppUtils.encryptString(data.collectorCount + "人收藏"))
                            .setText(R.id.tvSubCateMsg, AppUtils.encryptString("共" + data.bookCount + "本书"));
                } else {
                    holder.setText(R.id.tvSubCateTitle, data.title)
                            .setText(R.id.tvSubCateAuthor, data.author)
                            .setText(R.id.tvSubCate, "")
                            .setText(R.id.tvSubCateShort, data.desc)
                            .setText(R.id.tvSubCatelc, data.collectorCount + "人收藏")
                            .setText(R.id.tvSubCateMsg, "共" + data.bookCount + "本书");
                }
            }
        };
    }
}
