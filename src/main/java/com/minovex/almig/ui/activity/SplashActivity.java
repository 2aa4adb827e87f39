/*
 * Runs the launch screen. It colours part of the slogan and picks the app-name text from the
 * "switch" preference. It then either shows a first-run chooser for gender and script, or asks
 * returning users for phone-state and storage permissions at once. When every permission is
 * granted, it hides the first-run views, initialises the device id holder, has the main presenter
 * load data and calls openNextScreen. openNextScreen either hands over to SplashActivity_new for
 * the ad splash or opens MainActivity after one second. The presenter callbacks showEmpty and
 * showChooseData rewrite the "switch" and "switch_open_before" preferences, and dependency
 * injection in onCreate must run before any presenter is used.
 */
package com.minovex.almig.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.minovex.almig.AppConstants;
import com.minovex.almig.BKApplication;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.data.AdsEve;
import com.minovex.almig.data.ChooseDATA;
import com.minovex.almig.grant.ReqPerActivity;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.notes.toast.ToastUtils;
import com.minovex.almig.contract.ChooseContract;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.MainPresenter;
import com.minovex.almig.presenter.search.SplashPresenter;
import com.minovex.almig.utils.DeviceIdHolder;
import com.minovex.almig.utils.DeviceInfoUtils;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.runnovel.reader.R;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 * <p>
 */

public class SplashActivity extends BaseActivity implements ChooseContract.View {


    /**
     * Injected by the MainComponentImpl call in onCreate; it stays null when onCreate returns
     * early because the activity is not the task root.
     */
    @Inject
    public SplashPresenter splashPresenter;

    /**
     * UI 显示方案
     */
    @BindView(R.id.relativelayout_top)
    RelativeLayout reTop;

    /**
     * One of the two script options. Tapping it highlights it and resets tvTraditional to the idle
     * background and colour, and tapping tvTraditional does the reverse.
     */
    @BindView(R.id.txt_normal_jianti)
    TextView tvSimplified;

    @BindView(R.id.txt_normal_fan)
    TextView tvTraditional;

    @BindView(R.id.btn_to_main_view)
    Button btnToMain;


    /**
     * These gender labels are only recoloured. The taps that set userSex come from the img_male
     * and img_female views.
     */
    @BindView(R.id.tv_man_Text)
    TextView tvCheckMan;

    @BindView(R.id.tv_waman_txt)
    TextView tvCheckFemale;

    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    @BindView(R.id.iv_splash_icon)
    ImageView ivSplashIcon;

    /**
     * Set in onCreate to app_name_bk_reading when the stored "switch" is true, otherwise to
     * app_name.
     */
    @BindView(R.id.tv_splash_name)
    TextView name;
    @BindView(R.id.tv_splash_slogan)
    TextView slogan;
    @BindView(R.id.tv_ysxy)
    TextView tvPrivacyAgreement;

    /**
     * Overlay made visible by showPermissionPopup after the start button on API 23+, and hidden by
     * completeFirstLaunch once all permissions are granted.
     */
    @BindView(R.id.popup_permission)
    View permissionPopup;
    @BindView(R.id.popup_btn_to_main_view)
    Button btnToMainUI;
    /**
     * Empty until chosen. setPrivacyText sets userSex to "male" during onCreate, so the "female"
     * fallback in saveUserChoices applies only if that step did not run.
     */
    String userSex = "";
    String userLanguage = "";


    /**
     * Asks for permissions with openNow false, so a full grant opens MainActivity after a delay
     * instead of the ad splash; initAfter and logSuccess are both true.
     */
    private void onPermissionPopupClick(View v) {
        AnalyticsEvents.logEvent(this, "newusers_perm_click");
        requestPhonePermissions(false, true, true);
    }
    /**
     * Loaded from the "switch" preference, defaulting to false, before the task-root check, so it
     * is set even on the early-exit path.
     */
    boolean switchOn;
    private void openPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    private void showPermissionPopup() {
        permissionPopup.setVisibility(View.VISIBLE);
        // The listener is attached here and not through the @OnClick binding, so btnToMainUI
        // reacts only after the popup has been shown.
        btnToMainUI.setOnClickListener((v) -> {
            onPermissionPopupClick(v);
        });
        AnalyticsEvents.logEvent(this, "newusers_perm_show");
    }

    /**
     * Html.fromHtml renders the markup in the privacy_policy string. Any exception is swallowed,
     * leaving the view's existing text.
     */
    private void setPrivacyText() {
        try {
            tvPrivacyPolicy.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy)));
        } catch (Exception e) {
        }

        userSex = "male";

    }


    private void loadStartData() {
        // Called from onCreate only below API 23; on API 23+ it runs only after a full permission
        // grant.
        mainPresenter.loadData();
    }

    @Inject
    public MainPresenter mainPresenter;
    @Inject
    public BookcasePresenter bookcasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so the full-screen style is in place when the
        // window is set up.
        setTheme(R.style.AppTheme_NoActionBar_FullScreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        SpannableString sb = new SpannableString(getResources().getText(R.string.slogan));
        // Each span covers a single character, end exclusive: index 1 here and index 3 below. The
        // slogan must therefore have at least four characters, or setSpan throws.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#35a7ff")), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5964")), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        slogan.setText(sb);
        switchOn = PrefsManager.getInstance().getBooleanOr("switch", false);
        if (switchOn) {
            name.setText(getResources().getText(R.string.app_name_bk_reading));
        }else {
            name.setText(getResources().getText(R.string.app_name));
        }
        // In an existing task the splash only waits one second and finishes, without injection,
        // attaching the presenter or any permission flow.
        if (!isTaskRoot()) {
            new Handler().postDelayed(this::exitSplash, 1000);
            return;
        }

        // Fills splashPresenter, mainPresenter and bookcasePresenter; this must precede attachView
        // below and any loadStartData call.
        MainComponentImpl.builder()
                .appComponent(BKApplication.getInstance().getAppComponent())
                .build().inject(this);

        setPrivacyText();
        splashPresenter.attachView(this);
        // "IsChoose" defaults to true, so a device with no stored value gets the first-run
        // chooser; this class never writes the key.
        boolean isUserChooseLanguage = SharedPrefUtils.getBoolean(this, "IsChoose", true);

        if (isUserChooseLanguage) {
            AnalyticsEvents.logEvent(this, "newusers_show");
            reTop.setVisibility(View.VISIBLE);
            PrefsManager.getInstance().putBoolean("checkFileCollection", false);
        } else {
            // 进入已有用户逻辑
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // openNow is true here, so a full grant goes on to the ad splash; nothing from the
                // chooser is saved on this path.
                requestPhonePermissions(true, false, false);
            } else {
                openNextScreen(true);
            }
        }

        // Below API 23 permissions are granted at install, so data loads here; on 23+ the load
        // waits for onGranted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadStartData();
        }
        // The version code is turned into a string by concatenating it with an empty string.
        splashPresenter.logAppInfo(getApplicationContext().getPackageName(), "" + DeviceInfoUtils.getVersionCode(getApplicationContext()));
    }

    /***
     * 申请手机相关权限
     */
    private void requestPhonePermissions(boolean openNow, boolean initAfter, boolean logSuccess) {
        // Both permissions are requested in one call. openNow is forwarded to openNextScreen,
        // initAfter hides the first-run views and logSuccess controls the success event.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // With "do not ask again" set, the denied names are copied into an array
                        // and handed to ReqPerActivity with a timestamp key. Otherwise only a
                        // toast is shown and the user stays on this screen.
                        if (doNotAskAgain) {
                            AnalyticsEvents.logEvent(SplashActivity.this, "newusers_perm_recoup_show");
                            String key = String.valueOf(System.currentTimeMillis());
                            String[] permissionsArray = new String[permissions.size()];
                            for(int i = 0; i < permissions.size(); i++){
                                permissionsArray[i] = permissions.get(i);
                            }
                                    Intent mIntent = new Intent(SplashActivity.this,
                                            ReqPerActivity.class);
                                    mIntent.putExtra("permission", permissionsArray);
                                    mIntent.putExtra("key", key);
                                    mIntent.putExtra("showTip", true);
                                    // FLAG_ACTIVITY_NEW_TASK is added so the permission screen is
                                    // started in a task of its own.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    SplashActivity.this.startActivity(mIntent);
                        } else {
                            ToastUtils.showToastRes(R.string.permission_denied);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) does nothing, so the screen stays until
                        // every requested permission is granted.
                        if (all) {
                            if (initAfter) {
                                completeFirstLaunch();
                            }
                            // The device id holder is initialised only after READ_PHONE_STATE is
                            // granted, and before the data load and navigation that follow.
                            DeviceIdHolder.getInstance().init(BKApplication.appContext);
                            loadStartData();
                            openNextScreen(openNow);
                            if (logSuccess) {
                                AnalyticsEvents.logEvent(SplashActivity.this, "newusers_perm_suc");
                            }
                        }
                    }
                });
    }

    private void openMainActivity(boolean showSplash) {
        // showSplash is forwarded as EXTRA_SHOW_AD, and finish() keeps Back from returning to this
        // screen.
        Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
        mIntent.putExtra("EXTRA_SHOW_AD", showSplash);
        startActivity(mIntent);
        finish();
    }

    private void exitSplash() {
        finish();
    }

    /**
     * Written only by onAdsEvent.
     */
    private boolean adShowSuccess;
    /**
     * sticky = true makes EventBus deliver the last posted AdsEve at registration even if it was
     * posted earlier. ThreadMode.MAIN runs the handler on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdsEvent(AdsEve adsInfo){
    // Only a successful event sets the flag, and no event clears it.
    if(adsInfo.showSuccess)    adShowSuccess = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void setWindowAlpha(float alpha) {
        // Alpha 1.0 clears FLAG_DIM_BEHIND and any other value adds it. The changed attributes
        // take effect only through setAttributes at the end.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 透明度
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void complete() {
    }

    @Override
    public void showEmpty() {
        // Logs both stored flags. If the switch was never opened before, "switch" is forced to
        // false; otherwise the stored value is kept.
        boolean storedSwitch = PrefsManager.getInstance().getBoolean("switch");
        boolean openBefore =  PrefsManager.getInstance().getBoolean("switch_open_before");
        ErrorLogger.log("SplashActivity","onGetSwitchError "+storedSwitch + " openBefore "+ openBefore);
        if (!openBefore) {
            PrefsManager.getInstance().putBoolean("switch", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME and BACK are consumed so they do not close the splash; other keys get the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * SplashActivity_ViewBinding wires these seven ids to this method through debouncing click
     * listeners.
     */
    @OnClick({R.id.btn_to_main_view,R.id.img_male,R.id.img_female
            ,R.id.txt_normal_fan,R.id.txt_normal_jianti
            ,R.id.tv_privacy_policy,R.id.tv_ysxy
    })
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_main_view:
                onStartClick();
                break;
            case R.id.tv_ysxy:
            case R.id.tv_privacy_policy:
                openPrivacyPolicy();
                break;
            // Gender taps set userSex and swap the label colours between color_229AFF for the
            // selection and common_h1 for the other.
            case R.id.img_male:
                userSex = "male";
                AnalyticsEvents.logEventWithParam(this,"newusers_click_gender","select_gender","male");
                tvCheckFemale.setTextColor(getResources().getColor(R.color.common_h1));
                tvCheckMan.setTextColor(getResources().getColor(R.color.color_229AFF));
                break;
            case R.id.img_female:
                userSex = "female";
                AnalyticsEvents.logEventWithParam(this,"newusers_click_gender","select_gender","female");
                tvCheckFemale.setTextColor(getResources().getColor(R.color.color_229AFF));
                tvCheckMan.setTextColor(getResources().getColor(R.color.common_h1));
                break;
            // "zh" and "rTW" are the values saveUserChoices stores as the language.
            case R.id.txt_normal_jianti:
                userLanguage = "zh";
                AnalyticsEvents.logEventWithParam(this,"newusers_click_lang","select_lang","zh");
                tvSimplified.setBackgroundResource(R.drawable.icon_bg_sex_choose);
                tvSimplified.setTextColor(getResources().getColor(R.color.color_229AFF));
                tvTraditional.setBackgroundResource(R.drawable.icon_choose_bg_idle_state);
                tvTraditional.setTextColor(getResources().getColor(R.color.color_14172F));
                break;
            case R.id.txt_normal_fan:
                userLanguage = "rTW";
                AnalyticsEvents.logEventWithParam(this,"newusers_click_lang","select_lang","rTW");
                tvTraditional.setBackgroundResource(R.drawable.icon_bg_sex_choose);
                tvTraditional.setTextColor(getResources().getColor(R.color.color_229AFF));
                tvSimplified.setBackgroundResource(R.drawable.icon_choose_bg_idle_state);
                tvSimplified.setTextColor(getResources().getColor(R.color.color_14172F));
                break;
        }
    }

    @Override
    protected void onStop() {
        // After the default stop handling, the window is returned to full opacity without dimming.
        super.onStop();
        onActivityStopped();
    }

    @Override
    public void showChooseData(ChooseDATA data) {
        // Both branches write false to "switch". "switch_open_before" is then set, so a later
        // showEmpty keeps the stored switch.
        if (data != null && data.isChooseData()) {
        PrefsManager.getInstance().putBoolean("switch", false);
        } else {
            PrefsManager.getInstance().putBoolean("switch", false);
        }
        PrefsManager.getInstance().putBoolean("switch_open_before", true);
    }

    public void saveUserChoices() {
        // Empty selections default to "female" and "zh". The language goes both to the "Lan"
        // preference and to AppConstants.Language.
        if (userSex.isEmpty()) {
            userSex = "female";
        }
        if (userLanguage.isEmpty()) {
            userLanguage = "zh";
        }

        SettingMgr.getInstance().saveBKUserSex(userSex);
        SharedPrefUtils.putString(this, "Lan", userLanguage);
        AppConstants.Language = userLanguage;
    }

    public void onStartClick() {
        // Choices are saved before the permission step, so they stay stored even if permissions
        // are later denied.
        saveUserChoices();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionPopup();
        } else {
            completeFirstLaunch();
            openNextScreen(true);
        }
    }

    public void openNextScreen(boolean showAdSplash) {
        // With true, SplashActivity_new is started with fromSplash true and this activity finishes
        // at once. With false, MainActivity opens one second later with EXTRA_SHOW_AD false.
        if (showAdSplash) {
            SplashActivity_new.start(this, true);
            finish();
        } else {
            new Handler().postDelayed(() -> openMainActivity(showAdSplash), 1000);
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onSplashReady() {
    }

    /** The first-run chooser and its permission popup are done with. */
    private void completeFirstLaunch() {
        reTop.setVisibility(View.GONE);
        permissionPopup.setVisibility(View.GONE);
    }

    /** Leaves the window fully opaque, without a dim, once the splash is stopped. */
    private void onActivityStopped() {
        setWindowAlpha(1.0f);
    }

    private int PERMISS_REQUEST_CAMERA;
    private boolean locationStarted;
}
