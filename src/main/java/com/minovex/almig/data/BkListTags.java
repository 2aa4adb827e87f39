/*
 * Groups of book-list tags, each BKDataBean pairing a group name with its tags.
 */
package com.minovex.almig.data;

import java.util.List;

/**
 * Tags, in named groups.
 */
public class BkListTags extends BDATA {
    public List<BKDataBean> data;

    public static class BKDataBean {
        public String name;
        public List<String> tags;
    }
}
