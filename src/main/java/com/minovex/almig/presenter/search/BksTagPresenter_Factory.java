/*
 * Creates BksTagPresenter for Dagger by calling the constructor with the provider's ApiService,
 * then running the members injector on the new instance before returning it. The static create is
 * a shorthand for the constructor.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/** Dagger factory: a new BksTagPresenter on every get(). */
public final class BksTagPresenter_Factory implements Factory<BksTagPresenter> {
    private final MembersInjector<BksTagPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public BksTagPresenter_Factory(MembersInjector<BksTagPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public BksTagPresenter get() {
        // Member injection happens after construction, so the constructor cannot rely on any
        // member-injected field.
        BksTagPresenter instance = new BksTagPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BksTagPresenter> create(MembersInjector<BksTagPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new BksTagPresenter_Factory(membersInjector, apiProvider);
    }
}
