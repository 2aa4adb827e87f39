/*
 * Dagger factory that returns a new SearchPresenter from each get(), built with the provider's
 * ApiService and then passed to the members injector.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
    private final MembersInjector<SearchPresenter> membersInjector;

    private final Provider<ApiService> dataManagerProvider;

    public SearchPresenterFactory(
            MembersInjector<SearchPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SearchPresenter get() {
        SearchPresenter instance = new SearchPresenter(dataManagerProvider.get());
        // Member injection needs an existing instance, so it runs after the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shorthand for the constructor, taking the same two arguments.
     */
    public static Factory<SearchPresenter> create(
            MembersInjector<SearchPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new SearchPresenterFactory(membersInjector, dataManagerProvider);
    }
}
