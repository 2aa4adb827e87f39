/*
 * Hosts a ViewPager of fragments under a title bar whose text follows the shown page: page 0 shows
 * the category title and page 1 the ranking title. initDatas fills the fragment list. configViews
 * needs that list: it reads the starting page from the "index" extra via initTitle, builds the
 * pager adapter and listens for page changes.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.adapter.FragmentPagerListAdapter;
import com.minovex.almig.ui.fragment.BKCateFragment_almig;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class LookUpBkItemActivity extends BaseActivity {
    @BindView(R.id.vp_fd_com_top)
    ViewPager vpComTop;

    @BindView(R.id.iv_image_back)
    ImageView ivBack;

    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;

    /**
     * Page to open first, read from the "index" extra; 0 when the extra is absent.
     */
    private int startIndex;
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.normal_find_bk_top;
    }

    @Override
    public void initToolBar() {
        setTitle("");
    }

    @Override
    public void configViews() {
        initTitle();
        ivBack.setVisibility(View.VISIBLE);
        // The adapter takes the list built in initDatas, so initDatas must have run before
        // configViews.
        vpComTop.setAdapter(new FragmentPagerListAdapter(getSupportFragmentManager(),fragments));
        // initTitle, called above, sets startIndex, so it must run before this line.
        vpComTop.setCurrentItem(startIndex);
        vpComTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                // Indexes map to titles as in initTitle, except that an index above 1 leaves the
                // title unchanged here.
                switch (i){
                    case 0:
                        tvTitle.setText(getString(R.string.bk_lookup_string_cate));
                        break;
                    case 1:
                        tvTitle.setText(getString(R.string.bk_lookup_string_ranking));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    @Override
    public void initDatas() {
        fragments = new ArrayList<>();
        // Only the category fragment is added, at position 0.
        fragments.add(0,new BKCateFragment_almig());
    }

    @OnClick(R.id.iv_image_back)
    public void handleOnClick(){
        onBackPressed();
        finish();
    }

    public void initTitle(){
        startIndex = getIntent().getIntExtra("index",0);
        // Any index other than 0 shows the ranking title; for example, index 3 or -1 gives the
        // ranking title.
        switch (startIndex){
            case 0:
                tvTitle.setText(getString(R.string.bk_lookup_string_cate));
                break;
            default:
                tvTitle.setText(getString(R.string.bk_lookup_string_ranking));
                break;
        }
    }

}
