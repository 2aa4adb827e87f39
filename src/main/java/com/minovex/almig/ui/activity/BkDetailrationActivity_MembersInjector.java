/*
 * Injects a BkDetailrationActivity. After the BaseActivity fields are filled, three presenter
 * fields are set from separate providers: detailPresenter from BkDetailPresenter, chapterPresenter
 * from ChapterPresenter, and collectPresenter from BookcasePresenter. Each provider is queried
 * once per injectMembers call.
 */
package com.minovex.almig.ui.activity;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.presenter.search.BkDetailPresenter;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.ChapterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BkDetailrationActivity_MembersInjector implements MembersInjector<BkDetailrationActivity> {
  private final MembersInjector<BaseActivity> parentInjector;

  private final Provider<BkDetailPresenter> detailPresenterProvider;

  private final Provider<ChapterPresenter> chapterPresenterProvider;

  /**
   * The field it fills is named collectPresenter, but it supplies a BookcasePresenter.
   */
  private final Provider<BookcasePresenter> collectPresenterProvider;

  public BkDetailrationActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<BkDetailPresenter> detailPresenterProvider, Provider<ChapterPresenter> chapterPresenterProvider,
      Provider<BookcasePresenter> collectPresenterProvider) {
    this.parentInjector = parentInjector;
    this.detailPresenterProvider = detailPresenterProvider;
    this.chapterPresenterProvider = chapterPresenterProvider;
    this.collectPresenterProvider = collectPresenterProvider;
  }

  /**
   * Static factory that passes the four arguments, in order, to the constructor.
   */
  public static MembersInjector<BkDetailrationActivity> create(MembersInjector<BaseActivity> parentInjector,
      Provider<BkDetailPresenter> detailPresenterProvider, Provider<ChapterPresenter> chapterPresenterProvider,
      Provider<BookcasePresenter> collectPresenterProvider) {
    return new BkDetailrationActivity_MembersInjector(parentInjector, detailPresenterProvider, chapterPresenterProvider, collectPresenterProvider);
  }

  @Override
  public void injectMembers(BkDetailrationActivity instance) {
    if (instance == null) {
      // Null targets abort injection before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity fields come first, and then the three presenters are assigned in the order
    // detail, chapter, collect.
    parentInjector.injectMembers(instance);
    instance.detailPresenter = detailPresenterProvider.get();
    instance.chapterPresenter = chapterPresenterProvider.get();
    // collectPresenter receives the BookcasePresenter instance returned by this call.
    instance.collectPresenter = collectPresenterProvider.get();
  }
}
