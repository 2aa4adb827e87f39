/*
 * Builds CategoryPresenter for Dagger. The ApiService from its provider goes to the constructor,
 * and then the members injector completes the new object before it is returned. create only stores
 * its two arguments in a new factory.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/** Dagger factory: a new CategoryPresenter on every get(). */
public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
    private final MembersInjector<CategoryPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public CategoryPresenter_Factory(MembersInjector<CategoryPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public CategoryPresenter get() {
        // The provider is asked on each get, so each presenter gets whatever ApiService the
        // provider yields at that moment.
        CategoryPresenter instance = new CategoryPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CategoryPresenter> create(MembersInjector<CategoryPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new CategoryPresenter_Factory(membersInjector, apiProvider);
    }
}
