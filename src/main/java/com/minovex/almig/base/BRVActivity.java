/*
 * Base for screens built around one list. easyRecyclerView must already be bound
 * (BRVActivity_ViewBinding fills it) before a subclass calls initAdapter with its adapter class.
 * After that, item taps and pull-to-refresh come back to the empty hooks below, which the subclass
 * overrides.
 */
package com.minovex.almig.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * A screen that shows a list of T: initAdapter puts the adapter into the screen's EasyRecyclerView,
 * which refreshes on pull.
 */
public abstract class BRVActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    protected EasyRecyclerView easyRecyclerView;

    protected BaseRecyclerAdapter<T> adapter;

    protected void initAdapter(Class<? extends BaseRecyclerAdapter<T>> clazz, boolean refreshable, boolean loadMoreable) {
        try {
            // The adapter class needs a public constructor taking one Context; if it has none, the
            // reflection error is rethrown as IllegalArgumentException.
            adapter = clazz.getConstructor(android.content.Context.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // The screen itself receives item taps through onItemClick.
        adapter.setOnItemClickListener(this);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        easyRecyclerView.setAdapter(adapter);
        // Without refreshable, pulling the list calls no onRefresh.
        if (refreshable) {
            easyRecyclerView.setRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    protected void loadMoreData() {
    }

    @Override
    public void onItemClick(int position, View view) {
    }
}
