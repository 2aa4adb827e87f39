/*
 * Keeps the data list and footer providers for a RecyclerView; items take the first positions and
 * footers follow. Rows use view type 0 and are built by the subclass's onCreateBaseViewHolder,
 * while each footer position gets its own type at or below -1000, which onCreateViewHolder maps
 * back to its provider. Every data change calls notifyDataSetChanged. Click and long-click
 * listeners are attached on bind and read the holder's adapter position when fired.
 */
package com.minovex.almig.wedgit.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown through BaseViewHolders, with footers after the items, a click listener
 * and a long-click listener. listType lets one adapter show its rows in several forms.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer i gets view type -1000 - i, clear of the row type 0.
     */
    private static final int TYPE_FOOTER_BASE = -1000;

    public interface FooterProvider {
        View createView(ViewGroup parent);

        void bindView(View footView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface ItemActionListener {
        boolean onItemLongClick(int position);
    }

    protected int listType;
    protected final Context context;
    private final List<T> items = new ArrayList<>();
    private final List<FooterProvider> footers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private ItemActionListener itemActionListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void setItemType(int listType) {
        this.listType = listType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void addFooter(FooterProvider footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getAllData() {
        return items;
    }

    /** The number of items, footers left out. */
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        // With no items the footers are hidden too, so an empty list shows nothing at all.
        return items.isEmpty() ? 0 : items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 5 (the first footer) gets -1000 and position 6 gets -1001.
        return position < items.size() ? 0 : TYPE_FOOTER_BASE - (position - items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_FOOTER_BASE) {
            // Maps the type back to the footer: -1000 - (-1001) = 1.
            View footView = footers.get(TYPE_FOOTER_BASE - viewType).createView(parent);
            // Footers need no holder behaviour, so a bare holder wraps the view.
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position >= items.size()) {
            // The footer index is the offset past the last item.
            footers.get(position - items.size()).bindView(viewHolder.itemView);
            return;
        }
        ((BaseViewHolder<T>) viewHolder).setData(items.get(position));
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a row moved since binding reports where it is
            // now; NO_POSITION is ignored.
            int pos = viewHolder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(pos, v);
            }
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            int pos = viewHolder.getAdapterPosition();
            // The long click counts as handled only if the listener returns true.
            return itemActionListener != null && pos != RecyclerView.NO_POSITION
                    && itemActionListener.onItemLongClick(pos);
        });
    }
}
