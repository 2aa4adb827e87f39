package com.minovex.almig.data.bksp;

/**
 * A book's cache message; isComplete marks the last one of a queued range.
 */
public class DownMsg {
    public String bookId;
    public String message;
    public boolean isComplete;

    public DownMsg(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
