/*
 * Holds a list of comments, each with a floor number, text, creation stamp, like count, full
 * author details and a reply target.
 */
package com.minovex.almig.data;

import java.util.List;

public class ComDataList extends BDATA {
    public List<ComData> comments;

    public static class ComData {

        public int floor;
        public String _id;
        public String content;
        public AuthData author;
        public String created;
        public int likeCount;
        public RepToData replyTo;

        public static class AuthData {
            public String _id;
            public String avatar;
            public String nickname;
            public String type;
            public int lv;
            public String gender;
        }

        public static class RepToData {
            public AuthData author;
            public int floor;
            public String _id;

            /**
             * This nested AuthData shadows ComData.AuthData inside RepToData, so the replyTo
             * author field keeps only an id and a nickname.
             */
            public static class AuthData {
                public String _id;
                public String nickname;
            }
        }
    }
}
