/*
 * Shows one author's books in a refreshable list. start() puts the author name in the intent, and
 * initToolBar reads it into author and the title. configViews attaches the presenter and triggers
 * the first load, and every onRefresh asks the presenter again through onTagSelected with that
 * author. Answers come back through the TagContract.View2 callbacks as tag books, which showTags
 * copies into SearchDetail.BksSearch rows for SearchResultAdapter. Tapping a row opens the book's
 * detail.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minovex.almig.adapter2.SearchResultAdapter;
import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.contract.TagContract;
import com.minovex.almig.data.BksByTag;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.presenter.search.AuthorSearchPresenter;
import com.minovex.almig.utils.ToastUtils;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the books of the author passed to start(), in the rows of the search results.
 */
public class BKSearchByAuthActivity extends BRVActivity<SearchDetail.BksSearch> implements TagContract.View2 {
    public static final String INTENT_AUTHOR = "author";

    @Inject
    AuthorSearchPresenter presenter;

    private String author;

    public static void start(Context context, String author) {
        context.startActivity(new Intent(context, BKSearchByAuthActivity.class).putExtra(INTENT_AUTHOR, author));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_by_author;
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public void initToolBar() {
        // onRefresh sends this field, so it must be set before the first refresh runs.
        author = getIntent().getStringExtra(INTENT_AUTHOR);
        ((TextView) findViewById(R.id.tv_bk_txt_title)).setText(author);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_abs_bk_naviga);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void configViews() {
        initAdapter(SearchResultAdapter.class, true, false);
        // The view is attached before onRefresh below, so the presenter has a view for the first
        // answer.
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs first, then the same author is requested again. The rows are
        // replaced only when showTags arrives.
        super.onRefresh();
        presenter.onTagSelected(author);
    }

    @Override
    public void showTags(List<BksByTag.TagBk> data) {
        List<SearchDetail.BksSearch> books = new ArrayList<>();
        // Only the id, title, author, cover and short intro are copied, and other BksSearch fields
        // keep their defaults. The adapter is cleared and refilled, so each answer replaces the
        // previous rows.
        for (BksByTag.TagBk tagBk : data) {
            SearchDetail.BksSearch book = new SearchDetail.BksSearch();
            book._id = tagBk._id;
            book.title = tagBk.title;
            book.author = tagBk.author;
            book.cover = tagBk.cover;
            book.shortIntro = tagBk.shortIntro;
            books.add(book);
        }
        adapter.clear();
        adapter.addAll(books);
    }

    @Override
    public void complete() {
        easyRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError() {
        // The refresh spinner is stopped on failure too, so the user can pull again.
        easyRecyclerView.setRefreshing(false);
        ToastUtils.showShort(getString(R.string.bk_net_err_tips));
    }

    @Override
    public void onItemClick(int position, View view) {
        BkDetailrationActivity.startWithBookId(this, adapter.getItem(position)._id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
