/*
 * Unchecked exception for note failures, with an optional wrapped cause.
 */
package com.minovex.almig.notes;

public class NoteException extends RuntimeException {
    public NoteException(Throwable cause) {
        super(cause);
    }

    public NoteException() {
    }
}
