/*
 * Keeps one Gson built with default settings behind a holder-class singleton and exposes only
 * object-to-JSON conversion.
 */
package com.minovex.almig.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    private Gson gson;

    /**
     *  单例模式
     */
    private static class SingletonHolder{
        /**
         * Created on the first getInstance call, because the JVM initialises the holder class
         * lazily and thread-safely.
         */
        private static GsonHelper instance = new GsonHelper();
    }

    public static GsonHelper getInstance(){
        return SingletonHolder.instance;
    }

    private GsonHelper(){
        gson = new GsonBuilder().create();
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

}
