package com.minovex.almig.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * A screen that shows a list of T: initAdapter puts the adapter into the screen's EasyRecyclerView,
 * which refreshes on pull and asks for more at its end.
 */
public abstract class BRVActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    protected EasyRecyclerView easyRecyclerView;

    protected BaseRecyclerAdapter<T> adapter;

    protected int start = 0;
    protected int limit = 20;

    protected void initAdapter(Class<? extends BaseRecyclerAdapter<T>> clazz, boolean refreshable, boolean loadMoreable) {
        try {
            adapter = clazz.getConstructor(android.content.Context.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        adapter.setOnItemClickListener(this);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        easyRecyclerView.setAdapter(adapter);
        if (refreshable) {
            easyRecyclerView.setRefreshListener(this);
        }
        if (loadMoreable) {
            easyRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        start = 0;
    }

    public void onLoadMore() {
    }

    /** Asks for the page at start. */
    protected void loadMoreData() {
    }

    @Override
    public void onItemClick(int position, View view) {
    }
}
