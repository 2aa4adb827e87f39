/*
 * Holds a list of reviews, each with title, content, state, rating, timestamps, like and comment
 * counts, an author record and a HelperData tally.
 */
package com.minovex.almig.data;

import java.util.List;

public class HotBKReviewer extends BDATA {
    public List<BkReviewers> reviews;

    public static class BkReviewers {
        public String _id;
        public AuthData authData;
        public String title;
        public String content;
        public String state;
        public int rating;
        public HelperData helperData;
        public String created;
        public String updated;
        public int likeCount;
        public int commentCount;

        public static class AuthData {
            public String _id;
            public String avatar;
            public String nickname;
            public String type;
            public int lv;
            public String gender;
        }

        /**
         * Keeps total, yes and no as separate ints; nothing here works one out from the others.
         */
        public static class HelperData {
            public int total;
            public int yes;
            public int no;
        }
    }
}
