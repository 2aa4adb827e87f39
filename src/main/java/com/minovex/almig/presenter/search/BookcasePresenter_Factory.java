/*
 * Supplies BookcasePresenter to Dagger. On every get, both constructor arguments, the Context and
 * the ApiService, are taken from their providers, and then the new object gets member injection.
 * create wraps the three arguments in a new factory and resolves nothing itself.
 */
package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get returns a fresh presenter, and the factory keeps none of them.
 */
public final class BookcasePresenter_Factory implements Factory<BookcasePresenter> {
    private final MembersInjector<BookcasePresenter> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<ApiService> apiProvider;

    public BookcasePresenter_Factory(MembersInjector<BookcasePresenter> membersInjector,
            Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public BookcasePresenter get() {
        // The arguments follow the constructor's order, context before api, and both providers are
        // asked anew on each call.
        BookcasePresenter instance = new BookcasePresenter(contextProvider.get(), apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BookcasePresenter> create(MembersInjector<BookcasePresenter> membersInjector,
            Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
        return new BookcasePresenter_Factory(membersInjector, contextProvider, apiProvider);
    }
}
