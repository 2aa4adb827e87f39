/*
 * Bundles a book id, a message and a downloaded flag, all public and set by the constructor.
 */
package com.minovex.almig.data.bksp;

public class DownPro {
    public String bookId;
    public String message;
    public boolean isDownloaded;

    public DownPro(String bookId, String message, boolean isDownloaded) {
        this.bookId = bookId;
        this.message = message;
        this.isDownloaded = isDownloaded;
    }
}
