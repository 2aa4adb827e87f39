/*
 * Builds BkDetailPresenter for Dagger. The ApiService from its provider goes into the constructor,
 * and then the members injector fills the remaining injected members. create only wraps its two
 * arguments, and nothing is resolved until get runs.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory. get() creates a new BkDetailPresenter on every call.
 */
public final class BkDetailPresenter_Factory implements Factory<BkDetailPresenter> {
    private final MembersInjector<BkDetailPresenter> membersInjector;

    private final Provider<ApiService> dataManagerProvider;

    public BkDetailPresenter_Factory(
            MembersInjector<BkDetailPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public BkDetailPresenter get() {
        // The provider is asked on each get, so each presenter receives whatever ApiService the
        // provider returns at that call.
        BkDetailPresenter instance = new BkDetailPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BkDetailPresenter> create(
            MembersInjector<BkDetailPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new BkDetailPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
