/*
 * Injects an ErroReportingActivity. The BaseActivity fields are handled first, and then presenter
 * is set from an ErroReportPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.ErroReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErroReportingActivity_MembersInjector implements MembersInjector<ErroReportingActivity> {
  /**
   * Handles the BaseActivity part of the target.
   */
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<ErroReportPresenter> presenterProvider;

  public ErroReportingActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<ErroReportPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ErroReportingActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<ErroReportPresenter> presenterProvider) {
    return new ErroReportingActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ErroReportingActivity instance) {
    if (instance == null) {
      // Rejects a null target before any injection runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The activity's own presenter is set last, once the superclass fields are in place.
    instance.presenter = presenterProvider.get();
  }
}
