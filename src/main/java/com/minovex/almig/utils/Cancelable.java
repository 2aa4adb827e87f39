package com.minovex.almig.utils;

/**
 * Something started that can be called off.
 */
public interface Cancelable {
    void cancel();
}
