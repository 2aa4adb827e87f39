/*
 * Base for RecyclerView adapters over a list. Each row is inflated from the first layout id,
 * whatever the view type, and is bound by passing the holder, position and list item to the
 * subclass's convert.
 */
package com.minovex.almig.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list, one row layout, each row filled by convert. */
public abstract class RecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected int[] layoutIds;

    public RecyclerCommonAdapter(Context context, List<T> mDatas, int... layoutIds) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.layoutIds = layoutIds;
    }

    protected abstract void convert(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only layoutIds[0] is used, so at least one id must be passed to the constructor.
        return new RecyclerViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(layoutIds[0], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
