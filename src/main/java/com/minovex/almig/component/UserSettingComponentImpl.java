/*
 * Builds the injection graph for UserSettingFragment_almig from an ActivityModule dependency. That
 * module's getRepository and getContext become providers, which feed a ReaderPresenter provider
 * for the BaseRVFragment part and a BookcasePresenter provider for the fragment itself.
 * injectFragment runs the combined injector and returns the same fragment instance.
 */
package com.minovex.almig.component;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BaseRVFragment;
import com.minovex.almig.base.BaseRVFragment_MembersInjector;
import com.minovex.almig.data.CoolReaderRecord;
import com.minovex.almig.presenter.search.BookcasePresenter;
import com.minovex.almig.presenter.search.BookcasePresenter_Factory;
import com.minovex.almig.presenter.search.ReaderPresenter;
import com.minovex.almig.presenter.search.ReaderPresenter_Factory;
import com.minovex.almig.ui.fragment.UserSettingFragmentInjector;
import com.minovex.almig.ui.fragment.UserSettingFragment_almig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserSettingComponentImpl implements UserSettingComponent {
  private Provider<Context> contextProvider;

  private Provider<ApiService> repositoryProvider;

  private Provider<ReaderPresenter> readerPresenterProvider;

  private Provider<BookcasePresenter> bookcasePresenterProvider;

  /**
   * Fills the BaseRVFragment part with a ReaderPresenter. It is not called directly; it is passed
   * into the fragment injector instead.
   */
  private MembersInjector<BaseRVFragment<ReaderPresenter, CoolReaderRecord>>
      baseFragmentInjector;

  private MembersInjector<UserSettingFragment_almig> userSettingFragmentInjector;

  private UserSettingComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow their dependencies: the repository before the reader presenter, the context
   * before the bookcase presenter, and both injector inputs before the final fragment injector.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<ApiService>() {
          // The dependency is read from the builder once, when the factory is created; each get()
          // then asks it again for an ApiService and rejects null.
          private final ActivityModule component = builder.contextComponent;

          @Override
          public ApiService get() {
            ApiService repository = component.getRepository();
            if (repository == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return repository;
          }
        };
    this.readerPresenterProvider =
        ReaderPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);
    this.baseFragmentInjector =
        BaseRVFragment_MembersInjector.create(
            MembersInjectors.noOp(), readerPresenterProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ActivityModule component = builder.contextComponent;

          @Override
          public Context get() {
            Context context = component.getContext();
            if (context == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };
    this.bookcasePresenterProvider = BookcasePresenter_Factory.create(MembersInjectors.noOp(), contextProvider, repositoryProvider);
    // The base fragment injector fills the first argument, the position that gets
    // MembersInjectors.noOp() in MainComponentImpl's injectors, alongside the BookcasePresenter
    // provider.
    this.userSettingFragmentInjector = UserSettingFragmentInjector.create(baseFragmentInjector,bookcasePresenterProvider);
  }

  @Override
  public UserSettingFragment_almig injectFragment(UserSettingFragment_almig userSettingFragment) {
    userSettingFragmentInjector.injectMembers(userSettingFragment);
    return userSettingFragment;
  }

  public static final class Builder {
    private ActivityModule contextComponent;

    private Builder() {}

    public UserSettingComponent build() {
      // Fails with IllegalStateException when no dependency was set. activityModule and
      // contextComponent write the same field, and a null argument throws NullPointerException
      // immediately.
      if (contextComponent == null) {
        throw new IllegalStateException("contextCompt must be set");
      }
      return new UserSettingComponentImpl(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      return contextComponent(activityModule);
    }

    public Builder contextComponent(ActivityModule contextComponent) {
      if (contextComponent == null) {
        throw new NullPointerException("contextCompt");
      }
      this.contextComponent = contextComponent;
      return this;
    }
  }
}
