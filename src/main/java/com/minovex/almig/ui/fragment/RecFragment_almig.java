/*
 * Shows the user's bookshelf as a recycler list and handles the actions on it: opening a book, a
 * long-press options dialog, a batch mode for deleting several books, and a rewarded-ad gate
 * before caching a book's chapters. A delete goes from showDeleteConfirm to DeleteClickListener to
 * RemoveBooksTask, which then calls back into updateBookStatus, the adapter and exitBatchMode
 * here. Caching goes from checkAdAndRead through the ad callbacks to openBookAfterAd and
 * presenter.loadBookToc, and ends in showChapters, which queues the download; currentBook carries
 * the chosen book across these steps. EventBus events rebuild the list from CollsMgr and push
 * download progress into the tip view. Batch mode is tracked by whether layoutBatchManagement is
 * visible, and several handlers test that view instead of a flag.
 */
package com.minovex.almig.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.BKApplication;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.bookchooser.filechs.FileChooserActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.adapter2.RecommendBookAdapter;
import com.minovex.almig.contract.RecommendContract;
import com.minovex.almig.dialog.DeleteDialog;
import com.minovex.almig.dialog.ListDialog;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.data.bksp.RefCollListEvent;
import com.minovex.almig.data.bksp.UserSexCFEvent;
import com.minovex.almig.mgr.AdRewardMgr;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.notes.toast.ToastUtils;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.LogUtils;
import com.minovex.almig.utils.NetworkUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.pedant.honerydialog.HoneryDialog;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecFragment_almig extends BaseRVFragment<BookcasePresenter, RecommendBooks>
        implements RecommendContract.View2, BaseRecyclerAdapter.ItemActionListener, AdRewardMgr.OnVideoStatusChangeListener {

    /**
     * Created lazily by showLoadingDialog and then reused; it is shown while a rewarded video
     * loads.
     */
    private HoneryDialog loadingDialog;
    /**
     * Book picked in the options dialog, read later by openBookAfterAd and onVideoRewarded once
     * the ad callbacks arrive.
     */
    private RecommendBooks currentBook;
    private ListDialog bookOptionsDialog;
    /**
     * updateNetworkTip shows this view when there is no connection; while it is null the tip is
     * left alone.
     */
    View networkTipView;
    /**
     * Select-all state, reset to false on entering batch mode and flipped by the select-all
     * button, whose label follows it.
     */
    private boolean isAllSelected = false;
    @BindView(R.id.llayout_batch_management)
    LinearLayout layoutBatchManagement;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    /**
     * Read from the "switch" preference in setupList; when true, showRecommendBooks ignores loaded
     * results and the empty view's button opens the file chooser.
     */
    boolean isLocalMode = false;

    // 当前状态
    private boolean isUpdating;
    /**
     * Ordered collection from CollsMgr, set only in onCollectionListChanged; until that event
     * arrives it is null, and syncBookStatus then uploads nothing.
     */
    private List<RecommendBooks> currentCollections;
    /**
     * Chapters of the last table of contents received; showChapters replaces them.
     */
    private List<BkMixAToc.MixToc.Chapters> selectedChapters = new ArrayList<>();

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Registers this fragment for video callbacks and starts loading an ad; onCreate calls it
     * once.
     */
    private void loadRewardedVideo() {
        AdRewardMgr.getInstance().setOnVideoStatusChangeListener(this);
        AdRewardMgr.getInstance().createAndLoadingRewardedVideo(getActivity());
    }

    /**
     * The one-element array lets the dialog's listeners change the flag after this method returns.
     * It starts true, and RemoveBooksTask passes checked[0] to CollsMgr.removeCollections.
     */
    private void showDeleteConfirm(final List<RecommendBooks> books) {
        final boolean[] checked = new boolean[]{true};

        // popup for alert
        final DeleteDialog dialog = new DeleteDialog(activity);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDeleteLayoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.toggleChecked();
                // The flag copies the dialog's own state rather than flipping separately, so the
                // two stay in step.
                checked[0] = dialog.isChecked();
            }
        });
        // The listener holds books and checked by reference, and the task reads both only when it
        // runs.
        dialog.setConfirmListener(new DeleteClickListener(this, dialog, books, checked));
        dialog.show();
    }

    private void updateNetworkTip() {
        // Below API 18 (JELLY_BEAN_MR2) the tip is left as it is.
        if (networkTipView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        if (!NetworkUtils.isConnected(getActivity())) {
            networkTipView.setVisibility(View.VISIBLE);
        } else {
            networkTipView.setVisibility(View.GONE);
        }
    }

    private void showBookOptions(final int position) {
        // A negative position is ignored. isTop is read once when the dialog opens, so the pin
        // option toggles from that value.
        if (position < 0) {
            return;
        }

        currentBook = adapter.getItem(position);
        final boolean isTop = CollsMgr.getInstance().isPutTop(adapter.getItem(position)._id);
        bookOptionsDialog = new ListDialog.Builder(getContext())
                .setTitle(adapter.getItem(position).title)
                .setItems(presenter.getBookOptions(adapter.getItem(position).isFromSD, isTop))
                .setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(View v, BookOption item) {
                        // Types from presenter.getBookOptions: 0 pins or unpins, 1 opens details,
                        // 2 caches chapters, 3 deletes this one book, and 4 enters batch mode.
                        switch (item.type) {
                            case 4:
                                AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_bookdig_click",
                                        "type", "batch");
                                enterBatchMode();
                                bookOptionsDialog.dismiss();
                                break;
                            case 3:
                                AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_bookdig_click",
                                        "type", "delete");
                                List<RecommendBooks> books = new ArrayList<>();
                                books.add(adapter.getItem(position));
                                showDeleteConfirm(books);
                                bookOptionsDialog.dismiss();
                                break;
                            case 2:
                                AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_bookdig_click",
                                        "type", "cache");
                                // Local SD files have nothing to download, so caching stops with a
                                // tip.
                                if (adapter.getItem(position).isFromSD) {
                                    recyclerView.showTipView(getString(R.string.local_file_not_support));
                                    bookOptionsDialog.dismiss();
                                    return;
                                }

                                // The options dialog stays open here; openBookAfterAd closes it
                                // once the chapters are requested.
                                checkAdAndRead(currentBook);
                                break;
                            case 1:
                                AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_bookdig_click",
                                        "type", "info");
                                BkDetailrationActivity.startWithBookId(activity, adapter.getItem(position)._id);
                                bookOptionsDialog.dismiss();
                                break;
                            case 0:
                                AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_bookdig_click",
                                        "type", "fixed");
                                CollsMgr.getInstance().putTop(adapter.getItem(position)._id, !isTop);
                                bookOptionsDialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        bookOptionsDialog.show();
    }

    private void showLoadingDialog() {
        // Nothing is shown while the activity is gone or finishing, so no dialog is attached to a
        // closing window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new HoneryDialog(context, 5);
            loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            loadingDialog.setTitleText("");
            loadingDialog.setDisplayMode(0);
            // Not cancelable, so it closes only through dismissLoadingDialog.
            loadingDialog.setCancelable(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void openBookAfterAd() {
        // Reached from a rewarded video, from a load timeout, or directly when a reward is still
        // recent; it does nothing when no book was picked. The progress dialog it opens is closed
        // by dismissDialog in showChapters or onLoadFailed.
        if (currentBook == null) {
            return;
        }
        showDialog();
        if (bookOptionsDialog != null && bookOptionsDialog.isShowing()) {
            bookOptionsDialog.dismiss();
        }
        presenter.loadBookToc(currentBook._id);
    }

    /**
     * Report the reading status of the given books.
     */
    final void updateBookStatus(boolean verifyBack, boolean local, List<RecommendBooks> list, boolean isDeleteAction) {
        // With verifyBack set, a call is dropped while isUpdating is true. Delete calls pass false
        // and always go through.
        if (verifyBack && isUpdating) {
            return;
        }

        // A remote sync needs a list. With local set, a null list still goes on and uploads an
        // empty batch.
        if (!local && list == null) {
            return;
        }

        try {
            LogUtils.logString("updateBook the action is delete " + isDeleteAction);
            // isUpdating stays true until the reset after the catch, so it is cleared even if
            // building or uploading throws.
            isUpdating = true;

            // book list exist then convert the book list.
            List<BkStatus> items = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                int lastChapter;
                BkStatus status;
                for (RecommendBooks book : list) {
                    status = new BkStatus();
                    status.id = book._id;
                    // Each entry carries the book id and its last chapter from SettingMgr, with
                    // type 1 for a delete and 0 otherwise; deleting two books sends two entries of
                    // type 1.
                    lastChapter = SettingMgr.getInstance().getBKLastCha(book._id);
                    status.chapter = lastChapter;

                    int type = 0;
                    if (isDeleteAction) {
                        type = 1;
                    }
                    status.type = type;
                    items.add(status);
                }
            }

            // The first argument is always true, whatever local was.
            presenter.uploadBookStatus(true, items);
        } catch (Exception e) {
        }
        isUpdating = false;
    }

    private void syncBookStatus(boolean local) {
        updateBookStatus(true, local, currentCollections, false);
    }

    public void checkAdAndRead(RecommendBooks currentBook) {
        // PrefsManager stores the time in millis of the last reward under the book's id. With no
        // entry, a rewarded video is shown and the flow continues from the video callbacks.
        if (!PrefsManager.getInstance().getAll().containsKey(currentBook._id)) {
            AdRewardMgr.getInstance().setOnVideoStatusChangeListener(this);
            AdRewardMgr.getInstance().showVideoLoading(getActivity(), 2);
            return;
        }

        // Both times are cut to whole hours before subtracting. A reward at hour 100.9 and a check
        // at hour 124.1 give 124 - 100 = 24, so a new video is asked for after about 23.2 real
        // hours.
        long rewardHour = PrefsManager.getInstance().getLong(currentBook._id) / 1000L / 3600L;
        long diff = System.currentTimeMillis() / 1000L / 3600L - rewardHour;
        if (diff >= 24L) {
            AdRewardMgr.getInstance().setOnVideoStatusChangeListener(this);
            AdRewardMgr.getInstance().showVideoLoading(getActivity(), 2);
            return;
        }

        // The reward is still recent, so the book opens without a video.
        openBookAfterAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(DownMsg msg) {
        // The tip text updates even when the fragment is not resumed, and on completion it hides
        // after 2200 ms; the toast appears only while resumed.
        recyclerView.setTipViewText(msg.message);
        if (msg.isComplete) {
            recyclerView.hideTipView(2200L);
        }
        if (getActivity() == null || !isResumed()) {
            return;
        }
        getActivity().runOnUiThread(() -> ToastUtils.showCenterToast(msg.message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(DownPro msg) {
        recyclerView.setTipViewText(msg.message);
    }

    public void exitBatchMode() {
        if (adapter == null) {
            return;
        }

        // Hides the bar and checkboxes but leaves each isSeleted as it is; enterBatchMode clears
        // them on the next entry.
        gone(layoutBatchManagement);
        for (RecommendBooks recommendBooks : adapter.getAllData()) {
            recommendBooks.showCheckBox = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View view) {
        // in batch mode a click toggles the selection.
        if (isVisible(layoutBatchManagement)) {
            // In batch mode a tap only toggles the checkbox and never opens the book.
            CheckBox checkBox = view.findViewById(R.id.ckBoxSelect);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }

            return;
        }

        if (position < 0) {
            return;
        }

        // Opens the reader, passing whether the book is a local SD file, then logs the book id.
        BkReadingActivity.start(activity, adapter.getItem(position), adapter.getItem(position).isFromSD);
        AnalyticsEvents.logEventWithParam(getContext(), "tab_bookcase_click_book", "click_bookid", adapter.getItem(position)._id);
    }

    @Override
    public void showRecommendBooks(List<RecommendBooks> books) {
        // In local mode the shelf keeps its items and CollsMgr is not updated.
        if (isLocalMode) {
            return;
        }

        adapter.clear();
        adapter.addAll(books);
        // The loaded list is also stored in CollsMgr.
        CollsMgr.getInstance().putBKCollectionList(books);
    }

    public void enterBatchMode() {
        visible(layoutBatchManagement);
        tvSelectAll.setText(R.string.bk_to_selected_all);
        isAllSelected = false;
        for (RecommendBooks recommendBooks : adapter.getAllData()) {
            recommendBooks.showCheckBox = true;
            recommendBooks.isSeleted = false;

            // update the book's time.
            recommendBooks.updated = recommendBooks.recentReadingTime;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupList() {
        try {
            // The "switch" preference, false by default, sets local mode before the adapter is
            // filled.
            isLocalMode = PrefsManager.getInstance().getBooleanOr("switch", false);
            initAdapter(RecommendBookAdapter.class, true, false);
            adapter.setOnItemActionListener(this);
            adapter.addFooter(new BaseRecyclerAdapter.FooterProvider() {
                @Override
                public View createView(ViewGroup parent) {
                    return LayoutInflater.from(activity).inflate(R.layout.foot_view_shelf, parent, false);
                }

                @Override
                public void bindView(View footView) {
                    footView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //show the discover page.
                            EventBus.getDefault().post(new EvMsg("toFind"));
                        }
                    });
                }
            });

            // set up the add button of the empty view.
            View emptyView = recyclerView.getEmptyView();
            if (emptyView != null) {
                // In local mode this button opens the file chooser; otherwise it switches to page
                // 1, which needs activity to be a MainActivity.
                emptyView.findViewById(R.id.btn_to_add_new).setOnClickListener(view -> {
                    if (isLocalMode) {
                        //启动文件选择页面
                        Intent intent = new Intent(getContext(), FileChooserActivity.class);
                        startActivity(intent);
                    } else {
                        ((MainActivity) activity).switchPage(1);
                    }
                });
            }

            EVMgr.refreshCollections();
            presenter.initialize();

            // is this the first run of the app.
            if (SharedPrefUtils.getBoolean(getContext(), "IsChoose", true)) {
                //初始化书籍信息.
                List<RecommendBooks> collection = CollsMgr.getInstance().getOrderedCollection();
                // With no stored collection, recommendations are fetched; otherwise the stored
                // list is shown unless local mode is on.
                if (collection == null) {
                    presenter.loadRecommendBooks();
                } else {
                    LogUtils.logString("load local book list================");
                    if (!isLocalMode) {
                        adapter.clear();
                        adapter.addAll(collection);
                    }
                }

                // Clearing the flag sends later runs to the sync branch.
                SharedPrefUtils.putBoolean(getContext(), "IsChoose", false);
            } else {
                // currentCollections is still null here unless a RefCollListEvent has arrived, and
                // a non-local update with a null list returns without uploading.
                syncBookStatus(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void registerEventBus() {
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupActivityComponent(ActivityModule activityModule) {
        MainComponentImpl.builder()
                .activityModule(activityModule)
                .build()
                .inject(this);
    }

    @Override
    public void complete() {
        recyclerView.setRefreshing(false);
    }

    @OnClick({R.id.tvCancle, R.id.tvDelete, R.id.tv_select_all})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                // Cancel hides the bar and checkboxes like exitBatchMode, but it also reloads
                // through onRefresh.
                gone(layoutBatchManagement);
                for (RecommendBooks recommendBooks : adapter.getAllData()) {
                    recommendBooks .showCheckBox = false;
                }

                onRefresh();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvDelete:
                List<RecommendBooks> list = new ArrayList<>();
                for (RecommendBooks recommendBooks : adapter.getAllData()) {
                    if (recommendBooks.isSeleted) {
                        list.add(recommendBooks);
                    }
                }

                // With nothing selected only a tip is shown and no dialog opens.
                if (list.isEmpty()) {
                    recyclerView.showTipView(activity.getString(R.string.bk_have_no_selecte_del));
                    return;
                }

                showDeleteConfirm(list);
                break;

            // Select all button toggles the selection of every book.
            case R.id.tv_select_all:
                isAllSelected = !isAllSelected;
                // The label shows the action the next tap will take.
                tvSelectAll.setText(isAllSelected ? activity.getString(R.string.bk_select_all_cancel) : activity.getString(R.string.bk_to_selected_all));
                for (RecommendBooks recommendBooks : adapter.getAllData()) {
                    recommendBooks .isSeleted = isAllSelected;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionListChanged(RefCollListEvent event) {
        if (adapter == null) {
            return;
        }

        // Batch mode is closed because the rebuilt list replaces the items that held the
        // selections.
        gone(layoutBatchManagement);
        // The list is rebuilt from CollsMgr's ordered collection. The status sync passes
        // verifyBack, so it is skipped while a sync is being sent.
        currentCollections = CollsMgr.getInstance().getOrderedCollection();
        adapter.clear();
        adapter.addAll(currentCollections);
        syncBookStatus(true);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSexChanged(UserSexCFEvent event) {
        // Recommendations are fetched only when no collection is stored yet.
        if (CollsMgr.getInstance().getOrderedCollection() == null) {
            presenter.loadRecommendBooks();
        }
    }

    @Override
    public void showAd(ChaMidAd ad) {

    }

    @Override
    public void showChapters(String bookId, List<BkMixAToc.MixToc.Chapters> chapters) {
        // selectedChapters keeps its own list, so later changes to the chapters list do not reach
        // it.
        selectedChapters.clear();
        selectedChapters.addAll(chapters);

        // start the download service.
        BKDownService.enqueue(
                new DownQueue(bookId, chapters, 1, chapters.size()));
        // The queue gets the book id, the chapters, 1 and the chapter count, for example 1 and 120
        // for a 120-chapter book.
        dismissDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts at creation so a video may already be ready when caching is chosen.
        loadRewardedVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFailed() {
        loadingError();
        dismissDialog();
    }

    @Override
    public void onLoadVideoTimeOut() {
        // If the video does not load in time the user goes on anyway, but no reward time is
        // stored, so the next attempt asks again.
        openBookAfterAd();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (getActivity() != null) {
            // getActivity() must be a MainActivity here, and this local shadows the activity
            // field.
            MainActivity activity = (MainActivity) getActivity();
            activity.refreshState();
            activity.presenter.reload();
        }
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            //if in the batch mode, then press the back button of the device.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int i, KeyEvent event) {
                    // Only the key-up of Back is handled, and it is consumed only when batch mode
                    // is open; otherwise the activity receives it.
                    if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isVisible(layoutBatchManagement)) {
                            exitBatchMode();
                            return true;
                        }
                    }
                    return false;
                }
            });

            updateNetworkTip();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVideoLoading() {
        showLoadingDialog();
    }

    @Override
    public void onVideoLoadingFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void onVideoRewarded() {
        openBookAfterAd();
        // Storing the current time starts the 24-hour window that checkAdAndRead checks;
        // openBookAfterAd has already started loading for the same book.
        PrefsManager.getInstance().putLong(currentBook._id, System.currentTimeMillis());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page closes batch mode, and the analytics event is logged only on becoming
        // visible.
        if (!getUserVisibleHint()) {
            exitBatchMode();

        }

        if (!isVisibleToUser) {
            return;
        }

        // The event records the sort order ("updatetime" by default), the collection size and the
        // local-mode switch as "1" or "0".
        String arrangement = PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true) ? "updatetime" : "readtime";
        String num = CollsMgr.getInstance().getBKCollectionListSize() + "";
        String switchState = PrefsManager.getInstance().getBooleanOr("switch", false) ? "1" : "0";
        AnalyticsEvents.logEventWithParams3(BKApplication.appContext, "tab_bookcase_show", "arrange", arrangement,
                "num", num, "is_hide", switchState);
    }

    @Override
    public boolean onItemLongClick(int position) {
        //if in batch mode, disable the long press event.
        if (isVisible(layoutBatchManagement)) {
            return false;
        }

        // show book options.
        showBookOptions(position);
        AnalyticsEvents.logEvent(getContext(), "tab_bookcase_bookdig_show");
        // Returns false in every case, including after the options dialog opens.
        return false;
    }
}
