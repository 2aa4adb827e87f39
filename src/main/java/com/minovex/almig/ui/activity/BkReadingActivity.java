/*
 * Runs the book reader screen. It shows chapters in a page-flip view and offers menus for the
 * table of contents, bookmarks, themes and night mode, font size, brightness, volume-key paging,
 * chapter caching, text-to-speech with a sleep timer, and ads between chapters. initData reads the
 * book from the intent, or copies a file opened from another app, and initViews builds the page
 * widget and menus and asks chapterPresenter for the chapter list. showChapterList fills the
 * shared chapters list and loadChapter either shows a cached chapter or requests it; the presenter
 * answers through showChapter, which caches the data and moves the page view only while
 * chapterLoading is false. ReaderCallback reports page and chapter changes back, which drives
 * prefetching, the chapter intro panel and banner reloads, while the Timer, EventBus and the TTS
 * callbacks drive the speech panel.
 */
package com.minovex.almig.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import tts.resource.offline.util.StorageUtils;

import com.minovex.almig.BKApplication;
import com.minovex.almig.alives.NotifiUtil;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.base.Constant;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.BkSor;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.bksp.BkMark;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.data.bksp.ReadBKThe;
import com.minovex.almig.adapter.BookMarkAdapter;
import com.minovex.almig.adapter.TocAdapter;
import com.minovex.almig.contract.ReaderContract;
import com.minovex.almig.dialog.ConfirmDialog;
import com.minovex.almig.dialog.DownloadDialog;
import com.minovex.almig.dialog.ListDialog;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ChapterPresenter;
import com.minovex.almig.adapter2.ThemeAdapter;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.mgr.AdMgr;
import com.minovex.almig.mgr.AdRewardMgr;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.mgr.ThemeMgr;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.utils.ApkDownloader;
import com.minovex.almig.utils.BrightnessHelper;
import com.minovex.almig.utils.DateUtils;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.LogUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.ScreenUtils;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.utils.ToastUtils;
import com.minovex.almig.utils.TtsManager;
import com.minovex.almig.utils.VoiceResourceConfig;
import com.minovex.almig.wedgit.read.OnReadStateChangeListener;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.minovex.almig.wedgit.read.SimulationPageWidget;
import com.minovex.almig.wedgit.read.SlidePageWidget;
import com.pedant.honerydialog.ProgressAlertDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.runnovel.reader.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * Receives chapter results from chapterPresenter through the ReaderContract.View2 callbacks and
 * rewarded-video progress through OnVideoStatusChangeListener. Views are bound by ButterKnife and
 * the two presenters are filled in injectDependencies.
 */
public class BkReadingActivity extends BaseActivity implements ReaderContract.View2, AdRewardMgr.OnVideoStatusChangeListener {
    private static final String LOG_TAG = "ReadActivity_pdfreader";
    // 0 为正序显示，其他为倒序显示
    public static int progressOrder = 0;
    private static final int MAX_TIMER_MINUTES = 60;
    /**
     * INTENT_BEAN carries the serialized RecommendBooks that initData, onNewIntent and the
     * progress bar listeners read. INTENT_SD marks a local file book. INTENT_FROM_NOTIFICATION
     * only triggers an analytics event.
     */
    public static final String INTENT_BEAN = "recommendBooksBean";
    public static final String INTENT_SD = "isFromSD";
    public static final String INTENT_FROM_NOTIFICATION = "isFromNotifi";

    /**
     * The current banner. loadBannerAd replaces it and destroyBannerAd releases it and sets it to
     * null.
     */
    UnifiedBannerView bannerView;


    /**
     * Built by setupTocPopup around the shared chapters list and the current chapter. It is built
     * again when onNewIntent switches books.
     */
    private TocAdapter tocAdapter;
    private ListPopupWindow tocPopup;
    private List<RadioButton> voiceButtons;

    /**
     * Set in onResume. onPause adds the time elapsed since then to the stored total reading time.
     */
    private long resumeTime;

    /**
     * attachView is called in initViews and detachView in onDestroy. Results come back through
     * showChapterList, showChapter and the failure callbacks.
     */
    @Inject
    ChapterPresenter chapterPresenter;
    @Inject
    BookcasePresenter bookcasePresenter;

    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.view_ad_gg_close)
    View adGGClose;
    @BindView(R.id.iv_ad_close_img)
    ImageView ad_gg_close_img;
    private BookMarkAdapter bookMarkAdapter;
    @BindView(R.id.iv_bk_red_img)
    ImageView red_img;

    /**
     * Ad thresholds, overwritten from SharedPrefUtils in initViews with the same defaults. On a
     * chapter change after more than prePageCount pages, the intro and a new banner are shown.
     * After more than preChapterCount such intros, the hidden ad container is made visible.
     */
    private int prePageCount = 15;
    private int preChapterCount = 5;


    /**
     * Preloads the rewarded video so that onCacheClick can show it without waiting for a first
     * load.
     */
    private void loadRewardedVideo() {
        AdRewardMgr.getInstance().createAndLoadingRewardedVideo(this);
    }

    /**
     * Creates a new adapter and popup on each call, anchored below the top bar. Item taps go to
     * onTocItemClick and dismissal to onTocDismiss.
     */
    private void setupTocPopup() {
        tocAdapter = new TocAdapter(this,chapters, bookId, currentChapter);
        tocPopup = new ListPopupWindow(this);
        tocPopup.setAdapter(this.tocAdapter);
        tocPopup.setWidth(ListPopupWindow.MATCH_PARENT);
        tocPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        tocPopup.setAnchorView(mLlBookReadTop);
        tocPopup.setOnItemClickListener((parent, view, position, id) ->
                onTocItemClick(parent, view, position, id));
        tocPopup.setOnDismissListener(() -> onTocDismiss());
    }

    /**
     * Required by ReaderContract.View2. This screen has no refresh indicator to stop.
     */
    @Override
    public void onRefreshStop() {

    }

    /**
     * Posted from hideVideoLoading. It skips the dismiss once the activity is finishing, when its
     * window is being torn down.
     */
    private void dismissLoadingIfAlive() {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
    }

    /**
     * The last entry in themes is treated as night. For example, with 6 themes, positions 0 to 4
     * pick a day theme and position 5 switches to night mode.
     */
    private void onThemeSelected(int position) {
        if (position < themes.size() - 1) {
            applyNightMode(false,position);
        } else {
            applyNightMode(true,position);
        }
        AnalyticsEvents.logEventWithParam(this, "reader_set_click",
                "background", "" + position);
    }

    /**
     * Theme index BK_NIGHT is the night theme. Leaving night mode while it is selected restores the
     * saved day theme. A negative theme also falls back to the saved one. readTheme keeps the day
     * choice while the page view is drawn with BK_NIGHT.
     */
    private void applyNightMode(boolean isNight, int theme) {
        // Saved before anything else so that initReadSettings and initReadWidget read the new mode
        // when handleOnClick recreates the activity.
        PrefsManager.getInstance().putBoolean("isNight", isNight);
        if (!isNight && theme == ThemeMgr.BK_NIGHT) {
            theme = SettingMgr.getInstance().getBKReadTheme();
        }
        if (isNight) {
            theme = ThemeMgr.BK_NIGHT;
        }
        // Sets the app-wide AppCompat night mode. The tv_read_bk_mode click path then calls
        // recreate() so that resources are loaded again for it.
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if (theme >= 0) {
            this.readTheme = theme;
        } else {
            this.readTheme = SettingMgr.getInstance().getBKReadTheme();
        }
        themeAdapter.setSelectedPosition(this.readTheme);
        readPageView.setTheme(!isNight ? this.readTheme : ThemeMgr.BK_NIGHT);
        // The mode button shows the opposite of the current mode, which is what a tap would switch
        // to.
        mTvBookReadMode.setText(getString(isNight ? R.string.bk_read_mod_days_manual_setting : R.string.bk_reading_mod_night_manual_setting));
        Drawable drawable = ContextCompat.getDrawable(this,
                isNight ? R.drawable.ic_menu_mode_day_manual_xsm : R.drawable.ic_menu_mode_night_manual_xsm);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, drawable, null, null);
        ThemeMgr.setBKReadTheme(this.readTheme, mRlBookReadRoot);
        ThemeMgr.setBKReadTextColor(this.readTheme, readPageView, isNight, this);
    }

    /**
     * Rows are 0-based and chapters 1-based, so row 0 opens chapter 1. chapterLoading is cleared
     * because showChapter displays only the first result that arrives after it becomes false.
     */
    private void onTocItemClick(AdapterView view, View view1, int position, long id) {
        tocPopup.dismiss();
        currentChapter = position + 1;
        chapterLoading = false;
        showDialog();
        loadChapter(true);
        hideMenus();
        mTvBookReadTocTitle.setText("");
    }

    /**
     * Restores the top-bar buttons that handleOnClick hid when it opened the catalog.
     */
    private void onTocDismiss() {
        hideMenus();
        visible(mtvBookMark,mTvBookReadIntroduce,mTvBookErrorReport);
    }

    /**
     * Maps a BookOption status from chapterPresenter.getCacheOptions to a download range passed as
     * first and last chapter. With currentChapter 10 and 300 chapters, 5 queues 11 to 60, 6 queues
     * 11 to 300 and 7 queues 1 to 300. Any other status only closes the dialog.
     */
    private void onCacheOptionClick(View view, BookOption option) {
        switch (option.status) {
            case 5: {
                AnalyticsEvents.logEventWithParams3(BkReadingActivity.this,
                        "reader_cache_click", "bookid", bookId,
                        "bookname", bookName, "type",
                        "last_50");
                BKDownService.enqueue(new DownQueue(bookId, chapters, 1 + currentChapter,
                        currentChapter + 50));
                break;
            }
            case 6: {
                AnalyticsEvents.logEventWithParams3(BkReadingActivity.this,
                        "reader_cache_click", "bookid", bookId,
                        "bookname", bookName, "type",
                        "last_all");
                BKDownService.enqueue(new DownQueue(bookId, chapters,1+currentChapter,
                        chapters.size()));
                break;
            }
            case 7: {
                AnalyticsEvents.logEventWithParams3(BkReadingActivity.this,
                        "reader_cache_click", "bookid", bookId,
                        "bookname", bookName, "type",
                        "all");
                BKDownService.enqueue(new DownQueue(bookId, chapters, 1,
                        chapters.size()));
                break;
            }
            default:
                break;
        }
        // listDialog is the dialog that showCacheDialog created, and this listener is attached
        // only there.
        listDialog.dismiss();
    }

    /** 选择语速 */
    public void initSpeedBar() {
        // The bar's 0 to 9 maps to speeds 3 to 12, with progress = speed − 3, so speed 5 shows at
        // 2. setProgress runs before the listener is attached, so it does not trigger a restart.
        seekBarSpeed.setMax(9);
        seekBarSpeed.setProgress(TtsManager.speed - 3);
        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TtsManager.speed = progress + 3;
                // A new speed takes effect by stopping the current utterance and speaking the
                // pending page text again. ttsManager is null until startReading, so dragging
                // before then only stores the speed.
                if (ttsManager != null) {
                    ttsManager.stopPlayback();
                    ttsManager.speakPending();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this,
                        "reader_play_click", "click_speed",
                        "" + TtsManager.speed);
            }
        });
    }

    /**
     * The guide overlay shows while the YINDAO flag is true, which is its default, and opens the
     * menu behind it. A tap on it calls hideReadGuide, which clears the flag and closes the menu.
     */
    public void initGuide() {

        guideLayout = findViewById(R.id.image_read_guide);
        guideLayout.setOnClickListener((view) -> onGuideClick(view));
        if (SharedPrefUtils.getBoolean(this, "YINDAO", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            toggleMenu();
        }
    }

    private void loadBannerAd() {
        AnalyticsEvents.logEvent(this, "ad_banner_start_preload");
        // The old banner is destroyed and its views removed first so only one banner sits in the
        // container.
        destroyBannerAd();
        adContainer.removeAllViews();
        bannerView = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "ad_banner_preload", "result", "fail_" + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "ad_banner_preload", "result", "done");
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {
                AnalyticsEvents.logEvent(BkReadingActivity.this, "ad_banner_click");
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        // Sets the banner to refresh itself with the value 120 before the load and before it is
        // added to the container.
        bannerView.setRefresh(120);
        bannerView.loadAD();
        adContainer.addView(bannerView);
    }

    /**
     * Resets the sleep timer choice to the "none" button after speech stops. As with timeNone,
     * no timer is then selected or running, so a timer picked next is started.
     */
    private void resetTimerSelection() {
        if (selectedTimer != null) {
            selectedTimer.setChecked(false);
        }
        selectedTimer = null;
        timeNone.setChecked(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Acts only while the guide is visible, so a later call changes nothing. toggleMenu closes the
     * menu that initGuide opened.
     */
    public void hideReadGuide() {
        if (guideLayout.getVisibility() == View.VISIBLE) {
            toggleMenu();
            guideLayout.setVisibility(View.GONE);
            SharedPrefUtils.putBoolean(this, "YINDAO", false);
        }
    }

    /**
     * A new instance is handed to each page widget in initReadWidget. Taps toggle the menus, flips
     * hide them, page turns feed the TTS text and the ad counter, and chapter changes trigger
     * prefetching and the intro panel.
     */
    private class ReaderCallback implements OnReadStateChangeListener {
        boolean adShown = false;

        @Override
        public void onCenterClick() {
            BkReadingActivity.this.toggleMenu();
        }

        @Override
        public void onFlip() {
            BkReadingActivity.this.hideMenus();
        }

        @Override
        public void onLastPage() {
            // With the switch preference on, the end of the book only shows a toast. Otherwise
            // FinishedActivity opens, but only when book info is held.
            if (PrefsManager.getInstance().getBooleanOr("switch", false)) {
                ToastUtils.showShortResUncached(R.string.it_is_the_lastes_page);
            } else {
                if (recommendBook != null) {
                    FinishedActivity.start(BkReadingActivity.this, bookId, recommendBook.title);
                }
            }
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            // Chapters below 1 have no list entry and are ignored. Clearing chapterLoading lets
            // the retried chapter reach the page view through showChapter. A chapter already in
            // the cache is not requested again.
            if (chapter < 1) {
                return;
            }
            chapterLoading = false ;
            if (CacheMgr.getInstance().getChaFile(bookId, chapter) == null) {
                chapterPresenter.getChapterRead(chapters.get(chapter - 1).link, chapter, true);
            }
        }

        @Override
        public void onChapterChanged(int chapter) {
            AnalyticsEvents.logEventWithParams2(BkReadingActivity.this, "reader_chapter_num", "bookid", bookId, "bookname", bookName);
            currentChapter = chapter;
            tocAdapter.setCurrentChapter(currentChapter);

            // Prefetches the previous chapter and up to three following ones that are not cached.
            // With chapter 10 of 100, i runs from 9 to 13 and skips 10, so chapters 9, 11, 12 and
            // 13 are requested. With chapter 1, i = 0 is skipped by i > 0, and i <=
            // chapters.size() keeps chapters.get(i - 1) in range.
            int maxChapter = chapter + 3;
            for (int i = chapter - 1; i <= maxChapter && i <= chapters.size(); i++) {
                if (i > 0 && i != chapter) {
                    if (CacheMgr.getInstance().getChaFile(bookId, i) == null) {
                        chapterPresenter.getChapterRead(chapters.get(i - 1).link, i, true);
                    }
                }
            }

            // pageCount counts page turns since the last intro. Above prePageCount, for example
            // the 16th page with the default of 15, the count restarts, a new banner loads and the
            // intro panel is offered for the new chapter.
            if(pageCount> prePageCount){
                pageCount = 0;
                adShown = true;
                updateAdContainer(2);
                showChapterIntro(chapter);
                adShownCount ++;
                // Once more than preChapterCount intros have appeared and the container is hidden,
                // showing it needs a rebuilt page widget. That work is posted so it runs after
                // this callback from the current widget returns.
                if(adShownCount > preChapterCount){
                    if(adContainer.getVisibility() == View.GONE) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.setVisibility(View.VISIBLE);

                                initReadWidget(true);

                                // The new widget is prepared with the current theme, since
                                // initReadWidget only builds and attaches it.
                                readPageView.init(readTheme);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onPageChanged(int chapter, int headersCount, Vector<String> headLines) {
            // Each turn counts toward the intro threshold and gives the page's lines to
            // TtsManager.pendingTexts, which speakPending reads. A null headLines keeps the
            // previous text.
            pageCount++;
            if (headLines != null) {
                TtsManager.pendingTexts = headLines;
            }

        }
    }

   

    /**
     * Checks the button whose id matches selectedrb and unchecks every other one. A null
     * selectedrb unchecks all of them. The four voice handlers use it to keep a single voice
     * checked.
     */
    public void checkOnlyOne(List<RadioButton> rb, RadioButton selectedrb) {
        if (selectedrb != null) {
            for (int i = 0; i < rb.size(); i++) {
                if (selectedrb.getId() == rb.get(i).getId()) {
                    selectedrb.setChecked(true);
                } else {
                    rb.get(i).setChecked(false);
                }
            }
        } else {
            for (int i = 0; i < rb.size(); i++) {
                rb.get(i).setChecked(false);
            }
        }
    }

    /**
     * The sleep timer. When it fires, its task posts EvMsg("IsClose") from the timer thread, and
     * onCloseEvent handles that on the main thread.
     */
    Timer timer;


    /**
     * If the tapped button is already selected, it is deselected and any timer is cancelled. If
     * another button was selected, the check moves to the tapped one and a running timer is
     * replaced by one with the new delay. If none was selected, the button is checked and
     * startTimer runs. For example, 15 then 30 minutes cancels the 900000 ms timer and schedules
     * an 1800000 ms one.
     */
    public void selectTimer(RadioButton timerRb, Long delay) {
        if (selectedTimer != null) {
            if (selectedTimer.getId() == timerRb.getId()) {
                timerRb.setChecked(false);
                selectedTimer = null;
                if (timer != null) {
                    // cancel ends the Timer thread and purge drops cancelled tasks from its queue.
                    // The field is cleared so that later checks see no timer.
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            } else {
                timerRb.setChecked(true);
                selectedTimer.setChecked(false);
                selectedTimer = timerRb;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EvMsg("IsClose"));
                        }
                    };
                    timer.schedule(timerTask, delay);
                }
            }
        } else {
            timerRb.setChecked(true);
            selectedTimer = timerRb;
            startTimer(delay);
        }
    }

    TimerTask timerTask;

    /**
     * Schedules a one-shot task after delay milliseconds on a new Timer when no timer exists. If
     * one exists, it is cancelled and cleared and nothing new is scheduled. selectTimer calls this
     * only when no timer button is selected.
     */
    public void startTimer(Long delay) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        } else {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EvMsg("IsClose"));
                }
            };
            timer.schedule(timerTask, delay);
        }
    }

    private void showVideoLoading() {
        // Posted to the UI thread because the dialog must be shown there.
        runOnUiThread(this::showLoadingDialog);
    }
    private void onGuideClick(View view) {
        hideReadGuide();
    }

    /**
     * Creates the progress dialog once and then reuses it. startSpeakingDelayed shares the same
     * loadingDialog field. Nothing is shown while mContext is null or the activity is finishing.
     */
    private void showLoadingDialog() {
        if (mContext != null && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressAlertDialog(mContext, 5);
                loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                loadingDialog.setTitleText("");
                loadingDialog.setMode(0);
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * adMid 2 loads a fresh banner. adMid 1 removes the banner's child views but keeps bannerView.
     * Other values do nothing. Only 2 is passed in this class.
     */
    private void updateAdContainer(int adMid) {

        if(adMid == 2) {
            loadBannerAd();
        } else if (adMid == 1){
            if(bannerView == null) return;
            bannerView.removeAllViews();
        }
    }

   

    /**
     * List order matches TtsManager.speaker and the index the four voice handlers pass to
     * ttsManager.speak. Only the button at TtsManager.speaker is checked, and the others keep
     * their layout state.
     */
    public void initVoiceButtons() {
        voiceButtons = new ArrayList<>();
        voiceButtons.add(0, voice_man);
        voiceButtons.add(1, voice_woman);
        voiceButtons.add(2, voice_catoon);
        voiceButtons.add(3, voice_dongbei);
        for (int i = 0; i < voiceButtons.size(); i++) {
            if (i == TtsManager.speaker) {
                voiceButtons.get(i).setChecked(true);
            }
        }
    }

    /**
     * Starts with the "none" sleep option checked. No timer exists yet.
     */
    public void selectDefaultTimer() {
        timeNone.setChecked(true);
    }

    /**
     * Offers to download the voice assets. Close and cancel both cancel the ApkDownloader download
     * and delete StorageUtils.assetsPath, so no partial files remain. Start resets the progress to
     * 0 and calls downloadAssets. Touches outside are ignored, so only the buttons close the
     * dialog.
     */
    private void showSpeakPopup() {
        AnalyticsEvents.logEvent(this, "reader_play_dig_show");
        downloadDialog = new DownloadDialog.Builder(this)
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApkDownloader.getInstance().cancelDownload();
                        try {
                            FileUtils.deleteFileOrDirectory(new File(StorageUtils.assetsPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        downloadDialog.dismiss();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_dig_click",
                                "click_fun", "cancel");
                        ApkDownloader.getInstance().cancelDownload();
                        try {
                            FileUtils.deleteFileOrDirectory(new File(StorageUtils.assetsPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        downloadDialog.dismiss();
                    }
                })
                .setStartListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showLongRes(R.string.toast_start_down);
                        downloadDialog.updateProgress(0);
                        downloadAssets();
                    }
                })
                .build();
        // The 300 × 260 dp size is converted to pixels and applied to the built dialog's window
        // before it is shown.
        downloadDialog.getWindow().setLayout(ScreenUtils.dpToPxInt(300.0F), ScreenUtils.dpToPxInt(260.0F));
        downloadDialog.show();
        downloadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shown when leaving a book that is not in the collection. Both buttons finish the activity.
     * Confirm first syncs the read status, stamps recentReadingTime with the current time and adds
     * the book to CollsMgr.
     */
    private void showAddToFavDialog(RecommendBooks book) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(BkReadingActivity.this)
                .setTitleText(getString(R.string.add_to_fav_tip))
                .setDescText(getString(R.string.do_you_like_add_bk_to_self));
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                BkReadingActivity.this.finish();
            }
        });
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                syncReadStatus();
                book.recentReadingTime = DateUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                CollsMgr.getInstance().addCollection(book);
                BkReadingActivity.this.finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Opens the reader for a book that is not a local file.
     */
    public static void start(Context context, RecommendBooks bean) {
        start(context, bean, false);
    }

    /**
     * Returns true when the default voice model file exists. Otherwise it opens the download popup
     * and returns false, so handleOnClick starts reading only once the model is on disk.
     */
    private boolean checkVoiceRes() {
        VoiceResourceConfig voiceResourceConfig = new VoiceResourceConfig(getApplicationContext(), "VOICE_DEFAULT");
        String filePath = voiceResourceConfig.getVoiceModelPath();
        File modelFile = new File(filePath);
        if (modelFile.exists()) {
            Log.d(LOG_TAG, "downloadVoiceRes resource exist, do not down again");
            return true;
        }
        showSpeakPopup();
        return false;
    }
    /**
     * Requests a native ad into fl_adplaceholder inside the chapter intro. On load, the eye-care
     * image and the tip text are hidden so the ad takes their place. On failure they are shown
     * again and the placeholder is hidden.
     */
    public void loadChapterAd(){

        AdMgr.getInstance().popUnifiedNativeAd(fl_adplaceholder, BkReadingActivity.this, new AdMgr.OnNativeLoadListener() {
            @Override
            public void onNativeLoaded() {

                Log.e("UNIFILE--AD-onAdLoaded", "FILE");
                chapterImg.setVisibility(View.GONE);
                chapterTxt.setVisibility(View.GONE);
                fl_adplaceholder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeFailed() {
                Log.e("onAdFailedToLoad", "FILE");
                chapterImg.setVisibility(View.VISIBLE);
                chapterTxt.setVisibility(View.VISIBLE);
                fl_adplaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onNativeClick() {
                AdMgr.getInstance().adWhenLeftApp();
            }
        });

    }

    /**
     * Downloads the voice asset zip to assets.zip inside the assets directory. DownloadListener
     * receives both the zip path and that directory.
     */
    private void downloadAssets() {
        String assetsDir = StorageUtils.getAssetsDir(getApplicationContext());
        String zipPath = StorageUtils.joinPath(assetsDir, "assets.zip");
        ApkDownloader.getInstance().startDownloadToPath(getApplicationContext(),
                Constant.VOICE_ASSETS_URL, zipPath, new DownloadListener(this,zipPath, assetsDir));
    }

    private void showChapterIntro(int chapter) {

        // introChapter remembers the last chapter offered, so a second call for the same chapter
        // returns at once and the intro appears at most once per chapter in a row.
        if(chapter == introChapter){
            return;
        }
        introChapter = chapter;
        // introChapter is already updated when this check hides the panel, so a chapter skipped
        // here, for example while speech runs, is not offered again until another chapter's intro
        // runs.
        if(chapters == null || chapters.size()<chapter || TtsManager.isSpeaking){
            chapterIntroContainer.setVisibility(View.GONE);
            return;
        }

        chapterIntroContainer.setVisibility(View.VISIBLE);

        ThemeMgr.setBKReadTheme(readTheme,chapterIntroContainer) ;
        if(recommendBook != null ){
            chapterTitle.setText("《"+recommendBook.title+"》");
            if(!TextUtils.isEmpty(recommendBook.author)){
                bookwriter.setText(getString(R.string.author)+recommendBook.author);
            }
            else{
                bookwriter.setText(getString(R.string.bk_auth_secrite_perople));
            }
        }
        if( readTheme == ThemeMgr.BK_NIGHT){
            chapterBtn.setBackgroundColor(getResources().getColor(R.color.color_080A19));
        }else {
            chapterBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // MainActivity.midAd only decides whether the image's click listener is cleared and the
        // image is forced visible. Both branches pick the night or day image from readTheme.
        if (MainActivity.midAd != null) {
            if(readTheme == ThemeMgr.BK_NIGHT){
                chapterImg.setImageDrawable( getResources().getDrawable(R.drawable.huyan_night_xsm));
                chapterImg.setVisibility(View.VISIBLE);
                chapterImg.setOnClickListener(null);
            }else {
                chapterImg.setImageDrawable(getResources().getDrawable(R.drawable.huyan_day_xsm));
                chapterImg.setVisibility(View.VISIBLE);
                chapterImg.setOnClickListener(null);
            }
        }else {
            if( readTheme == ThemeMgr.BK_NIGHT){
                chapterImg.setImageDrawable( getResources().getDrawable(R.drawable.huyan_night_xsm));
            }else {
                chapterImg.setImageDrawable(getResources().getDrawable(R.drawable.huyan_day_xsm));
            }
        }

        // The native ad may hide the image and tip that were just set up.
        loadChapterAd();

        // Chapter N's title is at index N − 1. For chapter 20 of 50, the panel shows the titles at
        // indexes 19, 18 and 20.
        chapterCur.setText(chapters.get(chapter-1).title);
        // chapter - 2 is the previous chapter's index. For chapter 1 it is -1 and throws, which
        // hides the previous title. The same happens for the next title after the last chapter.
        // A later intro with a neighbour shows the title again.
        try {
            chapterPre.setText( chapters.get(chapter-2).title);
            chapterPre.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            chapterPre.setVisibility(View.GONE);
        }
        try {
            chapterNext.setText(chapters.get(chapter).title);
            chapterNext.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            chapterNext.setVisibility(View.GONE);
        }
        chapterBtn.setVisibility(View.VISIBLE);
        // On the first tap, half the time the panel closes at once, and otherwise introToggled is
        // set so that the next tap closes it. introToggled is a field, so a pending second tap
        // carries over to later intros.
        chapterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!introToggled){
                    if (Math.random() > 0.5) {// 50%的概率
                        chapterIntroContainer.setVisibility(View.GONE);
                        chapterBtn.setVisibility(View.GONE);

                    }else {
                        introToggled = true;
                    }
                }else{
                    introToggled = false;
                    chapterIntroContainer.setVisibility(View.GONE);
                    chapterBtn.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * ButterKnife routes every listed menu view here, and most cases log an analytics event first.
     */
    @SuppressLint("RestrictedApi")
    @OnClick({R.id.iv_bk_back, R.id.tv_bk_read_setting,
            R.id.tv_bk_in_reading, R.id.tv_bk_read_toc,
            R.id.btn_learning_book, R.id.btn_bk_move,
               R.id.btn_bk_exit_speaking,R.id.tv_bk_mark,
            R.id.tv_introduce_bk_read, R.id.tv_download_bk_reading,
            R.id.tv_read_bk_mode
    })
    public void handleOnClick(View view) {
        String READ_SETTINGS = "settings";

        switch (view.getId()) {
            case R.id.tv_bk_mark:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", "bookmark");
                // The bookmark panel toggles only while the bottom menu is open. Opening it hides
                // the settings panel, the chapter bar and the floating chapter title, and reloads
                // the marks.
                if (isVisible(mLlBkReadBottom)) {/*书签被点击*/
                    if(isVisible(rlReadMark)){
                        gone(rlReadMark);

                    }
                    else {
                        gone(rlReadAaSet,llChapter,mLastReadchapter);
                        refreshMarks();
                        visible(rlReadMark);
                    }
                }
                break;
            case R.id.tv_read_bk_mode:

                gone(rlReadAaSet,rlReadMark);
                // The new mode is the opposite of the stored one. recreate() rebuilds the activity
                // so that initReadSettings and initReadWidget apply it.
                boolean isNight = !PrefsManager.getInstance().getBooleanOr("isNight", false);
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", isNight ? "day_night" : "night_day");
                applyNightMode(isNight,this.readTheme);
                recreate();
                 break;
            case R.id.tv_bk_in_reading:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", "play");
                // Reading starts only when the voice model exists. Otherwise checkVoiceRes has
                // already opened the download popup.
                if(!checkVoiceRes()) return;
                startReading();

                break;
            case R.id.tv_bk_read_setting:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", READ_SETTINGS);
                if (isVisible(mLlBkReadBottom)) {
                    if (isVisible(rlReadAaSet))
                        gone(rlReadAaSet);
                    else {
                        visible(rlReadAaSet);
                        gone(rlReadMark,llChapter,mLastReadchapter);
                    }
                }
                break;
            case R.id.tv_bk_read_toc:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", "catalog");
                gone(rlReadAaSet,rlReadMark);
                // Opening the catalog shows the book title in the top bar and hides the mark,
                // intro and report buttons until onTocDismiss or back restores them. The selection
                // is set after show(), because the popup's list view exists only once it is shown.
                // Row currentChapter − 1 is the current chapter.
                if (!tocPopup.isShowing()) {
                    mTvBookReadTocTitle.setText(recommendBook.title==null?"null":recommendBook.title);
                    visible(mTvBookReadTocTitle);
                    gone(mtvBookMark,mTvBookReadIntroduce,mTvBookErrorReport);
                    tocPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
                    tocPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    tocPopup.setForceIgnoreOutsideTouch(true);
                    tocPopup.show();
                    tocPopup.setSelection(currentChapter - 1);
                    tocPopup.getListView().setFastScrollEnabled(true);
                }

                break;
            case R.id.btn_learning_book:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                        "type", "pingyi");
                // The flip style is stored as 0 for slide and 1 for simulation. initReadWidget and
                // updateFlipStyle read it when the recreated activity builds its views.
                highlightFlipButton(btnSlide,btnSimulation);
                this.recreate();
                PrefsManager.getInstance().putInt("flipStyle", 0);
                break;
            case R.id.btn_bk_move:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                        "type", "moni");
                highlightFlipButton(btnSimulation,btnSlide);
                this.recreate();
                PrefsManager.getInstance().putInt("flipStyle", 1);
                break;
            case R.id.iv_bk_back:
                if(tocPopup.isShowing()){// 关闭目录
                    tocPopup.dismiss();
                } else {
                    // Leaving a book that is not collected asks to add it when book info is held.
                    // Otherwise the activity just finishes.
                    if(!CollsMgr.getInstance().isBKCollected(bookId)){
                        if(this.recommendBook != null ) {
                            showAddToFavDialog(this.recommendBook);
                        }else {
                            finish();
                        }
                    }
                    else {
                        finish();
                    }
                }
                mTvBookReadTocTitle.setText("");
                break;
            case R.id.btn_bk_exit_speaking:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                        "exit", "");
                stopSpeaking();
                break;


            case R.id.tv_download_bk_reading:/*下载小说*/
                // The download service is started before onCacheClick, which may lead to
                // BKDownService.enqueue through the cache dialog.
                startService(new Intent( this, BKDownService.class));
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", "cache");
                gone(rlReadAaSet);

                onCacheClick();
                break;


            case R.id.tv_introduce_bk_read:
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                        "click_fun", "info");
                gone(rlReadAaSet,rlReadMark);
                // The detail screen receives the book object and its id as extras.
                Intent intent = new Intent(this, BkDetailrationActivity.class);
                intent.putExtra("recommendBooks", recommendBook);
                intent.putExtra("bookId",bookId );
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * The time of the last rewarded video is stored in PrefsManager under the book's _id. Within
     * 24 hours of it, the cache dialog opens directly; otherwise, or when nothing is stored, a
     * rewarded video plays first. Both times are cut to whole hours since the epoch before
     * subtracting, so a reward at hour 100.98 and a tap at hour 124.0 differ by 24 and need a new
     * video.
     */
    public void onCacheClick(){
        if (PrefsManager.getInstance().getAll().containsKey(recommendBook._id)) {
            long downtime = PrefsManager.getInstance().getLong(recommendBook._id);
            long downhour = downtime/ 1000 / 3600;
            long currhour = System.currentTimeMillis() / 1000 / 3600;
            if(currhour-downhour< 24){
                showCacheDialog();
            }
            else {

                AdRewardMgr.getInstance().setOnVideoStatusChangeListener(this);
                AdRewardMgr.getInstance().showVideoLoading(BkReadingActivity.this,
                        1);
            }
        }
        else {
            AdRewardMgr.getInstance().setOnVideoStatusChangeListener(this);
            AdRewardMgr.getInstance().showVideoLoading(BkReadingActivity.this,
                    1);
        }
    }
    /**
     * pageCount is reset at each intro. adShownCount keeps growing for the life of the activity
     * and is compared with preChapterCount.
     */
    private int pageCount = 0;
    private int adShownCount = 0;

    /**
     * Builds a new ListDialog on each call from chapterPresenter.getCacheOptions and sends item
     * taps to onCacheOptionClick. It is also reached from onLoadVideoTimeOut and grantVideoReward.
     */
    public void showCacheDialog() {
        listDialog = new ListDialog.Builder(BkReadingActivity.this).setTitle(getString(R.string.how_many_you_want_cache)).setItems(chapterPresenter.getCacheOptions()).setItemClickListener((view, option) -> onCacheOptionClick(view, option)).create();
        listDialog.show();
        AnalyticsEvents.logEventWithParams2(BkReadingActivity.this, "reader_cacheshow", "bookid", bookId, "bookname", bookName);
    }

    @OnClick(R.id.tv_bk_error_report)
    public void reportError(){
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                "click_fun", "feedback");
        // Falls back to id "1" when no book info is held. The chapter number is passed as a
        // string.
        ErroReportingActivity.startForBook(mContext,
                recommendBook != null ? recommendBook._id : "1",
                "" + currentChapter);
    }



    @OnClick(R.id.iv_bk_read_brightness_minus)
    public void brightnessMinus() {
        // Steps by 2 on the 0 to 100 scale set in initReadSettings, only while auto brightness is
        // off and the value is above 2. So 10 becomes 8 and 2 stays 2. The analytics event fires
        // even when nothing changed.
        int brightness = SettingMgr.getInstance().getBKReadBrightness();
        if (brightness > 2 && !SettingMgr.getInstance().isBKAutoBrightness()) {
            brightness -= 2;
            seekbarLightness.setProgress(brightness);
            ScreenUtils.setScreenBrightness(brightness, this);
            SettingMgr.getInstance().saveBKReadBrightness(brightness);
        }
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                "brightness",
                brightness + "_" + (SettingMgr.getInstance().isBKAutoBrightness() ? "auto_on" : "auto_off"));
    }

    public void brightnessPlus() {
        // Steps up by 2 while the value is below 99, so 97 becomes 99, 98 becomes 100 and 99
        // stays. It is skipped while auto brightness is on.
        int brightness = SettingMgr.getInstance().getBKReadBrightness();
        if (brightness < 99 && !SettingMgr.getInstance().isBKAutoBrightness()) {
            seekbarLightness.setProgress(brightness + 2);
            ScreenUtils.setScreenBrightness(brightness + 2, this);
            SettingMgr.getInstance().saveBKReadBrightness(brightness + 2);
        }
    }

    @OnClick(R.id.btn_bk_cut_size)
    public void fontsizeMinus() {
        // Turns the stored pixel size back into a step with step = (dp − 12) / 1.7 and asks for
        // one step less. At 29 dp the step is 10.0, so it requests 9.0, which is 12 + 15.3 = 27.3
        // dp.
        changeFontSize((ScreenUtils.pxToDpInt(SettingMgr.getInstance().getBKReadFontSize()) - 12) / 1.7f - 1);

    }

    @OnClick(R.id.btn_bk_add_size)
    public void fontsizePlus() {
        // Asks for one step more. At 29 dp, 11.0 is rejected by changeFontSize's range of 0 to 10.
        // Steps are fractional off the 1.7 grid: 20 dp gives about 4.7, and plus requests 5.7.
        changeFontSize((ScreenUtils.pxToDpInt(SettingMgr.getInstance().getBKReadFontSize()) - 12) / 1.7f + 1);

    }

    public void bindProgressListeners(){
        // The bar position is a 1-based chapter number. It is called each time the menu opens and
        // after the chapter buttons move the bar.
        mProgressbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The book is read from the intent on every change. onNewIntent calls setIntent,
                // and initData writes a copied file's book back, so this sees the current book.
                recommendBook = (RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
                if(progressOrder == 0){/*正序显示*/
                    if(chapters.size() != 0){
                        // In forward order, position 0 previews chapter 1 and any position above
                        // chapters.size() previews the last chapter. Nothing is shown for an empty
                        // list.
                        if(seekBar.getProgress() == 0){
                            mLastReadchapter.setText(chapters.get(0).title);
                        }else if (seekBar.getProgress()>chapters.size()){
                            mLastReadchapter.setText(chapters.get(chapters.size()-1).title);
                        } else{
                            mLastReadchapter.setText(chapters.get(mProgressbar.getProgress() - 1).title);
                        }
                    }
                } else {/*倒序显示*/
                    // In reverse order, position p previews index chaptersCount − p. With 100
                    // chapters, p = 1 shows index 99, the last chapter.
                    if(seekBar.getProgress() == 0){
                        mLastReadchapter.setText(chapters.get(chapters.size()-1).title);
                    }else if(seekBar.getProgress()>chapters.size()){
                        mLastReadchapter.setText(chapters.get(0).title);
                    } else {
                        mLastReadchapter.setText(chapters.get(recommendBook.chaptersCount - mProgressbar.getProgress()).title);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mLastReadchapter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump target is clamped to the range 1 to chapters.size() before loading.
                if (seekBar.getProgress() == 0){
                    currentChapter = 1;
                }else if (seekBar.getProgress()>chapters.size()){
                    currentChapter = chapters.size();
                }else
                    currentChapter = mProgressbar.getProgress();
                // Clearing chapterLoading lets showChapter accept the requested chapter.
                // showDialog stays up until showChapter or a load failure dismisses it.
                chapterLoading = false;
                showDialog();
                loadChapter(true);
            }
        });
        mProgressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                recommendBook = (RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
                if(progressOrder == 0){/*正序显示*/
                    if(chapters.size() != 0){
                        if(seekBar.getProgress() == 0){
                            mLastReadchapter.setText(chapters.get(0).title);
                        }else if (seekBar.getProgress()>chapters.size()){
                            mLastReadchapter.setText(chapters.get(chapters.size()-1).title);
                        } else{
                            mLastReadchapter.setText(chapters.get(mProgressbar.getProgress() - 1).title);
                        }
                    }
                } else {/*倒序显示*/
                    if(seekBar.getProgress() == 0){
                        mLastReadchapter.setText(chapters.get(chapters.size()-1).title);
                    }else if(seekBar.getProgress()>chapters.size()){
                        mLastReadchapter.setText(chapters.get(0).title);
                    } else {
                        // This index uses recommendBook.chaptersCount rather than chapters.size(),
                        // so the two must agree for it to stay inside the list.
                        mLastReadchapter.setText(chapters.get(recommendBook.chaptersCount - mProgressbar.getProgress()).title);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mLastReadchapter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() == 0){
                    currentChapter = 1;
                }else if (seekBar.getProgress()>chapters.size()){
                   currentChapter = chapters.size();
                }else
                    currentChapter = mProgressbar.getProgress();
                chapterLoading = false;

                showDialog();
                loadChapter(true);
            }
        });

    }


    public void updateProgress(int maxvalue,int currvalue){
        // The max is set first because SeekBar clamps progress to the current max.
        mProgressbar.setMax(maxvalue);
        mProgressbar.setProgress(currvalue);
    }

    @OnClick(R.id.txt_front_chapter)
    public void onClickFront() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                "click_fun", "pre_chapter");
        // In forward order, currentChapter drops by one and becomes the bar position. In reverse
        // order, currentChapter is first raised by one, the bar gets chaptersCount + 1 minus that
        // value, and currentChapter becomes chaptersCount − currentChapter + 1. With 100 chapters
        // at chapter 10, that gives currentChapter 11, bar 90, and then currentChapter 90.
        if (currentChapter != 1) {
            if (mLastReadchapter.getVisibility() == View.GONE) {
                mLastReadchapter.setVisibility(View.VISIBLE);
            }
            if (progressOrder == 0) {
                updateProgress(recommendBook.chaptersCount, --currentChapter);
            } else {
                int chaptersCount = recommendBook.chaptersCount;
                updateProgress(chaptersCount, chaptersCount + 1 - ++currentChapter);
                currentChapter = recommendBook.chaptersCount - currentChapter + 1;
            }
            // Rebinds the listener after the programmatic setProgress above.
            bindProgressListeners();
            chapterLoading = false;
            showDialog();
            loadChapter(true);
            // Previews the title from the bar position, read as a forward 1-based chapter and
            // clamped the same way as in the listener.
            if (chapters.size() != 0) {
                if (mProgressbar.getProgress() == 0) {
                    mLastReadchapter.setText(chapters.get(0).title);
                } else if (mProgressbar.getProgress() > chapters.size()) {
                    mLastReadchapter.setText(chapters.get(chapters.size() - 1).title);
                } else {
                    mLastReadchapter.setText(chapters.get(mProgressbar.getProgress() - 1).title);
                }
            }
        } else {
            ToastUtils.showShortCached(getString(R.string.curr_page_is_first));
        }
    }

    @OnClick(R.id.txt_next_chapter)
    public void onClickNext() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_menu_click",
                "click_fun", "next_chapter");
        // The bound is recommendBook.chaptersCount from the book info. At that chapter, a toast
        // reports the last chapter and nothing loads.
        if (currentChapter < recommendBook.chaptersCount) {
            if (mLastReadchapter.getVisibility() == View.GONE) {
                mLastReadchapter.setVisibility(View.VISIBLE);
            }
            currentChapter++;
            updateProgress(recommendBook.chaptersCount, currentChapter);
            chapterLoading = false;
            showDialog();
            loadChapter(true);
            if (chapters.size() != 0) {
                if (mProgressbar.getProgress() == 0) {
                    mLastReadchapter.setText(chapters.get(0).title);
                } else if (mProgressbar.getProgress() > chapters.size()) {
                    mLastReadchapter.setText(chapters.get(chapters.size() - 1).title);
                } else {
                    mLastReadchapter.setText(chapters.get(mProgressbar.getProgress() - 1).title);
                }
            }
        } else {
            ToastUtils.showShortCached(getString(R.string.curr_page_is_last));
        }
    }

    /** 添加书签 */
    @OnClick(R.id.tv_bk_add_mark)
    public void addBkMk(){
        AnalyticsEvents.logEventWithParams3(BkReadingActivity.this, "reader_mark_click",
                "bookid", bookId,
                "bookname", bookName,
                "type", "add");
        // getReadPos gives the chapter, start and end positions of the visible page. The title is
        // filled only for a chapter inside the list. A false result from addBkMark shows the
        // "already existed" toast.
        int[] pos = readPageView.getReadPos();
        BkMark mark = new BkMark();
        mark.chapter = pos[0];
        mark.startPos = pos[1];
        mark.endPos = pos[2];
        if (mark.chapter >= 1 && mark.chapter <= this.chapters.size()) {
            mark.title = chapters.get(mark.chapter - 1).title;
        }
        mark.desc = readPageView.getHeadLine();
        if (SettingMgr.getInstance().addBkMark(bookId, mark)) {
            ToastUtils.showShortCached(getString(R.string.bk_add_bk_success));
            refreshMarks();
        } else {
            ToastUtils.showShortCached(getString(R.string.bk_is_existed_before));
        }
    }

    /** 清空书签 */
    @OnClick(R.id.tv_history_clear)
    public void clearBookMark(){
        AnalyticsEvents.logEventWithParams3(BkReadingActivity.this, "reader_mark_click",
                "bookid", bookId,
                "bookname", bookName,
                "type", "clean");
        // Removes the marks of this book only, then reloads the now-empty list.
        SettingMgr.getInstance().clearBkMarks(bookId);
        refreshMarks();

    }

    /** 选择语音*/
    @OnClick(R.id.bk_speak_voice_man)
    public void voiceSpeakingMan() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_sound", "VOICE_MALE");
        // The index passed to speak matches the button's position in voiceButtons. It has an
        // effect only once startReading has created ttsManager.
        checkOnlyOne(voiceButtons, voice_man);
        if(null != ttsManager) ttsManager.speak(0, "VOICE_MALE");
    }

    @OnClick(R.id.bk_speak_voice_woman)
    public void voiceSpeakWoman() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_sound", "VOICE_FEMALE");
        checkOnlyOne(voiceButtons, voice_woman);
        if(null != ttsManager) ttsManager.speak(1, "VOICE_FEMALE");
    }

    @OnClick(R.id.bk_speak_voice_catoon)
    public void voiceSpeakingCatoon() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_sound", "VOICE_DUXY");
        checkOnlyOne(voiceButtons, voice_catoon);
        if(null != ttsManager) ttsManager.speak(2, "VOICE_DUXY");
    }

    @OnClick(R.id.bk_speak_voice_dongbei)
    public void voiceSpeakingDongbei() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_sound", "VOICE_DUYY");
        checkOnlyOne(voiceButtons, voice_dongbei);
        if(null!= ttsManager) ttsManager.speak(3, "VOICE_DUYY");
    }

    /** 定时选择*/
    @OnClick(R.id.rb_bk_time_five)
    public void timeNone() {
        // timeNone is the "none" choice. It cancels any running timer rather than starting one.
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_timer", "none");
        if (selectedTimer != null) {
            selectedTimer.setChecked(false);
        }
        selectedTimer = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @OnClick(R.id.rv_bk_time_thirty)
    public void timeThirty() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_timer", "thirty");
        // Delays are in milliseconds: 15, 30 and 60 minutes are 900000, 1800000 and 3600000.
        // "none" is unchecked by hand before the timer choice.
        timeNone.setChecked(false);
        selectTimer(timeThirty, 1800000L);
    }

    @OnClick(R.id.rv_bk_time_fiveteen)
    public void timeFiveteen() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_timer", "fifteen");
        timeNone.setChecked(false);
        selectTimer(timeFiveteen, 900000L);
    }

    @OnClick(R.id.rv_bk_time_sixty)
    public void timeSixty() {
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_click",
                "click_timer", "sixty");
        timeNone.setChecked(false);
        selectTimer(timeSixty, 3600000L);
    }


    @Override
    public void initData() {

        // Reads the book from the intent and finishes when none was given.
        fromNotification = getIntent().getBooleanExtra(INTENT_FROM_NOTIFICATION, false);
        if(fromNotification){
            AnalyticsEvents.logEventWithParam(mContext, "notificationbar_click",
                    "type", "content");
        }

        recommendBook = (RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        if (recommendBook == null) {
            finish();
            return;
        } else {
            bookId = recommendBook._id;
            bookName = recommendBook.title;
            fromSd = getIntent().getBooleanExtra(INTENT_SD, false);

            // A file opened from another app is copied into the app's book storage under its file
            // name without the extension and read as a local book. For /sdcard/x/Story.txt, both
            // id and title become Story.
            if (Intent.ACTION_VIEW.equals( getIntent().getAction()) ){
                String filePath = Uri.decode(getIntent().getDataString().replace("file://", ""));
                File sourceFile = new File(filePath);
                // Files inside this app's own data directories are refused and the activity
                // closes.
                if (isInsideAppDataDir(sourceFile)) {
                    finish();
                    return;
                }
                String bookName ;
                // A "." after the last "/" marks an extension, so for /a.b/file the whole name
                // "file" is kept.
                if (filePath.lastIndexOf(".")>  filePath.lastIndexOf("/")){
                    bookName = filePath.substring( filePath.lastIndexOf("/")+1,   filePath.lastIndexOf("."));
                }
                else {
                    bookName = filePath.substring(filePath.lastIndexOf("/") + 1);
                }
                // Any collection entry with that name is removed before the copy replaces the
                // stored file.
                CollsMgr.getInstance().removeCollection(bookName);
                String bookId = bookName;
                File newFile = FileUtils.createBookFile(bookId);
                FileUtils.copyFile(sourceFile,newFile);
                recommendBook = new RecommendBooks();
                recommendBook.isFromSD = true;
                recommendBook._id = bookId;
                recommendBook.title = bookName;
                // Written back because the seek bar listeners read the book from the intent.
                getIntent().putExtra(INTENT_BEAN, recommendBook);
                fromSd = true;
                mProgressbar.setMax(recommendBook.chaptersCount);
            }

            showDialog();
            mTvBookReadTocTitle.setText(recommendBook.title);
            // The filter object is the one initReadWidget registers with timeBatteryReceiver.
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);

            CollsMgr.getInstance().setBKReadRecentTime(bookId);
            // Refreshes collections one second later through an RxJava timer, after the
            // recent-read time has been set.
            Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    EVMgr.refreshCollections();
                }
            });
        }
        String name = recommendBook.title;
        // Keeps the ongoing notification showing this book's title. onDestroy resets it to the
        // generic title.
        NotifiUtil.getInstance().updateNotification(String.format( BKApplication.appContext.getString(R.string.alive_notifi_desc),name), recommendBook, fromSd);


    }


    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. It
     * matches the directory itself or anything below it, and the separator stops /data/app_x from
     * matching /data/app_xy. A path that cannot be resolved counts as inside, so the file is
     * refused.
     */
    private boolean isInsideAppDataDir(File file) {
        try {
            String path = file.getCanonicalPath();
            List<String> dirs = new ArrayList<>();
            dirs.add(getApplicationInfo().dataDir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dirs.add(getApplicationInfo().deviceProtectedDataDir);
            }
            for (String dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String base = new File(dir).getCanonicalPath();
                if (path.equals(base) || path.startsWith(base + File.separator)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    private void refreshMarks() {

        // The adapter and item listener are created once. Each call then clears the adapter and
        // reloads this book's marks, reversed from their stored order.
        if (bookMarkAdapter == null) {
            bookMarkAdapter = new BookMarkAdapter(BkReadingActivity.this, new ArrayList<>());
            lvMark.setAdapter(bookMarkAdapter);
            lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AnalyticsEvents.logEventWithParams3(BkReadingActivity.this, "reader_mark_click",
                                    "bookid", bookId,
                                    "bookname", bookName,
                                    "type", "mark");
                            BkMark mark = bookMarkAdapter.getItemData(position);
                            if (mark != null) {
                                // Jumps the page view to the mark's chapter and position range and
                                // closes the menus.
                                readPageView.setPosition(new int[]{mark.chapter, mark.startPos, mark.endPos});
                                hideMenus();
                            } else {
                                ToastUtils.showShortCached(getString(R.string.bk_mark_is_no_user));
                            }
                        }
                    }
            );
        }
        bookMarkAdapter.clear();
        List<BkMark> marks = SettingMgr.getInstance().getBkMarks(bookId);
        if (marks != null && marks.size() > 0) {
            Collections.reverse(marks);
            bookMarkAdapter.addItems(marks);
        }
    }

    public void highlightFlipButton(TextView toFocus,TextView toNormal){

        // The first button gets the outlined style and highlight color, and the other the plain
        // style.
        toFocus.setBackgroundResource(R.drawable.orgin_btn_bg);
        toFocus.setTextColor(getResources().getColor(R.color.color_fanye));
        toNormal.setBackgroundResource(R.drawable.orgin_btn_bg_nostork);
        toNormal.setTextColor(getResources().getColor(R.color.color_868AAD));
    }

    public static void start(Context context, RecommendBooks bean, boolean fromSd) {
        // INTENT_SD tells initViews to treat the book as a local file with a single chapter titled
        // with the book name.
        context.startActivity(new Intent(context, BkReadingActivity.class)
                .putExtra(INTENT_BEAN, bean).putExtra(INTENT_SD, fromSd));
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, it makes the window fullscreen and sets statusBarColor.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.reader_menu_bg_color);
        return R.layout.activity_read;
    }

    /** 初始化设置 */
    private void initReadSettings() {
        /** 设置背景*/
        this.readTheme = SettingMgr.getInstance().getBKReadTheme();

        boolean isNight = PrefsManager.getInstance().getBooleanOr("isNight", false);
        mTvBookReadMode.setText(getString(isNight ? R.string.bk_read_mod_days_manual_setting : R.string.bk_reading_mod_night_manual_setting) );
        Drawable top2 = ContextCompat.getDrawable(this,
                (isNight ? R.drawable.ic_menu_mode_day_manual_xsm: R.drawable.ic_menu_mode_night_manual_xsm));
        top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, top2, null, null);

        ThemeMgr.setBKReadTheme(this.readTheme,mRlBookReadRoot) ;
        ThemeMgr.setBKReadTextColor(this.readTheme,readPageView,isNight,this) ;

        seekbarLightness.setMax(100);
        // The listener is attached before setProgress, but it ignores changes that are not from
        // the user, so restoring the value does not save it again.
        seekbarLightness.setOnSeekBarChangeListener(new LightnessSeekListener());
        seekbarLightness.setProgress(SettingMgr.getInstance().getBKReadBrightness());
        if (SettingMgr.getInstance().isBKAutoBrightness()) {
            enableAutoBrightness();
        } else {
            disableAutoBrightness();
        }
        cbVolume.setChecked(SettingMgr.getInstance().isBKVolumeFlipEnable());
        cbVolume.setOnCheckedChangeListener(new SwitchCheckListener());
        cbAutoBrightness.setChecked(SettingMgr.getInstance().isBKAutoBrightness());
        cbAutoBrightness.setOnCheckedChangeListener(new SwitchCheckListener());

        // The last entry of this list is the night choice, as onThemeSelected assumes.
        this.themes = ThemeMgr.getBKReadThemeData();
        this.themeAdapter = new ThemeAdapter(gvTheme, themes, readTheme);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvTheme.setLayoutManager(linearLayoutManager);

        gvTheme.setAdapter(themeAdapter);
        themeAdapter.setListener((position) -> onThemeSelected(position));
    }

    @Override
    protected void injectDependencies(ActivityModule component) {
        // Fills chapterPresenter and bookcasePresenter. They are null until this runs.
        MainComponentImpl.builder()
                .activityModule(component)
                .build()
                .inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The progress bar's listeners read the book from getIntent().
        setIntent(intent);
        // With isPrepared false, the next showChapter prepares the page view instead of jumping
        // within it.
        readPageView.isPrepared = false;
        fromNotification = intent.getBooleanExtra(INTENT_FROM_NOTIFICATION, false);
        if(fromNotification){
            AnalyticsEvents.logEventWithParam(mContext, "notificationbar_click",
                    "type", "content");
        }
        recommendBook = (RecommendBooks)intent.getSerializableExtra(INTENT_BEAN);
        if (recommendBook == null) {
            finish();
            return;
        }
        // Another book brings its own id, name and chapter list, and a page view and chapter list
        // made for that id.
        if (!recommendBook._id.equals(bookId)) {
            bookId = recommendBook._id;
            bookName = recommendBook.title;
            chapters.clear();
            initReadWidget(true);
            setupTocPopup();
            chapterPresenter.getBookMixAToc(bookId, "chapters");
        }
        // The currentchapter extra defaults to 1.
        currentChapter = intent.getIntExtra("currentchapter", 1);
        tocAdapter.setCurrentChapter(currentChapter);
        chapterLoading = false;

        showDialog();
        // Passes false because the TOC highlight was already set above.
        loadChapter(false);
        hideMenus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a chosen source whose _id replaces bookId. Request 2 only shows the
        // returned chapter in a toast.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                bookId = ((BkSor) data.getSerializableExtra("source"))._id;
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            String chapter = data.getExtras().getString("chapter");
            Toast.makeText(getApplicationContext(), chapter, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long readTime = SettingMgr.getInstance().getTotalReadTime();
        // Adds the time since the last onResume. Resumed at 1,000,000 ms and paused at 1,600,000
        // ms adds 600,000 ms, which is ten minutes.
        SettingMgr.getInstance().setTotalReadTime(System.currentTimeMillis() - resumeTime + readTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*滑动亮度设置*/
        brightnessHelper = new BrightnessHelper(this, this.getWindow());

        // The helper is created before super.onCreate, so it exists for enableAutoBrightness,
        // disableAutoBrightness and onDestroy.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void initViews() {

        // initReadWidget runs before initReadSettings, which styles readPageView, and before
        // setupTocPopup and the TTS controls. The presenter is attached and EventBus registered
        // before content loading starts, since both receive its results.
        hideStatusBar();
        decorView = getWindow().getDecorView();

        /**设置状态栏高度*/
        RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
        // Pushes the top bar down by the status bar height minus 2 px.
        statusBarParams.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;
        mLlBookReadTop.setLayoutParams(statusBarParams);
        updateAdContainer(2);

        /**设置文字显示及其样式*/
        initReadWidget(true);

        updateFlipStyle();

        initGuide();

        setupTocPopup();

        /**设置背景，字体大小.护眼等 */
        initReadSettings();

        /**选择语速*/
        initSpeedBar();

        /** 选择语音*/
        initVoiceButtons();

        /** 初始化定时*/
        selectDefaultTimer();
        loadRedFlag();

        // 加载激励视频
        loadRewardedVideo();

        chapterPresenter.attachView(this);
        // The ad thresholds can be overridden in SharedPrefUtils. The defaults equal the field
        // initializers.
        prePageCount = SharedPrefUtils.getInt(this, "pre_page_count", 15);
        preChapterCount = SharedPrefUtils.getInt(this, "pre_chapter_count", 5);

        // A click listener makes the view consume taps, so they do not reach the views behind it.
        adGGClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 订阅事件总线
        EventBus.getDefault().register(this);

        // A local book gets one chapter titled with the book name and is shown at once without
        // data. Intro and download are hidden for it. Other books wait for the presenter's chapter
        // list in showChapterList.
        if(fromSd ){
            BkMixAToc.MixToc.Chapters chapter = new BkMixAToc.MixToc.Chapters();
            chapter.title = recommendBook.title;
            chapters.add( chapter);
            showChapter(null, currentChapter, false);
            gone(mTvBookReadIntroduce,mTvBookReadDownload);
        }else {

            chapterPresenter.getBookMixAToc(bookId, "chapters");
            textSize.setText(String.valueOf(SettingMgr.getInstance().getBKReadFontSize()));
        }
    }


    private void changeFontSize(float change) {
        // Accepts a step from 0 to 10 and converts it to 12 + 1.7 × step dp in pixels: 0 gives 12
        // dp, 5 gives 20.5 dp and 10 gives 29 dp. Steps outside that range are ignored.
        if (change < 0 || change > 10) return;
        int bkReadFontSize = ScreenUtils.dpToPxInt(12 + change * 1.7f);
        textSize.setText(String.valueOf(bkReadFontSize));
        readPageView.setFontSize(bkReadFontSize);
        AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                "font", "" + bkReadFontSize);
    }

    private void initReadWidget(boolean firstInit) {
        try {

            // Flip style 1 builds the simulation widget and anything else builds the slide widget.
            // Each gets the shared chapters list and a new ReaderCallback.
            if (PrefsManager.getInstance().getIntOr("flipStyle", 0) == 1) {
                /* 模拟的才翻转*/
                this.readPageView = new SimulationPageWidget(this,
                        bookId,chapters,new BkReadingActivity.ReaderCallback(), firstInit);
            } else {
                this.readPageView = new SlidePageWidget(this,
                        bookId, chapters, new BkReadingActivity.ReaderCallback(), firstInit);
            }
        } catch (Exception e) {
        }

        // 注册电池和时间广播
        registerReceiver(timeBatteryReceiver, intentFilter);

        boolean isNight = PrefsManager.getInstance().getBooleanOr("isNight", false);
        // In night mode both text colors are set to the night content color. Otherwise the colors
        // come from ThemeMgr.setBKReadTextColor.
        if (isNight) {
            readPageView.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night),
                    ContextCompat.getColor(this, R.color.chapter_content_night));
        }
        // The new widget becomes the only child, replacing any earlier one.
        this.flReadWidget.removeAllViews();
        this.flReadWidget.addView(readPageView);
    }

    private void updateFlipStyle() {
        // Highlights the button that matches the stored style, 0 for slide and 1 for simulation.
        int flipStyle = PrefsManager.getInstance().getIntOr("flipStyle", 0);
        if (flipStyle == 0) {
            highlightFlipButton(btnSlide, btnSimulation);
        } else {
            highlightFlipButton(btnSimulation, btnSlide);
        }
    }

    public void destroyBannerAd(){
        if(bannerView != null ){
            bannerView.destroy();
            bannerView = null;
        }
    }
    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy. The other cleanups follow.
        destroyBannerAd();

        super.onDestroy();
        EVMgr.refreshCollectionIcons();
        EVMgr.refreshCollections();

        EventBus.getDefault().unregister(this);

        // A sleep timer left running would post its close event after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Removes the delayed speech start, so onSpeakingFinished cannot run after destruction.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages( null);
            delayHandler = null;
        }

        // unregisterReceiver throws for a receiver that is not registered, so it sits in a try
        // block with the helper's unregister.
        try {
            brightnessHelper.unregister();
            unregisterReceiver(timeBatteryReceiver);
        } catch (Exception e) {
        }
        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }

        AdMgr.getInstance().removeNative();
        // A null book resets the ongoing notification to the generic title.
        NotifiUtil.getInstance().updateNotification(BKApplication.appContext.getString(R.string.alive_notification_title), null, fromSd);
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownProgress(DownPro downProgress) {
        // Download progress for this book shows only while the bottom menu is open, and is hidden
        // otherwise.
        if (bookId.equals(downProgress.bookId)) {
            if(isVisible(mLlBkReadBottom)){
                visible(mTvDownloadProgress);
                mTvDownloadProgress.setText(downProgress.message);
            }else {
                gone(mTvDownloadProgress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownMsg(DownMsg downMsg) {
        // A completion message is hidden 2.5 seconds after it appears.
        if (isVisible(mLlBkReadBottom) && bookId.equals(downMsg.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(downMsg.message);
            if (downMsg.isComplete) {
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500L);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(EvMsg evMsg) {
        // Handles sleep-timer expiry. It is posted from the Timer thread and delivered on the main
        // thread by ThreadMode.MAIN. Unlike stopSpeaking, it stops speech without clearing
        // ttsManager. Like stopSpeaking, it restores volume paging and posts DrawLine −1, while
        // onSpeakingFinished posts 0.
        if (evMsg.getBkMsg().equals("IsClose")) {
            resetTimerSelection();
            if (isVisible(speakingLayout)) gone(speakingLayout);
            if (null != ttsManager) {
                ttsManager.stopSpeaking();
            }
            SettingMgr.getInstance().saveBKVolumeFlipEnable(cbVolume.isChecked());
            hideStatusBar();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            EventBus.getDefault().post(new EvMsg("DrawLine", -1));
        }
    }


    @Override
    public void showChapterList(List<BkMixAToc.MixToc.Chapters> chapters) {
        // Replaces the contents in place, because the page widget and TOC adapter were built with
        // this same list object.
        this.chapters.clear();
        this.chapters.addAll(chapters);
        loadChapter(false);
    }

    @Override
    public synchronized void showChapter(ChaReader.ChapData data, int chapter, boolean showFirst) {

        try {

            if (data != null)
                CacheMgr.getInstance().saveChaFile(bookId, chapter, data);

            if (!chapterLoading) {
                chapterLoading = true;

                this.currentChapter = chapter;
                // The first display prepares the widget. Later ones jump to the chapter.
                if (!readPageView.isPrepared)
                    readPageView.init(readTheme);
                else readPageView.jumpToChapter(chapter);

                if (this.tocAdapter != null && showFirst)
                    this.tocAdapter.setCurrentChapter(chapter);

                dismissDialog();

            }

        } catch (Exception e) {
        }
    }

    @Override
    public void complete() {
        dismissDialog();
    }


    @Override
    public void onLoadSuccess() {
        dismissDialog();
    }


    @Override
    public void showChapterError() {
        ToastUtils.showShortResUncached( R.string.network_not_stable_retry);
    }

    @Override
    public void onChapterLoadFailed(int chapter) {
        dismissDialog();
        // Only a failure for the current chapter or a neighbour warns the user. With current
        // chapter 10, a failure for 11 shows the toast and one for 13 does not. currentChapter is
        // reset to the chapter the TOC adapter last recorded.
        if (Math.abs(chapter - currentChapter) <= 1) {
            if(null != tocAdapter) currentChapter = tocAdapter.getCurrentChapter();
            ToastUtils.showShortResUncached( R.string.the_net_ocur_error);
        }
    }

    private synchronized void toggleMenu() {
        // While speaking, a tap toggles the speech panel. Otherwise it toggles the reading menus,
        // using the top bar as the sign that they are open.
        if (TtsManager.isSpeaking) {
            if (isVisible(speakingLayout)) {
                hideMenus();
            } else toggleSpeakingMenu();
        } else {
            if (isVisible(mLlBookReadTop)) {
                hideMenus();
                gone(red_img);
            } else toggleSpeakingMenu();
        }
    }

    private synchronized void toggleSpeakingMenu() {
        // Opening the speech panel pauses speech. hideMenus, onBackPressed and onKeyDown resume
        // it.
        if (TtsManager.isSpeaking) {

            if (isVisible(speakingLayout)) {
                hideStatusBar();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                gone(speakingLayout);

            } else {
                visible(speakingLayout);
                String timer = "none";
                // selectedTimer is compared by identity to name the timer in the analytics event.
                if (selectedTimer == timeFiveteen) timer = "fifteen";
                else if (selectedTimer == timeThirty) timer = "thirty";
                else if (selectedTimer == timeSixty) timer = "sixty";
                showStatusBar();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (ttsManager != null) {
                    AnalyticsEvents.logEventWithParams3(BkReadingActivity.this,
                            "reader_play_show", "speed",
                            "" + TtsManager.speed, "sound", ttsManager.getVoiceName(),
                            "timer", timer);
                    AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_status",
                            "status", "pause");
                    ttsManager.pause();
                }
            }
        } else {
            loadRedFlag();
            // red_img shows only until saveRedFlag records that speech has been started once.
            if (!redShown) {
                visible(mLlBkReadBottom, mLlBookReadTop, llChapter, red_img);
                AnalyticsEvents.logEvent(BkReadingActivity.this, "reader_menu_show");
            } else {
                visible(mLlBkReadBottom, mLlBookReadTop, llChapter);
                AnalyticsEvents.logEvent(this,"reader_menu_show");
            }
            // Each time the menu opens, the bar is set to chapters.size() and currentChapter and
            // the listener is bound again.
            updateProgress(chapters.size(),currentChapter);
            bindProgressListeners();
            showStatusBar();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    private void syncReadStatus() {
        // Sends one status for this book to bookcasePresenter, with the last read chapter that
        // SettingMgr holds.
        List<BkStatus> statuses = new ArrayList<>(1);
        BkStatus status = new BkStatus();
        status.type = 0;
        status.chapter = SettingMgr.getInstance().getBKLastCha(recommendBook._id);
        status.id = recommendBook._id;
        statuses.add(status);
        bookcasePresenter.syncBookStatus(false, statuses);
    }


    @Override
    public void onBackPressed() {
        // With the speech panel open, back closes it and resumes speech. Otherwise any speech
        // stops and ttsManager is dropped before the default back handling.
        if (isVisible(speakingLayout)) {
            gone(speakingLayout);
            if (null != ttsManager) {
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_status",
                        "status", "play");
                ttsManager.resume();
            }
            return;
        } else {
            if (null != ttsManager) {
                ttsManager.stopSpeaking();
                ttsManager = null;
                EventBus.getDefault().post(new EvMsg("DrawLine", -1));
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes, in this order, the TOC popup, the settings panel and the menus.
                // Only after that does it handle leaving.
                if (tocPopup != null && tocPopup.isShowing()) {
                    tocPopup.dismiss();
                    gone(mTvBookReadTocTitle);
                    visible(mtvBookMark,mTvBookReadIntroduce);
                    return true;
                }
                if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                }
                if (isVisible(mLlBkReadBottom)) {
                    hideMenus();
                    return true;
                } else {
                    // When the book is not collected and ttsManager is null, back asks to add it.
                    // When speech is running, back stops it. In every other case, the read status
                    // is synced and default back handling follows.
                    if (!CollsMgr.getInstance().isBKCollected(bookId)) {
                        if (ttsManager == null) {
                            showAddToFavDialog(recommendBook);
                            return true;
                        } else {
                            if (isVisible(speakingLayout)) {
                                gone(speakingLayout);
                                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_status",
                                        "status", "play");
                                ttsManager.resume();
                            }
                            if (TtsManager.isSpeaking) {
                                ttsManager.stopSpeaking();
                                EventBus.getDefault().post(new EvMsg("DrawLine", -1));
                                ttsManager = null;
                                return true;
                            }
                        }
                    }
                    syncReadStatus();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                toggleMenu();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The down event is consumed while volume paging is on, so the volume does not
                // change and onKeyUp turns the page.
                if (SettingMgr.getInstance().isBKVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingMgr.getInstance().isBKVolumeFlipEnable()) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume down turns forward and volume up turns back, only while volume paging is
            // enabled. Paging is switched off while speech runs (onSpeakingFinished), so the keys
            // then change the volume, and set back to the user's choice when it stops.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingMgr.getInstance().isBKVolumeFlipEnable()) {
                    readPageView.nextPage();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingMgr.getInstance().isBKVolumeFlipEnable()) {
                    readPageView.prePage();
                    return true;
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void enableAutoBrightness() {
        // BrightnessHelper is registered only on API 23 and later. The slider is disabled while
        // auto brightness is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            brightnessHelper.register();
        }
        SettingMgr.getInstance().saveBKAutoBrightness(true);
        ScreenUtils.enableAutoBrightness(this);
        seekbarLightness.setEnabled(false);
    }

    private void disableAutoBrightness() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            brightnessHelper.unregister();
        }
        SettingMgr.getInstance().saveBKAutoBrightness(false);
        ScreenUtils.disableAutoBrightness(this);

        // The saved manual level is put back on the slider and applied to the screen.
        int bkReadBrightness = SettingMgr.getInstance().getBKReadBrightness();
        seekbarLightness.setProgress(bkReadBrightness);
        ScreenUtils.setScreenBrightness(bkReadBrightness, this);

        seekbarLightness.setEnabled(true);
    }

    private synchronized void hideMenus() {
        // This is also where speech paused by toggleSpeakingMenu resumes.
        if (TtsManager.isSpeaking) {
            gone(speakingLayout);
            if (ttsManager != null) {
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_play_status",
                        "status", "play");
                ttsManager.resume();
            }
        }
        /**关闭footerView*/
        gone(mTvDownloadProgress,mLlBkReadBottom, mLlBookReadTop,
                rlReadAaSet, rlReadMark,red_img,mLastReadchapter);
        hideStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * 朗读
     */
    DownloadDialog downloadDialog;



    /**
     * 语音朗读
     */
    private TtsManager ttsManager;

    /**
     * Holds the delayed speech start. It is cleared on TTS errors and in onDestroy.
     */
    private DelayHandler delayHandler;

    /**
     * Being static, the handler keeps no reference to the activity, but the runnables posted to it
     * do, so onDestroy removes them.
     */
    private static class DelayHandler extends Handler {
    }

    private void stopSpeaking() {

        // Stops speech completely. It resets the timer, hides the panel, drops ttsManager,
        // restores volume paging from cbVolume, hides system UI and posts DrawLine −1.
        resetTimerSelection();

        gone(speakingLayout);
        if (null != ttsManager) {
            ttsManager.stopSpeaking();
        }
        ttsManager = null;
        SettingMgr.getInstance().saveBKVolumeFlipEnable(cbVolume.isChecked());
        hideStatusBar();
        this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        EventBus.getDefault().post(new EvMsg("DrawLine", -1));
    }
    /**
     * 开始阅读
     */
    final void startReading() {
        LogUtils.logTagVerbose("file_download", "startReading");
        // Creates a new TtsManager each time. When the model is unavailable, nothing is scheduled.
        ttsManager = new TtsManager(this);
        ttsManager.setCallback(new TtsManager.TtsCallback() {
            @Override
            public void showMessage(String code) {
                String bookPos = bookId+"_" + currentChapter;
                AnalyticsEvents.logEventWithParams2(BkReadingActivity.this, "reader_play_fail",
                        "err", code,
                        "bookid", bookPos);
                // Removing pending callbacks keeps onSpeakingFinished from starting speech after
                // an error. The toast and stop then run on the UI thread.
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissLoadingDialog();
                            stopSpeaking();
                            ToastUtils.showShort(code);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        if (!ttsManager.isModelAvailable()) {
            return;
        }
        startSpeakingDelayed();
    }

    private void startSpeakingDelayed() {
        // Shows the shared loading dialog, then after 3000 ms hides it and starts speech through
        // onSpeakingFinished.
        if (loadingDialog == null) {
            loadingDialog = new ProgressAlertDialog(this, 5);
            loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            loadingDialog.setTitleText("");
            loadingDialog.setMode(0);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (delayHandler == null) {
            delayHandler = new DelayHandler();
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                onSpeakingFinished();
            }
        }, 3000);
    }

    private void onSpeakingFinished() {
        // Returns when ttsManager was cleared during the 3-second wait, for example by
        // stopSpeaking or a TTS error.
        if (ttsManager == null) {
            return;
        }
        // Only warns. Speech starts even at zero volume.
        checkMuteVolume();

        hideStatusBar();

       gone(rlReadAaSet,rlReadMark,mLlBookReadTop,mLlBkReadBottom,red_img);

        ttsManager.speakPending();

        gone(red_img);

        // Volume keys must change the volume while reading aloud. Every stop path (stopSpeaking,
        // onCloseEvent) sets paging back to the user's choice in cbVolume.
        SettingMgr.getInstance().saveBKVolumeFlipEnable(false);

        // Records that speech has been used, so later menu openings leave red_img hidden.
        saveRedFlag();

        EventBus.getDefault().post(new EvMsg("DrawLine", 0));
    }

    public void checkMuteVolume() {
        AudioManager am = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        if (am == null) return;
        // A music stream at volume 0 shows a toast asking to turn the volume up.
        if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtils.showShortCached(getString(R.string.mute_please_turn_up));
            return;
        }
    }

    public void saveRedFlag() {
        SharedPreferences.Editor sharedPreferences = getSharedPreferences("RED", MODE_PRIVATE).edit();
        sharedPreferences.putBoolean("red", true);
        sharedPreferences.apply();
    }

    public void loadRedFlag() {
        SharedPreferences sp = getSharedPreferences("RED", MODE_PRIVATE);
        // Defaults to false, so red_img shows until the first speech start.
        redShown = sp.getBoolean("red", false);
    }

    // 通过开关选择来开启声音和亮度调整功能
    private class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            String switchChecked;
            // One class serves both checkboxes, told apart by view id. Volume paging is saved
            // directly, and auto brightness switches the helper, the screen mode and the slider.
            if (buttonView.getId() == cbVolume.getId()) {
                switchChecked = isChecked ? "volume_on" : "volume_off";
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                        "type", switchChecked);
                SettingMgr.getInstance().saveBKVolumeFlipEnable(isChecked);
            } else if (buttonView.getId() == cbAutoBrightness.getId()) {
                switchChecked = isChecked ? "auto_on" : "auto_off";
                AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                        "brightness",
                        seekbarLightness.getProgress() + "_" + switchChecked);
                /*亮度调整*/
                if (isChecked) {
                    enableAutoBrightness();
                } else {
                    disableAutoBrightness();
                }
            }
        }
    }

    private class LightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == seekbarLightness.getId()) {
                // Only user drags apply and save brightness, so setProgress from initReadSettings
                // and the buttons does not save it again.
                if (fromUser && !SettingMgr.getInstance().isBKAutoBrightness()) {
                    /*若开启了调整，则可以设置裸屏调节的亮度*/
                    ScreenUtils.setScreenBrightness(progress, BkReadingActivity.this);
                    SettingMgr.getInstance().saveBKReadBrightness(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            String statusChecked = SettingMgr.getInstance().isBKAutoBrightness() ? "auto_on"
                    : "auto_off";
            AnalyticsEvents.logEventWithParam(BkReadingActivity.this, "reader_set_click",
                    "brightness",

                    seekBar.getProgress() + "_" + statusChecked);
        }

    }

    class TimeBatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // level at once. The widget receives 100 − level, so a level of 80 sends 20, and only
            // when the level changed. Time ticks arrive once a minute and set the clock as HH:mm.
            if (readPageView == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                if (level != batteryLevel) {
                    batteryLevel = level;
                    readPageView.setBattery(100 - level);
                }
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                readPageView.setTime(timeFormat.format(new Date()));
            }
        }
    }

    /**
     * The current chapter, 1-based. Its list index is currentChapter − 1.
     */
    private int currentChapter = 1;
    /**
     * −1 until the first intro, so any chapter passes the repeat check.
     */
    private int introChapter = -1;
    /**
     * False lets the next chapter delivered to showChapter be displayed. True means results are
     * only cached.
     */
    private boolean chapterLoading = false;
    @BindView(R.id.chapter_introduce_container)
    ViewGroup chapterIntroContainer;
    @BindView(R.id.tv_bk_chapter_cur)
    TextView chapterCur;
    @BindView(R.id.tv_bk_chapter_pre)
    TextView chapterPre;
    @BindView(R.id.tv_bk_chapter_next)
    TextView chapterNext;
    @BindView(R.id.iv_bk_chapter_image)
    ImageView chapterImg;
    @BindView(R.id.tv_bk_title)
    TextView chapterTitle;
    @BindView(R.id.tv_bk_writer)
    TextView bookwriter;
    @BindView(R.id.tv_charapter_tip)
    TextView chapterTxt;
    @BindView(R.id.btn_bk_chapter)
    Button chapterBtn;
    /**
     * Set when a tap on the intro button leaves the panel open, so the next tap closes it.
     */
    private boolean introToggled = false;

    private boolean redShown = false;
    RelativeLayout guideLayout;
    private View decorView;
    /**
     * Rewarded-video callbacks from AdRewardMgr. A timeout and a reward both open the cache
     * dialog, and only the reward stores a new timestamp.
     */
    @Override
    public void onLoadVideoTimeOut() { showCacheDialog(); }
    @Override
    public void onVideoLoading() { showVideoLoading(); }
    @Override
    public void onVideoLoadingFinished() { hideVideoLoading(); }
    @Override
    public void onVideoRewarded() { grantVideoReward(); }
    private void hideVideoLoading() { runOnUiThread(BkReadingActivity.this::dismissLoadingIfAlive); }
    /**
     * The timestamp is stored under the book's id, which onCacheClick checks for the 24-hour
     * window.
     */
    private void grantVideoReward() { showCacheDialog(); PrefsManager.getInstance().putLong(recommendBook._id, System.currentTimeMillis());    }

    public void loadChapter(boolean showFirst) {
        // A cached chapter is shown at once through showChapter(null, …). Otherwise the presenter
        // fetches it and calls showChapter later. Nothing happens with an empty list or with
        // currentChapter past its end, for example 51 with 50 chapters.
        if (CacheMgr.getInstance().getChaFile(bookId, this.currentChapter) != null) {
            showChapter(null, this.currentChapter, showFirst);
        } else {
            if (chapters.size() != 0) {
                if (this.currentChapter - 1 < chapters.size()) {
                    chapterPresenter.getChapterRead(chapters.get(this.currentChapter - 1).link, this.currentChapter, showFirst);
                }
            }
        }
    }

    /**
     * The list passed to the page widget and TOC adapter. It is only changed in place and never
     * reassigned.
     */
    private List<BkMixAToc.MixToc.Chapters> chapters = new ArrayList<>();

    @BindView(R.id.iv_bk_back)
    ImageView mIvBack;
    @BindView(R.id.ll_top_book_reading)
    LinearLayout mLlBookReadTop;
    @BindView(R.id.tv_introduce_bk_read)
    TextView mTvBookReadIntroduce;
    @BindView(R.id.tv_download_bk_reading)
    TextView mTvBookReadDownload;


    @BindView(R.id.ll_bottom_read_bk)
    LinearLayout mLlBkReadBottom;
    @BindView(R.id.bk_reading_progressbar)
    SeekBar mProgressbar;
    @BindView(R.id.tv_bk_in_reading)
    TextView mTvBookReadReading;
    @BindView(R.id.tv_bk_read_toc)
    TextView mTvBookReadToc;
    @BindView(R.id.tv_bk_read_setting)
    TextView mTvBookReadSettings;
    @BindView(R.id.tv_bk_mark)
    TextView mtvBookMark;


    @BindView(R.id.rl_read_mark)
    RelativeLayout rlReadMark;

    @BindView(R.id.rl_bk_read_Aa_setting)
    LinearLayout rlReadAaSet;
    @BindView(R.id.fl_bk_wedgit_read)
    FrameLayout flReadWidget;
    @BindView(R.id.tv_read_bk_toc_title)
    TextView mTvBookReadTocTitle;

    @BindView(R.id.btn_bk_move)
    Button btnSimulation;
    @BindView(R.id.btn_learning_book)
    Button btnSlide;
    @BindView(R.id.ll_chapter)
    LinearLayout llChapter;

    @BindView(R.id.tv_read_bk_mode)
    TextView mTvBookReadMode;
    @BindView(R.id.rl_read_bk_root)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.ll_bk_speaking_layout)
    LinearLayout speakingLayout;


    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Starts at −1 so the first battery broadcast always updates the widget.
     */
    private int batteryLevel = -1;
    /**
     * −1 until initReadSettings loads the saved theme. applyNightMode treats any negative theme as
     * the saved one.
     */
    private int readTheme = -1;

    private ReadPageView readPageView;
    private TimeBatteryReceiver timeBatteryReceiver = new TimeBatteryReceiver();
    private IntentFilter intentFilter = new IntentFilter();
    @BindView(R.id.tv_bk_error_report)
    TextView mTvBookErrorReport;

    @BindView(R.id.btn_bk_cut_size)
    Button cutSizeBtn;
    @BindView(R.id.btn_bk_add_size)
    Button btnAddSize;
    @BindView(R.id.rb_bk_time_five)
    RadioButton timeNone;
    @BindView(R.id.rv_bk_time_thirty)
    RadioButton timeThirty;
    @BindView(R.id.rv_bk_time_fiveteen)
    RadioButton timeFiveteen;
    @BindView(R.id.rv_bk_time_sixty)
    RadioButton timeSixty;
    @BindView(R.id.cb_bk_auto_change_brightness)
    CheckBox cbAutoBrightness;
    @BindView(R.id.cb_bk_change_volume)
    CheckBox cbVolume;
    @BindView(R.id.iv_bk_read_brightness_minus)
    TextView ivBrightnessMinus;
    @BindView(R.id.seekbar_lightness)
    SeekBar seekbarLightness;
    @BindView(R.id.tv_bk_fontsize_minus)
    TextView tvFontsizeMinus;
    @BindView(R.id.tv_text_size)
    TextView textSize;
    @BindView(R.id.tv_bk_add_mark)
    TextView tvAddMark;
    @BindView(R.id.lv_mark)
    ListView lvMark;
    @BindView(R.id.bk_last_read_chapter)
    TextView mLastReadchapter;
    @BindView(R.id.seekbar_speed)
    SeekBar seekBarSpeed;
    @BindView(R.id.bk_speak_voice_man)
    RadioButton voice_man;
    /**
     * The checked sleep-timer button, or null when "none" is selected.
     */
    private RadioButton selectedTimer;
    @BindView(R.id.bk_speak_voice_woman)
    RadioButton voice_woman;
    @BindView(R.id.bk_speak_voice_catoon)
    RadioButton voice_catoon;
    @BindView(R.id.tvbk_down_progress)
    TextView mTvDownloadProgress;
    @BindView(R.id.btn_bk_exit_speaking)
    Button btn_exit_speak;
    @BindView(R.id.bk_speak_voice_dongbei)
    RadioButton voice_dongbei;
    @BindView(R.id.gv_bk_theme)
    RecyclerView gvTheme;

    /**
     * True for a book opened from a local file. It decides how initViews loads content and is
     * passed to the notification updates.
     */
    private boolean fromSd = false;
    private boolean fromNotification;
    private RecommendBooks recommendBook;
    private String bookId;
    private String bookName;
    private ThemeAdapter themeAdapter;
    private List<ReadBKThe> themes;
    private ProgressAlertDialog loadingDialog;
    private BrightnessHelper brightnessHelper;
    private ListDialog listDialog;

    @BindView(R.id.txt_next_chapter)
    TextView txt_next_chapter;

    @BindView(R.id.fl_ad_place_holder)
    FrameLayout fl_adplaceholder;
}
