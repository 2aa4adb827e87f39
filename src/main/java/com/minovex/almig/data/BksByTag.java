/*
 * Server answer listing books; each TagBk gives the id, title, author, cover, short introduction
 * and tags of one row.
 */
package com.minovex.almig.data;

import java.util.List;

/**
 * Books of one tag or one author.
 */
public class BksByTag extends BDATA {
    public List<TagBk> books;

    public static class TagBk {
        public String _id;
        public String title;
        public String author;
        public String cover;
        public String shortIntro;
        public List<String> tags;
    }
}
