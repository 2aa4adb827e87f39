/*
 * Dagger factory that builds a fresh CategoryBooksPresenter for each get(), giving its constructor
 * the ApiService from the provider and then applying member injection.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CategoryBooksPresenterFactory implements Factory<CategoryBooksPresenter> {
    private final MembersInjector<CategoryBooksPresenter> membersInjector;

    /**
     * Queried on every get(), so whether presenters share one ApiService depends on how the
     * provider is bound.
     */
    private final Provider<ApiService> dataManagerProvider;

    public CategoryBooksPresenterFactory(
            MembersInjector<CategoryBooksPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryBooksPresenter get() {
        CategoryBooksPresenter instance = new CategoryBooksPresenter(dataManagerProvider.get());
        // Runs after construction because member injection works on an existing object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CategoryBooksPresenter> create(
            MembersInjector<CategoryBooksPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new CategoryBooksPresenterFactory(membersInjector, dataManagerProvider);
    }
}
