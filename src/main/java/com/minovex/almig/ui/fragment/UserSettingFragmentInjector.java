/*
 * Dagger members injector for UserSettingFragment_almig. It runs the injector typed for
 * BaseRVFragment with ReaderPresenter and CoolReaderRecord, then assigns a BookcasePresenter to
 * settingPresenter. Base-class fields are therefore filled before the subclass field, and create
 * is a static shortcut for the constructor.
 */
package com.minovex.almig.ui.fragment;

import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.data.CoolReaderRecord;
import com.minovex.almig.presenter.search.ReaderPresenter;
import com.minovex.almig.presenter.search.BookcasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UserSettingFragmentInjector implements MembersInjector<UserSettingFragment_almig> {
  private final MembersInjector<BaseRVFragment<ReaderPresenter, CoolReaderRecord>> superInjector;
  private final Provider<BookcasePresenter> dataProvider;

  public UserSettingFragmentInjector(
      MembersInjector<BaseRVFragment<ReaderPresenter, CoolReaderRecord>> superInjector,
      Provider<BookcasePresenter> dataProvider) {
    this.superInjector = superInjector;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<UserSettingFragment_almig> create(
      MembersInjector<BaseRVFragment<ReaderPresenter, CoolReaderRecord>> superInjector,
      Provider<BookcasePresenter> dataProvider) {
    return new UserSettingFragmentInjector(superInjector, dataProvider);
  }

  @Override
  public void injectMembers(UserSettingFragment_almig instance) {
    // A null instance is rejected up front, so neither injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The field is assigned only after the base injector returns, so it is set last.
    instance.settingPresenter = dataProvider.get();
  }
}
