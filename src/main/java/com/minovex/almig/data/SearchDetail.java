/*
 * Server answer to a keyword search; each BksSearch row gives one book's id, title, author, cover,
 * category, short introduction, follower count and retention ratio.
 */
package com.minovex.almig.data;

import java.util.List;

/**
 * Books found by a keyword search.
 */
public class SearchDetail extends BDATA {
    public List<BksSearch> books;

    public static class BksSearch {
        public String _id;
        public String title;
        public String author;
        public String cover;
        public String cat;
        public String shortIntro;
        public int latelyFollower;
        public String retentionRatio;
    }
}
