/*
 * Shows rank list titles in item_top_rank_list rows. A tap passes the row view, the position
 * captured at bind time and the item to the listener given at construction.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.view.View;

import com.minovex.almig.base.recycler.RecyclerCommonAdapter;
import com.minovex.almig.base.recycler.RecyclerViewHolder;
import com.minovex.almig.data.DataRankList.ManData;
import com.minovex.almig.m.ItemClickListener;
import com.runnovel.reader.R;

import java.util.List;

public class RankListAdapter extends RecyclerCommonAdapter<ManData> {
    private ItemClickListener<ManData> listener;

    public RankListAdapter(Context context, List<ManData> mDatas, ItemClickListener<ManData> listener, int rankType) {
        super(context, mDatas, R.layout.item_top_rank_list);
        this.listener = listener;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final int position, final ManData item) {
        holder.setText(R.id.tvName, item.title);

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed here is the one captured when the row was bound.
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
