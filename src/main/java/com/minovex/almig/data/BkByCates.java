/*
 * Holds a list of book summaries; each is a plain public-field record of a book's identity,
 * categories, intro text, reader statistics and tags.
 */
package com.minovex.almig.data;

import java.util.List;

public class BkByCates extends BDATA {
    public List<BksBean> books;

    public static class BksBean {
        public String _id;
        public String cover;
        public String title;
        public String author;
        public String majorCate;
        public String minorCate;
        public String shortIntro;
        public int latelyFollower;
        public int latelyFollowerBase;
        public String retentionRatio;
        public String minRetentionRatio;
        public String lastChapter;
        public String site;
        public List<String> tags;

        /**
         * Fills only nine fields, so latelyFollowerBase, minRetentionRatio, lastChapter, site and
         * tags keep their defaults, 0 or null, until something assigns them directly.
         */
        public BksBean(String _id, String cover, String title, String author, String majorCate, String minorCate, String shortIntro, int latelyFollower, String retentionRatio) {
            this._id = _id;
            this.cover = cover;
            this.title = title;
            this.author = author;
            this.majorCate = majorCate;
            this.minorCate = minorCate;
            this.shortIntro = shortIntro;
            this.latelyFollower = latelyFollower;
            this.retentionRatio = retentionRatio;
        }
    }
}
