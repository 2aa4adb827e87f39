package com.minovex.almig.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.minovex.almig.BKApplication;
import com.minovex.almig.PermissionHelper;
import com.minovex.almig.alives.AliveService;
import com.minovex.almig.alives.NotifiUtil;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.bookchooser.filechs.FileChooserActivity;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.RegInfoEv;
import com.minovex.almig.data.ShaConf;
import com.minovex.almig.data.WRConfig;
import com.minovex.almig.data.infos.AppInfo;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.adapter.MainTabPagerAdapter;
import com.minovex.almig.contract.ConfigContract;
import com.minovex.almig.dialog.SelfUpdateDialog;
import com.minovex.almig.dialog.SortStyleDialog;
import com.minovex.almig.dialog.UpdateDialog;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.MainPresenter;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.ui.fragment.RecFragment_almig;
import com.minovex.almig.utils.ApkDownloader;
import com.minovex.almig.utils.ApkInstaller;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.AppUtils;
import com.minovex.almig.utils.ScreenUtils;
import com.minovex.almig.utils.DeviceInfoUtils;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.NetworkMonitor;
import com.minovex.almig.utils.NoScrollViewPager;
import com.minovex.almig.utils.PackageUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.utils.ToastUtils;
import com.minovex.almig.wedgit.CustomRatingBar;
import com.runnovel.reader.R;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ConfigContract.View2, View.OnClickListener {

    public Handler mainHandler = new Handler();
    public static Toolbar toolbar;
    /**
     * 连续按两次返回键就退出
     */
    private long lastBackPressTime = 0;
    private static final int backPressIntervalMs = 2000;

    @Inject
    public BookcasePresenter statusPresenter;
    @Inject
    public MainPresenter presenter;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.re_cate)
    RelativeLayout reCate;
    @BindView(R.id.image_page_bk)
    ImageView ivPageBk;
    @BindView(R.id.txt_search_view)
    View txtSearch;
    @BindView(R.id.txt_raffle)
    TextView txtRaffle;
    @BindView(R.id.tv_bk_txt_title)
    TextView tvTItle;
    @BindView(R.id.txt_edit_user_info)
    TextView tvEditUserInfo;
    @BindView(R.id.note_searchview)
    EditText noteSearch;


    private boolean switchEnabled = false;


    private MainTabPagerAdapter pagerAdapter;
    private SortStyleDialog sortDialog;
    private NetworkMonitor netMonitor;
    private SelfUpdateDialog updateDialog;
    String forceUpdateFlag;
    boolean ratedOnStore = false;
    public static ChaMidAd midAd;
    private static final String RATING_SHOW_TIMES_KEY = "key_rating_show_times";
    private static final int RATING_THRESHOLD = 5;
    private static final String WAKE_ACTION = "action_main_wake";
    /** Opened by a tap on the ongoing notification. */
    private boolean isFromNotification;

    private boolean shouldShowRating() {
        return SharedPrefUtils.getIntOr(this, RATING_SHOW_TIMES_KEY, 0) < RATING_THRESHOLD;
    }

    private void bindSearchListeners() {
        noteSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //搜索框内容发生变化
                pagerAdapter.dispatchSearch(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        noteSearch.setOnFocusChangeListener((v, b) -> onSearchFocusChanged(v, b));
    }

    boolean allowDownload = true;

    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        private void showInstallDialog() {
            updateDialog.showInstall();
        }

        private void showContinueDialog() {
            updateDialog.showContinueDownload();
        }

        private void showProgressDialog(int progress) {
            updateDialog.showProgress(progress);
        }

        @Override
        protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void connected(final BaseDownloadTask task, final String etag, final boolean isContinue,
                         final int soFarBytes, final int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            int progress = (int) (((float) soFarBytes / totalBytes) * 100);
            if (updateDialog != null) {
                runOnUiThread(() -> showProgressDialog(progress));
            }
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            super.completed(task);
            String path = task.getPath();
            AppInfo appInfo = ApkDownloader.getInstance().getAppInfo();
            if (!TextUtils.isEmpty(path) && path.endsWith(".apk") && new File(path).exists() && appInfo != null) {
                ApkInstaller.install(AppContext.getAppContext(), appInfo.path);
                AnalyticsEvents.logEventWithParams2(mContext,"update_dig_click", "force",forceUpdateFlag, "type", "install");
                if (updateDialog != null) {
                    runOnUiThread(() -> showInstallDialog());
                }
            }
        }

        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            super.error(task, e);
            if (!isFinishing()) {
                ToastUtils.showShort(AppContext2.getContext().getString(R.string.down_fail_retry));
            }
            if (updateDialog != null) {
                runOnUiThread(() -> showContinueDialog());
            }

        }

        @Override
        protected void started(final BaseDownloadTask task) {
            super.started(task);
        }
    };

    private void startDownload(String versionCode, String url) {
        updateDialog.showProgress(0);
        int state = ApkDownloader.getInstance().startDownload(this, url, Integer.parseInt(versionCode), allowDownload, downloadListener);
        if (state == -1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (state == -2) {
            //读取缓存失败
            allowDownload = false;
            checkAppUpdate(false);
        }
    }

    private String[] getDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        ErrorLogger.log("tag", "Umen deviceInfo0 " + deviceInfo[0] + " deviceInfo1 " + deviceInfo[1]);
        return deviceInfo;
    }

    private void openReaderApp() {
        if (AppUtils.isPackageInstalled(this, "com.mfxsyd.reader")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsyd.reader");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxsdq.reader")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsdq.reader");
        } else if (AppUtils.isPackageInstalled(this, "com.xsdq.fiction")) {
            PackageUtils.handleInstalledPackage(this, "com.xsdq.fiction");
        } else if (AppUtils.isPackageInstalled(this, "com.xsdqqq.fiction")) {
            PackageUtils.handleInstalledPackage(this, "com.xsdqqq.fiction");
        } else if (AppUtils.isPackageInstalled(this, "com.novelreader.app")) {
            PackageUtils.handleInstalledPackage(this, "com.novelreader.app");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxsdqqq.xsreader")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsdqqq.xsreader");
        } else if (AppUtils.isPackageInstalled(this, "com.xsdq.xsreader")) {
            PackageUtils.handleInstalledPackage(this, "com.xsdq.xsreader");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxsdq.xsreader")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsdq.xsreader");
        } else if (AppUtils.isPackageInstalled(this, "com.xsdq.xsnovel")) {
            PackageUtils.handleInstalledPackage(this, "com.xsdq.xsnovel");
        } else if (AppUtils.isPackageInstalled(this, "com.xsyd2dq.xsreader")) {
            PackageUtils.handleInstalledPackage(this, "com.xsyd2dq.xsreader");
        } else if (AppUtils.isPackageInstalled(this, "com.girlnovel.reader")) {
            PackageUtils.handleInstalledPackage(this, "com.girlnovel.reader");
        } else if (AppUtils.isPackageInstalled(this, "com.xsyd.searchreader")) {
            PackageUtils.handleInstalledPackage(this, "com.xsyd.searchreader");
        } else if (AppUtils.isPackageInstalled(this, "com.novelapp.reader")) {
            PackageUtils.handleInstalledPackage(this, "com.novelapp.reader");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxs.juxiao")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxs.juxiao");
        } else if (AppUtils.isPackageInstalled(this, "com.freexsdq.xsfictions")) {
            PackageUtils.handleInstalledPackage(this, "com.freexsdq.xsfictions");
        } else if (AppUtils.isPackageInstalled(this, "com.xsyd.fiction")) {
            PackageUtils.handleInstalledPackage(this, "com.xsyd.fiction");
        }  else if (AppUtils.isPackageInstalled(this, "com.mfxsdqqq.juxiao")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsdqqq.juxiao");
        } else if (AppUtils.isPackageInstalled(this, "com.twxsw.reader")) {
            PackageUtils.handleInstalledPackage(this, "com.twxsw.reader");
        } else if (AppUtils.isPackageInstalled(this, "com.hotxsdq.niubifiction")) {
            PackageUtils.handleInstalledPackage(this, "com.hotxsdq.niubifiction");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxsk.bookstore")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsk.bookstore");
        } else if (AppUtils.isPackageInstalled(this, "com.yqxs.hahanovel")) {
            PackageUtils.handleInstalledPackage(this, "com.yqxs.hahanovel");
        } else if (AppUtils.isPackageInstalled(this, "com.mfxsyd.xsreader")) {
            PackageUtils.handleInstalledPackage(this, "com.mfxsyd.xsreader");
        } else if (AppUtils.isPackageInstalled(this, "com.rmxsyd.hotbook")) {
            PackageUtils.handleInstalledPackage(this, "com.rmxsyd.hotbook");
        } else if (AppUtils.isPackageInstalled(this, "com.xsm.cjboss")) {
            PackageUtils.handleInstalledPackage(this, "com.xsm.cjboss");
        } else if (AppUtils.isPackageInstalled(this, "com.xsdq.slaladuo")) {
            PackageUtils.handleInstalledPackage(this, "com.xsdq.slaladuo");
        } else if (AppUtils.isPackageInstalled(this, "com.sleep.huotu")) {
            PackageUtils.handleInstalledPackage(this, "com.sleep.huotu");
        } else if (AppUtils.isPackageInstalled(this, "com.wbydq.txtreader")) {
            PackageUtils.handleInstalledPackage(this, "com.wbydq.txtreader");
        } else if (AppUtils.isPackageInstalled(this, "com.sleepsounds.dztmmd")) {
            PackageUtils.handleInstalledPackage(this, "com.sleepsounds.dztmmd");
        } else if (AppUtils.isPackageInstalled(this, "com.xsyd.ddglalala")) {
            PackageUtils.handleInstalledPackage(this, "com.xsyd.ddglalala");
        } else if (AppUtils.isPackageInstalled(this, "com.mfdq.readertoolhaha")) {
            PackageUtils.handleInstalledPackage(this, "com.mfdq.readertoolhaha");
        }
    }


    private void checkUpdate(boolean isClickCheck) {
        if(isFinishing()){
            return;
        }
        AliveService.startAliveService(this, WAKE_ACTION);
        String versionCode = SharedPrefUtils.getString(this, "pre_vc");
        String info = SharedPrefUtils.getString(this, "pre_info");
        String url = SharedPrefUtils.getString(this, "pre_url");
        forceUpdateFlag = SharedPrefUtils.getStringOr(this, "pre_force", "0");
        String pre_package_name = SharedPrefUtils.getStringOr(this, "pre_package_name", "");

        try {
            int currentVc = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            //从sharedPrefs中获取上次保存的
            boolean versionUpdate = Integer.parseInt(versionCode) > currentVc;
            if (versionUpdate) {
                PackageInfo app = null;
                try {
                    app = getPackageManager().getPackageInfo(pre_package_name, 0);
                } catch (Exception ignored) {
                }
                if (!TextUtils.isEmpty(pre_package_name) && app != null && !pre_package_name.equals(getPackageName())) {
                    updateDialog = new SelfUpdateDialog(this);
                    updateDialog.setTitleText(getString(R.string.there_is_new_version));
                    updateDialog.setConfirmText(getString(R.string.user_new_imedilltly));
                    updateDialog.setInfo(getString(R.string.you_have_already_update_newest));
                    updateDialog.setCancelable(false);
                    updateDialog.setConfirmClickListener(view -> openInstalledApp(pre_package_name, view));
                } else {
                    //是否强制更新
                    boolean forceUpdate = "0".equals(forceUpdateFlag) || "2".equals(forceUpdateFlag);
                    if (forceUpdate) {
                        updateDialog = new SelfUpdateDialog(this);
                        updateDialog.setTitleText(getString(R.string.there_is_new_version));
                        updateDialog.setInfo(info);
                        updateDialog.setCancelable(false);
                        updateDialog.showCloseButton();
                        updateDialog.setListener(new SelfUpdateDialog.UpdateListener() {
                            @Override
                            public void onCancelClick() {//点击了取消
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "cancel");
                            }

                            @Override
                            public void onDownloadClick() {//点击了下载
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "down");
                                startDownload(versionCode, url);
                            }

                            @Override
                            public void onInstallClick() {//点击了安装
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "install");
                                ApkInstaller.install(AppContext.getAppContext(), ApkDownloader.getInstance().getAppInfo().path);
                            }
                        });
                        updateDialog.setOnDismissListener(dialog -> {
                            ApkDownloader.getInstance().cancelDownload();
                        });
                        updateDialog.setConfirmClickListener(view -> onForceDownloadClick(versionCode, url, view));
                    } else {
                        updateDialog = new SelfUpdateDialog(this);
                        updateDialog.setTitleText(getString(R.string.there_is_new_version));
                        updateDialog.setInfo(info);
                        updateDialog.setCancelable(false);
                        updateDialog.setListener(new SelfUpdateDialog.UpdateListener() {
                            @Override
                            public void onCancelClick() {//点击了取消
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "cancel");
                            }

                            @Override
                            public void onDownloadClick() {//点击了下载
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "down");
                                startDownload(versionCode, url);
                            }

                            @Override
                            public void onInstallClick() {//点击了安装
                                AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "install");
                                ApkInstaller.install(AppContext.getAppContext(), ApkDownloader.getInstance().getAppInfo().path);
                            }
                        });
                        updateDialog.setOnDismissListener(dialog -> {
                            ApkDownloader.getInstance().cancelDownload();
                        });
                        updateDialog.setConfirmClickListener(view -> onOptionalDownloadClick(versionCode, url, view));
                    }
                }
                if (!updateDialog.isShowing()) {
                    AnalyticsEvents.logEventWithParams2(mContext, "update_dig_show", "force", forceUpdateFlag, "type", updateDialog.getInstallStatus(url, pre_package_name, this));
                    updateDialog.show();
                }
            } else if (isClickCheck) {
                //点击了检查，但当前已经是最新版本了
                try {
                    UpdateDialog newestDiloag = new UpdateDialog(this);
                    newestDiloag.setConfirmClickListener(view -> newestDiloag.dismiss());
                    newestDiloag.setInfo(getString(R.string.the_newest_bk) + "v" + DeviceInfoUtils.getEncodedVersionName());
                    if (!newestDiloag.isShowing()) {
                        newestDiloag.show();
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchFocusChanged(View v, boolean b) {
        if (b) {
            //记录数据
            AnalyticsEvents.logEventWithParam(this, "tab_write_click", "type", "search");
        }
    }

    private void openInstalledApp(String pre_package_name, View view) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pre_package_name);
        if (intent != null) {
            startActivity(intent);
            AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "open");
        }
    }

    private void onForceDownloadClick(String versionCode, String url, View view) {
        AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "down");
        if ("0".equals(forceUpdateFlag)) {
            //点击了下载
            startDownload(versionCode, url);
        } else {
            //去市场更新
            openMarketForUpdate();
        }
    }

    private void onOptionalDownloadClick(String versionCode, String url, View view) {
        AnalyticsEvents.logEventWithParams2(mContext, "update_dig_click", "force", forceUpdateFlag, "type", "down");
        if ("1".equals(forceUpdateFlag)) {
            //点击了下载
            startDownload(versionCode, url);
        } else {
            //去市场更新
            openMarketForUpdate();
        }
    }

    int ratingStars = 0;

    private void onRatingFeedbackClick(Dialog alertDialog, View v) {
        if (ratingStars < 5) {
            //评分小于5，去做评分反馈
            try {
                ErroReportingActivity.startForFeedback(this, true, getString(R.string.feed_back));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else {
            //评分大于等于5google上评分
            if (hasMarketApp(this)) {
                openMarketPage();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            } else {
                SharedPrefUtils.putBoolean(this, "ISHAOPING", true);
                if (!isFinishing()) {
                    ToastUtils.showLong(getString(R.string.never_install_gp));
                }
            }
        }
        ratedOnStore = true;
    }

    private void onRatingDismiss(DialogInterface dialog) {
        if (ratedOnStore) {
            SharedPrefUtils.putBoolean(this, "ISHAOPING", true);
        } else {
            int count = SharedPrefUtils.getIntOr(this, RATING_SHOW_TIMES_KEY, 0) + 1;
            SharedPrefUtils.putInt(this, RATING_SHOW_TIMES_KEY, count);
        }
    }

    private void updateRatingView(TextView txt_rating, ImageView finger, int star) {
        txt_rating.setVisibility(View.VISIBLE);
        if (star < 5) {
            txt_rating.setText(R.string.feed_back);
        } else {
            txt_rating.setText(R.string.rate_us_right);
        }
        finger.setVisibility(View.GONE);
        ratingStars = star;
    }

    private void showSortMenu(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (PrefsManager.getInstance().getBooleanOr("isNight", false)) {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_bg_darkness_bk));
        } else {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        }
        popupWindow.showAsDropDown(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        LinearLayout openSortView = contentView.findViewById(R.id.sort_local_book);
        openSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logEventWithParam(MainActivity.this, "tab_bookcase_click_sidebar", "type", "sort");
                TextView txt_sort_status = new TextView(MainActivity.this);
                boolean isByUpdateSort = PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true);
                int timeColor = isByUpdateSort ? getResources().getColor(R.color.color_229AFF) : getResources().getColor(R.color.common_h1);
                int clickColor = isByUpdateSort ? getResources().getColor(R.color.common_h1) : getResources().getColor(R.color.color_229AFF);
                sortDialog = new SortStyleDialog(mContext).setTimeColor(timeColor).setReadSortColor(clickColor).setTimeSortClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt_sort_status.setText(getResources().getStringArray(R.array.array_user_setting_sort_dlg_choose)[0]);
                        PrefsManager.getInstance().putBoolean("isByUpdateSort", true);
                        //按时间排序
                        EVMgr.refreshCollections();
                        sortDialog.dismiss();
                    }
                }).setReadSortClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt_sort_status.setText(getResources().getStringArray(R.array.array_user_setting_sort_dlg_choose)[1]);
                        PrefsManager.getInstance().putBoolean("isByUpdateSort", false);
                        //按阅读排序
                        EVMgr.refreshCollections();
                        sortDialog.dismiss();
                    }
                });
                sortDialog.getWindow()
                        .setBackgroundDrawableResource(R.drawable.icon_chooes_bg_dialog);
                sortDialog.setCanceledOnTouchOutside(true);
                sortDialog.show();
                popupWindow.dismiss();
            }
        });
        LinearLayout readStyle = contentView.findViewById(R.id.book_manager);
        readStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logEventWithParam(MainActivity.this, "tab_bookcase_click_sidebar", "type", "all");
                if (pagerAdapter.currentFragment instanceof RecFragment_almig) {
                    ((RecFragment_almig) pagerAdapter.currentFragment).enterBatchMode();
                }
                popupWindow.dismiss();
            }
        });

        LinearLayout refreshBookshlef = contentView.findViewById(R.id.refresh_bookshlef);
        refreshBookshlef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logEventWithParam(MainActivity.this, "tab_bookcase_click_sidebar", "type", "refresh");
                showLoading();
                presenter.refreshBooks();
                popupWindow.dismiss();
            }
        });

        LinearLayout importBook = contentView.findViewById(R.id.import_local_file);
        importBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面
                AnalyticsEvents.logEventWithParam(MainActivity.this, "tab_bookcase_click_sidebar", "type", "improt");
                Intent serach_intent = new Intent(MainActivity.this, FileChooserActivity.class);
                startActivity(serach_intent);
                popupWindow.dismiss();
            }
        });
    }

    private void syncReadingStatus() {
        try {
            List<RecommendBooks> bkList = CollsMgr.getInstance().getBKCollectionList();
            if (bkList == null || bkList.isEmpty()) {
                return;
            }
            List<BkStatus> changedBooks = new ArrayList<>(bkList.size());
            for (RecommendBooks book : bkList) {
                BkStatus bookStatus = new BkStatus();
                bookStatus.id = book._id;
                bookStatus.chapter = SettingMgr.getInstance().getBKLastCha(book._id);
                changedBooks.add(bookStatus);
            }
            statusPresenter.syncBookStatus(false, changedBooks);
        } catch (Exception ex) {
        }
    }

    public boolean hasReachedLaunchCount(Context context) {
        int currErrorTimes = SharedPrefUtils.getInt(context, "CISHU");
        return (currErrorTimes >= 3);
    }

    /**
     * 记录一次启动，并检测距首次记录的日期是否已过一天
     */
    public boolean shouldShowAd(Context context) {
        int currCiShu = SharedPrefUtils.getInt(context, "CISHU");
        SharedPrefUtils.putInt(context, "CISHU", currCiShu + 1);


        SimpleDateFormat df = new SimpleDateFormat("D");//设置日期格式
        String preDay = df.format(new Date());// new Date()为获取当前系统时间
        int currentDay = Integer.parseInt(preDay);
        if (SharedPrefUtils.getInt(context, "SEVENDAY") == -1) {
            SharedPrefUtils.putInt(context, "SEVENDAY", currentDay);
            return false;
        } else {
            if (currentDay != SharedPrefUtils.getInt(context, "SEVENDAY")) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMarketApp(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + "android.browser"));
        PackageManager manager = context.getPackageManager();
        List infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() != 0;
    }

    public void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void openMarketForUpdate() {
        try {
            String pre_package_name = SharedPrefUtils.getString(this, "pre_package_name");

            Uri uri = Uri.parse("market://details?id=" + pre_package_name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            if (!isFinishing()) {
                ToastUtils.showLong(getString(R.string.never_install_gp));
            }
        }

    }

    public void checkAppUpdate(boolean isClickCheck) {
        if (ApkDownloader.getInstance().getDownloadState() > -1) {
            return;
        }
        PermissionHelper.checkAndRun(this,() -> checkUpdate(isClickCheck));
    }

    /** Shows the loading dialog while the shelf's books are refreshed; onBooksUpdated/onBookUpdateFailed end it. */
    public void refreshState() {
        showLoading();
    }

    @Override
    public void onBooksUpdated() {
        dismissLoading();
        EVMgr.refreshCollections();
        if (!isFinishing()) {
            ToastUtils.showShortRes(R.string.bk_is_update_new);
        }
    }

    @Override
    public void onBookUpdateFailed() {
        if (!isFinishing()) {
            ToastUtils.showShortCached(getString(R.string.no_net_please_checke));
        }
        dismissLoading();
    }

    public View createSortDialogView(TextView txtSortStatus) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bk_sort_style, null);
        LinearLayout partTimeSort = (LinearLayout) view.findViewById(R.id.re_sort_time);
        LinearLayout partReadSort = (LinearLayout) view.findViewById(R.id.re_sort_read);
        TextView tvSortTime = (TextView) view.findViewById(R.id.txt_time_sort);
        TextView tvSortRead = (TextView) view.findViewById(R.id.txt_read_sort_dialog);
        ImageView imgBack = (ImageView) view.findViewById(R.id.tv_close);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });
        boolean isByUpdateSort = PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true);
        if (isByUpdateSort) {
            //按时间排序
            tvSortTime.setTextColor(getResources().getColor(R.color.color_229AFF));
            tvSortRead.setTextColor(getResources().getColor(R.color.common_h1));
        } else {
            tvSortTime.setTextColor(getResources().getColor(R.color.common_h1));
            tvSortRead.setTextColor(getResources().getColor(R.color.color_229AFF));
        }
        partTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        partReadSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected boolean showOptionalIcons(View view, Menu menu) {
        if (menu != null) {
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    Method e = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    e.setAccessible(true);
                    e.invoke(menu, Boolean.TRUE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return super.showOptionalIcons(view, menu);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void injectComponent(ActivityModule actModule) {
        MainComponentImpl.builder().activityModule(actModule).build().inject(this);
    }

    @Override
    public void showAd(ChaMidAd bkcha) {
        midAd = bkcha;
    }

    @Override
    public void initPages() {
        presenter.attachView(this);
        pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, switchEnabled);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(pagerAdapter.createTabView(i));
            tab.select();
        }
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int page) {
                if (page == 0) {
                    //书架
                    toolbar.setVisibility(View.VISIBLE);
                    ivPageBk.setVisibility(View.VISIBLE);
                    tvTItle.setVisibility(View.VISIBLE);
                    txtSearch.setVisibility(View.GONE);
                    noteSearch.setVisibility(View.GONE);
                    tvEditUserInfo.setVisibility(View.GONE);
                } else if (page == 1) {
                    //发现
                    toolbar.setVisibility(View.VISIBLE);
                    tvTItle.setVisibility(View.GONE);
                    ivPageBk.setVisibility(View.GONE);
                    txtSearch.setVisibility(View.VISIBLE);
                    tvEditUserInfo.setVisibility(View.GONE);
                    if (switchEnabled) {
                        noteSearch.setVisibility(View.VISIBLE);
                    }
                } else if (page == 2) {
                    toolbar.setVisibility(View.GONE);
                    txtSearch.setVisibility(View.GONE);
                    ivPageBk.setVisibility(View.GONE);
                    tvTItle.setVisibility(View.VISIBLE);
                    noteSearch.setVisibility(View.GONE);
                    tvEditUserInfo.setVisibility(View.GONE);
                } else if (page == 3) {
                    txtSearch.setVisibility(View.GONE);
                    ivPageBk.setVisibility(View.GONE);
                    noteSearch.setVisibility(View.GONE);
                    tvTItle.setVisibility(View.VISIBLE);
                }
                if (switchEnabled) {
                    txtSearch.setVisibility(View.GONE);
                } else {
                    noteSearch.setVisibility(View.GONE);
                }
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        presenter.requestPageData();
        presenter.refreshBooks();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestDelayedData();
            }
        }, 3000);
        bindSearchListeners();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        if (key.getAction() == KeyEvent.ACTION_DOWN && key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            noteSearch.clearFocus();
            if ((System.currentTimeMillis() - lastBackPressTime) > backPressIntervalMs) {
                lastBackPressTime = System.currentTimeMillis();
                if (!isFinishing()) {
                    ToastUtils.showShort(getString(R.string.bk_quit_tips));
                }
                return true;
            }
            syncReadingStatus();
            finish();
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(key);
    }

    @Override
    public void showConfig(ShaConf config) {
        if (config != null) {
            PrefsManager.getInstance().putString("share_config", new Gson().toJson(config));
        }
    }

    @Override
    public void initViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.common_toolbar);
            switchEnabled = PrefsManager.getInstance().getBooleanOr("switch", false);
            presenter.requestInitData();
            reCate.setOnClickListener(this);
            ivPageBk.setOnClickListener(this);
            ivPageBk.setVisibility(View.VISIBLE);
            txtSearch.setOnClickListener(this);
            txtRaffle.setOnClickListener(this);
            tvEditUserInfo.setOnClickListener(this);
            tvTItle.setText(getString(com.qq.e.R.string.app_name));
            startService(new Intent(this, BKDownService.class));
            checkAppUpdate(false);
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void clearTitle() {
        setTitle("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EvMsg ev) {
        if (ev.getBkMsg().equals("toFind")) {
            if (switchEnabled) {
                startActivity(new Intent(this, FileChooserActivity.class));
            } else {
                viewPager.setCurrentItem(1);
            }


        } else if (ev.getBkMsg().equals("female")) {
            for (int i = 0; i < 5; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    pagerAdapter.bindTabView(tab.getCustomView(), i);
                }
            }
        } else if (ev.getBkMsg().equals("LoginFail")) {

        } else if (ev.getBkMsg().equals("LOGINSUC")) {//登录成功,我出现了
            if (viewPager.getCurrentItem() == 4) {//当前是我页面
                tvEditUserInfo.setVisibility(View.VISIBLE);
            }
        } else if (ev.getBkMsg().equals("LOGINEDIT")) {//编辑用户资料成功,我出消失了
            tvEditUserInfo.setVisibility(View.GONE);
        } else if (ev.getBkMsg().equals("male")) {
            for (int i = 0; i < 5; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    pagerAdapter.bindTabView(tab.getCustomView(), i);
                }
            }
        } else if (ev.getBkMsg().equals("changelan")) {//语言切换
            if (ev.getBkIndex() == 0) {
                changeLanguage("zh");
            } else if (ev.getBkIndex() == 1) {
                changeLanguage("rTW");
            } else if (ev.getBkIndex() == 2) {
                changeLanguage("en");
            }
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else if (TextUtils.equals("chooseSex", ev.getBkMsg())) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegInfo(RegInfoEv p) {
        presenter.requestRegInfo();
    }

    public void switchPage(int pageTag) {
        viewPager.setCurrentItem(pageTag);
    }

    public void showRatingDialog() {
        //初始化AlertDialog
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
        Dialog alertDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView txt_rating = (TextView) view.findViewById(R.id.txt_toGoogle);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_close);
        ImageView finger = (ImageView) view.findViewById(R.id.finger);
        CustomRatingBar xl_rating = (CustomRatingBar) view.findViewById(R.id.xl_rating);
        ratingStars = 0;
        //显示评星
        xl_rating.setOnRatingChangeListener(ratingCount -> updateRatingView(txt_rating, finger, ratingCount));
        imageView.setOnClickListener(v -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        txt_rating.setOnClickListener(v -> onRatingFeedbackClick(alertDialog, v));
        alertDialog.setOnDismissListener(dialog -> onRatingDismiss(dialog));
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.icon_chooes_bg_dialog);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.dpToPxInt(300), ScreenUtils.dpToPxInt(346));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_icon_home: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.image_page_bk: {
                showSortMenu(ivPageBk);
                break;
            }
            case R.id.re_write_bk: {
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.txt_search_view: {
                //发现搜索
                if (!switchEnabled) {
                    AnalyticsEvents.logEventWithParam(this, "tab_findbook_click_fun", "type", "search");
                    startActivity(new Intent(this, BKSearchResultActivity.class));
                }
                break;
            }
            case R.id.re_setting: {
                viewPager.setCurrentItem(2);
                break;
            }
            case R.id.re_cate: {
                startActivity(new Intent(this, LookUpBkItemActivity.class).putExtra("index", 0));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AliveService.startAliveService(this, WAKE_ACTION);
        BKDownService.prepare();
        netMonitor = new NetworkMonitor(this);
        netMonitor.setListener(new NetworkMonitor.Listener() {

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onMobileConnected() {
            }

            @Override
            public void onConnected() {
                syncReadingStatus();
            }
        });
        netMonitor.start();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                openReaderApp();
            }
        });
        NotifiUtil.getInstance().updateNotification(BKApplication.appContext.getString(R.string.alive_notification_title), null, false);
        isFromNotification = getIntent().getBooleanExtra("isFromNotifi", false);
        if (isFromNotification) {
            AnalyticsEvents.logEventWithParam(mContext, "notificationbar_click", "type", "content");
        }
        if (shouldShowAd(this) && hasReachedLaunchCount(this) && shouldShowRating() && !SharedPrefUtils.getBoolean(this, "ISHAOPING", false)) {
            showRatingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        BKDownService.release();
        stopService(new Intent(this, BKDownService.class));
        if (presenter != null) {
            presenter.detachView();
        }
        if (netMonitor != null) {
            netMonitor.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFromNotification = intent.getBooleanExtra("isFromNotifi", false);
        if (isFromNotification) {
            AnalyticsEvents.logEventWithParam(mContext, "notificationbar_click", "type", "content");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (viewPager == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        switch (viewPager.getCurrentItem()) {
            case 0: {
                //我的书架
                ivPageBk.setVisibility(switchEnabled ? View.GONE : View.VISIBLE);
                if (switchEnabled) {
                    tvTItle.setText(getString(R.string.app_name_bk_reading));
                } else {
                    tvTItle.setText(getString(R.string.bk_sself_tab_string));
                }
                break;
            }
            case 1: {
                //发现
                ivPageBk.setVisibility(View.GONE);
                break;
            }
            case 2: {
                //个人
                ivPageBk.setVisibility(View.GONE);
                tvTItle.setText(getString(R.string.bk_user_tab_string_s));
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                ivPageBk.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showReadConfig(WRConfig config) {
        if (config != null) {
            PrefsManager.getInstance().putString("WR_config", new Gson().toJson(config));
        }
    }
}
