/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.minovex.almig.data.bksp;

public class RefCollListEvent {
    public RefCollListEvent() {
    }
}
