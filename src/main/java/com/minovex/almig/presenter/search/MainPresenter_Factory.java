/*
 * Dagger factory that builds a fresh MainPresenter on each get(). The ApiService from its provider
 * goes to the constructor, and the members injector then fills injected fields before the instance
 * is returned. create() only stores the two collaborators.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public MainPresenter_Factory(MembersInjector<MainPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public MainPresenter get() {
        MainPresenter instance = new MainPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new MainPresenter_Factory(membersInjector, apiProvider);
    }
}
