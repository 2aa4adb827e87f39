/*
 * Injects a BKUserRankingActivity. The fields of its BRVActivity<String> superclass are set by the
 * parent injector, and then presenter is taken from a RankListPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.presenter.search.RankListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BKUserRankingActivity_MembersInjector implements MembersInjector<BKUserRankingActivity> {
  /**
   * This injector's type argument is String, unlike the search screens, which use
   * SearchDetail.BksSearch.
   */
  private final MembersInjector<BRVActivity<String>> parentInjector;

  private final Provider<RankListPresenter> presenterProvider;

  public BKUserRankingActivity_MembersInjector(MembersInjector<BRVActivity<String>> parentInjector,
      Provider<RankListPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BKUserRankingActivity> create(
      MembersInjector<BRVActivity<String>> parentInjector,
      Provider<RankListPresenter> presenterProvider) {
    return new BKUserRankingActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BKUserRankingActivity instance) {
    if (instance == null) {
      // Thrown before either injector is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Assigned after the superclass injection finishes.
    instance.presenter = presenterProvider.get();
  }
}
