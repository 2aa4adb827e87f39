/*
 * Implements the screen-level injection graph on top of an ActivityModule. initialize turns that
 * module's getRepository and getContext into providers, builds presenter providers from them, and
 * wraps those in one members injector per screen. Each inject method then hands its argument to
 * the matching injector. Later factory calls capture the values of earlier fields at the moment
 * they are made, so the order of assignments inside initialize matters.
 */
package com.minovex.almig.component;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.base.BaseRVFragment_MembersInjector;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.presenter.search.AuthorSearchPresenterFactory;
import com.minovex.almig.presenter.search.BkDetailPresenter_Factory;
import com.minovex.almig.presenter.search.ChapterPresenterFactory;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.BookcasePresenter_Factory;
import com.minovex.almig.presenter.search.ErroReportPresenter;
import com.minovex.almig.presenter.search.ErroReportPresenter_Factory;
import com.minovex.almig.presenter.search.FinishedPresenter_Factory;
import com.minovex.almig.presenter.search.LookupBkPresenter;
import com.minovex.almig.presenter.search.LookupBkPresenter_Factory;
import com.minovex.almig.presenter.search.MainPresenter;
import com.minovex.almig.presenter.search.MainPresenter_Factory;
import com.minovex.almig.presenter.search.SearchPresenterFactory;
import com.minovex.almig.presenter.search.SplashPresenter;
import com.minovex.almig.presenter.search.SplashPresenter_Factory;
import com.minovex.almig.ui.activity.BKSearchByAuthActivity;
import com.minovex.almig.ui.activity.BKSearchByAuthActivity_MembersInjector;
import com.minovex.almig.ui.activity.BKSearchResultActivity;
import com.minovex.almig.ui.activity.BKSearchResultActivity_MembersInjector;
import com.minovex.almig.ui.activity.BKSettingActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity_MembersInjector;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.BkReadingActivity_MembersInjector;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity_MembersInjector;
import com.minovex.almig.ui.activity.FinishedActivity;
import com.minovex.almig.ui.activity.FinishedActivity_MembersInjector;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.MainActivity_MembersInjector;
import com.minovex.almig.ui.activity.SplashActivity;
import com.minovex.almig.ui.activity.SplashActivity_MembersInjector;
import com.minovex.almig.ui.activity.WebActivity;
import com.minovex.almig.ui.fragment.LookupBkFragmentInjector;
import com.minovex.almig.ui.fragment.LookupBkFragment_almig;
import com.minovex.almig.ui.fragment.RecFragment_almig;

import com.minovex.almig.data.BkByCates;
import com.minovex.almig.presenter.search.BksTagPresenter_Factory;
import com.minovex.almig.presenter.search.CategoryBooksPresenter;
import com.minovex.almig.presenter.search.CategoryBooksPresenterFactory;
import com.minovex.almig.presenter.search.CategoryPresenter_Factory;
import com.minovex.almig.presenter.search.RankListPresenter_Factory;
import com.minovex.almig.presenter.search.RankingPresenter;
import com.minovex.almig.presenter.search.RankingPresenter_Factory;
import com.minovex.almig.presenter.search.CatListPresenterFactory;
import com.minovex.almig.ui.activity.BKSubCatBkstActivity;
import com.minovex.almig.ui.activity.BKSubCatBkstActivity_MembersInjector;
import com.minovex.almig.ui.activity.BKUserRankingActivity;
import com.minovex.almig.ui.activity.BKUserRankingActivity_MembersInjector;
import com.minovex.almig.ui.activity.BksTagActivity;
import com.minovex.almig.ui.activity.BksTagActivity_MembersInjector;
import com.minovex.almig.ui.activity.OHRankingSubActivity;
import com.minovex.almig.ui.activity.OHRankingSubActivity_MembersInjector;
import com.minovex.almig.ui.fragment.BKCateFragmentMembersInjector;
import com.minovex.almig.ui.fragment.BKCateFragment_almig;
import com.minovex.almig.ui.fragment.CategoryBookFragment;
import com.minovex.almig.ui.fragment.RankingBookFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each field is assigned exactly once, in initialize, which the constructor calls. After that, the
 * fields are read by later factory calls in initialize and by the inject methods.
 */
public final class MainComponentImpl implements MainComponent {
    private Provider<Context> contextProvider;

    private Provider<ApiService> repositoryProvider;

    private Provider<SplashPresenter> splashPresenterProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    /**
     * Provides BookcasePresenter instances. It is shared by the splash, main, detail and reading
     * injectors and by the base fragment injector used for RecFragment_almig.
     */
    private Provider<BookcasePresenter> recPresenterProvider;

    private MembersInjector<SplashActivity> splashInjector;

    private MembersInjector<MainActivity> mainInjector;

    private Provider<ErroReportPresenter> errorReportPresenterProvider;

    private MembersInjector<ErroReportingActivity>
            errorReportingInjector;

    private MembersInjector<BkDetailrationActivity> detailInjector;

    private MembersInjector<BkReadingActivity> readingInjector;

    private MembersInjector<BKSearchResultActivity> searchInjector;

    private MembersInjector<BKSearchByAuthActivity> searchByAuthInjector;

    private MembersInjector<FinishedActivity> finishedInjector;

    /**
     * Typed on BaseRVFragment with BookcasePresenter and RecommendBooks, so it fills only what
     * that base class's injector covers. recFragmentInjector reuses it for RecFragment_almig.
     */
    private MembersInjector<BaseRVFragment<BookcasePresenter, RecommendBooks>>
            baseFragmentInjector;

    private MembersInjector<RecFragment_almig> recFragmentInjector;

    private Provider<LookupBkPresenter> lookupPresenterProvider;

    private MembersInjector<LookupBkFragment_almig>
            lookupBkFragmentInjector;

    private MembersInjector<BKCateFragment_almig> cateFragmentInjector;

    /**
     * Shares the BaseRVFragment injector type with the ranking field below but binds a different
     * presenter provider. As a result, CategoryBookFragment receives a CategoryBooksPresenter and
     * RankingBookFragment a RankingPresenter through the same base-class injector.
     */
    private MembersInjector<BaseRVFragment<CategoryBooksPresenter, BkByCates.BksBean>> categoryBookFragmentInjector;

    private MembersInjector<BaseRVFragment<RankingPresenter, BkByCates.BksBean>> rankingBookFragmentInjector;

    private MembersInjector<BKSubCatBkstActivity> subCatInjector;

    private MembersInjector<BKUserRankingActivity> rankingInjector;

    private MembersInjector<OHRankingSubActivity> rankingSubInjector;

    private MembersInjector<BksTagActivity> tagInjector;

    private MainComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Adapts the dependency's getRepository into a Provider. The module reference is read from
        // the builder once, when this anonymous factory is created, but getRepository is called
        // again on every get().
        this.repositoryProvider =
                new Factory<ApiService>() {
                    private final ActivityModule component = builder.contextComponent;

                    @Override
                    public ApiService get() {
                        ApiService repository = component.getRepository();
                        // A null from the dependency is rejected here instead of being handed to a
                        // presenter, so the failure shows up at injection time as a
                        // NullPointerException.
                        if (repository == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return repository;
                    }
                };
        // Comes right after repositoryProvider is set, because these factories store the provider
        // reference passed in; created any earlier, they would hold null.
        this.splashPresenterProvider =
                SplashPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        this.mainPresenterProvider =
                MainPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        // Must be assigned before recPresenterProvider and lookupPresenterProvider, which take it
        // as an argument; moving it lower would hand them null.
        this.contextProvider =
                new Factory<Context>() {
                    private final ActivityModule component = builder.contextComponent;

                    @Override
                    public Context get() {
                        Context context = component.getContext();
                        if (context == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return context;
                    }
                };
        // A single BookcasePresenter provider, built from both the Context and the ApiService
        // providers and reused by several injectors below.
        this.recPresenterProvider =
                BookcasePresenter_Factory.create(
                        MembersInjectors.noOp(), contextProvider, repositoryProvider);
        // The splash screen receives three presenter providers (splash, main and bookcase), so all
        // three fields must already be set at this point.
        this.splashInjector =
                SplashActivity_MembersInjector.create(
                        MembersInjectors.noOp(), splashPresenterProvider, mainPresenterProvider, recPresenterProvider);
        // The main screen gets the same main and bookcase provider objects that the splash
        // injector holds.
        this.mainInjector =
                MainActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider, recPresenterProvider);
        this.errorReportPresenterProvider = ErroReportPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
        this.errorReportingInjector = ErroReportingActivity_MembersInjector.create(MembersInjectors.noOp(), errorReportPresenterProvider);
        // The detail and reading injectors each create their own ChapterPresenterFactory inline
        // rather than sharing a field, so they hold separate factory objects for the same
        // presenter type.
        this.detailInjector = BkDetailrationActivity_MembersInjector.create(MembersInjectors.noOp(),
                BkDetailPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider),
                ChapterPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider), recPresenterProvider);
        this.readingInjector = BkReadingActivity_MembersInjector.create(MembersInjectors.noOp(),
                ChapterPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider), recPresenterProvider);
        // The search, author-search and finished injectors each get a presenter factory created
        // inline. That factory is reachable only through its injector.
        this.searchInjector = BKSearchResultActivity_MembersInjector.create(MembersInjectors.noOp(),
                SearchPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider));
        this.searchByAuthInjector = BKSearchByAuthActivity_MembersInjector.create(MembersInjectors.noOp(),
                AuthorSearchPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider));
        this.finishedInjector = FinishedActivity_MembersInjector.create(MembersInjectors.noOp(),
                FinishedPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
        this.baseFragmentInjector =
                BaseRVFragment_MembersInjector.create(
                        MembersInjectors.noOp(), recPresenterProvider);
        // RecFragment_almig has no injector of its own. delegatingTo forwards to the base fragment
        // injector, so only the BaseRVFragment members are filled, with a BookcasePresenter.
        this.recFragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
        // Like the bookcase presenter, the lookup presenter needs both the Context and the
        // ApiService providers, so it also depends on both being assigned earlier.
        this.lookupPresenterProvider = LookupBkPresenter_Factory.create(MembersInjectors.noOp(), contextProvider, repositoryProvider);
        this.lookupBkFragmentInjector = LookupBkFragmentInjector.create(MembersInjectors.noOp(), lookupPresenterProvider);
        this.cateFragmentInjector = BKCateFragmentMembersInjector.create(MembersInjectors.noOp(),
                CategoryPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
        this.categoryBookFragmentInjector = BaseRVFragment_MembersInjector.create(MembersInjectors.noOp(),
                CategoryBooksPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider));
        // RankingPresenter_Factory is created twice, here and for OHRankingSubActivity below, so
        // the two injectors use separate factory objects.
        this.rankingBookFragmentInjector = BaseRVFragment_MembersInjector.create(MembersInjectors.noOp(),
                RankingPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
        this.subCatInjector = BKSubCatBkstActivity_MembersInjector.create(MembersInjectors.noOp(),
                CatListPresenterFactory.create(MembersInjectors.noOp(), repositoryProvider));
        this.rankingInjector = BKUserRankingActivity_MembersInjector.create(MembersInjectors.noOp(),
                RankListPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
        this.rankingSubInjector = OHRankingSubActivity_MembersInjector.create(MembersInjectors.noOp(),
                RankingPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
        this.tagInjector = BksTagActivity_MembersInjector.create(MembersInjectors.noOp(),
                BksTagPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider));
    }

    @Override
    public WebActivity injectWebActivity(WebActivity webActivity) {
        // The no-op injector sets nothing, so WebActivity comes back exactly as passed in.
        MembersInjectors.noOp().injectMembers(webActivity);
        return webActivity;
    }

    @Override
    public BKSettingActivity injectBkSettingActivity(BKSettingActivity bkSettingActivity) {
        // As with WebActivity, nothing is injected here. The void overload for BKSettingActivity
        // also ends in this no-op.
        MembersInjectors.noOp().injectMembers(bkSettingActivity);
        return bkSettingActivity;
    }

    @Override
    public SplashActivity injectSplashActivity(SplashActivity splashActivity) {
        // Returns the same instance it was given, after the splash injector has set its presenter
        // fields.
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
        // Goes through the delegating injector, which forwards to the BaseRVFragment injector.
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
        // The void overloads for types that also have a returning method call that method and drop
        // its result, so both paths inject the same way.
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
    public void inject(BkDetailrationActivity bkDetailrationActivity) {
        // Types without a returning method go straight to their stored injector.
        detailInjector.injectMembers(bkDetailrationActivity);
    }

    @Override
    public void inject(BkReadingActivity bkReadingActivity) {
        readingInjector.injectMembers(bkReadingActivity);
    }

    @Override
    public void inject(BKSearchResultActivity searchActivity) {
        searchInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(BKSearchByAuthActivity searchByAuthActivity) {
        searchByAuthInjector.injectMembers(searchByAuthActivity);
    }

    @Override
    public void inject(FinishedActivity finishedActivity) {
        finishedInjector.injectMembers(finishedActivity);
    }

    @Override
    public void inject(RecFragment_almig recFragment) {
        injectRecFragment(recFragment);
    }

    @Override
    public void inject(BKCateFragment_almig cateFragment) {
        cateFragmentInjector.injectMembers(cateFragment);
    }

    @Override
    public void inject(CategoryBookFragment categoryBookFragment) {
        // The injector is typed on the BaseRVFragment supertype, so the compiler requires
        // CategoryBookFragment to extend BaseRVFragment<CategoryBooksPresenter,
        // BkByCates.BksBean>.
        categoryBookFragmentInjector.injectMembers(categoryBookFragment);
    }

    @Override
    public void inject(RankingBookFragment rankingBookFragment) {
        // Same pattern, with the base-class injector bound to the RankingPresenter provider.
        rankingBookFragmentInjector.injectMembers(rankingBookFragment);
    }

    @Override
    public void inject(BKSubCatBkstActivity subCatActivity) {
        subCatInjector.injectMembers(subCatActivity);
    }

    @Override
    public void inject(BKUserRankingActivity rankingActivity) {
        rankingInjector.injectMembers(rankingActivity);
    }

    @Override
    public void inject(OHRankingSubActivity rankingSubActivity) {
        rankingSubInjector.injectMembers(rankingSubActivity);
    }

    @Override
    public void inject(BksTagActivity tagActivity) {
        tagInjector.injectMembers(tagActivity);
    }

    /**
     * Collects the one required ActivityModule. Three setter names write the same field, so the
     * last call before build wins.
     */
    public static final class Builder {
        private ActivityModule contextComponent;

        private Builder() {
        }

        public MainComponent build() {
            // Building without the dependency fails here with IllegalStateException, before any
            // provider is created.
            if (contextComponent == null) {
                throw new IllegalStateException("contextCompt must be set");
            }
            return new MainComponentImpl(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            return contextComponent(activityModule);
        }

        public Builder appComponent(ActivityModule appComponent) {
            return contextComponent(appComponent);
        }

        public Builder contextComponent(ActivityModule contextComponent) {
            // A null argument is rejected at once, so a built component always holds a non-null
            // dependency.
            if (contextComponent == null) {
                throw new NullPointerException("contextCompt");
            }
            this.contextComponent = contextComponent;
            return this;
        }
    }
}
