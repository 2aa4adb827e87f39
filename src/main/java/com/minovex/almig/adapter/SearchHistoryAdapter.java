package com.minovex.almig.adapter;

import android.content.Context;

import com.minovex.almig.base.list.CommonListAdapter;
import com.minovex.almig.base.list.ItemViewHolder;
import com.runnovel.reader.R;

import java.util.List;

/**
 * One row of item_search_history for each past search string, shown as given.
 */
public class SearchHistoryAdapter extends CommonListAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.item_search_history);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_title_headere, item);
    }
}
