/*
 * Injects dependencies into a BKCateFragment_almig in two steps: the BaseFragment injector fills
 * the inherited fields, then the presenter field is set from the provider. The static create
 * method and the constructor only store those two collaborators for later injectMembers calls.
 */
package com.minovex.almig.ui.fragment;

import com.minovex.almig.base.BaseFragment;
import com.minovex.almig.presenter.search.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BKCateFragmentMembersInjector implements MembersInjector<BKCateFragment_almig> {
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<CategoryPresenter> presenterProvider;

  public BKCateFragmentMembersInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<CategoryPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BKCateFragment_almig> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<CategoryPresenter> presenterProvider) {
    return new BKCateFragmentMembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BKCateFragment_almig instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs before the subclass field is assigned, so base-class members are in
    // place first. A null instance never reaches this point because it is rejected with a
    // NullPointerException.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
