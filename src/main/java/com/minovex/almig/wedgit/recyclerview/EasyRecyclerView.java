/*
 * Puts a SwipeRefreshLayout around a RecyclerView, takes the layout's first inflated child as the
 * empty view, and lays a tip TextView over the top. setAdapter registers an observer so each full
 * data change swaps the list and the empty view by the adapter's item count. Pull-to-refresh stays
 * off until setRefreshListener is called. showTipView shows text and posts a Runnable that hides
 * it, and each new tip cancels a pending hide.
 */
package com.minovex.almig.wedgit.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh, an empty view (the child written inside it in the layout), shown
 * while the adapter holds no item, and a tip bar across its top for short messages.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView tipView;
    private View emptyView;
    private RecyclerView.Adapter<?> adapter;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave the
     * empty view as it was.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    private final Runnable hideTip = () -> EasyRecyclerView.this.tipView.setVisibility(GONE);

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Off until a listener is set, so a pull does nothing without one.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(Color.parseColor("#E3EFFA"));
        tipView.setTextColor(Color.parseColor("#229AFF"));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children written in XML are present by now; the first becomes the empty view, hidden
        // until updateEmptyView finds no items.
        if (getChildCount() > 0) {
            emptyView = getChildAt(0);
            emptyView.setVisibility(GONE);
        }
        // Index 0 puts the list beneath the empty view; the tip is added last so it is drawn on
        // top.
        addView(refreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Unregistering keeps a replaced adapter from toggling this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        // Checked once now because registering doesn't fire onChanged.
        updateEmptyView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shows the message for two seconds. */
    public void showTipView(String message) {
        setTipViewText(message);
        hideTipView(2000L);
    }

    public void setTipViewText(String message) {
        // A hide posted by an earlier tip is cancelled so it can't hide this message early.
        removeCallbacks(hideTip);
        tipView.setText(message);
        tipView.setVisibility(VISIBLE);
    }

    public void hideTipView(long delayMs) {
        // Only one hide is pending at a time, so the latest delay wins.
        removeCallbacks(hideTip);
        postDelayed(hideTip, delayMs);
    }

    private void updateEmptyView() {
        // Without an empty view or an adapter, visibility is left unchanged.
        if (emptyView == null || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
        refreshLayout.setVisibility(count == 0 ? GONE : VISIBLE);
    }
}
