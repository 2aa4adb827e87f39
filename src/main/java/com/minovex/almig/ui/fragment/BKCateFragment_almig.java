package com.minovex.almig.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.minovex.almig.adapter.CategoryAdapter;
import com.minovex.almig.base.BaseFragment;
import com.minovex.almig.contract.CatListContract;
import com.minovex.almig.data.CatList;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.m.ItemClickListener;
import com.minovex.almig.presenter.search.CategoryPresenter;
import com.minovex.almig.ui.activity.BKSubCatBkstActivity;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows two four-column category grids whose top/bottom order follows isMaleFirst; tapping an item
 * marks it and opens BKSubCatBkstActivity.
 */
public class BKCateFragment_almig extends BaseFragment implements CatListContract.View2 {

    @BindView(R.id.rv_man_cate)
    RecyclerView rvMaleCategory;
    @BindView(R.id.rv_waman_cate)
    RecyclerView rvWomanCategory;
    @BindView(R.id.man_title)
    TextView manTitle;
    @BindView(R.id.txt_waman)
    TextView tvWoman;
    @BindView(R.id.icon_man)
    ImageView ivMan;
    @BindView(R.id.icon_wanman)
    ImageView ivWoman;

    @Inject
    CategoryPresenter presenter;

    private CategoryAdapter maleAdapter;
    private CategoryAdapter femaleAdapter;

    /**
     * The adapters are built on these exact list objects, so the lists are only cleared and
     * refilled in place; reassigning them would leave the adapters on the old lists.
     */
    private List<CatList.MaleBean> maleList = new ArrayList<>();
    private List<CatList.MaleBean> femaleList = new ArrayList<>();

    @Override
    public void showCatList(CatList catList) {
        maleList.clear();
        femaleList.clear();
        maleAdapter.notifyDataSetChanged();
        femaleAdapter.notifyDataSetChanged();
        // catList.male and catList.female must not be null, since ArrayList.addAll throws on a
        // null collection.
        maleList.addAll(catList.male);
        femaleList.addAll(catList.female);
    }

    @Override
    public void complete() {

        finishLoading();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void injectDependencies(ActivityModule activityModule) {
        MainComponentImpl.builder()
                .activityModule(activityModule)
                .build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top_category_list;
    }

    @Override
    public void initView() {
        initLoadingView();
        rvMaleCategory.setHasFixedSize(true);
        // Vertical scrolling is disabled, so the grid never scrolls by itself; e.g. 10 categories
        // in 4 columns give rows of 4, 4 and 2.
        rvMaleCategory.setLayoutManager(new GridLayoutManager(getActivity(),4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvWomanCategory.setHasFixedSize(true);
        rvWomanCategory.setLayoutManager(new GridLayoutManager(getActivity(), 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The gender string belongs to the adapter, not the grid position: with isMaleFirst false
        // the top grid shows femaleAdapter and still reports "female".
        maleAdapter = new CategoryAdapter(context,maleList,new CategoryClickListener("male"));
        femaleAdapter = new CategoryAdapter(context,femaleList, new CategoryClickListener("female"));
        // isMaleFirst picks which adapter goes in which grid; updateGenderTabs swaps titles and
        // icons by the same flag, so both must agree.
        rvMaleCategory.setAdapter(isMaleFirst ? maleAdapter : femaleAdapter);
        rvWomanCategory.setAdapter(isMaleFirst ? femaleAdapter : maleAdapter);
        // The view is attached before loadData so results can be delivered to this fragment.
        presenter.attachView(this);
        presenter.loadData();
        rvWomanCategory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void updateGenderTabs() {
        manTitle.setText(isMaleFirst ? R.string.man : R.string.woman );
        ivMan.setImageResource(isMaleFirst ? R.drawable.ic_cate_male : R.drawable.ic_cate_female);
        tvWoman.setText(isMaleFirst ? R.string.woman : R.string.man);
        ivWoman.setImageResource(isMaleFirst ? R.drawable.ic_cate_female : R.drawable.ic_cate_male);
    }

    @Override
    public void onDestroy() {
        // presenter may be null if injection never ran; detaching happens before super.onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class CategoryClickListener implements ItemClickListener<CatList.MaleBean> {
        private String categoryName;

        public CategoryClickListener(String categoryName) {
            this.categoryName = categoryName;
        }

        @Override
        public void onItemClick(View v, int pos, CatList.MaleBean bean) {
            // Clears the mark in both lists, so at most one category across both grids stays
            // marked.
            for (CatList.MaleBean maleBean : femaleList) {
                maleBean.isClick = false;
            }
            for (CatList.MaleBean maleBean : maleList) {
                maleBean.isClick = false;
            }
            bean.isClick = true;
            // Both adapters are refreshed because the previously marked item may sit in either
            // grid.
            femaleAdapter.notifyDataSetChanged();
            maleAdapter.notifyDataSetChanged();
            BKSubCatBkstActivity.start(context,bean.name,categoryName);
        }
    }

}
