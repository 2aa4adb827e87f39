/*
 * Fills the Dagger-injected fields of a BKSearchResultActivity. The injector for its
 * BRVActivity<SearchDetail.BksSearch> superclass runs first, and then presenter is set from a
 * SearchPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.presenter.search.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BKSearchResultActivity_MembersInjector implements MembersInjector<BKSearchResultActivity> {
  /**
   * Covers the fields inherited from BRVActivity<SearchDetail.BksSearch>, so this class only
   * assigns presenter.
   */
  private final MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector;

  private final Provider<SearchPresenter> presenterProvider;

  public BKSearchResultActivity_MembersInjector(MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector,
      Provider<SearchPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BKSearchResultActivity> create(
      MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector,
      Provider<SearchPresenter> presenterProvider) {
    return new BKSearchResultActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BKSearchResultActivity instance) {
    // Null targets fail immediately with NullPointerException, and neither injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the subclass field, so the parent's injected state is in
    // place first.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
