package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory. Every get() call builds a fresh BookPresenter, so callers never share one
 * instance.
 */
public final class BookPresenterFactory implements Factory<BookPresenter> {
    private final MembersInjector<BookPresenter> membersInjector;

    private final Provider<ApiService> dataManagerProvider;

    public BookPresenterFactory(
            MembersInjector<BookPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public BookPresenter get() {
        // The constructor gets the ApiService first, then member injection fills the remaining
        // fields before the presenter is returned.
        BookPresenter instance = new BookPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that only wraps the two providers; nothing is resolved until get() runs.
     */
    public static Factory<BookPresenter> create(
            MembersInjector<BookPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new BookPresenterFactory(membersInjector, dataManagerProvider);
    }
}
