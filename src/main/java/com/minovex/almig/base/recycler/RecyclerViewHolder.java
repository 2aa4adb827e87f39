/*
 * Row holder used by both the ListView and RecyclerView adapters. getView looks up a child by id
 * and caches it in a SparseArray. Every setter builds on getView and returns the holder, so calls
 * chain, as in holder.setText(a, t).setVisible(b, false).
 */
package com.minovex.almig.base.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A row of a list: finds its views by id once, and sets their text, colour, image and visibility. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // SparseArray.get cannot tell a missing key from a stored null, so an id that was not
        // found before is looked up again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for a view as the wrong type fails with
        // ClassCastException at the caller's assignment, such as TextView in setText.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Loads the image at url, showing the placeholder resource until it arrives or if it fails. */
    public RecyclerViewHolder setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        // The same resource serves as the placeholder while loading and as the image shown on
        // failure; Glide scopes the request to the holder's context.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they take no space in the row's layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
