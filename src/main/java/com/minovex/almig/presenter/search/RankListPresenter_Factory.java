/*
 * get() takes an ApiService from its provider for the constructor, then runs the members injector
 * on the instance before returning it. create() only stores the two collaborators, so no provider
 * is touched before get().
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/** Dagger factory: a new RankListPresenter on every get(). */
public final class RankListPresenter_Factory implements Factory<RankListPresenter> {
    private final MembersInjector<RankListPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public RankListPresenter_Factory(MembersInjector<RankListPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public RankListPresenter get() {
        RankListPresenter instance = new RankListPresenter(apiProvider.get());
        // Fields set here are unset while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RankListPresenter> create(MembersInjector<RankListPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new RankListPresenter_Factory(membersInjector, apiProvider);
    }
}
