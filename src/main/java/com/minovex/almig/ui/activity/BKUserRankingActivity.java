package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.data.DataRankList;
import com.minovex.almig.m.ItemClickListener;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.adapter.FragmentListAdapter;
import com.minovex.almig.adapter.TopRankAdapter;
import com.minovex.almig.contract.RankContract;
import com.minovex.almig.presenter.search.RankListPresenter;
import com.minovex.almig.ui.fragment.RankingBookFragment;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Ranking screen with two gender pages in a ViewPager above a shared list of ranking lists; the
 * button cycles week, month and total rankings.
 */
public class BKUserRankingActivity extends BRVActivity<String> implements RankContract.View2 {


    @BindView(R.id.iv_image_back)
    ImageView ivBack;

    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;

    @BindView(R.id.btn_ranking_txt)
    TextView btnRankTv;

    @BindView(R.id.tv_rank_tab)
    TabLayout rankTab;

    @BindView(R.id.vp_ranking)
    ViewPager vpRank;

    @BindView(R.id.btn_bk_ranking)
    View btnRank;

    @Inject
    RankListPresenter presenter;

    private LinearLayoutManager linearLayoutManager;
    private DataRankList rankList;
    private FragmentListAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private boolean male;

    @Override
    protected void initInjector(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bk_ranking;
    }

    /**
     * Relies on initData having run first: male, linearLayoutManager and fragmentManager are only
     * assigned there.
     */
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tab 0 always shows the user's own gender and tab 1 the other one.
        rankTab.addTab(rankTab.newTab().setText(male ? R.string.man : R.string.woman));
        rankTab.addTab(rankTab.newTab().setText(male ? R.string.woman : R.string.man));
        rankTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    vpRank.setCurrentItem(0);
                } else {
                    vpRank.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        easyRecyclerView.setLayoutManager(linearLayoutManager);
        pagerAdapter = new FragmentListAdapter(fragmentManager, this, fragments);
        vpRank.setAdapter(pagerAdapter);

    }

    @Override
    public void complete() {
        // Both page fragments are built from the first entry of each list, so an empty male or
        // female list throws here.
        if (null != rankList && null != pagerAdapter && null != vpRank) {
            fragments.clear();
            fragments.add(RankingBookFragment.newInstance(rankList.male.get(0)._id));
            fragments.add(RankingBookFragment.newInstance(rankList.female.get(0)._id));
            pagerAdapter.notifyDataSetChanged();

            vpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only selects the tab when it is not already selected, so page and tab
                    // selection settle instead of re-triggering each other.
                    if (!rankTab.getTabAt(position).isSelected()) {
                        rankTab.getTabAt(position).select();
                    }
                    showRankItems(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @OnClick({R.id.btn_bk_ranking})
    public void handleOnClick(){
        vpRank.removeAllViews();
        if (rankType == 0) {
            btnRankTv.setText(getString(R.string.month_list));
            rankType = 1;
        } else if (rankType == 1) {
            btnRankTv.setText(getString(R.string.total_list));
            rankType = 2;
        } else if (rankType == 2) {
            btnRankTv.setText(getString(R.string.weekly_list));
            rankType = 0;
        }

        // The type still advances with no data loaded, but the pages are rebuilt only once a list
        // has arrived.
        if (rankList == null) {
            return;
        }
        updateTabFragments(0, 0);
        maleIndex = 0;
        femaleIndex = 0;
        showRankItems(0);
    }

    @Override
    public void initData() {
        male=SettingMgr.getInstance().getBKUserSex().equals("male");
        presenter.attachView(this);
        presenter.getRankList();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fragmentManager = getSupportFragmentManager();
        easyRecyclerView.setVerticalScrollBarEnabled(false);
        btnRank.setVisibility(View.VISIBLE);
    }

    private int maleIndex = 0;
    private int femaleIndex = 0;

    String currentTitle = "最新榜";
    private int rankType = 0;// 0--week, 1--month, 2--all

    /**
     * listPos is the tapped entry of the list on tabPosition; the pages are built from maleIndex
     * and femaleIndex, so the other tab keeps its own selection.
     */
    public void updateTabFragments(int tabPosition, int listPos) {
        fragments.clear();

        // Only the index of the tapped tab is updated; the other tab keeps its previous selection.
        if (tabPosition == 0) {
            maleIndex = listPos;
            currentTitle = rankList.male.get(listPos).title;
        } else {
            // Clamped to the female list. With 5 entries and listPos 7, femaleIndex becomes 4.
            if (listPos >= rankList.female.size()) {
                femaleIndex = rankList.female.size() - 1;
            } else {
                femaleIndex = listPos;
            }
            currentTitle = rankList.female.get(femaleIndex).title;
        }

        List<DataRankList.ManData> male = this.male ? rankList.male : rankList.female;
        List<DataRankList.ManData> female = this.male ? rankList.female : rankList.male;

        switch (rankType) {
            case 0: {
                fragments.add(RankingBookFragment.newInstance(rankList.male.get(maleIndex)._id));
                fragments.add(RankingBookFragment.newInstance(rankList.female.get(femaleIndex)._id));
            }
            break;
            // Month and total ids fall back to the entry's _id when the list has no such variant.
            case 1: {
                if (rankList.male.get(maleIndex).monthRank == null) {
                    fragments.add(RankingBookFragment.newInstance(rankList.male.get(maleIndex)._id));
                } else {
                    fragments.add(RankingBookFragment.newInstance(rankList.male.get(maleIndex).monthRank));
                }
                if (rankList.female.get(femaleIndex).monthRank == null) {
                    fragments.add(RankingBookFragment.newInstance(rankList.female.get(femaleIndex)._id));
                } else {
                    fragments.add(RankingBookFragment.newInstance(rankList.female.get(femaleIndex).monthRank));
                }
            }
            break;
            case 2: {
                if (rankList.male.get(maleIndex).totalRank == null) {
                    fragments.add(RankingBookFragment.newInstance(rankList.male.get(maleIndex)._id));
                } else {
                    fragments.add(RankingBookFragment.newInstance(rankList.male.get(maleIndex).totalRank));
                }
                if (rankList.female.get(femaleIndex).totalRank == null) {
                    fragments.add(RankingBookFragment.newInstance(rankList.female.get(femaleIndex)._id));
                } else {
                    fragments.add(RankingBookFragment.newInstance(rankList.female.get(femaleIndex).totalRank));
                }
            }
            break;
        }

        // Any exception from refreshing the pager or selecting the tab is only printed; the
        // fragment list is already rebuilt by then.
        try {
            pagerAdapter.notifyDataSetChanged();
            vpRank.setCurrentItem(tabPosition);
            rankTab.getTabAt(tabPosition).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<DataRankList.ManData> rankItems = new ArrayList<>();

    /**
     * Rebuilds the list with a new adapter for page 0 or 1. Any other position leaves the list
     * unchanged but still logs. rankList must be non-null.
     */
    public void showRankItems(int position) {
        rankItems.clear();
        if (position == 0) {
            for (int i = 0; i < rankList.male.size(); i++) {
                rankItems.add(rankList.male.get(i));
            }
            TopRankAdapter adapter = new TopRankAdapter(this, rankItems, new RankItemClickListener(), maleIndex, R.layout.item_top_rank_list);
            easyRecyclerView.setAdapter(adapter);
        } else if (position == 1) {
            for (int i = 0; i < rankList.female.size(); i++) {
                rankItems.add(rankList.female.get(i));
            }
            TopRankAdapter adapter = new TopRankAdapter(this, rankItems, new RankItemClickListener(), femaleIndex, R.layout.item_top_rank_list);
            easyRecyclerView.setAdapter(adapter);
        }
        // Maps the page back to its tab's gender, since tab order puts the user's own gender
        // first.
        String sex = (position == (male ? 0 : 1)) ? "male" : "female";
        String type = btnRankTv.getText().toString();

        // The label has the form sex_label_title, for example "male_" + month label + "_" +
        // currentTitle.
        statLabel = sex + "_" + type + "_" + currentTitle;
        AnalyticsEvents.logEventWithParam(this, "top_list_show", "type", statLabel);
    }

    public String statLabel = "";

    @Override
    public void onItemClick(int position, View view) {

    }

    class RankItemClickListener implements ItemClickListener<DataRankList.ManData> {
        @Override
        public void onItemClick(View view, int position, DataRankList.ManData model) {
            // Rebuilds both pages around the tapped entry of the visible page, then redraws the
            // list with the new index.
            updateTabFragments(vpRank.getCurrentItem(), position);
            showRankItems(vpRank.getCurrentItem());
        }
    }


    @Override
    public void initToolbar() {
        toolbar.setTitle("");
        tvTitle.setText(getString(R.string.bk_ranking));
    }


    @Override
    public void showRankList(DataRankList result) {
        // A null result is ignored, so rankList keeps whatever it held before.
        if (null == result) return;
        rankList = result;
        if (!male) rankList.chooseGender();
        showRankItems(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
