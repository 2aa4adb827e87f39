/*
 * Builds LookupBkPresenter for Dagger. get() takes a Context and an ApiService from their
 * providers and passes both to the constructor. It then runs the members injector on the new
 * object before returning it. create() only wraps the three collaborators, so no provider is
 * called until get() runs.
 */
package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/** Dagger factory: a new LookupBkPresenter on every get(). */
public final class LookupBkPresenter_Factory implements Factory<LookupBkPresenter> {
    private final MembersInjector<LookupBkPresenter> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<ApiService> apiProvider;

    public LookupBkPresenter_Factory(MembersInjector<LookupBkPresenter> membersInjector,
            Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public LookupBkPresenter get() {
        LookupBkPresenter instance = new LookupBkPresenter(contextProvider.get(), apiProvider.get());
        // Injection runs after construction, so fields the injector sets are still unset while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LookupBkPresenter> create(MembersInjector<LookupBkPresenter> membersInjector,
            Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
        return new LookupBkPresenter_Factory(membersInjector, contextProvider, apiProvider);
    }
}
