/*
 * Shows a paged list of books for one category, chosen by major, minor, gender and type strings
 * taken from the fragment's arguments. initView reads those arguments and registers with EventBus,
 * and initData sets up the adapter and calls onRefresh. onRefresh asks the presenter for the first
 * page, and onLoadNextPage asks for the page starting at start. Results come back through
 * showBooksByCate, which appends them and moves start forward. A SubscribEvent always replaces
 * minorCate but reloads only when its type matches bookType, and the EventBus registration is
 * removed in onDestroyView.
 */
package com.minovex.almig.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.data.bksp.SubscribEvent;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.adapter2.SubCategoryAdapter;
import com.minovex.almig.contract.CateBooksContract;
import com.minovex.almig.presenter.search.CategoryBooksPresenter;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryBookFragment extends BaseRVFragment<CategoryBooksPresenter, BkByCates.BksBean> implements CateBooksContract.View2 {

    public static final String GENDER_KEY = "gender";
    public static final String TYPE_KEY = "type";
    /**
     * These fields stay "" until initView overwrites them with the argument values.
     * Bundle.getString returns null for a missing key, and onSubscribEvent calls equals on
     * bookType, so type must be supplied.
     */
    private String majorCate = "";
    private String minorCate = "";
    private String gender = "";
    private String bookType = "";
    public static final String MAJOR_KEY = "major";
    public static final String MINOR_KEY = "minor";


    /**
     * The four values go in under the key constants, and initView reads them back by the same
     * keys, so a key change must be made in both places.
     */
    public static CategoryBookFragment newInstance(String major, String minor, String gender, String type) {
        CategoryBookFragment fragment = new CategoryBookFragment();
        Bundle args = new Bundle();
        args.putString(MAJOR_KEY, major);
        args.putString(GENDER_KEY, gender);
        args.putString(MINOR_KEY, minor);
        args.putString(TYPE_KEY, type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBooksByCate(BkByCates books, boolean isRefresh) {
        // isRefresh marks a first page: the offset resets to 0 and the list is cleared. start then
        // advances by the count received; e.g. two pages of 20 leave start at 40 for the next
        // request.
        if (isRefresh) {
            start = 0;
            mAdapter.clear();
        }

        mAdapter.notifyDataSetChanged();
        mAdapter.addAll(books.books);
        start += books.books.size();
    }

    @Override
    public void onItemClick(int position, View view) {
        // A negative position carries no item and is ignored. Otherwise the sort label joins
        // major, minor and type with underscores, so "x", "y" and "z" log as "x_y_z" before the
        // book's detail screen opens.
        if (position >= 0) {
            BkByCates.BksBean book = mAdapter.getItem(position);
            AnalyticsEvents.logEventWithParams2(getContext(), "cate_list_click", "bookid", book._id, "sort", majorCate + "_" + minorCate + "_" + bookType);
            BkDetailrationActivity.startWithBookId(mContext, book._id);
        }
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
        initAdapter(SubCategoryAdapter.class, true, true);
        // Item type 1 is used here, while RankingBookFragment uses type 2 with the same
        // SubCategoryAdapter class.
        mAdapter.setItemType(1);
        onRefresh();

    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroyView, so each view lifecycle
        // registers once and no events arrive after the view is gone.
        EventBus.getDefault().register(this);
        majorCate = getArguments().getString(MAJOR_KEY);
        gender = getArguments().getString(GENDER_KEY);
        minorCate = getArguments().getString(MINOR_KEY);
        bookType = getArguments().getString(TYPE_KEY);

    }

    @Override
    protected void injectDependencies(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public void complete() {
        // Called when a load ends, to stop the pull-to-refresh indicator.
        recyclerView.setRefreshing(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribEvent(SubscribEvent event) {
        // minorCate changes for every event, even when the type does not match, so a later refresh
        // of a non-matching fragment also uses the new minor category.
        minorCate = event.minorPos;
        if (bookType.equals(event.type)) {
            onRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always requests offset 0 with page size limit; later pages use start.
        mPresenter.loadBooksByCate(gender, majorCate, minorCate, bookType, 0, limit);
    }

    @Override
    public void onLoadNextPage() {
        // start holds the number of books received since the last refresh, as counted in
        // showBooksByCate.
        mPresenter.loadBooksByCate(gender, majorCate, minorCate, bookType, start, limit);
    }
}
