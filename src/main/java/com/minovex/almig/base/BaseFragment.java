/*
 * Base class for tabs and pages that splits setup over three lifecycle calls. onCreate caches the
 * host activity and runs the injection hooks, onCreateView inflates and binds getLayoutId(), and
 * onViewCreated reads the saved gender and runs the view hooks. onDestroyView dismisses the dialog
 * and unbinds, and setUserVisibleHint calls lazyLoad only once a view exists. Every hook is empty
 * here, so a subclass overrides only what it needs.
 */
package com.minovex.almig.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minovex.almig.BKApplication;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.mgr.SettingMgr;
import com.pedant.honerydialog.HoneryDialog;

/**
 * Every tab's and page's base: injects its presenter when created, inflates and binds its layout,
 * then runs its hooks in this order: gender labels, views, data, lists, event bus, list setup.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected Context context;
    protected Context mContext;
    /** The reader's gender is male; the male lists come first then. */
    protected boolean isMale;
    protected boolean isMaleFirst;

    private Unbinder unbinder;
    private HoneryDialog dialog;
    private ProgressBar loadingView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached in onCreate, so activity is set. activity, context and
        // mContext all refer to it, and the dialog and the spinner are built from them.
        activity = getActivity();
        context = activity;
        mContext = activity;
        ActivityModule appComponent = BKApplication.getInstance().getAppComponent();
        injectComponent(appComponent);
        injectDependencies(appComponent);
        setupActivityComponent(appComponent);
        onPresenterReady(appComponent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any value other than exactly "male", including null, makes isMale false. isMaleFirst
        // starts equal to it.
        isMale = "male".equals(SettingMgr.getInstance().getBKUserSex());
        isMaleFirst = isMale;
        initGenderLabels();
        updateGenderTabs();
        initView();
        initData();
        initRecyclerViews();
        checkRedDot();
        initListener();
        registerEventBus();
        setupList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, e.g. while a pager prepares its pages. The
        // getView check keeps lazyLoad from running against unbound views.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected void injectComponent(ActivityModule activityModule) {
    }

    protected void injectDependencies(ActivityModule activityModule) {
    }

    protected void setupActivityComponent(ActivityModule activityModule) {
    }

    protected void onPresenterReady(ActivityModule module) {
    }

    public void initGenderLabels() {
    }

    public void updateGenderTabs() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initRecyclerViews() {
    }

    public void checkRedDot() {
    }

    public void initListener() {
    }

    public void registerEventBus() {
    }

    public void setupList() {
    }

    public void lazyLoad() {
    }

    public void showError() {
    }

    public void showEmpty() {
    }

    public void hideLoading() {
    }

    public void onDataEmpty() {
    }

    public FragmentActivity getSupportActivity() {
        return activity;
    }

    /** Puts a spinner over the middle of the page until finishLoading. */
    protected void initLoadingView() {
        // Added only once, and only when the root is a ViewGroup. Index 0 makes it the root's
        // first child.
        if (loadingView == null && getView() instanceof ViewGroup) {
            loadingView = new ProgressBar(context);
            ((ViewGroup) getView()).addView(loadingView, 0);
        }
    }

    protected void finishLoading() {
        if (loadingView != null) {
            // The spinner is hidden, not removed, so a later initLoadingView finds it and adds no
            // second one. That call does not make it visible again.
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new HoneryDialog(activity, 5);
        }
        // Uses the activity cached in onCreate. Showing is skipped while that activity finishes or
        // when the dialog is already up.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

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

    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
