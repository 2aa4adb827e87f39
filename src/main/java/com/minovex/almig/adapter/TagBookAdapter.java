/*
 * Shows the books found for a tag, each with a cover, title, shortened intro, author and a line of
 * joined tags. Row taps go to the listener given at construction with the bound position and item.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.minovex.almig.base.recycler.RecyclerCommonAdapter;
import com.minovex.almig.base.recycler.RecyclerViewHolder;
import com.minovex.almig.data.BksByTag.TagBk;
import com.minovex.almig.m.ItemClickListener;
import com.runnovel.reader.R;

import java.util.List;

public class TagBookAdapter extends RecyclerCommonAdapter<TagBk> {
    private ItemClickListener<TagBk> listener;

    public TagBookAdapter(Context context, List<TagBk> mDatas, ItemClickListener<TagBk> listener) {
        super(context, mDatas, R.layout.item_tag_book_list);
        this.listener = listener;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final int position, final TagBk item) {

            StringBuilder tags = new StringBuilder();
            // Null or empty tags are skipped, and each kept tag is followed by " | ". For example,
            // [a, "", b] builds "a | b | ".
            for (String tag : item.tags) {
                if (!TextUtils.isEmpty(tag))
                    tags.append(tag).append(" | ");
            }

            // An intro longer than 30 characters is cut to its first 30 plus "...". The tag line
            // is cut at the last " | ", so "a | b | " is shown as "a | b", and no tags give an
            // empty line.
            holder.setImageUrl(R.id.iv_bk_avatar, item.cover, R.color.color_D8D8D8)
                    .setText(R.id.tv_bk_list_title, item.title)
                    .setText(R.id.tvShortIntro, item.shortIntro.length() > 30 ? item.shortIntro.substring(0, 30) + "..." : item.shortIntro)
                    .setText(R.id.tv_bk_list_author, item.author)
                    .setText(R.id.tvTags, tags.length() == 0 ? "" : tags.substring(0, tags.lastIndexOf(" | ")));

            holder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getItemView(), position, item);
                }
            });

    }
}
