/*
 * Shows the end-of-book screen: a title with the book name, a horizontal row of recommended books,
 * a native ad and a button back to the main screen. initViews attaches the presenter and requests
 * ads and recommendations, the recommendations chosen by the stored user sex; showFinishData later
 * fills the row using the layout manager made there. In night mode onCreate recolours the
 * background, texts and button once super.onCreate has returned.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.data.FinishedAdsData;
import com.minovex.almig.data.cool.EFinishReadData;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.mgr.AdMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.adapter.FindBookAdapter;
import com.minovex.almig.contract.ReadFinishContract;
import com.minovex.almig.presenter.search.FinishedPresenter;
import com.minovex.almig.utils.PrefsManager;
import com.runnovel.reader.R;

import java.util.Random;

import javax.inject.Inject;

public class FinishedActivity extends BaseActivity implements ReadFinishContract.View2 {


    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BOOK_ID = "bookId";

    @Inject
    FinishedPresenter presenter;

    @BindView(R.id.recyclerview_end)
    RecyclerView  recyclerViewEnd;

    @BindView(R.id.iv_image_back)
    ImageView imgBack;
    @BindView(R.id.tv_bk_txt_title) TextView txtTitle;

    @BindView(R.id.btn_back_to_booklist) TextView backTobooklist;
    @BindView(R.id.txt_man_hot) TextView maleHot;
    @BindView(R.id.tv_end) TextView tvEnd;
    @BindView(R.id.v_end) View viewEnd;
    @BindView(R.id.fl_ad_place_holder) FrameLayout adPlaceHolder ;

    private Random random = new Random();
    LinearLayoutManager layoutManager;
    public String bookId ;
    public String bookTitle;

    /**
     * Puts the book id and title in the intent; initTitleBar reads both back and needs a non-null
     * title.
     */
    public static void start(Context context,String bookId,String title){
        context.startActivity(new Intent(context, FinishedActivity.class)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_TITLE,title));
    }
    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule)
                .build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_end_ads;
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        presenter.loadFinishedAds();
        // The stored sex picks the recommendation set: "male" sends 1, any other value sends 2.
        presenter.loadFinishRecommend(SettingMgr.getInstance().getBKUserSex().equals("male")?1:2);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal so recommendations scroll sideways; it is attached to the list only when data
        // arrives in showFinishData.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        loadAd();
    }

    @OnClick(R.id.btn_back_to_booklist)
    public void onClickBackToBookList() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFinishData(EFinishReadData data) {
        recyclerViewEnd.setLayoutManager(layoutManager);
        // Each delivery sets the layout manager and replaces the adapter with a new one for the
        // given list.
        recyclerViewEnd.setAdapter(new FindBookAdapter(data.getList(), getApplicationContext(),2));
    }

    @Override
    public void showAds(FinishedAdsData data) {
    }
    @Override
    public void initTitleBar() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        bookTitle = getIntent().getStringExtra(EXTRA_TITLE);
        toolbar.setTitle("");

        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String shownTitle = bookTitle;
        // Titles longer than 6 characters are cut to their first 6 plus "...", e.g. a 10-character
        // title keeps 6 characters and ends in "...".
        if(bookTitle.length()>6){
            shownTitle = bookTitle.substring(0,6)+"...";
        }
        txtTitle.setText(String.format(getString(R.string.bk_reading_has_finished_title),shownTitle));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day mode keeps the layout's colours; only night mode, read from the "isNight" preference
        // with false as default, goes on to recolour.
        boolean night =PrefsManager.getInstance().getBooleanOr("isNight",false);
        if (!night){
            return;
        }
        viewEnd.setBackgroundResource(R.color.color_151830);
        tvEnd.setTextColor(getResources().getColor(R.color.color_80ffffff));
        backTobooklist.setBackgroundResource(R.drawable.night_btn_bg);
        backTobooklist.setTextColor(getResources().getColor(R.color.color_ffffffff));
        txtTitle.setTextColor(getResources().getColor(R.color.color_80ffffff));
        maleHot.setTextColor(getResources().getColor(R.color.color_80ffffff));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad held by the ad manager when the screen goes away.
        AdMgr.getInstance().removeNative();
    }

    public void loadAd(){
        // The native ad is placed in the placeholder frame; load and failure need no action here,
        // and a click calls adWhenLeftApp on the ad manager.
        AdMgr.getInstance().popUnifiedNativeAd(adPlaceHolder, this, new AdMgr.OnNativeLoadListener() {
            @Override
            public void onNativeLoaded() {

            }

            @Override
            public void onNativeFailed() {

            }

            @Override
            public void onNativeClick() {
                AdMgr.getInstance().adWhenLeftApp();
            }
        });
    }
}
