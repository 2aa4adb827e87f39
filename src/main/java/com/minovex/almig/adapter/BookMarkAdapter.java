/*
 * Shows reading bookmarks as numbered rows in one text view: a coloured prefix with the 1-based
 * index and the title, then the mark's description with whitespace removed. The list passed in is
 * held by CommonListAdapter, so clear and addItems change it in place and then refresh every row.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minovex.almig.base.list.CommonListAdapter;
import com.minovex.almig.base.list.ItemViewHolder;
import com.minovex.almig.data.bksp.BkMark;
import com.runnovel.reader.R;

import java.util.List;

public class BookMarkAdapter extends CommonListAdapter<BkMark> {

    public BookMarkAdapter(Context context, List<BkMark> mDatas) {
        super(context, mDatas, R.layout.item_read_mark);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, BkMark item) {
        TextView tvMarkItem = holder.getView(R.id.tvMarkItem);
        // 序号
        SpannableString ss = new SpannableString((position + 1) + ". " + item.title + ": ");
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_868AAD)),
                0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMarkItem.setText(ss);
        // 章节简介
        if(item.desc==null){
            // With no description only the prefix is shown; setText has already replaced any text
            // left in a reused view.
            return;
        }
        // Full-width spaces, ASCII spaces and newlines are all stripped, so the excerpt runs on as
        // one line after the prefix.
        String text=item.desc.replaceAll("　","");
        text=text.replaceAll(" ","");
        text=text.replaceAll("\n","");
        tvMarkItem.append(text);
    }

    public BkMark getItemData(int position) {
        // Returns null instead of throwing for a position out of range, such as -1 or size().
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<BkMark> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }
}
