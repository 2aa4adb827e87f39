/*
 * Dagger module that returns the Context passed to its constructor, unchanged, whenever a Context
 * is injected.
 */
package com.minovex.almig.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
