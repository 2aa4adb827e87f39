/*
 * Server answer with recommended book lists; each RecBk carries its id, title, author,
 * description, cover, book count and collector count.
 */
package com.minovex.almig.data;

import java.util.List;

/**
 * Book lists recommended beside a book.
 */
public class RecBkList extends BDATA {
    public List<RecBk> booklists;

    public static class RecBk {
        public String id;
        public String title;
        public String author;
        public String desc;
        public String cover;
        public int bookCount;
        public int collectorCount;
    }
}
