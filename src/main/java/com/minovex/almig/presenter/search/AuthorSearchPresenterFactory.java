/*
 * Dagger factory that creates a new AuthorSearchPresenter on each get() call, passing the
 * ApiService from its provider to the constructor and then running the members injector on the
 * result.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AuthorSearchPresenterFactory implements Factory<AuthorSearchPresenter> {
    private final MembersInjector<AuthorSearchPresenter> membersInjector;

    private final Provider<ApiService> dataManagerProvider;

    public AuthorSearchPresenterFactory(
            MembersInjector<AuthorSearchPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public AuthorSearchPresenter get() {
        AuthorSearchPresenter instance = new AuthorSearchPresenter(dataManagerProvider.get());
        // Member injection needs a built instance, so it follows the constructor call; fields it
        // sets are not yet set while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static helper that just calls the constructor, so code holding the two providers need not
     * name this class.
     */
    public static Factory<AuthorSearchPresenter> create(
            MembersInjector<AuthorSearchPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new AuthorSearchPresenterFactory(membersInjector, dataManagerProvider);
    }
}
