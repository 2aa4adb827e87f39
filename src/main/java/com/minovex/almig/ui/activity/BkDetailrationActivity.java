/*
 * Shows one book's detail page. initData reads the book id, attaches the detail and chapter
 * presenters, and requests the table of contents, the detail and the recommendations. The detail
 * callback fills the header, stats, tags and intro, builds the RecommendBooks used by the shelf,
 * read and chapter-list actions, and reads the shelf state from CollsMgr. The table of contents
 * refills the chapters list that the popup adapter shares, after which the current chapter is read
 * from the cache or fetched, and the first chapter result ends loading. An EventBus subscription
 * keeps the shelf button in step with changes made elsewhere, and onDestroy removes it and
 * detaches both presenters.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.minovex.almig.AppUtils;
import com.minovex.almig.BKApplication;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.BkLists;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.data.HotBKReviewer;
import com.minovex.almig.data.RecBkList;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.bksp.RefCollIconEvent;
import com.minovex.almig.m.ItemClickListener;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.adapter.PageScaleTransformer;
import com.minovex.almig.adapter.ShadowImagePagerAdapter;
import com.minovex.almig.adapter.TocAdapter;
import com.minovex.almig.contract.BookDetailContract;
import com.minovex.almig.contract.ReaderContract;
import com.minovex.almig.presenter.search.BkDetailPresenter;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ChapterPresenter;
import com.minovex.almig.utils.BlurUtils;
import com.minovex.almig.utils.DateUtils;
import com.minovex.almig.utils.ToastUtils;
import com.minovex.almig.wedgit.BKTagGroup;
import com.minovex.almig.wedgit.DrawableCenterBtn;
import com.minovex.almig.wedgit.ShadowImageView;
import com.minovex.almig.wedgit.TagColor;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the view for both BookDetailContract and ReaderContract, so the injected
 * presenters call back into its show and failure methods. It also listens for clicks on the back
 * and feedback icons itself.
 */
public class BkDetailrationActivity extends BaseActivity implements BookDetailContract.View2,ItemClickListener<Object>,ReaderContract.View2, View.OnClickListener {
    /**
     * Intent extra keys. initData reads only the book id; the recommend-books extra is written by
     * start but not read here.
     */
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_RECOMMEND_BOOKS = "recommendBooksBean";
    @Inject
    BkDetailPresenter detailPresenter;
    @Inject
    ChapterPresenter chapterPresenter;
    @Inject
    BookcasePresenter collectPresenter;
    @BindView(R.id.iv_bk_avatar)
    ViewPager vpCover;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBar;
    @BindView(R.id.tv_bk_list_title)
    TextView tvBkListTitle;
    @BindView(R.id.tv_bk_list_author)
    TextView tvBkListAuth;
    @BindView(R.id.tv_catgory)
    TextView tvCate;
    @BindView(R.id.tv_long_Intro)
    TextView tvLongIntro;
    @BindView(R.id.btn_join_collect)
    DrawableCenterBtn btnJoinCollect;
    @BindView(R.id.tv_group_tag_search)
    BKTagGroup bKTagGroup;
    @BindView(R.id.tv_no_tags)
    TextView tvNoTags;
    @BindView(R.id.image_blur)
    ImageView ivBlur;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.tv_retention_ratio)
    TextView tvRetentionRatio;
    @BindView(R.id.iv_detail_cate)
    TextView tvLatestUpdate;
    @BindView(R.id.tv_lately_follow)
    TextView tvLatelyFollower;
    @BindView(R.id.tv_serialize_word_count)
    TextView tvSerializewordcount;
    @BindView(R.id.tv_latest_cha)
    TextView tvLatestChapter;
    @BindView(R.id.btn_read)
    DrawableCenterBtn btnRead;
    @BindView(R.id.ll_cat)
    LinearLayout llCatalog;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_image_back)
    ImageView ivBack;
    @BindView(R.id.image_feedback)
    ImageView ivFeedBack;

    /**
     * Set from the intent in initData before any presenter request, since every request and
     * analytics event uses it.
     */
    private String bookId;
    /**
     * Stays null until showBookDetail builds it from the detail response, so code that runs before
     * then has to check for null.
     */
    private RecommendBooks recommendBook;
    private List<ShadowImageView> coverViews ;
    private ShadowImagePagerAdapter coverAdapter ;
    private Bitmap blurBitmap;
    private TocAdapter chapterAdapter;
    private ListPopupWindow chapterPopup;

    /**
     * The same list object is handed to TocAdapter, so it is only cleared and refilled in place
     * and never reassigned, which keeps the adapter showing current data.
     */
    private List<BkMixAToc.MixToc.Chapters> chapters = new ArrayList<>();
    /**
     * Guards showChapter so that the first chapter result, whether cached or fetched, is the only
     * one that sets currentChapter and calls onLoadSuccess.
     */
    private boolean chaptersLoaded = false;
    /**
     * One-based chapter number; the list index is this value minus one.
     */
    private int currentChapter = 1;
    private List<String> tagList = new ArrayList<>();
    private List<HotBKReviewer.BkReviewers> reviewers = new ArrayList<>();
    private String bookName = "";
    /**
     * When true, the next tap on the intro widens it to 20 lines and shows the up arrow; when
     * false, the next tap narrows it back to 4.
     */
    private boolean introExpanded = true;
    /**
     * Set only by updateCollectButton, so it always matches the label on the shelf button.
     */
    private boolean collected = false;

    /**
     * Passes the book id and the recommended-book object as extras. The caller's context must be
     * able to start activities in its current task.
     */
    public static void start(Context context, RecommendBooks recommendBooks,String bookId) {
        context.startActivity(new Intent(context, BkDetailrationActivity.class)
                .putExtra(EXTRA_RECOMMEND_BOOKS, recommendBooks) .putExtra(EXTRA_BOOK_ID, bookId));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity, such as
     * the application context.
     */
    public static void startWithBookId(Context context, String bookId) {
        Intent intent = new Intent(context,BkDetailrationActivity.class)
                .putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends one BkStatus for the book to the bookcase presenter. It carries the last chapter read
     * from SettingMgr and type 1 when the collected argument is true, otherwise type 0. It does
     * nothing when no book has been built yet.
     */
    private void saveReadStatus(RecommendBooks recommendBook, boolean
            collected){
        if (recommendBook == null) {
            return;
        }
        List<BkStatus> tasks = new ArrayList<>(1);
        BkStatus task = new BkStatus();
        task.id = recommendBook._id;
        task.chapter = SettingMgr.getInstance().getBKLastCha(recommendBook._id);
        task.type = collected ? 1 : 0;
        tasks.add(task);
        collectPresenter.updateBookStatus(false, tasks);
    }

    /**
     * Fades and moves the cover pager as the app bar collapses. Offset 0 means fully expanded, and
     * there the pager may take touches again. Example: a scroll range of 300 and an offset of -150
     * give progress 0.5, so alpha is 0.5 and the pager moves up by 150.
     */
    private void initAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    vpCover.requestDisallowInterceptTouchEvent(false);
                } else {
                    vpCover.requestDisallowInterceptTouchEvent(true);
                }
                vpCover.setTranslationY(verticalOffset);
                int totalScrollHeight = appBarLayout.getTotalScrollRange();
                // Offsets are zero or negative, so the absolute value turns the collapse into a
                // 0-to-1 fraction.
                float progress = Math.abs(verticalOffset) / (float) totalScrollHeight;
                vpCover.setAlpha(1 - progress);
            }
        });
    }

    /**
     * Called by the detail presenter. It loads the cover and its blurred background, starts the
     * app bar listener, and fills the text fields; fields with an empty value are hidden or shown
     * as "-".
     */
    @Override
    public void showBookDetail(BkDetail bkDetail) {
        loadCover(bkDetail.cover);
        loadBlurCover(bkDetail.cover);
        initAppBarListener();
        tvBkListTitle.setText(bkDetail.title);
        tvBkListAuth.setText(String.format(getString(R.string.author_is), bkDetail.author));
        tvBkListAuth.setVisibility(TextUtils.isEmpty(bkDetail.author) ? View.GONE : View.VISIBLE);
        tvCate.setText(bkDetail.cat);
        tvCate.setVisibility(TextUtils.isEmpty(bkDetail.cat) ? View.GONE : View.VISIBLE);

        tvWordCount.setText(DateUtils.formatWordCount(bkDetail.wordCount));
        tvLatestUpdate.setText(DateUtils.formatUpdateTime(bkDetail.updated)
                + getString(R.string.update));
        tvLatelyFollower.setText(String.valueOf(bkDetail.latelyFollower));
        tvRetentionRatio.setText(TextUtils.isEmpty(bkDetail.retentionRatio)
                ? "-" : String.format(getString(R.string.bk_del_retention_ratios), bkDetail.retentionRatio));
        // A negative serialized word count is shown as "-", while zero is shown as a number.
        tvSerializewordcount.setText(bkDetail.serializeWordCount >= 0
                ? String.valueOf(bkDetail.serializeWordCount) : "-");
        tvLatestChapter.setText(bkDetail.lastChapter.toString());
        // The tags are cleared first, so a repeated detail response replaces the previous tags
        // instead of adding to them.
        tagList.clear();
        tagList.addAll(bkDetail.tags);
        updateTags();
        tvLongIntro.setText(bkDetail.longIntro);

        // A new RecommendBooks is built from the detail each time, and the shelf button, read
        // button and chapter popup all use this object.
        recommendBook = new RecommendBooks();
        recommendBook.title = bkDetail.title;
        recommendBook._id = bkDetail._id;
        recommendBook.author = bkDetail.author;
        recommendBook.cover = bkDetail.cover;
        recommendBook.lastChapter = bkDetail.lastChapter;
        recommendBook.updated = bkDetail.updated;
        recommendBook.chaptersCount = bkDetail.chaptersCount;
        // This must run after _id is set, because refreshCollectState looks the book up by that
        // id.
        refreshCollectState();
        bookName = recommendBook.title;
        AnalyticsEvents.logEventWithParams2(this, "bookinfo_show", "bookid", bookId, "bookname", recommendBook.title);
    }

    /**
     * Asks CollsMgr whether the book is on the shelf. Note that updateCollectButton takes true to
     * mean not collected, so a collected book passes false.
     */
    private void refreshCollectState() {
        if (CollsMgr.getInstance().isBKCollected(recommendBook._id)) {
            updateCollectButton(false);
        }
        else {
            updateCollectButton(true);
        }
    }

    /**
     * true shows the add label in the accent colour on a white background and clears collected.
     * false shows the remove label in grey and sets collected. The false branch does not change
     * the background.
     */
    private void updateCollectButton(boolean notCollected) {
        if (notCollected) {
            btnJoinCollect.setText(R.string.add_bk_to_bkself_by_own);
            btnJoinCollect.setTextColor(getResources().getColor(R.color.color_3229AFF));
            btnJoinCollect.setBackgroundColor(getResources().getColor(R.color.color_wFFFFFF));
            collected = false;
        } else {
            btnJoinCollect.setText(R.string.remove_bk_from_bkself);
            btnJoinCollect.setTextColor(getResources().getColor(R.color.color_999999));
            collected = true;
        }
    }

    /**
     * Builds the chapter list popup over the shared chapters list and anchors it to the toolbar.
     * It must run before showBookToc, which notifies chapterAdapter.
     */
    private void initChapterPopup() {
        chapterAdapter = new TocAdapter(this, chapters, bookId, currentChapter);
        chapterPopup = new ListPopupWindow(this);
        chapterPopup.setAdapter(chapterAdapter);
        chapterPopup.setWidth(ListPopupWindow.MATCH_PARENT);
        chapterPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        chapterPopup.setAnchorView(toolbar);
        chapterPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are zero-based and chapters are one-based, so tapping position 0 opens
                // chapter 1. The reader is started with the book and that chapter, and this page
                // is closed.
                chapterAdapter.setCurrentChapter(position + 1);
                currentChapter = position + 1;
                Intent intent = new Intent(BkDetailrationActivity.this, BkReadingActivity.class);
                intent.putExtra(BkReadingActivity.INTENT_BEAN, recommendBook);
                intent.putExtra("currentchapter",currentChapter);
                intent.putExtra("iffrombookdetailactivity",111);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Shows the no-tags text when the list is empty; otherwise it passes at most ten tags to the
     * tag group, each with a colour from TagColor. Example: 12 tags become the first 10 and 10
     * colours.
     */
    private void updateTags() {
        int tagSize = tagList.size();
        if (tagSize == 0) {
            tvNoTags.setVisibility(View.VISIBLE);
            return;
        }
        if (tagSize >= 10) {
            // subList returns a view backed by the old list, so tagList now points to that view.
            tagList = tagList.subList(0, 10);
        }
        bKTagGroup.setTags(TagColor.getColors(tagList.size()), tagList.toArray(new String[tagList.size()]));
    }
    /**
     * Builds a one-page cover pager with a single ShadowImageView. Glide shows a grey placeholder
     * while loading, sets the loaded drawable on success, and puts in the default cover when
     * loading fails.
     */
    public void loadCover(String coverUrl){
        coverViews       =new ArrayList<>();
           ShadowImageView imageView   = new ShadowImageView(mContext);
           Glide.with(this).load(coverUrl)
                    .placeholder(R.color.color_D8D8D8).into(new GlideDrawableImageViewTarget (imageView.getCover()){
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                    imageView.setCover(getResources().getDrawable(R.drawable.ic_detail_default));
                    }
                @Override
                public void onResourceReady(GlideDrawable resource,GlideAnimation<? super GlideDrawable> transition) {
                    super.onResourceReady(resource, transition);
                    imageView.setCover(resource);
                }
            });
        coverViews.add(imageView);
        // A new adapter is created on each call, so a repeated detail response replaces the page
        // instead of adding a second one.
        coverAdapter =new ShadowImagePagerAdapter(coverViews,mContext);
        vpCover.setPageTransformer(true,new PageScaleTransformer());
        vpCover.setAdapter(coverAdapter);
    }
/**
 * Below KitKat nothing changes. On Lollipop and later, content is laid out under a status bar
 * painted transparent. On KitKat, the translucent status flag is used instead.
 */
public void  setStatusBarTransparent(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            return;
        }
        Window window =getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // The new flags are ORed into the current system UI flags so that any flags already
            // set are kept.
            int option=decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Synchronized because chapter results may come from more than one load. Fetched data is
     * written to CacheMgr; a null argument, as sent by loadChapter for a cached chapter, skips the
     * write.
     */
    @Override
    public synchronized void showChapter(ChaReader.ChapData data, int chapterNum, boolean auto) {
        if (data != null) {
            CacheMgr.getInstance().saveChaFile(bookId, chapterNum, data);
        }
        if (!chaptersLoaded) {
            chaptersLoaded = true;
            currentChapter = chapterNum;
            onLoadSuccess();
        }
    }

    public void onLoadFinished() {
    }

    @Override
    public void showChapterList(List<BkMixAToc.MixToc.Chapters> data) {
        // The presenter's chapter list goes through the same path as showBookToc.
        showBookToc(data);
    }

    @Override
    public void showChapterError() {
        showError();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void configViews() {
    }

    /**
     * Looks up the current chapter in the cache first. A cached chapter is reported through
     * showChapter without a request. Otherwise its link is fetched by the chapter presenter.
     */
    void loadChapter() {
        // Chapter numbers start at 1 and the list index starts at 0, so an uncached chapter is
        // only fetched when currentChapter is between 1 and chapters.size().
        if (CacheMgr.getInstance().getChaFile(bookId, currentChapter) != null) {
            showChapter(null, currentChapter, false);
        }
        else if (currentChapter <= chapters.size()) {
            chapterPresenter.getChapterContent(chapters.get(currentChapter - 1).link, currentChapter, false);
        }
    }

    /**
     * Opens the error report screen for this book.
     */
    public void openFeedback(){
        ErroReportingActivity.startForBook(mContext,bookId,"1");
    }
    /**
     * Glide is given the application context, so this load is tied to the application's lifecycle
     * and not to this activity. The bitmap is kept in blurBitmap before the background is set.
     */
    public void loadBlurCover(String coverUrl){
        Glide.with(BKApplication.appContext).load(coverUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (bitmap != null) {
                    blurBitmap = bitmap;
                    setBlurBackground(bitmap);
                }
            }
        });
    }

    /**
     * Sets a downscaled blur of the bitmap as the background image, with 10 passed to BlurUtils in
     * both branches. A null bitmap uses the default cover. Nothing happens while vpCover is still
     * null.
     */
    public void setBlurBackground (Bitmap bitmap){
        if (vpCover != null){
            if (bitmap == null) {
                ivBlur.setImageBitmap(BlurUtils.blurDownscaled(BitmapFactory.decodeResource(getResources(),R.drawable.ic_detail_default),10));
            } else {
                ivBlur.setImageBitmap(BlurUtils.blurDownscaled(bitmap, 10));
            }
        }
    }
    @Override
    protected void injectDependencies(ActivityModule activityModule) {
        // Builds the Dagger component with this activity's module and injects the three
        // presenters; initData needs them to be present.
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public void initViews() {
        setStatusBarTransparent();
        ivBack.setOnClickListener(this);
        ivFeedBack.setOnClickListener(this);
                bKTagGroup.setOnTagClickListener(new BKTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // The tag text goes through AppUtils.decryptString, and that result is the value
                // logged and passed to the tag screen.
                tag= AppUtils.decryptString(tag);
                AnalyticsEvents.logEventWithParams3(BkDetailrationActivity.this, "bookinfo_click", "bookid", bookId, "bookname", bookName, "click_fun", "tag_" + tag);
                startActivity(new Intent(BkDetailrationActivity.this, BksTagActivity.class).putExtra("tag", tag));
            }
        });

    }

    /**
     * Also sets the inherited statusBarColor to transparent, which happens before the layout id is
     * returned.
     */
    @Override
    public int getLayoutId() {
        statusBarColor = ContextCompat.getColor(this,R.color.transparent);

        return R.layout.activity_bk_xaingqing;
    }

    /**
     * Handles the shelf, chapter list, read, author and intro taps.
     */
    @OnClick({R.id.btn_join_collect, R.id.ll_cat, R.id.btn_read, R.id.tv_bk_list_author, R.id.tv_long_Intro})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_join_collect:
                // The action is worked out before the state changes, so the analytics event
                // records what the tap is about to do.
                String action = collected ? "remove" : "add";
                AnalyticsEvents.logEventWithParams3(BkDetailrationActivity.this, "bookinfo_add", "bookid", bookId, "bookname", bookName, "status", action);
                // Adding needs the built book. In either branch it updates CollsMgr, shows a
                // toast, switches the button and sends the book status.
                if (!collected) {
                    if (recommendBook != null) {
                        CollsMgr.getInstance().addCollection(recommendBook);
                        ToastUtils.showShort(String.format(getString(R.string.succ_to_add_bk_to_self), recommendBook.title));
                        updateCollectButton(false);
                        saveReadStatus(recommendBook, false);
                    }
                } else {
                    CollsMgr.getInstance().removeCollection(recommendBook._id);
                    ToastUtils.showShort(String.format(getString(R.string.has_remove_succ_from_self), recommendBook.title));
                    updateCollectButton(true);
                    saveReadStatus(recommendBook, true);
                }
                break;
            // Does nothing until the detail has arrived and the book exists.
            case R.id.btn_read:
                if (recommendBook == null) {
                    return;
                }
                BkReadingActivity.start(this, recommendBook);
                AnalyticsEvents.logEventWithParams2(BkDetailrationActivity.this, "bookinfo_read", "bookid", bookId, "bookname", bookName);
                break;
            case R.id.ll_cat:
                // The chapter list only opens when the activity was started with this id
                if(getIntent().getIntExtra("startId",0)==454545){
                    // setSelection turns the one-based chapter into a list index, so chapter 1 is
                    // shown at row 0.
                    if(!chapterPopup.isShowing()){
                        chapterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        chapterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        chapterPopup.show();
                        chapterPopup.setSelection(currentChapter - 1);
                        chapterPopup.getListView().setFastScrollEnabled(true);

                    }
                    chapterPopup.show();
                }
                break;
            case R.id.tv_long_Intro:
                if (introExpanded) {
                    ivArrow.setImageResource(R.drawable.ic_explend_up);
                    tvLongIntro.setMaxLines(20);
                    introExpanded = false;
                } else {
                    ivArrow.setImageResource(R.drawable.ic_explend_down);
                    tvLongIntro.setMaxLines(4);
                    introExpanded = true;
                }
                break;
            case R.id.tv_bk_list_author:
                // Spaces are removed from the author label before the author search starts, so the
                // search text is the label without its spaces.
                BKSearchByAuthActivity.start(this, tvBkListAuth.getText().toString().replaceAll(" ", ""));
        }
    }

    /**
     * The order matters. bookId must be read and the presenters attached before any request is
     * made. The popup is built so that showBookToc can notify its adapter. A single empty chapter
     * entry holds the list until the table of contents replaces it.
     */
    @Override
    public void initData() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        detailPresenter.attachView(this);
        chapterPresenter.attachView(this);
        chapterPresenter.getBookToc(bookId, "chapters");
        initChapterPopup();
        chapters.add(new BkMixAToc.MixToc.Chapters());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        detailPresenter.loadBookDetail(bookId);
        detailPresenter.loadRecBooks(bookId, "3");
    }

    /**
     * Handles the back and feedback icons, which were given this listener in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_back:
                onBackPressed();
                break;
            case R.id.image_feedback:
                AnalyticsEvents.logEventWithParams3(this, "bookinfo_click", "bookid", bookId, "bookname", bookName, "click_fun", "feedback");
                openFeedback();

                break;
        }
    }


    @Override
    public void showRecBooks(List<RecBkList.RecBk> recBookList) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes the EventBus subscription and detaches the presenters, so no callbacks reach
        // this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detailPresenter != null) {
            detailPresenter.detachView();
        }
        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action opens the search screen, and the item is still passed to the
        // superclass.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, BKSearchResultActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        if (object instanceof HotBKReviewer.BkReviewers) {

        }
        else if (object instanceof RecBkList.RecBk) {
            RecBkList.RecBk recBk = ((RecBkList.RecBk) object);
            BkLists.BkListsData listsData =new BkLists().new BkListsData();
            listsData._id=recBk.id;
            listsData.author=recBk.author;
            listsData.bookCount=recBk.bookCount;
            listsData.collectorCount=recBk.collectorCount;
            listsData.cover=recBk.cover;
            listsData.desc=recBk.desc;
            listsData.title=recBk.title;
        }
    }
    /**
     * Runs on the main thread because it changes the shelf button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectIconEvent(RefCollIconEvent event) {
        // This re-reads the collection state, so a change made elsewhere updates the button here.
        // Before the detail arrives there is no book yet; showBookDetail reads the state then.
        if (recommendBook != null) refreshCollectState();
    }
    /**
     * Ends loading in every case. The toast appears only when the failed chapter is within one of
     * the current chapter. Example: with currentChapter 5, a failure for chapter 4, 5 or 6 shows
     * the toast, but one for chapter 7 does not.
     */
    @Override
    public void onChapterLoadFailed(int progress) {
        onLoadSuccess();
        if (Math.abs(progress - currentChapter) <= 1) {
            ToastUtils.showShortResUncached(R.string.the_net_ocur_error);
        }
    }

    /**
     * Shows the unstable-network toast; a failed chapter list also comes here.
     */
    @Override
    public void showError() {
        ToastUtils.showShortResUncached(R.string.network_not_stable_retry);
    }

    /**
     * Replaces the contents of the shared list without creating a new list, then starts loading
     * the current chapter from the new list.
     */
    @Override
    public void showBookToc(List<BkMixAToc.MixToc.Chapters> mixTocs) {
        chapters.clear();
        chapters.addAll(mixTocs);
        // The popup adapter was built with this list, so it is notified once the new chapters are
        // in.
        chapterAdapter.notifyDataSetChanged();
        loadChapter();
    }
}
