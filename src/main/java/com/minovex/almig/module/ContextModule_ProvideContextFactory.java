/*
 * Dagger factory that returns the Context from ContextModule.provideContext, calling the module
 * again on every get.
 */
package com.minovex.almig.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
    private final ContextModule module;

    public ContextModule_ProvideContextFactory(ContextModule module) {
        this.module = module;
    }

    public static Factory<Context> create(ContextModule module) {
        return new ContextModule_ProvideContextFactory(module);
    }

    @Override
    public Context get() {
        Context result = module.provideContext();
        // A null Context is turned into a NullPointerException here, because the provider is not
        // marked nullable.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
