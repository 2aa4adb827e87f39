/*
 * Dagger members injector for LookupBkFragment_almig. injectMembers first runs the base-fragment
 * injector on the instance, then fills its presenter field from the provider, so base-class fields
 * are set before the subclass field. Instances are built through create or the constructor.
 */
package com.minovex.almig.ui.fragment;

import com.minovex.almig.base.BaseFragment;
import com.minovex.almig.presenter.search.LookupBkPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LookupBkFragmentInjector implements MembersInjector<LookupBkFragment_almig> {
  private final MembersInjector<BaseFragment> superInjector;
  private final Provider<LookupBkPresenter> presenterProvider;

  public LookupBkFragmentInjector(MembersInjector<BaseFragment> superInjector,
      Provider<LookupBkPresenter> presenterProvider) {
    this.superInjector = superInjector;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LookupBkFragment_almig> create(
      MembersInjector<BaseFragment> superInjector,
      Provider<LookupBkPresenter> presenterProvider) {
    return new LookupBkFragmentInjector(superInjector, presenterProvider);
  }

  @Override
  public void injectMembers(LookupBkFragment_almig instance) {
    // A null instance is rejected before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider's scope decides whether each get() hands back a new or a shared presenter.
    instance.presenter = presenterProvider.get();
  }
}
