package com.minovex.almig.wedgit.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.base.recycler.RecyclerViewHolder;

/** A row of a BaseRecyclerAdapter, inflated from its layout; setData fills it through holder. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    protected RecyclerViewHolder holder;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder = new RecyclerViewHolder(parent.getContext(), itemView);
    }

    public void setData(M data) {
    }
}
