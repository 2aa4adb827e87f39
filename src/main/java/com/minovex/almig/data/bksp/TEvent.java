/*
 * Wraps a single public tag string set at construction.
 */
package com.minovex.almig.data.bksp;

public class TEvent {
    public String tag;

    public TEvent(String tag) {
        this.tag = tag;
    }
}
