package com.minovex.almig.data;

import java.io.Serializable;

/**
 * A source of a book's chapters.
 */
public class BkSor implements Serializable {
    public String _id;
    public String host;
    public String lastChapter;
}
