/*
 * Injects a BKSubCatBkstActivity. The BaseActivity injector runs first, and then presenter is
 * assigned from a CatListPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.CatListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BKSubCatBkstActivity_MembersInjector implements MembersInjector<BKSubCatBkstActivity> {
  /**
   * Handles the fields that BaseActivity declares.
   */
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<CatListPresenter> presenterProvider;

  public BKSubCatBkstActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<CatListPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that just wraps the constructor.
   */
  public static MembersInjector<BKSubCatBkstActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<CatListPresenter> presenterProvider) {
    return new BKSubCatBkstActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BKSubCatBkstActivity instance) {
    // Null targets are refused before injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // presenter is filled only after the BaseActivity fields are done.
    instance.presenter = presenterProvider.get();
  }
}
