/*
 * Shows the books of one category in four ViewPager pages, one per sort order, with a row of
 * sub-category chips and a popup list for narrowing the category. initViews attaches the injected
 * presenter, builds one CategoryBookFragment per entry of sortTypes and collects the tab and chip
 * views. initData reads the category name and gender from the intent, and initViewPager wires page
 * changes and the show-more arrow. When showCatLv2 receives the category tree, it fills subCates,
 * labels and wires the chips, and creates the popup adapter. Chip taps, popup picks and page
 * changes each pass the chosen subCate and the visible page's sort key to EVMgr.refreshSubCate.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.data.CatListLv2;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.adapter.MinorListAdapter;
import com.minovex.almig.contract.CatLv2Contract;
import com.minovex.almig.presenter.search.CatListPresenter;
import com.minovex.almig.ui.fragment.CategoryBookFragment;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 二级分类列表
 */
public class BKSubCatBkstActivity extends BaseActivity
    implements CatLv2Contract.View2,CatLv2Contract, View.OnClickListener {

    /**
     * Keys for the intent extras that start() writes and initData reads.
     */
    public static final String     EXTRA_NAME = "name";
    public static final String     EXTRA_GENDER = "gender";

    /**
     * categoryName and gender come from the intent extras; categoryName also becomes subCates[0]
     * and the first part of every analytics label.
     */
    private String                  categoryName = "";
    private String                  gender = "";
    /**
     * Holds the chosen sub-category name; empty means the whole category, which is what index 0
     * selects.
     */
    private String                  subCate = "";
    /**
     * Text of the last selected tab; it stays empty until selectTab runs, and analytics then fall
     * back to the hot label.
     */
    private String                  tabTitle = "";

    /**
     * After showCatLv2, index 0 holds categoryName itself, standing for all, and indices from 1
     * are sub-category names, so chip i and popup row i both stand for subCates[i].
     */
    private List<String>            subCates = new ArrayList<>();
    /**
     * Filled in page order (hot, new, love, end), so an index here equals a page index and an
     * index into sortTypes.
     */
    private List<TextView>          tabViews;
    private List<TextView>          subCatViews;
    private List<Fragment>          fragments;
    private FragmentPagerAdapter    pagerAdapter;
    /**
     * Built on the first showMajorPopup call and reused afterwards.
     */
    private ListPopupWindow         majorPopup;
    private MinorListAdapter        catAdapter;

    @BindView(R.id.iv_will_show_more)
    ImageView ivShowMore;//下拉更多
    @BindView(R.id.vp_sub)
    ViewPager vpSub;//fragment
    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;//二级分类的名称
    @BindView(R.id.ll_show)
    LinearLayout mllShow;//展示
    @BindView(R.id.tv_hot)
    TextView tvHot;//热门
    @BindView(R.id.tv_new)
    TextView tvNew;//新书
    @BindView(R.id.tv_love)
    TextView tvLove;//评分最高
    @BindView(R.id.tv_txt_end)
    TextView tvEnd;//完本书
    @BindView(R.id.iv_search)
    ImageView searchView;
    @BindView(R.id.iv_image_back)
    ImageView mBackView;
    /**
     * tvZero to tvEight fill subCatViews in order, so a chip's position in that list is the
     * subCates index it selects.
     */
    @BindView(R.id.tv_zero)
    TextView tvZero;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_eight)
    TextView tvEight;

    @Inject
    CatListPresenter                    presenter;//二级分类的P层

    /**
     * Index i is both pager page i and tabViews i, so sortTypes[vpSub.getCurrentItem()] is the
     * sort key of the visible page.
     */
    private String[]  sortTypes = new String[]{"hot", "new", "reputation", "over"};//依次关联4个可以切换展示内容类型的fragment

    private MenuItem menuItem = null;//菜单选项

    /**
     * When the app language equals LANGUAGE_TW, the text first goes through
     * AppUtils.encryptString. Every label this class sets passes through here, except the blank
     * chip text in updateSubCatLabels.
     */
    private void setTextLocalized(TextView view, String text) {
        if (AppConstants.Language.equals(AppConstants.LANGUAGE_TW)) {//多语言的适配
            text = AppUtils.encryptString(text);
        }
        view.setText(text);
    }

    /**
     * Does nothing until showCatLv2 has run, since it needs a non-empty subCates and the adapter
     * created there.
     */
    private void showMajorPopup() {
        if (subCates.size() > 0) {
            if (catAdapter != null) {
                // Built once; later calls only show the same popup again.
                if (majorPopup == null) {
                    majorPopup = new ListPopupWindow(this);
                    majorPopup.setAdapter(catAdapter); //适配器
                    majorPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//显示的宽
                    majorPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//显示的高
                    majorPopup.setAnchorView(toolbar);//相对toolbar显示
                    majorPopup.setModal(true);
                    majorPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {//事件
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Does the same as selectSubCate, but logs no analytics event and does
                            // not recolour the chips.
                            catAdapter.setCheckedIndex(position);//切换好
                            // Row 0 is the category itself, so picking it clears the filter
                            // instead of filtering by the category name.
                            if (position > 0) {
                                subCate = subCates.get(position);//二级分类的名称
                            } else {
                                subCate = "";
                            }
                            int currentItem = vpSub.getCurrentItem();
                            EVMgr.refreshSubCate(subCate, sortTypes[currentItem]);//通知fragment刷新
                            majorPopup.dismiss();
                            setTextLocalized(tvTitle, subCates.get(position));//设置大的标题
                        }
                    });
                }
                majorPopup.show();
            }
        }
    }

    /**
     * Sub-categories appear only if name equals a major's name in the category data; gender
     * selects the male list only when it equals "male", and any other value reads the female list.
     */
    public static void start(Context context, String name, String gender) {
        Intent intent = new Intent(context, BKSubCatBkstActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_GENDER, gender);
        context.startActivity(intent);
    }

    /**
     * With at most five entries, only chips 0 to 4 are wired and the show-more arrow is hidden.
     * With more, the arrow is shown and the chips from index 1 to the last are wired. Chips past
     * the end of the list are hidden by updateSubCatLabels, and selectSubCate ignores an
     * out-of-range index.
     */
    public void setupSubCatClicks(int size) {
        if (size <= 5) {
            ivShowMore.setVisibility(View.GONE);//隐藏下拉更多
            for (int i = 0; i < 5; i++) {
                subCatViews.get(i).setOnClickListener(this);//设置点击事件
            }
        }else{
            ivShowMore.setVisibility(View.VISIBLE);
            for (int i = 1; i < subCatViews.size(); i++) {
                subCatViews.get(i).setOnClickListener(this);
            }
        }
    }

    /**
     * Sets subCate from subCates[i], logs the event, refreshes and retitles. An index at or past
     * subCates.size() is ignored. For example, i = 0 on a category X with no tab chosen yet clears
     * subCate and logs the label "X_全部_热门".
     */
    public void selectSubCate(int i) {
        if (i < subCates.size()) {
            catAdapter.setCheckedIndex(i);
            if (i > 0) {
                subCate = subCates.get(i);
            } else {
                subCate = "";
            }

            // Empty values fall back to fixed labels, so the event label always has three parts
            // joined by underscores.
            String tab_title = TextUtils.isEmpty(tabTitle)?"热门":tabTitle;
            String str = TextUtils.isEmpty(subCate)?"全部":subCate;
            AnalyticsEvents.logEventWithParam(BKSubCatBkstActivity.this,"cate_list_show",gender,categoryName+"_"+str+"_"+tab_title);
            // The refresh keeps the visible page's sort key, so changing the sub-category does not
            // change the page.
            int currentItem = vpSub.getCurrentItem();
            EVMgr.refreshSubCate(subCate, sortTypes[currentItem]);
            setTextLocalized(tvTitle, subCates.get(i));
        }
    }

    //选中顶部切换栏，字体颜色
    public void selectTab(int i) {
        // Called from onPageSelected with the page index. The selected tab's text becomes tabTitle
        // and is logged with the current sub-category; that tab is highlighted and the others
        // reset.
        for (int j = 0; j < tabViews.size(); j++) {
            if (i == j) {
                tabTitle = tabViews.get(j).getText().toString();
                String tab_title = TextUtils.isEmpty(tabTitle)?"热门":tabTitle;
                String str = TextUtils.isEmpty(subCate)?"全部":subCate;
                AnalyticsEvents.logEventWithParam(BKSubCatBkstActivity.this,"cate_list_show",gender,categoryName+"_"+str+"_"+tab_title);
                tabViews.get(j).setTextColor(getResources().getColor(R.color.juhuang));//设置字体颜色
            } else {
                tabViews.get(j).setTextColor(getResources().getColor(R.color.common_h1));
            }
        }
    }

    /**
     * Chip i shows subCates[i], and chip 0 is never touched here. With five or fewer entries the
     * loop covers chips 1 to 4: size 1 hides all four, size 2 labels chip 1, size 3 labels chips 1
     * and 2, size 4 labels 1 to 3 and hides 4, and size 5 labels all four. Nothing here makes a
     * hidden chip visible again.
     */
    public void updateSubCatLabels(int size) {
        if (size <= 5) {
            for (int i = 1; i < 5; i++) {
                if (size == 1) {
                    subCatViews.get(i).setVisibility(View.GONE);//适配少数微小的情况，比如1 2 3，图书种类这么少的
                } else if (size == 2) {
                    if (i == 1) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    } else {
                        subCatViews.get(i).setVisibility(View.GONE);
                    }
                } else if (size == 3) {
                    if (i == 1) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    } else if (i == 2) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    } else {
                        subCatViews.get(i).setVisibility(View.GONE);
                    }
                }else if (size == 4) {
                    if (i == 4) {
                        subCatViews.get(i).setVisibility(View.GONE);
                    }else{
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    }
                }else if (size == 5) {
                    setTextLocalized(subCatViews.get(i), subCates.get(i));
                }
            }
        } else {
            // For size 7, views 1 to 6 are labelled and views 7 and 8 hidden. For size 9 or more
            // all eight are labelled. For size 6, views 6 to 8 have their text cleared rather than being
            // hidden.
            for (int i = 1; i < subCatViews.size(); i++) {
                if (size == 6) {
                    if (i <= 5) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    } else {
                        subCatViews.get(i).setText("");
                    }
                } else if (size == 7) {
                    if (i <= 6) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    }  else {
                        subCatViews.get(i).setVisibility(View.GONE);
                    }
                } else if (size == 8) {
                    if (i <= 7) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    } else {
                        subCatViews.get(i).setVisibility(View.GONE);
                    }
                } else if (size >= 9) {
                    if (i <= 8) {
                        setTextLocalized(subCatViews.get(i), subCates.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void showCatLv2(CatListLv2 catList) {
        // Cleared first so that a repeated call does not stack entries twice.
        subCates.clear();
        subCates.add(categoryName);
        if (gender.equals("male")) {
            for (CatListLv2.BKManBean male : catList.male) {
                if (categoryName.equals(male.major)) {
                    subCates.addAll(male.mins);
                    break;
                }
            }
        } else {
            for (CatListLv2.BKManBean female : catList.female) {
                if (categoryName.equals(female.major)) {
                    subCates.addAll(female.mins);
                    break;
                }
            }
        }

        setupSubCatClicks(subCates.size());//点击事件
        updateSubCatLabels(subCates.size());//设置初始文本

        catAdapter = new MinorListAdapter(this, subCates);//设置二级分类的数据集合，以及适配器
        catAdapter.setCheckedIndex(0);//选中颜色，的索引，应为默认选中0，这一项为全部
        // Matches the adapter's checked row 0, the whole category.
        subCate = "";
        EVMgr.refreshSubCate(subCate, sortTypes[1]);//通知fragment默认选中最新。
    }

    @Override
    protected void setupActivityComponent(ActivityModule activityModule) {
        MainComponentImpl.builder()
                .activityModule(activityModule)
                .build()
                .inject(this);
    }

    @Override
    public void initViewPager() {
        vpSub.setAdapter(pagerAdapter);
        // With only four pages, a limit of 4 keeps every fragment alive once created, so switching
        // tabs does not rebuild them.
        vpSub.setOffscreenPageLimit(4);
        vpSub.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial page does not trigger
        // selectTab or a refresh from here.
        vpSub.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The refresh runs with the sub-category already chosen and the new page's sort
                // key.
                EVMgr.refreshSubCate(subCate, sortTypes[position]);
                selectTab(position);//选中颜色
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击

        ivShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mllShow.getVisibility() == View.VISIBLE) {//显示的时候点击 变成 隐藏
                    mllShow.setVisibility(View.GONE);
                    ivShowMore.setImageResource(R.drawable.pull_xsm);
                }else {
                    mllShow.setVisibility(View.VISIBLE);
                    ivShowMore.setImageResource(R.drawable.push_xsm);//变换图片
                }
            }
        });
    }

    @Override
    public void initViews() {
        tabViews = new ArrayList<>();
        subCatViews = new ArrayList<>();

        presenter.attachView(this);
        presenter.start();
        fragments = new ArrayList<>();
        fragments.add(CategoryBookFragment.newInstance(categoryName, subCate, gender, sortTypes[0]));
        fragments.add(CategoryBookFragment.newInstance(categoryName, subCate, gender, sortTypes[1]));
        fragments.add(CategoryBookFragment.newInstance(categoryName, subCate, gender, sortTypes[2]));
        fragments.add(CategoryBookFragment.newInstance(categoryName, subCate, gender, sortTypes[3]));


        tvHot.setOnClickListener(this);
        tvNew.setOnClickListener(this);
        tvLove.setOnClickListener(this);
        tvEnd.setOnClickListener(this);

        // The adapter reads the fragments list directly, so page i is fragments[i], which was
        // built with sortTypes[i].
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        // Added in page order so that a tabViews index equals a page index.
        tabViews.add(tvHot);
        tabViews.add(tvNew);
        tabViews.add(tvLove);
        tabViews.add(tvEnd);

        // Nine chips in index order; subCatViews.get(i) is the chip for subCates[i].
        subCatViews.add(tvZero);
        subCatViews.add(tvOne);
        subCatViews.add(tvTwo);
        subCatViews.add(tvThree);
        subCatViews.add(tvFour);
        subCatViews.add(tvFive);
        subCatViews.add(tvSix);
        subCatViews.add(tvSeven);
        subCatViews.add(tvEight);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bk_sub_cat_list;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // These extras are the ones written by start().
        categoryName = intent.getStringExtra(EXTRA_NAME);

        if (menuItem != null) {
            menuItem.setTitle(categoryName);
        }
        gender = intent.getStringExtra(EXTRA_GENDER);
        // No sub-category or tab has been chosen yet, so the first event uses the default labels.
        AnalyticsEvents.logEventWithParam(BKSubCatBkstActivity.this,"cate_list_show",gender,categoryName+"_"+"全部"+"_"+"热门");
        setTextLocalized(tvTitle, categoryName);
        // The toolbar title is blanked because tvTitle already shows the category name.
        toolbar.setTitle("");
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mBackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this, BKSearchResultActivity.class));
                break;
            case R.id.tv_hot:
                vpSub.setCurrentItem(0);
                break;
            case R.id.tv_new:
                vpSub.setCurrentItem(1);
                break;
            case R.id.tv_love:
                vpSub.setCurrentItem(2);
                break;
            case R.id.tv_txt_end:
                vpSub.setCurrentItem(3);
                break;
            // Each sub-category case selects its entry, then highlights its own view and resets
            // the colour of the other views among the first subCates.size() that have a view.
            case R.id.tv_zero:
                selectSubCate(0);
                // Bounded by both lists. With size 4 only chips 0 to 3 are recoloured; with more
                // than nine entries only the nine chips exist to recolour.
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==0){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_one:
                selectSubCate(1);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==1){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_two:
                selectSubCate(2);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==2){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_three:
                selectSubCate(3);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==3){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_four:
                selectSubCate(4);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==4){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_five:
                selectSubCate(5);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==5){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_six:
                selectSubCate(6);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==6){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_seven:
                selectSubCate(7);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==7){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            case R.id.tv_eight:
                selectSubCate(8);
                for (int i = 0; i < Math.min(subCates.size(), subCatViews.size()); i++) {
                    if(i==8){
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.juhuang));
                    }else{
                        subCatViews.get(i).setTextColor(getResources().getColor(R.color.common_h1));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view that initViews attached to the presenter.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override//切换菜单操作
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_major) {
            showMajorPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
