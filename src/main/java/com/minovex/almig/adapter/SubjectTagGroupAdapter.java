package com.minovex.almig.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.base.recycler.RecyclerCommonAdapter;
import com.minovex.almig.base.recycler.RecyclerViewHolder;
import com.minovex.almig.data.BkListTags;
import com.minovex.almig.data.BkListTags.BKDataBean;
import com.minovex.almig.m.ItemClickListener;
import com.runnovel.reader.R;

import java.util.List;

/**
 * Each tag group row holds its name and a nested grid of its tags.
 */
public class SubjectTagGroupAdapter extends RecyclerCommonAdapter<BkListTags.BKDataBean> {
    private ItemClickListener<String> tagClickListener;

    public SubjectTagGroupAdapter(Context context, List<BKDataBean> mDatas) {
        super(context, mDatas, R.layout.item_subject_tags_list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, BKDataBean item) {
        {
            // Each bind creates a new TagAdapter and GridLayoutManager for the nested list, laying
            // the tags out three per row.
            RecyclerView rvTags = (RecyclerView) holder.getView(R.id.rv_tags_item);
            rvTags.setHasFixedSize(true);
            rvTags.setLayoutManager(new GridLayoutManager(mContext, 3));
            TagAdapter tagAdapter = new TagAdapter(mContext, item.tags);
            rvTags.setAdapter(tagAdapter);
        }

        holder.setText(R.id.tvTagGroupName, item.name);
    }

    public void setTagClickListener(ItemClickListener<String> tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * Kept as an inner class so that tag taps can reach the outer tagClickListener.
     */
    class TagAdapter extends RecyclerCommonAdapter<String> {

        public TagAdapter(Context context, List<String> mDatas) {
            super(context, mDatas, R.layout.item_subject_tag_list);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final int position, final String tag) {
            holder.setText(R.id.tvTagName, tag);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setting it after binding still works.
                    // While it is null, taps do nothing.
                    if (tagClickListener != null)
                        tagClickListener.onItemClick(v, position, tag);
                }
            });
        }
    }

}
