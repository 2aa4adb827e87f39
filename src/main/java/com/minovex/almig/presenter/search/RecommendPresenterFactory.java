package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Provides CatListPresenter, not a presenter of its own name. Each get() builds a new instance.
 */
public final class RecommendPresenterFactory implements Factory<CatListPresenter> {
    private final MembersInjector<CatListPresenter> membersInjector;

    private final Provider<ApiService> dataManagerProvider;

    public RecommendPresenterFactory(
            MembersInjector<CatListPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CatListPresenter get() {
        // Constructor injection first, then member injection, so the presenter is complete when it
        // is returned.
        CatListPresenter instance = new CatListPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CatListPresenter> create(
            MembersInjector<CatListPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new RecommendPresenterFactory(membersInjector, dataManagerProvider);
    }
}
