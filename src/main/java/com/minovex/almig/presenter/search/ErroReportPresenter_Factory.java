/*
 * Gives Dagger a new ErroReportPresenter on each get, built with the provider's ApiService and
 * then passed through the members injector. create is a static shorthand for the constructor.
 */
package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErroReportPresenter_Factory implements Factory<ErroReportPresenter> {
    private final MembersInjector<ErroReportPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;

    public ErroReportPresenter_Factory(MembersInjector<ErroReportPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public ErroReportPresenter get() {
        // Member injection runs after the constructor, so injected members are still unset while
        // the constructor runs.
        ErroReportPresenter instance = new ErroReportPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ErroReportPresenter> create(MembersInjector<ErroReportPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new ErroReportPresenter_Factory(membersInjector, apiProvider);
    }
}
