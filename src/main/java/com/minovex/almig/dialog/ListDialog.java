/*
 * Titled dialog listing BookOption entries. Builder stores the title, its colour and size, the
 * items, an item click listener, cancel and dismiss listeners, and a cancelable flag in Params.
 * create builds the dialog, and Params.apply copies the values across. Entries live in
 * ItemAdapter, which keeps its own copy of the list, so later changes must go through setItems or
 * updateItems. A row click hands back the adapter's BookOption at the clicked position.
 */
package com.minovex.almig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.minovex.almig.ui.dialog.model.BookOption;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {
    private TextView titleView;
    private ListView listView;
    private ItemAdapter adapter;
    private ImageView ivClose;

    public ListDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_list);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.listview);
        ivClose = findViewById(R.id.tv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The first call creates the adapter and attaches it to the ListView. Later calls refill that
     * same adapter instead of replacing it. items must not be null, because both paths copy it
     * with addAll.
     */
    public void setItems(List<BookOption> items) {
        if (null == adapter) {
            adapter = new ItemAdapter(items, getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.updateItems(items);
        }
    }

    /**
     * The adapter is read when a row is clicked, not when the listener is set, so this can be
     * called before or after setItems.
     */
    public void setItemClickListener(final ItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(view, adapter.getItem(position));
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * The int is widened to the float overload of setTextSize, which reads the value in scaled
     * pixels (sp).
     */
    public void setTitleSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * Unlike setItems, this does nothing until setItems has created the adapter, so calling it
     * first loses the list.
     */
    public void updateItems(List<BookOption> list) {
        if (null != adapter) {
            adapter.updateItems(list);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, BookOption item);
    }

    public static class Builder {
        Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public ListDialog create() {
            ListDialog dialog = new ListDialog(params.context);
            // One flag drives both cancel paths, so a builder cannot make the dialog cancel on
            // back press but stay open on outside taps.
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.cancelable);
            params.apply(dialog);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setItems(List<BookOption> items) {
            params.items = items;
            return this;
        }

        public Builder setItemClickListener(ItemClickListener listener) {
            params.itemClickListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setTitleColor(@ColorInt int color) {
            params.titleColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            params.titleSize = size;
            return this;
        }

        public ListDialog createAndShow() {
            ListDialog dialog = create();
            dialog.show();
            return dialog;
        }


    }

    public static class Params {
        public Context context;
        public boolean cancelable = true;
        public String title;
        @ColorInt
        public int titleColor;
        public int titleSize;

        public List<BookOption> items;
        public ItemClickListener itemClickListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(ListDialog dialog) {
            if (null != title) {
                dialog.setTitleText(title);
            }
            // hasValue treats 0 as unset. A title size of 0, or the colour int 0 (fully
            // transparent), is therefore never applied and the layout's own values remain.
            if (hasValue(titleSize)) {
                dialog.setTitleSize(titleSize);
            }
            if (hasValue(titleColor)) {
                dialog.setTitleColor(titleColor);
            }
            if (null != items) {
                dialog.setItems(items);
            }
            if (null != itemClickListener) {
                dialog.setItemClickListener(itemClickListener);
            }
            // These are set even when null, which leaves the dialog with no cancel or dismiss
            // listener.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
        }

        private boolean hasValue(int value) {
            return value != 0;
        }
    }

    public static class ItemAdapter extends BaseAdapter {
        /**
         * The adapter owns its own list. The constructor copies the given entries and updateItems
         * clears and refills this list, so the caller's list is never held or modified.
         */
        private List<BookOption> items = new ArrayList<>();
        private Context context;

        public ItemAdapter(List<BookOption> items, Context context) {
            this.items.addAll(items);
            this.context = context;
        }

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public BookOption getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so an id points to whatever entry currently sits
            // at that position after updateItems.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when the ListView offers no recycled view. The new row stores
            // its ViewHolder in its tag, so a recycled row skips the findViewById lookup.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BookOption item = getItem(position);
            holder.bind(item);
            return convertView;
        }

        public void updateItems(List<BookOption> list) {
            items.clear();
            items.addAll(list);
            // notifyDataSetChanged makes the ListView rebuild its visible rows from the refilled
            // list.
            notifyDataSetChanged();
        }

        public static class ViewHolder {
            public TextView titleView;

            public void bind(BookOption item) {
                titleView.setText(item.title);
            }
        }
    }
}
