/*
 * Shows note events in a RecyclerView and tracks a multi-select mode. Each row shows the title and
 * last update time; in normal mode a tap goes to the OnItemClickListener, while in select mode a
 * tap flips the event's selectState and adds or removes its id in selectedIds. setSelectMode and
 * selectAll rewrite every event's selectState and the id list together, so flags, ids and row
 * icons stay in step. setEvents must run before setSelectMode or selectAll, since both loop over
 * the events list. The edit icon opens EvDetActivity with the event passed as a Parcelable extra.
 */
package com.minovex.almig.notes.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.notes.AppConstants;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.ui.activity.EvDetActivity;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    /**
     * Held by reference from setEvents, not copied; null until then, and getItemCount reports 0 in
     * that case.
     */
    private List<DataBaseEvent> events;
    private OnItemClickListener listener;
    /**
     * Ids picked in select mode; getSelectedIds hands out this same list, so callers see later
     * taps.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private Context context;
    private boolean selectMode = false;
    /**
     * Last value passed to selectAll; setSelectMode resets it to false, and single-row taps never
     * change it.
     */
    private boolean allSelected;

    public EventAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public List<DataBaseEvent> getEvents() {
        return this.events;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull final EventViewHolder holder, final int position) {
        final DataBaseEvent item = events.get(position);

        // In normal mode the title is bold only when importance equals FLAG_ON (1); the Integer is
        // unboxed here, so importance must not be null, which holds for rows built by
        // EventCursorMapper.
        if (!selectMode) {
            if (item.getImportant() == AppConstants.FLAG_ON) {
                holder.memoIcon.setImageResource(R.drawable.ic_nor_ev);
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.memoIcon.setImageResource(R.drawable.ic_nor_ev);
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            // State 1 shows the check; any other value, including the default 0, shows the circle.
            if (AppConstants.SelectState.SELECTED == item.selectState) {
                holder.checkView.setImageResource(R.drawable.ic_selected_icon);
            } else {
                holder.checkView.setImageResource(R.drawable.ic_bg_circle);
            }
            if (item.getImportant() == AppConstants.FLAG_ON) {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        holder.titleView.setText(item.getTitle());
        // The last_u_t string is a format pattern that receives the event's updated time as its
        // argument.
        holder.lastTimeView.setText(String.format(context.getString(R.string.last_u_t), item.getUpdatedTime()));
        // The check icon set above is visible only in select mode.
        holder.checkView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Hides the divider on the last row only: with 5 items, position 4 gets GONE and positions
        // 0 to 3 stay VISIBLE.
        holder.lineView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // Listeners are set again on every bind and capture this item, so a recycled holder always
        // acts on the event it currently shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    // Toggle: an event not in state 1 becomes SELECTED and its id is appended; a
                    // selected one becomes UNSELECTED (2) and its id is dropped. Only this row's
                    // icon is redrawn, not the list.
                    if (AppConstants.SelectState.SELECTED != item.selectState) {//select state
                        item.selectState = AppConstants.SelectState.SELECTED;
                        holder.checkView.setImageResource(R.drawable.ic_selected_icon);
                        selectedIds.add(item.getId());
                    } else {
                        // getId returns an Integer, so remove(Object) drops the first matching id
                        // rather than the element at that index.
                        selectedIds.remove(item.getId());
                        item.selectState = AppConstants.SelectState.UNSELECTED;
                        holder.checkView.setImageResource(R.drawable.ic_bg_circle);
                    }
                } else {
                    if (listener != null) {
                        // The position is read at click time, so it reflects the current layout
                        // rather than the position at bind time.
                        listener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses reach the listener in both normal and select mode.
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, EvDetActivity.class);
                intent.putExtra("extra.is.edit.event", true);
                // The event is marshalled through writeToParcel, which does not carry selectState.
                intent.putExtra("extra.event.data", item);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // creates a new view
        View v = inflater.inflate(R.layout.item_memo_layout, viewGroup, false);
        return new EventViewHolder(v);
    }

    /**
     * Sets every loaded event's state and adds its id once or removes it, then redraws all rows.
     */
    public void selectAll(boolean allSelected) {
        this.allSelected = allSelected;
        for (DataBaseEvent event : events) {
            if (allSelected) {//select all
                event.selectState = AppConstants.SelectState.SELECTED;
                // The contains check keeps ids unique when selectAll(true) runs twice or after
                // rows were already tapped.
                if (!selectedIds.contains(event.getId())) {
                    selectedIds.add(event.getId());
                }
            } else {
                event.selectState = AppConstants.SelectState.UNSELECTED;
                selectedIds.remove(event.getId());
            }
        }
        // Every event's state may have changed, so all rows are redrawn.
        notifyDataSetChanged();
    }

    /**
     * Replacing the list always leaves select mode but keeps selectedIds and allSelected as they
     * were; new events keep whatever selectState they carry.
     */
    public void setEvents(List<DataBaseEvent> events) {
        this.events = events;
        this.selectMode = false;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        // Entering or leaving select mode empties the selected id list and unselects every item.
        this.selectedIds.clear();
        this.allSelected = false;
        for (DataBaseEvent event : events) {
            event.selectState = AppConstants.SelectState.UNSELECTED;
        }
        // The flag is set after the reset, so entering select mode redraws every row with the
        // empty circle.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds each child view once per inflated row so binding does not search the view tree again.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        View lineView;
        TextView lastTimeView;
        ImageView checkView;
        ImageView memoIcon;
        TextView titleView;
        ImageView editView;

        public EventViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
            lastTimeView = itemView.findViewById(R.id.tv_last_time);
            checkView = itemView.findViewById(R.id.iv_check);
            memoIcon = itemView.findViewById(R.id.iv_memo);
            titleView = itemView.findViewById(R.id.tv_title);
            editView = itemView.findViewById(R.id.iv_edit);
            memoIcon.setTag(1);
        }

        public View getItemView() {
            return this.itemView;
        }
    }

    /**
     * Reports the row's layout position for normal-mode taps and for long presses.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
