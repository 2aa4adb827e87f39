package com.minovex.almig.component;

import android.content.Context;

import com.minovex.almig.api.ApiService;

/**
 * The app component's face towards the activity components: the ApiService and the Context.
 */
public interface ActivityModule {
    ApiService getRepository();

    Context getContext();
}
