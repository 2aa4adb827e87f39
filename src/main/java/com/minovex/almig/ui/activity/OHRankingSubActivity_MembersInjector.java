/*
 * Injects an OHRankingSubActivity. Fields up through BRVActivity<BkByCates.BksBean> are set by the
 * parent injector, and then presenter comes from a RankingPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.presenter.search.RankingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OHRankingSubActivity_MembersInjector implements MembersInjector<OHRankingSubActivity> {
  /**
   * Its type argument is BkByCates.BksBean, which matches the item type of this ranking list
   * screen's base activity.
   */
  private final MembersInjector<BRVActivity<BkByCates.BksBean>> parentInjector;

  private final Provider<RankingPresenter> presenterProvider;

  public OHRankingSubActivity_MembersInjector(MembersInjector<BRVActivity<BkByCates.BksBean>> parentInjector,
      Provider<RankingPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<OHRankingSubActivity> create(
      MembersInjector<BRVActivity<BkByCates.BksBean>> parentInjector,
      Provider<RankingPresenter> presenterProvider) {
    return new OHRankingSubActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(OHRankingSubActivity instance) {
    if (instance == null) {
      // A null target stops injection here.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Assigned after the superclass fields.
    instance.presenter = presenterProvider.get();
  }
}
