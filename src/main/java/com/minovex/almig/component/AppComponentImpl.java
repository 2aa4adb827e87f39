/*
 * Builds the application-level object graph and exposes it through the ActivityModule interface. A
 * builder collects a required ContextModule and an optional NetworkModule, and the component turns
 * them into providers. getRepository and getContext then hand out an ApiService and a Context,
 * which the screen-level components take as their single dependency.
 */
package com.minovex.almig.component;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.module.ApiServiceFactory;
import com.minovex.almig.module.ContextModule;
import com.minovex.almig.module.ContextModule_ProvideContextFactory;
import com.minovex.almig.module.NetworkModule;
import com.minovex.almig.module.OkHttpClientFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements ActivityModule {
  private Provider<Context> contextProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<ApiService> repositoryProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.contextProvider = ContextModule_ProvideContextFactory.create(builder.appModule);
    // Must be created before the ApiService provider, because ApiServiceFactory takes it as an
    // argument; a later assignment would pass null.
    this.okHttpClientProvider = OkHttpClientFactory.create(builder.bkApiModule);
    this.repositoryProvider =
        ApiServiceFactory.create(builder.bkApiModule, okHttpClientProvider);
  }

  @Override
  public ApiService getRepository() {
    // Each call goes through the provider's get(); nothing is cached in this class.
    return repositoryProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class Builder {
    private ContextModule appModule;

    private NetworkModule bkApiModule;

    private Builder() {}

    public ActivityModule build() {
      // The context module has no default, so building without it fails here. The network module
      // instead falls back to a fresh NetworkModule.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (bkApiModule == null) {
        this.bkApiModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(ContextModule module) {
      if (module == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = module;
      return this;
    }

    public Builder bkApiModule(NetworkModule module) {
      if (module == null) {
        throw new NullPointerException("modBkApi");
      }
      this.bkApiModule = module;
      return this;
    }
  }
}
