/*
 * Dagger factory that produces an ApiService. Each get() pulls a client from the OkHttpClient
 * provider and passes it to NetworkModule.provideApiService. A null result is turned into a
 * NullPointerException instead of being returned. The static create method only wraps the
 * constructor.
 */
package com.minovex.almig.module;

import javax.inject.Provider;

import com.minovex.almig.api.ApiService;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> provider;

    public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Equivalent to calling the constructor. Both references are stored as given, without null
     * checks.
     */
    public static Factory<ApiService> create(NetworkModule module, Provider<OkHttpClient> provider) {
        return new ApiServiceFactory(module, provider);
    }

    @Override
    public ApiService get() {
        // The provider is asked again on every get(), so the client used depends entirely on the
        // provider's own caching.
        ApiService result = this.module.provideApiService(this.provider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
