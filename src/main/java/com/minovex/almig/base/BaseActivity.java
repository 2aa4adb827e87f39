/*
 * Runs a fixed startup in onCreate that each screen joins by overriding empty hooks. It also owns
 * one loading dialog and the view binding, and onDestroy releases both. Several hooks share a
 * purpose under different names; onCreate calls each of them once, in the listed order, so a
 * screen overrides whichever it needs.
 */
package com.minovex.almig.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minovex.almig.AppConstants;
import com.minovex.almig.BKApplication;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.utils.LocaleUtils;
import com.pedant.honerydialog.HoneryDialog;
import com.runnovel.reader.R;

/**
 * Every screen's base: sets the screen's layout and binds its views, injects its presenters from
 * the app component, sets the toolbar, then runs the screen's hooks in this order: intent extras,
 * toolbar, data, views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    protected Toolbar toolbar;

    /**
     * Zero means the window's status bar color is left unchanged, so fully transparent 0x00000000
     * cannot be chosen. A subclass sets this in a field initializer or before super.onCreate for
     * it to take effect.
     */
    protected int statusBarColor = 0;

    private Unbinder unbinder;

    private HoneryDialog loadingDialog;

    public abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the layout inflated there already uses the
        // wrapped context's language.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout comes first because ButterKnife.bind and the toolbar lookup need its views.
        setContentView(getLayoutId());
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        unbinder = ButterKnife.bind(this);
        // In a layout without common_toolbar, toolbar stays null and no action bar is set, so the
        // toolbar hooks must allow for null.
        toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Injection runs before readIntentExtras and the data and view hooks, so what it provides
        // is ready for them. This needs BKApplication's onCreate to have built the component.
        ActivityModule appComponent = BKApplication.getInstance().getAppComponent();
        inject(appComponent);
        injectComponent(appComponent);
        injectDependencies(appComponent);
        setupActivityComponent(appComponent);
        initInjector(appComponent);
        readIntentExtras();
        initToolBar();
        initToolbar();
        initTitleBar();
        clearTitle();
        initData();
        initDatas();
        initViews();
        initViewPager();
        initView();
        configViews();
        initSettings();
        initPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps a still-showing dialog from outliving its window when
        // the screen closes.
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void inject(ActivityModule activityModule) {
    }

    protected void injectComponent(ActivityModule activityModule) {
    }

    protected void injectDependencies(ActivityModule activityModule) {
    }

    protected void setupActivityComponent(ActivityModule activityModule) {
    }

    protected void initInjector(ActivityModule activityModule) {
    }

    public void readIntentExtras() {
    }

    public void initToolBar() {
    }

    public void initToolbar() {
    }

    public void initTitleBar() {
    }

    public void clearTitle() {
    }

    public void initData() {
    }

    public void initDatas() {
    }

    public void initViews() {
    }

    public void initViewPager() {
    }

    public void initView() {
    }

    public void configViews() {
    }

    public void initSettings() {
    }

    public void initPages() {
    }

    /** The end of a load; screens that show progress override it. */
    public void complete() {
    }

    public void showError() {
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Routed through showOptionalIcons so a subclass can change the menu before the panel
        // opens; by default the base behavior is kept.
        return showOptionalIcons(view, menu);
    }

    protected boolean showOptionalIcons(View view, Menu menu) {
        return super.onPrepareOptionsPanel(view, menu);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Created on first use and then reused, so later calls only show the same dialog
            // again.
            loadingDialog = new HoneryDialog(this, 5);
            loadingDialog.setCancelable(true);
        }
        // Skipped while the activity is finishing, and when the dialog is already up, so repeated
        // calls show it at most once.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        showLoading();
    }

    public void dismissDialog() {
        dismissLoading();
    }

    /** Keeps the language and applies it to the app's resources. */
    protected void changeLanguage(String language) {
        // The static field is updated before the resources, so code that reads
        // AppConstants.Language afterwards sees the new value.
        AppConstants.Language = language;
        LocaleUtils.setLanguage(this, language);
    }

    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Null entries are skipped, so views missing from a layout can be passed.
     */
    protected void visible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void gone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isVisible(View view) {
        // Both INVISIBLE and GONE count as not visible.
        return view.getVisibility() == View.VISIBLE;
    }
}
