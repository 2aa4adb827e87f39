/*
 * Builds the reader's chapter list. Each row shows a chapter title and is styled in one of three
 * ways (current chapter, chapter already available, chapter not yet available), with a day and a
 * night palette for each. currentChapter is 1-based while list positions are 0-based. The night
 * flag is read once from preferences in the constructor.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minovex.almig.base.list.CommonListAdapter;
import com.minovex.almig.base.list.ItemViewHolder;
import com.minovex.almig.data.BkMixAToc.MixToc.Chapters;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.PrefsManager;
import com.runnovel.reader.R;

import java.util.List;

/**
 * 目录列表的适配器
 */
public class TocAdapter extends CommonListAdapter<Chapters> {
    /**
     * 1-based number of the chapter to highlight; row position p stands for chapter p + 1.
     */
    private int currentChapter;
    /**
     * When true, every row other than the current one takes the available style without reading
     * the chapter file.
     */
    private boolean locked = false;

    private String bookId;
    private boolean nightMode;


    public TocAdapter(Context context, List<Chapters> mDatas, String bookId, int chapterIndex) {
        super(context, mDatas, R.layout.item_book_read_toc_list);
        currentChapter = chapterIndex;
        this.bookId = bookId;

        nightMode=PrefsManager.getInstance().getBooleanOr("isNight",false);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, Chapters item) {
        View rootView= holder.getView(R.id.item_view);
        TextView tvTocItem = holder.getView(R.id.tvTocItem);
        ImageView circleImg=holder.getView(R.id.point);
        ImageView leftDrawable=holder.getView(R.id.leftDrawable);
        tvTocItem.setText(item.title);
        Drawable drawable;
        // 当前章节高亮 (currentChapter 从1开始)
        if (currentChapter == position + 1) {
            if(nightMode){
                tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.read_theme_white));
                rootView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_bg_mulu));
                leftDrawable.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ffffffff));
                drawable=ContextCompat.getDrawable(mContext,R.drawable.book_mark_circle_gray);
            }else{
                rootView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_E3EFFA));
                tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                leftDrawable.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                drawable=ContextCompat.getDrawable(mContext,R.drawable.book_mark_circle_normal);
            }
            // Only the current chapter shows leftDrawable; the other two styles hide it.
            leftDrawable.setVisibility(View.VISIBLE);


        } else {
            // 已经获取资源
            if (locked || FileUtils.readChapter(bookId, position + 1).length() > 10) {
                // Reached when locked is true or the stored text for chapter position + 1 is
                // longer than 10 characters. For example, row 4 checks chapter 5.
                if(nightMode){
                    tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.color_4dffffff));
                    drawable=ContextCompat.getDrawable(mContext,R.drawable.book_mark_circle_gray);
                }else{
                    tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
                    drawable=ContextCompat.getDrawable(mContext,R.drawable.book_mark_circle_normal);
                }
                // touch_bg replaces any highlight colour a reused current-chapter view may still
                // carry.
                rootView.setBackgroundResource(R.drawable.touch_bg);
                leftDrawable.setVisibility(View.GONE);

            } else {
                // 还未获得资源
                if(nightMode){
                    tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.color_1Affffff));
                }else{
                    tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                }
                rootView.setBackgroundResource(R.drawable.touch_bg);
                drawable=ContextCompat.getDrawable(mContext,R.drawable.book_mark_circle_gray);
                leftDrawable.setVisibility(View.GONE);
            }


        }
        // Each branch assigns drawable, so every row gets its circle set here.
        circleImg.setBackgroundDrawable(drawable);

    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        // Refreshes all rows, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

}
