/*
 * Carries two public strings, minorPos and type, both set by its constructor.
 */
package com.minovex.almig.data.bksp;

public class SubscribEvent {

    public String minorPos;
    public String type;

    public SubscribEvent(String minorPos, String type) {
        this.minorPos = minorPos;
        this.type = type;
    }
}
