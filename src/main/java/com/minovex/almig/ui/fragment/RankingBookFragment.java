/*
 * Shows the books of one ranking, identified by an id passed in the fragment's arguments.
 * onRefresh asks the presenter for the whole ranking, and showMoreBooks replaces the adapter
 * contents with the result. No offset is kept, so each load shows one complete list instead of
 * appending pages. An item click logs an event labelled with the host activity's statLabel and
 * then opens the book's detail screen.
 */
package com.minovex.almig.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.adapter2.SubCategoryAdapter;
import com.minovex.almig.contract.CateBooksPagedContract;
import com.minovex.almig.presenter.search.RankingPresenter;
import com.minovex.almig.ui.activity.BKUserRankingActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.runnovel.reader.R;

public class RankingBookFragment extends BaseRVFragment<RankingPresenter, BkByCates.BksBean> implements CateBooksPagedContract.View2 {
    public static final String ID_KEY = "_id";
    private String rankingId;

    public static RankingBookFragment newInstance(String id) {
        RankingBookFragment fragment = new RankingBookFragment();
        Bundle args = new Bundle();
        args.putString(ID_KEY, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The cast requires the host activity to be a BKUserRankingActivity; any other host throws
        // a ClassCastException.
        String statLabel = ((BKUserRankingActivity) getActivity()).statLabel;
        AnalyticsEvents.logEventWithParams2(getContext(), "top_list_click", "bookid", mAdapter.getItem(position)._id, "sort", statLabel);
        BkDetailrationActivity.startWithBookId(mContext, mAdapter.getItem(position)._id);
    }

    @Override
    public void onLoadMore() {
        handleLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_easy_rc;
    }

    @Override
    public void initData() {
        initAdapter(SubCategoryAdapter.class, true, false);
        mAdapter.setItemType(2);
        onRefresh();
    }

    @Override
    public void initView() {
        rankingId = getArguments().getString(ID_KEY);
    }

    @Override
    protected void injectDependencies(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public void complete() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showMoreBooks(BkByCates books) {
        // The list is cleared before the new books are added, so a refresh replaces the old list
        // instead of duplicating it.
        mAdapter.clear();
        mAdapter.addAll(books.books);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // rankingId is read from the arguments in initView, and loadRankingBooks takes no offset,
        // so this fragment keeps no paging state.
        mPresenter.loadRankingBooks(rankingId);
    }
}
