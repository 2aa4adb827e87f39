/*
 * Dagger factory for SplashPresenter. get() takes an ApiService from its provider, constructs the
 * presenter with it, and runs the members injector on it before returning. create() only wraps the
 * two collaborators, so providers are first used in get().
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public SplashPresenter get() {
        SplashPresenter instance = new SplashPresenter(apiProvider.get());
        // Injected fields are filled only after the constructor has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new SplashPresenter_Factory(membersInjector, apiProvider);
    }
}
