/*
 * Injects a BkReadingActivity. The BaseActivity fields are set first, and then chapterPresenter
 * comes from a ChapterPresenter provider and bookcasePresenter from a BookcasePresenter provider.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ChapterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BkReadingActivity_MembersInjector implements MembersInjector<BkReadingActivity> {
  private final MembersInjector<BaseActivity> parentInjector;

  /**
   * Supplies chapterPresenter.
   */
  private final Provider<ChapterPresenter> firstProvider;

  /**
   * Supplies bookcasePresenter.
   */
  private final Provider<BookcasePresenter> secondProvider;

  public BkReadingActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<ChapterPresenter> firstProvider, Provider<BookcasePresenter> secondProvider) {
    this.parentInjector = parentInjector;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * Static factory equivalent to the constructor. The argument order is parent, ChapterPresenter,
   * then BookcasePresenter.
   */
  public static MembersInjector<BkReadingActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<ChapterPresenter> firstProvider, Provider<BookcasePresenter> secondProvider) {
    return new BkReadingActivity_MembersInjector(parentInjector, firstProvider, secondProvider);
  }

  @Override
  public void injectMembers(BkReadingActivity instance) {
    if (instance == null) {
      // Refuses a null target before touching any provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection must finish before the activity's own fields are set.
    parentInjector.injectMembers(instance);
    instance.chapterPresenter = firstProvider.get();
    instance.bookcasePresenter = secondProvider.get();
  }
}
