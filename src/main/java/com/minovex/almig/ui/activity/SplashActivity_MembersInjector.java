/*
 * Injects a SplashActivity with three presenters after the BaseActivity fields are filled. The
 * providers are taken in the fixed order SplashPresenter, MainPresenter, BookcasePresenter, and
 * both the constructor and create expect their arguments in that order. Each provider is queried
 * once per injectMembers call.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.MainPresenter;
import com.minovex.almig.presenter.search.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> parentInjector;

  /**
   * Supplies splashPresenter.
   */
  private final Provider<SplashPresenter> firstProvider;

  /**
   * Supplies mainPresenter.
   */
  private final Provider<MainPresenter> secondProvider;

  /**
   * Supplies bookcasePresenter.
   */
  private final Provider<BookcasePresenter> thirdProvider;

  public SplashActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<SplashPresenter> firstProvider, Provider<MainPresenter> secondProvider,
      Provider<BookcasePresenter> thirdProvider) {
    this.parentInjector = parentInjector;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * Static factory. Swapping arguments of the same type would not compile, but the order still has
   * to match the field assignments below.
   */
  public static MembersInjector<SplashActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<SplashPresenter> firstProvider, Provider<MainPresenter> secondProvider,
      Provider<BookcasePresenter> thirdProvider) {
    return new SplashActivity_MembersInjector(parentInjector, firstProvider, secondProvider, thirdProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      // Null targets are refused before any of the four injections.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Mapping is by position: splashPresenter gets the SplashPresenter, mainPresenter the
    // MainPresenter, bookcasePresenter the BookcasePresenter.
    instance.splashPresenter = firstProvider.get();
    instance.mainPresenter = secondProvider.get();
    instance.bookcasePresenter = thirdProvider.get();
  }
}
