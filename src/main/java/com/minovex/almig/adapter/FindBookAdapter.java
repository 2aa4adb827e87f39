/*
 * Binds recommended books to item_findbook cells that show a name, a cover and a night-mode
 * overlay. A tap logs an analytics event and then opens the detail screen for that book. The night
 * flag is read from preferences once, in the constructor, so a theme change only shows in a new
 * adapter. listType only changes the prefix of the analytics value, and updateBooks refills the
 * list held since construction.
 */
package com.minovex.almig.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.data.DataMHPdfReader;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.utils.PrefsManager;
import com.runnovel.reader.R;

import java.util.List;

public class FindBookAdapter extends RecyclerView.Adapter<FindBookAdapter.BookViewHolder> {
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<DataMHPdfReader.LI> books;
    private Context context;
    private boolean nightMode;
    private int listType = 0;

    /**
     * Holds the four views that are looked up once for each inflated cell.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameView;
        RelativeLayout clickArea;
        View background;

        public BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_findbook_item);
            nameView = itemView.findViewById(R.id.txt_findbook_item_bookname);
            clickArea=itemView.findViewById(R.id.tobookdetial);
            background=itemView.findViewById(R.id.bg);
        }
    }

    public FindBookAdapter(List<DataMHPdfReader.LI> books, Context context,int listtype) {
        this.context = context;
        this.books = books;
        PrefsManager prefsManager = PrefsManager.getInstance();
        nightMode = prefsManager.getBooleanOr("isNight", false);
        listType = listtype;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(books.get(position).getBKName());

        // 书籍图片  颜色D8D8D8
        Glide.with(context).load(books.get(position).getBKCover()).placeholder(R.color.color_D8D8D8).error(R.drawable.ic_detail_default).into(holder.cover);

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event pair depends on the stored user sex: exactly "male" selects the male
                // names, and any other value selects the female names.
                boolean isMale=SettingMgr.getInstance().getBKUserSex().equals("male");
                String event,eventVal;
                if(isMale){
                    event="tab_findbook_click_male";
                    eventVal="male_click_rec";

                }else{
                    event="tab_findbook_click_female";
                    eventVal="female_click_rec";

                }
                String tab_type="";
                // listType 0 prefixes the book id with f_ and any other value with m_. For
                // example, list type 1 and id abc give m_abc.
                if(listType==0){
                    tab_type="f_";
                }else{
                    tab_type="m_";
                }


                // The event is logged first, and the detail screen is then started with the same
                // book id.
                AnalyticsEvents.logEventWithParam(context,event,eventVal,tab_type+books.get(position).getBKId());
                BkDetailrationActivity.startWithBookId(context, books.get(position).getBKId());
            }
        });

        // 更换主题样式
        if(nightMode){
            // The text colour is changed only in night mode. nightMode is fixed for the adapter's
            // life, so every cell gets the same treatment.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_80ffffff));
        }
        // The background view works as a night overlay: it is visible in night mode and removed
        // from layout otherwise.
        holder.background.setVisibility(nightMode?View.VISIBLE:View.GONE);

    }

    @Override
    public FindBookAdapter.BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_findbook, parent, false);
        return new BookViewHolder(v);
    }

    public void updateBooks(List<DataMHPdfReader.LI> value) {
        // If there is no list yet, the given list is adopted as is. Otherwise the held list is
        // cleared and refilled with the given list's items, and all rows are then refreshed.
        if (books == null)
            this.books = value;
        else {
            this.books.clear();
            this.books.addAll(value);
        }
        notifyDataSetChanged();
    }
}
