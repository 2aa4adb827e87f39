package com.minovex.almig.base.list;

import android.view.View;

import com.minovex.almig.base.recycler.RecyclerViewHolder;

/** A row of a ListView, kept in the row's tag: the list row holder, over the row's view. */
public class ItemViewHolder extends RecyclerViewHolder {
    public ItemViewHolder(View convertView) {
        super(convertView.getContext(), convertView);
        convertView.setTag(this);
    }
}
