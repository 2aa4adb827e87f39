/*
 * Lists the books of one ranking in a refreshable list and opens a book's detail page on tap.
 * start passes the ranking id and title as extras, and initToolBar reads them. configViews builds
 * the adapter, attaches this view to the injected RankingPresenter and triggers the first refresh,
 * which asks the presenter for that ranking's books. The presenter answers through showMoreBooks
 * and complete, and onDestroy detaches it.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.adapter2.SubCategoryAdapter;
import com.minovex.almig.contract.CateBooksPagedContract;
import com.minovex.almig.presenter.search.RankingPresenter;
import com.runnovel.reader.R;

import javax.inject.Inject;

public class OHRankingSubActivity extends BRVActivity<BkByCates.BksBean> implements CateBooksPagedContract.View2 {
    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;
    /**
     * Filled by injectComponent through the component builder.
     */
    @Inject
    RankingPresenter presenter;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "_id";

    private String rankingId;

    public static void start(Context context, String id, String title) {
        context.startActivity(new Intent(context, OHRankingSubActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ID, id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_bk_l_detail;
    }

    @Override
    public void initToolBar() {
        // Only the first space-separated word is shown; for example, a title of "Weekly Top Picks"
        // shows "Weekly".
        String[] titleParts = getIntent().getStringExtra(EXTRA_TITLE).split(" ");
        rankingId = getIntent().getStringExtra(EXTRA_ID);
        tvTitle.setText(titleParts[0]);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_abs_bk_naviga);
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(
                activityModule).build().inject(this);
    }

    @Override
    public void configViews() {
        initAdapter(SubCategoryAdapter.class, true, false);
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Opens the detail page using the _id of the tapped item.
        BkDetailrationActivity.startWithBookId(this, adapter.getItem(position)._id);
    }

    @Override
    public void showMoreBooks(BkByCates books) {
        // Clears the adapter before adding, so each response replaces the whole list instead of
        // appending to it.
        adapter.clear();
        adapter.addAll(books.books);
    }

    @Override
    public void complete() {
        // Stops the list's refresh indicator when the presenter reports that it is done.
        easyRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // rankingId is read from EXTRA_ID in initToolBar.
        presenter.loadRankingBooks(rankingId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
