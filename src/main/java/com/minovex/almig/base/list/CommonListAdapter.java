/*
 * Base for ListView adapters over a list of items that share one row layout. getView inflates a
 * row only when no recycled view is offered. Otherwise it reuses the ItemViewHolder kept in the
 * recycled row's tag. Either way it passes the holder, position and item to the subclass's
 * convert.
 */
package com.minovex.almig.base.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView adapter over a list, one row layout, each row filled by convert. */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int layoutId;

    public CommonListAdapter(Context context, List<T> mDatas, int layoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ItemViewHolder holder, int position, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem is never
        // reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a row this adapter inflated, since only the ItemViewHolder
        // constructor puts the holder into the row's tag that this cast reads.
        ItemViewHolder holder = convertView == null
                ? new ItemViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ItemViewHolder) convertView.getTag();
        convert(holder, position, getItem(position));
        return holder.getItemView();
    }
}
