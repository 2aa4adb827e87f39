package com.minovex.almig.bkapi.interceptor;

import com.minovex.almig.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the HTTP log lines to the app's log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.logTagDebug("HttpLog", message);
    }
}
