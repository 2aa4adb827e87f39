package com.minovex.almig.m;

import android.view.View;

/**
 * A tap on one item of a list: the row's view, its position and the item itself.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
