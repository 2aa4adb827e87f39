package com.minovex.almig.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.data.BkListTags;
import com.minovex.almig.data.BksByTag;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.m.ItemClickListener;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.adapter.SubjectTagGroupAdapter;
import com.minovex.almig.adapter.TagBookAdapter;
import com.minovex.almig.contract.TagBookListContract;
import com.minovex.almig.presenter.search.BksTagPresenter;
import com.minovex.almig.utils.ToastUtils;
import com.minovex.almig.wedgit.ListDividerDecoration;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists books for one tag, with a panel for choosing another tag. The string "null" in currentTag
 * means no tag has been chosen yet.
 */
public class BksTagActivity extends BaseActivity implements TagBookListContract.View2, ItemClickListener<BksByTag.TagBk>, View.OnClickListener {
    @Inject
    BksTagPresenter presenter ;
    private LinearLayoutManager layoutManager;
    private TagBookAdapter bookAdapter;
    private String currentTag = "";
    /**
     * Count of books already loaded, used as the start index of the next page request.
     */
    private int bookOffset=0;
    private boolean loadingBooks = false;
    private List<BksByTag.TagBk> books = new ArrayList<>();
    private List<BkListTags.BKDataBean> tags=new ArrayList<>();
    private SubjectTagGroupAdapter tagAdapter;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout   refreshLayout;
    @BindView(R.id.btn_choose_bk)  View btnChoose ;
    @BindView(R.id.recyclerview)  RecyclerView   recyclerView;
    @BindView(R.id.rsv_tags)  FrameLayout rsvTags ;
    @BindView(R.id.tv_bk_txt_title) TextView txt_title;
    @BindView(R.id.rvt_tags) RecyclerView  rvTags ;
    @BindView(R.id.iv_image_back) View  btnBack ;
    @BindView(R.id.ic_shoqi) ImageView ivShoqi;
    /**
     * Opens the tag panel only once tags have loaded. With an empty list it shows a network error
     * toast instead.
     */
    private void showTagPanel() {
        if(tags.isEmpty()){
            ToastUtils.showShort(getString(R.string.bk_net_err_tips));
            return;
        }
        rsvTags.setVisibility(View.VISIBLE);
    }
    private void hideTagPanel() {
        // Moves the panel up by its own full height (toY of -1 relative to self), over 400 ms.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(400);
        rsvTags.startAnimation(animation);
        rsvTags.setVisibility(View.GONE);
    }

    @Override
    public void showTagsResult(boolean succeed, String cont) {
        refreshLayout.setRefreshing(false);
        loadingBooks = false;
    }

    @Override
    public void showTagBooks(List<BksByTag.TagBk> books, boolean isRefresh) {
        if(isRefresh)this.books.clear();
        this.books.addAll(books);
        bookAdapter.notifyDataSetChanged();
        loadingBooks = false;
        // The next page starts after the last loaded book. For example, after two pages of 10 the
        // offset is 20.
        bookOffset = this.books.size();
    }

    @Override
    public void showTagList(BkListTags tags) {
        this.tags.clear();
        this.tags.addAll(tags.data);
        tagAdapter.notifyDataSetChanged();
        // When the screen opened without a tag, the panel opens by itself as soon as tags arrive,
        // so the user can pick one.
        if(currentTag.equals("null"))showTagPanel();
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public int getLayoutId(){ return R.layout.activity_bks_by_tag; }

    @Override
    public void initViews() {
        btnChoose.setVisibility(View.VISIBLE);
        btnChoose.setOnClickListener(this);
        // One listener class serves both pull-to-refresh and scroll paging. The separate instances
        // share state only through the activity's fields.
        refreshLayout.setOnRefreshListener( new ScrollRefreshListener() );
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        bookAdapter = new TagBookAdapter(mContext, books, this);
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addOnScrollListener(new ScrollRefreshListener());

        rvTags.setHasFixedSize(true);
        rvTags.setLayoutManager(new LinearLayoutManager(this));
        rvTags.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        presenter.attachView(this);
        presenter.loadTags();
        // The "tag" extra may be absent. It is mapped to "null", which showTags and onClick treat
        // as no tag chosen.
        if(currentTag==null)currentTag="null";
        // The first page is requested only for a real tag. Offsets are sent as strings, for
        // example "0" and "10".
        if(!currentTag.equals("null"))presenter.loadBooksByTag(currentTag, bookOffset+"", (bookOffset+10)+"");
        tagAdapter = new SubjectTagGroupAdapter(this, tags);
        tagAdapter.setTagClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View parent, int position, String obj) {
                // Picking a tag highlights its row, closes the panel, retitles the screen and
                // reloads from offset 0.
                currentTag = obj;
                setBgByTag(parent);
                hideTagPanel();
                txt_title.setText(currentTag);
                // Logged value is the user sex and tag joined by "_", for example "male_" plus the
                // tag.
                AnalyticsEvents.logEventWithParam(BksTagActivity.this,"tag_list_show","tag",userSex +"_"+currentTag);
                new ScrollRefreshListener().onRefresh();
            }
        });
        rvTags.setAdapter(tagAdapter);
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }
    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        currentTag = intent.getStringExtra("tag");
    }
    @Override
    public void initTitleBar() {
        toolbar.setTitle("");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A "null" tag extra gets the generic find-by-tag title. A missing extra leaves the title
        // unchanged.
        if(getIntent().getStringExtra("tag")!= null){
            if(getIntent().getStringExtra("tag").equals("null")) txt_title.setText(R.string.find_bk_title_tag);
            else  txt_title.setText(getIntent().getStringExtra("tag"));
        }
        // Overwrites the "male" default with the stored setting before any tag click can log it.
        userSex = SettingMgr.getInstance().getBKUserSex();
    }
    @Override
    public void onClick(View v) {
        // The panel toggle stays disabled until a tag is chosen.
        if(currentTag.equals("null")){
            ToastUtils.showShortCached(getString(R.string.tab_can_not_be_empty));
            return;
        }
        // The toggle icon is swapped to match the panel's new state.
        if (isVisible(rsvTags)){
            ivShoqi.setImageResource(R.drawable.ic_toolbar_showqi);
            hideTagPanel();
        }else {
            ivShoqi.setImageResource(R.drawable.ic_toolbar_zhankai);
            showTagPanel();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private class ScrollRefreshListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            // A refresh always restarts paging at the first book.
            bookOffset = 0;
            loadingBooks = true;
            presenter.loadBooksByTag(currentTag, bookOffset+"", "10");
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reached when the last adapter item is visible. No further page is requested while a
            // refresh or another page is in progress, or before a tag is chosen.
            if(layoutManager.findLastVisibleItemPosition()+1==bookAdapter.getItemCount()){
                if ( refreshLayout.isRefreshing() ) {
                    bookAdapter.notifyItemRemoved(bookAdapter.getItemCount());
                }else if (!loadingBooks && !currentTag.equals("null")) {
                    loadingBooks = true;
                    presenter.loadBooksByTag(currentTag, bookOffset+"", "10");
                }
            }
        }
    }
    View selectedTagView = null ;
    /**
     * Keeps exactly one tag view highlighted by resetting the previously selected one first.
     */
    public void setBgByTag(View parent){
        if(selectedTagView!=null){
            selectedTagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cool_cate_bg));
        }
        parent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tag_pressed_bg));
        selectedTagView = parent ;
    }
    @Override
    public void onItemClick(View v, int position, BksByTag.TagBk obj) {
        AnalyticsEvents.logEventWithParams2(this,"tag_list_click","bookid",obj._id,"tag",currentTag);
        startActivity( new Intent(this, BkDetailrationActivity.class)
                .putExtra("bookId", obj._id) );
    }
    /**
     * Default until initTitleBar reads the stored setting.
     */
    String userSex = "male";
}
