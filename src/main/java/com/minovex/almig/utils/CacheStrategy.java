package com.minovex.almig.utils;

import com.google.gson.Gson;

import rx.Observable;

/**
 * Caches answers as JSON in ObjectStore: loadCache emits the stored copy (or nothing), saveCache
 * stores each item that passes. Used as concat(loadCache(key), network.compose(saveCache(key))).
 */
public class CacheStrategy {
    private static final Gson GSON = new Gson();

    public static <T> Observable<T> loadCache(final String key, final Class<T> cls) {
        return Observable.defer(() -> {
            Object json = ObjectStore.with(AppContext.getAppContext()).get(key);
            return json instanceof String ? Observable.just(GSON.fromJson((String) json, cls)) : Observable.<T>empty();
        });
    }

    public static <T> Observable.Transformer<T, T> saveCache(final String key) {
        return source -> source.doOnNext(item -> ObjectStore.with(AppContext.getAppContext()).put(key, GSON.toJson(item)));
    }
}
