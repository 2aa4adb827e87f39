/*
 * Shows top-rank titles in the layouts passed at construction. The row at highlightIndex gets a
 * highlight colour and every other row gets grey. A tap recolours the tapped title and then
 * notifies the listener.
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

public class TopRankAdapter extends RecyclerCommonAdapter<ManData> {
    private int highlightIndex;

    private ItemClickListener<ManData> listener;

    public TopRankAdapter(Context context, List<ManData> mDatas, ItemClickListener<ManData> listener, int highlightIndex, int... layoutIds) {
        super(context, mDatas, layoutIds);
        this.listener = listener;
        this.highlightIndex = highlightIndex;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final int position, final ManData item) {
        // Non-highlighted rows are set to grey explicitly, so a recycled view loses an earlier
        // highlight or tap colour.
        if (position == highlightIndex)
        {
            holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.rank_left_title));
        }
        else if (position >= 5)
        {
            holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.color_666666));
        }
        else
        {
            holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.color_666666));
        }
        holder.setText(R.id.tvName, item.title);

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap colour stays until the row is bound again, when the rules above reset
                // it.
                holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.juhuang));
                listener.onItemClick(v, position, item);
            }
        });
    }
}
