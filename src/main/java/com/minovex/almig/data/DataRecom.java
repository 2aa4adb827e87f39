/*
 * Holds a list of RecommendBooks and also declares RecBks, a serializable book record identified
 * by its _id.
 */
package com.minovex.almig.data;

import java.io.Serializable;
import java.util.List;

public class DataRecom extends BDATA {
    public List<RecommendBooks> books;

    @Deprecated
    public static class RecBks implements Serializable{
        public String _id;
        public String title;
        public String shortIntro;
        public String lastChapter;
        public int latelyFollower;
        public double retentionRatio;
        /**
         * updated, recentReadingTime and path start as empty strings, not null.
         */
        public String updated = "";
        public String cover;
        public boolean hasCp;
        public String author;
        public int chaptersCount;
        public boolean isTop = false;
        public String recentReadingTime = "";
        public boolean isFromSD = false;
        public String path = "";

        /**
         * Two RecBks are equal when their _id strings match, whatever their other fields hold; any
         * other object falls back to identity comparison. hashCode uses the same _id, so the two
         * stay consistent in hash sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof RecBks) {
                RecBks r = (RecBks) o;
                return _id.equals(r._id);
            }
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return _id.hashCode();
        }
    }
}
