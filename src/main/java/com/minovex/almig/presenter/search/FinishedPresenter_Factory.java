/*
 * Builds FinishedPresenter for Dagger. The constructor gets the provider's ApiService, and then
 * the members injector finishes the object before get returns it. create wraps its two arguments
 * without resolving anything.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishedPresenter_Factory implements Factory<FinishedPresenter> {
    private final MembersInjector<FinishedPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public FinishedPresenter_Factory(MembersInjector<FinishedPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public FinishedPresenter get() {
        // Each call makes a new presenter, and the factory keeps none of them.
        FinishedPresenter instance = new FinishedPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FinishedPresenter> create(MembersInjector<FinishedPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new FinishedPresenter_Factory(membersInjector, apiProvider);
    }
}
