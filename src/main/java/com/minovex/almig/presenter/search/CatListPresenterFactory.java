/*
 * Produces CatListPresenter for Dagger by passing the provider's ApiService to the constructor and
 * then member-injecting the result. The factory holds only the two collaborators given at
 * creation, so repeated get calls share those but never a presenter.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new CatListPresenter.
 */
public final class CatListPresenterFactory implements Factory<CatListPresenter> {
    private final MembersInjector<CatListPresenter> membersInjector;

    /**
     * Supplies the ApiService that is passed to the CatListPresenter constructor.
     */
    private final Provider<ApiService> dataManagerProvider;

    public CatListPresenterFactory(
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

    /**
     * Static shorthand for the constructor; it resolves nothing until get runs.
     */
    public static Factory<CatListPresenter> create(
            MembersInjector<CatListPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new CatListPresenterFactory(membersInjector, dataManagerProvider);
    }
}
