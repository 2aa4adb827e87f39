package com.minovex.almig.bkapi.interceptor;

import com.minovex.almig.utils.LogUtils;

/**
 * Writes the HTTP log lines to the app's log.
 */
public class HttpLogInterceptor implements LInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.logTagDebug("HttpLog", message);
    }
}
