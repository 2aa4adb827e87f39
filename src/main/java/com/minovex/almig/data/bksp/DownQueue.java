package com.minovex.almig.data.bksp;

import com.minovex.almig.data.BkMixAToc;

import java.util.List;

/**
 * Chapters start..end (1-based, inclusive) of a book's table of contents, to be cached.
 */
public class DownQueue {
    public String bookId;
    public List<BkMixAToc.MixToc.Chapters> list;
    public int start;
    public int end;

    public DownQueue(String bookId, List<BkMixAToc.MixToc.Chapters> list, int start, int end) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
    }
}
