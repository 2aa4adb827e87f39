/*
 * Injects a FinishedActivity. The BaseActivity injector runs first, and then presenter is filled
 * from a FinishedPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.FinishedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinishedActivity_MembersInjector implements MembersInjector<FinishedActivity> {
  /**
   * Handles the fields that BaseActivity declares.
   */
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<FinishedPresenter> presenterProvider;

  public FinishedActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<FinishedPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<FinishedActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<FinishedPresenter> presenterProvider) {
    return new FinishedActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(FinishedActivity instance) {
    if (instance == null) {
      // Null targets fail here, and no provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Set only after the superclass injection completes.
    instance.presenter = presenterProvider.get();
  }
}
