/*
 * Dagger factory whose get() asks NetworkModule for an OkHttpClient and rejects a null result with
 * a NullPointerException. It keeps no instance of its own.
 */
package com.minovex.almig.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public OkHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    public static Factory<OkHttpClient> create(NetworkModule module) {
        return new OkHttpClientFactory(module);
    }

    @Override
    public OkHttpClient get() {
        // provideOkHttpClient runs its builder again on every call, so each get() returns a newly
        // built client with a fresh "ts" value.
        OkHttpClient result = this.module.provideOkHttpClient();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
