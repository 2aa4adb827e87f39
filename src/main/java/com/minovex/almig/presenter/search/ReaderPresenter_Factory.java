/*
 * Dagger factory for ReaderPresenter. get() takes an ApiService from its provider and passes it to
 * the constructor, then runs the members injector before returning the new instance. create() only
 * wraps the two collaborators.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReaderPresenter_Factory implements Factory<ReaderPresenter> {
    private final MembersInjector<ReaderPresenter> membersInjector;

    private final Provider<ApiService> apiProvider;

    public ReaderPresenter_Factory(MembersInjector<ReaderPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public ReaderPresenter get() {
        // The provider is still called on every get(), although the constructor keeps nothing from
        // the ApiService.
        ReaderPresenter instance = new ReaderPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReaderPresenter> create(MembersInjector<ReaderPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new ReaderPresenter_Factory(membersInjector, apiProvider);
    }
}
