/*
 * Adds list handling to BaseFragment. The injected presenter is attached to the page in
 * onViewCreated and detached in onDestroy. initAdapter builds the adapter by reflection and wires
 * pull-to-refresh and end-of-list scrolling to hooks the page overrides. start and limit carry the
 * paging offset and size between onRefresh and the page's load methods.
 */
package com.minovex.almig.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.runnovel.reader.R;

/**
 * A page that shows a list: its presenter (T1) is injected, its adapter of T2 items is made by
 * initAdapter and put into the page's EasyRecyclerView, which refreshes on pull and asks for the
 * next page at its end.
 */
public abstract class BaseRVFragment<T1 extends BaseContract.BasePresenter, T2> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    protected T1 mPresenter;
    /**
     * A separate field from mPresenter; only mPresenter is attached and detached here.
     */
    protected T1 presenter;

    public EasyRecyclerView recyclerView;

    protected BaseRecyclerAdapter<T2> mAdapter;
    /**
     * initAdapter sets this to the same object as mAdapter.
     */
    public BaseRecyclerAdapter<T2> adapter;

    /** The offset of the next page, and the page size. */
    protected int start = 0;
    protected int limit = 20;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Attached before super.onViewCreated, so the view hooks run by the base class already
        // have a presenter holding this page. mPresenter must be set by then, e.g. by the
        // injection hooks in onCreate; if it is still null, nothing is attached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initAdapter(Class<? extends BaseRecyclerAdapter<T2>> clazz, boolean refreshable, boolean loadMoreable) {
        try {
            // The adapter class needs a public constructor taking one Context; it receives the
            // activity cached in onCreate.
            mAdapter = clazz.getConstructor(android.content.Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        adapter = mAdapter;
        mAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        if (refreshable) {
            recyclerView.setRefreshListener(this);
        }
        if (loadMoreable) {
            recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being
                    // false means the bottom is reached. onLoadMore is called on every such scroll
                    // event, so it can fire more than once at the end of the list.
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at offset zero, so the next load asks for the first page.
        start = 0;
    }

    public void onLoadMore() {
    }

    /** Asks for the page at start. */
    protected void handleLoadMore() {
        onLoadNextPage();
    }

    public void onLoadNextPage() {
    }

    @Override
    public void onItemClick(int position, View view) {
    }

    protected void loadingError() {
        if (recyclerView != null) {
            // Shows the network error tip inside the list. The check skips this when the list was
            // never bound or is already unbound.
            recyclerView.showTipView(getString(R.string.bk_net_err_tips));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter drop this page. BasePresenter also cancels its pending requests
            // there, so no answer reaches the destroyed page.
            mPresenter.detachView();
        }
    }
}
