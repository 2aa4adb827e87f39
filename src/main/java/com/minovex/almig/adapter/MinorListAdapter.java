/*
 * Lists minor category names, marks one row as checked with an icon and indents rows by position.
 * setCheckedIndex moves the mark and refreshes every row through notifyDataSetChanged.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovex.almig.base.list.CommonListAdapter;
import com.minovex.almig.base.list.ItemViewHolder;
import com.minovex.almig.utils.ScreenUtils;
import com.runnovel.reader.R;

import java.util.List;

public class MinorListAdapter extends CommonListAdapter<String> {
    /**
     * Index of the checked row. It starts at 0, so the first row begins checked, and a value
     * outside the list checks no row.
     */
    private int checkedIndex = 0;

    public MinorListAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.item_minor_list);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, String item) {
        holder.setText(R.id.tvMinorItem, item);
        // Both branches set the visibility, so a reused view cannot keep a stale check mark.
        if (checkedIndex == position) {
            holder.setVisible(R.id.ivMinorChecked, true);
        } else {
            holder.setVisible(R.id.ivMinorChecked, false);
        }
        // Rows after the first get a 25dp left margin. The first row gets none, also when it
        // reuses a later row's view.
        TextView view = holder.getView(R.id.tvMinorItem);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = position != 0 ? ScreenUtils.dpToPxInt(25) : 0;
        view.setLayoutParams(params);
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        notifyDataSetChanged();
    }
}
