package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BkDetailPresenter;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ChapterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills three presenter fields of BkDetailrationActivity after its BaseActivity fields.
 */
public final class BkDetailrationActivity_MembersInjector implements MembersInjector<BkDetailrationActivity> {
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<BkDetailPresenter> firstProvider;

  private final Provider<ChapterPresenter> secondProvider;

  private final Provider<BookcasePresenter> thirdProvider;

  /**
   * Argument order is parent, BkDetailPresenter, ChapterPresenter, BookcasePresenter; the distinct
   * types keep the providers from being swapped.
   */
  public BkDetailrationActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<BkDetailPresenter> firstProvider, Provider<ChapterPresenter> secondProvider,
      Provider<BookcasePresenter> thirdProvider) {
    this.parentInjector = parentInjector;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static MembersInjector<BkDetailrationActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<BkDetailPresenter> firstProvider, Provider<ChapterPresenter> secondProvider,
      Provider<BookcasePresenter> thirdProvider) {
    return new BkDetailrationActivity_MembersInjector(parentInjector, firstProvider, secondProvider, thirdProvider);
  }

  @Override
  public void injectMembers(BkDetailrationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each provider is asked exactly once per call, in constructor order.
    instance.detailPresenter = firstProvider.get();
    instance.chapterPresenter = secondProvider.get();
    // collectPresenter receives the BookcasePresenter, not a presenter named after it.
    instance.collectPresenter = thirdProvider.get();
  }
}
