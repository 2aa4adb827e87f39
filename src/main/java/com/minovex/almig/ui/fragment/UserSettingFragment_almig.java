/*
 * Builds the user tab with reading stats, language and gender choices, version and update status,
 * share, feedback, settings and a day/night toggle. initView wires the row click listeners and
 * fills the labels from stored settings, and initData plus onResume refresh the book count and
 * total read time. onClick dispatches on the clicked view's id. The language and gender pickers
 * both use the two-row SortStyleDialog held in choiceDialog, and they save and broadcast a choice
 * only when it differs from the stored one. The shared state lives outside the fragment in
 * AppConstants.Language, PrefsManager, SettingMgr and SharedPrefUtils preferences, and other parts
 * of the app learn of changes through EventBus EvMsg posts.
 */
package com.minovex.almig.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.minovex.almig.AppConstants;
import com.minovex.almig.BKApplication;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.data.AppDevInfo;
import com.minovex.almig.data.CoolReaderRecord;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.UserSettingComponentImpl;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.contract.Contracts;
import com.minovex.almig.dialog.SortStyleDialog;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ReaderPresenter;
import com.minovex.almig.ui.activity.BKSettingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.ChannelUtils;
import com.minovex.almig.utils.DeviceInfoUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class UserSettingFragment_almig extends BaseRVFragment<ReaderPresenter, CoolReaderRecord> implements Contracts.View2, View.OnClickListener {
    Dialog loadingDialog;
    @Inject
    BookcasePresenter settingPresenter;
    @BindView(R.id.relativelayout_qhyy)
    RelativeLayout languageRow;
    @BindView(R.id.bk_user_choose_sex)
    RelativeLayout chooseSex;
    @BindView(R.id.bk_app_share)
    RelativeLayout reShare;
    @BindView(R.id.relativelayout_wtfk)
    RelativeLayout feedbackRow;
    @BindView(R.id.relaytiveout_ydsz)
    RelativeLayout settingsRow;
    @BindView(R.id.relativelayout_jcgx)
    RelativeLayout updateRow;
    @BindView(R.id.retivelayout_tjfx)
    RelativeLayout recommendShareRow;
    @BindView(R.id.iv_image_red_point)
    ImageView imgRedPoint;
    @BindView(R.id.tv_txt_VS)
    TextView tvVersion;
    @BindView(R.id.tv_text_lan)
    TextView textLanguage;
    @BindView(R.id.tv_text_sex_gender)
    TextView tvTextSex;
    @BindView(R.id.tv_reading_bks)
    TextView tvReadBooks;
    @BindView(R.id.tv_readint_bk_times)
    TextView tvReadTimes;
    String channelName; //渠道号
    public float scrollOffset;
    /**
     * These are static, so every instance shares them. loadReadSummary fills them from the
     * "SUMINFO" preferences, with "0" and "0.0" as defaults when nothing is stored.
     */
    public static String summaryMoney;
    public static String summaryHours;
    public int mainHeight;


    @BindView(R.id.iv_user_gender)
    ImageView ivGender;

    @BindView(R.id.iv_user_m_bg)
    ImageView ivUserBg;

    @BindView(R.id.view_modify_daynight_mode_layout)
    View mChangeModeView;

    @BindView(R.id.daynight_switch)
    View mDayNightSwitch;

    private void updateDayNightMode(boolean isNight) {
        // The switch's selected state is the inverse of isNight. For example, isNight true leaves
        // the switch unselected and shows the night header image.
        mDayNightSwitch.setSelected(!isNight);

        if (isNight) {
            ivUserBg.setImageResource(R.drawable.icon_me_night);

        } else {
            ivUserBg.setImageResource(R.drawable.icon_me_day);
        }
    }

    @Override
    public void initData() {
        // The day/night row gets its listener here, not in initView with the other rows.
        mChangeModeView.setOnClickListener(this);

        ivGender.setImageResource(isMale ? R.drawable.preference_boy_xsm : R.drawable.preference_girl_xsm);

        // The empty-string prefix turns the int count into text. For example, 5 collected books
        // shows "5" followed by the bk_read_bk_counts string.
        tvReadBooks.setText("" + CollsMgr.getInstance().getBKCollectionListSize() + getString(R.string.bk_read_bk_counts));


        refreshReadTime();
        // When no "switch" flag is stored the default is false, which keeps the share row visible;
        // only a stored true hides it.
        if (PrefsManager.getInstance().getBooleanOr("switch", false))
            reShare.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Any exception here is swallowed. A failure partway, for instance from the static
        // MainActivity.toolbar, skips every remaining step, including the listeners and labels set
        // after it.
        try {
            channelName = ChannelUtils.getChannelName(getActivity());
            mainHeight = MainActivity.toolbar.getHeight();

            feedbackRow.setOnClickListener(this);
            settingsRow.setOnClickListener(this);
            updateRow.setOnClickListener(this);
            recommendShareRow.setOnClickListener(this);
            languageRow.setOnClickListener(this);
            chooseSex.setOnClickListener(this);
            reShare.setOnClickListener(this);

            // Only "zh" and "rTW" set a label; any other language keeps the layout's default text.
            if (AppConstants.Language.equals("zh")){
                textLanguage.setText("中文(简)");
            }else if (AppConstants.Language.equals("rTW")){
                textLanguage.setText("中文(繁)");
            }

            // TextUtils.equals accepts null, so a missing or unknown value shows the male label.
            if (TextUtils.equals(SettingMgr.getInstance().getBKUserSex(), "female")) {
                tvTextSex.setText(R.string.woman);
            } else {
                tvTextSex.setText(R.string.man);
            }

            refreshVersionInfo();

            // With no "isNight" value stored, the default false gives the day look.
            updateDayNightMode(PrefsManager.getInstance().getBooleanOr("isNight", false));
        } catch (Exception e) {

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", "" + isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsEvents.logEvent(getContext(), "tab_my_show");
        }
    }

    @Override
    protected void injectDependencies(ActivityModule activityModule) {
        UserSettingComponentImpl.builder().activityModule(activityModule).build().injectFragment(this);
    }

    public void refreshVersionInfo() {
        try {
            // pre_vc is a stored version code held as a string, and it is compared with the
            // installed versionCode. For example, "12" against an installed 10 shows the red point
            // and the update text, while "10" or "9" hides the point and shows "V" plus the
            // version name. A null pre_vc leaves both views as they are, and a non-numeric value
            // throws NumberFormatException, which this catch does not cover.
            String preVc = SharedPrefUtils.getStringOr(getContext(), "pre_vc", null);
            int versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;

            if (preVc != null) {
                if (Integer.parseInt(preVc) > versionCode) {
                    imgRedPoint.setVisibility(View.VISIBLE);
                    tvVersion.setText(getString(R.string.has_some_version_update));

                } else {
                    imgRedPoint.setVisibility(View.GONE);
                    tvVersion.setText("V" + DeviceInfoUtils.getEncodedVersionName());
                }

            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void complete() {

    }

    public void loadReadSummary() {
        SharedPreferences sp = mContext.getSharedPreferences("SUMINFO", Context.MODE_PRIVATE);
        summaryHours = sp.getString("SUMHOUR", "0");
        summaryMoney = sp.getString("SUMMONEY", "0.0");
    }

    @Override
    public void onClick(View view) {
        // An id with no case does nothing. This includes retivelayout_tjfx, which gets this
        // listener in initView but has no branch here.
        switch (view.getId()) {
            case R.id.relativelayout_qhyy:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","lang");
                showLanguageDialog();
                break;

            case R.id.bk_app_share:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","share");
                // The shared text is rebuilt into the global AppConstants.share on every click,
                // from the localized string plus a fixed link.
                AppConstants.share = getString(R.string.share_to_friends) + "http://share.example/static/share.html?language=zh_cn";
                // startActivity throws when no app can handle ACTION_SEND; the exception is caught
                // and printed so the tab stays usable.
                try {
                    Intent intentshare = new Intent();
                    intentshare.setAction(Intent.ACTION_SEND);
                    intentshare.putExtra(Intent.EXTRA_TEXT, AppConstants.share);
                    intentshare.setType("text/plain");
                    startActivity(intentshare);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relativelayout_wtfk:
                try {
                    AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","feedback");
                    ErroReportingActivity.startForFeedback(getContext(), true, getString(R.string.feed_back));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relaytiveout_ydsz:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","settings");
                BKSettingActivity.start(getActivity());
                break;
            case R.id.relativelayout_jcgx:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","update");
                ((MainActivity) getActivity()).checkAppUpdate(true);
                break;
            case R.id.bk_user_choose_sex:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun","gender");
                showGenderDialog();
                break;

            case R.id.view_modify_daynight_mode_layout:
                // The current mode is read before it is flipped. For example, a stored false (day)
                // logs "day_night", saves true, selects MODE_NIGHT_YES and shows the night switch
                // state.
                boolean isNight = PrefsManager.getInstance().getBooleanOr("isNight", false);

                String funName = "";
                if (isNight) {
                    funName = "night_day";
                } else {
                    funName = "day_night";
                }
                AnalyticsEvents.logEventWithParam(getContext(), "tab_my_click", "click_fun",funName);

                // The preference is written before recreate, so the recreated screen's initView
                // reads the new value when it calls updateDayNightMode.
                PrefsManager.getInstance().putBoolean("isNight", !isNight);

                if (isNight) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }

                updateDayNightMode(!isNight);
                // getActivity returns null once the fragment is detached, and in that case the
                // recreate step is skipped.
                if (getActivity() != null) {
                    getActivity().recreate();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // A failure while loading the summary is ignored, so the read time below is still
        // refreshed before super.onResume runs.
        try {
            loadReadSummary();
        } catch (Exception e) {

        }

        refreshReadTime();
        super.onResume();

    }


    public void showLanguageDialog() {
        // Maps "zh" to 0, "rTW" to 1 and any other language to 2; selectedIndex is shared with
        // showGenderDialog.
        if (AppConstants.Language.equals("zh")) {
            selectedIndex = 0;
        } else if (AppConstants.Language.equals("rTW")) {
            selectedIndex = 1;
        }else{
            selectedIndex = 2;
        }

        int simplifiedColor;
        int traditionalColor;
        String title = getString(R.string.user_select_lan);


        // The time row is Simplified and the read-sort row is Traditional, and the current
        // language's row gets the highlight colour. simplifiedColor goes to the time row and
        // traditionalColor to the read-sort row.
        simplifiedColor = AppConstants.Language.equals("zh") ? getResources().getColor(R.color.color_229AFF_choose) : getResources().getColor(R.color.common_h1_choose);
        // Any language other than "zh", including a third one, highlights the Traditional row.
        traditionalColor = AppConstants.Language.equals("zh") ? getResources().getColor(R.color.common_h1_choose) : getResources().getColor(R.color.color_229AFF_choose);

        // Tapping the row of the current language only closes the dialog. A real change updates
        // the global language, the saved "Lan" preference, AppDevInfo and the label, and then
        // tells the presenter while ignoring its errors. Last, it posts a "changelan" EvMsg with 0
        // for Simplified or 1 for Traditional.
        choiceDialog = new SortStyleDialog(getContext()).setBookSortText(title).setTimeText("中文(简)").setReadSortText("中文(繁)").setTimeColor(simplifiedColor).setReadSortColor(traditionalColor).setTimeSortClickListener(view -> {
            if (!AppConstants.Language.equals("zh")) {
                AppConstants.Language = "zh";
                SharedPrefUtils.putString(BKApplication.appContext, "Lan", "zh");
                AppDevInfo.getInstance().lan = "zh";
                textLanguage.setText("中文(简)");
                try {
                    settingPresenter.changeLanguage(AppConstants.Language);

                } catch (Exception e) {

                }

                EventBus.getDefault().post(new EvMsg("changelan", 0));
            }

            choiceDialog.dismiss();
        }).setReadSortClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppConstants.Language.equals("rTW")) {
                    AppConstants.Language = "rTW";
                    SharedPrefUtils.putString(BKApplication.appContext, "Lan", "rTW");
                    AppDevInfo.getInstance().lan = "rTW";
                    textLanguage.setText("中文(繁)");
                    try {

                        settingPresenter.changeLanguage(AppConstants.Language);
                    } catch (Exception e) {

                    }

                    EventBus.getDefault().post(new EvMsg("changelan", 1));
                }
                choiceDialog.dismiss();
            }
        });
        // The window background is set before show. setCanceledOnTouchOutside then lets a tap
        // outside the dialog close it.
        choiceDialog.getWindow().setBackgroundDrawableResource(R.drawable.icon_chooes_bg_dialog);
        choiceDialog.show();
        choiceDialog.setCanceledOnTouchOutside(true);
    }//选择语言的Dialog

    int selectedIndex = 0;


    //选择性别的Dialog
    private void showGenderDialog() {
        int maleColor;
        int femaleColor;
        String title = getString(R.string.user_select_gender);
        // sex is read once when the dialog is built, and both listeners compare against this
        // captured value, not whatever is stored when the row is tapped.
        String sex = SettingMgr.getInstance().getBKUserSex();

        if (TextUtils.equals(sex, "female")) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }

        // Only an exact "male" highlights the male row; null or any other value highlights the
        // female row.
        maleColor = TextUtils.equals(sex, "male") ? getResources().getColor(R.color.color_229AFF_choose) : getResources().getColor(R.color.common_h1_choose);
        femaleColor = TextUtils.equals(sex, "male") ? getResources().getColor(R.color.common_h1_choose) : getResources().getColor(R.color.color_229AFF_choose);

        choiceDialog = new SortStyleDialog(getContext()).setBookSortText(title)
                .setTimeText(getString(R.string.man))
                .setReadSortText(getString(R.string.woman))
                .showGender()
                .setTimeColor(maleColor)
                .setReadSortColor(femaleColor)
                .setTimeSortClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the tapped row does not match the captured value, the label,
                        // SettingMgr and a "chooseSex" EvMsg are all updated before the dialog
                        // closes. A null stored value therefore counts as a change for either row.
                        if (!TextUtils.equals(sex, "male")) {
                            tvTextSex.setText(R.string.man);
                            SettingMgr.getInstance().saveBKUserSex("male");
                            EventBus.getDefault().post(new EvMsg("chooseSex"));
                        }
                        choiceDialog.dismiss();
                    }
                })
                .setReadSortClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(sex, "female")) {
                            tvTextSex.setText(R.string.woman);
                            SettingMgr.getInstance().saveBKUserSex("female");
                            EventBus.getDefault().post(new EvMsg("chooseSex"));
                        }
                        choiceDialog.dismiss();
                    }
                });
        choiceDialog.getWindow().setBackgroundDrawableResource(R.drawable.icon_chooes_bg_dialog);
        choiceDialog.show();

        choiceDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Shared by both pickers. Their listeners dismiss through this field, which holds whichever
     * dialog was built last.
     */
    SortStyleDialog choiceDialog;

    public void refreshReadTime() {
        // formatReadTime treats this total as milliseconds.
        long totalReadTime = SettingMgr.getInstance().getTotalReadTime();
        tvReadTimes.setText(formatReadTime(totalReadTime));
    }

    private String formatReadTime(long time) {
        // 1000 * 60 * 60 is 3,600,000 and fits in an int. For example, 5,400,000 ms gives 1 hour,
        // while 1,500,000 ms gives 0 hours and falls through to 25 minutes. Anything under a
        // minute shows 0 minutes.
        long hours = time / (1000 * 60 * 60);
        if (hours <= 0) {
            long min = time / (1000 * 60);
            return min + getString(R.string.minute);
        } else {
            return hours + getString(R.string.bk_read_bk_hours);
        }
    }

}
