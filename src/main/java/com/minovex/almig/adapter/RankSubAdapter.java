/*
 * Shows rank sub-list entries in item_top_rank_sub_list rows. Each title is shortened by
 * stripSuffix before display, and a tap passes the row view, bound position and item to the given
 * listener.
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

public class RankSubAdapter extends RecyclerCommonAdapter<ManData> {
    private ItemClickListener<ManData> listener;

    public RankSubAdapter(Context context, List<ManData> mDatas, ItemClickListener<ManData> listener) {
        super(context, mDatas, R.layout.item_top_rank_sub_list);
        this.listener = listener;
    }

    // 去掉标题末尾的三个字符
    private static String stripSuffix(String title) {
        // A title of three characters or fewer is returned unchanged, and "abcdef" becomes "abc".
        // A null title throws inside the try; the exception is caught and printed, and null is
        // returned.
        try
        {
            if (title.length() > 3)
                return title.substring(0, title.length() - 3);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return title;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final int position, final ManData item) {
        holder.setText(R.id.tvName, stripSuffix(item.title));

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
