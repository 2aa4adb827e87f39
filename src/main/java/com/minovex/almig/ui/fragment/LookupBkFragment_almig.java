package com.minovex.almig.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.OnItemClickListener;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseFragment;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.DataMHPdfReader;
import com.minovex.almig.data.ManHotData;
import com.minovex.almig.data.bksp.FindData;
import com.minovex.almig.m.ItemClickListener;
import com.minovex.almig.adapter.FindBookAdapter;
import com.minovex.almig.contract.HotContract;
import com.minovex.almig.presenter.search.LookupBkPresenter;
import com.minovex.almig.ui.activity.BKUserRankingActivity;
import com.minovex.almig.ui.activity.BksTagActivity;
import com.minovex.almig.ui.activity.LookUpBkItemActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.WebActivity;
import com.minovex.almig.utils.ObjectStore;
import com.minovex.almig.wedgit.ListDividerDecoration;
import com.runnovel.reader.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Find-book tab with two four-column grids of hot books. The top grid shows the reader's own
 * gender and the bottom grid shows the other.
 */
public class LookupBkFragment_almig extends BaseFragment implements ItemClickListener<FindData>
        , OnItemClickListener, HotContract.View2 {

    @BindView(R.id.ads_banner_container)
    RelativeLayout bannerContainer;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.find_man_recy)
    RecyclerView findMaleRecy;
    @BindView(R.id.find_woman_recy)
    RecyclerView findFemaleRecy;
    @BindView(R.id.iv_bk_red_img)
    ImageView redImg;
    @BindView(R.id.txt_man_hot)
    TextView maleRecomend;
    @BindView(R.id.txt_woman_hot)
    TextView femalRecomend;
    @BindView(R.id.icon_man)
    ImageView maleImg;
    @BindView(R.id.icon_wanman)
    ImageView femalImg;
    SharedPreferences prefs;
    private FindBookAdapter maleAdapter;
    private FindBookAdapter femaleAdapter;
    ChaMidAd adData;
    @Inject
    LookupBkPresenter presenter;

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().injectLookupBkFragment(this);
    }

    /**
     * The top label and icon follow isMale and the bottom pair takes the opposite. The presenter
     * is attached here, and the load calls made in initRecyclerViews go through it.
     */
    @Override
    public void initGenderLabels() {
        presenter.attachView(this);
        maleRecomend.setText(isMale ? R.string.bk_user_man_like_show : R.string.bk_user_woman_like_show);
        maleImg.setImageResource(isMale ? R.drawable.ic_cate_male : R.drawable.ic_cate_female);
        femalRecomend.setText(isMale ? R.string.bk_user_woman_like_show : R.string.bk_user_man_like_show);
        femalImg.setImageResource(isMale ? R.drawable.ic_cate_female : R.drawable.ic_cate_male);
    }

    @Override
    public void initRecyclerViews() {
        try {
            // Vertical scrolling is turned off for the grid, so it never scrolls on its own.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            int listMode = 0;
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            findMaleRecy.setLayoutManager(gridLayoutManager);
            findMaleRecy.addItemDecoration(new ListDividerDecoration(context, 0, true));
            // mode 1 marks the list that matches the reader's gender
            if (isMale)
                listMode = 1;
            // The adapter starts with no data. The show callbacks below fill it.
            maleAdapter = new FindBookAdapter(null, getSupportActivity(), listMode);
            findMaleRecy.setAdapter(maleAdapter);
            // The top grid requests code 1 for a male reader and 2 otherwise. The bottom grid
            // requests the opposite code.
            loadMaleRecommend(isMale ? 1 : 2);

            GridLayoutManager femaleGridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            femaleGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            findFemaleRecy.setLayoutManager(femaleGridLayoutManager);
            findFemaleRecy.addItemDecoration(new ListDividerDecoration(context, 0, true));
            // listMode is reused for the second grid, so it is reset here. Without the reset, the
            // bottom grid would inherit mode 1 from a male reader's top grid.
            listMode = 0;
            if (!isMale)
                listMode = 1;
            femaleAdapter = new FindBookAdapter(null, getSupportActivity(), listMode);
            findFemaleRecy.setAdapter(femaleAdapter);
            loadFemaleRecommend(isMale ? 2 : 1);

        } catch (Exception e) {
        }
    }

    @Override
    public void checkRedDot() {
        // A stored true means the tag screen was already opened, so the dot is hidden. A missing
        // key reads as false and keeps the dot shown. prefs is assigned only here, and
        // dismissRedDot reads it.
        prefs = context.getSharedPreferences("REDLOAD", 0);
        boolean isRed = prefs.getBoolean("REDLOAD", false);
        if (isRed) {
            redImg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.txt_rank, R.id.txt_single, R.id.txt_cateroy, R.id.banner})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.banner:
                if (null != adData) {
                    // Only the first ad entry decides what the banner does.
                    ChaMidAd.ADCHarDataList list = adData.getADChaData().getDataList().get(0);
                    // Type 2 hands the URL to whatever app handles ACTION_VIEW. Type 1 does
                    // nothing. Any other type opens the URL in WebActivity, unless the URL is
                    // empty.
                    if ((list.getADDataType()) == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(list.getADDataUrl());
                        intent.setData(content_url);
                        getActivity().startActivity(intent);
                    } else if ((list.getADDataType()) == 1) {
                        return;
                    } else {
                        if (list.getADDataUrl().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("typeurl", list.getADDataUrl());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txt_rank:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_findbook_click_fun",
                        "type", "top");
                startActivity(new Intent(getActivity(), BKUserRankingActivity.class));
                break;
            case R.id.txt_single:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_findbook_click_fun",
                        "type", "tag");
                dismissRedDot();
                // The tag extra is the literal string "null", not a null reference.
                startActivity(new Intent(getActivity(), BksTagActivity.class).putExtra("tag", "null"));
                break;
            case R.id.txt_cateroy:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_findbook_click_fun",
                        "type", "cate");
                Intent intent = new Intent(getActivity(), LookUpBkItemActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Writes the seen flag only once, and later calls change nothing. This depends on prefs having
     * been set by checkRedDot.
     */
    public void dismissRedDot() {
        boolean isRed = prefs.getBoolean("REDLOAD", false);
        if (!isRed) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("REDLOAD", true);
            editor.apply();
            redImg.setVisibility(View.GONE);
        }
    }

    public void loadMaleRecommend(int type) {
        presenter.loadHotItems(type);
    }

    public void loadFemaleRecommend(int type) {
        presenter.loadHotItemDetails(type);
    }

    @Override
    public void showHotTab(int _sex) {
        // The key is the prefix plus the sex code, for example "CACHE_RECOMMEND2" for code 2. It
        // redraws the last list stored by showHotItem or showHotItemDetail. It returns quietly if
        // nothing is cached yet or the cached data has no list.
        ManHotData curItemCache = (ManHotData) ObjectStore.get(getSupportActivity()).getObject("CACHE_RECOMMEND" + _sex);
        if (curItemCache == null) {
            return;
        }
        DataMHPdfReader manHotData = curItemCache.getMHPdfData();
        if (manHotData == null) {
            return;
        }
        List<DataMHPdfReader.LI> mhData = manHotData.getList();
        if (mhData == null) {
            return;
        }
        // Codes other than 1 and 2 are ignored. So are updates that arrive before the adapters are
        // created.
        if (_sex == 1 && maleAdapter != null) {
            maleAdapter.updateBooks(mhData);
        } else if (_sex == 2 && femaleAdapter != null) {
            femaleAdapter.updateBooks(mhData);
        }
    }

    @Override
    public void showHotItem(ManHotData mhData, int _sex) {
        if (mhData == null) {
            return;
        }
        // The cache is written before the adapter update, so showHotTab can redraw this data later
        // even if no adapter exists yet.
        ObjectStore.get(getSupportActivity()).putObject("CACHE_RECOMMEND" + _sex, mhData);

        // get the hot data
        DataMHPdfReader manHotData = mhData.getMHPdfData();
        List<DataMHPdfReader.LI> mhData_book = manHotData.getList();

        // update ui
        if (_sex == 1 && maleAdapter != null) {
            maleAdapter.updateBooks(mhData_book);
        } else if (_sex == 2 && femaleAdapter != null) {
            femaleAdapter.updateBooks(mhData_book);
        }
    }

    @Override
    public void showHotItemDetail(ManHotData mhData, int _sex) {
        if (mhData == null) {
            return;
        }
        // Same cache key as showHotItem, so whichever callback arrives last for a code wins.
        ObjectStore.get(getSupportActivity()).putObject("CACHE_RECOMMEND" + _sex, mhData);
        DataMHPdfReader manHotData = mhData.getMHPdfData();
        List<DataMHPdfReader.LI> mhData_book = manHotData.getList();
        if (_sex == 1 && maleAdapter != null) {
            maleAdapter.updateBooks(mhData_book);
        } else if (_sex == 2 && femaleAdapter != null) {
            femaleAdapter.updateBooks(mhData_book);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", isVisibleToUser + "");
        if (isVisibleToUser) {
            adData = MainActivity.midAd;
            // The event fires every time the tab becomes visible, not only the first time.
            AnalyticsEvents.logEvent(getContext(), "tab_findbook_show");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_findbook;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initGenderLabels.
        presenter.detachView();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position, FindData item) {

    }
}
