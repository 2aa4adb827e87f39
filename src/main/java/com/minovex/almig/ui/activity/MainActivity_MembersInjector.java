/*
 * Injects a MainActivity. The BaseActivity fields are filled first, and then presenter is taken
 * from a MainPresenter provider and statusPresenter from a BookcasePresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<MainPresenter> presenterProvider;

  /**
   * Supplies the field statusPresenter, which is typed as BookcasePresenter.
   */
  private final Provider<BookcasePresenter> secondProvider;

  public MainActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<MainPresenter> presenterProvider, Provider<BookcasePresenter> secondProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * Static factory. Its argument order is parent, MainPresenter, then BookcasePresenter.
   */
  public static MembersInjector<MainActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<MainPresenter> presenterProvider, Provider<BookcasePresenter> secondProvider) {
    return new MainActivity_MembersInjector(parentInjector, presenterProvider, secondProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      // Null targets are refused before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity part is injected before the two presenters.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // statusPresenter gets the BookcasePresenter that secondProvider supplies.
    instance.statusPresenter = secondProvider.get();
  }
}
