/*
 * Binds a list of plain strings to item_auto_complete_list rows for auto-complete suggestions.
 * Each row shows one string in a single text view, and CommonListAdapter does the inflation and
 * view reuse.
 */
package com.minovex.almig.adapter;

import android.content.Context;

import com.minovex.almig.base.list.CommonListAdapter;
import com.minovex.almig.base.list.ItemViewHolder;
import com.runnovel.reader.R;

import java.util.List;

public class AutoCompleteAdapter extends CommonListAdapter<String> {

    public AutoCompleteAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.item_auto_complete_list);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_automic_complete_item, item);
    }
}
