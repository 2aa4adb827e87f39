/*
 * Injects a BaseRVFragment in two steps. The fields BaseFragment declares go first, through the
 * supertype injector. Then one presenter is taken from the provider and stored in both mPresenter
 * and presenter, so after injection the two fields hold the same object.
 */
package com.minovex.almig.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the list page's presenter, under both of its names. */
public final class BaseRVFragment_MembersInjector<T1 extends BaseContract.BasePresenter, T2>
        implements MembersInjector<BaseRVFragment<T1, T2>> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<T1> presenterProvider;

    public BaseRVFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<T1> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    public static <T1 extends BaseContract.BasePresenter, T2> MembersInjector<BaseRVFragment<T1, T2>> create(
            MembersInjector<BaseFragment> supertypeInjector, Provider<T1> presenterProvider) {
        return new BaseRVFragment_MembersInjector<>(supertypeInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BaseRVFragment<T1, T2> instance) {
        // A null target fails at once, before either injector touches it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The presenter is fetched once and the result is shared, so a provider that builds a new
        // object on each get still leaves both fields pointing at one presenter.
        instance.mPresenter = presenterProvider.get();
        instance.presenter = instance.mPresenter;
    }
}
