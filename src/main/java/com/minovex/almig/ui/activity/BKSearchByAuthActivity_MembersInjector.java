/*
 * Fills the Dagger-injected fields of a BKSearchByAuthActivity. The parent injector first handles
 * the fields declared up through BRVActivity<SearchDetail.BksSearch>, and then the activity's own
 * presenter field is set from an AuthorSearchPresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.presenter.search.AuthorSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BKSearchByAuthActivity_MembersInjector implements MembersInjector<BKSearchByAuthActivity> {
  /**
   * Injects the BRVActivity<SearchDetail.BksSearch> part of the target and always runs before this
   * class sets its own field.
   */
  private final MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector;

  private final Provider<AuthorSearchPresenter> presenterProvider;

  public BKSearchByAuthActivity_MembersInjector(MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector,
      Provider<AuthorSearchPresenter> presenterProvider) {
    this.parentInjector = parentInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor with these two arguments.
   */
  public static MembersInjector<BKSearchByAuthActivity> create(
      MembersInjector<BRVActivity<SearchDetail.BksSearch>> parentInjector,
      Provider<AuthorSearchPresenter> presenterProvider) {
    return new BKSearchByAuthActivity_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BKSearchByAuthActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // presenter receives whatever AuthorSearchPresenter the provider returns on this call.
    instance.presenter = presenterProvider.get();
  }
}
