package com.minovex.almig.component;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.base.BaseRVFragment_MembersInjector;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.BookcasePresenter_Factory;
import com.minovex.almig.presenter.search.ErroReportPresenter;
import com.minovex.almig.presenter.search.ErroReportPresenter_Factory;
import com.minovex.almig.presenter.search.LookupBkPresenter;
import com.minovex.almig.presenter.search.LookupBkPresenter_Factory;
import com.minovex.almig.presenter.search.MainPresenter;
import com.minovex.almig.presenter.search.MainPresenter_Factory;
import com.minovex.almig.presenter.search.SplashPresenter;
import com.minovex.almig.presenter.search.SplashPresenter_Factory;
import com.minovex.almig.ui.activity.BKSettingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity_MembersInjector;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.MainActivity_MembersInjector;
import com.minovex.almig.ui.activity.SplashActivity;
import com.minovex.almig.ui.activity.SplashActivity_MembersInjector;
import com.minovex.almig.ui.activity.WebActivity;
import com.minovex.almig.ui.fragment.LookupBkFragmentInjector;
import com.minovex.almig.ui.fragment.LookupBkFragment_almig;
import com.minovex.almig.ui.fragment.RecFragment_almig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Injects the main activities and fragments. Every ApiService and Context reaches them through the
 * ActivityModule passed to the builder.
 */
public final class MainComponentImpl implements MainComponent {
    private Provider<Context> contextProvider;

    private Provider<ApiService> repositoryProvider;

    private Provider<SplashPresenter> mainPresenterProvider;

    private Provider<MainPresenter> settingsPresenterProvider;

    private Provider<BookcasePresenter> recPresenterProvider;

    private MembersInjector<SplashActivity> splashInjector;

    private MembersInjector<MainActivity> mainInjector;

    private Provider<ErroReportPresenter> menuPresenterProvider;

    private MembersInjector<ErroReportingActivity>
            errorReportingInjector;

    private MembersInjector<BaseRVFragment<BookcasePresenter, RecommendBooks>>
            baseFragmentInjector;

    private MembersInjector<RecFragment_almig> recFragmentInjector;

    private Provider<LookupBkPresenter> lookupPresenterProvider;

    private MembersInjector<LookupBkFragment_almig>
            lookupBkFragmentInjector;

    private MainComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are wired in dependency order, because Java passes each field's current value into
     * the factory. repositoryProvider must be assigned before every presenter factory.
     * contextProvider must come before the BookcasePresenter and LookupBkPresenter factories.
     * baseFragmentInjector must come before recFragmentInjector.
     */
    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new Factory<ApiService>() {
                    private final ActivityModule component = builder.contextComponent;

                    // This delegates to the parent on each call. A null from getRepository()
                    // becomes a NullPointerException here.
                    @Override
                    public ApiService get() {
                        ApiService repository = component.getRepository();
                        if (repository == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return repository;
                    }
                };
        this.mainPresenterProvider =
                SplashPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        this.settingsPresenterProvider =
                MainPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        this.contextProvider =
                new Factory<Context>() {
                    private final ActivityModule component = builder.contextComponent;

                    @Override
                    public Context get() {
                        // Applies the same null rule as the repository provider, this time for
                        // getContext().
                        Context context = component.getContext();
                        if (context == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return context;
                    }
                };
        // This one BookcasePresenter provider is shared by the splash, main and base fragment
        // injectors.
        this.recPresenterProvider =
                BookcasePresenter_Factory.create(
                        MembersInjectors.noOp(), contextProvider, repositoryProvider);
        // SplashActivity takes all three presenter providers. MainActivity below takes only the
        // MainPresenter and BookcasePresenter ones.
        this.splashInjector =
                SplashActivity_MembersInjector.create(
                        MembersInjectors.noOp(), mainPresenterProvider, settingsPresenterProvider, recPresenterProvider);
        this.mainInjector =
                MainActivity_MembersInjector.create(MembersInjectors.noOp(), settingsPresenterProvider, recPresenterProvider);
        this.menuPresenterProvider = ErroReportPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        this.errorReportingInjector = ErroReportingActivity_MembersInjector.create(MembersInjectors.noOp(), menuPresenterProvider);
        this.baseFragmentInjector =
                BaseRVFragment_MembersInjector.create(
                        MembersInjectors.noOp(), recPresenterProvider);
        // RecFragment_almig receives only the members handled by the BaseRVFragment injector; the
        // delegation adds nothing of its own.
        this.recFragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
        this.lookupPresenterProvider = LookupBkPresenter_Factory.create(MembersInjectors.noOp(), contextProvider, repositoryProvider);
        this.lookupBkFragmentInjector = LookupBkFragmentInjector.create(MembersInjectors.noOp(), lookupPresenterProvider);
    }

    /**
     * WebActivity has no injected members. The no-op injector leaves it unchanged, and the
     * argument is returned as is.
     */
    @Override
    public WebActivity injectWebActivity(WebActivity webActivity) {
        MembersInjectors.noOp().injectMembers(webActivity);
        return webActivity;
    }

    /**
     * The same holds here: nothing is injected, and the activity is returned unchanged.
     */
    @Override
    public BKSettingActivity injectBkSettingActivity(BKSettingActivity bkSettingActivity) {
        MembersInjectors.noOp().injectMembers(bkSettingActivity);
        return bkSettingActivity;
    }

    @Override
    public SplashActivity injectSplashActivity(SplashActivity splashActivity) {
        splashInjector.injectMembers(splashActivity);
        return splashActivity;
    }

    @Override
    public MainActivity injectMainActivity(MainActivity mainActivity) {
        mainInjector.injectMembers(mainActivity);
        return mainActivity;
    }

    @Override
    public ErroReportingActivity injectErroReportingActivity(ErroReportingActivity erroReportingActivity) {
        errorReportingInjector.injectMembers(erroReportingActivity);
        return erroReportingActivity;
    }

    @Override
    public RecFragment_almig injectRecFragment(RecFragment_almig recFragment) {
        recFragmentInjector.injectMembers(recFragment);
        return recFragment;
    }

    @Override
    public LookupBkFragment_almig injectLookupBkFragment(LookupBkFragment_almig lookupBkFragment) {
        lookupBkFragmentInjector.injectMembers(lookupBkFragment);
        return lookupBkFragment;
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(BKSettingActivity bkSettingActivity) {
        injectBkSettingActivity(bkSettingActivity);
    }

    @Override
    public void inject(ErroReportingActivity erroReportingActivity) {
        injectErroReportingActivity(erroReportingActivity);
    }

    @Override
    public void inject(RecFragment_almig recFragment) {
        injectRecFragment(recFragment);
    }

    public static final class Builder {
        private ActivityModule contextComponent;

        private Builder() {
        }

        /**
         * contextComponent has no default. build() throws IllegalStateException until
         * contextComponent() has been called with a non-null value.
         */
        public MainComponent build() {
            if (contextComponent == null) {
                throw new IllegalStateException("contextCompt must be set");
            }
            return new MainComponentImpl(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            return contextComponent(activityModule);
        }

        public Builder module(ActivityModule module) {
            return contextComponent(module);
        }

        public Builder appComponent(ActivityModule appComponent) {
            return contextComponent(appComponent);
        }

        public Builder contextComponent(ActivityModule contextComponent) {
            if (contextComponent == null) {
                throw new NullPointerException("contextCompt");
            }
            this.contextComponent = contextComponent;
            return this;
        }
    }
}
