/*
 * get() takes an ApiService from its provider, builds the presenter with it, and runs the members
 * injector on the instance before returning it. create() only stores the injector and provider, so
 * nothing is resolved until get().
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/** Dagger factory: a new RankingPresenter on every get(). */
public final class RankingPresenter_Factory implements Factory<RankingPresenter> {
    private final MembersInjector<RankingPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public RankingPresenter_Factory(MembersInjector<RankingPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public RankingPresenter get() {
        RankingPresenter instance = new RankingPresenter(apiProvider.get());
        // Injection follows construction, so the constructor cannot rely on injected fields.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RankingPresenter> create(MembersInjector<RankingPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new RankingPresenter_Factory(membersInjector, apiProvider);
    }
}
