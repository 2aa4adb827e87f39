/*
 * Injects a BksTagActivity by running the BaseActivity injector and then setting presenter from a
 * BksTagPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BksTagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BksTagActivity_MembersInjector implements MembersInjector<BksTagActivity> {
  /**
   * Handles the fields that BaseActivity declares.
   */
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<BksTagPresenter> presenterProvider;

  public BksTagActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<BksTagPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BksTagActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<BksTagPresenter> presenterProvider) {
    return new BksTagActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BksTagActivity instance) {
    if (instance == null) {
      // Null targets are refused with NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // presenter is assigned after the BaseActivity fields.
    instance.presenter = presenterProvider.get();
  }
}
