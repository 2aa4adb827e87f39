/*
 * Supplies ChapterPresenter instances to Dagger by passing the provider's ApiService to the
 * constructor and then running member injection on the new object.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory. Every get() call builds a fresh ChapterPresenter, so callers never share one
 * instance.
 */
public final class ChapterPresenterFactory implements Factory<ChapterPresenter> {
    private final MembersInjector<ChapterPresenter> membersInjector;

    /**
     * get() asks this provider each time, so ApiService sharing follows the provider's own
     * binding.
     */
    private final Provider<ApiService> dataManagerProvider;

    public ChapterPresenterFactory(
            MembersInjector<ChapterPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChapterPresenter get() {
        ChapterPresenter instance = new ChapterPresenter(dataManagerProvider.get());
        // Member injection comes second because it needs the constructed instance; anything it
        // sets is absent during the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the constructor with the same two arguments.
     */
    public static Factory<ChapterPresenter> create(
            MembersInjector<ChapterPresenter> membersInjector,
            Provider<ApiService> dataManagerProvider) {
        return new ChapterPresenterFactory(membersInjector, dataManagerProvider);
    }
}
